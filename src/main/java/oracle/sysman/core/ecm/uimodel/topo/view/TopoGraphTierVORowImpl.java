package oracle.sysman.core.ecm.uimodel.topo.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class TopoGraphTierVORowImpl extends EMViewRowImpl {

  /**
   * This is the default constructor (do not remove).
   */
  public TopoGraphTierVORowImpl() {
  }

  
  /**
   * 
   * @return EMEntityImpl
   */
  public EMEntityImpl getTopoGraphTierEO() {
    // The view row is backed by a single entity, always at position 0.
    return (EMEntityImpl)getEntity(0);
  }

  /**
   * 
   * @return Number
   */
  public Number getGraphId() {
    return (Number)getAttributeInternal(GRAPHID);
  }

  /**
   * 
   * @param value value to set the GraphId
   */
  public void setGraphId(Number value) {
    setAttributeInternal(GRAPHID, value);
  }

  /**
   * 
   * @return String
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * 
   * @param value value to set the TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * 
   * @return Number
   */
  public Number getTierLevel() {
    return (Number)getAttributeInternal(TIERLEVEL);
  }

  /**
   * 
   * @param value value to set the TierLevel
   */
  public void setTierLevel(Number value) {
    setAttributeInternal(TIERLEVEL, value);
  }

  /**
   * @param index the index of the attribute to get
   * @param attrDef the AttributeDefImpl of the attribute to get
   * @return value of attribute
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
                                  throws Exception {
    // Indexes 0 to 2 map to GraphId, TargetType and TierLevel; any other index goes to the
    // superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count() ) {
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index the index of the attribute to set
   * @param value the attribute value to set
   * @param attrDef the AttributeDefImpl of the attribute to set
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
                                  throws Exception {
    // Setter dispatch mirrors the getter dispatch; a value of the wrong type fails on the cast in
    // put.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count() ) {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * These index constants follow the enum declaration order, so enum order and attribute order
   * must stay aligned.
   */
  public static final int GRAPHID = AttributesEnum.GraphId.index();

  public static final int TARGETTYPE = AttributesEnum.TargetType.index();

  public static final int TIERLEVEL = AttributesEnum.TierLevel.index();

  /**
   * enum of the attributes of this view
   */
  public enum AttributesEnum {
    GraphId() {
      public Object get(TopoGraphTierVORowImpl obj) { return obj.getGraphId(); }
      
      public void put(TopoGraphTierVORowImpl obj, Object value) { obj.setGraphId((Number)value) ; }
    }
    , 
    TargetType() {
      public Object get(TopoGraphTierVORowImpl obj) { return obj.getTargetType(); }
      
      public void put(TopoGraphTierVORowImpl obj, Object value) { obj.setTargetType((String)value) ; }
    }
    , 
    TierLevel() {
      public Object get(TopoGraphTierVORowImpl obj) { return obj.getTierLevel(); }
      
      public void put(TopoGraphTierVORowImpl obj, Object value) { obj.setTierLevel((Number)value) ; }
    }
    ;
    public abstract Object get(TopoGraphTierVORowImpl object);
    
    public abstract void put(TopoGraphTierVORowImpl object, Object value);
    /**
     * With firstIndex 0, TierLevel, the third constant, gets index 2.
     */
    public int index() {
      return firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    /**
     * With three constants this returns 3, one past the last valid index.
     */
    public static int count() {
      return firstIndex() + staticValues().length;
    }
    /**
     * Caches the constants array so each lookup avoids the copy that values() makes.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  
    private static int firstIndex = 0;
    private static AttributesEnum[] vals = null;
  };
}
