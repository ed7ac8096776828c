package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a view that joins three entities, read back as entity slots 0, 1 and 2; each
 * attribute index comes from the ordinal of its AttributesEnum constant.
 */
public class AvailObsTypeVORowImpl extends EMViewRowImpl 
{

  // -----------------------------------------------------------
  // Constants for each attribute's position for use in the internal
  // getAttrInvokeAccessor() and setAttrInvokeAccessor() generated
  // by generic attribute accessor mechanism
  // -----------------------------------------------------------
    public static final int TOMAUTHOR = AttributesEnum.TomAuthor.index();
  /**
   * These constants are computed from enum ordinals, so reordering the enum constants silently
   * renumbers every attribute index used by the getters and setters.
   */
  public static final int TOMDISPLAYORDER = AttributesEnum.TomDisplayOrder.index();
  public static final int TOMETYPEINAME = AttributesEnum.TomEtypeIname.index();
  public static final int TOMOBSTYPEINAME = AttributesEnum.TomObstypeIname.index();
  public static final int TOMTARGETTYPE = AttributesEnum.TomTargetType.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int OBSTYPEAUTHOR = AttributesEnum.ObstypeAuthor.index();
  public static final int OBSTYPEDESCRIPTION = AttributesEnum.ObstypeDescription.index();
  public static final int OBSTYPEDNAME = AttributesEnum.ObstypeDname.index();
  public static final int OBSTYPEDNAMENLSID = AttributesEnum.ObstypeDnameNlsid.index();
  public static final int OBSTYPEDESCRIPTIONNLSID = AttributesEnum.ObstypeDescriptionNlsid.index();
  public static final int OBSTYPEINAME = AttributesEnum.ObstypeIname.index();
  public static final int TOMTARGETFILTERLIFECYCLE = AttributesEnum.TomTargetfilterLifecycle.index();
  public static final int TOMTARGETFILTEROS = AttributesEnum.TomTargetfilterOs.index();
  public static final int TOMTARGETFILTERPLATFORM = AttributesEnum.TomTargetfilterPlatform.index();
  public static final int TOMTARGETFILTERVERSION = AttributesEnum.TomTargetfilterVersion.index();

  /**
   * This is the default constructor.
   */
  public AvailObsTypeVORowImpl() {
  }

  /**
   * Gets TargetObsTypeMapEO entity object.
   * @return the TargetObsTypeMapEO
   */
  public EMEntityImpl getTargetObsTypeMapEO() {
    // Entity slot 0; the slot numbers must follow the order of the entity usages the view
    // declares, or the cast returns the wrong entity.
    return (EMEntityImpl)getEntity(0);
  }

  /**
   * Gets ObservationTypeEO entity object.
   * @return the ObservationTypeEO
   */
  public EMEntityImpl getObservationTypeEO() {
    // Entity slot 1 of the join.
    return (EMEntityImpl)getEntity(1);
  }

  /**
   * Gets TargetTypesEO entity object.
   * @return the TargetTypesEO
   */
  public EMEntityImpl getTargetTypesEO() {
    // Entity slot 2 of the join.
    return (EMEntityImpl)getEntity(2);
  }


