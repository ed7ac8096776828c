/*
 * Wraps an XmlDictionaryItem element in the Properties namespace. Eight string attributes are
 * stored unqualified; each setter passes the value through printString and each getter reads it
 * back through parseString, and none of them touches the child slot. The one child element,
 * PropType, lives in slot 0. setPropType stores a JaxbNode there, getPropType hands getElement a
 * fresh XmlPropTypeImpl from the same owner document, and populateNodeArray fills slot 0 when an
 * existing element is wrapped. The slot index, populateNodeArray's branch and the single entry in
 * _XmlDictionaryItem must stay in step.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class XmlDictionaryItemImpl extends oracle.xml.jaxb.JaxbNode implements XmlDictionaryItem{
 

     public XmlDictionaryItemImpl() { 
       super(); 
      }

    /**
     * Creates a new element named XmlDictionaryItem in the Properties namespace, owned by
     * ownerDoc.
     */
    public XmlDictionaryItemImpl(XMLDocument ownerDoc) {
      super("XmlDictionaryItem",








"http://www.oracle.com/sysman/emgc/Properties" 
, ownerDoc); 
    } 


    /**
     * Lets a caller choose the element name and namespace instead of the defaults used by the
     * constructor above.
     */
    public XmlDictionaryItemImpl(String name, String namespace, XMLDocument ownerDoc) { 
      super(name, namespace, ownerDoc);
     }

    /**
     * Wraps an existing element; populateNodeArray maps its PropType child into slot 0.
     */
    public XmlDictionaryItemImpl(XMLElement node) {
       super(node);
      }

     
     /**
      * The empty namespace keeps descNlsid unqualified, as it does for every attribute in this
      * class.
      */
     public void setDescNlsid(String value) {
       String lexval = JaxbDatatypeConverter.printString(
                       value
);
       super.setJaxbAttr(
            "descNlsid",
             "",
       lexval);

}

     
     public String getDescNlsid() {
       String lexval = super.getJaxbAttr(
             "descNlsid",
             "");
       return JaxbDatatypeConverter.parseString(
               lexval
);
}



     
     public void setPurpose(String value) {
       String lexval = JaxbDatatypeConverter.printString(
                       value
);
       super.setJaxbAttr(
            "purpose",
             "",
       lexval);

}

     
     public String getPurpose() {
       String lexval = super.getJaxbAttr(
             "purpose",
             "");
       return JaxbDatatypeConverter.parseString(
               lexval
);
}



     
     public void setNameSubsystem(String value) {
       String lexval = JaxbDatatypeConverter.printString(
                       value
);
       super.setJaxbAttr(
            "nameSubsystem",
             "",
       lexval);

}

     
     public String getNameSubsystem() {
       String lexval = super.getJaxbAttr(
             "nameSubsystem",
             "");
       return JaxbDatatypeConverter.parseString(
               lexval
);
}



     
     /**
      * refID follows the same string round trip. The names passed to setJaxbAttr and getJaxbAttr
      * must match exactly, since they are the attribute names in the XML.
      */
     public void setRefID(String value) {
       String lexval = JaxbDatatypeConverter.printString(
                       value
);
       super.setJaxbAttr(
            "refID",
             "",
       lexval);

}

     
     public String getRefID() {
       String lexval = super.getJaxbAttr(
             "refID",
             "");
       return JaxbDatatypeConverter.parseString(
               lexval
);
}



     
     public void setNameNlsid(String value) {
       String lexval = JaxbDatatypeConverter.printString(
                       value
);
       super.setJaxbAttr(
            "nameNlsid",
             "",
       lexval);

}

     
     public String getNameNlsid() {
       String lexval = super.getJaxbAttr(
             "nameNlsid",
             "");
       return JaxbDatatypeConverter.parseString(
               lexval
);
}



     
     public void setDefaultName(String value) {
       String lexval = JaxbDatatypeConverter.printString(
                       value
);
       super.setJaxbAttr(
            "defaultName",
             "",
       lexval);

}

     
     public String getDefaultName() {
       String lexval = super.getJaxbAttr(
             "defaultName",
             "");
       return JaxbDatatypeConverter.parseString(
               lexval
);
}



     
     public void setDescSubsystem(String value) {
       String lexval = JaxbDatatypeConverter.printString(
                       value
);
       super.setJaxbAttr(
            "descSubsystem",
             "",
       lexval);

}

     
     public String getDescSubsystem() {
       String lexval = super.getJaxbAttr(
             "descSubsystem",
             "");
       return JaxbDatatypeConverter.parseString(
               lexval
);
}



     
     public void setDefaultDesc(String value) {
       String lexval = JaxbDatatypeConverter.printString(
                       value
);
       super.setJaxbAttr(
            "defaultDesc",
             "",
       lexval);

}

     
     public String getDefaultDesc() {
       String lexval = super.getJaxbAttr(
             "defaultDesc",
             "");
       return JaxbDatatypeConverter.parseString(
               lexval
);
}



     
      /**
       * The cast means value must be a JaxbNode implementation such as XmlPropTypeImpl; slot 0 is
       * the only element slot.
       */
      public void setPropType(XmlPropType value) {
       super.setElement(

"PropType",
"http://www.oracle.com/sysman/emgc/Properties" ,
(JaxbNode) value,
0

); 
}


     
      /**
       * The new XmlPropTypeImpl is created in this node's owner document and passed with slot 0,
       * so the superclass has a typed object for the child.
       */
      public XmlPropType getPropType() {

       
       XmlPropTypeImpl obj =
new XmlPropTypeImpl(this.getOwnerDocument());

       return (XmlPropType)
super.getElement(

"PropType",
"http://www.oracle.com/sysman/emgc/Properties" ,
   obj, 0
);

}

        /**
         * Skips nodes with no local name and treats a null namespace as empty. Only PropType in
         * the Properties namespace is recorded, and a repeated PropType is passed to slot 0 again.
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


 
          if (name != null && name.equals("PropType") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties"))
        {super.setNodeArrayValue(
           0,
           n);
                   }

         n = (XMLNode) n.getNextSibling(); 
          i++;
       }
         // The superclass pass follows once the slot is set.
         super.populateNodeArray(node);
    }






/**
 * One entry, PropType, at position 0.
 */
protected static final Object  _XmlDictionaryItem[] = {








"PropType"
   };

    protected Object[] getSchemaObject() {
      return _XmlDictionaryItem;
    }





}
