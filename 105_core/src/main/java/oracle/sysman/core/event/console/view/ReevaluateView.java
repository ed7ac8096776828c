/*
 * Backs a poll component on the re-evaluate page. On each poll tick it reads the page-flow-scoped
 * reevaluateModel. Once that model reports all work done, the poll interval is set to -1 and the
 * poll is re-rendered, so polling stops. The page binds the poll component through the setter.
 */
package oracle.sysman.core.event.console.view;

import java.util.Map;

import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.event.console.model.reevaluate.ReevaluateModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.PollEvent;

public class ReevaluateView
{
  private RichPoll reevaluatePoll;

  public ReevaluateView()
  {
  }

  public void onPoll(PollEvent pollEvent)
  {
    if(getRelatedEventsModel().isAllDone())
    {
      // no need for polling now
      getReevaluatePoll().setInterval(-1);
      AdfFacesContext.getCurrentInstance().addPartialTarget(getReevaluatePoll());
    }
  }

  public void setReevaluatePoll(RichPoll reevaluatePoll)
  {
    this.reevaluatePoll = reevaluatePoll;
  }

  public RichPoll getReevaluatePoll()
  {
    return reevaluatePoll;
  }

  private ReevaluateModel getRelatedEventsModel()
  {
    return (ReevaluateModel) getPageFlowScopedObject("reevaluateModel");
  }

  private Object getPageFlowScopedObject(String name)
  {
    Map pageScopeMap = (Map) AdfUtil.resolveVariable("pageFlowScope");
    return pageScopeMap.get(name);
  }
}
