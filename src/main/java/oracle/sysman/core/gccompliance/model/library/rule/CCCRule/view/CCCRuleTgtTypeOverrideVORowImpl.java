package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the target type override view; each attribute index comes from AttributesEnum, so
 * the enum order must stay in step with the attribute order declared for this view.
 */
public class CCCRuleTgtTypeOverrideVORowImpl extends EMViewRowImpl
{
  /**
   * These constants are fixed at class load from enum ordinals plus firstIndex; reordering the
   * enum shifts every index and would read or write the wrong attribute.
   */
  public static final int RULETOROOTTARGETTYPEGUID = AttributesEnum.RuletoRootTargetTypeGuid.index();
  public static final int RULETOTARGETTYPEGUID = AttributesEnum.RuletoTargetTypeGuid.index();
  public static final int RULETORULEGUID = AttributesEnum.RuletoRuleGuid.index();
  public static final int RULETOROOTCSGUID = AttributesEnum.RuletoRootCsGuid.index();
  public static final int RULETORQSGUID = AttributesEnum.RuletoRqsGuid.index();
  public static final int RULETOCSRRULEGUID = AttributesEnum.RuletoCsrRuleGuid.index();
  public static final int RULETOCMINTGISAUTOREC = AttributesEnum.RuletoCmintgIsAutorec.index();
  public static final int RULETOCMINTGCONNECTORGUID = AttributesEnum.RuletoCmintgConnectorGuid.index();
  public static final int RULETOCMINTGDOUPDATEREQ = AttributesEnum.RuletoCmintgDoUpdateReq.index();
  public static final int RULETOOBSGROUPIDLETIMEOUT = AttributesEnum.RuletoObsgroupIdleTimeout.index();
  public static final int RULETOOBSGROUPMAXAGE = AttributesEnum.RuletoObsgroupMaxAge.index();
  public static final int RULETOOBSGROUPMAXOBS = AttributesEnum.RuletoObsgroupMaxObs.index();
  public static final int RULETOEMERGEXPIRETIMEOUT = AttributesEnum.RuletoEmergExpireTimeout.index();
  public static final int RULETODEFAULTBLANKENDTIME = AttributesEnum.RuletoDefaultBlankEndTime.index();
  public static final int RULETOSENDINFOEVENT = AttributesEnum.RuletoSendInfoEvent.index();
  public static final int ISUPDATED = AttributesEnum.isUpdated.index();
  public static final int RULETODEFAULTAUDSTATINAME = AttributesEnum.RuletoDefaultAudstatIname.index();

  /**This is the default constructor (do not remove)
   */
  public CCCRuleTgtTypeOverrideVORowImpl()
  {
  }

  /**
   * Index 0 is the first entity usage of this view, so this assumes the override entity is listed
   * first.
   */
  public EMEntityImpl getCCCRuleTgtTypeOverrideEO()
  {
    return (EMEntityImpl)getEntity(0);
  }
  /**Gets the attribute value for RuletoRootTargetTypeGuid using the alias name RuletoRootTargetTypeGuid
   */
  public Raw getRuletoRootTargetTypeGuid()
  {
    return (Raw)getAttributeInternal(RULETOROOTTARGETTYPEGUID);
  }

  /**Sets <code>value</code> as attribute value for RuletoRootTargetTypeGuid using the alias name RuletoRootTargetTypeGuid
   */
  public void setRuletoRootTargetTypeGuid(Raw value)
  {
    setAttributeInternal(RULETOROOTTARGETTYPEGUID, value);
  }

  /**Gets the attribute value for RuletoTargetTypeGuid using the alias name RuletoTargetTypeGuid
   */
  public Raw getRuletoTargetTypeGuid()
  {
    return (Raw)getAttributeInternal(RULETOTARGETTYPEGUID);
  }

  /**Sets <code>value</code> as attribute value for RuletoTargetTypeGuid using the alias name RuletoTargetTypeGuid
   */
  public void setRuletoTargetTypeGuid(Raw value)
  {
    setAttributeInternal(RULETOTARGETTYPEGUID, value);
  }

