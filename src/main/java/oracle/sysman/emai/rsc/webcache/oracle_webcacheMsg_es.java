/*
 * Supplies Spanish display text for Web Cache monitoring, stored as fixed key/value string pairs
 * that the standard ResourceBundle machinery serves by key. The class itself only hands its table
 * to ListResourceBundle through getContents, and the library turns that table into its lookup.
 * Keys are grouped by prefix, such as OVERVIEW, EFFICIENCY, HIST, SERVER and ESI, with a double
 * underscore separating the parts of each name. Some values are plain labels for metrics and
 * columns. Others are alert texts with positional placeholders like {0}, and these often come in
 * pairs where the second key adds a _clear suffix and its text starts with LIMPIADO. A caller
 * fills those placeholders after lookup, so the text and the number of arguments passed have to
 * stay in step.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its name: a base name followed by _es is chosen for
 * a Spanish locale. The class therefore has to stay public, keep a public no-argument constructor
 * (here the implicit one), and keep this exact name and package for the locale lookup to find it.
 * Lookups through getString or getObject match keys exactly and case-sensitively. For example,
 * "resource_cpu_component" and "RESOURCEUSAGE_CPU_COMPONENT" are two separate entries with
 * different texts. A key that is missing here is searched for in the parent bundle, if one is
 * found. If no bundle in the chain has the key, the lookup throws MissingResourceException.
 */
