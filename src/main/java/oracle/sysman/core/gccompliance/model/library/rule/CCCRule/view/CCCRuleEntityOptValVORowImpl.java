package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class joining two entities: index 0 is the rule option value entity and index 1 the entity
 * type option entity.
 */
public class CCCRuleEntityOptValVORowImpl extends EMViewRowImpl
{
  /**
   * Declaration order fixes each attribute's index, so it must match the attribute order of the
   * view object definition; reordering constants misroutes every generic get and put.
   */
  public static enum AttributesEnum
  {
    RetoCccRuleGuid{
      public Object get(CCCRuleEntityOptValVORowImpl obj)              { return                obj.getRetoCccRuleGuid(); }
      public void put(CCCRuleEntityOptValVORowImpl obj, Object value)  {                       obj.setRetoCccRuleGuid((Raw)value); }
    }, 
    RetoEtoId{
      public Object get(CCCRuleEntityOptValVORowImpl obj)              { return                obj.getRetoEtoId(); }
      public void put(CCCRuleEntityOptValVORowImpl obj, Object value)  {                       obj.setRetoEtoId((Number)value); }
    }, 
    RetoParamValue{
      public Object get(CCCRuleEntityOptValVORowImpl obj)              { return                obj.getRetoParamValue(); }
      public void put(CCCRuleEntityOptValVORowImpl obj, Object value)  {                       obj.setRetoParamValue((String)value); }
    }, 
    EtoDname{
      public Object get(CCCRuleEntityOptValVORowImpl obj)              { return                obj.getEtoDname(); }
      public void put(CCCRuleEntityOptValVORowImpl obj, Object value)  {                       obj.setEtoDname((String)value); }
    }, 
    EtoDnameNlsid{
      public Object get(CCCRuleEntityOptValVORowImpl obj)              { return                obj.getEtoDnameNlsid(); }
      public void put(CCCRuleEntityOptValVORowImpl obj, Object value)  {                       obj.setEtoDnameNlsid((String)value); }
    };

    /**
     * Lazily cached copy of values(), so each dispatch avoids allocating a new array.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Zero because this row class declares its attributes itself; with firstIndex 0, index()
     * equals ordinal(), e.g. RetoParamValue is 2.
     */
    private static int firstIndex = 0;
  
    public abstract Object get(CCCRuleEntityOptValVORowImpl object);
    public abstract void put(CCCRuleEntityOptValVORowImpl object, Object value);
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
      // One past the last attribute index, 5 here, used as the exclusive upper bound in the
      // accessor dispatch.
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
   * These constants are computed from the enum once at class load, so they stay in step with its
   * order.
   */
  public static final int RETOCCCRULEGUID = AttributesEnum.RetoCccRuleGuid.index();
  public static final int RETOETOID = AttributesEnum.RetoEtoId.index();
  public static final int RETOPARAMVALUE = AttributesEnum.RetoParamValue.index();
  public static final int ETODNAME = AttributesEnum.EtoDname.index();
  public static final int ETODNAMENLSID = AttributesEnum.EtoDnameNlsid.index();

  /**This is the default constructor (do not remove)
   */
  public CCCRuleEntityOptValVORowImpl()
  {
  }



  /**Gets CCCRuleEntityOptValEO entity object.
   */
  public EMEntityImpl getCCCRuleEntityOptValEO()
  {
    return (EMEntityImpl) getEntity(0);
  }

  /**Gets EntityTypeOptionEO entity object.
   */
  public EMEntityImpl getEntityTypeOptionEO()
  {
    return (EMEntityImpl) getEntity(1);
  }

  /**Gets the attribute value for RETO_CCC_RULE_GUID using the alias name RetoCccRuleGuid
   */
  public Raw getRetoCccRuleGuid()
  {
    return (Raw) getAttributeInternal(RETOCCCRULEGUID);
  }

  /**Sets <code>value</code> as the attribute value for RETO_CCC_RULE_GUID using the alias name RetoCccRuleGuid
   */
  public void setRetoCccRuleGuid(Raw value)
  {
    setAttributeInternal(RETOCCCRULEGUID, value);
  }

  /**Gets the attribute value for RETO_ETO_ID using the alias name RetoEtoId
   */
  public Number getRetoEtoId()
  {
    return (Number) getAttributeInternal(RETOETOID);
  }

  /**Sets <code>value</code> as the attribute value for RETO_ETO_ID using the alias name RetoEtoId
   */
  public void setRetoEtoId(Number value)
  {
    setAttributeInternal(RETOETOID, value);
  }

  /**Gets the attribute value for RETO_PARAM_VALUE using the alias name RetoParamValue
   */
  public String getRetoParamValue()
  {
    return (String) getAttributeInternal(RETOPARAMVALUE);
  }

  /**Sets <code>value</code> as the attribute value for RETO_PARAM_VALUE using the alias name RetoParamValue
   */
  public void setRetoParamValue(String value)
  {
    setAttributeInternal(RETOPARAMVALUE, value);
  }

  /**Gets the localized display name looked up by EtoDnameNlsid, falling back to
   * the attribute value for ETO_DNAME when no translation is found
   */
  public String getEtoDname()
  {
    // Null means no translation found yet; the raw column value is then used.
    String nlsvalue = null;
    // The bundle is loaded per call using the session locale, so each user sees the name in their
    // own language.
    ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", 
          this.getApplicationModule().getSession().getLocale());
    nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getEtoDnameNlsid());
    // Falls back to the stored ETO_DNAME when the lookup yields null, so a row without an NLS id
    // or translation still shows a name.
    if(nlsvalue == null) nlsvalue = (String)getAttributeInternal(ETODNAME);
    return nlsvalue;  
  }

  /**Sets <code>value</code> as the attribute value for ETO_DNAME using the alias name EtoDname
   */
  public void setEtoDname(String value)
  {
    setAttributeInternal(ETODNAME, value);
  }

  /**Gets the attribute value for ETO_DNAME_NLSID using the alias name EtoDnameNlsid
   */
  public String getEtoDnameNlsid()
  {
    return (String) getAttributeInternal(ETODNAMENLSID);
  }

  /**Sets <code>value</code> as the attribute value for ETO_DNAME_NLSID using the alias name EtoDnameNlsid
   */
  public void setEtoDnameNlsid(String value)
  {
    setAttributeInternal(ETODNAMENLSID, value);
  }

  /**getAttrInvokeAccessor: dispatches to the typed getter for known attributes.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes outside the enum's range belong to attributes this class does not declare and go to
    // the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index into an array position.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches to the typed setter for known attributes.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The value is cast by the typed setter, so a value of the wrong type fails here with a
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
