/*
 * Builds this package's schema-bound content objects, either new or from parsed DOM nodes. Each
 * create method and newInstance builds an Impl class against the owner document held in
 * _ownerDocument, so call setOwnerDocument first when the objects belong to a given document.
 * newInstance picks the class by fully qualified interface name. unmarshal picks it by the node's
 * local name and builds it from that node. Both cover the same nine element interfaces and return
 * null for anything else, and construction failures come back as JAXB exceptions.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 *  generated in the oracle.sysman.cat.cba.mds.chargeitem.jaxb package.
** <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
**
 */
public class ObjectFactory
{
   /**
    * Each create method passes the owner document held at call time, so a later setOwnerDocument
    * does not change objects already made. The element name comes from the Impl constructor: for
    * example, createQueryExpression gives an element named "QueryExpression" with an empty
    * namespace.
    */
   public LovListType createLovListType()
    {
        LovListType elem = new LovListTypeImpl(_ownerDocument);

        return elem;
    }

   public Key createKey()
    {
        Key elem = new KeyImpl(_ownerDocument);

        return elem;
    }

   public Lov createLov()
    {
        Lov elem = new LovImpl(_ownerDocument);

        return elem;
    }

   public ChargeItems createChargeItems()
    {
        ChargeItems elem = new ChargeItemsImpl(_ownerDocument);

        return elem;
    }

   public QueryExpression createQueryExpression()
    {
        QueryExpression elem = new QueryExpressionImpl(_ownerDocument);

        return elem;
    }

   public LovType createLovType()
    {
        LovType elem = new LovTypeImpl(_ownerDocument);

        return elem;
    }

   public QueryExpressionType createQueryExpressionType()
    {
        QueryExpressionType elem = new QueryExpressionTypeImpl(_ownerDocument);

        return elem;
    }

   public KeyType createKeyType()
    {
        KeyType elem = new KeyTypeImpl(_ownerDocument);

        return elem;
    }

   /**
    * Like the other create methods for the Type interfaces, this one has no branch in newInstance
    * or unmarshal, so such objects are made only through these methods.
    */
   public ChargebackEntityTypeType createChargebackEntityTypeType()
    {
        ChargebackEntityTypeType elem = new ChargebackEntityTypeTypeImpl(_ownerDocument);

        return elem;
    }

   public ChargeItem createChargeItem()
    {
        ChargeItem elem = new ChargeItemImpl(_ownerDocument);

        return elem;
    }

   public ChargeItemType createChargeItemType()
    {
        ChargeItemType elem = new ChargeItemTypeImpl(_ownerDocument);

        return elem;
    }

   public LovExpression createLovExpression()
    {
        LovExpression elem = new LovExpressionImpl(_ownerDocument);

        return elem;
    }

   public KeysType createKeysType()
    {
        KeysType elem = new KeysTypeImpl(_ownerDocument);

        return elem;
    }

   public ChargebackEntityType createChargebackEntityType()
    {
        ChargebackEntityType elem = new ChargebackEntityTypeImpl(_ownerDocument);

        return elem;
    }

   public LovExpressionType createLovExpressionType()
    {
        LovExpressionType elem = new LovExpressionTypeImpl(_ownerDocument);

        return elem;
    }

   public LovList createLovList()
    {
        LovList elem = new LovListImpl(_ownerDocument);

        return elem;
    }

   public ChargeItemsType createChargeItemsType()
    {
        ChargeItemsType elem = new ChargeItemsTypeImpl(_ownerDocument);

        return elem;
    }

   public Keys createKeys()
    {
        Keys elem = new KeysImpl(_ownerDocument);

        return elem;
    }

