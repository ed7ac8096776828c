/*
 * Handles clicks on navigation items by storing the clicked item's text as the selected component
 * and asking the framework to re-render both the navigation pane and a display panel in the same
 * request. The display panel reaches this handler only through setDisplayPanel.
 * getSelectedComponent exposes the stored text to the page.
 */
package oracle.sysman.emai.view.sca.composite.component;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandNavigationItem;
import oracle.adf.view.rich.component.rich.nav.RichNavigationPane;

import org.apache.myfaces.trinidad.context.RequestContext;

public class TaskNavigationCommandHandler {
	
	public static final String BEAN_NAME = "taskNavigationCommandHandler";
	/**
	 * Reads "Dashboard" until the first handled click, and after that holds the text of whichever
	 * item was clicked last.
	 */
	private String selectedComponent = "Dashboard";
	
	private RichPanelGroupLayout displayPanel = null;	
	
	public void handleNavigationCommand(ActionEvent evt) {
		System.out.println("******DEBUG::Captured Event:" + evt);

		// Events from any other source are ignored, so the selection and rendering stay as they
		// were.
		if (evt.getSource() instanceof RichCommandNavigationItem) {
			RichCommandNavigationItem item = 
				(RichCommandNavigationItem)evt.getSource();			
			
			selectedComponent = item.getText();			
			
			System.out.println("The UIComponent ie., the panelStretchLayout = " + getDisplayPanel());

			// The cast assumes the item's direct parent is a RichNavigationPane; any other parent
			// throws ClassCastException before anything is refreshed.
			RichNavigationPane navPane = (RichNavigationPane)item.getParent();
			System.out.println("The parent of the Navigation item = " + navPane);
	
			RequestContext context = RequestContext.getCurrentInstance();
			// Adding both components as partial targets lets the pane and the panel showing the
			// new selection update without a full page reload.
			context.addPartialTarget(navPane);
			context.addPartialTarget(getDisplayPanel());			
		}
	}
	
	public String getSelectedComponent() {
		return selectedComponent;
	}
		
	public void setDisplayPanel(RichPanelGroupLayout displayPanel) {
		System.out.println("******DEBUG::Setting displayPanel:" + displayPanel);
		this.displayPanel = displayPanel;
	}
	
	public RichPanelGroupLayout getDisplayPanel() {
		System.out.println("******DEBUG::Returning displayPanel:" + displayPanel);
		return displayPanel;
	}
}
