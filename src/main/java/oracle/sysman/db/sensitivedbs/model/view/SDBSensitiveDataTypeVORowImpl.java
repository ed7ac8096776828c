package oracle.sysman.db.sensitivedbs.model.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a view object with eleven attributes. Each attribute's index is firstIndex plus
 * its ordinal in AttributesEnum, so the enum order must match the attribute order the framework
 * uses for this view.
 */
public class SDBSensitiveDataTypeVORowImpl extends EMViewRowImpl {

  /**
   * One constant per attribute, in index order. Reordering, inserting or removing a constant
   * shifts the index of every later attribute and of the static int constants below.
   */
  public enum AttributesEnum {
    Name {
      public Object get(SDBSensitiveDataTypeVORowImpl obj) {
        return obj.getName();
      }

      public void put(SDBSensitiveDataTypeVORowImpl obj, Object value) {
        obj.setName((String) value);
      }
    }
    ,
    TypeId {
      public Object get(SDBSensitiveDataTypeVORowImpl obj) {
        return obj.getTypeId();
      }

      public void put(SDBSensitiveDataTypeVORowImpl obj, Object value) {
        obj.setTypeId((Integer) value);
      }
    }
    ,
    TypeOwner {
      public Object get(SDBSensitiveDataTypeVORowImpl obj) {
        return obj.getTypeOwner();
      }

      public void put(SDBSensitiveDataTypeVORowImpl obj, Object value) {
        obj.setTypeOwner((String) value);
      }
    }
    ,
    IsSysDefined {
      public Object get(SDBSensitiveDataTypeVORowImpl obj) {
        return obj.getIsSysDefined();
      }

      public void put(SDBSensitiveDataTypeVORowImpl obj, Object value) {
        obj.setIsSysDefined((String) value);
      }
    }
    ,
    Flags {
      public Object get(SDBSensitiveDataTypeVORowImpl obj) {
        return obj.getFlags();
      }

      public void put(SDBSensitiveDataTypeVORowImpl obj, Object value) {
        obj.setFlags((Integer) value);
      }
    }
    ,
    ColPattern {
      public Object get(SDBSensitiveDataTypeVORowImpl obj) {
        return obj.getColPattern();
      }

      public void put(SDBSensitiveDataTypeVORowImpl obj, Object value) {
        obj.setColPattern((String) value);
      }
    }
    ,
    ComPattern {
      public Object get(SDBSensitiveDataTypeVORowImpl obj) {
        return obj.getComPattern();
      }

      public void put(SDBSensitiveDataTypeVORowImpl obj, Object value) {
        obj.setComPattern((String) value);
      }
    }
    ,
    DataRegex {
      public Object get(SDBSensitiveDataTypeVORowImpl obj) {
        return obj.getDataRegex();
      }

      public void put(SDBSensitiveDataTypeVORowImpl obj, Object value) {
        obj.setDataRegex((String) value);
      }
    }
    ,
    UserComment {
      public Object get(SDBSensitiveDataTypeVORowImpl obj) {
        return obj.getUserComment();
      }

      public void put(SDBSensitiveDataTypeVORowImpl obj, Object value) {
        obj.setUserComment((String) value);
      }
    }
    ,
    UsedForTgtDiscovery {
      public Object get(SDBSensitiveDataTypeVORowImpl obj) {
        return obj.getUsedForTgtDiscovery();
      }

      public void put(SDBSensitiveDataTypeVORowImpl obj, Object value) {
        obj.setUsedForTgtDiscovery((String) value);
      }
    }
    ,
    Selected {
      public Object get(SDBSensitiveDataTypeVORowImpl obj) {
        return obj.getSelected();
      }

      public void put(SDBSensitiveDataTypeVORowImpl obj, Object value) {
        obj.setSelected((Boolean) value);
      }
    };

    /**
     * Returns the attribute through its typed getter. Only the accessor dispatch below calls it,
     * with a row of this class.
     */
    public abstract Object get(SDBSensitiveDataTypeVORowImpl object);

    /**
     * Casts value to the setter's parameter type, so a value of another type throws
     * ClassCastException. A null value passes the cast and is stored as null.
     */
    public abstract void put(SDBSensitiveDataTypeVORowImpl object, Object value);

    /**
     * Example: with firstIndex 0, Flags is the fifth constant, ordinal 4, so its index is 4.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last index in this enum: 0 + 11 = 11 here. Dispatch accepts indexes from
     * firstIndex up to but not including this value.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Caches values() because each values() call returns a new array. The lazy check is
     * unsynchronized, but concurrent callers can only build equal arrays, so the result is the
     * same either way.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;
    /**
     * Always 0 here, so enum ordinals and attribute indexes coincide.
     */
    private static int firstIndex = 0;
  }

