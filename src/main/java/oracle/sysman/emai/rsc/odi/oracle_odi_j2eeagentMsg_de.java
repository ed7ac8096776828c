/*
 * Supplies the German display text for the oracle_odi_j2eeagent target type as a
 * ListResourceBundle. One static two-dimensional array pairs each string key with its label, and
 * getContents hands that array to the ListResourceBundle machinery, which turns it into a
 * key-to-value lookup. The entries cover the target name, metric and table column labels,
 * credential and property labels, and alert message templates, several of which take positional
 * arguments. When the bundle is loaded through ResourceBundle.getBundle for a German locale, keys
 * not found here fall back along the standard parent chain to the base-name bundle.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

/**
 * German strings for oracle_odi_j2eeagent target type
 * Format: String id, String value
 */
public class oracle_odi_j2eeagentMsg_de extends ListResourceBundle

{
  /**
   * Each row is a {key, value} pair. The key must be a String, and ListResourceBundle throws
   * NullPointerException when it builds its lookup if a key or a value is null. Keys are
   * case-sensitive, so "Host" and "host", or "agentName" and "agent_name", are separate entries.
   * Row order and the comment groupings do not affect lookup. If a key appears twice, the later
   * row replaces the earlier one in the lookup map. Non-ASCII letters are written as Unicode
   * escapes, which the Java compiler resolves before compiling, so the source stays ASCII whatever
   * encoding it is read with.
   */
  static final Object contents[][] = {

      // Target name

      {"j2eeagent_target_name","ODI Java EE-Agent"},

    // GG Host Port Metrics

      {"GG_HOST_PORT_DESCRIPTION", "Golden Gate-Hostportdetails"},

    //JE Host Descriptions

    {"JAGENT_HOST_UNIT", "N/V"},
    {"JAGENT_PORT_UNIT", "N/V"},
    {"JAGENT_MANAGER_PORT_UNIT", "N/V"},
    {"JAGENT_HOST_DESCRIPTION", "Golden Gate-Agent-Hostbeschreibung"},
    {"JAGENT_PORT_DESCRIPTION", "Golden Gate-Agent-Portbeschreibung"},
    {"JAGENT_MANAGER_PORT_DESCRIPTION", "Golden Gate-Agent-Managerportbeschreibung"},

    // AGT Metrics

      {"j2ee_app_response", "Antwort"},
      {"j2ee_app_status", "UpDown-Status"},
      {"j2ee_app_response_int", "Antwort intern"},
      {"odi_workRepoName_Label", "Arbeits-Repository-Name"},
      {"odi_baseURL_Label", "Basis-URL"},
      {"odi_UserName_Label", "ODI-Benutzername"},
      {"odi_Password_Label", "ODI-Kennwort"},
      {"odi_metricSource_Label", "ODI-Metrikquelle"},

      // LPE Labels

       {"LPED_EXECUTION_DETAIL", "Zusammenfassung der Ladeplanausf\u00fchrungen"},
       {"LPED_NAME", "Name der Ladeplanausf\u00fchrung"},
       {"LPED_EXECID", "Ausf\u00fchrungs-ID"},
       {"LPED_ATTEMPTNO", "Versuchsnummer der Ladeplanausf\u00fchrung"},
       {"LPED_CONTEXT", "Kontext"},
       {"LPED_MESSAGE", "Fehlermeldung"},
       {"LPED_DETAIL_LINK", "Link zur Ladeplanausf\u00fchrung"},
       {"LPED_STARTED", "Startzeit der Ladeplanausf\u00fchrung (Zeit)"},
       {"LPED_UPDATED", "Aktualisierungszeit der Ladeplanausf\u00fchrung (Zeit)"},
       {"LPED_STATUS", "Status der Ladeplanausf\u00fchrung"},
       {"LPED_WORK", "Arbeits-Repository-Name"},
       {"LPED_SESSIONS", "Von dieser Ladeplanausf\u00fchrung erstellte Sessions "},

 // Agent Metrics Labels

       {"nls_odi_agent_statistics", "ODI Agent-Statistiken"},
       {"nls_odi_agent_startedOn", "Gestartet am (Zeit)"},
       {"nls_odi_agent_lastStoppedOn", "Zuletzt gestoppt am (Zeit)"},
       {"nls_odi_agent_numRequestProcessed", "Anzahl verarbeiteter Anforderungen"},
       {"nls_odi_agent_rateRequestProcessed", "Anzahl der pro Minute verarbeiteten Anforderungen"},
       {"nls_odi_agent_RequestProcessTime", "Durchschnittliche Zeit f\u00fcr die Anforderungsverarbeitung (ms)"},
       {"nls_odi_agent_avgMasterRepoResponseTime", "Durchschnittliche Zeit f\u00fcr die Kommunikation mit dem Master-Repository (ms)"},
       {"nls_odi_agent_maxSessions", "Maximale Anzahl zul\u00e4ssiger Sessions"},
       {"nls_odi_agent_maxThread", "Maximale Anzahl zul\u00e4ssiger Threads"},
       {"nls_odi_agent_activeSessions", "Anzahl aktiver Sessions"},
       {"nls_odi_agent_activeThreads", "Anzahl aktiver Threads"},
       {"nls_odi_agent_execFailures", "Anzahl nicht erfolgreicher Jobausf\u00fchrungen"},
       {"nls_odi_agent_execSuccess", "Anzahl erfolgreicher Jobausf\u00fchrungen"},
       {"nls_odi_agent_execQueued", "Anzahl in die Queue gestellter Jobs"},
       {"nls_odi_agent_execScheduled", "Anzahl geplanter Jobs"},
       {"nls_odi_agent_CompletedSessions", "Anzahl ausgef\u00fchrter Sessions"},
       {"nls_odi_agent_avgPreExecTime", "Durchschnittliche Zeit f\u00fcr die Sessionvorbereitung (ms)"},
       {"nls_odi_agent_avgExecTime", "Durchschnittliche Zeit f\u00fcr die Sessionausf\u00fchrung (ms)"},
       {"nls_odi_agent_avgPostExecTime", "Durchschnittliche Zeit f\u00fcr die Post-Sessionausf\u00fchrung (ms)"},
       {"nls_odi_agent_ServerName", "Agent-Servername"},
       {"nls_odi_agent_agentName", "Agent-Name"},
       {"nls_odi_agent_agentState", "Agent-Status"},
       {"nls_odi_agent_masterRepoExtId", "Externe ID des Agent-Master-Repositorys"},

 // Metadata labels

    {"workReps","Arbeits-Repositorys f\u00fcr angegebenes Master-JNDI"},
             {"name","Arbeits-Repository-Name"},
             {"status","Status"},
             {"responseTime","Antwortzeit (ms)"},
             {"jndiName","JNDI-Name"},
             {"logSize","Loggr\u00f6\u00dfe"},
             {"workRepoId","Arbeits-Repository-ID"},

    {"agents","Agents f\u00fcr das angegebene Master-JNDI"},

              {"dataServers","Datenserverinformationen f\u00fcr angegebenes Master-JNDI"},
               {"dataServerName","Name des Datenservers"},
               {"dataServerTechnology","Datenservertechnologie"},
               {"jdbcUrl","JDBC URL"},
               {"purgeUrl","URL l\u00f6schen"},

   {"jndiNames","Master-JNDI-Namen "},
              {"jndi_name","Master-JNDI-Name"},

   {"masterReps","Master-Repositorys"},
              {"mrep_name","Master-Repository-Name"},
              {"mrep_version","Version"},

    {"workRepositoryDetails","Arbeits-Repository-Details"},


    {"masterRepositoryDetails","Master-Repository-Details f\u00fcr angegebenes Master-JNDI"},
              {"mrep_repositoryName", "Repository-Name"},
              {"mrep_repositoryStatus", "Repository-Status"},
              {"mrep_repositoryVersion", "Repository-Version"},

     //Alert event Table

      {"ALERT_NOTIFICATION", "Alertbenachrichtigungen f\u00fcr angegebenes Master-JNDI und Agent"},
              {"ALERT_APPLICATION_NAME", "Anwendungsname"},
              {"ALERT_EVENT_SEVERITY", "Ereignisdringlichkeit"},
              {"ALERT_EVENT_TYPE", "Ereignistyp"},
              {"ALERT_LAST_UPDATE", "Zuletzt aktualisiert (Zeit)"},
              {"ALERT_MESSAGE", "Die Ereignismeldung"},

      // Session Notification Table Strings
              {"SESS_ALERT_NOTIFICATION", "Alertbenachrichtigungen"},
              {"SESS_NOTIFICATIONS", "Zusammenfassung der Sessionbenachrichtigungen"},
              {"SESS_DETAIL_LINK", "Link zur Session"},
              {"SESS_NAME", "Session-/LPE-Name"},
              {"SESS_ORIGIN", "Name der Entity, von der die Session erstellt wird "},
              {"SESS_ORIGIN_LINK", "Link zur Entity, von der die Session erstellt wird "},
              {"SESS_STARTED", "Startzeit der Session (Zeit)"},
              {"SESS_UPDATED", "Zeit der letzten Sessionaktualisierung (Zeit)"},
              {"SESS_STATUS", "Status der Session"},
              {"ROW_ID", "Eindeutige ID"},
              {"GG_HOST_PORT_DETAILS", "Golden Gate-Hostportdetails"},
              {"JAGENT_HOST", "JAgent-Hostwert"},
              {"JAGENT_PORT", "JAgent-Port"},
              {"JAGENT_MANAGER_PORT", "JAgent-Managerportwert"},
              {"errorcount", "Fehleranzahl f\u00fcr Session"},
              {"recordcount", "Datensatzanzahl f\u00fcr Session"},

      // LBAgent string
              {"LB_AGENTS", "Load Balancing Agents"},
              {"LBAGENT_NAME", "Name des Agent mit Load Balancing"},
              {"LBAGENT_STATUS", "Verf\u00fcgbarkeit des Agent"},
              {"LBAGENT_NO_OF_ERROR_SESS", "Sessions mit Fehlern seit dem Hochfahren"},
              {"LBAGENT_RUNNIG_SESS", "Ausgef\u00fchrte Sessions seit dem Hochfahren"},
              {"LBAGENT_DONE_SESS", "Erfolgreich abgeschlossene Sessions seit dem Hochfahren "},
              {"LBAGENT_WARN_SESS", "Sessions mit Warnungen seit dem Hochfahren"},

      // OC4J Agent Table Strings
              {"agentInformation", "Allgemeine Informationen des Agent"},
              {"host", "Hostname"},
              {"port", "Portnummer"},
              {"version", "Agent-Version"},
              {"maximumSessions", "Maximale Sessions, die von diesem Agent ausgef\u00fchrt werden k\u00f6nnen "},
              {"agentLink", "Link zum Agent"},
              {"agentId", "Agent-ID"},
              {"oc4j_ResourceUsage", "Ressourcennutzung"},
              {"oc4j_resource_cpu_component", "CPU-Auslastung (%)"},
              {"oc4j_resource_cpu_other", "Sonstige CPU-Auslastung (%)"},
              {"oc4j_resource_cpu_idle", "CPU-Leerlaufzeit (%)"},
              {"oc4j_resource_memory_component", "Speicherauslastung (MB)"},
              {"oc4j_resource_memoryPercentage_component", "Speicherauslastung (%)"},
              {"oc4j_resource_memory_other", "Weitere Speicherauslastung (MB)"},
              {"oc4j_resource_memory_free", "Freier Speicher (MB)"},
              {"sessionHierarchy","Sessionhierarchie"},
              {"lpeHierarchy","LPE-Hierarchie"},

      // JE Agent Table Strings
              {"configuredAgents", "Konfigurierte Agents"},
              {"session_count", "Max. Sessionanzahl"},
              {"agent_detail_link", "Agent-Detaillink"},
              {"agent_host_port", "Agent-Hostport"},
              {"waiting_sessions", "Anzahl wartender Sessions"},
              {"queued_sessions", "Anzahl in die Queue gestellter Sessions"},
              {"done_lpe", "Anzahl abgeschlossener LPEs"},
              {"error_lpe", "Anzahl LPEs mit Fehlern"},
              {"running_lpe", "Anzahl ausgef\u00fchrter LPEs"},
              {"warning_lpe", "Anzahl LPEs mit Warnungen"},
              {"waiting_lpe", "Anzahl wartender LPEs"},
              {"childAgents", "Untergeordnete Agents"},


      // Load Plan Execution Detail Metrics
              {"loadPlanExecutionInfo", "Informationen zu den Ladeplanausf\u00fchrungen "},
              {"lpname", "Name des Ladeplans"},
              {"ename", "Name der Ausf\u00fchrung des Ladeplans"},
              {"id", "Session-ID"},
              {"startDate", "Startdatum (Zeit)"},
              {"endDate", "Enddatum (Zeit)"},
              {"duration", "Dauer (ms)"},
              {"extact", "Anzahl extrahierter Datens\u00e4tze"},
              {"loadTransform", "Laden - Transformieren"},
              {"errorRecordsCount", "Anzahl Fehlerdatens\u00e4tze"},

      // Session Execution Detail Metrics
              {"sessionExecutionInfo", "Informationen zu den Sessionausf\u00fchrungen"},
              {"snrname", "Szenarioname"},
              {"sname", "Szenarioausf\u00fchrungsname"},

      // Current Run Detail Metrics - Agent

              {"agent_metric__request_name", "Verarbeitungsmetriken f\u00fcr Agent-Anforderungen"},
              {"average","Durchschnittliche Zeit f\u00fcr die Anforderungsverarbeitung (ms)"},
              {"completed","Seit dem Hochfahren verarbeitete Anforderungen"},
              {"active","Aktive Anforderungen"},

      // Load Plan Execution Threshold Violated Execution
              {"violatingLPEInfo", "Informationen zu den Ladeplanausf\u00fchrungen mit Verletzungen "},
              {"executionTime", "Ausf\u00fchrungszeit (ms)"},
              {"errorStatus", "Fehlerstatus"},
              {"originType", "Ursprungstyp"},
              {"odiUser", "Benutzername"},

      // Load Plan Execution Threshold Detail
              {"message", "Meldung"},
              {"attemptNumber", "Versuchsnummer"},

      // Session Execution Threshold Violated Execution
              {"violatingSessionInfo", "Informationen zur Session mit Verletzungen"},

      // Current Run Detail Metrics - Session
              {"sessionSteps", "Details der Sessionschritte"},
              {"step_id", "Sessionschritt-ID"},
              {"step_message", "Sessionschrittmeldung"},
              {"step_returncode", "Return Code f\u00fcr Sessionschritt"},

      // Current Run Detail Metrics - Session Task
              {"sessionStepTask", "Aufgabendetails f\u00fcr Sessionschritt"},
              {"task_id", "Aufgaben-ID f\u00fcr Sessionschritt"},
              {"task_message", "Aufgabenmeldung f\u00fcr Sessionschritt"},
              {"task_returncode", "Aufgaben-Return Code f\u00fcr Sessionschritt"},

      // Search Session Run Detail Metric
              {"searchSession", "Suchen der Sessionausf\u00fchrungen"},
              {"origin", "Ursprung"},
              {"sessionDetailLink", "Sessiondetaillink"},
              {"keyWords", "Schl\u00fcsselw\u00f6rter"},
              {"beginDate", "Anfangsdatum (Zeit)"},
              {"totalChildSessionCount", "Gesamtanzahl untergeordneter Sessions"},
              {"totalChildSuccessCount", "Gesamtanzahl erfolgreicher untergeordneter Sessions"},
              {"totalChildFailCount", "Gesamtanzahl nicht erfolgreicher untergeordneter Sessions"},
              {"essJobId", "ESS-Job-ID"},

              //Search Session Run Detail Metric
              {"load", "Laden"},
              {"errorDetaiUrl", "Fehlerdetail-URL"},

     // Search LoadPlan Run Detail Metric
              {"originUrl", "Ursprungs-URL"},
              {"workRepoName", "Arbeits-Repository-Name"},
              {"initSearchPage", "Suchseite wird initialisiert"},
              {"searchLPE", "Suchen der Ladeplanausf\u00fchrungen"},

       // Generic Step Metric
              {"loadPlanExecutionDetailLink","Ladeplanausf\u00fchrungs-Detaillink"},
              {"returnCode","Return Code"},
              {"lpeRunId","Ausf\u00fchrungs-ID f\u00fcr Ladeplanausf\u00fchrung"},

     // LoadPlan Step Metrics
              {"loadPlanUrl","Ladeplan-Detaillink"},
              {"initExecutionSearchPanel","Informationen zu den Ausf\u00fchrungen"},

      // credentials
              {"CREDS_ODIJ2EEAGENTCREDS", "Zugangsdaten f\u00fcr ODI Java EE-Agent"},
              {"CREDS_WEBLOGIC_USERNAME", "Benutzername"},
              {"CREDS_WEBLOGIC_PASSWORD", "Kennwort"},
              {"CREDS_MON_USER", "DB-Monitoringbenutzername"},
              {"CREDS_MON_PASSWORD", "Monitoringkennwort"},


      // Internal Property Labels
              {"version_iprop", "Version des ODI Java EE-Agent"},
              {"version_cat_iprop", "Versionskategorie"},
              {"odi_oracle_home_prop", "Oracle Home"},
              {"j2ee_monMode_iprop", "Monitoringmodus"},
              {"object_name_prop", "Objektname"},
              {"serverNames", "Servernamen"},
              {"canonical_path_prop", "Kanonischer Pfad"},
              {"oracle_instance_prop", "Oracle-Instanz"},
              {"partitionName_iprop", "Die Domainpartition, die diese Anwendung hostet"},

       // ODI Agent Properties Labels
            {"jvm_UserName_Label", "Benutzername"},
            {"jvm_Password_Label", "Kennwort des JVM-Benutzers mit Administratorrechten"},
            {"jvm_Protocol_Label", "Kommunikationsprotokoll"},
            {"jvm_Service_Label", "Servicename"},
            {"jvm_metricSource", "Metrikquelle"},
            {"jvm_lookupClass", "Benutzerdefinierte Lookup Provider-Klasse"},
            {"JndiName_LABEL", "JNDI-Name"},
            {"ODIAgentName_LABEL", "ODI-Agent-Name"},
            {"masterRepoId_LABEL", "Master-Repository-ID"},
            {"AppName_LABEL", "Anwendungsname"},
            {"AppType_LABEL", "Anwendungstyp"},

            {"j2ee_app_version_iprop", "Version des Anwendungs-Deployments"},
      // JE Application Properties Labels
            {"j2ee_internal_app_iprop", "Ist dies eine interne Anwendung?"},

      // OC4J Properties label
            {"server_type_iprop", "Servertyp"},

            // Session failed error
             {"session_failed", "Ausf\u00fchrung der Session {0} nicht erfolgreich"},
             {"records_rejected", "{0} Datens\u00e4tze in Fehlertabelle zur\u00fcckgewiesen"},
             {"no_records", "Keine Datens\u00e4tze zur Zieltabelle hinzugef\u00fcgt"},

           // oc4j alert for MT
             {"agent_down", "ODI Java EE-Agent {0} ist heruntergefahren"},

              // Master Repository alert , paramter in message will be filled
                 {"mrep_down", "Master-Repository {0} ist heruntergefahren"},
          // Work Repository alert , paramter in message will be filled
                 {"wrep_down", "Arbeits-Repository {0} ist heruntergefahren"},

            {"Response_Status_down", "ODI Java EE-Agent ist heruntergefahren"},
            {"Response_Status_down_clear", "GEL\u00d6ST - ODI Java EE-Agent {0} ist hochgefahren"},

             //ODI PP Alert Message For TGT
             {"ODI_TGT_Response_Status_down", "ODI Java EE-Agent {0} ist heruntergefahren"},
             {"ODI_NON_TGT_running_session", "Ausgef\u00fchrte Session {0}"},
             {"running_session_clear", "GEL\u00d6ST - Anzahl ausgef\u00fchrter Sessions"},
             {"agent_name", "Agent-Name"},


             {"CREDS_ODIJ2EEAGENTCREDS_MON", "Zugangsdaten f\u00fcr ODI Java EE-Agent"},
             {"SESS_ALERT_APPLICATION_NAME", "Anwendungsname"},
             {"SESS_ALERT_EVENT_SEVERITY", "Ereignisdringlichkeit"},
             {"SESS_ALERT_EVENT_TYPE", "Ereignistyp"},
             {"SESS_ALERT_LAST_UPDATED", "Zuletzt aktualisiert (Zeit)"},
             {"SESS_ALERT_MESSAGE", "Die Ereignismeldung"},
             {"SESS_CONTEXT", "Kontext"},
             {"SESS_MESSAGE", "Fehlermeldung"},
             {"SESS_WORK", "Arbeits-Repository-Name"},

             {"error_sessions","Sessions mit Fehlern seit dem Hochfahren"},
   {"running_sessions","Ausgef\u00fchrte Sessions seit dem Hochfahren"},
   {"done_sessions","Erfolgreich abgeschlossene Sessions seit dem Hochfahren"},
   {"warning_sessions","Sessions mit Warnungen seit dem Hochfahren"},
   {"updatedOn","Enddatum (Zeit)"},
   {"sessionStarted","Startdatum (Zeit)"},
   {"agentName","Agent-Name"},
   {"transform","Transformieren"},
   {"loadPlanName","Name des Ladeplans"},
   {"context","Kontextname"},
   {"startedOn","Startdatum (Zeit)"},
   {"wrep_name","Arbeits-Repository-Name"},
   {"sess_hier_name","Sessionhierarchie-XML"},
   {"lpe_hier_name","Ladeplanausf\u00fchrungshierarchie-XML"},
   {"srch_xml_name","Such-XML"},
   {"errorSessions","Sessions mit Fehlerstatus"},
   {"errorLoadPlanExecutions","Ladeplanausf\u00fchrungen mit Fehlerstatus"},
   {"odiconsoleConfig","ODI-Konsolen-Konfigurationsinformationen"},
   {"ContextRoot","Context Root"},
   {"Essenabled","ESS aktiviert"},
   {"Host","Host"},
   {"Port","Port"},
   {"Protocol","Protokoll"},
   {"mrep_status","Status"},
   {"nls_agent_statistics","Agent-Statistiken"},
   {"sessionlpe","Ausf\u00fchrungsdetails zu Sessionladeplan"},

   //Audit Rule

   {"SYS_OCCURRENCE_COUNT","Anzahl Vorkommen"},
           {"sys_occ_count_short","Anzahl Vorkommen"},
           {"SYS_FIRST_OCC_TIME","Zeitpunkt des ersten Vorkommens"},
           {"sys_first_occ_time_short","Zeitpunkt des ersten Vorkommens"},
           {"SYS_LAST_OCC_TIME","Zeitpunkt des letzten Vorkommens"},
           {"sys_last_occ_time_short","Zeitpunkt des letzten Vorkommens"},
           {"lpe_session_status_error","Fehler bei LPE-Sessionstatus bei {0}"},
           {"executiontime_error", "Ausf\u00fchrungsdauer \u00fcberschritten bei {0}"},


           {"error_records_count_error","Anzahl fehlerhafter Datens\u00e4tze \u00fcberschritten bei {0}"},
           {"purgeWorkRepository","Arbeits-Repositorys bereinigen"},
           {"PURGE_MESSAGE","Status des Bereinigungsvorgangs"},


       // System Thresold Violation Alert for session


              {"sessions_running_count", "Anzahl der Sessions mit Status \"Gestartet\" betr\u00e4gt {0} und \u00fcberschreitet den kritischen Schwellenwert {1}"},
               {"sessions_waiting_count", "Anzahl der Sessions mit Status \"Warten\" betr\u00e4gt {0} und \u00fcberschreitet den kritischen Schwellenwert {1}"},
               {"sessions_queued_count", "Anzahl der Sessions mit Status \"In Queue gestellt\" betr\u00e4gt {0} und \u00fcberschreitet den kritischen Schwellenwert {1}"},
               {"running_sessions_alert", "Anzahl gestartete Sessions"},



              // FlexField

               {"flexFieldForSession","Flexfelder f\u00fcr Session"},
               {"FLEX_FIELD_NAME","Flexfeldname"},
               {"FLEX_FIELD_CODE","Flexfeldcode"},
               {"FLEX_FIELD_DEFAULT_VALUE","Flexfeld-Standardwert"},
               {"FLEX_FIELD_VALUE","Flexfeldwert"},
               {"FLEX_FIELD_TYPE","Flexfeldtyp"},
               {"flexFieldForLPE","Flexfelder f\u00fcr Ladeplanausf\u00fchrung"},

        //JAXRSApp

               {"JAXRSAPP_CONFIG","JAX-RS"},
         {"JAXRSAPP_CONFIG_APPLICATIONENABLED","Anwendung aktiviert"},
         {"JAXRSAPP_CONFIG_WADLGENERATIONENABLED","WADL-Generierung aktiviert"},
         {"JAXRSAPP_CONFIG_RESOURCEPATTERN","Ressourcenmuster"},
         {"JAXRSAPP_CONFIG_WADLURL","WADL URL"}

  };

  /**
   * ListResourceBundle calls this lazily, on the first key lookup or key enumeration, and caches
   * the resulting map. Later getString or getObject calls are served from that map without calling
   * this method again.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. The base class only reads it to
    // fill its own lookup map.
    return contents;
  }
}
