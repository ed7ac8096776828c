/*
 * Handles row selection in the issues table, which lists both incidents and problems. It makes the
 * selected row current and reads IssueId and IssueType from IssueList1Iterator. It then maps the
 * numeric type code to INCIDENT or PROBLEM, records that issue in the console model state and the
 * view scope, and re-renders the pglRegion component. Refresh is switched off while the row is
 * read and back on before the scopes are updated.
 */
package oracle.sysman.core.event.console.view.bean;

import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.sysman.core.event.console.model.IncidentConsole;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.event.console.view.GenericTableSelectionHandler;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class IssueTableHandler
{
  private Logger mLogger = Logger.getLogger(IssueTableHandler.class.getName());

  public final static String INCIDENT = "INCIDENT";
  public final static String PROBLEM = "PROBLEM";

  /**
   * Codes held in the IssueType column: updateScope maps 1 to INCIDENT and 2 to PROBLEM.
   */
  public final static String INCIDENT_TYPE = "1";
  public final static String PROBLEM_TYPE = "2";

  public void onTableSelect(SelectionEvent selectionEvent)
  {
    ConsoleUtil.resetRefreshCondition(false);
    GenericTableSelectionHandler.makeCurrent(selectionEvent);

    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = bc.findIteratorBinding("IssueList1Iterator");

    Row rw = (Row)iter.getCurrentRow();
    String issueId = rw.getAttribute("IssueId").toString();
    String issueType = rw.getAttribute("IssueType").toString();

    // Unlike the event table handler, refresh is re-enabled here before the console state and
    // scopes change.
    ConsoleUtil.resetRefreshCondition(true);
    updateScope(issueId, issueType);
    updateUIComponent("pglRegion");
  }

  private void updateScope(String issueId, String issueType)
  {
    IncidentConsole incMgr = getIncManager();
    Map viewScopeMap = (Map)AdfUtil.resolveVariable("viewScope");
    Map pageFlowScopeMap = (Map)AdfUtil.resolveVariable("pageFlowScope");
    
    // Any code other than 1 or 2, such as 3, leaves the type null, and that null is passed to
    // setState and to the view-scope issue type.
    String type = null;
    if(INCIDENT_TYPE.equals(issueType))
    {
      type = INCIDENT;
    }
    else
      if(PROBLEM_TYPE.equals(issueType))
      {
        type = PROBLEM;
      }

    incMgr.setState(type, issueId, null);

    viewScopeMap.put("issueID", issueId);
    ConsoleUtil.setIssueTypeInViewScope(type);
  }

  private IncidentConsole getIncManager()
  {
    Object obj = AdfUtil.evaluateExpression("#{viewScope.consoleModel}", IncidentConsole.class);
    IncidentConsole det = (IncidentConsole)obj;
    return det;
  }

  /**
   * updates the UI component for the parameter name.
   *
   * @param name - Component name (can be id)
   */
  private void updateUIComponent(String name)
  {
    // get the component tree for the current view
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIXComponent comp = (UIXComponent) facesContext.getViewRoot().findComponent(getViewRootName() + name);
    
    // If the prefixed id is not found, the bare name is looked up from the view root, so a
    // component outside the console's naming container can still be re-rendered.
    if (comp == null)
    {
      comp = (UIXComponent) facesContext.getViewRoot().findComponent(name);
    }

    if (comp != null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(comp);
    }
  }

  public String getViewRootName()
  {
    // Fixed naming container prefix of the console view
    return "emT:lrmd1:tbmd1:";
  }
}
