/*
 * Supplies French text for Web Cache monitoring labels, alert messages and discovery property
 * names through the standard ResourceBundle lookup. The bundle class name ends in _fr, so
 * ResourceBundle.getBundle picks it for a French locale. Keys that have no entry here are then
 * looked up in the parent bundle that getBundle links in. The only shared state is the static
 * contents table, which getContents hands to ListResourceBundle. ListResourceBundle reads that
 * table into its own lookup map the first time a key is requested from an instance.
 */
package oracle.sysman.emas.rsc.webcache;

import java.util.ListResourceBundle;

/**
 * Declares no constructor and no logic of its own, so all lookup, key enumeration and parent
 * fallback come from ListResourceBundle. Entries are added or changed only by editing the contents
 * table. A caller asks for a value with getString or getObject using the key string, and gets a
 * MissingResourceException if neither this bundle nor any parent has that key.
 */
public class oracle_webcacheMsg_fr extends ListResourceBundle
{
  /**
   * Each row is a two-element pair: the key a caller passes to getString, then the French text.
   * ListResourceBundle throws a NullPointerException when it loads a row whose key or value is
   * null, so every row needs both. Values with {0}, {1} or {2} are patterns meant for
   * java.text.MessageFormat, which also turns a doubled apostrophe into one. For example,
   * formatting "L''alerte pour {0} a été effacée" with "CPU" gives "L'alerte pour CPU a été
   * effacée". Formatting "HIST__COMPUTED__HIT_RATE_" with 42 gives "42 % des demandes ont été
   * satisfaites dans le cache". Keys ending in _clear hold the matching "CLEARED - " text for
   * their base key.
   */
  static final Object[][] contents =
  { 
        {"EMAGENT_DEFAULT_MESSAGE", "La valeur de {0} est {1}"},

        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "La valeur de {0} pour {1} est {2}"},

        {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "L''alerte pour {0} a été effacée"},

        {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "L''alerte de {0} pour {1} a été effacée"},

        {"ORACLE_WEBCACHE_NAME", "Web Cache"},

        {"ResourceUsage", "Utilisation des ressources"},

        {"resource_cpu_component", "Utilisation de l'UC (%)"},

        {"resource_cpu_other", "Autres utilisations de l'UC (%)"},

        {"resource_cpu_idle", "Temps d'inactivité de l'UC (%)"},

        {"resource_memory_component", "Utilisation de la mémoire (Mo)"},

        {"resource_memoryPercentage_component", "Utilisation de la mémoire (%)"},

        {"resource_memory_other", "Autres utilisations de la mémoire (Mo)"},

        {"resource_memoryPercentage_other", "Autres utilisations de la mémoire (%)"},

        {"resource_memory_free", "Mémoire libre (Mo)"},

        {"resource_memoryPercentage_free", "Mémoire libre (%)"},

        {"resource_memory_total", "Mémoire totale (Mo)"},

        {"resource_upTime", "Temps d'activité (ms depuis la période)"},

        {"resource_startTime", "Heure de début (ms depuis la période)"},

        {"OVERVIEW", "Aperçu"},

        {"OVERVIEW__CLUSTERS__MEMBER_COUNT", "Nombre de clusters de caches"},

        {"OVERVIEW__CLUSTERS__NAME", "Nom du cluster de caches"},

        {"OVERVIEW__CLUSTERS__NUM_STATUS_UNKNOWN", "Membres de cluster avec statut inconnu, autres partitions exclues"},

        {"OVERVIEW__CLUSTERS__NUM_STATUS_UP", "Membres de cluster démarrés"},

        {"OVERVIEW__CLUSTERS__NUM_STATUS_DOWN", "Membres de cluster arrêtés"},

        {"OVERVIEW__CLUSTERS__NUM_STATUS_OTHER_PARTITION", "Membres de clusters dans d'autres partitions"},

        {"OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR", "Nombre total de serveurs d'origine"},

        {"OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR", "Serveurs d'origine démarrés"},

        {"OVERVIEW__HTTP_RESPONSE_TIME__RECENT_PER_SEC", "Temps de réponse HTTP en cours (par seconde)"},

        {"OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE", "Taille du cache en octets"},

        {"OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE", "Limite de taille de cache en octets"},

        {"OVERVIEW__OPEN_CONNECTIONS__CURRENT", "Connexions ouvertes"},

        {"OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC", "Demandes (par seconde)"},

        {"OVERVIEW__CACHED_DOC_COUNT__CURRENT", "Nombre de documents en mémoire cache"},

        {"OVERVIEW__HITS__RECENT_PER_SEC", "Succès récents (par seconde)"},

        {"OVERVIEW__ERRORS__RECENT_PER_SEC", "Erreurs (par seconde)"},

        {"OVERVIEW__XMLCOMPUTED__MBCACHESIZELIMIT", "Limite de taille de cache en Mo"},

        {"OVERVIEW__XMLCOMPUTED__MBCACHESIZE", "Taille de cache en Mo"},

        {"OVERVIEW__XMLCOMPUTED__HITRATE", "Taux de succès (% des demandes)"},

        {"OVERVIEW__XMLCOMPUTED__ERRORRATE", "Erreurs en cours (% des demandes)"},

        {"OVERVIEW__XMLCOMPUTED__SERVERSDOWN", "Serveurs d'origine arrêtés"},

        {"OVERVIEW__XMLCOMPUTED__CLUSTERMEMBERSUNKNOWNSTATUS", "Membres de cluster avec statut inconnu"},

        {"OVERVIEW__XMLCOMPUTED__MSRESPONSETIME", "Temps de réponse en cours (millisecondes)"},

