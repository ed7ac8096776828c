package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.gis.beans.GlobalFilters;
import oracle.sysman.emInternalSDK.db.gis.types.GIExadataTargetObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.util.TargetGroupsUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GIManager
{

  private Connection mConnection = null;

  private final static Logger s_log = Logger.getLogger(GIManager.class);

  /**
   * Returns the Exadata targets subscribed to a gold image as JSON: "targets" holds one object per
   * target after the target-group filter, and "statusInfo" maps each status code to its icon and
   * localized text for the given locale. The parameter order bound below must match the
   * procedure's signature exactly.
   */
  public JSONObject getImageSubscriptionsExadataTargetList(String imageId, String targetType, String operation,
                                                           GlobalFilters globalFilters, Locale locale) throws Exception
  {
    List<GIExadataTargetObject> subscriptionList = new ArrayList<GIExadataTargetObject>();
    JSONArray targetList                         = new JSONArray();
    Set<Integer> applicableStatusList            = new HashSet<Integer>();
    OracleCallableStatement cstmt                = null;

    String currentVersion = null;
    //first find the current version of gold-image

    try
    {
      // The current version is read first because the loop below compares each target's version id
      // against it.
      currentVersion = getCurrentVersionforImage(imageId);

      // Each global filter becomes a String array for binding as a SQL collection; a null filter
      // stays null and is bound as SQL NULL below.
      String[] contactList          = globalFilters.getContactList() == null ? null : globalFilters.getContactList().stream().toArray(String[] :: new);
      String[] downtimeContactList  = globalFilters.getDowntimeContactList() == null ? null : globalFilters.getDowntimeContactList().stream().toArray(String[] :: new);
      String[] costCenterList       = globalFilters.getCostCenterList() == null ? null : globalFilters.getCostCenterList().stream().toArray(String[] :: new);
      String[] departmentList       = globalFilters.getDepartmentList() == null ? null : globalFilters.getDepartmentList().stream().toArray(String[] :: new);
      String[] lifeCycleStatusList  = globalFilters.getLifecycleStatusList() == null ? null : globalFilters.getLifecycleStatusList().stream().toArray(String[] :: new);
      String[] lineOfBusinessList   = globalFilters.getLineOfBusinessList() == null ? null : globalFilters.getLineOfBusinessList().stream().toArray(String[] :: new);
      String[] locationList         = globalFilters.getLocationList() == null ? null : globalFilters.getLocationList().stream().toArray(String[] :: new);
      String[] siteList             = globalFilters.getSiteList() == null ? null : globalFilters.getSiteList().stream().toArray(String[] :: new);

      // One descriptor serves all eight filter arrays, since every filter parameter has the same
      // SQL collection type.
      ArrayDescriptor descriptor    = ArrayDescriptor.createDescriptor("DB_GI_TARGET_PROPERTY_VALUES", mConnection);

      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_subscribed_exadata_targets(?,?,?,?,?,?,?,?,?,?,?,?); END;");
      cstmt.setString(1, imageId);        //gold image id
      cstmt.setString(2, targetType);     //target type
      cstmt.setString(3, operation);

      // Null and empty filters are both bound as a typed SQL NULL, so the procedure sees "no
      // filter" rather than "match nothing". The type name must be given because a NULL collection
      // still needs its SQL type.
      if(!ConfigDataUtil.isNullOrEmpty(contactList))
      {
        ARRAY contactArray = new ARRAY(descriptor, mConnection, contactList);
        cstmt.setArray(4,contactArray);
      }
      else
      {
        cstmt.setNull(4, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(costCenterList))
      {
        ARRAY costCenterArray = new ARRAY(descriptor, mConnection, costCenterList);
        cstmt.setArray(5,costCenterArray);
      }
      else
      {
        cstmt.setNull(5, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(departmentList))
      {
        ARRAY departmentArray = new ARRAY(descriptor, mConnection, departmentList);
        cstmt.setArray(6,departmentArray);
      }
      else
      {
        cstmt.setNull(6, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(downtimeContactList))
      {
        ARRAY downtimeContactArray = new ARRAY(descriptor, mConnection, downtimeContactList);
        cstmt.setArray(7,downtimeContactArray);
      }
      else
      {
        cstmt.setNull(7, OracleTypes.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(lifeCycleStatusList))
      {
        ARRAY lifeCycleStatusArray = new ARRAY(descriptor, mConnection, lifeCycleStatusList);
        cstmt.setArray(8,lifeCycleStatusArray);
      }
      else
      {
        cstmt.setNull(8, OracleTypes.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(lineOfBusinessList))
      {
        ARRAY lineOfBusinessArray = new ARRAY(descriptor, mConnection, lineOfBusinessList);
        cstmt.setArray(9,lineOfBusinessArray);
      }
      else
      {
        cstmt.setNull(9, OracleTypes.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(locationList))
      {
        ARRAY locationArray = new ARRAY(descriptor, mConnection, locationList);
        cstmt.setArray(10,locationArray);
      }
      else
      {
        cstmt.setNull(10, OracleTypes.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(siteList))
      {
        ARRAY siteArray = new ARRAY(descriptor, mConnection, siteList);
        cstmt.setArray(11,siteArray);
      }
      else
      {
        cstmt.setNull(11, OracleTypes.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
      }

      // Parameter 12 receives the matching targets as an array of objects; each element is read as
      // a STRUCT and mapped by GIExadataTargetObject.toObject.
      cstmt.registerOutParameter(12, OracleTypes.ARRAY, "DB_GI_EXADATA_TARGET_OBJ_ARRAY"); //return result of applicable targets

      cstmt.execute();



      // Assumes the procedure always returns a non-null array; a NULL collection here would throw
      // NullPointerException.
      Object[] data = (Object[]) ((ARRAY)cstmt.getObject(12)).getArray();
      for(Object tmp : data)
      {
        STRUCT row = (STRUCT) tmp;
        subscriptionList.add(GIExadataTargetObject.toObject(row));
      }


      //prepare the return result
      for(GIExadataTargetObject target : subscriptionList)
      {
        String targetGuid    = target.getMTargetGuid();
        String targetName    = target.getMTargetName();
        String tgtType       = target.getMTargetType();
        String displayName   = target.getMDisplayName();
        String exaDbMachineName = target.getMExaDbMachineName();
        String release = target.getMRelease();
        String platform = target.getMPlatformName();
        int currentStatus    = target.getMCurrentStatus();
        String deployStatus  = target.getMDeployStatus();
        String updateStatus  = target.getMUpdateStatus();
        String versionId     = target.getMVersionId();
        String deployJobId   = target.getMDeployJobId();
        String updateJobId   = target.getMUpdateJobId();

        // An update counts as done only for the image's current version: a COMPLETED update on a
        // null, empty or older version id is cleared so the target shows as needing an update.
        // currentVersion must be non-null here, or a COMPLETED row throws NullPointerException.
        if("COMPLETED".equalsIgnoreCase(updateStatus) && (isNullOrEmpty(versionId) || !currentVersion.equalsIgnoreCase(versionId)) )
        {
          //version not equal to the current version. reset the update status
          updateStatus = null;
        }

        // A target with no deploy status but a current, completed update is reported as deployed,
        // so the UI does not show it as never deployed.
        if(isNullOrEmpty(deployStatus) )
        {
          if( !isNullOrEmpty(updateStatus) && "COMPLETED".equalsIgnoreCase(updateStatus))
          {
            deployStatus = "COMPLETED";
          }
        }

        JSONObject targetObject = new JSONObject();
        targetObject.put("targetGuid",targetGuid);
        targetObject.put("targetName", targetName);
        targetObject.put("targetType",tgtType);
        targetObject.put("displayName", displayName);
        targetObject.put("exaDbMachineName", exaDbMachineName);
        targetObject.put("release",release);
        targetObject.put("platform",platform);
        targetObject.put("currentStatus",currentStatus);
        targetObject.put("deployStatus",deployStatus);
        targetObject.put("updateStatus",updateStatus);
        targetObject.put("versionId",versionId);
        targetObject.put("deployJobId", deployJobId);
        targetObject.put("updateJobId", updateJobId);
        //add to targetList
        targetList.put(targetObject);

        // Collects each distinct availability status seen across all returned targets, before
        // group filtering, so statusInfo can describe every status code once.
        applicableStatusList.add(currentStatus);
      }


      JSONArray filteredTargetList = new JSONArray();
      //filter on targetGroupList
      if(globalFilters.getTargetGroupList() != null)
      {
        List<String> groupMembers = new ArrayList<String>();
        List<String> targetTypeList = new ArrayList<String>();
        targetTypeList.add(targetType);
        for(String group : globalFilters.getTargetGroupList())
        {
          // Members are looked up only for the requested target type, so a group's members of
          // other types never match.
          List<String> members = TargetGroupsUtil.getTargetGroupMembers(group, targetTypeList);
          if(members != null && members.size() > 0)
          {
            groupMembers.addAll(members);
          }
        }

        for(int i =0; i < targetList.length(); i++)
        {
          String targetGuid = targetList.getJSONObject(i).getString("targetGuid");
          // Matching is by target GUID against the combined members of all groups; a target in
          // several groups is still added once, since each target is visited once.
          if(groupMembers.contains(targetGuid))
          {
            filteredTargetList.put(targetList.getJSONObject(i));
          }
        }
      }
      else
      {
        filteredTargetList = targetList;
      }

      //create the target status list
      JSONObject statusList = new JSONObject();
      // Status codes with no AvailState are left out of statusInfo, though targets carrying them
      // are still returned.
      for(Integer status : applicableStatusList)
      {
        AvailState as = AvailState.getAvailState(status);
        if(as != null)
        {
          String icon = AvailState.getStatusIcon(as);
          String statusString = as.getStatus(locale);
          JSONObject statusInfo = new JSONObject();
          statusInfo.put("statusIcon", icon);
          statusInfo.put("statusString", statusString);
          // Keys are the status code as text, so a caller looks up a target's currentStatus by its
          // string form.
          statusList.put(Integer.toString(status), statusInfo);
        }
      }

      JSONObject result = new JSONObject();
      result.put("targets", filteredTargetList);
      result.put("statusInfo", statusList);

      return result;
    }
    catch(SQLException se)
    {
      s_log.severe("Error in getExadataImageSubscriptionsTargetList. " + se.getMessage());
      throw se;
    }
    catch(Exception e)
    {
      s_log.warning("Error in getExadataImageSubscriptionsTargetList. " + e.getMessage());
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Returns the image subscriptions of one target for the given image type; an empty list means
   * none. Failures are logged and rethrown.
   */
  public List<GISubscriptionObject> getTargetSubscriptions(String targetGuid, String imageType) throws SQLException
  {
    List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
    OracleCallableStatement cstmt = null;

    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_target_subscription(?, ?, ?); END;");
      cstmt.setString(1, targetGuid);
      cstmt.setString(2, imageType);
      cstmt.registerOutParameter(3, OracleTypes.ARRAY, "DB_GI_SUBSCRIPTION_OBJ_ARRAY");
      cstmt.execute();

      Object[] data = (Object[]) ((ARRAY)cstmt.getObject(3)).getArray();
      for(Object tmp : data)
      {
        STRUCT row = (STRUCT) tmp;
        subscriptionList.add(GISubscriptionObject.toObject(row));
      }
    }
    catch(SQLException se)
    {
      s_log.severe("Error in getTargetSubscriptions. " + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return subscriptionList;
  }

  /**
   * Same as getTargetSubscriptions but for a pluggable database target, through a separate
   * procedure.
   */
  public List<GISubscriptionObject> getPDBTargetSubscriptions(String targetGuid, String imageIype) throws SQLException
  {
    List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
    OracleCallableStatement cstmt = null;

    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_pdb_target_subscription(?, ?, ?); END;");
      cstmt.setString(1, targetGuid);
      cstmt.setString(2, imageIype);
      cstmt.registerOutParameter(3, OracleTypes.ARRAY, "DB_GI_SUBSCRIPTION_OBJ_ARRAY");
      cstmt.execute();

      Object[] data = (Object[]) ((ARRAY)cstmt.getObject(3)).getArray();
      for(Object tmp : data)
      {
        STRUCT row = (STRUCT) tmp;
        subscriptionList.add(GISubscriptionObject.toObject(row));
      }
    }
    catch(SQLException se)
    {
      s_log.severe("Error in getPDBTargetSubscriptions. " + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return subscriptionList;
  }

  /**
   * Same as getTargetSubscriptions but for a cluster target.
   */
  public List<GISubscriptionObject> getClusterTargetSubscriptions(String targetGuid, String imageIype) throws SQLException
  {
    List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
    OracleCallableStatement cstmt = null;

    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_clster_target_subscription(?, ?, ?); END;");
      cstmt.setString(1, targetGuid);
      cstmt.setString(2, imageIype);
      cstmt.registerOutParameter(3, OracleTypes.ARRAY, "DB_GI_SUBSCRIPTION_OBJ_ARRAY");
      cstmt.execute();

      Object[] data = (Object[]) ((ARRAY)cstmt.getObject(3)).getArray();
      for(Object tmp : data)
      {
        STRUCT row = (STRUCT) tmp;
        subscriptionList.add(GISubscriptionObject.toObject(row));
      }
    }
    catch(SQLException se)
    {
      s_log.severe("Error in getClusterTargetSubscriptions. " + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return subscriptionList;
  }

  /**
   * Returns the subscriptions to one image held under the given parent container.
   */
  public List<GISubscriptionObject> getSubscriptionsForContainer(String image_id, String parentGuid) throws SQLException
  {
    List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
    OracleCallableStatement cstmt = null;

    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_subscriptions4container(?, ?, ?); END;");
      cstmt.setString(1, image_id);
      cstmt.setString(2, parentGuid);
      cstmt.registerOutParameter(3, OracleTypes.ARRAY, "DB_GI_SUBSCRIPTION_OBJ_ARRAY");
      cstmt.execute();

      Object[] data = (Object[]) ((ARRAY)cstmt.getObject(3)).getArray();
      for(Object tmp : data)
      {
        STRUCT row = (STRUCT) tmp;
        subscriptionList.add(GISubscriptionObject.toObject(row));
      }
    }
    catch(SQLException se)
    {
      s_log.severe("Error in getSubscriptionsForContainer. " + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return subscriptionList;
  }


  /**
   * Creates or updates the subscription between a target and an image, recorded under the given
   * parent.
   */
  public void upsertTargetSubscription(String targetGuid, String imageId, String parentId) throws SQLException
  {

    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_subscription(?,?,?); END;");
      cstmt.setString(1,targetGuid);
      cstmt.setString(2, imageId);
      cstmt.setString(3,parentId);
      cstmt.execute();
    }
    catch(SQLException se)
    {
      s_log.severe("Error in upsertTargetSubscription. " + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * The no_cascade flag is passed as text to the procedure, which decides whether the change also
   * reaches related targets.
   */
  public void updateTargetSubscription(String targetGuid, String imageId, String parentId, String no_cascade) throws SQLException
  {

    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.update_subscription(?,?,?,?); END;");
      cstmt.setString(1,targetGuid);
      cstmt.setString(2, imageId);
      cstmt.setString(3,parentId);
      cstmt.setString(4, no_cascade);
      cstmt.execute();
    }
    catch(SQLException se)
    {
      s_log.severe("Error in updatetTargetSubscription. " + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Defaults no_cascade to "false", so the change cascades unless a caller asks otherwise.
   */
  public void upsertAllSubscription(String targetGuid, String imageId, String parentId) throws SQLException
  {

    upsertAllSubscription(targetGuid, imageId, parentId, "false");
  }

  public void upsertAllSubscription(String targetGuid, String imageId, String parentId, String no_cascade ) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_all_subscription(?,?,?,?); END;");
      cstmt.setString(1,targetGuid);
      cstmt.setString(2, imageId);
      cstmt.setString(3,parentId);
      cstmt.setString(4, no_cascade);
      cstmt.execute();
    }
    catch(SQLException se)
    {
      s_log.severe("Error in upsertTargetSubscription. " + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Defaults no_cascade to "false".
   */
  public void deleteTargetSubscription(String targetGuid, String imageId) throws SQLException
  {
    deleteTargetSubscription(targetGuid,imageId, "false");
  }

  public void deleteTargetSubscription(String targetGuid, String imageId, String no_cascade) throws SQLException
  {

    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.delete_subscription(?,?,?); END;");
      cstmt.setString(1,targetGuid);
      cstmt.setString(2, imageId);
      cstmt.setString(3,no_cascade);
      cstmt.execute();
    }
    catch(SQLException se)
    {
      s_log.severe("Error in deleteTargetSubscription. " + se.getMessage());
      throw se;

    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  //This will add the Oracle Home properties for a target.
  public void upsertOHTargetProperties(String targetGuid, String versionId) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.add_oh_target_properties(?,?); END;");
      cstmt.setString(1,targetGuid);
      cstmt.setString(2, versionId);
      cstmt.execute();
    }
    catch(SQLException se)
    {
      s_log.severe("Error in upserting the OH target properties. " + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Defaults no_cascade to "false".
   */
  public void updateTargetSubscription(String targetGuid, String parentGuid, String imageId, int autoSettings, String versionId)  throws SQLException
  {
    updateTargetSubscription(targetGuid, parentGuid, imageId, autoSettings, versionId, "false");
  }
  /*No subscription relation is deleted. Only Update subscription setting*/
  public void updateTargetSubscription(String targetGuid, String parentGuid, String imageId, int autoSettings, String versionId, String no_cascade) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    // The calendar fixes the time zone of the date bound below to UTC, so the stored timestamp
    // does not depend on the server's default zone.
    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.update_target_subscription(?, ?, ?, ?, ?, ?, ?); END;");
      cstmt.setString(1,targetGuid);
      cstmt.setString(2, parentGuid);
      cstmt.setString(3, imageId);
      cstmt.setInt(4, autoSettings);
      cstmt.setString(5, versionId);
      // Records when the subscription setting changed, as the current date interpreted in UTC.
      cstmt.setDate(6,getCurrentDate(),cal);
      cstmt.setString(7, no_cascade);

      cstmt.execute();
    }
    catch(SQLException se)
    {
      s_log.severe("Error in upsertTargetSubscription. " + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Defaults no_cascade to "false".
   */
  public void upsertTargetSubscription(String targetGuid, String parentGuid, String imageId, int autoSettings, String versionId) throws SQLException
  {
    upsertTargetSubscription(targetGuid, parentGuid, imageId, autoSettings, versionId, "false");
  }
  /*Update subscriptions. no delete. Just add updated subscription information*/
  public void upsertTargetSubscription(String targetGuid, String parentGuid, String imageId, int autoSettings, String versionId, String no_cascade) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_target_subscription(?, ?, ?, ?, ?, ?, ?); END;");
      cstmt.setString(1,targetGuid);
      cstmt.setString(2, parentGuid);
      cstmt.setString(3, imageId);
      cstmt.setInt(4, autoSettings);
      cstmt.setString(5, versionId);
      // The timestamp is taken in UTC through cal, as in updateTargetSubscription.
      cstmt.setDate(6,getCurrentDate(),cal);
      cstmt.setString(7,no_cascade);

      cstmt.execute();
    }
    catch(SQLException se)
    {
      s_log.severe("Error in upsertTargetSubscription. " + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }
}
