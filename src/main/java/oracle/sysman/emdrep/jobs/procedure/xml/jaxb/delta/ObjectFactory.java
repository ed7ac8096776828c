/*
 * Creates and unmarshals the delta binding objects, tying each one to the owner XMLDocument held
 * by the factory. The create methods build new, empty elements in that document. newInstance and
 * unmarshal handle only the top-level procedureChanges element and return null for anything else.
 * setOwnerDocument replaces the document for objects created afterwards.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory
{
  public ObjectFactory()
  {
  }

  public UpdateType createUpdateType()
  {
    UpdateType elem = new UpdateTypeImpl(this.ownerDocument);
    return elem;
  }

  public InsertType createInsertType()
  {
    InsertType elem = new InsertTypeImpl(this.ownerDocument);
    return elem;
  }

  public AttributeChangeType createAttributeChangeType()
  {
    AttributeChangeType elem = new AttributeChangeTypeImpl(this.ownerDocument);
    return elem;
  }

  public BaseChangeType createBaseChangeType()
  {
    BaseChangeType elem = new BaseChangeTypeImpl(this.ownerDocument);
    return elem;
  }

  public ProcedureChanges createProcedureChanges()
  {
    ProcedureChanges elem = new ProcedureChangesImpl(this.ownerDocument);
    return elem;
  }

  public ProcedureChangesType createProcedureChangesType()
  {
    ProcedureChangesType elem = new ProcedureChangesTypeImpl(this.ownerDocument);
    return elem;
  }

  /**
   * The match is on the fully qualified interface name, so only ProcedureChanges.class yields an
   * object; any other class, including the other content interfaces, returns null.
   */
  public Object newInstance(Class javaContentInterface)
    throws JAXBException
  {
    Object newInstance = null;
    String elemName = javaContentInterface.getName();
    try {
      if (elemName.equals("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta.ProcedureChanges"))
      {
        newInstance = new ProcedureChangesImpl(this.ownerDocument);
        return newInstance;
      }
    }
    catch (Exception e)
    {
      throw new JAXBException(e.toString());
    }
    return null;
  }

  public Object getProperty(String name) {
    return null;
  }

  public void setProperty(String name, Object value)
  {
  }

  public Object unmarshal(Node node)
    throws UnmarshalException
  {
    // Only the local name is compared, not the namespace. A null local name or a node that is not
    // an XMLElement fails inside the try and surfaces as UnmarshalException.
    String elemName = node.getLocalName();
    try {
      if (elemName.equals("procedureChanges"))
      {
        ProcedureChanges unode = new ProcedureChangesImpl((XMLElement)node);
        return unode;
      }
    }
    catch (Exception e)
    {
      throw new UnmarshalException(e.toString());
    }
    return null;
  }

  public void setOwnerDocument(XMLDocument doc) {
    this.ownerDocument = doc;
  }

  public XMLDocument getOwnerDocument() {
    return this.ownerDocument;
  }

  public Object getSchemaLocation()
    throws Exception
  {
    // Class.getResource returns null when the schema file is not on the classpath.
    return getClass().getResource("/oracle/sysman/emdrep/jobs/procedure/xml/files/paf_delta.xsd");
  }

  /**
   * Each factory starts with its own new document, so objects from two factories belong to
   * different documents unless setOwnerDocument is called.
   */
  private XMLDocument ownerDocument = new XMLDocument();
}
