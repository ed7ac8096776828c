package oracle.sysman.emSDK.core.sec.credstore.types.pkcs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;

import org.apache.log4j.Category;

/**
 * Credential holding a private key and its certificate, read from a key store (the key wallet
 * of a cloud database's client credentials), beside the TrustCreds of the trusted certificates.
 * Its attributes: Alias, PrivateKey (PKCS#8, PEM), Certificate (PEM) and Username (the
 * certificate's subject).
 */
public class KeyCreds extends EMCredentialImpl
{
	public static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, KeyCreds.class);

	/**
	 * Reads the key entry of the alias, or the first key entry when the alias is null, from the
	 * key store opened with storePassword; the key itself is opened with keyPassword.
	 */
	public KeyCreds(String targetType, String credType, InputStream ksis, char[] storePassword, char[] keyPassword, String alias) throws EMCredentialException
	{
		super(targetType, credType, new ArrayList<EMCredentialAttribute>());
		try
		{
			KeyStore jKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			jKeyStore.load(ksis, storePassword);
			for (Enumeration<String> aliases = jKeyStore.aliases(); alias == null && aliases.hasMoreElements();)
			{
				String anAlias = aliases.nextElement();
				if (jKeyStore.isKeyEntry(anAlias))
					alias = anAlias;
			}
			if (alias == null || !jKeyStore.isKeyEntry(alias))
			{
				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "No private key entry found" + (alias == null ? "" : " for alias " + alias));
			}
			Key key = jKeyStore.getKey(alias, keyPassword);
			super.setAttributeValue("Alias", alias.toCharArray());
			super.setAttributeValue("PrivateKey", toPEM("PRIVATE KEY", key.getEncoded()).toCharArray());
			Certificate cert = jKeyStore.getCertificate(alias);
			if (cert instanceof X509Certificate)
			{
				super.setAttributeValue("Certificate", toPEM("CERTIFICATE", cert.getEncoded()).toCharArray());
				super.setAttributeValue("Username", ("...  " + ((X509Certificate)cert).getSubjectX500Principal().getName() + "  ...").toCharArray());
			}
		}
		catch (GeneralSecurityException ex)
		{
			s_log.error("Error reading keystore", ex);
			throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, "Error reading keystore");
		}
		catch (IOException ex)
		{
			// A wrong store password or a file that is no key store: its message is passed on.
			s_log.error("Error reading keystore", ex);
			throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, ex.getMessage() == null ? "Error reading keystore" : ex.getMessage());
		}
	}

	private static String toPEM(String kind, byte[] der)
	{
		return "-----BEGIN " + kind + "-----\n"
			+ new String(Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encode(der), StandardCharsets.US_ASCII)
			+ "\n-----END " + kind + "-----";
	}
}
