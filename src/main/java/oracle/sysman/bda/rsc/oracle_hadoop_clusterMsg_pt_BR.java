/*
 * Holds the Brazilian Portuguese text for the same Hadoop cluster target keys as the Korean
 * bundle, chosen by getBundle for a pt_BR locale. For that locale getBundle tries the _pt_BR
 * class, then a _pt one, then the base bundle, and links them as parents, so a key missing here is
 * resolved further up that chain. The pairs are read from getContents once, on the first lookup.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Kept public with an implicit no-argument constructor so getBundle can instantiate it by name;
 * the suffix follows Locale's language_COUNTRY form, pt_BR, and must match it exactly.
 */
public class oracle_hadoop_clusterMsg_pt_BR extends ListResourceBundle{
	
   
    /**
     * Rows up to the throughput labels write accented letters as escapes, while the CPU, memory,
     * disk, aggregate and credential rows use literal accented characters, so those rows come out
     * right only when the compiler reads the file in the encoding it was saved in. Keys are
     * case-sensitive, a null key or value makes the first lookup throw NullPointerException, and a
     * repeated key keeps the later value.
     */
    static final Object[][] contents  = {

          { "oracle_hadoop_cluster", "Cluster Hadoop" },
          {"cdh_version",                  "Vers\u00E3o CDH"},
          {"cm_url",                       "Url do Cloudera Manager"},
          {"cmTargetName",                 "Nome do Alvo do Cloudera Manager"},
          {"cm_cred_password",             "Senha"},
          {"cm_cred_type",                 "Tipo de Credencial do Cloudera Manager"},
          {"cm_cred_username",             "Nome do usu\u00E1rio"},
          {"other_sw_targets",             "Outros Alvos de Software"},
          {"metric_url",                   "URL Base REST Fetchlet"},
          
          {"bondib0_bda_totalThroughput",          "Throughput Total de IB"},          
          {"bondib0_bda_max_totalThroughput",      "Throughput M\u00E1ximo de IB"},
          {"bondib0_bda_min_totalThroughput",      "Throughput M\u00EDnimo de IB"},            
          {"bondeth0_bda_totalThroughput",         "Throughput Total de Ethernet"},
          {"bondeth0_bda_max_totalThroughput",     "Throughput M\u00E1ximo de Ethernet" },
          {"bondeth0_bda_min_totalThroughput",     "Throughput M\u00EDnimo de Ethernet"},
          {"bondib0_bda_writeThroughput",          "Throughput Total de Grava\u00E7\u00E3o de IB"},  
          {"bondib0_bda_max_writeThroughput",      "Throughput M\u00E1ximo de Grava\u00E7\u00E3o de IB"},
          {"bondib0_bda_min_writeThroughput",      "Throughput M\u00EDnimo de Grava\u00E7\u00E3o de IB"},                                
          {"bondeth0_bda_writeThroughput",         "Throughput Total de Grava\u00E7\u00E3o de Ethernet"},
          {"bondeth0_bda_max_writeThroughput",     "Throughput M\u00E1ximo de Grava\u00E7\u00E3o de Ethernet"},
          {"bondeth0_bda_min_writeThroughput",     "Throughput M\u00EDnimo de Grava\u00E7\u00E3o de Ethernet"},
          {"bondib0_bda_readThroughput",           "Throughput Total de Leitura de IB"},  
          {"bondib0_bda_max_readThroughput",       "Throughput M\u00E1ximo de Leitura de IB"},
          {"bondib0_bda_min_readThroughput",       "Throughput M\u00EDnimo de Leitura de IB"},                                
          {"bondeth0_bda_readThroughput",          "Throughput Total de Leitura de Ethernet"},
          {"bondeth0_bda_max_readThroughput",      "Throughput M\u00E1ximo de Leitura de Ethernet"},
          {"bondeth0_bda_min_readThroughput",      "Throughput M\u00EDnimo de Leitura de Ethernet"},
          
	      {"bda_avg_cpuUtil",   "% de Utilização Média da CPU"},
	      {"bda_min_cpuUtil",   "% de Utilização Mínima da CPU"},
	      {"bda_max_cpuUtil",   "% de Utilização Máxima da CPU"},
	      {"bda_total_cpuUtil", "% de Utilização Total da CPU"},
	      {"bda_avg_memUsedPct","% de Utilização Média de Memória"},
	      {"bda_min_memUsedPct","% de Utilização Mínima de Memória"},
	      {"bda_max_memUsedPct","% de Utilização Máxima de Memória"},
              { "bda_totpercntavailable", "% Total Disponível em Disco" },
              { "bda_totdisksize",        "Tamanho Total do Disco em MB" },
              { "bda_totavailable",       "Tamanho Total Disponível em Disco em MB" },
              { "bda_totused",            "Tamanho Total Utilizado do Disco em MB" },
              { "bda_totpercntused",      "% de Utilização Total do Disco" },
           
              {"agg_hadoop_disk_usage",  "Uso do Disco de Hadoop Agregado"},
              {"agg_hadoop_network_metric", "Métrica da Rede Hadoop Agregada"},
              {"agg_hadoop_cpu_util",    "Utilização da CPU de Hadoop Agregado"},
              {"agg_hadoop_mem_util",    "Utilização de Memória de Hadoop Agregado"},
              {"CREDS_HOST_Password","Credenciais do Host"},
              {"CREDS_HOST_USERNAME","Nome do Usuário"},
              {"CREDS_HOST_HOSTCREDS","Senha"}

       };

    /**
     * Called by ListResourceBundle; for instance getString("cm_cred_password") for pt_BR finds
     * {"cm_cred_password", "Senha"} and returns "Senha".
     */
    public Object[][] getContents()
    {
        // Returns the one static array, not a copy; the bundle's map, built on first use, is
        // unaffected by later edits to it.
        return contents;
    }

}
