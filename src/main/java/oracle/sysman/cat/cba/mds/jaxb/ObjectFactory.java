/*
 * Builds the Java objects for this package's XML element types, either as new empty elements or as
 * wrappers around nodes that were already parsed. The create methods and newInstance build new
 * objects through each Impl class's XMLDocument constructor, and all of them use the factory's
 * ownerDocument. unmarshal instead wraps an existing node that it picks by local name.
 * setOwnerDocument changes the document that every later create and newInstance call uses, and a
 * name that matches nothing gives null instead of an exception.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory {

  /**
   * Every create method follows this pattern: it builds a new Impl instance tied to the current
   * ownerDocument and returns it as its interface type.
   */
  public TemplateItem createTemplateItem() {
    TemplateItem elem = new TemplateItemImpl(ownerDocument);
    return elem;
  }

  public ChargeTemplateType createChargeTemplateType() {
    ChargeTemplateType elem = new ChargeTemplateTypeImpl(ownerDocument);
    return elem;
  }

  public EntityCallbacks createEntityCallbacks() {
    EntityCallbacks elem = new EntityCallbacksImpl(ownerDocument);
    return elem;
  }

  public ChargeTemplates createChargeTemplates() {
    ChargeTemplates elem = new ChargeTemplatesImpl(ownerDocument);
    return elem;
  }

  public UsageModesType createUsageModesType() {
    UsageModesType elem = new UsageModesTypeImpl(ownerDocument);
    return elem;
  }

  public ChargebackMetadataType createChargebackMetadataType() {
    ChargebackMetadataType elem = new ChargebackMetadataTypeImpl(ownerDocument);
    return elem;
  }

  /**
   * LovListImpl gets the current ownerDocument; LovListTypeImpl, from createLovListType, names its
   * own element LovList when built this way.
   */
  public LovList createLovList() {
    LovList elem = new LovListImpl(ownerDocument);
    return elem;
  }

  public TemplateItemType createTemplateItemType() {
    TemplateItemType elem = new TemplateItemTypeImpl(ownerDocument);
    return elem;
  }

  /**
   * QueryExpressionImpl passes the element name QueryExpression and this document to
   * QueryExpressionTypeImpl, which supplies all the attribute accessors.
   */
  public QueryExpression createQueryExpression() {
    QueryExpression elem = new QueryExpressionImpl(ownerDocument);
    return elem;
  }

  public Lov createLov() {
    Lov elem = new LovImpl(ownerDocument);
    return elem;
  }

  public ChargeItems createChargeItems() {
    ChargeItems elem = new ChargeItemsImpl(ownerDocument);
    return elem;
  }

  public AllowedParentType createAllowedParentType() {
    AllowedParentType elem = new AllowedParentTypeImpl(ownerDocument);
    return elem;
  }

  public TypePropertiesType createTypePropertiesType() {
    TypePropertiesType elem = new TypePropertiesTypeImpl(ownerDocument);
    return elem;
  }

  public LovExpression createLovExpression() {
    LovExpression elem = new LovExpressionImpl(ownerDocument);
    return elem;
  }

  public LovExpressionType createLovExpressionType() {
    LovExpressionType elem = new LovExpressionTypeImpl(ownerDocument);
    return elem;
  }

  public ChargeTemplatesType createChargeTemplatesType() {
    ChargeTemplatesType elem = new ChargeTemplatesTypeImpl(ownerDocument);
    return elem;
  }

  public UsageModeType createUsageModeType() {
    UsageModeType elem = new UsageModeTypeImpl(ownerDocument);
    return elem;
  }

  public ChargebackMetadata createChargebackMetadata() {
    ChargebackMetadata elem = new ChargebackMetadataImpl(ownerDocument);
    return elem;
  }

  public ChargeItem createChargeItem() {
    ChargeItem elem = new ChargeItemImpl(ownerDocument);
    return elem;
  }

  public EntityCallbacksType createEntityCallbacksType() {
    EntityCallbacksType elem = new EntityCallbacksTypeImpl(ownerDocument);
    return elem;
  }

  public AllowedParent createAllowedParent() {
    AllowedParent elem = new AllowedParentImpl(ownerDocument);
    return elem;
  }

  public ChargebackEntityTypeType createChargebackEntityTypeType() {
    ChargebackEntityTypeType elem = new ChargebackEntityTypeTypeImpl(ownerDocument);
    return elem;
  }

  public ChargeItemType createChargeItemType() {
    ChargeItemType elem = new ChargeItemTypeImpl(ownerDocument);
    return elem;
  }

  public TypePropertyType createTypePropertyType() {
    TypePropertyType elem = new TypePropertyTypeImpl(ownerDocument);
    return elem;
  }

  public Key createKey() {
    Key elem = new KeyImpl(ownerDocument);
    return elem;
  }

  public UsageMode createUsageMode() {
    UsageMode elem = new UsageModeImpl(ownerDocument);
    return elem;
  }

  public TypeProperty createTypeProperty() {
    TypeProperty elem = new TypePropertyImpl(ownerDocument);
    return elem;
  }

  public UsageModes createUsageModes() {
    UsageModes elem = new UsageModesImpl(ownerDocument);
    return elem;
  }

  public EntityCallback createEntityCallback() {
    EntityCallback elem = new EntityCallbackImpl(ownerDocument);
    return elem;
  }

  public ChargeItemsType createChargeItemsType() {
    ChargeItemsType elem = new ChargeItemsTypeImpl(ownerDocument);
    return elem;
  }

  /**
   * LovTypeImpl names its element Lov when built from a document alone, so this object writes a
   * Lov element and carries only attributes, never children.
   */
  public LovType createLovType() {
    LovType elem = new LovTypeImpl(ownerDocument);
    return elem;
  }

  public KeyType createKeyType() {
    KeyType elem = new KeyTypeImpl(ownerDocument);
    return elem;
  }

  /**
   * The result starts with no Lov children, and getLov reads whatever Lov children
   * populateNodeArray records in slot 0.
   */
  public LovListType createLovListType() {
    LovListType elem = new LovListTypeImpl(ownerDocument);
    return elem;
  }

  public ChargebackEntityType createChargebackEntityType() {
    ChargebackEntityType elem = new ChargebackEntityTypeImpl(ownerDocument);
    return elem;
  }

  public KeysType createKeysType() {
    KeysType elem = new KeysTypeImpl(ownerDocument);
    return elem;
  }

  public EntityCallbackType createEntityCallbackType() {
    EntityCallbackType elem = new EntityCallbackTypeImpl(ownerDocument);
    return elem;
  }

  public Keys createKeys() {
    Keys elem = new KeysImpl(ownerDocument);
    return elem;
  }

  public QueryExpressionType createQueryExpressionType() {
    QueryExpressionType elem = new QueryExpressionTypeImpl(ownerDocument);
    return elem;
  }

  public ChargeTemplate createChargeTemplate() {
    ChargeTemplate elem = new ChargeTemplateImpl(ownerDocument);
    return elem;
  }

  public TypeProperties createTypeProperties() {
    TypeProperties elem = new TypePropertiesImpl(ownerDocument);
    return elem;
  }

  /**
   * Matches the fully qualified interface name, so only the element interfaces listed below work
   * here; asking for a *Type interface, such as LovType, falls through and returns null. For
   * example, passing Lov.class compares its name against each branch in turn and returns a new
   * LovImpl built on ownerDocument.
   */
  public Object newInstance(Class javaContentInterface) throws JAXBException {
    Object newInstance = null;
    String elemName = javaContentInterface.getName();

    // Any exception thrown while building the object is turned into a JAXBException whose message
    // is that exception's toString() text.
    try {
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.TemplateItem")) {
        newInstance = new TemplateItemImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.EntityCallbacks")) {
        newInstance = new EntityCallbacksImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.ChargeTemplates")) {
        newInstance = new ChargeTemplatesImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.LovList")) {
        newInstance = new LovListImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.QueryExpression")) {
        newInstance = new QueryExpressionImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.Lov")) {
        newInstance = new LovImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.ChargeItems")) {
        newInstance = new ChargeItemsImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.LovExpression")) {
        newInstance = new LovExpressionImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.ChargebackMetadata")) {
        newInstance = new ChargebackMetadataImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.ChargeItem")) {
        newInstance = new ChargeItemImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.AllowedParent")) {
        newInstance = new AllowedParentImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.Key")) {
        newInstance = new KeyImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.UsageMode")) {
        newInstance = new UsageModeImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.TypeProperty")) {
        newInstance = new TypePropertyImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.UsageModes")) {
        newInstance = new UsageModesImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.EntityCallback")) {
        newInstance = new EntityCallbackImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.ChargebackEntityType")) {
        newInstance = new ChargebackEntityTypeImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.Keys")) {
        newInstance = new KeysImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.ChargeTemplate")) {
        newInstance = new ChargeTemplateImpl(ownerDocument);
       return newInstance;
      }
      if (elemName.equals("oracle.sysman.cat.cba.mds.jaxb.TypeProperties")) {
        newInstance = new TypePropertiesImpl(ownerDocument);
       return newInstance;
      }
    } catch (Exception e) {
      throw new JAXBException(e.toString());
    }
    // Reached when no name matched, so the caller gets null rather than an exception.
    return null;
  }

  /**
   * Always returns null, whatever the name; the factory keeps no properties.
   */
  public Object getProperty(String name) {
    return null;
  }

  /**
   * Ignores both arguments, so a value set here can never be read back through getProperty.
   */
  public void setProperty(String name, Object value) {
  }

  /**
   * Chooses the class by the node's local name alone, without checking its namespace, and wraps
   * the given node instead of building a new element. A node that is not an XMLElement fails the
   * cast, and a node with a null local name fails the equals call. In both cases, the exception is
   * caught and thrown again as an UnmarshalException.
   */
  public Object unmarshal(Node node) throws UnmarshalException {
    String elemName = node.getLocalName();
    try {
      if (elemName.equals("TemplateItem")) {
        TemplateItem unode = new TemplateItemImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("EntityCallbacks")) {
        EntityCallbacks unode = new EntityCallbacksImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("ChargeTemplates")) {
        ChargeTemplates unode = new ChargeTemplatesImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("LovList")) {
        LovList unode = new LovListImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("QueryExpression")) {
        QueryExpression unode = new QueryExpressionImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("Lov")) {
        Lov unode = new LovImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("ChargeItems")) {
        ChargeItems unode = new ChargeItemsImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("LovExpression")) {
        LovExpression unode = new LovExpressionImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("ChargebackMetadata")) {
        ChargebackMetadata unode = new ChargebackMetadataImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("ChargeItem")) {
        ChargeItem unode = new ChargeItemImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("AllowedParent")) {
        AllowedParent unode = new AllowedParentImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("Key")) {
        Key unode = new KeyImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("UsageMode")) {
        UsageMode unode = new UsageModeImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("TypeProperty")) {
        TypeProperty unode = new TypePropertyImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("UsageModes")) {
        UsageModes unode = new UsageModesImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("EntityCallback")) {
        EntityCallback unode = new EntityCallbackImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("ChargebackEntityType")) {
        ChargebackEntityType unode = new ChargebackEntityTypeImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("Keys")) {
        Keys unode = new KeysImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("ChargeTemplate")) {
        ChargeTemplate unode = new ChargeTemplateImpl((XMLElement)node);
        return unode;
      }
      if (elemName.equals("TypeProperties")) {
        TypeProperties unode = new TypePropertiesImpl((XMLElement)node);
        return unode;
      }
    } catch (Exception e) {
      throw new UnmarshalException(e.toString());
    }
    // A local name that matches no known element gives null.
    return null;
  }

  /**
   * Affects only objects created after this call, because each create method reads the field at
   * the moment it runs.
   */
  public void setOwnerDocument(XMLDocument doc) {
    ownerDocument = doc;
  }

  public XMLDocument getOwnerDocument() {
    return ownerDocument;
  }

  /**
   * Builds a URL from a fixed absolute path to an .xsd file by going through File.toURI(); the
   * path does not depend on the owner document or on any property.
   */
  public Object getSchemaLocation() throws Exception {
    return new File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/emSDK/chargeback/ChargebackMetadata.xsd").toURI().toURL();
  }

  /**
   * Each factory starts with its own new empty document, so objects from two factories belong to
   * different documents unless setOwnerDocument is used to give them the same one.
   */
  private XMLDocument ownerDocument = new XMLDocument();
}
