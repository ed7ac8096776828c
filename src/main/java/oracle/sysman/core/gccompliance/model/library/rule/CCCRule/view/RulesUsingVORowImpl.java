package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCRuleFacetEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row that joins a RuleEO with a CCCRuleFacetEO and serves the display name and description
 * localized for the session locale where a message id resolves.
 */
public class RulesUsingVORowImpl extends EMViewRowImpl
{
  /**
   * Entity usage slots passed to getEntity; they must match the order of the entity usages in the
   * view definition.
   */
  public static final int ENTITY_RULEEO = 0;
  public static final int ENTITY_CCCRULEFACETEO = 1;

  /**
   * This is the default constructor.
   */
  public RulesUsingVORowImpl()
  {
  }

  /**
   * Attribute order here fixes each attribute's index, so entries must follow the attribute order
   * of the view definition; inserting or reordering one shifts every index constant below.
   */
  public enum AttributesEnum
  {
    RuleDname
    {
      public Object get(RulesUsingVORowImpl obj)
      {
        return obj.getRuleDname();
      }

      // Unlike the other entries, this writes the raw attribute slot directly, since there is no
      // setRuleDname.
      public void put(RulesUsingVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    RuleGuid
    {
      public Object get(RulesUsingVORowImpl obj)
      {
        return obj.getRuleGuid();
      }

      public void put(RulesUsingVORowImpl obj, Object value)
      {
        obj.setRuleGuid((Raw)value);
      }
    }
    ,
    CheckGuid
    {
      public Object get(RulesUsingVORowImpl obj)
      {
        return obj.getCheckGuid();
      }

      public void put(RulesUsingVORowImpl obj, Object value)
      {
        obj.setCheckGuid((Raw)value);
      }
    }
    ,
    RulefRuleGuid
    {
      public Object get(RulesUsingVORowImpl obj)
      {
        return obj.getRulefRuleGuid();
      }

      public void put(RulesUsingVORowImpl obj, Object value)
      {
        obj.setRulefRuleGuid((Raw)value);
      }
    }
    ,
    RulefFacetId
    {
      public Object get(RulesUsingVORowImpl obj)
      {
        return obj.getRulefFacetId();
      }

      public void put(RulesUsingVORowImpl obj, Object value)
      {
        obj.setRulefFacetId((Number)value);
      }
    }
    ,
    RuleDnameNlsid
    {
      public Object get(RulesUsingVORowImpl obj)
      {
        return obj.getRuleDnameNlsid();
      }

      public void put(RulesUsingVORowImpl obj, Object value)
      {
        obj.setRuleDnameNlsid((String)value);
      }
    }
    ,
    Description
    {
      public Object get(RulesUsingVORowImpl obj)
      {
        return obj.getDescription();
      }

      public void put(RulesUsingVORowImpl obj, Object value)
      {
        obj.setDescription((String)value);
      }
    }
    ,
    DescriptionNlsid
    {
      public Object get(RulesUsingVORowImpl obj)
      {
        return obj.getDescriptionNlsid();
      }

      public void put(RulesUsingVORowImpl obj, Object value)
      {
        obj.setDescriptionNlsid((String)value);
      }
    }
    ;

    public abstract Object get(RulesUsingVORowImpl object);

    public abstract void put(RulesUsingVORowImpl object, Object value);

    /**
     * With firstIndex 0, the index equals the ordinal: RuleDname is 0 and DescriptionNlsid is 7.
     */
    public int index()
    {
      return firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    /**
     * This is one past the last index, 8 here, and it is used as an exclusive upper bound in the
     * accessor dispatch.
     */
    public static int count()
    {
      return firstIndex() + staticValues().length;
    }

    /**
     * The values() array is cached lazily so that repeated dispatch does not clone it on every
     * call; concurrent first calls at worst each build their own copy.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }

      return vals;
    }

    static AttributesEnum[] vals = null;;
    private static int firstIndex = 0;
  }


  /**
   * Gets RuleEO entity object.
   * @return the RuleEO
   */
  public RuleEOImpl getRuleEO()
  {
    return (RuleEOImpl)this.getEntity(ENTITY_RULEEO);
  }

  /**
   * Gets CCCRuleFacetEO entity object.
   * @return the CCCRuleFacetEO
   */
  public CCCRuleFacetEOImpl getCCCRuleFacetEO()
  {
    return (CCCRuleFacetEOImpl)this.getEntity(ENTITY_CCCRULEFACETEO);
  }

  /**
   * These constants are taken from enum ordinals at class initialization, so they stay in step
   * with the enum order.
   */
  public static final int RULEDNAME = AttributesEnum.RuleDname.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int CHECKGUID = AttributesEnum.CheckGuid.index();
  public static final int RULEFRULEGUID = AttributesEnum.RulefRuleGuid.index();
  public static final int RULEFFACETID = AttributesEnum.RulefFacetId.index();
  public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();

  /**
   * Gets the attribute value for RULE_DNAME using the alias name RuleDname.
   * @return the RULE_DNAME
   */
  public String getRuleDname()
  {
    /** Fetch the localized values from the proxy message svc*/

    ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                                                                    getApplicationModule().getSession().getLocale());
    // The lookup uses the message id rather than the stored text; a null result falls back to the
    // stored RULE_DNAME value.
    String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle,getRuleDnameNlsid());

    // A null result from the bundle means the id was not resolved, so the raw column value is
    // returned instead, and that value may itself be null.
    if (nlsvalue == null)
    {
        nlsvalue = (String)getAttributeInternal(RULEDNAME);
    }

    return nlsvalue;
  }

  /**
   * Gets the attribute value for RULE_GUID using the alias name RuleGuid.
   * @return the RULE_GUID
   */
  public Raw getRuleGuid()
  {
    return (Raw)getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RULE_GUID using the alias name RuleGuid.
   * @param value value to set the RULE_GUID
   */
  public void setRuleGuid(Raw value)
  {
    setAttributeInternal(RULEGUID, value);
  }


  /**
   * Gets the attribute value for CHECK_GUID using the alias name CheckGuid.
   * @return the CHECK_GUID
   */
  public Raw getCheckGuid()
  {
    return (Raw)getAttributeInternal(CHECKGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for CHECK_GUID using the alias name CheckGuid.
   * @param value value to set the CHECK_GUID
   */
  public void setCheckGuid(Raw value)
  {
    setAttributeInternal(CHECKGUID, value);
  }


  /**
   * Gets the attribute value for RULE_FRULE_GUID using the alias name RulefRuleGuid.
   * @return the RULE_FRULE_GUID
   */
  public Raw getRulefRuleGuid()
  {
    return (Raw)getAttributeInternal(RULEFRULEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RULE_FRULE_GUID using the alias name RulefRuleGuid.
   * @param value value to set the RULE_FRULE_GUID
   */
  public void setRulefRuleGuid(Raw value)
  {
    setAttributeInternal(RULEFRULEGUID, value);
  }


  /**
   * Gets the attribute value for RULE_FFACET_ID using the alias name RulefFacetId.
   * @return the RULE_FFACET_ID
   */
  public Number getRulefFacetId()
  {
    return (Number)getAttributeInternal(RULEFFACETID);
  }

  /**
   * Sets <code>value</code> as attribute value for RULE_FFACET_ID using the alias name RulefFacetId.
   * @param value value to set the RULE_FFACET_ID
   */
  public void setRulefFacetId(Number value)
  {
    setAttributeInternal(RULEFFACETID, value);
  }


  /**
   * Gets the attribute value for rule_dname_nlsid2.
   * @return the rule_dname_nlsid2
   */
  public String getRuleDnameNlsid()
  {
    return (String)getAttributeInternal(RULEDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for rule_dname_nlsid2.
   * @param value value to set the rule_dname_nlsid2
   */
  public void setRuleDnameNlsid(String value)
  {
    setAttributeInternal(RULEDNAMENLSID, value);
  }


  /**
   * Gets the attribute value for DESCRIPTION using the alias name Description.
   * @return the DESCRIPTION
   */
  public String getDescription()
  {
    /** Fetch the localized values from the proxy message svc*/

    ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                                                                    getApplicationModule().getSession().getLocale());
    // This uses the same proxy lookup as getRuleDname, keyed by DESCRIPTION_NLSID and falling back
    // to the stored DESCRIPTION.
    String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle,getDescriptionNlsid());

    if (nlsvalue == null)
    {
        nlsvalue = (String)getAttributeInternal(DESCRIPTION);
    }

    return nlsvalue;
  }

  /**
   * Sets <code>value</code> as attribute value for DESCRIPTION using the alias name Description.
   * @param value value to set the DESCRIPTION
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }


  /**
   * Gets the attribute value for DESCRIPTION_NLSID using the alias name DescriptionNlsid.
   * @return the DESCRIPTION_NLSID
   */
  public String getDescriptionNlsid()
  {
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for DESCRIPTION_NLSID using the alias name DescriptionNlsid.
   * @param value value to set the DESCRIPTION_NLSID
   */
  public void setDescriptionNlsid(String value)
  {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }


  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes inside the enum range go through the typed accessors, so the localized getters also
    // apply to generic attribute reads; other indexes go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Generic writes inside the range go through the enum's put, which casts the value and throws
    // ClassCastException when the type is wrong.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
