/*
 * Holds an SNMP v3 credential as five named char-array attributes and checks it before storage.
 * validateCredential runs the parent checks and requires a user name and a privacy protocol. It
 * then tests the protocol against the allowed values from the credential type metadata, accepting
 * short and internal names in any case. Finally it rewrites DES or AES128 to the internal name.
 * The getters read the attributes back as strings, giving an empty string for any attribute not
 * set.
 */
package oracle.sysman.db.exadata.ui;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.exadata.ui.rsc.DbExadataUIMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.TextUtil;

public class SNMPV3Creds extends EMCredentialImpl {

	/** name of the SNMPV3Creds credential type */
	private static final String SNMPV3_CRED_TYPE = "SNMPV3Creds";

	/** name of the SNMPV3Creds credential type attributes */
	public static final String SNMPV3_CRED_ATT_AUTH_USER = "authUser";

	public static final String SNMPV3_CRED_ATT_AUTH_PWD = "authPwd";

	public static final String SNMPV3_CRED_ATT_AUTH_PROTOCOL = "authProtocol";

	public static final String SNMPV3_CRED_ATT_PRIV_PWD = "privPwd";

	public static final String SNMPV3_CRED_ATT_PRIV_PROTOCOL = "privProtocol";

	/** DES Privacy protocol internal value */
	static public final String SNMPV3_PRIV_PROTOCOL_DES_INTERNAL_VAL = "usmDESPrivProtocol";

	static public final String SNMPV3_PRIV_PROTOCOL_AES128_INTERNAL_VAL = "usmAES128PrivProtocol";

	static public final String SNMPV3_PRIV_PROTOCOL_DEFAULT_INTERNAL_VAL = SNMPV3_PRIV_PROTOCOL_AES128_INTERNAL_VAL;

	static public final String SNMPV3_PRIV_PROTOCOL_DES = "DES";

	static public final String SNMP3_PRIV_PROTOCOL_AES128 = "AES128";

	/**
	 * Maps the upper-case short protocol names to their internal values. validateCredential looks
	 * up each allowed value here after upper-casing it.
	 */
	final static HashMap<String, String> mappingInternvalValue = new HashMap<String, String>();

	static {
		mappingInternvalValue.put(SNMPV3_PRIV_PROTOCOL_DES, SNMPV3_PRIV_PROTOCOL_DES_INTERNAL_VAL);
		mappingInternvalValue.put(SNMP3_PRIV_PROTOCOL_AES128, SNMPV3_PRIV_PROTOCOL_AES128_INTERNAL_VAL);
	}

	/**
	 * Constructor with arguments for the credential attributes.
	 * 
	 * @param atts
	 *            credential attributes
	 * @throws EMCredentialException
	 */
	public SNMPV3Creds(List<EMCredentialAttribute> atts) throws EMCredentialException {
		// Fixes the target type to oracle_exadata and the credential type to SNMPV3Creds. The
		// overload below lets the caller choose both.
		super("oracle_exadata", SNMPV3_CRED_TYPE, atts);
	}

	public SNMPV3Creds(String targetType, String credType, List<EMCredentialAttribute> atts)
			throws EMCredentialException {
		super(targetType, credType, atts);
	}

	/** Logger to log exceptions and other relevant info */
	private static final Logger s_log = Logger.getLogger(SNMPV3Creds.class);

	@Override
	public void validateCredential(EMCredentialInfo info) throws EMCredentialException {
		super.validateCredential(info);

		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle(DbExadataUIMsg.class.getName(), locale);

		// The user name comes from the inherited getTargetUsername. A null or empty name fails,
		// with authUser named in the message.
		String userName = getTargetUsername();

		if (TextUtil.isNullOrEmpty(userName)) {
			throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredTypeColumnValue,
					MessageFormat.format(rb.getString("SNMPV3_ATTR_EMTPTY_ERR_MSG"), SNMPV3_CRED_ATT_AUTH_USER));
		}

