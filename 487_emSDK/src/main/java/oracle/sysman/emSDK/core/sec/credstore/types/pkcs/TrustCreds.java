/*
 * Holds up to ten X.509 trust certificates in four parallel ten-slot arrays (parsed certificates,
 * PEM text, subject names, aliases), where slot i corresponds to the attributes CertificateN and
 * AliasN with N = i + 1. The arrays are filled either from named credential attributes or from a
 * loaded key store, and each filled slot is written back as attributes. The subject of the
 * certificate in slot 0 becomes the username. exportTrustStore writes the certificates to a JKS
 * file and returns its location with a password derived from the credential GUID.
 */
package oracle.sysman.emSDK.core.sec.credstore.types.pkcs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.util.jdk.Base64;

import org.apache.log4j.Category;

/**
 * Trust store credential made of X.509 certificates and their aliases.
 * 
 * This credential can be a maximum of ten certificates.
 * 
 */
public class TrustCreds extends EMCredentialImpl {
	public static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, TrustCreds.class);

	/**
	 * Slots are indexed 0..9, and a null entry means the slot is empty; the other three arrays use
	 * the same indexes.
	 */
	private X509Certificate[] certs = new X509Certificate[10];

	private String[] pemCerts = new String[10];

	private String[] subjects = new String[10];

	private String[] aliases = new String[10];

	private String username = "";

	/**
	 * Builds the credential from attributes using the fixed target type "<system>" and credential
	 * type "TrustCreds".
	 */
	public TrustCreds(List<EMCredentialAttribute> atts) throws EMCredentialException {
		this("<system>", "TrustCreds", atts);
	}

	/**
	 * Attributes are first sorted into slots, and initialize() then parses them, so attribute
	 * order in the list does not matter. A duplicate slot number keeps the last value seen.
	 */
	public TrustCreds(String targetType, String credType, List<EMCredentialAttribute> atts)
			throws EMCredentialException {
		super(targetType, credType, atts);

		for (EMCredentialAttribute anAttr : atts) {
			String attrNm = anAttr.getAttributeName();

			int index;

			try {
				if (attrNm.contains("Certificate")) {

					// The digits after the prefix give the slot: "Certificate3" goes to slot 2.
					// "Certificate" alone gives an empty string, and "Certificate11" gives 11;
					// both are rejected as InvalidInput, the first through the
					// NumberFormatException handler.
					index = Integer
							.parseInt(attrNm.substring("Certificate".length(), attrNm.length()));
					if (index < 1 || index > 10) {
						s_log.error("Invalid Certificate Attribute" + attrNm);
						throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
								"Invalid Certificate Attribute" + attrNm);
					}
					pemCerts[index - 1] = new String(anAttr.getAttributeValue());
				} else if (attrNm.contains("Alias")) {
					index = Integer.parseInt(attrNm.substring("Alias".length(), attrNm.length()));

					if (index < 1 || index > 10) {
						s_log.error("Invalid Alias Attribute" + attrNm);
						throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
								"Invalid Alias Attribute" + attrNm);
					}

					aliases[index - 1] = new String(anAttr.getAttributeValue());
				} else if (attrNm.contains("Username")) {
					// This value survives only if slot 0 ends up with no certificate, because
					// initialize() replaces it with the first subject.
					username = new String(anAttr.getAttributeValue());
				} else {
					s_log.error("Invalid Attribute" + attrNm);

					throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
							"Invalid Attribute" + attrNm);

				}
			} catch (NumberFormatException ex) {
				s_log.error("Invalid Attribute" + attrNm);

				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
						"Invalid Attribute" + attrNm);
			}

		}

		initialize();
	}

	/**
	 * Parses each non-empty PEM slot, records its subject and stores the certificate and alias
	 * back under their canonical attribute names. The first failure aborts with an
	 * EMCredentialException, leaving any earlier slots already filled.
	 */
	private void initialize() throws EMCredentialException {

		for (int ctr = 0; ctr < 10; ctr++) {
			// Empty slots are skipped without any alias check, so gaps between certificate numbers
			// are allowed.
			if (pemCerts[ctr] == null || "".equals(pemCerts[ctr])) {
				continue;
			} else {
				CertificateFactory cf = null;
				try {
					cf = CertificateFactory.getInstance("x509");
				} catch (CertificateException ex) {
					s_log.error("Error initializing certificate factory", ex);
					throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError,
							"Unexpected error occured");
				}
				try {
					// PEM text is read as US-ASCII bytes. Text that is not a certificate raises
					// CertificateException, which is reported as InvalidInput.
					certs[ctr] = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(
							pemCerts[ctr].getBytes(StandardCharsets.US_ASCII)));
					subjects[ctr] = certs[ctr].getSubjectX500Principal().getName();

					super.setAttributeValue("Certificate" + (ctr + 1), pemCerts[ctr].toCharArray());

					// A certificate with no matching Alias attribute is refused as invalid input.
					if (aliases[ctr] == null) {
						s_log.error("Missing Alias Attribute Alias" + (ctr + 1));
						throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
								"Missing Alias Attribute Alias" + (ctr + 1));
					}
					super.setAttributeValue("Alias" + (ctr + 1), aliases[ctr].toCharArray());

					if (ctr == 0) {
						username = subjects[ctr];
						// The stored attribute is the subject padded with "...  " on each side,
						// while the username field keeps the bare subject.
						super.setAttributeValue("Username", ("...  " + username + "  ...").toCharArray());
					}

				} catch (CertificateException ex) {
					s_log.error("Invalid certificate", ex);
					throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
							"Couldn't parse the certificate " + ex.getLocalizedMessage());

				}
			}
		}
	}

	/**
	 * Loads a key store of the platform default type and takes at most ten trusted-certificate
	 * entries into consecutive slots, in the order the key store enumerates its aliases.
	 */
	public TrustCreds(String targetType, String credType, InputStream tsis, char[] password)
			throws EMCredentialException {
		super(targetType, credType, new ArrayList<EMCredentialAttribute>());
		KeyStore jTrustStore = null;

		try {
			jTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			jTrustStore.load(tsis, password);

			int count = 0;
			boolean trustCertFound = false;
			String invalidAlias = null;

			Enumeration<String> localAliases = jTrustStore.aliases();
			while (localAliases.hasMoreElements()) {
				// The check runs before each entry is read, so an eleventh entry of any kind after
				// ten certificates aborts the load.
				if (count > 9) {
					throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
							"Maximum allowed size for trusted certificates is ten");
				}

				String alias = localAliases.nextElement();
				// A non-certificate entry writes its alias here without advancing count, so the
				// next entry reuses and overwrites this slot.
				aliases[count] = alias;

				if (!jTrustStore.isCertificateEntry(alias)) {
					// Rejected aliases build a comma-joined list such as "a, b" for the error
					// message.
					invalidAlias = invalidAlias == null ? alias : invalidAlias + ", " + alias;

					continue;
				}

				trustCertFound = true;
				certs[count] = (X509Certificate) jTrustStore.getCertificate(alias);
				pemCerts[count] = convertToPEM(certs[count]);
				subjects[count] = certs[count].getSubjectX500Principal().getName();

				s_log.debug("Certifiate[" + count + "] is " + pemCerts[count]);

				super.setAttributeValue("Certificate" + (count + 1), pemCerts[count].toCharArray());

				super.setAttributeValue("Alias" + (count + 1), alias.toCharArray());

				if (count == 0) {
					username = subjects[count];
					super.setAttributeValue("Username", ("...  " + username + "  ...").toCharArray());
				}

				count++;
			}

			// Fails when no entry was a trusted certificate, including an empty store, in which
			// case the message ends with "null".
			if (!trustCertFound) {
				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
						"No trust store certificate entry found from Alias " + invalidAlias);
			}
		} catch (CertificateException | NoSuchAlgorithmException | KeyStoreException ex) {
			s_log.error("Error initializing keystore", ex);
			throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, "Unexpected error occured");
		} catch (IOException ex) {
			String errorMsg;

			if (ex.getMessage() == null) {
				errorMsg = "Error reading truststore";
			} else {
				errorMsg = ex.getMessage();

				// Unless the message already names the format error, the cause's text is used,
				// because the wrapping exception hides the useful detail; a message with no cause
				// is kept as it is.
				if (!errorMsg.contains("Invalid keystore format") && ex.getCause() != null) {
					try {
						// Wrapping the cause in a new Exception makes getMessage() return the
						// cause's toString(), meaning its class name and message. A cause whose
						// message is "Password verification failed" therefore still passes the
						// check below.
						throw new Exception(ex.getCause());
					} catch (Exception e) {
						errorMsg = e.getMessage();
					}
				}
			}

			// Only these two specific texts reach the caller; any other I/O failure is reported
			// with the generic message.
			if (errorMsg.contains("Password verification failed") || errorMsg.contains("Invalid keystore format")) {
				// keep the specific error message
			} else {
				errorMsg = "Error reading truststore";
			}

			throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, errorMsg);
		}
	}

	/**
	 * Returns the internal array itself, so a caller that changes its elements changes this
	 * credential's slots. The same holds for the other array getters.
	 */
	public X509Certificate[] getCertificates() {
		return certs;
	}

	public String[] getSubjects() {
		return subjects;
	}

	/**
	 * Replaces only the alias array. Stored attribute values and the other arrays are not updated.
	 */
	public void setAliases(String[] aliases) {
		this.aliases = aliases;
	}

	public String[] getAliases() {
		return aliases;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Replaces only the PEM array. The parsed certificates used by exportTrustStore are not
	 * updated.
	 */
	public void setPemCerts(String[] pemCerts) {
		this.pemCerts = pemCerts;
	}

	public String[] getPemCerts() {
		return pemCerts;
	}

	/**
	 * Base64-encodes the DER encoding between BEGIN and END markers, with no newline after the end
	 * marker.
	 */
	private String convertToPEM(Certificate raw) throws CertificateEncodingException {
		StringBuilder sb = new StringBuilder();
		sb.append("-----BEGIN CERTIFICATE-----\n");
		Base64 base64Encoder = new Base64();
		String base64Raw = base64Encoder.encode(raw.getEncoded());
		sb.append(base64Raw).append("\n-----END CERTIFICATE-----");
		return sb.toString();
	}

	/**
	 * Make a trust store file in filesystem and also return the loc and
	 * password
	 */
	public Map<String, String> exportTrustStore(String credGuid, String targetType, String targetName)
			throws EMCredentialException {
		// Uses the default file name "truststore.jks".
		return exportTrustStore(credGuid, targetType, targetName, "truststore.jks");
	}

	public Map<String, String> exportTrustStore(String credGuid, String targetType, String targetName,
			String walletName) throws EMCredentialException {

		String password = null;
		String keystoreDir = null;
		String keyStoreFullPath = null;
		try {

			// The password is the SHA-256 digest of the GUID's bytes in the platform charset,
			// written as 64 lowercase hex digits. The mask turns a byte of -1 into "ff" rather
			// than a sign-extended value.
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(credGuid.getBytes());

			byte byteData[] = md.digest();

			// convert the digest to hex format
			StringBuffer stringBuffer = new StringBuffer();
			for (byte bytes : byteData) {
				stringBuffer.append(String.format("%02x", bytes & 0xff));
			}
			password = stringBuffer.toString();

			// Only one trailing slash is removed before the path parts are joined with the
			// platform separator.
			String baseDir = ConfigManager.getSysmanDirForInstance();
			// remove the slash at the end in the baseDir, we are using File.separators
			if (baseDir.endsWith("/"))
				baseDir = baseDir.substring(0, baseDir.length() - 1);

			if (walletName == null || "".equals(walletName)) {
				walletName = "truststore.jks";
			}
			// The directory is keystores/targetType/targetName when a target type is given, and
			// otherwise keystores/credGuid. createDirectories succeeds if the directory already
			// exists.
			if (targetType != null) {
				keystoreDir = baseDir + File.separator + "keystores" + File.separator + targetType
						+ File.separator + targetName;
			} else {
				keystoreDir = baseDir + File.separator + "keystores" + File.separator + credGuid;
			}

			Files.createDirectories(Paths.get(keystoreDir));

			keyStoreFullPath = keystoreDir + File.separator + walletName;

			// Check if anything is updated for the export to be required
			if (CredsUtil.exportRequired(credGuid)) {
				KeyStore ks = KeyStore.getInstance("JKS");

				// new keystore
				ks.load(null, null);
				int count = 0;
				// Empty slots are skipped, so certificates placed after a gap are still exported.
				while (count < 10) {
					if (certs[count] != null) {
						// Entries are named after their slot, not the stored alias, so slot 2 is
						// written as "Certificate3".
						ks.setCertificateEntry(("Certificate" + (count + 1)), certs[count]);
					}
					count++;
				}

				try (FileOutputStream fos = new FileOutputStream(keyStoreFullPath)) {
					ks.store(fos, password.toCharArray());
					fos.flush();
				}

				// The generated version is recorded only after the file has been stored and
				// closed, so a failed write leaves the export still marked as required.
				CredsUtil.updateGeneratedVersion(credGuid);

				s_log.debug("Generated keystore " + keyStoreFullPath);
			}

		} catch (SQLException ex) {
			// Each failure is logged and rethrown as UnknownError, carrying the original message.
			s_log.error("SQLException error ", ex);
			throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, ex.getMessage());
		} catch (KeyStoreException ex) {
			s_log.error("Keystore error ", ex);
			throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, ex.getMessage());
		} catch (CertificateException | NoSuchAlgorithmException | IOException ex) {
			s_log.error("Keystore loading error ", ex);
			throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, ex.getMessage());
		}

		Map<String, String> map = new HashMap<String, String>();
		// The map has two keys: the derived password and the full path to the trust store file.
		map.put("TRUSTSTORE_PASSWORD", password);
		map.put("TRUSTSTORE_LOCATION", keyStoreFullPath);
		return map;
	}
}
