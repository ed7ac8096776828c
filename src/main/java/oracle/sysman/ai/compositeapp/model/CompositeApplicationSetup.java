/*
 * Keeps the working state of a multi-page flow that creates or edits a composite application
 * system. It tracks the chosen applications, the member targets derived from them, the web
 * services found on those applications and the services the user keeps. Create mode starts from
 * PopulateTargetList, while edit mode calls setEditMode, which first loads the current members,
 * member applications and services into the preSelected collections as a baseline.
 * populateSystemMembers expands applications into member targets through repository queries,
 * populateServiceList discovers services and merges repository data through database procedure
 * calls, and populateSelectedServices records the choice. The getAdded and getRemoved methods then
 * compare the working collections with that baseline by name:type or application:service keys.
 */
package oracle.sysman.ai.compositeapp.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.ai.compositeapp.model.util.CompositeAppUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.compositeapp.CompositeAppUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.Binding;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.SOAMetric;
import oracle.sysman.emas.sdk.wsm.intg.J2EEWebServiceUtil;

import org.apache.myfaces.trinidad.model.TreeModel;

public class CompositeApplicationSetup {
  public static final String BEAN_NAME =
    "pageFlowScope.emai_model_compositeapp_comp_apps_setup";

  private static final Logger s_log =
    Logger.getLogger(CompositeApplicationSetup.class);


  /**
   * Default availability criterion for a new system. In edit mode setAvailabilityCriteriaFromTable
   * replaces it with the stored avail_computation property of the edited target.
   */
  private static final String ALL_SELECTED = "ALL";

  /**
   * Set by populateData to the edited target's name. The public setter trims it, and a null
   * argument becomes the empty string.
   */
  private String compositeApplicationSystem;
  private String systemTimeZone;
  private String compositeApplicationDescription;
  /**
   * Applications currently chosen, one SelectAppModel each. PopulateTargetList and addApplication
   * only add an entry when contains finds no equal model, so SelectAppModel equality decides
   * duplicates. Both populateSystemMembers and populateServiceList work from this list.
   */
  private List<SelectAppModel> applicationList;
  /**
   * Member model of each chosen application, kept in step with applicationList when entries are
   * added. getAddedMemberApps and getRemovedMemberApps compare it with preSelectedMemberApps
   * through list equality, and getAddedMembers and getRemovedMembers use it to exclude
   * applications from member diffs.
   */
  private ArrayList<CompositeAppSystemMemberModel> memberApps;
  /**
   * Working set of member targets keyed name:type by getModelKey. populateSystemMembers clears and
   * refills it, and the diff methods compare its keys with those of preSelectedSystemTargetList.
   */
  private HashMap<String, CompositeAppSystemMemberModel> systemTargetList;
  /**
   * Edit-time baseline of members that are not applications, filled only by addMember during
   * populateData.
   */
  private HashMap<String, CompositeAppSystemMemberModel> 
                                        preSelectedSystemTargetList;
  /**
   * Discovered services keyed application:service by getAppServiceKey. populateServiceList fills
   * it only while it is empty, so clearAppServiceList must run before a rediscovery.
   */
  private HashMap<String, ServicesModel> appServices;
  /**
   * Stays null until populateSelectedServices runs. getNewServices clones it, so that method needs
   * populateSelectedServices to have run first.
   */
  private HashMap<String, ServicesModel> selectedAppServices;
  /**
   * Marks, by application name, applications that getEMSystemName found already belonging to a
   * system. Only that method writes it.
   */
  private HashMap<String, Boolean> existingSystems;
   /**
    * Cache of getEMSystemName keyed by application name alone. A null value is stored for a failed
    * or empty lookup.
    */
   private HashMap<String,String> systemTargetMap;                                     
  /**
   * Systems of the currently selected services, keyed name:type. populateSelectedServices replaces
   * the map on each call, and getRemovedMembers keeps these systems out of the removed set.
   */
  private HashMap<String, CompositeAppSystemMemberModel> dependentSystems;
  /**
   * Edit-time system of each existing service, keyed name:type. getRemovedMembers falls back to it
   * while dependentSystems is still empty.
   */
  private HashMap<String, CompositeAppSystemMemberModel> 
                                        preSelecteddependentSystems;
  private boolean service_type = true;
  private List selectedMetricList;
  private ArrayList<NameTypeTree> selectedMetricTreeList;
  private String compositeDashBoardName;
  private String compositeDashBoardDesc;
  private ArrayList<NameTypeTree> selectedRegionsList;
  private HashMap<String, ArrayList<MetricModel>> target_type_metrics;

  private HashMap<String, ArrayList<TargetMetricModel>> 
                                        preSelectedTargetMetrics;

  private ArrayList<MetricModel> metricList;
  private boolean systemTargetListModified;
  private Connection m_connection;
  private TreeModel systemTargetListTree;
  /**
   * Edit-time baseline of applications, filled by addApplication. populateSystemMembers subtracts
   * it from applicationList to find applications added during the edit.
   */
  private ArrayList<SelectAppModel>  preSelectedApplicationList;
  /**
   * Edit-time member model of each application. setEditMode clones this list into memberApps, so
   * both lists start with equal content.
   */
  private ArrayList<CompositeAppSystemMemberModel> preSelectedMemberApps;
  /**
   * Edit-time services keyed application:service. checkPreSelected uses its keys to preselect
   * discovered services, and the service diff methods use it as their baseline.
   */
  private HashMap<String, ServicesModel> preSelectedAppServices;

  /**
   * targetName, targetType and inEditMode are written only by setEditMode. While inEditMode is
   * false, the edit-only branches of populateSystemMembers, setDependentMembersFromDB and
   * refreshTreeIfNeeded never run.
   */
  private String targetName = null;
  private String targetType = null;
  private boolean inEditMode = false;

  private String availabilityCriteria = ALL_SELECTED;

  /**
   * Used by addMember to resolve type display names, unlike the other methods, which take the
   * request as a parameter. It has to be set through setRequest before edit data is loaded.
   */
  private HttpServletRequest request;

  private ResourceBundle rBundle;

  /**
   * When true and systemTargetList exists, populateSystemMembers returns at once and keeps the
   * members already built.
   */
  private Boolean fromNext = false;

/**
 * Every collection field is created here through initializeData. Any failure is logged and
 * rethrown as a RuntimeException, so construction either completes with empty collections or fails
 * outright.
 */
public CompositeApplicationSetup() {
    initializeData();
  }

  /**
   * Can be called again to start over. It replaces every collection that initialize creates with
   * an empty one, but leaves targetName, targetType, inEditMode, fromNext, availabilityCriteria
   * and selectedAppServices as they were.
   */
  public void initializeData() {
    try {
      initialize();
    } catch (Exception e) {
      s_log.severe("CompositeApplicationSetup Unable to Initialize the data");
      throw new RuntimeException("Unable to initialize data for " +
                                 "pageFlowScope.emai_model_compositeapp_comp_apps_setup Exception: " +
                                 e);
    }

  }

  /**
   * Fields not assigned here, such as selectedAppServices, selectedMetricTreeList and
   * selectedRegionsList, stay null until their setters or later steps assign them.
   */
  private void initialize() {
    applicationList = new ArrayList<SelectAppModel>();
    systemTargetList =
        new HashMap<String, CompositeAppSystemMemberModel>();
    memberApps = new ArrayList<CompositeAppSystemMemberModel>();
    selectedMetricList = new ArrayList();
    target_type_metrics = new HashMap<String, ArrayList<MetricModel>>();
    appServices = new HashMap<String, ServicesModel>();
    preSelectedTargetMetrics =
        new HashMap<String, ArrayList<TargetMetricModel>>();
    existingSystems = new HashMap<String, Boolean>();
      systemTargetMap = new HashMap<String,String>();
      preSelectedApplicationList = 
             new ArrayList<SelectAppModel>();
      preSelectedMemberApps = new ArrayList<CompositeAppSystemMemberModel>();
      preSelectedSystemTargetList= 
          new HashMap<String, CompositeAppSystemMemberModel>();
      preSelecteddependentSystems = 
           new HashMap<String, CompositeAppSystemMemberModel>();
      dependentSystems = new HashMap<String, CompositeAppSystemMemberModel>();
      preSelectedAppServices = new HashMap<String,ServicesModel>();
  }

  /**
   * Set Edit Mode
   * @param lTargetName
   * @param lTargetType
   * @param request
   * @throws SQLException
   */
  public void setEditMode(String lTargetName, String lTargetType, 
                          HttpServletRequest request) throws SQLException {
      // The fields are set before anything is loaded because setAvailabilityCriteriaFromTable
      // reads targetName and targetType. inEditMode must already be true when the flow later calls
      // populateSystemMembers and refreshTreeIfNeeded, so that they take their edit-mode branches.
      targetName = lTargetName;
      targetType = lTargetType;
      inEditMode = true;

      // Edit mode loads the current membership first; the working member list then starts as a
      // copy so later changes can be compared with it.
      populateData(lTargetName, lTargetType, request);
      memberApps = (ArrayList) preSelectedMemberApps.clone();
      setAvailabilityCriteriaFromTable();
  }

  /**
   * Binds name, type and the property name in that order. The inner select resolves the target's
   * guid from name and type, and only the first returned row is read. The connection comes from
   * the execution context and is closed together with its statement and result set in the finally
   * block.
   */
  private void setAvailabilityCriteriaFromTable() {
      PreparedStatement preparedStmt = null;
      String sql =
          "select property_value as availability_criteria from mgmt_target_properties where target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and property_name = ?";
      Connection conn = null;
      ResultSet rs = null;
      try {

          conn = EMExecutionContext.getExecutionContext().getConnection();
          preparedStmt = conn.prepareStatement(sql);
          preparedStmt.setString(1, targetName);
          preparedStmt.setString(2, targetType);
          preparedStmt.setString(3, "avail_computation");
          rs = preparedStmt.executeQuery();
          // Assumes the property row exists; with no row getString throws and is logged, leaving
          // the criterion at its previous value.
          rs.next();
          availabilityCriteria = rs.getString(1);
      } catch (SQLException e) {
          s_log.severe("Error in establishing connection", e);
      } finally {
          JDBCUtil.close(conn, preparedStmt, rs);
      }

  }
  
