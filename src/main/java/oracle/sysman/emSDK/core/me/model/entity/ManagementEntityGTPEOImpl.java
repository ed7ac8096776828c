package oracle.sysman.emSDK.core.me.model.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object implementation for ManagementEntityGTPEO.
 */

public class ManagementEntityGTPEOImpl extends EMEntityImpl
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
    TargetGuid
    {
      public Object get( ManagementEntityGTPEOImpl obj )
      {
        return obj.getTargetGuid();
      }

      public void put( ManagementEntityGTPEOImpl obj, Object value )
      {
        obj.setAttributeInternal( index(), value );
      }
    },
    Department
    {
      public Object get( ManagementEntityGTPEOImpl obj )
      {
        return obj.getDepartment();
      }

      public void put( ManagementEntityGTPEOImpl obj, Object value )
      {
        obj.setAttributeInternal( index(), value );
      }
    },
    DeploymentType
    {
      public Object get( ManagementEntityGTPEOImpl obj )
      {
        return obj.getDeploymentType();
      }

      public void put( ManagementEntityGTPEOImpl obj, Object value )
      {
        obj.setAttributeInternal( index(), value );
      }
    },
    LifecycleStatus
    {
      public Object get( ManagementEntityGTPEOImpl obj )
      {
        return obj.getLifecycleStatus();
      }

      public void put( ManagementEntityGTPEOImpl obj, Object value )
      {
        obj.setAttributeInternal( index(), value );
      }
    },
    LineOfBusiness
    {
      public Object get( ManagementEntityGTPEOImpl obj )
      {
        return obj.getLineOfBusiness();
      }

      public void put( ManagementEntityGTPEOImpl obj, Object value )
      {
        obj.setAttributeInternal( index(), value );
      }
    },
    Location
    {
      public Object get( ManagementEntityGTPEOImpl obj )
      {
        return obj.getLocation();
      }

      public void put( ManagementEntityGTPEOImpl obj, Object value )
      {
        obj.setAttributeInternal( index(), value );
      }
    },
    TargetVersion
    {
      public Object get( ManagementEntityGTPEOImpl obj )
      {
        return obj.getTargetVersion();
      }

      public void put( ManagementEntityGTPEOImpl obj, Object value )
      {
        obj.setAttributeInternal( index(), value );
      }
    },
    UserComment
    {
      public Object get( ManagementEntityGTPEOImpl obj )
      {
        return obj.getUserComment();
      }

      public void put( ManagementEntityGTPEOImpl obj, Object value )
      {
        obj.setAttributeInternal( index(), value );
      }
    },
    Contact
    {
      public Object get( ManagementEntityGTPEOImpl obj )
      {
        return obj.getContact();
      }

      public void put( ManagementEntityGTPEOImpl obj, Object value )
      {
        // Contact is the only attribute here with a public setter, so its write goes through
        // setContact. A value that is not a String fails with ClassCastException.
        obj.setContact( ( String ) value );
      }
    },
    LifeCycleStatusDisplay
    {
      public Object get( ManagementEntityGTPEOImpl obj )
      {
        return obj.getLifeCycleStatusDisplay();
      }

      public void put( ManagementEntityGTPEOImpl obj, Object value )
      {
        obj.setAttributeInternal( index(), value );
      }
    };


    public abstract Object get( ManagementEntityGTPEOImpl object );
    public abstract void put( ManagementEntityGTPEOImpl object, Object value );

    public int index()
    {
      return firstIndex() + ordinal();
    }

    /**
     * firstIndex is 0, so each attribute's index equals its ordinal: TargetGuid is 0 and
     * LifeCycleStatusDisplay is 9. Reordering or inserting constants shifts every index and must
     * match the attribute order in the entity definition.
     */
    private static int firstIndex = 0;

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // count is one past the last index, 0 + 10 = 10 here, and the dispatch methods use it as an
      // exclusive upper bound.
      return ( firstIndex() + ( AttributesEnum.staticValues() ).length );
    }

    private static AttributesEnum[] vals = null;

    /**
     * values() builds a new array on every call, so the array is cached. The null check is
     * unsynchronized; concurrent first calls may each build an equal array, and either result
     * works.
     */
    public static AttributesEnum[] staticValues()
    {
      if( vals == null )
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }


  // Attribute Index Constants


  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int DEPARTMENT = AttributesEnum.Department.index();
  public static final int DEPLOYMENTTYPE =
    AttributesEnum.DeploymentType.index();
  public static final int LIFECYCLESTATUS =
    AttributesEnum.LifecycleStatus.index();
  public static final int LINEOFBUSINESS =
    AttributesEnum.LineOfBusiness.index();
  public static final int LOCATION = AttributesEnum.Location.index();
  public static final int TARGETVERSION = AttributesEnum.TargetVersion.index();
  public static final int USERCOMMENT = AttributesEnum.UserComment.index();
  public static final int CONTACT = AttributesEnum.Contact.index();
  public static final int LIFECYCLESTATUSDISPLAY =
    AttributesEnum.LifeCycleStatusDisplay.index();

  /**
   * This is the default constructor.
   */
  public ManagementEntityGTPEOImpl()
  {
  }


  /**
   * @return Returns the EntityDefImpl for this entity.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    // The definition is looked up once by its full name and cached; the method is synchronized so
    // only one thread stores it.
    if( mDefinitionObject == null )
    {
      mDefinitionObject =
          ( EMEntityDefImpl ) EntityDefImpl.findDefObject( "oracle.sysman.emSDK.core.me.model.entity.ManagementEntityGTPEO" );
    }
    return mDefinitionObject;
  }

  /**
   * Gets the attribute value for the calculated attribute TargetGuid.
   * @return the TargetGuid
   */
  public oracle.jbo.domain.Raw getTargetGuid()
  {
    // The cast expects the stored value to be a Raw or null.
    return (oracle.jbo.domain.Raw) getAttributeInternal( TARGETGUID );
  }

  /**
   * Gets the attribute value for the calculated attribute Department.
   * @return the Department
   */
  public String getDepartment()
  {
    return (String) getAttributeInternal( DEPARTMENT );
  }

  /**
   * Gets the attribute value for the calculated attribute DeploymentType.
   * @return the DeploymentType
   */
  public String getDeploymentType()
  {
    return (String) getAttributeInternal( DEPLOYMENTTYPE );
  }

  /**
   * Gets the attribute value for the calculated attribute LifecycleStatus.
   * @return the LifecycleStatus
   */
  public String getLifecycleStatus()
  {
    return (String) getAttributeInternal( LIFECYCLESTATUS );
  }

  /**
   * Gets the attribute value for the calculated attribute LineOfBusiness.
   * @return the LineOfBusiness
   */
  public String getLineOfBusiness()
  {
    return (String) getAttributeInternal( LINEOFBUSINESS );
  }

  /**
   * Gets the attribute value for the calculated attribute Location.
   * @return the Location
   */
  public String getLocation()
  {
    return (String) getAttributeInternal( LOCATION );
  }

  /**
   * Gets the attribute value for the calculated attribute TargetVersion.
   * @return the TargetVersion
   */
  public String getTargetVersion()
  {
    return (String) getAttributeInternal( TARGETVERSION );
  }

  /**
   * Gets the attribute value for the calculated attribute UserComment.
   * @return the UserComment
   */
  public String getUserComment()
  {
    return (String) getAttributeInternal( USERCOMMENT );
  }

  /**
   * Gets the attribute value for the calculated attribute Contact.
   * @return the Contact
   */
  public String getContact()
  {
    return (String) getAttributeInternal( CONTACT );
  }

  /**
   * Sets <code>value</code> as attribute value for Contact.
   * @param value value to set the Contact
   */
  public void setContact( String value )
  {
    setAttributeInternal( CONTACT, value );
  }

  /**
   * Gets the value for LifeCycleStatusDisplay, taken from the LifecycleStatus attribute.
   * @return the LifeCycleStatusDisplay
   */
  public String getLifeCycleStatusDisplay()
  {
    // This reads the LifecycleStatus slot, not its own index, so LifeCycleStatusDisplay always
    // mirrors LifecycleStatus. Writes through the enum still go to index 9 and are never returned
    // by this getter.
    return (String) getAttributeInternal( LIFECYCLESTATUS );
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
    // Indexes in [firstIndex, count) map to enum constants, so with ten attributes 0 to 9 dispatch
    // locally and anything else falls back to the superclass.
    if( ( index >= AttributesEnum.firstIndex() ) &&
        ( index < AttributesEnum.count() ) )
    {
      // Subtracting firstIndex turns the attribute index into a position in the values array; with
      // firstIndex 0 the index is used as is.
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
    // Only indexes inside this entity's range are written through the enum; others are handed to
    // the superclass unchanged.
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
   * @param targetGuid key constituent
   * @return Key object
   */
  public static Key createPrimaryKey( Raw targetGuid )
  {
    // The key holds only targetGuid, in the same single-part order as the primary key.
    return new Key( new Object[] { targetGuid } );
  }

}
