/*
 * Page model for the ruleset list page: on commit it refreshes the credential GUID, then casts
 * each selected component to a RulesetModel and passes that list to the RulesetListModel's
 * delete-rulesets list, using the RulesetHostCreds bean for credentials.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rulesets;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.rulesets.RulesetListModel;
import oracle.sysman.db.asm.acfs.secencr.model.rulesets.RulesetModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.ComponentListPageModel;

public class RulesetListPageModel extends ComponentListPageModel
{
    
    @Override
    public void updateModelForCommit()
    {
        updateCredGuid();
        
        List<SecEncrModel> selectedObjs = getSelectedComponents();
        List<RulesetModel> rulesets = new ArrayList<RulesetModel>();
        // With no selection, an empty list is still set, so the model never receives null.
        if (selectedObjs != null)
        {
            for (SecEncrModel selectedObj : selectedObjs)
            {
                // Assumes each selected component is a RulesetModel; any other type throws
                // ClassCastException.
                rulesets.add((RulesetModel)selectedObj);
            }
        }
        
        RulesetListModel model = (RulesetListModel)getModel();
        model.setDeleteRulesetsList(rulesets);
    }
    
    @Override
    public String getCredSegmentBeanId()
    {
        return "RulesetHostCreds";
    }

}
