/*
 * Static helpers that save, read, update, delete and search named credentials in a repository
 * database, mostly through EM_CREDENTIAL PL/SQL calls whose SQL error codes are turned into
 * EMCredentialException codes. Saving sends short attributes as one GC_CRED_COLUMN_ARRAY and
 * writes CLOB attributes one by one afterwards. Reading rebuilds a credential from a
 * GC_CREDENTIAL_OBJ struct, adds decrypted CLOB values and, for provider-backed credentials,
 * values from CredProviderManager renamed by a mapper. Other groups handle preferred credentials,
 * credential sets, target monitoring credentials and provider and mapper setup. Methods given a
 * Connection leave it open; the others obtain and close their own.
 */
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo.CredScope;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import java.util.ArrayList;
import java.util.Vector;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.utils.LoggerUtil.SubComponent;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.core.sec.credstore.ui.EMCredFilterCriteriaImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference.CredReferenceType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredentialSelectionInfo;
import java.sql.CallableStatement;
import java.util.Enumeration;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeColumnMetaData;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.JobCredRecord;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Map;
import oracle.sysman.core.sec.credprovider.CredProviderManager;
import oracle.sysman.emSDK.core.sec.credprovider.CredProviderException;
import oracle.sysman.util.jdk.StringUtil;
import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.emSDK.agent.client.TMTargetCredential;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.creds.EnterpriseCredRecord;
import oracle.sysman.emSDK.creds.TargetCredRecord;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.eml.creds.pdp.PdpUtil;
import org.xml.sax.SAXException;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import java.util.Arrays;
import java.util.HashSet;
import oracle.sysman.emSDK.core.sec.credstore.RelatedMonitoringData;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.sec.credstore.EMCredMapperInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredProviderInfo;

/**
 * Every member is static, so the class is used without instances. No method here commits or rolls
 * back, so changes made on a passed-in connection are settled by whoever owns that connection.
 */