  /**
   * Loads the services that belong to the edited system into the baseline. For each service it
   * collects five known properties, then looks up the system the service is in, and files the
   * service under preSelectedAppServices and that system under preSelecteddependentSystems. For
   * example, rows root_target_name=appA and wsdl_service_name=Svc give the key appA:Svc, which
   * checkPreSelected later matches against discovered services.
   */
  private void populateSelectedServices(String targetName,String targetType) 
    throws SQLException{
      PreparedStatement propStmt = null;
      ResultSet propertySet = null;
      ResultSet systemDetails = null;
      String systemName = null;
      String systemType = null;
      String systemDisplayName = null;
      String systemTypeDisplayName = null;
      String systemGUID = null;
      String systemTZ = null;
  try{
      // One connection serves the service list and both per-service queries. Each query statement
      // is prepared again for every service.
      Connection conn = getConnection();
      ArrayList<Target> services = CompositeAppUtil.getServices(conn,targetName,targetType);
      for(Target service:services){
          String endPointName = null;
          String endpointURI = null;
          String webserviceName = null;
          String rootTargetName = null;
          String rootTargetType = null;
          // Property names outside the five handled ones are ignored. A property missing for a
          // service leaves its variable null, because the variables are reset at the top of each
          // iteration.
          propStmt = conn.prepareStatement(CompositeAppSQL.GET_SERVICE_PROPERTIES);
          propStmt.setString(1,service.getGuid());
          propertySet = propStmt.executeQuery();
          while(propertySet.next())
          {
              String propName = propertySet.getString("PROPERTY_NAME");
              String propValue = propertySet.getString("PROPERTY_VALUE");
              if("wsdl_endpoint".equals(propName))
              {
                  endPointName = propValue;
              }
              else if ("wsdl_service_name".equals(propName))
              {
                  webserviceName = propValue;
              }
              else if("root_target_name".equals(propName))
              {
                  rootTargetName = propValue;
              }
              else if("wsdl_uri".equals(propName))
              {
                  endpointURI = propValue;
              }
              else if("root_target_type".equals(propName))
              {
                  rootTargetType = propValue;
              }
          }
          // The property statement is closed before the variable is reused for the system-details
          // query, because the finally block only closes whatever the variable holds at the end.
          JDBCUtil.close(propStmt);
          propStmt = conn.prepareStatement(CompositeAppSQL.SERVICE_SYSTEM_DETAILS);
          propStmt.setString(1,service.getGuid());
          systemDetails = propStmt.executeQuery();
          // With several system rows only the last one is used; with none the names stay null.
          systemName = null; systemType = null; systemDisplayName = null;
          systemTypeDisplayName = null; systemGUID = null; systemTZ = null;
          while(systemDetails.next())
          {
              systemName = systemDetails.getString("TARGET_NAME");
              systemType = systemDetails.getString("TARGET_TYPE");
              systemDisplayName = systemDetails.getString("DISPLAY_NAME");
              systemTypeDisplayName = systemDetails.getString("TYPE_DISPLAY_NAME");
              systemGUID = systemDetails.getString("TARGET_GUID");
              systemTZ = systemDetails.getString("TIMEZONE_REGION");
          }
          // The root target name fills both of the first two arguments, and the service's own name
          // and type come from the Target returned by getServices.
          ServicesModel temp = new ServicesModel(rootTargetName,rootTargetName,
                                                 rootTargetType,webserviceName,
                                                 service.getName(),service.getType(),
                                                 systemName,systemType,endPointName,
                                                 endpointURI,null,null,true);
          String key = getAppServiceKey(temp.getAppName(),temp.getWebServiceName());
          preSelectedAppServices.put(key,temp);
          // The dependent system gets the fixed status string "6" and takes guid and time zone
          // from the last system row read. If no row came back, the key becomes null:null.
          CompositeAppSystemMemberModel dependentSystem = 
              new CompositeAppSystemMemberModel(systemName,systemType, 
                                                systemDisplayName,
                                                systemTypeDisplayName,
                                                systemGUID,"6",null,
                                                systemTZ );
          String modelKey = getModelKey(dependentSystem);
          preSelecteddependentSystems.put(modelKey, dependentSystem);
          JDBCUtil.close(propStmt);
      }
  }
  catch(SQLException ex)
  {
      s_log.severe("Unable to Populate the Assocated services",ex);
      throw ex;
  }
  finally
  {
      JDBCUtil.close(propStmt);
      JDBCUtil.close(propertySet);
      JDBCUtil.close(systemDetails);
  }
  
}
  /**
   * Members are loaded before services, and an SQLException from either step is logged and
   * rethrown. The collections then keep whatever was filled before the failure, since nothing is
   * rolled back.
   */
  public void populateData(String targetName, String targetType, HttpServletRequest request) 
      throws SQLException {
      compositeApplicationSystem = targetName;
      try {
          String timeZone = 
              CompositeAppUtils.getTargetInfo(targetName, targetType).getTimezone();
          systemTimeZone = timeZone;
          populateMembers(targetName,targetType,request);
          populateSelectedServices(targetName,targetType);
      } catch (SQLException ex) {
          s_log.severe("Unable to populate Data",ex);
          throw ex;
      }
  }
  
  /**
   * Each member of the system is classified once: a member whose name and type also appear in the
   * system's application list goes through addApplication, and any other member goes through
   * addMember. For example, members {app1, server1} with applications {app1} yield one application
   * and one plain member.
   */
  private void populateMembers(String targetName, String targetType, 
                               HttpServletRequest request) throws SQLException{
      
      try{
          ArrayList<Target> members = CompositeAppUtil.getMembers(getConnection(),targetName,targetType);
          ArrayList<Target> memberAppl = getMemberApps(getConnection(),targetName,targetType);
          for(Target tgt:members){
            // Members that appear in the system's application list are treated as applications;
            // the rest become plain members.
            if(isApplication(tgt,memberAppl))
            {
                addApplication(tgt, request);
            }else
            {
                addMember(tgt);    
            }
          }
      }catch(SQLException ex){
          s_log.severe("Unable to PrePopulate the list",ex);
          throw ex;
      }
  }
  
  /**
   * Builds the same pair of models that PopulateTargetList builds for a selected target. Here the
   * status is read from the repository through getTargetStatus, and the deployed-on rule has no
   * special case for application clusters.
   */
  private void addApplication(Target target, HttpServletRequest request) 
               throws SQLException{
      String appName = target.getName();
      String appType = target.getType();
      String appDisplayName = target.getRealDisplayName();
      String appDisplayType = CompositeAppUtils.getTypeDisplayName(appType,request);
      String appTZ = target.getTimezone();
      String appGuid = target.getGuid();
      String type_meta_ver = null;
      PreparedStatement memStmt = null;
      PreparedStatement availStmt = null;
      ResultSet memSet = null;
      ResultSet availSet = null;
      Connection conn = null;
      try {
          // The integer status is kept as its decimal text, so a status of 1 is stored as "1".
          String appStatus = new Integer(CompositeAppUtils.getTargetStatus(appGuid)).toString();
          CompositeAppSystemMemberModel appModel = 
              new CompositeAppSystemMemberModel(appName, appType, appDisplayName, 
                                                appDisplayType, appGuid, appStatus, 
                                                type_meta_ver, appTZ);
          String domainName = null;
          String domainDisplayName = null;
          String depOnName = null;
          String depOnType = null;
          String depOnDisplayName = null;
          conn = getConnection();

          // The query binds the application name and then its type, and each row names one
          // composite parent of the application together with that parent's type.
          memStmt = conn.prepareStatement(CompositeAppSQL.MEM_SQL_QUERY);
          memStmt.setString(1, appName);
          memStmt.setString(2, appType);
          memSet = memStmt.executeQuery();
          while (memSet != null && memSet.next()) {
              String memTgtName = memSet.getString("COMPOSITE_TARGET_NAME");
              String memTgtType = memSet.getString("COMPOSITE_TARGET_TYPE");
              String memTgtGuid = memSet.getString("COMPOSITE_TARGET_GUID");
              String memDisplayName = memSet.getString("DISPLAY_NAME");
              String mem_type_meta_ver = memSet.getString("TYPE_META_VER");
              // Only the first server or cluster found is kept as deployed-on; a domain row
              // overwrites any earlier one.
              if (memTgtType.equals("weblogic_j2eeserver") ||
                  memTgtType.equals("weblogic_cluster") ||
                  memTgtType.equals("weblogic_application_cluster") ||
                  memTgtType.equals("j2ee_applicationCluster")) {
                  // need to add only one deployed on
                  if (depOnName == null) {
                      depOnName = memTgtName;
                      depOnDisplayName = memDisplayName;
                      depOnType = memTgtType;
                  }
              }
              else if(memTgtType.equals("weblogic_domain"))
              {
                  domainDisplayName = memDisplayName;
                  domainName = memTgtName;
              }
          }
          // The model is built even when no domain or deployed-on parent was found. With a null
          // domain, populateServiceList later skips endpoint and SOA lookups for this application.
          SelectAppModel selectApp =  
              new SelectAppModel(appName, appType,
                                 appDisplayName, appDisplayType,
                                 domainName, domainDisplayName,
                                 depOnName, depOnDisplayName,
                                 depOnType, appTZ,appStatus); 
          selectApp.setAppGuid(appGuid);
          // Equality of SelectAppModel decides duplicates, so an application reached twice is
          // added to all four lists only once.
          if(!preSelectedApplicationList.contains(selectApp))
          {
            preSelectedApplicationList.add(selectApp);
            preSelectedMemberApps.add(appModel);
            memberApps.add(appModel);
            applicationList.add(selectApp);
          }
      } catch (SQLException e) {
          s_log.severe("SQL Exception Caught in PopulateTargetList Method with details " +
                       e.getMessage());
          throw e;
      } finally {
          if (memSet != null) {
              JDBCUtil.close(memSet);
          }
          if (availSet != null) {
              JDBCUtil.close(availSet);
          }
          if (memStmt != null) {
              JDBCUtil.close(memStmt);
          }
          if (availStmt != null) {
              JDBCUtil.close(availStmt);
          }
          if (conn != null) {
              JDBCUtil.close(conn);
          }
      }
  }

  
  
  
  /**
   * Stores the member only in the baseline map, under its name:type key, so a later member with
   * the same key replaces an earlier one.
   */
  private void addMember(Target target) throws SQLException{
      String memName = target.getName();
      String memType = target.getType();
      String memDisplayName = target.getDisplayName();
      // Reads the request field rather than a parameter, so setRequest must have supplied it for
      // display names to resolve.
      String memDisplayType = CompositeAppUtils.getTypeDisplayName(memType,request);
      String memTZ = target.getTimezone();
      String memGuid = target.getGuid();
      String type_meta_ver = null;
      String memStatus = new Integer(CompositeAppUtils.getTargetStatus(memGuid)).toString();
      CompositeAppSystemMemberModel memberModel =  
         new CompositeAppSystemMemberModel(memName, memType, memDisplayName, memDisplayType, 
                                           memGuid, memStatus, type_meta_ver, memTZ);
     String modelKey = getModelKey(memberModel);
      preSelectedSystemTargetList.put(modelKey, memberModel);
  }

  /**
   * Scans the whole list even after a match, and returns true if any entry matches both name and
   * type. An empty list gives false.
   */
  private boolean isApplication(Target tgt,ArrayList<Target> appList){
      boolean retValue = false;
      for(Target target:appList){
          if(tgt.getName().equals(target.getName()) && tgt.getType().equals(target.getType()))
          {
              retValue=true;    
          }
      }
      return retValue;
  }

  /**
   * Emptying the map is what allows populateServiceList to discover services again, since that
   * method does nothing while the map holds entries.
   */
  public void clearAppServiceList() {
      if (appServices != null && appServices.size() > 0)
        appServices.clear();
  }


  /**
   * Replaces the list by reference. memberApps is not rebuilt to match, so both lists have to be
   * kept in step by the caller.
   */
  public void setApplicationList(List<SelectAppModel> applicationList) {
    this.applicationList = applicationList;
  }

