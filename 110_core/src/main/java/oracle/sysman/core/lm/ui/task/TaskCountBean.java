/*
 * Loads task counts per status for the project id in view scope and turns them into pie-chart rows
 * and matching slice colors. Whichever of the three getters runs first calls initializeData, which
 * fills all three caches together. Colors are keyed by slice index, so they line up with the rows
 * only because both are added in the same loop.
 */
package oracle.sysman.core.lm.ui.task;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.common.SdkLmAM;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelNLSUtil;
import oracle.sysman.sdkImpl.core.lm.ui.util.SdkUiUtil;

/**
 * Backing bean for the task count page
 */
public class TaskCountBean extends EMObject
{
  private Map<String, Integer> m_taskCounts = null;
  private List<Object[]>       m_pieCounts  = null;
  private Map<Integer, Series> m_pieColorSeries = null;

  // Color map for each status
  private Map<String, Color> m_colorMap = new HashMap<String, Color>(6);
  
  private static final Color C_BLUE         = new Color(103, 135, 175);
  private static final Color C_YELLOW       = new Color(14585451);
  private static final Color C_LTBLUE       = new Color(6533813);
  private static final Color C_PEACH        = new Color(16763537);
  private static final Color C_RED          = new Color(12348010);
  private static final Color C_BEIGE        = new Color(9209456);
  /**
   * This fixed order sets the order of the pie slices and the color indexes.
   */
  private static final String[] m_statusMsgIDs    = 
                            new String[]{"UNASSIGNED",
                                         "UNACKNOWLEDGED",
                                         "ACKNOWLEDGED",
                                         "IN_PROGRESS",
                                         "COMPLETED",
                                         "CANCELLED"};
  // attribute set in the task viewer page/fragment
  private final static String S_PROJECT_ID_ATTR = "#{viewScope.keyAttrs.projectId}";

  public TaskCountBean()
  {
    super();
    m_colorMap.put("UNASSIGNED", C_BEIGE);
    m_colorMap.put("UNACKNOWLEDGED", C_BLUE);
    m_colorMap.put("ACKNOWLEDGED", C_YELLOW);
    m_colorMap.put("IN_PROGRESS", C_LTBLUE);
    m_colorMap.put("COMPLETED", C_PEACH);
    m_colorMap.put("CANCELLED", C_RED);
  }
 
  public String getUser()
  {
    return EMExecutionContext.getExecutionContext().getEMUser();
  }

  public Map<String, Integer> getTaskCounts()
  {
    if (m_taskCounts == null)
    {
      initializeData();
    }
    return m_taskCounts;
  }

  public List<Object[]> getPieTabularData()
  {
    if (m_pieCounts == null)
    {
      initializeData();
    }
    return m_pieCounts;
  }

  public Map<Integer, Series> getPieColorSeries()
  {
    if (m_pieColorSeries == null)
    {
      initializeData();
    }
    return m_pieColorSeries;
  }

  @Override
  public void initializeData()
  {
    super.initializeData();

    // get project ID
    String projIdStr = (String)AdfUtil.evaluateExpression(S_PROJECT_ID_ATTR, String.class);
    Integer projId = null;
    // A missing or empty id passes null to getTaskCounts; a non-numeric id throws
    // NumberFormatException from the Integer constructor.
    if ((projIdStr != null) && (projIdStr.length() > 0))
    {
      projId = new Integer(projIdStr);
    }

    SdkLmAM am = SdkUiUtil.getSdkLmAM();
    m_taskCounts = am.getTaskCounts(projId);

    m_pieCounts = new ArrayList<Object[]>();
    m_pieColorSeries = new HashMap<Integer, Series>();

    // Counts only the slices that are added. For example, if UNASSIGNED has no count,
    // UNACKNOWLEDGED becomes slice 0 and gets color index 0.
    int colorIdx = 0;
    // only add statuses that have a count into the pie chart
    for(int i = 0; i < m_statusMsgIDs.length; i++)
    {
      String msgNLSID = m_statusMsgIDs[i];
      Integer value = m_taskCounts.get(msgNLSID);
      if (value != null)
      {
        // Each row holds an empty first column, the localized status label and the count.
        m_pieCounts.add(new Object[] { "",
            SdkModelNLSUtil.getString(msgNLSID),
            value });

        Series seriesColor = new Series();
        seriesColor.setColor((Color)m_colorMap.get(msgNLSID));
        m_pieColorSeries.put(colorIdx++, seriesColor);
      }
    }
  }
}
