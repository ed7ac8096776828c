/*
 * Stores a credential reference as two child elements, credName and credOwner, in the dbreplay
 * namespace. Each field has a fixed slot: credName uses 0 and credOwner uses 1. Setters turn the
 * value into its lexical string and write that slot, and getters read the slot back and parse it.
 * populateNodeArray fills the slots from the children of an existing element, so a node built from
 * parsed XML answers the getters.
 */
package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CredReferenceTypeImpl extends JaxbNode implements CredReferenceType{

	public CredReferenceTypeImpl() {
		super ();
	}
	
	public CredReferenceTypeImpl(XMLDocument ownerDoc) {

	        super("credReferenceType", "http://xmlns.oracle.com/sysman/db/dbreplay", ownerDoc);
	        
	}

	public CredReferenceTypeImpl(String name, String namespace, XMLDocument ownerDoc) {

        super(name, namespace, ownerDoc);
        
}
	
	public CredReferenceTypeImpl(XMLElement node) {
        
		super(node);   
}   

@Override
	public void setCredName(String value) {
		String lexval = JaxbDatatypeConverter.printString ( value );
		super.setJaxbElement ( "credName", "http://xmlns.oracle.com/sysman/db/dbreplay", lexval,  0);

	}

	@Override
	public String getCredName() {
		String lexval = super.getJaxbElement ( "credName", "http://xmlns.oracle.com/sysman/db/dbreplay", 0 );
		return JaxbDatatypeConverter.parseString ( lexval );
	}

	@Override
	public void setCredOwner(String value) {
		String lexval = JaxbDatatypeConverter.printString ( value );
		// Slot 1 must match the index used in getCredOwner and in populateNodeArray, or the wrong
		// child would be read.
		super.setJaxbElement ( "credOwner", "http://xmlns.oracle.com/sysman/db/dbreplay", lexval,  1);
	}

	@Override
	public String getCredOwner() {
		String lexval = super.getJaxbElement ( "credOwner", "http://xmlns.oracle.com/sysman/db/dbreplay", 1 );
		return JaxbDatatypeConverter.parseString ( lexval );
	}

	
	
	public void populateNodeArray(XMLNode node) 
	   { 
	     int  i = 0;
	     
	     XMLNode n = (XMLNode) node.getFirstChild();
	     while(n != null) 
	     {
	         
	     String name = n.getLocalName ();
	     String namespace = n.getNamespaceURI ();

	     // DOM gives no local name for text and comment nodes, so these are skipped.
	     if( name == null ) {
	         n = ( XMLNode ) n.getNextSibling();
	         i++;
	         continue;
	     }

	     if( namespace == null ) {
	         namespace = "";
	     }

	          
	     // Children are matched by both local name and namespace; any other child is given no slot
	     // here.
	     if (name != null && name.equals ( "credName" ) && namespace.equals ( "http://xmlns.oracle.com/sysman/db/dbreplay" )) super.setNodeArrayValue ( 0, n );
	     if (name != null && name.equals ( "credOwner" ) && namespace.equals ( "http://xmlns.oracle.com/sysman/db/dbreplay" )) super.setNodeArrayValue ( 1, n );
	     
	     n = (XMLNode) n.getNextSibling();
	        i++;
	     }
	     super.populateNodeArray(node);
	     
	   }
		 
	 
	 /**
	  * Element names in slot order: credName at index 0, credOwner at index 1.
	  */
	 protected static final Object[] _CredReferenceType = new Object[] { "credName", "credOwner" };
		    protected Object[] getSchemaObject() {
		      return _CredReferenceType;
		    }

}
