/*
 * Registers monitored JVMs as repository targets and links them to pools, hosts, container server
 * targets and "oracle_coherence_node" targets. The add and update entry points both call
 * setAd4jTargetWithAssociation. That routine builds a property array and configuration maps from
 * the JVM's arguments and environment, renames or refreshes an existing target, resolves the host,
 * ensures the pool target exists and then creates associations. Static lookups query the "dict"
 * pool by machine, port and VIP list, while jam tables are written through "adminDB". savePool
 * writes the pool target, then a jam_jvm_pool row, then thresholds copied from the Default pool.
 */
package oracle.sysman.e2e.model.ad4j.util;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.common.PoolThreshold;
import oracle.sysman.e2e.model.ad4j.remote.Jamlisten;
import oracle.sysman.e2e.model.ad4j.remote.PollActivePools;
import oracle.sysman.e2e.model.ad4j.util.appservers.jboss.JbossUtil;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * Per-instance state is only the outcome of the last setAd4jTargetWithAssociation call, held in
 * errorCode and errorMessage. Callers read getErrorCode or getErrorMessage on the same instance
 * they used for the add or update; the other members keep no per-instance state.
 */
public class Ad4jTarget {

	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(Ad4jTarget.class);
	
	public static boolean doesTargetTypeExist = false;
	public static boolean doesAllJVMDTargetTypeExist = false;
	public static boolean doesPoolTargetTypeExist = false; 
	
	public static String AD4J_TARGET_TYPE = "java_virtual_machine";
	public static String AD4J_POOL_TYPE = "java_virtual_machine_pool";
	public static String AD4J_POOL_TYPE_DISPLAY_NAME = "Java Virtual Machine Pool";

	public static String AD4J_ALL_TARGET_TYPE = "java_virtual_machine_alltargets";
	public static String AD4J_ALL_TARGET_TYPE_DISPLAY_NAME = "Java Virtual Machine Targets";
	public static String AD4J_ALL_TARGET_NAME = "JVM Pools";
	
	public static String AD4J_TARGET_DISPLAY_NAME = "Java Virtual Machine";
	
	public static String EM_WLS_TARGET_TYPE = "weblogic_j2eeserver";
	public static String EM_WLS_DOMAIN_TYPE = "weblogic_domain";
	public static String EM_WLS_CLUSTER_TYPE = "weblogic_cluster";
	
	/**
	 * 1 means success and 0 failure; failure paths in setAd4jTargetWithAssociation set it to 0 and
	 * nothing here sets it back to 1.
	 */
	private int errorCode = 1;
	/**
	 * Holds the message of the exception that caused the failure; empty until one occurs.
	 */
	private String errorMessage ="";

	/**
	 * Suffixes that mark a port string as belonging to a "websphere_j2eeserver" or
	 * "glassfish_j2eeserver" container. The matching lookups cut the same literals off with
	 * lastIndexOf before using the port number.
	 */
	public static final String WEBSPHERE_IDENTIFIER = "_was";
	public static final String GLASS_FISH_IDENTIFIER = "_gls";
	
	// SQLs used in this implementation
	private static String insStmt = "insert into jam_jvm_pool \n" +
			"(description, poll_enabled, poll_interval, pool_email, pool, owner, role_name, created_date, resource_type, target_guid) " +
			"values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			
	/**
	 * Used by savePool to remove the jam_jvm_pool row again when seeding thresholds fails.
	 */
	private static String deleteStmt = "delete from jam_jvm_pool where pool=?";
		
	/**
	 * Seeds a new pool's thresholds by copying every jam_pool_threshold row of the pool named
	 * 'Default', with only the pool column replaced by the bound name.
	 */
	private static String insThreshold = "insert into jam_pool_threshold \n" +
				"(pool, metricnum, metric, color, trigger_samples, baseval, basetype, baseage)\n" +
				" select ?, metricnum, metric, color, trigger_samples, baseval, basetype, baseage\n" +
				" from jam_pool_threshold where pool = 'Default'";			
	
	/**
	 * Helper method to parse & update VIP list as needed
	 * @param vipList list to hold updated IP addresses, including VIPs
	 * @param rawData comma-delimited raw String of ip,host pairs (or null)
	 */
	public static void parseAndUpdateVipList(List<String> vipList, final String rawData) {
		// A null rawData makes split throw NullPointerException; the catch logs it and vipList is
		// left unchanged.
		try {
			final String splitD[] = rawData.split(",");

			// Walks the split values two at a time as ip,host pairs. For "ip1,hostA,ip2" the list
			// gains "ip1" and "%hostA%", and the break below drops the unpaired trailing "ip2".
			for (int i = 0; i < splitD.length; i += 2) {
				final String ip = splitD[i];
				if (i + 1 >= splitD.length) {
					break;
				}

				final String host = splitD[i + 1];
				// A pair with an empty side, as in "ip1,,ip2,hostB", is skipped, so only complete
				// pairs are appended.
				if (ip != null && !ip.isEmpty() && host != null && !host.isEmpty()) {
					vipList.add(ip);
					// The host is wrapped in '%' so callers can bind it straight into a SQL LIKE
					// term. Callers also rely on the address coming first, since they read element
					// 0 as an address.
					vipList.add('%' + host + '%');
				}
			}
		}
		catch(Exception e) {
			s_logger.warn("caught " + e.getClass().getName() + " in parseAndUpdateVipList() for VIPLIST=" + rawData + '.' + "Message=" + e.getMessage(), e);
		}
	}
	
