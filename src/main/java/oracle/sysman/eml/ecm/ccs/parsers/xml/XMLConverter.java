package oracle.sysman.eml.ecm.ccs.parsers.xml;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.eml.ecm.ccs.parsers.support.container.IContainer;
import oracle.sysman.eml.ecm.ccs.parsers.support.exception.EntityException;
import oracle.sysman.eml.ecm.ccs.parsers.support.property.IProperty;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Converts a container tree into a DOM document with all Containers and
 * properties annotated with their respective objects via handback 'user data'.
 * 
 */
public class XMLConverter
{
  /**
   * A handback of parser object into the XML is performed via 'user data'. This is
   * the key.
   */
  public final static String USER_DATA_KEY = "user_data_key";

  /**
   * Name of the optional id attribute marker.
   */
  public final static String ORACLE_OPT_ATTR_NAME = "oracle_optional_ID";

	/**
	 * Convert the parsed config tree and returns an XML DOM.
	 */
	public Document convertContainerToDOM(IContainer inRoot) throws EntityException
	{
		Document document = null;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness is set on the factory before the builder is created, so it
			// applies to the new document.
			factory.setNamespaceAware(true);
			
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.newDocument();
		  // A null parent makes the root container the document element.
		  createElement(null, inRoot, document);
			return document;
		}
		catch (Exception e)
		{
			// Any failure, including one from the builder or from a DOM call, is wrapped so that
			// callers only need to handle EntityException.
			throw new EntityException("Failed to convert container tree to DOM document: "
			                           + e.getMessage(), e);
		}
	}
	
  /**
   * Creates an element for inContainer and recurse down its descendents.
   */
  protected void createElement(Element inParentEle, IContainer inContainer,
                               Document inDocument) throws DOMException
  {
    Element ele = 
        inDocument.createElement(createValidElementName(inContainer.getName()));
    // The container object is attached so code working on the DOM can get back to it through
    // USER_DATA_KEY; no handler is registered, so the data is not carried over when a node is
    // cloned or imported.
    ele.setUserData(USER_DATA_KEY, inContainer, null);

    if (inParentEle == null)
    {
      inDocument.appendChild(ele);
    }
    else
    {
      inParentEle.appendChild(ele);
    }
    
    // Properties are appended before child containers, so in each element the property elements
    // always come first.
    IProperty properties[] = inContainer.listProperties();
    for (int i = 0; i < properties.length; i++)
    {
      Element propertyEle = 
          inDocument.createElement(createValidElementName(properties[i].getName()));
      propertyEle.setUserData(USER_DATA_KEY, properties[i], null);
      ele.appendChild(propertyEle);
      
      // A property value becomes a text child of its own element, never an attribute.
      propertyEle.appendChild(inDocument.createTextNode(properties[i].getValue()));
    }

    IContainer children[] = inContainer.listChildren();
    for (int i = 0; i < children.length; i++)
    {
      createElement(ele, children[i], inDocument);
    }
  }
  
  /**
   * Returns string which must be a valid XML element name and attribute name.
   */
  protected String createValidElementName(String inName)
  {
    // Never returns null or an empty name; an invalid character is replaced by "_" instead of
    // being dropped, so "1a b" becomes "_a_b".
    StringBuilder sb = new StringBuilder();
    if (inName == null || inName.isEmpty())
    {
      sb.append("_");
      return sb.toString();
    }
    final int len = inName.length();
    int index = 0;
    if (len > 2)
    {
      // Needs at least three characters; "XmlFoo" becomes "_XmlFoo". The prefix is added in front
      // of the name, and the characters are then checked as usual.
      final String start = inName.substring(0, 3); 
      // names starting with "xml" are reserved
      if (start.equalsIgnoreCase("xml"))
      {
        sb.append("_");
      }
    }
    // check the first char
    int ch = inName.codePointAt(index);
    // A valid name start can be a digit when it follows the "_" prefix added for the reserved
    // check; either way the result still begins with "_".
    if (!isValidNameStartChar(ch))
    {
      sb.append("_");
    }
    else
    {
      sb.appendCodePoint(ch);
    }
    // must take into account the number of 16bit chars encoding a codepoint
    index += Character.charCount(ch);

    while (index < len)
    {
      // get next ch
      ch = inName.codePointAt(index);
      // check whether its valid 
      if (!isValidNameChar(ch))
      {
        sb.append("_");
      }
      else
      {
        sb.appendCodePoint(ch);
      }
      // move to next
      index += Character.charCount(ch);
    }

    return sb.toString();
  }

  /**
   * Unlike the listed grammar, ':' is not accepted, which keeps names free of namespace prefixes.
   */
  protected boolean isValidNameStartChar(int inChar)
  {
    /*
     * [4] NameStartChar ::= ":" | [A-Z] | "_" | [a-z] | [#xC0 - #xD6] | [#xD8 -
     * #xF6] | [#xF8 - #x2FF] | [#x370 - #x37D] | [#x37F - #x1FFF] | [#x200C -
     * #x200D] | [#x2070 - #x218F] | [#x2C00 - #x2FEF] | [#x3001 - #xD7FF] |
     * [#xF900 - #xFDCF] | [#xFDF0 - #xFFFD] | [#x10000 - #xEFFFF]
     */
    if (   inChar == 0x5F /* _ */ 
        || (inChar >= 0x41 && inChar <= 0x5A) /* [A-Z] */
        || (inChar >= 0x61 && inChar <= 0x7A) /* [a-z] */
        || (inChar >= 0xC0 && inChar <= 0xD6)
        || (inChar >= 0xD8 && inChar <= 0xF6)
        || (inChar >= 0xF8 && inChar <= 0x2FF)
        || (inChar >= 0x370 && inChar <= 0x37d)
        || (inChar >= 0x37f && inChar <= 0x1fff)
        || (inChar >= 0x200c && inChar <= 0x200d)
        || (inChar >= 0x2070 && inChar <= 0x218f)
        || (inChar >= 0x2c00 && inChar <= 0x2fef)
        || (inChar >= 0x3001 && inChar <= 0xd7ff)
        || (inChar >= 0xf900 && inChar <= 0xfdcf)
        || (inChar >= 0xfdf0 && inChar <= 0xfffd)
        || (inChar >= 0x10000 && inChar <= 0xeffff)
      )
    {
      return true;
    }

    return false;
  }

  /**
   * Any valid start character is also valid later in a name, and this method adds digits, '-', '.'
   * and some combining marks and connector punctuation on top of those.
   */
  protected boolean isValidNameChar(int inChar)
  {
    /*
     * NameChar ::= NameStartChar | "-" | "." | [0-9] | #xB7 | [#x0300 - #x036F] |
     * [#x203F-#x2040]
     */
    if (isValidNameStartChar(inChar))
    {
      return true;
    }
    if (   inChar == 0x2d /* - */
        || inChar == 0x2e /* . */
        || inChar == 0xb7
        || (inChar >= 0x30 && inChar <= 0x39) /* [0-9] */
        || (inChar >= 0x300 && inChar <= 0x36f)
        || (inChar >= 0x203f && inChar <= 0x2040)
      )
    {
      return true;
    }

    return false;
  }
}
