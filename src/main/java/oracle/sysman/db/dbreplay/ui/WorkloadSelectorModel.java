/*
 * Holds the state behind a workload picker: the loaded workloads keyed by id, the ids still shown
 * after filtering, the ids the user has selected, and the workload and database filter text.
 * initializeModel reads every row of the workload iterator in the selector page definition and
 * copies id, name and database name into WorkloadData entries. It then drops the ids found in the
 * page-flow-scope "selectedWorkloadIdsIn" set and starts with all remaining ids shown. The select
 * button is held as a component reference, and refreshSelectButton adds it as a partial target;
 * the nested listener calls it whenever the region's selected-ids parameter changes.
 */
package oracle.sysman.db.dbreplay.ui;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.ui.regions.RegionParameterValueChangeEvent;
import oracle.sysman.db.dbreplay.ui.regions.RegionParameterValueChangeListener;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.util.ComponentReference;

public class WorkloadSelectorModel 
{
  private String workloadName;
  private String databaseName;

  /**
   * Ids the user has picked; the setter can swap in a different set, so callers that clear it act
   * on whatever set is current.
   */
  private Set<Number> selectedWorkloadIds = new HashSet<Number>();
  /**
   * Filled by initializeWorkloads; a row whose id is already present overwrites the earlier entry.
   */
  private Map<Number, WorkloadData> workloadData = new HashMap<Number, WorkloadData>();
  /**
   * Ids that pass the current filters; it starts as every loaded id and is replaced by the view on
   * each search.
   */
  private Set<Number> filteredWorkloadIds = new HashSet<Number>();
  private WorkloadTableRegionSelectedWorkloadIdsListener selectedWkldIdsRegionParameterListener = 
      new WorkloadTableRegionSelectedWorkloadIdsListener();

  private final static String WORKLOAD_SELECTOR_PAGE_DEF = "oracle_sysman_db_dbreplay_ui_workloadSelectorPageDef";
  private ComponentReference<RichCommandButton> selectButtonRef;

  public void initializeModel()
  {
    initializeTableData();
  }

  private void initializeTableData()
  {
    initializeWorkloads();
  }

  /**
   * Initialize the workloads table data.
   */
  private void initializeWorkloads()
  {
    DCIteratorBinding workloadIterBind = DbreplayUiUtil.findIteratorBinding(WORKLOAD_SELECTOR_PAGE_DEF,
                                                                            "DbReplayWorkloadVOIterator");
    // Must hold a non-null set, because removeAll on the key set rejects a null argument.
    Set<Number> excludedWorkloadIds = (Set<Number>)AdfUtil.pageFlowScope().get("selectedWorkloadIdsIn");

    // A separate row-set iterator, so walking the rows leaves the binding's own iterator position
    // alone.
    RowSetIterator workloadIter =
      workloadIterBind.getRowSetIterator().getRowSet().createRowSetIterator(null);

    try {
      while (workloadIter.hasNext()) {
        DbReplayWorkloadVORow row = (DbReplayWorkloadVORow)workloadIter.next();
        workloadData.put(row.getId(), createWorkloadData(row));
      }
      // Exclusion runs after loading, e.g. rows 1, 2, 3 with {2} excluded leave {1, 3}; removing
      // through keySet also drops the matching map entries.
      workloadData.keySet().removeAll(excludedWorkloadIds);
    } finally {
      // Closes the extra iterator even when a row cast or lookup throws.
      workloadIter.closeRowSetIterator();
    }
    
    // Adds to the existing set rather than replacing it, so ids already in it stay.
    filteredWorkloadIds.addAll(workloadData.keySet());
  }
  
  private WorkloadData createWorkloadData(DbReplayWorkloadVORow row)
  {
    WorkloadData wkldData = new WorkloadData();
    
    wkldData.setId(row.getId());
    wkldData.setName(row.getName());
    wkldData.setDbName(row.getDbName());

    return wkldData;    
  }

  public void refreshSelectButton()
  {
    AdfUtil.addPartialTarget(getSelectButton());
  }
  
  /**
   * Copy of the three row values the filter needs, so searching works on the map and not on the
   * row set.
   */
  public class WorkloadData
  {
    private Number id;
    private String name;
    private String dbName;
    
    public void setId(Number id)
    {
      this.id = id;
    }

    public Number getId()
    {
      return id;
    }
    
    public void setName(String name)
    {
      this.name = name;
    }

    public String getName()
    {
      return name;
    }

    public void setDbName(String dbName)
    {
      this.dbName = dbName;
    }

    public String getDbName()
    {
      return dbName;
    }
  }
  
  /**
   * Registered on the workload table region through the getter below; it ignores the event's
   * contents and only refreshes the button.
   */
  public class WorkloadTableRegionSelectedWorkloadIdsListener 
    implements RegionParameterValueChangeListener
  {
    public void valueChanged(RegionParameterValueChangeEvent event)
    {
      refreshSelectButton();
    }
  }
  
  public void setWorkloadName(String workloadName)
  {
    this.workloadName = workloadName;
  }

  public String getWorkloadName()
  {
    // Null reads as "" and surrounding spaces are removed, so "  abc " gives "abc" to the view's
    // pattern building.
    return workloadName == null ? "" : workloadName.trim();
  }

  public void setDatabaseName(String databaseName)
  {
    this.databaseName = databaseName;
  }

  public String getDatabaseName()
  {
    return databaseName == null ? "" : databaseName.trim();
  }

  public void setSelectedWorkloadIds(Set<Number> selectedWorkloadIds)
  {
    this.selectedWorkloadIds = selectedWorkloadIds;
  }

  public Set<Number> getSelectedWorkloadIds()
  {
    return selectedWorkloadIds;
  }

  public void setFilteredWorkloadIds(Set<Number> filteredWorkloadIds)
  {
    this.filteredWorkloadIds = filteredWorkloadIds;
  }

  public Set<Number> getFilteredWorkloadIds()
  {
    return filteredWorkloadIds;
  }

  public void setSelectButton(RichCommandButton selectButton)
  {
    this.selectButtonRef = DbreplayUiUtil.createComponentReference(selectButton, selectButtonRef);
  }

  public RichCommandButton getSelectButton()
  {
    return DbreplayUiUtil.getComponent(selectButtonRef);
  }

  public WorkloadTableRegionSelectedWorkloadIdsListener getSelectedWkldIdsRegionParameterListener()
  {
    return selectedWkldIdsRegionParameterListener;
  }

  public Map<Number, WorkloadData> getWorkloadData()
  {
    // Returns the live map, not a copy; changes made through it change the model.
    return workloadData;
  }

}
