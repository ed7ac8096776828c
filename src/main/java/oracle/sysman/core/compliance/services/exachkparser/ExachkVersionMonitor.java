/*
 * Checks whether host targets report an Exachk version newer than the one stored as a "Version="
 * keyword on the AHF host compliance standard and, if so, rebuilds standards and rules from that
 * target's metadata; it also submits redeploy jobs for EXA collection entities whose metadata
 * version differs from the deployed one. monitorVersion drives the first flow: the keyword query
 * fills a caller-supplied guid list, the version scan picks one target, its metadata CLOB is
 * decoded from Base64 and unzipped, and the XML goes to ExachkParser. Every query uses the
 * caller's connection and closes its statement and result set in finally, rethrowing SQL errors as
 * a generic Exception after logging.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipInputStream;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.core.compliance.services.util.CEMetadata;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.deployment.CCSMEAgentInteractionHandler;

public class ExachkVersionMonitor {

	private static final Logger	m_log = Logger.getLogger(ExachkVersionMonitor.class);

	/**
	 * Kept with its single quotes so it can be concatenated straight into the SQL text as a string
	 * literal.
	 */
	private static final String CCS_EXACHCK_TARGET_TYPE = "'host'";

	/**
	 * Matches dot-separated digit groups such as 21.2.0; letters, empty groups and leading or
	 * trailing dots fail.
	 */
	private static final String VERSION_FORMAT_REGEX ="[0-9]+(\\.[0-9]+)*";

	/**
	 * Get the version keyword of the AHF host standard and the targets associated with that standard
	 */
	private static final String SQL_STD_KEYWORD =
			  "select keywd.keyword_name , ta.target_guid"
			+ " from EM_CS_KEYWORD keywd, MGMT_CS_CONFIG_STANDARD std, EM_CS_TARGET_ASSOC ta,  MGMT_TARGETS t"
			+ " where keywd.keyword_name like "+ "'Version=%'"
			+ " and keywd.cs_guid=std.cs_guid"
			+ " and ta.cs_guid = std.cs_guid"
			+ " AND ta.target_guid = t.target_guid"
			+ " and std.cs_guid ="
			+  "( select std.cs_guid"
			+ " from EM_CS_KEYWORD keywd, MGMT_CS_CONFIG_STANDARD std"
			+ " where keywd.keyword_name="+ "'AHF'"
			+ " and std.target_type=" + CCS_EXACHCK_TARGET_TYPE
			+ " and keywd.cs_guid=std.cs_guid )";

	/**
	 * Left open after "in (": findTargetWithLatestExachckVersionFromCC appends the quoted guid
	 * list and the closing parenthesis.
	 */
	private static final String SQL_CCS_VERSION =
			   "SELECT contents, cm_target_guid"
			+ " FROM mgmt$ccs_data_source"
			+ " WHERE cm_target_type=" + CCS_EXACHCK_TARGET_TYPE
			+ " AND data_source_name ="
			+ "'Version'"
			+ " AND cm_snapshot_type ="
			+ "'ccs_EXAchkMetadata'"
			+ " AND cm_target_guid in (" ;

	/**
	 * The guid is bound as a hex string and converted with hextoraw.
	 */
	private static final String SQL_RAW_DATA =
			   "SELECT contents FROM mgmt$ccs_data_source WHERE cm_target_guid= hextoraw(?) AND "
			+ "cm_snapshot_type LIKE " + "'ccs_EXAchkMetadata'"
			+ " AND data_source_name=" + "'Metadata'";

	/**
	 * Each row becomes one CEMetadata whose metadata version and deployment version differ.
	 */
	private static final String SQL_GET_CES_FOR_REDEPLOY =
			  "SELECT MD.SNAPSHOT_TYPE,MD.TARGET_TYPE,MD.METADATA_VERSION,DP.VERSION "
			+ "FROM EM_CCS_DEPLOYMENTS DP,MGMT_ECM_SNAPSHOT_METADATA MD "
			+ "WHERE MD.SNAPSHOT_TYPE = DP.SNAPSHOT_TYPE AND MD.SNAPSHOT_TYPE like '%EXA%' AND MD.TARGET_TYPE = DP.TARGET_TYPE "
			+ "AND MD.METADATA_VERSION <> DP.VERSION ";

	/**
	 * targetGuidList is an output parameter: every result row adds its target guid, while only the
	 * first row's keyword is returned, still carrying its "Version=" prefix. Returns null when no
	 * row matches.
	 */
	protected String getExachkVersionAndAssocTargets(Connection conn, List<String> targetGuidList) throws Exception {
		String version=null;
		m_log.warning("SQL_STD_KEYWORD :" + SQL_STD_KEYWORD);
		OraclePreparedStatement stmt=null;
		OracleResultSet		rs = null;

		try {
			stmt=(OraclePreparedStatement)(conn.prepareStatement(SQL_STD_KEYWORD));
			rs = (OracleResultSet) stmt.executeQuery();
			while (rs.next()) {
				if (version == null)
					version = rs.getString(1);
				targetGuidList.add(rs.getString(2));
			}
		} catch (SQLException e) {
			m_log.severe("ExachkVersionMonitor.getExachkVersionAndAssocTargets(...), SQLException : Error fetching exachkversion from keywords",
					e);
			throw new Exception(
					"Internal exception. See logs for more details");
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return version;
	}

	/**
	 * Returns the guid of the target whose reported version is highest and strictly above
	 * currExachkVer, or null when none is, writing the reason to jobOutput. monitorVersion calls
	 * it only with a non-empty list, so the IN clause is never empty.
	 */
	protected String findTargetWithLatestExachckVersionFromCC (Connection conn, String currExachkVer, List<String>targetGuidList, ExachkJobOutput jobOutput) throws Exception {

		Set<String>	exachVersions = new HashSet<String>();
		String latestExachkVer=currExachkVer;

		//Constructing a SQL to fetch versions of the targets from metadata
			StringBuilder target_listbuilder = new StringBuilder();
			target_listbuilder.append(SQL_CCS_VERSION);
			int targetCount = targetGuidList.size();
			// Builds the quoted list; guids A and B give "in ('A','B')".
			for (int i=0; i<targetCount; i++){
				target_listbuilder.append("'").append(targetGuidList.get(i));
				if(i != targetCount -1)
					target_listbuilder.append("',");
				else
					target_listbuilder.append("'");
			}
			String sql_ccs_targets_ver =target_listbuilder.append(")").toString();
		m_log.info("Sql_ccs_targets_ver :" + sql_ccs_targets_ver);

		OraclePreparedStatement stmt=null;
		OracleResultSet		rs = null;
		String	newtargetGuid=null;
		boolean foundError =false;;
		boolean foundInvalidVersions = false;
		try	{
			stmt=(OraclePreparedStatement)(conn.prepareStatement(sql_ccs_targets_ver));
			rs = (OracleResultSet) stmt.executeQuery();
			// Rows with a null version are skipped, "ERROR" rows only set a flag, and the rest are
			// trimmed and compared with the running maximum. A tie keeps the earlier target.
			while (rs.next()) {
				String	version = rs.getString(1); //Exachk version
				String	targetGuid = rs.getString(2);
				if (version!= null) {
					if (!version.startsWith("ERROR")) {
						version = version.trim();
						exachVersions.add(version);
						try {
							if(isNewExachckVersionLatest(latestExachkVer, version)) {
								latestExachkVer =version;
								newtargetGuid = targetGuid;
							}
						} catch (IllegalArgumentException iae) {
							foundInvalidVersions = true;
						}
					} else {
						foundError = true;
						m_log.warning("Error in retrieving version for target "+ targetGuid + " : " + version);
					}
				}
			}
		} catch (SQLException e) {
			m_log.severe("ExachkVersionMonitor.findTargetWithLatestExachckVersionFromCC(...), SQLException : Error fetching version ",
					e);
			throw new Exception(
					"Internal exception. See logs for more details");
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		// The maximum moves only on a strictly newer version, so equality means nothing newer was
		// found; invalid versions take precedence over retrieval errors in the message written.
		if ((latestExachkVer).equals(currExachkVer)) {
			if(foundInvalidVersions) {
				jobOutput.writeOutput("No latest valid Exachk version found. The available versions are : "+ exachVersions.toString().trim());
				m_log.severe("No valid exachk version found. The versions found are :"+ exachVersions.toString());
				return null;
			} else if(foundError){
				jobOutput.writeOutput("Error in retrieving version information for all targets. Please check logs");
				m_log.severe("Error in retrieving version information for all targets. See logs");
				return null;
			} else {
				m_log.severe("No exachk version greater than current found");
				return null;
			}
		}
		jobOutput.writeOutput("Updating standards and rules to exachck version :"+ latestExachkVer);
		return newtargetGuid;
	}

	/**
	 * Returns true only when newExachkVer is numerically greater. Empty or identical strings
	 * return false before any parsing. Only the new version is checked against the regex; a
	 * failing one throws IllegalArgumentException. Parts are compared left to right, missing parts
	 * count as 0: "21.2" and "21.2.0" are equal (false), while "21.2.0" against "21.10" compares 2
	 * with 10 and returns true.
	 */
	protected boolean isNewExachckVersionLatest(String currLatestExachkVer,String newExachkVer ) {

		if (newExachkVer.isEmpty())
			return false;
		m_log.info("currLatestExachkVer=" + currLatestExachkVer + " newExachkVer=" + newExachkVer);
		if (currLatestExachkVer.equals(newExachkVer)) {
			return false;
		}

		//Change first "_" to "." to enable parsing
		currLatestExachkVer = currLatestExachkVer.replaceFirst("_", ".");
		newExachkVer = newExachkVer.replaceFirst("_", ".");

		if(!newExachkVer.matches(VERSION_FORMAT_REGEX)){
			m_log.warning("Invalid version format of " + newExachkVer);
			throw new IllegalArgumentException("Invalid version format");
		}

		String[] currParts = currLatestExachkVer.split("\\.");
		String[] newParts = newExachkVer.split("\\.");

		int length = Math.max(currParts.length, newParts.length);

		for (int i = 0; i < length; i++) {

			// Integer.parseInt throws NumberFormatException, a subclass of
			// IllegalArgumentException, on a part that is not an int, so the caller treats such
			// input as an invalid version.
			int currPart = i < currParts.length ? Integer.parseInt(currParts[i]) : 0;
			int newPart = i < newParts.length   ? Integer.parseInt(newParts[i])  : 0;
			if (currPart < newPart){
				return true;
			}
			if (currPart > newPart){
				return false;
			}
		}
		return false;
	}

	/**
	 * Reads the Metadata CLOB of the chosen target and turns it into text in three steps: read the
	 * CLOB, Base64-decode it, unzip its first entry. A missing row throws instead of returning
	 * null.
	 */
	protected String getExachkRawData(Connection conn, String targetGuid) throws Exception {

		OraclePreparedStatement stmt=null;
		OracleResultSet		rs = null;
		CLOB clob = null;

		try {
			stmt=(OraclePreparedStatement)(conn.prepareStatement(SQL_RAW_DATA));
			stmt.setString(1, targetGuid);
			rs = (OracleResultSet) stmt.executeQuery();
			// Only the first matching row is used.
			if (rs.next()) {
				clob = (CLOB) rs.getClob(1);
			}

		}catch (SQLException e) {
			m_log.severe("ExachkVersionMonitor.getExachckRawData(...), SQLException : Error fetching raw data for targetGuid="+ targetGuid,
					e);
			throw new Exception(
					"Internal exception. See logs for more details");
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		if(null == clob) {
			m_log.severe("Exachk raw data not found for targetGuid " + targetGuid);
			throw new Exception(
					"Internal exception. See logs for more details");
		}

		return unzipDecodedClobContent(decodeClobContent(extractClob(clob)));
	}
	/**
	 * Copies the CLOB one character at a time; a zero-length CLOB yields an empty string.
	 */
	private static String extractClob(CLOB clob) throws SQLException, IOException {

		m_log.info("extractClob Enter");
		StringBuilder buf = new StringBuilder();
		if(clob.length() > 0 ) {
			try (Reader CLOBReader = clob.getCharacterStream()) {
				int i;
				while ((i = CLOBReader.read()) != -1)
				{
					buf.append((char) i);
				}
			}
		}
		// Logs at most the first 200 characters.
		m_log.info("Partial metadata encoded clob content = " + buf.substring(0, Math.min(200, buf.length())));
		return buf.toString();
	}

	/**
	 * Removes whitespace from the Base64 encoded clob content and decodes it to a byte array
	 *
	 * @param decodedClobContent
	 *            Base64 encoded clob content
	 * @return decoded bytes, empty if the content is null or empty
	 * @throws IOException
	 */
	public static byte[] decodeClobContent(String decodedClobContent) throws IOException {
		// Decode the encoded string
		m_log.info("decodeClobContent Enter");
		if(null == decodedClobContent || decodedClobContent.isEmpty()) {
			return new byte[0];
		}
		// The basic Base64 decoder rejects whitespace, so line breaks stored in the CLOB are
		// stripped first; malformed Base64 still throws IllegalArgumentException.
		decodedClobContent = decodedClobContent.replaceAll("\\s","");
		byte[] actualBytes = java.util.Base64.getDecoder().decode(decodedClobContent);
		return actualBytes;
	}

	/**
	 * Uncompress the zipped xml content
	 *
	 * @param actualBytes
	 *            Input zipped content in bytes
	 * @return content of the first zip entry, empty if there is no input
	 * @throws IOException
	 */
	public static String unzipDecodedClobContent(byte[] actualBytes) throws IOException {
		m_log.info("unzipDecodedClobContent Enter");
		String unzippedcontent="";

		// Null or empty input returns an empty string without opening a zip stream.
		if(null != actualBytes && actualBytes.length > 0) {
			ByteArrayInputStream bais = new ByteArrayInputStream(actualBytes);
			// Declaring input stream for reading zip file content
			ZipInputStream zin = new ZipInputStream(bais);
			ByteArrayOutputStream streamBuilder = new ByteArrayOutputStream();

			byte[] bytebuffer = new byte[8192];
			int bytesRead;

			m_log.info("Starting to unzip content");
			// Only the first entry is read
			zin.getNextEntry();
			// Continue to read from the current entry until eof is reached
			while ((bytesRead = zin.read(bytebuffer)) != -1) {
				// Write contents to the buffer
				streamBuilder.write(bytebuffer, 0, bytesRead);
			}
			// Decodes the bytes with the platform default charset. If the archive has no entry,
			// read returns -1 at once and the result is empty.
			unzippedcontent = streamBuilder.toString();
			m_log.info("Partial metadata xml output = " + unzippedcontent.substring(0, Math.min(200, unzippedcontent.length())));
		}

		return unzippedcontent;
	}

	/**
	 * Raw data starting with "ERROR" is written to jobOutput instead of being parsed; null data
	 * only produces an error message.
	 */
	protected void generateExachckStandardRules(Connection conn, String rawData, ExachkJobOutput jobOutput) throws Exception {
		if(null != rawData) {
			if(rawData.startsWith("ERROR")) {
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
	 * Monitors the Exachk version and
	 * on new version generates exachk standards and rules in Cloud Control
	 * @param conn
	 * @param jobOutput
	 * @throws Exception
	 */
	public void monitorVersion(Connection conn, ExachkJobOutput jobOutput) throws Exception {

		List <String> targetGuidList = new ArrayList<String>();
		String 	currExachkVer = getExachkVersionAndAssocTargets(conn, targetGuidList);
		m_log.info("monitorVersion currExachkVer=" + currExachkVer);

		// Continues only when the standard has a version keyword and at least one associated
		// target.
		if(null != currExachkVer && ! currExachkVer.isEmpty() && targetGuidList.size() > 0) {
			// "Version=21.2.0" becomes "21.2.0", the form the comparison expects.
			currExachkVer = currExachkVer.replaceFirst("Version=","").trim();
			String targetGuid = findTargetWithLatestExachckVersionFromCC(conn, currExachkVer, targetGuidList, jobOutput);
			if (targetGuid != null) {
				//Retrieve metadata
				String rawData = getExachkRawData(conn,targetGuid);
				generateExachckStandardRules(conn, rawData, jobOutput);
			} else {
				jobOutput.writeOutput("No new Exachk version found.");
			}
		} else {
			jobOutput.writeOutput("No Exachk standard or rules added/updated.");
		}
	}
	
	/**
	 * Submits one deploy job per collection entity returned by getCEsToRedeploy, asking for its
	 * metadata version. Errors from that query propagate directly; errors inside the loop,
	 * including a non-numeric version, are logged and rethrown generically, leaving jobs already
	 * submitted in place.
	 */
	public void checkandRedployCE(Connection conn, ExachkJobOutput jobOutput) throws Exception {
		
		CCSMEAgentInteractionHandler handler = CCSMEAgentInteractionHandler.getInstance();
		List cesToDeploy = null;
		CEMetadata metadata = null;
		String targetType = null;
		String snapshotType = null;
		int desiredVersion = 0;
		jobOutput.writeOutput("Checking for CE redeployment.");
		
		cesToDeploy = getCEsToRedeploy(conn);
		
		try {
			if (cesToDeploy != null && cesToDeploy.size() > 0) {
				jobOutput.writeOutput("Prcoessing CE redeployment for  "+cesToDeploy.size() + " CEs. ");
				for (int i = 0; i < cesToDeploy.size(); i++) {
					metadata = (CEMetadata)cesToDeploy.get(i);
					targetType = metadata.getTargetType();
					snapshotType = metadata.getSnapsotType();
					desiredVersion = Integer.parseInt(metadata.getMetadataVersion());

					// The connection is cast to OracleConnection, so the caller must pass an
					// Oracle JDBC connection.
					handler.submitDeployCCSJob((OracleConnection)conn, targetType, snapshotType, null, true, false, true, desiredVersion);
				}
				jobOutput.writeOutput("Submitted redeployment job"); 
			}else {
				jobOutput.writeOutput("No CEs found for redeployment.");
			}
		} catch (Exception e) {
			m_log.severe("ExachkVersionMonitor.checkandRedployCE(...), Exception : while CE redelpoyment ",
					e);
			throw new Exception(
					"Internal exception. See logs for more details");
		}
		
	}

	/**
	 * Returns a raw List of CEMetadata, empty when every matching EXA snapshot type's versions
	 * agree.
	 */
	public List getCEsToRedeploy(Connection conn)throws Exception {
		
		OraclePreparedStatement stmt=null;
		OracleResultSet		rs = null;
		List ceList = new ArrayList();
		CEMetadata metadata = null;

		try {
			stmt=(OraclePreparedStatement)(conn.prepareStatement(SQL_GET_CES_FOR_REDEPLOY));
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
			m_log.severe("ExachkVersionMonitor.getCEsToRedeploy(...), SQLException : Error fetching CE details " ,
					e);
			throw new Exception(
					"Internal exception. See logs for more details");
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		
		return ceList;
	}
}
