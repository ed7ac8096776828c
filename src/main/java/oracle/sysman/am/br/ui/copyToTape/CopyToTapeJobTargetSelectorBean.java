/*
 * Holds the state for picking a database target for a job through a target selector dialog.
 * prepareTargetSelector builds a new search bean from the target types, an optional hidden custom
 * filter, the properties to fetch and the table columns before the dialog opens.
 * returnFromTargetSelector swaps in the bean returned by the dialog and pushes the selected
 * target's DBName property into an input field. A separate list of targets supports row deletion
 * driven by a table selection, and simple search filters are converted between a list of bit
 * values and a single int mask.
 */
package oracle.sysman.am.br.ui.copyToTape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.am.br.facade.copyToTape.CopyToTapeJobBean;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class CopyToTapeJobTargetSelectorBean {
  
  /**
   * These type names seed m_targetTypes and are checked by isShowTargetTypeColumn.
   */
  public static final String RAC_TARGET_TYPE = "rac_database";
  public static final String DATABASE_TARGET_TYPE = "oracle_database";
  
  // The target selector backing bean
  private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
  
  // Target types to search for
  private List<String> m_targetTypes = new ArrayList<String>();
  
  // To chose from target types
  private List<String> m_targetTypesToChooseFrom = null;

  // The name of the target
  private String m_targetName = null;

  // List of columns to show in the target selector table
  private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns = Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,
                                                                                    TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
                                                                                    TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME,
                                                                                    TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);

  // Whether to add a custom filter
  private boolean includeCustomFilters = false;

  // Custom filter object to set if "includeCustomFilters" is 'true'.
  private AbstractTargetFilter m_targetSelFilter=null;

  // list to hold returned target
  private List<TargetSelectorTarget> m_targets = new ArrayList<TargetSelectorTarget>();
  

  /**
   * The constructor puts "DBName" here; getLovValue depends on that property being fetched.
   */
  private List<String> m_propertiesToFetch = null;
  
 
  private CopyToTapeJobBean m_copyToTapeJobBean;
  
  
  public CopyToTapeJobTargetSelectorBean () {
    // With single select, getLovValue only needs to read the first selected target.
    m_targetSelectorUIBean.setSingleSelect(true);
    // By default we want to show database and rac targets
    m_targetTypes.add(DATABASE_TARGET_TYPE);
    m_targetTypes.add(RAC_TARGET_TYPE);
    
    m_propertiesToFetch = new ArrayList<String>();
    m_propertiesToFetch.add("DBName");
  }
  
  /**
   * Returns null when nothing is selected and "" when the first target has no property map; if the
   * map lacks DBName, prop is null and getValue throws.
   */
  public String getLovValue() {
       if (m_targetSelectorUIBean.getSelectedTargets() == null || 
           m_targetSelectorUIBean.getSelectedTargets().size() == 0){
      return null;
    }else {
      Map properties = m_targetSelectorUIBean.getSelectedTargets().get(0).getTargetProperties();
      String dbName = null;
      if (properties != null) {
        TargetProperty prop = (TargetProperty)properties.get("DBName");
        return prop.getValue();
      }else
        return "";
    }
  }

  /** Setter for the LOV value required by EL; the value is only printed. */
  public void setLovValue(String value) {
    // The value is not stored, so getLovValue keeps deriving its result from the current
    // selection.
    System.out.print(""+value);
  }
 

  /** Sets up the search bean and table columns before the target selector is launched. */
  public void prepareTargetSelector(ActionEvent ae) {

    // start with an empty list of filter groups
    List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
    // Clears the filter groups on the search bean currently held, which is replaced by a new one
    // below.
    m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);

    TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
    // We need to show hidden filters
    if (isIncludeCustomFilters()) {
        // If no filter was set, Arrays.asList yields a one-element list holding null.
        targetSelectorSearchBean.setHiddenFilters(Arrays.asList(getTargetSelectorFilter()));
    }
    
    // Set the target types
    targetSelectorSearchBean.setTargetTypes(getTargetTypes());
    // The choosable types come from the same list as the search types; m_targetTypesToChooseFrom
    // is not read here.
    targetSelectorSearchBean.setTargetTypesToChooseFrom(getTargetTypes());
    
    // Initialize search bean
    m_targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

    // Only a non-empty list is passed on; otherwise the new search bean keeps its own default.
    if (m_propertiesToFetch != null && m_propertiesToFetch.size() > 0)
      m_targetSelectorUIBean.getSearchBean().setPropertiesToFetch(m_propertiesToFetch);

    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    // Builds one column per entry, in list order, each labelled with the enum's display name.
    for(TargetSelectorUIBean.TABLE_COLUMN c  :  m_standardColumns) {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
      columns.add(col);
    }
    m_targetSelectorUIBean.setColumns(columns);
    // Called last so it receives the UI bean with its search bean and columns already configured.
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }


  public void setPropertiesToFetch(List<String> prop) {
    m_propertiesToFetch = prop;
  }



  // Handles the return of the target selector dialog
  public void returnFromTargetSelector(ReturnEvent e) {
    // The returned bean replaces the held one entirely; a return value of another type throws
    // ClassCastException.
    TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
    m_targetSelectorUIBean = ret;

    // Show the selected database name in the LOV input field
    String path = "emT:cttj:emT:pc1:r1:dblov";
    // Hard-coded component id; if the layout changes and the lookup returns null, the field is
    // silently left unchanged.
    RichInputText inputText = (RichInputText) AdfUtil.findComponent(path);
    if (inputText != null) {
      // The local value is reset before the new one is set so the field shows the new selection,
      // and the partial target re-renders it.
      inputText.resetValue();
      inputText.setValue(getLovValue());
      AdfUtil.addPartialTarget(inputText);
    }
  }
  
  public void setTargetSelectorUIBean(TargetSelectorUIBean targetSelectorUIBean) {
    this.m_targetSelectorUIBean = targetSelectorUIBean;
  }

  public TargetSelectorUIBean getTargetSelectorUIBean() {
    return m_targetSelectorUIBean;
  }
  
  public List getTableColumns() {
    // Returns every enum value, not only m_standardColumns.
    return Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.values());
  }
  
  /**
   * Never returns null: an unset selection becomes an empty list.
   */
  public List<TargetSelectorTarget> getSelectedTargets(){
    if (m_targetSelectorUIBean.getSelectedTargets() == null)
      return Collections.emptyList();  
    else
      return m_targetSelectorUIBean.getSelectedTargets();
  }
  
  public int getRowSize(){
    return m_targets.size();
  }

  public String getFirstTargetName(){
    if (m_targets != null && m_targets.size() > 0 )
      return m_targets.get(0).getTargetName();
    return "";
  }

  public List<TargetSelectorTarget> getTargets() {
    return m_targets;
  }

  public void setTargets(List<TargetSelectorTarget> targets) {
    this.m_targets = targets;
  }

  
   public void setTargetFilter(AbstractTargetFilter filter) {
    m_targetSelFilter = filter;
  }

  public AbstractTargetFilter getTargetSelectorFilter(){
    return m_targetSelFilter;
  }

  /**
   * Simple search filter bitmask
   * @return the set simple search filter bits
   */
  public List<Integer> getSimpleSearchFilters() {
    // Each single-bit value from 1 to 32 is checked in ascending order and added when the UI bean
    // reports it; higher bits are never listed.
    List<Integer> ret = new ArrayList<Integer>();
    if(m_targetSelectorUIBean.hasSimpleSearchFilter(1))
   {
      ret.add(1);
   }
    if(m_targetSelectorUIBean.hasSimpleSearchFilter(2))
    {
      ret.add(2);
    }
    if(m_targetSelectorUIBean.hasSimpleSearchFilter(4))
    {
      ret.add(4);
    }
    if(m_targetSelectorUIBean.hasSimpleSearchFilter(8))
    {
      ret.add(8);
    }
    if(m_targetSelectorUIBean.hasSimpleSearchFilter(16))
    {
      ret.add(16);
    }
    if(m_targetSelectorUIBean.hasSimpleSearchFilter(32))
    {
      ret.add(32);
    }
    
    return ret;
  }
  
  /**
   * Simple search filter bitmask
   * @param filters
   */
  public void setSimpleSearchFilters(List<Integer> filters) {
    // ORs the values into one mask: [1,4] gives 5, [4,4] gives 4, a null list gives 0, and a null
    // element throws on unboxing.
    int result = 0;
    if (filters != null) {
        for (Integer i : filters)
            result |= i;
    }

    m_targetSelectorUIBean.setSimpleSearchFilters(result);
   
  }

 

  public void setTargetTypes(List<String> targetTypes) {
    this.m_targetTypes = targetTypes;
  }

  public List<String> getTargetTypes() {
    return m_targetTypes;
  }

  public void setTargetName(String targetName) {
    this.m_targetName = targetName;
  }

  public String getTargetName() {
    return m_targetName;
  }

  public String[] getSearchParamsPartialTriggers() {
      return new String[] { "include_advanced_search", "include_simple_search" };
  }
  
  public void setTargetTypesToChooseFrom(List<String> targetTypesToChooseFrom) {
    this.m_targetTypesToChooseFrom = targetTypesToChooseFrom;
  }

  public List<String> getTargetTypesToChooseFrom() {
    return m_targetTypesToChooseFrom;
  }

  public void setStandardColumns(List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns) {
    this.m_standardColumns = standardColumns;
  }

  public List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumns() {
    return m_standardColumns;
  }

  public void setIncludeCustomFilters(boolean includeCustomFilters) {
    this.includeCustomFilters = includeCustomFilters;
  }

  public boolean isIncludeCustomFilters() {
    return includeCustomFilters;
  }

  /**
   * Row keys are taken as Integer indexes into m_targets; each removal shifts later items down, so
   * keys 1 and 3 remove index 1 and then index 3-1=2, the original third item. This holds only
   * when keys arrive in ascending order.
   */
  public void delete(ActionEvent event){
    RichTable table =
        (RichTable) AdfUtil.findComponent("emT:pc1:selTarT");
    RowKeySet   rks=table.getSelectedRowKeys();
    Iterator iterator = rks.iterator();
    int deleteCount=0;
    while (iterator.hasNext()) {
      Integer index = (Integer)iterator.next();
      m_targets.remove(index.intValue() - deleteCount++);
    }
    // Clears the selection so it cannot point at rows that have shifted.
    rks.removeAll();
  }

  /*
   *  check to show the target type column in the selected targets panel.
   */
  public boolean isShowTargetTypeColumn(){
    // Returns true as soon as any target is a RAC database, and false for an empty list.
    for(int i=0; i<m_targets.size(); i++){
      if(m_targets.get(i).getTargetType().equals(RAC_TARGET_TYPE))
        return true;
    }
    return false;
  }
  
  public void setCopyToTapeJobBean(CopyToTapeJobBean copyToTapeJobBean) {
      this.m_copyToTapeJobBean = copyToTapeJobBean;
  }

  public CopyToTapeJobBean getCopyToTapeJobBean() {
      return m_copyToTapeJobBean;
  }

  
}
