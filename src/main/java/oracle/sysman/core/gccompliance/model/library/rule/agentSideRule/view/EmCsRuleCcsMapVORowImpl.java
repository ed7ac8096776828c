package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmCsRuleCcsMapVORowImpl extends EMViewRowImpl
{
  public enum AttributesEnum
  {
    /**
     * The declaration order fixes the indexes: RuleGuid is 0, SnapshotType is 1, Alias is 2 and
     * TargetType is 3. Changing the order moves every index constant below.
     */
    RuleGuid {
      public Object get(EmCsRuleCcsMapVORowImpl obj) {
        return obj.getRuleGuid();
      }
      public void put(EmCsRuleCcsMapVORowImpl obj, Object value) {
        // The incoming value is cast to Raw, so a String written through the generic accessor
        // fails here with a ClassCastException.
        obj.setRuleGuid((Raw)value);
      }
    }
    ,
    SnapshotType {
      public Object get(EmCsRuleCcsMapVORowImpl obj) {
        return obj.getSnapshotType();
      }
      public void put(EmCsRuleCcsMapVORowImpl obj, Object value) {
        obj.setSnapshotType((String)value);
      }
    }
    ,
    Alias {
      public Object get(EmCsRuleCcsMapVORowImpl obj) {
        return obj.getAlias();
      }
      public void put(EmCsRuleCcsMapVORowImpl obj, Object value) {
        obj.setAlias((String)value);
      }
    }
    ,
    TargetType {
      public Object get(EmCsRuleCcsMapVORowImpl obj) {
        return obj.getTargetType();
      }
      public void put(EmCsRuleCcsMapVORowImpl obj, Object value) {
        obj.setTargetType((String)value);
      }
    }
    ;
    public abstract Object get(EmCsRuleCcsMapVORowImpl object);
    public abstract void put(EmCsRuleCcsMapVORowImpl object, Object value);
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    public static int count() {
      // With four constants and firstIndex 0 this gives 4, the exclusive upper bound on the
      // indexes this enum handles.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    public static AttributesEnum[] staticValues() {
      // The array from values() is kept once and reused. Calls are not synchronized, but a
      // repeated build yields an equal array.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
  public static final int ALIAS = AttributesEnum.Alias.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();

  /**
   * This is the default constructor (do not remove).
   */
  public EmCsRuleCcsMapVORowImpl()
  {
  }


  /**
   * Gets EmCsRuleCcsMapEO entity object.
   * @return the EmCsRuleCcsMapEO
   */
  public EMEntityImpl getEmCsRuleCcsMapEO()
  {
    // The entity is returned only as the general EMEntityImpl type, so callers cast it themselves
    // if they need more.
    return (EMEntityImpl) getEntity(0);
  }

  /**
   * Gets the attribute value for RULE_GUID, using the alias name RuleGuid.
   * @return the value of RULE_GUID
   */
  public Raw getRuleGuid()
  {
    return (Raw) getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RULE_GUID.
   * @param value value to set the RULE_GUID
   */
  public void setRuleGuid(Raw value)
  {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the attribute value for SNAPSHOT_TYPE, using the alias name SnapshotType.
   * @return the value of SNAPSHOT_TYPE
   */
  public String getSnapshotType()
  {
    return (String) getAttributeInternal(SNAPSHOTTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for SNAPSHOT_TYPE.
   * @param value value to set the SNAPSHOT_TYPE
   */
  public void setSnapshotType(String value)
  {
    setAttributeInternal(SNAPSHOTTYPE, value);
  }

  /**
   * Gets the attribute value for ALIAS, using the alias name Alias.
   * @return the value of ALIAS
   */
  public String getAlias()
  {
    return (String) getAttributeInternal(ALIAS);
  }

  /**
   * Sets <code>value</code> as the attribute value for ALIAS.
   * @param value value to set the ALIAS
   */
  public void setAlias(String value)
  {
    setAttributeInternal(ALIAS, value);
  }

  /**
   * Gets the attribute value for TARGET_TYPE, using the alias name TargetType.
   * @return the value of TARGET_TYPE
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TARGET_TYPE.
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
    // Indexes 0 to 3 are answered by the enum; any other index goes to the superclass.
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
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns early so the superclass does not write the attribute again.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
