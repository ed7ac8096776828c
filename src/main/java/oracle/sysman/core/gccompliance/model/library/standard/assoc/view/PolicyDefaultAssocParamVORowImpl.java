package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row over the default parameter entity; every attribute is stored in entity usage 0.
 */
public class PolicyDefaultAssocParamVORowImpl extends EMViewRowImpl
{

  /**
   * Ordinal equals attribute index, so the order here must match the view definition's attribute
   * order.
   */
  public enum AttributesEnum
  {
    RqsGuid {
      public Object get(PolicyDefaultAssocParamVORowImpl obj)
      {
        return obj.getRqsGuid();
      }

      public void put(PolicyDefaultAssocParamVORowImpl obj, Object value)
      {
        obj.setRqsGuid((Raw) value);
      }
    },
    ParamName {
      public Object get(PolicyDefaultAssocParamVORowImpl obj)
      {
        return obj.getParamName();
      }

      public void put(PolicyDefaultAssocParamVORowImpl obj, Object value)
      {
        obj.setParamName((String) value);
      }
    },
    RootCsGuid {
      public Object get(PolicyDefaultAssocParamVORowImpl obj)
      {
        return obj.getRootCsGuid();
      }

      public void put(PolicyDefaultAssocParamVORowImpl obj, Object value)
      {
        obj.setRootCsGuid((Raw) value);
      }
    },
    RootTargetGuid {
      public Object get(PolicyDefaultAssocParamVORowImpl obj)
      {
        return obj.getRootTargetGuid();
      }

      public void put(PolicyDefaultAssocParamVORowImpl obj, Object value)
      {
        obj.setRootTargetGuid((Raw) value);
      }
    },
    PolicyGuid {
      public Object get(PolicyDefaultAssocParamVORowImpl obj)
      {
        return obj.getPolicyGuid();
      }

      public void put(PolicyDefaultAssocParamVORowImpl obj, Object value)
      {
        obj.setPolicyGuid((Raw) value);
      }
    },
    TargetGuid {
      public Object get(PolicyDefaultAssocParamVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(PolicyDefaultAssocParamVORowImpl obj, Object value)
      {
        obj.setTargetGuid((Raw) value);
      }
    },
    RuleGuid {
      public Object get(PolicyDefaultAssocParamVORowImpl obj)
      {
        return obj.getRuleGuid();
      }

      public void put(PolicyDefaultAssocParamVORowImpl obj, Object value)
      {
        obj.setRuleGuid((Raw) value);
      }
    },
    Value {
      public Object get(PolicyDefaultAssocParamVORowImpl obj)
      {
        return obj.getValue();
      }

      public void put(PolicyDefaultAssocParamVORowImpl obj, Object value)
      {
        obj.setValue((String) value);
      }
    },
    ObjectType {
      public Object get(PolicyDefaultAssocParamVORowImpl obj)
      {
        return obj.getObjectType();
      }

      public void put(PolicyDefaultAssocParamVORowImpl obj, Object value)
      {
        obj.setObjectType((oracle.jbo.domain.Number) value);
      }
    };

    public abstract Object get(PolicyDefaultAssocParamVORowImpl object);

    /**
     * Casts value to the attribute type; a mismatched value throws ClassCastException.
     */
    public abstract void put(PolicyDefaultAssocParamVORowImpl object, Object value);

    public int index()
    {
      // Index equals firstIndex plus ordinal; ParamName, second in order, is index 1.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Exclusive upper bound: 0 + 9 constants gives 9, so valid indexes are 0 to 8.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // Caches values() to avoid copying the array on each lookup.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * Fixed at class load from enum order; reordering the enum changes them.
   */
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int PARAMNAME = AttributesEnum.ParamName.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int POLICYGUID = AttributesEnum.PolicyGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int VALUE = AttributesEnum.Value.index();
  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();

  /**
   * This is the default constructor (do not remove).
   */
  public PolicyDefaultAssocParamVORowImpl()
  {
  }

  /**
   * Gets EmCsrPolicyAssocParam entity object.
   */
  public EMEntityImpl getEmCsrPolicyAssocParam()
  {
    // Typed only as the base entity class, so callers cast to reach entity-specific methods.
    return (EMEntityImpl) getEntity(0);
  }

  /**
   * Gets the attribute value for RqsGuid using the alias name RqsGuid.
   */
  public Raw getRqsGuid()
  {
    return (Raw) getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RqsGuid using the alias name RqsGuid.
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for ParamName using the alias name ParamName.
   */
  public String getParamName()
  {
    return (String) getAttributeInternal(PARAMNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for ParamName using the alias name ParamName.
   */
  public void setParamName(String value)
  {
    setAttributeInternal(PARAMNAME, value);
  }

  /**
   * Gets the attribute value for RootCsGuid using the alias name RootCsGuid.
   */
  public Raw getRootCsGuid()
  {
    return (Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RootCsGuid using the alias name RootCsGuid.
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for RootTargetGuid using the alias name RootTargetGuid.
   */
  public Raw getRootTargetGuid()
  {
    return (Raw) getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RootTargetGuid using the alias name RootTargetGuid.
   */
  public void setRootTargetGuid(Raw value)
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for PolicyGuid using the alias name PolicyGuid.
   */
  public Raw getPolicyGuid()
  {
    return (Raw) getAttributeInternal(POLICYGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for PolicyGuid using the alias name PolicyGuid.
   */
  public void setPolicyGuid(Raw value)
  {
    setAttributeInternal(POLICYGUID, value);
  }

  /**
   * Gets the attribute value for TargetGuid using the alias name TargetGuid.
   */
  public Raw getTargetGuid()
  {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetGuid using the alias name TargetGuid.
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for RuleGuid using the alias name RuleGuid.
   */
  public Raw getRuleGuid()
  {
    return (Raw) getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RuleGuid using the alias name RuleGuid.
   */
  public void setRuleGuid(Raw value)
  {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the attribute value for Value using the alias name Value.
   */
  public String getValue()
  {
    return (String) getAttributeInternal(VALUE);
  }

  /**
   * Sets <code>value</code> as the attribute value for Value using the alias name Value.
   */
  public void setValue(String value)
  {
    setAttributeInternal(VALUE, value);
  }

  /**
   * Gets the attribute value for ObjectType using the alias name ObjectType.
   */
  public oracle.jbo.domain.Number getObjectType()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(OBJECTTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for ObjectType using the alias name ObjectType.
   */
  public void setObjectType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(OBJECTTYPE, value);
  }

  /**
   * @param index index of the attribute. Please use the generated static constants e.g.
   *          PolicyDefaultAssocParamVORowImpl.XXX, where XXX is an attribute in this ViewRow impl.
   * @param attrDef attribute definition of the attribute. Please use the generated attrDef e.g.
   *          PolicyDefaultAssocParamVO.XXX, where XXX is the view attribute accessor name.
   * @return value of attribute at index.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes inside the enum range use the typed getters; all others fall back to the base class.
    if ((index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute. Please use the generated static constants e.g.
   *          PolicyDefaultAssocParamVORowImpl.XXX, where XXX is an attribute in this ViewRow impl.
   * @param attrDef attribute definition of the attribute. Please use the generated attrDef e.g.
   *          PolicyDefaultAssocParamVO.XXX, where XXX is the view attribute accessor name.
   * @param value value to set at index.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()))
    {
      // The array position is the index minus firstIndex, so index 7 selects Value.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning stops the base setter from writing the value again.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

}
