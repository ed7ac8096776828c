/*
 * Backs the decision component page. It holds the tab container bound from the page and switches
 * which child tab is disclosed when the faults or instances link is used. It also formats the
 * component's definition XML for display. Tab switching depends on the container having been bound
 * first; until then it does nothing.
 */
package oracle.sysman.emai.view.sca.share.decision;

import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.emai.model.sca.share.decision.DecisionComponentModel;
import oracle.sysman.emai.model.sca.share.util.BPELPrettyPrint;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;

public class DecisionComponentHandler extends SCAModelView
{
  public static final String BEAN_NAME = "viewScope.decisionComponentHandler";
  /**
   * Set by the page through the setter. While it stays null, showDecisionComponentTab is a no-op.
   */
  private UIXComponent decisionComponentTab = null;

  public UIXComponent getDecisionComponentTab()
  {
    return decisionComponentTab;
  }

  public void setDecisionComponentTab(UIXComponent decisionComponentTab)
  {
    this.decisionComponentTab = decisionComponentTab;
  }
  
  public void goToAllDecisionFaults(ActionEvent event)
  {
    showDecisionComponentTab("_tabDecisionFaults");
  }

  public void goToAllDecisionInstances(ActionEvent event)
  {
    showDecisionComponentTab("_tabDecisionInstances");
  }

  /**
   * Discloses the child whose id equals tabId and collapses every other child, so at most one tab
   * is open afterwards; if no id matches, all are collapsed. Every child must be a UIXShowDetail
   * or the cast throws. The container is then added as a partial target so it is re-rendered in
   * the current request.
   */
  private void showDecisionComponentTab(String tabId)
  {
    
    if (decisionComponentTab != null)
    {
      List children = decisionComponentTab.getChildren();
      for (Object comp : children)
      {
        UIXShowDetail childTab = (UIXShowDetail) comp;
        if (childTab.getId().equals(tabId))
        {
          childTab.setDisclosed(true);
        }
        else
        {
          childTab.setDisclosed(false);
        }
      }
      RequestContext.getCurrentInstance().addPartialTarget(decisionComponentTab);
    }
  }
  
  /**
   * The current model must be a DecisionComponentModel or the cast throws. Its definition is
   * passed to BPELPrettyPrint, and any exception from either step reaches the caller.
   */
  public String getPrettyXML() throws Exception
  {
    System.out.println("Inside getPrettyXML()...");
    // Get the definition XML of the currently selected component name
    String xmlDefinition = ((DecisionComponentModel)(Object)getModel()).getDefinition();
    System.out.println("Inside getPrettyXML()... def = "+xmlDefinition);
    return BPELPrettyPrint.convert(xmlDefinition);
  }
  
}
