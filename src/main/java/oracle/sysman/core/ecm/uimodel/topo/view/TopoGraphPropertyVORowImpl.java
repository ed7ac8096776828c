package oracle.sysman.core.ecm.uimodel.topo.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class TopoGraphPropertyVORowImpl extends EMViewRowImpl {

  /**
   * This is the default constructor (do not remove).
   */
  public TopoGraphPropertyVORowImpl() {
  }

  
  /**
   * 
   * @return EMEntityImpl
   */
  public EMEntityImpl getTopoGraphPropertyEO() {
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
  public String getName() {
    return (String)getAttributeInternal(NAME);
  }

  /**
   * 
   * @param value value to set the Name
   */
  public void setName(String value) {
    setAttributeInternal(NAME, value);
  }

  /**
   * 
   * @return String
   */
  public String getValue() {
    return (String)getAttributeInternal(VALUE);
  }

  /**
   * 
   * @param value value to set the Value
   */
  public void setValue(String value) {
    setAttributeInternal(VALUE, value);
  }

  /**
   * @param index the index of the attribute to get
   * @param attrDef the AttributeDefImpl of the attribute to get
   * @return value of attribute
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
                                  throws Exception {
    // Indexes 0 to 2 map to GraphId, Name and Value; any other index falls back to the framework's
    // default handling.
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
    // Writes go through the typed setters, so a value of the wrong type fails on the cast.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count() ) {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Each index constant is firstIndex plus the ordinal, so it depends on the order of the enum
   * constants.
   */
  public static final int GRAPHID = AttributesEnum.GraphId.index();

  public static final int NAME = AttributesEnum.Name.index();

  public static final int VALUE = AttributesEnum.Value.index();

  /**
   * enum of the attributes of this view
   */
  public enum AttributesEnum {
    GraphId() {
      public Object get(TopoGraphPropertyVORowImpl obj) { return obj.getGraphId(); }
      
      public void put(TopoGraphPropertyVORowImpl obj, Object value) { obj.setGraphId((Number)value) ; }
    }
    , 
    Name() {
      public Object get(TopoGraphPropertyVORowImpl obj) { return obj.getName(); }
      
      public void put(TopoGraphPropertyVORowImpl obj, Object value) { obj.setName((String)value) ; }
    }
    , 
    Value() {
      public Object get(TopoGraphPropertyVORowImpl obj) { return obj.getValue(); }
      
      public void put(TopoGraphPropertyVORowImpl obj, Object value) { obj.setValue((String)value) ; }
    }
    ;
    public abstract Object get(TopoGraphPropertyVORowImpl object);
    
    public abstract void put(TopoGraphPropertyVORowImpl object, Object value);
    /**
     * With firstIndex 0, Value, the third constant, gets index 2.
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
