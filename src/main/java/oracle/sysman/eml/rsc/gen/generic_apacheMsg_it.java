/*
 * Gives Italian text for the generic Apache HTTP Server monitoring keys, so the key lookups used
 * with the German, Spanish and French bundles return Italian labels and alert messages instead.
 * ResourceBundle.getBundle chooses this class for an Italian locale through the _it suffix on
 * generic_apacheMsg and builds its key map from getContents.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Follows the ListResourceBundle contract, which asks only for getContents. The inherited lookup,
 * key enumeration and parent fallback all work from the array that method returns.
 */
public class generic_apacheMsg_it extends ListResourceBundle
{
   /**
    * Rows are key and text pairs, and the keys are case-sensitive. The EMAGENT_DEFAULT messages
    * use MessageFormat placeholders filled by position, so formatting EMAGENT_DEFAULT_MESSAGE with
    * "CPU" and "80" yields "Il valore di CPU è 80". Entries holding "obsoleto" keep their keys
    * resolvable, so lookups for them return text rather than falling back through the parent
    * chain.
    */
   static final Object[][] contents = {

      {"EMAGENT_DEFAULT_MESSAGE", "Il valore di {0} \u00e8 {1}"},
      {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Il valore di {0} per {1} \u00e8 {2}"},
      {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert per {0} cancellato"},
      {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert per {0} per {1} cancellato"},
      {"apache_server_name", "Apache HTTP Server"},
      {"Install_Home", "Home installazione Apache"},
      {"Conf_Path", "Percorso assoluto di httpd.conf"},
      {"Bin_home", "Home file binari Apache"},
      {"oracle_apache_logFileDir_iprop", "Directory dei file di log (per EUM)"},
      {"oracle_apache_logFileName_iprop", "Nome file di log (per EUM)"},
      {"oracle_apache_pageidparams_iprop", "Parametri di identificazione della pagina (per EUM)" },
      {"oracle_apache_optionalProps_iprop", "Propriet\u00e0 facoltative aggiuntive (per EUM)" },
      {"apache_server_response", "Risposta"},
      {"apache_server_status", "Stato"},
      {"chronos_collection", "Raccolta Chronos"},
      {"chronos_run", "Dettagli prestazioni mining APM"},
      {"oracle_webcache_NO_LOG_LINES", "Numero di righe del log elaborate"},
      {"oracle_webcache_NO_INVALID_LOG_LINES", "Numero di righe del log non valide"},
      {"oracle_webcache_NO_BEACON_LINES", "Numero di righe di richieste beacon"},
      {"oracle_webcache_NO_COMPLETED_PAGES", "Output - Pagine completate"},
      {"oracle_webcache_NO_INCOMPLETED_PAGES", "Output - Pagine non completate"},
      {"oracle_webcache_NO_REQUESTS_OUTPUT", "Output - Totale richieste di pagina"},
      {"oracle_webcache_TOTAL_GIF_REQUESTS", "Richieste Gif EUM - Totale" },
      {"oracle_webcache_TOTAL_GIFS_IGNORE", "Richieste Gif EUM - Nessun output previsto" },
      {"oracle_webcache_TOTAL_GIFS_NOPAGE", "Richieste Gif EUM - Pagine inserite nella cache del browser" },
      {"oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "Richieste Gif EUM - Altro/non considerate" },
      {"oracle_webcache_START_RUN_TIME", "Ora inizio esecuzione"},
      {"oracle_webcache_START_LOG_TIME", "Ora inizio log"},
      {"oracle_webcache_END_LOG_TIME", "Ora fine log"},
      {"oracle_webcache_CPU_USAGE_TIME", "Tempo di uso CPU"},
      {"oracle_webcache_TOTAL_RUN_TIME", "Tempo di esecuzione totale (sec)"},
      {"oracle_webcache_AVG_CPU_UTILIZATION", "Uso medio CPU (%)"},
      {"oracle_webcache_NO_OUTPUT_LINES", "obsoleto"},
      {"oracle_webcache_NO_OUTPUT_PAGES", "obsoleto"},
      {"oracle_webcache_TOTAL_NO_PAGES", "obsoleto"},
      {"oracle_webcache_END_RUN_TIME", "obsoleto"},
      {"Response_Status_down", "L\'istanza del server Apache \u00e8 inattiva"},
      {"Response_Status_down_clear", "CANCELLATO - L\'istanza del server Apache \u00e8 inattiva"},
      {"oracle_webcache_NO_REQUESTS_RECVD", "Output - Totale richieste di pagina"},
      {"apache_server_desc", "Monitoraggio del server HTTP Apache generico da EM"}  
   };

   /**
    * Returns the same static array on every call rather than a copy.
    */
   public Object[][] getContents()
   {
      return contents;
   }
}
