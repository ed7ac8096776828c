/*
 * Serves service instance data and instance notifications through two access paths: ADF queries on
 * the SdkcfwServiceInstances1 view object of the service instance application module, and plain
 * JDBC or PL/SQL calls on the connection held by CfwContext. Lookup and listing methods borrow the
 * module, narrow the view object with a where clause or filter parameters, copy each row into a
 * CfwServiceInstance or CfwServiceInstanceInfo, then release the module and close the iterator in
 * finally blocks. Summary methods wrap the view object's SQL text in grouping queries that count
 * instances by status, family, type and expiry window. Notification register, update and
 * unregister calls resolve the instance by guid or by name and type, run batched PL/SQL blocks
 * over CFW_SERVICE_INST_NOTIFS and CFW_ENTITY_METADATA, and registering also emails the instance
 * owner. Several reads skip or filter rows by creator when the caller has SSA admin access.
 */
package oracle.sysman.cfw.core.model.impl.serviceinstance;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwSummaryItem;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.ServiceArtifact;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstanceInfo;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.notification.CfwEmailServiceNotificationData;
import oracle.sysman.emInternalSDK.cfw.core.notification.CfwNotificationSeverity;
import oracle.sysman.emInternalSDK.cfw.core.notification.CfwNotificationTypes;
import oracle.sysman.emInternalSDK.cfw.core.notification.serviceinstance.CfwEmailInstanceNotificationData;
import oracle.sysman.emInternalSDK.cfw.core.notification.serviceinstance.ServiceInstanceNotif;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.CfwServiceInstanceFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManager;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.handler.AbstractServiceInstanceHandler;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.GeneralUserPreferences;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.UserPreferenceManager;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.UserPreferenceManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.service.CfwConsoleConstants;
import oracle.sysman.emInternalSDK.cfw.service.model.applicationModule.SdkcfwServiceInstancesAMImpl;
import oracle.sysman.emInternalSDK.cfw.service.model.view.SdkcfwServiceInstancesVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.request.CfwRequestSummary;
import oracle.sysman.sdkImpl.cfw.core.serviceinstance.ServiceInstanceStatusCode;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCorePojoUtil;
import oracle.sysman.sdkImpl.cfw.service.dash.CfwRow;
import oracle.sysman.sdkImpl.cfw.service.dash.CfwSvcDashModel;
import oracle.sysman.sdkImpl.cfw.service.dash.uimodel.DataRow;
import oracle.sysman.sdkImpl.cfw.service.notification.CfwEmailServiceNotificationBuilder;
import oracle.sysman.sdkImpl.cfw.service.notification.CfwNotificationServiceArtifactImpl;
import oracle.sysman.sdkImpl.cfw.service.notification.EmailServiceNotificationDispatcher;
import oracle.sysman.sdkImpl.cfw.util.CfwModelUtil;

/**
 * Implementation for <code>ServiceInstanceManager.</code>
 *
 *
 */
public class ServiceInstanceManagerImpl implements ServiceInstanceManager
{
  /**
   * One logger is shared by every instance of this class; lookups and failures are written here
   * before an exception is rethrown or wrapped.
   */
  private static Logger logger = Logger
      .getLogger(ServiceInstanceManagerImpl.class);

  /**
   * @see ServiceInstanceManager#getServiceInstance(String)
   */
  @Override
  public CfwServiceInstance getServiceInstance(String serviceInstanceGUID)
      throws Exception
  {

    // The result stays null when the module or the view object is missing or no row carries the
    // guid. When several rows match, each one overwrites the object built from the previous row,
    // so the last row read is the one returned.
    SdkcfwServiceInstancesAMImpl serviceInstancesAM =
      null;
    CfwServiceInstance cfwServiceInstance =
      null;
    RowSetIterator itr =
      null;
    try
    {
      serviceInstancesAM =
          (SdkcfwServiceInstancesAMImpl) CfwModelUtil
              .getServiceInstanceAppModule();
      if (serviceInstancesAM != null)
      {
        EMViewObjectImpl serviceInstanceVO =
          (EMViewObjectImpl) serviceInstancesAM
            .findViewObject("SdkcfwServiceInstances1");
        if (serviceInstanceVO != null)
        {
          // Cached rows from an earlier query on this shared view object are dropped first, so the
          // where clause set next and the executeQuery that follows yield only rows for this guid.
          serviceInstanceVO.clearCache();
          // quotes are doubled so the guid stays a single SQL literal
          String whereClause = "TARGET_GUID = '"
              + String.valueOf(serviceInstanceGUID).replace("'", "''") + "'";
          // For a guid of abc the clause reads TARGET_GUID = 'abc'; a guid of ab'c becomes
          // 'ab''c'. A null guid becomes the text null through String.valueOf, which matches no
          // row unless a target guid is literally that text.
          serviceInstanceVO.setWhereClause(whereClause);
          serviceInstanceVO.executeQuery();

          SdkcfwServiceInstancesVORowImpl serviceInstanceVORow =
            null;
          // A separate row set iterator is created so this loop does not depend on the view
          // object's default iterator position; it must be closed, which the finally block does on
          // every path.
          itr =
            serviceInstanceVO
              .createRowSetIterator(null);
          while (itr.hasNext())
          {
            Row row = itr.next();
            if (row != null)
            {
              serviceInstanceVORow =
                  (SdkcfwServiceInstancesVORowImpl) row;

              cfwServiceInstance =
                  new CfwServiceInstance(serviceInstanceVORow.getTargetName(),
                                         serviceInstanceVORow.getTargetType());
              // The display name falls back to the target name when the row has none, so the label
              // is non-null whenever the target name is set.
              cfwServiceInstance
                  .setTargetDisplayName(serviceInstanceVORow
                                            .getTargetDisplayName() != null
                                        ? serviceInstanceVORow
                                            .getTargetDisplayName()
                                        : serviceInstanceVORow.getTargetName());
              // The guid column is a Raw value; its string form is stored, or null when the column
              // is empty.
              cfwServiceInstance.setTargetGuid(serviceInstanceVORow.getTargetGuid() != null? serviceInstanceVORow.getTargetGuid().toString() : null);
              cfwServiceInstance.setServiceFamily(serviceInstanceVORow.getFamilyName());
              cfwServiceInstance.setServiceType(serviceInstanceVORow.getServiceTypeName());
              cfwServiceInstance.setStatusCode(serviceInstanceVORow.getStatusInt());
              cfwServiceInstance.setTargetOwner(serviceInstanceVORow.getCreatedBy());
              cfwServiceInstance.setTargetTypeDisplayName(serviceInstanceVORow.getTargetTypeDisplayName());
              // A null creation date leaves createdOn unset rather than failing on dateValue.
              if(serviceInstanceVORow.getCreatedDate() != null)
              {
                cfwServiceInstance.setCreatedOn(serviceInstanceVORow.getCreatedDate().dateValue());
              }
              cfwServiceInstance.setTimeZoneCreate(serviceInstanceVORow.getTimezone());
            }
          }
        }
      }
    }
    catch (Exception exp)
    {
      // The failure is logged with the guid and then rethrown unchanged, so callers see the
      // original exception type.
      logger.warning("Failure fetching Service Instance Details for serviceInstanceGUID " 
                + serviceInstanceGUID, exp);
      throw  exp;
    }
    finally
    {
      // Runs on every path, including the early ones where the module or view object was not
      // found; here the module is handed back before the iterator is closed.
      CfwModelUtil.releaseServiceInstancesAppModule(serviceInstancesAM);
      if (itr != null)
      {
        itr.closeRowSetIterator();
      }
    }

    return  cfwServiceInstance;
  }
  
  /*
   * Looks up a service instance by guid, or by name and type when no guid is given.
   */
  public CfwServiceInstanceInfo getServiceInstanceInfo (
      String serviceInstanceGuid, String serviceInstanceName,
      String serviceInstanceType) throws Exception {
    
    // Returns null when no row matches; the private getServiceInstance overload further down turns
    // that null into a CfwException for the notification methods that need an instance.
    SdkcfwServiceInstancesAMImpl svcInstAM =
      null;
    CfwServiceInstanceInfo cfwServiceInstanceInfo =
      null;
    RowSetIterator itr =
      null;
    try
    {
      ViewObject svcInstVO =
          null;
      svcInstAM =
          (SdkcfwServiceInstancesAMImpl) CfwModelUtil
              .getServiceInstanceAppModule();
      if (svcInstAM != null)
      {
        svcInstVO = svcInstAM.findViewObject("SdkcfwServiceInstances1");
      }
      else
      {
        // A missing module is only logged: svcInstVO stays null, the lookup is skipped and the
        // method returns null instead of throwing.
        logger.severe("Service instance Application Model not found");
      }
      if (svcInstVO != null) {
        CfwFilterParam filterParam =
          new CfwFilterParam();
        // A non-null guid takes precedence and name and type are then ignored even if given; an
        // empty guid string still counts as given here, because only null is checked.
        if (serviceInstanceGuid != null)
        {
          filterParam.setServiceInstGuid(serviceInstanceGuid);
        }
        else
        {
          filterParam.setServiceInstName(serviceInstanceName);
          filterParam.setServiceInstType(serviceInstanceType);
        }

        // Filtering is delegated to the module's applyFilterParams; the iterator created next
        // reads whatever rows that call leaves on svcInstVO.
        svcInstAM.applyFilterParams(filterParam);

        SdkcfwServiceInstancesVORowImpl svcInstVORow =
          null;
        // This iterator is closed in the finally block, as in the other lookups in this class.
        itr =
          svcInstVO.createRowSetIterator(null);

        while (itr.hasNext())
        {
          Row row = itr.next();
          if (row != null)
          {
            svcInstVORow =
                (SdkcfwServiceInstancesVORowImpl) row;
            // Each matching row replaces the object built from the previous one, so with several
            // matches the fields of the last row read are returned.
            cfwServiceInstanceInfo =
                new CfwServiceInstanceInfo(svcInstVORow.getTargetName(),
                                       svcInstVORow.getTargetType());
            cfwServiceInstanceInfo.setTargetDisplayName(svcInstVORow
                .getTargetDisplayName() != null ? svcInstVORow
                .getTargetDisplayName() : svcInstVORow.getTargetName());
            cfwServiceInstanceInfo.setTargetGuid(svcInstVORow.getTargetGuid() != null? svcInstVORow.getTargetGuid().toString() : null);
            cfwServiceInstanceInfo.setServiceFamily(svcInstVORow.getFamilyName());
            cfwServiceInstanceInfo.setServiceType(svcInstVORow.getServiceTypeName());
            cfwServiceInstanceInfo.setStatusCode(svcInstVORow.getStatusInt());
            cfwServiceInstanceInfo.setTargetOwner(svcInstVORow.getCreatedBy());
            cfwServiceInstanceInfo.setFamilyNameDefault(svcInstVORow.getFamilyNameDefault());
            cfwServiceInstanceInfo.setFamilyRb(svcInstVORow.getFamilyRb());
            cfwServiceInstanceInfo.setFamilyNlsid(svcInstVORow.getFamilyNlsid());
            cfwServiceInstanceInfo.setViewId(svcInstVORow.getViewId());
            cfwServiceInstanceInfo.setServicetypeDefname(svcInstVORow.getServicetypeDefname());
            cfwServiceInstanceInfo.setServicetypeNlsid(svcInstVORow.getServicetypeNlsid());
            cfwServiceInstanceInfo.setServicetypeRb(svcInstVORow.getServicetypeRb());
            cfwServiceInstanceInfo.setDeleteStatus(svcInstVORow.getDeleteStatus());
            cfwServiceInstanceInfo.setTimezone(svcInstVORow.getTimezone());
            cfwServiceInstanceInfo.setResourceProviderName(svcInstVORow.getResourceProviderName());
            cfwServiceInstanceInfo.setResourceProviderType(svcInstVORow.getResourceProviderType());
            cfwServiceInstanceInfo.setRequestName(svcInstVORow.getRequestName());
            cfwServiceInstanceInfo.setRequestDescription(svcInstVORow.getRequestDescription());
            cfwServiceInstanceInfo.setTargetTypeDisplayName(svcInstVORow.getTargetTypeDisplayName());
            // The template guid, policy count and created date are copied only when present;
            // absent values leave the info object's defaults in place.
            Raw guid = svcInstVORow.getServiceTemplateGuid();
            if (guid != null) {
              cfwServiceInstanceInfo.setServiceTemplateGuid(guid.toString());
            }
            cfwServiceInstanceInfo.setServiceTemplateDisplayName(svcInstVORow.getServiceTemplateDisplayName());
            cfwServiceInstanceInfo.setBeginDate(svcInstVORow.getBeginDate());
            // The policy count arrives as an Oracle Number domain value and is narrowed with
            // intValue before storing.
            oracle.jbo.domain.Number policyCount = svcInstVORow.getPolicyCount();
            if (policyCount != null) {
              cfwServiceInstanceInfo.setPolicyCount(policyCount.intValue());
            }
            Date cDate = svcInstVORow.getCreatedDate();
            if (cDate != null) {
              cfwServiceInstanceInfo.setCreatedDate(cDate.dateValue());
            }
            cfwServiceInstanceInfo.setCreatedDateStr(svcInstVORow.getCreatedDateStr());
            cfwServiceInstanceInfo.setCreateDateSFStr(svcInstVORow.getCreateDateSFStr());
            cfwServiceInstanceInfo.setExpiryDate(svcInstVORow.getExpiryDate());
            cfwServiceInstanceInfo.setExpirationTimezone(svcInstVORow.getExpirationTimezone());
            cfwServiceInstanceInfo.setExpiryDateSFStr(svcInstVORow.getExpiryDateSFStr());
            cfwServiceInstanceInfo.setExpiryDateStr(svcInstVORow.getExpiryDateStr());
          }
        }
      }
    }
    catch (Exception exp)
    {
      // The exception's text is appended to the log line, and the same exception is rethrown to
      // the caller.
      logger.severe("Error fetching service instance " + exp);
      throw exp;
    }
    finally
    {
      if (itr != null)
      {
        itr.closeRowSetIterator();
      }
      // The iterator is closed first and the module released after it, and only when one was
      // actually obtained.
      if (svcInstAM != null)
      {
        CfwModelUtil.releaseServiceInstancesAppModule(svcInstAM);
      }
    }
    return cfwServiceInstanceInfo;
  }
  
