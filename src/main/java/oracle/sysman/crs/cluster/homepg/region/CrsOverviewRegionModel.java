/*
 * Prepares the cluster summary for the Overview region. regionPreTask records the target, sets the
 * localized region title and loads one ClusterSummaryUiRow. The getters then expose that row, its
 * status count maps and their entries, and a mode label. Those getters dereference m_row, so
 * regionPreTask must run first or they throw NullPointerException.
 */
package oracle.sysman.crs.cluster.homepg.region;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.crs.cluster.model.util.ClusterModelUtil;
import oracle.sysman.crs.cluster.ui.row.ClusterSummaryUiRow;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Managed bean used by the layout for the Overview region.
 */
public class CrsOverviewRegionModel
{
  // Get a logger instance to facilitate debugging
  private static final String sourceClass = CrsOverviewRegionModel.class.getName();
  private static Logger       s_log       = Logger.getLogger(sourceClass);

  private String              m_targetName;
  private String              m_targetType;
  private ClusterSummaryUiRow m_row;

  /**
   * True only when ClusterUiAdfUtil.isTargetVersion121OrHigher holds for the name and type set by
   * regionPreTask or the setters.
   */
  public boolean getShowClusterMode()
  {
    return ClusterUiAdfUtil.isTargetVersion121OrHigher(getTargetName(), getTargetType());
  }

  public String regionPreTask(Object tn, Object tp)
  {
    s_log.entering(sourceClass, "regionPreTask", new Object[] { tn, tp });

    // A null argument leaves the earlier name or type in place, so a call with nulls keeps the old
    // target but still reloads its data below.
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

    s_log.finest("Initialising datamodel via getClusterSummaryData");

    // Replaces the cached summary on every call; the count maps and mode string all read from this
    // one row.
    m_row = ClusterUiAdfUtil.getClusterSummaryData(m_targetName);

    s_log.exiting(sourceClass, "regionPreTask");

    return "render_region";
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  // Homepage URL of this cluster target, used as the return link
  public String getReconfActivityReturnUrlForCluster()
  {
    // The type is fixed to cluster rather than taken from m_targetType, so the link always points
    // to a cluster homepage for the current target name.
    HashMap props = new HashMap();
    props.put("target", getTargetName());
    props.put("type", "cluster");
    String fromUrl = IntegrationManager.getTargetHomepageURL("cluster", props);
    return fromUrl;
  }

  public HashMap<Integer, Integer> getHostStatusCodeCountMap()
  {
    return m_row.getHostStatusCodeCountMap();
  }

  public Object[] getHostStatusCodeCountMapEntries()
  {
    // Entry arrays let the page iterate over status code and count pairs; each call builds a new
    // array from the map as it is now.
    return m_row.getHostStatusCodeCountMap().entrySet().toArray();
  }

  public HashMap<Integer, Integer> getHasStatusCodeCountMap()
  {
    return m_row.getHasStatusCodeCountMap();
  }

  public Object[] getHasStatusCodeCountMapEntries()
  {
    return m_row.getHasStatusCodeCountMap().entrySet().toArray();
  }

  public ClusterSummaryUiRow getRow()
  {
    return m_row;
  }

  public String getModeString()
  {
    return ClusterModelUtil.getModeString(m_row.getClusterName(), m_row.getClusterMode(), NLSUtil.getClientLocale());
  }
}
