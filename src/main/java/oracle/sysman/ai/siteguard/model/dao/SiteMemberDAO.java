package oracle.sysman.ai.siteguard.model.dao;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.model.util.NumberUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.targets.Host;
import oracle.sysman.ai.siteguard.pojo.targets.Target;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Looks up site members (hosts, targets, credentials and associated farms)
 * through the view objects of the application module.
 */
public class SiteMemberDAO extends BaseDAO{
		
	private static Logger LOGGER = Logger.getLogger(SiteMemberDAO.class);
	
	/**
	 * Retrieves the hosts associated with the site. 
	 * If siteName is empty or credentialType is null, null is returned
	 * 
	 * @param siteName	The siteName to filter upon
	 * @param credentialType The credentialType to filter upon
	 * @return The hosts associated with the site, else null is returned
	 * @throws DataAccessException
	 */
	public List<Host> getSiteHosts(String siteName, CredentialType credentialType) throws DataAccessException {
	    List<Host> hostList = null;
	    // Both credentialType and siteName must be set, otherwise no query runs and the caller
	    // receives null instead of an empty list.
	    if(credentialType != null && StringUtil.isNotEmpty(siteName)) {
		    String[] param  = new String[] { "SiteName", "TargetType", "CredentialType" };
		    String[] value = new String[] { siteName, "host", credentialType.value() };	
		    hostList = getSiteHosts(param, value);
	    }
	    return hostList;
	}
	
	/**
	 * Retrieves the matching host associated with the site based on 'hostName' parameter.
	 * If no matching host is found, a DataAccessException is thrown
	 * 
	 * @param siteName The siteName to filter upon
	 * @param hostName The hostName on which the site is loaded
	 * @param credentialType The credentialType to filter upon
	 * @return The matching host associated with the site
	 * @throws DataAccessException
	 */
	public Host getSiteHostByName(String siteName, String hostName, CredentialType credentialType) throws DataAccessException {
		// Null is returned, not an exception, when credentialType is null, siteName is empty, or
		// the view object is missing. An exception is thrown only when the query runs and matches
		// nothing.
		List<Host> hostList = null;
		Host host = null;		
		int size = -1;
		if(credentialType != null && StringUtil.isNotEmpty(siteName)) {	
		    String[] param  = new String[] { "SiteName", "TargetType", "CredentialType", "TargetName" };
		    String[] value = new String[] { siteName, "host", credentialType.value(),  hostName};
		    hostList = getSiteHosts(param, value);
			if(hostList != null) {
				size = hostList.size();
				if (size < 1) {
					throw new DataAccessException("For hostName: " + hostName + " credential of type " + credentialType + " does not exist for " + " siteName: " + siteName);
				} else {
					// When several rows match the host name, only the first one returned by the
					// query is used.
					host = hostList.get(0);
				}
			}
		}
		return host;
	}
	
	/**
	 * Retrieves the credential of the given type for a target of the site.
	 * If no matching row is found, null is returned
	 * 
	 * @param siteName The siteName to filter upon
	 * @param targetName The name of the target
	 * @param targetType The type of the target
	 * @param targetGuid The guid of the target
	 * @param credentialType The credentialType to filter upon
	 * @return The credential of the last matching row, else null
	 * @throws DataAccessException 
	 */
	public Credential getTargetCredential(String siteName, String targetName, String targetType, String targetGuid, CredentialType credentialType) throws DataAccessException {
		String credentialGuid = null;		   
		Credential credential = null;
		if (StringUtil.isNotEmpty(targetGuid) && StringUtil.isNotEmpty(siteName) && credentialType != null) {
		    String[] param  = new String[] { "SiteName", "CredentialType", "TargetGuid" };
		    String[] value = new String[] { siteName, credentialType.value(), targetGuid };	
		    ApplicationModule am = null; 
			am = getApplicationModule();
			ViewObject vo = findViewObject(am, "Site2Member1");
			if(vo != null) {
				vo = createViewCriteria(vo, param, value);			
				vo.executeQuery();
				LOGGER.info("Count: " + vo.getEstimatedRowCount(), new Object[] {});
				// Every matching row overwrites the credential, so only the last row's credential
				// is returned. With two rows, the first row's guid is discarded.
				while(vo.hasNext()) {
					Row row = vo.next();			
					credential = new Credential();
					// The flag counts only when the PrefCreds attribute is exactly "Y". This
					// comparison is case-sensitive, while getSiteHosts accepts "y" as well.
					boolean prefCreds = row.getAttribute("PrefCreds") != null && row.getAttribute("PrefCreds").toString().equals("Y") ? true : false;
					if(prefCreds) {
						// If resolving the preferred credential fails, a DataAccessException
						// is thrown.
						try {
							credentialGuid = CredentialUtil.getPreferredCredentialGuid(targetName, targetType, credentialType.value());
						} catch(Exception e) {
							throw new DataAccessException("Preferred credential lookup failed for targetName: " + targetName + " targetType: " + targetType + " " + e.getMessage(), e);
						}
					} else {
						// Non-preferred rows take the stored guid, so a null CredentialGuid
						// attribute throws a NullPointerException here.
						credentialGuid = row.getAttribute("CredentialGuid").toString();	
					}
					credential.setCredentialGuid(credentialGuid);
					credential.setCredentialType(credentialType);
					credential.setPrefCreds(prefCreds);
				}
			}
		}
		return credential;
	}
	
