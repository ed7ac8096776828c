package oracle.sysman.emSDK.webservices.outbound;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is a utility class containing helper methods used by the JAXWS and JAXP based SOAP objects 
 * used to build the SOAP Header and Envelopes.
 */
public class SOAPUtil
{
	public static final String NULL_INPUT_PARAM 		= " input parameter cannot be null";
	public static final String EMPTY_STR_INPUT_PARAM 	= " or cannot be an empty string";
	
	
	/**
	 * This method creates a SOAPElement object from an input DOM Element (representing the SOAP header element and associated subelements) using the SOAPEnvelope associated
	 *  with the SOAPMessageBuilder object.
	 * @param elem  The DOM Element representing the SOAP Header.
	 * @param envelope   The SOAP Envelope object associated with the SOAPMessageBuilder object.
	 * @return  A SOAPElement object representing the equivalent of the DOM Element parsed and passed in the elem parameter
	 * @throws Exception  Thrown when any JAXP or JAXWS Based Exceptions occur. 
	 */
    public static SOAPElement DOMToSOAPElement(Element elem, SOAPEnvelope envelope)
    throws Exception
    {
    	// The local name, prefix and namespace come straight from the DOM node, so elem must have
    	// been built namespace-aware; otherwise getLocalName() is null.
    	SOAPElement output = SOAPFactory.newInstance().createElement(
    									elem.getLocalName(),
    									elem.getPrefix(),
    									elem.getNamespaceURI()
    								);
    	
        if (elem.hasAttributes())
        {
             NamedNodeMap attributeList = elem.getAttributes();

             // Namespace declarations are attributes in DOM as well, so they are copied through
             // this same loop.
             for(int i=0; i<attributeList.getLength(); i++)
             {
                Node attribute = attributeList.item(i);
                output.addAttribute(
                				envelope.createName(
                				attribute.getLocalName(),
                				attribute.getPrefix(),
                				attribute.getNamespaceURI()
    					),
                attribute.getNodeValue());
            }
        }

        if (elem.hasChildNodes())
        {
            NodeList nodeList = elem.getChildNodes();

            for (int j = 0; j < nodeList.getLength(); j++)
            {
               Node n = nodeList.item(j);
               // Only text, CDATA and element children are copied; comments and
               // processing instructions are dropped.
               if(n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
               {
            	  output.addTextNode(n.getNodeValue());
               }
               else if(n.getNodeType() == Node.ELEMENT_NODE)
               {
                  // The copy recurses once per nesting level, so very deep input could exhaust the
                  // stack.
                  output.addChildElement(DOMToSOAPElement((Element)n, envelope));
               }
            }
        }
        return output;
    }

}
