/*
 * Backs a test page for the metric selector. It loads every target from mgmt_targets grouped by
 * type, keeps the user's target, type, metric and display-flag choices, and passes them to the
 * metric selector when it is launched. initializeData must run before the type and target lists
 * hold anything. On return, the chosen metrics are stored and the results component is refreshed
 * by partial page rendering, and a change of target type refreshes the target selector the same
 * way.
 */
package oracle.sysman.core.metrics.ui.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.metrics.metricsel.MetricSelectorMetric;
import oracle.sysman.emSDK.pagemodel.metrics.metricsel.MetricSelectorUiBean;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.metrics.metricsel.MetricSelectorUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Model object for a test page to deal with metric selector.
 */
public class TestMetricSelectorModel extends EMObject
{
  /** All the target types */
  private List<NVPair> m_targetTypes = new ArrayList<NVPair>();

  /**
   * Used only for the debug dump of returned metrics.
   */
  private static final Category m_log = Category.getInstance(TestMetricSelectorModel.class);

  /**
   * Target Type  to its corresponding targets information
   * Key is of the form TargetType - Value is of the form list(TargetDisplayName<TargetName>)
   */
  private Map<String, List<NVPair>> m_typeNameMapping = new HashMap<String, List<NVPair>>();

  /** Currently selected target */
  private String m_selectedTarget;

  /** Currently selected target type */
  private String m_selectedTargetType;

  /** Selected metric details */
  private String m_selectedMetric;

  /** If a key can be selected in the met_selector */
  private boolean m_allowKeySelection;

  /** Metrics Returned from Metric selector ADF component */
  private List<MetricSelectorMetric> m_returnedMetrics;

  /** If Category view of the metricselector is visible */
  private boolean m_showCategoryView = false;

  /** If Non-Key metric should be shown */
  private boolean m_showNonKeyMetricsOnly = false;
  
  public static final String BEAN_NAME = "core_metrics_test_model_met_sel";

  public void setTargetTypes(List<NVPair> m_targetTypes)
  {
    this.m_targetTypes = m_targetTypes;
  }

  public List<NVPair> getTargetTypes()
  {
    return m_targetTypes;
  }

  public void setSelectedTarget(String m_selectedTarget)
  {
    this.m_selectedTarget = m_selectedTarget;
  }

  public String getSelectedTarget()
  {
    return m_selectedTarget;
  }

  public void setSelectedTargetType(String m_selectedTargetType)
  {
    this.m_selectedTargetType = m_selectedTargetType;
  }

  public String getSelectedTargetType()
  {
    return m_selectedTargetType;
  }

  public void setSelectedMetric(String m_selectedMetric)
  {
    this.m_selectedMetric = m_selectedMetric;
  }

  public String getSelectedMetric()
  {
    return m_selectedMetric;
  }

  public void setReturnedMetrics(List<MetricSelectorMetric> m_returnedMetrics)
  {
    this.m_returnedMetrics = m_returnedMetrics;
  }

  public List<MetricSelectorMetric> getReturnedMetrics()
  {
    return m_returnedMetrics;
  }

