/*
 * Drives the edit menu and the query state of a workload list page. At construction it runs the
 * page's workload query and re-runs the property rowset of the iterator's current row. It then
 * turns that row's capture kind (concurrent, subset or imported) and status into resource keys for
 * the edit button's two menu items, plus a flag for whether the second item shows. The selection
 * is never more than the iterator's current row, so the view's button and navigation logic sees
 * either zero or one workload.
 */
package oracle.sysman.db.dbreplay.ui;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class DbreplayHomePageModel extends EMObject
{
  private static final String WORKLOAD_TABLE_ROW_KEY_PROPERTY = "id";

  /**
   * Binding container id of this page; every operation and iterator lookup in this class goes
   * through it.
   */
  private static final String DBREPLAY_HOME_PAGE_DEF =
    "oracle_sysman_db_dbreplay_ui_dbreplayHomePageDef";

  /**
   * Collection model that getWorkloadTableSelectedRowKeySet attaches to the key set it builds.
   */
  private RowKeyPropertyModel workloadTableDataModel;

  /**
   * Holds a resource key, not display text; getEditButtonMenuItemText1NLS turns it into the
   * localized label.
   */
  private String editButtonMenuItemText1;

  /**
   * Also a resource key; when the item is hidden it just repeats the first key.
   */
  private String editButtonMenuItemText2;

  /**
   * True only when the selected workload is a concurrent capture and is not imported.
   */
  private boolean editButtonMenuItemText2Rendered;

  public DbreplayHomePageModel()
  {
    super();
  }

  /**
   * The query runs first so that updateEditMenu finds a current row to classify.
   */
  @PostConstruct
  public void initializeData()
  {
    initializeIterators();
    updateEditMenu();
  }

  /**
   * Re-runs the whole startup sequence: the workload query, the properties refresh and the menu
   * rebuild.
   */
  public void reset()
  {
    initializeData();
  }

  private void initializeIterators()
  {
    // Held as a list so more operations can be added; a missing binding gives null, and the loop
    // skips it.
    ArrayList<OperationBinding> operations = new ArrayList<OperationBinding>();

    operations.add(
      DbreplayUiUtil.findOperationBinding(DBREPLAY_HOME_PAGE_DEF,
      "DbReplayWorkloadExecute"));

    for (OperationBinding op : operations)
    {
      if (op != null)
      {
        op.execute();
      }
    }

    // This must come after the workload query, because the query decides which row is current.
    refetchWorkloadTableCurrentRowProps();
  }

  /**
   * Re-executes the detail properties rowset of the iterator's current row; it does nothing when
   * the iterator or the current row is missing.
   */
  private void refetchWorkloadTableCurrentRowProps()
  {
    DCIteratorBinding workloadIterBind =
      DbreplayUiUtil.findIteratorBinding(DBREPLAY_HOME_PAGE_DEF,
          "DbReplayWorkloadVOIterator");

    if (workloadIterBind != null)
    {
      Row currRow = workloadIterBind.getCurrentRow();
      if (currRow != null)
      {
        DbReplayWorkloadVORow workload = (DbReplayWorkloadVORow) currRow;
        if (workload != null)
        {
          RowSet rowset = (RowSet) workload.getProperties();
          if (rowset != null)
          {
            rowset.executeQuery();
          }
        }
      }
    }
  }

  /**
   * Sets the two menu item keys and the render flag from the current selection; each branch ends
   * in one of the two generate helpers.
   */
  public void updateEditMenu()
  {
    List<DbReplayWorkloadVORow> selectedWorkloads = getSelectedWorkloads();
    boolean concurrentWkld = false;
    boolean subsetWkld = false;
    boolean importedWkld = false;

    if (selectedWorkloads.size() == 1)
    {
      DbReplayWorkloadVORow workload = selectedWorkloads.get(0);

      // A concurrent capture name takes priority. Otherwise a nonzero original capture id marks a
      // subset workload, and only when that fails does a non-null import source mark an imported
      // one.
      if (workload.getConcurrentCaptureName() == null)
      {
        Long id = workload.getOriginalCaptureId();

        if (id != null && id.intValue() != 0)
        {
          subsetWkld = true;
        }
        else if (workload.getImportSource() != null)
        {
          importedWkld = true;
        }
      }
      else
      {
        concurrentWkld = true;
      }

      // An imported workload only ever gets the single rename item, whatever its status.
      if (importedWkld)
      {
        generateMenuItemsForRenaming(false);
      }
      else
      {
        // Status 0 or 4 gives edit items and every other status gives rename items. For example, a
        // non-concurrent workload with original capture id 7 and status 4 gets
        // EDIT_WORKLOAD_SUBSETS, and the second item is hidden.
        switch (workload.getStatus().intValue())
        {
          case 0 :
          case 4 :
            generateMenuItemsForEditing(subsetWkld, concurrentWkld);
            break;
          default :
            generateMenuItemsForRenaming(concurrentWkld);
        }
      }
    }
    else
    {
      // With no current row, the menu falls back to a single rename item.
      generateMenuItemsForRenaming(false);
    }
  }


  private void generateMenuItemsForEditing(boolean subsetWkld,
                                           boolean concurrentWkld)
  {
    if (!concurrentWkld)
    {
      this.editButtonMenuItemText2Rendered = false;
      String menuItem =
        (subsetWkld) ? "EDIT_WORKLOAD_SUBSETS" :
        "EDIT_THIS_CAPTURE";

      this.editButtonMenuItemText1 = menuItem;
      // The second key mirrors the first so it is never left stale, even though it is not
      // rendered.
      this.editButtonMenuItemText2 = this.editButtonMenuItemText1;
    }
    else
    {
      this.editButtonMenuItemText2Rendered = true;
      this.editButtonMenuItemText1 = "RENAME_THIS_CAPTURE";
      this.editButtonMenuItemText2 = "EDIT_CONCURRENT_CAPTURE";
    }

  }


  private void generateMenuItemsForRenaming(boolean concurrentWkld)
  {
    if (!concurrentWkld)
    {
      this.editButtonMenuItemText2Rendered = false;
      this.editButtonMenuItemText1 = "RENAME_THIS_CAPTURE";
      this.editButtonMenuItemText2 = this.editButtonMenuItemText1;
    }
    else
    {
      this.editButtonMenuItemText2Rendered = true;
      this.editButtonMenuItemText1 = "RENAME_THIS_CAPTURE";
      this.editButtonMenuItemText2 = "RENAME_CONCURRENT_CAPTURE";
    }
  }


  /**
   * Rebuilds the table's selection from the model's selected rows, so the key set holds the
   * current row's id or nothing.
   */
  public RowKeySet getWorkloadTableSelectedRowKeySet()
  {
    RowKeySet rks = new RowKeySetImpl();

    rks.setCollectionModel(getWorkloadTableDataModel());
    List<DbReplayWorkloadVORow> selectedWorkloads = getSelectedWorkloads();

    for (DbReplayWorkloadVORow workload : selectedWorkloads)
    {
      rks.add(workload.getId());
    }

    return rks;
  }

  /**
   * Returns at most one row, the iterator's current row, so callers can treat size as either 0 or
   * 1.
   */
  public List<DbReplayWorkloadVORow> getSelectedWorkloads()
  {
    List<DbReplayWorkloadVORow> selectedWorkloads =
      new ArrayList<DbReplayWorkloadVORow>();

    DCIteratorBinding iterBind = getWorkloadVOIterator();
    if (iterBind != null)
    {
      DbReplayWorkloadVORow currentWorkload =
        (DbReplayWorkloadVORow) iterBind.getCurrentRow();

      if (currentWorkload != null)
      {
        selectedWorkloads.add(currentWorkload);
      }
    }

    return selectedWorkloads;
  }

  /**
   * Returns null when the page's binding container is not in the current binding context.
   */
  public DCIteratorBinding getWorkloadVOIterator()
  {
    BindingContext bctx = BindingContext.getCurrent();
    DCBindingContainer bindings =
      (DCBindingContainer) bctx.findBindingContainer(DBREPLAY_HOME_PAGE_DEF);

    if (bindings == null)
      return null;

    return bindings.findIteratorBinding("DbReplayWorkloadVOIterator");
  }

  public RowKeyPropertyModel getWorkloadTableDataModel()
  {
    return this.workloadTableDataModel;
  }

  public void setEditButtonMenuItemText1(String editButtonMenuItemText1)
  {
    this.editButtonMenuItemText1 = editButtonMenuItemText1;
  }

  public String getEditButtonMenuItemText1()
  {
    return this.editButtonMenuItemText1;
  }

  /**
   * Looks up the stored key; this getter and the Text2 one are what the page shows as labels.
   */
  public String getEditButtonMenuItemText1NLS()
  {
    return DbreplayUiUtil.getString(editButtonMenuItemText1);
  }

  public void setEditButtonMenuItemText2(String editButtonMenuItemText2)
  {
    this.editButtonMenuItemText2 = editButtonMenuItemText2;
  }

  public String getEditButtonMenuItemText2()
  {
    return this.editButtonMenuItemText2;
  }

  public String getEditButtonMenuItemText2NLS()
  {
    return DbreplayUiUtil.getString(editButtonMenuItemText2);
  }

  public boolean isEditButtonMenuItemText2Rendered()
  {
    return this.editButtonMenuItemText2Rendered;
  }
}
