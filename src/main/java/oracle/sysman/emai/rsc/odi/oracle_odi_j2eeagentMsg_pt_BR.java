/*
 * Supplies Brazilian Portuguese display text for an ODI Java EE agent monitoring target, covering
 * metric and column labels, credential and property names, topology headers and alert messages, as
 * a Java resource bundle. The only data is one static table of key/value pairs. The
 * ListResourceBundle machinery asks getContents for that table and answers lookups by key from it.
 * Alert texts carry numbered placeholders that the caller fills in when it formats the message.
 * Keys must match those in the sibling bundles for other locales so that the same lookup works
 * under every language.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix on the class name is what lets ResourceBundle.getBundle choose this class when
 * the base name is oracle.sysman.emai.rsc.odi.oracle_odi_j2eeagentMsg and the locale is Brazilian
 * Portuguese. ResourceBundle creates the class by reflection, so it must stay public and keep the
 * implicit public no-argument constructor. Renaming the class or moving its package silently
 * removes the translation, and lookups then fall back to the parent bundle chain. If no bundle in
 * that chain has the key, ResourceBundle throws MissingResourceException.
 */
public class oracle_odi_j2eeagentMsg_pt_BR extends ListResourceBundle
{                  
   
   /**
    * Each row must be a two-element array holding a String key and then its value.
    * ListResourceBundle throws ClassCastException for a non-String key and NullPointerException
    * for a null key or value. Keys are case-sensitive, so "host" and "Host", or "port" and "Port",
    * are separate entries. If a key appears twice, the later row replaces the earlier one when the
    * table is loaded into the bundle's map. Values with {0} or {1} are MessageFormat patterns. For
    * example, "sessions_running_count" formatted with 12 and 10 gives "O número de sessões em
    * estado de Execução é 12. Ele excede o limite crítico de 10". The last row has no trailing
    * comma, so a row added after it needs one.
    */
   static final Object[][] contents = {
        /*
         * New Target Metadata Strings (Start)
         */
        /* Target */
        {"j2eeagent_target_name",            "Agente Java EE ODI"},
       
        /* GoldenGate Host Port Metric Columns */
        {"GG_HOST_PORT_DESCRIPTION",     "Detalhes da porta do host do Golden Gate"},
        
        /* GoldenGate Host Port Metric Column Units */
        {"JAGENT_HOST_UNIT",	 "ND"},
        {"JAGENT_PORT_UNIT",	 "ND"},
        {"JAGENT_MANAGER_PORT_UNIT",	 "ND"},
        
        /* GoldenGate Host Port Metric Column Description */
        {"JAGENT_HOST_DESCRIPTION",     "Descrição do host do agente do Golden Gate"},
        {"JAGENT_PORT_DESCRIPTION",     "Descrição da porta do agente do Golden Gate"},
        {"JAGENT_MANAGER_PORT_DESCRIPTION",     "Descrição da porta do gerenciador do agente do Golden Gate"},
        
        /* HTTP Response and Status Metric Columns */
        {"j2ee_app_response",	 "Resposta"},
        {"j2ee_app_status",	 "Status Ativo/Inativo"},
        {"j2ee_app_response_int",	 "Resposta Interna"},
        
        /* Metadata Labels for all ODI Agents */

        { "odi_workRepoName_Label", "Work-Repo-Name" },
        { "odi_baseURL_Label", "URL Base" },
        { "odi_UserName_Label", "Nome do Usuário do ODI" },
        { "odi_Password_Label", "Senha do ODI" },
        { "odi_metricSource_Label", "Origem da Métrica do ODI" },
        
        /* LPE Status */
        {"LPED_EXECUTION_DETAIL",     "Resumo das Execuções do Plano de Carga"},
        {"LPED_NAME",		 "Nome da Execução do Plano de Carga"},
        {"LPED_EXECID",		 "Id de Execução"},
        {"LPED_ATTEMPTNO",	 "Número da Tentativa da Execução do Plano de Carga"},
        {"LPED_CONTEXT",		 "Contexto"},
        {"LPED_MESSAGE",		 "Mensagem de Erro"},
        {"LPED_DETAIL_LINK",		 "Link para a Execução do Plano de Carga"},
        {"LPED_STARTED",		 "Horário inicial da Execução do Plano de Carga (horário)"},
        {"LPED_UPDATED",		 "Atualizar horário da Execução do Plano de Carga (horário)"},
        {"LPED_STATUS",	 "Status da Execução do Plano de Carga"},
        {"LPED_WORK",		 "Nome do Repositório de Trabalho"},
        {"LPED_SESSIONS",		 "Sessões criadas por esta Execução do Plano de Carga "},
      
      
        /* ODI Agent Statistics Metric */
        {"nls_odi_agent_statistics",		"Estatísticas do Agente ODI"},
        {"nls_odi_agent_startedOn",			"Iniciado às (horário)"},
        {"nls_odi_agent_lastStoppedOn",		"Interrompido pela Última Vez às (horário)"},
        {"nls_odi_agent_numRequestProcessed",		"Número de solicitações processadas"},
        {"nls_odi_agent_rateRequestProcessed",		"Número de solicitações processadas por minuto"},
        {"nls_odi_agent_RequestProcessTime",		"Tempo médio de processamento de solicitações (ms)"},
        {"nls_odi_agent_avgMasterRepoResponseTime",	"Tempo médio para comunicação com o Repositório Mestre (ms)"},
        {"nls_odi_agent_maxSessions",			"Número máximo de sessões permitidas"},
        {"nls_odi_agent_maxThread",			"Número máximo de threads permitidos"},
        {"nls_odi_agent_activeSessions",		"Contagem de sessões ativas"},
        {"nls_odi_agent_activeThreads",			"Contagem de threads ativos"},
        {"nls_odi_agent_execFailures",			"Contagem de execuções de job com falha"},
        {"nls_odi_agent_execSuccess",			"Contagem de execuções de job bem-sucedidas"},
        {"nls_odi_agent_execQueued",			"Contagem de jobs enfileirados"},
        {"nls_odi_agent_execScheduled",			"Contagem de jobs agendados"},
        {"nls_odi_agent_CompletedSessions",		"Contagem de sessões executadas"},
        {"nls_odi_agent_avgPreExecTime",		"Tempo médio de preparação da sessão (ms)"},
        {"nls_odi_agent_avgExecTime",			"Tempo médio de execução da sessão (ms)"},
        {"nls_odi_agent_avgPostExecTime",		"Tempo médio de execução da sessão de publicação (ms)"},
        {"nls_odi_agent_ServerName",			"Nome do Servidor de Agentes"},
        {"nls_odi_agent_agentName",				"Nome do Agente"},
        {"nls_odi_agent_agentState",	 	"Estado do Agente"},
        {"nls_odi_agent_masterRepoExtId",	 	"ID Externo do Repositório Mestre do Agente"},

        /* ODI Multi Option Metric */
        {"workReps",		 	 "Repositórios de Trabalho para a jndi mestre fornecida"},
        {"name", 		 "Nome do Repositório de Trabalho"},
        {"status", 		 "Status"},
        {"responseTime",     		"Tempo de resposta (ms)"},
        {"jndiName",			 "Nome da JNDI"},
        {"logSize",			 "Tamanho do Log"},
        {"workRepoId",     		"ID do Repositório de Trabalho"},
		{"agents",     		"Agentes para a jndi mestre fornecida"},
		{"dataServers",     		"Informações dos Servidores de Dados para a jndi mestre fornecida"},
        {"dataServerName",     		"Nome do Servidor de Dados"},
        {"dataServerTechnology",     		"Tecnologia do Servidor de Dados"},
        {"jdbcUrl",     		 "JDBC URL"},
        {"purgeUrl",     		 "Expurgar URL"},
		{"jndiNames",     		"Nomes da JNDI Mestre "},

        /* ODI Agent Response and Status Metric */
        {"jndi_name",     		"Nome da JNDI Mestre"},
        {"masterReps",     		"Repositórios Mestres"},
        {"mrep_name",     		"Nome do Repositório Mestre"},
        {"mrep_version",     		"Versão"},
        {"workRepositoryDetails",     "Detalhes do Repositório de Trabalho"},
        {"masterRepositoryDetails",     "Detalhes do Repositório Mestre para a jndi mestre fornecida"},
        {"mrep_repositoryName",     "Nome do Repositório"},
        {"mrep_repositoryStatus",     "Status do Repositório"},
        {"mrep_repositoryVersion",     "Versão do Repositório"},

        /* Alert Notification Metric */
        {"ALERT_NOTIFICATION",     	        "Notificações de Alerta para a jndi mestre e o agente fornecidos"},
        {"ALERT_APPLICATION_NAME", 		"Nome do Aplicativo"},
        {"ALERT_EVENT_SEVERITY",    		"Severidade de Evento"},
        {"ALERT_EVENT_TYPE", 			"Tipo de Evento"},
        {"ALERT_LAST_UPDATE",     		"Última Atualização (horário)"},
        {"ALERT_MESSAGE",     		"A mensagem de evento"},
        
        /* Session Alert Notification Metric */
        {"SESS_ALERT_NOTIFICATION",     	"Notificações de Alerta"},
        {"SESS_NOTIFICATIONS",     	        "Resumo de Notificações de Sessões"},
        {"SESS_DETAIL_LINK",     		"Link para Sessão"},
        {"SESS_NAME",     	                "Nome da Sessão/LPE"},
        {"SESS_ORIGIN",     	        "Nome da entidade com base na qual a Sessão é criada "},
        {"SESS_ORIGIN_LINK", 			"Link para a entidade com base na qual a Sessão é criada "},
        {"SESS_STARTED",			 "Horário inicial da Sessão (horário)"},
        {"SESS_UPDATED",			 "Horário da última atualização da Sessão (horário)"},
        {"SESS_STATUS",	 "Status da Sessão"},

        /* Metric Common Parts */
        {"ROW_ID",     		"ID Exclusivo"},

        /* GoldenGate Host Port Metric Columns */
        {"GG_HOST_PORT_DETAILS",     "Detalhes da porta do host do Golden Gate"},
        {"JAGENT_HOST",     "Valor do host JAgent"},
        {"JAGENT_PORT",     "Porta JAgent"},
        {"JAGENT_MANAGER_PORT",     "Valor da porta do gerenciador JAgent"},

        /* Session Count Metric Columns */
        {"errorcount","Contagem de Erros da sessão"},
        {"recordcount","Contagem de Registros da sessão"},

        /* Load Balance Agents Metric Columns */
        {"LB_AGENTS",     "Agentes de Balanceamento de Carga"},
        {"LBAGENT_NAME",   "Nome do Agente com carga balanceada"},
        {"LBAGENT_STATUS",	 "Disponibilidade do Agente"},
        {"LBAGENT_NO_OF_ERROR_SESS",	 "Sessões com erro desde a inicialização"},
        {"LBAGENT_RUNNIG_SESS",	 "Sessões em Execução desde a inicialização"},
        {"LBAGENT_DONE_SESS",	 "Sessões concluídas com sucesso desde a inicialização "},
        {"LBAGENT_WARN_SESS",	 "Sessões com advertência desde a inicialização"},

        /* HTML Topology Strings */
        {"agentInformation", 		 "Informações gerais do Agente"},
        {"host", 		 "Nome do Host"},
        {"port", 		 "Número da Porta"},
        {"version", 		 "Versão do Agente"},
        {"maximumSessions",		 "Máximo de Sessões que podem ser executadas por este agente "},
        {"agentLink",		 "Link para o Agente"},
        {"agentId",		 "ID do Agente"},
        {"oc4j_ResourceUsage", "Uso de Recursos"},
        {"oc4j_resource_cpu_component", "Uso da CPU (%)"},
        {"oc4j_resource_cpu_other", "Outro Uso da CPU (%)"},
        {"oc4j_resource_cpu_idle", "Tempo de Inatividade da CPU (%)"},
        {"oc4j_resource_memory_component", "Uso da Memória (MB)"},
        {"oc4j_resource_memoryPercentage_component", "Uso da Memória (%)"},
        {"oc4j_resource_memory_other", 	 "Uso de Outra Memória (MB)"},
        {"oc4j_resource_memory_free",	 "Memória Livre (MB)"},
        {"sessionHierarchy", "Hierarquia da Sessão"},
        {"lpeHierarchy", "Hierarquia de LPE"},
        {"configuredAgents",	 "Agentes Configurados"},
        {"session_count",	 "Contagem Máx. de Sessões"},
        {"agent_detail_link",	 "Link de detalhes do Agente"},
        {"agent_host_port",	 "Porta do host do agente"},
        {"waiting_sessions",	 "Número de sessões em espera"},
        {"queued_sessions",	 "Número de sessões enfileiradas"},
        {"done_lpe",	 "Número de LPEs concluídas"},
        {"error_lpe",	 "Número de LPEs com erro"},
        {"running_lpe",	 "Número de LPEs em execução"},
        {"warning_lpe",	 "Número de LPEs com advertência"},
        {"waiting_lpe",	 "Número de LPEs em espera"},

        {"childAgents",	 "Agentes Filhos"},
        {"loadPlanExecutionInfo",	 "Informações das execuções do plano de carga "},
        {"lpname",	 "Nome do Plano de Carga"},
        {"ename",	 "Nome de Execução do Plano de Carga"},
        {"id",		 "Id da sessão"},
        {"startDate",	 "Data de Início (horário)"},
        {"endDate",	 "Data de Término (horário)"},
        {"duration",	 "Duração (ms)"},
        {"extact",	 "Número de Registros Extraídos"},
        {"loadTransform",	 "Transformação de Carga"},
        {"errorRecordsCount",	 "Contagem de registros de erro"},

        {"sessionExecutionInfo",	 "Informações das execuções da sessão"},
        {"snrname",	 "Nome do Cenário"},
        {"sname",	 "Nome de Execução do Cenário"},

        /* Agent Metric Columns */

        /**
         * The key will be in metric name "_" column name format.Translated value will be shown
         * in our topology as column header in the view.
         *
         */
        {"agent_metric__request_name",	 "Métricas do Processo de Solicitação do Agente"},
        {"average",	 "Tempo médio de processamento de solicitações (ms)"},
        {"completed",	 "Solicitações processadas desde a inicialização"},
        {"active",	 "Solicitações ativas"},
        {"violatingLPEInfo",	 "Informações das execuções do plano de carga com violação "},
        {"executionTime",	 "Tempo de execução (ms)"},
        {"errorStatus",	 "Status do Erro"},
        {"originType",	 "Tipo de Origem"},
        {"odiUser",	 "Nome do Usuário"},
        {"message",	 "Mensagem"},
        {"attemptNumber",	 "Número da Tentativa"},

        {"violatingSessionInfo",	 "Informações da Sessão violadora"},
        {"sessionSteps",	 "Detalhes das Etapas da Sessão"},
        {"step_id",	 "Id da Etapa da Sessão"},
        {"step_message",	 "Mensagem da Etapa da Sessão"},
        {"step_returncode",	 "Código de Retorno da Etapa da Sessão"},

        {"sessionStepTask",	 "Detalhes das Tarefas da Etapa da Sessão"},
        {"task_id",	 "ID das Tarefas da Etapa da Sessão"},
        {"task_message",	 "Mensagem das Tarefas da Etapa da Sessão"},
        {"task_returncode",	 "Código de Retorno das Tarefas da Etapa da Sessão"},

        {"searchSession",	 "Pesquisa das Execuções da Sessão"},
        {"origin",	 "Origem"},
        {"sessionDetailLink",	 "Link de Detalhes da Sessão"},
        {"keyWords",	 "Palavras-chave"},
        {"beginDate",	 "Data de Início (horário)"},
        {"totalChildSessionCount",	 "Contagem Total de sessões Filhas"},
        {"totalChildSuccessCount",	 "Contagem Total Bem-sucedida de Sessões Filhas"},
        {"totalChildFailCount",	 "Contagem Total com Falha de Sessões Filhas"},
        {"essJobId",	 "ID do Job ESS"},
        {"load",	 "Carregar"},
        {"errorDetaiUrl",	 "URL de Detalhes do Erro"},
        {"originUrl",		 "URL de Origem"},
	{"workRepoName", 		 "Nome do Repositório de Trabalho"},
        {"initSearchPage",	 "Inicializando Página de Pesquisa"},
        {"searchLPE",	 "Pesquisa das Execuções do plano de carga"},
        {"loadPlanExecutionDetailLink",	 "Link de Detalhes da Execução do Plano de Carga"},

        {"returnCode",		 "Código de Retorno"},
        {"lpeRunId",	 "ID de Execução do Plano de Carga"},
        {"loadPlanUrl",	 "Link de Detalhes do Plano de Carga"},
        
        {"initExecutionSearchPanel",	 "Informações das Execuções"},

        /* Credentials */
        {"CREDS_ODIJ2EEAGENTCREDS", "Credenciais do Agente Java EE ODI"},
        {"CREDS_WEBLOGIC_USERNAME", "Nome do Usuário"},
        {"CREDS_WEBLOGIC_PASSWORD", "Senha"},
        {"CREDS_MON_USER", "Monitorando o Nome do Usuário"},
        {"CREDS_MON_PASSWORD", "Senha para Monitoramento"},

        /* Instance Properties */
        {"version_iprop",     "Versão do Agente Java EE ODI"},
        {"version_cat_iprop",     "Categoria da Versão"},
        {"odi_oracle_home_prop",     "Oracle Home"},
        {"j2ee_monMode_iprop", "Modo de Monitoramento"},
        {"object_name_prop",     "Nome do Objeto"},
        {"serverNames",     "Nomes do Servidor"},
        {"canonical_path_prop",     "Caminho Canônico"},
        {"oracle_instance_prop",     "Instância Oracle"},
        {"partitionName_iprop",     "A partição do domínio que está hospedando esse aplicativo"},

        /* Metadata Labels */
        {"jvm_UserName_Label", "Nome do Usuário"},
        {"jvm_Password_Label", "Senha de Usuário do Administrador JVM"},
        {"jvm_Protocol_Label", "Protocolo de Comunicação"},
        {"jvm_Service_Label", "Nome do Serviço"},
        {"jvm_metricSource", "Origem da Métrica"},
        {"jvm_lookupClass", "Personalize a Classe do provedor de visualização"},

        /* ODI Web Application Target */
        {"JndiName_LABEL",      "Nome da Jndi"},
        {"ODIAgentName_LABEL",     "Nome do Agente ODI"},
        {"masterRepoId_LABEL",     "ID do Repositório Mestre"},

        /* Web Application Target */
        {"AppName_LABEL",      "Nome Aplicativo"},
        {"AppType_LABEL",     "Tipo de Aplicativo"},
        {"j2ee_app_version_iprop",     "Versão da Implantação de Aplicativo"},
        {"j2ee_internal_app_iprop",     "É um aplicativo interno?"},
        {"server_type_iprop",     "Tipo de Servidor"},
        
        /* Alerts */

        /* Alerts for Session Failure
           0-The name of the session
         */
        {"session_failed",        "Falha na execução da sessão {0}"},
        /* Alerts for Rejected Records
           0-The number of rejected records
         */
        {"records_rejected",      "{0} registros rejeitados na tabela de erros"},
        /* Alerts for No Records Added to Target Table
           
         */
        {"no_records",            "Nenhum registro adicionado à tabela de alvos"},
        /* Alerts for Odi Agent Being Down
           0-The name of the Odi Agent
         */
        {"agent_down",            "O Agente Java EE ODI {0} está inativo" },
        /* Alerts for Master Repository Being Down
           0-The name of the Master Repository
         */
        {"mrep_down",            "O Repositório Mestre {0} está inativo" },
        /* Alerts for Work Repository Being Down
           0-The name of the Work Repository
         */
        {"wrep_down",            "O Repositório de Trabalho {0} está inativo" },
        /* Alerts for Service Status Down
         */
        {"Response_Status_down",          "O Agente Java EE ODI está inativo" }, 
        /* Alerts for Clearing Service Status Down
         * 0- Target name
         */
        {"Response_Status_down_clear",          "CLEARED - O Agente Java EE ODI {0} está ativo" },
        /* Alerts for Service Status Down
         * 0- Target name
         */
        {"ODI_TGT_Response_Status_down",         "O Agente Java EE ODI {0} está inativo" }, 
        /* Alerts for Non Target Session
         * 0- Session name
         */
        {"ODI_NON_TGT_running_session",          "Sessão {0} em execução" }, 
        /* Alerts for Clearing Running Session Count
         */
        {"running_session_clear",          "CLEARED - Contagem de sessões em execução" }, 
        /* Agent Config Strings */
        {"agent_name",          "Nome do Agente"}, 
        /* Credentials Monitor */
        {"CREDS_ODIJ2EEAGENTCREDS_MON",  "Credenciais do Agente Java EE ODI"},
        
        {"SESS_ALERT_APPLICATION_NAME", "Nome do Aplicativo"},
        {"SESS_ALERT_EVENT_SEVERITY", "Severidade de Evento"},
        {"SESS_ALERT_EVENT_TYPE", "Tipo de Evento"},
        {"SESS_ALERT_LAST_UPDATED", "Última Atualização (horário)"},
        {"SESS_ALERT_MESSAGE", "A mensagem de evento"},
        
        {"SESS_CONTEXT","Contexto"},
        {"SESS_MESSAGE","Mensagem de Erro"},
        {"SESS_WORK","Nome do Repositório de Trabalho"},
 
        /* BIP REPORT RELATED STRINGS  */   
        {"error_sessions",    "Sessões com erro desde a inicialização"},
        {"running_sessions",      "Sessões em Execução desde a inicialização"},     
        {"done_sessions",        "Sessões concluídas com sucesso desde a inicialização"},
        {"warning_sessions",       "Sessões com advertência desde a inicialização"},  
        {"updatedOn",       "Data de Término (horário)"},  
        {"sessionStarted",       "Data de Início (horário)"},  

        {"agentName",  "Nome do Agente"}, 
        {"transform",       "Transformar"},  
        {"loadPlanName",       "Nome do Plano de Carga"},  
        {"context",       "Nome do Contexto"}, 
        {"startedOn",       "Data de Início (horário)"}, 

        
        {"wrep_name","Nome do Repositório de Trabalho"},
        {"sess_hier_name","XML da Hierarquia da Sessão"},   
        {"lpe_hier_name","XML da Hierarquia da Execução do Plano de Carga"},
        {"srch_xml_name",   "Pesquisar XML"},
        {"errorSessions",     "Sessões no Estado de Erro"},
        {"errorLoadPlanExecutions",     "Execuções do Plano de Carga no Estado de Erro"},
        {"odiconsoleConfig",     "Informações de Config. da Console ODI"},
        
        {"ContextRoot",     "Raiz de Contexto"},
        {"Essenabled",     "ESS Ativado"},
        {"Host",     "Host"},
        {"Port",     "Porta"},
        {"Protocol",     "Protocolo"},
        {"mrep_status","Status"},

        {"nls_agent_statistics",           "Estatísticas do Agente"},
        
        {"sessionlpe",	 "Detalhes de execução do plano de carga da sessão"},
        
        /*
         * Store Info Related Strings (2)
         */
        {"SYS_OCCURRENCE_COUNT",			"Contagem de ocorrências"},
        {"sys_occ_count_short",			"Contagem de ocorrências"},
        {"SYS_FIRST_OCC_TIME",			"Horário da Primeira Ocorrência"},
        {"sys_first_occ_time_short",	"Horário da Primeira Ocorrência"},
        {"SYS_LAST_OCC_TIME",			"Horário da Última Ocorrência"},
        {"sys_last_occ_time_short",		"Horário da Última Ocorrência"},
        
        /* Alerts */

        /* LPE Status Error
           0-Message Text
         */
        {"lpe_session_status_error",        "Erro de status da Sessão LPE para {0}"},
        /* LPE Execution Time Error
           0-Message Text
         */
        {"executiontime_error",        "Horário de execução excedido para {0}"},
        /* LPE Execution Error Rows Count Error
           0-Message Text
         */
        {"error_records_count_error",        "Contagem de registros com erro excedida para {0}"},
        
        {"purgeWorkRepository", "Expurgar Repositórios de Trabalho"},
        {"PURGE_MESSAGE","Status da expurgação"},
        
        /* Alerts */

        /* Sessions Running Count 
           0-Metric Value,
           1-Threshold Value
         */
        {"sessions_running_count",        "O número de sessões em estado de Execução é {0}. Ele excede o limite crítico de {1}"},
        
        /* Sessions Waiting Count 
           0-Metric Value,
           1-Threshold Value
         */
        {"sessions_waiting_count",        "O número de sessões em estado de Espera é {0}. Ele excede o limite crítico de {1}"},
        
        /* Sessions Queued Count 
           0-Metric Value,
           1-Threshold Value
         */
        {"sessions_queued_count",        "O número de sessões em estado Enfileirado é {0}. Ele excede o limite crítico de {1}"},
        
        /* Session Running Count
         */
        {"running_sessions_alert",          "Número de sessões em execução" }, 
        
        {"flexFieldForSession","Flexfields da Sessão"},
        {"FLEX_FIELD_NAME","Nome do Flex Field"},
        {"FLEX_FIELD_CODE","Código do FlexField"},
        {"FLEX_FIELD_DEFAULT_VALUE","Valor Padrão do Flex Field"},
        {"FLEX_FIELD_VALUE","Valor do Flex Field"},
        {"FLEX_FIELD_TYPE","Tipo do Flex Field"},
        
        {"flexFieldForLPE","Flex Fields da Execução do Plano de Carga"},
        
        /* JAX RS */
        {"JAXRSAPP_CONFIG", "JAX-RS"},
        {"JAXRSAPP_CONFIG_APPLICATIONENABLED", "Aplicativo Ativado"},
        {"JAXRSAPP_CONFIG_WADLGENERATIONENABLED", "Geração de WADL Ativada"},
        {"JAXRSAPP_CONFIG_RESOURCEPATTERN", "Padrão de Recursos"},
        {"JAXRSAPP_CONFIG_WADLURL", "WADL URL"}

        /*
         * New Target Metadata Strings (End)
         */
};
   
   /**
    * ListResourceBundle calls this method when the bundle first needs a key, not on every lookup.
    * At that point it copies the rows into an internal hash map, and all later getString or
    * getObject calls are served from that map. Because of this, edits made to the array after the
    * first lookup do not reach a bundle that is already loaded. ResourceBundle also caches the
    * bundle instance per base name and locale.
    */
   @Override
   public Object[][] getContents()
   {
      // Every call returns the same static array instance. The rows themselves are the literal
      // pairs above, so the key set and the texts are fixed when the class is initialized. Callers
      // get whatever the table holds at the moment of the call. No filtering, sorting or
      // locale-specific processing happens here.
      return contents;
   }
}
