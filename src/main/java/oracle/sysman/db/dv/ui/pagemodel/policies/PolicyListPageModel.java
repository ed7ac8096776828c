/*
 * Turns the policy list held in view scope into rows for a tree table. getModel fetches the shared
 * PolicyListModel; getPolicyListTreeModel copies its policies, drops default ones unless they are
 * to be shown, and builds one PolicyTreeRow per policy with localized grouping rows for its
 * realms, command rules and owners. getPolicyListTree wraps those rows in a Trinidad
 * ChildPropertyTreeModel. getPolicyList returns a flat copy and may clear the model's filter as a
 * side effect. Each getter rebuilds from the model on every call, so nothing is cached here.
 */
package oracle.sysman.db.dv.ui.pagemodel.policies;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.policies.PolicyCmdRuleModel;
import oracle.sysman.db.dv.model.policies.PolicyListModel;
import oracle.sysman.db.dv.model.policies.PolicyModel;
import oracle.sysman.db.dv.model.policies.PolicyOwnerModel;
import oracle.sysman.db.dv.model.policies.PolicyRealmModel;
import oracle.sysman.db.dv.ui.pagemodel.ComponentListBasePageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class PolicyListPageModel extends ComponentListBasePageModel
{

    // PROTECTED KEYS
    private static String POLICY_LIST_MODEL =
        "viewScope.db_dv_policy_list_model";

    private static final Log4jLogger s_log =
        Log4jLogger.getInstance( PolicyListPageModel.class );

    /**
     * Page-level filter text, kept apart from the filter held on PolicyListModel; it starts empty,
     * not null.
     */
    private String filter = "";

    public void setFilter( String filter)
    {
        this.filter = filter;
    }

    public String getFilter()
    {
        return filter;
    }


    /**
     * Fetches the object stored under POLICY_LIST_MODEL; the cast throws ClassCastException if
     * another type is stored there.
     */
    public PolicyListModel getModel()
    {
        PolicyListModel policyListModel = (PolicyListModel)EMObjectUtil.getEMObject( POLICY_LIST_MODEL );

        return policyListModel;
    }

    public List<PolicyModel> getPolicyList()
    {
        PolicyListModel policyListModel = getModel();
        // A new list with the model's policies in their order, so changes to the result leave the
        // model's list alone.
        List<PolicyModel> policyList = new ArrayList<PolicyModel>( policyListModel.getPolicyList() );

        // A filter of "enabled" or "disabled" is reset to an empty string here, while any other
        // value, or null, is left as is; the returned list is not narrowed by it.
        if ( policyListModel.getFilter() != null &&
             ( policyListModel.getFilter().equals( "enabled" ) ||
               policyListModel.getFilter().equals( "disabled" ) ) )
        {
            policyListModel.setFilter("");
        }

        return policyList;
    }

    /**
     * Each call builds a fresh tree; the "children" property name makes the tree model read each
     * row's getChildren list, so rows with an empty list are leaves.
     */
    public TreeModel getPolicyListTree()
    {
        ChildPropertyTreeModel tree   = new ChildPropertyTreeModel( getPolicyListTreeModel(), "children" );
        return tree;
    }

    /**
     * Each policy row gets at most three grouping children, in the order realms, command rules,
     * owners, and a group is added only when its list is non-empty: a policy with 2 realms and no
     * rules or owners gets one grouping row holding 2 realm rows.
     */
    public List<PolicyTreeRow> getPolicyListTreeModel()
    {
        // Headers come from this bundle in the client's locale; a missing key makes getString
        // throw MissingResourceException.
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());

        List<PolicyTreeRow> policyListTreeModel = new ArrayList<PolicyTreeRow>();
        PolicyListModel policyListModel = getModel();

        List<PolicyModel> policyList = new ArrayList<PolicyModel>( policyListModel.getPolicyList() );

        if ( !isShowDefaultComponents() )
        {
            // Works on the copy made above, and the raw casts are needed because
            // filterDefaultComponents takes an untyped List.
            policyList = (List<PolicyModel>) filterDefaultComponents((List) policyList);
        }

        for ( PolicyModel policy : policyList )
        {
            PolicyTreeRow policyTreeRow = new PolicyTreeRow();

            policyTreeRow.setId( policy.getId() );
            policyTreeRow.setName( policy.getName() );

            policyTreeRow.setDescription( policy.getDescription() );

            policyTreeRow.setState( policy.getStateText() );

            policyTreeRow.setIsOracleSupplied( policy.getIsOracleSupplied() );

            // Only policy rows carry the PolicyModel; grouping and sub-component rows leave it
            // null.
            policyTreeRow.setModel( policy );

            policyTreeRow.setRowType( PolicyTreeRow.ROWTYPE.POLICYROW );

            // Realm Sub-Components

            List<PolicyRealmModel> realms = policy.getRealmsList();

            if ( realms.size() > 0 )
            {
                // A grouping row has only a header name and a type, with no id, state or model.
                PolicyTreeRow realmsTreeRow = new PolicyTreeRow();
                realmsTreeRow.setName( rscBundle.getString("POLICY_REALMS_HEADER") );
                realmsTreeRow.setRowType( PolicyTreeRow.ROWTYPE.GROUPINGROW );

                for ( PolicyRealmModel realm : realms )
                {
                    PolicyTreeRow realmRow = new PolicyTreeRow();
                    realmRow.setId( realm.getRealmId() );
                    realmRow.setName( realm.getRealmName() );
                    realmRow.setRowType( PolicyTreeRow.ROWTYPE.REALMROW );

                    realmRow.setDescription( realm.getRealmDescription() );

                    String realmState = realm.getEnabledMeaning();
                    realmRow.setState( realmState );

                    realmsTreeRow.getChildren().add( realmRow );
                }

                policyTreeRow.getChildren().add( realmsTreeRow );
            }


            // Command Rule Sub-Components

            List<PolicyCmdRuleModel> cmdRules = policy.getCmdRulesList();

            if ( cmdRules.size() > 0 )
            {
                PolicyTreeRow cmdRulesTreeRow = new PolicyTreeRow();
                cmdRulesTreeRow.setName( rscBundle.getString("POLICY_CMD_RULES_HEADER") );
                cmdRulesTreeRow.setRowType( PolicyTreeRow.ROWTYPE.GROUPINGROW );

                for ( PolicyCmdRuleModel cmdRule : cmdRules )
                {
                    PolicyTreeRow cmdRuleRow = new PolicyTreeRow();
                    cmdRuleRow.setId( cmdRule.getCommandRuleId() );
                    cmdRuleRow.setRowType( PolicyTreeRow.ROWTYPE.CMDRULEROW );

                    cmdRuleRow.setCommand( cmdRule.getCommand() );
                    cmdRuleRow.setObjectOwner( cmdRule.getObjectOwner() );
                    cmdRuleRow.setObjectName( cmdRule.getObjectName() );
                    cmdRuleRow.setRuleSetName( cmdRule.getRuleSetName() );

                    String cmdRuleState = cmdRule.getEnabledMeaning();
                    cmdRuleRow.setState( cmdRuleState );

                    // Command rules have no single name, so the label joins nine fields with " |
                    // "; a null field shows as the text "null", so a rule with no clause yields
                    // "... | null | ...".
                    String strCmdRuleRow = cmdRule.getCommand() + " | " +
                                           cmdRule.getObjectOwner() + " | " +
                                           cmdRule.getObjectName() + " | " +
                                           cmdRule.getRuleSetName() + " | " +
                                           cmdRule.getClause() + " | " +
                                           cmdRule.getClauseParam() + " | " +
                                           cmdRule.getEventName() + " | " +
                                           cmdRule.getComponentName() + " | " +
                                           cmdRule.getActionName();

                    cmdRuleRow.setName( strCmdRuleRow );

                    cmdRulesTreeRow.getChildren().add( cmdRuleRow );
                }

                policyTreeRow.getChildren().add( cmdRulesTreeRow );
            }

            // Owner Sub-Components

            List<PolicyOwnerModel> owners = policy.getOwnersList();

            if ( owners.size() > 0 )
            {
                PolicyTreeRow ownersTreeRow = new PolicyTreeRow();
                ownersTreeRow.setName( rscBundle.getString("POLICY_OWNERS_HEADER") );
                ownersTreeRow.setRowType( PolicyTreeRow.ROWTYPE.GROUPINGROW );

                for ( PolicyOwnerModel owner : owners )
                {
                    // Owner rows get a name and account status only; their id stays null.
                    PolicyTreeRow ownerRow = new PolicyTreeRow();
                    ownerRow.setName( owner.getUserName() );
                    ownerRow.setRowType( PolicyTreeRow.ROWTYPE.OWNERROW );

                    ownerRow.setState( owner.getAccountStatusMeaning() );

                    ownersTreeRow.getChildren().add( ownerRow );
                }

                policyTreeRow.getChildren().add( ownersTreeRow );
            }


            policyListTreeModel.add( policyTreeRow );
        }

        return( policyListTreeModel );
    }

}
