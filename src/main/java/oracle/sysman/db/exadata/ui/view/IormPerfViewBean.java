/*
 * Serves as the backing bean for a page that edits database I/O resource plans and shows
 * performance charts. It holds bindings for the page's tables, value lists, radios, tabs, panel
 * boxes and chart panels. Its listeners read the submitted value or the selected table row, push
 * it into IormPerfPageModel or IormPerfBean, and then ask the model for chart or tab refreshes or
 * mark components for partial re-rendering. The bean's percentage-plan flag decides which of four
 * plan tables getDbPlanTable returns. Most plan-editing listeners therefore act on the row
 * selected in that table when the event arrives. The page model's disable-role flag and
 * other-directive hard-limit flag are shared and rewritten by many of these listeners.
 */
package oracle.sysman.db.exadata.ui.view;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.exadata.model.admin.DbPlanDirective;
import oracle.sysman.db.exadata.model.admin.FcDbUsageModel;
import oracle.sysman.db.exadata.model.admin.IormDbrmHookupBean;
import oracle.sysman.db.exadata.model.admin.IormPerfBean;
import oracle.sysman.db.exadata.model.admin.PercentageDbPlan;
import oracle.sysman.db.exadata.model.admin.PercentageDbPlanDirective;
import oracle.sysman.db.exadata.model.admin.ShareDbPlan;
import oracle.sysman.db.exadata.model.admin.ShareDbPlanDirective;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.ui.admin.pageModel.DbplanDatabasesLOV;
import oracle.sysman.db.exadata.ui.admin.pageModel.IormPerfPageModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.timeSelector.TimeSelectorCorrChartUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.TextUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class IormPerfViewBean
{

  /**
   * Holds the workload distribution chart panel. Only getWorkload_dist_charts_chartPanel assigns
   * this field. The matching setter hooks the panel it is given to the time selector but does not
   * store it.
   */
  private UIChartPanel m_workload_dist_charts_chartPanel = null;
  /**
   * Holds the flash-disk chart panel and follows the same pattern as the field above: the getter
   * creates and assigns it, and the setter only hooks under "emT:fdChartPanel".
   */
  private UIChartPanel m_workload_dist_fd_charts_chartPanel = null;

  /**
   * Holds the panel for the remaining charts, filled lazily by its getter like the two panels
   * above.
   */
  private UIChartPanel m_other_charts_chartPanel = null;

  /**
   * Caches the plan-type label. getUserSelectedDbPlanType recomputes it from the bean on every
   * call, so this value only matters between a set and the next get.
   */
  private String m_userSelectedDbPlanType = null;

  /**
   * Wraps the cell-level plan tables. The cell listeners add it as a partial target so edits to
   * the role and limit flags re-render there.
   */
  private RichPanelCollection m_panelCollection = new RichPanelCollection();

  /**
   * Plays the same role for the system-level plan tables and is targeted by the system listeners.
   */
  private RichPanelCollection m_systemPanelCollection = new RichPanelCollection();

  /**
   * Holds one of four plan tables. Each field starts with a fresh component, so getDbPlanTable
   * never returns null unless a setter stored null.
   */
  private RichTable m_cellPercentageDbPlanTable = new RichTable();

  private RichTable m_cellShareDbPlanTable = new RichTable();

  private RichTable m_systemPercentageDbPlanTable = new RichTable();

  private RichTable m_systemShareDbPlanTable = new RichTable();

  private RichSelectOneChoice m_databaseSelectOneChoice = new RichSelectOneChoice();

  private RichSelectOneChoice m_pdbSelectOneChoice = new RichSelectOneChoice();

  private RichSelectOneRadio m_chartSelectOneRadio = new RichSelectOneRadio();

  private RichSelectOneRadio m_FDChartSelectOneRadio = new RichSelectOneRadio();

  private RichSelectOneRadio m_dbDispOptionsSelectOneRadio = new RichSelectOneRadio();

  private RichSelectOneRadio m_pdbDispOptionsSelectOneRadio = new RichSelectOneRadio();

  private RichPanelTabbed m_monSectionPanelTab = new RichPanelTabbed();

  private RichShowDetailItem m_monGraphViewShowDetailItem = new RichShowDetailItem();

  private RichShowDetailItem m_monTableViewShowDetailItem = new RichShowDetailItem();

  private RichSelectOneChoice m_selectMetricSelectOneChoice = new RichSelectOneChoice();

  private RichTable m_tableViewTable = new RichTable();

  private RichInputComboboxListOfValues m_cellPercDatabasesLOV = new RichInputComboboxListOfValues();

  private RichInputComboboxListOfValues m_cellShareDatabasesLOV = new RichInputComboboxListOfValues();

  private RichInputComboboxListOfValues m_sysPercDatabasesLOV = new RichInputComboboxListOfValues();

  private RichInputComboboxListOfValues m_sysShareDatabasesLOV = new RichInputComboboxListOfValues();

  private RichInputComboboxListOfValues m_cellShareAsmClustersLOV = new RichInputComboboxListOfValues();

  private RichInputComboboxListOfValues m_sysShareAsmClustersLOV = new RichInputComboboxListOfValues();

  private RichTreeTable m_databaseSettingsTable = new RichTreeTable();

  private RichSelectOneChoice m_monitoringProfileSelectOneChoice = new RichSelectOneChoice();

  private RichSelectOneChoice m_dbrmProfileSelectOneChoice = new RichSelectOneChoice();

  private RichPanelBox m_dbrmPanelBox = new RichPanelBox();

  /**
   * All listeners log their received values at INFO through this logger, and the date listener
   * logs parse failures at SEVERE.
   */
  private static final Logger s_log = Logger.getLogger(IormPerfViewBean.class);

  public IormPerfViewBean()
  {
    super();
  }

  public IormPerfPageModel getIormPerfPageModel()
  {
    // Resolves the page model from view scope through EL, while most listeners call
    // IormPerfPageModel.getInstance(). The expression can yield null, which
    // dbrmProfileSelectionListener checks for.
    IormPerfPageModel iormPageModel = (IormPerfPageModel) AdfUtil.evaluateExpression(
        "#{viewScope.xa_exadata_cell_iorm_perf_pageModel}", IormPerfPageModel.class);
    return iormPageModel;
  }

  public RichPanelCollection getPanelCollection()
  {
    return m_panelCollection;
  }

  public void setPanelCollection(RichPanelCollection panelCollection)
  {
    m_panelCollection = panelCollection;
  }

  public void setSystemPanelCollection(RichPanelCollection m_systemPanelCollection)
  {
    this.m_systemPanelCollection = m_systemPanelCollection;
  }

  public RichPanelCollection getSystemPanelCollection()
  {
    return m_systemPanelCollection;
  }

  /**
   * Always derives the plan type from the current IormPerfBean so the
   * current copy of the bean is used.
   */
  public String getUserSelectedDbPlanType()
  {
    // Takes the label from the same message bundle keys that the setter and iormPlanTypeChangeLsnr
    // compare against, so a value read here and written back selects the same plan type.
    if (IormPerfUtil.getIormPerfBean().getUserSelectedPercentageDbPlan())
    {
      m_userSelectedDbPlanType = IormPerfUtil.getIormMsgBundle().getString("PERCENTAGE_BASED");
    }
    else
    {
      m_userSelectedDbPlanType = IormPerfUtil.getIormMsgBundle().getString("SHARE_BASED");
    }
    return m_userSelectedDbPlanType;
  }

  public void setUserSelectedDbPlanType(String userSelectedDbPlanType)
  {
    m_userSelectedDbPlanType = userSelectedDbPlanType;
    // Any value other than the bundle's PERCENTAGE_BASED text, including null or the SHARE_BASED
    // text, sets the flag to false and selects the share-based plan.
    if (IormPerfUtil.getIormMsgBundle().getString("PERCENTAGE_BASED").equals(m_userSelectedDbPlanType))
    {
      IormPerfUtil.getIormPerfBean().setUserSelectedPercentageDbPlan(true);
    }
    else
    {
      IormPerfUtil.getIormPerfBean().setUserSelectedPercentageDbPlan(false);
    }
  }

  /**
   * common method to return the dbPlan table based on the current target type and DbPlanType
   */
  private RichTable getDbPlanTable()
  {
    // A target type of "oracle_exadata" picks a cell table, and every other type, including null,
    // picks a system table. For example, "oracle_exadata" with the percentage flag false returns
    // m_cellShareDbPlanTable.
    if ("oracle_exadata".equals(IormPerfUtil.getIormPerfBean().getTargetType()))
    {
      if (IormPerfUtil.getIormPerfBean().getUserSelectedPercentageDbPlan())
      {
        return m_cellPercentageDbPlanTable;
      }
      return m_cellShareDbPlanTable;

    }
    if (IormPerfUtil.getIormPerfBean().getUserSelectedPercentageDbPlan())
    {
      return m_systemPercentageDbPlanTable;
    }
    return m_systemShareDbPlanTable;

  }

  /**
   * Add DbplanDirectiveEntry in the plan based on the current Plan Type
   */
  public void addDbPlanDirective()
  {
    // The bean's percentage flag decides the branch. The percentage branch reads its plan from the
    // page model, while the share branch reads it from the bean.
    IormPerfPageModel iormPerfPageModel = IormPerfPageModel.getInstance();
    if (iormPerfPageModel.getIormPerfBean().getUserSelectedPercentageDbPlan())
    {
      // percentgeDbPlan
      PercentageDbPlanDirective newDbPlanDirective = new PercentageDbPlanDirective();
      PercentageDbPlan dbPlan = iormPerfPageModel.getIormModifiedPercentageDbPlan();

      // use a new plan if there is no existing one
      if (dbPlan == null)
        dbPlan = new PercentageDbPlan();
      // The directive is appended to the plan returned by getIormModifiedPercentageDbPlan, or to
      // the fresh plan built just above when that returned null.
      dbPlan.getDbPlanDirectives().add(newDbPlanDirective);
    }
    else
    {
      ShareDbPlanDirective dbPlanDirective = new ShareDbPlanDirective();
      ShareDbPlan dbPlan = iormPerfPageModel.getIormPerfBean().getIormModifiedShareDbPlan();
      // How a share directive is added depends on the directive view option. If the option is none
      // of the three checked strings, nothing is added.
      if ("ALL_DIRECTIVES".equals(iormPerfPageModel.getShareDirectiveOption()))
      {
        // Checking for an empty plan before the add means the role attribute is enabled again when
        // the first directive is created.
        if (dbPlan.getDbPlanDirectives().size() == 0)
        {
          iormPerfPageModel.setDisableRoleAttr(false);
        }
        // After the add, the value list for the new row is switched to databases, because
        // directives in this view start as database directives.
        dbPlan.setDbPlanDirective(dbPlanDirective);
        iormPerfPageModel.setShareDbPlanLOV(iormPerfPageModel.getShareDbPlanDatabasesLOV());
      }
      else if ("DATABASE_DIRECTIVES".equals(iormPerfPageModel.getShareDirectiveOption()))
      {
        if (dbPlan.getDbPlanDirectives().size() == 0)
        {
          iormPerfPageModel.setDisableRoleAttr(false);
        }
        dbPlan.setDbPlanDirective(dbPlanDirective);
        // In the database-only view the same directive is also registered in the database split
        // plan, so both lists hold it. removeDbPlanDirective removes it from both.
        iormPerfPageModel.getDatabaseShareDbPlan().setDbPlanDirective(dbPlanDirective);
        iormPerfPageModel.setShareDbPlanLOV(iormPerfPageModel.getShareDbPlanDatabasesLOV());
      }
      else if ("PROFILE_DIRECTIVES".equals(iormPerfPageModel.getShareDirectiveOption()))
      {
        // In the profile view the directive is typed "Profile" before it is registered in both the
        // profile split plan and the full plan. The value list then switches to profiles, and the
        // role flag is not touched.
        dbPlanDirective.setDirectiveType("Profile");
        iormPerfPageModel.getProfileShareDbPlan().setDbPlanDirective(dbPlanDirective);
        dbPlan.setDbPlanDirective(dbPlanDirective);
        iormPerfPageModel.setShareDbPlanLOV(iormPerfPageModel.getShareDbPlanProfilesLOV());
      }
    }
  }

  /**
   * Remove DbplanDirectiveTableEntry from the plan based on the current PlanType
   */
  public void removeDbPlanDirective()
  {
    // first check if the row is selected in the table else
    // give a meaning full message to the user
    if (this.getDbPlanTable().getSelectedRowData() == null && IormPerfUtil.getIormMsgBundle() != null)
    {
      // The message only informs the user. Execution continues, and with no selection the removal
      // branches below remove nothing.
      IormPerfUtil.addFacesInformationMessage(IormPerfUtil.getIormMsgBundle().getString("DBPLAN_ROW_NOT_SELECTED"));
    }

    // remove the row the user selected
    Object selectedRow = null;
    IormPerfPageModel iormPerfPageModel = IormPerfPageModel.getInstance();
    IormPerfBean iormPerfBean = iormPerfPageModel.getIormPerfBean();
    // This branch runs for a percentage plan that exists and has rows. Removal goes through
    // List.remove(Object), which matches the selected row by equals.
    if (iormPerfBean.getUserSelectedPercentageDbPlan() && iormPerfBean.getIormModifiedPercentageDbPlan() != null
        && iormPerfBean.getIormModifiedPercentageDbPlan().getDbPlanDirectives().size() > 0)
    {
      selectedRow = (PercentageDbPlanDirective) this.getDbPlanTable().getSelectedRowData();
      if (selectedRow != null)
      {
        iormPerfBean.getIormModifiedPercentageDbPlan().getDbPlanDirectives().remove(selectedRow);
      }
      // Emptiness is checked even when no row was removed, so an emptied plan always leaves the
      // role attribute enabled.
      if (iormPerfBean.getIormModifiedPercentageDbPlan().getDbPlanDirectives().size() == 0)
      {
        iormPerfPageModel.setDisableRoleAttr(false);
      }
    }
    else if ((!iormPerfBean.getUserSelectedPercentageDbPlan() && iormPerfBean.getIormModifiedShareDbPlan() != null)
        && iormPerfBean.getIormModifiedShareDbPlan().getDbPlanDirectives().size() > 0)
    {
      // This branch runs for a share plan that exists and has rows. The row is removed from the
      // full plan first.
      selectedRow = (ShareDbPlanDirective) this.getDbPlanTable().getSelectedRowData();
      if (selectedRow != null)
      {
        iormPerfBean.getIormModifiedShareDbPlan().getDbPlanDirectives().remove(selectedRow);
        // With profile management support, the row is also removed from the split plan of the
        // current view, mirroring how addDbPlanDirective registered it. In the all-directives view
        // only the full plan is changed.
        if (iormPerfBean.isIormProfileMgmtSupport())
        {
          if ("DATABASE_DIRECTIVES".equals(iormPerfPageModel.getShareDirectiveOption()))
          {
            iormPerfPageModel.getDatabaseShareDbPlan().getDbPlanDirectives().remove(selectedRow);
          }
          else if ("PROFILE_DIRECTIVES".equals(iormPerfPageModel.getShareDirectiveOption()))
          {
            iormPerfPageModel.getProfileShareDbPlan().getDbPlanDirectives().remove(selectedRow);
          }
        }
      }
    }
    else if ((iormPerfBean.getUserSelectedPercentageDbPlan() && (iormPerfBean.getIormModifiedPercentageDbPlan() == null || iormPerfBean
        .getIormModifiedPercentageDbPlan().getDbPlanDirectives().size() == 0))
        || (!iormPerfBean.getUserSelectedPercentageDbPlan() && (iormPerfBean.getIormModifiedShareDbPlan() == null || iormPerfBean
            .getIormModifiedShareDbPlan().getDbPlanDirectives().size() == 0)))
    {
      // This branch runs when the plan of the selected type is missing or empty. Its message comes
      // from the model bundle, unlike the row-not-selected message above.
      IormPerfUtil.addFacesInformationMessage(IormPerfUtil.getIormModelMsgBundle().getString("DBPLAN_NOT_AVAILABLE"));
    }
    // The hard-limit flag is cleared on every call, whichever branch ran and whether or not a row
    // was removed.
    getIormPerfPageModel().setDisablePercOtherDirectiveHDHardLimit(false);
  }

  public void setCellPercentageDbPlanTable(RichTable cellPercentageDbPlanTable)
  {
    m_cellPercentageDbPlanTable = cellPercentageDbPlanTable;
  }

  public RichTable getCellPercentageDbPlanTable()
  {
    return m_cellPercentageDbPlanTable;
  }

  public void setCellShareDbPlanTable(RichTable cellShareDbPlanTable)
  {
    m_cellShareDbPlanTable = cellShareDbPlanTable;
  }

  public RichTable getCellShareDbPlanTable()
  {
    return m_cellShareDbPlanTable;
  }

  public void setSystemPercentageDbPlanTable(RichTable systemPercentageDbPlanTable)
  {
    m_systemPercentageDbPlanTable = systemPercentageDbPlanTable;
  }

  public RichTable getSystemPercentageDbPlanTable()
  {
    return m_systemPercentageDbPlanTable;
  }

  public void setSystemShareDbPlanTable(RichTable systemShareDbPlanTable)
  {
    m_systemShareDbPlanTable = systemShareDbPlanTable;
  }

  public RichTable getSystemShareDbPlanTable()
  {
    return m_systemShareDbPlanTable;
  }

  public void setDatabaseSelectOneChoice(RichSelectOneChoice selectOneChoiceDatabase)
  {
    this.m_databaseSelectOneChoice = selectOneChoiceDatabase;
  }

  public RichSelectOneChoice getDatabaseSelectOneChoice()
  {
    if (m_databaseSelectOneChoice == null)
    {
      this.m_databaseSelectOneChoice = new RichSelectOneChoice();
    }

    return m_databaseSelectOneChoice;
  }

  public RichSelectOneRadio getChartSelectOneRadio()
  {
    if (m_chartSelectOneRadio == null)
      m_chartSelectOneRadio = new RichSelectOneRadio();
    return m_chartSelectOneRadio;
  }

  public void setChartSelectOneRadio(RichSelectOneRadio chartSelectOneRadio)
  {
    m_chartSelectOneRadio = chartSelectOneRadio;
  }

  public RichSelectOneRadio getFDChartSelectOneRadio()
  {
    if (m_FDChartSelectOneRadio == null)
      m_FDChartSelectOneRadio = new RichSelectOneRadio();
    return m_FDChartSelectOneRadio;
  }

  public void setFDChartSelectOneRadio(RichSelectOneRadio FDChartSelectOneRadio)
  {
    m_FDChartSelectOneRadio = FDChartSelectOneRadio;
  }

  public void returnListener(ReturnPopupEvent e)
  {
    DbPlanDirective selectedRow = null;
    String name = "";
    // The source value list depends on the plan type. A percentage plan always uses the databases
    // list. A share plan uses whichever list was last set as the share list, which can be
    // databases or profiles.
    if (IormPerfUtil.getIormPerfBean().getUserSelectedPercentageDbPlan())
    {
      selectedRow = (PercentageDbPlanDirective) getDbPlanTable().getSelectedRowData();
      // get the db name from the LOV of the percentage dbPlan
      Object db = ((EMLovModel) IormPerfPageModel.getInstance().getPercentageDbPlanDatabasesLOV().getLovModel()).getSelection();
      // The selection must be a DbplanDatabasesLOV.Database, or the cast fails. A null selection
      // fails at getName.
      name = ((DbplanDatabasesLOV.Database) db).getName();
    }
    else
    {
      selectedRow = (ShareDbPlanDirective) getDbPlanTable().getSelectedRowData();
      // get the name from the LOV of the share dbPlan
      Object db = ((EMLovModel) IormPerfPageModel.getInstance().getShareDbPlanLOV().getLovModel()).getSelection();
      name = ((DbplanDatabasesLOV.Database) db).getName();
    }
    // The name is written only when a row is selected and the name is non-empty. Otherwise the row
    // and both flags stay as they were.
    if (selectedRow != null && !TextUtil.isNullOrEmpty(name))
    {
      selectedRow.setDbName(name);
      // The comparison ignores case, so "OTHER" also disables the hard-limit column, and any other
      // name enables it again.
      if ("other".equalsIgnoreCase(name))
      {
        getIormPerfPageModel().setDisablePercOtherDirectiveHDHardLimit(true);
      }
      else
      {
        getIormPerfPageModel().setDisablePercOtherDirectiveHDHardLimit(false);
      }
    }
  }

  public void dbDispOptionsSelListener(ValueChangeEvent vce)
  {
    if (vce != null)
    {
      // The custom-time-range flag is consumed here, cleared on the first event after it was set.
      // If the time range was stamped within 3000 ms of now in either direction, the event counts
      // as part of that change. For example, a stamp 1200 ms old passes the check, so only the
      // display options are refreshed and the charts are not.
      if (IormPerfPageModel.getInstance().isCustomTimeRangeSelected())
      {
        IormPerfPageModel.getInstance().setCustomTimeRangeSelected(false);
        // if the time range was set less than 3 seconds ago, only refresh the display options
        if (Math.abs(IormPerfPageModel.getInstance().getTrlTs().getTime() - Calendar.getInstance(IormPerfUtil.getLocale()).getTimeInMillis()) < 3000)
        {
          IormPerfPageModel.getInstance().refreshDispDbOptions();
          return;
        }
      }
      // getNewValue must not be null, since toString is called on it before any check.
      String newValue = vce.getNewValue().toString();
      s_log.logp(Level.INFO, "IormPerfViewBean", "dbDispOptionsSelListener", "New value-" + newValue);
      if (!TextUtil.isNullOrEmpty(newValue))
      {
        // The option is stored before both refreshes so the chart panels redraw with it.
        IormPerfPageModel.getInstance().setDispDbOptionChange(newValue);
        IormPerfPageModel.getInstance().refreshChartPanel();
        IormPerfPageModel.getInstance().refreshFDChartPanel();
      }
    }
  }

  public void pdbDispOptionsSelListener(ValueChangeEvent vce)
  {
    if (vce != null)
    {
      // Works like the database display option listener but has no time-range check.
      String newValue = vce.getNewValue().toString();
      s_log.logp(Level.INFO, "IormPerfViewBean", "pdbDispOptionsSelListener", "New value-" + newValue);
      if (!TextUtil.isNullOrEmpty(newValue))
      {
        IormPerfPageModel.getInstance().setDispPdbOptionChange(newValue);
        IormPerfPageModel.getInstance().refreshChartPanel();
        IormPerfPageModel.getInstance().refreshFDChartPanel();
      }
    }
  }

  public void dbLovSelLsnr(ReturnPopupEvent rpe)
  {
    // Does nothing when the page model has no database value list model.
    ListOfValuesModel lov = IormPerfPageModel.getInstance().getDbsLovModel();
    if (lov != null)
    {
      Object db = ((EMLovModel) lov).getSelection();
      // Uses the selection's toString() as the database key, while the other value-list listeners
      // in this class use getName().
      String dbName = ((IormPerfPageModel.Database) db).toString();
      s_log.logp(Level.INFO, "IormPerfViewBean", "dbLovSelLsnr", "New value-" + dbName);
      // The PDB display options are reset before the new database is stored and before the
      // refreshes, so the refreshes run with reset PDB options. The single-database options are
      // refreshed last.
      IormPerfPageModel.getInstance().resetDispPdbOptions();
      IormPerfPageModel.getInstance().setSelectedDatabaseChange(dbName);
      IormPerfPageModel.getInstance().refreshChartPanel();
      IormPerfPageModel.getInstance().refreshFDChartPanel();
      IormPerfPageModel.getInstance().refreshSelSingleDBOptions();
    }
  }

  public void oneMoreDbLovSelLsnr(ReturnPopupEvent rpe)
  {
    ListOfValuesModel lov = IormPerfPageModel.getInstance().getDbsLovModel();
    if (lov != null)
    {
      Object db = ((EMLovModel) lov).getSelection();
      // Stores an extra database alongside the current selection, then redraws both chart panels.
      String dbName = ((IormPerfPageModel.Database) db).getName();
      s_log.logp(Level.INFO, "IormPerfViewBean", "oneMoreDbLovSelLsnr", "New value-" + dbName);
      IormPerfPageModel.getInstance().setSelectedMoreDb(dbName);
      IormPerfPageModel.getInstance().refreshChartPanel();
      IormPerfPageModel.getInstance().refreshFDChartPanel();
    }
  }

  public void oneMorePdbLovSelLsnr(ReturnPopupEvent rpe)
  {
    ListOfValuesModel lov = IormPerfPageModel.getInstance().getPdbsLovModel();
    if (lov != null)
    {
      Object db = ((EMLovModel) lov).getSelection();
      String dbName = ((IormPerfPageModel.Database) db).getName();
      s_log.logp(Level.INFO, "IormPerfViewBean", "oneMorePdbLovSelLsnr", "New value-" + dbName);
      // Stores an extra PDB and refreshes only the main chart panel, unlike the other listeners,
      // which also refresh the flash-disk panel.
      IormPerfPageModel.getInstance().setSelectedMorePdb(dbName);
      IormPerfPageModel.getInstance().refreshChartPanel();
    }
  }

  public void pdbLovSelLsnr(ReturnPopupEvent rpe)
  {
    ListOfValuesModel lov = IormPerfPageModel.getInstance().getPdbsLovModel();
    if (lov != null)
    {
      Object db = ((EMLovModel) lov).getSelection();
      // Sets the PDB selection without resetting any display options, then refreshes both chart
      // panels.
      String pdbName = ((IormPerfPageModel.Database) db).getName();
      s_log.logp(Level.INFO, "IormPerfViewBean", "pdbLovSelLsnr", "New value-" + pdbName);
      IormPerfPageModel.getInstance().setSelectedPluggableDatabaseChange(pdbName);
      IormPerfPageModel.getInstance().refreshChartPanel();
      IormPerfPageModel.getInstance().refreshFDChartPanel();

    }
  }

  public void iormDbBunchSelListener(ValueChangeEvent vce)
  {
    // getNewValue and getOldValue must both be non-null, since toString is called on each before
    // it is tested.
    String newOption = vce.getNewValue().toString();
    if (TextUtil.isNullOrEmpty(newOption))
      return;
    String oldOption = vce.getOldValue().toString();
    // Acts only when the option really changed, or when there was no previous option.
    if (TextUtil.isNullOrEmpty(oldOption) || !newOption.equals(oldOption))
    {
      HashMap<String, Integer[]> dbsBunchLimitsMap = IormPerfPageModel.getInstance().getDbsBunchLimitsMap();
      if (dbsBunchLimitsMap != null)
      {
        // The map gives each option a start and end limit. For example, if the map holds option
        // "B" as [10, 19], this calls setChartDbs("B", 10, 19). An option missing from the map
        // changes nothing.
        Integer limits[] = dbsBunchLimitsMap.get(newOption);
        if (limits != null)
        {
          s_log.logp(Level.INFO, "IormPerfViewBean", "iormDbBunchSelListener", "Option:" + newOption + ", startLimit:" + limits[0] + ", "
              + "endLimit:" + limits[1]);
          IormPerfPageModel.getInstance().setChartDbs(newOption, limits[0], limits[1]);
          IormPerfPageModel.getInstance().refreshChartPanel();
          IormPerfPageModel.getInstance().refreshFDChartPanel();
        }
      }
    }
  }

  public void iormPdbBunchSelListener(ValueChangeEvent vce)
  {
    // Mirrors the database group listener, using the PDB limits map and setChartPdbs.
    String newOption = vce.getNewValue().toString();
    if (TextUtil.isNullOrEmpty(newOption))
      return;
    String oldOption = vce.getOldValue().toString();
    if (TextUtil.isNullOrEmpty(oldOption) || !newOption.equals(oldOption))
    {
      HashMap<String, Integer[]> pdbBunchLimitsMap = IormPerfPageModel.getInstance().getPdbsBunchLimitsMap();
      if (pdbBunchLimitsMap != null)
      {
        Integer limits[] = pdbBunchLimitsMap.get(newOption);
        if (limits != null)
        {
          s_log.logp(Level.INFO, "IormPerfViewBean", "iormPdbBunchSelListener", "Option:" + newOption + ", startLimit:" + limits[0] + ", "
              + "endLimit:" + limits[1]);
          IormPerfPageModel.getInstance().setChartPdbs(newOption, limits[0], limits[1]);
          IormPerfPageModel.getInstance().refreshChartPanel();
          IormPerfPageModel.getInstance().refreshFDChartPanel();
        }
      }
    }
  }

  public void iormTableViewDateChangeListener(ValueChangeEvent vce)
  {
    // The new value's string form is parsed rather than the value itself, so it must print in the
    // pattern below.
    String ts = vce.getNewValue().toString();
    try
    {
      // The pattern must match the exact toString form of the incoming value, parsed with the page
      // locale. In this pattern "ss" is seconds. A value that does not match is
      // logged as SEVERE and the selected time stays as it was.
      DateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yy", IormPerfUtil.getLocale());
      // For parsing, SimpleDateFormat reads a year of more than two digits under "yy" literally. A
      // two-digit year is placed within 80 years before and 20 years after the current time.
      Date d = dateFormat.parse(ts);
      s_log.logp(Level.INFO, "IormPerfViewBean", "iormTableViewDateChangeListener", "Recieved time in oMS time zone" + d);
      IormPerfPageModel.getInstance().setMonTableViewSelectedTime(d);
    }
    catch (ParseException pe)
    {
      s_log.logp(Level.SEVERE, "IormPerfViewBean", "iormTableViewDateChangeListener", pe.getMessage());
    }

  }

  public void metricOptionSelListener(ValueChangeEvent vce)
  {
    // Only a non-empty option is stored. Unlike the display-option listeners, this listener
    // requests no refresh.
    if (vce != null && !TextUtil.isNullOrEmpty(vce.getNewValue().toString()))
    {
      String option = vce.getNewValue().toString();
      s_log.logp(Level.INFO, "IormPerfViewBean", "metricOptionSelListener", "Metric option:" + option);
      IormPerfPageModel.getInstance().setSelectedMetricOption(option);
    }
  }

  public void setCellPercDatabasesLOV(RichInputComboboxListOfValues m_cellPercDatabasesLOV)
  {
    this.m_cellPercDatabasesLOV = m_cellPercDatabasesLOV;
  }

  public RichInputComboboxListOfValues getCellPercDatabasesLOV()
  {
    return m_cellPercDatabasesLOV;
  }

  public void setCellShareDatabasesLOV(RichInputComboboxListOfValues m_cellShareDatabasesLOV)
  {
    this.m_cellShareDatabasesLOV = m_cellShareDatabasesLOV;
  }

  public RichInputComboboxListOfValues getCellShareDatabasesLOV()
  {
    return m_cellShareDatabasesLOV;
  }

  public void setSysPercDatabasesLOV(RichInputComboboxListOfValues m_sysPercDatabasesLOV)
  {
    this.m_sysPercDatabasesLOV = m_sysPercDatabasesLOV;
  }

  public RichInputComboboxListOfValues getSysPercDatabasesLOV()
  {
    return m_sysPercDatabasesLOV;
  }

  public void setSysShareDatabasesLOV(RichInputComboboxListOfValues m_sysShareDatabasesLOV)
  {
    this.m_sysShareDatabasesLOV = m_sysShareDatabasesLOV;
  }

  public RichInputComboboxListOfValues getSysShareDatabasesLOV()
  {
    return m_sysShareDatabasesLOV;
  }

  public void setPdbSelectOneChoice(RichSelectOneChoice m_pdbSelectOneChoice)
  {
    this.m_pdbSelectOneChoice = m_pdbSelectOneChoice;
  }

  public RichSelectOneChoice getPdbSelectOneChoice()
  {
    return m_pdbSelectOneChoice;
  }

  public void setDbDispOptionsSelectOneRadio(RichSelectOneRadio m_dbDispOptionsSelectOneRadio)
  {
    this.m_dbDispOptionsSelectOneRadio = m_dbDispOptionsSelectOneRadio;
  }

  public RichSelectOneRadio getDbDispOptionsSelectOneRadio()
  {
    return m_dbDispOptionsSelectOneRadio;
  }

  public void setPdbDispOptionsSelectOneRadio(RichSelectOneRadio m_pdbDispOptionsSelectOneRadio)
  {
    this.m_pdbDispOptionsSelectOneRadio = m_pdbDispOptionsSelectOneRadio;
  }

  public RichSelectOneRadio getPdbDispOptionsSelectOneRadio()
  {
    return m_pdbDispOptionsSelectOneRadio;
  }

  public void setWorkload_dist_charts_chartPanel(UIChartPanel workload_dist_charts_chartPanel)
  {
    // Hooks the given panel to the time selector under "emT:chartPanel" and leaves the field
    // unchanged.
    TimeSelectorCorrChartUtil.hookup(workload_dist_charts_chartPanel, "emT:chartPanel");
  }

  public UIChartPanel getWorkload_dist_charts_chartPanel()
  {
    // The first call creates and hooks the panel. Later calls return the same instance without
    // hooking it again.
    if (m_workload_dist_charts_chartPanel == null)
    {
      m_workload_dist_charts_chartPanel = new UIChartPanel();
      setWorkload_dist_charts_chartPanel(m_workload_dist_charts_chartPanel);
    }
    return m_workload_dist_charts_chartPanel;
  }

  public void setWorkload_dist_fd_charts_chartPanel(UIChartPanel m_workload_dist_fd_charts_chartPanel)
  {
    // Only hooks the panel. The parameter shares the field's name, so the field itself is not
    // assigned here.
    TimeSelectorCorrChartUtil.hookup(m_workload_dist_fd_charts_chartPanel, "emT:fdChartPanel");
  }

  public UIChartPanel getWorkload_dist_fd_charts_chartPanel()
  {
    // Creates and hooks the panel once, like the workload panel getter.
    if (m_workload_dist_fd_charts_chartPanel == null)
    {
      m_workload_dist_fd_charts_chartPanel = new UIChartPanel();
      setWorkload_dist_fd_charts_chartPanel(m_workload_dist_fd_charts_chartPanel);
    }
    return m_workload_dist_fd_charts_chartPanel;
  }

  public void setOther_charts_chartPanel(UIChartPanel uiChartPanel1)
  {
    // Only hooks the given panel under "emT:other_charts_chartPanel" and does not store it.
    TimeSelectorCorrChartUtil.hookup(uiChartPanel1, "emT:other_charts_chartPanel");
  }

  public UIChartPanel getOther_charts_chartPanel()
  {
    if (m_other_charts_chartPanel == null)
    {
      m_other_charts_chartPanel = new UIChartPanel();
      setOther_charts_chartPanel(m_other_charts_chartPanel);
    }
    return m_other_charts_chartPanel;
  }

  public void setMonSectionPanelTab(RichPanelTabbed m_monSectionPanelTab)
  {
    this.m_monSectionPanelTab = m_monSectionPanelTab;
  }

  public RichPanelTabbed getMonSectionPanelTab()
  {
    return m_monSectionPanelTab;
  }

  public void setMonGraphViewShowDetailItem(RichShowDetailItem m_monGraphViewShowDetailItem)
  {
    this.m_monGraphViewShowDetailItem = m_monGraphViewShowDetailItem;
  }

  public RichShowDetailItem getMonGraphViewShowDetailItem()
  {
    return m_monGraphViewShowDetailItem;
  }

  public void setMonTableViewShowDetailItem(RichShowDetailItem m_monTableViewShowDetailItem)
  {
    this.m_monTableViewShowDetailItem = m_monTableViewShowDetailItem;
  }

  public RichShowDetailItem getMonTableViewShowDetailItem()
  {
    return m_monTableViewShowDetailItem;
  }

  public void setSelectMetricSelectOneChoice(RichSelectOneChoice m_selectMetricSelectOneChoice)
  {
    this.m_selectMetricSelectOneChoice = m_selectMetricSelectOneChoice;
  }

  public RichSelectOneChoice getSelectMetricSelectOneChoice()
  {
    return m_selectMetricSelectOneChoice;
  }

  public void setTableViewTable(RichTable m_tableViewTable)
  {
    this.m_tableViewTable = m_tableViewTable;
  }

  public RichTable getTableViewTable()
  {
    return m_tableViewTable;
  }

  public void dispViewOptChangeLsnr(ValueChangeEvent vce)
  {
    if (vce != null && vce.getNewValue() != null && !TextUtil.isNullOrEmpty(vce.getNewValue().toString()))
    {
      String option = vce.getNewValue().toString();
      s_log.logp(Level.INFO, "IormPerfViewBean", "dispViewOptChangeLsnr", "Disp View Option Change:" + option);
      // getDispViewOption must not return null. The option is stored only when it differs, but the
      // performance tab is refreshed on every non-empty value.
      if (!IormPerfPageModel.getInstance().getDispViewOption().equals(option))
      {
        IormPerfPageModel.getInstance().setDispViewOption(option);
      }
      IormPerfPageModel.getInstance().refreshPerformanceTab();
    }
  }

  public void setDatabaseSettingsTable(RichTreeTable m_databaseSettingsTable)
  {
    this.m_databaseSettingsTable = m_databaseSettingsTable;
  }

  public RichTreeTable getDatabaseSettingsTable()
  {
    return m_databaseSettingsTable;
  }

  public void dbrmSelectedRow(SelectionEvent eve)
  {
    if (m_databaseSettingsTable != null)
    {
      // Reads the selection keys of the database settings tree table. A null key set leaves the
      // model unchanged.
      RowKeySet selectedRow = m_databaseSettingsTable.getSelectedRowKeys();
      if (selectedRow != null)
      {
        for (Iterator i = selectedRow.iterator(); i.hasNext();)
        {
          Object s = i.next();
          // setRowKey makes the key the current row so that getRowData returns it. The table stays
          // positioned on that row afterwards.
          m_databaseSettingsTable.setRowKey(s);
          IormDbrmHookupBean.DbrmHookupLink db = ((IormDbrmHookupBean.DbrmHookupLink) m_databaseSettingsTable.getRowData());
          if (db != null)
          {
            // The database name, type and launch URL of the row become the page model's current
            // database choice.
            IormPerfPageModel.getInstance().setUserSelDatabase(db.getDbName());
            IormPerfPageModel.getInstance().setUserSelDatabaseType(db.getDbType());
            IormPerfPageModel.getInstance().setUrlToLaunch(db.getUrlToLaunch());

            // A version at or above "12.1.0.2.0" enables the set-profile option, and an empty or
            // lower version disables it. For example, "12.2.0.1.0" compares above, and
            // "11.2.0.4.0" compares below.
            if (!TextUtil.isNullOrEmpty(db.getVersion()) && (VersionUtil.compareVersions(db.getVersion(), "12.1.0.2.0") >= 0))
            {
              // The panel box is re-rendered only when the flag actually flips. Selecting another
              // row on the same side of the version line causes no partial refresh.
              if (IormPerfPageModel.getInstance().isDisableSetProfileOpt())
              {
                IormPerfPageModel.getInstance().setDisableSetProfileOpt(false);
                AdfUtil.addPartialTarget(m_dbrmPanelBox);
              }
            }
            else
            {
              if (!IormPerfPageModel.getInstance().isDisableSetProfileOpt())
              {
                IormPerfPageModel.getInstance().setDisableSetProfileOpt(true);
                AdfUtil.addPartialTarget(m_dbrmPanelBox);
              }

            }
          }
          // only the first selected row is used
          break;
        }
      }
    }
  }

  public void shareDbPlanDirectiveOptionChange(ValueChangeEvent vce)
  {

    // The split plans are rebuilt only when leaving the all-directives view, or when there was no
    // old value. Switching directly between the database and profile views keeps the existing
    // split plans.
    if (vce != null && vce.getNewValue() != null && !TextUtil.isNullOrEmpty(vce.getNewValue().toString())
        && (vce.getOldValue() == null || "ALL_DIRECTIVES".equals(vce.getOldValue().toString())))
    {
      // Fresh plans are stored in the page model before they are filled, so the loop below fills
      // the instances the model now holds.
      ShareDbPlan profileShareDbPlan = new ShareDbPlan();
      IormPerfPageModel.getInstance().setProfileShareDbPlan(profileShareDbPlan);
      ShareDbPlan databaseShareDbPlan = new ShareDbPlan();
      IormPerfPageModel.getInstance().setDatabaseShareDbPlan(databaseShareDbPlan);
      ShareDbPlan dbPlan = IormPerfPageModel.getInstance().getIormModifiedShareDbPlan();
      // The plan returns a raw list, so it is assumed to hold only ShareDbPlanDirective elements.
      @SuppressWarnings("unchecked")
      List<ShareDbPlanDirective> directives = dbPlan.getDbPlanDirectives();
      for (ShareDbPlanDirective directive : directives)
      {
        // Directives are sorted by exact, case-sensitive type. A directive of any other type goes
        // into neither split plan.
        if ("Database".equals(directive.getDirectiveType()))
        {
          databaseShareDbPlan.setDbPlanDirective(directive);
        }
        else if ("Profile".equals(directive.getDirectiveType()))
        {
          profileShareDbPlan.setDbPlanDirective(directive);
        }
      }
    }

  }

  private void shareTblRowSelectionLsnr(SelectionEvent se)
  {
    RichTable rt = (RichTable) se.getSource();
    // The event source must be a RichTable whose selected row is a ShareDbPlanDirective.
    ShareDbPlanDirective directive = (ShareDbPlanDirective) rt.getSelectedRowData();
    IormPerfPageModel pageModel = IormPerfPageModel.getInstance();
    // remember the selected directive
    pageModel.setSelectedSharePlanDirective(directive);
    // In the all-directives view with profile support, the value list follows the selected row's
    // type. Rows of other types keep the current list.
    if (pageModel.getIormPerfBean().isIormProfileMgmtSupport() && "ALL_DIRECTIVES".equals(pageModel.getShareDirectiveOption()))
    {
      if ("Profile".equals(directive.getDirectiveType()))
      {
        pageModel.setShareDbPlanLOV(pageModel.getShareDbPlanProfilesLOV());
      }
      else if ("Database".equals(directive.getDirectiveType()))
      {
        pageModel.setShareDbPlanLOV(pageModel.getShareDbPlanDatabasesLOV());
      }
    }
    if (pageModel.getIormPerfBean().isInterDatabasePlanRoleSupport())
    {
      // Role is disabled for profile rows in the all-directives view and for rows named "default"
      // in any case. For example, a database row named "DEFAULT" disables it, and one named "DB1"
      // enables it.
      if ("ALL_DIRECTIVES".equals(pageModel.getShareDirectiveOption()) && "Profile".equals(directive.getDirectiveType()))
      {
        pageModel.setDisableRoleAttr(true);
      }
      else if ("default".equalsIgnoreCase(directive.getDbName()))
      {
        pageModel.setDisableRoleAttr(true);
      }
      else
      {
        // reset the value if it was "default", otherwise it should not
        // matter if we set the disable on second selection
        pageModel.setDisableRoleAttr(false);
      }
    }

  }

  public void cellShareTblRowSelectionLsnr(SelectionEvent se)
  {
    // Runs the shared logic and then re-renders the cell panel collection. The system variant
    // below differs only in the collection it targets.
    shareTblRowSelectionLsnr(se);
    AdfUtil.addPartialTarget(m_panelCollection);
  }

  public void systemShareTblRowSelectionLsnr(SelectionEvent se)
  {
    shareTblRowSelectionLsnr(se);
    AdfUtil.addPartialTarget(m_systemPanelCollection);
  }

  public void cellPercentageTblRowSelectionLsnr(SelectionEvent se)
  {
    // Both helpers read the selected row through getDbPlanTable, so the bean's percentage flag
    // must match the table that fired the event.
    percentageTableRowRoleColDisable();
    percentageTableRowOtherHDLimitColDisable();
    AdfUtil.addPartialTarget(m_panelCollection);
  }

  public void systemPercentageTblRowSelectionLsnr(SelectionEvent se)
  {
    percentageTableRowRoleColDisable();
    percentageTableRowOtherHDLimitColDisable();
    AdfUtil.addPartialTarget(m_systemPanelCollection);
  }

  public void percentageTableRowOtherHDLimitColDisable()
  {
    // A selected row is required. The name test ignores case, so "Other" also disables the
    // hard-limit column.
    PercentageDbPlanDirective directive = (PercentageDbPlanDirective) this.getDbPlanTable().getSelectedRowData();
    if ("other".equalsIgnoreCase(directive.getDbName()))
    {
      getIormPerfPageModel().setDisablePercOtherDirectiveHDHardLimit(true);
    }
    else
    {
      getIormPerfPageModel().setDisablePercOtherDirectiveHDHardLimit(false);
    }
  }

  private void percentageTableRowRoleColDisable()
  {
    PercentageDbPlanDirective directive = (PercentageDbPlanDirective) this.getDbPlanTable().getSelectedRowData();

    // A row named "other" cannot take a role, so the role attribute is disabled for it.
    if ("other".equalsIgnoreCase(directive.getDbName()))
    {
      getIormPerfPageModel().setDisableRoleAttr(true);
    }
    else
    {
      // reset the value if it was "other", otherwise it should not
      // matter if we set the disable on second selection
      getIormPerfPageModel().setDisableRoleAttr(false);
    }

  }

  private void shareDbPlanDirectiveTypeChangeLsnr(ValueChangeEvent vce)
  {
    if (vce != null)
    {
      IormPerfPageModel pageModel = IormPerfPageModel.getInstance();
      // The new value is compared case-sensitively. Values other than "Profile" and "Database"
      // leave the value list unchanged.
      if ("Profile".equals(vce.getNewValue()))
      {
        pageModel.setShareDbPlanLOV(pageModel.getShareDbPlanProfilesLOV());
      }
      else if ("Database".equals(vce.getNewValue()))
      {
        pageModel.setShareDbPlanLOV(pageModel.getShareDbPlanDatabasesLOV());
      }

      // The role flag is updated only when the bean supports inter-database plan roles.
      if (pageModel.getIormPerfBean().isInterDatabasePlanRoleSupport())
      {
        if ("Profile".equals(vce.getNewValue()))
        {
          pageModel.setDisableRoleAttr(true);
        }
        else
        {
          pageModel.setDisableRoleAttr(false);
        }
      }
      Object selectedRowData = null;
      // Picks the share table of the current target type directly rather than through
      // getDbPlanTable. The lookup therefore ignores the bean's percentage flag.
      if ("oracle_exadata".equals(IormPerfUtil.getIormPerfBean().getTargetType()))
      {
        selectedRowData = m_cellShareDbPlanTable.getSelectedRowData();
      }
      else
      {
        selectedRowData = m_systemShareDbPlanTable.getSelectedRowData();
      }
      if (selectedRowData != null)
      {
        ShareDbPlanDirective directive = (ShareDbPlanDirective) selectedRowData;
        // The selected directive is remembered as current and then reset through its own
        // resetSharePlanDirective.
        pageModel.setSelectedSharePlanDirective(directive);
        directive.resetSharePlanDirective();
      }
    }

  }

  public void cellShareDbPlanDirectiveTypeChangeLsnr(ValueChangeEvent vce)
  {
    shareDbPlanDirectiveTypeChangeLsnr(vce);
    // Re-renders the plan table itself rather than its panel collection.
    AdfUtil.addPartialTarget(m_cellShareDbPlanTable);
  }

  public void systemShareDbPlanDirectiveTypeChangeLsnr(ValueChangeEvent vce)
  {
    shareDbPlanDirectiveTypeChangeLsnr(vce);
    AdfUtil.addPartialTarget(m_systemShareDbPlanTable);
  }

  public void setMonitoringProfileSelectOneChoice(RichSelectOneChoice m_monitoringProfileSelectOneChoice)
  {
    this.m_monitoringProfileSelectOneChoice = m_monitoringProfileSelectOneChoice;
  }

  public RichSelectOneChoice getMonitoringProfileSelectOneChoice()
  {
    return m_monitoringProfileSelectOneChoice;
  }

  public void monitoringProfileSelectionListener(ValueChangeEvent vce)
  {
    if (vce != null)
    {
      IormPerfPageModel pageModel = IormPerfPageModel.getInstance();
      // The new value must be a String. The graphic view is reset after the profile is stored so
      // it rebuilds for the new profile.
      pageModel.setMonitoringProfile((String) vce.getNewValue());
      pageModel.resetMonitoringGraphicView();
    }
  }

  public void setDbrmProfileSelectOneChoice(RichSelectOneChoice m_dbrmProfileSelectOneChoice)
  {
    this.m_dbrmProfileSelectOneChoice = m_dbrmProfileSelectOneChoice;
  }

  public RichSelectOneChoice getDbrmProfileSelectOneChoice()
  {
    return m_dbrmProfileSelectOneChoice;
  }

  public void dbrmProfileSelectionListener(ValueChangeEvent vce)
  {
    // A null value is ignored. The page model lookup can also return null, in which case nothing
    // changes.
    if (vce.getNewValue() != null)
    {
      String val = (String) vce.getNewValue();
      IormPerfPageModel iormPerfPageModel = getIormPerfPageModel();
      if (iormPerfPageModel == null)
      {
        return;
      }
      // "All Databases" shows the full link tree from the hookup bean. Any other value is treated
      // as a profile name.
      if ("All Databases".equals(val))
      {
        iormPerfPageModel.setDbrmTreeModel(iormPerfPageModel.getIormPerfBean().getIormDbrmHookupBean().getDbrmHookupLinksTreeModel());
      }
      else
      {
        IormDbrmHookupBean iormDbrmHookupBean = iormPerfPageModel.getIormPerfBean().getIormDbrmHookupBean();
        if (iormDbrmHookupBean == null)
        {
          return;
        }
        Map<String, ArrayList<IormDbrmHookupBean.DbrmHookupLink>> profileMappedDbs = iormDbrmHookupBean.getDbrmProfileMappedDbs();
        // Builds a tree from the links mapped to the profile, taking children from each node's
        // "children" property.
        ChildPropertyTreeModel treeModel = new ChildPropertyTreeModel(profileMappedDbs.get(val), "children");
        iormPerfPageModel.setDbrmTreeModel(treeModel);
      }
    }
  }

  public void setDbrmPanelBox(RichPanelBox m_dbrmPanelBox)
  {
    this.m_dbrmPanelBox = m_dbrmPanelBox;
  }

  public RichPanelBox getDbrmPanelBox()
  {
    return m_dbrmPanelBox;
  }

  private void sharePlanDbNameValChange(ValueChangeEvent vce)
  {

    // the new value is either a DbplanDatabasesLOV.Database or a plain name
    if (((vce.getNewValue() instanceof DbplanDatabasesLOV.Database) && "default".equalsIgnoreCase(((DbplanDatabasesLOV.Database) vce.getNewValue()).getName()))
        || "default".equalsIgnoreCase(vce.getNewValue().toString()))
    {
      // The new value counts as "default" when it is either a DbplanDatabasesLOV.Database with
      // that name or any value whose string form matches, ignoring case.
      getIormPerfPageModel().setDisableRoleAttr(true);
    }
    else if (vce.getOldValue() != null && !TextUtil.isNullOrEmpty(vce.getOldValue().toString())
        && "default".equalsIgnoreCase(vce.getOldValue().toString()))
    {
      // reset the value if it was "default", otherwise it should not
      // matter if we set the disable on second selection
      getIormPerfPageModel().setDisableRoleAttr(false);
    }

    // clear the Role attribute if the name changes to or from "default"
    if (((vce.getNewValue() instanceof DbplanDatabasesLOV.Database) && "default".equalsIgnoreCase(((DbplanDatabasesLOV.Database) vce.getNewValue()).getName()))
        || "default".equalsIgnoreCase(vce.getNewValue().toString()) || (vce.getOldValue() != null
        && !TextUtil.isNullOrEmpty(vce.getOldValue().toString()) && "default".equalsIgnoreCase(vce.getOldValue().toString())))
    {
      // Moving to or from "default" clears the selected row's role. For example, going from
      // "default" to "DB1" enables the role and empties it, while going from "DB1" to "DB2"
      // changes nothing.
      ShareDbPlanDirective directive = (ShareDbPlanDirective) this.getDbPlanTable().getSelectedRowData();
      directive.setRole("");
    }
  }

  private void percentagePlanDbNameValChange(ValueChangeEvent vce)
  {

    // The hard-limit flag is cleared first, so every change ends with it enabled unless the new
    // name is "other".
    getIormPerfPageModel().setDisablePercOtherDirectiveHDHardLimit(false);

    // the new value is either a DbplanDatabasesLOV.Database or a plain name
    if (((vce.getNewValue() instanceof DbplanDatabasesLOV.Database) && "other".equalsIgnoreCase(((DbplanDatabasesLOV.Database) vce.getNewValue()).getName()))
        || "other".equalsIgnoreCase(vce.getNewValue().toString()))
    {
      // A new name of "other" disables both the role and the hard-limit columns.
      getIormPerfPageModel().setDisableRoleAttr(true);
      getIormPerfPageModel().setDisablePercOtherDirectiveHDHardLimit(true);
    }
    else if (vce.getOldValue() != null && !TextUtil.isNullOrEmpty(vce.getOldValue().toString())
        && "other".equalsIgnoreCase(vce.getOldValue().toString()))
    {
      // reset the value if it was "other", otherwise it should not
      // matter if we set the disable on second selection
      getIormPerfPageModel().setDisableRoleAttr(false);
      getIormPerfPageModel().setDisablePercOtherDirectiveHDHardLimit(false);
    }

    // clear the Role and disk limit attributes if the name changes to or from "other"
    if (((vce.getNewValue() instanceof DbplanDatabasesLOV.Database) && "other".equalsIgnoreCase(((DbplanDatabasesLOV.Database) vce.getNewValue()).getName()))
        || "other".equalsIgnoreCase(vce.getNewValue().toString()) || (vce.getOldValue() != null
        && !TextUtil.isNullOrEmpty(vce.getOldValue().toString()) && "other".equalsIgnoreCase(vce.getOldValue().toString())))
    {
      // Moving to or from "other" clears the selected row's role and disk utilisation limit. For
      // example, going from "other" to "DB1" enables both columns and empties both fields.
      PercentageDbPlanDirective directive = (PercentageDbPlanDirective) this.getDbPlanTable().getSelectedRowData();
      directive.setRole("");
      directive.setDiskUtilLimit("");

    }
  }

  public void cellPercentagePlanDbNameValChange(ValueChangeEvent vce)
  {
    // A null new value is ignored entirely, and neither the helper nor the re-render runs.
    if (vce != null && vce.getNewValue() != null)
    {

      percentagePlanDbNameValChange(vce);
      // Re-renders the panel collection under the same "other" conditions the helper used, so the
      // collection is refreshed only when the flags may have changed.
      if (((vce.getNewValue() instanceof DbplanDatabasesLOV.Database) && "other".equalsIgnoreCase(((DbplanDatabasesLOV.Database) vce.getNewValue()).getName()))
          || "other".equalsIgnoreCase(vce.getNewValue().toString()))
      {
        AdfUtil.addPartialTarget(m_panelCollection);

      }
      else if (vce.getOldValue() != null && !TextUtil.isNullOrEmpty(vce.getOldValue().toString())
          && "other".equalsIgnoreCase(vce.getOldValue().toString()))
      {
        AdfUtil.addPartialTarget(m_panelCollection);
      }

    }
  }

  public void cellSharePlanDbNameValChange(ValueChangeEvent vce)
  {
    if (vce != null && vce.getNewValue() != null)
    {

      sharePlanDbNameValChange(vce);

      // Repeats the helper's "default" tests to decide whether the cell panel collection needs
      // re-rendering.
      if (((vce.getNewValue() instanceof DbplanDatabasesLOV.Database) && "default".equalsIgnoreCase(((DbplanDatabasesLOV.Database) vce.getNewValue()).getName()))
          || "default".equalsIgnoreCase(vce.getNewValue().toString()))
      {
        AdfUtil.addPartialTarget(m_panelCollection);

      }
      else if (vce.getOldValue() != null && !TextUtil.isNullOrEmpty(vce.getOldValue().toString())
          && "default".equalsIgnoreCase(vce.getOldValue().toString()))
      {
        AdfUtil.addPartialTarget(m_panelCollection);
      }

    }

  }

  public void systemPercentagePlanDbNameValChange(ValueChangeEvent vce)
  {

    if (vce != null && vce.getNewValue() != null)
    {

      percentagePlanDbNameValChange(vce);
      // Works like the cell percentage listener but re-renders the system panel collection.
      if (((vce.getNewValue() instanceof DbplanDatabasesLOV.Database) && "other".equalsIgnoreCase(((DbplanDatabasesLOV.Database) vce.getNewValue()).getName()))
          || "other".equalsIgnoreCase(vce.getNewValue().toString()))
      {
        AdfUtil.addPartialTarget(m_systemPanelCollection);

      }
      else if (vce.getOldValue() != null && !TextUtil.isNullOrEmpty(vce.getOldValue().toString())
          && "other".equalsIgnoreCase(vce.getOldValue().toString()))
      {
        AdfUtil.addPartialTarget(m_systemPanelCollection);

      }

    }

  }

  public void systemSharePlanDbNameValChange(ValueChangeEvent vce)
  {
    if (vce != null && vce.getNewValue() != null)
    {

      sharePlanDbNameValChange(vce);
      // Works like the cell share listener but re-renders the system panel collection.
      if (((vce.getNewValue() instanceof DbplanDatabasesLOV.Database) && "default".equalsIgnoreCase(((DbplanDatabasesLOV.Database) vce.getNewValue()).getName()))
          || "default".equalsIgnoreCase(vce.getNewValue().toString()))
      {
        AdfUtil.addPartialTarget(m_systemPanelCollection);

      }
      else if (vce.getOldValue() != null && !TextUtil.isNullOrEmpty(vce.getOldValue().toString())
          && "default".equalsIgnoreCase(vce.getOldValue().toString()))
      {
        AdfUtil.addPartialTarget(m_systemPanelCollection);

      }
    }
  }

  public void iormPlanTypeChangeLsnr(ValueChangeEvent vce)
  {

    // for the newly selected plan type, enable or disable the Role attribute
    // based on the selected row of the matching table: no role is allowed
    // for "other" (percentage) or "default" (share)
    if (vce != null && vce.getNewValue() != null)
    {
      final boolean DISABLE = true;
      final boolean ENABLE = false;
      // The new value is compared with the localized PERCENTAGE_BASED label, the same text that
      // setUserSelectedDbPlanType tests. The table is chosen from this value, not from the bean's
      // flag.
      boolean percentageBasedOptSelect = vce.getNewValue().equals(IormPerfUtil.getIormMsgBundle().getString("PERCENTAGE_BASED"));
      Object selectedRowData = null;
      if ("oracle_exadata".equals(IormPerfUtil.getIormPerfBean().getTargetType()))
      {
        if (percentageBasedOptSelect)
        {
          selectedRowData = m_cellPercentageDbPlanTable.getSelectedRowData();
        }
        else
        {
          selectedRowData = m_cellShareDbPlanTable.getSelectedRowData();
        }
      }
      else
      {
        if (percentageBasedOptSelect)
        {
          selectedRowData = m_systemPercentageDbPlanTable.getSelectedRowData();
        }
        else
        {
          selectedRowData = m_systemShareDbPlanTable.getSelectedRowData();
        }
      }
      if (selectedRowData == null)
      {
        // With no row selected in the newly chosen table, the role attribute is enabled.
        getIormPerfPageModel().setDisableRoleAttr(ENABLE);
      }
      else
      {
        DbPlanDirective directive = (DbPlanDirective) selectedRowData;
        if (percentageBasedOptSelect)
        {
          // For a percentage plan only "Database" rows, matched case-sensitively, change the flag.
          // Other row types leave it as it was.
          if ("Database".equals(directive.getDirectiveType()))
          {
            if ("other".equalsIgnoreCase(directive.getDbName()))
            {
              getIormPerfPageModel().setDisableRoleAttr(DISABLE);
            }
            else
            {
              // reset the value if it was "other", otherwise it should not
              // matter if we set the disable on second selection
              getIormPerfPageModel().setDisableRoleAttr(ENABLE);
            }
          }
        }
        else
        {
          // For a share plan the type match ignores case. Any non-database row, such as "Profile",
          // disables the role.
          if ("Database".equalsIgnoreCase(directive.getDirectiveType()))
          {
            if ("default".equalsIgnoreCase(directive.getDbName()))
            {
              getIormPerfPageModel().setDisableRoleAttr(DISABLE);
            }
            else
            {
              // reset the value if it was "default", otherwise it should not
              // matter if we set the disable on second selection
              getIormPerfPageModel().setDisableRoleAttr(ENABLE);
            }
          }
          else
          {
            getIormPerfPageModel().setDisableRoleAttr(DISABLE);
          }
        }
      }
    }
  }

  /**
   * Performs housekeeping when Flash Cache Space Usage Tab is selected.
   *
   * @param de
   */
  public void flashCacheSpaceTabSelectionLsnr(DisclosureEvent de)
  {
    // Prepares the flash cache usage data on every disclosure event received, without checking
    // whether the tab is being shown or hidden.
    FcDbUsageModel model = FcDbUsageModel.getInstance();
    if (model != null)
      model.prepareInitialData();
  }

  public void setCellShareAsmClustersLOV(RichInputComboboxListOfValues m_cellShareAsmClustersLOV)
  {
    this.m_cellShareAsmClustersLOV = m_cellShareAsmClustersLOV;
  }

  public RichInputComboboxListOfValues getCellShareAsmClustersLOV()
  {
    return m_cellShareAsmClustersLOV;
  }

  public void setSysShareAsmClustersLOV(RichInputComboboxListOfValues m_sysShareAsmClustersLOV)
  {
    this.m_sysShareAsmClustersLOV = m_sysShareAsmClustersLOV;
  }

  public RichInputComboboxListOfValues getSysShareAsmClustersLOV()
  {
    return m_sysShareAsmClustersLOV;
  }

  public void returnAsmClusterLOVListener(ReturnPopupEvent e)
  {
    DbPlanDirective selectedRow = null;
    String name = "";

    // The selected row must be a ShareDbPlanDirective. That only holds while the bean's flag
    // selects the share plan, since the flag decides which table getDbPlanTable returns.
    selectedRow = (ShareDbPlanDirective) this.getDbPlanTable().getSelectedRowData();

    // get the ASM cluster name from the LOV
    Object asmCluster = ((EMLovModel) IormPerfPageModel.getInstance().getDbPlanAsmClustersLOV().getLovModel()).getSelection();
    // The cluster value list's selection must be a DbplanDatabasesLOV.Database. A null selection
    // fails at getName.
    name = ((DbplanDatabasesLOV.Database) asmCluster).getName();

    // The cluster name is written only when a row is selected and the name is non-empty.
    if (selectedRow != null && !TextUtil.isNullOrEmpty(name))
    {
      selectedRow.setAsmClusterName(name);
    }
  }

}
