/*
 * Backs the DESCRIPTION contract with an XML element node, keeping TEXTID and TEXT as attributes
 * outside any namespace rather than in Java fields. Each setter turns the value into its lexical
 * form and writes the attribute. Each getter reads the attribute and parses it back, so the
 * element itself is the only state. The element has no child content: the schema array is empty,
 * and populateNodeArray stores no child before handing off to the base class.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DESCRIPTIONTypeImpl
	extends JaxbNode
	implements DESCRIPTIONType {
    public DESCRIPTIONTypeImpl() {}

    /**
     * Creates an element named DESCRIPTIONType, with an empty namespace, owned by the given
     * document; the factory passes its ownerDocument here.
     */
    public DESCRIPTIONTypeImpl(XMLDocument ownerDoc) {
        super("DESCRIPTIONType", "", ownerDoc);
    }

    public DESCRIPTIONTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

	/**
	 * Wraps an element that already exists, so the getters read attributes already present on it.
	 */
	public DESCRIPTIONTypeImpl(XMLElement node) {
		super(node);
	}
	
    public void setTEXTID(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The empty second argument keeps the attribute outside any namespace; getTEXTID reads it
        // back with the same name and namespace pair.
        super.setJaxbAttr("TEXTID", "", lexval);
    }

    public String getTEXTID() {
        String lexval = super.getJaxbAttr("TEXTID", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setTEXT(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("TEXT", "", lexval);
    }

    public String getTEXT() {
        String lexval = super.getJaxbAttr("TEXT", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /*----------------------------------------------------------------------*
     * end accessors                                                        *
     *----------------------------------------------------------------------*/

    public void populateNodeArray(XMLNode node) {
        XMLNode _n = (XMLNode)node.getFirstChild();
        int _idx = 0;
        String _name = null;
        String _nsURI = null;

        // Walks the direct children and steps over nodes with no local name, such as text or
        // comments; no child is stored before the base class does its own pass.
        while (_n != null) {
            _name = _n.getLocalName();
            _nsURI = _n.getNamespaceURI();
            if (_name == null) {
                _n = (XMLNode)_n.getNextSibling();
                _idx++;
                continue;
            }
            if (_nsURI == null) _nsURI = "";

            _n = (XMLNode)_n.getNextSibling();
            _idx++;
        }
        // call populateNodeArray method of the base class
        super.populateNodeArray(node);
    }

    /**
     * Holds no entries, which matches the pass above storing no child.
     */
    protected static final Object[]         _DESCRIPTIONType = {
    };


    protected Object[] getSchemaObject() {
        return     _DESCRIPTIONType;
    }

	
	
	
}
