/*
 * Tracks which tab of a component page is disclosed and points the help system at a topic that
 * matches that tab. tabSelected handles each disclosure event: it takes the tab id from the client
 * id, picks the help topic, and stores the tab through setSelectedTab, which getSelectedTab later
 * returns. The stored tab is null until a tab is first expanded.
 */
package oracle.sysman.emai.view.soa;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public final class  ComponentPageView   {
    public static final String BEAN_NAME =
        "viewScope.emai_view_soa_ComponentPageView";

    private static Logger s_log =
        Logger.getLogger(ComponentPageView.class);

    private String        _currentTab=null;


    public String getSelectedTab() {
      return _currentTab;
    }
    
    public void setSelectedTab(String currentTab) {
         // A null is ignored, so an event whose component has no "id" attribute keeps the value
         // already taken from the client id.
         if (currentTab != null) {
             _currentTab = currentTab;
         }
    }
    public void tabSelected(DisclosureEvent event)
       {
         
           // Get the component reference.
           UIXShowDetail comp = (UIXShowDetail) event.getComponent();
         
          UIComponent        src = event.getComponent();
               // srcId comes from the component's "id" attribute and is stored after the help
               // topic is chosen, so when it is non-null it replaces the client-id suffix.
               String            srcId=
               (String)src.getAttributes().get("id");

           // If expanded, then do something.
           if (event.isExpanded()) {
             
               // Get the client component id.
               String currId = comp.getClientId(FacesContext.getCurrentInstance());
               // Keeps only the text after the last colon of the client id, so "r1:0:faultsTab"
               // gives "faultsTab"; with no colon, lastIndexOf returns -1 and the whole id is
               // kept.
               _currentTab = currId.substring(currId.lastIndexOf(":")+1);
             // Only an exact "faultsTab" match gets the faults topic; any other tab falls back to
             // the home topic.
             if (_currentTab.equals("faultsTab")) { 
                 s_log.info("Component Home Page :  if tabSelected = faults", new Object[] { });
               EMHelpUtil.setHelpTopic("soa_cs_comp_component_faults");
                 
             }
             else {
                 s_log.info("Component Home Page : if tabSelected = home", new Object[] { });
               EMHelpUtil.setHelpTopic("/ai/gc/soa/component");
             }
               
                 comp.setDisclosed(true);
               setSelectedTab(srcId);
                
           }
           else {
               // Collapsing only marks the component undisclosed; the stored tab and the help
               // topic stay as they were.
               comp.setDisclosed(false);
           }
           
       }

}
