/*
 * Supplies French display text for the Web Cache management pages as a
 * java.util.ListResourceBundle, keyed by fixed identifiers such as menu entries, table columns,
 * page headers, help paragraphs and confirmation messages. The only data is one static two-column
 * table of key and value pairs. ListResourceBundle calls getContents the first time a key is
 * looked up, copies the pairs into its own lookup map, and answers every later getString or
 * getObject call from that map. Keys not found here are looked up in the parent bundle that
 * ResourceBundle.getBundle attaches. If no bundle in that chain has the key, a
 * MissingResourceException is thrown.
 */
package oracle.sysman.emas.rsc.webcache;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class when the requested locale's language is fr and a
 * class with this name and suffix is on the classpath. ListResourceBundle needs a public
 * no-argument constructor to instantiate it, and the implicit default constructor provides one.
 * Because ListResourceBundle does all the lookup work, the class only has to supply the key and
 * value table. Every value in the table is a String, so callers can use getString as well as
 * getObject.
 */
public class WebCacheMsg_fr extends ListResourceBundle
{

	static final Object[][] contents =
	{
		{ "HOME_LABEL",                            	     "{1}: {0}" },
		{ "PERFORMANCE",                             	 "Performances" },
		{ "WebCache",									 "Web Cache" },
		{ "HOME",									 	 "Page d'accueil" },	
		{ "ADMINISTRATION",								 "Administration" },
		{ "START",									 	 "Démarrer" },
		{ "STOP",									 	 "Arrêter" },
		{ "RESTART",									 "Redémarrer" },
		{ "RULES",									 	"Règles de mise en mémoire cache" },
		{ "SERVERPERFORMANCE",							 "Performances du serveur" },
		{ "ALLMETRICS",									 "Toutes les mesures" },
		{ "MENU_WEBCACHE",                  			 "Web Cache"},
		{ "MENU_RFRULES",                  
			"Filtres de demande"},
		{ "MENU_CACHEABILITYRULES",       	 			"Règles de mise en mémoire cache"},
		{ "MENU_INVALIDATION",            			 "Invalidation"},
		{ "MENU_SESSIONCONFIG",             		 "Configuration de la session"},
		{ "MENU_ERRORPAGECONFIG",  
			 "Configuration de page d'erreur"},
		{ "MENU_DIAGNOSTICS",               		 "Diagnostics"},
		{ "MENU_ACCESSLOG",            				 "Journalisation des accès"},
		{ "MENU_SECURITY",      		   
			"Mots de passe"},
		{ "MENU_RESOURCELINITS",           			 "Limites de ressources"},
		{ "MENU_POPULARREQUEST",            		 "Demandes fréquemment soumises"},
		{ "MENU_ORGINSERVERSTATS", 
			 "Demandes fréquemment soumises"},
		{ "MENU_WEBCACHESTATISTICS", 
			 "Statistiques WebCache"},
		{ "MENU_SUMMARY",           
			"Récapitulatif"},
		{ "MENU_EXPIRATIONCONFIG", "Expiration"},
		{ "MENU_AVALABILITY", "Disponibilité"},
		{ "MENU_APPMANAGEMENT", "Sites"},
		{ "MENU_PORTSUSAGE", "Utilisation des ports"},
		{ "MENU_OPERATIONS", "Opérations"},
		{ "MENU_ONDEMAND", "Remplacement à la demande"},
		{ "MENU_ORIGINSERVERS", "Serveurs d'origine"},
		{ "MENU_CLUSTER", "Cluster"},
		{ "MENU_MULTI_VERSION_COOKIES", "Cookies multiversions"},
		{ "CACHEHITMISSRATES", "Taux d'accès réussis et non réussis au cache "},
		{ "CACHEMETRICS", "Mesures de cache"},
		{ "CACHEHITS", "Accès réussis au cache"},
		{ "CACHEMISSES", "Accès non réussis au cache"},
		{ "COMPRESSIONBYSIZE", "Compression par taille"},
		{ "COMPRESSIONBYREQUESTS", "Compression par nombre de demandes"},
		{ "DENIEDREQUESTS", "Demandes refusées"},
		{ "ALLOWEDREQUESTS", "Demandes autorisées"},
		{ "GENERAL", "Général"},
		{ "SECURITY", "Mots de passe"},
		{ "REVERT", "Rétablir"},
		{ "APPLY", "Appliquer"},
		{ "HOME_HEADER_ORIGIN_SERVERS",                 "Serveurs d'origine" },
		{ "HOME_TABLE_COLUMN_SERVER",                   "Serveur" },
		{ "HOME_TABLE_COLUMN_AVAILABILITY",             "Disponibilité" },
		{ "HOME_TABLE_COLUMN_STATUS",                   "Statut en cours" },
		{ "HOME_TABLE_COLUMN_UPTIME",                   "Temps d'activité (%)" },
		{ "HOME_TABLE_COLUMN_REQUESTS",                 "Demandes" },
		{ "HOME_TABLE_COLUMN_REQTOTAL",                 "Total" },
		{ "HOME_TABLE_COLUMN_REQERRORS",                "Erreurs" },
		{ "HOME_TABLE_COLUMN_REQAVGRESP",               "Temps de réponse moyen" },
		{ "HOME_TABLE_COLUMN_CAPACITY",                 "Capacité" },
		{ "HOME_TABLE_COLUMN_CURLOAD",                  "Charge en cours" },
		{ "HOME_TABLE_COLUMN_MAXLOAD",                  "Charge maximale" },
		{ "HOME_TABLE_COLUMN_CONFIGURED",               "Configuré" },
		{ "HOME_HEADER_PERFORMANCE",                    "Performances" },
		{ "HOME_TABLE_BUTTON_SHOW_METRICS",             "Afficher les mesures depuis" },
		{ "HOME_TABLE_BUTTON_SHOW_RATE",                "5 dernières minutes" }, 
		{ "HOME_TABLE_BUTTON_SHOW_STARTUP",             "Démarrage" },
		{ "HOME_TABLE_COLUMN_SITE",                     "Site" },
		{ "HOME_TABLE_COLUMN_OPEN_CONNECTIONS",         "Connexions ouvertes" },
		{ "HOME_TABLE_COLUMN_REQUESTS_SERVED",          "Demandes traitées" },
		{ "HOME_TABLE_COLUMN_CACHED_OBJECTS",			"Objets en mémoire cache" },
		{ "HOME_TABLE_COLUMN_CACHE_SIZE",           	"Taille du cache" },
		{ "HOME_TABLE_COLUMN_HIT_RATE",           		"Taux de succès (%)" },
		{ "HOME_TABLE_COLUMN_FILTERED_REQUESTS",        "Demandes refusées par le filtrage des demandes" },
		{ "HOME_TABLE_COLUMN_COMPRESS_BYTES_SAVED",     "Octets économisés par la compression" },
		{ "HOME_TABLE_COLUMN_ERROR_PAGES",              "Pages d'erreur traitées" },
		{ "HOME_RESOURCE_CENTER",                       "Centre de ressources" },
		{ "HOME_CPU_MEM_USAGE",                         "Utilisation de l'UC et de la mémoire" },
		{ "HOME_RESPONSE_AND_LOAD",                     "Temps de réponse et charge" },
		/* Begin Security page strings */
		{ "SECURITYHELP", 								"Vous pouvez modifier les mots de passe des " +
			"comptes d'invalidation et d'administration " +
			"Web Cache. Ces comptes permettent d'envoyer à " +
			"Web Cache des demandes d'invalidation, de " +
			"surveillance des statistiques et " +
			"d'administration. Si vous modifiez le mot " +
			"de passe du compte administrateur, vous " +
			"n'aurez pas accès aux pages de " +
			"configuration Web Cache dans Enterprise " +
			"Manager. Vous devez redémarrer Web Cache. " +
			"Pour cela, accédez au menu Web Cache et " +
			"sélectionnez Contrôle > Redémarrer. " +
			"Dans un cluster de cache, définissez " +
			"individuellement le mot de passe utilisateur " +
			"pour chaque membre du cache. " +
			"Il est impossible de synchroniser une " +
			"modification de mot de passe administrateur " +
			"via la page Cluster." },
		{ "SECURITYUSERPASSWORD",						"Mots de passe de sécurité Web Cache" },
		{ "INVALIDATIONUSERPASSWORD",					"Mot de passe utilisateur d'invalidation" },
		{ "INVALIDATIONUSERPASSWORD_ERROR",             "Le nouveau mot de passe d'invalidation et sa " +
			"confirmation doivent être identiques" },
		{ "INVALIDATIONUSERPASSWORDHELP", 				"Indiquez le mot de passe de l'administrateur " +
			"des invalidations. Celui-ci est autorisé à " +
			"envoyer des demandes d'invalidation de cache." },
		{ "USER",										"Utilisateur" },
		{ "NEWPASSWORD",								"Nouveau mot de passe" },
		{ "CONFIRMPASSWORD",							"Confirmer le mot de passe" },
		{ "MONITORUSERPASSWORD",						"Mot de passe de l'administrateur" },
		{ "MONITORUSERPASSWORD_ERROR",					"Le nouveau mot de passe de l'administrateur et " +
			"sa confirmation doivent être identiques" },
		{ "MONITORUSERPASSWORDHELP", 					"Indiquez le mot de passe de l'administrateur. " +
			"Celui-ci est autorisé à visualiser les " +
			"demandes de surveillance des statistiques, à " +
			"se connecter à Web Cache Manager et à " +
			"soumettre des demandes de configuration et " +
			"d'administration." },
		{ "EMPTY_PASSWORDS_ERROR",						"Les mots de passe ne sont pas enregistrés. Entrez les valeurs à enregistrer." },
		{ "APPSECURITYSETTINGS", 						"Paramètres de sécurité par site" },
		/* End Security page strings */
		
		/* Common config section strings */
		{ "CONFIGEXCEPTION","Erreur de configuration." },
		{ "DETAILEDCONFIGEXCEPTION", "Erreur lors de la communication avec la source de configuration." },
		/* End common config section strings */
		
		/* Begin Caching Rule Overview page strings */
		{ "CACHINGRULEOVERVIEW_HEADER_MSG",				"Web Cache attribue aux règles de mise en mémoire " +
			"cache propres au site une priorité plus élevée " +
			"qu'aux règles globales de mise en mémoire " +
			"cache. Les règles sont ordonnées : seule la " +
			"première règle satisfaite est appliquée. A " +
			"l'arrivée d'une demande, le cache la compare aux " +
			"critères de correspondance. En cas de concordance, " +
			"le cache exécute les actions de compression et de " +
			"mise en mémoire cache configurées pour cette " +
			"règle." },
		{ "CACHINGRULEOVERVIEW_APPLICATION_TABLE_MSG",	"Règles de mise en mémoire cache propres au site" },
		{ "CACHINGRULEOVERVIEW_GLOBAL_TABLE_MSG",		"Règles globales de mise en mémoire cache" },
		{ "CACHINGRULEOVERVIEW_SITESINFO_MSG", 			"Les règles s'appliquant aux sites sont évaluées " +
			"avant les règles globales." },
		{ "CACHINGRULEOVERVIEW_SITESFILTER_MSG", 		"Site" },
		{ "CACHINGRULEOVERVIEW_RULESTABLE_RULENAME", 	"Nom de la règle" },
		{ "CACHINGRULEOVERVIEW_RULESTABLE_MATCHCRITERIA", "Critères de correspondance" },
		{ "CACHINGRULEOVERVIEW_RULESTABLE_ENABLE",		"Activer" },
		{ "CACHINGRULEOVERVIEW_RULESTABLE_CACHE",		"Cache" },
		{ "CACHINGRULEOVERVIEW_RULESTABLE_COMPRESS",	"Compresser" },
		{ "CACHINGRULEOVERVIEW_RULESTABLE_SUMMARY",		"Récapitulatif" },
		{ "CACHINGRULEOVERVIEW_RULESTABLE_MULTIVERSIONING","Gestion multiversion" },
		{ "CACHINGRULEOVERVIEW_RULESTABLE_SESSIONS",	"Sessions" },
		{ "CACHINGRULEOVERVIEW_RULESTABLE_ERRORRESPONSE","Réponses \"erreur\"" },
		{ "CACHINGRULEOVERVIEW_RULESTABLE_MATCHED", 	"Concordant" },
		{ "CACHINGRULEOVERVIEW_RULESTABLE_CACHE_YES",	"Oui" },
		{ "CACHINGRULEOVERVIEW_RULESTABLE_CACHE_NO",	"Non" },
		{ "CACHINGRULEOVERVIEW_DELETECONFIRM_HEADER", 	"Confirmation de l'opération de suppression" },
		{ "CACHINGRULEOVERVIEW_DELETECONFIRM_MSG", 		"Voulez-vous supprimer la règle de mise en mémoire " +
			"cache ? Cliquez sur OK pour continuer" },
		/* End caching rule overview */
		
		/* Begin caching rule detail page strings */
		{ "CACHINGRULEDETAIL_HELP_MSG", 				"Une règle de mise en mémoire cache indique au " +
			"cache comment réagir à chaque demande. Une " +
			"règle se compose de deux parties : des critères " +
			"de correspondance et des actions. Chaque demande " +
			"entrante est comparée avec les critères. En cas " +
			"de correspondance, le cache exécute les " +
			"actions." },
		{ "CACHINGRULEDETAIL_RULENAME_MSG",				"Nom de la règle" },
		{ "CACHINGRULEDETAIL_SITE_MSG",					"Site" },
		{ "CACHINGRULEDETAIL_GENERALTAB_NAME",			"Général" },
		{ "CACHINGRULEDETAIL_MVCTAB_NAME",				"Gestion multiversion" },
		{ "CACHINGRULEDETAIL_SESSIONSTAB_NAME",			"Sessions" },
		{ "CACHINGRULEDETAIL_ERTAB_NAME",				"Réponses \"erreur\"" },
		{ "CACHINGRULEDETAIL_NAVIGATION_WARNING",		"Avertissement de navigation" },
		{ "CACHINGRULEDETAIL_NAVIGATION_WARNING_OK",	"OK" },
		/* Begin General tab */
		{ "CACHINGRULEDETAIL_GENERALTAB_HELP_MSG", 		"Les règles indiquent au cache comment réagir " +
			"à chaque demande. Une règle se compose " +
			"de deux parties : un sélecteur et des " +
			"instructions. La demande est d'abord comparée " +
			"aux critères de correspondance. En cas de " +
			"concordance, le cache suit les instructions " +
			"indiquées dans la section Actions." },
		{ "CACHINGRULEDETAIL_GENERALTAB_RULEINFO",		"Informations sur la règle" },
		{ "CACHINGRULEDETAIL_GENERALTAB_RULEINFO_NAME",	"Nom" },
		{ "CACHINGRULEDETAIL_GENERALTAB_RULEINFO_DESCRIPTION",	"Description" },
		{ "CACHINGRULEDETAIL_GENERALTAB_RULEINFO_ENABLED",		"Activée" },
		{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS",	"Actions" },
		{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_HELP",	"Indiquez les actions que le cache doit exécuter " +
			"lorsqu'une demande remplit les critères de la " +
			"section Critères de correspondance. Evitez de " +
			"compresser des objets qui le sont déjà, tels que " +
			"des fichiers GIF et JPEG." },
		{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_CACHE", "Cache" },
		{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_NOCACHE", "Ne pas mettre en mémoire cache" },
		{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPIRATOION","Expiration" },
		{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPIRATOIONPOLICIES","Règles d'expiration" },
		{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPIRATION_DEFAULT","N'expire jamais" },
		{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPWARNING", "Accès à la page Stratégies d'expiration. " +
			"En cas de modification, enregistrez avant de " +
			"cliquer sur OK. Pour rester sur la page et " +
			"enregistrer les modifications, cliquez sur " +
			"Annuler" },
		{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_COMPRESSRESPONSE", "Compresser la réponse" },
		{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_COMPRESS", "Compresser" },
		{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_NOTCOMPRESS", "Ne pas compresser" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA", "Critères de correspondance" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_MATCHURL", "Mettre l'URL en correspondance par" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_FILEEXT", "Extension de fichier" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REGEX", "Expression régulière" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_PREFIX", "Préfixe de chemin" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS", "Méthodes HTTP" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_HELP_MSG", 
			"Sélectionnez des méthodes de demande HTTP. " +
				"Si votre site Web utilise les méthodes GET " +
				"avec chaîne de requête ou POST dans les " +
				"panneaux de modification de base de données " +
				"ou de serveur d'origine, ne sélectionnez pas " +
				"les options GET avec chaîne de requête ou " +
				"POST. Sélectionnez-les uniquement si les " +
				"panneaux sont utilisés à des fins de " +
				"recherche. " },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_GET", "GET" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_GETQS", "GET avec chaîne de requête" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_PBE", "Expression de corps POST" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_ERROR_HDR", "Erreur de validation d'expression de corps POST" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_ERROR_MSG", "Impossible d'entrer une expression POST si le type " +
			"d'expression d'URL est une extension de fichier" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS", "Paramètres de demande obligatoires" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS_HELP_MSG", 
			"Entrez des paramètres d'URL imbriquée ou des " +
			"paramètres de corps POST pour les options " +
			"Critères de correspondance sélectionnées : " +
			"1. Extension de fichier ou préfixe de chemin à partir de la liste Mettre l'URL en correspondance par. " +
			"2. Expression de corps POST dans la " +
			"section Méthodes HTTP" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS_PARAMENAME", "Nom de paramètre" },
		{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS_VALUE", "Valeur" },
		{ "CACHINGRULEDETAIL_GENERALTAB_CACHE_RESPONSE", "Réponse de cache" },
		/* End General Tab */
		/* Begin caching multi version tab */
		{ "CACHINGRULEDETAIL_MVCTAB_HELP_MSG",				"Indiquez des paramètres pour mettre en mémoire " +
			"cache des objets multiversions en fonction de la " +
			"valeur du cookie. Le contenu d'une réponse peut " +
			"dépendre d'une valeur de cookie. Par exemple, une " +
			"page peut utiliser un cookie d'informations " +
			"client. En indiquant ce cookie, vous pouvez " +
			"mettre en mémoire cache plusieurs versions de " +
			"cette page, une pour chaque client." },
		{ "CACHINGRULEDETAIL_MVCTAB_HEADER",				"Mettre en mémoire cache plusieurs versions des objets" },
		{ "CACHINGRULEDETAIL_MVCTAB_MVCTABLE_SELECT",		"Sélectionner" },
		{ "CACHINGRULEDETAIL_MVCTAB_MVCTABLE_COOKIENAME",	"Nom de cookie" },
		{ "CACHINGRULEDETAIL_MVCTAB_MVCTABLE_CACHEIFPRESENT","Mettre en mémoire cache en cas de présence" },
		{ "CACHINGRULEDETAIL_MVCTAB_NO_COOKIES_DEFINED",	"Aucun cookie multiversion n'est défini. Définissez " +
			"des cookies multiversions à associer à la règle " +
			"de mise en mémoire cache."},
		{ "CACHINGRULEDETAIL_MVCTAB_AUC",	"Eviter les copies indésirables"},
		{ "CACHINGRULEDETAIL_MVCTAB_AUC_GLOBAL_NOTDEFINED",	
			"Paramètres d'URL globaux à ignorer - Non définis"},
		{ "CACHINGRULEDETAIL_MVCTAB_AUC_APP_NOTDEFINED",	
			"Paramètres d'URL propres à l'application à ignorer - Non définis"},
		{ "CACHINGRULEDETAIL_MVCTAB_COOKIESHEADER",	"Par cookie"},
		{ "CACHINGRULEDETAIL_MVCTAB_MULTIVERSIONHEADERS",	"Par en-tête de demande HTTP"},
		{ "CACHINGRULEDETAIL_MVCTAB_AVAILABLEHEADERS",	"En-têtes disponibles"},
		{ "CACHINGRULEDETAIL_MVCTAB_SELECTEDHEADERS",	"En-têtes sélectionnés"},
		{ "CACHINGRULEDETAIL_MVCTAB_ADDHEADER",	"Entrer un en-tête multiversion"},
		{ "CACHINGRULEDETAIL_MVCTAB_ADDHEADER_ERROR",	"Entrer un en-tête multiversion valide"},
		/* End caching multi version tab */
		/* Begin Caching Rules Sessions Tabs */
		{ "CACHINGRULEDETAIL_SESSIONSTAB_HELP_MSG", 		"Pour traiter ou mettre des objets en mémoire " +
			"cache en fonction des informations de session " +
			"contenues dans un cookie, un paramètre d'URL " +
			"imbriquée ou un paramètre de corps POST, " +
			"sélectionnez la session et la stratégie " +
			"correspondante. "},
		{ "CACHINGRULEDETAIL_SESSIONSTAB_HEADER_MSG", 		"Appliquer les règles applicables aux sessions" },
		{ "CACHINGRULEDETAIL_SESSIONSTAB_NAVWARNING",		"Accès à la page Définition de sessions. En " +
			"cas de modification, enregistrez avant de " +
			"cliquer sur OK. Pour rester sur la page et " +
			"enregistrer les modifications, cliquez sur " +
			"Annuler" },
		{ "CACHINGRULEDETAIL_SESSIONSTAB_NO_RULES",			"Aucune règle de mise en mémoire cache de session " +
			"n'est définie." },
		{ "CACHINGRULEDETAIL_SESSIONSTAB_SELECT", 			"Sélectionner" },
		{ "CACHINGRULEDETAIL_SESSIONSTAB_SESSIONNAME", 		"Nom de session" },
		{ "CACHINGRULEDETAIL_SESSIONSTAB_CACHE", 			"Cache" },
		{ "CACHINGRULEDETAIL_SESSIONSTAB_CACHEWITHOUT", 	"Sans session" },
		{ "CACHINGRULEDETAIL_SESSIONSTAB_CACHEWITH", 		"Avec session" },
		{ "CACHINGRULEDETAIL_SESSIONSTAB_CANBEDERIVED", 	"Remplacer la valeur par défaut" },
		{ "CACHINGRULEDETAIL_SESSIONSTAB_SESSIONDEFINITION","Définition de session" },
		/* End Caching Rules Sessions Tabs */
		/* Begin caching Error Tab */
		{ "CACHINGRULEDETAIL_ERRORTAB_HELP_MSG", 	"Une demande peut entraîner une réponse d'erreur " +
			"HTTP. Pour mettre de telles réponses en " +
			"mémoire cache, indiquez le code d'erreur HTTP " +
			"correspondant." },
		{ "CACHINGRULEDETAIL_ERTAB_HEADER_HELP", 		"Configurer la mise en mémoire cache des messages " +
			"d'erreur" },
		{ "CACHINGRULEDETAIL_ERTAB_AVAILABLEERRORCODES","Codes d'erreur disponibles" },
		{ "CACHINGRULEDETAIL_ERTAB_SELECTEDERRORCODES",	"Codes d'erreur sélectionnés" },
		{ "CACHINGRULEDETAIL_ERTAB_ADDERRORCODE", 		"Entrer un code d'erreur" },
		{ "CACHINGRULEDETAIL_ERTAB_VALIDERRORCODE", 	"Seuls les nombres à 2 et 3 chiffres sont " +
			"autorisés. La valeur saisie {1} n''est pas une " +
			"valeur autorisée."},
		{ "CACHINGRULEDETAIL_ERTAB_ERRORCODE_ERROR", 	"Seuls les nombres à 2 et 3 chiffres sont " +
			"autorisés. La valeur saisie n'est pas une " +
			"valeur autorisée."},
		{ "CACHINGRULEDETAIL_ERTAB_ADD", 		"Ajouter" },
		/* End caching Error tab */
		/* End caching rule detail page strings */
		
		/* Begin expiration policy + expiration policy detail page strings */
		/* WebCache Exceptions */
		{ "WC_ERROR_CONFIG_OBJ_NAME_INVALID",			"La propriété cible n'est pas valide pour ConfigObjectName" },
		{ "WC_EXPIRATION_POLICY_HEADER",				"Règles d'expiration" },
		{ "WC_EXPIRATION_TABLE_EXPIRATIONSTART_COLUMN",	"Début de l'expiration" },
		{ "WC_EXPIRATION_TABLE_EXPIREAFTER_COLUMN",		"Expire dans (en secondes)" },
		{ "WC_EXPIRATION_TABLE_REMOVEAFTER_COLUMN",		"Enlever dans (en secondes)" },
		{ "WC_EXPIRATION_TABLE_SUMMARY_COLUMN",			"Récapitulatif" },
		{ "WC_EXPIRATION_TABLE_RULESASSOCIATED_COLUMN",	"Règles associées" },
		{ "WC_EXPIRATION_POLICY_DIALOG_HEADER", "Règle d'expiration" },
		{ "WC_EXPIRATION_POLICY_CREATE_HEADER", "Créer une règle d'expiration" },
		{ "WC_EXPIRATION_POLICY_EDIT_HEADER", "Modifier une règle d'expiration" },
		{ "WC_EXPIRATION_POLICY_DIALOG_OBJECTS_EXPIRE", "Les objets expirent" },
		{ "WC_EXPIRATION_POLICY_DIALOG_AFTER_CACHE_ENTRY", "Après l'entrée dans le cache" },
		{ "WC_EXPIRATION_POLICY_DIALOG_AFTER_CREATION", "Après la création" },
		{ "WC_EXPIRATION_POLICY_DIALOG_NONE", "Comme spécifié dans l'en-tête d'expiration HTTP" },
		{ "WC_EXPIRATION_POLICY_DIALOG_TIME_LIMIT", "Durée maximale" },
		{ "WC_EXPIRATION_POLICY_DIALOG_TIME_SECONDS", "secondes" },
		{ "WC_EXPIRATION_POLICY_DIALOG_EXPIRE_ACTION", "Action sur les objets expirés" },
		{ "WC_EXPIRATION_POLICY_DIALOG_EXPIRE_ACTION_IMM", "Enlever immédiatement" },
		{ "WC_EXPIRATION_POLICY_DIALOG_EXPIRE_ACTION_LATER", "Régénération à la demande selon ce que " +
			"permet le serveur d'origine" },
		{ "WC_EXPIRATION_POLICY_DIALOG_DELETE_HEADER", "Confirmation de l'opération de suppression" },
		{ "WC_EXPIRATION_POLICY_DIALOG_DELETE_MSG", "Voulez-vous supprimer la stratégie d'expiration " +
			"? Cliquez sur OK pour continuer" },
		{ "WC_EXPIRATION_POLICY_DIALOG_HELP", "Lorsque vous créez une stratégie d'expiration, " +
			"indiquez la date d'expiration des objets et la " +
			"manière dont vous voulez qu'Oracle Web Cache " +
			"les traite à partir de ce moment-là. " },
		{ "WC_APPLY_FAILURE_TITLE",							"Echec de l'application de la stratégie d'expiration" },
		{ "WC_APPLY_FAILURE",								"Impossible d'appliquer les modifications" },
		{ "WC_DELETE_FAILURE_TITLE",						"Echec de la suppression de la stratégie d'expiration" },
		{ "WC_DELETE_FAILURE",								"Impossible de supprimer la stratégie d'expiration" },
		/* End expiration policy + expiration policy detail page strings */
		/* Session Config page strings */
		{ "WC_SESSIONCONFIG_HEADER",						"Configuration de la session" },
		{ "WC_SESSIONCONFIG_DELETE_HEADER",					"Confirmation de l'opération de suppression" },
		{ "WC_SESSIONCONFIG_DELETE_MSG",					"Cliquez sur OK pour continuer l'opération de suppression" },
		{ "WC_SESSIONCONFIG_SITE_SELECT",					"Afficher les informations relatives à la session" },
		{ "WC_SESSIONCONFIG_SITE_GLOBAL",					"Global" },
		{ "WC_SESSIONCONFIG_SITE_ALLSITES",					"Tous les sites" },
		{ "WC_SESSIONCONFIG_SD_HEADER",						"Définitions de session" },
		{ "WC_SESSIONCONFIG_SD_MESSAGE",					"Créez une définition de session pour associer " +
			"une session à une stratégie de mise en mémoire " +
			"cache, pour demander à Web Cache d'utiliser un " +
			"seul serveur d'origine pour toutes les demandes " +
			"d'une session utilisateur donnée, ce que l'on " +
			"qualifie de liaison de session, ou pour " +
			"personnaliser un contenu à l'aide d'URL " +
			"avec code de session dans des balises HREF. " +
			"Vous poursuivez la configuration des stratégies " +
			"et liaisons de session dans les sections " +
			"Configuration de la stratégie de session et " +
			"Configuration de la liaison de session ; vous " +
			"terminez la configuration des URL avec code de " +
			"session lors de la création d'une règle de mise en " +
			"mémoire cache." },
		{ "WC_SESSIONCONFIG_SP_HEADER",						"Configuration de la stratégie de session" },
		{ "WC_SESSIONCONFIG_SP_MESSAGE",					"Une fois la définition de session créée, vous " +
			"pouvez créer une stratégie ordonnant à " +
			"Web Cache de considérer qu'une demande peut " +
			"être mise en mémoire cache lorsqu'elle " +
			"contient la définition de session. Vous pouvez " +
			"ensuite appliquer cette stratégie de session " +
			"lors de la création d'une règle de mise en mémoire " +
			"cache." },
		{ "WC_SESSIONCONFIG_SB_HEADER",						"Configuration de la liaison de session" },
		{ "WC_SESSIONCONFIG_SB_MESSAGE",					"Une fois la définition de session créée, " +
			"vous pouvez configurer Oracle Web Cache " +
			"de manière à ce qu'il prenne en charge la " +
			"liaison de session, par laquelle une " +
			"session utilisateur d'un site particulier " +
			"est liée à un serveur d'origine afin de " +
			"conserver l'état pendant une certaine période." },
		{ "WC_SESSIONCONFIG_TABLE_SITE_COLUMN", 				"Site" },
		{ "WC_SESSIONCONFIG_TABLE_SESSIONNAME_COLUMN", 			"Nom de session" },
		{ "WC_SESSIONCONFIG_TABLE_COOKIENAME_COLUMN", 			"Nom de cookie" },
		{ "WC_SESSIONCONFIG_TABLE_URLPARAM_COLUMN", 			"Paramètres de corps POST d'URL" },
		{ "WC_SESSIONCONFIG_TABLE_DEFVALUE_COLUMN", 			"Valeur par défaut" },
		{ "WC_SESSIONCONFIG_TABLE_CACHE_COLUMN", 				"Cache" },
		{ "WC_SESSIONCONFIG_TABLE_CACHEWITHOUT_COLUMN", 		"Sans session" },
		{ "WC_SESSIONCONFIG_TABLE_CACHEWITH_COLUMN", 			"Avec session" },
		{ "WC_SESSIONCONFIG_TABLE_DEFSUBSTITUTE_COLUMN", 		"Remplacer la valeur par défaut" },
		{ "WC_SESSIONCONFIG_TABLE_BIND_COLUMN", 				"Fonction de liaison de session" },
		{ "WC_SESSIONCONFIG_TABLE_BIND_INT", 					"Suivi interne" },
		{ "WC_SESSIONCONFIG_TABLE_BIND_IAS", 					"Elément IAS de liaison de session" },
		{ "WC_SESSIONCONFIG_TABLE_BIND_COOKIE",					"Basé sur un cookie" },
		{ "WC_SESSIONCONFIG_TABLE_BIND_NONE",					"Aucun" },
		{ "WC_SESSIONCONFIG_BIND_GLOBAL",						"Utiliser les paramètres globaux" },
		{ "WC_SESSIONCONFIG_BIND_DISABLE",						"Désactiver la liaison de session" },
		{ "WC_SESSIONCONFIG_BIND_COOKIE",						"Liaison de session basée sur un cookie avec un en-tête Set-Cookie" },
		{ "WC_SESSIONCONFIG_BIND_SESSION",						"Lier à l'aide d'une session" },
		/* END Session Config page strings */
		/* Start Resource Limits page strings */
		{ "WC_RESOURCELIMITS_HEADER",						"Limites de ressources" },
		{ "WC_RESOURCELIMITS_HEADERHELP",       "Avant de créer des règles de mise en mémoire " +
			"cache, indiquez les seuils de réseau et de " +
			"mise en mémoire cache afin de vous assurer " +
			"qu'Oracle Web Cache fonctionne efficacement." },
		{ "WC_RESOURCELIMITS_LABEL_MAXCACHEDOBJECTSIZE",	"Taille maximale d'un objet en mémoire cache (ko)" },
		{ "WC_RESOURCELIMITS_PANEL_HEADER_TXT",				"Limites des ressources de membre" },
		{ "WC_RESOURCELIMITS_TABLE_MEMBERNAME_COLUMN",		"Nom de membre" },
		{ "WC_RESOURCELIMITS_TABLE_CLUSTERCAPACITY_COLUMN",	"Nombre maximal de connexions homologues entrantes" },
		{ "WC_RESOURCELIMITS_TABLE_MAXINCOMINGCONNECTIONS_COLUMN",	"Nombre maximal de connexions entrantes" },
		{ "WC_RESOURCELIMITS_TABLE_CML_COLUMN",				"Limite de mémoire cache (Mo)" },
		{ "WC_RESOURCELIMITS_TABLE_OSTIMEOUT_COLUMN",		"Délai d'expiration du serveur d'origine (en secondes)" },
		{ "WC_RESOURCELIMITS_TABLE_KAT_COLUMN",				"Délai d'expiration de maintien des connexions (secondes)" },
		/* End Resource Limits page strings */
		
		/* Begin "AS orphan management pages" strings */
		{ "WC_SITEMANAGEMENT_HEADER_MSG",					"Gestion de site" },
		{ "WC_SITEMANAGEMENT_PAGE_INLINEHELP",				"Aide pour la gestion des sites AS orphelins repérés" },
		{ "WC_SITEMANAGEMENT_TABLE_APPLICATIONS_MSG",		"Sites gérés par Web Cache" },
		{ "WC_SITEMANAGEMENT_COPYCONFIG",                   "Copier la configuration" },
		{ "WC_SITEMANAGEMENT_COPYCONFIRMATION_MSG",         "Voulez-vous copier la configuration du site " +
			"ci-dessous ?" },
		{ "WC_SITEMANAGEMENT_ASSOCIATESITE",                "Associer le site" },
		{ "WC_SITEMANAGEMENT_ASSOCIATESITECONFIRMATION_MSG","Voulez-vous associer le site ? Voulez-vous " +
			"copier la configuration du site ci-dessous ?" },
		{ "WC_SITEMANAGEMENT_DELETE_TITLE_MSG",             "Confirmation de l'opération de suppression" },
		{ "WC_SITEMANAGEMENT_DELETE_CONFIRMATION_MSG",      "Voulez-vous supprimer le site ? Cliquez sur " +
			"OK pour continuer" },
		{ "WC_SITEMANAGEMENT_UNASSOCIATE_TITLE_MSG",		"Confirmation de l'opération de dissociation" },
		{ "WC_SITEMANAGEMENT_UNASSOCIATE_CONFIRMATION_MSG",	"Voulez-vous supprimer et dissocier le site ? " +
			"Cliquez sur OK pour continuer" },
		{ "WC_SITEMANAGEMENT_TABLE_ACCESSPOINT",			"Point d'accès" },
		{ "WC_SITEMANAGEMENT_TABLE_APPLICATION",			"Application" },
		{ "WC_SITEMANAGEMENT_TABLE_CONTEXTPATH",			"Chemin de contexte" },
		{ "WC_SITEMANAGEMENT_TABLE_STATUS",                 "Statut" },
		{ "WC_SITEMANAGEMENT_TABLE_COMPRESSSION",           "Compression" },
		{ "WC_APPLICATIONMANAGEMENT_HEADER_MSG",            "Gestion d'applications" },
		{ "WC_APPLICATIONMANAGEMENT_PAGE_INLINEHELP",
			"Aide pour la gestion des applications AS " +
				"orphelines repérées" },
		{ "WC_APPLICATIONMANAGEMENT_TABLE_APPLICATIONS_MSG",  "Applications gérées par Web Cache" },
		/* End "AS orphan management pages" strings */
		/* Start Site Management strings */
		{ "WC_SITEMGMT_PAGE_DESC", 							"Pour que Web Cache se comporte comme un serveur " +
			"virtuel pour certains sites Web, indiquez dans " +
			"Oracle Web Cache les informations relatives à " +
			"ces sites Web. Oracle Web Cache résout une " +
			"demande entrante pour obtenir d'abord une " +
			"définition de site, puis la première " +
			"correspondance site-serveur d'origine." },
		{ "WC_SITEMGMT_SITE_SUMMARY_HEADER", 				"Sites" },
		{ "WC_SITEMGMT_SITE_PANEL_DESC", 					"Créez une définition de site pour définir des " +
			"règles de mise en mémoire cache, des pages " +
			"d'erreur, des sessions ou des alias " +
			"propres à un site. Vous pouvez également " +
			"visualiser les mesures de performance des " +
			"sites. Ordonnez les définitions selon la " +
			"façon dont vous voulez que Web Cache résolve " +
			"les demandes. Web Cache résout une demande " +
			"entrante pour obtenir d'abord une définition " +
			"de site, puis la première correspondance " +
			"site-serveur d'origine." },
		{ "WC_SITEMGMT_SITE_TABLE_NO_DATA", 				"Aucun site n'est configuré." },
		{ "WC_SITEMGMT_SITE_TABLE_COLUMN_SITE", 			"Site" },
		{ "WC_SITEMGMT_SITE_TABLE_COLUMN_DEFAULT_SITE", 	"Site par défaut" },
		{ "WC_SITEMGMT_SITE_TABLE_COLUMN_ALIASES", 			"Alias" },
		{ "WC_SITEMGMT_SITE_TABLE_COLUMN_COMPRESSION", 		"Compression" },
		{ "WC_SITEMGMT_MAPPING_SUMMARY_HEADER",				"Correspondance site-serveur" },
		{ "WC_SITEMGMT_MAPPING_PANEL_DESC", 				"Créez des correspondances ordonnées entre sites " +
			"et serveurs d'origine. Ordonnez-les selon la " +
			"façon dont vous voulez que Web Cache effectue " +
			"la mise en correspondance des demandes. Pour " +
			"chaque demande, c'est la première règle " +
			"satisfaite qui est utilisée." },
		{ "WC_SITEMGMT_MAPPING_TABLE_NO_DATA", 				"Aucune correspondance site-serveur n'est " +
			"configurée." },
		{ "WC_SITEMGMT_MAPPING_TABLE_COLUMN_HOST_PORT", 	"Hôte : port" },
		{ "WC_SITEMGMT_MAPPING_TABLE_COLUMN_ORIGIN_SERVERS","Serveurs d'origine" },
		{ "WC_SITE_HOST_LABEL", 							"Hôte" },
		{ "WC_SITE_PORT_LABEL", 							"Port" },
		{ "WC_SITE_URL_PREFIX_LABEL", 						"Préfixe d'URL" },
		{ "WC_SITE_COMPRESSION_LABEL", 						"Compression" },
		{ "WC_SITE_DEFAULT_LABEL", 							"Site par défaut" },
		{ "WC_SITE_ALIASES_HEADER", 						"Alias" },
		{ "WC_SITE_ALIASES_PANEL_DESC", 					"Identifiez tous les alias d'un site. Par exemple, " +
			"le site www.company.com:80 peut porter " +
			"l'alias company.com:80. Cette configuration " +
			"permet à Web Cache de mettre en mémoire cache " +
			"le même contenu pour les demandes adressées au " +
			"site et à tous ses alias connus. Si une demande " +
			"inclut un alias de site qui n'est pas configuré, " +
			"Web Cache l'envoie au site par défaut, s'il est " +
			"configuré." },
		{ "WC_SITE_ALIAS_TABLE_NO_DATA", 					"Aucun alias de site n'est configuré." },
		{ "WC_SITE_ALIAS_TABLE_HOST_COLUMN", 				"Hôte" },
		{ "WC_SITE_ALIAS_TABLE_PORT_COLUMN", 				"Port" },
		{ "WC_SITE_SERVER_MAP_PROXY", 						"(Proxy)" },
		{ "WC_SITE_SERVER_MAP_HOST_LABEL", 					"Modèle d'hôte" },
		{ "WC_SITE_SERVER_MAP_HOST_HELP", 					"www.company.com, *.company.com, *" },
		{ "WC_SITE_SERVER_MAP_PORT_LABEL", 					"Modèle de port" },
		{ "WC_SITE_SERVER_MAP_URL_PREFIX_LABEL", 			"Préfixe" },
		{ "WC_SITE_SERVER_MAP_ORIGIN_SERVERS_HEADER",		"Serveurs d'origine" },
		{ "WC_SITE_SERVER_MAP_ORIGIN_SERVERS_DESC",			"Indiquez le serveur d'origine qui desservira ce site." },
		/* End Site Management strings */
		/* Common */
		{"REQUESTFILTER_BC"			,"Récapitulatif des filtres de demandes"},
		{"HEADERFILTER_BC"			,"Filtre de demande d'en-tête"},
		{"METHODFILTER_BC"			,"Filtre de demande de méthode"},
		{"FORMATFILTER_BC"			,"Filtre de demande de format"},
		{"URLFILTER_BC"				,"Filtre de demande d'URL" },
		{"CLIENTIPFILTER_BC"		,"Filtre de demande d'adresse IP client"},
		{"PRIVILIGEDIPFILTER_BC"	,"Filtre de demande d'adresse IP privilégiée"},
		{"QUERYSTRINGFILTER_BC"		,"Filtre de demande de chaîne de requête"},
		{"WEBCACHE_HOME_BC"			,"Répertoire de base Web Cache"},
		{"SESSIONCONFIG_BC"			,"Configuration de la session"},
		{"CACHINGRULE_BC"			,"Règles de mise en mémoire cache"},
		{"CACHINGRULEDETAIL_BC"		,"Page de détail des règles de mise en mémoire cache"},
		{"POPULARREQUEST_BC"		,"Demandes fréquemment soumises"},
		{"INVALIDATION_BC"			,"Page d'invalidation"},
		{"RESOURCELIMITS_BC"		,"Page des limites de ressources"},
		{"EXPIRATIONDEF_BC"			,"Page de définition de l'expiration"},
		{"ACCESSLOGGING_BC"			,"Journalisation des accès, formats XLF, remplacement"},
		{"DIAGNOSTICS_BC"			,"Page de diagnostics"},
		{"ERRORPAGE_BC"				,"Configurations de page d'erreur"},
		{"SECUIRTY_BC"				,"Mots de passe"},
		{"APPMANAGE_BC"				,"Page de gestion de site"},
		{"SITEMANAGE_BC"			,"Sites"},
		{"CREATE_SITE_BC"			,"Créer un site"},
		{"EDIT_SITE_BC"				,"Modifier un site"},
		{"CREATE_SITE_SERVER_MAP_BC","Créer une correspondance site-serveur"},
		{"EDIT_SITE_SERVER_MAP_BC"	,"Modifier une correspondance site-serveur"},
		
		{"TABLE_NO_DATA_AVLBL"		,"Aucune donnée disponible"},
		/* Start Common code strings */
		/* page help */
		{"WC_PAGEHELP_RF_FILTERSUMMARY","Vous pouvez vous défendre contre les " +
			"attaques en activant des filtres de demande. " +
			"Chaque filtre protège contre un type particulier " +
			"d'attaque ou de vulnérabilité de demande HTTP. " +
			"Sélectionnez d'abord un site, cliquez sur le lien " +
			"d'un filtre pour en définir les règles, puis " +
			"cliquez sur Activer pour activer le filtre pour le " +
			"site. Une fois les filtres configurés et activés, " +
			"cliquez sur Appliquer pour enregistrer vos " +
			"modifications avant de sélectionner un autre site."},
		{"WC_PAGEHELP_RF_PRIVILEGED"	,"Le filtre de demande d'adresse IP " +
			"privilégiée permet à Web Cache de passer outre " +
			"au filtrage des demandes pour certaines adresses " +
			"IP privilégiées. Les demandes émanant d'une " +
			"adresse IP privilégiée ne passeront pas à " +
			"travers les autres filtres de demande. Indiquez " +
			"une règle pour chaque adresse IP privilégiée."},
		{"WC_PAGEHELP_RF_CLIENTIP"		,"Le filtre d'adresse IP client restreint " +
			"l'accès à l'application pour certaines adresses " +
			"IP ou une plage d'adresses IP. Un accès non " +
			"restreint donne accès à des données " +
			"confidentielles et ouvre la voie à d'éventuelles " +
			"attaques à partir d'adresses IP spécifiques. " +
			"Indiquez une règle pour chaque adresse IP pour " +
			"laquelle restreindre l'accès." },
		{"WC_PAGEHELP_RF_METHOD"		,"Le filtre de demande de méthode permet " +
			"à Web Cache de restreindre l'accès en fonction " +
			"de la méthode de demande HTTP. Indiquez des " +
			"règles pour chaque méthode de demande HTTP pour " +
			"laquelle restreindre l'accès."},
		{"WC_PAGEHELP_RF_URL"			,"Le filtre de demande d'URL permet à " +
			"Web Cache d'accorder ou de refuser l'accès selon " +
			"le préfixe d'URL de site. Lorsqu'aucune URL n'est " +
			"précisée, toutes les demandes sont vérifiées. Ce " +
			"filtre protège les serveurs d'origine contre les " +
			"attaques Internet via une URL spécifique. Indiquez " +
			"des règles pour les préfixes d'URL."},
		{"WC_PAGEHELP_RF_HEADER"		,"Le filtre d'en-tête permet de refuser " +
			"l'accès au site en fonction des valeurs d'en-tête " +
			"HTTP. Outre la valeur d'en-tête HTTP, vous pouvez " +
			"configurer une URL afin de limiter la règle aux " +
			"seules demandes correspondant à la valeur " +
			"d'en-tête et à l'URL indiquée. " +
			"Ce filtre protège contre les clients qui tentent " +
			"de s'introduire dans une application en créant " +
			"manuellement des valeurs d'en-tête et contre les " +
			"clients soumettant un contenu indésirable dans " +
			"des valeurs d'en-tête. Indiquez des règles pour " +
			"chaque valeur d'en-tête HTTP pour laquelle " +
			"refuser l'accès."},
		{"WC_PAGEHELP_RF_QUERYSTRING"	,"Le filtre de chaîne de requête permet " +
			"de refuser l'accès au site en fonction des " +
			"paramètres de chaîne de requête. Dans le cas " +
			"d'une demande POST, Oracle Web Cache vérifie à " +
			"la fois la chaîne de requête, le cas échéant, et " +
			"le corps POST. Outre la chaîne de requête, vous " +
			"pouvez configurer une URL afin de limiter la " +
			"règle aux seules demandes correspondant à la " +
			"chaîne de requête et à l'URL indiquée. Ce filtre " +
			"protège contre les clients qui tentent de " +
			"s'introduire dans une application en manipulant " +
			"les valeurs et paramètres de chaîne de requête " +
			"et contre les clients soumettant un contenu " +
			"indésirable dans des valeurs de paramètre. " +
			"Indiquez des règles pour chaque paramètre pour " +
			"lequel refuser l'accès."},
		{"WC_PAGEHELP_RF_FORMAT" ,"Le filtre de format permet de refuser l'accès " +
			"au site aux demandes HTTP d'un format donné. " +
			"Il recherche les caractères à octet NULL " +
			"intégrés, l'encodage strict et l'Unicode valide, " +
			"et l'encodage d'URL double. Oracle Web Cache " +
			"recherche chaque type activé dans le format et " +
			"refuse la demande si le format n'est pas " +
			"valide. Indiquez des paramètres pour chaque type " +
			"de validation."},
		{"WC_PAGEHELP_ACCESSLOGGING_TAB1","Les journaux d'accès contiennent des " +
			"informations sur les demandes HTTP envoyées à " +
			"Web Cache. Vous pouvez configurer la connexion " +
			"pour chaque application."},
		{"WC_PAGEHELP_ACCESSLOGGING_TAB2","Brève description"},
		{"WC_PAGEHELP_ACCESSLOGGING_TAB3","Brève description"},
		{"WC_PAGEHELP_EVENTLOG"," Brève description de la page Journal des événements"},
		{"WC_PAGEHELP_SESSIONS"," Brève description de la page Sessions"},
		{"WC_PAGEHELP_GROUPHOMEPAGE","Brève description de la page d'accueil de groupe"},
		{"WC_PAGEHELP_ERRORPAGE","En cas d'erreur de communication réseau, " +
			"d'erreur de site occupé ou d'erreur ESI " +
			"<esi:include>, vous pouvez configurer Oracle Web " +
			"Cache pour traiter la page d'erreur de " +
			"l'application. Si le cache ne peut pas renvoyer " +
			"le contenu demandé, il renvoie la page d'erreur " +
			"appropriée. "},
		{"WC_PAGEHELP_INVALIDATION_TRAIN1","Indiquez les objets à invalider, " +
			"en spécifiant des critères de sélection. " +
			"Tous les objets doivent avoir le même préfixe " +
			"d'URL. L'invalidation est un moyen d'enlever du " +
			"cache un contenu obsolète. Utilisez ces pages " +
			"afin d'invalider des objets en fonction de leur " +
			"URL. Pour vérifier que vous enlevez uniquement " +
			"les objets souhaités, vous pouvez prévisualiser " +
			"la liste des objets répondant aux critères de " +
			"sélection spécifiés."},
		{"WC_PAGEHELP_INVALIDATION_TRAIN2","Indiquez les objets à invalider, " +
			"en spécifiant des critères de sélection. " +
			"Tous les objets doivent avoir le même préfixe " +
			"d'URL."},
		{"WC_PAGEHELP_INVALIDATION_TRAIN3","Brève description à insérer ici"},
		{"WC_PAGEHELP_INVALIDATION_TRAIN4","Brève description à insérer ici"},
		{"WC_PAGEHELP_POPULARREQUEST","La page Demandes fréquemment soumises " +
			"indique tous les succès et les échecs"},
		{"WC_PAGEHELP_EXPIRATION","Créez des stratégies d'expiration indiquant " +
			"à quel moment les objets du cache doivent " +
			"expirer et ce que doit en faire Oracle Web " +
			"Cache une fois qu'ils ont expiré. " +
			"Lorsqu'un objet expire, Web Cache peut soit " +
			"l'enlever immédiatement, soit le laisser selon " +
			"ce que permet la capacité du serveur d'origine, " +
			"avec une durée maximum. " +
			"Pour appliquer une stratégie d'expiration " +
			"à un objet, associez la " +
			"stratégie d'expiration appropriée à l'objet " +
			"lorsque vous créez pour ce dernier une " +
			"règle de mise en mémoire cache."},
		{"WC_PAGEHELP_INVALIDATION_TRAIN4","Brève description à insérer ici"},
		{"WC_PAGEHELP_INVALIDATION_TRAIN4","Brève description à insérer ici"},
		{"WC_PAGEHELP_INVALIDATION_TRAIN4","Page de gestion des sites, où les " +
			"sites sont configurés"},
		{"WC_PAGEHELP_INVALIDATION_TRAIN4","Brève description à insérer ici"},
		{"WC_PAGEHELP_INVALIDATION_TRAIN4","Brève description à insérer ici"},
		{"WC_PAGEHELP_ONDEMAND","Remplacement à la demande des fichiers " +
			"journaux d'accès et des événements"},
		{"WC_PAGEHELP_ERRORPAGE","Configuration de page d'erreur pour " +
			"les applications"},
		
		{"WC_RF_PRIVILEGED","Adresse IP privilégiée"},
		{"WC_RF_CLIENTIP","Protocole IP client"},
		{"WC_RF_METHOD","Méthode"},
		{"WC_RF_URL","URL"},
		{"WC_RF_HEADER","En-tête"},
		{"WC_RF_QUERYSTRING","Chaîne de requête"},
		{"WC_RF_FORMAT","Format"},
		/* Page Headers */
		{"WC_PAGEHEADER_RF_FILTERSUMMARY","Récapitulatif des filtres de demandes"},
		{"WC_PAGEHEADER_RF_PRIVILEGED","Filtre de demande d'adresse IP privilégiée"},
		{"WC_PAGEHEADER_RF_CLIENTIP","Filtre de demande d'adresse IP client"},
		{"WC_PAGEHEADER_RF_METHOD","Filtre de demande de méthode"},
		{"WC_PAGEHEADER_RF_URL","Filtre de demande d'URL"},
		{"WC_PAGEHEADER_RF_HEADER","Filtre de demande d'en-tête"},
		{"WC_PAGEHEADER_RF_QUERYSTRING","Filtre de demande de chaîne de requête"},
		{"WC_PAGEHEADER_RF_FORMAT","Filtre de demande de format"},
		{"WC_PAGEHEADER_ACCESSLOGGING_TAB1","Journalisation des accès"},
		{"WC_PAGEHEADER_ACCESSLOGGING_TAB2",""},
		{"WC_PAGEHEADER_ACCESSLOGGING_TAB3",""},
		{"WC_PAGEHEADER_EVENTLOG","Journalisation des événements et diagnostics"},
		{"WC_PAGEHEADER_SESSIONS",""},
		{"WC_PAGEHEADER_GROUPHOMEPAGE",""},
		{"WC_PAGEHEADER_INVALIDATION_TRAIN1",""},
		{"WC_PAGEHEADER_INVALIDATION_TRAIN2",""},
		{"WC_PAGEHEADER_INVALIDATION_TRAIN3",""},
		{"WC_PAGEHEADER_INVALIDATION_TRAIN4",""},
		{"WC_PAGEHEADERP_POPULARREQUEST","Demande fréquemment soumise"},
		{"WC_PAGEHEADER_CACHEABILITYRULE_PAGE","Règles de mise en mémoire cache"},
		{"WC_PAGEHEADER_CACHEABILITYRULE_TAB1",""},
		{"WC_PAGEHEADER_CACHEABILITYRULE_TAB2",""},
		{"WC_PAGEHEADER_CACHEABILITYRULE_TAB3",""},
		{"WC_PAGEHEADER_CACHEABILITYRULE_TAB4",""},
		{"WC_PAGEHEADER_CACHEABILITYRULE_CREATE","Créer une règle de mise en mémoire cache"},
		{"WC_PAGEHEADER_CACHEABILITYRULE_EDIT","Modifier une règle de mise en mémoire cache"},
		{"WC_PAGEHEADER_EXPIRATION","Règle d'expiration"},
		{"WC_PAGEHEADER_RESOURCELIMITS",""},
		{"WC_PAGEHEADER_MEMBERHOME",""},
		{"WC_PAGEHEADER_APPMANAGEMENT","Sites"},
		{"WC_PAGEHEADER_CREATE_SITE","Créer un site"},
		{"WC_PAGEHEADER_EDIT_SITE","Modifier un site"},
		{"WC_PAGEHEADER_CREATE_SITE_SERVER_MAP","Créer une correspondance site-serveur"},
		{"WC_PAGEHEADER_EDIT_SITE_SERVER_MAP","Modifier une correspondance site-serveur"},
		{"WC_PAGEHEADER_SECURITY_TAB1",""},
		{"WC_PAGEHEADER_SECURITY_TAB2",""},
		{"WC_PAGEHEADER_ONDEMAND","Remplacement à la demande"},
		{"WC_PAGEHEADER_ERRORPAGE","Page d'erreur"},
		/* Page Titles */
		{"WC_TITLE_RF_FILTERSUMMARY","Récapitulatif des filtres de demandes"},
		{"WC_TITLE_RF_PRIVILEGED","Filtre d'adresse IP privilégiée"},
		{"WC_TITLE_RF_CLIENTIP","Filtre d'adresse IP client"},
		{"WC_TITLE_RF_METHOD","Filtre de méthode"},
		{"WC_TITLE_RF_URL","Filtre d'URL"},
		{"WC_TITLE_RF_HEADER","Filtre d'en-tête"},
		{"WC_TITLE_RF_QUERYSTRING","Filtre de chaîne de requête"},
		{"WC_TITLE_RF_FORMAT","Filtre de format"},
		{"WC_TITLE_ACCESSLOGGING_TAB1","Configuration du journal d'accès"},
		{"WC_TITLE_ACCESSLOGGING_TAB2","Configuration du journal d'accès"},
		{"WC_TITLE_ACCESSLOGGING_TAB3","Configuration du journal d'accès"},
		{"WC_TITLE_EVENTLOG","Journal des événements"},
		{"WC_TITLE_SESSIONS","Configuration de la session"},
		{"WC_TITLE_GROUPHOMEPAGE",""},
		{"WC_TITLE_INVALIDATION_TRAIN1","Choix d'invalidation"},
		{"WC_TITLE_INVALIDATION_TRAIN2","Invalidation avancée"},
		{"WC_TITLE_INVALIDATION_TRAIN3","Heure de suppression"},
		{"WC_TITLE_INVALIDATION_TRAIN4","Récapitulatif"},
		{"WC_TITLE_POPULARREQUEST","Demande fréquemment soumise"},
		{"WC_TITLE_CACHEABILITYRULE_PAGE","Règles de mise en mémoire cache"},
		{"WC_TITLE_CACHEABILITYRULE_TAB1","Modifier une règle de mise en mémoire cache"},
		{"WC_TITLE_CACHEABILITYRULE_TAB2",""},
		{"WC_TITLE_CACHEABILITYRULE_TAB3",""},
		{"WC_TITLE_CACHEABILITYRULE_TAB4",""},
		{"WC_TITLE_CACHEABILITYRULE_CREATE","Créer une règle de mise en mémoire cache"},
		{"WC_TITLE_CACHEABILITYRULE_EDIT","Modifier une règle de mise en mémoire cache"},
		{"WC_TITLE_EXPIRATION","Règles d'expiration"},
		{"WC_TITLE_RESOURCELIMITS","Limites de ressources"},
		{"WC_TITLE_MEMBERHOME",""},
		{"WC_TITLE_APPMANAGEMENT","Sites"},
		{"WC_TITLE_CREATE_SITE","Créer un site"},
		{"WC_TITLE_EDIT_SITE","Modifier un site"},
		{"WC_TITLE_CREATE_SITE_SERVER_MAP","Créer une correspondance site-serveur"},
		{"WC_TITLE_EDIT_SITE_SERVER_MAP","Modifier une correspondance site-serveur"},
		{"WC_TITLE_SECURITY_TAB1","Sécurité"},
		{"WC_TITLE_SECURITY_TAB2",""},
		{"WC_TITLE_ONDEMAND","Page Remplacement à la demande"},
		{"WC_TITLE_ERRORPAGE","Configuration de page d'erreur"},
		
		/* XFEs */
		{"RF_INLINE_COMMON_SHOW_APPLICATIONS","La règle est déplacée vers le haut"},
		{"RF_INLINE_COMMON_AUDIT","La règle est déplacée vers le bas"},
		{"RF_INLINE_COMMON_COPYRULES","La règle a été copiée"},
		{"RF_INLINE_COMMON_DELETE","La règle a été supprimée"},
		{"RF_INLINE_COMMON_APPCHANGE","Les données d'application sélectionnées " +
			"sont remplies dans la page"},
		{"RF_INLINE_COMMON_ADD","La nouvelle règle est ajoutée"},
		
		/* Labels */
		{"RF_LABLES_COMMON_SHOW_APPLICATIONS","Site"},
		{"RF_LABLES_COMMON_AUDIT","Audit"},
		{"RF_LABLES_COMMON_DENY_RESPONSE","Réponse de refus"},
		{"RF_LABLES_COMMON_COPYRULES","Copier les règles dans"},
		{"RF_LABLES_COMMON_ENABLE_RULE","Activer"},
		{"RF_LABLES_COMMON_URL","URL"},
		{"RF_LABLES_COMMON_TYPE_SUBSTRING","Sous-chaîne"},
		{"RF_LABLES_COMMON_URL_TYPE","Type d'URL"},
		{"RF_LABLES_COMMON_ACTION","Autoriser"},
		{"RF_LABLES_COMMON_MONITOR_ONLY","Surveiller uniquement"},
		{"RF_LABLES_COMMON_REQUEST_STATISTICS","Statistiques de demande"},
		{"RF_LABLES_COMMON_MATCHED","Concordant"},
		{"RF_LABLES_COMMON_DENIED","Refusé"},
		{"RF_LABLES_COMMON_POSTALLOW","Envoi autorisé"},
		{"RF_LABLES_COMMON_SUCCEEDED","Succès"},
		{"RF_LABLES_COMMON_DENIEDLATER","Refusé ultérieurement"},
		{"RF_LABLES_COMMON_FAILED","Echec"},
		{"RF_LABLES_COMMON_CASE","Correspondance sans respect maj./min."},
		{"RF_LABLES_COMMON_ALL_OTHER_SITES","Sites non définis"},
		{"RF_LABLES_COMMON_DENY_ACTION_200","200 avec page d'erreur due au réseau " +
			"ou à un site Web saturé"},
		{"RF_LABLES_COMMON_DENY_ACTION_403","403 Interdit"},
		{"RF_LABLES_COMMON_DENY_ACTION_404","404 Fichier introuvable"},
		{"RF_LABLES_COMMON_DENY_ACTION_500","500 avec page d'erreur due au réseau " +
			"ou à un site Web saturé"},
		{"RF_LABLES_COMMON_DENY_ACTION_CLOSE_CONN","Fermer la connexion"},
		{"RF_LABLES_COMMON_AUDIT_LEVEL_NONE","Aucun"},
		{"RF_LABLES_COMMON_AUDIT_LEVEL_DENY","Refuser"},
		{"RF_LABLES_COMMON_AUDIT_LEVEL_ALLOW","Autoriser"},
		{"RF_LABLES_COMMON_AUDIT_LEVEL_ALLOW_AND_DENY","Autoriser et refuser"},
		{"RF_LABLES_COMMON_ACTION_ALLOW","Autoriser"},
		{"RF_LABLES_COMMON_ACTION_DENY","Refuser"},
		{"RF_LABLES_COMMON_MONITOR_ON","Activé"},
		{"RF_LABLES_COMMON_MONITOR_OFF","Désactivé"},
		{"RF_LABLES_COMMON_URL_TYPE_PATH_PREFIX","Préfixe de chemin"},
		{"RF_LABLES_COMMON_URL_TYPE_REGULAR_EXP","Expression régulière"},
		{"RF_LABLES_COMMON_URL_TYPE_FILE_EXTN","Extension de fichier"},
		{"RF_LABLES_COMMON_INCLUDES_URL_FILTERING","* Inclut la mise en correspondance d'URL"},
		{"RF_LABLES_COMMON_ASTERISK","*"},
		{"RF_LABLES_COMMON_NA","NA"},

		{"RF_METHOD_LABEL_METHODNAME","Méthode"},
		/* Common Buttons */
		{"WC_COMMON_SUBMIT"        		  ,"Soumettre"},
		{"WC_COMMON_GO"                   ,"Exécuter"},
		{"WC_COMMON_REFRESH"			  ,"Régénérer"},
		{"WC_COMMON_IPADDRESS"			  ,"Adresse IP"},
		{"WC_COMMON_CONFIRM_DELETE"		  ,"Confirmation de l'opération de suppression"},
		{"WC_COMMON_CONFIRM_DELETE_MESG"  ,"Cliquez sur OK pour continuer l'opération de suppression"},
		{"WC_COMMON_OK"					  ,"OK"},
		{"WC_COMMON_CHANGESITE"			  ,"Changer de site"},
		{"WC_COMMON_CANCEL"				  ,"Annuler"},
		{"WC_COMMON_SITE_CHANGE_WARNING_HEADER", "Voulez-vous changer de site ?" },
		{"WC_COMMON_SITE_CHANGE_WARNING_TEXT",   "En changeant de site, vous perdrez les changements non validés." },

		/* Common text field error messages */
		{"WC_SD_METHOD"			   ,"Entrer un nom de méthode valide"},
		{"WC_SD_URL"			   ,"Entrer une expression d'URL "},
		{"WC_SD_CHANGEAPP"		   ,"Action de modification de site"},
		{"WC_SD_COPY"			   ,"Règles de copie"},
		{"WC_SD_REFRESH"		   ,"Régénérer la table"},
		{"WC_SD_QUERYSTRING"	   ,"Entrer une chaîne de requête"},			
		{"WC_SD_IPADDRESS"		   ,"Entrer une adresse IP valide"},
		{"WC_SD_HEADERNAME"		   ,"Entrer un en-tête HTTP"},

		/* Filter Summary Table Column names */
		{"RF_FILTERSUMMAR_FILTER_NAME","Filtre"},
		{"RF_FILTERSUMMAR_FILTER_TOTAL_RULES","Nombre total de règles"},
		{"RF_FILTERSUMMAR_FILTER_DISABLED_RULES","Règles désactivées"},
		{"RF_FILTERSUMMAR_FILTER_DENY_RULES","Règles de refus"},
		{"RF_FILTERSUMMAR_FILTER_MONITOR_ONLY_RULES","Règles de surveillance uniquement"},
		{"RF_FILTERSUMMAR_FILTER_DENYACTION","Action de refus"},
		{"RF_FILTERSUMMAR_FILTER_AUDIT_LEVEL","Niveau d'audit"},
		{"RF_FILTERSUMMAR_FILTER_MATCHED_CATCHALL","Tout détecter - Concordance"},
		{"RF_FILTERSUMMAR_FILTER_MATCHED_OTHERS","Autres - Concordance"},
		{"RF_FILTERSUMMAR_FILTER_MATCHED_DENY","Refuser - Concordance"},
		{"FAILED_TO_COPY_REQ_FILTERS","Echec de l'opération de copie des filtres de demande"},
		{"PLEASE_SELECT_ROW","Sélectionnez une ligne"},
		{"TABLE_IS_REORDERED","Les lignes de tables sont re-triées. Appliquez " +
			"ou rétablissez les modifications avant de " +
			"supprimer une ligne."},
		{"ROW_OPERATION_NOT_SUPPORTED","Opération non prise en charge pour la " +
			"ligne sélectionnée."},
		{"RF_CATCH_ALL_RULE","Tout détecter"},
		
		/* Header Filter */
		{"RF_HEADER_HEADERNAME","Nom d'en-tête"},
		{"RF_HEADER_VALUEEXPRESSION","Expression de valeur"},
		{"RF_HEADER_TYPE","Type"},
		{"RF_HEADER_MATCHIFFOUND","Concordance si l'élément est trouvé"},
		
		/* Format Filter Labels */
		{"RF_FORMAT_FILTER_NAME","Filtre"},
		{"RF_FORMAT_QERYSTRING","Vérifier la chaîne de requête"},
		/* Query String Filter Labels */
		{"RF_QUERYSTRING_EXPRESSION","Expression de chaîne de requête"},
		{"RF_QUERYSTRING_TYPE","Type"},
		/* End Common code strings */
		/* On Demand rollover strings */
		{"WC_ONDEMAND_ACCESSLOG","Remplacer le journal d'accès"},
		{"WC_ONDEMAND_EVENTLOG","Remplacer le journal des événements"},
		{"WC_ONDEMAND_FILENAME","Nom de fichier"},
		{"WC_ONDEMAND_APPNAME","Nom du site"},
		{"WC_ONDEMAND_SELECTTOROLLOVER","Sélectionner pour remplacer"},
		{"WC_ONDEMAND_EVENTLOGMSG","Remplacer le journal des événements"},
		/* End On Demand rollover strings */
		{"WC_POPU_CONF_EXPORT","Confirmation du message"},
		{"WC_POPU_CONF_EXPORT_MSG","Cliquez sur OK pour exporter vers le fichier"},
		{"WC_POPU_CONF_EXPORT_SUC","L'export a abouti"},
		{"WC_POPU_CONF_EXPORT_FAIL","Echec de l'opération d'export"},
		{"WC_POPU_FILTER_MSG","Afficher les demandes fréquemment soumises"},
		{"WC_POPU_NUMBER_DOC","Nombre de demandes fréquemment soumises "},
		{"WC_POPU_EXPORT_FILE","Fichier d'export"},
		{"WC_POPU_REFRESH","Régénérer"},
		{"WC_POPU_SNO","Popularité"},
		{"WC_POPU_NAME","Nom"},
		{"WC_POPU_CACHED","Mis en mémoire cache ?"},
		{"WC_POPU_CACHINGDECESION","Motif de mise en mémoire cache"},
		{"WC_POPU_SIZE","Taille"},
		{"WC_POPU_COMPRESSED","Compressé ?"},
		{"WC_POPU_VERSION","Version"},
		{"WC_POPU_SEARCHKEYS","Clés de recherche"},
		{"WC_POPU_GO","Obtenir les demandes fréquemment soumises"},
		{"WC_POPU_EXPORT_MESG_HEAD","Exporté"},
		{"WC_POPU_EXPORT_MESG_BODY","Les contenus Web Cache sont ajoutés à la " +
			"fin du fichier webcache_contents.txt dans " +
			"{0}"},
		{"WC_POPU_ACCESSPOINT","Point d'accès"},
		{"WC_POPU_APPLICATION","Site"},
		{"WC_POPU_HTTPMETHOD","Méthode HTTP"},
		{"WC_POPU_URL","URL"},
		{"WC_POPU_QUERYSTRING","Corps POST"},
		{"WC_POPU_VERSIONING","Gestion des versions"},
		{"WC_POPU_ERROR_PARSING",
			"Echec de l'analyse de la chaîne des résultats de " +
				"demande fréquemment soumise à partir de " +
				"Web Cache"},
		{"WC_POPU_MODE_ALL","Tout"},
		{"WC_POPU_MODE_CACHED","Demandes fréquemment soumises en mémoire cache"},
		{"WC_POPU_MODE_NON_CACHED","Demandes fréquemment soumises ne se " +
			"trouvant pas en mémoire cache"},
		{"WC_POPU_YES","Oui"},
		{"WC_POPU_NO","Non"},
		{"WC_POPU_YES_EXPIRED","Oui, mais expiré"},
		{"WC_POPU_YES_NEEDS_VALIDATION","Oui, mais validation obligatoire"},
		{"WC_POPU_CACHE_REASON_1","Par en-tête de réponse de contrôle de remplacement"},
		{"WC_POPU_CACHE_REASON_2","Par TTL de référence dans la balise ESI"},
		{"WC_POPU_CACHE_REASON_3","Par en-tête de réponse ETag"},
		{"WC_POPU_CACHE_REASON_4","Par en-tête de réponse X-Oracle-Cache"},
		{"WC_POPU_CACHE_REASON_5","Par règle de mise en mémoire cache"},
		{"WC_POPU_CACHE_REASON_6","Par en-tête HTTP"},
		{"WC_POPU_CACHE_REASON_7","Insertion automatique"},
		{"WC_POPU_CACHE_REASON_8","Document ACL"},
		{"WC_POPU_CACHE_REASON_9","Aucune directive ou règle"},
		{"WC_POPU_CACHE_REASON_10","Non-concordance des cookies"},
		{"WC_POPU_CACHE_REASON_11","Objet trop volumineux"},
		{"WC_POPU_CACHE_REASON_12","Par code de réponse HTTP"},
		{"WC_POPU_CACHE_REASON_13","Ni une commande GET, ni une commande POST"},
		{"WC_POPU_CACHE_REASON_14","Corps POST trop volumineux"},
		{"WC_POPU_CACHE_REASON_15","L'URL contient une chaîne de requête"},
		{"WC_POPU_CACHE_REASON_16","Par en-tête de réponse de contrôle de remplacement"},
		{"WC_POPU_CACHE_REASON_17","Par TTL de référence dans la balise ESI"},
		{"WC_POPU_CACHE_REASON_18","Par en-tête de réponse ETag"},
		{"WC_POPU_CACHE_REASON_19","Par en-tête de réponse X-Oracle-Cache"},
		{"WC_POPU_CACHE_REASON_20","Par règle de mise en mémoire cache"},
		{"WC_POPU_CACHE_REASON_21","Par en-tête HTTP"},
		{"WC_POPU_CACHE_REASON_22","Insertion automatique"},
		{"WC_POPU_CACHE_REASON_23","Document ACL"},
		{"WC_POPU_CACHE_REASON_24","Aucune directive ou règle"},
		{"WC_POPU_CACHE_REASON_25","Non-concordance des cookies"},
		{"WC_POPU_CACHE_REASON_26","Objet trop volumineux"},
		{"WC_POPU_CACHE_REASON_27","Par code de réponse HTTP"},
		{"WC_POPU_CACHE_REASON_28","Ni une commande GET, ni une commande POST"},
		{"WC_POPU_CACHE_REASON_29","Corps POST trop volumineux"},
		{"WC_POPU_CACHE_REASON_30","L'URL contient une chaîne de requête"},
		{"WC_POPU_CACHE_REASON_31","Par en-tête de réponse de contrôle de remplacement"},
		{"WC_POPU_CACHE_REASON_32","Par TTL de référence dans la balise ESI"},
		{"WC_POPU_CACHE_REASON_33","Par en-tête de réponse ETag"},
		{"WC_POPU_CACHE_REASON_34","Par en-tête de réponse X-Oracle-Cache"},
		{"WC_POPU_CACHE_REASON_35","Par règle de mise en mémoire cache"},
		{"WC_POPU_CACHE_REASON_36","Par en-tête HTTP"},
		{"WC_POPU_CACHE_REASON_37","Insertion automatique"},
		{"WC_POPU_CACHE_REASON_38","Document ACL"},
		{"WC_POPU_CACHE_REASON_39","Aucune directive ou règle"},
		{"WC_POPU_CACHE_REASON_40","Non-concordance des cookies"},
		{"WC_POPU_CACHE_REASON_41","Objet trop volumineux"},
		{"WC_POPU_CACHE_REASON_42","Par code de réponse HTTP"},
		{"WC_POPU_CACHE_REASON_43","Ni une commande GET, ni une commande POST"},
		{"WC_POPU_CACHE_REASON_44","Corps POST trop volumineux"},
		{"WC_POPU_CACHE_REASON_45","L'URL contient une chaîne de requête"},
		{"WC_POPU_CACHE_REASON_46","Par en-tête de réponse de contrôle de remplacement"},
		{"WC_POPU_CACHE_REASON_47","Par TTL de référence dans la balise ESI"},
		{"WC_POPU_CACHE_REASON_48","Par en-tête de réponse ETag"},
		{"WC_POPU_CACHE_REASON_49","Par en-tête de réponse X-Oracle-Cache"},
		{"WC_POPU_CACHE_REASON_50","Par règle de mise en mémoire cache"},
		{"WC_POPU_CACHE_REASON_51","Par en-tête HTTP"},
		{"WC_POPU_CACHE_REASON_52","Insertion automatique"},
		{"WC_POPU_CACHE_REASON_53","Document ACL"},
		{"WC_POPU_CACHE_REASON_54","Aucune directive ou règle"},
		{"WC_POPU_CACHE_REASON_55","Non-concordance des cookies"},
		{"WC_POPU_CACHE_REASON_56","Objet trop volumineux"},
		{"WC_POPU_CACHE_REASON_57","Par code de réponse HTTP"},
		{"WC_POPU_CACHE_REASON_58","Ni une commande GET, ni une commande POST"},
		{"WC_POPU_CACHE_REASON_59","Corps POST trop volumineux"},
		{"WC_POPU_CACHE_REASON_60","L'URL contient une chaîne de requête"},
		{"WC_POPU_CACHE_REASON_61","Par en-tête de réponse de contrôle de remplacement"},
		{"WC_POPU_CACHE_REASON_62","Par TTL de référence dans la balise ESI"},
		{"WC_POPU_CACHE_REASON_63","Par en-tête de réponse ETag"},
		{"WC_POPU_CACHE_REASON_64","Par en-tête de réponse X-Oracle-Cache"},
		{"WC_POPU_CACHE_REASON_65","Par règle de mise en mémoire cache"},
		{"WC_POPU_CACHE_REASON_66","Par en-tête HTTP"},
		{"WC_POPU_CACHE_REASON_67","Insertion automatique"},
		{"WC_POPU_CACHE_REASON_68","Document ACL"},
		{"WC_POPU_CACHE_REASON_69","Aucune directive ou règle"},
		{"WC_POPU_CACHE_REASON_70","Non-concordance des cookies"},
		{"WC_POPU_CACHE_REASON_71","Objet trop volumineux"},
		{"WC_POPU_CACHE_REASON_72","Par code de réponse HTTP"},
		{"WC_POPU_CACHE_REASON_73","Ni une commande GET, ni une commande POST"},
		{"WC_POPU_CACHE_REASON_74","Corps POST trop volumineux"},
		{"WC_POPU_CACHE_REASON_75","L'URL contient une chaîne de requête"},
		{"WC_POPU_COMPRESS_REASONYES_LOAD_BALANCER_ONLY_MODE","Oui, mode routage uniquement"},
		{"WC_POPU_COMPRESS_REASONYES_SITE_DISABLED","Oui, site désactivé"},
		{"WC_POPU_COMPRESS_REASONYES_SIZE_TOO_SMALL","Oui, objet trop petit"},
		{"WC_POPU_COMPRESS_REASONYES_BUGGY_BROWSER","Oui, prise en charge du navigateur limitée"},
		{"WC_POPU_COMPRESS_REASONYES_NOT_SUPPORTED_BY_BROWSER","Oui, fonction de navigateur"},
		{"WC_POPU_COMPRESS_REASONYES_SURROGATE_CONTROL","Oui, par en-tête de réponse de contrôle de remplacement"},
		{"WC_POPU_COMPRESS_REASONYES_CACHING_RULE","Oui, par règle de mise en mémoire cache"},
		{"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_LEARNED","Oui, par type MIME"},
		{"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_NEVER","Oui, par type MIME"},
		{"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_MISSING","Oui, aucun type MIME"},
		{"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_ALWAYS","Oui, par type MIME"},
		{"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_LEARNING","Oui, par type MIME"},
		{"WC_POPU_COMPRESS_REASONYES_NEEDS_WEBCACHE_PROCESSING","Oui, requiert un traitement Web Cache"},
		{"WC_POPU_COMPRESS_REASONYES_DEFAULT","Oui, par paramètre par défaut"},
		{"WC_POPU_COMPRESS_REASONNO_LOAD_BALANCER_ONLY_MODE","Non, mode routage uniquement"},
		{"WC_POPU_COMPRESS_REASONNO_SITE_DISABLED","Non, site désactivé"},
		{"WC_POPU_COMPRESS_REASONNO_SIZE_TOO_SMALL","Non, objet trop petit"},
		{"WC_POPU_COMPRESS_REASONNO_BUGGY_BROWSER","Non, prise en charge du navigateur limitée"},
		{"WC_POPU_COMPRESS_REASONNO_NOT_SUPPORTED_BY_BROWSER","Non, fonction de navigateur"},
		{"WC_POPU_COMPRESS_REASONNO_SURROGATE_CONTROL","Non, par en-tête de réponse de contrôle de remplacement"},
		{"WC_POPU_COMPRESS_REASONNO_CACHING_RULE","Non, par règle de mise en mémoire cache"},
		{"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_LEARNED","Non, par type MIME"},
		{"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_NEVER","Non, par type MIME"},
		{"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_MISSING","Non, aucun type MIME"},
		{"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_ALWAYS","Non, par type MIME"},
		{"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_LEARNING","Non, par type MIME"},
		{"WC_POPU_COMPRESS_REASONNO_NEEDS_WEBCACHE_PROCESSING","Non, requiert un traitement Web Cache"},
		{"WC_POPU_COMPRESS_REASONNO_DEFAULT","Non, par paramètre par défaut"},
		{"RES_CENTER_HEADER","Avant de commencer"},
		{"RES_CENTER_LINK_TO_HELP","Lien vers une rubrique du système d'aide"},
		{"RES_CENTER_EXT_LINK","Afficher le contenu à partir du site HTTP externe"},
		{"RES_CENTER_WC_INTRO_LINK","Introduction à Oracle Web Cache"},
		{"RES_CENTER_GET_STARTED_LINK","Initiation à la gestion d'Oracle Web Cache avec Oracle Enterprise Manager"},
		{"RES_CENTER_ABOUT_REQ_FILTERS_LINK","A propos du filtrage des demandes"},
		{"RES_CENTER_ABOUT_CACHE_POPULATION_LINK","A propos du remplissage de la mémoire cache"},
		{"RES_CENTER_ADMIN_TASK_HEADER","Tâches d'administration standard"},
		{"RES_CENTER_SPECIFY_PROPERTIES_LINK",
			"Définition des propriétés d'un composant système " +
			"Oracle Web Cache"},
		{"RES_CENTER_COFIGURE_HTTPS_LINK","Configuration d'Oracle Web Cache pour " +
			"les demandes HTTPS"},
		{"RES_CENTER_COFIGURE_SESSIONS_LINK","Configuration des sessions"},
		{"RES_CENTER_COFIGURE_REQ_FILTERS_LINK","Configuration des filtres de demande"},
		{"RES_CENTER_COFIGURE_CACHING_RULES_LINK","Configuration des règles de mise en mémoire cache"},
		{"RES_CENTER_MONITOR_PERF_LINK","Surveillance des performances"},
		{"RES_CENTER_OTHER_RES_HEADER","Autres ressources"},
		{"RES_CENTER_WC_OTN_LINK","Oracle Web Cache sur Oracle Technology Network"},
		{"RES_CENTER_WC_FORUM_LINK","Forum Oracle Web Cache"},		
		
		/* Accesslogging strings */
		{"WC_ACLOG_XLFDETAILS","Détails du format XLF"},
		{"WC_ACLOG_XLFFORMAT","Nom du format XLF"},
		{"WC_ACLOG_AVAILVALUES","Valeurs disponibles"},
		{"WC_ACLOG_SELECTEVALUES","Valeurs sélectionnées"},
		{"WC_ACLOG_CUSTOMFORMAT","Format personnalisé"},
		{"WC_ACLOG_ADD","Ajouter"},
		{"WC_ACLOG_SEPERATOR","Séparateur"},
		{"WC_ACLOG_WITHDIR","Avec directive"},
		{"WC_ACLOG_DELETE_XLF","Supprimer le format XLF"},
		{"WC_ACLOG_ROLLOVERNAME","Nom de remplacement"},
		{"WC_ACLOG_MAXSIZE","Taille maximale du journal"},
		{"WC_ACLOG_MAXREPSIZE","Taille maximale du référentiel"},
		{"WC_ACLOG_TIMERETCOUNT","Nombre de conservations de la durée"},
		{"WC_ACLOG_TIMERETFREQ","Fréquence de conservation de la durée"},
		{"WC_ACLOG_FREQ","Fréquence"},
		{"WC_ACLOG_TIMESTYLE","Style d'heure"},
		{"WC_ACLOG_DESCRIPTION","En cas de fréquence de remplacement DAILY ou " +
			"HOURLY, des programmations personnalisées peuvent " +
			"être ajoutées à l'aide du bouton " +
			"correspondant."},
		{"WC_ACLOG_HOURS","Heures : "},
		{"WC_ACLOG_MINUTES","Minutes :"},
		{"WC_ACLOG_DELETE_CONFIRM","Confirmer la suppression"},
		{"WC_ACLOG_APP_CACHE_SETTINGS","Paramètres de mise en mémoire cache et " +
			"de site"},
		{"WC_ACLOG_APP_LOGSETTINGS","Paramètres du journal de site"},
		{"WC_ACLOG_APPNAME","Nom du site"},
		{"WC_ACLOG_FILENAME","Nom de fichier"},
		{"WC_ACLOG_TIMESTYLE","Style d'heure"},
		{"WC_ACLOG_ENABLE_ACCESSLOGGING","Activer la journalisation des accès "},
		{"WC_ACLOG_ENABLE_ENDUSER_PERF","Activer la surveillance des " +
			"performances de l'utilisateur final "},
		{"WC_ACLOG_FORMAT","Format"},
		{"WC_ACLOG_ROLLOVER","Remplacement"},
		{"WC_ACLOG_MEMBERLOG","Paramètres du journal de membre "},
		{"WC_ACLOG_CACHEMEMBER","Membre de mémoire cache"},
		{"WC_ACLOG_LOGDIR","Répertoire de journalisation"},
		{"WC_ACLOG_CUSTOMFORMATS","Formats personnalisés"},
		{"WC_ACLOG_CUSTOM_ACCESSLOG_FROMATS","Formats de journal d'accès " +
			"personnalisés"},
		{"WC_ACLOG_NAME","Nom"},
		{"WC_ACLOG_XLFFIELDS","Champs XLF"},
		{"WC_ACLOG_CUSTOM_ROLLOVER","Remplacement personnalisé"},
		{"WC_ACLOG_ACCESSLOG_ROLLVER_DESC","Programmation du remplacement du " +
			"journal d'accès"},
		{"WC_ACLOG_SCHEDULE_LIST","Liste des programmations"},
		
		/* eventlogging strings */
		{"WC_EVELONG_GLOBAL_CONFIG","Configuration du journal des événements global"},
		{"WC_EVELONG_EDIT_GLOBAL_CONFIG","Modifier la configuration du journal " +
			"des événements global"},
		{"WC_EVELONG_BASIC_EVENTLOG","Paramètres de journal des événements " +
			"de base"},
		{"WC_EVELONG_FILENAME","Nom de fichier"},
		{"WC_EVELONG_LOGTYPE","Type de journal"},
		{"WC_EVELONG_ROLLOVERSETTINGS","Paramètres de remplacement"},
		{"WC_EVELONG_SCHEDULE","Programmation"},
		{"WC_EVELONG_RETENCONFIG","Configuration de la conservation"},
		{"WC_EVELONG_TIME","Heure"},
		{"WC_EVELONG_COUNT","Décompte"},
		{"WC_EVELONG_SIZE","Taille"},
		{"WC_EVELONG_MEMBER_LOGLEVEL","Niveau de journalisation d'événement " +
			"des membres Web Cache "},
		{"WC_EVELONG_LOGLEVEL","Niveau de journalisation"},
		{"WC_EVELONG_DIAG_CONFIG","Configuration de diagnostic"},
		{"WC_EVELONG_DISPLAY_PAGEBODY","Afficher dans le corps de la page"},
		{"WC_EVELONG_DIAG_DESC","Pour visualiser les informations de " +
			"diagnostic et de journal dans une page HTML, " +
			"activez-les pour le membre de cache et " +
			"spécifiez l'indicateur d'URL à ajouter à la fin " +
			"de l'URL de demande dans le navigateur Web."},
		{"WC_EVELONG_URLFLAG_ENABLE","Indicateur d'URL pour les diagnostics"},
		{"WC_EVELONG_SERVERHEADER","Inclure les informations de diagnostic dans " +
			"l'en-tête du serveur"},
		{"WC_EVELONG_HTMLCOMMENT","Inclure le commentaire HTML "},
		{"WC_EVELONG_DEBUG_ENABLE","Activer le débogage Web Cache"},
		{"WC_EVELONG_EVENTLONG_HEADER","Configuration de la journalisation des " +
			"événements"},
		{"WC_EVELONG_EVENTLONG_HEADER_HELP", "Oracle Web Cache enregistre les informations sur les événements et les erreurs dans des journaux d'événement. Une entrée de journal d'événement permet de déterminer les objets insérés dans le cache et vous alerte en cas de problème avec ce dernier."},
		
		/* Invalidation strings */
		{"WC_INVALIDATION","Invalidation"},
		{"WC_INVALIDATION_TRAIN1_CHOOSE","" },
		{"WC_INVALIDATION_ALL","Tout"},
		{"WC_INVALIDATION_SPECIFIED","Objets spécifiés"},
		{"WC_INVALIDATION_SINGLE_ENTRY","Entrée unique à laquelle correspond " +
			"l'URL "},
		{"WC_INVALIDATION_PROTOCAL","Protocole"},
		{"WC_INVALIDATION_HOST","Hôte :"},
		{"WC_INVALIDATION_PORT","Port :"},
		{"WC_INVALIDATION_PATH","Chemin :"},
		{"WC_INVALIDATION_METHOD","Méthode HTTP"},
		{"WC_INVALIDATION_URL","Expression d'URL"},
		{"WC_INVALIDATION_POSTBODY","Expression de corps POST"},
		{"WC_INVALIDATION_POSTBODY_DESC","Entrer une expression de corps POST"},
		{"WC_INVALIDATION_SKEY_DESC","Saisissez et cliquez sur Ajouter. Les " +
			"clés de recherche sont séparées par des " +
			"virgules"},
		{"WC_INVALIDATION_ADDSKEY","Ajouter"},
		{"WC_INVALIDATION_COOKIEHEAD","Cookies et en-têtes"},
		{"WC_INVALIDATION_ADDSDESC","Ajouter un cookie ou un en-tête"},
		{"WC_INVALIDATION_DELSDESC","Supprimer un cookie ou un en-tête"},
		{"WC_INVALIDATION_TYPE","Type"},
		{"WC_INVALIDATION_NAME","Nom"},
		{"WC_INVALIDATION_VALUE","Valeur"},
		{"WC_INVALIDATION_URL_PARAM","Paramètres de demande d'URL"},
		{"WC_INVALIDATION_ADDSDESC_RP","Ajouter un paramètre de demande d'URL"},
		{"WC_INVALIDATION_DELSDESC_RP","Supprimer un paramètre de demande " +
			"d'URL"},
		{"WC_INVALIDATION_MATCHTYPE","Type de correspondance"},
		{"WC_INVALIDATION_REMOVEDESC","Spécifier à quel moment les entrées " +
			"doivent être enlevées du cache"},
		{"WC_INVALIDATION_REMOVE_IMMED","Enlever les entrées du cache " +
			"immédiatement et régénérer l'entrée du cache " +
			"dès qu'une demande se présente"},
		{"WC_INVALIDATION_REMOVE_LATER","Enlever les objets du cache une fois " +
			"la durée indiquée écoulée. " +
			"Lorsque le serveur d'origine est occupé à " +
			"traiter la demande, les données périmées ne " +
			"sont traitées que pendant cette durée limitée."},
		{"WC_INVALIDATION_TIMELIMIT","Durée limite de traitement des objets périmés"},
		{"WC_COMMON_SECONDS","Secondes"},
		{"WC_COMMON_MINITES","Minutes"},
		{"WC_COMMON_HOURS","Heures"},
		
		{"WC_INVALIDATION_DOCUMENT","Document"},		
		{"WC_INVALIDATION_PREVIEWLIST","Liste de prévisualisation d'invalidation"},
		{"WC_INVALIDATION_SUCCESS","Le processus d'invalidation a abouti"},
		{"WC_INVALIDATION_FAILED","Echec du processus d'invalidation ; le " +
			"cache Web est peut-être arrêté"},
		{"WC_INVALIDATION_SUBMIT","Soumettre"},
		{"WC_INVALIDATION_REVIEW","Vérifier les informations de la demande " +
			"d'invalidation"},
		{"WC_INVALIDATION_REQUEST_URL","URL de la demande :"},
		{"WC_INVALIDATION_ALL_DESC"," Invalider toutes les entrées dans le cache"},
		{"WC_INVALIDATION_SINGLE_ENTRY_DESC","Invalider une seule entrée :"},
		{"WC_INVALIDATION_SEARCHKEYS","Clés de recherche"},
		{"WC_INVALIDATION_CO_WEBCACHE","Cache Web du coordinateur"},
		{"WC_INVALIDATION_PREVIEW","Entrées résultant de la prévisualisation " +
			"d'une demande d'invalidation"},
		{"WC_INVALIDATION_PREVIEW_HELP","Avant de soumettre une demande " +
			"d'invalidation, vous pouvez prévisualiser les " +
			"objets du cache qui seront invalidés"},
		{"WC_INVALIDATION_PREVIEWCOMMAND","Aperçu"},
		
		{"WC_ERPOP_DELETE_FAILED", "Echec de la suppression"},	
		{"OS_TITLE_ORIGIN_SERVERS","Serveurs d'origine"},	
		{"OS_DELETE_CONFIRM_TITLE","Supprimer un serveur d'origine"},
		{"OS_DELETE_CONFIRM_QUESTION","Voulez-vous supprimer ce serveur d'origine ?"},
		{"OS_PAGE_TEXT","Configurez Web Cache avec les serveurs Web d'applications " +
			"pour les sites internes et les serveurs proxy " +
			"pour les sites externes à l'extérieur du pare-feu " +
			"auxquels il envoie les accès non réussis au cache. " +
			"Ces paramètres sont obligatoires pour " +
			"l'équilibrage de charge, le changement de serveur " +
			"et les correspondances site-serveur."},
		{"OS_TABLE_COLUMN_HOST","Hôte"},
		{"OS_TABLE_COLUMN_PORT","Port"},
		{"OS_TABLE_COLUMN_PROTOCOL","Protocole"},
		{"OS_TABLE_COLUMN_ROUTING_ENABLED","Routage activé"},
		{"OS_TABLE_COLUMN_CAPACITY","Capacité"},
		{"OS_TABLE_COLUMN_PROXY_SERVER","Serveur proxy"},
		{"OS_TITLE_ORIGINSERVERS_EDIT","Modifier un serveur d'origine"},
		{"OS_TITLE_ORIGINSERVERS_CREATE","Créer un serveur d'origine"},
		{"OS_UPDATE_FAILOVER_HEADER","Changement de serveur"},
		{"OS_UPDATE_PROXY_HEADER","Serveur proxy"},
		{"OS_UPDATE_PAGE_TEXT","Spécifiez les paramètres du serveur " +
			"d'origine. Afin que Web Cache puisse " +
			"retransmettre des demandes au serveur d'origine, " +
			"vous devez associer un site à ce serveur dans " +
			"la page Sites."},
		{"OS_UPDATE_FAILOVER_TEXT","Si un autre membre du cluster " +
			"est à plusieurs reprises incapable de répondre, " +
			"Web Cache considère que le processus serveur de " +
			"cache a échoué pour ce membre. Il envoie " +
			"alors périodiquement la commande ping au " +
			"serveur de cache jusqu'à ce qu'il reçoive " +
			"une réponse notifiant le succès."},
		{"OS_UPDATE_PROXY_TEXT","Sélectionnez un serveur proxy pour les " +
			"sites externes protégés par un pare-feu. " +
			"Si le serveur proxy ne nécessite aucun nom " +
			"utilisateur et mot de passe, laissez ces champs " +
			"vides."},
		{"OS_UPDATE_FIELD_HOST","Hôte"},
		{"OS_UPDATE_FIELD_PORT","Port"},
		{"OS_UPDATE_FIELD_CAPACITY","Capacité"},
		{"OS_UPDATE_FIELD_PROTOCOL","Protocole"},
		{"OS_UPDATE_FIELD_ROUTING_ENABLED","Routage activé"},
		{"OS_UPDATE_FIELD_FAILOVER_THRESHOLD","Seuil d'échec"},
		{"OS_UPDATE_FIELD_PING_URL","Envoyer la commande ping à l'URL"},
		{"OS_UPDATE_FIELD_PING_FREQUENCY","Fréquence d'envoi de la commande " +
			"ping (secondes)"},
		{"OS_UPDATE_FIELD_PROXY_WEB_SERVER","Serveur proxy"},
		{"OS_UPDATE_FIELD_PROXY_USERNAME","Nom utilisateur"},
		{"OS_UPDATE_FIELD_PROXY_PASSWORD","Mot de passe"},
		{"OS_UPDATE_FIELD_PROXY_CONFIRM_PASSWORD","Confirmer le mot de passe"},
		{"OS_CREDENTIALS_INCOMPLETE_ERROR","Indiquez des valeurs pour les champs " +
			"Nom utilisateur et Mot de passe."},

		{"CM_TITLE_CLUSTER","Cluster"},
		{"CM_PAGE_TEXT","Les clusters Web Cache permettent de détecter " +
			"les échecs et de changer de serveur de cache " +
			"Web en cas de défaillance, ce qui augmente la " +
			"disponibilité du site. " +
			"Un cluster de cache est un ensemble informel " +
			"d'instances Web Cache qui coopèrent et " +
			"collaborent pour fournir un cache logique unique. " +
			"Dans la table, indiquez les paramètres " +
			"d'appartenance au cluster. La configuration de " +
			"cluster est ignorée lorsqu'une seule instance " +
			"Web Cache figure dans la liste."},
		{"CM_PAGE_TEXT_EXT","Si la configuration du cache en cours est modifiée, " +
			"redémarrez-le et vérifiez les modifications " +
			"apportées. Ensuite, propagez ces modifications " +
			"vers les autres membres du cluster, puis " +
			"redémarrez également ces derniers. Pour optimiser " +
			"les performances du cluster, espacez les " +
			"opérations de redémarrage de cache."},
		{"CM_TABLE_BUTTON_START","Lancer"},
		{"CM_TABLE_BUTTON_STARTALL","Tout démarrer"},
		{"CM_TABLE_BUTTON_STOP","Arrêter..."},
		{"CM_TABLE_BUTTON_STOPALL","Tout arrêter..."},
		{"CM_TABLE_BUTTON_RESTART","Redémarrer..."},
		{"CM_TABLE_BUTTON_RESTARTALL","Tout redémarrer..."},
		{"CM_TABLE_BUTTON_PROPAGATE","Synchroniser..."},
		{"CM_TABLE_BUTTON_PROPAGATEALL","Tout propager vers..."},		
		{"CM_TABLE_OPERATION_MODE",""},
		{"CM_TABLE_PERFORM_IMMEDIATELY","Effectuer immédiatement"},
		{"CM_TABLE_STAGGER_1MIN","Espacer de 1 minute"},
		{"CM_TABLE_STAGGER_15MIN","Espacer de 15 minutes"},
		{"CM_TABLE_STAGGER_30MIN","Espacer de 30 minutes"},
		{"CM_TABLE_COLUMN_NAME","Nom"},
		{"CM_TABLE_COLUMN_INSTANCE","Instance"},
		{"CM_TABLE_COLUMN_COMPONENT","Composant"},
		{"CM_TABLE_COLUMN_CURRENT_CACHE","Cache en cours"},
		{"CM_TABLE_COLUMN_CAPACITY","Capacité"},
		{"CM_TABLE_COLUMN_SUGGESTEDOP","Opération suggérée"},		
		{"CM_PROPERTIES_HEADER","Propriétés de cluster"},
		{"CM_PROPERTIES_TEXT",""},
		{"CM_FIELD_PROPOGATE_INVALIDATION","Les demandes d'invalidation " +
			"envoyées à l'un des membres du cluster seront " +
			"propagées vers tous les autres membres."},
		{"CM_FAILOVER_HEADER","Changement de serveur"},
		{"CM_FAILOVER_TEXT","Si un autre membre du cluster de caches est " +
			"à plusieurs reprises incapable de répondre, " +
			"Web Cache considère que le processus serveur de " +
			"cache a échoué pour ce membre. Il envoie " +
			"alors périodiquement la commande ping au serveur " +
			"de cache jusqu'à ce qu'il reçoive une " +
			"réponse notifiant le succès."},
		{"CM_FIELD_FAILOVER_THRESHOLD","Seuil d'échec"},
		{"CM_FIELD_PING_URL","Envoyer la commande ping à l'URL"},
		{"CM_FIELD_PING_FREQUENCY","Fréquence d'envoi de la commande ping " +
			"(secondes)"},
		{"CM_STOP_CONFIRMATION_MSG","Voulez-vous arrêter les composants Web Cache " +
			"sélectionnés ?"},
		{"CM_RESTART_CONFIRMATION_MSG","Voulez-vous redémarrer les composants Web Cache" +
			" sélectionnés ?"},
		{"CM_PROPAGATE_CONFIRMATION_MSG","Cette opération copie la configuration du " +
			"cache en cours pour les caches sélectionnés. " +
			"La configuration de ces derniers sera écrasée. " +
			"Poursuivre l'opération ?"},

		{"MVC_TITLE_MULTI_VERSION_COOKIES","Cookies multiversions"},
		{"MVC_PAGE_TEXT","Le contenu de certaines réponses dépend d'une " +
			"valeur de cookie. Créez des définitions de cookie " +
			"pour ces réponses et associez-y des règles " +
			"de mise en mémoire cache, de façon à permettre " +
			"à Web Cache de mettre en mémoire cache plusieurs " +
			"versions du même objet."},
		{"MVC_TABLE_COLUMN_COOKIE_NAME","Nom de cookie"},
		{"MVC_TABLE_COLUMN_CACHE_WITHOUT","Mettre en mémoire cache en cas " +
			"d'absence"},	

		{"RF_FILTERSUMMAR_FILTER_TABLE_SUMMARY","Récapitulatif des filtres de demande " +
			"et statistiques associées pour le site sélectionné."},
		{"RF_CLIENTIP_RULE_TABLE_SUMMARY","Récapitulatif des règles de filtrage " +
			"d'adresse IP client pour le site sélectionné."},
		{"RF_SUPERIP_RULE_TABLE_SUMMARY","Récapitulatif des règles de filtrage " +
			"d'adresse IP privilégiée pour le site sélectionné."},
		{"SITE_ALIAS_TABLE_SUMMARY","Alias du site."},
		{"SITES_TABLE_SUMMARY","Tous les sites configurés."},	
		{"SITE_TO_SERVER_MAP_TABLE_SUMMARY", "Toutes les correspondances site-serveur configurées." },
		{"SITE_TO_SERVER_MAP_AVAILABLE_SERVERS", "Tous les serveurs d'origine" },
		{"SITE_TO_SERVER_MAP_SELECTED_SERVERS", "Serveurs d'origine sélectionnés" },
		{"POPULAR_REQUEST_TABLE_SUMMARY", "Demandes fréquemment soumises correspondant aux critères de requête indiqués."},	
		{
			"RF_NULL_BYTE","Octet NULL"
		},
		{
			"RF_STRICT_ENCODING","Encodage d'URL valide"
		},
		{
			"RF_DOUBLE_ENCODING","Encodage d'URL double"
		},
		{
			"RF_VALID_UNICODE","Caractères Unicode non encodés"
		},
		{
			"ADMIN_PROCESS_DOWN_MESSAGE",
			"Les pages de configuration sont indisponibles car le processus du serveur d''administration Web Cache pour {0} est arrêté. Pour le démarrer, accédez au menu Web Cache et sélectionnez Démarrer."
		},
		{ "INVALID_IP_ADDRESS_ERROR", "Adresse IP non valide" },
		{ "HOME_HEADER_EVENTS", "Evénements" },
		{ "ORIGIN_SERVER_REGION_TITLE", "Serveurs d'origine" },
		{ "ORIGIN_SERVER_REGION_DESC",  "Cette région affiche les informations des serveurs d'origine." },
		{ "PERFORMANCE_REGION_TITLE",   "Performances" },
		{ "PERFORMANCE_REGION_DESC",    "Cette région affiche les détails de performances du site." }
	};
	
	/**
	 * ListResourceBundle calls this method when it builds its lookup map on the first key request,
	 * not on every lookup, so the table is read once per bundle instance. The keys and their order
	 * here must stay in line with the keys the pages request. A key renamed here and not in the
	 * calling code falls through to the parent bundle or raises MissingResourceException.
	 */
	public Object[][] getContents()
	{
		// This returns the static array itself rather than a copy, so every instance of the class
		// shares the same rows. ListResourceBundle copies the pairs into its own map when it loads
		// them, which means a change made to this array afterwards is not seen by a bundle that
		// has already loaded.
		return contents;
		
	}
}
