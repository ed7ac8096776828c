/*
 * Builds the Java objects that stand for elements of the post-install configuration schema, either
 * as new objects or around XML elements that were already parsed. The create methods and
 * newInstance make new objects tied to the factory's shared owner document, so setOwnerDocument
 * has to be called before them when the objects belong in a given document. unmarshal instead
 * picks an implementation class from an existing node's local name and passes that node to it.
 * Unknown names give null rather than an error, and failures inside the lookup come back as JAXB
 * exceptions.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory
{
  public ObjectFactory()
  {}

  /**
   * Every create method passes the current _ownerDocument, so objects made before and after a
   * setOwnerDocument call belong to different documents.
   */
  public DisplayNameType createDisplayNameType()
  {
    DisplayNameType elem = new DisplayNameTypeImpl(_ownerDocument);
    return elem;
  }

  public IntegrationClass createIntegrationClass()
  {
    IntegrationClass elem = new IntegrationClassImpl(_ownerDocument);
    return elem;
  }

  public PostInstallConfigRegistrationType createPostInstallConfigRegistrationType()
  {
    PostInstallConfigRegistrationType elem = new PostInstallConfigRegistrationTypeImpl(_ownerDocument);
    return elem;
  }

  public ComponentID createComponentID()
  {
    ComponentID elem = new ComponentIDImpl(_ownerDocument);
    return elem;
  }

  public PostInstallConfigRegistration createPostInstallConfigRegistration()
  {
    PostInstallConfigRegistration elem = new PostInstallConfigRegistrationImpl(_ownerDocument);
    return elem;
  }

  public PostInstallConfigComponentList createPostInstallConfigComponentList()
  {
    PostInstallConfigComponentList elem = new PostInstallConfigComponentListImpl(_ownerDocument);
    return elem;
  }

  public GroupType createGroupType()
  {
    GroupType elem = new GroupTypeImpl(_ownerDocument);
    return elem;
  }

  public PostInstallConfigComponentListType createPostInstallConfigComponentListType()
  {
    PostInstallConfigComponentListType elem = new PostInstallConfigComponentListTypeImpl(_ownerDocument);
    return elem;
  }

  public ComponentIDType createComponentIDType()
  {
    ComponentIDType elem = new ComponentIDTypeImpl(_ownerDocument);
    return elem;
  }

  public ComponentType createComponentType()
  {
    ComponentType elem = new ComponentTypeImpl(_ownerDocument);
    return elem;
  }

  public IntegrationClassType createIntegrationClassType()
  {
    IntegrationClassType elem = new IntegrationClassTypeImpl(_ownerDocument);
    return elem;
  }

  public Component createComponent()
  {
    Component elem = new ComponentImpl(_ownerDocument);
    return elem;
  }

  public DisplayName createDisplayName()
  {
    DisplayName elem = new DisplayNameImpl(_ownerDocument);
    return elem;
  }

  public ComponentCategoryType createComponentCategoryType()
  {
    ComponentCategoryType elem = new ComponentCategoryTypeImpl(_ownerDocument);
    return elem;
  }

  public ComponentCategory createComponentCategory()
  {
    ComponentCategory elem = new ComponentCategoryImpl(_ownerDocument);
    return elem;
  }

  public Group createGroup()
  {
    Group elem = new GroupImpl(_ownerDocument);
    return elem;
  }

  /**
   * Matches the fully qualified interface name against the eight element interfaces only; the
   * ...Type interfaces are not listed, so newInstance(ComponentIDType.class) returns null while
   * newInstance(ComponentID.class) returns a ComponentIDImpl. A null argument throws
   * NullPointerException from getName before the try, so that exception is not wrapped.
   */
  public Object newInstance(Class javaContentInterface) throws JAXBException
  {
    Object newInstance = null;
    String elemName = javaContentInterface.getName();
    try
    {
      if (elemName
          .equals("oracle.sysman.emas.sdk.picFramework.configBinding.IntegrationClass"))
      {
        newInstance = new IntegrationClassImpl(_ownerDocument);
        return newInstance;
      }
      if (elemName
          .equals("oracle.sysman.emas.sdk.picFramework.configBinding.ComponentID"))
      {
        newInstance = new ComponentIDImpl(_ownerDocument);
        return newInstance;
      }
      if (elemName
          .equals("oracle.sysman.emas.sdk.picFramework.configBinding.PostInstallConfigRegistration"))
      {
        newInstance = new PostInstallConfigRegistrationImpl(_ownerDocument);
        return newInstance;
      }
      if (elemName
          .equals("oracle.sysman.emas.sdk.picFramework.configBinding.PostInstallConfigComponentList"))
      {
        newInstance = new PostInstallConfigComponentListImpl(_ownerDocument);
        return newInstance;
      }
      if (elemName
          .equals("oracle.sysman.emas.sdk.picFramework.configBinding.Component"))
      {
        newInstance = new ComponentImpl(_ownerDocument);
        return newInstance;
      }
      if (elemName
          .equals("oracle.sysman.emas.sdk.picFramework.configBinding.DisplayName"))
      {
        newInstance = new DisplayNameImpl(_ownerDocument);
        return newInstance;
      }
      if (elemName
          .equals("oracle.sysman.emas.sdk.picFramework.configBinding.ComponentCategory"))
      {
        newInstance = new ComponentCategoryImpl(_ownerDocument);
        return newInstance;
      }
      if (elemName
          .equals("oracle.sysman.emas.sdk.picFramework.configBinding.Group"))
      {
        newInstance = new GroupImpl(_ownerDocument);
        return newInstance;
      }
    }
    catch (Exception e)
    {
      // Any exception from building the object is rethrown as a JAXBException that carries only
      // its text, so the original stack trace is not kept.
      throw new JAXBException(e.toString());
    }

    return null;
  }

  /**
   * No properties are stored: getProperty always returns null and setProperty discards its
   * arguments.
   */
  public Object getProperty(String name)
  {
    return null;
  }

  public void setProperty(String name, Object value)
  {
  }

  /**
   * Chooses the implementation by the node's local name alone, ignoring its namespace, and passes
   * the node itself to the constructor. A node with no local name, such as one built without
   * namespace support, makes equals throw NullPointerException, which the catch turns into
   * UnmarshalException; a matching node that is not an XMLElement ends the same way through the
   * cast.
   */
  public Object unmarshal(Node node) throws UnmarshalException
  {
    String elemName = node.getLocalName();
    try
    {
      if (elemName.equals("IntegrationClass"))
      {
        IntegrationClass unode = new IntegrationClassImpl((XMLElement) node);
        return unode;
      }
      if (elemName.equals("ComponentID"))
      {
        ComponentID unode = new ComponentIDImpl((XMLElement) node);
        return unode;
      }
      if (elemName.equals("PostInstallConfigRegistration"))
      {
        PostInstallConfigRegistration unode = new PostInstallConfigRegistrationImpl(
            (XMLElement) node);
        return unode;
      }
      if (elemName.equals("PostInstallConfigComponentList"))
      {
        PostInstallConfigComponentList unode = new PostInstallConfigComponentListImpl(
            (XMLElement) node);
        return unode;
      }
      if (elemName.equals("Component"))
      {
        Component unode = new ComponentImpl((XMLElement) node);
        return unode;
      }
      if (elemName.equals("DisplayName"))
      {
        DisplayName unode = new DisplayNameImpl((XMLElement) node);
        return unode;
      }
      if (elemName.equals("ComponentCategory"))
      {
        ComponentCategory unode = new ComponentCategoryImpl((XMLElement) node);
        return unode;
      }
      if (elemName.equals("Group"))
      {
        Group unode = new GroupImpl((XMLElement) node);
        return unode;
      }
    }
    catch (Exception e)
    {
      throw new UnmarshalException(e.toString());
    }

    // Names outside the eight listed elements, including the ...Type names, fall through to null.
    return null;
  }

  /**
   * Only later create and newInstance calls see the new document; the field is simply replaced.
   */
  public void setOwnerDocument(XMLDocument doc)
  {
    _ownerDocument = doc;
  }

  public XMLDocument getOwnerDocument()
  {
    return _ownerDocument;
  }

  /**
   * Builds a URL from a fixed absolute path to the schema file; File.toURL can throw
   * MalformedURLException, which the throws clause lets through.
   */
  public Object getSchemaLocation() throws Exception
  {
    return new File(
        "/scratch/builduser/view_storage/builduser_asgc3/emas/jsrc/sdk/oracle/sysman/emas/sdk/picFramework/pic.xsd")
        .toURL();
  }

  /**
   * Starts as a new empty document so the factory works without setOwnerDocument, and is shared by
   * every object this factory creates until it is replaced.
   */
  private XMLDocument _ownerDocument = new XMLDocument();
}
