/*
 * Binds a cliImportData element in the dbreplay namespace to typed getters and setters that keep
 * their data in JaxbNode's indexed slots. Simple fields (target name and type, host name,
 * directory path, the consolidated-directory flag) pass through JaxbDatatypeConverter and are
 * stored as lexical text via setJaxbElement and getJaxbElement. Complex fields (two credential
 * references, captures, replays) are stored as child JaxbNodes via setElement and getElement.
 * populateNodeArray maps the children of an existing element to the same slots before the
 * superclass runs its own pass.
 */
package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Every accessor uses a fixed slot index that must match this field's position in
 * _CliImportDataType and in populateNodeArray; reordering one without the others mixes up fields.
 */
public class CliImportDataTypeImpl extends JaxbNode implements CliImportDataType {

	public CliImportDataTypeImpl() { 
		super();    
		}
	
	  /**
	   * Creates a new element named cliImportData in the dbreplay namespace, owned by ownerDoc.
	   */
	  public CliImportDataTypeImpl(XMLDocument ownerDoc) { 
	        super("cliImportData", "http://xmlns.oracle.com/sysman/db/dbreplay", ownerDoc);    
	        }

	  /**
	   * Lets the caller choose the element name and namespace instead of the cliImportData
	   * default.
	   */
	  public CliImportDataTypeImpl(String name, String namespace, XMLDocument ownerDoc) { 
	        super(name, namespace, ownerDoc);        
	        }

	  /**
	   * Wraps an already parsed element instead of creating one, so that element's existing
	   * children supply the field values.
	   */
	  public CliImportDataTypeImpl(XMLElement node) {
	    	super (node);
	    }
	  
/****************CliImportDataType Methods*******************/
	@Override
	public void setTargetName(String value) {
		// printString turns the Java value into the lexical text that is stored under targetName
		// at slot 0.
		String lexval = JaxbDatatypeConverter.printString ( value );
		super.setJaxbElement ( "targetName", "http://xmlns.oracle.com/sysman/db/dbreplay", lexval,  0);
	
	}

	@Override
	public String getTargetName() {
		// Reads slot 0's lexical text back, and parseString reverses the setter's printString
		// conversion.
		String lexval = super.getJaxbElement ( "targetName", "http://xmlns.oracle.com/sysman/db/dbreplay", 0 );
		return JaxbDatatypeConverter.parseString ( lexval );
	}

	@Override
	public void setTargetType(String value) {
		String lexval = JaxbDatatypeConverter.printString ( value );
		// Same pattern as targetName but at slot 1; a wrong index here would store the value under
		// another field's slot.
		super.setJaxbElement ( "targetType", "http://xmlns.oracle.com/sysman/db/dbreplay", lexval,  1);
		
	}

	@Override
	public String getTargetType() {
		String lexval = super.getJaxbElement ( "targetType", "http://xmlns.oracle.com/sysman/db/dbreplay", 1 );
		return JaxbDatatypeConverter.parseString ( lexval );
	}

	@Override
	public void setDbHostName(String value) {
		String lexval = JaxbDatatypeConverter.printString ( value );
		super.setJaxbElement ( "dbHostName", "http://xmlns.oracle.com/sysman/db/dbreplay", lexval,  2);
		
	}

	@Override
	public String getDbHostName() {
		String lexval = super.getJaxbElement ( "dbHostName", "http://xmlns.oracle.com/sysman/db/dbreplay", 2 );
		return JaxbDatatypeConverter.parseString ( lexval );
	}

	@Override
	public void setDbCredRef(CredReferenceType value) {
		// The cast requires a JaxbNode implementation such as CredReferenceTypeImpl; a non-null
		// value of any other class implementing the interface fails with ClassCastException.
		super.setElement ( "dbCredRef", "http://xmlns.oracle.com/sysman/db/dbreplay",  (JaxbNode ) value, 3 );
	}
	
	@Override
	public CredReferenceType getDbCredRef() {
		// A blank holder is passed so the superclass can bind the stored dbCredRef element into
		// it.
		CredReferenceTypeImpl obj = new CredReferenceTypeImpl ( getOwnerDocument ());
		return (CredReferenceType) super.getElement ( "dbCredRef", "http://xmlns.oracle.com/sysman/db/dbreplay", obj, 3 );
	}

	@Override
	public void setDbHostCredRef(CredReferenceType value) {
		// Uses the same credential reference type as dbCredRef but slot 4, so the two references
		// are stored separately.
		super.setElement ( "dbHostCredRef", "http://xmlns.oracle.com/sysman/db/dbreplay",  (JaxbNode ) value, 4 );
		
	}

	@Override
	public CredReferenceType getDbHostCredRef() {
		// The holder is built in this node's owner document, as with dbCredRef at slot 3.
		CredReferenceTypeImpl obj = new CredReferenceTypeImpl ( getOwnerDocument ());
		return (CredReferenceType) super.getElement ( "dbHostCredRef", "http://xmlns.oracle.com/sysman/db/dbreplay", obj, 4 );
	}

	@Override
	public void setDirectoryPath(String value) {
		String lexval = JaxbDatatypeConverter.printString ( value );
		super.setJaxbElement ( "directoryPath", "http://xmlns.oracle.com/sysman/db/dbreplay", lexval,  5);
	}

	@Override
	public String getDirectoryPath() {
		String lexval = super.getJaxbElement ( "directoryPath", "http://xmlns.oracle.com/sysman/db/dbreplay", 5 );
		return JaxbDatatypeConverter.parseString ( lexval );
	}

