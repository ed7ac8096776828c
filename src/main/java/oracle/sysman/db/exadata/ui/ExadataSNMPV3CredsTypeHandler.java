/*
 * Backs the credential entry form for the SNMPV3 credential type. The fields hold the form values
 * and their localized labels, and getters, setters and binding names feed the page. setAttributes
 * loads stored attribute values into the fields. validate then copies the submitted request
 * parameters over them, keeping the held password when the masked placeholder comes back.
 * getAttributes checks that each password matches its confirmation and turns the fields back into
 * an attribute list. Labels are resolved once in init from a resource bundle, with English
 * defaults as the fallback.
 */
package oracle.sysman.db.exadata.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExadataSNMPV3CredsTypeHandler extends EMDefaultCredTypeHandler {
	/* Logger */
	private static final Logger s_log = Logger.getLogger(ExadataSNMPV3CredsTypeHandler.class);

	/**
	 * These fields hold the form state. Each password has a confirmation copy so that
	 * getAttributes can compare the two. The protocol fields start at MD5 and the DES internal
	 * value, and those starting values are what getAttributes uses if nothing overwrites them.
	 */
	private String m_username = "";
	private String m_authPassword = "";
	private String m_authPassword2 = "";
	private String m_authProtocol = "MD5";
	private String m_privPassword = "";
	private String m_privPassword2 = "";
	private boolean m_userNameRequired = false;
	private String m_privProtocol = "usmDESPrivProtocol";
	/**
	 * Localized field labels; they stay empty until init fills them.
	 */
	private String m_usernameLabel = "";
	private String m_authPasswordLabel = "";
	private String m_authPassword2Label = "";
	private String m_authProtocolLabel = "";
	private String m_privPasswordLabel = "";
	private String m_privPassword2Label = "";
	private String m_privProtocolLabel = "";

	@Override
	public void init(String instanceName, String targetType, String credType, HashMap configOptions) {
		// The parent init runs first. Each label below is then looked up and falls back to its
		// English default when the bundle or the key is missing.
		super.init(instanceName, targetType, credType, configOptions);

		m_usernameLabel = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "USERNAME", null,
				"Username");
		m_authPasswordLabel = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg",
				"AUTH_PASSWORD", null, "Auth Password");
		m_authPassword2Label = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg",
				"AUTH_PASSWORD2", null, "Confirm Auth Password");
		m_authProtocolLabel = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg",
				"AUTH_PROTOCOL", null, "Auth Protocol");
		m_privPasswordLabel = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg",
				"PRIV_PASSWORD", null, "Privacy Password");
		m_privPassword2Label = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg",
				"PRIV_PASSWORD2", null, "Confirm Privacy Password");
		m_privProtocolLabel = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg",
				"PRIV_PROTOCOL", null, "Privacy Protocol");
	}

	/**
	 * Reads each form field from the request by its instance-specific binding name and stores it
	 * in the fields unchecked. Password matching is left to getAttributes.
	 */
	public void validate(PageSegmentContext psc) {
		HttpServletRequest request = psc.getHttpServletRequest();
		String un = request.getParameter(this.getUsernameBinding());
		String apwd = request.getParameter(this.getAuthPasswordBinding());
		String apwd2 = request.getParameter(this.getAuthPassword2Binding());
		String aprotocol = request.getParameter(this.getAuthProtocolBinding());
		String privpwd = request.getParameter(this.getPrivPasswordBinding());
		String privpwd2 = request.getParameter(this.getPrivPassword2Binding());
		String privprotocol = request.getParameter(this.getPrivProtocolBinding());

		// null checks
		if (un == null) {
			un = "";
		}

		if (apwd == null) {
			apwd = "";
		}

		if (apwd2 == null) {
			apwd2 = "";
		}

		if (aprotocol == null) {
			aprotocol = "";
		}

		if (privpwd == null) {
			privpwd = "";
		}

		if (privpwd2 == null) {
			privpwd2 = "";
		}

		if (privprotocol == null) {
			privprotocol = "";
		}

		// update transient variables
		// if password is "******" use previous values
		if (apwd.equals("******")) {
			apwd = m_authPassword;
		}

		if (apwd2.equals("******")) {
			apwd2 = m_authPassword2;
		}

		if (privpwd.equals("******")) {
			privpwd = m_privPassword;
		}

		if (privpwd2.equals("******")) {
			privpwd2 = m_privPassword2;
		}

		// All seven fields are overwritten together. That includes the protocols, which become
		// empty strings when their parameters are missing.
		m_username = un;
		m_authPassword = apwd;
		m_authPassword2 = apwd2;
		m_authProtocol = aprotocol;
		m_privPassword = privpwd;
		m_privPassword2 = privpwd2;
		m_privProtocol = privprotocol;
	}

	/**
	 * Builds the attribute list from the fields. Both mismatch checks run before any attribute is
	 * created, so a mismatch throws and returns nothing.
	 */
	public List<EMCredentialAttribute> getAttributes() throws EMCredentialException {
		Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
		// check that passwords match
		if (!m_authPassword.equals(m_authPassword2)) {
			throw new EMCredentialException(
					EMCredentialException.ErrorCode.InvalidCredTypeColumn,
					getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
							"AUTH_PASSWORDS_NOT_MATCH", null, "Auth Passwords do not match"));
		}
		if (!m_privPassword.equals(m_privPassword2)) {
			throw new EMCredentialException(
					EMCredentialException.ErrorCode.InvalidCredTypeColumn,
					getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
							"PRIV_PASSWORDS_NOT_MATCH", null, "Privacy Passwords do not match"));
		}
		// now build up list of attributes from the user entered fields
		list.addElement(EMCredentialObjectFactory.createCredentialAttribute("authUser", m_username.toCharArray()));
		// authUser, added just above, goes in even when it is empty. Each of the four attributes
		// below is added only when non-empty, so a blank password or protocol is left out of the
		// list rather than stored as empty.
		if (m_authPassword.length() != 0) {
			list.addElement(EMCredentialObjectFactory.createCredentialAttribute("authPwd", m_authPassword
					.toCharArray()));
		}
		if (m_authProtocol.length() != 0) {
			list.addElement(EMCredentialObjectFactory.createCredentialAttribute("authProtocol", m_authProtocol
					.toCharArray()));
		}
		if (m_privPassword.length() != 0) {
			list.addElement(EMCredentialObjectFactory.createCredentialAttribute("privPwd", m_privPassword
					.toCharArray()));
		}
		if (m_privProtocol.length() != 0) {
			list.addElement(EMCredentialObjectFactory.createCredentialAttribute("privProtocol", m_privProtocol
					.toCharArray()));
		}

		return list;
	}

	/**
	 * Loads stored attribute values into the form fields by attribute name. Names other than the
	 * five handled here are ignored, and when a name repeats, the last value wins.
	 */
	public void setAttributes(List<EMCredentialAttribute> list) {
		Iterator it = list.iterator();
		while (it.hasNext()) {
			EMCredentialAttribute att = (EMCredentialAttribute) it.next();

			// set instance attributes from database credental list
			String n = att.getAttributeName();
			String v = new String(att.getAttributeValue());
			if ("authUser".equals(n)) {
				m_username = new String(v);
			} else if ("authPwd".equals(n)) {
				// The password and its confirmation both get the stored value, so a stored
				// credential passes the match check in getAttributes unchanged.
				m_authPassword = new String(v);
				m_authPassword2 = new String(v);
			} else if ("authProtocol".equals(n)) {
				m_authProtocol = new String(v);
			} else if ("privPwd".equals(n)) {
				m_privPassword = new String(v);
				m_privPassword2 = new String(v);
			} else if ("privProtocol".equals(n)) {
				m_privProtocol = new String(v);
			}
		}
	}

	/**
	 * Choices for the auth protocol drop-down: MD5 and SHA, each used as both value and label.
	 */
	public ArrayList getAuthProtocolList() {
		ArrayList<SelectItem> authProtocolList = getColumnValuesList("authProtocol");
		return authProtocolList;
	}

	/**
	 * Choices for the privacy protocol drop-down. The values are the internal protocol names from
	 * SNMPV3Creds and the labels are DES and AES128.
	 */
	public ArrayList getPrivProtocolList() {
		ArrayList<SelectItem> privProtocolList = getColumnValuesList("privProtocol");
		return privProtocolList;
	}

	public void setUsername(String m_username) {
		this.m_username = m_username;
	}

	public String getUsername() {
		return m_username;
	}

	/**
	 * Request parameter name for this field, made unique per instance; instance cred1 gives
	 * username_cred1. Only this binding has an underscore: the others join name and instance
	 * directly, as in authPasswordcred1. validate reads the parameters by these names.
	 */
	public String getUsernameBinding() {
		return "username_" + this.getInstanceName();
	}

	public void setAuthPassword(String m_authPassword) {
		this.m_authPassword = m_authPassword;
	}

	public String getAuthPassword() {
		return m_authPassword;
	}

	public String getAuthPasswordBinding() {
		return "authPassword" + this.getInstanceName();
	}

	public void setAuthPassword2(String m_authPassword2) {
		this.m_authPassword2 = m_authPassword2;
	}

	public String getAuthPassword2Binding() {
		return "authPassword2" + this.getInstanceName();
	}

	public String getAuthPassword2() {
		return m_authPassword2;
	}

	public void setAuthProtocol(String m_authProtocol) {
		this.m_authProtocol = m_authProtocol;
	}

	public String getAuthProtocol() {
		return m_authProtocol;
	}

	public String getAuthProtocolBinding() {
		return "authProtocol" + this.getInstanceName();
	}

	public void setPrivPassword(String m_privPassword) {
		this.m_privPassword = m_privPassword;
	}

	public String getPrivPassword() {
		return m_privPassword;
	}

	public String getPrivPasswordBinding() {
		return "privPassword" + this.getInstanceName();
	}

	public void setPrivPassword2(String m_privPassword2) {
		this.m_privPassword2 = m_privPassword2;
	}

	public String getPrivPassword2() {
		return m_privPassword2;
	}

	public String getPrivPassword2Binding() {
		return "privPassword2" + this.getInstanceName();
	}

	public String getPrivProtocol() {
		return m_privProtocol;
	}

	public void setPrivProtocol(String m_privProtocol) {
		this.m_privProtocol = m_privProtocol;
	}

	public String getPrivProtocolBinding() {
		return "privProtocol" + this.getInstanceName();
	}

	public void setUsernameLabel(String m_usernameLabel) {
		this.m_usernameLabel = m_usernameLabel;
	}

	public String getUsernameLabel() {
		return m_usernameLabel;
	}

	public void setAuthPasswordLabel(String m_authPasswordLabel) {
		this.m_authPasswordLabel = m_authPasswordLabel;
	}

	public String getAuthPasswordLabel() {
		return m_authPasswordLabel;
	}

	public void setAuthPassword2Label(String m_authPassword2Label) {
		this.m_authPassword2Label = m_authPassword2Label;
	}

	public String getAuthPassword2Label() {
		return m_authPassword2Label;
	}

	public void setAuthProtocolLabel(String m_authProtocolLabel) {
		this.m_authProtocolLabel = m_authProtocolLabel;
	}

	public String getAuthProtocolLabel() {
		return m_authProtocolLabel;
	}

	public void setPrivPasswordLabel(String m_privPasswordLabel) {
		this.m_privPasswordLabel = m_privPasswordLabel;
	}

	public String getPrivPasswordLabel() {
		return m_privPasswordLabel;
	}

	public void setPrivPassword2Label(String m_privPassword2Label) {
		this.m_privPassword2Label = m_privPassword2Label;
	}

	public String getPrivPassword2Label() {
		return m_privPassword2Label;
	}

	public void setPrivProtocolLabel(String m_privProtocolLabel) {
		this.m_privProtocolLabel = m_privProtocolLabel;
	}

	public String getPrivProtocolLabel() {
		return m_privProtocolLabel;
	}

	public void setUserNameRequired(boolean m_userNameRequired) {
		this.m_userNameRequired = m_userNameRequired;
	}

	public boolean isUserNameRequired() {
		return m_userNameRequired;
	}

	/**
	 * Returns the selectable values for a column. Any column other than authProtocol and
	 * privProtocol, null included, gets an empty list.
	 */
	public ArrayList getColumnValuesList(String columnName) {
		ArrayList<SelectItem> valuesList = new ArrayList<SelectItem>();

		if ("authProtocol".equals(columnName)) {
			valuesList.add(new SelectItem("MD5", "MD5"));
			valuesList.add(new SelectItem("SHA", "SHA"));
		} else if ("privProtocol".equals(columnName)) {
			valuesList.add(new SelectItem(SNMPV3Creds.SNMPV3_PRIV_PROTOCOL_DES_INTERNAL_VAL, "DES"));
			valuesList.add(new SelectItem(SNMPV3Creds.SNMPV3_PRIV_PROTOCOL_AES128_INTERNAL_VAL, "AES128"));
		}
		return valuesList;

	}

	/**
	 * Looks up id in the named bundle for the current execution locale. A null or empty bundle
	 * name returns the default at once. A missing bundle, or a missing key thrown from the
	 * overload below, is caught here and also yields the default.
	 */
	private static String getLocalizedString(String bundleName, String id, Object[] args, String defaultValue) {
		if (bundleName == null || bundleName.length() == 0)
			return defaultValue;

		try {
			Locale locale = EMExecutionContext.getExecutionContext().getLocale();
			ResourceBundle rb = ResourceBundle.getBundle(bundleName, locale);
			return getLocalizedString(rb, id, args, defaultValue);
		} catch (MissingResourceException mrex) {
		}

		return defaultValue;
	}

	/**
	 * Returns the bundle text for id, or the default when that text is empty. When args are given,
	 * the text goes through MessageFormat, so text Hello {0} with args x gives Hello x. A missing
	 * key makes getString throw MissingResourceException, which this method leaves to its caller.
	 */
	public static String getLocalizedString(ResourceBundle bundle, String id, Object[] args, String defaultValue) {
		String localizedLabel = bundle.getString(id);
		String res = null;

		if (localizedLabel == null || localizedLabel.length() == 0)
			res = defaultValue;
		else {
			if (args != null)
				res = MessageFormat.format(localizedLabel, args);
			else
				res = localizedLabel;
		}
		return res;
	}

}
