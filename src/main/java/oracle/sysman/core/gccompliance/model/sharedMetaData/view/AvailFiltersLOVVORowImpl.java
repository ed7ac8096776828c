/*
 * Row class for a list-of-values view object backed by two entity usages and exposing ten string
 * attributes. Typed getters and setters read and write attribute slots by index. The nested
 * AttributesEnum maps every index back to those accessors, so the framework's generic access by
 * index also passes through them. EtypeDname is the one attribute whose read is transformed. It
 * looks up EtypeDnameNlsid in the CCCProxyMsg resource bundle for the session's locale and falls
 * back to the stored value.
 */
package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class AvailFiltersLOVVORowImpl extends EMViewRowImpl {
  /**
   * Each index equals the enum ordinal, since firstIndex is 0. That runs from AftFilterEtypeIname
   * 0 to EtypeDnameNlsid 9, with EtypeDname at 7 before EtypeIname at 8. Changing the enum order
   * renumbers all of these.
   */
  public static final int AFTFILTERETYPEINAME = AttributesEnum.AftFilterEtypeIname.index();
  public static final int AFTTARGETTYPE = AttributesEnum.AftTargetType.index();
  public static final int AFTMONITORETYPEINAME = AttributesEnum.AftMonitorEtypeIname.index();
  public static final int AFTTARGETFILTEROS = AttributesEnum.AftTargetfilterOs.index();
  public static final int AFTTARGETFILTERPLATFORM = AttributesEnum.AftTargetfilterPlatform.index();
  public static final int AFTTARGETFILTERLIFECYCLE = AttributesEnum.AftTargetfilterLifecycle.index();
  public static final int AFTTARGETFILTERVERSION = AttributesEnum.AftTargetfilterVersion.index();
  public static final int ETYPEDNAME = AttributesEnum.EtypeDname.index();
  public static final int ETYPEINAME = AttributesEnum.EtypeIname.index();
  public static final int ETYPEDNAMENLSID = AttributesEnum.EtypeDnameNlsid.index();

  public AvailFiltersLOVVORowImpl() {
  }

  /**Gets the AvailFiltersEO entity object.
   */
  public EMEntityImpl getAvailFiltersEO() {
    // Entity usage 0 backs this row. The cast throws ClassCastException if that usage is not an
    // EMEntityImpl.
    return (EMEntityImpl)getEntity(0);
  }

  /**Gets the EntityTypeEO entity object.
   */
  public EMEntityImpl getEntityTypeEO() {
    // Entity usage 1 is the second entity joined into the row, cast the same way as usage 0.
    return (EMEntityImpl)getEntity(1);
  }

  /**Gets the attribute value for AftFilterEtypeIname.
   */
  public String getAftFilterEtypeIname() {
    // getAttributeInternal returns Object. The cast assumes the attribute holds a String and
    // throws otherwise.
    return (String)getAttributeInternal(AFTFILTERETYPEINAME);
  }

  /**Sets <code>value</code> as attribute value for AftFilterEtypeIname.
   */
  public void setAftFilterEtypeIname(String value) {
    // setAttributeInternal writes the slot directly rather than through setAttrInvokeAccessor, so
    // the enum's put calling this setter does not loop.
    setAttributeInternal(AFTFILTERETYPEINAME, value);
  }

  /**Gets the attribute value for AftTargetType.
   */
  public String getAftTargetType() {
    return (String)getAttributeInternal(AFTTARGETTYPE);
  }

  /**Sets <code>value</code> as attribute value for AftTargetType.
   */
  public void setAftTargetType(String value) {
    setAttributeInternal(AFTTARGETTYPE, value);
  }

  /**Gets the attribute value for AftMonitorEtypeIname.
   */
  public String getAftMonitorEtypeIname() {
    return (String)getAttributeInternal(AFTMONITORETYPEINAME);
  }

  /**Sets <code>value</code> as attribute value for AftMonitorEtypeIname.
   */
  public void setAftMonitorEtypeIname(String value) {
    setAttributeInternal(AFTMONITORETYPEINAME, value);
  }

  /**Gets the attribute value for AftTargetfilterOs.
   */
  public String getAftTargetfilterOs() {
    return (String)getAttributeInternal(AFTTARGETFILTEROS);
  }

  /**Sets <code>value</code> as attribute value for AftTargetfilterOs.
   */
  public void setAftTargetfilterOs(String value) {
    setAttributeInternal(AFTTARGETFILTEROS, value);
  }

  /**Gets the attribute value for AftTargetfilterPlatform.
   */
  public String getAftTargetfilterPlatform() {
    // Like every plain getter here, this returns the raw slot, which may be null when the row has
    // no value.
    return (String)getAttributeInternal(AFTTARGETFILTERPLATFORM);
  }

  /**Sets <code>value</code> as attribute value for AftTargetfilterPlatform.
   */
  public void setAftTargetfilterPlatform(String value) {
    setAttributeInternal(AFTTARGETFILTERPLATFORM, value);
  }

  /**Gets the attribute value for AftTargetfilterLifecycle.
   */
  public String getAftTargetfilterLifecycle() {
    return (String)getAttributeInternal(AFTTARGETFILTERLIFECYCLE);
  }

  /**Sets <code>value</code> as attribute value for AftTargetfilterLifecycle.
   */
  public void setAftTargetfilterLifecycle(String value) {
    setAttributeInternal(AFTTARGETFILTERLIFECYCLE, value);
  }

  /**Gets the attribute value for AftTargetfilterVersion.
   */
  public String getAftTargetfilterVersion() {
    return (String)getAttributeInternal(AFTTARGETFILTERVERSION);
  }

  /**Sets <code>value</code> as attribute value for AftTargetfilterVersion.
   */
  public void setAftTargetfilterVersion(String value) {
    setAttributeInternal(AFTTARGETFILTERVERSION, value);
  }

  /**Gets the localized display name for EtypeDnameNlsid, falling back to the stored EtypeDname.
   */
  public String getEtypeDname() {
      // getApplicationModule() must return a module with a session, so this getter needs the row
      // to be attached. The bundle name is fixed, and its locale comes from the session on each
      // read. A missing bundle throws MissingResourceException.
      ResourceBundle cccRscBundle=ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",getApplicationModule().getSession().getLocale());
      // EtypeDnameNlsid is read through its own getter and passed to getProxyValue with the
      // bundle. The result from getProxyValue is used whenever it is not null.
      String nlsvalue=ComplianceUtil.getProxyValue(cccRscBundle,getEtypeDnameNlsid());
      // A null from getProxyValue falls back to the stored EtypeDname, so null is returned only
      // when both are null.
      if(nlsvalue==null)
          nlsvalue=(String)getAttributeInternal(ETYPEDNAME);
       return nlsvalue;
  }

  /**Sets <code>value</code> as attribute value for EtypeDname.
   */
  public void setEtypeDname(String value) {
      // The raw text is stored, so reading it back may give the looked-up value instead of what
      // was written.
      setAttributeInternal(ETYPEDNAME, value);
  }

  /**Gets the attribute value for EtypeIname.
   */
  public String getEtypeIname() {
    return (String)getAttributeInternal(ETYPEINAME);
  }

  /**Sets <code>value</code> as attribute value for EtypeIname.
   */
  public void setEtypeIname(String value) {
    setAttributeInternal(ETYPEINAME, value);
  }

  /**Gets the attribute value for EtypeDnameNlsid.
   */
  public String getEtypeDnameNlsid() {
      // This attribute supplies the lookup value used by getEtypeDname, so changing it changes the
      // displayed name even when the stored EtypeDname stays the same.
      return (String)getAttributeInternal(ETYPEDNAMENLSID);
  }

  /**Sets <code>value</code> as attribute value for EtypeDnameNlsid.
   */
  public void setEtypeDnameNlsid(String value) {
      setAttributeInternal(ETYPEDNAMENLSID, value);
  }

  /**Routes attribute reads through the AttributesEnum accessors.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 to 9 are dispatched here. For example, index 7 reaches EtypeDname.get and returns
    // the localized name, while index 2 reaches getAftMonitorEtypeIname. An index of 10 or above,
    // or below 0, goes to the framework default.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**Routes attribute writes through the AttributesEnum accessors.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an array position. With firstIndex
      // 0, index 4 is position 4, AftTargetfilterPlatform.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the base class from also handling an attribute already written by the
      // enum.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Constant order defines the attribute indexes, so it must stay in step with the constants at
   * the top of the class. Each constant forwards to one typed accessor, and put throws
   * ClassCastException for a non-String value.
   */
  public enum AttributesEnum {
    AftFilterEtypeIname {
      public Object get(AvailFiltersLOVVORowImpl obj) {
        return obj.getAftFilterEtypeIname();
      }

      public void put(AvailFiltersLOVVORowImpl obj, Object value) {
        obj.setAftFilterEtypeIname((String)value);
      }
    }
    ,
    AftTargetType {
      public Object get(AvailFiltersLOVVORowImpl obj) {
        return obj.getAftTargetType();
      }

      public void put(AvailFiltersLOVVORowImpl obj, Object value) {
        obj.setAftTargetType((String)value);
      }
    }
    ,
    AftMonitorEtypeIname {
      public Object get(AvailFiltersLOVVORowImpl obj) {
        return obj.getAftMonitorEtypeIname();
      }

      public void put(AvailFiltersLOVVORowImpl obj, Object value) {
        obj.setAftMonitorEtypeIname((String)value);
      }
    }
    ,
    AftTargetfilterOs {
      public Object get(AvailFiltersLOVVORowImpl obj) {
        return obj.getAftTargetfilterOs();
      }

      public void put(AvailFiltersLOVVORowImpl obj, Object value) {
        obj.setAftTargetfilterOs((String)value);
      }
    }
    ,
    AftTargetfilterPlatform {
      public Object get(AvailFiltersLOVVORowImpl obj) {
        return obj.getAftTargetfilterPlatform();
      }

      public void put(AvailFiltersLOVVORowImpl obj, Object value) {
        obj.setAftTargetfilterPlatform((String)value);
      }
    }
    ,
    AftTargetfilterLifecycle {
      public Object get(AvailFiltersLOVVORowImpl obj) {
        return obj.getAftTargetfilterLifecycle();
      }

      public void put(AvailFiltersLOVVORowImpl obj, Object value) {
        obj.setAftTargetfilterLifecycle((String)value);
      }
    }
    ,
    AftTargetfilterVersion {
      public Object get(AvailFiltersLOVVORowImpl obj) {
        return obj.getAftTargetfilterVersion();
      }

      public void put(AvailFiltersLOVVORowImpl obj, Object value) {
        obj.setAftTargetfilterVersion((String)value);
      }
    }
    ,
    EtypeDname {
      public Object get(AvailFiltersLOVVORowImpl obj) {
        // Unlike the other constants, this read returns the looked-up text, not the raw slot.
        return obj.getEtypeDname();
      }

      public void put(AvailFiltersLOVVORowImpl obj, Object value) {
        obj.setEtypeDname((String)value);
      }
    }
    ,
    EtypeIname {
      public Object get(AvailFiltersLOVVORowImpl obj) {
        return obj.getEtypeIname();
      }

      public void put(AvailFiltersLOVVORowImpl obj, Object value) {
        obj.setEtypeIname((String)value);
      }
    }
    ,
    EtypeDnameNlsid {
      public Object get(AvailFiltersLOVVORowImpl obj) {
        return obj.getEtypeDnameNlsid();
      }

      public void put(AvailFiltersLOVVORowImpl obj, Object value) {
        obj.setEtypeDnameNlsid((String)value);
      }
    }
    ;

    /**
     * values() builds a fresh array on each call, so the first result is cached. Concurrent first
     * calls may each assign, but every array holds the same constants.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Nothing here reassigns this value, so index() and count() always start from 0.
     */
    private static int firstIndex = 0;

    public abstract Object get(AvailFiltersLOVVORowImpl object);

    public abstract void put(AvailFiltersLOVVORowImpl object, Object value);

    public int index() {
      // Because ordinal follows declaration order, the tenth constant, EtypeDnameNlsid, gets 0 + 9
      // = 9.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return AttributesEnum.firstIndex;
    }

    public static int count() {
      // The result is an exclusive upper bound: 0 + 10 = 10. Index 9 is therefore the last one the
      // accessor overrides dispatch.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      // The cache is filled on first use, which may come from the static index constants when the
      // outer class initializes.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
 

}
