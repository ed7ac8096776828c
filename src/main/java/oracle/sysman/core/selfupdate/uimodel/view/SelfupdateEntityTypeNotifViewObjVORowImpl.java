package oracle.sysman.core.selfupdate.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.selfupdate.util.SelfupdateMessageUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for entity type notifications, with a display name derived at read time from other
 * attributes.
 */
public class SelfupdateEntityTypeNotifViewObjVORowImpl 
extends EMViewRowImpl {

  /**
   * Maps indexes 0 to 6 to accessors in declaration order; EtName is 0 and EtDisplayName is 6.
   */
  public enum AttributesEnum {
    EtName {
      public Object get(SelfupdateEntityTypeNotifViewObjVORowImpl obj) {
        return obj.getEtName();
      }

      public void put(SelfupdateEntityTypeNotifViewObjVORowImpl obj,
                      Object value) {
        obj.setEtName((String)value);
      }
    }, 
    EtVersion {
      public Object get(SelfupdateEntityTypeNotifViewObjVORowImpl obj) {
        return obj.getEtVersion();
      }

      public void put(SelfupdateEntityTypeNotifViewObjVORowImpl obj,
                      Object value) {
        obj.setEtVersion((String)value);
      }
    }, 
    EtSubscription {
      public Object get(SelfupdateEntityTypeNotifViewObjVORowImpl obj) {
        return obj.getEtSubscription();
      }

      public void put(SelfupdateEntityTypeNotifViewObjVORowImpl obj,
                      Object value) {
        // The cast throws ClassCastException for a non-Number value.
        obj.setEtSubscription((oracle.jbo.domain.Number)value);
      }
    },
    EtLabel {
      public Object get(SelfupdateEntityTypeNotifViewObjVORowImpl obj) {
        return obj.getEtLabel();
      }

      public void put(SelfupdateEntityTypeNotifViewObjVORowImpl obj,
                      Object value) {
        obj.setEtLabel((String)value);
      }
    },    
    ResourceCategory {
      public Object get(SelfupdateEntityTypeNotifViewObjVORowImpl obj) {
        return obj.getResourceCategory();
      }

      public void put(SelfupdateEntityTypeNotifViewObjVORowImpl obj,
                      Object value) {
        obj.setResourceCategory((String)value);
      }
    },
    EtNlsid {
      public Object get(SelfupdateEntityTypeNotifViewObjVORowImpl obj) {
        return obj.getEtNlsid();
      }

      public void put(SelfupdateEntityTypeNotifViewObjVORowImpl obj,
                      Object value) {
        obj.setEtNlsid((String)value);
      }
    }, 
    EtDisplayName {
      public Object get(SelfupdateEntityTypeNotifViewObjVORowImpl obj) {
        return obj.getEtDisplayName();
      }

      public void put(SelfupdateEntityTypeNotifViewObjVORowImpl obj,
                      Object value) {
        obj.setEtDisplayName((String)value);
      }
    };    
    /**
     * Filled lazily by staticValues() so values() is not cloned on every lookup.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(SelfupdateEntityTypeNotifViewObjVORowImpl object);

    public abstract void put(SelfupdateEntityTypeNotifViewObjVORowImpl object,
                             Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * Evaluates to 0 + 7 = 7, one past the last index handled here.
     */
    public static int count() {
      return (AttributesEnum.firstIndex() +
              (AttributesEnum.staticValues()).length);
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Indexes used by getAttributeInternal and setAttributeInternal; reordering the enum shifts them
   * all.
   */
  public static final int ETNAME = AttributesEnum.EtName.index();
  public static final int ETVERSION = AttributesEnum.EtVersion.index();
  public static final int ETSUBSCRIPTION = AttributesEnum.EtSubscription.index();
  public static final int ETLABEL = AttributesEnum.EtLabel.index();
  public static final int RESOURCECATEGORY = AttributesEnum.ResourceCategory.index();
  public static final int ETNLSID = AttributesEnum.EtNlsid.index();
  public static final int ETDISPLAYNAME = AttributesEnum.EtDisplayName.index();    
  
  
  /** This is the default constructor (do not remove). */
  public SelfupdateEntityTypeNotifViewObjVORowImpl() {
  }

  /** Gets the attribute value for EtName using the alias name EtName */
  public String getEtName() {
    return (String)getAttributeInternal(ETNAME);
  }

  /** Sets <code>value</code> as the value for EtName using the alias name EtName */
  public void setEtName(String value) {
    setAttributeInternal(ETNAME, value);
  }

  /** Gets the attribute value for EtVersion using the alias name EtVersion */
  public String getEtVersion() {
    return (String)getAttributeInternal(ETVERSION);
  }

  /** Sets <code>value</code> as the value for EtVersion using the alias name EtVersion */
  public void setEtVersion(String value) {
    setAttributeInternal(ETVERSION, value);
  }
  
 /** Gets the attribute value for EtSubscription using the alias name EtSubscription */
 public oracle.jbo.domain.Number getEtSubscription() {
   return (oracle.jbo.domain.Number)getAttributeInternal(ETSUBSCRIPTION);
 }

 /** Sets <code>value</code> as the value for EtSubscription using the alias name EtSubscription */
 public void setEtSubscription(oracle.jbo.domain.Number value) {
   setAttributeInternal(ETSUBSCRIPTION, value);
 }

  /** Gets the attribute value for EtLabel using the alias name EtLabel */
  public String getEtLabel() {
    return (String)getAttributeInternal(ETLABEL);
  }

  /** Sets <code>value</code> as the value for EtLabel using the alias name EtLabel */
  public void setEtLabel(String value) {
    setAttributeInternal(ETLABEL, value);
  }
  
  /** Gets the attribute value for ResourceCategory using the alias name ResourceCategory */
  public String getResourceCategory() {
    return (String)getAttributeInternal(RESOURCECATEGORY);
  }

  /** Sets <code>value</code> as the value for ResourceCategory using the alias name ResourceCategory */
  public void setResourceCategory(String value) {
    setAttributeInternal(RESOURCECATEGORY, value);
  }

  /** Gets the attribute value for EtNlsid using the alias name EtNlsid */
  public String getEtNlsid() {
    return (String)getAttributeInternal(ETNLSID);
  }

  /** Sets <code>value</code> as the value for EtNlsid using the alias name EtNlsid */
  public void setEtNlsid(String value) {
    setAttributeInternal(ETNLSID, value);
    
  }
  
  /** Gets the display name of the entity type, localized for the session locale */
 public String getEtDisplayName() {   
   // built from the NLS id, resource category and label
   return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().
                      getSession().getLocale(),  getEtNlsid(),getResourceCategory(),getEtLabel());   

 }

 /** Sets <code>value</code> as the value for EtDisplayName using the alias name EtDisplayName */
 public void setEtDisplayName(String value) {
   // The stored value is not read by getEtDisplayName, which always recomputes it.
   setAttributeInternal(ETDISPLAYNAME, value);
 }
  

  /** takes care of automatically invoking generated getters and setters (do not modify). */
  protected Object getAttrInvokeAccessor(int index, 
                                    AttributeDefImpl attrDef) throws Exception {
    // Indexes in [0, 7) go to the enum; any other index falls through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index -
                                           AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /** takes care of automatically invoking generated getters and setters (do not modify). */
  protected void setAttrInvokeAccessor(int index, Object value, 
                                  AttributeDefImpl attrDef) throws Exception {
    // Same range check as the getter; only out-of-range indexes reach the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                             value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