  public List<SelectAppModel> getApplicationList() {
    return this.applicationList;
  }


  public void setSystemTargetsList(HashMap<String, 
                                           CompositeAppSystemMemberModel> systemTargetList) {
    this.systemTargetList = systemTargetList;
  }

  public HashMap<String, CompositeAppSystemMemberModel> getSystemTargetsList
() {
    return this.systemTargetList;
  }

  public void setSelectedMetricList(List selectedMetricList) {
    this.selectedMetricList = selectedMetricList;
  }

  public List getSelectedMetricList() {
    return this.selectedMetricList;
  }

  /**
   * Trims surrounding blanks, so " sys1 " is stored as "sys1", and null is stored as the empty
   * string.
   */
  public void setCompositeApplicationSystem(String compositeApplicationSystem) {
    this.compositeApplicationSystem = 
        compositeApplicationSystem != null ? compositeApplicationSystem.trim() :
        "";
  }


  public void setCompositeApplicationDescription(String compositeApplicationDescription) {
    this.compositeApplicationDescription = compositeApplicationDescription;
  }

  public String getCompositeApplicationDescription() {
    return this.compositeApplicationDescription;
  }

  public Connection getConnection() {
    // When no connection is held a new one is taken from the execution context on each call and
    // callers close it; null is returned if that fails.
    if (m_connection == null) {
      try {
        return EMExecutionContext.getExecutionContext().getConnection();
      } catch (SQLException e) {
        s_log.severe("Unable to get the Connection");
      }
    }
    return m_connection;
  }

  /**
   * Does nothing unless the selector returned at least one target. Otherwise it appends each new
   * selected target to applicationList and memberApps, with domain and deployed-on parents read
   * from the memberships query. Targets already in the list are left alone, so running it again
   * with the same selection adds nothing.
   */
  public void PopulateTargetList(TargetSelectorUIBean bean, HttpServletRequest request) throws Exception {


      if (bean.getSelectedTargets() != null &&
          bean.getSelectedTargets().size() > 0) {

        Connection conn = null;

        // A changed selection makes earlier service discovery out of date, so the map is emptied
        // and populateServiceList will rebuild it.
        clearAppServiceList();

        List<TargetSelectorTarget> targets =
          bean.getSelectedTargets();
        Iterator i = targets.iterator();

        while (i.hasNext()) {
          TargetSelectorTarget target = (TargetSelectorTarget)i.next();
          String appName = target.getTargetName();
          String appType = target.getTargetType();
          String appDisplayName = target.getDisplayName();
          String appDisplayType =
            CompositeAppUtils.getTypeDisplayName(appType, request);
          String appTZ = target.getTimeZone();
          String appGuid = target.getTargetGUID();
          String type_meta_ver = target.getTypeMetaVersion();
          // Status comes from the selector rather than the repository, and it is stored as its
          // decimal text, for example 1 becomes "1".
          String appStatus =
            new Integer(target.getCurrentStatus()).toString();

          CompositeAppSystemMemberModel appModel =
            new CompositeAppSystemMemberModel(appName, appType,
                                              appDisplayName,
                                              appDisplayType, appGuid,
                                              appStatus, type_meta_ver,
                                              appTZ);
          String domainName = null;
          String depOnName = null;
          String depOnType = null;
          String depOnDisplayName = null;
          String domainDisplayName = null;
          PreparedStatement memStmt = null;
          PreparedStatement availStmt = null;
          ResultSet memSet = null;
          ResultSet availSet = null;
          try {
            // With no held connection, each target gets its own connection, which the finally
            // block closes.
            conn = getConnection();

            memStmt =
                conn.prepareStatement(CompositeAppSQL.MEM_SQL_QUERY);
            memStmt.setString(1, appName);
            memStmt.setString(2, appType);
            memSet = memStmt.executeQuery();
            while (memSet != null && memSet.next()) {
              String memTgtName =
                memSet.getString("COMPOSITE_TARGET_NAME");
              String memTgtType =
                memSet.getString("COMPOSITE_TARGET_TYPE");
              String memTgtGuid =
                memSet.getString("COMPOSITE_TARGET_GUID");
              String memDisplayName =
                memSet.getString("DISPLAY_NAME");
              String mem_type_meta_ver =
                memSet.getString("TYPE_META_VER");
              String memStatus = "6";

              if (memTgtType.equals("weblogic_j2eeserver") ||
                  memTgtType.equals("weblogic_cluster") ||
                  memTgtType.equals("weblogic_application_cluster") ||
                  memTgtType.equals("j2ee_applicationCluster")) {
                // need to add only one deployed on
                if (depOnName == null) {
                  // For an application-cluster target only a weblogic_cluster parent counts as
                  // deployed-on; for every other type a cluster is skipped so a server or
                  // application cluster is picked instead. Only the first match is kept.
                  if ("j2ee_application_cluster".equals(appType)) {
                      if (memTgtType.equals("weblogic_cluster")) {
                          depOnName = memTgtName;
                          depOnDisplayName = memDisplayName;
                          depOnType = memTgtType;
                      }
                  }else  {
                      if (!memTgtType.equals("weblogic_cluster")) {
                          depOnName = memTgtName;
                          depOnDisplayName = memDisplayName;
                          depOnType = memTgtType;
                      }

                  }
                }
              } else if (memTgtType.equals("weblogic_domain")) {
                domainName = memTgtName;
                domainDisplayName = memDisplayName;
              }
            }
            // appDisplayType is the localized type name resolved from the request, and the GUID is
            // set separately because the constructor does not take it.
            SelectAppModel selectApp =
              new SelectAppModel(appName, appType, appDisplayName,
                                 appDisplayType, domainName,
                                 domainDisplayName, depOnName,
                                 depOnDisplayName, depOnType, appTZ,
                                 appStatus);
            selectApp.setAppGuid(appGuid);
            // An application already in the list is not added again, nor is its member model.
            if (!applicationList.contains(selectApp)) {
              applicationList.add(selectApp);
              memberApps.add(appModel);
            }

          } catch (SQLException e) {
            s_log.severe("SQL Exception Caught in PopulateTargetList Method with details " +
                         e.getMessage());
            throw e;
          } finally {
            if (memSet != null) {
                JDBCUtil.close(memSet);
            }
            if (availSet != null) {
              JDBCUtil.close(availSet);
            }
            if (memStmt != null) {
              JDBCUtil.close(memStmt);
            }
            if (availStmt != null) {
              JDBCUtil.close(availStmt);
            }
            if (conn != null) {
              JDBCUtil.close(conn);
            }
          }
        }
        // The connection has already been closed in the loop's finally block.
        if(conn!=null)
          conn.close();
      }
  }
  /**
   * List equality is positional, so the same applications in another order also mark the data
   * stale. Member maps are compared by key only, so changed models under unchanged keys do not
   * mark it stale.
   */
  public void refreshTreeIfNeeded()
  {
      if(inEditMode && applicationList != null && 
        preSelectedApplicationList != null && 
        systemTargetList != null && 
        preSelectedSystemTargetList != null )
      {
          // The tree data is marked stale only in edit mode and only when the applications or
          // member keys differ from those loaded at edit time.
          if(applicationList.equals(preSelectedApplicationList) &&
             systemTargetList.keySet().equals(preSelectedSystemTargetList.keySet()))
          {
              return;
          }else
          {
              TargetData.setTargetDataStale();
          }  
      }
  }
  
  /**
   * Create mode expands every chosen application through two queries. Edit mode first loads the
   * system's current children and then expands only applications added during the edit. Each query
   * is handled by setDependentMembersFromDB, which merges rows into systemTargetList by name:type.
   */
  public void populateSystemMembers(HttpServletRequest request) throws Exception {
        // Returning to this step with Next keeps the list built earlier instead of rebuilding it,
        // which would discard the user's changes.
        if(fromNext && systemTargetList != null)
            return;
      s_log.fine("populateSystemMembers Begin");
      // The list is emptied before the application check, so an empty application list leaves no
      // members behind when the exception below is thrown.
      systemTargetList.clear();
      // At least one application must be selected before members can be derived.
      if (applicationList.size() <= 0) {
          // A plain checked Exception with this message is all the caller gets. It is not logged
          // here.
          Exception de = new Exception("No Application Selected");
          throw de;
      }
      if(!isInEditMode())
      {
          for (SelectAppModel app : applicationList) {
              
              String appName = app.getAppName();
              String appType = app.getAppType();

              // Returns the application's composite parents of the two listed types, each
              // left-joined to its current availability row, so a target without availability
              // still comes back with a null status.
              setDependentMembersFromDB("SELECT   t.*,   avail.current_status FROM   (     SELECT       UNIQUE composite_target_name target_name,       composite_target_type target_type,       composite_target_guid target_guid,       display_name,       type_meta_ver,       timezone_region     FROM       mgmt_flat_target_memberships,       mgmt_targets     WHERE       member_target_name       = ?     AND member_target_type     = ?     AND target_guid            =composite_target_guid     AND composite_target_type IN ('weblogic_domain', 'weblogic_j2eeserver')   )   t LEFT OUTER JOIN mgmt_current_availability avail ON   t.target_guid=avail.target_guid ",
                                        appName, appType, request);

              // Returns every target that the application points to through an association, in any
              // association type, again with availability joined in.
              setDependentMembersFromDB("SELECT   t.*,   avail.current_status FROM   (     SELECT DISTINCT       mgt1.target_name target_name,       mgt1.target_type target_type,       mgt1.target_guid target_guid,       mgt1.display_name display_name,       mgt1.type_meta_ver type_meta_ver,       mgt1.timezone_region timezone_region     FROM       gc_assoc_instances,       mgmt_targets mgt1,       mgmt_targets mgt2     WHERE       mgt2.target_name   = ?     AND mgt2.target_type = ?     AND mgt1.target_guid =dest_me_guid     AND mgt2.target_guid =source_me_guid   )   t LEFT OUTER JOIN mgmt_current_availability avail ON   t.target_guid=avail.target_guid  ",
                                        appName, appType, request);

          }
      }
      else
      {
          // Name and type here are those of the edited system. setDependentMembersFromDB
          // recognizes this exact query text and binds internal_contains, type and name to it.
          setDependentMembersFromDB("SELECT   t.*,   avail.current_status FROM   (     SELECT       t2.target_name,       t2.target_type,       t2.target_guid,       t2.display_name,       t2.type_meta_ver,       t2.timezone_region     FROM       mgmt_targets t1,       gc_assoc_instances assoc,       mgmt_targets t2     WHERE       t1.target_guid      =assoc.source_me_guid     AND assoc.dest_me_guid=t2.target_guid     AND assoc.assoc_type  = ?     AND t1.target_type    = ?     AND t1.target_name    = ?   )   t LEFT OUTER JOIN mgmt_current_availability avail ON   t.target_guid=avail.target_guid ",
                                    targetName,
                                    targetType, request);
          // In edit mode existing children come from the system itself; only applications added
          // during this edit are expanded through memberships and associations.
          List<SelectAppModel> newApplicationList = 
                    new ArrayList<SelectAppModel>(applicationList);
          // removeAll relies on SelectAppModel equality. For example, a baseline {A, B} and a
          // current list {A, C} leave only C to expand.
          newApplicationList.removeAll(preSelectedApplicationList);
          for (SelectAppModel app : newApplicationList) {
              String appName = app.getAppName();
              String appType = app.getAppType();

              setDependentMembersFromDB("SELECT   t.*,   avail.current_status FROM   (     SELECT       UNIQUE composite_target_name target_name,       composite_target_type target_type,       composite_target_guid target_guid,       display_name,       type_meta_ver,       timezone_region     FROM       mgmt_flat_target_memberships,       mgmt_targets     WHERE       member_target_name       = ?     AND member_target_type     = ?     AND target_guid            =composite_target_guid     AND composite_target_type IN ('weblogic_domain', 'weblogic_j2eeserver')   )   t LEFT OUTER JOIN mgmt_current_availability avail ON   t.target_guid=avail.target_guid ",
                                        appName, appType, request);

              setDependentMembersFromDB("SELECT   t.*,   avail.current_status FROM   (     SELECT DISTINCT       mgt1.target_name target_name,       mgt1.target_type target_type,       mgt1.target_guid target_guid,       mgt1.display_name display_name,       mgt1.type_meta_ver type_meta_ver,       mgt1.timezone_region timezone_region     FROM       gc_assoc_instances,       mgmt_targets mgt1,       mgmt_targets mgt2     WHERE       mgt2.target_name   = ?     AND mgt2.target_type = ?     AND mgt1.target_guid =dest_me_guid     AND mgt2.target_guid =source_me_guid   )   t LEFT OUTER JOIN mgmt_current_availability avail ON   t.target_guid=avail.target_guid  ",
                                        appName, appType, request);
          }
          s_log.fine("populateSystemMembers End");
      }
  }
  
