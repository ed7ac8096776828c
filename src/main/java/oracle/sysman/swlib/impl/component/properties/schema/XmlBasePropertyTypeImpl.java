/*
 * Wraps an XmlBasePropertyType element in the Properties namespace as a typed property
 * description. Six unqualified attributes, generatorId, className and four booleans, are stored
 * through string conversion. Two child elements, PropertyValue and Constraints, are kept in
 * numbered slots. The slot index passed to setElement and getElement (0 or 1) must match the index
 * used in populateNodeArray and the name's position in _XmlBasePropertyType. When an existing
 * element is wrapped, populateNodeArray fills those slots from its children before the superclass
 * runs its own pass.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class XmlBasePropertyTypeImpl extends oracle.xml.jaxb.JaxbNode implements XmlBasePropertyType{
 

     public XmlBasePropertyTypeImpl() { 
       super(); 
      }

    /**
     * Creates a new element named XmlBasePropertyType in the Properties namespace, owned by
     * ownerDoc.
     */
    public XmlBasePropertyTypeImpl(XMLDocument ownerDoc) {
      super("XmlBasePropertyType",








"http://www.oracle.com/sysman/emgc/Properties" 
, ownerDoc); 
    } 


    public XmlBasePropertyTypeImpl(String name, String namespace, XMLDocument ownerDoc) { 
      super(name, namespace, ownerDoc);
     }

    /**
     * Wraps an element that already exists; populateNodeArray maps its children into slots.
     */
    public XmlBasePropertyTypeImpl(XMLElement node) {
       super(node);
      }

     
     /**
      * The empty namespace argument makes generatorId an unqualified attribute, and the value is
      * stored in its lexical string form.
      */
     public void setGeneratorId(String value) {
       String lexval = JaxbDatatypeConverter.printString(
                       value
);
       super.setJaxbAttr(
            "generatorId",
             "",
       lexval);

}

     
     public String getGeneratorId() {
       String lexval = super.getJaxbAttr(
             "generatorId",
             "");
       return JaxbDatatypeConverter.parseString(
               lexval
);
}



     
     /**
      * Booleans are written as text through printBoolean and read back with parseBoolean, so guid,
      * uiHintHidden, secret and uiHintReadOnly all follow this one pattern.
      */
     public void setGuid(boolean value) {
       String lexval = JaxbDatatypeConverter.printBoolean(
                       value
);
       super.setJaxbAttr(
            "guid",
             "",
       lexval);

}

     
     public boolean isGuid() {
       String lexval = super.getJaxbAttr(
             "guid",
             "");
       return JaxbDatatypeConverter.parseBoolean(
               lexval
);
}



     
     public void setClassName(String value) {
       String lexval = JaxbDatatypeConverter.printString(
                       value
);
       super.setJaxbAttr(
            "className",
             "",
       lexval);

}

     
     public String getClassName() {
       String lexval = super.getJaxbAttr(
             "className",
             "");
       return JaxbDatatypeConverter.parseString(
               lexval
);
}



     
     public void setUiHintHidden(boolean value) {
       String lexval = JaxbDatatypeConverter.printBoolean(
                       value
);
       super.setJaxbAttr(
            "uiHintHidden",
             "",
       lexval);

}

     
     public boolean isUiHintHidden() {
       String lexval = super.getJaxbAttr(
             "uiHintHidden",
             "");
       return JaxbDatatypeConverter.parseBoolean(
               lexval
);
}



     
     public void setSecret(boolean value) {
       String lexval = JaxbDatatypeConverter.printBoolean(
                       value
);
       super.setJaxbAttr(
            "secret",
             "",
       lexval);

}

     
     public boolean isSecret() {
       String lexval = super.getJaxbAttr(
             "secret",
             "");
       return JaxbDatatypeConverter.parseBoolean(
               lexval
);
}



     
     public void setUiHintReadOnly(boolean value) {
       String lexval = JaxbDatatypeConverter.printBoolean(
                       value
);
       super.setJaxbAttr(
            "uiHintReadOnly",
             "",
       lexval);

}

     
     public boolean isUiHintReadOnly() {
       String lexval = super.getJaxbAttr(
             "uiHintReadOnly",
             "");
       return JaxbDatatypeConverter.parseBoolean(
               lexval
);
}



     
      /**
       * Slot 0 holds the PropertyValue child; the cast means value must be a JaxbNode
       * implementation such as XmlPropertyValueImpl.
       */
      public void setPropertyValue(XmlPropertyValue value) {
       super.setElement(

"PropertyValue",
"http://www.oracle.com/sysman/emgc/Properties" ,
(JaxbNode) value,
0

); 
}


     
      /**
       * A fresh XmlPropertyValueImpl in the same owner document is passed to getElement with slot
       * 0, giving the superclass a typed object for the PropertyValue child.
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
       * Slot 1 is for Constraints and must stay in step with populateNodeArray and the schema
       * array.
       */
      public void setConstraints(XmlConstraints value) {
       super.setElement(

"Constraints",
"http://www.oracle.com/sysman/emgc/Properties" ,
(JaxbNode) value,
1

); 
}


     
      public XmlConstraints getConstraints() {

       
       XmlConstraintsImpl obj =
new XmlConstraintsImpl(this.getOwnerDocument());

       return (XmlConstraints)
super.getElement(

"Constraints",
"http://www.oracle.com/sysman/emgc/Properties" ,
   obj, 1
);

}

        /**
         * Scans only direct children. Nodes without a local name, such as text nodes, are skipped.
         * A missing namespace is treated as empty, so the equals checks never see null. A child
         * matches only when both its local name and the Properties namespace agree, and a
         * duplicate is passed to the same slot again.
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
          if (name != null && name.equals("Constraints") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties"))
        {super.setNodeArrayValue(
           1,
           n);
                   }

         n = (XMLNode) n.getNextSibling(); 
          i++;
       }
         // The superclass pass runs after the typed slots are set.
         super.populateNodeArray(node);
    }






/**
 * Child names listed in slot order: index 0 is PropertyValue and index 1 is Constraints.
 */
protected static final Object  _XmlBasePropertyType[] = {








"PropertyValue",
"Constraints"
   };

    protected Object[] getSchemaObject() {
      return _XmlBasePropertyType;
    }





}
