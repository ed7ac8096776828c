/*
 * Provides Spanish text for the generic Apache HTTP Server monitoring keys, pairing each key with
 * a label, property name or alert message. ResourceBundle.getBundle loads this class for a Spanish
 * locale through the _es suffix on the base name generic_apacheMsg and reads getContents to build
 * its key-to-text map. The key set matches the German, French and Italian bundles, so a lookup
 * made for one locale works for the others.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class generic_apacheMsg_es extends ListResourceBundle
{
   /**
    * In EMAGENT_DEFAULT_MESSAGE_WITH_KEY, {0} comes before {1} and the value sits at {2}, so
    * arguments A, B and C format as "El valor de A para B es C". Four keys (NO_OUTPUT_LINES,
    * NO_OUTPUT_PAGES, TOTAL_NO_PAGES, END_RUN_TIME) map to "obsoleto" but remain present, so
    * looking them up still returns text instead of falling through to the parent chain.
    * NO_REQUESTS_OUTPUT and NO_REQUESTS_RECVD carry identical text.
    */
   static final Object[][] contents = {

      {"EMAGENT_DEFAULT_MESSAGE", "El valor de {0} es {1}"},
      {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "El valor de {0} para {1} es {2}"},
      {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Se ha limpiado la alerta para {0}"},
      {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Se ha limpiado la alerta para {0} de {1}"},
      {"apache_server_name", "Servidor HTTP para Apache"},
      {"Install_Home", "P\u00e1gina Inicial de Instalaci\u00f3n de Apache"},
      {"Conf_Path", "Ruta de acceso absoluta de httpd.conf"},
      {"Bin_home", "P\u00e1gina Inicial de Binarios de Apache"},
      {"oracle_apache_logFileDir_iprop", "Directorio de Archivo Log (para EUM)"},
      {"oracle_apache_logFileName_iprop", "Nombre de Archivo Log (para EUM)"},
      {"oracle_apache_pageidparams_iprop", "Par\u00e1metros de Identificaci\u00f3n de P\u00e1gina (para EUM)" },
      {"oracle_apache_optionalProps_iprop", "Propiedades Opcionales Adicionales (para EUM)" },
      {"apache_server_response", "Respuesta"},
      {"apache_server_status", "Estado"},
      {"chronos_collection", "Recopilaci\u00f3n de Tiempo"},
      {"chronos_run", "Detalles de Rendimiento de Miner\u00eda de APM"},
      {"oracle_webcache_NO_LOG_LINES", "N\u00famero de L\u00edneas Log Procesadas"},
      {"oracle_webcache_NO_INVALID_LOG_LINES", "N\u00famero de L\u00edneas Log no V\u00e1lidas"},
      {"oracle_webcache_NO_BEACON_LINES", "N\u00famero de L\u00edneas de Solicitud de Baliza"},
      {"oracle_webcache_NO_COMPLETED_PAGES", "Salida - P\u00e1ginas Terminadas"},
      {"oracle_webcache_NO_INCOMPLETED_PAGES", "Salida - P\u00e1ginas no Terminadas"},
      {"oracle_webcache_NO_REQUESTS_OUTPUT", "Salida - Total de Solicitudes de P\u00e1gina"},
      {"oracle_webcache_TOTAL_GIF_REQUESTS", "Solicitudes de Gif EUM - Total" },
      {"oracle_webcache_TOTAL_GIFS_IGNORE", "Solicitudes de Gif EUM - Salida no Esperada" },
      {"oracle_webcache_TOTAL_GIFS_NOPAGE", "Solicitudes de Gif EUM - P\u00e1ginas en Cach\u00e9 de Explorador" },
      {"oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "Solicitudes de Gif EUM - Otras/Sin Contabilizar" },
      {"oracle_webcache_START_RUN_TIME", "Hora de Inicio de Ejecuci\u00f3n"},
      {"oracle_webcache_START_LOG_TIME", "Hora de Inicio de Log"},
      {"oracle_webcache_END_LOG_TIME", "Hora de Finalizaci\u00f3n de Log"},
      {"oracle_webcache_CPU_USAGE_TIME", "Tiempo de Uso de CPU"},
      {"oracle_webcache_TOTAL_RUN_TIME", "Tiempo Total de Ejecuci\u00f3n (segundos)"},
      {"oracle_webcache_AVG_CPU_UTILIZATION", "Uso Medio de CPU (%)"},
      {"oracle_webcache_NO_OUTPUT_LINES", "obsoleto"},
      {"oracle_webcache_NO_OUTPUT_PAGES", "obsoleto"},
      {"oracle_webcache_TOTAL_NO_PAGES", "obsoleto"},
      {"oracle_webcache_END_RUN_TIME", "obsoleto"},
      {"Response_Status_down", "La instancia del servidor Apache est\u00e1 ca\u00edda"},
      {"Response_Status_down_clear", "LIMPIADO: La instancia del servidor Apache est\u00e1 ca\u00edda"},
      {"oracle_webcache_NO_REQUESTS_RECVD", "Salida - Total de Solicitudes de P\u00e1gina"},
      {"apache_server_desc", "Supervisi\u00f3n del servidor HTTP para Apache gen\u00e9rico desde EM"}  
   };

   /**
    * Returns the static array itself rather than a copy, so every caller of getContents sees the
    * same rows.
    */
   public Object[][] getContents()
   {
      return contents;
   }
}
