/*
 * Manages certificates and keys in a keystore by calling operations on a keystore MBean through
 * the MBean server connection the superclass provides. Most public methods look up the keystore
 * ObjectName for the current target and pass it to a private overload. That overload deciphers any
 * passwords into char arrays, invokes the named MBean operation with an explicit type signature,
 * and on failure logs and hands a localized message to throwsEMSystemException. When no ObjectName
 * is found, the overloads log a severe message and return their starting value instead of invoking
 * anything. getCertificates turns the X509Certificate objects it gets back into CertificateInfo
 * beans with fingerprints, dates, extension lists and a validity status.
 */
package oracle.sysman.emas.model.security.keystore;

import java.security.MessageDigest;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.security.crypto.cert.X509;
import oracle.security.crypto.cert.X509Extension;
import oracle.security.crypto.cert.X509ExtensionSet;
import oracle.security.crypto.cert.ext.BasicConstraintsExtension;
import oracle.security.crypto.cert.ext.KeyUsageExtension;
import oracle.security.crypto.cert.ext.SubjectKeyIDExtension;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.jdk.Base64;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;
import oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg;

public class ManageCertModel extends EMJpsASObject
{
	/**
	 * Message keys such as "EM_01101" passed to severe are looked up in the log message bundle
	 * named here, not in SecurityKeystoreMsg.
	 */
	private static Logger	s_log			= Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");
	public static final String	BEAN_NAME	= "viewScope.emas_model_security_keystore_ManageCert";

	@Override
	public void initializeData()
	{
		super.initializeData();
	}

