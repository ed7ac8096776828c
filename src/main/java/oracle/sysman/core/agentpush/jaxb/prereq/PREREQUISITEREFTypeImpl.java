/*
 * Backs the PREREQUISITEREF contract with an XML element that keeps SEVERITY and NAME as
 * attributes outside any namespace. Setters store the lexical form of the string through the base
 * class, and getters parse it back, so the element itself is the only state. The element has no
 * child content: the schema array is empty, and populateNodeArray records no child before the base
 * class pass.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PREREQUISITEREFTypeImpl
	extends JaxbNode
	implements PREREQUISITEREFType {
	
	public PREREQUISITEREFTypeImpl() {}
  /**
   * Used by the factory: the element is named PREREQUISITEREFType with an empty namespace.
   */
  public PREREQUISITEREFTypeImpl(XMLDocument ownerDoc) {
        super("PREREQUISITEREFType", "", ownerDoc);
    }
    public PREREQUISITEREFTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }
	public PREREQUISITEREFTypeImpl(XMLElement node) {
		super(node);
	}
	
    public void setSEVERITY(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        // SEVERITY is kept as a free string; nothing here limits it to a set of values.
        super.setJaxbAttr("SEVERITY", "", lexval);
    }

    public String getSEVERITY() {
        String lexval = super.getJaxbAttr("SEVERITY", "");
        return JaxbDatatypeConverter.parseString(lexval);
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

        while (_n != null) {
            _name = _n.getLocalName();
            _nsURI = _n.getNamespaceURI();
            // Children with no local name, such as text between elements, are stepped over, and no
            // child is stored.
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
     * Empty, matching the pass above, which stores no child element.
     */
    protected static final Object[]         _PREREQUISITEREFType = {
    };

     protected Object[] getSchemaObject() {
        return     _PREREQUISITEREFType;
    }

	
}
