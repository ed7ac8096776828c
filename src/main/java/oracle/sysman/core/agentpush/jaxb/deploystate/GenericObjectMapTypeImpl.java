/*
 * Maps a genericObjectMap element in the agentpush namespace to a Java object holding a repeating
 * list of HashMapObjectType children. Loading runs populateNodeArray, which registers each
 * matching direct child in list slot 0; getHashMapObjectType returns the list held in that slot,
 * and createJaxbNode turns each matching child into a HashMapObjectTypeTypeImpl. getSchemaObject
 * gives the base class _GenericObjectMapType, whose single entry at index 0 lines up with that
 * slot.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class GenericObjectMapTypeImpl extends JaxbNode
implements oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMapType{

	//Constructor
	public GenericObjectMapTypeImpl()
	
	{
		
		//default constructor
	
	}
	
	//Constructor
	public GenericObjectMapTypeImpl(XMLDocument ownerDoc)
	{
		super("genericObjectMap",
		      "http://www.oracle.com/EnterpriseGridControl/agentpush",
		      ownerDoc);
	
	}
	
	//Constructor
	public GenericObjectMapTypeImpl(String localName,
	                                String namespaceURI,
	                                XMLDocument ownerDoc)
	{
		super(localName,
		      namespaceURI,
		      ownerDoc);
	
	}
	
	//Contructor
	public GenericObjectMapTypeImpl(XMLElement node)
	{
		super(node);
	
	}
	
	public java.util.List getHashMapObjectType()
	
	{
		    
		// Slot 0 here is the same slot used in populateNodeArray and the same index that
		// _HashMapObjectType occupies in the schema array.
		return super.getList("HashMapObjectType",
		                     "http://www.oracle.com/EnterpriseGridControl/agentpush",
		                     this,
		                     0);
	
	}
	
	
	
	/******* java overides for navigation methods goes below ***************/

	
	
	public Object  createJaxbNode(XMLNode node)
	{
		String elementNodeName = node.getLocalName();
		String namespaceURI = node.getNamespaceURI();
		
		// Normalizing a missing namespace to an empty string keeps the equals call from failing on
		// null; an unqualified HashMapObjectType element then does not match and falls to the base
		// class.
		if (namespaceURI == null)
		{
			namespaceURI = "";
		}
		
		if (elementNodeName.equals("HashMapObjectType") && namespaceURI.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
		{
			oracle.sysman.core.agentpush.jaxb.deploystate.HashMapObjectTypeTypeImpl obj = new oracle.sysman.core.agentpush.jaxb.deploystate.HashMapObjectTypeTypeImpl((oracle.xml.parser.v2.XMLElement) node);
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
			
			// Non-element children, which have no local name, are skipped and never registered.
			if (localName == null)
			{
				n = (XMLNode) n.getNextSibling(); j++;
				continue;
			}
			
			if (namespaceURI == null)
			{
				namespaceURI ="";
			}
			if ((localName != null) && (localName.equals("HashMapObjectType")) && (namespaceURI.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
			{
				super.setNodeVectorValue("HashMapObjectType",
				                         "http://www.oracle.com/EnterpriseGridControl/agentpush",
				                         this,
				                         0,
				                         n);
			}
			
				n = (XMLNode) n.getNextSibling(); j++;
		}	
		
		
		// Called once the loop has visited every child, so the base class sees the node after the
		// matching children are registered.
		super.populateNodeArray(inNode);
	
	
	}	
	
	





	/******* Schema obj array here ***************************/
	
	protected static final Object[]	_HashMapObjectType =
	{
	};
	
	protected static final Object[]	_GenericObjectMapType =
	{
	         GenericObjectMapTypeImpl._HashMapObjectType
	};
	
	
	
	protected Object[] getSchemaObject()
	{
		return _GenericObjectMapType; 
	}
	


}
