/*
 * Holds the French texts for the same keys as the other locale classes, in the same order, as a
 * ListResourceBundle whose getContents returns one static table. getBundle chooses this class for
 * language "fr". A region-specific request such as fr_FR also ends here when no more specific
 * bundle class exists. For example, getString("bda_totdisksize") looks the key up in the map built
 * from the table and returns "Taille de disque totale (en Mo)". A key missing from this table is
 * looked up in the parent bundle instead.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The public modifier and the implicit no-argument constructor let ResourceBundle create the class
 * reflectively; the name suffix _fr is what ties it to French locales, so it must not change.
 */
public class oracle_hadoop_clusterMsg_fr extends ListResourceBundle
{

    /**
     * Rows are {key, value} pairs; a row with fewer than two elements, or a null in either slot,
     * makes the first lookup fail while the map is built. The apostrophes in values such as "Type
     * d'informations d'identification Cloudera Manager" are ordinary characters to the bundle and
     * are returned exactly as written. Adding a key here does not add it to the other locale
     * classes.
     */
    static final Object[][] contents = {
        { "other_sw_targets", "Autres cibles logicielles"},

        { "cm_cred_username", "Nom utilisateur"},

        { "metric_url", "URL de base de fetchlet REST"},

        { "oracle_hadoop_cluster", "Cluster Hadoop"},

        { "cm_cred_type", "Type d'informations d'identification Cloudera Manager"},

        { "cm_cred_password", "Mot de passe"},

        { "cmTargetName", "Nom de cible Cloudera Manager"},

        { "cm_url", "URL Cloudera Manager"},

        { "cdh_version", "Version CDH"},

        { "bondib0_bda_totalThroughput", "Débit IB total"},

        { "bondib0_bda_max_totalThroughput", "Débit IB maximal"},

        { "bondib0_bda_min_totalThroughput", "Débit IB minimal"},

        { "bondeth0_bda_totalThroughput", "Débit Ethernet total"},

        { "bondeth0_bda_max_totalThroughput", "Débit Ethernet maximal"},

        { "bondeth0_bda_min_totalThroughput", "Débit Ethernet minimal"},

        { "bondib0_bda_writeThroughput", "Débit d'écriture IB total"},

        { "bondib0_bda_max_writeThroughput", "Débit d'écriture IB maximal"},

        { "bondib0_bda_min_writeThroughput", "Débit d'écriture IB minimal"},

        { "bondeth0_bda_writeThroughput", "Débit d'écriture Ethernet total"},

        { "bondeth0_bda_max_writeThroughput", "Débit d'écriture Ethernet maximal"},

        { "bondeth0_bda_min_writeThroughput", "Débit d'écriture Ethernet minimal"},

        { "bondib0_bda_readThroughput", "Débit de lecture IB total"},

        { "bondib0_bda_max_readThroughput", "Débit de lecture IB maximal"},

        { "bondib0_bda_min_readThroughput", "Débit de lecture IB minimal"},

        { "bondeth0_bda_readThroughput", "Débit de lecture Ethernet total"},

        { "bondeth0_bda_max_readThroughput", "Débit de lecture Ethernet maximal"},

        { "bondeth0_bda_min_readThroughput", "Débit de lecture Ethernet minimal"},

        { "bda_avg_cpuUtil", "Utilisation moyenne de l'UC (%)"},

        { "bda_min_cpuUtil", "Utilisation minimale de l'UC (%)"},

        { "bda_max_cpuUtil", "Utilisation maximale de l'UC (%)"},

        { "bda_total_cpuUtil", "Utilisation totale de l'UC (%)"},

        { "bda_avg_memUsedPct", "Utilisation moyenne de la mémoire (%)"},

        { "bda_min_memUsedPct", "Utilisation minimale de la mémoire (%)"},

        { "bda_max_memUsedPct", "Utilisation maximale de la mémoire (%)"},

        { "bda_totpercntavailable", "Espace disque total disponible (%)"},

        { "bda_totdisksize", "Taille de disque totale (en Mo)"},

        { "bda_totavailable", "Taille de disque totale disponible (en Mo)"},

        { "bda_totused", "Taille de disque totale utilisée (en Mo)"},

        { "bda_totpercntused", "Utilisation d'espace disque totale (%)"},

        { "agg_hadoop_network_metric", "Mesure réseau Hadoop d'agrégat"},

        { "agg_hadoop_cpu_util", "Utilisation de l'UC Hadoop d'agrégat"},

        { "agg_hadoop_mem_util", "Utilisation de la mémoire Hadoop d'agrégat"},

        { "CREDS_HOST_Password", "Informations d'identification et de connexion d'hôte"},

        { "CREDS_HOST_USERNAME", "Nom utilisateur"},

        { "CREDS_HOST_HOSTCREDS", "Mot de passe"},

        { "agg_hadoop_disk_usage", "Utilisation du disque Hadoop d'agrégat"},


    };

    /**
     * @return the contents.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the static table unchanged; all lookups on this bundle are answered from the map
        // ListResourceBundle fills from these rows.
        return contents;
    }
}
