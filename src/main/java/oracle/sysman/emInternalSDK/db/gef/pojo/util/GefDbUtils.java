package oracle.sysman.emInternalSDK.db.gef.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefAnalyticsInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefExtractInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefProperties;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefSourceInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefWarehouseInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * What an analytic type of the data-transfer framework reads of the repository: its sources, its
 * definition with its properties, the analytic types that consume its extracts (their property other_extractor_name
 * names its extractor_name), its latest extracts; and where it reports the result of its
 * post-upgrade callback (a failure is kept as its error of the module POST_UPGRADE, a success
 * clears that error); and the warehouse that its consumer loads into.
 */
public class GefDbUtils
{
    static final String POST_UPGRADE_MODULE = "POST_UPGRADE";

    static final String SOURCE_LIST =
        "SELECT gs.source_id, gs.target_type, t.target_name FROM gef_sources gs "
        + "LEFT OUTER JOIN mgmt_targets t ON t.target_guid = gs.source_id WHERE gs.analytic_id = ? ORDER BY gs.source_id";

    static final String ANALYTIC_PROPERTIES =
        "SELECT property_category, property_name, property_value, property_type FROM gef_analytic_properties "
        + "WHERE analytic_id = ?";

    static final String ANALYTIC_INFO =
        "SELECT analytic_id, analytic_type_desc, analytic_type_name FROM gef_analytic_type WHERE analytic_id = ?";

    static final String DEPENDENT_ANALYTICS =
        "SELECT DISTINCT ga.analytic_id, ga.analytic_type_desc, ga.analytic_type_name "
        + "FROM gef_analytic_type ga, gef_analytic_properties dep, gef_analytic_properties pri "
        + "WHERE pri.analytic_id = ? AND pri.property_name = 'extractor_name' "
        + "AND dep.property_name = 'other_extractor_name' AND dep.property_value = pri.property_value "
        + "AND ga.analytic_id = dep.analytic_id ORDER BY ga.analytic_id";

    /** The status of a bridge (cloud setup) that is in use. */
    static final int ACTIVE_BRIDGE_STATUS = 7;

    static final String OCI_BRIDGES =
        "SELECT gcs.gef_credential_name, gcs.oci_credential_name, gcs.oci_credential_guid, gcs.base_url, "
        + "gcs.oci_bucket_name, gcs.status, gcs.proxy_credential_guid FROM gef_cloud_setup_details gcs, gef_bridge_consumers gbc "
        + "WHERE gbc.analytic_id = ? AND gcs.status = ? AND gcs.status = gbc.status AND gcs.gef_credential_name = gbc.gef_credential_name";

    static final String LAST_EXTRACTS =
        "SELECT ge.analytic_id FROM gef_extracts ge WHERE ge.analytic_id = ? "
        + "AND ge.creation_timestamp = (SELECT MAX(creation_timestamp) FROM gef_extracts WHERE analytic_id = ?)";

    static final String DELETE_POST_UPGRADE_ERROR =
        "DELETE FROM gef_errors WHERE analytic_id = ? AND source_id IS NULL AND module = ?";

    static final String INSERT_POST_UPGRADE_ERROR =
        "INSERT INTO gef_errors (analytic_id, module, occur_date, error_msg, occur_timestamp) "
        + "VALUES (?, ?, SYSDATE, ?, CURRENT_TIMESTAMP)";

    /**
     * The warehouse of the analytic type's consumer: its target and the name of the named
     * credential whose GUID the consumer keeps as its property DB_CRED_GUID.
     */
    static final String WAREHOUSE_INFO =
        "SELECT gw.target_name, gw.target_type, nc.cred_name FROM gef_warehouse gw, gef_warehouse_consumers gwc, "
        + "gef_warehouse_consumer_props gcp, em_nc_creds nc WHERE gwc.analytic_id = ? AND gw.warehouse_id = gwc.warehouse_id "
        + "AND gcp.analytic_id = gwc.analytic_id AND gcp.warehouse_id = gwc.warehouse_id "
        + "AND gcp.property_name = 'DB_CRED_GUID' AND nc.cred_guid = HEXTORAW(gcp.property_value)";

    /** The id of the analytic type of that name, or null. */
    public static String getAnalyticsId(Connection conn, String analyticTypeName)
        throws SQLException
    {
        return oracle.sysman.db.gefcommon.pojo.util.GefDbUtils.getAnalyticId(conn, analyticTypeName);
    }

    /** The id of this Enterprise Manager in the framework's rows. */
    public static String getEMId(Connection conn)
        throws SQLException
    {
        return GefUtils.getEMId(conn);
    }

    /** All the sources of the analytic type. */
    public static List<GefSourceInfo> getAllAnalyticsSources(Connection conn, String analyticId)
        throws SQLException
    {
        return getSourceList(conn, analyticId);
    }

    /** The warehouse that the analytic type's consumer loads into, or null when it has none. */
    public static GefWarehouseInfo getWarehouseInfo(Connection conn, String analyticId)
        throws SQLException
    {
        PreparedStatement ps = conn.prepareStatement(WAREHOUSE_INFO);
        try
        {
            ps.setString(1, analyticId);
            ResultSet rs = ps.executeQuery();
            GefWarehouseInfo info = rs.next() ? new GefWarehouseInfo(rs.getString(1), rs.getString(2), rs.getString(3)) : null;
            rs.close();
            return info;
        }
        finally
        {
            ps.close();
        }
    }

