/*
 * Backing bean for the page flow that creates or edits a system from member targets. Every handler
 * reads and updates the CreateSystemModel kept in the ADF page-flow scope, so the selection,
 * charts, associations and availability settings persist between requests. Targets come back from
 * the target selector in returnFromTargetSelector, where they are merged and sorted. They then set
 * the default time zone, default charts and association lists. removeTargets undoes this after a
 * service-dependency check in getServiceDependencies. Getters turn model data into table rows or
 * lists, and several cache their result in instance fields; UI refreshes use partial targets or
 * JavaScript pushed to the page.
 */
package oracle.sysman.core.groups.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.navigation.NavigateToLogicalActivityImpl;
import oracle.sysman.core.system.model.AllSystemsModel;
import oracle.sysman.core.system.model.CreateSystemModel;
import oracle.sysman.core.system.model.SysAssociation;
import oracle.sysman.core.system.pagemodel.CreateSystemPageModel;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.GroupChartInfo;
import oracle.sysman.eml.target.grps.GroupColumnInfo;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Besides the selector bean, the dependency messages and the cached lists, no state is held here;
 * the model is looked up again through getCreateSystemModel on each call, so any change a handler
 * makes lands in the shared page-flow object.
 */
public class CreateSystemView {
  /**
   * Privilege name given to the selector's search bean when privileges propagate, so only targets
   * the user fully controls can be picked; VIEW_TARGET is used otherwise.
   */
  private static final String FULL_TARGET = "MGMT_USER.FULL_TARGET";
  private static final String VIEW_TARGET = "MGMT_USER.VIEW_TARGET";
  /**
   * Configured by prepareTargetSelector before the selector opens; one instance is reused, so
   * settings from an earlier launch stay unless they are overwritten.
   */
  private TargetSelectorUIBean  m_targetSelectorUIBean=new TargetSelectorUIBean();  
  /**
   * The category is keyed to CreateSystemModel, so debug output from getServiceDependencies
   * appears under that class's logger.
   */
  private static final Category m_log=Category.getInstance(CreateSystemModel.class);
  /**
   * Written by getServiceDependencies only when result rows are found, so a check that finds
   * nothing leaves the text of an earlier check; removeTargets shows them only when the returned
   * flag asks for it.
   */
  String errors="";
  String warnings="";
  
  
  /**
   * Prepares the selector before launch: it picks the privilege, adds a hidden filter for
   * composite targets, excludes targets already chosen, and limits the type list to the distinct
   * non-composite types found in mgmt_targets.
   */
  public void prepareTargetSelector(ActionEvent ae)
  {
    UIXCommand source=(UIXCommand)ae.getSource();
    // With propagation on, the user also sees an instructional message saying that only targets
    // with full privilege are listed.
    if(getCreateSystemModel().isPrivilegePropagating())
    {   
      m_targetSelectorUIBean.getSearchBean().setTargetPrivilege(FULL_TARGET);
      ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", SystemUtil.getCurrentRequest());
      m_targetSelectorUIBean.setInstructionalText(rb.getString("ONLY_TARGET_FULL_PRIV_SHOWN"));
    }
    else
    {
      m_targetSelectorUIBean.getSearchBean().setTargetPrivilege(VIEW_TARGET);
    }
    // Appended to whatever hidden filters the bean already has; the block below may replace this
    // whole list.
    m_targetSelectorUIBean.getSearchBean().getHiddenFilters().add(SystemUtil.getExcludeCompositeTargetFilter(getCreateSystemModel().isPrivilegePropagating()));
    
    List<TargetSelectorTarget> selectedTargets=getCreateSystemModel().getSelectedTargets();
    List<String> excludeList=new ArrayList<String>();
    // Exclusions are built only when the model has a selected-target list; when it is null, not
    // even the edited system's own GUID is excluded.
    if(selectedTargets!=null)
    {
      for(TargetSelectorTarget tgt:selectedTargets)
      {
        excludeList.add(tgt.getTargetGUID());
      }
      // When the model already has both a name and a GUID, its own GUID is excluded as well, so
      // the system cannot be picked as one of its own members.
      if(!LangUtil.isEmpty(getCreateSystemModel().getTargetName()) && !LangUtil.isEmpty(getCreateSystemModel().getTargetGuid()))
      {
        excludeList.add(getCreateSystemModel().getTargetGuid());
      }
      try
      {
        // The list is non-empty whenever at least one target is selected or the system GUID was
        // added, so the replacement below runs in those cases.
        if(!LangUtil.isEmpty(excludeList))
        {
          ListSQLExcludeTargetFilter filter=new ListSQLExcludeTargetFilter(excludeList);
          // This replaces the hidden filter list, so the composite filter is set again together
          // with the exclude filter.
          m_targetSelectorUIBean.getSearchBean().setHiddenFilters(new ArrayList<AbstractTargetFilter>(Arrays.asList(new AbstractTargetFilter[]{SystemUtil.getExcludeCompositeTargetFilter(getCreateSystemModel().isPrivilegePropagating()), filter})));
        }
      }
      catch(Exception e)
      {
        // Any failure while building the filter is rethrown as an EMApplicationException carrying
        // the original message for both summary and detail.
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);   
     
      }
    }
    ResultSet rs=null;
    PreparedStatement stmt=null;
    ArrayList<String> ttypes=new ArrayList<String>();
    try
    {
      // Reads every distinct type except 'composite', which matches the composite filter set
      // above; the result is the type list the selector offers.
      String query="select distinct target_type from mgmt_targets where target_type!='composite'";   
      stmt=getCreateSystemModel().getConnection().prepareCall(query);
      rs=stmt.executeQuery();
      while(rs.next())
      {
        ttypes.add(rs.getString(1));
      }
    } catch (SQLException sqle ) {
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()), new LocalizedMessage(sqle.getMessage()), sqle);
      
    }
   finally
   {
     // Both objects are closed in the finally block, so they are released even when the
     // SQLException is rethrown.
     JDBCUtil.close(rs);
     JDBCUtil.close(stmt);
   }
    m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(ttypes);
    // Called last so that the parameters it receives include every setting made above.
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);

 }
  
  /**
   * Looks up the component by id and queues it for partial refresh; an id that resolves to nothing
   * is ignored without error.
   */
  public static void addPartialTarget(String compId)
  {
    UIComponent comp=AdfUtil.findComponent(compId);
    if(comp!=null)
    {
      AdfUtil.addPartialTarget(comp);
    }
   }
  
  /**
   * Merges the selector's result into the model's list, keeping entries already there and
   * appending only pairs not yet present, then refreshes the time zone, default charts and
   * associations.
   */
  public void returnFromTargetSelector(ReturnEvent e)
  {
    
    TargetSelectorUIBean ret= (TargetSelectorUIBean)e.getReturnValue();                  
    CreateSystemModel model=getCreateSystemModel();    
    List<TargetSelectorTarget> newSelTargets = ret.getSelectedTargets();                           
    List<TargetSelectorTarget> oldSelTargets=model.getSelectedTargets();
    if(oldSelTargets==null)
    {
      oldSelTargets=new ArrayList<TargetSelectorTarget>();
    }
    // Keys join name and type with an underscore, e.g. name "db1" of type "host" gives "db1_host";
    // the map is only used to test membership.
    Map vals=new HashMap();
    for(TargetSelectorTarget tgt:oldSelTargets)
    {
      vals.put(tgt.getTargetName()+"_"+tgt.getTargetType(),tgt.getTargetName()+"_"+tgt.getTargetType() );
    }
    List<TargetSelectorTarget> addedTargets=new ArrayList<TargetSelectorTarget>();
    if(newSelTargets!=null)
    {
      for(TargetSelectorTarget tgt:newSelTargets)
      {
        // A target whose key is already present is skipped, so choosing an existing member again
        // adds nothing.
        if(vals.get(tgt.getTargetName()+"_"+tgt.getTargetType())==null)
        {
          oldSelTargets.add(tgt);
          // addedTargets keeps one target for each newly seen type: adding hosts h1 and h2 and
          // database d1 leaves [h1, d1]. Only these types are used for default charts.
          boolean isTargetTypeExisting=false;
          for(TargetSelectorTarget tgtN:addedTargets)
          {
            if(tgtN.getTargetType().equals(tgt.getTargetType()))
            {
              isTargetTypeExisting=true;
              break;
            }    
          }
          if(!isTargetTypeExisting)
          {
            addedTargets.add(tgt);
          }
        }
      }  
    }
    
    
    // Sorted in place by name, then by localized type label, before being stored back on the
    // model.
    CreateSystemView.sortMembers(oldSelTargets);
    
    model.setSelectedTargets(oldSelTargets);
    // A default zone is chosen only when the model has none yet and at least one target is
    // selected; a region chosen earlier is never overwritten here.
    if(model.getTimeZoneRegion()==null && oldSelTargets!=null && oldSelTargets.size()>0) 
    {
      int selSize=oldSelTargets.size();
      boolean allTargetsofSametimeZone=true;
      String firstTargetTimezone=oldSelTargets.get(0).getTimeZone();
      for(int i=0;i<selSize;i++)
      {
        TargetSelectorTarget selectedTarget=oldSelTargets.get(i);
        // Example: zones A, A, B stop at the third target and fall back to the default zone. If
        // the first target's zone is null this test never fails, so null is stored as the region.
        if(firstTargetTimezone!=null && !(firstTargetTimezone.equals(selectedTarget.getTimeZone())) )
        {
          allTargetsofSametimeZone=false;
          break;
        } 
      }
      if(allTargetsofSametimeZone)
      {
        model.setTimeZoneRegion((oldSelTargets.get(0).getTimeZone()));
      }
      else
      {
       model.setTimeZoneRegion(NLSUtil.getDefaultTimeZone());
      }
      // Refreshes the time zone field so that the newly chosen region is displayed.
      addPartialTarget("emT:timeZone");
    } 
    // default charts 
    if( model.isIncludeDefaultCharts() )
    {           
      try
      {        
        // Charts are requested only for the types in addedTargets, along with the system's current
        // member columns, so existing types do not get their defaults again.
        List chartsAndMembers =  SystemUtil.getDefaultCharts( model.getConnection(), model.getTargetType(), addedTargets,model.getMemberColumns().getSystemMemberColumns() );
        List<GroupChartInfo> defaultCharts = null;
        List<GroupColumnInfo> membersCol= null;

        if(chartsAndMembers!=null)
        {
          defaultCharts=(List<GroupChartInfo>)chartsAndMembers;
        }                  
        if( defaultCharts!= null && defaultCharts.size() > 0 )
        {
          // An empty chart list takes every default; otherwise each default is added only if
          // chartExists finds no equal chart, which prevents duplicates across repeated returns.
          if(model.getCharts().size()==0)
          {
            model.getCharts().addAll(defaultCharts);
          }
          else
          {
            for(GroupChartInfo ci:defaultCharts)
            {
              boolean val=chartExists(ci,model.getCharts());
              if(!val)
              {
                model.getCharts().add(ci);
              }

            }
          }
        }
      }    
      catch ( SQLException sqle )
      {             
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()), new LocalizedMessage(sqle.getMessage()), sqle);
       
      } 


    }
    // Recomputed after the charts step so associations reflect the merged and sorted selection.
    handleAssociationUpdates();    

    // Clears the member table's row selection and the model's selected-for-operation list, so rows
    // picked before the selector opened are not acted on afterwards.
    RichTable richTable5 = getTable("emT:pc1:tgTyTl");
    richTable5.getSelectedRowKeys().clear();
    model.setSelectedTargetsForOperation(null );
  
  }
  /**
   * Linear scan comparing by GroupChartInfo.equals; each element of the raw list is cast, so it
   * must hold only GroupChartInfo objects.
   */
  public static boolean chartExists( GroupChartInfo groupChartInfo, List groupChartsList )
  {
    for ( int i = 0; i < groupChartsList.size(); i++ )
    {
      if ( groupChartInfo.equals( ( GroupChartInfo ) groupChartsList.get( i ) ) )
      {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Resolves the id against the current view root; an unknown id returns null, and a component
   * that is not a RichTable fails the cast.
   */
  public static RichTable getTable(String compId)
  {
    RichTable tbl=(RichTable)FacesContext.getCurrentInstance().getViewRoot().findComponent(compId);
    return tbl;
  }
  
  /**
   * After removal, every removed target whose type no longer appears among the remaining members
   * has the charts and member columns of that type dropped. Example: removing one of two hosts
   * keeps host charts; removing the last host drops them.
   */
  private void handleChartsUpdate()
  {
    CreateSystemModel model=getCreateSystemModel();
    List<TargetSelectorTarget> tgtToDelete=model.getSelectedTargetsForOperation();
    if(tgtToDelete!=null)
    {
      Map<String,String> selTgtsMap=new HashMap<String, String>();
      for(TargetSelectorTarget dt:model.getSelectedTargets())
      {
        selTgtsMap.put(dt.getTargetType(),dt.getTargetType());
      }  
      List<GroupColumnInfo> memberCols=model.getMemberColumns().getSystemMemberColumns();
      for(TargetSelectorTarget dt:tgtToDelete)
      {
        if(selTgtsMap.get(dt.getTargetType())==null)
        {
          List<GroupChartInfo> charts=model.getCharts();
          if(charts!=null && charts.size()>0)
          {
            // Iterates backwards so that removing by index does not skip the element that shifts
            // into the freed slot.
            for(int cn=charts.size()-1;cn>=0;cn--)
            {
              GroupChartInfo gci=charts.get(cn);
              // Charts are compared by calling equals on their own member type, so each chart
              // needs one; the column check below calls equals on the removed type, so columns
              // without a type are simply kept.
              if(gci.getMemberTgtType().equals(dt.getTargetType()))
              {
                charts.remove(cn);
              }
            }
          }
          if(memberCols!=null && memberCols.size()>0)
          {
            for(int cn=memberCols.size()-1;cn>=0;cn--)
            {
              GroupColumnInfo gci=memberCols.get(cn);
              if(dt.getTargetType().equals(gci.getMemberTgtType()))
              {
                memberCols.remove(cn);
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Reloads associations for the current selection: index 0 of the returned array becomes the
   * auto-defined list, and index 1 replaces every user association not flagged as newly added.
   */
  private void handleAssociationUpdates()
  {
    CreateSystemModel model=getCreateSystemModel();
    try
    {
      
      List<SysAssociation>[] associations=SystemUtil.getAssociationListForTargets(model.getConnection(), model.getSelectedTargets());
      // A null array or a null first slot clears the auto-defined list instead of keeping stale
      // entries.
      if(associations!=null && associations[0]!=null)
      {
        model.setAutoDefinedAssociationList(associations[0]);
      }
      else
      {
        model.setAutoDefinedAssociationList(null);
      }
      List<SysAssociation> userAssso=model.getSysAssociations();
      if(userAssso!=null && userAssso.size()>0)
      {
        // Walks backwards so that index removal is safe; only associations flagged as newly added
        // in this flow survive.
        for(int c=userAssso.size()-1;c>=0;c--)
        {
          SysAssociation s=userAssso.get(c);
          if(!s.isNewlyAdded())
          {
            userAssso.remove(c);  
          }
        }
      }
      else
      {
        userAssso=new ArrayList<SysAssociation>();
      }
      if(associations!=null && associations[1]!=null)
      {
        userAssso.addAll(associations[1]);
      }
      model.setSysAssociations(userAssso);
    }
    catch(SQLException sqle)
    {
      // A SQLException is printed and the method returns, leaving whichever model fields were
      // already set by that point.
      sqle.printStackTrace();
    }
    
  }
  /**
   * Built once by getAllAssociations and then returned unchanged, so later model changes are not
   * seen through this instance.
   */
  private List asso=null;  
  /**
   * Auto-defined associations come first, followed by user associations; either list may be
   * absent.
   */
  public List getAllAssociations()
  {
   
    if(asso!=null)
    {
      return asso;
    }
    CreateSystemModel model=getCreateSystemModel();
    asso=new ArrayList();
    if(model.getAutoDefinedAssociationList()!=null)
    {
      asso.addAll(model.getAutoDefinedAssociationList());
    }
    if(model.getSysAssociations()!=null)
    {
      asso.addAll(model.getSysAssociations());
    }
    return asso;
  }
  
  /**
   * Fetches the model stored under CreateSystemModel.BEAN_NAME in page-flow scope; it returns null
   * outside that flow, and most callers dereference the result directly.
   */
  public CreateSystemModel getCreateSystemModel(){
    CreateSystemModel model = null;   
    Map pageFlowScope=RequestContext.getCurrentInstance().getPageFlowScope(); 
    model = (CreateSystemModel)pageFlowScope.get(CreateSystemModel.BEAN_NAME);   
    return model;
  }
  /**
   * Same lookup for the page model, under its fixed page-flow key.
   */
  public static CreateSystemPageModel getCreateSystemPageModel(){
    CreateSystemPageModel model = null;   
    Map pageFlowScope=RequestContext.getCurrentInstance().getPageFlowScope(); 
    model = (CreateSystemPageModel)pageFlowScope.get("pagemodel_system_createsystem");   
    return model;
  }
  /**
   * Builds one map per member for the member table. Key "tst" holds the target object that
   * tableSelectTargetsListener reads back, and "keyComp" is true when the target's GUID is among
   * those required for availability.
   */
  public List getTargetsData()
  {
    CreateSystemModel model=getCreateSystemModel();
    List<TargetSelectorTarget> oldSelTargets=model.getSelectedTargets();
    List<Map> targets= new ArrayList<Map>();
    
    List<TargetSelectorTarget> keyComp=model.getTargetRequiredForAvailablity();
    Map<String,String> keyComps=new HashMap<String,String>(); 
    if(keyComp!=null && keyComp.size()>0)
    {
      for(TargetSelectorTarget ts:keyComp)
      {
        keyComps.put(ts.getTargetGUID(), ts.getTargetGUID());
      }
    }
    if(oldSelTargets!=null)
     {
      // Sorts the model's own list in place, so rendering the table also reorders the stored
      // selection.
      Collections.sort(oldSelTargets,DEFAULT_TARGETSELECTORTARGET_COMPARATOR);
      for(TargetSelectorTarget ts:oldSelTargets)
      {
        
        Map m=new HashMap();
        m.put("tst", ts);
        m.put("targetName", ts.getTargetName());
        m.put("targetType",ts.getTargetType());
        m.put("typeDisplayName", ts.getTypeDisplayName());
        m.put("currentStatus", ts.getCurrentStatus());
        if(keyComps.get(ts.getTargetGUID())!=null)
        {
          m.put("keyComp", true);
        }
        else
        {
          m.put("keyComp", false);
        }  
        targets.add(m);
      }   
    }
    return targets;
  }
  
  /**
   * True only when the model's event is exactly "Edit"; null or any other value means create mode.
   */
  public boolean isEditMode()
  {
    boolean edit=false;
    CreateSystemModel model=getCreateSystemModel();
    if("Edit".equals(getCreateSystemModel().getEvent()))
    {
     edit=true;   
    }
    return edit;
  }

  
  /**
   * Removes the targets selected in the member table after checking service dependencies. An
   * "errors" result throws before anything changes; "warnings" removes them and then shows a
   * dialog.
   */
  public void removeTargets(ActionEvent ae)
  {
    
    CreateSystemModel model=getCreateSystemModel();
    List<TargetSelectorTarget> oldSelTargets=model.getSelectedTargets();
    List<TargetSelectorTarget> tgtToDelete=model.getSelectedTargetsForOperation();
    // allTgtToDelete is a copy of the model's selected-for-operation list. The targets appended
    // here are used only for the dependency check.
    List<TargetSelectorTarget> allTgtToDelete = new ArrayList<TargetSelectorTarget>();
    if(tgtToDelete!=null)
      allTgtToDelete.addAll(tgtToDelete);
    // Targets flagged for operation in earlier warned removals are included, so a later check sees
    // all the dependencies removed so far.
    for(TargetSelectorTarget t:model.getAllSelectedTargetsForOperation())
      allTgtToDelete.add(t);
    String systemGuid=model.getTargetGuid();
    String flag = getServiceDependencies(systemGuid,allTgtToDelete);
    if ("errors".equals(flag))
    {
      LocalizedMessage msgTp = new LocalizedMessage(errors);
      throw new EMApplicationException(MessageType.ERROR, msgTp, msgTp);
    }
    // Each target to delete removes only the first member with the same name and type.
    if(tgtToDelete!=null )
    {
      for(TargetSelectorTarget dt:tgtToDelete)
      {
        for(int i=0;i<oldSelTargets.size();i++)
        {
          TargetSelectorTarget tgt=oldSelTargets.get(i);
          if(tgt.getTargetName().equals(dt.getTargetName()) && tgt.getTargetType().equals(dt.getTargetType()))
          {
            oldSelTargets.remove(i);
            break;
          } 
        }
      }
    }
    // Runs even when nothing was selected, so associations and charts are recomputed on every
    // call.
    postTargetRemove();
    if ("warnings".equals(flag))
    {
      // tgtToDelete is iterated here only when a selection exists.
      if(tgtToDelete!=null)
      for(TargetSelectorTarget t:tgtToDelete)
        model.getAllSelectedTargetsForOperation().add(t);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, warnings, warnings);
    }
 
  }
  /**
   * Cleans up after members are removed. Associations and charts are recomputed first, then user
   * associations whose source or destination is gone are dropped, and removed-association entries
   * whose source is gone are dropped too.
   */
  private void postTargetRemove()
  {   
    CreateSystemModel model=getCreateSystemModel();    
    handleAssociationUpdates();
    // Must run before the selected-for-operation list is cleared below, because it reads that list
    // to find the removed types.
    handleChartsUpdate();
    
    // Keys are member GUIDs; lookups in it test whether an association endpoint is still a member.
    Map tgtNames=new HashMap();
    if(model.getSelectedTargets()!=null)
    {
      
      for(TargetSelectorTarget tgt:model.getSelectedTargets())
      {
        tgtNames.put(tgt.getTargetGUID(), tgt);
      }
    }
    List<SysAssociation> userAsso=model.getSysAssociations();
    if(userAsso!=null && userAsso.size()>0)
    {
      for(int cnt=userAsso.size()-1;cnt>=0;cnt--)
      {
        SysAssociation s=userAsso.get(cnt);
        if(tgtNames.get(s.getSourceTarget().getTargetGUID())==null || tgtNames.get(s.getDestinationTarget().getTargetGUID())==null)
        {
          userAsso.remove(cnt);  
        }
      }
    }
    List<SysAssociation> removedAsso=model.getRemovedUserAssociations();
    if(removedAsso!=null && removedAsso.size()>0)
    {
      for(int cnt=removedAsso.size()-1;cnt>=0;cnt--)
      {
        SysAssociation s=removedAsso.get(cnt);
        // For removed associations only the source target decides; a missing destination does not
        // drop the entry.
        if(tgtNames.get(s.getSourceTarget().getTargetGUID())==null )
        {
          removedAsso.remove(cnt);  
        }
      }
    }
    RichTable richTable5 = getTable("emT:pc1:tgTyTl");
    richTable5.getSelectedRowKeys().clear();
    addPartialTarget("emT:pc1:removeTargets");
    // Cleared last, after every step that reads it, so the next removal starts from an empty
    // selection.
    model.setSelectedTargetsForOperation(null ); 
    }
  /**
   * Converts the selected rows into target objects by positioning the table on each row key and
   * reading the "tst" entry of the row map built by getTargetsData; rows without that entry are
   * skipped.
   */
  public void tableSelectTargetsListener(SelectionEvent event) {
    RichTable richTable = (RichTable) event.getSource();
    RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
    Iterator i = selectedRowKeys.iterator();
    List<TargetSelectorTarget> selectedTargets =  new ArrayList<TargetSelectorTarget>();
    while (i.hasNext())
    {
      Object rowKey = i.next();
      richTable.setRowKey(rowKey);
      Map map=(Map)richTable.getRowData();     
      TargetSelectorTarget ts=(TargetSelectorTarget)map.get("tst");
      if(ts!=null)
      {
        selectedTargets.add(ts);
      }
    } 
    CreateSystemModel model=getCreateSystemModel();
    model.setSelectedTargetsForOperation(selectedTargets);
    // Refreshes the remove button so its disabled state follows the new selection.
    addPartialTarget("emT:pc1:removeTargets");
  }
  public String getRemoveTargetsIcon()
  {
    // The icon is chosen from the same disabled state as the remove-members button.
    return SystemUtil.getDeleteImage(getDisableRemoveMembersButton()); 
  }

  
  /**
   * Stores the new availability type; the dependent section is refreshed only when switching to or
   * from "NONE", for example "ALL" to "NONE" but not "ALL" to "ANY".
   */
  public void availablityTypeChange(ValueChangeEvent valueChangeEvent)
  {
    String newValue=(String)valueChangeEvent.getNewValue();
    CreateSystemModel model=getCreateSystemModel();
    model.setSelectedAvailablityType(newValue);
    if("NONE".equals(newValue) || "NONE".equals((String)valueChangeEvent.getOldValue()))
    {
    addPartialTarget("emT:mnsp");
    }
  }
  public void propCriteriaChanged(ValueChangeEvent valueChangeEvent){
    // Unboxing assumes the event carries a non-null Boolean.
    boolean newValue=(Boolean)valueChangeEvent.getNewValue();  
    CreateSystemModel model=getCreateSystemModel();
    model.setPrivilegePropagating(newValue);
    // Turning propagation on prunes members the user cannot fully grant; turning it off does not
    // bring pruned members back.
    if(newValue)
    {
      try
      {
        removeNonPrivilegedMember( model.getConnection(), model.getSelectedTargets() );
      }
      catch(SQLException sqle)
      {
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()), new LocalizedMessage(sqle.getMessage()), sqle);     
      }
    }
  }
 public String getSelectedCriteriaText()
 {
   ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", SystemUtil.getCurrentRequest());
   // Only "ALL" selects the all-targets text; "ANY", "NONE" or null all get the any-targets text.
   if("ALL".equals(getCreateSystemModel().getSelectedAvailablityType()))
   {
     return rb.getString("ALL_SELECTED_TARGETS");
   }
   return rb.getString("ANY_SELECTED_TARGETS");
 }  
  
  
 public String getChartDescText()
 {  
   ResourceBundle rb = NLSUtil.getBundle(GroupsMsg.class.getName(), SystemUtil.getCurrentRequest());
   // The localized label of the system's target type is substituted into the chart instruction
   // message.
   String msg=SystemUtil.getMessage(rb, "CHART_SEGMENT_INSTRUCTION_TEXT", new String[]{TargetMetricUtil.getLocalizedTargetTypeLabel(getCreateSystemModel().getTargetType())}, false);
   return msg;
 }


  /**
   * Queues the script in the render kit service so it is sent with the current response.
   */
  public static void pushJavaScript(String script) {
    FacesContext fc = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service =  Service.getRenderKitService(fc, ExtendedRenderKitService.class);
    service.addScript(fc, script);
  }

  /**
   * Builds a script like AdfPage.PAGE.findComponent('id').show(); the id is inserted without
   * escaping, so it must not contain a single quote.
   */
  public static void launchPopupDialog (String componentId) {
    StringBuilder jsResponse = new StringBuilder();
    jsResponse.append("AdfPage.PAGE.findComponent('");
    jsResponse.append(componentId);
    jsResponse.append("').show();");
    pushJavaScript(jsResponse.toString ());
  }
  /**
   * Same script form as launchPopupDialog but calling hide().
   */
  public static void closePopupDialog (String componentId) {
    StringBuilder jsResponse = new StringBuilder();
    jsResponse.append("AdfPage.PAGE.findComponent('");
    jsResponse.append(componentId);
    jsResponse.append("').hide();");
    pushJavaScript(jsResponse.toString ());
  }

  /**
   * Navigates with fixed parameter values; any navigation failure is wrapped in
   * IllegalArgumentException with the cause kept.
   */
  public String navigateToAddChartPage(ActionEvent ae)
  {
    String outcome=null;
    Map params = new HashMap();
    params.put("target", "targetName");
    params.put("type", "targetType");    
    params.put("sdk_navi_param_activity_type", "DELETE_SUCCESSFUL_PAGE");
    InterPageMessageBean.getCurrentInstance();
    
    try {
        outcome = NavigateToLogicalActivityImpl.navigate(params);
    } catch (Exception e) {
        throw new IllegalArgumentException("NavigateToLogicalActivityImpl.navigate() resulted in errors", e);
    }
	return outcome;
  }
  /**
   * When the model has a region, only that region is listed; otherwise every display time zone is.
   * Each entry is a map with "name" and "displayName".
   */
  public List<Map> getTZList()
  {
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
    List l= new ArrayList();
    CreateSystemModel model=getCreateSystemModel();    
    TimeZoneDisplay[] tzd=null;
    if(model.getTimeZoneRegion()!=null)
    {
      tzd=NLSUtil.getTimeZonesForDisplay(request,new String[]{model.getTimeZoneRegion()});
    }
    else
    {
      tzd=NLSUtil.getTimeZonesForDisplay(request);
    }
    for(int i=0;i<tzd.length;i++)
    {
      Map m=new HashMap();
      m.put("name",tzd[i].getTZRegion());
      m.put("displayName", tzd[i].getDisplayName());
      l.add(m);
    }
    return l;
  }
  
  public String checkAvailablityCriteriaSelected()
  {
    // Always returns the same navigation outcome.
    return "sysCharts";
  }
  
  
  
  /**
   * Cache of GUIDs built by the getter on first call; the setter below writes to the model and
   * does not reset this list.
   */
  List<String> m_requiredTargetsForAvailablity=null;
  public List<String> getRequiredTargetsForAvailablity()
  {
    if(m_requiredTargetsForAvailablity!=null)
    {
      return m_requiredTargetsForAvailablity;
    }
    CreateSystemModel model=getCreateSystemModel();
    List<TargetSelectorTarget> oldSelTargets=model.getTargetRequiredForAvailablity();
    List<String> guids=new ArrayList<String>();
    if(oldSelTargets==null)
    {
      oldSelTargets=new ArrayList<TargetSelectorTarget>();
    }
    for(TargetSelectorTarget tgt:oldSelTargets)
    {
      guids.add(tgt.getTargetGUID());
      
    }
    m_requiredTargetsForAvailablity=guids;
   
    return m_requiredTargetsForAvailablity;
  }
  
  private List<TargetSelectorTarget> m_applicableTargetsForAvail;
  /**
   * Returns selected targets usable for availability: status not negative, and not reported broken
   * by getBrokenTargets. Only targets with status value 2 are sent to that lookup.
   */
  public List<TargetSelectorTarget> getApplicableTargetsForAvailablity()
  {
    // A cached empty result is not reused, so an empty outcome is recomputed on each call.
    if(m_applicableTargetsForAvail!=null && m_applicableTargetsForAvail.size()>0)
    {
      return m_applicableTargetsForAvail;
    }
    CreateSystemModel model=getCreateSystemModel();
    List<TargetSelectorTarget> allTargets=model.getSelectedTargets();
    
    List<TargetSelectorTarget> guids=new ArrayList<TargetSelectorTarget>();
    Map m =new HashMap();
    if(allTargets==null)
    {
      allTargets=new ArrayList<TargetSelectorTarget>();
    }
    List<String> tgtBroken=new ArrayList<String>();
    for(TargetSelectorTarget tgt:allTargets)
    {
      if(tgt.getCurrentStatus()==2)
      {
        tgtBroken.add(tgt.getTargetGUID());
      }  
    }
    m=SystemUtil.getBrokenTargets(model.getConnection(),tgtBroken);
    for(TargetSelectorTarget tgt:allTargets)
    {
      if(tgt.getCurrentStatus()>=0 && m.get(tgt.getTargetGUID())==null )
      {
        guids.add(tgt);  
      }
    }
    // With no applicable targets the availability type is forced to "NONE"; the button getters
    // below can trigger this as a side effect.
    if(guids.isEmpty())
    {
      model.setSelectedAvailablityType("NONE");
    }
    m_applicableTargetsForAvail=guids;
    return m_applicableTargetsForAvail;
  }
  /**
   * Maps the submitted GUIDs back to selected target objects; a GUID not among the selected
   * targets adds a null entry, and an empty or null list clears the requirement.
   */
  public void setRequiredTargetsForAvailablity(List<String> tgts)
  {
    CreateSystemModel model=getCreateSystemModel();
    Map m=new HashMap();
    for(TargetSelectorTarget tgt:model.getSelectedTargets())
    {
      m.put(tgt.getTargetGUID(), tgt);
    }
    if(tgts==null || tgts.size()==0)
    {
      model.setTargetRequiredForAvailablity(null);
      return;
    }
    List selT=new ArrayList();
    for(String s:tgts)
    {   
      selT.add((TargetSelectorTarget)m.get(s));
    }
    model.setTargetRequiredForAvailablity(selT);
  }
  
  private List<TargetSelectorTarget> m_dependentMembers=null;
  /**
   * Fetched once for the current selection and cached; an SQLException is rethrown as
   * EMApplicationException.
   */
  private List<TargetSelectorTarget> getDependentMembers()
  {
    if(m_dependentMembers!=null)
    {
      return m_dependentMembers;
    }
    CreateSystemModel model=getCreateSystemModel();
    try
    {
      m_dependentMembers= SystemUtil.getDependentMemberTargetsOp2(model.getConnection(),model.getSelectedTargets());
    }
    catch(SQLException sqle)
    {
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()), new LocalizedMessage(sqle.getMessage()), sqle);   
     
    } 
    return m_dependentMembers;
  }
  
  /**
   * Builds review rows for selected targets plus, when the flag is set, their dependent members.
   * The combined list is sorted only in that case, and each row is flagged as a key member and/or
   * an associated member.
   */
  public List getTargetListForReview() {
    CreateSystemModel model = getCreateSystemModel();
    Map m = new HashMap();
    if (model.getTargetRequiredForAvailablity() != null && model.getTargetRequiredForAvailablity().size() > 0) {
      for(TargetSelectorTarget tgt:model.getTargetRequiredForAvailablity())
      { 
        m.put(tgt.getTargetGUID(),tgt);
      }
    }

    Map<String,String> associatedtargets = new HashMap<String,String>();
    List selT = new ArrayList();
    List<TargetSelectorTarget> allTgts = new ArrayList<TargetSelectorTarget>();
    if (model.getSelectedTargets() != null) {
      allTgts.addAll(model.getSelectedTargets());
    }
    if (model.isAddDirectlyAssociatedTargets()) {
      List<TargetSelectorTarget> dirctAssoTgts = getDependentMembers();
      if (dirctAssoTgts != null) {
        for (int c = 0; c < dirctAssoTgts.size(); c++) {
          // GUID set of dependent members, used to flag "associated_member" on matching rows.
          associatedtargets.put(dirctAssoTgts.get(c).getTargetGUID(), dirctAssoTgts.get(c).getTargetGUID());
        }
        if (dirctAssoTgts.size() > 0) {
          allTgts.addAll(dirctAssoTgts);
        }
      }
      sortMembers(allTgts);
    }
    for (TargetSelectorTarget tgt : allTgts) {
      Map tgts = new HashMap();
      tgts.put("targetName", tgt.getTargetName());
      tgts.put("targetType", tgt.getTargetType());
      tgts.put("targetTypeDisplayName", tgt.getTypeDisplayName());
      if (m.get(tgt.getTargetGUID()) != null) {
        tgts.put("key_system_member", Boolean.TRUE);
      } else {
        tgts.put("key_system_member", Boolean.FALSE);
      }
      if (associatedtargets.get(tgt.getTargetGUID()) != null) {
        tgts.put("associated_member", Boolean.TRUE);
      } else {
        tgts.put("associated_member", Boolean.FALSE);
      }
      selT.add(tgts);
    }
    return selT;

  }
  
  /**
   * Rows of this table are target objects themselves, not maps, so each row is cast directly.
   */
  public void requiredForAvailablityTargetsSelectListener(SelectionEvent event) {
    RichTable richTable = (RichTable) event.getSource();
    RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
    Iterator i = selectedRowKeys.iterator();
    List selectedTargets =  new ArrayList();
    while (i.hasNext())
    {
      Object rowKey = i.next();
      richTable.setRowKey(rowKey);
      TargetSelectorTarget pair = (TargetSelectorTarget)richTable.getRowData();
      selectedTargets.add(pair);
    } 
    CreateSystemModel model=getCreateSystemModel();
    model.setTargetRequiredForAvailablity(selectedTargets);
  }
  
  
  
  public List getReorderData()
  {
    List l = new ArrayList();
    l.add("aaa");
    l.add("bbb");
    l.add("ccc");
    l.add("ddd");
    l.add("eee");
    return l;
  }
  public void setReorderData(List l){}
  
  /**
   * Disabled when the member table is missing or has no selected row.
   */
  public boolean getDisableRemoveMembersButton(){
    CreateSystemModel model = getCreateSystemModel();
    boolean disableButton=false;
    RichTable table=getTable("emT:pc1:tgTyTl");
    if(table==null || table.getSelectedRowKeys()==null || table.getSelectedRowKeys().size()<1){
      disableButton=true;

    }
    return disableButton;
  }
  
  
  public boolean getDisableShowAssociatedtargetsButton(){
    CreateSystemModel model = getCreateSystemModel();
    // Enabled as soon as at least one member is selected.
    boolean disableButton=true;
    if(model.getSelectedTargets()!=null && model.getSelectedTargets().size()>0 )
    {
      disableButton=false;
    }
    return disableButton;
  }
  
  /**
   * Appends the targets chosen in the popup table straight onto the model's member list, with no
   * sorting or duplicate check, then clears the selection and closes the popup; the member list
   * must not be null.
   */
  public void handleAddDirectlyAssociatedTgtsToMemberTargets(ActionEvent ae)
  {
   
    RichTable richTable = (RichTable)FacesContext.getCurrentInstance().getViewRoot().findComponent("showDirectAssociatedTargets:addMTbl");
    RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
    Iterator i = selectedRowKeys.iterator();
    List<TargetSelectorTarget> selectedTargets =  new ArrayList<TargetSelectorTarget>();
    while (i.hasNext())
    {
      Object rowKey = i.next();
      richTable.setRowKey(rowKey);
      TargetSelectorTarget pair = (TargetSelectorTarget)richTable.getRowData();
      selectedTargets.add(pair);
    } 
    if(selectedTargets.size()>0)
    {
      getCreateSystemModel().getSelectedTargets().addAll(selectedTargets);
    }
    clearTableSelection("showDirectAssociatedTargets:addMTbl");
    CreateSystemView.closePopupDialog("::showDirectAssociatedTargets:p1");
   }
  
  public void handleCancelFromAddDirectlyAssociatedTgtsToMemberTargets(ActionEvent ae)
  {
    clearTableSelection("showDirectAssociatedTargets:addMTbl");
    CreateSystemView.closePopupDialog("showDirectAssociatedTargets:p1");
  }
  
  /**
   * Disabled unless the popup table exists and has at least one selected row.
   */
  public boolean getDisableAddAsmembersTgtButton(){
    
    boolean disable=true;
    RichTable richTable = (RichTable)FacesContext.getCurrentInstance().getViewRoot().findComponent("showDirectAssociatedTargets:addMTbl");
    if(richTable!=null && richTable.getSelectedRowKeys().size()>0)
    {
      disable=false;
    }
    return disable;
  }
  public void addAsmemberTblSelectionListener(SelectionEvent event)
  {
    RichTable richTable = (RichTable) event.getSource();
    // Refreshes the add button so it tracks the popup table's selection.
    CreateSystemView.addPartialTarget("showDirectAssociatedTargets:addAsMemberBtn");

  }

  /**
   * The component must exist, since the lookup result is dereferenced without a null check.
   */
  public static void clearTableSelection(String compId)
  {
    RichTable richTable = (RichTable)FacesContext.getCurrentInstance().getViewRoot().findComponent(compId);
    if(richTable.getSelectedRowKeys()!=null)
    {
      richTable.getSelectedRowKeys().clear();
    }
  }
  private List<TargetSelectorTarget> m_directlySeletecTargets=null;
  /**
   * Stores an empty result as null, so when nothing is found the database is queried again on the
   * next call; the popup table's selection is cleared before each lookup.
   */
  public List<TargetSelectorTarget> getDirectlyAssociatedTargets()
  {
    if(m_directlySeletecTargets!=null)
    {
      return m_directlySeletecTargets;
    }
    clearTableSelection("showDirectAssociatedTargets:addMTbl");
    CreateSystemModel model=getCreateSystemModel();
    List l=null;
    if(model.getSelectedTargets()!=null && model.getSelectedTargets().size()>0)
    {
      try
      {
        l=SystemUtil.getDirectlyAssociatedTargets(model.getConnection(),model.getSelectedTargets());
      }
      catch(SQLException sqle)
      {
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()), new LocalizedMessage(sqle.getMessage()), sqle);
       
      } 
    }
    m_directlySeletecTargets= (l!=null && l.size()!=0)?l:null;
    return m_directlySeletecTargets;
  }
  
  /**
   * The "none" option is enabled only when editing a system that had no original key components;
   * in create mode it stays disabled.
   */
  public boolean isDisableNoneAvailablityBtn()
  {
    boolean value=true;
    CreateSystemModel model=getCreateSystemModel();
    if("Edit".equals(model.getEvent()))
    {
      if(model.getOriginalKeyComps()==null || model.getOriginalKeyComps().size()==0)
      {
        value=false;
      }
      
    }
    return value;
  }
  List m_directmembersOp2;
  /**
   * Fetched once and cached; a null result is not cached and is fetched again next time.
   */
  public List getShowDirectMemberOp2()
  {
    if(m_directmembersOp2!=null)
    {
     return m_directmembersOp2; 
    }
    CreateSystemModel model=getCreateSystemModel();
    List l=null;
    try
    {
      l=SystemUtil.getDependentTargetsAsAssociation(model.getConnection(),model.getSelectedTargets());
      m_directmembersOp2=l;
    }
    catch(SQLException sqle)
    {
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()), new LocalizedMessage(sqle.getMessage()), sqle);
       
    }
    return m_directmembersOp2;
  }
  
  
  /**
   * Records the disclosure state in the model so it survives across requests.
   */
  public void processSystemsPropsChange(DisclosureEvent disclosureEvent) {
    CreateSystemModel model = getCreateSystemModel();
    if (disclosureEvent.isExpanded()) {
      model.setSystemsPropertiesDisclosed(true);
    } else {
      model.setSystemsPropertiesDisclosed(false);
    }
  }
  
  public boolean isSystemsPropsDisclosed() {
    CreateSystemModel model = getCreateSystemModel();
    boolean disclosed = model.isSystemsPropertiesDisclosed(); 
    return disclosed;
  }
  
  /**
   * Same pattern as processSystemsPropsChange for the dependent-targets section.
   */
  public void dependentTargetsDisChange(DisclosureEvent disclosureEvent) {
    CreateSystemModel model = getCreateSystemModel();
    if (disclosureEvent.isExpanded()) {
      model.setDependentTargetsDisclosed(true);
    } else {
      model.setDependentTargetsDisclosed(false);
    }
  }
  
  public boolean isDependentTargetsDisclosed() {
    CreateSystemModel model = getCreateSystemModel();
    boolean disclosed = model.isDependentTargetsDisclosed(); 
    return disclosed;
  }
    /**
     * Sorts the specified <code>members</code> in ascending
     * order: TargetName, TargetType.
     *
     * @param tgts the List to be sorted, may be null.
     */
    public static final void sortMembers(List<TargetSelectorTarget> tgts)
    {
      if (tgts == null)
      {
        return;
      }

      Collections.sort(tgts, DEFAULT_TARGETSELECTORTARGET_COMPARATOR);
    }

    /**
     * Null names sort first; names then compare case-insensitively, and equal names fall back to
     * the localized type label. Example: "DB1" and "db1" tie on name and are then ordered by type
     * label.
     */
    private static final Comparator<TargetSelectorTarget> DEFAULT_TARGETSELECTORTARGET_COMPARATOR =
      new Comparator<TargetSelectorTarget>()
      {
        @Override
        public int compare(TargetSelectorTarget o1, TargetSelectorTarget o2)
        {
          int returnVal = 0;

          String name1 = o1.getTargetName();
          String name2 = o2.getTargetName();

          if ((name1 == null) && (name2 == null))
          {
            return 0;
          }

          if (name1 == null)
          {
            return -1;
          }

          if (name2 == null)
          {
            return 1;
          }

          returnVal = String.CASE_INSENSITIVE_ORDER.compare(name1, name2);

          if (returnVal == 0)
          {
            returnVal = String.CASE_INSENSITIVE_ORDER.compare(TargetMetricUtil.getLocalizedTargetTypeLabel (o1.getTargetType()),
                                                              TargetMetricUtil.getLocalizedTargetTypeLabel (o2.getTargetType()));
          }

          return returnVal;
        }
      };
      
  /**
   * Calls the routine em_groups_ui.get_non_privileged_targets() to
   * remove the members that the owner cannot give full privilege to
   * targets.
   * Each element passed to the routine contains two attributes,
   * target name and target type.
   * Members list passed as argument is updated after the function call.
   *
   * @param conn Connection to be used.
   * @param members list of TargetSelectorTarget members.
   * @throws SQLException
   */
  private static void removeNonPrivilegedMember( Connection conn, List<TargetSelectorTarget> members ) throws SQLException
  {
    // Sends every member's name and type to em_groups_ui.get_non_privileged_targets and removes
    // from the list, in place, each member matching a returned pair. A returned pair removes at
    // most one member.
    OracleCallableStatement stmt = null;


    if ( members == null || members.size()==0 )
    {
      //nothing to do if input is null or empty
      return ;
    }
    try
    {


      int memberSize = members.size();

      if ( memberSize == 0 )
      {
        return ;
      }

      // One row per member with name at index 0 and type at index 1, the attribute order the
      // returned structs are read back in.
      Object[][] memberList = new String[memberSize][2];
      Iterator iter = members.iterator();
      // The iterator advances alongside the index, so the list must not change size while the
      // array is filled.
      for ( int i = 0; i < memberSize; i++ )
      {
        TargetSelectorTarget tgt=(TargetSelectorTarget)iter.next();
        memberList[i][0]=tgt.getTargetName();
        memberList[i][1]=tgt.getTargetType();

      }
      /*
       * Create an Oracle ARRAY object with the above input
       */
      ArrayDescriptor nvpairDesc = ArrayDescriptor.createDescriptor( "SMP_EMD_NVPAIR_ARRAY", conn );
      ARRAY array = new ARRAY( nvpairDesc, conn, memberList );

      // Parameter 1 receives the result array, 2 carries the members, 3 is passed as a null array,
      // and 4 names the privilege to check.
      stmt = ( OracleCallableStatement ) conn.prepareCall( "begin ? := em_groups_ui.get_non_privileged_targets(?,?,?); end;");
      stmt.clearParameters();
      stmt.registerOutParameter( 1, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY" );
      stmt.setARRAY( 2, array );
      stmt.setNull( 3, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY" );
      stmt.setString( 4, "FULL_TARGET" );

      stmt.execute();
      // A null result means no member is removed.
      ARRAY objArray =  stmt.getARRAY( 1);

      /*
       * objArray contains the targets that are not allowed to grant full privilege
       */
      if ( objArray != null )
      {
        Object[] elements = (Object[]) objArray.getArray();


        for ( int i = 0; i < elements.length; i++ )
        {
          STRUCT objStruct = (STRUCT)elements[i];
          /*
           * attributes are (target name, target type)
           */
          Object[] fields = objStruct.getAttributes();
          String memTgtName=(String)fields[0];
          String memTgtType=(String)fields[1];
          for(int cnt=0;cnt<members.size();cnt++)
          {
            TargetSelectorTarget t1=members.get(cnt);
            if(t1.getTargetName().equals(memTgtName) && t1.getTargetType().equals(memTgtType))
            {
              // Removal by index is followed by break, so shifting elements does not disturb the
              // scan.
              members.remove(cnt);
              break;  
            }
          }

        }
      }
    }
    catch ( SQLException sqle )
    {    
       
      throw sqle;
    } 
    finally
    {
      // Closed in the finally block whether the call succeeds or throws.
      oracle.sysman.util.jdbc.JDBCUtil.close(stmt);     
    }

    return ;
  }
 
  /**
   * Both availability buttons share one condition, and calling either can set the availability
   * type to "NONE" through getApplicableTargetsForAvailablity.
   */
  public boolean isDisableAllAvailabilityButton()
  {
    return getApplicableTargetsForAvailablity().isEmpty();
  }
  public boolean isDisableAnyAvailabilityButton()
  {
    return getApplicableTargetsForAvailablity().isEmpty();
  }
  /**
   * Method to check dependencies of services on member targets
   * @param systemGuid system target GUID
   * @param tgtToDelete list of TargetSelectorTargets being removed from the system
   * @return "errors", "warnings" or null
   */
  public String getServiceDependencies(String systemGuid, List<TargetSelectorTarget> tgtToDelete)
  {
    
    // bind placeholders for the GUIDs of the removed targets
    String deletedTargetGuid="";
    List<String>servicesErr=new ArrayList<String>();
    List<String>servicesWarn=new ArrayList<String>();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    if(tgtToDelete!=null)
    {
      ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", SystemUtil.getCurrentRequest());
      // Builds one placeholder per target, e.g. three targets give "?,?,?"; a comma is added after
      // every element except the last.
      for(int i=0;i<tgtToDelete.size();i++)
      {
        deletedTargetGuid= deletedTargetGuid + "?";
        
        if(tgtToDelete.size()>1 && i<(tgtToDelete.size()-1))
          deletedTargetGuid = deletedTargetGuid + ",";
      }
     
      try
      {
        Connection conn = getCreateSystemModel().getConnection();
        StringBuffer query = new StringBuffer("");
        query.append( "WITH allServiceDependencies as\n" );
        query.append( "( SELECT target_guid,metric_guid, dep_target_guid\n" );
        query.append( "FROM mgmt_metric_dependency_details\n" );
        query.append( "WHERE target_guid in (SELECT source_me_guid\n" );
        query.append( "FROM mgmt_assoc_instances\n" );
        query.append( "WHERE assoc_type= 'provided_by'\n" );
        query.append( "AND dest_me_guid = ?" );
        query.append( ")\n" );
        query.append( "),\n" );
        query.append( "finalData as\n" );
        // Compares, per service and metric, the total dependency count with the count on removed
        // targets. Example: a metric depending on 3 targets gives 'error' when all 3 are removed
        // and 'warning' when 1 is. Groups with no removed dependency drop out in the join.
        query.append( "(   SELECT decode(allsvc.cnt,impSvc.cnt,'error','warning') error, allsvc.target_guid, allsvc.metric_guid\n" );
        query.append( "FROM ( SELECT count(*) cnt,target_guid,metric_guid\n" );
        query.append( "FROM allServiceDependencies\n" );
        query.append( "GROUP BY  target_guid,metric_guid) allsvc,\n" );
        query.append( "( SELECT count(*) cnt,target_guid,metric_guid\n" );
        query.append( "FROM allServiceDependencies\n" );
        query.append( "WHERE DEP_TARGET_GUID IN (" );
        query.append( deletedTargetGuid );
        query.append( ")\n" );
        query.append( "GROUP BY  target_guid,metric_guid ) impSvc\n" );
        query.append( "WHERE allSvc.target_guid = impSvc.target_guid\n" );
        query.append( "AND allSvc.metric_guid = impSvc.metric_guid\n" );
        query.append( ")\n" );
        query.append( "SELECT error,m.target_name as service_name\n" );
        query.append( "FROM mgmt_targets m,finalData f\n" );
        query.append( "WHERE m.target_guid = f.target_guid" );
        
        String finalQuery = query.toString();
        pstmt = conn.prepareCall(finalQuery);
        int paramIndex = 1;
        // The system GUID binds the first placeholder, then each target GUID binds the IN list in
        // list order.
        pstmt.setString(paramIndex++, systemGuid);
        for(TargetSelectorTarget temp:tgtToDelete)
        {
          pstmt.setString(paramIndex++, temp.getTargetGUID());
        }
        rs = pstmt.executeQuery();
        while(rs.next()) 
        {
          int errorIndx = rs.findColumn("error");
          int serviceNameIndx = rs.findColumn("service_name");
          
          if (rs.getString(errorIndx)!=null)
          {
            // A service name is added to each list once, however many of its metrics match.
            if ("error".equals(rs.getString(errorIndx)) && !servicesErr.contains(rs.getString(serviceNameIndx)))
              servicesErr.add(rs.getString(serviceNameIndx));   
            if ("warning".equals(rs.getString(errorIndx)) && !servicesWarn.contains(rs.getString(serviceNameIndx)))
              servicesWarn.add(rs.getString(serviceNameIndx));   
          }
          // Messages are rebuilt after every row from the full list so far, joined with " , ", so
          // the final text names every service found.
          if (!servicesErr.isEmpty())
          {
            String servicesStr = servicesErr.get(0);
            for(int u=1; u<servicesErr.size(); u++)
            {
              servicesStr = servicesStr +" , "+servicesErr.get(u);
            }
            errors= MessageFormat.format(rb.getString("SYS_DEPENDENCY_ERROR"), new String[]{servicesStr});
          }
          
          if (!servicesWarn.isEmpty())
          {
            String servicesStr = servicesWarn.get(0);
            for(int u=1; u<servicesWarn.size(); u++)
            {
              servicesStr = servicesStr +" , "+servicesWarn.get(u);
            }
            warnings= MessageFormat.format(rb.getString("SYS_DEPENDENCY_WARN"), new String[]{servicesStr});
          }
        }
      }
      catch( SQLException e )
      {
         // A SQLException is only logged at debug level; the result then depends on whatever rows
         // were read before the failure.
         AllSystemsModel.logDebug(m_log, "Error in getting service dependencies " + e.getMessage());
      }
      finally
      {
        JDBCUtil.close(pstmt, rs);
      }
     }
   
     // Errors take precedence: any error service returns "errors" even when warnings exist, and
     // null means no dependency was found.
     if (!servicesErr.isEmpty())
       return "errors";
     if (!servicesWarn.isEmpty())
       return "warnings";
    
    return null;
  }
}
