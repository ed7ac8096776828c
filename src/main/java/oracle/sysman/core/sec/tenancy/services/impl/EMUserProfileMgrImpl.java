/*
 * Forwards each user-profile call to an IEMUserProfileDao and passes the caller's JDBC Connection
 * through unchanged, so the DAO works on that connection. Methods that create, delete, grant,
 * revoke or edit a profile first fill in a missing tenant name from the current security context,
 * writing it into the caller's EMUserProfile object. Read methods take the tenant name or ID as
 * given and do no defaulting. Every EMSecDaoException is logged at severe level with the inputs
 * and rethrown as the localized exception built by ErrorUtils.
 */
package oracle.sysman.core.sec.tenancy.services.impl;

import java.sql.Connection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.error.ErrorUtils;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.beans.EMUserProfile;
import oracle.sysman.core.sec.tenancy.dao.IEMUserProfileDao;
import oracle.sysman.core.sec.tenancy.enums.EMProfileQuotaEnforcementType;
import oracle.sysman.core.sec.tenancy.services.IEMUserProfileMgr;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class EMUserProfileMgrImpl implements IEMUserProfileMgr {

	/**
	 * Resolved once per instance from GenericBeanFactory; every public method delegates to it.
	 */
	private final IEMUserProfileDao	profileDao	= GenericBeanFactory.getImpl(IEMUserProfileDao.class);

	private static final Logger		log			= LoggingService.getLogger(EMUserProfileMgrImpl.class);

	/**
	 * Reads the tenant of the user in the current EMSecurityContext. It is used only to default a
	 * profile whose tenant name is null.
	 */
	private String getCurrentTenantName() {
		final EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
		String currentTenantName = securityContext.getUserTenant();

		log.fine("Current Tenant Name : " + currentTenantName);

		return currentTenantName;
	}

	@Override
	public void createEMUserProfile(final EMUserProfile userProfile, final Connection conn)
			throws EMSecLocalizedException {
		log.fine("Create EM user profile + " + userProfile);

		// The default is written into the passed-in profile, so the caller sees the tenant name
		// afterwards even if the DAO call then fails. Only null triggers the default.
		if (userProfile.getTenantName() == null) {
			log.fine("Tenant is null. Setting current tenant Name");
			userProfile.setTenantName(getCurrentTenantName());
		}

		try {
			// The connection goes to the DAO untouched, and this class neither commits nor closes
			// it.
			profileDao.createEMUserProfile(userProfile, conn);
		} catch (EMSecDaoException e) {
			log.severe("Error occurs in createEMUserProfile : "
					+ userProfile, e);
			throw ErrorUtils.getLocalizedException(e);
		}

	}

	@Override
	public void deleteEMUserProfile(EMUserProfile userProfile, final Connection conn)
			throws EMSecLocalizedException {
		log.fine("Delete EM user profile + " + userProfile);

		// When no tenant is set, the delete targets the profile in the caller's own tenant, so a
		// profile of another tenant must carry its tenant name.
		if (userProfile.getTenantName() == null) {
			log.fine("Tenant is null. Setting current tenant Name");
			userProfile.setTenantName(getCurrentTenantName());
		}

		try {
			profileDao.deleteEMUserProfile(userProfile, conn);
		} catch (EMSecDaoException e) {
			log.severe("Error occurs in deleteEMUserProfile : "
					+ userProfile, e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}

	@Override
	public void grantProfileToUser(Set<String> userNames,
			EMUserProfile userProfile, final Connection conn) throws EMSecLocalizedException {
		log.fine("grantProfileToUser + " + userProfile + " : userName : "
				+ userNames);

		// All names in the set are granted in one DAO call, using the same profile with its tenant
		// resolved.
		if (userProfile.getTenantName() == null) {
			log.fine("Tenant is null. Setting current tenant Name");
			userProfile.setTenantName(getCurrentTenantName());
		}

		try {
			profileDao.grantProfileToUser(userNames, userProfile, conn);
		} catch (EMSecDaoException e) {
			log.severe("Error occurs in grantProfileToUser : "
					+ userProfile + " userName : " + userNames, e);
			throw ErrorUtils.getLocalizedException(e);
		}

	}

	@Override
	public void grantProfileToUser(String userName,
			EMUserProfile userProfile, final Connection conn) throws EMSecLocalizedException {
		log.fine("grantProfileToUser + " + userProfile + " : userName : "
				+ userName);

		if (userProfile.getTenantName() == null) {
			log.fine("Tenant is null. Setting current tenant Name");
			userProfile.setTenantName(getCurrentTenantName());
		}
		// The single name is wrapped in a one-element HashSet so both overloads share one DAO
		// path. A null name becomes a set holding null.
		final Set<String> userNames = new HashSet<String>();
		userNames.add(userName);
		try {
			profileDao.grantProfileToUser(userNames, userProfile, conn);
		} catch (EMSecDaoException e) {
			log.severe("Error occurs in grantProfileToUser : "
					+ userProfile + " userName : " + userNames, e);
			throw ErrorUtils.getLocalizedException(e);
		}

	}

	@Override
	public void revokeProfileFromUser(Set<String> userNames, EMUserProfile userProfile, final Connection conn)
			throws EMSecLocalizedException {
		log.fine("revokeProfileFromUser + " + userProfile + " : userName : "
				+ userNames);

		// Uses the same null-only defaulting as the grant methods, so a revoke resolves the
		// profile in the same tenant that a matching grant would have used.
		if (userProfile.getTenantName() == null) {
			log.fine("Tenant is null. Setting current tenant Name");
			userProfile.setTenantName(getCurrentTenantName());
		}

		try {
			profileDao.revokeProfileFromUser(userNames, userProfile, conn);
		} catch (EMSecDaoException e) {
			log.severe("Error occurs in revokeProfileFromUser : "
					+ userProfile + " userName : " + userNames, e);
			throw ErrorUtils.getLocalizedException(e);
		}

	}

	@Override
	public void editProfile(Set<String> userNames, String profileDescription, EMUserProfile userProfile, final Connection conn)
			throws EMSecLocalizedException {
		log.fine("editProfile + " + userProfile + " : userName : " + userNames);

		// The new description is passed as its own argument next to the profile, and the user set
		// goes to the DAO as given.
		if (userProfile.getTenantName() == null) {
			log.fine("Tenant is null. Setting current tenant Name");
			userProfile.setTenantName(getCurrentTenantName());
		}

		try {
			profileDao.editProfile(userNames, profileDescription, userProfile, conn);

		} catch (EMSecDaoException e) {
			log.severe("Error occurs in revokeProfileFromUser : "
					+ userProfile + " userName : " + userNames, e);
			throw ErrorUtils.getLocalizedException(e);
		}

	}

	@Override
	public EMUserProfile getEMUserProfile(final String profileName, final String tenantName,
																final Connection conn) throws EMSecLocalizedException {
		try {
			// Unlike the write methods, a null tenantName is passed to the DAO as is rather than
			// defaulted.
			return profileDao.getEMUserProfile(profileName, tenantName, conn);
		} catch (EMSecDaoException e) {
			log.severe("Error occurs in getUserProfileObject for profile : "+profileName+" in tenant  : "+tenantName, e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}

	@Override
	public Set<String> getCompleteIProfileNames(final String profileName, final String tenantName,
												Boolean selfInclude, final Connection conn) throws EMSecLocalizedException {
		try {
			// selfInclude is a boxed Boolean handed over unchanged, including null.
			return profileDao.getCompleteIProfileNames(profileName, tenantName, selfInclude, conn);
		} catch (EMSecDaoException e) {
			log.severe("Error occurs in getCompleteIProfileNames : for profile : "+profileName+" in tenant  : "
					   +tenantName, e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}

	@Override
	public Set<String> getAncestorProfileNames(final String profileName, final String tenantName,
											   Boolean selfInclude, final Connection conn) throws EMSecLocalizedException {
		try {
			// Works like getCompleteIProfileNames but asks the DAO for ancestor names. All
			// arguments pass through unchanged.
			return profileDao.getAncestorProfileNames(profileName, tenantName, selfInclude, conn);
		} catch (EMSecDaoException e) {
			log.severe("Error occurs in getAncestorProfileNames : for profile : "+profileName+" in tenant  : "
					   +tenantName, e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}

	@Override
	public Map<String, Set<String>> getProfilesIndexedMap(final Set<String> profileIds,
														  final Connection conn) throws EMSecLocalizedException {
		try {
			// Returns the DAO's map directly; this layer adds only logging and error translation.
			return profileDao.getProfilesIndexedMap(profileIds, conn);
		} catch (EMSecDaoException e) {
			log.severe("Error occurs in getProfilesIndexedMap : for profile ids: "+profileIds.toString(), e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}

	@Override
	public Set<String> getCompleteIProfileSet(final Set<String> profileIds, final String tenantId,
											  final Boolean selfInclude, final Connection conn)
			throws EMSecLocalizedException {
		try {
			// Works on profile IDs and a tenant ID rather than names, so no tenant defaulting
			// applies.
			return profileDao.getCompleteIProfileSet(profileIds, tenantId, selfInclude, conn);
		} catch (EMSecDaoException e) {
			log.severe("Error occurs in getCompleteIProfileSet : for profile ids: "+profileIds.toString(), e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}

	@Override
	public List<EMUserProfile> getProfileObjectsForUser(final String userId,
														final EMProfileQuotaEnforcementType quotaEnfType, final Connection conn) throws EMSecLocalizedException {
		try {
			// Returns the DAO's list for the user directly, passing the quota enforcement type
			// through unchanged.
			return profileDao.getProfileObjectsForUser(userId, quotaEnfType, conn);
		} catch (EMSecDaoException e) {
			log.severe("Error occurs in getProfileObjectsForUser : for userId : "+userId+ ", Quota enforcement type: "+quotaEnfType.getName(), e);
			throw ErrorUtils.getLocalizedException(e);
		}
	}
}
