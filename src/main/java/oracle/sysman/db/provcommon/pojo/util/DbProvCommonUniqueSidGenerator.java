/*
 * Generates a free SID of a fixed length that starts with a given prefix, and queries the
 * repository for SIDs already in use that a caller can pass in as the exclusion list. generateSID
 * resets the per-instance search fields (prefix, flag, storeChar, maxdepth, restrictedList,
 * generatedSID), and the recursive generateUniqueSID reads and writes them. One instance therefore
 * runs one search at a time. Candidates are tried in order: digits first, then letters, with the
 * rightmost position changing fastest.
 */
package oracle.sysman.db.provcommon.pojo.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DbProvCommonUniqueSidGenerator {
	private int maxdepth;

	/**
	 * Set to 1 once a free candidate is found. Because it is an instance field, setting it stops
	 * the loops at every recursion level.
	 */
	private int flag = 0;

	/**
	 * The 36 characters allowed after the prefix, in the order they are tried.
	 */
	private static final String[] ALPHANUMLIST = { "0", "1", "2", "3", "4",
			"5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	
	/**
	 * Holds the characters after the prefix for the candidate being built. Position 0 is filled by
	 * the outermost recursion level.
	 */
	private char[] storeChar;

	/**
	 * The prefix of the current search, held per instance.
	 */
	private String prefix ;

	/**
	 * Existing SIDs that match the prefix (ignoring case) and have exactly the requested length.
	 */
	private List<String> restrictedList = null;

	private String generatedSID = null;

	/**
	 * Generates a SID of the given length that starts with the prefix and is
	 * not among the existing SIDs.
	 * 
	 * @param prefix
	 * @param sidLength
	 * @param existingSid
	 * @return the generated SID, an empty string if fewer than two characters
	 *         remain after the prefix, or null if none is free
	 */

	public String generateSID(String prefix, int sidLength, List<String> existingSid) {
		System.out.println("DEBUG prefix : "+ prefix + " sidlength : " + sidLength);
		this.prefix = prefix ;
		flag = 0;
		generatedSID = null;

		restrictedList = new LinkedList<String>();

		StringBuilder temp = null;

		int len = prefix.length();

		// At least two free positions are required. For example, prefix "ORCL" with length 5
		// leaves one position, so "" is returned.
		if ((sidLength - len) < 2)
			return "";

		/**
		 * get previously used sid and put it in restricted list
		 */

		for (int ctr = 0; ctr < existingSid.size(); ctr++) {

			StringBuilder holdExistingSid = new StringBuilder(existingSid.get(
					ctr).toString());

			// Existing SIDs shorter than the prefix are skipped, which keeps the substring call in
			// range.
			if (len <= holdExistingSid.length()) {
				temp = new StringBuilder(holdExistingSid.substring(0, len));

				if ((holdExistingSid.length() == sidLength)
						&& prefix.equalsIgnoreCase(temp.toString()))

					restrictedList.add(existingSid.get(ctr));

			}
		}

		// The number of free positions is both the recursion depth and the size of the buffer. For
		// example, prefix "DB" with length 4 gives 2.
		maxdepth = sidLength - prefix.length();
		storeChar = new char[maxdepth];

		generateUniqueSID(maxdepth);

		return generatedSID ;
	}

	public List<String> getInProgressSids(Connection conn, String sidPrefix, String hostname) throws SQLException {
		
		// The stored function returns its result as a cursor in parameter 1.
		final String FETCH_GI_DB_INPROG_SIDS = "{? = call EM_GOLD_IMAGE.getInProgressSids(?,?)}";
		List<String> inprogressSids = new ArrayList<String>();
		CallableStatement cStmt = null;
		ResultSet rs    = null;
		
		try {

			cStmt = conn.prepareCall(FETCH_GI_DB_INPROG_SIDS);
			cStmt.clearParameters();

			// Register the type of the out param - an Oracle specific type
			cStmt.registerOutParameter(1, OracleTypes.CURSOR);

			// SID prefix pattern
			cStmt.setString(2, sidPrefix+"%");

			// Host name
			cStmt.setString(3, hostname);
			cStmt.execute();
			// The cursor out parameter is read back as a ResultSet, and its SID column is
			// collected.
			rs = (ResultSet) cStmt.getObject(1);
			
			if (rs != null) {
				while (rs.next()) {
					inprogressSids.add(rs.getString("SID"));
				}
			}
		} finally 
		{
			JDBCUtil.close(cStmt, rs);
		}
		return inprogressSids;
	}


	public List<String> getExistingEMTargetSid(Connection conn, String hostname) throws SQLException {
		
		List<String> existingSids = new ArrayList<String>();
		// Without a host, this collects the SID property of every oracle_database target. The
		// property name is matched in upper case.
		String sidSQL = "select property_value from mgmt$target_properties where target_guid in (select target_guid from mgmt$target where target_type='oracle_database') and upper(property_name)='SID'" ;
		
		if(!DbProvCommonUtil.isNullOrEmpty(hostname))
			sidSQL = "select property_value from mgmt$target_properties where target_guid in (select target_guid from mgmt$target where target_type='oracle_database'  and host_name=?) and upper(property_name)='SID'" ;
		
		
	    PreparedStatement stmt = null;
		ResultSet rs = null;
		try 
		{
		    stmt = conn.prepareStatement(sidSQL);
		    stmt.clearParameters();
		    
		    if(!DbProvCommonUtil.isNullOrEmpty(hostname))
		        stmt.setString(1, hostname);
		    
		    rs = stmt.executeQuery();
		    while(rs.next())
		    {
		        existingSids.add(rs.getString(1));
		    }
		    JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
		}
		finally
		{
		    JDBCUtil.close(stmt, rs);
		}
        return existingSids;
	}	

	/**
	 * Same lookup as getExistingEMTargetSid, but a non-empty dbname keeps only SID values that
	 * contain it anywhere, through a LIKE '%dbname%' pattern.
	 */
	public List<String> getExistingEMTargetSidEx(Connection conn, String dbname) throws SQLException {
		
		List<String> existingSids = new ArrayList<String>();
		String sidSQL = "select property_value from mgmt$target_properties where target_guid in (select target_guid from mgmt$target where target_type='oracle_database') and upper(property_name)='SID'" ;
		
		if(!DbProvCommonUtil.isNullOrEmpty(dbname))
			sidSQL = "select property_value from mgmt$target_properties where target_guid in (select target_guid from mgmt$target where target_type='oracle_database'  ) and upper(property_name)='SID' and property_value like ? " ;
		
		
	    PreparedStatement stmt = null;
		ResultSet rs = null;
		try 
		{
		    stmt = conn.prepareStatement(sidSQL);
		    stmt.clearParameters();
		    
		    if(!DbProvCommonUtil.isNullOrEmpty(dbname))
		        stmt.setString(1, "%"+dbname+"%") ;
		    
		    rs = stmt.executeQuery();
		    while(rs.next())
		    {
		        existingSids.add(rs.getString(1));
		    }
		    JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
		}
		finally
		{
		    JDBCUtil.close(stmt, rs);
		}
        return existingSids;
	}	


	/**
	 * Recursively fills the characters after the prefix until a SID not in
	 * the restricted list is found.
	 */
	private void generateUniqueSID(int depth) {

		String holdString = null;
		StringBuilder generateID = new StringBuilder();

		// Each level cycles through all 36 characters for its position until some level finds a
		// free SID.
		for (int j = 0; j < (ALPHANUMLIST.length) && (flag == 0); j++) {
			holdString = ALPHANUMLIST[j];
			storeChar[(maxdepth - depth)] = holdString.charAt(0);

			// The last position is reached, so the full candidate is compared against the
			// restricted list without regard to case. For example, with prefix "DB", length 4 and
			// existing "DB00" and "db01", it tries DB00, then DB01, and returns DB02.
			if (depth <= 1) {
				generateID = new StringBuilder(prefix);
				generateID.append(storeChar);

				Iterator it = restrictedList.iterator();
				// The candidate is assumed free until a match is found, so an empty restricted
				// list accepts "<prefix>00…".
				flag = 1;

				while (it.hasNext()) {

					String temp = (String) it.next();
					if (temp.equalsIgnoreCase(generateID.toString())) {
						flag = 0;
						break;
					} else
						flag = 1;

				}
				if (flag == 1)
					generatedSID = generateID.toString();
			}

			else
				generateUniqueSID(depth - 1);
		}

	}
}
