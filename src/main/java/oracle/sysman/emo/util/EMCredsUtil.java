/*
 * Lookup helpers over the credential service of the current security context. They search named
 * credentials for a target, optionally filtered by user name and password, and collect monitoring
 * credentials whose DBUserName equals a given user. They also resolve a credential from its GUID,
 * check edit permission, and list the names of preferred credentials owned by a user. The target
 * types osm_instance, osm_cluster, osm_proxy and osm_ioserver select the ASMCreds credential type,
 * and other types select DBCreds. Most methods log credential-service exceptions and return null,
 * an empty list or a partial list instead of throwing.
 */
package oracle.sysman.emo.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.emSDK.util.jdk.LangUtil;

public class EMCredsUtil {
	
	/**
	 * Together with osm_instance and osm_cluster, these target types make the getCredsList
	 * overloads search ASMCreds instead of DBCreds.
	 */
	private static final String OSM_PROXY      = "osm_proxy";
    private static final String OSM_IOSERVER   = "osm_ioserver";
	private static final Log4jLogger s_log = Log4jLogger.getInstance("em.credsUtil");
	
	/**
	 * getCredsList() returns the Named credentials for a given taget name and target type 
	 * and also has filter for the userName
	 * @param targetName
	 * @param targetType
	 * @param userName
	 * @return List<EMCredentialInfo> - Use EMCredentialInfo to get the Credntial guid or Use EMCredentialService to fetch more info
	 */
	public static List<EMCredentialInfo> getCredsList(String targetName, String targetType, String userName){
		// Starts as null and stays null on blank input or a failed search, so callers must test
		// for null rather than for an empty list.
		List<EMCredentialInfo> credsList = null;

		// Values are trimmed before the emptiness test, so a name of only spaces counts as
		// missing.
		if (((userName == null) || userName.trim().equals("")) 
				|| ((targetName == null)|| (targetName.trim().equals("")))
				|| ((targetType == null)|| (targetType.trim().equals("")))) {
			return credsList;
		}

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = sc.getCredentialService();
		EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
		List<String> list = new ArrayList<String>();
		list.add(userName);
		List<String> credTypeList = new ArrayList<String>();

		// Picks the single credential type to search and applies the DBUserName filter to that
		// same type.
		if (("osm_instance".equals(targetType)) || "osm_cluster".equals(targetType) || OSM_PROXY.equals(targetType)||OSM_IOSERVER.equals(targetType)){
			credfilter.setCriteria("ASMCreds", "DBUserName", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credTypeList.add("ASMCreds");
		} else{
			credfilter.setCriteria("DBCreds", "DBUserName", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credTypeList.add("DBCreds");
		}
		
		try {
			// Search failures are logged only at debug level and leave credsList null.
			credsList = cs.searchNamedCredentials("TARGETS", targetName, targetType, targetType, credTypeList, null, credfilter);

		} catch (EMCredentialException e) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exception in EMCredsUtil.getCredsList():"+ targetName+","+targetType+"): " , e);
			}
		}
		return credsList;
	}
	
	/**
	 * Always returns a list and never null. It is empty on missing input or any lookup failure,
	 * and otherwise holds the monitoring credentials whose DBUserName equals userName exactly.
	 */
	public static List<EMCredential> getMonCredsList(String targetName, String targetType, String userName){
		List<EMCredential> monCreds = new ArrayList<EMCredential>();

		if (! userAndTargetSpecified(targetName, targetType, userName)) {
			return monCreds;

		} 

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = sc.getCredentialService();
		
		List<String> emMonCredSets = null;
		try{
			// If the set names cannot be read, emMonCredSets stays null and the method returns the
			// empty list.
			emMonCredSets = EMCredTypeMetadataService.getInstance().getMonitoringCredentialSets(targetType);
		} catch (Exception ee) {
			if (s_log.isDebugEnabled()) {
				s_log.warn("Exception in EMCredsUtil.getMonCredsList() when getting CredSets for : "+ targetName+":"+targetType+" for user "+userName+"): " , ee);
			}
		}
		
		if (emMonCredSets != null){
			// Each set is fetched in its own try, so a failure on one set is logged and the
			// remaining sets still contribute.
			for (String thisSet: emMonCredSets){
				EMCredential thisCred = null;
				try 			
				{
					Connection conn = EMSecurityContext.getConnection();
					thisCred = cs.getMonitoringCredential(conn, targetName, targetType, thisSet);
					
					if (thisCred != null){
						// String.valueOf turns a missing attribute into the text "null". The
						// comparison below is case-sensitive, so "SYS" does not match a stored
						// "sys".
						String thisUserName = String.valueOf(thisCred.getAttributeValue("DBUserName"));
						
						if ((userName != null) && (userName.equals(thisUserName))) {
							monCreds.add(thisCred);
						}
					}
				}
					
				catch( Exception ex )	{
					if (s_log.isDebugEnabled()) {
						s_log.debug("Exception in EMCredsUtil.getMonCredsList() for : "+ targetName+":"+targetType+" for user "+userName+"): " , ex);
					}
				}
			}
		}
		
		return monCreds;
	}

	/**
	 * Returns true when user name, target name and target type are all non-empty.
	 */
	private static boolean userAndTargetSpecified(final String targetName, final String targetType, final String userName) {
		return !LangUtil.isEmpty(userName) && 
				!LangUtil.isEmpty(targetName) && 
				!LangUtil.isEmpty(targetType);
	}
	
	/**
	 * Returns list of credential sets (and corresponding EMCredential object) for a given target name, target type and user
	 * 
	 * @param targetName
	 * @param targetType
	 * @param userName
	 * @return List<EMMonCredSetInfo>
	 */
	public static List<EMMonCredSetInfo> getMonCredsSetList(String targetName, String targetType, String userName){
		// Works like getMonCredsList, but pairs each matching credential with the name of the set
		// it came from, so callers know which monitoring set holds it.
		List<EMMonCredSetInfo> monCreds = new ArrayList<EMMonCredSetInfo>();

		if (! userAndTargetSpecified(targetName, targetType, userName)) {
			return monCreds;	
		} 

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = sc.getCredentialService();
		
		List<String> emMonCredSets = null;
		try{
			emMonCredSets = EMCredTypeMetadataService.getInstance().getMonitoringCredentialSets(targetType);
		} catch (Exception ee) {
			if (s_log.isDebugEnabled()) {
				s_log.warn("Exception in EMCredsUtil.getMonCredsSetList() when getting CredSets for : "+ targetName+":"+targetType+" for user "+userName+"): " , ee);
			}
		}
		
		if (emMonCredSets != null){
			for (String thisSet: emMonCredSets){
				EMCredential thisCred = null;
				try 			
				{
					Connection conn = EMSecurityContext.getConnection();
					thisCred = cs.getMonitoringCredential(conn, targetName, targetType, thisSet);
					
					if (thisCred != null){
						String thisUserName = String.valueOf(thisCred.getAttributeValue("DBUserName"));
						
						if ((userName != null) && (userName.equals(thisUserName))) {
							// The set name is recorded here because the EMCredential alone does
							// not carry the set it was fetched through.
							EMMonCredSetInfo emcInfo = new EMMonCredSetInfo(thisSet, thisCred);
							monCreds.add(emcInfo);
						}
					}
				}
					
				catch( Exception ex )	{
					if (s_log.isDebugEnabled()) {
						s_log.debug("Exception in EMCredsUtil.getMonCredsSetList() for : "+ targetName+":"+targetType+" for user "+userName+"): " , ex);
					}
				}
			}
		}
		
		return monCreds;
	}
	

	/**
	 * Accepts a credential guid and tries to get EM permission - EDIT_CREDENTIAL
	 * If permission exist then returns true or else false
	 * @param  guid
	 * @return boolean
	 */
	
	public static boolean canEditCredential(String guid){
		// Checks EDIT_CREDENTIAL for the credential GUID against the user of the current security
		// context. No exception is caught here.
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService as = sc.getEMAuthzService();
		CredentialPermission p = new CredentialPermission(guid, "EDIT_CREDENTIAL");
		return as.checkEMPermission(p) ;
	}
	
	/**
	 * getCredsList() returns the Named credentials for a given taget name and target type
	 *  - Take  names and password as filter criteria
	 * @param targetName
	 * @param targetType
	 * @param userName
	 * @param password
	 * @return List<EMCredentialInfo> - Use EMCredentialInfo to get the Credntial guid or Use EMCredentialService to fetch more info
	 */
	
	public static List<EMCredentialInfo> getCredsList(String targetName, String targetType, String userName, String password){
		// Returns null on any blank input or a failed search, the same as the three-argument
		// overload.
		List<EMCredentialInfo> credsList = null;

		if (((userName == null) || userName.trim().equals("")) 
				|| ((targetName == null)|| (targetName.trim().equals("")))
				|| ((targetType == null)|| (targetType.trim().equals("")))||
				((password == null)|| (password.equals("")))) {
			return credsList;
		}

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = sc.getCredentialService();
		EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
		List<String> list = new ArrayList<String>();
		list.add(userName);
		List<String> passwordList = new ArrayList<String>();
		passwordList.add(password);
		List<String> credTypeList = new ArrayList<String>();

		// Both criteria go on the same credential type, so a credential must match the user name
		// and the password to be returned.
		if (("osm_instance".equals(targetType)) || "osm_cluster".equals(targetType) || OSM_PROXY.equals(targetType)||OSM_IOSERVER.equals(targetType)){
			credfilter.setCriteria("ASMCreds", "DBUserName", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credfilter.setCriteria("ASMCreds", "DBPassword", passwordList, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credTypeList.add("ASMCreds");
		} else{
			credfilter.setCriteria("DBCreds", "DBUserName", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credfilter.setCriteria("DBCreds", "DBPassword", passwordList, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credTypeList.add("DBCreds");
		}
		try {
			credsList = cs.searchNamedCredentials("TARGETS", targetName, targetType, targetType, credTypeList, null, credfilter);

		} catch (EMCredentialException e) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exception in EMCredsUtil.getCredsList():"+ targetName+","+targetType+"): " , e);
			}
		}
		return credsList;
	}
	
	/**
	 * Accepts an instance of EMCredential info, which has credential-guid
	 * And returns EMCredential for THIS - This is helpful to get DBUserName/DBname etc..
	 * @param  credInfo
	 * @return EMCredential
	 */
	public static EMCredential getEMCredential(EMCredentialInfo credInfo){
		// credInfo must be non-null. Only EMCredentialException is caught, so a null argument ends
		// in a NullPointerException for the caller, while a lookup failure returns null.
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = sc.getCredentialService();
		EMCredential cred = null;
		try {
			String credGuid = credInfo.getCredentialGuid();
			cred = (cs.getCredentialReference(credGuid)).getCredential();
		} catch (EMCredentialException e) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exception in EMCredsUtil.getEMCredential()", e);
			}
		}
		return cred;
	}
	
	
	/**
	 * Accepts an EM target-name and Type to fetch the corresponding monitoring credential (if one exists)
	 * Uses hard-coded cred-names
	 * @param  target and type
	 * @return EMCredential
	 */
	public static EMCredential getEMMonitoringCredential(String target, String type){
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = sc.getCredentialService();

		EMCredential cred = null;
		try {
			Connection repConn = EMSecurityContext.getConnection();
			// Only osm_instance and osm_cluster use the ASM monitoring set here. osm_proxy and
			// osm_ioserver fall to DBCredsMonitoring, unlike in the getCredsList overloads.
			if (("osm_instance".equals(type)) || "osm_cluster".equals(type)){
				cred = cs.getMonitoringCredential(repConn, target, type, "ASMCredsMonitoring");
			} else{
				cred = cs.getMonitoringCredential(repConn, target, type, "DBCredsMonitoring");
			}
		} catch (SQLException e) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exception in EMCredsUtil.getEMMonitoringCredential() for target: "+target+" type: "+type, e);
			}
		}  catch (EMCredentialException ece) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exception in EMCredsUtil.getEMMonitoringCredential() for target: "+target+" type: "+type, ece);
			}
		} 
		return cred;
	}

	/**
	 * getCredsList() returns the Named credentials for a given taget name and target type 
	 * @param targetName
	 * @param targetType
	 * @return List<EMCredentialInfo> - Use EMCredentialInfo to get the Credntial guid or Use EMCredentialService to fetch more info
	 */
	public static List<EMCredentialInfo> getCredsList(String targetName, String targetType){
		// Applies no user-name filter. It passes a null credential-type list and a filter with no
		// criteria set, and returns null on blank input or a failed search.
		List<EMCredentialInfo> credsList = null;

		if  (((targetName == null)|| (targetName.trim().equals("")))
				|| ((targetType == null)|| (targetType.trim().equals("")))) {
			return credsList;
		}

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = sc.getCredentialService();
		EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
		List<String> list = new ArrayList<String>();
       	List<String> credTypeList = null;

		try {
			credsList = cs.searchNamedCredentials("TARGETS", targetName, targetType, targetType, credTypeList, null, credfilter);

		} catch (EMCredentialException e) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exception in EMCredsUtil.getCredsList():"+ targetName+","+targetType+"): " , e);
			}
		}
		return credsList;
	}
     
    /**
     * API to fetch the list of preferred creds for the given target.
     */
    public static List<String> fetchPreferredCredentials(String targetName, String targetType, String userName) throws Exception{
            // For each preferred credential set of the target type, it resolves the named
            // credential bound to the target and keeps its name when the owner equals userName,
            // ignoring case.
            List<String>   credList  = new ArrayList<String>(); 
            EMSecurityContext emCtx = EMSecurityContext.getSecurityContext();
            EMCredentialService cs = emCtx.getCredentialService();
            // A failure while listing the set names is not caught and propagates to the caller.
            List<NVPair> credSetNames = cs.findCredSetNamesNLS(targetType, targetType,EMCredentialService.CredSetType.Preferred);
            for(NVPair credset:credSetNames){
                EMCredentialReferenceForCredSet ref = 
                    EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,  credset.getName(),null,null);
                // A failure on one set is swallowed, and that set adds nothing. This includes a
                // null userName or an absent associated credential, both of which raise an
                // exception inside this try.
                try{
                EMCredentialReferenceForCredName agentCred = ref.getAssociatedNamedCredentialReference(targetName,targetType);            
                    if(userName.equalsIgnoreCase(agentCred.getCredOwner())){
                        credList.add(agentCred.getCredName());
                }
               }catch(Exception e){

               }
              
            }
        return credList;
       
    }
	  
}
