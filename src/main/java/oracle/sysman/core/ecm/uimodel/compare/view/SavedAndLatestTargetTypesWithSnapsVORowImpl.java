package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Row for the target types view. Most attributes are calculated, and two of them are computed in
 * Java rather than read from stored values.
 */
public class SavedAndLatestTargetTypesWithSnapsVORowImpl extends EMViewRowImpl {

  /**
   * Index = firstIndex + ordinal, so constant order must match the attribute positions used by
   * getAttributeInternal. The six constants take indexes 0 to 5.
   */
  public static enum AttributesEnum {
    LblTargetType {
      public Object get(SavedAndLatestTargetTypesWithSnapsVORowImpl obj) {
        return obj.getLblTargetType();
      }

      public void put(SavedAndLatestTargetTypesWithSnapsVORowImpl obj, Object value) {
        obj.setLblTargetType((String)value);
      }
    }
    ,     LblTypeNlsid {
      public Object get(SavedAndLatestTargetTypesWithSnapsVORowImpl obj) {
        return obj.getLblTypeNlsid();
      }

      public void put(SavedAndLatestTargetTypesWithSnapsVORowImpl obj, Object value) {
        obj.setLblTypeNlsid((String)value);
      }
    }
    ,     LblMsgBundle {
      public Object get(SavedAndLatestTargetTypesWithSnapsVORowImpl obj) {
        return obj.getLblMsgBundle();
      }

      public void put(SavedAndLatestTargetTypesWithSnapsVORowImpl obj, Object value) {
        obj.setLblMsgBundle((String)value);
      }
    }
    ,     LblTypeDisplayName {
      public Object get(SavedAndLatestTargetTypesWithSnapsVORowImpl obj) {
        return obj.getLblTypeDisplayName();
      }

      public void put(SavedAndLatestTargetTypesWithSnapsVORowImpl obj, Object value) {
        obj.setLblTypeDisplayName((String)value);
      }
    }
    ,     LblExtMsgBundle {
      public Object get(SavedAndLatestTargetTypesWithSnapsVORowImpl obj) {
        return obj.getLblExtMsgBundle();
      }

      public void put(SavedAndLatestTargetTypesWithSnapsVORowImpl obj, Object value) {
        obj.setLblExtMsgBundle((String)value);
      }
    }
    ,     TranslatedTargetType {
      public Object get(SavedAndLatestTargetTypesWithSnapsVORowImpl obj) {
        return obj.getTranslatedTargetType();
      }

      public void put(SavedAndLatestTargetTypesWithSnapsVORowImpl obj, Object value) {
        obj.setTranslatedTargetType((String)value);
      }
    }
    ;
    private static AttributesEnum[] vals = null;
    /**
     * Final and 0, so count() is 0 + 6 = 6 and valid indexes are 0 to 5.
     */
    private static final int firstIndex = 0;
    
    public abstract Object get(SavedAndLatestTargetTypesWithSnapsVORowImpl object);
    public abstract void put(SavedAndLatestTargetTypesWithSnapsVORowImpl object, Object value);
    
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  public static final int LBLTARGETTYPE = AttributesEnum.LblTargetType.index();
  public static final int LBLTYPENLSID = AttributesEnum.LblTypeNlsid.index();
  public static final int LBLMSGBUNDLE = AttributesEnum.LblMsgBundle.index();
  public static final int LBLTYPEDISPLAYNAME = AttributesEnum.LblTypeDisplayName.index();
  public static final int LBLEXTMSGBUNDLE = AttributesEnum.LblExtMsgBundle.index();
  public static final int TRANSLATEDTARGETTYPE = AttributesEnum.TranslatedTargetType.index();
  /**
   * Per-row cache for getLblTypeDisplayName. Despite its name, getTranslatedTargetType does not
   * use it.
   */
  private java.lang.String m_translatedTargetType;
  
  /**
   * Gets the attribute value for the calculated attribute LblTargetType.
   */
  public String getLblTargetType() {
    return (String)getAttributeInternal(LBLTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LblTargetType.
   */
  public void setLblTargetType(String value) {
    setAttributeInternal(LBLTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LblTypeNlsid.
   */
  public String getLblTypeNlsid() {
    return (String)getAttributeInternal(LBLTYPENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LblTypeNlsid.
   */
  public void setLblTypeNlsid(String value) {
    setAttributeInternal(LBLTYPENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LblMsgBundle.
   */
  public String getLblMsgBundle() {
    return (String)getAttributeInternal(LBLMSGBUNDLE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LblMsgBundle.
   */
  public void setLblMsgBundle(String value) {
    setAttributeInternal(LBLMSGBUNDLE, value);
  }

  /**
   * Returns the translated name of LblTargetType, computed once and cached for this row.
   */
  public String getLblTypeDisplayName() {
    // Translated on the first call that finds no cached value, then reused for this row. If the
    // translation returns null, it is retried on every call. Values written through
    // setLblTypeDisplayName go to the attribute, not this cache, so the getter never returns them.
    if(m_translatedTargetType ==null)
      m_translatedTargetType=EcmModelNLSUtil.getTranslatedTargetType(getLblTargetType());
    return m_translatedTargetType;
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LblTypeDisplayName.
   */
  public void setLblTypeDisplayName(String value) {
    setAttributeInternal(LBLTYPEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LblExtMsgBundle.
   */
  public String getLblExtMsgBundle() {
    return (String)getAttributeInternal(LBLEXTMSGBUNDLE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LblExtMsgBundle.
   */
  public void setLblExtMsgBundle(String value) {
    setAttributeInternal(LBLEXTMSGBUNDLE, value);
  }
  
  /**
   * Looked up through TargetMetricUtil on every call and never stored. Each read reflects the
   * current LblTargetType.
   */
  public String getTranslatedTargetType() 
	  {
    return TargetMetricUtil.getLocalizedTargetTypeLabel(getLblTargetType());
	}

  /**
   * Discards value, so a put through AttributesEnum.TranslatedTargetType has no effect on what the
   * getter returns.
   */
  public void setTranslatedTargetType(String value) 
  {}
  /**
   * Reads the attribute through its AttributesEnum accessor when the index belongs to this row.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indexes 0 to 5 dispatch to this row's enum accessors. Any other index goes to the
    // superclass.
    if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Writes the attribute through its AttributesEnum accessor when the index belongs to this row.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
  
}
