/*
 * Checks whether host targets have collected a newer Exachk version than the one recorded as a
 * "Version=" keyword on the AHF host standard, and if so imports standards and rules from the
 * metadata of the target holding the newest version. monitorVersion drives this path: it reads the
 * current keyword and the standard's associated target GUIDs, queries those targets' collected
 * version data, picks the highest version by numeric part comparison, fetches that target's
 * Metadata CLOB and hands it to ExachkParser. A separate path, checkandRedployCE, lists EXA
 * snapshot types whose metadata version differs from the deployed version and submits one deploy
 * job per row. Each query method passes its statement and result set to JDBCUtil.close in a
 * finally block and turns a SQLException into a generic Exception after logging it.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.core.compliance.services.util.CEMetadata;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.deployment.CCSMEAgentInteractionHandler;

public class ExachkVersionMonitor
{
    /**
     * Logger
     */
    private static final Logger m_log = Logger.getLogger(ExachkVersionMonitor.class);

    /**
     * Kept with its single quotes so it can be appended straight into the SQL text as a string
     * literal; both SQL_STD_KEYWORD and SQL_CCS_VERSION embed it.
     */
    private static final String CCS_EXACHCK_TARGET_TYPE = "'host'";

    /**
     * Accepts dot-separated digit groups such as 21.1.0; isNewExachckVersionLatest applies it only
     * after the first underscore is turned into a dot, so "21_1" passes as "21.1".
     */
    private static final String VERSION_FORMAT_REGEX = "[0-9]+(\\.[0-9]+)*";

    /**
     * Returns the Version= keyword of the standard tagged AHF for host targets, once per
     * associated target GUID; the inner select is compared with "=", so more than one matching
     * standard makes Oracle reject the query with a SQLException.
     */
    private static final String SQL_STD_KEYWORD;

    /**
     * Ends with an open "in (", so findTargetWithLatestExachckVersionFromCC must append the quoted
     * GUIDs and the closing parenthesis before preparing it.
     */
    private static final String SQL_CCS_VERSION;

    /**
     * The GUID is bound as a string and converted with hextoraw, so callers must pass the hex form
     * that the other queries return.
     */
    private static final String SQL_RAW_DATA;

    /**
     * Pairs each EXA snapshot type with its deployment row for the same target type and keeps only
     * those whose metadata version and deployed version differ.
     */
    private static final String SQL_GET_CES_FOR_REDEPLOY;

    static {
        SQL_STD_KEYWORD = new StringBuilder()
                .append("select keywd.keyword_name , ta.target_guid")
                .append(" from EM_CS_KEYWORD keywd, MGMT_CS_CONFIG_STANDARD std, EM_CS_TARGET_ASSOC ta,  MGMT_TARGETS t")
                .append(" where keywd.keyword_name like ").append("'Version=%'")
                .append(" and keywd.cs_guid=std.cs_guid").append(" and ta.cs_guid = std.cs_guid")
                .append(" AND ta.target_guid = t.target_guid").append(" and std.cs_guid =")
                .append("( select std.cs_guid")
                .append(" from EM_CS_KEYWORD keywd, MGMT_CS_CONFIG_STANDARD std")
                .append(" where keywd.keyword_name=").append("'AHF'")
                .append(" and std.target_type=").append(CCS_EXACHCK_TARGET_TYPE)
                .append(" and keywd.cs_guid=std.cs_guid )").toString();

        SQL_CCS_VERSION = new StringBuilder().append("SELECT contents, cm_target_guid")
                .append(" FROM mgmt$ccs_data_source")
                .append(" WHERE cm_target_type=")
                .append(CCS_EXACHCK_TARGET_TYPE)
                .append(" AND data_source_name =").append("'Version'")
                .append(" AND cm_snapshot_type =").append("'ccs_EXAchkMetadata'")
                .append(" AND cm_target_guid in (").toString();

        SQL_RAW_DATA = new StringBuilder()
                .append("SELECT contents FROM mgmt$ccs_data_source WHERE cm_target_guid= hextoraw(?) AND ")
                .append("cm_snapshot_type LIKE ").append("'ccs_EXAchkMetadata'")
                .append(" AND data_source_name=").append("'Metadata'").toString();

        SQL_GET_CES_FOR_REDEPLOY = new StringBuilder()
                .append("SELECT MD.SNAPSHOT_TYPE,MD.TARGET_TYPE,MD.METADATA_VERSION,DP.VERSION FROM EM_CCS_DEPLOYMENTS DP,MGMT_ECM_SNAPSHOT_METADATA MD ")
                .append("WHERE MD.SNAPSHOT_TYPE = DP.SNAPSHOT_TYPE AND MD.SNAPSHOT_TYPE like '%EXA%' AND MD.TARGET_TYPE = DP.TARGET_TYPE ")
                .append("AND MD.METADATA_VERSION <> DP.VERSION ").toString();
    }

    /**
     * finds the current Exachk version imported and the list of targets associated
     *
     * @return the version keyword of the standard (Version=...)
     */
    protected String getExachkVersionAndAssocTargets(Connection conn, List<String> targetGuidList)
            throws Exception {
        // Only the first row's keyword is kept, while every row's target GUID is appended to the
        // caller's list; with no rows the method returns null and the list stays unchanged.
        String version = null;
        m_log.warning("SQL_STD_KEYWORD :" + SQL_STD_KEYWORD);
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try {
            stmt = (OraclePreparedStatement) conn.prepareStatement(SQL_STD_KEYWORD);
            rs = (OracleResultSet) stmt.executeQuery();
            while (rs.next()) {
                if (version == null) {
                    version = rs.getString(1);
                }
                targetGuidList.add(rs.getString(2));
            }

        } catch (SQLException e) {
            m_log.severe("ExachkVersionMonitor.getExachkVersionAndAssocTargets(...), SQLException : Error fetching exachkversion from keywords",
                    e);
            // The SQLException is only logged; callers see a generic message.
            throw new Exception("Internal exception. See logs for more details");
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return version;

    }

    /**
     * Finds the target with the latest Exachk version from CC that is newer than currExachkVer.
     *
     * @return targetGuid of the target with latest Exachk version
     */

    protected String findTargetWithLatestExachckVersionFromCC(Connection conn,
            String currExachkVer, List<String> targetGuidList,
            ExachkJobOutput jobOutput) throws Exception {
        // Collects trimmed versions only so they can be listed in the job output when no valid
        // newer version is found.
        Set<String> exachVersions = new HashSet<String>();
        // Starting at the current version means only a strictly later version can replace it, so
        // newtargetGuid stays null unless something newer is seen.
        String latestExachkVer = currExachkVer;
        StringBuilder target_listbuilder = new StringBuilder();

        target_listbuilder.append(SQL_CCS_VERSION);
        int targetCount = targetGuidList.size();
        // Produces 'A','B' for GUIDs A and B, giving "in ('A','B')"; the caller must pass a
        // non-empty list, which monitorVersion checks before calling.
        for (int i = 0; i < targetCount; i++) {
            target_listbuilder.append("'").append(targetGuidList.get(i));
            if (i != (targetCount - 1))
                target_listbuilder.append("',");
            else
                target_listbuilder.append("'");
        }
        String sql_ccs_targets_ver = target_listbuilder.append(")").toString();

        m_log.info("Sql_ccs_targets_ver :" + sql_ccs_targets_ver);
        String newtargetGuid = null;

        boolean foundError = false;
        boolean foundInvalidVersions = false;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try {
            stmt = (OraclePreparedStatement) conn.prepareStatement(sql_ccs_targets_ver);
            rs = (OracleResultSet) stmt.executeQuery();
            // Each row is compared with the running maximum, so the result is the highest version
            // over all rows; on a tie the first target that reached that version keeps it, because
            // an equal version is not later.
            while (rs.next()) {
                String version = rs.getString(1);
                String targetGuid = rs.getString(2);
                if (version != null) {
                    // A value starting with ERROR marks a failed collection on that target; it is
                    // logged and counted but never compared.
                    if (!version.startsWith("ERROR")) {
                        version = version.trim();
                        exachVersions.add(version);
                        try {
                            if (isNewExachckVersionLatest(latestExachkVer, version)) {
                                latestExachkVer = version;
                                newtargetGuid = targetGuid;
                            }
                        } catch (IllegalArgumentException iae) {
                            foundInvalidVersions = true;
                        }
                    } else {
                        foundError = true;
                        m_log.warning("Error in retrieving version for target " + targetGuid
                                + " : " + version);
                    }
                }
            }
        } catch (SQLException e) {
            m_log.severe("ExachkVersionMonitor.findTargetWithLatestExachckVersionFromCC(...), SQLException : Error fetching version ",
                    e);
            throw new Exception("Internal exception. See logs for more details");
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        // Reached only when nothing newer than the current version was found; the message is
        // chosen in order: invalid formats first, then retrieval errors, otherwise plain "nothing
        // newer". When a newer version was found, both flags are ignored.
        if (latestExachkVer.equals(currExachkVer)) {
            if (foundInvalidVersions) {
                // some versions had an invalid format
                jobOutput.writeOutput("No latest valid Exachk version found. The available versions are : "
                        + exachVersions.toString().trim());
                m_log.severe("No valid exachk version found. The versions found are :"
                        + exachVersions.toString());
                return null;
            } else if (foundError) {
                jobOutput.writeOutput("Error in retrieving version information for all targets. Please check logs");
                m_log.severe("Error in retrieving version information for all targets. See logs");
                return null;
            } else {
                m_log.severe("No exachk version greater than current found");
                return null;
            }
        }
        jobOutput.writeOutput("Updating standards and rules to exachck version :"
                + latestExachkVer);
        return newtargetGuid;

    }

    /**
     * checks if the newly received version is later than the current version.
     * 
     * @return true/false
     */
    protected boolean isNewExachckVersionLatest(String currLatestExachkVer, String newExachkVer) {
        // Empty and identical strings return false before any parsing.
        if (newExachkVer.isEmpty()) {
            return false;
        }
        m_log.info("currLatestExachkVer=" + currLatestExachkVer + " newExachkVer=" + newExachkVer);
        if (currLatestExachkVer.equals(newExachkVer))
            return false;

        // Only the first underscore is replaced, so "21_1" becomes "21.1" but "21_1_2" becomes
        // "21.1_2" and then fails the format check.
        currLatestExachkVer = currLatestExachkVer.replaceFirst("_", ".");
        newExachkVer = newExachkVer.replaceFirst("_", ".");

        // The current version is not checked against the pattern; a non-numeric or int-overflowing
        // part in either string makes Integer.parseInt throw NumberFormatException, which is an
        // IllegalArgumentException, so the caller's catch treats it as an invalid version too.
        if (!newExachkVer.matches(VERSION_FORMAT_REGEX)) {
            m_log.warning("Invalid version format of " + newExachkVer);
            throw new IllegalArgumentException("Invalid version format");
        }
        String[] currParts = currLatestExachkVer.split("\\.");
        String[] newParts = newExachkVer.split("\\.");

        // Missing parts count as 0: "21.1" against "21.1.0" compares equal and returns false,
        // while "21.1" against "21.1.1" returns true at the third part; "19.3" against "20.1"
        // returns true at the first part.
        int length = Math.max(currParts.length, newParts.length);
        for (int i = 0; i < length; i++) {
            int currPart = i < currParts.length ? Integer.parseInt(currParts[i]) : 0;
            int newPart = i < newParts.length ? Integer.parseInt(newParts[i]) : 0;
            if (currPart < newPart) {
                return true;
            }
            if (currPart > newPart) {
                return false;
            }
        }
        // All parts are numerically equal, for example "21.01" against "21.1", so the new version
        // is not later.
        return false;

    }

    /**
     * @return It returns the metadata xml from CC
     */

    protected String getExachkRawData(Connection conn, String targetGuid) throws Exception {

        // Only the first row's CLOB is used; no row or a null CLOB ends in the exception below.
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        CLOB clob = null;
        try {
            stmt = (OraclePreparedStatement) conn.prepareStatement(SQL_RAW_DATA);
            stmt.setString(1, targetGuid);
            rs = (OracleResultSet) stmt.executeQuery();

            if (rs.next()) {
                clob = (CLOB) rs.getClob(1);
            }

        } catch (SQLException e) {
            m_log.severe(
                    "ExachkVersionMonitor.getExachckRawData(...), SQLException : Error fetching raw data for targetGuid="
                            + targetGuid, e);
            throw new Exception("Internal exception. See logs for more details");
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        if (clob == null) {
            m_log.severe("Exachk raw data not found for targetGuid " + targetGuid);
            throw new Exception("Internal exception. See logs for more details");
        }
        return extractClob(clob);
    }

    /**
     * Reads the CLOB one character at a time into a builder; an empty CLOB returns "" without
     * opening a stream, and the reader is closed in finally even when a read fails.
     */
    private static String extractClob(CLOB clob) throws SQLException, IOException {
        StringBuilder buf = new StringBuilder();
        if (clob.length() > 0) {
            Reader CLOBReader = clob.getCharacterStream();
            try {
                int i;
                while ((i = CLOBReader.read()) != -1) {
                    buf.append((char) i);
                }
            } finally {
                CLOBReader.close();
            }
        }
        return buf.toString();
    }

    /**
     * calls Exachk parser to generate standards and rules from the raw data.
     */
    protected void generateExachckStandardRules(Connection conn, String rawData,
            ExachkJobOutput jobOutput) throws Exception {
        // Null data and collector output starting with ERROR are reported to the job output and
        // stop the import; only other text reaches ExachkParser, which imports on the same
        // connection.
        if (rawData != null) {
            if (rawData.startsWith("ERROR")) {
                jobOutput.writeOutput(rawData);
                jobOutput.writeOutput("Error in metadata. Please check logs");
                return;
            }
            ExachkParser.parseAndImportExachkXml(rawData, jobOutput, conn);
        } else {
            m_log.warning("RAW metadata xml is null");
            jobOutput.writeOutput("Error in metadata. Please check logs");
        }
    }

    /**
     * 
     * driver method for version monitoring
     */
    public void monitorVersion(Connection conn, ExachkJobOutput jobOutput) throws Exception {
        // Filled in place by getExachkVersionAndAssocTargets with the GUIDs associated with the
        // standard.
        List<String> targetGuidList = new ArrayList<String>();
        // targetguid list is passed ..filled here.
        String currExachkVer = getExachkVersionAndAssocTargets(conn, targetGuidList);
        m_log.info("monitorVersion currExachkVer=" + currExachkVer);
        String targetGuid;
        // Needs a keyword and at least one target; this also keeps the IN list built from
        // targetGuidList from being empty.
        if (currExachkVer != null && !currExachkVer.isEmpty() && targetGuidList.size() > 0) {
            // Strips the keyword prefix, for example "Version=21.1.0 " becomes "21.1.0".
            currExachkVer = currExachkVer.replaceFirst("Version=", "").trim();
            targetGuid = findTargetWithLatestExachckVersionFromCC(conn, currExachkVer,
                    targetGuidList, jobOutput);
            if (targetGuid != null) {
                // The raw data is fetched only for the single target chosen as newest.
                generateExachckStandardRules(conn, getExachkRawData(conn, targetGuid), jobOutput);
            } else
                jobOutput.writeOutput("No new Exachk version found.");
        } else {
            jobOutput.writeOutput("No Exachk standard or rules added/updated.");
        }
    }

    // Deploys the CEs whose metadata version differs from the version in the deployments table.
    public void checkandRedployCE(Connection conn, ExachkJobOutput jobOutput) throws Exception {
        // The handler is obtained before any rows are read and is reused for every deploy
        // submission.
        CCSMEAgentInteractionHandler handler = CCSMEAgentInteractionHandler.getInstance();
        String targetType = null;
        String snapshotType = null;
        int desiredVersion = 0;
        List cesToDeploy = new ArrayList();
        CEMetadata metadata = null;

        jobOutput.writeOutput("Checking for CE redeployment.");

        // Called outside the try, so a failure here reaches the caller with the generic message
        // from getCEsToRedeploy rather than being logged again below.
        cesToDeploy = this.getCEsToRedeploy(conn);
        try {
            if (cesToDeploy != null && cesToDeploy.size() > 0) {
                jobOutput.writeOutput("Prcoessing CE redeployment for  " + cesToDeploy.size()
                        + " CEs. ");
                for (int i = 0; i < cesToDeploy.size(); i++) {
                    metadata = (CEMetadata) cesToDeploy.get(i);
                    targetType = metadata.getTargetType();
                    snapshotType = metadata.getSnapsotType();
                    // The metadata version must parse as an int; a non-numeric value throws here,
                    // and jobs already submitted for earlier rows stay submitted.
                    desiredVersion = Integer.parseInt(metadata.getMetadataVersion());
                    handler.submitDeployCCSJob((OracleConnection) conn, targetType, snapshotType,
                            null, true, false, true, desiredVersion);
                }
                jobOutput.writeOutput("Submitted redeployment job");
            } else {
                jobOutput.writeOutput("No CEs found for redeployment.");
            }

        } catch (Exception e) {
            m_log.severe(
                    "ExachkVersionMonitor.checkandRedployCE(...), Exception : while CE redelpoyment ",
                    e);
            throw new Exception("Internal exception. See logs for more details");
        }

    }

    /**
     * Builds one CEMetadata per mismatching row, holding the snapshot type, target type, metadata
     * version and deployed version; it returns an empty list when there are no rows.
     */
    public List getCEsToRedeploy(Connection conn) throws Exception {

        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        List ceList = new ArrayList();
        CEMetadata metadata = null;
        try {
            stmt = (OraclePreparedStatement) conn.prepareStatement(SQL_GET_CES_FOR_REDEPLOY);
            rs = (OracleResultSet) stmt.executeQuery();

            while (rs.next()) {
                metadata = new CEMetadata();
                metadata.setSnapsotType(rs.getString(1));
                metadata.setTargetType(rs.getString(2));
                metadata.setMetadataVersion(rs.getString(3));
                metadata.setDeploymentVersion(rs.getString(4));
                ceList.add(metadata);
            }

        } catch (SQLException e) {
            m_log.severe(
                    "ExachkVersionMonitor.getCEsToRedeploy(...), SQLException : Error fetching CE details ",
                    e);
            throw new Exception("Internal exception. See logs for more details");
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return ceList;
    }

}
