/*
 * Backs the FILE contract with an XML element whose NAME attribute, outside any namespace, holds
 * the value. setNAME writes the lexical form of the string, and getNAME parses it back, so the
 * element is the only state. FIXUPSETREFTypeImpl.FILEImpl extends this class for FILE children. It
 * has no child content of its own, and its schema array is empty.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class FILETypeImpl
	extends JaxbNode
	implements FILEType {
    public FILETypeImpl() {}

    public FILETypeImpl(XMLDocument ownerDoc) {
        super("FILEType", "", ownerDoc);
    }

    public FILETypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

	/**
	 * Wraps an existing element; FIXUPSETREFTypeImpl.FILEImpl reaches this constructor when it
	 * turns a parsed FILE child into an object.
	 */
	public FILETypeImpl(XMLElement node) {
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
       XMLNode _n       = (XMLNode)node.getFirstChild();
       int     _idx     = 0;
       String  _name     = null;
       String  _nsURI    = null;

        // Children without a local name are stepped over, and no child is recorded here before the
        // base class pass.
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

    protected static final Object[]         _FILEType = {
    };


    protected Object[] getSchemaObject() {
       return     _FILEType;
   }
}