public class EMCredentialUtil
{
	/**
	 * Log4j category for the credential-store subcomponent. Most debug output in this class is
	 * built only after isDebugEnabled returns true, because the messages concatenate names, guids
	 * and SQL text.
	 */
	private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,EMCredentialUtil.class);
	
	/**
	 * Row cap of 50, the same number getMaxCredCount falls back to when its configuration property
	 * is absent.
	 */
	public final static int MAX_CRED_ROWS = 50;

	/**
	 * Search-mode selectors for the private getCredentialReference. 1 looks up by credential guid,
	 * 2 by name and owner, 3 through a credential set with a target name and type, and 4 by
	 * storage provider and owner. Each value picks a different PL/SQL function and a different
	 * bind layout.
	 */
	public static int GET_CREDREF_BY_CREDUID      = 1;
	public static int GET_CREDREF_BY_CRED_OWNER_NAME      = 2;
	public static int GET_CREDREF_BY_CREDSET      = 3;
	public static int GET_CREDREF_BY_STORAGE_PROVIDER      = 4;


	/** Separators for PDP user names and rows **/
	public static final String	PDP_USERNAME_SEPARATOR		   = "$";
	/**
	 * Separates PDP rows such as RUNAS=x:PROFILE=y after the user name. parseUserNameWithPdp
	 * splits on the same character, written there as a literal.
	 */
	public static final String	PDP_ROW_SEPERATOR		   = ":";
	/**
	 * Separates a PDP column name from its value inside one row. A row that does not split into
	 * exactly two parts is rejected as malformed.
	 */
	public static final String	PDP_ROW_NAME_VALUE_SEPERATOR  = "=";

	/*
	 * SQL Statements
	 */
	private static final String SQL_CREATE_NC_CREDENTIAL =
			"BEGIN ? := EM_CREDENTIAL.create_nc_cred(?, ?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, HEXTORAW(?)); END;";
	/**
	 * Takes the credential guid, the attribute name and the CLOB text. CLOB attributes can only be
	 * written after create_nc_cred has returned the guid of the new row.
	 */
	private static final String SQL_INSERT_NC_CLOB_COL =
			"BEGIN EM_CREDENTIAL.insert_nc_clob_col(?, ?, ?); END;";
	private static final String SQL_UPDATE_NC_CREDENTIAL =
			"BEGIN EM_CREDENTIAL.modify_nc_cred(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
			"?, ?, ?, ?, ?, HEXTORAW(?)); END;";
	/**
	 * Encrypts the new CLOB value with the salt already stored on the row. It matches by guid and
	 * attribute name, so it only changes attribute rows that already exist.
	 */
	private static final String SQL_UPDATE_NC_CLOB_COL =
			"UPDATE EM_NC_CRED_COLUMNS " +
			"   SET CRED_ATTR_BLOB_VALUE = em_crypto.encrypt_clob(?, cred_salt) " +
			" WHERE cred_guid = hextoraw(?) " +
			"   AND cred_attr_name = ? ";
	/**
	 * Eight placeholders, matching the set_monitoring_creds call in
	 * setMonitoringCredentialToRepos: the target names, target type, set, credential type,
	 * credential target type and attributes, plus two out values.
	 */
	private static final String SQL_MONITORING_CREDENTIAL = "BEGIN " +
			"EM_CREDENTIAL.set_monitoring_creds( ?, ?, ?, ?, ?, ?, ?, ?); END;";
	private static final String SQL_MONITORING_CREDENTIAL_BULK = "BEGIN " +
			"EM_CREDENTIAL.set_mon_creds_bulk( ?, ?, ?, ?, ?); END;";
	/**
	 * Looks up a credential's name and owner from its guid. hextoraw converts the hex guid text to
	 * the RAW column type for the comparison.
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
	 * rawtohex returns the mapper guid as hex text, the same form that getCredMapping later binds
	 * back through hextoraw.
	 */
	private static final String SQL_GET_NC_CREDENTIAL =
			"SELECT a.cred_type_name, a.target_type, " +
			"       a.cred_name, a.cred_owner, a.storage_provider, " +
			"       rawtohex(a.storage_cred_mapper_guid), a.storage_key " +
			"  FROM em_nc_creds a " +
			" WHERE a.cred_guid=hextoraw(?) ";
	/**
	 * Decrypts each stored attribute value with that row's own salt column. CLOB attributes live
	 * in a separate column and are read by the CLOB query instead.
	 */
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
	/**
	 * Asks the database for a fresh globally unique RAW value. Callers use it to build generated
	 * credential names.
	 */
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
	 * Instance credential search. It joins credentials to targets, skips rows owned by <SYSTEM>
	 * and keeps only rows with cred_scope 2.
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
	/**
	 * Credential types of a target type that refer to credential types of a base target type.
	 */
	private static final String SQL_GET_BASE_CRED_TYPES =
			"SELECT distinct type_name " +
			"  FROM mgmt_credential_type_ref " +
			" WHERE target_type = ? " +
			"   AND ref_target_type = ?";
	/**
	 * Returns the credential types referenced from one type. It unions them with that type itself
	 * when the type is defined for the base target type at that type's highest metadata version.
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
	 * Global credential search. target_type is compared twice, and callers bind the same value to
	 * both placeholders.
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
	/**
	 * A function returning how many references a consumer holds on a credential. The last argument
	 * is an owner flag, bound as 1 or 0.
	 */
	private static final String SQL_GET_CRED_REF_COUNT =
			"BEGIN ? := MGMT_CREDENTIALS_UI.GET_CREDNAME_REFCOUNT(?, ?, ?); END;";
	/**
	 * Activities are identified by the four-part key of plugin, functionality, action and
	 * subaction.
	 */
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
	/**
	 * The full credential row for a guid. is_cred_set tells a credential-set reference row apart
	 * from a named credential.
	 */
	private static final String SQL_GET_CRED_DETAILS_BY_GUID =
			"SELECT cred_name, cred_owner, cred_type_name, target_type, " +
			"       target_guid, cred_stripe_id, user_name, cred_scope, cred_set_name, is_cred_set " +
			"  FROM em_nc_creds " +
			" WHERE cred_guid = hextoraw(?)";
	/**
	 * Credential-set rows are flagged by is_cred_set = 1 and found by target type and set name.
	 */
	private static final String SQL_GET_CRED_SET_GUID =
			"SELECT cred_guid from em_nc_creds " +
			" WHERE target_type = ? " +
			"   AND cred_set_name = ? " +
			"   AND is_cred_set = 1";
	/**
	 * Preferred-credential rows are keyed by user, target and set name. The target is matched
	 * through its name and type in mgmt_targets.
	 */
	private static final String SQL_CHECK_CRED_SET_GUID_EXIST =
			"SELECT cred_guid " +
			"  FROM em_target_creds a, mgmt_targets b " +
			" WHERE a.user_name = ? " +
			"   AND a.target_guid = b.target_guid " +
			"   AND b.target_name = ? " +
			"   AND b.target_type = ? " +
			"   AND a.set_name = ?";
	/**
	 * Joins target, target-preference and credential rows to find the credential type stored for
	 * one monitoring set of a target.
	 */
	private static final String SQL_GET_MONITORING_CRED_TYPE =
			"SELECT nc.cred_type_name " +
			"  FROM em_nc_creds nc, em_target_creds tc, em_targets t " +
			" WHERE t.target_name = ?  " +
			"   AND t.target_type = ? " +
			"   AND t.target_guid = tc.target_guid " +
			"   AND tc.set_name = ? " +
			"  AND tc.cred_guid = nc.cred_guid";
	/**
	 * Takes the guid, a force flag and a callback-error out collection, the same shape
	 * deleteCredential binds.
	 */
	private static final String SQL_DELETE_NC_CRED =
			"BEGIN EM_CREDENTIAL.delete_nc_cred(?, ?, ?); END;";
	/**
	 * The four read functions chosen by GET_CREDREF_BY_CREDUID, GET_CREDREF_BY_CRED_OWNER_NAME,
	 * GET_CREDREF_BY_CREDSET and GET_CREDREF_BY_STORAGE_PROVIDER. Each returns a GC_CREDENTIAL_OBJ
	 * struct.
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
	 * Returns only rows that hold a CLOB value, each decrypted with its row salt.
	 */
	private static final String SQL_GET_CREDENTIAL_CLOB_COLS =
			"SELECT cred_attr_name, em_crypto.decrypt_clob(CRED_ATTR_BLOB_VALUE, CRED_SALT) " +
			"  FROM EM_NC_CRED_COLUMNS " +
			" WHERE cred_guid = hextoraw(?) " +
			"   AND cred_attr_blob_value IS NOT NULL ";
	/**
	 * The grant takes the grantee, the privilege name and the credential guid, in that order.
	 * REVOKE_PRIV below takes the same three values.
	 */
	private static final String SQL_GRANT_PRIV =
			"BEGIN MGMT_USER.GRANT_PRIV(?, ?, ?); END;";
	private static final String SQL_REVOKE_PRIV =
			"BEGIN MGMT_USER.REVOKE_PRIV(?, ?, ?); END;";
	private static final String SQL_GET_CRED_STRIPES =
			"SELECT cred_stripe_name FROM em_cred_stripes";
	private static final String SQL_GET_TARGET_TYPES =
			"SELECT target_type FROM em_target_types";
	/**
	 * A function returning a GC_CREDENTIAL_OBJ struct for the monitoring set of a target.
	 */
	private static final String SQL_GET_MONITORING_CREDS =
			"BEGIN ? := EM_CREDENTIAL.get_target_monitoring_cred(?, ?, ?); END;";
	/**
	 * The target variant takes seven parameters and the default variant six. Each ends with a
	 * callback-error collection.
	 */
	private static final String SQL_SET_TARGET_PREF_CREDS =
			"BEGIN EM_CREDENTIAL.set_target_pref_cred(?, ?, ?, ?, ?, ?, ?); END;";
	private static final String SQL_SET_DEFAULT_PREF_CREDS =
			"BEGIN EM_CREDENTIAL.set_default_pref_cred(?, ?, ?, ?, ?, ?); END;";
	private static final String SQL_CLEAR_DEFAULT_PREF_CREDS =
			"BEGIN EM_CREDENTIAL.clear_default_pref_cred(?, ?, ?, ?); END;";
	private static final String SQL_CLEAR_TARGET_PREF_CREDS =
			"BEGIN EM_CREDENTIAL.clear_target_pref_cred(?, ?, ?, ?, ?); END;";
	/**
	 * Creates a set from its name, target type, description, authenticating target type, usage and
	 * a list of credential types.
	 */
	private static final String SQL_CREATE_CREDENTIAL_SET =
			"BEGIN EM_CREDENTIAL.create_credential_set(?, ?, ?, ?, ?, ?); END;";
	private static final String SQL_DELETE_CREDENTIAL_SET =
			"BEGIN EM_CREDENTIAL.delete_credential_set(?, ?); END;";
	/**
	 * Both cluster functions return name/type pairs, plus two out values that name the cluster
	 * when the given target is one of its instances.
	 */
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
	/**
	 * Operation names passed to isAuditOn and AuditRecord. The methods below spell the same
	 * strings as literals.
	 */
	private static final String AUDIT_OP_UPDATE_NAMED_CREDENTIAL		   = "UPDATE_NAMED_CREDENTIAL";
	private static final String AUDIT_OP_DELETE_NAMED_CREDENTIAL		   = "DELETE_NAMED_CREDENTIAL";
	private static final String AUDIT_OP_GET_NAMED_CREDENTIAL			   = "GET_NAMED_CREDENTIAL";
	private static final String AUDIT_OP_CHANGE_PREFERRED_CREDENTIAL	   = "CHANGE_PREFERRED_CREDENTIAL";
	/**
	 * Bundle base name for localized credential-segment texts. getCredentialReference and
	 * checkForPamCredAtts pass the same name as a literal.
	 */
	private static final String RESBDL_CRED_SEGMENT =
			"oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg";
	/**
	 * Get Parent Target
	 */
	private static final String SQL_GET_CME_PARENT_NAME=
			"begin em_credential.get_parent_target_name(?,?,?,?); end;";

	/**
	 * A procedure with a cursor out parameter of name and type rows, which getAPInstances reads.
	 */
	private static final String SQL_GET_AP_INSTANCES =
			"begin em_credential.get_ap_instances(?, ?, ?, ?); end;";

	/**
	 * Returns the parameter definitions of a provider type: name, long flag and optional flag.
	 */
	private static final String SQL_GET_CREDPROV_PARAMDEFS =
			"begin ? := em_credential.get_nc_credprov_paramdefs(?); end;";

	/**
	 * Stores a provider definition: its name, type, access credential type and the short-parameter
	 * and reference-parameter arrays. Long parameters follow through the CLOB insert procedure.
	 */
	private static final String SQL_STORE_NC_CREDPROVIDER =
			"begin em_credential.store_nc_credprovider(?, ?, ?, ?, ?); end;";

	private static final String SQL_DELETE_NC_CREDPROV =
			"begin em_credential.delete_nc_credprovider(?); end;";

	/**
	 * Writes one long provider parameter as a CLOB, keyed by provider name and parameter name.
	 */
	private static final String SQL_INSERT_NC_CREDPROV_CLOBPARAM =
			"BEGIN EM_CREDENTIAL.insert_nc_credprov_clobparam(?, ?, ?); END;";

	private static final String SQL_STORE_NC_CRED_MAPPER =
			"BEGIN EM_CREDENTIAL.store_nc_cred_mapper(?, ?, ?, ?, ?); END;";

	private static final String SQL_DELETE_NC_CREDMAPPING =
			"begin em_credential.delete_nc_credmapping(?, ?); end;";

	/**
	 * Binds the provider name, the credential name and a default flag of 1 or 0.
	 */
	private static final String SQL_SET_NC_CREDPROV_CRED =
			"BEGIN EM_CREDENTIAL.set_nc_credprov_cred(?, ?, ?); END;";

	/**
	 * Returns every configured provider together with its parameters and reference parameters.
	 */
	private static final String SQL_GET_NC_CRED_PROVIDERS =
			"BEGIN ? := EM_CREDENTIAL.get_nc_cred_providers(); END;";

	/**
	 * Returns the storage-attribute to credential-attribute pairs of one mapper, selected by the
	 * mapper guid in hex.
	 */
	private static final String SQL_GET_NC_CRED_MAPPER =
			"BEGIN ? := EM_CREDENTIAL.get_nc_cred_mapper_cols(hextoraw(?)); END;";

	/**
	 * Lists mappers, filtered by credential type and owner.
	 */
	private static final String SQL_GET_NC_CRED_MAPPERS =
			"BEGIN ? := EM_CREDENTIAL.get_nc_cred_mappers(?, ?); END;";

	/**
	 * Credential type name that getAgentTMSSHAuthScheme turns into a password-based SSH scheme.
	 */
	public final static String HOST_USER_NAME_PWD_CREDS = "HostCreds";
	/**
	 * Credential type name that getAgentTMSSHAuthScheme turns into a key-based SSH scheme.
	 */
	public final static String HOST_SSH_CREDS = "HostSSHCreds";

	/*
	 * End SQL Statements
	 */
	
	/* PAM based credential labels */
	public final static String PAM_BASED_CREDENTIAL  = "PAM based credential";
	/**
	 * Default texts that checkForPamCredAtts shows in place of values when a credential's values
	 * are held by a storage provider.
	 */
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

			// A scrollable result set is used so that isFirst and isLast can be asked after the
			// first next(). That is how the method tells one matching row from several.
			ps = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// saveEMCredential stores names upper-cased, so the input is upper-cased to match
			// whatever casing the caller used. A null name fails here with NullPointerException,
			// which the SQLException handler does not catch.
			ps.setString(1, credname.toUpperCase());
			rs = ps.executeQuery();
			if (rs.next()) {
				// Exactly one row yields the owner. A name such as MYCRED stored under owners A
				// and B gives two rows and MultipleCredOwnerPresent, because this lookup has no
				// owner to narrow it.
				if (rs.isFirst() && rs.isLast())
				{
					credOwner = rs.getString(1);
				}
				else
				{
					throw new EMCredentialException(EMCredentialException.ErrorCode.MultipleCredOwnerPresent, "Multiple credOwner present for name=" + credname,"MULTIPLE_CREDOWNER_FOUND",credname);
				}
			}
			else
			{
				// No row at all means that no credential of that name exists for any owner.
				throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "Error in getCredOwnerByCredName for name=" + credname,"NOT_FOUND_CREDOWNER",credname);	
			}
		}
		catch (SQLException e)
		{
			throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,"Error in getCredOwnerByCredName for name=" + credname,e);
		}
		finally
		{
			// The statement and result set are closed before the connection, which this method
			// obtained itself.
			JDBCUtil.close(ps, rs);
			JDBCUtil.close(conn);
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exit: return: "+ credOwner);
			}
		}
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
		// Audits the creation and validates the credential object before anything is written.
		return saveEMCredential(conn, true, eci, ec, true);
	}


  /**
   * Creates one credential row through create_nc_cred and returns the guid that procedure
   * produces. The steps run in order: optional validation, access-point rejection, scope and name
   * rules, splitting attributes into short and CLOB ones, the create call, one CLOB insert per
   * CLOB attribute, and the audit record. The connection is neither closed nor committed here.
   */
  public static String saveEMCredential(Connection conn, 
                                 boolean doAudit,
                                 EMCredentialInfo eci, EMCredential ec, boolean validateCredObj)
    throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
    {
      if (eci != null)
        s_log.debug("Entry: credname:" + eci.getCredName() +
                    " stripeUsage:" + eci.getStripeUsageName() +
                    " targetType=" + eci.getTargetType());
      if (ec != null)
        s_log.debug(" credtype:" + ec.getCredTypeName() +
                    " targetType:" + ec.getTargetType() +
                    " auditRequired:" + doAudit + " validateCredObj:" + validateCredObj);
    }
   
    String guid;
    
    // The provider merge below calls addProviderAttributes and resetAttributes through this
    // concrete type, so ec must be an EMCredentialImpl or the cast throws ClassCastException.
    EMCredentialImpl credimpl = (EMCredentialImpl) ec;
    // Validation runs before the try block, so a credential rejected here produces no audit record
    // of either kind.
    if (validateCredObj)
    {
      //Set the provider atts
      if (eci.getStorageProvider() != null)
      {
	  // For provider-backed credentials, the values held by the provider are merged in first.
	  // validateCredential then checks the same attribute set that a later read would produce.
	  List<EMCredentialAttribute> orig = null;
	  try
	  {
	    List<EMCredentialAttribute> providerAtts = fetchProviderAtts(conn, eci, false);

	    orig = credimpl.addProviderAttributes(providerAtts);

	    ec.validateCredential(eci);
	  }
	  finally
	  {
	    // The list returned by addProviderAttributes is handed back in finally, even when
	    // validation throws. The attribute list read below for the insert is therefore the
	    // restored one.
	    if (orig != null)
	    {
	      credimpl.resetAttributes(orig);
	    }
	  }
      }
      else
      {
	ec.validateCredential(eci);
      }

    }

    // getCredOwner and setCredOwner are called through the concrete EMCredentialInfoImpl, so eci
    // must be that class.
    EMCredentialInfoImpl eci2 = (EMCredentialInfoImpl) eci;
    AuditService as = null;
    AuditRecord audRecord = null;
    String credname = null;
    String tn = null;
    String owner = null;
    OracleCallableStatement cstmt = null;
    OracleCallableStatement cstmt1 = null;
    boolean opSuccess = false;
    EMSecurityContext sc = null;
    HashMap<String, String> clobColMap = new HashMap<String, String>();
    // AP validation
    EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
    // Access-point target types are refused before any database work, whatever scope or name was
    // given.
    if (ms.isAPTargetType(ec.getTargetType()))  // is the target type an AccesPoint target type?
    {
      throw new EMCredentialException(ErrorCode.InvalidInput, "Named Credentials cannot be created for AccessPoints");
    }

    // get the metadata for this cred type
    EMCredTypeMetaData meta = getCredTypeMetaData(ec.getTargetType(), ec.getCredTypeName());

    try
    {
      sc = EMSecurityContext.getSecurityContext();
      if (doAudit)
        as = sc.getAuditService();
      
      owner = eci2.getCredOwner();
      credname = eci.getCredName();
      CredScope credscope = eci.getCredScope();
      // The scope is checked first because the name rules that follow depend on it. This and the
      // later InvalidInput errors are thrown inside the try, so once the audit service is known
      // they are audited as failures.
      if (credscope == null)
      {
	throw new EMCredentialException(ErrorCode.InvalidInput, 
				"Scope not set", "CRED_SCOPE_NOT_SET");
      }
      // In the TARGETS stripe, global and instance credentials must carry a caller-supplied name.
      // Any other scope must come without a name and receives a generated one. For example, a
      // one-task credential passed as MYCRED is rejected, and one passed with an empty name
      // becomes _CN_ followed by a new database guid.
      if ("TARGETS".equals(eci2.getStripeName()))
      {
        if (credscope == CredScope.CRED_SCOPE_GLOBAL ||
            credscope == CredScope.CRED_SCOPE_INSTANCE)
        {
          if (credname == null ||
              credname.length() == 0 )
          {
            throw new EMCredentialException(ErrorCode.InvalidInput,
                      "Credential name not set", "CRED_NAME_NOT_SET");
          }
        }
        else
        {
          if (credname != null &&
              credname.length() != 0 )
          {
            throw new EMCredentialException(ErrorCode.InvalidInput,
                      "Credential name is set", "CRED_NAME_NOT_SET");
          }
          String guid1 = get_cred_guid(conn);
          credname = "_CN_" + guid1;
        }
      }
      else
      {        //non target creds

        // Outside TARGETS a name is optional. A null or empty name is replaced by a generated _CN_
        // name, and a supplied one is kept.
        if (credname == null ||
              credname.length() == 0 )
        {
          String guid1 = get_cred_guid(conn);
          credname = "_CN_" + guid1;
        }
        
      }
      // Generated names start with an underscore, which validateCredname accepts as a first
      // character, so they pass this check.
      validateCredname(credname);
      // Names are stored upper-cased, which is why lookups elsewhere in this class upper-case
      // their input.
      credname = credname.toUpperCase();
      
      //call the create_nc_cred procedure
      int scope = 0;
      scope = eci.getCredScope().getValue();
      tn = eci.getTargetName();
      
      // CLOB attributes are counted first so the short-value array can be sized exactly, which
      // gives the ARRAY constructor no empty rows. With USERNAME, PASSWORD and a CLOB column KEY,
      // the array is 2 by 2 and clobColMap holds one entry.
      List<String> list = ec.getAttributeNames();    
      int clobColCount = 0;
      for (String col : list)
      {
        if (meta.isClob(col))
        {
          clobColCount++;
        }
      }      

      Object[][] attOArray = new Object[list.size() - clobColCount][2];
      int i = 0;
      Iterator it = list.iterator();
      while(it.hasNext())
      {
        String key = (String) it.next();
        char[] cval = ec.getAttributeValue(key);
        // Every listed attribute name must have a value, because copyValueOf throws
        // NullPointerException on a null char array.
        String val = String.copyValueOf(cval);
      
        if (meta.isClob(key))
        {
          clobColMap.put(key, val);
        }
        else
        {
          attOArray[i][0] = key;
          attOArray[i][1] = val;        
          i++;
        }
      }
	
      // Diagnostic only. A DBCreds credential for oracle_database with fewer than three short
      // attributes logs a stack trace and the attribute names it does have, and then the save
      // continues.
      if ("oracle_database".equals(ec.getTargetType()) &&
          "DBCreds".equals(ec.getCredTypeName()))
      {
        int l = attOArray.length;
        if (l < 3)
        {
          Exception e = new Exception();
          s_log.debug("DEBUG DATA for missing DBCREDS", e);
          for (int lc=0; lc < l; lc++)
            s_log.debug("Att name:" + attOArray[lc][0]);
        }
      }
      // Each two-element row of attOArray becomes one name/value element of the
      // GC_CRED_COLUMN_ARRAY collection type.
      ArrayDescriptor attArrayDesc = ArrayDescriptor.createDescriptor("GC_CRED_COLUMN_ARRAY",
                                                            conn);
      ARRAY attArray = new ARRAY(attArrayDesc, conn, attOArray);
      String sql = "BEGIN ? := EM_CREDENTIAL.create_nc_cred(" +
        "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, HEXTORAW(?)); END;";
    
      if (s_log.isDebugEnabled()) 
        s_log.debug(sql);

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
    
      // Position 1 is the RAW guid the function returns. getString reads it as text, and that text
      // is both bound to the CLOB inserts and returned to the caller.
      cstmt.registerOutParameter(1, OracleTypes.RAW);
      cstmt.setString(2, credname);
      // Position 3 binds the owner taken from the info object. The name in position 2 is the
      // upper-cased or generated one.
      cstmt.setString(3, owner);
      cstmt.setString(4, ec.getCredTypeName());
      cstmt.setString(5, ec.getTargetType());
      cstmt.setString(6, tn);
      cstmt.setString(7, eci.getTargetType());
      cstmt.setInt(8, eci.getCredScope().getValue());
      cstmt.setString(9, eci.getStripeName());
      cstmt.setString(10, eci.getStripeUsageName());
      cstmt.setString(11, eci.getCredDescription());
      // This method always binds positions 12, 14 and 15 to 0.
      cstmt.setInt(12, 0);
      cstmt.setARRAY(13, attArray);
      cstmt.setInt(14, 0);
      cstmt.setInt(15, 0);
      
      //add storage provider attributes to the call
      cstmt.setString(16, eci.getStorageProvider());
      cstmt.setString(17, eci.getStorageKey());
      cstmt.setString(18, eci.getStorageCredMapperGuid());
        

      if (s_log.isDebugEnabled()) 
        s_log.debug("creating nc creds with ");
      cstmt.execute();

      guid = cstmt.getString(1);
      
      
      // For CLOB columns call insert_nc_clob_col.
      if (clobColMap != null &&
          clobColMap.size() != 0)
      {
        String clobCall = "BEGIN EM_CREDENTIAL.insert_nc_clob_col(?, ?, ?); END;";
        cstmt1 = (OracleCallableStatement) conn.prepareCall(clobCall);        
        Set<String> clobCols = clobColMap.keySet();
        for (String clobCol : clobCols)
        {
          cstmt1.setString(1, guid);
          cstmt1.setString(2, clobCol);
          // setStringForClob binds the value as a CLOB, so it is not limited by the size of a
          // VARCHAR bind.
          cstmt1.setStringForClob(3, clobColMap.get(clobCol));
          cstmt1.execute();
          // Parameters are cleared between rows so no value from one CLOB attribute can carry into
          // the next execute.
          cstmt1.clearParameters();
        }
      } 

      if (s_log.isDebugEnabled()) 
        s_log.debug("Cred guid =" + guid);

      eci2.setCredOwner(owner);


      // The success record is written inside the try, so an SQLException from auditLog is handled
      // by the catch below like a failed save.
      if (as != null &&
          as.isAuditOn("CREATE_NAMED_CREDENTIAL"))
      {
        audRecord = new AuditRecord("CREATE_NAMED_CREDENTIAL",
                                    "SUCCESS");
        audRecord.setPrimaryObject(ec.getCredTypeName(), credname, owner);
        audRecord.setTargetName(tn);
        audRecord.setTargetType(eci.getTargetType());
        audRecord.setEvtSuppData1(eci.getCredDescription());        
        // The scope label is Global for global scope and Instance for instance scope. Every other
        // scope, including one-task, gives One Task.
        audRecord.setEvtSuppData2((eci.getCredScope() ==  CredScope.CRED_SCOPE_GLOBAL ? 
                                  "Global":
                                   (eci.getCredScope() ==  CredScope.CRED_SCOPE_INSTANCE ? 
                                    "Instance" : "One Task")));
        audRecord.setEvtSuppData3(ec.getTargetUsername());
        audRecord.setOperationMessage("Named credential " + credname +" Created");
        as.auditLog(audRecord, 0);
      }
      // Set last, so the failure audit in finally runs for every exception raised after the audit
      // service was obtained.
      opSuccess = true;
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled()) 
      {
        s_log.debug("Error", e);
        s_log.debug("Error code is " + e.getErrorCode());
      }
      // Error code 1 is reported as CredNameExists, with the stored, upper-cased name as the
      // message argument.
      if (e.getErrorCode() == 1)
      {
        Object[] args = { credname };
        throw new EMCredentialException(ErrorCode.CredNameExists, 
                                        "Credential name exists",
                                        "CRED_NAME_EXISTS", args);
      }
      else if (e.getErrorCode() == 20221)
      {
        // 20221 becomes InsufficientPrivilege keyed NO_PRIV. 20206 below becomes TargetNotFound
        // with the info's target name and type as arguments.
        throw new EMCredentialException(ErrorCode.InsufficientPrivilege, 
                                        e.getMessage(), e, "NO_PRIV");
      }
      else if (e.getErrorCode() == 20206)
      {
        Object[] args = {eci.getTargetName(), eci.getTargetType() };
        throw new EMCredentialException(ErrorCode.TargetNotFound, 
                                        "Target not found", 
                                        "TARGET_NOT_FOUND", args);
      }
      else if (e.getErrorCode() == 20233)
      {
        // 20233 is split further by the text of the message. Any text not matched gives plain
        // InvalidInput with the database message.
        String s = e.getMessage();
        // matchMsg matches the whole message with DOTALL, so the leading and trailing .* let the
        // phrase appear anywhere, even after a line break.
        if (matchMsg(s, ".*Credential Name too long.*"))
        {
          throw new EMCredentialException(ErrorCode.InvalidInput, 
                                          e.getMessage(), "CRED_NAME_LOMG");
        }
        else if (matchMsg(s, ".*Credential Description too long.*"))
        {
          throw new EMCredentialException(ErrorCode.InvalidInput, 
                                          e.getMessage(), "CRED_DESC_LOMG");
        }
        else if (matchMsg(s, ".*CredUserName too long.*"))
        {
          throw new EMCredentialException(ErrorCode.InvalidInput, 
                                          e.getMessage(), "CREDUSERNAME_LONG");
        }
        else
        { 
          throw new EMCredentialException(ErrorCode.InvalidInput, 
                                    e.getMessage());
        }
      }
      // Every other SQL error code is reported as SQLError, with the original exception as cause.
      throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
    }
    finally
    {
      // Only the statements are closed; the connection belongs to the caller.
      JDBCUtil.close(cstmt);
      JDBCUtil.close(cstmt1);
      
      try
      {
        // A failure record needs the audit service, so errors raised before it was obtained are
        // not audited.
        if (as != null &&
            as.isAuditOn("CREATE_NAMED_CREDENTIAL") &&
            opSuccess == false)
        {
          audRecord = new AuditRecord("CREATE_NAMED_CREDENTIAL",
                                      "FAILURE");
          audRecord.setPrimaryObject(ec.getCredTypeName(), credname, owner);
          audRecord.setTargetName(tn);
          audRecord.setTargetType(eci.getTargetType());
          audRecord.setEvtSuppData1(eci.getCredDescription());          
          audRecord.setEvtSuppData2((eci.getCredScope() ==  CredScope.CRED_SCOPE_GLOBAL ? 
                                  "Global":
                                   (eci.getCredScope() ==  CredScope.CRED_SCOPE_INSTANCE ? 
                                    "Instance" : "One Task")));

          audRecord.setEvtSuppData3(ec.getTargetUsername());
          audRecord.setOperationMessage("Named credential " + credname +"Created");
          as.auditLog(audRecord, 1);
        }
      }
      catch (SQLException e)
      {
        s_log.error("Error", e);
      }
    }

    return guid;
  }

  public static void updateEMCredential(Connection conn,
                                        String guid, 
                                        EMCredentialInfo eci,
                                        EMCredential ec)
      throws EMCredentialException
  {
    // Non-forced update with validation.
    updateEMCredential(conn, guid, eci, ec, false);
  }

  public static void updateEMCredential(Connection conn,
                                        String guid, 
                                        EMCredentialInfo eci,
                                        EMCredential ec, 
					boolean force)
      throws EMCredentialException
  {
    // Validates the credential object before updating.
    updateEMCredential(conn, guid, eci, ec, force, true);
  }


	
	

	/**
	 * Rewrites an existing credential through modify_nc_cred. Unlike the save path, it only
	 * upper-cases the given name and neither validates nor generates names. It also reads back an
	 * array of callback errors and changes CLOB attributes with a direct UPDATE after the
	 * procedure call.
	 */
	public static void updateEMCredential(Connection conn, String guid,
			EMCredentialInfo eci, EMCredential ec, boolean force,
			boolean validateCredObj) 
			throws EMCredentialException{
		
		EMCredentialImpl credimpl = (EMCredentialImpl)ec;
		// The same provider merge and restore around validateCredential as in saveEMCredential.
		if(validateCredObj){
			if (eci.getStorageProvider() != null){
				List<EMCredentialAttribute> orig = null;
				List<EMCredentialAttribute> providerAtts;
				try {
					providerAtts = fetchProviderAtts(conn, eci, false);
					orig = credimpl.addProviderAttributes(providerAtts);
					ec.validateCredential(eci);
				} 				
				finally{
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
			// The audit service is fetched only when a security context exists; without one, no
			// audit record is written.
			if ( sc != null )
				as = sc.getAuditService();
			owner = eciImpl.getCredOwner();
			credname = eci.getCredName();
			
			// A null name is passed on as null; a given name is upper-cased to match the stored
			// form.
			if (credname != null) {
				credname = credname.toUpperCase();
			}
			eci.getCredScope();
			int scope = 0;
			scope = eci.getCredScope().getValue();
			
			tn = eci.getTargetName();
			List<String> list = ec.getAttributeNames();
			
			int clobColCount = 0;
			
			for (String col : list) {
				if(meta.isClob(col)){
					clobColCount++;
				}
			}
			
			// Short attributes go into the collection and CLOB attributes into clobColMap, exactly
			// as in saveEMCredential.
			Object[][] attOArray = new Object[list.size() - clobColCount][2];
			
			int i = 0;
			for (Iterator it = list.iterator(); it.hasNext();) {
				String key = (String) it.next();
				
				char[] cval = ec.getAttributeValue(key);
				
				String val  = String.copyValueOf(cval);
				
				if(meta.isClob(key)){					
					clobColMap.put(key, val);					
				} else {
					attOArray[i][0] = key;
					attOArray[i][1] = val;
					i++;
				}
			}
			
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

			String sql = "BEGIN EM_CREDENTIAL.modify_nc_cred(?, ?, ?, " +
					"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, HEXTORAW(?)); " +
					"END;";
			
			if (s_log.isDebugEnabled()) {
				s_log.debug(sql);
			}
			
			cstmt = (OracleCallableStatement) conn.prepareCall(sql);
			

			// Position 1 is the guid of the row to change. This bind layout has no owner, no
			// stripe and no returned guid.
			cstmt.setString(1, guid);
			cstmt.setString(2, credname);
			cstmt.setString(3, ec.getCredTypeName());
			cstmt.setString(4, ec.getTargetType());
			cstmt.setString(5, tn);
			cstmt.setString(6, eci.getTargetType()); //P_TARGET_TYPE
			cstmt.setInt(7, eci.getCredScope().getValue()); //P_CRED_SCOPE
			cstmt.setString(8, eci.getCredDescription());
			cstmt.setARRAY(9, attArray);
			// Position 10 carries the force flag as 1 or 0.
			if (force) {
				cstmt.setInt(10, 1);
			} else {
				cstmt.setInt(10, 0);
			}
			// 2003 is the value of java.sql.Types.ARRAY. The out value is a GC_CRED_CBK_ERR_ARRAY
			// collection of error structs.
			cstmt.registerOutParameter(11, 2003, "GC_CRED_CBK_ERR_ARRAY");
			
			cstmt.setInt(12, 0 );
			cstmt.setInt(13, 0);
			
			// The provider fields are bound as in the create call; the mapper guid is hex text or
			// null because of HEXTORAW.
			cstmt.setString(14, eci.getStorageProvider());
			cstmt.setString(15, eci.getStorageKey());
			cstmt.setString(16, eci.getStorageCredMapperGuid());
			
			cstmt.execute();

			ARRAY cbkErrArray = (ARRAY) cstmt.getArray(11);

			Object[] errors = (Object[]) cbkErrArray.getArray();
			// A non-empty array stops the method before the CLOB updates, with an exception that
			// createException builds from the first struct. An empty array lets the update
			// continue.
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
			
			// CLOB attributes are written with an UPDATE on the attribute rows. A CLOB attribute
			// that has no row for this guid yet therefore gets no value from this step.
			if(clobColMap != null && clobColMap.size() != 0){
				
				String clobSql = 
						"UPDATE EM_NC_CRED_COLUMNS " +
				"   SET CRED_ATTR_BLOB_VALUE = em_crypto.encrypt_clob(?, cred_salt) " +
				" WHERE cred_guid = hextoraw(?) " + 
				"   AND cred_attr_name = ? ";
			
				opstmt = (OraclePreparedStatement) conn.prepareStatement(clobSql);
				
				Set<String> clobCols = clobColMap.keySet();
				
				for (String clobCol : clobCols) {
					// The binds follow the UPDATE text: the CLOB value to encrypt, then the guid,
					// then the attribute name.
					opstmt.setStringForClob(1, clobColMap.get(clobCol));
					opstmt.setString(2, guid);
					opstmt.setString(3, clobCol);
					opstmt.execute();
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
			// Error code 1 becomes CredNameExists with the upper-cased name, as on save.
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

			// 20214 is mapped to CallBackFailed with the database message.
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

			// 20233 messages are split by their text. Unlike the save path there is no
			// CredUserName branch, so such a message falls to the plain InvalidInput case.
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
			throw new EMCredentialException(
					ErrorCode.SQLError, e
							.getMessage(), e);
		} finally {
			// The exit log shows whether the update completed, using the same flag that controls
			// the failure audit.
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
			try {
				// A failure record is written only when auditing is on and the update did not
				// reach its end. An SQLException while writing it is only logged.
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
     * Appends one attribute to list for each stored short column of the credential. For a full
     * fetch of a provider-backed credential, it then merges provider values into cred. The list
     * getEMCredential passes in is the one it already gave to createCredential.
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
			// Values are decrypted in the query with the salt stored on each row. CLOB columns are
			// not read here.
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
				// A null decrypted value becomes an empty string so that toCharArray cannot fail.
				if(val == null)
					val = "";
				EMCredentialAttribute att = 
					EMCredentialObjectFactory.createCredentialAttribute(nm, val.toCharArray());			
				list.add(att);
			}
		
			// Provider values are skipped for a shallow fetch, and the access-credential lookup is
			// done without auditing.
			if (shallowFetch == false && eci.getStorageProvider() != null){
				List<EMCredentialAttribute> provAtts = fetchProviderAtts(conn, eci, false);
				((EMCredentialImpl)cred).addProviderAttributes(provAtts);
			}

		} catch(SQLException e) {
			// SQL errors are wrapped; an EMCredentialException from fetchProviderAtts passes
			// through unchanged.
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

    	// A full fetch, so provider-held values are included.
    	return getEMCredential(nck, activity, false);
    }
    
    /**
     * Builds an EMCredential for the guid in the key from its em_nc_creds row and its decrypted
     * attribute rows. It uses a connection it opens and closes itself, and no audit record is
     * written on this path.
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
			
			// rawtohex turns the mapper guid RAW into hex text, the form that is later passed to
			// getCredMapping.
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
				
				// The credential is created around the empty list that getEMCredentialAttributes
				// fills afterwards.
				ec = EMCredentialObjectFactory.createCredential(targetType, credtype, list);
				
				eci = new EMCredentialInfoImpl();
				eci.setCredentialGuid(nck.getCredguid());
				eci.setCredName(credname);
				eci.setTargetType(targetType);
				eci.setCredOwner(credowner);
				
				// Storage key and mapper guid are copied only for provider-backed rows.
				// fetchProviderAtts reads them from this info object.
				if (storageProvider != null){
					eci.setStorageProvider(storageProvider);
					eci.setStorageKey(credkey);
					eci.setStorageCredMapperGuid(credmappingguid);
				}				
				getEMCredentialAttributes(conn, nck, ec,list, eci, shallowFetch);
			} else {
				// No row for the guid is reported as CredentialNotFound, with the guid as
				// argument.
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
     * Resolves a guid to its owner and name. The guid is hex text, as used with hextoraw.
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
				// The constructor takes guid, owner and name in that order.
				key = new EMCredentialKeyImpl(guid, owner, name);
			} else {
				Object[] args = { guid };
				throw new EMCredentialException(
						ErrorCode.CredentialNotFound,
						"Credential not found. guid=" + guid,
						"CRED_NOT_FOUND", args);
			}

		} catch(SQLException e) {
			// SQL errors are wrapped with the fixed message Error and the SQLException as cause.
			throw new EMCredentialException(ErrorCode.SQLError, "Error", e);
		} finally {
			if (s_log.isDebugEnabled())
				s_log.debug("Exit: guid:"+guid);
			JDBCUtil.close(conn, ps, rs);

		}
    	
    	return key;
    }
    
    /**
     * Finds the guid of a credential by owner and name. Matching is done upper-cased, but the
     * returned key keeps the caller's casing: owner admin and name mycred query ADMIN and MYCRED,
     * yet yield a key holding admin and mycred.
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
			// A null owner or name throws NullPointerException here, which the SQLException
			// handler does not catch.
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
    
    /**
     * Metadata comes from the shared EMCredTypeMetadataService instance, not from a query in this
     * class.
     */
    public static EMCredTypeMetaData getCredTypeMetaData(String targetType, String credType) 
    throws EMCredentialException{
     return EMCredTypeMetadataService.getInstance().getCredTypeMetadata(targetType, credType);

     }
    
	/**
	 * Returns a new sys_guid value read as text, or an empty string if the query returned no row.
	 * SQL errors reach the caller, which decides how to wrap them, and the caller's connection
	 * stays open.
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
	
	public static Vector getCredSetList(String tt) {
		java.util.Vector v = new java.util.Vector();
		return v;
	}

  
 
   /**
    * Returns the target_guid of the target with this exact name and type. No row gives
    * TargetNotFound, with name and type as arguments.
    */
   public static String getTargetGuid(String targetName, String targetType) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: targetName:" + targetName  + " targetType" + targetType);

      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      // Starts empty so the exit log prints a value even when the lookup failed.
      String tguid = "";
      try {

         EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );
         conn = EMSecurityContext.getConnection( );

         String sql=
         "SELECT target_guid "+
         "FROM mgmt_targets "+
         " WHERE target_name = ? "+
         "   AND target_type = ?";

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         ps = conn.prepareStatement(sql);
         ps.setString(1, targetName );
         ps.setString(2, targetType );

         rs = ps.executeQuery( );

         String guid = null;
         if ( rs.next() )
         {
             tguid=rs.getString( 1 );
         }
         else
            {
            Object args[] =  new Object[2];
            args[0] = targetName;
            args[1] = targetType;

            throw  new EMCredentialException( ErrorCode.TargetNotFound,"Target not found. target_name="+targetName, "TARGET_NOT_FOUND", args);
            }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         JDBCUtil.close( conn , ps , rs );
         if ( s_log.isDebugEnabled() ) s_log.debug("Exit: tguid:" + tguid);
      }

      return tguid;
   }

   /**
    * Returns the host_name recorded for the target, so a database target on host h1 gives h1. If
    * no target matches, the target name passed in is returned; if the row has no host name, an
    * empty string is returned.
    */
   public static String findBaseTarget(String targetName, String targetType) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: targetName:" + targetName  + " targetType" + targetType );

      EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );
      String tt = targetName;
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      try {

         conn = EMSecurityContext.getConnection( );

         String sql=
         "SELECT host_name "+
         "FROM mgmt_targets "+
         " WHERE target_name = ? "+
         "   AND target_type = ?";

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         ps = conn.prepareStatement(sql);
         ps.setString(1, targetName );
         ps.setString(2, targetType );

         rs = ps.executeQuery( );
         if ( rs.next( ) )
         {
            tt=rs.getString( 1 );
            if (tt==null) tt="";
         }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         JDBCUtil.close( conn , ps , rs );
         if ( s_log.isDebugEnabled() ) s_log.debug("Exit: targetName:" + tt);
      }

      return tt;
   }
   
   /**
    * Fills an EMCredentialSelectionInfoImpl from the row of one guid. A scope value that matches
    * none of the three known scopes leaves the scope unset.
    */
   public static EMCredentialSelectionInfo getCredential(String guid) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: guid:" + guid);

      EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      EMCredentialSelectionInfoImpl csi = new EMCredentialSelectionInfoImpl();

      try {

         conn = EMSecurityContext.getConnection( );

         String sql=
         "SELECT cred_name, cred_owner, user_name, cred_scope  "+
         "FROM em_nc_creds "+
         " WHERE cred_guid = hextoraw(?) ";

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         ps = conn.prepareStatement(sql);
         ps.setString(1, guid );

         rs = ps.executeQuery( );
         if ( rs.next( ) )
         {
            String name = rs.getString( 1 );
            String owner = rs.getString( 2 );
            String user = rs.getString( 3 );
            int scope = rs.getInt( 4 );

            csi.setCredentialGuid(guid);
            csi.setCredentialName(name);
            csi.setCredentialOwner(owner);
            csi.setCredentialUser(user);

            if (scope==CredScope.CRED_SCOPE_GLOBAL.getValue())
            csi.setScope(CredScope.CRED_SCOPE_GLOBAL);
            else if (scope==CredScope.CRED_SCOPE_INSTANCE.getValue())
            csi.setScope(CredScope.CRED_SCOPE_INSTANCE);
            else if (scope==CredScope.CRED_SCOPE_ONETASK.getValue())
            csi.setScope(CredScope.CRED_SCOPE_ONETASK);


         }
         else
         {
            Object args[] =  new Object[1];
            args[0] = guid;

            throw  new EMCredentialException( ErrorCode.CredentialNotFound,"Credential not found guid="+guid, "CRED_NOT_FOUND", args);
         }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         JDBCUtil.close( conn , ps , rs );
         if ( s_log.isDebugEnabled() && csi!=null) s_log.debug("Exit: guid" + csi.getCredentialGuid());
      }

   return csi;
   }


   /**
    * An unfiltered instance search capped at getMaxCredCount rows, converted to selection objects.
    */
   public static Vector<EMCredentialSelectionInfo> findInstanceCreds(String stripeGuid, String targetName, String targetType, String authenticatingTargetType, List credTypeList) throws EMCredentialException
   {
      List<EMCredentialInfo> list = searchInstanceCreds(stripeGuid,  targetName,  targetType,  authenticatingTargetType,  credTypeList, "", getMaxCredCount(), null);
      return convertCredentialInfoToSelectionInfo(list);
   }
 
   /**
    * Lists instance credentials on one target for a stripe and an authenticating target type. The
    * list can be narrowed by a name fragment, a credential-type list and filter criteria, and
    * holds at most maxRows accepted rows.
    */
   public static Vector<EMCredentialInfo> searchInstanceCreds(String stripeGuid, String targetName, String targetType, String authenticatingTargetType, List credTypeList, String searchCredName, int maxRows, EMCredFilterCriteria filterCriteria) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: stripeGuid:" + stripeGuid  + " targetName:" + targetName
         +            " targetType:" + targetType
         +            " authenticatingTargetType:" + authenticatingTargetType
         +            " credTypeList:" + credTypeList
         );

      Vector<EMCredentialInfo> list = new Vector<EMCredentialInfo>();
       // maxRows 0, like an empty target type just below, returns an empty list before any
       // connection is taken.
       if(maxRows == 0)
           return list; 
      EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );
      if (targetType.length()==0) return list;

      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      try {

         conn = EMSecurityContext.getConnection( );

         String sql =

         "SELECT a.cred_guid, a.cred_name, a.cred_owner, a.user_name, a.cred_type_name, "+
         "       b.target_name, b.target_type, a.cred_scope, a.cred_desc "+
         "  FROM em_nc_creds a, mgmt_targets b "+
         " WHERE a.target_guid = b.target_guid "+
         "   AND b.target_name = ? "+
         "   AND b.target_type = ? "+
         "   AND a.cred_stripe_id = ? "+
         "   AND a.target_type = ? "+
         "   AND a.cred_owner != '<SYSTEM>' "+
         "   AND a.cred_scope = 2 ";

         String searchCredNamePattern = "";
         // A name fragment is upper-cased and wrapped in %, so db becomes %DB% and matches any
         // stored name containing DB. The base SQL ends with a space, so the clause can be
         // appended directly.
         if(searchCredName != null && searchCredName.length() != 0)
        {
        sql = sql + "AND cred_name like ?"; 
        searchCredNamePattern = "%" + searchCredName.toUpperCase() + "%" ;
        }

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         ps = conn.prepareStatement(sql);
         ps.setString(1, targetName );
         ps.setString(2, targetType );
         ps.setString(3, stripeGuid );
         ps.setString(4, authenticatingTargetType );
         // The fifth bind exists only when the LIKE clause was appended above; both steps test the
         // same condition.
         if(searchCredName != null && searchCredName.length() != 0)
        {
         ps.setString(5, searchCredNamePattern );
        }
         rs = ps.executeQuery( );
         while (rs.next( ))
         {
            String guid = rs.getString( 1 );
            String name = rs.getString( 2 );
            String owner = rs.getString( 3 );
            String user = rs.getString( 4 );
            String credtypename = rs.getString( 5 );
            String tn = rs.getString(6);
            String tt = rs.getString(7);
            int   scope = rs.getInt(8);

            EMCredentialInfoImpl csi = new EMCredentialInfoImpl();
            csi.setCredentialGuid(guid);
            csi.setCredName(name);
            csi.setCredOwner(owner);
            csi.setTargetUser(user);
            csi.setTargetName(tn);
            csi.setTargetType(tt);

            // A global row scope is kept as global; every other value is reported as instance.
            if (scope==CredScope.CRED_SCOPE_GLOBAL.getValue())
            csi.setCredScope(CredScope.CRED_SCOPE_GLOBAL);
            else
            csi.setCredScope(CredScope.CRED_SCOPE_INSTANCE);


            // Filtering happens per row in Java. When criteria are present, isCredMatchingFilter
            // loads each credential through the credential service.
            if(isCredMatchingFilter(csi, (EMCredFilterCriteriaImpl)filterCriteria) == true)
            {
                 // An empty type list accepts every credential type; otherwise the row's type name
                 // must be in the list.
                 if (credTypeList.size()==0){
                    list.addElement(csi);
                 }
                 else{
                     if (credTypeList.contains(credtypename))
                        list.addElement(csi);
                 }
                 // The cap counts accepted rows only, so rows dropped by the filter or the type
                 // list do not use up maxRows.
                 if(list.size() >= maxRows)
                     break;
            }
         }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         JDBCUtil.close( conn , ps , rs );
         if ( s_log.isDebugEnabled() ) s_log.debug("Exit: return list:" + list);
      }

      return list;

   }


   /**
    * The distinct credential types of targetType that reference credential types of
    * baseTargetType.
    */
   public static Vector<String> getBaseCredTypes(String targetType, String baseTargetType) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: targetType:" + targetType  + " baseTargetType:" + baseTargetType );

      Vector<String> list = new Vector<String>();
      EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );
      String tt="";

      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      try {

         conn = EMSecurityContext.getConnection( );

         String sql=
         "SELECT distinct type_name "+
         "  FROM mgmt_credential_type_ref "+
         " WHERE target_type = ? "+
         "   AND ref_target_type = ?";

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         ps = conn.prepareStatement(sql);
         ps.setString(1, targetType );
         ps.setString(2, baseTargetType );
         rs = ps.executeQuery( );

         while (rs.next( ))
         {
             tt=rs.getString( 1 );
             list.addElement(tt);
         }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         JDBCUtil.close( conn , ps , rs );
         if ( s_log.isDebugEnabled() ) s_log.debug("Exit: return list:" + list);
      }

   return list;
   }


   /**
    * For each credential type in the list, collects the types it maps to for the base target type,
    * plus the type itself when it is defined there. The results for all types are concatenated, so
    * the same name can appear more than once.
    */
   public static Vector<String> getMappedCredTypes(List credTypeList, String targetType, String baseTargetType) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: credTypeList:" + credTypeList
         + " targetType:" + targetType
         + " baseTargetType:" + baseTargetType );

      Vector<String> list = new Vector<String>();
      EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );
      String tt="";

      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      try {

         conn = EMSecurityContext.getConnection( );

         String sql=
         "SELECT DISTINCT ref_type_name " +
         "  FROM mgmt_credential_type_ref " +
         " WHERE target_type=? "+
         "   AND type_name=? "+
         "   AND ref_target_type=? " +
         "UNION "+
         "SELECT type_name "+
         "  FROM mgmt_credential_types a "+
         " WHERE type_name=? "+
         "   AND target_type=? "+
         "   AND target_type_meta_ver IN (SELECT max_type_meta_ver "+
         "                                  FROM em_target_types "+
         "                                 WHERE target_type = a.target_type)";

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         // One prepared statement is rebound for every type in the list.
         ps = conn.prepareStatement(sql);
         Iterator it = credTypeList.iterator();
         while(it.hasNext())
         {
           String credtype = (String) it.next();
           // Positions 2 and 4 both take the current type, and positions 3 and 5 the base target
           // type, one pair for each half of the UNION.
           ps.setString(1, targetType );
           ps.setString(2, credtype );
           ps.setString(3, baseTargetType );
           ps.setString(4, credtype );
           ps.setString(5, baseTargetType );

           rs = ps.executeQuery( );

           while (rs.next( ))
           {
               tt=rs.getString( 1 );
               list.addElement(tt);
           }
           // Each result set is closed before the next execute and set to null, so the finally
           // block does not close it again.
           rs.close();
           rs = null;
         }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         JDBCUtil.close( conn , ps , rs );
         if ( s_log.isDebugEnabled() ) s_log.debug("Exit: return list:" + list);
      }

   return list;
   }
   public static Vector<String> getCredTypes(String targetType) throws EMCredentialException
   {
       // Delegates to the metadata service.
       return EMCredTypeMetadataService.getInstance().getCredTypes(targetType);
   }

   /**
    * Copies guid, name, owner, target user and scope. Target name and type are not carried over to
    * the selection objects.
    */
   public static Vector<EMCredentialSelectionInfo> convertCredentialInfoToSelectionInfo(List<EMCredentialInfo> list) throws EMCredentialException
   {
       Vector<EMCredentialSelectionInfo> retlist = new Vector<EMCredentialSelectionInfo>();
       Iterator it = list.iterator();
       while (it.hasNext()) {
           EMCredentialInfo info = (EMCredentialInfo) it.next();
           EMCredentialSelectionInfoImpl obj = new EMCredentialSelectionInfoImpl();
           obj.setCredentialGuid(info.getCredentialGuid());
           obj.setCredentialName(info.getCredName());
           obj.setCredentialOwner(info.getCredOwner());
           obj.setCredentialUser(info.getTargetUser());
           obj.setScope(info.getCredScope());
           retlist.add(obj);
       }
       return retlist;
   }

   /**
    * An unfiltered global search capped at getMaxCredCount rows, converted to selection objects.
    */
   public static List<EMCredentialSelectionInfo> findGlobalCreds(String stripeGuid, String targetType, List credTypeList) throws EMCredentialException
   {
       List<EMCredentialInfo> list = searchGlobalCreds(stripeGuid, targetType, credTypeList, "", getMaxCredCount(), null);
       return convertCredentialInfoToSelectionInfo(list);
   }
   /**
    * Lists global credentials of one target type in a stripe. As in searchInstanceCreds, they can
    * be narrowed by name fragment, type list and filter, and the same maxRows rule applies.
    */
   public static List<EMCredentialInfo> searchGlobalCreds(String stripeGuid, String targetType, List credTypeList, String searchCredName, int maxRows, EMCredFilterCriteria filterCriteria) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: stripeGuid:" + stripeGuid  + " targetType:" + targetType
         +            " credTypeList:" + credTypeList);

      Vector<EMCredentialInfo> list = new Vector<EMCredentialInfo>();
 
       if(maxRows == 0)
           return list; 
      EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );

      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      try {

         conn = EMSecurityContext.getConnection( );

         String sql =

         "SELECT cred_guid, cred_name, cred_owner, user_name, cred_type_name "+
         "  FROM em_nc_creds "+
         " WHERE cred_scope = ? "+
         "   AND target_type  = ? "+
         "   AND cred_stripe_id  = ? "+
         "   AND target_type  = ? "+
         "   AND cred_owner != '<SYSTEM>' ";

         String searchCredNamePattern = "";
         if(searchCredName != null && searchCredName.length() != 0)
        {
        sql = sql + " and cred_name like ?"; 
        searchCredNamePattern = "%" + searchCredName.toUpperCase() + "%" ;
        }

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         ps = conn.prepareStatement(sql);
         // Concatenating with an empty string binds the numeric global scope value as text.
         ps.setString(1, "" + CredScope.CRED_SCOPE_GLOBAL.getValue() );
         ps.setString(2, targetType );
         ps.setString(3, stripeGuid );
         // The same target type is bound to both target_type placeholders.
         ps.setString(4, targetType );
         if(searchCredName != null && searchCredName.length() != 0)
        {
         ps.setString(5, searchCredNamePattern );
        }
         rs = ps.executeQuery( );

         while (rs.next( ))
         {
            String guid = rs.getString( 1 );
            String name = rs.getString( 2 );
            String owner = rs.getString( 3 );
            String user = rs.getString( 4 );
            String credtype = rs.getString( 5 );
            String tt       = rs.getString( 5 );

            EMCredentialInfoImpl csi = new EMCredentialInfoImpl();
            csi.setCredentialGuid(guid);
            csi.setCredName(name);
            csi.setCredOwner(owner);
            csi.setTargetUser(user);
            // Every row is reported as global, since the query selects only that scope.
            csi.setCredScope(CredScope.CRED_SCOPE_GLOBAL);

            if(isCredMatchingFilter(csi, (EMCredFilterCriteriaImpl)filterCriteria) == true)
            {
                if (credTypeList.size()==0)
                   list.addElement(csi);
                 else {
                     if (credTypeList.contains(credtype))
                          list.addElement(csi);
                 }

                if(list.size() >= maxRows)
                    break;
            }


         }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         JDBCUtil.close( conn , ps , rs);
         if ( s_log.isDebugEnabled() ) s_log.debug("Exit: return list:" + list);
      }

   return list;

   }
   
   /**
    * Saves the new credential carried by a reference, then stores its guid back into the reference
    * as the reference guid.
    */
   public static void createCredUsage(Connection conn, EMCredentialReferenceImpl ecr) throws EMCredentialException 
   {
      // For NEW_CRED, the caller must have selected saving. Every other reference type returns
      // here unchanged.
      if (ecr.getCredReferenceType()==CredReferenceType.CRED_REF_TYPE_NEW_CRED)
      {
         if (!ecr.isSaveSelected())
         {
             throw  new EMCredentialException(ErrorCode.InvalidInput ,
             "Save credentials was not selected, credential cannot be saved." , "SAVE_NOT_SELECTED");
         }
      }
      else return;

      EMCredsExtraInfo info = ecr.getExtraInfo();
      EMActivityImpl  activity = (EMActivityImpl) ecr.getActivity();

      int reftype = CredReferenceType.CRED_REF_TYPE_NAME.getValue();
      String credowner = "";
      String credguid  = "";
      String setname   = "";
      String targettype  = "";
      String custatt1 = info.getAttribute("custatt1");
      String custatt2 = info.getAttribute("custatt2");
      String custatt3 = info.getAttribute("custatt3");
      String activityguid = activity.getActivityGuid();


      if (ecr.getCredReferenceType() == CredReferenceType.CRED_REF_TYPE_NEW_CRED)
      {
         EMCredential ec = ecr.getCredential();
         EMCredentialInfoImpl eci = (EMCredentialInfoImpl) ecr.getCredentialInfo();

         EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );

         // The owner is set to the effective user of the security context, replacing any owner the
         // info held.
         String owner = sc.getEffectiveUser();
         eci.setCredOwner(owner);
         // Saved with auditing and validation on; the returned guid becomes the reference guid at
         // the end.
         credguid = saveEMCredential(conn, eci,ec);
         reftype = CredReferenceType.CRED_REF_TYPE_NAME.getValue();
         credowner = eci.getCredOwner();

         //associate with credential set
         if(ecr.isAssociateCredSet())
         {
            String assocsetname = ecr.getAssociateSetName();
            String tn = eci.getTargetName();
            String tt = eci.getTargetType();
            // An enterprise set association clears the target name, so associateCrednametoCredset
            // takes its default path, keyed by the credential's own target type.
            if(ecr.isAssociateEnterpriseCredSet())
            {
                tn = "";
                tt = ec.getTargetType();
            }
            else
            {
                // A target-level association needs both a target name and a target type.
                if(tn == null || tn.length() == 0)
                {
                    throw new EMCredentialException(ErrorCode.InvalidInput, "Target name cannot be null", "TARGET_NAME_NOT_SET");
                }
                if(tt == null || tt.length() == 0)
                {
                    throw new EMCredentialException(ErrorCode.InvalidInput, "Target type cannot be null", "TARGET_TYPE_NOT_SET");
                }
            }

            String credname = eci.getCredName();

           // The effective user is both the preference holder and the credential owner here.
           associateCrednametoCredset(conn, owner, tn, tt, assocsetname, credname, credowner);
         }
      }
      else if (ecr.getCredReferenceType() ==CredReferenceType.CRED_REF_TYPE_NAME)
      {
         reftype = CredReferenceType.CRED_REF_TYPE_NAME.getValue();

         EMCredentialKeyImpl key = getEMCredentialKey(ecr.getCredOwner(), ecr.getCredName());
         credguid  = key.getCredguid();
         credowner = key.getOwner();
      }
      else if (ecr.getCredReferenceType()==CredReferenceType.CRED_REF_TYPE_SET)
      {
         reftype = CredReferenceType.CRED_REF_TYPE_SET.getValue();
         setname = ecr.getCredSetName();
         targettype = ecr.getTargetType();

         credguid  = get_cs_ref_guid(targettype, setname);
      }
      else
      {
         Object args[] =  new Object[1];
         args[0] = ecr.getCredReferenceType();

         throw  new EMCredentialException(ErrorCode.InvalidReferenceType ,
         "Invalid reference type="+ecr.getCredReferenceType(), "INVALID_REFRENCE_TYPE", args);
      }

      // Runs only when no exception was thrown. A failed association therefore leaves the
      // reference guid unset even though the credential was already saved.
      ecr.setReferenceGuid(credguid);
    }



  /**
   * Resolves a reference to a credential guid. A NEW_CRED reference is saved with auditing and
   * validation, a NAME reference keeps its guid and has its owner read through getEMCredentialKey,
   * and a SET reference resolves the guid of the set row.
   */
  public static void updateCredUsage(Connection conn, EMCredentialReferenceImpl ecr) throws EMCredentialException
  {
    EMCredsExtraInfo info = ecr.getExtraInfo();
    EMActivityImpl activity = (EMActivityImpl) ecr.getActivity();
    ecr.getReferenceGuid();
    int reftype = EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue();
    String credowner = "";
    String credguid = "";
    String setname = "";
    String targettype = "";

    info.getAttribute("custatt1");
    info.getAttribute("custatt2");
    info.getAttribute("custatt3");
    activity.getActivityGuid();

    if (ecr.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
    {
      EMCredential ec = ecr.getCredential();
      EMCredentialInfo eci = ecr.getCredentialInfo();
      credguid = EMCredentialUtil.saveEMCredential(conn, eci, ec);
      reftype = EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue();
      credowner = eci.getCredOwner();
    }
    else if (ecr.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
    {
      reftype = EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue();
      credguid = ecr.getCredGuid();
      // getEMCredentialKey throws CredentialNotFound when the guid no longer exists, so a stale
      // name reference fails here.
      EMCredentialKeyImpl key = EMCredentialUtil.getEMCredentialKey(credguid);
      credowner = key.getOwner();
    }
    else if (ecr.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      reftype = EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue();
      setname = ecr.getCredSetName();
      targettype = ecr.getTargetType();
      credguid = EMCredentialUtil.get_cs_ref_guid(targettype, setname);
    }
    else
    {
      // Any other reference type is rejected, with the type as message argument.
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidReferenceType, "Invalid cred reference type ref=" + ecr.getCredReferenceType(), "INVALID_REFRENCE_TYPE", new Object[]
      { ecr.getCredReferenceType() });
    }
    // The resolved guid becomes the reference guid.
    ecr.setReferenceGuid(credguid);
  }

  /**
   * Stripe guids come from the metadata service.
   */
  public static String getStripeGuid(String name) throws EMCredentialException
  {
    return EMCredTypeMetadataService.getInstance().getStripeGuid(name);
  }

  /**
   * from a consumername get the consumer guid from the DB
   */
  public static String getConsumerGuid(String name) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: name:" + name);

    EMSecurityContext.getSecurityContext();

    String tt = "";
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    // Find out the getConnection
    try
    {
      conn = EMSecurityContext.getConnection();
      // Create prepared statement
      String sql = "SELECT consumer_id "
          + "  FROM em_cred_consumers "
          + " WHERE consumer_name = ?";

      if (s_log.isDebugEnabled())
        s_log.debug(sql);

      ps = conn.prepareStatement(sql);
      // The consumer name must match exactly; it is not upper-cased.
      ps.setString(1, name);

      rs = ps.executeQuery();
      if (rs.next())
      {
        tt = rs.getString(1);
      }
      else
      {
        // No row is reported as ConsumerNotFound, with the name as argument.
        throw new EMCredentialException(EMCredentialException.ErrorCode.ConsumerNotFound, "Consumer not found name=" + name, "INVALID_CONSUMER",
            new Object[]
            { name });
      }
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: return tt:" + tt);
    }
    return tt;
  }

  /**
   * Maps each consumer id to its localized label. Any error is logged, and the map built so far is
   * returned, possibly empty.
   */
  public static HashMap<Integer, String> getConsumers()
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry");

    HashMap<Integer, String> consumers = new HashMap<Integer, String>();

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();

      String sql = "SELECT consumer_id, label, bundle_name, nlsid " + "FROM " + "EM_CRED_CONSUMERS";

      ps = conn.prepareStatement(sql);
      rs = ps.executeQuery();
      while (rs.next())
      {
        int id = rs.getInt(1);
        String label = rs.getString(2);
        String bundlename = rs.getString(3);
        String nlsid = rs.getString(4);
        // The label stored in the table is used whenever the bundle name is empty, the bundle
        // cannot be loaded or it lacks the id.
        String consumername = EMCredentialUtil.getLocalizedString(bundlename, nlsid, label);
        consumers.put(new Integer(id), consumername);
      }
    }
    catch (Exception e)
    {
      s_log.error("Error", e);
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit:return consumers:"+consumers);
    }
    return consumers;
  }

  /*
   * Get the count of consumer that is using the passed in consumerid
   * and the credguid
   */
  public static int getConsumerCount(Connection conn, int consumerid, String credguid, boolean isUserOwner)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: consumerid:" + consumerid + " credguid:" + credguid + " isUserOwner:" + isUserOwner);

    int count = 0;

    CallableStatement cs = null;
    String sql = "BEGIN " + "? := MGMT_CREDENTIALS_UI.GET_CREDNAME_REFCOUNT(?, ?, ?); " + "END;";
    // Runs GET_CREDNAME_REFCOUNT on the caller's connection, which stays open. Any exception is
    // logged and 0 is returned.
    try
    {
      cs = conn.prepareCall(sql);
      cs.registerOutParameter(1, java.sql.Types.NUMERIC);
      cs.setInt(2, consumerid);
      cs.setString(3, credguid);
      // The owner flag is passed as 1 for true and 0 for false.
      if (isUserOwner)
        cs.setInt(4, 1);
      else
        cs.setInt(4, 0);
      cs.execute();
      count = cs.getInt(1);
    }
    catch (Exception e)
    {
      s_log.error("Error", e);
    }
    finally
    {
      JDBCUtil.close(cs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit:return count:"+count);
    }
    return count;
  }

  /**
   * Looks up the activity_id for an exact match of plugin, functionality, action and subaction. No
   * row gives ActivityNotFound, with the activity object as argument.
   */
  public static String getActivityGuid(EMActivityImpl activity) throws EMCredentialException
  {

    EMSecurityContext.getSecurityContext();

    String tt = "";
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    // Find out the getConnection
    try
    {

      conn = EMSecurityContext.getConnection();
      // Create prepared statement
      String sql = "SELECT activity_id "
          + "  FROM em_cred_activities "
          + " WHERE plugin=? "
          + "   AND functionality = ? "
          + "   AND action=?  "
          + "   AND subaction=?";

      if (s_log.isDebugEnabled())
        s_log.debug(sql);

      ps = conn.prepareStatement(sql);
      ps.setString(1, activity.getPlugin());
      ps.setString(2, activity.getFunctionality());
      ps.setString(3, activity.getAction());
      ps.setString(4, activity.getSubaction());

      rs = ps.executeQuery();
      if (rs.next())
      {
        tt = rs.getString(1);
      }
      else
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.ActivityNotFound, "Activity not found  activity=" + activity, "INVALID_ACTIVITY",
            new Object[]
            { activity });
      }
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
    }
    return tt;
  }

  /**
   * Returns the value of the first key column, in metadata column order, that has a matching
   * attribute, or an empty string. For a type whose key column is USERNAME, with attributes
   * USERNAME=scott and PASSWORD=x, the result is scott.
   */
  public static String getUsername(EMCredTypeMetaData metadata, List<EMCredentialAttribute> atts)
  {
    Enumeration e = metadata.getColumns();
    while (e.hasMoreElements())
    {
      EMCredTypeColumnMetaData colmeta = (EMCredTypeColumnMetaData) e.nextElement();
      if (colmeta.isKey())
      {
        Iterator it = atts.iterator();
        while (it.hasNext())
        {
          EMCredentialAttribute att = (EMCredentialAttribute) it.next();
          if (colmeta.getColumnName().equals(att.getAttributeName()))
          {
            return new String(att.getAttributeValue());
          }
        }
      }
    }
    return "";
  }

  /**
   * Each attribute is cast to EMCredentialAttributeImpl and checked against the metadata. The
   * first rejected attribute ends the loop with its exception.
   */
  public static void validateCredAttributes(EMCredTypeMetaData metadata, List<EMCredentialAttribute> atts) throws EMCredentialException
  {
    Iterator it = atts.iterator();
    while (it.hasNext())
    {
      EMCredentialAttributeImpl att = (EMCredentialAttributeImpl) it.next();
      metadata.validateParam(att);
    }
  }

  /**
   * The reverse of getConsumerGuid: a consumer_id goes in and its consumer_name comes out, with
   * ConsumerNotFound when absent.
   */
  public static String getConsumerName(String consumerguid) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: consumerguid:" + consumerguid);

    EMSecurityContext.getSecurityContext();
    String tt = "";
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      // Create prepared statement
      String sql = "SELECT consumer_name "
          + "  FROM em_cred_consumers "
          + " WHERE consumer_id = ?";

      if (s_log.isDebugEnabled())
        s_log.debug(sql);

      ps = conn.prepareStatement(sql);
      ps.setString(1, consumerguid);

      rs = ps.executeQuery();
      if (rs.next())
      {
        tt = rs.getString(1);
      }
      else
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.ConsumerNotFound, "Consumer not found :" + consumerguid, "INVALID_CONSUMER",
            new Object[]
            { consumerguid });
      }
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "SQL Error:" + e, e);
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: return name:" + tt);
    }
    return tt;
  }

  /**
   * Rebuilds an activity from its id. The return happens inside the try, and finally still closes
   * the connection.
   */
  public static EMActivity getActivity(String activityguid) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: activityguid:" + activityguid);

    EMSecurityContext.getSecurityContext();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      conn = EMSecurityContext.getConnection();
      // Create prepared statement
      String sql = "SELECT plugin, functionality, action, subaction "
          + "  FROM em_cred_activities "
          + " WHERE activity_id = ?";

      if (s_log.isDebugEnabled())
        s_log.debug(sql);

      ps = conn.prepareStatement(sql);
      ps.setString(1, activityguid);

      rs = ps.executeQuery();
      if (rs.next())
      {
        String plugin = rs.getString(1);
        String functionality = rs.getString(2);
        String action = rs.getString(3);
        String subaction = rs.getString(4);
        EMActivityImpl activity = new EMActivityImpl();
        activity.setActivityGuid(activityguid);
        activity.setPlugin(plugin);
        activity.setFunctionality(functionality);
        activity.setAction(action);
        activity.setSubaction(subaction);
        return activity;
      }
      else
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.ActivityNotFound, "Activity not found :" + activityguid, "INVALID_ACTIVITY",
            new Object[]
            { activityguid });
      }
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "SQL Error:" + e, e);
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit");
    }
  }

  /**
   * Builds a reference object from one em_nc_creds row, choosing a set reference or a name
   * reference by is_cred_set. SQL errors reach the caller unwrapped, and the caller's connection
   * stays open.
   */
  public static EMCredentialReference getCredentialReference(Connection conn, String referenceGuid) throws EMCredentialException, SQLException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: referenceGuid:" + referenceGuid);

    PreparedStatement ps = null;
    ResultSet rs = null;

    EMCredentialReferenceImpl ref = null;

    try
    {
      String sql = "SELECT cred_name, cred_owner, cred_type_name, target_type, "
          + "       target_guid, cred_stripe_id, user_name, cred_scope, cred_set_name, is_cred_set "
          + "  FROM em_nc_creds "
          + " WHERE cred_guid = hextoraw(?)";

      if (s_log.isDebugEnabled())
        s_log.debug("SQL is :" + sql + " Data=" + referenceGuid);

      ps = conn.prepareStatement(sql);
      ps.setString(1, referenceGuid);

      rs = ps.executeQuery();
      if (rs.next())
      {
        String credname = rs.getString(1);
        String credowner = rs.getString(2);
        rs.getString(3);
        String targettype = rs.getString(4);
        rs.getString(5);
        rs.getString(6);
        rs.getString(7);
        rs.getInt(8);
        // desc holds column 9, cred_set_name, which names the set when the row is a credential-set
        // reference.
        String desc = rs.getString(9);
        int is_cred_set = rs.getInt(10);
        EMCredsExtraInfo info = null;
        EMActivity activity = null;

        // Rows with an is_cred_set other than 1 are named credentials; the reference carries
        // owner, name and the guid as credential guid.
        if (is_cred_set != 1)
        {
          ref = new EMCredentialReferenceForCredNameImpl(referenceGuid, credowner, credname, info, activity);
          ref.setCredReferenceType(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME);
          ref.setCredGuid(referenceGuid);
        }
        else if (is_cred_set == 1)
        {
          // A set row becomes a set reference built from its target type and set name. Extra info
          // and activity are null in both branches.
          ref = (EMCredentialReferenceImpl) EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targettype, desc, info, activity);
          ref.setCredReferenceType(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET);
        }
        ref.setReferenceGuid(referenceGuid);
      }
      else
      {
        // No row is reported as ReferenceNotFound, with the guid as argument.
        throw new EMCredentialException(EMCredentialException.ErrorCode.ReferenceNotFound, "Record not found", "CRED_NOT_FOUND",
            new Object[]
            { referenceGuid });
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: referenceGuid:" + referenceGuid);
    }

    return ref;
  }

  /**
   * Converts a job credential record from credential-set columns into a credential of the type the
   * set uses. The key column value may carry PDP settings, which become extra attributes.
   */
  public static EMCredential createCredential(JobCredRecord jcr) throws EMCredentialException
  {
    Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
    String targetType = jcr.getTargetType();
    String setname = jcr.getSetName();
    String credType = EMCredTypeMetadataService.getInstance().getCredTypeForSetName(targetType, setname);

    String keyColumn = EMCredTypeMetadataService.getInstance().getKeyColumnForCredType(targetType, credType);

    CredRowRecord[] rows = jcr.getValues();

    for (int i = 0; i < rows.length; i++)
    {
      String colname = rows[i].getCredentialSetColumn();
      String colval = rows[i].getCredentialValue();
      String typecol = EMCredTypeMetadataService.getInstance().getCredTypeColumnForSetColumn(targetType, setname, colname);
      // Only the key column is parsed for PDP data. For key column K, the value
      // oracle$RUNAS=root:PDP=SUDO gives K=oracle, RUNAS=root and PDPTYPE=SUDO.
      if (typecol.equals(keyColumn))
      {
        CredRowRecord[] userPdp = parseUserNameWithPdp(colval, typecol);
        // parseUserNameWithPdp returns null only for a null value, in which case the key column
        // adds no attribute.
        if (userPdp != null)
        {
          for (int j = 0; j < userPdp.length; j++)
          {
            atts.addElement(EMCredentialObjectFactory.createCredentialAttribute(userPdp[j].getCredentialSetColumn(), userPdp[j].getCredentialValue()
                .toCharArray()));
          }
        }
      }
      else
      {
        EMCredentialAttribute att = EMCredentialObjectFactory.createCredentialAttribute(typecol, colval.toCharArray());
        atts.addElement(att);
      }
    }
    // Created through the factory, so referencing credential types are not renamed here.
    EMCredential ec = EMCredentialObjectFactory.createCredential(targetType, credType, atts);
    return ec;
  }

  /**
   * Parse a user name value with possibly-embedded pdp data. The format for a string to contain pdp data after the user name is
   * <code>username$pdpcolumnname=pdpcolumnvalue:pdpcolumnname2=pdpcolumnvalue2</code>. If the user name itself contains '$' or '\',
   * use the escaped equivalent: for &quot;\&quot; use &quot;\\&quot;, for &quot;$&quot; use &quot;\$&quot;.
   *
   * @param userNameWithPdpData
   *          String data containing username and its selected corresponding PDPData
   * @param keyColumnName
   *          This is used as the column name of the user name record
   * @return null if the input is null. Otherwise a CredRowRecord[] whose first entry is keycolumnname=username (with escapes removed),
   *         followed by pdpcolumnname=pdpcolumnvalue for every pdp entry in the string. Without pdp data only the first entry is returned.
   * @throws EMCredentialException
   *           if the pdp data is malformed or names an invalid pdp column or type
   */
  private static CredRowRecord[] parseUserNameWithPdp(String userNameWithPdpData, String keyColumnName) throws EMCredentialException
  {
    CredRowRecord pdpValues[] = null;
    if (userNameWithPdpData == null)
    {
      return null;
    }

    // Finds the first $ that is not directly preceded by a backslash. In a\$b$RUNAS=x, the $ at
    // index 2 is skipped and the one at index 4 splits the string. A $ at index 0 stops the loop
    // at once and gives an empty user name.
    int i = -1;
    do
    {
      i = userNameWithPdpData.indexOf("$", i + 1);
    }
    while (i > 0 && userNameWithPdpData.charAt(i - 1) == '\\');

    // Without an unescaped $, the whole input becomes the only record, unchanged.
    if (i == -1)
    {
      //No PDP given
      return new CredRowRecord[]
      {new CredRowRecord(keyColumnName, userNameWithPdpData) };
    }

    String username = userNameWithPdpData.substring(0, i);
    String pdpData = userNameWithPdpData.substring(i + 1, userNameWithPdpData.length());
    if (pdpData != null)
    {
      // Rows are split on : and each row on =. String.split drops trailing empty strings, so u$
      // yields one empty row, which fails the two-part check as malformed.
      String rows[] = pdpData.split(":");
      pdpValues = new CredRowRecord[rows.length + 1];
      // Escapes are removed from the user name: backslash-dollar becomes $ and a doubled backslash
      // becomes one backslash.
      username = username.replaceAll("\\\\\\$", "\\$").replaceAll("\\\\\\\\", "\\\\");
      pdpValues[0] = new CredRowRecord(keyColumnName, username);
      for (i = 0; i < rows.length; i++)
      {
        String values[] = rows[i].split("=");
        // A row must split into exactly one name and one value; RUNAS=a=b splits into three parts
        // and is rejected.
        if (values.length != 2)
        {
          throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Malformed PDP data " + rows[i], "INVALID_PDP_DATA", new Object[]
          { rows[i] });
        }
        // RUNAS and PROFILE are kept as given. PDP is renamed PDPTYPE, and its value must be SUDO
        // or POWERBROKER. Any other column name is rejected with InvalidPdpColumn.
        if ("RUNAS".equals(values[0]) || "PROFILE".equals(values[0]))
        {
          //valid pdp columns
        }
        else
        {
          if ("PDP".equals(values[0]))
          {
            values[0] = "PDPTYPE";
            if (("SUDO").equals(values[1]) || ("POWERBROKER").equals(values[1]))
            {
              //valid pdp types
            }
            else
            {
              throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidPdpType, "Invalid pdp type in JobCredRecord" + values[1]);
            }
          }
          else
          {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidPdpColumn, "Invalid Pdp column in JobCredRecord " + values[0]);
          }
        }
        // Slot 0 holds the user name, so PDP row i goes to slot i + 1.
        pdpValues[i + 1] = new CredRowRecord(values[0], values[1]);
      }
    }
    return pdpValues;
  }

  /**
   * Returns the guid of the set row for a target type and set name. No row gives ReferenceNotFound
   * keyed CREDSET_NOT_FOUND.
   */
  public static String get_cs_ref_guid(String targettype, String setname) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: targettype:" + targettype + " setname:" + setname);

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String guid = "";
    // Find out the getConnection
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();

      // Create prepared statement
      String sql = "SELECT cred_guid from em_nc_creds "
          + " WHERE target_type = ? "
          + "   AND cred_set_name = ? "
          + "   AND is_cred_set = 1";

      ps = conn.prepareStatement(sql);

      ps.setString(1, targettype);
      ps.setString(2, setname);

      rs = ps.executeQuery();
      if (rs.next())
      {
        guid = rs.getString(1);
      }
      else
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.ReferenceNotFound, "Record not found targetType=" + targettype + " set=" + setname,
            "CREDSET_NOT_FOUND",
            new Object[]
            { targettype, setname });
      }
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: return guid:"+guid);
    }
    return guid;
  }

  public static void deleteCredential(Connection conn, String credid) throws EMCredentialException
  {
    // Non-forced delete.
    deleteCredential(conn, credid, false);
  }





  /**
   * Deletes one credential through delete_nc_cred on the caller's connection. The reference and
   * credential are loaded first, so the audit record can describe a credential whose row is gone
   * afterwards.
   */
  public static void deleteCredential(Connection conn, String credid, boolean force) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: guid:" + credid);
    }

    CallableStatement cstmt = null;
    EMCredentialReference ref = null;
    EMCredentialInfo eci = null;
    EMCredential cred = null;
    AuditService as = null;
    AuditRecord audRecord = null;
    EMSecurityContext sc = null;
    boolean opSuccess = false;

    try
    {
      sc = EMSecurityContext.getSecurityContext();
      as = sc.getAuditService();

      // An unknown guid fails here with ReferenceNotFound before delete_nc_cred is called.
      ref = getCredentialReference(conn, credid);
      eci = ((EMCredentialReferenceImpl)ref).getCredentialInfo(true);
      cred = ref.getCredential(true);

      String sql = "BEGIN EM_CREDENTIAL.delete_nc_cred(?, ?, ?); END;";

      cstmt = conn.prepareCall(sql);

      cstmt.setString(1, credid);

      // The force flag goes to position 2 as 1 or 0, the same shape as in updateEMCredential.
      if (force)
      {
        cstmt.setInt(2, 1);
      }

      else
      {
        cstmt.setInt(2, 0);
      }

      cstmt.registerOutParameter(3, 2003 /*oracle.jdbc.OracleTypes.ARRAY*/, "GC_CRED_CBK_ERR_ARRAY");

      cstmt.execute();

      ARRAY cbkErrArray = (ARRAY)cstmt.getArray(3);
      Object[] errors = ((Object[])cbkErrArray.getArray());

      // The first callback error reported by the procedure aborts the delete
      if (errors.length != 0)
      {
        for (int j = 0;
             j < errors.length;
             j++)
        {
          STRUCT oneError = (STRUCT)errors[j];
          Object[] errDetails = oneError.getAttributes();
          // The callback exception is not an SQLException, so it skips the catch, and finally
          // writes the FAILURE record for it.
          EMCredentialException e = createException(errDetails);
          throw e;
        }

      }

      if ((as != null) && (as.isAuditOn("DELETE_NAMED_CREDENTIAL")))
      {
        audRecord = new AuditRecord("DELETE_NAMED_CREDENTIAL", "SUCCESS");
        audRecord.setPrimaryObject(cred.getCredTypeName(), eci.getCredName(),
                                   eci.getCredName());
        audRecord.setTargetName(((EMCredentialReferenceImpl)ref).getTargetName());
        audRecord.setTargetType(((EMCredentialReferenceImpl)ref).getTargetType());
        audRecord.setEvtSuppData1(eci.getCredDescription());
        audRecord.setEvtSuppData2((eci.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL) ?
                                  "Global" :
                                  ((eci.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE) ?
                                   "Instance" : "One Task"));
        audRecord.setEvtSuppData3(cred.getTargetUsername());
        audRecord.setOperationMessage("Named credential " + eci.getCredName() +
                                      " Deleted");
        as.auditLog (audRecord, 0);
      }

      opSuccess = true;
    }

    catch (SQLException e)
    {
      // 20221 and 20214 map to InsufficientPrivilege and CallBackFailed; every other code maps to
      // SQLError.
      if (e.getErrorCode() == 20221)
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.
                                        InsufficientPrivilege, e.getMessage(), e,
                                        "NO_PRIV");
      }
      if (e.getErrorCode() == 20214)
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.
                                        CallBackFailed, e.getMessage());
      }
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,
                                      e.getMessage(), e);
    }

    finally
    {
      JDBCUtil.close(cstmt);
      if (s_log.isDebugEnabled())
      {
        if (opSuccess)
        {
          s_log.debug("Exit: success: guid:" + credid);
        }

        else
        {
          s_log.debug("Exit: fail: guid:" + credid);
        }
      }
      try
      {
        // The failure record needs the credential and its info, so a failure while loading them is
        // not audited.
        if ((as != null) && as.isAuditOn("DELETE_NAMED_CREDENTIAL") && !opSuccess && cred != null && eci != null)
        {
          audRecord = new AuditRecord("DELETE_NAMED_CREDENTIAL", "FAILURE");
          audRecord.setPrimaryObject(cred.getCredTypeName(), eci.getCredName(),
                                     eci.getCredName());
          audRecord.setTargetName(((EMCredentialReferenceImpl)ref).getTargetName());
          audRecord.setTargetType(((EMCredentialReferenceImpl)ref).getTargetType());
          audRecord.setEvtSuppData1(eci.getCredDescription());
          audRecord.setEvtSuppData2((eci.getCredScope() ==
                                     EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL) ? "Global" :
                                    ((eci.getCredScope() ==
                                      EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE) ?
                                     "Instance" : "One Task"));
          audRecord.setEvtSuppData3(cred.getTargetUsername());
          audRecord.setOperationMessage("Named credential " + eci.getCredName() +
                                        " Deleted");
          as.auditLog (audRecord, 1);
        }
      }

      catch (SQLException ex)
      {
        // Unlike save and update, an SQLException from the failure audit is thrown here. An
        // exception thrown from finally replaces the one already propagating.
        throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,
                                        ex.getMessage(), ex);
      }
    }
  }


  /**
   * Reads one callback error struct: attribute 0 is the code, 1 the bundle, 2 the message id, 3 an
   * optional argument collection and 4 the default message. It always returns a CallBackFailed
   * exception.
   */
  private static EMCredentialException createException(Object[] errDetails) throws
    SQLException
  {
    Object errCode = errDetails[0];
    String bundlename = (String)errDetails[1];
    String nlsid = (String)errDetails[2];
    ARRAY argsarr = (ARRAY)errDetails[3];
    Object[] args = null;

    if (argsarr != null)
    {
      args = ((Object[])argsarr.getArray());
    }

    String msg = (String)errDetails[4];

    // The message is localized only when both bundle and id are present. For example, an id whose
    // pattern is Cannot use {0}, with argument array [db1], gives Cannot use db1. Otherwise the
    // message from the struct is used as is.
    if ((bundlename != null) && (nlsid != null))
    {
      String msg2 = getLocalizedString(bundlename, nlsid, args, msg);

      EMCredentialException e = new EMCredentialException(EMCredentialException.
        ErrorCode.CallBackFailed, msg2);
      return e;
    }

    EMCredentialException e = new EMCredentialException(EMCredentialException.
      ErrorCode.CallBackFailed, msg);
    return e;

  }

  public static EMCredentialReference getCredentialReference(int searchType, String guid, String owner,
                                                              String name, String targetName, String targetType)
    throws EMCredentialException
  {
    // A full fetch through a connection this overload obtains and closes.
    return getCredentialReference(searchType, guid, owner, name, false, targetName, targetType);
  }

  public static EMCredentialReference getCredentialReference(int searchType, String guid, String owner, String name,
                                                              boolean shallowFetch, String targetName, String targetType)
    throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();
    Connection conn = null;

    try
    {
      conn = EMSecurityContext.getConnection();
      // SQL errors caught here can only come from getting the connection; the inner overload wraps
      // its own.
      return getCredentialReference(conn, searchType, guid, owner, name, shallowFetch, targetName, targetType);
    }

    catch (SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,
                                      "SQL Error", e);
    }

    finally
    {
      JDBCUtil.close(conn);
    }
  }

  public static EMCredentialReference getCredentialReference(Connection conn,
    int searchType, String guid, String owner, String name, String targetName, String targetType)
    throws EMCredentialException
  {
    // A full fetch on the caller's connection.
    return getCredentialReference(conn, searchType, guid, owner, name, false, targetName, targetType);
  }

  public static EMCredentialReference getCredentialReference(Connection conn,
    int searchType, String guid, String owner, String name, boolean shallowFetch, String targetName, String targetType)
    throws EMCredentialException
  {
    // Reads through this overload are always audited when auditing is on.
    boolean audit = true;
    return getCredentialReference(conn, searchType, guid, owner, name, shallowFetch,
                                  targetName, targetType, (String)null, audit);
  }

  /**
   * Fetches the access credential a storage provider needs. Any failure is logged at info level
   * and null is returned, so the provider call proceeds without one.
   */
  private static EMCredentialReference getStorageAccessCred(Connection conn,
    String storageProvider, String owner, boolean audit)
    throws EMCredentialException
  {
    try
    {
      // Search type 4, with the provider name and the owner. A missing access credential also
      // comes back as null.
      return getCredentialReference(conn, GET_CREDREF_BY_STORAGE_PROVIDER, null, owner, null, false, null, null, storageProvider, audit);
    }

    catch (Exception e)
    {
      s_log.info("Failed to fetch access credential for " + storageProvider +
                 " using " + owner, e);
    }
    return null;
  }

  public static EMCredentialReference getCredentialReference(Connection conn,
    int searchType, String guid, String owner, String name, String targetName, String targetType, boolean audit)
    throws EMCredentialException
  {
    // A full fetch with the caller's choice of auditing.
    return getCredentialReference(conn, searchType, guid, owner, name, false, targetName, targetType, (String)null, audit);
  }

  public static EMCredentialReference getCredentialReference(Connection conn,
    int searchType, String guid, String owner, String name, boolean shallowFetch, String targetName, String targetType, boolean audit)
    throws EMCredentialException
  {
    // The caller chooses fetch depth and auditing; no storage provider is given.
    return getCredentialReference(conn, searchType, guid, owner, name, shallowFetch,
                                  targetName, targetType, (String)null, audit);
  }








  /**
   * Reads one credential through a PL/SQL function selected by searchType and turns the
   * GC_CREDENTIAL_OBJ struct into a credential plus its info. It then adds CLOB attributes and
   * provider values, wraps both in a name reference and audits the access.
   */
  private static EMCredentialReference getCredentialReference(Connection conn, int searchType,
                                                               String guid, String owner, String name,
                                                               boolean shallowFetch,String targetName, String targetType,
							      String storageProviderIn, boolean audit)
    throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: guid:" + guid + " searchType:" + searchType + " owner:" + owner + " name:" + name +" shallowFetch:"+shallowFetch+" targetName" + targetName + " targetType" + targetType+" audit" + audit);
    EMCredential cred = null;
    OracleCallableStatement cstmt = null;
    PreparedStatement opstmt = null;
    ResultSet rs = null;
    AuditService as = null;
    AuditRecord audRecord=null;
    EMCredentialReferenceImpl ref=null;
    EMCredentialInfoImpl info=null;
    boolean opSuccess = false;
    String credname=null;
    try
    {
      List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
      String fetchCredentialSQL = null;

      // searchType must be one of the four GET_CREDREF constants, or no statement text is chosen
      // for prepareCall.
      if (searchType == GET_CREDREF_BY_CREDUID)
        fetchCredentialSQL = "BEGIN ? := EM_CREDENTIAL.get_nc_cred(HEXTORAW(?)); END;";
      else if (searchType == GET_CREDREF_BY_CRED_OWNER_NAME)
        fetchCredentialSQL = "BEGIN ? := EM_CREDENTIAL.get_nc_cred(?, ?); END;";
      else if (searchType == GET_CREDREF_BY_CREDSET)
        fetchCredentialSQL = "BEGIN ? := MGMT_CREDENTIAL.get_credential(HEXTORAW(?), ?, ?); END;";
      else if (searchType == GET_CREDREF_BY_STORAGE_PROVIDER)
        fetchCredentialSQL = "BEGIN ? := EM_CREDENTIAL.get_nc_credprov_cred(?, ?); END;";

      if (s_log.isDebugEnabled()) s_log.debug("SQL =" + fetchCredentialSQL + " guid=" +guid + " owner="+ owner + " name="+name );

      cstmt = (OracleCallableStatement) conn.prepareCall(fetchCredentialSQL);

      cstmt.registerOutParameter(1, Types.STRUCT, "GC_CREDENTIAL_OBJ");
      
      if (searchType == GET_CREDREF_BY_CREDUID)
        cstmt.setString(2, guid);
      else if (searchType == GET_CREDREF_BY_CRED_OWNER_NAME)
      {
        // The owner-name function takes the name before the owner.
        cstmt.setString(2, name);
        cstmt.setString(3, owner);
      }
      else if (searchType == GET_CREDREF_BY_CREDSET)
      {
	if (s_log.isDebugEnabled()) s_log.debug("guid=" + guid + " tn=" + targetName+ " tt=" + targetType);
        cstmt.setString(2, guid);
        // The set lookup binds the guid, followed by the target name and type the preference is
        // resolved for.
        cstmt.setString(3, targetName);
        cstmt.setString(4, targetType);
      }
      else if (searchType == GET_CREDREF_BY_STORAGE_PROVIDER)
      {
	if (s_log.isDebugEnabled()) s_log.debug("provider=" + storageProviderIn + " owner=" + owner);
        cstmt.setString(2, storageProviderIn);
        cstmt.setString(3, owner);
      }

      cstmt.execute();

      // A null struct means nothing was found. For a storage provider that is a normal outcome,
      // returned as null; for every other search it is PrefCredNoSet.
      if (cstmt.getSTRUCT(1) == null)
      {
	if (searchType == EMCredentialUtil.GET_CREDREF_BY_STORAGE_PROVIDER)
	{
	  if (s_log.isDebugEnabled()) s_log.debug("Storage Access Credentials not set for the provider:" + storageProviderIn + "  owner:" + owner);
	  return null;
	}
	else
	{
	  if (s_log.isDebugEnabled()) s_log.debug("Preferred Credentials not set for the searchType:" + searchType + "  guid:" +guid + "  owner:"+ owner + "  name:"+name + " targetName:" + targetName + "  targetType:" + targetType);
	  throw new EMCredentialException(EMCredentialException.ErrorCode.PrefCredNoSet,"Credential not found. guid=" + guid,
					  "PREFCRED_NOT_SET");
	}
      }//end cstmt.getSTRUCT(1)== null

      //Extract credential object.
      Object[] credObj = cstmt.getSTRUCT(1).getAttributes();
      
      // Struct attribute indexes used below: 0 guid bytes, 1 name, 2 owner, 3 credential type, 5
      // target type, 6 and 7 instance target name and type, 8 stripe, 9 target user, 10 scope, 11
      // description, 13 attribute collection, 14 update time, 15 updated by, 16 level, 19
      // provider, 20 storage key and 21 mapper guid bytes.
      Object[] attList = (Object[]) ((ARRAY) credObj[13]).getArray();
      for (int i = 0; i < attList.length; i++)
      {
        Object[] attb = ((STRUCT) attList[i]).getAttributes();
	// Each attribute struct holds the name at index 0 and the value at index 1; a null value
	// becomes empty.
	String  val = (String)attb[1];
	if (val == null)
	  val ="";
        atts.add(EMCredentialObjectFactory.createCredentialAttribute((String)attb[0], (val.toCharArray()) ));
      }
      String targetType2 = (String) credObj[5];
      String credType = (String) credObj[3];
      // allowRefTypes is true, so a referencing credential type is turned into the type it
      // references, with renamed attributes.
      cred = makeCredentialObject(targetType2, credType, atts, true);
      info = new EMCredentialInfoImpl();
      info.setCredDescription((String) credObj[11]);
      credname = (String) credObj[1];
      if (s_log.isDebugEnabled()) s_log.debug("credname=" + credname);
      info.setCredName(credname);
      // The scope object is read through toString and parsed. A value outside the three scopes
      // leaves the info scope unset.
      int scope = Integer.parseInt(credObj[10].toString());
      if (scope == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL.getValue())
      {
        info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
      }
      else if (scope == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE.getValue())
      {
        info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
      }
      else if (scope == EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK.getValue())
      {
        info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK);
      }
      info.setStripeName((String) credObj[8]);
      info.setTargetUser((String) credObj[9]);
      // Target name and type are set only for instance scope. An empty instance name is replaced
      // in both fields by the localized ACCESS_DENIED_TO_TARGET text.
      if (scope == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE.getValue())
      {
        String inst_tn = (String) credObj[6];
        String inst_tt = (String) credObj[7];
        if ((inst_tn == null) || (inst_tn.length() == 0) )
        {
          inst_tn = getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg", "ACCESS_DENIED_TO_TARGET", "Access denied to target");
          inst_tt = inst_tn;
        }
        info.setTargetName(inst_tn);
        info.setTargetType(inst_tt);
      }

      String credowner = (String) credObj[2];
      if (s_log.isDebugEnabled()) s_log.debug("credowner="+ credowner);

      info.setCredOwner(credowner);
      // The RAW guid bytes are converted to text with StringUtil and upper-cased. This text is
      // what the CLOB query below binds.
      byte[] guid_array =  (byte[]) credObj[0];
      if (guid_array != null)
      {
        String s = StringUtil.byteArrayToAsciiString(guid_array);
        s = s.toUpperCase();
        info.setCredentialGuid(s);
      }
      Timestamp updateDate = (Timestamp) credObj[14];
      String updatedBy = (String) credObj[15];

      // The level arrives as a BigDecimal and defaults to 0 when null.
      BigDecimal bd= (BigDecimal )credObj[16];
      int cred_set_at_level=0;
      if (bd != null)
      {
        cred_set_at_level = bd.toBigInteger().intValue();
      }
      info.setLastUpdatedBy(updatedBy);
      info.setLastUpdatedDate(updateDate);
      info.setCredsSetAtLevel(cred_set_at_level);

      String storageProvider= (String) credObj[19];
      info.setStorageProvider(storageProvider);
      String storageKey = (String) credObj[20];
      info.setStorageKey(storageKey);
      // The mapper guid is converted the same way, and only when present.
      guid_array = (byte[]) credObj[21];
      if (guid_array != null)
      {
	info.setStorageCredMapperGuid(StringUtil.byteArrayToAsciiString(guid_array).toUpperCase());
      }
      
      // Extra info and activity are passed as null.
      ref = new EMCredentialReferenceForCredNameImpl(info.getCredentialGuid(), credowner, credname,null,null);
      ref.setCredential(cred);
      ref.setCredentialInfo( info);
      
      // insert attribute with clob datatype in array
      String clobSql = "SELECT cred_attr_name, em_crypto.decrypt_clob(CRED_ATTR_BLOB_VALUE, CRED_SALT)"
	+ "   FROM EM_NC_CRED_COLUMNS"
	+ "  WHERE cred_guid = hextoraw(?)"
	+ "    AND cred_attr_blob_value IS NOT NULL ";
      opstmt = conn.prepareStatement(clobSql);
      // The guid from the struct is used rather than the guid argument, so lookups by name, set or
      // provider read the right CLOB rows.
      opstmt.setString(1, info.getCredentialGuid());
      rs = opstmt.executeQuery();
      while (rs.next())
      {
	String key = rs.getString(1);
	String val = rs.getString(2);
	
	// CLOB values are appended to atts after the credential was built from that list.
	if (val == null)
	  val = "";
	atts.add(EMCredentialObjectFactory.createCredentialAttribute(key, (val.toCharArray())));
	
      }
      // For provider-backed credentials, the mapping is loaded once into the info. A full fetch
      // merges provider values, while a shallow one only marks the credential as shallow.
      if (storageProvider != null)
      {
	Map<String, String> storageCredMapping = info.getStorageCredMapping();
	if (storageCredMapping == null)
	{
	  storageCredMapping = getCredMapping(conn, info.getStorageCredMapperGuid());
	  info.setStorageCredMapping(storageCredMapping);
	}
	
	if (!shallowFetch)
	{
	  List<EMCredentialAttribute>provAtts = fetchProviderAtts(conn, info, audit);
	  ((EMCredentialImpl)cred).addProviderAttributes(provAtts);
	}
	else
	{
	  ((EMCredentialImpl)cred).setShallowFetch(true);
	}
      }

      // audit get named credential
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      if (sc != null)
	as = sc.getAuditService();
      // The access audit is skipped when the caller turned auditing off, as the storage checks in
      // checkInCredential do.
      if (audit && as !=null && as.isAuditOn("GET_NAMED_CREDENTIAL") )
      {
        audRecord =new AuditRecord("GET_NAMED_CREDENTIAL","SUCCESS");
        audRecord.setPrimaryObject(cred.getCredTypeName() ,credname,owner);
        audRecord.setTargetName(info.getTargetName());
        audRecord.setTargetType(info.getTargetType());
        audRecord.setEvtSuppData1(info.getCredDescription()); // description
        audRecord.setEvtSuppData2(info.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL ?
				  "Global" :
				  (info.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE ?
				   "Instance" : "One Task"));
        audRecord.setEvtSuppData3(cred.getTargetUsername()); // target user name
        audRecord.setEvtSuppData4(ref.getActivity().getAction()); // Invoking Action
        audRecord.setEvtSuppData5(ref.getActivity().getSubaction());
        audRecord.setEvtSuppData6(ref.getActivity().getFunctionality());
        audRecord.setEvtSuppData7(ref.getActivity().getPlugin());
        audRecord.setEvtSuppData8(ref.getExtraInfo().getAttribute("custatt1"));
        audRecord.setEvtSuppData9(ref.getExtraInfo().getAttribute("custatt2"));
        audRecord.setEvtSuppData10(ref.getExtraInfo().getAttribute("custatt3"));
        audRecord.setOperationMessage("Named credential "+  credname + " Accessed");
        as.auditLog(audRecord,1);
      } //end audit Service active

      opSuccess = true;
      return ref;
    } //main try
    catch (SQLException sqle)
    {
      // 20221 maps to InsufficientPrivilege. 20253 maps to CredentialNotFound, with owner and name
      // as arguments for the owner-name search. Other codes map to SQLError.
      if (sqle.getErrorCode() == 20221)
        throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege,
                                        sqle.getMessage(), sqle);
      else if (sqle.getErrorCode() == 20253)
      {
        if (searchType == GET_CREDREF_BY_CREDUID)
          throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, sqle.getMessage(), sqle);
        else if (searchType == GET_CREDREF_BY_CRED_OWNER_NAME)
        {
          Object[] args = new Object[2];
          args[0] = owner;
          args[1] = name;
          throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, 
					  "",
					  "CRED_NOT_FOUND_OWNER", args);
        }
        else
          throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, sqle.getMessage(), sqle);
      }
      else
	throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, sqle.getMessage(), sqle);
    } // end catch SQLException
    finally
    {
      JDBCUtil.close(cstmt);
      JDBCUtil.close(opstmt);
      JDBCUtil.close(rs);
      if (s_log.isDebugEnabled())
      {
        if (opSuccess)
          s_log.debug("Exit: success: guid:" + guid);
        else
          s_log.debug("Exit: fail: guid:" + guid);
      }
      try
      {
	// audit the failed access
	if (as !=null && info != null && ref !=null && as.isAuditOn("GET_NAMED_CREDENTIAL") && !opSuccess )
	{
          // The failure record needs info and ref, which exist only after the struct was parsed,
          // so earlier failures are not audited.
          audRecord =new AuditRecord("GET_NAMED_CREDENTIAL","FAILURE");
          audRecord.setPrimaryObject(cred.getCredTypeName() ,credname,owner);
          audRecord.setTargetName(info.getTargetName());
          audRecord.setTargetType(info.getTargetType());
          audRecord.setEvtSuppData1(info.getCredDescription()); // description
          audRecord.setEvtSuppData2(info.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL ?
				    "Global" :
				    (info.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE ?
				     "Instance" : "One Task"));
          audRecord.setEvtSuppData3(cred.getTargetUsername()); // target user name
          audRecord.setEvtSuppData4(ref.getActivity().getAction()); // Invoking Action
          audRecord.setEvtSuppData5(ref.getActivity().getSubaction());
          audRecord.setEvtSuppData6(ref.getActivity().getFunctionality());
          audRecord.setEvtSuppData7(ref.getActivity().getPlugin());
          audRecord.setEvtSuppData8(ref.getExtraInfo().getAttribute("custatt1"));
          audRecord.setEvtSuppData9(ref.getExtraInfo().getAttribute("custatt2"));
          audRecord.setEvtSuppData10(ref.getExtraInfo().getAttribute("custatt3"));
          audRecord.setOperationMessage("Named credential "+  credname + " Accessed");
          as.auditLog(audRecord,1);
	}
      }
      catch (SQLException ex)
      {
        // An SQLException here replaces any exception already leaving the method.
        throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, ex.getMessage(), ex);
      }

    }
  }// end getCredentialReference()



  /**
   * Asks the storage provider for a credential's values and renames them through the credential's
   * mapper. The mapping is cached on info, so later calls reuse it.
   */
  public static List<EMCredentialAttribute> fetchProviderAtts(Connection conn, EMCredentialInfo info,
							       boolean audit)
    throws EMCredentialException 
  {
    List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
    try
    {
      // fetch the provider details
      Map<String, String> storageCredMapping = info.getStorageCredMapping();
      if (storageCredMapping == null)
      {
	storageCredMapping = getCredMapping(conn, info.getStorageCredMapperGuid());
	info.setStorageCredMapping(storageCredMapping);
      }
      
      // The access credential may be null when none is configured or it could not be read.
      EMCredentialReference accessCred = getStorageAccessCred(conn, info.getStorageProvider(),
							      info.getCredOwner(), audit); 
      Map<String, char[]> credsFromProvider = 
	CredProviderManager.getInstance().getCredFromProvider(info.getStorageProvider(), 
							      info.getStorageKey(), accessCred); 
      
      Set<Map.Entry<String, char[]>> set = credsFromProvider.entrySet(); 
      for(Map.Entry<String, char[]> e: set)      
      { 
	String provAttr = e.getKey(); 
	char[] provValue = e.getValue();
	String credAttr= provAttr;
	// Each provider name is replaced by its mapped attribute name when the mapping has one, and
	// kept otherwise. With pwd mapped to PASSWORD, provider values pwd and user become PASSWORD
	// and user. Values are added only when a mapping object exists.
	if(storageCredMapping != null) 
	{ 
	  String mapAttr=storageCredMapping.get(provAttr); 
	  if(mapAttr != null)
	    credAttr = mapAttr; 
	  // Add the attribute to the list
	  atts.add(EMCredentialObjectFactory.createCredentialAttribute(credAttr,provValue)); 
	}
      } //end for over credsFromProvider
    }//end try CredProviderException
    catch (CredProviderException cpe)
    {
      // Provider failures are reported as CredentialNotFound, with the provider exception as
      // cause.
      throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,cpe.getMessage(),cpe);
    }//end catch
    return atts;
  }//end fetchProviderAtts



   /**
    * This method is called normally to check in the credential into
    * provider using storage key.
    *
    * @param  conn Repository database connection.
    * @param  info Credential Info.
    */
	public static void checkInCredential(Connection conn, EMCredentialInfo info) throws EMCredentialException
	{
		    String credowner = info.getCredOwner();
		    String storageProvider = info.getStorageProvider();
		    String storageKey = info.getStorageKey();
		    boolean audit = false; 

		    // Repository-only credentials have nothing to return to a provider.
		    if (storageProvider == null)
		    {
		        // Nothing to check back
		        return;
		    }
	
			// The access credential is fetched without auditing; a failure there yields null
			// rather than an exception.
			EMCredentialReference accessCred = getStorageAccessCred(conn, storageProvider, credowner, audit);
			    
		    try
		    {
			    CredProviderManager.getInstance().returnCredAtProvider(storageProvider, storageKey, accessCred);
		    } catch (CredProviderException cpe)
		    {
		        // A provider error becomes CallBackFailed.
		        throw new EMCredentialException(EMCredentialException.ErrorCode.CallBackFailed, cpe.getMessage(), cpe);
		    }
	}


    /**
     * This method returns EMCredential object based upon the registration for the Credential Type 
     *
     *
     */
 public static EMCredential makeCredentialObject(String targetType, String credType,
                                                            List<EMCredentialAttribute> atts, boolean allowRefTypes)
                                             throws EMCredentialException
    {
        EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
        // Access-point target types are replaced by their MAP type before the metadata lookup.
        if(ms.isAPTargetType(targetType))
        {
          targetType = ms.getMAPType(targetType);
        }
        
        if(allowRefTypes)
        {
            // Check if cred type is a referencing credential type. In this case
            // the name of the credential type as well as the column names are 
            // different. So we need to get the actual name of the credential 
            // type and convert the column names.
            EMCredTypeMetaData md = ms.getCredTypeMetadata(targetType, credType);
            // A referencing type is replaced by its first referenced type, and each attribute is
            // renamed to its column's ref column name. Attribute A=x, whose column refers to B,
            // becomes B=x. Every attribute must have column metadata in the referencing type.
            if(md.getRefCredTypeSize() != 0 )
            {
                EMCredTypeMetaData refmd = md.getRefcredtypes().elementAt(0);
                targetType = refmd.getTargetType();
                credType = refmd.getCredType();
                List<EMCredentialAttribute> mappedAtts = new Vector<EMCredentialAttribute>();
                for(EMCredentialAttribute att: atts)
                {
                    EMCredTypeColumnMetaData colmeta = md.getColumnMetaData(att.getAttributeName());
                    String mappedColumnName = colmeta.getRefColumnName();
                    char []mappedVal = att.getAttributeValue();
                    EMCredentialAttribute mappedAtt = new EMCredentialAttributeImpl(mappedColumnName, mappedVal);
                    mappedAtts.add(mappedAtt);
                }
                atts = mappedAtts;
            }
            
        }

        // A registered class name selects a custom implementation; with none registered,
        // EMCredentialImpl is used.
        String classname = ms.getCredTypeClassname(targetType, credType);

        EMCredential cred = null;

        if(classname == null || classname.length() == 0)
        {
            cred = new EMCredentialImpl(targetType, credType, atts);
        }
        else
        {
            try
            {
                // Try to instantiate the class
                Class clz = Class.forName(classname);
                // Look for the standard constructor
                Class []params = {String.class, String.class, List.class};
                // The class must offer a public constructor taking target type, credential type
                // and attribute list.
                Constructor con = clz.getConstructor(params);
                // Create argument values
                Object[] vals = new Object[] {targetType, credType, atts};
                cred = (EMCredential) con.newInstance(vals);
            }
            catch(ClassNotFoundException e)
            {
                // Every instantiation failure falls back to EMCredentialImpl, so the caller always
                // receives a credential. A missing class or constructor is logged as an error;
                // anything else is logged only at debug level.
                s_log.error("Bad Registration. Class not found " +classname, e );
                // Create the default impl
                cred = new EMCredentialImpl(targetType, credType, atts);
            }
            catch(NoSuchMethodException e)
            {
               s_log.error("Class "+classname+" must have constructor with (targettype, credtype, atts)", e);
                // Create the default impl 
                cred = new EMCredentialImpl(targetType, credType, atts);
            }
            catch(Exception e)
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("Error instantiating " + classname, e);
                // Create the default impl 
                cred = new EMCredentialImpl(targetType, credType, atts);
            }
        }
        // Return the object
        return cred;
    }
 /**
 * Internal routine to Grant Credential Access Privilege to the user.
 * @param conn repos connection
 * @param grantee EM User to whom Cred Privs are granted
 * @param privname privilege name.
 * @param guid credential_guid 
 * @exception EMCredentialException raised for any error
  */
 public static void grantCredential(Connection conn, String grantee, String privname, String guid) throws EMCredentialException
 {
     if (s_log.isDebugEnabled())
         s_log.debug("Entry: grantee:"+grantee+"prviname:"+privname+"guid:"+guid);

     CallableStatement cstmt = null;

     try
     {
         String sql =  "BEGIN MGMT_USER.GRANT_PRIV(?, ?, ?); END;";
         if (s_log.isDebugEnabled())
             s_log.debug("SQL =" + sql +
             " grantee=" + grantee + "priv = " + privname + "guid =" + guid );

         // Binds grantee, privilege name and credential guid in the order MGMT_USER.GRANT_PRIV
         // takes them, on the caller's connection.
         cstmt = conn.prepareCall(sql);
         cstmt.setString(1, grantee);
         cstmt.setString(2, privname);
         cstmt.setString(3, guid);
         cstmt.execute();
     } catch (SQLException sqle)
     {

         // All SQL errors become SQLError; no error code is inspected.
         throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, sqle.getMessage(), sqle);

     } finally
     {
         JDBCUtil.close(cstmt);
         if (s_log.isDebugEnabled())
             s_log.debug("Exit: grantee:"+grantee+"prviname:"+privname+"guid:"+guid);
     }
}


    /**
    * revoke privilege
    * @param conn repos connection
    * @param grantee EM User to whom Cred Privs are granted
    * @param privname privilege name.
    * @param guid credential_guid 
    * @exception EMCredentialException raised for any error
    */
 
    public static void revokePriv(Connection conn, String grantee, String privname, String guid) throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
            s_log.debug("Entry: grantee:"+grantee+"prviname:"+privname+"guid:"+guid);

        CallableStatement cstmt = null;

        try
        {
            String sql =  "BEGIN MGMT_USER.REVOKE_PRIV(?, ?, ?); END;";
            if (s_log.isDebugEnabled())
                s_log.debug("SQL =" + sql +
                " grantee=" + grantee + "priv = " + privname + "guid =" + guid );

            // The same binding as grantCredential, calling REVOKE_PRIV.
            cstmt = conn.prepareCall(sql);
            cstmt.setString(1, grantee);
            cstmt.setString(2, privname);
            cstmt.setString(3, guid);
            cstmt.execute();
        } catch (SQLException sqle)
        {

            throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, sqle.getMessage(), sqle);

        } finally
        {
            JDBCUtil.close(cstmt);
            if (s_log.isDebugEnabled())
                s_log.debug("Exit: grantee:"+grantee+"prviname:"+privname+"guid:"+guid);
        }
    }
 
    /**
    * getStripes  method gets a list of all the stripes
    *
    *
    *
    */
    public static Vector getStripes()
    {
       if (s_log.isDebugEnabled())
            s_log.debug("Entry");

        EMSecurityContext.getSecurityContext();

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Vector list = new Vector();

        // Errors are only logged; the list returned holds whatever rows were read before the
        // failure.
        try
        {
            conn = EMSecurityContext.getConnection(); // This is rep Connection

            String sql = "SELECT cred_stripe_name FROM em_cred_stripes";
            if (s_log.isDebugEnabled())
                s_log.debug(sql);

            ps = conn.prepareStatement(sql);

            rs = ps.executeQuery();
            while (rs.next())
            {
                String tt = rs.getString(1);
                list.addElement(tt);
            }

        } catch (Exception e)
        {
            s_log.error("Error", e);
        } finally
        {
            JDBCUtil.close(conn, ps, rs);
            if (s_log.isDebugEnabled())
                s_log.debug("Exit: return list:" + list);
        }

        return list;

     }

    /**
     * getTargetTypes method gets a list of all the target types
     *
     *
     *
     */
   public static Vector getTargetTypes()
   {
      if (s_log.isDebugEnabled())
           s_log.debug("Entry");

       EMSecurityContext.getSecurityContext();

       Connection conn = null;
       PreparedStatement ps = null;
       ResultSet rs = null;
       Vector list = new Vector();

       // As in getStripes, a failure returns the rows read so far.
       try
       {
           conn = EMSecurityContext.getConnection(); // This is rep Connection

           String sql = "SELECT target_type FROM em_target_types";
           if (s_log.isDebugEnabled())
               s_log.debug(sql);

           ps = conn.prepareStatement(sql);

           rs = ps.executeQuery();
           while (rs.next())
           {
               String tt = rs.getString(1);
               list.addElement(tt);
           }

       } catch (Exception e)
       {
           s_log.error("Error", e);
       } finally
       {
           JDBCUtil.close(conn, ps, rs);
           if (s_log.isDebugEnabled() && list != null)
               s_log.debug("Exit: return list size" + list.size());
       }

       return list;

    }
   /**
    * Returns localized labels. 
    * 
    */
   public static String getLocalizedString(String bundleName, String id, String defaultValue)
   {
       // No message arguments are given, so the text is returned without MessageFormat.
       return getLocalizedString(bundleName, id, null, defaultValue);
   }
   
   /**
    * Returns localized labels. 
    * 
    */
   public static String getLocalizedString(String bundleName, String id, Object[] args, String defaultValue)
   {
       // If the bundle name is not specified do not attempt to load the resource bundle.
       // Just return the default value.
       if(bundleName == null || bundleName.length() == 0)
       {
           //Return defaults
           return defaultValue;
       }
       
       try 
       {
           // The locale comes from the current execution context. A missing bundle or a missing id
           // throws MissingResourceException, which is answered with the default value.
           Locale locale = EMExecutionContext.getExecutionContext().getLocale();
           ResourceBundle rb = ResourceBundle.getBundle(bundleName, locale);
           
           return getLocalizedString(rb, id, args, defaultValue);
           
       }catch(MissingResourceException e)
       {
           //Return defaults
           return defaultValue;
       }
   }
   
   public static String getLocalizedString(ResourceBundle bundle, String id, Object[] args, String defaultValue)
   {
       // ResourceBundle.getString throws MissingResourceException for an unknown id; only the
       // named-bundle overload catches it.
       String localizedLabel = bundle.getString(id);
       String res = null;
       
       if(localizedLabel != null && localizedLabel.length() != 0)
       {
           // Format the message if args are specified
           if(args != null)
           {
              // MessageFormat fills placeholders, so Target {0} with args [db1] gives Target db1.
              // An empty localized text falls back to the default.
              res = MessageFormat.format(localizedLabel, args);
           }
           else
           {
               res = localizedLabel;
           }
       }
       else
           res = defaultValue;
       
       return res;
   }
   
   public static void checkIfStorageCredtype(String targetType, String credType)
                                 throws EMCredentialException
    {
        // A credential type not listed for the target type is rejected, with both as message
        // arguments.
        EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
        Vector list = ms.getCredTypes(targetType);

        if(!list.contains(credType))
        {
             Object[] args = {targetType, credType};
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, 
                         "Credentials cannot be created for " + targetType + ":" + credType, "INVALID_CRED_TYPE", args);
        }
    }

   /**
	 * This method returns Monitoring EMCredential object from 
	 * repository database based on the targetname, targetType & setname 
	 *
	 * @param conn Repository database connection.
	 * @param targetName target Name
	 * @param targetType target Type
	 * @param setname set Name of the credential
	 */
    public static EMCredential getMonitoringCredential(Connection conn, String targetName, String targetType, String setname) throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
            s_log.debug("Entry: targetName:"+targetName+" targetType:"+targetType +" setname" + setname);

        OracleCallableStatement cstmt = null;
        EMCredential cred = null;

        try
        {
        	List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
        	
            // A function returning the monitoring credential of one set of a target as a
            // GC_CREDENTIAL_OBJ struct. The caller's connection stays open.
            String sql = "BEGIN ? := EM_CREDENTIAL.get_target_monitoring_cred(?, ?, ?); END;";

            cstmt = (OracleCallableStatement) conn.prepareCall(sql);
            cstmt.registerOutParameter(1, java.sql.Types.STRUCT, "GC_CREDENTIAL_OBJ");
            cstmt.setString(2, targetName);
            cstmt.setString(3, targetType);
            cstmt.setString(4, setname);
            cstmt.execute();
            Object credObj[] = (cstmt.getSTRUCT(1)).getAttributes();
            // The attribute collection is at index 13, the credential type at 3 and the target
            // type at 5, as in getCredentialReference.
            Object []attList = (Object [])((ARRAY)(credObj[13])).getArray();
            for (int i = 0; i < attList.length; i++)
            {
            	Object []attb = ((STRUCT) attList[i]).getAttributes();
                String val = (String) attb[1];
                if (val==null)
                	val = "";
                atts.add(EMCredentialObjectFactory.createCredentialAttribute((String)attb[0], val.toCharArray()));
            }
            String targetType2 =  (String) credObj[5];
            String credType =  (String) credObj[3];
            // allowRefTypes is false, so a referencing credential type keeps its own name and
            // columns.
            cred = EMCredentialUtil.makeCredentialObject(targetType2,credType, atts, false);


 
        }  catch (SQLException e)
        {
        	// ORA-20221: Insufficient Privileges.
            if ( e.getErrorCode() == 20221 )
            {
                throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, e.getMessage(), e, "NO_PRIV");
            }
            else if (e.getErrorCode() == 20411 && e.getMessage().contains(new String("Monitoring credentials not set for target name")))
            {
            	// Reached only for 20411 whose message also contains the checked text. Other 20411
            	// errors become SQLError.
            	throw new EMCredentialException(EMCredentialException.ErrorCode.MonitoringCredNotSet, e.getMessage());
            }
            
            else
            {
                throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Failed to get Monitoring Credential for target Name " +targetName+" targetType "+targetType + " setname" + setname, e);
            }
        } finally
        {
            JDBCUtil.close(cstmt);
            if (s_log.isDebugEnabled())
                if (cred != null)
                	s_log.debug("Exit: return username:" + cred.getTargetUsername());
        }
        //Returning the emc object
        return cred;
    }
    public static TMSSHAuthScheme getAgentTMSSHAuthScheme(EMCredential emc,
    														String paasEmdUrl) throws EMCredentialException {
    	// Build the SSH auth scheme matching the credential type
    	String credType = emc.getCredTypeName();
    	// HostCreds builds a password scheme from HostUserName and HostPassword. HostSSHCreds
    	// builds a key scheme from USERNAME, SSH_PVT_KEY and SSH_PUB_KEY.
    	if(credType.equals("HostCreds")) {
    		TMSSHPasswordAuthScheme authScheme = new TMSSHPasswordAuthScheme(new String(emc.getAttributeValue("HostUserName")), 
    				new String(emc.getAttributeValue("HostPassword")));
    		return authScheme;

    	} else if(credType.equals("HostSSHCreds")) {
    		TMSSHKeysAuthScheme authScheme = new TMSSHKeysAuthScheme(new String(emc.getAttributeValue("USERNAME")), 
    				new String(emc.getAttributeValue("SSH_PVT_KEY")), 
    				new String(emc.getAttributeValue("SSH_PUB_KEY")));
    		return authScheme;
    	}
    	
    	// Any other credential type is rejected as InvalidCredType, with the type as argument.
    	Object[] args = {credType};
    	throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredType, "Credential Type Not supported " + credType, "CRED_TYPE_NOT_SUPPORTED", args);
    	
    }
    /**
     * Returns the credential type stored for a target's monitoring set, or null when no row
     * matches. With several rows, the last one read wins. SQL errors reach the caller unwrapped.
     */
    public static String getMonitoringCredType(Connection conn, String targetName, String targetType, String setname) throws SQLException
    {
        if (s_log.isDebugEnabled())
            s_log.debug("Entry: targetName:"+targetName+" targetType:"+targetType +" setname" + setname);

        PreparedStatement ps = null;
        ResultSet rs = null;
        String credType = null;
        try
        {
            String sql =
            "SELECT nc.cred_type_name "+
            "  FROM em_nc_creds nc, em_target_creds tc, em_targets t "+
            " WHERE t.target_name = ? "+
            "    AND t.target_type = ? "+
            "   AND t.target_guid = tc.target_guid "+
            "   AND tc.set_name = ? "+
            "  AND tc.cred_guid = nc.cred_guid";
            
           
            if (s_log.isDebugEnabled())
                s_log.debug(sql);
            ps = conn.prepareStatement(sql);
            ps.setString(1, targetName);
            ps.setString(2, targetType);
            ps.setString(3, setname);

            rs = ps.executeQuery();

            while (rs.next())
            {
                credType = rs.getString(1);
            }

        } finally
        {
            JDBCUtil.close(ps, rs);
            if (s_log.isDebugEnabled())                
             s_log.debug("Exit: return: credType:" + credType);
        }
        return credType;

    }

    /**
     * Stores one credential as the monitoring credential of a set for several targets of one type,
     * in a single set_monitoring_creds call.
     */
    public static void setMonitoringCredentialToRepos(Connection conn, ArrayList<String> targetNames, String targetType, String setname, EMCredential cred) throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
            s_log.debug("Entry");

        OracleCallableStatement cstmt = null;

        try
        {
            String sql =  "BEGIN EM_CREDENTIAL.set_monitoring_creds( ?, ?, ?, ?, ?, ?, ?, ?); END;";
            if (s_log.isDebugEnabled())
                s_log.debug(sql);

			cstmt = (OracleCallableStatement) conn.prepareCall(sql);

		
			if (s_log.isDebugEnabled()) {
				for(String tgtName : targetNames) {
					s_log.debug("tname:"+tgtName);
				}
			}
			// The target names travel as one MGMT_MEDIUM_STRING_ARRAY.
			Object[] attOArray = targetNames.toArray();
			ArrayDescriptor attArrayDesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", conn);
			ARRAY tgtsArray = new ARRAY(attArrayDesc, conn, attOArray);
						
			List<String> list = cred.getAttributeNames();
			
			// Unlike the save path, every attribute goes into the short-value collection; there is
			// no CLOB split.
			Object[][] credAttOArray = new Object[list.size()][2];
			
			int i = 0;
			for (Iterator it = list.iterator(); it.hasNext();)
			{
				String key = (String) it.next();
				char[] cval = cred.getAttributeValue(key);
				String val = String.copyValueOf(cval);
				credAttOArray[i][0] = key;
				credAttOArray[i][1] = val;
				i++;
			}
			
			
			attArrayDesc = ArrayDescriptor.createDescriptor("GC_CRED_COLUMN_ARRAY", conn);
			ARRAY credAttArray = new ARRAY(attArrayDesc, conn, credAttOArray);
			
			//set input parameters
			cstmt.setARRAY(1, tgtsArray);
			cstmt.setString(2, targetType);
			cstmt.setString(3, setname);
			cstmt.setString(4, cred.getCredTypeName());
			cstmt.setString(5,  cred.getTargetType());
			cstmt.setARRAY(6, credAttArray);
			// In Order to get the instance's target name and target type 
			cstmt.registerOutParameter(7, java.sql.Types.VARCHAR);
			cstmt.registerOutParameter(8, java.sql.Types.VARCHAR);
			if (s_log.isDebugEnabled()) 
			{
				if (cred != null)
					s_log.debug("Target type="+cred.getTargetType()+" cred type="+cred.getCredTypeName());
				s_log.debug("Target type="+targetType);
			}
			cstmt.execute();
			// Positions 7 and 8 return a target name and type. A non-null name makes the method
			// throw SettingClusterInstanceMonitoringCreds with both as arguments.
			String clusterTargetName = cstmt.getString(7);
			String clusterTargetType = cstmt.getString(8);
			
			if(clusterTargetName != null)
			{
				 Object[] args = {clusterTargetName, clusterTargetType};
				 throw new EMCredentialException(EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds, "Cannot set monitoring credentials at instance.", "CANNOT_SET_MONCRED_AT_INST", args);
			}
			
        } catch (SQLException e)
        {
        	// ORA-20221: Insufficient Privileges.
        	if( e.getErrorCode() == 20221 )
            {
                throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, e.getMessage(), e, "NO_PRIV");
            }	//ORA-20233: Cannot set monitoring credentials at instance.
        	else if(e.getErrorCode() == 20233)
        	{
        		// 20233 is reported as SettingClusterInstanceMonitoringCreds with the database
        		// message.
        		throw new EMCredentialException(EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds, e.getMessage());
        	}
        	else if(e.getErrorCode() == 20206)
        	{
        		// For 20206, all target names are joined with tabs, so a and b give a, tab, b, tab
        		// in the message argument.
        		String targetName = "";
        		for(String s : targetNames)
        			targetName += s+"\t";
        		Object[] args = {targetName, targetType}; 
        		throw new EMCredentialException(EMCredentialException.ErrorCode.TargetNotFound, e.getMessage(), "TARGET_NOT_FOUND_WO_TEST", args);
        	}
        	
            else
            {
                throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, e.getMessage(), e);
            }
        } finally
        {
            JDBCUtil.close(cstmt);
             if (s_log.isDebugEnabled())
                 s_log.debug("Exit");
        }

    }
    

    /**
     * Set preference at target level, or at default level when no target
     * name is given, and audit the change.
     */
    public static void associateCrednametoCredset(Connection conn, String username, String targetName, String targetType, String setname, String credname, String credowner) throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
            s_log.debug("Entry: username:"+username+" targetname:"+targetName + " targetType:"+targetType+" setname:"+setname +" credname:"+credname+" credowner:"+credowner);

        try
        {
            String level;
            // A null or empty target name sets the default preference for the target type;
            // otherwise the target preference is set.
            if( targetName == null || targetName.length() == 0)
            {
                EMCredentialUtil.setDefaultPrefCred(conn, username, targetType, setname, credname, credowner);
                level = "Default";
            }
            else
            {
                EMCredentialUtil.setTargetPrefCred(conn, username, targetName, targetType, setname, credname, credowner);
                level = "Target";
            }

            EMSecurityContext sc = EMSecurityContext.getSecurityContext();

            AuditService as = null;
            AuditRecord audRecord = null;

            if( sc != null)
            {
                as = sc.getAuditService();

                // Only success is audited. A failure leaves through the catch, or as an
                // EMCredentialException from the setter, without an audit record.
                if(as != null && as.isAuditOn("CHANGE_PREFERRED_CREDENTIAL"))
                {
                    audRecord = new AuditRecord("CHANGE_PREFERRED_CREDENTIAL", "SUCCESS");

                    audRecord.setPrimaryObject(null, credname, credowner);
                    audRecord.setTargetName(targetName);
                    audRecord.setTargetType(targetType);
                    // Set extra params
                    audRecord.setEvtSuppData1(setname);
                    audRecord.setEvtSuppData2(level);

                    // Preferences held by <SYSTEM> are audited as System Scope, with the effective
                    // user recorded in the fourth data field.
                    if(username.equals("<SYSTEM>"))
                    {
                        audRecord.setEvtSuppData3("System Scope");
                        audRecord.setEvtSuppData4(sc.getEffectiveUser());
                    }
                    else
                        audRecord.setEvtSuppData3("User");

                    if(level.equals("Target"))
                    {
                        audRecord.setOperationMessage("Successfully set "+ credname + " as preferred credential for target "+ targetName + ". Set name "+ setname + " .");
                    }
                    else
                    {
                        audRecord.setOperationMessage("Successfully set "+ credname + " as default preferred credential for target type "+ targetType+". Set name "+ setname + " .");
                    }

                    as.auditLog(audRecord, 0);

                }

            }

        }catch(SQLException e)
        {
        	// 20214 becomes CallBackFailed; every other SQL error becomes SQLError with the
        	// message prefixed.
        	if (e.getErrorCode() == 20214)
        	{
        		throw new EMCredentialException(EMCredentialException.ErrorCode.CallBackFailed, e.getMessage(), e);
        	}
        	else
        		throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Failed to do associateCrednametoCredset:" + e.getMessage(), e);
        }
    }


  /**
   * This is an internal method. It associates the specified credential set for a
   * specific target.
   * <P>Hint !!
   * This method will throw ORA-20253 exception if the credential is not found.
   * This exception will be mapped to <code>EMCredentialException</code> using errorcode
   * <code>CredentialNotFound</code>
   * @param username username for which the credential set is being associated
   * @param targetName name of the target
   * @param targetType type of the target
   * @param setname name of the credential set
   * @param credname credential name
   * @param credowner credential owner
   * @param conn DB Connection
   * @throws  SQLException on Database access error
   * @throws EMCredentialException if the credential is not found or on callback failure.
   */
  public static void setTargetPrefCred(Connection conn, String username, String targetName,
                                       String targetType, String setname, String credname,
                                       String credowner)
    throws SQLException, EMCredentialException
  {
    OracleCallableStatement cstmt = null;
    try
    {

      String sql = "BEGIN EM_CREDENTIAL.set_target_pref_cred(?, ?, ?, ?, ?, ?, ?); END;";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      if (s_log.isDebugEnabled())
      {
        s_log.debug("Entry: username:" + username + " tn=" + targetName + " tt="
          + targetType
          +
          " setname=" + setname + " credname=" + credname +
          " owner=" + credowner);
      }

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      // Bind order: target name, type, set name, credential name, credential owner, preference
      // holder, then the callback-error out collection.
      cstmt.setString(1, targetName);
      cstmt.setString(2, targetType);
      cstmt.setString(3, setname);
      cstmt.setString(4, credname);
      cstmt.setString(5, credowner);
      cstmt.setString(6, username);
      cstmt.registerOutParameter(7, OracleTypes.ARRAY, "GC_CRED_CBK_ERR_ARRAY");
      cstmt.execute();

      ARRAY cbkErrArray = (ARRAY) cstmt.getArray(7);
      Object[] errors = ((Object[]) cbkErrArray.getArray());
      // The first callback error returned by the procedure is thrown as a CallBackFailed
      // exception.
      if (errors.length != 0)
      {
        for (int j = 0; j < errors.length; j++)
        {
          STRUCT oneError = (STRUCT) errors[j];
          Object[] errDetails = oneError.getAttributes();
          EMCredentialException e = createException(errDetails);
          throw e;
        }
      }
    }
    catch (SQLException e)
    {
      /*
      ORA-20253: CREDENTIAL NOT FOUND FOR SUBSCRIBER=SYSMAN CREDENTIAL NAME=PREFCRED
      */
      if (e.getErrorCode() == 20253)
      {
        // 20253 becomes CredentialNotFound with owner and name as arguments; other SQL errors
        // reach the caller unchanged.
        Object[] args = {credowner, credname};
        throw new EMCredentialException(ErrorCode.CredentialNotFound, "",
                                        "CRED_NOT_FOUND_OWNER", args);
      }
      else
      {
        throw e;
      }
    }
    finally
    {
      JDBCUtil.close(cstmt);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit");
      }
    }
  }

  /**
   * This is an internal method. It associates the specified credential set for a
   * specific target type.
   *
   * @param username username for which the credential set is being associated
   * @param targetType type of the target
   * @param setname name of the credential set
   * @param credname credential name
   * @param credowner credential owner
   * @param conn DB Connection
   * @throws  SQLException on Database access error
   * @throws EMCredentialException if the credential is not found or on callback failure.
   */
  public static void setDefaultPrefCred(Connection conn, String username, String targetType,
                                        String setname, String credname, String credowner)
    throws SQLException, EMCredentialException
  {
    OracleCallableStatement cstmt = null;
    try
    {

      String sql = "BEGIN EM_CREDENTIAL.set_default_pref_cred(?, ?, ?, ?, ?, ?); END;";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      if (s_log.isDebugEnabled())
      {
        s_log.debug("Entry:username:" + username + " tt=" + targetType + " setname=" +
           setname +
                    " credname=" + credname + " owner=" + credowner);
      }

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      // Unlike set_target_pref_cred, the owner is bound before the credential name here: type,
      // set, owner, name, holder, errors.
      cstmt.setString(1, targetType);
      cstmt.setString(2, setname);
      cstmt.setString(3, credowner);
      cstmt.setString(4, credname);
      cstmt.setString(5, username);
      cstmt.registerOutParameter(6, OracleTypes.ARRAY, "GC_CRED_CBK_ERR_ARRAY");
      cstmt.execute();

      ARRAY cbkErrArray = (ARRAY) cstmt.getArray(6);
      Object[] errors = ((Object[]) cbkErrArray.getArray());
      // The same handling of callback errors as setTargetPrefCred.
      if (errors.length != 0)
      {
        for (int j = 0; j < errors.length; j++)
        {
          STRUCT oneError = (STRUCT) errors[j];
          Object[] errDetails = oneError.getAttributes();
          EMCredentialException e = createException(errDetails);
          throw e;
        }
      }
    }
    catch (SQLException e)
    {
      /*
      ORA-20253: CREDENTIAL NOT FOUND FOR SUBSCRIBER=SYSMAN CREDENTIAL NAME=PREFCRED
      */
      if (e.getErrorCode() == 20253)
      {
        // 20253 is mapped as in setTargetPrefCred; other SQL errors pass through.
        Object[] args = {credowner, credname};
        throw new EMCredentialException(ErrorCode.CredentialNotFound, "",
                                        "CRED_NOT_FOUND_OWNER", args);
      }
      else
      {
        throw e;
      }
    }
    finally
    {
      JDBCUtil.close(cstmt);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit");
      }
    }
  }

  /**
   * This is an internal method. If the target name is null or empty the default
   * preferred credential is cleared, otherwise the target preferred credential is
   * cleared. The change is audited when auditing is on.
   *
   * @param username username for which the credential set is being associated
   * @param targetName name of the target
   * @param targetType type of the target
   * @param setname name of the credential set
   * @param conn DB Connection
   * @throws EMCredentialException on database access error or on callback failure.
   */

  public static void clearPrefCred(Connection conn, String username, String targetName,
                                   String targetType, String setname)
    throws EMCredentialException
  {

    OracleCallableStatement cstmt = null;
    String sql = null;

    try
    {
      String level;
      // A null or empty target name clears the default preference for the type; otherwise the
      // preference of that target is cleared.
      if (targetName == null || targetName.length() == 0)
      {
        clearDefaultPrefCred(conn, username, targetType, setname);
        level = "Default";
      }
      else
      {
        clearTargetPrefCred(conn, username, targetName, targetType, setname);
        level = "Target";
      }

      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      AuditService as = null;
      AuditRecord audRecord = null;

      if (sc != null)
      {
        as = sc.getAuditService();
        if (as != null)
        {
          if (as.isAuditOn("CHANGE_PREFERRED_CREDENTIAL"))
          {
            // The audit record has no primary object, since a clear names no credential.
            audRecord =
                new AuditRecord("CHANGE_PREFERRED_CREDENTIAL",
                                "SUCCESS");

            audRecord.setTargetType(targetType);
            audRecord.setEvtSuppData1(setname);
            audRecord.setEvtSuppData2(level);

            if (username.equals("<SYSTEM>"))
            {
              audRecord.setEvtSuppData3("System Scope");
              audRecord.setEvtSuppData4(sc.getEffectiveUser());
            }
            else
            {
              audRecord.setEvtSuppData3("User");
            }

            // Only target-level records carry a target name.
            if (level.equals("Target"))
            {
              audRecord.setTargetName(targetName);
              audRecord.setOperationMessage("Successfully cleared preferred credentials for target " +
                                            targetName + ". Set name " + setname +
                                            " .");
            }
            else
            {
              audRecord.setOperationMessage("Successfully cleared preferred credentials for target type " +
                                            targetType +
                                            ". Set name " + setname + " .");

            }
            as.auditLog(audRecord, 0);
          }
        }
      }
    }
    catch (SQLException e)
    {
      // SQL errors are logged and reported with message key PREFCREDCLEAR_FAILED_MSG and the
      // target name as argument. Callback exceptions from the clear methods pass through
      // unchanged.
      s_log.error("Error", e);
      Object[] args = {targetName};
      throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(),
                                      "PREFCREDCLEAR_FAILED_MSG", args);
    }
    finally
    {
      /* The passed-in Connection is not closed here. */
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * This is an internal method. It removes the associated credential set for a
   * specific target type.
   *
   * @param username username for which the credential set is being associated
   * @param targetType type of the target
   * @param setname name of the credential set
   * @param conn DB Connection
   * @throws SQLException on Database access error
   * @throws EMCredentialException on callback failure.
   */
  public static void clearDefaultPrefCred(Connection conn, String username,
                                          String targetType, String setname)
    throws SQLException, EMCredentialException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: username:" + username + " targetType:" + targetType +
                  " setname:" +
                  setname);
    }

    OracleCallableStatement cstmt = null;
    String sql = null;

    try
    {
      sql = "BEGIN EM_CREDENTIAL.clear_default_pref_cred(?, ?, ?, ?); END;";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      // Binds target type, set name and holder, then the callback-error out collection.
      cstmt.setString(1, targetType);
      cstmt.setString(2, setname);
      cstmt.setString(3, username);

      cstmt.registerOutParameter(4, OracleTypes.ARRAY, "GC_CRED_CBK_ERR_ARRAY");
      cstmt.execute();

      ARRAY cbkErrArray = (ARRAY) cstmt.getArray(4);

      Object[] errors = ((Object[]) cbkErrArray.getArray());
      // The first callback error is thrown, as in the set methods.
      if (errors.length != 0)
      {
        for (int j = 0; j < errors.length; j++)
        {
          STRUCT oneError = (STRUCT) errors[j];
          Object[] errDetails = oneError.getAttributes();

          EMCredentialException e = createException(errDetails);
          throw e;
        }
      }
    }
    /* SQLException is thrown to the caller as is. */
    finally
    {
      JDBCUtil.close(cstmt);

      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit");
      }
    }
  }

  /**
   * This is an internal method. It removes the associated credential set for a
   * specific target.
   * @param username username for which the credential set is being associated
   * @param targetName name of the target
   * @param targetType type of the target
   * @param setname name of the credential set
   * @param conn DB Connection
   * @throws  SQLException on Database access error
   * @throws EMCredentialException on callback failure.
   */
  public static void clearTargetPrefCred(Connection conn, String username, String targetName,
                                         String targetType, String setname)
    throws SQLException, EMCredentialException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: username:" + username + " targetName:" + targetName + " targetType:" +
                   targetType +
                  " setname:" + setname);
    }

    OracleCallableStatement cstmt = null;
    String sql = null;

    try
    {
      sql = "BEGIN EM_CREDENTIAL.clear_target_pref_cred(?, ?, ?, ?, ?); END;";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      // The target type is bound before the target name, the reverse of set_target_pref_cred.
      cstmt.setString(1, targetType);
      cstmt.setString(2, targetName);
      cstmt.setString(3, setname);
      cstmt.setString(4, username);

      cstmt.registerOutParameter(5, OracleTypes.ARRAY, "GC_CRED_CBK_ERR_ARRAY");
      cstmt.execute();

      ARRAY cbkErrArray = (ARRAY) cstmt.getArray(5);

      Object[] errors = ((Object[]) cbkErrArray.getArray());
      if (errors.length != 0)
      {
        for (int j = 0; j < errors.length; j++)
        {
          STRUCT oneError = (STRUCT) errors[j];
          Object[] errDetails = oneError.getAttributes();

          EMCredentialException e = createException(errDetails);
          throw e;
        }
      }
    }
    /* SQLException is thrown to the caller as is. */
    finally
    { /* The passed-in Connection is not closed here. */
      JDBCUtil.close(cstmt);

      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit");
      }
    }
  }

  public static boolean canCreateCredential()
  {
    // Asks the authorization service of the current security context for the CREATE_CREDENTIAL
    // permission, which names no credential.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService as = sc.getEMAuthzService();

    CredentialPermission p = new CredentialPermission("CREATE_CREDENTIAL");
    return as.checkEMPermission(p);
  }

  /**
   * This method is used to determine whether a user is allowed to edit credentials.
   * @return true - if the user can edit the credentials. false - if the user cannot edit
   *         the credentials.
   */
  public static boolean canEditCredential(String guid)
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService as = sc.getEMAuthzService();

    // Editing needs EDIT_CREDENTIAL on that credential guid.
    CredentialPermission p = new CredentialPermission(guid, "EDIT_CREDENTIAL");
    return as.checkEMPermission(p);
  }


  /**
   * This method is used to determine whether a user is allowed to delete credentials.
   * @return true - if the user can delete the credentials. false - if the user cannot
   *         delete the credentials.
   */
  public static boolean canDeleteCredential(String guid)
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService as = sc.getEMAuthzService();

    // Deleting needs FULL_CREDENTIAL on the guid.
    CredentialPermission p = new CredentialPermission(guid, "FULL_CREDENTIAL");
    return as.checkEMPermission(p);
  }


  /**
   * True when the credential row names a storage provider; a missing row or a null provider gives
   * false. SQL errors reach the caller after the connection is closed.
   */
  public static boolean hasStorageProvider(String guid) throws SQLException
  {


    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: guid:" + guid);
    }
    EMSecurityContext.getSecurityContext();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String storageProvider = null;

    try
    {
      conn = EMSecurityContext.getConnection();

      String sql =
        "SELECT storage_provider " + " FROM EM_NC_CREDS WHERE cred_guid = hextoraw(?)";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      ps = conn.prepareStatement(sql);
      ps.setString(1, guid);

      rs = ps.executeQuery();

      while (rs.next())
      {
        storageProvider = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      JDBCUtil.close(conn);
    }

    if (storageProvider != null)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit: return: " + "hasStorageProvider: " + true);
      }
      return true;
    }
    else
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit: return: " + "hasStorageProvider: " + false);
      }
      return false;
    }

  }

  /**
   * If the credential has a storage provider, this method returns a list holding one
   * map with the localized "label" ("PAM based credential") and "value" ("Credential
   * values not available for display") for the credential segment methods; otherwise
   * the list is empty.
   * @param guid The cred guid.
   * @return List The Segment List for the credential.
   */
  public static List checkForPamCredAtts(String guid)
  {
    List credList = new ArrayList();
    String localizedString;
    try
    {
      // An SQL error is logged and leaves the list empty, the same result as a credential without
      // a provider.
      if (EMCredentialUtil.hasStorageProvider(guid))
      {
        HashMap map = new HashMap();
        localizedString =
            EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                                                "PAM_BASED_CREDENTIAL", "PAM based credential");
        map.put("label", localizedString);
        localizedString =
            EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                                                "PAM_CRED_VALS_NOT_AVAIL", "Credential values not available for display");
        map.put("value", localizedString);
        credList.add(map);
      }
    }
    catch (SQLException e)
    {
      s_log.error("Error", e);

    }
    return credList;
  }

  /** * This method calls the getCredentialId(Connection conn,
   * String credowner, String credname) method to search for a credential in the store.
   *
   * @param credowner The subscriber with whom the credential is stored.
   *
   * @param credname The name of the credential that needs to be searched for in the
   * store.
   *
   * @return The guid of the credential as a <code> String </code>
   *
   * @throws EMCredentialException Thrown if the credential is unable to found in the
   * store or if an sql exception has occurred.
   */

  public static String getCredentialId(String credowner, String credname)
    throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();

    Connection conn = null;
    try
    {
      // The connection obtained here is closed in finally, after the inner lookup returns.
      conn = EMSecurityContext.getConnection();

      return getCredentialId(conn, credowner, credname);
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(ErrorCode.SQLError,
                                      "Error in getCredetialId for owner=" +
                                      credowner +
                                      " name=" + credname, e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * This method is used to determine if the credential with name credname, owner
   * credowner exists, if so, return the cred guid to the caller. Owner and name are
   * matched in upper case.
   *
   * @param credowner the subscriber with whom the credential is stored
   * @param credname name of credential
   * @exception EMCredentialException thrown when the credential is not found or on
   *            SQL error
   * @return cred guid of the credential object
   */

  public static String getCredentialId(Connection conn, String credowner, String credname)
    throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: credowner:" + credowner + " credname:" + credname);
    }

    PreparedStatement ps = null;
    ResultSet rs = null;
    String tt = null;

    try
    {

      String sql = "SELECT cred_guid" + "   FROM em_nc_creds " + " WHERE cred_owner = ? " +
        "   AND cred_name = ? ";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      ps = conn.prepareStatement(sql);
      // Owner and name are upper-cased to match the stored form. Null values throw
      // NullPointerException, which is not wrapped.
      ps.setString(1, credowner.toUpperCase());
      ps.setString(2, credname.toUpperCase());

      rs = ps.executeQuery();
      if (!rs.next())
      {
        /*
         ORA-20253: CREDENTIAL NOT FOUND FOR SUBSCRIBER=SYSMAN CREDENTIAL
         NAME=RACTEST
        */
        Object[] args = {credowner, credname};
        throw new EMCredentialException(ErrorCode.CredentialNotFound,
                                        "Error in getCredetialId for owner=" +
                                        credowner +
                                        " name=" + credname, "CRED_NOT_FOUND_OWNER", args);
      }
      tt = rs.getString(1);
      return tt;
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(ErrorCode.SQLError,
                                      "Error in getCredetialId for owner=" +
                                      credowner +
                                      " name=" + credname, e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit: return: " + tt);
      }
    }
  }

  /**
   * This is an internal method. It returns the credential guid of the target specific
   * preferred credential set for the given user, target and set name.
   * <br><br>
   * <pre class="example">
   * select cred_guid from em_target_creds a, mgmt_targets b
   * where a.user_name = user name passed
   * and b.target_name = target name passed
   * and b.target_type = type of target passed
   * and a.set_name = set name passed
   * </pre>
   *
   * @param username username for which the credential set is being associated
   *
   * @param targetName name of the target
   *
   * @param targetType type of the target
   *
   * @param setname name of the credential set
   *
   * @param conn DB Connection
   *
   * @return credential guid in string format
   *
   *
   * @exception EMCredentialException thrown if no set is found in the preferred credential
   *            or on SQL error.
  */
  public static String getCredGuidForCredSet(Connection conn, String username,
                                             String targetName, String targetType,
                                             String setname)
    throws EMCredentialException
  {

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: username:" + username + " targetName:" + targetName +
                  " targetType:" +
                  targetType + " setname:" + setname);
    }

    EMSecurityContext.getSecurityContext();
    PreparedStatement ps = null;
    ResultSet rs = null;
    String tt = null;

    try
    {

      String sql = "SELECT cred_guid" + "   FROM em_target_creds a, mgmt_targets b " +
        " WHERE a.user_name = ? " +
        "   AND a.target_guid = b.target_guid " +
        "   AND b.target_name = ? " +
        "   AND b.target_type = ? " +
        "   AND a.set_name = ?";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      // User name, target name, type and set name must match exactly; none of them is upper-cased.
      ps = conn.prepareStatement(sql);
      ps.setString(1, username);
      ps.setString(2, targetName);
      ps.setString(3, targetType);
      ps.setString(4, setname);

      rs = ps.executeQuery();
      // No row becomes PrefCredNoSet, which setPreferredCredentials and isCredsSetForCredentialSet
      // treat as no preference set.
      if (!rs.next())
      {
        throw new EMCredentialException(ErrorCode.PrefCredNoSet,
                                        "Error in getCredGuidForCredSet for username=" +
                                        username +
                                        " tn=" + targetName + " tt=" + targetType +
                                        " setname=" + setname);
      }
      tt = rs.getString(1);
      return tt;
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(ErrorCode.SQLError,
                                      "Error in getCredGuidForCredSet for username=" +
                                      username +
                                      " tn=" + targetName + " tt=" + targetType +
                                      " setname=" + setname,
                                      e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit: return: " + tt);
      }
    }
  }


  /**
   * This is an internal method. It creates a new credential set.
   * @param setname name of the credential set
   * @param targetType type of the target
   * @param authTargetType authenticating target type will be essentially used to
   *            identify credential type
   * @param credTypeArr credential type list, this list contains credential types
   * @param setUsage usage of the credential set
   * @param description description for new credential set
   * @param conn DB Connection
   * @throws  SQLException on Database access error
   */

  public static void createCredentialSet(Connection conn, String setname,
                                         String targetType, String authTargetType,
                                         List credTypeArr,
                                         String setUsage, String description)
    throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: setname:" + setname + " targetType:" + targetType +
                  " authTargetType:" +
                  authTargetType + " credTypeArr:" + credTypeArr + " setUsage:" +
                  setUsage +
                  " description:" + description);
    }

    OracleCallableStatement cstmt = null;

    try
    {
      String sql =
        "BEGIN EM_CREDENTIAL.create_credential_set(?, ?, ?, ?, ?, ?); END;";
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      Object[] oArr = new Object[credTypeArr.size()];
      oArr = credTypeArr.toArray();

      // The binds follow the procedure, not the parameter list: name, target type, description,
      // authenticating target type, usage, then the credential types as a MGMT_SHORT_STRING_ARRAY.
      cstmt.setString(1, setname);
      cstmt.setString(2, targetType);
      cstmt.setString(3, description);
      cstmt.setString(4, authTargetType);
      cstmt.setString(5, setUsage);
      cstmt.setArray(6,
                     JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", oArr));
      cstmt.execute();
    }
    catch (SQLException e)
    {
      throw e;
    }


    finally
    {
      JDBCUtil.close(cstmt);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit");
      }
    }
  }

  /**
   * This is an internal method. This method deletes a credential set.
   *
   * @param setname  The name of the credential set to be deleted.
   * @param targetType   The target type.
   * @param conn DB Connection
   * @throws java.sql.SQLException if SQL error occours.

   */

  public static void deleteCredentialSet(Connection conn, String setname,
                                         String targetType)
    throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Enter: setname:" + setname + " targetType:" + targetType);
    }

    OracleCallableStatement cstmt = null;

    try
    {
      // Set name, then target type; SQL errors go to the caller as they are.
      String sql = "BEGIN EM_CREDENTIAL.delete_credential_set(?, ?); END;";
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      cstmt.setString(1, setname);
      cstmt.setString(2, targetType);
      cstmt.execute();
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit");
      }
    }
  }

  /**
   * Characters other than letters and digits that are allowed in credential names.
   */

  private static String s_allowedCharsInCredName = ".@#_-";


  /**
   * Valid characters for Credential name are : letters, digits and . @ # _ and -.
   * The name must start with a letter or _.
   */
  public static void validateCredname(String name) throws EMCredentialException
  {
    if ((name == null) || (name.length() == 0))
    {
      throw new EMCredentialException(ErrorCode.InvalidInput,
                                      "Credential name not set", "CRED_NAME_NOT_SET");
    }

    char ch = name.charAt(0);
    // Character.isLetter also accepts non-ASCII letters. 1db fails with
    // CRED_NAME_MUST_START_LETTER, while _CN_ABC passes.
    if ((!Character.isLetter(ch)) && (ch != '_'))
    {
      throw new EMCredentialException(ErrorCode.InvalidInput,
                                      "Credential name should start with alphabet",
                                      "CRED_NAME_MUST_START_LETTER");
    }

    // The loop starts again at index 0, so the first character is also checked against the general
    // rule; my cred fails at the space with CRED_NAME_INVALID_CHAR.
    for (int i = 0; i < name.length(); i++)
    {
      ch = name.charAt(i);
      if (Character.isLetter(ch) || Character.isDigit(ch))

        continue;

      // Besides letters and digits, only the characters of s_allowedCharsInCredName are accepted.
      int index = s_allowedCharsInCredName.indexOf(ch);
      if (index < 0)
      {
        throw new EMCredentialException(ErrorCode.InvalidInput,
                                        "Credential name contains invalid character",
                                        "CRED_NAME_INVALID_CHAR");
      }
    }
    return;
  }




  /**
   * Checks the name syntax and, unless told to skip, whether the effective user already owns a
   * credential with that name.
   */
  public static void validateCrednameAndCheckIfItExists(String name, boolean skipDupCredNameCheck)
    throws EMCredentialException
  {
    validateCredname(name);

    if (!skipDupCredNameCheck)
    {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      String loggedinUser = sc.getEffectiveUser();

      Connection conn = null;
      try
      {
        conn = EMSecurityContext.getConnection();

        // Search type 2 looks up by name and owner through the full read path. The lookup itself
        // is therefore audited, and provider values are fetched when it finds a credential.
        EMCredentialReference credential =
          EMCredentialUtil.getCredentialReference(conn,
                                                  2, null,
                                                  loggedinUser, name, null,
                                                  null);
        // A credential found means the name is taken. This CredNameExists passes the catch below,
        // because only CredentialNotFound is swallowed.
        if (credential != null)
        {
          Object[] args = new Object[1];
          args[0] = name;
          throw new EMCredentialException(ErrorCode.CredNameExists,
                                          "Credential name " + name + " exists",
                                          "CRED_NAME_EXISTS", args);
        }

      }
      catch (EMCredentialException e)
      {
        // CredentialNotFound is the expected outcome for a free name; every other credential error
        // is rethrown.
        if (e.getErrorCode() == ErrorCode.CredentialNotFound)
        {
          /*  OK, this is what we expect in case of no duplicate credname */
          ;
        }
        else
        {
          throw e;
        }
      }
      catch (SQLException e)
      {
        throw new EMCredentialException(ErrorCode.SQLError, "SQL Error", e);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
  }

  /**
   * Builds a credential store friendly name from the given one by dropping illegal
   * characters, keeping at most numOfCharacters characters.
   */
  public static String generateFilteredName(String name, int numOfCharacters)
  {
    // Drops characters that validateCredname would refuse and stops after numOfCharacters kept
    // characters, so My Cred!#1 with 6 gives MyCred. The first-character rule is not applied, so
    // 1abc stays 1abc; null or empty input is returned as is.
    if ((name == null) || (name.length() <= 0))
    {
      return name;
    }

    char[] chars = new char[numOfCharacters];
    int i = 0;
    for (char ch : name.toCharArray())
    {
      if (i >= numOfCharacters) // No space left
      {
        break;
      }

      if (Character.isDigit(ch) ||
          Character.isLetter(ch) ||
          (s_allowedCharsInCredName.indexOf(ch) != -1))
      {
        chars[i++] = ch;
      }
    }

    return new String(chars, 0, i);
  }


    /**
     * Returns the instances of the given cluster target as name/type pairs.
     * Fails if the given target is itself an instance of a cluster.
     */
    public static ArrayList<NVPair> getClusterInstances(Connection conn,
            String targetName, String targetType) throws EMCredentialException
    {

        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entry: targetName:" + targetName + " targetType:"
                    + targetType);
        }
        OracleCallableStatement cstmt = null;
        ArrayList<NVPair> tgtNv = new ArrayList<NVPair>();
        try
        {
            String SQL = "BEGIN ? := EM_CREDENTIAL.get_cluster_instances(?, ?, ?, ?); END;";
            cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
            // The function result is an SMP_EMD_NVPAIR_ARRAY of instance name and type structs.
            cstmt.registerOutParameter(1, OracleTypes.ARRAY,
                    "SMP_EMD_NVPAIR_ARRAY");
            cstmt.setString(2, targetName);
            cstmt.setString(3, targetType);
            cstmt.registerOutParameter(4, OracleTypes.VARCHAR);
            cstmt.registerOutParameter(5, OracleTypes.VARCHAR);
            cstmt.execute();

            ARRAY tgtArray = (ARRAY) cstmt.getArray(1);
            String clusterTargetName = cstmt.getString(4);
            String clusterTargetType = cstmt.getString(5);
            // A non-null name in position 4 means the given target is itself an instance of that
            // cluster target, which is reported instead of a list.
            if (clusterTargetName != null)
            {
                throw new EMCredentialException(
                        EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds,
                        "Cannot set monitoring credentials at instance "
                                + targetName + ":" + targetType
                                + ". Please set the credentials  for the target "
                                + clusterTargetName + ":"
                                + clusterTargetType);
            }
            Object tgts[] = (Object[]) tgtArray.getArray();
            for (int j = 0; j < tgts.length; j++)
            {
                STRUCT oneTgt = (STRUCT) tgts[j];
                Object tgtDetail[] = oneTgt.getAttributes();
                // The NVPair name holds the instance target name and its value holds the type.
                tgtNv.add(new NVPair((String) tgtDetail[0],
                        (String) tgtDetail[1]));
            }
        } catch (SQLException ex)
        {
            // Only SQL errors are wrapped; the instance exception above is not an SQLException and
            // passes through.
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.SQLError,
                    "Exception checking cluster instances", ex);
        } finally
        {
            JDBCUtil.close(cstmt);
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exit: return:" + tgtNv);
            }
        }
        return tgtNv;

    }

    /**
     * Returns the managed instances of the given cluster target as name/type
     * pairs. Fails if the given target is itself an instance of a cluster.
     */
    public static ArrayList<NVPair> getClusterManagedInstances(
            Connection conn, String targetName, String targetType)
            throws EMCredentialException
    {

        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entry: targetName:" + targetName + " targetType:"
                    + targetType);
        }
        OracleCallableStatement cstmt = null;
        ArrayList<NVPair> tgtNv = new ArrayList<NVPair>();
        try
        {
            // The same contract as getClusterInstances, calling get_cluster_managed_instances.
            String SQL = "BEGIN ? := EM_CREDENTIAL.get_cluster_managed_instances(?, ?, ?, ?); END;";
            cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
            cstmt.registerOutParameter(1, OracleTypes.ARRAY,
                    "SMP_EMD_NVPAIR_ARRAY");
            cstmt.setString(2, targetName);
            cstmt.setString(3, targetType);
            cstmt.registerOutParameter(4, OracleTypes.VARCHAR);
            cstmt.registerOutParameter(5, OracleTypes.VARCHAR);
            cstmt.execute();

            ARRAY tgtArray = (ARRAY) cstmt.getArray(1);
            String clusterTargetName = cstmt.getString(4);
            String clusterTargetType = cstmt.getString(5);
            if (clusterTargetName != null)
            {
                throw new EMCredentialException(
                        EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds,
                        "Cannot set monitoring credentials at instance "
                                + targetName + ":" + targetType
                                + ". Please set the credentials  for the target "
                                + clusterTargetName + ":"
                                + clusterTargetType);
            }
            Object tgts[] = (Object[]) tgtArray.getArray();
            for (int j = 0; j < tgts.length; j++)
            {
                STRUCT oneTgt = (STRUCT) tgts[j];
                Object tgtDetail[] = oneTgt.getAttributes();
                tgtNv.add(new NVPair((String) tgtDetail[0],
                        (String) tgtDetail[1]));
            }
        } catch (SQLException ex)
        {
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.SQLError,
                    "Exception checking cluster instances", ex);
        } finally
        {
            JDBCUtil.close(cstmt);
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exit: return:" + tgtNv);
            }
        }
        return tgtNv;

    }

    /**
     * Returns the AP instances for the given target and credential set as
     * name/type pairs.
     */
    public static ArrayList<NVPair> getAPInstances(Connection conn,
            String targetName, String targetType, String setname)
            throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entry: targetName:" + targetName + " targetType:"
                    + targetType + " setname:" + setname);
        }

        OracleCallableStatement cstmt = null;
        ResultSet rs = null;
        ArrayList<NVPair> tgtNv = new ArrayList<NVPair>();
        try
        {
            String SQL = "begin em_credential.get_ap_instances(?, ?, ?, ?); end;";
            cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
            cstmt.setString(1, targetName);
            cstmt.setString(2, targetType);
            cstmt.setString(3, setname);
            // The procedure returns its rows through a REF CURSOR out parameter, read as a
            // ResultSet of name and type.
            cstmt.registerOutParameter(4, OracleTypes.CURSOR);
            cstmt.execute();
            rs = (ResultSet) cstmt.getCursor(4);

            while (rs.next())
            {
                String name = rs.getString(1);
                String type = rs.getString(2);
                tgtNv.add(new NVPair(name, type));
            }
        } catch (SQLException ex)
        {
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.SQLError,
                    "Exception checking AP instances", ex);
        } finally
        {
            // The statement and the cursor result set are closed together.
            JDBCUtil.close(cstmt, rs);
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exit: return:" + tgtNv);
            }
        }
        return tgtNv;
    }

    /**
     * Promotes the given targets so that the credential change reaches
     * their agents.
     * 
     * @param conn
     * @param targets
     * @param setName
     * @param cred
     * @throws EMCredentialException
     */
    public static void propagateCredsToAgent(Connection conn,
            ArrayList<NVPair> targets, String setName, EMCredential cred)
            throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
        {
            for (NVPair tgt : targets)
                s_log.debug("Entry: targetName:" + tgt.getName()
                        + " targetType:" + tgt.getValue() + " setName:"
                        + setName);
            if (cred != null)
            {
                s_log.debug("cred type:" + cred.getCredTypeName()
                        + " targetType:" + cred.getTargetType());
            }
        }
        try
        {
            // setName and cred are only logged; the work is promoting every listed target through
            // EntityManager.
            ManageableEntity[] me = new ManageableEntity[targets.size()];
            int i = 0;
            for (NVPair tgt : targets)
            {
                String targetName = tgt.getName();
                String targetType = tgt.getValue();
                // ManageableEntity takes the type before the name, while NVPair holds the name
                // first.
                me[i++] = new ManageableEntity(targetType, targetName);
            }
            EntityManager emgr = EntityManager.instance();
            emgr.promoteEntities(conn, me);
        } catch (Exception ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Error:", ex);
            }

            if (s_log.isDebugEnabled())
            {
                for (NVPair tgt : targets)
                    s_log.debug(" targetName:" + tgt.getName()
                            + " targetType:" + tgt.getValue());
            }
            // Any failure is reported as SQLError naming the number of targets, with the original
            // exception as cause.
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.SQLError,
                    "Failed to promote credential change to agent for "
                            + targets.size() + " targets ", ex);
        }
    }

    /**
     * Get the EMD_URL for the given target name and type
     * 
     * @param conn
     * @param targetName
     * @param targetType
     * @return
     * @throws SQLException
     */
    public static String getEmdURL(Connection conn, String targetName,
            String targetType) throws SQLException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entry: targetName:" + targetName + " targetType:"
                    + targetType);
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String emd_url = null;
        try
        {
            stmt = conn
                    .prepareStatement("SELECT emd_url FROM EM_MANAGEABLE_ENTITIES WHERE entity_name = ? AND entity_type = ? ");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            // Null when no manageable entity of that name and type exists.
            if (rs.next())
            {
                emd_url = rs.getString(1);
            }
        } finally
        {
            JDBCUtil.close(stmt, rs);
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exit: return emd_url:" + emd_url);
            }
        }
        return emd_url;
    }

    /**
     * Stores the credential through EM_CREDENTIAL.set_11_1_monitoring_creds
     * for target types that define a single monitoring credential set.
     * SQL errors are logged and ignored.
     * 
     * @param conn
     * @param targetName
     * @param targetType 
     * @param setname 
     * @param cred
     * @throws EMCredentialException
     */
    public static void set_11_1_Credential(Connection conn,
            String targetName, String targetType, String setname, 
            EMCredential cred) throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entry: targetName:" + targetName + " targetType:"
                    + targetType + " setName:" + setname);
            if (cred != null)
            {
                s_log.debug("emCredUserName:" + cred.getTargetUsername());
            }
        }

        //================================================================
        //= Only target types with a single monitoring cred set are
        //= handled here, through set_11_1_monitoring_creds.
        //================================================================
        EMCredTypeMetadataService ms = EMCredTypeMetadataService
                .getInstance();
        // Only target types with exactly one monitoring set are handled; a type with 0 or 2 sets
        // returns at once.
        int count = ms.getMonitoringCredSets(targetType).size();
        if (count != 1)
        { // multiple monitoring credential sets. Skip
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Target type " + targetType + "has "
                        + count + " monitoring cred sets. Skip 11.1 processing");
            }
            return; 
        }
        // It has a single monitoring credset defined. 
        if (ms.isMonitoringCredSetWithoutCredColumns(targetType, setname))
        {
            // A single monitoring set without credential columns returns here as well.
            return; 
        }
        //================================================================
        
        List<String> credNames = cred.getAttributeNames();
        Object[] objA = new Object[credNames.size()];
        OracleCallableStatement cstmt = null;
        try
        {
            for (int i = 0; i < credNames.size(); i++)
            {

                Object[] obj = new Object[2];
                // Each attribute name is turned into its set column name and packed with its value
                // as an SMP_EMD_NVPAIR struct.
                obj[0] = getSetColumnFromTypeColumn(targetType, setname, credNames.get(i));
                  
                obj[1] = new String(cred.getAttributeValue(credNames.get(i)));
                objA[i] = JDBCUtil.getStruct(conn, "SMP_EMD_NVPAIR", obj);
            }
            String sqlstmt = "BEGIN EM_CREDENTIAL.set_11_1_monitoring_creds(?, ?, ?); END;";
            cstmt = (OracleCallableStatement) conn
                    .prepareCall(sqlstmt);

            cstmt.setString(1, targetName);
            cstmt.setString(2, targetType);
            cstmt.setArray(3, JDBCUtil.getArray(conn,
                    "SMP_EMD_NVPAIR_ARRAY", objA));
            cstmt.execute();
        } catch (SQLException e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Error in set 11.1 mon creds", e);
            }
            // SQL errors are logged at debug level and then ignored, so callers never see them.
            return;
        } finally
        {
            JDBCUtil.close(cstmt);
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exit");
            }
        }
    }

    /**
     * This method will set monitoring credentials in the TargetInstance 
     * @param conn 
     * @param inst 
     */
    public static void setCredsinTargetInst(Connection conn,
            oracle.sysman.emSDK.emd.dtd.TargetInstance inst)
    {

        // The credentials are filled into the TMTargetInstance produced from inst.
        TMTargetInstance tmInst = inst.toTMTargetInstance();
        setCredsinTargetInst(conn, tmInst);
        inst = new oracle.sysman.emSDK.emd.dtd.TargetInstance(tmInst);
    }

    /**
     * This method will set monitoring credentials in the TMTargetInstance
     * @param conn 
     * @param inst 
     */
    public static void setCredsinTargetInst(Connection conn,
            TMTargetInstance inst)
    {

        try
        {

            EMCredTypeMetadataService cms = EMCredTypeMetadataService
                    .getInstance();
            // One monitoring credential is read per monitoring set of the target type. A set whose
            // read fails is skipped after a debug log.
            List<String> sets = cms.getMonitoringCredSets(inst.getType());
            Map<String, EMCredential> creds = new HashMap<String, EMCredential>();
            for (String set : sets)
            {
                EMCredential cred = null;
                try
                {
                    cred = getMonitoringCredential(conn, inst.getName(), inst.getType(), set);
                } catch (EMCredentialException e) {
                    if (s_log.isDebugEnabled())
                    {
                        s_log.debug("There are no monitoring credentials set for this target so the error is reported and flow continues.");            
                        s_log.debug("Debugging Ignnorable Error", e);
                    }
                }

                if (cred == null) continue;
                creds.put(set, cred);
            }
            // The collected map is applied by the overload below.
            setCredsinTargetInst(conn, inst, creds);
        } catch (EMCredentialException ex)
        {
            // Errors meaning no set or no credential are not logged; other errors are logged, and
            // the method returns normally.
            if (ex.getErrorCode() != EMCredentialException.ErrorCode.CredSetNotFound
                    && ex.getErrorCode() != EMCredentialException.ErrorCode.MonitoringCredNotSet
                    && ex.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet)
                s_log.error(ex.getMessage());
        }
    }

    /**
     * This method will set monitoring credentials in the targetInstance
     * @param conn 
     * @param inst 
     * @param creds 
     */
    public static void setCredsinTargetInst(Connection conn,
            TMTargetInstance inst, Map<String, EMCredential> creds)
    {

        try
        {

            EMCredTypeMetadataService cms = EMCredTypeMetadataService
                    .getInstance();
            List<String> sets = cms.getMonitoringCredSets(inst.getType());
            for (String set : sets)
            {
                EMCredential cred = null;
                // Sets without a credential in the map are left as they are on the instance.
                if (creds != null) cred = creds.get(set);
                if (cred == null) continue;
                // if agent credential already exists with the same set then
                // delete the old one and put in the new credential
                TMTargetCredential agentCred = new TMTargetCredential();
                String credColumnName = null;
                inst.getProperties();
                List<String> credCols = cred.getAttributeNames();
                // A set with its own columns is written as instance properties named by set
                // column. Any other set becomes a TMTargetCredential named after the set.
                if (cms.credSetHasColumns(inst.getType(), set))
                { // credential set with its own columns: stored as instance properties

                    for (String credCol : credCols)
                    {
                        String setColumn = getSetColumnFromTypeColumn(
                                inst.getType(), set, credCol);

                        if ("host".equals(inst.getType()))
                        {
                            credColumnName = mapPdpColumnNames(credCol);
                        } else
                        {
                            credColumnName = setColumn;
                        }
                        // The old property is removed first, so the instance keeps one property
                        // per column name.
                        inst.removeProperty(setColumn);
                        TMTargetInstanceProperty prop = new TMTargetInstanceProperty();
                        prop.setName(setColumn);
                        prop.setValue(new String(cred
                                .getAttributeValue(credCol)));
                        prop.setEncrypted(false);
                        inst.addProperty(prop);
                    }

                    // Host credentials also get an EMPDP_TRUSTED property set to FALSE.
                    if ("host".equals(cred.getTargetType()))
                    {
                        inst.removeProperty("EMPDP_TRUSTED");
                        TMTargetInstanceProperty prop = new TMTargetInstanceProperty();
                        prop.setName("EMPDP_TRUSTED");
                        prop.setValue("FALSE");
                        inst.addProperty(prop);
                    }
                } else
                { // new credential definition
                    agentCred.setName(set);
                    String cType = cred.getCredTypeName();
                    // A credential without a type name takes the type stored in the repository for
                    // this target and set.
                    if (cType == null)
                    {
                        cType = getMonitoringCredType(conn, inst.getName(),
                                inst.getType(), set);
                    }
                    agentCred.setType(cType);
                    for (String credCol : credCols)
                    {
                        // For host credentials, PDP columns are renamed through mapPdpColumnNames,
                        // so RUNAS becomes EMPDP_RUNAS.
                        if ("host".equals(cred.getTargetType()))
                        {
                            credColumnName = mapPdpColumnNames(credCol);
                        } else
                        {
                            credColumnName = credCol;
                        }


                        TMTargetCredential.PropertyValue credVal = new TMTargetCredential.PropertyValue(
                                new String(cred.getAttributeValue(credCol)),
                                false);
                        // SSH key columns keep their carriage returns, so multi-line keys survive.
                        if (EMCredentialUtil.isSshKeyColumns(cred,
                                credColumnName))
                            credVal.setPreserveCR(true);
                        agentCred.addProperty(credColumnName, credVal);
                    }
                    if ("host".equals(cred.getTargetType()))
                    {
                        TMTargetCredential.PropertyValue credVal = new TMTargetCredential.PropertyValue(
                                "FALSE", false);
                        agentCred.addProperty("EMPDP_TRUSTED", credVal);
                    }

                    List<TMTargetCredential> agentCreds = inst
                            .getCredentials();
                    // An existing credential with the same set name is removed. The loop breaks
                    // right after remove, so the iterator is never advanced over the changed list.
                    for (TMTargetCredential agtCred : agentCreds)
                    {
                        if (agtCred.getName().equals(agentCred.getName()))
                        {
                            agentCreds.remove(agtCred);
                            break;
                        }
                    }
                    inst.addCredential(agentCred);
                }
            }
        } catch (EMCredentialException ex)
        {
            // The same error filtering as the map-building overload; SQL errors from the type
            // lookup are logged.
            if (ex.getErrorCode() != EMCredentialException.ErrorCode.CredSetNotFound
                    && ex.getErrorCode() != EMCredentialException.ErrorCode.MonitoringCredNotSet
                    && ex.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet)
                s_log.error(ex.getMessage());
        } catch (SQLException ex)
        {
            s_log.error(ex.getMessage());
        }
    }

    private static boolean isSshKeyColumns(EMCredential cred,
            String credColumnName)
    {
        // True only for SSH_PUB_KEY and SSH_PVT_KEY of HostSSHCreds credentials whose target type
        // is host or the forwarder target type.
        boolean retval = false;

        if (("host".equals(cred.getTargetType()))
                && ("HostSSHCreds".equals(cred.getCredTypeName())))
        {
            if (credColumnName.equals("SSH_PUB_KEY"))
            {
                retval = true; // Preserve CR
            } else if (credColumnName.equals("SSH_PVT_KEY"))
            {
                retval = true; // Preserve CR
            }
        }

        if ((PaasApi.FORWARDER_TARGET_TYPE.equals(cred.getTargetType()))
                && ("HostSSHCreds".equals(cred.getCredTypeName())))
        {
            if (credColumnName.equals("SSH_PUB_KEY"))
            {
                s_log.debug("Preserving SSH Public Key for HostSSHCreds");
                retval = true; // Preserve CR
            } else if (credColumnName.equals("SSH_PVT_KEY"))
            {
                s_log.debug("Preserving SSH Private Key for HostSSHCreds");
                retval = true; // Preserve CR
            }
        }

        return retval;
    }

    /**
     * Map a credential type column name to the credential set column name
     * for the given credential set.
     * 
     * @param targetType
     * @param setName
     * @param credColumn
     * @return
     * @throws EMCredentialException
     */
    public static String getSetColumnFromTypeColumn(String targetType,
            String setName, String credColumn) throws EMCredentialException
    {
        EMCredTypeMetadataService cms = EMCredTypeMetadataService
                .getInstance();
        // The set's own credential type decides whether a direct mapping or a referenced mapping
        // is needed.
        String setCredType = cms.getCredTypeForSetName(targetType, setName);
        EMCredTypeMetaData setCredTypeMetadata = cms.getCredTypeMetadata(
                targetType, setCredType);
        String setColumnName = "";

        // When the set's type references other types, credColumn is a column of the referenced
        // type, so the set type's column whose ref column equals it is mapped instead. If no
        // column refers to it, an error is logged and the lookup runs with an empty name.
        if (setCredTypeMetadata.getRefCredTypeSize() != 0)
        {
            // The set's cred type references other cred types: map through
            // the column that refers to credColumn
            String refbyattname = "";
            Enumeration e = setCredTypeMetadata.getColumns();
            while (e.hasMoreElements())
            {
                EMCredTypeColumnMetaData colmeta = (EMCredTypeColumnMetaData) e
                        .nextElement();
                if (credColumn.equals(colmeta.getRefColumnName()))
                {
                    refbyattname = colmeta.getColumnName();
                    break;
                }
            }
            if (refbyattname.length() == 0)
            {
                s_log.error("Failed to find referee cred column which points to "
                        + credColumn);
            }
            setColumnName = cms.getCredSetColumnForTypeColumn(targetType,
                    setName, refbyattname);
        } else
        {
            setColumnName = cms.getCredSetColumnForTypeColumn(targetType,
                    setName, credColumn);
        }
        if (s_log.isDebugEnabled())
        {
            s_log.debug("target type:" + targetType + " setName:" + setName
                    + " credColumn:" + credColumn + " returning setColumnName:"
                    + setColumnName);
        }
        return setColumnName;
    }


    /**
     * Moves the values of target properties that belong to monitoring-set columns into credentials
     * on the entity, and removes those properties. Sets that already have a credential on the
     * entity are left alone. Errors are logged as warnings.
     */
    public static void moveCredPropsToCredMap(Connection conn, ManageableEntity me) {
        try {
            String targetType = me.getType();
            HashMap<String, Integer> targetProps = EMCredentialUtil.getTargetPropertiesMetadata(conn, targetType);
            EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance(conn);
            List<String> monitoringCredSets = cms.getMonitoringCredSets(targetType);
            HashMap<String, EMCredential> monitoringCreds = new HashMap<String, EMCredential>();
            TargetProperty[] tgtProps = me.getProperties();
            HashMap<String, EMCredential> oldMonCreds = me.getMonitoringCredentials();
            // Without monitoring sets or properties nothing is moved, but the monitoring
            // credential map is still written back.
            if ((monitoringCredSets != null) && (tgtProps != null)) {
                int j = 0;
                ArrayList<TargetProperty> props = new ArrayList<TargetProperty>();
                ArrayList<TargetProperty> propsToRemove = new ArrayList<TargetProperty>();
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Target Name;" + me.getName() + " target Type:" + me.getType());
                }

                for (int i = 0; i < tgtProps.length; i++) {
                    props.add(tgtProps[i]);
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Target property:" + tgtProps[i].getName());
                    }
                }
                for (String credSet : monitoringCredSets) {
                    if ((cms.credSetHasColumns(targetType, credSet))
                            && (!oldMonCreds.containsKey(credSet))) {
                        Set<String> credSetCols = cms.getCredSetColumns(targetType, credSet);

                        List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();

                        for (String credSetCol : credSetCols) {
                            boolean bFoundCredSetColProperty = false;
                            // There is no break, so every property carrying this column name is
                            // consumed, and each non-null value adds an attribute.
                            for (TargetProperty prop : props) {
                                String propertyName = prop.getName();
                                String value = prop.getValue();

                                if (credSetCol.equals(propertyName)) {
                                    // A property with a null value is still removed but adds no
                                    // attribute.
                                    if (value != null) {
                                        atts.add(EMCredentialObjectFactory
                                                .createCredentialAttribute(cms
                                                        .getCredTypeColumnForSetColumn(
                                                                targetType, credSet, credSetCol),
                                                        value.toCharArray()));
                                    }
                                    propsToRemove.add(prop);
                                    bFoundCredSetColProperty = true;
                                }
                            }
                            // A missing property is only reported at debug level, when the
                            // property definitions mark it required with flag 1.
                            if (!bFoundCredSetColProperty) {
                                Integer requiredObj = targetProps.get(credSetCol);
                                if (requiredObj != null) {
                                    int required = requiredObj.intValue();

                                    if ((required == 1) && (s_log.isDebugEnabled())) {
                                        s_log.debug("Sensitive Target Property corresponsing to credSetCol " + credSetCol + " Missing!!!  For Target Name " + me.getName() + " target Type: " + me.getType() + " Credential Set " + credSet);
                                    }
                                }
                            }
                        }
                        // A set with no values gets no credential. Otherwise the credential is
                        // built with referenced types resolved, under the inherited target type
                        // when the type uses inherited credentials.
                        if (atts.size() != 0) {
                            String credType = cms.getCredTypeForSetName(targetType, credSet);
                            if (cms.isTargetUsingInheritedCreds(targetType)) {
                                targetType = cms.getInheritedTargetType(targetType);
                            }
                            EMCredential emc = makeCredentialObject(targetType, credType, atts, true);
                            monitoringCreds.put(credSet, emc);
                            atts = new ArrayList<EMCredentialAttribute>();
                        }
                    }
                }

                // Properties are removed only after all sets were read, so every set sees the full
                // property list.
                for (TargetProperty prop : propsToRemove) {
                    props.remove(prop);
                }
                TargetProperty[] tpArray = new TargetProperty[props.size()];
                tpArray = (TargetProperty[]) props.toArray(tpArray);
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Target Name;" + me.getName() + " target Type:" + me.getType());
                    for (int i = 0; i < tpArray.length; i++) {
                        s_log.debug("Target property post processing :" + tpArray[i].getName());
                    }
                }
                me.setProperties(tpArray);
            }

            Set<String> credSetsToAdd = monitoringCreds.keySet();
            // New credentials are added to the entity's existing map rather than replacing it.
            for (String credSetToAdd : credSetsToAdd) {
                oldMonCreds.put(credSetToAdd, monitoringCreds.get(credSetToAdd));
            }
            me.setMonitoringCredentials(oldMonCreds);
        } catch (EMCredentialException ce) {
            s_log.warn("Error moving sensitive properties to credentials", ce);
        }
    }

    /**
     * Batch form of the method above; the property definitions of all target types come from one
     * query.
     */
    public static void moveCredPropsToCredMap(Connection conn, ArrayList<ManageableEntity> melist) {
        try {
            HashMap<String, HashMap<String, Integer>> allTargetProps = EMCredentialUtil.getTargetPropertiesMetadata(conn, melist);

            for (ManageableEntity me : melist) {
                String targetType = me.getType();
                HashMap<String, Integer> targetProps = allTargetProps.get(me.getType());
                EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance(conn);
                List<String> monitoringCredSets = cms.getMonitoringCredSets(targetType);
                HashMap<String, EMCredential> monitoringCreds = new HashMap<String, EMCredential>();
                TargetProperty[] tgtProps = me.getProperties();
                HashMap<String, EMCredential> oldMonCreds = me.getMonitoringCredentials();
                if ((monitoringCredSets != null) && (tgtProps != null)) {
                    int j = 0;
                    ArrayList<TargetProperty> props = new ArrayList<TargetProperty>();
                    ArrayList<TargetProperty> propsToRemove = new ArrayList<TargetProperty>();
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Target Name;" + me.getName() + " target Type:" + me.getType());
                    }

                    for (int i = 0; i < tgtProps.length; i++) {
                        props.add(tgtProps[i]);
                        if (s_log.isDebugEnabled()) {
                            s_log.debug("Target property:" + tgtProps[i].getName());
                        }
                    }
                    for (String credSet : monitoringCredSets) {
                        if ((cms.credSetHasColumns(targetType, credSet))
                                && (!oldMonCreds.containsKey(credSet))) {
                            Set<String> credSetCols = cms.getCredSetColumns(targetType, credSet);

                            List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();

                            for (String credSetCol : credSetCols) {
                                boolean bFoundCredSetColProperty = false;
                                for (TargetProperty prop : props) {
                                    String propertyName = prop.getName();
                                    String value = prop.getValue();

                                    if (credSetCol.equals(propertyName)) {
                                        if (value != null) {
                                            atts.add(EMCredentialObjectFactory
                                                    .createCredentialAttribute(cms
                                                            .getCredTypeColumnForSetColumn(
                                                                    targetType, credSet,
                                                                    credSetCol),
                                                            value.toCharArray()));
                                        }
                                        propsToRemove.add(prop);
                                        bFoundCredSetColProperty = true;
                                        // The break takes only the first property with this column
                                        // name; later duplicates stay on the entity.
                                        break;
                                    }
                                }
                                if (!bFoundCredSetColProperty) {
                                    Integer requiredObj = targetProps.get(credSetCol);
                                    if (requiredObj != null) {
                                        int required = requiredObj.intValue();

                                        if ((required == 1) && (s_log.isDebugEnabled())) {
                                            s_log.debug("Sensitive Target Property corresponsing to credSetCol " + credSetCol + " Missing!!!  For Target Name " + me.getName() + " target Type: " + me.getType() + " Credential Set " + credSet);
                                        }
                                    }
                                }
                            }
                            if (atts.size() != 0) {
                                String credType = cms.getCredTypeForSetName(targetType, credSet);
                                if (cms.isTargetUsingInheritedCreds(targetType)) {
                                    targetType = cms.getInheritedTargetType(targetType);
                                }
                                EMCredential emc = makeCredentialObject(targetType, credType, atts, true);
                                monitoringCreds.put(credSet, emc);
                                atts = new ArrayList<EMCredentialAttribute>();
                            }
                        }
                    }

                    for (TargetProperty prop : propsToRemove) {
                        props.remove(prop);
                    }
                    TargetProperty[] tpArray = new TargetProperty[props.size()];
                    tpArray = (TargetProperty[]) props.toArray(tpArray);
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Target Name;" + me.getName() + " target Type:" + me.getType());
                        for (int i = 0; i < tpArray.length; i++) {
                            s_log.debug("Target property post processing :" + tpArray[i].getName());
                        }
                    }
                    me.setProperties(tpArray);
                }

                Set<String> credSetsToAdd = monitoringCreds.keySet();
                for (String credSetToAdd : credSetsToAdd) {
                    oldMonCreds.put(credSetToAdd, monitoringCreds.get(credSetToAdd));
                }
                me.setMonitoringCredentials(oldMonCreds);
            }
        } catch (EMCredentialException ce) {
            s_log.warn("Error moving sensitive properties to credentials", ce);
        }
    }

    /**
     * Builds one credential per monitoring set with columns from name/value pairs, converting set
     * column names to type column names. Credentials are created through the factory, so
     * referencing types are not resolved, and a set without matching pairs still gets a credential
     * with no attributes.
     */
    public static HashMap<String, EMCredential> getCredMapFromTargetProps(List<NVPair> props, String targetType)
            throws EMCredentialException {
        EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance();
        List<String> monitoringCredSets = cms.getMonitoringCredSets(targetType);
        HashMap<String, EMCredential> monitoringCreds = new HashMap<String, EMCredential>();
        if (monitoringCredSets != null) {
            for (String credSet : monitoringCredSets) {
                if (cms.credSetHasColumns(targetType, credSet)) {
                    Set<String> credSetCols = cms.getCredSetColumns(targetType, credSet);

                    List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();

                    for (String credSetCol : credSetCols) {
                        for (NVPair prop : props) {
                            String propertyName = prop.getName();
                            String value = prop.getValue();

                            if (credSetCol.equals(propertyName)) {
                                atts.add(EMCredentialObjectFactory
                                        .createCredentialAttribute(cms
                                                .getCredTypeColumnForSetColumn(targetType, credSet,
                                                        credSetCol), value.toCharArray()));
                            }
                        }
                    }

                    String credType = cms.getCredTypeForSetName(targetType, credSet);

                    EMCredential emc = EMCredentialObjectFactory.createCredential(targetType,
                            credType, atts);
                    monitoringCreds.put(credSet, emc);
                }
            }
        }
        return monitoringCreds;
    }

    /**
     * Renames the three PDP columns to the property names used for host credentials sent to
     * agents; any other name is returned unchanged.
     */
    public static String mapPdpColumnNames(String column) {
        String retVal = column;
        if ("PDPTYPE".equals(column)) {
            retVal = "EMPDP";
        } else if ("RUNAS".equals(column)) {
            retVal = "EMPDP_RUNAS";
        } else if ("PROFILE".equals(column)) {
            retVal = "EMPDP_PROFILE";
        }
        return retVal;
    }

    public static TargetProperties getSensitiveTargetProperties(Connection conn,
            String targetName, String targetType) throws EMCredentialException, SAXException {
        EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance();
        List<String> monitoringCredSets = cms.getMonitoringCredSets(targetType);
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        TargetProperties tp = new TargetProperties();
        EMCredential cred = null;
        // Every monitoring set is read through the credential service; a missing credential is
        // logged as a warning and skipped.
        for (String credSet : monitoringCredSets) {
            cred = null;
            try {
                cred = cs.getMonitoringCredential(conn, targetName, targetType, credSet);
            } catch (EMCredentialException ex) {
                s_log.warn("Monitoring credential " + credSet + " not set.");
            }
            // Only sets with their own columns become properties, named by set column and added
            // with the third setValue argument true.
            if ((cms.credSetHasColumns(targetType, credSet)) && (cred != null)) {
                for (EMCredentialAttribute attb : cred.getAttributes()) {
                    if (attb.getAttributeValue() != null) {
                        tp.setValue(cms.getCredSetColumnForTypeColumn(targetType, credSet,
                                attb.getAttributeName()), new String(attb.getAttributeValue()), true);
                    }
                }
            }
        }

        return tp;
    }

    public static ArrayList getCredAttList(String credguid) {
        // Includes provider-held values.
        return getCredAttList(credguid, false);
    }

    public static ArrayList getCredAttList(String credguid, boolean shallowFetch) {
        ArrayList alist = new ArrayList();
        try {
            String credname = "";
            // A null or empty guid gives an empty list without touching the database.
            if ((credguid == null) || (credguid.length() == 0)) {
                return alist;
            }

            EMSecurityContext.getSecurityContext();
            EMSecurityContext.getCredentialService();

            EMCredentialKeyImpl key = new EMCredentialKeyImpl(credguid);
            EMCredential nc = getEMCredential(key, EMActivityImpl.getDefaultActivity(),
                    shallowFetch);

            return getCredAttList(nc);
        } catch (Exception e) {
            // Any error is logged at debug level and an empty list is returned.
            if (s_log.isDebugEnabled()) {
                s_log.debug("Error", e);
            }
        }
        return alist;
    }

    public static ArrayList getCredAttList(EMCredential nc) {
        ArrayList alist = new ArrayList();
        HashMap map = new HashMap();
        EMCredTypeMetaData meta = null;
        EMCredTypeColumnMetaData colmeta = null;
        String label = null;
        try {
            String credname = "";

            // Rows follow the sorted column metadata; columns with no value on the credential are
            // skipped.
            meta = getCredTypeMetaData(nc.getTargetType(), nc.getCredTypeName());
            Vector<EMCredTypeColumnMetaData> cols = meta.getColumnsSorted();
            Iterator it = cols.iterator();
            while (it.hasNext()) {
                colmeta = (EMCredTypeColumnMetaData) it.next();
                String colname = colmeta.getColumnName();
                char[] cval = nc.getAttributeValue(colmeta.getColumnName());
                if (cval == null) {
                    continue;
                }

                String val = String.copyValueOf(cval);

                map = new HashMap();
                label = EMCredNLSUtils.getLocalizedDisplayLabel(nc.getTargetType(),
                        colmeta.getColumnDisplayName(), colmeta.getColumnDisplayNLSId());
                map.put("label", label);
                // Sensitive non-key columns are masked as six asterisks. Other values longer than
                // 25 characters show their first 20 characters plus five dots, so a 30-character
                // value is cut to 20, while a 25-character one is shown whole.
                if ((!meta.isKey(colname)) && (meta.isSensitive(colname))) {
                    map.put("value", "******");
                } else if (val.length() > 25) {
                    map.put("value", val.substring(0, 20) + ".....");
                } else {
                    map.put("value", val);
                }
                alist.add(map);
            }
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Error", e);
            }
        }
        return alist;
    }

    public static PdpSetting getPdpSetting(Connection conn, String tn, String tt)
            throws EMCredentialException, SQLException {
        String baseTargetName = tn;
        String baseTargetType = tt;
        // Non-host targets are resolved to their host first, so a database on host h1 is looked up
        // as h1 of type host. findBaseTarget returns the target name itself when the target is
        // unknown.
        if (!tt.equals("host")) {
            baseTargetName = findBaseTarget(tn, tt);
            baseTargetType = "host";
        }
        PdpSetting l_pdpSetting = PdpUtil.getHostPdpSetting(conn, baseTargetName, baseTargetType);
        return l_pdpSetting;
    }

    public static void setPreferredCredentials(Connection conn, TargetCredRecord targetCredRecord)
            throws EMCredentialException {
        // Converts set columns and PDP rows to a credential, then sets it for the record's user,
        // target and set.
        EMCredential cred = convertCredRecordToCredential(conn, targetCredRecord);
        setPreferredCredentials(conn, targetCredRecord.getUserName(),
                targetCredRecord.m_targetName, targetCredRecord.m_targetType,
                targetCredRecord.getSetName(), cred);
    }

    public static void setDefaultPrefCreds(Connection conn, EnterpriseCredRecord credRecord)
            throws EMCredentialException {
        EMCredential cred = convertCredRecordToCredential(conn, credRecord);
        // An empty target name selects the default, target-type preference.
        setPreferredCredentials(conn, credRecord.getUserName(), "", credRecord.m_targetType,
                credRecord.getSetName(), cred);
    }

    public static void setPreferredCredentials(Connection conn, String emuser, String targetName,
            String targetType, String setname, EMCredential cred) throws EMCredentialException {
        String credguid = null;

        // No user means a system-wide preference held by <SYSTEM>.
        if ((emuser == null) || (emuser.length() == 0)) {
            emuser = "<SYSTEM>";
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entry: emuser=" + emuser + " targetname=" + targetName + " targetType="
                    + targetType + " setname=" + setname);
        }
        try {
            credguid = null;
            // PrefCredNoSet just means no preference exists yet, and it leaves credguid null; any
            // other error is rethrown.
            credguid = getCredGuidForCredSet(conn, emuser, targetName, targetType, setname);
        } catch (EMCredentialException e) {
            if (e.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet) {
                throw e;
            }
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("setPreferredCredentials guid=" + credguid);
        }
        // Without a preference, a new credential is created and associated; with one, that
        // credential is updated in place.
        if (credguid == null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Create new cred");
            }
            EMCredentialInfoImpl credinfo = new EMCredentialInfoImpl();

            credinfo.setCredDescription("Preferred Credentials for " + targetName + ":"
                    + targetType + ":" + setname);

            String credname = null;
            try {
                // The generated name starts with PC_, which passes validateCredname.
                credname = "PC_" + get_cred_guid(conn);
            } catch (SQLException e) {
                throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Error", e);
            }
            credinfo.setCredName(credname);
            credinfo.setCredOwner(emuser);
            // No target name means global scope; otherwise the credential gets instance scope on
            // that target.
            if (targetName.length() == 0) {
                credinfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
            } else {
                credinfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
                credinfo.setTargetName(targetName);
                credinfo.setTargetType(targetType);
            }
            credinfo.setStripeName(
                    "TARGETS");
            credinfo.setStripeUsageName(
                    "Admin Credentials");

            // Saved with auditing but without object validation.
            credguid = saveEMCredential(conn, true, credinfo, cred, false);

            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            sc.getEMUser();

            if (s_log.isDebugEnabled()) {
                s_log.debug("Associate");
            }
            // The preference is held by, and owned by, the same user.
            associateCrednametoCredset(conn, emuser, targetName, targetType, setname, credname,
                    emuser);
        } else {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Update cred using guid=" + credguid);
            }
            EMCredentialReferenceForCredName ref = null;
            // Search type 1 reads the existing credential by guid.
            ref = (EMCredentialReferenceForCredName) getCredentialReference(conn, 1, credguid, null,
                    null, null, null);
            EMCredentialInfo credinfo = ref.getCredentialInfo();
            // Updated without force and without object validation.
            updateEMCredential(conn, credinfo.getCredentialGuid(), credinfo, cred, false, false);
        }
    }

    public static EMCredential convertCredRecordToCredential(Connection con,
            TargetCredRecord credRecord) throws EMCredentialException {
        EMCredTypeMetadataService ctmds = EMCredTypeMetadataService.getInstance();

        Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();

        String targetType = credRecord.m_targetType;
        String setname = credRecord.getSetName();
        String credType = EMCredTypeMetadataService.getInstance().getCredTypeForSetName(targetType,
                setname);
        CredRowRecord[] rows = credRecord.getValues();
        // Set columns are translated to credential-type columns. A value must not be null, because
        // toCharArray is called on it.
        for (int i = 0; i < rows.length; i++) {
            String colname = rows[i].getCredentialSetColumn();
            String colval = rows[i].getCredentialValue();
            String typecol = EMCredTypeMetadataService.getInstance().getCredTypeColumnForSetColumn(
                    targetType, setname, colname);
            EMCredentialAttribute att = EMCredentialObjectFactory.createCredentialAttribute(typecol,
                    colval.toCharArray());
            atts.addElement(att);
        }
        rows = credRecord.getPdpValues();
        if (rows != null) {
            for (int i = 0; i < rows.length; i++) {
                EMCredentialAttribute att = null;
                String colname = rows[i].getCredentialSetColumn();
                String colval = rows[i].getCredentialValue();
                // PDP rows are added under their own names, with PDP renamed PDPTYPE.
                if ("PDP".equals(colname)) {
                    colname = "PDPTYPE";
                }
                att = EMCredentialObjectFactory.createCredentialAttribute(colname,
                        colval.toCharArray());
                atts.addElement(att);
            }
        }
        EMCredTypeMetaData typemeta = ctmds.getCredTypeMetadata(targetType, credType);
        Vector<EMCredTypeMetaData> reflist = typemeta.getRefcredtypes();
        // A type that references exactly one other type is reported as that type, and attribute
        // names are not renamed here. Otherwise an inherited-credentials target type is replaced
        // by the inherited type.
        if (reflist.size() == 1) {
            EMCredTypeMetaData reftype = reflist.elementAt(0);
            targetType = reftype.getTargetType();
            credType = reftype.getCredType();
        } else if (ctmds.isTargetUsingInheritedCreds(targetType)) {
            targetType = ctmds.getInheritedTargetType(targetType);
        }
        EMCredential ec = EMCredentialObjectFactory.createCredential(targetType, credType, atts);
        return ec;
    }


  public static EMCredential convertCredRecordToCredential(Connection con, 
                                                           EnterpriseCredRecord credRecord) 
    throws EMCredentialException
  {
    EMCredTypeMetadataService ctmds = EMCredTypeMetadataService.getInstance();
    Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
    String targetType = credRecord.m_targetType;
    String setname = credRecord.getSetName();
    String credType = ctmds.getCredTypeForSetName(targetType, setname);
    CredRowRecord[] rows = credRecord.getValues();
    for (int i = 0; i < rows.length; i++)
    {
      String colname = rows[i].getCredentialSetColumn();
      String colval = rows[i].getCredentialValue();
      String typecol = "";
      // The two PDP pseudo columns map straight to RUNAS and PROFILE; other names go through the
      // set metadata.
      if ("PDP_COLUMN_NAME_RUNAS".equals(colname))
      {
        typecol = "RUNAS";
      }
      else if ("PDP_COLUMN_NAME_PROFILE".equals(colname))
      {
        typecol = "PROFILE";
      }
      else
      {
        typecol = 
            EMCredTypeMetadataService.getInstance().getCredTypeColumnForSetColumn(targetType, 
                                                                                  setname, 
                                                                                  colname);
      }
      EMCredentialAttribute att = 
        EMCredentialObjectFactory.createCredentialAttribute(typecol, 
                                                            colval.toCharArray());
      atts.addElement(att);
    }
    rows = credRecord.getPdpValues();
    if (rows != null)
    {
      for (int i = 0; i < rows.length; i++)
      {
        String colname = rows[i].getCredentialSetColumn();
        String colval = rows[i].getCredentialValue();
        if ("PDP".equals(colname))
        {
          colname = "PDPTYPE";
        }
        EMCredentialAttribute att = 
          EMCredentialObjectFactory.createCredentialAttribute(colname, 
                                                              colval.toCharArray());
        atts.addElement(att);
      }
    }
    // A type that refers to exactly one other credential type is reported as that type
    EMCredTypeMetaData typemeta = ctmds.getCredTypeMetadata(targetType, credType);
    Vector<EMCredTypeMetaData> reflist = typemeta.getRefcredtypes();
    if (reflist.size() == 1)
    {
      EMCredTypeMetaData reftype = reflist.elementAt(0);
      targetType = reftype.getTargetType();
      credType = reftype.getCredType();
    }
    else if(ctmds.isTargetUsingInheritedCreds(targetType)){
        targetType = ctmds.getInheritedTargetType(targetType);
    }
    EMCredential ec = 
      EMCredentialObjectFactory.createCredential(targetType, credType, atts);
    return ec;
  }

  public static boolean matchMsg(String msg, String regex){
  	if(msg == null){
  		return false;
  	}
      // DOTALL lets . cross line breaks, and matches() needs the whole message to fit. So .*too
      // long.* matches a message whose second line contains too long, and a null message gives
      // false.
      Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
  	final Matcher matcher = pattern.matcher(msg);
      return matcher.matches();
  }
  
  public static boolean checkObjectExists(Connection conn, String referenceguid, HashMap map)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: referenceguid:"  + referenceguid);
    OracleCallableStatement cstmt = null;
    long exists = 0L;
    try
    {
      String sql = 
        "BEGIN EM_CREDENTIAL.CHECK_REFGUID_VALID(?,?,?,?,?); END;";
      cstmt = (OracleCallableStatement)conn.prepareCall(sql);
      // Binds the reference guid; positions 2 to 5 return an existence flag, a privilege name, the
      // owner and the name.
      cstmt.setString(1, referenceguid);
      cstmt.registerOutParameter(2, Types.NUMERIC);
      cstmt.registerOutParameter(3, Types.VARCHAR);
      cstmt.registerOutParameter(4, Types.VARCHAR);
      cstmt.registerOutParameter(5, Types.VARCHAR);
      cstmt.execute();
      exists = cstmt.getLong(2);
      // Only a flag of 1 fills the map with privname, credname and credowner. SQL errors are
      // logged and count as not existing.
      if (exists == 1L)
      {
        String privname = cstmt.getString(3);
        String owner = cstmt.getString(4);
        String name = cstmt.getString(5);
        map.put("privname",privname);
        map.put("credname",name);
        map.put("credowner",owner);
      }
    }
    catch (SQLException e)
    {
      s_log.error("Error",e);
    }
    finally
    {
      JDBCUtil.close(cstmt);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: return:"+exists);
    }
    if(exists==1)
      return true;
    return false;
  } 


 public static int getMaxCredCount() {
 	ConfigManager cm = ConfigManager.getInstance();
 	// The configured property wins; 50 is used when it is absent.
 	int x = cm.getIntProperty("oracle.sysman.emdrep.creds.region.maxcreds", 50);
 	return x;
}
  
  public static void lookForMatchingCreds(EMCredentialReference m_credentialReference)
    throws EMCredentialException
  {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      EMCredentialReferenceImpl refImpl =  (EMCredentialReferenceImpl)m_credentialReference;
      EMCredentialInfo credinfo = refImpl.getCredentialInfo();
      // Global credentials act like wildcard references usable by many,
      // so they are not checked for matching credentials.
      if(credinfo.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
          return;
      EMCredential ec = m_credentialReference.getCredential();
      List<EMCredentialAttribute> list = ec.getAttributes();
      EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
      EMCredTypeMetaData typemeta = ms.getCredTypeMetadata(ec.getTargetType(), ec.getCredTypeName());
      // Sensitive attributes are counted out first, so the collection is sized exactly and holds
      // only non-sensitive name/value pairs.
      int nonSensitiveCount = 0;
      for(EMCredentialAttribute credatt:list)
      {
          String name = credatt.getAttributeName();
          if(typemeta.isSensitive(name))
              continue;
          nonSensitiveCount++;
      }
      
      Object[][] attOArray = new Object[nonSensitiveCount][2];
      int i = 0;
      for(EMCredentialAttribute credatt:list)
      {
          String name = credatt.getAttributeName();
          if(typemeta.isSensitive(name))
              continue;
          char[] cval = credatt.getAttributeValue();
          String val = String.copyValueOf(cval);
          attOArray[i][0] = name;
          attOArray[i][1] = val;
          if (s_log.isDebugEnabled())
            s_log.debug("attname:"  + name);
          i++;
      }
      ArrayDescriptor attArrayDesc =
         ArrayDescriptor.createDescriptor("GC_CRED_COLUMN_ARRAY", conn);
      ARRAY attArray = new ARRAY(attArrayDesc, conn, attOArray);
      String sql = 
        "BEGIN EM_CREDENTIAL.find_matching_credential(?, ?, ?, ?, ?, ?, ?, ?); END;";
      cstmt = (OracleCallableStatement)conn.prepareCall(sql);
      cstmt.setString(1, ec.getTargetType());
      cstmt.setString(2, ec.getCredTypeName());
      cstmt.setInt(3, credinfo.getCredScope().getValue());
      cstmt.setString(4, credinfo.getTargetName());
      cstmt.setString(5, credinfo.getTargetType());
      cstmt.setARRAY(6, attArray);
      cstmt.registerOutParameter(7, Types.VARCHAR);
      cstmt.registerOutParameter(8, Types.VARCHAR);
      cstmt.execute();
      // Positions 7 and 8 return the owner and name of an existing credential with matching
      // values; a null becomes empty.
      String credowner = cstmt.getString(7);
      if (credowner == null) credowner = "";
      String credname = cstmt.getString(8);
      if (credname == null) credname = "";
      // A match needs both an owner and a name. It is reported as MatchingCredPresent, with name
      // then owner as arguments.
      if (credowner.length() != 0 && credname.length() != 0)
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.MatchingCredPresent,	
                                        "Matching credential present",	
                                        "MATCHING_CRED_PRESENT",	
                                        new String[] 	
          {credname, credowner});
        
      }
    }
    catch (SQLException e)
    {
		if (s_log.isDebugEnabled())
			s_log.debug("Error",e);
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,	
                                      "Error",	
                                      e);
    }
    finally 
    {
      // The return for global credentials happens inside the try, so this close still runs for it.
      JDBCUtil.close(conn, cstmt);
    }
  }

  public static boolean isAgentSupportsPDP(String emdurl) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: emd_url:" + emdurl);
    boolean retVal= false;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String hostname = "";
    EMSecurityContext.getSecurityContext();
    try 
    {
        // Finds the host target served by the given agent URL, skipping hosts that carry a
        // RemoteCacheRoot property.
        String sql = "select host_name from mgmt_targets t " +
            " where emd_url=?  " +
            "  and target_type=?"+
            " and not exists (select 'x'" + 
            " from mgmt_target_properties" + 
            " where target_guid = t.target_guid" + 
            " and property_name='RemoteCacheRoot')";
        conn = EMSecurityContext.getConnection();
        ps = conn.prepareStatement(sql);
        ps.setString(1, emdurl);
        ps.setString(2,"host");
        rs = ps.executeQuery();
        if (rs.next()) 
            hostname = rs.getString(1);
    } 
    catch (SQLException e) 
    {
		if (s_log.isDebugEnabled())
			s_log.debug("Error",e);
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,	
                                      "Error",	
                                      e);
    } 
    finally 
    {
      JDBCUtil.close(conn, ps, rs);
    }
    try 
    {
        // A second connection is taken for the PDP lookup, after the first was closed.
        conn = EMSecurityContext.getConnection();
        if (hostname != null &&
            hostname.length() != 0) 
        {
            PdpSetting pdpsetting = getPdpSetting(conn, hostname, "host");
            if (pdpsetting != null) 
            {
                String l_pdptype = pdpsetting.getPdpType();
                // Any PDP type other than NONE counts as support. No matching host, or no setting,
                // gives false.
                if (!(l_pdptype.equals("NONE")))
                    retVal = true;
            }
        }
    } 
    catch (SQLException e) 
    {
		if (s_log.isDebugEnabled())
			s_log.debug("Error",e);
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,	
                                      "Error",	
                                      e);
    } 
    finally 
    {
      JDBCUtil.close(conn);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: return:" + retVal);
    }
    return retVal;
  }

  public static boolean isHostSupportsPDP(String targetName, 
                                          String targetType, 
                                          StringBuffer returnHostName) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: targetName:" + targetName+" targetType:" + targetType);
    boolean retVal= false;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String hostname = "";
    EMSecurityContext.getSecurityContext();
    try 
    {
        String sql = "select host_name from mgmt_targets " +
            " where target_name=?  " +
            "  and target_type=?";
        conn = EMSecurityContext.getConnection();
        ps = conn.prepareStatement(sql);
        ps.setString(1, targetName);
        ps.setString(2,targetType);
        rs = ps.executeQuery();
        if (rs.next()) 
        {
          hostname = rs.getString(1);
          // The host name is appended to the caller's buffer, which the caller must pass non-null.
          returnHostName.append(hostname);
        }
    } 
    catch (SQLException e) 
    {
		if (s_log.isDebugEnabled())
			s_log.debug("Error",e);
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,	
                                      "Error",	
                                      e);
    } 
    finally 
    {
      JDBCUtil.close(conn, ps, rs);
    }
    try 
    {
        conn = EMSecurityContext.getConnection();
        if (hostname != null &&
            hostname.length() != 0) 
        {
            // The host name found above is then checked as a host target.
            PdpSetting pdpsetting = getPdpSetting(conn, hostname, "host");
            if (pdpsetting != null) 
            {
                String l_pdptype = pdpsetting.getPdpType();
                if (!(l_pdptype.equals("NONE")))
                    retVal = true;
            }
        }
    } 
    catch (SQLException e) 
    {
		if (s_log.isDebugEnabled())
			s_log.debug("Error",e);
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,	
                                      "Error",	
                                      e);
    } 
    finally 
    {
      JDBCUtil.close(conn);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: return:" + retVal);
    }
    return retVal;
  }

  public static void updateCredOwner(Connection conn,
                                     String credguid,
                                     String newOwner,
                                     String newCredname)
                   throws EMCredentialException
  {
      if (s_log.isDebugEnabled()) 
      {
        s_log.debug("Entry: credguid:"  + credguid + 
                    " newOwner:" + newOwner + " newCredname:" + newCredname);
      }
      PreparedStatement ps = null;
    try 
    {
        // A direct UPDATE of owner and name. Neither value is upper-cased or validated here, and
        // nothing is audited.
        String sql = "update em_nc_creds set cred_owner=?, " + 
            "    cred_name=? where cred_guid=hextoraw(?)";
        ps = conn.prepareStatement(sql);
        ps.setString(1, newOwner);
        ps.setString(2, newCredname);
        ps.setString(3, credguid);
        ps.executeUpdate();
    }
    catch (SQLException e)
    {
        Object[] args1;
        // Error code 1 becomes CredNameExists with the new name.
        if (e.getErrorCode() == 1) 
        {
          args1 = new Object[]{newCredname};
          throw new EMCredentialException(EMCredentialException.ErrorCode.CredNameExists, 
                                          "Credential name exists",
                                          "CRED_NAME_EXISTS", 
                                          args1);
        }
        throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,	
                                        "Error",	
                                        e);

    }
    finally
    {
      JDBCUtil.close(ps);
      if (s_log.isDebugEnabled()) 
        s_log.debug("Exit");
    }
  }

  private static EMCredential clearOffSensitiveFields(EMCredential cred) throws EMCredentialException
  {
      EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
      EMCredTypeMetaData ctm = ms.getCredTypeMetadata(cred.getTargetType(), cred.getCredTypeName());
      List<EMCredentialAttribute> newlist = new Vector<EMCredentialAttribute>();
      // Sensitive attributes are replaced by empty values and the rest are kept as they are, all
      // in a new EMCredentialImpl.
      for(EMCredentialAttribute credatt:cred.getAttributes())
      {
          if(ctm.isSensitive(credatt.getAttributeName()))
          {
              credatt = new EMCredentialAttributeImpl(credatt.getAttributeName(), new char[0]);
          }
          newlist.add(credatt);
      }
      EMCredential newcred = new EMCredentialImpl(cred.getTargetType(), cred.getCredTypeName(), newlist);
      return newcred;
  }

  public static TargetNameType getParentTargetName(String targetName, String targetType)
  throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();
    Connection conn = null;
    try
    {
       // The connection obtained here is closed in finally.
       conn = EMSecurityContext.getConnection();
      return getParentTargetName(conn, targetName, targetType);
    }
    catch(SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "SQL Error", e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  public static TargetNameType getParentTargetName(Connection conn, String targetName, String targetType)
     throws EMCredentialException
  {
    if (s_log.isDebugEnabled()) 
    {
      s_log.debug("Entry: targetName :"  + targetName +
                 " targetType :" + targetType);
    }
    EMSecurityContext.getSecurityContext();
    String tn = "";
    String tt = "";
    OracleCallableStatement cstmt = null;
    TargetNameType parent = null;
    try
    {
    String sql = 
    "begin em_credential.get_parent_target_name(?,?,?,?); end;";
    if (s_log.isDebugEnabled())
        s_log.debug(sql);
    cstmt = 
        (OracleCallableStatement)conn.prepareCall(sql);
        cstmt.setString(1, targetName);
        cstmt.setString(2, targetType);
        cstmt.registerOutParameter(3, Types.VARCHAR);
        cstmt.registerOutParameter(4, Types.VARCHAR);
        cstmt.execute();
        tn = cstmt.getString(3);
        tt = cstmt.getString(4);
        // A null or empty parent name returns null rather than an object with empty fields.
        if (tn == null)
            tn = "";
        if (tn.length() != 0) 
        {
            parent = new TargetNameType(tn, tt);
        }
    }
    catch(SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, e.getMessage(), e);
    }
    finally
    {
        JDBCUtil.close(cstmt);
        if (s_log.isDebugEnabled()) 
        {
          s_log.debug("Exit");
        }
    }

    return parent;
  }

  public static String getFormattedDate(oracle.jbo.domain.Timestamp ts) 
  {
    String actionTime = "";
    if (ts != null)
    {
        EMExecutionContext ec = EMExecutionContext.getExecutionContext();
        Locale locale = ec.getLocale();
        // Uses the display time zone ID from the execution context; this overload has no fallback
        // when that zone is missing.
        String tz = ec.getDisplayTZ().getID();

        Date s = new Date(ts.getTime());
        actionTime = NLSUtil.getFormattedDateWithTZ(locale, s, tz);
    }
    return actionTime;
  }

  public static String getFormattedDate(Timestamp ts) 
  {
    String actionTime = "";
    // A null timestamp gives an empty string.
    if (ts != null)
    {
        EMExecutionContext ec = EMExecutionContext.getExecutionContext();
        Locale locale = ec.getLocale();
	TimeZone tz = ec.getDisplayTZ();
	// Falls back to the JVM default time zone when the context has no display zone.
	if(tz == null)
	  tz = TimeZone.getDefault();
        String tzs = tz.getID();

        Date s = new Date(ts.getTime());
        actionTime = NLSUtil.getFormattedDateWithTZ(locale, s, tzs);
    }
    return actionTime;
  }

  public static boolean isCredsSetForCredentialSet(Connection conn, String targetName, String targetType, String setName) throws EMCredentialException
  {
      String credguid = null;
      boolean ret = true;
      try
      {
          // Checks the <SYSTEM> target preference. PrefCredNoSet gives false; any other error is
          // rethrown.
          credguid = EMCredentialUtil.getCredGuidForCredSet(conn, "<SYSTEM>",targetName, targetType, setName);
      }
    catch (EMCredentialException e)
    {
        ret = false;
      if (e.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet)
        throw e;
    }
    return ret;
  }

  private static boolean isCredMatchingFilter(EMCredentialInfo credinfo, EMCredFilterCriteriaImpl filterCriteria)
  {
      // No criteria means every credential is accepted, without a lookup.
      if(filterCriteria == null || filterCriteria.size() == 0)
          return true;
      boolean retval = false;
      String guid = credinfo.getCredentialGuid();
      try
      {
          EMSecurityContext.getSecurityContext();
          EMCredentialService cs = EMSecurityContext.getCredentialService();
          // The credential is read by guid through the credential service; any
          // EMCredentialException counts as no match.
          EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName)cs.getCredentialReference(guid);
          EMCredential cred = ref.getCredential();
          if(filterCriteria.credMatchesCriteria(cred))
              retval = true;
      }
      catch (EMCredentialException e)
      {
      }
      return retval;
  }

   
  public static HashMap <String, Integer> getTargetPropertiesMetadata(String targetType) {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    HashMap<String, Integer> retMap = new HashMap<String, Integer>();
    try 
    {
       EMSecurityContext.getSecurityContext();
       conn = EMSecurityContext.getConnection();
       // Delegates on a connection that is closed in finally; any error gives an empty map.
       return getTargetPropertiesMetadata(conn, targetType);
    }
    catch (Exception e) {
        s_log.error("Error",e);
        return retMap;
    }
    finally 
    {
           JDBCUtil.close(conn, ps, rs);
    }
  }
  
  public static HashMap <String, Integer> getTargetPropertiesMetadata(Connection conn, String targetType) {
    PreparedStatement ps = null;
    ResultSet rs = null;
    HashMap<String, Integer> retMap = new HashMap<String, Integer>();
    try 
    {
        // Maps property name to required flag, using the definitions at the target type's highest
        // metadata version.
        String sql = "select property_name, required_flag  " +
                " from MGMT_TARGET_PROP_DEFS a, em_target_types b " +
                " where        a.type_meta_ver = b.MAX_TYPE_META_VER and " +
                "       a.target_type = b.target_type and " +
                "      a.target_type = ?";
        ps = conn.prepareStatement(sql);
        ps.setString(1, targetType);
        rs = ps.executeQuery();
        while (rs.next()) {
            String pn = rs.getString(1);
            int req = rs.getInt(2);
            retMap.put(pn, req);
        }
    }
    catch (Exception e) {
        // Errors are logged and the rows read so far are returned.
        s_log.error("Error",e);
        return retMap;
    }
    finally 
    {
           JDBCUtil.close(ps, rs);
    }
    return retMap;
  }




    public static HashMap<String, HashMap<String, Integer>> 
    getTargetPropertiesMetadata( Connection conn, ArrayList<ManageableEntity> melist ) 
    {

        PreparedStatement ps = null;
        ResultSet rs = null;
        HashMap<String, HashMap<String, Integer>> retMap =  new HashMap<String, HashMap<String, Integer>>();
        try {
            // Target types are deduplicated in a set before being bound.
            HashSet<String> targetTypes = new HashSet<String>();

            for (ManageableEntity prm : melist ) {
                targetTypes.add( prm.getType() );
            }


            ArrayDescriptor shortStringARrayDesc = ArrayDescriptor.createDescriptor( "MGMT_SHORT_STRING_ARRAY", conn );
            ARRAY targetTypeListArray = null;

            if ( targetTypes.size()  != 0 ) {

                Object[] targetTypeObj = new Object[targetTypes.size()];

                int i=0;
                Iterator<String> itr = targetTypes.iterator();
                while ( itr.hasNext() ) {
                    targetTypeObj[i++] = itr.next();
                }

                targetTypeListArray = new ARRAY( shortStringARrayDesc, conn, targetTypeObj );
            }


            // TABLE(?) turns the bound collection into rows, so one query covers every type; rows
            // are grouped into one map per type.
            String sql = 
                "select a.target_type, property_name, required_flag   " + 
                "from MGMT_TARGET_PROP_DEFS a, em_target_types b " +
                " where        a.type_meta_ver = b.MAX_TYPE_META_VER and        a.target_type = b.target_type " +
                "and       a.target_type in (select t.column_value from TABLE(?) t) order by a.target_type";


            ps = conn.prepareStatement(sql);
            ps.setArray( 1, targetTypeListArray );
            rs = ps.executeQuery();

            while ( rs.next() ) {
                String tgttype = rs.getString(1);
                HashMap<String, Integer> tgtMap = null;
                if ( retMap.containsKey(tgttype) ) {
                    tgtMap = retMap.get(tgttype);
                } else {
                    tgtMap = new HashMap<String, Integer>();
                    retMap.put(tgttype, tgtMap);
                }

                String pn = rs.getString(2);
                int req = rs.getInt(3);
                tgtMap.put( pn, req );
            }

        } catch ( Exception e ) {
            // Errors are logged and the maps built so far are returned.
            s_log.error( "Error", e );

        } finally {
            JDBCUtil.close(ps,rs);
        }

        return retMap;
    }


    public static void

    moveCredsToProps( ManageableEntity entity ) 
    throws
        EMCredentialException
    {

        HashMap<String, EMCredential> creds = entity.getMonitoringCredentials();
        // An entity without a monitoring credential map is left unchanged.
        if ( creds == null )
            return;

        HashMap<String, EMCredential> revisedcreds = 
            new HashMap<String,EMCredential>();
        TargetProperty[] props = entity.getProperties();
        List<TargetProperty> props_list = new ArrayList<TargetProperty>();

        if ( props != null ) {
            props_list.addAll( Arrays.asList(props) );
        }

        for(  String setname : creds.keySet() ) {
            EMCredential cred = creds.get(setname);
            HashMap<String,String> credprops =
                EMCredentialInternalAPI.convertToSetProperties( entity.getType(), setname, cred );


            // A credential that yields no set properties stays a credential. Otherwise its
            // properties are appended to the entity and it is dropped from the map.
            if ( credprops == null || credprops.size() == 0 ) { 
                revisedcreds.put( setname, cred );
            } 
            else {
                  for ( String pn : credprops.keySet() ) {
                      String pv  = credprops.get(pn);
                      props_list.add( new TargetProperty( pn, pv));    
                  }
            }
        }

        TargetProperty[] newprops = new TargetProperty[ props_list.size() ];
        int i=0;
        for ( TargetProperty tp : props_list )
            newprops[i++] = tp;
        

        // Both the properties and the reduced credential map are written back to the entity.
        entity.setProperties( newprops );
        entity.setMonitoringCredentials( revisedcreds );
    }

    public static List<NVPair> 
    getAllMonitoringCredentialSets( String inputTargetType )
    throws
        EMCredentialException
    {

        Connection conn = null;

        EMSecurityContext.getSecurityContext();


        String targetType = inputTargetType;

        EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance(conn);

        // Inherited-credential target types are answered with the sets of the inherited type.
        if ( ms.isTargetUsingInheritedCreds( targetType ) ) {
              targetType = ms.getInheritedTargetType( targetType );
        }

        if ( s_log.isDebugEnabled() )
            s_log.debug( "getAllMonitoringCredentialSets: input=" + inputTargetType + " using=" + targetType );

        Vector<NVPair> list = new Vector<NVPair>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {


            conn = EMSecurityContext.getConnection();
            String sql = null;


                // Only MONITORING sets in TARGET context at the highest metadata version are
                // listed.
                sql = "select a.SET_NAME, a.SET_DISPLAY_NAME, a.SET_DISPLAY_NLSID "
                        + "from mgmt_credential_sets a "
                        + "where a.TARGET_TYPE=? "
                        + "and a.SET_USAGE='MONITORING' "
                        + "and a.SET_CONTEXT_TYPE='TARGET' "
                        + "and a.TARGET_TYPE_META_VER=(select MAX_TYPE_META_VER from em_target_types where "
                        + "a.target_type  = target_type) ";


            ps = conn.prepareStatement(sql);
            ps.setString( 1, targetType );


            rs = ps.executeQuery();

            EMCredTypeMetadataService.getInstance();

            while ( rs.next() ) {
                String name = rs.getString(1);
                String displayname = rs.getString(2);

                // An empty display name falls back to the set name before localization.
                if ( displayname == null || displayname.length() == 0 ) {
                    displayname = name;
                }

                String nlsid = rs.getString(3);
                String  displayvalue  = EMCredNLSUtils.getLocalizedDisplayLabel( targetType, displayname, nlsid);
                
                list.addElement( new NVPair( name, displayvalue ) );

            }

        } catch ( Exception e ) {
            s_log.error( "Error", e );
            // Any error is logged and reported as SQLError.
            throw new EMCredentialException( EMCredentialException.ErrorCode.SQLError, e.getMessage(), e );
        } 
        finally {
            JDBCUtil.close( conn, ps, rs );
        }
        return list;
    }

    public static TargetNameType
    getMAPTargetName( String targetName, String targetType ) {

        TargetNameType ret = new TargetNameType( targetName, targetType );
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {

            EMCredTypeMetadataService ctmtds =
                    EMCredTypeMetadataService.getInstance();

            // Target types that are not access points are returned unchanged.
            if ( !ctmtds.isAPTargetType(targetType) ) {
                return ret;
            }

            // Without a name only the type can be mapped, to the MAP type.
            if ( targetName == null || targetName.length() == 0 ) {
                ret = new TargetNameType(targetName, ctmtds.getMAPType(targetType) );
                return ret;
            }


            conn =EMSecurityContext.getConnection();

            // The parent target recorded for the access point gives the name and type. If none is
            // found, the name is kept with the MAP type.
            String sql =
                "select target_name, target_type from mgmt_targets where target_guid = " +
                "(select parent_target_guid from gc_access_points where target_name=? and target_type=?)";


            ps = conn.prepareStatement(sql );
            ps.setString(1, targetName);
            ps.setString(2, targetType);

            rs = ps.executeQuery();

            if ( rs.next() ) {
                String tn = rs.getString(1);
                String tt = rs.getString(2);

                ret = new TargetNameType(tn,tt);

            } else {
                ret = new TargetNameType(targetName,ctmtds.getMAPType(targetType) );
            }

        } catch ( Exception e ) {
            // Errors are logged and the last value assigned to ret is returned.
            s_log.error( "Error", e );
        } finally {
            JDBCUtil.close( conn, ps, rs );
        }

        return ret;
    }

    public static void
    setMonitoringCredentialToReposBulk( Connection conn, ArrayList<ManageableEntity> melist, int manageStatus )
    throws
        EMCredentialException

    {


        if ( s_log.isDebugEnabled() ) {
            s_log.debug( "Entry" );
        }
        OracleCallableStatement cstmt = null;
        
        try {


            String sql =
                    "BEGIN EM_CREDENTIAL.set_mon_creds_bulk( ?, ?, ?, ?, ?); END;";

            int c =0;

            // Entries are counted first to size the array. When no entity has any credential, the
            // method returns without a call.
            for ( ManageableEntity me : melist) {
                Set<String> credSets = me.getMonitoringCredentials().keySet();
                for ( String credSet : credSets ) {
                    if ( s_log.isDebugEnabled() ) 
                        s_log.debug( "tname:" + me.getName() + " credset:" + credSet );
                    c++;
                }
            }

            if ( c == 0 )
                return;

            if ( s_log.isDebugEnabled() ) {
                s_log.debug(sql);
            }


            cstmt = (OracleCallableStatement)
                    conn.prepareCall( sql );

            Object[][] inputObj = new Object[c][6];

            int i=0;
            Iterator itr = melist.iterator();
            
            while ( itr.hasNext() ) {
                ManageableEntity me = (ManageableEntity) itr.next();
                Set<String> credSets = me.getMonitoringCredentials().keySet();
                for ( String credSet : credSets ) {

                    EMCredential cred =
                            me.getMonitoringCredentials().get( credSet );


                    // Each row holds target name, target type, set name, credential type,
                    // credential target type and the attribute collection, the six fields of a
                    // TARGETMONCREDSET_ARRAY element.
                    inputObj[i][0] = me.getName();
                    inputObj[i][1] = me.getType();
                    inputObj[i][2] = credSet;
                    inputObj[i][3] = cred.getCredTypeName();
                    inputObj[i][4] = cred.getTargetType();

                    List<String> list = cred.getAttributeNames();

                    Object[][] credAttOArray = new Object[list.size()][2];
                    int j = 0;
                    Iterator it = list.iterator();
                    while ( it.hasNext() ) {
                        String key = (String)it.next();
                        char[] cval = cred.getAttributeValue( key );
                        String val = String.copyValueOf(cval);

                        credAttOArray[j][0] = key;
                        credAttOArray[j][1] = val;
                        j++;

                    }

                    ArrayDescriptor attArrayDesc = ArrayDescriptor.createDescriptor( "GC_CRED_COLUMN_ARRAY", conn );
                    ARRAY credAttArray           = new ARRAY( attArrayDesc, conn, credAttOArray );
                    inputObj[i][5] = credAttArray;
                    i++;
                }
            }

            ArrayDescriptor tsnarray_desc =
                    ArrayDescriptor.createDescriptor( "TARGETMONCREDSET_ARRAY", conn );
            ARRAY inputArray = new ARRAY( tsnarray_desc, conn, inputObj );



            cstmt.setARRAY( 1, inputArray );
            cstmt.setInt( 2, manageStatus );
            cstmt.registerOutParameter( 3, Types.VARCHAR );
            cstmt.registerOutParameter( 4, Types.VARCHAR );
            // The last argument is always 0 in this overload; the other overload passes its
            // caller's flag.
            cstmt.setInt( 5, 0 );

            cstmt.execute();

            String parentTargetName = cstmt.getString( 3 );
            String parentTargetType = cstmt.getString( 4 );


            // A returned parent target name means one of the targets is a cluster instance; it is
            // reported with the parent name and type.
            if ( parentTargetName != null ) {
                Object[] args = {parentTargetName, parentTargetType};
                throw new EMCredentialException ( EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds,
                           "Cannot set monitoring credentials at instance.",
                           "CANNOT_SET_MONCRED_AT_INST", args );
            }


        } catch ( SQLException e ) {
            if ( e.getErrorCode() == 20221 ) {
                throw new EMCredentialException( EMCredentialException.ErrorCode.InsufficientPrivilege,
                                                 e.getMessage(), e,
                                                 "NO_PRIV" );
            }else if ( e.getErrorCode() == 20233 ) {
                throw new EMCredentialException (
                        EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds, e.getMessage() );
            }else if ( e.getErrorCode() == 20206 ) {

                // For 20206, all target names are joined with tabs, while the type argument keeps
                // only the last entity's type.
                String targetName = "";
                String targetType = "";

                for (ManageableEntity s : melist) {
                    targetName += s.getName() + "\t";
                    targetType = s.getType();
                }

                Object[] args = { targetName, targetType };
                throw new EMCredentialException( EMCredentialException.ErrorCode.TargetNotFound,
                                                 e.getMessage(), "TARGET_NOT_FOUND_WO_TEST",
                                                 args);
            } else {
                throw new EMCredentialException( EMCredentialException.ErrorCode.SQLError, e.getMessage(), e );
            }
        } finally {
            JDBCUtil.close( cstmt );
            
            if ( s_log.isDebugEnabled() ) {
                s_log.debug( "Exit" );
            }
        }
    }
    
    
    /**
     * Stores the same credential for every target and set in targetlist in one call. An empty list
     * still calls the procedure, with an empty collection.
     */
    public static void
    setMonitoringCredentialToReposBulk( Connection conn, List<RelatedMonitoringData> targetlist, EMCredential cred, int manageStatus, int monCredsBulkFlag )
    throws
        EMCredentialException

    {


        if ( s_log.isDebugEnabled() ) {
            s_log.debug( "Entry " + targetlist.size()  );
        }
        OracleCallableStatement cstmt = null;
        
        try {


            String sql =
                    "BEGIN EM_CREDENTIAL.set_mon_creds_bulk( ?, ?, ?, ?, ?); END;";


            if ( s_log.isDebugEnabled() ) {
                s_log.debug(sql);
            }


            cstmt = (OracleCallableStatement)
                    conn.prepareCall( sql );

            Object[][] inputObj = new Object[targetlist.size()][6];

            int i=0;
            for ( RelatedMonitoringData targetData : targetlist ) {


                    inputObj[i][0] = targetData.getTargetName();
                    inputObj[i][1] = targetData.getTargetType();
                    inputObj[i][2] = targetData.getSetName();
                    // The credential type and target type come from the shared credential for
                    // every row.
                    inputObj[i][3] = cred.getCredTypeName();
                    inputObj[i][4] = cred.getTargetType();

                    List<String> list = cred.getAttributeNames();

                    Object[][] credAttOArray = new Object[list.size()][2];
                    int j = 0;
                    Iterator it = list.iterator();
                    while ( it.hasNext() ) {
                        String key = (String)it.next();
                        char[] cval = cred.getAttributeValue( key );
                        String val = String.copyValueOf(cval);

                        credAttOArray[j][0] = key;
                        credAttOArray[j][1] = val;
                        j++;

                    }

                    ArrayDescriptor attArrayDesc = ArrayDescriptor.createDescriptor( "GC_CRED_COLUMN_ARRAY", conn );
                    ARRAY credAttArray           = new ARRAY( attArrayDesc, conn, credAttOArray );
                    inputObj[i][5] = credAttArray;
                    i++;

            }
            ArrayDescriptor tsnarray_desc =
                    ArrayDescriptor.createDescriptor( "TARGETMONCREDSET_ARRAY", conn );
            ARRAY inputArray = new ARRAY( tsnarray_desc, conn, inputObj );



            cstmt.setARRAY( 1, inputArray );
            cstmt.setInt( 2, manageStatus );
            cstmt.registerOutParameter( 3, Types.VARCHAR );
            cstmt.registerOutParameter( 4, Types.VARCHAR );
            cstmt.setInt( 5, monCredsBulkFlag );

            cstmt.execute();

            String parentTargetName = cstmt.getString( 3 );
            String parentTargetType = cstmt.getString( 4 );


            if ( parentTargetName != null ) {
                Object[] args = {parentTargetName, parentTargetType};
                throw new EMCredentialException ( EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds,
                           "Cannot set monitoring credentials at instance.",
                           "CANNOT_SET_MONCRED_AT_INST", args );
            }


        } catch ( SQLException e ) {
            if ( e.getErrorCode() == 20221 ) {
                throw new EMCredentialException( EMCredentialException.ErrorCode.InsufficientPrivilege,
                                                 e.getMessage(), e,
                                                 "NO_PRIV" );
            }else if ( e.getErrorCode() == 20233 ) {
                throw new EMCredentialException (
                        EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds, e.getMessage() );
            }else if ( e.getErrorCode() == 20206 ) {

                String targetName = "";
                String targetType = "";

                // Names and types are both joined with tabs here.
                for ( RelatedMonitoringData targetData : targetlist) {
                    targetName += targetData.getTargetName() +"\t";
                    targetType += targetData.getTargetType() +"\t";
                }

                Object[] args = { targetName, targetType };
                throw new EMCredentialException( EMCredentialException.ErrorCode.TargetNotFound,
                                                 e.getMessage(), "TARGET_NOT_FOUND_WO_TEST",
                                                 args);
            } else {
                throw new EMCredentialException( EMCredentialException.ErrorCode.SQLError, e.getMessage(), e );
            }
        } finally {
            JDBCUtil.close( cstmt );
            
            if ( s_log.isDebugEnabled() ) {
                s_log.debug( "Exit" );
            }
        }
    }



    public static void
    configCredProvider(Connection conn,
            String providerName,
            String providerType,
            String accessCredType,
            Map<String,String> paramMap,
            Map<String,String> refparamMap)
    throws
    EMCredentialException{

        Map<String,Boolean> paramLong = new HashMap<String,Boolean>();
        Map<String,Boolean>   paramOpt = new HashMap<String,Boolean>();
        OracleCallableStatement cstmt = null;
        OracleCallableStatement cstmt1 = null;
        List<String> targetTypes = new ArrayList<String>();
        try{
            String SQL = "begin ? := em_credential.get_nc_credprov_paramdefs(?); end;";
            cstmt = (OracleCallableStatement) conn.prepareCall(
                    "begin ? := em_credential.get_nc_credprov_paramdefs(?); end;");

            // The parameter definitions of the provider type come back as structs of name, long
            // flag and optional flag; each flag is a number where non-zero means true.
            cstmt.registerOutParameter(1, Types.ARRAY, "GC_STORAGE_CREDPROV_PDEF_ARR");
            cstmt.setString(2, providerType);
            cstmt.execute();

            ARRAY paramDefArray = (ARRAY)cstmt.getArray( 1 );
            Object[] params = (Object[])paramDefArray.getArray();

            for(int j = 0; j < params.length; j++){
                STRUCT oneParam = (STRUCT) params[j];
                Object[] paramDetail = oneParam.getAttributes();
                String paramName = (String) paramDetail[0];
                boolean isLong   = ((BigDecimal)paramDetail[1]).intValue()!=0;
                boolean isOpt   = ((BigDecimal)paramDetail[2]).intValue()!=0;
                paramLong.put(paramName, isLong);
                paramOpt.put(paramName,isOpt);
            }

        } catch ( SQLException ex ) {
            throw new EMCredentialException (
                    EMCredentialException.ErrorCode.SQLError,
                    "Exception fetching param definitions :"+
                    ex.getMessage(),ex );
        }finally{
            JDBCUtil.close(cstmt);
        }
        Map<String,String> shortVals = new HashMap<String,String>();
        Map<String,String> clobVals = new HashMap<String,String>();
        for(Map.Entry<String,String> ent : paramMap.entrySet()){
            String paramName = ent.getKey();
            String paramVal = ent.getValue();
            Map<String,String> mapp= null;
            // A long parameter goes to clobVals and is written after the provider exists. A
            // parameter without a definition is treated as short, after a warning.
            if(paramLong.containsKey(paramName)){
                mapp = paramLong.get(paramName)?clobVals:shortVals;
            }
            else{
                s_log.warn("No metadata : Defaulting to short param " + paramName);
                mapp = shortVals;
            }
            mapp.put(paramName,paramVal);
        }
        // Short parameters travel as triples of name, value and null.
        Object[][] paramOArray = new Object[shortVals.size()][3];

        int piter=0;
        for (Map.Entry<String, String> ent  : shortVals.entrySet() ){ {
            paramOArray[piter][0] = ent.getKey();
            paramOArray[piter][1] = ent.getValue();
            paramOArray[piter][2] = null;
            piter++;
        }
        }

        // begin Credential reference parameters

        Object[][] refparamOArray = new Object[refparamMap.size()][2];
        // Reference parameters travel as pairs of name and referenced property.
        int rpiter=0;
        for (Map.Entry<String, String> ent  : refparamMap.entrySet() )
        {
            refparamOArray[rpiter][0] = ent.getKey();
            refparamOArray[rpiter][1] = ent.getValue();
            rpiter++;
        }

        // end Credential reference parameters
        try {

            ArrayDescriptor paramArrayDesc =
                    ArrayDescriptor.createDescriptor( "GC_STORAGE_CREDPROV_PARAM_ARR", conn );
            ARRAY paramArray =
                    new ARRAY( paramArrayDesc, conn, paramOArray );
            
            ArrayDescriptor refparamArrayDesc =
                    ArrayDescriptor.createDescriptor( "GC_STORAGE_CREDPROV_RPAR_ARR", conn );
            ARRAY refparamArray =
                    new ARRAY( refparamArrayDesc, conn, refparamOArray );

            String sql =
                "begin em_credential.store_nc_credprovider(?, ?, ?, ?, ?); end;";

            if ( s_log.isDebugEnabled() ) {
                s_log.debug(sql);
            }

            cstmt = (OracleCallableStatement)
                conn.prepareCall( sql );


            cstmt.setString( 1, providerName );
            cstmt.setString(  2, providerType );
            cstmt.setString( 3, accessCredType );
            cstmt.setARRAY(  4, paramArray );
            cstmt.setARRAY(  5, refparamArray );

            if ( s_log.isDebugEnabled() ) {
                s_log.debug( "configuring cred provider with " );
            }

            // The provider is stored first, because the CLOB inserts are keyed by its name.
            cstmt.execute();
            if(clobVals !=null && clobVals.size()!=0){
               String clobCall = "BEGIN " +
                "EM_CREDENTIAL.insert_nc_credprov_clobparam(?, ?, ?);" +
                " END;";
                cstmt1= (OracleCallableStatement) conn.prepareCall(
                                clobCall);
                for(Map.Entry<String,String> ent : clobVals.entrySet()){
                    cstmt1.setString( 1, providerName );
                    cstmt1.setString( 2, ent.getKey() );
                    cstmt1.setStringForClob( 3, ent.getValue() );
                    cstmt1.execute();
                    cstmt1.clearParameters();
                }
             }

        } catch ( SQLException  ex ) {
            s_log.error( "Exception configuring cred provider : " + ex.getMessage() );
            // 20221 gives NO_PRIV. 20233 gives PAM_INVALID_CRED_TYPE with the access credential
            // type. 3402 gives NO_PRIV only when the message mentions insufficient privileges, and
            // otherwise falls through to the default SQLError case.
            switch( ex.getErrorCode() ) {
            case 20221:
                throw new EMCredentialException( EMCredentialException.ErrorCode.InsufficientPrivilege,
                                                 ex.getMessage(),ex,"NO_PRIV");
            case 20233:
                throw new EMCredentialException( EMCredentialException.ErrorCode.InvalidInput,
                                                 ex.getMessage(), "PAM_INVALID_CRED_TYPE",
                                                 new Object[] {accessCredType}  );
            case 3402:
                 String s = ex.getMessage();

                if ( matchMsg( s, ".*Insufficient privileges.*" ) ) {
                    throw new EMCredentialException( EMCredentialException.ErrorCode.InsufficientPrivilege,
                                                 ex.getMessage(), ex, "NO_PRIV" );
                }

            default: throw new EMCredentialException (
                    EMCredentialException.ErrorCode.SQLError,
                    "Exception configuring cred provider :" +
                    ex.getMessage(),ex   );
            }
        }finally {
        	
            JDBCUtil.close(cstmt);
            JDBCUtil.close(cstmt1);
            

        }
    }



  public static void storeCredMapping(Connection conn, String mapperName, String mapperDesc, String emUser, String credType, Map<String, String> attsMap) throws EMCredentialException {
    // Flatten attsMap into key/value rows for the registered array type.
    Object[][] attOArray = new Object[attsMap.size()][2];
    int piter = 0;
    for (Map.Entry<String, String> ent : attsMap.entrySet()) {
      attOArray[piter][0] = ent.getKey();
      attOArray[piter][1] = ent.getValue();
      piter++;
    }
    OracleCallableStatement cstmt = null;
    try {
      ArrayDescriptor attArrayDesc = ArrayDescriptor.createDescriptor("GC_STORAGE_CRED_MAPCOL_ARRAY", conn);
      ARRAY attArray = new ARRAY(attArrayDesc, conn, attOArray);
      String sql = "BEGIN EM_CREDENTIAL.store_nc_cred_mapper(?, ?, ?, ?, ?); END;";
      if (s_log.isDebugEnabled()) {
        s_log.debug(sql);
      }
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      // Bind order: mapper name, credential type, owner, description, then the pairs.
      cstmt.setString(1, mapperName);
      cstmt.setString(2, credType);
      cstmt.setString(3, emUser);
      cstmt.setString(4, mapperDesc);
      cstmt.setARRAY(5, attArray);
      if (s_log.isDebugEnabled()) {
        s_log.debug("stored  cred map with ");
      }
      cstmt.execute();

    } catch (SQLException ex) {
      s_log.error("Exception storing cred mapping: " + ex.getMessage());
      // 3402 is split on the privileges text and 20233 on already exists, which gets a message
      // naming the mapper. Unlike configCredProvider, every case throws, so none falls through.
      switch (ex.getErrorCode()) {
        case 3402:
          String s = ex.getMessage();
          if (matchMsg(s, ".*Insufficient privileges.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, ex.getMessage(), ex, "NO_PRIV");
          } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception configuring cred provider :" + ex.getMessage(), ex);
          }
        case 20221:
          throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, ex.getMessage(), ex, "NO_PRIV");
        case 20233:
          String msg = ex.getMessage();
          if (matchMsg(msg, ".* already exists.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Mapper with name '" + mapperName + "' already exists");
          } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Exception storing cred attr map :" + ex.getMessage(), ex);
          }
        default:
          throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception storing cred attr map :" + ex.getMessage(), ex);
      }
    } finally {
      JDBCUtil.close(cstmt);
    }
  }

  public static void setCredProvAccessCred(Connection conn, String providerName, boolean isDefaultCred, String credName) throws EMCredentialException {
    OracleCallableStatement cstmt = null;
    try {
      String sql = "BEGIN EM_CREDENTIAL.set_nc_credprov_cred(?, ?, ?); END;";
      if (s_log.isDebugEnabled()) {
        s_log.debug(sql);
      }
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      cstmt.setString(1, providerName);
      cstmt.setString(2, credName);
      // The default-credential flag is passed as 1 or 0.
      cstmt.setInt(3, (isDefaultCred)?1:0);
      if (s_log.isDebugEnabled()) {
        s_log.debug(" set credprovider cred with ");
      }
      cstmt.execute();
    } catch (SQLException ex) {      
      s_log.error("Error",ex);      
      // 20233 is split by message into unknown provider, mismatching credential type and other
      // input errors; 20253 means the named credential does not exist.
      if (ex.getErrorCode() == 20233) {
        String s = ex.getMessage();
        if (matchMsg(s, ".*Invalid provider name .*")) {
          throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Provider with name '" + providerName + "' does not exist");
        }else if (matchMsg(s, ".*Invalid credential type, requires .*")) {
          throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Invalid named credential provided, does not match with the access credential type of the provider");
        } else {
          throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Exception setting cred provider cred :" + ex.getMessage(), ex);
        }
      }else if(ex.getErrorCode() == 20253) {  
          throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "Named credential with name '" + credName + "' does not exist");
      }else  {
        throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception setting cred provider cred :" + ex.getMessage(), ex);
      }
    }finally{
      JDBCUtil.close(cstmt);
    }  
  }  

  public static Map<String, EMCredProviderInfo> loadCredProviders(Connection conn) throws EMCredentialException {
    Map<String, EMCredProviderInfo> ret = new HashMap<>();
    OracleCallableStatement cstmt = null;
    List<String> pending = new ArrayList<>();
    try {
      String SQL = "BEGIN ? := EM_CREDENTIAL.get_nc_cred_providers(); END;";
      cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
      cstmt.registerOutParameter(1, Types.ARRAY, "GC_STORAGE_CRED_PROVIDER_ARRAY");
      cstmt.execute();
      ARRAY providerArray = (ARRAY) cstmt.getArray(1);
      java.lang.Object[] providers = (Object[]) providerArray.getArray();

      // Each provider struct holds name, type, access credential type, a parameter collection and
      // a reference-parameter collection at indexes 0 to 4.
      for (int j = 0; j < providers.length; j++) {
        STRUCT oneProvider = (STRUCT) providers[j];
        java.lang.Object[] providerDetail = oneProvider.getAttributes();
        String providerName = (String) providerDetail[0];
        String providerType = (String) providerDetail[1];
        String accessCredType = (String)providerDetail[2];
        Map<String, String> paramMap = new HashMap();
        ARRAY paramsArray = (ARRAY) providerDetail[3];
        java.lang.Object[] params = (Object[]) paramsArray.getArray();
        for (int k = 0; k < params.length; k++) {
          STRUCT oneParam = (STRUCT) params[k];
          java.lang.Object[] paramDetail = oneParam.getAttributes();
          String paramName = (String) paramDetail[0];
          String shortVal = (String) paramDetail[1];
          CLOB longVal = (CLOB) paramDetail[2];
          // A parameter carries either a short value or a CLOB; the CLOB is read only when the
          // short value is null.
          String val = shortVal;

          if (val == null) {
            val = longVal.stringValue();
          }
          s_log.debug("paramName=" + paramName + " val=" + val);
          paramMap.put(paramName, val);
        }
        Map<String, String> refparamMap = new HashMap();
        ARRAY refparamsArray = (ARRAY) providerDetail[4];
        java.lang.Object[] refparams = (Object[]) refparamsArray.getArray();

        for (int k = 0; k < refparams.length; k++) {
          STRUCT oneRefParam = (STRUCT) refparams[k];
          java.lang.Object[] refparamDetail = oneRefParam.getAttributes();
          String paramName = (String) refparamDetail[0];
          String refPropName = (String) refparamDetail[1];
          s_log.debug("paramName=" + paramName + " ref=" + refPropName);
          refparamMap.put(paramName, refPropName);
        }
        EMCredProviderInfo cpi = new EMCredProviderInfoImpl(providerName, providerType, accessCredType, paramMap, refparamMap);
        // Providers are keyed by name, so a later entry with the same name replaces an earlier
        // one.
        ret.put(providerName, cpi);
      }

    } catch (SQLException ex) {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception fetching list of cred providers" + ex.getMessage(), ex);
    } finally {
      JDBCUtil.close(cstmt);
    }
    return ret;
  }

  public static Map<String, String> getCredMapping(Connection conn, String mapperGuid) throws EMCredentialException {
    Map<String, String> ret = new HashMap<>();
    OracleCallableStatement cstmt = null;
    try {
      String SQL = "BEGIN ? := EM_CREDENTIAL.get_nc_cred_mapper_cols(hextoraw(?)); END;";
      cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
      cstmt.registerOutParameter(1, Types.ARRAY, "GC_STORAGE_CRED_MAPCOL_ARRAY");
      cstmt.setString(2, mapperGuid);
      cstmt.execute();
      ARRAY mapcolArray = (ARRAY) cstmt.getArray(1);
      java.lang.Object[] mapList = (Object[]) mapcolArray.getArray();
      // Each struct maps a storage attribute name at index 0 to a credential attribute name at
      // index 1. The map returned is never null, and fetchProviderAtts looks provider names up in
      // it.
      for (int i = 0; i < mapList.length; i++) {
        java.lang.Object[] mapi = ((STRUCT) mapList[i]).getAttributes();
        String storageAttr = (String) mapi[0];
        String credAttr = (String) mapi[1];
        ret.put(storageAttr, credAttr);
      }

    } catch (SQLException ex) {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception fetching map columns: " + ex.getMessage(), ex);
    } finally {
      JDBCUtil.close(cstmt);
    }
    return ret;
  }

  public static List<EMCredMapperInfo> getCredMappers(Connection conn, String credTypeName, String credOwner) throws EMCredentialException {
    List<EMCredMapperInfo> ret = new ArrayList<>();
    OracleCallableStatement cstmt = null;
    try {
      String SQL = "BEGIN ? := EM_CREDENTIAL.get_nc_cred_mappers(?, ?); END;";
      cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
      cstmt.registerOutParameter(1, Types.ARRAY, "GC_STORAGE_CRED_MAPPER_ARRAY");
      cstmt.setString(2, credTypeName);
      cstmt.setString(3, credOwner);
      cstmt.execute();
      ARRAY mapperArray = (ARRAY) cstmt.getArray(1);

      java.lang.Object[] mapperList = (Object[]) mapperArray.getArray();
      for (int i = 0; i < mapperList.length; i++) {
        java.lang.Object[] mapperi = ((STRUCT) mapperList[i]).getAttributes();
        // The mapper guid bytes are converted with StringUtil and upper-cased, the same treatment
        // the credential read gives its guids.
        String mapperGuid = StringUtil.byteArrayToAsciiString((byte[]) mapperi[0]).toUpperCase();
        String mapperName = (String) mapperi[1];
        String credOwneri = (String) mapperi[2];
        String credType = (String) mapperi[3];
        String mapperDesc = (String) mapperi[4];

        Map<String, String> attsMap = new HashMap();
        ARRAY attsArray = (ARRAY) mapperi[5];
        java.lang.Object[] atts = (Object[]) attsArray.getArray();

        // Pairs of storage and credential attribute names form each mapper's attribute map.
        for (int k = 0; k < atts.length; k++) {
          STRUCT oneAttr = (STRUCT) atts[k];
          java.lang.Object[] attrDetail = oneAttr.getAttributes();
          String storageAttr = (String) attrDetail[0];
          String credAttr = (String) attrDetail[1];
          attsMap.put(storageAttr, credAttr);
        }
        ret.add(new EMCredMapperInfoImpl(mapperGuid, mapperName, mapperDesc, credType, credOwneri, attsMap));
      }
    } catch (SQLException ex) {

      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception fetching credential mappings :" + ex.getMessage(), ex);
    } finally {
      JDBCUtil.close(cstmt);
    }
    return ret;
  }

  public static void deleteCredProvider(Connection conn, String providerName) throws EMCredentialException {
    OracleCallableStatement cstmt = null;
    try {
      String SQL = "begin em_credential.delete_nc_credprovider(?); end;";
      cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
      cstmt.setString(1, providerName);
      cstmt.execute();
    } catch (SQLException ex) {
      s_log.error("Exception storing cred mapping: " + ex.getMessage());
      // 3402 is split on the privileges text; 20233 is split on a message saying credentials are
      // using the provider or that it does not exist.
      switch (ex.getErrorCode()) {
        case 3402:
          String s = ex.getMessage();
          if (matchMsg(s, ".*Insufficient privileges.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, ex.getMessage(), ex, "NO_PRIV");
          } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception configuring cred provider :" + ex.getMessage(), ex);
          }
        case 20221:
          throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, ex.getMessage(), ex, "NO_PRIV");
        case 20233:
          String msg = ex.getMessage();
          if (matchMsg(msg, ".* using it.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Credential Provider cannot be deleted. There are named credentials using it.");
          } else if (matchMsg(msg, ".*does not exist.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Credential provider name '" + providerName + "' does not exist");
          } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Exception deleting credential provider :" + ex.getMessage(), ex);
          }
        default:
          throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception deleting credential provider :" + ex.getMessage(), ex);
      }
    } finally {
      JDBCUtil.close(cstmt);
    }
  }

  public static void deleteCredMapping(Connection conn, String mapperName, String credOwner) throws EMCredentialException {
    OracleCallableStatement cstmt = null;
    try {
      String SQL = "begin em_credential.delete_nc_credmapping(?, ?); end;";
      cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
      // A mapper is identified by its name and owner together.
      cstmt.setString(1, mapperName);
      cstmt.setString(2, credOwner);
      cstmt.execute();
    } catch (SQLException ex) {
      s_log.error("Exception storing cred mapping: " + ex.getMessage());
      // The same mapping of error codes as deleteCredProvider, with messages naming the mapper and
      // owner.
      switch (ex.getErrorCode()) {
        case 3402:
          String s = ex.getMessage();
          if (matchMsg(s, ".*Insufficient privileges.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, ex.getMessage(), ex, "NO_PRIV");
          } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception configuring cred provider :" + ex.getMessage(), ex);
          }
        case 20221:
          throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, ex.getMessage(), ex, "NO_PRIV");
        case 20233:
          String msg = ex.getMessage();
          if (matchMsg(msg, ".* using it.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Credential Mapper cannot be deleted. There are named credentials using it.");
          } else if (matchMsg(msg, ".*does not exist.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Credential mapper name '" + mapperName + "' with credential owner '" + credOwner + "' does not exist");
          } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Exception deleting credential mapping :" + ex.getMessage(), ex);
          }
        default:
          throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception deleting credential mapping :" + ex.getMessage(), ex);
      }
    } finally {
      JDBCUtil.close(cstmt);
    }
  }
}
