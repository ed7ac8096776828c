package oracle.sysman.core.agentupgrade.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of SignOffAgentsImpl; GroupName is taken from the master view object's map, not from the
 * stored attribute.
 */
public class SignOffAgentsRowImpl extends EMViewRowImpl {
  /**
   * Enum mapping attribute indexes to their accessors.
   */
  public enum AttributesEnum {
    Agentname {
      @Override
      public Object get(SignOffAgentsRowImpl obj) {
        return obj.getAgentname();
      }
      @Override
      public void put(SignOffAgentsRowImpl obj, Object value) {
        obj.setAgentname((String)value);
      }
    }
    ,
    Platformname {
      @Override
      public Object get(SignOffAgentsRowImpl obj) {
        return obj.getPlatformname();
      }
      @Override
      public void put(SignOffAgentsRowImpl obj, Object value) {
        obj.setPlatformname((String)value);
      }
    }
    ,
    Platformid {
      @Override
      public Object get(SignOffAgentsRowImpl obj) {
        return obj.getPlatformid();
      }
      @Override
      public void put(SignOffAgentsRowImpl obj, Object value) {
        obj.setPlatformid((BigDecimal)value);
      }
    }
    ,
    Oraclehome {
      @Override
      public Object get(SignOffAgentsRowImpl obj) {
        return obj.getOraclehome();
      }
      @Override
      public void put(SignOffAgentsRowImpl obj, Object value) {
        obj.setOraclehome((String)value);
      }
    }
    ,
    Agentversion {
      @Override
      public Object get(SignOffAgentsRowImpl obj) {
        return obj.getAgentversion();
      }
      @Override
      public void put(SignOffAgentsRowImpl obj, Object value) {
        obj.setAgentversion((String)value);
      }
    }
    ,
    GroupName {
      @Override
      public Object get(SignOffAgentsRowImpl obj) {
        return obj.getGroupName();
      }
      @Override
      public void put(SignOffAgentsRowImpl obj, Object value) {
        obj.setGroupName((String)value);
      }
    }
    ,
    AgentPlatform1 {
      @Override
      public Object get(SignOffAgentsRowImpl obj) {
        return obj.getAgentPlatform1();
      }
      @Override
      public void put(SignOffAgentsRowImpl obj, Object value) {
        // Accessor attributes have no typed setter, so the value is written directly at this
        // constant's index.
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    Groups1 {
      @Override
      public Object get(SignOffAgentsRowImpl obj) {
        return obj.getGroups1();
      }
      @Override
      public void put(SignOffAgentsRowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    AgentSignoffVersions1 {
      @Override
      public Object get(SignOffAgentsRowImpl obj) {
        return obj.getAgentSignoffVersions1();
      }
      @Override
      public void put(SignOffAgentsRowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    /**
     * vals is filled lazily on first use; a race only recomputes the same values() array.
     */
    ;
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(SignOffAgentsRowImpl object);
    public abstract void put(SignOffAgentsRowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last index: with firstIndex 0 and nine constants this is 9, the exclusive
      // upper bound used by the accessor dispatch.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * Computed once at class load from the enum order; these constants and index() must stay in
   * step.
   */
  public static final int AGENTNAME = AttributesEnum.Agentname.index();
  public static final int PLATFORMNAME = AttributesEnum.Platformname.index();
  public static final int PLATFORMID = AttributesEnum.Platformid.index();
  public static final int ORACLEHOME = AttributesEnum.Oraclehome.index();
  public static final int AGENTVERSION = AttributesEnum.Agentversion.index();
  public static final int GROUPNAME = AttributesEnum.GroupName.index();
  public static final int AGENTPLATFORM1 = AttributesEnum.AgentPlatform1.index();
  public static final int GROUPS1 = AttributesEnum.Groups1.index();
  public static final int AGENTSIGNOFFVERSIONS1 = AttributesEnum.AgentSignoffVersions1.index();

  /**
   * This is the default constructor.
   */
  public SignOffAgentsRowImpl() {
  }

  /**
   * Gets the attribute value for Agentname, using the alias name Agentname.
   * @return the Agentname
   */
  public String getAgentname() {
    return (String) getAttributeInternal(AGENTNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Agentname.
   * @param value value to set the Agentname
   */
  public void setAgentname(String value) {
    setAttributeInternal(AGENTNAME, value);
  }

  /**
   * Gets the attribute value for Platformname, using the alias name Platformname.
   * @return the Platformname
   */
  public String getPlatformname() {
    return (String) getAttributeInternal(PLATFORMNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Platformname.
   * @param value value to set the Platformname
   */
  public void setPlatformname(String value) {
    setAttributeInternal(PLATFORMNAME, value);
  }

  /**
   * Gets the attribute value for Platformid, using the alias name Platformid.
   * @return the Platformid
   */
  public BigDecimal getPlatformid() {
    return (BigDecimal) getAttributeInternal(PLATFORMID);
  }

  /**
   * Sets <code>value</code> as the attribute value for Platformid.
   * @param value value to set the Platformid
   */
  public void setPlatformid(BigDecimal value) {
    setAttributeInternal(PLATFORMID, value);
  }

  /**
   * Gets the attribute value for Oraclehome, using the alias name Oraclehome.
   * @return the Oraclehome
   */
  public String getOraclehome() {
    return (String) getAttributeInternal(ORACLEHOME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Oraclehome.
   * @param value value to set the Oraclehome
   */
  public void setOraclehome(String value) {
    setAttributeInternal(ORACLEHOME, value);
  }

  /**
   * Gets the attribute value for Agentversion, using the alias name Agentversion.
   * @return the Agentversion
   */
  public String getAgentversion() {
    return (String) getAttributeInternal(AGENTVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for Agentversion.
   * @param value value to set the Agentversion
   */
  public void setAgentversion(String value) {
    setAttributeInternal(AGENTVERSION, value);
  }

  /**
   * Gets the group name of this row's agent from the group data held by the master ViewObject.
   * @return the Groupname
   */
  public String getGroupName() {
        // Ignores the value stored by setGroupName; the result always comes from the master map,
        // and is null when the agent has no entry there.
        String columnValue = null;
        String childVOData = getChildVOData(SignOffAgentsImpl.ALL_GROUPS_VO);
        if (childVOData!=null)
          columnValue = childVOData;

        return columnValue;
  }

  /**
   * Returns the group name mapped to this row's agent in the master ViewObject's group data map.
   * @param String - Name of the view objects which is also the name of the accessor
   */
  private String getChildVOData(String viewObjName) {
      // The cast assumes this row always belongs to a SignOffAgentsImpl; any other view object
      // throws ClassCastException. The viewObjName argument is not used in the lookup.
      SignOffAgentsImpl masterVOImpl = (SignOffAgentsImpl)getViewObject();
      // A null agent name is looked up as a null key, which HashMap allows, so it returns whatever
      // group was stored for a null name, if any.
      return masterVOImpl.getAllAgentsChildVODataMap().get(getAgentname());
  }


  /**
   * Sets <code>value</code> as the attribute value for Groupname.
   * @param value value to set the Groupname
   */
  public void setGroupName(String value) {
    setAttributeInternal(GROUPNAME, value);
  }

  /**
   * Gets the associated <code>RowSet</code> object for AgentPlatform1.
   * @return the associated <code>RowSet</code> object for AgentPlatform1
   */
  public RowSet getAgentPlatform1() {
    return (RowSet) getAttributeInternal(AGENTPLATFORM1);
  }

  /**
   * Gets the associated <code>RowSet</code> object for Groups1.
   * @return the associated <code>RowSet</code> object for Groups1
   */
  public RowSet getGroups1() {
    return (RowSet) getAttributeInternal(GROUPS1);
  }

  /**
   * Gets the associated <code>RowSet</code> object for AgentSignoffVersions1.
   * @return the associated <code>RowSet</code> object for AgentSignoffVersions1
   */
  public RowSet getAgentSignoffVersions1() {
    return (RowSet) getAttributeInternal(AGENTSIGNOFFVERSIONS1);
  }

  /**
   * getAttrInvokeAccessor: generated method. This method must be updated to revise handling for these aspects:
   * <ul>
   * <li> SQL-bridge attributes
   * <li> transient attributes
   * <li> non-updateable attributes
   * <li> attributes of types not supported by the generic handler
   * </ul>
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception only method-implementation-specific exceptions; no exceptions are to be generated by default logic
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes in firstIndex through count minus one go to the enum's get, so GroupName reads
    // through getGroupName; others fall back to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. This method must be updated to revise handling for these aspects:
   * <ul>
   * <li> SQL-bridge attributes
   * <li> transient attributes
   * <li> non-updateable attributes
   * <li> attributes of types not supported by the generic handler
   * </ul>
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception only method-implementation-specific exceptions; no exceptions are to be generated by default logic
   */
  protected void setAttrInvokeAccessor(int index, Object value, 
                                       AttributeDefImpl attrDef) throws Exception {
    // Same range as in getAttrInvokeAccessor; in-range writes go through the enum's put and return
    // without calling the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
