/*
 * Drives tab selection on the BRSE engine page. The faults, components and instances actions
 * disclose the matching child tab of a container kept by the brse_reference bean, then record that
 * choice. tabSelected records tabs the user opens directly. The recorded id starts as the
 * dashboard tab and is exposed through getSelectedTab and setSelectedTab.
 */
package oracle.sysman.emai.view.sca.share.decision.engine;

import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class BRSEModelHandler
  extends SCAModelView
{
  public static final String BEAN_NAME = "viewScope.brseHandler";
  /**
   * Id of the tab last chosen by an action or by the user, read back through getSelectedTab.
   */
  private String m_currentTab = "_tabDashboard";  //Sets the default Tab to display
  public BRSEModelHandler()
  {
    super();
  }

  @Override
  public void setSourceID(String sourceID)
  {
    System.out.println("Inside BRSEModelHandler.setSourceID = " + sourceID);
    super.setSourceID(sourceID);
  }
  public void viewAllFaults(ActionEvent event)
  {
    _selectTab("_tabFaults");
  }

  public void viewAllComponents(ActionEvent event)
  {
    _selectTab("_tabDeployedComponents");
  }

  public void viewAllInstances(ActionEvent event)
  {
    _selectTab("_tabInstances");
  }
  
  public String getSelectedTab(){
    return m_currentTab;
  }
  
  public void setSelectedTab(String currentTab) {
    m_currentTab = currentTab;
  }
  
  
  public void tabSelected(DisclosureEvent event)
  {
    UIXShowDetail comp = (UIXShowDetail)(Object)event.getComponent();
    // Only an expansion changes the recorded tab. A collapse leaves m_currentTab unchanged, so it
    // may still name a tab that is now closed.
    if (event.isExpanded())
    {
      setSelectedTab(comp.getId());
      comp.setDisclosed(true);
    }
    else 
    {
      comp.setDisclosed(false);
    }
  }
  /**
   * The method selects the tab provided in the curTabStr
   * @param curTabStr - String representation of the tab which needs to be selected.
   */
  private void _selectTab(String curTabStr)
  {
    UIXComponent brseTab = getReferenceHandler().getBRSETab();
    if (brseTab != null)
    {
      List children = brseTab.getChildren();
      // Children that are not UIXShowDetail are skipped rather than cast. For example, with
      // "_tabFaults" the faults tab is disclosed and every other show-detail child is collapsed.
      for (Object comp : children)
      {
        if(comp instanceof UIXShowDetail)
        {
        UIXShowDetail currTab = (UIXShowDetail)comp;
        String currId = currTab.getId();                
        if (currId.equals(curTabStr))
        {
          currTab.setDisclosed(true);
        }
        else
        {
          currTab.setDisclosed(false);
        }
        }
      }
      RequestContext.getCurrentInstance().addPartialTarget(brseTab);
    }
    // Recorded even when no container is bound, so getSelectedTab still reports the requested tab.
    setSelectedTab(curTabStr);
  }
  
  /*******************************
   * Get the Bean which stores the UIXComponent 
   * ************************************************************/
  private BRSERefHandler getReferenceHandler()
  {
    // Resolved by name on every call. The result must be a BRSERefHandler or the cast throws, and
    // a null result makes the getBRSETab call in _selectTab throw.
    return (BRSERefHandler)AdfUtil.resolveVariable("brse_reference");
  }  
    
    
}
