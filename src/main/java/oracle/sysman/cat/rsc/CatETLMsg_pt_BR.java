/*
 * Supplies the Brazilian Portuguese text for the data loader's messages as a ListResourceBundle.
 * For the pt_BR locale, getBundle tries CatETLMsg_pt_BR first, then CatETLMsg_pt, then CatETLMsg,
 * and chains the ones it finds as parents. For example,
 * getBundle("oracle.sysman.cat.rsc.CatETLMsg", new Locale("pt", "BR")).getString("process") finds
 * "process" here and returns "Carregar Dados". Only keys missing from this table fall through to
 * those parents.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CatETLMsg_pt_BR extends ListResourceBundle {

   /**
    * Each row pairs a String key with its display text. All keys must be distinct and non-null,
    * and values must be non-null, because ListResourceBundle puts every row into a map on first
    * load. The two delete-warning rows are full sentences shown to users about the scheduled job;
    * the rest are short step labels.
    */
   static final Object[][] contents = {
      {"cbaETL", "Carregador de Dados de Cobrança Retroativa"},
      {"cpaETL", "Carregador de Dados do Planejador de Consolidação"},
      {"init", "Inicializar Carregador de Dados"},
      {"populateLOVs", "Carregar Itens de LOV"},
      {"syncTargetAttrLib", "Sincronizar Atributos de Biblioteca"},
      {"loadTimeDim", "Carregar Dimensão do Tempo"},
      {"loadEMUsers", "Carregar centros de custos de usuários e usuários do EM"},
      {"loadTargetDim", "Carregar Dimensão do Alvo"},
      {"loadChargeItems", "Carregar Itens de Cobrança"},
      {"updChargeAssocs", "Atualizar Associações de Cobrança"},
      {"updConsumerAssocs", "Atualizar Associações do Consumidor"},
      {"syncDeactivatedTgts", "Sincronizar Alvos Desativados"},
      {"initDataRollup", "Inicializar Coleta de Dados dos Alvos"},
      {"hourlyDataRollup", "Carregar Fato Por Hora"},
      {"dailyDataRollup", "Carregar Fato Diariamente"},
      {"initUsageDataRollup", "Inicializar Coleta de Dados de Uso dos Destinos"},
      {"hourlyUsageDataRollup", "Carregar Dados de Uso no Fato por Hora"},
      {"dailyUsageDataRollup", "Carregar Dados de Uso no Fato Diariamente"},
      {"updChargePeriodStatus", "Atualizar Status de Período(s) de Cobrança"},
      {"process", "Carregar Dados"},
      {"hadWork", "Novos Dados Disponíveis"},
      {"doETL", "Carregar Itens de Fatos"},
      {"doAwrETL", "Carregar Itens de Fatos AWR"},
      {"doDataRollup", "Carregar Itens de Fatos de Métricas"},
      {"doDataPurge", "Expurgar Dados de Fatos"},
      {"evalDatabaseRules", "Avaliar Regras do Banco de Dados"},
      {"evalOneDatabaseRules", "Avaliar Regras para o Banco de Dados"},
      {"updPrjCollStatus", "Atualizar Status de Coleta de Projeto(s)"},
      {"doDataAnalysis", "Submeter Jobs de Análise de Cenário"},
      {"diagSummary", "Resumo do Diagnóstico"},
      {"cbaETLDeleteWarning", "Espera-se que este job seja executado diariamente para coletar dados do plicativo de Cobrança Retroativa. A Oracle recomenda que você não exclua o job para evitar outros problemas em um a plicativo de Cobrança Retroativa."},
      {"cpaETLDeleteWarning", "Este job foi submetido para coletar dados do aplicativo Planejador de Consolidação. A Oracle recomenda que você não deve excluir o job para evitar outros problemas no aplicativo Planejador de Consolidação."},
      {"processCompleted", "Encerrar o Carregador de Dados"},
      {"processFailed", "Falha ao Tratar o Carregador de Dados"},
   };

   /**
    * Overrides the single abstract method of ListResourceBundle. It is called lazily, at most once
    * per loaded bundle instance, before the first key lookup.
    */
   @Override
   public Object[][] getContents() {
      // Returns the static array directly, so every instance shares one table.
      return contents;
   }
}
