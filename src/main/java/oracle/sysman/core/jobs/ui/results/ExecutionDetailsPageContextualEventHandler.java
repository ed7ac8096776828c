package oracle.sysman.core.jobs.ui.results;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

/**
 * Consumes contextual events from the execution details page. Both handlers end in a full page
 * refresh.
 */
public class ExecutionDetailsPageContextualEventHandler
{

  public ExecutionDetailsPageContextualEventHandler()
  {
  }

  /**
   * This method is the consumer of ContextualEvent published from
   * the ExecutionDetails Summary Region.
   * 
   * It asks the execution details backing bean to reset its data.
   * 
   */
  public void handleExecutionSummaryRegionEvent(Object payLoad)
  {
    ExecutionDetailsViewBean viewBean = (ExecutionDetailsViewBean) AdfUtil.resolveVariable("backingBeanScope.core_jobs_results_executionDetailsViewBean");
    viewBean.resetData();
  }

  /**
   * This is the consumer of contextual event published from the Execution Details page Refresh.
   */
  public void handleExecutionDetailsRefreshAll(Object payLoad)
  {
    // partial render the entire page.
    String pglayout = "emT:pgl3";
    UIComponent pgl = AdfUtil.findComponent(pglayout);
    // The page layout may not be in the current view tree; adding it as a partial target only when
    // it is found avoids passing null.
    if (pgl != null)
    {
      AdfUtil.addPartialTarget(pgl);
    }

    RefreshBean.refreshPage();
  }
}
