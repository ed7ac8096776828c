/*
 * Wraps an XmlConstraintConfig element in the Properties namespace. constraintDefinitionID is kept
 * as an unqualified string attribute, and a single PropertyValue child sits in slot 0. When the
 * object is built from an existing element, populateNodeArray finds that child by local name and
 * namespace and puts it in slot 0. That slot matches the index used by the accessors and the
 * single entry in _XmlConstraintConfig.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class XmlConstraintConfigImpl extends oracle.xml.jaxb.JaxbNode implements XmlConstraintConfig{
 

     public XmlConstraintConfigImpl() { 
       super(); 
      }

    public XmlConstraintConfigImpl(XMLDocument ownerDoc) {
      super("XmlConstraintConfig",








"http://www.oracle.com/sysman/emgc/Properties" 
, ownerDoc); 
    } 


    public XmlConstraintConfigImpl(String name, String namespace, XMLDocument ownerDoc) { 
      super(name, namespace, ownerDoc);
     }

    /**
     * XmlConstraintsImpl.createJaxbNode uses this constructor for each ConstraintConfig child.
     */
    public XmlConstraintConfigImpl(XMLElement node) {
       super(node);
      }

     
     /**
      * The empty namespace means an unqualified attribute; the string passes through printString
      * before storage.
      */
     public void setConstraintDefinitionID(String value) {
       String lexval = JaxbDatatypeConverter.printString(
                       value
);
       super.setJaxbAttr(
            "constraintDefinitionID",
             "",
       lexval);

}

     
     public String getConstraintDefinitionID() {
       String lexval = super.getJaxbAttr(
             "constraintDefinitionID",
             "");
       return JaxbDatatypeConverter.parseString(
               lexval
);
}



     
      public void setPropertyValue(XmlPropertyValue value) {
       super.setElement(

"PropertyValue",
"http://www.oracle.com/sysman/emgc/Properties" ,
(JaxbNode) value,
0

); 
}


     
      /**
       * A fresh XmlPropertyValueImpl in this owner document goes to getElement with slot 0 as the
       * typed object for the child.
       */
      public XmlPropertyValue getPropertyValue() {

       
       XmlPropertyValueImpl obj =
new XmlPropertyValueImpl(this.getOwnerDocument());

       return (XmlPropertyValue)
super.getElement(

"PropertyValue",
"http://www.oracle.com/sysman/emgc/Properties" ,
   obj, 0
);

}

        /**
         * Nodes without a local name are skipped, and a null namespace becomes empty so the
         * comparison cannot fail on null. Only PropertyValue in the Properties namespace is
         * recorded.
         */
        public void populateNodeArray(XMLNode node) {
       XMLNode n = (XMLNode) node.getFirstChild(); 
       int i = 0; 
       while (n != null) { 
        String name = n.getLocalName(); 
         String namespace = n.getNamespaceURI(); 
         if (name == null) { 
          n = (XMLNode) n.getNextSibling(); 
           i++; 
           continue; 
         } 

         
         if (namespace == null) 
          namespace = ""; 


 
          if (name != null && name.equals("PropertyValue") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties"))
        {super.setNodeArrayValue(
           0,
           n);
                   }

         n = (XMLNode) n.getNextSibling(); 
          i++;
       }
         super.populateNodeArray(node);
    }






protected static final Object  _XmlConstraintConfig[] = {








"PropertyValue"
   };

    protected Object[] getSchemaObject() {
      return _XmlConstraintConfig;
    }





}
