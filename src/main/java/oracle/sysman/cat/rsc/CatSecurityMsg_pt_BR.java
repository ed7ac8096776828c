/*
 * Supplies Brazilian Portuguese display text for security privilege names, privilege descriptions
 * and role descriptions, keyed by identifier strings that end in nlsid. Text lookups on this class
 * go through the ResourceBundle methods it inherits. On the first lookup, ListResourceBundle calls
 * getContents once and copies the key/value pairs of the static table into its own map. Every
 * later getString or getObject call is answered from that map. A key missing here falls through to
 * the parent bundle, if getBundle linked one, and otherwise raises MissingResourceException.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix is how ResourceBundle.getBundle finds this class: for the pt_BR locale it
 * appends that suffix to the base bundle name and loads the resulting class. The class must stay
 * public and keep its implicit no-argument constructor, because getBundle creates it reflectively
 * and fails without them.
 */
public class CatSecurityMsg_pt_BR extends ListResourceBundle
{
    static final Object[][] contents = {
      {"chargeback_consolidation_sec_class_nlsid", "Cobrança Retroativa e Consolidação"},
      {"chargeback_consolidation_sec_class_desc_nlsid", " Estende o recurso do Enterprise Manager para permitir Cobrança Retroativa e Consolidação de Alvos com base na configuração e no uso do recurso."},
      {"manage_any_consumer_nlsid", "Gerenciar Consumidores de Cobrança Retroativa"},
      {"manage_any_consumer_desc_nlsid", "Capacidade de Gerenciar Consumidores de Cobrança Retroativa."},
      {"view_any_consumer_nlsid", "Exibir Consumidores de Cobrança Retroativa"},
      {"view_any_consumer_desc_nlsid", "Capacidade de Exibir Consumidores de Cobrança Retroativa."},
      {"assign_cba_plan_nlsid", "Designar Plano de Cobrança Retroativa"},
      {"assign_cba_plan_desc_nlsid", "Capacidade de Designar o Plano de Cobrança Retroativa aos Alvos."},
      {"assign_cba_usage_nlsid", "Designar Uso de Cobranças Retroativas"},
      {"assign_cba_usage_desc_nlsid", "Capacidade de Designar o Uso de Cobranças Retroativas aos Consumidores."},
      {"view_any_chargeplan_nlsid", "Exibir Qualquer Plano de Cobrança Retroativa"},
      {"view_any_chargeplan_desc_nlsid", "Capacidade de exibir todos os Planos de Cobrança Retroativa."},
      {"manage_chargeback_plan_nlsid", "Gerenciar Planos de Cobrança Retroativa"},
      {"manage_chargeback_plan_desc_nlsid", "Capacidade de Gerenciar Planos de Cobrança Retroativa."},
      {"view_cat_target_nlsid", "Exibir Cobrança Retroativa e Alvo de Consolidação"},
      {"view_cat_target_desc_nlsid", "Capacidade de Exibir Alvo de Cobrança Retroativa e Planejador de Consolidação/Workbench."},
      {"view_any_cat_target_nlsid", "Exibir Qualquer Cobrança Retroativa e Alvo de Consolidação"},
      {"view_any_cat_target_desc_nlsid", "Capacidade de Exibir qualquer Alvo de Cobrança Retroativa e Planejador de Consolidação/Workbench."},
      {"manage_cat_target_nlsid", "Gerenciar Cobrança Retroativa e Alvo de Consolidação"},
      {"manage_cat_target_desc_nlsid", "Capacidade de Gerenciar um Alvo de Cobrança Retroativa e Planejador de Consolidação/Workbench."},
      {"em_cba_admin_oob_desc_nlsid",
          "Atribuição para gerenciar Objetos de Cobrança Retroativa. Permite criar e exibir planos de cobrança retroativa, consumidores de cobrança retroativa, designar o uso de cobranças retroativas e exibir quaisquer alvos de CaT."},
          {"add_chargeback_target_nlsid", "Adicionar Alvos de Cobrança Retroativa"},
          {"add_chargeback_target_desc_nlsid", "Capacidade de Adicionar alvos à Cobrança Retroativa"},
      {"em_cpa_admin_oob_desc_nlsid", "Atribuição para gerenciar Objetos de Consolidação. Fornece a capacidade de criar e exibir planos de consolidação, projetos de consolidação e exibir todos os alvos de CaT."},
      {"view_any_consolidation_plan_nlsid", "Exibir Qualquer Plano de Consolidação"},
      {"view_any_consolidation_plan_desc_nlsid", "Capacidade de exibir os Planos do Planejador de Consolidação/Workbench."},
      {"manage_any_consolidation_project_nlsid", "Gerenciar Projeto de Consolidação"},
      {"manage_any_consolidation_project_desc_nlsid", "Capacidade de Gerenciar Projeto do Planejador de Consolidação/Workbench."},
      {"manage_any_consolidation_plan_nlsid", "Gerenciar Plano de Consolidação"},
      {"manage_any_consolidation_plan_desc_nlsid", "Capacidade de Gerenciar Planos do Planejador de Consolidação/Workbench."},
      {"view_any_consolidation_project_nlsid", "Exibir Qualquer Projeto de Consolidação"},
      {"view_any_consolidation_project_desc_nlsid", "Capacidade de exibir qualquer Projeto do Planejador de Consolidação/Workbench."},
      {"setup_cat_desc_nlsid", "Capacidade de Modificar definições de Cobrança Retroativa e Planejador de Consolidação/Workbench."},
      {"manage_any_cat_target_desc_nlsid", "Capacidade de Gerenciar qualquer Alvo de Cobrança Retroativa e Planejador de Consolidação/Workbench."},
      {"manage_any_cat_target_nlsid", "Gerenciar Qualquer Cobrança Retroativa e Alvo de Consolidação"},
      {"setup_cat_nlsid", "Configurar Cobrança Retroativa e Planejador de Consolidação/Workbench"},
      {"awr_warehouse_sec_class_nlsid", "Enterprise Performance Warehouse"},
      {"awr_warehouse_sec_class_desc_nlsid", "Estende o recurso do Enterprise Manager para permitir a Tendência em Alvos do EM com base no uso do recurso."},
      {"view_awr_source_nlsid", "Exibir Origem do Enterprise Performance Warehouse"},
      {"view_awr_source_desc_nlsid", "Capacidade de exibir os bancos de dados de origem do Enterprise Performance Warehouse"},
      {"view_any_awr_warehouse_nlsid", "Exibir Qualquer Origem do Enterprise Performance Warehouse"},
      {"view_any_awr_warehouse_src_nlsid", "Exibir qualquer alvo de origem do Enterprise Performance Warehouse"},
      {"view_any_awr_warehouse_desc_nlsid", "Capacidade de Exibir Qualquer Alvo de Origem do Banco de Dados do Enterprise Performance Warehouse."},
      {"view_any_awr_warehouse_src_desc_nlsid", "Capacidade de exibir qualquer alvo de origem do Enterprise Performance Warehouse"},
      {"manage_awr_warehouse_nlsid", "Gerenciar Alvo de Origem do Enterprise Performance Warehouse"},
      {"manage_awr_warehouse_desc_nlsid", "Capacidade de Gerenciar um Alvo de Origem do Banco de Dados do Enterprise Performance Warehouse."},
      {"manage_any_awr_warehouse_nlsid", "Gerenciar Qualquer Alvo de Origem do Enterprise Performance Warehouse"},
      {"manage_any_awr_warehouse_desc_nlsid", "Capacidade de Gerenciar qualquer Alvo de Origem do Banco de Dados do Enterprise Performance Warehouse."},
      {"admin_warehouse_nlsid", "Administrar Enterprise Performance Warehouse"},
      {"admin_warehouse_desc_nlsid", "Capacidade de Administrar o Enterprise Performance Warehouse."},
      {"get_warehouse_cred_nlsid", "Recuperar informações sobre credenciais do Enterprise Performance Warehouse"},
      {"get_warehouse_cred_desc_nlsid", "Capacidade de recuperar informações sobre credenciais do Enterprise Performance Warehouse"},
      {"add_any_source_nlsid", "Adicionar qualquer origem do Banco de Dados ao Enterprise Performance Warehouse."},
      {"add_any_source_desc_nlsid", "Capacidade de Adicionar qualquer origem do Banco de Dados ao Enterprise Performance Warehouse."},
      {"manage_any_awr_data_nlsid", "Gerenciar qualquer alvo do Enterprise Performance Warehouse"},
      {"manage_any_awr_data_desc_nlsid", "Privilégio obrigatório para introduzir qualquer alvo como alvo de origem do Enterprise Performance Warehouse"},
      {"manage_awr_data_nlsid", "Gerenciar um alvo do Enterprise Performance Warehouse"},
      {"manage_awr_data_desc_nlsid", "Privilégio obrigatório para introduzir um alvo como alvo de origem para o Enterprise Performance Warehouse"},
      {"grant_warehouse_priv_nlsid", "Conceder qualquer privilégio do Enterprise Performance Warehouse"},
      {"grant_warehouse_priv_desc_nlsid", "Capacidade de conceder qualquer Privilégio do Enterprise Performance Warehouse a um usuário do EM"},
      {"manage_any_cba_data_nlsid", "Gerenciar qualquer alvo para o Aplicativo de Cobranças Retroativas"},
      {"manage_any_cba_data_desc_nlsid", "Privilégio obrigatório para ativar qualquer alvo no escopo do Aplicativo de Cobranças Retroativas"},
      {"manage_cba_data_nlsid", "Gerenciar um alvo para o Aplicativo de Cobranças Retroativas"},
      {"manage_cba_data_desc_nlsid", "Privilégio necessário para ativar um alvo no escopo do Aplicativo de Cobranças Retroativas"},
      {"manage_any_cpa_data_nlsid", "Gerenciar qualquer alvo do Aplicativo do Planejador de Consolidação/Workbench"},
      {"manage_any_cpa_data_desc_nlsid", "Privilégio exigido para ativar qualquer alvo no escopo do Aplicativo do Planejador de Consolidação/Workbench"},
      {"manage_cpa_data_nlsid", "Gerenciar um alvo de Aplicativo do Planejador de Consolidação/Workbench"},
      {"manage_cpa_data_desc_nlsid", "Privilégio exigido para ativar um alvo no escopo do Aplicativo do Planejador de Consolidação/Workbench"},
      {"manage_event_any_oms_tgt_disp_nlsid", "Gerenciar eventos em qualquer alvo do Oracle Management Service"},
      {"manage_event_any_oms_tgt_desc_nlsid", "Habilidade para gerenciar eventos de todos os alvos do Oracle Management Service"},
      {"MANAGE_EVENT_ANY_OMS_TGT_DISPL_NLSID", "Gerenciar eventos em qualquer alvo do Oracle Management Service"},
      {"MANAGE_EVENT_ANY_OMS_TGT_DESCR_NLSID", "Habilidade para gerenciar eventos de todos os alvos do Oracle Management Service"},
      {"SUBMIT_CBA_DATA_COLL_JOB_DISP_NLSID", "Submissão do job de coleta de dados de cobrança On-demand"},
      {"SUBMIT_CBA_DATA_COLL_JOB_DESC_NLSID", "Capacidade de submeter job de coleta de dados On-demand ou de exibir qualquer job de coleta de dados de cobrança retroativa"},
      {"VIEW_CBA_DATA_COLL_JOB_DISP_NLSID", "Exibir job de coleta de dados de cobrança retroativa"},
      {"VIEW_CBA_DATA_COLL_JOB_DESC_NLSID", "Capacidade de exibir qualquer job de coleta de dados de cobrança retroativa"}
    };

    /**
     * Overrides the protected abstract method of ListResourceBundle and widens its access to
     * public. ListResourceBundle calls it lazily, the first time a key is looked up, rather than
     * when the object is built. After that, lookups never read the array again, so changes made to
     * the array later do not reach a bundle that has already loaded.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself, not a copy, so every instance of this bundle reads the
        // same rows.
        return(contents);
    }
}