  /**
   * Runs one member query for a single application or system, converts each row into a member
   * model with a localized type display name, and merges it into systemTargetList. An SQLException
   * is logged and rethrown after the finally block closes everything.
   */
  private void setDependentMembersFromDB(String Query,String appName,String appType,
                                         HttpServletRequest request) 
          throws SQLException{
      Connection conn = null;
      PreparedStatement memStmt = null;
      ResultSet memSet = null;

      try {
      conn = getConnection();
      // The edit-mode children query is recognized only by comparing its full text with the
      // literal in the condition below. The text passed from populateSystemMembers and this
      // literal must stay identical, or the query is bound as name then type.
      memStmt = conn.prepareStatement(Query);
      // the children query binds the association type first, then type and name
      if(isInEditMode() && Query.equals("SELECT   t.*,   avail.current_status FROM   (     SELECT       t2.target_name,       t2.target_type,       t2.target_guid,       t2.display_name,       t2.type_meta_ver,       t2.timezone_region     FROM       mgmt_targets t1,       gc_assoc_instances assoc,       mgmt_targets t2     WHERE       t1.target_guid      =assoc.source_me_guid     AND assoc.dest_me_guid=t2.target_guid     AND assoc.assoc_type  = ?     AND t1.target_type    = ?     AND t1.target_name    = ?   )   t LEFT OUTER JOIN mgmt_current_availability avail ON   t.target_guid=avail.target_guid "))
      {
          memStmt.setString(1, "internal_contains");
          memStmt.setString(2, appType);    
          memStmt.setString(3, appName);
      }else
      {
          memStmt.setString(1, appName);
          memStmt.setString(2, appType);          
      }
      
      memSet = memStmt.executeQuery();
      while (memSet != null && memSet.next()) {
          String memTgtName = memSet.getString("TARGET_NAME");
          String memTgtType = memSet.getString("TARGET_TYPE");
          String memTgtGuid = memSet.getString("TARGET_GUID");
          String memDisplayName = memSet.getString("DISPLAY_NAME");
          String mem_type_meta_ver = memSet.getString("TYPE_META_VER");
          String memTZ = memSet.getString("TIMEZONE_REGION");
          String memStatus = "-1";
          // Domains always get status -1; other targets take their current availability or -1 when
          // the outer join found none.
          if (!memTgtType.equals("weblogic_domain")) {
              String s = null;
              s = memSet.getString("CURRENT_STATUS");
              if (s != null)
                  memStatus = s;
          }
          // Farms and other composite application systems are never added as members.
          if (memTgtType.equals("oracle_ias_farm") || memTgtType.equals("composite_application_system")) {

              continue;
          }
          // The type display name is resolved from the request passed in, so this path does not
          // depend on the request field.
          CompositeAppSystemMemberModel memModel =
              new CompositeAppSystemMemberModel(memTgtName, memTgtType,
                                                memDisplayName,
                                                CompositeAppUtils.getTypeDisplayName(memTgtType,
                                                                                     request),
                                                memTgtGuid, memStatus,
                                                mem_type_meta_ver,
                                                memTZ);
          String modelKey = getModelKey(memModel);
          // A member reached through several applications is kept once, keyed by name and type;
          // the existing entry wins.
          if (systemTargetList.containsKey(modelKey)) {
              CompositeAppSystemMemberModel tempModel =
                  systemTargetList.get(modelKey);
              tempModel.setCount(tempModel.getCount());
              systemTargetList.put(modelKey, tempModel);
          } else {
              systemTargetList.put(modelKey, memModel);
          }

      }
      // Runs after every query in edit mode so the list is reconciled against applications added
      // or removed so far.
      if(inEditMode)
          generateRelatedMemList();
      s_log.fine("populateSystemMembers End");
  } catch (SQLException e) {
      s_log.severe("SQL Exception populateSystemMembers  " +
                   e.getMessage());
      throw e;   
  } finally {
      // The connection came from getConnection, so closing it here means every call works on its
      // own fresh connection when none is held.
      JDBCUtil.close(memSet);
      if (memSet != null) {
          JDBCUtil.close(memSet);
      }
      if (memStmt != null) {
          JDBCUtil.close(memStmt);
      }
      if (conn != null) {
          JDBCUtil.close(conn);
      }
  }

  }
 //In edit mode, Remove the dependent member list derived from App in the 
 //pre loaded list 
  
  private void generateRelatedMemList() throws SQLException {
      // Nothing is reconciled when the working list is null.
      if(systemTargetList == null)
          return;
      // Collects the keys of baseline applications found in the derived list, by matching name and
      // type against every key for each application.
      List<String> selMembers  = new ArrayList<String>(); 
      Iterator i = null;
      for(SelectAppModel app :preSelectedApplicationList){
          i = systemTargetList.keySet().iterator();
          while(i.hasNext())
          {
              String key = (String) i.next();
              CompositeAppSystemMemberModel member = systemTargetList.get(key);
              if(member!=null && 
                 member.getTargetName().equals(app.getAppName()) && 
                 member.getTargetType().equals(app.getAppType())){
                  selMembers.add(key);
              }
          }
      }
      // Applications that were already members when editing began show up in the derived list as
      // their own dependents; they are dropped so they are not treated as added members.
      systemTargetList.keySet().removeAll(selMembers);
      
      // ArrayList.clone is shallow, so the same model objects are shared. For example, a baseline
      // {A, B} and a current list {A} give removed {B}.
      ArrayList<SelectAppModel> removedApplicationList = 
                 (ArrayList)preSelectedApplicationList.clone();
      removedApplicationList.removeAll(applicationList);
      Map<String,CompositeAppSystemMemberModel> depMembersOfRemoved = 
              new HashMap<String,CompositeAppSystemMemberModel>();
      Map<String,CompositeAppSystemMemberModel> depMembersOfSelected = 
              new HashMap<String,CompositeAppSystemMemberModel>();
      // Each removed and each still-selected application is expanded twice, once through
      // ALL_DEPENDENT_MEMBERS and once through associations, and name:type keys merge repeats
      // across both queries.
      for(SelectAppModel app : removedApplicationList){
          String name = app.getAppName();
          String type = app.getAppType();
          depMembersOfRemoved.putAll(getDependentMembersFromDB(CompositeAppSQL.ALL_DEPENDENT_MEMBERS, name, type, request));
          depMembersOfRemoved.putAll(getDependentMembersFromDB("select distinct mgt1.target_name target_name,mgt1.target_type target_type, mgt1.target_guid target_guid,mgt1.display_name display_name,mgt1.type_meta_ver type_meta_ver,mgt1.timezone_region timezone_region from  gc_assoc_instances,mgmt_targets mgt1, mgmt_targets mgt2 where mgt2.target_name= ? and mgt2.target_type= ? and mgt1.target_guid =dest_me_guid and mgt2.target_guid=source_me_guid", name, type, request));
      }
      for(SelectAppModel app : applicationList){
          String name = app.getAppName();
          String type = app.getAppType();
          depMembersOfSelected.putAll(getDependentMembersFromDB(CompositeAppSQL.ALL_DEPENDENT_MEMBERS, name, type, request));
          depMembersOfSelected.putAll(getDependentMembersFromDB("select distinct mgt1.target_name target_name,mgt1.target_type target_type, mgt1.target_guid target_guid,mgt1.display_name display_name,mgt1.type_meta_ver type_meta_ver,mgt1.timezone_region timezone_region from  gc_assoc_instances,mgmt_targets mgt1, mgmt_targets mgt2 where mgt2.target_name= ? and mgt2.target_type= ? and mgt1.target_guid =dest_me_guid and mgt2.target_guid=source_me_guid", name, type, request));
      }
      // Dependents of removed applications are dropped only when no still-selected application
      // depends on them, so a shared server stays in the list.
      if(depMembersOfRemoved != null && depMembersOfRemoved.size() > 0){
        // For example, if removed application B depends on server S and domain D, and selected
        // application A also depends on D, only S is left in the removed set and so only S leaves
        // systemTargetList.
        depMembersOfRemoved.keySet().removeAll(depMembersOfSelected.keySet());
        systemTargetList.keySet().removeAll(depMembersOfRemoved.keySet());  
      }
  }
  
