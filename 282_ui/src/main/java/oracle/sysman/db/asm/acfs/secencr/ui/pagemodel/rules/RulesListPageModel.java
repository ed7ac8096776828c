package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rules;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleListModel;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.ComponentListPageModel;

/**
 * Page model for manipulating list of rules in SecEncr
 * 
 */
public class RulesListPageModel extends ComponentListPageModel
{
    
    /**
     * update any data in the model depending on the control values for commit
     * 
     */
    @Override
    public void updateModelForCommit()
    {
        // Credentials are refreshed before the delete list is built.
        updateCredGuid();
        
        // Update model with rules to delete
        List<SecEncrModel> selectedObjs = getSelectedComponents();
        // A fresh list is always set, so no selection gives an empty delete list, never null.
        List<RuleModel> rules = new ArrayList<RuleModel>();
        if (selectedObjs != null)
        {
            for (SecEncrModel selectedObj : selectedObjs)
            {
                // Every selected component is cast to RuleModel; any other type throws
                // ClassCastException.
                rules.add((RuleModel)selectedObj);
            }
        }
        
        RuleListModel model = (RuleListModel)getModel();
        model.setDeleteRulesList(rules);
    }
    
    @Override
    public String getCredSegmentBeanId()
    {
        return "RulesHostCreds";
    }
}