  /**
   * These are fixed when the class initializes, so they always agree with the enum order.
   */
  public static final int NAME = AttributesEnum.Name.index();
  public static final int TYPEID = AttributesEnum.TypeId.index();
  public static final int TYPEOWNER = AttributesEnum.TypeOwner.index();
  public static final int ISSYSDEFINED = AttributesEnum.IsSysDefined.index();
  public static final int FLAGS = AttributesEnum.Flags.index();
  public static final int COLPATTERN = AttributesEnum.ColPattern.index();
  public static final int COMPATTERN = AttributesEnum.ComPattern.index();
  public static final int DATAREGEX = AttributesEnum.DataRegex.index();
  public static final int USERCOMMENT = AttributesEnum.UserComment.index();
  public static final int USEDFORTGTDISCOVERY = AttributesEnum.UsedForTgtDiscovery.index();
  public static final int SELECTED = AttributesEnum.Selected.index();

  /**This is the default constructor.
   */
  public SDBSensitiveDataTypeVORowImpl() {
  }

  /**Gets the attribute value for the attribute Selected
   */
  public Boolean getSelected() {
    // The cast throws if the stored value is not a Boolean. A null stored value yields null.
    return (Boolean) getAttributeInternal(SELECTED);
  }

  /**Sets <code>value</code> as attribute value for the attribute Selected
   */
  public void setSelected(Boolean value) {
    setAttributeInternal(SELECTED, value);
  }

  /**Gets the attribute value for the attribute Name
   */
  public String getName() {
    return (String) getAttributeInternal(NAME);
  }

  /**Sets <code>value</code> as attribute value for the attribute Name
   */
  public void setName(String value) {
    setAttributeInternal(NAME, value);
  }

  /**Gets the attribute value for the attribute TypeId
   */
  public Integer getTypeId() {
    // Typed as Integer, while Flags in SDBSignatureVORowImpl is a jbo Number. A value of the wrong
    // type fails here with ClassCastException.
    return (Integer) getAttributeInternal(TYPEID);
  }

  /**Sets <code>value</code> as attribute value for the attribute TypeId
   */
  public void setTypeId(Integer value) {
    setAttributeInternal(TYPEID, value);
  }

  /**Gets the attribute value for the attribute TypeOwner
   */
  public String getTypeOwner() {
    return (String) getAttributeInternal(TYPEOWNER);
  }

  /**Sets <code>value</code> as attribute value for the attribute TypeOwner
   */
  public void setTypeOwner(String value) {
    setAttributeInternal(TYPEOWNER, value);
  }

  /**Gets the attribute value for the attribute IsSysDefined
   */
  public String getIsSysDefined() {
    return (String) getAttributeInternal(ISSYSDEFINED);
  }

  /**Sets <code>value</code> as attribute value for the attribute IsSysDefined
   */
  public void setIsSysDefined(String value) {
    setAttributeInternal(ISSYSDEFINED, value);
  }

  /**Gets the attribute value for the attribute Flags
   */
  public Integer getFlags() {
    return (Integer) getAttributeInternal(FLAGS);
  }

  /**Sets <code>value</code> as attribute value for the attribute Flags
   */
  public void setFlags(Integer value) {
    setAttributeInternal(FLAGS, value);
  }

  /**Gets the attribute value for the attribute ColPattern
   */
  public String getColPattern() {
    return (String) getAttributeInternal(COLPATTERN);
  }

  /**Sets <code>value</code> as attribute value for the attribute ColPattern
   */
  public void setColPattern(String value) {
    setAttributeInternal(COLPATTERN, value);
  }

  /**Gets the attribute value for the attribute ComPattern
   */
  public String getComPattern() {
    return (String) getAttributeInternal(COMPATTERN);
  }

  /**Sets <code>value</code> as attribute value for the attribute ComPattern
   */
  public void setComPattern(String value) {
    setAttributeInternal(COMPATTERN, value);
  }

  /**Gets the attribute value for the attribute DataRegex
   */
  public String getDataRegex() {
    return (String) getAttributeInternal(DATAREGEX);
  }

  /**Sets <code>value</code> as attribute value for the attribute DataRegex
   */
  public void setDataRegex(String value) {
    setAttributeInternal(DATAREGEX, value);
  }

  /**Gets the attribute value for the attribute UserComment
   */
  public String getUserComment() {
    return (String) getAttributeInternal(USERCOMMENT);
  }

  /**Sets <code>value</code> as attribute value for the attribute UserComment
   */
  public void setUserComment(String value) {
    setAttributeInternal(USERCOMMENT, value);
  }

  /**Gets the attribute value for the attribute UsedForTgtDiscovery
   */
  public String getUsedForTgtDiscovery() {
    return (String) getAttributeInternal(USEDFORTGTDISCOVERY);
  }

  /**Sets <code>value</code> as attribute value for the attribute UsedForTgtDiscovery
   */
  public void setUsedForTgtDiscovery(String value) {
    setAttributeInternal(USEDFORTGTDISCOVERY, value);
  }

  /**getAttrInvokeAccessor: routes indexed attribute reads to the typed getters.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes in [firstIndex, count()) map to enum constants. Any other index goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into the array position. For example,
      // index 10 selects Selected.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: routes indexed attribute writes to the typed setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Same range as the read path, so reads and writes cover the same attributes.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns early so an in-range write is not also passed to the superclass.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
