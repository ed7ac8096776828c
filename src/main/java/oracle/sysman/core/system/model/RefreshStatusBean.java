/*
 * Handles the update-issue event of the system dashboard. It flips the view-scoped dashboard
 * model's poll-for-issues flag. It then adds the stop and start buttons, the panel group and the
 * poll component to the partial refresh so they redraw with the new state.
 */
package oracle.sysman.core.system.model;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class RefreshStatusBean
{
  public RefreshStatusBean()
  {
  }
  
  public void getHandleUpdateIssueEvent(Object payload)
  {
    FacesContext fc = AdfUtil.facesContext();
    Application app = fc.getApplication();
    ExpressionFactory elFactory = app.getExpressionFactory();
    //  Look up the dashboard model through a value expression
    ELContext elContext = fc.getELContext();
    // Resolves the model_system_dashboard bean from view scope; it must exist and be a
    // SysDashBoardModel, or the cast or the toggle below fails.
    ValueExpression valueExp = elFactory.createValueExpression(elContext, "#{viewScope.model_system_dashboard}",
      Object.class);
    SysDashBoardModel sdbm = (SysDashBoardModel)valueExp.getValue(elContext);
    // Each event inverts the flag, so two events in a row restore the original setting.
    sdbm.setPollCheckForIssues(!sdbm.getPollCheckForIssues()); 
    // refresh the stop/start buttons, the group and the poll
    RichCommandButton c1 = (RichCommandButton)AdfUtil.findComponent("emT:StopBtn");
    RichCommandButton c2 = (RichCommandButton)AdfUtil.findComponent("emT:StartBtn");
    RichPanelGroupLayout grp = (RichPanelGroupLayout)AdfUtil.findComponent("emT:grp");
    RichPoll rp = (RichPoll)AdfUtil.findComponent("emT:p1");
    // A component not found in the view is skipped instead of failing the event.
    if (grp != null)
    AdfUtil.addPartialTarget(grp);
    if (c1 != null)
    AdfUtil.addPartialTarget(c1);
    
    if (c2 != null)
    AdfUtil.addPartialTarget(c2);
    
    if (rp != null)
    AdfUtil.addPartialTarget(rp);
  }
  
  
}
