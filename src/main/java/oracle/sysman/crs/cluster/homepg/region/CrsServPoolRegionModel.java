/*
 * Supplies the Serverpool region with its data. regionPreTask stores the target name and type,
 * sets the localized region title from the name and type label, and loads the server pool rows,
 * which getSrvpUiRows then hands to the page.
 */
package oracle.sysman.crs.cluster.homepg.region;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.crs.cluster.ui.row.ServerpoolTableUiRow;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Managed bean used by the layout for the Serverpool region.
 */
public class CrsServPoolRegionModel
{
  // Get a logger instance to facilitate debugging
  private static final String sourceClass = CrsServPoolRegionModel.class.getName();
  private static Logger       s_log       = Logger.getLogger(sourceClass);

  private String                        m_targetName;
  private String                        m_targetType;
  private List<ServerpoolTableUiRow>    srvpUiRows;

  public String regionPreTask(Object tn, Object tp)
  {
    s_log.entering(sourceClass, "regionPreTask", new Object[] { tn, tp });

    // A null argument keeps the previously stored value, so the title and the query below use the
    // last known target.
    if (tn != null)
    {
      m_targetName = tn.toString();
    }
    if (tp != null)
    {
      m_targetType = tp.toString();
    }

    ResourceBundle sdkrb = ProxyUtil.getBundle("oracle.sysman.emSDK.eml.SDKUIMsg",
        EMExecutionContext.getExecutionContext().getLocale());
    String title = MessageFormat.format(sdkrb.getString("TARGET_CONTEXT_HEADER_TEXT"), m_targetName,
        TargetMetricUtil.getLocalizedTargetTypeLabel(m_targetType));
    RegionUtil.setRegionTitle(title);

    s_log.finer("Initialising Datamodel...");

    // Rows are fetched on each call and cached here; until regionPreTask has run, getSrvpUiRows
    // returns null.
    srvpUiRows = ClusterUiAdfUtil.getSrvpoolTableData(m_targetName);

    s_log.exiting(sourceClass, "regionPreTask", new Object[] { m_targetName, m_targetType });

    // The same outcome name is returned on every call, whatever the target.
    return "render_region";
  }
  
  public List<ServerpoolTableUiRow> getSrvpUiRows()
  {
    return srvpUiRows;
  }
}
