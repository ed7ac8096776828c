package oracle.sysman.as.asreplay.ui.model;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.as.asreplay.pojo.AsAsreplayPojoMsgUtil;
import oracle.sysman.as.asreplay.pojo.StringTuple;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The Class UrlMapping represents a UrlMapping element with a from and a to
 * attribute.
 */
public final class UrlMapping extends StringTuple {

  // Tag name.
  public static final String TAG_NAME_URL_MAPPING = "UrlMapping";

  // Attribute names.
  public static final String ATTR_NAME_FROM = "from";
  public static final String ATTR_NAME_TO = "to";

  // Constructors.
  public UrlMapping() {
    super(TAG_NAME_URL_MAPPING, new String[] { ATTR_NAME_FROM, ATTR_NAME_TO });
  }

  public UrlMapping(String from, String to) {
    super(TAG_NAME_URL_MAPPING, new String[] { ATTR_NAME_FROM, ATTR_NAME_TO });
    setFrom(from);
    setTo(to);
  }

  public UrlMapping(Element el) throws MalformedElementException {
    super(el);
    // Parse the XML element and initialize this object.
    if (!TAG_NAME_URL_MAPPING.equals(getType())) {
      // The message reports the tag name actually found, which comes from the parsed element via
      // getType().
      String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", new String[] { getType() });
      throw new MalformedElementException(msg);
    }
    // Check attributes of the UrlMapping element.
    Set<String> attrNames = getAttributeNames();
    // The element must carry exactly the two attributes from and to; any extra or missing
    // attribute fails here before the individual checks below.
    if (attrNames.size() != 2) {
      throw new MalformedElementException();
    }
    String from = getFrom();
    // The from value must be non-empty, while to only has to be present, so an empty to attribute
    // is accepted.
    if ((from == null) || (from.isEmpty())) {
      String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR", new String[] { ATTR_NAME_FROM });
      throw new MalformedElementException(msg);
    }
    String to = getTo();
    if (to == null) {
      String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR", new String[] { ATTR_NAME_TO });
      throw new MalformedElementException(msg);
    }
  }

  // Factory methods.
  @Override
  protected UrlMapping newInstance() {
    UrlMapping newInstance = new UrlMapping();
    return newInstance;
  }

  @Override
  protected UrlMapping newInstance(Element el) throws MalformedElementException {
    UrlMapping newInstance = new UrlMapping(el);
    return newInstance;
  }

  // Property setters & getters.

  /**
   * Sets the from attribute needed for the UrlMapping element.
   *
   * @param from the new from
   */
  public void setFrom(String from) {
    setAttribute(ATTR_NAME_FROM, from);
  }

  /**
   * Gets the from attribute value.
   *
   * @return the from
   */
  public String getFrom() {
    return getAttribute(ATTR_NAME_FROM);
  }

  /**
   * Sets  the to attribute needed for the UrlMapping element.
   *
   * @param to the new to
   */
  public void setTo(String to) {
    setAttribute(ATTR_NAME_TO, to);
  }

  /**
   * Gets the to attribute value.
   *
   * @return the to url
   */
  public String getTo() {
    return getAttribute(ATTR_NAME_TO);
  }

  /**
   * Clone method that does a simple clone.
   *
   * @return the url mapping
   */
  @Override
  public UrlMapping clone() {
    // The cast holds because the parent clone returns an object of this runtime class.
    UrlMapping cloned = (UrlMapping)super.clone();
    return cloned;
  }

  @Override
  public String toString() {
    return getFrom() + " => " + getTo();
  }

  // Static nested classes.

  /**
   * The Class UrlMappings represents a UrlMappings element holding a list of
   * UrlMapping children.
   */
  public final static class UrlMappings extends StringTuples<UrlMapping> {

    // Tag name of parent element.
    public static final String TAG_NAME_URL_MAPPINGS = "UrlMappings";

    // Constructors.
    public UrlMappings() {
      super(TAG_NAME_URL_MAPPINGS);
    }

    public UrlMappings(Element el) throws MalformedElementException {
      // The prototype instance is handed to the parent so each child element can be built through
      // newInstance(Element), which runs the UrlMapping checks on every child.
      super(el, new UrlMapping() /*componentProto*/);
      // Parse the XML element and initialize this object.
      if (!TAG_NAME_URL_MAPPINGS.equals(getType())) {
        String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", new String[] { el.getTagName() });
        throw new MalformedElementException(msg);
      }
    }

    // Parse method - creates and initializes a UrlMappings object from an XML document.
    public static UrlMappings parseXMLDocument(String xmlDoc)
      throws ParserConfigurationException, IOException, MalformedElementException {
      UrlMappings instance;
      // A null or empty document yields an empty UrlMappings instead of a parse error.
      if ((xmlDoc == null) || (xmlDoc.isEmpty())) {
        // Create an 'empty' instance.
        instance = new UrlMappings();
      } else {
        // Parse the XML document and initialize & return a new instance.
        try {
          DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
          // Reject DOCTYPE declarations so no external entities are resolved.
          dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
          dbFactory.setExpandEntityReferences(false);
          DocumentBuilder builder = dbFactory.newDocumentBuilder();
          Document doc = builder.parse(new InputSource(new StringReader(xmlDoc)));

          instance = new UrlMappings(doc.getDocumentElement());
        } catch (SAXException ex) {
          // Wrap the SAX exception in a MalformedElementException.
          MalformedElementException wrapperEx = new MalformedElementException(ex);
          // The raw input is kept on the exception so the caller can show or log the document that
          // failed to parse.
          wrapperEx.setMalformedXml(xmlDoc);
          throw wrapperEx;
        }
      }
      // Return new instance.
      return instance;
    }

    // Property setters & getters.
    public void setUrlMappings(List<UrlMapping> netList) {
      super.setChildren(netList);
    }

    public List<UrlMapping> getUrlMappings() {
      return super.getChildren();
    }
  }
}
