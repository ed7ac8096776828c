/*
 * Holds one row of a topology graph group view: graph id, group id, source type, init-expand and
 * layout values, plus an accessor to its association rows of type TopoGraphGroupAssocVORowImpl.
 * The framework reads and writes attributes by index through getAttrInvokeAccessor and
 * setAttrInvokeAccessor, which dispatch through AttributesEnum to the typed getters and setters,
 * which in turn wrap getAttributeInternal and setAttributeInternal. Two package-private helpers
 * walk the association rows: getDestinations collects destination keys and isInGroup tests for a
 * target type.
 */
package oracle.sysman.core.ecm.uimodel.topo.view;

import java.util.HashSet;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class TopoGraphGroupVORowImpl extends EMViewRowImpl {

  /**
   * Builds one key per association row: the assoc value alone when the dest type is "*", otherwise
   * assoc followed directly by the dest type, so assoc "A" with type "T" gives "AT". Repeated keys
   * collapse in the set, and a null iterator yields an empty set.
   */
  HashSet<String> getDestinations() {
    HashSet<String> destinations = new HashSet<String>();
    RowIterator iter = getTopoGraphGroupAssoc();
    if (iter != null) {
      // Rewinds first so the walk covers every row, whatever position earlier callers left the
      // shared iterator in.
      iter.reset();
      while (iter.hasNext()) {
        TopoGraphGroupAssocVORowImpl destRow = (TopoGraphGroupAssocVORowImpl)iter.next();
        String assoc = destRow.getAssoc();
        String destType = destRow.getDestType();
        // Dest type must be non-null here; only the literal "*" leaves the key without a suffix.
        if (!destType.equals("*")) {
          assoc = assoc + destType;
        }
        destinations.add(assoc);
      }
    }
    return destinations;
  }

  /**
   * Returns true as soon as one association row's dest type equals targetType exactly; a "*" row
   * matches only when targetType is itself "*".
   */
  boolean isInGroup(String targetType) {
    RowIterator iter = getTopoGraphGroupAssoc();
    boolean isInGroup = false;
    if (iter != null) {
      iter.reset();
      while (iter.hasNext()) {
        TopoGraphGroupAssocVORowImpl destRow = (TopoGraphGroupAssocVORowImpl)iter.next();
        String destType = destRow.getDestType();
        if (destType.equals(targetType)) {
          isInGroup = true;
          break;
        }
      }
      // Rewinds again because the loop may break part way, which would leave the shared iterator
      // mid-list for the next user.
      iter.reset();
    }
    return isInGroup;
  }

  /**
   * This is the default constructor (do not remove).
   */
  public TopoGraphGroupVORowImpl() {
  }
  
  /**
   * 
   * @return EMEntityImpl
   */
  public EMEntityImpl getTopoGraphGroupEO() {
    // Returns the first entity usage backing this row.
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
   * @return Number
   */
  public Number getGroupId() {
    return (Number)getAttributeInternal(GROUPID);
  }

  /**
   * 
   * @param value value to set the GroupId
   */
  public void setGroupId(Number value) {
    setAttributeInternal(GROUPID, value);
  }

  /**
   * 
   * @return String
   */
  public String getSourceType() {
    return (String)getAttributeInternal(SOURCETYPE);
  }

  /**
   * 
   * @param value value to set the SourceType
   */
  public void setSourceType(String value) {
    setAttributeInternal(SOURCETYPE, value);
  }

  /**
   * 
   * @return Number
   */
  public Number getInitExpand() {
    return (Number)getAttributeInternal(INITEXPAND);
  }

  /**
   * 
   * @param value value to set the InitExpand
   */
  public void setInitExpand(Number value) {
    setAttributeInternal(INITEXPAND, value);
  }

  /**
   * 
   * @return Number
   */
  public Number getLayout() {
    return (Number)getAttributeInternal(LAYOUT);
  }

  /**
   * 
   * @param value value to set the Layout
   */
  public void setLayout(Number value) {
    setAttributeInternal(LAYOUT, value);
  }

  /**
   * 
   * @return RowIterator
   */
  public RowIterator getTopoGraphGroupAssoc() {
    // May return null, which both helpers above check for before iterating.
    return (RowIterator)getAttributeInternal(TOPOGRAPHGROUPASSOC);
  }

  /**
   * @param index the index of the attribute to get
   * @param attrDef the AttributeDefImpl of the attribute to get
   * @return value of attribute
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
                                  throws Exception {
    // Indices from firstIndex up to but not including count map to the enum constant at index
    // minus firstIndex. With firstIndex 0 and six constants, 0 to 5 are handled here, so 2 maps to
    // SourceType; any other index goes to the superclass.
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
    // The return stops the superclass from also handling an index this enum has already written.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count() ) {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Each constant is firstIndex plus the enum ordinal, giving GRAPHID 0 through
   * TOPOGRAPHGROUPASSOC 5, so reordering the enum constants changes these indices.
   */
  public static final int GRAPHID = AttributesEnum.GraphId.index();

  public static final int GROUPID = AttributesEnum.GroupId.index();

  public static final int SOURCETYPE = AttributesEnum.SourceType.index();

  public static final int INITEXPAND = AttributesEnum.InitExpand.index();

  public static final int LAYOUT = AttributesEnum.Layout.index();

  public static final int TOPOGRAPHGROUPASSOC = AttributesEnum.TopoGraphGroupAssoc.index();

  /**
   * enum of the attributes of this view
   */
  public enum AttributesEnum {
    GraphId() {
      public Object get(TopoGraphGroupVORowImpl obj) { return obj.getGraphId(); }
      
      public void put(TopoGraphGroupVORowImpl obj, Object value) { obj.setGraphId((Number)value) ; }
    }
    , 
    GroupId() {
      public Object get(TopoGraphGroupVORowImpl obj) { return obj.getGroupId(); }
      
      public void put(TopoGraphGroupVORowImpl obj, Object value) { obj.setGroupId((Number)value) ; }
    }
    , 
    SourceType() {
      public Object get(TopoGraphGroupVORowImpl obj) { return obj.getSourceType(); }
      
      public void put(TopoGraphGroupVORowImpl obj, Object value) { obj.setSourceType((String)value) ; }
    }
    , 
    InitExpand() {
      public Object get(TopoGraphGroupVORowImpl obj) { return obj.getInitExpand(); }
      
      public void put(TopoGraphGroupVORowImpl obj, Object value) { obj.setInitExpand((Number)value) ; }
    }
    , 
    Layout() {
      public Object get(TopoGraphGroupVORowImpl obj) { return obj.getLayout(); }
      
      public void put(TopoGraphGroupVORowImpl obj, Object value) { obj.setLayout((Number)value) ; }
    }
    , 
    TopoGraphGroupAssoc() {
      public Object get(TopoGraphGroupVORowImpl obj) { return obj.getTopoGraphGroupAssoc(); }
      
      // With no typed setter for the association, this writes the raw value at its own index.
      public void put(TopoGraphGroupVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value) ; }
    }
    ;
    public abstract Object get(TopoGraphGroupVORowImpl object);
    
    public abstract void put(TopoGraphGroupVORowImpl object, Object value);
    public int index() {
      return firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    public static int count() {
      // Gives one past the last handled index: 0 plus 6 constants is 6.
      return firstIndex() + staticValues().length;
    }
    public static AttributesEnum[] staticValues() {
      // Caches the array from the first call, so later calls return the same array instead of a
      // fresh copy from values().
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  
    private static int firstIndex = 0;
    private static AttributesEnum[] vals = null;
  };
}
