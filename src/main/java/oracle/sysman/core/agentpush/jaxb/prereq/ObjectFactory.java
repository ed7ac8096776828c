/*
 * Creates the content objects of this package, each bound to one owner document held by the
 * factory, and turns a matching DOM element back into an object. Every create method builds a new
 * implementation around the current ownerDocument. setOwnerDocument must therefore be called
 * before creating nodes that should belong to a given document, and objects made earlier keep the
 * document they were built with. newInstance and unmarshal recognise only PREREQUISITETESTS and
 * return null for anything else, wrapping failures in the JAXB exception types. Properties are not
 * stored.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory {

    public PREREQUISITEREFType createPREREQUISITEREFType() {
        PREREQUISITEREFType elem=new PREREQUISITEREFTypeImpl(ownerDocument);
        return elem;
    }

    public FIXUPType createFIXUPType() {
        FIXUPType elem=new FIXUPTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * Builds the FIXUPSETREF wrapper, whose element is named FIXUPSETREF rather than
     * FIXUPSETREFType.
     */
    public FIXUPType.FIXUPSETREF createFIXUPTypeFIXUPSETREF() {
        FIXUPType.FIXUPSETREF elem=new FIXUPTypeImpl.FIXUPSETREFImpl(ownerDocument);
        return elem;
    }

    public PREREQUISITESETType createPREREQUISITESETType() {
        PREREQUISITESETType elem=new PREREQUISITESETTypeImpl(ownerDocument);
        return elem;
    }

    public PREREQUISITESETType.PREREQUISITEREF createPREREQUISITESETTypePREREQUISITEREF() {
        PREREQUISITESETType.PREREQUISITEREF elem=new PREREQUISITESETTypeImpl.PREREQUISITEREFImpl(ownerDocument);
        return elem;
    }

    public PREREQUISITESETType.PREREQUISITESETREF createPREREQUISITESETTypePREREQUISITESETREF() {
        PREREQUISITESETType.PREREQUISITESETREF elem=new PREREQUISITESETTypeImpl.PREREQUISITESETREFImpl(ownerDocument);
        return elem;
    }

    public PREREQUISITETESTS createPREREQUISITETESTS() {
        PREREQUISITETESTS elem=new PREREQUISITETESTSImpl(ownerDocument);
        return elem;
    }

    public RULESETREFType createRULESETREFType() {
        RULESETREFType elem=new RULESETREFTypeImpl(ownerDocument);
        return elem;
    }

	public DESCRIPTIONType createDESCRIPTIONType() {
        DESCRIPTIONType elem=new DESCRIPTIONTypeImpl(ownerDocument);
        return elem;
    }

	public RECOMMENDATIONType createRECOMMENDATIONType() {
        RECOMMENDATIONType elem=new RECOMMENDATIONTypeImpl(ownerDocument);
        return elem;
    }

	public FIXUPSETREFType createFIXUPSETREFType() {
        FIXUPSETREFType elem=new FIXUPSETREFTypeImpl(ownerDocument);
        return elem;
    }

	/**
	 * Same pattern for FILE: the element is named FILE, which is what FIXUPSETREFTypeImpl looks
	 * for among its children.
	 */
	public FIXUPSETREFType.FILE createFIXUPSETREFTypeFILE() {
        FIXUPSETREFType.FILE elem=new FIXUPSETREFTypeImpl.FILEImpl(ownerDocument);
        return elem;
    }

	public PREREQUISITETESTSType createPREREQUISITETESTSType() {
        PREREQUISITETESTSType elem=new PREREQUISITETESTSTypeImpl(ownerDocument);
        return elem;
    }

	public PREREQUISITETESTSType.PREREQUISITE createPREREQUISITETESTSTypePREREQUISITE() {
        PREREQUISITETESTSType.PREREQUISITE elem=new PREREQUISITETESTSTypeImpl.PREREQUISITEImpl(ownerDocument);
        return elem;
    }

	public PREREQUISITETESTSType.PREREQUISITESET createPREREQUISITETESTSTypePREREQUISITESET() {
        PREREQUISITETESTSType.PREREQUISITESET elem=new PREREQUISITETESTSTypeImpl.PREREQUISITESETImpl(ownerDocument);
        return elem;
    }

	 public PREREQUISITESETREFType createPREREQUISITESETREFType() {
        PREREQUISITESETREFType elem=new PREREQUISITESETREFTypeImpl(ownerDocument);
        return elem;
    }

	public PREREQUISITEType createPREREQUISITEType() {
        PREREQUISITEType elem=new PREREQUISITETypeImpl(ownerDocument);
        return elem;
    }

    public FILEType createFILEType() {
        FILEType elem=new FILETypeImpl(ownerDocument);
        return elem;
    }

    public PROBLEMType createPROBLEMType() {
        PROBLEMType elem=new PROBLEMTypeImpl(ownerDocument);
        return elem;
    }

    public RESULTType createRESULTType() {
        RESULTType elem=new RESULTTypeImpl(ownerDocument);
        return elem;
    }
	

 public Object newInstance (Class javaContentInterface)
    throws JAXBException 
    {
        Object newInstance=null;
        // Matches on the fully qualified interface name, so a subinterface or an implementation
        // class gives null. A null argument throws NullPointerException here, before the try.
        String elemName = javaContentInterface.getName();
        
        try {
            
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.prereq.PREREQUISITETESTS")) {
                newInstance = new PREREQUISITETESTSImpl(ownerDocument);
            }  //if
	else { return null; } //else

            return newInstance;
        } 
        catch (Exception e) {
            // A failure during construction is rethrown carrying only the text of the original
            // exception.
            throw new JAXBException (e.toString());
        } 
    } 


   /**
    * No property is kept: every name reads as null, and setProperty discards its value.
    */
   public Object getProperty(String name) {
        return null;
    } 

    public void setProperty(String name, Object value){}

    public Object unmarshal(Node node)
    throws UnmarshalException {
        // Only the local name is compared, so a PREREQUISITETESTS element in any namespace
        // matches. A node with no local name makes equals throw, and the catch turns that into an
        // UnmarshalException.
        String elemName = node.getLocalName();

        try {
            if (elemName.equals("PREREQUISITETESTS")) {
                // The cast requires the node to be an XMLElement from this parser; a node from
                // another DOM implementation fails the cast and ends in an UnmarshalException.
                PREREQUISITETESTS unode = new PREREQUISITETESTSImpl((XMLElement)node);
                return unode;
            }  //if
	else { return null; } //else
        } 
        catch (Exception e) {
            throw new UnmarshalException(e.toString());
        } 
    } 
    
 /**
  * Affects only objects created after this call.
  */
 public void setOwnerDocument(XMLDocument doc) {
        ownerDocument = doc;
    } 

    public XMLDocument getOwnerDocument() {
        return ownerDocument;
    } 

    public Object getSchemaLocation() throws  Exception{

        // Builds a URL from a fixed absolute path to an XSD file; the File constructor does not
        // check that the file exists, so a URL is returned even when the file is absent.
        return new File
        ("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/core/agentpush/jaxb/schema/prereqresult.xsd").
        toURL();
    } 

  /**
   * Each factory starts with its own empty document, so without setOwnerDocument the created nodes
   * belong to that private document.
   */
  private XMLDocument ownerDocument = new XMLDocument();

}