	/**
	 * Returns {targetName, targetType} for the server target hosting a JVM at machine and port.
	 * Three container kinds recognised by Jamlisten port checks are delegated to their own
	 * lookups. Only the remaining case runs the two-stage "weblogic_j2eeserver" property query.
	 * Returns null when both ports are empty, for cloud resources of a delegated kind, on zero or
	 * several matches, or on error.
	 */
	public static String[] getEMServerTargetWithMatchingMachineAndPorts(final String machine, final String vipList, final String port, final String sslPort, 
			final String resourceType, final String owner) {
		// Both ports empty means there is nothing to match. A null port together with an empty SSL
		// port does not pass this check.
		if("".equals(port) && "".equals(sslPort)){
			return null;
		}

		// Cloud resources are never matched to the delegated container kinds. For the query below,
		// a match for a cloud resource is returned only when the found target's owner equals
		// owner.
		final boolean isCloudResource = JdaaSUtil.isCloudResource(resourceType);

		// For delegated kinds the array always carries the type string, even when the lookup found
		// no target, so callers must check element 0 for null.
		if (Jamlisten.isJBossServer(port, sslPort)) {
			if (!isCloudResource) {
				final String target = JbossUtil.getEMJBossServerTargetWithMatchingMachineAndPorts(machine, vipList, port, sslPort);
				return new String[] {target, "jboss_j2eeserver"};
			}
			return null;
		}
		if(Jamlisten.isWebsphereServer(port, sslPort)){
			if(!isCloudResource){
				final String target = getEMWebsphereServerTargetWithMatchingMachineAndPorts(machine, vipList, port, sslPort);
				return new String[] {target, "websphere_j2eeserver"};
			}
			return null;
		}
		if(Jamlisten.isGlassFish(port, sslPort)){
			if(!isCloudResource){
				final String target = getEMGlassFishServerTargetWithMatchingMachineAndPorts(machine, vipList, port, sslPort);
				return new String[] {target, "glassfish_j2eeserver"};
			}
			return null;
		}
		s_logger.debug("in getEMServerTargetWithMatchingMachineAndPorts : " + machine + "|" + vipList + "|"+ port + "|"+ sslPort);
		

		// Filled as alternating address and "%host%" entries. It supplies the first query's listen
		// address and the extra LIKE terms of the fallback query.
		final List<String> vipListElems = new ArrayList<String>();
		String sslPortEnabled = "false";
		
		Ad4jTarget.parseAndUpdateVipList(vipListElems, vipList);

		// Resolves machine to an address. If resolution throws, the first comma-separated entry of
		// the raw vipList is used instead, and ip stays "" when there is none.
		String ip = "";
		try {
			InetAddress inetAddr = InetAddress.getByName(machine);
			ip = inetAddr.getHostAddress();
		} catch (Exception e) {
			if (vipList != null) {
				String[] vips = vipList.split("\\,");
				if (vips != null && vips.length > 0) {
					if (vips[0] != null && !vips[0].equals("")) {
						ip = vips[0];
					}
				}
			} else {
				ip = "";
			}

		}

		String targetListenAddrProperty = "ListenAddress";
		String targetListenPortProperty = "ListenPort";
		String targetListenPortEnabledProp = "ListenPortEnabled"; 
		String portPropertyValue = port;
		// A non-empty SSL port switches every property name to its SSL variant and binds the SSL
		// port. For port "7001" and sslPort "7002", the query looks for SSLListenPort 7002 with
		// SSLListenPortEnabled 'true'.
		if(( sslPort!=null )&&(!"".equals(sslPort))){
			targetListenAddrProperty = "SSLListenAddress";
			targetListenPortProperty = "SSLListenPort";	
			targetListenPortEnabledProp = "SSLListenPortEnabled";
			portPropertyValue = sslPort;
			sslPortEnabled = "true";
		}
		
		String targetSql = "";
		String[] targetBindVars = null;
		// When a VIP list is present, its first address is matched against the listen-address
		// property instead of the resolved machine address.
		String targetListenIp = vipListElems.isEmpty() ? ip : vipListElems.get(0);
		// The query returns two columns, target name and owner, flattened into one Vector, so the
		// row count is result.size()/2. For example, 4 elements means 2 matching targets.
		int noOfColumns = 2;
		try {
			// Exact match: the port property equals the bound port, the address property equals
			// the listen address ignoring case, and the port-enabled property is the literal
			// 'true'.
			targetSql ="select unique(t.target_name), t.owner \n"+
					"from mgmt_targets t, mgmt_target_properties pa, mgmt_target_properties pb,   mgmt_target_properties pc \n"+
					"where     pa.property_name=? and pa.property_value=?  \n"+
					"and pb.property_name=? and lower(pb.property_value)=lower(?) \n"+
					"and pc.property_name=? and pc.property_value='true' \n"+
					"and pa.target_guid=pb.target_guid  \n"+
					"and pa.target_guid=pc.target_guid  \n"+
					"and pa.target_guid = t.target_guid \n"+
					"and t.target_type='weblogic_j2eeserver'";

			
			// Bind order follows the placeholders: port property name and value, then address
			// property name and value, then the enabled-flag property name.
			targetBindVars = new String[] { targetListenPortProperty, portPropertyValue, targetListenAddrProperty, targetListenIp, targetListenPortEnabledProp};
			Vector result = new Vector();
			DbDAL.getDBData("dict", targetSql, result, targetBindVars);
			// Zero rows and an ambiguous match both fall back to the looser query below. Ambiguous
			// rows are cleared first so the fallback rows are not appended to them.
			if((result.size() == 0 ) || ((result.size()/noOfColumns) > 1) ){
				//If 0 rows or more than 1 row fetched then going for fallback queries
				if ((result.size()/noOfColumns) > 1) {
					result.clear();
					s_logger.warn("More than one EM weblogic server targets map to this agent at " + targetListenIp + " / " + machine + " : "+ portPropertyValue+ " . " +
						"Query used is " + targetSql + " with bindvars = " + Arrays.toString(targetBindVars) + " . Please examine the cause.");
				}
				// Six fixed slots plus one per VIP element. They hold the two property names,
				// %machine%, ip and the port for the IN list, the VIP LIKE terms, and the SSL flag
				// last.
				String bindVars[] = new String[6 + vipListElems.size()];

				bindVars[0] = targetListenAddrProperty;
				bindVars[1] = targetListenPortProperty;
				bindVars[2] = "%" + machine + "%";
				bindVars[3] = ip;
				bindVars[4] = portPropertyValue;
				
				// Loose match: an address or port property whose value is like %machine%, equals
				// ip or the port, or is like any VIP element, limited to targets whose
				// SSLListenPortEnabled equals the flag.
				String sql_part1 = "select target_name, owner from mgmt_targets " +
					"where target_type='weblogic_j2eeserver' and target_guid = (select distinct(props.target_guid) from mgmt_target_properties props " +
					"where props.property_name IN (?,?) " +
					" and ( " +
					"lower(props.property_value) like lower(?) or lower(props.property_value) IN (lower(?),lower(?))";
				
				// With one row per property name, count(*) = 2 means both the address and the port
				// matched. The outer "=" is a scalar subquery, so several qualifying GUIDs make
				// the query fail into the catch and return null.
				String sql_part2 = ") and props.target_guid IN (select props1.target_guid from mgmt_target_properties props1 " +
					" where props1.property_name='SSLListenPortEnabled' and props1.property_value = ? " +			
					" ) group by target_guid having count(*) = 2)";
				
					StringBuilder sql = new StringBuilder();		
					sql.append(sql_part1);
					// Each VIP LIKE term is appended inside the open OR group, so bind slot 5+i
					// lines up with the i-th appended placeholder.
					for(int i = 0; i < vipListElems.size(); i++){
						sql.append(" or lower(props.property_value) like lower(?)");
						bindVars[5+i] = vipListElems.get(i);
					}		

					// The SSL flag goes last because its placeholder sits in sql_part2 after all
					// VIP terms. It is "true" when an SSL port was given, otherwise "false".
					bindVars[5+vipListElems.size()] = sslPortEnabled;
					sql.append(sql_part2);
				
					targetSql = sql.toString();
					targetBindVars = bindVars;
					DbDAL.getDBData("dict", targetSql, result, targetBindVars);
								
			}
			// Inspects the fallback result when the fallback ran, otherwise the exact-match
			// result.
			if (result.size() == 0) {
				s_logger.info("No EM weblogic server is found in GC that maps to this agent at "+ targetListenIp + " / " + machine + " : "+ portPropertyValue + " . " 
					+"For proper association, the domain may need to be discovered or refreshed.");
				return null;
			} else if ((result.size() / noOfColumns) > 1) {
				s_logger.warn("More than one EM weblogic server targets map to this agent at "+ targetListenIp + " / " + machine + " : "+ portPropertyValue + " . "
					+"Query used is " + targetSql + " with bindvars = " + Arrays.toString(targetBindVars) + " . "+ "Please examine the cause.");
				return null;
			} else {
				s_logger.debug("EM weblogic server target is found.");
				String targetName = (String) result.elementAt(0);
				String wlsOwner = (String) result.elementAt(1);

				String[] targetInfo = null;
				// A cloud resource whose matched target belongs to another owner yields null.
				// Non-cloud callers get the target regardless of owner.
				if(targetName != null){
					if(isCloudResource){
						if(wlsOwner != null && wlsOwner.equals(owner)){
							targetInfo = new String[] {targetName, Ad4jTarget.EM_WLS_TARGET_TYPE};
						}
					}else{
						targetInfo = new String[] {targetName, Ad4jTarget.EM_WLS_TARGET_TYPE};
					}
				}
				return targetInfo;
			}
		} catch (Exception e) {
			// Any query failure is logged with the last SQL and binds tried, and is reported as no
			// match.
			s_logger.warn("Exception while finding EM weblogic server for agent at "+ targetListenIp + " / " + machine + " : "+ portPropertyValue + " . "+
					"Query used is " + targetSql + " with bindvars = " + Arrays.toString(targetBindVars) + " . "+ "Please examine the cause.", e);
			return null;
		}
	}

	/**
	 * Finds the targetType target whose JVMDListenPort equals port and whose JVMDListenAddress is
	 * like %machine% or equals the machine's address. Returns its name, or "" when there is none,
	 * there are several, or an error occurs; it never returns null.
	 */
	public static String getEMTargetWithMatchingMachineAndPorts(String targetType, String machine, String vipList, String port){
		s_logger.debug("in getEMTargetWithMatchingMachineAndPorts : " + targetType + "|" + machine + "|" + vipList + "|"+ port );
		// Resolves the address like the server lookup: the resolved address, else the first raw
		// VIP entry, else "".
		String ip = "";
		try {
			InetAddress inetAddr = InetAddress.getByName(machine);
			ip = inetAddr.getHostAddress();
		} catch (Exception e) {
			if (vipList != null) {
				String[] vips = vipList.split("\\,");
				if (vips != null && vips.length > 0) {
					if (vips[0] != null && !vips[0].equals("")) {
						ip = vips[0];
					}
				}
			} else {
				ip = "";
			}

		}

		String targetListenAddrProperty = "JVMDListenAddress";
		String targetListenPortProperty = "JVMDListenPort";
	
		try {
			String bindVars[] = new String[6];
			bindVars[0] = targetType;
			bindVars[1] = targetListenPortProperty;
			bindVars[2] = port;
			bindVars[3] = targetListenAddrProperty;
			bindVars[4] = "%" + machine + "%";
			bindVars[5] = ip;
			// Each property row matches either the port pair or the address condition, and
			// count(*) = 2 keeps GUIDs where both rows matched. VIP entries are not used as LIKE
			// terms here.
			final String sql = "select target_name from "
					+ "mgmt_targets where target_type = ? and target_guid in ( "
					+ "select target_guid from mgmt_target_properties "
					+ "where (property_name, property_value) in ((?, ?)) "
					+ "or (property_name = ? and ( property_value like ? or property_value = ?)) group by target_guid having count(*) = 2)";
			Vector result = new Vector();
			DbDAL.getDBData("dict", sql, result, bindVars);
			if (result.size() == 0) {
				s_logger.info("No EM coherence target found in GC that maps to this agent:  machine = " + machine + ", port = " + port + 
						" with matching values for JVMDListenAddress and JVMDListenPort");
				return "";
			} else if (result.size() > 1) {
				s_logger.warn("More than one EM targets map to this agent. Please check the server port(-Djamjvmid) " +
						" configuration.machine = " + machine + ", port = " + port + " with  matching values for JVMDListenAddress  and JVMDListenPort");
				return "";
			} else {
				s_logger.info("Found EM coherence target that maps to this agent:  machine = " + machine + ", port = " + port + 
						" with matching values for JVMDListenAddress and JVMDListenPort =" + result.elementAt(0));
				return (String) result.elementAt(0);
			}
		} catch (Exception e) {
			s_logger.warn("Exception while finding EM target with jamagent on machine=" + machine + ", port=" + port + 
					" with  matching values for JVMDListenAddress and JVMDListenPort", e);
			return "";
		}
	}

