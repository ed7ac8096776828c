package oracle.sysman.cfw.core.model.impl.request;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;

/**
 * Checks all the business policy for request scheduling abstractly.
 */
public class RequestSchedulePolicy
{
  private static Logger logger = Logger.getLogger(RequestSchedulePolicy.class);

  /**
   * Validates the scheduling settings of a request and then lets the request handler
   * registered for the service type validate them as well.
   * 
   * Basic rules for request scheduling - 
   *   1. The request start time has to be after the current time, if it is a scheduled request. An immediate request has no start time.
   *   2. The request end time has to be after the start time.
   * 
   * Additional checks for CREATE request -  
   *   3. Request end time must not be after the end of the request duration for that service type and user. The end time has to be there unless the operation is an UPDATE.
   * Additional checks for requests other than DELETE -
   *   4. Request start time must not be later than the future reservation set for that service type and user.
   *   5. Request start time must not be after the start time of any child request.
   * Additional checks for DELETE request -
   *   6. Request start time must not be before the start time of the parent request, nor after the end of the parent's request duration.
   * 
   * @param reqCtx - request context for which validation check has to be done
   * 
   * */
  public void validate(RequestContext reqCtx) throws CfwValidationException
  {
    // Check the request settings.
    validateRequestSettings(reqCtx.getCurrentRequestDetails(), reqCtx.getStartSchedule(), reqCtx.getEndSchedule(), null);

    // Get the request handler class for the current service type.
    HandlerType hType = new HandlerType(CfwEntityType.REQUEST, reqCtx.getCurrentRequestAction().getServiceType().getInternalName());

    try
    {
      // Any failure while looking up or running the handler, including a ClassCastException when
      // the registered handler is not a RequestHandler, is reported as a validation error carrying
      // the original cause.
      RequestHandler handler = (RequestHandler) HandlerManager.getHandler(hType);

      if (handler != null)
      {
        // If found validate the request as specific to that service type.
        handler.validateRequestSettings(reqCtx);
      } // Else only the default CFW request settings are checked.
    } catch (Exception e)
    {
      throw new CfwValidationException(e.getMessage(), e);
    }
  }

  /**
   * Validate the reschedule operation.
   */
  public void validateReschedule(RequestOperation operation, Schedule startSch, Schedule endSch) throws CfwValidationException
  {
    validateRequestSettings(operation.getRequestDetails(), startSch, endSch, operation.getOperationContext().getOperationType());
  }

  /**
   * Validate the delete of a request.
   */
  public void validateRequestDelete(RequestOperation operation) throws CfwValidationException
  {
    RequestAction reqAction = null;
    RequestDetails reqDetails = operation.getRequestDetails();

    if (reqDetails == null)
      return;

    reqAction = reqDetails.getCurrentAction();
    // Current time is only a base date for the duration lookup; the returned cutoff itself is used
    // just as a flag meaning a duration is configured.
    Timestamp currentTime = new Timestamp((new Date()).getTime());
    List<LocalizableString> errMsgs = new ArrayList<LocalizableString>();
    try
    {
      String serviceType = reqDetails.getCurrentAction().getServiceType().getInternalName();
      // The check applies only to DELETE actions still waiting to run, that is SCHEDULED or
      // APPROVAL_PENDING; the action name is compared case-insensitively.
      if (reqAction.getName().equalsIgnoreCase("DELETE") && (reqDetails.getStatus() == RequestStatus.SCHEDULED || reqDetails.getStatus() == RequestStatus.APPROVAL_PENDING))
      {
        Integer parentReqId = reqDetails.getParentRequestId();
        // A parent id of -1 is treated the same as no parent.
        if ((parentReqId != null) && (parentReqId.intValue() != -1))
        {
          Timestamp reqDurationEndDate = getRequestDurationEndDate(reqDetails.getCreatedBy(), serviceType, currentTime);
          if (reqDurationEndDate != null)
          {
            // Deleting a child request is rejected whenever the creator has a request duration
            // configured for this service type.
            errMsgs.add(CfwCoreModelUtil.getLocalizableStringWithParams("REQ_ERR_DELETE_WITH_REQ_DUR_SET", new String[]
                { reqDetails.getRequestId().toString() }));
          }
        }
      }
    } catch (CfwException e)
    {
      throw (new CfwValidationException(e.getMessage(), e));
    } catch (Exception e)
    {
      throw (new CfwValidationException(e.getMessage(), e));
    }

    if (!errMsgs.isEmpty())
    {
      throw (new CfwValidationException(errMsgs));
    }
  }

