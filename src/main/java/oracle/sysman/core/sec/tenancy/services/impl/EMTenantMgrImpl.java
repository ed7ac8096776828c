/*
 * Manages tenant records through an IEMTenantDao obtained from GenericBeanFactory, with a
 * per-instance cache of EMTenant objects keyed by name in front of some lookups. Only
 * getAllEMTenants fills the cache, storing each tenant under its upper-cased name. Creating a
 * tenant clears the whole cache, and state, owner, edit and delete operations each evict one
 * upper-cased name after the DAO call succeeds. Lookups by name or ID check the cache first and
 * fall back to the DAO without storing what they find. Every EMSecDaoException is logged at fatal
 * level and rethrown as the localized exception built by ErrorUtils.
 */
package oracle.sysman.core.sec.tenancy.services.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.error.ErrorUtils;
import oracle.sysman.core.sec.error.tenancy.TenantErrMsgID;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.core.sec.tenancy.dao.IEMTenantDao;
import oracle.sysman.core.sec.tenancy.enums.TenantOperation;
import oracle.sysman.core.sec.tenancy.services.IEMTenantMgr;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.gcagent.common.StringUtils;

public class EMTenantMgrImpl implements IEMTenantMgr {

	private static final Logger		log			= LoggingService.getLogger(EMTenantMgrImpl.class);
	/**
	 * Keys are always upper-cased tenant names, so lookups ignore case. Values are the tenant
	 * beans returned by the DAO and stay until the map is cleared or the key is evicted.
	 */
	private final Map<String,EMTenant>	tenantCache			= new HashMap<String,EMTenant>();

	public final IEMTenantDao	tenantDao	= GenericBeanFactory.getImpl(IEMTenantDao.class);

    /**
     * Upper-cases the name first, so a null name throws NullPointerException before the try. A
     * cache hit returns the cached ID; on a miss the DAO is asked with the upper-cased name, and
     * the result is not cached.
     */
    public String getTanantIdByName(String tenantName) throws EMSecLocalizedException {

        tenantName = tenantName.toUpperCase();

        try {
			EMTenant cachedTenant = tenantCache.get(tenantName);
			if (cachedTenant != null) {
				return cachedTenant.getTenantID();
			} else {
		        final String tenantId = tenantDao.getTenantIdByName(tenantName);
		        return tenantId;
			}
        } catch (EMSecDaoException e) {
            log.fatal("Exception occured while fetching tenantId for " + tenantName, e);
            throw ErrorUtils.getLocalizedException(e);
        }
    }

	/**
	 * Expects the tenant ID as a hex string; toBinArray turns each pair of digits into one byte.
	 */
	@Override
	public byte[] getTenantIdInBytes(String tenantId) {
		return toBinArray(tenantId);
	}

