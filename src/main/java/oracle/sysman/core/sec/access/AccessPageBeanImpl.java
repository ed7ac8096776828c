package oracle.sysman.core.sec.access;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.services.IEMTenantMgr;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.access.AccessPageBean;
import oracle.sysman.emSDK.core.sec.access.EMAccessPageException;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyException;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.eml.admin.rep.AdminUtil;

import org.apache.log4j.Category;

/**
 * AccessPage bean class for performing the change while managing access policy
 * for the object.
 */
public class AccessPageBeanImpl implements AccessPageBean {

	private static final Category log = LoggerUtil.getCategory(
			LoggerUtil.SubComponent.AUTHZ, AccessPageBeanImpl.class);

	public final String m_secClassName;
	private final String m_objectGuid;
	private final AccessPageRenderMode m_renderMode;
	private final List<EMAccessPolicy> originalPolicies;
	private final List<EMAccessPolicy> editedPolicies;
	private final String defaultPrivName;
	private final String oldObjectOwner;
	private String newObjectOwner;
	private List<EMPrincipalTypeInfo> m_granteeTypes;
	private String toolTipTranslated;
	/**
	 * Sentinel tenant id; checkAndRemoveTenant keeps the TENANT grantee type only while the id
	 * still equals this value and the user may manage tenants.
	 */
	private String objectTenantId = "0000000000000000";

	/**
	 * 
	 * It constructs the bean, for the given object Id which identifies the
	 * target object in the security class. If the render mode is create, then
	 * we don't have any originalPolicies or policy objects, and
	 * oldObjectOwnerName will be same as logged in user name.
	 * 
	 * @param secClassName
	 * @param objectGuid
	 * @param defaultPrivName
	 * @param renderMode
	 * @param granteeTypes
	 */
	public AccessPageBeanImpl(final String secClassName,
			final String objectGuid, final String defaultPrivName,
			final AccessPageRenderMode renderMode,
			final List<EMPrincipalTypeInfo> granteeTypes) {

		// Perform validation for all input values
		validateInputs(secClassName, defaultPrivName, renderMode, objectGuid);

		// Populating the instance variables
		m_secClassName = secClassName;
		m_objectGuid = objectGuid;
		this.defaultPrivName = defaultPrivName;
		m_renderMode = renderMode;
		m_granteeTypes = granteeTypes;
		EMAccessPolicy[] existingPolicies = null;

		if (getRenderMode() == AccessPageBean.AccessPageRenderMode.CREATE) {

            // Intialize with empty list as access policies are added only once the object is created
			originalPolicies = Collections.emptyList();
			oldObjectOwner = EMSecurityContext.getSecurityContext().getEMUser(); //Creator is the owner by default
		} else {
			// Loading all existing access Policies
			existingPolicies = EMAccessPolicyManager.getPoliciesForObject(
					getSecurityClassName(), getObjectGuid(), false);
			// Copied into a mutable list so originalPolicies stays a separate list from the array
			// the manager returned.
			originalPolicies = new ArrayList<EMAccessPolicy>(Arrays.asList(existingPolicies));
			oldObjectOwner = getExistingObjectOwner();
		}

		// Edited policies start as a copy of the original policies
		try {
			// Each policy is cloned, so edits made through editedPolicies never change the objects
			// in originalPolicies, which saveAllChanges passes as the old state.
			editedPolicies = copyOfOriginal(getOriginalPolicies());
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException("Cloning failed for original policies",
					e);
		}

		// Initialize new owner with old or current owner
		newObjectOwner = oldObjectOwner;
	}

	/**
	 * 
	 * Returns the copied list from original list of access policies
	 */
	private List<EMAccessPolicy> copyOfOriginal(List<EMAccessPolicy> original)
			throws CloneNotSupportedException {

		// The copy holds clones in the same order as the original; an empty original yields an
		// empty list.
		List<EMAccessPolicy> copy = new ArrayList<EMAccessPolicy>(
				original.size());

		for (EMAccessPolicy policy : original) {
			EMAccessPolicy clonePolicy = policy.clone();
			copy.add(clonePolicy);
		}

		return copy;
	}