  /**
   * Same row handling as setDependentMembersFromDB, but the result goes into a fresh map and is
   * returned instead of touching shared state. Status is always "-1" and the raw type stands in
   * for the type display name, so only keys and names are meaningful to callers.
   */
  private Map<String,CompositeAppSystemMemberModel> getDependentMembersFromDB
                                                    (String Query,String appName,
                                                     String appType, 
                                                     HttpServletRequest request) 
                                                     throws SQLException{
      Connection conn = null;                                            
      PreparedStatement memStmt = null;                                            
      PreparedStatement availStmt = null;                                            
      ResultSet memSet = null;                                            
      ResultSet availSet = null;  
      Map<String,CompositeAppSystemMemberModel> dependentMembers = null; 
      dependentMembers =  new HashMap<String,CompositeAppSystemMemberModel>();                                          
      try {
      conn = getConnection();
      memStmt = conn.prepareStatement(Query);
      // Always binds name first and type second, so any query passed in must have exactly these
      // two parameters in that order.
      memStmt.setString(1, appName);
      memStmt.setString(2, appType); 
      memSet = memStmt.executeQuery();
      while (memSet != null && memSet.next()) {
          String memTgtName = memSet.getString("TARGET_NAME");
          String memTgtType = memSet.getString("TARGET_TYPE");
          String memTgtGuid = memSet.getString("TARGET_GUID");
          String memDisplayName = memSet.getString("DISPLAY_NAME");
          String mem_type_meta_ver = memSet.getString("TYPE_META_VER");
          String memTZ = memSet.getString("TIMEZONE_REGION");
          String memStatus = "-1";
          if (memTgtType.equals("oracle_ias_farm") || memTgtType.equals("composite_application_system")) {

              continue;
          }
          // Farm and composite-system rows were skipped above, matching setDependentMembersFromDB,
          // so both methods produce comparable key sets.
          CompositeAppSystemMemberModel memModel =
              new CompositeAppSystemMemberModel(memTgtName, memTgtType,
                                                memDisplayName,
                                                memTgtType,
                                                memTgtGuid, memStatus,
                                                mem_type_meta_ver,
                                                memTZ);
          String modelKey = getModelKey(memModel);
          dependentMembers.put(modelKey, memModel);

      }
      s_log.fine("populateSystemMembers End");
  } catch (SQLException e) {
      s_log.severe("SQL Exception populateSystemMembers  " +
                   e.getMessage());
      throw e;   
  } finally {
      JDBCUtil.close(memSet);
      if (memSet != null) {
          JDBCUtil.close(memSet);
      }
      if (availSet != null) {
          JDBCUtil.close(availSet);
      }
      if (memStmt != null) {
          JDBCUtil.close(memStmt);
      }
      if (availStmt != null) {
          JDBCUtil.close(availStmt);
      }
      if (conn != null) {
          JDBCUtil.close(conn);
      }
  }
  return dependentMembers;
                                                         
  }
  
  /**
   * For example, a model named app1 of type j2ee_application gets the key app1:j2ee_application.
   */
  private String getModelKey(CompositeAppSystemMemberModel model)
  {
     String targetName = model.getTargetName();
     String targetType = model.getTargetType();
     // Keys are name:type, so the same name with two types gives two entries.
     String key = targetName + ":" + targetType;
     return key;
  }

  public void setAppServices(HashMap<String, ServicesModel> appServices) {
    this.appServices = appServices;
  }

  public HashMap<String, ServicesModel> getAppServices() {
    return appServices;
  }
  
  public String getAppServiceKey(String AppName,String webServiceName)
  {
      // Services are keyed application:service name; a null name appears as the text null.
      return (AppName + ":" + webServiceName);
  }

  /**
   * Discovers services for the chosen applications: endpoints of j2ee_application entries through
   * J2EEWebServiceUtil, and services of oracle_soa_composite entries through getSoaWebServices. It
   * then replaces entries with repository data where that data exists and marks edit-time services
   * as selected. The whole body is skipped while appServices already holds entries, including the
   * final preselection step.
   */
  public void populateServiceList() {
    ArrayList<String> appList = new ArrayList<String>();
      ArrayList<String> soaTargetList = new ArrayList<String>();
      Iterator<String> appIterator = null;                                                
      Map<String, Properties> endpointMap = null;
      HashMap<String,ServicesModel> soaServices = new HashMap<String,ServicesModel>();
      Iterator<String> endpointIterator = null;                                                
      HashMap<String,String> appNameMap = new HashMap<String,String>();
      HashMap<String,String> appDomainMap = new HashMap<String,String>();    
      String systemName = null;   
      String em_serviceName = null;    
      boolean serviceExist = false; 
      // Services are discovered only once; clearAppServiceList, called when the target selection
      // changes, empties the map so the next call rebuilds it.
      if(appServices.size()<=0){
      // Application types other than the two handled ones get only a display name entry, so they
      // contribute no services.
      for(SelectAppModel app : applicationList)
      {
          serviceExist = false;
          // Only applications with a known domain are looked up for endpoints or SOA services, but
          // every application gets a display name entry.
          if(app.getAppDomain() != null){
              if(app.getAppType().equals("j2ee_application")){
                appList.add(app.getAppName());
            }
              else if(app.getAppType().equals("oracle_soa_composite")){
                  soaTargetList.add(app.getAppName());
              }
            appDomainMap.put(app.getAppName(), app.getAppDomain());
          }
          appNameMap.put(app.getAppName(), app.getAppDisplayName());
      }
      // The endpoint map is keyed by application name, and each value maps an endpoint key to
      // Properties carrying EndpointName, ServiceName and EndpointURI.
      J2EEWebServiceUtil instance = new J2EEWebServiceUtil();
      Map<String, Map<String, Properties>> appMap =
          instance.getEndpoints(appList, s_log);
      appIterator =  appMap.keySet().iterator();
      while(appIterator.hasNext()){
        String appTargetName = appIterator.next();
        endpointMap = appMap.get(appTargetName);
        endpointIterator = endpointMap.keySet().iterator();
        while(endpointIterator.hasNext()){
            ArrayList<CompositeAppSystemMemberModel> systemMembers = new ArrayList<CompositeAppSystemMemberModel>();
            String endpointKey = endpointIterator.next();
            String endpointName = endpointMap.get(endpointKey).getProperty("EndpointName");
            String serviceName = endpointMap.get(endpointKey).getProperty("ServiceName");
            String endpointUri = endpointMap.get(endpointKey).getProperty("EndpointURI");
            // getSystemName never returns null, and its map holds at most em_system_name, so the
            // null check always passes and only the system name can come from it.
            HashMap<String,String> serviceAndSystemName = getSystemName(appTargetName,
                                                                        "j2ee_application",
                                                                        serviceName,endpointName,endpointUri);
            if (serviceAndSystemName != null) {
                em_serviceName =
                    serviceAndSystemName.get("em_service_name");
                // The service name falls back to application_service_emService because the
                // returned map never holds em_service_name.
                if (em_serviceName == null)
                    em_serviceName =
                            appTargetName + "_" + serviceName + 
                            "_emService";
                systemName =
                        serviceAndSystemName.get("em_system_name");
                // Without an existing system a name of application_emSystem is proposed, built
                // from the application and its deployed-on parent.
                if (systemName == null) {
                    systemName = appTargetName + "_emSystem";
                    systemMembers =
                            getServiceSystemMember(appTargetName, "j2ee_application");
                }
                serviceExist =
                        "true".equals(serviceAndSystemName.get("existing")) ? true : false;
            }                                    
            // The display name comes from appNameMap and the domain from appDomainMap, both filled
            // above for this application.
            ServicesModel temp = new ServicesModel(appTargetName,appNameMap.get(appTargetName),
                                                   "j2ee_application",
                    serviceName,em_serviceName,
                                                   "oracle_ep_service",appDomainMap.get(appTargetName),
                                                   "weblogic_domain",
                                                   endpointName,endpointUri,null,null,true);
                                                   temp.setIsSystemConfigurable(false);
            String key = getAppServiceKey(temp.getAppName(),temp.getWebServiceName());
            // Two endpoints of the same service in one application give the same key, so only the
            // last one read is kept.
            appServices.put(key, temp);
        }                             
      }
      // SOA services are merged after the endpoint services, so an equal key from a composite
      // replaces the endpoint entry.
      if(soaTargetList !=null && soaTargetList.size() > 0){
        soaServices = getSoaWebServices(soaTargetList,appNameMap,appDomainMap);
        appServices.putAll(soaServices);
      }
          getServiceAndSystemNames();
          // Runs last so repository data merged into appServices is marked selected when it
          // matched a service present at edit time.
          checkPreSelected();
      }
  }
  
  /**
   * Works on whatever appServices holds. In create mode preSelectedAppServices is empty, so every
   * service ends up unselected.
   */
  public void checkPreSelected()
  {
      Iterator<String> serviceKey = appServices.keySet().iterator();
      // Every service is reset first so deselections from an earlier pass do not remain.
      for(ServicesModel svc : appServices.values()){
          svc.setIsSelected(false);
      }
      while(serviceKey.hasNext())
      {
          String Key = serviceKey.next();
          
            // Only the key is compared. The edit-time model's contents play no part, so a
            // rediscovered service with new endpoint data is still preselected.
            if(preSelectedAppServices.get(Key) != null)
            {
                ServicesModel service = appServices.get(Key);
                service.setIsSelected(true);
            }
      }
      
  }
  /**
   * Returns the matching application as a member, plus its deployed-on parent when it has one,
   * with null status and type version. A duplicate entry in applicationList would add the same
   * members twice.
   */
  private ArrayList<CompositeAppSystemMemberModel> getServiceSystemMember(String appTargetName,
                                                                           String appTargetType){
      ArrayList<CompositeAppSystemMemberModel> members = new ArrayList<CompositeAppSystemMemberModel>();
      for(SelectAppModel app : applicationList)
      {
          if(app.getAppName().equals(appTargetName) && app.getAppType().equals(appTargetType)){      
              CompositeAppSystemMemberModel memberApp = new CompositeAppSystemMemberModel(app.getAppName(),app.getAppType(),app.getAppDisplayName(),
                                                                                    app.getAppDisplayType(),app.getAppGuid(),null,null,
                                                                                      app.getAppTimeZone());
              members.add(memberApp);
              // The deployed-on parent is added only when it is non-empty.
              if(app.getAppDeployedOn() != null && app.getAppDeployedOn().length() > 0){
                  CompositeAppSystemMemberModel memberAppParent = new CompositeAppSystemMemberModel(app.getAppDeployedOn(),app.getAppDeployedOnType(),
                                                                                      null,null,null);
                  members.add(memberAppParent);
              }
          }
      }
      return members;
  }


