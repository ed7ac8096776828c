package oracle.sysman.db.sensitivedbs.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.ListJavaExcludeTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SDBDiscoveryTgt extends SDBDiscovery
{
  private static Logger m_log = Logger.getLogger(SDBDiscoveryObj.class);

  private String nextAction = null;

  public static RichTable getTgtsTable()
  {
    return (RichTable) AdfUtil.findComponent("emT:pc1:tgtstbl");
  }
  
  public boolean isEnableRemoveTgt()
  {
    return SDBUiUtils.isOneOrMoreRowSelected(getTgtsTable());
  }

  public void selectionListener(SelectionEvent selectionEvent)
  {
    String id = selectionEvent.getComponent().getId();
    if (id == null)
    {
      return;
    }

    // Selection changes in the targets table repaint the toolbar so the remove action's enabled
    // state follows the selection.
    if (id.contains("tgtstbl"))
    {
      AdfUtil.addPartialTarget("emT:pc1:t1");
    }      
  }
  
  private void refreshTable()
  {
    // The selection is cleared after every add, remove or reset because stale row keys would point
    // at shifted or missing rows.
    RowKeySet rks = getTgtsTable().getSelectedRowKeys();
    rks.clear();
    getTgtsTable().setSelectedRowKeys(rks);

    AdfUtil.addPartialTarget("emT:pc1");    
  }
  
  public void dialogListener(DialogEvent dialogEvent)
  {
    String id = dialogEvent.getComponent().getId();
    if (id == null)
    {
      return;
    }
 
    // Targets are removed only when the removal confirmation dialog is answered yes; the table is
    // refreshed for every dialog outcome.
    if (id.equals("dRemoveConf"))
    {
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
      {
        removeTargets();
      }          
    }
    
    refreshTable();    
  }
 
  public void actionListener(ActionEvent actionEvent)
  {    
    // Cleared on every action so getActionForNext yields navigation only for a Next click that
    // passed the check.
    nextAction = null;

    String id = actionEvent.getComponent().getId();
    if (id == null)
    {
      return;
    }

    if (id.equals("bNext"))
    {      
      RichTable tgtsTable = getTgtsTable();
      // Next is allowed only when at least one discovery target is listed; otherwise an error
      // dialog is shown and nextAction stays null.
      if ( tgtsTable != null && tgtsTable.getRowCount() > 0)
      {
        nextAction = "goto-sdbdiscjob";
      }
      else
      {
        String msg = SDBUiUtils.getMessage("SELECT_AT_LEAST_ONE_TARGET");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
      }
    }     
  }    
    
  public String getActionForNext()
  {    
    return nextAction;
  }
  
  public void prepareTargetSelector(ActionEvent actionEvent)
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("prepareTargetSelector: "+actionEvent);
    }
 
    TargetSelectorUIBean bean = new TargetSelectorUIBean();

    SDBDiscoveryBean discoveryBean = getDiscoveryBean();
    TargetSelectorSearchBean sbean = bean.getSearchBean();
    String type = discoveryBean.getJobTargetType();
    // The selector offers the job's target type plus composite targets.
    List<String> types = Arrays.asList(new String[]{type,"composite"}); 
    sbean.setTargetTypesToChooseFrom(types);

    /****************************************************
     * only include targets that management pack is licensed
     * only include pdb that is child of cdb
     ****************************************************/
    SQLTargetFilter filter = new SQLTargetFilter();
    
    // Only these three job target types get a SQL filter; for any other type the filter is added
    // with no SQL set. For databases, licensed non-CDB instances that are not RAC members are
    // kept.
    if (type.equals("oracle_database"))
    {  
      filter.setSql("select l.target_guid from gc_licensed_targets l, gc$target tgt where l.pack_name='db_lifecycle_mgmt' and l.target_guid=tgt.target_guid and tgt.target_type='oracle_database' and l.target_guid not in (select t.target_guid from gc$target t, mgmt$target_properties c where c.property_name='CDB' and c.target_guid=t.target_guid and c.property_value='YES') and l.target_guid not in (select member_target_guid from mgmt$rac_memberships where composite_target_type='rac_database' and member_target_type='oracle_database')");
    }
    else if (type.equals("oracle_pdb"))
    {  
      // Keeps PDBs that are not the root container and whose containing target is licensed for the
      // pack.
      filter.setSql("select source_me_guid from gc$assoc_inst_with_inverse where source_me_guid in (select target_guid from mgmt_targets where target_type='oracle_pdb') and source_me_guid not in (select td.target_guid from gc_assoc_instances a, gc$target td, mgmt$target_properties p where td.target_guid=a.dest_me_guid and a.assoc_type='app_composite_contains' and p.target_guid=td.target_guid and p.property_name='IS_ROOT' and p.property_value='YES') and dest_me_guid in (select target_guid from gc_licensed_targets where pack_name='db_lifecycle_mgmt')");
    }    
    else if (type.equals("rac_database"))
    {         
      // Keeps licensed RAC databases that are not CDBs.
      filter.setSql("select l.target_guid from gc_licensed_targets l, gc$target tgt where l.pack_name='db_lifecycle_mgmt' and l.target_guid=tgt.target_guid and tgt.target_type='rac_database' and l.target_guid not in (select t.target_guid from gc$target t, mgmt$target_properties c where c.property_name='CDB' and c.target_guid=t.target_guid and c.property_value='YES')");
    }
    sbean.getHiddenFilters().add(filter);    

    /*****************************************************************************
     * exclude targets already in the discovery targets
     ******************************************************************************/
    List<TargetInstance> targetsToExclude = new ArrayList<TargetInstance>();
    List discoveryTargets = (List)discoveryBean.getDiscoveryTargets().getWrappedData();
    for (int i=0; i < discoveryTargets.size(); i++)
    {
      DiscoveryTargetRow target = (DiscoveryTargetRow)discoveryTargets.get(i);

      TargetInstance ti = new TargetInstance(target.getType(), target.getName());
      targetsToExclude.add(ti);
    }

    ListJavaExcludeTargetFilter excludeFilter = new ListJavaExcludeTargetFilter(targetsToExclude);
    sbean.getHiddenFilters().add(excludeFilter);
    
    TargetSelectorUtils.setTargetSelectorParameters(bean);
    
    if (m_log.isFineEnabled())
    {
      m_log.fine("prepareTargetSelector: done");
    }     
  }

  public void returnFromTargetSelector(ReturnEvent returnEvent)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean) returnEvent.getReturnValue();
    if (bean == null)
    {
      return;
    }
 
    List<TargetSelectorTarget> targets = bean.getSelectedTargets();
    // A cancelled selector or an empty selection leaves the list unchanged.
    if ( (targets == null) || (targets.size() == 0))
    {
      return;
    }
 
    SDBDiscoveryBean discoveryBean = getDiscoveryBean();
    List discoveryTargets = (List)discoveryBean.getDiscoveryTargets().getWrappedData();
    for (TargetSelectorTarget target : targets)
    {
      DiscoveryTargetRow row = new DiscoveryTargetRow(target.getTargetName(), target.getTargetType(), target.getTargetGUID());
      discoveryTargets.add(row);
    }
    
    // Keeps the list ordered by name ignoring case, so newly added targets land among the existing
    // ones rather than at the end; removal then relies on row keys matching this sorted order.
    Collections.sort(discoveryTargets);
    
    refreshTable();              
  }
    
  // called by UI Hdlr
  private void removeTargets()
  {
    SDBDiscoveryBean discoveryBean = getDiscoveryBean();
    List discoveryTargets = (List) discoveryBean.getDiscoveryTargets().getWrappedData();

    // Assumes the table's row keys are Integer positions into the wrapped list of discovery
    // targets; any other key type fails the cast.
    RowKeySet rks = getTgtsTable().getSelectedRowKeys();
    Iterator rki = rks.iterator();
    List<Integer> list = new ArrayList<Integer>();
    while (rki.hasNext())
    {
      Integer rowkey = (Integer)rki.next();
      list.add(rowkey);
    }

    // Row keys are removed from the highest index down so that each removal leaves the lower
    // indices still to be removed unshifted; removing ascending indices 1 and 3 would delete the
    // items at 1 and 4.
    Collections.sort(list, Collections.reverseOrder());
    for (Integer rowkey : list)
    {
      // intValue() is needed so List.remove(int) removes by position; passing the Integer would
      // call remove(Object) and look for an equal element instead.
      discoveryTargets.remove(rowkey.intValue());
    }

    refreshTable();
  }
  
  public void valueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    // reset discovery targets
    SDBDiscoveryBean discoveryBean = getDiscoveryBean();
    // Any change of the watched value discards all chosen discovery targets.
    discoveryBean.setDiscoveryTargets(null);

    // refresh table
    refreshTable();
  }

  /**
   * One row in the discovery targets table; rows sort by name ignoring case.
   */
  public class DiscoveryTargetRow implements Comparable<DiscoveryTargetRow>
  {
    private String name;
    private String type;
    private String guid;

    public DiscoveryTargetRow(String name, String type, String guid)
    {
      this.name = name;
      this.type= type;
      this.guid = guid;
    }

    public void setName(String name)
    {
      this.name = name;
    }

    public String getName()
    {
      return this.name;
    }

    public void setType(String type)
    {
      this.type= type;
    }

    public String getType()
    {
      return this.type;
    }

    public void setGuid(String guid)
    {
      this.guid= guid;
    }

    public String getGuid()
    {
      return this.guid;
    }

    @Override
    public int compareTo(DiscoveryTargetRow tgtrow)
    {
      // Compares upper-cased names only, so type and guid play no part and a null name throws.
      return (this.name.toUpperCase().compareTo(tgtrow.getName().toUpperCase()));
    }
  }  
}