	@Override
	public String getObjectGuid() {
		return m_objectGuid;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.emSDK.core.sec.access.AccessPageBean#getSecurityClassName
	 * ()
	 */
	@Override
	public String getSecurityClassName() {
		return m_secClassName;
	}

	/**
	 * Returns the access policies as they were when the bean was created
	 */
	public List<EMAccessPolicy> getOriginalPolicies() {
		return originalPolicies;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.emSDK.core.sec.access.AccessPageBean#getEditedPolicies()
	 */
	@Override
	public List<EMAccessPolicy> getEditedPolicies() {
		return editedPolicies;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.emSDK.core.sec.access.AccessPageBean#saveAllChanges(java
	 * .lang.String, java.sql.Connection)
	 */
	@Override
	public void saveAllChanges(String objectId, Connection conn)
			throws EMAccessPageException {

		List<EMAccessPolicy> newPoliciesList = getEditedPolicies();
		List<EMAccessPolicy> oldPoliciesList = getOriginalPolicies();

		// Set the object target identifier.
		// In create mode when accessPage uses, we update the access policies
		// for target object.
		// whose id is generated only after creation of object
		for (EMAccessPolicy policy : newPoliciesList) {
			// Overwrites the object id on every edited policy. In create mode the id exists only
			// after the object is created, so it must be set before the policies are converted and
			// saved.
			policy.setObjectId(objectId);
		}

		String secClassName = getSecurityClassName();
		EMAccessPolicy[] newPolicies = newPoliciesList
				.toArray(new EMAccessPolicy[newPoliciesList.size()]);
		EMAccessPolicy[] oldPolicies = oldPoliciesList
				.toArray(new EMAccessPolicy[oldPoliciesList.size()]);

		try {
			// The new and old arrays are passed together so the manager can work out the
			// difference; the old list is empty in create mode.
			EMAccessPolicyManager.updatePolicies(secClassName, objectId, conn,
					newPolicies, oldPolicies);
		} catch (EMAccessPolicyException e) {
			log.error(
					String.format(
							"Access policies could not be updated for object Id : %s and security class : %s",
							objectId, secClassName), e);
			throw new EMAccessPageException(e);
		}

		// The owner update runs only after the policy update succeeds, because a failed policy
		// update throws before reaching it.
		if (isOwnerChanged()) {
			updateObjectOwner(objectId, conn);
		}
	}

	/**
	 * If object has changed owner since its creation or retrieval
	 */
	public boolean isOwnerChanged() {

		// A null new owner never counts as a change, so the owner is not updated to null. Example:
		// old "A", new "B" gives true; old "A", new "A" gives false.
		return (newObjectOwner != null && !newObjectOwner.equals(oldObjectOwner));
	}

	/**
	 * Returns the new object owner
	 */
	public String getNewObjectOwner() {

		return newObjectOwner;
	}

	public String getOldObjectOwner() {

		return oldObjectOwner;
	}

	/**
	 * Changes the existing objectOwner to given user
	 */
	public void changeObjectOwner(String userName) {

		// Takes effect only when saveAllChanges runs; until then only the in-memory value changes.
		newObjectOwner = userName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.emSDK.core.sec.access.AccessPageBean#getDefaultPrivName()
	 */
	@Override
	public String getDefaultPrivName() {
		return defaultPrivName;
	}
	
	@Override
	public AccessPageRenderMode getRenderMode() {
		return m_renderMode;
	}
	
	private String getExistingObjectOwner() {

		try {
			return AdminUtil.getSecureObjectOwner(getSecurityClassName(),
					getObjectGuid());
		} catch (SQLException e) {
			log.error(
					String.format(
							"SQL exception occured while fetching object owner name. Object id : %s, Security class name : %s",
							getObjectGuid(), getSecurityClassName()), e);
			// Rethrown unchecked because the constructor that calls this declares no checked
			// exceptions.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Validates the supplied security class, default privilege and object id.
	 * 
	 * @param secClassName
	 * @param defaultPrivName
	 * @param renderMode
	 * @param objectGuid
	 */
	private void validateInputs(final String secClassName,
			final String defaultPrivName,
			final AccessPageRenderMode renderMode, String objectGuid) {
		
		SecurityClassMetadataManager manager = EMSecurityContext
				.getSecClassManager();
		SecClassProperties secClassProps = manager
				.getSecurityClass(secClassName);

		// The class is checked first because the privilege check below compares against this same
		// name.
		if (secClassProps == null) {
			throw new IllegalArgumentException(
					"Security class does not exist" + secClassName);
		}

		PrivilegeProperties privProps = manager.getPrivilege(defaultPrivName);
		if (privProps == null) {
			throw new IllegalArgumentException(
					"Default privilege does not exist" + defaultPrivName);
		} else if (!privProps.getSecurityClass().equals(secClassName)) {
			throw new IllegalArgumentException(
					"Default privilege does not belong the security class"
							+ defaultPrivName + " security class "
							+ secClassName);
		}

		// Validate objectId for the cases other than create mode
		if (renderMode != AccessPageRenderMode.CREATE) {

			// Only a null id is rejected here; create mode allows null because the object does not
			// exist yet.
			if (objectGuid == null) {
				throw new IllegalArgumentException(
						" Object id is mandetaory for Edit or Read Only render mode");
			}
		}		
	}

	/**
	 * Updates the owner of the given object from the old owner to the new
	 * owner.
	 * 
	 * @param objectId
	 * @param conn
	 * @throws EMAccessPageException
	 */
	private void updateObjectOwner(String objectId, Connection conn)
			throws EMAccessPageException {

		// In create mode the id is supplied only at save time, so it is checked here rather than
		// in the constructor.
		if (objectId == null) {
			throw new EMAccessPageException(
					"Object Id is null while updating object owner");
		}

		try {
			AdminUtil.updateSecureObjectOwner(conn, m_secClassName, objectId,
					oldObjectOwner, newObjectOwner);
		} catch (Exception e) {
			log.error(
					"SQL exception occured while updating object owner object id:"
							+ objectId + " Security class : " + m_secClassName,
					e);
			throw new EMAccessPageException(e);
		}
	}

	@Override
	public String getObjectOwner() {

		return newObjectOwner;
	}
	
	@Override
	public List<EMPrincipalTypeInfo> getGranteeTypes() {
		
		// This changes the stored grantee list itself, so once TENANT is removed, later calls
		// return the list without it.
		checkAndRemoveTenant(m_granteeTypes);
		return m_granteeTypes;
	}

	public String getToolTipTranslated() {
		return toolTipTranslated;
	}

	public void setToolTipTranslated(String toolTipTranslated) {
		this.toolTipTranslated = toolTipTranslated;
	}

	public void setObjectTenantId(String objectTenantId) {
		this.objectTenantId = objectTenantId;
	}

	@Override
	public String getObjectTenantId() {
		return objectTenantId;
	}
	
	/**
	 * Removes Tenant from the grantee types if the user cannot manage tenants
	 * or the object's tenant id is not the default one
	 */
	private void checkAndRemoveTenant(List<EMPrincipalTypeInfo> types){
		if (types.contains(EMPrincipalTypeInfo.TENANT)) {
			
			IEMTenantMgr tenantManager = GenericBeanFactory
					.getImpl(IEMTenantMgr.class);
			 // Both conditions must hold to keep TENANT: the user has the tenant-manage privilege
			 // and the object tenant id is still the sentinel value.
			 if (!tenantManager.hasTenantManagePrivilege() ||
				!"0000000000000000".equals(getObjectTenantId())) {
					// Mutates the caller's list, so that list must be modifiable.
					types.remove(EMPrincipalTypeInfo.TENANT);
			}
		}
	}
}
