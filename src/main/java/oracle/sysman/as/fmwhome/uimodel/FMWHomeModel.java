/*
 * Extends the shared home-page model for the middleware page: initializeMgrs installs the
 * middleware tree, column manager and query manager and loads the live area types, which
 * addPageTargetTypes then copies into the type column. getShowCPUOption looks for the WebLogic
 * server type among the type column's items. updateHeatmapCPUs runs the CPU metric query into the
 * tree when the row count is under the heat map threshold. The m_hm_metricCPUcall flag lets that
 * query run at most once until setHMMetricCPUcall clears it.
 */
package oracle.sysman.as.fmwhome.uimodel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnListItem;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnType;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.HomeModel;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.PersistenceProvider;

public class FMWHomeModel extends HomeModel
{
  private AreaTypesManager m_AreaTypesMgr;
  /**
   * Set to true by every call to updateHeatmapCPUs, whichever branch runs, so later calls skip the
   * CPU query until setHMMetricCPUcall(false) clears it.
   */
  boolean                  m_hm_metricCPUcall;

  private final String     TABLE_TARGET_LIMIT_PROPERTY = "oracle.sysman.emas.MWTableTargetLimit";

  public FMWHomeModel(final PersistenceProvider persistenceProvider)
  {
    super(persistenceProvider);
  }

  public void updateRowLimit()
  {
    super.updateRowLimit();
  }

  public String getPageTableLimitPropertyName()
  {
    return TABLE_TARGET_LIMIT_PROPERTY;
  }

  public void initializeMgrs()
  {
    setDataTree(new MWTree());
    setColumnMgr(new MWColumnManager());
    // The query manager is built from the tree and column manager set just above, so those two
    // calls must come first.
    setQueryMgr(MWQueryManager.factory(getDataTree(), getColumnMgr()));
    m_AreaTypesMgr = AreaTypesManager.factory();
  }

  /**
   * Needs initializeMgrs to have run, because m_AreaTypesMgr is read here directly rather than
   * through getAreaTypesManager.
   */
  public void addPageTargetTypes()
  {
    ColumnType type_col = this.getColumnMgr().getType_col();
    List<AreaTypes> area_types = m_AreaTypesMgr.getLiveAreaTypes();
    for (AreaTypes area : area_types)
    {
      for (String target_type : area.getAllTypes())
      {
        // A type listed under two areas is added twice, once per area.
        type_col.addItem(target_type, -1);
      }
    }
  }

  /**
   * Creates the manager lazily when initializeMgrs has not yet set it.
   */
  public AreaTypesManager getAreaTypesManager()
  {
    if (null == m_AreaTypesMgr)
    {
      m_AreaTypesMgr = AreaTypesManager.factory();
    }
    return m_AreaTypesMgr;
  }

  public int getHeatMapThreshold()
  {
    return getTableThreshold();
  }

  public boolean getShowCPUOption()
  {
    Set<ColumnListItem> allTypes = this.getColumnMgr().getType_col().getChoices();

    // When the choices set is null or empty, the column's full item array is used instead; a null
    // set is first replaced by a new one.
    if (null == allTypes || allTypes.isEmpty())
    {
      if (null == allTypes)
      {
        allTypes = new HashSet<ColumnListItem>();
      }
      allTypes.addAll(this.getColumnMgr().getType_col().getArray());
    }

    boolean answer = false;

    if (null != allTypes)
    {
      Iterator iterator = allTypes.iterator();
      while (iterator.hasNext())
      {
        ColumnListItem item = (ColumnListItem)iterator.next();
        // Matches only the exact value weblogic_j2eeserver, the same type the CPU query selects.
        if (item.getValue().equals("weblogic_j2eeserver"))
        {
          answer = true;
          break;
        }
      }
    }

    return answer;
  }

  public void setHMMetricCPUcall(boolean hm_metricCPUcall)
  {
    m_hm_metricCPUcall = hm_metricCPUcall;
  }

  public void updateHeatmapCPUs()
  {
    // Runs only when all of these hold: fewer rows than the threshold, no earlier call, and a tree
    // that is an MWTree, which the query writes into. For example, with a threshold of 500, 120
    // rows run the query while 800 rows skip it.
    if (getQueryRowCount() < getHeatMapThreshold() && !m_hm_metricCPUcall && null != getDataTree() && getDataTree() instanceof MWTree)
    {
      m_hm_metricCPUcall = true;
      HMMetricQueryManager metric_mngr = new HMMetricQueryManager();
      metric_mngr.executeCPUQuery(this.getColumnMgr(), (MWTree)getDataTree());
    }
    else
    {
      // The flag is set even when skipped, so a later call with fewer rows still does not run the
      // query until it is cleared.
      m_hm_metricCPUcall = true;
    }
  }

  /**
   * Returns a new empty map on each call.
   */
  public Map<String, String> currentParams()
  {
    return new HashMap<String, String>();
  }
}
