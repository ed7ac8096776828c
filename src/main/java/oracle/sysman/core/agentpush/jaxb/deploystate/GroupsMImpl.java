/*
 * Element class for groups_m that adds the javax.xml.bind.Element marker to GroupsMTypeImpl; every
 * constructor just forwards, and the document constructor supplies groups_m in the agentpush
 * namespace as the root name.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class GroupsMImpl extends GroupsMTypeImpl
implements oracle.sysman.core.agentpush.jaxb.deploystate.GroupsM{

	//Constructor
	public GroupsMImpl()
	
	{
		
		//default constructor
	
	}
	
	//Constructor
	public GroupsMImpl(XMLDocument ownerDoc)
	{
		super("groups_m",
		      "http://www.oracle.com/EnterpriseGridControl/agentpush",
		      ownerDoc);
	
	}
	
	//Constructor
	public GroupsMImpl(String localName,
	                   String namespaceURI,
	                   XMLDocument ownerDoc)
	{
		super(localName,
		      namespaceURI,
		      ownerDoc);
	
	}
	
	//Contructor
	public GroupsMImpl(XMLElement node)
	{
		super(node);
	
	}
	
}
