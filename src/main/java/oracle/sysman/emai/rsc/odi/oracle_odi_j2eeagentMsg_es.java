/*
 * Supplies the Spanish text for labels, column headings, credential fields and alert messages used
 * when monitoring an ODI Java EE agent, each found by a fixed string key. All data sits in one
 * static two-column table; the only method hands that table to ListResourceBundle, which turns it
 * into the key lookup behind getString and getObject. Because the class name ends in _es,
 * ResourceBundle.getBundle selects it for Spanish locales under the base name
 * oracle.sysman.emai.rsc.odi.oracle_odi_j2eeagentMsg. A key not found here is looked up in the
 * parent bundle that getBundle links, and MissingResourceException is thrown if no bundle in the
 * chain has it. The class keeps no other state and needs no call order beyond what ResourceBundle
 * itself manages.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

/**
 * Only getContents is supplied; ListResourceBundle does the key lookup, key enumeration and parent
 * fallback. getBundle can build this class by reflection only because the implicit public
 * no-argument constructor exists. Adding any constructor with parameters and no no-argument one
 * would stop getBundle from loading it. Every value is a String, so callers can use getString as
 * well as getObject. getString would throw ClassCastException if a value of another type were
 * added.
 */
public class oracle_odi_j2eeagentMsg_es
  extends ListResourceBundle
{
  static final Object[][] contents = { 
    { "j2eeagent_target_name", "Agente Java EE de ODI" }, 

    { "GG_HOST_PORT_DESCRIPTION", "Detalles del Puerto del Host de Golden Gate" }, { "JAGENT_HOST_UNIT", "N/A" }, { "JAGENT_PORT_UNIT", "N/A" }, 
    { "JAGENT_MANAGER_PORT_UNIT", "N/A" }, 
    { "JAGENT_HOST_DESCRIPTION", "Descripción del Host del Agente de Golden Gate" }, 
    { "JAGENT_PORT_DESCRIPTION", "Descripción del Puerto del Agente de Golden Gate" }, 
    { "JAGENT_MANAGER_PORT_DESCRIPTION", 
      "Descripción del Puerto del Gestor del Agente de Golden Gate" }, 

    { "j2ee_app_response", "Respuesta" }, { "j2ee_app_status", "Estado Activo/Inactivo" }, { "j2ee_app_response_int", "Respuesta Interna" }, 

    { "odi_workRepoName_Label", "Nombre-Repositorio-Trabajo" }, { "odi_baseURL_Label", "URL Base" }, 
    { "odi_UserName_Label", "Nombre de Usuario de ODI" }, 
    { "odi_Password_Label", "Contraseña de ODI" }, 
    { "odi_metricSource_Label", "Origen de Métrica de ODI" }, 

    { "LPED_EXECUTION_DETAIL", "Resumen de Ejecuciones de Plan de Carga" }, 
    { "LPED_NAME", "Nombre de Ejecución de Plan de Carga" }, { "LPED_EXECID", "ID de Ejecución" }, 
    { "LPED_ATTEMPTNO", "Número de Intento de Ejecución de Plan de Carga" }, 
    { "LPED_CONTEXT", "Contexto" }, { "LPED_MESSAGE", "Mensaje de Error" }, 
    { "LPED_DETAIL_LINK", "Enlace a Ejecución de Plan de Carga" }, 
    { "LPED_STARTED", "Hora de Inicio de Ejecución de Plan de Carga (Hora)" }, 
    { "LPED_UPDATED", "Hora de Actualización de Ejecución de Plan de Carga (Hora)" }, 
    { "LPED_STATUS", "Estado de Ejecución de Plan de Carga" }, 
    { "LPED_WORK", "Nombre del Repositorio de Trabajo" }, 
    { "LPED_SESSIONS", "Sesiones Creadas por Esta Ejecución de Plan de Carga " }, 

    { "nls_odi_agent_statistics", "Estadísticas de Agente de ODI" }, 
    { "nls_odi_agent_startedOn", "Iniciado el (Hora)" }, 
    { "nls_odi_agent_lastStoppedOn", "Última Parada el (Hora)" }, 
    { "nls_odi_agent_numRequestProcessed", "Número de Solicitudes Procesadas" }, 
    { "nls_odi_agent_rateRequestProcessed", "Número de Solicitudes Procesadas por Minuto" }, 
    { "nls_odi_agent_RequestProcessTime", "Tiempo Medio de Procesamiento de Solicitudes (ms)" }, 
    { "nls_odi_agent_avgMasterRepoResponseTime", 
      "Tiempo Medio de Comunicación con Repositorio Maestro (ms)" }, 
    { "nls_odi_agent_maxSessions", "Número Máximo de Sesiones Permitidas" }, 
    { "nls_odi_agent_maxThread", "Número Máximo de Threads Permitidos" }, 
    { "nls_odi_agent_activeSessions", "Recuento de Sesiones Activas" }, 
    { "nls_odi_agent_activeThreads", "Recuento de Threads Activos" }, 
    { "nls_odi_agent_execFailures", "Recuento de Ejecuciones de Trabajos Fallidas" }, 
    { "nls_odi_agent_execSuccess", "Recuento de Ejecuciones de Trabajos Correctas" }, 
    { "nls_odi_agent_execQueued", "Recuento de Trabajos en Cola" }, 
    { "nls_odi_agent_execScheduled", "Recuento de Trabajos Programados" }, 
    { "nls_odi_agent_CompletedSessions", "Recuento de Sesiones Ejecutadas" }, 
    { "nls_odi_agent_avgPreExecTime", "Tiempo Medio de Preparación de Sesión (ms)" }, 
    { "nls_odi_agent_avgExecTime", "Tiempo Medio de Ejecución de Sesión (ms)" }, 
    { "nls_odi_agent_avgPostExecTime", "Tiempo Medio de Ejecución de Sesión Posterior (ms)" }, 
    { "nls_odi_agent_ServerName", "Nombre del Servidor del Agente" }, 
    { "nls_odi_agent_agentName", "Nombre del Agente" }, 
    { "nls_odi_agent_agentState", "Estado de Agente" }, 
    { "nls_odi_agent_masterRepoExtId", "ID Externo de Repositorio Maestro de Agente" }, 

    { "workReps", "Repositorios de Trabajo para JNDI Maestra Proporcionada" }, 
    { "name", "Nombre del Repositorio de Trabajo" }, { "status", "Estado" }, 
    { "responseTime", "Tiempo de Respuesta (ms)" }, { "jndiName", "Nombre de JNDI" }, 
    { "logSize", "Tamaño de Log" }, { "workRepoId", "ID del Repositorio de Trabajo" }, 

    { "agents", "Agentes para JNDI Maestra Proporcionada" }, 
    { "dataServers", "Información de Servidores de Datos para JNDI Maestra Proporcionada" }, 
    { "dataServerName", "Nombre del Servidor de Datos" }, 
    { "dataServerTechnology", "Tecnología de Servidor de Datos" }, 
    { "jdbcUrl", "JDBC URL" }, { "purgeUrl", "Depurar URL" }, 

    { "jndiNames", "Nombres de JNDI Maestra " }, { "jndi_name", "Nombre de JNDI Maestra" }, 
    { "masterReps", "Repositorios Maestros" }, { "mrep_name", "Nombre del Repositorio Maestro" }, { "mrep_version", "Versión" }, 
    { "workRepositoryDetails", "Detalles del Repositorio de Trabajo" }, 
    { "masterRepositoryDetails", "Detalles del Repositorio Maestro para JNDI Maestra Proporcionada" }, 
    { "mrep_repositoryName", "Nombre del Repositorio" }, { "mrep_repositoryStatus", "Estado del Repositorio" }, 
    { "mrep_repositoryVersion", "Versión del Repositorio" }, 

    { "ALERT_NOTIFICATION", "Notificaciones de Alertas para JNDI Maestra y Agente Proporcionados" }, 
    { "ALERT_APPLICATION_NAME", "Nombre de Aplicación" }, { "ALERT_EVENT_SEVERITY", "Gravedad de Evento" }, 
    { "ALERT_EVENT_TYPE", "Tipo de Evento" }, { "ALERT_LAST_UPDATE", "Última Actualización (Hora)" }, 
    { "ALERT_MESSAGE", "Mensaje de Evento" }, 

    { "SESS_ALERT_NOTIFICATION", "Notificaciones de Alertas" }, 
    { "SESS_NOTIFICATIONS", "Resumen de Notificaciones de Sesiones" }, { "SESS_DETAIL_LINK", "Enlace a Sesión" }, 
    { "SESS_NAME", "Nombre de Sesión/LPE" }, 
    { "SESS_ORIGIN", "Nombre de la entidad desde la que se crea la sesión " }, 
    { "SESS_ORIGIN_LINK", "Enlace a la entidad desde la que se crea la sesión " }, 
    { "SESS_STARTED", "Hora de Inicio de Sesión (Hora)" }, 
    { "SESS_UPDATED", "Hora de Última Actualización de Sesión (Hora)" }, 
    { "SESS_STATUS", "Estado de Sesión" }, 

    { "ROW_ID", "ID Único" }, 

    { "GG_HOST_PORT_DETAILS", "Detalles del Puerto del Host de Golden Gate" }, 
    { "JAGENT_HOST", "Valor de Host de JAgent" }, { "JAGENT_PORT", "Puerto de JAgent" }, 
    { "JAGENT_MANAGER_PORT", "Valor de Puerto de Gestor de JAgent" }, 
    { "errorcount", "Recuento de Errores de Sesión" }, { "recordcount", "Recuento de Registros de Sesión" }, 
    { "LB_AGENTS", "Agentes de Equilibrio de Carga" }, 
    { "LBAGENT_NAME", "Nombre de Agente de Equilibrio de Carga" }, 
    { "LBAGENT_STATUS", "Disponibilidad de Agente" }, 
    { "LBAGENT_NO_OF_ERROR_SESS", "Sesiones con Errores desde Inicio" }, 
    { "LBAGENT_RUNNIG_SESS", "Sesiones en Ejecución desde Inicio" }, 
    { "LBAGENT_DONE_SESS", "Sesiones Terminadas Correctamente desde Inicio " }, 
    { "LBAGENT_WARN_SESS", "Sesiones con Advertencias desde Inicio" }, 
    { "agentInformation", "Información General de Agente" }, { "host", "Nombre de Host" }, 
    { "port", "Número de Puerto" }, { "version", "Versión del Agente" }, 
    { "maximumSessions", "Máximo de Sesiones que Puede Ejecutar Este Agente " }, 
    { "agentLink", "Enlace a Agente" }, { "agentId", "Identificador de Agente" }, 

    { "oc4j_ResourceUsage", "Uso de Recursos" }, 
    { "oc4j_resource_cpu_component", "Uso de CPU (%)" }, 
    { "oc4j_resource_cpu_other", "Otro Uso de CPU (%)" }, 
    { "oc4j_resource_cpu_idle", "Tiempo de Inactividad de CPU (%)" }, 
    { "oc4j_resource_memory_component", "Uso de Memoria (MB)" }, 
    { "oc4j_resource_memoryPercentage_component", "Uso de Memoria (%)" }, 
    { "oc4j_resource_memory_other", "Otro Uso de Memoria (MB)" }, 
    { "oc4j_resource_memory_free", "Memoria Libre (MB)" }, 
    { "sessionHierarchy", "Jerarquía de Sesión" }, { "lpeHierarchy", "Jerarquía de LPE" }, 

    { "configuredAgents", "Agentes Configurados" }, 
    { "session_count", "Recuento Máximo de Sesiones" }, 
    { "agent_detail_link", "Enlace de Detalles de Agente" }, 
    { "agent_host_port", "Puerto de Host de Agente" }, 
    { "waiting_sessions", "Número de Sesiones en Espera" }, 
    { "queued_sessions", "Número de Sesiones en Cola" }, 
    { "done_lpe", "Número de LPE Terminadas" }, 
    { "error_lpe", "Número de LPE con Errores" }, 
    { "running_lpe", "Número de LPE en Ejecución" }, 
    { "warning_lpe", "Número de LPE con Advertencias" }, 
    { "waiting_lpe", "Número de LPE en Espera" }, { "childAgents", "Agentes Secundarios" }, 
    { "loadPlanExecutionInfo", "Información de Ejecuciones de Plan de Carga " }, { "lpname", "Nombre de Plan de Carga" }, 
    { "ename", "Nombre de Ejecución de Plan de Carga" }, { "id", "ID de Sesión" }, { "startDate", "Fecha de Inicio (Hora)" }, 
    { "endDate", "Fecha de Finalización (Hora)" }, { "duration", "Duración (ms)" }, 
    { "extact", "Número de Registros Extraídos" }, { "loadTransform", "Cargar y Transformar" }, 
    { "errorRecordsCount", "Recuento de Registros de Error" }, 

    { "sessionExecutionInfo", "Información de Ejecuciones de Sesión" }, 
    { "snrname", "Nombre del Caso" }, { "sname", "Nombre de Ejecución de Caso" }, 
    { "agent_metric__request_name", "Métricas de Procesamiento de Solicitudes de Agente" }, 
    { "average", "Tiempo Medio de Procesamiento de Solicitudes (ms)" }, 
    { "completed", "Solicitudes Procesadas desde Inicio" }, { "active", "Solicitudes Activas" }, 

    { "violatingLPEInfo", "Información de Ejecuciones de Plan de Carga con Violaciones " }, 
    { "executionTime", "Tiempo de Ejecución (ms)" }, { "errorStatus", "Estado de Error" }, 
    { "originType", "Tipo de Origen" }, { "odiUser", "Nombre de Usuario" }, { "message", "Mensaje" }, 
    { "attemptNumber", "Número de Intento" }, 

    { "violatingSessionInfo", "Información de Sesión con Violaciones" }, 
    { "sessionSteps", "Detalles de Pasos de Sesión" }, { "step_id", "ID de Paso de Sesión" }, 
    { "step_message", "Mensaje de Paso de Sesión" }, { "step_returncode", "Código de Retorno de Paso de Sesión" }, 

    { "sessionStepTask", "Detalles de Tarea de Paso de Sesión" }, 
    { "task_id", "ID de Tarea de Paso de Sesión" }, { "task_message", "Mensaje de Tarea de Paso de Sesión" }, 
    { "task_returncode", "Código de Retorno de Tarea de Paso de Sesión" }, 

    { "searchSession", "Búsqueda de Ejecuciones de Sesión" }, { "origin", "Origen" }, 
    { "sessionDetailLink", "Enlace de Detalles de Sesión" }, 
    { "keyWords", "Palabras Clave" }, { "beginDate", "Fecha de Inicio (Hora)" }, 
    { "totalChildSessionCount", "Recuento Total de Sesiones Secundarias" }, 
    { "totalChildSuccessCount", "Recuento Total de Elementos Secundarios Correctos" }, 
    { "totalChildFailCount", "Recuento Total de Elementos Secundarios con Fallos" }, 
    { "essJobId", "Identificador de Trabajo de ESS" }, 
    { "load", "Cargar" }, { "errorDetaiUrl", "URL de Detalles de Error" }, 
    { "originUrl", "URL de Origen" }, { "workRepoName", "Nombre del Repositorio de Trabajo" }, 
    { "initSearchPage", "Inicializando página de búsqueda" }, { "searchLPE", "Búsqueda de Ejecuciones de Plan de Carga" }, 
    { "loadPlanExecutionDetailLink", "Enlace de Detalles de Ejecución de Plan de Carga" }, 
    { "returnCode", "Código de Retorno" }, 
    { "lpeRunId", "ID de Ejecución de Plan de Carga" }, 
    { "loadPlanUrl", "Enlace de Detalles de Plan de Carga" }, 

    { "initExecutionSearchPanel", "Información de Ejecuciones" }, 
    { "CREDS_ODIJ2EEAGENTCREDS", "Credenciales de Agente Java EE de ODI" }, 
    { "CREDS_WEBLOGIC_USERNAME", "Usuario" }, { "CREDS_WEBLOGIC_PASSWORD", "Contraseña" }, 
    { "CREDS_MON_USER", "Nombre de Usuario de Supervisión" }, 
    { "CREDS_MON_PASSWORD", "Contraseña de Supervisión" }, 
    { "version_iprop", "Versión de Agente Java EE de ODI" }, 
    { "version_cat_iprop", "Categoría de Versión" }, 
    { "odi_oracle_home_prop", "Directorio Raíz de Oracle" }, 
    { "j2ee_monMode_iprop", "Modo de Supervisión" }, 
    { "object_name_prop", "Nombre del Objeto" }, { "serverNames", "Nombres de Servidor" }, 
    { "canonical_path_prop", "Ruta de Acceso Canónica" }, 
    { "oracle_instance_prop", "Instancia de Oracle" }, 
    { "partitionName_iprop", "Partición de dominio que aloja esta aplicación" }, 
    { "jvm_UserName_Label", "Nombre de Usuario" }, 
    { "jvm_Password_Label", "Contraseña de Usuario Administrador de JVM" }, 
    { "jvm_Protocol_Label", "Protocolo de Comunicación" }, 
    { "jvm_Service_Label", "Nombre del Servicio" }, 
    { "jvm_metricSource", "Origen de Métrica" }, 
    { "jvm_lookupClass", "Clase de Proveedor de Consultas Personalizadas" }, 

    { "JndiName_LABEL", "Nombre de JNDI" }, { "ODIAgentName_LABEL", "Nombre de Agente de ODI" }, 
    { "masterRepoId_LABEL", "Identificador de Repositorio Maestro" }, { "AppName_LABEL", "Nombre de Aplicación" }, 
    { "AppType_LABEL", "Tipo de Aplicación" }, { "j2ee_app_version_iprop", "Versión de Despliegue de Aplicación" }, 
    { "j2ee_internal_app_iprop", "¿Es una aplicación interna?" }, { "server_type_iprop", "Tipo de Servidor" }, 

    { "session_failed", "Fallo al ejecutar la sesión {0}" }, 
    { "records_rejected", "{0} registros rechazados en la tabla de errores" }, 
    { "no_records", "No se han agregado registros a la tabla de destino" }, 
    { "agent_down", "El agente Java EE de ODI {0} está inactivo" }, 
    { "mrep_down", "El repositorio maestro {0} está inactivo" }, 
    { "wrep_down", "El repositorio de trabajo {0} está inactivo" }, 
    { "Response_Status_down", "El agente Java EE de ODI está inactivo" }, 
    { "Response_Status_down_clear", "BORRADO: el agente Java EE de ODI {0} está activo" }, 
    { "ODI_TGT_Response_Status_down", "El agente Java EE de ODI {0} está inactivo" }, 

    { "ODI_NON_TGT_running_session", "Sesión en Ejecución: {0}" }, 
    { "running_session_clear", "BORRADO: Recuento de Sesiones en Ejecución" }, 

    { "agent_name", "Nombre del Agente" }, { "CREDS_ODIJ2EEAGENTCREDS_MON", "Credenciales de Agente Java EE de ODI" }, 
    { "SESS_ALERT_APPLICATION_NAME", "Nombre de Aplicación" }, { "SESS_ALERT_EVENT_SEVERITY", "Gravedad de Evento" }, 
    { "SESS_ALERT_EVENT_TYPE", "Tipo de Evento" }, { "SESS_ALERT_LAST_UPDATED", "Última Actualización (Hora)" }, 
    { "SESS_ALERT_MESSAGE", "Mensaje de Evento" }, { "SESS_CONTEXT", "Contexto" }, 
    { "SESS_MESSAGE", "Mensaje de Error" }, { "SESS_WORK", "Nombre del Repositorio de Trabajo" }, 
    { "error_sessions", "Sesiones con Errores desde Inicio" }, 
    { "running_sessions", "Sesiones en Ejecución desde Inicio" }, 
    { "done_sessions", "Sesiones Terminadas Correctamente desde Inicio" }, 
    { "warning_sessions", "Sesiones con Advertencias desde Inicio" }, 
    { "updatedOn", "Fecha de Finalización (Hora)" }, 
    { "sessionStarted", "Fecha de Inicio (Hora)" }, 
    { "agentName", "Nombre del Agente" }, { "transform", "Transformar" }, 
    { "loadPlanName", "Nombre de Plan de Carga" }, { "context", "Nombre del Contexto" }, 
    { "startedOn", "Fecha de Inicio (Hora)" }, { "wrep_name", "Nombre del Repositorio de Trabajo" }, 
    { "sess_hier_name", "XML de Jerarquía de Sesión" }, { "lpe_hier_name", "XML de Jerarquía de Ejecución de Plan de Carga" }, 
    { "srch_xml_name", "XML de Búsqueda" }, { "errorSessions", "Sesiones en Estado de Error" }, 
    { "errorLoadPlanExecutions", "Ejecuciones de Plan de Carga en Estado de Error" }, 
    { "odiconsoleConfig", "Información de Configuración de Consola de ODI" }, { "ContextRoot", "Raíz de Contexto" }, 
    { "Essenabled", "ESS Activado" }, { "Host", "Host" }, { "Port", "Puerto" }, { "Protocol", "Protocolo" }, 
    { "mrep_status", "Estado" }, { "nls_agent_statistics", "Estadísticas de Agente" }, { "sessionlpe", "Detalles de Ejecución de Plan de Carga de Sesión" }, 
    { "SYS_OCCURRENCE_COUNT", "Recuento de Incidencias" }, { "sys_occ_count_short", "Recuento de Incidencias" }, 
    { "SYS_FIRST_OCC_TIME", "Hora de la Primera Incidencia" }, { "sys_first_occ_time_short", "Hora de la Primera Incidencia" }, 
    { "SYS_LAST_OCC_TIME", "Hora de la Última Incidencia" }, { "sys_last_occ_time_short", "Hora de la Última Incidencia" }, 
    { "lpe_session_status_error", "Error de estado de sesión de LPE para {0}" }, 
    { "executiontime_error", "Se ha excedido el tiempo de ejecución para {0}" }, 
    { "error_records_count_error", "Se ha excedido el recuento de registro de errores para {0}" }, 
    { "purgeWorkRepository", "Depurar Repositorios de Trabajo" }, { "PURGE_MESSAGE", "Estado de Depuración" }, 
    { "sessions_running_count", "El número de sesiones con el estado En ejecución es {0}. Supera el umbral crítico de {1}" }, 
    { "sessions_waiting_count", "El número de sesiones con el estado En Espera es {0}. Supera el umbral crítico de {1}" }, 
    { "sessions_queued_count", "El número de sesiones con el estado En Cola es {0}. Supera el umbral crítico de {1}" }, 
    { "running_sessions_alert", "Número de Sesiones en Ejecución" }, 
    { "flexFieldForSession", "Campos Flexibles para la Sesión" }, 
    { "FLEX_FIELD_NAME", "Nombre de Campo Flexible" }, { "FLEX_FIELD_CODE", "Código de Campo Flexible" }, 
    { "FLEX_FIELD_DEFAULT_VALUE", "Valor por Defecto de Campo Flexible" }, { "FLEX_FIELD_VALUE", "Valor de Campo Flexible" }, 
    { "FLEX_FIELD_TYPE", "Tipo de Campo Flexible" }, 
    { "flexFieldForLPE", "Campos Flexibles para Ejecución de Plan de Carga" }, 

    { "JAXRSAPP_CONFIG", "JAX-RS" }, 
    { "JAXRSAPP_CONFIG_APPLICATIONENABLED", "Aplicación Activada" }, 
    { "JAXRSAPP_CONFIG_WADLGENERATIONENABLED", "Generación de WADL Activada" }, 
    { "JAXRSAPP_CONFIG_RESOURCEPATTERN", "Patrón de Recursos" }, 
    { "JAXRSAPP_CONFIG_WADLURL", "WADL URL" } };
  
  /**
   * ListResourceBundle calls this to load its key lookup. Each pair must therefore keep exactly
   * two elements with a String first, or that load fails when the first lookup happens.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself, not a copy, so every instance of this bundle and every call
    // hands back the same pairs. Changes made to the array through this reference would be visible
    // to any later reader.
    return contents;
  }
}
