/*
 * German message texts for the emcli command-line client: help summaries and usage pages for each
 * verb, syntax and runtime error texts, prompts, and column headings for status and version
 * output. The class is a ListResourceBundle. The only logic is getContents, which hands the Java
 * resource-bundle machinery a static table of key/value pairs. Standard ResourceBundle lookup
 * chooses this class for a German locale through its "_de" suffix, then finds each text by key.
 * Many values contain numbered placeholders such as {0} and {1}. These are stored as written and
 * are only filled in by whatever code formats the retrieved string.
 */
package oracle.sysman.emSDK.emCLI;

import java.util.ListResourceBundle;

public class CLIMsg_de extends ListResourceBundle 
{
    // Contents
    static final Object  contents[][] = 
  {
    {"CONFIGURED", "Konfiguriert"},
    {"NOT_CONFIGURED", "Nicht konfiguriert"},

    /*Common Usage messages*/
    {"USAGE", "Zusammenfassung von Befehlen:"},
    {"HELP_SINGLE_VERB_STD", "  Um die Hilfe f\u00fcr ein einzelnes Verb abzurufen, f\u00fchren Sie \"- emcli help <Verb>\" aus "},
    {"HELP_SINGLE_VERB_INT", "  Um die Hilfe f\u00fcr ein einzelnes Verb abzurufen, f\u00fchren Sie \"- help('<verb>')\" aus "},
    {"BASIC_ADMIN_GROUP", " Basisadministrationsverben"},
    {"NO_USAGE" ,"Keine Hilfe f\u00fcr \"{0}\" verf\u00fcgbar"},
    {"NO_SYSTEM_USAGE" ,"Keine Hilfe verf\u00fcgbar"},

    
    /* Help Verb */    
    {"HELP_SUMMARY", "      -- Ruft Hilfe f\u00fcr emcli-Verben ab (Verwendung: emcli help [<verb_name>])"},
     {"HELP_USAGE",
        "  emcli help  [<verb_name>]\n\n" +
        "  Beschreibung:\n" +
        "    Zeigt Hilfezusammenfassung oder Hilfe f\u00fcr einzelne emcli-Verben an.\n"},
        
    
    /* Setup Verb */    
    {"SETUP_SUMMARY", "     -- Richtet emcli f\u00fcr die Arbeit mit einem EM-Management Server (OMS) ein"},
     {"SETUP_USAGE_1",
        "  emcli setup\n" +
        "        -url=\"http[s]://host:port/em\"\n" + 
        "        -username=<EM console username]\n" + 
        "        [-password=<user's password>]\n"+ 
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
        "        [-custom_attrib_file=<custom attribute file path>]\n\n"
    },
        
     {"SETUP_USAGE_2",
        "  Beschreibung:\n" +
        "    Richtet emcli f\u00fcr die Arbeit mit dem EM-Management Server (OMS) ein,\n" +
        "    der mit dem -url-Argument angegeben wird.\n\n" +
        "    Wenn der Befehl \"emcli setup\" ohne Argumente ausgegeben wird,\n" +
        "    werden die aktuellen OMS-Verbindungsdetails angezeigt.\n\n" +
        "  Optionen:\n" + 
        "    -url\n" + 
        "        Die URL des EM-Management Servers (OMS).\n" + 
        "        <host> gibt den Host des OMS an.\n" + 
        "        <port> gibt den Listening-Port des OMS an.\n" + 
        "        Sowohl http- als auch https-Protokolle werden unterst\u00fctzt\n" +
        "        (https wird aus Sicherheitsgr\u00fcnden empfohlen).\n" +
        "    -username\n" + 
        "        Der Benutzername, der f\u00fcr alle nachfolgenden emcli-Befehle verwendet werden muss,\n"+
        "        wenn Verbindung mit dem OMS aufgenommen wird.\n"+
        "        Optional, wenn der SSO-Benutzer ein g\u00fcltiger EM-Benutzer ist.\n" +  
        "    -password\n" + 
        "        Das Kennwort des EM-Benutzers.\n" +
        "        Wenn diese Option nicht angegeben wird, wird der Benutzer interaktiv\n" +
        "        zur Eingabe des Kennworts aufgefordert.\n" +
        "        Die Angabe eines Kennworts in der Befehlszeile ist unsicher\n" +
        "        und sollte vermieden werden.\n"
    },
        
     {"SETUP_USAGE_3",
        "    -dir\n" +
        "        Ein Verzeichnis, in dem ein EM CLI-Konfigurationsverzeichnis\n" + 
        "        erstellt wird. Dieses Verzeichnis muss in einem Dateisystem enthalten sein, das\n" + 
        "        lokal gemountet ist. Eine Warnung und Best\u00e4tigung wird f\u00fcr eine\n" + 
        "        HTTPS-URL ausgegeben, wenn das Verzeichnis nicht heuristisch\n" +
        "        als solches identifiziert wird (es sei denn, -trustall ist angegeben).\n" +  
        "        Das Verzeichnis kann relativ zu dem Arbeitsverzeichnis sein,\n" + 
        "        in dem setup aufgerufen wird, oder kann absolut sein.\n" +
        "        Der Standardwert f\u00fcr diese Option ist das Home-Verzeichnis des Benutzers.\n" +  
        "    -localdirans\n" +
        "        Gibt an, ob das mit der Option -dir angegebene Setupverzeichnis\n" + 
        "        ein lokales Verzeichnis ist.\n" + 
        "        Geben Sie JA an, wenn das Setupverzeichnis lokal ist.\n" +
        "        Sonst geben Sie NEIN an.\n" +
        "    -licans\n" +
        "        Parameter, mit dem angegeben wird, ob die Lizenz vom Benutzer akzeptiert wird.\n" +
        "        Geben Sie JA an, um die Lizenz zu akzeptieren.\n" +
        "        Sonst geben Sie NEIN an.\n" +
        "    -trustall\n" +
        "        Akzeptiert automatisch jedes Serverzertifikat vom OMS,\n" +   
        "        was zu einer geringeren Sicherheit f\u00fchrt.\n" +
        "        Gibt au\u00dferdem an, dass das Setupverzeichnis lokal und vertrauensw\u00fcrdig ist.\n" + 
        "        Die Angabe dieses Kennzeichens ist gleichbedeutend mit -licans=YES und -localdirans=YES\n"
    },
        
     {"SETUP_USAGE_4",
        "    -certans\n" + 
        "        Parameter, mit dem angegeben wird, ob dem Zertifikat ohne entsprechende Best\u00e4tigung\n" + 
        "        durch den Benutzer vertraut werden muss.\n" +
        "        Geben Sie JA an, um dem Zertifikat zu vertrauen.\n" +
        "        Sonst geben Sie NEIN an.\n" + 
        "     -nocertvalidate\n" + 
        "         Der Hostname im SSL-Zertifikat, das vom OMS \n" + 
        "         bereitgestellt wird, wird nicht validiert\n"+ 
        "    -novalidate\n" + 
        "        Der EM-Benutzername wird nicht mit dem OMS authentifiziert.\n" +
        "        Es wird von einem g\u00fcltigen Benutzernamen ausgegangen.\n" +                                    
        "    -autologin\n" + 
        "        In diesem Modus werden die Zugangsdaten im emcli-Clientrechner gespeichert.\n" + 
        "        Wenn die Session bei der Ausf\u00fchrung eines Verbs abgelaufen ist, erfolgt die Anmeldung\n" + 
        "        automatisch und das Verb wird ausgef\u00fchrt.\n" + 
        "    -noautologin\n" +
        "        In diesem Modus werden die Zugangsdaten nicht im emcli-Clientrechner gespeichert.\n" + 
        "        Wenn die Session bei der Ausf\u00fchrung eines Verbs abgelaufen ist, muss der Benutzer das\n" + 
        "        erforderliche Anmeldeverb explizit ausf\u00fchren. (Dies ist der Standardmodus)\n" +                                 
        "    -noregister\n" + 
        "        Diese emcli-Instanz wird nicht registriert.\n" +
        "    -custom_attrib_file\n" + 
        "        Der Pfadname einer Datei, die die Werte f\u00fcr \"Benutzerdefiniertes Attribut auditieren\" enth\u00e4lt.\n" + 
        "        Diese Option ist erforderlich, wenn das OMS\n" +
        "        f\u00fcr das Auditieren von benutzerdefinierten Attributen konfiguriert ist.\n" +
        "        Die Datei kann maximal drei Zeilen enthalten, wobei jede\n" +
        "        die Beschreibung eines benutzerdefinierten Attributs enth\u00e4lt.\n" +    
        "        Jede Zeile muss folgende Form aufweisen:\n" +    
        "          <attr-name>#<attr-displayname>#<isMandatory>#<attr-value>\n" +    
        "            -- # ist das Feldtrennzeichen\n" +    
        "            -- attr-name ist der Name des Attributs\n" +    
        "            -- attr-displayname ist der Anzeigename des Attributs\n" +    
        "            -- isMandatory ist 1, wenn das Attribut obligatorisch ist, sonst 0\n" +    
        "            -- attr-value ist der Wert des benutzerdefinierten Attributs\n" +    
        "         Wenn -custom_attrib_file nicht bereitgestellt wird, wird der Benutzer \n" +
        "         zur Eingabe der Werte der benutzerdefinierten Attribute aufgefordert.\n"
    },
        
    /* Setup Argfile Verb */    
    {"ARGFILE_SUMMARY", "   -- F\u00fchrt emcli-Verben aus einer Datei aus"},
    {"ARGFILE_USAGE",
        "  emcli argfile <file_name>\n" +
		"    [-delim=<zwischen zwei Verben verwendete Trennzeichenfolge>] \n\n" +
        "  Beschreibung:\n" +
        "    EMCLI-Verb ausf\u00fchren, wobei Verb und Argumente\n" +
        "    in der Datei <file_name> enthalten sind.\n" +
        "    In dieser Datei sind mehrere EMCLI-Verbaufrufe erlaubt.\n\n" +
        "  Optionen:\n" +
        "    -delim\n" +
        "       Die Zeichenfolge, die zwischen zwei Verben in der Argumentdatei als Trennzeichenfolge verwendet wird.\n" +
        "       Die Standard-Trennzeichenfolge ist ein Zeilenvorschubzeichen.\n"},
    {"ARGFILE_DELIM_INCORRECT_ERR", "Fehler: Ung\u00fcltiger Befehlsbegrenzungswert. Der Wert muss eine positive Ganzzahl sein."},

    /* Setup Status Verb */    
    {"STATUS_SUMMARY", "    -- Listet emcli-Konfigurationsdetails auf"},
    {"STATUS_USAGE",
        "  emcli status\n\n" +
        "  Beschreibung:\n" +
        "    Listet emcli-Konfigurationsdetails auf.\n\n" +
        "    Zeigt an, ob emcli konfiguriert ist\n" +
        "    Home der emcli-Instanz wird angezeigt\n" +
        "    Au\u00dferdem werden Java Home, Version, emcli Home und gegebenenfalls alle Details der emcli-Konfiguration angezeigt.\n"},

    /* Invoke_ws Verb */
    {"INVOKE_WS_SUMMARY", "    -- Ruft EM-Webservice auf."},
    {"INVOKE_WS_USAGE",
        "  emcli invoke_ws\n" +
        "        -wsname=<WebService-Name>\n" +
        "        -method=<Methodenname>\n" +
        "        [-payload=<Payload>]\n" +
        "        [-accept=<Accept-Typ>\n" +
        "        [-type=Response-Typ]\n" +
        "        [-param=Abfrageparameter]\n" +
		"        [-input_file=<Eingabedatei f\u00fcr Payload-Daten>]\n\n" +
        "  Beschreibung:\n" +
        "    Ruft EM-Webservice auf.\n\n" +
        "  Optionen:\n" +
        "    -wsname\n" +
        "        EM-Webservicename.\n" +
        "        Beispiel: -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice\n\n" +
        "    -method\n" +
        "        Rest-Methodentyp.\n" +
        "        Beispiel: get/post\n" +
        "    -payload\n" +
        "        Dies kann eine json/xml-Eingabe-Payload sein.\n" +
		"        Zur Auswahl dieser Daten aus der Datei kann auch das Tag input_file verwendet werden.\n" +
        "    -accept\n" +
        "        Payload-Typ. Dabei handelt es sich um Standard-Jersey-Werte.\n" +
        "    -type\n" +
        "        Dies sind Standard-Jersey-Response-Typen.\n" +
        "    -param\n" +
		"        Mit dieser Option k\u00f6nnen Sie den Formular-/Abfrageparameterwert \u00fcbergeben.\n" +
        "        Beispiel: -param=\"name:value\" \n" +
		"        Dieser Parameter kann auch aus der Datei gelesen werden. Dies wird folgenderma\u00dfen angegeben.\n" + 
        "        Beispiel: -param=\"name:tag\" -input_file=\"tag:file.txt\"\n" +  
        "             Im obigen Beispiel wird der Namensparameter aus der Datei file.txt gelesen.\n" +
        "        Mehr als ein Parameter kann wie folgt angegeben werden.\n" +
        "        Beispiel: -param=\"name:value\" -param=\"zip:12345\"\n\n" +  
		"    -input_file\n" +
		"        Mit dieser Option k\u00f6nnen Sie den Payload- oder Parameterwert aus der Datei \u00fcbergeben\n\n" +
        "  Beispiele:\n" +
        "     emcli invoke_ws -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice -method=get -param=\"name:Administrators\"\n" +
        "          Ruft die Listenressource auf und ruft alle Administratoren ab\n" +
        "     emcli invoke_ws -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice -method=get -param=\"name:tag\" -input_file=\"tag:file.txt\" \n" +  
        "          Ruft die Listenressource auf und ruft alle Administratoren ab. Parameter \"name\" wird aus der Dateifile.txt gelesen.\n\n"},
		
 
    /* Setup Sync Verb */
    {"SYNC_SUMMARY", "      -- Nimmt die Synchronisierung mit dem EM-Management Server (OMS) vor"},
    {"SYNC_USAGE",
        "  emcli sync\n\n" +
        "  Beschreibung:\n" +
        "    Synchronisiert den emcli-Client mit dem OMS.\n\n" +
		" Nach der Synchronisierung sind alle Verben und verkn\u00fcpfte Onlinehilfetexte\n" +
		" f\u00fcr diesen OMS im emcli-Client verf\u00fcgbar.\n" +		
		"    Die Synchronisierung erfolgt automatisch w\u00e4hrend des Aufrufs eines Setups.\n"},
        
    {"SYNC_USAGE_ADVANCED",
        "  emcli sync\n" +
        "\t [-url=\"http[s]://host:port/em\"]\n" +
        "\t [-username=<EM-Benutzername>]\n" +
        "\t [-password=<EM-Benutzerkennwort>]\n"+ 
        "\t [-trustall]\n" +
        "\t [-novalidate]\n\n" + 
        "  Beschreibung:\n" +
        "    Synchronisiert den emcli-Client mit dem OMS.\n\n" +
        "    Synchronisiert die Verben mit den neuesten verf\u00fcgbaren Version im OMS\n" +
        "    Synchronisierung erfolgt automatisch w\u00e4hrend eines Setupaufrufs.\n\n" +
        "    Es gibt zwei M\u00f6glichkeiten zur Durchf\u00fchrung der Synchronisierung:\n" +
        "     1. Ohne Argumente\n" + 
        "       Synchronisierung verl\u00e4uft nur erfolgreich, wenn emcli bereits mit dem Verb\n" + 
        "       \"emcli setup\" eingerichtet wurde.\n" + 
        "       Die Synchronisierung stellt die Verbindung zu demselben OMS her, f\u00fcr den sie\n" +
        "       eingerichtet wurde und l\u00e4dt die neuesten JAR-Dateien herunter.\n" +    
        "     2. Mit Argumenten\n\n" +
        "  Argumente:\n" +
        "    -url\n" +
        "        Die URL von EM (OMS).\n" +
        "        Sowohl http- als auch https-Protokolle werden unterst\u00fctzt\n" +
        "        (https wird aus Sicherheitsgr\u00fcnden empfohlen).\n" +
        "    -username\n" +
        "        Der EM-Benutzername, der von allen nachfolgenden emcli-Befehlen verwendet wird,\n" +
        "        wenn Verbindung zu dem OMS aufgenommen wird.\n"+
        "    -password\n" +       
        "        Das Kennwort des EM-Benutzers.\n" +
        "        Wenn diese Option nicht angegeben wird. wird der Benutzer\n" +
        "        interaktiv zur Eingabe des Kennwortes aufgefordert.\n" +
        "        Die Angabe eines Kennwortes auf der Befehlszeile ist unsicher und\n"+
        "        muss vermieden werden.\n" + 
        "    -trustall\n" +
        "        Jedes Serverzertifikat von dem OMS wird automatisch akzeptiert, \n" + 
        "        was zu einer geringeren Sicherheit f\u00fchrt.\n" +
        "        Gibt auch an, dass das Setupverzeichnis lokal und vertrauensw\u00fcrdig ist.\n" + 
        "        \u00dcbergeben Sie die Option -trustall, oder legen Sie die Umgebungsvariable\n" +
        "        EMCLI_CERT_LOC fest, die eine Zertifikat-Keystore-Datei enth\u00e4lt. Wenn die Datei \n" + 
        "        nicht vorhanden ist, speichert das System das Zertifikat in diesem Verzeichnis.\n" + 
        "     -novalidate\n" + 
        "        Authentifiziert den EM-Benutzernamen nicht mit dem OMS.\n" + 
        "        Es wird davon ausgegangen, dass der angegebene Benutzername g\u00fcltig ist.\n\n"+
        "  Beispiele:\n" +
        "    emcli sync\n" +
		"   Synchronisiert den emcli-Client mit OMS\n"+	
        "    emcli sync\n" +
        " \t   -url=\"https://host.example.com:5416/em\"\n" +
        "\t   -username=john_doe\n" +
        "\t   -trustall\n" +
        "\t   -novalidate\n" + 
		"   Synchronisiert den emcli-Client mit OMS, indem die Anmeldung als EM-Benutzer john_doe erfolgt.\n" +
		"   Benutzer wird interaktiv zur Eingabe des Kennworts aufgefordert\n"},

                         
    /* Setup Version Verb */
    {"VERSION_SUMMARY", "   -- Listet emcli-Verbversionen oder die emcli-Clientversion auf"},
    {"VERSION_USAGE_1",
        "  emcli version\n" +
        "    [-verb_name=<verb_name_filter> | -since_version=<since_version_filter>]\n" +
        "    [-exact_match]\n" +
        "    [-noheader]\n" +
        "    [-script | -format=\n" +
        "                       [name:<pretty|script|csv>];\n" +
        "                       [column_separator:\"column_sep_string\"];\n" +
        "                       [row_separator:\"row_sep_string\"];\n" +
        "    ]\n\n" +
        "  Beschreibung:\n" +
        "    Listet emcli-Verbversionen oder die emcli-Clientversion auf.\n\n" +
        "    Die emcli-Clientversion wird angezeigt,\n" +
        "    wenn die Option \"-verb_name\" oder \"since_version\" nicht angegeben wird.\n\n" +
        "    Wenn die Option \"-verb_name\" angegeben ist, \n" +
        "    wird in einer Ausgabetabelle die Version f\u00fcr jedes Verb angezeigt, \n" +
        "    dessen Name mit <verb_name_filter> \u00fcbereinstimmt.\n\n" +
        "    Wenn die Option \"-since_version\" angegeben wird,\n"+
        "    werden in einer Ausgabetabelle alle Verben f\u00fcr jede Version\n"+
        "    angezeigt, deren Version mit <since_option_filter> \u00fcbereinstimmt.\n\n"+
        "    Die Optionen \"-verb_name\" und \"-since_version\" k\u00f6nnen nicht zusammen verwendet werden.\n\n"+
        "    Verbfilter pr\u00fcfen die \u00dcbereinstimmung mit regul\u00e4ren Ausdrucksmustern, es sei denn,\n"+
        "    \"-exact_match\" wird angegeben. Ein Filter mit Nulll\u00e4nge stimmt mit allem \u00fcberein.\n"+
        "    Hinweis zu Unix csh: Setzen Sie einen Filterwert, der \"$\" enth\u00e4lt, in einzelne Anf\u00fchrungszeichen.\n\n"},
   {"VERSION_USAGE_2",   
        "  Optionen:\n" +
        "    -verb_name\n" +
        "        Verbnamensfilter. W\u00e4hlt \u00fcbereinstimmende emcli-Verbnamen.\n"+
        "        Diese Option kann nicht mit der Option \"since_version\" verwendet werden\n" +
        "    -since_version\n" +
        "        Versionsfilter. W\u00e4hlt emcli-Verbnamen, die mit der Version \u00fcbereinstimmen.\n"+
        "        Diese Option kann nicht mit der Option \"verb_name\" verwendet werden\n" +
        "    -exact_match\n" +
        "        Verwendet die genaue \u00dcbereinstimmung f\u00fcr Filter.\n"   
    },
    {"VERSION_USAGE_3",
        "    -noheader\n" +
        "        Zeigt tabellarische Informationen ohne Spalten\u00fcberschriften an.\n"+
        "    -script\n" +
        "        Diese Option ist gleichbedeutend mit  -format=\"name:script\".\n" +
        "    -format\n" +
        "        Formatspezifikation (Standard ist -format=\"name:pretty\").\n" +
        "        -format=\"name:pretty\" druckt die Ausgabetabelle\n" +  
        "            in einem lesbaren Format, das nicht durch Skripte geparst werden soll.\n" +
        "        -format=\"name:script\" legt das Standardspaltentrennzeichen\n" +
        "            auf ein Tabulatorzeichen und das Standardzeilentrennzeichen auf einen Zeilenvorschub fest.\n" +
        "            Die Spalten- und Zeilentrennzeichenfolgen k\u00f6nnen angegeben werden,\n" +
        "            um diese Standardwerte zu \u00e4ndern.\n" +   
        "        -format=\"name:csv\" legt das Spaltentrennzeichen auf ein Komma\n" +
        "            und das Zeilentrennzeichen auf einen Zeilenvorschub fest.\n\n"+       
        "  Ausgabespalten (wenn -verb_name angegeben wurde):\n" +
        "      Verb, Version\n\n"
    },
    {"VERSION_USAGE_4",
        "  Beispiele:\n\n" +      
        "    # Zeigt die emcli-Clientversion an\n" +
        "    #\n" +
        "    emcli version\n\n" + 
        "    # Zeigt die Version f\u00fcr alle Verben an\n" +
        "    #\n" +
        "    emcli version -verb_name=\n\n" +
        "    # Zeigt die Version f\u00fcr alle Verben an\n" +
        "    # -- Wie vorheriges Beispiel,\n" +
        "    #    verwendet jedoch eine Abk\u00fcrzung f\u00fcr den Optionsnamen\n" +
        "    #\n" +
        "    emcli version -v=\n\n" +
        "    # Zeigt die Version f\u00fcr alle Verben an,\n" +
        "    # deren Name genau mit der Zeichenfolge \"sync\" \u00fcbereinstimmt\n" +
        "    #\n" +
        "    emcli version -verb_name=sync -exact_match\n\n" +
        "    # Zeigt die Version f\u00fcr alle Verben an,\n" +
        "    # deren Name die Teilzeichenfolge \"og\" enth\u00e4lt\n" +
        "    # -- Dieser Befehl ist gleichbedeutend mit: emcli version -v=\"^.*og.*$\"\n" +
        "    #\n" +
        "    emcli version -v=og\n\n" +         
        "    # Zeigt die Version f\u00fcr alle Verben an,\n" +
        "    # deren Name mit \"log\" beginnt\n" +
        "    #\n" +
        "    emcli version -verb_name=\"^log\"\n\n" +         
        "    # Zeigt die Version f\u00fcr alle Verben an,\n" +
        "    # deren Name mit \"in\" endet\n" +
        "    #\n" +
        "    emcli version -verb_name=\"in$\"\n\n" +         
        "    # Zeigt die Version f\u00fcr allen Verben an,\n" +
        "    # deren Name eine Teilzeichenfolge enth\u00e4lt, die mit \"elp\" \u00fcbereinstimmt\n" +
        "    # oder\n" +
        "    # deren Name mit  \"ver\" oder \"lo\" beginnt, \"i\" enth\u00e4lt und mit \"n\" endet\n" +
        "    #\n" +
        "    emcli version -verb_name=\"elp|^(ver|lo).*i.*n$\"\n\n" +         
        "    # Zeigt die Version f\u00fcr alle Verben an,\n" +
        "    # deren Name genau mit der Zeichenfolge \"setup\" \u00fcbereinstimmt\n" +
        "    # -- Alternativ k\u00f6nnte die Option \"-exact_match\" verwendet werden\n" +
        "    #\n" +
        "    emcli version -verb_name=\"^setup$\"\n\n" +                                
        "    # Zeigt alle Verben f\u00fcr \"11.2\"-Versionen an\n" +
        "    #\n" +
        "    emcli version -since_version=\"11.2\"\n\n"      
    },
  {"CUSTOM_ATTR_FILE_ERR", "Fehler: Ung\u00fcltige benutzerdefinierte Attributdatei"},
  {"CUSTOM_ATTR_ARG_ERR", "Fehler: Benutzerdefinierte Attributdatei wird nicht angegeben, oder die H\u00f6chstanzahl von benutzerdefinierten Attributen ist \u00fcberschritten."},
  {"CUSTOM_AUDIT_MAND_ATTRIB_PROMPT", "Geben Sie den Wert des benutzerdefinierten Auditattributs ein \"{0}\" (obligatorisch)"},
  {"CUSTOM_AUDIT_OPT_ATTRIB_PROMPT", "Geben Sie den Wert des benutzerdefinierten Auditattributs ein \"{0}\" (optional)"},
  {"AUTOLOGIN_WARNING", "WARNUNG: Setup wird im automatischen Anmeldemodus ausgef\u00fchrt. Zugangsdaten werden in den Konfigurationsdateien gespeichert."},
  {"FWK_MISMATCH_ERR", "Fehler: Vorgang kann nicht fortgesetzt werden. Nehmen Sie ein Upgrade des emcli-Clients vor."},
  {"FWK_MISMATCH_WARNING", "WARNUNG: Der Client ist neuer als OMS"}, 
  {"VERB_MISMATCH_WARNING", "WARNUNG: Die Version des Verbs auf OMS ist nicht identisch mit dem Client. F\u00fchren Sie \"emcli sync \" aus, um die Versionen zu synchronisieren."},
  {"VERB_MISMATCH_WARNING_10204", "WARNUNG: Die Version des Verbs auf OMS ist nicht identisch mit dem Client. Ein Upgrade des Clients ist erforderlich."},  
  {"WARNING_DEPRECATED_OPTIONS_IN_SETUPVERB", "WARNUNG: Sie verwenden veraltete Optionen. Diese werden in einem zuk\u00fcnftigen Release entfernt. Weitere Informationen finden Sie in der emcli-Hilfe."},
  {"BROWSER_LOGOUT_ERR", "Fehler: Sie sind bereits abgemeldet"},
  {"BROWSER_LOGIN_ERR", "Fehler: Session abgelaufen. F\u00fchren Sie die emcli-Anmeldung durch, um eine Session aufzubauen."},
  {"BROWSER_UNKNOWN_ERR", "Fehler: Unbekannter Fehler aufgetreten. Weitere Einzelheiten finden Sie in den emcli-Logs."},
  {"SETUP_SUCCESS", "Emcli Setup erfolgreich"},
  {"BROWSER_FORBIDDEN_ERR", "Fehler: Zugriff nicht zul\u00e4ssig. Pr\u00fcfen Sie die OMS-Konfiguration, und wiederholen Sie den Vorgang."},
  {"NO_VALIDATE_WARN_MSG", "\nWarnung: Bei Verwendung von \"-novalidate\" m\u00fcssen die richtige Enterprise Manager-URL und der richtige Benutzername angegeben werden. Sie werden nicht mit dem Oracle Management Server authentifiziert. Ein falscher Benutzername, ein falsches Kennwort oder eine falsche URL k\u00f6nnen dazu f\u00fchren, dass die n\u00e4chsten emcli-Befehle nicht erfolgreich ausgef\u00fchrt werden k\u00f6nnen.\n"},

  /* Syntax Errors. */
  {"CLI-10014", "Syntaxfehler: Nicht erkanntes Argument -{0}"},
  {"CLI-10015", "Syntaxfehler: Nicht eindeutiges Argument -{0} entspricht dem Anfang von jedem dieser Argumentnamen: {1}"},
  {"CLI-10016", "Syntaxfehler: Argument -{0} ist mehr als einmal angegeben"},
  {"CLI-10017", "Syntaxfehler: Argument -{0} kann nicht mit einem Wert angegeben werden"},
  {"CLI-10018", "Syntaxfehler: Argument -{0} muss mit einem Wert angegeben werden"},
  {"CLI-10019", "Syntaxfehler: Argument -{0} ist auf einen nicht-ganzzahligen Wert festgelegt"},
  {"CLI-10020", "Syntaxfehler: Fehlendes obligatorisches Argument -{0}"},
  {"CLI-10021", "Syntaxfehler: Zu viele Positionsargumente"},
  {"CLI-10022", "Syntaxfehler: Zu wenig Positionsargumente"},
  {"CLI-10023", "Syntaxfehler: Ung\u00fcltiger Wert f\u00fcr Parameter \"{0}\": \"{1}\""},
  {"CLI-10091", "Syntaxfehler: Ung\u00fcltiger Wert f\u00fcr Parameter \"{0}\": \"{1}\". Ursache: {2}."},
  {"CLI-10092", "Syntaxfehler: Ung\u00fcltiger Wert f\u00fcr Parameter \"{0}\": Ursache: {1}"},
  {"CLI-20044", "Syntaxfehler: Wert zu lang: \"{0}\""},
  {"CLI-10215", "Syntaxfehler: Kennwort zu lang"},
  {"INVALID_VALUE_FOR_SECURED_ARGUMENT", "{0}"},
  {"SYNTAX_CHECK_USER_PWD_ERR", "Syntaxfehler: Kennwort ist nicht g\u00fcltig. Es darf die Zeichen \" ' $ > < * ? \\ | ~ nicht enthalten und kann maximal 30 Zeichen umfassen."},
  {"CLI-10208", "Syntaxfehler: Benutzername ist zu lang: \"{0}\""},  
  {"SYNTAX_CHECK_USERNAME_ERR", "Syntaxfehler: Benutzername \"{0}\" ist nicht g\u00fcltig. Er muss mit einem Buchstaben beginnen, kann nur alphanumerische Zeichen, Unterstreichungszeichen (\"_\") oder Punkte (\".\") enthalten und muss eine L\u00e4nge von max. {1} Zeichen haben."},
  {"CLI-10217", "Syntaxfehler: Rollenname \"{0}\" ist nicht g\u00fcltig. Er muss mit einem Buchstaben beginnen, kann nur alphanumerische Zeichen, Unterstreichungszeichen (\"_\") oder Punkte (\".\") enthalten und muss eine L\u00e4nge von max. {1} Zeichen haben."},  
  {"CLI-10209", "Syntaxfehler: Berechtigungsname zu lang: \"{0}\""},
  {"CLI-10210", "Syntaxfehler: Rollenname zu lang: \"{0}\""},  
  {"CLI-10216", "Syntaxfehler: Beschreibung zu lang: \"{0}\""},  
  {"CLI-10211", "Syntaxfehler: E-Mail zu lang: \"{0}\""}, 
  {"CLI-10212", "Syntaxfehler: Jobparameterwert zu lang: \"{0}\""},
  {"CLI-10213", "Syntaxfehler: Jobparametername zu lang: \"{0}\""},   
  {"CLI-10214", "Syntaxfehler: Jobname zu lang: \"{0}\""},  
  {"CLI-20045", "Fehler: Argumentwert zu lang"},
  {"CLI-20046", "Fehler: Einer der Werte ist zu lang"},
  {"CLI-10200", "Syntaxfehler: Zielname zu lang: \"{0}\""},
  {"CLI-10201", "Syntaxfehler: Zielyp zu lang: \"{0}\""},
  {"CLI-10202", "Syntaxfehler: Zieleigenschaftsname zu lang: \"{0}\""},
  {"CLI-10203", "Syntaxfehler: Zieleigenschaftswert zu lang: \"{0}\""},
  {"CLI-10204", "Syntaxfehler: Name von Zugangsdateneigenschaft zu lang: \"{0}\""},
  {"CLI-10205", "Syntaxfehler: Wert von Zugangsdateneigenschaft zu lang f\u00fcr Name: \"{0}\""},
  {"CLI-10206", "Syntaxfehler: Gruppenname zu lang: \"{0}\""},
  {"CLI-10207", "Syntaxfehler: Zielanzeigename zu lang: \"{0}\""},
  

   /*
    * Status verb
    */
    {"CLI-10024", "Syntaxfehler: Zu viele Jobnamenargumente"},
    {"CLI-10025", "Syntaxfehler: Zu wenig Jobnamenargumente"},
    {"CLI-10026", "Syntaxfehler: Ung\u00fcltige Status-IDs angegeben"},
    {"CLI-10027", "Syntaxfehler: Status-IDs m\u00fcssen Ganzzahlen sein"},

   /*
    * agent verb
    */
    {"CLI-10028", "Syntaxfehler: Ung\u00fcltiger \u00dcberwachungsmodus angegeben"},
    {"CLI-10223", "Syntaxfehler: Ung\u00fcltige Aktion angegeben"},
    {"CLI-10224", "Syntaxfehler: Quell- oder Buddy-Agent nicht angegeben"},
    {"CLI-10225", "Syntaxfehler: Buddy-Agent nicht angegeben"},
    {"CLI-10226", "Syntaxfehler: Option \"to_be_monitored\" oder \"to_monitor\" muss angegeben werden"},
    {"CLI-10227", "Syntaxfehler: Option \"from_monitoring\" oder \"from_being_monitored\" muss angegeben werden"},

   /*
    * Syntax messages.
    */
    {"CLI-10084", "Syntaxfehler: Hostziele k\u00f6nnen nicht aus der EM CLI hinzugef\u00fcgt werden. Um ein Hostziel hinzuzuf\u00fcgen, installieren Sie den Oracle Management Agent auf dem Hostrechner, der verwaltet werden soll. Nachdem Oracle Management Agent mit der Kommunikation mit Oracle Management Service beginnt, wird der Host in der Liste mit Zielen angezeigt."},

   /*
    * Online verb
    */
    {"CLI-10029", "Syntaxfehler: Rolle in Zugangsdaten nicht angegeben"},
    {"CLI-10030", "Syntaxfehler: Rolle muss Normal oder SYSDBA sein"},
    {"CLI-10031", "Syntaxfehler: Benutzername muss in Zugangsdaten angegeben werden"},
    {"CLI-10032", "Syntaxfehler: UserName f\u00fcr Rolle nicht g\u00fcltig. Bei der Rolle \"Normal\" darf UserName nicht \"sys\" lauten. Andernfalls muss die Rolle SYSDBA sein, und UserName kann ein beliebiger SYSDBA sein."},
    {"DUPLICATE_VALUE_ERR", "Syntaxfehler: Werteliste \"{0}\", die von Parameter \"{1}\" angegeben wird, enth\u00e4lt ein doppeltes Element."},

   /*
    * Validation exceptions
    */
    {"CLI-20048", "Fehler: Falsch angegebener Parameter \"{0}\""},
    {"INVALID_JOB_PARAM_ERR", "Fehler: Jobparameter \"{0}\" ist ung\u00fcltig"},
    {"CLI-20117", "Fehler: Ein oder mehrere Parameter sind ung\u00fcltig"},
    {"CLI-20049", "Fehler: Ung\u00fcltige Parameter in Sicherheitsinformationen"},
    {"PARAM_NOT_NVPAIR_ERR" , "\"{0}\" ist kein Name/Wert-Paar"}  ,
    {"PARAM_EMPTY_LIST_ERR" , "Parameterliste ist leer"},
    {"PARAM_EMPTY_ERR", "Enth\u00e4lt einen leeren Parameter: {0}"},
    {"PARAM_INVALID_START_ERR", "Parameter k\u00f6nnen nicht mit einem Begrenzungszeichen beginnen: {0}"},

    /* schedule syntax */
    {"CLI-10034", "Syntaxfehler: Argument -schedule enth\u00e4lt einen nicht erkannten Schl\u00fcsselnamen \"{0}\""},
    {"CLI-10035", "Syntaxfehler: Argument -schedule enth\u00e4lt einen nicht eindeutigen Schl\u00fcsselnamen \"{0}\""},
    {"CLI-10036", "Syntaxfehler: Argument -schedule f\u00fcr Schl\u00fcsselname \"{0}\" muss die Form \"{1}\" aufweisen"},
    {"CLI-10037", "Syntaxfehler: Wert von Argument -schedule \"start_time\" muss die Form \"yy-MM-dd HH:mm\" aufweisen, z.B.: 2003-09-25 18:34"},
    {"CLI-10038", "Syntaxfehler: Wert von  Argument -schedule \"end_time\" muss die Form \"yy-MM-dd HH:mm\" aufweise, z.B.: 2003-09-25 18:34"},
    {"CLI-10039", "Syntaxfehler: Wert von Argument -schedule \"months\" enth\u00e4lt ein Element, bei dem es sich nicht um eine Zahl handelt"},
    {"CLI-10040", "Syntaxfehler: Wert von Argument -schedule \"days\" enth\u00e4lt ein Element, bei dem es sich nicht um eine Zahl handelt"},
    {"CLI-10041", "Syntaxfehler: Wert von Argument -schedule \"days\" muss bei einer w\u00f6chentlichen H\u00e4ufigkeit Ganzzahlen im Bereich von 1 (Sonntag) bis 7 (Samstag) enthalten"},
    {"CLI-10042", "Syntaxfehler: Wert von Argument -schedule \"days\" muss bei einer monatlichen H\u00e4ufigkeit Ganzzahlen im Bereich von 1 bis 31 (oder -1) enthalten"},
    {"CLI-10043", "Syntaxfehler: Anzahl von Elementen in Wert von Argument -schedule \"days\" muss bei einer j\u00e4hrlichen H\u00e4ufigkeit gleich der Anzahl von Elementen in dem Wert \"months\"sein "},
    {"CLI-10044", "Syntaxfehler: Wert von Argument -schedule \"days\" muss bei einer j\u00e4hrlichen H\u00e4ufigkeit Ganzzahlen im Bereich von 1 bis 31 (oder -1) enthalten"},
    {"CLI-10045", "Syntaxfehler: Wert von Argument -schedule \"months\" muss bei einer j\u00e4hrlichen H\u00e4ufigkeit Ganzzahlen im Bereich von 1 bis 12 enthalten"},
    {"CLI-10046", "Syntaxfehler: Wert von Argument -schedule \"frequency\" muss mit einer der folgenden Zeichenfolgen \u00fcbereinstimmen: \"{0}\""},
    {"CLI-10047", "Syntaxfehler: Wert von Argument -schedule \"repeat\" ist keine positive Ganzzahl gefolgt von einem Zeichen f\u00fcr die Einheit"},
    {"CLI-10048", "Syntaxfehler: Wert von Argument -schedule \"repeat\" endet nicht mit einem Zeichen gleich 'm', 'h',... (alle M\u00f6glichkeiten werden in der Hilfe f\u00fcr den Befehl aufgef\u00fchrt)"},
    {"CLI-10049", "Syntaxfehler: Wert von Argument -schedule \"repeat\" ist keine positive Ganzzahl gefolgt von einem Zeichen f\u00fcr die Einheit"},
    {"CLI-10050", "Syntaxfehler: Startzeit von Argument -schedule liegt hinter Endzeit"},
    {"CLI-20129", "Fehler: Geplante Startzeit leigt hinter Endzeit"},
    {"CLI-10051", "Syntaxfehler: Wert von Argument -schedule \"duration\" muss eine Ganzzahl sein, wenn H\u00e4ufigkeit nicht  \"once\" ist"},    
    {"CLI-10052", "Syntaxfehler: Wert von Argument -schedule \"duration\" muss eine positive Ganzzahl oder -1 sein, wenn H\u00e4ufigkeit \"once\" ist"},
    {"CLI-10053", "Syntaxfehler: Argument -schedule \"duration\" oder \"end_time\" muss angegeben werden, wenn H\u00e4ufigkeit \"once\" ist"},
    {"CLI-10054", "Syntaxfehler: Wert von Argument -schedule \"tzinfo\" muss mit einer der folgenden Zeichenfolgen \u00fcbereinstimmen: \"{0}\"" },
    {"CLI-10055", "Syntaxfehler: Wert von Argument -schedule \"tzoffset\" muss zwischen -12:59 und +13:00 liegen, wenn \"tzinfo\" auf \"specified\" festgelegt ist" },
    {"CLI-10055_DB11", "Syntaxfehler: Wert von Argument -schedule \"tzoffset\" muss zwischen -12:59 und +14:00 liegen, wenn \"tzinfo\" auf \"specified\" festgelegt ist" },    
    {"CLI-10056", "Syntaxfehler: Argument -schedule \"tzoffset\" muss nicht angegeben werden, wenn \"tzinfo\" als Repository-Zeitzone angegeben ist" },
    {"CLI-10057", "Syntaxfehler: Argument -schedule \"tzoffset\" muss angegeben werden, wenn \"tzinfo\" nicht die Repository-Zeitzone ist" },    
    {"CLI-10058", "Syntaxfehler: Argument -schedule \"tzinfo\" muss als \"target\" oder \"specified\" angegeben werden, wenn \"tzoffset\" festgelegt ist" },
    {"CLI-10059", "Syntaxfehler: Argument -schedule \"tzoffset\" muss eine positive Ganzzahl sein, wenn \"tzinfo\" auf \"target\" festgelegt ist (weil das erste Ziel auf index 1 ist)" },
    {"CLI-10060", "Syntaxfehler: Argument -schedule \"tzoffset\" muss eine positive Ganzzahl sein, wenn \"tzinfo\" auf \"target\" festgelegt ist und einem g\u00fcltigen Index in der Liste mit Zielen entspricht" },
    {"CLI-10085", "Syntaxfehler: Argument -schedule \"tzoffset\" muss eine positive Ganzzahl sein, wenn \"tzinfo\" auf \"target\" festgelegt ist" },    
    {"CLI-10061", "Syntaxfehler: Ziel \"{0}\" (auf Index \"{1}\") ist nicht vorhanden" },
    {"CLI-10062", "Syntaxfehler: Einer oder mehrere der folgenden Schedule-Parameter sind ung\u00fcltig (nicht definiert): {0}"},
    {"CLI-20116", "Fehler: Angegebener Ausf\u00fchrungsplan ist ung\u00fcltig"},
    {"CLI-10063", "Syntaxfehler: Einer oder mehrere der folgenden Schedule-Parameter sind irrelevant: {0}"},
    {"CLI-10006", "Syntaxfehler: \"end_time\" ist nicht zul\u00e4ssig, weil \"duration\" angegeben ist"},
    {"CLI-10007", "Syntaxfehler: Argumente -schedule \"repeat\", \"days\" und \"months\" sind nicht zul\u00e4ssig, wenn H\u00e4ufigkeit \"once\" ist"},
    {"CLI-10008", "Syntaxfehler: Argumente -schedule  \"days\" und \"months\" sind nicht zul\u00e4ssig, wenn H\u00e4ufigkeit \"interval\" ist"},
    {"CLI-10009", "Syntaxfehler: Argument -schedule \"repeat\" ist erforderlich, wenn H\u00e4ufigkeit \"interval\" ist"},
    {"CLI-10010", "Syntaxfehler: Argumente -schedule \"repeat\" und \"months\" sind nicht zul\u00e4ssig, wenn H\u00e4ufigkeit \"weekly\" oder \"monthly\" ist"},
    {"CLI-10011", "Syntaxfehler: Argument -schedule \"days\" ist erforderlich, wenn H\u00e4ufigkeit \"weekly\" oder \"monthly\" ist"},
    {"CLI-10012", "Syntaxfehler: Argument -schedule \"repeat\" ist nicht zul\u00e4ssig, wenn H\u00e4ufigkeit \"yearly\" ist"},
    {"CLI-10013", "Syntaxfehler: Argumente -schedule \"days\" und \"months\" sind erforderlich, wenn H\u00e4ufigkeit \"yearly\" ist"},

    /* -format syntax */
    {"CLI-10064", "Syntaxfehler: Argument -format enth\u00e4lt einen nicht erkannten Schl\u00fcsselnamen \"{0}\""},
    {"CLI-10065", "Syntaxfehler: Argument -format enth\u00e4lt einen nicht eindeutigen Schl\u00fcsselnamen \"{0}\""},
    {"CLI-10066", "Syntaxfehler: In Argument -format fehlt der erforderlich Schl\u00fcssel \"{0}\""},
    {"CLI-10067", "Syntaxfehler: Argument -format kann nicht angegeben werden, wenn -script angegeben ist"},
    {"CLI-10068", "Syntaxfehler: Wert von Argument -format \"{0}\" muss mit einer der folgenden Zeichenfolgen \u00fcbereinstimmen: \"{1}\""},
    {"CLI-10069", "Syntaxfehler: Argumente -format  \"{0}\" und \"{1}\" k\u00f6nnen nur angegeben werden, wenn der \"{2}\" Wert \"{3}\" ist"},

    /* Connection and file handling */
    {"CLI-21087", "Fehler: Die Verbindung zu OMS ist unterbrochen oder wurde von OMS aktiv unterbrochen (in der Regel auf einen Kommunikationstimeout zur\u00fcckzuf\u00fchren). Weitere Einzelheiten finden Sie in den Logdateien."},
    {"CLI-20058", "Fehler: Verbindung mit dem aktuellen OMS konnte nicht aufgebaut werden. Weitere Einzelheiten finden Sie in den Logdateien."},
    {"CLI-20070", "Fehler: Verbindung zu dem aktuellen OMS konnte nicht hergestellt werden. Wiederholen Sie den Vorgang mit dem korrekten Hostnamen oder Port. Wenn der Fehler erneut auftritt, erh\u00f6hen Sie EMCLI_LOG_LEVEL auf FINE f\u00fcr das Debugging."},
    {"CLI-20059", "Fehler: Maximale gesamte Gr\u00f6\u00dfe von Eingabedatei ({0}) \u00fcberschritten"},
    {"CLI-20060", "Fehler: Datei {0} ist nicht vorhanden"},
    {"CLI-10071", "Syntaxfehler: Aus Datei kann nicht gelesen werden: {0}"},
    {"CLI-20122", "Fehler: Problem beim Lesen aus Datei. \"{0}\" \nMa\u00dfnahme: Pr\u00fcfen Sie die Dateiberechtigungen und ob die Datei gelesen werden kann. "},
    
    /* Login failure */
    {"CLI-20109", "Fehler: Anmeldung nicht erfolgreich. Wiederholen Sie die Vorgang mit dem richtigen Hostnamen, Benutzernamen und Kennwort, sonst finden Sie weitere Einzelheiten in den Logdateien."},    
    {"CLI-20114", "Fehler: Anmeldung nicht erfolgreich. Wiederholen Sie den Vorgang mit dem korrekten Hostnamen, Port oder Benutzernamen/Kennwort. Wenn der Fehler erneut auftritt, erh\u00f6hen Sie EMCLI_LOG_LEVEL auf FINE f\u00fcr das Debugging." },
    {"LOGIN_ERR_INSUFFICIENT_PRIV", "Fehler: Anmeldung nicht erfolgreich. Benutzer \"{0}\" ist nicht f\u00fcr die Anmeldung \u00fcber emcli berechtigt." },
    {"CLI-20110", "Fehler: Ein Datenbankvorgang war nicht erfolgreich. Das Enterprise Manager Repository ist m\u00f6glicherweise heruntergefahren" },
    
    /* invalid Config directory */
    {"CLI-20112", "Fehler: Nur Dateisysteme vom Typ NTFS werden unterst\u00fctzt."},
    {"CLI-20113", "Fehler: Das angegebene Konfigurationsverzeichnis \"{0}\" ist nicht vorhanden, ist kein Verzeichnis oder ist nicht zug\u00e4nglich.\nL\u00f6sen Sie das Problem, und f\u00fchren Sie Setup aus."},
    {"CLI-20138", "Fehler: Verzeichnis f\u00fcr Verb-JARs \"{0}\" ist nicht vorhanden, ist kein Verzeichnis oder ist nicht zug\u00e4nglich.\nL\u00f6sen Sie das Problem, und f\u00fchren Sie Setup aus."},
    {"CLI-20120", "Fehler: Eine erforderliche Konfiguration fehlt, ist besch\u00e4digt, nicht zug\u00e4nglich oder nicht sicher (Zugriffsberechtigungen sind zu liberal).\nL\u00f6sen Sie das Problem, und f\u00fchren Sie setup aus."},
        
    /* Miscelleneous errors */
    {"CLI-20001", "Interner Fehler: In dem EM CLI -System ist ein interner Fehler aufgetreten. Details wurden zu den EM CLI Logdateien hinzugef\u00fcgt."},
    {"INTERNAL_OMS_ERR", "Interner Fehler: In dem EM CLI -System ist ein interner Fehler aufgetreten. Details wurden zu den OMS-Logdateien hinzugef\u00fcgt."},
    {"CLI_MISSING_RESOURCE_ERR", "Fehler: Dieser Fehler wird bei der Generierung der Hilfe f\u00fcr das Verb \"{0}\" gemeldet. Details wurden zu den OMS-Logdateien hinzugef\u00fcgt."},
    {"CLI-20002", "Fehler: Der Befehlsname \"{0}\" ist kein erkannter Befehl.\nF\u00fchren Sie den Befehl \"help\" aus, um eine Liste mit erkannten Befehlen zu erhalten.\nM\u00f6glicherweise m\u00fcssen Sie den Befehl \"sync\" ausf\u00fchren, um eine Synchronisierung mit dem aktuellen OMS vorzunehmen." },
    {"CLI-20003", "Fehler: Der Befehl \"{0}\" ist als Befehl identifiziert, der in dem aktuellen OMS ausgef\u00fchrt wird. Der Befehl ist jedoch nicht in diesem OMS intalliert.\nPr\u00fcfen Sie, ob der Befehl richtig in dem OMS installiert ist, und f\u00fchren Sie den Befehl \"sync\" aus, um eine Synchronisierung mit dem aktuellen OMS vorzunehmen."},

    {"SYNCHRONIZE_SUCCESS", "Erfolgreich synchronisiert"},
    {"LOGOUT_SUCCESS", "Abmeldung erfolgreich"},
    {"LOGOUT_SUMMARY", "    --Meldet sich vom EM-Management Server (OMS) ab"},
    {"LOGOUT_USAGE",
        "  emcli logout\n\n" +
        "  Beschreibung:\n" +
        "    Meldet den emcli-Client vom EM-Managementserver (OMS) ab.\n\n" +
        "    Nach der Abmeldung wird die vorhandene Session zwischen dem emcli-Client und dem OMS zerst\u00f6rt.\n" +
        "    F\u00fchren Sie emcli \"login\" aus, um eine neue Session mit dem OMS aufzubauen.\n"},
    {"LOGIN_SUMMARY", "     -- Meldet sich beim EM-Management Server (OMS) an"},
    {"LOGIN_USAGE",
        "  emcli login\n" +
        "    -username=<EM-Konsolbenutzername>\n" +
        "    [-password=<EM-Konsolkennwort>]\n" +
        "    [-force]\n\n" +
        "  Beschreibung:\n" +
        "    F\u00fchrt die Anmeldung bei EM mit den angegebenen Zugangsdaten durch und richtet eine Session mit OMS ein.\n\n" +
        "  Optionen:\n" +
        "    -username\n" +
        "        Der EM-Benutzername, der von allen nachfolgenden emcli-Befehlen verwendet werden muss,\n" +
        "        wenn Verbindung mit dem OMS aufgenommen wird.\n" + 
        "    -password\n" +
        "        Das EM-Benutzerkennwort.\n" +
        "        Wenn diese Option nicht angegeben wird, wird der Benutzer interaktiv\n" +
        "        zur Eingabe des Kennworts aufgefordert.\n"+
        "    -force\n" +
        "        Nimmt eine Anmeldung vor, selbst wenn eine Session vorhanden ist.\n "},
    {"LOGIN_SUCCESS", "Anmeldung erfolgreich"},
    {"LOGIN_USER_SUCCESS", "Anmeldung als Benutzer \"{0}\" erfolgreich"},
    {"LOGGED_IN_USER_MSG", "Fehler: Sie sind bereits als Benutzer \"{0}\" angemeldet. Verwenden Sie \"emcli logout\", um den aktuellen Benutzer abzumelden."},
    {"LOGGED_IN_MSG", "Fehler: Sie sind bereits angemeldet. Verwenden Sie \"emcli logout\", um den aktuellen Benutzer abzumelden."},
    {"CLI-20121", "Fehler: Kein aktueller OMS. F\u00fchren Sie setup aus, um eine OMS-Verbindung herzustellen."},
    {"NO_CONFIGURATION", "Kein aktueller OMS"},
    
    {"CLI-20123", "Fehler: Die Befehlszeilendatei \"{0}\" enth\u00e4lt einen syntaktischen Fehler"},
    {"CLI-20124", "Fehler: Der angegebene OMS-URL \"{0}\" hat ein syntaktisch falsches Format oder gibt http oder https nicht als Protokoll an"},
    {"CLI-20125", "Fehler: Das Verzeichnis \"{0}\" wurde als nicht lokal ermittelt"},
    {"NONLOCAL_DIR_PROMPT", "Das Konfigurationsverzeichnis \"{0}\" darf nicht lokal sein. Pr\u00fcfen Sie die Option \"dir\" in der Hilfe f\u00fcr den Setupbefehl.\nM\u00f6chten Sie dieses Verzeichnis weiter verwenden?"},
    {"CLI-20126", "Fehler: Kennwort kann nicht angefordert werden. \"setup\" muss als angemeldeter Benutzer ausgef\u00fchrt werden. \"su\" oder \"msu\" sind nicht zul\u00e4ssig."},
    
    /** Format of header display for "emcli status" */
    {"OMS_URL_HEADER", "EM URL"},
    {"STATUS_HEADER", "Status"},
    {"USER_HEADER", "EM-Benutzer"},
    {"SSOUSER_HEADER", "SSO USER"}, 
    {"CONF_DIR_HEADER", "Instanz-Home"},
    {"VERB_JARS_DIR_HEADER", "Home der Verb-JARs"},
    {"TRUST_ALL_HEADER", "Allen Zertifikaten vertrauen"},
    {"AUTOLOGIN_HEADER", "Automatische Anmeldung"}, 
    {"EMCLI_HOME_HEADER", "EM CLI Home"},
    {"JAVA_VERSION_HEADER", "Java-Version"},
    {"EMCLI_VERSION_HEADER", "EM CLI-Version"},
    {"JAVA_HOME_HEADER", "Java-Home"},
    {"LOG_FILE_HEADER", "Logdatei"},
    {"LOG_LEVEL_HEADER", "Logebene"},
        
    {"LAST_SYNC_HEADER", "Zuletzt synchronisiert am"},
        
    {"TRUE", "True"},
    {"FALSE", "False"},
    {"YES", "ja"},
    {"NO", "nein"},

    /* Certificate messages */
    {"CLI-20127", "Warnung: Dieses Zertifikat k\u00f6nnte verletzt sein"},
    {"CLI-20128", "Warnung: Dieses Zertifikat wurde im lokalen Trust Stor nicht als gesch\u00fctzt identifiziert "},
    {"CERT_CHAIN_TRUST_PROMPT", "Vertrauen Sie der Zertifikatskette?"},
    {"LICENSE_PROMPT", "Verwenden Sie die webbasierte EM-Konsole, um sich als der Benutzer anzumelden, den Sie einrichten. Dort sollten die EM-Lizenzangaben angezeigt werden. Akzeptieren Sie diese Lizenz?"},
    {"CLI-20131", "Fehler: Der EM-Lizenzvertrag wurde von dem aktuellen EM-Benutzer nicht akzeptiert (wie in der Setupzusammenfassung aufgef\u00fchrt .. Setup ohne Argumente). Der Benutzer muss die EM-Lizenz lesen und akzeptieren. Wenn Sie setup f\u00fcr diesen Benutzer ausf\u00fchren, erhalten Sie weitere Angaben."},
    {"CLI-20132", "Fehler: Der EM-Lizenzvertrag wird von dem Benutzer nicht akzeptiert"},
    
   /* Prompts */
    {"CMDLINE_VALUE_PROMPT", "Wert eingeben f\u00fcr"},
    {"PASSWORD_PROMPT", "Kennwort eingeben"},
    {"USERNAME_PROMPT", "Benutzername eingeben "},
       {"SSO_USERNAME_PROMPT", "SSO-Benutzername eingeben"},    
    {"CLI-20777", "Syntaxfehler: Fehlendes obligatorisches Argument -username "},
    
   { "SSO_PASSWORD_PROMPT", "SSO-Kennwort eingeben:"},
   { "EM_SSO_ENABLED", "{0} ist eine SSO-f\u00e4hige Instanz. Geben Sie die SSO-Zugangsdaten zur Anmeldung ein."},
   { "EM_NOT_SSO_ENABLED", "{0} ist keine SSO-f\u00e4hige Instanz. Geben Sie normale Zugangsdaten zur Anmeldung ein."},    
    
    /* Protcol mismatch */
    {"PROTOCOL_VER_MISMATCH_ERR", "Fehler: Installieren Sie eine neuere Version des emcli-Clients, und f\u00fchren Sie das Setup erneut aus"},
    {"REQUESTED_URL_NOT_FOUND", "Kein Zugriff auf {0}."},
        
    {"PRODUCT_BANNER", "Oracle Enterprise Manager {0} Release {1}.\n"+
                       "Copyright (c) 1996, {2} Oracle Corporation und/oder verbundene Unternehmen.  All rights reserved. Alle Rechte vorbehalten."},
        
    {"CLI-20008", "Fehler: Der aktuelle Benutzer hat keine ausreichenden Berechtigungen zur Ausf\u00fchrung dieser Aktion."},
    {"CLI-20013", "Fehler: Ziel \"{0}:{1}\" ist nicht vorhanden"},
    {"INCOMPLETE_PARAM_ERR", "Syntaxfehler: Wert \"{0}\", der von Parameter \"{1}\" angegeben wird, ist unvollst\u00e4ndig"},
    {"CLI-20092", "Syntaxfehler: Wert \"{0}\", der von Parameter \"{1}\" angegeben wird, enth\u00e4lt irrelevante Felder"},
    {"CLI-20090", "Syntaxfehler: Falsch angegebener Berechtigungsname \"{0}\""},
    {"CLI-20069", "Fehler: Berechtigung {0} ist ung\u00fcltig (oder nicht vorhanden)"},
    {"SYNTAX_USER_NOT_ROLE_ERR", "Syntaxfehler: Benutzer \"{0}\" ist keine Rolle"},
    {"CLI-20091", "Syntaxfehler: Falsch angegebene Berechtigungsfelder"},
    {"GROUP_HAS_NO_VALID_TARGETS_ERR", "Fehler: Angegebene Gruppe \"{0}\":\"{1}\" hat keine Member vom Typ \"{2}\", die f\u00fcr diesen Jobtyp erforderlich sind"},
    {"CLI-20053", "Fehler: Ein oder mehrere der angegebenen Ziele sind ung\u00fcltig"},
    {"CLI-20050", "Fehler: Der Jobtyp ist ung\u00fcltig (oder nicht vorhanden)"},
    {"IRRELEVANT_CRED_SET_NAME_ERR", "Fehler: Zugangsdatensetname kann nur f\u00fcr bevorzugte Zugangsdaten angegeben werden"},
    {"JOB_PARAM_INCOMPLETE_CRED_ERR", "Fehler: Override-Zugangsdaten sind unvollst\u00e4ndig angegeben"},
    {"CLI-20137", "Fehler: Liste mit Jobzielen muss Ziele desselben Typs enthalten"},
    {"CLI-20136", "Fehler: Liste mit Jobzielen darf nur ein Ziel enthalten, wenn das Ziel eine Gruppe ist."},
    {"CLI-20100", "Fehler: Angegebener Host {0} ist in dem Repository nicht vorhanden"},
    
    /* Argument Separator Messages */
    {"CLI-10220", "Syntaxfehler: In Wert f\u00fcr Option \"{0}\" fehlt ein \"=\", um den Optionsnamen von dem Optionstrennzeichenwert zu trennen"},
    {"CLI-10221", "Syntaxfehler: Wert f\u00fcr Option \"{0}\" enth\u00e4lt einen leeren Optionstrennzeichenwert nach dem Optionsnamen und \"=\""},
    {"CLI-10222", "Syntaxfehler: Eine Trennzeichenoption gibt \"{0}\" an, der kein registrierter Optionsname ist, um die Angabe von Trennzeichen zuzulassen."},
    
    {"INVALID_PASSWORD_ERR", "Ung\u00fcltiges Kennwort. Grund: {0}"},
    {"INVALID_PASSWORD_20001_ERR", "Benutzername und Kennwort d\u00fcrfen nicht identisch sein"},
    {"INVALID_PASSWORD_20002_ERR", "Kennwort muss mindestens 8 Zeichen enthalten"},
    {"INVALID_PASSWORD_20003_ERR", "Das Kennwort muss mindestens einen Buchstaben, ein alphanumerisches Zeichen und ein Satzzeichen enthalten"},
    {"PASSWORD_EXPIRE_OR_GRACE", "Anmeldung nicht erfolgreich. Das Kennwort ist entweder abgelaufen oder in einer Verl\u00e4ngerungsfrist."},
    {"PASSWORD_EXPIRE_OR_GRACE", "Anmeldung nicht erfolgreich: Entweder ist das Kennwort abgelaufen oder ist in der Verl\u00e4ngerungsfrist."},
    {"PARAMETER_DOES_NOT_EXIST_FMT", "Parameter mit Name {0} ist nicht vorhanden. Geben Sie die korrekten Parameternamen an, und wiederholen Sie den Vorgang."},
    {"PASSWORD_EXPIRE_OR_GRACE", "Anmeldung nicht erfolgreich: Entweder ist das Kennwort abgelaufen oder ist in der Verl\u00e4ngerungsfrist."},
    {"PARAMETER_DOES_NOT_EXIST_FMT", "Parameter mit Name {0} ist nicht vorhanden. Geben Sie die korrekten Parameternamen an, und wiederholen Sie den Vorgang."},
    {"NO_SUCH_SCRIPT_ERROR", "Fehler: Ung\u00fcltige Datei in Skriptargument angegeben. Geben Sie eine g\u00fcltige Jython-/Python-Datei mit der Erweiterung PY an"},
    {"ERROR_IN_WS_INVOCATION", "Fehler beim Aufruf des REST-Service"},
    {"VERSION_VERB_BANNER", "Oracle Enterprise Manager {0} EM CLI-Version {1}"},
    {"SYNTAX_BAD_PATTERN_ERR", "Syntaxfehler: Argument \"{0}\" Wert \"{1}\" enth\u00e4lt unzul\u00e4ssige Syntax f\u00fcr regul\u00e4ren Java-Ausdruck. Grund: {2}"},
    {"TABLEPRINTER_BAD_OUTPUT_ERR", "Fehler: Problem bei der Befehlsausgabe. Grund: {1}"},
    {"VERB_INVENTORY_ERR", "Fehler: Emcli-Verb-Bestandsverzeichnis nicht gefunden"},
    {"COL_VERB", "Verb"},
    {"COL_VERSION", "Version"},
    {"NO_VERB_FOUND", "Kein Datensatz gefunden."},
    {"VERSION_VERB_ERR01", "Fehler: Optionen {0} und {1} k\u00f6nnen nicht zusammen verwendet werden. Wiederholen Sie die Ausf\u00fchrung mit einer Option."},
    {"WILL_BE_IGNORED", "WARNUNG: {0} ist veraltet und wird ignoriert."},
    {"CONNECT_STR_HEADING", "Angemeldet bei"},
    {"SYNC_ADVANCED_NO_USER_NAME_ERROR", "Syntaxfehler: Benutzername ist ein obligatorisches Attribut zur Synchronisierung mit einer URL"},
    {"CONNECT_STR_HEADING", "Angemeldet bei"},
        /*
         * Common options text
         */
	{"STANDARD_OPTION_OUTPUT_FORMAT","Gibt an, wie die Ausgabe formatiert ist. Der Standardwert ist \"name:pretty\".\n" + 
            "-format=\"name:pretty\" \n" + 
            "    Druckt die Ausgabetabelle\n" + 
            "             in einem lesbaren Format, das nicht von Skripten geparst werden soll.\n" + 
            "         -format=\"name:script\" Legt das Standardspaltentrennzeichen in der Ausgabe auf ein\n" + 
            "            Tabulatorzeichen und das Standardzeilentrennzeichen auf einen Zeilenvorschub fest.\n" + 
            "            Sie k\u00f6nnen die Zeichenfolgen f\u00fcr die Spalten- und Zeilentrennzeichen durch \n" +  
            "            eigene Werte au\u00dfer Kraft setzen.\n" +
            "            format=\"name:script;column_separator:<column_sep_string>\"\n" + 
            "                In diesen Fall ist bei der Ausgabe des Verbs <column_sep_string> das Spaltentrennzeichen. \n" + 
            "                Zeilen werden durch das Zeilenvorschubzeichen getrennt.\n" + 
            "            format=\"name:script;row_separator:<row_sep_string>\"\n" + 
            "                In diesem Fall ist bei der Ausgabe des Verbs <row_sep_string> das Zeilentrennzeichen. \n" + 
            "                Spalten werden durch das Tabulatorzeichen getrennt.\n" + 
            "            format=\"name:script;column_separator:<column_sep_string>;row_separator:<row_sep_string>\" \n" + 
            "                In diesem Fall ist bei der Ausgabe des Verbs <column_sep_string> das Spaltentrennzeichen \n" + 
            "                und <row_sep_string> das Zeilentrennzeichen. \n" + 
            "        -format=\"name:csv\"    Legt das Standardspaltentrennzeichen auf ein Komma\n" + 
            "                              und das Standardzeilentrennzeichen auf einen Zeilenvorschub fest."},
    {"INCOMPATIBLE_VERSION", "Inkompatible Version: Ihre EM CLI-Installation ist mit dem OMS nicht kompatibel, zu dem Verbindung hergestellt werden soll."},
    {"STANDARD_OPTION_OUTPUT_NO_HEADER", "Zeigt die Ausgabe in tabellarischer Form ohne Spaltenheader an."},
    {"STANDARD_OPTION_OUTPUT_SCRIPT", "Druckt die Ausgabe in einem Format, das beim Skripting verwendet werden kann."},
    {"STANDARD_OPTION_OUTPUT_CSV", "legt das Standardspaltentrennzeichen auf ein Tabulatorzeichen und das Standardzeilentrennzeichen auf einen Zeilenvorschub fest.\n" + 
            "Zeichenfolgen f\u00fcr Spalten- und Zeilentrennzeichen k\u00f6nnen zur \u00c4nderung dieser Standardwerte \n" + 
            "angegeben werden."},    
    {"INTERACTIVE_SHELL_HELP_BANNER", "Geben Sie help() f\u00fcr einen Hilfetext und exit() zur Beendigung ein."},
    {"LOG_FILE_LOCATION", "\nVerzeichnis der Logdatei: {0}"},
    {"STANDARD_OPTION_INPUT_CSV", "Liest den Inhalt der Datei und \u00fcbergibt ihn als Eigenschaftswert. Das Format des Wertes ist name_of_argument:file_path_with_file_name. Sie k\u00f6nnen diese Option mehrmals angeben.\n\n" + 
                                 "Umfassende Informationen zum Parameter -input_file, einschlie\u00dflich eines Codebeispiels, finden Sie im Handbuch zum Oracle Enterprise Manager Command Line Interface unter \"input_file Syntax Guidelines\"."},
    {"STANDARD_OPTION_INPUT_SEPARATOR", "Standardm\u00e4\u00dfig verwenden mehrwertige Eingabeattribute das Semikolon (;) als Trennzeichen. Durch Angabe dieser Option wird das Standardtrennzeichen au\u00dfer Kraft gesetzt.  \n" + 
                                  "Beispiel: separator=\"<attribute_name=sep_char>\"  \n" + 
                                  "   Dabei ist attribute_name der Name des Attributs, dessen Trennzeichen au\u00dfer Kraft gesetzt werden soll, und sep_char ist das neue Trennzeichen\n" + 
                                  " Beispiel: separator=\"att=#\""
                                  },
    {"STANDARD_OPTION_INPUT_SUBSEPARATOR", "Standardm\u00e4\u00dfig verwenden mehrwertige Eingabeattribute den Doppelpunkt (:) als Untertrennzeichen. Durch Angabe dieser Option wird das Standarduntertrennzeichen au\u00dfer Kraft gesetzt. \n" + 
                                                "Beispiel: subseparator=\"<attribute_name=sep_char>\" \n" + 
                                                "Dabei ist attribute_name der Name des Attributs, dessen Trennzeichen au\u00dfer Kraft gesetzt werden soll, und sep_char ist das neue Untertrennzeichen\n" + 
                                                "Beispiel: subseparator=\"att=#\""},
    {"EXIT_0", "Bei Erfolg"} ,                                              	    
    {"INVALID_CERTIFICATE_ERROR", "Fehler: Ung\u00fcltige Zertifikate angegeben. Legen Sie ein g\u00fcltiges Verzeichnis f\u00fcr die Truststore-Datei mit der Umgebungsvariablen EMCLI_CERT_LOC fest, oder legen Sie -trustall f\u00fcr diesen Befehl fest"},
    {"ADV_CERT_OPTIONS_MISSING", "Fehler: \u00dcbergeben Sie die Option -trustall, oder legen Sie die Umgebungsvariable EMCLI_CERT_LOC fest, die die Zertifikat-Keystore-Datei enth\u00e4lt. Wenn die Datei nicht vorhanden ist, speichert das System das Zertifikat in diesem Verzeichnis." },
    {"ADV_CERT_OPTIONS_MISSING2", "Fehler: Legen Sie EMCLI_CERT_LOC oder EMCLI_TRUSTALL mit set_client_property fest\n" +
                                 "Beispiel: Datei set_client_property('EMCLI_CERT_LOC','<PathToCertFile'>) muss die vorhandene Datei sein,\n oder verwenden Sie set_client_property('EMCLI_TRUSTALL', 'true') "}, 
    {"ADV_EM_URL_NOT_SET", "Fehler: EM-URL ist nicht festgelegt. Verwenden Sie set_client_property('EMCLI_OMS_URL', '<value>'),\n" +
                          "oder legen Sie sie als Umgebungsvariable fest."},  
    {"ADV_NO_AVAILABLE_BINDINGS", "Fehler: Falsche Installation oder falsches Setup. Diese Installation verf\u00fcgt \u00fcber keine g\u00fcltigen Bindings zur Kommunikation mit dem OMS. F\u00fchren Sie emcli sync aus, um die korrekten Bindings abzurufen."},
    {"ADV_MISSING_OMS_CONN_PROP", "Fehler: OMS-Verbindungsdatei kann nicht aus {0} gelesen werden"},
    {"CONFIG_PROP_EMCLI_OMS_URL", "OMS-URL, zu dem die Verbindung hergestellt werden muss."},                        
    {"CONFIG_PROP_EMCLI_USERNAME", "OMS-Benutzername."},    
    {"CONFIG_PROP_EMCLI_TRUSTALL", "M\u00f6gliche Werte sind True, False. Standardwert ist False."},    
    {"CONFIG_PROP_EMCLI_AUTOLOGIN", "M\u00f6gliche Werte sind True, False. Standardwert ist False."},    
    {"CONFIG_PROP_EMCLI_VERBJAR_DIR", "Speicherort des Binding-Verzeichnisses."},
    {"CONFIG_PROP_EMCLI_CERT_LOC", "Speicherort einer g\u00fcltigen Zertifikatsdatei."},
    {"CONFIG_PROP_EMCLI_LOG_LOC", "Verzeichnis, in dem die Logdateien gespeichert werden."},
    {"CONFIG_PROP_EMCLI_LOG_LEVEL", "M\u00f6gliche Werte sind ALL,INFO,FINE,FINER,WARN,SEVERE. Standardwert ist SEVERE."},
    {"STATUS_CLIENT_PROPERTIES", "Geben Sie help('client_properties') ein, um eine Liste der verf\u00fcgbaren Clienteigenschaften anzuzeigen."},    
    {"CONFIG_PROP_EMCLI_OUTPUT_TYPE", "M\u00f6gliche Werte sind: json, JSON, text, TEXT. Standardwert ist json im Skriptmodus und text im interaktiven Modus."},
    {"CLIENT_PROP_HELP_SUMMARY", "status() f\u00fchrt Werte aller Clienteigenschaften auf. set_client_property(propertyname,value) und get_client_property(propertyname) k\u00f6nnen verwendet werden, um eine Clienteigenschaft festzulegen und abzurufen."},
    {"REQUEST_TIMEOUT_ERR", "Fehler: Die Verbindung zu OMS ist unterbrochen oder wurde von OMS aktiv unterbrochen (in der Regel auf einen Kommunikationstimeout zur\u00fcckzuf\u00fchren). Weitere Einzelheiten finden Sie in den Logdateien."},
    {"SERVICE_UNAVAILABLE_ERR", "Fehler: OMS kann die Anforderung im Augenblick wegen vor\u00fcbergehender \u00dcberlastung oder Wartung nicht verarbeiten."},
    {"BAD_REQUEST_ERR", "Fehler: Der Service hat die Anforderung abgelehnt. Weitere Einzelheiten finden Sie in den Logdateien."},
        //Compat layer errors
    {"EMCLI_BCK_COMP_FLAG_NOT_SET", "Fehler: Flag \"Abw\u00e4rtskompatibilit\u00e4t aktiviert\" ist nicht gesetzt. 12c-Client wird nicht unterst\u00fctzt"}, 
    {"EMCLI_BCK_COMP_LOCATION_NOT_SET", "Fehler: Eigenschaft des alten JAR-Speicherorts nicht definiert"},
    {"EMCLI_BCK_COMP_LOCATION_NOTREADABLE", "Fehler: Angegebener Speicherort ist kein Verzeichnis, oder die Dateien im alten JAR-Speicherort k\u00f6nnen nicht gelesen werden"},
    {"EMCLI_BCK_COMP_LOCATION_NULLEMPTY", "Fehler: Angegebener Speicherort ist nicht angegeben oder leer. Alten EMCLI-JAR-Speicherort festlegen"},
  };

 /**
  * ListResourceBundle calls this when it first needs a key and builds its own map from the
  * returned pairs. Later getString or getObject calls read that map, so a new message only needs a
  * new two-element row in the table, with a key unique to the table. A row with a null key or a
  * null value makes that map-building step throw.
  */
 public Object[][] getContents() 
    {
       // Returns the shared static array itself, not a copy. Every instance of this bundle sees
       // the same rows, and any change made through the returned reference would change the table
       // for every later caller of this method.
       return contents;
    }

}