	/**
	 * Finds the "websphere_j2eeserver" target in the current configuration snapshots whose HTTPS
	 * or HTTP port matches and whose OnHost property is like %machine% or any VIP element. Returns
	 * null on none, several, or a query error.
	 */
	public static String getEMWebsphereServerTargetWithMatchingMachineAndPorts(String machine, String vipList, String port, String sslPort) {
		s_logger.debug("in getEMWebsphereServerTargetWithMatchingMachineAndPorts : " + machine + "|" + vipList + "|"+ port );
		int startIndex = 0;
		int endIndex = -1;

		final List<String> vipListElems = new ArrayList<String>();
		String sslPortEnabled = "false";
		
		Ad4jTarget.parseAndUpdateVipList(vipListElems, vipList);

		String ip = "";
		try {
			InetAddress inetAddr = InetAddress.getByName(machine);
			ip = inetAddr.getHostAddress();
		} catch (Exception e) {
			if (vipList != null) {
				String[] vips = vipList.split("\\,");
				if (vips != null && vips.length > 0) {
					if (vips[0] != null && !vips[0].equals("")) {
						ip = vips[0];
					}
				}
			} else {
				ip = "";
			}

		}

        String sslPortNumber = "0";
        String portNmber = "0";
		
		// Port strings carry the "_was" suffix and are cut at its last occurrence, so "9443_was"
		// becomes "9443". The input must contain the suffix for lastIndexOf to yield a usable end
		// index.
		if(( sslPort!=null )&&(!"".equals(sslPort))){
			sslPortNumber = sslPort.substring(0,sslPort.lastIndexOf("_was")).toString();
		}
		// The plain port is taken only when no SSL port was given; otherwise it binds as "0".
		if(((sslPortNumber!=null) && (sslPortNumber.equals("0")))&&((port!=null) &&(!"".equals(port)))) {		
			portNmber = port.substring(0,port.lastIndexOf("_was"));
		}
		
		try {
			
			// Three fixed binds plus one per VIP element, with a parallel type array: "I" for the
			// two ports and "S" for the string patterns.
			String bindVars[] = new String[3 + vipListElems.size()];
			String bindVarsTypes[] = new String[3 + vipListElems.size()];
			bindVars[0] = sslPortNumber;
			bindVars[1] = portNmber;
			bindVarsTypes[0] ="I";
			bindVarsTypes[1] ="I";
			bindVars[2] = "%" + machine + "%";
			bindVarsTypes[2] ="S";
		
			
			// Joins port configuration rows to each target's current snapshot and its OnHost
			// property. The OnHost OR group is closed after the VIP terms are appended.
			String sql_part1 = " SELECT ecms.TARGET_NAME " +
				"  FROM mgmt_websphere_portconfig wasp, " +
				"  mgmt$ecm_current_snapshots ecms, " +
				"  mgmt_target_properties prop " +
				" WHERE ecms.target_type   ='websphere_j2eeserver' " +
				" AND ecms.ecm_snapshot_id = wasp.ecm_snapshot_id " +
				" AND prop.target_guid     =ecms.target_guid " +
				" AND prop.property_name   ='OnHost' " +
				" AND ( httpsport = ? " +
				" OR httpport    = ?) " +
				" AND ( lower(prop.property_value) LIKE  lower(?) ";
 			
			
			StringBuilder sql = new StringBuilder();		
			sql.append(sql_part1);
			for(int i = 0; i < vipListElems.size(); i++){
				sql.append(" or lower(prop.property_value) like lower(?) ");
				bindVars[3+i] = vipListElems.get(i);
			    bindVarsTypes[3+i] ="S";
			}		
			sql.append(" )  ");			
			
			Vector result = new Vector();
			// This getDBData overload also takes the type array, so both ports are bound as
			// integers rather than strings.
			DbDAL.getDBData("dict", sql.toString(), result, bindVars, bindVarsTypes);
			if (result.size() == 0) {
				s_logger.info("No EM WAS server is found in GC that maps to this agent:  machine = " + machine + ", port = " +   sslPortNumber );
				return null;
			} else if (result.size() > 1) {
				s_logger.warn("More than one EM WAS server targets map to this agent. " +
						"Please check the server ports configuration. machine = " 
					        + machine + ", port = " +   sslPortNumber);
				return null;
			} else {
				s_logger.debug("EM WAS server target is found.");
				return (String) result.elementAt(0);
			}
		} catch (Exception e) {
			s_logger.warn("Exception while finding EM WAS server target on machine=" + machine + ", port=" +  sslPortNumber , e);
			return null;
		}
	}
	
	/**
	 * Finds the "glassfish_j2eeserver" target whose host name equals machine ignoring case and
	 * whose ListenPort property equals the port. Returns null on none, several, or an error. The
	 * query matches on host name only, not on VIP entries.
	 */
	public static String getEMGlassFishServerTargetWithMatchingMachineAndPorts(final String machine, final String vipList, final String port, final String sslPort) {
		s_logger.debug("in getEMGlassFishServerTargetWithMatchingMachineAndPorts : " + machine + "|" + vipList + "|"+ port + "|" + sslPort );
		int startIndex = 0;
		int endIndex = -1;

		final List<String> vipListElems = new ArrayList<String>();
		String sslPortEnabled = "false";
		Ad4jTarget.parseAndUpdateVipList(vipListElems, vipList);

		String ip = "";
		try {
			InetAddress inetAddr = InetAddress.getByName(machine);
			ip = inetAddr.getHostAddress();
		} catch (Exception e) {
			if (vipList != null) {
				String[] vips = vipList.split("\\,");
				if (vips != null && vips.length > 0) {
					if (vips[0] != null && !vips[0].equals("")) {
						ip = vips[0];
					}
				}
			} else {
				ip = "";
			}

		}
		
		// Ports carry the "_gls" suffix, so "4848_gls" becomes "4848". The plain port is taken
		// only when no SSL port was given.
		String sslPortNumber = "0";
        String portNmber = "0";
		
		if(( sslPort!=null )&&(!"".equals(sslPort))){
			sslPortNumber = sslPort.substring(0, sslPort.lastIndexOf("_gls")).toString();
		}
		if(((sslPortNumber!=null) && (sslPortNumber.equals("0")))&&((port!=null) &&(!"".equals(port)))) {		
			portNmber = port.substring(0, port.lastIndexOf("_gls"));
		}
		
		try { 
			String targetListenPortProperty = "ListenPort";
			String portPropertyValue = portNmber;
		
			// When an SSL port is present it is the value matched, still against the ListenPort
			// property name.
			if(( sslPort!=null )&&(!"".equals(sslPort))){
				portPropertyValue = sslPortNumber;
				sslPortEnabled = "true";
			}

						
			String bindVars[] = new String[3];

			bindVars[0] = machine;
			bindVars[1] = targetListenPortProperty;
			bindVars[2] = portPropertyValue;
			final Vector result = new Vector();
			// unique removes duplicate names produced by the join, so one target counts once.
			String sqlQuery = "select  unique target_name from mgmt_targets mt, mgmt_target_properties mpt  " +
					"where mt.target_type='glassfish_j2eeserver' and lower(mt.host_name)=lower(?) " +
					"and mt.target_guid = mpt.target_guid and mpt.property_name = ? and mpt.property_value=?";
			
			DbDAL.getDBData("dict", sqlQuery, result, bindVars);
			if (result.size() == 0) {
				s_logger.info("No EM Glassfish server is found in GC that maps to this agent:  machine = " + machine + ", port = " +   portNmber );
				return null;
			} else if (result.size() > 1) {
				s_logger.warn("More than one EM Glassfish server targets map to this agent. Please check the server ports configuration. machine = " 
					        + machine + ", port = " + portNmber);
				return null;
			} else {
				s_logger.debug("EM Glassfish server target is found.");
				return (String) result.elementAt(0);
			}
		} catch (Exception e) {
			s_logger.warn("Exception while finding EM jboss server target on machine=" + machine + ", port=" +  portNmber  , e);
			return null;
		}
	}
		
	
	/**
	 * Builds the 13-slot property array stored on the JVM target, with a fixed property name per
	 * slot. Text values that are null or empty become "N/A", and free-form text is capped at 1024
	 * characters.
	 */
	private TargetProperty[] setTargetProperties(String targetName, String targetType,String poolName, 
		String jvmVendor, String jvmVersion, String osplatform, 
		String jvmArgs, String machine, int opt_level, int log_level,
		String jamAgentBuildNumber, final String emTargetName, String emTargetType, String port, String env_vars, boolean isOPCJvm) {
		
		TargetProperty[] jvmTargetProps= null;
		 
		jvmTargetProps = new TargetProperty[13];

		if(jvmVendor!=null && !"".equals(jvmVendor)){
			jvmTargetProps[0] = new TargetProperty("jvm_vendor", jvmVendor);
		}
		else{
			jvmTargetProps[0]= new TargetProperty("jvm_vendor", "N/A");
		}
		
		if(jvmVersion!=null && !"".equals(jvmVersion)){
			jvmTargetProps[1] = new TargetProperty("version", jvmVersion);
		}
		else{
			jvmTargetProps[1]= new TargetProperty("version", "N/A");
		}
		
		if(osplatform!=null && !"".equals(osplatform)){
			jvmTargetProps[2] = new TargetProperty("jvm_osplatform", osplatform);
		}
		else{
			jvmTargetProps[2]= new TargetProperty("jvm_osplatform", "N/A");
		}
		
		if(poolName!=null && !"".equals(poolName)){
			jvmTargetProps[3] = new TargetProperty("jvm_pool", poolName);
		}
		else{
			jvmTargetProps[3]= new TargetProperty("jvm_pool", "N/A");
		}
		
		if(machine!=null && !"".equals(machine)){
			jvmTargetProps[4] = new TargetProperty("jvm_machine", machine);
		}
		else{
			jvmTargetProps[4]= new TargetProperty("jvm_machine", "N/A");
		}
		
		// Truncation happens before the emptiness check, so over-long arguments are stored as
		// their first 1024 characters.
		if(jvmArgs != null && jvmArgs.length() > 1024){
			jvmArgs = jvmArgs.substring(0, 1024);
		}
		if(jvmArgs!=null && !"".equals(jvmArgs)){
			jvmTargetProps[5] = new TargetProperty("jvm_args", jvmArgs);
		}
		else{
			jvmTargetProps[5] = new TargetProperty("jvm_args", "N/A");
		}
		
		
		// Optimization level, log level and build number are stored as given, without the "N/A"
		// substitution.
		jvmTargetProps[6] = new TargetProperty("jvmd_optimization_level", Integer.toString(opt_level));

		jvmTargetProps[7] = new TargetProperty("jvmd_log_level",	Integer.toString(log_level));

		jvmTargetProps[8] = new TargetProperty("jvmd_agent_build_number", jamAgentBuildNumber);

		// When a container target name is known, its repository GUID is looked up on a "dict"
		// connection and stored. If the lookup fails, the property still gets meGuid's initial "".
		if ((emTargetName != null) && (!"".equals(emTargetName))) {
			s_logger.info("Setting JVM Target properties for " + emTargetName);
			ManageableEntity me = new ManageableEntity(emTargetType, emTargetName);
			String meGuid = "";
			EntityManager mgr = EntityManager.instance();
			Connection conn = null;
			try {
				conn = DbConnection.get("dict");
				meGuid = mgr.getEntityGuid(conn, me);
			} catch (JamConException e) {
				s_logger.warn("Got JamConException while getting db connection ",e);
			} catch (InvalidEntityException e) {				
				s_logger.warn("Got InvalidEntityException getting entity guid for " + emTargetName, e);
			} catch (SQLException e) {
				s_logger.warn("Got SQLException while getting target guid for target: " + emTargetName, e);
			} finally {
				// Released in finally whether or not the GUID lookup succeeded.
				if (conn != null) {
					DbConnection.release("dict", conn);
				}
			}
			jvmTargetProps[9] = new TargetProperty("weblogic_target_guid", meGuid);
			s_logger.info("Added GUID " + meGuid + " as jvm target property for " + emTargetName);
		}
		else {
			jvmTargetProps[9] = new TargetProperty("weblogic_target_guid", "N/A");
		}

		if(port!=null && !"".equals(port)){
			jvmTargetProps[10] = new TargetProperty("jvm_port", port);
		}
		else{
			jvmTargetProps[10]= new TargetProperty("jvm_port", "N/A");
		}
		
		if(env_vars!=null && !"".equals(env_vars)){
			// Capped at min(length, 1024), so a 3000-character string keeps its first 1024
			// characters.
			jvmTargetProps[11] = new TargetProperty("jvm_environment_variables", env_vars.substring(0,Math.min(env_vars.length(),1024) ));
		}
		else{
			jvmTargetProps[11] = new TargetProperty("jvm_environment_variables", "N/A");
		}
		
		// Slot 12 carries a site marker for cloud JVMs and an empty string otherwise, not "N/A".
		if(isOPCJvm){
			jvmTargetProps[12] = new TargetProperty("orcl_gtp_site", "OracleCloud");
		}else{
			jvmTargetProps[12] = new TargetProperty("orcl_gtp_site", "");
		}

		return jvmTargetProps;
	}
	
