/*
 * Gives typed, index-based access to the attributes of one agent-and-group row: two string columns
 * and three row-set accessors. A nested enum fixes each attribute's position, the static index
 * constants are read from it, and the typed getters and setters read and write the row storage
 * through those indexes. The two accessor overrides send an attribute index to the matching enum
 * constant, which then calls the typed getter or setter, so by-name and by-index access end in the
 * same code.
 */
package oracle.sysman.core.agentupgrade.uimodel.view;

import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class AllGroupsVoRowImpl extends EMViewRowImpl {
  /**
   * Each constant's ordinal is its attribute index, so the declaration order defines AGENTNAME
   * through GROUPS2, and reordering constants shifts every index.
   */
  public enum AttributesEnum {
    Agentname {
      public Object get(AllGroupsVoRowImpl obj) { return obj.getAgentname(); }
      // The cast throws ClassCastException if a non-String value reaches this attribute.
      public void put(AllGroupsVoRowImpl obj, Object value) { obj.setAgentname((String)value); }
    },
    Groupname {
      public Object get(AllGroupsVoRowImpl obj) { return obj.getGroupname(); }
      public void put(AllGroupsVoRowImpl obj, Object value) { obj.setGroupname((String)value); }
    },
    AgentVersions1 {
      public Object get(AllGroupsVoRowImpl obj) { return obj.getAgentVersions1(); }
      // Row-set attributes have no typed setter, so put writes straight to the slot at this
      // constant's own index.
      public void put(AllGroupsVoRowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    AgentPlatform1 {
      public Object get(AllGroupsVoRowImpl obj) { return obj.getAgentPlatform1(); }
      public void put(AllGroupsVoRowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    Groups2 {
      public Object get(AllGroupsVoRowImpl obj) { return obj.getGroups2(); }
      public void put(AllGroupsVoRowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    };
    /**
     * Filled lazily by staticValues so that values() is not copied again on every dispatch.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex= 0;

    public abstract Object get(AllGroupsVoRowImpl object);
    public abstract void put(AllGroupsVoRowImpl object, Object value);
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    /**
     * With firstIndex 0 and five constants this is 5, the exclusive upper bound used by both
     * accessor overrides.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  public static final int AGENTNAME = AttributesEnum.Agentname.index();
  public static final int GROUPNAME = AttributesEnum.Groupname.index();
  public static final int AGENTVERSIONS1 = AttributesEnum.AgentVersions1.index();
  public static final int AGENTPLATFORM1 = AttributesEnum.AgentPlatform1.index();
  public static final int GROUPS2 = AttributesEnum.Groups2.index();

  public AllGroupsVoRowImpl() {
  }

  /**
   * Gets the attribute value for Groupname, using the alias name Groupname
   */
  public String getGroupname() {
    return (String)getAttributeInternal(GROUPNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Groupname
   */
  public void setGroupname(String value) {
    setAttributeInternal(GROUPNAME, value);
  }

  /**
   * Gets the associated <code>RowSet</code> object AgentVersions1 for master-detail entity usage.
   */
  public RowSet getAgentVersions1() {
    return (RowSet)getAttributeInternal(AGENTVERSIONS1);
  }

  /**
   * Gets the associated <code>RowSet</code> object AgentPlatform1 for master-detail entity usage.
   */
  public RowSet getAgentPlatform1() {
    return (RowSet)getAttributeInternal(AGENTPLATFORM1);
  }

  /**
   * Gets the associated <code>RowSet</code> object Groups2 for master-detail entity usage.
   */
  public RowSet getGroups2() {
    return (RowSet)getAttributeInternal(GROUPS2);
  }

  /**
   * Gets the attribute value for Agentname, using the alias name Agentname
   */
  public String getAgentname() {
    return (String)getAttributeInternal(AGENTNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Agentname
   */
  public void setAgentname(String value) {
    setAttributeInternal(AGENTNAME, value);
  }
  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Worked case: index 3 passes the range check, maps to staticValues()[3], which is
    // AgentPlatform1, and returns getAgentPlatform1(); index 5 fails the check and goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Same range as the getter; the early return keeps a handled index from also reaching the
    // superclass setter.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
