/*
 * Loads generic and aggregate service targets that match a search and builds one Service object
 * per target for display. getTargetData runs the main PL/SQL search and fills a map of Services
 * keyed by target GUID. It then calls five helpers in turn on the same connection, and each helper
 * runs one more procedure and writes its results onto the Services already in that map. The rows
 * are grouped by target GUID, by system GUID, and into a separate list for services whose
 * availability comes from sub-services, so that each helper gets the GUIDs it needs. The other
 * public methods list service target types, HTML-encode risky comment text and build the lifecycle
 * status choices for the search, where "ALL" means no lifecycle filter.
 */
package oracle.sysman.core.services.regions.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.services.regions.data.Service;
import oracle.sysman.core.services.regions.model.SvcSearchBean;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.EncodeUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * All methods are static, and the logger is the only field, so each call works only on the
 * connection and arguments it is given.
 */
public class ServicesRegionsUtil
{

  // Logger

  private static Logger m_log = Logger.getLogger(ServicesRegionsUtil.class);

  // === Helper Methods === //
  /*
  * Method getServiceTypes
  * This Method gets the target(service) types from the databse 
  * and returns an array containing the target(service) types
  *
  * @param conn  
  * @return array containing the target(service) types 
  */
  public static Object[] getServiceTypes(Connection conn) throws SQLException
  {
    ResultSet result = null;
    PreparedStatement pstmt = null;
    ArrayList typeList = new ArrayList();
    try {
      /*
       * -- get all service target types which have targets */     
      String query = " Select distinct MTP.Target_Type "
          + "From Mgmt_Type_Properties Mtp "
          + " Join Mgmt_Targets Mt On (Mt.Target_Type = Mtp.Target_Type) "
          + " Where Mtp.property_Name = 'is_service' "
          + " AND MTP.PROPERTY_VALUE = '1' ";
      
      // The join keeps only types that have at least one row in Mgmt_Targets, and distinct reduces
      // the per-target join rows to one row per type.
      pstmt = conn.prepareCall(query);
      result = pstmt.executeQuery();
      if (result != null) {
      while (result.next()) {
          String tType = result.getString(1);
          typeList.add(tType);
        }

      }
    } catch (SQLException e) {
      m_log.severe("Exception occured while getting service target types"
          + e.getMessage(),
          e);
      throw e;
    } finally {
      // The result set is closed first, then the statement is passed to JDBCUtil.close together
      // with the connection.
      JDBCUtil.close(result);
      JDBCUtil.close(conn, pstmt);
    }    
    // Each element is the String read from column 1; if no type qualifies, the array is empty
    // rather than null.
    return typeList.toArray();
  }

  /**
   * Builds the list of matching services in five steps: bind the search filters, read the summary
   * cursor into Service objects, group their GUIDs, run the enrichment helpers, and flag the
   * result when it reaches the row limit. SQL errors are logged and rethrown after the cursor and
   * statement are released in finally.
   */
  public static ArrayList<Service> getTargetData(Connection conn,   
   SvcSearchBean m_searchBean, Locale m_locale)
      throws SQLException
  {
    // startT is set only when fine logging is on, and the elapsed time is logged under the same
    // check, so a startT of 0 is never used in the output.
    long startT = 0;
    if (m_log.isFineEnabled()) {
      startT = System.currentTimeMillis();
    }
    OracleCallableStatement pstmt = null;
    String targetTypes[] =
    { "generic_service", "aggregate_service" };
    ResultSet targetsCur = null;
    ArrayList<Service > processedData = new ArrayList<Service>();
    HashMap<String, Service> svcMap =
      new HashMap<String, Service>();
    
    HashMap<String, Service> aggrSvcMap =
        new HashMap<String, Service>();
    Vector<String> sysGuidsForIncidents = new Vector<String>();
    Vector<String> aggrSvcGuidsForIncidents = new Vector<String>();
    HashMap<String, List> svcsysmap = new HashMap<String, List>();
    
    Vector<String> svcGuids = new Vector<String>();
    try {
      ArrayDescriptor targetTypeDesc =
          ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);

      new ARRAY(targetTypeDesc, conn, targetTypes);
      // array for - target types to search on.
      ARRAY srchTargetTypeArray = null;
      // The requested target types are sent as one SMP_EMD_STRING_ARRAY value that binds to the
      // tgt_types_srch_lst_in parameter.
      if (m_searchBean.getSearchTargetTypeList() != null) {
        ArrayDescriptor srchTargetTypeDesc =
            ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);

        srchTargetTypeArray =
            new ARRAY(srchTargetTypeDesc, conn, m_searchBean
                .getSearchTargetTypeList());
      }

      // The binds go in a fixed order: 1 target name, 2 type list, 3 property name/value pairs, 4
      // row limit, 5 the output cursor. The index counter below must follow this order exactly.
      String query =
        "begin gensvc_view.get_targets_summary("+
        "target_name_in => ?, "+
          " tgt_types_srch_lst_in => ?, "+
          " gtp_srch_list_in  => ?, "+
        " max_row_limit_in  => ?, "+
          " targets_cur_out => ?); end;";
      
      pstmt = (OracleCallableStatement) conn.prepareCall(query);
      // The fetch size of 100 sets how many cursor rows the driver pulls per round trip. It does
      // not limit how many rows are returned.
      pstmt.setFetchSize(100);
      pstmt.clearParameters();

      int index = 1;

      // With no name filter, slot 1 is bound to a VARCHAR NULL. Either branch leaves index at 2.
      if (m_searchBean.getSearchTargetName() == null) {
        pstmt.setNull(index ++, java.sql.Types.VARCHAR);
      } else {
        pstmt.setString(index, m_searchBean.getSearchTargetName());
        index++;
      }
      

      // With no type list, an empty SMP_EMD_STRING_ARRAY is bound instead of NULL, so slot 2
      // always receives a collection.
      if (m_searchBean.getSearchTargetTypeList() == null) {      
        pstmt.setARRAY(index, JDBCUtil.getArray(conn,
            "SMP_EMD_STRING_ARRAY", 
            new STRUCT[0]) );
        index++;
      } else { 
        pstmt.setARRAY(index, srchTargetTypeArray);
        index++;
      }
      
      
      // Each property filter is added as a name/value pair only when the bean's value has at least
      // one non-whitespace character. Blank fields therefore do not restrict the search.
      ArrayList<NVPair> gtpprops = new ArrayList<NVPair>();
      if(isNotNullNotEmptyNotWhiteSpaceOnly(m_searchBean.getLocation()))
      {
    	  gtpprops.add(new NVPair("LOCATION", m_searchBean.getLocation()));
      }
      
      if(isNotNullNotEmptyNotWhiteSpaceOnly(m_searchBean.getLineofBusiness()))
      {
    	  gtpprops.add(new NVPair("LINE_OF_BUSINESS", m_searchBean.getLineofBusiness()));
      }
      
