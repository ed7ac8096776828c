package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The Class SecondlevelCSFLowestComplianceScoreVORowImpl is the row implementation holding compliance
 * standard subgroup data along with its lowest and current compliance scores.
 */
public class SecondlevelCSFLowestComplianceScoreVORowImpl extends EMViewRowImpl {

  /** The resource bundle for getting translated CSF subgroup names. */
  private java.util.ResourceBundle complianceRscBundle = null;

  /** The logger. */
  private static Logger logger = Logger.getLogger( SecondlevelCSFLowestComplianceScoreVORowImpl.class );

  /**
   * Maps each attribute to its typed getter and setter. The constant order must match the
   * attribute order of the view object definition, because a constant's index is derived from its
   * ordinal. Inserting or reordering constants shifts every index after it.
   */
  public static enum AttributesEnum {
    CsgGuid {

      @Override
      public Object get( SecondlevelCSFLowestComplianceScoreVORowImpl obj ) {
        return obj.getCsgGuid( );
      }

      @Override
      public void put( SecondlevelCSFLowestComplianceScoreVORowImpl obj, Object value ) {
        obj.setCsgGuid( ( Raw )value );
      }
    } ,
    CsgDname {

      @Override
      public Object get( SecondlevelCSFLowestComplianceScoreVORowImpl obj ) {
        return obj.getCsgDname( );
      }

      @Override
      public void put( SecondlevelCSFLowestComplianceScoreVORowImpl obj, Object value ) {
        obj.setCsgDname( ( String )value );
      }
    } ,
    SubgroupDnameNlsid {

      @Override
      public Object get( SecondlevelCSFLowestComplianceScoreVORowImpl obj ) {
        return obj.getSubgroupDnameNlsid( );
      }

      @Override
      public void put( SecondlevelCSFLowestComplianceScoreVORowImpl obj, Object value ) {
        obj.setSubgroupDnameNlsid( ( String )value );
      }
    } ,
    CsGuid {

      @Override
      public Object get( SecondlevelCSFLowestComplianceScoreVORowImpl obj ) {
        return obj.getCsGuid( );
      }

      @Override
      public void put( SecondlevelCSFLowestComplianceScoreVORowImpl obj, Object value ) {
        obj.setCsGuid( ( Raw )value );
      }
    } ,
    CsDname {

      @Override
      public Object get( SecondlevelCSFLowestComplianceScoreVORowImpl obj ) {
        return obj.getCsDname( );
      }

      @Override
      public void put( SecondlevelCSFLowestComplianceScoreVORowImpl obj, Object value ) {
        obj.setCsDname( ( String )value );
      }
    } ,
    CsIname {

      @Override
      public Object get( SecondlevelCSFLowestComplianceScoreVORowImpl obj ) {
        return obj.getCsIname( );
      }

      @Override
      public void put( SecondlevelCSFLowestComplianceScoreVORowImpl obj, Object value ) {
        obj.setCsIname( ( String )value );
      }
    } ,
    CsgIname {

      @Override
      public Object get( SecondlevelCSFLowestComplianceScoreVORowImpl obj ) {
        return obj.getCsgIname( );
      }

      @Override
      public void put( SecondlevelCSFLowestComplianceScoreVORowImpl obj, Object value ) {
        obj.setCsgIname( ( String )value );
      }
    } ,
    CsgAuthor {

      @Override
      public Object get( SecondlevelCSFLowestComplianceScoreVORowImpl obj ) {
        return obj.getCsgAuthor( );
      }

      @Override
      public void put( SecondlevelCSFLowestComplianceScoreVORowImpl obj, Object value ) {
        obj.setCsgAuthor( ( String )value );
      }
    } ,
    CsgVersion {

      @Override
      public Object get( SecondlevelCSFLowestComplianceScoreVORowImpl obj ) {
        return obj.getCsgVersion( );
      }

      @Override
      public void put( SecondlevelCSFLowestComplianceScoreVORowImpl obj, Object value ) {
        obj.setCsgVersion( ( oracle.jbo.domain.Number )value );
      }
    } ,
    CsAuthor {

      @Override
      public Object get( SecondlevelCSFLowestComplianceScoreVORowImpl obj ) {
        return obj.getCsAuthor( );
      }

      @Override
      public void put( SecondlevelCSFLowestComplianceScoreVORowImpl obj, Object value ) {
        obj.setCsAuthor( ( String )value );
      }
    } ,
    CsVersion {

      @Override
      public Object get( SecondlevelCSFLowestComplianceScoreVORowImpl obj ) {
        return obj.getCsVersion( );
      }

      @Override
      public void put( SecondlevelCSFLowestComplianceScoreVORowImpl obj, Object value ) {
        obj.setCsVersion( ( oracle.jbo.domain.Number )value );
      }
    } ,
    LowestComplianceScore {

      @Override
      public Object get( SecondlevelCSFLowestComplianceScoreVORowImpl obj ) {
        return obj.getLowestComplianceScore( );
      }

      @Override
      public void put( SecondlevelCSFLowestComplianceScoreVORowImpl obj, Object value ) {
        obj.setLowestComplianceScore( ( oracle.jbo.domain.Number )value );
      }
    } ,
    CurrentComplianceScore {

      @Override
      public Object get( SecondlevelCSFLowestComplianceScoreVORowImpl obj ) {
        return obj.getCurrentComplianceScore( );
      }

      @Override
      public void put( SecondlevelCSFLowestComplianceScoreVORowImpl obj, Object value ) {
        obj.setCurrentComplianceScore( ( oracle.jbo.domain.Number )value );
      }
    };
    /**
     * Filled on the first call to staticValues so values() is not copied on every attribute
     * access.
     */
    private static AttributesEnum[] vals = null;
    /**
     * All attribute indices start at this offset. With 0, CsgGuid is index 0 and
     * CurrentComplianceScore is index 12.
     */
    private static int firstIndex = 0;

