/*
 * Implements TargetT on the Oracle XML JAXB node base class and holds a target's host name, name
 * and type as string attributes in the empty namespace. Each setter renders its value with
 * JaxbDatatypeConverter.printString and stores it with setJaxbAttr. Each getter reads the same
 * attribute and converts it with parseString. The type declares no child elements, so its schema
 * array is empty and its populateNodeArray matches no child names before handing off to the base
 * class.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Holds no fields for the values; every read goes back to the wrapped element's attributes.
 */
public class TargetTImpl extends JaxbNode implements TargetT
{
    public TargetTImpl(){
      super(); 
    }

    /**
     * Creates a new element named TargetT in the empty namespace, owned by ownerDoc.
     */
    public TargetTImpl(XMLDocument ownerDoc){
      super("TargetT", "", ownerDoc);
    }
    public TargetTImpl(String name, String namespace, XMLDocument ownerDoc){
      super(name, namespace, ownerDoc);
    }
    /**
     * Wraps an already parsed element, so the getters return that element's existing attribute
     * values.
     */
    public TargetTImpl(XMLElement node){
      super(node);
    }


    public void setHostName(String value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printString(value);
    	
    	super.setJaxbAttr("hostName", "", lexval);
    }
    public String getHostName() {
        String lexval = super.getJaxbAttr("hostName", "");
    	return JaxbDatatypeConverter.parseString(lexval);
    }
    public void setName(String value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printString(value);
    	
    	super.setJaxbAttr("name", "", lexval);
    }
    public String getName() {
        String lexval = super.getJaxbAttr("name", "");
    	return JaxbDatatypeConverter.parseString(lexval);
    }
    /**
     * The target type is a free string attribute; no check on its value is made here.
     */
    public void setType(String value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printString(value);
    	
    	super.setJaxbAttr("type", "", lexval);
    }
    public String getType() {
        String lexval = super.getJaxbAttr("type", "");
    	return JaxbDatatypeConverter.parseString(lexval);
    }
    /**
     * Steps through every child without matching any name, because a target has no child element
     * slots. The actual node-array setup is left to super.populateNodeArray.
     */
    public void populateNodeArray(XMLNode node)
    {
        String namespace;
        String name;
        
        int i = 0;
        XMLNode n = (XMLNode) node.getFirstChild();
        while (n != null) {
            name = n.getLocalName();
            namespace = n.getNamespaceURI();
            if(name == null) {
                n = (XMLNode)n.getNextSibling();
                i++;
                continue;
            }
            if(namespace ==null) namespace="";
            n = (XMLNode)n.getNextSibling();
            i++;
        }       
        super.populateNodeArray(node);
    }  

                                          
    /**
     * Empty because a target has only attributes; getSchemaObject returns it as the list of child
     * element names.
     */
    protected static final Object[] _TargetT =
 
    
       { 
    };
                                                                                          

    protected Object[] getSchemaObject() 
    {
        return _TargetT;
    }
      
}
