/*
 * Exposes one row of a view built on an entity, carrying a policy group id, a policy id and two
 * related rows. Each value sits in inherited storage at an index fixed by AttributesEnum. The
 * invoke-accessor overrides send framework reads and writes for indexes 0 to 3 through that enum
 * to the typed accessors, and pass any other index to the parent.
 */
package oracle.sysman.core.ppc.model.view;

import oracle.jbo.Row;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class CorePpcPlcyPlcyGrpsAssocsVORowImpl extends EMViewRowImpl
{
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public static enum AttributesEnum {
    /**
     * Declaration order gives the indexes: PolicyGroupId 0, PolicyId 1, CorePpcPolicyGroups 2 and
     * CorePpcPolicies 3, so count() returns 4.
     */
    PolicyGroupId {
      @Override
      public Object get(CorePpcPlcyPlcyGrpsAssocsVORowImpl obj)                   { return obj.getPolicyGroupId(); }
      @Override
      public void put(CorePpcPlcyPlcyGrpsAssocsVORowImpl obj, Object value)       { obj.setPolicyGroupId((oracle.jbo.domain.Number)value); }
    },
    PolicyId {
      @Override
      public Object get(CorePpcPlcyPlcyGrpsAssocsVORowImpl obj)                   { return obj.getPolicyId(); }
      @Override
      public void put(CorePpcPlcyPlcyGrpsAssocsVORowImpl obj, Object value)       { obj.setPolicyId((oracle.jbo.domain.Number)value); }
    },
    CorePpcPolicyGroups {
      @Override
      public Object get(CorePpcPlcyPlcyGrpsAssocsVORowImpl obj)                   { return obj.getCorePpcPolicyGroups(); }
      // Writes by index instead of through setCorePpcPolicyGroups; both routes end in the same
      // setAttributeInternal call.
      @Override
      public void put(CorePpcPlcyPlcyGrpsAssocsVORowImpl obj, Object value)       { obj.setAttributeInternal(index(), value); }
    },
    CorePpcPolicies {
      @Override
      public Object get(CorePpcPlcyPlcyGrpsAssocsVORowImpl obj)                   { return obj.getCorePpcPolicies(); }
      @Override
      public void put(CorePpcPlcyPlcyGrpsAssocsVORowImpl obj, Object value)       { obj.setAttributeInternal(index(), value); }
    };
    public abstract Object get(CorePpcPlcyPlcyGrpsAssocsVORowImpl object);
    public abstract void put(CorePpcPlcyPlcyGrpsAssocsVORowImpl object, Object value);

    public int index() { return firstIndex() + ordinal(); }
    public static int firstIndex() { return firstIndex; }
    public static int count() { return (firstIndex() + staticValues().length); }
    /**
     * Caches values() once so repeated index lookups do not copy the array each time.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }

      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  };
  /**
   * These are fixed at class load from the enum, and the accessors below depend on them matching
   * the enum order.
   */
  public static final int POLICYGROUPID = AttributesEnum.PolicyGroupId.index();
  public static final int POLICYID = AttributesEnum.PolicyId.index();
  public static final int COREPPCPOLICYGROUPS = AttributesEnum.CorePpcPolicyGroups.index();
  public static final int COREPPCPOLICIES = AttributesEnum.CorePpcPolicies.index();

  public CorePpcPlcyPlcyGrpsAssocsVORowImpl()
  {
  }

  /**
   * Returns the row's entity at position 0, the first entity usage, cast to EMEntityImpl; an
   * entity of another type would throw ClassCastException.
   */
  public EMEntityImpl getCorePpcPlcyPlcyGrpsAssocsEO()
  {
    return (EMEntityImpl)getEntity(0);
  }

  public oracle.jbo.domain.Number getPolicyGroupId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(POLICYGROUPID);
  }

  public void setPolicyGroupId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(POLICYGROUPID, value);
  }

  public oracle.jbo.domain.Number getPolicyId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(POLICYID);
  }

  public void setPolicyId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(POLICYID, value);
  }

  /**
   * Returns the attribute at index 2 as a generic Row rather than as an entity type.
   */
  public Row getCorePpcPolicyGroups()
  {
    return (Row)getAttributeInternal(COREPPCPOLICYGROUPS);
  }

  public void setCorePpcPolicyGroups(Row value)
  {
    setAttributeInternal(COREPPCPOLICYGROUPS, value);
  }

  public Row getCorePpcPolicies()
  {
    return (Row)getAttributeInternal(COREPPCPOLICIES);
  }

  public void setCorePpcPolicies(Row value)
  {
    setAttributeInternal(COREPPCPOLICIES, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // For example, index 1 selects PolicyId and calls getPolicyId; an index of 4 or higher, or
    // below 0, goes to the parent.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Returning here keeps the parent setter from also handling an index the enum already wrote.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
