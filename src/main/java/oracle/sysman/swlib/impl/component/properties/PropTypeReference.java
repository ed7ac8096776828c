/*
 * Represents a property type that is only a ref id pointing into a property dictionary. Nearly
 * every query, conversion and value factory is forwarded to the type that getType finds under that
 * id. The dictionary is set either by the package constructor or, for types read from XML, later
 * through setPropertyDictionary. It must be set before any forwarding method runs. Clones keep the
 * same ref id and the same dictionary object.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.swlib.component.properties.ConstraintDefinition;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.swlib.impl.component.properties.schema.PropType;
import oracle.sysman.swlib.impl.component.properties.schema.ReferenceType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValue;
import oracle.sysman.swlib.impl.component.properties.schema.XmlReferenceType;

import org.apache.log4j.Category;

/**
 * Represents a type which contains a reference to another type.
 * The referenced type is looked up by its ref id in the property dictionary,
 * and most operations are delegated to it.
 */
public class PropTypeReference extends BasePropTypeImpl
{
   final static Category LOGGER = Category.getInstance(
         PropTypeReference.class);

   /**
    * Passed to the base constructor and written into the XML element, so a reference never records
    * the value class of the type it points to.
    */
   private static final String REF_CLASS_NAME = Object.class.getName();

   /**
    * Type ref id of the referenced type.
    */
   private String _dictRefId;

   /**
    * Dictionary used to resolve _dictRefId. It is null after the XML constructor until
    * setPropertyDictionary supplies one.
    */
   private PropertyDictionary _dict;

   /**
    * Builds a reference that can resolve at once. Both arguments are required, and a null one
    * fails with a NullPointerException naming it.
    */
   PropTypeReference(PropertyDictionary dict, String dictRefId)
   {
      super(TypeCode.REFERENCE, REF_CLASS_NAME);

      if (null == dict)
         throw new NullPointerException("dict");

      if (null == dictRefId)
      {
         throw new NullPointerException("dictRefId");
      }

      _dictRefId = dictRefId;
      _dict = dict;
   }

   /**
    * Reads only the ref id from the XML reference element, and a missing ref id throws
    * NullPointerException. No dictionary is known yet, so getType cannot be used until
    * setPropertyDictionary has run.
    */
   public PropTypeReference(XmlPropType xmlElement)
      throws PropertyException
   {
      super(TypeCode.REFERENCE, REF_CLASS_NAME);

      XmlReferenceType element = xmlElement.getReferenceType();

      _dictRefId = element.getRefId();

      if (null == _dictRefId)
         throw new NullPointerException("dictRefId");
      
      _dict = null;
   }


   // copy the other instance, including its dictionary reference.
   PropTypeReference (PropTypeReference other)
   {
      super(other);
      _dictRefId = other._dictRefId;
      _dict = other._dict;
   }


   final String getDictRefId()
   {
      return _dictRefId;
   }


   /**
    * The id is not checked here; a missing entry only shows up when getType next resolves it.
    */
   final void setDictRefId(String refId)
   {
      _dictRefId = refId;
   }


   protected ConstraintDefinition getSupportedConstraint(String uid)
   {
      return getType().getSupportedConstraint(uid);
   }


   /**
    * RootPath.setDictionary calls this on the root type. Storing the dictionary is what lets
    * getType resolve the ref id.
    */
   protected void setPropertyDictionary(PropertyDictionary dict) 
      throws PropertyException
   {
      _dict = dict;
   }


   /**
    * The copy shares the same dictionary object rather than a cloned one.
    */
   public Object clone()
   {
      return new PropTypeReference (this);
   }

   protected BasePath getPath(BasePath parentPath, StringTokenizer tokens)
      throws PropertyException
   {
      return getType().getPath(parentPath, tokens);
   }

   protected void refreshChildrenPaths(BasePath parentPath, Object value)
      throws PropertyException
   {
      getType().refreshChildrenPaths(parentPath, value);
   }

   /**
    * A null string returns null without resolving the type, so this works even before a dictionary
    * is set.
    */
   protected Object createValueFromString(String value)
      throws PropertyException
   {
      if (value == null)
         return null;

      return getType().createValueFromString(value);
   }

