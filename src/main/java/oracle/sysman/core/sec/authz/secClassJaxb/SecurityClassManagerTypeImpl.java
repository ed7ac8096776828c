/*
 * Reads and writes the securityClassManager root element as a JaxbNode with two child slots:
 * securityClass in slot 0 and functionalPrivs in slot 1. The accessors address these slots through
 * setElement and getElement. populateNodeArray fills the slots from an existing element's
 * children, and _SecurityClassManagerType lists their names in the same order.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SecurityClassManagerTypeImpl extends JaxbNode implements SecurityClassManagerType
{
    public SecurityClassManagerTypeImpl()
    {
        super();
    }

    public SecurityClassManagerTypeImpl(XMLDocument ownerDoc)
    {
        super("securityClassManager", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }

    public SecurityClassManagerTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SecurityClassManagerTypeImpl(XMLElement node)
    {
        super(node);
    }

    /**
     * Slot 0 is the position of securityClass in _SecurityClassManagerType. An argument that is
     * not a JaxbNode fails the cast with ClassCastException.
     */
    public void setSecurityClass(SecurityClassType securityClass) {
        super.setElement("securityClass", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", (JaxbNode)securityClass, 0);
    }

    public SecurityClassType getSecurityClass() {
        // Each call builds a new SecurityClassTypeImpl in the owner document and passes it to
        // getElement with slot 0; getFunctionalPrivs below mirrors this with slot 1.
        SecurityClassTypeImpl obj = new SecurityClassTypeImpl(getOwnerDocument());
        return(SecurityClassType)super.getElement("securityClass", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", obj, 0);
    }

    public void setFunctionalPrivs(FunctionalPrivsType functionalPrivs) {
        super.setElement("functionalPrivs", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", (JaxbNode)functionalPrivs, 1);
    }

    public FunctionalPrivsType getFunctionalPrivs() {
        FunctionalPrivsTypeImpl obj = new FunctionalPrivsTypeImpl(getOwnerDocument());
        return(FunctionalPrivsType)super.getElement("functionalPrivs", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", obj, 1);
    }

    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = ((XMLNode)node.getFirstChild());
        int i = 0;

        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            // Non-element children have a null localName under DOM and are skipped. A null
            // namespace becomes the empty string so equals never receives null, and such a child
            // matches neither slot.
            if (name == null)
            {
                n = ((XMLNode)n.getNextSibling());
                ++i;
                continue;
            }

            if (namespace == null)
            {
                namespace = "";
            }

            // Only children in the SecurityClassManager namespace match. For example, a
            // functionalPrivs child in that namespace goes to slot 1, and any other name is
            // ignored.
            if ((name != null) && (name.equals("securityClass")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager")))
            {
                super.setNodeArrayValue(0, n);
            }

            if ((name != null) && (name.equals("functionalPrivs")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager")))
            {
                super.setNodeArrayValue(1, n);
            }

            n = ((XMLNode)n.getNextSibling());
            ++i;
        }

        super.populateNodeArray(node);
    }

    protected static final Object[] _SecurityClassManagerType = {
        "securityClass",
        "functionalPrivs"
    };

    protected Object[] getSchemaObject() {
        return _SecurityClassManagerType;
    }
}
