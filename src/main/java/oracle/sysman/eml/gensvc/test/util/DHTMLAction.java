package oracle.sysman.eml.gensvc.test.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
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

import org.apache.log4j.Category;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * DHTMLAction represents one of the user defined actions that can be
 * associated with an action group. Apart from the inherent representation of
 * action attributes, an action is expected to handle itself in the sense of
 * conversion to/from Xml string representation.
 */
public class DHTMLAction implements Cloneable {

	private static final Category m_log = 
            Category.getInstance(DHTMLAction.class);
            
    public static final String ACTION_TAG_NAME = "action";
    
    // A regex pattern to parse action tag into multiple parts/forms:
    //
    // 0. The entire input string
    // 
    // 1. Attributes before type attribute 
    // 2. Type attribute value 
    // 3. Attributes after type attribute
    
    private static final Pattern ACTION_ATTRS_PATTERN = Pattern.compile(
            "<" + ACTION_TAG_NAME + "\\s+(.*?)" +
            DHTMLActionType.TYPE.getName() + "=\"([^\"]*)\"" +
			"(.*)/>"
        );

    private static final int ACTION_ATTRS_PATTERN_MISC_LEAD_ATTRS_INDEX = 1;
    private static final int ACTION_ATTRS_PATTERN_TYPE_ATTR_VAL_INDEX = 2;
    private static final int ACTION_ATTRS_PATTERN_MISC_TRAIL_ATTRS_INDEX = 3;
    
    /**
     * Attribute name to value, both Strings. equals and hashCode depend only on this map.
     */
    private final HashMap attributes;

    public DHTMLAction() {
        attributes = new HashMap();
    }

    public DHTMLAction(Map attrs) {
        this();
        setAttributes(attrs);
    }

    // Parses action attributes from action XML element and stores them
    public DHTMLAction(Element action) throws MalformedActionException {
        this();

        if (action == null) {
            return;
        }

        if (!ACTION_TAG_NAME.equals(action.getTagName())) {
            throw new MalformedActionException();
        }

        final NamedNodeMap attrs = action.getAttributes();

        // Attribute order does not matter, because the values go into a HashMap.
        for (int i=attrs.getLength()-1; i>=0; i--) {
            final Node attr = attrs.item(i);
            setAttribute(attr.getNodeName(), attr.getNodeValue());
        }
    }
    
    // Parses action tags from string to list of DHTMLAction objects
    public static ArrayList parsePropertyValueString(String txn) 
            throws MalformedActionException, ParserConfigurationException,
                IOException {
        if (txn == null) {
            return new ArrayList();
        }
        
        // Each value decoded from the multi-value string is one action tag. An empty value becomes
        // an empty action, so positions stay aligned with the stored list.
        ArrayList values = MultipleValuesUtil.decode(
        		MultipleValuesUtil.split(txn));
        ArrayList actions = new ArrayList();
        
        for (int i = 0; i < values.size(); i++) {
            final String value = (String)values.get(i);
        	final DHTMLAction action = parseXMLTag(value);
        	actions.add(action);
        }
        
        return actions;
    }
    
    // Converts list of DHTMLAction objects to a string
    public static String convertToPropertyValueString(List actions) 
		    throws ParserConfigurationException,
	        TransformerConfigurationException, TransformerException {
        if (actions == null) {
            return "";
        }
    	ArrayList encodedActions = new ArrayList();
    	
        /* Convert all the Action Objects (which can be nulls as well) to XML tag
         * encode them and add to values list for joining
         */
        final Iterator itr = actions.iterator();
    	while (itr.hasNext()) {
    		final Object action = itr.next();
            // An invalid (null) action is represented as an empty action XML-tag
            final String actionTag;
            if (action instanceof DHTMLAction) {
            	actionTag = ((DHTMLAction)action).toXMLTag();
            } else {
            	// Any entry that is not a DHTMLAction, null included, is written as "<action/>".
            	// This keeps the list length and positions when the string is read back.
            	actionTag = getEmptyActionXMLTag();
            }

            encodedActions.add(MultipleValuesUtil.encode(actionTag));
        }
    	return MultipleValuesUtil.join(encodedActions);
    }

