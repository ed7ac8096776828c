package oracle.sysman.core.ecm.uimodel.topo.view;

import oracle.jbo.Row;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/***
 * This is a generated Row implementation class for a View Object.
 */
public class AssocAllowedPairVORowImpl extends EMViewRowImpl
{

  public static final String DESTINATION_TYPE_ATTR = "DestinationType";

  
  public static final String SOURCE_TYPE_ATTR = "SourceType";

  
  public static final String ASSOC_TYPE_ATTR = "AssocType";

  
  public static final String ASSOC_TYPE_DISPLAY_ATTR = "AssocTypeDisplayName";

  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    /**
     * The order of these constants fixes their attribute indexes: index is firstIndex plus
     * ordinal, so reordering or inserting a constant shifts every index that follows it.
     */
    DisplayAssocType  {
      public Object get(AssocAllowedPairVORowImpl obj)
      {
        return obj.getDisplayAssocType();
      }

      public void put(AssocAllowedPairVORowImpl obj, Object value)
      {
        obj.setDisplayAssocType((String)value);
      }

    },
    DisplayDestType  {
      public Object get(AssocAllowedPairVORowImpl obj)
      {
        return obj.getDisplayDestType();
      }

      public void put(AssocAllowedPairVORowImpl obj, Object value)
      {
        obj.setDisplayDestType((String)value);
      }

    },
    DisplaySourceType  {
      public Object get(AssocAllowedPairVORowImpl obj)
      {
        return obj.getDisplaySourceType();
      }

      public void put(AssocAllowedPairVORowImpl obj, Object value)
      {
        obj.setDisplaySourceType((String)value);
      }

    },
    AssocTypeVO  {
      public Object get(AssocAllowedPairVORowImpl obj)
      {
        return obj.getAssocTypeVO();
      }

      public void put(AssocAllowedPairVORowImpl obj, Object value)
      {
        // Goes straight to the attribute slot, because no typed setter takes a value for this
        // accessor.
        obj.setAttributeInternal(index(), value);
      }

    };

    private static AttributesEnum[] vals = null;
    /**
     * Attribute indexes for this row start after the highest index already defined by the base
     * view definition named here, so each enum constant's index is that base count plus its
     * ordinal.
     */
    private static int firstIndex = ViewDefImpl.getMaxAttrConst("oracle.sysman.emSDK.core.me.model.view.AssocAllowedPairVO");
    
