/*
 * Re-renders the component with id emT:wizardLayout through a partial target whenever a bound
 * input value changes, and does nothing when that component is absent.
 */
package oracle.sysman.emas.view.iam.oid;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import org.apache.myfaces.trinidad.context.RequestContext;

public class SATWizardView
{
    public void valueChangeAction(ValueChangeEvent event)
    {
        RequestContext adfContext = RequestContext.getCurrentInstance();
        UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:wizardLayout");
        if (comp != null)
            adfContext.addPartialTarget(comp);
    }
}