  /*
   * Returns the number of service instances in each status for a particular service type.
   */
  public List<CfwSummaryItem> getServiceInstancesSummaryWithFilters(CfwServiceInstanceFilterParam filter) throws CfwException
  {

    // Returns null when the module is missing, an empty list when nothing matches, and otherwise
    // one item per distinct combination of status, family and service type.
    List<CfwSummaryItem> summary =
      null;
    PreparedStatement ps =
      null;
    ResultSet rs =
      null;
    Connection conn = null;
    SdkcfwServiceInstancesAMImpl serviceInstancesAM =
        null;
    try
    {
      serviceInstancesAM =
          (SdkcfwServiceInstancesAMImpl) CfwModelUtil
              .getServiceInstanceAppModule();
      if (serviceInstancesAM != null)
      {
        EMExecutionContext.getExecutionContext()
            .getEMUser();
        EMViewObjectImpl serviceInstanceVO =
            (EMViewObjectImpl) serviceInstancesAM
                .findViewObject("SdkcfwServiceInstances1");

        // The view object's own SQL text is wrapped as an inline view, so the counts cover the
        // same rows the view object exposes; the 1=1 predicate lets every optional filter start
        // with AND.
        String query =
            "SELECT COUNT(*) AS SI_COUNT, CURRENT_STATUS , FAMILY_NAME, SERVICE_TYPE_NAME from ("
                + serviceInstanceVO.getQuery() + ")  where (1=1) ";
        // Placeholders are appended in a fixed order, service type first and creator second; the
        // binding code further down must follow exactly that order.
        if(filter.getServiceType() != null)
        {
          query += " AND SERVICE_TYPE_NAME=? ";
        }
        if(filter.getCreatedBy() != null)
        {
          query += " AND CREATED_BY=? ";
        }
        // Status codes are written into the SQL as integer literals instead of bound values. For
        // statuses 1 and 4 the clause becomes AND CURRENT_STATUS IN (1, 4); a null or empty list
        // adds no clause, so every status is counted.
        if(filter.getTargetStatus() != null && !filter.getTargetStatus().isEmpty())
        {
          StringBuffer statusCodes = new StringBuffer("(");
          int count = 0;
          for(Integer status : filter.getTargetStatus())
          {
            if(count != 0)
            {
              statusCodes.append(", ");
            }
            statusCodes.append(status);
            count ++;
          }
          statusCodes.append(")");
          query += " AND CURRENT_STATUS IN " + statusCodes;
        }
        query += " group by CURRENT_STATUS, FAMILY_NAME, SERVICE_TYPE_NAME";
        conn =
          CfwContext.getContext().getConnection();
        ps =
          conn.prepareStatement(query);
        // The creator's placeholder index depends on whether the type clause was added: with both
        // filters the type is bound at 1 and the creator at 2; with only a creator it is bound at
        // 1.
        if(filter.getServiceType() != null)
        {
          ps.setString(1, filter.getServiceType());
        }
        if(filter.getCreatedBy() != null)
        {
          if(filter.getServiceType() == null)
          {
            ps.setString(1, filter.getCreatedBy());
          }
          else
          {
            ps.setString(2, filter.getCreatedBy());
          }
        }
        rs =
          ps.executeQuery();
        summary =
          new ArrayList<CfwSummaryItem> ();
        while (rs.next())
        {
          // ServiceInstanceStatusCode turns the numeric status into the category label; the raw
          // number is also stored on the item as its status.
          Integer statusCode = rs.getInt("CURRENT_STATUS");
          int count = rs.getInt("SI_COUNT");
          CfwSummaryItem item =
            new CfwSummaryItem ();
          item.setCategory(ServiceInstanceStatusCode.getStatus(statusCode)
                                 .toString());
          item.setCount(count);
          item.setServiceFamily(rs.getString("FAMILY_NAME"));
          item.setServiceType(rs.getString("SERVICE_TYPE_NAME"));
          item.setStatus(rs.getInt("CURRENT_STATUS"));
          summary.add(item);
        }

      }
    }
    catch (Exception exp)
    {
      // Any failure, SQL errors included, is replaced by a CfwException with a fixed message, and
      // the original exception is not attached as a cause.
      throw new CfwException(
                                    "Error fetching  summary for service instances");
    }
    finally
    {
      // The statement and result set are closed here; the connection comes from CfwContext and is
      // left open by this method.
      JDBCUtil.close(ps, rs);
      if (serviceInstancesAM != null)
      {
        CfwModelUtil.releaseServiceInstancesAppModule(serviceInstancesAM);
      }
    }
    return summary;
  }
  
  /**
   * @see ServiceInstanceManager#getServiceInstancesSummary()
   */
  public List<CfwSummaryItem> getServiceInstancesSummary() throws CfwException
  {
    // Builds a filter naming the current user as creator and pairs it with the caller's admin flag
    // before delegating to the two-argument overload.
    boolean isAdmin = PrivilegesUtil.hasSsaAdminAccess();
    CfwServiceInstanceFilterParam filters = new CfwServiceInstanceFilterParam();
    filters.setCreatedBy(EMExecutionContext.getExecutionContext().getEMUser());
    return getServiceInstancesSummary(isAdmin,filters);
  }
  
  public List<CfwSummaryItem> getServiceInstancesSummary(boolean isAdminUser, CfwServiceInstanceFilterParam filter) throws CfwException
  {

    List<CfwSummaryItem> summary =
      null;
    PreparedStatement ps =
      null;
    ResultSet rs =
      null;
    Connection conn = null;
    SdkcfwServiceInstancesAMImpl serviceInstancesAM =
        null;
    try
    {
      serviceInstancesAM =
          (SdkcfwServiceInstancesAMImpl) CfwModelUtil
              .getServiceInstanceAppModule();
      if (serviceInstancesAM != null)
      {
        // Whether the created_by condition is added is decided by PrivilegesUtil.hasSsaAdminAccess
        // at this point, and the value bound to it is the user from EMExecutionContext.
        boolean isAdmin = PrivilegesUtil.hasSsaAdminAccess();
        String user = EMExecutionContext.getExecutionContext().getEMUser();
        EMViewObjectImpl serviceInstanceVO =
            (EMViewObjectImpl) serviceInstancesAM
                .findViewObject("SdkcfwServiceInstances1");

        // Each instance counts in every window whose condition it meets: one expiring in half a
        // day adds 1 to both the day and week sums, one expiring in three days only to the week
        // sum, one in ten days only to the future sum. A null EXPIRY_DATE makes every CASE take
        // its else branch, so such an instance adds to none of them.
        StringBuffer query = new StringBuffer( " SELECT COUNT(*) AS SI_COUNT, CURRENT_STATUS ,"  
          +  " FAMILY_NAME, SERVICE_TYPE_NAME, " //count of service instances which are expiring withing 1 day
          +  " SUM(CASE WHEN (EXPIRY_DATE <= MGMT_GLOBAL.SYSDATE_UTC + 1) then 1 else 0 end) as EXPIRING_IN_DAY_COUNT , "
          +  " SUM(CASE WHEN (EXPIRY_DATE <= MGMT_GLOBAL.SYSDATE_UTC + 7) then 1 else 0 end) as EXPIRING_IN_WEEK_COUNT, "  //count of service instances which are expiring within 1 week
          +  " SUM(CASE WHEN (EXPIRY_DATE > MGMT_GLOBAL.SYSDATE_UTC + 7) then 1 else 0 end) as EXPIRING_IN_FUTURE_COUNT from ("
          + serviceInstanceVO.getQuery()
        + ")");

        // When admin access is true only instances created by the current user are grouped;
        // otherwise every row of the view object's query is counted. The single placeholder is
        // bound below under the same condition.
        if (isAdmin)
        {
          query.append(" where created_by = ? ");
        }
        
        query.append(" group by CURRENT_STATUS, FAMILY_NAME, SERVICE_TYPE_NAME");
        conn =
            CfwContext.getContext().getConnection();
        ps =
            conn.prepareStatement(query.toString());

        if (isAdmin)
        {
          ps.setString(1, user);
        }
        rs =
            ps.executeQuery();
        summary =
            new ArrayList<CfwSummaryItem> ();
        while (rs.next())
        {
          Integer statusCode = rs.getInt("CURRENT_STATUS");
          int count = rs.getInt("SI_COUNT");
          CfwSummaryItem item =
              new CfwSummaryItem ();
          item.setCategory(ServiceInstanceStatusCode.getStatus(statusCode)
                                                    .toString());
          item.setCount(count);
          item.setServiceFamily(rs.getString("FAMILY_NAME"));
          item.setServiceType(rs.getString("SERVICE_TYPE_NAME"));
          item.setStatus(rs.getInt("CURRENT_STATUS"));
          int expiringInDay = rs.getInt("EXPIRING_IN_DAY_COUNT");
          int expiringInWeek = rs.getInt("EXPIRING_IN_WEEK_COUNT");
          int expiringInFuture = rs.getInt("EXPIRING_IN_FUTURE_COUNT");
          
          // Turns the cumulative week sum into the count for the rest of the week after the first
          // day. With 2 instances due within a day and 5 within seven days, the item receives 2
          // for the day and 3 for the week.
          expiringInWeek -= expiringInDay;
          
          item.setExpiringInDayCount(expiringInDay);
          item.setExpiringInWeekCount(expiringInWeek);
          item.setExpiringInFutureCount(expiringInFuture);
          
          summary.add(item);
        }

      }
    }
    catch (Exception exp)
    {
      // Failures are replaced by a CfwException with a fixed message and no cause, as in the
      // filtered summary above.
      throw new CfwException(
                                    "Error fetching  summary for service instances");
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      if (serviceInstancesAM != null)
      {
        CfwModelUtil.releaseServiceInstancesAppModule(serviceInstancesAM);
      }
    }
    return summary;
  }

