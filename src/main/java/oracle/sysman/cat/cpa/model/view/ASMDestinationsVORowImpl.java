/*
 * Represents one row of a view object with thirteen attributes. The attributes are plan and target
 * identifiers, several Number space figures, a derived gauge colour and a Storage row iterator. A
 * nested enum maps each attribute's declaration position to a read via the typed getter and a
 * write via setAttributeInternal. The overridden accessor hooks route indexed framework access
 * through that enum. The gauge colour is not read from its slot. It is recomputed on every read
 * from the current SpaceUtil value by PlanCreationAMImpl.getGaugeIndicatorColorForUtilization.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ASMDestinationsVORowImpl extends EMViewRowImpl {

  /**
   * This constant sits ahead of the enum but still resolves to 10. Its value comes only from
   * SpaceGbAdditionalCapReq's position among the constants, not from where it is declared.
   */
  public static final int SPACEGBADDITIONALCAPREQ = AttributesEnum.SpaceGbAdditionalCapReq.index();

  public Number getSpaceGbAdditionalCapReq() {
    return (Number)getAttributeInternal(SPACEGBADDITIONALCAPREQ);
  }

  /**
   * Unlike sibling rows, get and put here are public, so code outside the row can read or write by
   * enum constant. Writes still go straight to setAttributeInternal.
   */
  public enum AttributesEnum {
    PlanId {
      public Object get(ASMDestinationsVORowImpl obj) {
        return obj.getPlanId();
      }

      public void put(ASMDestinationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    StgTargetGuid {
      public Object get(ASMDestinationsVORowImpl obj) {
        return obj.getStgTargetGuid();
      }

      public void put(ASMDestinationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    StgTargetName {
      public Object get(ASMDestinationsVORowImpl obj) {
        return obj.getStgTargetName();
      }

      public void put(ASMDestinationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    StgTargetType {
      public Object get(ASMDestinationsVORowImpl obj) {
        return obj.getStgTargetType();
      }

      public void put(ASMDestinationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    TargetName {
      public Object get(ASMDestinationsVORowImpl obj) {
        return obj.getTargetName();
      }

      public void put(ASMDestinationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    TargetType {
      public Object get(ASMDestinationsVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(ASMDestinationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    SpaceGbCapacity {
      public Object get(ASMDestinationsVORowImpl obj) {
        return obj.getSpaceGbCapacity();
      }

      public void put(ASMDestinationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    SpaceGbAvailable {
      public Object get(ASMDestinationsVORowImpl obj) {
        return obj.getSpaceGbAvailable();
      }

      public void put(ASMDestinationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    SpaceGbUsage {
      public Object get(ASMDestinationsVORowImpl obj) {
        return obj.getSpaceGbUsage();
      }

      public void put(ASMDestinationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    SpaceUtil {
      public Object get(ASMDestinationsVORowImpl obj) {
        return obj.getSpaceUtil();
      }

      public void put(ASMDestinationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    SpaceGbAdditionalCapReq {
      public Object get(ASMDestinationsVORowImpl obj) {
        return obj.getSpaceGbAdditionalCapReq();
      }

      public void put(ASMDestinationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    SpaceUtilColor {
      public Object get(ASMDestinationsVORowImpl obj) {
        return obj.getSpaceUtilColor();
      }

      public void put(ASMDestinationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    Storage {
      public Object get(ASMDestinationsVORowImpl obj) {
        return obj.getStorage();
      }

      public void put(ASMDestinationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ;

    /**
     * Each constant must supply a read. In every constant shown, the read calls the row getter of
     * the same name.
     */
    public abstract Object get(ASMDestinationsVORowImpl object);

    public abstract void put(ASMDestinationsVORowImpl object,
                             Object value);

    public int index() {
      // Slot equals 0 plus position; for example, PlanId is 0, SpaceUtil 9, SpaceUtilColor 11 and
      // Storage 12.
      return firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // With thirteen constants this returns 13, so indexes 0 to 12 are treated as this row's own
      // attributes.
      return firstIndex() + staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      // values() copies its array on each call. Caching the first copy here means every index
      // lookup after the first reuses the same array.
      if (vals == null) {
        vals = values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;
  }

  /**
   * These index constants are read once from the enum when the class initialises. They are the
   * numbers the getters pass to getAttributeInternal.
   */
  public static final int PLANID = AttributesEnum.PlanId.index();
  public static final int STGTARGETGUID = AttributesEnum.StgTargetGuid.index();
  public static final int STGTARGETNAME = AttributesEnum.StgTargetName.index();
  public static final int STGTARGETTYPE = AttributesEnum.StgTargetType.index();
  public static final int TARGETNAME =AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int SPACEGBCAPACITY = AttributesEnum.SpaceGbCapacity.index();
  public static final int SPACEGBAVAILABLE = AttributesEnum.SpaceGbAvailable.index();
  public static final int SPACEGBUSAGE = AttributesEnum.SpaceGbUsage.index();
  public static final int SPACEUTIL = AttributesEnum.SpaceUtil.index();
  public static final int SPACEUTILCOLOR = AttributesEnum.SpaceUtilColor.index();  
  public static final int STORAGE = AttributesEnum.Storage.index();

  public Number getPlanId() {
    return (Number)getAttributeInternal(PLANID);
  }

  public Raw getStgTargetGuid() {
    return (Raw)getAttributeInternal(STGTARGETGUID);
  }

  public String getStgTargetName() {
    return (String)getAttributeInternal(STGTARGETNAME);
  }

  public String getStgTargetType() {
    return (String)getAttributeInternal(STGTARGETTYPE);
  }

  public String getTargetName() {
    return (String)getAttributeInternal(TARGETNAME);
  }

  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  public Number getSpaceGbCapacity() {
    return (Number)getAttributeInternal(SPACEGBCAPACITY);
  }

  public Number getSpaceGbAvailable() {
    return (Number)getAttributeInternal(SPACEGBAVAILABLE);
  }

  public Number getSpaceGbUsage() {
    return (Number)getAttributeInternal(SPACEGBUSAGE);
  }
 
  public Number getSpaceUtil() {
      return (Number)getAttributeInternal(SPACEUTIL);
    }
    
  // Gauge color derived from the current space utilization.
  public Object getSpaceUtilColor(){
       // The colour is rebuilt from SpaceUtil on every call, so it follows the current
       // utilization, and the value in the SPACEUTILCOLOR slot is never consulted on read.
       Number util = getSpaceUtil();          
       Object color = null;
       // The utilization Number is passed as returned by getSpaceUtil, including when it is null.
       // The result is returned as an untyped Object.
       color = PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
       return color;
     }
     
  
  public RowIterator getStorage() {
    // The slot value is cast to RowIterator, so whatever the framework stores for Storage must be
    // a RowIterator or the cast fails.
    return (RowIterator)getAttributeInternal(STORAGE);
  }

  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Any index from 0 to 12 reaches the enum entry's get; for example, index 11 calls
    // getSpaceUtilColor and so returns a freshly computed colour. Other indexes go to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index -
                                           AttributesEnum.firstIndex()].get(this);

    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // In-range writes are stored through the entry's put and then return early, so the superclass
    // write path is skipped for these thirteen slots.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index -
                                     AttributesEnum.firstIndex()].put(this,
                                                                      value);

      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
