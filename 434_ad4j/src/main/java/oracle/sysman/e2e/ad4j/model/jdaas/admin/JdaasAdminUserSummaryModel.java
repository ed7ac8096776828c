/*
 * A view-scoped model bean that takes the graph time range from the time-selection panel bean,
 * loads active-JVM graph rows for all JDaaS pools from it, and holds them for the view to read.
 */
package oracle.sysman.e2e.ad4j.model.jdaas.admin;

import java.util.List;

import oracle.sysman.e2e.ad4j.view.jdaas.admin.TimeSelectionPanelView;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class JdaasAdminUserSummaryModel extends EMASObject {

  private static Logger s_log = Logger.getLogger("JdaasAdminUserSummaryModel.class");
  public static String BEAN_NAME = "viewScope.emas_ad4j_view_jdaas_JdaasAdminUserSummaryModelBean";
  private List activeJVMGraphData;

  public JdaasAdminUserSummaryModel() {

  }

  public void setActiveThreadGraphData() {
    TimeSelectionPanelView timeSelectionBeanInst =
        (TimeSelectionPanelView) EMObjectUtil.getEMObject("viewScope.emas_ad4j_vew_jdaas_TimeSelectionPanelView");

    // Passing All_JDAAS_POOL means that, for the _ALL range, the span of the stored JDaaS samples
    // replaces the panel's dates. The result is null for any other range not handled there, such
    // as _1DAY, _5DAY or _INVALID.
    List activeJVMGraphData =
        ActiveJvmsGraph.getActiveJvmsGraphData(timeSelectionBeanInst.getGraphTime(), getConnection(),
            ActiveJvmsGraph.All_JDAAS_POOL);

    setActiveJVMGraphData(activeJVMGraphData);
  }

  public void setActiveJVMGraphData(List activeJVMGraphData) {
    this.activeJVMGraphData = activeJVMGraphData;
  }

  public List getActiveJVMGraphData() {
    return activeJVMGraphData;
  }
}
