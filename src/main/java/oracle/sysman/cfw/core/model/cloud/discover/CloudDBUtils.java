/*
 * Static JDBC helpers for cloud account bookkeeping: one looks up a target's GUID, and the others
 * insert rows that link an account to a request or service instance or record a request's release,
 * shape and edition. Each insert takes its ID from a database sequence. None of the helpers
 * commits, so the caller's connection owns the transaction.
 */
package oracle.sysman.cfw.core.model.cloud.discover;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CloudDBUtils {

    /**
     * Checks both names before querying and throws NullPointerException if either is null or
     * empty. Returns null when no target matches; if several rows come back, the loop keeps the
     * last one.
     */
    public static String getMeGuid(Connection conn, String tgtType, String tgtname)
                         throws SQLException {
      String tgtGuid = null;
      String sql = "select target_guid from mgmt_targets where target_name = ? and target_type = ?";
      PreparedStatement ps=null;
      ResultSet rs=null;
      try {
        if(tgtname == null || tgtname.isEmpty() || tgtType == null || tgtType.isEmpty()) {
          throw new NullPointerException("TargetName and TargetType cannot be empty");
        }

        ps = conn.prepareStatement(sql);
        ps.setString(1, tgtname);
        ps.setString(2, tgtType);
        rs=ps.executeQuery();
        while(rs.next()) {
          tgtGuid = rs.getString(1);
        }
      } finally {
        JDBCUtil.close(ps,rs);
      }
      return tgtGuid;
    }

    /**
     * Records that a service instance target belongs to the account; database errors surface as
     * SQLException.
     */
    public static void addToCloudAccountServiceInstance(Connection conn, long accountId, String instanceGuid)
                       throws SQLException {
      String sql = "insert into CFW_CLOUD_ACCNT_SVCINST_MAP (ID, ACCOUNT_ID, SVC_TARGET_GUID) values (CFW_CLD_ACCNT_SVCINST_MAP_SEQ.NEXTVAL, ?, ?)";
      PreparedStatement ps=null;
      ResultSet rs=null;
      try {
        ps=conn.prepareStatement(sql);
        ps.setLong(1, accountId);
        ps.setString(2, instanceGuid);
        ps.executeUpdate();
      } finally {
        JDBCUtil.close(ps,rs);
      }
    }

    /**
     * Links a request to its account; CfwCloudRequestStatusSyncCommand joins on this mapping to
     * find the requests to sync.
     */
    public static void addToCloudAccountRequests(Connection conn, long accountId, int requestId)
                       throws SQLException {
      String sql = "insert into CFW_CLOUD_ACCNT_REQ_MAP (ID, ACCOUNT_ID, REQUEST_ID) values (CFW_CLD_ACCNT_REQ_MAP_SEQ.NEXTVAL, ?, ?)";
      PreparedStatement ps=null;
      ResultSet rs=null;
      try {
        ps=conn.prepareStatement(sql);
        ps.setLong(1, accountId);
        ps.setInt(2, requestId);
        ps.executeUpdate();
      } finally {
        JDBCUtil.close(ps,rs);
      }
    }

    /**
     * The release id comes from a scalar subquery on the upper-cased argument, so "x" finds a
     * definition stored as "X" but not one stored as "x". With no match the subquery yields NULL
     * for RELEASE_DEF_ID, and more than one match makes the insert fail.
     */
    public static void addInstanceRelease(Connection conn, int requestId, String releaseValue) throws SQLException {
      String sql = "insert into CFW_CLOUD_SVC_RELEASE_INST (ID, REQUEST_ID, RELEASE_DEF_ID) values( CFW_CLD_SVC_RLS_INST_SEQ.NEXTVAL, ?, (select release_id from CFW_CLOUD_SVC_RELEASE_DEFN where release_value = UPPER(?) ) )";
      PreparedStatement ps=null;
      ResultSet rs=null;
      try {
        ps=conn.prepareStatement(sql);
        ps.setInt(1, requestId);
        ps.setString(2, releaseValue);
        ps.executeUpdate();
      } finally {
        JDBCUtil.close(ps,rs);
      }
    }

    /**
     * Uses the same lookup as addInstanceRelease, here matching shape_value in the shape
     * definitions.
     */
    public static void addInstanceShape(Connection conn, int requestId, String shapeValue) throws SQLException {
      String sql = "insert into CFW_CLOUD_SVC_SHAPE_INST (ID, REQUEST_ID, SHAPE_DEF_ID) values (CFW_CLD_SVC_SHAPE_INST_SEQ.NEXTVAL, ?, (select shape_id from CFW_CLOUD_SVC_SHAPE_DEFN where shape_value = UPPER(?) ) )";
      PreparedStatement ps=null;
      ResultSet rs=null;
      try {
        ps=conn.prepareStatement(sql);
        ps.setInt(1, requestId);
        ps.setString(2, shapeValue);
        ps.executeUpdate();
      } finally {
        JDBCUtil.close(ps,rs);
      }
    }

    /**
     * Uses the same lookup for editions, matching edition_value against the upper-cased argument.
     */
    public static void addInstanceEdition(Connection conn, int requestId, String editionValue) throws SQLException {
      String sql = "insert into  CFW_CLOUD_SVC_EDITION_INSTS (ID, REQUEST_ID, EDITION_DEF_ID) values (CFW_CLD_ACCNT_REQ_MAP_SEQ.NEXTVAL, ?, (select edition_id from CFW_CLOUD_SVC_EDITION_DEFN where edition_value = UPPER(?) ) )";
      PreparedStatement ps=null;
      ResultSet rs=null;
      try {
        ps=conn.prepareStatement(sql);
        ps.setInt(1, requestId);
        ps.setString(2, editionValue);
        ps.executeUpdate();
      } finally {
        JDBCUtil.close(ps,rs);
      }
    }
}
