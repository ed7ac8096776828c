/*
 * Supplies the French text for the emcli client as key/value pairs that
 * java.util.ListResourceBundle serves by key: command summaries and usage pages, prompts,
 * warnings, table headers and syntax, connection and configuration errors. The class holds no
 * logic of its own beyond handing its static table to the base class. The base class builds its
 * key lookup from the array that getContents returns, and ResourceBundle lookups for a French
 * locale reach it through the _fr suffix. Keys come in two styles, descriptive names and codes of
 * the form CLI-nnnnn, and every value in the table is a String.
 */
package oracle.sysman.emSDK.emCLI;

import java.util.ListResourceBundle;

/**
 * Under the standard ResourceBundle naming rules, the _fr suffix makes this the bundle chosen for
 * French locales of the base name without the suffix. A key that is absent here is then looked up
 * in the parent bundle chain, and ResourceBundle.getString throws MissingResourceException if no
 * bundle in the chain has it.
 */
public class CLIMsg_fr extends ListResourceBundle
{
  /**
   * Each row is a two-element pair, key first and text second; ListResourceBundle requires exactly
   * this shape, and the key must be a non-null String. When a key appears in more than one row,
   * the lookup map built from the array keeps the value from the last such row, because each later
   * put replaces the earlier one. Values that carry {0}-style placeholders write apostrophes
   * doubled (''), which is the quoting rule of java.text.MessageFormat patterns; values without
   * placeholders write them single. Keep to that split when adding or editing text, so that
   * apostrophes come out as written. Leading spaces, tabs and embedded \n in the help texts set
   * the printed layout.
   */
  static final Object[][] contents = { 
    { "CONFIGURED", "Configur\u00e9" },
    { "NOT_CONFIGURED", "Non configur\u00e9" },
    { "USAGE", "R\u00e9capitulatif des commandes :" },
    { "HELP_SINGLE_VERB_STD", "  Pour obtenir de l'aide relative \u00e0 un verbe unique, ex\u00e9cutez - emcli help <verb> " },
    { "HELP_SINGLE_VERB_INT", "  Pour obtenir de l'aide relative \u00e0 un verbe unique, ex\u00e9cutez - help('<verb>') " },
    { "BASIC_ADMIN_GROUP", " Verbes d'administration de base" },
    { "NO_USAGE", "Aucune aide disponible pour \"{0}\"" },
    { "NO_SYSTEM_USAGE", "Aucune aide disponible" },
    { "HELP_SUMMARY", "      -- Obtenir de l'aide pour les verbes emcli (syntaxe : emcli help [<verb_name>])" },
    { "HELP_USAGE",
        "  emcli help [<verb_name>]\n\n" +
        "  Description :\n" +
        "    Afficher l'aide (compl\u00e8te ou synth\u00e9tique) de chaque verbe emcli.\n" },
    { "SETUP_SUMMARY", "     -- Configurer emcli pour fonctionner avec le serveur EM Management Server" },
    { "SETUP_USAGE_1",
        "  emcli setup\n" +
        "        -url=\"http[s]://host:port/em\"\n" +
        "        -username=<EM console username]\n" +
        "        [-password=<user's password>]\n" +
        "        -dir=<local emcli configuration directory>\n" +
        "        [-localdirans=yes|no]\n" +
        "        [-licans=yes|no]\n" +
        "        [-trustall]\n" +
        "        [-certans=yes|no]\n" +
        "        [-nocertvalidate]\n" +
        "        [-novalidate]\n" +
        "        [-autologin]\n" +
        "        [-noautologin]\n" +
        "        [-noregister]\n" +
        "        [-custom_attrib_file=<custom attribute file path>]\n\n" },
    { "SETUP_USAGE_2",
        "  Description :\n" +
        "    D\u00e9finir emcli pour qu'il fonctionne avec le serveur EM indiqu\u00e9 par l'argument -url.\n\n" +
        "    Ex\u00e9cuter la commande \"emcli setup\" sans argument\n" +
        "    affichera les d\u00e9tails de connexion OMS en cours.\n\n" +
        "  Options :\n" +
        "    -url\n" +
        "        URL du serveur EM (OMS).\n" +
        "        Les protocoles HTTP et HTTPS sont pris en charge\n" +
        "        (le protocole HTTPS est recommand\u00e9 pour des raisons de s\u00e9curit\u00e9).\n" +
        "    -username\n" +
        "        Nom utilisateur EM que devront utiliser toutes les commandes emcli suivantes\n" +
        "        pour contacter OMS.\n" +
        "    -password\n" +
        "        Mot de passe de l'utilisateur EM.\n" +
        "        Si cette option n'est pas indiqu\u00e9e, l'utilisateur est invit\u00e9 \u00e0 saisir\n" +
        "        le mot de passe de mani\u00e8re interactive.\n" +
        "        La saisie du mot de passe sur la ligne de commande n'est pas s\u00e9curis\u00e9e et\n" +
        "        doit \u00eatre \u00e9vit\u00e9e.\n" },
    { "SETUP_USAGE_3",
        "    -dir\n" +
        "        R\u00e9pertoire dans lequel sera cr\u00e9\u00e9 le r\u00e9pertoire de configuration\n" +
        "        EMCLI.  Ce r\u00e9pertoire doit se trouver sur un syst\u00e8me de fichiers\n" +
        "        mont\u00e9 en local. Un avertissement et une demande de confirmation seront \u00e9mis pour\n" +
        "        une URL HTTPS si le r\u00e9pertoire n'est pas identifi\u00e9\n" +
        "        comme tel de fa\u00e7on heuristique (sauf si -trustall est indiqu\u00e9).\n" +
        "        Vous pouvez utiliser le chemin d'acc\u00e8s relatif par rapport au r\u00e9pertoire de travail\n" +
        "        \u00e0 partir duquel la configuration a \u00e9t\u00e9 appel\u00e9e ou un chemin absolu.\n" +
        "        La valeur par d\u00e9faut de cette option est le r\u00e9pertoire de base de l'utilisateur.\n" +
        "    -localdirans\n" +
        "        Indique si le r\u00e9pertoire de configuration sp\u00e9cifi\u00e9 avec l'option -dir\n" +
        "        est un r\u00e9pertoire local.\n" +
        "        Saisissez YES pour indiquer que le r\u00e9pertoire de configuration est local.\n" +
        "        Saisissez NO pour indiquer que le r\u00e9pertoire de configuration n'est pas local.\n" +
        "    -licans\n" +
        "        Param\u00e8tre permettant d'indiquer si la licence est accept\u00e9e par l'utilisateur.\n" +
        "        Saisissez YES pour accepter la licence.\n" +
        "        Saisissez NO pour la refuser.\n" +
        "    -trustall\n" +
        "        Accepter automatiquement tout certificat de serveur provenant d'OMS,\n" +
        "        ce qui r\u00e9duit le niveau de s\u00e9curit\u00e9.\n" +
        "        Indique \u00e9galement que le r\u00e9pertoire de configuration est local et s\u00e9curis\u00e9.\n" +
        "        L'utilisation de cet indicateur \u00e9quivaut \u00e0 -licans=YES et -localdirans=YES.\n" },
     { "SETUP_USAGE_4",
         "    -certans\n" +
         "        Param\u00e8tre permettant d'indiquer si le certificat doit \u00eatre s\u00e9curis\u00e9 sans\n" +
         "        inviter l'utilisateur \u00e0 l'indiquer.\n" +
         "        Saisissez YES pour s\u00e9curiser le certificat.\n" +
         "        Saisissez NO pour ne pas le s\u00e9curiser.\n" +
         "     -nocertvalidate\n" +
         "         Ne pas valider le nom de l'h\u00f4te dans le certificat SSL fourni par \n" +
         "         l'instance OMS.\n" +
         "    -novalidate\n" +
         "        Ne pas authentifier le nom utilisateur EM aupr\u00e8s d'OMS.\n" +
         "        Consid\u00e9rer que le nom utilisateur indiqu\u00e9 est valide.\n" +
         "    -autologin\n" +
         "        Dans ce mode, les informations d'identification sont stock\u00e9es sur l'ordinateur client emcli.\n" +
         "        Si la session arrive \u00e0 expiration lorsqu'un verbe est ex\u00e9cut\u00e9, la\n" +
         "        connexion est automatiquement \u00e9tablie et le verbe est ex\u00e9cut\u00e9.\n" +
         "    -noautologin\n" +
         "        Dans ce mode, les informations d'identification ne sont pas stock\u00e9es sur l'ordinateur client emcli.\n" +
         "        Si la session arrive \u00e0 expiration lorsqu'un verbe est ex\u00e9cut\u00e9, l'utilisateur doit explicitement\n" +
         "        ex\u00e9cuter le verbe de connexion, puis ex\u00e9cuter le verbe requis. (Il s'agit du mode par d\u00e9faut.)\n" +
         "    -noregister\n" +
         "        Ne pas inscrire cette instance emcli.\n" +
         "    -custom_attrib_file\n" +
         "        Chemin d'un fichier contenant des valeurs d'attributs personnalis\u00e9s d'audit.\n" +
         "        Cette option est obligatoire lorsque OMS est configur\u00e9\n" +
         "        pour des attributs personnalis\u00e9s d'audit.\n" +
         "        Le fichier doit contenir jusqu'\u00e0 trois lignes, chacune d\u00e9crivant\n" +
         "        un attribut personnalis\u00e9.\n" +
         "        Chaque ligne doit respecter le format suivant :\n" +
         "          <attr-name>#<attr-displayname>#<isMandatory>#<attr-value>\n" + 
         "            -- # est le s\u00e9parateur de champs\n" +
         "            -- attr-name est le nom de l'attribut\n" + 
         "            -- attr-displayname est le nom d'affichage de l'attribut\n" + 
         "            -- isMandatory a la valeur 1 si l'attribut est obligatoire, sinon il est \u00e9gal \u00e0 0\n" + 
         "            -- attr-value est la valeur de l'attribut personnalis\u00e9\n" + 
         "         Lorsque -custom_attrib_file n'est pas fourni, l'utilisateur est invit\u00e9 \u00e0 saisir \n" + 
         "         les valeurs d'attributs personnalis\u00e9s.\n"},
    { "ARGFILE_SUMMARY", "   -- Ex\u00e9cuter les verbes emcli \u00e0 partir d'un fichier" },
    { "ARGFILE_USAGE",
        "  emcli argfile <file_name>\n" +
        "    [-delim=<delimiter string used between two verbs>] \n\n" +
        "  Description :\n" +
        "    Ex\u00e9cuter un verbe emcli lorsque le verbe et les arguments\n" +
        "    figurent dans le fichier <file_name>.\n" +
        "    Plusieurs appels de verbe emcli sont autoris\u00e9s dans ce fichier.\n\n" +
        "  Options :\n" +
        "    -delim\n" +
        "        Cha\u00eene utilis\u00e9e comme d\u00e9limiteur entre deux verbes dans le fichier de l'argument.\n" +
        "        Le d\u00e9limiteur par d\u00e9faut est un caract\u00e8re de retour \u00e0 la ligne.\n" },
    { "ARGFILE_DELIM_INCORRECT_ERR", "Erreur : valeur de d\u00e9limiteur de commande non valide. Il doit s'agir d'un entier positif." },
    { "STATUS_SUMMARY", "    -- Lister les d\u00e9tails de configuration emcli" },
    { "STATUS_USAGE",
        "  emcli status\n\n" +
        "  Description : \n" +
        "    Liste les d\u00e9tails de configuration emcli.\n\n" +
        "    Indiquera si emcli est configur\u00e9 ou non\n" + 
        "    Le r\u00e9pertoire de base d'instance emcli sera affich\u00e9\n" + 
        "    Le r\u00e9pertoire de base Java, la version, le r\u00e9pertoire de base emcli et tous les d\u00e9tails de la configuration emcli (si emcli est configur\u00e9) seront \u00e9galement affich\u00e9s.\n" },
    { "INVOKE_WS_SUMMARY", "    -- Appeler un service Web EM." },
    { "INVOKE_WS_USAGE",
        "  emcli invoke_ws\n" +
            "        -wsname=<nom de service Web>\n" +
            "        -method=<nom de m\u00e9thode>\n" +
            "        [-payload=<charge utilen>\n" +
            "        [-type=type de r\u00e9ponse]\n" +
            "        [-param=param\u00e8tres de requ\u00eate]\n" +
            "        [-input_file=<fichier d'entr\u00e9e pour la charge utile>]\n\n" +
        "  Description :\n" +
        "    Appelle le service Web EM.\n\n" +
        "  Options :\n" +
        "    -wsname\n" +
        "        Nom du service Web EM.\n" +
        "        Par exemple, -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice\n\n" +
        "    -method\n" +
        "        Type de m\u00e9thode REST.\n" +
        "        Exemple : get/post\n" +
        "    -payload\n" +
        "        Il peut s'agir d'une charge utile d'entr\u00e9e JSON/XML.\n" +
        "        Il est \u00e9galement possible d'utiliser la balise input_file pour s\u00e9lectionner ces donn\u00e9es \u00e0 partir d'un fichier.\n" +
        "    -accept\n" +
        "        Type de charge utile. Il s'agit de valeurs Jersey standard.\n" +
        "    -type\n" +
        "        Il s'agit de types de r\u00e9ponse Jersey standard.\n" +
        "    -param\n" +
        "        A utiliser pour transmettre la valeur de param\u00e8tre Formulaire/Requ\u00eate.\n" +
        "        Exemple : -param=\"name:value\" \n" +
        "        La lecture peut \u00e9galement \u00eatre effectu\u00e9e \u00e0 partir du fichier. Pour ce faire, saisissez ce param\u00e8tre comme suit.\n" +
        "        Exemple : -param=\"name:tag\" -input_file=\"tag:file.txt\"\n" +
        "             Dans l'exemple ci-dessus, le param\u00e8tre \"name\" sera lu \u00e0 partir du fichier file.txt.\n" +
        "        Vous pouvez transmettre plusieurs param\u00e8tres comme suit :\n" +
        "        Exemple : -param=\"name:value\" -param=\"zip:12345\"\n\n" +
        "    -input_file\n" +
        "        A utiliser pour transmettre la valeur de param\u00e8tre ou de charge utile \u00e0 partir du fichier\n\n" +
        "  Exemples :\n" +
        "     emcli invoke_ws -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice -method=get -param=\"name:Administrators\"\n" +
        "          Appelle la ressource de liste et obtient tous les administrateurs\n" +
        "     emcli invoke_ws -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice -method=get -param=\"name:tag\" -input_file=\"tag:file.txt\" \n" +
        "          Appelle la ressource de liste et obtient tous les administrateurs. Le param\u00e8tre \"name\" est lu \u00e0 partir du fichier file.txt.\n\n" },
    { "SYNC_SUMMARY", "      -- Synchroniser avec le serveur EM Management Server" },
    { "SYNC_USAGE",
        "  emcli sync\n\n" +
        "  Description :\n" +
        "    Synchroniser le client emcli avec le serveur OMS.\n\n" +
        "    Apr\u00e8s l'op\u00e9ration, tous les verbes et l'aide en ligne associ\u00e9e\n" +
        "    disponibles pour ce serveur OMS deviennent disponibles pour le client emcli.\n" +
        "    La synchronisation est automatique lors de l'appel d'une configuration.\n" },
    { "SYNC_USAGE_ADVANCED",
        "  emcli sync\n" +
        "\t [-url=\"http[s]://host:port/em\"]\n" +
        "\t [-username=<nom utilisateur EM>]\n" +
        "\t [-password=<mot de passe de l'utilisateur EM>]\n" +
        "\t [-trustall]\n" +
        "\t [-novalidate]\n\n" +
        "  Description :\n" +
        "    Synchronise le client emcli avec OMS.\n\n" +
        "    La synchronisation met \u00e0 jour les verbes vers la derni\u00e8re version disponible sur OMS\n" +
        "    La synchronisation est effectu\u00e9e automatiquement lors de l'appel d'une configuration.\n\n" +
        "    Il existe deux m\u00e9thodes pour effectuer une synchronisation :\n" +
        "     1. Sans argument\n" +
        "       La synchronisation sera effectu\u00e9e uniquement si emcli a d\u00e9j\u00e0 \u00e9t\u00e9\n" +
        "       configur\u00e9 avec le verbe \"emcli setup\".\n" +
        "       La synchronisation se connectera au serveur OMS avec lequel la configuration\n" +
        "       a eu lieu et t\u00e9l\u00e9chargera les derniers fichiers JAR.\n" +
        "     2. Avec des arguments\n\n" +
        "  Arguments :\n" +
        "    -url\n" +
        "        URL EM (OMS).\n" +
        "        Les protocoles HTTP et HTTPS sont pris en charge\n" +
        "        (HTTPS est recommand\u00e9 pour des raisons de s\u00e9curit\u00e9).\n" +
        "    -username\n" +
        "        Nom utilisateur EM \u00e0 utiliser pour toutes les commandes emcli ult\u00e9rieures\n" +
        "        lors d'un appel d'OMS.\n" +
        "    -password\n" +
        "        Mot de passe de l'utilisateur EM.\n" +
        "        Si cette option n'est pas indiqu\u00e9e, l'utilisateur est invit\u00e9\n" +
        "        \u00e0 saisir un mot de passe de mani\u00e8re interactive.\n" +
        "        La saisie d'un mot de passe sur la ligne de commande n'est pas s\u00e9curis\u00e9e\n" +
        "        et doit \u00eatre \u00e9vit\u00e9e.\n" +
        "    -trustall\n" +
        "        Accepte automatiquement tout certificat de serveur provenant d'OMS,\n" +
        "        ce qui r\u00e9duit le niveau de s\u00e9curit\u00e9.\n" +
        "        Indique \u00e9galement que le r\u00e9pertoire de configuration est local et s\u00e9curis\u00e9.\n" +
        "        Transmet l'option -trustall ou d\u00e9finit la variable d'environnement\n" +
        "        EMCLI_CERT_LOC qui poss\u00e8de le fichier de cl\u00e9s de certificat. Si le fichier\n" +
        "        n'est pas pr\u00e9sent, le syst\u00e8me stockera le certificat \u00e0 cet emplacement.\n" +
        "     -novalidate\n" +
        "        N'authentifie pas le nom utilisateur EM aupr\u00e8s d'OMS.\n" +
        "        Consid\u00e8re que le nom utilisateur indiqu\u00e9 est valide.\n\n" +
        "  Exemples :\n" +
        "    emcli sync\n" +
        "   Synchronise le client emcli avec OMS\n" + 
        "    emcli sync\n " +
        "\t   -url=\"https://host.example.com:5416/em\"\n" +
        "\t   -username=john_doe\n" +
        "\t   -trustall\n" +
        "\t   -novalidate\n" +
        "   Synchronise le client emcli avec OMS en se connectant en tant qu'utilisateur EM john_doe.\n" +
        "   Le mot de passe sera demand\u00e9 de mani\u00e8re interactive \u00e0 l'utilisateur\n" },
    { "VERSION_SUMMARY", "   -- Lister les versions des diff\u00e9rents verbes emcli ou la version du client emcli" },
    { "VERSION_USAGE_1",
        "  emcli version\n" +
        "    [-verb_name=<verb_name_filter> | -since_version=<since_version_filter>]\n" +
        "    [-exact_match]\n" +                   
        "    [-noheader]\n" +                      
        "    [-script | -format=\n" +               
        "                       [name:<pretty|script|csv>];\n" + 
        "                       [column_separator:\"column_sep_string\"];\n" +
        "                       [row_separator:\"row_sep_string\"];\n" +                                  
        "    ]\n\n" +                                               
        "  Description :\n" +                     
        "    Enum\u00e9rer les versions de verbe emcli ou la version du client emcli.\n\n" +               
        "    La version du client emcli est affich\u00e9e\n" +            
        "    lorsque l'option -verb_name ou since_version n'est pas indiqu\u00e9e.\n\n" +                
        "    Si l'option -verb_name est indiqu\u00e9e,\n" +             
        "    une table de sortie affiche la version de chaque verbe\n" +                 
        "    dont le nom correspond \u00e0 <verb_name_filter>.\n\n" +                
        "    Lorsque l'option -since_version est indiqu\u00e9e,\n" +         
        "    une table de sortie affiche tous les verbes pour chaque version\n" +                 
        "    dont la version correspond \u00e0 <since_option_filter>.\n\n" +                
        "    Les options -verb_name et -since_version ne peuvent pas \u00eatre utilis\u00e9es ensemble.\n\n" +            
        "    Les filtres de verbe utilisent une mise en correspondance entre les mod\u00e8les d'expression r\u00e9guli\u00e8re sauf si\n" + 
        "    -exact_match est sp\u00e9cifi\u00e9. Un filtre de longueur nulle concorde avec tout.\n" +
        "    Remarque concernant csh sous Unix : mettez les valeurs de filtre contenant '$' entre apostrophes.\n\n"
    },
    { "VERSION_USAGE_2",
        "  Options :\n" +
        "    -verb_name\n" +
        "        Filtre de nom de verbe. S\u00e9lectionne les noms de verbe emcli correspondants.\n" +
        "        Cette option ne peut pas \u00eatre utilis\u00e9e avec l'option \"since_version\"\n" +
        "    -since_version\n" +
        "        Filtre Depuis la version. S\u00e9lectionne les noms de verbe emcli qui sont \u00e9gaux \u00e0 la version.\n" +
        "        Cette option ne peut pas \u00eatre utilis\u00e9e avec l'option \"verb_name\"\n" +
        "    -exact_match\n" +
        "        Permet d'utiliser une mise en correspondance exacte pour les filtres.\n"
    },
    { "VERSION_USAGE_3",
        "    -noheader\n" +
        "        Afficher les informations sous forme de tableau sans en-t\u00eates de colonne.\n" +
        "    -script\n" +
        "        Cette option \u00e9quivaut \u00e0 -format=\"name:script\".\n" +
        "    -format\n" +
        "        Sp\u00e9cification de format (valeur par d\u00e9faut : -format=\"name:pretty\").\n" +
        "        -format=\"name:pretty\" imprime la table de sortie\n" +
        "            dans un format lisible, non destin\u00e9 \u00e0 \u00eatre analys\u00e9 par des scripts.\n" +
        "        -format=\"name:script\" d\u00e9finit la tabulation comme s\u00e9parateur de colonne\n" +
        "            et le retour \u00e0 la ligne comme s\u00e9parateur de ligne par d\u00e9faut.\n" +
        "            Vous pouvez indiquer des cha\u00eenes de s\u00e9parateur de colonne et de ligne\n" +
        "            pour modifier ces valeurs par d\u00e9faut.\n" +
        "        -format=\"name:csv\" d\u00e9finit la virgule comme s\u00e9parateur de colonne\n" +
        "            et le retour \u00e0 la ligne comme s\u00e9parateur de ligne.\n\n" +
        "  Colonnes de sortie (lorsque l'argument -verb_name est indiqu\u00e9) :\n" +
        "      Verbe, Version\n\n"
    },
    { "VERSION_USAGE_4",
        "  Exemples :\n\n" +
        "    # afficher la version du client emcli\n" + 
        "    #\n" +
        "    emcli version\n\n" +
        "    # afficher la version de tous les verbes\n" + 
        "    #\n" +
        "    emcli version -verb_name=\n\n" +
        "    # afficher la version de tous les verbes\n" + 
        "    # comme dans l'exemple pr\u00e9c\u00e9dent,\n" +
        "    #    mais avec une abr\u00e9viation pour le nom d'option\n" +
        "    #\n" +
        "    emcli version -v=\n\n" +
        "    # afficher la version de tous les verbes\n" + 
        "    # dont le nom correspond exactement \u00e0 la cha\u00eene \"sync\"\n" +
        "    #\n" +
        "    emcli version -verb_name=sync -exact_match\n\n" +
        "    # afficher la version de tous les verbes\n" + 
        "    # dont le nom contient la sous-cha\u00eene \"og\"\n" +
        "    # -- cette commande est \u00e9quivalente \u00e0 : emcli version -v=\"^.*og.*$\"\n" +
        "    #\n" +
        "    emcli version -v=og\n\n" +
        "    # afficher la version de tous les verbes\n" + 
        "    # dont le nom commence par \"log\"\n" +
        "    #\n" +
        "    emcli version -verb_name=\"^log\"\n\n" +
        "    # afficher la version de tous les verbes\n" + 
        "    # dont le nom finit par \"in\"\n" +
        "    #\n" +
        "    emcli version -verb_name=\"in$\"\n\n" +        
        "    # afficher la version de tous les verbes\n" + 
        "    # dont le nom contient une sous-cha\u00eene correspondant \u00e0 \"elp\"\n" +
        "    # ou\n" +
        "    # dont le nom commence par \"ver\" ou \"lo\", contient \"i\" et finit par \"n\"\n" +
        "    #\n" +
        "    emcli version -verb_name=\"elp|^(ver|lo).*i.*n$\"\n\n" +        
        "    # afficher la version de tous les verbes\n" + 
        "    # dont le nom correspond exactement \u00e0 la cha\u00eene \"setup\"\n" +
        "    # -- sinon, l'option -exact_match peut \u00eatre utilis\u00e9e\n" +
        "    #\n" +        
        "    emcli version -verb_name=\"^setup$\"\n\n" +
        "    # afficher tous les verbes pour les versions \"11.2\"\n" + 
        "    #\n" +
        "    emcli version -since_version=\"11.2\"\n\n"
    },

    { "CUSTOM_ATTR_FILE_ERR",             "Erreur : fichier d'attributs personnalis\u00e9s non valide" },
    { "CUSTOM_ATTR_ARG_ERR",              "Erreur : fichier d'attribut personnalis\u00e9 non indiqu\u00e9 ou nombre maximal d'attributs personnalis\u00e9s d\u00e9pass\u00e9" },
    { "CUSTOM_AUDIT_MAND_ATTRIB_PROMPT",  "Entrez la valeur de l''attribut d''audit personnalis\u00e9 \"{0}\" (obligatoire)" },
    { "CUSTOM_AUDIT_OPT_ATTRIB_PROMPT",   "Entrez la valeur de l''attribut d''audit personnalis\u00e9 \"{0}\" (optionnel)" },

    { "AUTOLOGIN_WARNING",                "AVERTISSEMENT : la configuration est en cours d'ex\u00e9cution en mode de connexion automatique. Les informations d'identification seront stock\u00e9es dans les fichiers de configuration." },
    { "FWK_MISMATCH_ERR",                 "Erreur : impossible de continuer. Mettez \u00e0 niveau le client emcli." },
    { "FWK_MISMATCH_WARNING",             "AVERTISSEMENT : la version du client est plus r\u00e9cente que celle du serveur OMS" },
    { "VERB_MISMATCH_WARNING",            "AVERTISSEMENT : la version du verbe sur le serveur OMS est diff\u00e9rente de celle du client. Ex\u00e9cutez \"emcli sync\" pour synchroniser les versions." },
    { "VERB_MISMATCH_WARNING_10204",      "AVERTISSEMENT : la version du verbe sur le serveur OMS est diff\u00e9rente de celle du client. Le client doit \u00eatre mis \u00e0 niveau." },
    { "WARNING_DEPRECATED_OPTIONS_IN_SETUPVERB","AVERTISSEMENT : vous utilisez des options en phase d'abandon. Elles seront enlev\u00e9es dans la prochaine version. Pour obtenir plus d'informations, utilisez 'emcli help'." },
    { "BROWSER_LOGOUT_ERR",               "Erreur : utilisateur d\u00e9j\u00e0 d\u00e9connect\u00e9" },
    { "BROWSER_LOGIN_ERR",                "Erreur : session expir\u00e9e. Lancez une connexion emcli pour ouvrir une session." },
    { "BROWSER_UNKNOWN_ERR",              "Erreur : une erreur inconnue s'est produite. Pour plus d'informations, consultez les journaux emcli." },
    { "SETUP_SUCCESS",                    "Configuration emcli r\u00e9ussie" },
	{ "BROWSER_FORBIDDEN_ERR",            "Erreur : acc\u00e8s interdit. V\u00e9rifiez la configuration OMS, puis r\u00e9essayez." },
	{ "NO_VALIDATE_WARN_MSG", 			  "\nAvertissement : l'utilisation de \"-novalidate\" suppose que l'URL et le nom utilisateur Enterprise Manager corrects sont fournis. Cela ne permet pas l'authentification aupr\u00e8s d'Oracle Management Server et l'utilisation d'un nom utilisateur, d'un mot de passe ou d'une URL incorrects peut conduire \u00e0 un \u00e9chec des commandes emcli suivantes.\n"},
    { "CLI-10014", "Erreur de syntaxe : argument -{0} non reconnu" },
    { "CLI-10015", "Erreur de syntaxe : l''argument ambigu -{0} correspond au d\u00e9but de chacun de ces noms d''argument : {1}" },
    { "CLI-10016", "Erreur de syntaxe : l''argument -{0} a \u00e9t\u00e9 indiqu\u00e9 plusieurs fois" },
    { "CLI-10017", "Erreur de syntaxe : l''argument -{0} ne peut pas \u00eatre indiqu\u00e9 par une valeur" },
    { "CLI-10018", "Erreur de syntaxe : l''argument -{0} doit \u00eatre indiqu\u00e9 par une valeur" },
    { "CLI-10019", "Erreur de syntaxe : l''argument -{0} est param\u00e9tr\u00e9 sur une valeur non enti\u00e8re" },
    { "CLI-10020", "Erreur de syntaxe : l''argument obligatoire -{0} est manquant" },
    { "CLI-10021", "Erreur de syntaxe : les arguments de position sont trop nombreux" },
    { "CLI-10022", "Erreur de syntaxe : les arguments de position ne sont pas assez nombreux" },
    { "CLI-10023", "Erreur de syntaxe : valeur non valide pour le param\u00e8tre \"{0}\" : \"{1}\"" },
    { "CLI-10091", "Erreur de syntaxe : valeur non valide pour le param\u00e8tre \"{0}\" : \"{1}\". Raison : {2}." },
    { "CLI-10092", "Erreur de syntaxe : valeur non valide pour le param\u00e8tre \"{0}\". Raison : {1}." },
    { "CLI-20044", "Erreur de syntaxe : valeur trop longue : \"{0}\"" },
    { "CLI-10215", "Erreur de syntaxe : mot de passe trop long" },
    { "INVALID_VALUE_FOR_SECURED_ARGUMENT", "{0}" },
    { "SYNTAX_CHECK_USER_PWD_ERR", "Erreur de syntaxe : le mot de passe n'est pas valide. Il ne peut pas comporter les caract\u00e8res \" ' $ > < * ? \\ | ~ et ne doit pas d\u00e9passer 30 caract\u00e8res." },
    { "CLI-10208", "Erreur de syntaxe : nom utilisateur trop long : \"{0}\"" },
    { "SYNTAX_CHECK_USERNAME_ERR", "Erreur de syntaxe : le nom utilisateur \"{0}\" n''est pas valide. Il doit commencer par une lettre, contenir uniquement des caract\u00e8res alphanum\u00e9riques, des traits de soulignement (\"_\") ou des points (\".\"), et ne pas d\u00e9passer {1} caract\u00e8res." },
    { "CLI-10217", "Erreur de syntaxe : le nom de r\u00f4le \"{0}\" n''est pas valide. Il doit commencer par une lettre, contenir uniquement des caract\u00e8res alphanum\u00e9riques, des traits de soulignement (\"_\") ou des points (\".\"), et ne pas d\u00e9passer {1} caract\u00e8res." },
    { "CLI-10209", "Erreur de syntaxe : nom de privil\u00e8ge trop long : \"{0}\"" },
    { "CLI-10210", "Erreur de syntaxe : nom de r\u00f4le trop long : \"{0}\"" },
    { "CLI-10216", "Erreur de syntaxe : description trop longue : \"{0}\"" },
    { "CLI-10211", "Erreur de syntaxe : adresse \u00e9lectronique trop longue : \"{0}\"" },
    { "CLI-10212", "Erreur de syntaxe : valeur de param\u00e8tre de travail trop longue : \"{0}\"" },
    { "CLI-10213", "Erreur de syntaxe : nom de param\u00e8tre de travail trop long : \"{0}\"" },
    { "CLI-10214", "Erreur de syntaxe : nom de travail trop long : \"{0}\"" },
    { "CLI-20045", "Erreur : valeur d'argument trop longue" },
    { "CLI-20046", "Erreur : une des valeurs est trop longue" },
    { "CLI-10200", "Erreur de syntaxe : nom de cible trop long : \"{0}\"" },
    { "CLI-10201", "Erreur de syntaxe : type de cible trop long : \"{0}\"" },
    { "CLI-10202", "Erreur de syntaxe : nom de propri\u00e9t\u00e9 de cible trop long : \"{0}\"" },
    { "CLI-10203", "Erreur de syntaxe : valeur de propri\u00e9t\u00e9 de cible trop longue : \"{0}\"" },
    { "CLI-10204", "Erreur de syntaxe : nom de propri\u00e9t\u00e9 d''informations d''identification trop long : \"{0}\"" },
    { "CLI-10205", "Erreur de syntaxe : valeur de propri\u00e9t\u00e9 d''informations d''identification trop longue pour le nom : \"{0}\"" },
    { "CLI-10206", "Erreur de syntaxe : nom de groupe trop long : \"{0}\"" },
    { "CLI-10207", "Erreur de syntaxe : nom d''affichage de la cible trop long : \"{0}\"" },
    { "CLI-10024", "Erreur de syntaxe : arguments de nom de travail trop nombreux" },
    { "CLI-10025", "Erreur de syntaxe : arguments de nom de travail pas assez nombreux" },
    { "CLI-10026", "Erreur de syntaxe : ID de statut non valides indiqu\u00e9s" },
    { "CLI-10027", "Erreur de syntaxe : les ID de statut doivent \u00eatre des entiers" },
    { "CLI-10028", "Erreur de syntaxe : mode non valide indiqu\u00e9 pour le moniteur" },
    { "CLI-10223", "Erreur de syntaxe : action non valide indiqu\u00e9e" },
    { "CLI-10224", "Erreur de syntaxe : la source ou l'agent ami n'est pas indiqu\u00e9" },
    { "CLI-10225", "Erreur de syntaxe : l'agent ami n'est pas indiqu\u00e9" },
    { "CLI-10226", "Erreur de syntaxe : l'option 'to_be_monitored' ou 'to_monitor' doit \u00eatre indiqu\u00e9e" },
    { "CLI-10227", "Erreur de syntaxe : l'option 'from_monitoring' ou 'from_being_monitored' doit \u00eatre indiqu\u00e9e" },     
    { "CLI-10084", "Erreur de syntaxe : impossible d'ajouter des cibles h\u00f4te \u00e0 partir d'EM CLI. Pour ajouter une cible h\u00f4te, installez l'agent Oracle Management sur l'ordinateur h\u00f4te \u00e0 g\u00e9rer. Quand cet agent commence \u00e0 communiquer avec Oracle Management Service, la cible h\u00f4te appara\u00eet dans la liste des cibles." },
    { "CLI-10029", "Erreur de syntaxe : r\u00f4le non indiqu\u00e9 dans les informations d'identification" },
    { "CLI-10030", "Erreur de syntaxe : le r\u00f4le peut \u00eatre : Normal ou SYSDBA" },
    { "CLI-10031", "Erreur de syntaxe : vous devez indiquer un nom utilisateur dans les informations d'identification" },
    { "CLI-10032", "Erreur de syntaxe : nom utilisateur non valide pour le r\u00f4le. Avec le r\u00f4le Normal, le nom utilisateur ne peut pas \u00eatre sys. Sinon, utilisez le r\u00f4le SYSDBA et un nom utilisateur SYSDBA." },
    { "DUPLICATE_VALUE_ERR", "Erreur de syntaxe : la liste de valeurs \"{0}\" indiqu\u00e9e par le param\u00e8tre \"{1}\" comporte un \u00e9l\u00e9ment en double" },
    { "CLI-20048", "Erreur : le param\u00e8tre \"{0}\" est mal indiqu\u00e9" },
    { "INVALID_JOB_PARAM_ERR", "Erreur : param\u00e8tre de travail \"{0}\" non valide" },
    { "CLI-20117", "Erreur : param\u00e8tres non valides" },
    { "CLI-20049", "Erreur : param\u00e8tres non valides dans les informations de s\u00e9curit\u00e9" },
    { "PARAM_NOT_NVPAIR_ERR", "\"{0}\" n''est pas une paire nom/valeur" },
    { "PARAM_EMPTY_LIST_ERR", "Liste de param\u00e8tres vide" },
    { "PARAM_EMPTY_ERR", "Contient un param\u00e8tre vide : {0}" },
    { "PARAM_INVALID_START_ERR", "Les param\u00e8tres ne peuvent pas commencer par un d\u00e9limiteur : {0}" },
    { "CLI-10034", "Erreur de syntaxe : l''argument -schedule contient le nom de cl\u00e9 non reconnu \"{0}\"" },
    { "CLI-10035", "Erreur de syntaxe : l''argument -schedule contient le nom de cl\u00e9 ambigu \"{0}\"" },
    { "CLI-10036", "Erreur de syntaxe : l''argument -schedule du nom de cl\u00e9 \"{0}\" doit \u00eatre au format \"{1}\"" },
    { "CLI-10037", "Erreur de syntaxe : la valeur \"start_time\" de l'argument -schedule doit \u00eatre au format \"yy-MM-dd HH:mm\", par exemple : 2003-09-25 18:34" },
    { "CLI-10038", "Erreur de syntaxe : la valeur \"end_time\" de l'argument -schedule doit \u00eatre au format \"yy-MM-dd HH:mm\", par exemple : 2003-09-25 18:34" },
    { "CLI-10039", "Erreur de syntaxe : la valeur \"months\" de l'argument -schedule comporte un \u00e9l\u00e9ment non num\u00e9rique" },
    { "CLI-10040", "Erreur de syntaxe : la valeur \"days\" de l'argument -schedule comporte un \u00e9l\u00e9ment non num\u00e9rique" },
    { "CLI-10041", "Erreur de syntaxe : la valeur \"days\" de l'argument -schedule doit contenir des entiers compris entre 1 (dimanche) et 7 (samedi), pour une fr\u00e9quence hebdomadaire" },
    { "CLI-10042", "Erreur de syntaxe : la valeur \"days\" de l'argument -schedule doit comporter des entiers compris entre 1 et 31 (ou -1), pour une fr\u00e9quence mensuelle" },
    { "CLI-10043", "Erreur de syntaxe : le nombre d'\u00e9l\u00e9ments de la valeur \"days\" de l'argument -schedule doit \u00eatre \u00e9gal au nombre d'\u00e9l\u00e9ments de la valeur \"months\", pour une fr\u00e9quence annuelle" },
    { "CLI-10044", "Erreur de syntaxe : la valeur \"days\" de l'argument -schedule doit contenir des entiers compris entre 1 et 31 (ou -1), pour une fr\u00e9quence annuelle" },
    { "CLI-10045", "Erreur de syntaxe : la valeur \"months\" de l'argument -schedule doit contenir des entiers compris entre 1 et 12, pour une fr\u00e9quence annuelle" },
    { "CLI-10046", "Erreur de syntaxe : la valeur \"frequency\" de l''argument -schedule doit correspondre \u00e0 l''une de ces cha\u00eenes : \"{0}\"" },
    { "CLI-10047", "Erreur de syntaxe : la valeur \"repeat\" de l'argument -schedule n'est pas un entier positif suivi d'un seul caract\u00e8re d'unit\u00e9" },
    { "CLI-10048", "Erreur de syntaxe : la valeur \"repeat\" de l'argument -schedule ne se termine pas par un caract\u00e8re indiquant 'm', 'h', etc. (voir la liste des options dans l'aide de la commande)" },
    { "CLI-10049", "Erreur de syntaxe : la valeur \"repeat\" de l'argument -schedule n'est pas un entier positif suivi d'un seul caract\u00e8re d'unit\u00e9" },
    { "CLI-10050", "Erreur de syntaxe : l'heure de d\u00e9but de l'argument -schedule est post\u00e9rieure \u00e0 l'heure de fin" },
    { "CLI-20129", "Erreur : l'heure de d\u00e9but programm\u00e9e est post\u00e9rieure \u00e0 l'heure de fin" },
    { "CLI-10051", "Erreur de syntaxe : la valeur \"duration\" de l'argument -schedule doit \u00eatre un entier positif si la fr\u00e9quence n'est pas \"once\"" },
    { "CLI-10052", "Erreur de syntaxe : la valeur \"duration\" de l'argument -schedule doit \u00eatre un entier positif ou la valeur -1 quand la fr\u00e9quence est \"once\"" },
    { "CLI-10053", "Erreur de syntaxe : la valeur \"duration\" ou \"end_time\" de l'argument -schedule doit \u00eatre indiqu\u00e9e quand la fr\u00e9quence est \"once\"" },
    { "CLI-10054", "Erreur de syntaxe : la valeur \"tzinfo\" de l''argument -schedule doit correspondre \u00e0 l''une de ces cha\u00eenes : \"{0}\"" },
    { "CLI-10055", "Erreur de syntaxe : la valeur \"tzoffset\" de l'argument -schedule doit \u00eatre comprise entre -12:59 et +13:00 lorsque \"tzinfo\" a la valeur \"specified\"" },
    { "CLI-10055_DB11", "Erreur de syntaxe : la valeur \"tzoffset\" de l'argument -schedule doit \u00eatre comprise entre -12:59 et +14:00 lorsque \"tzinfo\" a la valeur \"specified\"" },
    { "CLI-10056", "Erreur de syntaxe : la valeur \"tzoffset\" ne doit pas \u00eatre sp\u00e9cifi\u00e9e pour l'argument -schedule lorsque \"tzinfo\" est param\u00e9tr\u00e9 sur le fuseau horaire du r\u00e9f\u00e9rentiel" },
    { "CLI-10057", "Erreur de syntaxe : la valeur \"tzoffset\" doit \u00eatre indiqu\u00e9e pour l'argument -schedule lorsque \"tzinfo\" ne correspond pas au fuseau horaire du r\u00e9f\u00e9rentiel" },
    { "CLI-10058", "Erreur de syntaxe : la valeur \"tzinfo\" doit \u00eatre \"target\" ou \"specified\" pour l'argument -schedule lorsque \"tzoffset\" est d\u00e9fini" },
    { "CLI-10059", "Erreur de syntaxe : \"tzoffset\" doit \u00eatre un entier positif pour l'argument -schedule lorsque \"tzinfo\" est \"target\" (\u00e0 condition que la premi\u00e8re cible se trouve \u00e0 l'index 1)" },
    { "CLI-10060", "Erreur de syntaxe : \"tzoffset\" doit \u00eatre un entier positif pour l'argument -schedule lorsque \"tzinfo\" est \"target\" et correspond \u00e0 un index valide de la liste des cibles" },
    { "CLI-10085", "Erreur de syntaxe : \"tzoffset\" doit \u00eatre un entier positif pour l'argument -schedule lorsque \"tzinfo\" est \"target\"" },
    { "CLI-10061", "Erreur de syntaxe : la cible \"{0}\" (index \"{1}\") n''existe pas" },
    { "CLI-10062", "Erreur de syntaxe : certains des param\u00e8tres de programmation suivants ne sont pas valides (non d\u00e9finis) : {0}" },
    { "CLI-20116", "Erreur : la programmation indiqu\u00e9e n'est pas valide" },
    { "CLI-10063", "Erreur de syntaxe : certains des param\u00e8tres de programmation suivants ne sont pas appropri\u00e9s: {0}" }, 
    { "CLI-10006", "Erreur de syntaxe : \"end_time\" n'est pas une valeur autoris\u00e9e car \"duration\" est d\u00e9fini" },
    { "CLI-10007", "Erreur de syntaxe : les arguments -schedule ne peuvent pas avoir les valeurs \"repeat\", \"days\" et \"months\" quand la fr\u00e9quence est \"once\"" },
    { "CLI-10008", "Erreur de syntaxe : les arguments -schedule ne peuvent pas avoir les valeurs \"days\" et \"months\" quand la fr\u00e9quence est \"interval\"" },
    { "CLI-10009", "Erreur de syntaxe : la valeur doit \u00eatre \"repeat\" pour l'argument -schedule lorsque la fr\u00e9quence est \"interval\"" },
    { "CLI-10010", "Erreur de syntaxe : les arguments -schedule ne peuvent pas avoir les valeurs \"repeat\" et \"months\" lorsque la fr\u00e9quence est \"weekly\" ou \"monthly\"" },
    { "CLI-10011", "Erreur de syntaxe : l'argument -schedule doit avoir la valeur \"days\" lorsque la fr\u00e9quence est \"weekly\" ou \"monthly\"" },
    { "CLI-10012", "Erreur de syntaxe : l'argument -schedule ne peut pas avoir la valeur \"repeat\" lorsque la fr\u00e9quence est \"yearly\"" },
    { "CLI-10013", "Erreur de syntaxe : les arguments -schedule doivent avoir les valeurs \"days\" et \"months\" lorsque la fr\u00e9quence est \"yearly\"" },
    { "CLI-10064", "Erreur de syntaxe : l''argument -format contient un nom de cl\u00e9 non reconnu : \"{0}\"" },
    { "CLI-10065", "Erreur de syntaxe : l''argument -format contient un nom de cl\u00e9 ambigu : \"{0}\"" },
    { "CLI-10066", "Erreur de syntaxe : la cl\u00e9 obligatoire \"{0}\" est manquante pour l''argument -format" },
    { "CLI-10067", "Erreur de syntaxe : l'argument -format ne peut pas \u00eatre indiqu\u00e9 lorsque -script est sp\u00e9cifi\u00e9" },
    { "CLI-10068", "Erreur de syntaxe : la valeur \"{0}\" de l''argument -format doit correspondre \u00e0 l''une des cha\u00eenes suivantes : \"{1}\"" },
    { "CLI-10069", "Erreur de syntaxe : les valeurs \"{0}\" et \"{1}\" des arguments -format ne peuvent pas \u00eatre sp\u00e9cifi\u00e9es lorsque la valeur \"{2}\" est \"{3}\"" },
    { "CLI-21087", "Erreur : la connexion \u00e0 OMS a \u00e9t\u00e9 perdue ou OMS l'a interrompue activement (en g\u00e9n\u00e9ral, \u00e0 cause de l'expiration d'une communication). Pour plus de d\u00e9tails, consultez les fichiers journaux " },
    { "CLI-20058", "Erreur : impossible d'\u00e9tablir la connexion \u00e0 l'instance OMS en cours. Pour plus d'informations, consultez les fichiers journaux. " },
    { "CLI-20070", "Erreur : impossible d'\u00e9tablir la connexion \u00e0 l'instance OMS en cours. R\u00e9essayez avec un nom d'h\u00f4te ou un port correct. Si l'\u00e9chec se reproduit, d\u00e9finissez EMCLI_LOG_LEVEL sur FINE pour le d\u00e9bogage." },
    { "CLI-20059", "Erreur : la taille totale maximale du fichier d''entr\u00e9e ({0}) a \u00e9t\u00e9 d\u00e9pass\u00e9e" },
    { "CLI-20060", "Erreur : le fichier {0} n''existe pas" },
    { "CLI-10071", "Erreur de syntaxe : impossible de lire le fichier : {0}" },
    { "CLI-20122", "Erreur : probl\u00e8me lors de la lecture \u00e0 partir du fichier. \"{0}\" \nAction : v\u00e9rifiez les droits d''acc\u00e8s au fichier ou assurez-vous que le fichier est accessible en lecture. " },
    { "CLI-20109", "Erreur : \u00e9chec de la connexion. R\u00e9essayez avec le nom d'h\u00f4te, le port ou le nom utilisateur / mot de passe corrects. Consultez \u00e9galement les fichiers journaux pour plus de d\u00e9tails." },
    { "CLI-20114", "Erreur : \u00e9chec de la connexion. R\u00e9essayez avec le nom d'h\u00f4te, le port ou le nom utilisateur / mot de passe corrects. Si l'\u00e9chec se reproduit, d\u00e9finissez EMCLI_LOG_LEVEL sur FINE pour le d\u00e9bogage." },
    { "LOGIN_ERR_INSUFFICIENT_PRIV","Erreur : \u00e9chec de la connexion. L''utilisateur \"{0}\" ne dispose pas des privil\u00e8ges permettant de se connecter via emcli." },
    { "CLI-20110", "Erreur : \u00e9chec d'une op\u00e9ration de base de donn\u00e9es. Le r\u00e9f\u00e9rentiel Enterprise Manager est peut-\u00eatre arr\u00eat\u00e9." },
    { "CLI-20112", "Erreur : seuls les syst\u00e8mes de fichiers de type NTFS sont pris en charge." },
    { "CLI-20113", "Erreur : le r\u00e9pertoire de configuration indiqu\u00e9 (\"{0}\") n''existe pas, n''est pas un r\u00e9pertoire ou n''est pas accessible.\nR\u00e9solvez le probl\u00e8me et ex\u00e9cutez la configuration." },
     { "CLI-20138", "Erreur : le r\u00e9pertoire de fichiers JAR de verbe \"{0}\" n''existe pas, n''est pas un r\u00e9pertoire ou n''est pas accessible.\nR\u00e9solvez le probl\u00e8me et ex\u00e9cutez la configuration." },
    { "CLI-20120", "Erreur : une configuration obligatoire est manquante, endommag\u00e9e, inaccessible ou non s\u00e9curis\u00e9e (les droits d'acc\u00e8s sont trop larges).\nCorrigez le probl\u00e8me et ex\u00e9cutez l'installation." },
    { "CLI-20001", "Erreur interne : le syst\u00e8me EM CLI a d\u00e9tect\u00e9 une erreur interne. Les d\u00e9tails ont \u00e9t\u00e9 ajout\u00e9s aux fichiers journaux EM CLI." },
    { "INTERNAL_OMS_ERR", "Erreur interne : le syst\u00e8me EM CLI a d\u00e9tect\u00e9 une erreur interne. Les d\u00e9tails ont \u00e9t\u00e9 ajout\u00e9s aux fichiers journaux OMS." },
    { "CLI_MISSING_RESOURCE_ERR", "Erreur : cette erreur est signal\u00e9e lors de la g\u00e9n\u00e9ration de l''aide du verbe \"{0}\". Des d\u00e9tails ont \u00e9t\u00e9 ajout\u00e9s aux fichiers journaux OMS." },
    { "CLI-20002", 
        "Erreur : le nom de commande \"{0}\" n''est pas reconnu.\n" +
        "Lancez la commande \"help\" pour obtenir la liste de commandes reconnues.\n" +
        "Vous pouvez aussi \u00eatre amen\u00e9 \u00e0 lancer la commande \"sync\" pour synchroniser l''\u00e9l\u00e9ment avec le serveur OMS en cours." },
    { "CLI-20003", 
        "Erreur : la commande \"{0}\" est identifi\u00e9e comme \u00e9tant ex\u00e9cut\u00e9e au niveau du serveur OMS en cours. Cependant, elle n''est pas install\u00e9e sur ce serveur.\n" +
            "V\u00e9rifiez que la commande est bien install\u00e9e sur le serveur OMS et lancez la commande \"sync\" pour effectuer une synchronisation avec le serveur en cours." },
    { "SYNCHRONIZE_SUCCESS",              "Synchronisation r\u00e9ussie" },
    { "LOGOUT_SUCCESS",                   "D\u00e9connexion r\u00e9ussie" },
    { "LOGOUT_SUMMARY",                   "    -- Se d\u00e9connecter du serveur EM Management Server" },
    { "LOGOUT_USAGE",
        "  emcli logout\n\n" +
        "  Description :\n" +
        "    D\u00e9connecter le client emcli d'EM Management Server (OMS).\n\n" +
        "    Une fois qu'il est d\u00e9connect\u00e9, la session existante entre le client emcli\n" +
        "    et OMS est d\u00e9truite.\n" +
        "    Ex\u00e9cuter la \"connexion\" emcli pour ouvrir une nouvelle session avec OMS.\n" },
    { "LOGIN_SUMMARY",                    "     -- Se connecter au serveur EM Management Server" },
    { "LOGIN_USAGE",
        "  emcli login\n" +
        "    -username=<EM Console Username>\n" +
        "    [-password=<EM Console Password>]\n" +
        "    [-force]\n\n" +
        "  Description :\n" +
        "    Se connecter \u00e0 EM \u00e0 l'aide des informations d'identification fournies et configurer une session avec OMS.\n\n" +
        "  Options :\n" +
        "    -username\n" +
        "        Nom utilisateur EM que devront utiliser toutes les commandes emcli suivantes\n" +
        "        pour contacter OMS.\n" +
        "    -password\n" +
        "        Mot de passe utilisateur EM.\n" +
        "        Si cette option n'est pas indiqu\u00e9e, l'utilisateur est invit\u00e9 \u00e0 fournir\n" +
        "        le mot de passe de mani\u00e8re interactive.\n" +
        "    -force\n" +
        "        Ouvrir une session m\u00eame si une session est d\u00e9j\u00e0 ouverte.\n " },
    { "LOGIN_SUCCESS",                    "Connexion r\u00e9ussie" },
    { "LOGIN_USER_SUCCESS",               "Connexion en tant qu''utilisateur \"{0}\" r\u00e9ussie" },
    { "LOGGED_IN_USER_MSG",               "Erreur : utilisateur d\u00e9j\u00e0 connect\u00e9 en tant qu''utilisateur \"{0}\". Utilisez \"emcli logout\" afin de d\u00e9connecter l''utilisateur en cours." },
    { "LOGGED_IN_MSG",                    "Erreur : utilisateur d\u00e9j\u00e0 connect\u00e9. Utilisez \"emcli logout\" afin de d\u00e9connecter l'utilisateur en cours." },
    { "CLI-20121",                        "Erreur : aucun serveur OMS en cours. Ex\u00e9cutez l'installation pour \u00e9tablir une connexion OMS." },
    { "NO_CONFIGURATION",                 "Aucun serveur OMS en cours" },
    { "CLI-20123",                        "Erreur : le fichier de ligne de commande \"{0}\" comporte une erreur de syntaxe" },
    { "CLI-20124",                        "Erreur : l''URL OMS indiqu\u00e9e ({0}) comporte une syntaxe incorrecte, ou n''indique pas http ou https comme protocole" },
    { "CLI-20125",                        "Erreur : le r\u00e9pertoire \"{0}\" a \u00e9t\u00e9 d\u00e9termin\u00e9 comme non local" },
    { "NONLOCAL_DIR_PROMPT",              "Le r\u00e9pertoire de configuration \"{0}\" n''est peut-\u00eatre pas local. Reportez-vous \u00e0 l''option \"dir\" dans l''aide de la commande d''installation (setup).\nVoulez-vous continuer \u00e0 utiliser ce r\u00e9pertoire ?" },
    { "CLI-20126",                        "Erreur : impossible d'obtenir le mot de passe. Ex\u00e9cutez \"setup\" sous le nom de l'utilisateur connect\u00e9. \"su\" ou \"msu\" ne sont pas autoris\u00e9s." },
    { "OMS_URL_HEADER",                   "EM URL" },
    { "STATUS_HEADER",                    "Statut" }, 
    { "USER_HEADER",                      "Utilisateur EM" },
    { "SSOUSER_HEADER",                   "SSO USER" }, 
    { "CONF_DIR_HEADER",                  "R\u00e9pertoire de base d'instance" },
    { "VERB_JARS_DIR_HEADER",             "R\u00e9pertoire de base des fichiers JAR de verbe" },
    { "TRUST_ALL_HEADER",                 "Accepter tous les certificats" },
    { "AUTOLOGIN_HEADER",                 "Connexion automatique" },
    { "EMCLI_HOME_HEADER",                "R\u00e9pertoire de base EM CLI" },
    { "JAVA_VERSION_HEADER",              "Version Java" },    
    { "EMCLI_VERSION_HEADER",             "Version EM CLI" }, 
    { "JAVA_HOME_HEADER",                 "R\u00e9pertoire de base Java" },     
    { "LOG_FILE_HEADER",                  "Fichier journal" },
    { "LOG_LEVEL_HEADER",                 "Niveau de journalisation" },
    { "LAST_SYNC_HEADER",                 "Date de la derni\u00e8re synchronisation" },
    { "TRUE",                             "true" },
    { "FALSE",                            "false" },
    { "YES",                              "oui" },
    { "NO",                               "non" },
    { "CLI-20127",                        "Avertissement : ce certificat est peut-\u00eatre dangereux" },
    { "CLI-20128",                        "Avertissement : ce certificat n'a pas \u00e9t\u00e9 identifi\u00e9 comme certificat s\u00e9curis\u00e9 dans la banque d'\u00e9l\u00e9ments s\u00e9curis\u00e9s locale" },
    { "CERT_CHAIN_TRUST_PROMPT",          "Avez-vous confiance en la cha\u00eene de certificat ?" },
    { "LICENSE_PROMPT",                   "Utilisez la console Web EM pour vous connecter sous le nom de l'utilisateur que vous \u00eates en train de d\u00e9finir. Consultez les informations de licence d'EM. Acceptez-vous cette licence ?" },
    { "CLI-20131",                        "Erreur : l'accord de licence EM n'a pas \u00e9t\u00e9 accept\u00e9 par l'utilisateur EM en cours (r\u00e9pertori\u00e9 dans la commande setup summary...setup sans argument). Vous devez lire et accepter la licence EM. L'ex\u00e9cution de setup pour cet utilisateur peut apporter des instructions suppl\u00e9mentaires." },
    { "CLI-20132",                        "Erreur : l'accord de licence EM n'a pas \u00e9t\u00e9 accept\u00e9 par l'utilisateur" },
    { "CMDLINE_VALUE_PROMPT",             "Entrer la valeur de " },
    { "PASSWORD_PROMPT",                  "Entrer le mot de passe" },
    { "USERNAME_PROMPT",                  "Entrer le nom utilisateur" },
    { "SSO_USERNAME_PROMPT",              "Entrer le nom utilisateur SSO" },
    { "CLI-20777",                        "Erreur de syntaxe : l'argument obligatoire -username est manquant " },  
    { "SSO_PASSWORD_PROMPT",              "Saisir le mot de passe SSO :" },
    { "EM_SSO_ENABLED",                   "{0} est une instance o\u00f9 SSO est activ\u00e9. Entrez les informations d''identification SSO pour vous connecter." },
    { "EM_NOT_SSO_ENABLED",               "{0} n''est pas une instance o\u00f9 SSO est activ\u00e9. Entrez des informations d''identification normales pour vous connecter." },
    { "PROTOCOL_VER_MISMATCH_ERR",        "Erreur : installez une version plus r\u00e9cente du client emcli et r\u00e9ex\u00e9cutez la configuration." },
    {"REQUESTED_URL_NOT_FOUND",           "impossible d''acc\u00e9der \u00e0 {0}." },
    {"PRODUCT_BANNER",                    "Oracle Enterprise Manager {0} version {1}.\nCopyright (c) 1996, {2} Oracle Corporation et/ou ses filiales. Tous droits r\u00e9serv\u00e9s." },
    {"CLI-20008",                         "Erreur : l'utilisateur en cours dispose de privil\u00e8ges insuffisants pour effectuer cette op\u00e9ration" },
    {"CLI-20013",                         "Erreur : la cible \"{0}:{1}\" n''existe pas" },
    {"INCOMPLETE_PARAM_ERR",              "Erreur de syntaxe : la valeur \"{0}\" indiqu\u00e9e par le param\u00e8tre \"{1}\" n''est pas compl\u00e8te" },
    {"CLI-20092",                         "Erreur de syntaxe : la valeur \"{0}\" indiqu\u00e9e par le param\u00e8tre \"{1}\" comporte des champs inappropri\u00e9s" },
    {"CLI-20090",                         "Erreur de syntaxe : le nom de privil\u00e8ge indiqu\u00e9 ({0}) n''est pas correct" },
    {"CLI-20069",                         "Erreur : le privil\u00e8ge {0} n''est pas valide (ou est inexistant)" },
    { "SYNTAX_USER_NOT_ROLE_ERR",         "Erreur de syntaxe : l''utilisateur \"{0}\" n''est pas un r\u00f4le" },
    { "CLI-20091",                        "Erreur de syntaxe : les champs de privil\u00e8ge sont mal d\u00e9finis" },
    { "GROUP_HAS_NO_VALID_TARGETS_ERR",   "Erreur : le groupe sp\u00e9cifi\u00e9 ({0}:{1}) ne comporte aucun membre du type \"{2}\", obligatoire pour ce type de travail" },
    { "CLI-20053",                        "Erreur : certaines des cibles indiqu\u00e9es ne sont pas valides" },
    { "CLI-20050",                        "Erreur : le type de travail n'est pas valide (ou est inexistant)" },
    { "IRRELEVANT_CRED_SET_NAME_ERR",     "Erreur : le nom d'ensemble d'informations d'identification ne peut \u00eatre utilis\u00e9 que pour des infos d'identification enregistr\u00e9es" },
    { "JOB_PARAM_INCOMPLETE_CRED_ERR",    "Erreur : les informations d'identification de remplacement ne sont pas compl\u00e8tes" },
    { "CLI-20137",                        "Erreur : la liste des cibles du travail doit contenir des cibles de m\u00eame type" },
    { "CLI-20136",                        "Erreur : la liste des cibles du travail doit contenir une seule cible si celle-ci est un groupe" },
    { "CLI-20100",                        "Erreur : l''h\u00f4te indiqu\u00e9 ({0}) n''existe pas dans le r\u00e9f\u00e9rentiel" },
    { "CLI-10220", "Erreur de syntaxe : il manque un signe \"=\" dans la valeur de l''option \"{0}\" pour s\u00e9parer le nom de l''option de la valeur du s\u00e9parateur d''options"},
    { "CLI-10221", "Erreur de syntaxe : la valeur de l''option \"{0}\" a une valeur de s\u00e9parateur d''options vide apr\u00e8s le nom de l''option et le signe \"=\""},
    { "CLI-10222", "Erreur de syntaxe : une option de s\u00e9parateur indique \"{0}\", qui n''est pas un nom d''option inscrit pour autoriser la sp\u00e9cification de s\u00e9parateurs"},
    { "INVALID_PASSWORD_ERR", "Mot de passe non valide. Raison : {0}" },
    { "INVALID_PASSWORD_20001_ERR", "Le nom utilisateur et le mot de passe ne peuvent pas \u00eatre identiques" },
    { "INVALID_PASSWORD_20002_ERR", "Le mot de passe doit comporter au moins 8 caract\u00e8res" },
    { "INVALID_PASSWORD_20003_ERR", "Le mot de passe doit comporter au moins un caract\u00e8re alphab\u00e9tique, un caract\u00e8re alphanum\u00e9rique et un signe de ponctuation" },
    { "PASSWORD_EXPIRE_OR_GRACE"      , "Echec de la connexion. Le mot de passe a expir\u00e9 ou est prolong\u00e9 \u00e0 titre temporaire." },
    { "PASSWORD_EXPIRE_OR_GRACE"      , "Echec de la connexion : le mot de passe a expir\u00e9 ou est prolong\u00e9 \u00e0 titre temporaire." },
    { "PARAMETER_DOES_NOT_EXIST_FMT", "Le param\u00e8tre portant le nom {0} n''existe pas. Indiquez le nom correct du param\u00e8tre et r\u00e9essayez."},
    { "PASSWORD_EXPIRE_OR_GRACE"      , "Echec de la connexion : le mot de passe a expir\u00e9 ou est prolong\u00e9 \u00e0 titre temporaire." },
    { "PARAMETER_DOES_NOT_EXIST_FMT", "Le param\u00e8tre portant le nom {0} n''existe pas. Indiquez le nom correct du param\u00e8tre et r\u00e9essayez."},
    { "NO_SUCH_SCRIPT_ERROR", "Erreur : le fichier indiqu\u00e9 dans l'argument de script n'est pas valide. Indiquez un fichier Jython/Python valide avec l'extension .py" },
    { "ERROR_IN_WS_INVOCATION", "Erreur lors de l'appel du service REST." },
    { "VERSION_VERB_BANNER",              "Oracle Enterprise Manager {0} EM CLI version {1}" },
    { "SYNTAX_BAD_PATTERN_ERR",           "Erreur de syntaxe : la syntaxe de l''argument \"{0}\" dot\u00e9 de la valeur \"{1}\" est interdite dans les expressions Java. Cause : {2}" },   
    { "TABLEPRINTER_BAD_OUTPUT_ERR",      "Erreur : probl\u00e8me avec la sortie de commande. Cause : {1}" },    
    { "VERB_INVENTORY_ERR",               "Erreur : inventaire de verbes emcli introuvable" },    
    { "COL_VERB",                          "Verbe" },
    { "COL_VERSION",                       "Version" },
    { "NO_VERB_FOUND",                     "Aucun enregistrement n'a \u00e9t\u00e9 trouv\u00e9." },
    { "VERSION_VERB_ERR01",                "Erreur : les options {0} et {1} ne peuvent pas \u00eatre utilis\u00e9es ensemble. R\u00e9ex\u00e9cutez l''action avec une option." },
    { "WILL_BE_IGNORED",                   "AVERTISSEMENT : {0} est en phase d''abandon et sera ignor\u00e9."},
    { "CONNECT_STR_HEADING",               "Connect\u00e9 \u00e0" },
    { "SYNC_ADVANCED_NO_USER_NAME_ERROR",  "Erreur de syntaxe : le nom utilisateur est un attribut obligatoire pour la synchronisation avec une URL"},
    { "CONNECT_STR_HEADING",               "Connect\u00e9 \u00e0" },
    { "STANDARD_OPTION_OUTPUT_FORMAT",
        "Sp\u00e9cifie le format de la sortie. La valeur par d\u00e9faut est \"name:pretty\".\n" +
        "-format=\"name:pretty\" \n" +
        "    Imprime la table de sortie\n" +
        "    dans un format lisible, non destin\u00e9 \u00e0 \u00eatre analys\u00e9 par des scripts.\n" +
        "-format=\"name:script\" D\u00e9finit la tabulation comme s\u00e9parateur\n" +
        "    de colonnes et le retour \u00e0 la ligne comme s\u00e9parateur de lignes par d\u00e9faut dans la sortie.\n" +
        "    Vous pouvez remplacer les cha\u00eenes de s\u00e9parateur de lignes et de colonnes \n" +
        "    par vos propres valeurs.\n" +
        "    format=\"name:script;column_separator:<column_sep_string>\"\n" +
        "        Les colonnes de la sortie de verbe sont s\u00e9par\u00e9es par <column_sep_string>. \n" +
        "        Les lignes sont s\u00e9par\u00e9es par un retour \u00e0 la ligne.\n" +    
        "    format=\"name:script;row_separator:<row_sep_string>\"\n" +
        "        Les lignes de la sortie de verbe sont s\u00e9par\u00e9es par <row_sep_string>. \n" +
        "        Les colonnes sont s\u00e9par\u00e9es par une tabulation.\n" +
        "    format=\"name:script;column_separator:<column_sep_string>;row_separator:<row_sep_string>\" \n" +
        "        Les colonnes de la sortie de verbe sont s\u00e9par\u00e9es par <column_sep_string> \n" +
        "        et les lignes par <row_sep_string>. \n" +
        "-format=\"name:csv\"    D\u00e9finit le s\u00e9parateur de colonnes par d\u00e9faut sur une virgule\n" +
        "                      et le s\u00e9parateur de lignes par d\u00e9faut sur un retour \u00e0 la ligne dans la sortie." }, 
    { "INCOMPATIBLE_VERSION", "Version incompatible : votre installation EM CLI n'est pas compatible avec le serveur OMS que vous essayez de connecter." },
    { "STANDARD_OPTION_OUTPUT_NO_HEADER",
        "Affiche la sortie sous forme de tableau sans en-t\u00eates de colonne." }, 
    { "STANDARD_OPTION_OUTPUT_SCRIPT",
        "Imprime la sortie dans un format pouvant \u00eatre utilis\u00e9 lors de la g\u00e9n\u00e9ration de scripts.\n"}, 
    { "STANDARD_OPTION_OUTPUT_CSV",
        "d\u00e9finit la tabulation comme s\u00e9parateur de colonnes par d\u00e9faut et le retour \u00e0 la ligne comme s\u00e9parateur de lignes par d\u00e9faut.\n" +
        "Vous pouvez indiquer des cha\u00eenes de s\u00e9parateur de colonnes et de lignes\n" +
        "pour modifier ces valeurs par d\u00e9faut."}, 
    { "INTERACTIVE_SHELL_HELP_BANNER",
        "Saisissez help() pour obtenir de l'aide et exit() pour quitter." }, 
    { "LOG_FILE_LOCATION",
        "\nEmplacement du fichier journal : {0}" }, 
    { "STANDARD_OPTION_INPUT_CSV",
        "Lit le contenu du fichier et le transmet en tant que valeur de propri\u00e9t\u00e9. La valeur aura le format suivant : name_of_argument:file_path_with_file_name. Vous pouvez indiquer cette option plusieurs fois.\n\n" + "Pour obtenir des informations compl\u00e8tes sur le param\u00e8tre -input_file, y compris un exemple de code, consultez \"-input_file Syntax Guidelines\" dans le manuel Oracle Enterprise Manager Command Line Interface."}, 
    { "STANDARD_OPTION_INPUT_SEPARATOR" , 
        "Par d\u00e9faut, les attributs d'entr\u00e9e multivaleurs utilisent le point-virgule (;) comme s\u00e9parateur. Si cette option est sp\u00e9cifi\u00e9e, elle remplace la valeur du param\u00e8tre separator par d\u00e9faut. \n" + 
        "Exemple : separator=\"<attribute_name=sep_char>\"  \n" +
        "    o\u00f9 attribute_name est le nom de l'attribut dont vous voulez remplacer le caract\u00e8re de s\u00e9paration et sep_char est le nouveau caract\u00e8re de s\u00e9paration\n" + 
        "Exemple : separator=\"att=#\""
    }, 
    { "STANDARD_OPTION_INPUT_SUBSEPARATOR", 
        "Par d\u00e9faut, les attributs d'entr\u00e9e multivaleurs par d\u00e9faut utilisent le signe deux-points (:) comme sous-s\u00e9parateur. Si cette option est sp\u00e9cifi\u00e9e, elle remplace la valeur du param\u00e8tre subseparator par d\u00e9faut. \n" +
        "Exemple : subseparator=\"<attribute_name=sep_char\" \n" +
        "o\u00f9 attribute_name est le nom de l'attribut dont vous voulez remplacer le caract\u00e8re de s\u00e9paration et sep_char est le nouveau caract\u00e8re de sous-s\u00e9paration\n" +
        "Exemple : subseparator=\"att=#\" \n" }, 
    { "EXIT_0" , "En cas de succ\u00e8s" }, 
    { "INVALID_CERTIFICATE_ERROR", "Erreur : les certificats fournis ne sont pas valides. D\u00e9finissez un emplacement de fichier de truststore valide \u00e0 l'aide de la variable d'environnement EMCLI_CERT_LOC ou d\u00e9finissez l'option -trustall pour cette commande" }, 
    { "ADV_CERT_OPTIONS_MISSING", "Erreur : transmettez l'option -trustall ou d\u00e9finissez la variable d'environnement EMCLI_CERT_LOC disposant d'un fichier de cl\u00e9s de certificat. En l'absence de ce fichier, le syst\u00e8me stockera le certificat \u00e0 cet emplacement." }, 
    { "ADV_CERT_OPTIONS_MISSING2", 
        "Erreur : d\u00e9finissez EMCLI_CERT_LOC ou EMCLI_TRUSTALL \u00e0 l'aide de set_client_property\n" +
        "exemple : set_client_property('EMCLI_CERT_LOC','<PathToCertFile'>) le fichier doit exister.\n ou set_client_property('EMCLI_TRUSTALL', 'true') "
    }, 
    { "ADV_EM_URL_NOT_SET",
        "Erreur : l'URL d'EM n'est pas d\u00e9finie. Configurez set_client_property('EMCLI_OMS_URL', '<valeur>')\nou d\u00e9finissez cet \u00e9l\u00e9ment en tant que variable d'environnement."
    }, 
    { "ADV_NO_AVAILABLE_BINDINGS",
        "Erreur : installation ou configuration incorrecte. Cette installation ne dispose d'aucune liaison valide lui permettant de communiquer avec OMS. Synchronisez EMCLI pour \u00e9tablir des liaisons correctes."
    },
    { "ADV_MISSING_OMS_CONN_PROP",
        "Erreur : impossible de lire le fichier de connexion OMS \u00e0 partir de {0}"
    },
    { "CONFIG_PROP_EMCLI_OMS_URL", "URL OMS \u00e0 laquelle se connecter."},
    { "CONFIG_PROP_EMCLI_USERNAME", "Nom utilisateur OMS."},
    { "CONFIG_PROP_EMCLI_TRUSTALL", "Valeurs possibles : True et False. Valeur par d\u00e9faut : False."},
    { "CONFIG_PROP_EMCLI_AUTOLOGIN", "Valeurs possibles : True et False. Valeur par d\u00e9faut : False."},     
    { "CONFIG_PROP_EMCLI_VERBJAR_DIR", "Emplacement du r\u00e9pertoire de liaisons."}, 
    { "CONFIG_PROP_EMCLI_CERT_LOC", "Emplacement d'un fichier de certificat valide."},     
    { "CONFIG_PROP_EMCLI_LOG_LOC", "R\u00e9pertoire dans lequel les fichiers journaux seront stock\u00e9s."}, 
    { "CONFIG_PROP_EMCLI_LOG_LEVEL", "Valeurs possibles : ALL, INFO, FINE, FINER, WARN, SEVERE. Valeur par d\u00e9faut : SEVERE."},     
    { "STATUS_CLIENT_PROPERTIES", "Saisissez help('client_properties') pour visualiser la liste des propri\u00e9t\u00e9s client disponibles."},
    { "CONFIG_PROP_EMCLI_OUTPUT_TYPE", "Valeurs possibles : json , JSON, text , TEXT. Valeur par d\u00e9faut : json en mode script et text en mode interactif."},
    { "CLIENT_PROP_HELP_SUMMARY", "Saisissez status() pour dresser une liste de toutes les propri\u00e9t\u00e9s client. set_client_property(propertyname,value) et get_client_property(propertyname) permettent de d\u00e9finir et d'obtenir une propri\u00e9t\u00e9 client."},
    { "REQUEST_TIMEOUT_ERR", "Erreur : la connexion \u00e0 OMS a \u00e9t\u00e9 perdue ou OMS l'a interrompue activement (en g\u00e9n\u00e9ral, \u00e0 cause de l'expiration d'une communication). Pour plus de d\u00e9tails, consultez les fichiers journaux " },
    { "SERVICE_UNAVAILABLE_ERR", "Erreur : OMS ne peut actuellement pas traiter la demande en raison d'une surcharge temporaire ou de la maintenance." },
    { "BAD_REQUEST_ERR", "Erreur : le service a rejet\u00e9 la demande. Pour plus d'informations, consultez les fichiers journaux " },
    { "EMCLI_BCK_COMP_FLAG_NOT_SET",
	"Erreur : l'indicateur de compatibilit\u00e9 amont activ\u00e9e n'est pas d\u00e9fini, le client 12c n'est pas pris en charge" },
    { "EMCLI_BCK_COMP_LOCATION_NOT_SET", "Erreur : l'emplacement de l'ancien fichier JAR de propri\u00e9t\u00e9s n'est pas d\u00e9fini" },
    { "EMCLI_BCK_COMP_LOCATION_NOTREADABLE", "Erreur : l'emplacement indiqu\u00e9 n'est pas un r\u00e9pertoire ou il est impossible de lire les fichiers \u00e0 l'emplacement de l'ancien fichier JAR" },
    { "EMCLI_BCK_COMP_LOCATION_NULLEMPTY", "Erreur : l'emplacement indiqu\u00e9 est NULL ou vide, l'emplacement de l'ancien fichier JAR emcli a \u00e9t\u00e9 d\u00e9fini" }
  };

  /**
   * Returns the shared static table itself, not a copy, so any change made to its rows through
   * this reference also changes the data that later bundle lookups read.
   */
  public Object[][] getContents()
  {
    // The array is static, so every instance of this bundle hands the base class the same rows.
    // The base class, rather than this method, turns the pairs into its key map.
    return contents;
  }
}
