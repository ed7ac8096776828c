/*
 * Wraps an XmlDictionary element in the Properties namespace with two child elements kept in
 * numbered slots: TypeDefinitions in slot 0 and DynamicTypes in slot 1. The setters store a
 * JaxbNode in the slot. The getters pass a fresh typed implementation from the same owner
 * document, together with the slot index. populateNodeArray fills the slots from an existing
 * element's children. Slot numbers must agree across the accessors, populateNodeArray and the
 * order of _XmlDictionary.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class XmlDictionaryImpl extends oracle.xml.jaxb.JaxbNode implements XmlDictionary{
 

     public XmlDictionaryImpl() { 
       super(); 
      }

    public XmlDictionaryImpl(XMLDocument ownerDoc) {
      super("XmlDictionary",








"http://www.oracle.com/sysman/emgc/Properties" 
, ownerDoc); 
    } 


    public XmlDictionaryImpl(String name, String namespace, XMLDocument ownerDoc) { 
      super(name, namespace, ownerDoc);
     }

    public XmlDictionaryImpl(XMLElement node) {
       super(node);
      }

     
      /**
       * The cast requires a JaxbNode implementation such as XmlTypeDefinitionsImpl.
       */
      public void setTypeDefinitions(XmlTypeDefinitions value) {
       super.setElement(

"TypeDefinitions",
"http://www.oracle.com/sysman/emgc/Properties" ,
(JaxbNode) value,
0

); 
}


     
      public XmlTypeDefinitions getTypeDefinitions() {

       
       XmlTypeDefinitionsImpl obj =
new XmlTypeDefinitionsImpl(this.getOwnerDocument());

       return (XmlTypeDefinitions)
super.getElement(

"TypeDefinitions",
"http://www.oracle.com/sysman/emgc/Properties" ,
   obj, 0
);

}

  
     
      public void setDynamicTypes(XmlDynamicTypes value) {
       super.setElement(

"DynamicTypes",
"http://www.oracle.com/sysman/emgc/Properties" ,
(JaxbNode) value,
1

); 
}


     
      /**
       * Uses slot 1, paired with the DynamicTypes branch of populateNodeArray.
       */
      public XmlDynamicTypes getDynamicTypes() {

       
       XmlDynamicTypesImpl obj =
new XmlDynamicTypesImpl(this.getOwnerDocument());

       return (XmlDynamicTypes)
super.getElement(

"DynamicTypes",
"http://www.oracle.com/sysman/emgc/Properties" ,
   obj, 1
);

}

        /**
         * Both child names are checked on every node. A node with no local name is skipped, a null
         * namespace becomes empty, and each match goes to its fixed slot.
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


 
          if (name != null && name.equals("TypeDefinitions") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties"))
        {super.setNodeArrayValue(
           0,
           n);
                   }
          if (name != null && name.equals("DynamicTypes") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties"))
        {super.setNodeArrayValue(
           1,
           n);
                   }

         n = (XMLNode) n.getNextSibling(); 
          i++;
       }
         super.populateNodeArray(node);
    }






/**
 * Slot order: 0 is TypeDefinitions and 1 is DynamicTypes.
 */
protected static final Object  _XmlDictionary[] = {








"TypeDefinitions",
"DynamicTypes"
   };

    protected Object[] getSchemaObject() {
      return _XmlDictionary;
    }





}
