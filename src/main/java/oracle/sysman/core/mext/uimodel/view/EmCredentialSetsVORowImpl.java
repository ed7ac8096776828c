package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class EmCredentialSetsVORowImpl extends EMViewRowImpl {
  /**
   * This is the default constructor.
   */
  public EmCredentialSetsVORowImpl() {
  }

  /**
   * Each constant maps one view attribute to its typed getter and setter. Attribute indexes are
   * firstIndex plus the ordinal, so constant order must match the attribute order of the view
   * definition. Reordering or inserting here shifts every index below.
   */
  public enum AttributesEnum {
      TargetType {
          public Object get(EmCredentialSetsVORowImpl obj) { return obj.getTargetType(); }
          public void put(EmCredentialSetsVORowImpl obj, Object value) { obj.setTargetType((String)value); }
      },
      TargetTypeMetaVer {
          public Object get(EmCredentialSetsVORowImpl obj) { return obj.getTargetTypeMetaVer(); }
          public void put(EmCredentialSetsVORowImpl obj, Object value) { obj.setTargetTypeMetaVer((String)value); }
      },
      SetName {
          public Object get(EmCredentialSetsVORowImpl obj) { return obj.getSetName(); }
          public void put(EmCredentialSetsVORowImpl obj, Object value) { obj.setSetName((String)value); }
      },
      SetDisplayName {
          public Object get(EmCredentialSetsVORowImpl obj) { return obj.getSetDisplayName(); }
          public void put(EmCredentialSetsVORowImpl obj, Object value) { obj.setSetDisplayName((String)value); }
      },
      SetDisplayNlsid {
          public Object get(EmCredentialSetsVORowImpl obj) { return obj.getSetDisplayNlsid(); }
          public void put(EmCredentialSetsVORowImpl obj, Object value) { obj.setSetDisplayNlsid((String)value); }
      },
      ShowSetDisplayName {
          public Object get(EmCredentialSetsVORowImpl obj) { return obj.getShowSetDisplayName(); }
          public void put(EmCredentialSetsVORowImpl obj, Object value) { obj.setShowSetDisplayName((String)value); }
      }
      ;
      /**
       * Cached copy of values() so index dispatch does not clone the array on every call. The lazy
       * fill is unsynchronized, but concurrent callers at worst each store an equal array.
       */
      private static AttributesEnum[] vals = null;
       /**
        * Zero because no attributes come before these in the row. With six constants, indexes run
        * 0 to 5 and count() returns 6.
        */
       private static int firstIndex = 0;
       public abstract Object get(EmCredentialSetsVORowImpl object);
       public abstract void put(EmCredentialSetsVORowImpl object, Object value);
       public int index() {
           return AttributesEnum.firstIndex() + ordinal();
       }
       public static int firstIndex() {
           return firstIndex;
       }
       public static int count() {
           return AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length;
       }
       public static AttributesEnum[] staticValues() {
           if (vals == null) {
               vals = AttributesEnum.values();
           }
           return vals;
       }
  }
/**
 * Computed once at class initialization from the enum order. The getters and setters below must
 * use these rather than literal numbers.
 */
public static final int TARGETTYPE = AttributesEnum.TargetType.index();
public static final int TARGETTYPEMETAVER = AttributesEnum.TargetTypeMetaVer.index();
public static final int SETNAME = AttributesEnum.SetName.index();
public static final int SETDISPLAYNAME = AttributesEnum.SetDisplayName.index();
public static final int SETDISPLAYNLSID = AttributesEnum.SetDisplayNlsid.index();
public static final int SHOWSETDISPLAYNAME = AttributesEnum.ShowSetDisplayName.index();

  /**
   * Gets the attribute value for the attribute TargetType.
   * @return the TargetType
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <Code>value</code> as the attribute value for the attribute TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the attribute TargetTypeMetaVer.
   * @return the TargetTypeMetaVer
   */
  public String getTargetTypeMetaVer() {
    return (String) getAttributeInternal(TARGETTYPEMETAVER);
  }

  /**
   * Sets <Code>value</code> as the attribute value for the attribute TargetTypeMetaVer.
   * @param value value to set the TargetTypeMetaVer
   */
  public void setTargetTypeMetaVer(String value) {
    setAttributeInternal(TARGETTYPEMETAVER, value);
  }

  /**
   * Gets the attribute value for the attribute SetName.
   * @return the SetName
   */
  public String getSetName() {
    return (String) getAttributeInternal(SETNAME);
  }

  /**
   * Sets <Code>value</code> as the attribute value for the attribute SetName.
   * @param value value to set the SetName
   */
  public void setSetName(String value) {
    setAttributeInternal(SETNAME, value);
  }

  /**
   * Gets the attribute value for the attribute SetDisplayName.
   * @return the SetDisplayName
   */
  public String getSetDisplayName() {
    return (String) getAttributeInternal(SETDISPLAYNAME);
  }

  /**
   * Sets <Code>value</code> as the attribute value for the attribute SetDisplayName.
   * @param value value to set the SetDisplayName
   */
  public void setSetDisplayName(String value) {
    setAttributeInternal(SETDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for the attribute SetDisplayNlsid.
   * @return the SetDisplayNlsid
   */
  public String getSetDisplayNlsid() {
    return (String) getAttributeInternal(SETDISPLAYNLSID);
  }

  /**
   * Sets <Code>value</code> as the attribute value for the attribute SetDisplayNlsid.
   * @param value value to set the SetDisplayNlsid
   */
  public void setSetDisplayNlsid(String value) {
    setAttributeInternal(SETDISPLAYNLSID, value);
  }

  /**
   * Computes the localized display name of the credential set, falling back
   * to the set name when no display name is set.
   * @return the ShowSetDisplayName
   */
  public String getShowSetDisplayName() {
      String targetType = getTargetType();
      String setname = getSetName();
      String nlsid = getSetDisplayNlsid();
      String displayname = getSetDisplayName();
      if(displayname == null || displayname.length() == 0){
          displayname = setname;
      }
      String s = TargetMetricUtil.getLocalizedDisplayLabel(targetType, displayname, nlsid);
      return s;
  }

  /**
   * Sets <Code>value</code> as the attribute value for the attribute ShowSetDisplayName.
   * @param value value to set the ShowSetDisplayName
   */
  public void setShowSetDisplayName(String value) {
    setAttributeInternal(SHOWSETDISPLAYNAME, value);
  }

  /**
   * @param index index of the attribute to get.
   * @return the attribute value
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
      if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
  }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute to set.
   * @param value value to set the attribute to.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
      // Same range check as for reads. The early return keeps an attribute owned here from also
      // being set by the superclass.
      if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
      }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