  /**
   * This method validates the request settings such as the start time is after the current time etc. If passed the request settings are as per the CFW standards.
   * 
   * @param reqDetails
   * @param startSch
   * @param endSch
   * @param opType
   * @throws CfwValidationException
   */
  private void validateRequestSettings(RequestDetails reqDetails, Schedule startSch, Schedule endSch, OperationContext.OPERATION_TYPE opType) throws CfwValidationException
  {
    RequestAction reqAction = null;
    if (reqDetails == null)
      return;

    reqAction = reqDetails.getCurrentAction();

    Timestamp startTime = null;
    Timestamp endTime = null;
    Timestamp currentTime = new Timestamp((new Date()).getTime());
    // A null start schedule, or one with no start date, counts as immediate; startTime then stays
    // null and every start-time check below is skipped.
    boolean immediate = startSch != null ? !(startSch.isStartDateAvailable()) : true;
    List<LocalizableString> errMsgs = new ArrayList<LocalizableString>();

    if (startSch != null && !immediate)
    {
      startTime = startSch.getStartTime();
    }

    if (endSch != null)
    {
      endTime = endSch.getStartTime();
    }

    // A CREATE action is not expected to carry an end schedule; only warn about it
    if ("CREATE".equals(reqAction.getName()) && endTime != null)
    {
      logger.warning("CREATE action should not have end schedule.", new Object[0]);
    }

    // Check that start time is not before the current time
    if (startTime != null)
    {
      if (!immediate && startTime.before(currentTime))
      {
        errMsgs.add(CfwCoreModelUtil.getLocalizableString("REQ_ERR_START_IN_PAST"));
      }

      // scheduling with end date before start date
      if (endTime != null && endTime.before(startTime))
      {
        errMsgs.add(CfwCoreModelUtil.getLocalizableString("REQ_ERR_END_BEFORE_START"));
      }
    }
    try
    {
      String serviceType = reqDetails.getCurrentAction().getServiceType().getInternalName();
      // Check if the end time is set or not, if it is mandatory, error out...

      Timestamp reqDurationEndDate = getRequestDurationEndDate(reqDetails.getCreatedBy(), serviceType,
          startTime != null ? startTime : currentTime);
      // Only CREATE is held to the duration limit here; for other actions the looked-up end date
      // is still used later as a gate for the DELETE parent-duration check.
      if ("CREATE".equals(reqAction.getName()) && reqDurationEndDate != null)
      {
        if (endTime == null)
        {
          // During UPDATE a missing end schedule is tolerated, since the end time may already be
          // stored on the request.
          if (((opType != null) && (opType == OperationContext.OPERATION_TYPE.UPDATE)))
          {
            logger.info("Update operation type. Not checking end date", new Object[0]);
          } else
          {
            errMsgs.add(CfwCoreModelUtil.getLocalizableString("REQ_ERR_END_DATE_MISSING"));
          }
        } else if (endTime != null && endTime.after(reqDurationEndDate))
        {
          errMsgs.add(CfwCoreModelUtil.getLocalizableStringWithParams("REQ_ERR_END_DATE_LATE", new String[]
              { formatDateForMessage(reqDurationEndDate) }));
        }
      }

      // Check if the start date is not greater than the future reservation date
      if (startTime != null)
      {
        if ("DELETE".equals(reqAction.getName()))
        {
          logger.info("Skipping checking future reservation for scheduling delete request", new Object[0]);
        } else
        {
          // The reservation window is measured from the last modification, not from now, so a
          // request edited earlier keeps the window that applied at that edit; when it was never
          // modified the current time is used.
          Timestamp lastModifiedDate = null;
          if (reqDetails.getLastModifiedDate() != null)
          {
            // Timestamp.valueOf expects the "yyyy-[m]m-[d]d hh:mm:ss[.f...]" text form and throws
            // IllegalArgumentException otherwise; that exception is wrapped into a
            // CfwValidationException below.
            lastModifiedDate = Timestamp.valueOf(reqDetails.getLastModifiedDate());
          } else
          {
            lastModifiedDate = currentTime;
          }
          Timestamp reqFutureStartDate = getRequestReservationStartDate(reqDetails.getCreatedBy(), serviceType, lastModifiedDate);
          if (reqFutureStartDate != null && startTime.after(reqFutureStartDate))
          {
            errMsgs.add(CfwCoreModelUtil.getLocalizableStringWithParams("REQ_ERR_START_DATE_LATE", new String[]
                { formatDateForMessage(reqFutureStartDate) }));
          }
        }
      }

      // The parent / child checks below need further lookups; skip them if any error was already found.
      if (errMsgs.isEmpty())
      {
        if (startTime != null)
        {
          if ("DELETE".equalsIgnoreCase(reqAction.getName()))
          {
            Integer parentReqId = reqDetails.getParentRequestId();
            if (null != parentReqId)
            {
              RequestSummary parentReqSummary = RequestUtil.getRequestSummary(parentReqId);
              if (parentReqSummary != null)
              {
                // getLifeTime().getStartDate() is dereferenced directly, so a parent without a
                // lifetime or start date raises an exception that becomes a
                // CfwValidationException; parentStartTime itself can never be null after
                // construction.
                Timestamp parentStartTime = new Timestamp(parentReqSummary.getLifeTime().getStartDate().getTime());

                if (parentStartTime != null && startTime.before(parentStartTime))
                {
                  errMsgs.add(CfwCoreModelUtil.getLocalizableStringWithParams("REQ_ERR_START_DATE_BEFORE_PARENT", new String[]
                      { formatDateForMessage(parentStartTime) }));
                }

                // The parent duration is checked only when this user and service type have a
                // duration configured at the request's own start, which is reflected by
                // reqDurationEndDate being non-null.
                if (reqDurationEndDate != null && parentStartTime != null)
                {
                  // The parent's cutoff is recomputed from the parent's start; a DELETE scheduled
                  // after that cutoff would fall outside the parent's lifetime.
                  Timestamp parentReqDurationEndDate = getRequestDurationEndDate(reqDetails.getCreatedBy(), serviceType, parentStartTime);

                  if (parentReqDurationEndDate != null && startTime.after(parentReqDurationEndDate))
                  {
                    errMsgs.add(CfwCoreModelUtil.getLocalizableStringWithParams("REQ_ERR_DEL_ACT_BEYOND_PARENT_DURATION", new String[]
                        { formatDateForMessage(parentReqDurationEndDate) }));
                  }
                }
              }
            }
          } else
          { // For non DELETE operations where start date can be in
            // future, check that it is not later than that of child
            if (reqDetails.getRequestId() != null)
            {
              // Only the first child whose start precedes this start is reported, so at most one
              // child error is added.
              List<RequestSummary> childReqs = RequestUtil.getChildRequests(reqDetails.getRequestId());

              for (RequestSummary summ : childReqs)
              {
                Timestamp childStartTime = new Timestamp(summ.getLifeTime().getStartDate().getTime());
                if (childStartTime != null && startTime.after(childStartTime))
                {
                  errMsgs.add(CfwCoreModelUtil.getLocalizableStringWithParams("REQ_ERR_START_DATE_AFTER_CHILD", new String[]
                      { formatDateForMessage(childStartTime) }));
                  break; // break at the first occurence of child request
                         // violating this condition
                }
              }
            }
          }
        }
      }
    } catch (CfwException e)
    {
      throw (new CfwValidationException(e.getMessage(), e));
    } catch (Exception e)
    {
      throw (new CfwValidationException(e.getMessage(), e));
    }

    if (!errMsgs.isEmpty())
    {
      throw (new CfwValidationException(errMsgs));
    }

  }

