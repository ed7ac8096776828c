package oracle.sysman.core.security.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.uimodel.CredentialUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

import org.apache.log4j.Category;

/**
 * Row for the per-target-type preferred credential summary; the two label attributes are computed
 * from other attributes on read rather than taken from what was stored.
 */
public class EmPrefCredSummaryROVORowImpl extends EMViewRowImpl
{
  private static final Category s_log =
    LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EmPrefCredSummaryROVORowImpl.class);
  /**
   * Fallback texts, replaced in the constructor by localized strings, so they only show if that
   * lookup is skipped.
   */
  public String m_yesLabel = "Yes";
  public String m_noLabel = "No";

 /**
  * AttributesEnum: enum for identifying attributes and accessors.
  */
  public enum AttributesEnum
  {
    TargetType
    {
      @Override
      public Object get(EmPrefCredSummaryROVORowImpl obj)
      {
        return obj.getTargetType();
      }

      @Override
      public void put(EmPrefCredSummaryROVORowImpl obj,
                      Object value)
      {
        obj.setTargetType((String)value);
      }
    },
    Tcount
    {
      @Override
      public Object get(EmPrefCredSummaryROVORowImpl obj)
      {
        return obj.getTcount();
      }

      @Override
      public void put(EmPrefCredSummaryROVORowImpl obj,
                      Object value)
      {
        obj.setTcount((Number)value);
      }
    },
    TargetWithCredsSet
    {
      @Override
      public Object get(EmPrefCredSummaryROVORowImpl obj)
      {
        return obj.getTargetWithCredsSet();
      }

      @Override
      public void put(EmPrefCredSummaryROVORowImpl obj,
                      Object value)
      {
        obj.setTargetWithCredsSet((java.math.BigDecimal)value);
      }
    },
    DefaultCredsSet
    {
      @Override
      public Object get(EmPrefCredSummaryROVORowImpl obj)
      {
        return obj.getDefaultCredsSet();
      }

      @Override
      public void put(EmPrefCredSummaryROVORowImpl obj,
                      Object value)
      {
        obj.setDefaultCredsSet((java.math.BigDecimal)value);
      }
    },
    TargetTypeLabel
    {
      @Override
      public Object get(EmPrefCredSummaryROVORowImpl obj)
      {
        return obj.getTargetTypeLabel();
      }

      @Override
      public void put(EmPrefCredSummaryROVORowImpl obj,
                      Object value)
      {
        obj.setTargetTypeLabel((String)value);
      }
    },
    DefaultCredsSetLabel
    {
      @Override
      public Object get(EmPrefCredSummaryROVORowImpl obj)
      {
        return obj.getDefaultCredsSetLabel();
      }

      @Override
      public void put(EmPrefCredSummaryROVORowImpl obj,
                      Object value)
      {
        obj.setDefaultCredsSetLabel((String)value);
      }
    };

    /**
     * Each constant maps one attribute slot to its typed getter or setter; put casts its value, so
     * a value of the wrong type throws ClassCastException.
     */
    public abstract Object get(EmPrefCredSummaryROVORowImpl object);

    public abstract void put(EmPrefCredSummaryROVORowImpl object,
                             Object value);

    /**
     * Slot index is firstIndex plus declaration order, so reordering or inserting constants shifts
     * every index constant below and must match the attribute order the framework uses.
     */
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return AttributesEnum.firstIndex;
    }

    /**
     * One past the last slot handled here; with firstIndex 0 and six constants this is 6, so
     * indexes 0 to 5 dispatch locally.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Caches values() so each dispatch does not clone the enum array; the lazy fill is
     * unsynchronized, but every thread gets an equal array.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
        vals = AttributesEnum.values();
      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }
  
  /**
   * This is the default constructor (do not remove)
   */
  public EmPrefCredSummaryROVORowImpl()
  {
    // Localized once per row so the label getter does not look up the bundle on every read.
    m_yesLabel = CredentialUtil.getNLS("YES_LABEL");
    m_noLabel = CredentialUtil.getNLS("NO_LABEL");
  }

  /**
   * Gets the attribute value for the calculated attribute TargetType.
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TCount.
   * @return the TCount
   */
  public Number getTcount()
  {
    return (Number)getAttributeInternal(TCOUNT);
  }

  /**
   * Sets <code>value</code> as the attribute value for TCount.
   * @param value value to set the TCount
   */
  public void setTcount(Number value)
  {
    setAttributeInternal(TCOUNT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetWithCredsSet.
   * @return the TargetWithCredsSet
   */
  public BigDecimal getTargetWithCredsSet()
  {
    return (BigDecimal)getAttributeInternal(TARGETWITHCREDSSET);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetWithCredsSet.
   * @param value value to set the TargetWithCredsSet
   */
  public void setTargetWithCredsSet(BigDecimal value)
  {
    setAttributeInternal(TARGETWITHCREDSSET, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DefaultCredsSet.
   * @return the DefaultCredsSet
   */
  public BigDecimal getDefaultCredsSet()
  {
    return (BigDecimal)getAttributeInternal(DEFAULTCREDSSET);
  }

  /**
   * Sets <code>value</code> as the attribute value for DefaultCredsSet.
   * @param value value to set the DefaultCredsSet
   */
  public void setDefaultCredsSet(BigDecimal value)
  {
    setAttributeInternal(DEFAULTCREDSSET, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetTypeLabel.
   * @return the TargetTypeLabel
   */
  public String getTargetTypeLabel()
  {
    // Falls back to the raw target type when no localized label exists or it is empty; a null
    // target type yields whatever the lookup returns for null, else null.
    String tt = getTargetType();
    String nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(tt) ;
    if ( (nls==null) || (nls.length() == 0) )
      nls = tt;
    return nls;
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetTypeLabel.
   * @param value value to set the TargetTypeLabel
   */
  public void setTargetTypeLabel(String value)
  {
    setAttributeInternal(TARGETTYPELABEL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DefaultCredsSetLabel.
   * @return the DefaultCredsSetLabel
   */
  public String getDefaultCredsSetLabel()
  {
    // Any value whose integer part is 0 maps to No, so 0.4 reads as No and -1 or 2 read as Yes; a
    // null DefaultCredsSet throws NullPointerException here.
    BigDecimal big = getDefaultCredsSet();
    int x= big.intValue();
    if (x == 0)
       return m_noLabel;
    else 
      return m_yesLabel;
  }

  /**
   * Sets <code>value</code> as the attribute value for DefaultCredsSetLabel.
   * @param value value to set the DefaultCredsSetLabel
   */
  public void setDefaultCredsSetLabel(String value)
  {
    setAttributeInternal(DEFAULTCREDSSETLABEL, value);
  }

  /**
   * AccessorAccessorIndex: This is the index into the Accessor array
   */
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  /**
   * These constants are set from the enum during class initialization and must stay equal to the
   * enum ordinals used by the dispatch methods.
   */
  public static final int TCOUNT = AttributesEnum.Tcount.index();
  public static final int TARGETWITHCREDSSET = AttributesEnum.TargetWithCredsSet.index();
  public static final int DEFAULTCREDSSET = AttributesEnum.DefaultCredsSet.index();
  public static final int TARGETTYPELABEL = AttributesEnum.TargetTypeLabel.index();
  public static final int DEFAULTCREDSSETLABEL = AttributesEnum.DefaultCredsSetLabel.index();
  
  /**
   * Indexes in the local range go to the enum accessor, so calculated getters run their
   * derivation; anything else is left to the superclass.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception{
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    else
      return super.getAttrInvokeAccessor(index, attrDef);
  }

  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
  throws Exception{
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    else
      super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
