/*
 * Serves the popup for excluded attributes of the selected replication naming context.
 * getAttributes supplies the list shown in the popup. The two dialog listeners push the popup's
 * choices into the naming context and redraw the "attrItems" component.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageModel;

public class EditReplScopeDefView3 {
    public EditReplScopeDefView3() {
    }

    /**
     * Returns null when no naming context is selected.
     */
    public List getAttributes() {
        ReplPageModel replPageModel =
            (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        if (replPageModel.getSelectedNamingContext() != null)
            return replPageModel.getSelectedNamingContext().getAttrsList();
        else
            return null;
    }

    public void addExcludedAttributes(DialogEvent event) {
        ReplPageModel replPageModel =
            (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");

        // Adding works at the attribute row the page model marks as selected, while editing takes
        // no index.
        int rowIndex = replPageModel.getSelectedAttrRowIndex();
        replPageModel.getSelectedNamingContext().addSelectedAttributesFromPopup(rowIndex);
        UIComponent comp = ReplUtils.findUIComponent("attrItems");
        ReplUtils.refreshUIComponent(comp);
    }

    public void editExcludedAttribute(DialogEvent event) {
        ReplPageModel replPageModel =
            (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");

        replPageModel.getSelectedNamingContext().editSelectedAttributeFromPopup();
        // Refreshes "attrItems" through the request context directly, the same target the add path
        // refreshes through ReplUtils.
        org.apache.myfaces.trinidad.context.RequestContext adfContext =
            org.apache.myfaces.trinidad.context.RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("attrItems"));
   }
}
