/*
 * Supplies the Spanish texts for the consolidation planner's scenario-analysis job under the same
 * keys as the German and French classes. The texts cover step titles for rule evaluation and
 * resource calculation, progress lines for fitting source servers into target servers, and labels
 * for job parameters and results. ResourceBundle.getBundle selects this class for a Spanish locale
 * by its _es suffix, and keys absent here fall back along the parent chain to the base bundle
 * CpaPlanAnalysisJobMsg. The static table below is handed to ListResourceBundle, which serves each
 * lookup by key.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * Only getContents is supplied; getString, getKeys and parent fallback are inherited from
 * ListResourceBundle.
 */
public class CpaPlanAnalysisJobMsg_es extends ListResourceBundle
{
     /**
      * Rows pair a key with its Spanish text and are loaded into a map when the bundle is first
      * queried, so a repeated key keeps its last row and a null entry raises NullPointerException
      * there. Accented letters are stored literally, unlike the escaped German table, so the
      * compiler's source encoding has to match the file's encoding. None of these texts contains
      * an apostrophe, so no MessageFormat quoting is needed. Placeholders are numbered:
      * consideredRscReqCap with "CPU", "host1" and 8 gives "Recurso considerado CPU: host1,
      * capacidad necesaria: 8".
      */
     static final Object[][] contents= 
     {
      {"CpaScenarioAnalysis","Análisis de Caso del Planificador de Consolidación"},
      {"doAnalysis","Análisis de Caso"},
      {"prepareForAnalysis","Preparar para Análisis"},
      {"evalDatabaseRules","Evaluar Reglas de Base de Datos"},
      {"evalOneDatabaseRules","Evaluar Reglas para Base de Datos"},
      {"evalOneDatabasePlanRules","Evaluar Reglas para Base de Datos en Contexto de Caso"},
      {"evalPlanRules","Evaluar Reglas de Caso"},
      {"calcSrcResReq","Calcular Requisitos de Recursos para Servidores de Origen"},
      {"calcDestResReq","Calcular Usos de Recursos para Servidores de Destinos"},
      {"doScenarioAnalysis","Realizar Análisis de Caso"},
      {"AnalysisCompleted","Análisis Completo"},
      {"AnalysisFailed","Manejar Fallo de Análisis"},
      {"planID","Número de Identificación de Caso"},
      {"returnValue","Valor de retorno: {0}"},
      {"consideredResource","Recurso considerado {0}: {1}"},
      {"mappedResource","Recurso considerado asignado {0}: {1}"},
      {"updateRscReq","Actualizar {0} con requisitos totales de recursos {1}"},
      {"totalRscReq","Los requisitos totales para el recurso {0} son {1}"},
      {"totalRscUsage","Los usos totales del recurso {0} son {1}"},
      {"consideredRscReqCap","Recurso considerado {0}: {1}, capacidad necesaria: {2}"},
      {"consideredRscReqMax","Recurso considerado {0}: {1}, capacidad de nivel de servidor máxima por hora necesaria: {2}"},
      {"forResource","Para el recurso {0}"},
      {"upcateCapacity","Actualizar {0} con capacidad encontrada {1}"},
      {"sourceServerProcessed","El servidor de origen {0} se ha procesado para el índice del servidor de destino {1} con el nombre {2}."},
      {"skipServer","Ya se ha procesado, omitir servidor de origen {0}"},
      {"consolidateServer","Consolidar servidor de origen {0}"},
      {"indexFittingTarget","Índice del destino de ajuste encontrado: {0}"},
      {"fitUpdateTarget","Ajustar y actualizar usos previstos del servidor de destino"},
      {"addSourceInTarget","Agregar servidor de origen a la lista de asignaciones del servidor de destino"},
      {"noFittingFound","No se ha encontrado ningún destino de ajuste"},
      {"addNewServer","Agregar nuevo servidor"},
      {"addNewSharedServer","Agregar nuevo servidor compartido"},
      {"fitSourceInNewTarget","Ajustar el servidor de origen en el nuevo servidor"},
      {"rscReqExceedLimit","El requisito del recurso supera el límite de hora {0}"},
      {"rscReqWithinLimit","El requisito de recurso está dentro del límite del elemento {0}"},
      {"cannotConsolidateSource","No se ha podido consolidar el servidor de origen {0}"},
      {"insertRecord","Se ha insertado un registro en {0} para {1}"},
      {"fitInNewServer","Se ha ajustado en el nuevo servidor"},
      {"finishConsolidation","Ha finalizado la consolidación de los servidores de origen"},
      {"updateAnalysisStatus","Actualizar estado de análisis a: {0}"},
      {"p_item_id","Parámetro de ID de recurso: {0}"},
      {"p_mapping_item_id","Parámetro de ID de recurso asignado: {0}"},
      {"p_plan_id","Parámetro de ID de escenario: {0}"},
      {"project_id","Parámetro de ID de proyecto: {0}"},
      {"p_job_id","Identificador de Trabajo: {0}"},
      {"p_job_name","Nombre del trabajo: {0}"},
      {"p_job_execution_id","Parámetro de ID de ejecución del trabajo: {0}"},
      {"p_job_step_id","Parámetro de ID de paso del trabajo: {0}"},
      {"usage_measurement","Parámetro de medición de uso: {0}"},
      {"applicable_dates","Parámetro de fechas aplicables: {0}"},
      {"aggregation_method","Parámetro de método de agregación: {0}"},
      {"start_date","Parámetro de fecha de inicio: {0}"},
      {"end_date","Parámetro de fecha de finalización: {0}"},
      {"l_plan_type","Parámetro de tipo de escenario: {0}"},
      {"l_use_template_flag","Usar parámetro de indicador de plantilla: {0}"},
      {"l_template_type","Parámetro de tipo de plantilla: {0}"},
      {"l_use_new_server_flag","Usar parámetro de indicador de nuevo servidor: {0}"},
      {"l_targets","Número de servidores de destino: {0}"},
      {"l_sources","Número de servidores de origen: {0}"},
      {"l_ratio","Ratio de consolidación: {0}"},
      {"l_total_points","Puntos comprobados totales: {0}"},
      {"l_not_ok_points","Puntos de violación: {0}"},
      {"l_confidence","Confianza de consolidación: {0}"},
      {"l_violation","Violaciones: {0}"},
      {"l_exception","Excepciones: {0}"},
      {"l_manual_mappings","Asignaciones manuales: {0}"},
      {"l_cat_target_guid","GUID de destino: {0}"},
      {"l_target_server_name","Nombre del servidor de destino: {0}"},
      {"l_use_all_targets_flag","Usar parámetro de indicador de todos los destinos: {0}"},
      {"l_targets_shared","Parámetro compartido de destinos: {0}"},
      {"l_reason","Motivo de la excepción de consolidación: {0}"}
           };
     /**
      * Returns the static table without copying it; the superclass uses it only to fill its lookup
      * map on first access.
      */
     public Object[][] getContents() 
     { 
   	 return contents; 
     }  
}
