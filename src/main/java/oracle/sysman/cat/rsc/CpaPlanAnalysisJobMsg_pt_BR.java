/*
 * Supplies the Brazilian Portuguese text for the same message keys that the Korean bundle defines,
 * covering the job's step names, progress log lines and parameter labels. ResourceBundle.getBundle
 * picks this class when the requested locale resolves to pt_BR. When no exact match exists, it
 * falls back through pt and then the base bundle. Callers fetch a value by key and fill its {n}
 * placeholders with their own arguments.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * Locale resolution depends on the package and on the class name ending exactly in _pt_BR, so
 * renaming or moving the class stops it being found for that locale.
 */
public class CpaPlanAnalysisJobMsg_pt_BR extends ListResourceBundle {
	
	/**
	 * Each row is a String key and its translated String value, and a key added or renamed here
	 * must change in every locale bundle to stay consistent. Placeholders bind by index. If
	 * applicable_dates is filled with X, it reads "Parâmetro de datas: X aplicável", with the
	 * argument in the middle. consideredRscReqMax expects three arguments, {0}, {1} and {2}. If
	 * formatted with java.text.MessageFormat and given only two, the text {2} stays literally in
	 * the output. A literal apostrophe in any value would be treated as a quote character by
	 * MessageFormat.
	 */
	static final Object[][] contents = {
		{"CpaScenarioAnalysis","Análise do Cenário do Planejador de Consolidação"},
		{"doAnalysis","Análise do Cenário"},
		{"prepareForAnalysis","Preparar para Análise"},
		{"evalDatabaseRules","Avaliar Regras do Banco de Dados"},
		{"evalOneDatabaseRules","Avaliar Regras para o Banco de Dados"},
		{"evalOneDatabasePlanRules","Avaliar Regras para o Banco de Dados no Contexto do Cenário"},
		{"evalPlanRules","Avaliar Regras do Cenário"},
		{"calcSrcResReq","Calcular Requisitos de Recurso para Servidores de Origem"},
		{"calcDestResReq","Calcular Usos do Recurso para Servidores de Destino"},
		{"doScenarioAnalysis","Executar Análise do Cenário"},
		{"AnalysisCompleted","Análise Concluída"},
		{"AnalysisFailed","Tratar Falha de Análise"},
		{"planID","Número de Identificação do Cenário"},
		{"returnValue","Valor de retorno: {0}"},
		{"consideredResource","Recurso considerado {0}: {1}"},
		{"mappedResource","Recurso considerado mapeado {0}: {1}"},
		{"updateRscReq","Atualizar {0} com o total de requisitos de recursos {1}"},
		{"totalRscReq","O total de requisitos do recurso {0} é {1}"},
		{"totalRscUsage","O total de usos do recurso {0} é {1}"},
		{"consideredRscReqCap","Recurso considerado {0}: {1}, capacidade necessária: {2}"},
		{"consideredRscReqMax","Recurso considerado {0}: {1}, capacidade máx. por hora do nível do servidor: {2}"},
		{"forResource","Para recurso {0}"},
		{"upcateCapacity","Atualizar {0} com capacidade encontrada {1}"},
		{"sourceServerProcessed","O servidor de origem {0} foi processado para o índice do servidor de destino {1} nome {2}."},
		{"skipServer","Já processado; ignorar servidor de origem {0}"},
		{"consolidateServer","Consolidar servidor de origem {0}"},
		{"indexFittingTarget","Índice do alvo de ajuste encontrado: {0}"},
		{"fitUpdateTarget","Ajustar e atualizar usos projetados do servidor de destino"},
		{"addSourceInTarget","Adicionar servidor de origem na lista de mapeamento do servidor de destino"},
		{"noFittingFound","Nenhum alvo de ajuste encontrado"},
		{"addNewServer","Adicionar um novo servidor"},
		{"addNewSharedServer","Adicionar um novo servidor compartilhado"},
		{"fitSourceInNewTarget","Ajustar o servidor de origem no novo servidor"},
		{"rscReqExceedLimit","O requisito do recurso excede o limite de hora {0}"},
		{"rscReqWithinLimit","O requisito do recurso está dentro do limite do item {0}"},
		{"cannotConsolidateSource","Não foi possível consolidar o servidor de origem {0}"},
		{"insertRecord","Inserido um registro no {0} de {1}"},
		{"fitInNewServer","Ajustado no novo servidor"},
		{"finishConsolidation","Consolidação dos servidores de origem finalizada"},
		{"updateAnalysisStatus","Atualizar status de análise para: {0}"},
		{"p_item_id","Parâmetro do ID do recurso: {0}"},
		{"p_mapping_item_id","Parâmetro do ID do recurso mapeado: {0}"},
		{"p_plan_id","Parâmetro do ID do cenário: {0}"},
		{"project_id","Parâmetro do ID do projeto: {0}"},
		{"p_job_id","ID do Job: {0}"},
		{"p_job_name","Nome do job: {0}"},
		{"p_job_execution_id","Parâmetro de ID de execução do job: {0}"},
		{"p_job_step_id","Parâmetro de ID da etapa do job: {0}"},
		{"usage_measurement","Parâmetro de medição do uso: {0}"},
		{"applicable_dates","Parâmetro de datas: {0} aplicável"},
		{"aggregation_method","Parâmetro do método de agregação: {0}"},
		{"start_date","Parâmetro de data inicial: {0}"},
		{"end_date","Parâmetro de data final: {0}"},
		{"l_plan_type","Parâmetro do tipo de cenário: {0}"},
		{"l_use_template_flag","Use parâmetro de flag do modelo: {0}"},
		{"l_template_type","Parâmetro do tipo de modelo: {0}"},
		{"l_use_new_server_flag","Usar parâmetro de flag do novo servidor: {0}"},
		{"l_targets","Número de servidores de destino: {0}"},
		{"l_sources","Número de servidores de origem: {0}"},
		{"l_ratio","Índice de consolidação: {0}"},
		{"l_total_points","Total de pontos verificados: {0}"},
		{"l_not_ok_points","Pontos de violação: {0}"},
		{"l_confidence","Confiança de consolidação: {0}"},
		{"l_violation","Violações: {0}"},
		{"l_exception","Exceções: {0}"},
		{"l_manual_mappings","Mapeamentos manuais: {0}"},
        {"l_cat_target_guid","Guid do alvo: {0}"},
        {"l_target_server_name","Nome do servidor de destino: {0}"},
        {"l_use_all_targets_flag","Parâmetro do flag Usar todos os alvos: {0}"},
        {"l_targets_shared","Parâmetro compartilhado dos alvos: {0}"},
        {"l_reason","Motivo da exceção de consolidação: {0}"}
	};

	/**
	 * Hands the table to ListResourceBundle, which reads it on the first key lookup and builds its
	 * own lookup map from the rows. A null key or value in the table makes that step throw
	 * NullPointerException, and a duplicated key keeps its last value.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
