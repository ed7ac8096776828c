/*
 * Base for data objects serialized to XML: subclasses build their element in toXMLElement, which
 * toXmlString prints and addToXml attaches to a parent. Helpers read child text and add optional
 * children.
 */
package oracle.sysman.emas.sdk.remoteop;

import java.io.StringWriter;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class BaseData
{

    public abstract XMLElement toXMLElement(XMLDocument xmlDocument);
    
    /**
     * Builds the element in a fresh document and prints it; any failure, including one from the
     * subclass, becomes an IllegalArgumentException with the original cause.
     */
    public String toXmlString() {
        try {
            XMLDocument xmlDocument = new XMLDocument();
            XMLElement xmlElement = this.toXMLElement(xmlDocument);
            StringWriter sr = new StringWriter();
            xmlElement.print(sr);
            return sr.toString();
        }catch(Exception e) {
            IllegalArgumentException ex = new IllegalArgumentException();
            ex.initCause(e);
            throw ex;
        }
    }
    
    /**
     * Searches all descendants, not just direct children, and returns the first match's text in
     * document order, or null if none.
     */
    protected String _getChildText(Element parentNode, String childNodeTag) {
        NodeList children = parentNode.getElementsByTagName(childNodeTag);
        if(children != null && children.getLength() > 0) {
            Node child = children.item(0);
            return child == null?null : child.getTextContent();
        } else {
            return null;
        }
    }
    
    /**
     * Null or empty text adds nothing and returns null, so absent fields are omitted.
     */
    protected XMLElement _addChild(XMLDocument xmlDocument, XMLElement parentElement, String childNodeTag, String childNodeText) {
        if(childNodeText != null && childNodeText.length() > 0) {
            XMLElement element = (XMLElement) xmlDocument.createElement(childNodeTag);
            element.appendChild(xmlDocument.createTextNode(childNodeText));
            parentElement.appendChild(element);
            return element;
        }else {
            return null;
        }
    }
    
    public void addToXml(XMLDocument xmlDocument, XMLElement parentElement) {
        XMLElement xmlElement = this.toXMLElement(xmlDocument);
        parentElement.appendChild(xmlElement);
    }

}
