/*
 * Holds the Brazilian Portuguese text for the same chargeback headers, errors and outcome
 * messages, using the same keys as the Korean bundle. ResourceBundle.getBundle selects this class
 * for language pt and country BR. A lookup first checks these pairs, then falls back through its
 * parent bundles, the pt bundle and then the base bundle, for any key missing here.
 */
package oracle.sysman.cat.cba.services.rsc;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix, not any code, ties this class to its locale. A request for plain pt does not
 * reach it, because getBundle only searches from more specific to less specific locales.
 */
public class CbaServicesMsg_pt_BR extends ListResourceBundle
{
   /**
    * Values keep the {0} slot for the entity, plan, cost center or type name, so a translation
    * must keep exactly that placeholder. A stray single quote would be read as a quote mark by
    * MessageFormat and would hide the slot. The trailing spaces in the result messages are part of
    * the stored text.
    */
   static final Object[][] contents =
   {
      {"USAGE_MODE_HEADER", "Modo de Uso"},
      {"ENTITY_TYPE_ERROR", "O tipo de entidade \"{0}\" não é suportado."},
      {"CHARGE_PLAN_ERROR", "\"{0}\" não é um plano de cobrança válido."},
      {"USAGE_MODE_ERROR", "O modo de uso \"{0}\" não é suportado."},
      {"OPTIONS_ERROR", "Opções inválidas. Use os flags corretos."},
      {"EM_ENTITY_ERROR", "Entidade inválida. Verifique os parâmetros de entrada."},
      {"CBA_ENTITY_ERROR", "Entidade inválida. A entidade não foi adicionada à Cobrança retroativa. Verifique os parâmetros de entrada."},
      {"DUPLICATE_ENTITY_ERROR", "A entidade já existe na Cobrança retroativa. Verifique os parâmetros de entrada."},
      {"ACTION_CANNOT_BE_PROCESSED", "Não é possível processar essa ação."},
      {"USAGE_MODE_ISSUE", "A entidade não pode ser adicionada com esse modo de uso."},
      {"CHARGEBACK_NOT_EXISTS", "O plug-in de Cobrança retroativa não foi configurado."},
      {"USER_PRIVILEGE_ERROR", "O usuário atual não tem privilégios suficientes para realizar a operação acima."},
      {"NO_CHARGE_PLAN_ERROR", "Não há plano de cobrança associado à entidade \"{0}\"."},
      {"NO_COST_CENTER_ERROR", "Não há centro de custo associado à entidade \"{0}\"."},
      {"CHARGE_PLAN_HEADER", "Nome do Plano de Cobrança"},
      {"DESCRIPTION_HEADER", "Descrição"},
      {"COST_CENTER_HEADER", "Nome do CostCenter"},
      {"PARENT_HEADER", "Pai"},
      {"CHILDREN_HEADER", "Filhos"},
      {"TOP_HEADER", "Hierarquia"},
      {"LEAF_HEADER", "Nós de Folha"},
      {"COST_CENTER_ERROR", "O Centro de Custo \"{0}\" não existe."},
      {"INVALID_TARGET_TYPE_NAME_ERROR", "O tipo de alvo \"{0}\" não existe no Enterprise Manager."},
      {"CB_SUPPORT_ALREADY_AVLBL_ERROR", "O suporte da Cobrança retroativa para o tipo \"{0}\" já está disponível."},
      {"ADD_CHARGEBACK_ENTITY_SUCCESS_MSG", "A entidade \"{0}\" é adicionada com sucesso na Cobrança retroativa. "},
      {"ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG", "As entidades \"{0}\" são adicionadas com sucesso na Cobrança retroativa. "},
      {"ADD_CHARGEBACK_ENTITY_FAILURE_MSG", "A entidade \"{0}\" não foi adicionada à Cobrança retroativa. "},
      {"REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG", "A entidade \"{0}\" e suas entidades filhas (se houver alguma) são removidas com sucesso da Cobrança retroativa. "},
      {"REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG", "A entidade \"{0}\" não é removida da Cobrança retroativa. "},
      {"ASSIGN_CHARGE_PLAN_SUCCESS_MSG", "O plano de cobrança \"{0}\" foi designado com sucesso. "},
      {"ASSIGN_CHARGE_PLAN_FAILURE_MSG", "O plano de cobrança \"{0}\" não foi designado. "},
      {"UNASSIGN_CHARGE_PLAN_SUCCESS_MSG", "A designação do plano de cobrança \"{0}\" foi cancelada com sucesso. "},
      {"UNASSIGN_CHARGE_PLAN_FAILURE_MSG", "A designação do plano de cobrança da entidade \"{0}\" não foi cancelada. "},
      {"ASSIGN_COST_CENTER_SUCCESS_MSG", "O centro de custo \"{0}\" foi designado com sucesso. "},
      {"ASSIGN_COST_CENTER_FAILURE_MSG", "O centro de custo \"{0}\" não foi designado. "},
      {"UNASSIGN_COST_CENTER_SUCCESS_MSG", "A designação do centro de custo \"{0}\" foi cancelada com sucesso. "},
      {"UNASSIGN_COST_CENTER_FAILURE_MSG", "A designação do centro de custo da entidade \"{0}\" não foi cancelada. "},
      {"MULTIPLE_ENTITIES_ERROR", "Há várias entidades com o nome de entidade e o tipo de entidade fornecidos. Selecione a entidade correta na lista abaixo e reexecute a operação com entityGuid como parâmetro de entrada."},
      {"NO_PARENT_MSG", "Não existe um pai para o centro de custo \"{0}\"."},
      {"NO_CHILDREN_MSG", "Não existe um filho para o centro de custo \"{0}\"."},
      {"NO_COST_CENTERS_MSG", "Não existe um centro de custo."},
      {"NO_PARENT", "Nenhum Pai"},
      {"NOT_APPLICABLE", "Não Aplicável"},
      {"NO_COST_CENTER", "Centro de Custos ainda não associado"},
      {"NO_CHARGE_PLAN", "Plano de Cobrança ainda não associado"},
      {"CBA_ASSIGN_UNASSIGN_ERROR", "Entradas Inválidas. Verifique os parâmetros de entrada."}
   };
   
   /**
    * Returns the pairs that ListResourceBundle reads into its lookup map on first use. Keys and
    * values must be non-null, since a null makes that load throw NullPointerException.
    */
   @Override
   public Object[][] getContents() 
   {
      // The static array is shared by every instance, so all lookups in this locale see the same
      // rows.
      return contents;
   }

}
