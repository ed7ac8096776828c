package oracle.sysman.db.dv.ui.view.report.dv;

import oracle.sysman.db.dv.ui.pagemodel.report.dv.DVSimulationSummaryPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Class implements functionality for DV Simulation Summary page
 */
public class SimulationSummaryViewBean
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(SimulationSummaryViewBean.class);

  /**
   * Expression with the #{} wrapper, like PAGE_MODEL in ReportViewBean; it is passed to
   * AdfUtil.evaluateExpression as is.
   */
  private static String SIMULATION_SUMMARY_PAGEMODEL = "#{pageFlowScope.db_dv_simulation_summary_pageModel}";


  /**
   * Get page model instance
   * @return simulation summary page model instance
   */
  public DVSimulationSummaryPageModel getPageModel()
  {
    // Resolved on every call, so the instance follows the current page flow scope.
    DVSimulationSummaryPageModel model = AdfUtil.evaluateExpression(SIMULATION_SUMMARY_PAGEMODEL,
      DVSimulationSummaryPageModel.class);
    return model;
  }


}
