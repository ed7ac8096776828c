/*
 * Supplies the Spanish text for a set of message keys through Java's resource bundle mechanism: a
 * static table pairs each key with its translated string, and getContents hands that table to
 * ListResourceBundle, which builds its key lookup from it. Callers do not use this class directly;
 * ResourceBundle.getBundle picks it for a Spanish locale by the "_es" suffix on the base name and
 * falls back to a parent bundle for any key missing here. The values are display labels, short
 * names, descriptions and alert texts. Some values hold numbered placeholders such as {0}, {1} and
 * {2}, and many alerts have a matching "_clear" key whose text begins with "LIMPIADO:".
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle subclass only has to supply getContents, and the superclass does the rest.
 * On the first lookup it reads the returned array once and copies every key and value pair into
 * its own map. After that, getString and getObject answer from that map, and a key not found here
 * is looked up in the parent bundle. If no parent has it, a MissingResourceException is thrown.
 * The class name must stay exactly the base name plus "_es", or the locale lookup will no longer
 * find it.
 */
public class oracle_apacheMsg_es extends ListResourceBundle
{

  /**
   * ResourceBundle.getBundle creates the bundle through a public no-argument constructor, so this
   * constructor must stay public and take no parameters. It does no work of its own, and all
   * content comes from the static table through getContents. Adding required parameters, or making
   * it non-public, would stop the bundle from loading for the Spanish locale. The lookup would
   * then silently fall back to a more general bundle rather than fail at compile time.
   */
  public oracle_apacheMsg_es()
  {
  }

