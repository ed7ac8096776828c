package oracle.sysman.swlib.generic.xml.schema;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * Instantiates elements and attributes of a schema.
 */
public class ObjectFactory
{
 /**
  * Instantiates an instance of an element.
  */
 public Entity createEntity()
 {
   // Every object made by this factory shares ownerDocument, so they can be joined in one tree;
   // call setOwnerDocument first to build into another document.
   Entity elem = new EntityImpl(ownerDocument);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public Entity.PlatformsType createEntityPlatformsType()
 {
   Entity.PlatformsType elem = new EntityImpl.PlatformsTypeImpl(ownerDocument);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public Entity.ParametersType createEntityParametersType()
 {
   Entity.ParametersType elem = new EntityImpl.ParametersTypeImpl(ownerDocument);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public Entity.ReferencesType createEntityReferencesType()
 {
   Entity.ReferencesType elem = new EntityImpl.ReferencesTypeImpl(ownerDocument);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public Entity.DocumentsType createEntityDocumentsType()
 {
   Entity.DocumentsType elem = new EntityImpl.DocumentsTypeImpl(ownerDocument);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public Entities createEntities()
 {
   Entities elem = new EntitiesImpl(ownerDocument);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public Document createDocument(String value)
 {
   Document elem = new DocumentImpl(ownerDocument);
  elem.setValue(value);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public Document createDocument( )
 {
   Document elem = new DocumentImpl(ownerDocument);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public Parameter createParameter(String value)
 {
   Parameter elem = new ParameterImpl(ownerDocument);
  elem.setValue(value);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public Parameter createParameter( )
 {
   Parameter elem = new ParameterImpl(ownerDocument);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public EntitiesType createEntitiesType()
 {
   EntitiesType elem = new EntitiesTypeImpl(ownerDocument);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public Reference createReference(String value)
 {
   Reference elem = new ReferenceImpl(ownerDocument);
  elem.setValue(value);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public Reference createReference( )
 {
   Reference elem = new ReferenceImpl(ownerDocument);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public Binary createBinary(String value)
 {
   Binary elem = new BinaryImpl(ownerDocument);
  elem.setValue(value);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
 public Binary createBinary( )
 {
   Binary elem = new BinaryImpl(ownerDocument);

   return elem;
 }
 /**
  * Instantiates an instance of an element.
  */
  public Object newInstance(Class javaContentInterface) throws JAXBException
  {
    // Only the Entities interface is supported; any other class gives null rather than an
    // exception.
    Object newInstance = null;
    String elemName = javaContentInterface.getName();

    try
    {
      if ( elemName.equals("oracle.sysman.swlib.generic.xml.schema.Entities") )
      {
        newInstance = new EntitiesImpl(ownerDocument);
        return newInstance;
      }
    }
    catch (Exception e)
    {
      // A failure while constructing is rethrown as a JAXBException carrying only the message text
      // of the cause.
      throw new JAXBException(e.toString());
    }

    return null;
  }
  /**
   * No properties are supported; always returns null.
   */
  public Object getProperty(String name)
  {
    return null;
  }
  /**
   * No properties are supported; the value is ignored.
   */
  public void setProperty(String name, Object value)
  {
  }
  /**
   * Instantiates an object tree from the given node.
   */
  public Object unmarshal(Node node) throws UnmarshalException
  {
    // Only a root element with local name Entities is unmarshalled; any other node gives null. A
    // node with no local name makes equals throw a NullPointerException outside the try.
    String elemName = node.getLocalName();

    try
    {
      if ( elemName.equals("Entities") )
      {
        // The cast assumes the DOM node is an XMLElement from this parser.
        Entities unode = new EntitiesImpl((XMLElement)node);
        return unode;
      }
    }
    catch (Exception e)
    {
      throw new UnmarshalException(e.toString());
    }

    return null;
  }
  /**
   * Sets the owner document for the current Jaxb object.
   */
  public void setOwnerDocument(XMLDocument doc)
  {
    ownerDocument = doc;
  }
  /**
   * Provides access to the owner document for the current Jaxb object.
   */
  public XMLDocument getOwnerDocument()
  {
    return ownerDocument;
  }
  public Object getSchemaLocation() throws Exception
  {
    // The schema location is a fixed absolute file path, turned into a URL.
    return new File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/swlib/generic/xml/schema/LibraryData.xsd").toURI().toURL();
  }

  /**
   * A new empty document is made per factory, so a factory is usable without setOwnerDocument.
   */
  private XMLDocument ownerDocument = new XMLDocument();
}