  /**
   * This function gets the cutoff timestamp as per the input parameters, computed from the given base date.
   * 
   * @param userName
   * @param serviceType
   * @param baseDate
   * @param settingName - "future_reservation" or "duration"
   * @param tz - time zone to use; UTC if null
   * @return the cutoff timestamp
   * @throws CfwException
   */
  private Timestamp getRequestSettingCutOffDate(String userName, String serviceType, Timestamp baseDate, String settingName, TimeZone tz) throws CfwException
  {
    Timestamp cutoffDate = null;
    String query = null;
    CallableStatement stmt = null;

    // An unrecognised settingName leaves query null, and prepareCall(null) fails; that failure is
    // wrapped into a CfwException.
    if ("future_reservation".equalsIgnoreCase(settingName))
      query = "{ ? = call CFW_XAAS_REQUEST.GET_MAX_ALLOWED_REQUEST_DATE(?, ?, ?) }";
    else if ("duration".equalsIgnoreCase(settingName))
      query = "{ ? = call CFW_XAAS_REQUEST.GET_REQUEST_END_DATE(?, ?, ?) }";

    try
    {
      if (null == CfwContext.getContext())
      {
        throw new CfwException("Context is not set");
      } else if (null == CfwContext.getContext().getConnection())
      {
        throw new CfwException("Connection is null");
      } else
      {
        stmt = CfwContext.getContext().getConnection().prepareCall(query);
        stmt.registerOutParameter(1, java.sql.Types.TIMESTAMP);
        if (userName != null)
          stmt.setString(2, userName);
        else
          stmt.setNull(2, java.sql.Types.VARCHAR);
        if (serviceType != null)
          stmt.setString(3, serviceType.toUpperCase(Locale.ENGLISH));
        else
          stmt.setNull(3, java.sql.Types.VARCHAR);
        // The same calendar is used for binding and reading, so the base date and the cutoff are
        // exchanged with the database in one zone, UTC by default, independent of the JVM zone.
        java.util.Calendar cal = new java.util.GregorianCalendar((tz != null ? tz : TimeZone.getTimeZone("UTC")), Locale.getDefault());
        stmt.setTimestamp(4, baseDate, cal);
        stmt.execute();

        cutoffDate = stmt.getTimestamp(1, cal);
      }
    } catch (SQLException sqe)
    {
      throw new CfwException(sqe);
    } catch (Exception e)
    {
      throw new CfwException(e);
    } finally
    {
      JDBCUtil.close(stmt);
    }
    return cutoffDate;
  }

