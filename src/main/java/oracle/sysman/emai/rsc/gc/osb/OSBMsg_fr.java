/*
 * Serves the French text for the Service Bus monitoring pages as rows of key and display text,
 * through the standard Java ResourceBundle mechanism. When ResourceBundle.getBundle is asked for
 * the OSBMsg base name with a French locale, it picks this class by its _fr suffix. On the first
 * lookup it calls getContents to build its key map. Callers then fetch text with getString(key). A
 * key missing here is looked up in the parent bundle chain, and if it is still absent,
 * MissingResourceException is raised. Values holding {0} or {1} are MessageFormat patterns;
 * formatting CREATE_SERVICE_SUCCESS_MSG_DETAILS with "Orders" gives Le service "Orders" a été
 * créé.
 */
package oracle.sysman.emai.rsc.gc.osb;

import java.util.ListResourceBundle;

/**
 * ResourceBundle creates this class by reflection, so it needs a public no-argument constructor,
 * which the implicit default constructor supplies. Any key not listed in contents is resolved by
 * the parent bundle rather than here.
 */
public class  OSBMsg_fr extends ListResourceBundle 
{
  static final Object[][] contents =
  {
      {"HOME_TAB", "R\u00E9pertoire de base"},
      {"SUMMARY", "R\u00E9capitulatif"},
      {"MESH_RESTIME_THROUGHPUT", "D\u00E9bit"},
      {"SERVICE_TABLE", "Services"},
      {"OSB_SERVICE_TABLE", "Services"},
      {"EM_SYSTEM_DETAILS", "Syst\u00E8me Enterprise Manager"},
      {"AVAILABILITY_LABEL", "Disponibilit\u00E9 (%)"},
      {"VERSION", "Version"},
      {"LAST_COLL_TIME_LABEL", "Heure de la derni\u00E8re collecte"},
      {"ORACLE_WEB_DOMAIN_LABEL", "Domaine WebLogic"},
      {"PROXY_SVC_STATUS_LABEL", "Services proxy"},
      {"BUSINESS_SVC_STATUS_LABEL", "Services fonctionnels"},
      {"HOME_SERVICE_TABLE", "10 premiers services proxy"},
      {"GENERAL", "G\u00E9n\u00E9ral"},
      {"SERVICE_DETAILS", "D\u00E9tails du service"},
      {"PROJECT_LABEL", "Projet"},
      {"SERVICE_TYPE", "Type de service"},
      {"CREATED_USER", "Utilisateur \u00E0 l'origine de la cr\u00E9ation"},
      {"EM_SERVICE", "Service Enterprise Manager"},
      {"REFERENCES", "R\u00E9f\u00E9rences"},
      {"OPERATIONS", "Op\u00E9rations"},
      {"FLOW_COMPONENTS", "Composants de flux"},
      {"SERVICE_NAME", "Nom de service"},
      {"TYPE", "Type"},
      {"PRJ", "Projet"},
      {"STATUS", "Statut"},
      {"MSGS", "Messages (par minute)"},
      {"AVG_RESPONSE_TIME", "Temps moyen de r\u00E9ponse (ms)"},
      {"WEB_SECURITY_VIOLATION", "Violations de service Web (par minute)"},
      {"ERRORS", "Erreurs (par minute)"},
      {"SERVICES","Services"},
      {"SEARCH", "Recherche"},
      {"OSB_EMPTY_TABLE_MSG", "Donn\u00E9es Service Bus introuvables"},
      {"SOA_EMPTY_TABLE_MSG", "Les donn\u00E9es de carte d'activit\u00E9 de composite sont introuvables"},
      {"OSB_REFERENCE_NAME", "Nom"},
      {"RESOURCE_TYPE", "Type de ressource"},
      {"RESOURCE_NAME", "Nom"},
      {"PROTOCOL", "Protocole"},
      {"LOAD_BALANCING_ALGORITHM", "Algorithme d'\u00E9quilibrage de charge"},
      {"WEIGHT", "Pond\u00E9ration"},
      {"END_POINT_URI", "URI endpoint"},
      {"PATH", "Chemin"},
      {"WSO", "Op\u00E9rations"},
      {"WSO_COLUMN1", "Nom"},
      {"WSO_COLUMN2", "Temps moyen de r\u00E9ponse (ms)"},
      {"WSO_COLUMN3", "Messages (par minute)"},
      {"WSO_COLUMN4", "Erreurs (par minute)"},
      {"FC_COLUMN1", "Nom"},
      {"FC_COLUMN2", "Temps moyen de r\u00E9ponse (ms)"},
      {"FC_COLUMN3", "Messages (par minute)"},
      {"FC_COLUMN4", "Erreurs (par minute)"},
      {"URI_COLUMN1", "Nom"},
      {"URI_COLUMN2", "Temps moyen de r\u00E9ponse (ms)"},
      {"URI_COLUMN3", "Messages (par minute)"},
      {"URI_COLUMN4", "Erreurs (par minute)"},
      {"SERVICE_HOME", "Page d'accueil du service"},
      {"TOP_10_PROXY_SVCS", "10 premiers services proxy"},
      {"OSB_PROJECT_NAME", "Nom de projet"},
      {"OSB_SERVICE_NAME", "Nom de service"},
      {"TGT_NAME", "Nom de la cible"},
      {"DEFAULT_SELECT", "S\u00E9lectionner"},
      {"ROW_COUNT", "Nombre de lignes"},
      {"SELECT_ALL", "Tout"},
      {"SELECT_PROXY_SVC" , "Services proxy"},
      {"SELECT_BUSINESS_SVC" , "Services fonctionnels"},
      {"PIPELINE_SVC" , "Pipelines"},
      {"SPLIT_JOIN_SVC" , "Split-Joins"},
      {"THROUGHPUT_CHECK" , "Messages (par minute) > "},
      {"ERROR_RATE_CHECK", "Erreurs (par minute) > "},
      {"THROUGHPUT_CHECK1" , "Messages (par minute) < "},
      {"ERROR_RATE_CHECK1", "Erreurs (par minute) < "},
      {"GRAPHICAL_VIEW", "Vue graphique"},
      {"CREATED_TIME", "Heure de cr\u00E9ation"},
      {"LAST_MODIFIED_USER", "Utilisateur \u00E0 l'origine de la derni\u00E8re modification"},
      {"LAST_MODIFIED_TIME", "Heure de derni\u00E8re modification"},
      {"SERVICE_STATUS", "Statut du service"},
      {"OSB_CONSOLE_LINK","Console Service Bus"},
      {"NEW_BROWSER_IMG_DESC", "Ouvrir une nouvelle fen\u00EAtre de navigateur Web"},
      {"CRITICAL_METRICS", "Mesures critiques"},
      {"ACTIONS", "Actions"},
      {"BINDINGS_SOAP_TEST" , "Ajouter un test d'indicateur WS"},
      {"PUBLISH_TO_UDDI" , "Publier vers UDDI"},
      {"WEB_SERVICES_TEST" , "Test des services Web"},
      {"REFERENCES_SHOW_WSDL" , "Afficher le code WSDL"},
      {"CREATE_AGG_SERVICE",  "Cr\u00E9er un service composite"},
      {"METRIC_AGG_PERIOD", "P\u00E9riode d'agr\u00E9gat de mesure"},
      {"LAST_COLLECTED", "Derni\u00E8re collecte"},
      {"ONE_DAY", "1 jour"},
      {"OSB_SERVICE_CONSOLE", "Console Service Bus"},
      {"DATA_SINCE","Donn\u00E9es depuis : derni\u00E8re collecte"} ,
      {"UNAVAILABLE","Non disponible"},
      {"WSDL_URL","URL WSDL"},
      {"END_POINT_URL","URL endpoint"},
      {"CREATE_SVC_FAILED_MSG", "Echec de la cr\u00E9ation du service"},
      {"CREATE_SVC_FAILED_COZ_SERVICE_NAME_EXIST", "Il existe d\u00E9j\u00E0 un service portant ce nom. Entrez-en un autre"},
      {"CREATE_AGGSVC_FAILED_COZ_SOME_UNKNOWN_ERROR" , "Une erreur inconnue est survenue lors de la cr\u00E9ation du service composite. Pour plus de d\u00E9tails, consultez les journaux"},
      {"CREATE_AGGSVC_FAILED_COZ_SERVICE_NAME_EXIST" , "Il existe d\u00E9j\u00E0 un service portant ce nom. Entrez un autre nom de service composite"},
      {"CREATE_SERVICE_SUCCESS_MSG_DETAILS", "Le service \"{0}\" a \u00E9t\u00E9 cr\u00E9\u00E9"},
      {"SVC_EXISTS_MSG_DETAILS", "Le service \"{0}\" a d\u00E9j\u00E0 \u00E9t\u00E9 cr\u00E9\u00E9 dans cette cible Service Bus"},
      {"AGG_SVC_EXISTS_MSG_DETAILS", "Le service \"{0}\" a d\u00E9j\u00E0 \u00E9t\u00E9 cr\u00E9\u00E9 dans cette cible Service Bus"},
      {"AGG_SVC_EXISTS_MSG", "Le service existe d\u00E9j\u00E0" },
      {"INFRA_SVC_DOES_NOT_EXISTS_MSG_DETAILS", "Echec de l'op\u00E9ration de cr\u00E9ation de service car il manque un syst\u00E8me et service d'infrastructure. Cr\u00E9ez un service pour la cible OSB, puis r\u00E9essayez"},
      {"SOAP_TEST_CREATION_CANCELLED_MSG_DETAILS", "Echec de la validation de l'ajout du test d'indicateur WS. Aucun service composite associ\u00E9 \u00E0 ce service proxy Service Bus n'est disponible. Cr\u00E9ez un service composite et r\u00E9essayez."},
      {"SOAP_TEST_CREATION_CANCELLED_MSG", "Echec de la cr\u00E9ation du test d'indicateur WS. Pour plus de d\u00E9tails, consultez les journaux."},
      {"CLIENT_SERVICE", "Service client"},
      {"UP","Actif"},
      {"DOWN","Inactif"}, 
      {"CREATE_AGG_SERVICE_SUCCESS_MSG_DETAILS", "Le service composite \"{0}\" a \u00E9t\u00E9 cr\u00E9\u00E9"},
      {"CREATE_AGG_SERVICE_SUCCESS_MSG", "Le service a \u00E9t\u00E9 cr\u00E9\u00E9" },
      {"PROXY_SVC_LABEL", "Service proxy"},
      {"BUSINESS_SVC_LABEL", "Service fonctionnel"},
      {"PIPELINE_SVC_LABEL", "Pipeline"},
      {"SPLITJOIN_SVC_LABEL", "Split-Join"},
      {"HOME_BREADCRUMB1", "Accueil Service Bus ({0})"},
      {"SERVICE_HOME_BREADCRUMB1", "Accueil du service ({0})"},
      {"HOME_BREADCRUMB", "Accueil Service Bus"},
      {"SERVICE_HOME_BREADCRUMB", "Page d'accueil du service"} ,
      {"NAME", "Nom"},
      {"SHOW_ALL", "Tout afficher"},
      {"SOAP_TEST_ADD_MSG_NEW", "Le service de disponibilit\u00E9 \"{0}\" a \u00E9t\u00E9 cr\u00E9\u00E9 et le test SOAP \"{1}\" ajout\u00E9 \u00E0 ce dernier"},
      {"SOAP_TEST_ADD_MSG_EXISTING", "Le test SOAP \"{0}\" a \u00E9t\u00E9 ajout\u00E9 au service de disponibilit\u00E9"},
      {"SOAP_TEST_DUPLICATION_MSG", "Le test SOAP \"{0}\" a d\u00E9j\u00E0 \u00E9t\u00E9 ajout\u00E9 au service de disponibilit\u00E9. Essayez de cr\u00E9er un test portant un nom diff\u00E9rent."},
      {"PERFORMANCE", "Performances"},
      {"SERVPERF", "R\u00E9capitulatif des performances"},
      {"TOP_FIVE_PROXY_SERVICES", "5 premiers services proxy"},
      {"TOP_FIVE_BUSINESS_SERVICES", "5 premiers services m\u00E9tier"},
      {"OSB_LOGS_MENU", "Afficher les messages de journalisation"},
      {"ADMINSTER", "Administrer (console Service Bus)"},
      {"OSB", "Service Bus"},
      {"CONFIRMATION", "Confirmation"},
      {"WARNING", "Avertissement"} ,
      {"ERROR", "Erreur"},
      {"NA", "N/A"},
      {"FMW_CONSOLE_LINK", "Contr\u00F4le Fusion Middleware"},
      {"COLL_SETTING_WARN_MSG", "Des donn\u00E9es sont manquantes sur la page car les mesures requises ne sont pas collect\u00E9es. Pour activer la collecte des mesures, acc\u00E9dez \u00E0 la page Param\u00E8tres de mesure et de collecte \u00E0 l'aide des options de menu."},
      {"SEA_VALIDATION_ERR" ,"Erreur de validation des param\u00E8tres de recherche"},
      {"MPM_VALIDATION_ERR1","La valeur Messages (par minute) doit \u00EAtre sup\u00E9rieure \u00E0 0."},
      {"MPM_VALIDATION_ERR2", "La valeur Messages (par minute) > ne peut pas \u00EAtre sup\u00E9rieure \u00E0 la valeur Messages (par minute) <"},
      {"EPM_VALIDATION_ERR1","La valeur Erreurs (par minute) doit \u00EAtre sup\u00E9rieure \u00E0 0."},
      {"EPM_VALIDATION_ERR2","La valeur Erreurs (par minute) > ne peut pas \u00EAtre sup\u00E9rieure \u00E0 la valeur Erreurs (par minute) <"},
      {"RC_VALIDATION_ERR1", "La valeur Nombre de lignes doit \u00EAtre sup\u00E9rieure \u00E0 0."},
      {"METRIC_SIZE", "Mesure (taille)"},
      {"METRIC_COLOR", "Mesure (couleur)"},
      {"HEAT_DESC", "Ce graphique est la repr\u00E9sentation des services Service Bus sous forme de carte d'activit\u00E9. La taille et la couleur de la zone rectangulaire repr\u00E9sentent la valeur relative de la mesure s\u00E9lectionn\u00E9e dans la section d'options. Lorsque vous cliquez \u00E0 l'int\u00E9rieur de la zone repr\u00E9sentant un service dans le graphique, les d\u00E9tails d'ex\u00E9cution propres \u00E0 ce service sont disponibles."},
      {"COMPOSITE_HEAT_DESC", "Ce graphique est la repr\u00E9sentation des composites sous forme de carte d'activit\u00E9. La taille et la couleur de la zone rectangulaire repr\u00E9sentent la valeur relative de la mesure s\u00E9lectionn\u00E9e dans la section d'options. Lorsque vous cliquez \u00E0 l'int\u00E9rieur de la zone repr\u00E9sentant un service dans le graphique, les d\u00E9tails d'ex\u00E9cution propres \u00E0 ce service sont disponibles."},
      {"GROUP_BY", "Grouper par"},
      {"FAILURE_RATE", "Taux d'\u00E9chec (%)"},
      {"HEAT_MAP", "Carte d'activit\u00E9"},
      {"SERVICE_COUNT", "Nombre de services"},
      {"COMPOSITE_COUNT", "Nombre de composites"},
      {"TIME_PERIOD", "P\u00E9riode"},
      {"LAST_ONE_DAY", "Dernier jour"},
      {"LAST_ONE_MONTH", "31 derniers jours"},
      {"VALIDATE_MSG", "Seuls les nombres sup\u00E9rieurs \u00E0 1 sont pris en charge. {1} n''est pas une entr\u00E9e valide."},
      {"REFRESH", "R\u00E9g\u00E9n\u00E9rer"},
      {"NONE", "NONE"},
      {"COLOR", "Couleur"},
      {"GRAYSCALE", "Nuances de gris"},
      {"EMPTY_TEXT",""},
      {"NONE_TEXT", "aucun"},
      {"OPTIONS", "Options"},
      {"TIME_SERIES", "S\u00E9ries temporelles"},
      {"SERVER_DISTRIBUTION", "Distribution serveur"},
      {"LICENSE_DESC", "<html>"+
                       "<br>La page demand\u00E9e fait partie du pack de gestion SOA EE.<br>"+
                       "Vous ne disposez pas encore de la licence d'utilisation du pack de gestion SOA EE. Pour utiliser cette fonctionnalit\u00E9, consultez le superadministrateur afin de savoir comment obtenir une licence.\n"+
                       "<br> <br>Pack de gestion SOA EE <dl>Offre des fonctions de gestion compl\u00E8tes pour un environnement SOA. "+
                       "Enterprise Manager permet \u00E0 l'administrateur informatique de g\u00E9rer plus facilement les environnements d'ex\u00E9cution SOA en "+
                       "rep\u00E9rant Oracle SOA Suite (11g et 12c), les processus Oracle BPEL et les instances Oracle Service Bus. <br> "+
                       "<br> <dt>Le pack de gestion SOA EE inclut les \u00E9l\u00E9ments suivants :</dt>"+
                       "<dt><li>Console de gestion centralis\u00E9e</li></dt>"+
                       "<dt><li>Rep\u00E9rage et mod\u00E9lisation de service</li></dt>"+
                       "<dd> - Infrastructure Oracle SOA Suite (11g et 12c)</dd><br>"+
                       "<dd> - Application de composite Oracle SOA Suite</dd><br>"+
                       "<dd> - Oracle BPEL Process Manager</dd><br>"+
                       "<dd> - Processus Oracle BPEL</dd><br>"+
                       "<dd> - Partner links Oracle BPEL</dd><br>"+
                       "<dd> - Oracle Service Bus</dd><br>"+
                       "<dd> - Services fonctionnels Oracle Service Bus</dd><br>"+
                       "<dd> - Services proxy Oracle Service Bus</dd></li>"+
                       "<dt><li>Surveillance des services Web</dd></li>"+
                       "<dd> - Tests SOAP</dd><br>"+
                       "<dd> - Surveillance bas\u00E9e sur les demandes</dd><br>"+
                       "<dd> - Surveillance des URI endpoint</dd><br>"+
                       "<dd> - Flux de service proxy</dd>"+
                       "<dt><li>Gestion d'infrastructure</dd></li>"+
                       "<dd> - Serveur d'applications</dd><br>"+
                       "<dd> - Banque de donn\u00E9es de d\u00E9shydratation</dd>"+
                       "<dt><li>Alignement informatique-activit\u00E9s</dd></li>"+
                       "<dd> - Int\u00E9gration BAM-EM</dd></li>"+
                       "<dt><li>Gestion des niveaux de service pour les partner links et business processes BPEL</dd></li>"+
                       "<dt><li>Diagnostic SOA</dd></li>"+
                       "<dt><li>Gestion des erreurs</dd></li>"+
                       "<dd> - Recherche des erreurs</dd><br>"+
                       "<dd> - R\u00E9cup\u00E9ration d'erreur</dd><br>"+
                       "<dt><li>Int\u00E9gration \u00E0 l'h\u00F4pital des erreurs</li></dd>"+
                       "<dt><li>G\u00E9n\u00E9ration de trace des instances SOA</li></dt>"+
                       "<dd><li>Surveillance de la banque de donn\u00E9es de d\u00E9shydratation</li></dd>"+
                       "<dt><li>Analyse et g\u00E9n\u00E9ration de rapports d'historique</dd></li>"+
                       "<dt><li>Surveillance des performances</dd></li>"+
                       "<dt><li>Seuils et mesures</dd></li>"+
                       "<dt><li>Clonage et provisionnement</dd></li>"+
                       "<dt><li>Notifications d'\u00E9v\u00E9nement/alerte</dd></li>"+
                       "</dl></html>"},
      {"SELECT_SERVER", "S\u00E9lectionner un serveur OSB"},
      {"NAV_INSTR", "Cette op\u00E9ration permet d'acc\u00E9der \u00E0 un service OSB dans le contexte d'une instance de serveur OSB. Pour continuer, s\u00E9lectionnez une instance de serveur OSB et cliquez sur OK."}

  };


  /**
   * ListResourceBundle calls this method, not page code, when the bundle first needs its lookup
   * table. The base class keeps the map it builds, so later getString calls read that map instead
   * of calling this method again.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the same static array on every call. Because the base class reads the rows into its
    // own map only once, a row's key and text are fixed for that bundle instance after the first
    // lookup.
    return contents;
  }

}
