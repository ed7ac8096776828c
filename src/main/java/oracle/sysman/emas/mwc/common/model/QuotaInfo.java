/*
 * Loads, for one user, the quota granted by that user's roles and the quota already taken by that
 * user's servers, then answers totals from the loaded values. The constructor runs the
 * granted-quota query on the given connection first. It then runs the usage query through a nested
 * work object, executed with a fixed engine user, whose rows land in a shared list. The getters
 * read only these loaded fields and never query again, so the object reflects the database as it
 * was at construction time.
 */
package oracle.sysman.emas.mwc.common.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class QuotaInfo {
    private static Logger s_log = Logger.getLogger(QuotaInfo.class);
    private static final String CLOUD_ENGINE_USER = "CLOUD_ENGINE_USER";
    /**
     * Takes the largest memory limit and the largest instance limit across every role the user
     * holds, matching the user name case-insensitively. The table name comes from getTableName
     * while the class initializes.
     */
    private final static String AVAIL_QUOTA_QUERY = "SELECT max(q.memory), max(q.num_of_instances) FROM "+getTableName()+" q WHERE q.role_name in (select role_name from GC_USER_ROLES where upper(user_name) = upper(?)) ";

    // for the given user, determine which service instances he owns and manages servers and mem usage for each.  Exclude admin servers.
    private final static String USED_QUOTA_QUERY = "SELECT serviceName, serverName, maxHeap FROM (SELECT i.instance_name AS serviceName, s.target_name AS serverName, s.target_guid AS serverGuid " +
            "FROM gp_cfw_svc_instances i, mgmt_targets s, mgmt_flat_target_assoc assocs " +
            "WHERE assocs.source_target_guid = i.instance_guid " +
            "AND i.instance_type = 'composite_application_system' " +
            "AND assocs.is_membership = 1 " +
            "AND upper(i.create_req_owner) = upper(?) " +
            "AND s.target_guid = assocs.assoc_target_guid " +
            "AND s.target_type = 'weblogic_j2eeserver') servers " +
            "LEFT OUTER JOIN " +
            "(SELECT p.property_value AS isAdminServer, p.target_guid AS pGuidToJoin FROM mgmt_target_properties p WHERE p.property_name = 'isAdminServer') props " +
            "ON (servers.serverGuid = props.pGuidToJoin) " +
            "LEFT OUTER JOIN " +
            "(SELECT c.maxheap AS maxHeap, c.cm_target_guid AS snGuidToJoin FROM mgmt$weblogic_resourceconfig c) maxheap " +
            "ON (servers.serverGuid = maxheap.snGuidToJoin) " +
            "WHERE (isAdminServer IS NULL OR NOT isAdminServer = 'YES')";

    /**
     * Supplied by the caller; this class never closes it.
     */
    private Connection m_connection;
    private String m_username;
    private int m_serversQuotaAvail;
    private int m_memoryQuotaAvail;

    private List<MwaasQuotaUsage> m_quotaUsage;


    /**
     * Both queries run here, in order, so the object is fully loaded on construction. A failing
     * available-quota query leaves its values at zero; a failing usage query throws.
     */
    public QuotaInfo(Connection connection, String username) {
        m_username = username;
        m_connection = connection;

        initializeQuotaAvailable();
        initializeQuotaUsage();

    }

    private void initializeQuotaAvailable() {
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;

        try {
            stmt = (OraclePreparedStatement)m_connection.prepareStatement(AVAIL_QUOTA_QUERY);
            stmt.clearParameters();
            stmt.setString(1, m_username);
            result = (OracleResultSet)stmt.executeQuery();

            // An aggregate without GROUP BY yields one row even when the user has no roles. MAX
            // then returns SQL NULL and getInt reads that as 0, so a user with no roles gets a
            // quota of 0 for both values.
            while (result.next()) {
                m_memoryQuotaAvail = result.getInt(1);
                m_serversQuotaAvail = result.getInt(2);
            }
        } catch (SQLException ex) {
            if (s_log.isFineEnabled())
                s_log.fine("Error getting quota available for user " + m_username);
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }


    /**
     * Collects usage rows into the list it is given rather than returning them, so the caller's
     * list is filled in place once doWork finishes.
     */
    private static class QuotaUsageEMWork implements EMWork {
        private List<MwaasQuotaUsage> m_quotaUsageList;
        private String m_usrNam;
        private Connection m_conn;

        public QuotaUsageEMWork(List<MwaasQuotaUsage> quotaUsageList, String userName, Connection conn) {
            m_quotaUsageList = quotaUsageList;
            m_usrNam = userName;
            m_conn = conn;
        }

        public void doWork() throws Exception {
            OraclePreparedStatement stmt = null;
            OracleResultSet result = null;
            try {
                stmt = (OraclePreparedStatement)m_conn.prepareStatement(USED_QUOTA_QUERY);
                stmt.setFetchSize(100);
                stmt.clearParameters();
                stmt.setString(1, m_usrNam);

                result = (OracleResultSet)stmt.executeQuery();

                while (result.next()) {
                    String serviceName = result.getString(1);
                    String serverName = result.getString(2);
                    // maxHeap is null when the left join finds no resource config for a server.
                    // Such a server still counts as one used server but adds 0 to memory.
                    NUMBER heap = result.getNUMBER(3);
                    Float heapUsage = (heap == null) ? new Float(0) : heap.floatValue();

                    MwaasQuotaUsage row = new MwaasQuotaUsage(serviceName, serverName, heapUsage);
                    m_quotaUsageList.add(row);
                }
            } catch (SQLException ex) {
                if (s_log.isFineEnabled())
                    s_log.fine("Error getting quota used for user " + m_usrNam);
                // Rethrown so initializeQuotaUsage can wrap it and fail the constructor.
                throw ex;
            } finally {
                JDBCUtil.close(stmt, result);
            }
        }
    }


    private void initializeQuotaUsage() {
        m_quotaUsage = new ArrayList<MwaasQuotaUsage>();

        try {
            EMWork work = new QuotaUsageEMWork(m_quotaUsage, m_username, m_connection);
            // doWorkAsUser runs the work with CLOUD_ENGINE_USER as the acting user. Any failure
            // from it becomes an IllegalStateException, so no half-loaded QuotaInfo is returned.
            EMSecurityContext.getSecurityContext().doWorkAsUser(CLOUD_ENGINE_USER, work);
        } catch (Exception ex) {
            if (s_log.isFineEnabled())
                s_log.fine("Error getting quota used for user " + m_username);
            throw new IllegalStateException("Error getting quota used for user " + m_username, ex);
        }
    }

    public int getServersQuotaForUser() {
        return m_serversQuotaAvail;
    }

    public int getMemoryQuotaForUser() {
        return m_memoryQuotaAvail;
    }

    /**
     * The query returns one row per non-admin server the user owns, so the row count is the number
     * of servers used.
     */
    public int getServersQuotaUsedForUser() {
        return m_quotaUsage.size();
    }

    /**
     * Sums the heap value of every row and divides by 1024. For heaps of 512, 1024 and a missing
     * one counted as 0, the sum is 1536 and the result is 1.5. The empty check returns 0.0 early,
     * which the loop would also give.
     */
    public float getMemoryQuotaUsedForUser() {
        Float mem = new Float("0.0");

        if (m_quotaUsage.size() == 0) {
            return mem;
        }

        Iterator i = m_quotaUsage.iterator();

        while (i.hasNext()) {
            MwaasQuotaUsage u = (MwaasQuotaUsage)i.next();

            mem = mem + (u.getHeapUsage());
        }

        // convert memory into GB
        mem = mem / 1024;
        return mem;
    }

    /**
     * Changing the name does not rerun either query, so the quota values stay those of the user
     * given at construction.
     */
    public void setUsername(String m_username) {
        this.m_username = m_username;
    }

    public String getUsername() {
        return m_username;
    }

    /**
     * Returns the internal list itself, so a caller's changes to it alter the used-server count
     * and the memory total.
     */
    public List<MwaasQuotaUsage> getQuotaUsage() {
        return m_quotaUsage;
    }
    /**
     * Builds the quota table name from characters; it is called while the class initializes to
     * form AVAIL_QUOTA_QUERY.
     */
    private static String getTableName(){
        char chArr[] = {'M','W','C','_','Q','U','O','T','A'};
        return new String(chArr);
    }

    private static class MwaasQuotaUsage {
        private String m_serviceName;
        private String m_serverName;
        private Float m_heapUsage;

        public MwaasQuotaUsage(String serviceName, String serverName, Float heapUsage) {
            m_serviceName = serviceName;
            m_serverName = serverName;
            m_heapUsage = heapUsage;
        }

        public void setServiceName(String m_serviceName) {
            this.m_serviceName = m_serviceName;
        }

        public String getServiceName() {
            return m_serviceName;
        }

        public void setServerName(String m_serverName) {
            this.m_serverName = m_serverName;
        }

        public String getServerName() {
            return m_serverName;
        }

        public void setHeapUsage(Float m_heapUsage) {
            this.m_heapUsage = m_heapUsage;
        }

        public Float getHeapUsage() {
            return m_heapUsage;
        }
    }

}
