/*
 * Builds and reads the credential-store metadata content objects. The create methods and
 * newInstance build new implementation objects against one shared XMLDocument. unmarshal instead
 * wraps an already parsed element in the class that matches its local name. The ownerDocument
 * field is the only state, so setOwnerDocument must come before creation for new objects to belong
 * to a given document. newInstance and unmarshal recognise nine element types and return null for
 * anything else, rethrowing any exception as a JAXB exception.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory
{
  /**
   * Each create method builds a new implementation object against the current ownerDocument, so a
   * later setOwnerDocument call affects only objects created after it.
   */
  public Subaction createSubaction()
  {
    Subaction elem = new SubactionImpl(ownerDocument);
    return elem;
  }

  public Callback createCallback()
  {
    Callback elem = new CallbackImpl(ownerDocument);
    return elem;
  }

  /**
   * SubactionTypeImpl also names its element Subaction, so this method and createSubaction make
   * elements with the same tag. Only SubactionImpl implements the Subaction element interface.
   */
  public SubactionType createSubactionType()
  {
    SubactionType elem = new SubactionTypeImpl(ownerDocument);
    return elem;
  }

  public Functionality createFunctionality()
  {
    Functionality elem = new FunctionalityImpl(ownerDocument);
    return elem;
  }

  public CredstoreMetadata createCredstoreMetadata()
  {
    CredstoreMetadata elem = new CredstoreMetadataImpl(ownerDocument);
    return elem;
  }

  public FunctionalityType createFunctionalityType()
  {
    FunctionalityType elem = new FunctionalityTypeImpl(ownerDocument);
    return elem;
  }

  public ConsumerType createConsumerType()
  {
    ConsumerType elem = new ConsumerTypeImpl(ownerDocument);
    return elem;
  }

  public ScopeType createScopeType()
  {
    ScopeType elem = new ScopeTypeImpl(ownerDocument);
    return elem;
  }

  public ActivityType createActivityType()
  {
    ActivityType elem = new ActivityTypeImpl(ownerDocument);
    return elem;
  }

  public Action createAction()
  {
    Action elem = new ActionImpl(ownerDocument);
    return elem;
  }

  public Stripe createStripe()
  {
    Stripe elem = new StripeImpl(ownerDocument);
    return elem;
  }

  public Activity createActivity()
  {
    Activity elem = new ActivityImpl(ownerDocument);
    return elem;
  }

  public ActionType createActionType()
  {
    ActionType elem = new ActionTypeImpl(ownerDocument);
    return elem;
  }

  public Usage createUsage()
  {
    Usage elem = new UsageImpl(ownerDocument);
    return elem;
  }

  public Privilege createPrivilege()
  {
    Privilege elem = new PrivilegeImpl(ownerDocument);
    return elem;
  }

  public StripeType createStripeType()
  {
    StripeType elem = new StripeTypeImpl(ownerDocument);
    return elem;
  }

  public UsageType createUsageType()
  {
    UsageType elem = new UsageTypeImpl(ownerDocument);
    return elem;
  }

  public CredstoreMetadataType createCredstoreMetadataType()
  {
    CredstoreMetadataType elem = new CredstoreMetadataTypeImpl(ownerDocument);
    return elem;
  }

  public Consumer createConsumer()
  {
    Consumer elem = new ConsumerImpl(ownerDocument);
    return elem;
  }

  public Scope createScope()
  {
    Scope elem = new ScopeImpl(ownerDocument);
    return elem;
  }

  /**
   * Matches the requested interface's fully qualified name as a string against nine element
   * interfaces. For example, Stripe.class yields a new StripeImpl, while StripeType.class,
   * Callback.class or any other class yields null.
   */
  public Object newInstance(Class javaContentInterface) throws JAXBException
  {
    Object newInstance = null;
    String elemName = javaContentInterface.getName();
    try
    {
      if (elemName.equals("oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Subaction"))
      {
        newInstance = new SubactionImpl(ownerDocument);
        return newInstance;
      }

      else if (elemName.equals("oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Functionality"))
      {
        newInstance = new FunctionalityImpl(ownerDocument);
        return newInstance;
      }

      else if (elemName.equals("oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.CredstoreMetadata"))
      {
        newInstance = new CredstoreMetadataImpl(ownerDocument);
        return newInstance;
      }

      else if (elemName.equals("oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Action"))
      {
        newInstance = new ActionImpl(ownerDocument);
        return newInstance;
      }

      else if (elemName.equals("oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Stripe"))
      {
        newInstance = new StripeImpl(ownerDocument);
        return newInstance;
      }

      else if (elemName.equals("oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Activity"))
      {
        newInstance = new ActivityImpl(ownerDocument);
        return newInstance;
      }

      else if (elemName.equals("oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Usage"))
      {
        newInstance = new UsageImpl(ownerDocument);
        return newInstance;
      }

      else if (elemName.equals("oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Consumer"))
      {
        newInstance = new ConsumerImpl(ownerDocument);
        return newInstance;
      }

      else if (elemName.equals("oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Scope"))
      {
        newInstance = new ScopeImpl(ownerDocument);
        return newInstance;
      }

      else
        return null;
    }

    catch (Exception e)
    {
      // The JAXBException carries only the text of the caught exception, not the exception itself.
      throw new JAXBException(e.toString());
    }
  }

  /**
   * No properties are held: getProperty returns null for every name and setProperty discards its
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
   * Dispatches on the DOM local name alone and ignores the namespace; a Stripe node becomes a
   * StripeImpl wrapping that same node, and unknown names return null. A node that is not an
   * XMLElement fails the cast. A node whose local name is null, as DOM Level 1 creation gives,
   * fails on equals. Both failures are rethrown as UnmarshalException.
   */
  public Object unmarshal(Node node) throws UnmarshalException
  {
    String elemName = node.getLocalName();
    try
    {
      if (elemName.equals("Subaction"))
      {
        Subaction unode = new SubactionImpl((XMLElement)node);
        return unode;
      }

      else if (elemName.equals("Functionality"))
      {
        Functionality unode = new FunctionalityImpl((XMLElement)node);
        return unode;
      }

      else if (elemName.equals("CredstoreMetadata"))
      {
        CredstoreMetadata unode = new CredstoreMetadataImpl((XMLElement)node);
        return unode;
      }

      else if (elemName.equals("Action"))
      {
        Action unode = new ActionImpl((XMLElement)node);
        return unode;
      }

      else if (elemName.equals("Stripe"))
      {
        Stripe unode = new StripeImpl((XMLElement)node);
        return unode;
      }

      else if (elemName.equals("Activity"))
      {
        Activity unode = new ActivityImpl((XMLElement)node);
        return unode;
      }

      else if (elemName.equals("Usage"))
      {
        Usage unode = new UsageImpl((XMLElement)node);
        return unode;
      }

      else if (elemName.equals("Consumer"))
      {
        Consumer unode = new ConsumerImpl((XMLElement)node);
        return unode;
      }

      else if (elemName.equals("Scope"))
      {
        Scope unode = new ScopeImpl((XMLElement)node);
        return unode;
      }

      else
        return null;
    }

    catch (Exception e)
    {
      throw new UnmarshalException(e.toString());
    }
  }

  /**
   * Changes the document for later create and newInstance calls; unmarshal wraps the given node
   * and does not use it.
   */
  public void setOwnerDocument(XMLDocument doc)
  {
    ownerDocument = doc;
  }

  public XMLDocument getOwnerDocument()
  {
    return ownerDocument;
  }

  /**
   * File.toURI does not check that the file exists, so a URL for the fixed path is returned either
   * way.
   */
  public Object getSchemaLocation() throws Exception
  {
    return (new File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/emSDK/core/sec/credstore/mds/CredStoreMetadata.xsd")).toURI().toURL();
  }

  /**
   * Starts as a new empty document, so the factory methods work without a prior setOwnerDocument
   * call.
   */
  private XMLDocument ownerDocument = new XMLDocument();
 
}