      if(isNotNullNotEmptyNotWhiteSpaceOnly(m_searchBean.getComment()))
      {
    	  gtpprops.add(new NVPair("USER_COMMENT", m_searchBean.getComment()));
      }
      
      if(isNotNullNotEmptyNotWhiteSpaceOnly(m_searchBean.getContact()))
      {
    	  gtpprops.add(new NVPair("CONTACT", m_searchBean.getContact()));
      }
      
      if(isNotNullNotEmptyNotWhiteSpaceOnly(m_searchBean.getDeployType()))
      {
    	  gtpprops.add(new NVPair("DEPLOYMENT_TYPE", m_searchBean.getDeployType()));
      }

      if(isNotNullNotEmptyNotWhiteSpaceOnly(m_searchBean.getDepartment()))
      {
    	  gtpprops.add(new NVPair("DEPARTMENT", m_searchBean.getDepartment()));
      }
      
      if(isNotNullNotEmptyNotWhiteSpaceOnly(m_searchBean.getCostCtr()))
      {
    	  gtpprops.add(new NVPair("COST_CENTER", m_searchBean.getCostCtr()));
      }
      
      if(isNotNullNotEmptyNotWhiteSpaceOnly(m_searchBean.getcusSpt()))
      {
    	  gtpprops.add(new NVPair("CSI", m_searchBean.getcusSpt()));
      }

      if(isNotNullNotEmptyNotWhiteSpaceOnly(m_searchBean.getTgtVer()))
      {
    	  gtpprops.add(new NVPair("TARGET_VERSION", m_searchBean.getTgtVer()));
      }
      
      
      