  /**Gets the attribute value for RuletoRuleGuid using the alias name RuletoRuleGuid
   */
  public Raw getRuletoRuleGuid()
  {
    return (Raw)getAttributeInternal(RULETORULEGUID);
  }

  /**Sets <code>value</code> as attribute value for RuletoRuleGuid using the alias name RuletoRuleGuid
   */
  public void setRuletoRuleGuid(Raw value)
  {
    setAttributeInternal(RULETORULEGUID, value);
  }

  /**Gets the attribute value for RuletoRootCsGuid using the alias name RuletoRootCsGuid
   */
  public Raw getRuletoRootCsGuid()
  {
    return (Raw)getAttributeInternal(RULETOROOTCSGUID);
  }

  /**Sets <code>value</code> as attribute value for RuletoRootCsGuid using the alias name RuletoRootCsGuid
   */
  public void setRuletoRootCsGuid(Raw value)
  {
    setAttributeInternal(RULETOROOTCSGUID, value);
  }

  /**Gets the attribute value for RuletoRqsGuid using the alias name RuletoRqsGuid
   */
  public Raw getRuletoRqsGuid()
  {
    return (Raw)getAttributeInternal(RULETORQSGUID);
  }

  /**Sets <code>value</code> as attribute value for RuletoRqsGuid using the alias name RuletoRqsGuid
   */
  public void setRuletoRqsGuid(Raw value)
  {
    setAttributeInternal(RULETORQSGUID, value);
  }

  /**Gets the attribute value for RuletoCsrRuleGuid using the alias name RuletoCsrRuleGuid
   */
  public Raw getRuletoCsrRuleGuid()
  {
    return (Raw)getAttributeInternal(RULETOCSRRULEGUID);
  }

  /**Sets <code>value</code> as attribute value for RuletoCsrRuleGuid using the alias name RuletoCsrRuleGuid
   */
  public void setRuletoCsrRuleGuid(Raw value)
  {
    setAttributeInternal(RULETOCSRRULEGUID, value);
  }

  /**Gets the attribute value for RuletoCmintgIsAutorec using the alias name RuletoCmintgIsAutorec
   */
  public Number getRuletoCmintgIsAutorec()
  {
    // This first read discards its result; the value returned comes from the second read of the
    // same attribute.
    getAttributeInternal(RULETOCMINTGISAUTOREC);
    
    return (Number)getAttributeInternal(RULETOCMINTGISAUTOREC);
  }

  /**Sets <code>value</code> as attribute value for RuletoCmintgIsAutorec using the alias name RuletoCmintgIsAutorec
   */
  public void setRuletoCmintgIsAutorec(Number value)
  {
    setAttributeInternal(RULETOCMINTGISAUTOREC, value);
  }

  /**Gets the attribute value for RuletoCmintgConnectorGuid using the alias name RuletoCmintgConnectorGuid
   */
  public Raw getRuletoCmintgConnectorGuid()
  {
    return (Raw)getAttributeInternal(RULETOCMINTGCONNECTORGUID);
  }

  /**Sets <code>value</code> as attribute value for RuletoCmintgConnectorGuid using the alias name RuletoCmintgConnectorGuid
   */
  public void setRuletoCmintgConnectorGuid(Raw value)
  {
    setAttributeInternal(RULETOCMINTGCONNECTORGUID, value);
  }

  /**Gets the attribute value for RuletoCmintgDoUpdateReq using the alias name RuletoCmintgDoUpdateReq
   */
  public Number getRuletoCmintgDoUpdateReq()
  {
    return (Number)getAttributeInternal(RULETOCMINTGDOUPDATEREQ);
  }

  /**Sets <code>value</code> as attribute value for RuletoCmintgDoUpdateReq using the alias name RuletoCmintgDoUpdateReq
   */
  public void setRuletoCmintgDoUpdateReq(Number value)
  {
    setAttributeInternal(RULETOCMINTGDOUPDATEREQ, value);
  }

  /**Gets the attribute value for RuletoObsgroupIdleTimeout using the alias name RuletoObsgroupIdleTimeout
   */
  public Number getRuletoObsgroupIdleTimeout()
  {
    return (Number)getAttributeInternal(RULETOOBSGROUPIDLETIMEOUT);
  }

