package oracle.sysman.core.jobs.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.jobs.uimodel.entity.MgmtTargetsEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * ADF BC Programmatic View Row Class for MgmtTargetsVO.
 */
public class MgmtTargetsVORowImpl extends EMViewRowImpl
{
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    /**
     * TargetName has ordinal 0 and TargetGuid has ordinal 1, and these ordinals are the attribute
     * indices. Swapping the two constants would swap the values their getters return.
     */
    TargetName
    {
      public Object get( MgmtTargetsVORowImpl obj )
      {
        return obj.getTargetName();
      }
      
      public void put( MgmtTargetsVORowImpl obj, Object value )
      {
        obj.setTargetName( ( String )value );
      }
    },
    TargetGuid
    {
      public Object get( MgmtTargetsVORowImpl obj )
      {
        return obj.getTargetGuid();
      }
      
      public void put( MgmtTargetsVORowImpl obj, Object value )
      {
        obj.setTargetGuid( ( String )value );
      }
    };
    /**
     * The array is cached lazily on first use. A race on the first call only produces equivalent
     * arrays.
     */
    private static AttributesEnum[] vals = null;
    
    private static final int firstIndex = 0;
    
    public abstract Object get( MgmtTargetsVORowImpl object );
    
    public abstract void put( MgmtTargetsVORowImpl object, Object value );
    
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }
    
    public static final int firstIndex()
    {
      return firstIndex;
    }
    
    /**
     * Returns 0 + 2 = 2, the exclusive bound for enum dispatch.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + ( AttributesEnum.staticValues().length );
    }
    
    public static final AttributesEnum[] staticValues()
    {
      if( vals == null )
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  
  /**
   * This is the default constructor (do not remove).
   */
  public MgmtTargetsVORowImpl()
  {
  }
  
  /**
   * Gets MgmtTargetsEO entity object.
   *
   */
  public MgmtTargetsEOImpl getMgmtTargetsEO()
  {
    // MgmtTargetsEO is expected at entity usage 0.
    return ( MgmtTargetsEOImpl )getEntity( 0 );
  }
  
  /**
   * Gets the attribute value for TargetName.
   *
   */
  public String getTargetName()
  {
    return ( String )getAttributeInternal( TARGETNAME );
  }
  
  /**
   * Sets <code>value</code> as attribute value for TargetName.
   *
   * @param value value to set the TargetName
   */
  public void setTargetName( String value )
  {
    setAttributeInternal( TARGETNAME, value );
  }
  
  /**
   * Gets the attribute value for TargetGuid.
   *
   */
  public String getTargetGuid()
  {
    return ( String )getAttributeInternal( TARGETGUID );
  }
  
  /**
   * Sets <code>value</code> as attribute value for TargetGuid.
   *
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid( String value )
  {
    setAttributeInternal( TARGETGUID, value );
  }
  
  /**
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   *
   * @param index the index identifying the attribute
   * @param attrDef the ADF BC metadata for the attribute
   * @return the attribute value
   * @throws Exception if the attribute name is invalid or access fails.
   */
  @SuppressWarnings( { "UnusedDeclaration" } )
  protected Object getAttrInvokeAccessor( int index, AttributeDefImpl attrDef ) throws Exception
  {
    // Index 0 or 1 is handled by the enum, and any other index falls back to the superclass.
    if( ( index >= AttributesEnum.firstIndex() ) && ( index < AttributesEnum.count() ) )
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get( this );
    }
    return super.getAttrInvokeAccessor( index, attrDef );
  }
  
  /**
   * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
   *
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the ADF BC metadata for the attribute
   * @throws Exception if the attribute name is invalid or access fails.
   */
  @SuppressWarnings( { "UnusedDeclaration" } )
  protected void setAttrInvokeAccessor( int index, Object value, AttributeDefImpl attrDef ) throws Exception
  {
    if( ( index >= AttributesEnum.firstIndex() ) && ( index < AttributesEnum.count() ) )
    {
      // The value is cast to String inside put, so a value of any other type throws
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put( this, value );
      return;
    }
    super.setAttrInvokeAccessor( index, value, attrDef );
  }
}
