package oracle.sysman.core.gccompliance.model.observations.common.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the group trend view. Each row holds one target's snapshot time with its average
 * compliance score and average number of violations.
 */
public class TopCriticalGenericSystemsTrendVORowImpl extends EMViewRowImpl {

  /**
   * Maps each attribute to its typed getter and setter. The constant order must match the
   * attribute order of the view object definition, because indices are derived from ordinals.
   * RootTargetGuid is index 0 and AvgNumViolations is index 5.
   */
  public static enum AttributesEnum {
    RootTargetGuid {

      @Override
      public Object get( TopCriticalGenericSystemsTrendVORowImpl obj ) {
        return obj.getRootTargetGuid( );
      }

      @Override
      public void put( TopCriticalGenericSystemsTrendVORowImpl obj, Object value ) {
        obj.setRootTargetGuid( ( Raw )value );
      }
    } ,
    TargetId {

      @Override
      public Object get( TopCriticalGenericSystemsTrendVORowImpl obj ) {
        return obj.getTargetId( );
      }

      @Override
      public void put( TopCriticalGenericSystemsTrendVORowImpl obj, Object value ) {
        obj.setTargetId( ( oracle.jbo.domain.Number )value );
      }
    } ,
    TargetName {

      @Override
      public Object get( TopCriticalGenericSystemsTrendVORowImpl obj ) {
        return obj.getTargetName( );
      }

      @Override
      public void put( TopCriticalGenericSystemsTrendVORowImpl obj, Object value ) {
        obj.setTargetName( ( String )value );
      }
    } ,
    SnapshotTs {

      @Override
      public Object get( TopCriticalGenericSystemsTrendVORowImpl obj ) {
        return obj.getSnapshotTs( );
      }

      @Override
      public void put( TopCriticalGenericSystemsTrendVORowImpl obj, Object value ) {
        // The snapshot value is cast to oracle.jbo.domain.Date, not to the Timestamp type used by
        // the bind parameters of the view object.
        obj.setSnapshotTs( ( Date )value );
      }
    } ,
    AvgComplianceScore {

      @Override
      public Object get( TopCriticalGenericSystemsTrendVORowImpl obj ) {
        return obj.getAvgComplianceScore( );
      }

      @Override
      public void put( TopCriticalGenericSystemsTrendVORowImpl obj, Object value ) {
        obj.setAvgComplianceScore( ( oracle.jbo.domain.Number )value );
      }
    } ,
    AvgNumViolations {

      @Override
      public Object get( TopCriticalGenericSystemsTrendVORowImpl obj ) {
        return obj.getAvgNumViolations( );
      }

      @Override
      public void put( TopCriticalGenericSystemsTrendVORowImpl obj, Object value ) {
        obj.setAvgNumViolations( ( oracle.jbo.domain.Number )value );
      }
    };
    /**
     * Filled on the first call to staticValues so values() is not copied on every attribute
     * access.
     */
    private static AttributesEnum[] vals = null;
    /**
     * All attribute indices start at this offset, so with 0 the indices run from 0 to 5.
     */
    private static int firstIndex = 0;

    public abstract Object get( TopCriticalGenericSystemsTrendVORowImpl object );

    public abstract void put( TopCriticalGenericSystemsTrendVORowImpl object, Object value );

    /**
     * Index of this attribute in the row. For example, SnapshotTs has ordinal 3, so with
     * firstIndex 0 its index is 3.
     */
    public int index( ) {
      return AttributesEnum.firstIndex( ) + ordinal( );
    }

    public static int firstIndex( ) {
      return firstIndex;
    }

    /**
     * One past the last handled index. Six constants with firstIndex 0 give 6.
     */
    public static int count( ) {
      return AttributesEnum.firstIndex( ) + AttributesEnum.staticValues( ).length;
    }

    /**
     * Returns the cached array shared by all rows. Callers must not modify it.
     */
    public static AttributesEnum[] staticValues( ) {
      if ( vals == null ) {
        vals = AttributesEnum.values( );
      }
      return vals;
    }
  }

  /**
   * These constants are computed from enum ordinals when the class loads. Reordering the enum
   * changes them.
   */
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index( );
  public static final int TARGETID = AttributesEnum.TargetId.index( );
  public static final int TARGETNAME = AttributesEnum.TargetName.index( );
  public static final int SNAPSHOTTS = AttributesEnum.SnapshotTs.index( );
  public static final int AVGCOMPLIANCESCORE = AttributesEnum.AvgComplianceScore.index( );
  public static final int AVGNUMVIOLATIONS = AttributesEnum.AvgNumViolations.index( );

