/*
 * Shows upgrade report details for the row picked in a table: rowSelected takes the fourth element
 * of the selected String[] row as the report URN. buildDetailHtml then asks the shared
 * upgradability checker page model for that report's HTML and re-renders the component with id
 * rte1, which displays getDetailHtml.
 */
package oracle.sysman.db.provupgrade.ui.view;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradeUpgradabilityCheckerPageModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class DbUpgradeReportDetailView
{
  DbUpgradeUpgradabilityCheckerPageModel pageModel;
  /**
   * Starts empty so getDetailHtml returns an empty string before any row is selected.
   */
  private StringBuffer detailHtml = new StringBuffer();
  private static Logger m_log = Logger.getLogger(DbUpgradeReportDetailView.class);

  public DbUpgradeReportDetailView()
  {
    pageModel = (DbUpgradeUpgradabilityCheckerPageModel)DbProvCommonUIUtil.getEMObject("db_provupgrade_upgchecker_model",true);
  }

  public void rowSelected(SelectionEvent selectionEvent)
  {
    RichTable rt = (RichTable) selectionEvent.getSource();

    if(rt != null && rt.getSelectedRowData() != null)
    {
      String[] obj = (String[])rt.getSelectedRowData();
      String reportURN = obj[3];
      m_log.info("report URN is :" + reportURN, null);
      
      buildDetailHtml(reportURN);
    }
  }

  public void buildDetailHtml(String reportURN)
  {
      detailHtml = pageModel.buildDetailHtml(reportURN);
      AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("rte1"));
  }

  public String getDetailHtml()
  {
    return detailHtml.toString();
  }
}
