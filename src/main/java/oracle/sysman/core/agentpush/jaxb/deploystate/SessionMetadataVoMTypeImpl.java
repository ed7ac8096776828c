/*
 * Binds a sessionMetadataVo_m element in the agentpush namespace to the six SessionMetadataVoMType
 * properties through the JaxbNode base class. Setters convert values with printString and store
 * them under a child name and slot index. Getters read the same name and slot and convert the text
 * with parseString. populateNodeArray fills those slots from the children of an existing element,
 * and getSchemaObject returns the names in slot order, so slots 0 to 5 must agree in all these
 * places.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * This class is also the superclass of SessionMetadataVoMImpl, so any change to a slot or element
 * name here applies to that element class as well.
 */
public class SessionMetadataVoMTypeImpl
        extends JaxbNode
        implements SessionMetadataVoMType
{

    public SessionMetadataVoMTypeImpl()
    {
    }

    /**
     * Creates a new sessionMetadataVo_m element owned by ownerDoc; SessionMetadataVoMImpl repeats
     * the same default.
     */
    public SessionMetadataVoMTypeImpl(XMLDocument ownerDoc)
    {
        super("sessionMetadataVo_m", "http://www.oracle.com/EnterpriseGridControl/agentpush",
                ownerDoc);
    }

    public SessionMetadataVoMTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SessionMetadataVoMTypeImpl(XMLElement node)
    {
        super(node);
    }

    /**
     * Slot 0 holds sessionId. The following accessors take slots 1 to 5 in the order of the schema
     * array at the end of the class.
     */
    public void setSessionId(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("sessionId", "http://www.oracle.com/EnterpriseGridControl/agentpush",
                lexval, 0);
    }

    public String getSessionId()
    {
        String lexval = super.getJaxbElement("sessionId",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 0);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setDeploymentSessionName(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("deploymentSessionName",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 1);
    }

    public String getDeploymentSessionName()
    {
        String lexval = super.getJaxbElement("deploymentSessionName",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 1);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setInstallType(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("installType",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 2);
    }

    public String getInstallType()
    {
        String lexval = super.getJaxbElement("installType",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 2);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setLocalPrereqStatus(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("localPrereqStatus",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 3);
    }

    public String getLocalPrereqStatus()
    {
        String lexval = super.getJaxbElement("localPrereqStatus",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 3);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setRemotePrereqStatus(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("remotePrereqStatus",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 4);
    }

    public String getRemotePrereqStatus()
    {
        String lexval = super.getJaxbElement("remotePrereqStatus",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 4);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * deploymentStatus takes the last slot, 5. A new property would need slot 6 in its accessors,
     * in populateNodeArray and in the schema array.
     */
    public void setDeploymentStatus(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("deploymentStatus",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 5);
    }

    public String getDeploymentStatus()
    {
        String lexval = super.getJaxbElement("deploymentStatus",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 5);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Walks only the direct children of node and assigns each child whose local name and agentpush
     * namespace match to that name's slot, then calls the base class. For example, an installType
     * child in that namespace goes to slot 2, while an installType child with no namespace gets no
     * slot.
     */
    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;

        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            // Under DOM, non-element children such as text or comments have a null local name, so
            // they are skipped here.
            if (name == null)
            {
                n = (XMLNode) n.getNextSibling();
                i++;
            }
            else
            {
                // A null namespace is replaced by the empty string so the equals calls below do
                // not throw; such a child then matches no name.
                if (namespace == null)
                {
                    namespace = "";
                }

                // The name checks are case-sensitive and independent of one another. A repeated
                // child name leads to setNodeArrayValue being called again for the same slot, with
                // later siblings passed last.
                if (name != null && name.equals("sessionId")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(0, n);
                }

                if (name != null
                        && name.equals("deploymentSessionName")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(1, n);
                }

                if (name != null && name.equals("installType")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(2, n);
                }

                if (name != null
                        && name.equals("localPrereqStatus")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(3, n);
                }

                if (name != null
                        && name.equals("remotePrereqStatus")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(4, n);
                }

                if (name != null && name.equals("deploymentStatus")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(5, n);
                }

                // Moving to the next sibling on both branches carries the loop to the end of the
                // child list.
                n = (XMLNode) n.getNextSibling();
                i++;
            }
        }

        // Called only after every matching child has been handed to its slot.
        super.populateNodeArray(node);
    }

    /**
     * Element names in slot order, shared by all instances; position k matches the index k used
     * above.
     */
    protected static final Object _SessionMetadataVoMType[] =
    { "sessionId", "deploymentSessionName", "installType", "localPrereqStatus",
            "remotePrereqStatus", "deploymentStatus" };

    /**
     * Returns the shared static array itself rather than a copy.
     */
    protected Object[] getSchemaObject()
    {
        return _SessionMetadataVoMType;
    }
}