		// A privacy protocol is required; when it is missing or empty, the else branch at the end
		// throws.
		if (!TextUtil.isNullOrEmpty(getPrivProtocol())) {
			String privProtocol = getPrivProtocol().toLowerCase();

			// Allowed privacy protocol values come from the metadata for this credential's own
			// target type and type name.
			EMCredTypeMetadataService credTypeSvc = EMCredTypeMetadataService.getInstance();
			EMCredTypeMetadata credTypeMeta = credTypeSvc.getCredTypeMetadata(getTargetType(), getCredTypeName());
			EMCredTypeColumnMetaData credTypeColMeta = credTypeMeta
					.getColumnMetaData(SNMPV3_CRED_ATT_PRIV_PROTOCOL);
			Collection<? extends EMLabelValue> colValues = credTypeColMeta.getAllowedValues();

			Set<String> distinctColValues = new HashSet<>();
			String supportedProtocols[] = new String[colValues.size()];
			int index = 0;

			// Each allowed value is added twice in lower case, as itself and as its internal name,
			// so input matches in either form and in any case. If the allowed values are DES and
			// AES128, the set is des, usmdesprivprotocol, aes128 and usmaes128privprotocol. An
			// allowed value with no entry in mappingInternvalValue makes the lookup throw; that
			// exception is logged and rethrown.
			for (EMLabelValue colValue : colValues) {
				try {
					distinctColValues.add(colValue.getValue().toLowerCase());
					distinctColValues.add(mappingInternvalValue.get(colValue.getValue().toUpperCase()).toLowerCase());
					supportedProtocols[index++] = colValue.getValue();
				} catch (Exception e) {
					s_log.severe("SNMPV3Creds", "validateCredential", e);
					throw e;
				}
			}

			// When the metadata gives no allowed values, the membership check is skipped.
			// Otherwise a miss throws, listing the allowed values as written in the metadata, for
			// example {DES,AES128}.
			if (distinctColValues != null && distinctColValues.size() > 0) {
				if (!distinctColValues.contains(privProtocol)) {
					String errMsg = MessageFormat.format(rb.getString("SNMPV3_SUPPORTED_PRIV_PROTOCOLS_ERR_MSG"),
							SNMPV3_CRED_ATT_PRIV_PROTOCOL, "{" + String.join(",", supportedProtocols) + "}");
					throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredTypeColumnValue,
							errMsg);
				}
			}

			// Normalizes the stored value: DES, or any case of it or of usmDESPrivProtocol,
			// becomes usmDESPrivProtocol, and AES128 likewise becomes usmAES128PrivProtocol. Any
			// other value that passed the check is kept as entered.
			if (SNMPV3_PRIV_PROTOCOL_DES.equalsIgnoreCase(getPrivProtocol())
					|| SNMPV3_PRIV_PROTOCOL_DES_INTERNAL_VAL.equalsIgnoreCase(getPrivProtocol())) {
				super.setAttributeValue(SNMPV3_CRED_ATT_PRIV_PROTOCOL,
						SNMPV3_PRIV_PROTOCOL_DES_INTERNAL_VAL.toCharArray());
			} else if (SNMP3_PRIV_PROTOCOL_AES128.equalsIgnoreCase(getPrivProtocol())
					|| SNMPV3_PRIV_PROTOCOL_AES128_INTERNAL_VAL.equalsIgnoreCase(getPrivProtocol())) {
				super.setAttributeValue(SNMPV3_CRED_ATT_PRIV_PROTOCOL,
						SNMPV3_PRIV_PROTOCOL_AES128_INTERNAL_VAL.toCharArray());
			}
		} else {
			throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredTypeColumnValue,
					MessageFormat.format(rb.getString("SNMPV3_ATTR_EMTPTY_ERR_MSG"), SNMPV3_CRED_ATT_PRIV_PROTOCOL));
		}
	}

	/**
	 * Returns the named attribute to be stored, or the empty string if none
	 */
	private String getAttribute(String att) {
		char[] val = super.getAttributeValue(att);

		if (val == null) {
			return "";
		} else {
			return new String(val);
		}
	}

	/**
	 * @return the SNMP v3 username
	 */
	public String getAuthUser() {
		return getAttribute(SNMPV3_CRED_ATT_AUTH_USER);
	}

	/**
	 * @return the SNMP v3 Authentication passpharse
	 */
	public String getAuthPwd() {
		return getAttribute(SNMPV3_CRED_ATT_AUTH_PWD);
	}

	/**
	 * @return the SNMP v3 Authentication protocol
	 */
	public String getAuthProtocol() {
		return getAttribute(SNMPV3_CRED_ATT_AUTH_PROTOCOL);
	}

	/**
	 * @return the SNMP v3 Privacy passphrase
	 */
	public String getPrivPwd() {
		return getAttribute(SNMPV3_CRED_ATT_PRIV_PWD);
	}

	/**
	 * @return the SNMP v3 Privacy protocol
	 */
	public String getPrivProtocol() {
		return getAttribute(SNMPV3_CRED_ATT_PRIV_PROTOCOL);
	}

}