    // Returns an empty action's XML tag
    static String getEmptyActionXMLTag() {
        return "<" + ACTION_TAG_NAME + "/>";
    }
    
    /**
     * Creates and returns a <code>DHTMLAction</code> object after parsing the action from
     * the specified XML tag.
     * <p>If <code>actionTag</code> is <code>null</code> or empty, an empty
     * action is returned.</p>
     *
     * @param actionTag the XML tag of the action that needs to be parsed
     * @return <code>DHTMLAction</code> object corresponding to the input XML tag, which
     * can represent an empty action on <code>null</code> input
     * @exception MalformedActionException if the action tag is malformed
     * @exception ParserConfigurationException if there is a problem
     * when obtaining the instance of <code>javax.xml.parsers.DocumentBuilder</code>
     * @exception IOException it reports an internal I/O error when
     * parsing the action
     */
    public static DHTMLAction parseXMLTag(final String actionTag)
            throws MalformedActionException, ParserConfigurationException,
                IOException {
        if (actionTag != null && actionTag.length() != 0) {
            try {
                final DocumentBuilderFactory factory =
                        DocumentBuilderFactory.newInstance();
                // Entity references are not expanded, and the resolver below supplies empty
                // content for every external entity. Parsing therefore never loads outside
                // resources.
                factory.setExpandEntityReferences(false);
                final DocumentBuilder builder = factory.newDocumentBuilder();
                // External entities are never resolved
                builder.setEntityResolver(new EntityResolver() {
                    public InputSource resolveEntity(String publicId,
                            String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                final Document doc = builder.parse(new InputSource(
                        new StringReader(actionTag)));
                return new DHTMLAction(doc.getDocumentElement());
            } catch (SAXException e) {
                // The failing tag is passed to the exception so the bad input can be identified.
                throw new MalformedActionException(actionTag);
            }
        }
        return new DHTMLAction();
    }

    public String toXMLTag() throws ParserConfigurationException,
            TransformerConfigurationException,
        TransformerException {
        final Element actionElem = toXML();

        // The following steps are needed to extract the string representation
        // of the XML Element
        final StringWriter writer = new StringWriter();
        final Transformer transformer = TransformerFactory.newInstance().
                newTransformer();

        // Note that Transformer is expected to generate complete XML string
        // instead of just the root element. So, we need to extract the XML tag
        // of the root element from what ever string we have

        transformer.transform(new DOMSource(actionElem),
        		new StreamResult(writer));

        final String result = writer.toString();
        final int rootIndex = result.indexOf("?>") + 2;

        // The Transformer output starts with an XML declaration; everything up to "?>" is cut off.
        // If there is no declaration, indexOf gives -1, rootIndex is 1, and the output is returned
        // unchanged.
        return (rootIndex < 2 ? result : result.substring(rootIndex).trim());
    }

    public Element toXML() throws ParserConfigurationException {
        final DocumentBuilderFactory factory =
                DocumentBuilderFactory.newInstance();
        final DocumentBuilder builder = factory.newDocumentBuilder();
        final DOMImplementation domImpl = builder.getDOMImplementation();
        final Document doc = domImpl.createDocument("", ACTION_TAG_NAME, null);
        final Element actionElem = doc.getDocumentElement();
        // HashMap order is not defined, so the order of attributes in the produced tag can change
        // between runs. Callers must not compare tags as text.
        final Iterator itr = attributes.keySet().iterator();
        while(itr.hasNext()) {
            final String name = (String)itr.next();
            final String val = (String)attributes.get(name);
            actionElem.setAttribute(name, val);
        }
        return actionElem;
    }

    /**
     * Conversion errors are logged and turned into "", so toString never throws.
     */
    public String toString() {
		try {
			final String tag = toXMLTag();
			return formatActionXMLTagForDisplay(tag);
		} catch (ParserConfigurationException e) {
			m_log.error("Error converting DHTMLAction to XML element or tag", e);
		} catch (TransformerConfigurationException e) {
			m_log.error("Error converting DHTMLAction to XML tag", e);
		} catch (TransformerException e) {
			m_log.error("Error converting DHTMLAction to XML tag", e);
		}
        return "";
    }

    // Returns action's string presentation guaranteed as one line
    static String formatActionXMLTagForDisplay(final String tag) {
    	
    	// This method converts XML tag like below to a line of info string:
    	// 	<action srvResp="${SRV_RESP}" type="match" tokens="${TOKENS}"/>
    	// The expected output info string must have the type string at its
    	// beginning so that it can be easily identified in an a list that has
    	// many action info strings.
    	
    	final StringBuffer buffer = new StringBuffer(tag.length());
        final Matcher matcher = ACTION_ATTRS_PATTERN.matcher(tag);

        // A tag with no type attribute, including the empty "<action/>", does not match and is
        // shown as "".
        if (!matcher.matches()) {
        	return "";
        }

    	final String typeAttrVal = matcher.group(
    			ACTION_ATTRS_PATTERN_TYPE_ATTR_VAL_INDEX);
    	final String leadingMiscAttrs = matcher.group(
    			ACTION_ATTRS_PATTERN_MISC_LEAD_ATTRS_INDEX).trim();
    	final String trailingMiscAttrs = matcher.group(
    			ACTION_ATTRS_PATTERN_MISC_TRAIL_ATTRS_INDEX).trim();
    	
    	// The type value comes first so actions are easy to pick out in a list. For example,
    	// 'type="match"' with leading 'srvResp="x"' is shown as 'match srvResp="x"'.
    	buffer.append(typeAttrVal);
        if (leadingMiscAttrs.length() > 0) {
        	buffer.append(' ').append(leadingMiscAttrs);
        }
    	
        if (trailingMiscAttrs.length() > 0) {
        	buffer.append(' ').append(trailingMiscAttrs);
        }
        
        return buffer.toString();
    }
    
    public HashMap getAttributes() {
        // Returns a copy, so changes made by the caller do not affect this action.
        return new HashMap(attributes);
    }

    public String getAttribute(String name) {
        if (name == null) {
            return null;
        }

        return (String)attributes.get(name);
    }

    // Sets/creates a property with the specified name with the specified value.
    // If the value is null, the attribute is removed (reset). Returns true
    // if the property is set/reset successfully or false if it is not.
    public boolean setAttribute(String name, String val) {
        if (name == null || name.length() <= 0) {
            return false;
        }

        if (val == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, val);
        }

        return true;
    }

    /**
     * Null or empty names are skipped, and a null value removes the attribute, as in setAttribute.
     * Non-String keys and values are stored using toString().
     */
    private void setAttributes(Map attrs) {
        if (attrs == null) {
            return;
        }

        final Iterator itr = attrs.keySet().iterator();
        while (itr.hasNext()) {
            final Object name = itr.next();
            if (name == null) {
                continue;
            }

            final String nameStr = name.toString();
            if (nameStr.length() <= 0) {
                continue;
            }

            final Object val = attrs.get(name);
            if (val != null) {
                attributes.put(nameStr, val.toString());
            } else {
                attributes.remove(nameStr);
            }
        }
    }

    /**
     * Creates a valid copy of the given action.
     *
     * @return valid copy of the given action
     */
    public Object clone() {
        // The constructor copies the attributes into a new map, so the clone and the original do
        // not share state.
        return new DHTMLAction(attributes);
    }

    /**
     * Compares two DHTMLAction objects based on their attributes.
     *
     * @param obj the <code>DHTMLAction</code> object to be compared with this
     * @return <code>true</code> if two DHTMLAction objects are equal, otherwise
     * <code>false</code>
     */
    public boolean equals(final Object obj) {
        if (obj instanceof DHTMLAction) {
            final DHTMLAction act = (DHTMLAction)obj;
            return attributes.equals(act.attributes);
        }
        return false;
    }

    /**
     * Calculates a hash number for DHTMLAction using its attributes.
     *
     * @return a hash number for this DHTMLAction
     */
    public int hashCode() {
        int result = 1;
        final int m = 29;
        result = m * result + 13 * attributes.hashCode();
        return result;
    }
}