public class oracle_webcacheMsg_es extends ListResourceBundle
{
  /**
   * Each inner array must hold exactly two elements, a String key first and then its value, and
   * neither may be null, because ListResourceBundle reads element 0 as the key and element 1 as
   * the value. Several keys differ only by a trailing underscore or by a _clear suffix. For
   * example, "HIST__COMPUTED__HIT_RATE" is a column label, "HIST__COMPUTED__HIT_RATE_" is the
   * raised alert text and "HIST__COMPUTED__HIT_RATE__clear" is the cleared text, so all three stay
   * separate entries. Placeholder texts are in the {n} form of java.text.MessageFormat. If text
   * with a single quote is added to one of them, the quote must be doubled, or formatting will
   * treat it as the start of a quoted section.
   */
  static final Object contents[][] =
  {
    {
      "EMAGENT_DEFAULT_MESSAGE", "El valor de {0} es {1}"
    }
    ,
    {
      "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "El valor de {0} para {1} es {2}"
    }
    ,
    {
      "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Se ha limpiado la alerta para {0}"
    }
    ,
    {
      "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Se ha limpiado la alerta para {0} de {1}"
    }
    ,
    {
      "ORACLE_WEBCACHE_NAME", "Web Cache"
    }
    ,
    {
      "ResourceUsage", "Uso de Recursos"
    }
    ,
    {
      "resource_cpu_component", "Uso de CPU (%)"
    }
    ,
    {
      "resource_cpu_other", "Otro Uso de CPU (%)"
    }
    ,
    {
      "resource_cpu_idle", "Tiempo de Inactividad de CPU (%)"
    }
    ,
    {
      "resource_memory_component", "Uso de Memoria (MB)"
    }
    ,
    {
      "resource_memoryPercentage_component", "Uso de Memoria (%)"
    }
    ,
    {
      "resource_memory_other", "Otro Uso de Memoria (MB)"
    }
    ,
    {
      "resource_memoryPercentage_other", "Otro Uso de Memoria (%)"
    }
    ,
    {
      "resource_memory_free", "Memoria Libre (MB)"
    }
    ,
    {
      "resource_memoryPercentage_free", "Memoria Libre (%)"
    }
    ,
    {
      "resource_memory_total", "Memoria Total (MB)"
    }
    ,
    {
      "resource_upTime", "Tiempo de Actividad (ms desde Epoch)"
    }
    ,
    {
      "resource_startTime", "Hora de Inicio (ms desde Epoch)"
    }
    ,
    {
      "OVERVIEW", "Visión General"
    }
    ,
    {
      "OVERVIEW__CLUSTERS__MEMBER_COUNT", "Recuento de Clusters de Caché"
    }
    ,
    {
      "OVERVIEW__CLUSTERS__NAME", "Nombre del Cluster de Caché"
    }
    ,
    {
      "OVERVIEW__CLUSTERS__NUM_STATUS_UNKNOWN", "Estado Desconocido de Miembros de Cluster, sin Incluir Otras Particiones"
    }
    ,
    {
      "OVERVIEW__CLUSTERS__NUM_STATUS_UP", "Miembros de Cluster Activos"
    }
    ,
    {
      "OVERVIEW__CLUSTERS__NUM_STATUS_DOWN", "Miembros de Cluster Caídos"
    }
    ,
    {
      "OVERVIEW__CLUSTERS__NUM_STATUS_OTHER_PARTITION", "Miembros de Cluster en Otras Particiones"
    }
    ,
    {
      "OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR", "Total de Servidores de Origen"
    }
    ,
    {
      "OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR", "Servidores de Origen Activos"
    }
    ,
    {
      "OVERVIEW__HTTP_RESPONSE_TIME__RECENT_PER_SEC", "Tiempo de Respuesta de HTTP Actual (por Segundo)"
    }
    ,
    {
      "OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE", "Tamaño de Caché en Bytes"
    }
    ,
    {
      "OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE", "Límite de Tamaño de Caché en Bytes"
    }
    ,
    {
      "OVERVIEW__OPEN_CONNECTIONS__CURRENT", "Conexiones Abiertas"
    }
    ,
    {
      "OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC", "Solicitudes (por Segundo)"
    }
    ,
    {
      "OVERVIEW__CACHED_DOC_COUNT__CURRENT", "Número de Documentos en Caché"
    }
    ,
    {
      "OVERVIEW__HITS__RECENT_PER_SEC", "Aciertos Recientes (por Segundo)"
    }
    ,
    {
      "OVERVIEW__ERRORS__RECENT_PER_SEC", "Errores (por Segundo)"
    }
    ,
    {
      "OVERVIEW__XMLCOMPUTED__MBCACHESIZELIMIT", "Límite de Tamaño de Caché en MB"
    }
    ,
    {
      "OVERVIEW__XMLCOMPUTED__MBCACHESIZE", "Tamaño de Caché en MB"
    }
    ,
    {
      "OVERVIEW__XMLCOMPUTED__HITRATE", "Ratio de Aciertos (Porcentaje de Solicitudes)"
    }
    ,
    {
      "OVERVIEW__XMLCOMPUTED__ERRORRATE", "Errores Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "OVERVIEW__XMLCOMPUTED__SERVERSDOWN", "Servidores de Origen Caídos"
    }
    ,
    {
      "OVERVIEW__XMLCOMPUTED__CLUSTERMEMBERSUNKNOWNSTATUS", "Estado Desconocido de Miembros de Cluster"
    }
    ,
    {
      "OVERVIEW__XMLCOMPUTED__MSRESPONSETIME", "Tiempo de Respuesta Actual (milisegundos)"
    }
    ,
    {
      "EFFICIENCY", "EFFICIENCY"
    }
    ,
    {
      "EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START", "Total de Solicitudes"
    }
    ,
    {
      "EFFICIENCY__HTTP_REQUESTS__MAX_PSSST", "Máximo de Solicitudes (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT", "Servidor de Origen Actual Atrasado"
    }
    ,
    {
      "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START", "Máximo de Servidor de Origen Atrasado"
    }
    ,
    {
      "EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC", "Aciertos de Documentos Comprimidos Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__COMPRESSED_HITS__AVG_PSSST", "Media de Aciertos de Documentos Comprimidos"
    }
    ,
    {
      "EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC", "Faltas de Documentos Comprimidos Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST", "Media de Faltas de Documentos Comprimidos"
    }
    ,
    {
      "EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC", "Servidos Actuales (MB por Segundo)"
    }
    ,
    {
      "EFFICIENCY__BYTES_SERVED__AVG_PSSST", "Media de Servidos (MB por Segundo)"
    }
    ,
    {
      "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC", "Ahorrados por Compresión Actuales (MB por Segundo)"
    }
    ,
    {
      "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST", "Media de Ahorrados por Compresión (MB por Segundo)"
    }
    ,
    {
      "EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC", "Aciertos de Documentos Nuevos Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST", "Media de Aciertos de Documentos Nuevos"
    }
    ,
    {
      "EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC", "Aciertos de Documentos Desactualizados Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__HITS__STALE_HITS__AVG_PSSST", "Media de Aciertos de Documentos Desactualizados (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC", "Faltas de Documentos en Caché Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST", "Media de Faltas de Documentos en Caché (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC", "Faltas de Documentos No en Caché Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST", "Media de Faltas de Documentos No en Caché (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC", "Errores de Red Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST", "Media de Errores de Red (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC", "Errores de Dirección Ocupada Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST", "Media de Errores de Dirección Ocupada (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC", "Errores de Página Parcial Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST", "Total de Errores de Página Parcial (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__REFRESHES__RECENT_PER_SEC", "Refrescamientos Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__REFRESHES__AVG_PSSST", "Media de Refrescamientos (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__ERRORSSUMRECENT", "Errores Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__ERRORSSUMAVG", "Media de Errores (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__HITSSUMRECENT", "Aciertos Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__HITSSUMAVG", "Media de Aciertos (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__MISSESSUMRECENT", "Faltas Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__MISSESSUMAVG", "Media de Faltas (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMRECENT", "Respuestas Comprimidas Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMAVG", "Media de Respuestas Comprimidas (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__REQUESTSSUMRECENT", "Solicitudes Actuales (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__REQUESTSSUMAVG", "Media de Solicitudes (por Segundo)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__HITSPERCENTREQS", "Aciertos Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__FRESHHITSPERCENTREQS", "Aciertos de Documentos Nuevos Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__STALEHITSPERCENTREQS", "Aciertos de Documentos Desactualizados Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__CACHEABLEMISSESPERCENTREQS", "Faltas de Documentos en Caché Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__NONCACHEABLEMISSESPERCENTREQS", "Faltas de Documentos No en Caché Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__REFRESHESPERCENTREQS", "Refrescamientos Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__MISSESSUMPERCENTREQS", "Faltas Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__COMPRESSEDHITSPERCENTREQS", "Aciertos de Documentos Comprimidos Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__COMPRESSEDMISSESPERCENTREQS", "Faltas de Documentos Comprimidos Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMPERCENTREQS", "Respuestas Comprimidas Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__ERRORSPERCENTREQS", "Errores Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__NETWORKERRORSPERCENTREQS", "Errores de Red Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__SITEBUSYERRORSPERCENTREQS", "Errores de Dirección Ocupada Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__PARTIALPAGEERRORSPERCENTREQS", "Errores de Página Parcial Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__MBSERVEDRECENT", "MB Servidos Actuales"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__MBSERVEDAVG", "Media de MB Servidos"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONRECENT", "MB Ahorrados Actuales por Compresión"
    }
    ,
    {
      "EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONAVG", "Media de MB Ahorrados por Compresión"
    }
    ,
    {
      "ESI", "ESI"
    }
    ,
    {
      "ESI__HTTP_REQUESTS__RECENT_PER_SEC", "ESI__HTTP_REQUESTS__RECENT_PER_SEC"
    }
    ,
    {
      "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC", "Excepciones de ESI no Obtenidas Actuales (por Segundo)"
    }
    ,
    {
      "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST", "Total de Excepciones de ESI no Obtenidas (por Segundo)"
    }
    ,
    {
      "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC", "Veces que se Ha Servido el Fragmento de ESI por Defecto Recientemente (por Segundo)"
    }
    ,
    {
      "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST", "Total de Veces que se Ha Servido el Fragmento de ESI por Defecto (por Segundo)"
    }
    ,
    {
      "ESI__XMLCOMPUTED__ESIUNCAUGHTEXCEPTIONSPERCENTREQS", "Excepciones de ESI no Obtenidas Actuales (Porcentaje de Solicitudes)"
    }
    ,
    {
      "ESI__XMLCOMPUTED__ESIDEFAULTFRAGMENTSERVEDPERCENTREQS", "Veces que se Ha Servido el Fragmento de ESI por Defecto Recientemente (Porcentaje de Solicitudes)"
    }
    ,
    {
      "SITES", "Direcciones"
    }
    ,
    {
      "SITES__SITE_LIST__SITE__NAME", "Direcciones"
    }
    ,
    {
      "TOP_PAGES", "TOP_PAGES"
    }
    ,
    {
      "TOP_PAGES__URL_STATS__URL__NAME", "URL"
    }
    ,
    {
      "TOP_PAGES__URL_STATS__URL__SCORE", "Clasificación"
    }
    ,
    {
      "TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE", "Regla de Caché"
    }
    ,
    {
      "TOP_PAGES__URL_STATS__URL__SIZE", "Tamaño (bytes)"
    }
    ,
    {
      "TOP_PAGES__URL_STATS__URL__REASON", "TOP_PAGES__URL_STATS__URL__REASON"
    }
    ,
    {
      "TOP_PAGES__URL_STATS__URL__TYPE", "Tipo"
    }
    ,
    {
      "TOP_PAGES__URL_STATS__URL__COMPRESSED", "Comprimido"
    }
    ,
    {
      "ALL_RULES", "ALL_RULES"
    }
    ,
    {
      "ALL_RULES__CACHEABILITY_RULES__RULE__INDEX", "Índice de Regla"
    }
    ,
    {
      "ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION", "Expresión Regular de Regla"
    }
    ,
    {
      "ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK", "Máscara de Dirección de Regla"
    }
    ,
    {
      "SERVERS", "SERVERS"
    }
    ,
    {
      "SERVERS_KEY", "SERVERS_KEY"
    }
    ,
    {
      "SERVERS__APPSRVR__HOSTNAME", "Nombre del Servidor"
    }
    ,
    {
      "SERVERS__APPSRVR__STATUS", "Activo/Inactivo"
    }
    ,
    {
      "SERVERS__APPSRVR__PORT", "Puerto"
    }
    ,
    {
      "SERVERS__APPSRVR__IS_PROXY", "Servidor Proxy"
    }
    ,
    {
      "SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC", "Solicitudes Actuales (por Segundo)"
    }
    ,
    {
      "SERVERS__APPSRVR__REQUESTS__AVG_PSSST", "Media de Solicitudes (por Segundo)"
    }
    ,
    {
      "SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC", "Tiempo Actual de Procesamiento (segundos)"
    }
    ,
    {
      "SERVERS__APPSRVR__LATENCY__MAX_PSSST", "Tiempo Máximo de Procesamiento"
    }
    ,
    {
      "SERVERS__APPSRVR__LATENCY__AVG_PSSST", "Tiempo Medio de Procesamiento (segundos)"
    }
    ,
    {
      "SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Solicitudes Activas"
    }
    ,
    {
      "SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "Máximo de Solicitudes Activas"
    }
    ,
    {
      "SERVER", "Servidores de Origen"
    }
    ,
    {
      "SERVER_KEY", "SERVER_KEY"
    }
    ,
    {
      "SERVER__APPSRVR__HOSTNAME", "Nombre del Host del Servidor"
    }
    ,
    {
      "SERVER__APPSRVR__STATUS", "Activo/Inactivo"
    }
    ,
    {
      "SERVER__APPSRVR__PORT", "Puerto del Servidor"
    }
    ,
    {
      "SERVER__APPSRVR__IS_PROXY", "Servidor Proxy"
    }
    ,
    {
      "SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE", "Segundos desde el Cambio de Estado"
    }
    ,
    {
      "SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC", "Solicitudes Actuales (por Segundo)"
    }
    ,
    {
      "SERVER__APPSRVR__REQUESTS__MAX_PSSST", "Máximo de Solicitudes (por Segundo)"
    }
    ,
    {
      "SERVER__APPSRVR__REQUESTS__AVG_PSSST", "Media de Solicitudes (por Segundo)"
    }
    ,
    {
      "SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START", "Total de Solicitudes"
    }
    ,
    {
      "SERVER__APPSRVR__LATENCY__RECENT_PER_SEC", "Tiempo Actual de Procesamiento (segundos)"
    }
    ,
    {
      "SERVER__APPSRVR__LATENCY__MAX_PSSST", "Tiempo Máximo de Procesamiento (por Segundo)"
    }
    ,
    {
      "SERVER__APPSRVR__LATENCY__AVG_PSSST", "Tiempo Medio de Procesamiento (por Segundo)"
    }
    ,
    {
      "SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT", "Sesiones Ligadas Actuales"
    }
    ,
    {
      "SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START", "Máximo de Sesiones Ligadas"
    }
    ,
    {
      "SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Solicitudes Activas"
    }
    ,
    {
      "SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "Número Máximo de Solicitudes Simultáneas"
    }
    ,
    {
      "PID", "PID"
    }
    ,
    {
      "PID__PID__CACHE_PROCESS", "PID de Proceso de Web Cache"
    }
    ,
    {
      "CACHE_START_TIME", "CACHE_START_TIME"
    }
    ,
    {
      "CACHE_START_TIME__TIME__CACHE_START_TIME", "CACHE_START_TIME__TIME__CACHE_START_TIME"
    }
    ,
    {
      "HIST", "Rendimiento de la Caché"
    }
    ,
    {
      "HIST__CACHE_INFO__MAX_CACHE_SIZE", "Tamaño Máximo de Caché"
    }
    ,
    {
      "HIST__CACHE_INFO__ALLOCATED_MEM_SIZE", "Memoria Caché Asignada"
    }
    ,
    {
      "HIST__HTTP_REQUESTS__TOTAL_SINCE_START", "Total de Solicitudes"
    }
    ,
    {
      "HIST__HITS__TOTAL_SINCE_START", "Total de Aciertos"
    }
    ,
    {
      "HIST__HITS__STALE_HITS__TOTAL_SINCE_START", "Total de Aciertos de Documentos Desactualizados"
    }
    ,
    {
      "HIST__MISSES__TOTAL_SINCE_START", "Total de Faltas"
    }
    ,
    {
      "HIST__MISSES__NONCACHEABLE_MISSES__TOTAL_SINCE_START", "Total de Faltas de Documentos No en Caché"
    }
    ,
    {
      "HIST__REFRESHES__TOTAL_SINCE_START", "Total de Refrescamientos"
    }
    ,
    {
      "HIST__BYTES_SERVED__TOTAL_SINCE_START", "Total de Bytes Servidos"
    }
    ,
    {
      "HIST__BYTES_SAVED_WITH_COMPRESSION__TOTAL_SINCE_START", "Total de Bytes Servidos con Compresión"
    }
    ,
    {
      "HIST__ERRORS__TOTAL_SINCE_START", "Total de Errores"
    }
    ,
    {
      "HIST__ERRORS__NETWORK_ERRORS__TOTAL_SINCE_START", "Total de Errores de Red"
    }
    ,
    {
      "HIST__ERRORS__SITE_BUSY_ERRORS__TOTAL_SINCE_START", "Total de Errores de Dirección Ocupada"
    }
    ,
    {
      "HIST__ERRORS__PARTIAL_PAGE_ERRORS__TOTAL_SINCE_START", "Total de Errores de Página Parcial"
    }
    ,
    {
      "HIST__INVALIDATION_REQUESTS__TOTAL_SINCE_START", "Total de Solicitudes de Invalidación"
    }
    ,
    {
      "HIST__INVALIDATED_OBJECTS__TOTAL_SINCE_START", "Total de Objetos Invalidados"
    }
    ,
    {
      "HIST__CACHED_DOC_SIZE__CURRENT", "Tamaño de Documentos en Caché en Bytes"
    }
    ,
    {
      "HIST__CACHED_DOC_COUNT__CURRENT", "Recuento de Documentos en Caché"
    }
    ,
    {
      "HIST__OPEN_CONNECTIONS__CURRENT", "Conexiones Abiertas"
    }
    ,
    {
      "HIST__TIME__CACHE_START_TIME", "Hora de Inicio de Caché"
    }
    ,
    {
      "HIST__HTTP_REQUESTS__DELTA", "Solicitudes Delta"
    }
    ,
    {
      "HIST__HTTP_REQUESTS__THRPT", "Solicitudes por Segundo"
    }
    ,
    {
      "HIST__HITS__DELTA", "Aciertos Delta"
    }
    ,
    {
      "HIST__HITS__THRPT", "Ratio de Aciertos por Segundo"
    }
    ,
    {
      "HIST__HITS__STALE_HITS__DELTA", "Aciertos Delta de Documentos Desactualizados"
    }
    ,
    {
      "HIST__MISSES__DELTA", "Faltas Delta"
    }
    ,
    {
      "HIST__MISSES__THRPT", "Faltas por Segundo"
    }
    ,
    {
      "HIST__MISSES__NONCACHEABLE_MISSES__DELTA", "Faltas Delta No en Caché"
    }
    ,
    {
      "HIST__REFRESHES__DELTA", "Refrescamientos Delta"
    }
    ,
    {
      "HIST__BYTES_SERVED__DELTA", "Bytes Delta Servidos"
    }
    ,
    {
      "HIST__BYTES_SAVED_WITH_COMPRESSION__DELTA", "Bytes Ahorrados con Compresión Delta"
    }
    ,
    {
      "HIST__ERRORS__DELTA", "Delta de Errores"
    }
    ,
    {
      "HIST__ERRORS__THRPT", "Total de Errores por Segundo"
    }
    ,
    {
      "HIST__ERRORS__CURRENT_THRUPUT_SNAME", "Errores por Segundo"
    }
    ,
    {
      "HIST__ERRORS__NETWORK_ERRORS__DELTA", "Delta de Errores de Red"
    }
    ,
    {
      "HIST__ERRORS__NETWORK_ERRORS__THRPT", "Errores de Red por Segundo"
    }
    ,
    {
      "HIST__ERRORS__SITE_BUSY_ERRORS__DELTA", "Delta de Errores de Dirección Ocupada"
    }
    ,
    {
      "HIST__ERRORS__SITE_BUSY_ERRORS__THRPT", "Errores de Dirección Ocupada por Segundo"
    }
    ,
    {
      "HIST__ERRORS__PARTIAL_PAGE_ERRORS__DELTA", "Delta de Errores de Página Parcial"
    }
    ,
    {
      "HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT", "Errores de Página Parcial por Segundo"
    }
    ,
    {
      "HIST__INVALIDATION_REQUESTS__DELTA", "Solicitudes Delta de Invalidación"
    }
    ,
    {
      "HIST__INVALIDATION_REQUESTS__THRPT", "Solicitudes de Invalidación por Segundo"
    }
    ,
    {
      "HIST__INVALIDATED_OBJECTS__DELTA", "Objetos Invalidados Delta"
    }
    ,
    {
      "HIST__INVALIDATED_OBJECTS__THRPT", "Objetos Invalidados por Segundo"
    }
    ,
    {
      "HIST__COMPUTED__HIT_RATE", "Aciertos (porcentaje de solicitudes)"
    }
    ,
    {
      "HIST__COMPUTED__STALE_HIT_RATE", "Aciertos de Documentos Desactualizados (porcentaje de solicitudes)"
    }
    ,
    {
      "HIST__COMPUTED__ACTUAL_MISSES", "Total de Faltas"
    }
    ,
    {
      "HIST__COMPUTED__NONCACHEABLE_MISSES_RATE", "Faltas de Documentos no en Caché (porcentaje de solicitudes)"
    }
    ,
    {
      "HIST__COMPUTED__COMPRESSION_SAVINGS_RATE", "Ahorro de Compresión (%)"
    }
    ,
    {
      "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED", "Memoria Caché Asignada (%)"
    }
    ,
    {
      "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_SNAME", "Memoria Caché Usada (%)"
    }
    ,
    {
      "HIST__COMPUTED__ERROR_RATE", "Errores (porcentaje de solicitudes)"
    }
    ,
    {
      "HIST__COMPUTED__REFRESH_RATE", "Refrescamientos (porcentaje de solicitudes)"
    }
    ,
    {
      "HIST__COMPUTED__MB_SERVED__THRPT", "Datos Servidos (MB/segundo)"
    }
    ,
    {
      "HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_SNAME", "Datos Servidos (MB/Segundo)"
    }
    ,
    {
      "HIST__COMPUTED__ACTUAL_MISSES_RATE", "Total de Faltas (Porcentaje de Solicitudes)"
    }
    ,
    {
      "HIST__COMPUTED__CACHABLE_MISSES_RATE", "Faltas de Documentos en Caché (porcentaje de solicitudes)"
    }
    ,
    {
      "HIST__COMPUTED__WEBCACHE_START_TIME_MS", "Activo desde"
    }
    ,
    {
      "HIST__COMPUTED__CACHED_DOC_SIZE_MB", "Tamaño de Documentos en Caché (MB)"
    }
    ,
    {
      "SERVER_HIST", "Rendimiento del Servidor"
    }
    ,
    {
      "SERVER_HIST__APPSRVR__HOSTNAME", "Nombre de Servidor de Origen"
    }
    ,
    {
      "SERVER_HIST__APPSRVR__PORT", "Puerto"
    }
    ,
    {
      "SERVER_HIST__APPSRVR__STATUS", "Estado"
    }
    ,
    {
      "SERVER_HIST__APPSRVR__IS_PROXY", "Servidor Proxy"
    }
    ,
    {
      "SERVER_HIST__APPSRVR__REQUESTS__TOTAL_SINCE_START", "Total de Solicitudes"
    }
    ,
    {
      "SERVER_HIST__APPSRVR__LATENCY__TOTAL_SINCE_START", "Tiempo Total de Procesamiento (Segundos)"
    }
    ,
    {
      "SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Solicitudes Activas"
    }
    ,
    {
      "SERVER_HIST__APPSRVR__REQUESTS__DELTA", "Solicitudes Delta"
    }
    ,
    {
      "SERVER_HIST__APPSRVR__REQUESTS__THRPT", "Solicitudes por Segundo"
    }
    ,
    {
      "SERVER_HIST__APPSRVR__LATENCY__DELTA", "Tiempo de Procesamiento Delta (Segundos)"
    }
    ,
    {
      "SERVER_HIST__APPSRVR__LATENCY__THRPT", "Tiempo de Procesamiento (segundos)"
    }
    ,
    {
      "ESI_HIST", "Errores de ESI"
    }
    ,
    {
      "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__TOTAL_SINCE_START", "Total de Excepciones de ESI no Obtenidas"
    }
    ,
    {
      "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__TOTAL_SINCE_START", "Total de Veces que se Ha Servido el Fragmento de ESI por Defecto"
    }
    ,
    {
      "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__DELTA", "Excepciones de ESI Delta no Obtenidas por Segundo"
    }
    ,
    {
      "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT", "Excepciones de ESI no Obtenidas por Segundo"
    }
    ,
    {
      "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__DELTA", "Veces que Se Ha Servido el Fragmento de ESI Delta por Defecto por Segundo"
    }
    ,
    {
      "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT", "Veces que Se Ha Servido el Fragmento de ESI por Defecto por Segundo"
    }
    ,
    {
      "CHRONOS_COLLECTION", "Recopilación de Tiempo"
    }
    ,
    {
      "CHRONOS_RUN", "Detalles de Rendimiento de Minería de APM"
    }
    ,
    {
      "ORACLE_WEBCACHE_NO_LOG_LINES", "Número de Líneas Log Procesadas"
    }
    ,
    {
      "ORACLE_WEBCACHE_NO_INVALID_LOG_LINES", "Número de Líneas Log no Válidas"
    }
    ,
    {
      "ORACLE_WEBCACHE_NO_BEACON_LINES", "Número de Líneas de Solicitud de Baliza"
    }
    ,
    {
      "ORACLE_WEBCACHE_NO_COMPLETED_PAGES", "Salida - Páginas Terminadas"
    }
    ,
    {
      "ORACLE_WEBCACHE_NO_INCOMPLETED_PAGES", "Salida - Páginas no Terminadas"
    }
    ,
    {
      "ORACLE_WEBCACHE_NO_REQUESTS_RECVD", "Salida - Total de Solicitudes de Página"
    }
    ,
    {
      "ORACLE_WEBCACHE_TOTAL_GIF_REQUESTS", "Solicitudes de Gif EUM - Total"
    }
    ,
    {
      "ORACLE_WEBCACHE_TOTAL_GIFS_IGNORE", "Solicitudes de Gif EUM - Salida no Esperada"
    }
    ,
    {
      "ORACLE_WEBCACHE_TOTAL_GIFS_NOPAGE", "Solicitudes de Gif EUM - Páginas en Caché de Explorador"
    }
    ,
    {
      "ORACLE_WEBCACHE_TOTAL_GIFS_UNACCOUNTED", "Solicitudes de Gif EUM - Otras/Sin Contabilizar"
    }
    ,
    {
      "ORACLE_WEBCACHE_START_RUN_TIME", "Hora de Inicio de Ejecución"
    }
    ,
    {
      "ORACLE_WEBCACHE_TOTAL_RUN_TIME", "Tiempo Total de Ejecución (Segundos)"
    }
    ,
    {
      "ORACLE_WEBCACHE_START_LOG_TIME", "Hora de Inicio de Log"
    }
    ,
    {
      "ORACLE_WEBCACHE_END_LOG_TIME", "Hora de Finalización de Log"
    }
    ,
    {
      "ORACLE_WEBCACHE_CPU_USAGE_TIME", "Tiempo de Uso de CPU"
    }
    ,
    {
      "ORACLE_WEBCACHE_AVG_CPU_UTILIZATION", "Uso Medio de CPU (%)"
    }
    ,
    {
      "Response", "Respuesta"
    }
    ,
    {
      "Response_Status", "Respuesta: Estado"
    }
    ,
    {
      "Response_Admin", "Administrador de Respuestas"
    }
    ,
    {
      "Response_Status_Admin", "Estado de Proceso de Administración"
    }
    ,
    {
      "WEBCACHE_ESM", "Información de Seguridad de Web Cache"
    }
    ,
    {
      "WEBCACHE_TIMEDHOST", "Métricas de Host con Limitación de Tiempo"
    }
    ,
    {
      "SERVERNAME", "ServerName"
    }
    ,
    {
      "NAME", "Nombre"
    }
    ,
    {
      "AVGLATENCY", "Latencia Media"
    }
    ,
    {
      "LATENCY", "Latencia"
    }
    ,
    {
      "REQUEST", "Solicitud"
    }
    ,
    {
      "REQUESTFAILURE", "Fallo de Solicitud"
    }
    ,
    {
      "PROCESS", "Process.value"
    }
    ,
    {
      "WEBCACHE_NONTIMEDHOST", "Métricas de Host sin Límite de Tiempo"
    }
    ,
    {
      "LOAD", "Carga"
    }
    ,
    {
      "MAXLOAD", "MaxLoad"
    }
    ,
    {
      "HOST", "Host.value"
    }
    ,
    {
      "PORT", "Port.value"
    }
    ,
    {
      "SESSIONS", "Sesiones"
    }
    ,
    {
      "STATE", "State.value"
    }
    ,
    {
      "UPTIME", "UpTime.value"
    }
    ,
    {
      "UPTIMEPCT", "UpTimePct.value"
    }
    ,
    {
      "CAPACITY", "Capacidad"
    }
    ,
    {
      "WEBCACHE_CACHEABILITYRULE", "WebCache_CacheabilityRule"
    }
    ,
    {
      "WXCACACHE304", "wxcaCache304.value"
    }
    ,
    {
      "WXCACACHEHITERROR", "wxcaCacheHitError.value"
    }
    ,
    {
      "WXCACACHEHITSUCCESS", "wxcaCacheHitSuccess.value"
    }
    ,
    {
      "WXCACOMPRESSED", "wxcaCompressed.value"
    }
    ,
    {
      "WXCAMATCHED", "wxcaMatched.value"
    }
    ,
    {
      "WXCAOS304", "wxcaOS304.value"
    }
    ,
    {
      "WXCAOSERROR", "wxcaOSError.value"
    }
    ,
    {
      "WXCAOSSUCCESS", "wxcaOSSuccess.value"
    }
    ,
    {
      "WXCARULENO", "wxcaRuleNo.value"
    }
    ,
    {
      "WXCASITEID", "wxcaSiteID.value"
    }
    ,
    {
      "WEBCACHE_CACHEABILITYGLOBALRULES", "WebCache_CacheabilityGlobalRules"
    }
    ,
    {
      "WXCASITENAME", "wxcaSiteName.value"
    }
    ,
    {
      "WXCARULENAME", "wxcaRuleName.value"
    }
    ,
    {
      "WEBCACHE_REQUESTFILTER_CIP", "WebCache_RequestFilter_CIP"
    }
    ,
    {
      "WXRFSITEID", "wxrfSiteID.value"
    }
    ,
    {
      "WXRFSITENAME", "wxrfSiteName.value"
    }
    ,
    {
      "WXRFALLOWBYTHISRFRULE", "wxrfAllowByThisRFRule.value"
    }
    ,
    {
      "WXRFALLOWCACHEHITERROR", "wxrfAllowCacheHitError.value"
    }
    ,
    {
      "WXRFALLOWCACHEHITSUCCESS", "wxrfAllowCacheHitSuccess.value"
    }
    ,
    {
      "WXRFALLOWOSERROR", "wxrfAllowOSError.value"
    }
    ,
    {
      "WXRFALLOWOSSUCCESS", "wxrfAllowOSSuccess.value"
    }
    ,
    {
      "WXRFDENYBYOTHERRFRULE", "wxrfDenyByOtherRFRule.value"
    }
    ,
    {
      "WXRFDENYBYTHISRFRULE", "wxrfDenyByThisRFRule.value"
    }
    ,
    {
      "WXRFMATCHED", "wxrfMatched.value"
    }
    ,
    {
      "WXRFRULENO", "wxrfRuleNo.value"
    }
    ,
    {
      "WXRFRULENAME", "wxrfRuleName.value"
    }
    ,
    {
      "WEBCACHE_REQUESTFILTER_SIP", "WebCache_RequestFilter_SIP"
    }
    ,
    {
      "WEBCACHE_REQUESTFILTER_URL", "WebCache_RequestFilter_URL"
    }
    ,
    {
      "WEBCACHE_REQUESTFILTER_METHOD", "WebCache_RequestFilter_METHOD"
    }
    ,
    {
      "RULENAME", "RuleName"
    }
    ,
    {
      "WEBCACHE_REQUESTFILTER_FORMAT", "WebCache_RequestFilter_FORMAT"
    }
    ,
    {
      "WEBCACHE_REQUESTFILTER_HEADERS", "WebCache_RequestFilter_HEADERS"
    }
    ,
    {
      "WEBCACHE_REQUESTFILTER_QS", "WebCache_RequestFilter_QS"
    }
    ,
    {
      "WEBCACHE_CACHEABILITYRULE_BY_INSTANCE", "WebCache_CacheabilityRule_By_Instance"
    }
    ,
    {
      "MISSRATE", "missRate"
    }
    ,
    {
      "HITRATE", "hitRate"
    }
    ,
    {
      "NONTIMEDAGGSITESTATS", "nontimedAggSiteStats"
    }
    ,
    {
      "CACHEALLDOCCOUNT", "CacheAllDocCount.value"
    }
    ,
    {
      "CACHEDOCCOUNT", "CacheDocCount.value"
    }
    ,
    {
      "CACHEREDIRECTIONDOCCOUNT", "CacheRedirectionDocCount.value"
    }
    ,
    {
      "CACHESIZE", "CacheSize.value"
    }
    ,
    {
      "CACHEVALIDATIONDOCCOUNT", "CacheValidationDocCount.value"
    }
    ,
    {
      "CACHEVALIDATIONVERSIONCOUNT", "CacheValidationVersionCount.value"
    }
    ,
    {
      "CACHEABLEMISSCOUNT", "CacheableMissCount.value"
    }
    ,
    {
      "LBFOSESSIONCOUNT", "LbfoSessionCount.value"
    }
    ,
    {
      "OPENCONNECTIONCOUNT", "OpenConnectionCount.value"
    }
    ,
    {
      "OSREQBACKLOG", "OsReqBacklog.value"
    }
    ,
    {
      "OWVVALIDATIONCOUNT", "OwvValidationCount.value"
    }
    ,
    {
      "UNIT", "Unidad"
    }
    ,
    {
      "TIMEDAGGSITESTATS", "timedAggSiteStats"
    }
    ,
    {
      "BYTESSAVEDWITHCOMPRESSION", "BytesSavedWithCompression.value"
    }
    ,
    {
      "BYTESWRITTEN", "BytesWritten.value"
    }
    ,
    {
      "DEMANDCACHEABLEMISS", "DemandCacheableMiss.value"
    }
    ,
    {
      "DEMANDNONCACHEABLEMISS", "DemandNonCacheableMiss.value"
    }
    ,
    {
      "ESIDEFAULTFRAGMENTSERVED", "EsiDefaultFragmentServed.value"
    }
    ,
    {
      "ESIUNCAUGHTEXCEPTIONS", "EsiUncaughtExceptions.value"
    }
    ,
    {
      "HTTPCLIENTREQUEST", "HttpClientRequest.value"
    }
    ,
    {
      "HTTPREQUEST", "HttpRequest.value"
    }
    ,
    {
      "HTTPRESPONSETIME", "HttpResponseTime.value"
    }
    ,
    {
      "INVALIDATEDOBJNUM", "InvalidatedObjNum.value"
    }
    ,
    {
      "INVALIDATIONNUM", "InvalidationNum.value"
    }
    ,
    {
      "NETWORKERRORAPOLOGY", "NetworkErrorApology.value"
    }
    ,
    {
      "NONCACHEABLEOWNERUNKNOWN", "NonCacheableOwnerUnknown.value"
    }
    ,
    {
      "OWNEDCACHEABLEMISSTOCLIENT", "OwnedCacheableMissToClient.value"
    }
    ,
    {
      "OWNEDCACHEABLEMISSTOPEER", "OwnedCacheableMissToPeer.value"
    }
    ,
    {
      "OWNEDNONCACHEABLEMISSTOCLIENT", "OwnedNonCacheableMissToClient.value"
    }
    ,
    {
      "OWNEDNONCACHEABLEMISSTOPEER", "OwnedNonCacheableMissToPeer.value"
    }
    ,
    {
      "OWVACCESSDENIED", "OWVAccessDenied.value"
    }
    ,
    {
      "OWVVALIDATED", "OWVValidated.value"
    }
    ,
    {
      "PARTIALPAGEERRORAPOLOGY", "PartialPageErrorApology.value"
    }
    ,
    {
      "SERVEFRESHFROMDEMAND", "ServeFreshFromDemand.value"
    }
    ,
    {
      "SERVEFRESHFROMOWNEDTOCLIENT", "ServeFreshFromOwnedToClient.value"
    }
    ,
    {
      "SERVEFRESHFROMOWNEDTOPEER", "ServeFreshFromOwnedToPeer.value"
    }
    ,
    {
      "SERVEHITCOMPRESSED", "ServeHitCompressed.value"
    }
    ,
    {
      "SERVEMISSCOMPRESSED", "ServeMissCompressed.value"
    }
    ,
    {
      "SERVESTALEFROMDEMAND", "ServeStaleFromDemand.value"
    }
    ,
    {
      "SERVESTALEFROMOWNEDTOCLIENT", "ServeStaleFromOwnedToClient.value"
    }
    ,
    {
      "SERVESTALEFROMOWNEDTOPEER", "ServeStaleFromOwnedToPeer.value"
    }
    ,
    {
      "SITEBUSYAPOLOGY", "SiteBusyApology.value"
    }
    ,
    {
      "SYNCOSUPDATE", "SyncOsUpdate.value"
    }
    ,
    {
      "WC_INSTANCE", "Rendimiento por Instancia de Web Cache"
    }
    ,
    {
      "WC_INSTANCE_NAME", "Instancia"
    }
    ,
    {
      "WC_INSTANCE_RESPONSE_TIME", "Tiempo de Procesamiento de Solicitud (Milisegundos)"
    }
    ,
    {
      "WC_INSTANCE_THROUGHPUT", "Rendimiento Global de la Solicitud (por Segundo)"
    }
    ,
    {
      "WC_SITE_PERFORMANCE", "Rendimiento de Cada Dirección con Resumen"
    }
    ,
    {
      "WC_SITE_NAME", "Dirección"
    }
    ,
    {
      "WC_OPEN_CONNECTIONS", "Conexiones Abiertas Actualmente"
    }
    ,
    {
      "WC_REQUESTS_SERVED", "Número Total de Solicitudes Servidas"
    }
    ,
    {
      "WC_REQUESTS_SERVED_DELTA", "Número de Solicitudes Servidas en los Últimos 5 Minutos"
    }
    ,
    {
      "WC_OBJECTS_CACHED", "Número en Caché"
    }
    ,
    {
      "WC_CACHE_SIZE", "Tamaño de Caché"
    }
    ,
    {
      "WC_HIT_RATE", "Ratio de Aciertos (en Porcentaje)"
    }
    ,
    {
      "WC_HIT_RATE_DELTA", "Ratio de Aciertos en los Últimos 5 Minutos (en Porcentaje)"
    }
    ,
    {
      "WC_REQUESTS_DENIED", "Número Total de Solicitudes Denegadas"
    }
    ,
    {
      "WC_REQUESTS_DENIED_DELTA", "Solicitudes Denegadas en los Últimos 5 Minutos"
    }
    ,
    {
      "WC_BYTES_SAVED", "Número Total de Bytes Ahorrados por Compresión"
    }
    ,
    {
      "WC_BYTES_SAVED_DELTA", "Bytes Ahorrados por Compresión en los Últimos 5 Minutos"
    }
    ,
    {
      "WC_ERROR_PAGES_SERVED", "Número Total de Páginas de Error Servidas"
    }
    ,
    {
      "WC_ERROR_PAGES_SERVED_DELTA", "Páginas de Error Servidas en los Últimos 5 Minutos"
    }
    ,
    {
      "ORACLE_WEBCACHE_VERSION_IPROP", "Versión del Servidor de Web Cache"
    }
    ,
    {
      "OBJECT_NAME_PROP", "Nombre del Objeto"
    }
    ,
    {
      "FARM_TOPOLOGY_NODE_ID_PROP", "Identificador de Nodo de Topología de Granja"
    }
    ,
    {
      "MAS_ORACLE_HOME_PROP", "Directorio Raíz de Oracle MAS"
    }
    ,
    {
      "MAS_VERSION_PROP", "Versión de MAS"
    }
    ,
    {
      "MAS_FARM_GUID_PROP", "GUID de Granja de MAS"
    }
    ,
    {
      "CANONICAL_PATH_PROP", "Ruta de Acceso Canónica"
    }
    ,
    {
      "ORACLE_INSTANCE_PROP", "Instancia de Oracle"
    }
    ,
    {
      "SERVER_NAMES", "Nombres del Servidor"
    }
    ,
    {
      "ORACLE_WEBCACHE_HTTPMACHINE_IPROP", "Nombre de la Máquina o Host Local"
    }
    ,
    {
      "ORACLE_WEBCACHE_HTTPMACHINEFORINVOKINGADMIN_IPROP", "Nombre de la Máquina para Llamar a la Interfaz de Usuario de Administración"
    }
    ,
    {
      "ORACLE_WEBCACHE_ORACLEHOME_IPROP", "Ubicación del Directorio Raíz de Oracle"
    }
    ,
    {
      "ORACLEINSTANCE_IPROP", "Ruta de Acceso de la Instancia de Oracle"
    }
    ,
    {
      "MAS_ORACLEINSTANCELABEL", "Directorio Raíz de la Instancia de Oracle MAS"
    }
    ,
    {
      "ORACLE_WEBCACHE_ADMINPORT_IPROP", "Puerto para Llamar a la Interfaz de Usuario de Administración"
    }
    ,
    {
      "ORACLE_WEBCACHE_MONITORPORT_IPROP", "Puerto para Estadísticas"
    }
    ,
    {
      "ORACLE_WEBCACHE_HTTPPROTOCOL_IPROP", "Protocolo"
    }
    ,
    {
      "ORACLE_WEBCACHE_HTTPPATH_IPROP", "Nombre de Archivo de Métrica de Respuesta"
    }
    ,
    {
      "ORACLE_WEBCACHE_HTTPQUERY_IPROP", "Parámetros de Consulta de Métrica de Respuesta"
    }
    ,
    {
      "ORACLE_WEBCACHE_AUTHPWD_IPROP", "Contraseña de Administración de Web Cache"
    }
    ,
    {
      "ORACLE_WEBCACHE_AUTHREALM_IPROP", "Dominio de Autorización de Web Cache"
    }
    ,
    {
      "ORACLE_WEBCACHE_AUTHUSER_IPROP", "Usuario de Administración de Web Cache"
    }
    ,
    {
      "ORACLE_WEBCACHE_CONTROLFILE_IPROP", "Archivo de Control de Web Cache para Iniciar o Parar la Caché"
    }
    ,
    {
      "ORACLE_WEBCACHE_IASINTERNALNAME_IPROP", "Nombre de Web Cache en OPMN"
    }
    ,
    {
      "ORACLE_WEBCACHE_PROXYHOST_IPROP", "Sustitución de Host del Proxy"
    }
    ,
    {
      "ORACLE_WEBCACHE_PROXYPORT_IPROP", "Sustitución de Puerto del Proxy"
    }
    ,
    {
      "ORACLE_WEBCACHE_SAVECOOKIES_IPROP", "¿Guardar Cookies?"
    }
    ,
    {
      "ORACLE_WEBCACHE_LOGFILEDIR_IPROP", "Directorio de Archivo Log (para EUM)"
    }
    ,
    {
      "ORACLE_WEBCACHE_LOGFILENAME_IPROP", "Nombre de Archivo Log (para EUM)"
    }
    ,
    {
      "ORACLE_WEBCACHE_PAGEIDPARAMS_IPROP", "Parámetros de Identificación de Página (para EUM)"
    }
    ,
    {
      "ORACLE_WEBCACHE_OPTIONALPROPS_IPROP", "Propiedades Opcionales Adicionales (para EUM)"
    }
    ,
    {
      "RESPONSE_STATUS_DOWN", "La instancia de Web Cache está caída"
    }
    ,
    {
      "RESPONSE_STATUS_DOWN_CLEAR", "LIMPIADO: La instancia de Web Cache está activa"
    }
    ,
    {
      "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_", "La caché está utilizando un {0}% de su memoria asignada"
    }
    ,
    {
      "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear", "LIMPIADO: La caché está utilizando un {0}% de su memoria asignada"
    }
    ,
    {
      "HIST__COMPUTED__HIT_RATE_", "El {0}% de las solicitudes eran aciertos de caché"
    }
    ,
    {
      "HIST__COMPUTED__HIT_RATE__clear", "LIMPIADO: El {0}% de las solicitudes eran aciertos de caché"
    }
    ,
    {
      "HIST__COMPUTED__STALE_HIT_RATE_", "El {0}% de los aciertos eran aciertos de caché desactualizados"
    }
    ,
    {
      "HIST__COMPUTED__STALE_HIT_RATE__clear", "LIMPIADO: El {0}% de los aciertos eran aciertos de caché desactualizados"
    }
    ,
    {
      "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT", "La caché ha encontrado {0} errores de red por segundo"
    }
    ,
    {
      "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear", "LIMPIADO: La caché ha encontrado {0} errores de red por segundo"
    }
    ,
    {
      "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT", "La caché ha encontrado {0} errores de página parcial por segundo"
    }
    ,
    {
      "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear", "LIMPIADO: La caché ha encontrado {0} errores de página parcial por segundo"
    }
    ,
    {
      "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT", "La caché ha encontrado {0} errores de dirección ocupada por segundo"
    }
    ,
    {
      "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear", "LIMPIADO: La caché ha encontrado {0} errores de dirección ocupada por segundo"
    }
    ,
    {
      "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT", "La caché ha encontrado {0} solicitudes de invalidación por segundo"
    }
    ,
    {
      "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear", "LIMPIADO: La caché ha encontrado {0} solicitudes de invalidación por segundo"
    }
    ,
    {
      "RESOURCEUSAGE_CPU_COMPONENT", "El uso de CPU es {0}%"
    }
    ,
    {
      "RESOURCEUSAGE_CPU_COMPONENT_clear", "LIMPIADO: El uso de CPU es {0}%"
    }
    ,
    {
      "RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT", "El uso de memoria es {0}%"
    }
    ,
    {
      "RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT_clear", "LIMPIADO: El uso de memoria es {0}%"
    }
    ,
    {
      "LEARNED_METHOD_FILTER_RULES", "Reglas de Filtro de Método Conocido"
    }
    ,
    {
      "LEARNED_URL_FILTER_RULES", "Reglas de Filtro de URL Conocida"
    }
    ,
    {
      "SERVER_NAME", "Nombre del Servidor"
    }
    ,
    {
      "SITE_NAME", "Dirección"
    }
    ,
    {
      "METHOD_NAME", "Método"
    }
    ,
    {
      "URL_EXPRESSION", "Expresión URL"
    }
  };

  /**
   * ListResourceBundle calls this method to get the pairs it indexes for key lookups. A worked
   * case shows how a result comes out: getString("EMAGENT_DEFAULT_MESSAGE_WITH_KEY") yields "El
   * valor de {0} para {1} es {2}". Passing that text and the arguments "CPU", "nodo1" and 42 to
   * MessageFormat.format gives "El valor de CPU para nodo1 es 42". Passing only two arguments
   * would leave {2} unreplaced in the output.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so every instance of this bundle shares
    // one table. Any code that changes the returned array would change it for all callers, and the
    // library may already have built its lookup from the earlier contents.
    return contents;
  }
}