  public void initializeData()
  {

    try
    {
      // Any SQLException from loading is rethrown as EMSystemException carrying the driver
      // message.
      setupData(getConnection());
    }
    catch (SQLException sqle)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"), new LocalizedMessage(sqle.getMessage()),
                                  sqle);
    }
  }

  /**
   * Reads all targets in one query. Each target type gets one NVPair in m_targetTypes, added on
   * its first row, and each target is appended to its type's list in m_typeNameMapping. For
   * example, rows (db1, db), (h1, host), (h2, host) give types [db, host], with host mapped to
   * pairs for h1 and h2. Nothing is cleared first, so a second call adds the same entries again.
   */
  private void setupData(Connection conn) throws SQLException
  {

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      // Ordering by target_type puts m_targetTypes in target_type order and keeps each type's
      // targets together.
      String qry = "select target_name,DISPLAY_NAME,target_type from mgmt_targets order by target_type";
      pstmt = conn.prepareCall(qry);
      rs = pstmt.executeQuery();
      Map<String, NVPair> tTypes = new HashMap<String, NVPair>();
      while (rs.next())
      {
        String tName = rs.getString(1);
        String tDName = rs.getString(2);
        String tType = rs.getString(3);

        // tTypes removes duplicate types only within this call. The type pair holds the internal
        // type first and its localized label second.
        if (tTypes.get(tType) == null)
        {
          NVPair type = new NVPair(tType, TargetMetricUtil.getLocalizedTargetTypeLabel(tType));
          tTypes.put(tType, type);
          m_targetTypes.add(type);
        }
        // Pair of target display name and target name
        NVPair target = new NVPair(tDName, tName);

        List<NVPair> tgts = m_typeNameMapping.get(tType);
        if (tgts == null)
        {
          tgts = new ArrayList<NVPair>();
          m_typeNameMapping.put(tType, tgts);
        }
        tgts.add(target);
      }

    }
    catch (SQLException sqle)
    {
      throw sqle;
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

  }

  /**
   * Handles the 'Launch Button' event.
   * Builds the metric selector parameters from the selected target, target type
   * and the semicolon-separated metric groups.
   */
  public void handleLaunchMetSel(ActionEvent e)
  {
    // A null or blank entry leaves grps null. Otherwise the text is split on semicolons without
    // trimming: "Load;CPU Usage;" gives ["Load", "CPU Usage"] because split drops trailing empty
    // pieces, while "A; B" keeps the leading space in " B".
    String s = getSelectedMetric();
    List<String> grps = null;
    if (s != null && !"".equals(s.trim()))
    {
      String[] metrics = s.split(";");
      if (metrics != null && metrics.length > 0)
      {
        grps = new ArrayList<String>();
        for (String m : metrics)
        {
          grps.add(m);
        }
      }
    }

    // The three display flags are copied from the page before MetricSelectorUtil receives the
    // bean.
    MetricSelectorUiBean mBean = new MetricSelectorUiBean(getSelectedTarget(), getSelectedTargetType(), grps, null);
    mBean.setAllowKeySelection(isAllowKeySelection());
    mBean.setShowCategoryView(isShowCategoryView());
    mBean.setShowOnlyNonKeyMetric(isShowNonKeyMetricsOnly());
    
    MetricSelectorUtil.setMetricSelectorParameters(mBean);
}

  /**
   * Forcefully refresh the UI based on the selected metric
   */
  public void handleReturnFromMetSel(ReturnEvent e)
  {
    // The return value must be a MetricSelectorUiBean, and its selected metrics replace any
    // earlier result.
    MetricSelectorUiBean mBean = (MetricSelectorUiBean) e.getReturnValue();
    m_returnedMetrics = mBean.getSelectedMetrics();
    
    // Each returned metric is logged on one line only when debug logging is on, so the long string
    // is not built otherwise.
    if (m_returnedMetrics != null && m_log.isDebugEnabled())
    {
      for (MetricSelectorMetric mt : m_returnedMetrics)
      {
        m_log.debug("entity name => " + mt.getEntityName() + "entity Type => " + mt.getEntityType() + "entity Guid => " + mt.getEntityGuid() + "Comp type => " +
                    mt.getComponentType() + "GroupDisplayName name => " + mt.getGroupDisplayName() + "MetricDisplayName name => " + mt.getMetricDisplayName() + "group Guid => " +
                    mt.getMetricGroupGuid() + "group Id => " + mt.getMetricGroupId() + "Group nlsid => " + mt.getMetricGroupLabelNlsid() + "Grp Name => " +
                    mt.getMetricGroupName() + " metric Guid => " + mt.getMetricGuid() + " metric label nlsid=> " + mt.getMetricLabelNlsId() + " metric Name => " +
                    mt.getMetricName() + " metric type=> " + mt.getMetricType() + " isExtenrion=> " + mt.isExtension() + " keyParts => " + mt.getKeyParts());
      }

    }

    // Re-renders the component with this ID so the page shows the new m_returnedMetrics.
    String compId = "emT:mtrs";
    addPartialTarget(compId);
  }

  public void handleTargetTypeChanged(ValueChangeEvent e)
  {
    // Stores the new type directly and refreshes the component with this ID. The previously
    // selected target is left as it was.
    String s = (String) e.getNewValue();
    m_selectedTargetType = s;
    String compId = "emT:slTgt2";
    addPartialTarget(compId);
  }

  /**
   * Utility method to add the component as a partial target.
   */
  public static void addPartialTarget(String compId)
  {
    // A component that cannot be found is skipped without error.
    UIComponent comp = AdfUtil.findComponent(compId);
    if (comp != null)
    {
      AdfUtil.addPartialTarget(comp);
    }

  }

  public void handleSearch(ActionEvent ae)
  {
    //Nothing needs to be done here
  }

  public void setAllowKeySelection(boolean m_allowKeySelection)
  {
    this.m_allowKeySelection = m_allowKeySelection;
  }

  public boolean isAllowKeySelection()
  {
    return m_allowKeySelection;
  }

  public void setShowCategoryView(boolean m_showCategoryView)
  {
    this.m_showCategoryView = m_showCategoryView;
  }

  public boolean isShowCategoryView()
  {
    return m_showCategoryView;
  }

  public void setShowNonKeyMetricsOnly(boolean m_showNonKeyMetricsOnly)
  {
    this.m_showNonKeyMetricsOnly = m_showNonKeyMetricsOnly;
  }

  public boolean isShowNonKeyMetricsOnly()
  {
    return m_showNonKeyMetricsOnly;
  }
}