	/**
	 * Extracts configuration values from the JVM argument string into an ordered name-to-value map
	 * for the configuration snapshot. Returns an empty map when jvmArgs is null or empty.
	 */
	private HashMap createTargetPropertiesMapforECM(String jvmArgs, String osuser){ 
		s_logger.debug("In createTargetPropertiesMapforECM.");
		// LinkedHashMap keeps insertion order. A later put on an existing key replaces the value
		// but keeps the first position.
		HashMap propertiesMap = new LinkedHashMap();
		if( jvmArgs!=null && !"".equals(jvmArgs)){
			// The trailing space in these patterns requires a space after the flag. "-Xmx512m "
			// yields "512m", while "-Xmx512m" as the last token yields "N/A".
			propertiesMap.put("MaxPermSize", findPattern(jvmArgs,"-XX:MaxPermSize=\\d+[m|M|g|G] " , "\\d+[m|M|g|G]", 0));
			propertiesMap.put("Xms", findPattern(jvmArgs,"-Xms\\d+[m|M|g|G] " , "\\d+[m|M|g|G]", 0));
			propertiesMap.put("Xmx", findPattern(jvmArgs,"-Xmx\\d+[m|M|g|G] " , "\\d+[m|M|g|G]", 0));
			propertiesMap.put("PermSize", findPattern(jvmArgs,"-XX:PermSize=\\d+[m|M|g|G] " , "\\d+[m|M|g|G]", 0));
			propertiesMap.put("HeapDumpOnOutOfMemoryError", findPattern(jvmArgs,"-XX:[-|+]HeapDumpOnOutOfMemoryError" , "[-|+]HeapDumpOnOutOfMemoryError", 0));
			propertiesMap.put("Xgc", findPattern(jvmArgs,"-Xgc:genpar" , "genpar", 0));
			// Index 1 drops the delimiter from the value match. "-XX:HeapDumpPath=/tmp/d" matches
			// in full, then "=/tmp/d" is found and "/tmp/d" returned.
			propertiesMap.put("HeapDumpPath", findPattern(jvmArgs,"-XX:HeapDumpPath=\\S+" , "=\\S+", 1));
			propertiesMap.put("Xverbose", findPattern(jvmArgs,"-Xverbose:gc" , "gc", 0));
			propertiesMap.put("management", findPattern(jvmArgs,"-Xmanagement:\\S+" , ":\\S+", 1));
			propertiesMap.put("oracle.net.SDP", findPattern(jvmArgs,"-Doracle.net.SDP=[t|T\f|F]\\S+ " , "=[t|T\\f|F]\\S+", 1));
			propertiesMap.put("HTTPClient.socket.readTimeout", findPattern(jvmArgs,"-DHTTPClient.socket.readTimeout=\\d+" , "\\d+", 0));
			propertiesMap.put("VOMaxFetchSize ", findPattern(jvmArgs,"-DVOMaxFetchSize=\\d+" , "\\d+", 0));
			propertiesMap.put("HTTPClient.socket.connectionTimeout", findPattern(jvmArgs,"-DHTTPClient.socket.connectionTimeout=\\d+" , "\\d+", 0));
			// Collects every -XX option into one comma-joined string. The -X pattern below
			// excludes a second X, so -XX options are not listed twice.
			propertiesMap.put("-XX Args", findPatternString(jvmArgs,"-XX(\\S)+"));
			propertiesMap.put("-X Args", findPatternString(jvmArgs,"-X[^X](\\S)+"));
			// Each "-Dname=value" becomes its own entry keyed without "-D": "-Dfoo=bar" gives key
			// "foo" and value "bar". Matches without '=' are skipped.
			List<String> _DArgs = findPatternList(jvmArgs,"-D(\\S)+");
			String key=null, val=null;
			for(String _DArg : _DArgs){
				int index = _DArg.indexOf('=');
				if(index!=-1){
					key = _DArg.substring(0,index).substring(2);
					val=_DArg.substring(index+1);
					// Values are capped at 2000 characters.
					val = val.substring(0,Math.min(val.length(),2000));
					if (key!=null && key.length()>0){
						propertiesMap.put(key,val);
					}
					
				}
			}
			// Runs after the -D loop, so it replaces what the loop stored under this key. The
			// replacement is "N/A" when the pattern does not match.
			propertiesMap.put("java.net.preferIPv4Stack", findPattern(jvmArgs,"-Djava.net.preferIPv4Stack=[t|T|f|F]\\S+" , "=[t|T|f|F]\\S+", 1));
			// The check needs a space on both sides, so -jrockit as the first or last token is not
			// detected.
			if(jvmArgs.contains(" -jrockit ")){
				propertiesMap.put("jrockit" , "true");
			}
			// These helpers write into the same map after the steps above, so they can overwrite
			// keys already set.
			addJBOPropertiesArgs(jvmArgs, propertiesMap);
			addAgentLibArgs(jvmArgs, propertiesMap);
			addJDBCPropertiesArgs(jvmArgs, propertiesMap);
			addJavaLibArgs(jvmArgs, propertiesMap);
			addWeblogicPropertiesArgs(jvmArgs, propertiesMap);
			// Recorded only inside this branch, so an empty jvmArgs also drops the OS user; an
			// empty osuser becomes "N/A".
			propertiesMap.put("Os User", osuser!=null && !"".equals(osuser)?osuser: "N/A");
			addJPSPropertiesArgs(jvmArgs, propertiesMap);
		}
		else {
			s_logger.info("jvmArgs in createTargetPropertiesMapforECM are empty");
		}
		
		return propertiesMap;
	}
	
	/**
	 * Only the leading " -D" (three characters) is stripped, so keys keep the "weblogic." prefix.
	 */
	private void addWeblogicPropertiesArgs(String jvmArgs, HashMap propertiesMap){
		parseProperties(jvmArgs, propertiesMap, " -Dweblogic.(\\S+)", "=", 3);	
	}
	
	private void addJBOPropertiesArgs(String jvmArgs, HashMap propertiesMap){
		parseProperties(jvmArgs, propertiesMap, " -Djbo(\\S+)", "=", 3);	
	}
	
	/**
	 * Splits on ':' after stripping " -", so " -agentlib:jdwp=x" is stored as key "agentlib" with
	 * value "jdwp=x".
	 */
	private void addAgentLibArgs(String jvmArgs, HashMap propertiesMap){
		parseProperties(jvmArgs, propertiesMap, " -agentlib(\\S+)", ":", 2);	
	}
	
	private void addJDBCPropertiesArgs(String jvmArgs, HashMap propertiesMap){
		parseProperties(jvmArgs, propertiesMap, "-Doracle.jdbc(\\S+)", "=", 2);	
	}

