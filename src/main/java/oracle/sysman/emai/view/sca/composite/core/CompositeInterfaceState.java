package oracle.sysman.emai.view.sca.composite.core;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

/** ViewBean for Faces Web UI UI state for Composite Interface workarea. 
 *
 */

public final class CompositeInterfaceState
{
    /** Returns currently selected tab, may be null if no tab selected
     * @return
     */
    public String getSelectedTab()
    {
        return _currentTab;
    }

    /** Sets currently selected tab. Note. case of existing tab Id is important
     * @param currentTab
     */
    public void setSelectedTab(String currentTab)
    {
        // Ignores the new value only while the current tab is null; the field starts as
        // "dashboardTab", so in practice it is replaced unless set to null earlier.
        if (_currentTab != null)
            _currentTab = currentTab;
    }
    
    /** Handles the tab selection event. Currently implements behavior of switching tabs when tab expanded and disclosing
     * when tab contracted
     * @param event
     */
    public void tabSelected(DisclosureEvent event)
    {
		// Expanding a tab records its component id as the current tab; collapsing only closes it
		// and keeps the recorded tab.
		UIXShowDetail comp = (UIXShowDetail)event.getComponent();
        if(event.isExpanded())
        {
            _currentTab = comp.getId();
            comp.setDisclosed(true);
        }
        else
        {
            comp.setDisclosed(false);
        }
    }


    /**
     * Default tab id; the id is case sensitive and must match the tab id in the page.
     */
    private String _currentTab = "dashboardTab";
}
