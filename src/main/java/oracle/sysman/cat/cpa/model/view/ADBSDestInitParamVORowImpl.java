/*
 * Exposes one row of a view object with the five attributes CatTargetGuid, ParamName,
 * SrcParamValue, DestParamValue and Highlight through typed getters. The nested enum links each
 * attribute's position to its getter and to a raw write. The overridden indexed read and write
 * hooks look up the enum entry by that position. ParamName is not returned as stored but as the
 * result of ConsoleAMImpl.getCatCpaUiModelMsg.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ADBSDestInitParamVORowImpl extends EMViewRowImpl {
  /**
   * Each constant reads through the row's typed getter. Each constant writes straight to the slot
   * with setAttributeInternal, so a write stores exactly the value given, with no conversion.
   */
  public enum AttributesEnum {
    CatTargetGuid {
      protected Object get(ADBSDestInitParamVORowImpl obj) {
        return obj.getCatTargetGuid();
      }

      protected void put(ADBSDestInitParamVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    ParamName {
      protected Object get(ADBSDestInitParamVORowImpl obj) {
        return obj.getParamName();
      }

      protected void put(ADBSDestInitParamVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    SrcParamValue {
      protected Object get(ADBSDestInitParamVORowImpl obj) {
        return obj.getSrcParamValue();
      }

      protected void put(ADBSDestInitParamVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    DestParamValue {
      protected Object get(ADBSDestInitParamVORowImpl obj) {
        return obj.getDestParamValue();
      }

      protected void put(ADBSDestInitParamVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    Highlight {
      protected Object get(ADBSDestInitParamVORowImpl obj) {
        return obj.getHighlight();
      }

      protected void put(ADBSDestInitParamVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ;
    /**
     * Java's values() returns a fresh array copy on every call. This field keeps one copy, filled
     * on the first call to staticValues().
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    protected abstract Object get(ADBSDestInitParamVORowImpl object);

    protected abstract void put(ADBSDestInitParamVORowImpl object, Object value);

    public int index() {
      // The slot number is firstIndex (0) plus the declaration position; for example, Highlight is
      // fifth, so its index is 4. Reordering the constants changes which slot every getter and
      // constant refers to.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // With five constants and firstIndex 0, this returns 5, the exclusive upper bound checked by
      // both accessor hooks.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  public static final int CATTARGETGUID = AttributesEnum.CatTargetGuid.index();
  public static final int PARAMNAME = AttributesEnum.ParamName.index();
  public static final int SRCPARAMVALUE = AttributesEnum.SrcParamValue.index();
  public static final int DESTPARAMVALUE = AttributesEnum.DestParamValue.index();
  public static final int HIGHLIGHT = AttributesEnum.Highlight.index();

  public Raw getCatTargetGuid() {
    return (Raw)getAttributeInternal(CATTARGETGUID);
  }


  public String getParamName() {
    // The stored value serves only as the argument to getCatCpaUiModelMsg, so callers of this
    // getter never see the raw stored string.
    String value = (String)getAttributeInternal(PARAMNAME);
    return ConsoleAMImpl.getCatCpaUiModelMsg(value);
  }

  public Number getSrcParamValue() {
    return (Number)getAttributeInternal(SRCPARAMVALUE);
  }


  public Number getDestParamValue() {
    return (Number)getAttributeInternal(DESTPARAMVALUE);
  }

  public String getHighlight() {
    return (String)getAttributeInternal(HIGHLIGHT);
  }

  /**
   * getAttrInvokeAccessor: routes attribute reads through the typed getters.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 to 4 go to the matching enum entry; for example, index 1 reaches ParamName.get and
    // returns the looked-up message. Any other index falls through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: routes attribute writes through the enum entries.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // In-range writes go through put and then return, so the same write is not also handed to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index -
                                    AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
