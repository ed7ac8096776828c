package oracle.sysman.core.gccompliance.model.library.rule.patchRule.view;

import oracle.jbo.domain.Array;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity.EmCsPatchRuleMapEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

// ---------------------------------------------------------------------
// ---    View object implementation for EmCsPatchRuleMapVO VO
// ---------------------------------------------------------------------
public class EmCsPatchRuleMapVORowImpl extends EMViewRowImpl
{

  // the single entity usage backing this row
  public EmCsPatchRuleMapEOImpl getEmCsPatchRuleMapEO()
  {
    // Index 0 is the only entity usage, so this row is backed by exactly one entity instance.
    return (EmCsPatchRuleMapEOImpl) getEntity(0);
  }

  /**
   * This is the default constructor (do not remove).
   */
  public EmCsPatchRuleMapVORowImpl()
  {
  }

  // Column indices.
  public enum AttributesEnum
  {
    /**
     * Each constant's ordinal fixes its attribute index: RuleGuid is 0 and PatchIdList is 5.
     * Reordering or inserting constants moves every index after that point.
     */
    RuleGuid
    {
      public Object get(EmCsPatchRuleMapVORowImpl obj)
      {
        return obj.getRuleGuid();

      }

      public void put(EmCsPatchRuleMapVORowImpl obj, Object value)
      {
        obj.setRuleGuid((Raw) value);
      }

    }
    ,
    /**
     * The cast in put requires an Integer; passing any other numeric type throws
     * ClassCastException.
     */
    IsPatchPlan
        {
          public Object get(EmCsPatchRuleMapVORowImpl obj)
          {
            return obj.getIsPatchPlan();
          }

          public void put(EmCsPatchRuleMapVORowImpl obj, Object value)
          {
            obj.setIsPatchPlan((Integer) value);
          }

        }
    ,
    PlanGuid
        {
          public Object get(EmCsPatchRuleMapVORowImpl obj)
          {
            return obj.getPlanGuid();

          }

          public void put(EmCsPatchRuleMapVORowImpl obj, Object value)
          {
            obj.setPlanGuid((Raw) value);
          }

        }
    ,
    Name
        {
          public Object get(EmCsPatchRuleMapVORowImpl obj)
          {
            return obj.getName();

          }

          public void put(EmCsPatchRuleMapVORowImpl obj, Object value)
          {
            obj.setName((String) value);
          }

        }

    ,
    /**
     * PatchUidList and PatchIdList hold Array domain values, and the put casts reject anything
     * else.
     */
    PatchUidList
        {
          public Object get(EmCsPatchRuleMapVORowImpl obj)
          {
            return obj.getPatchUidList();

          }

          public void put(EmCsPatchRuleMapVORowImpl obj, Object value)
          {
            obj.setPatchUidList((Array) value);
          }

        }

    ,
    PatchIdList
        {
          public Object get(EmCsPatchRuleMapVORowImpl obj)
          {
            return obj.getPatchIdList();

          }

          public void put(EmCsPatchRuleMapVORowImpl obj, Object value)
          {
            obj.setPatchIdList((Array) value);
          }

        };

    public abstract Object get(EmCsPatchRuleMapVORowImpl object);

    public abstract void put(EmCsPatchRuleMapVORowImpl object, Object value);

    public int index()
    {
      // For example, PlanGuid has ordinal 2 and firstIndex is 0, so its index is 2.
      return firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // This is one past the last index: 0 + 6 = 6 here. That makes it an exclusive upper bound.
      return firstIndex() + staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // The values() array is cached so it is built once instead of being cloned on every
      // dispatch. Callers must not modify the array that is returned.
      if (vals == null)
      {
        vals = values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * These constants are fixed when the class loads, from the enum order. They have to agree with
   * the attribute order in the view definition.
   */
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int ISPATCHPLAN = AttributesEnum.IsPatchPlan.index();
  public static final int PLANGUID = AttributesEnum.PlanGuid.index();
  public static final int NAME = AttributesEnum.Name.index();
  public static final int PATCHUIDLIST = AttributesEnum.PatchUidList.index();
  public static final int PATCHIDLIST = AttributesEnum.PatchIdList.index();

  /**
   * Gets the attribute value for RuleGuid.
   */
  public Raw getRuleGuid()
  {
    return (Raw) getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RuleGuid.
   */
  public void setRuleGuid(Raw value)
  {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the attribute value for ISPATCHPLAN using the alias name IsPatchPlan.
   */
  public Integer getIsPatchPlan()
  {
    return (Integer) getAttributeInternal(ISPATCHPLAN);
  }

  /**
   * Sets <code>value</code> as attribute value for ISPATCHPLAN using the alias name IsPatchPlan.
   */
  public void setIsPatchPlan(Integer value)
  {
    setAttributeInternal(ISPATCHPLAN, value);
  }

  /**
   * Gets the attribute value for PLANGUID using the alias name PlanGuid.
   */
  public Raw getPlanGuid()
  {
    return (Raw) getAttributeInternal(PLANGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for PLANGUID using the alias name PlanGuid.
   */
  public void setPlanGuid(Raw value)
  {
    setAttributeInternal(PLANGUID, value);
  }

  /**
   * Gets the attribute value for Name.
   */
  public String getName()
  {
    return (String) getAttributeInternal(NAME);
  }

  /**
   * Sets <code>value</code> as attribute value for Name.
   */
  public void setName(String value)
  {
    setAttributeInternal(NAME, value);
  }

  /**
   * Gets the attribute value for PatchUidList.
   */
  public Array getPatchUidList()
  {
    return (Array) getAttributeInternal(PATCHUIDLIST);
  }

  /**
   * Sets <code>value</code> as attribute value for PatchUidList.
   */
  public void setPatchUidList(Array value)
  {
    setAttributeInternal(PATCHUIDLIST, value);
  }

  /**
   * Gets the attribute value for PatchIdList.
   */
  public Array getPatchIdList()
  {
    return (Array) getAttributeInternal(PATCHIDLIST);
  }

  /**
   * Sets <code>value</code> as attribute value for PatchIdList.
   */
  public void setPatchIdList(Array value)
  {
    setAttributeInternal(PATCHIDLIST, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   *
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
      throws Exception
  {
    // Indices in [firstIndex, count) go to the enum's typed getters. Any other index goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex())
        && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index into an array slot. With firstIndex 0 the
      // index is used unchanged.
      return AttributesEnum.staticValues()[index
          - AttributesEnum.firstIndex()].get(this);

    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   *
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef)
      throws Exception
  {
    // The same range test as the getter, so reads and writes are routed the same way.
    if ((index >= AttributesEnum.firstIndex())
        && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(
          this, value);
      // Returning here keeps a handled index from also reaching the superclass setter.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
