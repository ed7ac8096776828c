package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class CcsAliasSelectorVORowImpl extends EMViewRowImpl
{
  public enum AttributesEnum
    {
      /**
       * The order of these constants fixes each attribute index through ordinal(). Reordering them
       * shifts CCSNAME and the rest, so it must match the attribute order of the view definition.
       */
      CcsName{
        public Object get(CcsAliasSelectorVORowImpl obj) {
          return obj.getCcsName();
        }
        public void put(CcsAliasSelectorVORowImpl obj, Object value) {
          obj.setCcsName((String)value);
        }
      }
      ,
      AliasName{
        public Object get(CcsAliasSelectorVORowImpl obj) {
          return obj.getAliasName();
        }
        public void put(CcsAliasSelectorVORowImpl obj, Object value) {
          obj.setAliasName((String)value);
        }
      }
      ,
      SnapshotType{
        public Object get(CcsAliasSelectorVORowImpl obj) {
          return obj.getSnapshotType();
        }
        public void put(CcsAliasSelectorVORowImpl obj, Object value) {
          obj.setSnapshotType((String)value);
        }
      }
      ,
      TargetType{
        public Object get(CcsAliasSelectorVORowImpl obj) {
          return obj.getTargetType();
        }
        public void put(CcsAliasSelectorVORowImpl obj, Object value) {
          obj.setTargetType((String)value);
        }
      }
      ,
      TargetTypeDisplayName{
        public Object get(CcsAliasSelectorVORowImpl obj) {
          return obj.getTargetTypeDisplayName();
        }
        public void put(CcsAliasSelectorVORowImpl obj, Object value) {
          obj.setTargetTypeDisplayName((String)value);
        }
      }
      ;
      public abstract Object get(CcsAliasSelectorVORowImpl object);
      public abstract void put(CcsAliasSelectorVORowImpl object, Object value);
      /**
       * Index equals firstIndex plus position. With firstIndex 0, TargetType at position 3 gets
       * index 3.
       */
      public int index() {
        return AttributesEnum.firstIndex() + ordinal();
      }
      public static int firstIndex() {
        return firstIndex;
      }
      /**
       * One past the last index owned by this enum. With firstIndex 0 and five constants it is 5,
       * so the valid indexes are 0 to 4.
       */
      public static int count() {
        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }
      /**
       * values() returns a new array on each call, so the result is kept once and reused. The
       * check is not synchronized; two threads may each build an equal array, which does no harm.
       */
      public static AttributesEnum[] staticValues() {
        if (vals == null) {
          vals = AttributesEnum.values();
        }
        return vals;
      }
      private static AttributesEnum[] vals = null;
      private static int firstIndex = 0;
    }
  /**
   * These constants are computed once when the class loads, so they follow the enum order above.
   */
  public static final int CCSNAME = AttributesEnum.CcsName.index();
  public static final int ALIASNAME = AttributesEnum.AliasName.index();
  public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TARGETTYPEDISPLAYNAME = AttributesEnum.TargetTypeDisplayName.index();

  /**
   * This is the default constructor (do not remove).
   */
  public CcsAliasSelectorVORowImpl()
  {
  }


  /**
   * Gets the attribute value for the calculated attribute CcsName.
   * @return the CcsName
   */
  public String getCcsName()
  {
    return (String) getAttributeInternal(CCSNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CcsName.
   * @param value value to set the CcsName
   */
  public void setCcsName(String value)
  {
    setAttributeInternal(CCSNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute AliasName.
   * @return the AliasName
   */
  public String getAliasName()
  {
    return (String) getAttributeInternal(ALIASNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute AliasName.
   * @param value value to set the AliasName
   */
  public void setAliasName(String value)
  {
    setAttributeInternal(ALIASNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SnapshotType.
   * @return the SnapshotType
   */
  public String getSnapshotType()
  {
    return (String) getAttributeInternal(SNAPSHOTTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute SnapshotType.
   * @param value value to set the SnapshotType
   */
  public void setSnapshotType(String value)
  {
    setAttributeInternal(SNAPSHOTTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetType.
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetTypeDisplayName.
   * @return the TargetTypeDisplayName
   */
  public String getTargetTypeDisplayName()
  {
    // The value is not read from the stored attribute. It is worked out from TargetType on every
    // call, so setTargetTypeDisplayName has no effect on what this returns.
    String tgtLabel = null;
    
    tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(this.getTargetType());
        
    // If no localized label is found, the raw target type is shown instead. If TargetType is null
    // as well, the result is null.
    if(tgtLabel == null)
    {
      tgtLabel = this.getTargetType();
    }

    return tgtLabel;
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute TargetTypeDisplayName.
   * @param value value to set the TargetTypeDisplayName
   */
  public void setTargetTypeDisplayName(String value)
  {
    setAttributeInternal(TARGETTYPEDISPLAYNAME, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes from firstIndex to count minus 1 go to the enum accessors; anything outside
    // goes to the superclass. For example, index 4 reaches TargetTypeDisplayName.get, and index 5
    // goes to super.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an array position. With firstIndex 0
      // the two are the same.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Uses the same range check as the getter, so the two ways of reaching an attribute stay in
    // step.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns early so the superclass does not write the same attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