  /**
   * ListResourceBundle calls this method when it first builds its lookup map, not on every
   * getString call. The shape of the result matters. Each inner array must have exactly two
   * elements, a String key first and its value second. A null key or null value makes the
   * superclass throw NullPointerException while building the map. If a key appears twice, the
   * later row overwrites the earlier one in that map. The order of rows has no other effect on
   * lookups.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a new copy built on each call. The
    // superclass reads it once, when it fills its own map. Because of that, changing array
    // elements after the bundle has been loaded and cached would not change the strings that later
    // lookups return.
    return contents;
  }

  static final Object contents[][] = {
    {
      "EMAGENT_DEFAULT_MESSAGE", "El valor de {0} es {1}"
    }, {
      "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "El valor de {0} para {1} es {2}"
    }, {
      "oracle_apache_name", "Oracle HTTP Server"
    }, {
      "HTTPMachine_iprop", "Nombre de la M\u00e1quina"
    }, {
      "OHSProtocol_prop", "Protocolo OHS"
    }, {
      "HTTPPort_iprop", "N\u00FAmero de Puerto"
    }, {
      "oracle_apache_useProxy_iprop", "\u00BFUsar Proxy por Defecto?"
    }, {
      "oracle_apache_proxyHost_iprop", "Sustituci\u00F3n de Host del Proxy"
    }, {
      "oracle_apache_proxyPort_iprop", "Sustituci\u00F3n de Puerto del Proxy"
    }, {
      "oracle_apache_version_iprop", "Versi\u00F3n de Oracle HTTP Server"
    }, {
      "dms_OracleHome_iprop", "Ruta de Acceso del Directorio Ra\u00EDz de Oracle"
    }, {
      "OracleBinaryHome_iprop", "Directorio Ra\u00EDz Binario de Oracle"
    }, {
      "dms_OPMNPort", "N\u00FAmero de Puerto OPMN"
    }, {
      "dms_authRealm_iprop", "Dominio para Autorizaci\u00F3n B\u00E1sica"
    }, {
      "dms_authUser_iprop", "Usuario para Autorizaci\u00F3n B\u00E1sica"
    }, {
      "dms_authPasswd_iprop", "Contrase\u00F1a para Autorizaci\u00F3n B\u00E1sica"
    }, {
      "oracle_apache_logFileDir_iprop", "Directorio de Archivo Log (para EUM)"
    }, {
      "oracle_apache_logFileName_iprop", "Nombre de Archivo Log (para EUM)"
    }, {
      "oracle_apache_pageidparams_iprop", "Par\u00E1metros de Identificaci\u00F3n de P\u00E1gina (para EUM)"
    }, {
      "oracle_apache_optionalProps_iprop", "Propiedades Opcionales Adicionales (para EUM)"
    }, {
      "oracle_apache_iasComponentId_iprop", "Nombre del Componente de IAS de la Instancia del Servidor Apache en OPMN"
    }, {
      "resource_memoryPercentage_free", "Memoria Libre (%)"
    }, {
      "resource_memory_free", "Memoria Libre (MB)"
    }, {
      "ResourceUsage", "Uso de Recursos"
    }, {
      "resource_cpu_other", "Otro Uso de CPU (%)"
    }, {
      "resource_memoryPercentage_component", "Uso de Memoria (%)"
    }, {
      "resource_memory_component", "Uso de Memoria (MB)"
    }, {
      "resource_cpu_component", "Uso de CPU (%)"
    }, {
      "resource_startTime", "Hora de Inicio (ms desde Epoch)"
    }, {
      "resource_memory_total", "Memoria Total (MB)"
    }, {
      "resource_memory_other", "Otro Uso de Memoria (MB)"
    }, {
      "resource_memoryPercentage_other", "Otro Uso de Memoria (%)"
    }, {
      "resource_cpu_idle", "Tiempo de Inactividad de CPU (%)"
    }, {
      "Response", "Respuesta"
    }, {
      "Response_Status", "Respuesta: Estado"
    }, {
      "Apache_response", "Respuesta"
    }, {
      "apache_resp_stat", "Estado Activo/Ca\u00EDdo"
    }, {
      "ohs_overview_table", "M\u00E9tricas de Visi\u00F3n General de OHS"
    }, {
      "startTime_value_col_label", "Hora de Inicio (ms desde Epoch)"
    }, {
      "heapMB_value_col_label", "Uso de Pila (MB)"
    }, {
      "lastConfigChange_value_col_label", "Hora del \u00DAltimo Cambio del Archivo de Configuraci\u00F3n (ms desde Epoch)"
    }, {
      "error_currentPercentage_col_label", "Ratio de Errores (%)"
    }, {
      "connection_active_col_label", "Conexiones HTTP Activas"
    }, {
      "connection_currentTime_col_label", "Duraci\u00F3n de la Conexi\u00F3n (segundos)"
    }, {
      "request_active_col_label", "Solicitudes HTTP Activas"
    }, {
      "request_currentProcessingTime_col_label", "Tiempo de Procesamiento de Solicitud (segundos)"
    }, {
      "request_currentThroughput_col_label", "Rendimiento Global de Solicitudes (por segundo)"
    }, {
      "responseData_currentSize_col_label", "Datos de Respuesta Procesados (KB por respuesta)"
    }, {
      "responseData_currentThroughput_col_label", "Rendimiento Global de Datos de Respuesta (KB por segundo)"
    }, {
      "ohs_resource_cpu_component", "Uso de CPU (%)"
    }, {
      "ohs_resource_memory_component", "Uso de Memoria (MB)"
    }, {
      "ohs_ResourceUsage", "Uso de Recursos"
    }, {
      "ohs_resource_cpu_other", "Otro Uso de CPU (%)"
    }, {
      "ohs_resource_cpu_idle", "Tiempo de Inactividad de CPU (%)"
    }, {
      "ohs_resource_memoryPercentage_component", "Uso de Memoria (%)"
    }, {
      "ohs_resource_memory_other", "Otro Uso de Memoria (MB)"
    }, {
      "ohs_resource_memory_free", "Memoria Libre (MB)"
    }, {
      "ohs_resource_memory_total", "Memoria Total (MB)"
    }, {
      "ohs_resource_memoryPercentage_other", "Otro Uso de Memoria (%)"
    }, {
      "ohs_resource_memoryPercentage_free", "Memoria Libre (%)"
    }, {
      "apache_ohs_general", "M\u00E9tricas Generales de OHS"
    }, {
      "ohs_general_startTime_value", "Hora de Inicio (ms desde Epoch)"
    }, {
      "ohs_module_table", "M\u00E9tricas de M\u00F3dulo de OHS"
    }, {
      "module_name_col_label", "Nombre del M\u00F3dulo"
    }, {
      "name_col_sname", "Nombre"
    }, {
      "name_col_desc", "Nombre de la Instancia"
    }, {
      "handle_active_col_label", "Solicitudes Activas para un M\u00F3dulo"
    }, {
      "handle_active_col_sname", "handle.active"
    }, {
      "handle_active_col_desc", "se ha llamado al manejador de este m\u00F3dulo"
    }, {
      "threads", "threads"
    }, {
      "handle_currentThroughput_col_label", "Rendimiento Global de Manejo de Solicitudes para un M\u00F3dulo (solicitudes por segundo)"
    }, {
      "handle_currentThroughput_col_sname", "handle.currentThroughput"
    }, {
      "handle_currentThroughput_col_desc", "N\u00FAmero de solicitudes manejadas por segundo durante el \u00FAltimo intervalo"
    }, {
      "handle_currentProcessingTime_col_label", "Tiempo de Manejo de Solicitudes para un M\u00F3dulo (segundos)"
    }, {
      "handle_currentProcessingTime_col_sname", "handle.currentProcessingTime, seconds"
    }, {
      "handle_currentProcessingTime_col_desc", "Tiempo medio para manejar una solicitud durante el \u00FAltimo intervalo"
    }, {
      "ohs_responses_table", "M\u00E9tricas de C\u00F3digo de Respuesta de OHS"
    }, {
      "Info_Continue_100_count_col_label", "Respuestas de Continuaci\u00F3n Recibidas"
    }, {
      "Info_Continue_100_count_col_sname", "Info_Continue_100.count"
    }, {
      "Info_Continue_100_count_col_desc", "100 - Continuar"
    }, {
      "ops", "ops"
    }, {
      "Info_ProtoSwitch_101_count_col_label", "Respuestas de Cambio de Protocolos Recibidas"
    }, {
      "Info_ProtoSwitch_101_count_col_sname", "Info_ProtoSwitch_101.count"
    }, {
      "Info_ProtoSwitch_101_count_col_desc", "101 - Cambiando Protocolos"
    }, {
      "Info_Processing_102_count_col_label", "Respuestas de Procesamiento Recibidas"
    }, {
      "Info_Processing_102_count_col_sname", "Info_Processing_102.count"
    }, {
      "Info_Processing_102_count_col_desc", "102 - Procesando"
    }, {
      "Success_OK_200_count_col_label", "Respuestas de Estado Correcto Recibidas"
    }, {
      "Success_OK_200_count_col_sname", "Success_OK_200.count"
    }, {
      "Success_OK_200_count_col_desc", "200 OK"
    }, {
      "Success_Created_201_count_col_label", "Respuestas de Creaci\u00F3n de Recursos Recibidas"
    }, {
      "Success_Created_201_count_col_sname", "Success_Created_201.count"
    }, {
      "Success_Created_201_count_col_desc", "201 - Creado"
    }, {
      "Success_Accepted_202_count_col_label", "Respuestas de Aceptaci\u00F3n Recibidas"
    }, {
      "Success_Accepted_202_count_col_sname", "Success_Accepted_202.count"
    }, {
      "Success_Accepted_202_count_col_desc", "202 - Aceptado"
    }, {
      "Success_NonAuthInfo_203_count_col_label", "Respuestas de Informaci\u00F3n No Autorizada Recibidas"
    }, {
      "Success_NonAuthInfo_203_count_col_sname", "Success_NonAuthInfo_203.count"
    }, {
      "Success_NonAuthInfo_203_count_col_desc", "203 - Informaci\u00F3n No Autorizada"
    }, {
      "Success_NoContent_204_count_col_label", "Respuestas de Vac\u00EDo Recibidas"
    }, {
      "Success_NoContent_204_count_col_sname", "Success_NoContent_204.count"
    }, {
      "Success_NoContent_204_count_col_desc", "204 - Vac\u00EDo"
    }, {
      "Success_ResetContent_205_count_col_label", "Respuestas de Restablecimiento de Contenido Recibidas"
    }, {
      "Success_ResetContent_205_count_col_sname", "Success_ResetContent_205.count"
    }, {
      "Success_ResetContent_205_count_col_desc", "205 - Restablecer Contenido"
    }, {
      "Success_PartialContent_206_count_col_label", "Respuestas de Contenido Parcial Recibidas"
    }, {
      "Success_PartialContent_206_count_col_sname", "Success_PartialContent_206.count"
    }, {
      "Success_PartialContent_206_count_col_desc", "206 - Contenido Parcial"
    }, {
      "Success_Multi_Status_207_count_col_label", "Respuestas de Varios Estados Recibidas"
    }, {
      "Success_Multi_Status_207_count_col_sname", "Success_Multi-Status_207.count"
    }, {
      "Success_Multi_Status_207_count_col_desc", "207 - Varios Estados"
    }, {
      "Redirect_MultiChoice_300_count_col_label", "Respuestas de Varias Opciones Recibidas"
    }, {
      "Redirect_MultiChoice_300_count_col_sname", "Redirect_MultiChoice_300.count"
    }, {
      "Redirect_MultiChoice_300_count_col_desc", "300 - Varias Opciones"
    }, {
      "Redirect_Moved_301_count_col_label", "Respuestas de Cambio Permanente Recibidas"
    }, {
      "Redirect_Moved_301_count_col_sname", "Redirect_Moved_301.count"
    }, {
      "Redirect_Moved_301_count_col_desc", "301 - Cambiado Permanentemente"
    }, {
      "Redirect_Found_302_count_col_label", "Respuestas de Elemento Encuentrado Recibidas"
    }, {
      "Redirect_Found_302_count_col_sname", "Redirect_Found_302.count"
    }, {
      "Redirect_Found_302_count_col_desc", "302 - Encontrado"
    }, {
      "Redirect_SeeOther_303_count_col_label", "Respuestas de Visualizaci\u00F3n de Otro Elemento Recibidas"
    }, {
      "Redirect_SeeOther_303_count_col_sname", "Redirect_SeeOther_303.count"
    }, {
      "Redirect_SeeOther_303_count_col_desc", "303 - Ver Otro"
    }, {
      "Redirect_NotModified_304_count_col_label", "Respuestas de No Modificado Recibidas"
    }, {
      "Redirect_NotModified_304_count_col_sname", "Redirect_NotModified_304.count"
    }, {
      "Redirect_NotModified_304_count_col_desc", "304 - No Modificado"
    }, {
      "Redirect_UseProxy_305_count_col_label", "Respuestas de Uso de Proxy Recibidas"
    }, {
      "Redirect_UseProxy_305_count_col_sname", "Redirect_UseProxy_305.count"
    }, {
      "Redirect_UseProxy_305_count_col_desc", "305 - Usar Proxy"
    }, {
      "Redirect_Temporary_307_count_col_label", "Respuestas de Redireccionamiento Temporal Recibidas"
    }, {
      "Redirect_Temporary_307_count_col_sname", "Redirect_Temporary_307.count"
    }, {
      "Redirect_Temporary_307_count_col_desc", "307 - Redirecci\u00F3n Temporal"
    }, {
      "CltErr_Bad_Request_400_count_col_label", "Respuestas de Solicitud Err\u00F3nea Recibidas"
    }, {
      "CltErr_Bad_Request_400_count_col_sname", "CltErr_Bad_Request_400.count"
    }, {
      "CltErr_Bad_Request_400_count_col_desc", "400 - Solicitud Err\u00F3nea"
    }, {
      "CltErr_Authorization_Required_401_count_col_label", "Respuestas de Autorizaci\u00F3n Necesaria Recibidas"
    }, {
      "CltErr_Authorization_Required_401_count_col_sname", "CltErr_Authorization_Required_401.count"
    }, {
      "CltErr_Authorization_Required_401_count_col_desc", "401 - Autorizaci\u00F3n Necesaria"
    }, {
      "CltErr_Payment_Required_402_count_col_label", "Respuestas de Pago Necesario Recibidas"
    }, {
      "CltErr_Payment_Required_402_count_col_sname", "CltErr_Payment_Required_402.count"
    }, {
      "CltErr_Payment_Required_402_count_col_desc", "402 - Pago Necesario"
    }, {
      "CltErr_Forbidden_403_count_col_label", "Respuestas de Prohibici\u00F3n Recibidas"
    }, {
      "CltErr_Forbidden_403_count_col_sname", "CltErr_Forbidden_403.count"
    }, {
      "CltErr_Forbidden_403_count_col_desc", "403 - Prohibido"
    }, {
      "CltErr_Not_Found_404_count_col_label", "Respuestas de Elemento No Encontrado Recibidas"
    }, {
      "CltErr_Not_Found_404_count_col_sname", "CltErr_Not_Found_404.count"
    }, {
      "CltErr_Not_Found_404_count_col_desc", "404 - No Encontrado"
    }, {
      "CltErr_Method_Not_Allowed_405_count_col_label", "Respuestas de M\u00E9todo No Permitido Recibidas"
    }, {
      "CltErr_Method_Not_Allowed_405_count_col_sname", "CltErr_Method_Not_Allowed_405.count"
    }, {
      "CltErr_Method_Not_Allowed_405_count_col_desc", "405 - M\u00E9todo no Permitido"
    }, {
      "CltErr_Not_Acceptable_406_count_col_label", "Respuestas de No Aceptable Recibidas"
    }, {
      "CltErr_Not_Acceptable_406_count_col_sname", "CltErr_Not_Acceptable_406.count"
    }, {
      "CltErr_Not_Acceptable_406_count_col_desc", "406 - No Aceptable"
    }, {
      "CltErr_ProxyAuthReq_407_count_col_label", "Respuestas de Autenticaci\u00F3n del Proxy Necesaria Recibidas"
    }, {
      "CltErr_ProxyAuthReq_407_count_col_sname", "CltErr_ProxyAuthReq_407.count"
    }, {
      "CltErr_ProxyAuthReq_407_count_col_desc", "407 - Autenticaci\u00F3n del Proxy Necesaria"
    }, {
      "CltErr_Timeout_408_count_col_label", "Respuestas de Timeout de Solicitud Recibidas"
    }, {
      "CltErr_Timeout_408_count_col_sname", "CltErr_Timeout_408.count"
    }, {
      "CltErr_Timeout_408_count_col_desc", "408 - Timeout de Solicitud"
    }, {
      "CltErr_Conflict_409_count_col_label", "Respuestas de Conflicto Recibidas"
    }, {
      "CltErr_Conflict_409_count_col_sname", "CltErr_Conflict_409.count"
    }, {
      "CltErr_Conflict_409_count_col_desc", "409 - Conflicto"
    }, {
      "CltErr_Gone_410_count_col_label", "Respuestas de Supresi\u00F3n Recibidas"
    }, {
      "CltErr_Gone_410_count_col_sname", "CltErr_Gone_410.count"
    }, {
      "CltErr_Gone_410_count_col_desc", "410 - Suprimido"
    }, {
      "CltErr_LengthRequired_411_count_col_label", "Respuestas de Longitud Necesaria Recibidas"
    }, {
      "CltErr_LengthRequired_411_count_col_sname", "CltErr_LengthRequired_411.count"
    }, {
      "CltErr_LengthRequired_411_count_col_desc", "411 - Longitud Necesaria"
    }, {
      "CltErr_PreCondFail_412_count_col_label", "Respuestas de Fallo en la Condici\u00F3n Previa Recibidas"
    }, {
      "CltErr_PreCondFail_412_count_col_sname", "CltErr_PreCondFail_412.count"
    }, {
      "CltErr_PreCondFail_412_count_col_desc", "412 - Fallo en la Condici\u00F3n Previa"
    }, {
      "CltErr_ReqEntityTooLarge_413_count_col_label", "Respuestas de Entidad de Solicitud Demasiado Larga Recibidas"
    }, {
      "CltErr_ReqEntityTooLarge_413_count_col_sname", "CltErr_ReqEntityTooLarge_413.count"
    }, {
      "CltErr_ReqEntityTooLarge_413_count_col_desc", "413 - Entidad de Solicitud Demasiado Larga"
    }, {
      "CltErr_URITooLarge_414_count_col_label", "Respuestas de URI de Solicitud Demasiado Largo Recibidas"
    }, {
      "CltErr_URITooLarge_414_count_col_sname", "CltErr_URITooLarge_414.count"
    }, {
      "CltErr_URITooLarge_414_count_col_desc", "414 - URI de Solicitud Demasiado Largo"
    }, {
      "CltErr_UnsuppMediaType_415_count_col_label", "Respuestas de Tipo de Medio F\u00EDsico no Soportado Recibidas"
    }, {
      "CltErr_UnsuppMediaType_415_count_col_sname", "CltErr_UnsuppMediaType_415.count"
    }, {
      "CltErr_UnsuppMediaType_415_count_col_desc", "415 - Tipo de Medio F\u00EDsico no Soportado"
    }, {
      "CltErr_BadRange_416_count_col_label", "Respuestas de Imposibilidad de Servir el Rango Solicitado Recibidas"
    }, {
      "CltErr_BadRange_416_count_col_sname", "CltErr_BadRange_416.count"
    }, {
      "CltErr_BadRange_416_count_col_desc", "416 - No Se Puede Servir el Rango Solicitado"
    }, {
      "CltErr_ExpectFailed_417_count_col_label", "Respuestas de Imposibilidad de Ejecutar lo Esperado Recibidas"
    }, {
      "CltErr_ExpectFailed_417_count_col_sname", "CltErr_ExpectFailed_417.count"
    }, {
      "CltErr_ExpectFailed_417_count_col_desc", "417 - No se ha Podido Ejecutar lo Esperado"
    }, {
      "CltErr_Unprocessable_Entity_422_count_col_label", "Respuestas de Entidad no Procesable Recibidas"
    }, {
      "CltErr_Unprocessable_Entity_422_count_col_sname", "CltErr_Unprocessable_Entity_422.count"
    }, {
      "CltErr_Unprocessable_Entity_422_count_col_desc", "422 - Entidad no Procesable"
    }, {
      "CltErr_Locked_423_count_col_label", "Respuestas de Bloqueo Recibidas"
    }, {
      "CltErr_Locked_423_count_col_sname", "CltErr_Locked_423.count"
    }, {
      "CltErr_Locked_423_count_col_desc", "423 - Bloqueado"
    }, {
      "CltErr_Failed_Dependency_424_count_col_label", "Respuestas de Fallo de Dependencia Recibidas"
    }, {
      "CltErr_Failed_Dependency_424_count_col_sname", "CltErr_Failed_Dependency_424.count"
    }, {
      "CltErr_Failed_Dependency_424_count_col_desc", "424 - Fallo de Dependencia"
    }, {
      "SvrErr_InternalError_500_count_col_label", "Respuestas de Error Interno del Servidor Recibidas"
    }, {
      "SvrErr_InternalError_500_count_col_sname", "SvrErr_InternalError_500.count"
    }, {
      "SvrErr_InternalError_500_count_col_desc", "500 - Error Interno del Servidor"
    }, {
      "SvrErr_NotImplemented_501_count_col_label", "Respuestas de M\u00E9todo no Implementado Recibidas"
    }, {
      "SvrErr_NotImplemented_501_count_col_sname", "SvrErr_NotImplemented_501.count"
    }, {
      "SvrErr_NotImplemented_501_count_col_desc", "501 - M\u00E9todo no Implementado"
    }, {
      "SvrErr_BadGateway_502_count_col_label", "Respuestas de Gateway Err\u00F3neo Recibidas"
    }, {
      "SvrErr_BadGateway_502_count_col_sname", "SvrErr_BadGateway_502.count"
    }, {
      "SvrErr_BadGateway_502_count_col_desc", "502 - Gateway Err\u00F3neo"
    }, {
      "SvrErr_SvcUnavail_503_count_col_label", "Respuestas de Servicio no Disponible Temporalmente Recibidas"
    }, {
      "SvrErr_SvcUnavail_503_count_col_sname", "SvrErr_SvcUnavail_503.count"
    }, {
      "SvrErr_SvcUnavail_503_count_col_desc", "503 - Servicio no Disponible Temporalmente"
    }, {
      "SvrErr_GtwyTimeout_504_count_col_label", "Respuestas de Timeout del Gateway Recibidas"
    }, {
      "SvrErr_GtwyTimeout_504_count_col_sname", "SvrErr_GtwyTimeout_504.count"
    }, {
      "SvrErr_GtwyTimeout_504_count_col_desc", "504 - Timeout del Gateway"
    }, {
      "SvrErr_VersionNotSupp_505_count_col_label", "Respuestas de Versi\u00F3n HTTP no Soportada Recibidas"
    }, {
      "SvrErr_VersionNotSupp_505_count_col_sname", "SvrErr_VersionNotSupp_505.count"
    }, {
      "SvrErr_VersionNotSupp_505_count_col_desc", "505 - Versi\u00F3n HTTP no Soportada"
    }, {
      "SvrErr_Variant_Also_Negotiates_506_count_col_label", "Respuestas de la Variante tambi\u00E9n Negocia Recibidas"
    }, {
      "SvrErr_Variant_Also_Negotiates_506_count_col_sname", "SvrErr_Variant_Also_Negotiates_506.count"
    }, {
      "SvrErr_Variant_Also_Negotiates_506_count_col_desc", "506 - La Variante tambi\u00E9n Negocia"
    }, {
      "SvrErr_Insufficient_Storage_507_count_col_label", "Respuestas de Almacenamiento Insuficiente Recibidas"
    }, {
      "SvrErr_Insufficient_Storage_507_count_col_sname", "SvrErr_Insufficient_Storage_507.count"
    }, {
      "SvrErr_Insufficient_Storage_507_count_col_desc", "507 - Almacenamiento Insuficiente"
    }, {
      "SvrErr_Not_Extended_510_count_col_label", "Respuestas de No Ampliado Recibidas"
    }, {
      "SvrErr_Not_Extended_510_count_col_sname", "SvrErr_Not_Extended_510.count"
    }, {
      "SvrErr_Not_Extended_510_count_col_desc", "510 - No Ampliado"
    }, {
      "HTTP4xx_count_col_label", "Errores 4xx de HTTP"
    }, {
      "HTTP4xx_count_col_sname", "HTTP4xx.count"
    }, {
      "HTTP4xx_count_col_desc", "N\u00FAmero de errores 4xx de HTTP devueltos por OHS durante el \u00FAltimo intervalo"
    }, {
      "HTTP5xx_count_col_label", "Errores 5xx de HTTP"
    }, {
      "HTTP5xx_count_col_sname", "HTTP5xx.count"
    }, {
      "HTTP5xx_count_col_desc", "N\u00FAmero de errores 5xx de HTTP devueltos por OHS durante el \u00FAltimo intervalo"
    }, {
      "ohs_server_col_label", "ohs_server"
    }, {
      "ohs_server_col_sname", "ohs_server"
    }, {
      "ohs_server_col_desc", "Nombre del Ascendiente"
    }, {
      "ohs_virtualHost_table", "M\u00E9tricas de Host Virtual de OHS"
    }, {
      "name_col_label", "Nombre"
    }, {
      "vhost_request_active_col_label", "Solicitudes Activas para un Host Virtual"
    }, {
      "request_active_col_sname", "Solicitudes Activas"
    }, {
      "request_active_col_desc", "n\u00FAmero de solicitudes que est\u00E1 procesando este host actualmente"
    }, {
      "vhost_request_currentThroughput_col_label", "Rendimiento Global de Solicitudes para un Host Virtual (solicitudes por segundo)"
    }, {
      "request_currentThroughput_col_sname", "Solicitudes por Segundo"
    }, {
      "request_currentThroughput_col_desc", "N\u00FAmero de solicitudes por segundo servidas durante el \u00FAltimo intervalo"
    }, {
      "vhost_request_currentProcessingTime_col_label", "Tiempo de Procesamiento de Solicitud para un Host Virtual (segundos)"
    }, {
      "request_currentProcessingTime_col_sname", "Tiempo de Solicitud (seg)"
    }, {
      "request_currentProcessingTime_col_desc", "Tiempo medio para procesar una solicitud durante el \u00FAltimo intervalo"
    }, {
      "vhost_responseData_currentSize_col_label", "Datos de Respuesta Procesados para un Host Virtual (KB por respuesta)"
    }, {
      "responseData_currentSize_col_sname", "responseData.currentSize"
    }, {
      "responseData_currentSize_col_desc", "Tama\u00F1o medio de una respuesta en KB durante el \u00FAltimo intervalo"
    }, {
      "vhost_responseData_currentThroughput_col_label", "Rendimiento Global de Datos de Respuesta para un Host Virtual (KB por segundo)"
    }, {
      "responseData_currentThroughput_col_sname", "responseData.currentThroughput"
    }, {
      "responseData_currentThroughput_col_desc", "Cantidad de datos de respuesta (KB/segundo) procesados por Apache durante el \u00FAltimo intervalo"
    }, {
      "vhostType_value_col_label", "Tipo de Host Virtual"
    }, {
      "vhostType_value_col_sname", "vhostType.value"
    }, {
      "vhostType_value_col_desc", "tipo de host virtual"
    }, {
      "ohs_server_table", "M\u00E9tricas de Servidor de OHS"
    }, {
      "busyThreads_curPer_col_label", "Threads Ocupados (%)"
    }, {
      "readyChildren_value_col_label", "Procesos Inactivos"
    }, {
      "readyChildren_value_col_sname", "readyChildren.value"
    }, {
      "readyChildren_value_col_desc", "n\u00FAmero de servidores secundarios que est\u00E1n listos"
    }, {
      "processes", "procesos"
    }, {
      "busyChildren_value_col_label", "Procesos Ocupados"
    }, {
      "busyChildren_value_col_sname", "busyChildren.value"
    }, {
      "busyChildren_value_col_desc", "n\u00FAmero de servidores secundarios que est\u00E1n ocupados"
    }, {
      "connection_active_col_sname", "Conexiones Activas"
    }, {
      "connection_active_col_desc", "se ha establecido una conexi\u00F3n HTTP"
    }, {
      "error_currentPercentage_col_sname", "error.currentPercentage"
    }, {
      "error_currentPercentage_col_desc", "Porcentaje de solicitudes que han encontrado errores durante el \u00FAltimo intervalo"
    }, {
      "connection_currentTime_col_sname", "connection.currentTime, seconds"
    }, {
      "connection_currentTime_col_desc", "Tiempo medio para establecer una conexi\u00F3n durante el \u00FAltimo intervalo"
    }, {
      "busyProcesses_currentPercentage_col_label", "Porcentaje de Procesos Ocupados"
    }, {
      "busyProcesses_currentPercentage_col_sname", "busyProcesses.currentPercentage"
    }, {
      "busyProcesses_currentPercentage_col_desc", "Porcentaje de procesos secundarios Apache que est\u00E1n sirviendo solicitudes actualmente"
    }, {
      "ohs_server_delta_table", "M\u00E9tricas de Servidor Delta de OHS"
    }, {
      "request_currentProcessingTime_delta_col_label", "Tiempo de Procesamiento de Solicitud (segundos)"
    }, {
      "responseData_currentSize_delta_col_label", "Datos de Respuesta Procesados (Bytes por respuesta)"
    }, {
      "request_count_col_label", "N\u00FAmero de Solicitudes HTTP Procesadas por OHS"
    }, {
      "dms_cProcessInfo_table", "M\u00E9tricas de Proceso de OHS"
    }, {
      "dms_cProcessInfo_from_dms_table", "M\u00E9tricas de Proceso de OHS de DMS"
    }, {
      "fullname_col_label", "Nombre Completo"
    }, {
      "fullname_col_sname", "Nombre Completo"
    }, {
      "fullname_col_desc", "Nombre Completo de la Instancia"
    }, {
      "ohs_child_table", "M\u00E9tricas de Proceso Secundario de OHS"
    }, {
      "child_pid_value_col_label", "Identificador de Proceso"
    }, {
      "pid_value_col_sname", "pid.value"
    }, {
      "child_pid_value_col_desc", "identificador de proceso del secundario"
    }, {
      "slot_value_col_label", "Identificador de Ranura"
    }, {
      "slot_value_col_sname", "slot.value"
    }, {
      "slot_value_col_desc", "identificador de ranura del secundario"
    }, {
      "status_value_col_label", "Estado"
    }, {
      "status_value_col_sname", "status.value"
    }, {
      "status_value_col_desc", "estado actual del secundario"
    }, {
      "time_value_col_label", "Tiempo de Procesamiento (segundos)"
    }, {
      "time_value_col_sname", "time.value"
    }, {
      "time_value_col_desc", "tiempo que ha empleado este secundario en procesar la solicitud m\u00E1s reciente"
    }, {
      "usecs", "microsegundos"
    }, {
      "url_value_col_label", "url.value"
    }, {
      "url_value_col_sname", "URL"
    }, {
      "url_value_col_desc", "direcci\u00F3n URL de la solicitud m\u00E1s reciente"
    }, {
      "timeMS_value_col_label", "Tiempo de Procesamiento (milisegundos)"
    }, {
      "timeMS_value_col_desc", "tiempo que ha empleado este secundario en procesar la solicitud m\u00E1s reciente, milisegundos"
    }, {
      "msecs", "milisegundos"
    }, {
      "modplsql_HTTPResponseCodes_table", "M\u00E9tricas de modplsql_HTTPResponseCodes"
    }, {
      "modplsql_HTTPResponseCodes_total_col_label", "Total de Respuestas HTTP"
    }, {
      "modplsql_HTTPResponseCodes_total_col_sname", "Total de Respuestas HTTP"
    }, {
      "modplsql_HTTPResponseCodes_total_col_desc", "N\u00FAmero total de respuestas HTTP devueltas por mod_plsql"
    }, {
      "HTTP200s_col_label", "HTTP 200s"
    }, {
      "HTTP200s_col_sname", "Total de HTTP 200"
    }, {
      "HTTP200s_col_desc", "N\u00FAmero total de c\u00F3digos de respuesta HTTP 200 devueltos por mod_plsql"
    }, {
      "HTTP300sResolved_col_label", "HTTP 300 Resueltos"
    }, {
      "HTTP300sResolved_col_sname", "Redireccionamientos de HTTP 300 correctos"
    }, {
      "HTTP300sResolved_col_desc", "N\u00FAmero total de redireccionamientos HTTP correctos manejados por mod_plsql"
    }, {
      "HTTP400s_col_label", "HTTP 400s"
    }, {
      "HTTP400s_col_sname", "Total de HTTP 400"
    }, {
      "HTTP400s_col_desc", "N\u00FAmero total de c\u00F3digos de respuesta HTTP 400 devueltos por mod_plsql"
    }, {
      "HTTP500s_col_label", "HTTP 500s"
    }, {
      "HTTP500s_col_sname", "Total de HTTP 500"
    }, {
      "HTTP500s_col_desc", "N\u00FAmero total de c\u00F3digos de respuesta HTTP 500 devueltos por mod_plsql"
    }, {
      "_200sPercentage_col_label", "Porcentaje de HTTP 200"
    }, {
      "_200sPercentage_col_sname", "Porcentaje de HTTP 200"
    }, {
      "_200sPercentage_col_desc", "Porcentaje de c\u00F3digos de respuesta HTTP 200 devueltos por mod_plsql"
    }, {
      "_300sPercentageResolved_col_label", "Porcentaje Resuelto de HTTP 300"
    }, {
      "_300sPercentageResolved_col_sname", "Porcentaje Resuelto de HTTP 300"
    }, {
      "_300sPercentageResolved_col_desc", "Porcentaje de redireccionamientos HTTP correctos manejados por mod_plsql"
    }, {
      "_400sPercentage_col_label", "Porcentaje de HTTP 400"
    }, {
      "_400sPercentage_col_sname", "Porcentaje de HTTP 400"
    }, {
      "_400sPercentage_col_desc", "Porcentaje de c\u00F3digos de respuesta HTTP 400 devueltos por mod_plsql"
    }, {
      "_500sPercentage_col_label", "Porcentaje de HTTP 500"
    }, {
      "_500sPercentage_col_sname", "Porcentaje de HTTP 500"
    }, {
      "_500sPercentage_col_desc", "Porcentaje de c\u00F3digos de respuesta HTTP 500 devueltos por mod_plsql"
    }, {
      "modplsql_RequestGroupingSQLErrorList_table", "M\u00E9tricas de modplsql_RequestGroupingSQLErrorList"
    }, {
      "lastErrorText_value_col_label", "lastErrorText.value"
    }, {
      "lastErrorText_value_col_sname", "lastErrorText.value"
    }, {
      "lastErrorText_value_col_desc", "Nombre del Ascendiente"
    }, {
      "errorCount_count_col_label", "errorCount.count"
    }, {
      "errorCount_count_col_sname", "errorCount.count"
    }, {
      "errorCount_count_col_desc", "Nombre del Ascendiente"
    }, {
      "lastErrorDate_value_col_label", "lastErrorDate.value"
    }, {
      "lastErrorDate_value_col_sname", "lastErrorDate.value"
    }, {
      "lastErrorDate_value_col_desc", "Nombre del Ascendiente"
    }, {
      "lastErrorRequest_value_col_label", "lastErrorRequest.value"
    }, {
      "lastErrorRequest_value_col_sname", "lastErrorRequest.value"
    }, {
      "lastErrorRequest_value_col_desc", "Nombre del Ascendiente"
    }, {
      "modplsql_RequestLast10SQLErrorList_table", "M\u00E9tricas de modplsql_RequestLast10SQLErrorList"
    }, {
      "errorRequest_value_col_label", "errorRequest.value"
    }, {
      "errorRequest_value_col_sname", "errorRequest.value"
    }, {
      "errorRequest_value_col_desc", "Nombre del Ascendiente"
    }, {
      "errorText_value_col_label", "errorText.value"
    }, {
      "errorText_value_col_sname", "errorText.value"
    }, {
      "errorText_value_col_desc", "Nombre del Ascendiente"
    }, {
      "errorDate_value_col_label", "errorDate.value"
    }, {
      "errorDate_value_col_sname", "errorDate.value"
    }, {
      "errorDate_value_col_desc", "Nombre del Ascendiente"
    }, {
      "modplsql_Cache_table", "M\u00E9tricas de modplsql_Cache"
    }, {
      "staleMisses_count_col_label", "staleMisses.count, ops"
    }, {
      "staleMisses_count_col_sname", "staleMisses.count"
    }, {
      "staleMisses_count_col_desc", "N\u00FAmero de faltas de cach\u00E9 de la sesi\u00F3n (anticuadas)"
    }, {
      "requests_count_col_label", "requests.count"
    }, {
      "requests_count_col_sname", "requests.count"
    }, {
      "requests_count_col_desc", "N\u00FAmero de solicitudes para sesiones en cach\u00E9"
    }, {
      "newMisses_count_col_label", "newMisses.count, ops"
    }, {
      "newMisses_count_col_sname", "newMisses.count"
    }, {
      "newMisses_count_col_desc", "N\u00FAmero de faltas de cach\u00E9 de la sesi\u00F3n (nuevas)"
    }, {
      "modplsql_col_label", "modplsql"
    }, {
      "modplsql_col_sname", "modplsql"
    }, {
      "modplsql_col_desc", "Nombre del Ascendiente"
    }, {
      "hits_count_col_label", "hits.count, ops"
    }, {
      "hits_count_col_sname", "hits.count"
    }, {
      "hits_count_col_desc", "N\u00FAmero de aciertos de cach\u00E9 de la sesi\u00F3n"
    }, {
      "cacheStatus_value_col_label", "cacheStatus.value"
    }, {
      "cacheStatus_value_col_sname", "cacheStatus.value"
    }, {
      "cacheStatus_value_col_desc", "Estado de la cach\u00E9"
    }, {
      "hits_percentage_value_col_label", "hits.percentage"
    }, {
      "hits_percentage_value_col_sname", "hits.percentage"
    }, {
      "hits_percentage_value_col_desc", "Porcentaje de aciertos"
    }, {
      "newMisses_percentage_value_col_label", "newMisses.percentage"
    }, {
      "newMisses_percentage_value_col_sname", "newMisses.percentage"
    }, {
      "newMisses_percentage_value_col_desc", "Porcentaje de faltas nuevas"
    }, {
      "staleMisses_percentage_value_col_label", "staleMisses.percentage"
    }, {
      "staleMisses_percentage_value_col_sname", "staleMisses.percentage"
    }, {
      "staleMisses_percentage_value_col_desc", "Porcentaje de faltas anticuadas"
    }, {
      "decline_count_col_label", "Total de Solicitudes Rechazadas para un M\u00F3dulo"
    }, {
      "decline_count_col_sname", "decline.count"
    }, {
      "decline_count_col_desc", "el manejador de este m\u00F3dulo ha rechazado manejar la solicitud"
    }, {
      "handle_completed_col_label", "Total de Solicitudes Manejadas para un M\u00F3dulo"
    }, {
      "handle_completed_col_sname", "handle.completed"
    }, {
      "handle_completed_col_desc", "se ha llamado al manejador de este m\u00F3dulo"
    }, {
      "handle_time_col_label", "Tiempo Total de Manejo de Solicitudes para un M\u00F3dulo (microsegundos)"
    }, {
      "handle_time_col_sname", "handle.time"
    }, {
      "handle_time_col_desc", "se ha llamado al manejador de este m\u00F3dulo"
    }, {
      "Host_table", "M\u00E9tricas de Host"
    }, {
      "Process_table", "M\u00E9tricas de Proceso"
    }, {
      "Host_col_label", "Host"
    }, {
      "Host_col_sname", "Host"
    }, {
      "Host_col_desc", "Nombre del Ascendiente"
    }, {
      "pid_value_col_label", "pid.value"
    }, {
      "pid_value_col_desc", "identificador de proceso"
    }, {
      "upTime_value_col_label", "upTime.value, msecs"
    }, {
      "upTime_value_col_sname", "upTime.value"
    }, {
      "upTime_value_col_desc", "tiempo transcurrido desde el \u00FAltimo inicio del proceso"
    }, {
      "cpuTime_value_col_label", "cpuTime.value, msecs"
    }, {
      "cpuTime_value_col_sname", "cpuTime.value"
    }, {
      "cpuTime_value_col_desc", "tiempo de cpu utilizado por el proceso"
    }, {
      "heapSize_value_col_label", "heapSize.value, kilobytes"
    }, {
      "heapSize_value_col_sname", "heapSize.value"
    }, {
      "heapSize_value_col_desc", "tama\u00F1o de la pila del proceso"
    }, {
      "kilobytes", "KB"
    }, {
      "host_value_col_label", "host.value"
    }, {
      "host_value_col_sname", "host.value"
    }, {
      "host_value_col_desc", "descripci\u00F3n no disponible"
    }, {
      "totMem_value_col_label", "totMem.value"
    }, {
      "totMem_value_col_sname", "totMem.value"
    }, {
      "totMem_value_col_desc", "descripci\u00F3n no disponible"
    }, {
      "apache_ESM", "Informaci\u00F3n de Seguridad del Oracle HTTP Server"
    }, {
      "mod_oc4j_destination_metrics_table", "M\u00E9tricas de Destino de mod_oc4j"
    }, {
      "Failover_count_col_label", "Failover.count, ops"
    }, {
      "Failover_count_col_sname", "Failover.count"
    }, {
      "Failover_count_col_desc", "N\u00FAmero total de failovers para este destino"
    }, {
      "Name_value_col_label", "Nombres de la Instancia de OC4J"
    }, {
      "Name_value_col_sname", "Name.value"
    }, {
      "Name_value_col_desc", "Nombres de la instancia de OC4J"
    }, {
      "Req_count_col_label", "Solicitudes por Segundo Direccionadas al Destino"
    }, {
      "Req_count_col_sname", "request.currentThroughput"
    }, {
      "Req_count_col_desc", "N\u00FAmero de solicitudes por segundo direccionadas al destino durante el \u00FAltimo intervalo"
    }, {
      "ErrReq_percentage_col_label", "Fallos de Porcentaje de Solicitudes"
    }, {
      "ErrReq_percentage_col_sname", "error.currentPercentage"
    }, {
      "ErrReq_percentage_col_desc", "Fallos de porcentaje de solicitudes durante el \u00FAltimo intervalo"
    }, {
      "ReqSess_percentage_col_label", "Porcentaje de Solicitudes que Eran Solicitudes de Sesi\u00F3n"
    }, {
      "ReqSess_percentage_col_sname", "session.currentPercentage"
    }, {
      "ReqSess_percentage_col_desc", "Porcentaje de solicitudes que eran solicitudes de sesi\u00F3n durante el \u00FAltimo intervalo"
    }, {
      "dest_SucReq_count_col_label", "Total de Solicitudes Correctas para Destino"
    }, {
      "dest_SucReq_count_col_sname", "sucReq.currentThroughput"
    }, {
      "dest_SucReq_count_col_desc", "N\u00FAmero total de solicitudes correctas durante el \u00FAltimo intervalo"
    }, {
      "dest_ErrReq_count_col_label", "Total de Solicitudes Fallidas para Destino"
    }, {
      "dest_ErrReq_count_col_sname", "errReq.currentThroughput"
    }, {
      "dest_ErrReq_count_col_desc", "N\u00FAmero total de solicitudes fallidas durante el \u00FAltimo intervalo"
    }, {
      "mod_oc4j_mount_pt_metrics_table", "M\u00E9tricas de Punto de Montaje de mod_oc4j"
    }, {
      "Destination_value_col_label", "Nombres de la Instancia de OC4J"
    }, {
      "Destination_value_col_sname", "Destination.value"
    }, {
      "Destination_value_col_desc", "Nombres de la instancia de OC4J"
    }, {
      "Failover_count_col_mp_desc", "N\u00FAmero total de failovers para este punto de montaje"
    }, {
      "mt_pt_SucReq_count_col_label", "Total de Solicitudes Correctas para Punto de Montaje"
    }, {
      "mt_pt_SucReq_count_col_sname", "sucReq.currentThroughput"
    }, {
      "mt_pt_SucReq_count_col_desc", "N\u00FAmero total de solicitudes correctas durante el \u00FAltimo intervalo"
    }, {
      "mt_pt_ErrReq_count_col_label", "Total de Solicitudes Fallidas para Punto de Montaje"
    }, {
      "mt_pt_ErrReq_count_col_sname", "errReq.currentThroughput"
    }, {
      "mt_pt_ErrReq_count_col_desc", "N\u00FAmero total de solicitudes fallidas durante el \u00FAltimo intervalo"
    }, {
      "mod_oc4j_request_failure_causes_table", "M\u00E9tricas de Causas de Fallos de Solicitud de mod_oc4j"
    }, {
      "host_col_label", "Host"
    }, {
      "host_col_sname", "Host"
    }, {
      "host_col_desc", "Nombre del host"
    }, {
      "process_col_label", "Proceso"
    }, {
      "process_col_sname", "Proceso"
    }, {
      "process_col_desc", "Nombre del proceso"
    }, {
      "IncorrectReqInit_count_col_label", "IncorrectReqInit.count, ops"
    }, {
      "IncorrectReqInit_count_col_sname", "IncorrectReqInit.count"
    }, {
      "IncorrectReqInit_count_col_desc", "Recuento total de solicitudes que han devuelto un error del servidor interno debido a la incapacidad de mod_oc4j para inicializar las estructuras de datos internos"
    }, {
      "Oc4jUnavailable_count_col_label", "Oc4jUnavailable.count, ops"
    }, {
      "Oc4jUnavailable_count_col_sname", "Oc4jUnavailable.count"
    }, {
      "Oc4jUnavailable_count_col_desc", "Recuento total de solicitudes que han devuelto un error del servidor interno debido a que JVM no est\u00E1 disponible"
    }, {
      "UnableToHandleReq_count_col_label", "UnableToHandleReq.count, ops"
    }, {
      "UnableToHandleReq_count_col_sname", "UnableToHandleReq.count"
    }, {
      "UnableToHandleReq_count_col_desc", "Recuento total de solicitudes que han devuelto un error del servidor interno debido a errores de la red, etc."
    }, {
      "timeStamp_ts_col_label", "timeStamp.ts, milisegundos"
    }, {
      "timeStamp_ts_col_sname", "timeStamp.ts"
    }, {
      "timeStamp_ts_col_desc", "Registro de hora"
    }, {
      "milliseconds", "milisegundos"
    }, {
      "iasInstance_col_label", "Instancia de iAS"
    }, {
      "iasInstance_col_sname", "Instancia de iAS"
    }, {
      "modoc4j_col_label", "modoc4j"
    }, {
      "modoc4j_col_sname", "modoc4j"
    }, {
      "uid_col_label", "uid"
    }, {
      "uid_col_sname", "uid"
    }, {
      "IntErr_count_col_label", "Errores Internos por Segundo"
    }, {
      "IntErr_count_col_sname", "internalError.currentThroughput"
    }, {
      "IntErr_count_col_desc", "N\u00FAmero de errores internos por segundo durante el \u00FAltimo intervalo"
    }, {
      "mnt_pt_Name_value_col_label", "Punto de Montaje"
    }, {
      "mnt_pt_Name_value_col_sname", "Name.value"
    }, {
      "mnt_pt_Name_value_col_desc", "Punto de montaje"
    }, {
      "mnt_pt_Req_count_col_label", "Solicitudes Direccionadas por Segundo a Este Punto de Montaje"
    }, {
      "mnt_pt_Req_count_col_desc", "N\u00FAmero de solicitudes direccionadas por segundo a este punto de montaje durante el \u00FAltimo intervalo"
    }, {
      "mod_oc4j_general", "M\u00E9tricas Generales de mod_oc4j"
    }, {
      "general_Req_count_col_label", "Solicitudes Direccionadas por Segundo a Instancias de OC4J"
    }, {
      "IntErr_percentage_col_label", "Porcentaje de Solicitudes que Han Producido Errores Internos"
    }, {
      "chronos_collection", "Recopilaci\u00F3n de Tiempo"
    }, {
      "chronos_run", "Detalles de Rendimiento de Miner\u00EDa de APM"
    }, {
      "oracle_webcache_NO_LOG_LINES", "N\u00FAmero de L\u00EDneas Log Procesadas"
    }, {
      "oracle_webcache_NO_INVALID_LOG_LINES", "N\u00FAmero de L\u00EDneas Log no V\u00E1lidas"
    }, {
      "oracle_webcache_NO_BEACON_LINES", "N\u00FAmero de L\u00EDneas de Solicitud de Baliza"
    }, {
      "oracle_webcache_NO_COMPLETED_PAGES", "Salida - P\u00E1ginas Terminadas"
    }, {
      "oracle_webcache_NO_INCOMPLETED_PAGES", "Salida - P\u00E1ginas no Terminadas"
    }, {
      "oracle_webcache_NO_REQUESTS_OUTPUT", "Salida - Total de Solicitudes de P\u00E1gina"
    }, {
      "oracle_webcache_TOTAL_GIF_REQUESTS", "Solicitudes de Gif EUM - Total"
    }, {
      "oracle_webcache_TOTAL_GIFS_IGNORE", "Solicitudes de Gif EUM - Salida no Esperada"
    }, {
      "oracle_webcache_TOTAL_GIFS_NOPAGE", "Solicitudes de Gif EUM - P\u00E1ginas en Cach\u00E9 de Explorador"
    }, {
      "oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "Solicitudes de Gif EUM - Otras/Sin Contabilizar"
    }, {
      "oracle_webcache_START_RUN_TIME", "Hora de Inicio de Ejecuci\u00F3n"
    }, {
      "oracle_webcache_START_LOG_TIME", "Hora de Inicio de Log"
    }, {
      "oracle_webcache_END_LOG_TIME", "Hora de Finalizaci\u00F3n de Log"
    }, {
      "oracle_webcache_CPU_USAGE_TIME", "Tiempo de Uso de CPU"
    }, {
      "oracle_webcache_TOTAL_RUN_TIME", "Tiempo Total de Ejecuci\u00F3n (segundos)"
    }, {
      "oracle_webcache_AVG_CPU_UTILIZATION", "Uso Medio de CPU (%)"
    }, {
      "oracle_webcache_NO_OUTPUT_LINES", "obsoleto"
    }, {
      "oracle_webcache_NO_OUTPUT_PAGES", "obsoleto"
    }, {
      "oracle_webcache_TOTAL_NO_PAGES", "obsoleto"
    }, {
      "oracle_webcache_END_RUN_TIME", "obsoleto"
    }, {
      "Response_Status_down", "La instancia de Oracle HTTP Server est\u00E1 ca\u00EDda"
    }, {
      "Response_Status_down_clear", "LIMPIADO: La instancia de Oracle HTTP Server est\u00E1 activa"
    }, {
      "ResourceUsage_cpu_component", "El uso de CPU es {0}%"
    }, {
      "ResourceUsage_cpu_component_clear", "LIMPIADO: El uso de CPU es {0}%"
    }, {
      "ResourceUsage_memory_component", "El uso de memoria es {0} MB"
    }, {
      "ResourceUsage_memoryPercentage_component", "El uso de memoria es {0}%"
    }, {
      "ResourceUsage_memoryPercentage_component_clear", "LIMPIADO: El uso de memoria es {0}%"
    }, {
      "ohs_server_busyProcesses_currentPercentage", "El porcentaje de procesos que est\u00E1n ocupados manejando solicitudes es del {0}%"
    }, {
      "ohs_server_busyProcesses_currentPercentage_clear", "LIMPIADO: El porcentaje de procesos que est\u00E1n ocupados manejando solicitudes es del {0}%"
    }, {
      "ohs_server_connection_active", "El n\u00FAmero de conexiones activas es {0}"
    }, {
      "ohs_server_connection_active_clear", "LIMPIADO: El n\u00FAmero de conexiones activas es {0}"
    }, {
      "ohs_server_error_currentPercentage", "El porcentaje de solicitudes que han producido errores es del {0}%"
    }, {
      "ohs_server_error_currentPercentage_clear", "LIMPIADO: El porcentaje de solicitudes que han producido errores es del {0}%"
    }, {
      "ohs_server_request_active", "El n\u00FAmero de solicitudes activas es {0}"
    }, {
      "ohs_server_request_active_clear", "LIMPIADO: El n\u00FAmero de solicitudes activas es {0}"
    }, {
      "ohs_server_request_currentProcessingTime", "El tiempo medio de procesamiento de una solicitud es {0} segundos"
    }, {
      "ohs_server_request_currentProcessingTime_clear", "LIMPIADO: El tiempo medio de procesamiento de una solicitud es {0} segundos"
    }, {
      "ohs_server_responseData_currentSize", "El tama\u00F1o medio de una solicitud es {0} KB"
    }, {
      "ohs_server_responseData_currentSize_clear", "LIMPIADO: El tama\u00F1o medio de una solicitud es {0} KB"
    }, {
      "ohs_server_dms_cProcessInfo", "El uso de pila es {0} MB"
    }, {
      "ohs_server_dms_cProcessInfo_clear", "LIMPIADO: El uso de pila es {0} MB"
    }, {
      "busyThreads_currentPercentage_col_label", "Porcentaje de Threads Ocupados"
    }, {
      "busyThreads_currentPercentage_col_sname", "busyThreads.currentPercentage"
    }, {
      "busyThreads_currentPercentage_col_desc", "Porcentaje de threads Apache que est\u00E1n sirviendo solicitudes actualmente"
    }, {
      "busyThreads_currentPercentage_alert_msg", "El porcentaje de threads Apache que est\u00E1n sirviendo solicitudes actualmente es del {0}%"
    }, {
      "busyThreads_value_col_label", "Threads Ocupados"
    }, {
      "busyThreads_value_col_sname", "busyThreads.value"
    }, {
      "readyThreads_value_col_label", "Threads Inactivos"
    }, {
      "readyThreads_value_col_sname", "readyThreads.value"
    }, {
      "readyThreads_value_col_desc", "N\u00FAmero de threads listos"
    }, {
      "numThreads_value_col_label", "N\u00FAmero de Threads"
    }, {
      "numThreads_value_col_sname", "numThreads.value"
    }, {
      "numThreads_value_col_desc", "N\u00FAmero de Threads"
    }, {
      "CREDS_OHS", "Credenciales de OHS"
    }, {
      "CREDS_OHS_AUTHUSER", "Usuario de Administraci\u00F3n"
    }, {
      "CREDS_OHS_AUTHPWD", "Contrase\u00F1a de Administraci\u00F3n"
    }, {
      "CREDS_OHS_REALM", "Dominio de Administraci\u00F3n"
    }, {
      "CREDS_OHS_MON", "Credenciales de OHS de Supervisi\u00F3n"
    }, {
      "ohs_virtualHost_request_active", "El n\u00FAmero de solicitudes activas para el host virtual {0} es {1}"
    }, {
      "ohs_virtualHost_request_active_clear", "LIMPIADO: El n\u00FAmero de solicitudes activas para el host virtual {0} es {1}"
    }, {
      "ohs_virtualHost_request_currentProcessingTime", "El tiempo medio de procesamiento de una solicitud para el host virtual {0} es {1} segundos"
    }, {
      "ohs_virtualHost_request_currentProcessingTime_clear", "LIMPIADO: El tiempo medio de procesamiento de una solicitud para el host virtual {0} es {1} segundos"
    }, {
      "ohs_virtualHost_responseData_currentSize", "El tama\u00F1o medio de una solicitud para el host virtual {0} es {1} KB"
    }, {
      "ohs_virtualHost_responseData_currentSize_clear", "LIMPIADO: El tama\u00F1o medio de una solicitud para el host virtual {0} es {1} KB"
    }, {
      "ohs_virtualHost_400sPercentage", "Los c\u00F3digos de respuesta HTTP 400 son un {0}%"
    }, {
      "ohs_virtualHost_400sPercentage_clear", "LIMPIADO: Los c\u00F3digos de respuesta HTTP 400 son un {0}%"
    }, {
      "ohs_virtualHOST_500sPercentage", "Los c\u00F3digos de respuesta HTTP 500 son un {0}%"
    }, {
      "ohs_virtualHOST_500sPercentage_clear", "LIMPIADO: Los c\u00F3digos de respuesta HTTP 500 son un {0}%"
    }, {
      "mod_oc4j_errreq_percentage", "El porcentaje de solicitudes que han producido errores es del {0}%"
    }, {
      "mod_oc4j_errreq_percentage_clear", "LIMPIADO: El porcentaje de solicitudes que han producido errores es del {0}%"
    }, {
      "mod_oc4j_interr_percentage", "El porcentaje de solicitudes que han producido errores internos es del {0}%"
    }, {
      "mod_oc4j_interr_percentage_clear", "LIMPIADO: El porcentaje de solicitudes que han producido errores internos es del {0}%"
    }, {
      "request_currentProcessingTimeInMilliSec_col_label", "Tiempo de Procesamiento de Solicitud (milisegundos)"
    }, {
      "request_currentProcessingTimeInMilliSec_col_sname", "Tiempo de Solicitud (mseg)"
    }, {
      "request_currentProcessingTimeInMilliSec_col_desc", "Tiempo medio para procesar una solicitud durante el \u00FAltimo intervalo"
    }, {
      "ohs_vhostPort_value_col_label", "Puerto del Host Virtual"
    }, {
      "ohs_vhostPort_value_col_sname", "vhostPort.value"
    }, {
      "proxymbean_objectname_prop", "Nombre de Objeto de MBean de Proxy"
    }, {
      "server_name_prop", "Nombre del Servidor"
    }, {
      "canonical_path_prop", "Ruta de Acceso Can\u00F3nica"
    }, {
      "object_name_prop", "Nombre del Objeto"
    }, {
      "version_cat_iprop", "Categor\u00EDa de Versi\u00F3n"
    }, {
      "internalversion_cat_iprop", "Categor\u00EDa Interna"
    }, {
      "EMTargetType_prop", "tipo de objetivo de EM"
    }, {
      "OracleInstance_prop", "Instancia Oracle"
    }, {
      "compVersion_prop", "Versi\u00F3n del Componente"
    }, {
      "OPMNMBeanName_prop", "Nombre de MBean de OPMN"
    }, {
      "LifeCycleMBeanName_prop", "Nombre de MBean de Ciclo de Vida"
    }, {
      "monMode_prop", "Modo de Supervisi\u00F3n"
    }, {
      "Host_table_desc", "Tabla de M\u00E9tricas"
    }, {
      "dms_cProcessInfo_stable", "dms_cProcessInfo"
    }, {
      "ohs_server_stable", "ohs_server"
    }, {
      "busyThreads_curPer_col_sname", "busyThreads.currentPercentage"
    }, {
      "modplsql_RequestLast10SQLErrorList_table_desc", "modplsql_RequestLast10SQLErrorList Tabla de M\u00E9tricas"
    }, {
      "Process_table_desc", "Tabla de M\u00E9tricas"
    }, {
      "busyThreads_value_col_desc", "n\u00FAmero de threads ocupados"
    }, {
      "mod_oc4j_request_failure_causes_stable", "mod_oc4j_request_failure_causes"
    }, {
      "modplsql_RequestLast10SQLErrorList_stable", "modplsql_RequestLast10SQLErrorList"
    }, {
      "modplsql_Cache_table_desc", "Tabla de M\u00E9tricas"
    }, {
      "Host_stable", "Host"
    }, {
      "modplsql_HTTPResponseCodes_stable", "modplsql_HTTPResponseCodes"
    }, {
      "ohs_responses_stable", "C\u00F3digos de Respuesta de OHS"
    }, {
      "Process_stable", "Proceso"
    }, {
      "ohs_responses_table_desc", "Tabla de M\u00E9tricas"
    }, {
      "mod_oc4j_mount_pt_metrics_stable", "mod_oc4j_mount_pt_metrics"
    }, {
      "ohs_virtualHost_stable", "ohs_virtualHost"
    }, {
      "mod_oc4j_destination_metrics_stable", "mod_oc4j_destination_metrics"
    }, {
      "modplsql_Cache_stable", "modplsql_Cache"
    }, {
      "ohs_module_table_desc", "Tabla de M\u00E9tricas"
    }, {
      "dms_cProcessInfo_table_desc", "Tabla de M\u00E9tricas"
    }, {
      "modplsql_RequestGroupingSQLErrorList_table_desc", "Tabla de M\u00E9tricas"
    }, {
      "ohs_server_table_desc", "Tabla de M\u00E9tricas"
    }, {
      "modplsql_HTTPResponseCodes_table_desc", "Tabla de M\u00E9tricas"
    }, {
      "ohs_module_stable", "ohs_module"
    }, {
      "busyThreads_curPer_col_desc", "Porcentaje de Threads Ocupados"
    }, {
      "oracle_apache_desc", "Descripci\u00F3n de Oracle HTTP Server"
    }, {
      "CONFIG_FILES_LOCATION", "Ubicaci\u00F3n de Archivos de Configuraci\u00F3n"
    }, {
      "DOMAIN_HOME", "Directorio Ra\u00EDz de Dominio"
    }, {
      "COMP_TEMPLATE_DEFAULT_ORACLE_APACHE_NAME_ID", "Plantilla de OHS por Defecto"
    }, {
      "COMP_TEMPLATE_DEFAULT_ORACLE_APACHE_DESC_ID", "Plantilla de Comparaci\u00F3n de Configuraci\u00F3n por Defecto para Destino Oracle HTTP Server"
    }, {
      "CONFIG_PATH", "Ruta de Acceso de Configuraci\u00F3n"
    }, {
      "NM_CREDS", "Credenciales de Gestor de Nodos"
    }, {
      "NM_USER", "Usuario de Gestor de Nodos"
    }, {
      "NM_PWD", "Contrase\u00F1a de Gestor de Nodos"
    }, {
      "areFilesDumped", "Archivos de Configuraci\u00F3n Disponibles"
    }, {
      "MIDDLEWARE_HOME", "Directorio Ra\u00EDz de Middleware"
    }, {
      "COMPONENT_NAME", "Nombre del Componente"
    }, {
      "http4xx_error_currentThroughput", "Los errores de HTTP 4xx por segundo para el \u00FAltimo intervalo son {0}"
    }, {
      "http5xx_error_currentThroughput", "Los errores de HTTP 5xx por segundo para el \u00FAltimo intervalo son {0}"
    }, {
      "request_handling_time_for_module", "El tiempo de manejo de solicitudes para el m\u00F3dulo {0} es de {1} segundos"
    }, {
      "HTTP4xx_currentThroughput_col_label", "Rendimiento global de errores de HTTP 4xx (errores por segundo)"
    }, {
      "HTTP5xx_currentThroughput_col_label", "Rendimiento global de errores de HTTP 5xx (errores por segundo)"
    }, {
      "OHS_HOST_CREDS", "Credenciales de Propietario del Proceso OHS"
    }, {
      "CREDS_OHS_HOSTCREDS_TYPE", "Credenciales del Host de Oracle HTTP Server"
    }, {
      "CREDS_OHS_SSH_HOSTCREDS_TYPE", "Credenciales SSH del Host de Oracle HTTP Server"
    }, {
      "virtual_host_summary", "Resumen de Hosts Virtuales"
    }, {
      "num_of_virtual_hosts", "N\u00FAmero de Hosts Virtuales"
    }, {
      "VIRTUAL_HOST_ALERT_MSG", "El n\u00FAmero de hosts virtuales es {0}"
    }, {
      "oracle_ohs_SharedMemoryUtilization", "Uso de Memoria Compartida de DMS"
    }, {
      "oracle_ohs_SharedMemoryKBTotal", "Memoria Compartida de DMS Total (KB)"
    }, {
      "oracle_ohs_SharedMemoryKBFree", "Memoria Compartida de DMS Disponible (KB)"
    }, {
      "oracle_ohs_SharedMemoryKBUsed", "Memoria Compartida de DMS Utilizada (KB)"
    }, {
      "oracle_ohs_SharedMemoryUsedPercentage", "Uso de Memoria Compartida de DMS (%)"
    }, {
      "oracle_ohs_SharedMemoryUsedThroughput", "Uso de Memoria Compartida de DMS (KB/seg)"
    }, {
      "oracle_ohs_SharedMemoryUsedPercentage_MSG", "El uso de memoria compartida de DMS (%) es {0} y se ha superado el umbral de advertencia ({1}) o el umbral cr\u00EDtico ({2})"
    }, {
      "oracle_ohs_SharedMemoryUsedThroughput_MSG", "El uso de memoria compartida de DMS (KB/seg) es {0} y se ha superado el umbral de advertencia ({1}) o el umbral cr\u00EDtico ({2})"
    }, {
      "certificate_monitoring", "Supervisi\u00F3n de Certificados"
    }, {
      "certificate_monitoring_desc", "M\u00E9tricas de supervisi\u00F3n para certificados digitales"
    }, {
      "KeyStorePath", "Ruta de Acceso del Archivo del Almac\u00E9n de Claves"
    }, {
      "KeyStorePath_desc", "Ubicaci\u00F3n del archivo de almac\u00E9n de claves. Ej.: /u01/certs/abc.jks, /u01/certs/*.sso, etc."
    }, {
      "CertAliasOrSubject", "Alias de Certificado o Asunto"
    }, {
      "CertBinary", "Ruta de Acceso de Herramientas de An\u00E1lisis de Certificado"
    }, {
      "CertBinary_desc", "Ruta absoluta para la herramienta de an\u00E1lisis de certificado"
    }, {
      "Issuer", "Emisor"
    }, {
      "Issuer_desc", "Emisor del certificado"
    }, {
      "MD5_FP", "Huella MD5"
    }, {
      "CertExpiry", "D\u00EDas restantes para caducidad del certificado"
    }, {
      "ohs_wlsplugin_table", "M\u00E9tricas de Plugin de WLS de OHS"
    }, {
      "ohs_wlsplugin_Requests", "Solicitudes de WLS (por segundo)"
    }, {
      "ohs_wlsplugin_DeclinedRequests", "Solicitudes Rechazadas de WLS (por segundo)"
    }, {
      "ohs_wlsplugin_HandledRequests", "Solicitudes Manejadas de WLS (por segundo)"
    }, {
      "ohs_wlsplugin_SuccessRequests", "Solicitudes Correctas de WLS (por segundo)"
    }, {
      "ohs_wlsplugin_ErrorsRequests", "Solicitudes con Error de WLS (por segundo)"
    }, {
      "ohs_wlsplugin_table_desc", "Estad\u00EDsticas para las solicitudes recibidas y manejadas por mod_wl_ohs"
    }, {
      "ohs_wlsplugin_Requests_desc", "N\u00FAmero de solicitudes recibidas por mod_wl_ohs por segundo"
    }, {
      "ohs_wlsplugin_DeclinedRequests_desc", "N\u00FAmero de solicitudes rechazadas por mod_wl_ohs por segundo"
    }, {
      "ohs_wlsplugin_HandledRequests_desc", "N\u00FAmero de solicitudes manejadas por mod_wl_ohs por segundo"
    }, {
      "ohs_wlsplugin_SuccessRequests_desc", "N\u00FAmero de solicitudes procesadas correctamente por mod_wl_ohs por segundo"
    }, {
      "ohs_wlsplugin_ErrorsRequests_desc", "N\u00FAmero de solicitudes que han dado como resultado error por segundo"
    }, {
      "oracle_ohs_wlsrequest_throughput_MSG", "Las solicitudes de WLS (por segundo) son {0} y han cruzado el umbral de advertencia ({1}) o el umbral cr\u00EDtico ({2})"
    }, {
      "oracle_ohs_wls_declined_request_throughput_MSG", "Las solicitudes rechazadas de WLS (por segundo) son {0} y han cruzado el umbral de advertencia ({1}) o el umbral cr\u00EDtico ({2})"
    }, {
      "oracle_ohs_wls_error_request_throughput_MSG", "Las solicitudes de error de WLS (por segundo) son {0} y han cruzado el umbral de advertencia ({1}) o el umbral cr\u00EDtico ({2})"
    }, {
      "ohs_wlsplugin_websocket_table", "M\u00E9tricas de Socket Web de Plugin de WLS de OHS"
    }, {
      "ohs_wlsplugin_websocket_Requests", "Solicitudes de Socket Web (por segundo)"
    }, {
      "ohs_wlsplugin_websocket_SuccessRequests", "Solicitudes de Socket Web Correctas (por segundo)"
    }, {
      "ohs_wlsplugin_websocket_ActiveRequests", "Solicitudes de Socket Web Activas (por segundo)"
    }, {
      "ohs_wlsplugin_websocket_DeclinedRequests", "Solicitudes de Socket Web Rechazadas (por segundo)"
    }, {
      "ohs_wlsplugin_websocket_ClosedRequests", "Solicitudes de Socket Web Cerradas (por segundo)"
    }, {
      "ohs_wlsplugin_websocket_ServerClosedRequests", "Solicitudes de Socket Web Cerradas por Servidor (por segundo)"
    }, {
      "ohs_wlsplugin_websocket_ClientClosedRequests", "Solicitudes de Socket Web Cerradas por Cliente (por segundo)"
    }, {
      "ohs_wlsplugin_websocket_ErrorClosedRequests", "Solicitudes de Socket Web Cerradas por Otro Error (por segundo)"
    }, {
      "ohs_wlsplugin_websocket_table_desc", "Estad\u00EDsticas de solicitudes de cambio de versi\u00F3n de socket web"
    }, {
      "ohs_wlsplugin_websocket_Requests_desc", "N\u00FAmero de solicitudes de cambio de versi\u00F3n de socket web ejecutadas por segundo"
    }, {
      "ohs_wlsplugin_websocket_SuccessRequests_desc", "N\u00FAmero de solicitudes de cambio de versi\u00F3n de socket web que han cambiado de versi\u00F3n correctamente por segundo"
    }, {
      "ohs_wlsplugin_websocket_ActiveRequests_desc", "N\u00FAmero de solicitudes de cambio de versi\u00F3n de socket web activas por segundo"
    }, {
      "ohs_wlsplugin_websocket_DeclinedRequests_desc", "N\u00FAmero de solicitudes de cambio de versi\u00F3n de socket web rechazadas por segundo"
    }, {
      "ohs_wlsplugin_websocket_ClosedRequests_desc", "N\u00FAmero de solicitudes de cambio de versi\u00F3n de socket web cerradas por segundo"
    }, {
      "ohs_wlsplugin_websocket_ServerClosedRequests_desc", "N\u00FAmero de solicitudes de cambio de versi\u00F3n de socket web cerradas por el servidor por segundo"
    }, {
      "ohs_wlsplugin_websocket_ClientClosedRequests_desc", "N\u00FAmero de solicitudes de cambio de versi\u00F3n de socket web cerradas por el cliente por segundo"
    }, {
      "ohs_wlsplugin_websocket_ErrorClosedRequests_desc", "N\u00FAmero de solicitudes de cambio de versi\u00F3n de socket web cerradas por otro error por segundo"
    }, {
      "oracle_ohs_wsRequest_throughput_MSG", "Las solicitudes de socket web (por segundo) son {0} y han cruzado el umbral de advertencia ({1}) o el umbral cr\u00EDtico ({2})"
    }, {
      "oracle_ohs_wsNoUpgrade_throughput_MSG", "Las solicitudes de socket web rechazadas (por segundo) son {0} y han cruzado el umbral de advertencia ({1}) o el umbral cr\u00EDtico ({2})"
    }, {
      "oracle_ohs_wsClose_throughput_MSG", "Las solicitudes de socket web cerradas (por segundo) son {0} y han cruzado el umbral de advertencia ({1}) o el umbral cr\u00EDtico ({2})"
    }, {
      "oracle_ohs_wsServerClose_throughput_MSG", "Las solicitudes de socket web cerradas por el servidor (por segundo) son {0} y han cruzado el umbral de advertencia ({1}) o el umbral cr\u00EDtico ({2})"
    }, {
      "oracle_ohs_wsErrorClose_throughput_MSG", "Las solicitudes de socket web cerradas por otro error (por segundo) son {0} y han cruzado el umbral de advertencia ({1}) o el umbral cr\u00EDtico ({2})"
    }
  };
}
