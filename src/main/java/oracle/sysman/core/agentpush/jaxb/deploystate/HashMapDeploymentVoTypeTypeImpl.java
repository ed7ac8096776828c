/*
 * Binds one HashMapDeploymentVoType entry to Java: a deploymentID text element in slot 0 and a
 * nested AdaDeploymentVoType element in slot 1. Those slot numbers equal the positions of the two
 * names in _HashMapDeploymentVoTypeType, which getSchemaObject returns to the JaxbNode base.
 * Values set through the accessors go into those slots directly, and a parsed element has its
 * slots filled by populateNodeArray, which matches children by local name and namespace.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class HashMapDeploymentVoTypeTypeImpl extends JaxbNode
implements oracle.sysman.core.agentpush.jaxb.deploystate.HashMapDeploymentVoTypeType{

	//Constructor
	public HashMapDeploymentVoTypeTypeImpl()
	
	{
		
		//default constructor
	
	}
	
	//Constructor
	public HashMapDeploymentVoTypeTypeImpl(XMLDocument ownerDoc)
	{
		super("HashMapDeploymentVoType",
		      "http://www.oracle.com/EnterpriseGridControl/agentpush",
		      ownerDoc);
	
	}
	
	//Constructor
	public HashMapDeploymentVoTypeTypeImpl(String localName,
	                                       String namespaceURI,
	                                       XMLDocument ownerDoc)
	{
		super(localName,
		      namespaceURI,
		      ownerDoc);
	
	}
	
	//Contructor
	public HashMapDeploymentVoTypeTypeImpl(XMLElement node)
	{
		super(node);
	
	}
	
	public void setDeploymentID(String value)
	
	{
		    
		// printString gives the lexical form written to the deploymentID element; reading goes
		// back through parseString in getDeploymentID.
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbElement("deploymentID",
		                     "http://www.oracle.com/EnterpriseGridControl/agentpush",
		                     lexval,
		                     0);
	
	}
	
	public java.lang.String getDeploymentID()
	
	{
		    
		String lexval = super.getJaxbElement("deploymentID",
		                                     "http://www.oracle.com/EnterpriseGridControl/agentpush",
		                                     0);
		return JaxbDatatypeConverter.parseString(lexval);
	
	}
	
	
	
	/*****Nested  setters getters below ***************/

	
	public void setAdaDeploymentVoType(AdaDeploymentVoTypeType value)
	
	{
		    
		super.setElement("AdaDeploymentVoType",
		                 "http://www.oracle.com/EnterpriseGridControl/agentpush",
		                 (JaxbNode)value,
		                 1);
	
	}
	
	public AdaDeploymentVoTypeType getAdaDeploymentVoType()
	
	{
		
		// Each call builds a fresh empty AdaDeploymentVoTypeTypeImpl tied to this node's owner
		// document; getElement receives it together with slot 1, and whatever it returns is cast
		// to AdaDeploymentVoTypeType.
		AdaDeploymentVoTypeTypeImpl obj = new  AdaDeploymentVoTypeTypeImpl(super.getOwnerDocument());
		return(AdaDeploymentVoTypeType) super.getElement("AdaDeploymentVoType",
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
			
			// Children without a local name, such as text or comments, are skipped so that only
			// elements reach the name checks.
			if (localName == null)
			{
				n = (XMLNode) n.getNextSibling(); j++;
				continue;
			}
			
			if (namespaceURI == null)
			{
				namespaceURI ="";
			}
			// The two tests are independent, so each child is checked against both names; a child
			// matching neither is ignored.
			if ((localName != null) && (localName.equals("deploymentID")) && (namespaceURI.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
			{
				super.setNodeArrayValue(0,
				                        n);
			}
			if ((localName != null) && (localName.equals("AdaDeploymentVoType")) && (namespaceURI.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
			{
				super.setNodeArrayValue(1,
				                        n);
			}
			
				n = (XMLNode) n.getNextSibling(); j++;
		}	
		
		
		// Runs after the loop, so the base class gets control only once every child has been
		// examined.
		super.populateNodeArray(inNode);
	
	}	
	





	/******* Schema obj array here ***************************/
	
	protected static final Object[]	_HashMapDeploymentVoTypeType =
	{
		"deploymentID",
		                             
		//xmlElement			
		"AdaDeploymentVoType",
		                             
	};
	
	
	
	protected  Object[] getSchemaObject()
	{
		return _HashMapDeploymentVoTypeType; 
	}
	


}
