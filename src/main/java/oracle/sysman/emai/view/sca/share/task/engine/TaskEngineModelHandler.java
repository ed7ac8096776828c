package oracle.sysman.emai.view.sca.share.task.engine;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**

This class represents the starting point of work flow engine model view.
It handles top level actions such as switching between tabs.
*/
public class TaskEngineModelHandler     extends SCAModelView
{

    public static final String BEAN_NAME
            = "viewScope.taskEngineHandler";

 


    /**
     * Writes the incoming source id to standard output before storing it through the superclass.
     */
    @Override
    public void setSourceID(String sourceID)
    {
        System.out.println("Inside TaskEngineModelHandler.setSourceID = " + sourceID);
        super.setSourceID(sourceID);
    }

    /**
     *Switches to the task engine faults tab. The tab container is added
     *as a partial target so that the page is updated with AJAX.
     *@param event Event that initiates this method.*/
  public void viewAllFaults(ActionEvent event)
  {

    _selectTab("_tabTaskEngineFaults");
  }

  /**
   * Switches to the deployed components tab
   */
  public void viewAllComponents(ActionEvent event)
  {

    _selectTab("_tabDeployedComponents");
  }

  /**
   * Switches to the instance tracking tab
   */
  public void viewAllInstances(ActionEvent event)
  {

    _selectTab("_tabTaskEngineInstances");
  }


  public String getSelectedTab()
  {

    return m_currentTab;
  }


  public void setSelectedTab(String currentTab)
  {

    this.m_currentTab = currentTab;
  }


  /**
   * Process tab selection: remembers the expanded tab and sets the
   * disclosure state of the source show detail item.
   */
  public void tabSelected(DisclosureEvent event)
  {

    UIXShowDetail comp = (UIXShowDetail) event.getComponent();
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
   * Discloses the show-detail child whose id matches and closes every other one, then redraws the
   * container through a partial page update.
   */
  private void _selectTab(String curTabStr)
  {

    UIXComponent wfEngineTab = getReferenceHandler().getWfEngineTab();
    // When no tab container reference has been stored yet, only the remembered tab name changes
    // and no component is updated.
    if (wfEngineTab != null)
    {
      // disclose only the requested tab, hide all the others
      for (Object comp : wfEngineTab.getChildren())
      {
        if (comp instanceof UIXShowDetail)
        {
          UIXShowDetail currTab = (UIXShowDetail) comp;
          String currId = currTab.getId();
          // A child show-detail with a null id throws here.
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
      RequestContext.getCurrentInstance().addPartialTarget(wfEngineTab);
    }
    setSelectedTab(curTabStr);
  }


  private TaskEngineRefHandler getReferenceHandler()
  {
    return (TaskEngineRefHandler) AdfUtil.resolveVariable(TaskEngineRefHandler.BEAN_NAME);
  }
  
  /**
   * The dashboard tab is selected until another tab is chosen.
   */
  private String m_currentTab = "_tabDashboard";
}
