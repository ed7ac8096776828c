package oracle.sysman.emSDK.core.sec.tenancy;

import java.util.Objects;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.EMTenantTypeMetadataManager;
import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.core.sec.tenancy.services.IEMTenantMgr;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class EMUserTenantContext
{
	/**
	 * The shared instance, kept for the tenant it was built for; getInstance reads it without the
	 * lock, so a racing clearUserTenantContext can leave a caller holding the instance that was
	 * just cleared.
	 */
	private static volatile EMUserTenantContext tenantContext = null;
	private static final Object lock = new Object();
	private static final Logger log = LoggingService.getLogger(EMUserTenantContext.class);
	private EMTenant tenant = null;
	private String userTenant = null;
	private final IEMTenantMgr tenantMgr = (IEMTenantMgr)GenericBeanFactory.getImpl(IEMTenantMgr.class);

	public static final String ROOT_TENANT_NAME = "EM_ROOT_TENANT";

	private EMUserTenantContext()
	{
		initializeUserTenantMedata();
	}

	/**
	 * Returns the context of the current user's tenant, building it anew when the shared instance
	 * was built for another tenant or cleared.
	 */
	public static EMUserTenantContext getInstance()
	{
		String userTenant = EMSecurityContext.getSecurityContext().getUserTenant();
		EMUserTenantContext ctx = tenantContext;
		if(ctx != null && Objects.equals(ctx.userTenant, userTenant))
		{
			return ctx;
		}
		synchronized(lock)
		{
			// Checked again under the lock so that two threads of one tenant that both missed build
			// only one instance.
			if(tenantContext == null || !Objects.equals(tenantContext.userTenant, userTenant))
			{
				tenantContext = new EMUserTenantContext();
			}
			return tenantContext;
		}
	}
	public String getUserTenantName()
	{
		return tenant.getName();
	}

	public String getUserTenantId()
	{
		return tenant.getTenantID();
	}

	public String getTenantTypeName()
	{
		return tenant.getTypeName();
	}

	public boolean isRootUser()
	{
		// The comparison ignores case, so any casing of EM_ROOT_TENANT counts as root.
		return getUserTenantName().equalsIgnoreCase(ROOT_TENANT_NAME);
	}
	
	public boolean isTenantUser()
	{
		return !isRootUser();
	}
	
	public String getTenantOwner()
	{
		return tenant.getTenantOwner();
	}

	/**
	 * Compares names ignoring case; a null argument gives false.
	 */
	public boolean isTenantUser(String tenantName)
	{
		return getUserTenantName().equalsIgnoreCase(tenantName);
	}

	public static void clearUserTenantContext()
	{
		synchronized(lock)
		{		
			tenantContext = null; 
		}
		
	}

	private void initializeUserTenantMedata()
	{
		// The user name is read only so the failure message can name the user.
		userTenant = EMSecurityContext.getSecurityContext().getUserTenant();
		String userName = EMSecurityContext.getSecurityContext().getEMUser();
		try
		{
			tenant = tenantMgr.getEMTenantByName(userTenant);
		} 
		catch (EMSecLocalizedException e)
		{
			// A lookup failure is logged and rethrown unchecked, so getInstance throws and the
			// static field stays null for the next attempt.
			log.fatal(e.getMessage(),e);
			throw new RuntimeException("Tenant context could not be initialized for user : " + userName ,e);			
		}
	
	}

	public IEMTenantTypeMetadata getTenantTypeMetadata()
	{
		return EMTenantTypeMetadataManager.getInstance().getTenantTypeMetadata(getTenantTypeName());
	}
}
