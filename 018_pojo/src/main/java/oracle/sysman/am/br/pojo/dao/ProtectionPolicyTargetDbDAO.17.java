package oracle.sysman.am.br.pojo.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.ResourceBundle;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Database operations that delete and verify protection and polling policies and storage
 * locations, and the accessors for the stored SQL query text.
 */
public class ProtectionPolicyTargetDbDAO
{
  private ResourceBundle                   mResourceBundle                = ResourceBundle
      .getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg",
          NLSUtil.getClientLocale());

  private Logger                           mLogger                        = Logger
      .getLogger(ProtectionPolicyTargetDbDAO.class);

  private ArrayList<String>                m_sqlQueryList                 = new ArrayList<String>();

  private String                           m_sqlQuery                     = null;

  /**
   * Deletes the given protection policy, and its polling policy
   * when no other protection policy uses it.
   *
   * @param conn
   *          Database handle.
   * @param policyName 
   *          The name of the protection policy to delete.
   *
   */
  public void deleteProtectionPolicy(Connection conn, String policyName) throws DAOException
  {
    StringBuffer sbSqlDP = new StringBuffer();
    // Each call starts a fresh list, so the list only ever holds this call's statement.
    m_sqlQueryList = new ArrayList<String>();
    // A null or empty name is rejected before any database work is done.
    if ((AmBrUtil.isEmpty(policyName)))
    {
      mLogger.severe("Invalid Arguments: policyName: "
          + policyName, new Object[0]);
      throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }
    sbSqlDP.append("DBMS_RA.delete_protection_policy(");
    sbSqlDP.append("protection_policy_name => '" + policyName + "')");
    // This text is only recorded for callers to read through getSqlQuery and getSqlQueryList. The
    // statement that actually runs is the bound PL/SQL block below.
    setSqlQuery(sbSqlDP.toString());
    m_sqlQueryList.add(sbSqlDP.toString());
    CallableStatement procedure = null;

    try
    {
      //The Pl/SQL procedure is used to delete the polling policy and the protection policy.
      procedure = conn.prepareCall(" declare   polling_policy_name VARCHAR2(255);  protection_policy_name VARCHAR2(255);  exce   EXCEPTION; v_error_code NUMBER; v_error_message VARCHAR2(255); comp NUMBER;  total NUMBER;  begin  protection_policy_name := ?;  select polling_name into polling_policy_name from RA_protection_policy where policy_name = protection_policy_name;  select count(polling_name) into total from RA_protection_policy where polling_name = polling_policy_name;  comp:= instr(polling_policy_name, ' ');  IF (comp > 0) THEN  polling_policy_name := concat(concat('\"', polling_policy_name), '\"');  END IF;  comp:= instr(protection_policy_name, ' ');  IF (comp > 0) THEN  protection_policy_name := concat(concat('\"', protection_policy_name), '\"');  END IF;  IF (total=1) THEN   DBMS_RA.delete_protection_policy(protection_policy_name);   DBMS_RA.delete_polling_policy(polling_policy_name);    ELSE   DBMS_RA.delete_protection_policy(protection_policy_name);    END IF;     COMMIT;  EXCEPTION   WHEN OTHERS THEN   ROLLBACK;   v_error_code := SQLCODE;   v_error_message := SQLERRM;   raise exce;  END; ");
      // The block looks up the policy's polling policy and counts how many protection policies use
      // it. It deletes the polling policy only when that count is 1, meaning this policy is its
      // only user. Names containing a space are wrapped in double quotes before they are passed to
      // DBMS_RA. The block commits itself. On any error it rolls back and re-raises, which reaches
      // Java as an SQLException.
      procedure.setString(1, policyName);
      procedure.execute();
    }
    catch (SQLException sqle)
    {
      mLogger.severe("delete procedure : "
          + " declare   polling_policy_name VARCHAR2(255);  protection_policy_name VARCHAR2(255);  exce   EXCEPTION; v_error_code NUMBER; v_error_message VARCHAR2(255); comp NUMBER;  total NUMBER;  begin  protection_policy_name := ?;  select polling_name into polling_policy_name from RA_protection_policy where policy_name = protection_policy_name;  select count(polling_name) into total from RA_protection_policy where polling_name = polling_policy_name;  comp:= instr(polling_policy_name, ' ');  IF (comp > 0) THEN  polling_policy_name := concat(concat('\"', polling_policy_name), '\"');  END IF;  comp:= instr(protection_policy_name, ' ');  IF (comp > 0) THEN  protection_policy_name := concat(concat('\"', protection_policy_name), '\"');  END IF;  IF (total=1) THEN   DBMS_RA.delete_protection_policy(protection_policy_name);   DBMS_RA.delete_polling_policy(polling_policy_name);    ELSE   DBMS_RA.delete_protection_policy(protection_policy_name);    END IF;     COMMIT;  EXCEPTION   WHEN OTHERS THEN   ROLLBACK;   v_error_code := SQLCODE;   v_error_message := SQLERRM;   raise exce;  END; ",
          new Object[0]);
      // The logged text is the block template with its placeholder, not the bound name.
      throw new DAOException(sqle);
    }
    finally
    {
      JDBCUtil.close(procedure);
    }
  }

  public boolean verifyPolicyName(Connection conn, String policyName) throws DAOException {
	   boolean isPolicyNameUsed = false;
	   int count = 0;
	   // Only null is rejected here. An empty name is queried like any other.
	   if (policyName == null){
	         mLogger.severe("Invalid Arguments: policyName is null.", new Object[0]);
	         throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
	   }
	   PreparedStatement prepStat = null;
	   ResultSet resultSet = null;
	   try
	   {
		   prepStat = conn.prepareStatement("select count(*) from RA_PROTECTION_POLICY where POLICY_NAME =?");
		   prepStat.setString(1, policyName);
		   resultSet = prepStat.executeQuery();
		   // The count is read by the column label "COUNT(*)". Renaming or aliasing that column in
		   // the query would break this read.
		   while(resultSet.next()) {
			   count = resultSet.getInt("COUNT(*)");
		   }
		   if(count > 0) {
			   isPolicyNameUsed = true;
		   }
	   }
	   catch (SQLException sqle)
	   {
		   // A query failure is logged and reported as "not used" rather than thrown.
		   mLogger.severe("verifyPolicyName exception is: " + sqle.getMessage(), new Object[0]);
		   isPolicyNameUsed = false;
	   }
	   finally
	   {
		   JDBCUtil.close(prepStat, resultSet);
	   }
	   return isPolicyNameUsed;
  }

  public boolean verifyPollingLocation(Connection conn, String location) throws DAOException {
	  boolean isLocationUsed = false;
	  // This early return also keeps the substring call below from running on an empty string.
	  if(location == null || location.equals("")){
		  //return false if the input is null or empty
	      return isLocationUsed;
	  }
	  //make sure there is a "/" at the end of the path of directory
	  if(!(location.substring(location.length() - 1).equals("/"))) {
		  // Stored destinations are compared with a trailing slash, so "/a/b" becomes "/a/b/"
		  // before matching.
		  location = location + "/";
	  }
	  PreparedStatement prepStat = null;
	  ResultSet resultSet = null;
	  try
	  {
		  prepStat = conn.prepareStatement("SELECT dest from RA_polling_policy");
		  resultSet = prepStat.executeQuery();
		  String dbLocation = null;
		  while(resultSet.next()) {
			  dbLocation = resultSet.getString(1);
			  // The match is exact and case-sensitive against each stored dest. The loop stops at
			  // the first hit.
			  if(dbLocation.equals(location)) {
				  isLocationUsed = true;
				  break;
			  }
		  }
	  }
	  catch (SQLException sqle)
	  {
		  mLogger.severe("checkPollingLocation exception is: " + sqle.getMessage(), new Object[0]);
		  isLocationUsed = false;
	  }
	  finally
	  {
		  JDBCUtil.close(prepStat, resultSet);
	  }
	  return isLocationUsed;
  }
  
  
  /**
   * Same normalisation as verifyPollingLocation. Rows equal to ExistingLocation are ignored, so
   * the location being edited does not count against itself.
   */
  public boolean verifyPollingLocation2(Connection conn, String location, String ExistingLocation) throws DAOException {
	  boolean isLocationUsed = false;
	  if(location == null || location.equals("")){
		  //return false if the input is null or empty
	      return isLocationUsed;
	  }
	  //make sure there is a "/" at the end of the path of directory
	  if(!(location.substring(location.length() - 1).equals("/"))) {
		  location = location + "/";
	  }
	  PreparedStatement prepStat = null;
	  ResultSet resultSet = null;
	  try
	  {
		  prepStat = conn.prepareStatement("SELECT dest from RA_polling_policy");
		  resultSet = prepStat.executeQuery();
		  String dbLocation = null;
		  while(resultSet.next()) {
			  dbLocation = resultSet.getString(1);
			  if(dbLocation.equals(ExistingLocation)) {
				  continue;
			  }
			  // An exact match ends the scan with false.
			  if(dbLocation.equals(location)) {
				  isLocationUsed = false;
				  break;
			  }
			  // Either path containing the other gives true. For example, "/a/" and "/a/b/"
			  // overlap in both directions.
			  if (dbLocation.contains(location) || location.contains(dbLocation)){
				  isLocationUsed = true;
				  break;
			  }
		  }
	  }
	  catch (SQLException sqle)
	  {
		  // Errors are logged and reported as false rather than thrown.
		  mLogger.severe("checkPollingLocation exception is: " + sqle.getMessage(), new Object[0]);
		  isLocationUsed = false;
	  }
	  finally
	  {
		  JDBCUtil.close(prepStat, resultSet);
	  }
	  return isLocationUsed;
  }

  public boolean verifyStorageNumber(Connection conn) {
  	boolean retVal = false;
  	int count = 0;

  	Statement stmt = null;
  	ResultSet rs = null;
  	try
  	{
  		stmt = conn.createStatement();
  		rs = stmt.executeQuery("SELECT count(*) from RA_storage_location");
  		// Returns true when at least one storage location row exists.
  		while(rs.next())
  		{
  			count = rs.getInt("COUNT(*)");
  		}
  		if(count > 0)
  		{
  			retVal = true;
  		}
  	}
  	catch (SQLException sqle)
  	{
  		// A failure yields false, the same result as having no rows.
  		mLogger.severe("verify_replication_server exception is: " + sqle.getMessage(), new Object[0]);
  		retVal = false;
  	}
  	finally
  	{
  		JDBCUtil.close(stmt, rs);
  	}
  	return retVal;
  }

    public String getStorageLocation(Connection conn) {
        String sResult = "";

        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            // A null connection gives the empty string, the same result as no rows or an error.
            if(conn != null) {
                stmt = conn.createStatement();
                rs = stmt.executeQuery("SELECT DISTINCT NAME from RA_STORAGE_LOCATION");
                // Only the first distinct name is returned. With no ORDER BY, which name comes
                // first is not fixed.
                if(rs.next()) {
                    sResult = rs.getString(1);
                }
            }
        }
        catch (SQLException sqle)
        {
            mLogger.severe("getStorageLocation exception is: " + sqle.getMessage(), new Object[0]);
            sResult = "";
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return sResult;
    }
  
  /*
   * @param sqlQuery 
   *           The sql query
   */
  public void setSqlQuery(String sqlQuery)
  {
    this.m_sqlQuery = sqlQuery;
  }

  public String getSqlQuery()
  {
    return m_sqlQuery;
  } 
  
  /*
   * @param sqlQueryList 
   *           The sql Query list
   */
   public void setSqlQueryList(ArrayList<String>sqlQueryList)
   {
     // The list is stored as given. Later calls to deleteProtectionPolicy replace it with a new
     // list.
     this.m_sqlQueryList = sqlQueryList;
   }

   public ArrayList<String> getSqlQueryList()
   {
     // Returns the field itself, so changes made by the caller are visible here.
     return m_sqlQueryList;
   } 

}
