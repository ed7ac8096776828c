package oracle.sysman.emai.view.soa;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * Tracks which binding tab is disclosed so the page can restore the selection.
 */
public final class BindingPageView
{
    public static final String BEAN_NAME = "viewScope.emai_view_soa_BindingPageView";

    private static Logger s_log = Logger.getLogger(BindingPageView.class);

    private String         currentTab;

    /**
     * Constructor
     */
    public BindingPageView() 
    {
        // Tab shown before any disclosure event arrives.
        currentTab = "serviceBinding";
    }
    
    /* Method : tabSelected
     * Purpose: Event call back. Accessible from page level.
     * Arguments: DisclosureEvent
     * Returns: void
     */
    public void tabSelected(DisclosureEvent event) 
    {   
        // Logs at info on every disclosure event, expanded or not.
        s_log.info("TAB111 EVENT "+event.isExpanded(),new Object[0]);

        // Get the component reference.
        UIXShowDetail comp = 
            (UIXShowDetail)event.getComponent();

        // If expanded, then do something.
        if (event.isExpanded()) 
        {
            // Get the client component id.
            String currId=
                comp.getClientId(
                                       FacesContext.getCurrentInstance());

            // Abstract out just the id.
            currentTab = currId.substring(currId.lastIndexOf(":") +
                                                1);
            // Overwrites the value just derived from the client id with the component's own id, so
            // the final selection is the plain component id.
            setSelectedTab(comp.getId());
            comp.setDisclosed(true);
        }
        else
        {
            comp.setDisclosed(false);
        }
        // end if/else we have an expanded component.

    } // end method tabSelected-----------------------;

    public String getSelectedTab()
    {
        s_log.info("TAB111 Binding getSelectedTab() called"+currentTab,new Object[0]);
        return this.currentTab;
    }

    public void setSelectedTab(String tab)
    {
        s_log.info("TAB111 Binding setSelectedTab() called"+currentTab+":",new Object[0]);
        this.currentTab=tab;
    }   

} // ENDCLASS
