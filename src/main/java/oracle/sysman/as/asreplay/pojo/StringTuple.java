/*
 * Models an XML element as a type name plus a map of string attributes, and converts it to and
 * from DOM elements. A subclass fixes its attribute names in the String-varargs constructor; after
 * that, setAttribute can change values but never add names. The Element constructor instead takes
 * whatever attributes the element carries. The nested StringTuples container reads each direct
 * child element that matches a prototype tuple's type through that prototype's
 * newInstance(Element). It writes its list back out as a fresh document whose root is named after
 * the container type.
 */
package oracle.sysman.as.asreplay.pojo;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class StringTuple implements Cloneable
{
	/**
	 * Tag name used for the element in toXML; the String constructor never lets it be null or
	 * empty.
	 */
	private String type;

	/**
	 * Maps each attribute name to its value; every name declared at construction starts as an
	 * empty string, and the key set never changes after construction.
	 */
	private HashMap<String, String> attrs;

	protected StringTuple(String type, String... attrNames)
	{
		if(type == null)
			throw new NullPointerException();

		if(type.isEmpty())
			throw new IllegalArgumentException();

		this.type = type;

		attrs = new HashMap<String, String>();
		// A null or empty name aborts construction; a repeated name just maps to one entry.
		for(String attr : attrNames) {
			if(attr == null)
				throw new NullPointerException();

			if(attr.isEmpty())
				throw new IllegalArgumentException();

			attrs.put(attr, "");
		}
	}

	protected StringTuple(Element element)
	{
		type = element.getTagName();
		attrs = new HashMap<String, String>();

		// Every attribute present on the element becomes a name, so the names setAttribute accepts
		// depend on the parsed XML rather than on a subclass list.
		NamedNodeMap attrNodes = element.getAttributes();
		if(attrNodes != null) {
			for(int i = 0; i < attrNodes.getLength(); i++) {
				Node attrNode = attrNodes.item(i);
				String attrName = attrNode.getNodeName();
				String attrValue = attrNode.getNodeValue();

				attrs.put(attrName, attrValue);
			}
		}
	}

	/**
	 * Factory for an instance of the concrete subclass, used by clone when Object.clone is not
	 * supported; that instance must declare the same attribute names, or setAttribute will throw
	 * there.
	 */
	protected abstract <U extends StringTuple> U newInstance();

	/**
	 * Builds a concrete tuple from one parsed element; StringTuples calls it on a prototype
	 * instance for each matching child.
	 */
	@SuppressWarnings("unchecked")
	protected abstract <U extends StringTuple> U newInstance(Element element)
			throws MalformedElementException;

	/**
	 * Creates an element named after the type with one attribute per map entry, owned by doc but
	 * not appended to it; a null doc yields null.
	 */
	public Element toXML(Document doc)
	{
		Element element = null;

		if(doc != null) {
			element = doc.createElement(type);
			Set<Map.Entry<String, String>> attrMappings = attrs.entrySet();
			for(Map.Entry<String, String> attrMapping : attrMappings) {
				String attrName = attrMapping.getKey();
				String attrValue = attrMapping.getValue();
				element.setAttribute(attrName, attrValue);
			}
		}

		return element;
	}

	public String getType()
	{
		return type;
	}

	/**
	 * Only names already in the map are accepted, otherwise IllegalArgumentException is thrown; a
	 * null value is stored as an empty string, so declared attributes never hold null through this
	 * method.
	 */
	public void setAttribute(String name, String value)
	{
		if(name != null) {
			if(attrs.containsKey(name))
				attrs.put(name, value != null ? value : "");
			else
				throw new IllegalArgumentException();
		} else
			throw new NullPointerException();
	}

	/**
	 * Returns null for a name the tuple does not have.
	 */
	public String getAttribute(String name)
	{
		String value = attrs.get(name);
		return value;
	}

	/**
	 * Returns a copy, so callers can change the set without changing the tuple.
	 */
	public Set<String> getAttributeNames()
	{
		Set<String> attrNames = attrs.keySet();
		return new HashSet<String>(attrNames);
	}

	public StringTuple clone()
	{
		StringTuple clone;
		try {
			// Object.clone copies fields shallowly, so the map is replaced to keep the clone and
			// the original from sharing one attribute map.
			clone = (StringTuple) super.clone();
			clone.attrs = new HashMap<String, String>();
			Set<String> attrNames = getAttributeNames();
			for(String attrName : attrNames) {
				String attrValue = getAttribute(attrName);
				clone.attrs.put(attrName, attrValue);
			}
		} catch(CloneNotSupportedException e) {
			clone = newInstance();
			Set<String> attrNames = getAttributeNames();
			for(String attrName : attrNames) {
				String attrValue = getAttribute(attrName);
				clone.setAttribute(attrName, attrValue);
			}
		}

		return clone;
	}

	/**
	 * Equal when both have the same type, the same set of attribute names and equal values for
	 * each name; the concrete class is not compared, so two different subclasses with matching
	 * content are equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof StringTuple) {
			StringTuple st = (StringTuple) obj;
			if(getType().equals(st.getType())) {
				Set<String> thisAttrNames = getAttributeNames();
				if(thisAttrNames.equals(st.getAttributeNames())) {
					for(String attrName : thisAttrNames) {
						if(!getAttribute(attrName).equals(st.getAttribute(attrName)))
							return false;
					}

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Adds one term per name and value, so the result does not depend on iteration order; a null
	 * value throws NullPointerException.
	 */
	@Override
	public int hashCode()
	{
		int hashCode = 31 * getType().hashCode();
		Set<String> attrNames = getAttributeNames();
		for(String attrName : attrNames) {
			String attrValue = getAttribute(attrName);
			hashCode += attrName.hashCode() ^ attrValue.hashCode();
		}

		return hashCode + 31;
	}

	/**
	 * Checked exception for an element that cannot be turned into a tuple; the optional
	 * malformedXml text stays null unless set.
	 */
	public static class MalformedElementException extends Exception
	{
		private String malformedXml;

		public MalformedElementException()
		{
		}

		public MalformedElementException(Throwable cause)
		{
			super(cause);
		}

		public MalformedElementException(String message)
		{
			super(message);
		}

		public MalformedElementException(String message, Throwable cause)
		{
			super(message, cause);
		}

		public void setMalformedXml(String malformedXml)
		{
			this.malformedXml = malformedXml;
		}

		public String getMalformedXml()
		{
			return malformedXml;
		}
	}

	/**
	 * Ordered list of tuples of one type, written out under a root element named by type.
	 */
	public static abstract class StringTuples<T extends StringTuple>
	{
		private String type;

		private ArrayList<T> tuples;

		protected StringTuples(String type)
		{
			this.tuples = new ArrayList<T>();

			if(type == null)
				throw new NullPointerException();

			if(type.isEmpty())
				throw new IllegalArgumentException();

			this.type = type;
		}

		/**
		 * Keeps only direct element children whose tag equals emptyTuple's type, in document
		 * order; text nodes and other tags are skipped, and emptyTuple itself is never added.
		 */
		@SuppressWarnings("unchecked")
		protected StringTuples(Element element, T emptyTuple)
				throws MalformedElementException
		{
			this.tuples = new ArrayList<T>();
			this.type = element.getTagName();

			NodeList childNodes = element.getChildNodes();
			for(int i = 0; i < childNodes.getLength(); i++) {
				Node childNode = childNodes.item(i);
				if((Node.ELEMENT_NODE == childNode.getNodeType())
						&& emptyTuple.getType().equals(childNode.getNodeName())) {
					T tuple = (T) emptyTuple.newInstance((Element) childNode);
					tuples.add(tuple);
				}
			}
		}

		/**
		 * Serializes the element built by toXML into a string with a default Transformer.
		 */
		public String toXMLDocString() throws TransformerConfigurationException,
				TransformerException, ParserConfigurationException
		{
			Element tuplesElem = toXML();
			StringWriter writer = new StringWriter();
			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
			transformer.transform(new DOMSource(tuplesElem), new StreamResult(
					writer));
			String docString = writer.toString();
			return docString;
		}

		/**
		 * Builds a new document on every call, with no namespace and the container type as root,
		 * then appends each tuple's element in list order.
		 */
		public Element toXML() throws ParserConfigurationException
		{
			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			DOMImplementation domImpl = builder.getDOMImplementation();
			Document doc = domImpl.createDocument("", getType(), null);
			Element tuplesElem = doc.getDocumentElement();
			for(StringTuple tuple : tuples) {
				Element tupleElem = tuple.toXML(doc);
				tuplesElem.appendChild(tupleElem);
			}

			return tuplesElem;
		}

		public String getType()
		{
			return type;
		}

		/**
		 * Stores a copy of the list, so later changes to the caller's list are not seen; null
		 * leaves the container empty.
		 */
		public void setChildren(List<T> children)
		{
			tuples = children != null ? new ArrayList<T>(children)
					: new ArrayList<T>();
		}

		/**
		 * Returns the internal list itself, so changes made through it change the container and
		 * its XML.
		 */
		public List<T> getChildren()
		{
			return tuples;
		}
	}
}
