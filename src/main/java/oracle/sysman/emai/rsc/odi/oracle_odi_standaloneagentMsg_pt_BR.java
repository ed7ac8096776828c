/*
 * Supplies the Brazilian Portuguese display texts for an ODI standalone agent target as a Java
 * resource bundle that maps fixed string keys to translated strings. The class keeps one static
 * table of key and text pairs and hands it to the ListResourceBundle machinery through
 * getContents, which builds its lookup map from the table on first use. Callers reach these texts
 * by key through the ResourceBundle API for the pt_BR locale rather than by reading the table
 * directly. The texts cover target and metric names, column headings, credential and property
 * labels, and alert message patterns.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class when the requested locale is pt_BR, because its name
 * is the base name plus the "_pt_BR" suffix. A key that is not in this table is looked up next in
 * the parent bundles for "pt" and then the base name. If no bundle in that chain has the key,
 * getString throws MissingResourceException. The class adds no lookup logic of its own, so all
 * caching and fallback behaviour comes from ListResourceBundle.
 */
public class oracle_odi_standaloneagentMsg_pt_BR
  extends ListResourceBundle
{
  /**
   * Each inner array is one pair: the key first and the translated text second. The nested braces
   * that group rows into blocks only affect layout; the outer array is still one flat list of
   * two-element rows. Keys are case-sensitive, so "host" and "Host", or "port" and "Port", are
   * separate entries. Several keys share the same text, such as "Nome do Usuário", so changing one
   * of them leaves the others untouched. A null key or value makes ListResourceBundle throw
   * NullPointerException when it builds its map. If a key appeared twice, the later pair would
   * replace the earlier one.
   */
  static final Object[][] contents = {
      {
        "agent_target_name", "Agente Standalone do ODI"}, {
        "GG_HOST_PORT_DESCRIPTION", "Detalhes da porta do host do Golden Gate"}, {
        "JAGENT_HOST_UNIT", "ND"}, {
        "JAGENT_PORT_UNIT", "ND"}, {
        "JAGENT_MANAGER_PORT_UNIT", "ND"}, {
        "JAGENT_HOST_DESCRIPTION", "Descrição do host do agente do Golden Gate"}, {
        "JAGENT_PORT_DESCRIPTION", "Descrição da porta do agente do Golden Gate"}, {
        "JAGENT_MANAGER_PORT_DESCRIPTION", "Descrição da porta do gerenciador do agente do Golden Gate"},
      {
        "j2eeagent_target_name", "Agente Standalone do ODI"}, {
        "j2ee_app_response", "Resposta"}, {
        "j2ee_app_status", "Status Ativo/Inativo"}, {
        "j2ee_app_response_int", "Resposta Interna"}, {
        "LPED_EXECUTION_DETAIL", "Resumo das Execuções do Plano de Carga"}, {
        "LPED_NAME", "Nome da Execução do Plano de Carga"}, {
        "LPED_EXECID", "Id de Execução"}, {
        "LPED_ATTEMPTNO", "Número da Tentativa da Execução do Plano de Carga"}, {
        "LPED_CONTEXT", "Contexto"}, {
        "LPED_MESSAGE", "Mensagem de Erro"}, {
        "LPED_DETAIL_LINK", "Link para a Execução do Plano de Carga"},
      {
        "LPED_STARTED", "Horário inicial da Execução do Plano de Carga (horário)"}, {
        "LPED_UPDATED", "Atualizar horário da Execução do Plano de Carga (horário)"}, {
        "LPED_STATUS", "Status da Execução do Plano de Carga"}, {
        "LPED_WORK", "Nome do Repositório de Trabalho"}, {
        "LPED_SESSIONS", "Sessões criadas por esta Execução do Plano de Carga "},
      {
        "nls_odi_agent_statistics", "Estatísticas do Agente ODI"}, {
        "nls_odi_agent_startedOn", "Iniciado às (horário)"}, {
        "nls_odi_agent_lastStoppedOn", "Interrompido pela Última Vez às (horário)"}, {
        "nls_odi_agent_numRequestProcessed", "Número de solicitações processadas"}, {
        "nls_odi_agent_rateRequestProcessed", "Número de solicitações processadas por minuto"}, {
        "nls_odi_agent_RequestProcessTime", "Tempo médio de processamento de solicitações (ms)"}, {
        "nls_odi_agent_avgMasterRepoResponseTime",
        "Tempo médio para comunicação com o Repositório Mestre (ms)"},
      {
        "nls_odi_agent_maxSessions", "Número máximo de sessões permitidas"}, {
        "nls_odi_agent_maxThread", "Número máximo de threads permitidos"}, {
        "nls_odi_agent_activeSessions", "Contagem de sessões ativas"}, {
        "nls_odi_agent_activeThreads", "Contagem de threads ativos"}, {
        "nls_odi_agent_execFailures", "Contagem de execuções de job com falha"}, {
        "nls_odi_agent_execSuccess", "Contagem de execuções de job bem-sucedidas"}, {
        "nls_odi_agent_execQueued", "Contagem de jobs enfileirados"}, {
        "nls_odi_agent_execScheduled", "Contagem de jobs agendados"}, {
        "nls_odi_agent_CompletedSessions", "Contagem de sessões executadas"}, {
        "nls_odi_agent_avgPreExecTime", "Tempo médio de preparação da sessão (ms)"}, {
        "nls_odi_agent_avgExecTime", "Tempo médio de execução da sessão (ms)"}, {
        "nls_odi_agent_avgPostExecTime", "Tempo médio de execução da sessão de publicação (ms)"},
      {
        "nls_odi_agent_ServerName", "Nome do Servidor de Agentes"}, {
        "nls_odi_agent_agentName", "Nome do Agente"}, {
        "nls_odi_agent_agentState", "Estado do Agente"}, {
        "nls_odi_agent_masterRepoExtId", "ID Externo do Repositório Mestre do Agente"},
      {
        "workReps", "Repositórios de Trabalho para a jndi mestre fornecida"}, {
        "name", "Nome do Repositório de Trabalho"}, {
        "status", "Status"}, {
        "responseTime", "Tempo de resposta (ms)"}, {
        "jndiName", "Nome da JNDI"}, {
        "logSize", "Tamanho do Log"}, {
        "workRepoId", "ID do Repositório de Trabalho"},
      {
        "agents", "Agentes para a jndi mestre fornecida"}, {
        "dataServers", "Informações dos Servidores de Dados para a jndi mestre fornecida"},
      {
        "dataServerName", "Nome do Servidor de Dados"}, {
        "dataServerTechnology", "Tecnologia do Servidor de Dados"}, {
        "jdbcUrl", "JDBC URL"}, {
        "jndiNames", "Nomes da JNDI Mestre "}, {
        "jndi_name", "Nome da JNDI Mestre"}, {
        "masterReps", "Repositórios Mestres"}, {
        "mrep_name", "Nome do Repositório Mestre"}, {
        "mrep_version", "Versão"}, {
        "workRepositoryDetails", "Detalhes do Repositório de Trabalho"}, {
        "masterRepositoryDetails", "Detalhes do Repositório Mestre para a jndi mestre fornecida"},
      {
        "mrep_repositoryName", "Nome do Repositório"}, {
        "mrep_repositoryStatus", "Status do Repositório"}, {
        "mrep_repositoryVersion", "Versão do Repositório"},
      {
        "ALERT_NOTIFICATION", "Notificações de Alerta para a jndi mestre e o agente fornecidos"},
      {
        "ALERT_APPLICATION_NAME", "Nome do Aplicativo"}, {
        "ALERT_EVENT_SEVERITY", "Severidade de Evento"}, {
        "ALERT_EVENT_TYPE", "Tipo de Evento"}, {
        "ALERT_LAST_UPDATE", "Última Atualização (horário)"}, {
        "ALERT_MESSAGE", "A mensagem de evento"}, {
        "SESS_ALERT_NOTIFICATION", "Notificações de Alerta"}, {
        "SESS_NOTIFICATIONS", "Resumo de Notificações de Sessões"}, {
        "SESS_DETAIL_LINK", "Link para Sessão"}, {
        "SESS_NAME", "Nome da Sessão/LPE"}, {
        "SESS_ORIGIN", "Nome da entidade com base na qual a Sessão é criada "}, {
        "SESS_ORIGIN_LINK", "Link para a entidade com base na qual a Sessão é criada "},
      {
        "SESS_STARTED", "Horário inicial da Sessão (horário)"}, {
        "SESS_UPDATED", "Horário da última atualização da Sessão (horário)"}, {
        "SESS_STATUS", "Status da Sessão"},
      {
        "ROW_ID", "ID Exclusivo"},
      {
        "GG_HOST_PORT_DETAILS", "Detalhes da porta do host do Golden Gate"}, {
        "JAGENT_HOST", "Valor do host JAgent"}, {
        "JAGENT_PORT", "Porta JAgent"}, {
        "JAGENT_MANAGER_PORT", "Valor da porta do gerenciador JAgent"},
      {
        "errorcount", "Contagem de Erros da sessão"}, {
        "recordcount", "Contagem de Registros da sessão"},
      {
        "LB_AGENTS", "Agentes de Balanceamento de Carga"}, {
        "LBAGENT_NAME", "Nome do Agente com carga balanceada"}, {
        "LBAGENT_STATUS", "Disponibilidade do Agente"}, {
        "LBAGENT_NO_OF_ERROR_SESS", "Sessões com erro desde a inicialização"}, {
        "LBAGENT_RUNNIG_SESS", "Sessões em Execução desde a inicialização"}, {
        "LBAGENT_DONE_SESS", "Sessões concluídas com sucesso desde a inicialização "}, {
        "LBAGENT_WARN_SESS", "Sessões com advertência desde a inicialização"},
      {
        "agentInformation", "Informações gerais do Agente"}, {
        "host", "Nome do Host"}, {
        "port", "Número da Porta"}, {
        "version", "Versão do Agente"}, {
        "maximumSessions", "Máximo de Sessões que podem ser executadas por este agente "}, {
        "agentLink", "Link para o Agente"}, {
        "agentId", "ID do Agente"},
      {
        "oc4j_ResourceUsage", "Uso de Recursos"}, {
        "oc4j_resource_cpu_component", "Uso da CPU (%)"}, {
        "oc4j_resource_cpu_other", "Outro Uso da CPU (%)"}, {
        "oc4j_resource_cpu_idle", "Tempo de Inatividade da CPU (%)"}, {
        "oc4j_resource_memory_component", "Uso da Memória (MB)"}, {
        "oc4j_resource_memoryPercentage_component", "Uso da Memória (%)"}, {
        "oc4j_resource_memory_other", "Uso de Outra Memória (MB)"}, {
        "oc4j_resource_memory_free", "Memória Livre (MB)"}, {
        "sessionHierarchy", "Hierarquia da Sessão"}, {
        "lpeHierarchy", "Hierarquia de LPE"}, {
        "configuredAgents", "Agentes Configurados"}, {
        "session_count", "Contagem Máx. de Sessões"}, {
        "agent_detail_link", "Link de detalhes do Agente"}, {
        "agent_host_port", "Porta do host do agente"},
      {
        "waiting_sessions", "Número de sessões em espera"}, {
        "queued_sessions", "Número de sessões enfileiradas"}, {
        "done_lpe", "Número de LPEs concluídas"}, {
        "error_lpe", "Número de LPEs com erro"},
      {
        "running_lpe", "Número de LPEs em execução"}, {
        "warning_lpe", "Número de LPEs com advertência"}, {
        "waiting_lpe", "Número de LPEs em espera"},
      {
        "childAgents", "Agentes Filhos"}, {
        "loadPlanExecutionInfo", "Informações das execuções do plano de carga "}, {
        "lpname", "Nome do Plano de Carga"}, {
        "ename", "Nome de Execução do Plano de Carga"}, {
        "id", "Id da sessão"}, {
        "startDate", "Data de Início (horário)"}, {
        "endDate", "Data de Término (horário)"}, {
        "duration", "Duração (ms)"}, {
        "extact", "Número de Registros Extraídos"}, {
        "loadTransform", "Transformação de Carga"}, {
        "errorRecordsCount", "Contagem de registros de erro"},
      {
        "sessionExecutionInfo", "Informações das execuções da sessão"}, {
        "snrname", "Nome do Cenário"}, {
        "sname", "Nome de Execução do Cenário"},
      {
        "agent_metric__request_name", "Métricas do Processo de Solicitação do Agente"}, {
        "average", "Tempo médio de processamento de solicitações (ms)"}, {
        "completed", "Solicitações processadas desde a inicialização"}, {
        "active", "Solicitações ativas"},
      {
        "violatingLPEInfo", "Informações das execuções do plano de carga com violação "}, {
        "executionTime", "Tempo de execução (ms)"}, {
        "errorStatus", "Status do Erro"}, {
        "originType", "Tipo de Origem"}, {
        "odiUser", "Nome do Usuário"}, {
        "message", "Mensagem"}, {
        "attemptNumber", "Número da Tentativa"}, {
        "violatingSessionInfo", "Informações da Sessão violadora"},
      {
        "sessionSteps", "Detalhes das Etapas da Sessão"}, {
        "step_id", "Id da Etapa da Sessão"}, {
        "step_message", "Mensagem da Etapa da Sessão"}, {
        "step_returncode", "Código de Retorno da Etapa da Sessão"},
      {
        "sessionStepTask", "Detalhes das Tarefas da Etapa da Sessão"}, {
        "task_id", "ID das Tarefas da Etapa da Sessão"}, {
        "task_message", "Mensagem das Tarefas da Etapa da Sessão"}, {
        "task_returncode", "Código de Retorno das Tarefas da Etapa da Sessão"},
      {
        "searchSession", "Pesquisa das Execuções da Sessão"}, {
        "origin", "Origem"}, {
        "sessionDetailLink", "Link de Detalhes da Sessão"}, {
        "keyWords", "Palavras-chave"}, {
        "beginDate", "Data de Início (horário)"}, {
        "totalChildSessionCount", "Contagem Total de sessões Filhas"}, {
        "totalChildSuccessCount", "Contagem Total Bem-sucedida de Sessões Filhas"}, {
        "totalChildFailCount", "Contagem Total com Falha de Sessões Filhas"}, {
        "essJobId", "ID do Job ESS"}, {
        "load", "Carregar"}, {
        "errorDetaiUrl", "URL de Detalhes do Erro"}, {
        "originUrl", "URL de Origem"}, {
        "workRepoName", "Nome do Repositório de Trabalho"}, {
        "initSearchPage", "Inicializando Página de Pesquisa"}, {
        "searchLPE", "Pesquisa das Execuções do plano de carga"},
      {
        "loadPlanExecutionDetailLink", "Link de Detalhes da Execução do Plano de Carga"}, {
        "returnCode", "Código de Retorno"}, {
        "lpeRunId", "ID de Execução do Plano de Carga"}, {
        "loadPlanUrl", "Link de Detalhes do Plano de Carga"}, {
        "initExecutionSearchPanel", "Informações das Execuções"},
      {
        "CREDS_WEBLOGIC_USERNAME", "Nome do Usuário"}, {
        "CREDS_WEBLOGIC_PASSWORD", "Senha"}, {
        "CREDS_MON_USER", "Monitorando o Nome do Usuário"}, {
        "CREDS_MON_PASSWORD", "Senha para Monitoramento"},
      {
        "version_iprop", "Versão do Agente Stand-Alone"}, {
        "version_cat_iprop", "Categoria da Versão"}, {
        "odi_oracle_home_prop", "Oracle Home"}, {
        "j2ee_monMode_iprop", "Modo de Monitoramento"}, {
        "object_name_prop", "Nome do Objeto"}, {
        "serverNames", "Nomes do Servidor"}, {
        "canonical_path_prop", "Caminho Canônico"}, {
        "oracle_instance_prop", "Instância Oracle"}, {
        "jvm_UserName_Label", "Nome do Usuário"}, {
        "jvm_Password_Label", "Senha de Usuário do Administrador JVM"}, {
        "jvm_Protocol_Label", "Protocolo de Comunicação"}, {
        "jvm_Service_Label", "Nome do Serviço"}, {
        "odi_workRepoName_Label", "Work-Repo-Name"}, {
        "odi_baseURL_Label", "URL Base"}, {
        "odi_UserName_Label", "Nome do Usuário do ODI"}, {
        "odi_Password_Label", "Senha do ODI"}, {
        "odi_metricSource_Label", "Origem da Métrica do ODI"}, {
        "jvm_metricSource", "Origem da Métrica"}, {
        "jvm_lookupClass", "Personalize a Classe do provedor de visualização"}, {
        "JndiName_LABEL", "Nome da Jndi"}, {
        "ODIAgentName_LABEL", "Nome do Agente ODI"}, {
        "masterRepoId_LABEL", "ID do Repositório Mestre"},
      {
        "AppName_LABEL", "Nome Aplicativo"}, {
        "AppType_LABEL", "Tipo de Aplicativo"}, {
        "j2ee_app_version_iprop", "Versão da Implantação de Aplicativo"}, {
        "j2ee_internal_app_iprop", "É um aplicativo interno?"},
      {
        "server_type_iprop", "Tipo de Servidor"},
      {
        "session_failed", "Falha na execução da sessão {0}"}, {
        "records_rejected", "{0} registros rejeitados na tabela de erros"}, {
        "no_records", "Nenhum registro adicionado à tabela de alvos"}, {
        "agent_down", "O Agente Stand-Alone {0} do ODI está desativado"}, {
        "mrep_down", "O Repositório Mestre {0} está inativo"}, {
        "wrep_down", "O Repositório de Trabalho {0} está inativo"},
      {
        "Response_Status_down", "O Agente Stand-Alone do ODI está desativado"}, {
        "Response_Status_down_clear", "CLEARED - O Agente Stand-Alone do ODI está ativado"}, {
        "ODI_TGT_Response_Status_down", "O Agente Stand-Alone {0} do ODI está desativado"}, {
        "ODI_NON_TGT_running_session", "Sessão {0} em execução"}, {
        "running_session_clear", "CLEARED - Contagem de sessões em execução"},
      {
        "agent_name", "Nome do Agente"}, {
        "SESS_ALERT_APPLICATION_NAME", "Nome do Aplicativo"}, {
        "SESS_ALERT_EVENT_SEVERITY", "Severidade de Evento"}, {
        "SESS_ALERT_EVENT_TYPE", "Tipo de Evento"}, {
        "SESS_ALERT_LAST_UPDATED", "Última Atualização (horário)"}, {
        "SESS_ALERT_MESSAGE", "A mensagem de evento"}, {
        "SESS_CONTEXT", "Contexto"}, {
        "SESS_MESSAGE", "Mensagem de Erro"}, {
        "SESS_WORK", "Nome do Repositório de Trabalho"}, {
        "done_sessions", "Sessões concluídas com sucesso desde a inicialização"}, {
        "error_sessions", "Sessões com erro desde a inicialização"}, {
        "running_sessions", "Sessões em Execução desde a inicialização"}, {
        "warning_sessions", "Sessões com advertência desde a inicialização"}, {
        "sessionStarted", "Data de Início (horário)"}, {
        "agentName", "Nome do Agente"}, {
        "transform", "Transformar"}, {
        "loadPlanName", "Nome do Plano de Carga"}, {
        "context", "Nome do Contexto"}, {
        "startedOn", "Data de Início (horário)"}, {
        "updatedOn", "Data de Término (horário)"}, {
        "CREDS_ODIJ2EEAGENTCREDS_MON", "Credenciais do Agente Stand-Alone do ODI"}, {
        "wrep_name", "Nome do Repositório de Trabalho"},
      {
        "sess_hier_name", "XML da Hierarquia da Sessão"}, {
        "lpe_hier_name", "XML da Hierarquia da Execução do Plano de Carga"}, {
        "srch_xml_name", "Pesquisar XML"},
      {
        "errorSessions", "Sessões no Estado de Erro"}, {
        "errorLoadPlanExecutions", "Execuções do Plano de Carga no Estado de Erro"},
      {
        "odiconsoleConfig", "Informações de Config. da Console ODI"}, {
        "ContextRoot", "Raiz de Contexto"}, {
        "Essenabled", "ESS Ativado"}, {
        "Host", "Host"}, {
        "Port", "Porta"}, {
        "Protocol", "Protocolo"}, {
        "mrep_status", "Status"}, {
        "nls_agent_statistics", "Estatísticas do Agente"}, {
        "sessionlpe", "Detalhes de execução do plano de carga da sessão"},
      {
        "SYS_OCCURRENCE_COUNT", "Contagem de ocorrências"}, {
        "sys_occ_count_short", "Contagem de ocorrências"}, {
        "SYS_FIRST_OCC_TIME", "Horário da Primeira Ocorrência"}, {
        "sys_first_occ_time_short", "Horário da Primeira Ocorrência"}, {
        "SYS_LAST_OCC_TIME", "Horário da Última Ocorrência"}, {
        "sys_last_occ_time_short", "Horário da Última Ocorrência"},
      {
        "lpe_session_status_error", "Erro de status da Sessão LPE para {0}"}, {
        "executiontime_error", "Horário de execução excedido para {0}"}, {
        "error_records_count_error", "Contagem de registros com erro excedida para {0}"},
      {
        "odi_standaloneagent_target_name", "Agente Standalone do ODI"}, {
        "Response", "Resposta"}, {
        "Response_Status", "Resposta - Status"}, {
        "ResourceUsage", "Uso de Recursos"}, {
        "resource_cpu_component", "Uso da CPU (%)"}, {
        "resource_cpu_other", "Outro Uso da CPU (%)"}, {
        "resource_cpu_idle", "Tempo de Inatividade da CPU (%)"}, {
        "resource_memory_component", "Uso da Memória (MB)"}, {
        "resource_memoryPercentage_component", "Uso da Memória (%)"}, {
        "resource_memory_other", "Uso de Outra Memória (MB)"}, {
        "resource_memoryPercentage_other", "Uso de Outra Memória (%)"},
      {
        "resource_memory_free", "Memória Livre (MB)"}, {
        "resource_memoryPercentage_free", "Memória Livre (%)"}, {
        "resource_memory_total", "Memória Total (MB)"}, {
        "resource_upTime", "Horário de Atividade (ms desde o Epoch)"}, {
        "resource_startTime", "Horário de Início (ms desde o Epoch)"}, {
        "purgeUrl", "Expurgar URL"},
      {
        "nls_odi_agent_instparam_masterRepoId", "ID do repositório Mestre"}, {
        "j2ee_app_name_iprop", "Nome da Implantação de Aplicativo"}, {
        "nls_odi_agent_instparam_ODIAgentName", "Nome do Agente Físico"}, {
        "ResourceUsage_cpu_component", "A Utilização da CPU é {0}%"}, {
        "ResourceUsage_memory_component", "A Utilização da Memória é {0} MB"}, {
        "ResourceUsage_memoryPercentage_component", "A Utilização da Memória é {0}%"}, {
        "purgeWorkRepository", "Expurgar Repositórios de Trabalho"}, {
        "PURGE_MESSAGE", "Status da expurgação"},
      {
        "sessions_running_count",
        "O número de sessões em estado de Execução é {0}. Ele excede o limite crítico de {1}"}, {
        "sessions_waiting_count",
        "O número de sessões em estado de Espera é {0}. Ele excede o limite crítico de {1}"}, {
        "sessions_queued_count",
        "O número de sessões em estado Enfileirado é {0}. Ele excede o limite crítico de {1}"}, {
        "running_sessions_alert", "Número de sessões em execução"}, {
        "flexFieldForSession", "Flexfields da Sessão"},
      {
        "FLEX_FIELD_NAME", "Nome do Flex Field"}, {
        "FLEX_FIELD_CODE", "Código do FlexField"}, {
        "FLEX_FIELD_DEFAULT_VALUE", "Valor Padrão do Flex Field"}, {
        "FLEX_FIELD_VALUE", "Valor do Flex Field"}, {
        "FLEX_FIELD_TYPE", "Tipo do Flex Field"},
      {
        "flexFieldForLPE", "Flex Fields da Execução do Plano de Carga"}};

  /**
   * ListResourceBundle calls this method when it first needs a value and copies the returned pairs
   * into its own map, so lookups after that read the map rather than this array. Texts that
   * contain "{0}" or "{1}" are MessageFormat patterns and are returned unfilled. For example, if a
   * caller formats "sessions_running_count" with the arguments 12 and 10, the result reads "O
   * número de sessões em estado de Execução é 12. Ele excede o limite crítico de 10".
   */
  public Object[][] getContents()
  {
    // Returns the shared static table itself, so every instance of this bundle serves the same
    // pairs. Keys kept in the same order and spelling as the other locale bundles let the parent
    // fallback fill in only the entries this table leaves out.
    return contents;
  }
}
