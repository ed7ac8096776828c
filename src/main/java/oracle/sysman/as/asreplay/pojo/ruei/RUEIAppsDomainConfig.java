package oracle.sysman.as.asreplay.pojo.ruei;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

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

public class RUEIAppsDomainConfig {

	// Element tag name
	public static final String TAG_NAME_RUEI_APPS_DOMAIN_CONFIG = "RUEIAppsDomainConfig";

	// get_apps_domain_config data fields
	private static final String GET_APPS_DOMAIN_CONFIG_FIELD_DELIM = "\t";
	private static final int GET_APPS_DOMAIN_CONFIG_NUM_FIELDS = 4;
	// get_apps_domain_config data field indexes
	private static final int GET_APPS_DOMAIN_CONFIG_INDEX_ID_FIELD = 0;
	private static final int GET_APPS_DOMAIN_CONFIG_INDEX_NAME_FIELD = 1;
	private static final int GET_APPS_DOMAIN_CONFIG_INDEX_DOMAIN_FIELD = 2;
	private static final int GET_APPS_DOMAIN_CONFIG_INDEX_URL_FIELD = 3;

	private ArrayList<RUEIApp> rueiApps = new ArrayList<RUEIAppsDomainConfig.RUEIApp>();

	/**
	 * Constructs an empty RUEIAppsDomainConfig.
	 */
	public RUEIAppsDomainConfig() {
	}

	/**
	 * Constructs an RUEIAppsDomainConfig from a given DOM Element.
	 * @param rueiAppsDomainConfig DOM Element to parse into an RUEIAppsDomainConfig.
	 * @throws MalformedRUEIAppsDomainConfigException 
	 */
	public RUEIAppsDomainConfig(Element rueiAppsDomainConfig) throws MalformedRUEIAppsDomainConfigException {
		// A null element gives an empty config instead of a NullPointerException.
		if(rueiAppsDomainConfig != null) {
			if(!TAG_NAME_RUEI_APPS_DOMAIN_CONFIG.equals(rueiAppsDomainConfig.getTagName())) {
				String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", rueiAppsDomainConfig.getTagName());
				throw new MalformedRUEIAppsDomainConfigException(msg);
			}
			NodeList rueiAppNodes = rueiAppsDomainConfig.getChildNodes();
			for(int i = 0; i < rueiAppNodes.getLength(); i++) {
				Node rueiAppNode = rueiAppNodes.item(i);
				if(Node.ELEMENT_NODE == rueiAppNode.getNodeType() &&
						RUEIApp.TAG_NAME_RUEI_APP.equals(rueiAppNode.getNodeName())) {
					RUEIApp rueiApp = new RUEIApp((Element)rueiAppNode);
					rueiApps.add(rueiApp);
				}
			}
		}
	}
	
	/**
	 * Generates the string representation of the XML Document that
	 * corresponds to this RUEIAppsDomainConfig object.
	 * @return the string representation of the XML DOM Document.
	 * @throws TransformerConfigurationException 
	 * @throws TransformerException 
	 * @throws ParserConfigurationException 
	 */
	public String toXMLDocString() throws TransformerConfigurationException, TransformerException, ParserConfigurationException {
		Element rueiAppsDomainConfigElem = toXML();

		StringWriter writer = new StringWriter();
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.transform(new DOMSource(rueiAppsDomainConfigElem), new StreamResult(writer));

		String docString = writer.toString();
		return docString;
	}

	/**
	 * Generates a DOM Element (owned by a new DOM Document), representing this
	 * RUEIAppsDomainConfig object.
	 * @return the generated DOM Element representing this RUEIAppsDomainConfig.
	 * @throws ParserConfigurationException
	 */
	public Element toXML() throws ParserConfigurationException {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		DOMImplementation domImpl = builder.getDOMImplementation();
		Document doc = domImpl.createDocument("", TAG_NAME_RUEI_APPS_DOMAIN_CONFIG, null);
		Element rueiAppsDomainConfigElem = doc.getDocumentElement();

		for(RUEIApp rueiApp : rueiApps) {
			Element rueiAppElem = rueiApp.toXML(doc);
			rueiAppsDomainConfigElem.appendChild(rueiAppElem);
		}
		return rueiAppsDomainConfigElem;
	}

