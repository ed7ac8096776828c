/*
 * Maps the remoteLocalHosts element in the agentpush namespace to a single repeating list of
 * StringValue strings, with storage kept in the JaxbNode base. A child counts as a list item only
 * when both its local name and its namespace match. Each matching child is registered in list slot
 * 0 while a parsed element is wrapped, and that slot is where getStringValue reads from. The
 * schema array hands the base the same one-list layout.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RemoteLocalHostsTypeImpl extends JaxbNode implements RemoteLocalHostsType {

    public RemoteLocalHostsTypeImpl() {
    }

    public RemoteLocalHostsTypeImpl(XMLDocument ownerDoc) {
        super("remoteLocalHosts", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    public RemoteLocalHostsTypeImpl(String name, String namespace,
                                   XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public RemoteLocalHostsTypeImpl(XMLElement node) {
        super(node);
    }

	/**
	 * Returns the list kept in slot 0, which matches the index used in populateNodeArray and the
	 * position of _StringValue in the schema array.
	 */
	public List getStringValue() {
	    return (List)super.getList("StringValue", "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0);
	}

    /**
     * Matching children become plain Java Strings built from the node text, and everything else is
     * left to the base class. A null namespace is turned into empty text so the equality test does
     * not meet null.
     */
    public Object createJaxbNode(XMLNode node) {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace == null) namespace="";
        if(name.equals("StringValue") && 
			namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                        return super.createSimpleType("java.lang.String",node.getText());
		}
        return super.createJaxbNode(node);
    }

    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i =0;
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Children with no local name, such as whitespace text between elements, are stepped
            // over.
            if (name == null) {
                 n = (XMLNode)n.getNextSibling();
                 i++;
                 continue;
            }
            if (namespace == null) namespace="";
            if (name != null && name.equals("StringValue") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeVectorValue("StringValue","http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0, n);
			}
            n = (XMLNode)n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    }

	protected static final Object _StringValue[] = new Object[0];

    /**
     * Holds list layouts in slot order, and its only entry, slot 0, is the StringValue list.
     */
    protected static final Object[] _RemoteLocalHostsType = 
             {_StringValue,};

    protected Object[] getSchemaObject() {
        return _RemoteLocalHostsType;
    }
}
