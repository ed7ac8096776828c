/*
 * Models a fixed-length array property type whose slots all share one member type, and converts
 * values between Java arrays and their XML form. A type is built either from a member type and a
 * size or from a parsed XML type element, and both routes store the size as the "ArraySize"
 * attribute. Paths into a value are resolved one index token at a time, with ArrayElementPath
 * reading and writing a single slot of the parent array. Writing XML emits each non-null slot as a
 * child value named "[i]", and reading puts children back by that name into a typed array built
 * from the member's property class.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.swlib.impl.component.properties.schema.ArrayType;
import oracle.sysman.swlib.impl.component.properties.schema.PropType;
import oracle.sysman.swlib.impl.component.properties.schema.PropertyValue;
import oracle.sysman.swlib.impl.component.properties.schema.XmlArrayType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValue;

public class PropTypeArray
   extends BasePropTypeImpl
{
   /**
    * Shared type of every slot; getChildType returns this same instance for any valid index.
    */
   private final BasePropTypeImpl	_memberType;
   private final int				_size;
   
   
   PropTypeArray(
      PropertyType	memberType,
      int			size
   )
      throws PropertyException
   {
      // The property class name passed to the base is the runtime class of an array built from the
      // member's property class and the size.
      super(TypeCode.ARRAY, getArrayInstance(memberType, size).getClass().getName());
      
      if (size < 1) {
         throw new IllegalArgumentException("size (" + size + ") < 1");
      }
      if (null == memberType) {
         throw new PropertyException(PropImplRsrc.ERR_INDEXED_TYPES_MUCH_HAVE_MEMBER_TYPE);
      }
      if (!(memberType instanceof BasePropTypeImpl)) {
         throw new PropertyException (
            PropImplRsrc.ERR_UNEXPECTED_TYPE, new Object[] {
               BasePropTypeImpl.class.getName(), memberType.getClass().getName()
            }
         );
      }

      _memberType	= (BasePropTypeImpl)memberType;
      _size		= size;
      
      super.putAttribute("ArraySize", new Integer(_size));
   }
   
   
   public PropTypeArray(XmlPropType xmlElement)
      throws PropertyException
   {
      super(TypeCode.ARRAY, xmlElement.getArrayType());
      
      XmlArrayType	array	= xmlElement.getArrayType();
      
      _size                   = array.getSize();
      
      if (_size < 1) {
         throw new IllegalArgumentException("size (" + _size + ") < 1");
      }
      
      XmlPropType	elementType	= array.getPropType();
      
      // Resolves the nested XML element into a member type; a null result is rejected just below.
      _memberType = 
         BasePropDictImpl.typeFromXmlType(elementType);
      if (null == _memberType) {
         throw new PropertyException(PropImplRsrc.ERR_INDEXED_TYPES_MUCH_HAVE_MEMBER_TYPE);
      }
      
      super.putAttribute("ArraySize", new Integer(_size));
   }
   
   /**
    * Gives the copy its own clone of the member type instead of sharing the original's instance.
    */
   private PropTypeArray(PropTypeArray other)
   {
      super(other);
      _memberType = (BasePropTypeImpl) other._memberType.clone();
      _size       = other._size;
   }
   
   public Object clone()
   {
      return new PropTypeArray(this);
   }
   
   
   /**
    * Consumes one token as a slot index, checks that it lies in 0.._size-1, then reuses or creates
    * the child path for that slot and lets it consume the remaining tokens. For example, with
    * _size 3, "2" resolves to child "[2]", "3" fails as out of range with 2 reported as the
    * largest index, and "x" fails as an invalid index.
    */
   protected BasePath getPath(BasePath path, StringTokenizer tokenizer)
      throws PropertyException
   {
      // StringTokenizer.nextToken throws NoSuchElementException if the path has no token left
      // here.
      final String	indexStr	= tokenizer.nextToken();
      int			index		= -1;
      try {
         index	= Integer.parseInt(indexStr);
      } catch (Exception err) {
         throw new PropertyException (
            PropImplRsrc.ERR_INVALID_INDEX, new Object[] {
               path, getTypeCode(), indexStr
            }
         );
      }

      if (index < 0) {
         throw new PropertyException (
            PropImplRsrc.ERR_INVALID_INDEX, new Object[] {
               path, getTypeCode(), indexStr
            }
         );
      }
      if (index >= _size) {
         throw new PropertyException (
            PropImplRsrc.ERR_INDEX_OUT_OF_RANGE, new Object[] {
               path, getTypeCode(), 
               Integer.toString(index), Integer.toString(_size - 1)
            }
         );
      }

      // The child is keyed by the parsed index, so "[01]" and "[1]" share one child path.
      final String	childName	= "[" + index + "]";
      // Keeping the child on the parent path means later lookups of the same slot return the same
      // path object.
      BasePath		childPath	= path.getChild(childName);
      if (null == childPath) {
         childPath	= new ArrayElementPath(path, index, _memberType);
         path.addChild(childPath);
      }

      return childPath.getPath(tokenizer);
   }				
   
   /**
    * Adds one child path per element of the given array, counted by the value's own length; a null
    * value adds none.
    */
   protected void refreshChildrenPaths(BasePath path, Object value)
      throws PropertyException
   {
      if (null == value) {
         return;
      }

      assertValid(value);
      
      final Object[]	array	= (Object[])value;

      for (int i = 0; i < array.length; ++ i) {
         path.addChild(new ArrayElementPath(path, i, _memberType));
      }
   }

   /**
    * An array has no string form here: both string conversions always throw, and being final they
    * cannot be changed in subclasses.
    */
   protected final Object createValueFromString(String value)
     throws PropertyException
  {
     throw new PropertyException (
        PropImplRsrc.ERR_OPERATION_NOT_SUPPORTED,
        new Object[] {getTypeCode()}
     );
  }

  protected final String valueToString(Object obj)
     throws PropertyException
  {
     throw new PropertyException (
        PropImplRsrc.ERR_OPERATION_NOT_SUPPORTED,
        new Object[] {getTypeCode()}
     );
  }
   				   

   /**
    * Builds an ArrayType element holding the base attributes, the size and the member type's own
    * XML description, so nested member types are written recursively, then attaches it to the
    * given element.
    */
   protected void populateXmlPropertyType(
		     PropType xmlPropertyType,
		     Map guidClearMap,
             Map encryptedSecretValMap
   )
      throws PropertyException
   {
      ArrayType	element	= (ArrayType)BasePropDictImpl.newPropTypeElement (ArrayType.class, TypeCode.ARRAY);

      super.populateXmlBasePropertyType(element, guidClearMap, encryptedSecretValMap);

      element.setSize(_size);
      element.setPropType(_memberType.getXmlPropertyType(guidClearMap, encryptedSecretValMap));
      xmlPropertyType.setArrayType(element);
   }

   /**
    * Returns null for a null value; otherwise the array must have exactly _size elements, and each
    * slot is converted by the member type under the name "[i]".
    */
   protected XmlPropertyValue getXmlValueFromObject(
      String name, Object obj
   )
      throws PropertyException
   {
      if (null == obj) {
         return null;
      }
      
      assertValid(obj);

      final Object[]				array		= (Object[])obj;
   
      if (array.length < 1) {
         throw new IllegalArgumentException ("length (" + array.length + ") < 1");
      }
      if (array.length != _size) {
         throw new IllegalArgumentException ("length (" + array.length + ") != " + _size);
      }
            
      final PropertyValue xmlValue = BasePropDictImpl.newPropValueElement (TypeCode.ARRAY );

      xmlValue.setName(name);
      List xmlList = xmlValue.getPropertyValue();
      for (int i = 0; i < _size; ++ i) {
         Object val = _memberType.getXmlValueFromObject("[" + i + "]", array[i]);
         // Null members are left out of the list, so the XML may hold fewer values than _size;
         // read-back places values by their names.
         if (val != null ) {
             xmlList.add (val);
         }
      }      
      return xmlValue;
   } 
   /**
    * Every child name resolves to the same member type, so that member's clear-text replacement
    * runs once per slot on that one object.
    */
   protected void replaceInitValueWithClearText(Map encryptedSecretValMap)
      throws PropertyException
   {
      String[] childPropNames = getChildrenNames();
      if (childPropNames != null) {
         for (int i = 0; i < childPropNames.length; ++i) {
            BasePropTypeImpl childType = null;
            childType=  (BasePropTypeImpl) getChildType(childPropNames[i]);
            childType.replaceInitValueWithClearText(encryptedSecretValMap);
         }
      }
   }

      
   
   /**
    * Checks the XML value's name only when a name is expected, then rebuilds a typed array of
    * _size slots from the child values.
    */
   protected Object getObjectFromXmlValue(
      String			expectedName,
      XmlPropertyValue	value,
      Map				guidClearMap
   )
      throws PropertyException  
   {
      if (null == value) {
         return null;
      }

      final String	arrayName	= value.getName();
      
      if (null != expectedName && !expectedName.equals(arrayName)) {
         throw new PropertyException (
            PropImplRsrc.ERR_UNEXPECTED_VALUE, new Object[] {
               expectedName, arrayName
            }
         );
      }
      
      final Object[]	array		= getArrayInstance(_memberType, _size);
      int				i			= 0;
      final List 		xmlElements = value.getPropertyValue();
      
      // Values are placed by their "[i]" names in XML order; slots missing from the XML stay
      // null, and more values than _size throws ArrayIndexOutOfBoundsException.
      for (final Iterator it = xmlElements.iterator(); it.hasNext(); ++ i) {
         final XmlPropertyValue	childValue	= (XmlPropertyValue)it.next();
         // Skips forward to the slot whose name matches, but never past the last slot. For
         // example, with _size 3 and children "[0]" and "[2]", the first fills slot 0 and i
         // becomes 1, then the loop advances i to 2 for "[2]", leaving slot 1 null.
         while (i < _size - 1 && !("[" + i + "]").equals(childValue.getName())) {
            ++ i;
         }
         array[i]	= _memberType.getObjectFromXmlValue (
            "[" + i + "]", childValue, guidClearMap
         );
      }
      
      return array;      
   }
   
   
   /**
    * The length is fixed by the type, so the value itself is not inspected.
    */
   protected int getValueSize(Object indexedValue)
      throws PropertyException
   {
      return _size;
   }
   
   
   public boolean isSimpleType()
   {
      return false;
   }
   
   /**
    * Fills a typed array with a fresh value from the member type for each slot.
    */
   public Object createValue()
      throws PropertyException
   {
      final Object[] array	= getArrayInstance(_memberType, _size);
      for (int i = 0; i < array.length; ++ i) {
         array[i] = _memberType.createValue();
      }
         
      return array;
   }
   
   
   
   /**
    * Names run from "[0]" to "[_size-1]", the same form used for child paths and XML value names.
    */
   public String[] getChildrenNames()
   {
      final String[] names = new String[_size];
      
      for (int i = 0; i < _size; ++ i) {
         names[i] = "[" + i + "]";
      }
      
      return names;
   }
   
   public int getChildTypeCount()
   {
      return _size;
   }
   
   public PropertyType getChildType(String name)
      throws PropertyException
   {
      assertValidName(name);
      
      return _memberType;
   }
   
   /**
    * Turns the name check into a boolean, where any failure means no such child.
    */
   public boolean hasChild(String name)
   {
      try {
         assertValidName(name);
         return true;
      } catch (Exception ingore) {
         return false;
      }
   }

   
   /**
    * Every valid slot reports the array type's own initial-value state, not the member's.
    */
   public boolean hasInitialValue(String name)
      throws PropertyException
   {
      assertValidName(name);
      return hasInitialValue();
   }
   
   
   /**
    * Splits on both bracket characters, so "[2]", "2" and "[2" all name slot 2, and for "[2][3]"
    * only the first token is read; an empty name, a non-number or an index outside 0.._size-1
    * throws.
    */
   private final void assertValidName(String name)
      throws PropertyException
   {
      final StringTokenizer	tokenizer	= new StringTokenizer(name, "[]");
      int 					index;

      if (!tokenizer.hasMoreTokens()) {
         throw new PropertyException (
            PropImplRsrc.ERR_NO_SUCH_CHILD, new Object[] {
               super.getTypeCode(), name
            }
         );
      }
      
      try {
         index	= Integer.parseInt(tokenizer.nextToken());
      } catch (NumberFormatException err) {
         throw new PropertyException (
            PropImplRsrc.ERR_NO_SUCH_CHILD, new Object[] {
               super.getTypeCode(), name
            }, err
         );
      }

      if (index < 0 || index >= _size) {
         throw new PropertyException (
            PropImplRsrc.ERR_NO_SUCH_CHILD, new Object[] {
               super.getTypeCode(), name
            }
         );
      }
   }   
   
   
   /**
    * Creates an array whose component class is the member's property class, so the array's runtime
    * class reflects the member type.
    */
   private static final Object[] getArrayInstance (
      PropertyType	memberType,
      int			size
   )
      throws PropertyException
   {
      final Class memberClass = ((BasePropTypeImpl) memberType).getPropertyClass();
      return (Object[])Array.newInstance(memberClass, size);          
   }
   
   
   
   
   /**
    * Path step for one slot that reads and writes the parent array directly at a fixed index;
    * removal always throws, since the array length is fixed.
    */
   static class ArrayElementPath
      extends BasePath
   {
      private final int	_index;
      
      
      private ArrayElementPath (
         BasePath		parent,
         int				index,
         BasePropTypeImpl	type
      )
      {
         super(parent, "[" + index + "]", type);
         _index	= index;
      }
      
      
      
      final Object getElement(Object parent)
         throws PropertyException
      {
         final Object[] array	= (Object[])parent;
         return array[_index];
      }
      
      final void setElement(Object parent, Object value)
         throws PropertyException
      {
         final Object[] array = (Object[])parent;
         array[_index] = value;
      }
      
      final Object removeElement(Object parent)
         throws PropertyException
      {
         throw new PropertyException (
            PropImplRsrc.ERR_OPERATION_NOT_SUPPORTED, new Object[] {
               TypeCode.ARRAY
            }
         );
      }
   }
}