  /**Sets <code>value</code> as attribute value for RuletoObsgroupIdleTimeout using the alias name RuletoObsgroupIdleTimeout
   */
  public void setRuletoObsgroupIdleTimeout(Number value)
  {
    setAttributeInternal(RULETOOBSGROUPIDLETIMEOUT, value);
  }

  /**Gets the attribute value for RuletoObsgroupMaxAge using the alias name RuletoObsgroupMaxAge
   */
  public Number getRuletoObsgroupMaxAge()
  {
    return (Number)getAttributeInternal(RULETOOBSGROUPMAXAGE);
  }

  /**Sets <code>value</code> as attribute value for RuletoObsgroupMaxAge using the alias name RuletoObsgroupMaxAge
   */
  public void setRuletoObsgroupMaxAge(Number value)
  {
    setAttributeInternal(RULETOOBSGROUPMAXAGE, value);
  }

  /**Gets the attribute value for RuletoObsgroupMaxObs using the alias name RuletoObsgroupMaxObs
   */
  public Number getRuletoObsgroupMaxObs()
  {
    return (Number)getAttributeInternal(RULETOOBSGROUPMAXOBS);
  }

  /**Sets <code>value</code> as attribute value for RuletoObsgroupMaxObs using the alias name RuletoObsgroupMaxObs
   */
  public void setRuletoObsgroupMaxObs(Number value)
  {
    setAttributeInternal(RULETOOBSGROUPMAXOBS, value);
  }

  /**Gets the attribute value for RuletoEmergExpireTimeout using the alias name RuletoEmergExpireTimeout
   */
  public Number getRuletoEmergExpireTimeout()
  {
    return (Number)getAttributeInternal(RULETOEMERGEXPIRETIMEOUT);
  }

  /**Sets <code>value</code> as attribute value for RuletoEmergExpireTimeout using the alias name RuletoEmergExpireTimeout
   */
  public void setRuletoEmergExpireTimeout(Number value)
  {
    setAttributeInternal(RULETOEMERGEXPIRETIMEOUT, value);
  }

  /**Gets the attribute value for RuletoDefaultBlankEndTime using the alias name RuletoDefaultBlankEndTime
   */
  public Number getRuletoDefaultBlankEndTime()
  {
    return (Number)getAttributeInternal(RULETODEFAULTBLANKENDTIME);
  }

  /**Sets <code>value</code> as attribute value for RuletoDefaultBlankEndTime using the alias name RuletoDefaultBlankEndTime
   */
  public void setRuletoDefaultBlankEndTime(Number value)
  {
    setAttributeInternal(RULETODEFAULTBLANKENDTIME, value);
  }

  /**Gets the attribute value for RuletoSendInfoEvent using the alias name RuletoSendInfoEvent
   */
  public Number getRuletoSendInfoEvent()
  {
    return (Number)getAttributeInternal(RULETOSENDINFOEVENT);
  }

  /**Sets <code>value</code> as attribute value for RuletoSendInfoEvent using the alias name RuletoSendInfoEvent
   */
  public void setRuletoSendInfoEvent(Number value)
  {
    setAttributeInternal(RULETOSENDINFOEVENT, value);
  }

  /**Gets the attribute value for isUpdated using the alias name isUpdated
   */
  public String getisUpdated()
  {
    // isUpdated is held as a String, unlike the numeric flags above, so callers must compare text
    // values.
    return (String)getAttributeInternal(ISUPDATED);
  }

  /**Sets <code>value</code> as attribute value for isUpdated using the alias name isUpdated
   */
  public void setisUpdated(String value)
  {
    setAttributeInternal(ISUPDATED, value);
  }

  /**Gets the attribute value for RuletoDefaultAudstatIname using the alias name RuletoDefaultAudstatIname
   */
  public String getRuletoDefaultAudstatIname()
  {
    return (String)getAttributeInternal(RULETODEFAULTAUDSTATINAME);
  }

