/*
 * Binds a ResourceBundleHandler XML element to the ResourceBundleHandler interface, keeping
 * className and extensions as no-namespace attributes on the underlying JaxbNode rather than in
 * Java fields. Each setter converts the value to its lexical form with
 * JaxbDatatypeConverter.printString before setJaxbAttr, and each getter reads the attribute back
 * and parses it with parseString, so values round-trip through the element itself.
 */
package oracle.sysman.emdrep.emprereqkit.xsd;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ResourceBundleHandlerImpl
   extends JaxbNode
   implements ResourceBundleHandler
{

   public ResourceBundleHandlerImpl()
   {
      super();
   }


   public ResourceBundleHandlerImpl( XMLDocument ownerDoc )
   {
      // Creates a new element named ResourceBundleHandler with an empty namespace, owned by the
      // given document.
      super( "ResourceBundleHandler", "", ownerDoc );
   }


   public ResourceBundleHandlerImpl(String name, String namespace, XMLDocument ownerDoc) 
   {
      super(name, namespace, ownerDoc);
   }


   /**
    * Wraps an element that already exists, so its attributes are read in place.
    */
   public ResourceBundleHandlerImpl( XMLElement node )
   {
      super( node );
   }


   public void setClassName( String value )
   {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("className", "", lexval);
   }
   public String getClassName()
   {
      String lexval = super.getJaxbAttr("className", "");
      return (String)JaxbDatatypeConverter.parseString(lexval);
   }
   public void setExtensions( String value )
   {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("extensions", "", lexval);
   }
   public String getExtensions()
   {
      String lexval = super.getJaxbAttr("extensions", "");
      return (String)JaxbDatatypeConverter.parseString(lexval);
   }

   public void populateNodeArray( XMLNode node )
   {
      int i=0;
      XMLNode n = (XMLNode)node.getFirstChild();
      while (n != null) 
      {
         String name = n.getLocalName();
         String namespace = n.getNamespaceURI();
         if (name == null)
         {
            n = (XMLNode)n.getNextSibling();
            i++;
            continue;
         }
         if (namespace == null)
            namespace = "";
         n = (XMLNode)n.getNextSibling();
         i++;
      }
      // Child elements are filled in by the JaxbNode base class.
      super.populateNodeArray(node);
   }

   /**
    * Empty schema descriptor shared by every instance and returned to the base class by
    * getSchemaObject.
    */
   protected static final Object[] _ResourceBundleHandler = new Object[0];
   protected Object[] getSchemaObject()
   {
      return _ResourceBundleHandler;
   }
}
