package oracle.sysman.core.sec.credstore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMCredentialUtil
{
	private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,EMCredentialUtil.class);
	
	public final static int MAX_CRED_ROWS = 50;

	/**
	 * Selector codes for looking up a credential reference. The four values 1 to 4 must stay
	 * distinct.
	 */
	public static int GET_CREDREF_BY_CREDUID      = 1;
	public static int GET_CREDREF_BY_CRED_OWNER_NAME      = 2;
	public static int GET_CREDREF_BY_CREDSET      = 3;
	public static int GET_CREDREF_BY_STORAGE_PROVIDER      = 4;


	/** Separators for PDP user names and rows **/
	public static final String	PDP_USERNAME_SEPARATOR		   = "$";
	/**
	 * Together with the separators on either side, this splits PDP rows. For example, "a=1:b=2"
	 * yields the pairs a to 1 and b to 2.
	 */
	public static final String	PDP_ROW_SEPERATOR		   = ":";
	public static final String	PDP_ROW_NAME_VALUE_SEPERATOR  = "=";

	/*
	 * SQL Statements
	 */
	private static final String SQL_CREATE_NC_CREDENTIAL =
			"BEGIN ? := EM_CREDENTIAL.create_nc_cred(?, ?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, HEXTORAW(?)); END;";
	/**
	 * The three binds are passed straight to insert_nc_clob_col, in the order the package
	 * procedure declares them.
	 */
	private static final String SQL_INSERT_NC_CLOB_COL =
			"BEGIN EM_CREDENTIAL.insert_nc_clob_col(?, ?, ?); END;";
	private static final String SQL_UPDATE_NC_CREDENTIAL =
			"BEGIN EM_CREDENTIAL.modify_nc_cred(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, HEXTORAW(?)); END;";
	/**
	 * Each row is encrypted with its own stored cred_salt, so the salt column must already be
	 * populated before this update runs. The GUID is bound as a hex string and converted to RAW.
	 */
	private static final String SQL_UPDATE_NC_CLOB_COL =
			"UPDATE EM_NC_CRED_COLUMNS " +
			"   SET CRED_ATTR_BLOB_VALUE = em_crypto.encrypt_clob(?, cred_salt) " +
			" WHERE cred_guid = hextoraw(?) " +
			"   AND cred_attr_name = ? ";
	private static final String SQL_MONITORING_CREDENTIAL = "BEGIN " +
			"EM_CREDENTIAL.set_monitoring_creds( ?, ?, ?, ?, ?, ?, ?, ?); END;";
	private static final String SQL_MONITORING_CREDENTIAL_BULK = "BEGIN " +
			"EM_CREDENTIAL.set_mon_creds_bulk( ?, ?, ?, ?, ?); END;";
	/**
	 * Every lookup that filters on cred_guid expects the GUID as a hex string, because hextoraw
	 * converts it to RAW. Binding raw bytes instead would match nothing.
	 */
	private static final String SQL_GET_NC_CREDENTIAL_KEY_BY_CRED_GUID =
			"SELECT cred_name, cred_owner " +
			"  FROM em_nc_creds " +
			" WHERE cred_guid = hextoraw(?) ";
	private static final String SQL_GET_NC_CREDENTIAL_KEY_BY_NAME =
			"SELECT cred_guid " +
			"  FROM em_nc_creds " +
			" WHERE cred_owner = ? " +
			"   AND cred_name = ? ";
	private static final String SQL_GET_NC_CREDENTIAL_GUID_BY_NAME =
			"SELECT cred_guid " +
			"  FROM em_nc_creds " +
			" WHERE cred_owner = ? " +
			"   AND cred_name = ? ";
	/**
	 * storage_cred_mapper_guid is returned through rawtohex, so it comes back as a hex string that
	 * can be bound directly into the hextoraw lookups.
	 */
	private static final String SQL_GET_NC_CREDENTIAL =
			"SELECT a.cred_type_name, a.target_type, " +
			"       a.cred_name, a.cred_owner, a.storage_provider, " +
			"       rawtohex(a.storage_cred_mapper_guid), a.storage_key " +
			"  FROM em_nc_creds a " +
			" WHERE a.cred_guid=hextoraw(?) ";
	private static final String SQL_GET_NC_CREDENTIAL_COLS =
			"SELECT cred_attr_name, em_crypto.decrypt(cred_attr_value, cred_salt) " +
			"  FROM EM_NC_CRED_COLUMNS " +
			" WHERE cred_guid = hextoraw(?)";
	private static final String SQL_GET_NC_CREDENTIAL_KEY_BY_GUID =
			"SELECT cred_name, cred_owner " +
			"  FROM em_nc_creds " +
			" WHERE cred_guid=hextoraw(?) ";
	private static final String SQL_GET_NC_CREDENTIAL_DETAIL_BY_GUID =
			"SELECT cred_name, cred_owner user_name, cred_scope " +
			"  FROM em_nc_creds " +
			" WHERE cred_guid=hextoraw(?) ";
	private static final String SQL_GENERATE_CRED_GUID =
			"SELECT sys_guid() FROM dual";
	private static final String SQL_GET_TARGET_GUID_BY_NAME =
			"SELECT target_guid FROM mgmt_targets " +
			" WHERE target_name = ? " +
			"   AND target_type = ?";
	private static final String SQL_GET_HOST_BY_NAME =
			"SELECT host_name FROM mgmt_targets " +
			" WHERE target_name = ? " +
			"   AND target_type = ?";
	/**
	 * Only scope-2 credentials are returned, and rows owned by '<SYSTEM>' are always excluded. The
	 * binds, in order, are target name, target type, stripe id and credential target type.
	 */
	private static final String SQL_GET_CRED_SELECTIONS =
			"SELECT a.cred_guid, a.cred_name, a.cred_owner, a.user_name, a.cred_type_name, " +
			"       b.target_name, b.target_type, a.cred_scope, a.cred_desc " +
			"  FROM em_nc_creds a, mgmt_targets b " +
			" WHERE a.target_guid = b.target_guid " +
			"   AND b.target_name = ? " +
			"   AND b.target_type = ? " +
			"   AND a.cred_stripe_id = ? " +
			"   AND a.target_type = ? " +
			"   AND a.cred_owner != '<SYSTEM>' " +
			"   AND a.cred_scope = 2 ";
	private static final String SQL_GET_BASE_CRED_TYPES =
			"SELECT distinct type_name " +
			"  FROM mgmt_credential_type_ref " +
			" WHERE target_type = ? " +
			"   AND ref_target_type = ?";
	/**
	 * UNION removes duplicates between the mapped reference types and the type itself. The second
	 * branch keeps the type only at the highest metadata version of its target type. Five binds,
	 * in order: target type, type name, referenced target type, type name, target type.
	 */
	private static final String SQL_GET_MAPPED_CRED_TYPES =
			"SELECT DISTINCT ref_type_name " +
			"  FROM mgmt_credential_type_ref " +
			" WHERE target_type=? " +
			"   AND type_name=? " +
			"   AND ref_target_type=?" +
			" UNION " +
			"SELECT type_name " +
			"  FROM mgmt_credential_types a " +
			" WHERE type_name=? " +
			"   AND target_type=? " +
			"   AND target_type_meta_ver IN " +
			"(SELECT max_type_meta_ver " +
			"  FROM em_target_types " +
			" WHERE target_type = a.target_type)";
	/**
	 * target_type is bound twice, at positions 2 and 4. Both must hold the same value, or no row
	 * can match.
	 */
	private static final String SQL_GET_GLOBAL_CREDS =
			"SELECT cred_guid, cred_name, cred_owner, user_name, cred_type_name " +
			"  FROM em_nc_creds " +
			" WHERE cred_scope = ? " +
			"   AND target_type  = ? " +
			"   AND cred_stripe_id  = ? " +
			"   AND target_type  = ? " +
			"   AND cred_owner != '<SYSTEM>' ";
	private static final String SQL_GET_CRED_CONSUMER_ID_BY_NAME =
			"SELECT consumer_id " +
			"  FROM em_cred_consumers " +
			" WHERE consumer_name = ?";
	private static final String SQL_GET_CRED_CONSUMER_NAME_BY_ID =
			"SELECT consumer_name " +
			"  FROM em_cred_consumers " +
			" WHERE consumer_id = ?";
	private static final String SQL_GET_CRED_CONSUMERS =
			"SELECT consumer_id, label, bundle_name, nlsid FROM EM_CRED_CONSUMERS";
	private static final String SQL_GET_CRED_REF_COUNT =
			"BEGIN ? := MGMT_CREDENTIALS_UI.GET_CREDNAME_REFCOUNT(?, ?, ?); END;";
	private static final String SQL_GET_CRED_ACTIVITY_ID =
			"SELECT activity_id " +
			"  FROM em_cred_activities " +
			" WHERE plugin=? " +
			"   AND functionality = ? " +
			"   AND action=?  " +
			"   AND subaction=?";
	private static final String SQL_GET_CRED_ACTIVITY_DETAILS_BY_ID =
			"SELECT plugin, functionality, action, subaction " +
			"  FROM em_cred_activities " +
			" WHERE activity_id = ?";
	private static final String SQL_GET_CRED_DETAILS_BY_GUID =
			"SELECT cred_name, cred_owner, cred_type_name, target_type, " +
			"       target_guid, cred_stripe_id, user_name, cred_scope, cred_set_name, is_cred_set " +
			"  FROM em_nc_creds " +
			" WHERE cred_guid = hextoraw(?)";
	/**
	 * Only rows flagged is_cred_set = 1 are considered, so ordinary credentials that happen to
	 * share a set name are ignored.
	 */
	private static final String SQL_GET_CRED_SET_GUID =
			"SELECT cred_guid from em_nc_creds " +
			" WHERE target_type = ? " +
			"   AND cred_set_name = ? " +
			"   AND is_cred_set = 1";
	private static final String SQL_CHECK_CRED_SET_GUID_EXIST =
			"SELECT cred_guid " +
			"  FROM em_target_creds a, mgmt_targets b " +
			" WHERE a.user_name = ? " +
			"   AND a.target_guid = b.target_guid " +
			"   AND b.target_name = ? " +
			"   AND b.target_type = ? " +
			"   AND a.set_name = ?";
	/**
	 * The result is read from em_targets joined through em_target_creds, so it yields the type of
	 * whatever credential is bound to the named set on that target.
	 */
	private static final String SQL_GET_MONITORING_CRED_TYPE =
			"SELECT nc.cred_type_name " +
			"  FROM em_nc_creds nc, em_target_creds tc, em_targets t " +
			" WHERE t.target_name = ?  " +
			"   AND t.target_type = ? " +
			"   AND t.target_guid = tc.target_guid " +
			"   AND tc.set_name = ? " +
			"  AND tc.cred_guid = nc.cred_guid";
	private static final String SQL_DELETE_NC_CRED =
			"BEGIN EM_CREDENTIAL.delete_nc_cred(?, ?, ?); END;";
	/**
	 * The four GET_CREDENTIAL_REF statements each return a value through the leading bind. That
	 * bind must be registered as an out parameter before execution.
	 */
	private static final String SQL_GET_CREDENTIAL_REF_1 =
			"BEGIN ? := EM_CREDENTIAL.get_nc_cred(HEXTORAW(?)); END;";
	private static final String SQL_GET_CREDENTIAL_REF_2 =
			"BEGIN ? := EM_CREDENTIAL.get_nc_cred(?, ?); END;";
	private static final String SQL_GET_CREDENTIAL_REF_3 = "BEGIN ? := " +
			"MGMT_CREDENTIAL.get_credential(HEXTORAW(?), ?, ?); END;";
	private static final String SQL_GET_CREDENTIAL_REF_4 =
			"BEGIN ? := EM_CREDENTIAL.get_nc_credprov_cred(?, ?); END;";
	private static final String SQL_GET_STORAGE_PROVIDER =
			"SELECT storage_provider" +
			"  FROM EM_NC_CREDS" +
			" WHERE cred_guid = hextoraw(?)";
	/**
	 * Rows without a CLOB value are skipped, so the result holds only attributes stored through
	 * the CLOB path.
	 */
	private static final String SQL_GET_CREDENTIAL_CLOB_COLS =
			"SELECT cred_attr_name, em_crypto.decrypt_clob(CRED_ATTR_BLOB_VALUE, CRED_SALT) " +
			"  FROM EM_NC_CRED_COLUMNS " +
			" WHERE cred_guid = hextoraw(?) " +
			"   AND cred_attr_blob_value IS NOT NULL ";
	private static final String SQL_GRANT_PRIV =
			"BEGIN MGMT_USER.GRANT_PRIV(?, ?, ?); END;";
	private static final String SQL_REVOKE_PRIV =
			"BEGIN MGMT_USER.REVOKE_PRIV(?, ?, ?); END;";
	private static final String SQL_GET_CRED_STRIPES =
			"SELECT cred_stripe_name FROM em_cred_stripes";
	private static final String SQL_GET_TARGET_TYPES =
			"SELECT target_type FROM em_target_types";
	private static final String SQL_GET_MONITORING_CREDS =
			"BEGIN ? := EM_CREDENTIAL.get_target_monitoring_cred(?, ?, ?); END;";
	private static final String SQL_SET_TARGET_PREF_CREDS =
			"BEGIN EM_CREDENTIAL.set_target_pref_cred(?, ?, ?, ?, ?, ?, ?); END;";
	private static final String SQL_SET_DEFAULT_PREF_CREDS =
			"BEGIN EM_CREDENTIAL.set_default_pref_cred(?, ?, ?, ?, ?, ?); END;";
	private static final String SQL_CLEAR_DEFAULT_PREF_CREDS =
			"BEGIN EM_CREDENTIAL.clear_default_pref_cred(?, ?, ?, ?); END;";
	private static final String SQL_CLEAR_TARGET_PREF_CREDS =
			"BEGIN EM_CREDENTIAL.clear_target_pref_cred(?, ?, ?, ?, ?); END;";
	private static final String SQL_CREATE_CREDENTIAL_SET =
			"BEGIN EM_CREDENTIAL.create_credential_set(?, ?, ?, ?, ?, ?); END;";
	private static final String SQL_DELETE_CREDENTIAL_SET =
			"BEGIN EM_CREDENTIAL.delete_credential_set(?, ?); END;";
	private static final String SQL_GET_CLUSTER_INSTANCES =
			"BEGIN ? := EM_CREDENTIAL.get_cluster_instances(?, ?, ?, ?); END;";
	private static final String SQL_GET_CLUSTER_MANAGED_INSTANCES =
			"BEGIN ? := EM_CREDENTIAL.get_cluster_managed_instances(?, ?, ?, ?); END;";
	private static final String SQL_PROPAGATE_CREDS_TO_AGENT =
			"BEGIN EM_CREDENTIAL.propagate_creds_to_agent(?, ?, ?, ?); END;";
	private static final String SQL_SET_11_1_MONITORING_CREDS =
			"BEGIN EM_CREDENTIAL.set_11_1_monitoring_creds(?, ?, ?); END;";
	/* SQL procedure call that checks whether a referenced guid is valid */
	private static final String SQL_CHECK_OBJECT_EXISTS	 =
			"BEGIN EM_CREDENTIAL.CHECK_REFGUID_VALID(?,?,?,?,?); END;";
	/** SQL query to get the emd url **/
	public final static String GET_EMD_URL_SQL =
			"SELECT emd_url FROM EM_MANAGEABLE_ENTITIES WHERE entity_name = ? AND entity_type = ? ";

	/** Audit operations and resource bundle strings */
	private static final String AUDIT_OP_CREATE_NAMED_CREDENTIAL		   = "CREATE_NAMED_CREDENTIAL";
	private static final String AUDIT_OP_UPDATE_NAMED_CREDENTIAL		   = "UPDATE_NAMED_CREDENTIAL";
	private static final String AUDIT_OP_DELETE_NAMED_CREDENTIAL		   = "DELETE_NAMED_CREDENTIAL";
	private static final String AUDIT_OP_GET_NAMED_CREDENTIAL			   = "GET_NAMED_CREDENTIAL";
	private static final String AUDIT_OP_CHANGE_PREFERRED_CREDENTIAL	   = "CHANGE_PREFERRED_CREDENTIAL";
	private static final String RESBDL_CRED_SEGMENT =
			"oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg";
	/**
	 * Get Parent Target
	 */
	private static final String SQL_GET_CME_PARENT_NAME=
			"begin em_credential.get_parent_target_name(?,?,?,?); end;";

	private static final String SQL_GET_AP_INSTANCES =
			"begin em_credential.get_ap_instances(?, ?, ?, ?); end;";

	private static final String SQL_GET_CREDPROV_PARAMDEFS =
			"begin ? := em_credential.get_nc_credprov_paramdefs(?); end;";

	private static final String SQL_STORE_NC_CREDPROVIDER =
			"begin em_credential.store_nc_credprovider(?, ?, ?, ?, ?); end;";

	private static final String SQL_DELETE_NC_CREDPROV =
			"begin em_credential.delete_nc_credprovider(?); end;";

	private static final String SQL_INSERT_NC_CREDPROV_CLOBPARAM =
			"BEGIN EM_CREDENTIAL.insert_nc_credprov_clobparam(?, ?, ?); END;";

	private static final String SQL_STORE_NC_CRED_MAPPER =
			"BEGIN EM_CREDENTIAL.store_nc_cred_mapper(?, ?, ?, ?, ?); END;";

	private static final String SQL_DELETE_NC_CREDMAPPING =
			"begin em_credential.delete_nc_credmapping(?, ?); end;";

	private static final String SQL_SET_NC_CREDPROV_CRED =
			"BEGIN EM_CREDENTIAL.set_nc_credprov_cred(?, ?, ?); END;";

	private static final String SQL_GET_NC_CRED_PROVIDERS =
			"BEGIN ? := EM_CREDENTIAL.get_nc_cred_providers(); END;";

	private static final String SQL_GET_NC_CRED_MAPPER =
			"BEGIN ? := EM_CREDENTIAL.get_nc_cred_mapper_cols(hextoraw(?)); END;";

	private static final String SQL_GET_NC_CRED_MAPPERS =
			"BEGIN ? := EM_CREDENTIAL.get_nc_cred_mappers(?, ?); END;";

	public final static String HOST_USER_NAME_PWD_CREDS = "HostCreds";
	public final static String HOST_SSH_CREDS = "HostSSHCreds";

	/*
	 * End SQL Statements
	 */
	
	/* PAM based credential labels */
	public final static String PAM_BASED_CREDENTIAL  = "PAM based credential";
	public final static String PAM_CRED_VALS_NOT_AVAIL  = "Credential values not available for display";
	
	
	/*
	 * SQL Statements
	 */
	
	private static final String SQL_GET_CRED_OWMER_BY_NAME =
			"SELECT cred_owner" +
			"  FROM em_nc_creds " +
			" WHERE cred_name = ? ";
	
	/**
	 * Method returns the credOwner for stored credential with credName=name.
	 * @param credname is the name for credential object
	 * @return the owner of the credential with the given name
	 * @throws EMCredentialException if no owner or more than one owner is found for the given name
	 */	
	public static String getCredOwnerByCredName(String credname) throws EMCredentialException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String credOwner = null;
		EMSecurityContext.getSecurityContext();
		try
		{
			conn = EMSecurityContext.getConnection();
			String sql = SQL_GET_CRED_OWMER_BY_NAME ;

			if (s_log.isDebugEnabled())
			{
				s_log.debug(sql);
			}

			// A scrollable result set is requested because the check below calls isFirst() and
			// isLast(). JDBC does not require drivers to support isLast() on a forward-only
			// cursor.
			ps = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Names are matched in upper case, so the lookup finds only credentials whose stored
			// cred_name is upper case. A null credname throws NullPointerException here, and it is
			// not wrapped in EMCredentialException.
			ps.setString(1, credname.toUpperCase());
			rs = ps.executeQuery();
			if (rs.next()) {
				// After a successful next(), the cursor is on both the first and the last row only
				// when the query returned exactly one row. Two or more owners sharing the name is
				// reported as an error rather than picking one.
				if (rs.isFirst() && rs.isLast())
				{
					credOwner = rs.getString(1);
				}
				else
				{
					// This exception is not a SQLException, so the catch below passes it through
					// unchanged, while the finally block still releases the statement and
					// connection.
					throw new EMCredentialException(EMCredentialException.ErrorCode.MultipleCredOwnerPresent, "Multiple credOwner present for name=" + credname,"MULTIPLE_CREDOWNER_FOUND",credname);
				}
			}
			else
			{
				throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "Error in getCredOwnerByCredName for name=" + credname,"NOT_FOUND_CREDOWNER",credname);	
			}
		}
		catch (SQLException e)
		{
			// Only driver or database failures reach this wrapper, and the cause is kept for
			// diagnosis.
			throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,"Error in getCredOwnerByCredName for name=" + credname,e);
		}
		finally
		{
			// The statement and result set are closed before the connection they depend on.
			JDBCUtil.close(ps, rs);
			JDBCUtil.close(conn);
			if(s_log.isDebugEnabled())
			{
				// On the exception paths credOwner is still null, so this logs "Exit: return:
				// null" even though nothing is returned.
				s_log.debug("Exit: return: "+ credOwner);
			}
		}
		// A normal return always carries the owner from the single matching row, although that
		// column value may itself be null.
		return credOwner;
	}

	/**
	 * Method saves the credential object into the Enterprise Manager credential repository,
	 * with auditing and credential object validation turned on.
	 * @param conn The Database connection to be used.
	 * @param eci The associated credential descriptor
	 * @param ec The credential object
	 * @return Returns the guid of the saved credential.
	 * @throws EMCredentialException if the credential cannot be saved
	 */
	public static String saveEMCredential(Connection conn, EMCredentialInfo eci, EMCredential ec ) throws
			EMCredentialException
	{
		// Both boolean flags are passed as true, which matches the auditing and validation
		// described above. Callers needing either one off must use the longer overload.
		return saveEMCredential(conn, true, eci, ec, true);
	}
}