	/**
	 * Asks the keystore MBean which key sizes it supports for RSA. Returns null when no keystore
	 * ObjectName is found for the target. On failure it logs and calls throwsEMSystemException
	 * with the ERROR_GET_KEYSIZE text.
	 */
	public int[] getSupportedKeySize()
	{
		MBeanServerConnection mbconn = this.getMasConn();
		ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());
		int[] keySize = null;
		// The bundle is loaded before the try block so the catch can build a message in the
		// client's locale.
		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());

		try {
			if (objName == null) {
				s_log.severe("EM_01101", new Object[0]);
			} else {
				// The signature array must list the Java type of each argument in order, because
				// the MBean server uses it to pick the operation overload.
				keySize = (int[]) mbconn.invoke(objName, "getSupportedKeySize", new Object[] { "RSA" }, new String[] { "java.lang.String" });
			}
		} catch (Exception e) {
			s_log.severe("EM_01111", e);
			String msg = rscBundle.getString("ERROR_GET_KEYSIZE");
			throwsEMSystemException(msg, e);
		}
		return keySize;
	}

	/**
	 * Looks up the keystore ObjectName for the current target and lists the aliases of one
	 * keystore in the given stripe.
	 */
	public String[] getAliases(String stripe, String keystore, String keystorePwd, String keystoreEntry) throws EMSystemException
	{
		MBeanServerConnection mbconn = this.getMasConn();
		ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());

		return getAliases(mbconn, objName, stripe, keystore, keystorePwd, keystoreEntry);
	}

	/**
	 * Returns null rather than an empty array when no ObjectName is found.
	 */
	private String[] getAliases(MBeanServerConnection mconn, ObjectName objName, String stripe, String keystore, String keystorePwd, String keystoreEntry)
			throws EMSystemException
	{
		String[] aliases = null;

		if (s_log.isFinerEnabled()) {
			// The keystore password is left out of the trace arguments; only the connection,
			// ObjectName, stripe, keystore and entry are logged.
			s_log.entering(ManageCertModel.class.getName(), "getAliases", new Object[] { mconn, objName, stripe, keystore, keystoreEntry });
		}

		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());

		try {
			if (objName == null) {
				s_log.severe("EM_01101", new Object[0]);
			} else {
				// A null or empty password becomes an empty char array, so KeystoreUtil.decipher
				// is called only with non-empty input. The same pattern is used for every password
				// argument in this class.
				char[] keystorePwdInChar = (keystorePwd != null && keystorePwd.length() > 0) ? KeystoreUtil.decipher(keystorePwd) : new char[0];

				// "[C" in the signature is the JVM binary name for char[], matching the deciphered
				// password argument.
				aliases = (String[]) mconn.invoke(
						objName,
						"listAliases",
						new Object[] { stripe, keystore, keystorePwdInChar, keystoreEntry },
						new String[] { "java.lang.String", "java.lang.String", "[C", "java.lang.String" });
			}
		} catch (Exception e) {
			s_log.severe("EM_01112", e);
			// The ERROR_MSG_GET_ALIASES pattern receives stripe then keystore, so its placeholders
			// must expect two values in that order.
			String msg = String.format(rscBundle.getString("ERROR_MSG_GET_ALIASES"), stripe, keystore);
			throwsEMSystemException(msg, e);
		}
		if (s_log.isFinerEnabled()) {
			s_log.exiting(ManageCertModel.class.getName(), "getAliases", new Object[] { mconn, objName, stripe, keystore, keystoreEntry });
		}

		return aliases;
	}

	/**
	 * Imports certificate text of the given type under the alias, using the connection and
	 * ObjectName found for the current target.
	 */
	public void importCertificate(String stripe, String keystore, String keystorePwd, String alias, String keyPwd, String certType, String certString) throws EMSystemException
	{
		MBeanServerConnection mbconn = this.getMasConn();
		ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());

		importCertificate(mbconn, objName, stripe, keystore, keystorePwd, alias, keyPwd, certType, certString);
	}

	private void importCertificate(MBeanServerConnection mbconn, ObjectName objName, String stripe, String keystore, String keystorePwd, String alias, String keyPwd, String certType,
			String certString) throws EMSystemException
	{
		if (s_log.isFinerEnabled()) {
			s_log.entering(ManageCertModel.class.getName(), "importCertificate", new Object[] { mbconn, objName, stripe, keystore, alias });
		}

		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());
		try {
			if (objName == null) {
				s_log.severe("EM_01101", new Object[0]);
			} else {
				char[] keystorePwdInChar = (keystorePwd != null && keystorePwd.length() > 0) ? KeystoreUtil.decipher(keystorePwd) : new char[0];
				char[] keyPwdInChar = (keyPwd != null && keyPwd.length() > 0) ? KeystoreUtil.decipher(keyPwd) : new char[0];

				// The seven arguments and seven signature entries must stay aligned position by
				// position. Both passwords go as char[] and the certificate content goes as a
				// String.
				mbconn.invoke(objName, "importCertificates", new Object[] { stripe, keystore, keystorePwdInChar, alias, keyPwdInChar, certType, certString }, new String[] {
						"java.lang.String", "java.lang.String", "[C", "java.lang.String", "[C", "java.lang.String", "java.lang.String" });
			}
		} catch (Exception e) {
			s_log.severe("EM_01118", e);
			// The message pattern receives alias, stripe and keystore, in that order.
			String msg = String.format(rscBundle.getString("ERROR_MSG_IMPORT_CERT"), alias, stripe, keystore);
			throwsEMSystemException(msg, e);
		}
		if (s_log.isFinerEnabled()) {
			s_log.exiting(ManageCertModel.class.getName(), "importCertificate", new Object[] { mbconn, objName, stripe, keystore, alias });
		}
	}

	/**
	 * Exports the certificate stored under the alias in the requested format and returns it as a
	 * String.
	 */
	public String exportCertificate(String stripe, String keystore, String keystorePwd, String alias, String keyPwd, String certType) throws EMSystemException
	{
		MBeanServerConnection mbconn = this.getMasConn();
		ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());

		return exportCertificate(mbconn, objName, stripe, keystore, keystorePwd, alias, keyPwd, certType);
	}

	private String exportCertificate(MBeanServerConnection mbconn, ObjectName objName, String stripe, String keystore, String keystorePwd, String alias, String keyPwd, String certType)
			throws EMSystemException
	{
		// The empty string is what callers receive when no ObjectName is found and nothing is
		// invoked.
		String cert = "";

		if (s_log.isFinerEnabled()) {
			s_log.entering(ManageCertModel.class.getName(), "exportCertificate", new Object[] { mbconn, objName, stripe, keystore, alias, certType });
		}
		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());
		try {
			if (objName == null) {
				s_log.severe("EM_01101", new Object[0]);
			} else {
				char[] keystorePwdInChar = (keystorePwd != null && keystorePwd.length() > 0) ? KeystoreUtil.decipher(keystorePwd) : new char[0];
				char[] keyPwdInChar = (keyPwd != null && keyPwd.length() > 0) ? KeystoreUtil.decipher(keyPwd) : new char[0];

				cert = (String) mbconn.invoke(objName, "exportCertificates", new Object[] { stripe, keystore, keystorePwdInChar, alias, keyPwdInChar, certType }, new String[] {
						"java.lang.String", "java.lang.String", "[C", "java.lang.String", "[C", "java.lang.String" });
			}
		} catch (Exception e) {
			s_log.severe("EM_01119", e);
			String msg = String.format(rscBundle.getString("ERROR_MSG_EXPORT_CERT"), alias, stripe, keystore);
			throwsEMSystemException(msg, e);
		}
		if (s_log.isFinerEnabled()) {
			s_log.exiting(ManageCertModel.class.getName(), "exportCertificate", new Object[] { mbconn, objName, stripe, keystore, alias, certType });
		}
		return cert;
	}

	/**
	 * Produces a certificate signing request for the key under the alias and returns its text.
	 */
	public String generateCSR(String stripe, String keystore, String keystorePwd, String alias, String keyPwd) throws EMSystemException
	{
		MBeanServerConnection mbconn = this.getMasConn();
		ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());

		return generateCSR(mbconn, objName, stripe, keystore, keystorePwd, alias, keyPwd);
	}

	private String generateCSR(MBeanServerConnection mbconn, ObjectName objName, String stripe, String keystore, String keystorePwd, String alias, String keyPwd) throws EMSystemException
	{
		// Stays empty when no ObjectName is found.
		String request = "";
		if (s_log.isFinerEnabled()) {
			s_log.entering(ManageCertModel.class.getName(), "generateCSR", new Object[] { mbconn, objName, stripe, keystore, alias });
		}

		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());

		try {
			if (objName == null) {
				s_log.severe("EM_01101", new Object[0]);
			} else {
				char[] keystorePwdInChar = (keystorePwd != null && keystorePwd.length() > 0) ? KeystoreUtil.decipher(keystorePwd) : new char[0];
				char[] keyPwdInChar = (keyPwd != null && keyPwd.length() > 0) ? KeystoreUtil.decipher(keyPwd) : new char[0];

				// The MBean result is cast straight to String; a result of any other type raises
				// ClassCastException, which the catch below handles.
				request = (String) mbconn.invoke(objName, "exportCertificateRequest", new Object[] { stripe, keystore, keystorePwdInChar, alias, keyPwdInChar }, new String[] {
						"java.lang.String", "java.lang.String", "[C", "java.lang.String", "[C" });
			}
		} catch (Exception e) {
			s_log.severe("EM_01117", e);
			String msg = String.format(rscBundle.getString("ERROR_MSG_GEN_CSR"), alias, stripe, keystore);
			throwsEMSystemException(msg, e);
		}

		if (s_log.isFinerEnabled()) {
			s_log.exiting(ManageCertModel.class.getName(), "generateCSR", new Object[] { mbconn, objName, stripe, keystore, alias });
		}
		return request;
	}

	/**
	 * Creates a key pair signed by the demo CA under the alias. The alias is trimmed only on this
	 * path; the public overload that takes a connection passes the alias through unchanged.
	 */
	public void createKeyPair(String stripe, String keystore, String keystorePwd, String DN, Map<String, String> props, String alias, String keyPwd) throws EMSystemException
	{
		MBeanServerConnection mbconn = this.getMasConn();
		ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());

		createKeyPair(mbconn, objName, stripe, keystore, keystorePwd, DN, props, alias.trim(), keyPwd);
	}

	/**
	 * This overload is public, so a caller can supply its own connection and ObjectName. A null
	 * ObjectName is only logged.
	 */
	public void createKeyPair(MBeanServerConnection mbconn, ObjectName objName, String stripe, String keystore, String keystorePwd, String DN, Map<String, String> props, String alias, String keyPwd) throws EMSystemException
	{
		if (s_log.isFinerEnabled()) {
			s_log.entering(ManageCertModel.class.getName(), "createKeyPair", new Object[] { mbconn, objName, stripe, keystore, DN, alias });
		}

		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());
		try {
			if (objName == null) {
				s_log.severe("EM_01101", new Object[0]);
			} else {
				char[] keystorePwdInChar = (keystorePwd != null && keystorePwd.length() > 0) ? KeystoreUtil.decipher(keystorePwd) : new char[0];
				char[] keyPwdInChar = (keyPwd != null && keyPwd.length() > 0) ? KeystoreUtil.decipher(keyPwd) : new char[0];
				// The props map is converted to CompositeData because the operation's signature
				// declares an open type for that argument.
				CompositeData data = JpsOpenTypeUtil.createPortablMapCompositeData(props);
				// The DN argument gives the subject for the new certificate, and the signature
				// names CompositeData by its full class name.
				mbconn.invoke(
						objName,
						"createDemoCASignedCertificate",
						new Object[] { stripe, keystore, keystorePwdInChar, DN, data, alias, keyPwdInChar },
						new String[] { "java.lang.String", "java.lang.String", "[C", "java.lang.String", "javax.management.openmbean.CompositeData", "java.lang.String", "[C" });
			}
		} catch (Exception e) {
			s_log.severe("EM_01116", e);
			String msg = String.format(rscBundle.getString("ERROR_MSG_CREATE_KEYPAIR"), alias, stripe, keystore);
			throwsEMSystemException(msg, e);
		}

		if (s_log.isFinerEnabled()) {
			s_log.exiting(ManageCertModel.class.getName(), "createKeyPair", new Object[] { mbconn, objName, stripe, keystore, DN, alias });
		}
	}

	/**
	 * Deletes the keystore entry under the alias; both the keystore password and the key password
	 * are deciphered first.
	 */
	public void deleteCertificate(String stripe, String keystore, String keystorePwd, String alias, String keyPwd) throws EMSystemException
	{
		MBeanServerConnection mbconn = this.getMasConn();
		ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());

		deleteCertificate(mbconn, objName, stripe, keystore, keystorePwd, alias, keyPwd);
	}

	private void deleteCertificate(MBeanServerConnection mbconn, ObjectName objName, String stripe, String keystore, String keystorePwd, String alias, String keyPwd) throws EMSystemException
	{

		if (s_log.isFinerEnabled()) {
			s_log.entering(ManageCertModel.class.getName(), "deleteCertificate", new Object[] { mbconn, objName, alias, stripe, keystore });
		}
		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());
		try {
			if (objName == null) {
				s_log.severe("EM_01101", new Object[0]);
			} else {
				char[] keystorePwdInChar = (keystorePwd != null && keystorePwd.length() > 0) ? KeystoreUtil.decipher(keystorePwd) : new char[0];
				char[] keyPwdInChar = (keyPwd != null && keyPwd.length() > 0) ? KeystoreUtil.decipher(keyPwd) : new char[0];

				mbconn.invoke(objName, "deleteKeyStoreEntry", new Object[] { stripe, keystore, keystorePwdInChar, alias, keyPwdInChar }, new String[] { "java.lang.String",
						"java.lang.String", "[C", "java.lang.String", "[C" });
			}
		} catch (Exception e) {
			s_log.severe("EM_01120", e);
			String msg = String.format(rscBundle.getString("ERROR_MSG_DELETE_CERT"), alias, stripe, keystore);
			throwsEMSystemException(msg, e);
		}
		if (s_log.isFinerEnabled()) {
			s_log.exiting(ManageCertModel.class.getName(), "deleteCertificate", new Object[] { mbconn, objName, alias, stripe, keystore });
		}
	}

	/**
	 * Returns the aliases of already expired certificates in the given stripe and keystore.
	 */
	public List<String> listExpiredCertificates(String stripe, String keystore) throws EMSystemException
	{
		MBeanServerConnection mbconn = this.getMasConn();
		ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());
		return listExpiredCertificates(mbconn, objName, stripe, keystore);
	}

	private List<String> listExpiredCertificates(MBeanServerConnection mbconn, ObjectName objName, String stripe, String keystore) throws EMSystemException
	{
		// An empty list is returned when no ObjectName is found or the MBean returns null.
		List<String> aliases = new ArrayList<String>();
		if (s_log.isFinerEnabled()) {
			s_log.entering(ManageCertModel.class.getName(), "listExpiredCertificates", new Object[] { mbconn, objName, stripe, keystore });
		}

		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());
		try {
			if (objName == null) {
				s_log.severe("EM_01101", new Object[0]);
			} else {
				// The MBean is asked with a window of 0 days. Each returned row is read as stripe,
				// keystore, alias and status, at indexes 0 to 3.
				String[][] certs = (String[][]) mbconn.invoke(objName, "listExpiringCertificates", new Object[] { 0, false }, new String[] { "int", "boolean" });
				if (certs != null) {
					for (String[] cert : certs) {
						// Only rows whose stripe and keystore match ignoring case and whose status
						// is "Expired" are kept. For example, the row {"s1","ks","a1","Expired"}
						// with stripe "S1" and keystore "ks" adds "a1", while a row with status
						// "Expiring" is skipped.
						if (cert[0].equalsIgnoreCase(stripe) && cert[1].equalsIgnoreCase(keystore) && cert[3].equalsIgnoreCase("Expired")) {
							aliases.add(cert[2]);
						}
					}
				}
			}
		} catch (Exception e) {
			s_log.severe("EM_01122", e);
			String msg = String.format(rscBundle.getString("ERROR_MSG_GET_EXPIRING_CERT"), stripe, keystore);
			throwsEMSystemException(msg, e);
		}
		if (s_log.isFinerEnabled()) {
			s_log.exiting(ManageCertModel.class.getName(), "listExpiredCertificates", new Object[] { mbconn, objName, stripe, keystore });
		}
		return aliases;
	}

	/**
	 * Returns the aliases whose certificates the MBean reports as expiring within the given number
	 * of days.
	 */
	public List<String> listExpiringCertificates(String stripe, String keystore, int days) throws EMSystemException
	{
		MBeanServerConnection mbconn = this.getMasConn();
		ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());

		return listExpiringCertificates(mbconn, objName, stripe, keystore, days);
	}

	private List<String> listExpiringCertificates(MBeanServerConnection mbconn, ObjectName objName, String stripe, String keystore, int days) throws EMSystemException
	{
		if (s_log.isFinerEnabled()) {
			s_log.entering(ManageCertModel.class.getName(), "listExpiringCertificates", new Object[] { mbconn, objName, stripe, keystore, days });
		}

		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());
		List<String> aliases = new ArrayList<String>();
		try {
			if (objName == null) {
				s_log.severe("EM_01101", new Object[0]);
			} else {
				// The same MBean operation as listExpiredCertificates, but with the caller's day
				// window. Only rows with status "Expiring" are collected, so already expired
				// entries are excluded here.
				String[][] certs = (String[][]) mbconn.invoke(objName, "listExpiringCertificates", new Object[] { days, false }, new String[] { "int", "boolean" });
				if (certs != null) {
					for (String[] cert : certs) {
						if (cert[0].equalsIgnoreCase(stripe) && cert[1].equalsIgnoreCase(keystore) && cert[3].equalsIgnoreCase("Expiring")) {
							aliases.add(cert[2]);
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures reuse the log key and message of the expired-certificate listing.
			s_log.severe("EM_01122", e);
			String msg = String.format(rscBundle.getString("ERROR_MSG_GET_EXPIRING_CERT"), stripe, keystore);
			throwsEMSystemException(msg, e);
		}
		if (s_log.isFinerEnabled()) {
			s_log.exiting(ManageCertModel.class.getName(), "listExpiringCertificates", new Object[] { mbconn, objName, stripe, keystore, days });
		}
		return aliases;
	}

	/**
	 * Changes the password of the key under the alias from oldPwd to newPwd, with the keystore
	 * password unlocking the keystore.
	 */
	public void changePassword(String stripe, String keystore, String keystorePwd, String alias, String oldPwd, String newPwd) throws EMSystemException
	{
		MBeanServerConnection mbconn = this.getMasConn();
		ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());

		changePassword(mbconn, objName, stripe, keystore, keystorePwd, alias, oldPwd, newPwd);
	}

	private void changePassword(MBeanServerConnection mbconn, ObjectName objName, String stripe, String keystore, String keystorePwd, String alias, String oldPwd, String newPwd)
			throws EMSystemException
	{
		if (s_log.isFinerEnabled()) {
			s_log.entering(ManageCertModel.class.getName(), "changePassword", new Object[] { mbconn, objName, alias, stripe, keystore });
		}
		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());
		try {
			if (objName == null) {
				s_log.severe("EM_01101", new Object[0]);
			} else {
				// Each of the three passwords is deciphered separately. A null or empty one is
				// sent as an empty char array.
				char[] keystorePwdInChar = (keystorePwd != null && keystorePwd.length() > 0) ? KeystoreUtil.decipher(keystorePwd) : new char[0];
				char[] oldPwdInChar = (oldPwd != null && oldPwd.length() > 0) ? KeystoreUtil.decipher(oldPwd) : new char[0];
				char[] newPwdInChar = (newPwd != null && newPwd.length() > 0) ? KeystoreUtil.decipher(newPwd) : new char[0];
				// The signature ends with two "[C" entries, for the old and new key passwords.
				mbconn.invoke(objName, "changeKeyPassword", new Object[] { stripe, keystore, keystorePwdInChar, alias, oldPwdInChar, newPwdInChar }, new String[] { "java.lang.String",
						"java.lang.String", "[C", "java.lang.String", "[C", "[C" });
			}
		} catch (Exception e) {
			s_log.severe("EM_01121", e);
			String msg = String.format(rscBundle.getString("ERROR_MSG_CHANGE_KEY_PASSWORD"), alias, stripe, keystore);
			throwsEMSystemException(msg, e);
		}
		if (s_log.isFinerEnabled()) {
			s_log.exiting(ManageCertModel.class.getName(), "changePassword", new Object[] { mbconn, objName, alias, stripe, keystore });
		}
	}

	/**
	 * Fetches the certificates under the alias and describes each one as a CertificateInfo. The
	 * type argument decides the human-readable kind.
	 */
	public List<CertificateInfo> getCertificates(String stripe, String keystore, String keystorePwd, String alias, String type) throws EMSystemException
	{
		MBeanServerConnection mbconn = this.getMasConn();
		ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());
		return getCertificates(mbconn, objName, stripe, keystore, keystorePwd, alias, type);
	}

	private List<CertificateInfo> getCertificates(MBeanServerConnection mbconn, ObjectName objName, String stripe, String keystore, String keystorePwd, String alias, String type)
			throws EMSystemException
	{
		List<CertificateInfo> list = new ArrayList<CertificateInfo>();

		if (s_log.isFinerEnabled()) {
			s_log.entering(ManageCertModel.class.getName(), "getCertificates", new Object[] { mbconn, objName, stripe, keystore, alias, type });
		}

		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());
		try {
			if (objName == null) {
				s_log.severe("EM_01101", new Object[0]);
			} else {
				char[] keystorePwdInChar = (keystorePwd != null && keystorePwd.length() > 0) ? KeystoreUtil.decipher(keystorePwd) : new char[0];

				// The key password argument is always an empty char array here; only the keystore
				// password is deciphered.
				X509Certificate[] certs = (X509Certificate[]) mbconn
						.invoke(objName, "getCertificates", new Object[] { stripe, keystore, keystorePwdInChar, alias, new char[0] }, new String[] { "java.lang.String",
								"java.lang.String", "[C", "java.lang.String", "[C" });
				if (certs != null) {
					for (X509Certificate cert1 : certs) {
						// Converting to the library's X509 type gives access to getExtensionSet,
						// which the extension helpers need.
						X509 cert = X509.toX509(cert1);
						CertificateInfo certInfo = new CertificateInfo();
						// Every certificate returned for the alias, such as each member of a
						// chain, gets the same alias and type.
						certInfo.setAlias(alias);
						certInfo.setSubject(cert.getSubjectDN().getName());
						certInfo.setCertType(type);
						// "TrustedCertificate" maps to the trusted label. "Certificate" is split
						// further by issuer, and any other type leaves the description unset.
						if (type.equalsIgnoreCase("TrustedCertificate")) {
							certInfo.setCertTypeDesc(rscBundle.getString("TRUSTED_CERTIFICATE"));
						} else if (type.equalsIgnoreCase("Certificate")) {
							// Subject and issuer names that are equal ignoring case mark a
							// self-signed certificate. This test runs before the demo CA check, so
							// a certificate issued by itself with the demo DN counts as
							// self-signed.
							if (cert.getSubjectDN().getName().equalsIgnoreCase(cert.getIssuerDN().getName())) {
								certInfo.setCertTypeDesc(rscBundle.getString("SELF_SIGNED_CERTIFICATE"));
							} else if (cert.getIssuerDN().getName().equalsIgnoreCase("CN=CertGenCAB,OU=FOR TESTING ONLY,O=MyOrganization,L=MyTown,ST=MyState,C=US")) {
								// issuer is the demo CA
								certInfo.setCertTypeDesc(rscBundle.getString("DEMO_CA_SIGNED_CERTIFICATE"));
							} else {
								// Any issuer other than the subject and the fixed demo CA DN is
								// labelled as signed by a public CA.
								certInfo.setCertTypeDesc(rscBundle.getString("PUBLIC_CA_SIGNED_CERTIFICATE"));
							}
						}
						certInfo.setIssuerName(cert.getIssuerDN().getName());
						certInfo.setVersion("X.509v" + cert.getVersion());
						// longValue keeps only the low 64 bits of the serial number before hex
						// formatting. For example, serial 255 gives "0xff".
						certInfo.setSerialNumber("0x" + Long.toHexString(cert.getSerialNumber().longValue()));
						String algName = cert.getPublicKey().getAlgorithm();
						// The key size is the bit length of the RSA modulus, for example 2048. The
						// public key is cast to RSAPublicKey to read it.
						String keySize = Integer.valueOf(((RSAPublicKey) cert.getPublicKey()).getModulus().bitLength()).toString();
						String keySizeDisp = String.format(rscBundle.getString("KEY_SIZE_UNITS"), keySize);
						// The localized KEY_SIZE_UNITS text is appended directly after the
						// algorithm name, with no separator added here.
						certInfo.setKeySize(algName + keySizeDisp);
						certInfo.setKeyType(cert.getPublicKey().getAlgorithm());
						// Each fingerprint is computed twice, once as spaced hex and once as
						// Base64, for both SHA1 and MD5.
						certInfo.setSha1Fingerprint(getFingerPrint(cert, "SHA1"));
						certInfo.setSha1FingerprintBase64(getBase64FingerPrint(cert, "SHA1"));
						certInfo.setMd5Fingerprint(getFingerPrint(cert, "MD5"));
						certInfo.setMd5FingerprintBase64(getBase64FingerPrint(cert, "MD5"));
						certInfo.setStartDate(getFormattedDate(cert.getNotBefore()));
						certInfo.setExpiryDate(getFormattedDate(cert.getNotAfter()));
						certInfo.setSignatureAlgo(cert.getSigAlgName());
						// Major and additional extensions split the extension set into two lists
						// that do not overlap.
						certInfo.setMajorExtList(getMajorExtensions(cert));
						certInfo.setMoreExtList(getAllExtensions(cert));

						try {
							// checkValidity compares against the current time, so the status
							// reflects the moment of the call. An expired certificate and a
							// not-yet-valid one raise different exceptions, mapped to separate
							// labels.
							cert.checkValidity();
							certInfo.setStatus(rscBundle.getString("VALID"));
						} catch (CertificateExpiredException e1) {
							certInfo.setStatus(rscBundle.getString("EXPIRED"));
						} catch (CertificateNotYetValidException e2) {
							certInfo.setStatus(rscBundle.getString("NOT_YET_VALID"));
						}
						list.add(certInfo);
					}
				}
			}
		} catch (Exception e) {
			s_log.severe("EM_01114", e);
			String msg = String.format(rscBundle.getString("ERROR_MSG_GET_CERTIFICATE"), alias, stripe, keystore);
			throwsEMSystemException(msg, e);
		}
		if (s_log.isFinerEnabled()) {
			s_log.exiting(ManageCertModel.class.getName(), "getCertificates", new Object[] { mbconn, objName, stripe, keystore, alias, type });
		}
		return list;
	}

	/**
	 * Collects only basic constraints, key usage and subject key ID extensions. The name and the
	 * value are both set from the extension's toString text.
	 */
	private List<ExtensionInfo> getMajorExtensions(X509 cert)
	{
		List<ExtensionInfo> extList = new ArrayList<ExtensionInfo>();
		X509ExtensionSet set = cert.getExtensionSet();
		if (set != null) {
			List<X509Extension> list = set.getExtensionsAsList();
			if (list != null) {
				// A missing extension set or list yields an empty result instead of an error.
				Iterator i = list.iterator();
				while (i.hasNext()) {
					X509Extension o = (X509Extension) i.next();
					if ((o instanceof BasicConstraintsExtension)
							|| (o instanceof KeyUsageExtension)
							|| (o instanceof SubjectKeyIDExtension)) {
						ExtensionInfo e = new ExtensionInfo();
						e.setName(o.toString());
						e.setValue(o.toString());
						extList.add(e);
					}
				}
			}
		}
		return extList;
	}

	/**
	 * Collects every extension except the three kinds picked by getMajorExtensions, so each
	 * extension ends up in exactly one of the two lists.
	 */
	private List<ExtensionInfo> getAllExtensions(X509 cert)
	{
		List<ExtensionInfo> extList = new ArrayList<ExtensionInfo>();
		X509ExtensionSet set = cert.getExtensionSet();
		if (set != null) {
			List<X509Extension> list = set.getExtensionsAsList();
			if (list != null) {
				Iterator i = list.iterator();
				while (i.hasNext()) {
					X509Extension o = (X509Extension) i.next();
					if ((o instanceof BasicConstraintsExtension)
							|| (o instanceof KeyUsageExtension)
							|| (o instanceof SubjectKeyIDExtension)) {
						continue;
					} else {
						ExtensionInfo e = new ExtensionInfo();
						e.setName(o.toString());
						e.setValue(o.toString());
						extList.add(e);
					}
				}
			}
		}
		return extList;
	}

	private String getFormattedDate(Date date)
	{
		// The LONG date style in the client locale spells out the month name, and it has no time
		// of day.
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, NLSUtil.getClientLocale());
		return dateFormat.format(date);
	}

	/**
	 * Hashes the certificate's encoded form with the named digest and writes each byte as two
	 * lowercase hex digits followed by a space.
	 */
	private String getFingerPrint(X509 cert, String algorithm) throws EMSystemException
	{

		s_log.fine("Entering WalletModel.getFingerPrint.");
		StringBuffer certPrint = null;
		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			// The digest covers the whole encoding, so any change to the certificate changes the
			// fingerprint.
			byte certDigest[] = md.digest(cert.getEncoded());

			certPrint = new StringBuffer();
			for (int i = 0; i < certDigest.length; i++) {
				// Integer.toHexString sign-extends negative bytes. For example, byte -1 gives
				// "ffffffff", which is cut to the last two characters "ff", and byte 10 gives "a",
				// which is padded to "0a".
				String hex = Integer.toHexString(certDigest[i]);
				int len = hex.length();
				if (len > 2) {
					hex = hex.substring(len - 2, len);
				} else if (len < 2) {
					hex = "0" + hex;
				}
				// A space follows every pair, including the last, so a 20-byte SHA1 digest yields
				// 60 characters.
				certPrint.append(hex + " ");
			}

		} catch (Exception e) {
			s_log.severe("EM_01113", e);
			String msg = rscBundle.getString("ERROR_MSG_GET_FINGERPRINT");
			throwsEMSystemException(msg, e);
		}
		s_log.fine("Exiting WalletModel.getFingerPrint.");
		return certPrint.toString();
	}

	/**
	 * Hashes the same encoded form as getFingerPrint, but returns the raw digest bytes in Base64
	 * form instead of hex.
	 */
	private String getBase64FingerPrint(X509 cert, String algorithm) throws EMSystemException
	{

		s_log.fine("Entering WalletModel.getFingerPrint.");
		String certPrint = "";
		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());
		Base64 b64Obj = new Base64();
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			byte certDigest[] = md.digest(cert.getEncoded());
			certPrint = b64Obj.encode(certDigest);

		} catch (Exception e) {
			s_log.severe("EM_01113", e);
			String msg = rscBundle.getString("ERROR_MSG_GET_FINGERPRINT");
			throwsEMSystemException(msg, e);
		}
		return certPrint;
	}

	/**
	 * Asks the keystore MBean whether the deciphered password is valid, using the ObjectName found
	 * for the current target.
	 */
	public boolean validatePwd(String password)
	{
		MBeanServerConnection mbconn = this.getMasConn();
		ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());
		return validatePwd(mbconn, objName, password);
	}

	private boolean validatePwd(MBeanServerConnection mbconn, ObjectName objName, String password)
	{
		if (s_log.isFinerEnabled()) {
			s_log.entering(ManageCertModel.class.getName(), "validatePwd", new Object[] { mbconn, objName });
		}

		// The result starts as true and is replaced only by the MBean's answer. A missing
		// ObjectName or a failed call therefore returns true.
		boolean valid = true;
		try {
			if (objName == null)
				s_log.severe("EM_01101", new Object[0]);
			else {
				char[] passwordInChar = (password != null && password.length() > 0) ? KeystoreUtil.decipher(password) : new char[0];
				// The returned Boolean is unboxed into valid, so the MBean's answer directly
				// decides the result.
				valid = (Boolean) mbconn.invoke(objName, "isPasswordValid", new Object[] { passwordInChar }, new String[] { "[C" });
			}
		} catch (Exception e) {
			// Unlike the other operations, a failure here is logged only at fine level and is not
			// passed to throwsEMSystemException.
			s_log.fine("EM_01107", e);
		}

		if (s_log.isFinerEnabled()) {
			s_log.exiting(ManageCertModel.class.getName(), "validatePwd", new Object[] { mbconn, objName });
		}
		return valid;
	}
}
