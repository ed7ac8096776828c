/*
 * Builds the table model for a folder page that lists the host nodes under a tree node, and adds
 * to each child host its Hadoop cluster name, availability status and incident counts. createModel
 * gathers the child target names and binds them into one SQL query that returns cluster, status
 * and host GUID. It then passes those GUIDs to a PL/SQL function that returns a cursor of
 * per-target incident counts. Both results meet in a HostInfo map keyed by host name, with a
 * GUID-to-name map linking them, and are copied into each child's local data before the children
 * are wrapped in a SortableModel. getParent lazily caches the parent node's target name.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.targetnavigationtree.FolderPageModel;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical.HNode;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

public class BdaHostBean extends FolderPageModel {

    /**
     * Component reference stored by setSoc and returned by getSoc; no other member of this class
     * reads it.
     */
    RichSelectOneChoice m_soc;
    /**
     * Parent target name, filled on the first call to getParent and reused afterwards.
     */
    String m_parent;

    @Override
    protected CollectionModel createModel() {

        // Returned on every path; if an exception is thrown before setWrappedData runs, the caller
        // gets this model with no wrapped data.
        SortableModel model = new SortableModel();
        ResultSet rs = null, incSet = null;
        OracleCallableStatement instmt = null;
        PreparedStatement stmt = null;
        Connection conn = null;

        try {
            // A null node skips all database work, and an empty list is wrapped instead (see the
            // else branch).
            HNode node = (HNode)getNode();
            if (node != null) {

                TargetManager tm = TargetManager.getInstance();
                List<HNode> children = (List<HNode>)node.getChildren();
                ListIterator iter = children.listIterator();

                List<String> hostlist = new ArrayList();

                /*
                 * Get hostname, cluster_name and status in one trip.
                 * get guid's for hosts to be used in hadoop incident summary
                 */
                Map<String, String> hostGuid = new HashMap();
                Map<String, String> guidHost = new HashMap();

                // bind placeholders for the host names of the child nodes
                String hostArray = "";

                while (iter.hasNext()) {
                    HNode childNode = (HNode)iter.next();
                    Map<String, Object> data = childNode.getData();

                    String targetName = (String)data.get("TARGET_NAME");

                    // One placeholder per child, so three children build "?,?,?," here and
                    // hostlist keeps the names in the same order.
                    hostArray += "?,";

                    hostlist.add(targetName);
                }
                // With no children there is nothing to query, so the empty child list is wrapped
                // as is.
                if (hostlist.isEmpty()) {
                    model.setWrappedData(children);
                    return model;
                }
                // Drops the trailing comma, turning "?,?,?," into "?,?,?"; this runs only after
                // the empty check, so the string is never empty and length() - 1 never goes
                // negative.
                hostArray = hostArray.substring(0, hostArray.length() - 1);

                Map<String, HostInfo> hostMap = new HashMap();

                conn = EMExecutionContext.getExecutionContext().getConnection();

                /*
                 * query to gather cluster, availability status and guid of each host
                 */
                String query =
                    "select unique a.host_name, c.target_name, avail.current_status, b.target_guid from mgmt_targets a, mgmt_targets b, ";
                // Joins a Hadoop cluster target through an internal_contains association, then a
                // cluster_contains association, to its service targets, and matches each service's
                // host_name to a host target for status and GUID. A host running several services
                // yields repeated rows, which unique collapses. Columns: 1 host name, 2 cluster
                // name, 3 status, 4 host GUID.
                query = query + "mgmt_current_availability avail, mgmt_targets c, gc_assoc_instances i, gc_assoc_instances i2\n" +
                    "where c.target_type='oracle_hadoop_cluster'\n" + "and c.target_guid=i2.source_me_guid\n" +
                    "and i2.assoc_type='internal_contains'\n" + "and a.target_guid = i.dest_me_guid\n" +
                    "and i.source_me_guid = i2.dest_me_guid\n" + "and b.target_name = a.host_name\n" +
                    "and b.target_type = 'host'\n" + "and b.target_guid = avail.target_guid\n" +
                    "and i.assoc_type='cluster_contains'\n" +
                    "and a.target_type in ('oracle_hadoop_namenode','oracle_hadoop_failoverctl','oracle_hadoop_journalnode','oracle_hadoop_zookeeper_server','oracle_hadoop_datanode','oracle_hadoop_jobtracker','oracle_hadoop_tasktracker')\n" +
                    "and a.host_name in ( " + hostArray + " )";

                stmt = conn.prepareStatement(query);
                // JDBC parameters are 1-based, so placeholder i + 1 receives hostlist.get(i),
                // keeping the order used to build hostArray.
                for (int i = 0; i < hostlist.size(); i++) {
                    stmt.setString(i + 1, hostlist.get(i));
                }
                rs = stmt.executeQuery();

                // Rows are keyed by host name and by GUID, so if a host comes back with two
                // cluster names, the row read later overwrites the earlier one in all three maps.
                while (rs.next()) {
                    String target = rs.getString(1);
                    String targetGuid = rs.getString(4);
                    HostInfo hi = new HostInfo(target);
                    hi.setHadoopCluster(rs.getString(2));
                    hi.setStatus(rs.getInt(3));

                    hostMap.put(target, hi);
                    hostGuid.put(target, targetGuid);
                    guidHost.put(targetGuid, target);
                }
                // One GUID per distinct host name returned by the query; this array is empty when
                // no child host matched.
                String[] harray = new String[hostGuid.size()];
                harray = hostGuid.values().toArray(harray);

                /* Get the incident counts for the hosts */
                String qry =
                    "BEGIN ? :=GC$EVENTS_ACCESS_MANAGER.GET_TARGET_INCIDENT_COUNTS(?); end;";

                // Parameter 1 receives the returned cursor and parameter 2 carries the GUIDs,
                // converted into the MGMT_TARGET_GUID_ARRAY SQL collection type.
                instmt = (OracleCallableStatement)conn.prepareCall(qry);
                instmt.registerOutParameter(1, OracleTypes.CURSOR);
                instmt.setARRAY(2,
                                JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY",
                                                  harray));

                instmt.execute();
                incSet = instmt.getCursor(1);
                // Column positions are found by name once, so the loop below reads by index.
                int tgIdx = incSet.findColumn("target_guid");
                int fatal_countIdx = incSet.findColumn("fatal_count");
                int critical_countIdx = incSet.findColumn("critical_count");
                int warning_countIdx = incSet.findColumn("warning_count");
                int escalated_countIdx = incSet.findColumn("escalated_count");

                String tg = null;
                int fatCnt = 0, critCnt = 0, warCnt = 0, escCnt = 0;

                while (incSet.next()) {
                    tg = incSet.getString(tgIdx);
                    fatCnt = incSet.getInt(fatal_countIdx);
                    critCnt = incSet.getInt(critical_countIdx);
                    warCnt = incSet.getInt(warning_countIdx);
                    escCnt = incSet.getInt(escalated_countIdx);

                    // Maps the cursor's GUID back to the host name, because hostMap is keyed by
                    // name; hosts that have no cursor row keep the default count of 0.
                    String targetName = guidHost.get(tg);

                    HostInfo hi = hostMap.get(targetName);
                    hi.setCriticalCount(critCnt);
                    hi.setFatalCount(fatCnt);
                    hi.setEscalatedCount(escCnt);
                    hi.setWarningCount(warCnt);

                    hostMap.put(targetName, hi);
                }

                // Second pass over the same child list, so each node's local data is filled in
                // from the maps built above.
                ListIterator it = children.listIterator();
                while (it.hasNext()) {
                    HNode childNode = (HNode)it.next();
                    Map<String, Object> data = childNode.getData();

                    String targetName = (String)data.get("TARGET_NAME");
                    String targetType = (String)data.get("TARGET_TYPE");
                    tm.getTargetInstance(targetName, targetType, null);


                    Map<String, Object> localData = childNode.getLocalData();

                    // A child host that the first query did not return has no entry here, so hi is
                    // null and that host's local data is left unset.
                    HostInfo hi = hostMap.get(targetName);
                    if (hi == null) {
                        continue;
                    }
                    // These local-data keys carry the cluster name, status and four incident
                    // counts for each row of the page.
                    localData.put("HADOOP_CLUSTER", hi.getHadoopCluster());
                    localData.put("STATUS", hi.getStatus());
                    localData.put("fatalCount", hi.getFatalCount());
                    localData.put("criticalCount", hi.getCriticalCount());
                    localData.put("warningCount", hi.getWarningCount());
                    localData.put("escalatedCount", hi.getEscalatedCount());

                }

                model.setWrappedData(children);
            } else
                model.setWrappedData(Collections.emptyList());
        } catch (Exception e) {
            // The exception is printed and not rethrown, so the model below is still returned.
            e.printStackTrace();
        } finally {

            // Both statements and their result sets are closed here.
            JDBCUtil.close(stmt, rs);
            // The incident cursor and its callable statement are released separately from the
            // first query's statement.
            JDBCUtil.close(instmt, incSet);
        }

        return model;
    }

    /**
     * Per-host holder filled from two sources: name, cluster and status from the SQL query, counts
     * from the incident cursor. The int counts stay 0 until a cursor row sets them.
     */
    private class HostInfo {

        private final String hostName;
        private int status;
        private String hadoopCluster;
        private int fatalCount;
        private int escalatedCount;
        private int warningCount;
        private int criticalCount;


        HostInfo(String hostName) {
            this.hostName = hostName;
        }

        public String getHostName() {
            return hostName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setHadoopCluster(String hadoopCluster) {
            this.hadoopCluster = hadoopCluster;
        }

        public String getHadoopCluster() {
            return hadoopCluster;
        }

        public void setFatalCount(int fatalCount) {
            this.fatalCount = fatalCount;
        }

        public int getFatalCount() {
            return fatalCount;
        }

        public void setEscalatedCount(int escalatedCount) {
            this.escalatedCount = escalatedCount;
        }

        public int getEscalatedCount() {
            return escalatedCount;
        }

        public void setWarningCount(int warningCount) {
            this.warningCount = warningCount;
        }

        public int getWarningCount() {
            return warningCount;
        }

        public void setCriticalCount(int criticalCount) {
            this.criticalCount = criticalCount;
        }

        public int getCriticalCount() {
            return criticalCount;
        }

    }

    /**
     * Resolves the parent node's TARGET_NAME once and caches it. Requires getNode() to return a
     * node that has a parent, or a NullPointerException is thrown; if the name itself is null, it
     * is looked up again on every call.
     */
    public String getParent() {
        if (m_parent == null) {
            HNode node = (HNode)getNode();
            HNode parent = (HNode)node.getParent();
            m_parent = (String)parent.getData().get("TARGET_NAME");
        }
        return m_parent;
    }

    /**
     * Stores the component given here, with no copy or check, for getSoc to return.
     */
    public void setSoc(RichSelectOneChoice soc) {
        m_soc = soc;
    }

    public RichSelectOneChoice getSoc() {
        return m_soc;
    }
}
