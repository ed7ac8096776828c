/*
 * Supplies French text for an Enterprise Manager command-line-interface download page as key/value
 * pairs that Java's ResourceBundle machinery looks up by key. ResourceBundle.getBundle picks this
 * class by its _fr suffix when the requested locale is French. ListResourceBundle then calls
 * getContents to fill its lookup table, and callers fetch each entry with getString or getObject.
 * The keys are what tie this class to the page code and to the Italian bundle beside it, so a key
 * renamed here alone would no longer be found under this locale.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * Holds no state besides the static table. The inherited handleGetObject and getKeys read only
 * what getContents returns. A key missing here is searched for in the parent bundle that getBundle
 * links in, if there is one, before a MissingResourceException is thrown.
 */
public class CLIDownloadMsg_fr extends ListResourceBundle
{
  /**
   * Each row pairs a key string with its value, and keys are case-sensitive. Neither the key nor
   * the value may be null, because building the lookup table from a null throws
   * NullPointerException. A repeated key keeps only its later value. Rows with {0}, such as
   * DOWNLOAD_PREREQ_JAVA, expect the Java version as the first MessageFormat argument.
   * MessageFormat also turns the doubled apostrophe in d''environnement into one. A single
   * apostrophe in such a row would start quoted text and hide the placeholder.
   */
  static final Object[][] contents ={
    {"DOWNLOAD_TITLE","T\u00E9l\u00E9chargement de l\'interface de ligne de commande Enterprise Manager"},
    {"DOWNLOAD_SUMMARY","L\'interface de ligne de commande Enterprise Manager (EM CLI) permet aux utilisateurs d\'acc\u00E9der aux fonctionnalit\u00E9s d\'Enterprise Manager via une interface de ligne de commande ou des scripts. Elle est accessible par l\'interm\u00E9diaire de constructions de langage de programmation classique, ce qui permet de cr\u00E9er et d\'ex\u00E9cuter des t\u00E2ches \u00E0 partir de la ligne de commande ou par programmation. EM CLI permet d\'acc\u00E9der aux fonctionnalit\u00E9s Cloud Control d\'Enterprise Manager \u00E0 partir de consoles en mode texte (shells et fen\u00EAtres de ligne de commande). EM CLI se d\u00E9cline en deux kits installables : EM CLI Standard et EM CLI avec mode de g\u00E9n\u00E9ration de script. Les deux versions peuvent \u00EAtre install\u00E9es sur tous les syst\u00E8mes de votre r\u00E9seau g\u00E9r\u00E9. "},
	{"DOWNLOAD_REQS","Exigences"},
    {"DOWNLOAD_PRE_INSTALL","Pour installer EM CLI, vous avez besoin des \u00E9l\u00E9ments suivants :"},
    {"DOWNLOAD_PREREQ_JAVA","JRE Java Oracle (Sun) version {0} ou sup\u00E9rieure"},
    {"DOWNLOAD_PREREQ_JAVA_LINK","Cliquez ici pour t\u00E9l\u00E9charger"},
    {"DOWNLOAD_PREREQ_JAVA_IBM","Remarque : Java pour syst\u00E8mes IBM doit \u00EAtre t\u00E9l\u00E9charg\u00E9 s\u00E9par\u00E9ment."},
    {"DOWNLOAD_PREREQ_JAVA_VERSION","Pour v\u00E9rifier la version de Java, ex\u00E9cutez \"java -version\" \u00E0 partir du r\u00E9pertoire JAVA_HOME/bin."},
    {"DOWNLOAD_PREREQ_OS","Poste de travail ex\u00E9cutant Solaris, Linux, HPUX, Tru64, AIX ou Windows avec NTFS (installation client)"},
    {"DOWNLOAD_STEPS","EM CLI Standard"},
    {"DOWNLOAD_STEPS_EMSH","EM CLI avec mode de g\u00E9n\u00E9ration de script"},
    {"DOWNLOAD_STEPS_DOWNLOAD","T\u00E9l\u00E9charger EM CLI Standard"},
    {"DOWNLOAD_STEPS_KIT","kit"},
    {"DOWNLOAD_STEPS_MACHINE", " EM CLI sur votre poste de travail"},
    {"DOWNLOAD_STEPS_JAVA_ENV", "D\u00E9finissez la variable d''environnement JAVA_HOME. Vous devez ex\u00E9cuter le JRE Java Oracle (Sun) version {0} ou sup\u00E9rieure. Exemple :"},
    {"DOWNLOAD_STEPS_JAVA_SETENVDESC", "A l'aide de setenv (plate-forme Linux) :"},
    {"DOWNLOAD_STEPS_JAVA_SETENV", "setenv JAVA_HOME /usr/local/packages/jre<version>"},
    {"DOWNLOAD_STEPS_JAVA_WINSETENVDESC", "A l'aide de set (plate-forme Windows) :"},
    {"DOWNLOAD_STEPS_JAVA_WINSETENV", "C:\\Users>set JAVA_HOME=\"C:\\Program Files\\Java\\jre<version>\" "},
    {"DOWNLOAD_STEPS_INSTALL", "Installez le kit EM CLI standard dans n'importe quel r\u00E9pertoire \u00E0 l'aide de emclikit.jar. Le r\u00E9pertoire dans lequel EM CLI est install\u00E9 est appel\u00E9 \"R\u00E9pertoire de base EM CLI\" (ou \"R\u00E9pertoire client EM CLI\")."},
    {"DOWNLOAD_STEPS_INSTALL_EMSH", "Installez le kit EM CLI avec mode de g\u00E9n\u00E9ration de scripts dans n'importe quel r\u00E9pertoire \u00E0 l'aide de emcliadvancedkit.jar. Le r\u00E9pertoire dans lequel EM CLI est install\u00E9 est appel\u00E9 \"R\u00E9pertoire de base EM CLI\" (ou \"R\u00E9pertoire client EM CLI\")."},
    {"DOWNLOAD_STEPS_INSTALL_CMD_DESC", "Sur la plate-forme Linux :"},
    {"DOWNLOAD_STEPS_INSTALL_WINCMD_DESC", "Sur la plate-forme Windows :"},
    {"DOWNLOAD_STEPS_INSTALL_CMD", "$JAVA_HOME/bin/java -jar emclikit.jar -install_dir=<em_cli_home_dir>"},
    {"DOWNLOAD_STEPS_INSTALL_WINCMD", "%JAVA_HOME%\\bin\\java -jar emclikit.jar -install_dir=<em_cli_home_dir>"},
    {"DOWNLOAD_STEPS_INSTALL_CMD_EMSH", "$JAVA_HOME/bin/java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>"},
    {"DOWNLOAD_STEPS_INSTALL_CMD_WINEMSH", "%JAVA_HOME%\\bin\\java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>"},
    {"DOWNLOAD_STEPS_SETUP", "Positionnez-vous dans le r\u00E9pertoire <em_cli_home_dir> dans lequel emcli est install\u00E9, puis ex\u00E9cutez \"emcli help setup\" afin d'obtenir des instructions sur l'utilisation du verbe \"setup\" lors de la configuration du client pour une instance OMS en particulier."},
    {"DOWNLOAD_STEPS_SETUP_EMSH", "Positionnez-vous dans le r\u00E9pertoire <em_cli_home_dir> dans lequel emcli est install\u00E9, puis ex\u00E9cutez \"emcli help sync\" afin d'obtenir des instructions sur l'utilisation du verbe \"sync\" lors de la configuration du client pour une instance OMS en particulier."},
    {"MULT_CLIENT_SETUP", "Vous pouvez ensuite configurer le client d'interface de ligne de commande Enterprise Manager pour qu'il fonctionne avec plusieurs serveurs OMS en effectuant diff\u00E9rentes configurations. Exemple :"},
    {"MULT_CLIENT_SETUP_EMSH", ""},
    {"MULT_CLIENT_SETUP_STEP1", "Configurer le client CLI Enterprise Manager pour OMS1 \u00E0 l'emplacement dir1"},
    {"MULT_CLIENT_SETUP_STEP2", "emcli setup -dir=<dir1> -url=<URL d'OMS1> -user=<nom utilisateur EM pour OMS1>"},
    {"MULT_CLIENT_SETUP_STEP3", "Configurer le client CLI Enterprise Manager pour OMS2 \u00E0 l'emplacement dir2"},
    {"MULT_CLIENT_SETUP_STEP4", "emcli setup -dir=<dir2> -url=<URL d'OMS2> -user=<nom utilisateur EM pour OMS2>"},
    {"MULT_CLIENT_SETUP_STEP5", "D\u00E9finir la variable d'environnement EMCLI_STATE_DIR pour pointer vers le r\u00E9pertoire de configuration pour OMS1"},
    {"MULT_CLIENT_SETUP_STEP6", "setenv EMCLI_STATE_DIR <dir1>"},
    {"MULT_CLIENT_SETUP_STEP7", "La commande ci-dessus permet de d\u00E9finir le client CLI Enterprise Manager de fa\u00E7on \u00E0 ce qu\'il fonctionne avec OMS1"},
    {"MULT_CLIENT_SETUP_STEP8", "D\u00E9finir la variable d'environnement EMCLI_STATE_DIR pour pointer vers le r\u00E9pertoire de configuration pour l'OMS2"},
    {"MULT_CLIENT_SETUP_STEP9", "setenv EMCLI_STATE_DIR <dir2>"},
    {"MULT_CLIENT_SETUP_STEP10", "La commande ci-dessus permet de d\u00E9finir le client CLI Enterprise Manager de fa\u00E7on \u00E0 ce qu\'il fonctionne avec OMS2"},
    {"DOWNLOAD_STEPS_TEXT", "Cliquez ici pour t\u00E9l\u00E9charger le kit EM CLI standard sur votre poste de travail."},
    {"DOWNLOAD_STEPS_TEXT_EMSH", "Cliquez ici pour t\u00E9l\u00E9charger le kit EM CLI avec mode de g\u00E9n\u00E9ration de script sur votre poste de travail."},
    {"DOWNLOAD_EMCLI_KIT", "T\u00E9l\u00E9charger le client EM CLI"},
    {"EMCLI_ADVANCED_AS_STANDARD_TEXT", "Par d\u00E9faut, le comportement d\'EM CLI avec mode de g\u00E9n\u00E9ration de script ou interactif cr\u00E9e sa propre session, qui n\'est pas persistante, et ne stocke aucune information de session utilisateur sur le disque. Si un utilisateur a d\u00E9fini EM CLI en mode interactif ou de g\u00E9n\u00E9ration de script, les valeurs transmises \u00E0 ses options, telles que autologin ou trustall, seront utilis\u00E9es par la nouvelle session. Si EM CLI n\'a pas \u00E9t\u00E9 configur\u00E9 ou si ces options n\'ont pas \u00E9t\u00E9 transmises dans le verbe \"setup\", les propri\u00E9t\u00E9s client doivent \u00EAtre d\u00E9finies avant l\'ex\u00E9cution du script ou le lancement du mode interactif d\'EM CLI."},
    {"EMCLI_DESCRIPTION_TEXT", "Description"},
    {"EMCLI_REFERENCE_HEADER", "R\u00E9f\u00E9rences"},
    {"EMCLI_REFERENCE_TEXT", "TO-DO"},
    {"EMCLI_SCRIPTING_DEFINITION", "EM CLI avec mode de g\u00E9n\u00E9ration de script est un kit complet qui inclut \u00E9galement les fonctionnalit\u00E9s d\'EM CLI Standard. Il dispose d\'un moteur de script Jython imbriqu\u00E9 destin\u00E9 \u00E0 cr\u00E9er des scripts Jython pour l\'automatisation des t\u00E2ches sur Enterprise Manager."},
    {"EMCLI_DEPLOY_HEADER", "Etapes de t\u00E9l\u00E9chargement et de d\u00E9ploiement"},
    {"ADVKIT_README_MSG","Pour obtenir plus d'informations sur le shell interactif et sur la prise en charge de la g\u00E9n\u00E9ration de script, consultez le fichier readme.txt dans le r\u00E9pertoire de base EM CLI."},
    {"GETTING_STARTED","Mise en route"},
    {"GS_NOTE_DOCUMENTATION","Pour comprendre les fonctionnalit\u00E9s des deux kits et conna\u00EEtre les modes de lancement pris en charge, reportez-vous au manuel Oracle Enterprise Manager Command Line Interface Guide."},
    {"GS_NOTE_QUESTIONS","Vous avez d\'autres questions ?"},
    {"GS_NOTE_EM_FORUM","Consultez le forum Oracle Enterprise Manager ou "},
    {"GS_NOTE_EM_BLOG","reportez-vous aux publications relatives \u00E0 EM CLI sur le blog Enterprise Manager"}
	 };

  public Object[][] getContents()
  {
    // Each row is read as a String key at index 0 and an Object value at index 1. A row with fewer
    // than two elements makes the table build throw ArrayIndexOutOfBoundsException, extra elements
    // are ignored, and a non-String key fails with ClassCastException. MULT_CLIENT_SETUP_EMSH maps
    // to the empty string, so it counts as found: getString returns "" instead of falling back to
    // the parent bundle.
    return contents;
  }

}