    /**
     * Replaces discovered service entries with what the repository already knows about them, so
     * configured services show their stored system and service names. Errors are only logged,
     * which leaves appServices as discovery built it.
     */
    private void getServiceAndSystemNames()
    {
        ArrayList propertyList = new ArrayList<Object>();
        ArrayList<ServicesModel> 
            serviceListFromDB = new ArrayList<ServicesModel>();
        // All batches share the connection taken here, and getServicesInfoFromDB switches it to
        // manual commit.
        Connection conn = getConnection();
        try {
            int i = 0;
            if(appServices.size()>0)
            {
                // query the repository in batches of four services
                for(ServicesModel service:appServices.values()){
                    propertyList.addAll(getpropertyObjectArray(service));
                    i++;
                    // Properties are flushed to the repository every fourth service and once more
                    // on the last one, so with 10 services the calls carry 4, 4 and 2 services,
                    // each contributing five name/value pairs. The counter must be compared with
                    // the map size because the map has no index.
                    if(i % 4 == 0 || i == appServices.size())
                    {
                        serviceListFromDB.addAll(getServicesInfoFromDB(conn,propertyList));
                        propertyList = new ArrayList();
                    }
                }
                // Repository rows replace the discovered entry only when their application:service
                // key already exists; the discovered display name is carried over because the
                // repository has none.
                for(ServicesModel service : serviceListFromDB){
                    String key = getAppServiceKey(service.getAppName(),service.getWebServiceName());
                    ServicesModel temp = appServices.get(key);
                    if(temp!=null){
                        service.setAppDisplayName(temp.getAppDisplayName());
                        appServices.put(key, service);
                    }
                }
            }
           
        } catch (Exception ex) {
            s_log.severe("getServiceAndSystemNames():Exception in creating Descriptor",
                         ex);
        } 
    }
    
    
    /**
     * Sends one batch of name/value structs to the service query procedure and converts the
     * returned objects into ServicesModel entries. Any failure is logged and yields an empty list,
     * so that batch simply matches nothing.
     */
    private ArrayList<ServicesModel> getServicesInfoFromDB(Connection conn,ArrayList propertyList){
        ArrayList<ServicesModel> servicesInfo = new ArrayList<ServicesModel>();
        OracleCallableStatement st = null;
        try{
            ArrayDescriptor desc =
                ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY",
                                                 conn);
            // Autocommit is turned off before the PL/SQL call on this connection and is not
            // restored here.
            conn.setAutoCommit(false);
            st =
                    (OracleCallableStatement)conn.prepareCall("begin  GC_WEP_SERVICE.QUERY_SERVICES(?,?,?); end;");
            // The list holds STRUCTs built by getpropertyObjectArray, five per service, so a batch
            // of four services sends twenty pairs.
            Object[] finalPropArray = propertyList.toArray();
            // Here the filter goes in the second position and the first is null, whereas
            // getEMSystemName passes its filter first to its own procedure.
            st.setNull(1, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            st.setArray(2, new ARRAY(desc, conn, finalPropArray));
            st.registerOutParameter(3, Types.ARRAY, "GC_SERVICE_OBJ_ARR");
            st.execute();
            ARRAY createdSystems = st.getARRAY(3);
            if (createdSystems != null) {
                Object s[] = (Object[])createdSystems.getArray();
                servicesInfo = getServiceModelInstaces(s);
            } 
        }
        catch(Exception ex){
           s_log.severe("Exception in method getServiceAndSystemNames()",ex);
        }finally
        {
            JDBCUtil.close(st);
        }
        return servicesInfo;  
    }
    
    /**
     * Each returned STRUCT is read by position: service name, service type, property array, system
     * name and system type. Known properties fill the endpoint, service and application fields,
     * and others are ignored. An exception stops the loop and returns the services built so far.
     */
    private ArrayList<ServicesModel> getServiceModelInstaces(Object[] s)
    {
        ArrayList<ServicesModel> serviceList = new ArrayList<ServicesModel>();
        try{
            if (s != null) {
            for (Object obj : s) {
                ServicesModel service = new ServicesModel();
                STRUCT serviceStruct = (STRUCT)obj;
                Object[] ServiceDetails = serviceStruct.getAttributes();
                // Attributes are cast directly to String. Every object comes back as already
                // configured and not editable for service or system.
                service.setEmServiceName((String)ServiceDetails[0]);
                service.setEmServiceType((String)ServiceDetails[1]);
                // Attribute 2 holds the property array, so system name and type are read from
                // positions 3 and 4.
                service.setEmSystemName((String)ServiceDetails[3]);
                service.setEmSystemType((String)ServiceDetails[4]);
                service.setIsServiceConfigurable(false);
                service.setIsSystemConfigurable(false);
                service.setConfigured(true);
                Object[] serviceProps =
                    (Object[])((ARRAY)ServiceDetails[2]).getArray();
                if (serviceProps != null) {
                    for (int i = 0; i < serviceProps.length; i++) {
                        STRUCT servicePropStruct =
                            (STRUCT)serviceProps[i];
                        Object[] prop =
                            servicePropStruct.getAttributes();
                        String propertyName = (String)prop[0];
                        String propertyValue = (String)prop[1];
                        if ("wsdl_uri".equals(propertyName)) {
                            service.setEndPointURI(propertyValue);
                        } else if ("wsdl_endpoint".equals(propertyName)) {
                            service.setEndPointName(propertyValue);
                        } else if ("wsdl_service_name".equals(propertyName)) {
                            service.setWebServiceName(propertyValue);
                        } else if ("root_target_name".equals(propertyName)) {
                            service.setAppName(propertyValue);
                        } else if ("root_target_type".equals(propertyName)) {
                            service.setAppType(propertyValue);
                        }
                    }
                }
                serviceList.add(service);
            }
        }  
        } catch (Exception ex){
            s_log.severe("getServiceModelInstaces(): Exception in fetching Data from the Object Returned By DB  ", 
                         ex);
        }
        return serviceList;     
    }
  
