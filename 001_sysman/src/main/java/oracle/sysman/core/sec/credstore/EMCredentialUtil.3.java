package oracle.sysman.core.sec.credstore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.sec.utils.LoggerUtil.SubComponent;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMCredentialUtil 
{

	
	private static final Category s_log = LoggerUtil.getCategory(SubComponent.CREDSTORE, EMCredentialUtil.class);
	

	/**
	 * Updates a named credential: optionally validates it, sends non-CLOB attributes through
	 * EM_CREDENTIAL.modify_nc_cred, then writes CLOB attributes separately and audits the outcome.
	 * SQL errors are turned into EMCredentialException with a specific error code where one is
	 * known. The connection is not closed here; the caller owns it.
	 */
	public static void updateEMCredential(Connection conn, String guid,
			EMCredentialInfo eci, EMCredential ec, boolean force,
			boolean validateCredObj) 
			throws EMCredentialException{
		
		EMCredentialImpl credimpl = (EMCredentialImpl)ec;
		// When the credential has a storage provider, provider attributes are added only for
		// validation and then removed in finally, so they are never sent in the update below.
		if(validateCredObj){
			if (eci.getStorageProvider() != null){
				List<EMCredentialAttribute> orig = null;
				List<EMCredentialAttribute> providerAtts;
				try {
					providerAtts = (List<EMCredentialAttribute>)fetchProviderAtts(conn, eci, false);
					orig = credimpl.addProviderAttributes(providerAtts);
					ec.validateCredential(eci);
				} 				
				finally{
					// orig stays null if fetching or adding failed, in which case there is nothing
					// to restore.
					if(orig != null)
						credimpl.resetAttributes(orig);
				}
			} else {
				ec.validateCredential(eci);
			}
		}
			
		if (s_log.isDebugEnabled() && ec != null && eci != null) {
			s_log.debug("Entry: Updating cred: guid:" + guid
					+ " credname:" + eci.getCredName()
					+ " TargetType=" + ec.getTargetType()
					+ " credType=" + ec.getCredTypeName());
		}
		
		EMCredentialInfoImpl eciImpl = (EMCredentialInfoImpl)eci;
		
		OracleCallableStatement cstmt = null;
		OraclePreparedStatement opstmt = null;
		String credname = null;
		String tn = null;
		String owner = null;
		AuditService as = null;
		AuditRecord audRecord = null;
		EMSecurityContext sc = null;
		boolean opSuccess = false;
		EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
				
		// If the call is for a ap's return error.
		if(ms.isAPTargetType(ec.getTargetType())){
			throw new EMCredentialException(ErrorCode.InvalidInput,
					"Named Credentials cannot be created for AccessPoints");
		}
		HashMap<String, String> clobColMap = new HashMap<String, String>();
		EMCredTypeMetaData meta = getCredTypeMetaData(ec.getTargetType(), ec.getCredTypeName());
		
		
		try {
			sc = EMSecurityContext.getSecurityContext();
			if ( sc != null )
				as = sc.getAuditService();
			owner = eciImpl.getCredOwner();
			credname = eci.getCredName();
			
			// Names are stored upper-case; lookups by name also upper-case their input.
			if (credname != null) {
				credname = credname.toUpperCase();
			}
			eci.getCredScope();
			int scope = 0;
			scope = eci.getCredScope().getValue();
			
			tn = eci.getTargetName();
			List<String> list = ec.getAttributeNames();
			
			int clobColCount = 0;
			
			// Counted first so the array below can be allocated exactly; meta must be non-null
			// here or this throws before any database work.
			for (String col : list) {
				if(meta.isClob(col)){
					clobColCount++;
				}
			}
			
			// Sized to the non-CLOB attributes only; CLOB values are held back and written after
			// the procedure call, so the array and the map never share a key. With 5 attributes of
			// which 1 is CLOB, this is a 4x2 array of name/value pairs.
			Object[][] attOArray = new Object[list.size() - clobColCount][2];
			
			int i = 0;
			for (Iterator it = list.iterator(); it.hasNext();) {
				String key = (String) it.next();
				
				char[] cval = ec.getAttributeValue(key);
				
				// Throws if an attribute value is null; every listed attribute name must have a
				// value.
				String val  = String.copyValueOf(cval);
				
				if(meta.isClob(key)){					
					clobColMap.put(key, val);					
				} else {
					attOArray[i][0] = key;
					attOArray[i][1] = val;
					i++;
				}
			}
			
			// This branch only logs; it fires when oracle_database/DBCreds has fewer than 3
			// non-CLOB attributes, with a fresh Exception so the debug log carries the calling
			// stack.
			if ("oracle_database".equals(ec.getTargetType()) && "DBCreds".equals(ec.getCredTypeName())) {
				int l = attOArray.length;
				if (l < 3) {
					Exception e = new Exception();
					s_log.debug("DEBUG DATA for missing DBCREDS",e);
					for (int lc = 0; lc < l;lc++){
						s_log.debug("Att name:"+attOArray[lc][0]);
					}
				}
			}
			
			ArrayDescriptor attArrayDesc = ArrayDescriptor.createDescriptor(
					"GC_CRED_COLUMN_ARRAY", conn);
			
			
			ARRAY attArray = new ARRAY(attArrayDesc, conn, attOArray);

			// Sixteen bind positions; the last is wrapped in HEXTORAW, so the storage cred mapper
			// guid must be passed as a hex string.
			String sql = "BEGIN EM_CREDENTIAL.modify_nc_cred(?, ?, ?, " +
					"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, HEXTORAW(?)); " +
					"END;";
			
			if (s_log.isDebugEnabled()) {
				s_log.debug(sql);
			}
			
			cstmt = (OracleCallableStatement) conn.prepareCall(sql);
			

			cstmt.setString(1, guid);
			cstmt.setString(2, credname);
			cstmt.setString(3, ec.getCredTypeName());
			cstmt.setString(4, ec.getTargetType());
			cstmt.setString(5, tn);
			cstmt.setString(6, eci.getTargetType()); //P_TARGET_TYPE
			cstmt.setInt(7, eci.getCredScope().getValue()); //P_CRED_SCOPE
			cstmt.setString(8, eci.getCredDescription());
			cstmt.setARRAY(9, attArray);
			// The procedure takes force as an integer flag: 1 when forced, 0 otherwise.
			if (force) {
				cstmt.setInt(10, 1);
			} else {
				cstmt.setInt(10, 0);
			}
			cstmt.registerOutParameter(11, 2003, "GC_CRED_CBK_ERR_ARRAY");
			
			cstmt.setInt(12, 0 );
			cstmt.setInt(13, 0);
			
			cstmt.setString(14, eci.getStorageProvider());
			cstmt.setString(15, eci.getStorageKey());
			cstmt.setString(16, eci.getStorageCredMapperGuid());
			
			cstmt.execute();

			// Parameter 11 is an out array of callback errors; an empty array means every callback
			// passed.
			ARRAY cbkErrArray = (ARRAY) cstmt.getArray(11);

			Object[] errors = (Object[]) cbkErrArray.getArray();
			// The loop throws on its first pass, so only errors[0] ever becomes the exception.
			if (errors.length != 0) {
				int j = 0;
				// Only the first callback error is reported.
				for (; j < errors.length; ++j) {
					STRUCT oneError = (STRUCT) errors[j];
					Object[] errDetails = oneError.getAttributes();
					EMCredentialException e = createException(errDetails);
					throw e;
				}
			}
			
			// CLOB attributes are written one row at a time after modify_nc_cred, so rows for this
			// guid must already exist; the value is encrypted in the database with the row's own
			// salt.
			if(clobColMap != null && clobColMap.size() != 0){
				
				String clobSql = 
						"UPDATE EM_NC_CRED_COLUMNS " +
				"   SET CRED_ATTR_BLOB_VALUE = em_crypto.encrypt_clob(?, cred_salt) " +
				" WHERE cred_guid = hextoraw(?) " + 
				"   AND cred_attr_name = ? ";
			
				opstmt = (OraclePreparedStatement) conn.prepareStatement(clobSql);
				
				Set<String> clobCols = clobColMap.keySet();
				
				for (String clobCol : clobCols) {
					opstmt.setStringForClob(1, clobColMap.get(clobCol));
					opstmt.setString(2, guid);
					opstmt.setString(3, clobCol);
					opstmt.execute();
					// Cleared so each iteration binds all three parameters afresh.
					opstmt.clearParameters();
				}
				
			}
			if (as != null && as.isAuditOn("UPDATE_NAMED_CREDENTIAL")) {
				audRecord = new AuditRecord("UPDATE_NAMED_CREDENTIAL",
						"SUCCESS");
				audRecord.setPrimaryObject(ec.getCredTypeName(),
						credname, owner);
				audRecord.setTargetName(tn);
				audRecord.setTargetType(eci.getTargetType());
				audRecord.setEvtSuppData1(eci.getCredDescription());
				audRecord
						.setEvtSuppData2(
								(eci.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL) ? "Global"
										: ((eci.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE) ? "Instance"
												: "One Task"));
				audRecord.setEvtSuppData3(ec.getTargetUsername());
				audRecord.setOperationMessage("Named credential "
						+ credname + " Updated");
				as.auditLog(audRecord, 0);
			}
			opSuccess = true;

		} catch (SQLException e) {
			// Error 1 is a unique-key violation, reported as a duplicate credential name; the
			// other codes map application errors raised by the procedure to typed error codes.
			if (e.getErrorCode() == 1) {
				Object[] args = { credname };
				throw new EMCredentialException(
						ErrorCode.CredNameExists,
						"Credential name exists",
						"CRED_NAME_EXISTS", args);
			}
			if (e.getErrorCode() == 20221) {
				throw new EMCredentialException(
						ErrorCode.InsufficientPrivilege,
						e.getMessage(), e,
						"NO_PRIV");
			}

			if (e.getErrorCode() == 20214) {							
				throw new EMCredentialException(
						ErrorCode.CallBackFailed, e
								.getMessage());
			}

			if (e.getErrorCode() == 20206) {
				Object[] args = {
						eci.getTargetName(),
						eci.getTargetType() };
				throw new EMCredentialException(
						ErrorCode.TargetNotFound,
						"Target not found",
						"TARGET_NOT_FOUND", args);
			}

			// Error 20233 covers several input problems, so the message text picks the more
			// specific key; anything unmatched is a plain InvalidInput.
			if (e.getErrorCode() == 20233) {
				String s = e.getMessage();
				if (matchMsg(s,
						".*Credential Name too long.*")) {
					throw new EMCredentialException(
							ErrorCode.InvalidInput,
							e.getMessage(), "CRED_NAME_LOMG");
				}
				if (matchMsg(s,
						".*Credential Description too long.*")) {
					throw new EMCredentialException(
							ErrorCode.InvalidInput,
							e.getMessage(), "CRED_DESC_LOMG");
				}
				throw new EMCredentialException(
						ErrorCode.InvalidInput,
						e.getMessage());
			} 
			// Any other SQL error is wrapped as SQLError with the cause kept.
			throw new EMCredentialException(
					ErrorCode.SQLError, e
							.getMessage(), e);
		} finally {
			if (s_log.isDebugEnabled()) {
				if (opSuccess)
					s_log.debug("Exit: Updated cred success: guid:"
							+ guid);
				else
					s_log.debug("Exit: Updated cred fail: guid:"
							+ guid);
			}
			JDBCUtil.close(cstmt);
			JDBCUtil.close(opstmt);
			// The failure audit record is written here so it covers every exit path, including
			// exceptions thrown from the catch block; opSuccess keeps it from duplicating the
			// success record.
			try {
				if (as != null && as.isAuditOn(
						"UPDATE_NAMED_CREDENTIAL")
						&& !opSuccess) {
					audRecord = new AuditRecord(
							"UPDATE_NAMED_CREDENTIAL",
							"FAILURE");
					audRecord.setPrimaryObject(ec.getCredTypeName(),
							credname, owner);
					audRecord.setTargetName(tn);
					audRecord.setTargetType(eci.getTargetType());
					audRecord.setEvtSuppData1(eci
							.getCredDescription());
					audRecord
							.setEvtSuppData2(
									(eci.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL) ? "Global"
											: ((eci.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE) ? "Instance"
													: "One Task"));
					audRecord.setEvtSuppData3(ec.getTargetUsername());
					audRecord.setOperationMessage(
							"Named credential "
									+ credname
									+ "Updated");
					as.auditLog(audRecord,
							1);
				}
			} catch (SQLException ex) {
				s_log.error("Error", ex);
			}
		}
	}
	

		
    /**
     * Fills list with the decrypted attributes of the credential; the list is the one already
     * handed to the credential object, so adding to it populates that credential. A null decrypted
     * value becomes an empty value.
     */
    private static void getEMCredentialAttributes(Connection conn, 
    		EMCredentialKeyImpl nck, 
    		EMCredential cred, List<EMCredentialAttribute> list,
    		EMCredentialInfo eci,
    		boolean shallowFetch)
    throws EMCredentialException
	{
		if (s_log.isDebugEnabled() && nck != null) {
			s_log.debug("Entry: guid:"+nck.getCredguid());
		}
		
		PreparedStatement ps=null;
		ResultSet rs = null;
		try {
			String sql2 ="SELECT cred_attr_name, em_crypto.decrypt(cred_attr_value, cred_salt) " +
					"  FROM EM_NC_CRED_COLUMNS " +
					" WHERE cred_guid = hextoraw(?)";
			
			if(s_log.isDebugEnabled())
				s_log.debug(sql2);
			ps = conn.prepareStatement(sql2);
			
			ps.setString(1,nck.getCredguid());

			rs = ps.executeQuery();
			
			while(rs.next()){
				String nm = rs.getString(1);
				String val = rs.getString(2);
				if(val == null)
					val = "";
				EMCredentialAttribute att = 
					EMCredentialObjectFactory.createCredentialAttribute(nm, val.toCharArray());			
				list.add(att);
			}
		
			// A shallow fetch skips the storage provider, returning only attributes kept in the
			// repository table.
			if (shallowFetch == false && eci.getStorageProvider() != null){
				List<EMCredentialAttribute> provAtts = (List<EMCredentialAttribute>)fetchProviderAtts(conn, eci, false);
				((EMCredentialImpl)cred).addProviderAttributes(provAtts);
			}

		} catch(SQLException e) {
			throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(),e);
		} finally {
			JDBCUtil.close(ps, rs);
			if (s_log.isDebugEnabled() && nck != null) {
				s_log.debug("Exit: guid:"+nck.getCredguid());
			}
		}
	}
    
    /***
     * Returns the EMCredential stored under the guid of the given key.
     */
    public static EMCredential getEMCredential(EMCredentialKeyImpl nck, 
    		EMActivity activity) 
        throws EMCredentialException {

    	return getEMCredential(nck, activity, false);
    }
    
    /**
     * Loads one credential by guid, using and closing a connection from the security context.
     * Throws CredentialNotFound when no row matches; shallowFetch leaves out provider attributes.
     */
    public static EMCredential getEMCredential(EMCredentialKeyImpl nck, 
    		EMActivity activity, boolean shallowFetch) 
        throws EMCredentialException {
    	if (s_log.isDebugEnabled() && nck != null) {
			s_log.debug("Entry: guid:"+nck.getCredguid());
		}
    	EMCredential ec=null;
    	EMCredentialInfoImpl eci = null;
    	
    	boolean found = false;

    	Connection conn = null;
    	PreparedStatement ps=null;
    	ResultSet rs = null;
		try {
			
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			
			List<EMCredentialAttribute> list = new ArrayList<EMCredentialAttribute>();
			
			String sql = "SELECT a.cred_type_name, a.target_type, " +
					"       a.cred_name, a.cred_owner, a.storage_provider, " +
					"       rawtohex(a.storage_cred_mapper_guid), a.storage_key " +
					"  FROM em_nc_creds a " +
					" WHERE a.cred_guid=hextoraw(?) ";
			
			if (s_log.isDebugEnabled()) {
				s_log.debug(sql);
			}
						
			ps = conn.prepareStatement(sql);
			ps.setString(1,nck.getCredguid());

			rs = ps.executeQuery();
			
			ec = null;
			
			if(rs.next()){
				String credtype = rs.getString(1);
				String targetType = rs.getString(2);
				String credname = rs.getString(3);
				String credowner = rs.getString(4);
				String storageProvider = rs.getString(5); 
				String credmappingguid = rs.getString(6);
				String credkey = rs.getString(7);
				
				// The credential is created over the still-empty list, which the attribute fetch
				// fills afterwards.
				ec = EMCredentialObjectFactory.createCredential(targetType, credtype, list);
				
				eci = new EMCredentialInfoImpl();
				eci.setCredentialGuid(nck.getCredguid());
				eci.setCredName(credname);
				eci.setTargetType(targetType);
				eci.setCredOwner(credowner);
				
				// Storage key and mapper guid are only copied when a provider is set.
				if (storageProvider != null){
					eci.setStorageProvider(storageProvider);
					eci.setStorageKey(credkey);
					eci.setStorageCredMapperGuid(credmappingguid);
				}				
				getEMCredentialAttributes(conn, nck, ec,list, eci, shallowFetch);
			} else {
				Object[] args = {nck.getCredguid()};
				throw new EMCredentialException(ErrorCode.CredentialNotFound, "Credential not found. Guid="+nck.getCredguid(),
						"CRED_NOT_FOUND", args);
			}

			
		} catch(SQLException e) {
			throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(),e);
		} finally {
			JDBCUtil.close(conn, ps, rs);
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exit");
			}
		}

    	return ec;
    }
    
    /**
     * Builds a key from guid with its stored name and owner; throws CredentialNotFound if absent.
     */
    public static EMCredentialKeyImpl getEMCredentialKey(
    		String guid) throws EMCredentialException{
    	
    	if (s_log.isDebugEnabled()) {
			s_log.debug("Entry: guid:"+guid);
		}
    	
    	EMCredentialKeyImpl key = null;
    	
    	Connection conn = null;
    	PreparedStatement ps=null;
    	ResultSet rs = null;
		try {
			
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();

			String sql = "SELECT cred_name, cred_owner " +
					"  FROM em_nc_creds " +
					" WHERE cred_guid = hextoraw(?) ";

			if (s_log.isDebugEnabled()) {
				s_log.debug(sql);
			}

			ps = conn.prepareStatement(sql);
			ps.setString(1, guid);

			rs = ps.executeQuery();

			if (rs.next()) {
				String name = rs.getString(1);
				String owner = rs.getString(2);
				key = new EMCredentialKeyImpl(guid, owner, name);
			} else {
				Object[] args = { guid };
				throw new EMCredentialException(
						ErrorCode.CredentialNotFound,
						"Credential not found. guid=" + guid,
						"CRED_NOT_FOUND", args);
			}

		} catch(SQLException e) {
			throw new EMCredentialException(ErrorCode.SQLError, "Error", e);
		} finally {
			if (s_log.isDebugEnabled())
				s_log.debug("Exit: guid:"+guid);
			JDBCUtil.close(conn, ps, rs);

		}
    	
    	return key;
    }
    
    /**
     * Looks up by upper-cased owner and name, but the returned key keeps the arguments as passed;
     * both must be non-null.
     */
    public static EMCredentialKeyImpl getEMCredentialKey(
    		String owner, String credname) 
	throws EMCredentialException{
    	
		if (s_log.isDebugEnabled()) {
			s_log.debug("Entry: owner:" + owner + " credname:"
					+ credname);
		}
    	
    	EMCredentialKeyImpl key = null;
    	
    	Connection conn = null;
		PreparedStatement ps=null;
    	ResultSet rs = null;
		try {
			
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			
			String sql = "SELECT cred_guid " +
					"  FROM em_nc_creds " +
					" WHERE cred_owner = ? " +
					"   AND cred_name = ? ";
			
			if (s_log.isDebugEnabled()) {
				s_log.debug(sql);
			}

			ps = conn.prepareStatement(sql);
			ps.setString(1, owner.toUpperCase());
			ps.setString(2, credname.toUpperCase());

			rs = ps.executeQuery();

			if (rs.next()) {
				String guid = rs.getString(1);
				key = new EMCredentialKeyImpl(guid,owner,credname);
			} else {
				Object[] args = {owner, credname};
				throw new EMCredentialException(ErrorCode.CredentialNotFound,
						"Credential not found. owner=" + owner
								+ " name=" + credname,
						"CRED_NOT_FOUND_OWNER", args);
			}
			
		} catch(SQLException e) {
			throw new EMCredentialException(ErrorCode.SQLError,"Error", e);
		} finally {
			if (s_log.isDebugEnabled()) {
				if (key != null)
					s_log.debug("Exit: Success: guid:"+key.getCredguid());
				else
					s_log.debug("Exit: Failed");
			}
			JDBCUtil.close(conn,ps,rs);
			
		}

    	return key;
    }
    
    public static EMCredTypeMetaData getCredTypeMetaData(String targetType, String credType) 
    throws EMCredentialException{
     return EMCredTypeMetadataService.getInstance().getCredTypeMetadata(targetType, credType);

     }
    
	/**
	 * Returns a new guid from the database using the caller's connection, which stays open;
	 * returns an empty string if the query yields no row.
	 */
	public static String get_cred_guid(Connection conn) throws SQLException {
		if (s_log.isDebugEnabled()) {
			s_log.debug("Entry");
		}
		
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			if (s_log.isDebugEnabled()) {
				s_log.debug("SELECT sys_guid() FROM dual");
			}
			ps = conn.prepareStatement("SELECT sys_guid() FROM dual");

			rs = ps.executeQuery();

			String guid = "";
			if (rs.next()) {
				guid = rs.getString(1);
			}
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exit: guid:" + guid);
			}
			return guid;
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}
	
	/**
	 * Always returns a new empty Vector; tt is not read.
	 */
	public static Vector getCredSetList(String tt) {
		java.util.Vector v = new java.util.Vector();
		return v;
	}
}
