/*
 * Holds the Spanish text for the download page of the Enterprise Manager command line client:
 * headings, requirements, install and multi-OMS setup instructions, and sample commands, each
 * under a string key. ResourceBundle.getBundle chooses this class for a Spanish locale, and keys
 * missing here fall back along the bundle's parent chain. Its table is exposed through
 * getContents, from which ListResourceBundle builds the lookup that callers query by key. It
 * defines the same keys as the German bundle above, so code using one locale can use the other
 * unchanged.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * The _es suffix links this class to the Spanish locale during bundle lookup. Subclassing
 * ListResourceBundle means the JDK handles searching, caching and parent fallback, and this class
 * only supplies its pairs.
 */
public class CLIDownloadMsg_es extends ListResourceBundle
{
    /**
     * Each pair is a String key followed by its Spanish value. Keys must match the other bundles
     * exactly, because a mismatched key is not found and the caller gets another bundle's text
     * instead. The kit names EM CLI Standard and EM CLI with Scripting mode stay in English inside
     * several values. {0} in DOWNLOAD_PREREQ_JAVA and DOWNLOAD_STEPS_JAVA_ENV is a slot for the
     * Java version supplied by the caller. Every DOWNLOAD_SUMMARY fragment ends in a space, so the
     * joined text keeps its word breaks. The accented letters, for example in <dir_raíz_em_cli>,
     * require compiling with the file's real encoding.
     */
    static final Object[][] contents = 
    {
        {"DOWNLOAD_TITLE", "Descargar Interfaz de Línea de Comandos de Enterprise Manager"},
        {"DOWNLOAD_SUMMARY", 
            "La interfaz de línea de comandos de Enterprise Manager (EM CLI) permite a los usuarios acceder a la funcionalidad " +
            "de Enterprise Manager por medio de una interfaz de línea de comandos o scripts. Se puede acceder a ella por medio " +
            "de construcciones de lenguajes de programación clásicos, lo que permite crear tareas y ejecutarlas desde la " +
            "línea de comandos o mediante programación. EM CLI le permite acceder a la funcionalidad de Enterprise Manager Cloud " +
            "Control desde consolas basadas en texto (ventanas de la línea de comandos y shells). EM CLI proporciona dos kits instalables: " +
            "EM CLI Standard y EM CLI with Scripting mode. Ambos se puede instalar en cualquier sistema dentro de la " +
            "red gestionada. "
        },
        {"DOWNLOAD_REQS", "Requisitos"},
        {"DOWNLOAD_PRE_INSTALL", "Antes de instalar EM CLI, necesitará lo siguiente:"},
        {"DOWNLOAD_PREREQ_JAVA", "Oracle (Sun) Java JRE versión {0} o superior"},
        {"DOWNLOAD_PREREQ_JAVA_LINK", "Haga clic aquí para descargar"},
        {"DOWNLOAD_PREREQ_JAVA_IBM", "Nota: se debe descargar por separado Java para sistemas IBM."},
        {"DOWNLOAD_PREREQ_JAVA_VERSION", "Para verificar la versión de java, ejecute \"java -version\" en el directorio JAVA_HOME/bin."},
        {"DOWNLOAD_PREREQ_OS", "Estación de trabajo que ejecute Solaris, Linux, HPUX, Tru64, AIX o Windows con NTFS (instalación de cliente)"},
        {"DOWNLOAD_STEPS", "EM CLI Standard"},
        {"DOWNLOAD_STEPS_EMSH", "EM CLI with Scripting mode"},
        {"DOWNLOAD_STEPS_DOWNLOAD", "Descargar EM CLI Standard"},
        {"DOWNLOAD_STEPS_KIT", "para"},
        {"DOWNLOAD_STEPS_MACHINE", " la estación de trabajo"},
        {"DOWNLOAD_STEPS_JAVA_ENV", "Defina la variable de entorno JAVA_HOME. Debe estar ejecutando la versión de Oracle (Sun) Java JRE {0} o superior. Por ejemplo:"},
        {"DOWNLOAD_STEPS_JAVA_SETENVDESC", "Uso de setenv (plataforma Linux):"},
        {"DOWNLOAD_STEPS_JAVA_SETENV", "setenv JAVA_HOME /usr/local/packages/jre<versión>"},
        {"DOWNLOAD_STEPS_JAVA_WINSETENVDESC", "Uso de set (plataforma Windows):"},
        {"DOWNLOAD_STEPS_JAVA_WINSETENV", "C:\\Users>set JAVA_HOME=\"C:\\Archivos de programas\\Java\\jre<versión>\" "},
        {"DOWNLOAD_STEPS_INSTALL", "Instale el kit EM CLI Standard en cualquier directorio utilizando emclikit.jar. El directorio en el que se instala EM CLI se denomina \"Directorio Raíz de EM CLI\" (o \"Directorio de Cliente de EM CLI\")."},
        {"DOWNLOAD_STEPS_INSTALL_EMSH", "Instale el kit EM CLI with Scripting mode en cualquier directorio utilizando emcliadvancedkit.jar. El directorio en el que se instala EM CLI se denomina \"Directorio Raíz de EM CLI\" (o \"Directorio de Cliente de EM CLI\")."},
        {"DOWNLOAD_STEPS_INSTALL_CMD_DESC", "En la plataforma Linux:"},
        {"DOWNLOAD_STEPS_INSTALL_WINCMD_DESC", "En la plataforma Windows:"},
        {"DOWNLOAD_STEPS_INSTALL_CMD", "$JAVA_HOME/bin/java -jar emclikit.jar -install_dir=<dir_raíz_em_cli>"},
        {"DOWNLOAD_STEPS_INSTALL_WINCMD", "%JAVA_HOME%\\bin\\java -jar emclikit.jar -install_dir=<dir_raíz_em_cli>"},
        {"DOWNLOAD_STEPS_INSTALL_CMD_EMSH", "$JAVA_HOME/bin/java -jar emcliadvancedkit.jar -install_dir=<dir_raíz_em_cli>"},
        {"DOWNLOAD_STEPS_INSTALL_CMD_WINEMSH", "%JAVA_HOME%\\bin\\java -jar emcliadvancedkit.jar -install_dir=<dir_raíz_em_cli>"},
        {"DOWNLOAD_STEPS_SETUP", "Cambie el directorio <dir_raíz_em_cli> en el que está instalado emcli y luego ejecute \"emcli help setup\" para obtener instrucciones acerca de cómo utilizar el verbo \"setup\" para configurar el cliente para un OMS particular."},
        {"DOWNLOAD_STEPS_SETUP_EMSH", "Cambie el directorio <dir_raíz_em_cli> en el que está instalado emcli y, a continuación, ejecute \"emcli help sync\" para obtener instrucciones acerca de cómo utilizar el verbo \"sync\" para configurar el cliente para un OMS particular."},
        {"MULT_CLIENT_SETUP", "El cliente de Enterprise Manager CLI se puede configurar para trabajar con varios OMS realizando varias configuraciones. Por ejemplo"},
        {"MULT_CLIENT_SETUP_EMSH", ""},
        {"MULT_CLIENT_SETUP_STEP1", "Configurar cliente de Enterprise Manager CLI para OMS1 en la ubicación dir1"},
        {"MULT_CLIENT_SETUP_STEP2", "emcli setup -dir=<dir1> -url=<url de OMS1> -user=<nombre de usuario de EM para OMS1>"},
        {"MULT_CLIENT_SETUP_STEP3", "Configurar cliente de Enterprise Manager CLI para OMS2 en la ubicación dir2"},
        {"MULT_CLIENT_SETUP_STEP4", "emcli setup -dir=<dir2> -url=<url de OMS2> -user=<nombre de usuario de EM para OMS2>"},
        {"MULT_CLIENT_SETUP_STEP5", "Defina la variable de entorno EMCLI_STATE_DIR para que apunte al directorio de configuración para OMS1"},
        {"MULT_CLIENT_SETUP_STEP6", "setenv EMCLI_STATE_DIR <dir1>"},
        {"MULT_CLIENT_SETUP_STEP7", "El comando anterior definirá el cliente de Enterprise Manager CLI para trabajar con OMS1"},
        {"MULT_CLIENT_SETUP_STEP8", "Defina la variable de entorno EMCLI_STATE_DIR para que apunte al directorio de configuración para OMS2"},
        {"MULT_CLIENT_SETUP_STEP9", "setenv EMCLI_STATE_DIR <dir2>"},
        {"MULT_CLIENT_SETUP_STEP10", "El comando anterior definirá el cliente de Enterprise Manager CLI para trabajar con OMS2"},
        {"DOWNLOAD_STEPS_TEXT", "Haga clic aquí para descargar el kit EM CLI Standard en la estación de trabajo."},
        {"DOWNLOAD_STEPS_TEXT_EMSH", "Haga clic aquí para descargar el kit EM CLI with Scripting mode en la estación de trabajo."},
        {"DOWNLOAD_EMCLI_KIT", "Descargar Cliente de EM CLI"},
        {"EMCLI_ADVANCED_AS_STANDARD_TEXT", "El comportamiento por defecto de EM CLI with Scripting o del modo Interactivo es que crea su propia sesión, que no es persistente y no almacena ninguna información de sesión de usuario en el disco. Si un usuario tiene configurada la opción EM CLI with Scripting o el modo Interactivo, la nueva sesión utilizará los valores transferidos a sus opciones como autologin o trustall. Si no se ha configurado EM CLI o estas opciones no se han transferido en el verbo \"setup\", se deben definir las propiedades del cliente antes de la ejecución del script o iniciar EM CLI en modo Interactivo."},
        {"EMCLI_DESCRIPTION_TEXT", "Descripción"},
        {"EMCLI_REFERENCE_HEADER", "Referencias"},
        {"EMCLI_REFERENCE_TEXT", "TO-DO"},
        {"EMCLI_SCRIPTING_DEFINITION", "EM CLI with Scripting mode es un kit completo que también incluye funciones de EM CLI Standard. Posee un motor de scripts Jython embebido para crear scripts Jython para automatizar tareas en Enterprise Manager."},
        {"EMCLI_DEPLOY_HEADER", "Pasos de Descarga y Despliegue"},
        {"ADVKIT_README_MSG", "Consulte el archivo readme.txt en el directorio raíz de EM CLI para obtener más información sobre el shell interactivo y el soporte de scripts."},
        {"GETTING_STARTED", "Introducción"},
        {"GS_NOTE_DOCUMENTATION", "Consulte \"Oracle Enterprise Manager Command Line Interface Guide\" para conocer las capacidades de los dos kits y los modos de lanzamiento soportados de estos kits."},        
        {"GS_NOTE_QUESTIONS", "¿Tiene más preguntas?"},
        {"GS_NOTE_EM_FORUM", "Utilice el foro de Oracle Enterprise Manager o "},
        {"GS_NOTE_EM_BLOG", "consulte las publicaciones relacionadas con EM CLI en el blog de Enterprise Manager"}
    };

    /**
     * ListResourceBundle invokes this to fill its lookup. Callers asking for one message use
     * getString with a key, which searches parent bundles and raises MissingResourceException if
     * no bundle holds that key.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy, so each call and each instance sees
        // the same rows.
        return contents;
    }
}
