/*
 * Signs outgoing OCI REST requests from credentials held in the EM credential store.
 * getOCICredentialObject turns a credential GUID into an OCICredential. formOCIRequestData then
 * stamps the request with a GMT date, builds the signing string from the request line, date, host
 * and, for PUT and POST, the body headers and a SHA-256 of the body. It signs that string with the
 * credential's RSA key and stores the result as the Authorization header. The shared date
 * formatter and the per-method signed-header lists are static and built once.
 */
package oracle.sysman.db.restfulapi.db.homepage.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.bind.DatatypeConverter;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@SuppressWarnings("restriction")
public class OCIConnectionUtil {
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(OCIConnectionUtil.class);
	
	/**
	 * One formatter is shared by all callers, and SimpleDateFormat is not thread-safe, which is
	 * why getOciFormattedDate is synchronized.
	 */
	private static SimpleDateFormat OCI_DATE_FORMAT = null;
	/**
	 * For each lowercase HTTP method, the names of the signed lines in the exact order
	 * formOCIRequestData writes them; a different order or set would make the signature disagree
	 * with the headers it claims to cover.
	 */
	private static Map<String,String> headerStrings = new HashMap<String, String> ();
	
	static {
		// US locale keeps day and month names in English whatever the JVM default, and the GMT
		// zone makes the zone text read GMT.
		OCI_DATE_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		OCI_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		headerStrings.put("get", "(request-target) x-date host");
		headerStrings.put("delete", "(request-target) x-date host");
		headerStrings.put("head", "(request-target) x-date host");
		// PUT and POST also sign the body headers, matching the extra lines formOCIRequestData
		// appends only for those two methods.
		headerStrings.put("put", "(request-target) x-date host content-length content-type x-content-sha256");
		headerStrings.put("post", "(request-target) x-date host content-length content-type x-content-sha256");
	}
	

