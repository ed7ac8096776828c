/*
 * Gives the system member status summary page its table data from a
 * SystemMemberStatusSummaryModel, which it reads from the page-flow scope under
 * "model_system_metric_summary". The column descriptions come from the metric list of the first
 * dashboard row.
 */
package oracle.sysman.core.groups.ui;

import java.util.List;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.system.model.SystemMemberStatusSummaryModel;
import oracle.sysman.core.system.model.TargetDashMetricInfo;
import oracle.sysman.core.system.model.TargetDashRowData;

import org.apache.myfaces.trinidad.context.RequestContext;

public class TargetMemberSummaryView
{
  /**
   * Bean name.
   */
  public static final String BEAN_NAME = "view_system_metric_summary";

  /**
   * Gets the model associated to this view.
   */
  public SystemMemberStatusSummaryModel getModel()
  {
    SystemMemberStatusSummaryModel model = null;
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    model = (SystemMemberStatusSummaryModel) pageFlowScope.get("model_system_metric_summary");
    return model;
  }

  public List<TargetDashMetricInfo> getColumnInfo()
  {
    SystemMemberStatusSummaryModel model = getModel();
    if (model != null)
    {
      // Returns null when there is no model or no rows. Only row 0 is looked at, whatever the
      // other rows hold.
      if (model.getSysDashRows() != null && model.getSysDashRows().size() > 0)
      {
        return model.getSysDashRows().get(0).getSysDashBoardMetricInfoList();
      }
    }
    return null;
  }

  public String getMemeberTableHeader()
  {
    String header = null;
    // The header is a fixed literal and does not depend on the model.
    header = "Naim";

    return header;
  }

  public static HttpServletRequest getCurrentRequest()
  {
    // This needs an active FacesContext. It is static and no other method in this class calls it.
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
    return request;

  }

}