    /**
     * Compares Class.getName() with fully qualified names, so an exact interface match is needed.
     * For example, Keys.class gives a KeysImpl bound to the owner document, while a subinterface
     * or a Type interface falls through to null.
     */
    public Object newInstance(Class javaContentInterface)
                             throws JAXBException
    {
       Object newInstance = null;
       // getName runs outside the try block, so a null class argument throws NullPointerException
       // directly rather than JAXBException.
       String elemName = javaContentInterface.getName();

       try
       {
          if (elemName.equals("oracle.sysman.cat.cba.mds.chargeitem.jaxb.Key"))
          {
              newInstance = new KeyImpl(_ownerDocument);
              return newInstance;
          }

          if (elemName.equals("oracle.sysman.cat.cba.mds.chargeitem.jaxb.Lov"))
          {
              newInstance = new LovImpl(_ownerDocument);
              return newInstance;
          }

          if (elemName.equals("oracle.sysman.cat.cba.mds.chargeitem.jaxb.ChargeItems"))
          {
              newInstance = new ChargeItemsImpl(_ownerDocument);
              return newInstance;
          }

          if (elemName.equals("oracle.sysman.cat.cba.mds.chargeitem.jaxb.QueryExpression"))
          {
              newInstance = new QueryExpressionImpl(_ownerDocument);
              return newInstance;
          }

          if (elemName.equals("oracle.sysman.cat.cba.mds.chargeitem.jaxb.ChargeItem"))
          {
              newInstance = new ChargeItemImpl(_ownerDocument);
              return newInstance;
          }

          if (elemName.equals("oracle.sysman.cat.cba.mds.chargeitem.jaxb.LovExpression"))
          {
              newInstance = new LovExpressionImpl(_ownerDocument);
              return newInstance;
          }

          if (elemName.equals("oracle.sysman.cat.cba.mds.chargeitem.jaxb.ChargebackEntityType"))
          {
              newInstance = new ChargebackEntityTypeImpl(_ownerDocument);
              return newInstance;
          }

          if (elemName.equals("oracle.sysman.cat.cba.mds.chargeitem.jaxb.LovList"))
          {
              newInstance = new LovListImpl(_ownerDocument);
              return newInstance;
          }

          if (elemName.equals("oracle.sysman.cat.cba.mds.chargeitem.jaxb.Keys"))
          {
              newInstance = new KeysImpl(_ownerDocument);
              return newInstance;
          }
       }
       catch (Exception e)
       {
          // Only the text from e.toString() is passed on; e itself is not attached as the cause.
          throw new JAXBException(e.toString());
       }
       return null;
    }

    /**
     * Neither getProperty nor setProperty keeps any property: getProperty always returns null and
     * setProperty ignores its arguments.
     */
    public Object getProperty(String name) {
        return null;
    }

    public void setProperty(String name, Object value) {
    }

    /**
     * Dispatches on the local name alone and ignores the namespace. For example, a node named
     * "ChargeItem" in any namespace becomes a ChargeItemImpl built from that node.
     */
    public Object unmarshal(Node node) throws UnmarshalException
    {
       // create new java content element by node type
       // using the local name for disambiguation
       String elemName = node.getLocalName();

       try
       {
          // A null local name, as the DOM gives for nodes created without namespace support, makes
          // this equals call throw NullPointerException. A node that is not an XMLElement fails
          // the casts below. Both happen inside the try and come back as UnmarshalException.
          if (elemName.equals("Key"))
          {
              Key unode = new KeyImpl((XMLElement)node);
              return unode;
          }

          if (elemName.equals("Lov"))
          {
              Lov unode = new LovImpl((XMLElement)node);
              return unode;
          }

          if (elemName.equals("ChargeItems"))
          {
              ChargeItems unode = new ChargeItemsImpl((XMLElement)node);
              return unode;
          }

          if (elemName.equals("QueryExpression"))
          {
              QueryExpression unode = new QueryExpressionImpl((XMLElement)node);
              return unode;
          }

          if (elemName.equals("ChargeItem"))
          {
              ChargeItem unode = new ChargeItemImpl((XMLElement)node);
              return unode;
          }

          if (elemName.equals("LovExpression"))
          {
              LovExpression unode = new LovExpressionImpl((XMLElement)node);
              return unode;
          }

          if (elemName.equals("ChargebackEntityType"))
          {
              ChargebackEntityType unode = new ChargebackEntityTypeImpl((XMLElement)node);
              return unode;
          }

          if (elemName.equals("LovList"))
          {
              LovList unode = new LovListImpl((XMLElement)node);
              return unode;
          }

          if (elemName.equals("Keys"))
          {
              Keys unode = new KeysImpl((XMLElement)node);
              return unode;
          }
       }
       catch (Exception e)
       {
          throw new UnmarshalException(e.toString());
       }

       // An unmatched local name, such as "KeyType", yields null rather than an exception.
       return null;
    }

    /**
     * Affects only later create and newInstance calls; unmarshal never reads this field.
     */
    public void setOwnerDocument(XMLDocument doc)
    {
       _ownerDocument = doc;
    }

    public XMLDocument getOwnerDocument()
    {
       return _ownerDocument;
    }

    /**
     * Builds a URL for the schema file at a fixed absolute path. File.toURI does not check that
     * the file exists, and toURL's MalformedURLException is covered by throws Exception.
     */
    public Object getSchemaLocation() throws Exception
    {
        return (new java.io.File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emgc/emcat/source/oracle/sysman/cat/cba/mds/chargeitem/CustomChargeItemMetadata.xsd")).toURI().toURL();
    }



    /**
     * Starts as a new empty document, so objects can be created before setOwnerDocument is ever
     * called. Every object the factory makes shares this document until it is replaced.
     */
    private XMLDocument _ownerDocument = new XMLDocument();
}
