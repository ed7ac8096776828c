/*
 * Lists the Oracle server homes on a host, filtered by how each home's version compares with a
 * source version. getAvailableHomes queries the repository's Oracle-home views over the base
 * model's repository connection and keeps each row whose chosen version passes the requested
 * comparison. Results keep the query's order: highest version first, then by home location.
 */
package oracle.sysman.db.config.model.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.config.model.emdbu.EmdbuBaseModel;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

public class OracleHomeFetcher extends EmdbuBaseModel
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(OracleHomeFetcher.class);

  /**
   * These are the operand codes accepted as the first element of homeAttributes.
   */
  public static String EQ = "eq";
  public static String GT = "gt";
  public static String GTEQ = "gteq";

    /**
     * Returns list of home locations given host and source version
     * @param homeAttributes 
     * params : homeAttributes: (op(eq|gt|gteq), any non-null value to compare on full_version instead of version)  
     */
	public ArrayList<OracleHomeInfo> getAvailableHomes(String hostName, String sourceVersion, String... homeAttributes)
	{
		// This stays null rather than empty when no row matches or a SQLException occurs, so
		// callers must check for null.
		ArrayList<OracleHomeInfo> availableHomes = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		String path = null;
		String targetVersion = null;
		String owner        = null;
		// homeAttributes must contain at least one element, and its first element is the
		// comparison operand.
		String operand       = homeAttributes[0];
		String versionParam = null;
		int expectedCmpVal = 0;
		// A non-null second element selects full_version, which the query fills from version
		// through COALESCE when full_version is missing.
		if (homeAttributes.length > 1) {
		  if (homeAttributes[1] != null)
		    versionParam = "full_version";
		  else
		    versionParam = "version";
		}
		else
		  versionParam = "version";
		// expectedCmpVal is used only for EQ and GT; GTEQ uses ">= 0" further down. With any other
		// operand, no row is ever added.
		if (operand.equals(EQ))
		  expectedCmpVal = 0;
		else if (operand.equals(GT))
		  expectedCmpVal = 1;
		try
		{
			EMConnection conn = this.getReposConnection();

			statement = conn
					.prepareStatement("SELECT distinct oc.home_location home_location, oc.version version, ohi.oh_owner oh_owner, COALESCE(ohi.full_version,oc.version) full_version"
							  + " FROM  mgmt$oh_component oc, mgmt$oh_home_info ohi WHERE oc.host_name=? AND oc.component_name='oracle.server' AND oc.target_name = ohi.target_name AND oc.host_name = ohi.host_name " +
							  " ORDER BY version desc, home_location asc");

			statement.setString(1, hostName);
			rs = statement.executeQuery();
			while (rs.next())
			{
			    targetVersion = rs.getString(versionParam);
			    path = rs.getString("home_location");
			    owner = rs.getString("oh_owner");

			    // Rows that lack a path or the chosen version are skipped. The owner may be null.
			    if ((path != null) && (targetVersion != null))
			    {
			    	OracleHomeInfo ohInfo = new OracleHomeInfo();
			    	ohInfo.setPath(path);
			    	ohInfo.setVersion(targetVersion);
			    	ohInfo.setOwner(owner);
			    	if (operand.equals(EQ) || operand.equals(GT))
			    	{
			    		// A null sourceVersion accepts every row. With "gt" and source "11.2", a
			    		// home at "12.1" is kept only if compareVersion(targetVersion,
			    		// sourceVersion) returns exactly 1.
			    		if ((sourceVersion == null) || (VersionUtil.compareVersion(targetVersion, sourceVersion) == expectedCmpVal))
			    		{
			    			if (availableHomes == null)
			    		  	{
			    		    	availableHomes = new ArrayList<OracleHomeInfo>();
			    		  	}
			    			availableHomes.add(ohInfo);
			    		}
			    	}
				    else if (operand.equals(GTEQ))
				    {
				    	if ((sourceVersion == null) || (VersionUtil.compareVersion(targetVersion, sourceVersion) >= 0))
				    	{
				    		if (availableHomes == null)
				    		{
				    	  		availableHomes = new ArrayList<OracleHomeInfo>();
				    		}
				    		availableHomes.add(ohInfo);
				    	}
				    }
			    }
		   }
		} catch (SQLException se)
		{
			// SQL errors are logged and not rethrown, so the method returns whatever homes were
			// collected before the failure, or null if there were none.
			s_log.severe("SQLException in getAvailableHomes : ", se);
		} finally
		{
			JDBCUtil.close(statement, rs);
		}
		return availableHomes;
	}
}