  /**
   * returns the timestamp until which the request can be created/updated
   * 
   * @param userName
   *          - user for which configuration is to be checked
   * @param serviceType
   *          - service type for which configuration is to be checked
   * @param startDate
   *          - the base date to check against.
   * @return end date if found, null otherwise
   * @throws CfwException
   */
  public Timestamp getRequestDurationEndDate(String userName, String serviceType, Timestamp startDate) throws CfwException
  {
    return CfwRequestUtil.getRequestDurationEndDate(userName, serviceType, startDate);
  }

  /**
   * Return the Timestamp until which the request can be created/updated
   * 
   * @param userName - user for which configuration is to be checked
   * @param serviceType - service type for which configuration is to be checked
   * @param startDate - the base date to check against.
   * @param tz - time zone to use.
   * @return endDate if found, null otherwise
   * @throws CfwException
   */
  public Timestamp getRequestDurationEndDate(String userName, String serviceType, Timestamp startDate, TimeZone tz) throws CfwException
  {
    return CfwRequestUtil.getRequestDurationEndDate(userName, serviceType, startDate, tz);
  }

  /**
   * Returns the timeStamp until which the request can be scheduled in the future.
   * 
   * @param userName
   *          - user for which configuration is to be checked
   * @param serviceType
   *          - service type for which configuration is to be checked
   * @param lastModifiedDate
   *          - the base date to check against.
   * @return startDate if found, null otherwise
   * @throws CfwException
   */
  public Timestamp getRequestReservationStartDate(String userName, String serviceType, Timestamp lastModifiedDate) throws CfwException
  {
    return CfwRequestUtil.getRequestReservationStartDate(userName, serviceType, lastModifiedDate);
  }

  /**
   * Returns the timeStamp until which the request can be scheduled in the future.
   * 
   * @param userName
   *          - User for which configuration is to be checked
   * @param serviceType
   *          - Service type for which configuration is to be checked
   * @param lastModifiedDate
   *          - the base date to check against.
   * @param tz
   *          - time zone to use.
   * @return startDate if found, else null.
   */
  public Timestamp getRequestReservationStartDate(String userName, String serviceType, Timestamp lastModifiedDate, TimeZone tz) throws CfwException
  {
    return CfwRequestUtil.getRequestReservationStartDate(userName, serviceType, lastModifiedDate, tz);
  }

