/*
 * Holds the German text for the download page of the Enterprise Manager command line client. This
 * includes page titles, requirement notes, install and setup steps, and sample shell commands,
 * each stored under a string key. ResourceBundle.getBundle selects this class when asked for its
 * base name with a German locale. A key that is absent here is looked up further along the
 * bundle's parent chain. The static table reaches ListResourceBundle through getContents, and
 * callers then fetch strings by key and fill in any {0} placeholder themselves. The key set
 * matches the Spanish bundle below one for one, so both locales offer the same messages.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle leaves key search, caching and parent fallback to the JDK, so
 * getContents is the only member this class has to supply. The _de suffix on the class name is
 * what binds it to the German locale during bundle lookup, so renaming the class stops German
 * users from getting this text.
 */
public class CLIDownloadMsg_de extends ListResourceBundle
{
    /**
     * Each row is a pair: first the String key the page code asks for, then its German value. A
     * key spelled differently from the other bundles is never found by that caller, who then gets
     * text from further up the parent chain instead. DOWNLOAD_PREREQ_JAVA and
     * DOWNLOAD_STEPS_JAVA_ENV carry a {0} slot for a Java version, so formatting "Version {0}"
     * with 1.8 gives "Version 1.8". Doubled backslashes become single ones at run time, and
     * backslash-quote becomes a literal quote, giving C:\Users>set JAVA_HOME="...". Umlauts appear
     * literally, so the source must be compiled with its real encoding.
     */
    static final Object[][] contents = 
    {
        {"DOWNLOAD_TITLE", "Herunterladen der Enterprise Manager-Befehlszeilenschnittstelle"},
        {"DOWNLOAD_SUMMARY", 
            "Mit der Enterprise Manager Command Line Interface (EM CLI) können Benutzer auf Enterprise Manager-Funktionen über " +
            "eine Befehlszeilenschnittstelle oder Skripte zugreifen. Auf sie kann über klassische Programmiersprachenkonstrukte zugegriffen werden, mit denen Aufgaben über die " +
            "Befehlszeile oder programmgesteuert erstellt und ausgeführt werden können. " +
            "Mit EM CLI können Sie auf Enterprise Manager Cloud Control-Funktionen aus textbasierten Konsolen (Shells und Befehlszeilenfenster) zugreifen. " +
            "EM CLI stellt zwei installierbare Kits bereit - EM CLI-Standard und EM CLI mit Skripting-Modus. Beide können auf jedem System innerhalb Ihres " +
            "verwalteten Netzwerks installiert werden. "             
        },
        {"DOWNLOAD_REQS", "Anforderungen"},
        {"DOWNLOAD_PRE_INSTALL", "Vor der Installation von EM CLI benötigen Sie:"},
        {"DOWNLOAD_PREREQ_JAVA", "Oracle (Sun) Java JRE-Version {0} oder höher"},
        {"DOWNLOAD_PREREQ_JAVA_LINK", "Zum Herunterladen hier klicken"},
        {"DOWNLOAD_PREREQ_JAVA_IBM", "Hinweis: Java für IBM-Systeme muss separat heruntergeladen werden."},
        {"DOWNLOAD_PREREQ_JAVA_VERSION", "Zur Überprüfung der Java-Version führen Sie \"java -version\" aus dem JAVA_HOME/bin-Verzeichnis aus."},
        {"DOWNLOAD_PREREQ_OS", "Workstation unter Solaris, Linux, HPUX, Tru64, AIX, oder Windows mit NTFS (Client-Installation)"},
        {"DOWNLOAD_STEPS", "EM CLI Standard"},
        {"DOWNLOAD_STEPS_EMSH", "EM CLI mit Skripting-Modus"},
        {"DOWNLOAD_STEPS_DOWNLOAD", "EM CLI Standard herunterladen"},
        {"DOWNLOAD_STEPS_KIT", "Kit"},
        {"DOWNLOAD_STEPS_MACHINE", " auf Workstation"},
        {"DOWNLOAD_STEPS_JAVA_ENV", "Legen Sie die JAVA_HOME-Umgebungsvariable fest. Sie müssen Oracle (Sun) Java JRE {0} oder höher ausführen. Beispiel:"},
        {"DOWNLOAD_STEPS_JAVA_SETENVDESC", "Verwendung von setenv (Linux-Plattform):"},
        {"DOWNLOAD_STEPS_JAVA_SETENV", "setenv JAVA_HOME /usr/local/packages/jre<version>"},
        {"DOWNLOAD_STEPS_JAVA_WINSETENVDESC", "Verwendung von set (Windows-Plattform):"},
        {"DOWNLOAD_STEPS_JAVA_WINSETENV", "C:\\Users>set JAVA_HOME=\"C:\\Program Files\\Java\\jre<version>\" "},
        {"DOWNLOAD_STEPS_INSTALL", "Installieren Sie EM CLI-Standardkit mit emclikit.jar in einem beliebigen Verzeichnis. Das Verzeichnis, in dem EM CLI installiert ist, hat die Bezeichnung \"EM CLI Home\" (oder \"EM CLI Client Directory\")."},
        {"DOWNLOAD_STEPS_INSTALL_EMSH", "Installieren Sie EM CLI im Skripting-Modus mit emcliadvancedkit.jar in einem beliebigen Verzeichnis. Das Verzeichnis, in dem EM CLI installiert ist, hat die Bezeichnung \"EM CLI Home\" (oder \"EM CLI Client Directory\")."},
        {"DOWNLOAD_STEPS_INSTALL_CMD_DESC", "Auf Linux-Plattform:"},
        {"DOWNLOAD_STEPS_INSTALL_WINCMD_DESC", "Auf Windows-Plattform:"},
        {"DOWNLOAD_STEPS_INSTALL_CMD", "$JAVA_HOME/bin/java -jar emclikit.jar -install_dir=<em_cli_home_dir>"},
        {"DOWNLOAD_STEPS_INSTALL_WINCMD", "%JAVA_HOME%\\bin\\java -jar emclikit.jar -install_dir=<em_cli_home_dir>"},
        {"DOWNLOAD_STEPS_INSTALL_CMD_EMSH", "$JAVA_HOME/bin/java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>"},
        {"DOWNLOAD_STEPS_INSTALL_CMD_WINEMSH", "%JAVA_HOME%\\bin\\java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>"},
        {"DOWNLOAD_STEPS_SETUP", "Wechseln Sie zu dem Verzeichnis <em_cli_home_dir>, in dem emcli installiert ist, und führen Sie \"emcli help setup\" aus, um Anweisungen zur Verwendung des Verbs \"setup\" zur Konfiguration des Clients für ein bestimmtes OMS zu erhalten."},
        {"DOWNLOAD_STEPS_SETUP_EMSH", "Wechseln Sie zu dem Verzeichnis <em_cli_home_dir>, in dem emcli installiert ist, und führen Sie \"emcli help sync\" aus, um Anweisungen zur Verwendung des Verbs \"sync\" zur Konfiguration des Clients für ein bestimmtes OMS zu erhalten."},        
        {"MULT_CLIENT_SETUP", "Enterprise Manager-CLI-Client kann dann für die Arbeit mit mehreren OMS konfiguriert werden, indem mehrere Setups durchgeführt werden. Beispiel"},
        {"MULT_CLIENT_SETUP_EMSH", ""},
        {"MULT_CLIENT_SETUP_STEP1", "Enterprise Manager-CLI-Client für OMS1 in Verzeichnis dir1 einrichten"},
        {"MULT_CLIENT_SETUP_STEP2", "emcli setup -dir=<dir1> -url=<Url von OMS1> -user=<EM-Benutzername für OMS1>"},
        {"MULT_CLIENT_SETUP_STEP3", "Enterprise Manager-CLI-Client für OMS2 in Verzeichnis dir2 einrichten"},
        {"MULT_CLIENT_SETUP_STEP4", "emcli setup -dir=<dir2> -url=<Url von OMS2> -user=<EM-Benutzername für OMS2>"},
        {"MULT_CLIENT_SETUP_STEP5", "Legen Sie die Umgebungsvariable EMCLI_STATE_DIR so fest, dass sie auf das Setupverzeichnis für OMS1 zeigt"},
        {"MULT_CLIENT_SETUP_STEP6", "setenv EMCLI_STATE_DIR <dir1>"},
        {"MULT_CLIENT_SETUP_STEP7", "Mit dem obigen Befehl wird Enterprise Manager-CLI-Client zur Arbeit mit OMS1 eingerichtet"},
        {"MULT_CLIENT_SETUP_STEP8", "Legen Sie die Umgebungsvariable EMCLI_STATE_DIR so fest, dass sie auf das Setupverzeichnis für OMS2 zeigt"},
        {"MULT_CLIENT_SETUP_STEP9", "setenv EMCLI_STATE_DIR <dir2>"},
        {"MULT_CLIENT_SETUP_STEP10", "Mit dem obigen Befehl wird Enterprise Manager-CLI-Client zur Arbeit mit OMS2 eingerichtet"},
        {"DOWNLOAD_STEPS_TEXT", "Klicken Sie hier, um das \"EM CLI Standard-Kit\" auf Ihre Workstation herunterzuladen."},
        {"DOWNLOAD_STEPS_TEXT_EMSH", "Klicken Sie hier, um das \"EM CLI-Kit mit Skripting-Modus\" auf Ihre Workstation herunterzuladen."},
        {"DOWNLOAD_EMCLI_KIT", "Laden Sie den EM CLI-Client herunter"},
        {"EMCLI_ADVANCED_AS_STANDARD_TEXT", "Standardmäßig erstellt EM CLI im Skripting- oder interaktiven Modus seine eigene Session, die nicht persistent ist und keine Informationen zur Benutzersession auf dem Datenträger speichert. Wenn ein Benutzer EM CLI mit Skripting- oder interaktivem Modus eingerichtet hat, werden die an die zugehörigen Optionen übergebenen Werte, wie \"autologin\" oder \"trustall\", von der neuen Session verwendet. Wenn EM CLI nicht eingerichtet wurde oder diese Optionen nicht im Verb \"setup\" übergeben wurden, müssen Clienteigenschaften festgelegt werden, bevor Skripte ausgeführt werden oder der interaktive EM CLI-Modus gestartet wird."},
        {"EMCLI_DESCRIPTION_TEXT", "Beschreibung"},
        {"EMCLI_REFERENCE_HEADER", "Referenzen"},
        {"EMCLI_REFERENCE_TEXT", "TO-DO"},
        {"EMCLI_SCRIPTING_DEFINITION", "EM CLI mit Skripting-Modus ist ein umfassendes Kit, das auch EM CLI-Standardfunktionen umfasst. Es verfügt über eine eingebettete Jython-Skripting-Engine zum Erstellen von Jython-Skripten zur Automatisierung von Aufgaben in Enterprise Manager."},
        {"EMCLI_DEPLOY_HEADER", "Download- und Deployment-Schritte"},
        {"ADVKIT_README_MSG", "Die readme.txt-Datei im EM CLI Home enthält weitere Informationen zur Unterstützung des interaktiven Shells und Skriptings."},
        {"GETTING_STARTED", "Erste Schritte"},
        {"GS_NOTE_DOCUMENTATION", "Im \"Oracle Enterprise Manager Command Line Interface Guide\" werden die Funktionen der beiden Kits und die unterstützten Startmodi für diese Kits beschrieben."},        
        {"GS_NOTE_QUESTIONS", "Haben Sie weitere Fragen?"},
        {"GS_NOTE_EM_FORUM", "Weitere Informationen finden Sie im Oracle Enterprise Manager-Forum oder "},
        {"GS_NOTE_EM_BLOG", "in den Posts zu EM CLI im Enterprise Manager-Blog"}
    };

    /**
     * ListResourceBundle calls this to build its key-to-value lookup. Callers asking for one
     * message go through getString with a key rather than reading the table directly. An unknown
     * key is searched for in the parent bundles and raises MissingResourceException if none of
     * them has it.
     */
    @Override
    public Object[][] getContents()
    {
        // The same static array is returned on every call, not a copy, so all instances of this
        // bundle share one set of rows.
        return contents;
    }
}
