package oracle.sysman.cat.cpa.view;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.faces.event.ActionEvent;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.cat.cpa.model.view.ResourceCapUsedPoolByIdVOImpl;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PlanCreationTrainBean extends AbstractTrainViewBean
{
  /**
   * Logging calls below are guarded by level checks, so message strings are built only when that
   * level is on.
   */
  private static Logger     m_log  = Logger.getLogger(PlanCreationTrainBean.class);
  private               String             m_consolidation_type;
  private               boolean            m_is_associated_with_targets = false;
  private               RichTable          m_pcTable;

 public void prepareTargetSelector(ActionEvent ae)
 {

   // A fresh selector bean is made on each launch, so filters and selections from an earlier
   // launch do not carry over.
   m_targetSelectorUIBean = new TargetSelectorUIBean();

   if (m_log.isFinerEnabled())
   {
     m_log.entering(PlanCreationTrainBean.class.getName(), "prepareTargetSelector", new Object[0]);
   }

   UIXCommand source = (UIXCommand)ae.getSource();
   ApplicationModuleImpl am = (ApplicationModuleImpl)getApplicationModule("PlanForTrainIterator");
   PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");

   List<AbstractTargetFilter> hiddenFilters = new ArrayList<AbstractTargetFilter>();


    oracle.jbo.domain.Number plan_id = vr.getPlanId();
      oracle.jbo.domain.Number project_id = vr.getProjectId();
      // The association filter group is built only when the plan is tied to targets and is not
      // database-to-container.
      if (m_is_associated_with_targets && !isDatabaseToContainer())
     {
       SelectOneTargetFilterGroup associationFilterGroup = new SelectOneTargetFilterGroup();
       List<AbstractTargetFilter> selectedassociationFilters = new ArrayList<AbstractTargetFilter>();
       ResourceCapUsedPoolByIdVOImpl vo = null;
      vo = (ResourceCapUsedPoolByIdVOImpl)getViewObjImpl("ResourceCapUsedPoolByIdForTrainIterator", "ResourceCapUsedPoolByIdForTrain");
      vo.setNamedWhereClauseParam("p_project_ID", project_id);
      vo.executeQuery();
      // Adds one filter per server pool used by the project; each call marks the current filter as
      // selected, so the last pool read stays selected.
      while (vo.hasNext())
       {
         Row row = vo.next();
          String name = row.getAttribute("ServerPool").toString();
         String query = "select distinct original_target_guid from emct_cpa_scope_assocs where upper(associated_target_name) LIKE upper(?)";
         SQLTargetFilter filter = new SQLTargetFilter(query);
         List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
         bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, name));
         filter.setBindVariables(bvn);
         filter.setDisplayName(name);
         associationFilterGroup.setSelectedTargetFilter(filter);
         selectedassociationFilters.add(filter);
      }

  associationFilterGroup.setTargetFilters(selectedassociationFilters);
      // P2P plans label the group as database machines; every other consolidation type labels it
      // as VM server pools.
      if (m_consolidation_type.equals("P2P"))
        associationFilterGroup.setDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_dbmachine"));
      else
        associationFilterGroup.setDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_vm_server_pool"));

      List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();

      filterGroups.add(associationFilterGroup);

      m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);

    }

   if (m_log.isFineEnabled())
     m_log.fine("plan_id: " + plan_id);

   String destFilterSql = null;

   // Hidden filter that limits the selector to the plan's destination targets
   List<TargetFilterBindVariable> bv = new ArrayList<TargetFilterBindVariable>();
   if (isDatabaseToContainer())
    {
      // The first branch takes destinations that name a server pool and resolves the pool to its
      // target; the second takes destinations with no pool and resolves the destination target
      // itself.
      destFilterSql = "SELECT DISTINCT t.target_guid\n" +
                      "  FROM emct$cpa_rpt_destinations d, gc$target t\n" +
                      " WHERE d.server_pool = t.target_name \n" +
                      "   AND d.server_pool_target_type = t.target_type\n" +
                      "   AND d.project_id = ?\n" +
                      "UNION ALL\n" +
                      "SELECT t.target_guid\n" +
                      "  FROM emct$cpa_rpt_destinations d, gc$target t\n" +
                      " WHERE d.server_pool IS NULL\n" +
                      "   AND d.target_name = t.target_name\n" +
                      "   AND d.target_type = t.target_type\n" +
                      "   AND d.project_id = ?";
      // The destination query has two placeholders, one in each branch of the UNION ALL, so the
      // project id is bound twice and in that order.
      bv.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.OBJECT, project_id));
      bv.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.OBJECT, project_id));
    }
    else
    {
      // Without a database-to-container plan, the selector is limited to the targets already
      // chosen for this plan.
      destFilterSql = "select distinct cat_target_guid from emct_cpa_targets_selected where plan_id=?";
      bv.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.OBJECT, plan_id));
    }

    SQLTargetFilter destinationFilter = new SQLTargetFilter(destFilterSql);
    destinationFilter.setBindVariables(bv);
    hiddenFilters.add(destinationFilter);
    m_targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilters);

    m_targetSelectorUIBean.setSimpleSearchFilters(1);
    m_targetSelectorUIBean.getSearchBean().setTargetTypes(m_targetTypes);
    m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(m_targetTypesToChooseFrom);
    m_targetSelectorUIBean.getSearchBean().setTargetName(m_targetName);
    // Single select applies to the selector dialog; the return handler still treats the result as
    // a list.
    m_targetSelectorUIBean.setSingleSelect(true);

    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    for (TargetSelectorUIBean.TABLE_COLUMN c : m_standardColumns)
    {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
      columns.add(col);
    }
    if (m_log.isFineEnabled())
    {
      m_log.fine("m_targetTypes: " + m_targetTypes);
      m_log.fine("m_targetTypesToChooseFrom: " + m_targetTypesToChooseFrom);
      m_log.fine("m_targetName: " + m_targetName);
      m_log.fine("m_standardColumns: " + m_standardColumns);
    }
    m_targetSelectorUIBean.setColumns(columns);
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "prepareTargetSelector");
    }
  }


  private boolean includeCustomFilters = false;

  public boolean isIncludeCustomFilters()
  {

    return includeCustomFilters;
  }

  private List<String>         m_targetTypes              = new ArrayList<String>();
  private List<String>         m_targetTypesToChooseFrom  = new ArrayList<String>();
  private String               m_targetName               = null;

  private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();

  public void returnFromTargetSelector(ReturnEvent returnEvent)
  {

    if (m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "returnFromTargetSelector", new Object[0]);
    }
    // The returned bean replaces the one built in prepareTargetSelector, so later reads see the
    // user's choices.
    TargetSelectorUIBean ret = (TargetSelectorUIBean)returnEvent.getReturnValue();
    m_targetSelectorUIBean = ret;

    List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();
    // A null selection, such as a cancelled dialog, leaves every mapping row unchanged.
    if (targets == null) return;

    // At most 50 selected targets are accepted; beyond that an error dialog is shown and no
    // mapping row is changed.
    if (targets.size() > 50) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getFormattedMsg("MANUAL_MAPPING_ERROR", null), null);
      return;
    }

    RowKeySet rks = m_servermappingtable.getSelectedRowKeys();
    Iterator itr = rks.iterator();

    ViewObject vo1 = getViewObjImpl("DestinationServerName1Iterator", "DestinationServerName1");
    // Every selected row of the mapping table receives the same selection, so one pick can map
    // many rows at once.
    while (itr.hasNext())
    {
      Object key = itr.next();
      m_servermappingtable.setRowKey(key);
      Object o = m_servermappingtable.getRowData();
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
      Row row = rowData.getRow();
      String names = "";
      String guids = "";
      // Builds parallel comma-separated lists in selection order, so the nth name matches the nth
      // GUID; for targets A and B this gives "A,B" and "guidA,guidB" with no trailing comma.
      for (int i=0;i<targets.size();i++) {
         names = names + targets.get(i).getTargetName();
         guids = guids + targets.get(i).getTargetGUID();
         if (i < targets.size()-1) {
           names = names + ",";
           guids = guids + ",";
        }
      }

      row.setAttribute("TargetServerName", guids);

      // Only the first selected target is used to look up the server name shown in brackets, even
      // when several targets were chosen.
      String guid = targets.get(0).getTargetGUID();
      String name = targets.get(0).getTargetName();
       if (m_log.isFineEnabled()) {
        m_log.fine("guid: " + guid);
         }

     vo1.setNamedWhereClauseParam("target_guid", guid);
     vo1.executeQuery();
     Row namerow = vo1.first();

      if (m_log.isFineEnabled()) {
      m_log.fine("name: " + name);
         }

      // When the GUID has no server row, the destination shows only the target names.
      if (namerow != null) {
      String server_name = namerow.getAttribute("ServerName").toString();
         if (m_log.isFineEnabled()) {
            m_log.fine("server_name: " + server_name);}
      row.setAttribute("DestServer", names + "(" + server_name + ")");
      }
      else {
         row.setAttribute("DestServer", names);
      }

      // A row remapped twice is kept once, so the manual mapping list shows each row a single time
      // with its latest destination.
      if(!m_mapped_rows.contains(row)) {
          m_mapped_rows.add(row);
      }

    }

    // Repaints the mapping table so the new destination values appear without a full page refresh.
    RequestContext.getCurrentInstance().addPartialTarget(m_servermappingtable);

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "returnFromTargetSelector");
    }
  }

  private RichTable m_servermappingtable;

  public void setM_servermappingtable(RichTable m_servermappingtable) {
    this.m_servermappingtable = m_servermappingtable;
  }

  public RichTable getM_servermappingtable() {
    return m_servermappingtable;
  }


  public void previewincompatibilitieslistener(SelectionEvent selectionEvent) {
    DCBindingContainer bc = getDCBindingContainer();
    DCIteratorBinding iter = bc.findIteratorBinding("PreviewIncompatibilities2Iterator");

    // The clicked row is made current first; without this the iterator would still point at the
    // previously selected row.
    AdfUtil.invokeEL("#{bindings.PreviewIncompatibilities2.collectionModel.makeCurrent}", new Class[]{SelectionEvent.class},
                     new Object[]{selectionEvent});

    Row r = iter.getCurrentRow();

    String target_name = r.getAttribute("TargetName").toString();

    if (m_log.isFineEnabled()) { m_log.fine("previewincompatibilitieslistener::target_name: " + target_name); }

    Object[] replacement = new Object[]{target_name};

    // The message key depends on the plan kind, and the target name fills the message's
    // placeholder.
    incompatibilityservername =
       getFormattedMsg(isDatabaseToContainer() ? "INCOMPATIBILITY_MATRIX_TARGET_DB" : "INCOMPATIBILITY_MATRIX_TARGET",
                     replacement);
  }

  public void setPcTable(RichTable table) {
    this.m_pcTable = table;
  }

  public RichTable getPcTable() {
    return m_pcTable;
  }


  private String incompatibilityservername;

  public void setIncompatibilityservername(String incompatibilityservername) {
    this.incompatibilityservername = incompatibilityservername;
  }

  public String getIncompatibilityservername() {
    return incompatibilityservername;
  }


  private ArrayList m_mapped_rows = new ArrayList();

  /**
   * True once at least one row has been mapped through the target selector.
   */
  public boolean isAnyManualMapping() {
    if (m_mapped_rows.size() == 0) {
    return false;
    }
    else {
      return true;
    }
  }


  private List m_manualMappingList = new ArrayList();

  /**
   * Rebuilds the list each time the popup opens, as pairs of {target name, destination server} in
   * the order the rows were first mapped.
   */
  public void showManualMapping(PopupFetchEvent popupFetchEvent) throws CloneNotSupportedException {

    m_manualMappingList.clear();

    String row[] = null;
    Row row1 = null;
    for (int i=0; i<m_mapped_rows.size(); i++) {
      row1 = (Row)m_mapped_rows.get(i);
      row = new String[2];
      row[0] = (String)row1.getAttribute("TargetName");
      row[1] = (String)row1.getAttribute("DestServer");
      m_manualMappingList.add(row);
    }


  }

  /**
   * Empties the popup list when the dialog closes; the mapped rows themselves are kept.
   */
  public void returnFromManualMappingDialog(DialogEvent dialogEvent) {
    m_manualMappingList.clear();
  }

  /**
   * For database-to-container plans on the resources step, existing servers count only when some
   * destination exists; otherwise the flag is returned as is.
   */
  public boolean isExistingServersExisted()
  {
     if (m_hasExistingServers && isResourcesStep() && isDatabaseToContainer()) {
       return hasAnyDestination();
     }
     return m_hasExistingServers;
   }

   private boolean m_hasExistingServers = true;

  private boolean m_hasVSNodeForVSP = true;
   public boolean isVSNodeAvailableForVSP() {
      return m_hasVSNodeForVSP;
   }

}