	/**
	 * Reads the string two characters at a time, each pair giving one byte, so the result has
	 * length/2 bytes and a trailing odd character is ignored. Each character is parsed alone as a
	 * hex digit, so any non-hex character raises NumberFormatException. Example: "A0" gives digits
	 * 10 and 0, (10 << 4) | 0 = 160, and the cast to byte stores -96.
	 */
	private static byte[] toBinArray(String hexStr) {
		byte[] bArray = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length() / 2; i++) {
			byte firstNibble = Byte.parseByte(hexStr
					.substring(2 * i, 2 * i + 1), 16); // [x,y)
			byte secondNibble = Byte.parseByte(hexStr.substring(2 * i + 1,
					2 * i + 2), 16);
			// The high digit is shifted four bits and the low digit is OR-ed in: "1F" gives (1 <<
			// 4) | 15 = 31.
			int finalByte = (secondNibble) | (firstNibble << 4); // bit-operations
																	// only with
																	// numbers,
																	// not
																	// bytes.
			bArray[i] = (byte) finalByte;
		}
		return bArray;
	}

	/**
	 * Plain DAO pass-through by user GUID; the cache is not consulted.
	 */
	public Map<String,String> getUserTenantAttributes(String userGuid) throws EMSecLocalizedException {
		try {
			return tenantDao.getUserTenantAttributes(userGuid);
		} catch (EMSecDaoException e) {
			log.fatal("Exception occured while fetching tenant attributes for " + userGuid, e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}

	/**
	 * Defaults are filled in before validation so validate sees the completed bean, and the DAO
	 * insert runs only if both return normally.
	 */
	public void createEMTenant(EMTenant tenant) throws EMSecLocalizedException {
		log.fine("Tenant create : " + tenant);
		try {
			tenant.populateDefaults();
			tenant.validate();

			tenantDao.createEMTenant(tenant);
			log.info("Tenant has been created successfully");
			// The whole cache is dropped instead of adding the new tenant, so the next
			// getAllEMTenants call repopulates it.
			tenantCache.clear();
		} catch (EMSecDaoException e) {
			log.fatal("Exception occured while creating tenant name : "
					+ tenant.getName(), e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}

	public void deleteEMTenant(String tenantName)
			throws EMSecLocalizedException {
		log.fine("Tenant delete : " + tenantName);
		try {
			// The tenant's created roles are read and handed to the DELETE_TENANT operation before
			// the DAO delete, so the roles are gathered while the tenant still exists. If either
			// step throws, the tenant is not deleted.
			List<String> lostRolesPrincipals = tenantDao.getCreatedRoles(tenantName);
			TenantOperation.DELETE_TENANT.performOPSSOperations(lostRolesPrincipals);

			tenantDao.deleteEMTenant(tenantName);
			// Eviction uses the upper-cased name to match the keys written by getAllEMTenants, and
			// it happens only after the DAO delete returns.
			tenantCache.remove(tenantName.toUpperCase());
			log.info("Tenant has been deleted successfully");
		} catch (EMSecDaoException e) {
			log.fatal("Exception occured while deleting tenant name : "
					+ tenantName, e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}

	@Override
	public void updateTenantState(String tenantName,boolean propagateToUser )
			throws EMSecLocalizedException {
		log.fine("Tenant updateTenantState : " + tenantName);
		try {
			// The propagateToUser flag reaches the DAO unchanged. The cached copy is evicted
			// afterwards, so the next cached read misses instead of returning the old state.
			tenantDao.updateTenantState(tenantName,propagateToUser);
			tenantCache.remove(tenantName.toUpperCase());

			log.info("Tenant has been updated successfully");
		} catch (EMSecDaoException e) {
			log.fatal("Exception occured while deleting tenant name : "
					+ tenantName, e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}


	public EMTenant getEMTenantByName(String tenantName)
			throws EMSecLocalizedException {
        // On a cache miss every tenant is read from the DAO and compared with equalsIgnoreCase
        // against the upper-cased name, so a tenant stored under a mixed-case name is matched. Misses
        // do not fill the cache; null means no match.
        tenantName = tenantName.toUpperCase();
		log.fine("Tenant getEMTenantByName : " + tenantName);
		try {
			// A hit is only possible after getAllEMTenants has filled the cache and no later write
			// has evicted this name.
			EMTenant tenant = tenantCache.get(tenantName);
			if (tenant != null) {
				return tenant;
			}

	        final List<EMTenant> tenants = tenantDao.getAllEMTenants();
	        for (Iterator iterator = tenants.iterator(); iterator.hasNext();) {
	            tenant = (EMTenant) iterator.next();
	            if (tenant.getName().equalsIgnoreCase(tenantName)) {
	                return tenant;
	            }
	        }
			return null;
		} catch (EMSecDaoException e) {
			log.fatal(
					"Exception occured while getting tenant details by name : "
							+ tenantName, e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}

	public EMTenant getEMTenantById(String tenantId)
			throws EMSecLocalizedException {

		log.fine("Tenant getEMTenantByID: " + tenantId);

		// The cache scan runs outside the try because it makes no DAO call. IDs are compared with
		// equals, so the match is case-sensitive, and a null tenantId matches nothing and ends in
		// a null result.
		for (Iterator<String> iterator = tenantCache.keySet().iterator(); iterator.hasNext();) {
		    String tenantName = iterator.next();
		    EMTenant cachedTenant = tenantCache.get(tenantName);
		    if(cachedTenant.getTenantID().equals(tenantId)) {
		        return cachedTenant;
		    }
        }

		try {
		    // On a cache miss all tenants are loaded and scanned one by one, and the tenant found
		    // is not added to the cache.
		    List<EMTenant> tenants = tenantDao.getAllEMTenants();
	        for (Iterator iterator = tenants.iterator(); iterator.hasNext();) {
	            EMTenant tenant = (EMTenant) iterator.next();
	            if (tenant.getTenantID().equals(tenantId)) {
	                return tenant;
	            }
	        }
	        return null;
		} catch (EMSecDaoException e) {
			log.fatal("Exception occured while getting tenant by Id : "
					+ tenantId, e);
			throw ErrorUtils.getLocalizedException(e);
		}

	}

	public void updateTenantOwner(String tenantName, String username)
			throws EMSecLocalizedException {
		log.fine("Tenant updateTenantOwner : " + tenantName + " Username : "
				+ username);
		// The root tenant's owner cannot be changed. The name check ignores case and throws
		// EMSEC_611 before any DAO call.
		if ("EM_ROOT_TENANT"
				.equalsIgnoreCase(tenantName))
			throw new EMSecLocalizedException(TenantErrMsgID.EMSEC_611, null, null);
		try {
			tenantDao.updateTenantOwner(tenantName, username);
			tenantCache.remove(tenantName.toUpperCase());
		} catch (EMSecDaoException e) {
			log
					.fatal(
							"Exception occured while updateTenantOwner : "
									+ tenantName + " userName : " + username, e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}

	/**
	 * Asks the authorization service of the current EMSecurityContext whether the caller holds
	 * MANAGE_ANY_TENANT_DATA; no tenant name is involved and nothing is cached.
	 */
	public boolean hasTenantManagePrivilege() {
		EMAuthzService authzService = EMSecurityContext.getSecurityContext()
				.getEMAuthzService();
		EMPermission managePermission = new EMPermission(
				"MANAGE_ANY_TENANT_DATA");
		return authzService.checkEMPermission(managePermission);
	}

	public String getTenantNameById(String tenantID) throws EMSecLocalizedException {
		log.fine("Tenant getTanantNameById : " + tenantID);

		// This fixed ID is answered with the root tenant name directly, without touching the cache
		// or the DAO.
		if("0000000000000000".equals(tenantID))
			return "EM_ROOT_TENANT";

		try {
            // Uses the same two-stage search as getEMTenantById: cached tenants first, then the
            // full DAO list. It returns the name of the first exact ID match, or null.
            for (Iterator<String> iterator = tenantCache.keySet().iterator(); iterator.hasNext();) {
                String tenantName = iterator.next();
                EMTenant cachedTenant = tenantCache.get(tenantName);
                if(cachedTenant.getTenantID().equals(tenantID)) {
                    return cachedTenant.getName();
                }
            }

			final List<EMTenant> tenants = tenantDao.getAllEMTenants();
	        for (Iterator iterator = tenants.iterator(); iterator.hasNext();) {
	            EMTenant tenant = (EMTenant) iterator.next();
	            if (tenant.getTenantID().equals(tenantID)) {
	                return tenant.getName();
	            }
	        }
	        return null;
		} catch (EMSecDaoException e) {
			log.fatal("Exception occured while fetching all tenants", e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}

	public List<EMTenant> getAllEMTenants() throws EMSecLocalizedException {
		// The empty list is replaced by the list the DAO returned, and that list object is what
		// the caller receives.
		List<EMTenant> tenants = new ArrayList<EMTenant>();
		log.fine("get All tenant details ");
		try {
			tenants = tenantDao.getAllEMTenants();
			// Refills the cache from the full list. Two tenants whose names differ only in case
			// share one key, and the later one in the list wins. Entries missing from the list are
			// kept, because the cache is not cleared first.
			for (EMTenant tenant : tenants) {
			    tenantCache.put(tenant.getName().toUpperCase(),tenant);
			}
		} catch (EMSecDaoException e) {
			log.fatal("Exception occured while listing all tenants : ", e);
			throw ErrorUtils.getLocalizedException(e);
		}
		return tenants;

	}

	public List<EMUserRolePrincipal> getPrincipals(String tenantName) throws EMSecLocalizedException {

		// StringUtils.checkEmpty guards the tenant name before any logging or DAO call.
		StringUtils.checkEmpty(tenantName, "Tenant name");

		log.fine("get All tenant principals " + tenantName);

		try {
			List<EMUserRolePrincipal> tenantPincipals = tenantDao.getPrincipals(tenantName);
			return tenantPincipals;

		} catch (EMSecDaoException e) {
			log.fatal("Exception occured while listing all tenant principals : " + tenantName, e);
			throw ErrorUtils.getLocalizedException(e);
		}

	}

	public List<EMUserRolePrincipal> getUserPrincipals(String tenantName) throws EMSecLocalizedException {

		StringUtils.checkEmpty(tenantName, "Tenant name");

		List<EMUserRolePrincipal> userTenantPincipals = new ArrayList<EMUserRolePrincipal>();

		log.fine("get All user tenant principals " + tenantName);
		try {
			List<EMUserRolePrincipal> tenantPincipals = tenantDao.getPrincipals(tenantName);
			for (EMUserRolePrincipal emUserRolePrincipal : tenantPincipals) {
				// Only principals whose type is the USER constant, compared by identity, are
				// copied. The result is a new list, empty when none match.
				if (EMPrincipalTypeInfo.USER == emUserRolePrincipal.getPrincipalTypeInfo()) {
					userTenantPincipals.add(emUserRolePrincipal);
				}
			}

			return userTenantPincipals;

		} catch (EMSecDaoException e) {
			log.fatal("Exception occured while listing all tenant principals : " + tenantName, e);
			throw ErrorUtils.getLocalizedException(e);
		}

	}


	@Override
	public void editTenant(EMTenant inputTenant) throws EMSecLocalizedException {

		// The description must be non-empty before the DAO edit runs.
		StringUtils.checkEmpty(inputTenant.getDescription(), "Tenant Description");

		log.fine("Edit tenant : " + inputTenant);

		try {
			tenantDao.editTenant(inputTenant);

			// Evicts by the upper-cased name carried in inputTenant, and only once the DAO edit
			// succeeds.
			tenantCache.remove(inputTenant.getName().toUpperCase());

		} catch (EMSecDaoException e) {
			log.fatal("Exception occured while editing a tenant : " + inputTenant, e);
			throw ErrorUtils.getLocalizedException(e);
		}

	}
}
