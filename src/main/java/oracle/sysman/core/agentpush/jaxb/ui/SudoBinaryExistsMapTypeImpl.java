/*
 * Binds the sudoBinaryExistsMap element to a repeating list of HashMapStringType child elements in
 * the agentpush namespace. Unlike the string-list bindings, each entry is a structured node, so
 * createJaxbNode wraps the existing element in a HashMapStringTypeTypeImpl instead of converting
 * its text. While a parsed element is being wrapped, populateNodeArray registers each matching
 * child in list slot 0. getHashMapStringType then reads that slot, laid out by the one-entry
 * schema array.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SudoBinaryExistsMapTypeImpl extends JaxbNode implements SudoBinaryExistsMapType {

    public SudoBinaryExistsMapTypeImpl() {
    }

    public SudoBinaryExistsMapTypeImpl(XMLDocument ownerDoc) {
        super("sudoBinaryExistsMap", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    public SudoBinaryExistsMapTypeImpl(String name, String namespace,
                                   XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public SudoBinaryExistsMapTypeImpl(XMLElement node) {
        super(node);
    }

	/**
	 * Reads list slot 0, the same index populateNodeArray writes and the position of
	 * _HashMapStringType in the schema array.
	 */
	public List getHashMapStringType() {
	    return (List)super.getList("HashMapStringType", "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0);
	}

    public Object createJaxbNode(XMLNode node) {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace == null) namespace="";
        if(name.equals("HashMapStringType") && 
			namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
            // Wraps the existing node as an element; the cast assumes every HashMapStringType
            // child is an element node.
            HashMapStringTypeTypeImpl obj = 
                new HashMapStringTypeTypeImpl((XMLElement)node);
                        return obj;
		}
        return super.createJaxbNode(node);
    }

    /**
     * Walks the direct children once and registers every HashMapStringType child in the agentpush
     * namespace in slot 0; it skips nodes with no local name and ignores other elements.
     */
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i =0;
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null) {
                 n = (XMLNode)n.getNextSibling();
                 i++;
                 continue;
            }
            if (namespace == null) namespace="";
            if (name != null && name.equals("HashMapStringType") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeVectorValue("HashMapStringType","http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0, n);
			}
            n = (XMLNode)n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    }

	protected static final Object _HashMapStringType[] = new Object[0];

    /**
     * Holds one entry per list property, in slot order; entry 0 is the HashMapStringType list.
     */
    protected static final Object[] _SudoBinaryExistsMapType = 
             {_HashMapStringType,};

    protected Object[] getSchemaObject() {
        return _SudoBinaryExistsMapType;
    }
}