        {"EFFICIENCY", "EFFICIENCY"},

        {"EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START", "Nombre total de demandes"},

        {"EFFICIENCY__HTTP_REQUESTS__MAX_PSSST", "Nombre maximal de demandes (par seconde)"},

        {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT", "Liste actuelle des tâches à traiter du serveur d'origine"},

        {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START", "Nombre maximal de tâches à traiter du serveur d'origine"},

        {"EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC", "Succès compressés en cours (par seconde)"},

        {"EFFICIENCY__COMPRESSED_HITS__AVG_PSSST", "Nombre moyen d'accès réussis compressés"},

        {"EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC", "Nombre en cours d'échecs compressés (par seconde)"},

        {"EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST", "Nombre moyen d'échecs compressés"},

        {"EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC", "En cours - Utilisés (Mo par seconde)"},

        {"EFFICIENCY__BYTES_SERVED__AVG_PSSST", "Moyenne - Utilisés (Mo par seconde)"},

        {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC", "En cours - Economisés par compression (Mo par seconde)"},

        {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST", "Moyenne - Economisés par compression (Mo par seconde)"},

        {"EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC", "Nombre en cours de derniers résultats (par seconde)"},

        {"EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST", "Nombre moyen de derniers résultats"},

        {"EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC", "Nombre en cours de résultats obsolètes (par seconde)"},

        {"EFFICIENCY__HITS__STALE_HITS__AVG_PSSST", "Nombre moyen de résultats obsolètes (par seconde)"},

      {"EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC", "Nombre en cours d'échecs pouvant être mis en mémoire cache (par seconde)"},

        {"EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST", "Nombre moyen d'échecs pouvant être mis en mémoire cache (par seconde)"},

        {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC", "Nombre en cours d'échecs ne pouvant pas être mis en mémoire cache (par seconde)"},

        {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST", "Nombre moyen d'échecs ne pouvant pas être mis en mémoire cache (par seconde)"},

        {"EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC", "Nombre en cours d'erreurs de réseau (par seconde)"},

        {"EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST", "Nombre moyen d'erreurs de réseau (par seconde)"},

        {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC", "Nombre en cours d'erreurs de site occupé (par seconde)"},

        {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST", "Nombre moyen d'erreurs de site occupé (par seconde)"},

        {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC", "Nombre en cours d'erreurs de page partielle (par seconde)"},

        {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST", "Nombre total d'erreurs de page partielle (par seconde)"},

        {"EFFICIENCY__REFRESHES__RECENT_PER_SEC", "Nombre de régénérations en cours (par seconde)"},

        {"EFFICIENCY__REFRESHES__AVG_PSSST", "Nombre moyen de régénérations (par seconde)"},

        {"EFFICIENCY__XMLCOMPUTED__ERRORSSUMRECENT", "Nombre d'erreurs en cours (par seconde)"},

        {"EFFICIENCY__XMLCOMPUTED__ERRORSSUMAVG", "Nombre moyen d'erreurs (par seconde)"},

        {"EFFICIENCY__XMLCOMPUTED__HITSSUMRECENT", "Nombre en cours de succès (par seconde)"},

        {"EFFICIENCY__XMLCOMPUTED__HITSSUMAVG", "Nombre moyen d'accès (par seconde)"},

        {"EFFICIENCY__XMLCOMPUTED__MISSESSUMRECENT", "Nombre en cours d'échecs (par seconde)"},

        {"EFFICIENCY__XMLCOMPUTED__MISSESSUMAVG", "Nombre moyen d'échecs (par seconde)"},

        {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMRECENT", "Nombre en cours de réponses compressées (par seconde)"},

        {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMAVG", "Nombre moyen de réponses compressées (par seconde)"},

        {"EFFICIENCY__XMLCOMPUTED__REQUESTSSUMRECENT", "Nombre en cours de demandes (par seconde)"},

        {"EFFICIENCY__XMLCOMPUTED__REQUESTSSUMAVG", "Nombre moyen de demandes (par seconde)"},

        {"EFFICIENCY__XMLCOMPUTED__HITSPERCENTREQS", "Succès en cours (% des demandes)"},

        {"EFFICIENCY__XMLCOMPUTED__FRESHHITSPERCENTREQS", "Derniers succès en cours (% des demandes)"},

        {"EFFICIENCY__XMLCOMPUTED__STALEHITSPERCENTREQS", "Succès obsolètes en cours (% des demandes)"},

        {"EFFICIENCY__XMLCOMPUTED__CACHEABLEMISSESPERCENTREQS", "Echecs pouvant être mis en mémoire cache en cours (% des demandes)"},

        {"EFFICIENCY__XMLCOMPUTED__NONCACHEABLEMISSESPERCENTREQS", "Echecs ne pouvant pas être mis en mémoire cache en cours (% des demandes)"},

        {"EFFICIENCY__XMLCOMPUTED__REFRESHESPERCENTREQS", "Régénérations en cours (% des demandes)"},

      {"EFFICIENCY__XMLCOMPUTED__MISSESSUMPERCENTREQS", "Echecs en cours (% des demandes)"},

        {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDHITSPERCENTREQS", "Accès réussis compressés en cours (% des demandes)"},

        {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDMISSESPERCENTREQS", "Echecs compressés en cours (% des demandes)"},

        {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMPERCENTREQS", "Réponses compressées en cours (% des demandes)"},

        {"EFFICIENCY__XMLCOMPUTED__ERRORSPERCENTREQS", "Erreurs en cours (% des demandes)"},

        {"EFFICIENCY__XMLCOMPUTED__NETWORKERRORSPERCENTREQS", "Erreurs de réseau en cours (% des demandes)"},

        {"EFFICIENCY__XMLCOMPUTED__SITEBUSYERRORSPERCENTREQS", "Erreurs de site occupé en cours (% des demandes)"},

        {"EFFICIENCY__XMLCOMPUTED__PARTIALPAGEERRORSPERCENTREQS", "Erreurs de page partielle en cours (% des demandes)"},

        {"EFFICIENCY__XMLCOMPUTED__MBSERVEDRECENT", "Mo traités en cours"},

        {"EFFICIENCY__XMLCOMPUTED__MBSERVEDAVG", "Moyenne des Mo traités"},

        {"EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONRECENT", "Mo économisés par compression en cours"},

        {"EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONAVG", "Moyenne des Mo économisés par compression"},

        {"ESI", "ESI"},

        {"ESI__HTTP_REQUESTS__RECENT_PER_SEC", "ESI__HTTP_REQUESTS__RECENT_PER_SEC"},

        {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC", "Exceptions ESI non interceptées en cours (par seconde)"},

        {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST", "Nombre total d'exceptions ESI non interceptées (par seconde)"},

        {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC", "Nombre de fois où le fragment ESI par défaut a été traité (par seconde)"},

        {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST", "Nombre total de fois où le fragment ESI par défaut a été traité (par seconde)"},

        {"ESI__XMLCOMPUTED__ESIUNCAUGHTEXCEPTIONSPERCENTREQS", "Exceptions ESI non interceptées en cours (% des demandes)"},

        {"ESI__XMLCOMPUTED__ESIDEFAULTFRAGMENTSERVEDPERCENTREQS", "Nombre de fois où le fragment ESI par défaut a été traité (% des demandes)"},

        {"SITES", "Sites"},

        {"SITES__SITE_LIST__SITE__NAME", "Sites"},

        {"TOP_PAGES", "TOP_PAGES"},

        {"TOP_PAGES__URL_STATS__URL__NAME", "URL"},

        {"TOP_PAGES__URL_STATS__URL__SCORE", "Classement"},

        {"TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE", "Règle de mise en mémoire cache"},

        {"TOP_PAGES__URL_STATS__URL__SIZE", "Taille (octets)"},

        {"TOP_PAGES__URL_STATS__URL__REASON", "TOP_PAGES__URL_STATS__URL__REASON"},

        {"TOP_PAGES__URL_STATS__URL__TYPE", "Type"},

        {"TOP_PAGES__URL_STATS__URL__COMPRESSED", "Compressé"},

        {"ALL_RULES", "ALL_RULES"},

        {"ALL_RULES__CACHEABILITY_RULES__RULE__INDEX", "Index de règles"},

        {"ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION", "Expression régulière de règle"},

        {"ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK", "Masque de site de la règle"},

        {"SERVERS", "SERVERS"},

        {"SERVERS_KEY", "SERVERS_KEY"},

        {"SERVERS__APPSRVR__HOSTNAME", "Nom du serveur"},

        {"SERVERS__APPSRVR__STATUS", "Démarré/Arrêté"},

        {"SERVERS__APPSRVR__PORT", "Port"},

        {"SERVERS__APPSRVR__IS_PROXY", "Serveur proxy"},

        {"SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC", "Demandes en cours (par seconde)"},

        {"SERVERS__APPSRVR__REQUESTS__AVG_PSSST", "Nombre moyen de demandes (par seconde)"},

        {"SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC", "Durée de traitement en cours (s)"},

        {"SERVERS__APPSRVR__LATENCY__MAX_PSSST", "Durée maximale de traitement"},

        {"SERVERS__APPSRVR__LATENCY__AVG_PSSST", "Durée moyenne de traitement (s)"},

        {"SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Demandes actives"},

        {"SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "Nombre maximal de demandes actives"},

        {"SERVER", "Serveurs d'origine"},

        {"SERVER_KEY", "SERVER_KEY"},

        {"SERVER__APPSRVR__HOSTNAME", "Nom d'hôte du serveur"},

        {"SERVER__APPSRVR__STATUS", "Démarré/Arrêté"},

        {"SERVER__APPSRVR__PORT", "Port du serveur"},

        {"SERVER__APPSRVR__IS_PROXY", "Serveur proxy"},

        {"SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE", "Secondes écoulées depuis le changement de statut"},

        {"SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC", "Demandes en cours (par seconde)"},

        {"SERVER__APPSRVR__REQUESTS__MAX_PSSST", "Nombre maximal de demandes (par seconde)"},

        {"SERVER__APPSRVR__REQUESTS__AVG_PSSST", "Nombre moyen de demandes (par seconde)"},

        {"SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START", "Nombre total de demandes"},

        {"SERVER__APPSRVR__LATENCY__RECENT_PER_SEC", "Durée de traitement en cours (s)"},

        {"SERVER__APPSRVR__LATENCY__MAX_PSSST", "Durée maximale de traitement (par seconde)"},

        {"SERVER__APPSRVR__LATENCY__AVG_PSSST", "Durée moyenne de traitement (par seconde)"},

        {"SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT", "Nombre de sessions liées en cours"},

        {"SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START", "Nombre maximal de sessions liées"},

        {"SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Demandes actives"},

        {"SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "Nombre maximal de demandes simultanées"},

        {"PID", "PID"},

        {"PID__PID__CACHE_PROCESS", "PID de processus Web Cache"},

        {"CACHE_START_TIME", "CACHE_START_TIME"},

        {"CACHE_START_TIME__TIME__CACHE_START_TIME", "CACHE_START_TIME__TIME__CACHE_START_TIME"},

        {"HIST", "Performances du cache"},

        {"HIST__CACHE_INFO__MAX_CACHE_SIZE", "Taille maximale de cache"},

        {"HIST__CACHE_INFO__ALLOCATED_MEM_SIZE", "Mémoire cache allouée"},

        {"HIST__HTTP_REQUESTS__TOTAL_SINCE_START", "Nombre total de demandes"},

        {"HIST__HITS__TOTAL_SINCE_START", "Nombre total de succès"},

        {"HIST__HITS__STALE_HITS__TOTAL_SINCE_START", "Nombre total de succès obsolètes"},

        {"HIST__MISSES__TOTAL_SINCE_START", "Nombre total d'échecs"},

        {"HIST__MISSES__NONCACHEABLE_MISSES__TOTAL_SINCE_START", "Nombre total d'échecs ne pouvant pas être mis en mémoire cache"},

        {"HIST__REFRESHES__TOTAL_SINCE_START", "Nombre total de régénérations"},

        {"HIST__BYTES_SERVED__TOTAL_SINCE_START", "Nombre total d'octets traités"},

      {"HIST__BYTES_SAVED_WITH_COMPRESSION__TOTAL_SINCE_START", "Nombre total d'octets économisés par la compression"},

        {"HIST__ERRORS__TOTAL_SINCE_START", "Nombre total d'erreurs"},

        {"HIST__ERRORS__NETWORK_ERRORS__TOTAL_SINCE_START", "Nombre total d'erreurs de réseau"},

        {"HIST__ERRORS__SITE_BUSY_ERRORS__TOTAL_SINCE_START", "Nombre total d'erreurs de site occupé"},

        {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__TOTAL_SINCE_START", "Nombre total d'erreurs de page partielle"},

        {"HIST__INVALIDATION_REQUESTS__TOTAL_SINCE_START", "Nombre total de demandes d'invalidation"},

        {"HIST__INVALIDATED_OBJECTS__TOTAL_SINCE_START", "Nombre total d'objets invalidés"},

        {"HIST__CACHED_DOC_SIZE__CURRENT", "Taille des documents mis en mémoire cache en octets"},

        {"HIST__CACHED_DOC_COUNT__CURRENT", "Nombre de documents mis en mémoire cache"},

        {"HIST__OPEN_CONNECTIONS__CURRENT", "Connexions ouvertes"},

        {"HIST__TIME__CACHE_START_TIME", "Heure de démarrage du cache"},

        {"HIST__HTTP_REQUESTS__DELTA", "Demandes - Delta"},

        {"HIST__HTTP_REQUESTS__THRPT", "Demandes par seconde"},

        {"HIST__HITS__DELTA", "Succès - Delta"},

        {"HIST__HITS__THRPT", "Taux de succès par seconde"},

        {"HIST__HITS__STALE_HITS__DELTA", "Succès obsolètes - Delta"},

        {"HIST__MISSES__DELTA", "Echecs - Delta"},

        {"HIST__MISSES__THRPT", "Echecs par seconde"},

        {"HIST__MISSES__NONCACHEABLE_MISSES__DELTA", "Echecs ne pouvant pas être mis en mémoire cache - Delta"},

        {"HIST__REFRESHES__DELTA", "Régénérations - Delta"},

        {"HIST__BYTES_SERVED__DELTA", "Octets traités - Delta"},

      {"HIST__BYTES_SAVED_WITH_COMPRESSION__DELTA", "Octets économisés par la compression - Delta"},

        {"HIST__ERRORS__DELTA", "Erreurs - Delta"},

        {"HIST__ERRORS__THRPT", "Nombre total d'erreurs par seconde"},

        {"HIST__ERRORS__CURRENT_THRUPUT_SNAME", "Erreurs par seconde"},

        {"HIST__ERRORS__NETWORK_ERRORS__DELTA", "Erreurs de réseau - Delta"},

        {"HIST__ERRORS__NETWORK_ERRORS__THRPT", "Erreurs de réseau par seconde"},

        {"HIST__ERRORS__SITE_BUSY_ERRORS__DELTA", "Erreurs de site occupé - Delta"},

        {"HIST__ERRORS__SITE_BUSY_ERRORS__THRPT", "Erreurs de site occupé par seconde"},

        {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__DELTA", "Erreurs de page partielle - Delta"},

        {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT", "Erreurs de page partielle par seconde"},

        {"HIST__INVALIDATION_REQUESTS__DELTA", "Demandes d'invalidation - Delta"},

        {"HIST__INVALIDATION_REQUESTS__THRPT", "Demandes d'invalidation par seconde"},

        {"HIST__INVALIDATED_OBJECTS__DELTA", "Nombre d'objets invalidés - Delta"},

        {"HIST__INVALIDATED_OBJECTS__THRPT", "Nombre d'objets invalidés par seconde"},

        {"HIST__COMPUTED__HIT_RATE", "Succès (% des demandes)"},

        {"HIST__COMPUTED__STALE_HIT_RATE", "Résultats obsolètes (% des demandes)"},

        {"HIST__COMPUTED__ACTUAL_MISSES", "Nombre total d'échecs"},

        {"HIST__COMPUTED__NONCACHEABLE_MISSES_RATE", "Echecs ne pouvant pas être mis en mémoire cache (% des demandes)"},

        {"HIST__COMPUTED__COMPRESSION_SAVINGS_RATE", "Gains dus à la compression (%)"},

        {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED", "Mémoire cache allouée (%)"},

        {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_SNAME", "Mémoire cache utilisée (%)"},

        {"HIST__COMPUTED__ERROR_RATE", "Erreurs (% des demandes)"},

        {"HIST__COMPUTED__REFRESH_RATE", "Régénérations (% des demandes)"},

        {"HIST__COMPUTED__MB_SERVED__THRPT", "Données traitées (Mo/seconde)"},

        {"HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_SNAME", "Données traitées (Mo/s)"},

        {"HIST__COMPUTED__ACTUAL_MISSES_RATE", "Nombre total d'échecs (% des demandes)"},

        {"HIST__COMPUTED__CACHABLE_MISSES_RATE", "Echecs pouvant être mis en mémoire cache (% des demandes)"},

        {"HIST__COMPUTED__WEBCACHE_START_TIME_MS", "Démarré depuis"},

        {"HIST__COMPUTED__CACHED_DOC_SIZE_MB", "Taille des documents mis en mémoire cache (Mo)"},

        {"SERVER_HIST", "Performances du serveur"},

        {"SERVER_HIST__APPSRVR__HOSTNAME", "Nom du serveur d'origine"},

        {"SERVER_HIST__APPSRVR__PORT", "Port"},

        {"SERVER_HIST__APPSRVR__STATUS", "Statut"},

        {"SERVER_HIST__APPSRVR__IS_PROXY", "Serveur proxy"},

        {"SERVER_HIST__APPSRVR__REQUESTS__TOTAL_SINCE_START", "Nombre total de demandes"},

        {"SERVER_HIST__APPSRVR__LATENCY__TOTAL_SINCE_START", "Temps total de traitement (secondes)"},

        {"SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Demandes actives"},

        {"SERVER_HIST__APPSRVR__REQUESTS__DELTA", "Demandes - Delta"},

        {"SERVER_HIST__APPSRVR__REQUESTS__THRPT", "Demandes par seconde"},

        {"SERVER_HIST__APPSRVR__LATENCY__DELTA", "Temps de traitement (secondes) - Delta"},

        {"SERVER_HIST__APPSRVR__LATENCY__THRPT", "Durée de traitement (secondes)"},

        {"ESI_HIST", "Erreurs ESI"},

        {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__TOTAL_SINCE_START", "Nombre total d'exceptions ESI non interceptées"},

        {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__TOTAL_SINCE_START", "Nombre total de fois où le fragment ESI par défaut a été traité"},

        {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__DELTA", "Exceptions ESI non interceptées par seconde - Delta"},

      {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT", "Exceptions ESI non interceptées par seconde"},

        {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__DELTA", "Nombre de traitements du fragment ESI par défaut, par seconde - Delta"},

        {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT", "Nombre de traitements du fragment ESI par défaut, par seconde"},

        {"CHRONOS_COLLECTION", "Collecte de la fonction Chronos"},

        {"CHRONOS_RUN", "Détails des performances Data Mining d'APM"},

  {"ORACLE_WEBCACHE_NO_LOG_LINES","Nombre de lignes de journal traitées"},
  {"ORACLE_WEBCACHE_NO_INVALID_LOG_LINES","Nombre de lignes de journal non valides"},
  {"ORACLE_WEBCACHE_NO_BEACON_LINES","Nombre de lignes de demande d'indicateur"},
  {"ORACLE_WEBCACHE_NO_COMPLETED_PAGES","Sortie - Pages terminées"},
  {"ORACLE_WEBCACHE_NO_INCOMPLETED_PAGES","Sortie - Pages non terminées"},
  {"ORACLE_WEBCACHE_NO_REQUESTS_RECVD","Sortie - Nombre total de demandes de page"},
  {"ORACLE_WEBCACHE_TOTAL_GIF_REQUESTS","Demandes GIF EUM - Total"},
  {"ORACLE_WEBCACHE_TOTAL_GIFS_IGNORE","Demandes GIF EUM - Aucune sortie attendue"},
  {"ORACLE_WEBCACHE_TOTAL_GIFS_NOPAGE","Demandes GIF EUM - Pages mises en mémoire cache par le navigateur Web"},
  {"ORACLE_WEBCACHE_TOTAL_GIFS_UNACCOUNTED","Demandes GIF EUM - Autre/Non comptabilisé"},
  {"ORACLE_WEBCACHE_START_RUN_TIME","Heure de début de l'exécution"},
  {"ORACLE_WEBCACHE_TOTAL_RUN_TIME","Temps total d'exécution (s)"},
  {"ORACLE_WEBCACHE_START_LOG_TIME","Heure de début du journal"},
  {"ORACLE_WEBCACHE_END_LOG_TIME","Heure de fin du journal"},
  {"ORACLE_WEBCACHE_CPU_USAGE_TIME","Temps d'utilisation de l'UC"},
  {"ORACLE_WEBCACHE_AVG_CPU_UTILIZATION","Utilisation moyenne de l'UC (%)"},

  {"Response","Réponse"},
  {"Response_Status","Réponse - Statut"},
  {"Response_Admin","Administration des réponses"},
  {"Response_Status_Admin","Statut du processus d'administration"},

        {"WEBCACHE_ESM", "Informations de sécurité WebCache"},

              {"WEBCACHE_TIMEDHOST","WebCache_timedHost"},

              {"SERVERNAME","ServerName"},

              {"NAME","Nom"},

              {"AVGLATENCY","AvgLatency.value"},

              {"LATENCY","Latency.value"},

              {"REQUEST","Request.value"},

              {"REQUESTFAILURE","RequestFailure.value"},

              {"PROCESS","Process.value"},

              {"WEBCACHE_NONTIMEDHOST","WebCache_nontimedHost"},

              {"LOAD","Load.value"},

              {"MAXLOAD","MaxLoad.value"},

              {"HOST","Host.value"},

              {"PORT","Port.value"},

              {"SESSIONS","Sessions.value"},

              {"STATE","State.value"},

              {"UPTIME","UpTime.value"},

              {"UPTIMEPCT","UpTimePct.value"},

              {"CAPACITY","Capacity.value"},

              {"WEBCACHE_CACHEABILITYRULE","WebCache_CacheabilityRule"},

              {"WXCACACHE304","wxcaCache304.value"},

              {"WXCACACHEHITERROR","wxcaCacheHitError.value"},

              {"WXCACACHEHITSUCCESS","wxcaCacheHitSuccess.value"},

              {"WXCACOMPRESSED","wxcaCompressed.value"},

              {"WXCAMATCHED","wxcaMatched.value"},

              {"WXCAOS304","wxcaOS304.value"},

              {"WXCAOSERROR","wxcaOSError.value"},

              {"WXCAOSSUCCESS","wxcaOSSuccess.value"},

              {"WXCARULENO","wxcaRuleNo.value"},

              {"WXCASITEID","wxcaSiteID.value"},

              {"WEBCACHE_CACHEABILITYGLOBALRULES","WebCache_CacheabilityGlobalRules"},

              {"WXCASITENAME","wxcaSiteName.value"},

              {"WXCARULENAME","wxcaRuleName.value"},

              {"WEBCACHE_REQUESTFILTER_CIP","WebCache_RequestFilter_CIP"},

              {"WXRFSITEID","wxrfSiteID.value"},

              {"WXRFSITENAME","wxrfSiteName.value"},

              {"WXRFALLOWBYTHISRFRULE","wxrfAllowByThisRFRule.value"},

              {"WXRFALLOWCACHEHITERROR","wxrfAllowCacheHitError.value"},

              {"WXRFALLOWCACHEHITSUCCESS","wxrfAllowCacheHitSuccess.value"},

              {"WXRFALLOWOSERROR","wxrfAllowOSError.value"},

              {"WXRFALLOWOSSUCCESS","wxrfAllowOSSuccess.value"},

              {"WXRFDENYBYOTHERRFRULE","wxrfDenyByOtherRFRule.value"},

              {"WXRFDENYBYTHISRFRULE","wxrfDenyByThisRFRule.value"},

              {"WXRFMATCHED","wxrfMatched.value"},

              {"WXRFRULENO","wxrfRuleNo.value"},

              {"WXRFRULENAME","wxrfRuleName.value"},

              {"WEBCACHE_REQUESTFILTER_SIP","WebCache_RequestFilter_SIP"},

              {"WEBCACHE_REQUESTFILTER_URL","WebCache_RequestFilter_URL"},

              {"WEBCACHE_REQUESTFILTER_METHOD","WebCache_RequestFilter_METHOD"},

              {"RULENAME","RuleName"},

              {"WEBCACHE_REQUESTFILTER_FORMAT","WebCache_RequestFilter_FORMAT"},

              {"WEBCACHE_REQUESTFILTER_HEADERS","WebCache_RequestFilter_HEADERS"},

              {"WEBCACHE_REQUESTFILTER_QS","WebCache_RequestFilter_QS"},

              {"WEBCACHE_CACHEABILITYRULE_BY_INSTANCE","WebCache_CacheabilityRule_By_Instance"},

              {"MISSRATE","missRate"},
              {"HITRATE","hitRate"},

              {"NONTIMEDAGGSITESTATS","nontimedAggSiteStats"},

              {"CACHEALLDOCCOUNT","CacheAllDocCount.value"},

              {"CACHEDOCCOUNT","CacheDocCount.value"},

              {"CACHEREDIRECTIONDOCCOUNT","CacheRedirectionDocCount.value"},

              {"CACHESIZE","CacheSize.value"},

              {"CACHEVALIDATIONDOCCOUNT","CacheValidationDocCount.value"},

              {"CACHEVALIDATIONVERSIONCOUNT","CacheValidationVersionCount.value"},

              {"CACHEABLEMISSCOUNT","CacheableMissCount.value"},

              {"LBFOSESSIONCOUNT","LbfoSessionCount.value"},

              {"OPENCONNECTIONCOUNT","OpenConnectionCount.value"},

              {"OSREQBACKLOG","OsReqBacklog.value"},

              {"OWVVALIDATIONCOUNT","OwvValidationCount.value"},

              {"UNIT","Unité"},

              {"TIMEDAGGSITESTATS","timedAggSiteStats"},

              {"BYTESSAVEDWITHCOMPRESSION","BytesSavedWithCompression.value"},

              {"BYTESWRITTEN","BytesWritten.value"},

              {"DEMANDCACHEABLEMISS","DemandCacheableMiss.value"},

              {"DEMANDNONCACHEABLEMISS","DemandNonCacheableMiss.value"},

              {"ESIDEFAULTFRAGMENTSERVED","EsiDefaultFragmentServed.value"},

              {"ESIUNCAUGHTEXCEPTIONS","EsiUncaughtExceptions.value"},

              {"HTTPCLIENTREQUEST","HttpClientRequest.value"},

              {"HTTPREQUEST","HttpRequest.value"},

              {"HTTPRESPONSETIME","HttpResponseTime.value"},

              {"INVALIDATEDOBJNUM","InvalidatedObjNum.value"},

              {"INVALIDATIONNUM","InvalidationNum.value"},

              {"NETWORKERRORAPOLOGY","NetworkErrorApology.value"},

              {"NONCACHEABLEOWNERUNKNOWN","NonCacheableOwnerUnknown.value"},

              {"OWNEDCACHEABLEMISSTOCLIENT","OwnedCacheableMissToClient.value"},

              {"OWNEDCACHEABLEMISSTOPEER","OwnedCacheableMissToPeer.value"},

              {"OWNEDNONCACHEABLEMISSTOCLIENT","OwnedNonCacheableMissToClient.value"},

              {"OWNEDNONCACHEABLEMISSTOPEER","OwnedNonCacheableMissToPeer.value"},

              {"OWVACCESSDENIED","OWVAccessDenied.value"},

              {"OWVVALIDATED","OWVValidated.value"},

              {"PARTIALPAGEERRORAPOLOGY","PartialPageErrorApology.value"},

              {"SERVEFRESHFROMDEMAND","ServeFreshFromDemand.value"},

              {"SERVEFRESHFROMOWNEDTOCLIENT","ServeFreshFromOwnedToClient.value"},

              {"SERVEFRESHFROMOWNEDTOPEER","ServeFreshFromOwnedToPeer.value"},

              {"SERVEHITCOMPRESSED","ServeHitCompressed.value"},

              {"SERVEMISSCOMPRESSED","ServeMissCompressed.value"},

              {"SERVESTALEFROMDEMAND","ServeStaleFromDemand.value"},

              {"SERVESTALEFROMOWNEDTOCLIENT","ServeStaleFromOwnedToClient.value"},

              {"SERVESTALEFROMOWNEDTOPEER","ServeStaleFromOwnedToPeer.value"},

              {"SITEBUSYAPOLOGY","SiteBusyApology.value"},

              {"SYNCOSUPDATE","SyncOsUpdate.value"},

{"WC_INSTANCE", "Performances par instance WebCache"},

{"WC_INSTANCE_NAME", "Instance"},

{"WC_INSTANCE_RESPONSE_TIME", "Temps de traitement des demandes (millisecondes)"},

{"WC_INSTANCE_THROUGHPUT", "Débit des demandes (par seconde)"},

{"WC_SITE_PERFORMANCE", "Performances de chaque site avec récapitulatif"},

{"WC_SITE_NAME", "Site"},

{"WC_OPEN_CONNECTIONS", "Connexions actuellement ouvertes"},

{"WC_REQUESTS_SERVED", "Nombre total de demandes traitées"},

{"WC_REQUESTS_SERVED_DELTA", "Nombre de demandes traitées au cours des 5 dernières minutes"},

{"WC_OBJECTS_CACHED", "Nombre de mises en mémoire cache"},

{"WC_CACHE_SIZE", "Taille du cache"},

{"WC_HIT_RATE", "Taux de succès (%)"},

{"WC_HIT_RATE_DELTA", "Taux de succès au cours des 5 dernières minutes (%)"},

{"WC_REQUESTS_DENIED", "Nombre total de demandes refusées"},

{"WC_REQUESTS_DENIED_DELTA", "Demandes refusées au cours des 5 dernières minutes"},

{"WC_BYTES_SAVED", "Nombre total d'octets économisés par la compression"},

{"WC_BYTES_SAVED_DELTA", "Octets économisés par la compression au cours des 5 dernières minutes"},

{"WC_ERROR_PAGES_SERVED", "Nombre total de pages d'erreur traitées"},

{"WC_ERROR_PAGES_SERVED_DELTA", "Pages d'erreur traitées au cours des 5 dernières minutes"},

    /********************************** discovery model labels **************************************/

    {"ORACLE_WEBCACHE_VERSION_IPROP", "Version du serveur Web Cache"},

    {"OBJECT_NAME_PROP", "Nom d'objet"},

    {"FARM_TOPOLOGY_NODE_ID_PROP", "ID de noeud de topologie de groupe d'instances"},

    {"MAS_ORACLE_HOME_PROP", "Répertoire de base Oracle MAS"},

    {"MAS_VERSION_PROP", "Version MAS"},

    {"MAS_FARM_GUID_PROP", "GUID de groupe d'instances MAS"},

    {"CANONICAL_PATH_PROP", "Chemin canonique"},

    {"ORACLE_INSTANCE_PROP", "Instance Oracle"},

    {"SERVER_NAMES", "Noms de serveur"},

    {"ORACLE_WEBCACHE_HTTPMACHINE_IPROP", "Nom de l'ordinateur ou \"localhost\""},

    {"ORACLE_WEBCACHE_HTTPMACHINEFORINVOKINGADMIN_IPROP", "Nom de l'ordinateur pour l'appel de l'interface d'administration"},

    {"ORACLE_WEBCACHE_ORACLEHOME_IPROP", "Emplacement du répertoire de base Oracle"},

    {"ORACLEINSTANCE_IPROP", "Chemin de l'instance Oracle"},

    {"MAS_ORACLEINSTANCELABEL", "Répertoire de base d'instance Oracle MAS"},

    {"ORACLE_WEBCACHE_ADMINPORT_IPROP", "Port d'appel de l'interface d'administration"},

    {"ORACLE_WEBCACHE_MONITORPORT_IPROP", "Port de statistiques"},

    {"ORACLE_WEBCACHE_HTTPPROTOCOL_IPROP", "Protocole"},

    {"ORACLE_WEBCACHE_HTTPPATH_IPROP", "Nom du fichier de mesure des réponses"},

    {"ORACLE_WEBCACHE_HTTPQUERY_IPROP", "Paramètre de requête de mesure des réponses"},

    {"ORACLE_WEBCACHE_AUTHPWD_IPROP", "Mot de passe d'administration de Web Cache"},

    {"ORACLE_WEBCACHE_AUTHREALM_IPROP", "Domaine d'autorisation Web Cache"},

    {"ORACLE_WEBCACHE_AUTHUSER_IPROP", "Nom utilisateur d'administration de Web Cache" },

    {"ORACLE_WEBCACHE_CONTROLFILE_IPROP", "Fichier de contrôle Web Cache pour le démarrage et l'arrêt du cache"},

    {"ORACLE_WEBCACHE_IASINTERNALNAME_IPROP", "Nom Web Cache dans OPMN"},

    {"ORACLE_WEBCACHE_PROXYHOST_IPROP", "Remplacement de l'hôte proxy"},

    {"ORACLE_WEBCACHE_PROXYPORT_IPROP", "Remplacement du port proxy"},

    {"ORACLE_WEBCACHE_SAVECOOKIES_IPROP", "Enregistrer les cookies ?"},

    {"ORACLE_WEBCACHE_LOGFILEDIR_IPROP", "Répertoire de fichiers journaux (pour EUM)" },

    {"ORACLE_WEBCACHE_LOGFILENAME_IPROP", "Nom de fichier journal (pour EUM)"},

    {"ORACLE_WEBCACHE_PAGEIDPARAMS_IPROP", "Paramètres d'identification de la page (pour EUM)"},

    {"ORACLE_WEBCACHE_OPTIONALPROPS_IPROP", "Autres propriétés optionnelles (pour EUM)"},
    {"oracle_webcache_iasComponentId_iprop", "Nom de composant IAS de l'instance Web Cache dans OPMN"},


    /********************************** end of discovery model labels **************************************/

        {"RESPONSE_STATUS_DOWN", "L'instance Web Cache est arrêtée"},
        {"RESPONSE_STATUS_DOWN_CLEAR", "CLEARED - L'instance Web Cache est démarrée"},

        {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_",
        "Le cache utilise {0} % de la mémoire allouée"},

        {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear",
        "CLEARED - Le cache utilise {0} % de la mémoire allouée"},

        {"HIST__COMPUTED__HIT_RATE_",
        "{0} % des demandes ont été satisfaites dans le cache"},

        {"HIST__COMPUTED__HIT_RATE__clear",
        "CLEARED - {0} % des demandes ont été satisfaites dans le cache"},

        {"HIST__COMPUTED__STALE_HIT_RATE_",
        "{0} % des résultats obtenus dans le cache étaient obsolètes"},

        {"HIST__COMPUTED__STALE_HIT_RATE__clear",
        "CLEARED - {0} % des résultats obtenus dans le cache étaient obsolètes"},

        {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT",
               "Le cache a détecté {0} erreurs de réseau par seconde"},

        {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear",
               "CLEARED - Le cache a détecté {0} erreurs de réseau par seconde"},

        {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT",
               "Le cache a détecté {0} erreurs de page partielle par seconde"},

        {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear",
               "CLEARED - Le cache a détecté {0} erreurs de page partielle par seconde"},

        {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT",
               "Le cache a détecté {0} erreurs de site occupé par seconde"},

        {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear",
               "CLEARED - Le cache a détecté {0} erreurs de site occupé par seconde"},

        {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT",
               "Le cache a détecté {0} demandes d''invalidation par seconde"},

        {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear",
               "CLEARED - Le cache a détecté {0} demandes d''invalidation par seconde"},

        {"RESOURCEUSAGE_CPU_COMPONENT",
               "Utilisation de l''UC : {0} %"},

        {"RESOURCEUSAGE_CPU_COMPONENT_clear",
               "CLEARED - Utilisation de l''UC : {0} %"},

        {"RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT",
               "Utilisation de la mémoire : {0} %"},

        {"RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT_clear",
               "CLEARED - Utilisation de la mémoire : {0} %"},

        {"ConfigObjectNameLabel","Nom d'objet de configuration"},

        {"CREDS_WEBCACHE","Informations d'identification d'administration" },
        {"CREDS_WEBCACHE_AUTHUSER","Utilisateur d'administration" },
        {"CREDS_WEBCACHE_AUTHPWD","Mot de passe d'administration" },
        {"CREDS_WEBCACHE_REALM","Domaine d'administration" },
        {"CREDS_WEBCACHE_MON","Informations d'identification de surveillance" },

        {"EMTARGETTYPE","Type de cible EM" },
    	{"PROXYMBEANOBJECTNAME","Nom de MBean proxy"},
    	{"COMPVERSION","Version du composant"},
    	{"OPMNMBEANNAME","Nom de MBean OPMN"},
    	{"MONMODE","Mode de surveillance"},

        {"ADMIN_RESPONSE_STATUS_DOWN", "Le processus d'administration Web Cache est arrêté"},

        {"ADMIN_RESPONSE_STATUS_DOWN_CLEAR", "CLEARED - Le processus d'administration Web Cache est démarré"},

        {"CONFIG_FILES_LOCATION","Emplacement des fichiers de configuration"},
};
    /**
     * Returns the shared static table itself, not a copy, so every instance of this bundle reads
     * the same array. ListResourceBundle calls this method once per instance, when it first builds
     * its lookup map, and it does not call it again. A change made to the array after that point
     * does not reach an instance that has already loaded. It does reach any instance that loads
     * later. With an empty table, every lookup would go straight to the parent bundle.
     */
    @Override
    public Object[][] getContents() { return contents; }



}
