/*
 * Backs the command rule list page. It fetches the shared list model from view scope, copies its
 * rules and drops default rules unless they are to be shown. A page-level text filter interacts
 * with that: setting it to "enabled" or "disabled" switches default rules on. Reading the list
 * then clears such a filter on the shared model.
 */
package oracle.sysman.db.dv.ui.pagemodel.cmdrules;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.cmdrules.CommandRuleListModel;
import oracle.sysman.db.dv.model.cmdrules.CommandRuleModel;
import oracle.sysman.db.dv.ui.pagemodel.ComponentListBasePageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class CommandRuleListPageModel extends ComponentListBasePageModel
{
    /**
     * Expression key under which the list model is looked up in view scope on every call to
     * getModel.
     */
    public static String               CMDRULE_LIST_MODEL = "viewScope.db_dv_cmd_rule_list_model";
    private static final Log4jLogger   s_log              = Log4jLogger.getInstance(CommandRuleListPageModel.class);
    private String                     filter             = "";

    public void setShowDefaultCommandRules(boolean showDefaultCommandRules)
    {
        // Stored in the inherited flag, so this and isShowDefaultComponents read the same value.
        this.setShowDefaultComponents(showDefaultCommandRules);
    }

    public boolean isShowDefaultCommandRules()
    {
        return this.isShowDefaultComponents();
    }

    public CommandRuleListModel getModel()
    {
        CommandRuleListModel cmdRuleListModel = (CommandRuleListModel)EMObjectUtil.getEMObject(CMDRULE_LIST_MODEL);
        return cmdRuleListModel;
    }

    public List<CommandRuleModel> getCmdruleList()
    {
        CommandRuleListModel cmdRuleListModel = getModel();
        // Copies into a new list so the in-place removal done by filterDefaultComponents leaves
        // the model's own list untouched. Assumes a model is registered under the key.
        List<CommandRuleModel> cmdRuleList = new ArrayList<CommandRuleModel>(cmdRuleListModel.getCmdruleList());

        //Reset an enabled/disabled filter on the list model to ""
        if (cmdRuleListModel.getFilter() != null &&
            (cmdRuleListModel.getFilter().equals("enabled") || cmdRuleListModel.getFilter().equals("disabled")))
        {
            // Changes the shared model, so a later reader of its filter sees "" instead.
            cmdRuleListModel.setFilter(""); 
        }

        if (!isShowDefaultCommandRules())
        {
            cmdRuleList = (List<CommandRuleModel>)filterDefaultComponents(cmdRuleList);
        }

        return cmdRuleList;
    }

    public void setFilter(String filter)
    {
        if (filter == null)
        {
            // A null filter is stored as "", so getFilter never returns null.
            this.filter = "";
        }
        else
        {
            this.filter = filter;
            //If Filter is enabled or disabled Setting ShowDefaultCommandRules to true
            if (filter.equals("enabled") || filter.equals("disabled"))
            {
                // Only turns defaults on; any other filter value leaves the flag as it was.
                setShowDefaultCommandRules(true);
            }
        }
    }

    public String getFilter()
    {
        return this.filter;
    }
}