    public abstract Object get( SecondlevelCSFLowestComplianceScoreVORowImpl object );

    public abstract void put( SecondlevelCSFLowestComplianceScoreVORowImpl object, Object value );

    /**
     * Index of this attribute in the row. For example, CsVersion has ordinal 10, so with
     * firstIndex 0 its index is 10.
     */
    public int index( ) {
      return AttributesEnum.firstIndex( ) + ordinal( );
    }

    public static int firstIndex( ) {
      return firstIndex;
    }

    /**
     * One past the last attribute index this enum handles. Thirteen constants with firstIndex 0
     * give 13, so valid indices are 0 to 12.
     */
    public static int count( ) {
      return AttributesEnum.firstIndex( ) + AttributesEnum.staticValues( ).length;
    }

    /**
     * Returns the cached array. Callers index into it directly and must not modify it, since every
     * row shares it.
     */
    public static AttributesEnum[] staticValues( ) {
      if ( vals == null ) {
        vals = AttributesEnum.values( );
      }
      return vals;
    }
  }

  /**
   * These constants are computed from enum ordinals when the class loads, so they stay in step
   * with AttributesEnum only while its order matches the definition.
   */
  public static final int CSGGUID = AttributesEnum.CsgGuid.index( );
  public static final int CSGDNAME = AttributesEnum.CsgDname.index( );
  public static final int SUBGROUPDNAMENLSID = AttributesEnum.SubgroupDnameNlsid.index( );
  public static final int CSGUID = AttributesEnum.CsGuid.index( );
  public static final int CSDNAME = AttributesEnum.CsDname.index( );
  public static final int CSINAME = AttributesEnum.CsIname.index( );
  public static final int CSGINAME = AttributesEnum.CsgIname.index( );
  public static final int CSGAUTHOR = AttributesEnum.CsgAuthor.index( );
  public static final int CSGVERSION = AttributesEnum.CsgVersion.index( );
  public static final int CSAUTHOR = AttributesEnum.CsAuthor.index( );
  public static final int CSVERSION = AttributesEnum.CsVersion.index( );
  public static final int LOWESTCOMPLIANCESCORE = AttributesEnum.LowestComplianceScore.index( );
  public static final int CURRENTCOMPLIANCESCORE = AttributesEnum.CurrentComplianceScore.index( );

  /**
   * Gets the guid of the compliance subgroup
   * @return the guid of the compliance subgroup.
   */
  public Raw getCsgGuid( ) {
    return ( Raw )getAttributeInternal( CSGGUID );
  }

