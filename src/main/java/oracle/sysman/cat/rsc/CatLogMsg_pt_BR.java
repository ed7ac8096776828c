/*
 * Supplies the Brazilian Portuguese text templates for the log messages of a data collection,
 * rollup and purge job, keyed by short identifiers and served through the standard ResourceBundle
 * lookup. ResourceBundle.getBundle picks this class by the _pt_BR suffix of its name when that
 * locale is asked for, then reads the table through getContents. Keys come in families sharing a
 * stem: going by the texts, the s variant reports a started step, c a completed step, e an
 * internal error and i a count or state. Every entry except the last opens with the {0} slot,
 * followed by a colon.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * This class provides resource strings for Chargeback log
 */

public class CatLogMsg_pt_BR extends ListResourceBundle
{

  /**
   * Each row is a key/template pair, and the single static table is shared by every instance. A
   * numbered brace marks a positional argument, filled by its index and not by where it sits in
   * the sentence; eInitETL, for instance, puts {2} before {1}, so callers must keep the argument
   * order fixed. Error variants usually take one slot more than their start and completion
   * siblings, placed last. For example, eDataExtractItem with arguments A, B, C, D reads "A : Erro
   * interno ao extrair o item B do tipo de alvo C D". Keys must stay distinct, because a repeated
   * key leaves only one of its texts reachable. A null key or value makes ListResourceBundle throw
   * NullPointerException when it builds its lookup table.
   */
  static final Object[][] contents =