  /**
   * Gets the guid of the target which either has group or is an group.
   * @return the guid of the target which either has group or is an group.
   */
  public Raw getRootTargetGuid( ) {
    return ( Raw )getAttributeInternal( ROOTTARGETGUID );
  }

  /**
   * Sets the guid of the target which either has group or is an group.
   * @param value - the guid of the target which either has group or is an group.
   */
  public void setRootTargetGuid( final Raw value ) {
    setAttributeInternal( ROOTTARGETGUID, value );
  }

  /**
   * Gets the target id of the target which either has group or is an group.
   * @return the target id of the target which either has group or is an group.
   */
  public oracle.jbo.domain.Number getTargetId( ) {
    return ( oracle.jbo.domain.Number )getAttributeInternal( TARGETID );
  }

  /**
   * Sets the target id of the target which either has group or is an group.
   * @param value - the target id of the target which either has group or is an group.
   */
  public void setTargetId( final oracle.jbo.domain.Number value ) {
    setAttributeInternal( TARGETID, value );
  }

  /**
   * Gets the name of the target which either has group or is an group.
   * @return the name of the target which either has group or is an group.
   */
  public String getTargetName( ) {
    return ( String )getAttributeInternal( TARGETNAME );
  }

  /**
   * Sets the name of the target which either has group or is an group.
   * @param value - the name of the target which either has group or is an group.
   */
  public void setTargetName( final String value ) {
    setAttributeInternal( TARGETNAME, value );
  }

  /**
   * Gets the timestamp of the snapshot of target compliance data for the group containing the target.
   * @return the timestamp of the snapshot of target compliance data for the group containing the target.
   */
  public Date getSnapshotTs( ) {
    return ( Date )getAttributeInternal( SNAPSHOTTS );
  }

  /**
   * Sets the the timestamp of the snapshot of target compliance data for the group containing the target.
   * @param value - the the timestamp of the snapshot of target compliance data for the group containing the target.
   */
  public void setSnapshotTs( final Date value ) {
    setAttributeInternal( SNAPSHOTTS, value );
  }

  /**
   * Gets the average compliance score of the target for the given group.
   * @return the average compliance score of the target for the given group.
   */
  public oracle.jbo.domain.Number getAvgComplianceScore( ) {
    return ( oracle.jbo.domain.Number )getAttributeInternal( AVGCOMPLIANCESCORE );
  }

  /**
   * Sets the average compliance score of the target for the given group.
   * @param value - the average compliance score of the target for the given group.
   */
  public void setAvgComplianceScore( final oracle.jbo.domain.Number value ) {
    setAttributeInternal( AVGCOMPLIANCESCORE, value );
  }

  /**
   * Gets the average number of violations of the target for the given group.
   * @return the average number of violations of the target for the given group.
   */
  public oracle.jbo.domain.Number getAvgNumViolations( ) {
    return ( oracle.jbo.domain.Number )getAttributeInternal( AVGNUMVIOLATIONS );
  }

  /**
   * Sets the average number of violations of the target for the given group.
   * @param value - the average number of violations of the target for the given group.
   */
  public void setAvgNumViolations( final oracle.jbo.domain.Number value ) {
    setAttributeInternal( AVGNUMVIOLATIONS, value );
  }

  /**
   * Generic attribute reads by index inside the enum range dispatch to the typed getters. Other
   * indices fall back to the superclass.
   */
  @Override
  @SuppressWarnings( "oracle.jdeveloper.java.insufficient-catch-block" )
  protected Object getAttrInvokeAccessor( final int index, final AttributeDefImpl attrDef ) throws Exception {
    if ( ( index >= AttributesEnum.firstIndex( ) ) && ( index < AttributesEnum.count( ) ) ) {
      // Subtracting firstIndex turns the attribute index back into the enum ordinal.
      return AttributesEnum.staticValues( )[ index - AttributesEnum.firstIndex( ) ].get( this );
    }
    return super.getAttrInvokeAccessor( index, attrDef );
  }

  /**
   * Generic attribute writes by index dispatch to the typed setters. A value of the wrong type
   * fails with a ClassCastException in the enum's put.
   */
  @Override
  @SuppressWarnings( "oracle.jdeveloper.java.insufficient-catch-block" )
  protected void setAttrInvokeAccessor( final int index, final Object value, final AttributeDefImpl attrDef ) throws Exception {
    if ( ( index >= AttributesEnum.firstIndex( ) ) && ( index < AttributesEnum.count( ) ) ) {
      AttributesEnum.staticValues( )[ index - AttributesEnum.firstIndex( ) ].put( this, value );
    } else {
      super.setAttrInvokeAccessor( index, value, attrDef );
    }
  }
}
