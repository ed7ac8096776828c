/*
 * Holds one row of a destination table in an Oracle ADF Business Components view object, exposing
 * each column as a typed getter and setter over the row's indexed attribute storage. Every
 * attribute has an index constant taken from the declaration order of the nested enum. Each enum
 * constant has get and put bodies that call the matching typed accessor. When the framework reads
 * or writes an attribute by index, getAttrInvokeAccessor and setAttrInvokeAccessor pick the enum
 * constant at that position, so they reach the same typed methods a direct caller would. The CPU
 * and memory colour attributes are computed on each read from their utilization values through a
 * static helper in PlanCreationAMImpl, while the disk colour is read from storage.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * The row declares no instance fields of its own. Its state lives in the attribute slots managed
 * by the EMViewRowImpl superclass, so every getter and setter goes through getAttributeInternal or
 * setAttributeInternal with one of the index constants below.
 */
public class DestinationTableVORowImpl extends EMViewRowImpl {

  /**
   * Each constant is firstIndex() plus the ordinal of the matching enum constant. With firstIndex
   * 0, TargetGuid is 0, Target is 1 and DiskUtilColor is 34. Inserting, removing or reordering an
   * enum constant shifts every later index, and the accessors and the index dispatch then address
   * different slots.
   */
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int TARGET = AttributesEnum.Target.index();
  public static final int CPUSPECRATE = AttributesEnum.Cpuspecrate.index();
  public static final int CPUUSERSPECRATE = AttributesEnum.Cpuuserspecrate.index();
  public static final int MEMORYGB = AttributesEnum.Memorygb.index();
  public static final int DISKSTORAGEGB = AttributesEnum.Diskstoragegb.index();
  public static final int CPUUTIL = AttributesEnum.Cpuutil.index();
  public static final int MEMUTIL = AttributesEnum.Memutil.index();
  public static final int DISKUTIL = AttributesEnum.Diskutil.index();
  public static final int CPUVENDOR = AttributesEnum.Cpuvendor.index();
  public static final int CPUNAME = AttributesEnum.Cpuname.index();
  public static final int CPUMHZ = AttributesEnum.Cpumhz.index();
  /**
   * Cpucores, Sga and Pga are declared as String attributes while the neighbouring capacity
   * attributes are Number. Their getters cast to String, so a numeric object held in these slots
   * fails the cast.
   */
  public static final int CPUCORES = AttributesEnum.Cpucores.index();
  public static final int SGA = AttributesEnum.Sga.index();
  public static final int PGA = AttributesEnum.Pga.index();
  public static final int USERIOCPS = AttributesEnum.Useriocps.index();
  public static final int USERIOMBPS = AttributesEnum.Useriombps.index();
  public static final int IOCPS = AttributesEnum.Iocps.index();
  public static final int IOCPSMAX = AttributesEnum.Iocpsmax.index();
  /**
   * Iombps is a String attribute although the similar Useriombps is a Number. The enum's put casts
   * to match, so writing a Number here through setAttrInvokeAccessor throws ClassCastException.
   */
  public static final int IOMBPS = AttributesEnum.Iombps.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.Typedisplayname.index();
  public static final int USERSPEC = AttributesEnum.UserSpec.index();
  /**
   * IsUserSpec through DisableSource hold Boolean wrappers, and their getters may return null.
   * Callers that unbox into a boolean must check for null first or get a NullPointerException.
   */
  public static final int ISUSERSPEC = AttributesEnum.IsUserSpec.index();
  public static final int RETAINSOURCELOAD = AttributesEnum.RetainSourceLoad.index();
  public static final int DESTINATIONCANDIDATE = AttributesEnum.DestinationCandidate.index();
  public static final int RENDERDESTINATION = AttributesEnum.RenderDestination.index();
  public static final int RENDERSOURCE = AttributesEnum.RenderSource.index();
  public static final int DISABLEDESTINATION = AttributesEnum.DisableDestination.index();
  public static final int DISABLESOURCE = AttributesEnum.DisableSource.index();
  public static final int NAME = AttributesEnum.Name.index();
  public static final int SERVERTYPE = AttributesEnum.ServerType.index();
  /**
   * These three colour attributes are calculated. The CPU and memory colours are derived on read
   * from the matching utilization value, while the disk colour is whatever was last stored in its
   * slot.
   */
  public static final int CPUUTILCOLOR = AttributesEnum.CpuUtilColor.index();
  public static final int MEMUTILCOLOR = AttributesEnum.MemUtilColor.index();
  public static final int DISKUTILCOLOR = AttributesEnum.DiskUtilColor.index();