	/**
	 * Parses a String representing an XML DOM Document to a RUEIAppsDomainConfig object.
	 * @param xmlDoc the String containing the XML DOM Document representation
	 * @return an object representing this parsed XML
	 * @throws MalformedRUEIAppsDomainConfigException
	 * @throws ParserConfigurationException
	 * @throws IOException
	 */
	public static RUEIAppsDomainConfig parseXMLDocument(String xmlDoc) throws MalformedRUEIAppsDomainConfigException,
		ParserConfigurationException, IOException {
		// Null or empty input gives an empty config instead of a parse error.
		if(xmlDoc == null || xmlDoc.isEmpty()) {
			return new RUEIAppsDomainConfig();
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or external DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    Document doc = builder.parse(new InputSource(new StringReader(xmlDoc)));

		    return new RUEIAppsDomainConfig(doc.getDocumentElement());
		 } catch(SAXException e) {
			 // Only SAX parse errors carry the offending XML; a wrong root tag is thrown from the
			 // constructor without it.
			 MalformedRUEIAppsDomainConfigException wrapperEx =
					 new MalformedRUEIAppsDomainConfigException(e);
			 wrapperEx.setMalformedXml(xmlDoc);
			 throw wrapperEx;
		 }
	}

	/**
	 * Converts a get_apps_domain_config response from RUEI into an RUEIAppsDomainConfig object.
	 * @param data get_apps_domain_config data
	 * @return an RUEIAppsDomainConfig object representing this RUEI data
	 * @throws RUEIExceptions.RUEIMalformedDataException
	 */
	public static RUEIAppsDomainConfig parseRUEIGetAppsDomainConfig(List<String> data)
	throws RUEIExceptions.RUEIMalformedDataException {
		RUEIAppsDomainConfig rueiAppsDomainConfig = new RUEIAppsDomainConfig();
		if(data == null || data.isEmpty()) {
			return rueiAppsDomainConfig;
		}
		// Rows are grouped by app name, not id: rows with one name become one RUEIApp with several
		// filters, and the id from the first row seen for that name is kept.
		HashMap<String, RUEIApp> nameToAppMap = new HashMap<String, RUEIApp>();
		// for a given RUEIApp, add its respective filters
		for(String row : data) {
			// Null, empty and comment rows (checked after trimming) are skipped.
			if(row != null && !row.isEmpty() && !row.trim().startsWith("#")) {
				// split using tab, and keep any empty fields
				String[] fields = row.split(GET_APPS_DOMAIN_CONFIG_FIELD_DELIM, -1);
				if(fields.length != GET_APPS_DOMAIN_CONFIG_NUM_FIELDS) {
					String msg = AsAsreplayPojoMsgUtil.getString("RUEI_DATA_ERR_APPS_DOMAIN_CONFIG_FILTERS_NUM_FIELDS",
							String.valueOf(GET_APPS_DOMAIN_CONFIG_NUM_FIELDS), row);
					throw new RUEIExceptions.RUEIMalformedDataException("get_apps_domain_config", msg);
				}
				// check if we've already encountered an RUEIApp with the given name
				String appName = fields[GET_APPS_DOMAIN_CONFIG_INDEX_NAME_FIELD];
				RUEIApp app;
				if(!nameToAppMap.containsKey(appName)) { // if not, create a new RUEIApp
					app = new RUEIApp();
					app.setName(appName);
					app.setId(fields[GET_APPS_DOMAIN_CONFIG_INDEX_ID_FIELD]);
					// Each new app gets its own filter list; later rows add to that same list
					// through getFilters.
					app.setFilters(new ArrayList<Filter>());
					nameToAppMap.put(appName, app);
				} else { // otherwise, grab the pre-existing RUEI App
					app = nameToAppMap.get(appName);
				}
				// add the current filter to the RUEIApp
				Filter filter = new Filter();
				filter.setDomain(fields[GET_APPS_DOMAIN_CONFIG_INDEX_DOMAIN_FIELD]);
				filter.setUrl(fields[GET_APPS_DOMAIN_CONFIG_INDEX_URL_FIELD]);
				app.getFilters().add(filter);
			}
		}
		// set all the RUEIApps
		rueiAppsDomainConfig.setApps(new ArrayList<RUEIApp>(nameToAppMap.values()));
		return rueiAppsDomainConfig;
	}
	
	/**
	 * Sets the array of RUEI Applications.
	 * @param rueiApps ArrayList of RUEI Applications.
	 */
	public void setApps(List<RUEIApp> rueiApps) {
		// The list is copied, so later changes to the caller's list do not affect this config.
		this.rueiApps = rueiApps != null ? new ArrayList<RUEIApp>(rueiApps) : new ArrayList<RUEIApp>();
	}
		
	/**
	 * Gets the array of RUEI Applications.
	 * @return ArrayList of RUEI Applications (never null).
	 */
	public List<RUEIApp> getApps() {
		// The live internal list is returned; changes through it alter this object.
		return rueiApps;
	}
		
