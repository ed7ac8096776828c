/*
 * Binds one HashMapActionVoType entry, a pair of an actionName text element and a nested
 * AdaActionVoType element, to Java. Each field has a fixed slot number: 0 for actionName and 1 for
 * AdaActionVoType, the same positions the two names hold in _HashMapActionVoTypeType. The setters
 * and getters read and write those slots through the JaxbNode base, while populateNodeArray fills
 * them from the direct children of a parsed element.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class HashMapActionVoTypeTypeImpl extends JaxbNode
implements oracle.sysman.core.agentpush.jaxb.deploystate.HashMapActionVoTypeType{

	//Constructor
	public HashMapActionVoTypeTypeImpl()
	
	{
		
		//default constructor
	
	}
	
	//Constructor
	public HashMapActionVoTypeTypeImpl(XMLDocument ownerDoc)
	{
		super("HashMapActionVoType",
		      "http://www.oracle.com/EnterpriseGridControl/agentpush",
		      ownerDoc);
	
	}
	
	//Constructor
	public HashMapActionVoTypeTypeImpl(String localName,
	                                   String namespaceURI,
	                                   XMLDocument ownerDoc)
	{
		super(localName,
		      namespaceURI,
		      ownerDoc);
	
	}
	
	//Contructor
	public HashMapActionVoTypeTypeImpl(XMLElement node)
	{
		super(node);
	
	}
	
	public void setActionName(String value)
	
	{
		    
		// The string is turned into its lexical XML form before being stored in slot 0;
		// getActionName reverses this with parseString.
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbElement("actionName",
		                     "http://www.oracle.com/EnterpriseGridControl/agentpush",
		                     lexval,
		                     0);
	
	}
	
	public java.lang.String getActionName()
	
	{
		    
		String lexval = super.getJaxbElement("actionName",
		                                     "http://www.oracle.com/EnterpriseGridControl/agentpush",
		                                     0);
		return JaxbDatatypeConverter.parseString(lexval);
	
	}
	
	
	
	/*****Nested  setters getters below ***************/

	
	public void setAdaActionVoType(AdaActionVoTypeType value)
	
	{
		    
		// The argument is cast to JaxbNode, so an AdaActionVoTypeType implementation that does not
		// extend JaxbNode fails here with a ClassCastException.
		super.setElement("AdaActionVoType",
		                 "http://www.oracle.com/EnterpriseGridControl/agentpush",
		                 (JaxbNode)value,
		                 1);
	
	}
	
	public AdaActionVoTypeType getAdaActionVoType()
	
	{
		
		// A new empty AdaActionVoTypeTypeImpl in the same owner document is created on every call
		// and handed to getElement along with slot 1; the result is cast back to the interface
		// type.
		AdaActionVoTypeTypeImpl obj = new  AdaActionVoTypeTypeImpl(super.getOwnerDocument());
		return(AdaActionVoTypeType) super.getElement("AdaActionVoType",
		                                             "http://www.oracle.com/EnterpriseGridControl/agentpush",
		                                             obj,
		                                             1);
	
	}
	
	/*****End of Nested  setter getter ***************/
	
	
	public void populateNodeArray(XMLNode inNode)
	{
		
		
		XMLNode n = (XMLNode)inNode.getFirstChild();
		int j = 0;
		
		for (int i=0; n != null; )
		{
			java.lang.String localName = n.getLocalName();
			java.lang.String namespaceURI = n.getNamespaceURI();
			
			if (localName == null)
			{
				n = (XMLNode) n.getNextSibling(); j++;
				continue;
			}
			
			if (namespaceURI == null)
			{
				namespaceURI ="";
			}
			if ((localName != null) && (localName.equals("actionName")) && (namespaceURI.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
			{
				// Unlike the list types, this uses setNodeArrayValue with a single index; if
				// actionName appears twice, both nodes are passed to slot 0 in document order.
				super.setNodeArrayValue(0,
				                        n);
			}
			if ((localName != null) && (localName.equals("AdaActionVoType")) && (namespaceURI.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
			{
				super.setNodeArrayValue(1,
				                        n);
			}
			
				n = (XMLNode) n.getNextSibling(); j++;
		}	
		
		
		super.populateNodeArray(inNode);
	
	}	
	





	/******* Schema obj array here ***************************/
	
	protected static final Object[]	_HashMapActionVoTypeType =
	{
		"actionName",
		                               
		//xmlElement			
		"AdaActionVoType",
		                               
	};
	
	
	
	protected  Object[] getSchemaObject()
	{
		return _HashMapActionVoTypeType; 
	}
	


}