  /**Sets <code>value</code> as attribute value for RuletoDefaultAudstatIname using the alias name RuletoDefaultAudstatIname
   */
  public void setRuletoDefaultAudstatIname(String value)
  {
    setAttributeInternal(RULETODEFAULTAUDSTATINAME, value);
  }

  /**Use this to retrieve the enum value (public static final int constant) for the attribute in a type-safe way.
   */
  public static enum AttributesEnum
  {
    /**
     * Each constant maps one attribute to its typed getter and setter; put casts the incoming
     * Object, so a value of the wrong type throws ClassCastException.
     */
    RuletoRootTargetTypeGuid {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoRootTargetTypeGuid();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoRootTargetTypeGuid((Raw)value);}
    }
    ,
    RuletoTargetTypeGuid {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoTargetTypeGuid();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoTargetTypeGuid((Raw)value);}
    }
    ,
    RuletoRuleGuid {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoRuleGuid();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoRuleGuid((Raw)value);}
    }
    ,
    RuletoRootCsGuid {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoRootCsGuid();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoRootCsGuid((Raw)value);}
    }
    ,
    RuletoRqsGuid {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoRqsGuid();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoRqsGuid((Raw)value);}
    }
    ,
    RuletoCsrRuleGuid {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoCsrRuleGuid();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoCsrRuleGuid((Raw)value);}
    }
    ,
    RuletoCmintgIsAutorec {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoCmintgIsAutorec();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoCmintgIsAutorec((Number)value);}
    }
    ,
    RuletoCmintgConnectorGuid {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoCmintgConnectorGuid();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoCmintgConnectorGuid((Raw)value);}
    }
    ,
    RuletoCmintgDoUpdateReq {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoCmintgDoUpdateReq();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoCmintgDoUpdateReq((Number)value);}
    }
    ,
    RuletoObsgroupIdleTimeout {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoObsgroupIdleTimeout();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoObsgroupIdleTimeout((Number)value);}
    }
    ,
    RuletoObsgroupMaxAge {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoObsgroupMaxAge();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoObsgroupMaxAge((Number)value);}
    }
    ,
    RuletoObsgroupMaxObs {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoObsgroupMaxObs();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoObsgroupMaxObs((Number)value);}
    }
    ,
    RuletoEmergExpireTimeout {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoEmergExpireTimeout();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoEmergExpireTimeout((Number)value);}
    }
    ,
    RuletoDefaultBlankEndTime {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoDefaultBlankEndTime();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoDefaultBlankEndTime((Number)value);}
    }
    ,
    RuletoSendInfoEvent {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoSendInfoEvent();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoSendInfoEvent((Number)value);}
    }
    ,
    /**
     * This constant keeps its lowercase name because the name must match the attribute name and
     * its accessor pair.
     */
    isUpdated {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getisUpdated();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setisUpdated((String)value);}
    }
    ,
    RuletoDefaultAudstatIname {
      public Object get(CCCRuleTgtTypeOverrideVORowImpl obj) {return obj.getRuletoDefaultAudstatIname();}
      public void put(CCCRuleTgtTypeOverrideVORowImpl obj, Object value) {obj.setRuletoDefaultAudstatIname((String)value);}
    }
    ;
    /**
     * Cached copy of values(), filled on first use so the array is not cloned on every lookup; the
     * lazy fill has no locking, but a race only builds an equal array twice.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Zero means the first enum constant maps to attribute index 0 of this row.
     */
    private static int firstIndex = 0;

    public abstract Object get(CCCRuleTgtTypeOverrideVORowImpl object);
    public abstract void put(CCCRuleTgtTypeOverrideVORowImpl object, Object value);

    public int index()
    {
      // Example: with firstIndex 0, RuletoRqsGuid at ordinal 4 has index 4.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Returns one past the last index handled here; with 17 constants and firstIndex 0 this is
      // 17.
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
  /**getAttrInvokeAccessor: generated method. Do not modify.
   *
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in firstIndex up to count minus one go through the enum accessors; any other index
    // falls back to the superclass.
    if ((index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index back into an enum ordinal.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: generated method. Do not modify.
   *
   */
  protected void setAttrInvokeAccessor(int index, Object value, 
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Return here so the superclass does not set the same attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
