/*
 * Supplies the German texts for the consolidation planner's scenario-analysis job. The texts cover
 * step titles for preparing, evaluating database and scenario rules and computing source and
 * target resource needs, log lines for the server-fitting loop, and labels for job parameters and
 * result figures. ResourceBundle.getBundle picks this class for a German locale by its _de suffix,
 * and a key missing here is looked up along the parent chain that ends at the base bundle
 * CpaPlanAnalysisJobMsg. Keys must match the other language classes exactly, because callers fetch
 * texts by key.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written; lookup, key enumeration
 * and parent fallback come from the superclass.
 */
public class CpaPlanAnalysisJobMsg_de extends ListResourceBundle
{
     /**
      * Each row is a key followed by its German text; ListResourceBundle copies the rows into a
      * lookup map on first use, so a duplicate key keeps the later row and a null key or text
      * fails with NullPointerException at that point. Umlauts and ß are written as Unicode
      * escapes, so the file compiles the same under any source encoding. Numbered placeholders
      * take arguments by index when formatted with java.text.MessageFormat: sourceServerProcessed
      * with "src1", 4 and "tgt2" reads "Quellserver src1 wurde verarbeitet für Zielserverindex 4
      * Name tgt2."
      */
     static final Object[][] contents= 
     {
      {"CpaScenarioAnalysis","Konsolidierungsplaner - Szenarioanalyse"},
      {"doAnalysis","Szenarioanalyse"},
      {"prepareForAnalysis","F\u00FCr Analyse vorbereiten"},
      {"evalDatabaseRules","Datenbankregeln auswerten"},
      {"evalOneDatabaseRules","Regeln f\u00FCr Datenbank auswerten"},
      {"evalOneDatabasePlanRules","Regeln f\u00FCr Datenbank in Szenariokontext auswerten"},
      {"evalPlanRules","Szenarioregeln auswerten"},
      {"calcSrcResReq","Ressourcenanforderungen f\u00FCr Quellserver berechnen"},
      {"calcDestResReq","Ressourcennutzungen f\u00FCr Zielserver berechnen"},
      {"doScenarioAnalysis","Szenarioanalyse durchf\u00FChren"},
      {"AnalysisCompleted","Analyse abschlie\u00DFen"},
      {"AnalysisFailed","Analysenfehler bearbeiten"},
      {"planID","Szenario-ID"},
      {"returnValue","R\u00FCckgabewert: {0}"},
      {"consideredResource","Ber\u00FCcksichtigte Ressource {0}: {1}"},
      {"mappedResource","Zugeordnete und ber\u00FCcksichtigte Ressource {0}: {1}"},
      {"updateRscReq","{0} mit gesamten Ressourcenanforderungen {1} aktualisieren"},
      {"totalRscReq","Gesamte Anforderungen f\u00FCr Ressource {0} sind {1}"},
      {"totalRscUsage","Gesamte Nutzungen f\u00FCr Ressource {0} sind {1}"},
      {"consideredRscReqCap","Ber\u00FCcksichtigte Ressource {0}: {1}, erforderliche Kapazit\u00E4t: {2}"},
      {"consideredRscReqMax","Ber\u00FCcksichtigte Ressource {0}: {1}, erforderliche maximale Kapazit\u00E4t auf Serverebene pro Stunde: {2}"},
      {"forResource","F\u00FCr Ressource {0}"},
      {"upcateCapacity","{0} mit vorgefundener Kapazit\u00E4t {1} aktualisieren"},
      {"sourceServerProcessed","Quellserver {0} wurde verarbeitet f\u00FCr Zielserverindex {1} Name {2}."},
      {"skipServer","Bereits verarbeitet, Quellserver {0} \u00FCberspringen"},
      {"consolidateServer","Quellserver {0} konsolidieren"},
      {"indexFittingTarget","Index des gefundenen passenden Ziels: {0}"},
      {"fitUpdateTarget","Geplante Nutzungen f\u00FCr Zielserver anpassen und aktualisieren"},
      {"addSourceInTarget","Quellserver zur Zuordnungsliste des Zielservers hinzuf\u00FCgen"},
      {"noFittingFound","Keine passendes Ziel gefunden"},
      {"addNewServer","Neuen Server hinzuf\u00FCgen"},
      {"addNewSharedServer","Neuen Shared Server hinzuf\u00FCgen"},
      {"fitSourceInNewTarget","Quellserver in den neuen Server einpassen"},
      {"rscReqExceedLimit","Ressourcenanforderung \u00FCberschreitet Grenzwert f\u00FCr Stunde {0}"},
      {"rscReqWithinLimit","Ressourcenanforderung ist innerhalb des Grenzwerts f\u00FCr Element {0}"},
      {"cannotConsolidateSource","Quellserver {0} konnte nicht konsolidiert werden"},
      {"insertRecord","Datensatz in {0} f\u00FCr {1} eingef\u00FCgt"},
      {"fitInNewServer","In neuen Server eingepasst"},
      {"finishConsolidation","Konsolidierung von Quellservern abgeschlossen"},
      {"updateAnalysisStatus","Analysestatus aktualisieren auf: {0}"},
      {"p_item_id","Ressourcen-ID-Parameter: {0}"},
      {"p_mapping_item_id","Zugeordneter Ressourcen-ID-Parameter: {0}"},
      {"p_plan_id","Szenario-ID-Parameter: {0}"},
      {"project_id","Projekt-ID-Parameter: {0}"},
      {"p_job_id","Job-ID: {0}"},
      {"p_job_name","Jobname: {0}"},
      {"p_job_execution_id","Jobausf\u00FChrungs-ID-Parameter: {0}"},
      {"p_job_step_id","Jobschritt-ID-Parameter: {0}"},
      {"usage_measurement","Nutzungsmessungsparameter: {0}"},
      {"applicable_dates","Anwendbarer Datumsparameter: {0}"},
      {"aggregation_method","Aggregationsmethodenparameter: {0}"},
      {"start_date","Startdatumsparameter: {0}"},
      {"end_date","Enddatumsparameter: {0}"},
      {"l_plan_type","Szenariotypparameter: {0}"},
      {"l_use_template_flag","Vorlagen-Flag-Parameter {0} verwenden"},
      {"l_template_type","Vorlagentypparameter: {0}"},
      {"l_use_new_server_flag","Neuen Server-Flag-Parameter {0} verwenden"},
      {"l_targets","Anzahl Zielserver: {0}"},
      {"l_sources","Anzahl Quellserver: {0}"},
      {"l_ratio","Konsolidierungsverh\u00E4ltnis: {0}"},
      {"l_total_points","Gesamte gepr\u00FCfte Punkte: {0}"},
      {"l_not_ok_points","Verletzungspunkte: {0}"},
      {"l_confidence","Konsolidierungskonfidenz: {0}"},
      {"l_violation","Verletzungen: {0}"},
      {"l_exception","Ausnahmen: {0}"},
      {"l_manual_mappings","Manuelle Zuordnungen: {0}"},
      {"l_cat_target_guid","Ziel-GUID: {0}"},
      {"l_target_server_name","Name des Zielservers: {0}"},
      {"l_use_all_targets_flag","Flag-Parameter {0} aller Ziele verwenden"},
      {"l_targets_shared","Gemeinsamer Parameter {0} der Ziele"},
      {"l_reason","Ursache f\u00FCr Konsolidierungs-Exception: {0}"}
     };
     /**
      * Hands back the shared static table itself rather than a copy; the superclass calls this
      * once, when it first needs its map, and answers later lookups from that map.
      */
     public Object[][] getContents() 
     { 
   	 return contents; 
     }  
}
