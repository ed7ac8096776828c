/*
 * Holds one row of a view object with host, CPU, memory, disk, network, utilization and database
 * storage attributes, with one typed getter and setter per attribute. Each attribute is stored in
 * a row slot addressed by an index from the nested AttributesEnum, where the index is firstIndex
 * plus the constant's ordinal. The generic by-index entry points dispatch through that enum back
 * to the typed accessors. Most getters return the stored value unchanged. The *Type getters
 * translate the stored flag through ConsoleAMImpl.getCapacityFlagMessage. The *Color getters
 * compute a gauge color from a utilization or rate value through PlanCreationAMImpl instead of
 * reading their own slot.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Keeps no instance fields. Every value lives in the row slot named by its index constant, and all
 * reads and writes go through getAttributeInternal and setAttributeInternal.
 */
public class ProjectSourcesConfigVORowImpl extends EMViewRowImpl {

    /**
     * Each constant is taken from the enum when the class loads, so the numbers follow the enum's
     * declaration order. With firstIndex 0, TARGETNAME is 0, CPUNAME is 4 and NETWORKIOMBCOLOR is
     * 33. Reordering or inserting enum constants renumbers every constant below.
     */
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int OSNAME = AttributesEnum.OsName.index();
    public static final int OSBASEVERSION = AttributesEnum.OsBaseVersion.index();
    public static final int CPUVENDOR = AttributesEnum.CpuVendor.index();
    public static final int CPUNAME = AttributesEnum.CpuName.index();
    public static final int CPUMHZ = AttributesEnum.CpuMhz.index();
    public static final int ENABLEDCORES = AttributesEnum.EnabledCores.index();
    public static final int SPECRATE = AttributesEnum.SpecRate.index();
    public static final int DISKSPACEGB = AttributesEnum.DiskSpaceGb.index();
    public static final int MEMORYGB = AttributesEnum.MemoryGb.index();
    public static final int DISKIOSEC = AttributesEnum.DiskIoSec.index();
    public static final int DISKMBSEC = AttributesEnum.DiskMbSec.index();
    public static final int NETWORKMBSEC = AttributesEnum.NetworkMbSec.index();
    public static final int SPECRATETYPE = AttributesEnum.SpecRateType.index();
    public static final int CPUUTILPCT = AttributesEnum.CpuUtilPct.index();
    public static final int MEMORYUTILPCT = AttributesEnum.MemoryUtilPct.index();
    public static final int DISKSTORAGEUTILPCT = AttributesEnum.DiskstorageUtilPct.index();
    public static final int NETWORKIOUTILPCT = AttributesEnum.NetworkioUtilPct.index();
    public static final int DISKIOCNTSEC = AttributesEnum.DiskioCntSec.index();
    public static final int DISKIOMBSEC = AttributesEnum.DiskioMbSec.index();
    public static final int NETWORKIOMBSEC = AttributesEnum.NetworkioMbSec.index();
    public static final int DISKMBTYPE = AttributesEnum.DiskMbType.index();
    public static final int DISKIOTYPE = AttributesEnum.DiskIoType.index();
    public static final int NETWORKMBTYPE = AttributesEnum.NetworkMbType.index();
    // Database storage and usage attributes
    public static final int DBSTORAGEALLOCATEDGB = AttributesEnum.DbstorageAllocatedGb.index();
    public static final int DBSTORAGEUSEDGB = AttributesEnum.DbstorageUsedGb.index();
    public static final int DBUSAGEIOPS = AttributesEnum.DbUsageIops.index();
    public static final int DBUSAGEMBPS = AttributesEnum.DbUsageMbps.index();
    //Resource Utilization Color
    public static final int CPUUTILCOLOR = AttributesEnum.CpuUtilColor.index();
    public static final int MEMORYUTILCOLOR = AttributesEnum.MemoryUtilColor.index();
    public static final int DISKSTORGEUTILCOLOR = AttributesEnum.DiskStorgeUtilColor.index();
    public static final int DISKIOCNTCOLOR = AttributesEnum.DiskioCntColor.index();
    public static final int DISKIOMBCOLOR = AttributesEnum.DiskioMbColor.index();
    public static final int NETWORKIOMBCOLOR = AttributesEnum.NetworkioMbColor.index();

