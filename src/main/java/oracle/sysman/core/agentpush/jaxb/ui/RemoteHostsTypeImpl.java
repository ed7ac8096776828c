/*
 * Binds the remoteHosts element in the agentpush namespace to an object whose only content is a
 * repeating list of StringValue children. The JaxbNode base holds the storage. This class tells
 * the base which children belong to the list, how to turn each one into a Java String, and which
 * schema layout to use. When the object is built from a parsed element, populateNodeArray
 * registers each matching child under list slot 0, and getStringValue later reads that same slot.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RemoteHostsTypeImpl extends JaxbNode implements RemoteHostsType {

    public RemoteHostsTypeImpl() {
    }

    public RemoteHostsTypeImpl(XMLDocument ownerDoc) {
        super("remoteHosts", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    public RemoteHostsTypeImpl(String name, String namespace,
                                   XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public RemoteHostsTypeImpl(XMLElement node) {
        super(node);
    }

	/**
	 * Reads list slot 0, the slot that populateNodeArray fills and that the schema array reserves
	 * for StringValue.
	 */
	public List getStringValue() {
	    return (List)super.getList("StringValue", "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0);
	}

    /**
     * A StringValue child in the agentpush namespace becomes a java.lang.String made from its
     * text, and any other node goes to the base class. A missing namespace is compared as empty,
     * so nodes with no namespace fall through.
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
            // Nodes without a local name, such as text and comment nodes, are skipped.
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
     * Holds one entry per list property, in slot order; entry 0 is the StringValue list.
     */
    protected static final Object[] _RemoteHostsType = 
             {_StringValue,};

    protected Object[] getSchemaObject() {
        return _RemoteHostsType;
    }
}
