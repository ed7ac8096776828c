package oracle.sysman.emSDK.webservices.outbound;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import oracle.sysman.connector.common.transform.Transformer;
import oracle.sysman.connector.common.transform.TransformerFactory;
import oracle.sysman.connector.common.transform.XSLTTransformerFactory;
import oracle.webservices.ImplType;
import oracle.webservices.WsMetaFactory;

import org.w3c.dom.Element;

/**
 * This class provides Methods for building SOAP Messages (Headers, Envelopes). It provides a simple facade for using the
 * Java API for Web Services (JAXWS) SOAP Message, SOAP Part, SOAP Envelope, SOAP Header and SOAP Body objects to build a SOAP
 * Message. 
 */
public class SOAPMessageBuilder
{
	private String m_soapVersion = null;
	private SOAPMessage m_msg = null;
    private SOAPPart m_part = null;
    private SOAPEnvelope m_env = null;
    private SOAPHeader m_header = null;
    private SOAPBody m_body = null;
    private SOAPFactory m_soapFactory = null;

/**
 * Constructor -- Creates a SOAPMessageBuilder object with the specified SOAP version.  
 * @param s   The SOAP Version this SOAPMessageBuilder created SOAPMessage should have. 
 * @throws SOAPMsgException  Thrown if an invalid SOAP version string is present. The exception contains a specific message.  
 *
 */
public SOAPMessageBuilder(String s) throws SOAPMsgException 
{
	// Only these two exact strings are accepted; the check is case-sensitive, and a null version
	// throws a NullPointerException here instead of a SOAPMsgException.
	if ( 
			(s.equals("SOAP 1.1 Protocol"))
			|| 
			(s.equals("SOAP 1.2 Protocol"))
	   )
	{
		try
		{
			// The version string is kept so that createSOAPMessage() can later pass it to the JRF
			// message factory, which selects the SOAP 1.1 or 1.2 envelope from it.
			m_soapVersion = new String(s);
			// This factory is used only to turn DOM elements into SOAP elements in addSOAPHeader
			// and addSOAPBody; creating the message itself goes through WsMetaFactory.
			m_soapFactory =  SOAPFactory.newInstance();
		}
		catch (SOAPException se)
		{
			throw new SOAPMsgException(
					"caught SOAPExceptio " + se.getMessage()
					);
		}
	}
	else
	{
		throw new SOAPMsgException(
				"Invalid SOAP version specified."
				);
	}
}


/**
 *  Returns the SOAP Message built by this SOAPMessageBuilder (null until createSOAPMessage() has been called).
 * @return	The reference to the SOAPMessage built by this object. 
 */
public SOAPMessage getSOAPMessage()
{
	return m_msg;
}


/**
 *  Creates a SOAP message of the specified SOAP version and initialises the SOAPPart, envelope, header and body object attributes.
 *  @throws  SOAPMsgException  Thrown if any JAXWS base SOAP exceptions are thrown or an unsupported operation is 
 *  performed. The exception contains a specific message.
 */
public void createSOAPMessage() throws SOAPMsgException
{
	try
	{
		// createSOAPMessage() must run before any add or set method, because until then the
		// header, body and envelope fields are null and those methods fail with a
		// NullPointerException.
		WsMetaFactory wsmf = WsMetaFactory.newInstance(ImplType.JRF);
		MessageFactory msgFact = wsmf.createMessageFactory(m_soapVersion);
		// Each call builds a new message and replaces the part, envelope, header and body fields,
		// so anything added earlier stays only in the previous message.
		m_msg = msgFact.createMessage();
		m_part = m_msg.getSOAPPart();
		m_env = m_part.getEnvelope();
		m_header = m_env.getHeader();
		m_body = m_env.getBody();
	}
	catch (SOAPException se)
	{
		throw new SOAPMsgException(
				"caught SOAPException : " + se.getMessage()
				);
	}
	catch(UnsupportedOperationException uoe)
	{
		throw new SOAPMsgException(
				"caught UnsupportedOpernationException : " + uoe.getMessage()
				);
	}
}



public void addToSOAPHeader(
		QName headerElemName, HashMap<String, String> elements
		) 
throws SOAPMsgException
{
	try
	{
		// Null attributes means no attributes are added; the elements map itself must not be null.
		addToSOAPHeaderInt(headerElemName, elements, null);
	}
	catch (SOAPMsgException sme)
	{
		throw sme;
	}
}


/**
 * Add an XML Header Section to the SOAP Message being built using the SOAP API objects associated with the SOAPMessageBuilder object.
 *  To the XML Header, add a SOAP Header element with the specified QName (Qualified Name consisting of a Name and an associated Namespace) and attributes (name, value pairs)
 * @param headerElemName  The Qualified Name (name and associated namespace) to use for the header element added.  
 * @param elements  The child element names and text values to add to the SOAP Header element added.
 * @param attributes  The XML Header Attributes to add to the SOAP Header element added. There can be 0..N attributes added.  
 * @throws SOAPMsgException  Thrown if any JAXWS base SOAP exceptions are thrown. The exception contains a specific message.
 * 
 */
public void addToSOAPHeader(
                             QName headerElemName,
                             HashMap<String, String> elements,
                             HashMap<String, String> attributes
                                ) 
        throws SOAPMsgException
        {
            try
            {
                addToSOAPHeaderInt(headerElemName, elements, attributes);
            }
            catch (SOAPMsgException sme)
            {
                throw sme;
            }
        }


private void addToSOAPHeaderInt(
                                QName headerElemName, HashMap<String, String> elements, HashMap<String, String> attributes
                               )
                               throws SOAPMsgException
                               {        
                                   try
                                   {
                                       // A new header element is added on every call, so adding
                                       // the same QName twice gives two sibling header elements
                                       // rather than one merged element.
                                       SOAPHeaderElement headerElement = m_header.addHeaderElement(headerElemName);
                                       
                                       Iterator keyIter = elements.keySet().iterator();
                                       String elemName = new String();
                                       String elemValue = new String();
                                       
                                       while (keyIter.hasNext())
                                       {
                                           elemName = (String)keyIter.next();
                                           elemValue = elements.get(elemName);
                                           // Child elements reuse the prefix of the header QName,
                                           // so they only resolve if that prefix is bound by the
                                           // header element's QName namespace.
                                           SOAPElement hdrElem = headerElement.addChildElement(elemName, headerElemName.getPrefix());
                                           hdrElem.addTextNode(
                                                                   elemValue
                                                              );
                                       }
                                       
                                       // HashMap iteration order is not fixed, so the order of the
                                       // child elements and attributes in the output can vary from
                                       // run to run.
                                       if(attributes != null)
                                       {
                                           keyIter = attributes.keySet().iterator();
                                           String attrName = new String();
                                           String attrValue = new String();
                            
                                           while (keyIter.hasNext())
                                           {
                                               attrName = (String)keyIter.next();
                                               attrValue = attributes.get(attrName);
                            
                                               // The attribute QNames have no namespace, so each
                                               // attribute is added as unqualified.
                                               headerElement.addAttribute(
                                                                              new QName(
                                                                                        attrName         
                                                                                       ), 
                                                                              attrValue );
                                           }
                                       }   
                                       // The serialized header is used only for console output; a
                                       // transform failure yields an empty string and does not
                                       // abort the add.
                                       String h = transformSOAPElement(m_header);
                                       System.out.println(h);
                                   }
                                   catch (SOAPException se)
                                   {
                                       throw new SOAPMsgException(
                                                                  "caught SOAPException : " + se.getMessage()
                                                              );
                                   }
                               }


/**
 * Add the SOAP Actor value to the SOAP Header element  -- which will be used (by receiving nodes in the message path) to determine if the header element is targeted to it.
 * @param headerElemName   The QName for the SOAP Header element to which the SOAP Actor value (role) is being added.
 * @param actor  The SOAP Actor (role) value to set the SOAP Header element to. 
 * @throws SOAPMsgException  Thrown if the HeaderElement name doesn't exist in the SOAPHeader of the SOAP Message.
 * The exception contains a specific message.
 */
public void setHeaderElementActor(QName headerElemName, String actor) 
throws SOAPMsgException
{
	try
	{	
		Iterator hdrElemsIter = m_header.examineAllHeaderElements();
		SOAPHeaderElement hdrElem = null;
		boolean hdrElemMatch = false;
		
		while (hdrElemsIter.hasNext())
		{
			hdrElem = (SOAPHeaderElement)hdrElemsIter.next();
			// A header element matches only when local part, namespace URI and prefix are all
			// equal, so the same name under a different prefix is not found.
			if(
					(
							(headerElemName.getLocalPart()).equals(hdrElem.getLocalName())
							&& 
							(headerElemName.getNamespaceURI()).equals(hdrElem.getNamespaceURI())
							&&
							(headerElemName.getPrefix()).equals(hdrElem.getPrefix())
					)
			)
			{
				hdrElemMatch = true;
				// Every matching header element is updated, not just the first, so duplicate names
				// added through addToSOAPHeader all receive the actor.
				hdrElem.setActor(actor);
			}
		}
		
		// The exception is thrown only after the whole scan, so it means that no element matched
		// at all.
		if(!hdrElemMatch)
		{
			throw new SOAPMsgException(
												"specified header element name doesn't exist in SOAP message being constructed"
												);
		}
		
        String h = transformSOAPElement(m_header);
        System.out.println(h);
        return;	
		
	}
	catch (SOAPMsgException sme)
	{
		throw sme;
	}
}



/**
 * Add (set) the SOAP Role value to the SOAP Header element (stored as the element's actor)  -- which will be used (by receiving nodes in the message path) to determine if the header element is targeted to it.
 * @param headerElemName   The QName for the SOAP Header element to which the SOAP Role value (role) is being added.
 * @param role  The SOAP Role  value to set the SOAP Header element to. 
 * @throws SOAPMsgException  Thrown if the HeaderElement name doesn't exist in the SOAPHeader of the SOAP Message.
 * The exception contains a specific message.
 */
public void setHeaderElementRole(QName headerElemName, String role)
throws SOAPMsgException
{
	try
	{	
		Iterator hdrElemsIter = m_header.examineAllHeaderElements();
		SOAPHeaderElement hdrElem = null;
		boolean hdrElemMatch = false;
		
		while (hdrElemsIter.hasNext())
		{
			hdrElem = (SOAPHeaderElement)hdrElemsIter.next();
			if(
					(
							(headerElemName.getLocalPart()).equals(hdrElem.getLocalName())
							&& 
							(headerElemName.getNamespaceURI()).equals(hdrElem.getNamespaceURI())
							&&
							(headerElemName.getPrefix()).equals(hdrElem.getPrefix())
					)
			)
			{
				hdrElemMatch = true;
				// The role is written through setActor, so a later setHeaderElementActor call on
				// the same element overwrites it and the two methods cannot hold separate values.
				hdrElem.setActor(role);
			}
		}
		
		if(!hdrElemMatch)
		{
			throw new SOAPMsgException(
												"specified header element name doesn't exist in SOAP message being constructed"
												);
		}
		
        String h = transformSOAPElement(m_header);
        System.out.println(h);
        return;	
		
	}
	catch (SOAPMsgException sme)
	{
		throw sme;
	}
}


/**
 * Add (set) the SOAP MustUnderstand value to the SOAP Header element  -- which when not set, will not be inspected nor processed by the receiving node in the message path. 
 * @param headerElemName   The QName for the SOAP Header element to which the SOAP MustUnderstand value (role) is being added.
 * @param mustUnderstand  The SOAP MustUnderstand value to set the SOAP Header element to. 
 * @throws SOAPMsgException  Thrown if the HeaderElement name doesn't exist in the SOAPHeader of the SOAP Message.
 * The exception contains a specific message.
 */
public void setHeaderElementMustUnderstand(QName headerElemName, boolean mustUnderstand)
throws SOAPMsgException
{
	try
	{	
		Iterator hdrElemsIter = m_header.examineAllHeaderElements();
		SOAPHeaderElement hdrElem = null;
		boolean hdrElemMatch = false;
		
		while (hdrElemsIter.hasNext())
		{
			hdrElem = (SOAPHeaderElement)hdrElemsIter.next();
			if(
					(
							(headerElemName.getLocalPart()).equals(hdrElem.getLocalName())
							&& 
							(headerElemName.getNamespaceURI()).equals(hdrElem.getNamespaceURI())
							&&
							(headerElemName.getPrefix()).equals(hdrElem.getPrefix())
					)
			)
			{
				hdrElemMatch = true;
				// Every header element that matches the name receives the flag.
				hdrElem.setMustUnderstand(mustUnderstand);
			}
		}
		
		if(!hdrElemMatch)
		{
			throw new SOAPMsgException(
												"specified header element name doesn't exist in SOAP message being constructed"
												);
		}
		
        String h = transformSOAPElement(m_header);
        System.out.println(h);
        return;	
		
	}
	catch (SOAPMsgException sme)
	{
		throw sme;
	}
}


/**
 * Applies the relay value to the SOAP Header element (currently stored as the element's MustUnderstand flag).
 * @param headerElemName   The QName for the SOAP Header element to which the value is being applied.
 * @param relay  The SOAP Relay value to set the SOAP Header element to. 
 * @throws SOAPMsgException  Thrown if the HeaderElement name doesn't exist in the SOAPHeader of the SOAP Message.
 * The exception contains a specific message.
 */
public void setHeaderElementRelay(QName headerElemName, boolean relay)
throws SOAPMsgException
{
	try
	{	
		Iterator hdrElemsIter = m_header.examineAllHeaderElements();
		SOAPHeaderElement hdrElem = null;
		boolean hdrElemMatch = false;
		
		while (hdrElemsIter.hasNext())
		{
			hdrElem = (SOAPHeaderElement)hdrElemsIter.next();
			if(
					(
							(headerElemName.getLocalPart()).equals(hdrElem.getLocalName())
							&& 
							(headerElemName.getNamespaceURI()).equals(hdrElem.getNamespaceURI())
							&&
							(headerElemName.getPrefix()).equals(hdrElem.getPrefix())
					)
			)
			{
				hdrElemMatch = true;
				// The relay value goes into the mustUnderstand flag, so it overwrites and is
				// overwritten by setHeaderElementMustUnderstand on the same element.
				hdrElem.setMustUnderstand(relay);
			}
		}
		
		if(!hdrElemMatch)
		{
			throw new SOAPMsgException(
												"specified header element name doesn't exist in SOAP message being constructed"
												);
		}
		
        String h = transformSOAPElement(m_header);
        System.out.println(h);
        return;	
		
	}
	catch (SOAPMsgException sme)
	{
		throw sme;
	}
}





/**
 * Add the specified DOM element (including child elements, attributes, text) to the header being created by the SOAPMessageBuilder objeect.
 *	@param headerData -- The DOM Element representing the header to be added.
 *	@throws SOAPMsgException Thrown if any exception occurs while converting or adding the header element. 
 *		  This exception contains a specific error message associated with the error. 
 */
public void addSOAPHeader(Element headerData) throws SOAPMsgException
{
	try
	{	
		// The DOM element is converted by SOAPUtil and added to the header once.
		SOAPElement headerElement = m_header.addChildElement(
												SOAPUtil.DOMToSOAPElement(headerData, m_env)
											);
		transformSOAPElement(headerElement);
		transformSOAPElement(m_header);
		return;
	}
	catch (SOAPException se)
	{
		throw new SOAPMsgException(
				"caught SOAPException : " + se.getMessage()
				);
	}
	catch (Exception e)
	{
		throw new SOAPMsgException(
				"caught SOAPException : " + e.getMessage()
				);
	}
}



/**
 * Adds the specified DOM element (including any child elements, attributes, values and text) to the SOAP 
 * Body being created by the SOAPMessageBuilder instance.
 * @param bodyData  The DOM Element  representing the payload (and any subelements representing the parameters of the 
 * 		payload and the associated values -- which are the parameter values and their subelements) to be added to the body being created. 
 * @throws SOAPMsgException -- Thrown when the SOAP API throws an exception or the SOAPFactory object is null. The exception contains a specific error message. 
 */
public void addSOAPBody(Element bodyData) throws SOAPMsgException
{
	try
	{	
		// The element is converted through the SOAPFactory and added as a new child of the body;
		// earlier body content is kept.
		SOAPElement bodyElement = m_soapFactory.createElement(bodyData);
		m_body.addChildElement(bodyElement);
		return;
	}
	catch (SOAPException se)
	{
		throw new SOAPMsgException(
				"caught SOAPException : " + se.getMessage()
				);
	}
	catch (Exception e)
	{
		throw new SOAPMsgException(
				"caught Exception : " + e.getMessage()
				);
	}
}


/**
 * Add the specified payload method and input parameters to the SOAP message
 * @param namespace  The namespace that qualifies the Payload  method
 * @param method  The SOAP Web Service method to be invoked
 * @param prefix  The prefix to use for the namespace
 * @param inParams  The hashmap containing all the input parameter name, values to be passed to the invoked Web Service method 
 * @throws SOAPMsgException  -- Thrown when any exception occurs while building the payload. The exception will contain a specific error message. 
 */
	
public void addSOAPPayload(String namespace, String method, String prefix, HashMap<String, String> inParams)
throws SOAPMsgException
{
	try
	{	
		// The three-argument QName constructor takes the namespace, local part and prefix in that
		// order, so "method" becomes the element's local name.
		QName payloadName = new QName(namespace, method, prefix);
		SOAPBodyElement payload = m_body.addBodyElement(payloadName);
		
		/* if there are input parameters specified, add them to the payload */		
		Iterator keyIter = inParams.keySet().iterator();
		String paramName = new String();
		String paramValue = new String();
		
		while (keyIter.hasNext())
		{
			paramName = (String)keyIter.next();
			paramValue = inParams.get(paramName);
			// Parameter elements are added without a prefix, so their namespace depends on how the
			// SAAJ implementation qualifies unprefixed children.
			SOAPElement inParam = payload.addChildElement(paramName);
			inParam.addTextNode(paramValue);
		}
		return;
	}
	catch (SOAPException se)
	{
		throw new SOAPMsgException(
				"caught SOAPException : " + se.getMessage()
				);
	}
	catch (Exception e)
	{
		throw new SOAPMsgException(
				"caught Exception : " + e.getMessage()
				);
	}
}
	
	/* Renders the element as a string; returns an empty string if the transformation fails */
	private String transformSOAPElement(SOAPElement se)
	{
		TransformerFactory tF = XSLTTransformerFactory.getInstance();
		Transformer t = tF.getTransformer();
		String s = new String();
		
		try
		{
			// The transformer mode value is passed as it stands; the transform result is cast to
			// String, so any other result type lands in the catch and yields "".
			t.setProperty("xform_mode", 5); 
			s = (String)t.transform(se);
		}
		catch(Exception e)
		{
			System.out.println(
					"caught Exception : "
					+ e.getMessage()
					);
		}
		return s;
	}
	
}
