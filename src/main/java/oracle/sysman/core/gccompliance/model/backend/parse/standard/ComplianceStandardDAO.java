/*
 * Reads and changes compliance standard records in the repository through JDBC, with plain SQL and
 * calls into PL/SQL packages. select rebuilds a StandardT object from the one row stored for a
 * standard guid, while the other methods look up guids, versions and types, add rows to map
 * tables, attach a standard to a group or delete it. Each method prepares its own statement on the
 * inherited conn, or on the connection passed to it, and closes the statement and any result set
 * in finally; the connection itself stays open. SQL failures are handled in one of four ways,
 * depending on the method: turned into a ParseException with an error code, logged and swallowed,
 * wrapped in a RuntimeException, or rethrown.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.standard;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.Lifecycle;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString128Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString800Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardT;

public class ComplianceStandardDAO extends BaseDAO
{
	private static Logger log = Logger.getLogger(ComplianceStandardDAO.class);
	
	public ComplianceStandardDAO(Connection connection)
	{
		super(connection);
	}

	/**
	 * select binds the guid by name with setRAWAtName, so the statement text in
	 * DBConstants.COMPLIANCE_STANDARD_SELECT must use this bind name.
	 */
	public static final String P_CS_GUID = "P_CS_GUID";
	
	/**
	 * Needs exactly one matching row. No row throws CS_NOT_FOUND and a second row throws
	 * EXPECTING_ONE_BUT_FOUND_MORE, both from inside the try. An SQLException is logged with the
	 * guid and turned into CS_FETCH_FAILURE.
	 */
	public StandardT select(RAW pk) throws SQLException, ParseException 
	{
		StandardT xml = FACTORY.createStandardT();
		OracleCallableStatement stmt = null;
		OracleResultSet rs = null;
		int isSystem = 0;
		int isHidden = 0;
		// These defaults never reach the result, because every path without a row throws before
		// the return.
		int version = 1;
		int lifecycleInt = 0;
		Lifecycle lifecycle = null;
		DisplayString800Def fMatter = null;
		DisplayString800Def rMatter = null;
		DisplayString800Def notice = null;
		DisplayString800Def desc = null;
		DisplayString128Def dname = null;
		
		try 
		{
			stmt = (OracleCallableStatement) conn.prepareCall(DBConstants.COMPLIANCE_STANDARD_SELECT);
			stmt.setRAWAtName(P_CS_GUID, pk);
			rs = (OracleResultSet) stmt.executeQuery();			
			
			if(rs.next())
			{
				// fetch author
				xml.setAuthor(rs.getString("AUTHOR"));
				
				// fetch description
				
				if (null != rs.getString("DESCRIPTION") && !"".equals(rs.getString("DESCRIPTION").trim()))
				{
					// Description, notice, rear matter and front matter are set only when the text
					// is non-null and not blank after trimming. The stored value keeps its
					// original spacing, and the NLS id is read from the matching _NLSID column.
					desc = FACTORY.createDisplayString800Def();
					desc.setValue(rs.getString("DESCRIPTION"));
					desc.setNlsid(rs.getString("DESCRIPTION_NLSID"));
					xml.setDescription(desc);
				}
				
				// fetch notice
				if (null != rs.getString("NOTICE") && !"".equals(rs.getString("NOTICE").trim()))
				{
					notice = FACTORY.createDisplayString800Def();
					notice.setValue(rs.getString("NOTICE"));
					notice.setNlsid(rs.getString("NOTICE_NLSID"));
					xml.setNotice(notice);
				}
				
				// fetch isSystem
				isSystem = rs.getInt("IS_SYSTEM");
				// Any nonzero value maps to "true" (for example 2 gives "true"). getInt returns 0
				// for SQL NULL, so a null column gives "false".
				xml.setIsSystem(isSystem == 0 ? "false" : "true");
				
				// fetch lifecycle status
				lifecycleInt = rs.getInt("LIFECYCLE_STATUS");
				// The numeric status is mapped to a Lifecycle constant, and its enum name is
				// stored as the XML string.
				lifecycle = Lifecycle.fromXmlValue(lifecycleInt);
				xml.setLifeCycleStatus(lifecycle.name());
				
				// fetch version
				version = rs.getInt("VERSION");
				// A NULL VERSION column reads as 0 here, not as the default of 1.
				xml.setVersion(BigInteger.valueOf(version));

				// fetch rear matter
				if (null != rs.getString("REAR_MATTER") && !"".equals(rs.getString("REAR_MATTER").trim()))
				{
					rMatter = FACTORY.createDisplayString800Def();
					rMatter.setValue(rs.getString("REAR_MATTER"));
					rMatter.setNlsid(rs.getString("REAR_MATTER_NLSID"));
					xml.setRearMatter(rMatter);
				}
				
				// fetch front matter
				if (null != rs.getString("FRONT_MATTER") && !"".equals(rs.getString("FRONT_MATTER").trim()))
				{
					fMatter =FACTORY.createDisplayString800Def();
					fMatter.setValue(rs.getString("FRONT_MATTER"));
					fMatter.setNlsid(rs.getString("FRONT_MATTER_NLSID"));
					xml.setFrontMatter(fMatter);
				}
				
				// fetch referenceURL
				if (null != rs.getString("REFERENCE_URL") && !"".equals(rs.getString("REFERENCE_URL").trim()))
				   xml.setReferenceURL(rs.getString("REFERENCE_URL"));
				
				// fetch csdname
				dname = FACTORY.createDisplayString128Def();
				// The display name is always set, even when the column is null, unlike the
				// optional display strings above.
				dname.setValue(rs.getString("CS_DNAME"));
				dname.setNlsid(rs.getString("CS_DNAME_NLSID"));
				xml.setDisplayName(dname);
				
				// fetch cs internal name
				xml.setName(rs.getString("CS_INAME"));
				
				// fetch target type
				xml.setTargetType(rs.getString("TARGET_TYPE"));
				
				// A second next() after the row has been read is the only check for duplicate rows
				// on the same guid.
				if (rs.next())
				{
					// handle the scenario where multiple rows found against same cs guid
					log.severe("ComplianceStandardDAO.select(...), EXPECTING_ONE_BUT_FOUND_MORE", new Object[0]);
					throw new ParseException(ErrorConstants.EXPECTING_ONE_BUT_FOUND_MORE);
				}
			}
			else
			{
				log.severe("ComplianceStandardDAO.select(...), CS not found against guid=" + pk, new Object[0]);
				throw new ParseException(ErrorConstants.CS_NOT_FOUND);
			}
    	}
		catch (SQLException e)
		{
			log.severe("ComplianceStandardDAO.select(...), SQLException : Error while fetching data against CS_GUID=" + pk, e);
			throw new ParseException(ErrorConstants.CS_FETCH_FAILURE);
		}
    	finally
		{
    		JDBCUtil.close(stmt, rs);
		}
		
		return xml;
	}
	
	/**
	 * Binds by position in the order the named parameters appear: group guid, parent guid,
	 * standard guid, then child position. A failure is logged without the exception and reported
	 * as ADD_STANDARD_TO_CSG_FAILURE.
	 */
	public void insertComplianceStandardGroup(RAW csgGuid, RAW parentGuid,RAW csGuid, int childPosition) throws SQLException, ParseException
	{		
		OracleCallableStatement stmt = null;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall("BEGIN EM_COMPLIANCE_GROUP_OP.add_standard(p_csg_guid => ?, p_parent_guid => ?, p_cs_guid => ?, p_child_position => ?); END; ");               
            stmt.setRAW(1, csgGuid);
            stmt.setRAW(2, parentGuid);
            stmt.setRAW(3, csGuid);
            stmt.setInt(4, childPosition);
            stmt.execute();
		}
		catch (SQLException e)
		{
			log.severe("ComplianceStandardDAO.insertComplianceStandardGroup(...), SQLException : Error whicle adding standard to CSG against csgGuid=" + csgGuid + " & csGuid=" + csGuid, new Object[0]);
			throw new ParseException(ErrorConstants.ADD_STANDARD_TO_CSG_FAILURE);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Returns null when no non-deleted standard matches the name, author and version. When several
	 * rows match, only the first is used.
	 */
	public RAW getCsGuid(String name, String author, int version) throws ParseException
	{
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;	
		RAW csguid = null;
		
		try
		{
			ps = (OraclePreparedStatement) conn.prepareStatement("select cs_guid  from mgmt_cs_config_standard where cs_iname = ? and author = ? and version = ? and is_deleted = 0 ");
			ps.setString(1, name);
			ps.setString(2, author);
			ps.setInt(3,version);

			rs = (OracleResultSet) ps.executeQuery();

			if (rs.next())
			{
				csguid = (RAW) rs.getRAW("cs_guid");
			}
		}
		catch (SQLException e)
		{
			log.severe("ComplianceStandardDAO.getCsGuid(...), SQLException : Unable to retrieve CS_GUID for CS_NAME=" + name + " & Author=" + author, e);
			throw new ParseException(ErrorConstants.CS_GUID_FETCH_FAILURE, name);
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}
		
		return csguid;
	}

	/**
	 * First passes the map-removal block and the guid to removeMap, then calls
	 * DELETE_COMPLIANCE_STANDARD. An SQLException from removeMap skips the delete. Every SQL
	 * failure is only logged as a warning, so the caller cannot tell that nothing was deleted.
	 */
	public void deleteComplianceStandard(RAW guid)
	{
		OracleCallableStatement stmt = null;
		
		String sql = "BEGIN "		
			+ "EM_COMPLIANCE_STANDARD_OP.delete_cs_map( ? )"  
	  		+ "; END;";

		try {
			removeMap(sql, guid);
			stmt = (OracleCallableStatement) conn.prepareCall(" BEGIN EM_COMPLIANCE_STANDARD_OP.DELETE_COMPLIANCE_STANDARD(?); END; ");
			stmt.setRAW(1, guid);
			stmt.execute();
		}
		catch (SQLException e)
		{
			log.warning("ComplianceStandardDAO.deleteComplianceStandard(...), SQLException : Unable to delete CS for GUID=" + guid, e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * A SQL error is logged and reported as CS_GUID_FETCH_FAILURE, not as "not found".
	 */
	public boolean standardExist(String name ,String author, int version) throws ParseException
	{
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;	
		RAW csguid = null;
		
		try
		{
			// Runs the same lookup as getCsGuid but only tests whether a row exists: no row
			// returns false at once, and any row reaches the final return true.
			ps = (OraclePreparedStatement) conn.prepareStatement("select cs_guid  from mgmt_cs_config_standard where cs_iname = ? and author = ? and version = ? and is_deleted = 0 ");
			ps.setString(1, name);
			ps.setString(2, author);
			ps.setInt(3,version);

			rs = (OracleResultSet) ps.executeQuery();
			if (!rs.next())
			{
				return false;
			}
		}
		catch (SQLException e)
		{
			log.severe("ComplianceStandardDAO.standardExist(...), SQLException : Error checking the existence of CS with name=" + name + ", author=" + author + ", version=" + version, e);
			throw new ParseException(ErrorConstants.CS_GUID_FETCH_FAILURE, name);
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}
		
		return true;
	}
	
	public String getVersion(String name)
	{
		// Returned unchanged both when no EM_CS_CC_CURR row has this name and when the query
		// fails.
		String version = "12.1.0.0.0";
		
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;	
		
		try
		{
			ps = (OraclePreparedStatement) conn.prepareStatement("SELECT VERSION FROM EM_CS_CC_CURR WHERE NAME = ?");
			ps.setString(1, name);

			rs = (OracleResultSet) ps.executeQuery();
			
			if (rs.next())
			{
				version = rs.getString("VERSION");
			}
		}
		catch (SQLException e)
		{
			log.warning("ComplianceStandardDAO.getVersion(...), SQLException: Unable to retrieve version for CS_NAME=" + name, e);
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}
		
		return version;
	}
	
	/**
	 * Passes the content name and version to update_content_version. A failure is only logged, so
	 * the caller keeps going as if the update worked.
	 */
	public void updateCsComplianceCt(String name, String version)
	{
		OracleCallableStatement stmt = null;
		
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall("BEGIN EM_COMPLIANCE_GROUP_OP.update_content_version(?, ?); END;");
			stmt.setString(1, name);
			stmt.setString(2, version);
			stmt.execute();
		}
		catch (SQLException e)
		{
			log.warning("ComplianceStandardDAO.updateCsComplianceCt(...), SQLException : Updation failure for CsComplianceCt", e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	public void insertEmCsToBeProcessed(String iName, String author, int version)
	{
		OracleCallableStatement stmt = null;
		
		try
		{
			// The INSERT has no column list, so the three binds (iName, author, version) must
			// follow the table's column order. Failures are logged and swallowed.
			stmt = (OracleCallableStatement) conn.prepareCall("INSERT INTO EM_CS_TO_BE_PROCESSED VALUES(?,?,?)");
			stmt.setString(1,iName);
			stmt.setString(2,author);
			stmt.setInt(3,version);
			stmt.execute();
		}
		catch (SQLException e)
		{
			log.warning("ComplianceStandardDAO.insertEmCsToBeProcessed(...), SQLException : Error while inserting EM_CS_TO_BE_PROCESSED against iName=" + iName + " & Author=" + author, e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	public void insertEmCsCcCsMap(String name, String csIname, String author, int version)
	{
		OracleCallableStatement stmt = null;
		
		try
		{
			// Also uses a positional VALUES list, binding name, csIname, author and version in
			// column order.
			stmt = (OracleCallableStatement) conn.prepareCall("INSERT INTO EM_CS_CC_CS_MAP VALUES(?,?,?,?)");
			stmt.setString(1,name);
			stmt.setString(2,csIname);
			stmt.setString(3,author);
			stmt.setInt(4,version);
			stmt.execute();
		}
		catch (SQLException e)
		{
			// Any SQLException, not only a duplicate row, lands here. It is logged at info level
			// as existing data, without the exception, and is not rethrown.
			log.info("ComplianceStandardDAO.insertEmCsCcCsMap(...), Data exists in EM_CS_CC_CS_MAP against csIname=" + csIname + ", author=" + author + ", version=" + version + ", name=" + name, new Object[0]);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Null gives false. Otherwise parseBoolean returns true only for "true" in any letter case, so
	 * the "true" or "false" strings that select writes are read back correctly.
	 */
	public boolean isSystem(StandardT xml)
	{
		String s = xml.getIsSystem();
		if(s == null)
			return false;
		else
			return Boolean.parseBoolean(s);
	}
	
	public void removeForce(RAW csGuid)
	{
		OracleCallableStatement stmt = null;
		String sql = "BEGIN "		
			+ "EM_COMPLIANCE_STANDARD_OP.delete_cs_map( ? )"  
	  		+ "; END;";

		try {
			// Removes the maps the same way as deleteComplianceStandard, then calls the
			// asynchronous delete with p_force set to TRUE. Errors are only logged.
			removeMap(sql, csGuid);
            stmt = (OracleCallableStatement) conn.prepareCall("BEGIN EM_COMPLIANCE_ASYNC.delete_compliance_standard_int(p_cs_guid => ?, p_force => TRUE); END;");
            stmt.setRAW(1, csGuid);
            stmt.execute();	
		}
		catch (SQLException e)
		{
			log.warning("ComplianceStandardDAO.removeForce(...), SQLException", e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Returns 0 when no row has this guid. An SQLException is logged and rethrown unchecked as a
	 * RuntimeException, so callers need not declare it.
	 */
	public int getCsType(RAW guid)
	{
		int type = 0;
		
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;	
		RAW csguid = null;
		
		try
		{
			ps = (OraclePreparedStatement) conn.prepareStatement("select cs_type from mgmt_cs_config_standard where cs_guid = ?");
			ps.setRAW(1, guid);

			rs = (OracleResultSet) ps.executeQuery();
			
			if (rs.next())
			{
				type = rs.getInt(1);
			}
		}
		catch (SQLException e)
		{
			log.severe("ComplianceStandardDAO.getCsType(...), SQLException", e);
			throw new RuntimeException(e);
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}
		
		return type;
	}
	
	public RAW getRuleFolderGuid(RAW csGuid, String ruleFolderIname) throws ParseException
	{
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		RAW value = null;
		
		try
		{
			// The block calls a function, so parameter 1 is registered as a RAW out value and the
			// guid and folder name bind to 2 and 3. The result is read from that out parameter and
			// may be null. Failures become RF_FETCH_FAILURE with the folder name.
			stmt = (OracleCallableStatement) conn.prepareCall("BEGIN ? := EM_COMPLIANCE_GROUP_OP.get_subgroup_guid(?, ?); END; ");
            stmt.registerOutParameter(1, OracleTypes.RAW);
            stmt.setRAW(2, csGuid);
            stmt.setString(3, ruleFolderIname);
            rs = stmt.executeQuery();
            value = stmt.getRAW(1);
		}
		catch (SQLException e)
		{
			log.severe("SQLException : Error retrieving rule folder details against csGuid=" + csGuid + " & ruleFolderIname=" + ruleFolderIname, e);
			throw new ParseException(ErrorConstants.RF_FETCH_FAILURE, ruleFolderIname);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		
		return value;
	}
	
	/**
	 * Uses the connection passed in, which hides the inherited conn. Because of the column list,
	 * the plugin id binds before the content name.
	 */
	public void insertEmCsCcPluginMap(Connection conn, String ccName, String pluginID)
	{
		OraclePreparedStatement stmt = null;
		try
		{
			stmt = (OraclePreparedStatement) conn.prepareStatement("INSERT INTO EM_CS_CC_PLUGIN_MAP (PLUGIN_ID,CC_NAME) VALUES (?,?)");
			stmt.setString(1, pluginID);
	        stmt.setString(2, ccName);
	        stmt.execute();
		}
		catch (SQLException e)
		{
			// Any insert failure, a duplicate or otherwise, is logged at info level and swallowed.
			log.info("ComplianceStandardDAO.insertEmCsCcPluginMap(...), SQLException : Unable to insert data or data already present against pluginId=" + pluginID + " and ComplianceContentName = " + ccName + "", new Object[0]);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Runs on the connection passed in. OBJECT_TYPE is bound to the constant 1, and the two guids
	 * match ROOT_CS_GUID and CS_GUID. Returns the first RQS_GUID found, or null when there is
	 * none.
	 */
	public RAW getRqsGuidForCs (Connection conn, RAW csGuid, RAW icsGuid) throws ParseException,SQLException
	{
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		RAW rqsGuid = null;
		
		try
		{
			stmt = (OraclePreparedStatement) conn.prepareStatement("SELECT RQS_GUID FROM EM_CS_TARGET_ASSOC WHERE OBJECT_TYPE = ? AND ROOT_CS_GUID = ? AND CS_GUID = ? ");
			stmt.setInt(1, 1);
			stmt.setRAW(2, csGuid);
			stmt.setRAW(3, icsGuid);

			rs = (OracleResultSet) stmt.executeQuery();

			if (rs.next())
			{
				rqsGuid = (RAW) rs.getRAW(1);
			}
		}
		catch (SQLException e)
		{
			// Logs at info level without the exception and then rethrows the original
			// SQLException, so the caller gets the JDBC error rather than a ParseException.
			log.info("ComplianceStandardDAO.getRqsGuidForCs(...), SQLException : Unable to rqsguid against CsGuid=" + csGuid.stringValue() + " and icsGuid = " + icsGuid.stringValue() + "", new Object[0]);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		
		return rqsGuid;
	}
}
