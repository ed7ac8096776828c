/*
 * Handles row selection in the events table. It makes the selected row current, reads its
 * EventSeqId from EventList2Iterator, and records that event as the current EVENT issue in the
 * console model, the view scope and the page-flow scope. Refresh is turned off during the update
 * and turned back on before the pglRegion component is re-rendered.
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

public class EventTableHandler
{
  private Logger mLogger = Logger.getLogger(EventTableHandler.class.getName());
  private String EVENT = "EVENT";
  private String PARAM_ISSUE_ID = "issueID";
  private String PARAM_ISSUE_TYPE = "issueType";
  
  public void onTableSelect(SelectionEvent selectionEvent)
  {
    // Refresh stays disabled while the selection and console state change, and is enabled again
    // once the console model and view scope hold the new event.
    ConsoleUtil.resetRefreshCondition(false);
    GenericTableSelectionHandler.makeCurrent(selectionEvent);
    
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = bc.findIteratorBinding("EventList2Iterator");
    
    // The row is read after makeCurrent so that the current row reflects the new selection.
    Row rw = (Row)iter.getCurrentRow();
    String eventSeqId = rw.getAttribute("EventSeqId").toString();

    IncidentConsole incMgr = getIncManager();
    incMgr.setState(EVENT, eventSeqId, null);

    Map viewScopeMap2 = (Map)AdfUtil.resolveVariable("viewScope");
    viewScopeMap2.put(PARAM_ISSUE_ID, eventSeqId);
    viewScopeMap2.put(PARAM_ISSUE_TYPE, EVENT);

    ConsoleUtil.resetRefreshCondition(true);
    
    // The issue type is kept in both the view and page-flow scopes, and the page-flow scope also
    // gets mode EDIT. These page-flow writes happen after refresh is re-enabled.
    Map pageFlowScopeMap = (Map)AdfUtil.resolveVariable("pageFlowScope");
    pageFlowScopeMap.put(PARAM_ISSUE_TYPE, EVENT);
    pageFlowScopeMap.put("mode", "EDIT");

    updateUIComponent("pglRegion");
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
    // Only the id under the console's naming-container prefix is searched; if no component is
    // found, nothing is re-rendered.
    UIXComponent comp =
      (UIXComponent)facesContext.getViewRoot().findComponent(getViewRootName() + name);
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
