package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Row class for target-type snapshot labels. It mixes stored attributes with two calculated ones,
 * LblTypeDisplayName and TranslatedTargetType.
 */
public class TargetTypeSnapshotVORowImpl
  extends EMViewRowImpl
{
  /*--------------------------------------------------------
   *  ATTRIBUTE NAME TO ATTRIBUTE INDEX MAPPINGS
   *-------------------------------------------------------*/
  public static final int LBLTARGETTYPE = AttributesEnum.LblTargetType.index();
  public static final int LBLTYPENLSID = AttributesEnum.LblTypeNlsid.index();
  public static final int LBLMSGBUNDLE = AttributesEnum.LblMsgBundle.index();
  public static final int LBLTYPEDISPLAYNAME =
    AttributesEnum.LblTypeDisplayName.index();
  public static final int LBLEXTMSGBUNDLE = AttributesEnum.LblExtMsgBundle.index();
  public static final int TRANSLATEDTARGETTYPE =
    AttributesEnum.TranslatedTargetType.index();

  /**
   * This is the default constructor.
   */
  public TargetTypeSnapshotVORowImpl()
  {
  }

  /**
   * Gets the attribute value for LblTargetType.
   * @return the LblTargetType
   */
  public String getLblTargetType()
  {
    return (String)getAttributeInternal(LBLTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for LblTargetType.
   * @param value value to set the LblTargetType
   */
  public void setLblTargetType(String value)
  {
    setAttributeInternal(LBLTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for LblTypeNlsid.
   * @return the LblTypeNlsid
   */
  public String getLblTypeNlsid()
  {
    return (String)getAttributeInternal(LBLTYPENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for LblTypeNlsid.
   * @param value value to set the LblTypeNlsid
   */
  public void setLblTypeNlsid(String value)
  {
    setAttributeInternal(LBLTYPENLSID, value);
  }

  /**
   * Gets the attribute value for LblMsgBundle.
   * @return the LblMsgBundle
   */
  public String getLblMsgBundle()
  {
    return (String)getAttributeInternal(LBLMSGBUNDLE);
  }

  /**
   * Sets <code>value</code> as the attribute value for LblMsgBundle.
   * @param value value to set the LblMsgBundle
   */
  public void setLblMsgBundle(String value)
  {
    setAttributeInternal(LBLMSGBUNDLE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LblTypeDisplayName.
   * @return the LblTypeDisplayName
   */
  public String getLblTypeDisplayName()
  {
	  // The translated name is computed once and then cached for the life of this row. A later
	  // change to LblTargetType is not reflected. If the translation returns null, the lookup
	  // simply runs again on the next call.
	  if(m_translatedTargetType==null){
		  // Translates from the stored LblTargetType, not from any value set through
		  // setLblTypeDisplayName.
		  m_translatedTargetType = EcmModelNLSUtil.getTranslatedTargetType(getLblTargetType());
	  }
	  return m_translatedTargetType;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LblTypeDisplayName.
   * @param value value to set the  LblTypeDisplayName
   */
  public void setLblTypeDisplayName(String value)
  {
    // This stores into the attribute slot, but the getter reads only the cached field. A value set
    // here is never returned by getLblTypeDisplayName.
    setAttributeInternal(LBLTYPEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for LblExtMsgBundle.
   * @return the LblExtMsgBundle
   */
  public String getLblExtMsgBundle()
  {
    return (String)getAttributeInternal(LBLEXTMSGBUNDLE);
  }

  /**
   * Sets <code>value</code> as the attribute value for LblExtMsgBundle.
   * @param value value to set the LblExtMsgBundle
   */
  public void setLblExtMsgBundle(String value)
  {
    setAttributeInternal(LBLEXTMSGBUNDLE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TranslatedTargetType.
   * @return the TranslatedTargetType
   */
  public String getTranslatedTargetType()
  {
	   // Not cached. The label is looked up again on every call from the current LblTargetType.
	   return   TargetMetricUtil.getLocalizedTargetTypeLabel(getLblTargetType());
  }

  /**
   * Ignores <code>value</code>; TranslatedTargetType is always derived from LblTargetType.
   * @param value ignored
   */
  public void setTranslatedTargetType(String value)
  {
  }

  /**
   * getAttrInvokeAccessor: dispatches to the getter of the indexed attribute.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes outside the six enum-backed attributes fall through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count()))
    {
        // Calculated attributes go through their getters here, so reads by index also see the
        // derived values.
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the setter of the indexed attribute.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count()))
    {
        // For TranslatedTargetType, this put reaches an empty setter, so writes by index to that
        // attribute have no effect.
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /*--------------------------------------------------------
   *  ATTRIBUTE ENUMERATION METHODS FOR ATTRIBUTE SEARCH.
   *-------------------------------------------------------*/
  public enum AttributesEnum
  {
    /**
     * The constant order fixes the index constants above. Inserting a constant shifts every index
     * after it.
     */
    LblTargetType
    {
      public Object get(TargetTypeSnapshotVORowImpl obj)
      {
        return obj.getLblTargetType();
      }

      public void put(TargetTypeSnapshotVORowImpl obj, Object value)
      {
        obj.setLblTargetType((String)value);
      }
    },
    LblTypeNlsid
    {
      public Object get(TargetTypeSnapshotVORowImpl obj)
      {
        return obj.getLblTypeNlsid();
      }

      public void put(TargetTypeSnapshotVORowImpl obj, Object value)
      {
        obj.setLblTypeNlsid((String)value);
      }
    },
    LblMsgBundle
    {
      public Object get(TargetTypeSnapshotVORowImpl obj)
      {
        return obj.getLblMsgBundle();
      }

      public void put(TargetTypeSnapshotVORowImpl obj, Object value)
      {
        obj.setLblMsgBundle((String)value);
      }
    },
    LblTypeDisplayName
    {
      public Object get(TargetTypeSnapshotVORowImpl obj)
      {
        return obj.getLblTypeDisplayName();
      }

      public void put(TargetTypeSnapshotVORowImpl obj, Object value)
      {
        obj.setLblTypeDisplayName((String)value);
      }
    },
    LblExtMsgBundle
    {
      public Object get(TargetTypeSnapshotVORowImpl obj)
      {
        return obj.getLblExtMsgBundle();
      }

      public void put(TargetTypeSnapshotVORowImpl obj, Object value)
      {
        obj.setLblExtMsgBundle((String)value);
      }
    },
    TranslatedTargetType
    {
      public Object get(TargetTypeSnapshotVORowImpl obj)
      {
        return obj.getTranslatedTargetType();
      }

      public void put(TargetTypeSnapshotVORowImpl obj, Object value)
      {
        obj.setTranslatedTargetType((String)value);
      }
    };

    /**
     * Lazy cache of values(). The same note applies as in the snapshot-type row class: concurrent
     * first calls just build equal arrays.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(TargetTypeSnapshotVORowImpl obj);

    public abstract void put(TargetTypeSnapshotVORowImpl obj, Object value);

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
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Cache for getLblTypeDisplayName. It stays null until the first read, and it is held per row
   * instance.
   */
  private String m_translatedTargetType;
}
