package oracle.sysman.cat.cpa.view;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.sysman.cat.cpa.model.applicationModule.ProjectCreationAMImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManySQLTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.category.FilterGroupCategory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

import org.apache.myfaces.trinidad.component.UIXCommand;

/**
 * Backing bean for the project creation wizard. It builds the target selector used on the source
 * and destination candidate steps for the consolidation types P2V, P2P, D2S and D2D.
 */
public class ProjectCreationTrainBean extends AbstractTrainViewBean {

  /**
   * Selects which filter groups, target types and hidden filters prepareTargetSelector builds. It
   * defaults to P2V, so the P2V branches run until another type is set.
   */
  private String consolidation_type = "P2V";
  private String query;
  private TargetSelectorUIBean m_targetSelectorUIBean = new  TargetSelectorUIBean();
  private List<String> m_targetTypes = new ArrayList<String>();
  private List<String> m_targetTypesToChooseFrom = new ArrayList<String>();
  private String m_targetName = null;

  /** Log handler */
  private static Logger m_log = Logger.getLogger(ProjectCreationTrainBean.class);
  
  
  /**
   * Builds the filter groups, hidden filters and columns of the target selector
   * for the current consolidation type and wizard step (source or destination).
   */
  public void prepareTargetSelector(ActionEvent ae)
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(ProjectCreationTrainBean.class.getName(), "prepareTargetSelector", new Object[0]);
    }

    // A fresh selector bean is built on every call so that filters, columns and instructional text
    // from an earlier step or type are not carried over.
    m_targetSelectorUIBean = new  TargetSelectorUIBean();
    
    UIXCommand source = (UIXCommand)ae.getSource();
    List<AbstractTargetFilter> hiddenFilters = new ArrayList<AbstractTargetFilter>();
    // The wizard step is recognised only by the id of the command component that fired the event:
    // "cb5" means source candidates and "cb6" means destination candidates. If those ids are
    // renamed, no step-specific block runs and only the common setup at the end is applied.
    boolean isSourceCandidatesStep = source.getId().equals("cb5");
    boolean isDestinationCandidatesStep = source.getId().equals("cb6");
    // Source step for physical consolidation. It builds two filter categories over host
    // properties, hardware and OS data.
    if((consolidation_type.equals("P2P") || consolidation_type.equals("P2V"))
        && isSourceCandidatesStep)
    {

      ArrayList lifecycle_status_array = new ArrayList();
      ArrayList department_array = new ArrayList();
      ArrayList location_array = new ArrayList();
      ArrayList domain_array = new ArrayList();
      ArrayList system_vendor_array = new ArrayList();
      ArrayList system_config_array = new ArrayList();
      ArrayList cpu_vendor_array = new ArrayList();
      ArrayList cpu_name_array = new ArrayList();
      ArrayList instance_type_array = new ArrayList();
      ArrayList p2v_os_array =new ArrayList();
      ArrayList p2p_os_array =new ArrayList();
      DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

      DCIteratorBinding userattriterBind = (DCIteratorBinding)bindings.get("EmctUserAttribute1Iterator");
      EMViewObjectImpl vo_ua = (EMViewObjectImpl)userattriterBind.getViewObject();
      ProjectCreationAMImpl am = (ProjectCreationAMImpl)vo_ua.getApplicationModule();
      PreparedStatement stmt = null;

      if (m_log.isFineEnabled()) {
        m_log.fine("Prepare dropdown choices for target properties and configurations");
      }
      // Gather P2V OS name choices
      DCIteratorBinding dcilov = (DCIteratorBinding)bindings.findIteratorBinding("MyParamLov1Iterator");
      EMViewObjectImpl volov=(EMViewObjectImpl)dcilov.getViewObject();
      volov.executeQuery();
      while(volov.hasNext()){
        Row row=volov.next();
        if (row!=null){
          Object p2vosselName =  row.getAttribute("Name");
          if (p2vosselName != null){
            p2v_os_array.add(p2vosselName.toString());
          }
        }

      }
     // Gather P2P OS name choices
      bindings.findIteratorBinding("MGMTdollarOS_SUMMARYNAME2Iterator");
      EMViewObjectImpl volov1=(EMViewObjectImpl)dcilov.getViewObject();
      volov.executeQuery();
      while(volov1.hasNext()){
        Row row1=volov1.next();
        if (row1!=null){
          Object p2posselName =  row1.getAttribute("Name");
          if (p2posselName != null){
            p2p_os_array.add(p2posselName.toString());
          }
        }
      }

      // Gather list of lifecycle status values
      String SQL = "SELECT DISTINCT lifecycle_status FROM gc$global_target_properties where target_type='host' order by lifecycle_status";
      ResultSet rs = null;
      try
      {
        // Each lookup query reuses the same stmt/rs variables. The finally block below closes only
        // the last statement that was assigned.
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            lifecycle_status_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of department values
        SQL = "SELECT DISTINCT department FROM gc$global_target_properties where target_type='host' order by department ";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            department_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of location values
        SQL = "SELECT DISTINCT location FROM gc$global_target_properties where target_type='host' order by location";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            location_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of Domain values
        SQL = "SELECT DISTINCT domain FROM mgmt$os_hw_summary order by domain";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            domain_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of system vendor values
        SQL = "SELECT DISTINCT vendor_name FROM mgmt$os_hw_summary order by vendor_name";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            system_vendor_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of system configuration values
        SQL = "SELECT DISTINCT system_config FROM mgmt$os_hw_summary order by system_config";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            system_config_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of CPU vendor values
        SQL = "SELECT DISTINCT vendor_name FROM mgmt$hw_cpu_details order by vendor_name";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            cpu_vendor_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of CPU name values
        SQL = "SELECT DISTINCT impl FROM mgmt$hw_cpu_details order by impl";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            cpu_name_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather target types hosted on hosts, paired with their localized labels
        SQL = "SELECT distinct g.target_type\nFROM\n  (SELECT gai.source_me_guid,gt.target_name\n  FROM GC_ASSOC_INSTANCES gai,\n    gc$target gt\n  WHERE gai.assoc_type='hosted_by'\n  AND gt.target_type  ='host'\n  AND gai.dest_me_guid=gt.target_guid\n  )a,\n  gc$target g\n  where a.source_me_guid=g.target_guid and g.target_type is not null \n  order by target_type";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            // Each entry is {target type, localized label}. The label is needed for display and
            // for the sort below.
            String[] type_pair = new String[2];
            type_pair[0] = rs.getString(1);
            type_pair[1] = TargetMetricUtil.getLocalizedTargetTypeLabel(type_pair[0]);
            // A missing label becomes "" so that the case-insensitive comparison in the sort never
            // meets null. Types without a label therefore sort first.
            if (type_pair[1] == null) {
                type_pair[1] = "";
            }
            // Rows with a null target type are dropped, so every pair in instance_type_array
            // carries a type.
            if (type_pair[0] != null) {
                instance_type_array.add(type_pair);
            }
        }

        stmt.close();
        rs.close();
      } catch (Exception ex) {
        // Any failure in the lookups is rethrown as an EMSystemException that keeps only the
        // original message, not the cause.
        LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, null);
      } finally {

          // On the success path the statement has already been closed. Closing it again is a no-op
          // under JDBC.
          if (stmt != null) {
              try {
                  stmt.close();
              } catch (Exception ex) {
                  LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
                  throw new EMSystemException(MessageType.ERROR, lm, null);
              }
          }
        }

      // Sort the hosted target types by localized label
      int leastIndex = 0;
      // Selection sort by localized label, ignoring case. The SQL orders by type name, but the UI
      // shows labels. For example, types b/a with labels "apple"/"Zeta" end up ordered "apple",
      // "Zeta" whatever their SQL order was.
      for (int i = 0; i < instance_type_array.size(); i++) {
        String[] typeNames = (String[])instance_type_array.get(i);
        leastIndex = i;
        String[] leastNames = typeNames;
        for (int j = i + 1; j < instance_type_array.size(); j++) {
          String[] typeNames2 = (String[])instance_type_array.get(j);
          if (typeNames2[1].compareToIgnoreCase(leastNames[1]) < 0) {
            leastIndex = j;
            leastNames = typeNames2;
          }
        }
        // Swap only when a smaller label was found later in the list.
        if (leastIndex != i) {
          instance_type_array.set(i, leastNames);
          instance_type_array.set(leastIndex, typeNames);
        }
      }

      if (m_log.isFineEnabled()) {
        m_log.fine("Add instance filter");
      }
      // Add hosted target type filter
      SelectManySQLTargetFilterGroup instanceTypeFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedInstanceTypeFilters = new ArrayList<>();
      // Every value becomes one filter, and all of them start selected. With
      // setInactiveIfAllSelected this means the group does not restrict anything until the user
      // deselects a value.
      for (int i = 0; i < instance_type_array.size(); i++){
        String[] typePair = (String[])instance_type_array.get(i);
        SQLTargetFilter filter;
        if (typePair[0] != null)
        {
          // Matches hosts that have at least one hosted target of the bound type. The match is
          // case-insensitive through upper(...) LIKE upper(?), so % or _ in a type value acts as a
          // wildcard.
          String query = "SELECT distinct a.dest_me_guid FROM (SELECT gai.source_me_guid,gai.dest_me_guid FROM GC_ASSOC_INSTANCES gai,gc$target gt WHERE gai.assoc_type='hosted_by' AND gt.target_type  ='host' AND gai.dest_me_guid=gt.target_guid)a,gc$target g where a.source_me_guid=g.target_guid and upper(g.target_type) LIKE upper(?)";
          filter = new SQLTargetFilter(query);
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, typePair[0]));
          filter.setBindVariables(bvn);
          filter.setDisplayName(typePair[1]);
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT distinct g.target_guid\nFROM\n  (SELECT gai.source_me_guid,gt.target_name\n  FROM GC_ASSOC_INSTANCES gai,\n    gc$target gt\n  WHERE gai.assoc_type='hosted_by'\n  AND gt.target_type  ='host'\n  AND gai.dest_me_guid=gt.target_guid\n  )a,\n  gc$target g\n  where a.source_me_guid=g.target_guid\n  and \n  g.target_type is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_INSTANCE_TYPE", null));
        }
        instanceTypeFilterGroup.addFilter(filter);
        selectedInstanceTypeFilters.add(filter);
      }
      instanceTypeFilterGroup.setSelectedFilters(selectedInstanceTypeFilters);
      instanceTypeFilterGroup.setDisplayName(getFormattedMsg("HOSTED_TARGET", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      instanceTypeFilterGroup.setInactiveIfAllSelected(true);
      // Groups added to this list form the first filter category.
      List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();
      filterGroups.add(instanceTypeFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add lifecycle filter");
      }
      // Add Lifecycle filter
      SelectManySQLTargetFilterGroup lifecycleFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedLifecycleFilters = new ArrayList<>();
      for (int i = 0; i < lifecycle_status_array.size(); i++){
        SQLTargetFilter filter;
        // A null value from the DISTINCT query means some hosts have no lifecycle status. It gets
        // a "None" filter that is restricted to host targets.
        if (lifecycle_status_array.get(i) != null)
        {
          // Unlike the None filter, this query is not limited to host targets. It matches any
          // target whose property matches case-insensitively.
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  upper(lifecycle_status) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              lifecycle_status_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(lifecycle_status_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE target_type='host' and lifecycle_status is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_LIFECYCLE_STATUS", null));
        }
        lifecycleFilterGroup.addFilter(filter);
        selectedLifecycleFilters.add(filter);
      }
      lifecycleFilterGroup.setSelectedFilters(selectedLifecycleFilters);
      lifecycleFilterGroup.setDisplayName(getFormattedMsg("LIFECYCLE_STATUS", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      lifecycleFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(lifecycleFilterGroup);
      // Add department filter
      if (m_log.isFineEnabled()) {
        m_log.fine("Add department filter");
      }
      SelectManySQLTargetFilterGroup departmentFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDepartmentFilters = new ArrayList<>();
      for (int i = 0; i < department_array.size(); i++)
      {
        SQLTargetFilter filter;
        if (department_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  upper(department) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
            department_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(department_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE target_type='host' and department is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DEPARTMENT", null));
        }
        departmentFilterGroup.addFilter(filter);
        selectedDepartmentFilters.add(filter);
      }
      departmentFilterGroup.setSelectedFilters(selectedDepartmentFilters);
      departmentFilterGroup.setDisplayName(getFormattedMsg("DEPARTMENT", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      departmentFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(departmentFilterGroup);
      // Add location filter
      if (m_log.isFineEnabled()) {
        m_log.fine("Add location filter");
      }
      SelectManySQLTargetFilterGroup locationFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedLocationFilters = new ArrayList<>();
      for (int i = 0; i < location_array.size(); i++)
      {
        SQLTargetFilter filter;
        if (location_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  upper(location) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
            location_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(location_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  target_type='host' and location is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_LOCATION", null));
        }
        locationFilterGroup.addFilter(filter);
        selectedLocationFilters.add(filter);
      }
      locationFilterGroup.setSelectedFilters(selectedLocationFilters);
      locationFilterGroup.setDisplayName(getFormattedMsg("LOCATION", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      locationFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(locationFilterGroup);

      // The first category is formed from the groups collected so far: hosted type, lifecycle,
      // department and location.
      final FilterGroupCategory fc1 = new FilterGroupCategory();
      fc1.setFilterGroups(filterGroups);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add system vendor filter");
      }
      // Add system vendor filter
      SelectManySQLTargetFilterGroup systemVendorFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedSystemVendorFilters = new ArrayList<>();
      for (int i = 0; i < system_vendor_array.size(); i++){
        SQLTargetFilter filter;
        if (system_vendor_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE  upper(vendor_name) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              system_vendor_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(system_vendor_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE vendor_name is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_SYSTEM_VENDOR", null));
        }
        systemVendorFilterGroup.addFilter(filter);
        selectedSystemVendorFilters.add(filter);
      }
      systemVendorFilterGroup.setSelectedFilters(selectedSystemVendorFilters);
      systemVendorFilterGroup.setDisplayName(getFormattedMsg("SYSTEM_VENDOR", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      systemVendorFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(systemVendorFilterGroup);

      // Starts a new list for the second category. Groups added from here on go to fc2.
      filterGroups = new ArrayList<AbstractTargetFilterGroup>();

      // Only one OS name group is added: the P2V list or the P2P list, depending on the
      // consolidation type.
      if(consolidation_type.equals("P2V")){     
        if (m_log.isFineEnabled()) {
          m_log.fine("Add P2V os filter");
        }
        // Add OS name filter
        SelectManySQLTargetFilterGroup p2vOSFilterGroup = new SelectManySQLTargetFilterGroup();
        List<AbstractTargetFilter> selectedP2VOSFilters = new ArrayList<>();
        
        for (int i = 0; i < p2v_os_array.size(); i++){
          SQLTargetFilter filter;
          if (p2v_os_array.get(i) != null)
          {
            // Exact, case-sensitive match on the OS name, unlike the LIKE-based filters elsewhere.
            filter = new SQLTargetFilter("select target_guid from mgmt$os_summary where name= ?");
            List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
            bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                p2v_os_array.get(i).toString()));
            filter.setBindVariables(bvn);
            filter.setDisplayName(p2v_os_array.get(i).toString());
          }
          else
          {
            // Create a filter for None/Null case
            filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE name is null");
            filter.setDisplayName(getFormattedMsg("NONE_OPTION_SYSTEM_CONFIGURATION", null));
          }
          p2vOSFilterGroup.addFilter(filter);
          selectedP2VOSFilters.add(filter);
        }
      p2vOSFilterGroup.setSelectedFilters(selectedP2VOSFilters);
      p2vOSFilterGroup.setDisplayName(getFormattedMsg("OS_NAME", null));
      // Turn off filter group when all values are selected.
        // This results filter group behave as not selected on UI
      p2vOSFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(p2vOSFilterGroup);
      }
      if(consolidation_type.equals("P2P")){     
        if (m_log.isFineEnabled()) {
          m_log.fine("Add P2P os filter");
        }
        // Add OS name filter
        SelectManySQLTargetFilterGroup p2pOSFilterGroup = new SelectManySQLTargetFilterGroup();
        List<AbstractTargetFilter> selectedP2POSFilters = new ArrayList<>();
        
        for (int i = 0; i < p2p_os_array.size(); i++){
          SQLTargetFilter filter;
          if (p2p_os_array.get(i) != null)
          {
            filter = new SQLTargetFilter("select target_guid from mgmt$os_summary where name=?");
            List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
            bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                p2p_os_array.get(i).toString()));
            filter.setBindVariables(bvn);
            filter.setDisplayName(p2p_os_array.get(i).toString());
          }
          else
          {
            // Create a filter for None/Null case
            filter = new SQLTargetFilter("select target_guid from mgmt$os_summary where name is null");
            filter.setDisplayName(getFormattedMsg("NONE_OPTION_OS_NAME", null));
          }
          p2pOSFilterGroup.addFilter(filter);
          selectedP2POSFilters.add(filter);
        }
      p2pOSFilterGroup.setSelectedFilters(selectedP2POSFilters);
      p2pOSFilterGroup.setDisplayName(getFormattedMsg("OS_NAME", null));
      // Turn off filter group when all values are selected.
        // This results filter group behave as not selected on UI
      p2pOSFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(p2pOSFilterGroup);
        if (m_log.isFineEnabled()) {
          m_log.fine("Add Base Version filter");
        }
      }

      if (m_log.isFineEnabled()) {
        m_log.fine("Add system config filter");
      }
      // Add system configuration filter
      SelectManySQLTargetFilterGroup systemConfigFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedSystemConfigFilters = new ArrayList<>();
      for (int i = 0; i < system_config_array.size(); i++){
        SQLTargetFilter filter;
        if (system_config_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE  upper(system_config) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              system_config_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(system_config_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE system_config is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_OS_NAME", null));
        }
        systemConfigFilterGroup.addFilter(filter);
        selectedSystemConfigFilters.add(filter);
      }
      systemConfigFilterGroup.setSelectedFilters(selectedSystemConfigFilters);
      systemConfigFilterGroup.setDisplayName(getFormattedMsg("SYSTEM_CONFIGURATION", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      systemConfigFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(systemConfigFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add CPU vendor filter");
      }
      // Add CPU vendor filter
      SelectManySQLTargetFilterGroup cpuVendorFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedcpuVendorFilters = new ArrayList<>();
      for (int i = 0; i < cpu_vendor_array.size(); i++){
        SQLTargetFilter filter;
        if (cpu_vendor_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$hw_cpu_details  WHERE  upper(vendor_name) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              cpu_vendor_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(cpu_vendor_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$hw_cpu_details  WHERE vendor_name is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_CPU_VENDOR", null));
        }
        cpuVendorFilterGroup.addFilter(filter);
        selectedcpuVendorFilters.add(filter);
      }
      cpuVendorFilterGroup.setSelectedFilters(selectedcpuVendorFilters);
      cpuVendorFilterGroup.setDisplayName(getFormattedMsg("CPU_VENDOR", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      cpuVendorFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(cpuVendorFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add CPU name filter");
      }
      // Add CPU name filter
      SelectManySQLTargetFilterGroup cpuNameFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedCpuNameFilters = new ArrayList<>();
      for (int i = 0; i < cpu_name_array.size(); i++){
        SQLTargetFilter filter;
        if (cpu_name_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$hw_cpu_details  WHERE  upper(impl) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              cpu_name_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(cpu_name_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$hw_cpu_details  WHERE impl is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_CPU_NAME", null));
        }
        cpuNameFilterGroup.addFilter(filter);
        selectedCpuNameFilters.add(filter);
      }
      cpuNameFilterGroup.setSelectedFilters(selectedCpuNameFilters);
      cpuNameFilterGroup.setDisplayName(getFormattedMsg("CPU_NAME", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      cpuNameFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(cpuNameFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add domain filter");
      }
      // Add Domain Filter
      SelectManySQLTargetFilterGroup domainFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDomainFilters = new ArrayList<>();
      for (int i = 0; i < domain_array.size(); i++){
        SQLTargetFilter filter;
        if (domain_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE  upper(domain) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              domain_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(domain_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE domain is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DOMAIN", null));
        }
        domainFilterGroup.addFilter(filter);
        selectedDomainFilters.add(filter);
      }
      domainFilterGroup.setSelectedFilters(selectedDomainFilters);
      domainFilterGroup.setDisplayName(getFormattedMsg("DOMAIN", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      domainFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(domainFilterGroup);
      FilterGroupCategory fc2 = new FilterGroupCategory();
      fc2.setFilterGroups(filterGroups);
      // The two categories are shown in this order: properties first, then hardware/OS.
      m_targetSelectorUIBean.getSearchBean().setFilterGroupCategories(Arrays.asList(fc1,fc2));
      // Number of filter group rows shown for the physical source step.
      m_targetSelectorUIBean.setNumFilterGroupRows(4);
    }

    // Destination step for physical consolidation. It offers only an OS name group, set as plain
    // filter groups rather than categories.
    if((consolidation_type.equals("P2V") || consolidation_type.equals("P2P"))
        && isDestinationCandidatesStep)
    {
      ArrayList p2v_os_array =new ArrayList();
      ArrayList p2p_os_array =new ArrayList();

      if (m_log.isFineEnabled()) {
        m_log.fine("Prepare dropdown choices for target properties and configurations");
      }
      DCBindingContainer bindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      // Gather P2V OS name choices
      DCIteratorBinding dcilov = (DCIteratorBinding)bindings.findIteratorBinding("MyParamLov1Iterator");
      EMViewObjectImpl volov=(EMViewObjectImpl)dcilov.getViewObject();
      volov.executeQuery();
      while(volov.hasNext()){
        Row row=volov.next();
        if (row!=null){
          Object p2vosselName =  row.getAttribute("Name");
          if (p2vosselName != null){
            p2v_os_array.add(p2vosselName.toString());
          }
        }

      }
     // Gather P2P OS name choices
      bindings.findIteratorBinding("MGMTdollarOS_SUMMARYNAME2Iterator");
      EMViewObjectImpl volov1=(EMViewObjectImpl)dcilov.getViewObject();
      volov.executeQuery();
      while(volov1.hasNext()){
        Row row1=volov1.next();
        if (row1!=null){
          Object p2posselName =  row1.getAttribute("Name");
          if (p2posselName != null){
            p2p_os_array.add(p2posselName.toString());
          }
        }
      }

      List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();

      if(consolidation_type.equals("P2V")){     
        if (m_log.isFineEnabled()) {
          m_log.fine("Add P2V os filter");
        }
        // Add OS name filter
        SelectManySQLTargetFilterGroup p2vOSFilterGroup = new SelectManySQLTargetFilterGroup();
        List<AbstractTargetFilter> selectedP2VOSFilters = new ArrayList<>();
        
        for (int i = 0; i < p2v_os_array.size(); i++){
          SQLTargetFilter filter;
          if (p2v_os_array.get(i) != null)
          {
            filter = new SQLTargetFilter("select target_guid from mgmt$os_summary where name= ?");
            List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
            bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                p2v_os_array.get(i).toString()));
            filter.setBindVariables(bvn);
            filter.setDisplayName(p2v_os_array.get(i).toString());
          }
          else
          {
            // Create a filter for None/Null case
            filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE name is null");
            filter.setDisplayName(getFormattedMsg("NONE_OPTION_SYSTEM_CONFIGURATION", null));
          }
          p2vOSFilterGroup.addFilter(filter);
          selectedP2VOSFilters.add(filter);
        }
      p2vOSFilterGroup.setSelectedFilters(selectedP2VOSFilters);
      p2vOSFilterGroup.setDisplayName(getFormattedMsg("OS_NAME", null));
      // Turn off filter group when all values are selected.
        // This results filter group behave as not selected on UI
      p2vOSFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(p2vOSFilterGroup);
      }
      if(consolidation_type.equals("P2P")){     
        if (m_log.isFineEnabled()) {
          m_log.fine("Add P2P os filter");
        }
        // Add OS name filter
        SelectManySQLTargetFilterGroup p2pOSFilterGroup = new SelectManySQLTargetFilterGroup();
        List<AbstractTargetFilter> selectedP2POSFilters = new ArrayList<>();
        
        for (int i = 0; i < p2p_os_array.size(); i++){
          SQLTargetFilter filter;
          if (p2p_os_array.get(i) != null)
          {
            filter = new SQLTargetFilter("select target_guid from mgmt$os_summary where name=?");
            List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
            bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                p2p_os_array.get(i).toString()));
            filter.setBindVariables(bvn);
            filter.setDisplayName(p2p_os_array.get(i).toString());
          }
          else
          {
            // Create a filter for None/Null case
            filter = new SQLTargetFilter("select target_guid from mgmt$os_summary where name is null");
            filter.setDisplayName(getFormattedMsg("NONE_OPTION_OS_NAME", null));
          }
          p2pOSFilterGroup.addFilter(filter);
          selectedP2POSFilters.add(filter);
        }
      p2pOSFilterGroup.setSelectedFilters(selectedP2POSFilters);
      p2pOSFilterGroup.setDisplayName(getFormattedMsg("OS_NAME", null));
      // Turn off filter group when all values are selected.
        // This results filter group behave as not selected on UI
      p2pOSFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(p2pOSFilterGroup);
      }
      // The target type filter for this step is added further below, in the common destination
      // block.
      m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
    }

      // Source step for database consolidation. It builds property, OS, clustering, CDB, release,
      // version, edition and domain filters over database targets.
      if((consolidation_type.equals("D2S")|| consolidation_type.equals("D2D"))
         && isSourceCandidatesStep)
    {

      ArrayList lifecycle_status_array;
      ArrayList department_array;
      ArrayList location_array;
      ArrayList domain_array;
      ArrayList d2c_os_name_array;
      ArrayList cluster_name_array;
      ArrayList cdb_values_array;
      ArrayList target_groups_array;
      ArrayList database_version_array;
      ArrayList database_edition_array;
      ArrayList database_release_array;
      lifecycle_status_array = new ArrayList();
      department_array = new ArrayList();
      location_array = new ArrayList();
      domain_array = new ArrayList();
      d2c_os_name_array = new ArrayList();
      cluster_name_array = new ArrayList();
      cdb_values_array = new ArrayList();
      target_groups_array = new ArrayList();
      database_version_array = new ArrayList();
      database_edition_array = new ArrayList();
      database_release_array = new ArrayList();
      DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding userattriterBind = (DCIteratorBinding)bindings.get("EmctUserAttribute1Iterator");
      EMViewObjectImpl vo_ua = (EMViewObjectImpl)userattriterBind.getViewObject();
      ProjectCreationAMImpl am = (ProjectCreationAMImpl)vo_ua.getApplicationModule();
      PreparedStatement stmt = null;

      if (m_log.isFineEnabled()) {
        m_log.fine("Prepare dropdown choices for database target properties and configurations");
      }
      // Gather OS name choices
      DCIteratorBinding dcilov2 =
        (DCIteratorBinding)bindings.findIteratorBinding("OSSummaryNameDb1Iterator");
      EMViewObjectImpl volov2 = (EMViewObjectImpl)dcilov2.getViewObject();
      volov2.executeQuery();
      while (volov2.hasNext()) {
        Row row2 = volov2.next();
        if (row2 != null) {
          Object d2cosselName = row2.getAttribute("Name");
          if (d2cosselName != null) {
            d2c_os_name_array.add(d2cosselName.toString());
          }
        }
      }
      // Gather database clustering type choices
      DCIteratorBinding dcilov3 =
        (DCIteratorBinding)bindings.findIteratorBinding("OSSummaryClusteringType1Iterator");
      EMViewObjectImpl volov3 = (EMViewObjectImpl)dcilov3.getViewObject();
      volov3.executeQuery();
      while (volov3.hasNext()) {
        Row row3 = volov3.next();
        if (row3 != null) {
          Object dbclusterselType = row3.getAttribute("Type");
          if (dbclusterselType != null) {
            cluster_name_array.add(dbclusterselType.toString());
          }
        }
      }
     
      // One query fetches location, lifecycle status and department together, so the results are
      // split into three sets below.
      ResultSet rs = null;
      try
      {
        // Gather list of location, lifecycle_status and department values
        String SQL = "SELECT DISTINCT NVL(location,'locNull') as location, NVL(lifecycle_status,'lcNull') as lifecycle_status, NVL(department,'dpNull') as department FROM (SELECT location, lifecycle_status, department from gc$global_target_properties where target_type in ('oracle_database','rac_database')) WHERE (department IS NOT NULL OR lifecycle_status IS NOT NULL OR location IS NOT NULL)";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        // TreeSets remove duplicates and sort. DISTINCT applies to the whole tuple, so one value
        // can appear in many rows. For example, rows (A, Prod, locNull... ) and (A, Test, ...)
        // give the location set {A} and the lifecycle set {Prod, Test}.
        SortedSet<String> locSet = new TreeSet<String>();
        SortedSet<String> lcSet = new TreeSet<String>();
        SortedSet<String> dpSet = new TreeSet<String>();

        while ( rs.next() ) {
            String locValue = rs.getString(1);
            // Sentinel values are skipped, so the sets hold only real values.
            if(!"locNull".equals(locValue)){
                locSet.add(locValue);
            }
            String lcValue = rs.getString(2);
            if(!"lcNull".equals(lcValue)){
                lcSet.add(lcValue);
            }
            String dpValue = rs.getString(3);
            if(!"dpNull".equals(dpValue)){
                dpSet.add(dpValue);
            }
        }

        // add null value
        if(!locSet.isEmpty()){
            location_array = new ArrayList(locSet);
        }
        // A null entry is always appended, so location, lifecycle and department always offer a
        // "None" option, even when no database lacks the value.
        location_array.add(null);
        if(!lcSet.isEmpty()){
            lifecycle_status_array = new ArrayList(lcSet);
        }
        lifecycle_status_array.add(null);
        if(!dpSet.isEmpty()){
            department_array = new ArrayList(dpSet);
        }
        department_array.add(null);        

        stmt.close();
        rs.close();

        // Gather list of Domain values
        SQL = "SELECT DISTINCT domain FROM mgmt$os_hw_summary order by domain";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            domain_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();        
        // Gather list of Version, Edition, Release values
        SQL = "select DISTINCT NVL(dbversion,'veNull') as dbversion, NVL(edition,'edNull') as edition, NVL(release,'reNull') as release from mgmt$db_dbninstanceinfo where target_type in ('oracle_database','rac_database')";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();
        
        SortedSet<String> veSet = new TreeSet<String>();
        SortedSet<String> edSet = new TreeSet<String>();
        SortedSet<String> reSet = new TreeSet<String>();

        // Unlike the three lists above, version, edition and release get a null ("None") entry
        // only when at least one row actually had a null.
        boolean isVeNull = false;
        boolean isEdNull = false;
        boolean isReNull = false;

        while ( rs.next() ) {
            String veValue = rs.getString(1);
            if(!"veNull".equals(veValue)){
                veSet.add(veValue);
            }
            else if (!isVeNull){
                isVeNull = true;
            }
            String edValue = rs.getString(2);
            if(!"edNull".equals(edValue)){
                edSet.add(edValue);
            }
            else if (!isEdNull){
                isEdNull = true;
            }
                        String reValue = rs.getString(3);
            if(!"reNull".equals(reValue)){
                reSet.add(reValue);
            }
            else if (!isReNull){
                isReNull = true;
            }
        }

        // add null value
        if(!veSet.isEmpty()){
            database_version_array = new ArrayList(veSet);
        }
        if (isVeNull){
            database_version_array.add(null);
        }

        if(!edSet.isEmpty()){
            database_edition_array = new ArrayList(edSet);
        }
        if (isEdNull){
            database_edition_array.add(null);
        }
                
        if(!reSet.isEmpty()){
            database_release_array = new ArrayList(reSet);
        }
        if (isReNull){
           database_release_array.add(null);
        }

        stmt.close();
        rs.close();        
        // Gather list of Target groups
        SQL = "select distinct target_name from mgmt_targets where target_type='composite'";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            target_groups_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of CDB values
        SQL = "SELECT DISTINCT property_value FROM MGMT$TARGET_PROPERTIES WHERE target_type IN ('oracle_database','rac_database') AND property_name = 'CDB'";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            cdb_values_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();

        // add "NO" to the CDB filter choice if there are any non-container dbs
        if(!cdb_values_array.contains("NO")){
          // check if any non-CDB in repo
          SQL = "SELECT COUNT(target_guid) FROM GC$TARGET WHERE target_type IN ('oracle_database','rac_database') AND target_guid NOT IN (SELECT target_guid FROM MGMT$TARGET_PROPERTIES WHERE target_type IN ('oracle_database','rac_database') AND property_name = 'CDB' AND property_value ='YES')";
          stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
          rs = stmt.executeQuery();
              
          // The COUNT query returns one row. A count of 0 leaves the CDB choices unchanged.
          if(rs.next()){
            int non_cdb_target_count = rs.getInt(1);
              if(non_cdb_target_count>0){
                cdb_values_array.add("NO");
              }
          }
          stmt.close();
          rs.close();        
        }
      } catch (Exception ex) {
        LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, null);
      } finally {

          if (stmt != null) {
              try {
                  stmt.close();
              } catch (Exception ex) {
                  LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
                  throw new EMSystemException(MessageType.ERROR, lm, null);
              }
          }
        }

      // Property groups here form the first category.
      List<AbstractTargetFilterGroup> filterGroups =new ArrayList<AbstractTargetFilterGroup>();
      if (m_log.isFineEnabled()) {
        m_log.fine("Add Target Group filter");
      }
      // Add Target Group name filter
      SelectManySQLTargetFilterGroup groupFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedGroupFilters = new ArrayList<>();
      
      for (int i = 0; i < target_groups_array.size(); i++){
        SQLTargetFilter filter;
        if (target_groups_array.get(i) != null)
        {
          // Selects the members (dest side of an association) of groups whose name matches
          // case-insensitively.
          filter = new SQLTargetFilter("select b.dest_me_guid from mgmt$target a,gc_assoc_instances b where b.source_me_guid =a.target_guid and upper(a.target_name) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              target_groups_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(target_groups_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("select b.dest_me_guid from mgmt$target a,gc_assoc_instances b where b.source_me_guid =a.target_guid and a.target_name is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_TARGET_GROUP", null));
        }
        groupFilterGroup.addFilter(filter);
        selectedGroupFilters.add(filter);
      }
      groupFilterGroup.setSelectedFilters(selectedGroupFilters);
      groupFilterGroup.setDisplayName(getFormattedMsg("TARGETS_GROUP", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      groupFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(groupFilterGroup);
      if (m_log.isFineEnabled()) {
        m_log.fine("Add lifecycle filter");
      }
      // Add Lifecycle filter
      SelectManySQLTargetFilterGroup lifecycleFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedLifecycleFilters = new ArrayList<>();
      for (int i = 0; i < lifecycle_status_array.size(); i++){
        SQLTargetFilter filter;
        if (lifecycle_status_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  upper(lifecycle_status) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              lifecycle_status_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(lifecycle_status_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE target_type in ('oracle_database','rac_database') and lifecycle_status is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_LIFECYCLE_STATUS", null));
        }
        lifecycleFilterGroup.addFilter(filter);
        selectedLifecycleFilters.add(filter);
      }
      lifecycleFilterGroup.setSelectedFilters(selectedLifecycleFilters);
      lifecycleFilterGroup.setDisplayName(getFormattedMsg("LIFECYCLE_STATUS", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      lifecycleFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(lifecycleFilterGroup);
      // Add department filter
      if (m_log.isFineEnabled()) {
        m_log.fine("Add department filter");
      }
      SelectManySQLTargetFilterGroup departmentFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDepartmentFilters = new ArrayList<>();
      for (int i = 0; i < department_array.size(); i++)
      {
        SQLTargetFilter filter;
        if (department_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  upper(department) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
            department_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(department_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE target_type in ('oracle_database','rac_database') and department is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DEPARTMENT", null));
        }
        departmentFilterGroup.addFilter(filter);
        selectedDepartmentFilters.add(filter);
      }
      departmentFilterGroup.setSelectedFilters(selectedDepartmentFilters);
      departmentFilterGroup.setDisplayName(getFormattedMsg("DEPARTMENT", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      departmentFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(departmentFilterGroup);
      // Add location filter
      if (m_log.isFineEnabled()) {
        m_log.fine("Add location filter");
      }
      SelectManySQLTargetFilterGroup locationFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedLocationFilters = new ArrayList<>();
      for (int i = 0; i < location_array.size(); i++)
      {
        SQLTargetFilter filter;
        if (location_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  upper(location) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
            location_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(location_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE target_type in ('oracle_database','rac_database') and location is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_LOCATION", null));
        }
        locationFilterGroup.addFilter(filter);
        selectedLocationFilters.add(filter);
      }
      locationFilterGroup.setSelectedFilters(selectedLocationFilters);
      locationFilterGroup.setDisplayName(getFormattedMsg("LOCATION", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      locationFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(locationFilterGroup);

      final FilterGroupCategory fc1 = new FilterGroupCategory();
      fc1.setFilterGroups(filterGroups);

      // The second category collects the OS, clustering, CDB, release, version, edition and domain
      // groups.
      List<AbstractTargetFilterGroup> filterGroups2 = new ArrayList<AbstractTargetFilterGroup>();
      if (m_log.isFineEnabled()) {
        m_log.fine("Add OS name filter");
      }
      // Add OS name filter
      SelectManySQLTargetFilterGroup d2cOSFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedD2COSFilters = new ArrayList<>();

      for (int i = 0; i < d2c_os_name_array.size(); i++){
        SQLTargetFilter filter;
        if (d2c_os_name_array.get(i) != null)
        {
          // Selects single-instance databases whose host's OS name matches the bound value
          // case-insensitively.
          filter = new SQLTargetFilter("select t.target_guid\n" + 
                        "from mgmt$os_summary os, GC_ASSOC_INSTANCES ai, mgmt$target t\n" + 
                        "where os.target_guid = ai.dest_ME_GUID\n" + 
                        "and t.target_type = 'oracle_database'\n" + 
                        "and t.target_guid = ai.source_me_guid\n" + 
                        "and assoc_type = 'hosted_by'\n" + 
                        "and upper(os.name) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              d2c_os_name_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(d2c_os_name_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("select t.target_guid\n" + 
            "from mgmt$os_summary os, GC_ASSOC_INSTANCES ai, mgmt$target t\n" + 
            "where os.target_guid = ai.dest_ME_GUID\n" + 
            "and t.target_type = 'oracle_database'\n" + 
            "and t.target_guid = ai.source_me_guid\n" + 
            "and assoc_type = 'hosted_by'\n" + 
            "and os.name is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_OS_NAME", null));
        }
        d2cOSFilterGroup.addFilter(filter);
        selectedD2COSFilters.add(filter);
      }

      d2cOSFilterGroup.setSelectedFilters(selectedD2COSFilters);
      d2cOSFilterGroup.setDisplayName(getFormattedMsg("OS_NAME", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      d2cOSFilterGroup.setInactiveIfAllSelected(true);
      filterGroups2.add(d2cOSFilterGroup);
      if (m_log.isFineEnabled()) {
        m_log.fine("Add Database cluster filter");
      }
      // Add Database clustering
      SelectManySQLTargetFilterGroup DbclusterFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDbClusterFilters = new ArrayList<>();
      for (int i = 0; i < cluster_name_array.size(); i++){
        SQLTargetFilter filter;
        if (cluster_name_array.get(i) != null)
        {
          // The clustering choice is a target type. It is matched exactly and displayed with its
          // localized label.
          filter = new SQLTargetFilter("select target_guid from mgmt$target where target_type = ?");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              cluster_name_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(cluster_name_array.get(i).toString()));
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("select target_guid from mgmt$target where target_type is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DB_CLUSTER", null));
        }
        DbclusterFilterGroup.addFilter(filter);
        selectedDbClusterFilters.add(filter);
      }
      DbclusterFilterGroup.setSelectedFilters(selectedDbClusterFilters);
      DbclusterFilterGroup.setDisplayName(getFormattedMsg("DATABASE_CLUSTERING", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      DbclusterFilterGroup.setInactiveIfAllSelected(true);
      filterGroups2.add(DbclusterFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add Container Database (CDB) filter");
      }
      // D2S offers a multi-select CDB filter, D2D a single-select one
      if (consolidation_type.equals("D2S")) {
        // Add CDB filter
        SelectManySQLTargetFilterGroup d2sCDBFilterGroup = new SelectManySQLTargetFilterGroup();
        List<AbstractTargetFilter> d2sSelectedCDBFilters = new ArrayList<>();
        for (int i = 0; i < cdb_values_array.size(); i++){
          SQLTargetFilter filter = null;
          // "NO" means any database that does not have CDB=YES, the same complement that is used
          // for the count above.
          if ("NO".equals(cdb_values_array.get(i).toString())) {
              filter = new SQLTargetFilter("SELECT TARGET_GUID FROM GC$TARGET WHERE TARGET_TYPE IN ('oracle_database','rac_database') AND TARGET_GUID NOT IN (SELECT TARGET_GUID FROM MGMT$TARGET_PROPERTIES WHERE TARGET_TYPE IN ('oracle_database','rac_database') AND PROPERTY_NAME = 'CDB' AND PROPERTY_VALUE = ? )");
              List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
              bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                  "YES"));
              filter.setBindVariables(bvn);
              filter.setDisplayName(getMsg("CONTAINER_DATABASE_TS_FILTER_VALUE_NO"));
            } else if ("YES".equals(cdb_values_array.get(i).toString())) {
              filter = new SQLTargetFilter("SELECT TARGET_GUID FROM MGMT$TARGET_PROPERTIES WHERE TARGET_TYPE IN ('oracle_database','rac_database') AND PROPERTY_NAME = 'CDB' AND PROPERTY_VALUE = ?");
              List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
              bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                  "YES"));
              filter.setBindVariables(bvn);
              filter.setDisplayName(getMsg("CONTAINER_DATABASE_TS_FILTER_VALUE_YES"));
            }
          d2sCDBFilterGroup.addFilter(filter);
          d2sSelectedCDBFilters.add(filter);
        }
        d2sCDBFilterGroup.setSelectedFilters(d2sSelectedCDBFilters);
        d2sCDBFilterGroup.setDisplayName(getMsg("CONTAINER_DATABASE_TS_FILTER"));
        // Turn off filter group when all values are selected.
        // This results filter group behave as not selected on UI
        d2sCDBFilterGroup.setInactiveIfAllSelected(true);
        filterGroups2.add(d2sCDBFilterGroup);
      }
      else if (consolidation_type.equals("D2D")) {
        // For D2D only the non-CDB filter is offered, and it is preselected. The "YES" value gets
        // no filter.
        SelectOneTargetFilterGroup d2dCDBFilterGroup = new SelectOneTargetFilterGroup();
        List<AbstractTargetFilter> d2dCDBFilters = new ArrayList<>();
        for (int i = 0; i < cdb_values_array.size(); i++){
          SQLTargetFilter filter = null;
          if ("NO".equals(cdb_values_array.get(i).toString())) {
              filter = new SQLTargetFilter("SELECT TARGET_GUID FROM GC$TARGET WHERE TARGET_TYPE IN ('oracle_database','rac_database') AND TARGET_GUID NOT IN (SELECT TARGET_GUID FROM MGMT$TARGET_PROPERTIES WHERE TARGET_TYPE IN ('oracle_database','rac_database') AND PROPERTY_NAME = 'CDB' AND PROPERTY_VALUE = ? )");
              List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
              bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                  "YES"));
              filter.setBindVariables(bvn);
              filter.setDisplayName(getMsg("CONTAINER_DATABASE_TS_FILTER_VALUE_NO"));
              d2dCDBFilterGroup.setSelectedTargetFilter(filter);
              d2dCDBFilters.add(filter);
            }

        }

        d2dCDBFilterGroup.setTargetFilters(d2dCDBFilters);
        d2dCDBFilterGroup.setDisplayName(getMsg("CONTAINER_DATABASE_TS_FILTER"));
        filterGroups2.add(d2dCDBFilterGroup);
      }

      if (m_log.isFineEnabled()) {
        m_log.fine("Add Release filter");
      }
      
      
      // Add Release filter
      SelectManySQLTargetFilterGroup releaseFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedReleaseFilters = new ArrayList<>();
      for (int i = 0; i < database_release_array.size(); i++){
        SQLTargetFilter filter;
        if (database_release_array.get(i) != null)
        {
          // Release is compared for equality ignoring case. Version and edition use LIKE instead.
          filter = new SQLTargetFilter("select DISTINCT target_guid from mgmt$db_dbninstanceinfo where upper(release) = upper(?)");            
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              database_release_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(database_release_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("select DISTINCT target_guid from mgmt$db_dbninstanceinfo where release is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DB_RELEASE", null));
        }
        releaseFilterGroup.addFilter(filter);
        selectedReleaseFilters.add(filter);
      }
      releaseFilterGroup.setSelectedFilters(selectedReleaseFilters);
      releaseFilterGroup.setDisplayName(getFormattedMsg("DB_RELEASE", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      releaseFilterGroup.setInactiveIfAllSelected(true);
      filterGroups2.add(releaseFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add version filter");
      }
      // Add Version Filter
      SelectManySQLTargetFilterGroup databaseVersionFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDatabaseVersionFilters = new ArrayList<>();
      for (int i = 0; i < database_version_array.size(); i++){
        SQLTargetFilter filter;
        if (database_version_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$db_dbninstanceinfo  WHERE  upper(dbversion) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              database_version_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(database_version_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$db_dbninstanceinfo WHERE dbversion is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DB_VERSION", null));
        }
        databaseVersionFilterGroup.addFilter(filter);
        selectedDatabaseVersionFilters.add(filter);
      }
      databaseVersionFilterGroup.setSelectedFilters(selectedDatabaseVersionFilters);
      databaseVersionFilterGroup.setDisplayName(getFormattedMsg("DB_VERSION", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      databaseVersionFilterGroup.setInactiveIfAllSelected(true);
      filterGroups2.add(databaseVersionFilterGroup);


      if (m_log.isFineEnabled()) {
        m_log.fine("Add edition filter");
      }
      // Add Edition Filter
      SelectManySQLTargetFilterGroup databaseEditionFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDatabaseEditionFilters = new ArrayList<>();
      for (int i = 0; i < database_edition_array.size(); i++){
        SQLTargetFilter filter;
        if (database_edition_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$db_dbninstanceinfo  WHERE  upper(edition) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              database_edition_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(database_edition_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$db_dbninstanceinfo  WHERE edition is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DB_EDITION", null));
        }
        databaseEditionFilterGroup.addFilter(filter);
        selectedDatabaseEditionFilters.add(filter);
      }
      databaseEditionFilterGroup.setSelectedFilters(selectedDatabaseEditionFilters);
      databaseEditionFilterGroup.setDisplayName(getFormattedMsg("DB_EDITION", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      databaseEditionFilterGroup.setInactiveIfAllSelected(true);
      filterGroups2.add(databaseEditionFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add domain filter");
      }
      // Add Domain Filter
      SelectManySQLTargetFilterGroup domainFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDomainFilters = new ArrayList<>();
      for (int i = 0; i < domain_array.size(); i++){
        SQLTargetFilter filter;
        if (domain_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE  upper(domain) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              domain_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(domain_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE domain is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DOMAIN", null));
        }
        domainFilterGroup.addFilter(filter);
        selectedDomainFilters.add(filter);
      }
      domainFilterGroup.setSelectedFilters(selectedDomainFilters);
      domainFilterGroup.setDisplayName(getFormattedMsg("DB_DOMAIN", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      domainFilterGroup.setInactiveIfAllSelected(true);
      filterGroups2.add(domainFilterGroup);
      FilterGroupCategory fc2 = new FilterGroupCategory();
      fc2.setFilterGroups(filterGroups2);
       // Properties first, then database details.
       m_targetSelectorUIBean.getSearchBean().setFilterGroupCategories(Arrays.asList(fc1,fc2));
      // Number of filter group rows shown for the database source step.
      m_targetSelectorUIBean.setNumFilterGroupRows(5);
    }

    // Destination step for database consolidation. It builds OS, clustering (D2D only) and
    // destination type filters.
    if((consolidation_type.equals("D2S")|| consolidation_type.equals("D2D"))
        && isDestinationCandidatesStep)
    {
      ArrayList destnation_target_type_array;
      ArrayList d2c_os_name_array;
      ArrayList dbTargetTypes;
      destnation_target_type_array = new ArrayList();
      d2c_os_name_array = new ArrayList();
      dbTargetTypes = new ArrayList();

      DCBindingContainer bindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

      // Gather OS name choices
      DCIteratorBinding dcilov2 =
        (DCIteratorBinding)bindings.findIteratorBinding("OSSummaryNameDb1Iterator");
      EMViewObjectImpl volov2 = (EMViewObjectImpl)dcilov2.getViewObject();
      volov2.executeQuery();
      while (volov2.hasNext()) {
        Row row2 = volov2.next();
        if (row2 != null) {
          Object d2cosselName = row2.getAttribute("Name");
          if (d2cosselName != null) {
            d2c_os_name_array.add(d2cosselName.toString());
          }
        }
      }
      // Gather database clustering type choices
      DCIteratorBinding dcilov3 =
        (DCIteratorBinding)bindings.findIteratorBinding("OSSummaryClusteringType1Iterator");
      EMViewObjectImpl volov3 = (EMViewObjectImpl)dcilov3.getViewObject();
      volov3.executeQuery();
      while (volov3.hasNext()) {
        Row row3 = volov3.next();
        if (row3 != null) {
          Object dbTargetType = row3.getAttribute("Type");
          if (dbTargetType != null) {
            dbTargetTypes.add(dbTargetType.toString());
          }
        }
      }


      DCIteratorBinding userattriterBind = (DCIteratorBinding)bindings.get("EmctUserAttribute1Iterator");
      EMViewObjectImpl vo_ua = (EMViewObjectImpl)userattriterBind.getViewObject();
      ProjectCreationAMImpl am = (ProjectCreationAMImpl)vo_ua.getApplicationModule();
      PreparedStatement stmt = null;
      // The queries below return fixed values. Each value is a message key that is resolved with
      // getFormattedMsg when the filter is built.
      String SQL = null;
      // The selected values are message keys of the destination target types
      if (consolidation_type.equals("D2S")) {
        // UNION also sorts and removes duplicates, so the keys come back in sorted order.
        SQL = 
          "select 'EXADATA_DATABASE_MACHINE' FROM dual union select 'HOST' FROM dual union select 'CLUSTER' FROM dual union select 'EXADATA_CLOUD' from dual union select 'EXADATA_CLOUD_OCI' from dual" ;
      }
      else if (consolidation_type.equals("D2D")) {
      SQL = "SELECT 'SINGLE_DB' FROM dual union select 'RAC_DATABASE' FROM dual union select 'SINGLE_INSTANCE_CONTAINER_DATABASE' FROM dual union select 'RAC_CONTAINER_DATABASE' FROM dual";
      }
      ResultSet rs = null;

      try {
          stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
          rs = stmt.executeQuery();
          while (rs.next()) {
             destnation_target_type_array.add(rs.getString(1));
          }
          stmt.close();
          rs.close();
        } catch (Exception ex) {
          LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
          if (stmt != null) {
            try {
              stmt.close();
            } catch (Exception ex) {
              LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
              throw new EMSystemException(MessageType.ERROR, lm, null);
            }
          }
        }


      if (m_log.isFineEnabled()) {
        m_log.fine("Add OS Name filter");
      }
      List<AbstractTargetFilterGroup> filterGroups =new ArrayList<AbstractTargetFilterGroup>();
      // Add OS name filter
      SelectManySQLTargetFilterGroup d2cOSFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedD2COSFilters = new ArrayList<>();

      for (int i = 0; i < d2c_os_name_array.size(); i++)
      {
        SQLTargetFilter filter;
        if (d2c_os_name_array.get(i) != null)
        {
          filter = new SQLTargetFilter("select t.target_guid\n" + 
                          "from mgmt$os_summary os, GC_ASSOC_INSTANCES ai, mgmt$target t\n" + 
                          "where os.target_guid = ai.dest_ME_GUID\n" + 
                          "and t.target_type = 'oracle_database'\n" + 
                          "and t.target_guid = ai.source_me_guid\n" + 
                          "and assoc_type = 'hosted_by'\n" + 
                          "and upper(os.name) LIKE upper(?)\n" + 
                          "and os.name is not null");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              d2c_os_name_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(d2c_os_name_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("select t.target_guid\n" + 
            "from mgmt$os_summary os, GC_ASSOC_INSTANCES ai, mgmt$target t\n" + 
            "where os.target_guid = ai.dest_ME_GUID\n" + 
            "and t.target_type = 'oracle_database'\n" + 
            "and t.target_guid = ai.source_me_guid\n" + 
            "and assoc_type = 'hosted_by'\n" + 
            "and upperos.name is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_OS_NAME", null));
        }
        d2cOSFilterGroup.addFilter(filter);
        selectedD2COSFilters.add(filter);
      }

      d2cOSFilterGroup.setSelectedFilters(selectedD2COSFilters);
      d2cOSFilterGroup.setDisplayName(getFormattedMsg("OS_NAME", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      d2cOSFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(d2cOSFilterGroup);

      // The clustering group is offered only for D2D destinations. D2S destinations are hosts,
      // clusters and machines, not databases.
      if ("D2D".equals(consolidation_type)) {
        if (m_log.isFineEnabled()) {
          m_log.fine("Add Database cluster filter");
        }
        // Add Database clustering
        SelectManySQLTargetFilterGroup DbclusterFilterGroup = new SelectManySQLTargetFilterGroup();
        List<AbstractTargetFilter> selectedDbClusterFilters = new ArrayList<>();
        for (int i = 0; i < dbTargetTypes.size(); i++) {
          SQLTargetFilter filter;
          // Null types are skipped, so this group has no "None" option.
          if (dbTargetTypes.get(i) != null) {
            filter = new SQLTargetFilter("select target_guid from mgmt$target where target_type = ?");
            List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
            bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                dbTargetTypes.get(i).toString()));
            filter.setBindVariables(bvn);
            filter.setDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(dbTargetTypes.get(i).toString()));
            DbclusterFilterGroup.addFilter(filter);
            selectedDbClusterFilters.add(filter);
          }
        }
        DbclusterFilterGroup.setSelectedFilters(selectedDbClusterFilters);
        DbclusterFilterGroup.setDisplayName(getFormattedMsg("DATABASE_CLUSTERING", null));
        // Turn off filter group when all values are selected.
        // This results filter group behave as not selected on UI
        DbclusterFilterGroup.setInactiveIfAllSelected(true);
        filterGroups.add(DbclusterFilterGroup);
      }

      if (m_log.isFineEnabled()) {
        m_log.fine("Add Destination Target Type filter");
      }
      SelectManySQLTargetFilterGroup DestinationTargetTypeGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDestinationTargetTypeFilters = new ArrayList<>();
      for (int i = 0; i < destnation_target_type_array.size(); i++) {
        SQLTargetFilter filter;
        if (destnation_target_type_array.get(i) != null) {
          // Map the localized label back to the target type
          filter =
              new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$target g where g.target_type = (DECODE (?, 'Exadata Database Machine','oracle_dbmachine',\n                                                                        'Oracle Exadata Cloud','oracle_exadata_cloud_service',\n                                                                        'Oracle Exadata Cloud - OCI','oracle_oci_exadata_cloud_service',\n                                                                        'Host','host',\n                                                                        'RAC Database','rac_database',\n                                                                        'Single Instance Database','oracle_database'))"); 
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              getFormattedMsg(destnation_target_type_array.get(i).toString(),null)));
          filter.setBindVariables(bvn);
          filter.setDisplayName(getFormattedMsg(destnation_target_type_array.get(i).toString(),null));
        } else {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid where ? is  null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DESTINATION_TARGET_TYPE", null));
        }

        DestinationTargetTypeGroup.addFilter(filter);
        selectedDestinationTargetTypeFilters.add(filter);
      }
      DestinationTargetTypeGroup.setSelectedFilters(selectedDestinationTargetTypeFilters);
      DestinationTargetTypeGroup.setDisplayName(getFormattedMsg("DESTINATION_TARGET_TYPE", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      DestinationTargetTypeGroup.setInactiveIfAllSelected(true);
      filterGroups.add(DestinationTargetTypeGroup);

      m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
      m_targetSelectorUIBean.setInstructionalText(getFormattedMsg("ONLY_DATABASE_WORKLOAD_ON_DEST", null));
    }
    // Applied to every step and type.
    m_targetSelectorUIBean.setSimpleSearchFilters(1);


    // The list of selectable types is rebuilt on every call, so types from a previous step do not
    // remain.
    m_targetTypesToChooseFrom.clear();

    if (isSourceCandidatesStep)
    {
      // When P2C is selected, source candidates are hosts. Otherwise they are databases,
      // restricted by the hidden filters below.
      if(isP2c_selected())
      {
        m_targetTypesToChooseFrom.add("host");
      }
      else
        {
        m_targetTypesToChooseFrom.add("oracle_database");
        m_targetTypesToChooseFrom.add("rac_database");
          // Rule # 10 (Exclude RAC db node when RAC present as parent)
          SQLTargetFilter hiddenFilter = null;
          // Keeps every target except single-instance databases that are cluster members of a RAC
          // database. This way a RAC database is chosen as a whole, not by its nodes.
          hiddenFilter = new SQLTargetFilter("select DISTINCT target_guid from gc$target where target_guid not in (select DISTINCT b.target_guid FROM gc$target a,gc$target b,gc_assoc_instances assoc \n" + 
            "where assoc.assoc_type = 'cluster_contains' \n" + 
            "and assoc.source_me_guid = a.target_guid \n" + 
            "and assoc.dest_me_guid = b.target_guid \n" + 
            "and a.target_type = 'rac_database'  \n" + 
            "and b.target_type = 'oracle_database')\n" + 
            "\n");
          hiddenFilters.add(hiddenFilter);
          // Rule # 20 (Exclude unlicensed targets)
          SQLTargetFilter licenseHiddenFilter = null;
          // Keeps only databases licensed for the db_diag pack. Every other target is hidden.
          licenseHiddenFilter = new SQLTargetFilter("select mtgt.target_guid from gc_licensed_targets ltgt , mgmt_targets mtgt where (mtgt.target_type in ('oracle_database' ,'rac_database' )) \n" + 
            "and (mtgt.target_guid = ltgt.target_guid)\n" + 
            "and ltgt.PACK_NAME = 'db_diag'");
          hiddenFilters.add(licenseHiddenFilter);
          m_targetSelectorUIBean.setInstructionalText(getMsg("LICENSED_TARGETS_ONLY_MESSAGE"));
          m_targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilters);
        }
    }
    else if (isDestinationCandidatesStep)
    {
      ArrayList target_type_array = new ArrayList();
      DCBindingContainer bindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding userattriterBind = (DCIteratorBinding)bindings.get("EmctUserAttribute1Iterator");
      EMViewObjectImpl vo_ua = (EMViewObjectImpl)userattriterBind.getViewObject();
      ProjectCreationAMImpl am = (ProjectCreationAMImpl)vo_ua.getApplicationModule();
      PreparedStatement stmt = null;

      // Gather list of target type
      String SQL = null;
      // The target types offered as filter values are only those that exist in the repository. The
      // list is empty when none of the listed types is present.
      if (consolidation_type.equals("P2P")) {
        SQL = "SELECT DISTINCT target_type FROM mgmt$target where target_type in ('oracle_dbmachine','exalogic_system') order by target_type";
      } else {
        SQL = "SELECT DISTINCT target_type FROM mgmt$target where target_type in ('oracle_vm_server_pool','exalogic_system') order by target_type";
      }
      ResultSet rs = null;

      try {

          stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
          rs = stmt.executeQuery();
          while ( rs.next() ) {
              target_type_array.add(rs.getString(1));
          }

          stmt.close();
          rs.close();

      } catch (Exception ex) {
          LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
      } finally {
          if (stmt != null) {
              try {
                  stmt.close();
              } catch (Exception ex) {
                  LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
                  throw new EMSystemException(MessageType.ERROR, lm, null);
              }
          }
        }


      // The target type filter group is built only for the physical types. D2S and D2D
      // destinations set their own groups above.
      if(("P2P".equals(consolidation_type)) || ("P2V".equals(consolidation_type))){

          if (m_log.isFineEnabled()) {
              m_log.fine("Add TargetType filter");
            }
          SelectManySQLTargetFilterGroup targetTypeFilterGroup = new SelectManySQLTargetFilterGroup();
          List<AbstractTargetFilter> selectedTargettypeFilters = new ArrayList<AbstractTargetFilter>();
          for (int i = 0; i < target_type_array.size(); i++){
              SQLTargetFilter filter;
              if (target_type_array.get(i) != null)
              {
                filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$target WHERE  upper(target_type) LIKE upper(?)");
                List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
                bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                    target_type_array.get(i).toString()));
                filter.setBindVariables(bvn);
                filter.setDisplayName(target_type_array.get(i).toString());
              }
              else
              {
                // Create a filter for None/Null case
                filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$target WHERE target_type is null");
                filter.setDisplayName(getFormattedMsg("NONE_OPTION_TARGET_TYPE", null));
              }
              targetTypeFilterGroup.addFilter(filter);
              selectedTargettypeFilters.add(filter);
            }
            targetTypeFilterGroup.setSelectedFilters(selectedTargettypeFilters);
            targetTypeFilterGroup.setDisplayName(getFormattedMsg("TARGET_TYPE", null));
            // Turn off filter group when all values are selected.
              // This results filter group behave as not selected on UI
            targetTypeFilterGroup.setInactiveIfAllSelected(true);
            List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();
            filterGroups.add(targetTypeFilterGroup);
            final FilterGroupCategory fc1 = new FilterGroupCategory();
            fc1.setFilterGroups(filterGroups);
            m_targetSelectorUIBean.getSearchBean().setFilterGroupCategories(Arrays.asList(fc1));


      }

      if(consolidation_type.equals("P2V"))
      {
        m_targetTypesToChooseFrom.add("oracle_vm_server_pool");
        m_targetTypesToChooseFrom.add("exalogic_system");

        // Only server pools and Exalogic systems that contain Oracle VM servers
        SQLTargetFilter hiddenFilter = null;
        // Only server pools that contain Oracle VM servers, and Exalogic systems whose rack
        // contains Oracle VM servers.
        hiddenFilter = new SQLTargetFilter("SELECT DISTINCT a.target_guid\n" + 
          "FROM gc$target a,gc$target b,gc_assoc_instances assoc\n" + 
          "where assoc.assoc_type = 'app_composite_contains' \n" + 
          "and assoc.source_me_guid = a.target_guid \n" + 
          "and assoc.dest_me_guid = b.target_guid \n" + 
          "and a.target_type = 'oracle_vm_server_pool' \n" + 
          "and b.target_type = 'oracle_vm_server'\n" + 
          "UNION\n" + 
          "SELECT DISTINCT a.target_guid\n" + 
          "FROM gc$target a,gc$target b, gc$target c, gc_assoc_instances assoc1, gc_assoc_instances assoc2\n" + 
          "WHERE assoc1.assoc_type = 'app_composite_contains' \n" + 
          "and assoc1.source_me_guid = a.target_guid \n" + 
          "and assoc1.dest_me_guid = b.target_guid \n" + 
          "and a.target_type = 'exalogic_system'\n" + 
          "and b.target_type = 'exa_rack'\n" + 
          "and assoc2.assoc_type = 'internal_contains'\n" + 
          "and assoc2.source_me_guid = b.target_guid\n" + 
          "and assoc2.dest_me_guid = c.target_guid\n" + 
          "and b.target_type = 'exa_rack'\n" + 
          "and c.target_type = 'oracle_vm_server'\n" + 
          "\n" + 
          "");
        hiddenFilters.add(hiddenFilter);

        m_targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilters);

      }

      else if(consolidation_type.equals("P2P"))
      {
        m_targetTypesToChooseFrom.add("oracle_dbmachine");
        m_targetTypesToChooseFrom.add("exalogic_system");

        // Only Exalogic systems without Oracle VM servers, and all database machines
        SQLTargetFilter hiddenFilter = null;
        // Exalogic systems whose rack has no Oracle VM server, plus all database machines.
        hiddenFilter = new SQLTargetFilter("select a.target_guid\n" + 
          "from mgmt$target a\n" + 
          "where a.target_type = 'exalogic_system'\n" + 
          "and a.target_guid not in (\n" + 
          "SELECT DISTINCT a.target_guid\n" + 
          "              FROM gc$target a,gc$target b, gc$target c, gc_assoc_instances assoc1, gc_assoc_instances assoc2\n" + 
          "              WHERE assoc1.assoc_type = 'app_composite_contains' \n" + 
          "              and assoc1.source_me_guid = a.target_guid \n" + 
          "              and assoc1.dest_me_guid = b.target_guid \n" + 
          "              and a.target_type = 'exalogic_system' \n" + 
          "              and b.target_type = 'exa_rack'\n" + 
          "              and assoc2.assoc_type = 'internal_contains' \n" + 
          "              and assoc2.source_me_guid = b.target_guid \n" + 
          "              and assoc2.dest_me_guid = c.target_guid \n" + 
          "              and b.target_type = 'exa_rack'\n" + 
          "              and c.target_type = 'oracle_vm_server')\n" + 
          "UNION\n" + 
          "select a.target_guid\n" + 
          "From mgmt$target a\n" + 
          "where a.target_type = 'oracle_dbmachine'");
        hiddenFilters.add(hiddenFilter);

        m_targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilters);

      }
      else if(consolidation_type.equals("D2S"))
      {
            // D2S destinations get no hidden filter. The candidates are limited by type only.
            m_targetTypesToChooseFrom.add("host");
            m_targetTypesToChooseFrom.add("oracle_dbmachine");
            m_targetTypesToChooseFrom.add("oracle_exadata_cloud_service");
            m_targetTypesToChooseFrom.add("oracle_oci_exadata_cloud_service");
            m_targetTypesToChooseFrom.add("cluster");
      }
      else if(consolidation_type.equals("D2D"))
        {
          m_targetTypesToChooseFrom.add("oracle_database");
          m_targetTypesToChooseFrom.add("rac_database");
                // Rule # 10 (Exclude RAC db node when RAC present as parent)
                SQLTargetFilter hiddenFilter = null;
                // The same two rules as on the database source step: RAC member nodes are excluded
                // and only db_diag-licensed databases are kept.
                hiddenFilter = new SQLTargetFilter("select DISTINCT target_guid from gc$target where target_guid not in (select DISTINCT b.target_guid FROM gc$target a,gc$target b,gc_assoc_instances assoc \n" + 
                  "where assoc.assoc_type = 'cluster_contains' \n" + 
                  "and assoc.source_me_guid = a.target_guid \n" + 
                  "and assoc.dest_me_guid = b.target_guid \n" + 
                  "and a.target_type = 'rac_database'  \n" + 
                  "and b.target_type = 'oracle_database')\n" + 
                  "\n");
                hiddenFilters.add(hiddenFilter);
                // Rule # 20 (Exclude unlicensed targets)
                SQLTargetFilter licenseHiddenFilter = null;
                licenseHiddenFilter = new SQLTargetFilter("select mtgt.target_guid from gc_licensed_targets ltgt , mgmt_targets mtgt where (mtgt.target_type in ('oracle_database' ,'rac_database' )) \n" + 
                  "and (mtgt.target_guid = ltgt.target_guid)\n" + 
                  "and ltgt.PACK_NAME = 'db_diag'");
                hiddenFilters.add(licenseHiddenFilter);
                m_targetSelectorUIBean.setInstructionalText(getMsg("LICENSED_TARGETS_ONLY_MESSAGE"));
                m_targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilters);
      }
    }

    // These are passed as they are at this point. m_targetTypes is not filled by this method.
    m_targetSelectorUIBean.getSearchBean().setTargetTypes(m_targetTypes);
    m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(m_targetTypesToChooseFrom);
    
    m_targetSelectorUIBean.getSearchBean().setTargetName(m_targetName);
    
    // Set columns to target selector
    List <AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    // One selector column is built for each entry of m_standardColumns, keeping its display name.
    for (TargetSelectorUIBean.TABLE_COLUMN c : m_standardColumns)
    {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
      columns.add(col);
    }
    m_targetSelectorUIBean.setColumns(columns);
    
    // Copy TargetSelectorUIBean into TargetSelectorParameters
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
    if (m_log.isFinerEnabled())
    {
      m_log.exiting(ProjectCreationTrainBean.class.getName(), "prepareTargetSelector");
    }


  }
}
