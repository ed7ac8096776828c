/*
 * Supplies the Italian text for the consolidation scenario analysis job's progress and parameter
 * messages, as a list resource bundle that the standard ResourceBundle lookup picks for an Italian
 * locale under the same base name. Lookup asks getContents for the key/value table and indexes it
 * by key. A key that is missing here is looked up in the parent bundle instead, so the keys must
 * match those used by the base bundle exactly, including odd spellings such as upcateCapacity.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * 消息资源绑定。
 */
public class CpaPlanAnalysisJobMsg_it extends ListResourceBundle
{
  /**
   * Each row is a key followed by its translated text, and the keys are the message names the
   * analysis code asks for. Braces such as {0}, {1} and {2} are positional argument slots, so
   * "consideredRscReqCap" with the arguments CPU, host1 and 4 reads "Risorsa considerata CPU:
   * host1, capacità richiesta: 4". When these strings are formatted with java.text.MessageFormat,
   * the doubled apostrophe in "l''indice" prints as a single apostrophe. A lone apostrophe would
   * instead open a quoted span and leave the following placeholders unfilled. ListResourceBundle
   * rejects a null key or value with a NullPointerException.
   */
  static final Object[][] contents = 
  {
    {"CpaScenarioAnalysis", "Consolidation Planner - Analisi scenario"}
    ,{"doAnalysis", "Analisi scenario"}
    ,{"prepareForAnalysis", "Prepara per analisi"}
    ,{"evalDatabaseRules", "Valuta regole database"}
    ,{"evalOneDatabaseRules", "Valuta regole per database"}
    ,{"evalOneDatabasePlanRules", "Valuta regole per database in contesto scenario"}
    ,{"evalPlanRules", "Valuta regole scenario"}
    ,{"calcSrcResReq", "Calcola requisiti risorse per i server di origine"}
    ,{"calcDestResReq", "Calcola uso risorse per i server di destinazione"}
    ,{"doScenarioAnalysis", "Esegui analisi dello scenario"}
    ,{"AnalysisCompleted", "Analisi completata"}
    ,{"AnalysisFailed", "Gestisci errore analisi"}
    ,{"planID", "Numero di identificazione scenario"}
    ,{"returnValue", "Valore restituito: {0}"}
    ,{"consideredResource", "Risorsa considerata {0}: {1}"}
    ,{"mappedResource", "Risorsa considerata mappata {0}: {1}"}
    ,{"updateRscReq", "Aggiornare {0} con i requisiti totali per la risorsa {1}"}
    ,{"totalRscReq", "I requisiti totali per la risorsa {0} sono {1}"}
    ,{"totalRscUsage", "Gli utilizzi totali per la risorsa {0} sono {1}"}
    ,{"consideredRscReqCap", "Risorsa considerata {0}: {1}, capacità richiesta: {2}"}
    ,{"consideredRscReqMax", "Risorsa considerata {0}: {1}, capacità oraria massima richiesta a livello di server: {2}"}
    ,{"forResource", "Per la risorsa {0}"}
    ,{"upcateCapacity", "Aggiornare {0} con la capacità trovata {1}"}
    ,{"sourceServerProcessed", "Il server di origine {0} è stato elaborato per l''indice del server di destinazione {1} denominato {2}."}
    ,{"skipServer", "Già elaborato. Server di origine {0} ignorato"}
    ,{"consolidateServer", "Consolida server di origine {0}"}
    ,{"indexFittingTarget", "Indice della destinazione trovata: {0}"}
    ,{"fitUpdateTarget", "Adatta e aggiorna utilizzi previsti server di destinazione"}
    ,{"addSourceInTarget", "Aggiungi server di origine nella lista dei mapping del server di destinazione"}
    ,{"noFittingFound", "Nessuna destinazione trovata"}
    ,{"addNewServer", "Aggiungi nuovo server"}
    ,{"addNewSharedServer", "Aggiungi un nuovo server condiviso"}
    ,{"fitSourceInNewTarget", "Adatta server di origine nel nuovo server"}
    ,{"rscReqExceedLimit", "Il requisito della risorsa supera il limite orario {0}"}
    ,{"rscReqWithinLimit", "Il requisito della risorsa è compreso nel limite definito per l''elemento {0}"}
    ,{"cannotConsolidateSource", "Impossibile consolidare il server di origine {0}"}
    ,{"insertRecord", "Inserito un record in {0} per {1}"}
    ,{"fitInNewServer", "Adattato nel nuovo server"}
    ,{"finishConsolidation", "Consolidamento dei server di origine terminato"}
    ,{"updateAnalysisStatus", "Aggiorna stato di analisi in: {0}"}
    ,{"p_item_id", "Parametro ID risorsa: {0}"}
    ,{"p_mapping_item_id", "Parametro ID risorsa mappata: {0}"}
    ,{"p_plan_id", "Parametro ID scenario: {0}"}
    ,{"project_id", "Parametro ID progetto: {0}"}
    ,{"p_job_id", "ID job: {0}"}
    ,{"p_job_name", "Nome job: {0}"}
    ,{"p_job_execution_id", "Parametro ID esecuzione job: {0}"}
    ,{"p_job_step_id", "Parametro ID passo job: {0}"}
    ,{"usage_measurement", "Parametro misura uso: {0}"}
    ,{"applicable_dates", "Parametro date applicabili: {0}"}
    ,{"aggregation_method", "Parametro metodo di aggregazione: {0}"}
    ,{"start_date", "Parametro data di inizio: {0}"}
    ,{"end_date", "Parametro data di fine: {0}"}
    ,{"l_plan_type", "Parametro tipo di scenario: {0}"}
    ,{"l_use_template_flag", "Parametro flag Usa modello: {0}"}
    ,{"l_template_type", "Parametro tipo di modello: {0}"}
    ,{"l_use_new_server_flag", "Parametro flag Usa nuovo server: {0}"}
    ,{"l_targets", "Numero di server di destinazione: {0}"}
    ,{"l_sources", "Numero di server di origine: {0}"}
    ,{"l_ratio", "Rapporto di consolidamento: {0}"}
    ,{"l_total_points", "Totale punti controllati: {0}"}
    ,{"l_not_ok_points", "Punti con violazioni: {0}"}
    ,{"l_confidence", "Confidenza consolidamento: {0}"}
    ,{"l_violation", "Violazioni: {0}"}
    ,{"l_exception", "Eccezioni: {0}"}
    ,{"l_manual_mappings", "Mapping manuali: {0}"}
    ,{"l_cat_target_guid", "GUID destinazione: {0}"}
    ,{"l_target_server_name", "Nome server di destinazione: {0}"}
    ,{"l_use_all_targets_flag", "Parametro flag Usa tutte le destinazioni: {0}"}
    ,{"l_targets_shared", "Parametro destinazioni condivise: {0}"}
    ,{"l_reason", "Motivo dell''eccezione di consolidamento: {0}"}
  };
  
  /**
   * 获取消息内容。
   * @return 内容
   */
  public Object[][] getContents() 
  {
     // ListResourceBundle calls this once, on the first lookup, and copies the rows into its own
     // key map. Where a key appears twice, the later row wins in that map.
     return contents; 
  }
}
