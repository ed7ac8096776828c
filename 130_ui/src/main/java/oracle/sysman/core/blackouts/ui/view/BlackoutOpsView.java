/*
 * Backs the create, edit, stop and delete blackout pages: it gathers the blackout's name, reason,
 * type and targets, and saves, edits, stops or deletes the blackout through the model. Nothing is
 * held here except a few fields. All page state sits in a view-scoped BlackoutOpsModel, which
 * every method fetches again through getModel(). Picking or removing targets fills the model's
 * member, host and dependent-target maps in that order, because each map is built from the rows of
 * the one before it. The popup OK and cancel handlers either commit the rows the user changed or
 * restore them from the model's pending-rows map. Submit and the other actions report through
 * message dialogs and then redirect to a return URL, the target home page or the blackout search
 * page.
 */
package oracle.sysman.core.blackouts.ui.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.sysman.core.blackouts.model.BlackoutOpsModel;
import oracle.sysman.core.blackouts.model.BlackoutTreeRowData;
import oracle.sysman.core.blackouts.ui.BlackoutsUtil;
import oracle.sysman.core.common.blackouts.BlackoutTargetDAO;
import oracle.sysman.core.common.blackouts.enums.BlackoutUIStatus;
import oracle.sysman.core.common.blackouts.model.internal.BlackoutTarget;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutReason;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Request-level bean with no state of its own beyond the selector bean, the cached tree-model
 * wrapper, the schedule region binding and the maintenance string; everything else is read from
 * and written to the view-scoped model on each call.
 */
public class BlackoutOpsView
{
  /**
   * The target selector bean that prepareTargetSelector configures and that the selector dialog
   * hands back through returnFromTargetSelector.
   */
  private TargetSelectorUIBean m_targetSelectorUIBean   = new TargetSelectorUIBean();
  private Logger               m_log                    = Logger.getLogger(BlackoutOpsView.class);
  /**
   * Cached after the first lookup by getBlackoutsMemberTreeModel, so later calls skip resolving
   * the view-scope expression.
   */
  private BlackoutTargetsTreeModel m_blkTreeModel;
  /**
   * Resource-bundle keys for the labels of the blackout-type choices that getBlackoutTypes builds;
   * the brownout variants use other keys written inline.
   */
  private static String        FULL_BLK_ALL             = "FULL_BLK_ALL";
  private static String        ALL_CURRENT_MEM          = "ALL_CURRENT_MEM";
  private static String        SEL_MEM_TGT              = "SEL_MEM_TGT";
  private static String        DESEL_MEM_TGT            = "DESEL_MEM_TGT";
  private static String        HOST_OP1                 = "HOST_OP1";
  private static String        HOST_OP2                 = "HOST_OP2";
  private static String        HOST_OP3                 = "HOST_OP3";
  private static String        HOST_OP4                 = "HOST_OP4";
  /**
   * Popup kinds passed to handleCancel(int) to pick which tree the saved rows are put back into.
   */
  private static int             MEMBER_POPUP             = 1;
  private static int             HOST_POPUP               = 2;
  private static int               DEP_TGT_POPUP            = 3;
  /**
   * Bound schedule region; it is repainted after target changes and schedule errors, but only in
   * Edit mode.
   */
  private RichRegion           scheduleRegion;
  /**
   * Radio value for the SLA option; getMaintenance recomputes it from the model each time, so the
   * initial value only matters until the first get.
   */
  private String               maintenance              = "underMaintenance";

  /**
   * Resolves the model from view scope on every call, so all methods share the one per-view
   * instance and no reference is kept in this bean.
   */
  private BlackoutOpsModel getModel()
  {
    String modelId = "viewScope.core_blackouts_blk_ops_model";
    BlackoutOpsModel model = (BlackoutOpsModel)AdfUtil.resolveVariable(modelId);    
    return model;
  }

  /**
   * Returns the reason choices cached in the model; on a cache miss it builds the list and stores
   * it. Each pair holds the reason id as a string and the reason text in the request locale. A
   * leading pair with id "None" and no text stands for no reason, which is the id submit checks
   * when a reason is required.
   */
  public List<NVPair> getBlackoutReasons()
  {
    List<NVPair> blackoutReasons = getModel().getBlackoutReasons();
    if (blackoutReasons != null && !blackoutReasons.isEmpty())
    {
      return blackoutReasons;
    }
    // Runs only when the cached list is empty, so the database is read once per view for the
    // reason list.
    EMBlackoutService blkServ = EMBlackoutService.getInstance();
    Locale locale = BlackoutsUtil.getCurrentRequest().getLocale();
    try
    {
      //add the empty reason in the first line.
      NVPair blkEmptyReason = new NVPair("None", null);
      blackoutReasons.add(blkEmptyReason);
      List<EMBlackoutReason> blkReasons = blkServ.getBlackoutReasons(BlackoutsUtil.getConnection());
      for (EMBlackoutReason breason : blkReasons)
      {
        NVPair blkReason = new NVPair(Integer.toString(breason.getReasonId()),breason.getBlackoutNLSReason(locale));
        blackoutReasons.add(blkReason);
      }
      // Stored only after every reason is added; if the fetch throws, the exception is logged and
      // the partly built list is returned without being cached, so the next call tries again.
      getModel().setBlackoutReasons(blackoutReasons);
    }
    catch (Exception e)
    {
      m_log.severe("Error while Fetching the Reasons Required System Property from the Database " + e.getMessage(), e);
    }
    return blackoutReasons;
  }

  /**
   * Lazily fills in a default name the first time the name is read while still empty, so the field
   * opens with a value that the setter can later replace.
   */
  public String getBlackoutName()
  {
    if (LangUtil.isEmpty(getModel().getBlackoutName()))
    {
      getModel().setBlackoutName(getDefaultBlackoutName(BlackoutsUtil.getCurrentRequest()));
    }
    return getModel().getBlackoutName();
  }

  public void setBlackoutName(String blkName)
  {
    getModel().setBlackoutName(blkName);
  }

