/*
 * Wraps an XmlConstraints element holding repeated ConstraintConfig children in the Properties
 * namespace. populateNodeArray registers each such child under vector index 0, and createJaxbNode
 * wraps each one as an XmlConstraintConfigImpl. getConstraintConfig returns the list at index 0,
 * which _XmlConstraints describes with the empty _ConstraintConfig entry.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class XmlConstraintsImpl extends oracle.xml.jaxb.JaxbNode implements XmlConstraints{
 

     public XmlConstraintsImpl() { 
       super(); 
      }

    public XmlConstraintsImpl(XMLDocument ownerDoc) {
      super("XmlConstraints",








"http://www.oracle.com/sysman/emgc/Properties" 
, ownerDoc); 
    } 


    public XmlConstraintsImpl(String name, String namespace, XMLDocument ownerDoc) { 
      super(name, namespace, ownerDoc);
     }

    public XmlConstraintsImpl(XMLElement node) {
       super(node);
      }

     

      /**
       * Index 0 must match setNodeVectorValue in populateNodeArray and position 0 in
       * _XmlConstraints.
       */
      public java.util.List getConstraintConfig() {
        int index = 0;

       
       XmlConstraintsImpl inst = this; 
       return (java.util.List)
super.getList(

"ConstraintConfig",
"http://www.oracle.com/sysman/emgc/Properties" ,
   inst, index
);

}


     

   
        
    public Object  createJaxbNode(XMLNode node) { 
      String name = node.getLocalName(); 
      String namespace = node.getNamespaceURI(); 
      Object obj = null; 
      if (namespace == null)
        namespace = ""; 

 
     // Unlike Choice in XmlChoicesImpl, this child must carry the Properties namespace; a
     // ConstraintConfig without it is left to the superclass.
     if (name.equals("ConstraintConfig") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties"))
     obj = new XmlConstraintConfigImpl((XMLElement) node); 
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


        



    
         XmlConstraintsImpl inst = this; 

         // Every matching child is added under index 0, so the list order follows document order.
         if (name != null && name.equals("ConstraintConfig") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties"))
        {super.setNodeVectorValue(
          "ConstraintConfig",
          "http://www.oracle.com/sysman/emgc/Properties" ,
           inst,
          0,
          n);
                  }


         n = (XMLNode) n.getNextSibling(); 
          i++;
       }
        super.populateNodeArray(node);
    }



protected static final Object  _ConstraintConfig[] = {

   };



protected static final Object  _XmlConstraints[] = {








_ConstraintConfig


   };

    protected Object[] getSchemaObject() {
      return _XmlConstraints;
    }





}
