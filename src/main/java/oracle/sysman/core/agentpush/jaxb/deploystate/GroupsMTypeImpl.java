/*
 * Gives a groups_m element of the agentpush namespace a Java face consisting of one repeating list
 * of HashMapGroupVoType children. populateNodeArray scans the element's direct children in
 * document order and hands each match to list slot 0, getHashMapGroupVoType returns what that slot
 * holds, and createJaxbNode wraps each match as HashMapGroupVoTypeTypeImpl. The schema array from
 * getSchemaObject has the nested _HashMapGroupVoType array at index 0, in step with that slot.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class GroupsMTypeImpl extends JaxbNode
implements oracle.sysman.core.agentpush.jaxb.deploystate.GroupsMType{

	//Constructor
	public GroupsMTypeImpl()
	
	{
		
		//default constructor
	
	}
	
	//Constructor
	public GroupsMTypeImpl(XMLDocument ownerDoc)
	{
		super("groups_m",
		      "http://www.oracle.com/EnterpriseGridControl/agentpush",
		      ownerDoc);
	
	}
	
	//Constructor
	public GroupsMTypeImpl(String localName,
	                       String namespaceURI,
	                       XMLDocument ownerDoc)
	{
		super(localName,
		      namespaceURI,
		      ownerDoc);
	
	}
	
	//Contructor
	public GroupsMTypeImpl(XMLElement node)
	{
		// Used to bind an existing parsed groups_m element rather than create a new one.
		super(node);
	
	}
	
	public java.util.List getHashMapGroupVoType()
	
	{
		    
		return super.getList("HashMapGroupVoType",
		                     "http://www.oracle.com/EnterpriseGridControl/agentpush",
		                     this,
		                     0);
	
	}
	
	
	
	/******* java overides for navigation methods goes below ***************/

	
	
	public Object  createJaxbNode(XMLNode node)
	{
		String elementNodeName = node.getLocalName();
		String namespaceURI = node.getNamespaceURI();
		
		if (namespaceURI == null)
		{
			namespaceURI = "";
		}
		
		// Both the local name and the namespace must match; a HashMapGroupVoType element in
		// another namespace, or in none, is handled by the base class instead.
		if (elementNodeName.equals("HashMapGroupVoType") && namespaceURI.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
		{
			oracle.sysman.core.agentpush.jaxb.deploystate.HashMapGroupVoTypeTypeImpl obj = new oracle.sysman.core.agentpush.jaxb.deploystate.HashMapGroupVoTypeTypeImpl((oracle.xml.parser.v2.XMLElement) node);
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
			
			if (localName == null)
			{
				n = (XMLNode) n.getNextSibling(); j++;
				continue;
			}
			
			if (namespaceURI == null)
			{
				namespaceURI ="";
			}
			// Each matching child is passed to slot 0 in turn, in document order; children with
			// other names are ignored here.
			if ((localName != null) && (localName.equals("HashMapGroupVoType")) && (namespaceURI.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
			{
				super.setNodeVectorValue("HashMapGroupVoType",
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
	
	protected static final Object[]	_HashMapGroupVoType =
	{
	};
	
	protected static final Object[]	_GroupsMType =
	{
	         GroupsMTypeImpl._HashMapGroupVoType
	};
	
	
	
	/**
	 * Returns the shared static array, so every instance reports the same schema.
	 */
	protected Object[] getSchemaObject()
	{
		return _GroupsMType; 
	}
	


}