  /**
   * This is the default constructor.
   */
  public DestinationTableVORowImpl() {
  }

  /**
   * The stored slot value is cast to the declared type, so a value of another type in the slot
   * throws ClassCastException and null is returned as null. Every plain getter below follows this
   * pattern.
   */
  public Raw getTargetGuid() {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * The write goes to the framework-managed slot rather than to a field, and the row keeps no copy
   * of its own. Every plain setter below works the same way.
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  public String getTarget() {
    return (String) getAttributeInternal(TARGET);
  }

  public void setTarget(String value) {
    setAttributeInternal(TARGET, value);
  }

  public Number getCpuspecrate() {
    return (Number) getAttributeInternal(CPUSPECRATE);
  }

  public void setCpuspecrate(Number value) {
    setAttributeInternal(CPUSPECRATE, value);
  }

  public Number getCpuuserspecrate() {
    return (Number) getAttributeInternal(CPUUSERSPECRATE);
  }

  public void setCpuuserspecrate(Number value) {
    setAttributeInternal(CPUUSERSPECRATE, value);
  }

  public Number getMemorygb() {
    return (Number) getAttributeInternal(MEMORYGB);
  }

  public void setMemorygb(Number value) {
    setAttributeInternal(MEMORYGB, value);
  }

  public Number getDiskstoragegb() {
    return (Number) getAttributeInternal(DISKSTORAGEGB);
  }

  public void setDiskstoragegb(Number value) {
    setAttributeInternal(DISKSTORAGEGB, value);
  }

  public Number getCpuutil() {
    return (Number) getAttributeInternal(CPUUTIL);
  }

  /**
   * Cpuutil feeds getCpuUtilColor, so a new value here changes the colour returned on the next
   * read of CpuUtilColor without any separate update.
   */
  public void setCpuutil(Number value) {
    setAttributeInternal(CPUUTIL, value);
  }

  public Number getMemutil() {
    return (Number) getAttributeInternal(MEMUTIL);
  }

  /**
   * Memutil feeds getMemUtilColor in the same way that Cpuutil feeds the CPU colour.
   */
  public void setMemutil(Number value) {
    setAttributeInternal(MEMUTIL, value);
  }

  public Number getDiskutil() {
    return (Number) getAttributeInternal(DISKUTIL);
  }

  public void setDiskutil(Number value) {
    setAttributeInternal(DISKUTIL, value);
  }

  public String getCpuvendor() {
    return (String) getAttributeInternal(CPUVENDOR);
  }

  public void setCpuvendor(String value) {
    setAttributeInternal(CPUVENDOR, value);
  }

  public String getCpuname() {
    return (String) getAttributeInternal(CPUNAME);
  }

  public void setCpuname(String value) {
    setAttributeInternal(CPUNAME, value);
  }

  public Number getCpumhz() {
    return (Number) getAttributeInternal(CPUMHZ);
  }

  public void setCpumhz(Number value) {
    setAttributeInternal(CPUMHZ, value);
  }

  public String getCpucores() {
    return (String) getAttributeInternal(CPUCORES);
  }

  public void setCpucores(String value) {
    setAttributeInternal(CPUCORES, value);
  }

  public String getSga() {
    return (String) getAttributeInternal(SGA);
  }

  public void setSga(String value) {
    setAttributeInternal(SGA, value);
  }

  public String getPga() {
    return (String) getAttributeInternal(PGA);
  }

  public void setPga(String value) {
    setAttributeInternal(PGA, value);
  }

  public Number getUseriocps() {
    return (Number) getAttributeInternal(USERIOCPS);
  }

  public void setUseriocps(Number value) {
    setAttributeInternal(USERIOCPS, value);
  }

  public Number getUseriombps() {
    return (Number) getAttributeInternal(USERIOMBPS);
  }

  public void setUseriombps(Number value) {
    setAttributeInternal(USERIOMBPS, value);
  }

  public Number getIocps() {
    return (Number) getAttributeInternal(IOCPS);
  }

  public void setIocps(Number value) {
    setAttributeInternal(IOCPS, value);
  }

  public Number getIocpsmax() {
    return (Number) getAttributeInternal(IOCPSMAX);
  }

  public void setIocpsmax(Number value) {
    setAttributeInternal(IOCPSMAX, value);
  }

  public String getIombps() {
    return (String) getAttributeInternal(IOMBPS);
  }

  public void setIombps(String value) {
    setAttributeInternal(IOMBPS, value);
  }

  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  public String getTypedisplayname() {
    return (String) getAttributeInternal(TYPEDISPLAYNAME);
  }

  public void setTypedisplayname(String value) {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  public Number getUserSpec() {
    return (Number) getAttributeInternal(USERSPEC);
  }

  public void setUserSpec(Number value) {
    setAttributeInternal(USERSPEC, value);
  }

  public Boolean getIsUserSpec() {
    return (Boolean) getAttributeInternal(ISUSERSPEC);
  }

  public void setIsUserSpec(Boolean value) {
    setAttributeInternal(ISUSERSPEC, value);
  }

  public Boolean getRetainSourceLoad() {
    return (Boolean) getAttributeInternal(RETAINSOURCELOAD);
  }

  public void setRetainSourceLoad(Boolean value) {
    setAttributeInternal(RETAINSOURCELOAD, value);
  }

  public Boolean getDestinationCandidate() {
    return (Boolean) getAttributeInternal(DESTINATIONCANDIDATE);
  }

  public void setDestinationCandidate(Boolean value) {
    setAttributeInternal(DESTINATIONCANDIDATE, value);
  }

  public Boolean getRenderDestination() {
    return (Boolean) getAttributeInternal(RENDERDESTINATION);
  }

  public void setRenderDestination(Boolean value) {
    setAttributeInternal(RENDERDESTINATION, value);
  }

  public Boolean getRenderSource() {
    return (Boolean) getAttributeInternal(RENDERSOURCE);
  }

  public void setRenderSource(Boolean value) {
    setAttributeInternal(RENDERSOURCE, value);
  }

  public Boolean getDisableDestination() {
    return (Boolean) getAttributeInternal(DISABLEDESTINATION);
  }

  public void setDisableDestination(Boolean value) {
    setAttributeInternal(DISABLEDESTINATION, value);
  }

  public Boolean getDisableSource() {
    return (Boolean) getAttributeInternal(DISABLESOURCE);
  }

  public void setDisableSource(Boolean value) {
    setAttributeInternal(DISABLESOURCE, value);
  }

  public String getName() {
    return (String) getAttributeInternal(NAME);
  }

  public void setName(String value) {
    setAttributeInternal(NAME, value);
  }

  public String getServerType() {
    return (String) getAttributeInternal(SERVERTYPE);
  }

  public void setServerType(String value) {
    setAttributeInternal(SERVERTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CpuUtilColor
   */
  public Object getCpuUtilColor() {
  // The colour is recomputed from the current Cpuutil value on every call, and a null utilization
  // is passed on unchanged to getGaugeIndicatorColorForUtilization. Nothing stored in the
  // CPUUTILCOLOR slot is consulted.
  Number util = getCpuutil();
    return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CpuUtilColor
   */
public void setCpuUtilColor(Object value) {
    // The value is stored in the CPUUTILCOLOR slot, but getCpuUtilColor recomputes instead of
    // reading that slot. A value written here therefore does not come back from the getter.
    setAttributeInternal(CPUUTILCOLOR, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MemUtilColor
   */
  public Object getMemUtilColor() {
    // This uses the same derivation as getCpuUtilColor, but from Memutil, so a read right after
    // setMemutil already reflects the new value.
    Number util = getMemutil();
    return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MemUtilColor
   */
  public void setMemUtilColor(Object value) {
    // As with the CPU colour, the value stored here is not what getMemUtilColor returns.
    setAttributeInternal(MEMUTILCOLOR, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DiskUtilColor
   */
  public Object getDiskUtilColor() {
    // Unlike the CPU and memory colours, this returns the stored slot value and does not consult
    // Diskutil. It reflects only what was last written through setDiskUtilColor or the index-based
    // setter.
    return getAttributeInternal(DISKUTILCOLOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute DiskUtilColor
   */
  public void setDiskUtilColor(Object value) {
    // This is the only colour setter whose value the matching getter returns.
    setAttributeInternal(DISKUTILCOLOR, value);
  }

  /**
   * getAttrInvokeAccessor: routes reads of known attributes to their typed getters.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes from firstIndex() up to count(), exclusive, belong to this row's enum. With 35
    // constants and firstIndex 0, index 34 dispatches to DiskUtilColor.get and index 35 falls
    // through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex() turns the framework index into an enum array position. With a
      // base of 0 the two coincide; a non-zero base would need this subtraction to map them.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside this enum's range are resolved by EMViewRowImpl.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: routes writes of known attributes to their typed setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Writes use the same range test as reads, so a given index always reaches the same enum
    // constant on both paths.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // put casts the Object to the attribute's declared type before calling the typed setter, so
      // a value of the wrong type raises ClassCastException at this point.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from handling the same write a second time.
      return;
    }
    // Only indexes this enum does not cover reach the superclass setter.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * There is one constant per attribute, in slot order. Each supplies get and put bodies that call
   * the typed accessor on the row passed in, giving the index-based dispatch a direct typed path.
   */
  public enum AttributesEnum {
    /**
     * TargetGuid is declared first and therefore has index 0. Its put casts to Raw, matching
     * getTargetGuid.
     */
    TargetGuid {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setTargetGuid((Raw)value);
      }
    }
    ,
    Target {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getTarget();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setTarget((String)value);
      }
    }
    ,
    Cpuspecrate {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getCpuspecrate();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setCpuspecrate((Number)value);
      }
    }
    ,
    Cpuuserspecrate {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getCpuuserspecrate();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setCpuuserspecrate((Number)value);
      }
    }
    ,
    Memorygb {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getMemorygb();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setMemorygb((Number)value);
      }
    }
    ,
    Diskstoragegb {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getDiskstoragegb();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setDiskstoragegb((Number)value);
      }
    }
    ,
    Cpuutil {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getCpuutil();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setCpuutil((Number)value);
      }
    }
    ,
    Memutil {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getMemutil();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setMemutil((Number)value);
      }
    }
    ,
    Diskutil {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getDiskutil();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setDiskutil((Number)value);
      }
    }
    ,
    Cpuvendor {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getCpuvendor();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setCpuvendor((String)value);
      }
    }
    ,
    Cpuname {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getCpuname();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setCpuname((String)value);
      }
    }
    ,
    Cpumhz {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getCpumhz();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setCpumhz((Number)value);
      }
    }
    ,
    Cpucores {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getCpucores();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setCpucores((String)value);
      }
    }
    ,
    Sga {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getSga();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setSga((String)value);
      }
    }
    ,
    Pga {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getPga();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setPga((String)value);
      }
    }
    ,
    Useriocps {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getUseriocps();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setUseriocps((Number)value);
      }
    }
    ,
    Useriombps {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getUseriombps();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setUseriombps((Number)value);
      }
    }
    ,
    Iocps {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getIocps();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setIocps((Number)value);
      }
    }
    ,
    Iocpsmax {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getIocpsmax();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setIocpsmax((Number)value);
      }
    }
    ,
    Iombps {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getIombps();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setIombps((String)value);
      }
    }
    ,
    TargetType {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setTargetType((String)value);
      }
    }
    ,
    Typedisplayname {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getTypedisplayname();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setTypedisplayname((String)value);
      }
    }
    ,
    /**
     * UserSpec is a Number while IsUserSpec below is a Boolean. The casts in each put follow the
     * types of the corresponding getters.
     */
    UserSpec {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getUserSpec();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setUserSpec((Number)value);
      }
    }
    ,
    IsUserSpec {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getIsUserSpec();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setIsUserSpec((Boolean)value);
      }
    }
    ,
    RetainSourceLoad {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getRetainSourceLoad();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setRetainSourceLoad((Boolean)value);
      }
    }
    ,
    DestinationCandidate {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getDestinationCandidate();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setDestinationCandidate((Boolean)value);
      }
    }
    ,
    RenderDestination {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getRenderDestination();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setRenderDestination((Boolean)value);
      }
    }
    ,
    RenderSource {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getRenderSource();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setRenderSource((Boolean)value);
      }
    }
    ,
    DisableDestination {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getDisableDestination();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setDisableDestination((Boolean)value);
      }
    }
    ,
    DisableSource {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getDisableSource();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setDisableSource((Boolean)value);
      }
    }
    ,
    Name {
      public Object get(DestinationTableVORowImpl obj) {
        return obj.getName();
      }

      public void put(DestinationTableVORowImpl obj, Object value) {
        obj.setName((String)value);
      }
    }
    , ServerType {
        public Object get(DestinationTableVORowImpl obj) {
          return obj.getServerType();
        }

        public void put(DestinationTableVORowImpl obj, Object value) {
          obj.setServerType((String)value);
        }
      }, CpuUtilColor {
        // get calls getCpuUtilColor, so index-based reads also see the freshly computed colour
        // rather than the slot contents.
        public Object get(DestinationTableVORowImpl obj) {
          return obj.getCpuUtilColor();
        }

        // The value is passed through without a cast because the colour setters accept Object.
        public void put(DestinationTableVORowImpl obj, Object value) {
          obj.setCpuUtilColor(value);
        }
      }, MemUtilColor {
        public Object get(DestinationTableVORowImpl obj) {
          return obj.getMemUtilColor();
        }

        public void put(DestinationTableVORowImpl obj, Object value) {
          obj.setMemUtilColor(value);
        }
      }, DiskUtilColor {
        public Object get(DestinationTableVORowImpl obj) {
          return obj.getDiskUtilColor();
        }

        public void put(DestinationTableVORowImpl obj, Object value) {
          obj.setDiskUtilColor(value);
        }
      };
    /**
     * This caches the result of values(), which returns a new array on each call, so lookups do
     * not allocate an array every time. Concurrent first calls may each assign an array, all with
     * the same contents.
     */
    private static AttributesEnum[] vals = null;
    /**
     * This base is added to every ordinal in index() and subtracted again in the two dispatch
     * methods.
     */
    private static final int firstIndex = 0;

    public abstract Object get(DestinationTableVORowImpl object);

    public abstract void put(DestinationTableVORowImpl object, Object value);

    /**
     * The index is the base plus the declaration position. For example, Cpuutil is the seventh
     * constant, so it has ordinal 6 and index 6.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    /**
     * This returns one past the last valid index: a base of 0 plus 35 constants gives 35, the
     * exclusive upper bound used by both dispatch methods.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * The returned array is the shared cache used for every lookup, so callers must not modify its
     * elements.
     */
    public static final AttributesEnum[] staticValues() {
      // The null check fills the cache only on first use, and later calls reuse it.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}
