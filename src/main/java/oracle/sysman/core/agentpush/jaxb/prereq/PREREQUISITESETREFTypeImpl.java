/*
 * Backs the PREREQUISITESETREF contract with an XML element whose NAME attribute, outside any
 * namespace, holds the value. setNAME stores the lexical string form on the element and getNAME
 * parses it back, so the element is the only state. There is no child content: populateNodeArray
 * steps over the children without storing any, and the schema array is empty.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PREREQUISITESETREFTypeImpl
	extends JaxbNode
	implements PREREQUISITESETREFType {
    public PREREQUISITESETREFTypeImpl() {}

    /**
     * Creates an element named PREREQUISITESETREFType in the given document; the factory passes
     * its ownerDocument here.
     */
    public PREREQUISITESETREFTypeImpl(XMLDocument ownerDoc) {
        super("PREREQUISITESETREFType", "", ownerDoc);
    }

    public PREREQUISITESETREFTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }
	/**
	 * Wraps an element that already exists, so getNAME reads the NAME attribute already present on
	 * it.
	 */
	public PREREQUISITESETREFTypeImpl(XMLElement node) {
		super(node);
	}
	
    public void setNAME(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("NAME", "", lexval);
    }

    public String getNAME() {
        String lexval = super.getJaxbAttr("NAME", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /*----------------------------------------------------------------------*
     * end accessors                                                        *
     *----------------------------------------------------------------------*/

    public void populateNodeArray(XMLNode node) {
        XMLNode     _n       = (XMLNode)node.getFirstChild();
        int         _idx     = 0;
        String      _name     = null;
        String      _nsURI    = null;

        // Nodes without a local name are skipped, and nothing is recorded before the base class
        // pass below.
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

    protected static final Object[]         _PREREQUISITESETREFType = {
    };


    protected Object[] getSchemaObject() {
        return     _PREREQUISITESETREFType;
    }

}
