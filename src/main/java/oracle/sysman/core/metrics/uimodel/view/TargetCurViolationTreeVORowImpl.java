/*
 * Exposes one row of a view object with three attributes: a policy guid and two integer counts.
 * Each attribute's index is its AttributesEnum ordinal plus firstIndex, which is 0, so PolicyGuid
 * is 0, CRIT_COUNT is 1 and WARN_COUNT is 2. Generic attribute reads and writes go through
 * getAttrInvokeAccessor and setAttrInvokeAccessor, which pick the enum constant for an in-range
 * index and call its get or put. Those accessors then read and write the stored value by the same
 * index constants.
 */
package oracle.sysman.core.metrics.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class TargetCurViolationTreeVORowImpl extends EMViewRowImpl
{
  public TargetCurViolationTreeVORowImpl()
  {
  }

  /**
   * Gets the attribute value for POLICYGUID using the alias name PolicyGuid
   */
  public String getPolicyGuid()
  {
    return (String)getAttributeInternal(POLICYGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for POLICYGUID using the alias name PolicyGuid
   */
  public void setPolicyGuid(String value)
  {
    setAttributeInternal(POLICYGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CRIT_COUNT
   */
  public Integer getCRIT_COUNT()
  {
    return (Integer)getAttributeInternal(CRIT_COUNT);
  }

  /**
   * Gets the attribute value for the calculated attribute WARN_COUNT
   */
  public Integer getWARN_COUNT()
  {
    return (Integer)getAttributeInternal(WARN_COUNT);
  }

  /**
   * Reads an attribute through its accessor in AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Only indices from firstIndex up to but not including count are handled here; with three
    // constants and firstIndex 0 that means 0, 1 and 2. Any other index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Writes an attribute through its accessor in AttributesEnum.
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps an in-range write from also being passed to the superclass.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
  /**
   * Attributes of this row with their accessors.
   */
  public enum AttributesEnum
  {
    PolicyGuid
    {
      public Object get(TargetCurViolationTreeVORowImpl obj)
      {
        return obj.getPolicyGuid();
      }

      public void put(TargetCurViolationTreeVORowImpl obj, Object value)
      {
        obj.setPolicyGuid((String)value);
      }
    },
    CRIT_COUNT
    {
      public Object get(TargetCurViolationTreeVORowImpl obj)
      {
        return obj.getCRIT_COUNT();
      }

      // The counts have no public setter, so put stores the value directly under this constant's
      // own index, which is 1 for CRIT_COUNT.
      public void put(TargetCurViolationTreeVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    WARN_COUNT
    {
      public Object get(TargetCurViolationTreeVORowImpl obj)
      {
        return obj.getWARN_COUNT();
      }

      public void put(TargetCurViolationTreeVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * Holds the array from values(), filled on the first staticValues call, because values()
     * builds a new array on every call.
     */
    static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(TargetCurViolationTreeVORowImpl object);

    public abstract void put(TargetCurViolationTreeVORowImpl object, Object value);

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

  }

  /**
   * These constants come from enum ordinals, so reordering the enum constants changes every index
   * that getAttributeInternal and setAttributeInternal use.
   */
  public static final int POLICYGUID = AttributesEnum.PolicyGuid.index();
  public static final int CRIT_COUNT = AttributesEnum.CRIT_COUNT.index();
  public static final int WARN_COUNT = AttributesEnum.WARN_COUNT.index();
}
