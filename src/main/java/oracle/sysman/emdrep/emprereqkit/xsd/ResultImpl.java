/*
 * Binds a Result XML element to the Result interface, storing status, errorstr and output as
 * no-namespace attributes on the underlying JaxbNode. Every setter turns the value into its
 * lexical form with JaxbDatatypeConverter.printString and writes it with setJaxbAttr, and every
 * getter reads that attribute and parses it back with parseString, so the element is the only
 * place the values live.
 */
package oracle.sysman.emdrep.emprereqkit.xsd;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ResultImpl
   extends JaxbNode
   implements Result
{

   public ResultImpl()
   {
      super();
   }


   public ResultImpl( XMLDocument ownerDoc )
   {
      // Creates a new element named Result with an empty namespace in the given document.
      super( "Result", "", ownerDoc );
   }


   public ResultImpl(String name, String namespace, XMLDocument ownerDoc) 
   {
      super(name, namespace, ownerDoc);
   }


   /**
    * Wraps an existing element so its current attributes are read and updated in place.
    */
   public ResultImpl( XMLElement node )
   {
      super( node );
   }


   public void setStatus( String value )
   {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("status", "", lexval);
   }
   public String getStatus()
   {
      String lexval = super.getJaxbAttr("status", "");
      return (String)JaxbDatatypeConverter.parseString(lexval);
   }
   public void setErrorstr( String value )
   {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("errorstr", "", lexval);
   }
   public String getErrorstr()
   {
      String lexval = super.getJaxbAttr("errorstr", "");
      return (String)JaxbDatatypeConverter.parseString(lexval);
   }
   public void setOutput( String value )
   {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("output", "", lexval);
   }
   public String getOutput()
   {
      String lexval = super.getJaxbAttr("output", "");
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
    * Empty schema descriptor shared by every instance and handed to the base class through
    * getSchemaObject.
    */
   protected static final Object[] _Result = new Object[0];
   protected Object[] getSchemaObject()
   {
      return _Result;
   }
}
