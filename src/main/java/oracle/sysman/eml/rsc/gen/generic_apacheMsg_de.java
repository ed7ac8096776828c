/*
 * Supplies German display text for the generic Apache HTTP Server monitoring strings, mapping each
 * fixed lookup key to a translated label or message. java.util.ResourceBundle.getBundle selects
 * this class when the requested locale is German and the base name is generic_apacheMsg, then
 * reads getContents to fill its lookup table. Keys absent here are looked up through the parent
 * bundle chain, and a key found in no bundle makes getString throw MissingResourceException. The
 * same keys appear in the Spanish, French and Italian bundles, so callers can switch locale
 * without changing the key they ask for.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class generic_apacheMsg_de extends ListResourceBundle
{
   static final Object[][] contents = {

      {"EMAGENT_DEFAULT_MESSAGE", "Der Wert von {0} ist {1}"},
      {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Der Wert von {0} f\u00fcr {1} ist {2}"},
      {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert f\u00fcr {0} ist zur\u00fcckgesetzt"},
      {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert f\u00fcr {0} f\u00fcr {1} ist zur\u00fcckgesetzt"},
      {"apache_server_name", "Apache HTTP-Server"},
      {"Install_Home", "Home f\u00fcr Apache-Installation"},
      {"Conf_Path", "Absoluter Pfad von httpd.conf"},
      {"Bin_home", "Home f\u00fcr Apache-Bin\u00e4rdateien"},
      {"oracle_apache_logFileDir_iprop", "Logdateiverzeichnis (f\u00fcr EUM)"},
      {"oracle_apache_logFileName_iprop", "Logdateiname (f\u00fcr EUM)"},
      {"oracle_apache_pageidparams_iprop", "Seite zur Identifizierung von Parametern (f\u00fcr EUM)" },
      {"oracle_apache_optionalProps_iprop", "Zus\u00e4tzliche optionale Eigenschaften (f\u00fcr EUM)" },
      {"apache_server_response", "Antwort"},
      {"apache_server_status", "Status"},
      {"chronos_collection", "Chronos-Erfassung"},
      {"chronos_run", "Details zu APM Mining Performance"},
      {"oracle_webcache_NO_LOG_LINES", "Anzahl verarbeitete Logzeilen"},
      {"oracle_webcache_NO_INVALID_LOG_LINES", "Anzahl ung\u00fcltige Logzeilen gesamt"},
      {"oracle_webcache_NO_BEACON_LINES", "Anzahl Beacon-Anforderungszeilen"},
      {"oracle_webcache_NO_COMPLETED_PAGES", "Ausgabe - Abgeschlossene Seiten"},
      {"oracle_webcache_NO_INCOMPLETED_PAGES", "Ausgabe - Nicht abgeschlossene Seiten"},
      {"oracle_webcache_NO_REQUESTS_OUTPUT", "Ausgabe - Gesamte Seitenanforderungen"},
      {"oracle_webcache_TOTAL_GIF_REQUESTS", "EUM Gif-Anforderungen - Gesamt" },
      {"oracle_webcache_TOTAL_GIFS_IGNORE", "EUM Gif-Anforderungen - Keine erwartete Ausgabe" },
      {"oracle_webcache_TOTAL_GIFS_NOPAGE", "EUM Gif-Anforderungen - Im Browser gecachte Seiten" },
      {"oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "EUM Gif-Anforderungen - Andere/Nicht ber\u00fccksichtigt" },
      {"oracle_webcache_START_RUN_TIME", "Ausf\u00fchrungsstartzeit"},
      {"oracle_webcache_START_LOG_TIME", "Logstartzeit"},
      {"oracle_webcache_END_LOG_TIME", "Ende Logzeit"},
      {"oracle_webcache_CPU_USAGE_TIME", "CPU-Auslastungszeit"},
      {"oracle_webcache_TOTAL_RUN_TIME", "Gesamte Ausf\u00fchrungszeit (s)"},
      {"oracle_webcache_AVG_CPU_UTILIZATION", "Durchschnittliche CPU-Auslastung (%)"},
      {"oracle_webcache_NO_OUTPUT_LINES", "veraltet"},
      {"oracle_webcache_NO_OUTPUT_PAGES", "veraltet"},
      {"oracle_webcache_TOTAL_NO_PAGES", "veraltet"},
      {"oracle_webcache_END_RUN_TIME", "veraltet"},
      {"Response_Status_down", "Die Apache-Serverinstanz ist heruntergefahren"},
      {"Response_Status_down_clear", "GEL\u00d6ST - Die Apache-Serverinstanz ist heruntergefahren"},
      {"oracle_webcache_NO_REQUESTS_RECVD", "Ausgabe - Gesamte Seitenanforderungen"},
      {"apache_server_desc", "Der generische Apache-HTTP-Server wird von EM \u00fcberwacht"}      
   };

   /**
    * Returns the shared static array itself, not a copy.
    */
   public Object[][] getContents()
   {
      return contents;
   }
}
