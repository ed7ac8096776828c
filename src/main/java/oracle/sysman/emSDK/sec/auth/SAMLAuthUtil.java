/*
 * Builds a SAML 2.0 logout request URL for the identity provider, and reads the provider's
 * redirect logout location from a metadata file. generateSamlLogoutRequestUrl reads the logout URL
 * and entity ID from ConfigManager. It then fills the request template through createSamlRequest
 * with a random hex ID, a UTC timestamp and the user name. deflateAndEncode compresses and
 * Base64-encodes that XML, and the caller URL-encodes it as the SAMLRequest parameter.
 * getIdpLogoutUrl works on its own and shares only the logger.
 */
package oracle.sysman.emSDK.sec.auth;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.xml.bind.DatatypeConverter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.conf.ConfigManager;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SAMLAuthUtil {

	// logger
	private static Category s_log= LoggerUtil.getCategory(LoggerUtil.SubComponent.AUTH, SAMLAuthUtil.class);
	/**
	 * Each VAL-...-VAL marker is a placeholder that createSamlRequest swaps for a value, and every
	 * occurrence is replaced. The entity ID appears three times, and the ID attribute joins it to
	 * the random string with an underscore.
	 */
	private static final String SAML_LOGOUT_REQUEST= "<samlp:LogoutRequest xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\" xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\" " + 
			"ID=\"VAL-ENTITY-ID-VAL_VAL-UNIQ-STR-VAL\" Version=\"2.0\" IssueInstant=\"VAL-TIME-VAL\" " + 
			"Destination=\"VAL-IDP-END-POINT-VAL\">" + 
			"<saml:Issuer>VAL-ENTITY-ID-VAL</saml:Issuer>" + 
			"<saml:NameID SPNameQualifier=\"VAL-ENTITY-ID-VAL\" Format=\"urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified\">VAL-USER-VAL</saml:NameID></samlp:LogoutRequest>";
	private static final String RANDOM_ALGORITHM= "SHA1PRNG";
	/**
	 * Three fraction digits with a literal Z; the formatter is set to UTC so the Z holds, e.g.
	 * 2020-01-02T03:04:05.678Z.
	 */
	private static final String DATE_FORMAT= "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	
	/**
	 * Returns null when no logout URL is configured. It throws only when a URL is set but the
	 * entity ID is missing. Otherwise the result has the form
	 * logoutUrl?SAMLRequest=encodedRequest.
	 */
	public static String generateSamlLogoutRequestUrl(String username) throws Exception {
		
		// Sixteen random bytes become 32 uppercase hex characters, so the request ID is unique for
		// each call.
		byte buf[]= new byte[16];
		SecureRandom.getInstance(RANDOM_ALGORITHM).nextBytes(buf);		
		String uniqStr = DatatypeConverter.printHexBinary(buf);
		SimpleDateFormat dateFormat= new SimpleDateFormat(DATE_FORMAT);
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		String issueInstant= dateFormat.format(new Date());
		
		String idpLogoutUrl= ConfigManager.getInstance().getProperty("oracle.sysman.core.security.sso.logout_url");
		
		String entityID= ConfigManager.getInstance().getProperty("oracle.sysman.core.security.sso.saml.entity_id");
		s_log.debug("generateSamlLogoutRequestUrl:idpLogoutUrl=" + idpLogoutUrl + " entityID=" + entityID);
		
		// A missing or blank logout URL means SAML logout is off, and this check runs before the
		// entity ID check.
		if (idpLogoutUrl == null || idpLogoutUrl.trim().equals(""))
			return null;
		
		if (entityID == null) {
			s_log.error("generateSamlLogoutRequestUrl: entityID=" + entityID);
			String errorMsg= "oracle.sysman.core.security.sso.saml.entity_id is null";
			s_log.error(errorMsg);
			throw new Exception(errorMsg);
		}
		String samlRequest= createSamlRequest(entityID, uniqStr, issueInstant, idpLogoutUrl, username);
		
		s_log.debug("generateSamlLogoutRequestUrl:samlRequest=" + samlRequest);
		
		String base64Encoded= deflateAndEncode(samlRequest);
		
		// Base64 output can contain +, / and =, which must be percent-encoded in a query string.
		// ISO-8859-1 is enough because Base64 produces only ASCII.
		String urlEncoded= URLEncoder.encode(base64Encoded, "ISO-8859-1");
		
		return idpLogoutUrl + "?" + "SAMLRequest=" + urlEncoded;  		
	}
	
	/**
	 * Walks every SingleLogoutService under IDPSSODescriptor and keeps the Location of the last
	 * one whose Binding contains HTTP-Redirect. It returns null when none match. For example, with
	 * a POST entry followed by a Redirect entry, the Redirect entry's Location is returned.
	 */
	public static String getIdpLogoutUrl(String idpMetadata) throws ParserConfigurationException, SAXException, IOException, XPathException {
		
		String idpLogoutUrl= null;
		
		File inputFile= new File(idpMetadata);
		DocumentBuilderFactory dbFactory= DocumentBuilderFactory.newInstance();
		// no external entities or DTDs from the metadata file
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbFactory.setExpandEntityReferences(false);
		DocumentBuilder dBuilder= dbFactory.newDocumentBuilder();
		Document doc= dBuilder.parse(inputFile);
		
		doc.getDocumentElement().normalize();
		
		XPath xPath= XPathFactory.newInstance().newXPath();
		
		String expression= "/EntityDescriptor/IDPSSODescriptor/SingleLogoutService";
		NodeList nodeList= (NodeList) xPath.compile(expression).evaluate(doc, XPathConstants.NODESET);
		
		for (int i = 0; i < nodeList.getLength(); i++) {
			 
			Node nNode= nodeList.item(i);
	        if (nNode.getNodeType() == Node.ELEMENT_NODE) {
	
	            	Element eElement= (Element) nNode;
	
	            	// A missing Binding attribute gives an empty string, so indexOf returns -1 and
	            	// the element is skipped.
	            	if (eElement.getAttribute("Binding").indexOf("HTTP-Redirect") != -1) {
	            		idpLogoutUrl= eElement.getAttribute("Location");	            		
	            	}
	        }
		}
		
		return idpLogoutUrl;
	}
	
	private static String deflateAndEncode(String samlRequest) throws IOException, UnsupportedEncodingException {
		
		ByteArrayOutputStream bytesOut= new ByteArrayOutputStream();
		
		// Passing true selects raw DEFLATE with no zlib header or checksum, which is the form the
		// SAML HTTP-Redirect binding expects.
		Deflater deflater= new Deflater(Deflater.DEFLATED, true);
		DeflaterOutputStream deflaterStream= new DeflaterOutputStream(bytesOut, deflater);		
		deflaterStream.write(samlRequest.getBytes());
		// finish flushes the compressed data into bytesOut. It must run before deflater.end
		// releases the native compressor, because the stream cannot write after that.
		deflaterStream.finish();
		deflater.end();
		
		Base64.Encoder base64encoder= Base64.getEncoder();
		String base64Encoded= new String(base64encoder.encode(bytesOut.toByteArray()), "UTF-8");
		
		return base64Encoded;
	}
	
	private static String createSamlRequest(String entityID, String uniqStr, String issueInstant, String idpLogoutUrl, String user) {
		
		// replaceAll treats the replacement as a regex replacement, so values that may contain $
		// or \ are inserted literally with replace, after XML escaping.
		String afterReplEntityID= SAML_LOGOUT_REQUEST.replace("VAL-ENTITY-ID-VAL", StringEscapeUtils.escapeXml(entityID));
		// The hex string and the timestamp hold no regex-special characters or XML-special
		// characters, so they go in unescaped with replaceAll.
		String afterReplUniqStr= afterReplEntityID.replaceAll("VAL-UNIQ-STR-VAL", uniqStr);
		String afterReplIssueInst= afterReplUniqStr.replaceAll("VAL-TIME-VAL", issueInstant);
		String afterReplIdpEndPoint= afterReplIssueInst.replace("VAL-IDP-END-POINT-VAL", StringEscapeUtils.escapeXml(idpLogoutUrl));
		String finalString= afterReplIdpEndPoint.replace("VAL-USER-VAL", StringEscapeUtils.escapeXml(user));
		
		return finalString;
	}
}