	private void addJavaLibArgs(String jvmArgs, HashMap propertiesMap){
		parseProperties(jvmArgs, propertiesMap, " -javaagent(\\S+)", ":", 2);	
	}
	private void addJPSPropertiesArgs(String jvmArgs, HashMap propertiesMap){
		parseProperties(jvmArgs, propertiesMap, " -Djps(\\S+)", "=", 3);
	}
	/**
	 * Scans every regex match, splits it on delimiter, and stores the part after beginIndex as the
	 * key with the rest as the value. Any exception is logged, and entries added before it stay in
	 * the map.
	 */
	private void parseProperties(String jvmArgsStr, HashMap propertiesMap, String regExp, String delimiter, int beginIndex){
		try{
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(jvmArgsStr);
		while (m.find()) {
			String jboProperty = jvmArgsStr.substring(m.start(), m.end());
			String[] propAndVal = jboProperty.split(delimiter);
			// Only matches that split into exactly two parts get a value, so " -Dweblogic.a=b=c"
			// with three parts is skipped.
			if(propAndVal != null && propAndVal.length == 2 && propAndVal[0].length() > beginIndex){
				propertiesMap.put(propAndVal[0].substring(beginIndex), propAndVal[1]);
			}else if(propAndVal != null && propAndVal.length == 1 && propAndVal[0].length() > beginIndex && jboProperty.contains(delimiter)){
				propertiesMap.put(propAndVal[0].substring(beginIndex), "");
			}
		}
		}catch(Exception e){
			s_logger.warn("caught exception in parseProperties for " +  regExp + " in " + jvmArgsStr, e);
		}
	}
	/**
	 * Two-stage extraction: regExp locates the whole option, reqRegExp finds the value inside it,
	 * and index skips that many leading characters of the value. Only the first occurrence is
	 * used, and "N/A" is returned when either stage fails.
	 */
	public static String findPattern(String jvmArgStr, String regExp, String reqRegExp, int index) {
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(jvmArgStr);
		if (m.find()) {
			String argStr = jvmArgStr.substring(m.start(), m.end());
			Pattern p1 = Pattern.compile(reqRegExp);
			Matcher m1 = p1.matcher(argStr);
			if (m1.find()) {
				return argStr.substring(m1.start() + index, m1.end());
			}
		}
		return "N/A";
	}
	
	/**
	 * Returns every non-overlapping match in order, or an empty list when there are none.
	 */
	public List<String> findPatternList(String jvmArgStr, String regExp){
		List<String> allMatches = new ArrayList<String>();
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(jvmArgStr);
		while (m.find()) {
			allMatches.add(m.group());
		}
		return allMatches;
	}
	
/**
 * Joins matches with ", " and then deletes only the comma of the last separator. Matches "-XXa"
 * and "-XXb" give "-XXa, -XXb " with one trailing space; no matches give "N/A".
 */
public String findPatternString(String jvmArgStr, String regExp){
		
		List<String> allMatches = findPatternList(jvmArgStr,regExp);
		StringBuilder sb = new StringBuilder("");
		if(allMatches.size()>0){
			for (String match : allMatches) {
			       sb.append(match).append(", ");
			 }
			 sb.delete(sb.length()-2, sb.length()-1);
		}
		String rslt = sb.toString();
		rslt = (rslt==null || rslt.length()==0)?"N/A":rslt;
		return rslt;
	}
	
	/**
	 * Copies the repository GUID of the named java_virtual_machine target onto jam_jvm rows whose
	 * JVM_GROUP_ID_SYS_PROP equals the name. The rename path of setAd4jTargetWithAssociation sets
	 * that column to the new name.
	 */
	private static void updateJVMTargetGuid(Connection conn, String targetName){
		String targetguid = "";

		boolean autoCommitFlag = true;
		try {
			ManageableEntity jvmEntity = new ManageableEntity(Ad4jTarget.AD4J_TARGET_TYPE, targetName);
			EntityManager jvmEntityMgr = EntityManager.instance();
			
			try {
				// Saves the caller's auto-commit mode here and restores it in finally, so the
				// connection leaves in the mode it arrived with.
				autoCommitFlag = conn.getAutoCommit();
			} catch (SQLException s) {
				s_logger.warn("Inside addAd4jTarget", s);
			}
			
			try {
				conn.setAutoCommit(false);
			} catch (SQLException s) {
				s_logger.error("Inside addAd4jTarget : RETURNING", s);
				s_logger.warn("caught SQLException in conn.setAutoCommit(false) before callingEM API", s);
			}
			
			// If this throws, targetguid keeps "" and the update below still runs with an empty
			// GUID.
			targetguid = jvmEntityMgr.getEntityGuid(conn, jvmEntity);
		} catch (Exception e) {
			s_logger.error("Could not retrieve target guid from the repository", e);
		} finally {
			try {
				conn.setAutoCommit(autoCommitFlag);
			} catch (SQLException e1) {
				s_logger.warn("Inside addAd4jTarget", e1);
			}
		}
		
		if(targetguid == null){
			targetguid = "";
		}
		s_logger.warn("Target guid retrieved from repository is "+ targetguid);
		
		// Goes through the "adminDB" pool rather than conn, so it is outside any transaction on
		// conn.
		String updateJvmQuery = "update jam_jvm set target_guid = ? "+
					" where JVM_GROUP_ID_SYS_PROP = ?";
		String desc[] = { "S", "S" };

		String bindvars2[] = { targetguid, targetName };
		try {
			DbDAL.doDBOperation("adminDB", updateJvmQuery, bindvars2, desc);
		} catch (Exception e) {
			s_logger.error("Could not update target guid in the repository", e);
		}

		return;
	}
	
	/**
	 * True only when the single source returned for assocName into dest equals src. With several
	 * sources, the one getAssocSourceTargets picks decides the answer.
	 */
	private boolean isAssocExist(String src, String srcType, String dest, String destType, String assocName) {
		String existingSource = Ad4jTarget.getAssocSourceTargets(srcType, dest, destType, assocName, null);
		if (src.equals(existingSource)) {
			s_logger.info("In isAssocExist, found " +src + " " + assocName + " " + dest);
			return true;
		} else {
			s_logger.info("In isAssocExist, will create " +src + " " + assocName + " " + dest);
			return false;
		}
	}
	
	
	/**
	 * Resolves the container server target and any "oracle_coherence_node" target for this JVM and
	 * adds "runs_on" associations to it that are not already present. Cloud resources, as
	 * JdaaSUtil.isCloudResource reports them, first try a "jvm" target keyed by machine and port.
	 */
	private void createAgentAssociationWithContainer(String ad4jTargetName, String machine, String vipList, String port, String sslPort, 
			final String resourceType, final String owner, Connection conn) {
			
		String[] tgtArray = null;
		
		if(JdaaSUtil.isCloudResource(resourceType)){
			tgtArray = Ad4jTarget.findAssociatedJVMTypeTarget(machine, port);
		}
		
		// Non-cloud resources, and cloud resources with no "jvm" match, go through the port-based
		// server lookup.
		if(tgtArray == null || tgtArray.length == 0){
			tgtArray = Ad4jTarget.getEMServerTargetWithMatchingMachineAndPorts(machine, vipList, port, sslPort, resourceType, owner);
		}
	
		if(tgtArray == null){
			s_logger.debug("No matching target found (machine, vipList, port, sslPort) = (" + machine + "," + vipList + "," + port + "," + sslPort +")");
			return;
		}
		
		
		String containerEMTarget = tgtArray[0];
		String containerEMType = tgtArray[1];
		String coherenceTargetName = "";
		
		// Element 0 can be null when a delegated container lookup found nothing, which leads to
		// the warning branch.
		if ((containerEMTarget != null) && (!containerEMTarget.isEmpty())) {
			// The node target is first taken as the source of a "deployed_on" association into the
			// container; "" means none.
			coherenceTargetName = getAssocSourceTargets("oracle_coherence_node", containerEMTarget, containerEMType, "deployed_on", owner);
			
			if (!isAssocExist(containerEMTarget, containerEMType, ad4jTargetName, "java_virtual_machine", "runs_on")) {
				Ad4jCommonUtil.createAssociation(containerEMTarget, containerEMType, ad4jTargetName, "java_virtual_machine",
						"runs_on", conn);
			}
			Ad4jCommonUtil.printAssociations(conn, containerEMTarget, containerEMType, "runs_on", AD4J_TARGET_TYPE);
		} else {
			s_logger.warn("Not able to create association between weblogic_j2eeserver and java_virtual_machine because emTargetName is not found.");
		}
		// Without such an association, falls back to matching the node by its JVMD listen address
		// and port properties.
		if (coherenceTargetName.isEmpty()) {
			coherenceTargetName = Ad4jTarget.getEMTargetWithMatchingMachineAndPorts("oracle_coherence_node", machine, vipList, port);
		}
		
		if(coherenceTargetName != null && !coherenceTargetName.isEmpty()){
			if (!isAssocExist(coherenceTargetName, "oracle_coherence_node", ad4jTargetName, AD4J_TARGET_TYPE, "runs_on")) {
				Ad4jCommonUtil.createAssociation(coherenceTargetName, "oracle_coherence_node", ad4jTargetName,
						AD4J_TARGET_TYPE, "runs_on", conn);
			}
			Ad4jCommonUtil.printAssociations(conn, coherenceTargetName, "oracle_coherence_node", "runs_on", "java_virtual_machine");
		}
		else{
			s_logger.info("No EM Coherence target found running on JVM target " + ad4jTargetName);
		}
		
	}
	
	/**
	 * Returns the name of a sourceType target linked by association to the named destination.
	 * Returns "" when none exists or the query fails, and the first row when there are several.
	 */
	public static String getAssocSourceTargets(final String sourceType, final String destTargetName,
			final String destTargetType, final String association, final String owner) {
		String finalResult = "";
		try {
			String bindVars[] = new String[4];
			bindVars[0] = destTargetName;
			bindVars[1] = destTargetType;
			bindVars[2] = association;
			bindVars[3] = sourceType;
			// The inner "=" subquery resolves the destination's name and type to a single GUID.
			final String sql = "select target_name from mgmt_targets where target_guid IN "+
				"(select SOURCE_ME_GUID from gc_assoc_instances where "+
					" DEST_ME_GUID = (select TARGET_GUID from mgmt_targets where target_name=? and target_type=?) and "+
					" ASSOC_TYPE=?) and target_type=?";
			Vector result = new Vector();
			DbDAL.getDBData("dict", sql, result, bindVars);
			if (result.size() < 1) {
				s_logger.info("No source target found in GC that has assoc " + association + " to target=" + destTargetName
						+ ", type=" + destTargetType);
				return finalResult;
			}

			finalResult = (String) result.get(0);

			if (result.size() > 1) {
				s_logger.warn("More than one source target found in GC that has assoc " + association + " to target="
						+ destTargetName + ", type=" + destTargetType + ".Using " + finalResult);
			}
		} catch (Exception e) {
			s_logger.warn("Exception while finding source target that has assoc " + association + " to target=" + destTargetName
					+ ", type=" + destTargetType + ".Message=" + e.getMessage());
		}
		s_logger.info("Found source target=" + finalResult + " for association " + association + "with dest target " + destTargetName
				+ " and dest type" + destTargetType);
		return finalResult;
	}
	
