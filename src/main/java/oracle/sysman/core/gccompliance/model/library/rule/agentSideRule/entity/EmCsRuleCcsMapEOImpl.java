package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * This entity maps a rule GUID to a snapshot type, alias and target type, and the rule GUID alone
 * is the primary key.
 */
public class EmCsRuleCcsMapEOImpl extends EMEntityImpl
{
  /**
   * This is the default constructor.
   */
  public EmCsRuleCcsMapEOImpl()
  {
  }

  /**
   * Enum order fixes the attribute indexes, RuleGuid 0 through TargetType 3, and it must match the
   * entity definition's attribute order.
   */
  public enum AttributesEnum
  {
    RuleGuid
    {
      public Object get(EmCsRuleCcsMapEOImpl obj)
      {
        return obj.getRuleGuid();
      }

      public void put(EmCsRuleCcsMapEOImpl obj, Object value)
      {
        obj.setRuleGuid((Raw)value);
      }
    }
    ,
    SnapshotType
    {
      public Object get(EmCsRuleCcsMapEOImpl obj)
      {
        return obj.getSnapshotType();
      }

      public void put(EmCsRuleCcsMapEOImpl obj, Object value)
      {
        obj.setSnapshotType((String)value);
      }
    }
    ,
    Alias
    {
      public Object get(EmCsRuleCcsMapEOImpl obj)
      {
        return obj.getAlias();
      }

      public void put(EmCsRuleCcsMapEOImpl obj, Object value)
      {
        obj.setAlias((String)value);
      }
    }
    ,
    TargetType
    {
      public Object get(EmCsRuleCcsMapEOImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(EmCsRuleCcsMapEOImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    }
    ;

    public abstract Object get(EmCsRuleCcsMapEOImpl object);

    public abstract void put(EmCsRuleCcsMapEOImpl object, Object value);

    public int index()
    {
      return firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      return firstIndex() + staticValues().length;
    }

    /**
     * Caching values() avoids copying the array on each generic attribute access.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }

      return vals;
    }

    private static AttributesEnum[] vals = null;;
    private static int firstIndex = 0;
  }


  /**
   * These index constants follow the enum ordinals, so reordering the enum changes which column
   * each constant addresses.
   */
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
  public static final int ALIAS = AttributesEnum.Alias.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();

  /**
   * Gets the attribute value for RULE_GUID2 using the alias name RuleGuid.
   * @return the RULE_GUID2
   */
  public Raw getRuleGuid()
  {
    return (Raw)getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RULE_GUID2 using the alias name RuleGuid.
   * @param value value to set the RULE_GUID2
   */
  public void setRuleGuid(Raw value)
  {
    setAttributeInternal(RULEGUID, value);
  }


  /**
   * Gets the attribute value for snapshot_type using the alias name SnapshotType.
   * @return the snapshot_type
   */
  public String getSnapshotType()
  {
    return (String)getAttributeInternal(SNAPSHOTTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for snapshot_type using the alias name SnapshotType.
   * @param value value to set the snapshot_type
   */
  public void setSnapshotType(String value)
  {
    setAttributeInternal(SNAPSHOTTYPE, value);
  }


  /**
   * Gets the attribute value for alias using the alias name Alias.
   * @return the alias
   */
  public String getAlias()
  {
    return (String)getAttributeInternal(ALIAS);
  }

  /**
   * Sets <code>value</code> as attribute value for alias using the alias name Alias.
   * @param value value to set the alias
   */
  public void setAlias(String value)
  {
    setAttributeInternal(ALIAS, value);
  }


  /**
   * Gets the attribute value for TARGET_TYPE using the alias name TargetType.
   * @return the TARGET_TYPE
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TARGET_TYPE using the alias name TargetType.
   * @param value value to set the TARGET_TYPE
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Dispatch covers indexes 0 to 3, because count() returns 4 as the exclusive bound.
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
    // Generic writes are routed to the typed setters, and a value of the wrong type fails the cast
    // there.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * @param ruleGuid key constituent
   *
   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(Raw ruleGuid)
  {
    // Only ruleGuid forms the key, so at most one mapping row can exist per rule.
    return new Key(new Object[] { ruleGuid });
  }


  private static EmCsRuleCcsMapEODefImpl mDefinitionObject;

  /**
   * @return the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    // The definition is resolved by its full name on first use and then cached under the class
    // lock.
    if (mDefinitionObject == null)
    {
      mDefinitionObject = (EmCsRuleCcsMapEODefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.entity.EmCsRuleCcsMapEO");
    }
    return mDefinitionObject;
  }
}
