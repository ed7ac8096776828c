/*
 * Supplies Spanish display text for a fixed set of string keys through the standard Java
 * ListResourceBundle mechanism. ResourceBundle.getBundle picks this class for a requested locale
 * whose language is "es", because its name is the base name plus the _es suffix. It then calls
 * getContents and turns each key/value row into its own lookup map, so getString(key) returns the
 * matching text. Keys are case-sensitive and must match the callers' keys exactly, or the lookup
 * moves on to the parent bundle chain and may end in MissingResourceException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The class has to stay public with a public no-argument constructor (here the implicit one),
 * because ResourceBundle.getBundle builds it by reflection from its fully qualified name; renaming
 * it or moving its package breaks the locale lookup.
 */
public class oracle_hadoop_clusterMsg_es extends ListResourceBundle
{

    /**
     * Each row is a pair: element 0 is the String key and element 1 the localized value.
     * ListResourceBundle casts element 0 to String and throws NullPointerException for a null key
     * or value while building its map. If a key appeared twice, the later row would replace the
     * earlier one. The trailing comma after the last row is legal Java and adds no empty row.
     */
    static final Object[][] contents = {
        { "other_sw_targets", "Otros Destinos de Software"},

        { "cm_cred_username", "Nombre de Usuario"},

        { "metric_url", "URL Base del Fetchlet REST"},

        { "oracle_hadoop_cluster", "Cluster de Hadoop"},

        { "cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},

        { "cm_cred_password", "Contraseña"},

        { "cmTargetName", "Nombre de Destino de Cloudera Manager"},

        { "cm_url", "URL de Cloudera Manager"},

        { "cdh_version", "Versión de CDH"},

        { "bondib0_bda_totalThroughput", "Rendimiento Global Total de IB"},

        { "bondib0_bda_max_totalThroughput", "Rendimiento Global Máximo de IB"},

        { "bondib0_bda_min_totalThroughput", "Rendimiento Global Mínimo de IB"},

        { "bondeth0_bda_totalThroughput", "Rendimiento Global Total de Ethernet"},

        { "bondeth0_bda_max_totalThroughput", "Rendimiento Global Máximo de Ethernet"},

        { "bondeth0_bda_min_totalThroughput", "Rendimiento Global Mínimo de Ethernet"},

        { "bondib0_bda_writeThroughput", "Rendimiento Global de Escritura Total de IB"},

        { "bondib0_bda_max_writeThroughput", "Rendimiento Global de Escritura Máximo de IB"},

        { "bondib0_bda_min_writeThroughput", "Rendimiento Global de Escritura Mínimo de IB"},

        { "bondeth0_bda_writeThroughput", "Rendimiento Global de Escritura Total de Ethernet"},

        { "bondeth0_bda_max_writeThroughput", "Rendimiento Global de Escritura Máximo de Ethernet"},

        { "bondeth0_bda_min_writeThroughput", "Rendimiento Global de Escritura Mínimo de Ethernet"},

        { "bondib0_bda_readThroughput", "Rendimiento Global de Lectura Total de IB"},

        { "bondib0_bda_max_readThroughput", "Rendimiento Global de Lectura Máximo de IB"},

        { "bondib0_bda_min_readThroughput", "Rendimiento Global de Lectura Mínimo de IB"},

        { "bondeth0_bda_readThroughput", "Rendimiento Global de Lectura Total de Ethernet"},

        { "bondeth0_bda_max_readThroughput", "Rendimiento Global de Lectura Máximo de Ethernet"},

        { "bondeth0_bda_min_readThroughput", "Rendimiento Global de Lectura Mínimo de Ethernet"},

        { "bda_avg_cpuUtil", "Porcentaje de Uso Medio de CPU"},

        { "bda_min_cpuUtil", "Porcentaje de Uso Mínimo de CPU"},

        { "bda_max_cpuUtil", "Porcentaje de Uso Máximo de CPU"},

        { "bda_total_cpuUtil", "Porcentaje de Total de Uso de CPU (%)"},

        { "bda_avg_memUsedPct", "Porcentaje de Uso Medio de Memoria"},

        { "bda_min_memUsedPct", "Porcentaje de Uso Mínimo de Memoria"},

        { "bda_max_memUsedPct", "Porcentaje de Uso Máximo de Memoria"},

        { "bda_totpercntavailable", "Porcentaje de Total de Disco Disponible"},

        { "bda_totdisksize", "Tamaño Total de Disco en MB"},

        { "bda_totavailable", "Tamaño Total de Disco Disponible en MB"},

        { "bda_totused", "Tamaño Total de Disco Usado en MB"},

        { "bda_totpercntused", "Porcentaje de Total de Uso de Disco"},

        { "agg_hadoop_network_metric", "Agregar Métrica de Red de Hadoop"},

        { "agg_hadoop_cpu_util", "Agregar Uso de CPU de Hadoop"},

        { "agg_hadoop_mem_util", "Agregar Uso de Memoria de Hadoop"},

        { "CREDS_HOST_Password", "Credenciales de Host"},

        { "CREDS_HOST_USERNAME", "Usuario"},

        { "CREDS_HOST_HOSTCREDS", "Contraseña"},

        { "agg_hadoop_disk_usage", "Agregar Uso de Disco de Hadoop"},


    };

    /**
     * @return the contents.
     */
    @Override
    public Object[][] getContents()
    {
        // Hands back the shared static array itself, not a copy; ListResourceBundle reads it the
        // first time a value or the key set is needed.
        return contents;
    }
}
