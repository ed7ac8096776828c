package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for rule audit status values.
 *
 *
 */
public class CCCRuleAuditStatusVORowImpl extends EMViewRowImpl
{
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    /**
     * Order sets the indexes: AudstIname 0, AudstDname 1, AudstDnameNlsid 2. Reordering changes
     * the AUDST* constants below.
     */
    AudstIname
    {
      public Object get(CCCRuleAuditStatusVORowImpl obj)
      {
        return obj.getAudstIname();
      }

      public void put(CCCRuleAuditStatusVORowImpl obj, Object value)
      {
        obj.setAudstIname((String) value);
      }
    }
    ,
    AudstDname
    {
      public Object get(CCCRuleAuditStatusVORowImpl obj)
      {
        return obj.getAudstDname();
      }

      public void put(CCCRuleAuditStatusVORowImpl obj, Object value)
      {
        obj.setAudstDname((String) value);
      }
    }
    ,
    AudstDnameNlsid
    {
      public Object get(CCCRuleAuditStatusVORowImpl obj)
      {
        return obj.getAudstDnameNlsid();
      }

      public void put(CCCRuleAuditStatusVORowImpl obj, Object value)
      {
        obj.setAudstDnameNlsid((String) value);
      }
    }
    ;

    public abstract Object get(CCCRuleAuditStatusVORowImpl object);

    public abstract void put(CCCRuleAuditStatusVORowImpl object, Object value);

    public int index()
    {
      // Index = firstIndex + ordinal. With firstIndex 0, AudstDnameNlsid is 2.
      return CCCRuleAuditStatusVORowImpl.AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Exclusive upper bound of owned indexes: 0 + 3 = 3.
      return (CCCRuleAuditStatusVORowImpl.AttributesEnum.firstIndex() + (CCCRuleAuditStatusVORowImpl.AttributesEnum.staticValues()).length);
    }

    public static final CCCRuleAuditStatusVORowImpl.AttributesEnum[] staticValues()
    {
      // The values() copy is cached after the first call. A race only builds an equal array twice.
      if ( vals == null )
      {
        vals = CCCRuleAuditStatusVORowImpl.AttributesEnum.values();
      }
      return vals;
    }

    private static CCCRuleAuditStatusVORowImpl.AttributesEnum vals[] = null;
    private static int firstIndex = 0;
  }

  /**
   * These constants are fixed at class load from the enum ordinals and used as slots for attribute
   * access.
   */
  public static final int AUDSTINAME = AttributesEnum.AudstIname.index();
  public static final int AUDSTDNAME = AttributesEnum.AudstDname.index();
  public static final int AUDSTDNAMENLSID = AttributesEnum.AudstDnameNlsid.index();

  /**
   * This is the default constructor (do not remove).
   */
  public CCCRuleAuditStatusVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the attribute AudstIname.
   * @return the AudstIname
   */
  public String getAudstIname()
  {
    return (String) getAttributeInternal(AUDSTINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute AudstIname.
   * @param value value to set the AudstIname
   */
  public void setAudstIname(String value)
  {
    setAttributeInternal(AUDSTINAME, value);
  }

  /**
   * Gets the attribute value for the attribute AudstDname.
   * @return the AudstDname
   */
  public String getAudstDname()
  {
    // The bundle is loaded per call for the session locale. This needs an application module with
    // an active session.
    ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", this.getApplicationModule().getSession().getLocale());
    // A translation found by the NLS id takes priority over the stored display name.
    String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, this.getAudstDnameNlsid());
    if (nlsvalue == null)
    {
      // The stored value is returned only when no proxy text is found. It may be null.
      nlsvalue = (String) getAttributeInternal(AUDSTDNAME);
    }
    return nlsvalue;
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute AudstDname.
   * @param value value to set the AudstDname
   */
  public void setAudstDname(String value)
  {
    setAttributeInternal(AUDSTDNAME, value);
  }

  /**
   * Gets the attribute value for the attribute AudstDnameNlsid.
   * @return the AudstDnameNlsid
   */
  public String getAudstDnameNlsid()
  {
    return (String) getAttributeInternal(AUDSTDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute AudstDnameNlsid.
   * @param value value to set the AudstDnameNlsid
   */
  public void setAudstDnameNlsid(String value)
  {
    setAttributeInternal(AUDSTDNAMENLSID, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes 0 to 2 go through the enum accessors. Anything else is delegated to the superclass.
    if ( (index >= CCCRuleAuditStatusVORowImpl.AttributesEnum.firstIndex())
         && (index < CCCRuleAuditStatusVORowImpl.AttributesEnum.count()) )
    {
      return CCCRuleAuditStatusVORowImpl.AttributesEnum.staticValues()[index
                                               - CCCRuleAuditStatusVORowImpl.AttributesEnum.firstIndex()]
        .get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ( (index >= CCCRuleAuditStatusVORowImpl.AttributesEnum.firstIndex())
         && (index < CCCRuleAuditStatusVORowImpl.AttributesEnum.count()) )
    {
      // put casts to String, so a non-String value for these attributes throws ClassCastException.
      CCCRuleAuditStatusVORowImpl.AttributesEnum.staticValues()[index
                                             - CCCRuleAuditStatusVORowImpl.AttributesEnum.firstIndex()].put(this, value);
      // Return early so the superclass does not also apply the value.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
