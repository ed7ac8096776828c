/*
 * Supplies the Spanish text for the Web Cache console screens as a list resource bundle. The
 * bundle holds key and value pairs for page titles, menu items, table columns, help text,
 * confirmation prompts and status messages. ResourceBundle reads the table from getContents the
 * first time a key is looked up. It then serves every later lookup from a map built from that
 * table. Some values carry {0} or {1} slots, which the bundle returns unfilled. Where a key
 * appears more than once, the entry nearer the end of the table is the one returned.
 */
package oracle.sysman.emas.rsc.webcache;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle can pick this class for a Spanish locale because its name is the family
 * name plus the "_es" suffix. Only getContents is overridden; ListResourceBundle supplies key
 * lookup, key listing and fallback to a parent bundle. When getBundle has set a parent, any key
 * not listed here is looked up in that parent.
 */
public class WebCacheMsg_es extends ListResourceBundle
{
   /**
    * Each row is a two-element pair: a String key, then its String value. ListResourceBundle walks
    * the rows in order and puts each pair into a hash map, so a repeated key keeps only its last
    * value. For example, WC_PAGEHELP_ERRORPAGE, WC_ACLOG_TIMESTYLE and
    * WC_PAGEHELP_INVALIDATION_TRAIN4 each appear more than once, and lookups see the later text. A
    * null key or value fails with a NullPointerException when that map is built, and a non-String
    * key fails with a ClassCastException. Empty values still count as present, so getString
    * returns the empty text for them and does not throw MissingResourceException. The bundle
    * leaves {n} slots as they are; for instance, java.text.MessageFormat applied to HOME_LABEL
    * "{1}: {0}" with arguments ("Rendimiento", "Web Cache") gives "Web Cache: Rendimiento".
    */
   static final Object[][] contents =
   {
    {"HOME_LABEL", "{1}: {0}"},

     // HTML Page Title for Web Cache HomePage
     {"PERFORMANCE" , "Rendimiento"},
     {"WebCache" , "Web Cache"},
     {"HOME" , "Página de inicio"},
     {"ADMINISTRATION" , "Administración"},
     {"START" , "Iniciar"},
     {"STOP" , "Parar"},
     {"RESTART" , "Reiniciar"},
     {"RULES" , "Reglas de Caché"},
     {"SERVERPERFORMANCE" , "Rendimiento del Servidor"},
     {"ALLMETRICS" , "Todas las Métricas"},

     // HTML Page Title for Web Cache Pages
     {"MENU_WEBCACHE" , "Web Cache"},
     {"MENU_RFRULES" , "Filtros de Solicitud"},
     {"MENU_CACHEABILITYRULES" , "Reglas de Caché"},
     {"MENU_INVALIDATION" , "Invalidación"},
     {"MENU_SESSIONCONFIG" , "Configuración de la Sesión"},
  	 {"MENU_ERRORPAGECONFIG" , "Configuración de la Página de Errores"},
  	 {"MENU_DIAGNOSTICS" , "Diagnóstico"},
  	 {"MENU_ACCESSLOG" , "Registro de Acceso"},
	 {"MENU_SECURITY" , "Contraseñas"},
	 {"MENU_RESOURCELINITS" , "Límites de Recursos"},
	 {"MENU_POPULARREQUEST" , "Solicitudes Habituales"},

  	 {"MENU_ORGINSERVERSTATS" , "Solicitudes Habituales"},
  	 {"MENU_WEBCACHESTATISTICS" , "Estadísticas de Web Cache"},
  	 {"MENU_SUMMARY" , "Resumen"},

  	 {"MENU_EXPIRATIONCONFIG" , "Caducidad"},
  	 {"MENU_AVALABILITY" , "Disponibilidad"},
  	 {"MENU_APPMANAGEMENT" , "Sitios"},
  	 {"MENU_PORTSUSAGE" , "Sintaxis de Puertos"},
  	 {"MENU_OPERATIONS" , "Operaciones"},
  	 {"MENU_ONDEMAND" , "Renovación a Petición"},
  	 {"MENU_ORIGINSERVERS" , "Servidores de Origen"},
  	 {"MENU_CLUSTER" , "Cluster"},
  	 {"MENU_MULTI_VERSION_COOKIES" , "Cookies de Varias Versiones"},

     {"CACHEHITMISSRATES" , "Ratio de Aciertos y Faltas de Caché "},
     {"CACHEMETRICS" , "Métricas de Caché"},
     {"CACHEHITS" , "Aciertos de Caché"},
     {"CACHEMISSES" , "Faltas de Caché"},

     {"COMPRESSIONBYSIZE" , "Compresión por Tamaño"},
     {"COMPRESSIONBYREQUESTS" , "Compresión por Solicitudes"},

     {"DENIEDREQUESTS" , "Solicitudes Denegadas"},
     {"ALLOWEDREQUESTS" , "Solicitudes Permitidas"},

     {"GENERAL" , "General"},
     {"SECURITY" , "Contraseñas"},

	 {"REVERT" , "Revertir"},
	 {"APPLY" , "Aplicar"},
     {"HOME_HEADER_ORIGIN_SERVERS" , "Servidores de Origen"},
     {"HOME_TABLE_COLUMN_SERVER" , "Servidor"},
     {"HOME_TABLE_COLUMN_AVAILABILITY" , "Disponibilidad"},
     {"HOME_TABLE_COLUMN_STATUS" , "Estado Actual"},
     {"HOME_TABLE_COLUMN_UPTIME" , "Tiempo de Actividad (%)"},
     {"HOME_TABLE_COLUMN_REQUESTS" , "Solicitudes"},
     {"HOME_TABLE_COLUMN_REQTOTAL" , "Total"},
     {"HOME_TABLE_COLUMN_REQERRORS" , "Errores"},
     {"HOME_TABLE_COLUMN_REQAVGRESP" , "Tiempo Medio de Respuesta"},
     {"HOME_TABLE_COLUMN_CAPACITY" , "Capacidad"},
     {"HOME_TABLE_COLUMN_CURLOAD" , "Carga Actual"},
     {"HOME_TABLE_COLUMN_MAXLOAD" , "Carga Máxima"},
     {"HOME_TABLE_COLUMN_CONFIGURED" , "Configurado"},
     {"HOME_HEADER_PERFORMANCE" , "Rendimiento"},
     {"HOME_TABLE_BUTTON_SHOW_METRICS" , "Mostrar Métricas desde"},
     {"HOME_TABLE_BUTTON_SHOW_RATE" , "Últimos 5 Minutos"},
     {"HOME_TABLE_BUTTON_SHOW_STARTUP" , "Iniciar"},
     {"HOME_TABLE_COLUMN_SITE" , "Sitio"},
     {"HOME_TABLE_COLUMN_OPEN_CONNECTIONS" , "Conexiones Abiertas"},
     {"HOME_TABLE_COLUMN_REQUESTS_SERVED" , "Solicitudes Servidas"},
     {"HOME_TABLE_COLUMN_CACHED_OBJECTS" , "Objetos en Caché"},
     {"HOME_TABLE_COLUMN_CACHE_SIZE" , "Tamaño de Caché"},
     {"HOME_TABLE_COLUMN_HIT_RATE" , "Ratio de Aciertos (%)"},
     {"HOME_TABLE_COLUMN_FILTERED_REQUESTS" , "Solicitudes Denegadas por el Filtro de Solicitudes"},
     {"HOME_TABLE_COLUMN_COMPRESS_BYTES_SAVED" , "Bytes Ahorrados por Compresión"},
     {"HOME_TABLE_COLUMN_ERROR_PAGES" , "Páginas de Errores Servidas"},

     {"HOME_RESOURCE_CENTER" , "Centro de Recursos"},
     {"HOME_CPU_MEM_USAGE" , "Uso de Memoria y de CPU"},
     {"HOME_RESPONSE_AND_LOAD" , "Respuesta y Carga"},



     // Security passwords
     {"SECURITYHELP" , "Puede cambiar las contraseñas de las cuentas de administración e invalidación de Web Cache. Estas cuentas se utilizan para enviar solicitudes de invalidación, de supervisión de estadísticas y administrativas a Web Cache. Si cambia la contraseña de la cuenta del administrador, no estarán disponibles las páginas de configuración de Web Cache en Enterprise Manager. Debe reiniciar Web Cache. Para ello, en el menú Web Cache, seleccione Control > Reiniciar. En un cluster de caché, defina la contraseña del administrador de forma individual para cada miembro. No se puede sincronizar un cambio de contraseña de administrador mediante la página de cluster."},
     {"SECURITYUSERPASSWORD" , "Contraseñas de Seguridad de Web Cache"},
     {"INVALIDATIONUSERPASSWORD" , "Contraseña de Usuario de Invalidación"},
     {"INVALIDATIONUSERPASSWORD_ERROR" , "Los valores de Nueva Contraseña de Invalidación y Confirmar Contraseña de Invalidación deben ser los mismos"},

     {"INVALIDATIONUSERPASSWORDHELP" , "Especifique la contraseña para el usuario de invalidación. Este usuario puede enviar solicitudes de invalidación de caché."},
     {"USER" , "Usuario"},
     {"NEWPASSWORD" , "Nueva Contraseña"},
     {"CONFIRMPASSWORD" , "Confirmar Contraseña"},
     {"MONITORUSERPASSWORD" , "Contraseña de Usuario de Administración"},
     {"MONITORUSERPASSWORD_ERROR" , "Los valores de Nueva Contraseña de Usuario de Administración y Confirmar Contraseña de Usuario de Administración deben ser los mismos"},

     {"MONITORUSERPASSWORDHELP" , "Especifique la contraseña para el usuario administrador. Este usuario está autorizado para ver solicitudes de supervisión de estadísticas, así como para conectarse a Web Cache Manager y enviar solicitudes administrativas y de configuración."},
     {"EMPTY_PASSWORDS_ERROR" , "Las contraseñas no están guardadas. Introduzca valores para que se guarden las contraseñas."},
     {"APPSECURITYSETTINGS" , "Valores de Seguridad por Sitio"},


     // Validations
     {"CONFIGEXCEPTION" , "Error de Configuración"},
     {"DETAILEDCONFIGEXCEPTION" , "Se ha producido un error al comunicarse con el origen de configuración."},

     {"CACHINGRULEOVERVIEW_HEADER_MSG" , "Web Cache concede mayor prioridad a las reglas de caché específicas del sitio que a las reglas de caché globales. Las reglas están ordenadas y sólo se respeta la primera regla coincidente. Cuando llega una solicitud, la caché la compara con los criterios de coincidencia. Si existe coincidencia, la caché realiza las acciones configuradas de compresión y almacenamiento en caché correspondientes a la regla."},

     {"CACHINGRULEOVERVIEW_APPLICATION_TABLE_MSG" , "Reglas de Caché Específicas del Sitio"},
     {"CACHINGRULEOVERVIEW_GLOBAL_TABLE_MSG" , "Reglas de Caché Globales"},
     {"CACHINGRULEOVERVIEW_SITESINFO_MSG" , "Las reglas de sitio se evalúan primero seguidas de las reglas globales"},
     {"CACHINGRULEOVERVIEW_SITESFILTER_MSG" , "Sitio"},

     // Rules Table Column Names
     {"CACHINGRULEOVERVIEW_RULESTABLE_RULENAME" , "Nombre de la Regla"},
     {"CACHINGRULEOVERVIEW_RULESTABLE_MATCHCRITERIA" , "Criterios de Coincidencia"},
     {"CACHINGRULEOVERVIEW_RULESTABLE_ENABLE" , "Activar"},
     {"CACHINGRULEOVERVIEW_RULESTABLE_CACHE" , "Caché"},

     {"CACHINGRULEOVERVIEW_RULESTABLE_COMPRESS" , "Comprimir"},
     {"CACHINGRULEOVERVIEW_RULESTABLE_SUMMARY" , "Resumen"},
     {"CACHINGRULEOVERVIEW_RULESTABLE_MULTIVERSIONING" , "Varias Versiones"},
     {"CACHINGRULEOVERVIEW_RULESTABLE_SESSIONS" , "Sesiones"},
     {"CACHINGRULEOVERVIEW_RULESTABLE_ERRORRESPONSE" , "Respuestas de Error"},
     {"CACHINGRULEOVERVIEW_RULESTABLE_MATCHED" , "Coincidente"},
     {"CACHINGRULEOVERVIEW_RULESTABLE_CACHE_YES" , "Sí"},
     {"CACHINGRULEOVERVIEW_RULESTABLE_CACHE_NO" , "No"},

     {"CACHINGRULEOVERVIEW_DELETECONFIRM_HEADER" , "Confirmación de Operación de Supresión"},
     {"CACHINGRULEOVERVIEW_DELETECONFIRM_MSG" , "¿Seguro que desea suprimir la regla de caché? Haga clic en Aceptar para continuar"},

     {"CACHINGRULEDETAIL_HELP_MSG" , "Una regla de caché indica a la caché cómo reaccionar ante cada solicitud. Una regla tiene dos partes: Criterios de Coincidencia y Acciones. Una solicitud entrante se compara con los criterios de coincidencia. Si existe coincidencia, la caché realiza las acciones."},

     {"CACHINGRULEDETAIL_RULENAME_MSG" , "Nombre de la Regla"},
     {"CACHINGRULEDETAIL_SITE_MSG" , "Sitio"},

     // Names of different tabs
     {"CACHINGRULEDETAIL_GENERALTAB_NAME" , "General"},
     {"CACHINGRULEDETAIL_MVCTAB_NAME" , "Varias Versiones"},
     {"CACHINGRULEDETAIL_SESSIONSTAB_NAME" , "Sesiones"},
     {"CACHINGRULEDETAIL_ERTAB_NAME" , "Respuestas de Error"},
     {"CACHINGRULEDETAIL_NAVIGATION_WARNING" , "Advertencia de Navegación"},
     {"CACHINGRULEDETAIL_NAVIGATION_WARNING_OK" , "Aceptar"},

     // General Tab Help Message
     {"CACHINGRULEDETAIL_GENERALTAB_HELP_MSG" , "Las reglas le indican a la caché cómo debe reaccionar ante cada solicitud. Una regla tiene dos partes: Selector e Instrucciones. En primer lugar, la solicitud se compara con los criterios de coincidencia. Si existe coincidencia, la caché sigue las instrucciones especificadas en la sección Acciones."},
     {"CACHINGRULEDETAIL_GENERALTAB_RULEINFO" , "Información de Regla"},
     {"CACHINGRULEDETAIL_GENERALTAB_RULEINFO_NAME" , "Nombre"},
     {"CACHINGRULEDETAIL_GENERALTAB_RULEINFO_DESCRIPTION" , "Descripción"},
     {"CACHINGRULEDETAIL_GENERALTAB_RULEINFO_ENABLED" , "Activada"},
     {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS" , "Acciones"},
     {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_HELP" , "Especifique las acciones que debe realizar la caché cuando una solicitud coincida con los criterios de la sección Criterios de Coincidencia. No seleccione la compresión de objetos que ya están comprimidos como, por ejemplo, archivos GIF y JPEG."},
     {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_CACHE" , "Almacenar en Caché"},
     {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_NOCACHE" , "No Almacenar en Caché"},
     {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPIRATOION" , "Caducidad"},
     {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPIRATOIONPOLICIES" , "Políticas de Caducidad"},
     {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPIRATION_DEFAULT" , "No Caducar"},
     {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPWARNING" , "Navegación a la página Políticas de Caducidad: si se ha realizado algún cambio, guárdelo antes de hacer clic en Aceptar. Para seguir en la página para guardar cualquier cambio, haga clic en Cancelar"},
     {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_COMPRESSRESPONSE" , "Comprimir Respuesta"},
     {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_COMPRESS" , "Comprimir"},
     {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_NOTCOMPRESS" , "No Comprimir"},
     {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA" , "Criterios de Coincidencia"},
     {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_MATCHURL" , "Coincidir URL por"},
     {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_FILEEXT" , "Extensión de Archivo"},
     {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REGEX" , "Expresión Regular"},
     {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_PREFIX" , "Prefijo de Ruta de Acceso"},
     {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS" , "Métodos HTTP"},

     // Edit Help Msgs

     { "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_HELP_MSG", "Seleccione uno o más métodos de solicitud HTTP. Si se utilizan los métodos POST o GET con cadena de consulta de su sitio web en las pantallas que realizan cambios en la base de datos o los servidores de origen, no seleccione la opción GET con cadena de consulta ni la opción POST. Estas opciones sólo se deben seleccionar si las pantallas se utilizan en pantallas de búsqueda. " },
     { "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_GET", "GET" },
     { "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_GETQS", "GET con Cadena de Consulta" },
     { "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_PBE", "Expresión de Cuerpo de POST" },
     { "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_ERROR_HDR", "Error de Validación de Expresión de Cuerpo de POST" },
     { "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_ERROR_MSG", "No se puede introducir la expresión POST si el tipo de expresión de URL es una extensión de archivo" },

     { "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS", "Parámetros de Solicitud Necesarios" },
     { "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS_HELP_MSG", "Introduzca parámetros de URL embebidos o parámetros de cuerpo de POST para estas opciones de criterios de coincidencia: 1. Extensión de Archivo o Prefijo de Ruta de Acceso de la lista Coincidir URL por Lista, o bien 2. Expresión de Cuerpo de POST de la sección Métodos HTTP." },
     { "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS_PARAMENAME", "Nombre del Parámetro" },
     { "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS_VALUE", "Valor" },

     {"CACHINGRULEDETAIL_GENERALTAB_CACHE_RESPONSE" , "Respuesta de Caché"},


     // Multi Version tab
     {"CACHINGRULEDETAIL_MVCTAB_HELP_MSG" , "Especifique los valores para almacenar en caché objetos de varias versiones basándose en el valor de la cookie. El contenido de una respuesta puede depender de un valor de cookie. Por ejemplo, una página puede utilizar una cookie de información de cliente. Al especificar la cookie de información de cliente, puede almacenar en caché varias versiones de esta página para cada cliente."},
     {"CACHINGRULEDETAIL_MVCTAB_HEADER" , "Caché de Varias Versiones de Objetos"},

     // Table Column Names
     {"CACHINGRULEDETAIL_MVCTAB_MVCTABLE_SELECT" , "Seleccionar"},
     {"CACHINGRULEDETAIL_MVCTAB_MVCTABLE_COOKIENAME" , "Nombre de Cookie"},
     {"CACHINGRULEDETAIL_MVCTAB_MVCTABLE_CACHEIFPRESENT" , "Caché si Está Presente"},
     {"CACHINGRULEDETAIL_MVCTAB_NO_COOKIES_DEFINED" , "No hay ninguna cookie de varias versiones definida. Defina las cookies de varias versiones que desea asociar a una regla de caché."},
     {"CACHINGRULEDETAIL_MVCTAB_AUC" , "Evitar Copias no Deseadas"},
     {"CACHINGRULEDETAIL_MVCTAB_AUC_GLOBAL_NOTDEFINED" , "Parámetros de URL Globales a Ignorar - No Definidos"},
     {"CACHINGRULEDETAIL_MVCTAB_AUC_APP_NOTDEFINED" , "Parámetros de URL Específicos de la Aplicación a Ignorar: No Definidos"},

     {"CACHINGRULEDETAIL_MVCTAB_COOKIESHEADER" , "Por Cookies"},
     {"CACHINGRULEDETAIL_MVCTAB_MULTIVERSIONHEADERS" , "Por Cabeceras de Solicitud HTTP"},
     {"CACHINGRULEDETAIL_MVCTAB_AVAILABLEHEADERS" , "Cabeceras Disponibles"},
     {"CACHINGRULEDETAIL_MVCTAB_SELECTEDHEADERS" , "Cabeceras Seleccionadas"},
     {"CACHINGRULEDETAIL_MVCTAB_ADDHEADER" , "Introducir Cabecera de Varias Versiones"},
     {"CACHINGRULEDETAIL_MVCTAB_ADDHEADER_ERROR" , "Introducir una cabecera de varias versiones"},


     // Sessions Tab

     {"CACHINGRULEDETAIL_SESSIONSTAB_HELP_MSG" , "Para almacenar en caché o servir objetos según la información de sesión contenida en una cookie, un parámetro de URL embebido o un parámetro de cuerpo de POST, seleccione la sesión y la correspondiente política. "},

     {"CACHINGRULEDETAIL_SESSIONSTAB_HEADER_MSG" , "Aplicar Reglas de Sesión"},
     {"CACHINGRULEDETAIL_SESSIONSTAB_NAVWARNING" , "Navegación a la página Definición de Sesiones: si se ha realizado algún cambio, guárdelo antes de hacer clic en Aceptar. Para seguir en la página para guardar cualquier cambio, haga clic en Cancelar."},
     {"CACHINGRULEDETAIL_SESSIONSTAB_NO_RULES" , "No se ha definido ninguna regla de almacenamiento en caché de la sesión."},
     {"CACHINGRULEDETAIL_SESSIONSTAB_SELECT" , "Seleccionar"},
     {"CACHINGRULEDETAIL_SESSIONSTAB_SESSIONNAME" , "Nombre de Sesión"},
     {"CACHINGRULEDETAIL_SESSIONSTAB_CACHE" , "Caché"},
     {"CACHINGRULEDETAIL_SESSIONSTAB_CACHEWITHOUT" , "Sin Sesión"},
     {"CACHINGRULEDETAIL_SESSIONSTAB_CACHEWITH" , "Con Sesión"},
     {"CACHINGRULEDETAIL_SESSIONSTAB_CANBEDERIVED" , "Valor por Defecto de Sustitución"},
     {"CACHINGRULEDETAIL_SESSIONSTAB_SESSIONDEFINITION" , "Definición de Sesión"},




     // Error Responses tab
     {"CACHINGRULEDETAIL_ERRORTAB_HELP_MSG" , "Una solicitud puede provocar una respuesta de error HTTP. Para almacenar las respuestas de error, especifique el número de código de error HTTP."},
     {"CACHINGRULEDETAIL_ERTAB_HEADER_HELP" , "Configurar Caché de Respuestas de Error"},
     {"CACHINGRULEDETAIL_ERTAB_AVAILABLEERRORCODES" , "Códigos de Error Disponibles"},
     {"CACHINGRULEDETAIL_ERTAB_SELECTEDERRORCODES" , "Códigos de Error Seleccionados"},
     {"CACHINGRULEDETAIL_ERTAB_ADDERRORCODE" , "Introducir Código de Error"},
     {"CACHINGRULEDETAIL_ERTAB_VALIDERRORCODE" , "Sólo se admiten números con 2 o 3 dígitos. El valor {1} introducido no coincide con los valores permitidos."},
     {"CACHINGRULEDETAIL_ERTAB_ERRORCODE_ERROR" , "Sólo se admiten números con 2 o 3 dígitos. El valor introducido no coincide con los valores permitidos."},
     {"CACHINGRULEDETAIL_ERTAB_ADD" , "Agregar"},

     // Error Code
     {"WC_ERROR_CONFIG_OBJ_NAME_INVALID" , "La propiedad de destino no es válida para ConfigObjectName"},

	 // Expiration Policy Page
     {"WC_EXPIRATION_POLICY_HEADER" , "Políticas de Caducidad"},
     {"WC_EXPIRATION_TABLE_EXPIRATIONSTART_COLUMN" , "Inicio de Caducidad"},
     {"WC_EXPIRATION_TABLE_EXPIREAFTER_COLUMN" , "Caduca después de (segundos)"},
     {"WC_EXPIRATION_TABLE_REMOVEAFTER_COLUMN" , "Eliminar después de (segundos)"},
     {"WC_EXPIRATION_TABLE_SUMMARY_COLUMN" , "Resumen"},
     {"WC_EXPIRATION_TABLE_RULESASSOCIATED_COLUMN" , "Reglas Asociadas"},

     {"WC_EXPIRATION_POLICY_DIALOG_HEADER" , "Política de Caducidad"},
     {"WC_EXPIRATION_POLICY_CREATE_HEADER" , "Crear Política de Caducidad"},
     {"WC_EXPIRATION_POLICY_EDIT_HEADER" , "Editar Política de Caducidad"},
     {"WC_EXPIRATION_POLICY_DIALOG_OBJECTS_EXPIRE" , "Caducidad de Objetos"},
     {"WC_EXPIRATION_POLICY_DIALOG_AFTER_CACHE_ENTRY" , "Después de la Entrada de Caché"},
     {"WC_EXPIRATION_POLICY_DIALOG_AFTER_CREATION" , "Después de la Creación"},
     {"WC_EXPIRATION_POLICY_DIALOG_NONE" , "Como en la Cabecera HTTP Expires"},
     {"WC_EXPIRATION_POLICY_DIALOG_TIME_LIMIT" , "Límite de Tiempo"},
     {"WC_EXPIRATION_POLICY_DIALOG_TIME_SECONDS" , "segundos"},
     {"WC_EXPIRATION_POLICY_DIALOG_EXPIRE_ACTION" , "Acción sobre Objetos Caducados"},
     {"WC_EXPIRATION_POLICY_DIALOG_EXPIRE_ACTION_IMM" , "Eliminar Inmediatamente"},
     {"WC_EXPIRATION_POLICY_DIALOG_EXPIRE_ACTION_LATER" , "Refrescar a Petición como Permita el Servidor de Origen"},

     {"WC_EXPIRATION_POLICY_DIALOG_DELETE_HEADER" , "Confirmación de Operación de Supresión"},
     {"WC_EXPIRATION_POLICY_DIALOG_DELETE_MSG" , "¿Seguro que desea suprimir la política de caducidad? Haga clic en Aceptar para continuar"},

     {"WC_EXPIRATION_POLICY_DIALOG_HELP" , "Al crear una política de caducidad, especifique cuándo deben caducar los objetos y cómo desea que los procese Oracle Web Cache después de su caducidad. "},

     {"WC_APPLY_FAILURE_TITLE" , "Fallo de Aplicación de Política de Caducidad"},
     {"WC_APPLY_FAILURE" , "No se han podido aplicar los cambios"},

     {"WC_DELETE_FAILURE_TITLE" , "Fallo de Supresión de Política de Caducidad"},
     {"WC_DELETE_FAILURE" , "No se ha podido suprimir la política de caducidad"},

     // Session Configurations
     {"WC_SESSIONCONFIG_HEADER" , "Configuración de la Sesión"},

     {"WC_SESSIONCONFIG_DELETE_HEADER" , "Confirmación de Operación de Supresión"},
     {"WC_SESSIONCONFIG_DELETE_MSG" , "Haga clic en Aceptar para continuar con la operación de supresión"},

     // Session View by
     {"WC_SESSIONCONFIG_SITE_SELECT" , "Mostrar Información Relacionada con la Sesión"},
     {"WC_SESSIONCONFIG_SITE_GLOBAL" , "Global"},
     {"WC_SESSIONCONFIG_SITE_ALLSITES" , "Todos los Sitios"},

     // Session Definition
     {"WC_SESSIONCONFIG_SD_HEADER" , "Definiciones de Sesión"},
     {"WC_SESSIONCONFIG_SD_MESSAGE" , "Cree una definición de sesión para asociar una sesión a una política de caché, para que Web Cache utilice un único servidor de origen para todas las solicitudes de una sesión de usuario determinada, enlace de sesión llamado o para personalizar el contenido mediante URL para sesión en HREF. Continúe con la configuración para las políticas y enlace de sesión en las secciones de configuración de políticas de sesión y configuración de enlace de sesión. La configuración de URL codificadas para sesión finaliza al crear una regla de caché."},

     // Session Policy
     {"WC_SESSIONCONFIG_SP_HEADER" , "Configuración de Política de Sesión"},
     {"WC_SESSIONCONFIG_SP_MESSAGE" , "Tras crear una definición de sesión, puede crear una política que establezca que Web Cache considere el almacenamiento en caché de una solicitud cuando ésta contenga la definición de sesión. A continuación, podrá aplicar esta política de sesión al crear una regla de caché."},

     // Session Binding
     {"WC_SESSIONCONFIG_SB_HEADER" , "Configuración de Enlace de Sesión"},
     {"WC_SESSIONCONFIG_SB_MESSAGE" , "Tras crear una definición de sesión, puede configurar Oracle Web Cache para que soporte el enlace de sesiones, a través del cual una sesión de usuario de un sitio concreto se enlaza con un servidor de origen para mantener el estado durante un período de tiempo."},

     //Session Configuration Table Column
     {"WC_SESSIONCONFIG_TABLE_SITE_COLUMN" , "Sitio"},
     {"WC_SESSIONCONFIG_TABLE_SESSIONNAME_COLUMN" , "Nombre de Sesión"},
     {"WC_SESSIONCONFIG_TABLE_COOKIENAME_COLUMN" , "Nombre de Cookie"},
     {"WC_SESSIONCONFIG_TABLE_URLPARAM_COLUMN" , "Parámetros de Cuerpo de POST de URL"},
     {"WC_SESSIONCONFIG_TABLE_DEFVALUE_COLUMN" , "Valor por Defecto"},
     {"WC_SESSIONCONFIG_TABLE_CACHE_COLUMN" , "Caché"},
     {"WC_SESSIONCONFIG_TABLE_CACHEWITHOUT_COLUMN" , "Sin Sesión"},
     {"WC_SESSIONCONFIG_TABLE_CACHEWITH_COLUMN" , "Con Sesión"},
     {"WC_SESSIONCONFIG_TABLE_DEFSUBSTITUTE_COLUMN" , "Valor por Defecto de Sustitución"},
     {"WC_SESSIONCONFIG_TABLE_BIND_COLUMN" , "Mecanismo de Enlace de Sesión"},
     {"WC_SESSIONCONFIG_TABLE_BIND_INT" , "Seguimiento Interno"},
     {"WC_SESSIONCONFIG_TABLE_BIND_IAS" , "IAS de Enlace de Sesión"},

     {"WC_SESSIONCONFIG_TABLE_BIND_COOKIE" , "Basado en Cookie"},
     {"WC_SESSIONCONFIG_TABLE_BIND_NONE" , "Ninguno"},

     // Binding Configuration Dropdown

     {"WC_SESSIONCONFIG_BIND_GLOBAL" , "Usar Valores Globales"},
     {"WC_SESSIONCONFIG_BIND_DISABLE" , "Desactivar Enlace de Sesión"},
     {"WC_SESSIONCONFIG_BIND_COOKIE" , "Enlace de Sesión Basado en Cookie con Set-Cookie"},
     {"WC_SESSIONCONFIG_BIND_SESSION" , "Enlace mediante Sesión"},

     // Resource Limits


     {"WC_RESOURCELIMITS_HEADER" , "Límites de Recursos"},
     {"WC_RESOURCELIMITS_HEADERHELP" , "Antes de crear las reglas de almacenamiento en caché, especifique los umbrales de red y almacenamiento en caché para garantizar la ejecución eficiente de Oracle Web Cache."},
     {"WC_RESOURCELIMITS_LABEL_MAXCACHEDOBJECTSIZE" , "Tamaño Máximo de Un Objeto en Caché (KB)"},
     {"WC_RESOURCELIMITS_PANEL_HEADER_TXT" , "Límites de Recurso de Miembro"},

   // Resource Limits TableColumns
     {"WC_RESOURCELIMITS_TABLE_MEMBERNAME_COLUMN" , "Nombre del Miembro"},
     {"WC_RESOURCELIMITS_TABLE_CLUSTERCAPACITY_COLUMN" , "Máximo de Conexiones Peer Entrantes"},
     {"WC_RESOURCELIMITS_TABLE_MAXINCOMINGCONNECTIONS_COLUMN" , "Máximo de Conexiones Entrantes"},
     {"WC_RESOURCELIMITS_TABLE_CML_COLUMN" , "Límite de Memoria Caché (MB)"},
     {"WC_RESOURCELIMITS_TABLE_OSTIMEOUT_COLUMN" , "Timeout de Servidor de Origen (segundos)"},
     {"WC_RESOURCELIMITS_TABLE_KAT_COLUMN" , "Timeout de Mantenimiento de Conexiones (segundos)"},


     // Site Management
     {"WC_SITEMANAGEMENT_HEADER_MSG" , "Gestión de Sitios"},
     {"WC_SITEMANAGEMENT_PAGE_INLINEHELP" , "Management of Orphaned , AS Discovered Sites help"},
     {"WC_SITEMANAGEMENT_TABLE_APPLICATIONS_MSG" , "Sitios Gestionados de Web Cache"},

     {"WC_SITEMANAGEMENT_COPYCONFIG" , "Copiar Configuración"},
     {"WC_SITEMANAGEMENT_COPYCONFIRMATION_MSG" , "¿Seguro que desea copiar la configuración del sitio que aparece a continuación?"},
     {"WC_SITEMANAGEMENT_ASSOCIATESITE" , "Asociar Sitio"},
     {"WC_SITEMANAGEMENT_ASSOCIATESITECONFIRMATION_MSG" , "¿Seguro que desea asociar el sitio? ¿Seguro que desea copiar la configuración del sitio que aparece a continuación?"},
     {"WC_SITEMANAGEMENT_DELETE_TITLE_MSG" , "Confirmación de Operación de Supresión"},
     {"WC_SITEMANAGEMENT_DELETE_CONFIRMATION_MSG" , "¿Seguro que desea suprimir el sitio? Haga clic en Aceptar para continuar"},
     {"WC_SITEMANAGEMENT_UNASSOCIATE_TITLE_MSG" , "Confirmación de Operación de Desasociación"},
     {"WC_SITEMANAGEMENT_UNASSOCIATE_CONFIRMATION_MSG" , "¿Seguro que desea suprimir y disociar el sitio? Haga clic en Aceptar para continuar"},

     // Site Management Table Columns
     {"WC_SITEMANAGEMENT_TABLE_ACCESSPOINT" , "Punto de Acceso"},
     {"WC_SITEMANAGEMENT_TABLE_APPLICATION" , "Aplicación"},
     {"WC_SITEMANAGEMENT_TABLE_CONTEXTPATH" , "Ruta de Acceso de Contexto"},
     {"WC_SITEMANAGEMENT_TABLE_STATUS" , "Estado"},
     {"WC_SITEMANAGEMENT_TABLE_COMPRESSSION" , "Compresión"},
     {"WC_APPLICATIONMANAGEMENT_HEADER_MSG" , "Gestión de la Aplicación"},
     {"WC_APPLICATIONMANAGEMENT_PAGE_INLINEHELP" , "Management of Orphaned , AS Dicovered applications help"},
     {"WC_APPLICATIONMANAGEMENT_TABLE_APPLICATIONS_MSG" , "Aplicaciones Gestionadas de Web Cache"},

     {"WC_SITEMGMT_PAGE_DESC" , "Para que Web Cache se comporte como un servidor virtual para uno o varios sitios web, configure Oracle Web Cache con información sobre los sitios web. Oracle Web Cache resuelve una solicitud entrante primero en una definición de sitio y luego en la primera asignación de servidor de sitio a origen coincidente."},
     {"WC_SITEMGMT_SITE_SUMMARY_HEADER" , "Sitios"},
     {"WC_SITEMGMT_SITE_PANEL_DESC" , "Cree una definición de sitio para definir reglas de caché específicas del sitio, páginas de errores, sesiones o alias. También puede ver las métricas de rendimiento para los sitios. Ordene las definiciones según la forma en la que desee que Web Cache resuelva las solicitudes. Web Cache las resuelve primero en una definición de sitio y, a continuación, en la primera asignación de servidor de sitio a origen coincidente."},
     {"WC_SITEMGMT_SITE_TABLE_NO_DATA" , "No hay ningún sitio configurado."},
     {"WC_SITEMGMT_SITE_TABLE_COLUMN_SITE" , "Sitio"},
     {"WC_SITEMGMT_SITE_TABLE_COLUMN_DEFAULT_SITE" , "Sitio por Defecto"},
     {"WC_SITEMGMT_SITE_TABLE_COLUMN_ALIASES" , "Alias"},
     {"WC_SITEMGMT_SITE_TABLE_COLUMN_COMPRESSION" , "Compresión"},
     {"WC_SITEMGMT_MAPPING_SUMMARY_HEADER" , "Asignación de Sitio a Servidor"},
     {"WC_SITEMGMT_MAPPING_PANEL_DESC" , "Cree asignaciones ordenadas de servidores de sitios a orígenes. Ordene las asignaciones según la forma en que desee que Web Cache asigne las solicitudes. Para cada solicitud, se utiliza la primera regla coincidente."},
     {"WC_SITEMGMT_MAPPING_TABLE_NO_DATA" , "No se ha configurado ninguna asignación de sitio a servidor."},
     {"WC_SITEMGMT_MAPPING_TABLE_COLUMN_HOST_PORT" , "Host:Puerto"},
     {"WC_SITEMGMT_MAPPING_TABLE_COLUMN_ORIGIN_SERVERS" , "Servidores de Origen"},
     {"WC_SITE_HOST_LABEL" , "Host"},
     {"WC_SITE_PORT_LABEL" , "Puerto"},
     {"WC_SITE_URL_PREFIX_LABEL" , "Prefijo de URL"},
     {"WC_SITE_COMPRESSION_LABEL" , "Compresión"},
     {"WC_SITE_DEFAULT_LABEL" , "Sitio por Defecto"},
     {"WC_SITE_ALIASES_HEADER" , "Alias"},
     {"WC_SITE_ALIASES_PANEL_DESC" , "Identifique todos los alias de un sitio. Por ejemplo, el sitio www.compañía.com:80 puede tener el alias compañía.com:80. Esta configuración permite a Web Cache almacenar en caché el mismo contenido para las solicitudes realizadas al sitio y todos los alias conocidos. Si una solicitud incluye un alias de sitio que no está configurado, Web Cache envía la solicitud al sitio por defecto si está configurado."},
     {"WC_SITE_ALIAS_TABLE_NO_DATA" , "No se ha configurado ningún alias de sitio."},
     {"WC_SITE_ALIAS_TABLE_HOST_COLUMN" , "Host"},
     {"WC_SITE_ALIAS_TABLE_PORT_COLUMN" , "Puerto"},
     {"WC_SITE_SERVER_MAP_PROXY" , "(Proxy)"},
     {"WC_SITE_SERVER_MAP_HOST_LABEL" , "Patrón de Host"},
     {"WC_SITE_SERVER_MAP_HOST_HELP" , "www.compañía.com, *.compañía.com,*"},
     {"WC_SITE_SERVER_MAP_PORT_LABEL" , "Patrón de Puerto"},
     {"WC_SITE_SERVER_MAP_URL_PREFIX_LABEL" , "Prefijo"},
     {"WC_SITE_SERVER_MAP_ORIGIN_SERVERS_HEADER" , "Servidores de Origen"},
     {"WC_SITE_SERVER_MAP_ORIGIN_SERVERS_DESC" , "Especifique el servidor de origen que servirá este sitio."},

   //BreadCrumb
     {"REQUESTFILTER_BC" , "Resumen de Filtros de Solicitud"},

     {"HEADERFILTER_BC" , "Filtro de Solicitud de Cabecera"},
     {"METHODFILTER_BC" , "Filtros de Solicitud de Método"},
     {"FORMATFILTER_BC" , "Filtros de Solicitud de Formato"},
     {"URLFILTER_BC" , "Filtro de Solicitud de URL"},
     {"CLIENTIPFILTER_BC" , "Filtros de Solicitud de IP de Cliente"},
     {"PRIVILIGEDIPFILTER_BC" , "Filtros de Solicitud de IP con Privilegios"},
     {"QUERYSTRINGFILTER_BC" , "Filtros de Solicitud de Cadena de Consulta"},


     {"WEBCACHE_HOME_BC" , "Página Inicial de Web Cache"},


     {"SESSIONCONFIG_BC" , "Configuración de la Sesión"},

     {"CACHINGRULE_BC" , "Reglas de Caché"},
     {"CACHINGRULEDETAIL_BC" , "Página Detalles de Regla de Caché"},

     {"POPULARREQUEST_BC" , "Solicitudes Habituales"},

     {"INVALIDATION_BC" , "Página Invalidación"},

     {"RESOURCELIMITS_BC" , "Página Límites de Recursos"},

     {"EXPIRATIONDEF_BC" , "Página Definición de Caducidad"},

     {"ACCESSLOGGING_BC" , "Registro de Acceso, Formato XLF, Renovación"},

     {"DIAGNOSTICS_BC" , "Página Diagnóstico"},

     {"ERRORPAGE_BC" , "Configuraciones de la Página de Errores"},

     {"SECUIRTY_BC" , "Contraseñas"},


     {"APPMANAGE_BC" , "Página Gestión de Sitios"},
     //BreadCrumb
     {"SITEMANAGE_BC" , "Sitios"},
     {"CREATE_SITE_BC" , "Crear Sitio"},
     {"EDIT_SITE_BC" , "Editar Sitio"},
     {"CREATE_SITE_SERVER_MAP_BC" , "Crear Asignación de Sitio a Servidor"},
     {"EDIT_SITE_SERVER_MAP_BC" , "Editar Asignación de Sitio a Servidor"},

     {"TABLE_NO_DATA_AVLBL" , "No hay datos disponibles"},



       // Request Filter Inline Help
       {"WC_PAGEHELP_RF_FILTERSUMMARY" , "Puede protegerse de ataques activando los filtros de solicitud. Cada filtro protege de un tipo específico de ataque o vulnerabilidad de solicitud HTTP. Primero, seleccione un sitio, haga clic en el enlace de un filtro para especificar reglas y, a continuación, active el filtro del sitio. Cuando termine de configurar y activar los filtros, haga clic en Aplicar para guardar los cambios antes de seleccionar otro sitio."},
       {"WC_PAGEHELP_RF_PRIVILEGED" , "El filtro de solicitud IP con privilegios permite a Oracle Web Cache saltar todos los filtros de solicitud para algunas direcciones IP con privilegios. Ninguna solicitud de una dirección IP con privilegios se transferirá a los otros filtros de solicitud. Especifique una regla para cada dirección IP con privilegios."},
       {"WC_PAGEHELP_RF_CLIENTIP" , "El filtro IP de cliente restringe el acceso de la aplicación a direcciones IP específicas o a un rango de direcciones IP. Al no restringir el acceso, se permite acceder a información restringida y permite a los atacantes potenciales acceder a direcciones IP específicas. Especifique una regla para cada dirección IP que desee restringir."},
       {"WC_PAGEHELP_RF_METHOD" , "El filtro de solicitudes del método permite a Web Cache restringir el acceso según el método de solicitud HTTP. Especifique reglas para cada uno de los métodos de solicitud HTTP que desee restringir."},
       {"WC_PAGEHELP_RF_URL" , "El filtro de solicitud de URL permite a Web Cache permitir o denegar el acceso a un prefijo de URL. Si no se especifica ninguna URL, se comprueban todas las solicitudes. Este filtro protege frente a ataques de Internet a un servidor de origen a través de una URL específica. Especifique reglas para los prefijos de URL."},
       {"WC_PAGEHELP_RF_HEADER" , "El filtro de cabecera deniega el acceso al sitio según los valores de cabeceras HTTP. Además del valor de la cabecera HTTP, puede configurar una URL para limitar la regla únicamente a las solicitudes que coinciden con el valor de la cabecera y la URL especificada. Este filtro protege frente a clientes que intentan acceder a una aplicación manualmente creando valores de cabeceras y frente a clientes que desean enviar contenido no deseado en valores de cabeceras. Especifique reglas para cada uno de los valores de la cabecera HTTP que desee restringir."},
       {"WC_PAGEHELP_RF_QUERYSTRING" , "Los filtros de la cadena de consulta deniegan el acceso al sitio según los parámetros de la cadena de consulta. Para una solicitud POST, Oracle Web Cache comprueba tanto la cadena de consulta (si existe) como el cuerpo del POST. Además de la cadena de consulta, puede configurar una URL para limitar la regla únicamente a las solicitudes que coinciden con la cadena de consulta y la URL especificada. Este filtro protege frente a clientes que intentan acceder a una aplicación manipulando manualmente los parámetros y valores de cadena de consulta y frente a clientes que desean enviar contenido no deseado en valores de parámetros. Especifique reglas para cada uno de los parámetros que desee restringir."},
       {"WC_PAGEHELP_RF_FORMAT" , "El filtro de formato deniega el acceso al sitio según el formato de la solicitud HTTP. El filtro comprueba si hay caracteres de bytes nulos embebidos, si la codificación es estricta y el Unicode válido y comprueba la codificación de URL dobles. Oracle Web Cache comprueba el formato de cada tipo activado y deniega la solicitud si el formato no es válido. Especifique valores para cada tipo de validación."},

       // Access Logging Inline Help
       {"WC_PAGEHELP_ACCESSLOGGING_TAB1" , "Los logs de acceso contienen información sobre las solicitudes HTTP enviadas a Web Cache. Puede configurar el registro de acceso a aplicaciones individuales."},
       {"WC_PAGEHELP_ACCESSLOGGING_TAB2" , "Breve Descripción"},
       {"WC_PAGEHELP_ACCESSLOGGING_TAB3" , "Breve Descripción"},

       // Diagnostics Inline Help
       {"WC_PAGEHELP_EVENTLOG" , " Breve descripción de página Log de Eventos"},
       {"WC_PAGEHELP_SESSIONS" , " Breve descripción de página Sesiones"},

       // Group home Page Inline help
       {"WC_PAGEHELP_GROUPHOMEPAGE" , "Breve descripción de página de inicio del grupo"},

       // Error page Inline Help
       {"WC_PAGEHELP_ERRORPAGE" , "En las situaciones en que se produce un error de comunicación de red, un error de sitio ocupado o un error de ESI <esi:include>, puede configurar Oracle Web Cache para que sirva la página de error para la aplicación. Si la caché no puede devolver el contenido solicitado, devuelve la página de error adecuada. "},

       // Invalidation Inline Help
       {"WC_PAGEHELP_INVALIDATION_TRAIN1" , "Indique los objetos que desea invalidar especificando criterios de selección. Todos los objetos deben tener el mismo prefijo de URL. La invalidación es una forma de eliminar contenido obsoleto de la caché. Utilice estas páginas para invalidar los objetos según sus URL. Para asegurarse de que elimina sólo los objetos deseados, puede realizar una vista previa de la lista de objetos que cumplen los criterios de selección especificados"},
       {"WC_PAGEHELP_INVALIDATION_TRAIN2" , "Indique los objetos que desea invalidar especificando los criterios de selección. Todos los objetos deben tener el mismo prefijo de URL."},
       {"WC_PAGEHELP_INVALIDATION_TRAIN3" , "Brief description to go here"},
       {"WC_PAGEHELP_INVALIDATION_TRAIN4" , "Brief description to go here"},


       // Popular Requests Inline Help
       {"WC_PAGEHELP_POPULARREQUEST" , "Popular requests page shows all hits and misses"},

       // Expiration Policy Inline Help
       {"WC_PAGEHELP_EXPIRATION" , "Cree políticas de caducidad en las que se especifique cuándo caducan los objetos en la caché y cómo desea que Oracle Web Cache procese los objetos una vez caducados. Cuando un objeto caduca, Web Cache lo elimina inmediatamente o como lo permita la capacidad del servidor de origen hasta un límite de tiempo máximo. Para aplicar una política de caducidad a un objeto, asocie la política de caducidad adecuada al crear una regla de caché para el objeto."},
       {"WC_PAGEHELP_INVALIDATION_TRAIN4" , "Brief description to go here"},
       {"WC_PAGEHELP_INVALIDATION_TRAIN4" , "Brief description to go here"},
       {"WC_PAGEHELP_INVALIDATION_TRAIN4" , "Ésta es la página Gestión de Sitios, donde se configuran los sitios"},
       {"WC_PAGEHELP_INVALIDATION_TRAIN4" , "Brief description to go here"},
       {"WC_PAGEHELP_INVALIDATION_TRAIN4" , "Brief description to go here"},


       {"WC_PAGEHELP_ONDEMAND" , "Renovación a Petición de Log de Eventos y Archivos Log de Acceso"},

       {"WC_PAGEHELP_ERRORPAGE" , "Configuración de la página de errores para aplicaciones"},

       // Request Filter Page Header /Title Strings
       {"WC_RF_PRIVILEGED" , "IP con Privilegios"},
       {"WC_RF_CLIENTIP" , "IP de Cliente"},
       {"WC_RF_METHOD" , "Método"},
       {"WC_RF_URL" , "URL"},
       {"WC_RF_HEADER" , "Cabecera"},
       {"WC_RF_QUERYSTRING" , "Cadena de Consulta"},
       {"WC_RF_FORMAT" , "Formato"},

       {"WC_PAGEHEADER_RF_FILTERSUMMARY" , "Resumen de Filtros de Solicitud"},
       {"WC_PAGEHEADER_RF_PRIVILEGED" , "Filtros de Solicitud de IP con Privilegios"},
       {"WC_PAGEHEADER_RF_CLIENTIP" , "Filtros de Solicitud de IP de Cliente"},
       {"WC_PAGEHEADER_RF_METHOD" , "Filtros de Solicitud de Método"},
       {"WC_PAGEHEADER_RF_URL" , "Filtro de Solicitud de URL"},
       {"WC_PAGEHEADER_RF_HEADER" , "Filtro de Solicitud de Cabecera"},
       {"WC_PAGEHEADER_RF_QUERYSTRING" , "Filtros de Solicitud de Cadena de Consulta"},
       {"WC_PAGEHEADER_RF_FORMAT" , "Filtros de Solicitud de Formato"},

       // Common Header strings for Access Logging Pages

       {"WC_PAGEHEADER_ACCESSLOGGING_TAB1" , "Registro de Acceso"},
       {"WC_PAGEHEADER_ACCESSLOGGING_TAB2" , ""},
       {"WC_PAGEHEADER_ACCESSLOGGING_TAB3" , ""},


       // Common Header strings for Diagnostics Pages

       {"WC_PAGEHEADER_EVENTLOG" , "Diagnósticos y Registro de Eventos"},
       {"WC_PAGEHEADER_SESSIONS" , ""},

       // Common Header strings for Group Home

       {"WC_PAGEHEADER_GROUPHOMEPAGE" , ""},


       // Invalidation Header Strings
       {"WC_PAGEHEADER_INVALIDATION_TRAIN1" , ""},
       {"WC_PAGEHEADER_INVALIDATION_TRAIN2" , ""},
       {"WC_PAGEHEADER_INVALIDATION_TRAIN3" , ""},
       {"WC_PAGEHEADER_INVALIDATION_TRAIN4" , ""},

       // Common Header For Popular Requests Page
       {"WC_PAGEHEADERP_POPULARREQUEST" , "Solicitud Habitual"},

       // Common Header Caching Rules page
       {"WC_PAGEHEADER_CACHEABILITYRULE_PAGE" , "Reglas de Caché"},
       {"WC_PAGEHEADER_CACHEABILITYRULE_TAB1" , ""},
       {"WC_PAGEHEADER_CACHEABILITYRULE_TAB2" , ""},
       {"WC_PAGEHEADER_CACHEABILITYRULE_TAB3" , ""},
       {"WC_PAGEHEADER_CACHEABILITYRULE_TAB4" , ""},
       {"WC_PAGEHEADER_CACHEABILITYRULE_CREATE" , "Crear Regla de Caché"},
       {"WC_PAGEHEADER_CACHEABILITYRULE_EDIT" , "Editar Regla de Caché"},


       // Common Header For Expiration Page
       {"WC_PAGEHEADER_EXPIRATION" , "Política de Caducidad"},

       // Common Header For Resource Limits Page
       {"WC_PAGEHEADER_RESOURCELIMITS" , ""},

       // Common Header For Member Home Page
       {"WC_PAGEHEADER_MEMBERHOME" , ""},

       // Common Header For Applications Page
       {"WC_PAGEHEADER_APPMANAGEMENT" , "Sitios"},
       {"WC_PAGEHEADER_CREATE_SITE" , "Crear Sitio"},
       {"WC_PAGEHEADER_EDIT_SITE" , "Editar Sitio"},
       {"WC_PAGEHEADER_CREATE_SITE_SERVER_MAP" , "Crear Asignación de Sitio a Servidor"},
       {"WC_PAGEHEADER_EDIT_SITE_SERVER_MAP" , "Editar Asignación de Sitio a Servidor"},

       // Security Tabbed Pages
       {"WC_PAGEHEADER_SECURITY_TAB1" , ""},
       {"WC_PAGEHEADER_SECURITY_TAB2" , ""},

       // Common Header For On Demand
       {"WC_PAGEHEADER_ONDEMAND" , "Renovación a Petición"},

       // Common Header For Error Page
       {"WC_PAGEHEADER_ERRORPAGE" , "Página de Errores"},

       // Request Filters Titles
       {"WC_TITLE_RF_FILTERSUMMARY" , "Resumen de Filtros de Solicitud"},
       {"WC_TITLE_RF_PRIVILEGED" , "Filtro IP con Privilegios"},
       {"WC_TITLE_RF_CLIENTIP" , "Filtro IP de Cliente"},
       {"WC_TITLE_RF_METHOD" , "Filtro de Método"},
       {"WC_TITLE_RF_URL" , "Filtro de URL"},
       {"WC_TITLE_RF_HEADER" , "Filtro de Cabecera"},
       {"WC_TITLE_RF_QUERYSTRING" , "Filtro de Cadena de Consulta"},
       {"WC_TITLE_RF_FORMAT" , "Filtro de Formato"},

       // Common Titles For AccessLogging Pages
       {"WC_TITLE_ACCESSLOGGING_TAB1" , "Configuración de Log de Acceso"},
       {"WC_TITLE_ACCESSLOGGING_TAB2" , "Configuración de Log de Acceso"},
       {"WC_TITLE_ACCESSLOGGING_TAB3" , "Configuración de Log de Acceso"},


       // Common Titles For Diagnostics Page
       {"WC_TITLE_EVENTLOG" , "Log de Eventos"},
       {"WC_TITLE_SESSIONS" , "Configuración de la Sesión"},


       // Common Title For Group HomePage
       {"WC_TITLE_GROUPHOMEPAGE" , ""},

       // Common Titles For Invalidation
       {"WC_TITLE_INVALIDATION_TRAIN1" , "Selección de Invalidación"},
       {"WC_TITLE_INVALIDATION_TRAIN2" , "Invalidación Avanzada"},
       {"WC_TITLE_INVALIDATION_TRAIN3" , "Tiempo de Eliminación"},
       {"WC_TITLE_INVALIDATION_TRAIN4" , "Revisión"},


       // Common Title For Popular Requests Page
       {"WC_TITLE_POPULARREQUEST" , "Solicitud Habitual"},

       // Common Title for Cacheability Rules Pages
       {"WC_TITLE_CACHEABILITYRULE_PAGE" , "Reglas de Caché"},
       {"WC_TITLE_CACHEABILITYRULE_TAB1" , "Editar Regla de Caché"},
       {"WC_TITLE_CACHEABILITYRULE_TAB2" , ""},
       {"WC_TITLE_CACHEABILITYRULE_TAB3" , ""},
       {"WC_TITLE_CACHEABILITYRULE_TAB4" , ""},
       {"WC_TITLE_CACHEABILITYRULE_CREATE" , "Crear Regla de Caché"},
       {"WC_TITLE_CACHEABILITYRULE_EDIT" , "Editar Regla de Caché"},


       // Common Title for Expirations page
       {"WC_TITLE_EXPIRATION" , "Políticas de Caducidad"},

       // Common Title for ResourceLimits Pages
       {"WC_TITLE_RESOURCELIMITS" , "Límites de Recursos"},

       // Common Title for Member HomePages
       {"WC_TITLE_MEMBERHOME" , ""},

       // Common Title for Applications Pages
       {"WC_TITLE_APPMANAGEMENT" , "Sitios"},
       {"WC_TITLE_CREATE_SITE" , "Crear Sitio"},
       {"WC_TITLE_EDIT_SITE" , "Editar Sitio"},
       {"WC_TITLE_CREATE_SITE_SERVER_MAP" , "Crear Asignación de Sitio a Servidor"},
       {"WC_TITLE_EDIT_SITE_SERVER_MAP" , "Editar Asignación de Sitio a Servidor"},

       // Common Title for Security Pages
       {"WC_TITLE_SECURITY_TAB1" , "Seguridad"},
       {"WC_TITLE_SECURITY_TAB2" , ""},


       // On Demand Rollover page
       {"WC_TITLE_ONDEMAND" , "Página Renovación a Petición"},

       // Common Title for Error Pages
       {"WC_TITLE_ERRORPAGE" , "Configuración de la Página de Errores"},


    // InLine Common Messages used in Request Filters Page

        {"RF_INLINE_COMMON_SHOW_APPLICATIONS" , "La regla se ha movido hacia arriba"},
        {"RF_INLINE_COMMON_AUDIT" , "La regla se ha movido hacia abajo"},
        {"RF_INLINE_COMMON_COPYRULES" , "Copia de regla correcta"},
        {"RF_INLINE_COMMON_DELETE" , "Supresión de regla correcta"},
        {"RF_INLINE_COMMON_APPCHANGE" , "Los datos de la aplicación seleccionada se han rellenado en la página"},
        {"RF_INLINE_COMMON_ADD" , "Nueva regla agregada"},

     // labels for common headers

       {"RF_LABLES_COMMON_SHOW_APPLICATIONS" , "Sitio"},
       {"RF_LABLES_COMMON_AUDIT" , "Auditoría"},
       {"RF_LABLES_COMMON_DENY_RESPONSE" , "Respuestas para Denegar"},
       {"RF_LABLES_COMMON_COPYRULES" , "Copiar Reglas en"},
     // Common Labels for rules
       {"RF_LABLES_COMMON_ENABLE_RULE" , "Activar"},
       {"RF_LABLES_COMMON_URL" , "URL"},
       {"RF_LABLES_COMMON_TYPE_SUBSTRING" , "Subcadena"},
       {"RF_LABLES_COMMON_URL_TYPE" , "Tipo de URL"},
       {"RF_LABLES_COMMON_ACTION" , "Permitir"},
       {"RF_LABLES_COMMON_MONITOR_ONLY" , "Supervisar Sólo"},
       {"RF_LABLES_COMMON_REQUEST_STATISTICS" , "Estadísticas de Solicitud"},
       {"RF_LABLES_COMMON_MATCHED" , "Coincidente"},
       {"RF_LABLES_COMMON_DENIED" , "Denegado"},
       {"RF_LABLES_COMMON_POSTALLOW" , "Permitido Posteriormente"},
       {"RF_LABLES_COMMON_SUCCEEDED" , "Correcto"},
       {"RF_LABLES_COMMON_DENIEDLATER" , "Denegado Posteriormente"},
       {"RF_LABLES_COMMON_FAILED" , "Fallo"},
       {"RF_LABLES_COMMON_CASE" , "Coincidencia No Sensible a Mayúsculas/Minúsculas"},
       {"RF_LABLES_COMMON_ALL_OTHER_SITES" , "Sitios no Definidos"},
     // Common Labels for response codes
       {"RF_LABLES_COMMON_DENY_ACTION_200" , "200 con Página de Disculpas"},
       {"RF_LABLES_COMMON_DENY_ACTION_403" , "403 - Prohibido"},
       {"RF_LABLES_COMMON_DENY_ACTION_404" , "404 - Archivo no Encontrado"},
       {"RF_LABLES_COMMON_DENY_ACTION_500" , "500 con Página de Disculpas"},
       {"RF_LABLES_COMMON_DENY_ACTION_CLOSE_CONN" , "Cerrar Conexión"},
     // Common Labels for Audit level

       {"RF_LABLES_COMMON_AUDIT_LEVEL_NONE" , "Ninguno"},
       {"RF_LABLES_COMMON_AUDIT_LEVEL_DENY" , "Denegar"},
       {"RF_LABLES_COMMON_AUDIT_LEVEL_ALLOW" , "Permitir"},
       {"RF_LABLES_COMMON_AUDIT_LEVEL_ALLOW_AND_DENY" , "Permitir y Denegar"},
     // Common Labels for Banner
       {"RF_LABLES_COMMON_ACTION_ALLOW" , "Permitir"},
       {"RF_LABLES_COMMON_ACTION_DENY" , "Denegar"},
       {"RF_LABLES_COMMON_MONITOR_ON" , "Activada"},
       {"RF_LABLES_COMMON_MONITOR_OFF" , "Desactivada"},
     // Common Labels for URL TYPE
       {"RF_LABLES_COMMON_URL_TYPE_PATH_PREFIX" , "Prefijo de Ruta de Acceso"},
       {"RF_LABLES_COMMON_URL_TYPE_REGULAR_EXP" , "Expresión Regular"},
       {"RF_LABLES_COMMON_URL_TYPE_FILE_EXTN" , "Extensión de Archivo"},
       {"RF_LABLES_COMMON_INCLUDES_URL_FILTERING" , "* Incluye Coincidencias de URL"},
       {"RF_LABLES_COMMON_ASTERISK" , "*"},
       {"RF_LABLES_COMMON_NA" , "NA"},

     // common Labels for Method
       {"RF_METHOD_LABEL_METHODNAME" , "Método"},

     // Common stuff

       {"WC_COMMON_SUBMIT" , "Ejecutar"},
       {"WC_COMMON_GO" , "Ir"},
       {"WC_COMMON_REFRESH" , "Refrescar"},
       {"WC_COMMON_IPADDRESS" , "Dirección IP"},
       {"WC_COMMON_CONFIRM_DELETE" , "Confirmación de Operación de Supresión"},
       {"WC_COMMON_CONFIRM_DELETE_MESG" , "Haga clic en Aceptar para continuar con la operación de supresión"},
       {"WC_COMMON_OK" , "Aceptar"},
       {"WC_COMMON_CHANGESITE" , "Cambiar el Sitio"},
       {"WC_COMMON_CANCEL" , "Cancelar"},
       {"WC_COMMON_SITE_CHANGE_WARNING_HEADER" , "¿Seguro que desea cambiar la selección de sitios?"},
       {"WC_COMMON_SITE_CHANGE_WARNING_TEXT" , "Perderá los cambios sin confirmar si cambia la dirección."},

       // SD related strings
       {"WC_SD_METHOD" , "Introduzca un nombre de método válido"},
       {"WC_SD_URL" , "Introduzca la expresión URL "},
       {"WC_SD_CHANGEAPP" , "Acción de Cambio de Sitio"},
       {"WC_SD_COPY" , "Copiar Reglas"},
       {"WC_SD_REFRESH" , "Refrescar Tabla"},
       {"WC_SD_QUERYSTRING" , "Introducir Cadena de Consulta"},
       {"WC_SD_IPADDRESS" , "Introducir Dirección IP Válida"},
       {"WC_SD_HEADERNAME" , "Introducir Cabecera HTTP"},

       // Filter Table Summary
       {"RF_FILTERSUMMAR_FILTER_NAME" , "Filtro"},
       {"RF_FILTERSUMMAR_FILTER_TOTAL_RULES" , "Total de Reglas"},
       {"RF_FILTERSUMMAR_FILTER_DISABLED_RULES" , "Reglas Desactivadas"},
       {"RF_FILTERSUMMAR_FILTER_DENY_RULES" , "Reglas de Denegación"},
       {"RF_FILTERSUMMAR_FILTER_MONITOR_ONLY_RULES" , "Supervisar sólo Reglas"},
       {"RF_FILTERSUMMAR_FILTER_DENYACTION" , "Acción de Denegación"},
       {"RF_FILTERSUMMAR_FILTER_AUDIT_LEVEL" , "Nivel de Auditoría"},
       {"RF_FILTERSUMMAR_FILTER_MATCHED_CATCHALL" , "Coincidentes con Capturar Todo"},
       {"RF_FILTERSUMMAR_FILTER_MATCHED_OTHERS" , "Coincidente con Otros"},
       {"RF_FILTERSUMMAR_FILTER_MATCHED_DENY" , "Coincidente con Denegar"},
       {"FAILED_TO_COPY_REQ_FILTERS" , "Fallo en la operación de copia de filtros de solicitud"},

       {"PLEASE_SELECT_ROW" , "Seleccione una fila"},
       {"TABLE_IS_REORDERED" , "Las filas de la tabla están reordenadas. Aplique o revierta los cambios antes de suprimir la fila."},
       {"ROW_OPERATION_NOT_SUPPORTED" , "La operación no está soportada en la fila seleccionada."},

       // Request Filtering Catch All rule
       {"RF_CATCH_ALL_RULE" , "Capturar Todo"},

       // Request Header Table column headings
       {"RF_HEADER_HEADERNAME" , "Nombre de Cabecera"},
       {"RF_HEADER_VALUEEXPRESSION" , "Expresión de Valor"},
       {"RF_HEADER_TYPE" , "Tipo"},
       {"RF_HEADER_MATCHIFFOUND" , "Coincidente Si Encontrado"},


       {"RF_FORMAT_FILTER_NAME" , "Filtro"},
       {"RF_FORMAT_QERYSTRING" , "Comprobar Cadena de Consulta"},

       // Query String Tables
       {"RF_QUERYSTRING_EXPRESSION" , "Expresión de Cadena de Consulta"},
       {"RF_QUERYSTRING_TYPE" , "Tipo"},

       {"WC_ONDEMAND_ACCESSLOG" , "Renovar Log de Acceso"},
       {"WC_ONDEMAND_EVENTLOG" , "Renovar Log de Eventos"},
       {"WC_ONDEMAND_FILENAME" , "Nombre de Archivo"},
       {"WC_ONDEMAND_APPNAME" , "Nombre del Sitio"},
       {"WC_ONDEMAND_SELECTTOROLLOVER" , "Seleccionar para Renovar"},
       {"WC_ONDEMAND_EVENTLOGMSG" , "Renovar Log de Eventos"},


    // WC Export Confirm the message
       {"WC_POPU_CONF_EXPORT" , "Confirmación del Mensaje"},
       {"WC_POPU_CONF_EXPORT_MSG" , "Haga clic en Aceptar para exportar al archivo"},
       {"WC_POPU_CONF_EXPORT_SUC" , "Operación de exportación correcta"},
       {"WC_POPU_CONF_EXPORT_FAIL" , "Fallo en la operación de exportación"},

     // WC Popular request (POPU means Popular)
       {"WC_POPU_FILTER_MSG" , "Mostrar Solicitudes Habituales"},
       {"WC_POPU_NUMBER_DOC" , "Número de Solicitudes Habituales "},
       {"WC_POPU_EXPORT_FILE" , "Archivo de Exportación"},
       {"WC_POPU_REFRESH" , "Refrescamiento"},

     // WC Popular Request
       {"WC_POPU_SNO" , "Popularidad"},
       {"WC_POPU_NAME" , "Nombre"},
       {"WC_POPU_CACHED" , "¿Almacenado en caché?"},
       {"WC_POPU_CACHINGDECESION" , "Motivo de Caché"},
       {"WC_POPU_SIZE" , "Tamaño"},
       {"WC_POPU_COMPRESSED" , "¿Comprimido?"},
       {"WC_POPU_VERSION" , "Versión"},
     // WC Common Lables for Popular Requests
       {"WC_POPU_SEARCHKEYS" , "Claves de Búsqueda"},
       {"WC_POPU_GO" , "Obtener Solicitudes Habituales"},
       {"WC_POPU_EXPORT_MESG_HEAD" , "Exportados"},
       {"WC_POPU_EXPORT_MESG_BODY" , "El contenido de Web Cache se ha agregado a webcache_contents.txt a las {0}"},
       {"WC_POPU_ACCESSPOINT" , "Punto de Acceso"},
       {"WC_POPU_APPLICATION" , "Sitio"},
       {"WC_POPU_HTTPMETHOD" , "Método HTTP"},
       {"WC_POPU_URL" , "URL"},
       {"WC_POPU_QUERYSTRING" , "Cuerpo de POST"},
       {"WC_POPU_VERSIONING" , "Control de Versiones"},
       {"WC_POPU_ERROR_PARSING" , "Fallo al analizar la cadena de resultados de solicitudes habituales desde Web Cache"},


       // Popular Request Mode

       {"WC_POPU_MODE_ALL" , "Cualquiera"},
       {"WC_POPU_MODE_CACHED" , "Almacenar en Caché Solicitudes Habituales"},
       {"WC_POPU_MODE_NON_CACHED" , "No Almacenar en Caché Solicitudes Habituales"},

       // Common strings for Yes/No

       {"WC_POPU_YES" , "Sí"},
       {"WC_POPU_NO" , "No"},
       {"WC_POPU_YES_EXPIRED" , "Sí, pero caducado"},
       {"WC_POPU_YES_NEEDS_VALIDATION" , "Sí, pero necesita validación"},
     // Placeholders for enums for localization purposes

       // CacheableReason values
       {"WC_POPU_CACHE_REASON_1" , "Por cabecera de respuesta Surrogate-Control"},
       {"WC_POPU_CACHE_REASON_2" , "Por TTL de referencia en etiqueta ESI"},
       {"WC_POPU_CACHE_REASON_3" , "Por cabecera de respuesta ETag"},
       {"WC_POPU_CACHE_REASON_4" , "Por cabecera de respuesta X-Oracle-Cache"},
       {"WC_POPU_CACHE_REASON_5" , "Por regla de caché"},
       {"WC_POPU_CACHE_REASON_6" , "Por cabecera HTTP"},
       {"WC_POPU_CACHE_REASON_7" , "Insertada automáticamente"},
       {"WC_POPU_CACHE_REASON_8" , "Documento de ACL"},
       {"WC_POPU_CACHE_REASON_9" , "Ninguna directiva ni regla"},
       {"WC_POPU_CACHE_REASON_10" , "Cookies no coincidentes"},
       {"WC_POPU_CACHE_REASON_11" , "Objeto demasiado grande"},
       {"WC_POPU_CACHE_REASON_12" , "Por código de respuesta HTTP"},
       {"WC_POPU_CACHE_REASON_13" , "No es GET ni POST"},
       {"WC_POPU_CACHE_REASON_14" , "El cuerpo de POST es demasiado grande"},
       {"WC_POPU_CACHE_REASON_15" , "La URL contiene una cadena de consulta"},

       {"WC_POPU_CACHE_REASON_16" , "Por cabecera de respuesta Surrogate-Control"},
       {"WC_POPU_CACHE_REASON_17" , "Por TTL de referencia en etiqueta ESI"},
       {"WC_POPU_CACHE_REASON_18" , "Por cabecera de respuesta ETag"},
       {"WC_POPU_CACHE_REASON_19" , "Por cabecera de respuesta X-Oracle-Cache"},
       {"WC_POPU_CACHE_REASON_20" , "Por regla de caché"},
       {"WC_POPU_CACHE_REASON_21" , "Por cabecera HTTP"},
       {"WC_POPU_CACHE_REASON_22" , "Insertada automáticamente"},
       {"WC_POPU_CACHE_REASON_23" , "Documento de ACL"},
       {"WC_POPU_CACHE_REASON_24" , "Ninguna directiva ni regla"},
       {"WC_POPU_CACHE_REASON_25" , "Cookies no coincidentes"},
       {"WC_POPU_CACHE_REASON_26" , "Objeto demasiado grande"},
       {"WC_POPU_CACHE_REASON_27" , "Por código de respuesta HTTP"},
       {"WC_POPU_CACHE_REASON_28" , "No es GET ni POST"},
       {"WC_POPU_CACHE_REASON_29" , "El cuerpo de POST es demasiado grande"},
       {"WC_POPU_CACHE_REASON_30" , "La URL contiene una cadena de consulta"},

       {"WC_POPU_CACHE_REASON_31" , "Por cabecera de respuesta Surrogate-Control"},
       {"WC_POPU_CACHE_REASON_32" , "Por TTL de referencia en etiqueta ESI"},
       {"WC_POPU_CACHE_REASON_33" , "Por cabecera de respuesta ETag"},
       {"WC_POPU_CACHE_REASON_34" , "Por cabecera de respuesta X-Oracle-Cache"},
       {"WC_POPU_CACHE_REASON_35" , "Por regla de caché"},
       {"WC_POPU_CACHE_REASON_36" , "Por cabecera HTTP"},
       {"WC_POPU_CACHE_REASON_37" , "Insertada automáticamente"},
       {"WC_POPU_CACHE_REASON_38" , "Documento de ACL"},
       {"WC_POPU_CACHE_REASON_39" , "Ninguna directiva ni regla"},
       {"WC_POPU_CACHE_REASON_40" , "Cookies no coincidentes"},
       {"WC_POPU_CACHE_REASON_41" , "Objeto demasiado grande"},
       {"WC_POPU_CACHE_REASON_42" , "Por código de respuesta HTTP"},
       {"WC_POPU_CACHE_REASON_43" , "No es GET ni POST"},
       {"WC_POPU_CACHE_REASON_44" , "El cuerpo de POST es demasiado grande"},
       {"WC_POPU_CACHE_REASON_45" , "La URL contiene una cadena de consulta"},

       {"WC_POPU_CACHE_REASON_46" , "Por cabecera de respuesta Surrogate-Control"},
       {"WC_POPU_CACHE_REASON_47" , "Por TTL de referencia en etiqueta ESI"},
       {"WC_POPU_CACHE_REASON_48" , "Por cabecera de respuesta ETag"},
       {"WC_POPU_CACHE_REASON_49" , "Por cabecera de respuesta X-Oracle-Cache"},
       {"WC_POPU_CACHE_REASON_50" , "Por regla de caché"},
       {"WC_POPU_CACHE_REASON_51" , "Por cabecera HTTP"},
       {"WC_POPU_CACHE_REASON_52" , "Insertada automáticamente"},
       {"WC_POPU_CACHE_REASON_53" , "Documento de ACL"},
       {"WC_POPU_CACHE_REASON_54" , "Ninguna directiva ni regla"},
       {"WC_POPU_CACHE_REASON_55" , "Cookies no coincidentes"},
       {"WC_POPU_CACHE_REASON_56" , "Objeto demasiado grande"},
       {"WC_POPU_CACHE_REASON_57" , "Por código de respuesta HTTP"},
       {"WC_POPU_CACHE_REASON_58" , "No es GET ni POST"},
       {"WC_POPU_CACHE_REASON_59" , "El cuerpo de POST es demasiado grande"},
       {"WC_POPU_CACHE_REASON_60" , "La URL contiene una cadena de consulta"},

       {"WC_POPU_CACHE_REASON_61" , "Por cabecera de respuesta Surrogate-Control"},
       {"WC_POPU_CACHE_REASON_62" , "Por TTL de referencia en etiqueta ESI"},
       {"WC_POPU_CACHE_REASON_63" , "Por cabecera de respuesta ETag"},
       {"WC_POPU_CACHE_REASON_64" , "Por cabecera de respuesta X-Oracle-Cache"},
       {"WC_POPU_CACHE_REASON_65" , "Por regla de caché"},
       {"WC_POPU_CACHE_REASON_66" , "Por cabecera HTTP"},
       {"WC_POPU_CACHE_REASON_67" , "Insertada automáticamente"},
       {"WC_POPU_CACHE_REASON_68" , "Documento de ACL"},
       {"WC_POPU_CACHE_REASON_69" , "Ninguna directiva ni regla"},
       {"WC_POPU_CACHE_REASON_70" , "Cookies no coincidentes"},
       {"WC_POPU_CACHE_REASON_71" , "Objeto demasiado grande"},
       {"WC_POPU_CACHE_REASON_72" , "Por código de respuesta HTTP"},
       {"WC_POPU_CACHE_REASON_73" , "No es GET ni POST"},
       {"WC_POPU_CACHE_REASON_74" , "El cuerpo de POST es demasiado grande"},
       {"WC_POPU_CACHE_REASON_75" , "La URL contiene una cadena de consulta"},
//end enum

       // CompressionReasons.
       {"WC_POPU_COMPRESS_REASONYES_LOAD_BALANCER_ONLY_MODE" , "Sí, sólo en modo de direccionamiento"},
       {"WC_POPU_COMPRESS_REASONYES_SITE_DISABLED" , "Sí, sitio desactivado"},
       {"WC_POPU_COMPRESS_REASONYES_SIZE_TOO_SMALL" , "Sí, objeto demasiado pequeño"},
       {"WC_POPU_COMPRESS_REASONYES_BUGGY_BROWSER" , "Sí, soporte de explorador limitado"},
       {"WC_POPU_COMPRESS_REASONYES_NOT_SUPPORTED_BY_BROWSER" , "Sí, capacidad de explorador"},
       {"WC_POPU_COMPRESS_REASONYES_SURROGATE_CONTROL" , "Sí, por cabecera de respuesta Surrogate-Control"},
       {"WC_POPU_COMPRESS_REASONYES_CACHING_RULE" , "Sí, por regla de caché"},
       {"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_LEARNED" , "Sí, por tipo MIME"},
       {"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_NEVER" , "Sí, por tipo MIME"},
       {"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_MISSING" , "Sí, ningún tipo MIME"},
       {"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_ALWAYS" , "Sí, por tipo MIME"},
       {"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_LEARNING" , "Sí, por tipo MIME"},
       {"WC_POPU_COMPRESS_REASONYES_NEEDS_WEBCACHE_PROCESSING" , "Sí, necesita procesamiento de Web Cache"},
       {"WC_POPU_COMPRESS_REASONYES_DEFAULT" , "Sí, por valor por defecto"},

       {"WC_POPU_COMPRESS_REASONNO_LOAD_BALANCER_ONLY_MODE" , "No, sólo en modo de direccionamiento"},
       {"WC_POPU_COMPRESS_REASONNO_SITE_DISABLED" , "No, sitio desactivado"},
       {"WC_POPU_COMPRESS_REASONNO_SIZE_TOO_SMALL" , "No, objeto demasiado pequeño"},
       {"WC_POPU_COMPRESS_REASONNO_BUGGY_BROWSER" , "No, soporte de explorador limitado"},
       {"WC_POPU_COMPRESS_REASONNO_NOT_SUPPORTED_BY_BROWSER" , "No, capacidad de explorador"},
       {"WC_POPU_COMPRESS_REASONNO_SURROGATE_CONTROL" , "No, por cabecera de respuesta Surrogate-Control"},
       {"WC_POPU_COMPRESS_REASONNO_CACHING_RULE" , "No, por regla de caché"},
       {"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_LEARNED" , "No, por tipo MIME"},
       {"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_NEVER" , "No, por tipo MIME"},
       {"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_MISSING" , "No, ningún tipo MIME"},
       {"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_ALWAYS" , "No, por tipo MIME"},
       {"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_LEARNING" , "No, por tipo MIME"},
       {"WC_POPU_COMPRESS_REASONNO_NEEDS_WEBCACHE_PROCESSING" , "No, necesita procesamiento de Web Cache"},
       {"WC_POPU_COMPRESS_REASONNO_DEFAULT" , "No, por valor por defecto"},

       // WC Resource Center
       {"RES_CENTER_HEADER" , "Antes de Empezar"},
       {"RES_CENTER_LINK_TO_HELP" , "Enlazar con un tema del sistema de ayuda"},
       {"RES_CENTER_EXT_LINK" , "Mostrar el contenido del sitio HTTP externo"},
       {"RES_CENTER_WC_INTRO_LINK" , "Introducción a Oracle Web Cache"},
       {"RES_CENTER_GET_STARTED_LINK" , "Introducción a la Gestión de Oracle Web Cache con Oracle Enterprise Manager"},
       {"RES_CENTER_ABOUT_REQ_FILTERS_LINK" , "Acerca del Filtro de Solicitudes"},
       {"RES_CENTER_ABOUT_CACHE_POPULATION_LINK" , "Acerca del Relleno de Caché"},
       {"RES_CENTER_ADMIN_TASK_HEADER" , "Tareas de Administración Habituales"},
       {"RES_CENTER_SPECIFY_PROPERTIES_LINK" , "Especificación de Propiedades de Componente de Sistema de Oracle Web Cache"},
       {"RES_CENTER_COFIGURE_HTTPS_LINK" , "Configuración de Oracle Web Cache para Solicitudes HTTPS"},
       {"RES_CENTER_COFIGURE_SESSIONS_LINK" , "Configuración de Sesiones"},
       {"RES_CENTER_COFIGURE_REQ_FILTERS_LINK" , "Configuración de Filtros de Solicitud"},
       {"RES_CENTER_COFIGURE_CACHING_RULES_LINK" , "Configuración de Reglas de Caché"},
       {"RES_CENTER_MONITOR_PERF_LINK" , "Supervisión del Rendimiento"},
       {"RES_CENTER_OTHER_RES_HEADER" , "Otros Recursos"},
       {"RES_CENTER_WC_OTN_LINK" , "Oracle Web Cache en Oracle Technology Network"},
       {"RES_CENTER_WC_FORUM_LINK" , "Foro de Oracle Web Cache"},

       //Access Logging
       {"WC_ACLOG_XLFDETAILS" , "Detalles del Formato XLF"},
       {"WC_ACLOG_XLFFORMAT" , "Nombre del Formato XLF"},
       {"WC_ACLOG_AVAILVALUES" , "Valores Disponibles"},
       {"WC_ACLOG_SELECTEVALUES" , "Valores Seleccionados"},
       {"WC_ACLOG_CUSTOMFORMAT" , "Formato de Cliente"},
       {"WC_ACLOG_ADD" , "Agregar"},
       {"WC_ACLOG_SEPERATOR" , "Separador"},
       {"WC_ACLOG_WITHDIR" , "Con Directiva"},

       {"WC_ACLOG_DELETE_XLF" , "Suprimir Formato XLF"},

       {"WC_ACLOG_ROLLOVERNAME" , "Renovar Nombre"},

       {"WC_ACLOG_MAXSIZE" , "Tamaño Máximo de Log"},
       {"WC_ACLOG_MAXREPSIZE" , "Tamaño Máximo de Repositorio"},


       {"WC_ACLOG_TIMERETCOUNT" , "Recuento de Tiempo de Retención"},
       {"WC_ACLOG_TIMERETFREQ" , "Frecuencia de Tiempo de Retención"},
       {"WC_ACLOG_FREQ" , "Frecuencia"},
       {"WC_ACLOG_TIMESTYLE" , "Estilo de Hora"},

       {"WC_ACLOG_DESCRIPTION" , "En caso de la frecuencia de renovación DIARIA y POR HORAS, se pueden agregar programas personalizados mediante el botón Agregar."},
       {"WC_ACLOG_HOURS" , "Horas: "},
       {"WC_ACLOG_MINUTES" , "Minutos:"},

       {"WC_ACLOG_DELETE_CONFIRM" , "Confirmar Acción de Supresión"},

       {"WC_ACLOG_APP_CACHE_SETTINGS" , "Valores de Caché y de Sitio"},
       {"WC_ACLOG_APP_LOGSETTINGS" , "Valores de Log de Sitio"},

       {"WC_ACLOG_APPNAME" , "Nombre del Sitio"},
       {"WC_ACLOG_FILENAME" , "Nombre de Archivo"},
       {"WC_ACLOG_TIMESTYLE" , "Estilo de Hora"},
       {"WC_ACLOG_ENABLE_ACCESSLOGGING" , "Activar Registro de Acceso "},
       {"WC_ACLOG_ENABLE_ENDUSER_PERF" , "Activar Supervisión de Rendimiento de Usuario Final "},
       {"WC_ACLOG_FORMAT" , "Formato"},
       {"WC_ACLOG_ROLLOVER" , "Renovar"},
       {"WC_ACLOG_MEMBERLOG" , "Valores de Log de Miembro "},
       {"WC_ACLOG_CACHEMEMBER" , "Miembro de Caché"},
       {"WC_ACLOG_LOGDIR" , "Directorio Log"},
       {"WC_ACLOG_CUSTOMFORMATS" , "Formatos Personalizados"},
       {"WC_ACLOG_CUSTOM_ACCESSLOG_FROMATS" , "Formatos de Log de Acceso Personalizados"},
       {"WC_ACLOG_NAME" , "Nombre"},
       {"WC_ACLOG_XLFFIELDS" , "Campos de XLF"},
       {"WC_ACLOG_CUSTOM_ROLLOVER" , "Renovación Personalizada"},
       {"WC_ACLOG_ACCESSLOG_ROLLVER_DESC" , "Programa de Renovación de Log de Acceso"},
       {"WC_ACLOG_SCHEDULE_LIST" , "Lista de Programas"},

       // Global Configuration

       {"WC_EVELONG_GLOBAL_CONFIG" , "Configuración de Log de Evento Global"},
       {"WC_EVELONG_EDIT_GLOBAL_CONFIG" , "Editar Configuración de Log de Evento Global"},

       {"WC_EVELONG_BASIC_EVENTLOG" , "Valores de Log de Evento Básicos"},
       {"WC_EVELONG_FILENAME" , "Nombre de Archivo"},
       {"WC_EVELONG_LOGTYPE" , "Tipo de Log"},

       {"WC_EVELONG_ROLLOVERSETTINGS" , "Valores de Renovación"},
       {"WC_EVELONG_SCHEDULE" , "Programa"},
       {"WC_EVELONG_RETENCONFIG" , "Configuración de Retención"},
       {"WC_EVELONG_TIME" , "Tiempo"},
       {"WC_EVELONG_COUNT" , "Recuento"},
       {"WC_EVELONG_SIZE" , "Tamaño"},

       {"WC_EVELONG_MEMBER_LOGLEVEL" , "Nivel de Log de Eventos de Miembros de Web Cache "},
       {"WC_EVELONG_LOGLEVEL" , "Nivel de Log"},
       {"WC_EVELONG_DIAG_CONFIG" , "Configuración de Diagnóstico"},
       {"WC_EVELONG_DISPLAY_PAGEBODY" , "Mostrar en Cuerpo de Página"},
       {"WC_EVELONG_DIAG_DESC" , "Para ver información de diagnóstico y log en una página HTML, actívelo en el miembro de caché y especifique el indicador de URL que se debe agregar a la URL de solicitud del explorador."},
       {"WC_EVELONG_URLFLAG_ENABLE" , "Indicador de URL para Diagnósticos"},
       {"WC_EVELONG_SERVERHEADER" , "Incluir Información de Diagnósticos en Cabecera del Servidor"},
       {"WC_EVELONG_HTMLCOMMENT" , "Incluir Comentario HTML "},
       {"WC_EVELONG_DEBUG_ENABLE" , "Activar Depuración de Web Cache"},

       {"WC_EVELONG_EVENTLONG_HEADER" , "Configuración de Registro de Eventos"},
       {"WC_EVELONG_EVENTLONG_HEADER_HELP" , "Oracle Web Cache registra información de evento y error en logs de eventos. Las entradas de log de eventos pueden ayudarle a determinar los objetos insertados en la caché y avisarle de cualquier problema relacionado con la caché."},

       {"WC_INVALIDATION" , "Invalidación"},
       {"WC_INVALIDATION_TRAIN1_CHOOSE" , ""},
       {"WC_INVALIDATION_ALL" , "Todo"},
       {"WC_INVALIDATION_SPECIFIED" , "Objetos Especificados"},
       {"WC_INVALIDATION_SINGLE_ENTRY" , "Única entrada que coincide con la URL "},
       {"WC_INVALIDATION_PROTOCAL" , "Protocolo"},
       {"WC_INVALIDATION_HOST" , "Host:"},
       {"WC_INVALIDATION_PORT" , "Puerto:"},
       {"WC_INVALIDATION_PATH" , "Ruta de Acceso:"},
       {"WC_INVALIDATION_METHOD" , "Método HTTP"},
       {"WC_INVALIDATION_URL" , "Expresión URL"},
       {"WC_INVALIDATION_POSTBODY" , "Expresión de Cuerpo de POST"},
       {"WC_INVALIDATION_POSTBODY_DESC" , "Introducir Expresión de Cuerpo de POST"},

       {"WC_INVALIDATION_SKEY_DESC" , "Introduzca y haga clic en Agregar, las claves de búsqueda están separadas por comas"},
       {"WC_INVALIDATION_ADDSKEY" , "Agregar"},
       {"WC_INVALIDATION_COOKIEHEAD" , "Cookies y Cabeceras"},
       {"WC_INVALIDATION_ADDSDESC" , "Agregar Cookie o Cabecera"},
       {"WC_INVALIDATION_DELSDESC" , "Suprimir Cookie o Cabecera"},
       {"WC_INVALIDATION_TYPE" , "Tipo"},
       {"WC_INVALIDATION_NAME" , "Nombre"},
       {"WC_INVALIDATION_VALUE" , "Valor"},


       {"WC_INVALIDATION_URL_PARAM" , "Parámetros de Solicitud de URL"},
       {"WC_INVALIDATION_ADDSDESC_RP" , "Agregar Parámetro de Solicitud de URL"},
       {"WC_INVALIDATION_DELSDESC_RP" , "Suprimir Parámetro de Solicitud de URL"},
       {"WC_INVALIDATION_MATCHTYPE" , "Tipo de Coincidencia"},
       {"WC_INVALIDATION_REMOVEDESC" , "Especifique cuándo desea eliminar entradas de la caché"},
       {"WC_INVALIDATION_REMOVE_IMMED" , "Eliminar entradas de caché inmediatamente y refrescar la entrada de caché en cuanto haya una solicitud"},

       {"WC_INVALIDATION_REMOVE_LATER" , "Eliminar objetos de caché después de esta duración. Si el servidor de origen está ocupado procesando la solicitud, el contenido desactualizado se sirve durante este tiempo limitado"},

       {"WC_INVALIDATION_TIMELIMIT" , "Tiempo límite para servir objetos desactualizados"},
       {"WC_COMMON_SECONDS" , "Segundos"},
       {"WC_COMMON_MINITES" , "Minutos"},
       {"WC_COMMON_HOURS" , "Horas"},

       {"WC_INVALIDATION_DOCUMENT" , "Documento"},
       {"WC_INVALIDATION_PREVIEWLIST" , "Lista de Presentación Preliminar de Invalidación"},

       {"WC_INVALIDATION_SUCCESS" , "El proceso de invalidación es correcto"},
       {"WC_INVALIDATION_FAILED" , "Fallo del proceso de invalidación, puede que Web Cache esté inactivo"},

       {"WC_INVALIDATION_SUBMIT" , "Ejecutar"},
       {"WC_INVALIDATION_REVIEW" , "Revisar Información de Solicitud de Invalidación"},
       {"WC_INVALIDATION_REQUEST_URL" , "URL de Solicitud:"},

       {"WC_INVALIDATION_ALL_DESC" , " Invalidar todas las entradas de la caché"},
       {"WC_INVALIDATION_SINGLE_ENTRY_DESC" , "Invalidar Entrada Única:"},
       {"WC_INVALIDATION_SEARCHKEYS" , "Claves de Búsqueda"},
       {"WC_INVALIDATION_CO_WEBCACHE" , "Web Cache de Coordinador"},
       {"WC_INVALIDATION_PREVIEW" , "Vista Previa de Entradas de Resultados de Solicitud de Invalidación"},
       {"WC_INVALIDATION_PREVIEW_HELP" , "Antes de ejecutar la solicitud de invalidación, puede visualizar una vista previa de los objetos en caché que se van a invalidar"},
       {"WC_INVALIDATION_PREVIEWCOMMAND" , "Vista Previa"},

       // Popular
       {"WC_ERPOP_DELETE_FAILED" , "Fallo en la Operación de Supresión"},
       // Origin Servers
       {"OS_TITLE_ORIGIN_SERVERS" , "Servidores de Origen"},
       {"OS_DELETE_CONFIRM_TITLE" , "Suprimir Servidor de Origen"},
       {"OS_DELETE_CONFIRM_QUESTION" , "¿Seguro que desea suprimir este servidor de origen?"},
       {"OS_PAGE_TEXT" , "Configure Web Cache con los servidores web de aplicaciones para sitios internos y con los servidores proxy para sitios externos fuera de un firewall al que envía faltas de caché. Estos valores son necesarios para el equilibrio de carga, failover y asignaciones del sitio al servidor."},
       {"OS_TABLE_COLUMN_HOST" , "Host"},
       {"OS_TABLE_COLUMN_PORT" , "Puerto"},
       {"OS_TABLE_COLUMN_PROTOCOL" , "Protocolo"},
       {"OS_TABLE_COLUMN_ROUTING_ENABLED" , "Direccionamiento Activado"},
       {"OS_TABLE_COLUMN_CAPACITY" , "Capacidad"},
       {"OS_TABLE_COLUMN_PROXY_SERVER" , "Servidor Proxy"},
       {"OS_TITLE_ORIGINSERVERS_EDIT" , "Editar Servidor de Origen"},
       {"OS_TITLE_ORIGINSERVERS_CREATE" , "Crear Servidor de Origen"},
       {"OS_UPDATE_FAILOVER_HEADER" , "Failover"},
       {"OS_UPDATE_PROXY_HEADER" , "Servidor Proxy"},
       {"OS_UPDATE_PAGE_TEXT" , "Especifique los valores del servidor de origen. Para que Web Cache envíe solicitudes al servidor de origen, debe asignar un sitio al servidor de origen en la página Sitios."},
       {"OS_UPDATE_FAILOVER_TEXT" , "Si otro miembro del cluster no responde en repetidas ocasiones, Web Cache asumirá que el proceso del servidor de caché para ese miembro ha fallado. A continuación, hará ping al servidor de forma periódica hasta que reciba una respuesta correcta."},
       {"OS_UPDATE_PROXY_TEXT" , "Seleccione un servidor Proxy para sitios externos protegidos por firewall. Si el servidor Proxy no necesita nombre de usuario y contraseña, deje esos campos en blanco."},

       // Form fields
       {"OS_UPDATE_FIELD_HOST" , "Host"},
       {"OS_UPDATE_FIELD_PORT" , "Puerto"},
       {"OS_UPDATE_FIELD_CAPACITY" , "Capacidad"},
       {"OS_UPDATE_FIELD_PROTOCOL" , "Protocolo"},
       {"OS_UPDATE_FIELD_ROUTING_ENABLED" , "Direccionamiento Activado"},
       {"OS_UPDATE_FIELD_FAILOVER_THRESHOLD" , "Umbral de Failover"},
       {"OS_UPDATE_FIELD_PING_URL" , "Hacer Ping a URL"},
       {"OS_UPDATE_FIELD_PING_FREQUENCY" , "Frecuencia de Ping (segundos)"},
       {"OS_UPDATE_FIELD_PROXY_WEB_SERVER" , "Servidor Proxy"},
       {"OS_UPDATE_FIELD_PROXY_USERNAME" , "Usuario"},
       {"OS_UPDATE_FIELD_PROXY_PASSWORD" , "Contraseña"},
       {"OS_UPDATE_FIELD_PROXY_CONFIRM_PASSWORD" , "Confirmar Contraseña"},

       // Validation errors
       {"OS_CREDENTIALS_INCOMPLETE_ERROR" , "Especifique valores para los campos de usuario y contraseña."},

       {"CM_TITLE_CLUSTER" , "Cluster"},
       {"CM_PAGE_TEXT" , "Los clusters de Web Cache proporcionan detección de fallos y failover de Web Cache, lo que aumenta la disponibilidad del sitio web. Un cluster de caché es una recopilación débilmente acoplada de dos o más instancias de Web Cache que cooperan y trabajan juntas para proporcionar una sola caché lógica. En la tabla, especifique los valores de la pertenencia al cluster. La configuración del cluster se omite si sólo se indica una instancia de Web Cache."},
       {"CM_PAGE_TEXT_EXT" , "Cuando se modifique la configuración de la caché actual, reinicie la caché y compruebe los cambios. A continuación, propague los cambios a otros miembros del cluster y reinícielos también. Para obtener un mejor rendimiento del cluster, alterne las operaciones de reinicio de caché."},
       {"CM_TABLE_BUTTON_START" , "Iniciar"},
       {"CM_TABLE_BUTTON_STARTALL" , "Iniciar Todo"},
       {"CM_TABLE_BUTTON_STOP" , "Cerrar..."},
       {"CM_TABLE_BUTTON_STOPALL" , "Cerrar Todo..."},
       {"CM_TABLE_BUTTON_RESTART" , "Reiniciar..."},
       {"CM_TABLE_BUTTON_RESTARTALL" , "Reiniciar Todo..."},
       {"CM_TABLE_BUTTON_PROPAGATE" , "Sincronizar..."},
       {"CM_TABLE_BUTTON_PROPAGATEALL" , "Propagar Todo a..."},
       {"CM_TABLE_OPERATION_MODE" , ""},
       {"CM_TABLE_PERFORM_IMMEDIATELY" , "Realizar Inmediatamente"},
       {"CM_TABLE_STAGGER_1MIN" , "Alternar con Intervalos de 1 Minuto"},
       {"CM_TABLE_STAGGER_15MIN" , "Alternar con Intervalos de 15 Minutos"},
       {"CM_TABLE_STAGGER_30MIN" , "Alternar con Intervalos de 30 Minutos"},
       {"CM_TABLE_COLUMN_NAME" , "Nombre"},
       {"CM_TABLE_COLUMN_INSTANCE" , "Instancia"},
       {"CM_TABLE_COLUMN_COMPONENT" , "Componente"},
       {"CM_TABLE_COLUMN_CURRENT_CACHE" , "Caché Actual"},
       {"CM_TABLE_COLUMN_CAPACITY" , "Capacidad"},
       {"CM_TABLE_COLUMN_SUGGESTEDOP" , "Operación Sugerida"},
       {"CM_PROPERTIES_HEADER" , "Propiedades del Cluster"},
       {"CM_PROPERTIES_TEXT" , ""},
       {"CM_FIELD_PROPOGATE_INVALIDATION" , "Las solicitudes de invalidación enviadas a cualquier miembro del cluster se propagarán a los demás miembros."},
       {"CM_FAILOVER_HEADER" , "Failover"},
       {"CM_FAILOVER_TEXT" , "Si otro miembro del cluster de caché no responde en repetidas ocasiones, Web Cache asume que el proceso del servidor de caché para ese miembro ha fallado. A continuación, hará ping al servidor de forma periódica hasta que reciba una respuesta correcta."},
       {"CM_FIELD_FAILOVER_THRESHOLD" , "Umbral de Failover"},
       {"CM_FIELD_PING_URL" , "Hacer Ping a URL"},
       {"CM_FIELD_PING_FREQUENCY" , "Frecuencia de Ping (segundos)"},
       {"CM_STOP_CONFIRMATION_MSG" , "¿Seguro que desea cerrar los componentes seleccionados de Web Cache?"},
       {"CM_RESTART_CONFIRMATION_MSG" , "¿Seguro que desea reiniciar los componentes seleccionados de Web Cache?"},
       {"CM_PROPAGATE_CONFIRMATION_MSG" , "Esta operación copia la configuración de la caché actual en las cachés seleccionadas. La configuración de las cachés seleccionadas se sobrescribirá. ¿Continuar con la operación?"},

       // Cookies
       {"MVC_TITLE_MULTI_VERSION_COOKIES" , "Cookies de Varias Versiones"},
       {"MVC_PAGE_TEXT" , "El contenido de una respuesta puede depender de un valor de cookie. Cree definiciones de cookie para estas respuestas y, a continuación, asociar reglas de almacenamiento en caché, permitiendo que Web Cache almacene en caché varias versiones del mismo objeto."},
       {"MVC_TABLE_COLUMN_COOKIE_NAME" , "Nombre de Cookie"},
       {"MVC_TABLE_COLUMN_CACHE_WITHOUT" , "Caché Ausente"},
       // Summary
       {"RF_FILTERSUMMAR_FILTER_TABLE_SUMMARY" , "Resumen de las estadísticas y filtros de solicitudes asociados al sitio seleccionado."},
       {"RF_CLIENTIP_RULE_TABLE_SUMMARY" , "Resumen de reglas de filtro IP de cliente para el sitio seleccionado."},
       {"RF_SUPERIP_RULE_TABLE_SUMMARY" , "Resumen de reglas de filtro IP con privilegios para el sitio seleccionado."},

       // Sites Table
       {"SITE_ALIAS_TABLE_SUMMARY" , "Alias para el sitio."},
       {"SITES_TABLE_SUMMARY" , "Todos los sitios configurados."},
       {"SITE_TO_SERVER_MAP_TABLE_SUMMARY" , "Todas las asignaciones de sitio a servidor configuradas."},
       {"SITE_TO_SERVER_MAP_AVAILABLE_SERVERS" , "Todos los Servidores de Origen"},
       {"SITE_TO_SERVER_MAP_SELECTED_SERVERS" , "Servidores de Origen Seleccionados"},

       // Popular requests table
       {"POPULAR_REQUEST_TABLE_SUMMARY" , "Solicitudes habituales que cumplen los criterios de consulta especificados."},

       {"RF_NULL_BYTE" , "Byte Nulo"},
       {"RF_STRICT_ENCODING" , "Codificación de URL Válida"},
       {"RF_DOUBLE_ENCODING" , "Codificación de URL Doble"},
       {"RF_VALID_UNICODE" , "Caracteres Unicode No Codificados"},

       {"ADMIN_PROCESS_DOWN_MESSAGE" , "Las páginas de configuración no están disponibles porque el proceso del servidor de administración de Web Cache de {0} está caído. Para iniciar este proceso, en el menú Web Cache, seleccione Iniciar."},
       {"INVALID_IP_ADDRESS_ERROR" , "Dirección IP no Válida"},
       {"HOME_HEADER_EVENTS" , "Eventos"},

       {"ORIGIN_SERVER_REGION_TITLE" , "Servidores de Origen"},
       {"ORIGIN_SERVER_REGION_DESC" , "En esta región se muestra la información de los servidores de origen."},
       {"PERFORMANCE_REGION_TITLE" , "Rendimiento"},
       {"PERFORMANCE_REGION_DESC" , "En esta región se muestran los detalles del rendimiento del sitio."},
   };



   /**
    * ListResourceBundle calls this method once per bundle instance, when the first lookup or key
    * listing builds its internal map. It does not read the table again after that.
    */
   @Override
   public Object[][] getContents()
   {
      // Returns the shared static array itself, not a copy. All instances of this bundle therefore
      // read the same rows, and the grouping comments inside the array have no effect on lookup.
      return contents;
   }
}
