package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.common.model.utility.SPECUtility;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of an ADF view object in which each attribute is read and written through an integer slot
 * index. Four getters turn stored codes into localized text instead of returning the raw value, so
 * callers that need the stored code should not go through getOtherReason or the four type getters.
 */
public class PlanExceptionSourceConfigVORowImpl extends EMViewRowImpl {
    /**
     * These index constants must match the ordinal order of AttributesEnum, because
     * getAttrInvokeAccessor resolves an index to an enum constant by position. Reordering either
     * side on its own would route a slot to the wrong accessor.
     */
    public static final int TARGETNAME = 0;

    public static final int CPUVENDOR = 1;

    public static final int CPUNAME = 2;

    public static final int CPUMHZ = 3;

    public static final int ENABLEDCORES = 4;

    public static final int SPECRATE = 5;

    public static final int MEMORYGB = 6;

    public static final int DISKSPACEGB = 7;

    public static final int DISKIOSEC = 8;

    public static final int DISKMBSEC = 9;

    public static final int NETWORKMBSEC = 10;

    public static final int ITEMID = 11;

    public static final int DERIVEDASSOCIATIONID = 12;

    public static final int OTHERREASON = 13;

    public static final int REASONNLSID = 14;

    public static final int SPECRATETYPE = 15;

    public static final int DISKMBTYPE = 16;

    public static final int DISKIOTYPE = 17;

    public static final int NETWORKMBTYPE = 18;

    public static final int BENCHMARK = 19;

    public static final int CONSOLIDATIONTYPE = 20;