  /**
   * Sets the guid of the compliance subgroup.
   * @param value - the guid of the compliance subgroup.
   */
  public void setCsgGuid( final Raw value ) {
    setAttributeInternal( CSGGUID, value );
  }

  /**
   * Gets the display name of the compliance standard subgroup.
   * @return the display name of the compliance standard subgroup.
   */
  public String getCsgDname( ) {
    return ( String )getAttributeInternal( CSGDNAME );
  }

  /**
   * Sets the display name of the compliance standard subgroup.
   * @param value - the display name of the compliance standard subgroup.
   */
  public void setCsgDname( final String value ) {
    setAttributeInternal( CSGDNAME, value );
  }

  /**
   * Gets the guid of the compliance standard of the compliance subgroup.
   * @return the guid of the compliance standard of the compliance subgroup.
   */
  public Raw getCsGuid( ) {
    return ( Raw )getAttributeInternal( CSGUID );
  }

  /**
   * Sets the guid of the compliance standard of the compliance subgroup.
   * @param value - the guid of the compliance standard of the compliance subgroup.
   */
  public void setCsGuid( final Raw value ) {
    setAttributeInternal( CSGUID, value );
  }

  /**
   * Gets the display name of the compliance standard of the compliance subgroup.
   * If a translation exists for the subgroup display name nlsid, that translation is returned instead.
   * @return the translated name, or the display name of the compliance standard of the compliance subgroup.
   */
  public String getCsDname( ) {

    // The bundle is looked up again on every call, using the locale of the current application
    // module session. A change of session locale therefore takes effect on the next read.
    complianceRscBundle = ResourceBundle.getBundle( "oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule( ).getSession( ).getLocale( ) );
    String nlsValue = null;

    // Without an nlsid there is nothing to translate, so the stored display name is returned.
    if ( null != getSubgroupDnameNlsid( ) ) {
      try {
        nlsValue = complianceRscBundle.getString( getSubgroupDnameNlsid( ) );
      } catch ( MissingResourceException e ) {
        logger.severe( "MissingResourceException for NLSID : " + getSubgroupDnameNlsid( ) );
      }
    }

    // The translation is keyed by the subgroup display name nlsid. When it resolves, it replaces
    // the stored value of this attribute.
    if ( nlsValue != null ) {
      return nlsValue;
    }

    return ( String )getAttributeInternal( CSDNAME );
  }

  /**
   * Sets the display name of the compliance standard of the compliance subgroup.
   * @param value - the display name of the compliance standard of the compliance subgroup.
   */
  public void setCsDname( final String value ) {
    setAttributeInternal( CSDNAME, value );
  }

  /**
   * Gets the nlsid of the compliance subgroup display name.
   * @return the nlsid of the compliance subgroup display name.
   */
  public String getSubgroupDnameNlsid( ) {
    return ( String )getAttributeInternal( SUBGROUPDNAMENLSID );
  }

  /**
  * Sets the nlsid of the compliance subgroup display name.
  * @param value - the display name nlsid of the compliance subgroup .
  */
  public void setSubgroupDnameNlsid( final String value ) {
    setAttributeInternal( SUBGROUPDNAMENLSID, value );
  }

  /**
   * Gets the internal name of the compliance standard of the compliance subgroup.
   * @return the internal name of the compliance standard of the compliance subgroup.
   */
  public String getCsIname( ) {
    return ( String )getAttributeInternal( CSINAME );
  }

  /**
   * Sets the internal name of the compliance standard of the compliance subgroup.
   * @param value - the internal name of the compliance standard of the compliance subgroup.
   */
  public void setCsIname( final String value ) {
    setAttributeInternal( CSINAME, value );
  }

  /**
   * Gets the internal name of the compliance subgroup.
   * @return the internal name of the compliance subgroup.
   */
  public String getCsgIname( ) {
    return ( String )getAttributeInternal( CSGINAME );
  }

  /**
   * Sets the internal name of the compliance subgroup.
   * @param value - the internal name of the compliance subgroup.
   */
  public void setCsgIname( final String value ) {
    setAttributeInternal( CSGINAME, value );
  }

  /**
   * Gets the author of the compliance subgroup.
   * @return the author of the compliance subgroup.
   */
  public String getCsgAuthor( ) {
    return ( String )getAttributeInternal( CSGAUTHOR );
  }

  /**
     * Sets the author of the compliance subgroup.
     * @param value - the author of the compliance subgroup.
     */
  public void setCsgAuthor( final String value ) {
    setAttributeInternal( CSGAUTHOR, value );
  }

  /**
   * Gets the version number of the compliance subgroup.
   * @return the version number of the compliance subgroup.
   */
  public oracle.jbo.domain.Number getCsgVersion( ) {
    return ( oracle.jbo.domain.Number )getAttributeInternal( CSGVERSION );
  }

  /**
   * Sets the version number of the compliance subgroup.
   * @param value - the version number of the compliance subgroup.
   */
  public void setCsgVersion( final oracle.jbo.domain.Number value ) {
    setAttributeInternal( CSGVERSION, value );
  }

  /**
   * Gets the author of the compliance standard of the compliance subgroup.
   * @return the author of the compliance standard of the compliance subgroup.
   */
  public String getCsAuthor( ) {
    return ( String )getAttributeInternal( CSAUTHOR );
  }

  /**
   * Sets the author of the compliance standard of the compliance subgroup.
   * @param value - the author of the compliance standard of the compliance subgroup.
   */
  public void setCsAuthor( final String value ) {
    setAttributeInternal( CSAUTHOR, value );
  }

  /**
   * Gets the version number of the compliance standard of the compliance subgroup.
   * @return the version number of the compliance standard of the compliance subgroup.
   */
  public oracle.jbo.domain.Number getCsVersion( ) {
    return ( oracle.jbo.domain.Number )getAttributeInternal( CSVERSION );
  }

  /**
   * Sets the version number of the compliance standard of the compliance subgroup.
   * @param value - the version number of the compliance standard of the compliance subgroup.
   */
  public void setCsVersion( final oracle.jbo.domain.Number value ) {
    setAttributeInternal( CSVERSION, value );
  }

  /**
   * Gets the lowest compliance score of the compliance subgroup for the compliance entity summary.
   * @return the lowest compliance score of the compliance subgroup for the compliance entity summary.
   */
  public oracle.jbo.domain.Number getLowestComplianceScore( ) {
    // The stored lowest score is read first. When the current score equals 100, it is replaced by
    // 100. For example, stored 80 with current 100 reports 100, while stored 80 with current 90
    // reports 80. A null current score leaves the stored value unchanged.
    oracle.jbo.domain.Number lsc = ( oracle.jbo.domain.Number )getAttributeInternal( LOWESTCOMPLIANCESCORE );
    if ( new oracle.jbo.domain.Number( 100 ).equals( getCurrentComplianceScore( ) ) ) {
      return new oracle.jbo.domain.Number( 100 );
    }
    return lsc;
  }

  /**
   * Sets the lowest compliance score of the compliance subgroup for the compliance entity summary.
   * @param value - the lowest compliance score of the compliance subgroup for the compliance entity summary.
   */
  public void setLowestComplianceScore( final oracle.jbo.domain.Number value ) {
    setAttributeInternal( LOWESTCOMPLIANCESCORE, value );
  }

  /**
   * Gets the current compliance score of the compliance subgroup for the compliance entity summary.
   * @return the current compliance score of the compliance subgroup for the compliance entity summary.
   */
  public oracle.jbo.domain.Number getCurrentComplianceScore( ) {
    return ( oracle.jbo.domain.Number )getAttributeInternal( CURRENTCOMPLIANCESCORE );
  }

  /**
   * Sets the current compliance score of the compliance subgroup for the compliance entity summary.
   * @param value - the current compliance score of the compliance subgroup for the compliance entity summary.
   */
  public void setCurrentComplianceScore( final oracle.jbo.domain.Number value ) {
    setAttributeInternal( CURRENTCOMPLIANCESCORE, value );
  }

  /**
   * Generic attribute reads by index go through the enum, so overridden getters such as getCsDname
   * and getLowestComplianceScore also apply to framework access. Indices outside the enum range
   * fall back to the superclass.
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
   * Generic attribute writes by index go through the typed setters. A value of the wrong type for
   * an attribute fails with a ClassCastException in the enum's put.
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