    abstract public Object get(AssocAllowedPairVORowImpl object);
    abstract public void put(AssocAllowedPairVORowImpl object, Object value);

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }
    
    public static int count()
    {
      // One past the last index this enum owns; for example, with firstIndex 10 and four
      // constants, count is 14 and indexes 10 to 13 belong here.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    
    public static AttributesEnum[] staticValues()
    {
      // Caches values() on first use, since values() returns a new array copy on each call.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

  }


  public static final int DISPLAYASSOCTYPE = AttributesEnum.DisplayAssocType.index();
  public static final int DISPLAYDESTTYPE = AttributesEnum.DisplayDestType.index();
  public static final int DISPLAYSOURCETYPE = AttributesEnum.DisplaySourceType.index();
  public static final int ASSOCTYPEVO = AttributesEnum.AssocTypeVO.index();

  /**
   * This is the default constructor (do not remove).
   */
  public AssocAllowedPairVORowImpl() 
  {
  }

  
  /**
   * Returns the first entity this row is built on, cast to the framework entity type.
   */
  public EMEntityImpl getAssocAllowedPairEO() 
  {
    return (EMEntityImpl) getEntity(0);
  }


  /**
   * Gets the attribute value for DisplayAssocType, using the alias name DisplayAssocType.
   * @return the DisplayAssocType
   */
  public String getDisplayAssocType()
  {
    // A null value means the display name has not been read yet, so it is looked up once and then
    // cached in the attribute.
    String assocType = (String) getAttributeInternal(DISPLAYASSOCTYPE);
    if (assocType == null)
    {
      // Requires the AssocTypeVO accessor to return a row; if it returns null, the getAttribute
      // call throws NullPointerException.
      Row row = getAssocTypeVO();
      assocType = (String) row.getAttribute(ASSOC_TYPE_DISPLAY_ATTR);
      setAttributeInternal(DISPLAYASSOCTYPE, assocType);
    }
    return assocType;
  }

  /**
   * Sets <code>value</code> as attribute value for DisplayAssocType, using the alias name DisplayAssocType.
   * @param value value to set the DisplayAssocType
   */
  public void setDisplayAssocType(String value)
  {
    setAttributeInternal(DISPLAYASSOCTYPE, value);
  }

  /**
   * Gets the attribute value for DisplayDestType, using the alias name DisplayDestType.
   * @return the DisplayDestType
   */
  public String getDisplayDestType()
  {
    // Cache the translated string to avoid doing multiple translation calls
    String destinationType = (String) getAttributeInternal(DISPLAYDESTTYPE);
    if (destinationType == null)
    {
      // Reads the raw type by attribute name; a null DestinationType throws NullPointerException
      // at the equals call below.
      destinationType = (String) getAttributeInternal("DestinationType");
      // The "*" value is passed through untranslated, and any other type is replaced by its
      // translated name.
      if (!destinationType.equals("*"))
      {
          destinationType = EcmModelNLSUtil.getTranslatedTargetType(destinationType);
        
      }
      setAttributeInternal(DISPLAYDESTTYPE, destinationType);
    }
    return destinationType;
  }

  /**
   * Sets <code>value</code> as attribute value for DisplayDestType, using the alias name DisplayDestType.
   * @param value value to set the DisplayDestType
   */
  public void setDisplayDestType(String value)
  {
    setAttributeInternal(DISPLAYDESTTYPE, value);
  }

  /**
   * Gets the attribute value for DisplaySourceType, using the alias name DisplaySourceType.
   * @return the DisplaySourceType
   */
  public String getDisplaySourceType()
  {
    // Cache the translated string to avoid doing multiple translation calls
    String sourceType = (String) getAttributeInternal(DISPLAYSOURCETYPE);
    if (sourceType == null)
    {
      // As with the destination type, a null SourceType throws at the equals check, and "*" is
      // kept as it is.
      sourceType = (String) getAttributeInternal("SourceType");
      if (!sourceType.equals("*"))
      {
        sourceType = EcmModelNLSUtil.getTranslatedTargetType(sourceType);
      }
      setAttributeInternal(DISPLAYSOURCETYPE, sourceType);
    }
    return sourceType;
  }

  /**
   * Sets <code>value</code> as attribute value for DisplaySourceType, using the alias name DisplaySourceType.
   * @param value value to set the DisplaySourceType
   */
  public void setDisplaySourceType(String value)
  {
    setAttributeInternal(DISPLAYSOURCETYPE, value);
  }

  /**
   * Gets the attribute value for AssocTypeVO, using the alias name AssocTypeVO.
   * @return the AssocTypeVO
   */
  public Row getAssocTypeVO()
  {
    return (Row) getAttributeInternal(ASSOCTYPEVO);
  }

  /**
   * Sets <code>value</code> as attribute value for AssocTypeVO, using the alias name AssocTypeVO.
   * @param value value to set the AssocTypeVO
   */
  public void setAssocTypeVO(Row value)
  {
    setAttributeInternal(ASSOCTYPEVO, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes inside this enum's range are sent to the enum accessors; all others go to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
  
  /**
   * Getter method for SourceType
   * @return the SourceType
   */
  public String getAllowedPairSourceType() {
    // Reads the raw source type by name, not the translated display value that
    // getDisplaySourceType caches.
    return (String) getAttributeInternal(SOURCE_TYPE_ATTR);
  }

  /**
   * Getter method for DestinationType
   * @return the DestinationType
   */
  public String getAllowedPairDestType() {
    return (String) getAttributeInternal(DESTINATION_TYPE_ATTR);
  }

}
