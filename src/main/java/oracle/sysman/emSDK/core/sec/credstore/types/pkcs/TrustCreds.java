/*
 * Holds up to ten trusted X.509 certificates as one credential, each in a slot numbered 1 to 10
 * whose PEM text, parsed certificate, subject name and alias sit at array index slot minus one.
 * One constructor reads Certificate<n>, Alias<n> and Username attributes into the slots and then
 * parses them in initialize. The other loads a keystore stream and fills the same slots from its
 * certificate entries, converting each to PEM. Both paths write the slots back as credential
 * attributes and, when slot 1 holds a certificate, take the display username from its subject.
 * exportTrustStore writes the parsed certificates to a JKS file under the instance's keystores
 * directory, protected by a password derived from the credential GUID.
 */
package oracle.sysman.emSDK.core.sec.credstore.types.pkcs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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

public class TrustCreds extends EMCredentialImpl
{
	public static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, TrustCreds.class);

	/**
	 * Parallel arrays of ten slots; an empty slot stays null in every array.
	 */
	private X509Certificate[] certs = new X509Certificate[10];
	private String[] pemCerts = new String[10];
	private String[] subjects = new String[10];
	private String[] aliases = new String[10];
	private String username = "";

	/**
	 * Uses "<system>" as the target type and "TrustCreds" as the credential type.
	 */
	public TrustCreds(List<EMCredentialAttribute> atts) throws EMCredentialException
	{
		this("<system>", "TrustCreds", atts);
	}

	/**
	 * Every attribute is sorted into its slot first, and initialize runs only after the loop, so
	 * an alias may come before or after its certificate in the list.
	 */
	public TrustCreds(String targetType, String credType, List<EMCredentialAttribute> atts) throws EMCredentialException
	{
		super(targetType, credType, atts);

		String attrNm;
		int index;
		for (EMCredentialAttribute anAttr : atts)
		{
			attrNm = anAttr.getAttributeName();
			try 
			{
				// The text after "Certificate" must be a decimal 1 to 10, e.g. "Certificate3" goes
				// to pemCerts[2]; "Certificate0" or "Certificate11" fail the range check, and
				// "CertificateX" throws NumberFormatException, which the catch below turns into
				// InvalidInput.
				if (attrNm.contains("Certificate"))
				{
					index = Integer.parseInt(attrNm.substring("Certificate".length(),attrNm.length()));
					if (index < 1 || index > 10)
					{
						s_log.error("Invalid Certificate Attribute" + attrNm);
						throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Invalid Certificate Attribute" + attrNm);
					}
					pemCerts[index-1] = new String(anAttr.getAttributeValue());
				}
				else if (attrNm.contains("Alias"))
				{
					index = Integer.parseInt(attrNm.substring("Alias".length(),attrNm.length()));
					if (index < 1 || index > 10)
					{
						s_log.error("Invalid Alias Attribute" + attrNm);
						throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Invalid Alias Attribute" + attrNm);
					}
					aliases[index-1] = new String(anAttr.getAttributeValue());
				}
				else if (attrNm.contains("Username"))
				{
					// Later replaced by the subject of slot 1 when initialize finds a certificate
					// there.
					username = new String(anAttr.getAttributeValue());
				}
				else
				{
					s_log.error("Invalid Attribute" + attrNm);
					throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Invalid Attribute" + attrNm);
				}
			} 
			catch (NumberFormatException ex)
			{
				s_log.error("Invalid Attribute" + attrNm);
				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Invalid Attribute" + attrNm);
			}
		}
		// Parsing needs the whole list read, because each certificate's alias is checked in the
		// same pass.
		initialize();
	}

      private void initialize() throws EMCredentialException
      {
	      CertificateFactory cf=null;
	      for (int ctr = 0; ctr < 10; ctr++)
	      {
		      // Empty slots are skipped, so a gap such as Certificate1 and Certificate3 with no
		      // Certificate2 is accepted.
		      if (pemCerts[ctr] == null || "".equals(pemCerts[ctr])) continue;

		      try
		      {
			      cf = CertificateFactory.getInstance("x509");
		      }
		      catch (CertificateException ex)
		      {
			      s_log.error("Error initializing certificate factory", ex);
			      throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, "Unexpected error occured");
		      }

		      try
		      {
			      // The PEM text is read as US-ASCII bytes; a parse failure becomes InvalidInput
			      // with the parser's message.
			      certs[ctr] = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(pemCerts[ctr].getBytes(StandardCharsets.US_ASCII)));
			      subjects[ctr] = certs[ctr].getSubjectX500Principal().getName();
			      super.setAttributeValue("Certificate"+ (ctr+1), pemCerts[ctr].toCharArray());
			      // Every present certificate needs an alias in the same slot; an alias with no
			      // certificate is kept but never written back.
			      if (aliases[ctr] == null)
			      {
				      s_log.error("Missing Alias Attribute Alias" + (ctr+1));
				      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Missing Alias Attribute Alias" + (ctr+1));
			      }
			      super.setAttributeValue("Alias" + (ctr+1), aliases[ctr].toCharArray());
			      // Only slot 1 sets the username; if it is empty, the Username attribute value is
			      // left as given.
			      if (ctr == 0)
			      {
				      username = subjects[ctr];
				      super.setAttributeValue("Username", ("...  "+username+"  ...").toCharArray());
			      }
			      int i = 0;
		      }
		      catch (CertificateException ex )
		      {
			      s_log.error("Invalid certificate", ex);
			      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Couldn't parse the certificate "+ex.getLocalizedMessage());
		      }
	      }
      }


	/**
	 * Constructor used to create pkcs cred object from trust store.
	 */
	public TrustCreds(String targetType, String credType, InputStream tsis, char[] password) throws EMCredentialException
	{
		// Starts with no attributes; each certificate entry of the store adds its Certificate<n>
		// and Alias<n> attributes.
		super(targetType, credType, new ArrayList<EMCredentialAttribute>());
		KeyStore jTrustStore = null;

		try
		{
			jTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			jTrustStore.load(tsis, password);


			int count = 0;
			boolean trustCertFound = false;
			String invalidAlias = null;
			for (Enumeration<String> localAliases = jTrustStore.aliases(); localAliases.hasMoreElements();)
			{
				// Checked before each further alias, so once ten certificate entries are stored,
				// any eleventh entry of any kind raises InvalidInput.
				if (count > 9)
					throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Maximum allowed size for trusted certificates is ten");

				String alias = localAliases.nextElement();
				aliases[count] = alias;
				// Entries that are not trusted certificates, such as key entries, are skipped and
				// their names collected for the error below; count does not advance, so the next
				// entry reuses the slot.
				if (!jTrustStore.isCertificateEntry(alias))
				{
					invalidAlias = ((invalidAlias == null) ? alias : invalidAlias + ", " + alias);
					continue;
				}

				trustCertFound = true;
				certs[count] = (X509Certificate)jTrustStore.getCertificate(alias);
				pemCerts[count] = convertToPEM(certs[count]);
				subjects[count] = certs[count].getSubjectX500Principal().getName();
				s_log.debug("Certifiate[" + count + "] is " + pemCerts[count]);
				super.setAttributeValue("Certificate"+ (count+1), pemCerts[count].toCharArray());
				super.setAttributeValue("Alias" + (count+1), alias.toCharArray());
				if (count == 0)
				{
					username = subjects[count];
					super.setAttributeValue("Username", ("...  "+username+"  ...").toCharArray());
				}
				// count only advances on certificate entries, so the stored certificates fill
				// slots 1, 2, 3 without gaps.
				count++;
			}
			// A store that yields no certificate entry at all is rejected, naming the skipped
			// aliases.
			if (!trustCertFound)
			{
				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "No trust store certificate entry found from Alias "+ invalidAlias);
			}
		}
		catch (CertificateException | NoSuchAlgorithmException | KeyStoreException ex)
		{
			s_log.error("Error initializing keystore", ex);
			throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, "Unexpected error occured");
		} catch (IOException ex) {
                    String errorMsg = ex.getMessage();
                    if (errorMsg == null || !errorMsg.contains("Invalid keystore format")) {
                        try {
                            // When the message is not the format one, it is replaced by the
                            // cause's text, because an Exception built from a cause takes the
                            // cause's toString as its message, or null when there is no cause.
                            throw new Exception(ex.getCause());
                        } catch (Exception e) {
                            errorMsg = e.getMessage();
                        }
                    }
                    if (errorMsg != null && (errorMsg.contains("Password verification failed") || errorMsg.contains("Invalid keystore format"))) {
                        throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, errorMsg);                        
                    }
                    else {
                        throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, "Error reading truststore");                                          
                    }
		}
	}


	/**
	 * Returns the backing array of ten, with null in empty slots.
	 */
	public X509Certificate[] getCertificates()
	{
		return certs;
	}
	public String[] getSubjects()
	{
		return subjects;
	}
	/**
	 * Replaces the array only; the credential attributes set during construction keep their old
	 * values.
	 */
	public void setAliases(String[] aliases)
	{
		this.aliases = aliases;
	}
	public String[] getAliases()
	{
		return aliases;
	}
	public void setUsername(String username)
	{
		this.username = username;
	}
	public String getUsername()
	{
		return username;
	}

	/**
	 * Replaces the PEM array only; certs and the attributes are not re-parsed or rewritten.
	 */
	public void setPemCerts(String[] pemCerts)
	{
		this.pemCerts = pemCerts;
	}
	public String[] getPemCerts()
	{
		return pemCerts;
	}

	/**
	 * Wraps the Base64 form of the certificate's DER encoding between BEGIN and END CERTIFICATE
	 * lines, the form initialize can parse back.
	 */
	private String convertToPEM(Certificate raw) throws CertificateEncodingException
	{
		StringBuilder sb = new StringBuilder();
		sb.append("-----BEGIN CERTIFICATE-----\n");
		Base64 base64Encoder = new Base64();
		String base64Raw = base64Encoder.encode(raw.getEncoded());
		sb.append(base64Raw).append("\n-----END CERTIFICATE-----");
		return sb.toString();
	}

	public Map<String, String> exportTrustStore(String credGuid, String targetType, String targetName) throws EMCredentialException
	{
		// Uses the default file name "truststore.jks".
		return exportTrustStore(credGuid, targetType, targetName, "truststore.jks");
	}
	public Map<String, String> exportTrustStore(String credGuid, String targetType, String targetName, String walletName) throws EMCredentialException
	{
		String password = null;
		String keystoreDir=null;
		String keyStoreFullPath=null;

		try
		{
			// The store password is the lowercase hex SHA-256 of the GUID's bytes in the platform
			// charset, 64 characters; a byte 0x0a becomes "0a" through the "%02x" mask.
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(credGuid.getBytes());
			byte[] digest = md.digest();
			StringBuffer stringBuffer = new StringBuffer();
			for (byte bytes : digest) {
				stringBuffer.append(String.format("%02x", bytes & 0xff));
			}
			password = stringBuffer.toString();
			String baseDir = ConfigManager.getSysmanDirForInstance();
			// A trailing slash is trimmed so the joined paths below do not contain a doubled
			// separator.
			if (baseDir.endsWith("/")) baseDir = baseDir.substring(0,baseDir.length()-1);
			
			
			if (walletName == null || "".equals(walletName))
			{
				walletName = "truststore.jks";
			}
			
			// With a target type the file goes under keystores/<targetType>/<targetName>,
			// otherwise under keystores/<credGuid>.
			if (targetType != null)
				keystoreDir = baseDir + File.separator + "keystores" + File.separator + targetType + File.separator + targetName;
			else
				keystoreDir = baseDir + File.separator + "keystores" + File.separator + credGuid;
			keyStoreFullPath = keystoreDir + File.separator + walletName;
			Path keystoreBase = Paths.get(baseDir, "keystores").toAbsolutePath().normalize();
			// Both paths must normalize to somewhere strictly below the keystores directory, so a
			// target name such as "../x" or a wallet name with ".." that climbs out is rejected
			// before anything is created.
			if (!isInsideDir(keystoreBase, keystoreDir) || !isInsideDir(keystoreBase, keyStoreFullPath))
			{
				s_log.error("Invalid keystore location " + keyStoreFullPath);
				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Invalid keystore location");
			}
			// The directory is created even when no export follows.
			Files.createDirectories(Paths.get(keystoreDir));
			
			// The file is rewritten only when CredsUtil reports an export is needed; otherwise the
			// existing path is returned unchanged.
			if (CredsUtil.exportRequired(credGuid) == true)
			{
				KeyStore ks = KeyStore.getInstance("JKS");
				// Loading with null creates an empty in-memory store; a KeyStore must be loaded
				// before entries can be set.
				ks.load(null, null);
				int count=0;
				// Empty slots are skipped, so certificates placed after a gap are still
				// written.
				while (count < 10)
				{
					if (certs[count] != null)
						ks.setCertificateEntry("Certificate"+(count+1), certs[count]);
					count++;
				}
			
			try (FileOutputStream fos = new FileOutputStream(keyStoreFullPath))
			{
				ks.store(fos, password.toCharArray());
				fos.flush();
			}
			// The generated version is recorded only after the file has been stored without error.
			CredsUtil.updateGeneratedVersion(credGuid);
			s_log.debug("Generated keystore "+keyStoreFullPath);
			}

		} 
		catch(SQLException ex) 
		{
			s_log.error("SQLException error ", ex);
			throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, ex.getMessage());

		} 
		catch (KeyStoreException ex)
		{
			s_log.error("Keystore error ", ex);
			throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, ex.getMessage());

		}
		catch (CertificateException | NoSuchAlgorithmException | IOException ex)
		{
			s_log.error("Keystore loading error ", ex);
			throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, ex.getMessage());
		}

		// The same derived password and path are returned whether or not the file was rewritten in
		// this call.
		Map<String, String> credFiles = new HashMap<String, String>();
		credFiles.put("TRUSTSTORE_PASSWORD", password);
		credFiles.put("TRUSTSTORE_LOCATION", keyStoreFullPath);
		return credFiles;
	}

	/**
	 * Resolves the path against the working directory and normalizes it before comparing; with
	 * base /s/keystores, "/s/keystores/a/../b" gives true, while the base itself or
	 * "/s/keystores/.." gives false.
	 */
	private static boolean isInsideDir(Path base, String path)
	{
		Path p = Paths.get(path).toAbsolutePath().normalize();
		return p.startsWith(base) && !p.equals(base);
	}
}
