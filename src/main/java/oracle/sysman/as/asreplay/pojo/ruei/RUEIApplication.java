package oracle.sysman.as.asreplay.pojo.ruei;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.as.asreplay.pojo.AsAsreplayPojoMsgUtil;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RUEIApplication implements Cloneable {
	// get_apps data fields
	private static final String GET_APPS_FIELD_DELIM = "\t";
	private static final String GET_APPS_ROW_DELIM = "\n";
	private static final int GET_APPS_NUM_FIELDS = 6;
	// get_apps data field indexes
	private static final int GET_APPS_INDEX_ID_FIELD = 0;
	private static final int GET_APPS_INDEX_NAME_FIELD = 1;
	private static final int GET_APPS_INDEX_TYPE_FIELD = 2;

	// XML fields
	// RUEI Application
	public static final String TAG_NAME_RUEI_APP = "RUEIApp";
	public static final String ATTR_NAME_ID = "id";
	public static final String ATTR_NAME_APP_NAME = "appName";
	public static final String ATTR_NAME_APP_TYPE = "appType";

	private String id;
	private String name;
	private String type;

	public static class MalformedRUEIApplicationException extends Exception {
		private String malformedXml;

		public MalformedRUEIApplicationException() {
			super();
		}
		public MalformedRUEIApplicationException(Throwable cause) {
			super(cause);
		}
		public MalformedRUEIApplicationException(String message) {
			super(message);
		}
		public MalformedRUEIApplicationException(String message, Throwable cause) {
			super(message, cause);
		}
		public void setMalformedXml(String malformedXml) {
			this.malformedXml = malformedXml;
		}
		
		public String getMalformedXml() {
			return malformedXml;
		}
	}

	/**
	 * Constructs an empty RUEIApplication.
	 */
	public RUEIApplication() {
		// Fields are never null, which lets equals, hashCode and toXML use them without checks.
		setId("");
		setName("");
		setType("");
	}

	/**
	 * Constructs a RUEIApplication from a given DOM Element.
	 * @param rueiApp DOM Element to parse to a RUEIApplication.
	 * @throws MalformedRUEIApplicationException 
	 */
	public RUEIApplication(Element rueiApp) throws MalformedRUEIApplicationException {
		// Only the tag name is validated; a missing attribute reads as "" from getAttribute, so an
		// app with no id is accepted.
		if(!TAG_NAME_RUEI_APP.equals(rueiApp.getTagName())) {
			String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", rueiApp.getTagName());
			throw new MalformedRUEIApplicationException(msg);
		}
		setId(rueiApp.getAttribute(ATTR_NAME_ID));
		setName(rueiApp.getAttribute(ATTR_NAME_APP_NAME));
		setType(rueiApp.getAttribute(ATTR_NAME_APP_TYPE));
	}
	
	/**
	 * Generates a DOM Element (with a given owner Document) representing this
	 * RUEIApplication object.
	 * @param doc Document that will own the generated Element.
	 * @return a DOM Element representing this RUEIApplication.
	 */
	public Element toXML(Document doc) {
		// A null document yields null, and callers that append the result must not pass null.
		Element rueiAppElem = null;
		if(doc != null) {
			rueiAppElem = doc.createElement(TAG_NAME_RUEI_APP);
			rueiAppElem.setAttribute(ATTR_NAME_ID, id);
			rueiAppElem.setAttribute(ATTR_NAME_APP_NAME, name);
			rueiAppElem.setAttribute(ATTR_NAME_APP_TYPE, type);
		}
		return rueiAppElem;
	}
	
	/**
	 * Sets the display name of this RUEIApplication.
	 * @param name display name (i.e. appName in the get_apps data response).
	 */
	public void setName(String name) {
		this.name = name != null ? name : "";
	}

	/**
	 * Gets this RUEIApplication's display name.
	 * @return display name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the ID of this RUEIApplication.
	 * @param id ID (i.e. id in the get_apps data response).
	 */
	public void setId(String id) {
		this.id = id != null ? id : "";
	}

	/**
	 * Gets this RUEIApplication's ID.
	 * @return ID.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the category of this RUEIApplication (e.g. type).
	 * @param type category.
	 */
	public void setType(String type) {
		this.type = type != null ? type : "";
	}

	/**
	 * Gets this RUEIApplication's category.
	 * @return category (i.e. type in the get_apps data response).
	 */
	public String getType() {
		return type;
	}

	/**
	 * Parses get_apps RUEI data to an ArrayList of RUEIApplications.
	 * @param data get_apps data.
	 * @param charset encoding of data bytes.
	 * @return ArrayList of RUEIApplications
	 * @throws RUEIExceptions.RUEIMalformedDataException If data could not be parsed as get_apps data.
	 */
	public static ArrayList<RUEIApplication> parseRUEIGetAppsData(byte[] data, String charset) throws RUEIExceptions.RUEIMalformedDataException {
		// A null data array gives an empty list rather than an exception.
		ArrayList<RUEIApplication> apps = new ArrayList<RUEIApplication>();
		if(data != null) {
			StringTokenizer tokenizer = null;
			try {
				// A "\r\n" line ending leaves "\r" on the last field of each row; only fields past
				// index 2 are affected, so id, name and type stay clean.
				tokenizer = new StringTokenizer(new String(data, charset),
						GET_APPS_ROW_DELIM);
			} catch (UnsupportedEncodingException e) {
				String msg = AsAsreplayPojoMsgUtil.getString("RUEI_DATA_ERR_UNSUPPORTED_CHARSET", charset);
				throw new RUEIExceptions.RUEIMalformedDataException("get_apps", msg);
			}

			while(tokenizer.hasMoreTokens()) {
				String row = tokenizer.nextToken();
				// Comment rows are detected after trimming, so a row like "  # note" is skipped
				// too. Blank lines never reach here because StringTokenizer merges consecutive
				// "\n" delimiters.
				if(!row.trim().startsWith("#")) { // ignore comments
					// split using tab, and keep any empty fields
					String[] fields = row.split(GET_APPS_FIELD_DELIM, -1);
					// Every non-comment row must have exactly 6 fields, even though only the first
					// three are read; one bad row fails the whole parse and returns nothing.
					if(fields.length == GET_APPS_NUM_FIELDS) {
						RUEIApplication app = new RUEIApplication();
						app.setId(fields[GET_APPS_INDEX_ID_FIELD]);
						app.setName(fields[GET_APPS_INDEX_NAME_FIELD]);
						app.setType(fields[GET_APPS_INDEX_TYPE_FIELD]);
						apps.add(app);
					} else {
						String msg = AsAsreplayPojoMsgUtil.getString("RUEI_DATA_ERR_NUM_FIELDS",
								String.valueOf(GET_APPS_NUM_FIELDS), row);
						throw new RUEIExceptions.RUEIMalformedDataException("get_apps", msg);
					}
				}
			}
		}
		return apps;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = id.hashCode();
		result = prime * result + name.hashCode();
		result = prime * result + type.hashCode();
		// The result is 31 plus 31 times the combined hash of id, name and type, so equal objects
		// still get equal hashes; it never throws on null because every setter stores "" in place
		// of null.
		return prime + prime * result;
	}

	@Override
	public boolean equals(Object obj) {
		// Comparison covers all three fields; two apps with the same id but different names are
		// not equal.
		if(obj instanceof RUEIApplication) {
			RUEIApplication app = (RUEIApplication) obj;
			return this.getId().equals(app.getId())
					&& this.getName().equals(app.getName())
					&& this.getType().equals(app.getType());
		}
		return false;
	}

	@Override
	public RUEIApplication clone() {
		RUEIApplication clone = null;
		try {
			// A shallow copy is enough because all fields are immutable Strings. The fallback
			// copies field by field through the setters.
			clone = (RUEIApplication)super.clone();
		} catch (CloneNotSupportedException e) {
			clone = new RUEIApplication();
			clone.setId(this.getId());
			clone.setName(this.getName());
			clone.setType(this.getType());
		}
		return clone;
	}

	@Override
	public String toString() {
		// A colon inside any field makes this string ambiguous, so it is for display only.
		return id + ":" + name + ":" + type;
	}
	
	// Static inner Classes //
	
	/**
	 * RUEIApplications is a container for a list of RUEI Applications. It supports XML to POJO
	 * conversion, as well as generating XML representation of a POJO.
	 */
	public static class RUEIApplications {
		// Element tag name
		public static final String TAG_NAME_RUEI_APPLICATIONS = "RUEIApplications";

		private ArrayList<RUEIApplication> rueiApps = new ArrayList<RUEIApplication>();

		/**
		 * Constructs an empty RUEIApplications.
		 */
		public RUEIApplications() {
		}

		/**
		 * Constructs a RUEIApplications from a given DOM Element.
		 * @param rueiApplications DOM Element to parse to a RUEIApplications.
		 * @throws MalformedRUEIApplicationException 
		 */
		public RUEIApplications(Element rueiApplications) throws MalformedRUEIApplicationException {
			if(!TAG_NAME_RUEI_APPLICATIONS.equals(rueiApplications.getTagName())) {
				String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", rueiApplications.getTagName());
				throw new MalformedRUEIApplicationException(msg);
			}
			NodeList rueiAppNodes = rueiApplications.getChildNodes();
			for(int i = 0; i < rueiAppNodes.getLength(); i++) {
				Node rueiAppNode = rueiAppNodes.item(i);
				// Text, whitespace and comment children and elements with other tag names are
				// skipped silently; a matching element that fails its own check throws.
				if(Node.ELEMENT_NODE == rueiAppNode.getNodeType() &&
						TAG_NAME_RUEI_APP.equals(rueiAppNode.getNodeName())) {
					RUEIApplication rueiApp = new RUEIApplication((Element)rueiAppNode);
					rueiApps.add(rueiApp);
				}
			}
		}

		/**
		 * Generates the string representation of the XML Document that
		 * corresponds to this RUEIApplications object.
		 * @return the string representation of the XML DOM Document.
		 * @throws TransformerConfigurationException 
		 * @throws TransformerException 
		 * @throws ParserConfigurationException 
		 */
		public String toXMLDocString() throws TransformerConfigurationException, TransformerException, ParserConfigurationException {
			Element rueiApplicationsElem = toXML();

			StringWriter writer = new StringWriter();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.transform(new DOMSource(rueiApplicationsElem), new StreamResult(writer));

			String docString = writer.toString();
			return docString;
		}
		
		/**
		 * Generates a DOM Element (owned by a new DOM Document), representing this
		 * RUEIApplications object.
		 * @return the generated DOM Element representing this RUEIApplications.
		 * @throws ParserConfigurationException
		 */
		public Element toXML() throws ParserConfigurationException {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			DOMImplementation domImpl = builder.getDOMImplementation();
			// The root element is created with the document, so each call builds a fresh document
			// and the returned element is owned by it.
			Document doc = domImpl.createDocument("", TAG_NAME_RUEI_APPLICATIONS, null);
			Element rueiApplicationsElem = doc.getDocumentElement();
			
			for(RUEIApplication rueiApp : rueiApps) {
				Element rueiAppElem = rueiApp.toXML(doc);
				rueiApplicationsElem.appendChild(rueiAppElem);
			}
			return rueiApplicationsElem;
		}
		
		/**
		 * Parses a String representing an XML DOM Document to a RUEIApplications object.
		 * @param xmlDoc the String containing the XML DOM Document representation
		 * @return an object representing this parsed XML
		 * @throws ParserConfigurationException
		 * @throws IOException
		 * @throws MalformedRUEIApplicationException
		 */
		public static RUEIApplications parseXMLDocument(String xmlDoc) throws ParserConfigurationException, IOException,
			MalformedRUEIApplicationException {
			// Null or empty input gives an empty container instead of a parse error.
			if(xmlDoc == null || xmlDoc.isEmpty()) {
				return new RUEIApplications();
			}
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// do not resolve external entities or external DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			    DocumentBuilder builder = factory.newDocumentBuilder();
			    Document doc = builder.parse(new InputSource(new StringReader(xmlDoc)));

			    return new RUEIApplications(doc.getDocumentElement());
			 } catch(SAXException e) {
				 // Only SAX parse errors are wrapped with the offending XML; a wrong root tag
				 // surfaces as a plain MalformedRUEIApplicationException without it.
				 MalformedRUEIApplicationException wrapperEx = new MalformedRUEIApplicationException(e);
				 wrapperEx.setMalformedXml(xmlDoc);
				 throw wrapperEx;
			 }
		}
		
		/**
		 * Sets the array of RUEI Applications.
		 * @param rueiApps ArrayList of RUEI Applications.
		 */
		public void setApps(List<RUEIApplication> rueiApps) {
			// The list is copied, so later changes to the caller's list do not affect this
			// container.
			this.rueiApps = rueiApps != null ? new ArrayList<RUEIApplication>(rueiApps) : new ArrayList<RUEIApplication>();
		}
		
		/**
		 * Gets the array of RUEI Applications.
		 * @return ArrayList of RUEI Applications (never null).
		 */
		public List<RUEIApplication> getApps() {
			// The live internal list is returned; changes through it alter this object.
			return rueiApps;
		}
		
		/**
		 * Convenience method for retrieving a specific RUEI Application by its ID.
		 * @param id RUEI Application ID (not display name).
		 * @return RUEI Application with the given id.
		 */
		public RUEIApplication getApp(String id) {
			// The first match wins when ids repeat; a null id never matches and returns null.
			for(RUEIApplication rueiApp : rueiApps) {
				if(rueiApp.getId().equals(id)) {
					return rueiApp;
				}
			}
			return null;
		}
	}
}