    /**
     * This is the default constructor (do not remove).
     */
    public PlanExceptionSourceConfigVORowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute TargetName.
     *
     * @return the TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetName.
     *
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CpuVendor.
     *
     * @return the CpuVendor
     */
    public String getCpuVendor() {
        return (String) getAttributeInternal(CPUVENDOR);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CpuVendor.
     *
     * @param value value to set the CpuVendor
     */
    public void setCpuVendor(String value) {
        setAttributeInternal(CPUVENDOR, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CpuMhz.
     *
     * @return the CpuMhz
     */
    public Number getCpuMhz() {
        return (Number) getAttributeInternal(CPUMHZ);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CpuMhz.
     *
     * @param value value to set the CpuMhz
     */
    public void setCpuMhz(Number value) {
        setAttributeInternal(CPUMHZ, value);
    }

    /**
     * Gets the attribute value for the calculated attribute EnabledCores.
     *
     * @return the EnabledCores
     */
    public Number getEnabledCores() {
        return (Number) getAttributeInternal(ENABLEDCORES);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute EnabledCores.
     *
     * @param value value to set the EnabledCores
     */
    public void setEnabledCores(Number value) {
        setAttributeInternal(ENABLEDCORES, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CpuName.
     *
     * @return the CpuName
     */
    public String getCpuName() {
        return (String) getAttributeInternal(CPUNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CpuName.
     *
     * @param value value to set the CpuName
     */
    public void setCpuName(String value) {
        setAttributeInternal(CPUNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute SpecRate.
     *
     * @return the SpecRate
     */
    public Number getSpecRate() {
        return (Number) getAttributeInternal(SPECRATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute SpecRate.
     *
     * @param value value to set the SpecRate
     */
    public void setSpecRate(Number value) {
        setAttributeInternal(SPECRATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskSpaceGb.
     *
     * @return the DiskSpaceGb
     */
    public Number getDiskSpaceGb() {
        return (Number) getAttributeInternal(DISKSPACEGB);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DiskSpaceGb.
     *
     * @param value value to set the DiskSpaceGb
     */
    public void setDiskSpaceGb(Number value) {
        setAttributeInternal(DISKSPACEGB, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskIoSec.
     *
     * @return the DiskIoSec
     */
    public Number getDiskIoSec() {
        return (Number) getAttributeInternal(DISKIOSEC);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DiskIoSec.
     *
     * @param value value to set the DiskIoSec
     */
    public void setDiskIoSec(Number value) {
        setAttributeInternal(DISKIOSEC, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskMbSec.
     *
     * @return the DiskMbSec
     */
    public Number getDiskMbSec() {
        return (Number) getAttributeInternal(DISKMBSEC);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DiskMbSec.
     *
     * @param value value to set the DiskMbSec
     */
    public void setDiskMbSec(Number value) {
        setAttributeInternal(DISKMBSEC, value);
    }

    /**
     * Gets the attribute value for the calculated attribute MemoryGb.
     *
     * @return the MemoryGb
     */
    public Number getMemoryGb() {
        return (Number) getAttributeInternal(MEMORYGB);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute MemoryGb.
     *
     * @param value value to set the MemoryGb
     */
    public void setMemoryGb(Number value) {
        setAttributeInternal(MEMORYGB, value);
    }

    /**
     * Gets the attribute value for the calculated attribute NetworkMbSec.
     *
     * @return the NetworkMbSec
     */
    public Number getNetworkMbSec() {
        return (Number) getAttributeInternal(NETWORKMBSEC);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute NetworkMbSec.
     *
     * @param value value to set the NetworkMbSec
     */
    public void setNetworkMbSec(Number value) {
        setAttributeInternal(NETWORKMBSEC, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ItemId.
     *
     * @return the ItemId
     */
    public Number getItemId() {
        return (Number) getAttributeInternal(ITEMID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute ItemId.
     *
     * @param value value to set the ItemId
     */
    public void setItemId(Number value) {
        setAttributeInternal(ITEMID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DerivedAssociationId.
     *
     * @return the DerivedAssociationId
     */
    public Number getDerivedAssociationId() {
        return (Number) getAttributeInternal(DERIVEDASSOCIATIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DerivedAssociationId.
     *
     * @param value value to set the DerivedAssociationId
     */
    public void setDerivedAssociationId(Number value) {
        setAttributeInternal(DERIVEDASSOCIATIONID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute OtherReason.
     *
     * @return the OtherReason
     */
    public String getOtherReason() {
        // A benchmark equal to this name means capacity is counted in CPU cores instead of a rated
        // metric. It picks the cores message and the whole-number zero used further down.
        final String BENCHMARK_NONE_INTERNAL_NAME = "none";
        // The raw reason text and its message key are both read before any branching. With a null
        // key, or a key that no branch knows, the raw reason comes back unchanged.
        String reason = (String) getAttributeInternal(OTHERREASON);
        String key = (String) getAttributeInternal(REASONNLSID);
        if (key != null) {
            if (key.equals("ConstraintLimitation")) {
                // This key is shown as a fixed message, so any reason text is ignored.
                return (ConsoleAMImpl.getCatCpaUiModelMsg(key));
            } else if (key.equals("ResourceLimitation") || key.equals("ResourceLimitationNonHourlyWhole")
                    || key.equals("ResourceLimitationNonHourlyRemainingRoom")) {
                // With no reason text there are no fields to fill in, so a general message is
                // returned in place of the formatted one.
                if (reason == null) {
                    return (ConsoleAMImpl.getCatCpaUiModelMsg("ResourceLimitationGeneral"));
                }

                // The reason is a comma-separated list. Field 0 is a resource code, field 1 may be
                // empty, and fields 2 and 3 fill the message. Fewer than four fields makes the
                // temp[3] read below throw ArrayIndexOutOfBoundsException. For example,
                // "8056,,10,5" has an empty field 1.
                String temp[] = reason.split(",");
                // Each pair of codes maps to one resource label and overwrites field 0. A code
                // that matches no branch is left in place as the label.
                if (temp[0].equals("8055") || temp[0].equals("8101")) {
                    // The constant is on the left of equals, so a null benchmark falls to the else
                    // branch instead of throwing.
                    if (BENCHMARK_NONE_INTERNAL_NAME.equals(this.getBenchmark())) {
                        temp[0] = ConsoleAMImpl.getCatCpaUiModelMsg("ResourceCPUCores");
                    } else {
                        // For a named benchmark, the label includes that benchmark's metric
                        // display name.
                        Object replacement[] = { SPECUtility.getMetricDisplayName(this.getBenchmark()) };
                        temp[0] = ConsoleAMImpl.getCatCpaUiModelFormattedMsg("ResourceCPU", replacement);
                    }
                } else if (temp[0].equals("8056") || temp[0].equals("8102")) {
                    temp[0] = ConsoleAMImpl.getCatCpaUiModelMsg("ResourceMemory");
                } else if (temp[0].equals("8004") || temp[0].equals("8259")) {
                	// The label depends on the consolidation type. A null consolidation type
                	// throws NullPointerException here, because getConsolidationType() is the
                	// receiver of equals.
                	if( this.getConsolidationType().equals("D2D") || this.getConsolidationType().equals("D2S") ) {
                		temp[0] = ConsoleAMImpl.getCatCpaUiModelMsg("ResourceStorageSpace");
                	}
                	else {
                		temp[0] = ConsoleAMImpl.getCatCpaUiModelMsg("ResourceDiskStorage");
                	}
                } else if (temp[0].equals("8003") || temp[0].equals("8104")) {
                    temp[0] = ConsoleAMImpl.getCatCpaUiModelMsg("ResourceDiskIOMB");
                } else if (temp[0].equals("8002") || temp[0].equals("8105")) {
                    temp[0] = ConsoleAMImpl.getCatCpaUiModelMsg("ResourceDiskIORequest");
                } else if (temp[0].equals("8005")) {
                    temp[0] = ConsoleAMImpl.getCatCpaUiModelMsg("ResourceNetIOMB");
                }

                /*
                 * A negative available capacity is shown as zero. The "none" benchmark
                 * gets a whole number, any other benchmark type a decimal one.
                 */
                String avail = temp[3];

                // split never produces null elements, so this check is always true. An empty or
                // non-numeric field 3 makes new Float throw NumberFormatException.
                if (avail != null) {
                    Float availNum = new Float(avail);

                    // Only the text in field 3 is replaced, and only when the value is negative.
                    // Zero and positive values keep their original text. For example, "-2.5"
                    // becomes "0" under the none benchmark, and "0.0" under any other.
                    if (availNum < 0) {
                        if (BENCHMARK_NONE_INTERNAL_NAME.equals(this.getBenchmark())) {
                            temp[3] = "0";
                        } else {
                            temp[3] = "0.0";
                        }
                    }
                }

                boolean isHourly = true;
                // An empty field 1 means the reason is not hourly. For example, "8056,,10,5" gives
                // three message arguments instead of four.
                if (temp[1] == null || temp[1].length() == 0)
                    isHourly = false;

                Object[] replacement = null;
                if (isHourly) {
                    replacement = new Object[] { temp[0], temp[1], temp[2], temp[3] };
                } else {
                    // Field 1 is dropped, so the message for a non-hourly reason must take three
                    // placeholders. Only the plain ResourceLimitation key is switched to its
                    // NonHourly form. The two NonHourly keys already name messages that take three
                    // arguments.
                    replacement = new Object[] { temp[0], temp[2], temp[3] };
                    if (key.equals("ResourceLimitation"))
                        key = "ResourceLimitationNonHourly";
                }
                // Whatever key is used here must name a message whose placeholder count matches
                // the replacement array.
                return (ConsoleAMImpl.getCatCpaUiModelFormattedMsg(key, replacement));
            } else if (key.equals("InsufficientServersForRAC")) {
                /*
                 * This is not generic, we have reason in the order of 2 resource, vertical RAC/Horizontal RAC
                 * <horizontalRAC> <verticalRAC> <horizontal configure size> <vertical configure size>
                 */
                String temp[] = reason.split(",");
                // Only the two size fields, 2 and 3, go into the message. A null reason makes the
                // split above throw NullPointerException, and fewer than four fields makes this
                // line throw ArrayIndexOutOfBoundsException.
                Object replacement[] = { temp[2], temp[3] };
                return (ConsoleAMImpl.getCatCpaUiModelFormattedMsg(key, replacement));
            }
        }
        return reason;
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute OtherReason.
     *
     * @param value value to set the OtherReason
     */
    public void setOtherReason(String value) {
        setAttributeInternal(OTHERREASON, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ReasonNlsid.
     *
     * @return the ReasonNlsid
     */
    public String getReasonNlsid() {
        return (String) getAttributeInternal(REASONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute ReasonNlsid.
     *
     * @param value value to set the ReasonNlsid
     */
    public void setReasonNlsid(String value) {
        setAttributeInternal(REASONNLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute SpecRateType.
     *
     * @return the SpecRateType
     */
    public String getSpecRateType() {
        String type = (String) getAttributeInternal(SPECRATETYPE);
        // The stored flag is returned as its display message, so this getter never returns the raw
        // stored code.
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute SpecRateType.
     *
     * @param value value to set the SpecRateType
     */
    public void setSpecRateType(String value) {
        setAttributeInternal(SPECRATETYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskMbType.
     *
     * @return the DiskMbType
     */
    public String getDiskMbType() {
        String type = (String) getAttributeInternal(DISKMBTYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DiskMbType.
     *
     * @param value value to set the DiskMbType
     */
    public void setDiskMbType(String value) {
        setAttributeInternal(DISKMBTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskIoType.
     *
     * @return the DiskIoType
     */
    public String getDiskIoType() {
        String type = (String) getAttributeInternal(DISKIOTYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DiskIoType.
     *
     * @param value value to set the DiskIoType
     */
    public void setDiskIoType(String value) {
        setAttributeInternal(DISKIOTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute NetworkMbType.
     *
     * @return the NetworkMbType
     */
    public String getNetworkMbType() {
        String type = (String) getAttributeInternal(NETWORKMBTYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute NetworkMbType.
     *
     * @param value value to set the NetworkMbType
     */
    public void setNetworkMbType(String value) {
        setAttributeInternal(NETWORKMBTYPE, value);
    }

    /**
     * Gets the attribute value for Benchmark.
     *
     * @return the Benchmark
     */
    public String getBenchmark() {
        return (String) getAttributeInternal(BENCHMARK);
    }

    /**
     * Sets <code>value</code> as the attribute value for Benchmark.
     *
     * @param value value to set the Benchmark
     */
    public void setBenchmark(String value) {
        setAttributeInternal(BENCHMARK, value);
    }

    /**
     * Gets the attribute value for ConsolidationType.
     *
     * @return the ConsolidationType
     */
    public String getConsolidationType() {
        return (String) getAttributeInternal(CONSOLIDATIONTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for ConsolidationType.
     *
     * @param value value to set the ConsolidationType
     */
    public void setConsolidationType(String value) {
        setAttributeInternal(CONSOLIDATIONTYPE, value);
    }

    /**
     * @param index index of the desired attribute
     * @param attrDef the definition of the attribute
     * @return the attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes inside the enum's range are served by the typed accessors. All other
        // indexes go to the framework base class.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The index is made relative to firstIndex because the enum array starts at zero.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the desired attribute
     * @param value the value to assign to the attribute
     * @param attrDef the definition of the attribute
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Writes follow the same range rule as reads, so each slot is assigned through its typed
        // setter and its cast.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

    /**
     * Maps each attribute slot, by ordinal, to its typed getter and setter. The declaration order
     * must stay in step with the index constants at the top of the class.
     */
    public enum AttributesEnum {
        TargetName {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getTargetName();
            }

            // The cast throws ClassCastException when the value is not of the attribute's declared
            // type.
            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        },
        CpuVendor {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getCpuVendor();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setCpuVendor((String) value);
            }
        },
        CpuName {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getCpuName();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setCpuName((String) value);
            }
        },
        CpuMhz {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getCpuMhz();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setCpuMhz((Number) value);
            }
        },
        EnabledCores {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getEnabledCores();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setEnabledCores((Number) value);
            }
        },
        SpecRate {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getSpecRate();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setSpecRate((Number) value);
            }
        },
        MemoryGb {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getMemoryGb();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setMemoryGb((Number) value);
            }
        },
        DiskSpaceGb {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getDiskSpaceGb();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setDiskSpaceGb((Number) value);
            }
        },
        DiskIoSec {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getDiskIoSec();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setDiskIoSec((Number) value);
            }
        },
        DiskMbSec {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getDiskMbSec();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setDiskMbSec((Number) value);
            }
        },
        NetworkMbSec {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getNetworkMbSec();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setNetworkMbSec((Number) value);
            }
        },
        ItemId {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getItemId();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setItemId((Number) value);
            }
        },
        DerivedAssociationId {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getDerivedAssociationId();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setDerivedAssociationId((Number) value);
            }
        },
        OtherReason {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getOtherReason();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setOtherReason((String) value);
            }
        },
        ReasonNlsid {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getReasonNlsid();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setReasonNlsid((String) value);
            }
        },
        SpecRateType {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getSpecRateType();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setSpecRateType((String) value);
            }
        },
        DiskMbType {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getDiskMbType();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setDiskMbType((String) value);
            }
        },
        DiskIoType {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getDiskIoType();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setDiskIoType((String) value);
            }
        },
        NetworkMbType {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getNetworkMbType();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setNetworkMbType((String) value);
            }
        },
        Benchmark {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getBenchmark();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setBenchmark((String) value);
            }
        },
        ConsolidationType {
            public Object get(PlanExceptionSourceConfigVORowImpl obj) {
                return obj.getConsolidationType();
            }

            public void put(PlanExceptionSourceConfigVORowImpl obj, Object value) {
                obj.setConsolidationType((String) value);
            }
        };

        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(PlanExceptionSourceConfigVORowImpl object);

        public abstract void put(PlanExceptionSourceConfigVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // The values() array is cached so it is not copied again on every accessor call. Two
            // threads racing here can each build a copy, which does no harm because the contents
            // are the same.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