	/**
	 * The pool association is created before the container associations.
	 */
	public void setAd4jTargetAssoc(String ad4jTargetName, String poolName, Connection conn, String machine, String vipList, String port, String sslPort, 
			final String resourceType, final String owner) {
		s_logger.info("In setAd4jTargetAssoc for " + ad4jTargetName + " in pool " + poolName);
		Ad4jCommonUtil.createAgentAssociationWithPool(poolName, ad4jTargetName, conn);
		createAgentAssociationWithContainer(ad4jTargetName, machine, vipList, port, sslPort, resourceType, owner, conn);
	}
	
	/**
	 * Core add and update routine; returns errorCode. A null oldTargetName adds a new target, and
	 * an old name equal to targetName refreshes the host association and properties in place. A
	 * different old name renames the jam_jvm rows, deletes the old EM target and adds the new one.
	 */
	private int setAd4jTargetWithAssociation(String oldTargetName, String oldTargetType, String targetName, String targetType,
			String poolName, String jvmVendor, String jvmVersion, String osplatform,
			String jvmArgs, String machine, String hostip, int opt_level, int log_level, String jamAgentBuildNumber, String vipList, 
			String port, String sslPort, String emTargetName, String ext_jvm_id, String osuser, 
			String serverTargetType, final String resourceType, final String owner, String env_vars, String classPath,
			boolean isOPCJvm) {
	
		// A missing pool name falls back to "Default", so every JVM is placed in a pool.
		if(poolName == null || "".equals(poolName)){
			poolName = "Default";
		}
		
		s_logger.info("In setAd4jTargetWithAssociation. oldTargetName = " + oldTargetName + ", targetName = " + targetName + ", poolName = " + poolName);
		// Passed positionally: ext_jvm_id fills the jvm_port property, and serverTargetType is the
		// type used for the container GUID lookup.
		TargetProperty[] jvmTargetProps = setTargetProperties(targetName, targetType, poolName, jvmVendor, jvmVersion, osplatform, jvmArgs, machine, opt_level, log_level, jamAgentBuildNumber, emTargetName, serverTargetType, ext_jvm_id, env_vars, isOPCJvm);
		boolean isCloudeRes = JdaaSUtil.isCloudResource(resourceType);

		Connection conn = null;
		// The two snapshot times written below, one second apart, are derived from this date.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		HashMap<String, String> propertiesMap = createTargetPropertiesMapforECM(jvmArgs, osuser);
		propertiesMap.put("classpath", classPath);
		HashMap<String, String> envVarsMap = new LinkedHashMap<String, String>();
		if( env_vars!=null && !"".equals(env_vars)){
			// Environment variables arrive as one ", "-separated string, so "A=1, B=2" gives keys
			// A and B. Keys and values are capped at 2000 characters and trimmed; entries without
			// '=' or with an empty key are dropped.
			String[] env_variables = env_vars.split( ", ");
			String key=null, val=null;
			for(String variable : env_variables){
				int index = variable.indexOf('=');
				if(index!=-1){
					key = variable.substring(0,index);
					key = key.substring(0,Math.min(key.length(),2000));
					val=variable.substring(index+1);
					val = val.substring(0,Math.min(val.length(),2000));
					key = key.trim();
					val=val.trim();
					if (key.length()>0){
						envVarsMap.put(key.trim(),val.trim());
					}	
				}
			}
		}
		
		JvmdTargetConfigLoader jvmLoader = new JvmdTargetConfigLoader();
		
		try {
			// This one "dict" connection serves every EM call in the method and is released in the
			// outer finally.
			conn = DbConnection.get("dict");
			
			// Rename path: rows already carrying the new name are deleted first, so the rename
			// below does not leave two rows with that JVM_NAME.
			if ((oldTargetName != null) && (!oldTargetName.equals(targetName))) {

				
				String deleteQuery = "delete from JAM_JVM "+ " where JVM_NAME=? ";
				String deleteBindvars[] = { targetName };

				String[] deleteDesc = { "S" };
				DbDAL.doDBOperation("adminDB", deleteQuery, deleteBindvars, deleteDesc);
				
				// Deleting the old target name from the EM repository..
				deleteAd4jTargetInEm(conn, oldTargetName, oldTargetType);
					
				// Only the row matching the old name, machine and external id is renamed. Its
				// group id is set to the new name so updateJVMTargetGuid can find it.
				String updateQuery = "update JAM_JVM set JVM_NAME=?, JVM_GROUP_ID_SYS_PROP=? "+
						" where JVM_NAME=? and MACHINE=? and EXT_JVM_ID=?";
				String[] bindvars = { targetName, targetName, oldTargetName, machine, ext_jvm_id };
				String desc[] = { "S", "S", "S", "S", "S" };
				DbDAL.doDBOperation("adminDB", updateQuery, bindvars, desc);
				
				s_logger.info("Updated JVM_NAME from " + oldTargetName + " to " + targetName + " in repository");
			}
			
			// Resolved before either branch because the refresh path and addAd4jTarget both need
			// the host name. A null result skips the hosted_by change.
			String hostTargetName = findHostTargetName(machine, hostip, vipList);
			
			// Refresh path: the target keeps its identity, its hosted_by association is replaced
			// only when it points at a different host, and its properties are overwritten.
			if ((oldTargetName != null) && (oldTargetName.equals(targetName))) {

				s_logger.info("Updating the hosted_by association and properties for jvm target: "+ oldTargetName);
				
			   ManageableEntity oldJVMTarget = new ManageableEntity(oldTargetType, oldTargetName);
			   ManageableEntity[] jvmEntityArr = { oldJVMTarget };
			   
			   oldJVMTarget.setProperties(jvmTargetProps);
			   boolean addHostedByAssociation;
			   boolean autoCommitFlag = true;
			   
			   EntityManager jvmEntityMgr = EntityManager.instance();
			   List<AssocInstance> assocInstances;
			   AssociationManager associationManager = AssociationManager.instance();
			   
			   try{
				   try {
					   // If auto-commit cannot be switched off, the method returns 0 at once; the
					   // outer finally still releases the connection.
					   autoCommitFlag = conn.getAutoCommit();
					   conn.setAutoCommit(false);
				   } catch (SQLException e) {
					   s_logger.warn("caught SQLException in conn.setAutoCommit(false) before calling EM API", e);
					   this.errorCode = 0;
					   return this.errorCode;
				   }
				   
				   if (hostTargetName != null) {
					   addHostedByAssociation = false;
					   assocInstances = jvmEntityMgr.getAssociations(conn, oldJVMTarget, "hosted_by");
					   if(assocInstances.size() == 0){
						   s_logger.info("Adding hosted_by association for the jvm target with host as: " + hostTargetName);
						   addHostedByAssociation = true;
					   } else {
						   // Only the first existing hosted_by association is compared. When it
						   // differs, all of them are deleted before the new one is saved.
						   String existingHostTargetName = assocInstances.get(0).getDestination().getName();
						   if(!hostTargetName.equals(existingHostTargetName)){
							   associationManager.deleteAssocInstances(conn, assocInstances.toArray(new AssocInstance[assocInstances.size()]));
							   s_logger.info("Adding hosted_by association for the jvm target with host as: " + hostTargetName);
							   addHostedByAssociation = true;
						   }
					   }
					   if(addHostedByAssociation) {
						   AssocInstance hostedByAssociation = new AssocInstance();
						   hostedByAssociation.setSource(oldJVMTarget);
						   hostedByAssociation.setDestination(new ManageableEntity("host", hostTargetName));
						   hostedByAssociation.setAssocType("hosted_by");
						   associationManager.saveAssocInstance(conn, hostedByAssociation, false);
					   }
				   }
				   
				   // Properties are saved in the same transaction as the association change and
				   // committed together with it.
				   jvmEntityMgr.saveProperties(conn, jvmEntityArr);
				   conn.commit();
					
				} catch (Exception e) {
					// On failure the transaction is rolled back and 0 is returned, skipping the
					// snapshot, pool and association steps below.
					s_logger.warn("Could not update existing jvm target.", e);
					conn.rollback();
					this.errorCode = 0;
					this.errorMessage = e.getMessage();
					return this.errorCode;
				}finally{
					try {
						// Commits again and restores the saved auto-commit mode whenever the
						// refresh block is left.
						conn.commit();
						conn.setAutoCommit(autoCommitFlag);
				    }catch (SQLException e) {
						s_logger.warn("SQLException trying to revert AutoCommit",e);
				    }
				}
			} else {
				// New-target path, also taken after a rename because the old target was deleted
				// above.
				Ad4jCommonUtil.addAd4jTarget(conn, targetName, AD4J_TARGET_TYPE, jvmTargetProps, hostTargetName, true, false, null,
					serverTargetType, isCloudeRes);
				// Must follow addAd4jTarget, since the GUID only exists once the target is
				// created.
				updateJVMTargetGuid(conn, targetName);
			}
			s_logger.info("Updated hosted_by association and properties for jvm target: "+ oldTargetName);
			
			// Writes two snapshots one second apart: the argument-derived properties first, then
			// the environment variables.
			jvmLoader.updateTargetConfig(conn, AD4J_TARGET_TYPE, targetName, propertiesMap, dateFormat.format(date), false);
			jvmLoader.updateTargetConfig(conn, AD4J_TARGET_TYPE, targetName, envVarsMap, dateFormat.format(new Date(date.getTime()+1000)), true);
			
			// The pool target is created only when no target of the pool type with this name
			// exists yet.
			if (!Ad4jCommonUtil.doesTargetExist(conn, poolName, AD4J_POOL_TYPE)) {
				if (poolName.trim().equals(Jamlisten.DEFAULT_POOL_NAME)
						|| poolName.trim().equals(Jamlisten.OTHER_POOL_NAME)) {
					// The Default and Other pools reuse their existing jam_jvm_pool entry instead of creating a new one.
					String[] bindvars2 = { "Y", poolName};
					String desc[] = { "S", "S"};
					DbDAL.doDBOperation("adminDB", "update jam_jvm_pool set POLL_ENABLED = ? where POOL = ?", bindvars2, desc);
					/*
					 * if the pollEnabled is Y then start polling for pools in
					 * jam_jvm_pool
					 */
					Vector dbdata1 = new Vector();
					bindvars2 = new String[] { poolName };
					// Reads the pool row back. The flat result holds poll_enabled, description and
					// poll_interval of the first row, so at least three elements are needed.
					DbDAL.getDBData("adminDB",
							"select poll_enabled,description,poll_interval from jam_jvm_pool where pool = ? ", dbdata1,
							bindvars2);
					String pollEnabled= "";
					String descrp= "";
					String pollInterval= "";
					if (dbdata1.size() > 2) {
						pollEnabled = (String) dbdata1.elementAt(0);
						descrp =(String) dbdata1.elementAt(1);
						pollInterval= (String) dbdata1.elementAt(2);
					}

					// Monitoring starts only on "Y"; with no row, pollEnabled stays "" and nothing
					// starts.
					if ("Y".equals(pollEnabled)) {
						PollActivePools.beginPoolMonitoring(poolName, descrp, pollInterval);
					}
					TargetProperty[] poolProps = Ad4jCommonUtil.createPoolTargetProperties(poolName, descrp,"", pollEnabled, pollInterval, isOPCJvm);
					Ad4jCommonUtil.addAd4jTarget(conn, poolName, AD4J_POOL_TYPE, poolProps, null, true, false, null, serverTargetType, isCloudeRes);
				} else {
					// Ordinary pools are created from the JVM's own property array, with the fifth
					// argument false instead of true.
					Ad4jCommonUtil.addAd4jTarget(conn, poolName, AD4J_POOL_TYPE, jvmTargetProps, null, false, false, null, serverTargetType, isCloudeRes);
				}
			}
			// Associations come last, once the JVM and pool targets exist.
			setAd4jTargetAssoc(targetName, poolName, conn, machine, vipList, port, sslPort, resourceType, owner);
		} catch (JamConException e) {
			s_logger.warn("Caught JamConException in setAd4jTargetWithAssociation", e);
			try{
				if (conn != null){
					conn.rollback();
				}
			} catch(Exception e1){
				s_logger.warn(e1.getMessage(), e1);
			} 
			// Connection and jam-table failures roll back and set 0. Runtime exceptions are not
			// caught here and reach the caller.
			this.errorCode = 0;
			this.errorMessage = e.getMessage();
		} catch (SQLException e) {
			s_logger.warn("Caught SQLException in setAd4jTargetWithAssociation", e);
			try{
				if (conn != null){
					conn.rollback();
				}
			} catch(Exception e1){
				s_logger.warn(e1.getMessage(), e1);
			}
			this.errorCode = 0;
			this.errorMessage = e.getMessage();
		} finally {
			if (conn != null)
				DbConnection.release("dict", conn);
		}
		// Returns the instance field, so a 0 from an earlier call on this instance is returned as
		// well.
		return this.errorCode;
	}
	
