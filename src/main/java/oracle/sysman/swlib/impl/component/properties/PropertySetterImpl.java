/*
 * Holds a named property value tree under a single root path and ties it to a property dictionary.
 * The root path keeps the root value itself, the dictionary, the dictionary's dynamic types and
 * the owning setter. Attaching a dictionary passes it down to the root type, so reference types
 * can resolve their ref ids. updateDynamicTypes lets dynamic types that depend on a changed path
 * update themselves and refresh referenced values. Deep copies rebuild the value tree and, when a
 * dictionary is attached, clone it too.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.DynamicType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

public class PropertySetterImpl extends BasePropSetterImpl
{
   public PropertySetterImpl(String name, BasePropTypeImpl type, Object value)
   {
      // Passes null for both secret maps.
      this(name, type, value, null, null);
   }

   public PropertySetterImpl(
      String name, BasePropTypeImpl type, Object value,
      Map encryptedSecretValMap, Map guidClearValMap)
   {
      super(new RootPath(name, type, value), encryptedSecretValMap, guidClearValMap);
   }

   
   /**
    * Until this runs, reference types below the root have no dictionary to resolve against, and
    * dynamic-type updates are skipped.
    */
   void setPropertyDictionary(BasePropDictImpl dict)
      throws PropertyException
   {
      if (null == dict)
         throw new NullPointerException("dict");

      RootPath root = (RootPath) getPath();

      root.setDictionary(dict, this);
   }


   public PropertyDictionary getPropertyDictionary()
   {
      RootPath root = (RootPath) getPath();

      return root.getDictionary();
   }

   /**
    * creates a deep copy of this PropertySetter
    * @return PropertySetter
    * @throws PropertyException if the copy fails
    */
   public PropertySetter getDeepCopy()
           throws PropertyException
   {
      // copyChildren starts from the root value and yields the value tree for the new setter; the
      // root type is cloned separately below.
      RootPath root = ( RootPath )getPath();
      Object copy = copyChildren( root, root.getElement( null ) );

      BasePropDictImpl dict = root.getDictionary();
      PropertySetterImpl setter = null;
      // With a dictionary, the secret maps come from the cloned dictionary, and the clone is
      // attached so the copy resolves references against its own dictionary. Without one, this
      // setter's maps are cloned instead.
      if(null != dict)
      {
        // clone the dictionary under this properties
        BasePropDictImpl clonedDict = ( BasePropDictImpl) dict.clone();

         // create a new PropertySetterImpl with cloned objects under it
         setter = new PropertySetterImpl(
                 root.getName(), ( BasePropTypeImpl )root.getType().clone(), copy,
                          clonedDict.getOrgGuidEncryptedSecretProps(), clonedDict.getGuidClearValueSecretProps());
        // assign the new dictionary to the new PropertySetterImpl
        setter.setPropertyDictionary( clonedDict );
      }
      else
      {
         setter = new PropertySetterImpl(
              root.getName(), ( BasePropTypeImpl )root.getType().clone(), copy,
                  getClonedGuidEncryptedValMap(), getClonedGuidClearValueMap());
      }
      return  setter;
   }


   // root path holding the root value and the dictionary's dynamic types
   private static class RootPath extends BasePath
   {
      private BasePropDictImpl _dict;
      private DynamicType[] _dynamics;
      private BasePropSetterImpl _setter;

      // root type value.
      private Object _value;

      private RootPath(String name, BasePropTypeImpl type, Object value)
      {
         super(null, name, type);
         _value = value;
      }


      private RootPath(RootPath other)
      {
         super(null, other.getName(), other.getType());
         _value = null;
      }


      BasePropDictImpl getDictionary()
      {
         return _dict;
      }


      private DynamicType[] getDynamicTypes()
      {
         return _dynamics;
      }


      /**
       * The root has an empty text form.
       */
      public String toString()
      {
         return "";
      }


      // always the root value.
      final Object getElement(Object parent)
         throws PropertyException
      {
         return _value;
      }


      // will always affect _value.
      final void setElement(Object parent, Object value)
         throws PropertyException
      {
         _value = value;
      }


      // fails, cannot remove.
      final Object removeElement(Object parent)
         throws PropertyException
      {
         // The error carries the root type's code.
         throw new PropertyException(
               PropImplRsrc.ERR_OPERATION_NOT_SUPPORTED, 
               new Object[]{super.getType().getTypeCode()});
      }

      /**
       * Only the dictionary's current dynamic types are taken. The props argument becomes the
       * setter used to refresh referenced values.
       */
      void setDictionary(BasePropDictImpl dict, BasePropSetterImpl props)
         throws PropertyException
      {
         setDynamicTypes(dict, dict.getDynamicTypes(), props);
      }


      void updateDynamicTypes(BasePath absPath)
         throws PropertyException
      {
         // Nothing is updated before a dictionary is attached; _dict and _setter are set together
         // in setDynamicTypes.
         if ((null == _dict) || (null == _setter))
            return;

         String path = absPath.toString();
         // Every dynamic type that depends on the changed path's text gets updateType. A returned
         // ref id triggers refreshReferencedValues for that id, while null means there is nothing
         // to refresh.
         for (int i = 0; ((null != _dynamics)
            && (i < _dynamics.length)); i++)
         {
            if (_dynamics[i].dependsOn(path))
            {
               String refId = _dynamics[i].updateType(_dict, _setter);
               if (null != refId)
                  _setter.refreshReferencedValues(refId);
            }
         }
      }


      private void setDynamicTypes(
         BasePropDictImpl dict, DynamicType[] dynamicTypes,
         BasePropSetterImpl setter)
         throws PropertyException
      {
         // update types with the dictionary
         getType().setPropertyDictionary(dict);

         // The fields are set only after the root type has accepted the dictionary, so a
         // PropertyException there leaves the previous state in place.
         _dict = dict;
         _dynamics = dynamicTypes;
         _setter = setter;
      }
   }
}
