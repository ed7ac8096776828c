package oracle.sysman.emSDK.core.me.model.entity;

import oracle.jbo.Key;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object implementation for ManagementEntityPropEnumEO.
 */

public class ManagementEntityPropEnumEOImpl extends EMEntityImpl
{

  /**
   * Internal Definition Object Variable
   */
  private static EMEntityDefImpl mDefinitionObject;

  /**
   * Attributes Enum.
   */
  public enum AttributesEnum
  {
    PropertyName
    {
      public Object get( ManagementEntityPropEnumEOImpl obj )
      {
        return obj.getPropertyName();
      }

      public void put( ManagementEntityPropEnumEOImpl obj, Object value )
      {
        obj.setAttributeInternal( index(), value );
      }
    },
    PropertyValue
    {
      public Object get( ManagementEntityPropEnumEOImpl obj )
      {
        return obj.getPropertyValue();
      }

      public void put( ManagementEntityPropEnumEOImpl obj, Object value )
      {
        obj.setAttributeInternal( index(), value );
      }
    },
    PropertyValueNlsid
    {
      public Object get( ManagementEntityPropEnumEOImpl obj )
      {
        return obj.getPropertyValueNlsid();
      }

      public void put( ManagementEntityPropEnumEOImpl obj, Object value )
      {
        obj.setAttributeInternal( index(), value );
      }
    },
    PropertyValueDisplay
    {
      public Object get( ManagementEntityPropEnumEOImpl obj )
      {
        return obj.getPropertyValueDisplay();
      }

      public void put( ManagementEntityPropEnumEOImpl obj, Object value )
      {
        obj.setAttributeInternal( index(), value );
      }
    };


    public abstract Object get( ManagementEntityPropEnumEOImpl object );
    public abstract void put( ManagementEntityPropEnumEOImpl object,
                              Object value );

    public int index()
    {
      return firstIndex() + ordinal();
    }

    /**
     * firstIndex is 0, so PropertyName is 0 and PropertyValueDisplay is 3. Changing the constant
     * order changes these indexes and must match the definition.
     */
    private static int firstIndex = 0;

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      return ( firstIndex() + ( AttributesEnum.staticValues() ).length );
    }

    private static AttributesEnum[] vals = null;

    public static AttributesEnum[] staticValues()
    {
      // values() copies on each call, so the array is cached. An unsynchronized race only builds
      // an equal array twice.
      if( vals == null )
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }


  // Attribute Index Constants


  public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();
  public static final int PROPERTYVALUE = AttributesEnum.PropertyValue.index();
  public static final int PROPERTYVALUENLSID =
    AttributesEnum.PropertyValueNlsid.index();
  public static final int PROPERTYVALUEDISPLAY =
    AttributesEnum.PropertyValueDisplay.index();

  /**
   * This is the default constructor.
   */
  public ManagementEntityPropEnumEOImpl()
  {
  }


  /**
   * @return Returns the EntityDefImpl for this entity.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    // The definition is found once by full name and cached under the class lock.
    if( mDefinitionObject == null )
    {
      mDefinitionObject =
          ( EMEntityDefImpl ) EntityDefImpl.findDefObject( "oracle.sysman.emSDK.core.me.model.entity.ManagementEntityPropEnumEO" );
    }
    return mDefinitionObject;
  }

  /**
   * Gets the attribute value for the calculated attribute PropertyName.
   * @return the PropertyName
   */
  public String getPropertyName()
  {
    return (String) getAttributeInternal( PROPERTYNAME );
  }

  /**
   * Gets the attribute value for the calculated attribute PropertyValue.
   * @return the PropertyValue
   */
  public String getPropertyValue()
  {
    return (String) getAttributeInternal( PROPERTYVALUE );
  }

  /**
   * Gets the attribute value for the calculated attribute PropertyValueNlsid.
   * @return the PropertyValueNlsid
   */
  public String getPropertyValueNlsid()
  {
    return (String) getAttributeInternal( PROPERTYVALUENLSID );
  }

  /**
   * Gets the attribute value for the calculated attribute PropertyValueDisplay.
   * @return the PropertyValueDisplay
   */
  public String getPropertyValueDisplay()
  {
    // PropertyValueDisplay is the same as PropertyValue.
    return getPropertyValue();
  }

  /**
   * getAttrInvokeAccessor: dispatches attribute reads to the accessors.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor( int index,
                                          AttributeDefImpl attrDef ) throws Exception
  {
    // Indexes 0 to 3 dispatch to enum accessors; anything outside falls back to the superclass.
    if( ( index >= AttributesEnum.firstIndex() ) &&
        ( index < AttributesEnum.count() ) )
    {
      return AttributesEnum.staticValues()[index -
          AttributesEnum.firstIndex()].get( this );
    }
    return super.getAttrInvokeAccessor( index, attrDef );
  }

  /**
   * setAttrInvokeAccessor: dispatches attribute writes to the accessors.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor( int index, Object value,
                                        AttributeDefImpl attrDef ) throws Exception
  {
    // Every attribute here writes through setAttributeInternal at its own index,
    // PropertyValueDisplay included.
    if( ( index >= AttributesEnum.firstIndex() ) &&
        ( index < AttributesEnum.count() ) )
    {
      AttributesEnum.staticValues()[index -
          AttributesEnum.firstIndex()].put( this, value );
    }
    else
    {
      super.setAttrInvokeAccessor( index, value, attrDef );
    }
  }

  /**
   * Creates a Key object based on given key constituents.
   * @param propertyName key constituent
   * @return Key object
   */
  public static Key createPrimaryKey( String propertyName )
  {
    // The key holds only propertyName.
    return new Key( new Object[] { propertyName } );
  }

}