	/**
	 * Returns a host target name from a cascade of lookups, each tried only when the previous one
	 * yields null. The order is NIC address equal to hostip, exact name, lower-cased name, name
	 * prefix, then any NIC address found inside the raw VIP string.
	 */
	private String findHostTargetName(String machine, String hostip,
			String vipList) throws JamConException, SQLException {
		/*
		 * Looks up the host target by NIC address, exact name, lower-case name,
		 * name prefix and finally by any NIC address contained in the VIP list.
		 */
		String query = "select nvl("
				+ "(select target_name from mgmt$hw_nic where target_type='host' and inet_address = ? and rownum <= 1),"
				+ "nvl((select target_name from mgmt_targets where target_type='host' and target_name = ? and rownum <= 1),"
				+ "nvl((select target_name from mgmt_targets where target_type='host' and lower(target_name) = ? and rownum <= 1),"
				+ "nvl((select target_name from mgmt_targets where target_type='host' and lower(target_name) like (? || '.%') and rownum <= 1),"
				+ "nvl((select target_name from mgmt$hw_nic where target_type='host' and instr(?, inet_address) > 0 and inet_address != '-' and rownum <= 1),'')))))"
				+ " as emagent_target_name from dual";
		// Bind order matches the nvl chain: hostip, machine three times, then vipList.
		String[] bindParameters = { hostip, machine, machine, machine, vipList };
		Vector queryResultRows = new Vector();
		DbDAL.getDBData("adminDB", query, queryResultRows, bindParameters);
		// Selecting from dual always produces exactly one row, and its value is the final fallback
		// when nothing matched. The caller treats null as no host.
		return (String) queryResultRows.elementAt(0);

	}
	
	/**
	 * Update entry point: passes the old name and type so the core routine can rename or refresh.
	 */
	public int updateAd4jTargetWithAssociation(String oldTargetName, String oldTargetType, String targetName, String targetType, String poolName, String jvmVendor, String jvmVersion, String osplatform,
			String jvmArgs, String machine, String hostip, int opt_level, int log_level, String jamAgentBuildNumber, String vipList, String port, String sslPort, 
			String emTargetName, String ext_jvm_id, String osuser, 
			String serverTargetType, final String resourceType, final String owner, String env_vars, String classPath, boolean isOPCJvm) {

		return setAd4jTargetWithAssociation(oldTargetName, oldTargetType, targetName, targetType, poolName, jvmVendor, jvmVersion, osplatform,jvmArgs, machine, hostip, opt_level, log_level, jamAgentBuildNumber, vipList, port, sslPort, emTargetName, ext_jvm_id, osuser, serverTargetType, resourceType, owner, env_vars, classPath, isOPCJvm);
	}
	
