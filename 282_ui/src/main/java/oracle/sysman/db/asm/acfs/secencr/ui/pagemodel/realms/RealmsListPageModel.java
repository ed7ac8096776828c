/*
 * Runs at commit on the realm list page: after updating the credential GUID, it copies the
 * selected components into the RealmListModel's delete list.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.realms;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmListModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.ComponentListPageModel;

public class RealmsListPageModel extends ComponentListPageModel
{
    /**
     * Collects the selected realm objects and
     * puts them into the realm list model for delete.
     */
    @Override
    public void updateModelForCommit()
    {
        updateCredGuid();
        
        List<SecEncrModel> selectedObjs = getSelectedComponents();
        List<RealmModel> realms = new ArrayList<RealmModel>();
        
        // With no selection, an empty list is still set, which replaces any earlier delete list.
        if (selectedObjs != null)
        {
            // Collect the selected realms
            for (SecEncrModel selectedObj: selectedObjs)
            {
                // Each selected component must be a RealmModel, or the cast throws
                // ClassCastException.
                realms.add((RealmModel)selectedObj);
            }
        }

        RealmListModel model = (RealmListModel)(getModel());
        model.setDeleteRealmsList(realms);
    }

    @Override
    public String getCredSegmentBeanId()
    {
        return ("RealmHostCreds");
    }

}
