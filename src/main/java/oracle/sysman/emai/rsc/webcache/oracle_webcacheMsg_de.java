/*
 * Supplies German text for metric labels, alert messages, report headings and target property
 * names through the standard Java resource bundle mechanism. A single static two-column array
 * pairs each lookup key with its display string. The one overridden method hands that array to
 * ListResourceBundle, which turns it into a key-to-value table the first time the bundle is
 * queried. Callers never touch the array directly: they ask ResourceBundle for a key and get the
 * German string, or fall through to a parent bundle. Some strings carry numbered placeholders such
 * as {0} that the caller's formatting step fills in, so placeholder indices must match the
 * arguments that caller supplies.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

/**
 * The _de suffix on the class name is what lets ResourceBundle.getBundle pick this class for a
 * German locale when asked for the same base name without the suffix. Renaming the class or moving
 * it out of its package breaks that lookup without any compile error, because getBundle then falls
 * back to another candidate bundle or throws MissingResourceException. Keys absent here are
 * searched in the parent bundle, if getBundle found one, and getString throws
 * MissingResourceException only when no bundle in the chain has the key. The class keeps no
 * instance state; everything it serves comes from the static table below.
 */
public class oracle_webcacheMsg_de extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this to get its pairs. It walks the rows in order, casts column zero
   * to a String key, takes column one as the value and stores both in a hash table. A null key or
   * null value makes that load fail with a NullPointerException, and a key repeated later in the
   * array replaces the earlier row's text. After loading, each lookup is one hash probe rather
   * than a scan of the array. For example, getString("PORT") returns "Port.value" exactly as
   * written, with no trimming, translation or formatting applied by the bundle itself.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, so every instance and every call hands the base
    // class the same rows. The base class copies the pairs into its own table when it loads, and
    // lookups read from that table rather than from the array.
    return contents;
  }

  final static Object contents[][] = 
  {
    //MESSAGE KEYS for alerts (and sysman_sev_msg_e_tab)
    {"EMAGENT_DEFAULT_MESSAGE", 
      "Der Wert von {0} ist {1}"}, 

    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", 
      "Der Wert von {0} f\u00fcr {1} ist {2}"}, 

    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", 
      "Alert f\u00fcr {0} ist zur\u00fcckgesetzt"}, 

    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", 
      "Alert f\u00fcr {0} f\u00fcr {1} ist zur\u00fcckgesetzt"}, 


    //Target Type Name
    {"ORACLE_WEBCACHE_NAME", 
      "Web Cache"}, 

    //Segment Tables
    {"ResourceUsage",
      "Ressourcennutzung"},

    {"resource_cpu_component",
      "CPU-Auslastung (%)"},

    {"resource_cpu_other",
      "Sonstige CPU-Auslastung (%)"},

    {"resource_cpu_idle",
      "CPU-Leerlaufzeit (%)"},

    {"resource_memory_component",
      "Speicherauslastung (MB)"},

    {"resource_memoryPercentage_component",
      "Speicherauslastung (%)"},

    {"resource_memory_other",
      "Weitere Speicherauslastung (MB)"},

    {"resource_memoryPercentage_other",
      "Weitere Speicherauslastung (%)"},

    {"resource_memory_free",
      "Freier Speicher (MB)"},

    {"resource_memoryPercentage_free",
      "Freier Speicher (%)"},

    {"resource_memory_total",
      "Speicherplatz gesamt (MB)"},

    {"resource_upTime",
      "Betriebszeit (ms seit Epoch)"},

    {"resource_startTime",
      "Startzeit (ms seit Epoch)"},

    {"OVERVIEW", 
      "\u00dcberblick"}, 

    {"OVERVIEW__CLUSTERS__MEMBER_COUNT", 
      "Anzahl Cachecluster"}, 

    {"OVERVIEW__CLUSTERS__NAME", 
      "Name von Cachecluster"}, 

    {"OVERVIEW__CLUSTERS__NUM_STATUS_UNKNOWN", 
      "Unbekannter Status von Cluster Members, unter Ausschluss anderer Partitionen"}, 

    {"OVERVIEW__CLUSTERS__NUM_STATUS_UP",
      "Hochgefahrene Cluster Members"},

    {"OVERVIEW__CLUSTERS__NUM_STATUS_DOWN",
      "Heruntergefahrene Cluster Members"},

    {"OVERVIEW__CLUSTERS__NUM_STATUS_OTHER_PARTITION",
      "Cluster Members in anderen Partitionen"},

    {"OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR",
      "Gesamte Ursprungsserver"},

    {"OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR",
      "Hochgefahrene Ursprungsserver"},

    {"OVERVIEW__HTTP_RESPONSE_TIME__RECENT_PER_SEC",
      "Aktuelle HTTP-Antwortzeit (pro Sekunde)"},

    {"OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE",
      "Cachegr\u00f6\u00dfe in Byte"},

    {"OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE",
      "Grenzwert f\u00fcr Cachegr\u00f6\u00dfe in Byte"},

    {"OVERVIEW__OPEN_CONNECTIONS__CURRENT",
      "Offene Verbindungen"},

    {"OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC",
      "Anforderungen (pro Sekunde)"},

    {"OVERVIEW__CACHED_DOC_COUNT__CURRENT",
      "Anzahl gecachte Dokumente"},

    {"OVERVIEW__HITS__RECENT_PER_SEC",
      "Letzte Treffer (pro Sekunde)"},

    {"OVERVIEW__ERRORS__RECENT_PER_SEC",
      "Fehler (pro Sekunde)"},

    {"OVERVIEW__XMLCOMPUTED__MBCACHESIZELIMIT",
      "Grenzwert f\u00fcr Cachegr\u00f6\u00dfe in MB"},

    {"OVERVIEW__XMLCOMPUTED__MBCACHESIZE",
      "Cachegr\u00f6\u00dfe in MB"},

    {"OVERVIEW__XMLCOMPUTED__HITRATE",
      "Trefferrate (% der Anforderungen)"},

    {"OVERVIEW__XMLCOMPUTED__ERRORRATE",
      "Aktuelle Fehler (% der Anforderungen)"},

    {"OVERVIEW__XMLCOMPUTED__SERVERSDOWN",
      "Heruntergefahrene Ursprungsserver"},

    {"OVERVIEW__XMLCOMPUTED__CLUSTERMEMBERSUNKNOWNSTATUS",
      "Unbekannter Status von Cluster Members"},

    {"OVERVIEW__XMLCOMPUTED__MSRESPONSETIME",
      "Aktuelle Antwortzeit (ms)"},

    {"EFFICIENCY", 
      "EFFICIENCY"}, 

    {"EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START", 
      "Anforderungen gesamt"}, 

    {"EFFICIENCY__HTTP_REQUESTS__MAX_PSSST",
      "Maximale Anforderungen (pro Sekunde)"},

    {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT",
      "Aktuelles Ursprungsserver-Backlog"},

    {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START",
      "Max. Ursprungsserver-Backlog"},

    {"EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC",
      "Aktuelle komprimierte Treffer (pro Sekunde)"},

    {"EFFICIENCY__COMPRESSED_HITS__AVG_PSSST",
      "Durchschnittliche komprimierte Treffer"},

    {"EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC",
      "Aktuelle komprimierte Fehlschl\u00e4ge (pro Sekunde)"},

    {"EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST",
      "Durchschnittliche komprimierte Fehlschl\u00e4ge"},

    {"EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC",
      "Aktuell gesendet (MB pro Sekunde)"},

    {"EFFICIENCY__BYTES_SERVED__AVG_PSSST",
      "Durchschnittlich gesendet (MB pro Sekunde)"},

    {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC",
      "Aktuell gespeichert nach Komprimierungen (MB pro Sekunde)"},

    {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST",
      "Durchschnittlich gespeichert nach Komprimierungen (MB pro Sekunde)"},

    {"EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC",
      "Aktuelle (fresh) Treffer (pro Sekunde)"},

    {"EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST",
      "Durchschnittliche (fresh) Treffer"},

    {"EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC",
      "Aktuelle veraltete Treffer (pro Sekunde)"},

    {"EFFICIENCY__HITS__STALE_HITS__AVG_PSSST",
      "Durchschnittliche veraltete Treffer (pro Sekunde)"},

    {"EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC",
      "Aktuelle Fehlschl\u00e4ge, die gecacht werden k\u00f6nnen (pro Sekunde)"},

    {"EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST",
      "Durchschnittliche Fehlschl\u00e4ge, die gecacht werden k\u00f6nnen (pro Sekunde)"},

    {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC",
      "Aktuelle Fehlschl\u00e4ge, die nicht gecacht werden k\u00f6nnen (pro Sekunde)"},

    {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST",
      "Durchschnittliche Fehlschl\u00e4ge, die nicht gecacht werden k\u00f6nnen (pro Sekunde)"},

    {"EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC",
      "Aktuelle Netzwerkfehler (pro Sekunde)"},

    {"EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST",
      "Durchschnittliche Netzwerkfehler (pro Sekunde)"},

    {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC",
      "Aktuelle Site Busy-Fehler (pro Sekunde)"},

    {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST",
      "Durchschnittliche Site Busy-Fehler (pro Sekunde)"},

    {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC",
      "Aktuelle Seitenbestandteilfehler (pro Sekunde)"},

    {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST",
      "Gesamte Seitenbestandteilfehler (pro Sekunde)"},

    {"EFFICIENCY__REFRESHES__RECENT_PER_SEC",
      "Aktuelle Aktualisierungen (pro Sekunde)"},

    {"EFFICIENCY__REFRESHES__AVG_PSSST",
      "Durchschnittliche Aktualisierungen (pro Sekunde)"},

    {"EFFICIENCY__XMLCOMPUTED__ERRORSSUMRECENT",
      "Aktuelle Fehler (pro Sekunde)"},

    {"EFFICIENCY__XMLCOMPUTED__ERRORSSUMAVG",
      "Durchschnittliche Fehler (pro Sekunde)"},

    {"EFFICIENCY__XMLCOMPUTED__HITSSUMRECENT",
      "Aktuelle Treffer (pro Sekunde)"},

    {"EFFICIENCY__XMLCOMPUTED__HITSSUMAVG",
      "Durchschnittliche Treffer (pro Sekunde)"},

    {"EFFICIENCY__XMLCOMPUTED__MISSESSUMRECENT",
      "Aktuelle Fehlschl\u00e4ge (pro Sekunde)"},

    {"EFFICIENCY__XMLCOMPUTED__MISSESSUMAVG",
      "Durchschnittliche Fehlschl\u00e4ge (pro Sekunde)"},

    {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMRECENT",
      "Aktuelle komprimierte Antworten (pro Sekunde)"},

    {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMAVG",
      "Durchschnittliche komprimierte Antworten (pro Sekunde)"},

    {"EFFICIENCY__XMLCOMPUTED__REQUESTSSUMRECENT",
      "Aktuelle Anforderungen (pro Sekunde)"},

    {"EFFICIENCY__XMLCOMPUTED__REQUESTSSUMAVG",
      "Durchschnittliche Anforderungen (pro Sekunde)"},

    {"EFFICIENCY__XMLCOMPUTED__HITSPERCENTREQS",
      "Aktuelle Treffer (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__FRESHHITSPERCENTREQS",
      "Durchschnittliche Treffer (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__STALEHITSPERCENTREQS",
      "Aktuelle veraltete Treffer (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__CACHEABLEMISSESPERCENTREQS",
      "Aktuelle Fehlschl\u00e4ge, die gecacht werden k\u00f6nnen (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__NONCACHEABLEMISSESPERCENTREQS",
      "Aktuelle Fehlschl\u00e4ge, die nicht gecacht werden k\u00f6nnen (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__REFRESHESPERCENTREQS",
      "Aktuelle Aktualisierungen (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__MISSESSUMPERCENTREQS",
      "Aktuelle Fehlschl\u00e4ge (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDHITSPERCENTREQS",
      "Aktuelle komprimierte Treffer (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDMISSESPERCENTREQS",
      "Aktuelle komprimierte Fehlschl\u00e4ge (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMPERCENTREQS",
      "Aktuelle komprimierte Antworten (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__ERRORSPERCENTREQS",
      "Aktuelle Fehler (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__NETWORKERRORSPERCENTREQS",
      "Aktuelle Netzwerkfehler (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__SITEBUSYERRORSPERCENTREQS",
      "Aktuelle Site Belegt-Fehler (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__PARTIALPAGEERRORSPERCENTREQS",
      "Aktuelle Seitenbestandteilfehler (% der Anforderungen)"},

    {"EFFICIENCY__XMLCOMPUTED__MBSERVEDRECENT",
      "Aktuell gesendete MB"},

    {"EFFICIENCY__XMLCOMPUTED__MBSERVEDAVG",
      "Durchschnittlich gesendete MB"},

    {"EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONRECENT",
      "Aktuelle durch Komprimierung eingesparte MB"},

    {"EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONAVG",
      "Durchschnittliche durch Komprimierung eingesparte MB"},

    {"ESI", 
      "ESI"}, 

    {"ESI__HTTP_REQUESTS__RECENT_PER_SEC", 
      "ESI__HTTP_REQUESTS__RECENT_PER_SEC"}, 

    {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC",
      "Aktuelle nicht abgefangene ESI-Ausnahmen (pro Sekunde)"},

    {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST",
      "Gesamte nicht abgefangene ESI-Ausnahmen (pro Sekunde)"},

    {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC",
      "Aktuelle Angabe, wie oft ESI-Standard-Fragment gesendet wurde (pro Sekunde)"},

    {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST",
      "Angabe, wie oft ESI-Standard-Fragment insgesamt gesendet wurde (pro Sekunde)"},

    {"ESI__XMLCOMPUTED__ESIUNCAUGHTEXCEPTIONSPERCENTREQS",
      "Aktuelle nicht abgefangene ESI-Ausnahmen (% der Anforderungen)"},

    {"ESI__XMLCOMPUTED__ESIDEFAULTFRAGMENTSERVEDPERCENTREQS",
      "Aktuelle Angabe, wie oft ESI-Standardfragment gesendet wurde (% der Anforderungen)"},

    {"SITES", 
      "Sites"}, 

    {"SITES__SITE_LIST__SITE__NAME", 
      "Sites"}, 

    {"TOP_PAGES", 
      "TOP_PAGES"}, 

    {"TOP_PAGES__URL_STATS__URL__NAME",
      "URL"},

    {"TOP_PAGES__URL_STATS__URL__SCORE",
      "Rangfolge"},

    {"TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE",
      "Cacheregel"},

    {"TOP_PAGES__URL_STATS__URL__SIZE",
      "Gr\u00f6\u00dfe (Byte)"},

    {"TOP_PAGES__URL_STATS__URL__REASON",
      "TOP_PAGES__URL_STATS__URL__REASON"},

    {"TOP_PAGES__URL_STATS__URL__TYPE",
      "Typ"},

    {"TOP_PAGES__URL_STATS__URL__COMPRESSED",
      "Komprimiert"},

    {"ALL_RULES", 
      "ALL_RULES"}, 

    {"ALL_RULES__CACHEABILITY_RULES__RULE__INDEX",
      "Regel-Index"},

    {"ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION",
      "Regul\u00e4rer Regelausdruck"},

    {"ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK",
      "Regel-Site-Maske"},

    {"SERVERS", 
      "SERVERS"}, 

    {"SERVERS_KEY", 
      "SERVERS_KEY"}, 

    {"SERVERS__APPSRVR__HOSTNAME",
      "Server-Name"},

    {"SERVERS__APPSRVR__STATUS",
      "Hoch-/Heruntergefahren"},

    {"SERVERS__APPSRVR__PORT",
      "Port"},

    {"SERVERS__APPSRVR__IS_PROXY",
      "Proxyserver"},

    {"SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC",
      "Aktuelle Anforderungen (pro Sekunde)"},

    {"SERVERS__APPSRVR__REQUESTS__AVG_PSSST",
      "Durchschnittliche Anforderungen (pro Sekunde)"},

    {"SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC",
      "Aktuelle Verarbeitungszeit (s)"},

    {"SERVERS__APPSRVR__LATENCY__MAX_PSSST",
      "Maximale Verarbeitungszeit"},

    {"SERVERS__APPSRVR__LATENCY__AVG_PSSST",
      "Durchschnittliche Verarbeitungszeit (Sek)"},

    {"SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT",
      "Aktive Anforderungen"},

    {"SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START",
      "Maximal aktive Anforderungen"},

    {"SERVER", 
      "Ursprungsserver"}, 

    {"SERVER_KEY", 
      "SERVER_KEY"}, 

    {"SERVER__APPSRVR__HOSTNAME",
      "Server-Hostname"},

    {"SERVER__APPSRVR__STATUS",
      "Hoch-/Heruntergefahren"},

    {"SERVER__APPSRVR__PORT",
      "Server-Port"},

    {"SERVER__APPSRVR__IS_PROXY",
      "Proxyserver"},

    {"SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE",
      "Sekunden seit Status\u00e4nderung"},

    {"SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC",
      "Aktuelle Anforderungen (pro Sekunde)"},

    {"SERVER__APPSRVR__REQUESTS__MAX_PSSST",
      "Maximale Anforderungen (pro Sekunde)"},

    {"SERVER__APPSRVR__REQUESTS__AVG_PSSST",
      "Durchschnittliche Anforderungen (pro Sekunde)"},

    {"SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START",
      "Anforderungen gesamt"},

    {"SERVER__APPSRVR__LATENCY__RECENT_PER_SEC",
      "Aktuelle Verarbeitungszeit (s)"},

    {"SERVER__APPSRVR__LATENCY__MAX_PSSST",
      "Maximale Verarbeitungszeit (pro Sekunde)"},

    {"SERVER__APPSRVR__LATENCY__AVG_PSSST",
      "Durchschnittliche Verarbeitungszeit (pro Sekunde)"},

    {"SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT",
      "Aktuell gebundene Sessions"},

    {"SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START",
      "Maximal gebundene Sessions"},

    {"SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT",
      "Aktive Anforderungen"},

    {"SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START",
      "Max. Anzahl nebenl\u00e4ufige Anforderungen"},

    {"PID", 
      "PID"}, 

    {"PID__PID__CACHE_PROCESS",
      "Web Cache-Prozess-PID"},

    {"CACHE_START_TIME", 
      "CACHE_START_TIME"}, 

    {"CACHE_START_TIME__TIME__CACHE_START_TIME",
      "CACHE_START_TIME__TIME__CACHE_START_TIME"},

    //HIST__
    {"HIST", 
      "Cacheperformance"}, 

    //absolute
    {"HIST__CACHE_INFO__MAX_CACHE_SIZE",
      "Max. Cachegr\u00f6\u00dfe"},

    {"HIST__CACHE_INFO__ALLOCATED_MEM_SIZE",
      "Zugewiesener Cachespeicher"},

    {"HIST__HTTP_REQUESTS__TOTAL_SINCE_START",
      "Anforderungen gesamt"},

    {"HIST__HITS__TOTAL_SINCE_START",
      "Gesamte Treffer"},

    {"HIST__HITS__STALE_HITS__TOTAL_SINCE_START",
      "Gesamte veraltete Treffer"},

    {"HIST__MISSES__TOTAL_SINCE_START",
      "Gesamte Fehlschl\u00e4ge"},

    {"HIST__MISSES__NONCACHEABLE_MISSES__TOTAL_SINCE_START",
      "Gesamte Fehlschl\u00e4ge, die nicht gecacht werden k\u00f6nnen"},

    {"HIST__REFRESHES__TOTAL_SINCE_START",
      "Gesamte Aktualisierungen"},

    {"HIST__BYTES_SERVED__TOTAL_SINCE_START",
      "Gesamte bearbeitete Byte"},

    {"HIST__BYTES_SAVED_WITH_COMPRESSION__TOTAL_SINCE_START",
      "Gesamte durch Komprimierung gespeicherte Byte"},

    {"HIST__ERRORS__TOTAL_SINCE_START",
      "Gesamte Fehler"},

    {"HIST__ERRORS__NETWORK_ERRORS__TOTAL_SINCE_START",
      "Gesamte Netzwerkfehler"},

    {"HIST__ERRORS__SITE_BUSY_ERRORS__TOTAL_SINCE_START",
      "Gesamte Site Belegt-Fehler"},

    {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__TOTAL_SINCE_START",
      "Gesamte Seitenbestandteilfehler"},

    {"HIST__INVALIDATION_REQUESTS__TOTAL_SINCE_START",
      "Gesamte Invalidierungsanforderungen"},

    {"HIST__INVALIDATED_OBJECTS__TOTAL_SINCE_START",
      "Gesamte invalidierte Objekte"},

    {"HIST__CACHED_DOC_SIZE__CURRENT",
      "Gr\u00f6\u00dfe von gecachten Dokumenten in Byte"},

    {"HIST__CACHED_DOC_COUNT__CURRENT",
      "Anzahl gecachte Dokumente"},

    {"HIST__OPEN_CONNECTIONS__CURRENT",
      "Offene Verbindungen"},

    //>hours
    {"HIST__TIME__CACHE_START_TIME",
      "Startzeit von Cache"},

    //deltas
    {"HIST__HTTP_REQUESTS__DELTA",
      "Delta-Anforderungen"},

    //throughput
    {"HIST__HTTP_REQUESTS__THRPT",
      "Anforderungen pro Sekunde"},

    //deltas
    {"HIST__HITS__DELTA",
      "Delta-Treffer"},

    //throughput
    {"HIST__HITS__THRPT",
      "Trefferrate pro Sekunde"},

    //deltas
    {"HIST__HITS__STALE_HITS__DELTA",
      "Veraltete Delta-Treffer"},

    //deltas
    {"HIST__MISSES__DELTA",
      "Delta-Fehlschl\u00e4ge"},

    //throughput
    {"HIST__MISSES__THRPT",
      "Fehlschl\u00e4ge pro Sekunde"},

    //deltas
    {"HIST__MISSES__NONCACHEABLE_MISSES__DELTA",
      "Delta-Fehlschl\u00e4ge, die nicht gecacht werden k\u00f6nnen"},

    //deltas
    {"HIST__REFRESHES__DELTA",
      "Delta-Aktualisierungen"},

    //deltas
    {"HIST__BYTES_SERVED__DELTA",
      "Bearbeitete Delta-Byte"},

    //deltas
    {"HIST__BYTES_SAVED_WITH_COMPRESSION__DELTA",
      "Durch Komprimierung gespeicherte Delta-Byte"},

    //deltas
    {"HIST__ERRORS__DELTA",
      "Delta-Fehler"},

    //throughput
    {"HIST__ERRORS__THRPT",
      "Gesamte Fehler pro Sekunde"},

    //current throughput
    {"HIST__ERRORS__CURRENT_THRUPUT_SNAME",
      "Fehler pro Sekunde"},

    //deltas
    {"HIST__ERRORS__NETWORK_ERRORS__DELTA",
      "Delta-Netzwerkfehler"},

    //throughput
    {"HIST__ERRORS__NETWORK_ERRORS__THRPT",
      "Netzwerkfehler pro Sekunde"},

    //deltas
    {"HIST__ERRORS__SITE_BUSY_ERRORS__DELTA",
      "Delta-Site Belegt-Fehler"},

    //throughput
    {"HIST__ERRORS__SITE_BUSY_ERRORS__THRPT",
      "Site Busy-Fehler pro Sekunde"},

    //deltas
    {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__DELTA",
      "Delta-Seitenbestandteilfehler"},

    //throughput
    {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT",
      "Seitenbestandteilfehler pro Sekunde"},

    //deltas
    {"HIST__INVALIDATION_REQUESTS__DELTA",
      "Delta-Invalidierungsanforderungen"},

    //throughput
    {"HIST__INVALIDATION_REQUESTS__THRPT",
      "Invalidierungsanforderungen pro Sekunde"},

    //deltas
    {"HIST__INVALIDATED_OBJECTS__DELTA",
      "Invalidierte Delta-Objekte"},

    //throughput
    {"HIST__INVALIDATED_OBJECTS__THRPT",
      "Invalidierte Objekte pro Sekunde"},

    //Computed
    {"HIST__COMPUTED__HIT_RATE",
      "Treffer (% von Anforderungen)"},

    {"HIST__COMPUTED__STALE_HIT_RATE",
      "Veraltete Treffer (% von Anforderungen)"},

    {"HIST__COMPUTED__ACTUAL_MISSES",
      "Gesamte Fehlschl\u00e4ge"},

    {"HIST__COMPUTED__NONCACHEABLE_MISSES_RATE",
      "Fehlschl\u00e4ge, die nicht gecacht werden k\u00f6nnen (% von Anforderungen)"},

    {"HIST__COMPUTED__COMPRESSION_SAVINGS_RATE",
      "Einsparungen durch Komprimierung (%)"},

    {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED",
      "Zugewiesener Cachespeicher (%)"},

    {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_SNAME",
      "Belegter Cachespeicher (%)"},

    {"HIST__COMPUTED__ERROR_RATE",
      "Fehler (% von Anforderungen)"},

    {"HIST__COMPUTED__REFRESH_RATE",
      "Aktualisierungen (% von Anforderungen)"},

    {"HIST__COMPUTED__MB_SERVED__THRPT",
      "Gesendete Daten (MB/Sekunde)"},

    {"HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_SNAME",
      "Gesendete Daten (MB/s)"},

    {"HIST__COMPUTED__ACTUAL_MISSES_RATE",
      "Gesamte Fehlschl\u00e4ge (% der Anforderungen)"},

    {"HIST__COMPUTED__CACHABLE_MISSES_RATE",
      "Fehlschl\u00e4ge, die gecacht werden k\u00f6nnen (% dern Anforderungen)"},

    {"HIST__COMPUTED__WEBCACHE_START_TIME_MS",
      "Hochgefahren seit"},

    {"HIST__COMPUTED__CACHED_DOC_SIZE_MB",
      "Gr\u00f6\u00dfe von gecachten Dokumenten (MB)"},

    {"SERVER_HIST",
      "Server-Performance"},

    {"SERVER_HIST__APPSRVR__HOSTNAME",
      "Ursprungsservername"},

    {"SERVER_HIST__APPSRVR__PORT",
      "Port"},

    {"SERVER_HIST__APPSRVR__STATUS",
      "Status"},

    {"SERVER_HIST__APPSRVR__IS_PROXY",
      "Proxyserver"},

    {"SERVER_HIST__APPSRVR__REQUESTS__TOTAL_SINCE_START",
      "Anforderungen gesamt"},

    {"SERVER_HIST__APPSRVR__LATENCY__TOTAL_SINCE_START",
      "Gesamte Verarbeitungszeit (Sekunden)"},

    {"SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT",
      "Aktive Anforderungen"},

    //deltas
    {"SERVER_HIST__APPSRVR__REQUESTS__DELTA",
      "Delta-Anforderungen"},

    //throughputs
    {"SERVER_HIST__APPSRVR__REQUESTS__THRPT",
      "Anforderungen pro Sekunde"},

    //deltas
    {"SERVER_HIST__APPSRVR__LATENCY__DELTA",
      "Delta-Verarbeitungszeit (Sekunden)"},

    //throughputs
    {"SERVER_HIST__APPSRVR__LATENCY__THRPT",
      "Verarbeitungszeit (Sekunden)"},

    {"ESI_HIST",
      "ESI-Fehler"},

    {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__TOTAL_SINCE_START",
      "Gesamte nicht abgefangene ESI-Ausnahmen"},

    {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__TOTAL_SINCE_START",
      "Angabe, wie oft ESI-Standardfragment insgesamt gesendet wurde"},

    {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__DELTA",
      "Nicht abgefangene ESI-Ausnahmen pro Sekunde - Delta"},

    {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT",
      "Nicht abgefangene ESI-Ausnahmen pro Sekunde"},

    {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__DELTA",
      "Angabe, wie oft ESI-Standardfragment pro Sekunde gesendet wurde - Delta"},

    {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT",
      "Angabe, wie oft ESI-Standard-Fragment pro Sekunde gesendet wurde"},

    {"CHRONOS_COLLECTION", 
      "Chronos-Erfassung"}, 

    {"CHRONOS_RUN",
      "Details zu APM Mining Performance"},

    {"ORACLE_WEBCACHE_NO_LOG_LINES",
      "Anzahl verarbeitete Logzeilen"},

    {"ORACLE_WEBCACHE_NO_INVALID_LOG_LINES",
      "Anzahl ung\u00fcltige Logzeilen gesamt"},

    {"ORACLE_WEBCACHE_NO_BEACON_LINES",
      "Anzahl Beacon-Anforderungszeilen"},

    {"ORACLE_WEBCACHE_NO_COMPLETED_PAGES",
      "Ausgabe - Abgeschlossene Seiten"},

    {"ORACLE_WEBCACHE_NO_INCOMPLETED_PAGES",
      "Ausgabe - Nicht abgeschlossene Seiten"},

    {"ORACLE_WEBCACHE_NO_REQUESTS_RECVD",
      "Ausgabe - Gesamte Seitenanforderungen"},

    {"ORACLE_WEBCACHE_TOTAL_GIF_REQUESTS",
      "EUM-Gif-Anforderungen - Gesamt"},

    {"ORACLE_WEBCACHE_TOTAL_GIFS_IGNORE",
      "EUM-Gif-Anforderungen - Keine erwartete Ausgabe"},

    {"ORACLE_WEBCACHE_TOTAL_GIFS_NOPAGE",
      "EUM-Gif-Anforderungen - Im Browser gecachte Seiten"},

    {"ORACLE_WEBCACHE_TOTAL_GIFS_UNACCOUNTED",
      "EUM-Gif-Anforderungen - Andere/Nicht ber\u00fccksichtigt"},

    {"ORACLE_WEBCACHE_START_RUN_TIME",
      "Ausf\u00fchrungsstartzeit"},

    {"ORACLE_WEBCACHE_TOTAL_RUN_TIME",
      "Gesamte Ausf\u00fchrungszeit (s)"},

    {"ORACLE_WEBCACHE_START_LOG_TIME",
      "Logstartzeit"},

    {"ORACLE_WEBCACHE_END_LOG_TIME",
      "Ende Logzeit"},

    {"ORACLE_WEBCACHE_CPU_USAGE_TIME",
      "CPU-Auslastungszeit"},

    {"ORACLE_WEBCACHE_AVG_CPU_UTILIZATION",
      "Durchschnittliche CPU-Auslastung (%)"},

    //default, need ResourceBundle defined for internal metric collection of "Response"
    //Metric
    {"Response", 
      "Antwort"}, 
    
    {"Response_Status", 
      "Antwort - Status"}, 
    
    {"Response_Admin", 
      "Antwort Admin"}, 
    
    {"Response_Status_Admin", 
      "Admi-Prozess-Status"},

    {"WEBCACHE_ESM", 
      "Sicherheitsinformationen f\u00fcr Web Cache"}, 

    {"WEBCACHE_TIMEDHOST",
      "Zeitlich bestimmte Hostmetriken"},

    {"SERVERNAME",
      "ServerName"},

    {"NAME",
      "Name"},

    {"AVGLATENCY",
      "Durchschnittliche Latenz"},

    {"LATENCY",
      "Latenz"},

    {"REQUEST",
      "Anforderung"},

    {"REQUESTFAILURE",
      "Anforderung nicht erfolgreich"},

    {"PROCESS",
      "Process.value"},

    {"WEBCACHE_NONTIMEDHOST",
      "Keine zeitlich bestimmten Hostmetriken"},

    {"LOAD",
      "Last"},

    {"MAXLOAD",
      "MaxLoad"},

    {"HOST",
      "Host.value"},

    {"PORT",
      "Port.value"},

    {"SESSIONS",
      "Sessions"},

    {"STATE",
      "State.value"},

    {"UPTIME",
      "UpTime.value"},

    {"UPTIMEPCT",
      "UpTimePct.value"},

    {"CAPACITY",
      "Kapazit\u00e4t"},

    {"WEBCACHE_CACHEABILITYRULE",
      "WebCache_CacheabilityRule"},

    {"WXCACACHE304",
      "wxcaCache304.value"},

    {"WXCACACHEHITERROR",
      "wxcaCacheHitError.value"},

    {"WXCACACHEHITSUCCESS",
      "wxcaCacheHitSuccess.value"},

    {"WXCACOMPRESSED",
      "wxcaCompressed.value"},

    {"WXCAMATCHED",
      "wxcaMatched.value"},

    {"WXCAOS304",
      "wxcaOS304.value"},

    {"WXCAOSERROR",
      "wxcaOSError.value"},

    {"WXCAOSSUCCESS",
      "wxcaOSSuccess.value"},

    {"WXCARULENO",
      "wxcaRuleNo.value"},

    {"WXCASITEID",
      "wxcaSiteID.value"},

    {"WEBCACHE_CACHEABILITYGLOBALRULES",
      "WebCache_CacheabilityGlobalRules"},

    {"WXCASITENAME",
      "wxcaSiteName.value"},

    {"WXCARULENAME",
      "wxcaRuleName.value"},

    {"WEBCACHE_REQUESTFILTER_CIP",
      "WebCache_RequestFilter_CIP"},

    {"WXRFSITEID",
      "wxrfSiteID.value"},

    {"WXRFSITENAME",
      "wxrfSiteName.value"},

    {"WXRFALLOWBYTHISRFRULE",
      "wxrfAllowByThisRFRule.value"},

    {"WXRFALLOWCACHEHITERROR",
      "wxrfAllowCacheHitError.value"},

    {"WXRFALLOWCACHEHITSUCCESS",
      "wxrfAllowCacheHitSuccess.value"},

    {"WXRFALLOWOSERROR",
      "wxrfAllowOSError.value"},

    {"WXRFALLOWOSSUCCESS",
      "wxrfAllowOSSuccess.value"},

    {"WXRFDENYBYOTHERRFRULE",
      "wxrfDenyByOtherRFRule.value"},

    {"WXRFDENYBYTHISRFRULE",
      "wxrfDenyByThisRFRule.value"},

    {"WXRFMATCHED",
      "wxrfMatched.value"},

    {"WXRFRULENO",
      "wxrfRuleNo.value"},

    {"WXRFRULENAME",
      "wxrfRuleName.value"},

    {"WEBCACHE_REQUESTFILTER_SIP",
      "WebCache_RequestFilter_SIP"},

    {"WEBCACHE_REQUESTFILTER_URL",
      "WebCache_RequestFilter_URL"},

    {"WEBCACHE_REQUESTFILTER_METHOD",
      "WebCache_RequestFilter_METHOD"},

    {"RULENAME",
      "RuleName"},

    {"WEBCACHE_REQUESTFILTER_FORMAT",
      "WebCache_RequestFilter_FORMAT"},

    {"WEBCACHE_REQUESTFILTER_HEADERS",
      "WebCache_RequestFilter_HEADERS"},

    {"WEBCACHE_REQUESTFILTER_QS",
      "WebCache_RequestFilter_QS"},

    {"WEBCACHE_CACHEABILITYRULE_BY_INSTANCE",
      "WebCache_CacheabilityRule_By_Instance"},

    {"MISSRATE",
      "missRate"},

    {"HITRATE",
      "hitRate"},

    {"NONTIMEDAGGSITESTATS",
      "nontimedAggSiteStats"},

    {"CACHEALLDOCCOUNT",
      "CacheAllDocCount.value"},

    {"CACHEDOCCOUNT",
      "CacheDocCount.value"},

    {"CACHEREDIRECTIONDOCCOUNT",
      "CacheRedirectionDocCount.value"},

    {"CACHESIZE",
      "CacheSize.value"},

    {"CACHEVALIDATIONDOCCOUNT",
      "CacheValidationDocCount.value"},

    {"CACHEVALIDATIONVERSIONCOUNT",
      "CacheValidationVersionCount.value"},

    {"CACHEABLEMISSCOUNT",
      "CacheableMissCount.value"},

    {"LBFOSESSIONCOUNT",
      "LbfoSessionCount.value"},

    {"OPENCONNECTIONCOUNT",
      "OpenConnectionCount.value"},

    {"OSREQBACKLOG",
      "OsReqBacklog.value"},

    {"OWVVALIDATIONCOUNT",
      "OwvValidationCount.value"},

    {"UNIT",
      "Einheit"},

    {"TIMEDAGGSITESTATS",
      "timedAggSiteStats"},

    {"BYTESSAVEDWITHCOMPRESSION",
      "BytesSavedWithCompression.value"},

    {"BYTESWRITTEN",
      "BytesWritten.value"},

    {"DEMANDCACHEABLEMISS",
      "DemandCacheableMiss.value"},

    {"DEMANDNONCACHEABLEMISS",
      "DemandNonCacheableMiss.value"},

    {"ESIDEFAULTFRAGMENTSERVED",
      "EsiDefaultFragmentServed.value"},

    {"ESIUNCAUGHTEXCEPTIONS",
      "EsiUncaughtExceptions.value"},

    {"HTTPCLIENTREQUEST",
      "HttpClientRequest.value"},

    {"HTTPREQUEST",
      "HttpRequest.value"},

    {"HTTPRESPONSETIME",
      "HttpResponseTime.value"},

    {"INVALIDATEDOBJNUM",
      "InvalidatedObjNum.value"},

    {"INVALIDATIONNUM",
      "InvalidationNum.value"},

    {"NETWORKERRORAPOLOGY",
      "NetworkErrorApology.value"},

    {"NONCACHEABLEOWNERUNKNOWN",
      "NonCacheableOwnerUnknown.value"},

    {"OWNEDCACHEABLEMISSTOCLIENT",
      "OwnedCacheableMissToClient.value"},

    {"OWNEDCACHEABLEMISSTOPEER",
      "OwnedCacheableMissToPeer.value"},

    {"OWNEDNONCACHEABLEMISSTOCLIENT",
      "OwnedNonCacheableMissToClient.value"},

    {"OWNEDNONCACHEABLEMISSTOPEER",
      "OwnedNonCacheableMissToPeer.value"},

    {"OWVACCESSDENIED",
      "OWVAccessDenied.value"},

    {"OWVVALIDATED",
      "OWVValidated.value"},

    {"PARTIALPAGEERRORAPOLOGY",
      "PartialPageErrorApology.value"},

    {"SERVEFRESHFROMDEMAND",
      "ServeFreshFromDemand.value"},

    {"SERVEFRESHFROMOWNEDTOCLIENT",
      "ServeFreshFromOwnedToClient.value"},

    {"SERVEFRESHFROMOWNEDTOPEER",
      "ServeFreshFromOwnedToPeer.value"},

    {"SERVEHITCOMPRESSED",
      "ServeHitCompressed.value"},

    {"SERVEMISSCOMPRESSED",
      "ServeMissCompressed.value"},

    {"SERVESTALEFROMDEMAND",
      "ServeStaleFromDemand.value"},

    {"SERVESTALEFROMOWNEDTOCLIENT",
      "ServeStaleFromOwnedToClient.value"},

    {"SERVESTALEFROMOWNEDTOPEER",
      "ServeStaleFromOwnedToPeer.value"},

    {"SITEBUSYAPOLOGY",
      "SiteBusyApology.value"},

    {"SYNCOSUPDATE",
      "SyncOsUpdate.value"},

    //RPT section
    {"WC_INSTANCE",
      "Performance durch WebCache-Instanz"},

    {"WC_INSTANCE_NAME",
      "Instanz"},

    {"WC_INSTANCE_RESPONSE_TIME",
      "Zeit f\u00fcr Verarbeitung von Anforderung (Millisekunden)"},

    {"WC_INSTANCE_THROUGHPUT",
      "Anforderungsdurchsatz (pro Sekunde)"},

    {"WC_SITE_PERFORMANCE",
      "Performance jeder Site mit Zusammenfassung"},

    {"WC_SITE_NAME",
      "Site"},

    {"WC_OPEN_CONNECTIONS",
      "Derzeit ge\u00f6ffnete Verbindungen"},

    {"WC_REQUESTS_SERVED",
      "Gesamtanzahl bearbeitete Anforderungen"},

    {"WC_REQUESTS_SERVED_DELTA",
      "Anzahl der in den letzten 5 Minuten bearbeiteten Anforderungen"},

    {"WC_OBJECTS_CACHED",
      "Anzahl gecachte Objekte"},

    {"WC_CACHE_SIZE",
      "Cachegr\u00f6\u00dfe"},

    {"WC_HIT_RATE",
      "Trefferrate (in %)"},

    {"WC_HIT_RATE_DELTA",
      "Trefferrate in den letzten 5 Minuten (in %)"},

    {"WC_REQUESTS_DENIED",
      "Gesamtanzahl abgelehnte Anforderungen"},

    {"WC_REQUESTS_DENIED_DELTA",
      "In den letzten 5 Minuten abgelehnte Anforderungen"},

    {"WC_BYTES_SAVED",
      "Gesamtanzahl durch Komprimierung eingesparte Byte"},

    {"WC_BYTES_SAVED_DELTA",
      "In den letzten 5 Minuten durch Komprimierung eingesparte Byte"},

    {"WC_ERROR_PAGES_SERVED",
      "Gesamtanzahl bearbeitete Fehlerseiten"},

    {"WC_ERROR_PAGES_SERVED_DELTA",
      "In den letzten 5 Minuten bearbeitete Fehlerseiten"},

    // Additional properties for Web Cache target
    {"ORACLE_WEBCACHE_VERSION_IPROP", 
      "Version des Web Cache-Servers"}, 
    
    {"OBJECT_NAME_PROP", 
      "Objektname"}, 
    
    {"FARM_TOPOLOGY_NODE_ID_PROP", 
      "Farm-Topologieknoten-ID"}, 
    
    {"MAS_ORACLE_HOME_PROP", 
      "Oracle Home f\u00fcr MAS"}, 
    
    {"MAS_VERSION_PROP", 
      "MAS-Version"}, 
    
    {"MAS_FARM_GUID_PROP", 
      "MAS-Farm-GUID"}, 
    
    {"CANONICAL_PATH_PROP", 
      "Kanonischer Pfad"}, 
    
    {"ORACLE_INSTANCE_PROP", 
      "Oracle-Instanz"}, 
    
    {"SERVER_NAMES", 
      "Servernamen"}, 
    
    {"ORACLE_WEBCACHE_HTTPMACHINE_IPROP", 
      "Rechnername oder localhost"}, 
    
    {"ORACLE_WEBCACHE_HTTPMACHINEFORINVOKINGADMIN_IPROP", 
      "Rechnername f\u00fcr Aufruf von Administrations-UI"}, 
    
    {"ORACLE_WEBCACHE_ORACLEHOME_IPROP", 
      "Speicherort von Oracle Home"}, 
    
    {"ORACLEINSTANCE_IPROP", 
      "Pfad der Oracle-Instanz"}, 
    
    {"MAS_ORACLEINSTANCELABEL", 
      "Home der Oracle-Instanz f\u00fcr MAS"}, 
    
    {"ORACLE_WEBCACHE_ADMINPORT_IPROP", 
      "Port f\u00fcr Aufruf von Administrations-UI"}, 
    
    {"ORACLE_WEBCACHE_MONITORPORT_IPROP", 
      "Port f\u00fcr Statistiken"}, 
    
    {"ORACLE_WEBCACHE_HTTPPROTOCOL_IPROP", 
      "Protokoll"}, 
    
    {"ORACLE_WEBCACHE_HTTPPATH_IPROP", 
      "Antwortmetrik-Dateiname"}, 
    
    {"ORACLE_WEBCACHE_HTTPQUERY_IPROP", 
      "Antwortmetrik-Abfrageparameter"}, 
    
    {"ORACLE_WEBCACHE_AUTHPWD_IPROP", 
      "Web Cache-Administrationskennwort"}, 
    
    {"ORACLE_WEBCACHE_AUTHREALM_IPROP", 
      "Web Cache-Autorisierungs-Realm"}, 
    
    {"ORACLE_WEBCACHE_AUTHUSER_IPROP", 
      "Web Cache-Administrationsbenutzername"}, 
    
    {"ORACLE_WEBCACHE_CONTROLFILE_IPROP", 
      "Web Cache-Kontrolldatei f\u00fcr Starten oder Stoppen des Cache"}, 
    
    {"ORACLE_WEBCACHE_IASINTERNALNAME_IPROP", 
      "Web Cache-Name in OPMN"}, 
    
    {"ORACLE_WEBCACHE_PROXYHOST_IPROP", 
      "Proxyhost-Override"}, 
    
    {"ORACLE_WEBCACHE_PROXYPORT_IPROP", 
      "Proxyport-Override"}, 
    
    {"ORACLE_WEBCACHE_SAVECOOKIES_IPROP", 
      "Cookies speichern?"}, 
    
    {"ORACLE_WEBCACHE_LOGFILEDIR_IPROP", 
      "Logdateiverzeichnis (f\u00fcr EUM)"}, 
    
    {"ORACLE_WEBCACHE_LOGFILENAME_IPROP", 
      "Logdateiname (f\u00fcr EUM)"}, 
    
    {"ORACLE_WEBCACHE_PAGEIDPARAMS_IPROP", 
      "Seite zur Identifizierung von Parametern (f\u00fcr EUM)"}, 
    
    {"ORACLE_WEBCACHE_OPTIONALPROPS_IPROP", 
      "Zus\u00e4tzliche optionale Eigenschaften (f\u00fcr EUM)"}, 
    
    //Response
    
    {"RESPONSE_STATUS_DOWN", 
      "Die Web Cache-Instanz ist heruntergefahren"}, 
    
    {"RESPONSE_STATUS_DOWN_CLEAR",
      "GEL\u00d6ST - Die Web Cache-Instanz ist hochgefahren"},

    //segment metrics
    //default
    {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_",
      "Der Cache belegt {0}% des zugewiesenen Speicherplatzes"},

    {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear",
      "GEL\u00d6ST - Der Cache belegt {0}% des zugewiesenen Speicherplatzes"},

    {"HIST__COMPUTED__HIT_RATE_",
      "{0}% von Anforderungen waren Cachetreffer"},

    {"HIST__COMPUTED__HIT_RATE__clear",
      "GEL\u00d6ST - {0}% von Anforderungen waren Cachetreffer"},

    {"HIST__COMPUTED__STALE_HIT_RATE_",
      "{0}% von Treffern waren veraltete Cachetreffer"},

    {"HIST__COMPUTED__STALE_HIT_RATE__clear",
      "GEL\u00d6ST - {0}% von Treffern waren veraltete Cachetreffer"},

    {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT",
      "Der Cache hat {0} Netzwerkfehler pro Sekunde ermittelt"},

    {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear",
      "GEL\u00d6ST - Der Cache hat {0} Netzwerkfehler pro Sekunde ermittelt"},

    {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT",
      "Der Cache hat {0} Seitenbestandteilfehler pro Sekunde ermittelt"},

    {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear",
      "GEL\u00d6ST - Der Cache hat {0} Seitenbestandteilfehler pro Sekunde ermittelt"},

    {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT",
      "Der Cache hat {0} Site Busy-Fehler pro Sekunde ermittelt"},

    {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear",
      "GEL\u00d6ST - Der Cache hat {0} Site Busy-Fehler pro Sekunde ermittelt"},

    {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT",
      "Der Cache hat {0} Invalidierungsanforderungen pro Sekunde ermittelt"},

    {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear",
      "GEL\u00d6ST - Der Cache hat {0} Invalidierungsanforderungen pro Sekunde ermittelt"},

    {"RESOURCEUSAGE_CPU_COMPONENT",
      "CPU-Auslastung betr\u00e4gt {0}%"},

    {"RESOURCEUSAGE_CPU_COMPONENT_clear",
      "GEL\u00d6ST - CPU-Auslastung betr\u00e4gt {0} %"},

    {"RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT",
      "Speicherauslastung betr\u00e4gt {0}%"},

    {"RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT_clear",
      "GEL\u00d6ST - Speicherauslastung betr\u00e4gt {0}%"},

    //webcache instance filter learn section non-enterprise
    {"LEARNED_METHOD_FILTER_RULES", 
      "Gelernte Regeln f\u00fcr Methodenfilter"}, 

    {"LEARNED_URL_FILTER_RULES", 
      "Gelernte Regeln f\u00fcr URL-Filter"}, 

    {"SERVER_NAME", 
      "Servername"}, 

    {"SITE_NAME", 
      "Site"}, 

    {"METHOD_NAME", 
      "Methode"}, 

    {"URL_EXPRESSION", 
      "URL-Ausdruck"}

  };
}