	/**
	 * Retrieves the hosts associated with the site based on 'param' parameter.
	 * If no matching hosts are found, empty List is returned
	 * 
	 * @param param The parameters to search upon
	 * @param value The values corresponding to the param
	 * @return A List of hosts
	 * @throws DataAccessException 
	 */
	private List<Host> getSiteHosts(String[] param, String[] value) throws DataAccessException{
		List<Host> hostList = new ArrayList<Host>();
		Host host = null;		
	    String targetName = null;
	    String targetType = null;
	    String targetGuid = null;
	    String credentialGuid = null;
	    String credentialType = null;
	    Credential credential  = null;
		String prefCreds = null;
		String agentHome = null;
		ApplicationModule am = null;		
		// param and value are paired by index and passed to createViewCriteria, so both arrays
		// must have the same length and order.
		am = getApplicationModule();
		ViewObject vo = findViewObject(am, "Site2Member1");
		if(vo != null) {
			vo = createViewCriteria(vo, param, value);			
			vo.executeQuery();
			while(vo.hasNext()) {
				Row row = vo.next();			
				host = new Host();
				// Each of these attributes is dereferenced with toString, so a null column in any
				// row throws a NullPointerException and aborts the whole list.
				targetName = row.getAttribute("TargetName").toString();
				targetType = row.getAttribute("TargetType").toString();
				targetGuid = row.getAttribute("TargetGuid").toString();
				credentialType = row.getAttribute("CredentialType").toString();
				prefCreds = row.getAttribute("PrefCreds") != null ? row.getAttribute("PrefCreds").toString() : null; // Y/N
				agentHome = row.getAttribute("AgentHome").toString();
				// Preferred credentials are resolved by target name, type and credential type
				// rather than read from the row. The row's CredentialGuid is used only when
				// PrefCreds is not "Y" in any case.
				if(prefCreds !=null && prefCreds.equalsIgnoreCase("Y")) {
					try {
						credentialGuid = CredentialUtil.getPreferredCredentialGuid(targetName, targetType, credentialType);
					} catch (Exception e) {
						// A failed lookup still adds the host, with a credential whose guid is
						// null.
						credentialGuid = null;
						LOGGER.info("Houston.. we have a problem", new Object[] {});
						e.printStackTrace();
					}
				} else {
					credentialGuid = row.getAttribute("CredentialGuid").toString();
				}
				LOGGER.info(targetName + " " + targetType + " " + targetGuid + " " + credentialGuid + " " + credentialType, new Object[] {});
				host.setName(targetName);
				host.setType(targetType);
				host.setGuid(targetGuid);
				host.setAgentHome(agentHome);
				credential = new Credential();
				credential.setCredentialGuid(credentialGuid);
				// The credential type comes from the row, not from the caller's filter, so it has
				// to be a value that CredentialType.fromValue accepts.
				credential.setCredentialType(CredentialType.fromValue(credentialType));
				host.setCredential(credential);
				hostList.add(host);
			}
		}
		return hostList;
	}
	