  /**
   * Gets the attribute value for TOM_AUTHOR, using the alias name TomAuthor.
   * @return the TOM_AUTHOR
   */
  public String getTomAuthor() {
    return (String) getAttributeInternal(TOMAUTHOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for TOM_AUTHOR.
   * @param value value to set the TOM_AUTHOR
   */
  public void setTomAuthor(String value) {
    setAttributeInternal(TOMAUTHOR, value);
  }

  /**
   * Gets the attribute value for TOM_DISPLAY_ORDER, using the alias name TomDisplayOrder.
   * @return the TOM_DISPLAY_ORDER
   */
  public oracle.jbo.domain.Number getTomDisplayOrder() {
    // Held as a framework Number rather than a Java primitive, so a missing value comes back as
    // null instead of zero.
    return (oracle.jbo.domain.Number) getAttributeInternal(TOMDISPLAYORDER);
  }

  /**
   * Sets <code>value</code> as the attribute value for TOM_DISPLAY_ORDER.
   * @param value value to set the TOM_DISPLAY_ORDER
   */
  public void setTomDisplayOrder(oracle.jbo.domain.Number value) {
    setAttributeInternal(TOMDISPLAYORDER, value);
  }

  /**
   * Gets the attribute value for TOM_ETYPE_INAME, using the alias name TomEtypeIname.
   * @return the TOM_ETYPE_INAME
   */
  public String getTomEtypeIname() {
    return (String) getAttributeInternal(TOMETYPEINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for TOM_ETYPE_INAME.
   * @param value value to set the TOM_ETYPE_INAME
   */
  public void setTomEtypeIname(String value) {
    setAttributeInternal(TOMETYPEINAME, value);
  }

  /**
   * Gets the attribute value for TOM_OBSTYPE_INAME, using the alias name TomObstypeIname.
   * @return the TOM_OBSTYPE_INAME
   */
  public String getTomObstypeIname() {
    return (String) getAttributeInternal(TOMOBSTYPEINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for TOM_OBSTYPE_INAME.
   * @param value value to set the TOM_OBSTYPE_INAME
   */
  public void setTomObstypeIname(String value) {
    setAttributeInternal(TOMOBSTYPEINAME, value);
  }

  /**
   * Gets the attribute value for TOM_TARGET_TYPE, using the alias name TomTargetType.
   * @return the TOM_TARGET_TYPE
   */
  public String getTomTargetType() {
    return (String) getAttributeInternal(TOMTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TOM_TARGET_TYPE.
   * @param value value to set the TOM_TARGET_TYPE
   */
  public void setTomTargetType(String value) {
    setAttributeInternal(TOMTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for TARGET_TYPE, using the alias name TargetType.
   * @return the TARGET_TYPE
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TARGET_TYPE.
   * @param value value to set the TARGET_TYPE
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for OBSTYPE_AUTHOR, using the alias name ObstypeAuthor.
   * @return the OBSTYPE_AUTHOR
   */
  public String getObstypeAuthor() {
    return (String) getAttributeInternal(OBSTYPEAUTHOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for OBSTYPE_AUTHOR.
   * @param value value to set the OBSTYPE_AUTHOR
   */
  public void setObstypeAuthor(String value) {
    setAttributeInternal(OBSTYPEAUTHOR, value);
  }

  /**
   * Gets the attribute value for OBSTYPE_DESCRIPTION, using the alias name ObstypeDescription.
   * @return the OBSTYPE_DESCRIPTION
   */
  public String getObstypeDescription() {
    String nlsvalue;
      // The bundle is looked up on every call with the locale of the current session, so two
      // sessions can read different text from the same row.
      ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", this.getApplicationModule().getSession().getLocale());

      // The translated text, keyed by the NLS id attribute, takes priority over the stored column
      // value.
      nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getObstypeDescriptionNlsid());
      // Falls back to the stored description whenever no translation is found for this id, and the
      // stored value may itself be null.
      if (nlsvalue == null) {
        // This setter's stored value is only seen by the getter when the translation lookup yields
        // null.
        nlsvalue = (String) getAttributeInternal(OBSTYPEDESCRIPTION);
      }
      return nlsvalue;
  }

  /**
   * Sets <code>value</code> as the attribute value for OBSTYPE_DESCRIPTION.
   * @param value value to set the OBSTYPE_DESCRIPTION
   */
  public void setObstypeDescription(String value) {
    setAttributeInternal(OBSTYPEDESCRIPTION, value);
  }

  /**
   * Gets the attribute value for OBSTYPE_DNAME, using the alias name ObstypeDname.
   * @return the OBSTYPE_DNAME
   */
  public String getObstypeDname() {
    String nlsvalue;
      // Same locale lookup as the description getter; both depend on the row being attached to an
      // application module with a live session.
      ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", this.getApplicationModule().getSession().getLocale());

      // The translated display name wins over the stored one; keep this lookup in step with the
      // NLS id attribute below.
      nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getObstypeDnameNlsid());
      // A null result means no translation, so the raw column value is returned instead.
      if (nlsvalue == null) {
        // The stored display name, shown as is when no translation exists.
        nlsvalue = (String) getAttributeInternal(OBSTYPEDNAME);
      }
      return nlsvalue;
  }

  /**
   * Sets <code>value</code> as the attribute value for OBSTYPE_DNAME.
   * @param value value to set the OBSTYPE_DNAME
   */
  public void setObstypeDname(String value) {
    setAttributeInternal(OBSTYPEDNAME, value);
  }

  /**
   * Gets the attribute value for OBSTYPE_DNAME_NLSID, using the alias name ObstypeDnameNlsid.
   * @return the OBSTYPE_DNAME_NLSID
   */
  public String getObstypeDnameNlsid() {
    return (String) getAttributeInternal(OBSTYPEDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for OBSTYPE_DNAME_NLSID.
   * @param value value to set the OBSTYPE_DNAME_NLSID
   */
  public void setObstypeDnameNlsid(String value) {
    setAttributeInternal(OBSTYPEDNAMENLSID, value);
  }

  /**
   * Gets the attribute value for OBSTYPE_DESCRIPTION_NLSID, using the alias name ObstypeDescriptionNlsid.
   * @return the OBSTYPE_DESCRIPTION_NLSID
   */
  public String getObstypeDescriptionNlsid() {
    return (String) getAttributeInternal(OBSTYPEDESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for OBSTYPE_DESCRIPTION_NLSID.
   * @param value value to set the OBSTYPE_DESCRIPTION_NLSID
   */
  public void setObstypeDescriptionNlsid(String value) {
    setAttributeInternal(OBSTYPEDESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for OBSTYPE_INAME, using the alias name ObstypeIname.
   * @return the OBSTYPE_INAME
   */
  public String getObstypeIname() {
    return (String) getAttributeInternal(OBSTYPEINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for OBSTYPE_INAME.
   * @param value value to set the OBSTYPE_INAME
   */
  public void setObstypeIname(String value) {
    setAttributeInternal(OBSTYPEINAME, value);
  }

  /**
   * Gets the attribute value for TOM_TARGETFILTER_LIFECYCLE, using the alias name TomTargetfilterLifecycle.
   * @return the TOM_TARGETFILTER_LIFECYCLE
   */
  public String getTomTargetfilterLifecycle() {
    return (String) getAttributeInternal(TOMTARGETFILTERLIFECYCLE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TOM_TARGETFILTER_LIFECYCLE.
   * @param value value to set the TOM_TARGETFILTER_LIFECYCLE
   */
  public void setTomTargetfilterLifecycle(String value) {
    setAttributeInternal(TOMTARGETFILTERLIFECYCLE, value);
  }

  /**
   * Gets the attribute value for TOM_TARGETFILTER_OS, using the alias name TomTargetfilterOs.
   * @return the TOM_TARGETFILTER_OS
   */
  public String getTomTargetfilterOs() {
    return (String) getAttributeInternal(TOMTARGETFILTEROS);
  }

  /**
   * Sets <code>value</code> as the attribute value for TOM_TARGETFILTER_OS.
   * @param value value to set the TOM_TARGETFILTER_OS
   */
  public void setTomTargetfilterOs(String value) {
    setAttributeInternal(TOMTARGETFILTEROS, value);
  }

  /**
   * Gets the attribute value for TOM_TARGETFILTER_PLATFORM, using the alias name TomTargetfilterPlatform.
   * @return the TOM_TARGETFILTER_PLATFORM
   */
  public String getTomTargetfilterPlatform() {
    return (String) getAttributeInternal(TOMTARGETFILTERPLATFORM);
  }

  /**
   * Sets <code>value</code> as the attribute value for TOM_TARGETFILTER_PLATFORM.
   * @param value value to set the TOM_TARGETFILTER_PLATFORM
   */
  public void setTomTargetfilterPlatform(String value) {
    setAttributeInternal(TOMTARGETFILTERPLATFORM, value);
  }

  /**
   * Gets the attribute value for TOM_TARGETFILTER_VERSION, using the alias name TomTargetfilterVersion.
   * @return the TOM_TARGETFILTER_VERSION
   */
  public String getTomTargetfilterVersion() {
    return (String) getAttributeInternal(TOMTARGETFILTERVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for TOM_TARGETFILTER_VERSION.
   * @param value value to set the TOM_TARGETFILTER_VERSION
   */
  public void setTomTargetfilterVersion(String value) {
    setAttributeInternal(TOMTARGETFILTERVERSION, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the matching AttributesEnum getter.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
			  AttributeDefImpl attrDef) throws Exception {
    // Indexes in the range from firstIndex up to, but not including, count belong to this row's
    // enum; an index outside it is passed to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The array position is the index minus firstIndex; with firstIndex at 0, index 3 maps to
      // TomObstypeIname.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);      
    }
    // Indexes this enum does not cover are handled by the framework default.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the matching AttributesEnum setter.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
				    AttributeDefImpl attrDef) throws Exception {
    // Same range check as the getter, so reads and writes always dispatch to the same constant.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        // The put casts the value to the attribute's Java type, so a value of the wrong type fails
        // with a ClassCastException.
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from writing the same attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Enum Object that represents all the attributes
   * in this view row.
  */
  public static enum AttributesEnum {
        /**
         * The declaration order of these constants fixes every attribute index, so a new attribute
         * belongs at the end.
         */
        TomAuthor
          {
              /**
               * Gets the attribute value for TOM_AUTHOR using the alias name TomAuthor
               * @return the TOM_AUTHOR
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getTomAuthor();
              }

              /**
               * Sets <code>value</code> as attribute value for TOM_AUTHOR using the alias name TomAuthor
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setTomAuthor((String)value);
              }
          }
,
    TomDisplayOrder
          {
              /**
               * Gets the attribute value for TOM_DISPLAY_ORDER using the alias name TomDisplayOrder
               * @return the TOM_DISPLAY_ORDER
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getTomDisplayOrder();
              }

              /**
               * Sets <code>value</code> as attribute value for TOM_DISPLAY_ORDER using the alias name TomDisplayOrder
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setTomDisplayOrder((oracle.jbo.domain.Number)value);
              }
          }
,
    TomEtypeIname
          {
              /**
               * Gets the attribute value for TOM_ETYPE_INAME using the alias name TomEtypeIname
               * @return the TOM_ETYPE_INAME
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getTomEtypeIname();
              }

              /**
               * Sets <code>value</code> as attribute value for TOM_ETYPE_INAME using the alias name TomEtypeIname
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setTomEtypeIname((String)value);
              }
          }
,
    TomObstypeIname
          {
              /**
               * Gets the attribute value for TOM_OBSTYPE_INAME using the alias name TomObstypeIname
               * @return the TOM_OBSTYPE_INAME
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getTomObstypeIname();
              }

              /**
               * Sets <code>value</code> as attribute value for TOM_OBSTYPE_INAME using the alias name TomObstypeIname
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setTomObstypeIname((String)value);
              }
          }
,
    TomTargetType
          {
              /**
               * Gets the attribute value for TOM_TARGET_TYPE using the alias name TomTargetType
               * @return the TOM_TARGET_TYPE
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getTomTargetType();
              }

              /**
               * Sets <code>value</code> as attribute value for TOM_TARGET_TYPE using the alias name TomTargetType
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setTomTargetType((String)value);
              }
          }
,
    TargetType
          {
              /**
               * Gets the attribute value for TARGET_TYPE using the alias name TargetType
               * @return the TARGET_TYPE
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getTargetType();
              }

              /**
               * Sets <code>value</code> as attribute value for TARGET_TYPE using the alias name TargetType
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setTargetType((String)value);
              }
          }
,
    ObstypeAuthor
          {
              /**
               * Gets the attribute value for OBSTYPE_AUTHOR using the alias name ObstypeAuthor
               * @return the OBSTYPE_AUTHOR
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getObstypeAuthor();
              }

              /**
               * Sets <code>value</code> as attribute value for OBSTYPE_AUTHOR using the alias name ObstypeAuthor
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setObstypeAuthor((String)value);
              }
          }
,
    ObstypeDescription
          {
              /**
               * Gets the attribute value for OBSTYPE_DESCRIPTION using the alias name ObstypeDescription
               * @return the OBSTYPE_DESCRIPTION
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  // Goes through the translating getter, so generic access returns localized text
                  // rather than the raw column.
                  return obj.getObstypeDescription();
              }

              /**
               * Sets <code>value</code> as attribute value for OBSTYPE_DESCRIPTION using the alias name ObstypeDescription
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setObstypeDescription((String)value);
              }
          }
,
    ObstypeDname
          {
              /**
               * Gets the attribute value for OBSTYPE_DNAME using the alias name ObstypeDname
               * @return the OBSTYPE_DNAME
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  // Also translated, like the description above.
                  return obj.getObstypeDname();
              }

              /**
               * Sets <code>value</code> as attribute value for OBSTYPE_DNAME using the alias name ObstypeDname
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setObstypeDname((String)value);
              }
          }
,
    ObstypeDnameNlsid
          {
              /**
               * Gets the attribute value for OBSTYPE_DNAME_NLSID using the alias name ObstypeDnameNlsid
               * @return the OBSTYPE_DNAME_NLSID
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getObstypeDnameNlsid();
              }

              /**
               * Sets <code>value</code> as attribute value for OBSTYPE_DNAME_NLSID using the alias name ObstypeDnameNlsid
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setObstypeDnameNlsid((String)value);
              }
          }
,
    ObstypeDescriptionNlsid
          {
              /**
               * Gets the attribute value for OBSTYPE_DESCRIPTION_NLSID using the alias name ObstypeDescriptionNlsid
               * @return the OBSTYPE_DESCRIPTION_NLSID
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getObstypeDescriptionNlsid();
              }

              /**
               * Sets <code>value</code> as attribute value for OBSTYPE_DESCRIPTION_NLSID using the alias name ObstypeDescriptionNlsid
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setObstypeDescriptionNlsid((String)value);
              }
          }
,
    ObstypeIname
          {
              /**
               * Gets the attribute value for OBSTYPE_INAME using the alias name ObstypeIname
               * @return the OBSTYPE_INAME
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getObstypeIname();
              }

              /**
               * Sets <code>value</code> as attribute value for OBSTYPE_INAME using the alias name ObstypeIname
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setObstypeIname((String)value);
              }
          }
,
    TomTargetfilterLifecycle
          {
              /**
               * Gets the attribute value for TOM_TARGETFILTER_LIFECYCLE using the alias name TomTargetfilterLifecycle
               * @return the TOM_TARGETFILTER_LIFECYCLE
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getTomTargetfilterLifecycle();
              }

              /**
               * Sets <code>value</code> as attribute value for TOM_TARGETFILTER_LIFECYCLE using the alias name TomTargetfilterLifecycle
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setTomTargetfilterLifecycle((String)value);
              }
          }
,
    TomTargetfilterOs
          {
              /**
               * Gets the attribute value for TOM_TARGETFILTER_OS using the alias name TomTargetfilterOs
               * @return the TOM_TARGETFILTER_OS
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getTomTargetfilterOs();
              }

              /**
               * Sets <code>value</code> as attribute value for TOM_TARGETFILTER_OS using the alias name TomTargetfilterOs
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setTomTargetfilterOs((String)value);
              }
          }
,
    TomTargetfilterPlatform
          {
              /**
               * Gets the attribute value for TOM_TARGETFILTER_PLATFORM using the alias name TomTargetfilterPlatform
               * @return the TOM_TARGETFILTER_PLATFORM
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getTomTargetfilterPlatform();
              }

              /**
               * Sets <code>value</code> as attribute value for TOM_TARGETFILTER_PLATFORM using the alias name TomTargetfilterPlatform
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setTomTargetfilterPlatform((String)value);
              }
          }
,
    TomTargetfilterVersion
          {
              /**
               * Gets the attribute value for TOM_TARGETFILTER_VERSION using the alias name TomTargetfilterVersion
               * @return the TOM_TARGETFILTER_VERSION
             */
              public Object get(AvailObsTypeVORowImpl obj) {
                  return obj.getTomTargetfilterVersion();
              }

              /**
               * Sets <code>value</code> as attribute value for TOM_TARGETFILTER_VERSION using the alias name TomTargetfilterVersion
               */
              public void put(AvailObsTypeVORowImpl obj, Object value) {
                  obj.setTomTargetfilterVersion((String)value);
              }
          }
;

    /**
     * Each constant supplies its own typed read through the row's public getter.
     */
    public abstract Object get(AvailObsTypeVORowImpl object);
    /**
     * Each constant supplies its own typed write, casting the untyped value first.
     */
    public abstract void put(AvailObsTypeVORowImpl object, Object value);

    public int index() {
        // With firstIndex at 0, the index is simply the ordinal; TomAuthor is 0 and
        // TomTargetfilterVersion is 15.
        return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return 0;
    }

    public static int count() {
      // One past the last valid index: 0 plus 16 constants gives 16.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;      
    }

    public static AttributesEnum[] staticValues() {
      // values() builds a fresh array on each call, so it is cached on first use; if two threads
      // race here, each simply stores an equal array.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;;
  }
}
