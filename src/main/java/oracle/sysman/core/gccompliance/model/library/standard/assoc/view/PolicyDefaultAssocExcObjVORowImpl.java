package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrPolicyAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row whose attributes all come from entity usage 0, the policy association entity.
 */
public class PolicyDefaultAssocExcObjVORowImpl extends EMViewRowImpl
{

  /**
   * Each constant's ordinal is its attribute index, so the declaration order must match the
   * attribute order in the view definition; moving a constant breaks every index constant and
   * every generic get or set by index.
   */
  public enum AttributesEnum
  {
    IsException {
      public Object get(PolicyDefaultAssocExcObjVORowImpl obj)
      {
        return obj.getIsException();
      }

      public void put(PolicyDefaultAssocExcObjVORowImpl obj, Object value)
      {
        obj.setIsException((oracle.jbo.domain.Number) value);
      }
    },
    KeyValue {
      public Object get(PolicyDefaultAssocExcObjVORowImpl obj)
      {
        return obj.getKeyValue();
      }

      public void put(PolicyDefaultAssocExcObjVORowImpl obj, Object value)
      {
        obj.setKeyValue((String) value);
      }
    },
    RootCsGuid {
      public Object get(PolicyDefaultAssocExcObjVORowImpl obj)
      {
        return obj.getRootCsGuid();
      }

      public void put(PolicyDefaultAssocExcObjVORowImpl obj, Object value)
      {
        obj.setRootCsGuid((Raw) value);
      }
    },
    RqsGuid {
      public Object get(PolicyDefaultAssocExcObjVORowImpl obj)
      {
        return obj.getRqsGuid();
      }

      public void put(PolicyDefaultAssocExcObjVORowImpl obj, Object value)
      {
        obj.setRqsGuid((Raw) value);
      }
    },
    RuleGuid {
      public Object get(PolicyDefaultAssocExcObjVORowImpl obj)
      {
        return obj.getRuleGuid();
      }

      public void put(PolicyDefaultAssocExcObjVORowImpl obj, Object value)
      {
        obj.setRuleGuid((Raw) value);
      }
    },
    RootTargetGuid {
      public Object get(PolicyDefaultAssocExcObjVORowImpl obj)
      {
        return obj.getRootTargetGuid();
      }

      public void put(PolicyDefaultAssocExcObjVORowImpl obj, Object value)
      {
        obj.setRootTargetGuid((Raw) value);
      }
    },
    TargetGuid {
      public Object get(PolicyDefaultAssocExcObjVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(PolicyDefaultAssocExcObjVORowImpl obj, Object value)
      {
        obj.setTargetGuid((Raw) value);
      }
    },
    PolicyGuid {
      public Object get(PolicyDefaultAssocExcObjVORowImpl obj)
      {
        return obj.getPolicyGuid();
      }

      public void put(PolicyDefaultAssocExcObjVORowImpl obj, Object value)
      {
        obj.setPolicyGuid((Raw) value);
      }
    },
    ObjectType {
      public Object get(PolicyDefaultAssocExcObjVORowImpl obj)
      {
        return obj.getObjectType();
      }

      public void put(PolicyDefaultAssocExcObjVORowImpl obj, Object value)
      {
        obj.setObjectType((oracle.jbo.domain.Number) value);
      }
    },
    CaId {
      public Object get(PolicyDefaultAssocExcObjVORowImpl obj)
      {
        return obj.getCaId();
      }

      public void put(PolicyDefaultAssocExcObjVORowImpl obj, Object value)
      {
        obj.setCaId((Raw) value);
      }
    },
    SimultaneousAction {
      public Object get(PolicyDefaultAssocExcObjVORowImpl obj)
      {
        return obj.getSimultaneousAction();
      }

      public void put(PolicyDefaultAssocExcObjVORowImpl obj, Object value)
      {
        obj.setSimultaneousAction((oracle.jbo.domain.Number) value);
      }
    };

    /**
     * Reads the attribute through the typed getter of the given row.
     */
    public abstract Object get(PolicyDefaultAssocExcObjVORowImpl object);

    /**
     * Casts value to the attribute's type, so a value of the wrong type throws ClassCastException.
     */
    public abstract void put(PolicyDefaultAssocExcObjVORowImpl object, Object value);

    public int index()
    {
      // Index is firstIndex plus ordinal; with firstIndex 0, KeyValue (second constant) is index
      // 1.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // This is one past the last index, an exclusive bound: 0 + 11 constants gives 11, so valid
      // indexes are 0 to 10.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // Cached so values() does not copy the array on every lookup; a race only builds an equal
      // array twice.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
    /**
     * Zero means the enum covers the attributes from index 0 on; raising it shifts every index
     * constant below.
     */
    private static int firstIndex = 0;
  }

  /**
   * Taken once at class load from the enum ordinals; these must stay in step with the enum order.
   */
  public static final int ISEXCEPTION = AttributesEnum.IsException.index();
  public static final int KEYVALUE = AttributesEnum.KeyValue.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int POLICYGUID = AttributesEnum.PolicyGuid.index();
  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
  public static final int CAID = AttributesEnum.CaId.index();
  public static final int SIMULTANEOUSACTION = AttributesEnum.SimultaneousAction.index();

  /**
   * This is the default constructor (do not remove).
   */
  public PolicyDefaultAssocExcObjVORowImpl()
  {
  }

  /**
   * Gets EmCsrPolicyAssoc entity object.
   */
  public EmCsrPolicyAssocEOImpl getEmCsrPolicyAssoc()
  {
    // Index 0 is the only entity usage; the cast fails if the view definition maps another entity
    // there.
    return (EmCsrPolicyAssocEOImpl) getEntity(0);
  }

  /**
   * Gets the attribute value for the calculated attribute IsException.
   */
  public oracle.jbo.domain.Number getIsException()
  {
    // IsException is a calculated attribute rather than an entity column.
    return (oracle.jbo.domain.Number) getAttributeInternal(ISEXCEPTION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsException.
   */
  public void setIsException(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISEXCEPTION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute KeyValue.
   */
  public String getKeyValue()
  {
    return (String) getAttributeInternal(KEYVALUE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute KeyValue.
   */
  public void setKeyValue(String value)
  {
    setAttributeInternal(KEYVALUE, value);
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
   * Gets the attribute value for CaId using the alias name CaId.
   */
  public Raw getCaId()
  {
    return (Raw) getAttributeInternal(CAID);
  }

  /**
   * Sets <code>value</code> as the attribute value for CaId using the alias name CaId.
   */
  public void setCaId(Raw value)
  {
    setAttributeInternal(CAID, value);
  }

  /**
   * Gets the attribute value for SimultaneousAction using the alias name SimultaneousAction.
   */
  public oracle.jbo.domain.Number getSimultaneousAction()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(SIMULTANEOUSACTION);
  }

  /**
   * Sets <code>value</code> as the attribute value for SimultaneousAction using the alias name
   * SimultaneousAction.
   */
  public void setSimultaneousAction(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(SIMULTANEOUSACTION, value);
  }

  /**
   * @param index index of the attribute. Please use the generated static constants e.g.
   *          PolicyDefaultAssocExcObjVORowImpl.XXX, where XXX is an attribute in this ViewRow impl.
   * @param attrDef attribute definition of the attribute. Please use the generated attrDef e.g.
   *          PolicyDefaultAssocExcObjVO.XXX, where XXX is the view attribute accessor name.
   * @return value of attribute at index.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in the enum range go to the typed accessors; any other index goes to the base class,
    // so attributes past count() keep default handling.
    if ((index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index into an array position; with firstIndex 0
      // index 3 selects RqsGuid.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute. Please use the generated static constants e.g.
   *          PolicyDefaultAssocExcObjVORowImpl.XXX, where XXX is an attribute in this ViewRow impl.
   * @param attrDef attribute definition of the attribute. Please use the generated attrDef e.g.
   *          PolicyDefaultAssocExcObjVO.XXX, where XXX is the view attribute accessor name.
   * @param value value to set at index.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Same range check as the getter, so reads and writes reach the same accessors.
    if ((index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Return here so the base setter does not set the attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

}
