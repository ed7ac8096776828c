/*
 * Gives typed access to one row of a view object that holds per-target capacity and requirement
 * figures: mostly numbers, plus a few type strings and their display counterparts. The framework
 * reads and writes attributes by index through getAttrInvokeAccessor and setAttrInvokeAccessor.
 * These look up the matching AttributesEnum constant and call its get or put. Each get calls a
 * typed getter on this row; most getters just cast the stored slot, while getWorkloadType passes
 * its slot through ConsoleAMImpl and getAutoScalingBase computes its value from the CpuRequired
 * slot. Every put writes the raw slot by index, so the order of the enum constants fixes which
 * slot each attribute and each public index field refers to.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ResourceCapReqByIdVORowImpl extends EMViewRowImpl {
    /**
     * Binds each attribute slot to its accessors: a constant's index is firstIndex plus its
     * ordinal, its get delegates to the row's typed getter, and its put stores the value unchanged
     * with setAttributeInternal. Because indices come from declaration order, inserting, removing
     * or moving a constant shifts the slot used by every later constant and by every index field
     * derived from it.
     */
    public enum AttributesEnum {
        /**
         * First constant, ordinal 0, so it owns slot 0; TargetName follows at 1 and CpuCapacity at
         * 2.
         */
        CatTargetGuid {
            // Returns the typed getter's result as Object, so the framework's read path sees
            // exactly what the public getter returns, including any derivation that getter
            // applies.
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getCatTargetGuid();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                // Writes the slot directly by index; this class defines no typed setters, so this
                // is the only write path the enum offers for the attribute, and the value is
                // stored as given.
                obj.setAttributeInternal(index(), value);
            }
        },
        TargetName {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getTargetName();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        CpuCapacity {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getCpuCapacity();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * Reads go through getWorkloadType, so a framework read returns the derived string, while
         * put below stores the untranslated value in the same slot.
         */
        WorkloadType {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getWorkloadType();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * Ordinal 4, so CPUREQUIRED is 4; getAutoScalingBase also reads this slot.
         */
        CpuRequired {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getCpuRequired();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        MemoryCapacity {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getMemoryCapacity();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        MemoryRequired {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getMemoryRequired();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskSpaceCapacity {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getDiskSpaceCapacity();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskSpaceRequired {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getDiskSpaceRequired();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskIoMbCapacity {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getDiskIoMbCapacity();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskIoMbRequired {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getDiskIoMbRequired();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskIoCntCapacity {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getDiskIoCntCapacity();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskIoCountRequired {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getDiskIoCountRequired();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        NetworkMbCapacity {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getNetworkMbCapacity();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        NetworkIoMbRequired {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getNetworkIoMbRequired();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * SpecRateType at ordinal 15 starts the group of type strings at indices 15 to 18, whose
         * Nls counterparts sit at 29 to 32.
         */
        SpecRateType {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getSpecRateType();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskMbType {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getDiskMbType();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskIoType {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getDiskIoType();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        NetworkMbType {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getNetworkMbType();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * SgaTarget through ResultCacheMaxSize, indices 19 to 28, are numeric values read straight
         * from their slots.
         */
        SgaTarget {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getSgaTarget();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        PgaAggregateTarget {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getPgaAggregateTarget();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        PgaAggregateLimit {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getPgaAggregateLimit();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        Sessions {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getSessions();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        CpuCount {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getCpuCount();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        CpuMinCount {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getCpuMinCount();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        JobQueueProcesses {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getJobQueueProcesses();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        ParellelMaxServers {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getParellelMaxServers();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        ParellelServersTarget {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getParellelServersTarget();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        ResultCacheMaxSize {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getResultCacheMaxSize();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * The Nls constants keep their own slots, separate from the matching type slots such as
         * SpecRateType; the code here reads and writes each independently.
         */
        SpecRateTypeNls {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getSpecRateTypeNls();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskMbTypeNls {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getDiskMbTypeNls();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskIoTypeNls {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getDiskIoTypeNls();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        NetworkMbTypeNls {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getNetworkMbTypeNls();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * Last constant, ordinal 33, giving count() a value of 34. Its get ignores the stored slot
         * and recomputes from CpuRequired, so a value written by put stays in the slot but is
         * never returned by get.
         */
        AutoScalingBase {
            protected Object get(ResourceCapReqByIdVORowImpl obj) {
                return obj.getAutoScalingBase();
            }

            protected void put(ResourceCapReqByIdVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Cache of values(), filled on the first staticValues call; values() builds a new array on
         * every call, so caching saves one copy per attribute access. All later lookups share this
         * array, so callers must not modify it.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Slot of the first constant; zero means these attributes start at the row's first slot
         * and each index equals its ordinal.
         */
        private static final int firstIndex = 0;

        /**
         * Slot for this constant, e.g. DiskSpaceCapacity with ordinal 7 maps to 0 + 7 = 7.
         */
        public int index() {
            return firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound of the enum's slots: 0 + 34 = 34, so the indices routed through
         * the enum are 0 to 33.
         */
        public static int count() {
            return firstIndex() + staticValues().length;
        }

        /**
         * Returns the shared cached array rather than a fresh copy.
         */
        public static final AttributesEnum[] staticValues() {
            // After the first call vals holds the array, so this branch only runs while the cache
            // is still empty.
            if (vals == null) {
                vals = values();
            }
            return vals;
        }
      /**
       * Each constant implements this by calling the matching typed getter on the given row.
       */
      protected abstract Object get(ResourceCapReqByIdVORowImpl object);
    
      /**
       * Each constant implements this by storing the value in its own slot with
       * setAttributeInternal.
       */
      protected abstract void put(ResourceCapReqByIdVORowImpl object, Object value);
    }

    /**
     * Index fields are computed from the enum during class initialisation, so they always agree
     * with the constants' order; e.g. CATTARGETGUID is 0, and each later field is one more than
     * the previous.
     */
    public static final int CATTARGETGUID = AttributesEnum.CatTargetGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int CPUCAPACITY = AttributesEnum.CpuCapacity.index();
    public static final int WORKLOADTYPE = AttributesEnum.WorkloadType.index();
    /**
     * CPUREQUIRED is 4 and is read both by getCpuRequired and by getAutoScalingBase.
     */
    public static final int CPUREQUIRED = AttributesEnum.CpuRequired.index();
    public static final int MEMORYCAPACITY = AttributesEnum.MemoryCapacity.index();
    public static final int MEMORYREQUIRED = AttributesEnum.MemoryRequired.index();
    public static final int DISKSPACECAPACITY = AttributesEnum.DiskSpaceCapacity.index();
    public static final int DISKSPACEREQUIRED = AttributesEnum.DiskSpaceRequired.index();
    public static final int DISKIOMBCAPACITY = AttributesEnum.DiskIoMbCapacity.index();
    public static final int DISKIOMBREQUIRED = AttributesEnum.DiskIoMbRequired.index();
    public static final int DISKIOCNTCAPACITY = AttributesEnum.DiskIoCntCapacity.index();
    public static final int DISKIOCOUNTREQUIRED = AttributesEnum.DiskIoCountRequired.index();
    public static final int NETWORKMBCAPACITY = AttributesEnum.NetworkMbCapacity.index();
    public static final int NETWORKIOMBREQUIRED = AttributesEnum.NetworkIoMbRequired.index();
    public static final int SPECRATETYPE = AttributesEnum.SpecRateType.index();
    public static final int DISKMBTYPE = AttributesEnum.DiskMbType.index();
    public static final int DISKIOTYPE = AttributesEnum.DiskIoType.index();
    public static final int NETWORKMBTYPE = AttributesEnum.NetworkMbType.index();
    public static final int SGATARGET = AttributesEnum.SgaTarget.index();
    public static final int PGAAGGREGATETARGET = AttributesEnum.PgaAggregateTarget.index();
    public static final int PGAAGGREGATELIMIT = AttributesEnum.PgaAggregateLimit.index();
    public static final int SESSIONS = AttributesEnum.Sessions.index();
    public static final int CPUCOUNT = AttributesEnum.CpuCount.index();
    public static final int CPUMINCOUNT = AttributesEnum.CpuMinCount.index();
    public static final int JOBQUEUEPROCESSES = AttributesEnum.JobQueueProcesses.index();
    public static final int PARELLELMAXSERVERS = AttributesEnum.ParellelMaxServers.index();
    public static final int PARELLELSERVERSTARGET = AttributesEnum.ParellelServersTarget.index();
    public static final int RESULTCACHEMAXSIZE = AttributesEnum.ResultCacheMaxSize.index();
    public static final int SPECRATETYPENLS = AttributesEnum.SpecRateTypeNls.index();
    public static final int DISKMBTYPENLS = AttributesEnum.DiskMbTypeNls.index();
    public static final int DISKIOTYPENLS = AttributesEnum.DiskIoTypeNls.index();
    public static final int NETWORKMBTYPENLS = AttributesEnum.NetworkMbTypeNls.index();
    /**
     * AUTOSCALINGBASE is 33, the highest index that the accessor overrides below route through the
     * enum.
     */
    public static final int AUTOSCALINGBASE = AttributesEnum.AutoScalingBase.index();

    /**
     * This is the default constructor.
     */
    public ResourceCapReqByIdVORowImpl() {
    }
  
    /**
     * Gets the attribute value for the calculated attribute CatTargetGuid.

     * @return the CatTargetGuid
     */
    public Raw getCatTargetGuid() {
        // Returns the stored slot cast to Raw; null stays null, and a stored value of another type
        // raises ClassCastException here.
        return (Raw) getAttributeInternal(CATTARGETGUID);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetName.

     * @return the TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Gets the attribute value for the calculated attribute CpuCapacity.

     * @return the CpuCapacity
     */
    public oracle.jbo.domain.Number getCpuCapacity() {
        // Numeric attributes are held as oracle.jbo.domain.Number and returned as stored, without
        // conversion or rounding.
        return (oracle.jbo.domain.Number) getAttributeInternal(CPUCAPACITY);
    }

    /**
     * Gets the attribute value for the calculated attribute WorkloadType.

     * @return the WorkloadType
     */
    public String getWorkloadType() {
        // Reads the raw stored string first; the slot itself is never updated with the derived
        // form.
        String workloadType = (String) getAttributeInternal(WORKLOADTYPE);
        // The result is whatever ConsoleAMImpl derives from the raw string, so both this getter
        // and the WorkloadType enum get return the derived form, not the stored one.
        return ConsoleAMImpl.getWorkloadTypeFromAdvisorRuleResult(workloadType);
    }

    /**
     * Gets the attribute value for the calculated attribute CpuRequired.

     * @return the CpuRequired
     */
    public oracle.jbo.domain.Number getCpuRequired() {
        // Same slot that getAutoScalingBase reads, so changing what is stored here changes both
        // results.
        return (oracle.jbo.domain.Number) getAttributeInternal(CPUREQUIRED);
    }

    /**
     * Gets the attribute value for the calculated attribute MemoryCapacity.

     * @return the MemoryCapacity
     */
    public oracle.jbo.domain.Number getMemoryCapacity() {
        return (oracle.jbo.domain.Number) getAttributeInternal(MEMORYCAPACITY);
    }

    /**
     * Gets the attribute value for the calculated attribute MemoryRequired.

     * @return the MemoryRequired
     */
    public oracle.jbo.domain.Number getMemoryRequired() {
        return (oracle.jbo.domain.Number) getAttributeInternal(MEMORYREQUIRED);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskSpaceCapacity.

     * @return the DiskSpaceCapacity
     */
    public oracle.jbo.domain.Number getDiskSpaceCapacity() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKSPACECAPACITY);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskSpaceRequired.

     * @return the DiskSpaceRequired
     */
    public oracle.jbo.domain.Number getDiskSpaceRequired() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKSPACEREQUIRED);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskIoMbCapacity.

     * @return the DiskIoMbCapacity
     */
    public oracle.jbo.domain.Number getDiskIoMbCapacity() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKIOMBCAPACITY);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskIoMbRequired.

     * @return the DiskIoMbRequired
     */
    public oracle.jbo.domain.Number getDiskIoMbRequired() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKIOMBREQUIRED);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskIoCntCapacity.

     * @return the DiskIoCntCapacity
     */
    public oracle.jbo.domain.Number getDiskIoCntCapacity() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKIOCNTCAPACITY);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskIoCountRequired.

     * @return the DiskIoCountRequired
     */
    public oracle.jbo.domain.Number getDiskIoCountRequired() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKIOCOUNTREQUIRED);
    }

    /**
     * Gets the attribute value for the calculated attribute NetworkMbCapacity.

     * @return the NetworkMbCapacity
     */
    public oracle.jbo.domain.Number getNetworkMbCapacity() {
        return (oracle.jbo.domain.Number) getAttributeInternal(NETWORKMBCAPACITY);
    }

    /**
     * Gets the attribute value for the calculated attribute NetworkIoMbRequired.

     * @return the NetworkIoMbRequired
     */
    public oracle.jbo.domain.Number getNetworkIoMbRequired() {
        return (oracle.jbo.domain.Number) getAttributeInternal(NETWORKIOMBREQUIRED);
    }

    /**
     * Gets the attribute value for the calculated attribute SpecRateType.

     * @return the SpecRateType
     */
    public String getSpecRateType() {
        // String attributes are cast the same way as the numeric ones; an empty slot yields null.
        return (String) getAttributeInternal(SPECRATETYPE);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskMbType.

     * @return the DiskMbType
     */
    public String getDiskMbType() {
        return (String) getAttributeInternal(DISKMBTYPE);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskIoType.

     * @return the DiskIoType
     */
    public String getDiskIoType() {
        return (String) getAttributeInternal(DISKIOTYPE);
    }

    /**
     * Gets the attribute value for the calculated attribute NetworkMbType.

     * @return the NetworkMbType
     */
    public String getNetworkMbType() {
        return (String) getAttributeInternal(NETWORKMBTYPE);
    }

    /**
     * Gets the attribute value for the calculated attribute SgaTarget.

     * @return the SgaTarget
     */
    public oracle.jbo.domain.Number getSgaTarget() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SGATARGET);
    }

    /**
     * Gets the attribute value for the calculated attribute PgaAggregateTarget.

     * @return the PgaAggregateTarget
     */
    public oracle.jbo.domain.Number getPgaAggregateTarget() {
        return (oracle.jbo.domain.Number) getAttributeInternal(PGAAGGREGATETARGET);
    }

    /**
     * Gets the attribute value for the calculated attribute PgaAggregateLimit.

     * @return the PgaAggregateLimit
     */
    public oracle.jbo.domain.Number getPgaAggregateLimit() {
        return (oracle.jbo.domain.Number) getAttributeInternal(PGAAGGREGATELIMIT);
    }

    /**
     * Gets the attribute value for the calculated attribute Sessions.

     * @return the Sessions
     */
    public oracle.jbo.domain.Number getSessions() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SESSIONS);
    }

    /**
     * Gets the attribute value for the calculated attribute CpuCount.

     * @return the CpuCount
     */
    public oracle.jbo.domain.Number getCpuCount() {
        return (oracle.jbo.domain.Number) getAttributeInternal(CPUCOUNT);
    }

    /**
     * Gets the attribute value for the calculated attribute CpuMinCount.

     * @return the CpuMinCount
     */
    public oracle.jbo.domain.Number getCpuMinCount() {
        return (oracle.jbo.domain.Number) getAttributeInternal(CPUMINCOUNT);
    }

    /**
     * Gets the attribute value for the calculated attribute JobQueueProcesses.

     * @return the JobQueueProcesses
     */
    public oracle.jbo.domain.Number getJobQueueProcesses() {
        return (oracle.jbo.domain.Number) getAttributeInternal(JOBQUEUEPROCESSES);
    }

    /**
     * Gets the attribute value for the calculated attribute ParellelMaxServers.

     * @return the ParellelMaxServers
     */
    public oracle.jbo.domain.Number getParellelMaxServers() {
        return (oracle.jbo.domain.Number) getAttributeInternal(PARELLELMAXSERVERS);
    }

    /**
     * Gets the attribute value for the calculated attribute ParellelServersTarget.

     * @return the ParellelServersTarget
     */
    public oracle.jbo.domain.Number getParellelServersTarget() {
        return (oracle.jbo.domain.Number) getAttributeInternal(PARELLELSERVERSTARGET);
    }

    /**
     * Gets the attribute value for the calculated attribute ResultCacheMaxSize.

     * @return the ResultCacheMaxSize
     */
    public oracle.jbo.domain.Number getResultCacheMaxSize() {
        return (oracle.jbo.domain.Number) getAttributeInternal(RESULTCACHEMAXSIZE);
    }

    /**
     * Gets the attribute value for the calculated attribute SpecRateTypeNls.

     * @return the SpecRateTypeNls
     */
    public String getSpecRateTypeNls() {
        // Returned as stored; unlike getWorkloadType, no derivation is applied to the Nls strings.
        return (String) getAttributeInternal(SPECRATETYPENLS);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskMbTypeNls.

     * @return the DiskMbTypeNls
     */
    public String getDiskMbTypeNls() {
        return (String) getAttributeInternal(DISKMBTYPENLS);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskIoTypeNls.

     * @return the DiskIoTypeNls
     */
    public String getDiskIoTypeNls() {
        return (String) getAttributeInternal(DISKIOTYPENLS);
    }

    /**
     * Gets the attribute value for the calculated attribute NetworkMbTypeNls.

     * @return the NetworkMbTypeNls
     */
    public String getNetworkMbTypeNls() {
        return (String) getAttributeInternal(NETWORKMBTYPENLS);
    }

    /**
     * Gets the attribute value for the calculated attribute AutoScalingBase.

     * @return the AutoScalingBase
     */
    public Integer getAutoScalingBase() {
        // Reads the CPUREQUIRED slot directly, which yields the same value getCpuRequired returns,
        // since that getter only casts.
        oracle.jbo.domain.Number cpuRequired = (oracle.jbo.domain.Number) getAttributeInternal(CPUREQUIRED);
        // With no required CPU there is nothing to scale, so the method returns null rather than
        // the minimum of 1.
        if (cpuRequired != null) {
            //One third of the required CPU, rounded, and never less than 1.
            Integer autoScalingBase = (Integer) Math.max(Math.round(cpuRequired.floatValue() / 3), 1);
            // Example: 7 gives 7/3 = 2.33, rounded to 2; 5 gives 1.67, rounded to 2; 1 gives 0.33,
            // rounded to 0 and raised to 1, as is any value of 1.5 or less. Math.round on a float
            // yields an int, which is boxed to Integer. Nothing is stored; the value is recomputed
            // on every read.
            return autoScalingBase;
        } else {
            return null;
        }
    }
  
    /**
     * getAttrInvokeAccessor: reads the attribute through its AttributesEnum entry.
     *
     * @param index
     * @param attrDef
     * @return 
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // Indices 0 through 33 belong to the enum; e.g. index 4 selects staticValues()[4],
        // CpuRequired, whose get calls getCpuRequired.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
          // Subtracting firstIndex turns the attribute index into an array position; with
          // firstIndex 0 the two are equal.
          return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Indices outside the enum's range fall back to the superclass's own lookup.
        return super.getAttrInvokeAccessor(index, attrDef);
    }
  
    /**
     * setAttrInvokeAccessor: writes the attribute through its AttributesEnum entry.
     *
     * @param index
     * @param value
     * @param attrDef
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, 
                                         Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as the read path, so every index the enum can read, it can also write.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          // Returning here keeps the superclass accessor from also handling an index that the enum
          // has already stored.
          return;
        }
        // Only indices outside 0 to 33 reach the superclass.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