    /** The sources of the analytic type, by source id. */
    public static ArrayList<GefSourceInfo> getSourceList(Connection conn, String analyticId)
        throws SQLException
    {
        ArrayList<GefSourceInfo> sources = new ArrayList<GefSourceInfo>();
        PreparedStatement ps = conn.prepareStatement(SOURCE_LIST);
        try
        {
            ps.setString(1, analyticId);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                GefSourceInfo source = new GefSourceInfo();
                source.setSourceId(rs.getString(1));
                source.setTargetType(rs.getString(2));
                source.setTargetName(rs.getString(3));
                sources.add(source);
            }
            rs.close();
        }
        finally
        {
            ps.close();
        }
        return sources;
    }

    /** The analytic type of that id, or null. */
    public static GefAnalyticsInfo getAnalyticInfo(Connection conn, String analyticId)
        throws SQLException
    {
        ArrayList<GefAnalyticsInfo> found = analytics(conn, ANALYTIC_INFO, analyticId);
        if (found.isEmpty())
            return null;
        PreparedStatement ps = conn.prepareStatement(ANALYTIC_PROPERTIES);
        try
        {
            ps.setString(1, analyticId);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                found.get(0).getAnalyticProperties().add(
                    new GefProperties(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)));
            rs.close();
        }
        finally
        {
            ps.close();
        }
        return found.get(0);
    }

    /** The analytic types that consume the extracts of this one. */
    public static ArrayList<GefAnalyticsInfo> getDependentAnalytics(Connection conn, String analyticId)
        throws SQLException
    {
        return analytics(conn, DEPENDENT_ANALYTICS, analyticId);
    }

    /** The analytic type's bridges in use: the OCI credentials that its files are uploaded with. */
    public static List<GefCredential> getOCIBridge(Connection conn, String analyticId) throws SQLException
    {
        List<GefCredential> bridges = new ArrayList<GefCredential>();
        PreparedStatement ps = conn.prepareStatement(OCI_BRIDGES);
        try
        {
            ps.setString(1, analyticId);
            ps.setInt(2, ACTIVE_BRIDGE_STATUS);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                GefCredential bridge = new GefCredential(rs.getString(1), rs.getString(2), rs.getString(3),
                                                         rs.getString(4), rs.getString(5), rs.getInt(6), null, null, analyticId);
                bridge.setProxyCredentialGuid(rs.getString(7));
                bridges.add(bridge);
            }
            rs.close();
        }
        finally
        {
            ps.close();
        }
        return bridges;
    }

    /** The credential of the credential store that the GUID names. */
    public static EMCredential getCredForGuid(String credGuid) throws EMCredentialException
    {
        return EMSecurityContext.getCredentialService().getCredentialReference(credGuid).getCredential();
    }

    /** The analytic type's latest extracts (all that share the newest creation time). */
    public static ArrayList<GefExtractInfo> getLastExtractInfo(Connection conn, String analyticId)
        throws SQLException
    {
        ArrayList<GefExtractInfo> extracts = new ArrayList<GefExtractInfo>();
        PreparedStatement ps = conn.prepareStatement(LAST_EXTRACTS);
        try
        {
            ps.setString(1, analyticId);
            ps.setString(2, analyticId);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                extracts.add(new GefExtractInfo());
            rs.close();
        }
        finally
        {
            ps.close();
        }
        return extracts;
    }

    /**
     * Keeps the result of the analytic type's post-upgrade callback: status 0 clears its
     * post-upgrade error, any other status records the message (or the status) as that error.
     */
    public static void processPostUpgradeCallbackResult(Connection conn, String analyticId, int status, String message)
        throws SQLException
    {
        PreparedStatement del = conn.prepareStatement(DELETE_POST_UPGRADE_ERROR);
        try
        {
            del.setString(1, analyticId);
            del.setString(2, POST_UPGRADE_MODULE);
            del.executeUpdate();
        }
        finally
        {
            del.close();
        }
        if (status == 0)
            return;
        PreparedStatement ins = conn.prepareStatement(INSERT_POST_UPGRADE_ERROR);
        try
        {
            ins.setString(1, analyticId);
            ins.setString(2, POST_UPGRADE_MODULE);
            ins.setString(3, message != null ? message : "Post-upgrade callback ended with status " + status);
            ins.executeUpdate();
        }
        finally
        {
            ins.close();
        }
    }

    private static ArrayList<GefAnalyticsInfo> analytics(Connection conn, String sql, String analyticId)
        throws SQLException
    {
        ArrayList<GefAnalyticsInfo> analytics = new ArrayList<GefAnalyticsInfo>();
        PreparedStatement ps = conn.prepareStatement(sql);
        try
        {
            ps.setString(1, analyticId);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                analytics.add(new GefAnalyticsInfo(rs.getString(1), rs.getString(2), rs.getString(3)));
            rs.close();
        }
        finally
        {
            ps.close();
        }
        return analytics;
    }
}
