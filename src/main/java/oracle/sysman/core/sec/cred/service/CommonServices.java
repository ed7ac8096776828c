/*
 * Looks up credential and target records in the repository by GUID or by name, and builds SQL
 * fragments for sortable, filterable list queries. Each lookup opens a connection through
 * getConnection, binds parameters to one of the static queries and maps failures, including a
 * missing row, onto ApiException with a localized message. The fragment builders work together:
 * extractCursorFields turns sort parameters into CursorField objects, getOrderByClause maps them
 * to columns through getColumnName, and getClause adds WHERE conditions while filling a shared
 * bind-variable list in placeholder order.
 */
package oracle.sysman.core.sec.cred.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.sec.cred.model.CursorField;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CommonServices {
 
	private static Logger logger = Logger.getLogger(CommonServices.class);

	/**
	 * Bound with a single target GUID; getTargetDetails reads only the first matching row.
	 */
	private static String QUERY_GET_TARGET_DETAILS_FROM_TARGET_GUID = "select TARGET_NAME, TARGET_TYPE " +
		 "from mgmt_targets where target_guid = ?";
	
	/**
	 * Bound with a single credential GUID; getCredentialDetails returns the four columns in this
	 * select order.
	 */
	private static String QUERY_GET_CRED_DETAILS_FROM_CRED_GUID = "select CRED_NAME, CRED_OWNER, TARGET_GUID, CRED_TYPE_NAME " +
		 "from em_nc_creds where cred_guid = ?";

	/**
	 * Binds target name first and target type second, which is the order getTargetGuid sets them
	 * whatever its own parameter order.
	 */
	private static String QUERY_GET_TARGET_GUID =   "select target_guid from mgmt_targets where target_name = ?" +
	         " and target_type = ?";
 
	/**
	 * Compared against upper-cased name and owner, so a row matches only when its stored name and
	 * owner are in upper case.
	 */
	private static String QUERY_GET_CRED_GUID = "select cred_guid, cred_type_name from em_nc_creds" +
            " where cred_name=? and cred_owner=?";
	
	/**
	 * Only the type columns table is read, so a row comes back whenever the column is defined for
	 * the type.
	 */
	private static final String IS_SENSITIVE_COLUMN =
		"SELECT is_sensitive\n" +
	    "  FROM MGMT_CREDENTIAL_TYPE_COLUMNS ct\n" +
	    " WHERE ct.target_type = ?\n" +
	    "   AND ct.type_name = ?\n" +
	    "   AND ct.type_column_name = ?\n" +
	    "   AND ROWNUM = 1";
	
	/**
	 * Fetches the security context before asking it for a connection; any failure while getting
	 * the connection is logged and turned into a ServiceUnavailable ApiException. The lookup
	 * methods below close only their statement and result set, never the connection returned here.
	 */
	public static Connection getConnection() throws ApiException {
		EMSecurityContext.getSecurityContext(); 
		Connection conn = null;
		try {
		  conn = EMSecurityContext.getConnection();
		}catch (Exception ex){
			logger.severe("Error while creating connection to DB ", ex);
		    throw new ApiException(ErrorCode.ServiceUnavailable, 
									RestfulUtil.getLocalized("SERVICE_UNAVAILABLE_ERROR")); //$NON-NLS-1$
		}	 
	    return conn;
	  }
 
	/**
	 * Returns the effective user of the current security context; any exception while reading it
	 * becomes an InternalServerError ApiException.
	 */
	public static String getCurrentUser() throws ApiException {
	    
	    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		String curUser; 
		try {
			curUser = sc.getEffectiveUser();
		} catch (Exception ex) {
			logger.severe("Error while getting current logged in user ", ex);
			throw new ApiException(ErrorCode.InternalServerError,
					RestfulUtil.getLocalized("SERVICE_UNAVAILABLE_ERROR")); //$NON-NLS-1$
		}
		return curUser;
	}
 
	/**
	 * Returns a four-element list in the order name, owner, target GUID, credential type. Name and
	 * owner are non-null; target GUID and type may be null as read from the row. No row, or a row
	 * lacking name or owner, raises InvalidParameter, while a SQLException raises
	 * InternalServerError.
	 */
	public static ArrayList<String> getCredentialDetails(String credGuid) throws ApiException {
		Connection conn = getConnection();
		ArrayList<String> credDetails = new ArrayList<String>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		logger.fine("Get Credential Details for cred guid " + credGuid); 
	    try {
		    stmt = conn.prepareStatement(QUERY_GET_CRED_DETAILS_FROM_CRED_GUID);
		    stmt.setString(1, credGuid);
		    rs = stmt.executeQuery();
		    if(rs == null) {
		    	throw new ApiException(ErrorCode.InvalidParameter, 
			 	 	 	 	       RestfulUtil.getLocalized("INVALID_CRED_GUID"));
		    }
		    String credName = null;
		    String credOwner = null;
		    String targetGuid = null;
		    String credType = null;
		    if(rs.next()) {
		    	credName = rs.getString("CRED_NAME");
		    	credOwner = rs.getString("CRED_OWNER");
		    	targetGuid = rs.getString("TARGET_GUID");
		    	credType = rs.getString("CRED_TYPE_NAME");
		    }
		    // Also covers the case where rs.next() found no row, since both variables then stay
		    // null.
		    if(credName == null || credOwner == null ) {
			    logger.severe("Error while getting cred details for cred guid = " + credGuid, new Object[] {  });
				throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("INVALID_CRED_GUID")); //$NON-NLS-1$
		    }
		    credDetails.add(credName);
		    credDetails.add(credOwner);
		    credDetails.add(targetGuid);
		    credDetails.add(credType);
		    
		} catch (SQLException ex) {
			logger.severe("Error while getting cred details for cred guid = " + credGuid, ex);
			throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR")); //$NON-NLS-1$
		}finally {
			// ApiExceptions thrown inside the try are not caught by the SQLException handler, but
			// this finally still closes the statement and result set before they propagate.
			JDBCUtil.close(stmt, rs);
		}
	    return credDetails; 
	}
 
	/**
	 * Returns a two-element list of target name then target type, with the same error mapping as
	 * getCredentialDetails: no row or a null column gives InvalidParameter, a SQLException gives
	 * InternalServerError.
	 */
	public static ArrayList<String> getTargetDetails(String targetGuid) throws ApiException {
	    Connection conn = getConnection();
	    ArrayList<String> targetDetails = new ArrayList<String>();
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    logger.fine("Get target Details for target guid " + targetGuid); 
	    try {
		    stmt = conn.prepareStatement(QUERY_GET_TARGET_DETAILS_FROM_TARGET_GUID);
		    stmt.setString(1, targetGuid);
		    rs = stmt.executeQuery();
		    if(rs == null) {
		    	throw new ApiException(ErrorCode.InvalidParameter, 
			 	 	 	 	       RestfulUtil.getLocalized("INVALID_TARGET_GUID"));
		    }
		    String targetName = null;
		    String targetTypeName = null;
		    if(rs.next()) {
		    	targetName = rs.getString("TARGET_NAME");
		    	targetTypeName = rs.getString("TARGET_TYPE");
		    }
		    if(targetName == null || targetTypeName == null ) {
			    logger.severe("Error while getting target details for target guid = " + targetGuid, new Object[] {  });
				throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("INVALID_TARGET_GUID")); //$NON-NLS-1$
		    }
		    targetDetails.add(targetName);
		    targetDetails.add(targetTypeName);

		} catch (SQLException ex) {
			logger.severe("Error while getting target details for target guid = " + targetGuid, ex);
			throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR")); //$NON-NLS-1$
		}finally {
			JDBCUtil.close(stmt, rs);
		}
	    return targetDetails;
	  }
 
	/**
	 * The signature takes type before name, but the query binds name first; the swap happens in
	 * the setString calls below. Returns a non-null GUID or throws.
	 */
	public static String getTargetGuid(String targetType, String targetName) throws ApiException {
	    Connection conn = getConnection();
	    String targetGuid = null;
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    logger.fine("Get target guid for target name = " + targetName + " target type = " + targetType); 
	    try {
		   stmt = conn.prepareStatement(QUERY_GET_TARGET_GUID);
		   stmt.setString(1, targetName);
		   stmt.setString(2, targetType);
		    rs = stmt.executeQuery();
		    if(rs == null) {
		    	throw new ApiException(ErrorCode.InvalidParameter, 
			 	 	 	 	       RestfulUtil.getLocalized("INVALID_TARGET_GUID"));
		    }
		    if(rs.next()) {
		    	targetGuid = rs.getString("target_guid");
		    }
		    if(targetGuid == null) {
			    logger.severe("Error " +  "TARGET_NOT_FOUND" + " while getting target guid for target name = " + targetName + " target type = " + targetType, new Object[] {  });
				throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("INVALID_TARGET_GUID")); //$NON-NLS-1$
		    }
		} catch (SQLException ex) {
			logger.severe("Error " + "SQLException" + " while getting target guid for target name = " + targetName + " target type = " + targetType, ex);
			throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR")); //$NON-NLS-1$
		} finally {
			JDBCUtil.close(stmt, rs);

		}
	    return targetGuid;
	}

	/**
	 * Returns a two-element list: credential GUID then credential type name. Both arguments are
	 * upper-cased before binding, so a null name or owner throws NullPointerException, which the
	 * SQLException handler does not catch.
	 */
	public static ArrayList<String> getCredGuid(String credName, String credOwner) throws ApiException {
	    Connection conn = getConnection();
	    String credGuid = null;
	    String credType = null;
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    ArrayList<String> credDetails = new ArrayList<String>();
	    logger.fine("Get cred guid for cred name = " + credName + " cred owner = " + credOwner); //$NON-NLS-1$
	    try {
	      stmt = conn.prepareStatement(QUERY_GET_CRED_GUID);
	      stmt.setString(1, credName.toUpperCase());
	      stmt.setString(2, credOwner.toUpperCase());
	      rs = stmt.executeQuery();
	      if (rs == null) {
	        throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("INVALID_CRED_GUID")); //$NON-NLS-1$
	      }
	      if (rs.next()) {
	        credGuid = rs.getString("cred_guid");
	        credType = rs.getString("cred_type_name");
	      }
	      // Only the GUID is checked; the type name is added even when it is null.
	      if (credGuid == null) {
	        logger.severe("Error " + ("CRED_NOT_FOUND") + " while getting cred guid for cred name = " + credName
	            + " cred owner = " + credOwner, new Object[] {});
	        throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("INVALID_CRED_GUID")); //$NON-NLS-1$
	      }
        credDetails.add(credGuid);
        credDetails.add(credType);
	    } catch (SQLException ex) {
	      logger.severe("Error " + "SQLException" + " while getting cred guid for cred name = " + credName
	          + " cred owner = " + credOwner, ex);
	      throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR")); //$NON-NLS-1$
	    }
	    finally {
	    	JDBCUtil.close(stmt, rs);
	    }
	    return credDetails;
	  }
	
	/**
	 * Returns true only when the matching row has is_sensitive equal to 1. No matching row leaves
	 * the result false, and a SQL NULL also yields false because getInt reads it as 0. Every
	 * exception, not only SQLException, becomes an InternalServerError.
	 */
	public static boolean isColumnSentitive(String targetType, String typeName, String typeColumnName) throws ApiException {
	    Connection conn = getConnection();
	    PreparedStatement stmt = null;
	    ResultSet rset = null;
	    boolean isSensitive = false;
	    try {
	      stmt = conn.prepareStatement(IS_SENSITIVE_COLUMN);
	      stmt.setString(1, targetType);
	      stmt.setString(2, typeName);
	      stmt.setString(3, typeColumnName);
	      rset = stmt.executeQuery();
	      // With ROWNUM = 1 in the query this loop runs at most once.
	      while (rset.next()) {
	        isSensitive = (rset.getInt(1) == 1) ? true : false;
	      }
	    }
	    catch (Exception ex) {
	      logger.severe("Error in isColumnSentitive", ex);
	      throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR")); //$NON-NLS-1$
	    }
	    finally {
	    	JDBCUtil.close(stmt, rset);
	    }
	    return isSensitive;
	  }
	
	/**
	 * Builds a comma-separated ORDER BY clause, one column per cursor field in list order. Setting
	 * invert flips every direction: an ascending field gives ASC normally and DESC when inverted.
	 * Fields mapped to columns a and b, ascending and descending, give "ORDER BY a ASC,b DESC". An
	 * empty list yields just "ORDER BY " with no columns.
	 */
	public static String getOrderByClause(List<CursorField> fields, boolean invert,
			Map<String, String> fieldColumnMapping) throws ApiException {
		StringBuilder orderByClause = new StringBuilder();
		orderByClause.append("ORDER BY "); //$NON-NLS-1$
		String sep = ""; //$NON-NLS-1$
		for (CursorField cursorField : fields) {
			// Check if the sort direction is ascending and is not to be inverted
			// or descending and to be inverted.  If either of these are true, the 
			// sort direction is ascending in form, otherwise descending.
			String direction = cursorField.isAscending() == invert ? "DESC" //$NON-NLS-1$
					: "ASC"; //$NON-NLS-1$
			// A field absent from the mapping aborts the whole clause with InvalidParameter.
			String column = getColumnName(cursorField.getFilterName(), fieldColumnMapping);
			orderByClause.append(sep).append(column).append(" ").append(direction); //$NON-NLS-1$
			sep = ","; //$NON-NLS-1$
		}
		return orderByClause.toString();
	}

	/**
	 * Returns a parenthesised group of conditions on one column joined by operator, or an empty
	 * string when both lists are empty. Each placeholder adds its value to bindVars in the same
	 * order, so bindVars must be mutable and shared by all clauses of one statement. For column c,
	 * values ["x", null], patterns ["ab"] and operator OR, the result reads c = ? OR c IS NULL OR
	 * c LIKE ? ESCAPE '!' with bind variables "x" and the converted "%ab%".
	 */
	public static String getClause(String columnName, List<String> values,
			List<String> patternValues, String operator, List<Object> bindVars) throws ApiException {

		if (LangUtil.isEmpty(values) && LangUtil.isEmpty(patternValues)) {
			return ""; //$NON-NLS-1$
		}

		StringBuilder clause = new StringBuilder();

		clause.append(" ("); //$NON-NLS-1$
		String opp = " " + operator + " "; //$NON-NLS-1$ //$NON-NLS-2$
		String op = ""; //$NON-NLS-1$

		if (values != null) {
			for (Object value : values) {
				// A null value becomes IS NULL and adds no bind variable, since = ? never matches
				// NULL in SQL.
				if(value==null){
					clause.append(op).append(columnName).append(" IS NULL "); //$NON-NLS-1$
				}
				else{
					clause.append(op).append(columnName).append(" = ? "); //$NON-NLS-1$
					bindVars.add(value);
				}				
				op = opp;
			}
		}
		if (patternValues != null) {
			for (String value : patternValues) {
				clause.append(op).append(columnName).append(" LIKE ? ESCAPE '!' "); //$NON-NLS-1$
				// Wrapping in percent signs makes each pattern a substring match; convertPattern
				// gets the same '!' escape character that the ESCAPE clause declares.
				bindVars.add(RestfulUtil.convertPattern("%" + value + "%", '!')); //$NON-NLS-1$ //$NON-NLS-2$
				op = opp;
			}
		}
		clause.append(")"); //$NON-NLS-1$
		return clause.toString();
	}
	
	/**
	 * Looks up the column for a field; a missing key, or one mapped to null, raises
	 * InvalidParameter with the unsupported sort field message.
	 */
	public static String getColumnName(String field, Map<String, String> fieldColumnMapping)
			throws ApiException {
		String column = fieldColumnMapping.get(field);
		if (column == null)
			throw new ApiException(ErrorCode.InvalidParameter,
									RestfulUtil.getLocalized("UNSUPPORTED_SORT_FIELD_ERROR") //$NON-NLS-1$
											);
		return column;
	}
	
	/**
	 * Parses entries of the form field or field:direction into CursorFields, checking each field
	 * name against allowedFields by exact, case-sensitive match. A null sortBy yields only the
	 * trailing id field.
	 */
	public static List<CursorField> extractCursorFields(List<String> sortBy,
			Set<String> allowedFields) throws ApiException {
		List<CursorField> fields = new ArrayList<>();

		if (sortBy != null) {
			for (String entry : sortBy) {
				String direction;
				// Separate the property name string from the sort direction
				// string
				String[] parts = entry.split(":", 2); //$NON-NLS-1$
				// Splitting with limit 2 keeps any later colons in the direction part. Without a
				// colon the direction defaults to ASC.
				direction = parts.length == 1 ? "ASC" : parts[1].trim().toUpperCase(); //$NON-NLS-1$
				boolean ascending = true;
				// Any prefix of ASCENDING or DESCENDING is accepted after upper-casing, so "a",
				// "Asc" and "desc" all work. An empty direction, as in "name:", is a prefix of
				// ASCENDING and so sorts ascending.
				if ("ASCENDING".startsWith(direction)) { //$NON-NLS-1$
					ascending = true;
				} else if ("DESCENDING".startsWith(direction)) { //$NON-NLS-1$
					ascending = false;
				} else {
					throw new ApiException(ErrorCode.InvalidParameter,
											RestfulUtil.getLocalized("UNSUPPORTED_SORT_DIRECTION_ERROR")); //$NON-NLS-1$
				}
				String field = parts[0];
				// The value keeps the raw text after the colon, untrimmed and in its original
				// case, or null when no colon was given.
				String value = parts.length > 1 ? parts[1] : null;
				if (!allowedFields.contains(field)) {
					throw new ApiException(ErrorCode.InvalidParameter,
											RestfulUtil.getLocalized("UNSUPPORTED_SORT_FIELD_ERROR")); //$NON-NLS-1$
				}
				fields.add(new CursorField(field, value, ascending));
			}
		}
		// Appended last and ascending on every call, so ordering ends on id; a mapping passed to
		// getOrderByClause with these fields therefore needs an "id" entry.
		fields.add(new CursorField("id", null, true)); //$NON-NLS-1$
		return fields;
	}
	
	/**
	 * Returns true when at least one credential set matches the target type, set name, credential
	 * type and usage, as counted by VALIDATE_CREDENTIAL_SET_SQL. Only SQLException is mapped to
	 * InternalServerError here.
	 */
	public static boolean credSetExists(String targetType, String credType, String credSet, String setUsage) throws ApiException{
		Connection conn = CommonServices.getConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int totalCredSet = 0;
		try{
			logger.fine("Get Credential Set Query : "+ VALIDATE_CREDENTIAL_SET_SQL +"\n Bind Vars : credSet = "+credSet+"   targetType = "+targetType +"   credType = "+credType+"   setUsage = "+setUsage);
			stmt = conn.prepareStatement(VALIDATE_CREDENTIAL_SET_SQL);
			stmt.setString(1, targetType);
			stmt.setString(2, credSet);
			stmt.setString(3, credType);			
			stmt.setString(4, setUsage);			
			rs = stmt.executeQuery();
			
			// The count query returns a single row, so this loop reads one value.
			while(rs.next()){
				totalCredSet = rs.getInt("count");
			}
			
			
		}catch(SQLException ex){
			logger.severe("SQL Exception : ", ex);
			throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
		}finally{
			JDBCUtil.close(stmt, rs);
		}
			
		return totalCredSet > 0;
	}
	
	/**
	 * Joins set types to sets on target type and set name, keeping only sets at the latest type
	 * metadata version listed in MGMT_TARGET_TYPES. Binds are target type, set name, credential
	 * type name and set usage, matching the setString order in credSetExists. Declared after its
	 * use but initialised with the class, so it is set before any call.
	 */
	private static final String VALIDATE_CREDENTIAL_SET_SQL = 
			"SELECT\n" +
			"  count(*) count\n" +
			"FROM\n" +
			"  EM_CREDENTIAL_SET_TYPES cst,\n" +
			"  MGMT_CREDENTIAL_SETS mcs\n" +
			"WHERE\n" +
			"  mcs.target_type = cst.target_type\n" +
			"  AND mcs.set_name = cst.set_name\n" +
			"  AND mcs.target_type_meta_ver IN (\n" +
			"    SELECT\n" +
			"      max_type_meta_ver\n" +
			"    FROM\n" +
			"      MGMT_TARGET_TYPES tt\n" +
			"    WHERE\n" +
			"      tt.target_type = cst.target_type\n" +
			"  )\n" +
			"  AND (cst.target_type = ?)\n" +
			"  AND (cst.set_name = ?)\n" +
			"  AND (cst.cred_type_name = ?)\n" +
			"  AND (mcs.set_usage = ?)";
	
}
