/*
 * Static helpers that switch toolbar buttons, found by id in the current view root, between
 * enabled and disabled, and that queue a component for partial-page refresh. Each helper does
 * nothing when the id is not found. A state is changed only when the button is not already in it,
 * so calling a helper twice is harmless. The found component is cast to RichCommandToolbarButton,
 * so the id must name a button of that type.
 */
package oracle.sysman.emas.view.ohs;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;

public class OHSViewUtils 
{
	public static void enableDeleteButton(FacesContext context,
			String btnCompName, boolean isEditEnabled) 
	{
		UIComponent deleteRRButton = context.getViewRoot().findComponent(btnCompName);
		if(deleteRRButton != null) 
		{
			RichCommandToolbarButton rb = (RichCommandToolbarButton)deleteRRButton;
			// The button is enabled only when editing is allowed and it is currently disabled;
			// when isEditEnabled is false the button keeps its current state rather than being
			// disabled.
			if(isEditEnabled && rb.isDisabled()) 
			{
				rb.setDisabled(false);
				rb.setIcon("/images/delete_ena.png");
				rb.setHoverIcon("/images/delete_ovr.png");
				rb.setDepressedIcon("/images/delete_dwn_2.png");
			}
		}
	}

	public static void disableDeleteButton(FacesContext context,
			String btnCompName) 
	{
		UIComponent deleteRRButton = context.getViewRoot().findComponent(btnCompName);
		if(deleteRRButton != null) {
			RichCommandToolbarButton rb = (RichCommandToolbarButton)deleteRRButton;
			// Disabling sets all three icon states to the same disabled image, so hover and press
			// show no change.
			if(rb.isDisabled() == false) 
			{
				rb.setDisabled(true);
				rb.setIcon("/images/delete_dis.png");
				rb.setHoverIcon("/images/delete_dis.png");
				rb.setDepressedIcon("/images/delete_dis.png");
			}
		}
	}
	
    public static void enableEditButton(FacesContext context,
            String btnCompName, boolean isEditEnabled) 
    {
        UIComponent editRRButton = context.getViewRoot().findComponent(btnCompName);
        if(editRRButton != null) 
        {
            RichCommandToolbarButton rb = (RichCommandToolbarButton)editRRButton;
            // Uses the same rule as enableDeleteButton: both the edit flag and a currently
            // disabled button are needed.
            if(isEditEnabled && rb.isDisabled()) 
            {
                rb.setDisabled(false);
                rb.setIcon("/images/update_ena.png");
                rb.setHoverIcon("/images/update_ovr.png");
                rb.setDepressedIcon("/images/update_dwn.png");
            }
        }
    }

    public static void disableEditButton(FacesContext context,
            String btnCompName) 
    {
        UIComponent editRRButton = context.getViewRoot().findComponent(btnCompName);
        if(editRRButton != null) {
            RichCommandToolbarButton rb = (RichCommandToolbarButton)editRRButton;
            // Only the main icon is switched to the disabled image; the hover and depressed icons
            // keep their previous values.
            if(rb.isDisabled() == false) 
            {
                rb.setDisabled(true);
                rb.setIcon("/images/update_dis.png");
            }
        }
    }	
    
    @SuppressWarnings("oracle.jdeveloper.java.insufficient-component-type-on-operation")
	public static void invokePartialTrigger(String componentId)
	{
		// Reads the current FacesContext itself instead of taking one as a parameter, so it must
		// run inside a JSF request.
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent uiComponent = context.getViewRoot().findComponent(componentId);
		if (uiComponent != null)
		{
			AdfFacesContext.getCurrentInstance().addPartialTarget(uiComponent);
		}
	}

}