   /**
    * Uses the same null shortcut as createValueFromString; any other value is formatted by the
    * referenced type.
    */
   protected String valueToString(Object obj)
      throws PropertyException
   {
      if (null == obj)
         return null;

      return getType().valueToString(obj);
   }


   public void populateXmlPropertyType(PropType xmlPropertyType)
      throws PropertyException
   {
      ReferenceType element =
         (ReferenceType) BasePropDictImpl.newPropTypeElement(
            ReferenceType.class, TypeCode.REFERENCE);

      element.setClassName(REF_CLASS_NAME);
      element.setRefId(_dictRefId);

      xmlPropertyType.setReferenceType(element);
   }

   /**
    * The GUID and secret maps are ignored; only the reference element is written.
    */
   public void populateXmlPropertyType(
         PropType xmlPropertyType, Map guidClearMap, Map encryptedSecretValMap)
      throws PropertyException
   {
      populateXmlPropertyType(xmlPropertyType);
   }


   protected XmlPropertyValue getXmlValueFromObject(String name, Object obj)
      throws PropertyException
   {
      if (null == obj)
         return null;

      return getType().getXmlValueFromObject(name, obj);
   }


   protected Object getObjectFromXmlValue(
      String expectedName, XmlPropertyValue value, Map guidClearMap)
      throws PropertyException
   {
      if (null == value)
         return null;

      return getType().getObjectFromXmlValue(expectedName, value, guidClearMap);
   }


   /**
    * Reports the referenced type's code, not the REFERENCE code given to the base constructor.
    * isReference is what tells a reference apart.
    */
   public TypeCode getTypeCode()
   {
      return getType().getTypeCode();
   }


   public boolean hasAttribute(String name)
   {
      return getType().hasAttribute(name);
   }


   public Object getAttribute(String name)
      throws PropertyException
   {
      return getType().getAttribute(name);
   }


   public String[] getAttributeNames()
   {
      return getType().getAttributeNames();
   }


   public boolean equals(Object other)
   {
      // the dictionary is not compared, only the ref id.
      if (null == other)
         return false;

      if (this == other)
         return true;

      if (!(other instanceof PropTypeReference))
         return false;

      PropTypeReference that = (PropTypeReference) other;

      return _dictRefId.equals(that._dictRefId);
   }

   public boolean hasInitialValue()
   {
      return getType().hasInitialValue();
   }


   public boolean isSimpleType()
   {
      // can reference compound type
      return getType().isSimpleType();
   }


   public boolean isReference()
   {
      return true;
   }


   public Object createValue()
      throws PropertyException
   {
      return getType().createValue();
   }

   
   public PropertySetter newProperty()
      throws PropertyException
   {
     return getType().newProperty();
   }


   public PropertySetter propertyFromXml(String xml)
      throws PropertyException
   {
      return getType().propertyFromXml(xml);
   }


   public void assertValid(Object value)
      throws PropertyException
   {
      getType().assertValid(value);
   }


   public String[] getChildrenNames()
   {
      return getType().getChildrenNames();
   }

   public int getChildTypeCount()
   {
      return getType().getChildTypeCount();
   }

   
   public PropertyType getChildType(String name)
      throws PropertyException
   {
      return getType().getChildType(name);
   }


   public boolean hasChild(String name)
   {
      return getType().hasChild(name);
   }


   public ConstraintDefinition[] getSupportedConstraints()
   {
      return getType().getSupportedConstraints();
   }


   /**
    * Looks the ref id up on every call, so a type replaced in the dictionary is picked up at once.
    * With a null _dict the lookup itself throws NullPointerException. A missing entry is logged
    * and also reported as a NullPointerException carrying the ref id.
    */
   final BasePropTypeImpl getType()
   {
      BasePropTypeImpl type = (BasePropTypeImpl) _dict.getType(_dictRefId);
      if (null == type)
      {
         // a missing referenced type makes every lookup through this
         // reference fail here.
         LOGGER.error("Cannot find type for refId "
            + "'" + _dictRefId + "' int dictionary, " + _dict);
         throw new NullPointerException("type - " + _dictRefId);
      }

      return type;
   }
}
