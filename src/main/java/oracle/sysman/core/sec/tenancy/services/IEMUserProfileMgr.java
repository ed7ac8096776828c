/*
 * Declares the user-profile operations: creating, deleting and editing profiles, granting and
 * revoking them, and reading profile names, profile sets and profile objects for users and
 * tenants. Every method takes a java.sql.Connection from the caller, so the caller decides which
 * connection and transaction the work runs on.
 */
package oracle.sysman.core.sec.tenancy.services;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.sec.tenancy.beans.EMUserProfile;
import oracle.sysman.core.sec.tenancy.enums.EMProfileQuotaEnforcementType;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;

public interface IEMUserProfileMgr {
	public void createEMUserProfile(EMUserProfile up, Connection conn) throws EMSecLocalizedException;
	public void deleteEMUserProfile(EMUserProfile up, Connection conn) throws EMSecLocalizedException;
	/**
	 * Grant has two overloads, one for a set of grantees and one for a single grantee; revoke has
	 * only the set form.
	 */
	public void grantProfileToUser(Set<String> grantee, EMUserProfile up, Connection conn) throws EMSecLocalizedException;
	public void grantProfileToUser(String grantee, EMUserProfile up, Connection conn) throws EMSecLocalizedException;
	public void revokeProfileFromUser(Set<String> grantee, EMUserProfile up, Connection conn) throws EMSecLocalizedException; 
	public void editProfile (Set<String> grantee, String profileName, EMUserProfile up, Connection conn) throws EMSecLocalizedException;
	public EMUserProfile getEMUserProfile(String profileName, String tenantId, Connection conn) throws EMSecLocalizedException;
	/**
	 * supportTemplates is a boxed Boolean here and in the methods below, so callers can pass null;
	 * what null means is left to the implementation.
	 */
	public Set<String> getCompleteIProfileNames(String grantee, String tenantId, Boolean supportTemplates, Connection conn) throws EMSecLocalizedException;
	public Set<String> getAncestorProfileNames(String grantee, String profileName, Boolean supportTemplates, Connection conn) throws EMSecLocalizedException;
	public  Map<String, Set<String>> getProfilesIndexedMap(Set<String> grantees,Connection conn) throws EMSecLocalizedException;
	public Set<String> getCompleteIProfileSet(Set<String> inProfiles, String tenantId, Boolean supportTemplates,Connection con) throws EMSecLocalizedException;
    public List<EMUserProfile> getProfileObjectsForUser(String userId, EMProfileQuotaEnforcementType restr, Connection con) throws EMSecLocalizedException;
}