	/**
	 * Add entry point: a null old name sends the core routine down the new-target path.
	 */
	public int addAd4jTargetWithAssociation(String targetName, String targetType, String poolName, String jvmVendor, 
			    String jvmVersion, String osplatform, String jvmArgs, String machine, String hostip, 
				int opt_level, int log_level, String jamAgentBuildNumber, String vipList,
				String port, String sslPort, String emTargetName, String ext_jvm_id, String osuser, String serverTargetType, 
				final String resourceType, final String owner, String env_vars, String classPath,boolean isOPCJvm) {

		return setAd4jTargetWithAssociation(null, null, targetName, targetType, poolName, jvmVendor, jvmVersion, osplatform, jvmArgs, machine, hostip,opt_level, log_level, jamAgentBuildNumber, vipList, port, sslPort, emTargetName, ext_jvm_id, osuser, serverTargetType, resourceType, owner, env_vars, classPath, isOPCJvm);
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	/**
	 * This method is used to delete the Target in the EM Repository.
	 * 
	 * @param conn
	 *            Connection to use
	 * @param targetName
	 *            Name of the Target to be deleted
	 * @param p_targetType
	 *            TargetType of the Target
	 * 
	 */
	private static void deleteAd4jTargetInEm(Connection conn, String targetName, String p_targetType) {
		// Logging the details of the target..
		s_logger.info(" inside deleteAd4jTargetInEm for target =" + targetName);
		
		// Deletes the target in its own transaction on conn and restores the caller's auto-commit
		// mode before returning.
		ManageableEntity jvmEntity = new ManageableEntity(p_targetType, targetName);
		EntityManager jvmEntityMgr = EntityManager.instance();
		
		boolean autoCommitFlag = true;
		try {
			autoCommitFlag =conn.getAutoCommit();
			conn.setAutoCommit(false);
		}
		catch(SQLException s)
		{
			// If auto-commit cannot be switched off, the mode is restored and nothing is deleted.
			s_logger.error("Inside deleteAd4jTargetInEm", s);
			s_logger.warn("caught SQLException in conn.setAutoCommit(false) before callingEM API",s);
			try {
				conn.setAutoCommit(autoCommitFlag);
			} catch (SQLException e) {
				s_logger.error("SQLException reverting AutoCommit in deleteAd4jTargetInEm",e);
			}
			return;
		}
		
		try {
			jvmEntityMgr.deleteEntity(conn, jvmEntity,false);
			// Commits only after a successful delete. The listed SQL and entity failures roll
			// back, while any other exception is only logged.
			conn.commit();
		} catch (SQLException e) {
			s_logger.warn("Caught SQLException while deleting EM Target " + targetName, e);
			try	{
			  conn.rollback();	
			}	
			catch(Exception e1)	{
				s_logger.error("Inside deleteAd4jTargetInEm", e1);
			}
		} catch (InvalidEntityException e) {
			s_logger.warn("Caught InvalidEntityException while deleting EM Target " + targetName, e);
			try	{
			   conn.rollback();	
			}	
			catch(Exception e1)	{				
				s_logger.error("Inside deleteAd4jTargetInEm", e1);
			}
		} catch (InsufficientPrivilegesException e) {
			s_logger.warn("Caught InsufficientPrivilegesException while deleting EM Target " + targetName, e);
			try	{
				conn.rollback();	
			}	
		    catch(Exception e1)	{			
		    	s_logger.error("Inside deleteAd4jTargetInEm", e1);
		    }
		} catch (EntityException e) {
			s_logger.warn("Caught EntityException while deleting EM Target " + targetName, e);
			try	{
				conn.rollback();	
			}	
		    catch(Exception e1)	{			
		    	s_logger.warn("Inside deleteAd4jTargetInEm", e1);
		    }
		} catch (Exception e){
			s_logger.error("Caught Exception while deleting EM Target " + targetName, e);
		}
		finally{
			try {
				// Runs on every path after auto-commit was switched off.
				conn.setAutoCommit(autoCommitFlag);
			} catch (SQLException e) {
				s_logger.error("SQLException reverting AutoCommit in deleteAd4jTargetInEm",e);
			}
		}
	}
	
	/**
	 * Will now create a POOL target in adminDB and EM as well.
	 * As part of create pool we 1st check if the pool is already present in the adminDB.
	 */
	public static synchronized boolean savePool(String possibleServerContainer, String description, 
			String poll_enabled, String poll_interval, String poolemail, boolean isMatchingServerContainer, String serverTargetType, 
			final String owner, final String userEMRoleName, final String resourceType, boolean isOPCJvm) throws SQLException, JamConException {
		// The method is synchronized on the class, so the exists check and the inserts do not
		// interleave between threads in this process.
		String pool = null;
		// "na" in any case means no container, so the description becomes both the pool name and
		// the container name. Otherwise "server1" yields pool "server1_jvmpool".
		if ("na".equalsIgnoreCase(possibleServerContainer)) {
			pool = description;
			possibleServerContainer = description;
		}
		// Other pools get the _jvmpool suffix.
		else {
			pool = possibleServerContainer + "_jvmpool";
		}

		if (!isValidPool(pool, description)) {
			return false;
		}

		boolean isCloudeRes = JdaaSUtil.isCloudResource(resourceType);
		
		// An existing jam_jvm_pool row counts as success and leaves the EM target and thresholds
		// untouched.
		if (poolExists(pool)) {
			s_logger.warn(" Entry found with the pool = " + pool + ", so not creating again");
			return true;
		}
		
		// Taken before the EM target is created and stored as created_date.
		String ctime = JdaaSUtil.getCurrTimeInMillSecStr();
		String poolTargetGuid = "";
		Connection conn = null;
		try {
			conn = DbConnection.get("dict");
			s_logger.info(" calling  addAd4jTarget from savePool");
			TargetProperty[] poolProps = Ad4jCommonUtil.createPoolTargetProperties(pool, description, poolemail, poll_enabled, poll_interval, isOPCJvm);
			if(poolProps == null){
				s_logger.warn(" Cannot create pool target props so not creating Pool target and returning");
				return false;
			}
			// The EM pool target is created first because its GUID goes into the jam_jvm_pool row.
			Ad4jCommonUtil.addAd4jTarget(conn, pool, AD4J_POOL_TYPE, poolProps, null, true, isMatchingServerContainer, possibleServerContainer, serverTargetType, isCloudeRes);			
			poolTargetGuid = getTargetGuid(conn, pool, AD4J_POOL_TYPE);
		} catch (Exception e) {
			s_logger.warn("addAd4jTarget raised exception for " + pool, e);
			return false;
		} finally {
			if (conn != null)
				DbConnection.release("dict", conn);
		}

		// Creating a entry in the jam_jvm_pool.
		boolean jamJvmPoolRslt = createJamJvmPoolEntry(description, poll_enabled, poll_interval, poolemail, pool, owner, userEMRoleName,
				ctime, resourceType, poolTargetGuid);
		// On failure createJamJvmPoolEntry has already tried to delete the pool, and no thresholds
		// are created.
		if (!jamJvmPoolRslt) {
			s_logger.info("Jam JVM Pool " + pool + " NOT created");
			return false;
		}
		s_logger.info("Jam JVM Pool " + pool + " created");
		
		// Inserting the defaults thresholds into jam_pool_threshold table for
		// this pool.
		int result = DbDAL.doDBOperation("adminDB", insThreshold, new String[] { pool }, new String[] { "S" });
		// A failed threshold copy deletes the jam_jvm_pool row again, but the EM pool target
		// created above remains.
		if (result != 0) {
			s_logger.warn("Error creating default thresholds for pool " + pool + " : " + DbDAL.getOperationResult(result));

			result = DbDAL.doDBOperation("adminDB", deleteStmt, new String[] { pool }, new String[] { "S" });
			return false;
		}
		// Loads the copied thresholds so they take effect for the new pool.
		PoolThreshold.refreshThreshold(pool);
		s_logger.info("Pool creation done " + pool);
		return true;
	}

	/**
	 * A query failure is logged and treated as the pool not existing.
	 */
	private static boolean poolExists(String pool) {
		s_logger.debug("Checking for pool exists " + pool);
		String[] bindvars = new String[] { pool };
		Vector dbdata = new Vector();
		try {
			DbDAL.getDBData("adminDB", "select pool from jam_jvm_pool where pool = ?", dbdata, bindvars);
		} catch (Exception e) {
			s_logger.error(" Exception while checking Pool exists ", e);
		}

		if (dbdata.size() != 0) {
			s_logger.warn(" Entry found with the pool = " + pool + ", so no need to create again");
			return true;
		}
		s_logger.debug("Pool doesnt exist in DB: " + pool);
		return false;
	}

	/**
	 * Only the pool name is checked; description may be null or empty.
	 */
	private static boolean isValidPool(String pool, String description) {
		if (pool == null || pool.isEmpty()) {
			s_logger.warn("Cannot create Pool as name is null");
			return false;
		}
		return true;
	}
	
	/**
	 * Inserts the jam_jvm_pool row. Returns true on success, or when a failed insert finds the row
	 * already present. Otherwise it deletes the pool everywhere and returns false.
	 */
	private static boolean createJamJvmPoolEntry(String description, String poll_enabled, String poll_interval, String poolemail,
			String pool, String owner, String userEMRoleName, String ctime, String resourceType, String poolTargetGuid) {

		int result = -1;
		String[] bindvars = { description, poll_enabled, poll_interval, poolemail, pool, owner, userEMRoleName, ctime, resourceType, poolTargetGuid };
		// Type codes: poll_interval is bound as "I" and created_date as "T"; all other values are
		// strings.
		String[] desc = { "S", "S", "I", "S", "S", "S", "S", "T", "S", "S" };
		
		try {
			result = DbDAL.doDBOperation("adminDB", insStmt, bindvars, desc);
		} catch (Exception e) {
		//If row exist then return true 
			s_logger.error(" error inside savePool while creating pool wth pool= " + pool);
			// An exception is treated as a possible duplicate: if a row for the pool exists, for
			// example inserted by another caller, the insert counts as done.
			bindvars = new String[] { pool };
			Vector dbdata = new Vector();
			try {
				DbDAL.getDBData("adminDB", "select pool from jam_jvm_pool where pool = ?", dbdata, bindvars);
			} catch (Exception exp1) {
				s_logger.warn("Exception while checking jam_jvm_pool entry. ", exp1);
			}

			if (dbdata.size() != 0) {
				return true; 
			}
		}
		
		// result is still -1 when the insert threw and no row was found, so that case also deletes
		// the pool and returns false.
		if (result != 0) {
			s_logger.warn("Error creating jam_jvm_pool entry for pool  " + pool + " : " + DbDAL.getOperationResult(result)
					+ " So now we need to delete the EM target too.");
			try {
				AdminUtil.deletePoolAll(pool, AD4J_POOL_TYPE);
			} catch (Exception e) {
				s_logger.error("Exception while deleting pool ", e);
			}
			return false;
		}

		return true;
		
	}
	
	/**
	 * Finds a "jvm" target whose MachineName equals machine and whose trimmed Port equals port
	 * ignoring case. Returns {name, "jvm"} for the first row, or null when there is none or on
	 * error.
	 */
	public static String[] findAssociatedJVMTypeTarget(String machine, String port) {
		String[] targetInfo = null;
		String targetSql = "select unique(t.target_name) "+
				"from mgmt_targets t, mgmt_target_properties pa, mgmt_target_properties pb"+
				" where pa.property_name=? and pa.property_value=?"+
				" and pb.property_name=? and trim(lower(pb.property_value))=lower(?)"+
				" and pa.target_guid=pb.target_guid"+
				" and pa.target_guid = t.target_guid and t.target_type='jvm'";
		
		String[] bindVars = new String[] { "MachineName", machine, "Port", port };
		try {
			Vector result = new Vector();
			DbDAL.getDBData("dict", targetSql, result, bindVars);
			if (result != null && result.size() > 0) {
				s_logger.debug("EM JVM target is found.");
				String targetName = (String) result.elementAt(0);
				if (targetName != null) {
					targetInfo = new String[] { targetName, "jvm" };
				}
			}
		}
		catch (Exception e) {
			s_logger.error("Failed to get associated JVM target for host : " + machine + " and port : " + port, e);
		}
		return targetInfo;
	}
	
	/**
	 * Throws when the GUID is null or empty as well as when the lookup fails, so savePool treats a
	 * missing GUID as a failed pool creation.
	 */
	private static String getTargetGuid(Connection conn, String targetName, String targetType) throws Exception {
		ManageableEntity me = new ManageableEntity(targetType, targetName);
		String guid = null;
		EntityManager mgr = EntityManager.instance();
		try {
			guid = mgr.getEntityGuid(conn, me);
			if (guid == null || guid.isEmpty()) {
				s_logger.error("Failed to get target guid  for target: " + targetName + " targetType: " + targetType);
				throw new Exception("Failed to get target guid");
			}
		} catch (Exception e) {
			s_logger.error("Failed to get target guid  for target: " + targetName + " targetType: " + targetType, e);
			throw e;
		}
		return guid;
	}

}
