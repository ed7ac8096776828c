/*
 * Turns the two "select all" checkboxes of the composites step into bulk calls on the composites
 * page model in page-flow scope. One handler selects or clears every composite, and the other
 * turns overwrite on or off for all of them.
 */
package oracle.sysman.emas.view.soaprov.artifacts;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.pagemodel.soaprov.artifacts.CompositesPageModel;

public class CompositesView
{

    public void selectedAllComposites(ValueChangeEvent valueChangeEvent)
    {
        CompositesPageModel pm = (CompositesPageModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_CompositesPageModel");
        Object obj = valueChangeEvent.getNewValue();
        // The event's new value is unboxed directly, so it must be a non-null Boolean or this line
        // throws.
        if (((Boolean)obj).booleanValue())
            pm.selectAllComposites();
        else
            pm.unSelectAllComposites();
    }

    public void processOverwriteAllComposites(ValueChangeEvent valueChangeEvent)
    {
        CompositesPageModel pm = (CompositesPageModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_CompositesPageModel");
        Object obj = valueChangeEvent.getNewValue();
        if (((Boolean)obj).booleanValue())
            pm.selectOverwriteAllComposites();
        else
            pm.unSelectOverwriteAllComposites();
    }
}