	@Override
	public void setConsolidatedDirectory(boolean value) {
		// printBoolean produces the lexical boolean that isConsolidatedDirectory later reads back
		// from slot 6 through parseBoolean.
		String lexval = JaxbDatatypeConverter.printBoolean ( value );
		super.setJaxbElement ( "consolidatedDirectory", "http://xmlns.oracle.com/sysman/db/dbreplay", lexval,  6);
		
	}

	@Override
	public boolean isConsolidatedDirectory() {
		String lexval = super.getJaxbElement ( "consolidatedDirectory", "http://xmlns.oracle.com/sysman/db/dbreplay", 6 );
		// An absent or invalid element is handed to parseBoolean, whose behavior then decides the
		// result.
		return JaxbDatatypeConverter.parseBoolean ( lexval );
	}

	@Override
	public void setCaptures(CapturesType value) {
		// The captures node is stored whole at slot 7; its individual capture entries are reached
		// through its own getCapture list.
		super.setElement ( "captures", "http://xmlns.oracle.com/sysman/db/dbreplay",  (JaxbNode ) value, 7 );
		
	}

	@Override
	public CapturesType getCaptures() {
		// A CapturesTypeImpl holder is passed so the stored captures element comes back with that
		// class's capture list handling.
		CapturesTypeImpl obj = new CapturesTypeImpl ( getOwnerDocument ());
		return (CapturesType) super.getElement ( "captures", "http://xmlns.oracle.com/sysman/db/dbreplay", obj, 7 );
	}

	@Override
	public void setReplays(ReplaysType value) {
		super.setElement ( "replays", "http://xmlns.oracle.com/sysman/db/dbreplay",  (JaxbNode ) value, 8 );
		
	}

	@Override
	public ReplaysType getReplays() {
		// Replays occupies slot 8, the last index, which matches the final entry of
		// _CliImportDataType.
		ReplaysTypeImpl obj = new ReplaysTypeImpl ( getOwnerDocument ());
		return (ReplaysType) super.getElement ( "replays", "http://xmlns.oracle.com/sysman/db/dbreplay", obj, 8 );
	}

	  public void populateNodeArray(XMLNode node) 
	   { 
	     // i counts every sibling, but only the name decides the slot.
	     int  i = 0;
	     
	     // Only direct children are examined here; elements inside captures or the credential
	     // references are mapped by those types' own populateNodeArray.
	     XMLNode n = (XMLNode) node.getFirstChild();
	     while(n != null) 
	     {
	      String name = n.getLocalName ();
	     String namespace = n.getNamespaceURI ();

	     // Text and other unnamed nodes are skipped so that they never take a slot.
	     if( name == null ) {
	         n = ( XMLNode ) n.getNextSibling();
	         i++;
	         continue;
	     }

	     // Because a missing namespace becomes "", an element with no namespace never equals the
	     // dbreplay URI; for example, an unqualified targetName child leaves slot 0 unset.
	     if( namespace == null ) {
	         namespace = "";
	     }
	     // A repeated element name overwrites its slot, so the last occurrence wins.
	     if (name != null && name.equals ( "targetName" ) && namespace.equals ( "http://xmlns.oracle.com/sysman/db/dbreplay" )) super.setNodeArrayValue ( 0, n );
	     if (name != null && name.equals ( "targetType" ) && namespace.equals ( "http://xmlns.oracle.com/sysman/db/dbreplay" )) super.setNodeArrayValue ( 1, n );
	     if (name != null && name.equals ( "dbHostName" ) && namespace.equals ( "http://xmlns.oracle.com/sysman/db/dbreplay" )) super.setNodeArrayValue ( 2, n );
	     if (name != null && name.equals ( "dbCredRef" ) && namespace.equals ( "http://xmlns.oracle.com/sysman/db/dbreplay" )) super.setNodeArrayValue ( 3, n );
	     if (name != null && name.equals ( "dbHostCredRef" ) && namespace.equals ( "http://xmlns.oracle.com/sysman/db/dbreplay" )) super.setNodeArrayValue ( 4, n );
	     if (name != null && name.equals ( "directoryPath" ) && namespace.equals ( "http://xmlns.oracle.com/sysman/db/dbreplay" )) super.setNodeArrayValue ( 5, n );
	     if (name != null && name.equals ( "consolidatedDirectory" ) && namespace.equals ( "http://xmlns.oracle.com/sysman/db/dbreplay" )) super.setNodeArrayValue ( 6, n );
	     if (name != null && name.equals ( "captures" ) && namespace.equals ( "http://xmlns.oracle.com/sysman/db/dbreplay" )) super.setNodeArrayValue ( 7, n );
	     if (name != null && name.equals ( "replays" ) && namespace.equals ( "http://xmlns.oracle.com/sysman/db/dbreplay" )) super.setNodeArrayValue ( 8, n );
	       // Every path through the loop advances to the next sibling, so the walk ends after the
	       // last child.
	       n = (XMLNode) n.getNextSibling();
	        i++;
	     }
	     // The superclass pass runs only after all nine named slots have been filled from the
	     // children.
	     super.populateNodeArray(node);
	     
	   }
	   
	   
	   /**
	    * Names listed in slot order 0 to 8; the setter and getter indices above depend on this
	    * order.
	    */
	   protected static final Object[] _CliImportDataType = new Object[] { "targetName", "targetType", 
		   "dbHostName",  "dbCredRef", "dbHostCredRef", "directoryPath", "consolidatedDirectory",
		   "captures", "replays" };

	   /**
	    * Returns the nine-name table, whose positions give each field's slot index.
	    */
	   protected Object[] getSchemaObject() {      return _CliImportDataType;    }
}
