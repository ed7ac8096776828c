/*
 * Binds a deployments element in the agentpush namespace to Java, exposing one repeating list of
 * HashMapDeploymentVoType children. populateNodeArray walks the direct children and registers each
 * matching one in list slot 0, getHashMapDeploymentVoType reads that slot back, and createJaxbNode
 * builds the wrapper for each such child. Slot 0 matches the position of the nested array inside
 * _DeploymentsType, which getSchemaObject hands to the JaxbNode base.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DeploymentsTypeImpl extends JaxbNode
implements oracle.sysman.core.agentpush.jaxb.deploystate.DeploymentsType{

	//Constructor
	public DeploymentsTypeImpl()
	
	{
		
		//default constructor
	
	}
	
	//Constructor
	public DeploymentsTypeImpl(XMLDocument ownerDoc)
	{
		// Default root name and namespace for a new element in ownerDoc.
		super("deployments",
		      "http://www.oracle.com/EnterpriseGridControl/agentpush",
		      ownerDoc);
	
	}
	
	//Constructor
	public DeploymentsTypeImpl(String localName,
	                           String namespaceURI,
	                           XMLDocument ownerDoc)
	{
		super(localName,
		      namespaceURI,
		      ownerDoc);
	
	}
	
	//Contructor
	public DeploymentsTypeImpl(XMLElement node)
	{
		super(node);
	
	}
	
	public java.util.List getHashMapDeploymentVoType()
	
	{
		    
		// Reads slot 0, the same slot that populateNodeArray fills for each matching child.
		return super.getList("HashMapDeploymentVoType",
		                      "http://www.oracle.com/EnterpriseGridControl/agentpush",
		                      this,
		                      0);
	
	}
	
	
	
	/******* java overides for navigation methods goes below ***************/

	
	
	public Object  createJaxbNode(XMLNode node)
	{
		String elementNodeName = node.getLocalName();
		String namespaceURI = node.getNamespaceURI();
		
		// A child with no namespace gets an empty string, so the equals test below cannot throw on
		// null and such a child never matches the agentpush namespace.
		if (namespaceURI == null)
		{
			namespaceURI = "";
		}
		
		if (elementNodeName.equals("HashMapDeploymentVoType") && namespaceURI.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
		{
			// Matching children are wrapped as the Type implementation, not the element subclass;
			// every other node goes to the base class.
			oracle.sysman.core.agentpush.jaxb.deploystate.HashMapDeploymentVoTypeTypeImpl obj = new oracle.sysman.core.agentpush.jaxb.deploystate.HashMapDeploymentVoTypeTypeImpl((oracle.xml.parser.v2.XMLElement) node);
			return obj;
		}
		else
		    return super.createJaxbNode(node);
	
	}	




	/***** java ovverid code for populate JaxbNodes  goes below ************/


	public void populateNodeArray(XMLNode inNode)
	{
		
		
		XMLNode n = (XMLNode)inNode.getFirstChild();
		int j = 0;
		
		for (int i=0; n != null; )
		{
			String localName = n.getLocalName();
			String namespaceURI = n.getNamespaceURI();
			
			// Nodes without a local name, such as text between elements, are stepped over without
			// being registered.
			if (localName == null)
			{
				n = (XMLNode) n.getNextSibling(); j++;
				continue;
			}
			
			if (namespaceURI == null)
			{
				namespaceURI ="";
			}
			if ((localName != null) && (localName.equals("HashMapDeploymentVoType")) && (namespaceURI.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
			{
				super.setNodeVectorValue("HashMapDeploymentVoType",
				                         "http://www.oracle.com/EnterpriseGridControl/agentpush",
				                         this,
				                         0,
				                         n);
			}
			
				n = (XMLNode) n.getNextSibling(); j++;
		}	
		
		
		super.populateNodeArray(inNode);
	
	
	}	
	
	





	/******* Schema obj array here ***************************/
	
	protected static final Object[]	_HashMapDeploymentVoType =
	{
	};
	
	protected static final Object[]	_DeploymentsType =
	{
	         DeploymentsTypeImpl._HashMapDeploymentVoType
	};
	
	
	
	protected Object[] getSchemaObject()
	{
		return _DeploymentsType; 
	}
	


}
