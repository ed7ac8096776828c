/*
 * Lists cloud service instances for a service type in two ways. The first asks the handler
 * registered for that type to fetch instances from a cloud account and endpoint, then passes any
 * non-empty result through the handler's filterExistingInstances. The second queries the
 * framework's request tables for instances that were created or discovered through requests. Every
 * failure on the handler path comes back as a CfwException. The database path turns each result
 * row into a summary and takes its connection from the current CfwContext.
 */
package oracle.sysman.cfw.core.model.impl.serviceinstance.cloud;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.cfw.core.model.impl.serviceinstance.ServiceInstanceManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudSeviceInstanceSummary;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.cloud.CloudServiceInstanceManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.cloud.handler.AbstractCloudServiceTypeHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class  CloudServiceInstanceManagerImpl extends  ServiceInstanceManagerImpl
implements  CloudServiceInstanceManager
{
  private static final Logger LOGGER = Logger.getLogger(CloudServiceInstanceManagerImpl.class);

  public CloudServiceInstanceManagerImpl()
  {
  super();
  }
  
  /**
   * Returns the instances that the handler for serviceType finds at serviceUrl for cloudAccount,
   * after the handler's own filtering. A null or empty fetch result yields the new, empty, mutable
   * list built below, never null.
   */
  public List<CloudServiceInstance> fetchCloudServices (final CloudAccount cloudAccount, String serviceType, String serviceUrl) throws CfwException
  {
    // Handlers are looked up by entity kind plus name, so serviceType must match the name a
    // service-type handler is registered under.
    HandlerType hType = new HandlerType(CfwEntityType.SERVICE_TYPE, serviceType);
    AbstractCloudServiceTypeHandler cloudSvcHandler;
    List<CloudServiceInstance> list = new LinkedList<CloudServiceInstance>();
    try {
        // If the registered handler is not an AbstractCloudServiceTypeHandler, this cast throws
        // and the catch below turns the failure into a CfwException.
        cloudSvcHandler    = (AbstractCloudServiceTypeHandler)HandlerManager.getHandler(hType);
        final List<CloudServiceInstance> unfltrgSrvcInstnc = cloudSvcHandler.fetchCloudServices(cloudAccount, serviceUrl);
        // Skips the filter call when the fetch returned null or nothing, so list stays the empty
        // list created above.
        if (null != unfltrgSrvcInstnc && unfltrgSrvcInstnc.size() > 0) 
        { //Filter for discovered instances
          list = cloudSvcHandler.filterExistingInstances(unfltrgSrvcInstnc, cloudAccount, serviceUrl);
        }
        return list;
    }
    catch ( Exception e)
    {
        // Wraps every exception, checked or runtime, and keeps the original message and cause.
        throw new CfwException(e.getMessage(),e);
    }
  }
  
  /**
   * This two-argument overload returns the shared immutable empty list, so callers must not add to
   * its result.
   */
  public List<CloudServiceInstance> fetchCloudServices(final CloudAccount cloudAccount, String serviceUrl)
  {
    return Collections.emptyList();
  }
  
  
  /**
   * Returns one summary per row of a two-branch UNION. Both branches are limited to requests whose
   * action is CREATE or DISCOVER on the named service type, and both are joined to account,
   * edition and release data. The first branch covers request targets and adds availability
   * status. The second covers internal request targets whose is_created flag is 0 and has no
   * target GUID or created date. UNION drops rows that are identical in every column, so such
   * duplicates across the branches collapse into one. Whatever the query raises is logged and then
   * thrown.
   */
  public List<CloudSeviceInstanceSummary> getCloudServiceInstances(String serviceType) throws Exception
  {          
      // Status is numeric in both branches. The first uses the current availability status, or -9
      // when the outer join finds no availability row. The second maps the request status: 100 for
      // SCHEDULED or SCHEDULING, 101 for EXECUTING, IN_PROGRESS or PARTIAL_SUCCEEDED, 102 for the
      // error, incomplete, quota, resource and cleanup states, and 103 for anything else. For
      // example, a request in EXECUTING gives 101.
      String  sql  = " select  rt.target_name   as target_name, rt.target_type as target_type, rt.request_id as request_id, " + 
                     " rt.target_guid   as target_guid," +
                     " a.name           as account," +
                     " a.domain         as domain," +
                     " r.created_by     as created_by, " + //creator
                     " rt.created_date  as created_date," + //created date
                     " ed.edition_def_name as edition," +  //edition
                     " rd.release_def_name as release," +  //release
                     " NVL(MCA.CURRENT_STATUS,-9) as status" +
                     " from cfw_request_int_targets     rit," +
                     " cfw_requests                r," +
                     " cfw_actions                 sa," +
                     " cfw_service_types           st," +
                     " cfw_request_targets         rt," +
                     " cfw_cloud_accnt_req_map     ar," +
                     " cfw_cloud_account           a," +
                     " MGMT_CURRENT_AVAILABILITY MCA," +  //AVAILABILIY status
                     " cfw_cloud_svc_edition_defn ed," +  //edition defn
                     " cfw_cloud_svc_edition_insts ei," + //edition inst
                     " CFW_CLOUD_SVC_RELEASE_DEFN rd," +  //release defn
                     " CFW_CLOUD_SVC_RELEASE_INST ri" +   //release inst 
                     " where   ar.request_id = r.request_id" + 
                     " and r.request_id  = rt.request_id" +
                     " and r.request_id = rit.request_id" +
                     " and ar.account_id = a.account_id" +
                     " and r.service_action_id = sa.action_id" +
                     " and sa.service_type_id = st.service_type_id" +
                     " AND rt.target_guid = MCA.TARGET_GUID(+)" +
                     " and r.request_id= ri.request_id" +
                     " and ri.release_def_id= rd.release_id" +
                     " and r.request_id = ei.request_id" +
                     " and ei.edition_def_id = ed.edition_id" + 
                     " and st.name = ? " +
                     " and sa.action_name in (" + ('\'') + "CREATE" + ('\'') + ", " + ('\'') + "DISCOVER" + '\''+ ")" +
                     " UNION" + 
                     "\n select " +
                     " rit.service_instance_name   as target_name, rit.service_instance_type as target_type, rit.request_id as request_id," +
                     " null   as target_guid," +
                     " a.name           as account," +
                      " a.domain         as domain," + 
                      " r.created_by     as created_by, " + //creator
                      " null  as created_date," + //created date
                      " ed.edition_def_name as edition," +  //edition
                      " rd.release_def_name as release," +  //release
                      " case  " +
                      "     when R.STATUS in (" + '\'' + "SCHEDULED" + '\'' + ", " + '\''+ "SCHEDULING"+ "\') then 100" + 
                      "     when R.STATUS in (" + '\'' + "EXECUTING" + "', '" + "IN_PROGRESS" + "', '" + "PARTIAL_SUCCEEDED" + '\''+ ") then 101" +
                      "     when R.STATUS in (" + '\'' + "ERROR_ENDING" + '\'' + ", " + '\''+ "EXECUTION_ERROR"+ '\'' + ", " + '\''+"INCOMPLETE" + "', '" + "NO_QUOTA_ERROR" + "', '" + "NO_RESOURCE_ERROR" + '\'' + ", " +
                      "'" + "CLEANING_UP" + "', '" + "CLEANUP_ERROR" + "', '" + "CLEANUP_FAILED" + '\''+ ") then 102" +
                      "     else 103" +
                      "     end " +
                      " status" +
                      " from" +
                      " cfw_request_int_targets     rit," +
                      " cfw_requests                r," +
                      " cfw_actions                 sa," +
                      " cfw_service_types           st," +
                      " cfw_cloud_accnt_req_map     ar," +
                      " cfw_cloud_account           a," + 
                      " cfw_cloud_svc_edition_defn ed," +  //edition defn
                      " cfw_cloud_svc_edition_insts ei," +  //edition inst
                      " CFW_CLOUD_SVC_RELEASE_DEFN rd," +  //release defn
                      " CFW_CLOUD_SVC_RELEASE_INST ri" +   //release inst 
                     " where" +
                     " ar.request_id = r.request_id" +
                     " and r.request_id = rit.request_id" +
                      " and ar.account_id = a.account_id" +
                      " and r.service_action_id = sa.action_id" +
                      " and sa.service_type_id = st.service_type_id" +
                      " and r.request_id= ri.request_id" +
                      " and ri.release_def_id= rd.release_id" +
                      " and r.request_id = ei.request_id" +
                      " and ei.edition_def_id = ed.edition_id" + 
                      " and st.name = ? " +
                      " and sa.action_name in (" + '\'' + "CREATE" + '\'' + ", " + '\''+ "DISCOVER"+ '\'' + ")"+
                      " and rit.is_created =0 ";


          PreparedStatement  ps  = null;
          Connection         dbconn  = null;
          ResultSet          rs     = null;
          List<CloudSeviceInstanceSummary>  list   = null;
          int           requestId       = -1;
          String        targetGuid      = null;
          int           created         = -1;
          String        accountName     = null;
          String        domain          = null;
          String        edition         = null;
          String        releaseValue    = null;
          Timestamp     createdOn       = null;
          String        createdBy   = null;
          String        status          = null;
          try
          {
            // Uses the connection held by the current CfwContext.
            dbconn = CfwContext.getContext().getConnection();
            ps = dbconn.prepareStatement(sql);
            // The SQL has exactly two placeholders, one per UNION branch, and both take the
            // service type name.
            ps.setString(1,serviceType);
            ps.setString(2,serviceType);
            rs = ps.executeQuery();
            // The list is created only after the query succeeds; a failure while preparing or
            // executing the query is logged and rethrown to the caller.
            list = new LinkedList<CloudSeviceInstanceSummary>();
            // An empty result set leaves the list empty, so a successful call never returns null.
            while (rs.next())
            {
              requestId = rs.getInt("REQUEST_ID");
              targetGuid = rs.getString("TARGET_GUID");
              String name = rs.getString("TARGET_NAME");
              // The query has no separate display-name column, so both the name and the display
              // name come from TARGET_NAME.
              String displayName = rs.getString("TARGET_NAME");
              String targetType = rs.getString("TARGET_TYPE");
              accountName = rs.getString("ACCOUNT");
              domain = rs.getString("DOMAIN");
              edition = rs.getString("EDITION");
              releaseValue = rs.getString("RELEASE");
              // A fresh calendar in the JVM default zone and locale tells the driver how to read
              // CREATED_DATE. Rows from the second branch have a null date and yield a null
              // timestamp.
              Calendar cal = new GregorianCalendar(TimeZone.getDefault(),Locale.getDefault());
              createdOn = rs.getTimestamp("CREATED_DATE",cal);
              createdBy = rs.getString("CREATED_BY");
              // Status is read as a string, so the numeric codes arrive as text such as "-9" or
              // "101".
              status = rs.getString("STATUS");
              
              CloudSeviceInstanceSummary si = new CloudSeviceInstanceSummary();
              si.setAccountName(accountName);
              si.setDisplayName(displayName);
              si.setDomainName(domain);
              si.setEdition(edition);
              si.setName(name);
              si.setSoftwareRelease(releaseValue);
              si.setTargetGuid(targetGuid);
              si.setTargetType(targetType);
              si.setCreatedBy(createdBy);
              si.setCreatedOn(createdOn);
              si.setStatus(status);
              list.add(si);
            }
          }
          catch (Exception e)
          {
            // Logs the exception with its stack trace and rethrows the same object, so callers see
            // the original exception type.
            LOGGER.warning(e.getMessage(),e);
            throw e;
          }
          finally
          {
            // Closes the statement and result set on both the success path and the failure path.
            JDBCUtil.close(ps, rs);
          }
          return list;
  }
}
