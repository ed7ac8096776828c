package oracle.sysman.db.sensitivedbs.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for a view with nine attributes based on a single entity. Selected comes first here, so its
 * index is 0, unlike in SDBSensitiveDataTypeVORowImpl.
 */
public class SDBSignatureVORowImpl extends EMViewRowImpl {

  /**
   * Constant order sets attribute indexes. SDBSignatureInfo must stay last or the index constants
   * shift.
   */
  public enum AttributesEnum {
    Selected {
      public Object get(SDBSignatureVORowImpl obj) {
        return obj.getSelected();
      }

      public void put(SDBSignatureVORowImpl obj, Object value) {
        obj.setSelected((Boolean) value);
      }
    }
    ,
    Name {
      public Object get(SDBSignatureVORowImpl obj) {
        return obj.getName();
      }

      public void put(SDBSignatureVORowImpl obj, Object value) {
        obj.setName((String) value);
      }
    }
    ,
    AppSigId {
      public Object get(SDBSignatureVORowImpl obj) {
        return obj.getAppSigId();
      }

      public void put(SDBSignatureVORowImpl obj, Object value) {
        obj.setAppSigId((Integer) value);
      }
    }
    ,
    IsSysDefined {
      public Object get(SDBSignatureVORowImpl obj) {
        return obj.getIsSysDefined();
      }

      public void put(SDBSignatureVORowImpl obj, Object value) {
        obj.setIsSysDefined((String) value);
      }
    }
    ,
    Owner {
      public Object get(SDBSignatureVORowImpl obj) {
        return obj.getOwner();
      }

      public void put(SDBSignatureVORowImpl obj, Object value) {
        obj.setOwner((String) value);
      }
    }
    ,
    Comments {
      public Object get(SDBSignatureVORowImpl obj) {
        return obj.getComments();
      }

      public void put(SDBSignatureVORowImpl obj, Object value) {
        obj.setComments((String) value);
      }
    }
    ,
    Flags {
      public Object get(SDBSignatureVORowImpl obj) {
        return obj.getFlags();
      }

      public void put(SDBSignatureVORowImpl obj, Object value) {
        // Flags holds an oracle.jbo.domain.Number, not an Integer. Passing an Integer here throws
        // ClassCastException.
        obj.setFlags((oracle.jbo.domain.Number) value);
      }
    }
    ,
    ObjectCount {
      public Object get(SDBSignatureVORowImpl obj) {
        return obj.getObjectCount();
      }

      public void put(SDBSignatureVORowImpl obj, Object value) {
        obj.setObjectCount((Integer) value);
      }
    }
    ,
    /**
     * There is no typed setter for this attribute, so put writes the raw value straight through
     * setAttributeInternal at this constant's own index.
     */
    SDBSignatureInfo {
      public Object get(SDBSignatureVORowImpl obj) {
        return obj.getSDBSignatureInfo();
      }

      public void put(SDBSignatureVORowImpl obj, Object value) {
        // index() is the index of this constant (8 here), so the write lands on SDBSignatureInfo.
        obj.setAttributeInternal(index(), value);
      }
    };

    public abstract Object get(SDBSignatureVORowImpl object);

    public abstract void put(SDBSignatureVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // 0 + 9 = 9, so valid dispatch indexes are 0 to 8.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  public static final int SELECTED = AttributesEnum.Selected.index();
  public static final int NAME = AttributesEnum.Name.index();
  public static final int APPSIGID = AttributesEnum.AppSigId.index();
  public static final int ISSYSDEFINED = AttributesEnum.IsSysDefined.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int COMMENTS = AttributesEnum.Comments.index();
  public static final int FLAGS = AttributesEnum.Flags.index();
  public static final int OBJECTCOUNT = AttributesEnum.ObjectCount.index();
  public static final int SDBSIGNATUREINFO = AttributesEnum.SDBSignatureInfo.index();

  /**This is the default constructor.
   */
  public SDBSignatureVORowImpl() {
  }

  /**Gets SDBSignatureEO entity object.
   */
  public EMEntityImpl getSDBSignatureEO() {
    // Entity index 0 is the first entity usage of this view. The cast fails if that entity is not
    // an EMEntityImpl.
    return (EMEntityImpl) getEntity(0);
  }

  /**Gets the attribute value for the attribute Selected
   */
  public Boolean getSelected() {
    return (Boolean) getAttributeInternal(SELECTED);
  }

  /**Sets <code>value</code> as attribute value for the attribute Selected
   */
  public void setSelected(Boolean value) {
    setAttributeInternal(SELECTED, value);
  }

  /**Gets the attribute value for the attribute AppSigId
   */
  public Integer getAppSigId() {
    return (Integer) getAttributeInternal(APPSIGID);
  }

  /**Sets <code>value</code> as attribute value for the attribute AppSigId
   */
  public void setAppSigId(Integer value) {
    setAttributeInternal(APPSIGID, value);
  }

  /**Gets the attribute value for the attribute Comments
   */
  public String getComments() {
    return (String) getAttributeInternal(COMMENTS);
  }

  /**Sets <code>value</code> as attribute value for the attribute Comments
   */
  public void setComments(String value) {
    setAttributeInternal(COMMENTS, value);
  }

  /**Gets the attribute value for the attribute Flags
   */
  public oracle.jbo.domain.Number getFlags() {
    return (oracle.jbo.domain.Number) getAttributeInternal(FLAGS);
  }

  /**Sets <code>value</code> as attribute value for the attribute Flags
   */
  public void setFlags(oracle.jbo.domain.Number value) {
    setAttributeInternal(FLAGS, value);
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

  /**Gets the attribute value for the attribute Owner
   */
  public String getOwner() {
    return (String) getAttributeInternal(OWNER);
  }

  /**Sets <code>value</code> as attribute value for the attribute Owner
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**Gets the attribute value for the attribute ObjectCount
   */
  public Integer getObjectCount() {
    return (Integer) getAttributeInternal(OBJECTCOUNT);
  }

  /**Sets <code>value</code> as attribute value for the attribute ObjectCount
   */
  public void setObjectCount(Integer value) {
    setAttributeInternal(OBJECTCOUNT, value);
  }

  /**Gets the <code>RowIterator</code> held in the attribute SDBSignatureInfo.
   */
  public RowIterator getSDBSignatureInfo() {
    // The value stored under SDBSignatureInfo is cast to RowIterator. A null stored value yields
    // null.
    return (RowIterator) getAttributeInternal(SDBSIGNATUREINFO);
  }

  /**getAttrInvokeAccessor: routes indexed attribute reads to the typed getters.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Index minus firstIndex picks the constant. For example, index 6 selects Flags.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: routes indexed attribute writes to the typed setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // In-range writes go through put. For SDBSignatureInfo that means a direct
      // setAttributeInternal call.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    // Indexes outside [firstIndex, count()) are left to the superclass.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