	/**
	 * Convenience method for retrieving a specific RUEI Application by its name.
	 * @param name RUEI Application name (not ID).
	 * @return RUEI Application with the given name.
	 */
	public RUEIApp getApp(String name) {
		// The first match by name wins; a null name never matches and returns null.
		for(RUEIApp rueiApp : rueiApps) {
			if(rueiApp.getName().equals(name)) {
				return rueiApp;
			}
		}
		return null;
	}
	
	/**
	 * <code>RUEIApp</code> represents an RUEI Application and its
	 * domain-URL filters.
	 */
	static public class RUEIApp {

		private static final String TAG_NAME_RUEI_APP = "RUEIApp";
		private static final String ATTR_NAME_NAME = "name";
		private static final String ATTR_NAME_ID = "id";

		private String name;
		private String id;
		private ArrayList<Filter> filters = new ArrayList<Filter>();

		/**
		 * Constructs an empty RUEIApp object.
		 */
		public RUEIApp() {
			name = "";
			id = "";
		}

		/**
		 * Constructs an RUEIApp from a given DOM Element.
		 * @param rueiApp DOM Element to parse into an RUEIApp.
		 * @throws MalformedRUEIAppsDomainConfigException 
		 */
		public RUEIApp(Element rueiApp) throws MalformedRUEIAppsDomainConfigException {
			/*
			 <RUEIApp name="" id="">
                 <filter domain="" url=""/>
                 ...
             </RUEIApp>
			 */
			if(!TAG_NAME_RUEI_APP.equals(rueiApp.getTagName())) {
				String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", rueiApp.getTagName());
				throw new MalformedRUEIAppsDomainConfigException(msg);
			}
			// getAttribute returns "" for a missing attribute under DOM, so these null checks are
			// only a guard.
			name = rueiApp.getAttribute(ATTR_NAME_NAME);
			if(name == null) {
				name = "";
			}
			id = rueiApp.getAttribute(ATTR_NAME_ID);
			if(id == null) {
				id = "";
			}
			NodeList filterNodes = rueiApp.getChildNodes();
			for(int i = 0; i < filterNodes.getLength(); i++) {
				Node filterNode = filterNodes.item(i);
				if(Node.ELEMENT_NODE == filterNode.getNodeType() &&
						Filter.TAG_NAME_FILTER.equals(filterNode.getNodeName())) {
					Filter filter = new Filter((Element)filterNode);
					filters.add(filter);
				}
			}
		}
		
		/**
		 * Generates a DOM Element (with a given owner Document) representing this
		 * RUEIApp object.
		 * @param doc Document that will own the generated Element.
		 * @return a DOM Element representing this RUEIApp.
		 */
		public Element toXML(Document doc) {
			Element rueiAppElem = null;
			if(doc != null) {
				rueiAppElem = doc.createElement(TAG_NAME_RUEI_APP);
				rueiAppElem.setAttribute(ATTR_NAME_NAME, name);
				rueiAppElem.setAttribute(ATTR_NAME_ID, id);

				for(Filter filter : filters) {
					Element filterElem = filter.toXML(doc);
					rueiAppElem.appendChild(filterElem);
				}
			}
			return rueiAppElem;
		}
		
		/**
		 * Sets the name of the RUEIApp.
		 * @param name name of the RUEIApp.
		 */
		public void setName(String name) {
			this.name = name != null ? name : "";
		}
		
		/**
		 * Gets the name.
		 * @return the name of the RUEIApp.
		 */
		public String getName() {
			return name;
		}
		
		/**
		 * Sets the ID of the RUEIApp.
		 * @param id ID of the RUEIApp.
		 */
		public void setId(String id) {
			this.id = id != null ? id : "";
		}
		
		/**
		 * Gets the ID.
		 * @return the ID of the RUEIApp.
		 */
		public String getId() {
			return id;
		}
		
		/**
		 * Sets the Filters of the RUEIApp.
		 * @param filters Filters the RUEIApp tracks.
		 */
		public void setFilters(List<Filter> filters) {
			// The list is copied, but getFilters returns the live list, which the data parser
			// relies on to add filters.
			this.filters = filters != null ? new ArrayList<Filter>(filters) : new ArrayList<Filter>();
		}
		
		/**
		 * Gets the Filters of the RUEIApp.
		 * @return Filters.
		 */
		public List<Filter> getFilters() {
			return filters;
		}
		
