package oracle.sysman.core.gccompliance.model.library.rule.patchRule.view;

import java.math.BigDecimal;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity.EmCsPatchRuleMetadataEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

// ---------------------------------------------------------------------
// ---    View object implementation for EmCsPatchRuleMetadataVO VO
// ---------------------------------------------------------------------
public class EmCsPatchRuleMetadataVORowImpl extends EMViewRowImpl
{

  // the single entity usage backing this row
  public EmCsPatchRuleMetadataEOImpl getEmCsPatchRuleMetadataEO()
  {
    // This view has a single entity usage, at index 0.
    return (EmCsPatchRuleMetadataEOImpl) getEntity(0);
  }

  /**
   * This is the default constructor (do not remove).
   */
  public EmCsPatchRuleMetadataVORowImpl()
  {
  }

  // Column indices.
  public enum AttributesEnum
  {
    /**
     * Ordinals give the indices RuleGuid 0, Version 1, PlatformId 2 and LifecycleState 3. Their
     * order must match the attribute order of the view.
     */
    RuleGuid
        {
          public Object get(EmCsPatchRuleMetadataVORowImpl obj)
          {
            return obj.getRuleGuid();
          }

          public void put(EmCsPatchRuleMetadataVORowImpl obj, Object value)
          {
            obj.setRuleGuid((Raw) value);
          }

        }
    ,

    Version
        {
          public Object get(EmCsPatchRuleMetadataVORowImpl obj)
          {
            return obj.getVersion();
          }

          public void put(EmCsPatchRuleMetadataVORowImpl obj, Object value)
          {
            obj.setVersion((String) value);
          }

        }
    ,

    PlatformId
        {
          public Object get(EmCsPatchRuleMetadataVORowImpl obj)
          {
            return obj.getPlatformId();
          }

          public void put(EmCsPatchRuleMetadataVORowImpl obj, Object value)
          {
            // PlatformId is typed as BigDecimal. Handing in an Integer or Long makes this cast
            // throw.
            obj.setPlatformId((BigDecimal) value);
          }

        }
    ,

    LifecycleState
    {
      public Object get(EmCsPatchRuleMetadataVORowImpl obj)
      {
        return obj.getLifecycleState();
      }

      public void put(EmCsPatchRuleMetadataVORowImpl obj, Object value)
      {
        obj.setLifecycleState((String) value);
      }

    };

    public abstract Object get(EmCsPatchRuleMetadataVORowImpl object);

    public abstract void put(EmCsPatchRuleMetadataVORowImpl object, Object value);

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
      // With four constants and firstIndex 0 this gives 4, the exclusive upper bound for dispatch.
      return firstIndex() + staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // The values() copy is cached so each dispatch does not allocate a new array.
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
   * These are fixed when the class loads, from enum order, and shift if any constant is moved.
   */
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int PLATFORMID = AttributesEnum.PlatformId.index();
  public static final int LIFECYCLESTATE = AttributesEnum.LifecycleState.index();

  /**
   * Gets the attribute value for RuleGuid using the alias name RuleGuid.
   */
  public Raw getRuleGuid()
  {
    return (Raw) getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RuleGuid using the alias name RuleGuid.
   */
  public void setRuleGuid(Raw value)
  {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the attribute value for Version using the alias name Version.
   */
  public String getVersion()
  {
    return (String) getAttributeInternal(VERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for Version using the alias name Version.
   */
  public void setVersion(String value)
  {
    setAttributeInternal(VERSION, value);
  }

  /**
   * Gets the attribute value for PlatformId using the alias name PlatformId.
   */
  public BigDecimal getPlatformId()
  {
    return (BigDecimal) getAttributeInternal(PLATFORMID);
  }

  /**
   * Sets <code>value</code> as attribute value for PlatformId using the alias name PlatformId.
   */
  public void setPlatformId(BigDecimal value)
  {
    setAttributeInternal(PLATFORMID, value);
  }

  /**
   * Gets the attribute value for Lifecycle State using the alias name LifecycleState.
   */
  public String getLifecycleState()
  {
    return (String) getAttributeInternal(LIFECYCLESTATE);
  }

  /**
   * Sets <code>value</code> as attribute value for Lifecycle State using the alias name LifecycleState.
   */
  public void setLifecycleState(String value)
  {
    setAttributeInternal(LIFECYCLESTATE, value);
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
    // Only indices from 0 to 3 go to typed getters here; any others are passed to the superclass.
    if ((index >= AttributesEnum.firstIndex())
        && (index < AttributesEnum.count()))
    {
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
    // The same range test as the getter keeps reads and writes consistent.
    if ((index >= AttributesEnum.firstIndex())
        && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(
          this, value);
      // Returning here stops a handled index from also reaching the superclass setter.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