  /**
   * Builds the default name as the bundle prefix, a hyphen, then the current date-time formatted
   * for the client locale. Commas are removed and slashes turned into hyphens, so a formatted
   * value shaped like "a/b/c, t" becomes "a-b-c t". Brownouts use the BROWNOUT_NAME prefix in
   * place of BLK_NAME_TEXT.
   */
  private String getDefaultBlackoutName(HttpServletRequest request)
  {
    Locale locale = NLSUtil.getClientLocale(request);

    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());
    String strBlackout = rb.getString("BLK_NAME_TEXT");
    if("notifBlackout".equals(getModel().getBlkType()))
    {
      strBlackout = rb.getString("BROWNOUT_NAME");
    }
    String strDateTime = NLSUtil.getFormattedDate(locale, new Date());
    strDateTime = strDateTime.replace(",", "");
    strDateTime = strDateTime.replace('/','-');
    String strBlackoutName = strBlackout + "-" + strDateTime;
    return strBlackoutName;
  }

  /**
   * Sets up the selector bean before the target selector dialog opens: only targets the user may
   * black out are searched, targets already chosen are left out by GUID, and agent targets are
   * hidden with an SQL filter.
   */
  public void prepareTargetSelector(ActionEvent ae)
  {
    // this needs to be set so that it can applied to Target Selector Area.
    m_targetSelectorUIBean.getSearchBean().setTargetPrivilege("BLACKOUT_TARGET");

    //prepare list of targets to exclude from search
    List<TargetSelectorTarget> selectedTargets = getModel().getSelectedTargets();
    List<String> excludeList = new ArrayList<String>();   
    List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();    
    if (!LangUtil.isEmpty(selectedTargets))
    {      
      for (TargetSelectorTarget tgt : selectedTargets)
      {
        excludeList.add(tgt.getTargetGUID());
      }
      try
      {
        // The exclude filter replaces the hidden-filter list only when targets are already
        // selected; otherwise the list the search bean already holds is kept and the agent filter
        // is appended to it below.
        ListSQLExcludeTargetFilter filter = new ListSQLExcludeTargetFilter(excludeList);
        filters.add(filter);                
        m_targetSelectorUIBean.getSearchBean().setHiddenFilters(filters);        
      }
      catch (Exception e)
      {
        // A failure building the exclude filter is raised again as an application error, so the
        // selector is not opened with a partial filter set.
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), 
                                         new LocalizedMessage(e.getMessage()), e);
      }
    }
    // hide agent targets from the selector
    String filterQuery = "select t.target_guid from mgmt_targets t where t.target_type !='oracle_emd' ";
    m_targetSelectorUIBean.getSearchBean().getHiddenFilters().add(new SQLTargetFilter(filterQuery));

    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }

  /**
   * Dialog-return handler for the target selector. New targets are appended to the existing
   * selection, keeping the order, and then the member, host and dependent maps are rebuilt in that
   * order, since each is built from the previous one. For a brownout that has already started and
   * whose schedule was changed, the addition is refused with a dialog.
   */
  public void returnFromTargetSelector(ReturnEvent e)
  {
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());
    if (!isOperationAllowed() && isBrownout())
    {
      // We show an error if user tries to add a target
      // or tries to remove a target after an existing brownout Blackout has started running. 
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ADD_TGT_NA"), rb.getString("ADD_TGT_NA"));
      return;
    }
 
    TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();

    BlackoutOpsModel model = getModel();

    List<TargetSelectorTarget> newSelTargets = ret.getSelectedTargets();
    // When targets were already chosen, the new ones are also queued in newSelectedTargets,
    // because prepareTreeMemberTargets queries only that queue once the member map is non-empty;
    // if no queue exists yet, an empty one is set instead.
    if (model.getSelectedTargets().size() > 0)
    {
      if(getModel().getNewSelectedTargets() != null && newSelTargets != null)
      {
        getModel().getNewSelectedTargets().addAll(newSelTargets);
      }
      else
      {
        getModel().setNewSelectedTargets(new ArrayList<TargetSelectorTarget>());
      }
      getModel().setTgtsModified(true);
    }
    if (model.getSelectedTargets() == null)
    {
      model.setSelectedTargets(new ArrayList<TargetSelectorTarget>());
    }
    // We need to maintain the order of selected targets
    // So lets keep all old targets and add newly selected targets 
    if(newSelTargets != null)
    {
      model.getSelectedTargets().addAll(newSelTargets);    
      prepareTreeMemberTargets();
      prepareTreeHostTargets();
      prepareTreeDependentTargets();
      addPartialTarget("emT:pb3");
    }
    // Switches the schedule area to view mode whenever the model reports changed targets, so the
    // period summary is shown again for the new set.
    if (!getModel().isTargetsUnchanged())
    {
      getModel().setScheduleViewMode("view");
    }
    else
    {
      getModel().setScheduleViewMode(null);
    }
    // The schedule region is only refreshed in Edit mode; in the create modes it is not repainted
    // here.
    if("Edit".equals((getModel().getMode())))
    {
       AdfUtil.addPartialTarget(scheduleRegion);      
    }
    // Now refresh target name range.
    AdfUtil.addPartialTarget("emT:cl12u");
    AdfUtil.addPartialTarget("emT:cl12");
    AdfUtil.addPartialTarget("emT:clt2");
  }
  
  /**
   * Remove selected targets from Targets selected for blackout table and refresh the table
   * @param ae - action event
   */
  public void removeTargets(ActionEvent ae)
  {
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());
    if (!isOperationAllowed() && isBrownout())
    {
      // We show an error if user tries to add a target
      // or tries to remove a target after an existing brownout Blackout has started running. 
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("REMOVE_TGT_NA"), rb.getString("REMOVE_TGT_NA"));
      return;
    }

    BlackoutOpsModel model = getModel();
    List<TargetSelectorTarget> oldSelTargets = model.getSelectedTargets();
    List<TargetSelectorTarget> tgtToDelete = model.getSelectedTargetsForOperation();
    // Both names refer to one list, so the rows from getAllSelectedTargetsForOperation are
    // appended to tgtToDelete itself and are also walked by the removal loop below.
    List<TargetSelectorTarget> allTgtToDelete = tgtToDelete;
    for (TargetSelectorTarget t : model.getAllSelectedTargetsForOperation() )
    {
      allTgtToDelete.add(t);
    }
    if (tgtToDelete != null)
    {
      for (TargetSelectorTarget dt : tgtToDelete)
      {
        for (int i = 0; i < oldSelTargets.size(); i++)
        {
          TargetSelectorTarget tgt = (TargetSelectorTarget)oldSelTargets.get(i);
          if ((tgt.getTargetName().equals(dt.getTargetName())) && (tgt.getTargetType().equals(dt.getTargetType())))
          {
            boolean isPartOfAggregate = false;
            // Check if Host target is part of an aggregate
            if ("host".equals(dt.getTargetType())) 
            {
              Map<String, BlackoutTreeRowData> flatTargetsTree = getModel().getMemberTargetsTree();
              for (Map.Entry<String, BlackoutTreeRowData> flatTargets : flatTargetsTree.entrySet())
              {
                BlackoutTreeRowData parentTgt = flatTargets.getValue();
                for (BlackoutTreeRowData member : parentTgt.getChildren())
                {
                  if(member.getTarget().getTargetName().equals(dt.getTargetName()) && member.getTarget().getTargetType().equals(dt.getTargetType())
                   && member.isTgtSelectedForBlk())  
                  {
                    isPartOfAggregate = true;
                  }  
                }
              }                                              
            }
               
            // The selection entry is removed before the maps are cleaned and the inner loop breaks
            // right after, so index i is not used again once the list has shifted.
            oldSelTargets.remove(i);
            //delete members tree for the deleted aggregate
            if (getModel().getMemberTargetsTree().containsKey(tgt.getTargetGUID()) && !isPartOfAggregate)
            {
              // Check if unselected child is part of any other aggregate.
              // If part of any other aggregate, do not delete from the other trees
              BlackoutTreeRowData parent = (BlackoutTreeRowData)getModel().getMemberTargetsTree().get(tgt.getTargetGUID());
              for (BlackoutTreeRowData child: parent.getChildren())
              {
                if (!getModel().getMemberTargetsTree().containsKey(child.getTarget().getTargetGuid()))
                {
                  // delete child from targetsForHostsTargets if this member is a host
                  getModel().getTargetsForHostsTargetsTree().remove(child.getTarget().getTargetGuid());
                  if (child.getTarget().getTargetType().equals("host"))
                  {
                    // Remove all children of host member
                    for (BlackoutTreeRowData depChild : (getModel().getHostsTargetsTree().get(child.getTarget().getTargetGuid())).getChildren())
                    {
                      getModel().getDependentTargetsTree().remove(depChild.getTarget().getTargetGuid());
                    }
                  }
                  getModel().getHostsTargetsTree().remove(child.getTarget().getTargetGuid());
                  // Check if child target is in the tree with same guid otherwise without part of any aggregate
                  getModel().getDependentTargetsTree().remove(child.getTarget().getTargetGuid());
                }
              }
              getModel().getMemberTargetsTree().remove(tgt.getTargetGUID());
            }  
            // The target's own entries in the host-source, host and dependent maps go only when no
            // aggregate still holds it.
            if(getModel().getTargetsForHostsTargetsTree().containsKey(tgt.getTargetGUID())&& !isPartOfAggregate)
            {
              getModel().getTargetsForHostsTargetsTree().remove(tgt.getTargetGUID());
            } 
            //delete host tree 
            if (getModel().getHostsTargetsTree().containsKey(tgt.getTargetGUID())&& !isPartOfAggregate)
            {
              for (BlackoutTreeRowData child : (getModel().getHostsTargetsTree().get(tgt.getTargetGUID())).getChildren())
              {
                // Remove all children of host member
                getModel().getDependentTargetsTree().remove(child.getTarget().getTargetGuid());
              }
              getModel().getHostsTargetsTree().remove(tgt.getTargetGUID());
            } 
            //delete dep tree 
            if (getModel().getDependentTargetsTree().containsKey(tgt.getTargetGUID())&& !isPartOfAggregate)
            {
                getModel().getDependentTargetsTree().remove(tgt.getTargetGUID());
              }
            break;
          }
        }
      }
      // The member map is trimmed above but not rebuilt here; only the host and dependent maps are
      // rebuilt from what is left.
      prepareTreeHostTargets();
      prepareTreeDependentTargets();
    }

    //Remove selection from Targets selected for blackout table
    RichTable richTable5 = getTable("emT:pc1:tgts");
    richTable5.getSelectedRowKeys().clear();
    addPartialTarget("emT:rmTgt");

    model.setSelectedTargetsForOperation(null);
    //Refresh reviewAdd blackout period string based on targets modified.
    if (!getModel().isTargetsUnchanged())
    {
      getModel().setScheduleViewMode("view");
    }
    else
    {
      getModel().setScheduleViewMode(null);
    }

    if("Edit".equals((getModel().getMode())))
    {
      AdfUtil.addPartialTarget(scheduleRegion);
    }
    // Now refresh target name range.
    AdfUtil.addPartialTarget("emT:cl12u");
    AdfUtil.addPartialTarget("emT:cl12");
    AdfUtil.addPartialTarget("emT:clt2");
  }
 
  /**
   * Table selection listener: reads each selected row's "tst" entry, the TargetSelectorTarget that
   * getTargetsData stores in every row map, and saves the list as the targets for the next
   * removal. Rows without that entry are skipped.
   */
  public void tableSelectTargetsListener(SelectionEvent event)
  {
    RichTable richTable = (RichTable)event.getSource();

    RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
   
    Iterator i = selectedRowKeys.iterator();

    List<TargetSelectorTarget> selectedTargets = new ArrayList<TargetSelectorTarget>();

    while (i.hasNext())
    {
      Object rowKey = i.next();

      // The row key has to be made current on the table before getRowData returns that row.
      richTable.setRowKey(rowKey);

      Map map = (Map)richTable.getRowData();

      TargetSelectorTarget ts = (TargetSelectorTarget)map.get("tst");
      if (ts != null)
      {
        selectedTargets.add(ts);
      }
    }

    BlackoutOpsModel model = getModel();
    //target(s) that are to be removed
    model.setSelectedTargetsForOperation(selectedTargets);

    addPartialTarget("emT:rmTgt");
  }

  /**
   * Adds a component to the partial refresh by client id; an id that resolves to no component is
   * ignored and no error is raised.
   */
  public void addPartialTarget(String compId)
  {
    UIComponent comp = AdfUtil.findComponent(compId);
    if (comp != null)
    {
      AdfUtil.addPartialTarget(comp);
    }
  }

  /**
   * Looks up a table by id from the view root; returns null when no component has that id, and the
   * cast fails if the component is not a RichTable.
   */
  public static RichTable getTable(String compId)
  {
    RichTable tbl = (RichTable)FacesContext.getCurrentInstance().getViewRoot().findComponent(compId);
    return tbl;
  }
 
  /**
   * Rows for the selected-targets table, one map per target with keys tst, targetName, targetType
   * and typeDisplayName. The first call on a page opened for one target makes that target the
   * whole selection and builds the three maps. The initialized flag then sends later calls to the
   * else branch, which only maps the current selection.
   */
  public List getTargetsData()
  {
    BlackoutOpsModel model = getModel();
    List<Map> targets = new ArrayList<Map>();

    if (!LangUtil.isEmpty(model.getTargetName()) && (!model.isTargetDataInitialized()))
    {
      TargetSelectorTarget t = new TargetSelectorTarget();

      t.setTargetName(model.getTargetName());

      t.setTargetType(model.getTargetType());

      try
      {
        // A failed GUID lookup is only logged, so the target is still added, just without a GUID.
        t.setTargetGUID(model.getTargetGuid(BlackoutsUtil.getConnection()));
      }
      catch (Exception e)
      {
        m_log.warning("Error fetching target guid for target " +model.getTargetName() + ":" + model.getTargetType(), new Object[0]);
      }
      String dispName = TargetMetricUtil.getLocalizedTargetTypeLabel(model.getTargetType());

      t.setTypeDisplayName(dispName);
      //Convert TargetSelectorTarget into Map.
      Map m = new HashMap();      
      m.put("tst", t);
      m.put("targetName", model.getTargetName());
      m.put("targetType", model.getTargetType());
      m.put("typeDisplayName", dispName);
      targets.add(m);
      // Replaces any earlier selection with this single target before the maps are built from it.
      model.setSelectedTargets(new ArrayList<TargetSelectorTarget>());
      model.getSelectedTargets().add(t);
      //populate member trees
      prepareTreeMemberTargets();
      prepareTreeHostTargets();
      prepareTreeDependentTargets();
      //Do not delete below line. populate the data only once
      model.setTargetDataInitialized(true);
    }
    else
    {  
      List<TargetSelectorTarget> oldSelTargets = model.getSelectedTargets();
      if(oldSelTargets != null)
      {
        for (TargetSelectorTarget ts : oldSelTargets)
        {
          Map m = new HashMap();
          m.put("tst", ts);
          m.put("targetName", ts.getTargetName());
          m.put("targetType", ts.getTargetType());
          m.put("typeDisplayName", ts.getTypeDisplayName());
          targets.add(m);
        }
      }
    }
    return targets;
  }
  
  /**
   * The remove button is disabled when the table cannot be found, has no selection set, or has
   * nothing selected.
   */
  public boolean getDisableRemoveMembersButton()
  {
    boolean disableButton = false;
    RichTable table = getTable("emT:pc1:tgts");
    if (table == null || table.getSelectedRowKeys() == null || table.getSelectedRowKeys().size() < 1)
    {
      disableButton = true;
    }
    return disableButton;
  }

  /**
   * Set TargetSelectorUIBean
   * @param m_targetSelectorUIBean - TargetSelectorUIBean instance
   */
  public void setTargetSelectorUIBean(TargetSelectorUIBean m_targetSelectorUIBean)
  {
    this.m_targetSelectorUIBean = m_targetSelectorUIBean;
  }

  /**
   * Get TargetSelectorUIBean
   * @return TargetSelectorUIBean
   */
  public TargetSelectorUIBean getTargetSelectorUIBean()
  {
    return m_targetSelectorUIBean;
  }

  /**
   * Asks the model, with a database connection, whether a reason is required; getTitle calls it
   * once when it first computes the title.
   */
  public void setReasonReq()
  {
    getModel().setReasonReq(BlackoutsUtil.getConnection());
  }

  /**
   * Builds the page title once per view and caches it in the model. Create mode picks a fixed
   * title by blackout type, and other types leave it empty. Edit and CreateLike format the
   * blackout name, or the source blackout's name, into the blackout or brownout pattern.
   */
  public String getTitle()
  {
    if (LangUtil.isEmpty(getModel().getTitle()))
    {
      String title = "";
      ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());
      if ("Create".equals(getModel().getMode()))
      {
        if ("patchBlk".equals(getModel().getBlkType()))
        {
          //Create Blackout -- New Blackout
          title = rb.getString("CREATE_BLK");
        }
        else 
        if ("retBlackout".equals(getModel().getBlkType()))
        {
          //Create Agent Maintenance
          title = rb.getString("CREATE_RET_BLK");
        }
        else
        if ("notifBlackout".equals(getModel().getBlkType()))
        {
          //Create Notification Blackout
          title = rb.getString("CREATE_NOTIFICATION_BLK");
        }
      }
      else
      if ("Edit".equals(getModel().getMode()))
      {
        title = MessageFormat.format(rb.getString("EDIT_BLK"), getModel().getBlackoutName());
        if(isBrownout())
        {
          title = MessageFormat.format(rb.getString("EDIT_BROWN"), getModel().getBlackoutName());
        }
      }
      else 
      if ("CreateLike".equals(getModel().getMode()))
      {
        title = MessageFormat.format(rb.getString("CREATE_LIKE_BLK"), getModel().getCreateLikeBlackoutName());
        if (isBrownout())
        {
          title = MessageFormat.format(rb.getString("CREATE_LIKE_BROWN"), getModel().getCreateLikeBlackoutName());          
        }
      }
      // The reason-required flag is loaded here, on the first title computation, so isReasonReq
      // and submit depend on the title having been read first.
      getModel().setTitle(title);
      setReasonReq();
    }
    return getModel().getTitle();
  }

  public boolean isReasonReq()
  {
    return getModel().isReasonReq();
  }

  /**
   * Save action. It checks in order: at least one target, a reason when one is required, and, for
   * an edit of a blackout that has already started, the allowed schedule changes. It then edits or
   * creates the blackout, passes a confirmation message, and redirects to the return URL, the
   * target home page or the search page. Any failed check shows a dialog and returns without
   * saving.
   */
  public void submit(ActionEvent a) throws EMApplicationException
  {
    // At least one target must be selected.
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());
    if (LangUtil.isEmpty(getModel().getSelectedTargets()))
    {      
      String msg = rb.getString("SEL_ONE_TGT");
      if(isBrownout())
      {
        msg = rb.getString("SEL_ONE_TGT_BROWN");
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
      return;      
    }
   
    // The "None" id is the placeholder first entry from getBlackoutReasons, so it means no reason
    // was picked.
    if (getModel().isReasonReq() && getModel().getSelBlackoutReasonId().equals("None"))
    {
      String messageNlsId = "REASON_REQ_" + (isBrownout() ? "BR" : "BL");
      String msg = rb.getString(messageNlsId);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
      return;
    }
    
    try
    {
      if (!"Create".equals(getModel().getMode()) && !"CreateLike".equals(getModel().getMode()))
      {
        if(getModel().isBlackoutStarted())
        {
          boolean error = false;
          String messageNlsId = null; 
          //Check repeat frequency type is not changed.
          if((getModel().getOldSchedule().getFrequencyCode() == 1 || getModel().getOldSchedule().getFrequencyCode() == 0))
          {
            if(getModel().getSchedule().getFrequencyCode() != 1 && getModel().getSchedule().getFrequencyCode() != 0)
            {
              messageNlsId = "EDIT_REPEAT_TYPE_NA_" + (isBrownout() ? "BR" : "BL");
              getModel().getSchedule().setFrequencyCode(getModel().getOldSchedule().getFrequencyCode());
              error = true;
            }
            //Check for fixed and single as both are same
            else if(getModel().getOldSchedule().getDurationEndTime() != null && getModel().getOldSchedule().getDurationEndTime().getTime() > getModel().getSchedule().getDurationEndTime().getTime() 
               && "end_date_duration".equals(getModel().getSchedule().getDurationType()))
            {
              getModel().getSchedule().setDurationEndTime(getModel().getOldSchedule().getDurationEndTime());
              messageNlsId = "END_TIME_GREATER_" + (isBrownout() ? "BR" : "BL");
              error = true;
            }
            else if(getModel().getOldSchedule().getDurationIntervalHours() > getModel().getSchedule().getDurationIntervalHours())
            { 
              //Check for duration should be equal and greater from previous saved blackout
              getModel().getSchedule().setDurationIntervalHours(getModel().getOldSchedule().getDurationIntervalHours());
              messageNlsId = "DURATION_MOD_NA_" + (isBrownout() ? "BR" : "BL");
              error = true;
            }
            else if (!(getModel().getOldSchedule().getDurationIntervalHours() < getModel().getSchedule().getDurationIntervalHours())
                     && getModel().getOldSchedule().getDurationIntervalMinutes() > getModel().getSchedule().getDurationIntervalMinutes())
            {
              //Check for duration should be equal and greater from previous saved blackout
              getModel().getSchedule().setDurationIntervalMinutes(getModel().getOldSchedule().getDurationIntervalMinutes());
              messageNlsId = "DURATION_MOD_NA_" + (isBrownout() ? "BR" : "BL");
              error = true;
            }
          }
          else if(getModel().getOldSchedule().getFrequencyCode() != getModel().getSchedule().getFrequencyCode())
          {
            messageNlsId = "EDIT_REPEAT_TYPE_NA_" + (isBrownout() ? "BR" : "BL");
            getModel().getSchedule().setFrequencyCode(getModel().getOldSchedule().getFrequencyCode());
            error = true;
          }
          if(error)
          {
            showScheduleErrorPopup(messageNlsId);
            return;
          }          
        }
        // Tells the model whether the schedule differs from the saved one; isScheduleModified may
        // also reset the schedule's time-zone info first.
        getModel().editBlackout(BlackoutsUtil.getConnection(), isScheduleModified(getModel().getSchedule()));        
      }
      else
      {
        getModel().saveBlackout(BlackoutsUtil.getConnection());
      }
    }
    catch (EMBlackoutException e)
    {
      m_log.severe("Error while saving blackout" +e.getMessage(), e);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage(),true);
      return;      
    }
    
    String actMsg = "";
    if ("Create".equals(getModel().getMode()) || "CreateLike".equals(getModel().getMode()))
    {
      actMsg = MessageFormat.format(rb.getString("BLK_CREATE_SUCCESS"), getModel().getBlackoutName());
      if (isBrownout())
      {
        actMsg = MessageFormat.format(rb.getString("BROWN_CREATE_SUCCESS"), getModel().getBlackoutName());
      }
    }
    else  if ("Edit".equals(getModel().getMode()))
    {
      actMsg = MessageFormat.format(rb.getString("BLK_EDIT_SUCCESS"), getModel().getBlackoutName());
      if (isBrownout())
      {
        actMsg = MessageFormat.format(rb.getString("BROWN_EDIT_SUCCESS"), getModel().getBlackoutName());
      }
    }
    // The confirmation is passed on with the flag true so it can appear on the page reached by the
    // redirect below.
    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, actMsg, actMsg,true);
    
    // An explicit return URL wins; otherwise a page opened for one target returns to that target's
    // home, and any other page goes to the search page filtered on this blackout's name across all
    // blackouts.
    String url = getModel().getReturnUrl();
    if (LangUtil.isEmpty(url))
    {
      // Navigate to target home page
      if (!LangUtil.isEmpty(getModel().getTargetName()))
      {
        AdfUtil.navigateToTargetHome(getModel().getTargetName(), getModel().getTargetType());
        return;
      }
      else
      {        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("searchBy" , "blackout");
        paramsMap.put("searchBlackoutName" , getModel().getBlackoutName());
        paramsMap.put("blkSearchType" , BlackoutUIStatus.ALL_BLACKOUTS.getBlackoutUIStatusString());
        paramsMap.put("navFromGroupHome", "true");
        url = "/em/faces/" + URLUtil.getURL("core-blackouts-search", paramsMap);
      }
    }
    
    try
    {
      NavigationUtil.redirectToPage(url);
    }
    catch (Exception ex)
    {
      m_log.severe("Error while navigating to search page " + ex.getMessage(), ex);
    }
  }
  
  /**
   * Handles cancel button bean action
   * @param a
   */
  public void handleCancel(ActionEvent a)
  {
    String url = getModel().getReturnUrl();
    if (LangUtil.isEmpty(url))
    {
      //Navigate to target home page
      if (!LangUtil.isEmpty(getModel().getTargetName()))
      {
        AdfUtil.navigateToTargetHome(getModel().getTargetName(), getModel().getTargetType());
        return;
      }
      else
      {
        url = "/em/faces/" + URLUtil.getURL("core-blackouts-search", null);
      }
    }

    try
    {
      NavigationUtil.redirectToPage(url);
    }
    catch (Exception ex)
    {
      m_log.severe("Error while navigating to search page " + ex.getMessage(), ex);
    }
  }

  /**
   * Choices for the blackout-type radio groups. Member mode adds four entries and host mode adds
   * four more, so both flags together give eight. The values fullBlkTgts, allCurrMem, selMemTgt
   * and deselMemTgt repeat across both groups, and only the first label changes for brownouts.
   */
  public List<NVPair> getBlackoutTypes()
  {
    List<NVPair> blackoutTypes = new ArrayList<NVPair>();
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());
    
    if(getModel().isMembers())
    {
      if(!isBrownout())
      {
        blackoutTypes.add(new NVPair(rb.getString(FULL_BLK_ALL),"fullBlkTgts"));
      }
      else
      {
        blackoutTypes.add(new NVPair(rb.getString("FULL_BROWN_ALL"),"fullBlkTgts"));
      }
      blackoutTypes.add(new NVPair(rb.getString(ALL_CURRENT_MEM),"allCurrMem")); 
      blackoutTypes.add(new NVPair(rb.getString(SEL_MEM_TGT),"selMemTgt")); 
      blackoutTypes.add(new NVPair(rb.getString(DESEL_MEM_TGT),"deselMemTgt")); 
    }
    if(getModel().isHost())
    {
      if(!isBrownout())
      {
        blackoutTypes.add(new NVPair(rb.getString(HOST_OP1),"fullBlkTgts"));
      }
      else
      {
        blackoutTypes.add(new NVPair(rb.getString("HOST_OP1_BROWN"),"fullBlkTgts"));
      }
      blackoutTypes.add(new NVPair(rb.getString(HOST_OP2),"allCurrMem")); 
      blackoutTypes.add(new NVPair(rb.getString(HOST_OP3),"selMemTgt")); 
      blackoutTypes.add(new NVPair(rb.getString(HOST_OP4),"deselMemTgt"));               
    }    
    return blackoutTypes;
  }
 
  /**
   * Prepare members selector tree
   * @param a - Action event
   */
  public void prepareMembersTree(ActionEvent a)
  {
    getBlackoutsMemberTreeModel().setChildPropertyTreeModel(null);
    getModel().setHost(false);
    getModel().setDepTgts(false);
    getModel().setMembers(true);      
    // Clear pending row modifications
    getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());    
    //launch deselect targets for members popup dialog
    launchPopupDialog("emT:cs2");
  } 
  /**
   * Prepare hosts selector tree
   * @param a - Action event
   */
  public void prepareHostTree(ActionEvent a)
  {
    //Fetch targets on hosts for the selected target
    if(!LangUtil.isEmpty(getModel().getTargetName()))
    {
      prepareTreeHostTargets();
    }
    getBlackoutsMemberTreeModel().setChildPropertyTreeModel(null);
    getModel().setHost(true);
    getModel().setDepTgts(false);
    getModel().setMembers(false);      
    // Clear pending row modifications
    getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());    
    //launch deselect targets for hosts popup dialog
    launchPopupDialog("emT:csh2");
  } 
  /**
   * Prepare Dependent targets selector tree
   * @param a - Action event
   */
  public void prepareDepTargetsTree(ActionEvent a)
  {
    getBlackoutsMemberTreeModel().setChildPropertyTreeModel(null);
    getModel().setHost(false);
    getModel().setDepTgts(true);
    getModel().setMembers(false);    
    // Clear pending row modifications
    getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());    
    //launch deselect targets for dep popup dialog
    launchPopupDialog("emT:cst");
  } 
  
  /**
   * Populates dep tree table for view
   */
  public List<BlackoutTreeRowData> getTreeDependentTargets()
  {  
    EMBlackoutService blackoutService = EMBlackoutService.getInstance();
    List<BlackoutTreeRowData> selectedTargets = new ArrayList<BlackoutTreeRowData>(getModel().getMemberTargetsTree().values());
    List<BlackoutTreeRowData> hostTargets = new ArrayList<BlackoutTreeRowData>(getModel().getHostsTargetsTree().values());
    List<TargetSelectorTarget> allSelTargets = getModel().getSelectedTargets();
    List<EMBlackoutSelectedEntity> allSelTargetsForDepTgts = new ArrayList<EMBlackoutSelectedEntity>();
    // display warning in case selected dep target for members has no members preferences.
    getModel().setDepTgtTip(false);
    // Get all selected target(s) + all selected target row(s) in Members tree and Host tree are included.
    for (TargetSelectorTarget tgt : allSelTargets)
    {
      EMBlackoutSelectedEntity blkTgt = getBlackoutSelectedEntity(tgt.getTargetName(), tgt.getTargetType(), blackoutService);
      if (!allSelTargetsForDepTgts.contains(blkTgt))
      {
        allSelTargetsForDepTgts.add(blkTgt);
      }
    }
    // Process targets from Members Tree
    processTargetsForDepTree(allSelTargetsForDepTgts, selectedTargets, blackoutService);
    // Process targets from Host Tree
    processTargetsForDepTree(allSelTargetsForDepTgts, hostTargets, blackoutService);
    
    try
    {      
      Map<BlackoutTarget, List<BlackoutTarget>> flatTargetsTree = BlackoutTargetDAO.getInstance().getBlackoutDependentTargets(BlackoutsUtil.getConnection(), allSelTargetsForDepTgts);
      
      //Populate Dependent Targets tree
      for (Map.Entry<BlackoutTarget, List<BlackoutTarget>> flatTargets : flatTargetsTree.entrySet())
      {
        BlackoutTarget parent = flatTargets.getKey();
        BlackoutTreeRowData parentTgt = new BlackoutTreeRowData();
        parentTgt.setTarget(parent);
        parentTgt.setParent(true);
        for(BlackoutTarget member: flatTargets.getValue() )
        {
          BlackoutTreeRowData child = new BlackoutTreeRowData();
          child.setTarget(member);
          child.setDisableCheckBox(false);//get value for member from host
          child.setTgtSelectedForBlk(false);//get from host
          // Each dependent child takes its checkbox and selection state from the matching row in
          // the hosts map by GUID; with no match it stays enabled and unselected, and with several
          // matches the last one wins.
          for (BlackoutTreeRowData selectedHost : getModel().getHostsTargetsTree().values())
          {
            for (BlackoutTreeRowData hostChild : selectedHost.getChildren())
            {
              if (hostChild.getTarget().getTargetGuid().equals(member.getTargetGuid()))
              {
                //get values from Host's keys
                child.setDisableCheckBox(hostChild.isDisableCheckBox());
                child.setTgtSelectedForBlk(hostChild.isTgtSelectedForBlk());
              }
            }
          }
          child.setIncludeMembersBlk(false);
          child.setParentGuid(parentTgt.getTarget().getTargetGuid());
          if(!child.getTarget().isIsPrivilegedTarget())
          {
            // Any child without privilege turns on the warning tip shown in the dependent tree.
            getModel().setDepTgtTip(true);
          }
          if(parentTgt.getChildren() == null)
          {              
            parentTgt.setChildren(new ArrayList<BlackoutTreeRowData>());
          }
          parentTgt.getChildren().add(child);
        }
        //put depenent target in dependent tree(targets for hosts will be kept at flattree
        if(!getModel().getDependentTargetsTree().containsKey(parentTgt.getTarget().getTargetGuid()))
        {
          //Add only if not already in the tree
          getModel().getDependentTargetsTree().put(parentTgt.getTarget().getTargetGuid(), parentTgt);          
        }
      }
    }
    catch(Exception e)
    {
      m_log.severe("Error while Fetching the dependent targets" +e.getMessage(), e);
    }
    //Convert tree into list
    if(getModel().getDependentTargetsTree() != null && !getModel().getDependentTargetsTree().isEmpty())
    {
      List<BlackoutTreeRowData> dataList = new ArrayList<BlackoutTreeRowData>(getModel().getDependentTargetsTree().values());
      Collections.sort(dataList);
      return dataList;
    }
    return Collections.emptyList();
  }
 
  /**
   * Builds the member map from the aggregate-members query. An empty map means a first build, so
   * every selected target is queried. Otherwise only the queued newSelectedTargets are queried,
   * and the queue is cleared. Host members are also put in the host-source map that
   * prepareTreeHostTargets reads.
   */
  public void prepareTreeMemberTargets()
  {
    Map<String,BlackoutTreeRowData> selectedTargetsMap =  getModel().getMemberTargetsTree();
    List<EMBlackoutSelectedEntity> selTgtsBlk= new ArrayList<EMBlackoutSelectedEntity>();
    EMBlackoutService blackoutService = EMBlackoutService.getInstance();
    //displays warning in tree table in case any of the member is not having privileges.
    getModel().setMembersTip(false);
    
    if(selectedTargetsMap == null || selectedTargetsMap.isEmpty())
    {
      //for all targets are selected for first time.
      List<TargetSelectorTarget> selTargets = getModel().getSelectedTargets();
      for (int i = 0; i < selTargets.size(); i++)
      {
        TargetSelectorTarget tgt = selTargets.get(i);
        EMBlackoutSelectedEntity blkTgt = getBlackoutSelectedEntity(tgt.getTargetName(), tgt.getTargetType(), blackoutService);
        selTgtsBlk.add(blkTgt);
      }    
    }    
    else
    {
      //if any of the target is selected initially or newly added.
      if(getModel().isTgtsModified() || (selectedTargetsMap != null && !selectedTargetsMap.isEmpty()))
      {
        List<TargetSelectorTarget> newTargets  = getModel().getNewSelectedTargets();          
        for (int i = 0; i < newTargets.size(); i++)
        {
          TargetSelectorTarget tgt = newTargets.get(i);
          EMBlackoutSelectedEntity blkTgt = getBlackoutSelectedEntity(tgt.getTargetName(), tgt.getTargetType(), blackoutService);
          selTgtsBlk.add(blkTgt);
        }
        // Emptied so the same new targets are not queried again on the next rebuild.
        getModel().setNewSelectedTargets(new ArrayList<TargetSelectorTarget>());      
      }
    } 
    try
    { 
      Map<BlackoutTarget, List<BlackoutTarget>> flatTargetsTree = BlackoutTargetDAO.getInstance().getBlackoutMemberTargets(BlackoutsUtil.getConnection(), selTgtsBlk);
      
      //Populate members flat tree
      for (Map.Entry<BlackoutTarget, List<BlackoutTarget>> flatTargets : flatTargetsTree.entrySet())
      {
        BlackoutTarget parent = flatTargets.getKey();
        BlackoutTreeRowData parentTgt = new BlackoutTreeRowData();
        parentTgt.setTarget(parent);
        parentTgt.setParent(true);
        for(BlackoutTarget member: flatTargets.getValue() )
        {
          BlackoutTreeRowData child = new BlackoutTreeRowData();
          child.setTarget(member);
          child.setParentGuid(parentTgt.getTarget().getTargetGuid());
          if(!child.getTarget().isIsPrivilegedTarget())
          {
            getModel().setMembersTip(true);
          }
          //Skip the target EMD as they can not be selected 
          if (member.getTargetType().equals("oracle_emd"))
          {
            // Agent members are marked not selected for the blackout.
            child.setTgtSelectedForBlk(false);
          }
          if (parentTgt.getChildren() == null)
          {
            parentTgt.setChildren(new ArrayList<BlackoutTreeRowData>());
          }
          parentTgt.getChildren().add(child);
          // populate host flat tree which will be used in edit modes to populate Host Tree, 
          // Dependent Targets Tree and filter out non-existing members
          if ("host".equals(member.getTargetType()))
          {
            getModel().getTargetsForHostsTargetsTree().put(child.getTarget().getTargetGuid(), child);
          }
        }
        //put member in member tree (targets for hosts will be kept at flattree)
        getModel().getMemberTargetsTree().put(parentTgt.getTarget().getTargetGuid(), parentTgt);              
      }
      
      // populate targets for host tree with aggregates with no members 
      for (TargetSelectorTarget tgt : getModel().getSelectedTargets())
      {
        if (!getModel().getTargetsForHostsTargetsTree().containsKey(tgt.getTargetGUID()) && "host".equals(tgt.getTargetType()))
        {
          BlackoutTreeRowData host = new BlackoutTreeRowData();
          BlackoutTarget hostTgt = new BlackoutTarget(tgt.getTargetGUID(), tgt.getTargetName(), tgt.getTargetType());
          host.setTarget(hostTgt);
          getModel().getTargetsForHostsTargetsTree().put(tgt.getTargetGUID(), host);        
        }
      }                   
    }
    catch(Exception e)
    {
      m_log.severe("Error while Fetching the member targets" +e.getMessage(), e);
    }  
  }

  /**
   * Member map rows sorted with the rows' natural order for the tree table; empty list when the
   * map is null.
   */
  public List<BlackoutTreeRowData> getTreeMemberTargets() 
  {
    if ( getModel().getMemberTargetsTree() != null)
    {
      List<BlackoutTreeRowData> dataList = new ArrayList<BlackoutTreeRowData>(getModel().getMemberTargetsTree().values());
      Collections.sort(dataList);
      return dataList;
    }
    return Collections.emptyList();        
  }

  /**
   * Builds the popup tree model lazily from whichever of members, host or dependent targets is
   * flagged, with children read from the children property. It stays cached until a prepare*Tree
   * action resets it, and it is null when no flag is set.
   */
  public TreeModel getTreeModel()
  {
    // create the tree model wrapper
    BlackoutTargetsTreeModel btm =  getBlackoutsMemberTreeModel();    
    if (btm.getChildPropertyTreeModel() == null)
    { 
       // now create the trinidad tree model from the data
      if (getModel().isMembers())
      { 
         btm.setChildPropertyTreeModel(new ChildPropertyTreeModel(getTreeMemberTargets(), "children"));      
      }      
      else if(getModel().isHost())
      {
        btm.setChildPropertyTreeModel(new ChildPropertyTreeModel(getTreeHostTargets(), "children"));      
      }
      else if(getModel().isDepTgts())
      {
        btm.setChildPropertyTreeModel(new ChildPropertyTreeModel(getTreeDependentTargets(), "children"));        
      }
    }
    return btm.getChildPropertyTreeModel();
  }
  /**
   * gets the bean for the data tree 
   * @return BlackoutTargetsTreeModel - tree model
   */
  private BlackoutTargetsTreeModel getBlackoutsMemberTreeModel() 
  {
    
    if (m_blkTreeModel != null)
      return m_blkTreeModel;
    String modelId = "viewScope.core_blackouts_tree_model";
    m_blkTreeModel = (BlackoutTargetsTreeModel)AdfUtil.resolveVariable(modelId);       
    return m_blkTreeModel;
  }


  /**
   * Builds the hosts map. Every row in the host-source map and each selected host target are sent
   * to the host-targets query, and the selected hosts are added only if not already in the list.
   * Existing hosts-map entries are replaced by the fresh rows.
   */
  public void prepareTreeHostTargets()
  {
    getModel().setHostTip(false);
    Map<String,BlackoutTreeRowData> memberTargetsMap =  getModel().getTargetsForHostsTargetsTree();   
    EMBlackoutService blackoutService = EMBlackoutService.getInstance();
    List<BlackoutTreeRowData> memTargets = new ArrayList<BlackoutTreeRowData>(memberTargetsMap.values());
    List<EMBlackoutSelectedEntity> allSelTargetsForHost = new ArrayList<EMBlackoutSelectedEntity>();
    
    // Get all Members target(s) + all selected host target row(s) in Members tree are included.
    for (BlackoutTreeRowData tgt : memTargets)
    {
      EMBlackoutSelectedEntity blkTgt = getBlackoutSelectedEntity(tgt.getTarget().getTargetName(), tgt.getTarget().getTargetType(), blackoutService);
      allSelTargetsForHost.add(blkTgt);
    }    
    for ( TargetSelectorTarget tgt : getModel().getSelectedTargets())
    {
      if(tgt.getTargetType().equals("host"))
      {
        EMBlackoutSelectedEntity blkTgt = getBlackoutSelectedEntity(tgt.getTargetName(), tgt.getTargetType(), blackoutService);     
        if (!allSelTargetsForHost.contains(blkTgt))
        {
          allSelTargetsForHost.add(blkTgt);
        } 
      }     
    }
    
    try
    {
      Map<BlackoutTarget, List<BlackoutTarget>> flatTargetsTree = BlackoutTargetDAO.getInstance().getBlackoutHostTargets(BlackoutsUtil.getConnection(), allSelTargetsForHost);
      //populate host flat tree
      for (Map.Entry<BlackoutTarget, List<BlackoutTarget>> flatTargets : flatTargetsTree.entrySet())
      {
        BlackoutTarget parent = flatTargets.getKey();
        BlackoutTreeRowData parentTgt = new BlackoutTreeRowData();
        parentTgt.setTarget(parent);
        parentTgt.setParent(true);
        for(BlackoutTarget member: flatTargets.getValue())
        {
          BlackoutTreeRowData child = new BlackoutTreeRowData();
          child.setTarget(member);
          child.setParentGuid(parentTgt.getTarget().getTargetGuid());
          if(!child.getTarget().isIsPrivilegedTarget())
          {
            getModel().setHostTip(true);
          }
          if (parentTgt.getChildren() == null)
          {
            parentTgt.setChildren(new ArrayList<BlackoutTreeRowData>());
          }  
          // Agent children are inserted at index 0 so they come before the other targets under
          // each host.
          if (child.getTarget().getTargetType().equals("oracle_emd"))
          {
            parentTgt.getChildren().add(0,child);
          }
          else
          {
            parentTgt.getChildren().add(child);
          }
        }
        //put host targets in host tree(targets for hosts will be kept at flattree)
        getModel().getHostsTargetsTree().put(parentTgt.getTarget().getTargetGuid(), parentTgt);              
      }
    }
    catch(Exception e)
    {
      m_log.severe("Error while Fetching the targets on host" +e.getMessage(), e);
    }
  }

  /**
   * Hosts map rows sorted for the tree table; empty list when the map is null.
   */
  public List<BlackoutTreeRowData> getTreeHostTargets()
  {
    if ( getModel().getHostsTargetsTree()!= null)
    {
      List<BlackoutTreeRowData> dataList = new ArrayList<BlackoutTreeRowData>(getModel().getHostsTargetsTree().values());
      Collections.sort(dataList);
      return dataList;
    }
    return Collections.emptyList();        
  }

  /**
   * Builds the dependent map. The selected targets, each member-map parent with its selected
   * children, and each hosts-map parent with its selected children are sent to the
   * dependent-targets query. Unlike getTreeDependentTargets, each returned parent replaces any
   * existing entry.
   */
  public void prepareTreeDependentTargets()
  {
    EMBlackoutService blackoutService = EMBlackoutService.getInstance();
    List<BlackoutTreeRowData> selectedTargets = new ArrayList<BlackoutTreeRowData>(getModel().getMemberTargetsTree().values());
    List<BlackoutTreeRowData> hostTargets = new ArrayList<BlackoutTreeRowData>(getModel().getHostsTargetsTree().values());
    List<TargetSelectorTarget> allSelTargets = getModel().getSelectedTargets();
    List<EMBlackoutSelectedEntity> allSelTargetsForDepTgts = new ArrayList<EMBlackoutSelectedEntity>();
    // display warning in case selected dep target for members has no members preferences.
    getModel().setDepTgtTip(false);
    // Get all selected target(s) + all selected target row(s) in Members tree and Host tree are included.
    for (TargetSelectorTarget tgt : allSelTargets)
    {
      EMBlackoutSelectedEntity blkTgt = getBlackoutSelectedEntity(tgt.getTargetName(), tgt.getTargetType(), blackoutService);
      if(!allSelTargetsForDepTgts.contains(blkTgt))
      {
        allSelTargetsForDepTgts.add(blkTgt);        
      }
    }
    // Process targets from Members Tree
    processTargetsForDepTree(allSelTargetsForDepTgts, selectedTargets, blackoutService);
    // Process targets from Host Tree
    processTargetsForDepTree(allSelTargetsForDepTgts, hostTargets, blackoutService);
    try
    {      
      Map<BlackoutTarget, List<BlackoutTarget>> flatTargetsTree = BlackoutTargetDAO.getInstance().getBlackoutDependentTargets(BlackoutsUtil.getConnection(), allSelTargetsForDepTgts);
      
      //Populate Dependent Targets tree
      for (Map.Entry<BlackoutTarget, List<BlackoutTarget>> flatTargets : flatTargetsTree.entrySet())
      {
        BlackoutTarget parent = flatTargets.getKey();
        BlackoutTreeRowData parentTgt = new BlackoutTreeRowData();
        parentTgt.setTarget(parent);
        parentTgt.setParent(true);
        for(BlackoutTarget member: flatTargets.getValue() )
        {
          BlackoutTreeRowData child = new BlackoutTreeRowData();
          child.setTarget(member);
          child.setDisableCheckBox(false);//get value for member from host
          child.setTgtSelectedForBlk(false);//get from host
          for (BlackoutTreeRowData selectedHost : getModel().getHostsTargetsTree().values())
          {
            for (BlackoutTreeRowData hostChild : selectedHost.getChildren())
            {
              if (hostChild.getTarget().getTargetGuid().equals(member.getTargetGuid()))
              {
                //get values from Host's keys
                child.setDisableCheckBox(hostChild.isDisableCheckBox());
                child.setTgtSelectedForBlk(hostChild.isTgtSelectedForBlk());
              }
            }
          }
          child.setIncludeMembersBlk(false);
          child.setParentGuid(parentTgt.getTarget().getTargetGuid());
          if(!child.getTarget().isIsPrivilegedTarget())
          {
            getModel().setDepTgtTip(true);
          }
          if(parentTgt.getChildren() == null)
          {              
            parentTgt.setChildren(new ArrayList<BlackoutTreeRowData>());
          }
          parentTgt.getChildren().add(child);
        }
        //put depenent target in dependent tree(targets for hosts will be kept at flattree
        getModel().getDependentTargetsTree().put(parentTgt.getTarget().getTargetGuid(), parentTgt);              
      }
    }
    catch(Exception e)
    {
      m_log.severe("Error while Fetching the dependent targets" +e.getMessage(), e);
    }    
  }
  
  /**
   * Shows a client popup by pushing a script of the form AdfPage.PAGE.findComponent('id').show();
   * with the given id.
   */
  public static void launchPopupDialog(String componentId)
  {
    StringBuilder jsResponse = new StringBuilder();
    jsResponse.append("AdfPage.PAGE.findComponent('");
    jsResponse.append(componentId);
    jsResponse.append("').show();");

    pushJavaScript(jsResponse.toString());
  }
  
  /**
   * Queues the script on the current faces context's render kit so it runs in the browser when
   * this response is rendered.
   */
  public static void pushJavaScript(String script)
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service = (ExtendedRenderKitService)Service.getRenderKitService(fc, ExtendedRenderKitService.class);
    service.addScript(fc, script);
  }
  
  /**
   * The three value-change listeners only repaint their popup's panel so it reflects the new radio
   * or checkbox value.
   */
  public void blackoutTypeChangeListenerMem(ValueChangeEvent event)
  {
    addPartialTarget("emT:memPC");
  }
  
  public void selTargetChangeListenerDep(ValueChangeEvent event)
  {
    addPartialTarget("emT:depPC");
  }
  
  public void blackoutTypeChangeListenerHosts(ValueChangeEvent event)
  {
    addPartialTarget("emT:hosPC");
  }

  /**
   * OK action of the members popup. Selected host members are copied into the host-source map.
   * Other members are removed from it, and when such a member is a host its hosts-map children are
   * removed from the dependent map. Each member is then removed from the hosts and dependent maps,
   * and both maps are rebuilt in that order.
   */
  public void saveMembersList(ActionEvent a)
  {
    //compare members list with orig list
    List<BlackoutTreeRowData> selTargets = new ArrayList<BlackoutTreeRowData>(getModel().getMemberTargetsTree().values());
    for (BlackoutTreeRowData par : selTargets)
    {
      for(BlackoutTreeRowData child: par.getChildren() )
      {
        if (child.isTgtSelectedForBlk() && "host".equals(child.getTarget().getTargetType()))
        {
          //populate changes in hosts member tree        
          getModel().getTargetsForHostsTargetsTree().put(child.getTarget().getTargetGuid(), child);
          continue;
        }
        else if(getModel().getTargetsForHostsTargetsTree().containsKey(child.getTarget().getTargetGuid()))
        {
          getModel().getTargetsForHostsTargetsTree().remove(child.getTarget().getTargetGuid());            
          // Remove aggregates of member if it is removed from aggregates list            
          if(child.getTarget().getTargetType().equals("host"))
          {     
            // Needs a hosts-map entry for that host; the lookup result is used directly.
            for (BlackoutTreeRowData depChild : getModel().getHostsTargetsTree().get(child.getTarget().getTargetGuid()).getChildren())
            {
              getModel().getDependentTargetsTree().remove(depChild.getTarget().getTargetGuid()); 
            }  
          }
        }
        if(getModel().getHostsTargetsTree().containsKey(child.getTarget().getTargetGuid()))
        {
          getModel().getHostsTargetsTree().remove(child.getTarget().getTargetGuid()); 
        }
        if(getModel().getDependentTargetsTree().containsKey(child.getTarget().getTargetGuid()))
        {
          getModel().getDependentTargetsTree().remove(child.getTarget().getTargetGuid()); 
        }
      }
    }    
    //Clear the pending modifications done via members tree
    getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());
    //Populate host and dep tree for newly added and deleted members in members tree
    prepareTreeHostTargets();
    prepareTreeDependentTargets();
    if (!getModel().isTargetsUnchanged())
    {
      getModel().setScheduleViewMode("view");
    }
    else
    {
      getModel().setScheduleViewMode(null);
    }
    if("Edit".equals((getModel().getMode())))
    {
      AdfUtil.addPartialTarget(scheduleRegion);      
    }
    AdfUtil.addPartialTarget("emT:cl12u");
    AdfUtil.addPartialTarget("emT:cl12");
    AdfUtil.addPartialTarget("emT:clt2");
  }
  
  /**
   * Size of the current selection; the model's selection list must already exist.
   */
  public int getSelectedTargetsSize(){
      return getModel().getSelectedTargets().size();
  }
  
  /**
   * The six cancel handlers, for the buttons and for popups closed without OK, each pass their
   * popup kind on to handleCancel(int).
   */
  public void handleCancelMembers(ActionEvent a)
  {
    handleCancel(MEMBER_POPUP);
  }
  
  public void handleCancelPopupMem(PopupCanceledEvent p)
  {
    handleCancel(MEMBER_POPUP);
  }
  
  public void handleCancelHost(ActionEvent a)
  {
    handleCancel(HOST_POPUP);
  }
  
  public void handleCancelPopupHost(PopupCanceledEvent p)
  {
    handleCancel(HOST_POPUP);
  }
  
  public void handleCancelDepTgt(ActionEvent a)
  {
    handleCancel(DEP_TGT_POPUP);
  }
  
  public void handleCancelPopupDepTgt(PopupCanceledEvent p)
  {
    handleCancel(DEP_TGT_POPUP);
  }
  
  /**
   * Puts every saved row from the model's pending-rows map back into the tree of the given popup,
   * keyed by GUID, clears the pending map and refreshes the schedule view. An unknown kind still
   * clears the map.
   */
  public void handleCancel(int popupType)
  {
    if (popupType == MEMBER_POPUP)
    {
      for (Map.Entry<String, BlackoutTreeRowData> tgt : getModel().getTempModifiedTgtRows().entrySet())
      {
        getModel().getMemberTargetsTree().put(tgt.getKey(), tgt.getValue());
      }
    }
    else if (popupType == HOST_POPUP)
    {
      for (Map.Entry<String, BlackoutTreeRowData> tgt : getModel().getTempModifiedTgtRows().entrySet())
      {
        getModel().getHostsTargetsTree().put(tgt.getKey(), tgt.getValue());
      }
    }
    else if (popupType == DEP_TGT_POPUP)
    {
      for (Map.Entry<String, BlackoutTreeRowData> tgt : getModel().getTempModifiedTgtRows().entrySet())
      {
        getModel().getDependentTargetsTree().put(tgt.getKey(), tgt.getValue());
      }
    }
    //Clear the modified targets
    getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());

    //Refresh reviewAdd blackout period string based on targets modified.
    if (!getModel().isTargetsUnchanged())
    {
      getModel().setScheduleViewMode("view");
    }
    else
    {
      getModel().setScheduleViewMode(null);
    }

    if ("Edit".equals((getModel().getMode())))
    {
      AdfUtil.addPartialTarget(scheduleRegion);
    }    
  }

  /**
   * Appends to finalList each selected child of every row, skipping entities already there, then
   * the row's own entity. The parent entity is appended without that duplicate check. Duplicate
   * detection depends on the entity's equals.
   */
  private void processTargetsForDepTree(List<EMBlackoutSelectedEntity> finalList,
                                        List<BlackoutTreeRowData> inputList,
                                        EMBlackoutService blackoutService)
  {
    for (BlackoutTreeRowData tgt : inputList)
    {
      List<BlackoutTreeRowData> children = tgt.getChildren();
      for (BlackoutTreeRowData child : children)
      {
        if (child.isTgtSelectedForBlk())
        {
          EMBlackoutSelectedEntity blkTgt = getBlackoutSelectedEntity(child.getTarget().getTargetName(), child.getTarget().getTargetType(), blackoutService);
          if (!finalList.contains(blkTgt))
          {
            finalList.add(blkTgt);
          }
        }
      }
      EMBlackoutSelectedEntity blkTgt = getBlackoutSelectedEntity(tgt.getTarget().getTargetName(), tgt.getTarget().getTargetType(), blackoutService);
      finalList.add(blkTgt);
    }
  }
    
  /**
   * Every entity built here asks for members to be included as well, whatever the target type.
   */
  private EMBlackoutSelectedEntity getBlackoutSelectedEntity(String targetName, String targetType, EMBlackoutService blackoutService)
  {
     EMBlackoutSelectedEntity blkTgt = blackoutService.createSelectedEntityInstance();
      blkTgt.setTargetName(targetName);
      blkTgt.setTargetType(targetType);
      blkTgt.setIncludeMembers(true);
   return blkTgt;
  }
  
  /**
   * Ready the data model for targets on hosts popup which got closed by clicking on OK button
   * @param a
   */
  public void handleOkHost(ActionEvent a)
  {
    //Clean out all temporary settings done by user
    getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());
    if ("Edit".equals((getModel().getMode())))
    {
      //Refresh reviewAdd blackout period string based on targets modified.
      if (!getModel().isTargetsUnchanged())
      {
        getModel().setScheduleViewMode("view");
      }
      else
      {
        getModel().setScheduleViewMode(null);
      }
    AdfUtil.addPartialTarget(scheduleRegion);
    }
    AdfUtil.addPartialTarget("emT:cl12u");
    List<BlackoutTreeRowData> selTargets = new ArrayList<BlackoutTreeRowData>(getModel().getHostsTargetsTree().values());
    //remove dependent targets from dep tree when parent is deselected
    for (BlackoutTreeRowData par : selTargets)
    {
      for(BlackoutTreeRowData child: par.getChildren() )
      {
        if(!child.isTgtSelectedForBlk() && getModel().getDependentTargetsTree().containsKey(child.getTarget().getTargetGuid()))
        {
          getModel().getDependentTargetsTree().remove(child.getTarget().getTargetGuid());           
        }
      }
    }
    prepareTreeDependentTargets();
  }

  /**
   * OK action of the dependent popup. Selection states are collected by GUID, with later rows
   * overwriting earlier ones, and copied onto the matching hosts-map children so the host view
   * agrees with the dependent view.
   */
  public void handleOkDepTgts(ActionEvent a)
  {
    HashMap<String, BlackoutTreeRowData> flatMod = new HashMap<String,BlackoutTreeRowData>();
    // Collect the dependent tree rows by target guid
    for (BlackoutTreeRowData mRow : getModel().getDependentTargetsTree().values())
    {
      for(BlackoutTreeRowData mChild : mRow.getChildren())
      {
        flatMod.put(mChild.getTarget().getTargetGuid(), mChild);
      }
    }
    //Copy the selections to the matching rows of the hosts tree
    for (BlackoutTreeRowData hs : getModel().getHostsTargetsTree().values())
    {
      for(BlackoutTreeRowData ch : hs.getChildren())
      {
        if (flatMod.containsKey(ch.getTarget().getTargetGuid()))
        {
          BlackoutTreeRowData modified = flatMod.get(ch.getTarget().getTargetGuid());
          ch.setTgtSelectedForBlk(modified.isTgtSelectedForBlk());
        }
      }
    }
    getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());
    //Refresh reviewAdd blackout period string based on targets modified.
    if (!getModel().isTargetsUnchanged())
    {
      getModel().setScheduleViewMode("view");
    }
    else
    {
      getModel().setScheduleViewMode(null);
    }

    if ("Edit".equals((getModel().getMode())))
    {
      AdfUtil.addPartialTarget(scheduleRegion);
    }
    AdfUtil.addPartialTarget("emT:cl12u");
  }

  /**
   * Stops the blackout and passes a confirmation. It then goes to the target home when a target
   * name is set, or else to the search page filtered on this blackout. A stop error is shown and
   * nothing else happens.
   */
  public void handleStop(ActionEvent a)
  {
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());
    
    try
    {
      getModel().stopBlackout(BlackoutsUtil.getConnection());
    }
    catch (EMBlackoutException e)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage(),true);      
      return;      
    }
    String actMsg = MessageFormat.format(rb.getString("BLK_STOP_SUCCESS"), getModel().getBlackoutName());
    if (isBrownout())
    {
      actMsg = MessageFormat.format(rb.getString("BROWN_STOP_SUCCESS"), getModel().getBlackoutName());
    }
    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, actMsg, actMsg,true);    
    
    String url = getModel().getReturnUrl();
    // Navigate to target home page
    if (!LangUtil.isEmpty(getModel().getTargetName()))
    {
      AdfUtil.navigateToTargetHome(getModel().getTargetName(), getModel().getTargetType());
      return;
    }
    else
    {
      // Navigate to blackout search page
      Map<String, String> paramsMap = new HashMap<String, String>();
      paramsMap.put("searchBy" , "blackout");
      paramsMap.put("searchBlackoutName" , getModel().getBlackoutName());
      paramsMap.put("blkSearchType" , BlackoutUIStatus.ALL_BLACKOUTS.getBlackoutUIStatusString());
      paramsMap.put("navFromGroupHome", "true");
      url = "/em/faces/" + URLUtil.getURL("core-blackouts-search", paramsMap);
    }
    try
    {
      NavigationUtil.redirectToPage(url);
      RefreshBean.refreshPage();
    }
    catch (Exception ex)
    {
      m_log.severe("Error while navigating to search page " + ex.getMessage(), ex);
    }
  }
  
  /**
   * Leaves the stop page without stopping, going to the target home if a target name is set and
   * otherwise to the unfiltered search page.
   */
  public void handleCancelStopBlackout(ActionEvent e)
  {
    String url = getModel().getReturnUrl();
    // Navigate to target home page
    if (!LangUtil.isEmpty(getModel().getTargetName()))
    {
      AdfUtil.navigateToTargetHome(getModel().getTargetName(), getModel().getTargetType());
      return;
    }
    else
    {
      // Navigate to blackout search page
      url = getSearchPageUrl();
    }
    try
    {
      NavigationUtil.redirectToPage(url);
      RefreshBean.refreshPage();
    }
    catch (Exception ex)
    {
      m_log.severe("Error while navigating to search page " + ex.getMessage(), ex);
    }
  }
  
  /**
   * Leaves the delete page, going to the return URL or, when it is empty, the search page.
   */
  public void handleCancelDeleteBlackout(ActionEvent e)
  {
    String url = getModel().getReturnUrl();
    if (LangUtil.isEmpty(url)) 
    {
      url = getSearchPageUrl();
    }

    try
    {
      NavigationUtil.redirectToPage(url);
      RefreshBean.refreshPage();
    }
    catch (Exception ex)
    {
      m_log.severe("Error while navigating to search page " + ex.getMessage(), ex);
    }
  }

  /**
   * Confirmation text for the stop dialog with the blackout name formatted in; the brownout
   * wording is used for brownouts.
   */
  public String getStopMessage()
  {
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());   
    String stopMsg = MessageFormat.format(rb.getString("STOP_BLK_MSG"), getModel().getBlackoutName());
    if (isBrownout())
    {
      stopMsg = MessageFormat.format(rb.getString("STOP_BROWN_MSG"), getModel().getBlackoutName());
    }
    return stopMsg;
  }

  public String getStopHeader()
  {
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());   
    String stopMsg = rb.getString("STOP_BLACKOUT");
    if (isBrownout())
    {
      stopMsg = rb.getString("STOP_BROWNOUT");
    }
    return stopMsg;
  }

  /**
   * Deletes through the model. A confirmation is passed only when the delete object's valid list
   * is non-empty, and an error dialog ends the call before any navigation.
   */
  public void handleDelete(ActionEvent a)
  {
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());

    try
    {
      getModel().deleteBlackout(BlackoutsUtil.getConnection());
    }
    catch (EMBlackoutException e)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage(),true);
      return;
    }
    if (!getModel().getDeleteBlkObj().getValidDeleteBlkList().isEmpty())
    {
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb.getString("BLK_DELETE_SUCCESS"), rb.getString("BLK_DELETE_SUCCESS"),true);
    }

    String url = getModel().getReturnUrl();
    if (LangUtil.isEmpty(url)) 
    {
      url = getSearchPageUrl();
    }
    
    try
    {
      NavigationUtil.redirectToPage(url);
      RefreshBean.refreshPage();
    }
    catch (Exception ex)
    {
      m_log.severe("Error while navigating to search page " + ex.getMessage(), ex);
    }
  }
  
  /**
   * True when the delete object reports blackouts it could not delete, which switches on the
   * layout that lists them.
   */
  public boolean getEnableInvalidDelLayout()
  {
    if (!LangUtil.isEmpty(getModel().getDeleteBlkObj().getInvalidDeleteBlkList()))
    {
      return true;
    }
    return false;
  }

  /**
   * Targets of the blackout being stopped; a lookup error is logged and an empty list is returned.
   */
  public List<BlackoutTarget> getStopBlackoutSelTargets()
  {
    List<BlackoutTarget> stopBlackoutSelTargets = new ArrayList<BlackoutTarget>();
    try
    {
      stopBlackoutSelTargets = getModel().getStopBlackoutModel().getSelectedTargets(BlackoutsUtil.getConnection(), getModel().getBlackoutGuid());
    }
    catch (EMBlackoutException e)
    {
      m_log.severe("Error getting targets for stop blackout " + e.getMessage(), new Object[0]);
    }
    return stopBlackoutSelTargets;
  }
  
  /**
   * This is to enable/disable scheduleRepeat/Add/Remove target/Hostcheckbox ON blackout
   * @return true if the operation is allowed
   */
  public boolean isOperationAllowed()
  {
    //for blackout which is not started running
    if (getModel().getMode().equals("Create")||
        getModel().getMode().equals("CreateLike"))
    {
      return true;
    }
    else if(!getModel().isBlackoutStarted())
    {
      return true;
    }
    else if(!isScheduleModified(getModel().getSchedule()))
    {
      return true;
    }
    return false;
  }

  /**
   * Compares the schedule with the saved one using the Schedule's equals. For frequency code 0 it
   * first sets the time-zone type to 4 when the duration type is end_date_duration, or else
   * replaces the time-zone info with the default zone.
   */
  private boolean isScheduleModified(Schedule schedule)
  {  
      if (0 == schedule.getFrequencyCode() )
      {
        if ("end_date_duration".equals(getModel().getSchedule().getDurationType()))
        {
          schedule.getTimeZoneInfo().setTimezoneType(4);
        }
        else
        {
          TimeZoneInfo tzInfo = new TimeZoneInfo(NLSUtil.getDefaultTimeZone());
          schedule.setTimeZoneInfo(tzInfo);
        }
      }
  
    return !(schedule.equals(getModel().getOldSchedule()));
  }

  public void setScheduleRegion(RichRegion scheduleRegion)
  {
    this.scheduleRegion = scheduleRegion;
  }

  public RichRegion getScheduleRegion()
  {
    return scheduleRegion;
  }
  
  /**
   * Returns unique target count of Members Targets and their memebers
   * @return
   */
  public String getMemTargetsCount()
  {
    return getCounts(getModel().getMemberTargetsTree());
  }
  
  /**
   * Returns unique target count of targets on hosts 
   * @return
   */
  public String getTargetsOnHostsCount()
  {
    return getCounts(getModel().getHostsTargetsTree());
  }
  
  /**
   * Returns unique target count of dep targets 
   * @return
   */
  public String getDepTargetsCount()
  {
    return getCounts(getModel().getDependentTargetsTree());
  }
  
  /**
   * Counts distinct selected children by the key "name : type", so a target listed under several
   * parents counts once. For example, h1 : host selected under two parents plus an unselected x :
   * t gives "1". Parents themselves are not counted.
   */
  public String getCounts(Map<String,BlackoutTreeRowData> targetsMap)
  {
    Set<String> uniqueTargets = new HashSet<String>();
    int count = 0;
    for (Map.Entry<String,BlackoutTreeRowData> tgt: targetsMap.entrySet())
    {
      List<BlackoutTreeRowData> children = tgt.getValue().getChildren();
      for (BlackoutTreeRowData  child: children )
      {
        if (child.isTgtSelectedForBlk())
        {  
          uniqueTargets.add(child.getTarget().getTargetName() + " : " + child.getTarget().getTargetType());
        }  
        
      }
    }    
    count = uniqueTargets.size();
    return Integer.toString(count);
  }

  private String getSearchPageUrl()
  {
    String url = "/em/faces/" + URLUtil.getURL("core-blackouts-search", null);
    return url;
  }

  /**
   * Sets the SLA flag on the model only for the value underMaintenance; any other value, null
   * included, clears it.
   */
  public void setMaintenance(String maintenance)
  {
    if("underMaintenance".equals(maintenance)) 
    { 
        getModel().setEnableSLA(true);
    }else 
    { 
        getModel().setEnableSLA(false);
    }
    this.maintenance = maintenance;
  }

  /**
   * Derived from the model's SLA flag, overwriting the field, so a value set that the model did
   * not keep is not returned.
   */
  public String getMaintenance()
  {
    if(getModel().isEnableSLA()) 
    { 
      maintenance = "underMaintenance";
    }
    else
    {
      maintenance = "nonMaintenance";
    }
    return maintenance;
  }

  /**
   * Only the notifBlackout type counts as a brownout; it picks the brownout message keys
   * throughout.
   */
  private boolean isBrownout()
  {
    if("notifBlackout".equals(getModel().getBlkType()))
    {
      return true;
    }
    return false;
  }

  /**
   * Each call flips validateStrDate between null and "true" before repainting the schedule region,
   * so two errors in a row leave different values. The message is then shown in an error dialog.
   */
  private void showScheduleErrorPopup(String messageNlsId)
  {
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());
    String message = rb.getString(messageNlsId);
    if(getModel().getValidateStrDate() == null)
    {
      getModel().setValidateStrDate("true");
    }
    else
    {
      getModel().setValidateStrDate(null);
    }
    AdfUtil.addPartialTarget(scheduleRegion);
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,message, message);
  }
    
}
