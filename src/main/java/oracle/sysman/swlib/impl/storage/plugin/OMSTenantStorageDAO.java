/*
 * Reads the OMS shared-storage locations and file entries for the calling tenant. Every location
 * query adds the clause from getSqlFilterBasedTenantTrust. The file-entry query instead requires
 * the entry to be reachable through a fileset that belongs to an entity revision of the caller's
 * tenant. Each method takes a connection from getConnection and runs one prepared statement.
 * Lookups of a single location or of name lists bind the DELETED status code to exclude deleted
 * locations. Rows are mapped to OMSStorageLocationImpl or OMSFileEntryImpl objects. Only the
 * statement and result set are handed to JDBCUtil.close in finally. When no row matches, the
 * methods return null, -1 or false rather than throwing.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.util.jdbc.JDBCUtil;

public class OMSTenantStorageDAO extends OMSStorageDAO {

    //Column list for location statistics
    private static final String SELECT_COLUMNS_FOR_LOC_STATS =
        " locstats.free_space, locstats.total_space, " + "locstats.del_ent_used_space, "
            + "locstats.used_space, locstats.last_computed ";

    /**
     * Builds a file entry under parentFS that reuses an existing READY entry, srcFEGuid, of the
     * OMS plugin instead of storing new content. Locations with DELETED status are excluded by the
     * SQL. When nothing matches, a severe message is logged and null is returned, so callers must
     * handle null.
     */
    @Override
    OMSFileEntryImpl createSharedFileEntry(OMSFileSetImpl parentFS, String path, boolean mainFile,
        String srcFEGuid) throws SQLException {

        final String GET_FILE_ENTRY_GIVEN_GUID =
            "select p.name as plugin_name, " + "f.status, " + "locs.name as loc_name, "
                + "locs.base_path, " + "fsys.storage_path, " + "fsys.file_size, " + "fsys.digest, "
                + "fsys.content_type," + "f.owner as owner " + " from "
                + "em_swlib_fileentries f, " + "em_swlib_fsys_fileentries fsys, "
                + "em_swlib_oms_locations locs, " + "em_swlib_storage_plugins p " + "where "
                + "f.fileentry_guid = ? " + "and f.status = ? "
                + "and f.fileentry_guid = fsys.fileentry_guid "
                + "and fsys.location_id = locs.location_id "
                + "and f.plugin_id = p.plugin_id " + "and p.name = ? "
                + "and exists ( "
                + "select 1 from em_swlib_fs_fileentries fsmap, "
                + "               MGMT_SWLIB_ENTITY_REVISIONS rev "
                + "                where f.fileentry_guid = fsmap.fileentry_guid "
                + "                  and fsmap.fileset_guid = rev.fileset_guid "
                + "                  and rev.tenant_id = '" + TenantUtil.getCallerTenantId() + "' " + ")"
                + "and locs.status != " + LocationStatusType.DELETED.getCode();

        Connection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        OMSFileEntryImpl fe = null;

        try {
            // The tenant id is embedded in the SQL text, while the GUID, status and plugin name
            // are bound here in the order of the three placeholders.
            ps = (OraclePreparedStatement) conn.prepareStatement(GET_FILE_ENTRY_GIVEN_GUID);
            ps.setString(1, srcFEGuid);
            ps.setInt(2, FileEntryStatusType.READY.getCode());
            ps.setString(3, "PLUGIN_Oms");

            rs = ps.executeQuery();

            // Only the first row is read, so if the joins produced several rows for one GUID the
            // rest are ignored.
            if (rs.next()) {
                fe = new OMSFileEntryImpl(parentFS);

                int feStatusCode = rs.getInt("status");
                long fileSize = rs.getLong("file_size");
                byte[] digest = rs.getBytes("digest");
                String contentType = rs.getString("content_type");
                String owner = rs.getString("owner");

                fe.initialize(rs.getString("loc_name"), path, contentType, mainFile, fileSize,
                    digest, feStatusCode, owner);

                //set the guid directly
                fe.setGUID(srcFEGuid);

                String basePath = rs.getString("base_path");
                String storagePath = rs.getString("storage_path");
                // A READY entry must have a storage path. Without one a StorageError is thrown
                // instead of returning an entry that has no source path.
                if (storagePath == null) {
                    throw new StorageError(
                        "Storage Path is not set for existing file entry with guid=["
                            + srcFEGuid + "] in READY status!!");
                }
                // The source path is a plain string join, so base_path must already end with a
                // separator: "/swlib/" + "ab/c.zip" gives "/swlib/ab/c.zip".
                fe.setSrcPath(basePath + storagePath);
            } else {
                s_log.severe("Could not find an existing file entry in OMS Shared "
                    + "Storage with guid=[" + srcFEGuid + "] in READY"
                    + " status belonging to tenant");
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return fe;
    }

    /**
     * Returns null, not an empty list, when no non-deleted location is visible to the tenant.
     * Callers such as the cross-plugin checks in StoragePluginUtil test for null.
     */
    @Override
    public Iterable<String> getAllStorageLocationNames() throws SQLException {
        final String GET_ALL_STORAGE_LOCS =
            "select name from em_swlib_oms_locations locs where status != ?"
                + getSqlFilterBasedTenantTrust();

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;

        List<String> locList = null;

        try {
            ps = conn.prepareStatement(GET_ALL_STORAGE_LOCS);
            ps.setInt(1, LocationStatusType.DELETED.getCode());
            rs = ps.executeQuery();

            // The list is created only once a first row exists, which is what makes the no-row
            // result null.
            if (rs.next()) {
                locList = new ArrayList<String>();
                do {
                    locList.add(rs.getString("name"));
                } while (rs.next());
            }

        } finally {
            JDBCUtil.close(ps, rs);
        }

        return locList;
    }

    /**
     * Maps each location name to its base_path. If names repeated, a later row would overwrite an
     * earlier one. As with the name list, null comes back when no row matches.
     */
    @Override
    public Map<String, String> getAllStorageLocationPaths() throws SQLException {
        final String GET_ALL_STORAGE_LOC_PATHS =
            "select name, base_path from em_swlib_oms_locations locs where status != ?"
                + getSqlFilterBasedTenantTrust();

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;

        HashMap<String, String> locMap = null;

        try {
            ps = conn.prepareStatement(GET_ALL_STORAGE_LOC_PATHS);
            ps.setInt(1, LocationStatusType.DELETED.getCode());
            rs = ps.executeQuery();

            if (rs.next()) {
                locMap = new HashMap<String, String>();
                do {
                    locMap.put(rs.getString("name"), rs.getString("base_path"));
                } while (rs.next());
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return locMap;
    }

    /**
     * Unlike the single-location lookups, the status filter here is whatever getInStatusSql builds
     * from statusList, spliced into the SQL with no bind parameters, and rows are sorted by name.
     * An empty list, never null, is returned when nothing matches. A base_path that is not a valid
     * URI throws URISyntaxException and aborts the whole listing.
     */
    @Override
    List<OMSStorageLocationImpl> getAllConfiguredStorageLocations(LocationStatusType[] statusList)
        throws SQLException, URISyntaxException {
        List<OMSStorageLocationImpl> locs = new ArrayList<OMSStorageLocationImpl>();

        final String GET_ALL_STORAGE_LOCATIONS =
            "select location_id, locs.name, locs.base_path, "
                + "rawtohex(locs.cred_guid) as cred_guid, locs.status, rawtohex(locs.tenant_id) as tenant_id, "
                + SELECT_COLUMNS_FOR_LOC_STATS + " " + "from em_swlib_oms_locations locs "
                + "left join em_swlib_oms_loc_stats locstats using (location_id)  " + "where "
                + getInStatusSql(statusList) + " " + getSqlFilterBasedTenantTrust()
                + "order by name";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;

        OMSStorageLocationImpl loc = null;

        try {
            ps = conn.prepareStatement(GET_ALL_STORAGE_LOCATIONS);
            rs = ps.executeQuery();

            while (rs.next()) {
                String basePath = rs.getString("base_path");
                URI pathURI = new URI(basePath);
                int status = rs.getInt("status");
                loc =
                    new OMSStorageLocationImpl<>(rs.getString("name"), pathURI, null, null,
                        status, rs.getString("tenant_id"));
                loc.setID(rs.getInt("location_id"));
                loc.setCredentialRefGuid(rs.getString("cred_guid"));
                loc.setBasePath(basePath);
                // Stats come from the same joined row, so a location without a stats row gets
                // whatever getSpaceStatistics makes of null columns.
                loc.setAdditionalAttributes(getSpaceStatistics(rs, loc.getName()));
                locs.add(loc);
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return locs;
    }

    /**
     * Finds one non-deleted, tenant-visible location by exact name and returns null if there is
     * none. Here cred_guid is selected without rawtohex, unlike in the list query.
     */
    @Override
    OMSStorageLocationImpl getStorageLocation(String storageLocName) throws SQLException,
        URISyntaxException {

        final String GET_STORAGE_LOCATION_GIVEN_NAME =
            "select location_id, base_path, cred_guid, status,  RAWTOHEX(tenant_id) as tenant_id, "
                + SELECT_COLUMNS_FOR_LOC_STATS
                + " "
                + "from em_swlib_oms_locations locs "
                + "left join em_swlib_oms_loc_stats locstats using (location_id)  "
                + "where name = ? and status != ? " + getSqlFilterBasedTenantTrust();

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        OMSStorageLocationImpl loc = null;

        try {
            // The guard skips building the message string when fine logging is off.
            if (s_log.isFineEnabled()) {
                s_log.fine("getStorageLocation storageLocName="
                    + storageLocName);
            }
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_NAME);
            ps.setString(1, storageLocName);
            ps.setInt(2, LocationStatusType.DELETED.getCode());
            rs = ps.executeQuery();

            if (rs.next()) {
                String basePath = rs.getString("base_path");
                URI pathURI = new URI(basePath);
                int status = rs.getInt("status");
                final String tenantId = rs.getString("tenant_id");
                loc =
                    new OMSStorageLocationImpl<>(storageLocName, pathURI,
                        null, null, status, tenantId);
                loc.setCredentialRefGuid(rs.getString("cred_guid"));
                loc.setID(rs.getInt("location_id"));
                loc.setBasePath(basePath);

                loc.setAdditionalAttributes(getSpaceStatistics(rs, loc.getName()));
                if (s_log.isFineEnabled()) {
                    s_log.fine("getOMSStorageLocation storageLocName="
                        + storageLocName + ", basePath=" + basePath + ", status=" + status
                        + ", credGuid=" + rs.getString("cred_guid") + ", locId="
                        + rs.getInt("location_id"));
                }
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return loc;
    }

    /**
     * Finds a location by base path. The URI string is first given a trailing separator, taken
     * from the first character of the URI's path. For example, "/u01/swlib" has the separator "/"
     * and is queried as "/u01/swlib/", while "/u01/swlib/" is left as it is. A URI with an empty
     * path makes substring throw StringIndexOutOfBoundsException.
     */
    @Override
    public OMSStorageLocationImpl getStorageLocation(URI pathURI) throws SQLException {

        final String GET_STORAGE_LOCATION_GIVEN_PATH =
            "select location_id, name, cred_guid, status,RAWTOHEX(tenant_id) as tenant_id,  "
                + SELECT_COLUMNS_FOR_LOC_STATS
                + " "
                + "from em_swlib_oms_locations locs "
                + "left join em_swlib_oms_loc_stats locstats using (location_id)  "
                + "where base_path = ? and status != ? " + getSqlFilterBasedTenantTrust();

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        OMSStorageLocationImpl loc = null;

        try {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_PATH);
            String path = pathURI.toString();
            String FILE_SEP = pathURI.getPath().substring(0,1);
            if (!path.endsWith(FILE_SEP)) {
                path = path + FILE_SEP;
            }

            ps.setString(1, path);
            ps.setInt(2, LocationStatusType.DELETED.getCode());
            rs = ps.executeQuery();

            if (rs.next()) {
                int status = rs.getInt("status");
                final String tenantId = rs.getString("tenant_id");

                // The location keeps the URI exactly as passed in, while its base path below is
                // the separator-terminated string that matched in the database.
                loc =
                    new OMSStorageLocationImpl<>(rs.getString("name"), pathURI,
                        null, null, status, tenantId);
                loc.setCredentialRefGuid(rs.getString("cred_guid"));
                loc.setID(rs.getInt("location_id"));
                loc.setBasePath(path);

                loc.setAdditionalAttributes(getSpaceStatistics(rs, loc.getName()));
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return loc;
    }

    /**
     * Same mapping as the name lookup but keyed by location_id, which is set from the argument
     * rather than read back. Returns null when no non-deleted, tenant-visible row has that id.
     */
    @Override
    public OMSStorageLocationImpl getStorageLocation(long locId) throws SQLException,
        URISyntaxException {

        final String GET_STORAGE_LOCATION_GIVEN_ID =
            "select name, base_path, cred_guid, status, RAWTOHEX(tenant_id) as tenant_id, "
                + SELECT_COLUMNS_FOR_LOC_STATS
                + " "
                + "from em_swlib_oms_locations locs "
                + "left join em_swlib_oms_loc_stats locstats using (location_id)  "
                + "where location_id = ? and status != ? " + getSqlFilterBasedTenantTrust();

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        OMSStorageLocationImpl loc = null;

        try {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_ID);
            ps.setLong(1, locId);
            ps.setInt(2, LocationStatusType.DELETED.getCode());

            rs = ps.executeQuery();
            if (rs.next()) {
                String basePath = rs.getString("base_path");
                URI pathURI = new URI(basePath);
                int status = rs.getInt("status");
                String storageLocName = rs.getString("name");

                final String tenantId = rs.getString("tenant_id");
                loc =
                    new OMSStorageLocationImpl<>(storageLocName, pathURI,
                        null, null, status, tenantId);
                loc.setCredentialRefGuid(rs.getString("cred_guid"));
                loc.setID(locId);
                loc.setBasePath(basePath);

                loc.setAdditionalAttributes(getSpaceStatistics(rs, loc.getName()));
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return loc;
    }

    /**
     * Returns the raw status code for a tenant-visible location name, or -1 when none exists.
     * There is no DELETED filter, so a deleted location reports the DELETED code instead of -1.
     */
    @Override
    public int getStorageLocationStatus(String storageLocName) throws SQLException {
        final String GET_STORAGE_LOCATION_STATUS =
            "select status from em_swlib_oms_locations locs where name = ?"
                + getSqlFilterBasedTenantTrust();

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int status = -1;

        try {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_STATUS);
            ps.setString(1, storageLocName);
            rs = ps.executeQuery();

            if (rs.next()) {
                status = rs.getInt("status");
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return status;
    }

    /**
     * The plugin counts as configured when at least one tenant-visible location is ACTIVE and has
     * disabled = 0. Only the first row is checked.
     */
    @Override
    public boolean isConfigured() throws SQLException {
        final String GET_ACTIVE_STORAGE_LOCS =
            "select name from em_swlib_oms_locations locs where status = ? and disabled = ?"
                + getSqlFilterBasedTenantTrust();

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;

        boolean configured = false;

        try {
            ps = conn.prepareStatement(GET_ACTIVE_STORAGE_LOCS);
            ps.setInt(1, LocationStatusType.ACTIVE.getCode());
            ps.setInt(2, 0);
            rs = ps.executeQuery();

            if (rs.next()) {
                configured = true;
            }

        } finally {
            JDBCUtil.close(ps, rs);
        }

        return configured;
    }
}