    /**
     * This is the default constructor.
     */
    public ProjectSourcesConfigVORowImpl() {
    }
    
    //SOURCES Attribute Setters and Getters
    public String getTargetName() {
        // Reads the slot by index and casts it. A stored value that is not a String throws
        // ClassCastException, while null passes through the cast.
        return (String) getAttributeInternal(TARGETNAME);
    }

    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }
    
    /**
     * Same plain slot read as getTargetName. The String getters and setters that follow use the
     * same pattern, apart from the *Type getters.
     */
    public String getOsName() {
        return (String) getAttributeInternal(OSNAME);
    }

    public void setOsName(String value) {
        setAttributeInternal(OSNAME, value);
    }

    public String getOsBaseVersion() {
        return (String) getAttributeInternal(OSBASEVERSION);
    }

    public void setOsBaseVersion(String value) {
        setAttributeInternal(OSBASEVERSION, value);
    }

    public String getCpuVendor() {
        return (String) getAttributeInternal(CPUVENDOR);
    }

    public void setCpuVendor(String value) {
        setAttributeInternal(CPUVENDOR, value);
    }

    /**
     * Number here is the imported oracle.jbo.domain.Number, not java.lang.Number, so the slot must
     * hold that domain type for the cast to succeed.
     */
    public Number getCpuMhz() {
        return (Number) getAttributeInternal(CPUMHZ);
    }

    /**
     * Stores the value as given, and null is accepted. The numeric setters that follow behave the
     * same way.
     */
    public void setCpuMhz(Number value) {
        setAttributeInternal(CPUMHZ, value);
    }

    public Number getEnabledCores() {
        return (Number) getAttributeInternal(ENABLEDCORES);
    }

    public void setEnabledCores(Number value) {
        setAttributeInternal(ENABLEDCORES, value);
    }

    public String getCpuName() {
        return (String) getAttributeInternal(CPUNAME);
    }

    public void setCpuName(String value) {
        setAttributeInternal(CPUNAME, value);
    }

    public Number getSpecRate() {
        return (Number) getAttributeInternal(SPECRATE);
    }

    public void setSpecRate(Number value) {
        setAttributeInternal(SPECRATE, value);
    }

    public Number getDiskSpaceGb() {
        return (Number) getAttributeInternal(DISKSPACEGB);
    }

    public void setDiskSpaceGb(Number value) {
        setAttributeInternal(DISKSPACEGB, value);
    }

    public Number getMemoryGb() {
        return (Number) getAttributeInternal(MEMORYGB);
    }

    public void setMemoryGb(Number value) {
        setAttributeInternal(MEMORYGB, value);
    }

    public Number getDiskIoSec() {
        return (Number) getAttributeInternal(DISKIOSEC);
    }

    public void setDiskIoSec(Number value) {
        setAttributeInternal(DISKIOSEC, value);
    }

    public Number getDiskMbSec() {
        return (Number) getAttributeInternal(DISKMBSEC);
    }

    public void setDiskMbSec(Number value) {
        setAttributeInternal(DISKMBSEC, value);
    }

    public Number getNetworkMbSec() {
        return (Number) getAttributeInternal(NETWORKMBSEC);
    }

    public void setNetworkMbSec(Number value) {
        setAttributeInternal(NETWORKMBSEC, value);
    }

    public String getSpecRateType() {
        // Reads the raw value as Object, so a stored value that is not a String is turned into
        // text with toString instead of failing a cast. Null is handed on as null. Callers receive
        // whatever getCapacityFlagMessage returns, not the stored flag.
        Object type = getAttributeInternal(SPECRATETYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type != null ? type.toString() : null);
    }

    /**
     * Stores the raw flag. Reading it back through getSpecRateType returns the translated text, so
     * a get right after a set does not echo the value passed here.
     */
    public void setSpecRateType(String value) {
        setAttributeInternal(SPECRATETYPE, value);
    }
    
    //UTILIZATION Attribute Setters and Getters
    public Number getCpuUtilPct() {
        // This percentage is also the input that getCpuUtilColor reads on every call. Changing it
        // changes the color the row reports, without touching the CPUUTILCOLOR slot.
        return (Number) getAttributeInternal(CPUUTILPCT);
    }

    public void setCpuUtilPct(Number value) {
        setAttributeInternal(CPUUTILPCT, value);
    }

    /**
     * Input to getMemoryUtilColor.
     */
    public Number getMemoryUtilPct() {
        return (Number) getAttributeInternal(MEMORYUTILPCT);
    }

    public void setMemoryUtilPct(Number value) {
        setAttributeInternal(MEMORYUTILPCT, value);
    }

    /**
     * Input to getDiskStorgeUtilColor.
     */
    public Number getDiskstorageUtilPct() {
        return (Number) getAttributeInternal(DISKSTORAGEUTILPCT);
    }

    public void setDiskstorageUtilPct(Number value) {
        setAttributeInternal(DISKSTORAGEUTILPCT, value);
    }

    /**
     * Unlike the other utilization percentages, no color getter reads this value.
     */
    public Number getNetworkioUtilPct() {
        return (Number) getAttributeInternal(NETWORKIOUTILPCT);
    }

    public void setNetworkioUtilPct(Number value) {
        setAttributeInternal(NETWORKIOUTILPCT, value);
    }

    /**
     * Input to getDiskioCntColor, which passes this per-second figure to the same color helper
     * that the percentage attributes use.
     */
    public Number getDiskioCntSec() {
        return (Number) getAttributeInternal(DISKIOCNTSEC);
    }

    public void setDiskioCntSec(Number value) {
        setAttributeInternal(DISKIOCNTSEC, value);
    }

    /**
     * Input to getDiskioMbColor.
     */
    public Number getDiskioMbSec() {
        return (Number) getAttributeInternal(DISKIOMBSEC);
    }

    public void setDiskioMbSec(Number value) {
        setAttributeInternal(DISKIOMBSEC, value);
    }

    /**
     * Input to getNetworkioMbColor.
     */
    public Number getNetworkioMbSec() {
        return (Number) getAttributeInternal(NETWORKIOMBSEC);
    }

    public void setNetworkioMbSec(Number value) {
        setAttributeInternal(NETWORKIOMBSEC, value);
    }

    public String getDiskMbType() {
        // Unlike getSpecRateType, this casts the slot directly. A stored value that is not a
        // String throws ClassCastException, and null is passed on to getCapacityFlagMessage.
        String type = (String) getAttributeInternal(DISKMBTYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    /**
     * Stores the raw flag. The getter returns its translated text instead, and the same holds for
     * the two *Type setters below.
     */
    public void setDiskMbType(String value) {
        setAttributeInternal(DISKMBTYPE, value);
    }

    public String getDiskIoType() {
        // Same direct cast and translation as getDiskMbType.
        String type = (String) getAttributeInternal(DISKIOTYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    public void setDiskIoType(String value) {
        setAttributeInternal(DISKIOTYPE, value);
    }

    public String getNetworkMbType() {
        // Same direct cast and translation as getDiskMbType.
        String type = (String) getAttributeInternal(NETWORKMBTYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    public void setNetworkMbType(String value) {
        setAttributeInternal(NETWORKMBTYPE, value);
    }
    
    //Database storage and usage Setters and Getters
    public Number getDbstorageAllocatedGb() {
        // Plain slot read. None of the four database figures feeds a derived getter or a color
        // here.
        return (Number) getAttributeInternal(DBSTORAGEALLOCATEDGB);
    }

    public void setDbstorageAllocatedGb(Number value) {
        setAttributeInternal(DBSTORAGEALLOCATEDGB, value);
    }


    public Number getDbstorageUsedGb() {
        return (Number) getAttributeInternal(DBSTORAGEUSEDGB);
    }

    public void setDbstorageUsedGb(Number value) {
        setAttributeInternal(DBSTORAGEUSEDGB, value);
    }

    public Number getDbUsageIops() {
        return (Number) getAttributeInternal(DBUSAGEIOPS);
    }

    public void setDbUsageIops(Number value) {
        setAttributeInternal(DBUSAGEIOPS, value);
    }

    public Number getDbUsageMbps() {
        return (Number) getAttributeInternal(DBUSAGEMBPS);
    }

    public void setDbUsageMbps(Number value) {
        setAttributeInternal(DBUSAGEMBPS, value);
    }
  
    //Resource Utilization Color Setters and Getters
    public Object getCpuUtilColor() {
        // Recomputed on every read from the current CPU percentage rather than read from the
        // CPUUTILCOLOR slot. The returned object is whatever getGaugeIndicatorColorForUtilization
        // produces, and that includes the case where the percentage is null.
        Number util = getCpuUtilPct();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }
    
    public void setCpuUtilColor(Object value) {
        // Writes the slot, but getCpuUtilColor never reads it. A value set here does not change
        // what the getter returns, and each color setter below behaves the same way.
        setAttributeInternal(CPUUTILCOLOR, value);
    }

    public Object getMemoryUtilColor() {
        // Derived from getMemoryUtilPct in the same way as getCpuUtilColor.
        Number util = getMemoryUtilPct();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setMemoryUtilColor(Object value) {
        setAttributeInternal(MEMORYUTILCOLOR, value);
    }

    public Object getDiskStorgeUtilColor() {
        // Derived from getDiskstorageUtilPct, which reads the DISKSTORAGEUTILPCT slot.
        Number util = getDiskstorageUtilPct();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setDiskStorgeUtilColor(Object value) {
        setAttributeInternal(DISKSTORGEUTILCOLOR, value);
    }

    public Object getDiskioCntColor() {
        // Takes its input from getDiskioCntSec, a per-second count, and passes it unchanged to the
        // utilization color helper.
        Number util = getDiskioCntSec();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setDiskioCntColor(Object value) {
        setAttributeInternal(DISKIOCNTCOLOR, value);
    }

    public Object getDiskioMbColor() {
        // Takes its input from getDiskioMbSec and passes it unchanged to the color helper.
        Number util = getDiskioMbSec();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setDiskioMbColor(Object value) {
        setAttributeInternal(DISKIOMBCOLOR, value);
    }

    public Object getNetworkioMbColor() {
        // Takes its input from getNetworkioMbSec, not from getNetworkioUtilPct.
        Number util = getNetworkioMbSec();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setNetworkioMbColor(Object value) {
        setAttributeInternal(NETWORKIOMBCOLOR, value);
    }
    
     //Dispatches attribute access by index to the AttributesEnum accessors
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes in the half-open range from firstIndex to count belong to this row and go to the
        // enum constant at index minus firstIndex. With firstIndex 0 and 34 constants, index 13
        // maps to SpecRateType, whose get returns translated text. Index 28 maps to CpuUtilColor,
        // which computes a color.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
            return AttributesEnum.staticValues()[index -
                                                           AttributesEnum.firstIndex()].get(this);
        // Any index outside that range, such as 34 or above, is left to the superclass accessor.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as the getter, so an index is always routed to the same constant for
        // reads and writes.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The constant's put performs the type cast. A value of the wrong type fails here with
            // ClassCastException before anything is stored.
            AttributesEnum.staticValues()[index -
                                                       AttributesEnum.firstIndex()].put(this, value);
            // Returns early so the superclass does not also handle an index that the enum already
            // served.
            return;
        }
        // Indexes this row does not define are handled by the superclass.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
    
    /**
     * One constant per attribute, each with get and put bodies that call the matching typed
     * accessor. The declaration order defines each attribute's index, so adding or moving a
     * constant shifts the indexes of all later constants and of the static index constants at the
     * top.
     */
    public static enum AttributesEnum {

        /**
         * Ordinal 0, so index firstIndex + 0.
         */
        TargetName {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getTargetName();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                // Casts to String before delegating. A value of another type throws
                // ClassCastException, and null passes through.
                obj.setTargetName((String)value);
            } },
        OsName {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getOsName();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                obj.setOsName((String)value);
            } },
        OsBaseVersion {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getOsBaseVersion();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                obj.setOsBaseVersion((String)value);
            } },
        CpuVendor {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getCpuVendor();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                obj.setCpuVendor((String)value);
            } },
        /**
         * Ordinal 4. The enum order, not the order of the getters in the class, fixes this index,
         * so CpuName comes before CpuMhz here.
         */
        CpuName {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getCpuName();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                obj.setCpuName((String)value);
            } },
        CpuMhz {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getCpuMhz();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                // Casts to oracle.jbo.domain.Number, so a java.lang.Integer or similar value
                // throws ClassCastException.
                obj.setCpuMhz((Number)value);
            } },                                                                                                                            
       EnabledCores {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getEnabledCores();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                obj.setEnabledCores((Number)value);
            } },
        SpecRate {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getSpecRate();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                obj.setSpecRate((Number)value);
            } },
        DiskSpaceGb {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getDiskSpaceGb();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                obj.setDiskSpaceGb((Number)value);
            } },
        MemoryGb {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getMemoryGb();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                obj.setMemoryGb((Number)value);
            } },
        DiskIoSec {
             public Object get(ProjectSourcesConfigVORowImpl obj) {
                 return obj.getDiskIoSec();
             }
             public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                 obj.setDiskIoSec((Number)value);
             } },
        DiskMbSec {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getDiskMbSec();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                obj.setDiskMbSec((Number)value);
            } },
        NetworkMbSec {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getNetworkMbSec();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                obj.setNetworkMbSec((Number)value);
            } },
        /**
         * Ordinal 13, the last of the source attributes before the utilization group.
         */
        SpecRateType {
            
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                // Returns the translated message while put stores the raw flag, so get and put on
                // this constant are not inverses.
                return obj.getSpecRateType();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                // Casts to String, unlike the getter, which tolerates other types through
                // toString.
                obj.setSpecRateType((String)value);
            } },
        /**
         * First utilization attribute, at ordinal 14.
         */
        CpuUtilPct {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getCpuUtilPct();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                obj.setCpuUtilPct((Number)value);
            } },
        MemoryUtilPct {
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getMemoryUtilPct();
            }
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                obj.setMemoryUtilPct((Number)value);
            } },
        DiskstorageUtilPct {
             public Object get(ProjectSourcesConfigVORowImpl obj) {
                 return obj.getDiskstorageUtilPct();
             }
             public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                 obj.setDiskstorageUtilPct((Number)value);
             } },
        NetworkioUtilPct {
        public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getNetworkioUtilPct();
            }
        public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                obj.setNetworkioUtilPct((Number)value);
        } },
        /**
         * Its value drives DiskioCntColor as well as being returned here.
         */
        DiskioCntSec {
               public Object get(ProjectSourcesConfigVORowImpl obj) {
                   return obj.getDiskioCntSec();
               }
               public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                   obj.setDiskioCntSec((Number)value);
               } },
        DiskioMbSec {
                public Object get(ProjectSourcesConfigVORowImpl obj) {
                    return obj.getDiskioMbSec();
                }
                public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                    obj.setDiskioMbSec((Number)value);
                } },
        NetworkioMbSec {
                public Object get(ProjectSourcesConfigVORowImpl obj) {
                    return obj.getNetworkioMbSec();
                }
                public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                    obj.setNetworkioMbSec((Number)value);
                } },
        DiskMbType {
           public Object get(ProjectSourcesConfigVORowImpl obj) {
               // Returns translated text, like SpecRateType.
               return obj.getDiskMbType();
           }
           public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

               obj.setDiskMbType((String)value);
           } },
        DiskIoType {
                public Object get(ProjectSourcesConfigVORowImpl obj) {
                    return obj.getDiskIoType();
                }
                public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                    obj.setDiskIoType((String)value);
                } },
        NetworkMbType {
                public Object get(ProjectSourcesConfigVORowImpl obj) {
                    return obj.getNetworkMbType();
                }
                public void put(ProjectSourcesConfigVORowImpl obj, Object value) {

                    obj.setNetworkMbType((String)value);
                } },
         //Database storage and usage Attributes
         DbstorageAllocatedGb {
             // Ordinal 24, the first of the four database attributes, which end at ordinal 27.
             public Object get(ProjectSourcesConfigVORowImpl obj) {
                 return obj.getDbstorageAllocatedGb();
             }
              public void put(ProjectSourcesConfigVORowImpl obj, Object value) {
                 // Casts to oracle.jbo.domain.Number before delegating.
                 obj.setDbstorageAllocatedGb((Number)value);
          } },
         DbstorageUsedGb {
           public Object get(ProjectSourcesConfigVORowImpl obj) {
               return obj.getDbstorageUsedGb();
           }
             public void put(ProjectSourcesConfigVORowImpl obj, Object value) {
             obj.setDbstorageUsedGb((Number)value);
          } },
         DbUsageIops {
             public Object get(ProjectSourcesConfigVORowImpl obj) {
                 return obj.getDbUsageIops();
             }
               public void put(ProjectSourcesConfigVORowImpl obj, Object value) {
                 obj.setDbUsageIops((Number)value);
          } },
         DbUsageMbps {
             public Object get(ProjectSourcesConfigVORowImpl obj) {
                 return obj.getDbUsageMbps();
             }
              public void put(ProjectSourcesConfigVORowImpl obj, Object value) {
                 obj.setDbUsageMbps((Number)value);
          } },
        //Resource Utilization Color Attributes
        CpuUtilColor {
            // Ordinal 28. The first color attribute, whose get computes a value instead of reading
            // a slot.
            @Override
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                return obj.getCpuUtilColor();
            }

            @Override
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {
                // Delegates to the setter whose slot the color getter never reads, so the value
                // written is not seen by get.
                obj.setCpuUtilColor(value);
            }
        },    
        MemoryUtilColor {
            @Override
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                // Computed from the memory percentage on each call.
                return obj.getMemoryUtilColor();
            }

            @Override
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {
                obj.setMemoryUtilColor(value);
            }
        },
        DiskStorgeUtilColor {
            @Override
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                // Computed from the disk storage percentage on each call.
                return obj.getDiskStorgeUtilColor();
            }

            @Override
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {
                // Accepts any Object without a cast, like every color put.
                obj.setDiskStorgeUtilColor(value);
            }
        },
        DiskioCntColor {
            @Override
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                // Computed from the per-second disk I/O count on each call.
                return obj.getDiskioCntColor();
            }

            @Override
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {
                obj.setDiskioCntColor(value);
            }
        },
        DiskioMbColor {
            @Override
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                // Computed from the disk MB-per-second value on each call.
                return obj.getDiskioMbColor();
            }

            @Override
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {
                obj.setDiskioMbColor(value);
            }
        },
        NetworkioMbColor {
            @Override
            public Object get(ProjectSourcesConfigVORowImpl obj) {
                // Ordinal 33, the last constant. Computed from the network MB-per-second value on
                // each call.
                return obj.getNetworkioMbColor();
            }

            @Override
            public void put(ProjectSourcesConfigVORowImpl obj, Object value) {
                obj.setNetworkioMbColor(value);
            }
        };

        /**
         * Each constant's override reads the attribute from the given row through its typed
         * getter.
         */
        public abstract Object get(ProjectSourcesConfigVORowImpl object);

        /**
         * Each constant's override writes through its typed setter, casting the value where that
         * setter takes a narrower type.
         */
        public abstract void put(ProjectSourcesConfigVORowImpl object,
                                 Object value);

        public int index() {
            // With firstIndex 0, TargetName at ordinal 0 has index 0 and NetworkioMbColor at
            // ordinal 33 has index 33.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            // Offset that is added to every ordinal and subtracted again in the dispatch methods.
            return firstIndex;
        }

        public static int count() {
            // One past the last index: 0 + 34 = 34. The dispatch checks use it as the exclusive
            // upper bound.
            return AttributesEnum.firstIndex() +
                AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Enum values() returns a new array on every call, so the array is built on first use
            // and the same array is reused by each dispatch afterwards.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }


        /**
         * Cache for staticValues. It stays null until the first call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Changing this shifts every index constant at the top and the dispatch range together,
         * because both derive from firstIndex().
         */
        private static int firstIndex = 0;
    }
}
