/*
 * Supplies Italian display text for an ODI standalone agent monitoring target, mapping fixed
 * string keys to labels for metrics, report columns, credentials, target properties and alert
 * messages. The class holds one two-column table of key and value pairs. The inherited
 * ResourceBundle machinery calls getContents, builds its key lookup from those pairs, and answers
 * getString and getObject calls from that lookup. A key missing here is looked up through the
 * parent bundle chain instead, so this table holds only translated entries. Values containing {0}
 * or {1} are patterns meant for MessageFormat; the rest are shown as written.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

/**
 * The _it suffix ties this class to the Italian locale: ResourceBundle.getBundle with base name
 * oracle.sysman.emai.rsc.odi.oracle_odi_standaloneagentMsg and an Italian locale loads it, so
 * renaming the class or moving its package breaks that match. As a ListResourceBundle it only has
 * to supply getContents, while handleGetObject and getKeys come from the base class. Keys are
 * case-sensitive and must equal the keys the callers and the base-locale bundle use. If a key here
 * is renamed, the lookup misses this table and goes to the parent bundle. It ends in
 * MissingResourceException only when no bundle in the chain has the key.
 */
public class oracle_odi_standaloneagentMsg_it extends ListResourceBundle
{
  static final Object[][] contents = {
    {"agent_target_name", "Agente standalone ODI"},

    {"GG_HOST_PORT_DESCRIPTION", "Dettagli porta host Golden Gate"}, 

    {"JAGENT_HOST_UNIT", "NA"},

    {"JAGENT_PORT_UNIT", "NA"},

    {"JAGENT_MANAGER_PORT_UNIT", "NA"},

    {"JAGENT_HOST_DESCRIPTION", "Descrizione host agente Golden Gate"}, 
 
    {"JAGENT_PORT_DESCRIPTION", "Descrizione porta agente Golden Gate"}, 
    
    {"JAGENT_MANAGER_PORT_DESCRIPTION", "Descrizione porta Agent Manager Golden Gate"}, 

    {"j2eeagent_target_name", "Agente standalone ODI"},

     {"j2ee_app_response",  "Risposta"},

    {"j2ee_app_status", "Stato attivo/inattivo"},


     {"j2ee_app_response_int",  "Risposta interna"},

  {"LPED_EXECUTION_DETAIL", "Riepilogo delle esecuzioni del piano di caricamento"},
  {"LPED_NAME", "Nome dell'esecuzione del piano di caricamento"},
  {"LPED_EXECID", "ID esecuzione"},
  {"LPED_ATTEMPTNO", "Numero di tentativi di esecuzione del piano di caricamento"},
  {"LPED_CONTEXT", "Contesto"},
  {"LPED_MESSAGE", "Messaggio di errore"},
  {"LPED_DETAIL_LINK", "Collegamento all'esecuzione del piano di caricamento"},
  {"LPED_STARTED", "Ora di inizio dell'esecuzione del piano di caricamento (ora)"},
  {"LPED_UPDATED", "Ora di aggiornamento dell'esecuzione del piano di caricamento (ora)"},
  {"LPED_STATUS", "Stato dell'esecuzione del piano di caricamento"},
  {"LPED_WORK", "Nome repository di lavoro"},
  {"LPED_SESSIONS", "Sessioni create da questa esecuzione del piano di caricamento "},

  {"nls_odi_agent_statistics", "Statistiche agente ODI"},
  {"nls_odi_agent_startedOn", "Data avvio (ora)"},
  {"nls_odi_agent_lastStoppedOn", "Ultimo arresto (ora)"},
  {"nls_odi_agent_numRequestProcessed", "Numero di richieste elaborate"},
  {"nls_odi_agent_rateRequestProcessed", "Numero di richieste elaborate al minuto"},
  {"nls_odi_agent_RequestProcessTime", "Tempo medio di elaborazione delle richieste (ms)"},
  {"nls_odi_agent_avgMasterRepoResponseTime", "Tempo medio richiesto per comunicare con il repository master (ms)"},
  {"nls_odi_agent_maxSessions", "Numero massimo di sessioni consentite"},
  {"nls_odi_agent_maxThread", "Numero massimo di thread consentiti"},
  {"nls_odi_agent_activeSessions", "Conteggio di sessioni attive"},
  {"nls_odi_agent_activeThreads", "Conteggio di thread attivi"},
  {"nls_odi_agent_execFailures", "Conteggio di esecuzioni job non riuscite"},
  {"nls_odi_agent_execSuccess", "Conteggio di esecuzioni job riuscite"},
  {"nls_odi_agent_execQueued", "Conteggio di job in coda"},
  {"nls_odi_agent_execScheduled", "Conteggio di job pianificati"},
  {"nls_odi_agent_CompletedSessions", "Conteggio di sessioni eseguite"},
  {"nls_odi_agent_avgPreExecTime", "Tempo medio di preparazione della sessione (ms)"},
  {"nls_odi_agent_avgExecTime", "Tempo medio di esecuzione della sessione (ms)"},
  {"nls_odi_agent_avgPostExecTime", "Tempo medio di esecuzione della sessione POST (ms)"},
  {"nls_odi_agent_ServerName", "Nome server agente"},
  {"nls_odi_agent_agentName", "Nome agente"},
  {"nls_odi_agent_agentState", "Stato agente"},
  {"nls_odi_agent_masterRepoExtId", "ID esterno repository master agente"},

  {"workReps", "Repository di lavoro per il JNDI master fornito"},
  {"name", "Nome repository di lavoro"},
  {"status", "Stato"},
  {"responseTime", "Tempo di risposta (ms)"},         
  {"jndiName", "Nome JNDI"},
  {"logSize", "Dimensione log"},
  {"workRepoId", "ID repository di lavoro"},
  {"agents", "ID per il JNDI master fornito"},
  {"dataServers", "Informazioni sui server di dati per il JNDI master fornito"},
  {"dataServerName", "Nome server di dati"},
  {"dataServerTechnology", "Tecnologia server di dati"},
  {"jdbcUrl", "JDBC URL"},
  {"jndiNames", "Nomi JNDI master "},
  {"jndi_name", "Nome JNDI master"}, 
  {"masterReps", "Repository master"}, 
  {"mrep_name", "Nome repository master"},  
  {"mrep_version", "Versione"},
   
  {"workRepositoryDetails", "Dettagli repository di lavoro"},
  {"masterRepositoryDetails", "Dettagli del repository master per il JNDI master fornito"},
  {"mrep_repositoryName", "Nome repository"}, 
  {"mrep_repositoryStatus", "Stato repository"},
  {"mrep_repositoryVersion", "Versione repository"},

  {"ALERT_NOTIFICATION", "Notifiche di alert per il JNDI master fornito e l'agente"}, 
  {"ALERT_APPLICATION_NAME", "Nome applicazione"}, 
  {"ALERT_EVENT_SEVERITY", "Severit\u00E0 evento"}, 
  {"ALERT_EVENT_TYPE", "Tipo di evento"}, 
  {"ALERT_LAST_UPDATE", "Ultimo aggiornamento (ora)"},
  {"ALERT_MESSAGE", "Messaggio evento"},   
  {"SESS_ALERT_NOTIFICATION", "Notifiche di alert"}, 
  {"SESS_NOTIFICATIONS", "Riepilogo delle notifiche di sessione"}, 
  {"SESS_DETAIL_LINK", "Collegamento alla sessione"},
  {"SESS_NAME", "Nome sessione/LPE"},
  {"SESS_ORIGIN", "Nome dell'entit\u00e0 dalla quale \u00e8 stata creata la sessione "},
  {"SESS_ORIGIN_LINK", "Collegamento all'entit\u00e0 dalla quale \u00e8 stata creata la sessione "},
  {"SESS_STARTED", "Ora di inizio della sessione (ora)"},
  {"SESS_UPDATED", "Ora ultimo aggiornamento della sessione (ora)"},
  {"SESS_STATUS", "Stato della sessione"}, 
  {"ROW_ID", "ID univoco"}, 

  {"GG_HOST_PORT_DETAILS", "Dettagli porta host Golden Gate"},
  {"JAGENT_HOST", "Valore host JAgent"},
  {"JAGENT_PORT", "Porta JAgent"},
  {"JAGENT_MANAGER_PORT", "Valore porta JAgent Manager"},

  {"errorcount", "Conteggio errori per la sessione"},
  {"recordcount", "Conteggio record per la sessione"},

  {"LB_AGENTS", "Agenti di bilanciamento del carico"},
  {"LBAGENT_NAME", "Nome agente con bilanciamento del carico"}, 
  {"LBAGENT_STATUS", "Disponibilit\u00e0 dell'agente"}, 
  {"LBAGENT_NO_OF_ERROR_SESS", "Sessioni con errori dall'avvio"}, 
  {"LBAGENT_RUNNIG_SESS", "Sessioni in esecuzione dall'avvio"}, 
  {"LBAGENT_DONE_SESS", "Sessioni completate dall'avvio "}, 
  {"LBAGENT_WARN_SESS", "Sessioni con avvertenze dall'avvio"}, 

  {"agentInformation", "Informazioni generali sull'agente"}, 
  {"host", "Nome host"}, 
  {"port", "Numero porta"},
  {"version", "Versione agente"},
  {"maximumSessions", "Numero massimo di sessioni che possono essere eseguite dall'agente "},
  {"agentLink", "Collegamento all'agente"},
  {"agentId", "ID agente"},

  {"oc4j_ResourceUsage", "Uso risorse"},
  {"oc4j_resource_cpu_component", "Uso CPU (%)"},
  {"oc4j_resource_cpu_other", "Altro uso CPU (%)"},
  {"oc4j_resource_cpu_idle", "Tempo di inattivit\u00e0 CPU (%)"},
  {"oc4j_resource_memory_component", "Uso memoria (MB)"},
  {"oc4j_resource_memoryPercentage_component", "Uso memoria (%)"},
  {"oc4j_resource_memory_other", "Altro uso memoria (MB)"},
  {"oc4j_resource_memory_free", "Memoria libera (MB)"},

  {"sessionHierarchy", "Gerarchia sessioni"}, 
  {"lpeHierarchy", "Gerarchia LPE"},

  {"configuredAgents", "Agenti configurati"},
  {"session_count", "Conteggio massimo sessioni"},
  {"agent_detail_link", "Collegamento a dettagli agente"},
  {"agent_host_port", "Porta host agente"},
  {"waiting_sessions", "Numero di sessioni in attesa"},
  {"queued_sessions", "Numero di sessioni in coda"},
  {"done_lpe", "Numero di LPE eseguiti"},
  {"error_lpe", "Numero di LPE con errori"},
  {"running_lpe", "Numero di LPE in esecuzione"},
  {"warning_lpe", "Numero di LPE con avvertenze"},
  {"waiting_lpe", "Numero di LPE in attesa"},
  {"childAgents", "Agenti figlio"},

  {"loadPlanExecutionInfo", "Informazioni sulle esecuzioni del piano di caricamento "},
  {"lpname", "Nome piano di caricamento"},
  {"ename", "Nome esecuzione piano di caricamento"},
  {"id", "ID sessione"},
  {"startDate", "Data inizio (ora)"},
  {"endDate", "Data fine (ora)"},
  {"duration", "Durata (ms)"},
  {"extact", "Numero di record estratti"},
  {"loadTransform", "Carica trasformazione"},
  {"errorRecordsCount", "Conteggio record con errori"},
  {"sessionExecutionInfo", "Informazioni sulle esecuzioni della sessione"},
  {"snrname", "Nome scenario"},
  {"sname", "Nome esecuzione scenario"},

  {"agent_metric__request_name", "Metriche elaborazione richieste agente"},
  {"average", "Tempo medio richiesto per l'elaborazione delle richieste (ms)"},
  {"completed", "Richieste elaborate dall'avvio"},
  {"active", "Richieste attive"},

  {"violatingLPEInfo", "Informazioni sulle esecuzioni del piano di caricamento con violazioni "},
  {"executionTime", "Tempo di esecuzione (ms)"},
  {"errorStatus", "Stato errore"},
  {"originType", "Tipo di origine"},
  {"odiUser", "Nome utente"},
  {"message", "Messaggio"},
  {"attemptNumber", "Numero di tentativi"},
  {"violatingSessionInfo", "Informazioni sulla sessione con violazioni"},

  {"sessionSteps", "Dettagli passi sessione"},

  {"step_id", "ID passo sessione"},
  {"step_message", "Messaggio passo sessione"},
  {"step_returncode", "Codice restituito passo sessione"},

  {"sessionStepTask", "Dettagli task passo sessione"},

  {"task_id", "ID task passo sessione"},
  {"task_message", "Messaggio task passo sessione"},
  {"task_returncode", "Codice restituito task passo sessione"},

  {"searchSession", "Cerca esecuzioni della sessione"},
  {"origin", "Origine"},
  {"sessionDetailLink", "Collegamento a dettagli sessione"},
  {"keyWords", "Parole chiave"},
  {"beginDate", "Data inizio (ora)"},
  {"totalChildSessionCount", "Conteggio totale sessioni figlio"},
  {"totalChildSuccessCount", "Conteggio totale sessioni figlio riuscite"},
  {"totalChildFailCount", "Conteggio totale sessioni figlio non riuscite"},
  {"essJobId", "ID job ESS"},
  {"load", "Carica"},
  {"errorDetaiUrl", "URL dettagli errore"},
  {"originUrl", "URL origine"},
  {"workRepoName", "Nome repository di lavoro"},

  {"initSearchPage", "Inizializzazione della pagina di ricerca"},

  {"searchLPE", "Cerca esecuzioni del piano di caricamento"},
  {"loadPlanExecutionDetailLink", "Collegamento a dettagli esecuzione piano di caricamento"},
  {"returnCode", "Codice restituito"},
  {"lpeRunId", "ID esecuzione piano di caricamento"},
  {"loadPlanUrl", "Collegamento a dettagli piano di caricamento"},
  {"initExecutionSearchPanel", "Informazioni sulle esecuzioni"},

  {"CREDS_WEBLOGIC_USERNAME", "Nome utente"},
  {"CREDS_WEBLOGIC_PASSWORD", "Password"},
  {"CREDS_MON_USER", "Nome utente di controllo"},
  {"CREDS_MON_PASSWORD", "Password di controllo"},

  {"version_iprop", "Versione dell'agente standalone"},
  {"version_cat_iprop", "Categoria versione"},
  {"odi_oracle_home_prop", "Oracle home"},
  {"j2ee_monMode_iprop", "Modalit\u00e0 di monitoraggio"},
  {"object_name_prop", "Nome oggetto"},
  {"serverNames", "Nomi server"},
  {"canonical_path_prop", "Percorso canonico"},
  {"oracle_instance_prop", "Istanza Oracle"},

  {"jvm_UserName_Label", "Nome utente"},
  {"jvm_Password_Label", "Password utente amministratore JVM"},
  {"jvm_Protocol_Label", "Protocollo di comunicazione"},
  {"jvm_Service_Label", "Nome servizio"},
  {"odi_workRepoName_Label", "Nome repository di lavoro"},
  {"odi_baseURL_Label", "URL di base"},
  {"odi_UserName_Label", "Nome utente ODI"},
  {"odi_Password_Label", "Password ODI"},
  {"odi_metricSource_Label", "Origine metrica ODI"},
  {"jvm_metricSource", "Origine metrica"},
  {"jvm_lookupClass", "Classe provider di ricerca personalizzata"},
  {"JndiName_LABEL", "Nome JNDI"},
  {"ODIAgentName_LABEL", "Nome agente ODI"},
  {"masterRepoId_LABEL", "ID repository master"},

  {"AppName_LABEL", "Nome applicazione"},
  {"AppType_LABEL", "Tipo di applicazione"},
  {"j2ee_app_version_iprop", "Versione della distribuzione applicazioni"},
  {"j2ee_internal_app_iprop", "Applicazione interna?"},
  {"server_type_iprop", "Tipo di server"},

  {"session_failed", "Esecuzione della sessione {0} non riuscita"},
  {"records_rejected", "{0} record rifiutati nella tabella degli errori"},
  {"no_records", "Nessun record aggiunto alla tabella di destinazioni"},
  {"agent_down", "L''agente standalone ODI {0} \u00E8 inattivo"},
  {"mrep_down", "Il repository master {0} \u00E8 inattivo"},
  {"wrep_down", "Il repository di lavoro {0} \u00E8 inattivo"},
  {"Response_Status_down", "L'agente standalone ODI \u00E8 inattivo"},
  {"Response_Status_down_clear", "CANCELLATO - L'agente standalone ODI \u00E8 attivo"},
  {"ODI_TGT_Response_Status_down", "L''agente standalone ODI {0} \u00E8 inattivo"},
  {"ODI_NON_TGT_running_session", "Esecuzione della sessione {0}"},
  {"running_session_clear", "CANCELLATO - Conteggio sessioni in esecuzione"},
  {"agent_name","Nome agente"},

  {"SESS_ALERT_APPLICATION_NAME", "Nome applicazione"}, 
  {"SESS_ALERT_EVENT_SEVERITY", "Severit\u00E0 evento"}, 
  {"SESS_ALERT_EVENT_TYPE", "Tipo di evento"}, 
  {"SESS_ALERT_LAST_UPDATED", "Ultimo aggiornamento (ora)"},
  {"SESS_ALERT_MESSAGE", "Messaggio evento"}, 
  {"SESS_CONTEXT", "Contesto"}, 
  {"SESS_MESSAGE", "Messaggio di errore"}, 
  {"SESS_WORK", "Nome repository di lavoro"}, 

  {"done_sessions", "Sessioni completate dall'avvio"},
  {"error_sessions", "Sessioni con errori dall'avvio"},
  {"running_sessions", "Sessioni in esecuzione dall'avvio"},
  {"warning_sessions", "Sessioni con avvertenze dall'avvio"},
  {"sessionStarted", "Data inizio (ora)"},
  {"agentName", "Nome agente"},
  {"transform", "Trasforma"},
  {"loadPlanName", "Nome piano di caricamento"},
  {"context", "Nome contesto"},
  {"startedOn", "Data inizio (ora)"},
  {"updatedOn", "Data fine (ora)"},

  {"CREDS_ODIJ2EEAGENTCREDS_MON", "Credenziali agente standalone ODI"},
  {"wrep_name", "Nome repository di lavoro"}, 
  {"sess_hier_name", "XML gerarchia sessioni"},
  {"lpe_hier_name", "XML gerarchia esecuzioni piano di caricamento"},
  {"srch_xml_name", "XML ricerca"},
  {"errorSessions", "Sessioni in condizione di errore"},
  {"errorLoadPlanExecutions", "Esecuzioni piano di caricamento in condizione di errore"},
  {"odiconsoleConfig", "Informazioni di configurazione console ODI"},
  {"ContextRoot", "Radice contesto"},
  {"Essenabled", "Abilitato per ESS"},
  {"Host", "Host"},
  {"Port", "Porta"},
  {"Protocol", "Protocollo"},
 
  {"mrep_status", "Stato"},
  {"nls_agent_statistics", "Statistiche agente"},
  {"sessionlpe", "Dettagli esecuzione piano di caricamento sessione"},

  {"SYS_OCCURRENCE_COUNT", "Conteggio ricorrenze"},
  {"sys_occ_count_short", "Conteggio ricorrenze"},
  {"SYS_FIRST_OCC_TIME", "Ora prima ricorrenza"},
  {"sys_first_occ_time_short", "Ora prima ricorrenza"},
  {"SYS_LAST_OCC_TIME", "Ora ultima ricorrenza"},
  {"sys_last_occ_time_short", "Ora ultima ricorrenza"},

  {"lpe_session_status_error", "Errore stato sessione LPE per {0}"},
  {"executiontime_error", "Tempo di esecuzione superato per {0}"},
  {"error_records_count_error", "Conteggio record di errore superato per {0}"},
  
  {"odi_standaloneagent_target_name", "Agente standalone ODI"},
  {"Response", "Risposta"},
  {"Response_Status", "Risposta - Stato"},
  {"ResourceUsage", "Uso risorse"},
  {"resource_cpu_component", "Uso CPU (%)"},
  {"resource_cpu_other", "Altro uso CPU (%)"},
  {"resource_cpu_idle", "Tempo di inattivit\u00e0 CPU (%)"},
  {"resource_memory_component", "Uso memoria (MB)"},
  {"resource_memoryPercentage_component", "Uso memoria (%)"},
  {"resource_memory_other", "Altro uso memoria (MB)"},
  {"resource_memoryPercentage_other", "Altro uso memoria (%)"},
  {"resource_memory_free", "Memoria libera (MB)"},
  {"resource_memoryPercentage_free", "Memoria libera (%)"},
  {"resource_memory_total", "Memoria totale (MB)"},
  {"resource_upTime", "Tempo di attivit\u00e0 (ms da epoca)"},
  {"resource_startTime", "Ora di inizio (ms da epoca)"},
  {"purgeUrl","Rimuovi URL"},
  {"nls_odi_agent_instparam_masterRepoId", "ID repository master"},
  {"j2ee_app_name_iprop", "Nome della distribuzione applicazioni"},
  {"nls_odi_agent_instparam_ODIAgentName","Nome agente fisico"},
  {"ResourceUsage_cpu_component", "L''utilizzo della CPU \u00E8 {0}%"},
  {"ResourceUsage_memory_component", "L''utilizzo della memoria \u00E8 {0} MB"},
  {"ResourceUsage_memoryPercentage_component", "L''utilizzo della memoria \u00E8 {0}%"},

  {"purgeWorkRepository", "Rimuovi repository di lavoro"},
  {"PURGE_MESSAGE", "Stato della rimozione"},
  {"sessions_running_count", "Il numero di sessioni in stato In esecuzione \u00E8 {0}. Supera la soglia critica di {1}."},
  {"sessions_waiting_count", "Il numero di sessioni in stato In attesa \u00E8 {0}. Supera la soglia critica di {1}."},
  {"sessions_queued_count", "Il numero di sessioni in stato In coda \u00E8 {0}. Supera la soglia critica di {1}."},
  {"running_sessions_alert", "Numero di sessioni in esecuzione"},

  {"flexFieldForSession", "Flexfield per la sessione"},
  {"FLEX_FIELD_NAME", "Nome flexfield"},
  {"FLEX_FIELD_CODE", "Codice flexfield"},
  {"FLEX_FIELD_DEFAULT_VALUE", "Valore predefinito flexfield"},
  {"FLEX_FIELD_VALUE", "Valore flexfield"},
  {"FLEX_FIELD_TYPE", "Tipo di flexfield"},
  {"flexFieldForLPE", "Flexfield per esecuzione del piano di caricamento"}
};

  /**
   * Implements the abstract hook of ListResourceBundle. It is normally called by the base class,
   * not by callers, the first time the bundle needs its lookup table. After that call the base
   * class works from the map it built, so changes made to the array's rows after loading do not
   * show up in lookups through this bundle instance. The returned array must not be null and no
   * row may be null, because the base class iterates every row and reads both columns.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so every instance of this bundle and any
    // code in the same package that touches the field share the same rows. Each row is read as key
    // first, then value.
    return contents;
  }
}
