package oracle.sysman.emdrep.schemamanager.action;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emdrep.schemamanager.EMLoggingManager;
import oracle.sysman.emdrep.schemamanager.EMSchemaConstants;
import oracle.sysman.emdrep.schemamanager.EMSchemaLogger;

/**
 * PreprocessAction gathers repository information before schema processing.
 * 
 * 
 */
public final class PreprocessAction {
	// Class Member Vars
	private EMSchemaLogger logger = null; // Logger


	/**
	 * Gathers the table information needed by other schema components.
	 * 
	 * @param dbaConnection
	 *            a dba/sysdba connection to the repository
	 * @param oracleHome
	 *            the ORACLE_HOME used for logging and other resource
	 * @param schemaOwner
	 *            the schema owner for the table being queried.
	 * @param commaDelimitedTables
	 *            comma delimited table list to search.
	 * @param file
	 *            the file to output for the table's tablespace being gathered.
	 * @param append
	 *            should the file be overwrite or appended too if it exists
	 * @throws ActionException
	 */
	public void gatherTableSpaceInfo(Connection dbaConnection, String oracleHome,
			String schemaOwner, String commaDelimitedTables, String file,
			boolean append) throws ActionException {
		if (logger == null) {
			logger = EMLoggingManager.getLogger(PreprocessAction.class
					.getName(), oracleHome);
		}

		logger.debug("Perfoming gatherTableSpaceInfo on " + schemaOwner
				+ " with " + commaDelimitedTables
				+ " where results were to output to " + file + " and with "
				+ append + " append");
		ArrayList<String> tables = new ArrayList<String>(0);
		HashMap<String, String> tablespaceNames = new HashMap<String, String>(0);
		
		if (commaDelimitedTables != null && commaDelimitedTables.length() > 0) {		
			String[] splits = commaDelimitedTables.split(",");
			for (int i = 0; i < splits.length; i++) {
				// Names are trimmed and upper-cased, and empty entries are dropped. For example, "
				// a, ,b" gives [A, B].
				String tablename = splits[i].trim().toUpperCase();
				if (tablename.length() > 0) {
					tables.add(tablename);
				}
			}
		}

		// With no usable table names nothing is queried and the file is neither created nor
		// truncated.
		if (tables.size() == 0) {
			logger.debug("no tables available for query...");
			return;
		} else {
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			try {
				// Owner and table are compared upper-case on both sides, so the case of the
				// caller's input does not matter.
				pstmt = dbaConnection.prepareStatement("select tablespace_name from all_tables where upper(owner)=? and upper(table_name)=?");
				for (String table : tables) {
					pstmt.setString(1, schemaOwner.toUpperCase());
					pstmt.setString(2, table.toUpperCase());
					// Each new query replaces the previous ResultSet without closing it, and only
					// the last one is closed in finally.
					rs = pstmt.executeQuery();
					if (rs.next()) {
						tablespaceNames.put(table, rs.getString(1));
					} else {
						// A table with no row in all_tables gets an empty entry, so its position
						// in the output stays in place. For example, "USERS::DATA" means the
						// middle table was not found.
						tablespaceNames.put(table, "");
					}
				}
				logger.debug("   tablespaces:" +tablespaceNames);
				PrintWriter pw = new PrintWriter(new FileWriter(file,append));
				// Values are written in input order, separated by colons, with no trailing colon.
				// A table named twice is written twice with the same value.
				for (int i = 0; i < tables.size(); i++) {
					pw.print(tablespaceNames.get(tables.get(i)));
					if ((i + 1) < tables.size()) {
						pw.print(":");
					}
					pw.flush();
				}				
				pw.flush();
				pw.close();				
				if (pw.checkError()) {
					throw new IOException("Unable to write tablespace info to " + file);
				}
			}catch(java.io.IOException exception) {
				throw new ActionException(
						ActionException.Code.IO_EXCEPTION,
						exception);				
		} catch (java.sql.SQLException exception) {
			ActionException ae = new ActionException(
					ActionException.Code.SQL_EXCEPTION, exception);
			// This label is stored under SQL_STATEMENT as context for the message; it is not the
			// query text.
			ae.addExceptionProperties(EMSchemaConstants.Property.SQL_STATEMENT,
					"Retriving Tablespace Info");
			logger.error(ae.getMessage());
			throw ae;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (java.sql.SQLException e) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (java.sql.SQLException e) {
				}
			}
		}
	}

}	

	/**
	 * Gathers the component name, mode, and version into:<br>
	 *  COMPONENT_NAME:COMPONENT_MODE:VERSION,
	 * <br>
	 * COMPONENT_NAME:COMPONENT_MODE:VERSION,
	 * <br>
	 * COMPONENT_NAME:COMPONENT_MODE:VERSION <br>
	 * in the specified file
	 * 
	 * @param dbaConnection
	 *            a dba/sysdba connection to the repository
	 * @param oracleHome
	 *            the ORACLE_HOME used for logging and other resource
	 * @param schemaOwner
	 *            the schema owner for the table being queried.
	 * @param table 
	 *            the table to query
	 * @param file
	 *            the file to output the component info to.
	 * @param append
	 *            should the file be overwrite or appended too if it exists
	 * @throws ActionException
	 */
	public void gatherPreUpgComponentsInfo(Connection dbaConnection,
			String oracleHome, String schemaOwner, String table, String file,
			boolean append) throws ActionException {
		// This only delegates; the output format is the same as gatherComponentsInfo.
		gatherComponentsInfo(dbaConnection,oracleHome,schemaOwner,table,file,append);
	}
	
	/**
	 * Gathers the component name, mode, and version into:<br>
	 *  COMPONENT_NAME:COMPONENT_MODE:VERSION,
	 * <br>
	 * COMPONENT_NAME:COMPONENT_MODE:VERSION,
	 * <br>
	 * COMPONENT_NAME:COMPONENT_MODE:VERSION <br>
	 * in the specified file
	 * 
	 * @param dbaConnection
	 *            a dba/sysdba connection to the repository
	 * @param oracleHome
	 *            the ORACLE_HOME used for logging and other resource
	 * @param schemaOwner
	 *            the schema owner for the table being queried.
	 * @param table 
	 *            the table to query
	 * @param file
	 *            the file to output the component info to.
	 * @param append
	 *            should the file be overwrite or appended too if it exists
	 * @throws ActionException
	 */
	public void gatherComponentsInfo(Connection dbaConnection,
			String oracleHome, String schemaOwner, String table, String file,
			boolean append) throws ActionException {
		if (logger == null) {
			logger = EMLoggingManager.getLogger(PreprocessAction.class
					.getName(), oracleHome);
		}

		logger.debug("Perfoming gatherComponentsInfo on " + schemaOwner
				+ " with " + table
				+ " where results were to output to " + file + " and with "
				+ append + " append");
		
		PreparedStatement pstmt = null;
		Statement stmt = null;
		ResultSet rs = null;
			try {
				// The real owner.table name is looked up first, so the second query only uses a
				// name that exists in all_tables.
				pstmt = dbaConnection.prepareStatement("select " +
						   "concat(owner, concat('.',table_name)) from all_tables where " +
						   "upper(owner)=? " +
						   "and upper(table_name)=?");
				pstmt.setString(1,schemaOwner.toUpperCase());
				pstmt.setString(2,table.toUpperCase());
				rs = pstmt.executeQuery();
				String concatenatedName = null;
				if(rs.next()) {
					concatenatedName = rs.getString(1);
				}
				// A missing table is reported as a SQLException, which leads to an SQL_EXCEPTION
				// ActionException.
				if(concatenatedName == null) {
					throw new SQLException("Not a valid result set to obtain the concatenated schema.tablename");
				}
				stmt =dbaConnection.createStatement();
				// The second statement reuses rs, and the first ResultSet is never closed
				// explicitly.
				rs = stmt.executeQuery("select component_name, component_mode, version from " + concatenatedName);

				ArrayList<String> componentInfo = new ArrayList<String>();
				while(rs.next()) {
					componentInfo.add(rs.getString(1) +  ":" + rs.getString(2) +
							":" + rs.getString(3));
				}			
				logger.debug("Component Info:"+componentInfo);
				PrintWriter pw = new PrintWriter(new FileWriter(file,append));
				// Rows are joined with commas as name:mode:version. A null column is written as
				// "null".
				for (int i = 0; i < componentInfo.size(); i++) {
					pw.print(componentInfo.get(i));
					if ((i + 1) < componentInfo.size()) {
						pw.print(",");
					}
				    pw.flush();
				}				
				pw.flush();
				pw.close();				
				if (pw.checkError()) {
					throw new IOException("Unable to write component info to " + file);
				}
			}catch(java.io.IOException exception) {
					throw new ActionException(
							ActionException.Code.IO_EXCEPTION,
							exception);				
				
			} 			
			catch (java.sql.SQLException exception) {
				ActionException ae = new ActionException(
						ActionException.Code.SQL_EXCEPTION, exception);
				ae.addExceptionProperties(EMSchemaConstants.Property.SQL_STATEMENT,
						"Retriving Component Info");
				logger.error(ae.getMessage());
				throw ae;
			} finally {
				if (rs != null) {
					try {
						rs.close();
					} catch (java.sql.SQLException e) {}
				}
				if (stmt != null) {
					try {
						stmt.close();
					} catch (java.sql.SQLException e) {}				
				}
				if(pstmt != null) {
					try {
						pstmt.close();
					} catch (java.sql.SQLException e) {}				
				}
			}
		}
}
