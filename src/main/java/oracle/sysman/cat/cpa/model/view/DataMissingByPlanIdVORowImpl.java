/*
 * Supplies a view-object row with three string attributes (target name, resource types and
 * benchmark), each read and written by index. The nested enum links each attribute index to an
 * accessor, and the generic invoke-accessor overrides dispatch through it, so framework reads of
 * the resource-types attribute get translated text rather than the stored value. getRsctypes scans
 * the stored code string for known substrings and builds a comma-separated list of localized
 * resource labels. It uses the benchmark attribute to choose which CPU label to show.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.common.model.utility.SPECUtility;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class DataMissingByPlanIdVORowImpl extends EMViewRowImpl {

    /**
     * Each constant's index is firstIndex plus its ordinal, so declaration order fixes the
     * attribute indexes 0, 1 and 2, and reordering constants changes which attribute each index
     * reaches.
     */
    protected enum AttributesEnum {
        TargetName {
            protected Object get(DataMissingByPlanIdVORowImpl obj) {
                return obj.getTargetName();
            }

            protected void put(DataMissingByPlanIdVORowImpl obj, Object value) {
                // put stores the raw value directly, so writes skip the translation that get
                // applies for Rsctypes.
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        Rsctypes {
            protected Object get(DataMissingByPlanIdVORowImpl obj) {
                return obj.getRsctypes();
            }

            protected void put(DataMissingByPlanIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        Benchmark {
            protected Object get(DataMissingByPlanIdVORowImpl obj) {
                return obj.getBenchmark();
            }

            protected void put(DataMissingByPlanIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
      /**
       * Filled on first use by staticValues, so later lookups reuse one array instead of the fresh
       * copy that values() returns on every call.
       */
      private static AttributesEnum[] vals = null;
      private static final int firstIndex = 0;


      protected abstract Object get(DataMissingByPlanIdVORowImpl object);

      protected abstract void put(DataMissingByPlanIdVORowImpl object, Object value);

      protected int index() {
        return firstIndex() + ordinal();
      }

      protected static final int firstIndex() {
        return firstIndex;
      }

      /**
       * With firstIndex 0 and three constants this returns 3, making 0 through 2 the valid
       * enum-handled indexes.
       */
      protected static int count() {
        return firstIndex() + staticValues().length;
      }

      protected static final AttributesEnum[] staticValues() {
        if (vals == null) {
          vals = AttributesEnum.values();
        }
        return vals;
      }
    }
    /**
     * Computed once at class initialization: TARGETNAME is 0, RSCTYPES 1, BENCHMARK 2.
     */
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int RSCTYPES = AttributesEnum.Rsctypes.index();
    public static final int BENCHMARK = AttributesEnum.Benchmark.index();
    

    /**
     * This is the default constructor.
     */
    public DataMissingByPlanIdVORowImpl() {
    }


    /**
     * Gets the attribute value for the attribute TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Gets the attribute value for the attribute Rsctypes.
     * @return the Rsctypes
     */
    public String getRsctypes() {
        // The stored value is a code string, and the method returns display text built from it
        // rather than the value itself.
        String key = (String) getAttributeInternal(RSCTYPES);
        if (key != null) {
            String msg = "";
            String BENCHMARK_NONE_INTERNAL_NAME = "none";
            int idx = -1;
            
            // indexOf matches a substring anywhere in the key, so codes may appear in any order or
            // with any separator. Labels are emitted in the fixed order of these checks, each at
            // most once.
            idx = key.indexOf("8055");
            if (idx == -1) {
                idx = key.indexOf("8101");
            }
    
            if (idx >= 0) {
                // A benchmark of "none" selects the plain cores label. Any other benchmark,
                // including null, goes to the formatted CPU_SPEC message filled with that
                // benchmark's display name.
                if (BENCHMARK_NONE_INTERNAL_NAME.equals(getBenchmark())) {
                    msg =
                            msg + ConsoleAMImpl.getCatCpaUiModelMsg("ResourceCPUCores");
                } else {
                    Object[] replacement =
                    { SPECUtility.getMetricDisplayName(getBenchmark()) };
                    msg =
                            msg + ConsoleAMImpl.getCatCpaUiModelFormattedMsg("CPU_SPEC", replacement);
                }
            }
    
            idx = key.indexOf("8056");
            if (idx == -1) {
                idx = key.indexOf("8102");
            }
            if (idx >= 0) {
                // The separator is added only after an earlier label, so the result never starts
                // with a comma.
                if (!msg.equals("")) {
                    msg = msg + ", ";
                }
                msg = msg + ConsoleAMImpl.getCatCpaUiModelMsg("ResourceMemory");
            }
    
            idx = key.indexOf("8004");
            if (idx == -1) {
                idx = key.indexOf("8259");
            }
            if (idx >= 0) {
                if (!msg.equals("")) {
                    msg = msg + ", ";
                }
                msg =
                        msg + ConsoleAMImpl.getCatCpaUiModelMsg("ResourceDiskStorage");
            }
    
            idx = key.indexOf("8002");
            if (idx >= 0) {
                if (!msg.equals("")) {
                    msg = msg + ", ";
                }
                msg =
                        msg + ConsoleAMImpl.getCatCpaUiModelMsg("ResourceDiskIORequest");
            }
    
            idx = key.indexOf("8105");
            if (idx >= 0) {
                if (!msg.equals("")) {
                    msg = msg + ", ";
                }
                msg =
                        msg + ConsoleAMImpl.getCatCpaUiModelMsg("ResourceDBIORequest");
            }
            
    
            idx = key.indexOf("8003");
            if (idx >= 0) {
                if (!msg.equals("")) {
                    msg = msg + ", ";
                }
                msg =
                        msg + ConsoleAMImpl.getCatCpaUiModelMsg("ResourceDiskIOMB");
            }
    
            idx = key.indexOf("8104");
            if (idx >= 0) {
                if (!msg.equals("")) {
                    msg = msg + ", ";
                }
                msg =
                        msg + ConsoleAMImpl.getCatCpaUiModelMsg("ResourceDBIOMB");
            }
            
    
            idx = key.indexOf("8005");
            if (idx >= 0) {
                if (!msg.equals("")) {
                    msg = msg + ", ";
                }
                msg =
                        msg + ConsoleAMImpl.getCatCpaUiModelMsg("ResourceNetIOMB");
            }
            // For example, a key holding "8056" and "8002" but no CPU code gives the memory label,
            // then ", ", then the disk IO request label. A key with none of the listed codes
            // returns an empty string.
            return msg;
        }
        // Only reached when the stored value is null, which is returned unchanged.
        return key;
    }

    /**
     * Gets the attribute value for the attribute Benchmark.
     * @return the Benchmark
     */
    public String getBenchmark() {
        return (String) getAttributeInternal(BENCHMARK);
    }

    /**
     * getAttrInvokeAccessor
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                    AttributeDefImpl attrDef) throws Exception {
        // Index 1, for example, passes the range check and maps to Rsctypes, whose get calls
        // getRsctypes. Indexes outside 0 to 2 fall through to the superclass.
        if (((index >= AttributesEnum.firstIndex()) && index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**
     * setAttrInvokeAccessor
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                  AttributeDefImpl attrDef) throws Exception {
        if (((index >= AttributesEnum.firstIndex()) && index < AttributesEnum.count())) {
            // Indexes 0 to 2 go to the constant's put. Anything else is left to the superclass.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

}
