/*
 * Creates the cliimport binding objects, building each one inside the single XMLDocument the
 * factory holds; setOwnerDocument can replace that document so later objects belong to another
 * one. The create methods return empty elements for writing, while unmarshal wraps a node that was
 * already parsed. unmarshal and newInstance recognise only the cliImportData element and the
 * CliImportData interface and return null for anything else. Construction failures in those two
 * methods are rethrown as JAXB exceptions carrying the cause's text.
 */
package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory  {
 
  public ObjectFactory() {
    super();
  }
  
 public CliImportData createCliImportData() {
   CliImportData elem = null;
    elem = new CliImportDataImpl(this.ownerDocument);
    return elem;
  } 

 public CliImportDataType createCliImportDataType() {
  CliImportDataType elem = null;
    elem = new CliImportDataTypeImpl(this.ownerDocument);
    return elem;
  } 

 public CapturesType createCapturesType() {
  CapturesType elem = null;
    elem = new CapturesTypeImpl(this.ownerDocument);
    return elem;
  } 

 public CredReferenceType createCredReferenceType() {
  CredReferenceType elem = null;
    elem = new CredReferenceTypeImpl(this.ownerDocument);
    return elem;
  } 

 public NameType createNameType() {
  NameType elem = null;
    elem = new NameTypeImpl(this.ownerDocument);
    return elem;
  } 

 public ReplaysType createReplaysType() {
  ReplaysType elem = null;
    elem = new ReplaysTypeImpl(this.ownerDocument);
    return elem;
  } 


  /**
   * Compares the fully qualified interface name exactly, so any other interface, including a
   * subtype, falls through to null.
   */
  public Object newInstance(Class javaContentInterface) throws JAXBException {
    Object newInstance = null;
    String elemName = javaContentInterface.getName();
    try {
      
      if (elemName.equals("oracle.sysman.db.dbreplay.pojo.xml.cliimport.CliImportData")) {
        newInstance = new CliImportDataImpl(this.ownerDocument);
        return newInstance;
      }
    }
    catch(Exception e) {
        throw new JAXBException(e.toString());
      }

    return null;
  }

  public Object getProperty(String name) {return null;}
  
  public void setProperty(String name, Object value) {}

  /**
   * Uses only the node's local name and ignores its namespace. A node that is not an XMLElement
   * fails the cast, and a node with no local name fails the equals call; both end as
   * UnmarshalException through the catch.
   */
  public Object unmarshal(Node node) throws UnmarshalException {
    String elemName = node.getLocalName();
    
    try {
      Object unode;
            if (elemName.equals("cliImportData")) {
        unode = new CliImportDataImpl((XMLElement)node);
        return unode;
      }
    }
    catch(Exception e) {
      throw new UnmarshalException(e.toString());
    }

    return null;
  }
  
  
  public void setOwnerDocument(XMLDocument doc) {
    this.ownerDocument = doc;
  }
  
  public XMLDocument getOwnerDocument() {
    return ownerDocument;
  }
  
  public Object getSchemaLocation() throws Exception {
    // Finds the schema on the classpath; Class.getResource returns null when the resource is
    // absent.
    return getClass().getResource("/oracle/sysman/db/dbreplay/pojo/xml/schema/cliImportTemplate.xsd");
  }
  
  /**
   * Every object this factory creates shares this document until setOwnerDocument replaces it.
   */
  private XMLDocument ownerDocument = new XMLDocument();
}