        // "ALL" is the choice that getLifeCycleStatusForSrch puts first in the list, and it adds
        // no LIFECYCLE_STATUS filter. Any other non-blank status is passed through as given.
        if (m_searchBean.getLifeCycleStatus() != null
            && !m_searchBean.getLifeCycleStatus().equals("ALL")) {
          String  arg = m_searchBean.getLifeCycleStatus();

          if (arg != null && arg.trim().length() > 0) {
      	  gtpprops.add(new NVPair("LIFECYCLE_STATUS", arg));
          }
        }
      // The pairs become an n-by-2 String array, name first and value second. For example,
      // LOCATION=X and CONTACT=Y give {{"LOCATION","X"},{"CONTACT","Y"}}, which is passed as one
      // SMP_EMD_NVPAIR_ARRAY.
      if (gtpprops != null && gtpprops.size() != 0 && !gtpprops.isEmpty()) {
    	  Object[][] gtpArray =   new String[gtpprops.size()][2];
    	  for (int i = 0; i < gtpprops.size(); i++) {     
    		 NVPair pair = gtpprops.get(i);
    		 gtpArray[i][0] = pair.getName();
    		 gtpArray[i][1] = pair.getValue();
    	   }	
    	ArrayDescriptor nvPairDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
    	ARRAY paramArray = new ARRAY(nvPairDesc, conn, gtpArray);
      
          pstmt.setARRAY(index, paramArray);
        index++;
      } else {
          // With no property filters, slot 3 gets a NULL that is typed with the collection's SQL
          // type name.
          pstmt.setNull(index ++, java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
        }
      // A row limit of zero or less from SearchUtil is replaced with 2000, so the procedure always
      // receives a positive max_row_limit_in.
      int targetsSearchMaxLimit = SearchUtil.getMaxNumRows();
      if (targetsSearchMaxLimit <= 0)
        targetsSearchMaxLimit = 2000;
      pstmt.setInt(index, targetsSearchMaxLimit);
      index++;
      // After the four input binds, index is 5 here, so the cursor is registered at position 5.
      // That is why getCursor(5) below reads it.
      pstmt.registerOutParameter(index++, oracle.jdbc.OracleTypes.CURSOR);
      // =========== Execute the query =========================================
      
      
      pstmt.execute();

      // The cursor is read by its fixed position 5, so any change to the bind order above must
      // also change this number.
      targetsCur = (ResultSet) pstmt.getCursor(5);
      
      //Get the column indexes first
      int targetGUIDIdx = targetsCur.findColumn("target_guid");
      int targetNameIdx = targetsCur.findColumn("target_name");
      int targetTypeIdx = targetsCur.findColumn("target_type");
      int displayNameIdx = targetsCur.findColumn("display_name");
      int typeDisplayNameIdx = targetsCur.findColumn("type_display_name");
      int availBasedOnIdx = targetsCur.findColumn("availbasedon");
      int currentStatusIdx = targetsCur.findColumn("cur_status");
      int currentSubStatusIdx = targetsCur.findColumn("current_sub_status");
      int brownoutStatusIdx = targetsCur.findColumn("brownout_status");
      // The -1 starting values are always replaced by findColumn below. findColumn throws
      // SQLException for a label the cursor lacks, so a missing column stops the whole search.
      int systemTargetNameIdx = -1;
      int systemTargetTypeIdx = -1;
      int systemTargetGuidIdx = -1;
      systemTargetNameIdx = targetsCur.findColumn("system_target_name");
      int perf_warningIdx = -1;
      int perf_criticalIdx = -1;
      int usage_warningIdx = -1;
      int usage_criticalIdx = -1;
      int perf_escIdx = -1;
      int usage_escIdx = -1;

      perf_warningIdx = targetsCur.findColumn("perf_warning_count");
      perf_criticalIdx = targetsCur.findColumn("perf_critical_count");
      usage_warningIdx = targetsCur.findColumn("usage_warning_count");
      usage_criticalIdx = targetsCur.findColumn("usage_critical_count");
      perf_escIdx = targetsCur.findColumn("perf_esc_count");
      usage_escIdx = targetsCur.findColumn("usage_esc_count");

      int sla_warningIdx = -1;
      int sla_criticalIdx = -1;
      int sla_activeIdx = -1;
      sla_warningIdx = targetsCur.findColumn("sla_warning_count");
      sla_criticalIdx = targetsCur.findColumn("sla_critical_count");
      sla_activeIdx = targetsCur.findColumn("sla_active_count");

      int prop_deptIdx = -1;
      int prop_dplyIdx = -1;
      int prop_lifecycleIdx = -1;
      int prop_lobIdx = -1;
      int prop_locIdx = -1;
      int prop_tgtVerIdx = -1;
      int prop_usrComIdx = -1;
      int prop_contactIdx = -1;
      int prop_cstCntIdx = -1;
      int prop_csiIdx = -1;
      
      prop_deptIdx = targetsCur.findColumn("DEPARTMENT");
      prop_dplyIdx = targetsCur.findColumn("DEPLOYMENT_TYPE");
      prop_lifecycleIdx = targetsCur.findColumn("LIFECYCLE_STATUS");
      prop_lobIdx = targetsCur.findColumn("LINE_OF_BUSINESS");
      prop_locIdx = targetsCur.findColumn("LOCATION");
      prop_tgtVerIdx = targetsCur.findColumn("TARGET_VERSION");
      prop_usrComIdx = targetsCur.findColumn("USER_COMMENT");
      prop_contactIdx = targetsCur.findColumn("CONTACT");
      prop_cstCntIdx = targetsCur.findColumn("COST_CENTER");
      prop_csiIdx = targetsCur.findColumn("CSI");
      
      
      
      String targetGUID;
      String targetName;
      String targetType;
      String tgtdisplayName;
      String typeDisplayName;
      String availBasedOn;
      // These variables are overwritten on every row. getInt returns 0 for an SQL NULL, so a
      // missing count or status is read as 0.
      int currentStatus = 0;
      int currentSubStatus = 0;
      int brownoutStatus = 0;
      int perfWarning = 0;
      int perfCritical = 0;
      int usageWarning = 0;
      int usageCritical = 0;
      int perfEsc = 0;
      int usageEsc = 0;
      int slaWarning = 0;
      int slaCritical = 0;
      int slaActive = 0;
      systemTargetTypeIdx = targetsCur.findColumn("system_target_type");
      systemTargetGuidIdx = targetsCur.findColumn("system_target_guid");
      
      // tgtCount counts cursor rows, not distinct GUIDs. It is compared with the row limit after
      // the loop.
      int tgtCount = 0;
      while (targetsCur.next()) {
    	  // A new Service is created for each row. If the cursor repeats a GUID, the later row
    	  // replaces the earlier one in svcMap, while svcGuids keeps both entries.
    	  Service service = new Service();
    	  tgtCount++;
          targetGUID = targetsCur.getString(targetGUIDIdx);
         
          targetName = targetsCur.getString(targetNameIdx);
          targetType = targetsCur.getString(targetTypeIdx);
          tgtdisplayName = targetsCur.getString(displayNameIdx);
          // encode the display name before it is shown in the UI
          if (tgtdisplayName != null)
        	  tgtdisplayName = EncodeUtil.encode(tgtdisplayName);
          
          // When the type has no display name, the internal target type is shown instead.
          typeDisplayName = targetsCur.getString(typeDisplayNameIdx);
          if (typeDisplayName == null)
            typeDisplayName = targetType;
          availBasedOn = targetsCur.getString(availBasedOnIdx);
          
          service.setSvctargetGuid(targetGUID);
          // svcGuids records every row's GUID in cursor order. addCustomAvailProp,
          // addKeyCompStatus and addServiceKeyTestAndBeacons pass this list to their procedures.
          svcGuids.add(targetGUID);          
          service.setTargetName(targetName);
                   
          service.setTarget_type(targetType);                    
          service.setDisplayNameData(tgtdisplayName);                 
          service.setTypeName(typeDisplayName);
          service.setAvailType(availBasedOn);
          currentStatus = targetsCur.getInt(currentStatusIdx);
          service.setCurrentStatusCode(currentStatus);
          currentSubStatus = targetsCur.getInt(currentSubStatusIdx);
          service.setCurrentSubStatusCode(currentSubStatus);
          brownoutStatus = targetsCur.getInt(brownoutStatusIdx);
          service.setBrownoutStatusCode(brownoutStatus);
   
          // The three status codes read above are combined into one AvailState, and its string
          // form is stored as the displayed status.
          AvailState availState =  AvailState.getAvailState(currentStatus, currentSubStatus, brownoutStatus);
          service.setAvailStatus(availState.toString());
          
         
            // The six perf and usage counts are copied directly onto the Service.
            perfWarning = targetsCur.getInt(perf_warningIdx);
            perfCritical = targetsCur.getInt(perf_criticalIdx);
            usageWarning = targetsCur.getInt(usage_warningIdx);
            usageCritical = targetsCur.getInt(usage_criticalIdx);
            perfEsc = targetsCur.getInt(perf_escIdx);
            usageEsc = targetsCur.getInt(usage_escIdx);
            
            service.setPerfCriticalCountNameKey(perfCritical);
            service.setPerfWarningCountNameKey(perfWarning);
            service.setPerfEscCountNameKey(perfEsc);            
            service.setUsageCriticalCountNameKey(usageCritical);
            service.setUsageWarningCountNameKey(usageWarning);
            service.setUsageEscCountNameKey(usageEsc);
            
          // The SLA active, critical and warning counts are stored just as read, with NULL read as
          // 0.
          slaWarning = targetsCur.getInt(sla_warningIdx);
          slaCritical = targetsCur.getInt(sla_criticalIdx);
          slaActive = targetsCur.getInt(sla_activeIdx);   
          
          service.setSlaActiveCount(slaActive);
          service.setSlaCriticalCount(slaCritical);
          service.setSlaWarningCount(slaWarning);
          
         
          // A property read here is stored unchanged when it has at least one character. A null or
          // empty value becomes a single space, so the Service never receives null for these ten
          // fields. A value made only of spaces is kept as it is.
          String dept = targetsCur.getString(prop_deptIdx);          
          String dplytype = targetsCur.getString(prop_dplyIdx);          
          String lifecycle = targetsCur.getString(prop_lifecycleIdx);          
          String lob = targetsCur.getString(prop_lobIdx);          
          String loc = targetsCur.getString(prop_locIdx);          
          String tgtVer = targetsCur.getString(prop_tgtVerIdx);          
          String usrCom = targetsCur.getString(prop_usrComIdx);          
          String contact = targetsCur.getString(prop_contactIdx);          
          String costCnter = targetsCur.getString(prop_cstCntIdx);          
          String csi = targetsCur.getString(prop_csiIdx);
          
          // set service entity props here.
          
          if(dept != null && dept.length() != 0)
        	  service.setDepartment(dept);          	 
          else
        	  service.setDepartment(" ");
          
          if(dplytype!= null && dplytype.length() != 0)
        	  service.setDeploymentType(dplytype);
          else
        	  service.setDeploymentType(" ");
          
          if(lifecycle!= null && lifecycle.length() != 0)
        	  service.setLifecycleStatus(lifecycle);
          else
        	  service.setLifecycleStatus(" ");
          
          if(lob != null && lob.length() != 0)
        	  service.setLineofBusiness(lob);
          else
        	  service.setLineofBusiness(" ");
          
          if(loc != null && loc.length() != 0)
        	  service.setLocation(loc);
          else
        	  service.setLocation(" ");
          
          if(tgtVer != null && tgtVer.length() != 0)
        	  service.setTargetVersion(tgtVer);
          else
        	  service.setTargetVersion(" ");
          
          if(usrCom != null && usrCom.length() != 0)
        	  service.setUserComment(usrCom);
          else
        	  service.setUserComment(" ");
          
          if(contact != null && contact.length() != 0)
        	  service.setContact(contact);
          else
        	  service.setContact(" ");
          
          if(costCnter != null && costCnter.length() != 0)
        	  service.setCostCenter(costCnter);
          else
        	  service.setCostCenter(" ");
          
          if(csi != null && csi.length() != 0)
        	  service.setCustomerSupportId(csi);  
          else
        	  service.setCustomerSupportId(" ");   
          
          // The three system columns are read together. Only the name decides below whether the
          // type and GUID are stored at all.
          String systemTargetName = targetsCur.getString(systemTargetNameIdx);
          String systemTargetType = targetsCur.getString(systemTargetTypeIdx);
          String systemTargetGuid = targetsCur.getString(systemTargetGuidIdx);
          
          // A service with no system name gets the "nodata" name key, and its system type and GUID
          // keys keep their Service defaults.
          if(systemTargetName == null){
        	  service.setSystemNameKey("nodata");
          }
          else
          {
        	  service.setSystemNameKey(systemTargetName);
        	  service.setSystemTypeKey(systemTargetType);
        	  service.setSystemGuidKey(systemTargetGuid);
          }
          // for incidents
          if(!"subsvc_based_availability".equalsIgnoreCase(availBasedOn)){
        	  
        	  // Vector.contains keeps each system GUID only once, so a system shared by several
        	  // services is queried once in addSystemIncidents.
        	  if(!sysGuidsForIncidents.contains(systemTargetGuid))
        	  {
        		  sysGuidsForIncidents.add(systemTargetGuid);
        		  
        		  
        	  }
        	  
        	  // svcsysmap maps each system GUID to the services that use it, in row order. For
        	  // example, services A and B on system S give S -> [A, B], and an incident on S is
        	  // later copied to both A and B.
        	  if ( !svcsysmap.containsKey( systemTargetGuid) )
              {
        		  List list = new ArrayList();
        		  list.add(targetGUID);
                    svcsysmap.put(systemTargetGuid, list );
              }
              else
              {
                    List list = svcsysmap.get( systemTargetGuid);
                    list.add(targetGUID);
              }
        	  
          }
          else
          {
        	  // A service whose availability comes from sub-services gets key components "YES".
        	  // Its own GUID is collected so that addSubSvcIncidents can query incidents by
        	  // service rather than by system.
        	  service.setKeyComps("YES");        	  
        	  if(!aggrSvcGuidsForIncidents.contains(targetGUID))
        	  {
        		  aggrSvcGuidsForIncidents.add(targetGUID);      		  
        	  }
          }
          // store all data in service entity map.
          svcMap.put(targetGUID, service);
          
          // for aggr
          if("subsvc_based_availability".equalsIgnoreCase(availBasedOn)){          
        	  
        	  // The same Service object goes into aggrSvcMap too, so changes made by
        	  // addSubSvcIncidents are visible through svcMap as well.
        	  aggrSvcMap.put(targetGUID, service);
        	  
          }
          
          // Services based on service tests get "nodata" for key components. This step runs after
          // the subsvc branch, so it only affects rows that did not take that branch.
          if ("service_test_based_availability".equalsIgnoreCase(availBasedOn)){
        	  service.setKeyComps("nodata");
          }
        }
        
      // This time covers only the main search and the cursor read. Each helper below logs its own
      // timing.
      if (m_log.isFineEnabled()) {
    	  long endT = System.currentTimeMillis();
    	  m_log.fine("Time(ms) in getTargetData:" + (endT - startT));
    	  
      }
      
      // The helpers must run after the loop because they look Services up in maps the loop filled.
      // addSystemIncidents writes only to services reached through svcsysmap, while
      // addSubSvcIncidents writes only to sub-service-based services, so the two sets of incident
      // counts do not overlap.
      addCustomAvailProp(svcMap, svcGuids, conn);
      // adding key comp status and system incidents for simple services
      addSystemIncidents(svcMap, sysGuidsForIncidents, svcsysmap, conn);
      // For system-based services, this step replaces the keyComps value with "YES" or "nodata"
      // depending on the key component counts.
      addKeyCompStatus(svcMap, conn, svcGuids);
      
      // adding monitoring tests information
      addServiceKeyTestAndBeacons(svcMap, conn, m_searchBean,svcGuids);
		
      // add subsvc incidents
      addSubSvcIncidents(aggrSvcMap, aggrSvcGuidsForIncidents, conn);
      
      // Every aggrSvcMap entry is also in svcMap under the same key and with the same object, so
      // the combined map holds exactly one Service per target GUID.
      HashMap<String, Service> combinedMap = new HashMap<String, Service> (svcMap);
      
      combinedMap.putAll(aggrSvcMap);

      // The list takes its order from HashMap iteration. Callers cannot rely on it following the
      // cursor order.
      processedData = new ArrayList<Service>(combinedMap.values());
      
      // If the number of targets found reaches the maximum rows
      // limit, flag it on the search bean

      if (tgtCount >= targetsSearchMaxLimit) {
       
    	  // Reaching the limit suggests the procedure may have cut off further matches. For
    	  // example, with a limit of 2000 and 2000 rows read, the bean gets "maxRowLimitHit".
    	  m_searchBean.setSearchResultMsg("maxRowLimitHit");
      }
      
    } catch (SQLException e) {
      m_log.severe("Exception occured while getting target data"
          + e.getMessage(),
          e);
      throw e;
    } finally {
      // These closes run on both success and failure. The helpers close only their own statements
      // and cursors, and the connection is passed to JDBCUtil.close only here.
      JDBCUtil.close(targetsCur);
      JDBCUtil.close(conn, pstmt);
    }

