package oracle.sysman.emai.rsc.gc.osb;

import java.util.ListResourceBundle;

public class OSBMsg_es extends ListResourceBundle
{
  /**
   * Each row pairs a lookup key with its Spanish text. ListResourceBundle loads these rows into a
   * map the first time a key is requested. Key and value must be non-null. If a key appears twice,
   * the later row takes its place silently, so a copied row can hide an earlier translation
   * without any error.
   */
  static final Object[][] contents =
    {                                                                             
  {"HOME_TAB",                      "Inicio"},                    //SOA Home page, Tab
  {"SUMMARY",                       "Resumen"},                   //SOA Home page, Home tab
  {"MESH_RESTIME_THROUGHPUT",       "Rendimiento"},              //SOA Home page, Home tab, Heat Map
  {"SERVICE_TABLE",                 "Servicios"},    //SOA Home page, Home tab table
  {"OSB_SERVICE_TABLE",             "Servicios"},    //OSB Service page, Service tab table
  {"EM_SYSTEM_DETAILS",             "Sistema de Enterprise Manager"},           //General System attributes (Home, Console)
  {"AVAILABILITY_LABEL",            "Disponibilidad (%)"},                //Service landing page and console landing page
  {"VERSION",                       "Versi\u00f3n"},              //Service landing page and console landing page (Deployment info)
  {"LAST_COLL_TIME_LABEL",          "\u00daltima Hora de Recopilaci\u00f3n"},         //Logs Page, Service Landing Page, all pages with tables
  {"ORACLE_WEB_DOMAIN_LABEL",       "Dominio de Weblogic"},                   //Service landing page (Deployment info)
  {"PROXY_SVC_STATUS_LABEL",        "Servicios de Proxy"},              //Service page for Services
  {"BUSINESS_SVC_STATUS_LABEL",     "Servicios de Negocio"},             //Service page for Services
  {"HOME_SERVICE_TABLE",            "10 Servicios Principales de Proxy"},                //Service page table, home pages, throughput tab
  {"GENERAL",                       "General"},                   //Service page for all attributes
  {"SERVICE_DETAILS",               "Detalles del Servicio"},                 //Service page table
  {"PROJECT_LABEL",                 "Proyecto"},                       //Service page for all attributes
  {"SERVICE_TYPE",                  "Tipo de Servicio"},                //Service page for all attributes
  {"CREATED_USER",                  "Usuario creado"},               //Service page for all attributes
  {"EM_SERVICE",                    "Servicio de Enterprise Manager"},              //Service page for all attributes
  {"REFERENCES",                    "Referencias"},                  //Service page table
  {"OPERATIONS",                    "Operaciones"},                  //Service page table
  {"FLOW_COMPONENTS",               "Componentes de Flujo"},             //Service page table
  {"SERVICE_NAME",                  "Nombre del Servicio"},               //Service Search page score names
  {"TYPE",                          "Tipo"},                          //Service Search page score names
  {"PRJ",                           "Proyecto"},                          //Service Search page score names
  {"STATUS",                        "Estado"},                        //Service Search page score names 
  {"MSGS",                          "Mensajes (por minuto)"},     //HTML client Service search page column name
  {"AVG_RESPONSE_TIME",             "Tiempo Medio de Respuesta (ms)"},          //HTML client Service search page column name
  {"WEB_SECURITY_VIOLATION",                "Violaci\u00f3n de Servicio Web (por minuto)"},                    //HTML client Service search page column name
  {"ERRORS",                        "Errores (por minuto)"},     //HTML client Service search page column name
  {"SERVICES",                      "Servicios"},                       //Console landing page
  {"SEARCH",                        "Buscar"},
  {"OSB_EMPTY_TABLE_MSG",           "No se han encontrado datos de Service Bus"},    //OSB Console landing page
  {"SOA_EMPTY_TABLE_MSG",           "No se han encontrado los datos del mapa de calor de compuestos"},    //SOA home page thruput tab
  {"OSB_REFERENCE_NAME",            "Nombre"},                        //OSB Proxy Service page, Reference plugin, Table Header
  {"RESOURCE_TYPE",                 "Tipo de Recurso"},               //OSB Proxy Service page, Reference plugin, Table Header  
  {"RESOURCE_NAME",                 "Nombre"},                        //OSB Proxy Service page, Reference plugin, Table Header
  {"PROTOCOL",                      "Protocolo"},                     //OSB Proxy Service page, Reference plugin, Table Header
  {"LOAD_BALANCING_ALGORITHM",      "Algoritmo de Equilibrio de Carga"},          //OSB Proxy Service page, Reference plugin, Table Header
  {"WEIGHT",                        "Peso"},                     //OSB Proxy Service page, Reference plugin, Table Header
  {"END_POINT_URI",                 "URI de Punto Final"},                     //OSB Proxy Service page, Reference plugin, Table Header
  {"PATH",                          "Ruta de Acceso"},                     //OSB Proxy Service page, Reference plugin, Table Header
  {"WSO",                           "Operaciones"},                           //OSB, proxy services
  {"WSO_COLUMN1",                 "Nombre"},                 //OSB, proxy services, Web Service Operation Table
  {"WSO_COLUMN2",                 "Tiempo Medio de Respuesta (ms)"},           //OSB, proxy services, Web Service Operation Table
  {"WSO_COLUMN3",                 "Mensajes (por minuto)"},      //OSB, proxy services, Web Service Operation Table
  {"WSO_COLUMN4",                 "Errores (por minuto)"},      //OSB, proxy services, Web Service Operation Table
  {"FC_COLUMN1",                  "Nombre"},                   //OSB, proxy service, pipeline, Flow components, table header
  {"FC_COLUMN2",                  "Tiempo Medio de Respuesta (ms)"},            //OSB, proxy service, pipeline, Flow components, table header
  {"FC_COLUMN3",                  "Mensajes (por minuto)"},       //OSB, proxy service, pipeline, Flow components, table header
  {"FC_COLUMN4",                  "Errores (por minuto)"},       //OSB, proxy service, pipeline, Flow components, table header
  {"URI_COLUMN1",                 "Nombre"},                   //OSB, rest service, Table header
  {"URI_COLUMN2",                 "Tiempo Medio de Respuesta (ms)"},            //OSB, rest service, Table header
  {"URI_COLUMN3",                 "Mensajes (por minuto)"},       //OSB, rest service, Table header
  {"URI_COLUMN4",                 "Errores (por minuto)"},       //OSB, rest service, Table header
  {"SERVICE_HOME",                  "P\u00e1gina Inicial del Servicio"},                 //Service charting overview page, tab
  {"TOP_10_PROXY_SVCS",             "10 Servicios Principales de Proxy"},            //OSB Home page, Service tab, table
  {"OSB_PROJECT_NAME",              "Nombre de Proyecto"},                 //OSB search page, search page table, left name field
  {"OSB_SERVICE_NAME",              "Nombre del Servicio"},               //OSB search page, search page table, left name field
  {"TGT_NAME",                      "Nombre de Destino"},                       //OSB search page
  {"DEFAULT_SELECT",                "Seleccionar"},                 //OSB search page, select or de-select all rows, column name
  {"ROW_COUNT",                     "Recuento de Filas"},                    //OSB search page, row count dropdown
  {"SELECT_ALL",                    "Todo"},                       //OSB search page, service name dropdown
  {"SELECT_PROXY_SVC",              "Servicios de Proxy"},                //OSB search page, service name dropdown
  {"SELECT_BUSINESS_SVC",           "Servicios de Negocio"},               //OSB search page, service name dropdown
  {"PIPELINE_SVC",                  "Pipelines"},                   //OSB search page, service name dropdown
  {"SPLIT_JOIN_SVC",                "Divisiones-Uniones"},                   //OSB search page, service name dropdown
  {"THROUGHPUT_CHECK",            "Mensajes (por minuto) > "},       //OSB search page, Throughput check field label
  {"ERROR_RATE_CHECK",            "Errores (por minuto) > "},      //OSB search page, ERRORS_CHECK field label
  {"THROUGHPUT_CHECK1",            "Mensajes (por minuto) < "},       //OSB search page, Throughput check field label
  {"ERROR_RATE_CHECK1",            "Errores (por minuto) < "},      //OSB search page, ERRORS_CHECK field label
  {"GRAPHICAL_VIEW",                "Vista Gr\u00e1fica"},               //OSB search page, graphical view link
  {"CREATED_TIME",                  "Hora de Creaci\u00f3n"},                 //OSB search page, created time column
  {"LAST_MODIFIED_USER",            "\u00daltimo Usuario Modificado"},          //OSB search page, last modified user
  {"LAST_MODIFIED_TIME",            "Hora de la \u00daltima Modificaci\u00f3n"},           //OSB search page, last modified time column
  {"SERVICE_STATUS",                "Estado del Servicio"},             //OSB search page, status column
  {"OSB_CONSOLE_LINK",              "Consola de Service Bus"},              //OSB Home page, OSB console link, Links dropdown
  {"NEW_BROWSER_IMG_DESC",          "Abre una nueva ventana del explorador"},         //OSB Home page, OSB console link, popup window
  {"CRITICAL_METRICS",              "M\u00e9tricas Cr\u00edticas"},                   //OSB Home page, error rate, throughput rate summary section label
  {"ACTIONS",                       "Acciones"},            //OSB Proxy Service page, Service Action Dropdown
  {"BINDINGS_SOAP_TEST",            "Agregar Prueba de Baliza de WS"},            //OSB Proxy Service page, Service Action Dropdown, Bindings SOAP Test choice
  {"PUBLISH_TO_UDDI",               "Publicar en UDDI"},            //OSB Proxy Service page, Service Action Dropdown, Publish to UDDI choice
  {"WEB_SERVICES_TEST",             "Prueba de Servicios Web"},                   //OSB Proxy Service page, Service Action Dropdown, Web Services Test choice
  {"REFERENCES_SHOW_WSDL",          "Mostrar WSDL"},                 //OSB Proxy Service page, Service reference context menu, Show WSDL choice
  {"CREATE_AGG_SERVICE",            "Crear Servicio Agregado"},                 //OSB Proxy Service page, Service reference context menu, Create Aggregate Service choice
  {"METRIC_AGG_PERIOD",             "Periodo Agregado de M\u00e9trica"},              //OSB Proxy Service page, Metrics aggregate period
  {"LAST_COLLECTED",                "\u00daltima Recopilaci\u00f3n"},                //OSB Global settings, last collected label
  {"ONE_DAY",                       "1 D\u00eda"},                      //OSB, Metrics aggregate period
  {"OSB_SERVICE_CONSOLE",           "Consola de Service Bus"},
  {"DATA_SINCE",                    "Datos Desde: \u00daltima Recopilaci\u00f3n"},                 
  {"UNAVAILABLE",                   "No Disponible"},                         
  {"WSDL_URL",                      "URL de WSDL"},
  {"END_POINT_URL",                 "URL de Punto Final"},
  {"CREATE_SVC_FAILED_MSG",                 "Fallo de creaci\u00f3n de servicio"},
  {"CREATE_SVC_FAILED_COZ_SERVICE_NAME_EXIST",                 "Ya existe un servicio con el nombre proporcionado, introduzca otro nombre de servicio"},
  {"CREATE_AGGSVC_FAILED_COZ_SOME_UNKNOWN_ERROR",                 "Se ha producido un error desconocido al crear el servicio agregado, consulte los archivos log para obtener m\u00e1s informaci\u00f3n"},
  {"CREATE_AGGSVC_FAILED_COZ_SERVICE_NAME_EXIST",                 "Ya existe un servicio con el nombre proporcionado, introduzca otro nombre de servicio agregado"},
  {"CREATE_SERVICE_SUCCESS_MSG_DETAILS",                 "El servicio \"{0}\" se ha creado correctamente"},
  {"SVC_EXISTS_MSG_DETAILS",                 "Ya se ha creado el servicio \"{0}\" para este destino de Service Bus"},
  {"AGG_SVC_EXISTS_MSG_DETAILS",                 "Ya se ha creado el servicio \"{0}\" para este destino de Service Bus"},
  {"AGG_SVC_EXISTS_MSG",                 "El servicio ya existe"},
  {"INFRA_SVC_DOES_NOT_EXISTS_MSG_DETAILS",                 "Se ha producido un fallo al crear la operaci\u00f3n de servicio, ya que faltan el servicio y el sistema de infraestructura. Cree un servicio para el destino de OSB y vuelva a intentarlo."},
  {"SOAP_TEST_CREATION_CANCELLED_MSG_DETAILS",                 "Fallo de validaci\u00f3n de prueba de adici\u00f3n de baliza de WS. No hay disponible ning\u00fan servicio agregado asociado a este servicio de proxy de Service Bus. Cree un servicio agregado y vuelva a intentarlo."},
  {"SOAP_TEST_CREATION_CANCELLED_MSG",                 "Fallo al crear la prueba de baliza de WS. Compruebe los logs para obtener m\u00e1s informaci\u00f3n."},
  {"CLIENT_SERVICE",                 "Servicio de Cliente"},                  // OSB Services Related messages
  {"UP",                                "Arriba"},
  {"DOWN"  ,                                "Abajo"},
  {"CREATE_AGG_SERVICE_SUCCESS_MSG_DETAILS",       "El servicio agregado \"{0}\" se ha creado correctamente"},
  {"CREATE_AGG_SERVICE_SUCCESS_MSG",       "El servicio se ha creado correctamente"},
  {"PROXY_SVC_LABEL",                "Servicio de Proxy"},          //OSB Home page
  {"BUSINESS_SVC_LABEL",             "Servicio de Negocio"},         //OSB Home page
  {"PIPELINE_SVC_LABEL",             "Pipeline"},              //OSB Home page
  {"SPLITJOIN_SVC_LABEL",            "Divisi\u00f3n-Uni\u00f3n"},             //OSB Home page
  {"HOME_BREADCRUMB1",              "Inicio de Service Bus ({0})"},           //OSB Home page, breadcrumb
  {"SERVICE_HOME_BREADCRUMB1",      "Inicio de Servicio ({0})"},           //OSB Home page, breadcrumb
  {"HOME_BREADCRUMB",              "Inicio de Service Bus"},           //OSB Home page, breadcrumb
  {"SERVICE_HOME_BREADCRUMB",      "P\u00e1gina Inicial del Servicio"},           //OSB Home page, breadcrumb
  {"NAME",                          "Nombre"},
  {"SHOW_ALL",                      "Mostrar Todo"},
  {"SOAP_TEST_ADD_MSG_NEW",           "Se ha creado el servicio de disponibilidad \"{0}\" y se le ha agregado la prueba de SOAP \"{1}\" correctamente"},
  {"SOAP_TEST_ADD_MSG_EXISTING",      "La prueba de SOAP \"{0}\" se ha agregado al servicio de disponibilidad correctamente"},
  {"SOAP_TEST_DUPLICATION_MSG",       "La prueba de SOAP \"{0}\" ya se ha agregado al servicio de disponibilidad. Intente crear la prueba con un nombre diferente"},
  {"PERFORMANCE",                      "Rendimiento"},
  {"SERVPERF",                      "Resumen de Rendimiento"},
  {"TOP_FIVE_PROXY_SERVICES",                       "5 Servicios Principales de Proxy"},
  {"TOP_FIVE_BUSINESS_SERVICES",                      "5 Servicios Principales de Negocio"},
  {"OSB_LOGS_MENU",                   "Ver Mensajes de Log"},
  {"ADMINSTER",               "Administrar (Consola de Service Bus)"},
  {"OSB",                     "Service Bus"},
  {"CONFIRMATION",                    "Confirmaci\u00f3n"},
  {"WARNING",                         "Advertencia"},
  {"ERROR",                           "Error"},
  {"NA",                              "n/d"},
  {"FMW_CONSOLE_LINK",                "Fusion Middleware Control"},
  {"COLL_SETTING_WARN_MSG",           "Faltan los datos de la p\u00e1gina porque no se han recopilado las m\u00e9tricas necesarias. Active la recopilaci\u00f3n de m\u00e9tricas navegando a la p\u00e1gina 'Configuraci\u00f3n de M\u00e9tricas y Recopilaci\u00f3n' desde las opciones de men\u00fa."},
  {"SEA_VALIDATION_ERR",              "Error de Validaci\u00f3n de Par\u00e1metros de B\u00fasqueda"},
  {"MPM_VALIDATION_ERR1",             "El valor de 'Mensajes (por Minuto)' debe ser mayor que 0."},
  {"MPM_VALIDATION_ERR2",             "El valor de 'Mensajes (por Minuto) >' no puede ser mayor que el de 'Mensajes (por Minuto) <'"},
  {"EPM_VALIDATION_ERR1",             "El valor de 'Errores (por Minuto)' debe mayor que 0."},
  {"EPM_VALIDATION_ERR2",             "El valor de 'Errores (por Minuto) >' no puede ser mayor que el de 'Errores (por Minuto) <'"},
  {"RC_VALIDATION_ERR1",              "El valor de 'Recuento de Filas' debe mayor que 0."},
  {"METRIC_SIZE",             "M\u00e9trica (Tama\u00f1o)"},
  {"METRIC_COLOR",            "M\u00e9trica (Color)"},
  {"HEAT_DESC",               "El gr\u00e1fico es la representaci\u00f3n del mapa de calor de los servicios de Service Bus. El tama\u00f1o y el color del cuadro rectangular representa el valor relativo de la m\u00e9trica seleccionada de la secci\u00f3n de opciones. Al hacer clic en el \u00e1rea de servicio del gr\u00e1fico, estar\u00e1n disponibles los detalles de tiempo de ejecuci\u00f3n espec\u00edficos del servicio seleccionado."},
  {"COMPOSITE_HEAT_DESC","El gr\u00e1fico es la representaci\u00f3n del mapa de calor de los compuestos. El tama\u00f1o y el color del cuadro rectangular representa el valor relativo de la m\u00e9trica seleccionada de la secci\u00f3n de opciones. Al hacer clic en el \u00e1rea de servicio del gr\u00e1fico, estar\u00e1n disponibles los detalles de tiempo de ejecuci\u00f3n espec\u00edficos del servicio seleccionado."},
  {"GROUP_BY",                "Agrupar por"},
  {"FAILURE_RATE",            "Ratio de Fallos"},
  {"HEAT_MAP",                "Mapa de Calor"},
  {"SERVICE_COUNT",           "Recuento de Servicios"},
  {"COMPOSITE_COUNT",         "Recuento de Compuestos"},
  {"TIME_PERIOD",             "Per\u00edodo de Tiempo"},
  {"LAST_ONE_DAY",              "\u00daltimo D\u00eda"},
  {"LAST_ONE_MONTH",           "\u00daltimos 31 D\u00edas"},
 
  {"VALIDATE_MSG",            "Solo est\u00e1n soportados los n\u00fameros superiores a 1. {1} no es una entrada v\u00e1lida."},
  {"REFRESH",                 "Refrescar"},
  {"NONE",                    "NINGUNO"},
  {"COLOR",                   "Color"},
  {"GRAYSCALE",               "Escala de Grises"},
   {"EMPTY_TEXT",             ""},
   {"NONE_TEXT",               "ninguno"},
   {"OPTIONS",                "Opciones"},
  {"TIME_SERIES",         "Serie Temporal"},
  {"SERVER_DISTRIBUTION",         "Distribuci\u00f3n de Servidores"},
  {"LICENSE_DESC",               "<html><br>La p\u00e1gina solicitada forma parte de SOA Management Pack EE.<br>"

                                          +"A\u00fan no tiene licencia para utilizar SOA Management Pack EE. Si le gusta esta funcionalidad, consulte a su"

                                          +" superadministrador sobre c\u00f3mo obtener una licencia.\n<br> <br>SOA Management Pack EE "

                                          +"<dl>Proporciona capacidades de gesti\u00f3n global para un entorno SOA. Enterprise Manager facilita a los administradores"

                                          +" de TI la gesti\u00f3n de entornos de ejecuci\u00f3n SOA de tiempo de ejecuci\u00f3n mediante la detecci\u00f3n de procesos Oracle BPEL"

                                          +" y Oracle SOA Suite (11g y 12c) e instancias de Oracle Service Bus. <br> <br> <dt>SOA Management Pack EE incluye:</dt>"

                                          +"<dt><li>Consola de gesti\u00f3n centralizada</li></dt>"

                                          +"<dt><li>Modelo de detecci\u00f3n y servicio</li></dt>"

                                          +"<dd> - Infraestructura de Oracle SOA Suite (11g y 12c)</dd><dd>"

                                          +" - Oracle SOA Suite 11g Composite</dd><br><dd> - Oracle BPEL Process Manager</dd>"

                                          +"<br><dd> - Procesos Oracle BPEL</dd><br><dd> - Enlaces de Oracle BPEL Partner</dd>"

                                          +"<br><dd> - Oracle Service Bus</dd><br><dd> - Servicios de Negocio de Oracle Service Bus</dd>"

                                          +"<br><dd> - Servicios de Proxy de Oracle Service Bus</dd></li>"

                                          +"<dt><li>Supervisi\u00f3n de Servicios Web</dd></li><dd> - Pruebas de SOAP</dd>"

                                          +"<br><dd> - Supervisi\u00f3n Basada en Solicitud</dd><br><dd> - Supervisi\u00f3n de URI de Punto Final</dd><br>"

                                          +"<dd> - Flujo de Servicio de Proxy</dd>"

                                          +"<dt><li>Gesti\u00f3n de Infraestructura</dd></li>"

                                          +"<dd> - Application Server"

                                          +"<dd> - Almac\u00e9n de Deshidrataci\u00f3n</dd><dt><li>Alineaci\u00f3n Negocio-TI</dd></li><dd>"

                                          +" - Integraci\u00f3n BAM-EM</dd></li>"

                                          +"<dt><li>Gesti\u00f3n de Nivel de Servicio para los Procesos de Negocio de BPEL y Enlaces de Partners</dd></li>"

                                          +"<dt><li>Integraci\u00f3n de Diagn\u00f3stico de BPEL y Hospital de Errores</dd></li>"

                                          +"<dt><li>An\u00e1lisis e Informes Hist\u00f3ricos</dd></li>"

                                          +"<dt><li>Supervisi\u00f3n de Rendimiento</dd></li>"

                                          +"<dt><li>Umbrales y M\u00e9tricas</dd></li>"

                                          +"<dt><li>Clonaci\u00f3n y Provisionamiento</dd></li>"

                                          +"<dt><li>Notificaciones de Evento/Alerta</dd></li></dl></html>"},

        {"SELECT_SERVER",                        "Seleccionar Servidor de OSB"},                 //OSB targets jsp page

        {"NAV_INSTR",                        "Con esta operaci\u00f3n se navega a Servicio de OSB en el contexto de una instancia de Servidor de OSB."
                                                    +" Para continuar, seleccione una instancia de servidor de OSB y pulse 'Aceptar'."}

    };

  /**
   * ListResourceBundle calls this method to read the rows. It returns the shared array itself, not
   * a copy, so a change made through the returned reference changes the table for every caller.
   */
  public Object[][] getContents()
  {
    // Changes to the array after the bundle has built its lookup table have no effect on lookups.
    // Changes made before then are picked up by that table.
    return contents;
  }
}
