/*
 * Resolves the name of the domain target that holds the current OMS by trying three lookups in
 * turn and returning the first result that is neither null nor empty. The first lookup maps the
 * OMS admin server reported by HealthUtil to its weblogic_domain through MGMT$TARGET_FLAT_MEMBERS.
 * The second walks weblogic_j2eeserver members of oracle_oms systems in gc_system_members and
 * follows each server's farm association. The third scans j2ee_application targets flagged
 * isEMGCApp. Each lookup catches its own failures so the next one still runs, and the second and
 * third share the TargetManager association helpers.
 */
package oracle.sysman.emas.model.diagagent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import oracle.sysman.emInternalSDK.health.HealthUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DiagDeploymentUtil {

    private static Logger s_log = Logger.getLogger(DiagDeploymentUtil.class);
    /**
     * Bundle name passed with the DIAG_FAIL_EMGC_DOMAIN key to DiagAgentUtil.handleException.
     */
    private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentMsg";

    private static final String GC_SYSTEM_MEMBERS_QUERY = "select target_name from mgmt_targets where target_guid in " +
    "(select member_guid from GC_SYSTEM_MEMBERS) and target_type ='weblogic_j2eeserver'";
		
		
	/**
	 * Joins gc_system_members to mgmt_targets twice, once for the oracle_oms system and once for
	 * its weblogic_j2eeserver member, and returns only the member names, in column 1.
	 */
	private static final String GC_SYSTEM_MEMBERS_QUERY_MULTIOMS = 
    "SELECT m.TARGET_NAME as oms_server\n" +
		"FROM sysman.gc_system_members sm, mgmt_targets s, mgmt_targets m\n" +
		"WHERE s.target_guid = sm.system_guid\n" +
		"AND m.target_guid = sm.member_guid\n" +
		"AND s.target_type = 'oracle_oms'\n" +
		"AND m.target_type = 'weblogic_j2eeserver'";

    /**
     * Takes the server target name as its single bind parameter and returns the weblogic_domain
     * aggregates that list that server among their flat members.
     */
    private static final String DOMAIN_NAME_FOR_SERVER =
    " SELECT members.aggregate_target_name \n" +
    " FROM MGMT$TARGET_FLAT_MEMBERS members \n" +
    " WHERE members.member_target_name = ? \n" +
    " AND members.member_target_type='weblogic_j2eeserver' \n" +
		" AND members.aggregate_target_type = 'weblogic_domain'";

    public static String getEMGCDomainName(Connection conn)
    {
        // Starts empty, so a null or empty admin server name, or a swallowed SQLException, leaves
        // a value that the check below treats like null, and control moves on to the
        // gc_system_members lookup.
        String emgcDomainName = "";
				try {
           String gcAdminServer = HealthUtil.getWLSAdminServerOfCurrentOMS(conn);
				   if (gcAdminServer != null && !gcAdminServer.equals("")) {
           emgcDomainName = getDomainName(gcAdminServer, conn);
           }
        } catch (SQLException e){
           //ignore
        }
        if(emgcDomainName != null && !emgcDomainName.equals("")){
           return emgcDomainName;
        }
        //Use GC_SYSTEM_MEMBERS incase the OMS is multi-oms now
      emgcDomainName = getEMGCDomainNameUsingGCSystemMember(conn);
      if(emgcDomainName != null && !emgcDomainName.equals("")){
		    return emgcDomainName;
		}
        // Final fallback, whose result may be null and is returned without a further check.
        return getEMGCDomainNameUsingTgtManager(conn);

    }

    /**
     * Returns the name of the first domain reached through the farm association of a member
     * server, taking servers in the order the query yields rows. Servers with no farm association
     * are skipped. A null or closed connection, no usable row, or any exception gives null. The
     * statement and result set are closed in finally on every path, including the early return
     * from inside the loop.
     */
    private static String getEMGCDomainNameUsingGCSystemMember(Connection conn)
    {
      TargetManager tgtManager = TargetManager.getInstance();
			PreparedStatement stmt_multi = null;
			ResultSet result_multi = null;

			int omsServerCount = 0;

        try
        {
					if(conn!=null && !conn.isClosed()) {
            stmt_multi = conn.prepareCall(GC_SYSTEM_MEMBERS_QUERY_MULTIOMS);
						result_multi = stmt_multi.executeQuery();

						if (result_multi != null) {
                TargetInstance emgc_domain;
                while (result_multi.next()) {

                String server_target_name = result_multi.getString(1);
                emgc_domain =
                        getDomainInstanceUsingFarmAssociation(server_target_name,
                        "weblogic_j2eeserver", conn);

	     	        //break if the first domain associated to the first recorded server is found
	    		    if (emgc_domain != null) {
                    return emgc_domain.getName();
                }

	    		   }
        }	

				}

        } catch(final Exception ex)
        {
            s_log.severe("Exception while fetching target name for EMGC domain", ex);
        } finally
        {
   	        JDBCUtil.close(stmt_multi, result_multi);
        }

        return null;
    }

    /**
     * Returns the first target of the given target's farm association, or null when there is none
     * or the lookup throws. With several associated targets, which one comes first depends on the
     * collection TargetManager returns.
     */
    private static TargetInstance getDomainInstanceUsingFarmAssociation(String targetName, String targetType, Connection conn)
    {
      TargetManager tgtManager = TargetManager.getInstance();

        try
        {
            Collection <TargetInstance> associatedDomains = tgtManager.getAssociatedTargets(targetName, targetType, "farm", conn);
            Iterator <TargetInstance> assocDomainsIterator = associatedDomains.iterator();

            if (!assocDomainsIterator.hasNext())
            {
                return null;
            }

            return assocDomainsIterator.next();

        } catch(final Exception ex)
        {
            s_log.severe("Exception while fetching target name for EMGC domain", ex);
        }

        return null;
    }

    /**
     * Follows the same pattern as the farm lookup but over the managedServer association. On
     * failure it logs, passes the exception to DiagAgentUtil.handleException with
     * DIAG_FAIL_EMGC_DOMAIN, and returns null if that call returns.
     */
    private static TargetInstance getServerInstanceUsingManagedServerAssociation(String targetName, String targetType,
      Connection conn)
    {
      TargetManager tgtManager = TargetManager.getInstance();

        try
        {
            Collection <TargetInstance> associatedServers = tgtManager.getAssociatedTargets(targetName, targetType, "managedServer", conn);
            Iterator <TargetInstance> assocServersIterator = associatedServers.iterator();

            if (!assocServersIterator.hasNext())
            {
                return null;
            }

            return assocServersIterator.next();

        } catch(final Exception ex)
        {
            s_log.severe("Exception while fetching target name for EMGC domain", ex);
            DiagAgentUtil.handleException(ex, "DIAG_FAIL_EMGC_DOMAIN", RSC_BUNDLE);
        }

        return null;
    }

    /**
     * For each j2ee_application flagged isEMGCApp, first tries the application's own farm
     * association, then its managed server's farm association, and returns the first domain name
     * reached. If no flagged application leads to a domain, or a TargetException is thrown, the
     * result is null.
     */
    private static String getEMGCDomainNameUsingTgtManager(Connection conn)
    {
      TargetManager tgtManager = TargetManager.getInstance();

        try
        {
            Collection <TargetInstance> appList = tgtManager.getTargetsByType("j2ee_application");
            Iterator <TargetInstance> iter = appList.iterator();

            while (iter.hasNext())
            {
                TargetInstance appInstance = iter.next();
                String isEMGCAppString = appInstance.getProperty("isEMGCApp");

                // The flag must equal "true" exactly, so an application whose isEMGCApp is "TRUE"
                // or missing is skipped.
                if ((isEMGCAppString != null) && (isEMGCAppString.equals("true")))
                {
                    TargetInstance domainInstance = getDomainInstanceUsingFarmAssociation(appInstance.getName(),
                      appInstance.getType(), conn);

                    if (domainInstance != null)
                    {
                        return domainInstance.getName();
                    }

                    TargetInstance serverInstance = getServerInstanceUsingManagedServerAssociation(appInstance.getName(),
                      appInstance.getType(), conn);

                    if (serverInstance != null)
                    {
                        domainInstance = getDomainInstanceUsingFarmAssociation(serverInstance.getName(),
                          serverInstance.getType(), conn);

                        if (domainInstance != null)
                        {
                            return domainInstance.getName();
                        }
                    }
                }
            }
        } catch(final TargetException ex)
        {
            s_log.severe("Exception while fetching target name for EMGC domain", ex);
            DiagAgentUtil.handleException(ex, "DIAG_FAIL_EMGC_DOMAIN", RSC_BUNDLE);
        }

        return null;
    }

    /**
     * Overwrites domainName for each row, so no rows yield "" and several rows yield whichever row
     * the database returns last. A SQLException is logged and rethrown, and getEMGCDomainName
     * catches it and falls through to its next lookup.
     */
    private static String getDomainName(String serverName, Connection conn)
	throws SQLException {
		PreparedStatement dStmt = null;
        String domainName = "";
		ResultSet rs = null;
        try {
            dStmt = conn.prepareStatement(DOMAIN_NAME_FOR_SERVER);
            dStmt.setString(1, serverName);
            rs = dStmt.executeQuery();
            String targetName = "";
		            while (rs.next()) {
		                 domainName = rs.getString(1);
			        }
    	} catch (SQLException e) {
    			s_log.severe("SQL Exception while finding domian name", e);
    			JDBCUtil.close(dStmt);
            JDBCUtil.close(rs);
            throw(e);
		} finally {
            JDBCUtil.close(dStmt);
            JDBCUtil.close(rs);
		}
        return domainName;
	}

}
