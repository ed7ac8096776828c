/*
 * Describes a property type whose values are java.util.List instances of one member type, built
 * either from a declared List class or from its XML schema element. Paths into a value are
 * resolved one index token at a time; each index gets a ListElementPath that is created and cached
 * under the parent path, and those paths read, set, append or remove list entries. Conversion to
 * and from XML walks the list in order and hands each entry to the member type under the name
 * "[i]". When the type itself is written, the member type also receives the schema and
 * secret-value maps. Lists have no string form and no fixed children, and any non-negative index
 * name is a valid child with the member type.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.swlib.impl.component.properties.schema.ListType;
import oracle.sysman.swlib.impl.component.properties.schema.PropType;
import oracle.sysman.swlib.impl.component.properties.schema.PropertyValue;
import oracle.sysman.swlib.impl.component.properties.schema.XmlListType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValue;

/**
 * The type of a list of values of one member type. Unlike an array, a list starts empty and grows
 * as elements are added; its elements are named by index, "[0]", "[1]" and so on, and can be
 * removed.
 */
public class PropTypeList
   extends BasePropTypeImpl
{
   /**
    * Type of every element; each constructor either sets it non-null or throws.
    */
   private final BasePropTypeImpl _memberType;


   /**
    * Package-private path that checks only after the super call: the class must be a List and the
    * member type a non-null BasePropTypeImpl, because later methods cast both.
    */
   PropTypeList(Class listClass, PropertyType memberType)
      throws PropertyException
   {
      super(TypeCode.LIST, listClass.getName());

      if (!List.class.isAssignableFrom(listClass)) {
         throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE,
            new Object[] {List.class.getName(), listClass.getName()});
      }
      if (null == memberType) {
         throw new PropertyException(PropImplRsrc.ERR_INDEXED_TYPES_MUCH_HAVE_MEMBER_TYPE);
      }
      if (!(memberType instanceof BasePropTypeImpl)) {
         throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE,
            new Object[] {BasePropTypeImpl.class.getName(), memberType.getClass().getName()});
      }
      _memberType = (BasePropTypeImpl) memberType;
   }


   public PropTypeList(XmlPropType xmlElement)
      throws PropertyException
   {
      super(TypeCode.LIST, xmlElement.getListType());

      XmlListType list = xmlElement.getListType();
      // The member type comes from the nested schema element; a null result means the XML gave no
      // usable member, which is rejected just below.
      _memberType = BasePropDictImpl.typeFromXmlType(list.getPropType());
      if (null == _memberType) {
         throw new PropertyException(PropImplRsrc.ERR_INDEXED_TYPES_MUCH_HAVE_MEMBER_TYPE);
      }
   }

   private PropTypeList(PropTypeList other)
   {
      super(other);
      // Copying the member type keeps changes made to the clone's member from reaching the
      // original.
      _memberType = (BasePropTypeImpl) other._memberType.clone();
   }

   public Object clone()
   {
      return new PropTypeList(this);
   }

   /** The type of the list's elements. */
   final BasePropTypeImpl getMemberType()
   {
      return _memberType;
   }


   /**
    * Consumes one token as the element index, then hands the rest to that element's path. An index
    * may name an element that the value does not hold yet; reading it then fails.
    */
   protected BasePath getPath(BasePath path, StringTokenizer tokenizer)
      throws PropertyException
   {
      final String indexStr = tokenizer.nextToken();
      int index = -1;
      try {
         index = Integer.parseInt(indexStr);
      } catch (NumberFormatException err) {
         throw new PropertyException(PropImplRsrc.ERR_INVALID_INDEX,
            new Object[] {path, getTypeCode(), indexStr});
      }
      // Negative numbers parse cleanly but are rejected with the same error as non-numeric text.
      if (index < 0) {
         throw new PropertyException(PropImplRsrc.ERR_INVALID_INDEX,
            new Object[] {path, getTypeCode(), indexStr});
      }

      // Parsing normalises the token, so "007" becomes index 7 and child "[7]".
      final String childName = "[" + index + "]";
      // Element paths are cached on the parent, so a later lookup of the same index reuses the
      // object created here.
      BasePath childPath = path.getChild(childName);
      if (null == childPath) {
         childPath = new ListElementPath(path, index, _memberType);
         path.addChild(childPath);
      }
      // The remaining tokens continue inside the element, following the member type's own path
      // rules.
      return childPath.getPath(tokenizer);
   }

   protected void refreshChildrenPaths(BasePath path, Object value)
      throws PropertyException
   {
      // A null list has no element paths.
      if (null == value) {
         return;
      }
      assertValid(value);
      final List list = (List) value;
      // One path per current element: a list of size 3 gets children [0], [1] and [2].
      for (int i = 0; i < list.size(); ++ i) {
         path.addChild(new ListElementPath(path, i, _memberType));
      }
   }

   /** Lists have no single-string form; values go through their elements instead. */
   protected final Object createValueFromString(String value)
      throws PropertyException
   {
      throw new PropertyException(PropImplRsrc.ERR_OPERATION_NOT_SUPPORTED, new Object[] {getTypeCode()});
   }

   protected final String valueToString(Object obj)
      throws PropertyException
   {
      throw new PropertyException(PropImplRsrc.ERR_OPERATION_NOT_SUPPORTED, new Object[] {getTypeCode()});
   }

   protected void populateXmlPropertyType(PropType xmlPropertyType, Map guidClearMap,
                                          Map encryptedSecretValMap)
      throws PropertyException
   {
      // Builds the list element, fills the base attributes, then nests the member type's own XML,
      // passing both maps down so nested types handle their ids and secrets too.
      ListType element = (ListType) BasePropDictImpl.newPropTypeElement(ListType.class, TypeCode.LIST);
      super.populateXmlBasePropertyType(element, guidClearMap, encryptedSecretValMap);
      element.setPropType(_memberType.getXmlPropertyType(guidClearMap, encryptedSecretValMap));
      xmlPropertyType.setListType(element);
   }

   protected XmlPropertyValue getXmlValueFromObject(String name, Object obj)
      throws PropertyException
   {
      if (null == obj) {
         return null;
      }
      assertValid(obj);

      final List list = (List) obj;
      final PropertyValue xmlValue = BasePropDictImpl.newPropValueElement(TypeCode.LIST);
      xmlValue.setName(name);
      List xmlList = xmlValue.getPropertyValue();
      for (int i = 0; i < list.size(); ++ i) {
         // Each entry is written under its position name; an entry whose member conversion yields
         // null is left out of the XML list.
         Object val = _memberType.getXmlValueFromObject("[" + i + "]", list.get(i));
         if (val != null) {
            xmlList.add(val);
         }
      }
      return xmlValue;
   }

   protected void replaceInitValueWithClearText(Map encryptedSecretValMap)
      throws PropertyException
   {
      _memberType.replaceInitValueWithClearText(encryptedSecretValMap);
   }

   protected Object getObjectFromXmlValue(String expectedName, XmlPropertyValue value, Map guidClearMap)
      throws PropertyException
   {
      if (null == value) {
         return null;
      }
      final String listName = value.getName();
      // A null expected name skips the name check.
      if (null != expectedName && !expectedName.equals(listName)) {
         throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_VALUE, new Object[] {expectedName, listName});
      }

      // A fresh instance of the declared class receives the entries in XML order, each expected
      // under "[i]" by its position.
      final List list = (List) createValue();
      int i = 0;
      for (final Iterator it = value.getPropertyValue().iterator(); it.hasNext(); ++ i) {
         final XmlPropertyValue childValue = (XmlPropertyValue) it.next();
         list.add(_memberType.getObjectFromXmlValue("[" + i + "]", childValue, guidClearMap));
      }
      return list;
   }

   protected int getValueSize(Object indexedValue)
      throws PropertyException
   {
      // A null value counts as an empty list.
      return null == indexedValue ? 0 : ((List) indexedValue).size();
   }

   public boolean isSimpleType()
   {
      return false;
   }

   /** A new, empty list of the declared class. */
   public Object createValue()
      throws PropertyException
   {
      try {
         // newInstance needs a concrete class with an accessible no-argument constructor; any
         // failure is wrapped with the type code and class name.
         return getPropertyClass().newInstance();
      } catch (Exception err) {
         throw new PropertyException(PropImplRsrc.ERR_CREATING_VALUE,
            new Object[] {getTypeCode(), getPropertyClass().getName()}, err);
      }
   }

   /** A list has no fixed children; its elements come and go with the value. */
   public String[] getChildrenNames()
   {
      return new String[0];
   }

   /**
    * Matches getChildrenNames: element children exist only per value, not per type.
    */
   public int getChildTypeCount()
   {
      return 0;
   }

   /** Every element name yields the member type. */
   public PropertyType getChildType(String name)
      throws PropertyException
   {
      // Throws for any name that is not a bracketed non-negative index; no value is at hand here,
      // so the index is not checked against a size.
      assertValidName(name);
      return _memberType;
   }

   public boolean hasChild(String name)
   {
      // Turns the name check into a boolean, treating any exception from it as no such child.
      try {
         assertValidName(name);
         return true;
      } catch (Exception ignore) {
         return false;
      }
   }

   private final void assertValidName(String name)
      throws PropertyException
   {
      // Splitting on both brackets turns "[4]" into the token "4"; an empty name makes nextToken
      // throw, which lands in the catch below.
      final StringTokenizer tokenizer = new StringTokenizer(name, "[]");
      try {
         if (Integer.parseInt(tokenizer.nextToken()) >= 0) {
            return;
         }
      } catch (Exception err) {
         throw new PropertyException(PropImplRsrc.ERR_NO_SUCH_CHILD,
            new Object[] {getTypeCode(), name}, err);
      }
      // Reached only for a negative number such as "[-1]", which parses but is not an index.
      throw new PropertyException(PropImplRsrc.ERR_NO_SUCH_CHILD, new Object[] {getTypeCode(), name});
   }


   /**
    * Path to one element of a list value. Setting the element just past the end appends it;
    * removing an element shifts the ones after it down.
    */
   static class ListElementPath
      extends BasePath
   {
      private final int _index;

      private ListElementPath(BasePath parent, int index, BasePropTypeImpl type)
      {
         super(parent, "[" + index + "]", type);
         _index = index;
      }

      final Object getElement(Object parent)
         throws PropertyException
      {
         // The parent must be the list value itself; an index at or past the size fails and
         // reports size-1 as the last valid index, so index 3 on a two-entry list reports 1.
         final List list = (List) parent;
         if (_index >= list.size()) {
            throw new PropertyException(PropImplRsrc.ERR_INDEX_OUT_OF_RANGE,
               new Object[] {getParentPath(), TypeCode.LIST, Integer.toString(_index),
                             Integer.toString(list.size() - 1)});
         }
         return list.get(_index);
      }

      final void setElement(Object parent, Object value)
         throws PropertyException
      {
         final List list = (List) parent;
         // An index equal to the size appends, so on a two-entry list index 2 adds a third entry;
         // any other index must already exist, which the getElement call checks before set.
         if (_index == list.size()) {
            list.add(value);
         } else {
            getElement(parent);
            list.set(_index, value);
         }
      }

      final Object removeElement(Object parent)
         throws PropertyException
      {
         // Fetching first checks the range and keeps the old entry to return; the int index
         // selects List.remove(int), which shifts later entries down by one.
         Object old = getElement(parent);
         ((List) parent).remove(_index);
         return old;
      }
   }
}