    new Object [][]
    {

     { "sInitETL",
       "{0} : Inicialização do job de coleta de dados do {1} iniciada" },

     { "cInitETL",
       "{0} : Inicialização do job de coleta de dados do {1} concluída" },

     { "eInitETL",
       "{0} : Erro interno ao inicializar o job de coleta de dados {2} do {1}" },

     { "iNoCollWork",
      "{0} : Nenhum trabalho de Coleta de dados existe para esta execução (a Coleta de dados está atualizada)" },

     { "iHadCollWork",
      "{0} : Existia trabalho de coleta de dados para esta execução" },

     { "sPopulateLOVs",
      "{0} : Preenchimento de LOVs iniciado" },

     { "cPopulateLOVs",
      "{0} : Preenchimento de LOVs concluído" },

     { "ePopulateLOVs",
      "{0} : Erro interno ao preencher LOVs {1}" },

     { "sSyncTgtAttrLib",
      "{0} : Iniciada a sincronização de atributos de biblioteca definidos e calculados pelo usuário"},

     { "cSyncTgtAttrLib",
      "{0} : Concluída a sincronização de atributos de biblioteca definidos e calculados pelo usuário"},

     { "eSyncTgtAttrLib",
      "{0} : Erro interno ao sincronizar atributos de biblioteca definidos e calculados pelo usuário {1}" },

     { "sTimeDim",
      "{0} : Carga de dimensão do tempo iniciada" },

     { "cTimeDim",
      "{0} : Carga de dimensão do tempo concluída" },

     { "eTimeDim",
      "{0} : Erro interno ao carregar dimensão do tempo {1}" },

     /*** LOAD EM USER */
     {"sEMUsers",
     "{0}: carga de usuário do EM iniciada" },

     {"cEMUsers",
     "{0}: carga de usuário do EM concluída" },

     {"eEMUsers",
     "{0}: erro interno ao carregar o usuário {1} do EM" },

     { "sTgtDim",
      "{0} : Carga de dimensão do alvo iniciada" },

     { "cTgtDim",
      "{0} : Carga de dimensão do alvo concluída" },

     { "eTgtDim",
      "{0} : Erro interno ao carregar dimensão do alvo {1}" },

     { "sLoadChgItems",
      "{0} : Sincronização de itens de cobrança iniciada" },

     { "cLoadChgItems",
      "{0} : Sincronização de itens de cobrança concluída" },

     { "eLoadChgItems",
      "{0} : Erro interno ao sincronizar itens de cobrança {1}" },

     { "sUpdChgAssocs",
      "{0} : Sincronização de associações de cobrança iniciada" },
     
     { "cUpdChgAssocs",
      "{0} : Sincronização de associações de cobrança concluída" },

     { "eUpdChgAssocs",
      "{0} : Erro interno ao sincronizar associações de cobrança {1}" },

     { "sUpdConsumerAssocs",
      "{0} : Sincronização de associações de consumidores iniciada" },
     
     { "cUpdConsumerAssocs",
      "{0} : Sincronização de associações de consumidores concluída" },

     { "eUpdConsumerAssocs",
      "{0} : Erro interno ao sincronizar associações de consumidores {1}" },

     { "sSyncDeactivatedTgts",
      "{0} : Sincronização (processamento) de alvos desativados iniciada" },

     { "cSyncDeactivatedTgts",
      "{0} : Sincronização (processamento) de alvos desativados concluída" },

     { "eSyncDeactivatedTgts",
      "{0} : Erro interno ao sincronizar (processar) alvos desativados {1}" },

     { "sInitDataRollup",
      "{0} : Inicialização do período de coleta de dados iniciada para os alvos" },

     { "cInitDataRollup",
      "{0} : Inicialização do período de coleta de dados concluída para os alvos" },

     { "eInitDataRollup",
      "{0} : Erro interno ao inicializar período de coleta de dados para os alvos {1}" },

     { "sHourlyDataRollup",
      "{0} : Iniciado o processo de ETL de fatos por hora {1}" },

     { "cHourlyDataRollup",
      "{0} : Concluído o processo de ETL de fatos por hora {1}" },

     { "eHourlyDataRollup",
      "{0} : Erro interno ao executar ETL de fatos por hora {1} {2}" },

     { "iCleanTempStage",
      "{0} : Limpando área temporária de teste de dados para carregar dados extraídos" },

     { "sDataExtract",
      "{0} : Extração de dados iniciada" },

     { "sDataExtractTT",
      "{0} : Extração de dados iniciada para o tipo de alvo {1}" },

     { "sDataExtractIT",
      "{0} : Extração de dados iniciada para os itens do tipo {1}, do tipo de alvo {2}" },

     { "sDataExtractItem",
      "{0} : Extração de dados iniciada para o item {1} do tipo de alvo {2}" },

     { "cDataExtractItem",
      "{0} : Extração de dados concluída para o item {1} do tipo de alvo {2}" },

     { "eDataExtractItem",
      "{0} : Erro interno ao extrair o item {1} do tipo de alvo {2} {3}" },

     { "cDataExtractIT",
      "{0} : Extração de dados concluída para os itens do tipo {1}, do tipo de alvo {2}" },

     { "cDataExtractTT",
      "{0} : Extração de dados concluída para o tipo de alvo {1}" },

     { "cDataExtract",
      "{0} : Extração de dados concluída" },

     { "sDimLup",
      "{0} : Pesquisa dimensional iniciada para o tipo de alvo {1}" },

     { "cDimLup",
      "{0} : Pesquisa dimensional concluída para o tipo de alvo {1}" },

     { "eDimLup",
      "{0} : Erro interno ao executar pesquisa dimensional do tipo de alvo {1} {2}" },

     { "sPostDataLoadOp",
      "{0} : Iniciadas operações pós-carregamento de dados de fatos para o tipo de alvo {1}" },

     { "cPostDataLoadOp",
      "{0} : As operações pós-carregamento de dados de fatos para o tipo de alvo {1} foram concluídas" },

     { "ePostDataLoadOp",
      "{0} : Erro interno ao executar operações de pós-carregamento de dados de fatos para o tipo de alvo {1} {2}" },

     { "sKeyDimPop",
      "{0} : Carga de dimensão de chave iniciada para o tipo de alvo {1}" },

     { "cKeyDimPop",
      "{0} : Carga de dimensão de chave concluída para o tipo de alvo {1}" },

     { "eKeyDimPop",
      "{0} : Erro interno ao executar carga de dimensão de chave para o tipo de alvo {1} {2}" },

     { "sKeyDimLup",
      "{0} : Pesquisa de dimensão de chave iniciada para o tipo de alvo {1}" },

     { "cKeyDimLup",
      "{0} : Pesquisa de dimensão de chave concluída para o tipo de alvo {1}" },

     { "eKeyDimLup",
      "{0} : Erro interno ao executar pesquisa de dimensão de chave para o tipo de alvo {1} {2}" },

     { "sUpdAttr",
      "{0} : Atualização de atributos mais recentes iniciada para o tipo de alvo {1}" },

     { "cUpdAttr",
      "{0} : Atualização de atributos mais recentes concluída para o tipo de alvo {1}" },

     { "eUpdAttr",
      "{0} : Erro interno ao atualizar atributos mais recentes do tipo de alvo {1} {2}" },

     { "sPopConfig",
      "{0} : Replicação (preenchimento) de dados de configuração iniciada para o tipo de alvo {1}" },

     { "cPopConfig",
      "{0} : Replicação (preenchimento) de dados de configuração concluída para o tipo de alvo {1}" },

     { "ePopConfig",
      "{0} : Erro interno ao replicar (preencher) dados de configuração para o tipo de alvo {1} {2}" },

     { "sAggrString",
      "{0} : Agregação de dados brutos de itens de string iniciada para o tipo de alvo {1}" },

     { "cAggrString",
      "{0} : Agregação de dados brutos de itens de string concluída para o tipo de alvo {1}" },

     { "eAggrString",
      "{0} : Erro interno ao agregar dados brutos de itens de string do tipo de alvo {1} {2}" },

     { "sTimeDimLup",
      "{0} : Pesquisa de dimensão de tempo iniciada para o tipo de alvo {1}" },

     { "cTimeDimLup",
      "{0} : Pesquisa de dimensão de tempo concluída para o tipo de alvo {1}" },

     { "eTimeDimLup",
      "{0} : Erro interno ao executar pesquisa de dimensão de tempo para o tipo de alvo {1} {2}" },

     { "sCusrDimLup",
      "{0} : Pesquisa de dimensão de consumidor iniciada para o tipo de alvo {1}" },

     { "cCusrDimLup",
      "{0} : Pesquisa de dimensão de consumidor concluída para o tipo de alvo {1}" },

     { "eCusrDimLup",
      "{0} : Erro interno ao executar pesquisa de dimensão de consumidor para o tipo de alvo {1} {2}" },

     { "sChgDimLup",
      "{0} : Cálculo de cobrança iniciado para o tipo de alvo {1}" },

     { "cChgDimLup",
      "{0} : Cálculo de cobrança concluído para o tipo de alvo {1}" },

     { "eChgDimLup",
      "{0} : Erro interno ao calcular cobrança para o tipo de alvo {1} {2}" },

     { "sIntgOp",
      "{0} : Operações de integridade de dados iniciadas para o tipo de alvo {1}" },

     { "cIntgOp",
      "{0} : Operações de integridade de dados concluídas para o tipo de alvo {1}" },

     { "eIntgOp",
      "{0} : Erro interno ao executar operações de integridade de dados para o tipo de alvo {1} {2}" },

     { "sCleanBaseConf",
      "{0} : Iniciada a limpeza do conjunto de dados de configuração básico do tipo de alvo {1} (que foi usado na replicação da configuração e (ou) na atualização dos atributos mais recentes do alvo)" },

     { "cCleanBaseConf",
      "{0} : Concluída a limpeza do conjunto de dados de configuração básico do tipo de alvo {1} (que foi usado na replicação da configuração e (ou) na atualização dos atributos mais recentes do alvo)" },

     { "eCleanBaseConf",
      "{0} : Erro interno ao limpar o conjunto de dados de configuração básico (que foi usado na replicação da configuração e (ou) na atualização dos atributos mais recentes do alvo) do tipo de alvo {1} {2}" },

     { "sCleanInvalidRecs",
      "{0} : Iniciada a limpeza dos registros de dados inválidos do tipo de alvo {1}" },

     { "cCleanInvalidRecs",
      "{0} : Concluída a limpeza dos registros de dados inválidos do tipo de alvo {1}" },

     { "eCleanInvalidRecs",
      "{0} : Erro interno ao limpar registros de dados inválidos do tipo de alvo {1} {2}" },

     { "sHourlyFactLoad",
      "{0} : Iniciada a carga de dados no fato por hora para o tipo de dados {1}" },

     { "cHourlyFactLoad",
      "{0} : Concluída a carga de dados no fato por hora para o tipo de dados {1}" },

     { "eHourlyFactLoad",
      "{0} : Erro interno ao executar a carga de dados no fato por hora para o tipo de alvo {1} {2}" },

     { "sDailyFactLoad",
      "{0} : Iniciada a carga de dados no fato diário para o tipo de dados {1}" },

     { "cDailyFactLoad",
      "{0} : Concluída a carga de dados no fato por dia para o tipo de dados {1}" },

     { "eDailyFactLoad",
      "{0} : Erro interno ao executar a carga de dados no fato diário para o tipo de alvo {1} {2}" },

     { "sUpdRollupTgtsStatus",
      "{0} : Iniciada a atualização do status de rollup (etl) do alvo atual para o tipo de alvo {1}" },

     { "cUpdRollupTgtsStatus",
      "{0} : Concluída a atualização do status de rollup (etl) do alvo atual para o tipo de alvo {1}" },

     { "eUpdRollupTgtsStatus",
      "{0} : Erro interno ao atualizar o status de rollup (etl) do alvo atual para o tipo de alvo {1} {2}" },

     { "sUpdTgtsRollupTS",
      "{0} : Iniciada a atualização dos timestamps completos de coleta de dados para o tipo de alvo {1}" },

     { "cUpdTgtsRollupTS",
      "{0} : Concluída a atualização dos timestamps completos de coleta de dados para o tipo de alvo {1}" },

     { "eUpdTgtsRollupTS",
      "{0} : Erro interno ao atualizar os timestamps completos de coleta de dados para o tipo de alvo {1} {2}" },

     { "sUpdTgtsCollHist",
      "{0} : Iniciada a atualização do histórico de coleta de dados para o tipo de alvo {1}" },

     { "cUpdTgtsCollHist",
      "{0} : Concluída a atualização do histórico de coleta de dados para o tipo de alvo {1}" },

     { "eUpdTgtsCollHist",
      "{0} : Erro interno ao atualizar o histórico de coleta de dados do tipo de alvo {1} {2}" },

     { "sDailyDataRollup",
      "{0} : Iniciado o processo de rollup de fatos diários {1}" },

     { "cDailyDataRollup",
      "{0} : Concluído o processo de rollup de fatos diários {1}" },

     { "eDailyDataRollup",
      "{0} : Erro interno ao executar rollup de fatos diários {1} {2}" },

     { "sUpdChgPeriodStatus",
      "{0} : Iniciada a atualização do status do período de cobrança" },

     { "cUpdChgPeriodStatus",
      "{0} : Concluída a atualização do status do período de cobrança" },

     { "eUpdChgPeriodStatus",
      "{0} : Erro interno ao executar atualização do status do período de cobrança {1}" },

     { "sDataPurge",
      "{0} : Iniciada a expurgação de dados de fatos {1}" },

     { "cDataPurge",
      "{0} : Concluída a expurgação de dados de fatos {1}" },

     { "eDataPurge",
      "{0} : Erro interno ao executar a expurgação de dados de fatos {1}" },

     { "sUpdPrjCollStatus",
      "{0} : Iniciada a atualização do status de coleta de projetos de consolidação {1}" },

     { "cUpdPrjCollStatus",
      "{0} : Concluída a atualização do status de coleta de projetos de consolidação {1}" },

     { "eUpdPrjCollStatus",
      "{0} : Erro interno ao atualizar o status de coleta de projetos de consolidação {1} {2}" },

     { "sSubmitScenarioAnalysis",
      "{0} : Iniciada a submissão do job de análise para o cenário {1} do projeto {2}" },

     { "cSubmitScenarioAnalysis",
      "{0} : Submetido o job de análise para o cenário {1} do projeto {2}" },

     { "eSubmitScenarioAnalysis",
      "{0} : Erro interno ao submeter o job de análise para o cenário {1} do projeto {2} {3}" },

     { "sInitDatRollupTT",
      "{0} : Iniciada a determinação do intervalo de coleta de dados para o tipo de alvo {1}" },

     { "cInitDatRollupTT",
      "{0} : Concluída a determinação do intervalo de coleta de dados para o tipo de alvo {1}" },

     { "eInitDatRollupTT",
      "{0} : Erro interno ao determinar o intervalo de coleta de dados para o tipo de alvo {1} {2}" },

     { "iReSelTgts",
      "{0} : O número total {1} de alvos do tipo {2} foram novamente selecionados para coleta de dados" },

     { "iNewlySelTgts",
      "{0} : O número total {1} de alvos do tipo {2} foram recém-programados para coleta de dados" },

     { "iTurnOfTgts",
      "{0} : O número total {1} de alvos do tipo {2} foram desativados para coleta de dados" },

     { "iTgtsInitSummary",
      "{0} : O número total {1} de alvos do tipo {2} estão programados para coleta de dados e dentre os quais {3} alvos estão no modo compartilhado" },

     { "iErrTgtsCollSummary",
      "{0} : Número total {1} de alvos do tipo {2} cuja coleta de dados foi interrompida devido a erros" },

     { "iSucTgtsCollSummary",
      "{0} : Número total {1} de alvos do tipo {2} cuja coleta de dados foi concluída com sucesso" },

     { "iNotStartedTgtsCollSummary",
      "{0} : Número total {1} de alvos do tipo {2} cuja coleta de dados não foi efetuada nesta execução" },

     { "sDataRollupTT",
      "{0} : Iniciado o processo de rollup de fatos {1} para o tipo de alvo {2}" },

     { "cDataRollupTT",
      "{0} : Concluído o processo de rollup de fatos {1} para o tipo de alvo {2}" },

     { "eDataRollupTT",
      "{0} : Erro interno interrompeu o processo de rollup de fatos {1} para o tipo de alvo {2} {3}" },

     { "sSubmitJob",
      "{0} : Iniciada a submissão do job {1}" },

     { "cSubmitJob",
      "{0} : Concluída a submissão do job {1}" },

     { "eSubmitJob",
      "{0} : Erro interno ao submeter o job {1} {2}" },

     { "eInternalError",
      "{0} : Erro interno em {1} {2}" },

     { "eScenariosNotReady",
      "{0} : Cenários ainda não prontos para análise no(s) projeto(s) {1}" },

     { "eScenariosDataMissing",
      "{0} : Faltam dados obrigatórios para o cenário {1} do projeto {2} para iniciar a análise" },

     { "sMigration",
      "Migrar dados da entidade de cobrança" }
    };

  /**
   * ListResourceBundle calls this hook to fill its key-to-text lookup, and it does so lazily on
   * the first lookup of this bundle instance. A key absent here is then looked for in any parent
   * bundle that getBundle chained behind this one. If no bundle in the chain has the key, the
   * lookup ends in MissingResourceException. Adding a message therefore means adding a row to the
   * table above under the same key the caller asks for, with the same number of placeholders the
   * caller supplies.
   */
  @Override
  public Object [][] getContents()
  {
    // The static array itself is returned without copying, so every instance and caller sees the
    // same rows. Once the lookup table is built, rows changed later are not seen by that bundle
    // instance.
    return contents;
  }
}
