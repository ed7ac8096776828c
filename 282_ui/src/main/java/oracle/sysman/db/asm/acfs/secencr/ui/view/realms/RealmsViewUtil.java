/*
 * Static lookups for the realm-related models and page models, each found by evaluating a fixed EL
 * expression. Each call evaluates again and returns whatever bean the scope holds under that name.
 * The pageFlowScope entries persist across the pages of one task flow. The viewScope entries last
 * only for a single view.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.realms;

import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmListModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmModel;
import oracle.sysman.db.asm.acfs.secencr.model.rulesets.RulesetModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.realms.RealmClonePageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.realms.RealmPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.realms.RealmsListPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rules.RulePageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rulesets.RulesetPageModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class RealmsViewUtil
{
    /**
     * The realm model, the realm page model and the ruleset and rule entries below live in
     * page-flow scope. Every page in the same task flow therefore sees the same instances.
     */
    private static String REALM_MODEL = 
               "#{pageFlowScope.db_asmacfssecencr_realm_model}";
    private static String REALM_PAGE_MODEL =
               "#{pageFlowScope.db_asmacfssecencr_realm_page_model}";
    /**
     * The list and clone entries are view-scoped, so they are rebuilt when a new view is entered.
     */
    private static String REALMS_LIST_PAGE_MODEL =
               "#{viewScope.db_asmacfssecencr_realmslist_page_model}";
    private static String REALM_LIST_MODEL =
               "#{viewScope.db_asmacfssecencr_realmslist_model}";
    /**
     * The clone model is kept apart from REALM_MODEL. Cloning therefore works on its own
     * RealmModel instance rather than the page-flow realm.
     */
    private static String REALM_CLONE_MODEL = 
               "#{viewScope.db_asmacfssecencr_realm_clone_model}";
    private static String REALM_CLONE_PAGE_MODEL =
               "#{viewScope.db_asmacfssecencr_realmclone_page_model}";
    private static String REALM_RULESET_MODEL =
               "#{pageFlowScope.db_asmacfssecencr_realm_ruleset_model}";
    private static String REALM_RULESET_PAGE_MODEL =
               "#{pageFlowScope.db_asmacfssecencr_realm_ruleset_page_model}";
    private static String REALM_RULE_PAGE_MODEL =
               "#{pageFlowScope.db_asmacfssecencr_realm_rule_page_model}";

    /**
     * AdfUtil.evaluateExpression is given the expected class, and its result is cast to that
     * class.
     */
    public static final RealmModel getRealmModel()
    {
       RealmModel realmModel =
         (RealmModel)AdfUtil.evaluateExpression(REALM_MODEL,
                                                RealmModel.class);
       return realmModel;
    }
    public static final RealmPageModel getRealmPageModel()
    {
        RealmPageModel realmPageModel =
         (RealmPageModel)AdfUtil.evaluateExpression(REALM_PAGE_MODEL,
                                                    RealmPageModel.class);
        return realmPageModel;
    }
    
    public static final RealmsListPageModel getRealmsListPageModel()
    {
        RealmsListPageModel realmsListPageModel =
         (RealmsListPageModel)AdfUtil.evaluateExpression(REALMS_LIST_PAGE_MODEL,
                                                               RealmsListPageModel.class);
        return realmsListPageModel;
    }
    
    public static final RealmListModel getRealmListModel()
    {
        RealmListModel realmListModel =
          (RealmListModel)AdfUtil.evaluateExpression(REALM_LIST_MODEL,
                                                     RealmListModel.class);
        return realmListModel;
    }
    
    public static final RealmModel getRealmCloneModel()
    {
       RealmModel realmModel =
         (RealmModel)AdfUtil.evaluateExpression(REALM_CLONE_MODEL,
                                                RealmModel.class);
       return realmModel;
    }
    public static final RealmClonePageModel getRealmClonePageModel()
    {
        RealmClonePageModel realmClonePageModel =
         (RealmClonePageModel)AdfUtil.evaluateExpression(REALM_CLONE_PAGE_MODEL,
                                                    RealmClonePageModel.class);
        return realmClonePageModel;
    }
    /**
     * The ruleset and rule models are read from realm-prefixed page-flow entries, so these getters
     * return the instances held for the realm flow.
     */
    public static final RulesetModel getRulesetModel()
    {
        RulesetModel realmRulesetModel =
          (RulesetModel)AdfUtil.evaluateExpression(REALM_RULESET_MODEL,
                                                   RulesetModel.class);
        return realmRulesetModel;
    }
    public static final RulesetPageModel getRulesetPageModel()
    {
        RulesetPageModel realmRulesetPageModel =
          (RulesetPageModel)AdfUtil.evaluateExpression(REALM_RULESET_PAGE_MODEL,
                                                   RulesetPageModel.class);
        return realmRulesetPageModel;
    }
    public static final RulePageModel getRulePageModel()
    {
        RulePageModel realmRulePageModel =
          (RulePageModel)AdfUtil.evaluateExpression(REALM_RULE_PAGE_MODEL,
                                                   RulePageModel.class);
        return realmRulePageModel;
    }
}
