/*
 * Static helpers that find, create, replace and remove child elements of a DOM element by tag
 * name, where a null tag matches any element child. The lookups look only at direct children and
 * stop at the first match. setChildValue and getChildValue use these lookups to store a string as
 * the text of a single named child.
 */
package oracle.sysman.as.asreplay.pojo;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class XmlDocument
{
	/**
	 * A non-null value replaces the first matching child with a new one appended last, so that
	 * child moves to the end of the parent; a null value only removes the first match.
	 */
	protected static void setChildValue(Element parent, String childTagName,
			String childValue)
	{
		if(childValue != null) {
			Element child = parent.getOwnerDocument().createElement(
					childTagName);
			child.setTextContent(childValue);
			removeChild(parent, child.getTagName());
			parent.appendChild(child);
		} else if(childTagName != null)
			removeChild(parent, childTagName);
	}

	/**
	 * Removes only the first matching child; further children with the same tag stay.
	 */
	protected static void removeChild(Element parent, String childTagName)
	{
		Element child = getChild(parent, childTagName);
		if(child != null) {
			parent.removeChild(child);
		}
	}

	protected static void removeChildren(Element parent, String childTagName)
	{
		NodeList childNodes = parent.getChildNodes();
		// walk backwards, the node list is live and shrinks on removal
		for(int i = childNodes.getLength() - 1; i >= 0; i--) {
			Node childNode = childNodes.item(i);
			if((Node.ELEMENT_NODE == childNode.getNodeType())
					&& ((childTagName == null) || childTagName
							.equals(childNode.getNodeName())))
				parent.removeChild(childNode);
		}
	}

	protected static Element createChild(Element parent, String childTagName)
	{
		Element child = parent.getOwnerDocument().createElement(childTagName);
		parent.appendChild(child);
		return child;
	}

	protected static Element getChild(Element parent, String childTagName)
	{
		Element child = null;

		NodeList childNodes = parent.getChildNodes();
		for(int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			if((Node.ELEMENT_NODE == childNode.getNodeType())
					&& ((childTagName == null) || childTagName
							.equals(childNode.getNodeName()))) {
				child = (Element) childNode;
				break;
			}
		}

		return child;
	}

	protected static Element getOrCreateChild(Element parent, String childTagName)
	{
		Element child = getChild(parent, childTagName);
		if(child == null)
			child = createChild(parent, childTagName);

		return child;
	}

	/**
	 * Null when no such child exists; otherwise getTextContent, which joins the text of all the
	 * child's descendants.
	 */
	protected static String getChildValue(Element parent, String childTagName)
	{
		String value = null;

		Element child = getChild(parent, childTagName);
		if(child != null)
			value = child.getTextContent();

		return value;
	}
}
