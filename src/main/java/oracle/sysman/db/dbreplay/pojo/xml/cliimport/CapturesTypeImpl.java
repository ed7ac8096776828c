/*
 * Binds the capturesType element of the dbreplay namespace to a node whose capture children are
 * exposed as a list. populateNodeArray walks the direct children of an existing element and
 * records each capture child from that namespace in list slot 0. createJaxbNode wraps such a child
 * as a NameTypeImpl, so getCapture returns the entries that the walk recorded.
 */
package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CapturesTypeImpl extends JaxbNode implements CapturesType {
	public CapturesTypeImpl() {
		super();
	}
	
	public CapturesTypeImpl(XMLDocument ownerDoc) {
		super( "capturesType", "http://xmlns.oracle.com/sysman/db/dbreplay", ownerDoc);
	}

	public CapturesTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
		super ( name, namespace, ownerDoc);
	}
	
	public CapturesTypeImpl(XMLElement node) {
		super(node);
	}
	
	@Override
	public List getCapture() {
		// Reads list slot 0 under the name capture; this index must match the one passed to
		// setNodeVectorValue in populateNodeArray.
		return ( List ) super.getList ( "capture", "http://xmlns.oracle.com/sysman/db/dbreplay", this, 0 );
	}

	@Override
	public Object createJaxbNode( XMLNode node ) {
		String name = node.getLocalName ();
		   String namespace = node.getNamespaceURI ();
		     // A missing namespace becomes the empty string so the equals check below cannot
		     // throw; a capture with no namespace then falls through to the superclass.
		     if (namespace == null) namespace = "";
		        if (name.equals ( "capture" ) && namespace.equals ( "http://xmlns.oracle.com/sysman/db/dbreplay" )) 
		     {
		        NameTypeImpl obj = new NameTypeImpl ( ( XMLElement ) node );
		     return (Object) obj;
		     }

		  return super.createJaxbNode ( node );

	}

	@Override
	public void populateNodeArray(XMLNode node) {
		 int  i = 0;
		     
		     XMLNode n = (XMLNode) node.getFirstChild();
		     while(n != null) {
		      String name = n.getLocalName ();
		     String namespace = n.getNamespaceURI ();

		     // DOM gives no local name for text and comment nodes, so these are skipped without a
		     // namespace check.
		     if( name == null ) {
		         n = ( XMLNode ) n.getNextSibling();
		         i++;
		         continue;
		     }

		     if( namespace == null ) {
		         namespace = "";
		     }
		     
		     if (name != null && name.equals ( "capture" ) && namespace.equals ( "http://xmlns.oracle.com/sysman/db/dbreplay" )) {
		        super.setNodeVectorValue ( "capture", "http://xmlns.oracle.com/sysman/db/dbreplay", this, 0, n);
		     }
		       n = (XMLNode) n.getNextSibling();
		        i++;
		     }
		      super.populateNodeArray(node);
		     
	}

	
	   protected static final Object[] _Capture = new Object[] {};
		 
	   /**
	    * The capture descriptor is the only entry, at position 0, matching the slot used above.
	    */
	   protected static final Object[] _CapturesType = new Object[] { _Capture };

	  
	   protected Object[] getSchemaObject() { return _CapturesType;}
	
}
