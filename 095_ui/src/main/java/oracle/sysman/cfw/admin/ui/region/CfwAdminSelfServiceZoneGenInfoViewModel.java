/*
 * Supplies the data and actions behind a general-information region for one resource provider
 * target, identified by name and type. regionPreTask stores the target and calls initializeInfo.
 * initializeInfo sets a CfwContext, reads the provider's member type, placement constraints,
 * member count and any associated virtual machine adapter, and runs three SQL queries: service
 * instances by availability status, open requests, and child providers by status. The navigation
 * methods put a filter object into the InterPageMessageBean under a key chosen by navAction, then
 * return navAction as the outcome. Adapter association is added through a target selector
 * (addTargetForServer, then returnTargetAdd) and removed by onRemoveAssociatedAdapter, with two
 * flags tracking the state.
 */
package oracle.sysman.cfw.admin.ui.region;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.sysman.cfw.admin.ui.home.general.CfwAdminTargetCount;
import oracle.sysman.cfw.admin.ui.home.general.CfwAdminTargetStatus;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.request.CfwRequestFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.CfwServiceInstanceFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class CfwAdminSelfServiceZoneGenInfoViewModel
{
  private String                  m_targetName = null;      
  private String                  m_targetType = null;
  /**
   * initializeInfo never fills this list; it keeps only the member count, so the list changes only
   * through setMembers.
   */
  List<CfwManagedEntityInfo>      m_members = new ArrayList<CfwManagedEntityInfo>();
  private String                  m_memberType = null; 
  /**
   * Left unchanged when the provider returns a null member list, so a value from an earlier
   * initializeInfo call can survive.
   */
  private int                     m_membersCount;

  /**
   * Rebuilt on each initializeInfo run, with one bucket per availability status taken from the
   * grouped query rows.
   */
  private CfwAdminTargetCount     m_serviceInstancesCount;
  private int                     m_requestsCount;  
  private CfwAdminTargetCount     m_dependentRsrcProvidersCount;

  /**
   * These outcomes are also compared with navAction to pick which filter class and which parameter
   * key the navigation methods use.
   */
  private final String MEMBERS_LISTING_OUTCOME          = "navigateToMembersPage";
  private final String REQUESTS_LISTING_OUTCOME         = "navigateToRequests";
  private final String SERVICE_INSTANCES_LISTING_OUTCOME       = "navigateToServiceInstances";
  private final String DEPENDENT_PROVIDERS_LISTING_OUTCOME = "navigateToResourceProviders";

  /**
   * Keys under which the filter object is placed in the InterPageMessageBean parameter map;
   * getFilterParamKey pairs each one with a listing outcome.
   */
  private final String IPM_BEAN_RSRC_PROV_FILTER_PARAM_KEY   = "rsrcProvFilterParam";
  private final String IPM_BEAN_REQUESTS_FILTER_PARAM_KEY   = "cfwRequestFilterParam";
  private final String IPM_BEAN_SVC_INSTANCE_FILTER_PARAM_KEY = "cfwServiceInstanceFilterParam";

  private static final Logger     m_log = Logger.getLogger(CfwAdminSelfServiceZoneGenInfoViewModel.class); 
  
  /**
   * Filled in the constructor by parsing the CfwAdminTargetStatus string values; a non-numeric
   * value would make the constructor throw NumberFormatException.
   */
  private int                     m_upStatus;
  private int                     m_downStatus;
  private int                     m_blackOutStatus;
  private int                     m_unknownStatus;
  
  /**
   * Set by the page before a navigation method runs; it selects the filter type and key and is
   * returned as the outcome.
   */
  private String                  navAction;
  /**
   * Status code that doNavigateWithStatus puts into the filter.
   */
  private int                     navStatus;
  /**
   * Stays null until initializeInfo reads the provider; getPlacConstraints turns null into an
   * empty list.
   */
  private List<PlacementConstraint> m_placConstraints  = null;

  private String selectedTargetName; // display name of the associated adapter
  private String adapterInternalName; // name referred in the backend.
  /**
   * Used as the only target type in the selector and written as a literal into the SQL filter
   * built by getAdapterSelectorForTargetFilters.
   */
  private static final String selectorType = "iaas_adapter"; 
  /**
   * Starts as remove true and add false. initializeInfo sets add to true when an adapter is found,
   * and sets remove by whether de-association validation throws. A successful association sets add
   * true and remove false; a successful removal reverses both.
   */
  private boolean adapterRemove = true;
  private boolean adapterAdd    = false;
  /**
   * Bound component that is added as a partial target after adapter association or removal so that
   * it re-renders.
   */
  private RichCommandImageLink removeAdapterUI;

  private RichCommandImageLink addAdapterUI;
  
  /*
   * State Information for Rsrc Providers & Service Instances.
   */
  private static final int                      MIN_STATUS_IDX             = 0; 
  /**
   * Status codes 0 to 6 are used directly as array indices. Index 7 (NA_IDX) collects rows whose
   * status is -9, so each state array has 8 slots.
   */
  private static final int                      MAX_STATUS_IDX             = 6; 
  public static final int                       NUMBER_OF_STATES           = 8;
  public static final int                       NA_IDX                     = 7;
  /**
   * Per-status counts for service instances, replaced with a fresh zeroed array on each
   * initializeInfo run so counts never accumulate across calls.
   */
  private int[]                                 m_serviceInstanceData          = new int[NUMBER_OF_STATES];
  private int[]                                 m_rsrcProvData             = new int[NUMBER_OF_STATES];


  /**
   * Status code that doUnknownNavigate filters on; the setter stores -9 in place of NA_IDX.
   */
  private int                                   m_unknownStateIndex;
  /**
   * Entries pair an array index with a resource text id, in the order 3, 4, 6, 2, 7; the getter
   * returns this same list.
   */
  private List<Map<String,Object>>              UNKNOWN_STATES_LIST        = new ArrayList<Map<String,Object>>();
  /**
   * Static, so it is shared by all instances; each constructor builds a complete new set and then
   * assigns it, and the volatile write publishes it fully built.
   */
  private static volatile Set<Integer>          m_supportedStates;
  
  /**
   * Builds the unknown-state list, the supported status set and the four parsed status values used
   * by the page.
   */
  public CfwAdminSelfServiceZoneGenInfoViewModel()
  {
    super();
    {
      // Each block has its own scope, so the map variable name can be reused for the next entry.
      Map<String,Object> unknownState = new HashMap<String, Object>();
      unknownState.put("index", 3);
      unknownState.put("textId", "AVAIL_AGENT_DOWN");
      this.UNKNOWN_STATES_LIST.add(unknownState);
    }
    
    {
      Map<String,Object> unknownState = new HashMap<String, Object>();
      unknownState.put("index", 4);
      unknownState.put("textId", "AVAIL_UNREACHABLE");
      this.UNKNOWN_STATES_LIST.add(unknownState);
    }

    {
      Map<String,Object> unknownState = new HashMap<String, Object>();
      unknownState.put("index", 6);
      unknownState.put("textId", "AVAIL_UNKNOWN");
      this.UNKNOWN_STATES_LIST.add(unknownState);
    }

   {
      Map<String,Object> unknownState = new HashMap<String, Object>();
      unknownState.put("index", 2);
      unknownState.put("textId", "AVAIL_ERROR");
      this.UNKNOWN_STATES_LIST.add(unknownState);
    }
   
   {
     Map<String,Object> unknownState = new HashMap<String, Object>();
     // NA_IDX is paired here with AVAIL_NA; setUnkownStateIndex converts this index back to status
     // -9 before it reaches a filter.
     unknownState.put("index", NA_IDX);
     unknownState.put("textId", "AVAIL_NA");
     this.UNKNOWN_STATES_LIST.add(unknownState);
   }
   
     Set<Integer> supportedStates = new HashSet<Integer>();
     supportedStates.add(0);
     supportedStates.add(1);
     supportedStates.add(2);
     supportedStates.add(3);
     supportedStates.add(4);
     supportedStates.add(5);
     supportedStates.add(6);
     // -9 matches the NVL default in the status queries, which marks targets with no availability
     // row.
     supportedStates.add(-9);
     m_supportedStates          = supportedStates;
     //Status values
     m_upStatus = Integer.parseInt(CfwAdminTargetStatus.STATUS_UP.getStatusValue());
     m_downStatus = Integer.parseInt(CfwAdminTargetStatus.STATUS_DOWN.getStatusValue());
     m_blackOutStatus = Integer.parseInt(CfwAdminTargetStatus.STATUS_BLACKOUT.getStatusValue());
     m_unknownStatus = Integer.parseInt(CfwAdminTargetStatus.STATUS_UNKNOWN.getStatusValue());
  }

  /**
   * Null arguments keep the previous name or type, and initializeInfo runs on every call either
   * way.
   */
  public void regionPreTask(Object tn, Object tp)
  {
    if(tn != null)
    {
      m_targetName  = tn.toString();  
    }
    if(tp != null) 
    {
      m_targetType  = tp.toString();  
    }
    initializeInfo();
  }

  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String targetType)
  {
    this.m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Retrieves the information shown in the general info region.
   */
  public void initializeInfo()
  {
    // Every step below runs inside one try, so a failure at any point skips the rest, logs it, and
    // leaves the fields that were not yet rebuilt with their earlier values.
    m_log.fine("Start CfwAdminSelfServiceZoneGenInfoViewModel.initializeInfo");
    PreparedStatement stmt = null; 
    ResultSet rs = null;
    try
    {
      // The context must be set before the manager factories are used; the outer finally removes
      // it on every path, including the early return when there is no connection.
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
      ResourceProviderManager rscProviderMgr = null;

        rscProviderMgr = (ResourceProviderManagerFactory.getFactoryInstance()).getResourceProviderManager(CfwContext.getContext());
        VirtualMachineAdapterManagerFactory pzmFactory = VirtualMachineAdapterManagerFactory.getFactoryInstance(); 
        VirtualMachineAdapterManager pzatm = pzmFactory.getVirtualMachineAdapterManager();
        // A null adapter leaves selectedTargetName, adapterInternalName and both flags with their
        // current values; they are not reset.
        VirtualMachineAdapter vmAdapter = pzatm.getAssociatedAdapter(this.m_targetName);
        if(vmAdapter !=null){
          selectedTargetName = vmAdapter.getSummary().getDisplayName();
          adapterInternalName = vmAdapter.getSummary().getTargetName();
          List<String> zoneList = new ArrayList<String>();
          zoneList.add(m_targetName);
        try { 
          // If validation passes, remove is set to false; a CfwException sets it to true. Any
          // other exception escapes to the outer catch and skips all counts.
          pzatm.validateIfZonesCanBeDeassociated(zoneList);
          adapterRemove = false;
        }               
        catch(CfwException e){
          adapterRemove = true;
        }
       adapterAdd = true;
      }
      // A null provider would throw at the next line and fall into the outer catch, leaving all
      // counts unchanged.
      ResourceProvider rsrcProvider = rscProviderMgr.getResourceProviderDetail(m_targetName, m_targetType);
      m_memberType=rsrcProvider.getMemberTargetType();
      m_placConstraints=rsrcProvider.getPlacementConstraints();
      List<CfwManagedEntityInfo> members = rsrcProvider.getMembers();
      // Counts members only; the list itself is not stored.
      if(members != null)
        m_membersCount=members.size();

      Connection conn = null;
      conn = CfwContext.getContext().getConnection();
      // Returning here still runs the outer finally, which removes the context, but skips the
      // closing fine log.
      if(conn == null) {
        return;
      }
      try
      {
        // Counts non-deleted request targets whose resource GUID is the GUID of the provider found
        // by name (parameter 1) and type (parameter 2), grouped by availability. The outer join
        // with NVL turns a missing availability row into status -9.
        stmt = conn.prepareStatement("SELECT NVL(curr_avail.CURRENT_STATUS, -9) AS CURRENT_STATUS, " +
            " count(1) AS SERVICE_INST_COUNT " + 
            " FROM " + 
            " CFW_REQUEST_TARGETS reqtgt, " + 
            " MGMT_CURRENT_AVAILABILITY curr_avail " + 
            " WHERE RESOURCE_TARGET_GUID = " +
            "    (SELECT TARGET_GUID FROM CFW_RSRC_PROV_INSTS WHERE TARGET_NAME = ? " +
            "    AND RSRC_PROV_TYPE_ID = " +
            "       (SELECT RSRC_PROV_TYPE_ID FROM CFW_RSRC_PROV_TYPES WHERE TARGET_TYPE = ?))  " +
            " AND reqtgt.IS_DELETED = 0 " +  
            "  AND reqtgt.TARGET_GUID = curr_avail.TARGET_GUID(+) " + 
            "  GROUP BY curr_avail.CURRENT_STATUS  "
            );
        stmt.setString(1,m_targetName);
        stmt.setString(2,m_targetType);
        int serviceInstanceCount = 0;
        String status = "";
        // Fresh objects on each run, so repeated region refreshes do not add onto earlier totals.
        m_serviceInstancesCount=new CfwAdminTargetCount();
        m_serviceInstanceData = new int[NUMBER_OF_STATES];
        rs = stmt.executeQuery();      
        while(rs.next())
        {        
          // Each row is one status group, so its count is added once to the total and once to a
          // single bucket.
          serviceInstanceCount = rs.getInt("SERVICE_INST_COUNT");
          status = rs.getString("CURRENT_STATUS");
          // NVL in the query keeps status non-null, so parseInt receives a number.
          int statusInt = Integer.parseInt(status);
          m_serviceInstancesCount.setTotalTargets(m_serviceInstancesCount.getTotalTargets() + serviceInstanceCount);
          // Any status other than down, up or blackout, -9 included, is added to the unknown
          // bucket of the count object.
          if(CfwAdminTargetStatus.STATUS_DOWN.getStatusValue().equals(status))
            m_serviceInstancesCount.setDownTargets(m_serviceInstancesCount.getDownTargets() + serviceInstanceCount);
          else if(CfwAdminTargetStatus.STATUS_UP.getStatusValue().equals(status))
            m_serviceInstancesCount.setUpTargets(m_serviceInstancesCount.getUpTargets() + serviceInstanceCount);
          else if(CfwAdminTargetStatus.STATUS_BLACKOUT.getStatusValue().equals(status))
            m_serviceInstancesCount.setBlackOutTargets(m_serviceInstancesCount.getBlackOutTargets() + serviceInstanceCount);
          else m_serviceInstancesCount.setUnknownTargets(m_serviceInstancesCount.getUnknownTargets() + serviceInstanceCount);
          /*
       * Statewise data.
       */
         if(m_supportedStates.contains(statusInt))
          {
           
            if(statusInt >= 0 && statusInt <= 6) // anything else (-9) counts as not available
           {
              m_serviceInstanceData[statusInt] += serviceInstanceCount;
            }
            else
           {
              m_serviceInstanceData[NA_IDX] += serviceInstanceCount;
            }
          }
      }
      }
      finally
      {
        // Each statement is closed before the variable is reused for the next query.
        JDBCUtil.close(stmt,rs);
      }
      try
      {
        // Counts requests that are not archived and have a destination target on this provider.
        // The aggregate returns exactly one row, so the loop assigns m_requestsCount once.
        stmt = conn.prepareStatement(" SELECT count(*) AS REQUESTS_COUNT " + 
            " FROM " +  
            " CFW_REQUEST_DEST_TARGETS t, CFW_REQUESTS r " + 
            " WHERE r.REQUEST_ID = t.REQUEST_ID and t.RESOURCE_TARGET_GUID = " + 
            "    (SELECT TARGET_GUID FROM CFW_RSRC_PROV_INSTS WHERE TARGET_NAME = ? " + 
            " AND RSRC_PROV_TYPE_ID = " + 
            "    (SELECT RSRC_PROV_TYPE_ID FROM CFW_RSRC_PROV_TYPES WHERE TARGET_TYPE = ?)) AND r.IS_ARCHIVED = 0 "
            );
        stmt.setString(1,m_targetName);
        stmt.setString(2,m_targetType);
        rs = stmt.executeQuery();   
        while(rs.next())
        {        
          m_requestsCount = rs.getInt("REQUESTS_COUNT");       
        }
      }
      finally
      {
        JDBCUtil.close(stmt,rs);
      }
      try
      {
        // Counts providers whose PARENT_TARGET_ID is this provider's instance id, grouped by
        // availability, with a missing availability row reported as -9.
        stmt = conn.prepareStatement(" SELECT NVL(curr_avail.CURRENT_STATUS, -9) AS CURRENT_STATUS, " + 
            " count(1) AS RSRC_PROV_COUNT " +  
            " FROM " + 
            " CFW_RSRC_PROV_INSTS rsrcprov, " + 
            " MGMT_CURRENT_AVAILABILITY curr_avail " + 
            " WHERE rsrcprov.PARENT_TARGET_ID = " + 
            "       (SELECT RSRC_PROV_INST_ID FROM CFW_RSRC_PROV_INSTS WHERE TARGET_NAME = ? " + 
            "       AND RSRC_PROV_TYPE_ID = " + 
            "           (SELECT RSRC_PROV_TYPE_ID FROM CFW_RSRC_PROV_TYPES WHERE TARGET_TYPE = ?)) " + 
            "     AND rsrcprov.TARGET_GUID = curr_avail.TARGET_GUID(+) " + 
            "  GROUP BY curr_avail.CURRENT_STATUS  "
            );
        stmt.setString(1,m_targetName);
        stmt.setString(2,m_targetType);     
        // Rebuilt like the service instance data, using the same bucket rules and the same
        // per-slot mapping.
        m_dependentRsrcProvidersCount=new CfwAdminTargetCount();
        m_rsrcProvData = new int[NUMBER_OF_STATES];
        int depRsrcProvCount = 0;
        rs = stmt.executeQuery();
        while(rs.next())
        {        
          depRsrcProvCount = rs.getInt("RSRC_PROV_COUNT");
          String status = rs.getString("CURRENT_STATUS");
          int statusInt = Integer.parseInt(status);  
          m_dependentRsrcProvidersCount.setTotalTargets(m_dependentRsrcProvidersCount.getTotalTargets() + depRsrcProvCount );       
          if(CfwAdminTargetStatus.STATUS_DOWN.getStatusValue().equals(status))
            m_dependentRsrcProvidersCount.setDownTargets(m_dependentRsrcProvidersCount.getDownTargets() + depRsrcProvCount);
          else if(CfwAdminTargetStatus.STATUS_UP.getStatusValue().equals(status))
            m_dependentRsrcProvidersCount.setUpTargets(m_dependentRsrcProvidersCount.getUpTargets() + depRsrcProvCount);
          else if(CfwAdminTargetStatus.STATUS_BLACKOUT.getStatusValue().equals(status))
            m_dependentRsrcProvidersCount.setBlackOutTargets(m_dependentRsrcProvidersCount.getBlackOutTargets() + depRsrcProvCount);
          else m_dependentRsrcProvidersCount.setUnknownTargets(m_dependentRsrcProvidersCount.getUnknownTargets() + depRsrcProvCount);
         
     /*
           * Statewise data.
           */
          if(m_supportedStates.contains(statusInt))
           {
            if(statusInt >=0 && statusInt <= 6) // anything else (-9) counts as not available
            {
              m_rsrcProvData[statusInt] += depRsrcProvCount;
            }       
            else
            {
              m_rsrcProvData[NA_IDX] += depRsrcProvCount;
            }
          }
       }  
      }
      finally
      {
        JDBCUtil.close(stmt,rs);
      }
    }
    catch(Exception e)
    {
      // Any exception only logs, so the page still renders with whatever fields this run managed
      // to rebuild.
      m_log.severe("An error occurred while getting the dependent resource providers in the method initializeInfo",e);
    }
    finally
    {
      CfwContext.removeContext();
    }
    m_log.fine("End CfwAdminSelfServiceZoneGenInfoViewModel.initializeInfo");
  } 

  /**
   * Navigates by outcome through the navigation handler, then renderResponse makes JSF skip ahead
   * to the render response phase.
   */
  public void navigateToMembersPage( ActionEvent actionEvent)
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    NavigationHandler nh = fc.getApplication().getNavigationHandler();
    nh.handleNavigation(fc, null, MEMBERS_LISTING_OUTCOME);
    fc.renderResponse();
  }

  public void setMembers(List<CfwManagedEntityInfo> m_members)
  {
    this.m_members = m_members;
  }

  public List<CfwManagedEntityInfo> getMembers()
  {
    return m_members;
  }

  public void setMemberType(String m_memberType)
  {
    this.m_memberType = m_memberType;
  }

  public String getMemberType()
  {
    return m_memberType;
  }

  public void setMembersCount(int m_membersCount)
  {
    this.m_membersCount = m_membersCount;
  }

  public int getMembersCount()
  {
    return m_membersCount;
  }

  /**
   * Any lookup failure falls back to the raw member type string.
   */
  public String getMemberTypeDisplayable()
  {
    try
    {
      return TargetMetricUtil.getLocalizedTargetTypeLabel(m_memberType);
    }
    catch (Exception e)
    {
      return m_memberType;
    }
  }

  public void setServiceInstancesCount(CfwAdminTargetCount m_serviceInstancesCount)
  {
    this.m_serviceInstancesCount = m_serviceInstancesCount;
  }

  public CfwAdminTargetCount getServiceInstancesCount()
  {
    return m_serviceInstancesCount;
  }

  public void setRequestsCount(int m_requestsCount)
  {
    this.m_requestsCount = m_requestsCount;
  }

  public int getRequestsCount()
  {
    return m_requestsCount;
  }

  public void setDependentRsrcProvidersCount(CfwAdminTargetCount m_dependentRsrcProvidersCount)
  {
    this.m_dependentRsrcProvidersCount = m_dependentRsrcProvidersCount;
  }

  public CfwAdminTargetCount getDependentRsrcProvidersCount()
  {
    return m_dependentRsrcProvidersCount;
  }
  
  public void setUpStatus(int m_upStatus)
  {
    this.m_upStatus = m_upStatus;
  }

  public int getUpStatus()
  {
    return m_upStatus;
  }

  public void setDownStatus(int m_downStatus)
  {
    this.m_downStatus = m_downStatus;
  }

  public int getDownStatus()
  {
    return m_downStatus;
  }

  public void setBlackOutStatus(int m_blackOutStatus)
  {
    this.m_blackOutStatus = m_blackOutStatus;
  }

  public int getBlackOutStatus()
  {
    return m_blackOutStatus;
  }

  public void setUnknownStatus(int m_unknownStatus)
  {
    this.m_unknownStatus = m_unknownStatus;
  }

  public int getUnknownStatus()
  {
    return m_unknownStatus;
  }
  
  public void setNavAction(String navAction)
  {
    this.navAction = navAction;
  }

  public String getNavAction()
  {
    return navAction;
  }

  public void setNavStatus(int navStatus)
  {
    this.navStatus = navStatus;
  }

  public int getNavStatus()
  {
    return navStatus;
  }
  
  /**
   * Returns the live list built in the constructor.
   */
  public List<Map<String, Object>> getUnknownStatesList()
  {
    return UNKNOWN_STATES_LIST;
  }
  
  /**
   * @return the title for the modal panel of the unknown state chart. 
   */
  public String getUnknownDialogTitle()
  {
      return CfwAdminUiUtil.getResourceString("UNKNOWN_STATUS");
  }

  public void setRsrcProvData(int[] m_rsrcProvData) {
    this.m_rsrcProvData = m_rsrcProvData;
  }

  public int[] getRsrcProvData() {
    return m_rsrcProvData;
  }

  public void setServiceInstanceData(int[] m_serviceInstanceData) {
    this.m_serviceInstanceData = m_serviceInstanceData;
  }

  public int[] getServiceInstanceData() {
    return m_serviceInstanceData;
  }
  
  /**
   * Returns null when navAction matches none of the three listing outcomes.
   */
  public String getFilterParamKey() {
    if(this.SERVICE_INSTANCES_LISTING_OUTCOME.equals(this.navAction    ))
      return IPM_BEAN_SVC_INSTANCE_FILTER_PARAM_KEY;
     if(this.DEPENDENT_PROVIDERS_LISTING_OUTCOME.equals(this.navAction))
         return IPM_BEAN_RSRC_PROV_FILTER_PARAM_KEY;
    if(this.REQUESTS_LISTING_OUTCOME.equals(this.navAction))
         return IPM_BEAN_REQUESTS_FILTER_PARAM_KEY;
    return null;
  }
  
  /**
   * Chooses the filter class from navAction. Service instances get the provider as resource
   * provider entity, dependent providers get it as parent entity, requests get the name and type,
   * and any other action gets a bare filter. Example: with includeStatusParam true and statusIndex
   * 4, the filter's target status becomes the one-element list [4].
   */
  private CfwFilterParam getFilterParamInstance(boolean includeStatusParam, int statusIndex) {
    CfwFilterParam filterParam = null;
    if(this.SERVICE_INSTANCES_LISTING_OUTCOME.equals(this.navAction    )) {
      filterParam= new CfwServiceInstanceFilterParam(); 
      CfwManagedEntityInfo resourceProviderEntity = new CfwManagedEntityInfo(this.m_targetName, this.m_targetType);
      ((CfwServiceInstanceFilterParam)filterParam).setResourceProviderEntity(resourceProviderEntity);
    }
    else
     if(this.DEPENDENT_PROVIDERS_LISTING_OUTCOME.equals(this.navAction)) {
          filterParam = new CfwFilterParam(); 
         CfwManagedEntityInfo resourceProviderEntity = new CfwManagedEntityInfo(this.m_targetName, this.m_targetType);
         filterParam.setParentProviderEntity(resourceProviderEntity);
     }
     else
     if(this.REQUESTS_LISTING_OUTCOME.equals(this.navAction)) {
       filterParam = new CfwRequestFilterParam();
       ((CfwRequestFilterParam )filterParam).setResourceProviderName(m_targetName);
       ((CfwRequestFilterParam )filterParam).setResourceProviderType(m_targetType);
     }
     else{
       filterParam = new CfwFilterParam(); 
     }
    
    if(includeStatusParam) {
       List<Integer> status = new ArrayList<Integer>(); 
       status.add(statusIndex);
       filterParam.setTargetStatus(status);
     }
     return filterParam;
  }
  
  /**
   * The filter is stored before the outcome is returned, so the destination page can read it from
   * the message bean.
   */
  public String doNavigateWithoutStatus()
  {
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    Map paramMap = ipmbean.getParams();
    paramMap.put(getFilterParamKey(),getFilterParamInstance(false,0));
    return getNavAction();
  }

  /**
   * Uses navStatus, which the page must set beforehand, as the single status in the filter.
   */
  public String doNavigateWithStatus()
  {
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    Map paramMap = ipmbean.getParams();
    paramMap.put(getFilterParamKey(),getFilterParamInstance(true,this.getNavStatus()));
    return getNavAction();
  }

  /**
   * Uses m_unknownStateIndex. After setUnkownStateIndex(7), the filter carries -9 rather than 7.
   */
  public String doUnknownNavigate()
  {
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    Map paramMap = ipmbean.getParams();
    paramMap.put(getFilterParamKey(),getFilterParamInstance(true,this.m_unknownStateIndex));
    return getNavAction();
  }

  public int getUnkownStateIndex()
  {
    return m_unknownStateIndex;
  }

  /**
   * Example: an argument of 7 (NA_IDX) stores -9, matching the NVL default in the queries; any
   * other value, such as 3, is stored as given.
   */
  public void setUnkownStateIndex(int unknownStateIndex)
  {
    if(unknownStateIndex == NA_IDX) {
      
      this.m_unknownStateIndex = -9;
    }
    else {
    this.m_unknownStateIndex = unknownStateIndex;
    }
  }
  
  /*
   * get Place constrains
   */
  public List<PlacementConstraint> getPlacConstraints() {
    if(null == m_placConstraints){
      return new ArrayList<PlacementConstraint>();
    }
    return m_placConstraints;
  }
  /*
   * Target selection for IaaS adapter
   */

  public void setSelectedTargetName(String selectedTargetName) {
    this.selectedTargetName = selectedTargetName;
  }

  public String getSelectedTargetName() {
    return selectedTargetName;
  }

  /**
   * Sets up a single-select selector limited to the adapter target type, with hidden filters and
   * display-name and target-name columns, and hands it to TargetSelectorUtils; the selection comes
   * back through returnTargetAdd.
   */
  public void addTargetForServer(ActionEvent actionEvent) {
    TargetSelectorUIBean targetParams = new TargetSelectorUIBean();
    ArrayList<String> targetTypes = new ArrayList<String>(Arrays.asList(new String[] { selectorType }));
    targetParams.getSearchBean().setTargetTypes(targetTypes);               
    List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
    /*
         * Filters out adapters that are already associated with a zone.
         */
    filters.addAll(getAdapterSelectorForTargetFilters(null));
    targetParams.getSearchBean().setTargetTypesToChooseFrom(targetTypes);
    targetParams.setSimpleSearchFilters(1);                         
    targetParams.getSearchBean().setHiddenFilters(filters);
    List<AbstractTargetSelectorColumn> myColumns = new ArrayList<AbstractTargetSelectorColumn>();
    myColumns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.DISPLAY_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.DISPLAY_NAME));
    myColumns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
    targetParams.setSingleSelect(true);
    targetParams.setColumns(myColumns);
    TargetSelectorUtils.setTargetSelectorParameters(targetParams);
  }

  /**
   * A null return value ends the method without any change.
   */
  public void returnTargetAdd(ReturnEvent returnEvent) {
    TargetSelectorUIBean params = (TargetSelectorUIBean)returnEvent.getReturnValue();
    if (params == null)
    {
      return;
    }
    List<TargetSelectorTarget> selection = params.getSelectedTargets();
    if(selection != null)
    {
    // should be single selection
    for (TargetSelectorTarget selected : selection)
    {
        try
        {
          // The context is set for each attempt and removed in the finally, which also runs when
          // continue or return leaves the try.
          CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
          VirtualMachineAdapterManagerFactory pzmFactory = VirtualMachineAdapterManagerFactory.getFactoryInstance(); 
          VirtualMachineAdapterManager pzatm = pzmFactory.getVirtualMachineAdapterManager();
          VirtualMachineAdapter vmAdapter = pzatm.getAdapterDetails(selected.getTargetName());
          if(vmAdapter == null){
              continue;
          }
          else{
            
          List<String> zoneList = new ArrayList<String>();
          zoneList.add(m_targetName);
          // Associates this target, as a one-element zone list, with the chosen adapter's id.
          pzatm.associatePassZones(vmAdapter.getAdapterId(), zoneList);
          selectedTargetName = selected.getDisplayName();
          adapterInternalName = selected.getTargetName();
          adapterAdd = true;
          adapterRemove = false;
          // Links are refreshed only after a successful association; a failed attempt leaves the
          // UI as it was.
          AdfUtil.addPartialTarget(removeAdapterUI);
          AdfUtil.addPartialTarget(addAdapterUI);
          return;
          }
        }
        catch (Exception e)
        {
          m_log.severe("An error occured when assoiciating the paaszone with addapter instance",e);
        }
        finally{
          CfwContext.removeContext();
          
        }
  }
      
    }
  }

  public void setAdapterRemove(boolean adapterRemove) {
    this.adapterRemove = adapterRemove;
  }

  public boolean isAdapterRemove() {
    return adapterRemove;
  }

  public void setAdapterAdd(boolean adapterAdd) {
    this.adapterAdd = adapterAdd;
  }

  public boolean isAdapterAdd() {
   
    return adapterAdd;
  }
  public void setRemoveAdapterUI(RichCommandImageLink removeAdapterUI) {
    this.removeAdapterUI = removeAdapterUI;
  }

  public RichCommandImageLink getRemoveAdapterUI() {
    return removeAdapterUI;
  }
  
  /**
   * Works from adapterInternalName. If that name yields no adapter, the names and flags keep their
   * values, but both links are still refreshed after the context is removed.
   */
  public void onRemoveAssociatedAdapter(ActionEvent ae) {
    try
    {
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
      VirtualMachineAdapterManagerFactory pzmFactory = VirtualMachineAdapterManagerFactory.getFactoryInstance(); 
      VirtualMachineAdapterManager pzatm = pzmFactory.getVirtualMachineAdapterManager();
      VirtualMachineAdapter vmAdapter = pzatm.getAdapterDetails(adapterInternalName);
      if(vmAdapter != null){
      
      List<String> zoneList = new ArrayList<String>();
      zoneList.add(m_targetName);
      // Names and flags are cleared only after de-association returns; an exception skips them and
      // is logged.
      pzatm.deAssociatePaaSZones(vmAdapter.getAdapterId(), zoneList);
      selectedTargetName = null;
      adapterInternalName = null ;
      adapterAdd = false;
      adapterRemove = true;
      }
     }
     catch (Exception e)
     {
       m_log.severe("An error occured when assoiciating the paaszone with addapter instance",e);
     }
     finally{
       CfwContext.removeContext();
     }
     AdfUtil.addPartialTarget(this.getRemoveAdapterUI());
     AdfUtil.addPartialTarget(this.addAdapterUI);
  }
  
  public void setAddAdapterUI(RichCommandImageLink addAdapterUI) { 
    this.addAdapterUI = addAdapterUI; 
  } 
    
  public RichCommandImageLink getAddAdapterUI() { 
    return addAdapterUI; 
  } 
  
  /**
   * Builds two filters: one selecting GUIDs of targets of the adapter type, and one excluding
   * adapters already mapped to a provider.
   */
  public List<AbstractTargetFilter> getAdapterSelectorForTargetFilters(ResourceProviderType rpType) {
    List<AbstractTargetFilter> targetFilters = new ArrayList<AbstractTargetFilter>();

    // The condition holds for any rpType, null included, so both filters are always built and the
    // argument has no effect.
    if(rpType != null || rpType == null) {//TODO need to remove later
      String rpTargetType = selectorType;
      StringBuilder targetTypeFilterBuilder = new StringBuilder();
  
      targetTypeFilterBuilder.append(" select target_guid from mgmt_targets where target_type='").append(rpTargetType).append(
                                                                                                                              "'  ");
      SQLTargetFilter targetTypeFilter = new SQLTargetFilter(targetTypeFilterBuilder.toString());
      targetFilters.add(targetTypeFilter);
  
      // Exclude adapters that are already mapped to a resource provider.
  
      StringBuilder existingRsrcProvFilterBuilder = new StringBuilder();
      // The fragment excludes every GUID the subquery lists, that is, provider instances whose
      // instance id appears as ADPR_INST_ID in cfw_vm_adpr_inst_rp_map.
      existingRsrcProvFilterBuilder =  existingRsrcProvFilterBuilder.append("--TARGET_GUID-- NOT IN ");
      existingRsrcProvFilterBuilder.append(" (");
      existingRsrcProvFilterBuilder.append("select target_guid from cfw_rsrc_prov_insts where RSRC_PROV_INST_ID in (select ADPR_INST_ID " + " from cfw_vm_adpr_inst_rp_map)");
      existingRsrcProvFilterBuilder.append(")");
      SQLFragmentTargetFilter existingRsrcProvFilter =
        new SQLFragmentTargetFilter(existingRsrcProvFilterBuilder.toString());
      targetFilters.add(existingRsrcProvFilter);
    }
    return targetFilters;
  }
}