	public static final String TENANCY_OCID_ATTR = "TenancyOCID";
	public static final String USER_OCID_ATTR    = "UserOCID";
	public static final String PRIVATE_KEY_ATTR  = "PrivateKey";
	public static final String PASSPHRASE_ATTR   = "PassPhrase";
	public static final String FINGERPRINT_ATTR  = "FingerPrint";

	
	/**
	 * Reads the tenancy, user, key and fingerprint attributes, plus an optional passphrase, from
	 * the referenced credential. A store failure is logged and rethrown as the perf package's
	 * IllegalArgumentException with a not-found message, not java.lang's.
	 */
	public static OCICredential getOCICredentialObject (String credGuid) throws IllegalArgumentException{
		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
        EMCredentialReference credRef;
		try {
			credRef = cs.getCredentialReference(credGuid);
		
        EMCredential credential = credRef.getCredential();
        String tenancyOCID = new String(credential.getAttributeValue(TENANCY_OCID_ATTR));
        String userOCID = new String(credential.getAttributeValue(USER_OCID_ATTR));
		String privateKey = new String(credential.getAttributeValue(PRIVATE_KEY_ATTR ));
		String passPhrase = null;
		// The passphrase is optional: when the attribute is absent it stays null and is passed to
		// OCICredential as null.
		char [] passPhraseAttrVal = credential.getAttributeValue(PASSPHRASE_ATTR);
		if (passPhraseAttrVal != null) {
			passPhrase = new String(passPhraseAttrVal);
		}
        String fingerPrint = new String(credential.getAttributeValue (FINGERPRINT_ATTR));
		return new OCICredential(userOCID,tenancyOCID, fingerPrint, privateKey, passPhrase);
		} catch (EMCredentialException e) {
        	s_log.error(MessageFormat.format("OCIConnectionUtil [{0}] Not able to retrieve OCI Credential Object, reason: {1}",credGuid,e.getMessage()));
			throw new IllegalArgumentException("RelatedResourceNotAuthorizedOrNotFound",
					PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", credGuid));
		}		
	}
	
	public static synchronized String getOciFormattedDate() {
		return OCI_DATE_FORMAT.format(new Date());
	}
	
	/**
	 * Delegates parsing to the migration package's readPrivateKey. Any GeneralSecurityException
	 * becomes an InvalidParameter error that names only the attribute, so the key text never
	 * reaches the message.
	 */
	public static RSAPrivateKey readPrivateKey(String privateKeyContent) throws IllegalArgumentException {
		try {
			return oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil.readPrivateKey(privateKeyContent);
		} catch (GeneralSecurityException e) {
        	s_log.error(MessageFormat.format("OCIConnectionUtil Error reading private key: {0}",e.getMessage()));
        	throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_PRIVATE_KEY", PRIVATE_KEY_ATTR));
		} 
	}
	
	
	/**
	 * Signs the UTF-8 bytes of input with SHA256withRSA and returns the raw signature as Base64.
	 */
	private static String signSHA256RSA (String input, PrivateKey privateKey) 
			throws UnsupportedEncodingException, 
			java.security.SignatureException, 
			NoSuchAlgorithmException, 
			InvalidKeyException {
		
		Signature privateSignature = null;
		privateSignature = Signature.getInstance("SHA256withRSA");
		privateSignature.initSign(privateKey);
		privateSignature.update(input.getBytes("UTF-8"));

		byte[] s = privateSignature.sign();

		return encodeBase64(s);
	}
	
	private static String encodeBase64(byte bytes[]) {
		 return DatatypeConverter.printBase64Binary(bytes);
	}
	
	/**
	 * Turns escaped line breaks in pasted key text into real ones. The replacements go longest
	 * first: if the single-backslash "\n" were replaced first, a double-escaped "\\n" would leave
	 * a stray backslash before the new line. A null or empty key is returned unchanged.
	 */
	public static String cleanKeyString(String key) {
		if (key != null && !key.isEmpty()) {
			key = key
			   .replace("\\\\r\\\\n", System.lineSeparator())
			   .replace("\\r\\n", System.lineSeparator())
			   .replace("\\\\n", System.lineSeparator())
			   .replace("\\n", System.lineSeparator());
		}
		return key;
	}
	
	/**
	 * Reads the whole stream as UTF-8 in 1024-char chunks until read returns -1. The 6K capacity
	 * is only an initial size, and the builder grows past it.
	 */
	private static String readBodyFromStream(InputStream inputStream)
				throws UnsupportedEncodingException, IOException {
       int bufferSize = 1024;
       char[] buffer = new char[bufferSize];
       int estimatedCapacity = 6 * 1024;
       StringBuilder out = new StringBuilder(estimatedCapacity);
       Reader in = new InputStreamReader(inputStream, "UTF-8");
       for (;;) {
            // read may fill less than the buffer, so only the first rsz chars are appended.
            int rsz = in.read(buffer, 0, buffer.length);
            if (rsz < 0)
               break;
            out.append(buffer, 0, rsz);
       }
       return out.toString();
	}
	
	/**
	 * Builds the signing string one line per signed header, joined by newlines with no trailing
	 * newline. The lines follow the order headerStrings gives for the method. CONTENT_LENGTH and
	 * CONTENT_TYPE are not computed here, so the caller must already have put them in the headers
	 * before a PUT or POST is signed.
	 */
	public static void formOCIRequestData(OCIRequestData reqData, OCICredential ociCred) 
			throws UnsupportedEncodingException, 
				   java.security.SignatureException, 
				   NoSuchAlgorithmException, 
				   InvalidKeyException, 
				   InvalidKeySpecException, 
				   GeneralSecurityException, 
				   IOException, 
				   IllegalArgumentException {
		String keyId = null;
		String base64Signature = null;
		String signingString = null;

		reqData.addHeader(OCIRequestData.X_DATE, getOciFormattedDate());
		keyId = String.format("%s/%s/%s", ociCred.getTenancyOCID(), ociCred.getUserOCID(), ociCred.getFingerprint());
		StringBuilder sb = new StringBuilder(512);
		sb.append(String.format("%s: %s %s\n", OCIRequestData.REQUEST_TARGET, reqData.getMethod().toLowerCase(),
				reqData.getFullUri()));
		sb.append(String.format("%s: %s\n", OCIRequestData.X_DATE, reqData.getHeaders().get(OCIRequestData.X_DATE)));
		sb.append(String.format("%s: %s", OCIRequestData.HOST, reqData.getHost()));
		String method = reqData.getMethod();
		if ("PUT".equalsIgnoreCase(method) || "POST".equalsIgnoreCase(method)) {
			sb.append(String.format("\n%s: %s\n", OCIRequestData.CONTENT_LENGTH, reqData.getHeaders().get(OCIRequestData.CONTENT_LENGTH)));
			sb.append(String.format("%s: %s",OCIRequestData.CONTENT_TYPE,reqData.getHeaders().get(OCIRequestData.CONTENT_TYPE)));
			sb.append("\n");
			String body = reqData.getBody();
			// A payload stream, when present, is read to its end and its text saved with setBody,
			// replacing any body string; the hash below is then taken over that text.
			if (body == null || reqData.getPayloadInputStream() != null) {
				body = readBodyFromStream(reqData.getPayloadInputStream());
				reqData.setBody(body);
			}
			// The digest is also added as a header, so the sent value equals the signed line.
			String contentSHA256 = getSHAOfBody(body);
			sb.append(String.format("%s: %s", OCIRequestData.X_CONTENT_SHA_256, contentSHA256));
			reqData.addHeader(OCIRequestData.X_CONTENT_SHA_256, contentSHA256);
		}

		signingString = sb.toString();
		base64Signature = signSHA256RSA(signingString, readPrivateKey(ociCred.getPrivateKey()));

		// The headers attribute is looked up by the lowercase method, and headerStrings holds
		// entries only for get, delete, head, put and post.
		String sig = String.format("%s keyId=\"%s\",algorithm=\"%s\",headers=\"%s\",signature=\"%s\"", OCIRequestData.SIGNATURE, keyId,
				OCIRequestData.ALGORITHM, headerStrings.get(method.toLowerCase()), base64Signature);

		reqData.addHeader(OCIRequestData.AUTHORIZATION, sig);
	}
	
	/**
	 * Returns the Base64 SHA-256 of the UTF-8 bytes. It returns null only if SHA-256 is
	 * unavailable, which standard Java platforms are required to provide.
	 */
	private static String getSHAOfBody(String input)
    {
          try{
             MessageDigest md = MessageDigest.getInstance("SHA-256");
             byte[] messageDigest = md.digest(input.getBytes(StandardCharsets.UTF_8));
             return Base64.getEncoder().encodeToString(messageDigest);
          }catch(NoSuchAlgorithmException e){
             return  null;
          }
    }
	
}