  /**
   * Validate the request compared with the request settings. Throws on the first validation error. User name and service type are mandatory. The start date, if given, must not be before the
   * current date, and the end date must not be before the start date.
   * 
   * @param serviceType
   * @param userName
   * @param startDate
   * @param endDate
   * @param flags
   *          - for request duration = 1, for future reservation = 2, for both = 3.
   * @throws CfwValidationException
   * @throws CfwException
   */
  public void validateRequestSettingCompliance(String serviceType, String userName, Timestamp startDate, Timestamp endDate, int flags) throws CfwValidationException, CfwException
  {
    // Blank user or service type is an input error (CfwException) rather than a validation
    // failure.
    if ((userName == null || userName.isEmpty()) || (serviceType == null || serviceType.isEmpty()))
    {
      throw new CfwException(CfwCoreModelUtil.getLocalizableString("REQ_POL_ERR_INCORRECT_INPUTS"));
    }

    Timestamp currentTime = new Timestamp((new Date()).getTime());

    if (startDate != null)
    {
      if (startDate.before(currentTime))
      {
        throw (new CfwValidationException(CfwCoreModelUtil.getLocalizableString("REQ_ERR_START_IN_PAST")));
      }
      if (endDate != null && endDate.before(startDate))
      {
        throw (new CfwValidationException(CfwCoreModelUtil.getLocalizableString("REQ_ERR_END_BEFORE_START")));
      }
    }

    // Check request duration
    if ((flags & 1) != 0)
    {
      Timestamp reqDurationEndDate = null;
      // As in validateRequestSettings, the duration cutoff is measured from the start date, or
      // from now when there is none.
      if (startDate != null)
      {
        reqDurationEndDate = getRequestDurationEndDate(userName, serviceType, startDate);
      } else
      {
        reqDurationEndDate = getRequestDurationEndDate(userName, serviceType, currentTime);
      }
      if (reqDurationEndDate != null)
      {
        // Once a duration limit exists, an end date becomes mandatory.
        if (endDate == null)
        {
          throw (new CfwValidationException(CfwCoreModelUtil.getLocalizableString("REQ_ERR_END_DATE_MISSING")));
        }

        if (endDate.after(reqDurationEndDate))
        {
          throw (new CfwValidationException(CfwCoreModelUtil.getLocalizableStringWithParams("REQ_ERR_END_DATE_LATE", new String[]
              { formatDateForMessage(reqDurationEndDate) })));
        }
      }
    }

    if ((flags & 2) != 0)
    {
      // Check future reservation
      Timestamp reqFutureStartDate = null;
      if (startDate != null)
      {
        // Unlike validateRequestSettings, the reservation window here is measured from the current
        // time, not from a last-modified date.
        reqFutureStartDate = getRequestReservationStartDate(userName, serviceType, currentTime);
        if (reqFutureStartDate != null && startDate.after(reqFutureStartDate))
        {
          throw (new CfwValidationException(CfwCoreModelUtil.getLocalizableStringWithParams("REQ_ERR_START_DATE_LATE", new String[]
              { formatDateForMessage(reqFutureStartDate) })));
        }
      }
    }
  }

  /**
   * Gets boolean settings.
   * 
   * @param userName
   * @param serviceType
   * @param settingName
   * @return result of return type is true or false
   * @throws CfwException
   */
  private Boolean getBooleanRequestSetting(String userName, String serviceType, String settingName) throws CfwException
  {
    Boolean result = false;
    String query = null;
    CallableStatement stmt = null;

    if (userName == null || userName.isEmpty() || serviceType == null || serviceType.isEmpty() || settingName == null || settingName.isEmpty())
    {
      throw new CfwException(CfwCoreModelUtil.getLocalizableString("INVALID_INPUTS"));
    }

    // Any setting name other than these three yields false without touching the database.
    if ("service_instance_share_user_level".equalsIgnoreCase(settingName))
      query = "{ ? = call CFW_XAAS_REQUEST.GET_SHARE_INSTANCE_WITH_USERS(?, ?) }";
    else if ("service_instance_share_role_level".equalsIgnoreCase(settingName))
      query = "{ ? = call CFW_XAAS_REQUEST.GET_SHARE_INSTANCE_WITH_ROLES(?, ?) }";
    else if ("service_request_approval".equalsIgnoreCase(settingName))
      query = "{ ? = call CFW_XAAS_REQUEST.GET_REQUEST_APPROVAL(?, ?) }";
    else
      return false;
    try
    {
      if (null == CfwContext.getContext())
      {
        throw new CfwException("Context is not set");
      } else if (null == CfwContext.getContext().getConnection())
      {
        throw new CfwException("Connection is null");
      } else
      {
        stmt = CfwContext.getContext().getConnection().prepareCall(query);
        stmt.registerOutParameter(1, java.sql.Types.INTEGER);
        stmt.setString(2, userName);
        stmt.setString(3, serviceType.toUpperCase(Locale.ENGLISH));

        stmt.execute();

        int retInt = stmt.getInt(1);
        // The database function signals true with 1; any other integer, including 0 from a SQL
        // NULL, means false.
        if (retInt == 1)
          result = true;
        else
          result = false;
      }
    } catch (SQLException sqe)
    {
      throw new CfwException(sqe);
    } catch (Exception e)
    {
      throw new CfwException(e);
    } finally
    {
      JDBCUtil.close(stmt);
    }
    return result;
  }

