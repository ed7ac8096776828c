/*
 * Tracks which tab of a composite page is disclosed and sets a help topic for each tab. On every
 * disclosure event, tabSelected takes the tab id from the client id and picks one of three help
 * topics. It then stores the component's "id" attribute through setSelectedTab, which
 * getSelectedTab returns. The stored tab stays null until a tab is expanded.
 */
package oracle.sysman.emai.view.soa;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class CompositePageView    {
    public static final String BEAN_NAME =
        "viewScope.emai_soa_CompositePageView";

    private static Logger s_log =
        Logger.getLogger(CompositePageView.class);


    private String        _currentTab=null;
    private UIXComponent _compositeTab = null;

    
    public String getSelectedTab() {
      return _currentTab;
    }
    
    public void setSelectedTab(String currentTab) {
         // Null is skipped, so a component without an "id" attribute leaves the client-id suffix
         // in place.
         if (currentTab != null) {
             _currentTab = currentTab;
         }
    }
    
    public void tabSelected(DisclosureEvent event)
       {
         
           // Get the component reference.
           UIXShowDetail comp = (UIXShowDetail) event.getComponent();
               UIComponent        src = event.getComponent();
               // srcId is read before branching but stored only at the end, so when it is present
               // it overwrites the suffix used to choose the help topic.
               String            srcId=
               (String)src.getAttributes().get("id");

           // If expanded, then do something.
           if (event.isExpanded()) {
             
               // Get the client component id.
               String currId =
                   comp.getClientId(
                                       FacesContext.getCurrentInstance());

               // Abstract out just the id.
               _currentTab =
                           currId.substring(currId.lastIndexOf(":") +
                                                1);
              
                
               // _currentTab holds the text after the last colon, so "pc1:policiesTab" gives
               // "policiesTab". Matches are exact and case-sensitive, and any tab other than
               // faults or policies gets the home topic.
               if (_currentTab.equals("faultsTab")  ) { 
                   s_log.info("COMPOSITE :  if tabSelected = faults", new Object[] { });
                 EMHelpUtil.setHelpTopic("soa_cs_comp_faultsmessages");
                   
               }  
               else if (_currentTab.equals("policiesTab")) {
                   s_log.info("COMPOSITE :  if tabSelected = Policies", new Object[] { });
                 EMHelpUtil.setHelpTopic("soa_cs_comp_webservice");
               }
               else {  
                   s_log.info("COMPOSITE : if tabSelected = home", new Object[] { });
                 EMHelpUtil.setHelpTopic("/ai/gc/soa/composite");
               }
             
               comp.setDisclosed(true);
               // Runs after the help topic is set, so what getSelectedTab returns can differ from
               // the id that chose the topic.
               setSelectedTab(srcId);
                
           }
           else {
               // Collapsing changes only the disclosed flag; the tab and the help topic are left
               // untouched.
               comp.setDisclosed(false);
           }
           
       }    
}
