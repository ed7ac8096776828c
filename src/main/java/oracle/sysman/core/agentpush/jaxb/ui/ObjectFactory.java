package oracle.sysman.core.agentpush.jaxb.ui;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * This object contains factory methods for each Java content interface and
 * Java element interface generated in the
 * oracle.sysman.core.agentpush.jaxb.ui package.
 * 
 */
public class ObjectFactory
{

    /**
     * Every instance built by the no-argument factory methods and newInstance is created against
     * this one document, so they all share an owner unless setOwnerDocument swaps it first.
     */
    private XMLDocument ownerDocument = new XMLDocument (); /** Owner document for this factory */

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * oracle.sysman.core.agentpush.jaxb.ui
     */
    public ObjectFactory ()
    {
        // do nothing
    }

    /**
     * Factory method for class RemoteLocalHosts
     * 
     * @return Instance of RemoteLocalHosts
     */
    public RemoteLocalHosts createRemoteLocalHosts ()
    {
        // The element is created against the factory's current owner document; changing that
        // document later does not move instances already returned.
        RemoteLocalHosts elem = new RemoteLocalHostsImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class RemoteHosts
     * 
     * @return Instance of RemoteHosts
     */
    public RemoteHosts createRemoteHosts ()
    {
        RemoteHosts elem = new RemoteHostsImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class NfsTargetBeanType
     * 
     * @return Instance of NfsTargetBeanType
     */
    public NfsTargetBeanType createNfsTargetBeanType ()
    {
        NfsTargetBeanType elem = new NfsTargetBeanTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class NfsTargetBean
     * 
     * @return Instance of NfsTargetBean
     */
    public NfsTargetBean createNfsTargetBean ()
    {
        NfsTargetBean elem = new NfsTargetBeanImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class RemoteHostInfoType
     * 
     * @return Instance of RemoteHostInfoType
     */
    public RemoteHostInfoType createRemoteHostInfoType ()
    {
        RemoteHostInfoType elem = new RemoteHostInfoTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class UserHasSudoPrivilegeMapType
     * 
     * @return Instance of UserHasSudoPrivilegeMapType
     */
    public UserHasSudoPrivilegeMapType createUserHasSudoPrivilegeMapType ()
    {
        UserHasSudoPrivilegeMapType elem = new UserHasSudoPrivilegeMapTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class FailedHostListType
     * 
     * @return Instance of FailedHostListType
     */
    public FailedHostListType createFailedHostListType ()
    {
        FailedHostListType elem = new FailedHostListTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class HashMapStringType
     * 
     * @return Instance of HashMapStringType
     */
    public HashMapStringType createHashMapStringType ()
    {
        HashMapStringType elem = new HashMapStringTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class TargetBeanType
     * 
     * @return Instance of TargetBeanType
     */
    public TargetBeanType createTargetBeanType ()
    {
        TargetBeanType elem = new TargetBeanTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class PassedHostListType
     * 
     * @return Instance of PassedHostListType
     */
    public PassedHostListType createPassedHostListType ()
    {
        PassedHostListType elem = new PassedHostListTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class UserHasSudoPrivilegeMap
     * 
     * @return Instance of UserHasSudoPrivilegeMap
     */
    public UserHasSudoPrivilegeMap createUserHasSudoPrivilegeMap ()
    {
        UserHasSudoPrivilegeMap elem = new UserHasSudoPrivilegeMapImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class UserInputsBeanType
     * 
     * @return Instance of UserInputsBeanType
     */
    public UserInputsBeanType createUserInputsBeanType ()
    {
        UserInputsBeanType elem = new UserInputsBeanTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class RemoteLocalHostsType
     * 
     * @return Instance of RemoteLocalHostsType
     */
    public RemoteLocalHostsType createRemoteLocalHostsType ()
    {
        RemoteLocalHostsType elem = new RemoteLocalHostsTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class RemoteHostsType
     * 
     * @return Instance of RemoteHostsType
     */
    public RemoteHostsType createRemoteHostsType ()
    {
        RemoteHostsType elem = new RemoteHostsTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class PassedHostList
     * 
     * @return Instance of PassedHostList
     */
    public PassedHostList createPassedHostList ()
    {
        PassedHostList elem = new PassedHostListImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class HashMapStringTypeType
     * 
     * @return Instance of HashMapStringTypeType
     */
    public HashMapStringTypeType createHashMapStringTypeType ()
    {
        HashMapStringTypeType elem = new HashMapStringTypeTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class TargetBeanTypeType
     * 
     * @return Instance of TargetBeanTypeType
     */
    public TargetBeanTypeType createTargetBeanTypeType ()
    {
        TargetBeanTypeType elem = new TargetBeanTypeTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class RemoteHostsInfoType
     * 
     * @return Instance of RemoteHostsInfoType
     */
    public RemoteHostsInfoType createRemoteHostsInfoType ()
    {
        RemoteHostsInfoType elem = new RemoteHostsInfoTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class CloneTargetBean
     * 
     * @return Instance of CloneTargetBean
     */
    public CloneTargetBean createCloneTargetBean ()
    {
        CloneTargetBean elem = new CloneTargetBeanImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class RemoteHostInfo
     * 
     * @return Instance of RemoteHostInfo
     */
    public RemoteHostInfo createRemoteHostInfo ()
    {
        RemoteHostInfo elem = new RemoteHostInfoImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class RemoteHostsInfoTypeType
     * 
     * @return Instance of RemoteHostsInfoTypeType
     */
    public RemoteHostsInfoTypeType createRemoteHostsInfoTypeType ()
    {
        RemoteHostsInfoTypeType elem = new RemoteHostsInfoTypeTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class SudoBinaryExistsMap
     * 
     * @return Instance of SudoBinaryExistsMap
     */
    public SudoBinaryExistsMap createSudoBinaryExistsMap ()
    {
        SudoBinaryExistsMap elem = new SudoBinaryExistsMapImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class CloneTargetBeanType
     * 
     * @return Instance of CloneTargetBeanType
     */
    public CloneTargetBeanType createCloneTargetBeanType ()
    {
        CloneTargetBeanType elem = new CloneTargetBeanTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class UserInputsBean
     * 
     * @return Instance of UserInputsBean
     */
    public UserInputsBean createUserInputsBean ()
    {
        UserInputsBean elem = new UserInputsBeanImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class SudoBinaryExistsMapType
     * 
     * @return Instance of SudoBinaryExistsMapType
     */
    public SudoBinaryExistsMapType createSudoBinaryExistsMapType ()
    {
        SudoBinaryExistsMapType elem = new SudoBinaryExistsMapTypeImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Factory method for class FailedHostList
     * 
     * @return Instance of FailedHostList
     */
    public FailedHostList createFailedHostList ()
    {
        FailedHostList elem = new FailedHostListImpl (this.ownerDocument);
        return elem;
    }

    /**
     * Create an instance of the specified Java content interface. This method
     * is functionally similar to the factory methods in this class.
     */
    public Object newInstance (Class javaContentInterface) throws JAXBException
    {
        // Only element interfaces are matched here; the complex-type interfaces such as
        // PassedHostListType fall through and get null.
        Object newInstance = null;
        // The match is on the fully qualified interface name, so an interface moved to another
        // package or a subclass passed in will not match.
        String elemName = javaContentInterface.getName ();
        try
        {
            // Each branch returns at once, so the order of these checks does not matter as long as
            // names stay unique.
            if (elemName.equals ("oracle.sysman.core.agentpush.jaxb.ui.RemoteLocalHosts"))
            {
                newInstance = new RemoteLocalHostsImpl (this.ownerDocument);
                return newInstance;
            }
            if (elemName.equals ("oracle.sysman.core.agentpush.jaxb.ui.RemoteHosts"))
            {
                newInstance = new RemoteHostsImpl (this.ownerDocument);
                return newInstance;
            }
            if (elemName.equals ("oracle.sysman.core.agentpush.jaxb.ui.NfsTargetBean"))
            {
                newInstance = new NfsTargetBeanImpl (this.ownerDocument);
                return newInstance;
            }
            if (elemName.equals ("oracle.sysman.core.agentpush.jaxb.ui.HashMapStringType"))
            {
                newInstance = new HashMapStringTypeImpl (this.ownerDocument);
                return newInstance;
            }
            if (elemName.equals ("oracle.sysman.core.agentpush.jaxb.ui.TargetBeanType"))
            {
                newInstance = new TargetBeanTypeImpl (this.ownerDocument);
                return newInstance;
            }
            if (elemName.equals ("oracle.sysman.core.agentpush.jaxb.ui.UserHasSudoPrivilegeMap"))
            {
                newInstance = new UserHasSudoPrivilegeMapImpl (this.ownerDocument);
                return newInstance;
            }
            if (elemName.equals ("oracle.sysman.core.agentpush.jaxb.ui.PassedHostList"))
            {
                newInstance = new PassedHostListImpl (this.ownerDocument);
                return newInstance;
            }
            if (elemName.equals ("oracle.sysman.core.agentpush.jaxb.ui.RemoteHostsInfoType"))
            {
                newInstance = new RemoteHostsInfoTypeImpl (this.ownerDocument);
                return newInstance;
            }
            if (elemName.equals ("oracle.sysman.core.agentpush.jaxb.ui.CloneTargetBean"))
            {
                newInstance = new CloneTargetBeanImpl (this.ownerDocument);
                return newInstance;
            }
            if (elemName.equals ("oracle.sysman.core.agentpush.jaxb.ui.RemoteHostInfo"))
            {
                newInstance = new RemoteHostInfoImpl (this.ownerDocument);
                return newInstance;
            }
            if (elemName.equals ("oracle.sysman.core.agentpush.jaxb.ui.SudoBinaryExistsMap"))
            {
                newInstance = new SudoBinaryExistsMapImpl (this.ownerDocument);
                return newInstance;
            }
            if (elemName.equals ("oracle.sysman.core.agentpush.jaxb.ui.UserInputsBean"))
            {
                newInstance = new UserInputsBeanImpl (this.ownerDocument);
                return newInstance;
            }
            if (elemName.equals ("oracle.sysman.core.agentpush.jaxb.ui.FailedHostList"))
            {
                newInstance = new FailedHostListImpl (this.ownerDocument);
                return newInstance;
            }
            // An unknown interface yields null rather than an exception, so callers must check the
            // result.
            return null;
        }
        catch (Exception e)
        {
            // Any failure while constructing an element is rethrown as a JAXBException carrying
            // only the original exception's text; the cause and its stack trace are not kept.
            throw new JAXBException (e.toString ());
        }
    }

    /**
     * No content property for this JAXB implementation.
     * 
     * @param name
     *            Property key name
     */
    public Object getProperty (String name)
    {
        // Always returns null whatever the key, since this factory keeps no properties.
        return null;
    }

    /**
     * No content property for this JAXB implementation.
     * 
     * @param name
     *            The name of the property
     * @param value
     *            The value of the property.
     */
    public void setProperty (String name, Object value)
    {
    }

    /**
     * Unmarshal the specified node into a JAXB interface.
     * 
     * @param node
     *            The JAXB element to be converted. The local name of the node
     *            is used to determine the JAXB interface to be returned
     */
    public Object unmarshal (Node node) throws UnmarshalException
    {
        // Only the local name is compared, so an element with a matching name from any namespace,
        // or from none, is accepted.
        String elemName = node.getLocalName ();
        try
        {
            // Element names are case-sensitive and follow the schema as written: some start lower
            // case, such as remoteHosts, and others upper case, such as HashMapStringType and
            // UserInputsBean.
            if (elemName.equals ("remoteLocalHosts"))
            {
                // The cast requires a node from the Oracle XML parser; any other DOM
                // implementation throws ClassCastException, which becomes an UnmarshalException
                // below.
                RemoteLocalHosts unode = new RemoteLocalHostsImpl ((XMLElement) node);
                return unode;
            }
            if (elemName.equals ("remoteHosts"))
            {
                RemoteHosts unode = new RemoteHostsImpl ((XMLElement) node);
                return unode;
            }
            if (elemName.equals ("nfsTargetBean"))
            {
                NfsTargetBean unode = new NfsTargetBeanImpl ((XMLElement) node);
                return unode;
            }
            if (elemName.equals ("HashMapStringType"))
            {
                HashMapStringType unode = new HashMapStringTypeImpl ((XMLElement) node);
                return unode;
            }
            if (elemName.equals ("TargetBeanType"))
            {
                TargetBeanType unode = new TargetBeanTypeImpl ((XMLElement) node);
                return unode;
            }
            if (elemName.equals ("userHasSudoPrivilegeMap"))
            {
                UserHasSudoPrivilegeMap unode = new UserHasSudoPrivilegeMapImpl ((XMLElement) node);
                return unode;
            }
            if (elemName.equals ("passedHostList"))
            {
                PassedHostList unode = new PassedHostListImpl ((XMLElement) node);
                return unode;
            }
            if (elemName.equals ("RemoteHostsInfoType"))
            {
                RemoteHostsInfoType unode = new RemoteHostsInfoTypeImpl ((XMLElement) node);
                return unode;
            }
            if (elemName.equals ("cloneTargetBean"))
            {
                CloneTargetBean unode = new CloneTargetBeanImpl ((XMLElement) node);
                return unode;
            }
            if (elemName.equals ("remoteHostInfo"))
            {
                RemoteHostInfo unode = new RemoteHostInfoImpl ((XMLElement) node);
                return unode;
            }
            if (elemName.equals ("sudoBinaryExistsMap"))
            {
                SudoBinaryExistsMap unode = new SudoBinaryExistsMapImpl ((XMLElement) node);
                return unode;
            }
            if (elemName.equals ("UserInputsBean"))
            {
                UserInputsBean unode = new UserInputsBeanImpl ((XMLElement) node);
                return unode;
            }
            if (elemName.equals ("failedHostList"))
            {
                FailedHostList unode = new FailedHostListImpl ((XMLElement) node);
                return unode;
            }
            // An unrecognised element name gives null, not an exception.
            return null;
        }
        catch (Exception e)
        {
            // A null node fails before the try, with a NullPointerException from getLocalName; a
            // null local name, as on a node built without namespace support, fails inside it and
            // is reported as an UnmarshalException.
            throw new UnmarshalException (e.toString ());
        }
    }

    /**
     * Modify the value of OwnerDocument property.
     * 
     * @param doc
     *            The new owner document
     */
    public void setOwnerDocument (XMLDocument doc)
    {
        // Only instances created after this call use the new document; a null document is stored
        // as given.
        this.ownerDocument = doc;
    }

    /**
     * Get the value of the OwnerDocument property.
     * 
     * @return The owner document
     */
    public XMLDocument getOwnerDocument ()
    {
        return this.ownerDocument;
    }

    /**
     * Get the location URL for schema associated with this package.
     * 
     * @return An URL for the associated schema.
     */
    public Object getSchemaLocation () throws Exception
    {
        // The schema location is a fixed absolute path on the build machine, so the URL points at
        // a file that may not exist where this runs; the call itself only forms the URL and does
        // not check the file.
        return new File ("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/core/agentpush/jaxb/schema/ui.xsd")
                .toURL ();
    }

}
