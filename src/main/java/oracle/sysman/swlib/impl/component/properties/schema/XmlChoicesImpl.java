/*
 * Wraps an XmlChoices element whose repeated Choice children, which have no namespace, are exposed
 * as a list of strings. populateNodeArray registers each matching child under vector index 0.
 * createJaxbNode turns each such child into a String built from its text. getChoice returns the
 * list at index 0, which the empty _Choice entry in _XmlChoices describes.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class XmlChoicesImpl extends oracle.xml.jaxb.JaxbNode implements XmlChoices{
 

     public XmlChoicesImpl() { 
       super(); 
      }

    public XmlChoicesImpl(XMLDocument ownerDoc) {
      super("XmlChoices",








"http://www.oracle.com/sysman/emgc/Properties" 
, ownerDoc); 
    } 


    public XmlChoicesImpl(String name, String namespace, XMLDocument ownerDoc) { 
      super(name, namespace, ownerDoc);
     }

    public XmlChoicesImpl(XMLElement node) {
       super(node);
      }

     

      /**
       * Index 0 ties this list to the setNodeVectorValue calls in populateNodeArray and to
       * position 0 of _XmlChoices.
       */
      public java.util.List getChoice() {
        int index = 0;

       
       XmlChoicesImpl inst = this; 
       return (java.util.List)
super.getList(

"Choice",
"" ,
   inst, index
);

}


     

   
        
    public Object  createJaxbNode(XMLNode node) { 
      String name = node.getLocalName(); 
      String namespace = node.getNamespaceURI(); 
      Object obj = null; 
      if (namespace == null)
        namespace = ""; 

 
     // Only an unqualified Choice element becomes a String from its text; a Choice in the
     // Properties namespace falls through to the superclass.
     if (name.equals("Choice") && namespace.equals(""))
     { 
     obj = super.createSimpleType("java.lang.String",node.getText()); 
      } 
     else  
      obj = super.createJaxbNode(node);

    return obj;
 }



     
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


        



    
         XmlChoicesImpl inst = this; 

         // Every matching child is added under index 0, in document order.
         if (name != null && name.equals("Choice") && namespace.equals(""))
        {super.setNodeVectorValue(
          "Choice",
          "" ,
           inst,
          0,
          n);
                  }


         n = (XMLNode) n.getNextSibling(); 
          i++;
       }
        super.populateNodeArray(node);
    }



/**
 * Empty entry marking the Choice list at position 0 of _XmlChoices.
 */
protected static final Object  _Choice[] = {

   };



protected static final Object  _XmlChoices[] = {








_Choice


   };

    protected Object[] getSchemaObject() {
      return _XmlChoices;
    }





}
