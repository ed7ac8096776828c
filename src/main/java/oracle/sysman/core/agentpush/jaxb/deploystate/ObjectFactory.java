/*
 * Builds binding objects for the deploy-state schema, each tied to the factory's single
 * ownerDocument field, which is the only state the methods share. Objects come from three paths:
 * the typed create methods, newInstance keyed by an interface's class name, and unmarshal keyed by
 * a DOM node's local name. The first two construct fresh Impl elements inside ownerDocument, while
 * unmarshal wraps an element the caller already holds. The 34 create methods cover 34 interfaces,
 * but newInstance and unmarshal recognise only 17 of them. Call setOwnerDocument before creating
 * objects that must join an existing document, because the field is read at each construction.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * Creates binding objects that are all tied to one owner XMLDocument. Each factory starts with its
 * own new empty document until setOwnerDocument replaces it.
 */
public class ObjectFactory {

    /**
     * Each create method builds an unattached element in ownerDocument using the element name the
     * Impl class chooses. The cast to XMLDocument is a no-op because the field already has that
     * type.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.AdaHostVoType createAdaHostVoType() {
        // Every path that yields an AdaHostVoType produces an AdaHostVoTypeImpl, whether this
        // method, newInstance or unmarshal; only the constructor argument differs, the owner
        // document here and the caller's element in unmarshal.
        oracle.sysman.core.agentpush.jaxb.deploystate.AdaHostVoType elem = new AdaHostVoTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * PrerequisiteResultType has no branch in newInstance or unmarshal, both of which return null
     * for it, so this method is the only way this class offers to obtain one.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.PrerequisiteResultType createPrerequisiteResultType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.PrerequisiteResultType elem = new PrerequisiteResultTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * Like every interface here whose name ends in TypeType, this one has no branch in newInstance
     * or unmarshal, so it is only reachable through its create method.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.HashMapHostVoTypeType createHashMapHostVoTypeType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.HashMapHostVoTypeType elem = new HashMapHostVoTypeTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * Only the SessionMetadataVoM interface is recognised by unmarshal, under the local name
     * sessionMetadataVo_m; this SessionMetadataVoMType form cannot be produced by that method or
     * by newInstance.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.SessionMetadataVoMType createSessionMetadataVoMType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.SessionMetadataVoMType elem = new SessionMetadataVoMTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * Despite its Type suffix, HashMapObjectType is one of the 17 interfaces newInstance accepts,
     * and unmarshal finds it under the identical local name HashMapObjectType.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.HashMapObjectType createHashMapObjectType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.HashMapObjectType elem = new HashMapObjectTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * Actions is the element interface and ActionsType its content type; each pair gets its own
     * create method.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.Actions createActions() {
        oracle.sysman.core.agentpush.jaxb.deploystate.Actions elem = new ActionsImpl(ownerDocument);
        return elem;
    }

    /**
     * ActionsType is absent from both lookup methods, so newInstance(ActionsType.class) returns
     * null even though this method can build one.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.ActionsType createActionsType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.ActionsType elem = new ActionsTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * In unmarshal this element goes by the lowercase local name genericObjectMap, while
     * newInstance matches the capitalised interface name.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMap createGenericObjectMap() {
        oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMap elem = new GenericObjectMapImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.HashMapDeploymentVoType createHashMapDeploymentVoType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.HashMapDeploymentVoType elem = new HashMapDeploymentVoTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * unmarshal accepts this element only under the lowercase local name deployments.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.Deployments createDeployments() {
        oracle.sysman.core.agentpush.jaxb.deploystate.Deployments elem = new DeploymentsImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.HashMapObjectTypeType createHashMapObjectTypeType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.HashMapObjectTypeType elem = new HashMapObjectTypeTypeImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.AdaActionVoTypeType createAdaActionVoTypeType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.AdaActionVoTypeType elem = new AdaActionVoTypeTypeImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.PrerequisiteResult createPrerequisiteResult() {
        oracle.sysman.core.agentpush.jaxb.deploystate.PrerequisiteResult elem = new PrerequisiteResultImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.AdaDeploymentVoTypeType createAdaDeploymentVoTypeType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.AdaDeploymentVoTypeType elem = new AdaDeploymentVoTypeTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * unmarshal recognises this element only as groups_m; a node named GroupsM falls through to
     * null.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.GroupsM createGroupsM() {
        oracle.sysman.core.agentpush.jaxb.deploystate.GroupsM elem = new GroupsMImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.AdaGroupVoTypeType createAdaGroupVoTypeType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.AdaGroupVoTypeType elem = new AdaGroupVoTypeTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * unmarshal accepts this element only under the lowercase local name hosts.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.Hosts createHosts() {
        oracle.sysman.core.agentpush.jaxb.deploystate.Hosts elem = new HostsImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.HashMapGroupVoType createHashMapGroupVoType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.HashMapGroupVoType elem = new HashMapGroupVoTypeImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.SessionMetadataVoM createSessionMetadataVoM() {
        oracle.sysman.core.agentpush.jaxb.deploystate.SessionMetadataVoM elem = new SessionMetadataVoMImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.HashMapActionVoType createHashMapActionVoType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.HashMapActionVoType elem = new HashMapActionVoTypeImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMapType createGenericObjectMapType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMapType elem = new GenericObjectMapTypeImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.HashMapDeploymentVoTypeType createHashMapDeploymentVoTypeType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.HashMapDeploymentVoTypeType elem = new HashMapDeploymentVoTypeTypeImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.AdaGroupVoType createAdaGroupVoType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.AdaGroupVoType elem = new AdaGroupVoTypeImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.AdaDeploymentVoType createAdaDeploymentVoType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.AdaDeploymentVoType elem = new AdaDeploymentVoTypeImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.HashMapHostVoType createHashMapHostVoType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.HashMapHostVoType elem = new HashMapHostVoTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * Returns the root element form, named ModelDeploySessionVo through ModelDeploySessionVoImpl.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.ModelDeploySessionVo createModelDeploySessionVo() {
        oracle.sysman.core.agentpush.jaxb.deploystate.ModelDeploySessionVo elem = new ModelDeploySessionVoImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.HashMapActionVoTypeType createHashMapActionVoTypeType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.HashMapActionVoTypeType elem = new HashMapActionVoTypeTypeImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.HostsType createHostsType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.HostsType elem = new HostsTypeImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.DeploymentsType createDeploymentsType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.DeploymentsType elem = new DeploymentsTypeImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.HashMapGroupVoTypeType createHashMapGroupVoTypeType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.HashMapGroupVoTypeType elem = new HashMapGroupVoTypeTypeImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.AdaActionVoType createAdaActionVoType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.AdaActionVoType elem = new AdaActionVoTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * Returns the bare type, built with that type's own default element name and namespace.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.ModelDeploySessionVoType createModelDeploySessionVoType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.ModelDeploySessionVoType elem = new ModelDeploySessionVoTypeImpl(ownerDocument);
        return elem;
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.AdaHostVoTypeType createAdaHostVoTypeType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.AdaHostVoTypeType elem = new AdaHostVoTypeTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * GroupsMType, like the other interfaces with no lookup branch, can come only from its create
     * method and never from newInstance or unmarshal.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.GroupsMType createGroupsMType() {
        oracle.sysman.core.agentpush.jaxb.deploystate.GroupsMType elem = new GroupsMTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * Matches on the fully qualified interface name. Only the element interfaces listed here are
     * supported; the *Type content interfaces and other classes fall through to null rather than
     * an exception. A null argument throws NullPointerException at getName, outside the try block.
     */
    public Object newInstance(Class javaContentInterface) throws JAXBException {
        // Stays null when no name matches, and that null is the result for any class outside the
        // 17 listed below.
        Object newInstance = null;
        // getName gives the fully qualified name. Worked case: AdaHostVoTypeType.class yields a
        // name that starts like the first test's name but is not equal to it, so no branch matches
        // and the method returns null.
        String elemName = javaContentInterface.getName();
        try {
            // The tests are exact equals checks on distinct names, so their order does not change
            // which Impl is chosen.
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.AdaHostVoType")) {
                newInstance = new AdaHostVoTypeImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.HashMapObjectType")) {
                newInstance = new HashMapObjectTypeImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.Actions")) {
                newInstance = new ActionsImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMap")) {
                newInstance = new GenericObjectMapImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.HashMapDeploymentVoType")) {
                newInstance = new HashMapDeploymentVoTypeImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.Deployments")) {
                newInstance = new DeploymentsImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.PrerequisiteResult")) {
                newInstance = new PrerequisiteResultImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.GroupsM")) {
                newInstance = new GroupsMImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.Hosts")) {
                newInstance = new HostsImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.HashMapGroupVoType")) {
                newInstance = new HashMapGroupVoTypeImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.SessionMetadataVoM")) {
                newInstance = new SessionMetadataVoMImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.HashMapActionVoType")) {
                newInstance = new HashMapActionVoTypeImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.AdaGroupVoType")) {
                newInstance = new AdaGroupVoTypeImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.AdaDeploymentVoType")) {
                newInstance = new AdaDeploymentVoTypeImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.HashMapHostVoType")) {
                newInstance = new HashMapHostVoTypeImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.ModelDeploySessionVo")) {
                newInstance = new ModelDeploySessionVoImpl(ownerDocument);
                return newInstance;
            }
            if (elemName.equals("oracle.sysman.core.agentpush.jaxb.deploystate.AdaActionVoType")) {
                newInstance = new AdaActionVoTypeImpl(ownerDocument);
                return newInstance;
            }
        }
        catch (Exception e) {
            // Wraps any exception thrown by an Impl constructor; the message carries the
            // exception's toString text, its class name and message, and the original is not set
            // as the cause.
            throw new JAXBException(e.toString());
        }
        return null;
    }

    /**
     * Properties are not supported; reads always return null and writes are ignored.
     */
    public Object getProperty(String name) {
        return null;
    }

    public void setProperty(String name, Object value) {
    }

    /**
     * Chooses the wrapper class by local name only; the namespace is not checked. The names are
     * case sensitive and mix forms: actions, deployments, hosts, genericObjectMap, groups_m and
     * sessionMetadataVo_m, alongside capitalized type names. An unknown name returns null. A node
     * with a null local name throws NullPointerException before the try block. A node that is not
     * an XMLElement fails the cast and is reported as an UnmarshalException.
     */
    public Object unmarshal(Node node) throws UnmarshalException {
        // Under the DOM rules, nodes built with the Level 1 createElement report a null local
        // name, so such nodes reach the NullPointerException path; namespace-aware nodes are
        // needed here.
        String elemName = node.getLocalName();
        try {
            // Unlike newInstance, each branch passes the caller's node to the Impl constructor
            // instead of ownerDocument, so the factory's document plays no part in unmarshalling.
            if (elemName.equals("AdaHostVoType")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.AdaHostVoType unode = new AdaHostVoTypeImpl((XMLElement)node);
                return unode;
            }
            if (elemName.equals("HashMapObjectType")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.HashMapObjectType unode = new HashMapObjectTypeImpl((XMLElement)node);
                return unode;
            }
            // Worked case: a node whose local name is Actions, capitalised, matches none of these
            // tests and yields null, while actions gives an ActionsImpl.
            if (elemName.equals("actions")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.Actions unode = new ActionsImpl((XMLElement)node);
                return unode;
            }
            if (elemName.equals("genericObjectMap")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMap unode = new GenericObjectMapImpl((XMLElement)node);
                return unode;
            }
            if (elemName.equals("HashMapDeploymentVoType")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.HashMapDeploymentVoType unode = new HashMapDeploymentVoTypeImpl((XMLElement)node);
                return unode;
            }
            if (elemName.equals("deployments")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.Deployments unode = new DeploymentsImpl((XMLElement)node);
                return unode;
            }
            if (elemName.equals("PrerequisiteResult")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.PrerequisiteResult unode = new PrerequisiteResultImpl((XMLElement)node);
                return unode;
            }
            if (elemName.equals("groups_m")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.GroupsM unode = new GroupsMImpl((XMLElement)node);
                return unode;
            }
            if (elemName.equals("hosts")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.Hosts unode = new HostsImpl((XMLElement)node);
                return unode;
            }
            if (elemName.equals("HashMapGroupVoType")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.HashMapGroupVoType unode = new HashMapGroupVoTypeImpl((XMLElement)node);
                return unode;
            }
            // The suffix is spelled _m here, whereas the interface and its create method spell it
            // VoM.
            if (elemName.equals("sessionMetadataVo_m")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.SessionMetadataVoM unode = new SessionMetadataVoMImpl((XMLElement)node);
                return unode;
            }
            if (elemName.equals("HashMapActionVoType")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.HashMapActionVoType unode = new HashMapActionVoTypeImpl((XMLElement)node);
                return unode;
            }
            if (elemName.equals("AdaGroupVoType")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.AdaGroupVoType unode = new AdaGroupVoTypeImpl((XMLElement)node);
                return unode;
            }
            if (elemName.equals("AdaDeploymentVoType")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.AdaDeploymentVoType unode = new AdaDeploymentVoTypeImpl((XMLElement)node);
                return unode;
            }
            if (elemName.equals("HashMapHostVoType")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.HashMapHostVoType unode = new HashMapHostVoTypeImpl((XMLElement)node);
                return unode;
            }
            // The root element form is matched by its capitalised name, unlike the lowercase
            // collection names such as hosts and deployments.
            if (elemName.equals("ModelDeploySessionVo")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.ModelDeploySessionVo unode = new ModelDeploySessionVoImpl((XMLElement)node);
                return unode;
            }
            if (elemName.equals("AdaActionVoType")) {
                oracle.sysman.core.agentpush.jaxb.deploystate.AdaActionVoType unode = new AdaActionVoTypeImpl((XMLElement)node);
                return unode;
            }
        }
        catch (Exception e) {
            // Also catches the ClassCastException from the XMLElement casts above, so the
            // UnmarshalException holds only that exception's text and no cause.
            throw new UnmarshalException(e.toString());
        }
        // Callers must check for null: an unknown local name, including the name of any interface
        // without a branch above, ends here without an exception.
        return null;
    }

    /**
     * Later create and newInstance calls use this document; objects created before the call stay
     * in the earlier one.
     */
    public void setOwnerDocument(XMLDocument doc) {
        // Stored as given with no null check. Under the DOM rules, elements created earlier in
        // another document cannot be appended to this one without being imported first.
        ownerDocument = doc;
    }

    public XMLDocument getOwnerDocument() {
        // Returns the field itself, so a caller can append created elements, such as the
        // ModelDeploySessionVo root, into this same document.
        return ownerDocument;
    }

    /**
     * Resolves to a fixed absolute build-time path, so the returned URL refers to a file only
     * where that path exists. File.toURL is deprecated because it does not escape illegal URL
     * characters.
     */
    public Object getSchemaLocation() throws Exception {
        // toURL declares MalformedURLException, hence the throws clause; constructing the File
        // does not check that the path exists.
        return(new File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/core/agentpush/jaxb/schema/deploystate.xsd").toURL());
    }

    /**
     * Initialised per factory instance, so two factories that never call setOwnerDocument create
     * their elements in two different documents.
     */
    private XMLDocument ownerDocument = new XMLDocument();
}
