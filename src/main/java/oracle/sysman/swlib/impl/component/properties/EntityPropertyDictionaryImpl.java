/*
 * Presents a configuration property dictionary as an entity property dictionary by delegating to a
 * wrapped BasePropDictImpl. Types going out are wrapped in new EntityPropertyTypeImpl objects, and
 * types coming in are unwrapped, which is why only EntityPropertyTypeImpl arguments are accepted.
 * Construction rejects any wrapped dictionary whose top-level types have codes outside the allowed
 * pair. Child dictionaries and clones are wrapped in the same way and keep a link to a parent
 * wrapper.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionaryFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;

public
class EntityPropertyDictionaryImpl
  implements EntityPropertyDictionary
{
  /**
   * The wrapped dictionary; every lookup and change goes through it.
   */
  BasePropDictImpl        m_confPropDict ;
  /**
   * Null for dictionaries built with the one-argument constructor.
   */
  EntityPropertyDictionaryImpl  m_parent       ;

  public EntityPropertyDictionaryImpl(BasePropDictImpl confPropDict)
    throws PropertyException
  {
    if (confPropDict == null)
    {
      throw new PropertyException(PropImplRsrc.ERR_ENT_PROP_DICT_NULL_SRC);
    }

    // only type codes 1 and 4 are allowed as top level property types
    String[] refIds = confPropDict.getTypeIds(PropertyPurposeType.TOP_LEVEL_TYPE);
    // A null id array is skipped, so a dictionary with no top-level types passes the check.
    if (refIds != null)
    {
      for (int i = 0; i < refIds.length; i++)
      {
        PropertyType pt = confPropDict.getType(refIds[i]);
        if ( 
             (1 != (pt.getTypeCode()).getCode())
               &&
             (4 != (pt.getTypeCode()).getCode())
           )
        {
          throw new PropertyException(PropImplRsrc.ERR_ENT_PROP_UNSUPPORTED_TYPE);
        }
      }
    }

    m_confPropDict = confPropDict;
    m_parent       = null;
  }

  /**
   * The one-argument constructor runs first, so the type-code check happens before the parent is
   * stored.
   */
  public EntityPropertyDictionaryImpl(BasePropDictImpl confPropDict, EntityPropertyDictionaryImpl parent)
      throws PropertyException
  {
    this(confPropDict);
    m_parent = parent;
  }

  public BasePropDictImpl getUnderlyingDictionary()
  {
    return m_confPropDict;
  }

  /**
   * Returns the parent only when the parent's wrapped dictionary equals this one's, as judged by
   * equals. Otherwise it throws a parent-mismatch error.
   */
  public EntityPropertyDictionaryImpl getParent()
    throws PropertyException
  {
    if (m_parent.getUnderlyingDictionary().equals(getUnderlyingDictionary()))
    {
      return m_parent;
    }
    else
    {
      throw new PropertyException(PropImplRsrc.ERR_ENT_PROP_DICT_PARENT_MISMATCH);
    }
  }

  /**
   * Returns null when the id is unknown. Each call builds a new wrapper, so a searchable flag set
   * on a wrapper from an earlier call does not carry over.
   */
  public EntityPropertyType getType(String refId)
    throws PropertyException
  {
    PropertyType confPropType = m_confPropDict.getType(refId);
    if (confPropType == null)
    {
      return null;
    }
    EntityPropertyType entPropType = new EntityPropertyTypeImpl((BasePropTypeImpl)confPropType);
    return entPropType;
  }

  /**
   * Accepts only this package's wrapper type, because the wrapped configuration type is needed to
   * store the type in the underlying dictionary.
   */
  public void putType(String refId, EntityPropertyType type) throws PropertyException
  {
    if (type instanceof EntityPropertyTypeImpl)
    {
      PropertyType confPropType = ((EntityPropertyTypeImpl)type).getConfPropType();
      m_confPropDict.putType(refId, confPropType);
    }
    else
    {
      throw new PropertyException(PropImplRsrc.ERR_ENT_PROP_TYPE_INVALID_IMPL);
    }
  }

  /**
   * Same unwrapping as the two-argument putType, but the name and description resource ids,
   * subsystems and defaults are also passed through.
   */
  public void putType(String refId
                     ,String nameNlsid
                     ,String nameSubsystem
                     ,String defaultName
                     ,String descNlsid
                     ,String descSubsystem
                     ,String defaultDesc
                     ,EntityPropertyType type)
    throws PropertyException
  {
    if (type instanceof EntityPropertyTypeImpl)
    {
      PropertyType confPropType = ((EntityPropertyTypeImpl)type).getConfPropType();
      m_confPropDict.putType(refId
                            ,nameNlsid
                            ,nameSubsystem
                            ,defaultName
                            ,descNlsid
                            ,descSubsystem
                            ,defaultDesc
                            ,confPropType);
    }
    else
    {
      throw new PropertyException(PropImplRsrc.ERR_ENT_PROP_TYPE_INVALID_IMPL);
    }
  }

  /**
   * The removed configuration type is wrapped like any lookup result, in a new wrapper.
   */
  public EntityPropertyType removeType(String refId) throws PropertyException
  {
    PropertyType confPropType  = m_confPropDict.removeType(refId);
    EntityPropertyType entPropType = new EntityPropertyTypeImpl((BasePropTypeImpl)confPropType);
    return entPropType;
  }

  /**
   * Only top-level type ids are listed, which matches the set checked in the constructor.
   */
  public String[]   getTypeIds()
  {
    return m_confPropDict.getTypeIds(PropertyPurposeType.TOP_LEVEL_TYPE);
  }

 public Map<String, String> getDisplayNames(Locale locale)
    throws PropertyException
 {
   Map<String, String> result = m_confPropDict.getDisplayNames(locale);

   return result ;
 }

 /**
  * The single-id lookups use the top-level purpose, while the map-returning methods pass no
  * purpose.
  */
 public String getDisplayName(String refId, Locale locale)
    throws PropertyException
 {
   String result = m_confPropDict.getDisplayName(refId, PropertyPurposeType.TOP_LEVEL_TYPE, locale);

   return result ;
 }

 public Map<String, String> getDescriptions(Locale locale)
    throws PropertyException
 {
   Map<String, String> result = m_confPropDict.getDescriptions(locale);

   return result ;
 }

 public String getDescription(String refId, Locale locale)
    throws PropertyException
 {
   String result = m_confPropDict.getDescription(refId, PropertyPurposeType.TOP_LEVEL_TYPE, locale);

   return result ;
 }

 public EntityPropertyType declareEnumeration(String[] choices) throws PropertyException
 {
   PropertyType confPropType  = m_confPropDict.declareEnumeration(choices);
   EntityPropertyType entPropType = new EntityPropertyTypeImpl((BasePropTypeImpl)confPropType);
   return entPropType;
 }

 /**
  * The returned wrapper holds the type the underlying dictionary returns, which may be a different
  * object from the one passed in, so callers should use the result.
  */
 public EntityPropertyType setInitialValue(EntityPropertyType type, Object initialValue)
   throws PropertyException
 {
   if (type instanceof EntityPropertyTypeImpl)
   {
     PropertyType confPropType = ((EntityPropertyTypeImpl)type).getConfPropType();
     PropertyType resultConfPropType = m_confPropDict.setInitialValue(confPropType,initialValue);
     EntityPropertyType entPropType = new EntityPropertyTypeImpl((BasePropTypeImpl)resultConfPropType);
     return entPropType;
   }
   else
   {
     throw new PropertyException(PropImplRsrc.ERR_ENT_PROP_TYPE_INVALID_IMPL);
   }
 }

 public EntityPropertyType clearInitialValue(EntityPropertyType type) throws PropertyException
 {
   if (type instanceof EntityPropertyTypeImpl)
   {
     PropertyType confPropType = ((EntityPropertyTypeImpl)type).getConfPropType();
     PropertyType resultConfPropType = m_confPropDict.clearInitialValue(confPropType);
     EntityPropertyType entPropType = new EntityPropertyTypeImpl((BasePropTypeImpl)resultConfPropType);
     return entPropType;
   }
   else
   {
     throw new PropertyException(PropImplRsrc.ERR_ENT_PROP_TYPE_INVALID_IMPL);
   }
 }

 /**
  * The child is created by the wrapped dictionary, so it runs the same top-level type check, and
  * it records this wrapper as its parent.
  */
 public EntityPropertyDictionary newDictionary()
   throws PropertyException
 {
   BasePropDictImpl childConfPropDict  = (BasePropDictImpl)  m_confPropDict.newDictionary();
   EntityPropertyDictionaryImpl childEntPropDict = new EntityPropertyDictionaryImpl(childConfPropDict, this);
   return childEntPropDict;
 }

 public EntityPropertyDictionary newDictionary(String xmlString)
    throws PropertyException
 {
   BasePropDictImpl childConfPropDict  = (BasePropDictImpl)  m_confPropDict.newDictionary(xmlString);
   EntityPropertyDictionaryImpl childEntPropDict = new EntityPropertyDictionaryImpl(childConfPropDict, this);
   return childEntPropDict;
 }

  /**
   * The clone keeps this object's parent. Because clone declares no checked exception, a
   * PropertyException from the constructor's type check is rethrown as an
   * IllegalArgumentException.
   */
  public EntityPropertyDictionaryImpl clone()
    // override to return proper type
  {
    BasePropDictImpl clonedConfPropDict = (BasePropDictImpl) m_confPropDict.clone();
    EntityPropertyDictionaryImpl clonedEntPropDict = null;
    try
    {
        clonedEntPropDict = new EntityPropertyDictionaryImpl(clonedConfPropDict, m_parent);
    }
    catch(PropertyException e)
    {
        throw new IllegalArgumentException(e);
    }
    return clonedEntPropDict;
  }

  // @returns a new EntityPropertyType cloned from the default dictionary's string type
  //
  public EntityPropertyType getStringPropertyType() throws PropertyException
  {
    // Looks up the type with the id TYPE_String in the factory's default dictionary, not in this
    // dictionary.
    PropertyDictionaryFactory factory = PropertyDictionaryFactory.getInstance();
    BasePropDictImpl defaultDict      = (BasePropDictImpl) factory.getDefaultDictionary();
    PropertyType configPropType       = defaultDict.getType("TYPE_String"); //$NON-NLS-1$
    BasePropTypeImpl clonedStringPropType = (BasePropTypeImpl) configPropType.clone();
    EntityPropertyType ept = new EntityPropertyTypeImpl(clonedStringPropType);
    return ept;
  }

  public String toXml() throws PropertyException
  {
    String result = m_confPropDict.toXml();
    return result;
  }


}