	/**
	 * Retrieves the targets associated with the site based on 'param' parameter.
	 * If no matching target is found, empty List is returned
	 * 
	 * @param siteName The siteName to filter upon
	 * @param targetType The targetType to filter upon
	 * @param maxFetchSize The maximum number of records to fetch
	 * @return List of targets based on search parameters. 
	 * @throws DataAccessException
	 */
	public List<Target> getSiteTargetsBySiteNameAndTargetType(String siteName, String targetType, Integer maxFetchSize) throws DataAccessException {
		List<Target> targetList = new ArrayList<Target>();		
		// An empty list, never null, is returned when siteName or targetType is empty.
		if (StringUtil.isNotEmpty(siteName) && StringUtil.isNotEmpty(targetType))
		{
			String[] param = new String[] { "SiteName", "TargetType" };
			String[] value = new String[] { siteName, targetType };			
			
			ApplicationModule am = null; 
			am = getApplicationModule();
			ViewObject vo = findViewObject(am, "Site2Member1");
	
			if (vo != null) {
				vo = createViewCriteria(vo, param, value);
				// The fetch limit is applied only when maxFetchSize is non-null and passes
				// NumberUtil.isInRange with a lower bound of 0 and no upper bound. Otherwise the
				// fetch size of the view object is left unchanged.
				if(maxFetchSize != null && NumberUtil.isInRange(maxFetchSize, Integer.valueOf(0), null)) {
					vo.setMaxFetchSize(maxFetchSize);
				}
				vo.executeQuery();
				LOGGER.info("Count: " + vo.getEstimatedRowCount(), new Object[] {});
				while (vo.hasNext()) {
					Row row = vo.next();
					Target target = new Target();
					target.setDisplayName(row.getAttribute("TargetName").toString());
					target.setEmdUrl(row.getAttribute("EmdUrl").toString());
					target.setGuid(row.getAttribute("TargetGuid").toString());
					target.setName(row.getAttribute("TargetName").toString());
					// Type and type display name both take the caller's targetType filter. The
					// display name is the raw target name from the row.
					target.setType(targetType);
					target.setTypeDisplayName(targetType);
					targetList.add(target);
				}
			}
		}
		return targetList;
	}
	
	/**
	 * Returns associated Identity Management farm name to a site
	 * 
	 * @return The IDMFarm name if present, else null is returned.
	 * @throws DataAccessException
	 */
	public String getAssociatedIDMFarm(String systemName) throws DataAccessException {		
		// The member name is passed through as a match value, so the lookups that use it rely on
		// the query in AssociatedFarm1.
		return getAssociatedFarm(systemName, "oracle_oim");
	}
	
	/**
	 * Returns associated Business Intelligence farm name to a site
	 * 
	 * @return The BIFarm name if present, else null is returned.
	 * @throws DataAccessException
	 */
	public String getAssociatedBIFarm(String systemName) throws DataAccessException {		
		// The percent signs are SQL LIKE wildcards, so this matches any member name containing the
		// text between them.
		return getAssociatedFarm(systemName, "%biadminservices%");
	}
	
	/**
	 * Returns associated Oracle Social Network farm name to a site
	 * 
	 * @return The OSNFarm name if present, else null is returned.
	 * @throws DataAccessException
	 */
	public String getAssociatedOSNFarm(String systemName) throws DataAccessException {		
		return getAssociatedFarm(systemName, "oracle_social");
	}
	
	/**
	 * Returns associated WebChat farm name to a site
	 * 
	 * @return The WebChat farm name if present, else null is returned.
	 * @throws DataAccessException
	 */
	public String getAssociatedWebChatFarm(String systemName) throws DataAccessException {		
		return getAssociatedFarm(systemName, "%bee-framework%");
	}
		
	/**
	 * Returns associated farm name to a site 
	 * 
	 * @param systemName The System Name
	 * @param memberName The member name to search upon
	 * @return The farm name if present, else null is returned.
	 * @throws DataAccessException
	 */
	public String getAssociatedFarm(String systemName, String memberName) throws DataAccessException {		
		if(!StringUtil.isEmpty(systemName) && !StringUtil.isEmpty(memberName)) {
			ApplicationModule am = null; 
			am = getApplicationModule();
			ViewObject vo = findViewObject(am, "AssociatedFarm1");
			if(vo != null) {				
				// Bind positions 0 and 1 must match the order of the placeholders in the
				// AssociatedFarm1 query: system name first, then member name.
				vo.setWhereClauseParam(0, systemName);
				vo.setWhereClauseParam(1, memberName);
				vo.executeQuery();
				LOGGER.info("Count: " + vo.getEstimatedRowCount(), new Object[] {});
				// When several farms match, only the first row returned is used.
				if(vo.hasNext()) {
					Row row = vo.next();
					String farmName = row.getAttribute("FarmName").toString();
					return farmName;
				}
			}
		}
		return null;		
	} 

	/**
	 * Runs getSiteHosts for one site with privileged and then normal host credentials. The results
	 * are not printed here, only the log lines inside getSiteHosts.
	 */
	public static void main(String args[]) {		
		SiteMemberDAO siteMemberDAO = new SiteMemberDAO();
		LOGGER.info("Printing all Privileged Credential", new Object[] {});
		try {
			siteMemberDAO.getSiteHosts("ExampleSystem", CredentialType.HOSTPRIVILEGED);
			LOGGER.info("\n", new Object[] {});
			LOGGER.info("Printing all Normal Credential", new Object[] {});
			siteMemberDAO.getSiteHosts("ExampleSystem", CredentialType.HOSTNORMAL);
		} catch(DataAccessException e) {			
			e.printStackTrace();
		}
	}	
}
