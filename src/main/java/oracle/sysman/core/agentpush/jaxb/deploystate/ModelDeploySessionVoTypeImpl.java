/*
 * Binds a deploy-session record to an XML element in the agentpush namespace and exposes ten child
 * elements through typed getters and setters. Each accessor pair converts between Java values and
 * lexical text with JaxbDatatypeConverter. It then reads or writes the child through the JaxbNode
 * base class, keyed by element name, namespace and a fixed slot number. Slots 0 to 9 follow the
 * order of the schema array returned by getSchemaObject. populateNodeArray uses the same numbers
 * when it maps the children of an existing element to slots.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Keeps no instance fields; every value is read from and written to the XML content handled
 * through the JaxbNode base class.
 */
public class ModelDeploySessionVoTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.core.agentpush.jaxb.deploystate.ModelDeploySessionVoType {

    public ModelDeploySessionVoTypeImpl() {
        super();
    }

    /**
     * Creates a node named ModelDeploySessionVo in the agentpush namespace, owned by the given
     * document; the three-argument form below binds the same content under a caller-chosen name
     * and namespace.
     */
    public ModelDeploySessionVoTypeImpl(XMLDocument ownerDoc) {
        super("ModelDeploySessionVo", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    public ModelDeploySessionVoTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    /**
     * Builds the binding from an element that already exists, for example one taken from a parsed
     * document.
     */
    public ModelDeploySessionVoTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Stores the id as the sessionId child in slot 0; the value passes through printString first,
     * so the element holds its lexical form.
     */
    public void setSessionId(String value) {
        String lexval;
        lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("sessionId", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 0);
    }

    /**
     * Reads slot 0 back and runs it through parseString, mirroring setSessionId.
     */
    public String getSessionId() {
        String lexval = super.getJaxbElement("sessionId", "http://www.oracle.com/EnterpriseGridControl/agentpush", 0);
        String value = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
        return value;
    }

    /**
     * Same string pattern as sessionId, but for the sessionRootDir_m child in slot 1.
     */
    public void setSessionRootDirM(String value) {
        String lexval;
        lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("sessionRootDir_m", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 1);
    }

    public String getSessionRootDirM() {
        String lexval = super.getJaxbElement("sessionRootDir_m", "http://www.oracle.com/EnterpriseGridControl/agentpush", 1);
        String value = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
        return value;
    }

    /**
     * Stores a complex child in slot 2. The value is cast to JaxbNode, so an argument whose class
     * does not extend JaxbNode fails with ClassCastException, while null passes the cast
     * unchanged.
     */
    public void setSessionMetadataVoM(oracle.sysman.core.agentpush.jaxb.deploystate.SessionMetadataVoMType value) {
        super.setElement("sessionMetadataVo_m", "http://www.oracle.com/EnterpriseGridControl/agentpush", ((oracle.xml.jaxb.JaxbNode)value), 2);
    }

    /**
     * Creates a fresh SessionMetadataVoMTypeImpl in this node's owner document and hands it to
     * getElement together with slot 2; the result is cast back to the interface type.
     */
    public oracle.sysman.core.agentpush.jaxb.deploystate.SessionMetadataVoMType getSessionMetadataVoM() {
        SessionMetadataVoMTypeImpl obj = new SessionMetadataVoMTypeImpl(getOwnerDocument());
        return (oracle.sysman.core.agentpush.jaxb.deploystate.SessionMetadataVoMType)super.getElement("sessionMetadataVo_m", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 2);
    }

    /**
     * Same complex-child pattern as sessionMetadataVo_m, using slot 3 and a JaxbNode cast.
     */
    public void setGroupsM(oracle.sysman.core.agentpush.jaxb.deploystate.GroupsMType value) {
        super.setElement("groups_m", "http://www.oracle.com/EnterpriseGridControl/agentpush", ((oracle.xml.jaxb.JaxbNode)value), 3);
    }

    public oracle.sysman.core.agentpush.jaxb.deploystate.GroupsMType getGroupsM() {
        // The holder passed to getElement is a GroupsMTypeImpl, so the cast on the next line
        // expects a GroupsMType back.
        GroupsMTypeImpl obj = new GroupsMTypeImpl(getOwnerDocument());
        return (oracle.sysman.core.agentpush.jaxb.deploystate.GroupsMType)super.getElement("groups_m", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 3);
    }

    /**
     * Writes the flag as the lexical boolean produced by printBoolean into slot 4.
     */
    public void setSessionEnded(boolean value) {
        String lexval;
        lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("sessionEnded", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 4);
    }

    /**
     * Parses slot 4 with parseBoolean; both branches return the same parsed value.
     */
    public boolean isSessionEnded() {
        String lexval = super.getJaxbElement("sessionEnded", "http://www.oracle.com/EnterpriseGridControl/agentpush", 4);
        boolean value = oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
        if (value == false) {
            return false;
        }
        return value;
    }

    /**
     * String child progressBarMessage kept in slot 5, converted the same way as sessionId.
     */
    public void setProgressBarMessage(String value) {
        String lexval;
        lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("progressBarMessage", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 5);
    }

    public String getProgressBarMessage() {
        String lexval = super.getJaxbElement("progressBarMessage", "http://www.oracle.com/EnterpriseGridControl/agentpush", 5);
        String value = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
        return value;
    }

    /**
     * Boolean flag in slot 6, written with printBoolean.
     */
    public void setWaitForUIRefresh(boolean value) {
        String lexval;
        lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("waitForUIRefresh", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 6);
    }

    /**
     * Reads slot 6 and returns the value parsed by parseBoolean.
     */
    public boolean isWaitForUIRefresh() {
        String lexval = super.getJaxbElement("waitForUIRefresh", "http://www.oracle.com/EnterpriseGridControl/agentpush", 6);
        boolean value = oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
        if (value == false) {
            return false;
        }
        return value;
    }

    /**
     * Boolean flag in slot 7, written with printBoolean.
     */
    public void setLocalPrereqFailed(boolean value) {
        String lexval;
        lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("localPrereqFailed", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 7);
    }

    public boolean isLocalPrereqFailed() {
        String lexval = super.getJaxbElement("localPrereqFailed", "http://www.oracle.com/EnterpriseGridControl/agentpush", 7);
        boolean value = oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
        if (value == false) {
            return false;
        }
        return value;
    }

    /**
     * Boolean flag in slot 8, written with printBoolean.
     */
    public void setRemotePrereqFailed(boolean value) {
        String lexval;
        lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("remotePrereqFailed", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 8);
    }

    public boolean isRemotePrereqFailed() {
        String lexval = super.getJaxbElement("remotePrereqFailed", "http://www.oracle.com/EnterpriseGridControl/agentpush", 8);
        boolean value = oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
        if (value == false) {
            return false;
        }
        return value;
    }

    /**
     * Boolean flag in slot 9, the last schema position.
     */
    public void setInstallFailed(boolean value) {
        String lexval;
        lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("installFailed", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 9);
    }

    public boolean isInstallFailed() {
        String lexval = super.getJaxbElement("installFailed", "http://www.oracle.com/EnterpriseGridControl/agentpush", 9);
        boolean value = oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
        if (value == false) {
            return false;
        }
        return value;
    }

    /**
     * Walks the direct children of node in document order and records each recognised element in
     * the slot matching its name. A child matches only when its local name equals one of the ten
     * names here and its namespace is the agentpush namespace. Each match calls setNodeArrayValue
     * for that slot, so when two siblings share a name, the later one is the last passed in.
     */
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Nodes without a local name, such as text between elements, are skipped before any
            // comparison.
            if (name == null) {
                n = (XMLNode)n.getNextSibling();
                i++;
                continue;
            }
            // A missing namespace becomes the empty string so equals can run; such children never
            // match the agentpush namespace and are left out of every slot.
            if (namespace == null) namespace = "";
            if ((name != null) && name.equals("sessionId") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                super.setNodeArrayValue(0, n);
            }
            if ((name != null) && name.equals("sessionRootDir_m") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                super.setNodeArrayValue(1, n);
            }
            if ((name != null) && name.equals("sessionMetadataVo_m") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                super.setNodeArrayValue(2, n);
            }
            if ((name != null) && name.equals("groups_m") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                super.setNodeArrayValue(3, n);
            }
            if ((name != null) && name.equals("sessionEnded") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                super.setNodeArrayValue(4, n);
            }
            if ((name != null) && name.equals("progressBarMessage") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                super.setNodeArrayValue(5, n);
            }
            if ((name != null) && name.equals("waitForUIRefresh") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                super.setNodeArrayValue(6, n);
            }
            if ((name != null) && name.equals("localPrereqFailed") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                super.setNodeArrayValue(7, n);
            }
            if ((name != null) && name.equals("remotePrereqFailed") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                super.setNodeArrayValue(8, n);
            }
            if ((name != null) && name.equals("installFailed") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                super.setNodeArrayValue(9, n);
            }
            n = (XMLNode)n.getNextSibling();
            i++;
        }
        // The base-class pass runs only after every child here has been examined.
        super.populateNodeArray(node);
    }

    /**
     * Element names in slot order: position 0 is sessionId and position 9 is installFailed,
     * matching the numbers passed to setJaxbElement, setElement and setNodeArrayValue above.
     * Reordering it without changing those numbers would misalign them.
     */
    protected static final Object[] _ModelDeploySessionVoType = new Object[] {"sessionId", "sessionRootDir_m", "sessionMetadataVo_m", "groups_m", "sessionEnded", "progressBarMessage", "waitForUIRefresh", "localPrereqFailed", "remotePrereqFailed", "installFailed"};

    /**
     * Returns the shared static array itself, so every instance reports the same list.
     */
    protected Object[] getSchemaObject() {
        return _ModelDeploySessionVoType;
    }
}
