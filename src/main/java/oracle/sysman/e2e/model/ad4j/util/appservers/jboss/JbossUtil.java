/*
 * Finds the one jboss_j2eeserver monitoring target that matches a JBoss server, given its machine
 * name, a comma-separated list of IP and host-name pairs, and a port string tagged with a suffix.
 * The public entry method turns the pair list into bind values and resolves the machine to an IP.
 * It then uses the port suffix to pick one of two query builders: a JNDI builder that matches the
 * target name and its Hostname property, or a JMX builder that matches the Hostname and Port
 * properties. Each builder adds one OR clause per pair element and hands the SQL to a shared
 * runner, which returns a name only when exactly one row comes back.
 */
package oracle.sysman.e2e.model.ad4j.util.appservers.jboss;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class JbossUtil
{
	static private Ad4jLogger s_logger = Ad4jLogger.getInstance(JbossUtil.class);

	/**
	 * Suffix that marks a JMX port. The JNDI suffix below also ends with it, so any check must
	 * test the JNDI suffix first.
	 */
	public static final String JBOSS_IDENTIFIER = "_jboss";
	public static final String JBOSS_JNDI_IDENTIFIER = "_jndi" + JBOSS_IDENTIFIER;
	/**
	 * Left with an open parenthesis, which the builder closes after adding OR clauses. The bind
	 * values are the name pattern, the machine, and then one value per pair element.
	 */
	private static final String JBOSS_RMI_TARGET_SQL = "select tg.target_name from mgmt_targets tg, mgmt_target_properties pr " +
														"where tg.target_name like ? escape '\\' and tg.target_type='jboss_j2eeserver' and tg.target_guid = pr.target_guid " +
														"and pr.property_name='Hostname' and ( lower(pr.property_value) = lower(?) ";

	private static final String APPEND_HOST_QRY     = " or lower(pr.property_value) like lower(?) ";

	/**
	 * Leaves both the inner condition and the subquery open. The bind values are the two property
	 * names, a machine pattern, the IP and the port. The IP and the port are each checked against
	 * either property value.
	 */
	private static final String JBOSS_JMX_TARGET_SQL = "select target_name from mgmt_targets where target_type='jboss_j2eeserver' and " +
		                                                "target_guid = (select distinct(props.target_guid) from mgmt_target_properties props where props.property_name IN (?,?) " +
		                                                " and ( lower(props.property_value) like lower(?) or lower(props.property_value) IN (lower(?),lower(?))";
	private static final String JBOSS_JMX_TARGET_SQL_SUFFIX = " or lower(props.property_value) like lower(?) ";

    private static final String HOST_NAME_PROP = "Hostname";
    private static final String PORT_PROP = "Port";

    /**
     * Runs the query and returns the single target name. It returns null when there are no rows,
     * more than one row, or any exception. serverType, machine and port are used only in log text.
     */
    private static String getMatchingServerTarget(final String qry, String[] bindVars, String serverType, String machine, String port)
    {
    	s_logger.debug("Finding matching server target. Server = " + serverType + ", Qry = " + qry+", Bindvars = " + Arrays.deepToString(bindVars));
		try
		{	Vector result = new Vector();
            DbDAL.getDBData("dict", qry.toString(), result, bindVars);

            if(result.size() == 0)
            {
            	s_logger.info("No matching target found for Server = " + serverType + " machine = " + machine + ", port = " + port );
            	return null;
            }
            // An ambiguous match gives null rather than an arbitrary pick, so callers cannot tell
            // it apart from no match.
            if(result.size() > 1)
            {
            	s_logger.warn("More than one EM targets map to this agent. Please check the server ports configuration. Server = " + serverType + " machine = " + machine + ", port = " + port);
                return null;
            }

            String target = (String)result.elementAt(0);
            s_logger.debug("Matching EM target is found " + target);

            return target;
		} catch( Exception exp )
		{
			s_logger.warn("Exception while finding EM jtarget for Server = " + serverType + " machine = "+machine+", port = "+port, exp);
		}
		return null;
    }

    private static String getEMJBossServerTargetWithMatchingMachineAndJndiPort(String jndiPort, String machine, List<String> vipListElems)
    {
		StringBuffer qry = new StringBuffer( JBOSS_RMI_TARGET_SQL );
		// Array size must equal the number of ? placeholders: two fixed values plus one per
		// appended OR clause.
		String [] bindVars = new String[2+vipListElems.size()];
		// Matches target names ending in "_" and the port, e.g. port 1099 gives "%\_1099", with the
		// underscore escaped so it matches only a literal "_".
		bindVars[0]="%\\_"+jndiPort;
		bindVars[1]=machine;
		for(int it=0;it<vipListElems.size();it++) {
			qry.append( APPEND_HOST_QRY );
			// IP entries carry no wildcard, so LIKE acts as a case-insensitive equality test.
			// Host-name entries are already wrapped in % and match as substrings.
			bindVars[2+it] = vipListElems.get(it);
		}
		// Closes the parenthesis left open by JBOSS_RMI_TARGET_SQL.
		qry.append(")");
		return getMatchingServerTarget(qry.toString() , bindVars , "Jboss" , machine , jndiPort);
    }

    private static String getEMJBossServerTargetWithMatchingMachineAndJMXPort(String port, String ip, String machine,List<String> vipListElems)
    {
        String[] bindVars = new String[5+vipListElems.size()];
        bindVars[0]=HOST_NAME_PROP;
        bindVars[1]=PORT_PROP;
        // Machine is wrapped in % for a substring match, while the IP and the port must match
        // exactly, ignoring case.
        bindVars[2]="%"+machine+"%";
        bindVars[3]=ip;
        bindVars[4]=port;
		StringBuilder generatedSQL = new StringBuilder(JBOSS_JMX_TARGET_SQL);
		for(int i=0 ; i<vipListElems.size() ; i++) {
			generatedSQL.append(JBOSS_JMX_TARGET_SQL_SUFFIX);
			bindVars[5+i]=vipListElems.get(i);
		}
		//these two are for the 2 member select clause. if that is changed this will also need to be changed to the number of properties except for target_type
		//there is an assumption that Hostname/ip and port combination will suffice to unique match a target, otherwise this cannot work per machine.
		generatedSQL.append(" ) GROUP BY target_guid HAVING COUNT(*) = 2 )");

        String sql = generatedSQL.toString();

        return getMatchingServerTarget(sql, bindVars, "Jboss", machine, port);
    }

    /**
     * Returns null for a blank port, for a port without a known suffix, or when the runner finds
     * no unique target.
     */
    public static String getEMJBossServerTargetWithMatchingMachineAndPorts(String machine, String vipList, String port,String sslPort)
    {
		s_logger.debug("in getEMJBossServerTargetWithMatchingMachineAndPorts : "+ machine+"|"+vipList+"|"+port);
    	if(port == null || port.trim().isEmpty())
    	{
			s_logger.error("Invalid port, matching target can not be find");
			return null;
    	}
        // vipList holds comma separated "ip,hostname" pairs
        int startIndex = 0;
        int endIndex = -1;
        List<String> vipListElems = new ArrayList<String>();
        while(true)
        {
            if((endIndex = vipList.indexOf(',', startIndex)) == -1)
            {
                break;
            }
            String hostIP = vipList.substring(startIndex, endIndex);
            if(hostIP.length() == 0)
            {
                break;
            }
            if((startIndex = vipList.indexOf(',', endIndex + 1)) == -1)
            {
                break;
            }
            String hostName = vipList.substring(endIndex + 1, startIndex);
            if (hostName.length() == 0)
            {
                break;
            }
            startIndex++;
            vipListElems.add(hostIP);
            vipListElems.add("%" + hostName + "%");
        }

        // if I am able to resolve machine to ip, use it otherwise use first from vip list
    	String ip = "";
    	try
        {
    		// The resolved IP is used only by the JMX query.
    		InetAddress inetAddr = InetAddress.getByName(machine);
    		ip = inetAddr.getHostAddress();
        } catch(Exception e)   {
        	ip = "";
        	if(vipList != null) {
        		String [] vips = vipList.split("\\,");
        		// Falls back to the first comma-separated field, which in the pair layout is an
        		// IP.
        		if(vips != null && vips.length > 0 && vips[0] != null && !vips[0].equals("")) {
        			ip = vips[0];
        		}
        	}
        }

        String portPropertyValue = null;
        // Must come before the plain "_jboss" test, because "_jndi_jboss" also ends with "_jboss".
        if(port.endsWith(JBOSS_JNDI_IDENTIFIER))
        {
        	// For example, "1099_jndi_jboss" becomes "1099".
        	portPropertyValue = port.substring(0, port.lastIndexOf(JBOSS_JNDI_IDENTIFIER));
        	return getEMJBossServerTargetWithMatchingMachineAndJndiPort(portPropertyValue, machine, vipListElems);
        }

        if(port.endsWith(JBOSS_IDENTIFIER))
        {
        	// For example, "9999_jboss" becomes "9999".
        	portPropertyValue = port.substring(0, port.lastIndexOf(JBOSS_IDENTIFIER));
        	return getEMJBossServerTargetWithMatchingMachineAndJMXPort(portPropertyValue, ip, machine,vipListElems);
        }

		s_logger.error("Invalid jboss port = " + port);
		return null;
    }
}
