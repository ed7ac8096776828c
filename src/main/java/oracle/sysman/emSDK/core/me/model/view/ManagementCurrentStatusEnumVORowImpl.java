package oracle.sysman.emSDK.core.me.model.view;

import java.util.Locale;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

/**
 * View row implementation for ManagementCurrentStatusEnumVO.
 */

public class ManagementCurrentStatusEnumVORowImpl extends EMViewRowImpl
{

  /**
   * Attributes Enum.
   */
  public enum AttributesEnum
  {
    CurrentStatus
    {
      public Object get( ManagementCurrentStatusEnumVORowImpl obj )
      {
        return obj.getCurrentStatus();
      }

      public void put( ManagementCurrentStatusEnumVORowImpl obj, Object value )
      {
        // A value that is not a jbo Number fails with ClassCastException.
        obj.setCurrentStatus( ( oracle.jbo.domain.Number ) value );
      }
    },
    CurrentStatusDisplay
    {
      public Object get( ManagementCurrentStatusEnumVORowImpl obj )
      {
        return obj.getCurrentStatusDisplay();
      }

      public void put( ManagementCurrentStatusEnumVORowImpl obj, Object value )
      {
        obj.setCurrentStatusDisplay( ( String ) value );
      }
    };


    public abstract Object get( ManagementCurrentStatusEnumVORowImpl object );
    public abstract void put( ManagementCurrentStatusEnumVORowImpl object,
                              Object value );

    public int index()
    {
      return firstIndex() + ordinal();
    }

    /**
     * firstIndex is 0, so CurrentStatus is 0 and CurrentStatusDisplay is 1.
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
      if( vals == null )
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }


  // Attribute Index Constants


  public static final int CURRENTSTATUS = AttributesEnum.CurrentStatus.index();
  public static final int CURRENTSTATUSDISPLAY =
    AttributesEnum.CurrentStatusDisplay.index();

  /**
   * This is the default constructor.
   */
  public ManagementCurrentStatusEnumVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute CurrentStatus.
   * @return the CurrentStatus
   */
  public oracle.jbo.domain.Number getCurrentStatus()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal( CURRENTSTATUS );
  }

  /**
   * Sets <code>value</code> as attribute value for CurrentStatus.
   * @param value value to set the CurrentStatus
   */
  public void setCurrentStatus( oracle.jbo.domain.Number value )
  {
    setAttributeInternal( CURRENTSTATUS, value );
  }

  /**
   * Gets the localized availability label for the current status.
   * @return the CurrentStatusDisplay
   */
  public String getCurrentStatusDisplay()
  {
    Locale locale = NLSUtil.getClientLocale();
    // getCurrentStatus() must not be null here; an unset CurrentStatus throws NullPointerException
    // on intValue(). The label follows the client locale, so the same status reads differently per
    // user.
    return MetricUtil.getAvailabilityLabel( locale,
                                            getCurrentStatus().intValue() );
  }

  /**
   * Sets <code>value</code> as attribute value for CurrentStatusDisplay.
   * @param value value to set the CurrentStatusDisplay
   */
  public void setCurrentStatusDisplay( String value )
  {
    // The stored value is never read back, because getCurrentStatusDisplay always computes the
    // label from CurrentStatus.
    setAttributeInternal( CURRENTSTATUSDISPLAY, value );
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
    // Indexes 0 and 1 dispatch here; reading index 1 runs the locale lookup instead of returning a
    // stored value.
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
}
