package oracle.sysman.core.agentpush.jaxb.deployer;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * Implements a JAXB object factory. Method to instantiate instances of
 * interface classes is maintained in this class.
 */
public class ObjectFactory
{
 /**
  * Constructs a ObjectFactory.
  */
  public ObjectFactory()
  {
  }

 /**
  * Instantiates a ActionType object.
  */
  public ActionType createActionType()
  {
    // Every object from this factory shares one owner document, set by setOwnerDocument.
    ActionType elem = new ActionTypeImpl(ownerDocument);
    return elem;
  }

 /**
  * Instantiates a Action object.
  */
  public Action createAction()
  {
    Action elem = new ActionImpl(ownerDocument);
    return elem;
  }

 /**
  * Instantiates a AgentDeploymentType object.
  */
  public AgentDeploymentType createAgentDeploymentType()
  {
    AgentDeploymentType elem = new AgentDeploymentTypeImpl(ownerDocument);
    return elem;
  }

 /**
  * Instantiates a AgentDeployment object.
  */
  public AgentDeployment createAgentDeployment()
  {
    AgentDeployment elem = new AgentDeploymentImpl(ownerDocument);
    return elem;
  }

 /**
  * Instantiates a Deployment object.
  */
  public Deployment createDeployment()
  {
    Deployment elem = new DeploymentImpl(ownerDocument);
    return elem;
  }

 /**
  * Instantiates a DeploymentType object.
  */
  public DeploymentType createDeploymentType()
  {
    DeploymentType elem = new DeploymentTypeImpl(ownerDocument);
    return elem;
  }

 /**
  * Instantiate a new Object instance for an element interface of this
  * package. Returns null for any other interface.
  *
  * @param javaContentInterface
  *    Class of the Object instance to create.
  *
  * @exception javax.xml.bind.JAXBException
  *    If an error was encountered creating the new object instance.
  */
  public Object newInstance(Class javaContentInterface)
      throws JAXBException
  {
    // Only the three element interfaces are handled; type interfaces and unknown classes return
    // null.
    Object newInstance = null;

    // Switch on the interface name
    String elemName = javaContentInterface.getName();
    // Construction failures are rethrown as JAXBException holding only the original message.
    try
    {
      if( elemName.equals("oracle.sysman.core.agentpush.jaxb.deployer.Action") )
      {
        newInstance = new ActionImpl(ownerDocument);
        return newInstance;
      }
      if( elemName.equals("oracle.sysman.core.agentpush.jaxb.deployer.AgentDeployment") )
      {
        newInstance = new AgentDeploymentImpl(ownerDocument);
        return newInstance;
      }
      if( elemName.equals("oracle.sysman.core.agentpush.jaxb.deployer.Deployment") )
      {
        newInstance = new DeploymentImpl(ownerDocument);
        return newInstance;
      }
    }
    catch (Exception e)
    {
      // Only e.toString() is kept; the original stack trace is lost.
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
  { }

 /**
  * Unmarshals <code>node</code> into an Object instance.
  *
  * @param node
  *    Node to unmarshal.
  *
  * @exception javax.xml.bind.UnmarshalException
  *    If an error was encountered unmarshalling the <code>node</code>.
  */
  public Object unmarshal(Node node)
      throws UnmarshalException
  {
    // Dispatch is by local name only, so an action from another namespace is still bound as
    // Action.
    String elemName = node.getLocalName();
    // A non-XMLElement node makes the cast fail, which is reported as UnmarshalException.
    try
    {
      if( elemName.equals("action") )
      {
        Action unode = new ActionImpl( (XMLElement) node );
        return unode;
      }
      if( elemName.equals("agentDeployment") )
      {
        AgentDeployment unode = new AgentDeploymentImpl( (XMLElement) node );
        return unode;
      }
      if( elemName.equals("deployment") )
      {
        Deployment unode = new DeploymentImpl( (XMLElement) node );
        return unode;
      }
    }
    catch (Exception e)
    {
      throw new UnmarshalException(e.toString());
    }
    // Unknown root names give null rather than an exception.
    return null;
  }

  public void setOwnerDocument( XMLDocument doc )
  {
    // Affects only objects created after this call; earlier objects keep their document.
    ownerDocument = doc;
  }

  public XMLDocument getOwnerDocument()
  {
    return ownerDocument;
  }

  public Object getSchemaLocation() throws Exception
  {
    // Absolute build-time path; a missing file is not checked here.
    return new File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/core/agentpush/jaxb/schema/deployer.xsd").toURL();
  }

  /**
   * Each factory starts with its own empty document, so objects from different factories are in
   * different documents.
   */
  private XMLDocument ownerDocument = new XMLDocument();
}
