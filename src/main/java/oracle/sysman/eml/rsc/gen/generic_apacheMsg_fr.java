/*
 * Holds French text for the generic Apache HTTP Server monitoring keys, covering labels for target
 * properties, metric columns and alert messages. ResourceBundle.getBundle picks this class for a
 * French locale through the _fr suffix and fills its lookup map from getContents, after which
 * getObject or getString return the text for a key. A key missing here is searched for in the
 * parent bundle chain, and MissingResourceException is thrown if no bundle holds it.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class generic_apacheMsg_fr extends ListResourceBundle
{
   static final Object[][] contents = {

      {"EMAGENT_DEFAULT_MESSAGE", "La valeur de {0} est {1}"},
      {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "La valeur de {0} pour {1} est {2}"},
      {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "L\'\'alerte pour {0} a \u00e9t\u00e9 effac\u00e9e"},
      {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "L\'\'alerte de {0} pour {1} a \u00e9t\u00e9 effac\u00e9e"},
      {"apache_server_name", "Apache HTTP Server"},
      {"Install_Home", "R\u00e9pertoire d\'installation Apache"},
      {"Conf_Path", "Chemin absolu de httpd.conf"},
      {"Bin_home", "R\u00e9pertoire de base des fichiers binaires Apache"},
      {"oracle_apache_logFileDir_iprop", "R\u00e9pertoire de fichiers journaux (pour EUM)"},
      {"oracle_apache_logFileName_iprop", "Nom de fichier journal (pour EUM)"},
      {"oracle_apache_pageidparams_iprop", "Param\u00e8tres d\'identification de la page (pour EUM)"},
      {"oracle_apache_optionalProps_iprop", "Autres propri\u00e9t\u00e9s facultatives (pour EUM)"},
      {"apache_server_response", "R\u00e9ponse"},
      {"apache_server_status", "Statut"},
      {"chronos_collection", "Collecte de la fonction Chronos"},
      {"chronos_run", "D\u00e9tails des performances Data Mining d\'APM"},
      {"oracle_webcache_NO_LOG_LINES", "Nombre de lignes de journal trait\u00e9es"},
      {"oracle_webcache_NO_INVALID_LOG_LINES", "Nombre de lignes de journal non valides"},
      {"oracle_webcache_NO_BEACON_LINES", "Nombre de lignes de demande d\'indicateur"},
      {"oracle_webcache_NO_COMPLETED_PAGES", "Sortie - Pages termin\u00e9es"},
      {"oracle_webcache_NO_INCOMPLETED_PAGES", "Sortie - Pages non termin\u00e9es"},
      {"oracle_webcache_NO_REQUESTS_OUTPUT", "Sortie - Nombre total de demandes de page"},
      {"oracle_webcache_TOTAL_GIF_REQUESTS", "Demandes GIF EUM - Total" },
      {"oracle_webcache_TOTAL_GIFS_IGNORE", "Demandes GIF EUM - Aucune sortie attendue" },
      {"oracle_webcache_TOTAL_GIFS_NOPAGE", "Demandes GIF EUM - Pages mises en m\u00e9moire cache par le navigateur Web" },
      {"oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "Demandes GIF EUM - Autre/Non comptabilis\u00e9" },
      {"oracle_webcache_START_RUN_TIME", "Heure de d\u00e9but de l\'ex\u00e9cution"},
      {"oracle_webcache_START_LOG_TIME", "Heure de d\u00e9but du journal"},
      {"oracle_webcache_END_LOG_TIME", "Heure de fin du journal"},
      {"oracle_webcache_CPU_USAGE_TIME", "Temps d\'utilisation de l\'UC"},
      {"oracle_webcache_TOTAL_RUN_TIME", "Temps total d\'ex\u00e9cution (s)"},
      {"oracle_webcache_AVG_CPU_UTILIZATION", "Utilisation moyenne de l\'UC (%)"},
      {"oracle_webcache_NO_OUTPUT_LINES", "obsol\u00e8te"},
      {"oracle_webcache_NO_OUTPUT_PAGES", "obsol\u00e8te"},
      {"oracle_webcache_TOTAL_NO_PAGES", "obsol\u00e8te"},
      {"oracle_webcache_END_RUN_TIME", "obsol\u00e8te"},
      {"Response_Status_down", "L\'instance du serveur Apache est arr\u00eat\u00e9e"},
      {"Response_Status_down_clear", "CLEARED - L\'instance du serveur Apache est arr\u00eat\u00e9e"},
      {"oracle_webcache_NO_REQUESTS_RECVD", "Sortie - Nombre total de demandes de page"},
      {"apache_server_desc", "Surveillance du serveur Apache HTTP Server g\u00e9n\u00e9rique \u00e0 partir d\'EM"}
   };

   /**
    * Returns the same static table on every call.
    */
   public Object[][] getContents()
   {
      return contents;
   }
}