    return processedData;
  }
  
  /**
   * Sends all service GUIDs to get_key_comp_summary and copies 21 status counts from each returned
   * row onto the matching Service. The counts come in three groups of seven: plain, brownout, and
   * brownout under maintenance. For system-based services it also sets keyComps from the total of
   * those counts.
   */
  private static void addKeyCompStatus(
      HashMap<String, Service > svcMap, Connection conn,
      Vector<String> svcGuids) throws SQLException {
    
    // System Status counts
	  
    int systemUp = -1;
    int systemDown = 0;
    int systemErr = -1;
    int systemAgDown = -1;
    int systemUnreachable = -1;
    int systemBlackout = -1;
    int systemUnknown = -1;
    
    // Brownout sub statuses
    int systemBrownoutUp = -1;
    int systemBrownoutDown = 0;
    int systemBrownoutErr = -1;
    int systemBrownoutAgDown = -1;
    int systemBrownoutUnreachable = -1;
    int systemBrownoutBlackout = -1;
    int systemBrownoutUnknown = -1;
    
    // Under maintenance then brownout sub status
    int systemMaintBrownoutUp = -1;
    int systemMaintBrownoutDown = 0;
    int systemMaintBrownoutErr = -1;
    int systemMaintBrownoutAgDown = -1;
    int systemMaintBrownoutUnreachable = -1;
    int systemMaintBrownoutBlackout = -1;
    int systemMaintBrownoutUnknown = -1;
    
    OracleCallableStatement pstmt = null;
    ResultSet keyCompCur = null;
    
    try {
    	
        // The Vector is copied into a String[] of the same size, which JDBCUtil.getArray turns
        // into a MGMT_TARGET_GUID_ARRAY.
        String[] guidsForQuery = new String[svcGuids.size()];
        guidsForQuery = svcGuids.toArray(guidsForQuery);
        
        // get statuses of compnents.
        pstmt = (OracleCallableStatement) conn
            .prepareCall("begin gensvc_view.get_key_comp_summary(?,?); end;");
        
        pstmt.setFetchSize(100);
        
        int idx = 1;
        
        pstmt.setARRAY(idx++, JDBCUtil.getArray(conn,
            "MGMT_TARGET_GUID_ARRAY", guidsForQuery));
        
        // After the two post-increments idx is 3, so the decrement below brings it back to 2, the
        // cursor's position.
        pstmt.registerOutParameter(idx++, oracle.jdbc.OracleTypes.CURSOR);
        
        pstmt.execute();
        idx--;
        keyCompCur = (ResultSet) pstmt.getCursor(idx);
        
        while (keyCompCur != null && keyCompCur.next()) {
          
          // The -1 and 0 starting values above are always overwritten by these reads before any of
          // them is used.
          String svcGuid = keyCompCur.getString("svc_guid");
          
          systemUp = keyCompCur.getInt("sys_up_count");
          systemDown = keyCompCur.getInt("sys_down_count");
          systemErr = keyCompCur.getInt("sys_error_count");
          systemAgDown = keyCompCur.getInt("sys_agent_down_count");
          systemUnreachable = keyCompCur.getInt("sys_unreachable_count");
          systemBlackout = keyCompCur.getInt("sys_blackout_count");
          systemUnknown = keyCompCur.getInt("sys_unknown_count");
          
          systemBrownoutUp = keyCompCur.getInt("sys_brown_up");
          systemBrownoutDown = keyCompCur.getInt("sys_brown_down");
          systemBrownoutErr = keyCompCur.getInt("sys_brown_error");
          systemBrownoutAgDown = keyCompCur.getInt("sys_brown_agent_down");
          systemBrownoutUnreachable = keyCompCur.getInt("sys_brown_unreachable");
          systemBrownoutBlackout = keyCompCur.getInt("sys_brown_blackout");
          systemBrownoutUnknown = keyCompCur.getInt("sys_brown_unknown");
          
          systemMaintBrownoutUp = keyCompCur.getInt("sys_maint_brown_up");
          systemMaintBrownoutDown = keyCompCur.getInt("sys_maint_brown_down");
          systemMaintBrownoutErr = keyCompCur.getInt("sys_maint_brown_error");
          systemMaintBrownoutAgDown = keyCompCur.getInt("sys_maint_brown_agent_down");
          systemMaintBrownoutUnreachable = keyCompCur.getInt("sys_maint_brown_unreachable");
          systemMaintBrownoutBlackout = keyCompCur.getInt("sys_maint_brown_blackout");
          systemMaintBrownoutUnknown = keyCompCur.getInt("sys_maint_brown_unknown");
          
          // Each svc_guid is expected to be one of the service GUIDs passed in, which all have
          // entries in svcMap.
          Service service = svcMap.get(svcGuid);
          
          service.setSystemUpNameKey(systemUp);
          service.setSystemDownNameKey(systemDown);
          service.setSystemErrNameKey(systemErr);
          service.setSystemAgDownNameKey(systemAgDown);
          service.setSystemUnreachableNameKey(systemUnreachable);
          service.setSystemBlackoutNameKey(systemBlackout);
          service.setSystemUnknownNameKey(systemUnknown);
          
          service.setSystemBrownoutUpNameKey(systemBrownoutUp);
          service.setSystemBrownoutDownNameKey(systemBrownoutDown);
          service.setSystemBrownoutErrNameKey(systemBrownoutErr);
          service.setSystemBrownoutAgDownNameKey(systemBrownoutAgDown);
          service.setSystemBrownoutUnreachableNameKey(systemBrownoutUnreachable);
          service.setSystemBrownoutBlackoutNameKey(systemBrownoutBlackout);
          service.setSystemBrownoutUnknownNameKey(systemBrownoutUnknown);
          
          service.setSystemMaintBrownoutUpNameKey(systemMaintBrownoutUp);
          service.setSystemMaintBrownoutDownNameKey(systemMaintBrownoutDown);
          service.setSystemMaintBrownoutErrNameKey(systemMaintBrownoutErr);
          service.setSystemMaintBrownoutAgDownNameKey(systemMaintBrownoutAgDown);
          service.setSystemMaintBrownoutUnreachableNameKey(systemMaintBrownoutUnreachable);
          service.setSystemMaintBrownoutBlackoutNameKey(systemMaintBrownoutBlackout);
          service.setSystemMaintBrownoutUnknownNameKey(systemMaintBrownoutUnknown);
          
          //make render flag
          
          if("system_based_availability".equalsIgnoreCase(service.getAvailType()))
          {
	          // The total adds all 21 counts. For example, 2 up plus 1 brownout down with the rest
	          // 0 gives 3, which sets "YES"; only an all-zero row gives "nodata".
	          int sysCompCount = systemUp + systemDown + systemErr + systemAgDown + systemUnreachable + systemBlackout + systemUnknown;
	          sysCompCount+= systemBrownoutUp + systemBrownoutDown + systemBrownoutErr + systemBrownoutAgDown + systemBrownoutUnreachable + systemBrownoutBlackout + systemBrownoutUnknown;
	          sysCompCount+= systemMaintBrownoutUp + systemMaintBrownoutDown + systemMaintBrownoutErr + systemMaintBrownoutAgDown + systemMaintBrownoutUnreachable + systemMaintBrownoutBlackout + systemMaintBrownoutUnknown;
	          if(sysCompCount == 0)          
	          	  service.setKeyComps("nodata");
	          else          	  
	        	  service.setKeyComps("YES");
          }
        }
      } catch (SQLException e) {
        m_log.severe("Exception occured while getting key component status"
            + e.getMessage(),
            e);
        throw e;
      } finally {
        JDBCUtil.close(keyCompCur);
        JDBCUtil.close(pstmt);
      }    
    
  }

  /**
   * Looks up incident counts for sub-service-based services by their own GUIDs and writes them
   * onto those Services. Each result row holds a target GUID, a severity, an escalated count and a
   * count.
   */
  private static void addSubSvcIncidents(  HashMap<String, Service> svcMap,
		  Vector<String> subSvcGuidsForIncidents,  Connection conn) throws SQLException {
	  long startT = 0;
	  if (m_log.isFineEnabled()) {
		  startT = System.currentTimeMillis();
	  }
	  // With no such services, no statement is prepared and the method returns without changes.
	  if(subSvcGuidsForIncidents.size()>0)
	  {
		  String[] guidsForincidents = new String[subSvcGuidsForIncidents.size()];
		  
		  guidsForincidents = subSvcGuidsForIncidents.toArray(guidsForincidents);
		  
		  String qry ="BEGIN MGMT_SERVICE.GET_TARGET_CAT_INCIDENTS(?, ?, ?); end;";
	      OracleCallableStatement incpstmt = null;
	      ResultSet incSet = null;
	      
	      try
	      {
	          incpstmt=(OracleCallableStatement)conn.prepareCall(qry);
	          incpstmt.setFetchSize(100);
	          incpstmt.setARRAY(1, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", guidsForincidents));
	          incpstmt.setInt(2, 0);
	          incpstmt.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);
	          incpstmt.execute();
	          
	          incSet=(ResultSet)incpstmt.getCursor(3);
	          
	          // Column positions are looked up once, before the loop, and reused for every row.
	          int tgIdx =incSet.findColumn("target_guid");
	          int sevIdx = incSet.findColumn("severity");
	          int escIdx = incSet.findColumn("escalated");
	          int cntIdx = incSet.findColumn("cnt");
	          
	          String tg = null; int sevVal = 0; int escVal=0; int cntVal = 0;
	          
	          while(incSet.next())
	          {
	              tg=incSet.getString(tgIdx);
	              sevVal=incSet.getInt(sevIdx);
	              escVal=incSet.getInt(escIdx);
	              cntVal=incSet.getInt(cntIdx);
	              // Rows for GUIDs that are not in the map are skipped.
	              Service svc= svcMap.get(tg);
	              if(svc!=null)
	              {
	            	  
	            	  // Only the WARNING, CRITICAL and FATAL severities are stored, and any other
	            	  // severity is ignored. Each setter replaces the earlier value, so if two
	            	  // rows share a target and severity, the last one read is kept.
	            	  if(sevVal==SeverityCode.WARNING.getInternalValue())
	                  svc.setSysWarnCount(cntVal);
	                  
	              else if(sevVal==SeverityCode.CRITICAL.getInternalValue())
	                  svc.setSysCritcount(cntVal);
	              
	              else if(sevVal==SeverityCode.FATAL.getInternalValue())
	                  svc.setSysFatalCount(cntVal);
	            	
	            	 
	              
	              // An escalated value of 0 leaves the Service's escalation count untouched.
	              if(escVal>0)
	                  svc.setSysEscCount(escVal);
	              }

	          }
	          
	          if (m_log.isFineEnabled()) {
	        	  long endT = System.currentTimeMillis();
	        	  m_log.fine("Time(ms) in addSubSvcIncidents:" + (endT - startT));
	        	  
	          }
	      }
	      catch (SQLException e) {
	    	  m_log.severe("Exception occured while getting subservice incidents"
	    			  + e.getMessage(),
	    			  e);
	    	  throw e;
	      } 
	      finally {
	    	  JDBCUtil.close(incSet);
	    	  JDBCUtil.close(incpstmt);
	    	  
	      }	       
	  }	  
  }

	/**
	 * Queries incidents by system GUID and copies each system's counts onto every service that
	 * uses that system, using the system-to-services lists built in getTargetData.
	 */
	private static void addSystemIncidents( HashMap<String, Service> svcMap,
	  Vector<String> sysGuidsForIncidents,  HashMap<String, List> svcsysmap,
	  Connection conn) throws SQLException
	{
		long startT = 0;
	  if (m_log.isFineEnabled()) {
		  startT = System.currentTimeMillis();
	  }
	  
	  // svcsysmap and sysGuidsForIncidents are filled in the same branch of getTargetData, so this
	  // check is the same as checking that any system GUID was collected.
	  if(svcsysmap.size()>0)
	  {
		  String[] guidsForincidents = new String[sysGuidsForIncidents.size()];
		  
		  guidsForincidents = sysGuidsForIncidents.toArray(guidsForincidents);
		  
		  String qry ="BEGIN MGMT_SERVICE.GET_TARGET_CAT_INCIDENTS(?, ?, ?); end;";
	      OracleCallableStatement incpstmt = null;
	      ResultSet incSet = null;
	      
	      try
	      {
	          incpstmt=(OracleCallableStatement)conn.prepareCall(qry);
	          incpstmt.setFetchSize(100);
	          incpstmt.setARRAY(1, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", guidsForincidents));
	          incpstmt.setInt(2, 0);
	          incpstmt.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);
	          incpstmt.execute();
	          
	          incSet=(ResultSet)incpstmt.getCursor(3);
	          
	          int tgIdx =incSet.findColumn("target_guid");
	          int sevIdx = incSet.findColumn("severity");
	          int escIdx = incSet.findColumn("escalated");
	          int cntIdx = incSet.findColumn("cnt");
	          
	          String tg = null; int sevVal = 0; int escVal=0; int cntVal = 0;
	          
	          while(incSet.next())
	          {
	              tg=incSet.getString(tgIdx);
	              sevVal=incSet.getInt(sevIdx);
	              escVal=incSet.getInt(escIdx);
	              cntVal=incSet.getInt(cntIdx);
	              //if incident is on a system shared by services..
	              //services added to <List> while getting services
	              List svcGuid =svcsysmap.get(tg);
	              // The count from one system row is written to every service in that system's
	              // list. For example, (S, CRITICAL, 4) sets a critical count of 4 on both A and B
	              // when S -> [A, B].
	              if (svcGuid.size() != 0)
	              {
	                  Iterator itr = svcGuid.iterator();
	                  while (itr.hasNext())
	                  {	                  
	              
	                  String svcguid = (String)itr.next();
	              Service svc= svcMap.get(svcguid);
	              // Services are stored under their own GUID, so this lookup gives a Service whose
	              // GUID equals the list entry.
	              String guid = svc.getSvctargetGuid();
	              //check if incident system target guid matches any service target guid.
	              if ((svcguid.equals(guid)) && (svc!=null))
	              {

		          	  // The severity mapping is the same as in addSubSvcIncidents: warning,
		          	  // critical and fatal are stored, other severities are skipped, and a later
		          	  // row replaces an earlier one.
		          	  if(sevVal==SeverityCode.WARNING.getInternalValue())
		          		  svc.setSysWarnCount(cntVal);
		          		                        
		          	  else if(sevVal==SeverityCode.CRITICAL.getInternalValue())
		          		  svc.setSysCritcount(cntVal);	              
		          	  
		          	  else if(sevVal==SeverityCode.FATAL.getInternalValue())
		          		  svc.setSysFatalCount(cntVal);
	              
	              
	              if(escVal>0)
	                  svc.setSysEscCount(escVal);
	              
	              }

	              }
	          }  
	        
	          }
	          
	          if (m_log.isFineEnabled()) {
	        	  long endT = System.currentTimeMillis();
	        	  m_log.fine("Time(ms) in addSystemIncidents:" + (endT - startT));
	        	  
	          }
	      }
	      catch (SQLException e) {
	    	  m_log.severe("Exception occured while getting system incidents"
	    			  + e.getMessage(),
	    			  e);
	    	  throw e;
	      } 
	      finally {
	    	  JDBCUtil.close(incSet);
	    	  JDBCUtil.close(incpstmt);
	    	  
	      }	       
	  }
	}

	/**
	 * Runs get_bcn_test_cur_summary once for all service GUIDs. It reads two cursors from that
	 * call: per-service test counts by state, and per-service beacon counts. Rows are matched to
	 * Services by target GUID, and rows for unknown GUIDs are ignored.
	 */
	private static void addServiceKeyTestAndBeacons(  HashMap<String, Service> svcMap,
			  Connection conn,SvcSearchBean m_searchBean, Vector<String> svcGuids) throws SQLException
	{
		
		long startT = 0;
		if (m_log.isFineEnabled()) {
			startT = System.currentTimeMillis();
		}
		
		OracleCallableStatement tests = null;
		ResultSet testRes = null;
		ResultSet bcnRes = null;
	  
	  try {
		  
          String[] guidsForTests = new String[svcGuids.size()];
          
          guidsForTests = svcGuids.toArray(guidsForTests);
          
          // get service tests summary
          tests =
              (OracleCallableStatement) conn
              .prepareCall("begin gensvc_view.get_bcn_test_cur_summary(?,?,?); end;");
          
          tests.setFetchSize(100);          
          int idx = 1;
          tests.setARRAY(idx++, JDBCUtil.getArray(conn,
              "MGMT_TARGET_GUID_ARRAY", guidsForTests));          
          tests.registerOutParameter(idx++, oracle.jdbc.OracleTypes.CURSOR);          
          tests.registerOutParameter(idx++, oracle.jdbc.OracleTypes.CURSOR);
          
          // The three binds leave idx at 4. Stepping down gives 3 for the beacon cursor, then 2
          // for the test cursor, matching the order the two cursors were registered.
          tests.execute();         
          idx--;          
          bcnRes = (ResultSet) tests.getCursor(idx);
          idx--;                                          
          testRes = (ResultSet) tests.getCursor(idx);
          
          int tgtGuidIdx = testRes.findColumn("target_guid");
          int upCountIdx = testRes.findColumn("up_count");
          int downCountIdx = testRes.findColumn("down_count");
          int blackOutCountIdx = testRes.findColumn("blackout_count");
          int unknownCountIdx = testRes.findColumn("unknown_count");
          int unrchCountIdx = testRes.findColumn("unrch_count");
          int metErrCountIdx = testRes.findColumn("error_count");
          
          while ( testRes!= null && testRes.next()) {
        	  
              String tgtGuid = testRes.getString(tgtGuidIdx);
              int upCount = testRes.getInt(upCountIdx);
              int downCount = testRes.getInt(downCountIdx);
              int blackoutCount = testRes.getInt(blackOutCountIdx);
              int unknownCount = testRes.getInt(unknownCountIdx);
              int unrchCount = testRes.getInt(unrchCountIdx);
              int metErrCount = testRes.getInt(metErrCountIdx);    
              
              Service svc = svcMap.get(tgtGuid);
              //check if the test target guid matches any service target guid.
              if (svc!=null){
            	  String guid = svc.getSvctargetGuid();
            	  if ((guid!=null) && (guid.equals(tgtGuid)))
            	  {
            		  // If every count in a row is 0, nothing is set and the Service keeps its
            		  // defaults. Otherwise all six render flags are set to either "true" or
            		  // "false".
            		  if((upCount>0) || (downCount>0) || (unknownCount>0) || 
            				  (blackoutCount>0) || (unrchCount>0) || (metErrCount>0) ){
            		  
            		  // For example, up 3 with all other counts 0 gives TestUpCountKey 3 with its
            		  // render flag "true", and the other five flags "false". Counts that are 0
            		  // are not stored.
            		  if(upCount>0)
            		  {
            			  svc.setTestUpCountKey(upCount);
            			  svc.setRenderTestUpKey("true");
            		  }
            		  else
            			  svc.setRenderTestUpKey("false");

                	  if(downCount>0)
                	  {
                		  svc.setTestDownCountKey(downCount);
                		  svc.setRenderTestDownKey("true");
                	  }
                	  else
                		  svc.setRenderTestDownKey("false");
                	  
                	  if(blackoutCount>0)
                	  {
                		  svc.setTestBlackoutCountKey(blackoutCount);
                		  svc.setRenderTestBlackoutKey("true");
                	  }
                	  else 
                		  svc.setRenderTestBlackoutKey("false");
                	  
                	  if(unknownCount>0)
                	  {
                		  svc.setTestUnknownCountKey(unknownCount);
                		  svc.setRenderTestUnknownKey("true");
                	  }
                	  else
                		  svc.setRenderTestUnknownKey("false");
                	  
                	  if(unrchCount>0)
                	  {
                		  svc.setTestUnrchCountKey(unrchCount);
                		  svc.setRenderTestUnrchKey("true");
                	  }
                	  else
                		  svc.setRenderTestUnrchKey("false");

                	  if(metErrCount>0)
                	  {
                		  svc.setTestErrorCountKey(metErrCount);
                		  svc.setRenderTestErrorKey("true");
                	  }
                      else
                    	  svc.setRenderTestErrorKey("false");
            		  
            	  }
            	  }
            	  
              }
              
          }
          
          // The beacon cursor is read only after the test cursor is finished. Its target_guid
          // position is looked up again because its columns are separate from the test cursor's.
          tgtGuidIdx = bcnRes.findColumn("target_guid");
          int beaconCountIdx = bcnRes.findColumn("beacon_count");
          
          while ( bcnRes!= null && bcnRes.next()) {           	  
        	  
              String tgtGuid = bcnRes.getString(tgtGuidIdx);
              
              Service svc = svcMap.get(tgtGuid);
              //check if the beacon target guid matches any service target guid.
              if(svc!=null)
              {
            	  String guid = svc.getSvctargetGuid();
            	  if ((guid!=null) && (guid.equals(tgtGuid)))
            	  {
            		  // The count is read only for rows that match a Service, and it replaces any
            		  // earlier value for that service.
            		  int bcnCount = bcnRes.getInt(beaconCountIdx);
            		  svc.setMonitoringBcnsCountKey(bcnCount);            		  
            	  }
              
            	  
              }
              
          }
          
          if (m_log.isFineEnabled()) {
        	  long endT = System.currentTimeMillis();
        	  m_log.fine("Time(ms) in addServiceKeyTestAndBeacons:" + (endT - startT));
        	  
          }          
          
	  } catch (SQLException e) {
    	  m_log.severe("Exception occured while getting monitoring beacons"
    			  + e.getMessage(),
    			  e);
    	  throw e;
      } 
      finally {
		  
		  // The beacon cursor has its own close call. The statement is passed to JDBCUtil.close
		  // together with the test cursor.
		  JDBCUtil.close(bcnRes);
		  JDBCUtil.close(tests,testRes);
	  }
	}
  
  /**
   * Returns the comment unchanged unless it looks risky, and returns null for null. The text is
   * encoded when its upper-case form contains any entry of tagList, or when it holds an odd number
   * of double quotes. For example, a comment with one " is encoded, and "x onClick y" is encoded
   * because of ONCLICK.
   */
  public static String getEncodedComment(String comment) {
    if (comment == null)
      return null;
    // The search uses an upper-case copy made with Locale.US, so the upper-case tag list matches
    // any letter case. The original text is what gets encoded.
    String tempComment = comment.toUpperCase(java.util.Locale.US);
    int len = comment.length();
    boolean escharFlag = false;
    String tagList[] =
    { "'", "JAVASCRIPT", "<SCRIPT>", "</SCRIPT>", "<OBJECT>", "<APPLET>",
        "<EMBED>", "<META>", "<AREA", "<BUTTON>", "<DIV", "<FRAME",
        "<FRAMESET", "<IFRAME", "<INPUT", "<MAP", "<NOSCRIPT>", "<OPTGROUP",
        "<OPTION", "<SELECT>", "<IMG", "<TEXTAREA", "ONLOAD", "ONBLUR",
        "ONFOCUS", "ONRESET", "ONSELECT", "ONSUBMIT", "ONUNLOAD", "ONCLICK",
        "ONMOUSEOVER", "ONMOUSEOUT" };
    int strlen = tagList.length;
    String es[] =
    { "\"" };
    int cnt = 0;
    // Each character is compared with the double quote on its own, so cnt is the number of "
    // characters. For example, a"b"c gives 2 and a"b gives 1.
    for (int i = 0; i < len; i++) {
      String s = comment.charAt(i) + "";
      if (s.equalsIgnoreCase(es[0])) {
        cnt++;
      }
    }
    // An odd count makes every comment take the encoding path on the first pass of the loop below.
    if (cnt % 2 == 1)
      escharFlag = true;
    // The break makes sure the comment is encoded at most once, even when several tags match.
    for (int i = 0; i < strlen; i++) {
      int pos = tempComment.indexOf(tagList[i]);
      if (pos != -1 || escharFlag) {
        // After XmlPrintWriter.encodeChars, every ">" still in the text is replaced with "&gt;".
        comment = XmlPrintWriter.encodeChars(comment);
        comment = comment.replaceAll(">", "&gt;");
        break;
      }
    }
    return comment;
  }

  /**
   * Returns the lifecycle statuses from TargetUtil, each pairing a label with an internal value,
   * with a localized "ALL" entry inserted first. It adds that entry to the list TargetUtil returns
   * rather than to a copy. ResourceBundle.getBundle and getString throw MissingResourceException
   * if the bundle or the "ALL" key is missing.
   */
  public static List<NVPair> getLifeCycleStatusForSrch(Connection m_connection,
      Locale m_locale)
      throws SQLException
  {
    /* Get the collection of all available lifecycle status with the internal names and the translated values */
    List<NVPair> m_lifeCycleStatusNVP = null;
    try {
      m_lifeCycleStatusNVP =
          TargetUtil.getAllLifeCycleStatuses(m_connection, m_locale);
      ResourceBundle rb =
          ResourceBundle
              .getBundle(
              "oracle.sysman.resources.eml.gensvc.GensvcResourceBundle",
              m_locale);
     
      // The internal value "ALL" is the value that getTargetData checks for when it leaves out the
      // lifecycle filter. Only the label shown to the user is localized.
      NVPair p = new NVPair(rb.getString("ALL"), "ALL");
      m_lifeCycleStatusNVP.add(0, p);
      return m_lifeCycleStatusNVP;
    } catch (SQLException e) {
      throw e;
    }
  }	

  
  /**
   * Returns true only when s contains a character that trim keeps, meaning one above U+0020. For
   * example, null, "" and "   " give false, and " a " gives true.
   */
  public static boolean isNotNullNotEmptyNotWhiteSpaceOnly(String s) {
	    return !(s == null || s.isEmpty() || s.trim().isEmpty());
	}


	/**
	 * Calls get_customavailtrue_tgts with all service GUIDs and sets IsCustomAvail to "true" on
	 * each Service whose GUID the cursor returns. Services not returned keep their existing value.
	 */
	private static void addCustomAvailProp(
			      HashMap<String, Service> svcMap, Vector<String> svcGuids,
			      Connection conn) throws SQLException {
			 
			    long startT = 0;
			    if (m_log.isFineEnabled()) {
			    	startT = System.currentTimeMillis();
			    }
			    OracleCallableStatement pstmt = null;
			    ResultSet customavailtrueCur = null;
			    try {
			        String[] guidsForQuery = new String[svcGuids.size()];
			        guidsForQuery = svcGuids.toArray(guidsForQuery);
			        pstmt =  (OracleCallableStatement) conn.prepareCall("begin gensvc_view.get_customavailtrue_tgts(?,?); end;");
			       
			        pstmt.setFetchSize(100);
			        
			        int idx = 1;
			        
			        pstmt.setARRAY(idx++, JDBCUtil.getArray(conn,
			            "MGMT_TARGET_GUID_ARRAY", guidsForQuery));
			        pstmt.registerOutParameter(idx++,
			            oracle.jdbc.OracleTypes.CURSOR);     
			        pstmt.execute();
			        // The GUID array is at position 1 and the output cursor at position 2,
			        // matching the two binds above.
			        customavailtrueCur = (ResultSet) pstmt.getCursor(2);			        
			        int tgGuidIdx = customavailtrueCur.findColumn("target_guid");
			        String tgGuid = null;
			        while (customavailtrueCur.next()) {
			          
			        	tgGuid = customavailtrueCur.getString(tgGuidIdx);
			        	
			        	// Returned GUIDs that have no Service in the map are skipped.
			        	Service svc = svcMap.get(tgGuid);
			        	
			        	//if tgGuid is in svcMap, it means it is a service, so add the custom_avail prop
			        	if (svc!=null)
			        		svc.setIsCustomAvail("true");			        	
			      
			        }
			        
			        if (m_log.isFineEnabled()) {
			        	long endT = System.currentTimeMillis();
			        	m_log.fine("Time(ms) in addCustomAvailProp:" + (endT - startT));
			        	
			        }
			        
		      } catch (SQLException e) {
		    	  m_log.severe("Exception occured while getting is_custom_avail true targets"
		    			  + e.getMessage(),
		    			  e);
		    	  throw e;
		      } finally {
		    	  JDBCUtil.close(customavailtrueCur);
		    	  JDBCUtil.close(pstmt);
		      }
		    
		  }
  
}
