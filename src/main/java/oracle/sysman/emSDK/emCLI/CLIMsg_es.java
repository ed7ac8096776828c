/*
 * Supplies the Spanish text for the emcli client's messages as a ListResourceBundle. The bundle
 * maps string keys to strings: help summaries and usage pages for verbs such as setup, sync, login
 * and version, prompts, status table headers, and syntax or connection errors keyed by codes like
 * CLI-10014. ResourceBundle.getBundle builds the bundle through the public no-argument
 * constructor. On the first lookup, ListResourceBundle calls getContents once and loads every
 * key/value pair into its lookup map. Later getString or getObject calls read that map, and keys
 * missing here go to any parent bundle that ResourceBundle chains in.
 */
package oracle.sysman.emSDK.emCLI;

import java.util.ListResourceBundle;

/**class for the emcli message subsystem.
 */
public class CLIMsg_es extends ListResourceBundle
{
  /**
   * Each row has exactly two entries: the key first, the message second. ListResourceBundle reads
   * them as pairs, and a null key or value makes it throw NullPointerException when it builds its
   * map. If a key appears more than once, the pair loaded last replaces the earlier one in that
   * map. The strings joined with + are compile-time constants, so each long usage text becomes one
   * String. For example, SETUP_USAGE_1 holds the syntax block and SETUP_USAGE_3 the -dir to
   * -trustall descriptions. Placeholders such as {0} are returned as written. Looking up CLI-10016
   * gives "Error de sintaxis: El argumento -{0} se ha especificado más de una vez" with {0} still
   * in it.
   */
  static final Object[][] contents = {
    {"CONFIGURED",              "Configurado"},
    {"NOT_CONFIGURED",          "No Configurado"},
    {"USAGE",                   "Resumen de comandos:"},
    {"HELP_SINGLE_VERB_STD",    "  Para obtener ayuda para un único verbo, ejecute - " + 
                                "emcli help <verbo> "},
    {"HELP_SINGLE_VERB_INT",    "  Para obtener ayuda para un único verbo, ejecute - " + 
                                "help('<verbo>') "},
    {"BASIC_ADMIN_GROUP",       " Verbos de Administración Básicos"},
    {"NO_USAGE",                "No hay ayuda disponible para  \"{0}\""},
    {"NO_SYSTEM_USAGE",         "No hay ayuda disponible"},
    {"HELP_SUMMARY",            "      -- Obtener ayuda para los verbos de emcli (Sintaxis: ayuda de emcli [nombre_verbo])"},
    {"HELP_USAGE",              "  emcli help [verb_name]\n\n" +
                                "  Descripción:\n" + 
                                "    Mostrar el resumen de la ayuda o la ayuda para verbos de emcli individuales.\n"},
    {"SETUP_SUMMARY",           "     -- Configurar emcli para funcionar con el Servidor de Gestión de EM"}, 
    {"SETUP_USAGE_1",           "  emcli setup\n" +
                                "        -url=\"http[s]://host:puerto/em\"\n" +
                                "        -username=<nombre de usuario de la consola de EM]\n" + 
                                "        [-password=<contraseña del usuario>]\n" + 
                                "        -dir=<directorio de configuración local de emcli>\n" + 
                                "        [-localdirans=yes|no]\n" + 
                                "        [-licans=yes|no]\n" + 
                                "        [-trustall]\n" + 
                                "        [-certans=yes|no]\n" + 
                                "        [-nocertvalidate]\n" +                                 
                                "        [-novalidate]\n" + 
                                "        [-autologin]\n" + 
                                "        [-noautologin]\n" + 
                                "        [-noregister]\n" +
                                "        [-custom_attrib_file=<ruta de acceso de archivo de atributos personalizado>]\n" + 
                                "\n"},
    {"SETUP_USAGE_2",           "  Descripción:\n"         +
                                "    Configurar emcli para que funcione con el EM especificado por el argumento -url.\n\n" +
                                "    Al emitir el comando \"emcli setup\" sin argumentos\n" +
                                "    se mostrarán los detalles de la conexión de OMS actual.\n\n" +
                                "  Opciones:\n" +
                                "    -url\n" +
                                "        URL de EM (OMS).\n" + 
                                "        Los protocolos http y https están soportados\n" + 
                                "        (se recomienda https por motivos de seguridad).\n" + 
                                "    -username\n" + 
                                "        Nombre de usuario de EM que van a utilizar todos los comandos de emcli siguientes\n" + 
                                "        al contactar con el OMS.\n" + 
                                "    -password\n" + 
                                "        Contraseña de usuario de EM.\n" + 
                                "        Si no se especifica esta opción, se le pedirá al usuario\n" + 
                                "        la contraseña de manera interactiva.\n" +
                                "        Proporcionar la contraseña en la línea de comandos no es seguro y\n" +
                                "        se debe evitar.\n" },
    {"SETUP_USAGE_3",           "    -dir\n" +
                                "        Directorio donde se creará un directorio de configuración de\n" + 
                                "        emcli. Este directorio debe estar en un sistema de archivos que esté\n" + 
                                "        montado localmente. Se emitirán una advertencia y una confirmación para\n" + 
                                "        una URL de HTTPS si el directorio no se identifica\n" + 
                                "        heurísticamente como tal (a menos que se especifique -trustall).\n" + 
                                "        El directorio puede ser relativo al directorio de trabajo,\n" + 
                                "        en el que se llama a la configuración, o puede ser absoluto.\n" + 
                                "        Esta opción se define por defecto en el directorio de inicio del usuario.\n" + 
                                "    -localdirans\n" + 
                                "        Indica si el directorio proporcionado en la opción -dir\n" + 
                                "        es un directorio local.\n" + 
                                "        Especificar YES para indicar que el directorio de configuración es local.\n" + 
                                "        Especificar NO para indicar que el directorio de configuración no es local.\n" +
                                "    -licans\n" + 
                                "        Parámetro para indicar si el usuario acepta la licencia.\n" +
                                "        Especificar YES para aceptar la licencia.\n" + 
                                "        Especificar NO para no aceptarla.\n" +
                                "    -trustall\n" + 
                                "        Aceptar automáticamente cualquier certificado de servidor del OMS,\n" + 
                                "        lo que conlleva la disminución de la seguridad.\n" + 
                                "        También indica que el directorio de configuración es local y de confianza.\n" +
                                "        La configuración de este indicador es equivalente a -licans=YES y -localdirans=YES\n" },
    {"SETUP_USAGE_4",           "    -certans\n" +
                                "        Parámetro para indicar si el certificado debe ser de confianza sin\n" + 
                                "        necesidad de preguntar al usuario.\n" +
                                "        Especificar YES para confiar en el certificado.\n" +                                
                                "        Especificar NO para no confiar en el certificado.\n" +    
                                "     -nocertvalidate\n" +
                                "         No validar el nombre de host del certificado de SSL proporcionado por \n" +
                                "         el OMS.\n" +
                                "    -novalidate\n" + 
                                "        No autenticar el nombre de usuario de EM en el OMS.\n" +
                                "        Asume que el nombre de usuario proporcionado es válido.\n" +
                                "    -autologin\n" +
                                "        En este modo, las credenciales se almacenan en la máquina del cliente de emcli.\n" +
                                "        Si la sesión ha caducado al ejecutar un verbo, la conexión se realiza automáticamente\n" +
                                "        y se ejecuta el verbo.\n" +
                                "    -noautologin\n" +
                                "        En este modo, las credenciales no se almacenan en la máquina del cliente de emcli.\n" +
                                "        Si la sesión ha caducado al ejecutar el verbo, el usuario debe ejecutar\n" +
                                "        explícitamente el verbo de login y, a continuación, ejecutar el verbo necesario. (Éste es el modo por defecto.)\n" +
                                "    -noregister\n" +
                                "        No registrar la instancia de emcli.\n" +
                                "    -custom_attrib_file\n" +
                                "        Ruta de acceso del archivo que contiene los valores de atributos personalizados de auditoría.\n" +
                                "        Esta opción es necesaria si se configura OMS\n" +
                                "        para los atributos personalizados de auditoría.\n" +
                                "        El archivo debe contener hasta tres líneas, cada una con\n" +
                                "        la descripción de un atributo personalizado.\n" +
                                "        Cada línea debe tener el formato:\n" +
                                "          <attr-name>#<attr-displayname>#<isMandatory>#<attr-value>\n" +
                                "            -- # es el separador de campo\n" +
                                "            -- attr-name es el nombre del atributo\n" +
                                "            -- attr-displayname es el nombre mostrado del atributo\n" +
                                "            -- isMandatory es 1 si el atributo es obligatorio, de lo contrario es 0\n" +
                                "            -- attr-value es el valor del atributo personalizado\n" + 
                                "         Cuando no se proporciona-custom_attrib_file, se pedirá al usuario \n" +
                                "         que introduzca los valores de los atributos personalizados.\n"
                                },
    {"ARGFILE_SUMMARY",         "    -- Ejecutar verbos de emcli desde un archivo"},
    {"ARGFILE_USAGE",           "  emcli argfile <nombre_archivo>\n" +
                                "    [-delim=<cadena delimitadora utilizada entre dos verbos>] \n\n" +
                                "  Descripción:\n" +        
                                "    Ejecutar el verbo emcli donde el verbo y los argumentos\n" +
                                "    están contenidos en el archivo <nombre_archivo>.\n" +
                                "    Se permiten varias llamadas del verbo emcli en este archiv.\n\n" +
                                "  Opciones:\n" + 
                                "    -delim\n" +
                                "       Cadena utilizada entre dos verbos en el archivo de argumentos.\n" +
                                "       El delimitador por defecto es un carácter de línea nueva.\n" },
    {"ARGFILE_DELIM_INCORRECT_ERR"  ,
                                "Error: Valor delimitador de comando no válido. El valor " +
                                "debe ser un entero positivo."
                                },
    {"STATUS_SUMMARY",          "    -- Mostrar detalles de configuración de emcli"},
    {"STATUS_USAGE",            "  estado de emcli\n\n" +
                                "  Descripción:\n" +
                                "    Muestra los detalles de configuración de emcli.\n\n" + 
                                "    Mostrará si emcli está configurado o no\n" +
                                "    Se mostrará el directorio raíz de instancias de emcli\n" +  
                                "    También se mostrará el directorio raíz de java, la versión, el directorio raíz de emcli y todos los detalles de configuración de emcli si está configurado.\n" 
                                },
    
    {"INVOKE_WS_SUMMARY",       "    -- Llamar al servicio web de EM."},
    {"INVOKE_WS_USAGE",         "  emcli invoke_ws\n" +
                                "        -wsname=<nombre de servicio web>\n" +
                                "        -method=<nombre de método>\n" +
                                "        [-payload=<carga útil>]\n"+
                                "        [-accept=<tipo de aceptación>\n" +
                                "        [-type=tipo respuesta]\n" +
                                "        [-param=parámetros de consulta]\n" +
                                "        [-input_file=<Archivo de entrada para datos de carga útil>]\n\n" +
                                "  Descripción:\n" + 
                                "    Llama al servicio web de EM.\n\n" + 
                                "  Opciones:\n" + 
                                "    -wsname\n" +
                                "        Nombre de servicio web de EM.\n" +
                                "        ej., -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice\n\n" + 
                                "    -method\n" +
                                "        Tipo de método Rest.\n" +
                                "        ej., get/post\n" +  
                                "    -payload\n" + 
                                "        Puede ser la carga útil de entrada de json/xml.\n" +
                                "        También se puede utilizar la etiqueta input_file para obtener estos datos del archivo.\n" + 
                                "    -accept\n" +
                                "        Tipo de carga útil. Son valores estándar de Jersey.\n" +                                 
                                "    -type\n" + 
                                "        Son tipos de respuesta estándar de Jersey.\n" + 
                                "    -param\n" +
                                "        Utilice esta opción para transferir el valor del parámetro Form/Query\n" +   
                                "        p. ej., -param=\"name:tag\" \n" +
                                "        También se puede leer desde el archivo. Para ello, especifique lo siguiente.\n" +
                                "        ej.: -param=\"name:tag\" -input_file=\"tag:file.txt\"\n" + 
                                "             En el ejemplo anterior, el parámetro del nombre se leerá desde el archivo file.txt.\n" +
                                "        Se puede especificar más de un parámetro de la siguiente manera:\n" + 
                                "        ej., -param=\"name:value\" -param=\"zip:12345\"\n\n" +
                                "    -input_file\n" + 
                                "        Utilice esta opción para transferir el valor del parámetro o la carga útil desde el archivo\n\n" + 
                                "  Ejemplos:\n" +
                                "     p. ej., emcli invoke_ws -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice -method=get -param=\"name:Administrators\"\n" +
                                "          Llama al recurso de lista y obtiene todos los administradores\n" +
                                "     p. ej., emcli invoke_ws -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice -method=get -param=\"name:tag\" -input_file=\"tag:file.txt\" \n" + 
                                "          Llama al recurso de lista y obtiene todos los administradores. El parámetro \"name\" se lee desde el archivo file.txt.\n\n"
                                },    
    {"SYNC_SUMMARY",            "      -- Sincronizar con el Servidor de Gestión de EM (OMS)"},
    {"SYNC_USAGE",              "  emcli sync\n\n" +
                                "  Descripción:\n" +
                                "    Sincronizar el cliente de emcli con el OMS.\n\n" +
                                "    Después de la sincronización, todos los verbos y la ayuda en pantalla\n" +
                                "    asociada disponibles para ese OMS estarán disponibles en el cliente de emcli.\n" +
                                "    La sincronización se realiza automáticamente durante una llamada a una configuración.\n"
                                },
    {"SYNC_USAGE_ADVANCED",     "  emcli sync\n" +
                                "\t [-url=\"http[s]://host:puerto/em\"]\n" +
                                "\t [-username=<nombre_usuario_EM>]\n" +
                                "\t [-password=<contraseña_usuario_EM>]\n" +
                                "\t [-trustall]\n" +
                                "\t [-novalidate]\n\n" + 
                                "  Descripción:\n" +
                                "    Sincroniza el cliente de emcli con el OMS.\n\n" +
                                "    La sincronización actualiza los verbos con los últimos disponibles en el OMS\n" +
                                "    La sincronización se produce automáticamente durante una llamada a una configuración.\n\n" +
                                "    Hay dos formas de realizar una sincronización:\n" +
                                "     1. Sin ningún argumento\n" +
                                "       La sincronización solo se realizará correctamente si ya se ha configurado emcli\n" +
                                "       mediante el verbo \"emcli setup\".\n" +
                                "       La sincronización se conectará al mismo OMS en el que se han\n" +
                                "       configurado y descargado los últimos jar.\n" +
                                "     2. Con argumentos\n\n" + 
                                "  Argumentos:\n" +
                                "    -url\n" +
                                "        URL de EM (OMS).\n" +
                                "        Se soportan los protocolos http y https\n" +
                                "        (https es el recomendado por motivos de seguridad).\n" +
                                "    -username\n" +
                                "        Nombre de usuario de EM que utilizarán todos los comandos de emcli posteriores\n" +
                                "        al ponerse en contacto con el OMS.\n" +
                                "    -password\n" +
                                "        Contraseña del usuario de EM.\n" +
                                "        Si no se especifica esta opción, se pedirá la contraseña al usuario\n" +
                                "        de manera interactiva.\n" +
                                "        No es seguro proporcionar una contraseña en la línea de comandos y\n" +
                                "        se debe evitar hacerlo.\n" + 
                                "    -trustall\n" + 
                                "        Acepta automáticamente cualquier certificado de servidor de OMS,\n" +
                                "        lo que reduce la seguridad.\n" + 
                                "        También indica que el directorio de configuración es local y de confianza.\n" +
                                "        Transfiere la opción -trustall o define la variable de entorno\n" +
                                "        EMCLI_CERT_LOC que tiene un archivo de almacén de claves de certificado. Si\n" +
                                "        el archivo no existe, el sistema almacenará el certificado en esta ubicación.\n" +
                                "     -novalidate\n" +
                                "        No autenticar el nombre de usuario de EM en OMS.\n" +
                                "        Se asume que el nombre de usuario proporcionado es válido.\n\n" +                                
                                "  Ejemplos:\n" +
                                "    emcli sync\n"+
                                "   Sincronizar el cliente de emcli con el OMS\n" +
                                "    emcli sync\n " +
                                "\t   -url=\"https://host.example.com:5416/em\"\n" +
                                "\t   -username=john_doe\n" +
                                "\t   -trustall\n" +
                                "\t   -novalidate\n" +
                                "   Sincroniza el cliente de emcli con el OMS conectándose como el usuario john_doe de EM.\n" +
                                "   Se solicitará la contraseña al usuario de forma interactiva\n"
                                },
    {"VERSION_SUMMARY",         "   -- Mostrar versiones de verbo de emcli o la versión de cliente de emcli"},
    {"VERSION_USAGE_1",         "  emcli version\n" +
                                "    [-verb_name=<nombre_filtro_verbo> | -since_version=<filtro_versión_desde>]\n" +
                                "    [-exact_match]\n" +
                                "    [-noheader]\n" +
                                "    [-script | -format=\n" +
                                "                       [name:<pretty|script|csv>];\n" +
                                "                       [column_separator:\"cadena_separador_columna\"];\n" +
                                "                       [row_separator:\"cadena_separador_fila\"];\n" +
                                "    ]\n\n" +
                                "  Descripción:\n" +
                                "    Muestra las versiones de verbo de emcli o la versión de cliente de emcli.\n\n" +
                                "    Aparece la versión de cliente de emcli\n" +
                                "    cuando no se especifica la opción -verb_name o since_version.\n\n" +
                                "    Cuando se especifica la opción -verb_name,\n" +
                                "    una tabla de salida muestra la versión para cada verbo\n" +
                                "    cuyo nombre coincide con el filtro de selección <filtro_nombre_verbo>.\n\n" +
                                "    Cuando se especifica la opción -since_version,\n" +
                                "    una tabla de salida muestra todos los verbos para cada versión\n" +
                                "    cuya versión coincide con <filtro_opción_desde>.\n\n" +
                                "    Las opciones -verb_name y -since_version no se pueden utilizar al mismo tiempo.\n\n" +
                                "    Los filtros de verbo utilizan la coincidencia de patrón de expresiones regulares, a no ser\n" + 
                                "    que se especifique -exact_match. Un filtro de longitud cero coincide con todo.\n" +
                                "    Nota csh de Unix: utilice comillas simples para los valores de filtro que contengan '$'.\n\n" },
    {"VERSION_USAGE_2",         "  Opciones:\n" +
                                "    -verb_name\n" +
                                "        Filtro de nombre de verbo. Selecciona los nombres de verbo de emcli coincidentes.\n"         +
                                "        Esta opción no se puede utilizar con la opción \"since_version\"\n" +
                                "    -since_version\n" +
                                "        Filtro a partir de la versión. Selecciona los nombres de verbo de emcli que coinciden con la versión.\n"           +                           
                                "        Esta opción no se puede utilizar con la opción \"verb_name\"\n" +                                
                                "    -exact_match\n" +
                                "        Utiliza la coincidencia exacta para los filtros.\n" },
    {"VERSION_USAGE_3",         "    -noheader\n" +
                                "        Mostrar información tabular sin cabeceras de columna.\n" +
                                "    -script\n" +
                                "        Esta opción es equivalente a -format=\"name:script\".\n" +
                                "    -format\n" +
                                "        Especificación de formato (el valor por defecto es -format=\"name:pretty\").\n" +
                                "        -format=\"name:pretty\" imprime la tabla de salida\n" +
                                "            en un formato legible no destinado a ser analizado por archivos de comandos.\n" +
                                "        -format=\"name:script\" define el separador de columnas por defecto\n" +
                                "            en una tabulación y el separador de filas por defecto en una nueva línea.\n" +
                                "            Se pueden especificar las cadenas del separador de columnas y filas\n" +
                                "            para cambiar estos valores por defecto.\n" +
                                "        -format=\"name:csv\" define el separador de columnas en una coma\n" +
                                "            y el separador de filas en una nueva línea.\n\n" +
                                "  Columnas de salida (cuando se especifica -verb_name):\n" +
                                "      Verbo, Versión\n\n" },
    {"VERSION_USAGE_4",         "  Ejemplos:\n\n" +
                                "    # mostrar la versión de cliente de emcli\n" +
                                "    #\n" +
                                "    emcli version\n\n" +
                                "    # mostrar la versión para todos los verbos\n" +
                                "    #\n" +
                                "    emcli version -verb_name=\n\n" +
                                "    # mostrar la versión para todos los verbos\n" +
                                "    # -- igual que en el ejemplo anterior,\n" +
                                "    #    pero usando una abreviatura para el nombre de opción\n" +
                                "    #\n" +
                                "    emcli version -v=\n\n" +
                                "    # mostrar la versión para todos los verbos\n" +
                                "    # cuyo nombre coincida exactamente con la cadena \"sync\"\n" +
                                "    #\n" +
                                "    emcli version -verb_name=sync -exact_match\n\n" +
                                "    # mostrar la versión para todos los verbos\n" +
                                "    # cuyo nombre contenga la subcadena \"og\"\n" +
                                "    # -- este comando equivale a: emcli version -v=\"^.*og.*$\"\n" +
                                "    #\n" +
                                "    emcli version -v=og\n\n" +
                                "    # mostrar la versión para todos los verbos\n" +
                                "    # cuyo nombre empiece por \"log\"\n" +
                                "    #\n" +
                                "    emcli version -verb_name=\"^log\"\n\n" +
                                "    # mostrar la versión para todos los verbos\n" +
                                "    # cuyo nombre empiece por \"in\"\n" +
                                "    #\n" +
                                "    emcli version -verb_name=\"in$\"\n\n" +                                
                                "    # mostrar la versión para todos los verbos\n" +
                                "    # cuyo nombre contenga una coincidencia de subcadena \"elp\"\n" +
                                "    # o\n" +
                                "    # cuyo nombre empiece por \"ver\" o \"lo\", contenga \"i\" y termine en \"n\"\n" +
                                "    #\n" +
                                "    emcli version -verb_name=\"elp|^(ver|lo).*i.*n$\"\n\n" +
                                "    # mostrar la versión para todos los verbos\n" +
                                "    # cuyo nombre coincida exactamente con la cadena \"setup\"\n" +
                                "    # -- también se puede usar la opción -exact_match \n" +
                                "    #\n" +
                                "    emcli version -verb_name=\"^setup$\"\n\n" +
                                "    # mostrar todos los verbos para las versiones \"11.2\"\n" +
                                "    #\n" +
                                "    emcli version -since_version=\"11.2\"\n\n" },
    {"CUSTOM_ATTR_FILE_ERR",    "Error: Archivo de atributo personalizado no válido"},
    {"CUSTOM_ATTR_ARG_ERR",     "Error: No se ha especificado el archivo de atributo personalizado o se ha excedido el número máximo de atributos personalizados"},
    {"CUSTOM_AUDIT_MAND_ATTRIB_PROMPT",
                                "Introduzca el valor de atributo de auditoría personalizado \"{0}\" (obligatorio)"},
    {"CUSTOM_AUDIT_OPT_ATTRIB_PROMPT",
                                "Introduzca el valor de atributo de auditoría personalizado \"{0}\" (opcional)"},
    {"AUTOLOGIN_WARNING",       "ADVERTENCIA: La configuración se está ejecutando en modo de conexión automática. Las credenciales se almacenarán en los archivos de configuración."},

    {"FWK_MISMATCH_ERR",        "Error: No se puede continuar. Actualizar el cliente de emcli."},
    {"FWK_MISMATCH_WARNING",    "ADVERTENCIA: El cliente es más reciente que el OMS"},
    {"VERB_MISMATCH_WARNING",   "ADVERTENCIA: La versión del verbo del OMS es diferente a la del cliente. Ejecute \"emcli sync \" para sincronizar las versiones."},
    {"VERB_MISMATCH_WARNING_10204", "ADVERTENCIA: La versión del verbo del OMS es diferente a la del cliente. Debe actualizar el cliente."},
    {"WARNING_DEPRECATED_OPTIONS_IN_SETUPVERB", "ADVERTENCIA: está utilizando opciones en desuso. Se eliminarán en una versión futura. Utilice emcli help para obtener más información."},
    {"BROWSER_LOGOUT_ERR",      "Error: Ya está desconectado."},
    {"BROWSER_LOGIN_ERR",       "Error: La sesión ha vencido. Ejecute la conexión de emcli para establecer una sesión."},
    {"BROWSER_UNKNOWN_ERR",     "Error: se ha producido un error desconocido. Consulte los logs de emcli para obtener más información."},
    {"SETUP_SUCCESS",           "Configuración correcta de emcli."},
    {"BROWSER_FORBIDDEN_ERR",   "Error: acceso prohibido. Compruebe la configuración de OMS y vuelva a intentarlo."},
    {"NO_VALIDATE_WARN_MSG",    "\nAdvertencia: al usar \"-novalidate\" se asume que se ha proporcionado el nombre de usuario y la URL de Enterprise Manager correcta. Esta acción no autentica en Oracle Management Server y un nombre de usuario, contraseña o URL incorrectos pueden producir fallos en los siguientes comandos de emcli.\n"},
    {"CLI-10014",               "Error de sintaxis: Argumento -{0} no reconocido"},
    {"CLI-10015",               "Error de sintaxis: El argumento ambiguo -{0} coincide con el inicio de cada uno de estos nombres de argumento: {1}"},
    {"CLI-10016",               "Error de sintaxis: El argumento -{0} se ha especificado más de una vez"},
    {"CLI-10017",               "Error de sintaxis: El argumento -{0} no se puede especificar con un valor"},
    {"CLI-10018",               "Error de sintaxis: El argumento -{0} se debe especificar con un valor"},
    {"CLI-10019",               "Error de sintaxis: El argumento -{0} se ha definido en un valor no entero"},
    {"CLI-10020",               "Error de sintaxis: Falta el argumento necesario -{0}"},
    {"CLI-10021",               "Error de sintaxis: Demasiados argumentos de posición"},
    {"CLI-10022",               "Error de sintaxis: Pocos argumentos de posición"},
    {"CLI-10023",               "Error de sintaxis: Valor no válido para el parámetro \"{0}\": \"{1}\""},
    {"CLI-10091",               "Error de sintaxis: Valor no válido para el parámetro \"{0}\": \"{1}\". Motivo: {2}."},
    {"CLI-10092",               "Error de sintaxis: valor no válido para el parámetro\"{0}\". Motivo: {1}."},
    {"CLI-20044",               "Error de sintaxis: Valor demasiado largo: \"{0}\""},
    {"CLI-10215",               "Error de sintaxis: Contraseña demasiado larga"},
    {"INVALID_VALUE_FOR_SECURED_ARGUMENT",      "{0}"},
    {"SYNTAX_CHECK_USER_PWD_ERR",               "Error de sintaxis: La contraseña no es válida. No puede contener los caracteres \" ' $ > < * ? \\ | ~ y debe tener una longitud de 30 caracteres como máximo."},
    {"CLI-10208",               "Error de sintaxis: El nombre de usuario es demasiado largo: \"{0}\""},
    {"SYNTAX_CHECK_USERNAME_ERR",               "Error de sintaxis: El nombre de usuario \"{0}\" no es válido. Debe empezar por un carácter alfabético, contener sólo caracteres alfanuméricos, caracteres de subrayado (\"_\") o puntos (\".\") y tener una longitud de {1} caracteres como máximo."},
    {"CLI-10217",               "Error de sintaxis: El nombre de rol \"{0}\" no es válido. Debe empezar por un carácter alfabético, contener sólo caracteres alfanuméricos, caracteres de subrayado (\"_\") o puntos (\".\") y tener una longitud de {1} caracteres como máximo."},
    {"CLI-10209",               "Error de sintaxis: El nombre del privilegio es demasiado largo: \"{0}\""},
    {"CLI-10210",               "Error de sintaxis: El nombre de rol es demasiado largo: \"{0}\""},
    {"CLI-10216",               "Error de sintaxis: El nombre de la descripción es demasiado largo: \"{0}\""},
    {"CLI-10211",               "Error de sintaxis: El correo electrónico es demasiado largo: \"{0}\""},
    {"CLI-10212",               "Error de sintaxis: El valor del parámetro de trabajo es demasiado largo: \"{0}\""},
    {"CLI-10213",               "Error de sintaxis: El nombre del parámetro de trabajo es demasiado largo: \"{0}\""},
    {"CLI-10214",               "Error de sintaxis: El nombre del trabajo es demasiado largo: \"{0}\""},
    {"CLI-20045",               "Error: El valor del argumento es demasiado largo"},
    {"CLI-20046",               "Error: Uno de los valores es demasiado largo"},
    {"CLI-10200",               "Error de sintaxis: El nombre del destino es demasiado largo: \"{0}\""},
    {"CLI-10201",               "Error de sintaxis: El tipo de objetivo es demasiado largo: \"{0}\""},
    {"CLI-10202",               "Error de sintaxis: El nombre de la propiedad de destino es demasiado largo: \"{0}\""},
    {"CLI-10203",               "Error de sintaxis: El valor de la propiedad de destino es demasiado largo: \"{0}\""},
    {"CLI-10204",               "Error de sintaxis: El nombre de la propiedad de la credencial es demasiado largo: \"{0}\""},
    {"CLI-10205",               "Error de sintaxis: El valor de la propiedad de la credencial es demasiado largo para el nombre: \"{0}\""},
    {"CLI-10206",               "Error de sintaxis: El nombre de grupo es demasiado largo: \"{0}\""},
    {"CLI-10207",               "Error de sintaxis: El nombre mostrado de destino es demasiado largo: \"{0}\""},
    {"CLI-10024",               "Error de sintaxis: Demasiados argumentos de nombre de trabajo"},
    {"CLI-10025",               "Error de sintaxis: Pocos argumentos de nombre de trabajo"},
    {"CLI-10026",               "Error de sintaxis: Los identificadores de estado especificados no son válidos"},
    {"CLI-10027",               "Error de sintaxis: Los identificadores de estado deben ser enteros"},
    {"CLI-10028",               "Error de sintaxis: Modo de monitor especificado no válido"},
    {"CLI-10223",               "Error de sintaxis: se ha especificado una acción no válida"},
    {"CLI-10224",               "Error de sintaxis: no se ha especificado un agente de amigo u origen"},
    {"CLI-10225",               "Error de sintaxis: no se ha especificado un agente de amigo"},
    {"CLI-10226",               "Error de sintaxis: se debe especificar la opción 'to_be_monitored' o 'to_monitor'"},
    {"CLI-10227",               "Error de sintaxis: se debe especificar la opción 'from_monitoring' o 'from_being_monitored'"},
    {"CLI-10084",               "Error de sintaxis: No se pueden agregar destinos de host desde el EM CLI. Para agregar un destino de host, instale el Oracle Management Agent en la computadora principal que desea gestionar. Cuando Oracle Management Agent empiece a comunicarse con Oracle Management Service, el host aparecerá en la lista de destinos."},    
    {"CLI-10029",               "Error de sintaxis: Rol no especificado en las credenciales"},
    {"CLI-10030",               "Error de sintaxis: El rol debe ser: Normal o SYSDBA"},
    {"CLI-10031",               "Error de sintaxis: Se debe especificar el nombre de usuario en las credenciales"},
    {"CLI-10032",               "Error de sintaxis: El nombre de usuario no es válido para el rol. Si el rol es Normal, el nombre de usuario debe ser sys. De lo contrario, el rol debe ser SYSDBA y el nombre de usuario puede ser cualquier SYSDBA."},
    {"DUPLICATE_VALUE_ERR",     "Error de sintaxis: La lista de valores \"{0}\" especificada por el parámetro \"{1}\" contiene un elemento duplicado"},
    {"CLI-20048",               "Error: Parámetro especificado incorrectamente \"{0}\""},
    {"INVALID_JOB_PARAM_ERR",   "Error: El parámetro de trabajo \"{0}\" no es válido"},
    {"CLI-20117",   "Error: Uno o más parámetros no son válidos"},
    {"CLI-20049",               "Error: Parámetros no válidos en la información de seguridad"},
    {"PARAM_NOT_NVPAIR_ERR",    "\"{0}\" no es un par nombre/valor"},
    {"PARAM_EMPTY_LIST_ERR",    "La lista de parámetros está vacía"},
    {"PARAM_EMPTY_ERR",         "Contiene un parámetro vacío: {0}"},
    {"PARAM_INVALID_START_ERR", "Los parámetros no pueden empezar por un delimitador: {0}"},
    {"CLI-10034",               "Error de sintaxis: El argumento -schedule contiene un nombre clave no reconocido \"{0}\""},
    {"CLI-10035",               "Error de sintaxis: El argumento -schedule contiene un nombre clave ambiguo \"{0}\""},
    {"CLI-10036",               "Error de sintaxis: El argumento -schedule para el nombre clave \"{0}\" debe estar en el formato \"{1}\""},
    {"CLI-10037",               "Error de sintaxis: El valor \"start_time\" del argumento -schedule debe estar en el formato \"aaaa-MM-dd HH:mm\"; por ejemplo: 2003-09-25 18:34"},
    {"CLI-10038",               "Error de sintaxis: El valor \"end_time\" del argumento -schedule debe estar en el formato \"aaaa-MM-dd HH:mm\"; por ejemplo: 2003-09-25 18:34"},
    {"CLI-10039",               "Error de sintaxis: El valor \"months\" del argumento -schedule tiene un elemento que no es un número"},
    {"CLI-10040",               "Error de sintaxis: El valor \"days\" del argumento -schedule tiene un elemento que no es un número"},
    {"CLI-10041",               "Error de sintaxis: El valor \"days\" del argumento -schedule debe contener enteros en el rango de 1 (Domingo) a 7 (Sábado) cuando la frecuencia es semanal"},
    {"CLI-10042",               "Error de sintaxis: El valor \"days\" del argumento -schedule debe contener enteros en el rango de 1 a 31 (o -1) cuando la frecuencia es mensual"},
    {"CLI-10043",               "Error de sintaxis: El número de elementos del valor \"days\" del argumento -schedule debe ser igual al número de elementos en el valor \"months\" cuando la frecuencia es anual"},
    {"CLI-10044",               "Error de sintaxis: El valor \"days\" del argumento -schedule debe contener enteros en el rango de 1 a 31 (o -1) cuando la frecuencia es anual"},
    {"CLI-10045",               "Error de sintaxis: El valor \"months\" del argumento -schedule debe contener enteros en el rango de 1 a 12 cuando la frecuencia es anual"},
    {"CLI-10046",               "Error de sintaxis: El valor \"frequency\" del argumento -schedule debe coincidir con una de estas cadenas: \"{0}\""},
    {"CLI-10047",               "Error de sintaxis: El valor \"repeat\" del argumento -schedule no es un entero positivo seguido del carácter de unidad"},
    {"CLI-10048",               "Error de sintaxis: El valor \"repeat\" del argumento -schedule no termina en un carácter igual a 'm', 'h', ... (consulte la ayuda de comandos para ver todas las posibilidades)"},
    {"CLI-10049",
                                "Error de sintaxis: El valor \"repeat\" del argumento -schedule no es un entero positivo seguido del carácter de unidad"},
    {"CLI-10050",               "Error de sintaxis: La hora de inicio del argumento -schedule es posterior a la hora de finalización"},
    {"CLI-20129",               "Error de sintaxis: La hora de inicio de la planificación es posterior a la hora de finalización"},
    {"CLI-10051",               "Error de sintaxis: El valor \"duration\" del argumento -schedule debe ser un entero positivo cuando la frecuencia no sea \"once\""},
    {"CLI-10052",               "Error de sintaxis: El valor \"duration\" del argumento -schedule debe ser un entero positivo o -1 cuando la frecuencia sea \"once\""},
    {"CLI-10053",               "Error de sintaxis: Se deben especificar los valores \"duration\" o \"end_time\" del argumento -schedule cuando la frecuencia sea \"once\""},
    {"CLI-10054",
                                "Error de sintaxis: El valor \"tzinfo\" del argumento -schedule debe coincidir con una de estas cadenas: \"{0}\""},
    {"CLI-10055",               "Error de sintaxis: El valor \"tzoffset\" del argumento -schedule debe estar entre -12:59 y +13:00 cuando \"tzinfo\" esté definido en \"specified\""},
    {"CLI-10055_DB11",          "Error de sintaxis: El valor \"tzoffset\" del argumento -schedule debe estar entre -12:59 y +14:00 cuando \"tzinfo\" esté definido en \"specified\""},
    {"CLI-10056",               "Error de sintaxis: El valor \"tzoffset\" del argumento -schedule no se debe especificar cuando \"tzinfo\" se especifique como zona horaria del repositorio"},
    {"CLI-10057",
                                "Error de sintaxis: El valor \"tzoffset\" del argumento -schedule se debe especificar cuando \"tzinfo\" no sea la zona horaria del repositorio"},
    {"CLI-10058",               "Error de sintaxis: El valor \"tzinfo\" del argumento -schedule se debe especificar como \"target\" o \"specified\" cuando \"tzoffset\" esté definido"},
    {"CLI-10059",               "Error de sintaxis: El valor \"tzoffset\" del argumento -schedule debe ser un entero positivo cuando \"tzinfo\" esté definido en \"target\" (puesto que el primer destino está en el índice 1)"},
    {"CLI-10060",               "Error de sintaxis: El valor \"tzoffset\" del argumento -schedule debe ser un entero positivo cuando \"tzinfo\" esté definido en \"target\" y se corresponda con un índice válido en la lista de destinos"},
    
    {"CLI-10085",               "Error de sintaxis: El valor \"tzoffset\" del argumento -schedule debe ser un entero positivo cuando \"tzinfo\" esté definido \"tzinfo\" esté definido en \"target\""},
    {"CLI-10061",               "Error de sintaxis: El destino \"{0}\" (en el índice \"{1}\") no existe"},
    {"CLI-10062",               "Error de sintaxis: Uno o más de los siguientes parámetros de planificación no son válidos (no están definidos): {0}"},
    {"CLI-20116",               "Error: La planificación especificada no es válida"},
    {"CLI-10063",               "Error de sintaxis: Uno o más de los siguientes parámetros de planificación no son relevantes: {0}"},
    {"CLI-10006",               "Error de sintaxis: \"end_time\" no está permitido, puesto que se ha especificado \"duration\""},
    {"CLI-10007",
                                "Error de sintaxis: Los valores \"repeat\", \"days\" y \"months\" de los argumentos -schedule no están permitidos cuando la frecuencia sea \"once\""},
    {"CLI-10008",
                                "Error de sintaxis: Los valores \"days\" y \"months\" de los argumentos -schedule no están permitidos cuando la frecuencia sea \"interval\""},
    {"CLI-10009",
                                "Error de sintaxis: El valor \"repeat\" del argumento -schedule es necesario cuando la frecuencia sea \"interval\""},
    {"CLI-10010",
                                "Error de sintaxis: Los valores \"repeat\" y \"months\" de los argumentos -schedule no están permitidos cuando la frecuencia sea \"weekly\" o \"monthly\""},
    {"CLI-10011",
                                "Error de sintaxis: El valor \"days\" del argumento -schedule es necesario cuando la frecuencia sea \"weekly\" o \"monthly\""},
    {"CLI-10012",
                                "Error de sintaxis: El valor \"repeat\" del argumento -schedule no está permitido cuando la frecuencia sea \"yearly\""},
    {"CLI-10013",
                                "Error de sintaxis: Los valores \"days\" y \"months\" de los argumentos -schedule son necesarios cuando la frecuencia sea \"yearly\""},
    {"CLI-10064",
                                "Error de sintaxis: El argumento -format contiene un nombre de clave no reconocido \"{0}\""},
    {"CLI-10065",               "Error de sintaxis: El argumento -format contiene un nombre de clave ambiguo \"{0}\""},
    {"CLI-10066",               "Error de sintaxis: Falta la clave necesaria \"{0}\" del argumento -format"},
    {"CLI-10067",               "Error de sintaxis: El argumento -format no se puede especificar cuando se especifique -script"},
    {"CLI-10068",
                                "Error de sintaxis: El valor \"{0}\" del argumento -format debe coincidir con una de estas cadenas: \"{1}\""},
    {"CLI-10069",               "Error de sintaxis: \"{0}\" y \"{1}\" de los argumentos -format sólo se pueden especificar cuando el valor \"{2}\" sea \"{3}\""},
    {"CLI-21087",               "Error: La conexión al OMS está interrumpida o se ha interrumpido activamente por el OMS (normalmente debido a un timeout de comunicación). Consulte los archivos log para obtener más información "},
    {"CLI-20058",               "Error: No se ha podido establecer la conexión con el OMS actual. Compruebe los archivos log para obtener más información. "},
    {"CLI-20070",
                                "Error: No se ha podido establecer la conexión con el OMS actual. Vuelva a intentar realizarlo con el puerto o el nombre de host correcto. Si se vuelve a producir el fallo, aumente el valor de EMCLI_LOG_LEVEL a FINE para realizar la depuración."},
    {"CLI-20059",
                                "Error: Se ha excedido el tamaño máximo total del archivo de entrada ({0})"},
    {"CLI-20060",               "Error: El archivo {0} no existe"},
    {"CLI-10071",               "Error de sintaxis: No se puede leer del archivo: {0}"},
    {"CLI-20122",               "Error: se ha producido un problema al leer el archivo. \"{0}\" \nAcción: verifique los permisos del archivo o si el archivo se puede leer. "},
    {"CLI-20109",               "Error: fallo de conexión. Vuelva a intentarlo con el nombre de host, puerto o nombre de usuario/contraseña correctos, compruebe los archivos log para obtener más información."},
    {"CLI-20114",               "Error: Fallo de conexión. Vuelva a intentarlo con el nombre de host, puerto o nombre de usuario/contraseña correctos. Si se vuelve a producir el fallo, aumente el valor de EMCLI_LOG_LEVEL a FINE para la depuración."},
    {"LOGIN_ERR_INSUFFICIENT_PRIV",               "Error: Fallo de conexión. El usuario \"{0}\" no dispone de privilegios para conectarse a través de emcli."},
    {"CLI-20110",               "Error: Fallo de una operación de base de datos. Puede que el repositorio de Enterprise Manager esté caído."},
    {"CLI-20112",               "Error: Sólo están soportados los sistemas de archivos de tipo NTFS."},
    {"CLI-20113",
                                "Error: el directorio de configuración especificado \"{0}\" no existe, no es un directorio o no es accesible.\nResuelva el problema y ejecute la configuración."},
    {"CLI-20138",               "Error: el directorio de jars de verbos \"{0}\" no existe, no es un directorio o no es accesible.\nResuelva el problema y ejecute la configuración."},
    {"CLI-20120",
                                "Error: Falta alguna configuración necesaria, no se puede acceder a ella, es corrupta o insegura (los permisos de acceso son demasiado liberales).\nResuelva el problema y ejecute la configuración."},
    {"CLI-20001",
                                "Error interno: El sistema EM CLI ha encontrado un error interno. Se han agregado detalles a los archivos log de EM CLI."},
    {"INTERNAL_OMS_ERR",        "Error interno: el sistema de EM CLI ha encontrado un error interno. Se han agregado detalles a los archivos log de OMS."},
    {"CLI_MISSING_RESOURCE_ERR", "Error: se ha notificado este error al generar la ayuda del verbo \"{0}\". Se han agregado detalles a los archivos log de OMS."},
    {"CLI-20002",              "Error: El nombre de comando \"{0}\" no es un comando reconocido.\nEjecute el comando \"help\" para obtener una lista de comandos reconocidos.\nTambién debe ejecutar el comando \"sync\" para sincronizarlo con el OMS actual."},
    {"CLI-20003", "Error: El comando \"{0}\" se ha identificado como un comando que se ejecuta en el OMS actual. Sin embargo, el comando no está instalado en ese OMS.\nVerifique que el comando está correctamente instalado en el OMS y ejecute el comando \"sync\" para sincronizarlo con el OMS actual."},
    {"SYNCHRONIZE_SUCCESS",     "Sincronizado correctamente"},    
    {"LOGOUT_SUCCESS",          "Desconexión correcta."},
    {"LOGOUT_SUMMARY",          "    -- Desconectar del Servidor de Gestión de EM"},
    {"LOGOUT_USAGE",            "  emcli logout\n\n" +
                                "  Descripción:\n" +
                                "    Desconectar el cliente de emcli del Servidor de Gestión de EM (OMS).\n\n" +
                                "     Después de la desconexión, se destruye la sesión existente entre el cliente de emcli\n" +
                                "     y el OMS.\n" +
                                "    Ejecutar \"login\" de emcli para establecer una nueva sesión con el OMS.\n"},    
    {"LOGIN_SUMMARY",           "     -- Conectar al Servidor de Gestión de EM (OMS)"},
    {"LOGIN_USAGE",             "  emcli login\n" +
                                "    -username=<nombre de usuario de la consola de EM>\n" +
                                "    [-password=<contraseña de la consola de EM>]\n" +
                                "    [-force]\n\n" +
                                "  Descripción:\n" +
                                "    Conectarse a EM con las credenciales proporcionadas y configurar una sesión con el OMS.\n\n" +
                                "  Opciones:\n" +
                                "    -username\n" +
                                "        Nombre de usuario de EM que van a utilizar todos los comandos de emcli siguientes\n" +
                                "        al contactar con el OMS.\n" +
                                "    -password\n" +
                                "        Contraseña de usuario de EM.\n" +
                                "        Si no se especifica esta opción, se le pedirá al usuario\n" +
                                "        la contraseña de manera interactiva.\n" +
                                "    -force\n" +
                                "        Ejecutar una conexión aunque haya una conexión existente.\n" +                                 
                                " " },
    {"LOGIN_SUCCESS",           "Conexión Correcta"},
    {"LOGIN_USER_SUCCESS",      "Conexión como usuario \"{0}\" correcta"},
    {"LOGGED_IN_USER_MSG",      "Error: Ya está conectado como usuario \"{0}\". Utilice \"emcli logout\" para desconectar el usuario actual."},
    {"LOGGED_IN_MSG",           "Error: Ya está conectado. Utilice \"emcli logout\" para desconectar al usuario actual."},
    {"CLI-20121",               "Error: No hay ningún OMS actual. Ejecute la configuración para establecer una conexión con OMS."},
    {"NO_CONFIGURATION",        "No hay ningún OMS actual"},
    {"CLI-20123",               "Error: El archivo de la línea de comando \"{0}\" contiene un error sintáctico"},
    {"CLI-20124",               "Error: La dirección URL \"{0}\" de OMS especificada tiene un formato sintácticamente incorrecto o no especifica http o https como protocolo"},
    {"CLI-20125",               "Error: Se ha determinado que el directorio \"{0}\" no sea local"},
    {"NONLOCAL_DIR_PROMPT",     "Puede que el directorio de configuración \"{0}\" no sea local. Consulte la opción \"dir\" de la ayuda para obtener el comando de configuración.\n¿Desea seguir utilizando este directorio?"},
    {"CLI-20126",               "Error: No se puede obtener la contraseña. Se debe ejecutar \"setup\" como usuario conectado. \"su\" o \"msu\" no están permitidos."},
    {"OMS_URL_HEADER",          "EM URL"},
    {"STATUS_HEADER",           "Estado"},
    {"USER_HEADER",             "Usuario de EM"},
    {"SSOUSER_HEADER",             "SSO USER"},
    {"CONF_DIR_HEADER",         "Directorio Raíz de la lnstancia"},
    {"VERB_JARS_DIR_HEADER",    "Directorio Raíz de Jars de Verbos"},
    {"TRUST_ALL_HEADER",        "Confiar en todos los certificados"},
    {"AUTOLOGIN_HEADER",        "Conexión automática"},
    {"EMCLI_HOME_HEADER",       "Directorio Raíz de EM CLI"},
    {"JAVA_VERSION_HEADER",     "Versión de Java"},
    {"EMCLI_VERSION_HEADER",    "Versión de EM CLI"},
    {"JAVA_HOME_HEADER",        "Directorio Raíz de Java"},
    {"LOG_FILE_HEADER",         "Archivo log"},
    {"LOG_LEVEL_HEADER",        "Nivel de Log"},
    {"LAST_SYNC_HEADER",        "Última sincronización"},
    {"TRUE",                    "verdadero"},
    {"FALSE",                   "falso"},
    {"YES",                     "sí"},
    {"NO",                      "no"},
    {"CLI-20127",               "Advertencia: Este certificado puede verse afectado"},
    {"CLI-20128",               "Advertencia: Este certificado no se ha identificado como confianza en el almacenamiento confianza local"},
    {"CERT_CHAIN_TRUST_PROMPT", "¿Confía en la cadena de certificado?"},
    {"LICENSE_PROMPT",          "Utilice la consola basada en Web de EM para conectarse como el usuario que está configurando. Debe consultar el material sobre licencias de EM. ¿Acepta esta licencia?"},
    {"CLI-20131",               "Error: El usuario actual de EM no ha aceptado el acuerdo de licencia de EM (como se muestra en el resumen de la instalación...instalación sin argumentos). El usuario debe leer y aceptar la licencia de EM. La ejecución de la instalación para este usuario puede proporcionar más instrucciones." },
    {"CLI-20132",               "Error: El usuario de EM no ha aceptado el acuerdo de licencia de EM"},
    {"CMDLINE_VALUE_PROMPT",    "Introduzca el valor para "},
    {"PASSWORD_PROMPT",         "Introduzca la contraseña"},
    {"USERNAME_PROMPT",         "Introduzca el nombre de usuario"},       

    {"SSO_USERNAME_PROMPT",         "Introduzca el nombre de usuario de SSO"}, 
    {"CLI-20777",         "Error de sintaxis: falta el argumento necesario -username "}, 
    {"SSO_PASSWORD_PROMPT",     "Introduzca la contraseña SSO:"},   
    {"EM_SSO_ENABLED",     "{0} es una instancia con SSO activada. Proporcione las credenciales de SSO para conexión."},  
    {"EM_NOT_SSO_ENABLED",     "{0} no es una instancia con SSO activada. Proporcione las credenciales normales para conexión."}, 
    {"PROTOCOL_VER_MISMATCH_ERR",     "Error: Instale la versión más reciente del cliente de emcli y vuelva a ejecutar la configuración."},
    {"REQUESTED_URL_NOT_FOUND", "no se ha podido acceder a {0}."},    
    {"PRODUCT_BANNER",  "Oracle Enterprise Manager {0} Versión {1}.\nCopyright (c) 1996, {2} Oracle Corporation y/o sus subsidiarias. Todos los Derechos Reservados."},

    {"CLI-20008", "Error: El usuario actual no tiene los privilegios suficientes para realizar esta acción"},
    {"CLI-20013", "Error: El destino \"{0}:{1}\" no existe."},
    {"INCOMPLETE_PARAM_ERR", "Error de sintaxis: El valor \"{0}\" especificado por el parámetro \"{1}\" está incompleto"},
    {"CLI-20092", "Error de sintaxis: El valor \"{0}\" especificado por el parámetro \"{1}\" contiene campos irrelevantes"},
    {"CLI-20090", "Error de sintaxis: Nombre de privilegio especificado incorrectamente \"{0}\""},
    {"CLI-20069", "Error: El privilegio {0} no es válido (o no existe)"},
    {"SYNTAX_USER_NOT_ROLE_ERR", "Error de sintaxis: El usuario \"{0}\" no es un rol"},
    {"CLI-20091", "Error de sintaxis: Campos de privilegios especificados incorrectamente"},
    {"GROUP_HAS_NO_VALID_TARGETS_ERR", "Error: El grupo especificado \"{0}\":\"{1}\" no tiene miembros del tipo \"{2}\" necesarios para este tipo de trabajo"},    
    {"CLI-20053", "Error: Uno o más de los destinos especificados no son válidos"},
    {"CLI-20050", "Error: El tipo de trabajo no es válido (o no existe)"},
    {"IRRELEVANT_CRED_SET_NAME_ERR", "Error: El nombre del juego de credenciales sólo se puede especificar para las credenciales preferidas"},
    {"JOB_PARAM_INCOMPLETE_CRED_ERR", "Error: Las credenciales de sustitución no se han especificado completamente"},
    {"CLI-20137", "Error: La lista de destinos de trabajo contiene destinos del mismo tipo"},
    {"CLI-20136", "Error: La lista de destinos de trabajo debe contener sólo un destino si el destino es un grupo"},    
    {"CLI-20100", "Error: El host especificado {0} no existe en el repositorio"},
    {"CLI-10220", "Error de sintaxis: Al valor de la opción \"{0}\" le falta un \"=\" para separar el nombre de la opción del valor del separador de la opción"},
    {"CLI-10221", "Error de sintaxis: El valor de la opción \"{0}\" tiene un valor de separador de opción vacío después del nombre de la opción y \"=\""},
    {"CLI-10222", "Error de sintaxis: Una opción de separador especifica \"{0}\", lo que no constituye un nombre de opción registrado que permita la especificación de separadores"},
    {"INVALID_PASSWORD_ERR", "Contraseña no válida. Motivo: {0}"},

    {"INVALID_PASSWORD_20001_ERR", "El nombre de usuario y la contraseña no pueden ser el mismo"},
    {"INVALID_PASSWORD_20002_ERR", "La contraseña debe tener al menos 8 caracteres"},
    {"INVALID_PASSWORD_20003_ERR", "La contraseña debe tener al menos un carácter alfabético, uno alfanumérico y uno de puntuación"},

    {"PASSWORD_EXPIRE_OR_GRACE","Fallo de conexión. La contraseña ha vencido o está en período de gracia."},
    {"PASSWORD_EXPIRE_OR_GRACE","Fallo de conexión: La contraseña ha vencido o está en período de gracia."},
    {"PARAMETER_DOES_NOT_EXIST_FMT","No existe un parámetro con el nombre {0}. Proporcione los nombres de parámetro correctos y vuelva a intentarlo."},
    {"PASSWORD_EXPIRE_OR_GRACE","Fallo de conexión: La contraseña ha vencido o está en período de gracia."},
    {"PARAMETER_DOES_NOT_EXIST_FMT","No existe un parámetro con el nombre {0}. Proporcione los nombres de parámetro correctos y vuelva a intentarlo."},
    {"NO_SUCH_SCRIPT_ERROR","Error: se ha proporcionado un archivo no válido en el argumento del script. Proporcione un archivo Jython /Python válido con la extensión .py."},
    {"ERROR_IN_WS_INVOCATION","Error al llamar al servicio Rest."},
    {"VERSION_VERB_BANNER","Oracle Enterprise Manager {0} Versión de EM CLI {1}"},
    {"SYNTAX_BAD_PATTERN_ERR", "Error de sintaxis: El valor \"{1}\" del argumento \"{0}\" tiene una sintaxis de expresión regular de Java no válida. Motivo: {2}"},
    {"TABLEPRINTER_BAD_OUTPUT_ERR", "Error: Problema con la salida del comando. Motivo: {1}"},
    {"VERB_INVENTORY_ERR", "Error: No se ha encontrado el inventario del verbo de emcli"},
    {"COL_VERB", "Verbo"},    
    {"COL_VERSION", "Versión"},
    {"NO_VERB_FOUND", "No se ha encontrado ningún registro."},
    {"VERSION_VERB_ERR01", "Error: las opciones {0} y {1} no se pueden utilizar al mismo tiempo. Vuelva a realizar la ejecución con una opción."},
    {"WILL_BE_IGNORED", "ADVERTENCIA: {0} es en desuso y se ignorará."},
    {"CONNECT_STR_HEADING", "Conectado a"},
    {"SYNC_ADVANCED_NO_USER_NAME_ERROR", "Error de sintaxis: el nombre de usuario es un atributo obligatorio para la sincronización con una URL"},    
    {"CONNECT_STR_HEADING", "Conectado a"},    
    {"STANDARD_OPTION_OUTPUT_FORMAT","Especifica cómo se formatea la salida. El valor por defecto es \"name:pretty\".\n" +
                                    "-format=\"name:pretty\" \n" + 
                                    "    Imprime la tabla de salida\n" +                                    
                                    "    en un formato legible no destinado a ser analizado por scripts.\n" +
                                    "-format=\"name:script\" Define el separador de columnas por defecto\n" +
                                    "    en una tabulación y el separador de filas por defecto en una nueva línea en la salida.\n" +
                                    "    Puede sustituir las cadenas del separador de filas y columnas \n" +
                                    "    por sus propios valores.\n" +
                                    "    format=\"name:script;column_separator:<cadena_separador_columna>\"\n" + 
                                    "        Genera una salida de verbo en columnas separadas por <cadena_separador_columnas>. \n" +
                                    "        Las filas se separan mediante el carácter de nueva línea.\n" +
                                    "    format=\"name:script;row_separator:<cadena_separador_filas>\"\n" + 
                                    "         Genera una salida de verbo en filas separadas por <cadena_separador_filas>. \n" +
                                    "        Las columnas se separan mediante el carácter de tabulación.\n" +
                                    "    format=\"name:script;column_separator:<cadena_separador_columnas>;row_separator:<cadena_separador_filas>\" \n" +
                                    "         Genera una salida de verbo en columnas separadas por <cadena_separador_columnas> \n" +
                                    "        y en filas separadas por <cadena_separador_fila>. \n" +
                                    "-format=\"name:csv\"    Define el separador de columna por defecto en una coma\n" +                                               
                                    "                      y el separador de fila por defecto en una nueva línea en la salida."},
   {"INCOMPATIBLE_VERSION","Versión incompatible: su instalación de EM CLI es incompatible con el OMS al que está intentando conectarse."},
   {"STANDARD_OPTION_OUTPUT_NO_HEADER", "Muestra la salida en la salida tabular sin cabeceras de columna"},   
   {"STANDARD_OPTION_OUTPUT_SCRIPT", "Imprime la salida en un formato que se puede usar en la generación de scripts.\n"},
   {"STANDARD_OPTION_OUTPUT_CSV", "define el separador de columnas por defecto en un tabulador y el separador de filas por defecto en una nueva línea.\n" +
                                  "Puede especificar las cadenas de separador de columnas y filas\n"+
                                  "para cambiar estos valores por defecto."},
   {"INTERACTIVE_SHELL_HELP_BANNER", "Escriba help() para obtener ayuda y exit() para salir."},
   {"LOG_FILE_LOCATION", "\nLa ubicación del archivo log es: {0}"},
   {"STANDARD_OPTION_INPUT_CSV", "Lee el contenido del archivo y lo transfiere como valor de propiedad. El formato del valor será nombre_de_argumento:ruta_de_acceso_de_archivo_con_nombre_de_archivo. Puede especificar esta opción más de una vez.\n\n" +
                                 "Para obtener información completa sobre el parámetro -input_file, incluido un ejemplo de código, consulte las directrices de sintaxis de -input_file en el manual de la interfaz de la línea de comandos de Oracle Enterprise Manager."},
   {"STANDARD_OPTION_INPUT_SEPARATOR","Por defecto, los atributos de entrada de varios valores utilizan el carácter de punto y coma (;) como separador. Al especificar esta opción, se sustituye el valor de separador por defecto. \nEjemplo: separator=\"<nombre_atributo=carácter_separador>\"  \n    donde nombre_atributo es el nombre del atributo para el que desea sustituir el carácter de separador y carácter_separador es el nuevo carácter de separador\nEjemplo: separator=\"att=#\""},
   {"STANDARD_OPTION_INPUT_SUBSEPARATOR", "Por defecto los atributos de entrada de varios valores utilizan el carácter de dos puntos (:) como subseparador. Al especificar esta opción, se sustituye el valor de subseparador por defecto. \nEjemplo: subseparator=\"<nombre_atributo=carácter_separador\" \ndonde nombre_atributo es el nombre del atributo para el que desea sustituir el carácter de separador y carácter_separador es el nuevo carácter de subseparador.\nEjemplo: subseparator=\"att=#\" \n"},
   {"EXIT_0", "Tras Ejecución Correcta"},
   {"INVALID_CERTIFICATE_ERROR","Error: se han proporcionado certificados no válidos. Defina una ubicación del archivo de almacén de confianza válido con la variable de entorno EMCLI_CERT_LOC o defina -trustall para este comando"},
   {"ADV_CERT_OPTIONS_MISSING","Error: transfiera la opción -trustall o defina la variable de entorno EMCLI_CERT_LOC que tiene el archivo del almacén de claves de certificado. Si el archivo no está presente, el sistema almacenará el certificado en esta ubicación."},
   {"ADV_CERT_OPTIONS_MISSING2","Error: defina EMCLI_CERT_LOC or EMCLI_TRUSTALL con set_client_property\n"+                                
                                "Ejemplo: el archivo set_client_property('EMCLI_CERT_LOC','<PathToCertFile'>) debe ser un archivo existente.\n o  "+
                                "set_client_property('EMCLI_TRUSTALL', 'true') "},
   {"ADV_EM_URL_NOT_SET", "Error: la URL no está definida. Defina set_client_property('EMCLI_OMS_URL', '<valor>')\no defínala como variable de entorno."},
   {"ADV_NO_AVAILABLE_BINDINGS", "Error: configuración o instalación incorrecta. Esta instalación no tiene ningún enlace válido para comunicarse con OMS. Realice una sincronización de emcli para obtener los enlaces correctos."},
   {"ADV_MISSING_OMS_CONN_PROP", "Error: no se ha podido leer el archivo de conexión de oms desde {0}"},
   {"CONFIG_PROP_EMCLI_OMS_URL", "URL de OMS a la que conectarse."},
   {"CONFIG_PROP_EMCLI_USERNAME", "Usuario de OMS."},
   {"CONFIG_PROP_EMCLI_TRUSTALL", "Los valores posibles son true,false. El valor por defecto es false."},
   {"CONFIG_PROP_EMCLI_AUTOLOGIN", "Los valores posibles son true,false. El valor por defecto es false."},
   {"CONFIG_PROP_EMCLI_VERBJAR_DIR", "Ubicación del directorio de enlaces."},
   {"CONFIG_PROP_EMCLI_CERT_LOC", "Ubicación de un archivo de certificado válido."},
   {"CONFIG_PROP_EMCLI_LOG_LOC", "Directorio en el que se almacenarán los archivos log."},
   {"CONFIG_PROP_EMCLI_LOG_LEVEL", "Los valores posibles son ALL,INFO,FINE,FINER,WARN,SEVERE. El valor por defecto es SEVERE."},
   {"STATUS_CLIENT_PROPERTIES", "Escriba help('client_properties') para consultar una lista de las propiedades de cliente disponibles."},
   {"CONFIG_PROP_EMCLI_OUTPUT_TYPE", "Los valores posibles son json , JSON, text , TEXT. El valor por defecto es json en el modo script y text en modo interactivo."},
   {"CLIENT_PROP_HELP_SUMMARY", "status() mostrará valores de todas las propiedades de cliente. "
                          + "set_client_property(propertyname,value) y get_client_property(propertyname) se pueden utilizar para definir y obtener una propiedad de cliente."}, 
   {"REQUEST_TIMEOUT_ERR", "Error: La conexión al OMS está interrumpida o se ha interrumpido activamente por el OMS (normalmente debido a un timeout de comunicación). Consulte los archivos log para obtener más información "},
   {"SERVICE_UNAVAILABLE_ERR", "Error: OMS no puede manejar actualmente la solicitud debido a una superposición temporal o al mantenimiento."},
   {"BAD_REQUEST_ERR", "Error: el servicio ha rechazado la solicitud. Consulte los archivos log para obtener más información "},
   {"EMCLI_BCK_COMP_FLAG_NOT_SET", "Error: no se ha configurado la activación del indicador de compatibilidad con versiones anteriores; el cliente 12c no está soportado"},
   {"EMCLI_BCK_COMP_LOCATION_NOT_SET", "Error: no se ha definido la ubicación antigua del archivo jar de propiedad"},
   {"EMCLI_BCK_COMP_LOCATION_NOTREADABLE", "Error: la ubicación proporcionada no es un directorio o no se pueden leer los archivos en la ubicación especificada por la ubicación antigua del archivo jar"},
   {"EMCLI_BCK_COMP_LOCATION_NULLEMPTY", "Error: la ubicación proporcionada es nula o está vacía; defina la ubicación antigua del archivo jar de emcli"}
  };

  /**
   * ResourceBundle.getBundle creates locale bundles by reflection, and that needs this public
   * no-argument constructor. A Spanish locale resolves to this class through the _es suffix of its
   * name.
   */
  public CLIMsg_es() 
  {
    // Runs ListResourceBundle's constructor, which does not build the lookup table. The contents
    // array is not read until the first message lookup.
    super();
  }

  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, the same object on every call. ListResourceBundle
    // calls this during its first lookup and then answers every later lookup from the map it built
    // from that one array.
    return contents;
  }
}
