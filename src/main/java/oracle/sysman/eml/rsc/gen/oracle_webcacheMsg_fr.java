/*
 * Supplies French display text for a fixed set of string keys by handing a two-column table to the
 * standard ListResourceBundle lookup machinery. The static table holds the data, and getContents
 * is the single hook through which the superclass reads it. Callers never touch the table
 * directly: they look up a key such as "SERVER__APPSRVR__PORT" through ResourceBundle methods and
 * get the French value back ("Port du serveur"). Some values are plain labels, while others carry
 * numbered placeholders like {0} that are filled in by message formatting after lookup.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Follows the ResourceBundle naming convention: the _fr suffix makes ResourceBundle.getBundle
 * choose this class for a French locale when asked for the base name
 * oracle.sysman.eml.rsc.gen.oracle_webcacheMsg. Lookups are exact, case-sensitive string matches
 * on the keys in contents. A key that is not in the table is passed up the bundle's parent chain
 * under the standard ResourceBundle rules, and a MissingResourceException is raised only if no
 * bundle in that chain has the key. Because the class is public and has the implicit no-argument
 * constructor, the bundle loader can instantiate it by reflection.
 */
public class oracle_webcacheMsg_fr extends ListResourceBundle
{
  static final Object[][] contents = 
  {
    {
    "EMAGENT_DEFAULT_MESSAGE","La valeur de {0} est {1}"
    },

    {
       "EMAGENT_DEFAULT_MESSAGE_WITH_KEY","La valeur de {0} pour {1} est {2}"
    },
    
    {
    "oracle_webcache_name" , "Web Cache"
    },
    { 
    "oracle_webcache_version_iprop" , "Version du serveur Web Cache"
    },
    { 
    "oracle_webcache_HTTPMachine_iprop" , "Nom de l\'ordinateur ou \"localhost\""
    },
    { 
    "oracle_webcache_HTTPMachineForInvokingAdmin_iprop" , "Nom de l\'ordinateur pour l\'appel de l\'interface d\'administration"
    },
    { 
    "oracle_webcache_OracleHome_iprop" , "Emplacement du répertoire de base Oracle"
    },
    { 
    "oracle_webcache_AdminPort_iprop" , "Port d\'appel de l\'interface d\'administration"
    },
    { 
    "oracle_webcache_MonitorPort_iprop" , "Port de statistiques"
    },
    { 
    "oracle_webcache_HTTPProtocol_iprop" , "Protocole"
    },
    { 
    "oracle_webcache_HTTPPath_iprop" , "Nom du fichier de mesure des réponses"
    },
    { 
    "oracle_webcache_HTTPQuery_iprop" , "Paramètre de requête de mesure des réponses"
    },
    
    { 
    "oracle_webcache_authpwd_iprop", "Mot de passe d\'administration de Web Cache"
    },
    { 
    "oracle_webcache_authrealm_iprop", "Domaine d\'autorisation Web Cache"
    },
    { 
    "oracle_webcache_authuser_iprop", "Nom utilisateur d\'administration de Web Cache"
    },
    { 
    "oracle_webcache_controlFile_iprop", "Fichier de contrôle Web Cache pour le démarrage et l\'arrêt du cache"
    },
    { 
    "oracle_webcache_iasInternalName_iprop", "Nom Web Cache dans OPMN"
    },
    { 
    "oracle_webcache_proxyHost_iprop", "Remplacement de l\'hôte proxy"
    },
    { 
    "oracle_webcache_proxyPort_iprop", "Remplacement du port proxy"
    },
    { 
    "oracle_webcache_savecookies_iprop", "Enregistrer les cookies ?"
    },
    { 
    "oracle_webcache_logFileDir_iprop", "Répertoire de fichiers journaux (pour EUM)"
    },
    { 
    "oracle_webcache_logFileName_iprop", "Nom de fichier journal (pour EUM)"
    },
    { 
    "oracle_webcache_pageidparams_iprop", "Paramètres d\'identification de la page (pour EUM)"
    },
    { 
    "oracle_webcache_optionalProps_iprop", "Autres propriétés facultatives (pour EUM)"
    },
    {  
    "chronos_collection" , "Collecte de la fonction Chronos" 
    },
    {  
    "chronos_run" , "Détails des performances Data Mining d\'APM" 
    },
    {  
    "oracle_webcache_NO_LOG_LINES" , "Nombre de lignes de journal traitées" 
    },
    {  
    "oracle_webcache_NO_INVALID_LOG_LINES" , "Nombre de lignes de journal non valides" 
    },
    {  
    "oracle_webcache_NO_BEACON_LINES" , "Nombre de lignes de demande d\'indicateur" 
    },
    {  
    "oracle_webcache_NO_COMPLETED_PAGES" , "Sortie - Pages terminées" 
    },
    {  
    "oracle_webcache_NO_INCOMPLETED_PAGES" , "Sortie - Pages non terminées" 
    },
    {  
    "oracle_webcache_NO_REQUESTS_OUTPUT" , "Sortie - Nombre total de demandes de page" 
    },
    {  
    "oracle_webcache_TOTAL_GIF_REQUESTS" , "Demandes GIF EUM - Total" 
    },
    {  
    "oracle_webcache_TOTAL_GIFS_IGNORE" , "Demandes GIF EUM - Aucune sortie attendue" 
    },
    {  
    "oracle_webcache_TOTAL_GIFS_NOPAGE" , "Demandes GIF EUM - Pages mises en mémoire cache par le navigateur Web" 
    },
    {  
    "oracle_webcache_TOTAL_GIFS_UNACCOUNTED" , "Demandes GIF EUM - Autre/Non comptabilisé" 
    },
    {  
    "oracle_webcache_START_RUN_TIME" , "Heure de début de l\'exécution" 
    },
    {  
    "oracle_webcache_START_LOG_TIME" , "Heure de début du journal" 
    },
    {  
    "oracle_webcache_END_LOG_TIME" , "Heure de fin du journal" 
    },
    {  
    "oracle_webcache_CPU_USAGE_TIME" , "Durée d\'utilisation de l\'UC" 
    },
    {  
    "oracle_webcache_TOTAL_RUN_TIME" , "Durée totale d\'exécution (s)" 
    },
    {  
    "oracle_webcache_AVG_CPU_UTILIZATION" , "Valeur moyenne d\'utilisation de l\'UC (%)" 
    },
   
    {  
    "oracle_webcache_NO_OUTPUT_LINES" ,  "obsolète" 
    },
   
    {  
    "oracle_webcache_NO_OUTPUT_PAGES" , "obsolète" 
    },
    {  
    "oracle_webcache_TOTAL_NO_PAGES" , "obsolète" 
    },
    {  
    "oracle_webcache_END_RUN_TIME" ,  "obsolète" 
    },
    {  
    "OVERVIEW" , "Aperçu" 
    },
    {  
    "OVERVIEW__CLUSTERS__MEMBER_COUNT" , "Nombre de clusters de caches" 
    },
    {  
    "OVERVIEW__CLUSTERS__NAME" , "Nom du cluster de caches" 
    },
    {  
    "OVERVIEW__CLUSTERS__NUM_STATUS_UP" , "Membres de cluster démarrés" 
    },
    {  
    "OVERVIEW__CLUSTERS__NUM_STATUS_DOWN" , "Membres de cluster arrêtés" 
    },
    {  
    "OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR" , "Nombre total de serveurs d\'origine" 
    },
    {  
    "OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR" , "Serveurs d\'origine démarrés" 
    },
    {  
    "OVERVIEW__OPEN_CONNECTIONS__CURRENT" , "Connexions ouvertes" 
    },
    {  
    "OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC" , "Demandes (par seconde)" 
    },
    {  
    "OVERVIEW__CACHED_DOC_COUNT__CURRENT" , "Nombre de documents en mémoire cache" 
    },
    {  
    "OVERVIEW__HITS__RECENT_PER_SEC" , "Succès récents (par seconde)" 
    },
    {  
    "OVERVIEW__ERRORS__RECENT_PER_SEC" , "Erreurs (par seconde)" 
    },
      
    {  
    "OVERVIEW__XMLCOMPUTED__MBCacheSizeLimit" , "Limite de taille de cache en Mo" 
    },

    {  
    "OVERVIEW__XMLCOMPUTED__MBCacheSize" , "Taille de cache en Mo" 
    },
      
    {  
    "OVERVIEW__XMLCOMPUTED__HitRate" , "Taux de succès (% des demandes)" 
    },
    {  
    "OVERVIEW__XMLCOMPUTED__ErrorRate" , "Erreurs en cours (% des demandes)" 
    },
   
    {  
    "OVERVIEW__XMLCOMPUTED__ServersDown" , "Serveurs d\'origine arrêtés" 
    },
   
    {  
    "OVERVIEW__XMLCOMPUTED__ClusterMembersUnknownStatus" , "Statut de membres de cluster inconnu" 
    },
      
    {  
    "OVERVIEW__XMLCOMPUTED__MSResponseTime" , "Temps de réponse en cours (millisecondes)" 
    },
      
    { 
    "EFFICIENCY" , "EFFICIENCY" 
    },
    {  
    "EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START" , "Nombre total de demandes" 
    },
    {  
    "EFFICIENCY__HTTP_REQUESTS__MAX_PSSST" , "Nombre maximal de demandes (par seconde)" 
    },
    {  
    "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT" , "Liste actuelle des tâches à traiter du serveur d\'origine" 
    },
    {  
    "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START" , "Nombre maximal de tâches à traiter du serveur d\'origine" 
    },
    {  
    "EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC" , "Succès compressés en cours (par seconde)" 
    },
    {  
    "EFFICIENCY__COMPRESSED_HITS__AVG_PSSST" , "Nombre moyen d\'accès réussis compressés" 
    },
    {  
    "EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC" , "Nombre en cours d\'échecs compressés (par seconde)" 
    },
    {  
    "EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST" , "Nombre moyen d\'échecs compressés" 
    },
    {  
    "EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC" , "En cours - Utilisés (Mo par seconde)" 
    },
    {  
    "EFFICIENCY__BYTES_SERVED__AVG_PSSST" , "Moyenne - Utilisés (Mo par seconde)" 
    },
    {  
    "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC" , "En cours - Economisés par compression (Mo par seconde)" 
    },
    {  
    "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST" , "Moyenne - Economisés par compression (Mo par seconde)" 
    },
    {  
    "EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC" , "Nombre en cours de derniers résultats (par seconde)" 
    },
    {  
    "EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST" , "Nombre moyen de derniers résultats" 
    },
    {  
    "EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC" , "Nombre en cours de résultats obsolètes (par seconde)" 
    },
    {  
    "EFFICIENCY__HITS__STALE_HITS__AVG_PSSST" , "Nombre moyen de résultats obsolètes (par seconde)" 
    },
    {  
    "EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC" , "Nombre en cours d\'échecs pouvant être mis en mémoire cache (par seconde)" 
    },
    {  
    "EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST" , "Nombre moyen d\'échecs pouvant être mis en mémoire cache (par seconde)" 
    },
    {  
    "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC" , "Nombre en cours d\'échecs ne pouvant pas être mis en mémoire cache (par seconde)" 
    },
    {  
    "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST" , "Nombre moyen d\'échecs ne pouvant pas être mis en mémoire cache (par seconde)" 
    },
    {  
    "EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC" , "Nombre en cours d\'erreurs de réseau (par seconde)" 
    },
    {  
    "EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST" , "Nombre moyen d\'erreurs de réseau (par seconde)" 
    },
    {  
    "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC" , "Nombre en cours d\'erreurs de site occupé (par seconde)" 
    },
    {  
    "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST" , "Nombre moyen d\'erreurs de site occupé (par seconde)" 
    },
    {  
    "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC" , "Nombre en cours d\'erreurs de page partielle (par seconde)" 
    },
    {  
    "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST" , "Nombre total d\'erreurs de page partielle (par seconde)" 
    },
    {  
    "EFFICIENCY__REFRESHES__RECENT_PER_SEC" , "Nombre de régénérations en cours (par seconde)" 
    },
    {  
    "EFFICIENCY__REFRESHES__AVG_PSSST" , "Nombre moyen de régénérations (par seconde)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__ErrorsSumRecent" , "Nombre d\'erreurs (par seconde)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__ErrorsSumAvg" , "Nombre moyen d\'erreurs (par seconde)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__HitsSumRecent" , "Nombre de succès en cours (par seconde)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__HitsSumAvg" , "Nombre moyen d\'accès (par seconde)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__MissesSumRecent" , "Nombre d\'échecs en cours (par seconde)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__MissesSumAvg" , "Nombre moyen d\'échecs (par seconde)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__CompressedSumRecent" , "Nombre en cours de réponses compressées (par seconde)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__CompressedSumAvg" , "Nombre moyen de réponses compressées (par seconde)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__RequestsSumRecent" , "Nombre de demandes en cours (par seconde)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__RequestsSumAvg" , "Nombre moyen de demandes (par seconde)" 
    },
      
    {  
    "EFFICIENCY__XMLCOMPUTED__HitsPerCentReqs" , "Succès en cours (% des demandes)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__FreshHitsPerCentReqs" , "Derniers succès en cours (% des demandes)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__StaleHitsPerCentReqs" , "Succès obsolètes en cours (% des demandes)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__CacheableMissesPerCentReqs" , "Echecs pouvant être mis en mémoire cache en cours (% des demandes)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__NoncacheableMissesPerCentReqs" , "Echecs ne pouvant pas être mis en mémoire cache en cours (% des demandes)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__RefreshesPerCentReqs" , "Régénérations en cours (% des demandes)" 
    },
      
    {  
    "EFFICIENCY__XMLCOMPUTED__MissesSumPerCentReqs" , "Echecs en cours (% des demandes)" 
    },
      
    {  
    "EFFICIENCY__XMLCOMPUTED__CompressedHitsPerCentReqs" , "Succès compressés en cours (% des demandes)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__CompressedMissesPerCentReqs" , "Echecs compressés en cours (% des demandes)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__CompressedSumPerCentReqs" , "Réponses compressées en cours (% des demandes)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__ErrorsPerCentReqs" , "Erreurs en cours (% des demandes)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__NetworkErrorsPerCentReqs" , "Erreurs de réseau en cours (% des demandes)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__SiteBusyErrorsPerCentReqs" , "Erreurs de site occupé en cours (% des demandes)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__PartialPageErrorsPerCentReqs" , "Erreurs de page partielle en cours (% des demandes)" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__MBServedRecent" , "Mo traités en cours" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__MBServedAvg" , "Moyenne des Mo traités" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionRecent" , "Mo économisés par compression en cours" 
    },
    {  
    "EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionAvg" , "Moyenne des Mo économisés par compression" 
    },
      
      
    {  
    "ESI" , "ESI" 
    },
    {  
    "ESI__HTTP_REQUESTS__RECENT_PER_SEC" , "ESI__HTTP_REQUESTS__RECENT_PER_SEC" 
    },
       
    {  
    "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC" , "Exceptions ESI non interceptées en cours (par seconde)" 
    },
    {  
    "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST" , "Nombre total d\'exceptions ESI non interceptées (par seconde)" 
    },
    {  
    "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC" , "Nombre de fois où le fragment ESI par défaut a été traité (par seconde)" 
    },
    {  
    "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST" , "Nombre total de fois où le fragment ESI par défaut a été traité (par seconde)" 
    },
    
    {  
    "ESI__XMLCOMPUTED__ESIUncaughtExceptionsPerCentReqs" , "Exceptions ESI non interceptées en cours (% des demandes)" 
    },
    {  
    "ESI__XMLCOMPUTED__ESIDefaultFragmentServedPerCentReqs" , "Nombre de fois où le fragment ESI par défaut a été traité (% des demandes)" 
    },
   
    {  
    "SITES" , "Sites" 
    },
    {  
    "SITES__SITE_LIST__SITE__NAME" , "Sites" 
    },
    {  
    "TOP_PAGES" , "TOP_PAGES" 
    },
    {  
    "TOP_PAGES__URL_STATS__URL__NAME" , "URL" 
    },
    {  
    "TOP_PAGES__URL_STATS__URL__SCORE" , "Classement" 
    },
    {  
    "TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE" , "Règle de mise en mémoire cache" 
    },
    {  
    "TOP_PAGES__URL_STATS__URL__SIZE" , "Taille (octets)" 
    },
    
    {  
    "TOP_PAGES__URL_STATS__URL__REASON" , "TOP_PAGES__URL_STATS__URL__REASON" 
    },
   
    {  
    "TOP_PAGES__URL_STATS__URL__TYPE" , "Type" 
    },
    {  
    "TOP_PAGES__URL_STATS__URL__COMPRESSED" , "Compressé" 
    },
    {  
    "SERVER" , "Serveurs d\'origine" 
    },
    {  
    "SERVER_KEY" , "SERVER_KEY" 
    },
    {  
    "SERVER__APPSRVR__HOSTNAME" , "Nom d\'hôte du serveur" 
    },
    {  
    "SERVER__APPSRVR__STATUS" , "Démarré/Arrêté" 
    },
    {  
    "SERVER__APPSRVR__PORT" , "Port du serveur" 
    },
    {  
    "SERVER__APPSRVR__IS_PROXY" , "Serveur proxy" 
    },
   
    {  
    "SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE" , "Secondes écoulées depuis le changement de statut" 
    },
    {  
    "SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC" , "Demandes en cours (par seconde)" 
    },
    {  
    "SERVER__APPSRVR__REQUESTS__MAX_PSSST" , "Nombre maximal de demandes (par seconde)" 
    },
    {  
    "SERVER__APPSRVR__REQUESTS__AVG_PSSST" , "Nombre moyen de demandes (par seconde)" 
    },
    {  
    "SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START" , "Nombre total de demandes" 
    },
    {  
    "SERVER__APPSRVR__LATENCY__RECENT_PER_SEC" , "Durée de traitement en cours (s)" 
    },
    {  
    "SERVER__APPSRVR__LATENCY__MAX_PSSST" , "Durée maximale de traitement (par seconde)" 
    },
    {  
    "SERVER__APPSRVR__LATENCY__AVG_PSSST" , "Durée moyenne de traitement (par seconde)" 
    },
    {  
    "SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT" , "Nombre de sessions liées en cours" 
    },
    {  
    "SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START" , "Nombre maximal de sessions liées" 
    },
    {  
    "SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT" , "Demandes actives" 
    },
    {  
    "SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START" , "Nombre maximal de demandes simultanées" 
    },
      
    {  
    "HIST" , "Performances du cache" 
    },
    {  
    "HIST__CACHED_DOC_COUNT__CURRENT" , "Nombre de documents mis en mémoire cache" 
    },
    {  
    "HIST__OPEN_CONNECTIONS__CURRENT" , "Connexions ouvertes" 
    },
    {  
    "HIST__HTTP_REQUESTS__THRPT" , "Demandes par seconde" 
    },
    {  
    "HIST__HITS__THRPT" , "Taux de succès par seconde" 
    },
    {  
    "HIST__MISSES__THRPT" , "Echecs par seconde" 
    },
    {  
    "HIST__ERRORS__THRPT" , "Nombre total d\'erreurs par seconde" 
    },
    {  
    "HIST__ERRORS__CURRENT_THRUPUT_sname" , "Erreurs par seconde" 
    },
   
    {  
    "HIST__ERRORS__NETWORK_ERRORS__THRPT" , "Erreurs de réseau par seconde" 
    },
    {  
    "HIST__ERRORS__SITE_BUSY_ERRORS__THRPT" , "Erreurs de site occupé par seconde" 
    },
    {  
    "HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT" , "Erreurs de page partielle par seconde" 
    },
    {  
    "HIST__INVALIDATION_REQUESTS__THRPT" , "Demandes d\'invalidation par seconde" 
    },
    {  
    "HIST__INVALIDATED_OBJECTS__THRPT" , "Nombre d\'objets invalidés par seconde" 
    },
    {  
    "HIST__COMPUTED__HIT_RATE" , "Succès (% des demandes)" 
    },
    {  
    "HIST__COMPUTED__STALE_HIT_RATE" , "Résultats obsolètes (% des demandes)" 
    },
    {  
    "HIST__COMPUTED__NONCACHEABLE_MISSES_RATE" , "Echecs ne pouvant pas être mis en mémoire cache (% des demandes)" 
    },
    {  
    "HIST__COMPUTED__COMPRESSION_SAVINGS_RATE" , "Gains dus à la compression (%)" 
    },
   
    {  
    "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED" , "Mémoire cache allouée (%)" 
    },
   
    {  
    "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_sname" , "Mémoire cache utilisée (%)" 
    },
   
    {  
    "HIST__COMPUTED__ERROR_RATE" , "Erreurs (% des demandes)" 
    },
    {  
    "HIST__COMPUTED__REFRESH_RATE" , "Régénérations (% des demandes)" 
    },
    {  
    "HIST__COMPUTED__MB_SERVED__THRPT" , "Données traitées (Mo/seconde)" 
    },
    {  
    "HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_sname" , "Données traitées (Mo/s)" 
    },
    {  
    "HIST__COMPUTED__CACHABLE_MISSES_RATE" , "Echecs pouvant être mis en mémoire cache (% des demandes)" 
    },
    {  
    "HIST__COMPUTED__WEBCACHE_START_TIME_MS" , "Démarré depuis" 
    },
    {  
    "HIST__COMPUTED__CACHED_DOC_SIZE_MB" , "Taille des documents mis en mémoire cache (Mo)" 
    },
    
    {  
    "SERVER_HIST" , "Performances du serveur" 
    },
    {  
    "SERVER_HIST__APPSRVR__HOSTNAME" , "Nom du serveur d\'origine" 
    },
    {  
    "SERVER_HIST__APPSRVR__PORT" , "Port" 
    },
    {  
    "SERVER_HIST__APPSRVR__STATUS" , "Statut" 
    },
    {  
    "SERVER_HIST__APPSRVR__IS_PROXY" , "Serveur proxy" 
    },
    {  
    "SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT" , "Demandes actives" 
    },
    {  
    "SERVER_HIST__APPSRVR__REQUESTS__THRPT" , "Demandes par seconde" 
    },
    {  
    "SERVER_HIST__APPSRVR__LATENCY__THRPT" , "Durée de traitement (secondes)" 
    },
      
    {  
    "ESI_HIST" , "Erreurs ESI" 
    },
    {  
    "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT" , "Exceptions ESI non interceptées par seconde" 
    },
    {  
    "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT" , "Nombre de traitements du fragment ESI par défaut, par seconde" 
    },
      
    {  
    "webcache_response" , "Réponse" 
    },
    {  
    "webcache_response_status" , "Statut" 
    },
    {  
    "webcache_ResourceUsage" , "Utilisation des ressources" 
    },
    {  
    "webcache_resource_cpu_component" , "Utilisation de l\'UC Web Cache (%)" 
    },
    {  
    "cpu_component_col_sname" , "Utilisation de l\'UC du cache (%)" 
    },
    {  
    "webcache_resource_cpu_other" , "Autre utilisation de l\'UC (%)" 
    },
    {  
    "webcache_resource_cpu_idle" , "Temps d\'inactivité UC (%)" 
    },
    {  
    "webcache_resource_memory_component" , "Utilisation de la mémoire Web Cache (Mo)" 
    },
    {  
    "webcache_resource_memory_total" , "Mémoire totale (Mo)" 
    },
    {  
    "webcache_resource_memoryPercentage_component" , "Utilisation de la mémoire Web Cache (%)" 
    },
    {  
    "webcache_resource_memory_free" , "Mémoire libre (Mo)" 
    },
    {  
    "webcache_resource_memory_other" , "Autre utilisation de la mémoire (Mo)" 
    },
    {  
    "webcache_resource_memoryPercentage_other" , "Autre utilisation de la mémoire (%)" 
    },
    {  
    "webcache_resource_memoryPercentage_free" , "Mémoire libre (%)" 
    },
   
   {  
    "webcache_ESM" , "Informations de sécurité WebCache" 
    }, 
      
    {  
    "Response_Status_down" , "L\'instance Webcache est arrêtée" 
    },
    {  
    "Response_Status_down_clear" , "CLEARED - L\'instance Web Cache est démarrée" 
    },
    {  
    "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_" , "Le cache utilise {0} % de la mémoire allouée" 
    },
   
   
    {  
    "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear" , "CLEARED - Le cache utilise {0} % de la mémoire allouée" 
    },
      
           {
    "HIST__COMPUTED__HIT_RATE_",  "{0} % des demandes ont été satisfaites dans le cache" 
    },
       
           {
    "HIST__COMPUTED__HIT_RATE__clear", "CLEARED - {0} % des demandes ont été satisfaites dans le cache" 
    },
      
           {
    "HIST__COMPUTED__STALE_HIT_RATE_", "{0} % des résultats obtenus dans le cache étaient obsolètes" 
    },
      
           {
    "HIST__COMPUTED__STALE_HIT_RATE__clear", "CLEARED - {0} % des résultats obtenus dans le cache étaient obsolètes" 
    },
           {
    "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT", "Le cache a détecté {0} erreurs de réseau par seconde" 
    },
           {
    "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear", "CLEARED - Le cache a détecté {0} erreurs de réseau par seconde" 
    },
           {
    "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT", "Le cache a détecté {0} erreurs de page partielle par seconde" 
    },
           {
    "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear", "CLEARED - Le cache a détecté {0} erreurs de page partielle par seconde" 
    },
           {
    "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT", "Le cache a détecté {0} erreurs de site occupé par seconde" 
    },
           {
    "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear", "CLEARED - Le cache a détecté {0} erreurs de site occupé par seconde" 
    },
           {
    "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT", "Le cache a détecté {0} demandes d\'\'invalidation par seconde" 
    },
           {
    "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear", "CLEARED - Le cache a détecté {0} demandes d\'\'invalidation par seconde" 
    },
           {
    "ResourceUsage_cpu_component", "Utilisation de l\'\'UC : {0} %" 
    },                       
           {
    "ResourceUsage_cpu_component_clear", "CLEARED - Utilisation de l\'\'UC : {0} %" 
    },                       
           {
    "ResourceUsage_memoryPercentage_component", "Utilisation de la mémoire : {0} %" 
    },                       
           {
    "ResourceUsage_memoryPercentage_component_clear", "CLEARED - Utilisation de la mémoire : {0} %" 
    },                       
           {
    "WEBCACHE_NONTIMEDHOST", "Mesures d\'hôte non temporelles" 
    },                       
    {
       "REQUESTFAILURE", "Echec de la demande" 
    },
   
           {
    "ADMIN_RESPONSE_STATUS_DOWN", "Le processus d\'administration Web Cache est arrêté" 
    },                       
           {
    "ADMIN_RESPONSE_STATUS_DOWN_CLEAR", "CLEARED - Le processus d\'administration Web Cache est démarré" 
    },                       
           {
    "CONFIG_FILES_LOCATION", "Emplacement des fichiers de configuration" 
    },                    
           {
    "COMP_TEMPLATE_DEFAULT_ORACLE_WEBCACHE_NAME_ID", "Modèle Web Cache par défaut" 
    },                       
           {
    "COMP_TEMPLATE_DEFAULT_ORACLE_WEBCACHE_DESC_ID", "Modèle de comparaison de configuration par défaut pour une cible Web Cache" 
    },                       
           {
    "areFilesDumped", "Fichiers de configuration disponibles" 
    },                    
   
   
   
    
  };

  /**
   * ListResourceBundle calls this to get the key/value rows from which it builds its lookup table,
   * so the ResourceBundle lookup methods depend on it and it must not return null.
   */
  public Object[][] getContents() 
  {
    // Returns the shared static array itself rather than a copy, so every call and every instance
    // of this bundle sees the same rows.
    return contents;
  }
}
