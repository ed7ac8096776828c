/*
 * Counts a user's provisioning requests by status category for an admin summary, filtered by
 * service type, number of days, action and, optionally, resource provider. The constructor
 * restores the three filter values from a cache manager kept in the servlet context, and each
 * filter setter writes its value back there for five minutes. initializeInfo zeroes the counters,
 * sets up a CfwContext from the execution context, and asks the request manager for per-category
 * counts. It folds each category into one of eight counters through setStatusCount, then removes
 * the context. Both construction and the filter setters need a current FacesContext with an HTTP
 * request.
 */
package oracle.sysman.cfw.admin.ui.home.general;

import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwSummaryItem;
import oracle.sysman.emInternalSDK.cfw.core.request.CfwRequestFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class   CfwAdminRequestSummaryModel
{

	private static Logger    logger = Logger.getLogger(CfwAdminRequestSummaryModel.class);
	/**
	 * Default for both the service-type and the action filter when the cache holds no value for
	 * them.
	 */
	protected static String  ALL_SERVICES     = "%";
	/**
	 * Default number of days passed to the request filter when no cached time value exists.
	 */
	protected static int     TIME_DEFAULT     = 1;

	/**
	 * Counters rebuilt by initializeInfo; each summary category adds into at most one of them.
	 */
	private int              m_failedRequest;
	private int              m_insufficientRes;
	private int              m_insufficientQuota;
	private int              m_inProgressRequest;
	private int              m_SuccessfulRequest;
	private int              m_scheduledRequest;
	private int              m_approvalPendingRequest;
    private int              m_approvalRejectRequest;
    /**
     * These two narrow the summary only when both are non-null; setting just one has no effect on
     * the query.
     */
    private String           resourceProviderName=null;
    private String           resourceProviderType=null;

	/**
	 * These initial values are overwritten by initDefaultValues in the constructor.
	 */
	private int                     timeItemValue                      = TIME_DEFAULT;
	private String 			svcTypeItemValue = ALL_SERVICES;
	
	/**
	 * Whether to show the license warning.
	 */
	boolean   showLicenseWarning = false;
    
    private String          actionItemValue = ALL_SERVICES;

	/**
	 * This is the cache key to be used to store the time
	 */
	private static String CACHE_TIMESTR      = "_CFWADMIN_REQUEST_TIME_";

	/**
	 * Cache key for the service-type filter; CACHE_ACTION below is the key for the action filter.
	 */
	private static String CACHE_SVCTYPE      = "_CFWADMIN_REQUEST_SVCTYPE_";

    /**
     * The amount of time to store the cached values: 5 minutes.
     */
	private static final long CACHE_TIME = 300000;
    private static String CACHE_ACTION      = "_CFWADMIN_ACTION_";


	
	public CfwAdminRequestSummaryModel()
	{
		// Restores the filter values from the cache, so a new model keeps the last choices made
		// within the cache lifetime.
		initDefaultValues();
	}
	
	/**
	 * Fetch the request counts per status
	 */
	public void initializeInfo()
   	{
		// Clear all counters before fetching.

		m_failedRequest         = 0;
		m_insufficientRes       = 0;
		m_insufficientQuota     = 0;
		m_inProgressRequest     = 0;
		m_SuccessfulRequest     = 0;
		m_scheduledRequest      = 0;
		m_approvalPendingRequest= 0;
        m_approvalRejectRequest = 0;

        try 
        {
            // The context must be set before the request manager is used, and the finally block
            // removes it even when the query throws.
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), 
                                  EMExecutionContext.getExecutionContext().getLocale(), 
                                  EMExecutionContext.getExecutionContext().getEMUser());
           
           // Using RequestManager to get the status counts.
           
			RequestManager requestMgr = RequestManagerFactory.getInstance().getRequestManager();
			
			// The filter is built from the current field values, so setter calls made before
			// initializeInfo decide what is counted.
			CfwRequestFilterParam requestFilterParam = new CfwRequestFilterParam();
			requestFilterParam.setServiceType(svcTypeItemValue);
			requestFilterParam.setNumberOfDays(timeItemValue);
			requestFilterParam.setActionName(actionItemValue);
			
            // Both provider values must be present before either is applied to the filter.
            if(resourceProviderName != null && resourceProviderType != null)
            {
                requestFilterParam.setResourceProviderName(resourceProviderName);
                requestFilterParam.setResourceProviderType(resourceProviderType);
            }
			
			// The factory result is cast to RequestManagerImpl; any other implementation raises
			// ClassCastException, which the catch below logs.
			List<CfwSummaryItem> requestSummary =  ((RequestManagerImpl)requestMgr).getRequestSummary(requestFilterParam);			

			// Counts are added to the current totals rather than assigned, which is why every
			// counter is zeroed first. Several statuses share one counter: SUCCESS 4 and CLEANED 2
			// give a successful count of 6.
			for(CfwSummaryItem summaryItem : requestSummary)
				setStatusCount(summaryItem.getCategory(),summaryItem.getCount());


        }
        catch (Exception e)
       	{
       		// On failure the counters keep the zeros, or any partial sums added before the
       		// exception, and the finally block still clears the context.
       		logger.severe("Exception while getting CfwAdminRequestSummary", e);
       		return;
       	} // catch
        finally
        {
            	CfwContext.removeContext();
        }

   	} // initializeInfo

	/**
	 * * This method evaluates the service status given from internal SDK
	 * @param status
	 * @param count
	 */
	private void setStatusCount(String status, int count)
	{
		// The status name is compared without regard to case against the RequestStatus names. A
		// status that matches none of the branches, or a null one, is dropped and counts toward
		// nothing.
		if(RequestStatus.SUCCESS.name().equalsIgnoreCase(status)  ||
		   RequestStatus.CLEANED.name().equalsIgnoreCase(status)   ||
		   RequestStatus.PARTIAL_SUCCEEDED.name().equalsIgnoreCase(status))
		{
			/// 	Success
			setSuccessfulRequest(getSuccessfulRequest()+count);
		}
		else if(RequestStatus.NO_QUOTA_ERROR.name().equalsIgnoreCase(status))
		{
			///		Insufficient Quota
			setInsQuotaRequest(getInsQuotaRequest()+count);
		}
		else if(RequestStatus.NO_RESOURCE_ERROR.name().equalsIgnoreCase(status))
		{
			// 	Insufficient Resource
			setInsResRequest(getInsResRequest()+count);
		}
		else if((RequestStatus.EXECUTION_ERROR.name().equalsIgnoreCase(status)) ||
				(RequestStatus.INCOMPLETE.name().equalsIgnoreCase(status))      ||
				(RequestStatus.CLEANUP_ERROR.name().equalsIgnoreCase(status))   ||
				(RequestStatus.CLEANUP_FAILED.name().equalsIgnoreCase(status))  ||
				(RequestStatus.ERROR_SCHEDULING.name().equalsIgnoreCase(status)) ||
				(RequestStatus.ERROR_APPROVING.name().equalsIgnoreCase(status)))
		{
			// 	Failed
			setFailedRequest(getFailedRequest()+count);
		}
		else if ((RequestStatus.IN_PROGRESS.name().equalsIgnoreCase(status)) ||
				 (RequestStatus.CLEANING_UP.name().equalsIgnoreCase(status))  ||
				 (RequestStatus.EXECUTING.name().equalsIgnoreCase(status)))
		{
			// 	InProgress
			setInProgressRequest(getInProgressRequest()+count);
		}
		else if ((RequestStatus.SCHEDULED.name().equalsIgnoreCase(status)) ||
				((RequestStatus.CLEANUP_SCHEDULED.name().equalsIgnoreCase(status))))
		{
			// 	Scheduled
			setScheduledRequest(getScheduledRequest()+count);
		}
		else if((RequestStatus.APPROVAL_PENDING.name().equalsIgnoreCase(status)))
		{
			// 	Approval pending
			setApprovalPendingRequest(getApprovalPendingRequest()+count);
		}
		else if((RequestStatus.APPROVAL_REJECTED.name().equalsIgnoreCase(status)))
		{
			// 	Approval Rejected
			setApprovalRejectRequest(getApprovalRejectRequest()+count);
		}
		
	} // setStatusCount
	
	/**
	 * Set failed requests count
	 * @param count
	 */
	public void setFailedRequest(int count)
	{
		m_failedRequest = count;
	}
	/**
	 * Get failed requests count
	 * @return
	 */
	public int getFailedRequest()
	{
		return m_failedRequest;
	}

	/**
	 * Set Insufficient quota requests
	 * @param count
	 */
	public void setInsQuotaRequest(int count)
	{
		m_insufficientQuota = count;
	}
	/**
	 * Get Insufficient quota Requests
	 * @return
	 */
	public int getInsQuotaRequest()
	{
		return m_insufficientQuota;
	}

	/**
	 * Set Insufficient Resources requests
	 * @param count
	 */
	public void setInsResRequest(int count)
	{
		m_insufficientRes = count;
	}
	/**
	 * Get Insufficient Resources requests
	 * @return
	 */
	public int getInsResRequest()
	{
		return m_insufficientRes;
	}

	/**
	 * Set In Progress Requests
	 * @param count
	 */
	public void setInProgressRequest(int count)
	{
		m_inProgressRequest = count;
	}
	
	/**
	 * Get In Progress Requests
	 * @return
	 */
	public int getInProgressRequest()
	{
		return m_inProgressRequest;
	}

	/**
	 * Set successful Requests
	 * @param count
	 */
	public void setSuccessfulRequest(int count)
	{
		m_SuccessfulRequest = count;
	}
	
	/**
	 * Get successful Requests
	 * @return
	 */
	public int getSuccessfulRequest()
	{
		return m_SuccessfulRequest;
	}	

	public void setScheduledRequest(int scheduledRequest)
	{
		this.m_scheduledRequest = scheduledRequest;
	}

	public int getScheduledRequest()
	{
		return m_scheduledRequest;
	}
	
	/**
	 * Set the Approval Pending count
	 * @param count
	 */
	public void setApprovalPendingRequest(int count)
	{
		m_approvalPendingRequest = count;
	}
	
	/**
	 * Get approval pending request count
	 * @return
	 */
	public int getApprovalPendingRequest()
	{
		return m_approvalPendingRequest;
	}
	
	/**
	 * Set approval reject count
	 * @param count
	 */
	public void setApprovalRejectRequest(int count)
	{
		m_approvalRejectRequest = count;
	}
	
	/**
	 * Get the approval Reject count
	 * @return
	 */
	public int getApprovalRejectRequest()
	{
		return m_approvalRejectRequest;
	}
			
	/**
	 * Get total requests count
	 * @return
	 */
	public int getTotalRequestsCount()
	{
		// The approval-pending and approval-rejected counts are left out. For example, with 1
		// failed, 2 in progress, 5 successful, 1 scheduled and 3 pending, the total is 9.
		return ( getFailedRequest() + getInsQuotaRequest() + 
				 getInsResRequest() + getInProgressRequest() + 
				 getSuccessfulRequest() + getScheduledRequest());

	} // getTotalRequestsCount

	
	/**
	 * Set the time item value and cache it
	 * @param    newTimeValue the new value of the timeItemValue
	 */
	public void setTimeItemValue(int newTimeValue)
	{
		this.timeItemValue = newTimeValue;

		// The value is stored as a decimal string, which initDefaultValues parses back with
		// Integer.parseInt.
		cacheValue(CACHE_TIMESTR, Integer.toString(timeItemValue));
	}

	/**
	 * Get the timeItemValue
	 * @return timeItemValue
	 */
	public int getTimeItemValue()
	{
		return this.timeItemValue;
	}
	
	public void setSvcTypeItemValue(String value)
	{
		this.svcTypeItemValue = value;
		
		// The new value is cached under CACHE_SVCTYPE so a later model can restore it.
		cacheValue(CACHE_SVCTYPE, value);
	}

	/**
	 * Get the svcTypeItemValue
	 * @return svcTypeItemValue
	 */
	public String getSvcTypeItemValue()
	{
		return this.svcTypeItemValue;
	}
	
	/**
	 * Looks up the CacheManager service from the servlet context and stores the value for
	 * CACHE_TIME, which is 300000 ms. getSession(true) creates a session if none exists yet.
	 */
	private void cacheValue(String name, String value) 
	{

        FacesContext context = FacesContext.getCurrentInstance();
        ServletContext servletContext = ((HttpServletRequest)context.getExternalContext().getRequest())
                                                                    .getSession(true)
                                                                    .getServletContext();

        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");                                                                    
        cacheManager.setCachedObject(name,  value, CACHE_TIME);
    }

      /**
       * Initialize the values based on the value stored in CacheManager
       */
      private void initDefaultValues()
      {
        // Uses the same CacheManager lookup as cacheValue. Each filter falls back to its default
        // when its key is missing, for instance after the five-minute lifetime has passed.
        FacesContext context = FacesContext.getCurrentInstance();
        ServletContext servletContext = ((HttpServletRequest)context.getExternalContext().getRequest())
                                                                    .getSession(true)
                                                                    .getServletContext();

        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");        
        String val = (String)cacheManager.getCachedObject(CACHE_TIMESTR);
        
        // A cached time string that is not a decimal integer would make Integer.parseInt throw
        // from the constructor.
        if(val != null)
            timeItemValue = Integer.parseInt(val);
        else
            timeItemValue = TIME_DEFAULT;
            
 
 			val = (String)cacheManager.getCachedObject(CACHE_SVCTYPE);
        
        if(val != null)
            svcTypeItemValue = val;
        else
            svcTypeItemValue = ALL_SERVICES;
          
         // The action filter falls back to ALL_SERVICES as well.
         val = (String)cacheManager.getCachedObject(CACHE_ACTION);
        
        if(val != null)
            actionItemValue = val;
        else
            actionItemValue = ALL_SERVICES;
        
    }
    
    public void setResourceProviderName(String resourceProviderName)
    {
        this.resourceProviderName = resourceProviderName;
    }

    public String getResourceProviderName()
    {
        return resourceProviderName;
    }

    public void setResourceProviderType(String resourceProviderType)
    {
        this.resourceProviderType = resourceProviderType;
    }

    public String getResourceProviderType()
    {
        return resourceProviderType;
    }

	public void setShowLicenseWarning(boolean val)
	{
		showLicenseWarning = val;
	}
	
	/**
	 * Check whether the license warning should be shown.
	 * @return true if showing of warning is requested and not globally hidden.
	 */
	public boolean isShowLicenseWarning()
	{
		// Hide warning when license warnings are globally hidden.
		boolean val = showLicenseWarning && !CfwAdminUiUtil.hideLicenseWarning;
		// True only when the flag is set and CfwAdminUiUtil.hideLicenseWarning is false.
		return val;
	}

    public void setActionItemValue(String actionItemValue)
    {
        this.actionItemValue = actionItemValue;

        // The new action value is cached under CACHE_ACTION for the next model to restore.
        cacheValue(CACHE_ACTION, actionItemValue);

    }

    public String getActionItemValue()
    {
        return actionItemValue;
    }

} // CfwAdminRequestSummaryModel