		/**
		 * Checks if a given string matches this RUEIApp's URL Filter.
		 * @param input
		 * @return true if the string matches one of the RUEIApp's filters, otherwise false.
		 */
		public boolean matchesFilterUrl(String input)
		{
			// An app with no filters never matches.
			for(Filter filter : filters)
			{
				if(filter.matchesUrl(input))
				{
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * <code>Filter</code> represents a filter describing domain-URL
	 * pairs to track for an RUEIApp.
	 */
	static public class Filter {
		public static final String RUEI_MATCH_ALL_PATTERN = "*";

		private static final String TAG_NAME_FILTER = "filter";
		private static final String ATTR_NAME_DOMAIN = "domain";
		private static final String ATTR_NAME_URL = "url";

		private String domain;
		private String url;
		
		public Filter() {
			domain = "";
			url = "";
		}
		
		/**
		 * Constructs a Filter from a given DOM Element.
		 * @param filter DOM Element to parse into a Filter.
		 * @throws MalformedRUEIAppsDomainConfigException 
		 */
		public Filter(Element filter) throws MalformedRUEIAppsDomainConfigException {
			/*
			 <filter domain="" url=""/>
			 */
			if(!TAG_NAME_FILTER.equals(filter.getTagName())) {
				String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", filter.getTagName());
				throw new MalformedRUEIAppsDomainConfigException(msg);
			}
			domain = filter.getAttribute(ATTR_NAME_DOMAIN);
			if(domain == null) {
				domain = "";
			}
			url = filter.getAttribute(ATTR_NAME_URL);
			if(url == null) {
				url = "";
			}
		}
		
		/**
		 * Generates a DOM Element (with a given owner Document) representing this
		 * Filter object.
		 * @param doc Document that will own the generated Element.
		 * @return a DOM Element representing this Filter.
		 */
		public Element toXML(Document doc) {
			Element filterElem = null;
			if(doc != null) {
				filterElem = doc.createElement(TAG_NAME_FILTER);
				filterElem.setAttribute(ATTR_NAME_DOMAIN, domain);
				filterElem.setAttribute(ATTR_NAME_URL, url);
			}
			return filterElem;
		}
		
		/**
		 * Sets the domain of the Filter.
		 * @param domain of the Filter.
		 */
		public void setDomain(String domain) {
			this.domain = domain != null ? domain : "";
		}
		
		/**
		 * Gets the domain.
		 * @return domain of the Filter.
		 */
		public String getDomain() {
			return domain;
		}
		
		/**
		 * Sets the URL of the Filter.
		 * @param url URL of the Filter.
		 */
		public void setUrl(String url) {
			this.url = url != null ? url : "";
		}
		
		/**
		 * Gets the URL.
		 * @return URL of the Filter.
		 */
		public String getUrl() {
			return url;
		}
		
		/**
		 * Checks if a given string matches this Filter's URL.
		 * @param input
		 * @return true if the string matches, otherwise false.
		 */
		public boolean matchesUrl(String input)
		{
			// Null or empty input never matches, even with a "*" URL.
			if(input == null || input.isEmpty())
			{
				return false;
			}
			
			// handle wildcard patterns, e.g. "/a/b/c/*/f/*"
			if(url.contains(RUEI_MATCH_ALL_PATTERN))
			{
				StringBuffer urlPattern = new StringBuffer();
				String[] urlComps = url.split(Pattern.quote(RUEI_MATCH_ALL_PATTERN), -1);
				for(int i = 0; i < urlComps.length; i++)
				{
					// Quoting keeps regex characters such as "." or "?" in the URL literal.
					urlPattern.append(Pattern.quote(urlComps[i])).append(".*");
				}
				// remove the '.*' appended after the last component
				int urlPatternLength = urlPattern.length();
				// The -1 limit keeps trailing empties, so there is always at least one part and
				// the final ".*" is always there to remove; a trailing "*" still gives an empty
				// last part and a working wildcard.
				urlPattern.delete(urlPatternLength - 2, urlPatternLength);
				return Pattern.matches(urlPattern.toString(), input);
			}
			// With no "*", only the exact same string matches; the domain is never checked.
			return url.equals(input);
		}
	}

	static public class MalformedRUEIAppsDomainConfigException extends Exception
	{
		private String malformedXml;
		
		public MalformedRUEIAppsDomainConfigException()
		{
			super();
		}
		
		public MalformedRUEIAppsDomainConfigException(Throwable cause)
		{
			super(cause);
		}

		public MalformedRUEIAppsDomainConfigException(String message)
		{
			super(message);
		}
		
		public MalformedRUEIAppsDomainConfigException(String message, Throwable cause)
		{
			super(message, cause);
		}
		
		public void setMalformedXml(String malformedXml)
		{
			this.malformedXml = malformedXml;
		}
		
		public String getMalformedXml()
		{
			return this.malformedXml;
		}
	}
}
