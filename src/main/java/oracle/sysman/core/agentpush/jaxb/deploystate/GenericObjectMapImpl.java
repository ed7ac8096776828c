/*
 * Element class for genericObjectMap: it adds the javax.xml.bind.Element marker to
 * GenericObjectMapTypeImpl and inherits all list handling from it. Its constructors only forward
 * to the parent, and the document constructor fixes the same root name and namespace that the
 * parent uses.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class GenericObjectMapImpl extends GenericObjectMapTypeImpl
implements oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMap{

	//Constructor
	public GenericObjectMapImpl()
	
	{
		
		//default constructor
	
	}
	
	//Constructor
	public GenericObjectMapImpl(XMLDocument ownerDoc)
	{
		super("genericObjectMap",
		      "http://www.oracle.com/EnterpriseGridControl/agentpush",
		      ownerDoc);
	
	}
	
	//Constructor
	public GenericObjectMapImpl(String localName,
	                            String namespaceURI,
	                            XMLDocument ownerDoc)
	{
		super(localName,
		      namespaceURI,
		      ownerDoc);
	
	}
	
	//Contructor
	public GenericObjectMapImpl(XMLElement node)
	{
		super(node);
	
	}
	
}
