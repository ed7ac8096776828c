/*
 * Declares the WebLogic patching operations that WLSUtil forwards to an implementation loaded by
 * class name: impacted targets, preferred or stored credentials per target, and a domain's admin
 * URL.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

public interface WLSPCUtils 
{
	public List<Target> getImpactedTargets(Connection dbConnection, List<Target> selectedTargets)throws SQLException;
	/**
	 * getSessionCred is a boxed Boolean, so callers can pass null as well as true or false.
	 */
	public Map<Target, EMCredential> getPreferredCredentials(Connection dbConnection, Set<Target> targetSet, String emUser, String credSetName, Boolean getSessionCred) throws Exception;
	public Map<Target, List<EMCredentialInfo>> getCredentials(Set<Target> targetSet, String emUser) throws Exception;
	public String getAdminUrl(Connection dbConnection, Target wlsAdminServer) throws SQLException;
}