  /*
   * Returns the request approval setting for the service type, regardless of the action.
   */
  @Deprecated
  public Boolean getRequestApprovalSettings(String userName, String serviceType)
      throws CfwException
  {
    return getBooleanRequestSetting(userName, serviceType, "service_request_approval");
  }
  
  /*
   * Checks for approval requirement for particular business action
   */
  public Boolean getRequestApprovalSettings(String userName, String serviceType, String actionName)
      throws CfwException
  {
  
    Boolean result = false;
    String query = "{ ? = call CFW_XAAS_REQUEST.GET_REQ_APPROVAL_SETTING(?, ?, ?) }";
    CallableStatement stmt = null;
    
    // The context is checked outside the try block so this exception reaches the caller unwrapped.
    if(!CfwContext.isContextSet())
    {
      throw new CfwException("CfwContext is NULL");
    }
    try
    {
      if (null == CfwContext.getContext().getConnection())
      {
        throw new CfwException("Connection is null");
      } else
      {
        stmt = CfwContext.getContext().getConnection().prepareCall(query);
        stmt.registerOutParameter(1, java.sql.Types.INTEGER);
        stmt.setString(2, userName);
        stmt.setString(3, actionName);
        // Unlike the other lookups, the service type is passed as given without upper-casing, and
        // nulls are bound through setString.
        stmt.setString(4, serviceType);
        stmt.execute();
        

        int retInt = stmt.getInt(1);
        if (retInt == 1)
          result = true;
        else
          result = false;
      }
    } catch (CfwException ce)
    {
      // CfwException is rethrown as is so it is not wrapped again by the generic Exception
      // handler.
      throw ce;
    } catch (SQLException sqe)
    {
      throw new CfwException(sqe);
    } catch (Exception e)
    {
      throw new CfwException(e);
    } finally
    {
      JDBCUtil.close(stmt);
    }
    return result;    
  }

  /**
   * Returns true if the service type and its instances  can be shared with users of that service type. Otherwise returns false.
   * 
   * @param userName
   * @param serviceType
   * @return true or false
   * @throws CfwException
   */
  public Boolean getRequestSettingForShareInstWithUsers(String userName, String serviceType) throws CfwException
  {
    return getBooleanRequestSetting(userName, serviceType, "service_instance_share_user_level");
  }

  /**
   * Returns true if the service type and its instances  can be shared with roles assigned to the users of that service type. Otherwise returns false.
   * 
   * @param userName
   * @param serviceType
   * @return true or false
   * @throws CfwException
   */
  public Boolean getRequestSettingForShareInstWithRoles(String userName, String serviceType) throws CfwException
  {
    return getBooleanRequestSetting(userName, serviceType, "service_instance_share_role_level");
  }

  /**
   * This formats to UI Date format for long for date message. Usually used when displaying validation messages.
   * 
   * @param timestamp
   * @return the formatted date in the client locale
   */
  private String formatDateForMessage(Timestamp timestamp)
  {
    // A new formatter is created per call because SimpleDateFormat is not thread-safe; the text
    // uses the client locale and the JVM default time zone.
    SimpleDateFormat sf = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a z", NLSUtil.getClientLocale());
    return sf.format(timestamp);
  }
}