  /**
   * @throws Exception 
   * @see ServiceInstanceManager#getServiceInstances(CfwServiceInstanceFilterParam)
   */
  @Override
  public List<CfwServiceInstance> getServiceInstances(CfwServiceInstanceFilterParam filterParam) throws Exception
  {

    // Returns null when the module or the view object is missing, otherwise a list with one entry
    // per row in iteration order, empty when nothing matches.
    List<CfwServiceInstance> instances =
      null;
    SdkcfwServiceInstancesAMImpl serviceInstancesAM =
      null;
    CfwServiceInstance cfwServiceInstance =
      null;
    RowSetIterator itr =
      null;
    try
    {
      serviceInstancesAM =
          (SdkcfwServiceInstancesAMImpl) CfwModelUtil
              .getServiceInstanceAppModule();
      if (serviceInstancesAM != null)
      {
        EMViewObjectImpl serviceInstanceVO =
            (EMViewObjectImpl) serviceInstancesAM
                .findViewObject("SdkcfwServiceInstances1");
        if (serviceInstanceVO != null)
        {
          // Cached rows are cleared before the filter is applied, so no row left over from an
          // earlier query on this shared view object reaches the iterator.
          serviceInstanceVO.clearCache();

          serviceInstancesAM.applyFilterParams(filterParam);
          
          // In ADF a range size of -1 makes the range span every row of the row set instead of a
          // page of rows.
          serviceInstanceVO.setRangeSize(-1);

          SdkcfwServiceInstancesVORowImpl serviceInstanceVORow =
            null;
          itr =
            serviceInstanceVO
              .createRowSetIterator(null);
          instances =
            new LinkedList<CfwServiceInstance> ();
          while (itr.hasNext())
          {
            Row row = itr.next();
            if (row != null)
            {
              serviceInstanceVORow =
                  (SdkcfwServiceInstancesVORowImpl) row;

              cfwServiceInstance =
                  new CfwServiceInstance(serviceInstanceVORow.getTargetName(),
                                         serviceInstanceVORow.getTargetType());
              cfwServiceInstance.setTargetDisplayName(serviceInstanceVORow.getTargetDisplayName() != null
                                                      ? serviceInstanceVORow.getTargetDisplayName()
                                                      : serviceInstanceVORow.getTargetName());
              cfwServiceInstance.setTargetGuid(serviceInstanceVORow.getTargetGuid() != null? serviceInstanceVORow.getTargetGuid().toString() : null);
              cfwServiceInstance.setServiceFamily(serviceInstanceVORow.getFamilyName());
              cfwServiceInstance.setServiceType(serviceInstanceVORow.getServiceTypeName());
              cfwServiceInstance.setStatusCode(serviceInstanceVORow.getStatusInt());
              cfwServiceInstance.setTargetOwner(serviceInstanceVORow.getCreatedBy());
              cfwServiceInstance.setTargetTypeDisplayName(serviceInstanceVORow.getTargetTypeDisplayName());
              // The request id is a Number domain value; it is narrowed with intValue and stored
              // as decimal text, for example 42 becomes the string 42. Rows without a request
              // leave the field unset.
              oracle.jbo.domain.Number reqId = serviceInstanceVORow.getRequestId();
              if(reqId != null)
              {
                cfwServiceInstance.setRequestId(""+reqId.intValue());
              }
              instances.add(cfwServiceInstance);
            }
          }
        }
      }
    }
    catch (Exception exp)
    {
      // The exception text is logged and the same exception rethrown; the finally block below
      // still releases the module and closes the iterator.
      logger.severe("Failure fetching Service Instances :" + exp);
      throw  exp;
    }
    finally
    {
      CfwModelUtil.releaseServiceInstancesAppModule(serviceInstancesAM);
      if (itr != null)
      {
        itr.closeRowSetIterator();
      }
    }
    return  instances;
  }

	
	/*
	 * Counts the service instances per service type for the
	 * service family and service type of svcArtifact.
	 */
	public Map<String, Integer> getServiceTypeInstancesCount(
			ServiceArtifact svcArtifact) throws CfwException {
		// Returns an empty map without touching the database when the artifact has neither a
		// family nor a type; otherwise each key is a service type name and each value its row
		// count.
		Map<String, Integer> svcTypeInstanceCount = new HashMap<String, Integer>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String serviceFamily = null != svcArtifact.getServiceFamily() ? svcArtifact
				.getServiceFamily().getInternalName() : null;
		String serviceType = null != svcArtifact.getServiceType() ? svcArtifact
				.getServiceType().getInternalName() : null;
		try {
			if ((null != serviceFamily) || (null != serviceType)) {
        // The first branch lists existing targets whose request target rows are not deleted and
        // that are not groups; the second adds pending internal targets, not yet created, of
        // requests that are neither CANCELLED nor SUCCESS, each with a null guid. UNION ALL keeps
        // duplicates, so every row adds one to its type's count.
        String query = "select mt.target_guid, mt.family_name, st.service_type_name " +
        " from (select crt.target_guid, srf.name family_name, CR.SERVICE_TYPE_ID service_type_id " +
        " from cfw_request_targets crt, cfw_requests cr, cfw_service_families srf, mgmt_targets mgtgt " +
        " where crt.request_id=cr.request_id and " +
        " cr.family_id = srf.family_id and " +
        " crt.IS_DELETED = 0 AND " +
        " MGTGT.IS_GROUP = 0 AND " +
        " CRT.TARGET_GUID = MGTGT.TARGET_GUID) mt, " +
        " (select svc.name as service_type_name,svc.service_type_id as service_type_id from cfw_service_types svc) st " +
        " where mt.service_type_id=st.service_type_id union all " +
        " select mt1.target_guid, mt1.family_name, st1.service_type_name " +
        " from (select null TARGET_GUID, srf.name family_name, cr.service_type_id service_type_id " +
        " from cfw_request_int_targets crt, cfw_requests cr, cfw_service_families srf " +
        " where CRT.IS_CREATED = 0 AND " +
        "     CR.STATUS NOT IN ('CANCELLED', 'SUCCESS') AND " +
        "     CRT.REQUEST_ID = CR.REQUEST_ID AND CR.FAMILY_ID = SRF.FAMILY_ID) mt1, " +
        " (select svc.name as service_type_name,svc.service_type_id as service_type_id from cfw_service_types svc) st1 " +
        " where mt1.service_type_id = st1.service_type_id";
        // With a family the filter is FAMILY_NAME, plus SERVICE_TYPE_NAME when a type is also
        // given; with only a type it is SERVICE_TYPE_NAME alone. The binding code below mirrors
        // these three shapes.
        query = "SELECT COUNT(*) AS SI_COUNT, SERVICE_TYPE_NAME from ("
						+ query + ") WHERE ";
				if (null != serviceFamily) {
					query = query + " FAMILY_NAME = ? ";
					if (null != serviceType) {
						query = query + " AND SERVICE_TYPE_NAME = ? ";
					}
				} else {
					query = query + " SERVICE_TYPE_NAME = ? ";
				}
				query = query + " group by SERVICE_TYPE_NAME";
				conn = CfwContext.getContext().getConnection();
				ps = conn.prepareStatement(query);
				// Family only binds one value at 1; family and type bind family at 1 and type at
				// 2; type only binds the type at 1.
				if (null != serviceFamily) {
					ps.setString(1, serviceFamily);
					if (null != serviceType) {
						ps.setString(2, serviceType);
					}
				} else {
					ps.setString(1, serviceType);
				}
				rs = ps.executeQuery();
				while (rs.next()) {
					String svcType = rs.getString("SERVICE_TYPE_NAME");
					int count = rs.getInt("SI_COUNT");
					// GROUP BY makes each type name appear once, so put never overwrites an
					// earlier entry.
					svcTypeInstanceCount.put(svcType, count);
				}
			}
		} catch (Exception exp) {
			// Failures become a CfwException with a fixed message and no cause; the connection
			// from CfwContext is left open.
			throw new CfwException(
					"Error fetching  count for service instances");
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return svcTypeInstanceCount;
	}
	
    /**
     * @see ServiceInstanceManager#getServiceAttributes(String, String)
     */
    public Map<String, ValueHolder> getServiceAttributes(
		String serviceInstanceType, String serviceInstanceName) throws CfwException
    {
      // The handler registered for this service instance type does the work, and any lookup
      // failure arrives here already wrapped as a CfwException.
      AbstractServiceInstanceHandler handler = getHandler(serviceInstanceType);
      return handler.getServiceAttributes(serviceInstanceType, serviceInstanceName);
    }

    /**
     * @see ServiceInstanceManager#getServiceAttribute(String, String, String)
     */
    public ValueHolder getServiceAttribute(String serviceInstanceType,
        String serviceInstanceName, String serviceAttributeName)
        throws CfwException
    {
      // Same delegation as getServiceAttributes, narrowed to one attribute name.
      AbstractServiceInstanceHandler handler =
          getHandler(serviceInstanceType);
      return handler.getServiceAttribute(serviceInstanceType,
                                         serviceInstanceName,
                                         serviceAttributeName);
    }

    /**
     * get the handler for the given service type
     *
     * @param serviceInstanceType service instance/target type whose handler is needed
     * @return handler registered for the given service instance/target type
     * @throws CfwException
     */
    public AbstractServiceInstanceHandler getHandler(String serviceInstanceType)
      throws CfwException
    {
      // The handler is found by the pair of the SERVICE_INSTANCE entity type and the given target
      // type and then cast; any failure, including a handler of another class, is logged and
      // becomes a CfwException keeping the original message and cause.
      AbstractServiceInstanceHandler handler = null;
      try
      {
        logger.fine("ServiceInstanceManager: finding handler for target type="
                       + serviceInstanceType);
        handler =
          (AbstractServiceInstanceHandler) HandlerManager.getHandler(
            new HandlerType(CfwEntityType.SERVICE_INSTANCE, serviceInstanceType));
      }
      catch (Exception e)
      {
        logger.severe(
            "Exception in Getting Handler for " + serviceInstanceType, e);
        throw new CfwException(e.getMessage(), e);
      }
      logger.fine("ServiceInstanceManager:got handler:" + handler);
      return handler;
    }
    
    /**
     * Register the service Notification with our framework.
     * 
     * @param serviceInstanceName  serviceInstanceName String
     * @param serviceInstanceType  serviceInstanceType String
     * @param notifications List<ServiceInstanceNotif>
     * @throws CfwException
     */
    public void registerServiceInstanceNotif (String serviceInstanceName,
                         String serviceInstanceType, 
                         List<ServiceInstanceNotif> notifications) throws CfwException {
    	// Passes a null guid so the shared routine resolves the instance by name and type.
    	registerInstanceNotifications(null, serviceInstanceName, serviceInstanceType, notifications);
    }
    
    /**
     * Unregister the service Notification with our framework.
     * 
     * @param serviceInstanceGuid  serviceInstance Guid
     * @param notifications List<ServiceInstanceNotif>
     * @throws CfwException
     */
    public void unregisterServiceInstanceNotif (String serviceInstanceGuid, List<ServiceInstanceNotif> notifications) throws CfwException {
    	// Passes null name and type so the shared routine deletes by guid.
    	unregisterServiceNotifications(serviceInstanceGuid, null, null, notifications);
    }
    
    /**
     * get service notifications for the service request selected and logged in user
     * 
     *  @param serviceInstanceGuid    serviceInstanceGuid
     *  @return List<ServiceInstanceNotif>
     *  @throws CfwException
     */
    public List<ServiceInstanceNotif> getSvcInstanceNotifs(String serviceInstanceGuid) throws CfwException
    {
      // Only notifications on targets with a non-deleted request target row are returned, each
      // carrying the creator of that request, which the shared reader uses for the admin filter;
      // ORDER BY keeps them in notification id order.
      String QUERY_SERVICE_INSTANCE_NOTIFS =
              " select n.NAME, n.TARGET_GUID, n.ACTION, m.DEFAULT_NAME,  " + 
                         " m.PLUGIN_ID, m.DEFAULT_DESCRIPTION,  m.ISDLF, " +  
                         " m.RESOURCE_BUNDLE, m.NAME_RSRC_ID,  m.DESC_RSRC_ID, " +
                         " m.SUBSYSTEM, n.SEVERITY,  r.CREATED_BY " +
                         " from CFW_SERVICE_INST_NOTIFS n, CFW_ENTITY_METADATA m, " +
                         " MGMT_TARGETS t, CFW_REQUEST_TARGETS rt, CFW_REQUESTS r " + 
                    " where  n.TARGET_GUID = ? " +
                        " and m.ENTITY_METADATA_ID = n.METADATA_ID " + 
                        " and n.TARGET_GUID = t.TARGET_GUID " +
                        " and rt.TARGET_GUID = t.TARGET_GUID and rt.IS_DELETED = 0 " + 
                        " and r.REQUEST_ID = rt.REQUEST_ID " +
                        " ORDER BY SERVICE_INST_NOTIF_ID ";
      // The shared reader receives this query with a null filter, so the guid is bound to the
      // single placeholder.
      Map<String, List<ServiceInstanceNotif>> instanceNotifs = getSvcInstancesNotifs(QUERY_SERVICE_INSTANCE_NOTIFS, null, serviceInstanceGuid);
      if(null != instanceNotifs)
      {
    	  // The shared reader returns a map or throws, and the map has a key for this guid only
    	  // when at least one row survived, so the value returned here is null when there are no
    	  // notifications.
    	  return instanceNotifs.get(serviceInstanceGuid);
      }
      return Collections.emptyList();
    }

    /**
     * get service notifications for the service request selected and logged in user
     * 
     * @param filterParam    filterParam
     * @return Map<String, List<ServiceInstanceNotif>>
     * @throws CfwException
     */
    public Map<String, List<ServiceInstanceNotif>> getSvcInstanceNotifs(CfwFilterParam filterParam) throws CfwException
    {
      // Selects notifications on non-deleted request targets whose target type belongs to any
      // service type of the named family; the family name is the only placeholder.
      final String QUERY_SERVICE_INSTANCE_NOTIFS =
        " select n.NAME, n.TARGET_GUID, n.ACTION, m.DEFAULT_NAME,  " + 
        " m.PLUGIN_ID, m.DEFAULT_DESCRIPTION,  m.ISDLF, " + 
        " m.RESOURCE_BUNDLE, m.NAME_RSRC_ID, m.DESC_RSRC_ID, " + 
        " m.SUBSYSTEM, n.SEVERITY,  r.CREATED_BY " + 
        " from CFW_REQUEST_TARGETS rt, CFW_SERVICE_INST_NOTIFS n, CFW_ENTITY_METADATA m, " +
        " MGMT_TARGETS t, CFW_REQUESTS r " +
        " where rt.TARGET_TYPE in " + 
        " ( select it.SERVICE_INST_TARGET_TYPE from CFW_SERVICE_INST_TYPES it " + 
        " where it.SERVICE_TYPE_ID in "+
        " (select t.SERVICE_TYPE_ID " + 
        "    from CFW_SERVICE_FAMILIES f, CFW_SERVICE_TYPES t " + 
        "    where f.NAME = ? and f.FAMILY_ID = t.FAMILY_ID ))" + 
        " and rt.TARGET_GUID = n.TARGET_GUID " + 
        " and m.ENTITY_METADATA_ID = n.METADATA_ID " + 
        " and n.TARGET_GUID = t.TARGET_GUID " + 
        " and r.REQUEST_ID = rt.REQUEST_ID " +
        " and rt.IS_DELETED = 0 " +
        " ORDER BY SERVICE_INST_NOTIF_ID";
      // Passes the filter so the shared reader binds the family name, and a null guid because
      // grouping is done per target guid.
      return getSvcInstancesNotifs(QUERY_SERVICE_INSTANCE_NOTIFS, filterParam, null);
    }
    
    /**
     * The query given must have exactly one placeholder, the family name when filterParam is set
     * and otherwise the guid, and its select list must keep the order read below: thirteen
     * columns, ending with severity and the request creator.
     */
    private Map<String, List<ServiceInstanceNotif>> getSvcInstancesNotifs(String QUERY_SERVICE_INSTANCE_NOTIFS, CfwFilterParam filterParam, String serviceInstanceGuid) throws CfwException
    {  
      String serviceFamily = null;
      String serviceType = null;
      if(null != filterParam)
      {
    	  serviceFamily = filterParam.getServiceFamily();
    	  serviceType = filterParam.getServiceType();
      }
      Map<String, List<ServiceInstanceNotif>> instanceNotifs = new HashMap<String, List<ServiceInstanceNotif>>();
      CfwContext ctx =
              null;
      PreparedStatement ps =
              null;
      ResultSet rs =
              null;
      Connection conn = null;
      try
      {
        ctx =
                CfwContext.getContext();
        conn =
                ctx.getConnection();
        ps = conn.prepareStatement(QUERY_SERVICE_INSTANCE_NOTIFS);
        
        if(null != filterParam)
        {
        	// A null family in filterParam is bound as SQL NULL, which equals no family name, so
        	// the result is an empty map.
        	ps.setString(1, serviceFamily);
        } else
        {
        	ps.setString(1, serviceInstanceGuid);
        }
        
        rs = ps.executeQuery();
        String userName = ctx.getUserName();
        boolean isAdmin =
                PrivilegesUtil.hasSsaAdminAccess();
        while (rs.next())
        {
          List<ServiceInstanceNotif> notifications = null;
          int i=0;
          String name = rs.getString(++i);
          String targetGUID = rs.getString(++i);
          String action = rs.getString(++i);
          String defName = rs.getString(++i);
          String pluginId = rs.getString(++i);
          String defDesc = rs.getString(++i);
          // Any nonzero ISDLF value counts as true; only zero gives false.
          boolean isDlf = (rs.getInt(++i)==0?false:true); 
          String rsrcBundle = rs.getString(++i);
          String nameRsrcId = rs.getString(++i);
          String descRsrcId = rs.getString(++i);
          String subSystem = rs.getString(++i);
          CfwNotificationSeverity notifType = null;
          int notifSeverity = rs.getInt(++i);
          String createdBy = rs.getString(++i);
          // Rows created by another user are skipped only when the caller has admin access;
          // without it every row is kept. The name comparison ignores case.
          if (isAdmin && !userName.equalsIgnoreCase (createdBy))
          {
           continue;
          }
          // Stored severity 1 becomes ERROR, 2 WARNING and 3 INFO; any other stored value leaves
          // the severity null on the notification.
          switch (notifSeverity)
          {
          case 1: notifType = CfwNotificationSeverity.ERROR;
                  break;
          case 2: notifType = CfwNotificationSeverity.WARNING;
                  break;
          case 3: notifType = CfwNotificationSeverity.INFO;
          default:
                  break;
          }
          
          ServiceInstanceNotif notification = new ServiceInstanceNotif(name, action, 
        		  												nameRsrcId, descRsrcId, rsrcBundle, subSystem, 
        		  												isDlf, defName, defDesc, pluginId, notifType, false);
          
          // Notifications are grouped by target guid into lists created on first use, and each
          // list keeps the query's order.
          notifications = instanceNotifs.get(targetGUID);
          if(null == notifications)
          {
        	  notifications = new ArrayList<ServiceInstanceNotif>();
        	  instanceNotifs.put(targetGUID, notifications);
          }
          
          notifications.add(notification);
        }
      }
      catch (Exception exp)
      {
        logger.severe("Error fetching service instance details");
        // Unlike the summary methods, the failure is wrapped with its cause attached.
        throw  new CfwException("Error fetching service instance  details", exp);
      }
      finally
      {
        JDBCUtil.close(ps, rs);
      }
      return instanceNotifs;
    }
    
    
    /**
     * get service instance for based on guid or name and type specified.
     * @param serviceInstanceGuid
     * @param serviceInstanceName
     * @param serviceInstanceType
     * @return CfwServiceInstanceInfo
     * @throws Exception
     */
    private CfwServiceInstanceInfo getServiceInstance( String serviceInstanceGuid, 
        String serviceInstanceName, String serviceInstanceType) throws Exception  {
    	
    	// Converts a missing instance into a CfwException, so register and update stop before any
    	// batch is executed when nothing matches.
    	CfwServiceInstanceInfo serviceInstanceInfo = getServiceInstanceInfo(serviceInstanceGuid, 
        																serviceInstanceName, serviceInstanceType);
    	if(null == serviceInstanceInfo) {
            throw new CfwException ("No matching service instances found");
        }
        
        return serviceInstanceInfo;
    }

    /**
     * Register the service Notification with our framework.
     * 
     * @param serviceInstanceGuid serviceInstance Guid
     * @param notifications List<ServiceInstanceNotif>
     * @throws CfwException
     */
    public void registerServiceInstanceNotif(String serviceInstanceGuid,
                         List<ServiceInstanceNotif> notifications) throws CfwException {
    	
    	// Passes null name and type so the shared routine resolves the instance by guid.
    	registerInstanceNotifications(serviceInstanceGuid, null, null, notifications);
    }
    
    /**
     * Unregister the service Notification with our framework.
     * 
     * @param serviceInstanceName  serviceInstanceName String
     * @param serviceInstanceType  serviceInstanceType String
     * @param notifications List<ServiceInstanceNotif>
     * @throws CfwException
     */
    public void unregisterServiceInstanceNotif(String serviceInstanceName,
                              String serviceInstanceType, List<ServiceInstanceNotif> notifications) throws CfwException {
    	
    	// Passes a null guid so the shared routine deletes by name and type.
    	unregisterServiceNotifications(null, serviceInstanceName, serviceInstanceType, notifications);
    }
    
    /**
     * deletes service notifications of the given service instance .
     * based on given serviceInstanceGuid or name and type specified.
     * 
     * @param serviceInstanceName  serviceInstanceName String
     * @param serviceInstanceType  serviceInstanceType String
     * @param serviceInstanceGuid serviceInstance Guid
     * @param notifications
     */
    private void unregisterServiceNotifications(String serviceInstanceGuid, 
        String serviceInstanceName, String serviceInstanceType, List<ServiceInstanceNotif> notifications) throws CfwException 
    {
  
    	CallableStatement st =
          null;
  
    	// Returns without touching the database unless a non-empty guid or both a non-empty name
    	// and type are given, and unless at least one notification is supplied.
    	if ((CfwCoreModelUtil.isNullOrEmpty(serviceInstanceName) 
  	            || CfwCoreModelUtil.isNullOrEmpty(serviceInstanceType))
  	            &&  CfwCoreModelUtil.isNullOrEmpty(serviceInstanceGuid)) {
              return;
        } 
      
      if (CfwCoreModelUtil.isNullOrEmpty(notifications)) {
        return;
      }
     
      try
      {
        // Both the context and its connection are checked before use, and each failure is logged
        // and thrown as a CfwException with a fixed message.
        if (null == CfwContext.getContext())
        {
          logger.warning("Context is not set");
          throw  new CfwException("Context is not set");
        }
        Connection conn =
          CfwContext.getContext().getConnection();
        if (null == conn)
        {
          logger.warning("Connection is null");
          throw  new CfwException("Connection is null");
        }
        String deleteNotifQuery = null;
        // Any non-null guid selects the guid form; name and type are used only when the guid is
        // null.
        if(null != serviceInstanceGuid)
        {
        	// Each execution deletes one notification by name and guid, captures its metadata id
        	// through RETURNING and passes that id to CFW_SVC_COMMON.delete_metadata; a
        	// NO_DATA_FOUND raised in the block is handled and the entry ends without error.
        	deleteNotifQuery =
            		" DECLARE " +
            		"   l_metadata_id NUMBER; " + 
            		" BEGIN " + 
            		"   DELETE FROM CFW_SERVICE_INST_NOTIFS " +
            		"       WHERE NAME = ? AND TARGET_GUID = ? " +
            		"       returning METADATA_ID into l_metadata_id;" + 
            		" CFW_SVC_COMMON.delete_metadata(l_metadata_id); Exception  " + 
            		" When NO_DATA_FOUND then null; " + 
            		" END;";
        	st =
                    conn.prepareCall(deleteNotifQuery);
          // One batch entry is added per notification, and only its name is read from it.
          for (ServiceInstanceNotif notification : notifications)
          {
            String name = notification.getName();
            st.setString(1, name);
            st.setString(2, serviceInstanceGuid);
            st.addBatch();
          }
        } else {
        	// The guid is first read from CFW_REQUEST_TARGETS by name and type; when no such
        	// target exists, the SELECT INTO raises NO_DATA_FOUND and the handler ends that entry
        	// without error before anything is deleted.
        	deleteNotifQuery =
            		" DECLARE " +
            		"     l_target_guid VARCHAR2(32); " +
            		"     l_metadata_id NUMBER; " + 
            		" BEGIN " + 
            		"    SELECT TARGET_GUID into l_target_guid FROM  " + 
            		"    CFW_REQUEST_TARGETS WHERE " + 
            		"   TARGET_NAME = ? AND TARGET_TYPE = ?; " +
            		
            		"   DELETE FROM CFW_SERVICE_INST_NOTIFS " +
            		"    WHERE NAME = ? AND TARGET_GUID = l_target_guid " +
            		"      returning METADATA_ID into l_metadata_id; " + 
            		"  CFW_SVC_COMMON.delete_metadata(l_metadata_id); Exception  " + 
            		"  When NO_DATA_FOUND then null; " + 
            		" END;";
        	st =
                    conn.prepareCall(deleteNotifQuery);
          for (ServiceInstanceNotif notification : notifications)
          {
            String name = notification.getName();
            // Name and type fill the lookup placeholders at 1 and 2, and the notification name
            // fills the delete placeholder at 3.
            st.setString(1, serviceInstanceName);
            st.setString(2 ,serviceInstanceType);
            st.setString(3, name);
            st.addBatch();
          }
        }
        // All entries run in one batch call; the method does not commit.
        st.executeBatch();
      }
      catch (SQLException sqe)
      {
        // SQL failures and any other failure are both logged and wrapped in a CfwException
        // carrying the original exception.
        logger.severe(sqe.getMessage(), sqe);
        throw  new CfwException(sqe);
      }
      catch (Exception e)
      {
        logger.severe(e.getMessage(), e);
        throw  new CfwException(e);
      }
      finally
      {
        JDBCUtil.close(st);
      }
    }

    /**
     * registers service Notification with our framework.
     * 
     * @param serviceInstanceGuid  serviceInstanceGuid String
     * @param notifications List<ServiceInstanceNotif>
     */
    private void registerInstanceNotifications(String serviceInstanceGuid, String serviceInstanceName,
                                                        String serviceInstanceType, 
                                                        List<ServiceInstanceNotif> notifications) throws CfwException
                            
    {
        CallableStatement st =
          null;
    	// The same guard as unregistering: nothing happens without a non-empty guid or both a
    	// non-empty name and type, or without at least one notification.
    	if ((CfwCoreModelUtil.isNullOrEmpty(serviceInstanceName) || 
    			CfwCoreModelUtil.isNullOrEmpty(serviceInstanceType)) && 
    			CfwCoreModelUtil.isNullOrEmpty(serviceInstanceGuid)) {
    		return;
    	} 
    	if (CfwCoreModelUtil.isNullOrEmpty(notifications)) {
    		return;
    	}
    	
      try
      {
        if (null == CfwContext.getContext())
        {
          logger.warning("Context is not set");
          throw  new CfwException("Context is not set");
        }
        Connection conn =
          CfwContext.getContext().getConnection();
        if (null == conn)
        {
          logger.warning("Connection is null");
          throw  new CfwException("Connection is null");
        }
        // Each execution inserts a metadata row whose id comes from CFW_METADATA_ID_SEQ, captures
        // that id through RETURNING and uses it as the METADATA_ID of a new notification row keyed
        // by CFW_SERVICE_INST_NOTIFS_ID_SEQ. The twelve placeholders are the eight metadata
        // values, then name, guid, action and severity.
        String insertNotifQuery =
          " DECLARE "+
          "    l_metadata_id NUMBER;  BEGIN  "+ 
          " INSERT INTO CFW_ENTITY_METADATA(DEFAULT_NAME, DEFAULT_DESCRIPTION, "+ 
          " PLUGIN_ID, ISDLF, RESOURCE_BUNDLE, NAME_RSRC_ID,  "+ 
          " DESC_RSRC_ID, ENTITY_METADATA_ID, SUBSYSTEM) "+ 
          "  VALUES(?,?,?,?,?,?,?,CFW_METADATA_ID_SEQ.nextval,?)   "+ 
          " returning ENTITY_METADATA_ID into l_metadata_id;  "+ 
          "   INSERT INTO CFW_SERVICE_INST_NOTIFS (SERVICE_INST_NOTIF_ID,  "+ 
          " METADATA_ID, NAME, TARGET_GUID, ACTION, SEVERITY)  "+ 
          "   VALUES(CFW_SERVICE_INST_NOTIFS_ID_SEQ.nextval, "+ 
          " l_metadata_id,?,?,?,?); "+
          " END; ";
        st =
            conn.prepareCall(insertNotifQuery);
        // The instance is resolved after the call is prepared; a missing instance throws here, so
        // no insert runs and the finally block closes the statement.
        CfwServiceInstanceInfo instance = getServiceInstance(serviceInstanceGuid, serviceInstanceName, serviceInstanceType);
        String guid = instance.getTargetGuid();
        // The error text names whichever key was used, for example name = db1 and type =x for a
        // name and type lookup.
        if(guid == null)
        {
          throw new CfwException("Instance with the " + 
                                 (serviceInstanceGuid == null ? "name = " + serviceInstanceName +
                                                                " and type =" + serviceInstanceType 
                                                         : "guid =" + serviceInstanceGuid) 
                                + "is not found!");
        }
        for (ServiceInstanceNotif notification : notifications)
        {
          int i = 0;
          String name = notification.getName();
          String pluginId = notification.getPluginId();
          String dspName = notification.getDisplayNameKey();
          String dfltDspName = notification.getDefaultDisplayName();
          String desc = notification.getDescriptionKey();
          String dfltDesc = notification.getDefaultDescription();
          String rsrcBundle = notification.getRsrcBundle();
          String subsystem = notification.getSubSystem();
          int isDlf = notification.isDlf() ? 1 : 0;
          String action = notification.getRequestAction();
          CfwNotificationSeverity severity = notification.getNotificationSeverity();
          // Severity is mapped back to its stored number: INFO 3, WARNING 2, ERROR 1. The value
          // starts at 3 for any other constant.
          int severityVal = 3;
          switch (severity)
          {
          case INFO: severityVal = 3;
                     break;
          case WARNING: severityVal = 2;
                     break;
          case ERROR: severityVal = 1;
          default:
                     break;
          }
          // Bind order must match the placeholders: the display name key goes to NAME_RSRC_ID and
          // the description key to DESC_RSRC_ID, after the default name, default description,
          // plugin id, DLF flag and resource bundle.
          st.setString (++i, dfltDspName);
          st.setString (++i, dfltDesc);
          st.setString (++i, pluginId);
          st.setInt    (++i, isDlf);
          st.setString (++i, rsrcBundle);
          st.setString (++i, dspName);
          st.setString (++i, desc);
          st.setString (++i, subsystem);
          st.setString (++i, name);
          st.setString (++i, guid);
          st.setString (++i, action);
          st.setInt    (++i, severityVal);
          st.addBatch();
        }
        // The email is sent only after every insert in the batch has run; if sending fails, the
        // caller still gets a CfwException although the rows were already inserted.
        st.executeBatch();
        sendInstanceNotifications(instance, notifications);
      }
      catch (Exception sqe)
      {
        // Every failure, including the lookup's CfwException, is logged and wrapped again in a
        // CfwException with the original as cause.
        logger.severe(sqe.getMessage(), sqe);
        throw  new CfwException(sqe);
      }        
      finally
      {
        JDBCUtil.close(st);
      }
    }
    
    /**
     * Update service Notification to our framework.
     * 
     * @param serviceInstanceGuid  serviceInstanceGuid String
     * @param notifications List<ServiceInstanceNotif>
     */
    public void updateServiceInstanceNotif(String serviceInstanceGuid, 
                        List<ServiceInstanceNotif> notifications)  throws CfwException {
        
      // Passes null name and type so the shared routine resolves the instance by guid.
      updateInstanceNotifications(serviceInstanceGuid, null, null, notifications);
    }

    /**
     * Update service Notification to our framework.
     * 
     * @param serviceInstanceName  serviceInstanceName String
     * @param serviceInstanceType  serviceInstanceType String
     * @param notifications List<ServiceInstanceNotif>
     */
    public void updateServiceInstanceNotif(String serviceInstanceName, String serviceInstanceType,
                                                        List<ServiceInstanceNotif> notifications) throws CfwException {
      // Passes a null guid so the shared routine resolves the instance by name and type.
      updateInstanceNotifications(null, serviceInstanceName, serviceInstanceType, notifications);
    }

    /**
     * updates service notifications of the given service .
     * 1) if entry found then updates the action and severity in service_inst_notifs table
     *    and then updates the metadata for corresponding notification_id using metadata_id
     * 2) if entry not found then ignores it.
     * @param serviceInstanceGuid  serviceInstance Guid
     * @param serviceInstanceName  serviceInstance Name
     * @param serviceInstanceType  serviceInstance Type
     * @param notifications    List<ServiceInstanceNotif> the given target/service instance        
     */
    private void updateInstanceNotifications(String serviceInstanceGuid, 
                                                        String serviceInstanceName, String serviceInstanceType,
                                                        List<ServiceInstanceNotif> notifications) throws CfwException {
      CallableStatement st = null;
      
    	// Same guard as register and unregister: without a usable key or without notifications the
    	// method returns and nothing is updated.
    	if ((CfwCoreModelUtil.isNullOrEmpty(serviceInstanceName) || 
    			CfwCoreModelUtil.isNullOrEmpty(serviceInstanceType)) && 
    			CfwCoreModelUtil.isNullOrEmpty(serviceInstanceGuid)) {
    		return;
    	} 
    	if (CfwCoreModelUtil.isNullOrEmpty(notifications)) {
    		return;
    	}
    	
      try
      {
        if (null == CfwContext.getContext())
        {
          logger.warning("Context is not set");
          throw  new CfwException("Context is not set");
        }
        
        final Connection conn = CfwContext.getContext().getConnection();
        if (null == conn)
        {
          logger.warning("Connection is null");
          throw  new CfwException("Connection is null");
        }
        // Name and guid are the first two placeholders and are copied into locals because the
        // UPDATE and the SELECT both use them; sql%rowcount decides whether the metadata update
        // runs, so a notification name with no row is skipped without error.
        final String insertNotifQuery =
          " DECLARE "+
          "    l_metadata_id NUMBER;   "+
          "  l_target_guid VARCHAR2(32);   "+
          "  l_name VARCHAR2(32); BEGIN "+
          
          "   l_name := ?;   "+
          "   l_target_guid := ?;   "+
          
          "   UPDATE CFW_SERVICE_INST_NOTIFS   "+
          "   SET ACTION = ?, SEVERITY = ?   "+
          "   WHERE NAME = l_name AND TARGET_GUID = l_target_guid;   "+
          
          "   IF sql%rowcount<>0 THEN   "+
          "      SELECT METADATA_ID INTO l_metadata_id FROM CFW_SERVICE_INST_NOTIFS   "+
          "      WHERE TARGET_GUID = l_target_guid AND NAME = l_name ;   "+
          		  
          "      UPDATE CFW_ENTITY_METADATA "+ 
          "      SET DEFAULT_NAME = ?, DEFAULT_DESCRIPTION = ?, PLUGIN_ID = ?, ISDLF = ?, "+
          "      RESOURCE_BUNDLE = ?, NAME_RSRC_ID = ?, DESC_RSRC_ID = ?, SUBSYSTEM = ? "+ 
            "      WHERE ENTITY_METADATA_ID =l_metadata_id;   "+
          " END IF; END; ";
        
        st = conn.prepareCall(insertNotifQuery);
        // The instance lookup throws a CfwException when nothing matches, and a found instance
        // without a guid is reported as not found below.
        CfwServiceInstanceInfo instance =  getServiceInstance(serviceInstanceGuid, serviceInstanceName, serviceInstanceType);
        String guid = instance.getTargetGuid();
        if(guid == null)
        {
          throw new CfwException("Instance with the " + 
                  (serviceInstanceGuid == null ? "name = " + serviceInstanceName +
                                                 " and type =" + serviceInstanceType 
                                          : "guid =" + serviceInstanceGuid) 
                 + "is not found!");
        }
        for (ServiceInstanceNotif notification : notifications)
        {
          int i = 0;
          String name = notification.getName();
          String pluginId = notification.getPluginId();
          String dspName = notification.getDisplayNameKey();
          String dfltDspName = notification.getDefaultDisplayName();
          String desc = notification.getDescriptionKey();
          String dfltDesc = notification.getDefaultDescription();
          String rsrcBundle = notification.getRsrcBundle();
          String subsystem = notification.getSubSystem();
          int isDlf = notification.isDlf() ? 1 : 0;
          String action = notification.getRequestAction();
          CfwNotificationSeverity severity = notification.getNotificationSeverity();
          // The same severity numbering as registration: INFO 3, WARNING 2, ERROR 1, and 3 for
          // anything else.
          int severityVal = 3;
          switch (severity)
          {
          case INFO: severityVal = 3;
             break;
          case WARNING: severityVal = 2;
             break;
          case ERROR: severityVal = 1;
          default:
             break;
          }
                            
          // Bind order: name and guid for the locals, action and severity for the notification
          // update, then the eight metadata values in the order of the SET list.
          st.setString (++i, name);
          st.setString (++i, guid);
          st.setString (++i, action);
          st.setInt(++i, severityVal);
          st.setString (++i, dfltDspName);
          st.setString (++i, dfltDesc);
          st.setString (++i, pluginId);
          st.setInt(++i, isDlf);
          st.setString (++i, rsrcBundle);
          st.setString (++i, dspName);
          st.setString (++i, desc);
          st.setString (++i, subsystem);
          st.addBatch();
        }
        // One batch call runs every update; the method does not commit.
        st.executeBatch();
      }
      catch (SQLException sqe)
      {
        logger.severe(sqe.getMessage(), sqe);
        throw  new CfwException(sqe);
      }
      catch (Exception e)
      {
        logger.severe(e.getMessage(), e);
        throw  new CfwException(e);
      }
      finally
      {
        JDBCUtil.close(st);
      }
      
    }
    
    
    /**
     * getServiceInstanceNotifCount
     * 
     * @param serviceArtifact   serviceArtifact
     * @return instance notification count
     */
    public int getServiceInstanceNotifCount(ServiceArtifact serviceArtifact) throws CfwException
    {
      Localizable serviceFamilyL = null;
      Localizable serviceTypeL = null;
      String serviceFamily = null;
      String serviceType = null;
      // A null artifact, or one with neither family nor type, returns 0 after a warning without
      // running a query.
      if(null != serviceArtifact)
      {
        serviceFamilyL = serviceArtifact.getServiceFamily();
        serviceTypeL = serviceArtifact.getServiceType();
        if(null == serviceFamilyL && null == serviceTypeL)
        {
          logger.warning("getServiceInstanceNotifCount method - service family and type passed null ");
          return 0;
        }  
        if(null != serviceFamilyL)
        {
          serviceFamily = serviceFamilyL.getInternalName();
        }
        if(null != serviceTypeL)
        {
          serviceType = serviceTypeL.getInternalName();
        }
        String QUERY_SERVICE_INSTANCE_NOTIFS =
                " select count(*)  from CFW_REQUEST_TARGETS rt,  "+ 
                " CFW_SERVICE_INST_NOTIFS n,  "+ 
                " MGMT_TARGETS t, CFW_REQUESTS r  "+ 
                " where rt.TARGET_TYPE in  "+ 
                " (  select it.SERVICE_INST_TARGET_TYPE from CFW_SERVICE_INST_TYPES it  "+ 
                " where it.SERVICE_TYPE_ID in ";
        // When both are set the service type wins and the family is ignored; the chosen branch
        // also closes the IN subqueries, so the query holds exactly one placeholder. Unlike the
        // notification lists, this count has no IS_DELETED condition and no per-user filter.
        if(serviceType != null)
          QUERY_SERVICE_INSTANCE_NOTIFS += "  (select t.SERVICE_TYPE_ID from CFW_SERVICE_TYPES t "+
                                           "    where t.NAME = ?)) ";
        else if(serviceFamily != null)
          QUERY_SERVICE_INSTANCE_NOTIFS += "  (select t.SERVICE_TYPE_ID from CFW_SERVICE_FAMILIES f,  "+ 
                                           "  CFW_SERVICE_TYPES t  "+ 
                                           "  where f.NAME = ? and f.FAMILY_ID = t.FAMILY_ID )) ";
        QUERY_SERVICE_INSTANCE_NOTIFS += " and rt.TARGET_GUID = n.TARGET_GUID  "+ 
                                         " and n.TARGET_GUID = t.TARGET_GUID "+ 
                                         " and r.REQUEST_ID = rt.REQUEST_ID ";  
        int instanceNotifCount = 0;
        CfwContext ctx =
                null;
        PreparedStatement ps =
                null;
        ResultSet rs =
                null;
        Connection conn = null;
        try
        {
          ctx =
                  CfwContext.getContext();
          conn =
                  ctx.getConnection();
          ps = conn.prepareStatement(QUERY_SERVICE_INSTANCE_NOTIFS);
          // The value bound follows the same precedence as the query text: the type when present,
          // otherwise the family.
          if(serviceType != null)
          {
            ps.setString(1, serviceType);
          }
          else if(serviceFamily != null) 
          {
            ps.setString(1, serviceFamily);
          }
          rs = ps.executeQuery();
          // COUNT(*) without GROUP BY returns one row even when nothing matches, giving 0.
          if(rs.next())
          {
            instanceNotifCount =  rs.getInt(1);
          }
          
        }
        catch (Exception exp)
        {
          logger.severe("Error fetching service instance notifications count" + 
                        exp.getMessage());
          throw  new CfwException("Error fetching service instance  notifications count", exp);
        }
        finally
        {
          // Statement and result set are closed; the connection from the context is left open.
          JDBCUtil.close(ps, rs);
        }
        return instanceNotifCount;
      }
      logger.warning("getServiceInstanceNotifCount method- service artifact passed null ");
        return 0;
      }
    
    
   
    
    /**
     * Get all the service requests for given service family and type.
     * 
     * @param serviceFamily service family
     * @param serviceType service type
     * @return CfwRequestSummary object
     * @throws CfwException
     */
    public CfwRequestSummary getServiceInstRequests(String serviceFamily, 
                                                       String serviceType)  throws CfwException
    {
      // A family that CfwCorePojoUtil.isEmpty reports as empty is rejected before any query is
      // built.
      if(CfwCorePojoUtil.isEmpty(serviceFamily))
      {
        throw new CfwException("getServiceInstRequests : service family cannot be null");
      }
      CfwRequestSummary rqstSummary =
              new CfwRequestSummary();
      CfwContext ctx =
              null;
      PreparedStatement ps =
              null;
      ResultSet rs =
              null;
      Connection conn = null;
      final String andClause =  " AND ";
      // Each row gets three 0 or 1 flags; a row due within a day sets both the day and week flags,
      // and a null end date sets none.
      String QUERY_SVC_INST_RQST_SUMMARY =
              " select INSTANCE_NAME, INSTANCE_TYPE," + 
              "INSTANCE_GUID, INSTANCE_STATUS, SVC_INTERNAL_NAME, " +
              " CREATE_REQ_NAME, CREATE_REQ_STATUS, " + 
              " CREATE_REQ_OWNER, " + 
              " CASE WHEN INST_END_DATE_UTC <= mgmt_global.sysdate_utc + 1 " + 
                           "then 1 ELSE 0 END IS_EXPIRING_IN_DAY, " + 
              " CASE WHEN INST_END_DATE_UTC <= mgmt_global.sysdate_utc + 7 " + 
                           "then 1 ELSE 0 END IS_EXPIRING_IN_WEEK, " + 
              " CASE WHEN INST_END_DATE_UTC > mgmt_global.sysdate_utc + 7 " + 
                           "then 1 ELSE 0 END IS_EXPIRING_IN_FUTURE " + 
              " from CFW_SVC_INST_REQUESTS " + 
              " where 1=1 ";
      try
      {

        if (serviceFamily != null) {
        	  QUERY_SVC_INST_RQST_SUMMARY += andClause + " family_internal_name = ? ";
        }
        if(serviceType != null)
        {
          QUERY_SVC_INST_RQST_SUMMARY += andClause + " svc_internal_name = ? ";
        }


        ctx =
                CfwContext.getContext();
        conn =
                ctx.getConnection();
        ps = conn.prepareStatement(QUERY_SVC_INST_RQST_SUMMARY);
        // Rows are fetched from the database in groups of 100 per round trip.
        ps.setFetchSize(100);
        // The family is bound at 1 and the type at 2 only when given, matching the order in which
        // the clauses were appended.
        ps.setString(1, serviceFamily);
        if(serviceType != null)
          ps.setString(2, serviceType);
        
        rs = ps.executeQuery();
        
        String user =
                ctx.getUserName();
        String targetName =null;
        String targetType = null;
        String targetGuid = null;
        int targetStatus = 0;
        String requestName = null;
        String requestStatus = null;
        String createReqOwner = null;
        long up =
                0;
        long down =
                0;
        long unknown =
                0;
        long apprvlPending =
                0;
        long apprvlRej =
                0;
        int inProgress =
                0;
        int scheduled=
                0;
        int failed =
                0;
        int expiringInDay =  0;
        int expiringInWeek = 0;
        int expiringInFuture = 0;
        boolean isAdmin =
                PrivilegesUtil.hasSsaAdminAccess();
        while (rs.next())
        {
          targetName = rs.getString("INSTANCE_NAME");
          targetType = rs.getString("INSTANCE_TYPE");
          targetGuid = rs.getString("INSTANCE_GUID");
          // getInt would return 0 for a null column, so -9 is used instead to keep a missing
          // status apart from a status read as 0.
          targetStatus = (null != rs.getString("INSTANCE_STATUS"))? (rs.getInt("INSTANCE_STATUS")) : -9;
          serviceType = rs.getString("SVC_INTERNAL_NAME");
          requestName = rs.getString("CREATE_REQ_NAME");
          requestStatus = rs.getString("CREATE_REQ_STATUS");
          createReqOwner = rs.getString("CREATE_REQ_OWNER");
          // Rows are tallied unless the caller has admin access and the request owner differs from
          // the user, ignoring case; this is the same rule as the notification reader.
          if(!(isAdmin && !user.equalsIgnoreCase (createReqOwner)))
          {

            // Expiry counts are added for every kept row before the status is examined, so rows
            // whose status matches no branch below still count here.
            expiringInDay+= rs.getInt("IS_EXPIRING_IN_DAY");
            // For one row ending in 12 hours and one in 3 days, expiringInDay ends at 1 and
            // expiringInWeek at 1, because the first row's week flag is cancelled by its day flag.
            expiringInWeek = expiringInWeek+ rs.getInt("IS_EXPIRING_IN_WEEK") - rs.getInt("IS_EXPIRING_IN_DAY");
            expiringInFuture+= rs.getInt("IS_EXPIRING_IN_FUTURE");

            // Requests that reached SUCCESS, CLEANED or one of the four execution and cleanup
            // error states are counted by their instance when a guid exists: up, down, or unknown
            // for any other status including -9.
            if((RequestStatus.SUCCESS.name().equalsIgnoreCase(requestStatus)) || 
               (RequestStatus.CLEANED.name().equalsIgnoreCase(requestStatus)) ||
               (RequestStatus.EXECUTION_ERROR.name().equalsIgnoreCase(requestStatus)) ||
               (RequestStatus.CLEANUP_FAILED.name().equalsIgnoreCase(requestStatus)) ||
               (RequestStatus.CLEANUP_ERROR.name().equalsIgnoreCase(requestStatus)) ||
               (RequestStatus.ERROR_ENDING.name().equalsIgnoreCase(requestStatus)))
            {
              if (!CfwCorePojoUtil.isEmpty(targetGuid))
              {
                if (targetStatus ==  AvailState.AVAIL_UP.getStatusCode())
                {
                  up = up + 1;
                }
                else if (targetStatus == AvailState.AVAIL_DOWN.getStatusCode())
                {
                  down = down + 1;
                }
                else
                {
                  unknown = unknown +1;
                }
              }
              else
              {//requests in an error state without an instance guid count as failed.
                // Without a guid only the four error states count as failed; SUCCESS and CLEANED
                // rows without a guid add to no counter.
                if((RequestStatus.EXECUTION_ERROR.name().equalsIgnoreCase(requestStatus)) ||
                   (RequestStatus.CLEANUP_FAILED.name().equalsIgnoreCase(requestStatus)) ||
                   (RequestStatus.CLEANUP_ERROR.name().equalsIgnoreCase(requestStatus)) ||
                   (RequestStatus.ERROR_ENDING.name().equalsIgnoreCase(requestStatus)))
                  failed = failed + 1;
              }

            }

            else if (RequestStatus.APPROVAL_PENDING.name().equalsIgnoreCase(requestStatus))
            {
              apprvlPending = apprvlPending + 1;
            }
            else if (RequestStatus.APPROVAL_REJECTED.name().equalsIgnoreCase(requestStatus))
            {
              apprvlRej = apprvlRej + 1;
            }
            else if ((RequestStatus.ERROR_SCHEDULING.name().equalsIgnoreCase(requestStatus)) ||
                       (RequestStatus.NO_QUOTA_ERROR.name().equalsIgnoreCase(requestStatus)) ||
                       (RequestStatus.ERROR_APPROVING.name().equalsIgnoreCase(requestStatus)) ||
                       (RequestStatus.NO_RESOURCE_ERROR.name().equalsIgnoreCase(requestStatus)))
            {
              failed = failed + 1;
            }
            else if ((RequestStatus.IN_PROGRESS.name().equalsIgnoreCase(requestStatus)) ||
                       (RequestStatus.EXECUTING.name().equalsIgnoreCase(requestStatus)))
            {
              inProgress = inProgress + 1;
            }
            else if ((RequestStatus.SCHEDULED.name().equalsIgnoreCase(requestStatus)) ||
                       (RequestStatus.SCHEDULING.name().equalsIgnoreCase(requestStatus)))
            {
              scheduled = scheduled + 1;
            }
          }
        }
        rqstSummary.setUpInstances(up);
        rqstSummary.setDownInstances(down);
        rqstSummary.setUnknownStatusInstances(unknown);
        rqstSummary.setSchedRequest(scheduled);
        rqstSummary.setInProgressRequest(inProgress);
        rqstSummary.setFailedRequest(failed);
        rqstSummary.setExpiringInDay(expiringInDay);
        rqstSummary.setExpiringInWeek(expiringInWeek);
        rqstSummary.setExpiringInFuture(expiringInFuture);
        rqstSummary.setApprovalPending(apprvlPending);
        rqstSummary.setApprovalRejected(apprvlRej);

      }
      catch (Exception exp)
      {
    	  // The failure is logged with the family and rethrown with its cause attached.
    	  logger.severe("Error fetching service instancedetails for family:" + serviceFamily);
        throw  new CfwException("Error fetching service instance details for family:" + serviceFamily, exp);
      }
      finally
      {
        JDBCUtil.close(ps, rs);
      }
      return rqstSummary;
    }
    
    
    
    /**
     * Sends instance notification to its owner.
     * 
     * @param instance CfwServiceInstanceInfo
     * @param notifications List<ServiceInstanceNotif>
     * @throws Exception
     */
    private void sendInstanceNotifications(CfwServiceInstanceInfo instance, List<ServiceInstanceNotif> notifications) 
                        throws Exception {
        
      // Nothing is sent when either argument is null.
      if (null == notifications || null ==  instance) return;
        
      Set<String> recepients = new HashSet<String>();
      recepients.add(instance.getTargetOwner());
        
      EMExecutionContext em = EMExecutionContext.getExecutionContext();
      // Replaces the current CfwContext with one that keeps the execution context's connection and
      // locale but names the instance owner, so the preference manager created next reads the
      // owner's preferences; this method does not restore the previous context.
      CfwContext.setContext(em.getConnection(), em.getLocale(), instance.getTargetOwner());
      
      UserPreferenceManagerFactory upmFactory =
        UserPreferenceManagerFactory.getFactoryInstance();  
      UserPreferenceManager upm = upmFactory.getUserPreferenceManager(CfwContext.getContext());
      GeneralUserPreferences prefs = upm.getGeneralUserPreferences();
      // The owner's USER_LOCALE preference is passed to the Locale constructor as a language, for
      // example fr gives French; a null value falls back to English.
      Locale locale = (prefs
                         .getGeneralPreference(CfwConsoleConstants.USER_LOCALE)
                         .getValue()!=null)
                        ?new Locale((String)prefs
                    .getGeneralPreference(CfwConsoleConstants.USER_LOCALE)
                    .getValue())
                        :Locale.ENGLISH;
      
      // The nested maps carry one user's preferences, one artifact for the instance's family
      // tagged INSTANCE_NOTIFICATION, and one data entry holding all the notifications; the
      // builder parses them into messages and the dispatcher sends them.
      Map<GeneralUserPreferences, Map<ServiceArtifact, List<CfwEmailServiceNotificationData>>> userToNotificationDataMap = 
                  new HashMap<GeneralUserPreferences, Map<ServiceArtifact, List<CfwEmailServiceNotificationData>>>();
      Map<ServiceArtifact, List<CfwEmailServiceNotificationData>> svcToNotificationDataMap  =
                  new HashMap<ServiceArtifact, List<CfwEmailServiceNotificationData>>();
                
      List<CfwEmailServiceNotificationData> notificationData = 
        new ArrayList<CfwEmailServiceNotificationData>();
      CfwEmailServiceNotificationData data = null;
      data =
          new CfwEmailInstanceNotificationData (notifications, instance);
      ((CfwEmailInstanceNotificationData)data).setUserLocale(locale);
      
      notificationData.add(data);
        
      svcToNotificationDataMap.put(new CfwNotificationServiceArtifactImpl(data.getServiceFamily(), CfwNotificationTypes.INSTANCE_NOTIFICATION), notificationData);
      userToNotificationDataMap.put(prefs, svcToNotificationDataMap);
        
      CfwEmailServiceNotificationBuilder builder = new CfwEmailServiceNotificationBuilder(userToNotificationDataMap);
      builder.parseNotificationData();
      EmailServiceNotificationDispatcher emailDispatcher = new EmailServiceNotificationDispatcher(builder.getEmailServiceNotificationMsg());
      emailDispatcher.dispatchNotifications();
      
    }
    
    /**
     * This function returns the target guid and additional target properties
     * of the destination targets of a request, excluding create and discover actions.
     * 
     * @param requestId Input requestId
     * @throws CfwException
     * @return List<CfwServiceInstance> List of destination targets
     */
    public List<CfwServiceInstance> getOperatingTargets(int requestId) throws CfwException{
    	// Lists the destination targets of the request when its action is neither CREATE nor
    	// DISCOVER. The outer join keeps targets missing from MGMT_TARGETS, with a null display
    	// name and the parent request's creator as owner through NVL; the inner join on the parent
    	// request means a request without a parent yields no rows.
    	String sql = " select rt.dest_target_guid as target_guid, rt.dest_target_name as target_name,  " +
    			     "        rt.dest_target_type as target_type, NVL(tgt.owner, parent_req.created_by) as owner,  " +
    			     "        tgt.display_name  from cfw_request_dest_targets rt, mgmt_targets tgt,  " +
    			     "        cfw_requests req, CFW_ENTITY_ACTIONS action, cfw_requests parent_req  where rt.request_id = ? and  " +
    			     "        rt.dest_target_guid = tgt.target_guid(+) and  req.request_id = rt.request_id and  req.SERVICE_ACTION_ID = action.ACTION_ID " +
    			     "        and  action.ACTION_NAME <> 'CREATE' and  action.ACTION_NAME <> 'DISCOVER' and  " +
    			     "        parent_req.request_id = req.parent_request_id ";
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	
    	String tgtName = null;
    	String tgtType = null;
    	String tgtGuid = null;
    	String tgtOwner = null;
    	String tgtDisplayName = null;
    	
    	CfwServiceInstance inst = null;
    	List<CfwServiceInstance> insts = null;
    	
    	try{
    		conn = CfwContext.getContext().getConnection();
    		ps = conn.prepareStatement(sql);
    		ps.setInt(1, requestId);
    		rs = ps.executeQuery();
    		// The list is empty when no row matches, and null is never returned on success.
    		insts = new ArrayList<CfwServiceInstance>();
    		
    		while(rs.next()){
    			tgtGuid = rs.getString("target_guid");
    			tgtName = rs.getString("target_name");
    			tgtType = rs.getString("target_type");
    			tgtOwner = rs.getString("owner");
    			tgtDisplayName = rs.getString("display_name");
    			inst = new CfwServiceInstance(tgtName, tgtType);
    			inst.setTargetGuid(tgtGuid);
    			inst.setTargetDisplayName(tgtDisplayName);
    			inst.setTargetOwner(tgtOwner);
    			inst.setTargetName(tgtName);
    			insts.add(inst);
    		}
    		
    	}
    	catch(Exception e){
    		// Any failure is wrapped in a CfwException with its cause.
    		throw new CfwException(e);
    	}
    	finally {
    		JDBCUtil.close(ps, rs);
    	}
    	
    	return insts;
    }

	  public List<CfwServiceInstance> getServiceInstances(String searchStr) throws Exception{
		  
		  List<CfwServiceInstance> instances = new LinkedList<CfwServiceInstance> ();
		  
		  try{
			  // Runs the dashboard model's flat search for the search string and reads its root
			  // table rows.
			  CfwSvcDashModel model = new CfwSvcDashModel();
			  model.initializeData(searchStr);
			  model.performFlatSearch();
			  
			  List<DataRow> rows = model.getTableRootRows();
			  
			  // The target type to service type map is loaded once before the loop and shared by
			  // every row.
			  HashMap serviceTypeTargets = getServiceTypeMap();
			  CfwServiceInstance serviceInstance;
			  CfwRow crow;
			  for(DataRow row : rows){
				  crow = (CfwRow)row;
				  serviceInstance = getSelectedServiceInstance (crow, serviceTypeTargets);

				  // contains relies on CfwServiceInstance equality, so a row is dropped only when
				  // an equal instance is already in the list; the LinkedList keeps first-seen
				  // order.
				  if(!instances.contains(serviceInstance))
				  {
					  instances.add(serviceInstance);
				  }
				}
			  
			  return instances;
		  }
		  catch(Exception e)
		  {
			  throw new CfwException(e);
		  }
	  }
	  
	  public List<String> parseSearchString (String searchStr) throws Exception{
		  
		  try{
			  // A null or empty string returns null without creating the model.
			  if ( searchStr == null || searchStr.length() == 0)
				  return null;
			  
			  CfwSvcDashModel model = new CfwSvcDashModel();
			  model.initializeData(searchStr);
			  
			  String parsedSearch = model.getPrepopulatedSavedSearchName();
			  
			  if(parsedSearch == null)
				  return null;

			  // The saved search name is split on semicolons, so a;b gives a and b; the list from
			  // Arrays.asList has a fixed size and cannot be added to.
			  List<String> values = Arrays.asList(parsedSearch.split(";"));
			
			  return values;
		  }
		  catch(Exception e)
		  {
			  throw new CfwException(e);
		  }
	  }

  /**
   * @see ServiceInstanceManager#getServiceInstances(List) 
   */
  public Map<String, CfwServiceInstance> getServiceInstances(List<String> serviceInstanceGUIDs) throws Exception
  {
    SdkcfwServiceInstancesAMImpl serviceInstancesAM = null;
    Map<String, CfwServiceInstance> cfwServiceInstances = new HashMap<String, CfwServiceInstance>();
    RowSetIterator itr = null;
    StringBuilder sf = new StringBuilder();
    try
    {
      serviceInstancesAM =
          (SdkcfwServiceInstancesAMImpl) CfwModelUtil
              .getServiceInstanceAppModule();
      // A null or empty guid list returns an empty map, as does a missing module or view object.
      if (serviceInstancesAM != null && serviceInstanceGUIDs != null && !serviceInstanceGUIDs.isEmpty())
      {
        sf.append("(");
        int count = 1;
        // Builds a quoted IN list with quotes doubled: guids A1 and B'2 give ('A1', 'B''2').
        for(String serviceInstanceGUID : serviceInstanceGUIDs){
          if(count > 1){
            sf.append(", ");
          }
          sf.append("'");
          // quotes are doubled so each guid stays a single SQL literal
          sf.append(String.valueOf(serviceInstanceGUID).replace("'", "''"));
          sf.append("'");
          count++;
        }
        sf.append(")");
        EMViewObjectImpl serviceInstanceVO =
          (EMViewObjectImpl) serviceInstancesAM
            .findViewObject("SdkcfwServiceInstances1");
        if (serviceInstanceVO != null)
        {
          // Cached rows are cleared before the new where clause is set and executed, as in the
          // single guid lookup.
          serviceInstanceVO.clearCache();
          String whereClause = "TARGET_GUID IN " + sf.toString();
          serviceInstanceVO.setWhereClause(whereClause);
          serviceInstanceVO.executeQuery();

          SdkcfwServiceInstancesVORowImpl serviceInstanceVORow =
            null;
          itr =
            serviceInstanceVO
              .createRowSetIterator(null);
          while (itr.hasNext())
          {
            Row row = itr.next();
            if (row != null)
            {
              serviceInstanceVORow =
                  (SdkcfwServiceInstancesVORowImpl) row;

              CfwServiceInstance cfwServiceInstance =
                  new CfwServiceInstance(serviceInstanceVORow.getTargetName(),
                                         serviceInstanceVORow.getTargetType());
              cfwServiceInstance
                  .setTargetDisplayName(serviceInstanceVORow
                                            .getTargetDisplayName() != null
                                        ? serviceInstanceVORow
                                            .getTargetDisplayName()
                                        : serviceInstanceVORow.getTargetName());
              String targetGuid =  serviceInstanceVORow.getTargetGuid() != null? serviceInstanceVORow.getTargetGuid().toString() : null;
              cfwServiceInstance.setTargetGuid(targetGuid);
              cfwServiceInstance.setServiceFamily(serviceInstanceVORow.getFamilyName());
              cfwServiceInstance.setServiceType(serviceInstanceVORow.getServiceTypeName());
              cfwServiceInstance.setStatusCode(serviceInstanceVORow.getStatusInt());
              cfwServiceInstance.setTargetOwner(serviceInstanceVORow.getCreatedBy());
              cfwServiceInstance.setTargetTypeDisplayName(serviceInstanceVORow.getTargetTypeDisplayName());
              if(serviceInstanceVORow.getCreatedDate() != null)
              {
                cfwServiceInstance.setCreatedOn(serviceInstanceVORow.getCreatedDate().dateValue());
              }
              cfwServiceInstance.setTimeZoneCreate(serviceInstanceVORow.getTimezone());
              
              // Each instance is keyed by its guid string; a row without a guid goes under the
              // null key, and a repeated guid keeps the last row read.
              cfwServiceInstances.put(targetGuid, cfwServiceInstance);
            }
          }
        }
      }
    }
    catch (Exception exp)
    {
      // The log line shows the IN list as built so far, which may be partial if the failure came
      // while building it.
      logger.warning("Failure fetching Service Instance Details for passed serviceInstanceGUIDs " 
                + sf.toString(), exp);
      throw  exp;
    }
    finally
    {
      CfwModelUtil.releaseServiceInstancesAppModule(serviceInstancesAM);
      if (itr != null)
      {
        itr.closeRowSetIterator();
      }
    }
    return cfwServiceInstances;
  }

	  
	  /**
	   * Maps each instance target type to its service type name; a target type listed under
	   * several service types keeps the last row read. A null connection returns null, and a query
	   * failure returns whatever entries were read before it.
	   */
	  private HashMap getServiceTypeMap(){
		  
		  HashMap serviceTypeTargets = new HashMap();
		  String sql = "SELECT ST.NAME,sit.SERVICE_INST_TARGET_TYPE FROM CFW_SERVICE_TYPES ST,CFW_SERVICE_INST_TYPES SIT WHERE SIT.SERVICE_TYPE_ID=ST.SERVICE_TYPE_ID";
		    PreparedStatement stmt = null;
		    Connection conn = null;
		    ResultSet rs = null;
		    try{
	            conn = CfwContext.getContext().getConnection();
	            if (conn == null){
	              return null;
	            }
	            stmt =
	               conn.prepareStatement(sql);
	            rs =
	                stmt.executeQuery();
	            while (rs.next()){
	            	String svct = rs.getString(1);
	            	String tt = rs.getString(2);
	            	serviceTypeTargets.put(tt, svct);
	            }
	          }
	          catch(Exception e){
	            logger.severe ("SQL error: ", e);
	            return serviceTypeTargets;
	          }
	          finally{
	            JDBCUtil.close(stmt, rs);
	          }
		  
		 return serviceTypeTargets;
		  
	  }
	  
	  private CfwServiceInstance getSelectedServiceInstance(CfwRow selectedRow, HashMap serviceTypeTargets){
		  
		  // Only name, type, guid, display name and service type are copied from the dashboard
		  // row; family, status and owner stay unset.
		  CfwServiceInstance instance = new CfwServiceInstance(selectedRow.getTargetName(),
	              selectedRow.getTargetType());
		  
		  instance.setTargetGuid(selectedRow.getTargetGuidString());
		  instance.setTargetDisplayName(selectedRow.getTargetDisplayName());
		  // The service type is looked up by the row's target type and is null when the map has no
		  // entry.
		  instance.setServiceType(getServiceTypeFromTargetType (selectedRow.getTargetType(), serviceTypeTargets));
		  
		  return instance;
	  } 
	  
	  private String getServiceTypeFromTargetType(String targetType, HashMap serviceTypeTargets)
	  {
		// A null map, which getServiceTypeMap returns when there is no connection, yields a null
		// service type instead of an exception.
		if (serviceTypeTargets == null)
			return null; 
		  
	    return (String)serviceTypeTargets.get(targetType); 
	  }
	  
}
