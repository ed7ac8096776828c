/*
 * Binds the userHasSudoPrivilegeMap XML type, whose content is a repeated HashMapStringType child,
 * to the JaxbNode base. populateNodeArray walks the element's children and stores each matching
 * one under slot 0. createJaxbNode wraps such a child in HashMapStringTypeTypeImpl, and
 * getHashMapStringType reads the children back from that same slot. getSchemaObject hands the base
 * the static layout array declared at the end.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UserHasSudoPrivilegeMapTypeImpl extends JaxbNode implements UserHasSudoPrivilegeMapType {
    public UserHasSudoPrivilegeMapTypeImpl() {
    }

    public UserHasSudoPrivilegeMapTypeImpl(XMLDocument ownerDoc) {
        super("userHasSudoPrivilegeMap", "http://www.oracle.com/EnterpriseGridControl/agentpush",
              ownerDoc);
    }

    public UserHasSudoPrivilegeMapTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public UserHasSudoPrivilegeMapTypeImpl(XMLElement node) {
        super(node);
    }


    public List getHashMapStringType() {
        // The name, namespace and slot 0 match the values populateNodeArray stores under, which is
        // how the stored children are found again.
        return super.getList("HashMapStringType", "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0);
    }


    public Object createJaxbNode(XMLNode node) {

        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        // Unqualified nodes report a null namespace, and mapping it to the empty string lets the
        // equals test below run without a null check.
        if (namespace == null)
            namespace = "";
        if (name.equals("HashMapStringType") &&
            namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
            HashMapStringTypeTypeImpl obj = new HashMapStringTypeTypeImpl((XMLElement)node);
            return obj;
        }

        return super.createJaxbNode(node);
    }

    public void populateNodeArray(XMLNode node) {

        XMLNode n = (XMLNode)node.getFirstChild();
        int i=0;
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Nodes without a local name, such as text between elements, are skipped before any
            // string comparison.
            if (name == null) {
                n = (XMLNode)n.getNextSibling();
                ++i;
                continue;
            }

            if (namespace == null)
                namespace = "";

            if (name!= null && name.equals("HashMapStringType") &&
                namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                super.setNodeVectorValue("HashMapStringType",
                                         "http://www.oracle.com/EnterpriseGridControl/agentpush", this,
                                         0, n);
            }
            n = (XMLNode)n.getNextSibling();
            ++i;
        }
        // The base class's own handling runs only after every child here has been examined.
        super.populateNodeArray(node);
    }



    protected static final Object[] _HashMapStringType = new Object[0];

    /**
     * This layout array has a single entry, the empty HashMapStringType array, and getSchemaObject
     * returns this shared static instance.
     */
    protected static final Object[] _UserHasSudoPrivilegeMapType =
      { UserHasSudoPrivilegeMapTypeImpl._HashMapStringType };

    protected Object[] getSchemaObject() {
        return _UserHasSudoPrivilegeMapType;
    }
}
