package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * LOV row for entity types; AttributesEnum order defines the attribute indexes from 0 to 4.
 */
public class RuleEntityTypesAvailLOVVORowImpl extends EMViewRowImpl
{

  /**
   * AttributesEnum: identifies the attributes and their accessors.
   */
  public static enum AttributesEnum {
    /**
     * Index is firstIndex plus ordinal, so TargetType is 0 and EtypeDnameNlsid is 4; the enum
     * order must match the attribute order.
     */
    TargetType {
      public Object get(RuleEntityTypesAvailLOVVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(RuleEntityTypesAvailLOVVORowImpl obj, Object value) {
        obj.setTargetType((String) value);
      }
    }
    ,
    TypeDisplayName {
      public Object get(RuleEntityTypesAvailLOVVORowImpl obj) {
        return obj.getTypeDisplayName();
      }

      public void put(RuleEntityTypesAvailLOVVORowImpl obj, Object value) {
        obj.setTypeDisplayName((String) value);
      }
    }
    ,
    TemEtypeIname {
      public Object get(RuleEntityTypesAvailLOVVORowImpl obj) {
        return obj.getTemEtypeIname();
      }

      public void put(RuleEntityTypesAvailLOVVORowImpl obj, Object value) {
        obj.setTemEtypeIname((String) value);
      }
    }
    ,
    EtypeDname {
      public Object get(RuleEntityTypesAvailLOVVORowImpl obj) {
        return obj.getEtypeDname();
      }

      public void put(RuleEntityTypesAvailLOVVORowImpl obj, Object value) {
        obj.setEtypeDname((String) value);
      }
    }
    ,
    EtypeDnameNlsid {
      public Object get(RuleEntityTypesAvailLOVVORowImpl obj) {
        return obj.getEtypeDnameNlsid();
      }

      public void put(RuleEntityTypesAvailLOVVORowImpl obj, Object value) {
        obj.setEtypeDnameNlsid((String) value);
      }
    };
    public abstract Object get(RuleEntityTypesAvailLOVVORowImpl object);
    public abstract void put(RuleEntityTypesAvailLOVVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Exclusive upper bound for dispatch: 0 + 5 = 5 with the current constants.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      // Caches the values() array so each dispatch avoids a fresh copy; a race here only builds an
      // equal array twice.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;
  }
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int TEMETYPEINAME = AttributesEnum.TemEtypeIname.index();
  public static final int ETYPEDNAME = AttributesEnum.EtypeDname.index();
  public static final int ETYPEDNAMENLSID = AttributesEnum.EtypeDnameNlsid.index();

  /**This is the default constructor
     */
    public RuleEntityTypesAvailLOVVORowImpl()
    {
    }


  /**
   * Gets the attribute value for the attribute TargetType.
   */
  public String getTargetType()
  {
    return(String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TargetType.
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the attribute TypeDisplayName.
   */
  public String getTypeDisplayName()
  {
    return(String) getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TypeDisplayName.
   */
  public void setTypeDisplayName(String value)
  {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for the attribute TemEtypeIname.
   */
  public String getTemEtypeIname()
  {
    return(String) getAttributeInternal(TEMETYPEINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TemEtypeIname.
   */
  public void setTemEtypeIname(String value)
  {
    setAttributeInternal(TEMETYPEINAME, value);
  }

  /**
   * Gets the localized entity type name, falling back to the stored EtypeDname value.
   */
  public String getEtypeDname()
  {
    String nlsvalue = null;
    //look up the translation through the proxy bundle using the NLS id;
    //if none is found, use the value stored in the attribute
    ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", getApplicationModule().getSession().getLocale());
    // Uses the row's NLS id as the key; null means no translation, so the stored name is used
    // below.
    nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle,this.getEtypeDnameNlsid());
    // Reads the raw slot directly; calling getEtypeDname here would recurse without end.
    if (nlsvalue == null) {nlsvalue = (String)this.getAttributeInternal(ETYPEDNAME);}
    return(nlsvalue);
  }

  /**
   * Sets <code>value</code> as the attribute value for the alias name EtypeDname.
   */
  public void setEtypeDname(String value)
  {
    setAttributeInternal(ETYPEDNAME, value);
  }

  /**
   * Gets the attribute value for the alias name EtypeDnameNlsid.
   */
  public String getEtypeDnameNlsid()
  {
    return(String) getAttributeInternal(ETYPEDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the alias name EtypeDnameNlsid.
   */
  public void setEtypeDnameNlsid(String value)
  {
    setAttributeInternal(ETYPEDNAMENLSID, value);
  }

    /**
     * getAttrInvokeAccessor: dispatches to the accessor of the attribute at the given index.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Only indexes 0 through count()-1 go through the enum; anything else goes to the
        // superclass handler.
        if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the mutator of the attribute at the given index.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The value is cast to String inside put, so a non-String value fails with
            // ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