  /**
   * Builds the five pairs from the service's own fields. For example, appA with service Svc gives
   * root_target_name=appA, root_target_type, wsdl_uri, wsdl_endpoint and wsdl_service_name=Svc.
   * Descriptors are looked up by type name on each call.
   */
  private ArrayList getpropertyObjectArray(ServicesModel service) {
      ArrayList propertyArray = new ArrayList();
      Connection conn = getConnection();
      // Each service becomes five name/value structs in this fixed order; an exception yields
      // fewer, leaving the batch short.
      String propName[] = { "root_target_name", service.getAppName() };
      String propType[] ={ "root_target_type", service.getAppType() };
      String Uri[] = { "wsdl_uri", service.getEndPointURI() };
      String endPoint1[] = { "wsdl_endpoint", service.getEndPointName() };
      String webServiceName[] =
      { "wsdl_service_name", service.getWebServiceName() };
      try {
          StructDescriptor targetPropDesc =
              StructDescriptor.createDescriptor("SMP_EMD_NVPAIR", conn);

          ArrayDescriptor desc =
              ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY",
                                               conn);
          STRUCT propStruct =
              new STRUCT(targetPropDesc, conn, propName);
          STRUCT propTypeStruct =
              new STRUCT(targetPropDesc, conn, propType);
          STRUCT Uritruct = new STRUCT(targetPropDesc, conn, Uri);
          STRUCT endPoint1Struct =
              new STRUCT(targetPropDesc, conn, endPoint1);
              STRUCT webServiceNameStruct =
                  new STRUCT(targetPropDesc, conn, webServiceName);
              propertyArray.add(propStruct);
              propertyArray.add(propTypeStruct);
              propertyArray.add(Uritruct);
              propertyArray.add(endPoint1Struct);
              propertyArray.add(webServiceNameStruct);
      } catch (Exception ex) {
          s_log.severe("getpropertyObjectArray():Exception in creating Descriptor",
                       ex);
      }
      return propertyArray;
  }
  
  /**
   * Always returns a map, which is empty when no system is found or the lookup fails, so callers
   * only ever need a null check on the value.
   */
  private HashMap<String, String> getSystemName(String appTargetName,
                                 String appTargetType,
                                 String serviceName,String endpointName,String endpointUri) {
      HashMap<String,String> serviceAndSystemName = new HashMap<String,String>();
      try{
          String systemName = getEMSystemName(appTargetName,appTargetType,serviceName);
          if(systemName != null)
              serviceAndSystemName.put("em_system_name", systemName);
      } catch (Exception ex) {
          s_log.severe("getServiceAndSystemName(): Error in fetching Service and system Name",
                       ex);
      } 
      return serviceAndSystemName;
  }


    /**
     * Looks up the system that already holds an application by calling the system query procedure
     * with the application's name and type as filters. Only the first system's name, attribute 0,
     * is used.
     */
    private String getEMSystemName(String appTargetName,String appTargetType,String serviceName){
        String systemName = null;
        OracleCallableStatement st = null;
        ResultSet rs   =   null;
        PreparedStatement pst = null;
        
        Connection conn = getConnection();
        // Results are cached per application name, including a null result, so each application
        // reaches the repository at most once per bean; the cache ignores the type and service
        // name.
        if(systemTargetMap.get(appTargetName)!=null){
            systemName = systemTargetMap.get(appTargetName);
            return systemName;
         }
        // The service name passed in plays no part in the lookup, so every service of one
        // application resolves to the same system.
        String propName[] = {"root_target_name",appTargetName};
        String propType[] = {"root_target_type",appTargetType};
      try{
        
        StructDescriptor targetPropDesc    =    StructDescriptor.createDescriptor("SMP_EMD_NVPAIR",conn);
        ArrayDescriptor desc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY",conn);
        STRUCT propStruct = new STRUCT(targetPropDesc,conn,propName);
        STRUCT propTypeStruct = new STRUCT(targetPropDesc,conn,propType);
        Object propArray[] = new Object[2];
        propArray[0] = propStruct;
        propArray[1] = propTypeStruct;
        conn.setAutoCommit(false);
        // The filter array goes in the first position with the second null, and the third returns
        // system objects.
        st = (OracleCallableStatement)conn.prepareCall("begin GC_WEP_SERVICE.QUERY_SYSTEMS(?,?,?); end;");
        st.setArray(1, new ARRAY(desc,conn,propArray));
        st.setNull(2, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
        st.registerOutParameter(3, Types.ARRAY, "GC_SYSTEM_OBJ_ARR");
        st.execute();         
        ARRAY createdSystems = st.getARRAY(3);
        if(createdSystems!=null){
        Object s[] = (Object[]) createdSystems.getArray();
        // Only the first system returned is used and the application is recorded as belonging to
        // an existing system.
        if (s.length > 0) {

            STRUCT system = (STRUCT)s[0];
            
           Object systemDetails[] =  system.getAttributes();
           systemName = (String)systemDetails[0];
           existingSystems.put(appTargetName, true);
            
        }   
        }
        st.close();      
      }
        catch (Exception ex) {
          s_log.severe(ex.getMessage(), ex);
      }                  
      finally {
          JDBCUtil.close(st);
      }
      // Also stores null when the call fails or finds nothing, so later lookups for this name fall
      // through to the query again because get returns null.
      systemTargetMap.put(appTargetName, systemName);
      return systemName;
  }
  
  /**
   * Rebuilds both maps from scratch on every call, so deselected services drop out. For example,
   * two selected services in system sysA of type T both map to the key sysA:T and leave one
   * dependent with status "6".
   */
  public void populateSelectedServices()
  {
      selectedAppServices = new HashMap<String,ServicesModel>();
      dependentSystems = new HashMap<String,CompositeAppSystemMemberModel>();
      for(ServicesModel service:appServices.values()){
          if(service.isIsSelected()){
              String key = getAppServiceKey(service.getAppName(),service.getWebServiceName());
              selectedAppServices.put(key, service);
              // Each selected service contributes its system as a dependent, keyed by name and
              // type, so two services in one system yield a single entry.
              CompositeAppSystemMemberModel dependentSystem = 
                  new CompositeAppSystemMemberModel(service.getEmSystemName(),service.getEmSystemType(), 
                                                    service.getEmSystemName(),
                                                    service.getEmSystemType(),
                                                    null,"6",null,null );
              String modelKey = getModelKey(dependentSystem);
              dependentSystems.put(modelKey, dependentSystem);
          }
      }
  }
  
  

  public void setMemberApps(ArrayList<CompositeAppSystemMemberModel> memberApps) {
      this.memberApps = memberApps;
  }

  public List <CompositeAppSystemMemberModel> getMemberApps() {
      return memberApps;
  }


    public void setSelectedMetricTreeList(ArrayList<NameTypeTree> selectedMetricTreeList) {
        this.selectedMetricTreeList = selectedMetricTreeList;
    }

    public ArrayList<NameTypeTree> getSelectedMetricTreeList() {
        return selectedMetricTreeList;
    }

    public void setSelectedRegionsList(ArrayList<NameTypeTree> selectedRegionsList) {
        this.selectedRegionsList = selectedRegionsList;
    }

    public ArrayList<NameTypeTree> getSelectedRegionsList() {
        return selectedRegionsList;
    }

    public void setSystemTimeZone(String systemTimeZone) {
        this.systemTimeZone = systemTimeZone;
    }

    public String getSystemTimeZone() {
        return systemTimeZone;
    }

    public String getCompositeApplicationSystem() {
        return compositeApplicationSystem;
    }

    public void setSelectedAppServices(HashMap<String, ServicesModel> selectedAppServices) {
        this.selectedAppServices = selectedAppServices;
    }

    public HashMap<String, ServicesModel> getSelectedAppServices() {
        return selectedAppServices;
    }
    
    /**
     * Reads the service binding rollup metric for the given composites from the repository, keeps
     * rows whose member type matches the filter, and builds one ServicesModel per row. The
     * composite name serves as both name and display name, the row's entity name as service name,
     * and the domain comes from appDomainMap. The returned map is keyed composite:service.
     */
    private HashMap<String,ServicesModel> getSoaWebServices(ArrayList<String> targetNames,
                                                       HashMap<String,String> appNameMap,
                                                       HashMap<String,String> appDomainMap){
        HashMap<String,ServicesModel> services = new HashMap<String,ServicesModel>();
        String soa_targetName = null;
        String service_Name = null;
        String service_URI = null;
        String service_EndPointName = null;
        String em_serviceName = null;
        String systemName = null;
        String filterColName = "soainfra_composite_assembly_member_type";
        // Only rows whose member type equals this value exactly are kept; rows without the column
        // are kept too.
        String filterColValue = "SERVICEs";
        String serviceName = "soainfra_composite_assembly_member";
        String serviceEndPoint = "soainfra_binding_wsdl";
        String serviceURI = "soainfra_binding_epuri";
        String metricName = "service_binding_rollup_TC";
        String targetType = "oracle_soa_composite";
        List<String> metricColName = new ArrayList<String>();
        metricColName.add(serviceName);
        metricColName.add(serviceEndPoint);
        metricColName.add(serviceURI);
        

        // These locals are set just above, so this check cannot fail.
        if (targetType == null ||
            metricName == null || metricColName == null) {
            s_log.info("TopNUtil.findTopNAll: Some required parameters not supplied");
            return services;
        }
        boolean isCompositeKey = false;

        // Asks for the three listed columns plus the filter column, with a single key.
        SOAMetric metricDetails =
                      getSOAMetric(metricName, metricColName, filterColName,
                                   isCompositeKey);
        Map<String,
            String> targetsMap = getTargetsMap(targetType, targetNames);

        // Returns rows per composite name. A null or empty result only logs and leaves the map
        // empty.
        Map<String,
            List<Map<String, Object>>> allRows =
                    SOADataUtil.getSQLMetricFromRepos(metricDetails, null,
                                                      null, targetsMap);

        if (allRows != null && allRows.size() > 0) {
            Set<String> tgts = null;
            List<Map<String, Object>> tgtRows = null;
            Object filterVal = null;
            tgts = allRows.keySet();
            if (tgts != null && tgts.size() > 0) {
                for (String tgt : tgts) {
                    tgtRows = allRows.get(tgt);
                    if (tgtRows != null && tgtRows.size() > 0) {
                        for (Map<String, Object> row1 : tgtRows) {
                            // extract filter value
                            if (filterColName != null &&
                                filterColName.compareTo("") != 0) {
                                filterVal = row1.get(filterColName);
                                if (filterVal != null) {
                                    String temp = (String) filterVal;
                                    if (temp.compareTo(filterColValue) !=
                                        0) {
                                        // Column value does not match, skip
                                        continue;
                                    }
                                }
                            }
                            // The composite's name comes from the result map's key, not from the
                            // row.
                            soa_targetName = tgt;
                            service_URI = (String)row1.get("soainfra_binding_epuri");
                            service_EndPointName = (String)row1.get("soainfra_binding_wsdl");

                            
                            LinkedHashMap<String,
                                          String> keyNameValues =
                                getKeyValues(row1, isCompositeKey);                            
                            ArrayList<CompositeAppSystemMemberModel> systemMembers = new ArrayList<CompositeAppSystemMemberModel>();
                            // A row without MBP_ROW_ENTITY_NAME yields a null service name, which
                            // turns into the text null in the generated service name and in the
                            // key.
                            service_Name = (String)row1.get("MBP_ROW_ENTITY_NAME");        
                            HashMap<String,String> serviceAndSystemName = getSystemName(soa_targetName,
                                                                                            "oracle_soa_composite",
                                                                                            service_Name,service_EndPointName,service_URI);
                            if (serviceAndSystemName != null) {
                                em_serviceName =
                                        serviceAndSystemName.get("em_service_name");
                                if (em_serviceName == null)
                                    em_serviceName =
                                            soa_targetName + "_" + service_Name + 
                                            "_emService";
                                systemName =
                                        serviceAndSystemName.get("em_system_name");
                                if (systemName == null) {
                                    systemName = soa_targetName + "_emSystem";
                                    systemMembers =
                                            getServiceSystemMember(soa_targetName, "oracle_soa_composite");
                                }
                                boolean serviceExist =
                                    "true".equals(serviceAndSystemName.get("existing")) ? true : false;
                            } 
                            // Unlike endpoint services, these also carry the service name and the
                            // type soa_composite_service in two positions that endpoint services
                            // leave null.
                            ServicesModel temp = new ServicesModel(soa_targetName,soa_targetName,
                                                                   "oracle_soa_composite",
                                    service_Name,em_serviceName,
                                                                   "oracle_ep_service",appDomainMap.get(soa_targetName),
                                                                   "weblogic_domain",
                                                                   service_EndPointName,service_URI,service_Name,"soa_composite_service",true);
                            temp.setIsSystemConfigurable(false);
                            String key = getAppServiceKey(temp.getAppName(),temp.getWebServiceName());
                            services.put(key, temp);
                        }
                    } else {
                        s_log.info("TopNUtil.findTopNAll: No rows obtained for target");
                    }
                }
            } else {
                s_log.info("TopNUtil.findTopNAll: No targets in results");
            }
        } else {
            s_log.info("TopNUtil.findTopNAll: No metrics obtained");
        }
    return services;            
    }
    
    /**
     * Plain holder of a metric name, its columns and the key map. All three are returned by
     * reference.
     */
    class SOAMetricImpl implements SOAMetric {

        String metricName = null;
        String metricColumns[] = null;
        String memberColName = null;
        String memberColType = null;
        LinkedHashMap<String, String> metricKeyValues = null;

        public SOAMetricImpl(String metricName, String[] metricColumns,
                             LinkedHashMap<String, String> metricKeyValues) {
            this.metricName = metricName;
            this.metricColumns = metricColumns;
            this.metricKeyValues = metricKeyValues;
        }

        public String getMetricName() {
            return this.metricName;
        }

        public String[] getMetricColumns() {
            return this.metricColumns;
        }

        public LinkedHashMap getMetricKeyValues() {
            return this.metricKeyValues;
        }
        
    }
    
    /**
     * For example, the three columns from getSoaWebServices plus the filter column give four
     * metric columns.
     */
    private SOAMetric getSOAMetric(String metricName, List<String> metricColName, String filterColName, 
                                           boolean isCompositeKey) {
            SOAMetric metric = null;
            String[] metricCols;
            if (filterColName == null)
                metricCols = metricColName.toArray(new String[0]);
            else {
                // Appends the filter column to the caller's list, so the same list grows on every
                // call.
                metricColName.add(filterColName);
                metricCols = metricColName.toArray(new String[0]);
            }
            // The key map lists key names with null values: key1 alone, or key1 to key5 for a
            // composite key.
            LinkedHashMap<String, String> keys =
                new LinkedHashMap<String, String>();
            if (isCompositeKey) {
                keys.put("key1", null);
                keys.put("key2", null);
                keys.put("key3", null);
                keys.put("key4", null);
                keys.put("key5", null);
            } else {
                keys.put("key1", null);
            }
            metric = new SOAMetricImpl(metricName, metricCols, keys);
            return metric;
        }
        
        /**
         * Maps every name to the one type, so duplicate names collapse to a single entry. A null
         * or empty list yields null rather than an empty map.
         */
        private Map<String, String> getTargetsMap(String targetType, List<String> targetNames) {
                Map<String, String> targetsMap = null;
                if (targetNames != null && targetNames.size() > 0) {
                    targetsMap = new HashMap<String, String>();
                    for (String tgt : targetNames) {
                        targetsMap.put(tgt, targetType);
                    }
                    return targetsMap;
                }
                return null;
            }
            /**
             * Builds one MetricQueryInput per target, adds all of them to a single batch provider
             * using the HOME_PAGE_DEFAULT duration, runs one query, and then collects rows per
             * target name.
             */
            private Map<String, List<Map<String, Object>>> getMetrics(
                    SOAMetric metricMetadata, Map<String, String> targetsMap) {
                String metricName = null;
                String[] metricColumns = null;
                LinkedHashMap<String, String> metricKeys = null;
                String key = null;
                String value = null;
                MetricBatchProvider mbp = null;
                List<Map<String, Object>> metricRows = null;
                Map<String, List<Map<String, Object>>> metricRowsMap =
                    new HashMap<String, List<Map<String, Object>>>();
                // The provider is created once per call, so parameters from one call never mix
                // with another.
                mbp =
                        MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
                ArrayList<String> metricColNames = new ArrayList();
                metricName = metricMetadata.getMetricName();
                metricColumns = metricMetadata.getMetricColumns();
                metricKeys = metricMetadata.getMetricKeyValues();
                for (int i = 0; i < metricColumns.length; i++) {
                    metricColNames.add(metricColumns[i]);
                }
                // One query input per target, filled in map order by the following loop; a null or
                // empty map is not allowed here.
                MetricQueryInput[] mqi =
                    new MetricQueryInput[targetsMap.size()];
                int cnt = 0;
                for (cnt = 0; cnt < targetsMap.size(); cnt++) {
                    mqi[cnt] =
                            new MetricQueryInput(metricName, metricColNames, metricKeys);
                }
                Iterator targetsMapIterator =
                    targetsMap.entrySet().iterator();
                cnt = 0;
                while (targetsMapIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)targetsMapIterator.next();
                    mqi[cnt++].addTarget(entry.getKey().toString(),
                                         entry.getValue().toString());
                }
                for (cnt = 0; cnt < targetsMap.size(); cnt++) {
                    mbp.addMetricParams(mqi[cnt]);
                }
                // Now query all the params.
                mbp.queryMetrics();

                // Collect the rows per target.
                targetsMapIterator = targetsMap.entrySet().iterator();
                while (targetsMapIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)targetsMapIterator.next();
                    metricRows =
                            mbp.getMetricRows(metricName, 
                                              entry.getKey().toString(),
                                              entry.getValue().toString());
                    // Targets that return no rows are still stored, with whatever getMetricRows
                    // returns for them.
                    metricRowsMap.put(entry.getKey().toString(), metricRows);
                }
                return metricRowsMap;
            }
    
    public boolean isInEditMode() {
        return inEditMode;
    }

    public void setSystemTargetListTree(TreeModel systemTargetListTree) {
        this.systemTargetListTree = systemTargetListTree;
    }

    public TreeModel getSystemTargetListTree() {
        return systemTargetListTree;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRBundle(ResourceBundle rBundle) {
        this.rBundle = rBundle;
    }

    public ResourceBundle getRBundle() {
        return rBundle;
    }

    /**
     * The value is stored as given, without checks.
     */
    public void setAvailabilityCriteria(String availabilityCriteria) {
        this.availabilityCriteria = availabilityCriteria;
    }

    public String getAvailabilityCriteria() {
        return availabilityCriteria;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setFromNext(Boolean fromNext) {
        this.fromNext = fromNext;
    }

    public Boolean getFromNext() {
        return fromNext;
    }
    
    /**
     * Values are cast to String, so a non-string key value in a row would fail the cast.
     */
    private LinkedHashMap<String, String> getKeyValues(Map<String, Object> row,
                                                       boolean isCompositeKey) {
        LinkedHashMap<String, String> keyValues =
            new LinkedHashMap<String, String>();
        Object key1 = row.get("key1");
        Object key2 = row.get("key2");
        if (isCompositeKey) {
            Object key3 = row.get("key3");
            // With a composite key up to five key columns are copied, skipping nulls so the map
            // holds only keys present in the row.
            Object key4 = row.get("key4");
            Object key5 = row.get("key5");

            if (key1 != null)
                keyValues.put("key1", (String)key1);
            if (key2 != null)
                keyValues.put("key2", (String)key2);
            if (key3 != null)
                keyValues.put("key3", (String)key3);
            if (key4 != null)
                keyValues.put("key4", (String)key4);
            if (key5 != null)
                keyValues.put("key5", (String)key5);
        } else {
            if (key1 != null)
                keyValues.put("key1", (String)key1);
        }
        return keyValues;
    }

    /**
     * For example, a baseline {S1, S2, D1}, a working list {S1} and edit-time dependents {D1} give
     * removed {S2}.
     */
    public HashMap<String, CompositeAppSystemMemberModel> getRemovedMembers() {
        // Removed members are those loaded at edit time that are no longer in the system list, are
        // not a dependent system of a chosen service, and are not a member application. When no
        // service has been chosen yet, the dependents loaded at edit time are kept instead.
        HashMap<String, CompositeAppSystemMemberModel> removedMembers = 
                          (HashMap)preSelectedSystemTargetList.clone();
        Iterator<String> tt = systemTargetList.keySet().iterator();
        while(tt.hasNext())
        {
            removedMembers.remove(tt.next());
        }
        
        // An empty dependentSystems means populateSelectedServices has not run in this flow, so
        // the edit-time dependents stand in.
        if(dependentSystems.size() <= 0){
            tt =  preSelecteddependentSystems.keySet().iterator();
        }else{
            tt =  dependentSystems.keySet().iterator();
        }
            while(tt.hasNext())
        {
            removedMembers.remove(tt.next());
        }
        for(CompositeAppSystemMemberModel mem : memberApps){
            String key = getModelKey(mem);
            removedMembers.remove(key);
        }
        
        return removedMembers;
    }
    
     /**
      * For example, a working list {S1, S3, A1}, a baseline {S1} and member application A1 give
      * added {S3}.
      */
     public HashMap<String, CompositeAppSystemMemberModel> getAddedMembers() {
         // Added members exclude anything present at edit time and every member application, which
         // is tracked separately through getAddedMemberApps.
         HashMap<String, CompositeAppSystemMemberModel> addedMembers = 
                           (HashMap) systemTargetList.clone();
         Iterator<String> tt = preSelectedSystemTargetList.keySet().iterator();
         while (tt.hasNext()) {
             addedMembers.remove(tt.next());
         }

        for(CompositeAppSystemMemberModel mem : memberApps){
            String key = getModelKey(mem);
            addedMembers.remove(key);
        }
         return addedMembers;
    }
    
    /**
     * Compares against the user's selection. For example, a baseline {a:x, a:y} and a selection
     * {a:x, b:z} give removed {a:y}.
     */
    public HashMap<String, ServicesModel> getRemovedServices() {
         HashMap<String, ServicesModel> removedServices = null;
         Iterator<String> tt = null;
         removedServices = (HashMap)preSelectedAppServices.clone();
         // With nothing selected every edit-time service counts as removed.
         if(selectedAppServices != null && selectedAppServices.size() > 0 ){
             tt = selectedAppServices.keySet().iterator();
             while(tt.hasNext())
             {
                 removedServices.remove(tt.next());
             }
         }
         return removedServices;
    }
     
     /**
      * Compares against everything discovered rather than what was selected, so it lists edit-time
      * services that discovery no longer finds at all.
      */
     public HashMap<String, ServicesModel> getRemovedAppServices() {
         HashMap<String, ServicesModel> removedServices = null;
         removedServices = (HashMap)preSelectedAppServices.clone();
         Iterator<String> tt = null;
         if(appServices != null && appServices.size() > 0 ){
             tt = appServices.keySet().iterator();
             while(tt.hasNext())
             {
                 removedServices.remove(tt.next());
             }
         }
         return removedServices;
    }
     
     /**
      * Needs selectedAppServices to be set first. For example, a selection {a:x, b:z} and a
      * baseline {a:x, a:y} give new {b:z}.
      */
     public HashMap<String, ServicesModel> getNewServices() {
         HashMap<String, ServicesModel> newServices = null;
         newServices = (HashMap)selectedAppServices.clone();
         Iterator<String> tt = null;
         
             tt = preSelectedAppServices.keySet().iterator();
             while(tt.hasNext())
             {
                 newServices.remove(tt.next());
             }
        
         return newServices;
         
    }
    
    /**
     * For example, members {A, B, C} against a baseline {A, B} give added {C}.
     */
    public ArrayList<CompositeAppSystemMemberModel> getAddedMemberApps() {
        ArrayList<CompositeAppSystemMemberModel> addedMemberApps = 
                             (ArrayList)memberApps.clone();
        // Relies on CompositeAppSystemMemberModel equality to match entries.
        addedMemberApps.removeAll(preSelectedMemberApps); 
        return addedMemberApps;
    }
    
    /**
     * For example, a baseline {A, B} against members {A, C} gives removed {B}.
     */
    public ArrayList<CompositeAppSystemMemberModel> getRemovedMemberApps() {
        ArrayList<CompositeAppSystemMemberModel> removedMemberApps = 
                             (ArrayList)preSelectedMemberApps.clone();
        removedMemberApps.removeAll(memberApps); 
        return removedMemberApps;
    }
    
    /**
     * Picks one of two fixed action names by edit mode alone.
     */
    public String getSubmitAction(){
        if(isInEditMode())
            return "editDashboard";
        else
            return "submit";    
    }

  /**
   * Reads the system's member applications with name and type bound in that order, building a
   * Target per row. Only the result set and statement are closed here, so the connection stays
   * with the caller. An SQLException is logged and rethrown as an EMSystemException.
   */
  private static ArrayList <Target> getMemberApps(Connection conn, 
                                                  String systemName, 
                                                  String systemType) 
                                                  throws EMSystemException {
          s_log.finer("Inside getServicesFromDB()");
          ArrayList <Target> services = new ArrayList <Target> ();
          PreparedStatement stmt = null;
          ResultSet result = null;
          int i=0;
          String query = CompositeAppSQL.GET_SYSTEM_APPS;
          try {
              stmt = conn.prepareStatement(CompositeAppSQL.GET_SYSTEM_APPS);
              stmt.clearParameters();
              i++;
              stmt.setString(i,systemName);
              i++;
              stmt.setString(i,systemType);
              result = stmt.executeQuery();

              // Each Target gets name, display name, type display name, type, guid and time zone.
              // isApplication only compares name and type.
              while (result.next()) {
                  Target newService = new Target();
                  newService.setName(result.getString("target_name"));
                  newService.setDisplayName(result.getString("display_name"));
                  newService.setTypeDisplayName(result.getString("type_display_name"));
                  newService.setType(result.getString("target_type"));
                  newService.setGuid(result.getString("target_guid"));
                  newService.setTimezone(result.getString("timezone_region"));
                  services.add(newService);
              }
          } catch (SQLException ex) {
              s_log.severe("Error while Getting Services from DB error Message= " +
                           ex.getMessage());
              // The driver's message is carried as the detail of the wrapped exception, and the
              // original exception is kept as its cause.
              EMSystemException se =
                  new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("Could not initialize Connection."),
                                        new LocalizedMessage(ex.getMessage()),
                                        ex);
              throw se;
          } finally {
              JDBCUtil.close(result);
              JDBCUtil.close(stmt);
          }
          s_log.finest("End of getServicesFromDB()");
          return services;
      }
  
    /**
     * Metric definition for a service binding or a reference binding.
     */
    public class BindingMetric implements SOAMetric {
        /**
         * Override values for binding keys. While null, every key takes its default.
         */
        private LinkedHashMap<String, String> keyMap = null;
        /**
         * Chooses between the service and reference metric names, and is fixed at construction.
         */
        private boolean isService = true;
        

        public BindingMetric(boolean serviceBinding) {
            this.isService = serviceBinding;
        }

        public void setKeyMetrics(LinkedHashMap<String, String> keys) {
            this.keyMap = keys;
        }


        public String getMetricName() {
            if (isService)
                return Binding.METRIC_NAME;
            else
                return Binding.REFERENCE_METRIC_NAME;
        }

        /**
         * Returns the shared column array from Binding directly.
         */
        public String[] getMetricColumns() {
            return Binding.METRIC_LIST;
        }

        /**
         * Each binding key takes the value set through setKeyMetrics when present, otherwise its
         * default from Binding.KEY_METRICS.
         */
        public LinkedHashMap<String, String> getMetricKeyValues() {
            LinkedHashMap<String, String> keyNameValues =
                new LinkedHashMap<String, String>();
            // Keys are added in the order of Binding.KEY_METRICS. A key present in keyMap takes
            // its override even when that override is null, because containsKey is tested rather
            // than the value. For example, overriding only the first key leaves every other key at
            // its default.
            for (int i = 0; i < Binding.KEY_METRICS.length; i++) {
                // set key values for this target
                if (keyMap != null &&
                    keyMap.containsKey(Binding.KEY_METRICS[i][0])) {
                    keyNameValues.put(Binding.KEY_METRICS[i][0],
                                      keyMap.get(Binding.KEY_METRICS[i][0]));
                } else {
                    keyNameValues.put(Binding.KEY_METRICS[i][0],
                                      Binding.KEY_METRICS[i][1]);
                }
            }
            return keyNameValues;
        
    }
    }
}
