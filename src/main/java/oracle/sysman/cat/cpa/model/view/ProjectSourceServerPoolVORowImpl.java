/*
 * Models one row of per-server-pool source figures for a project, including OS and CPU details,
 * capacity, utilisation, storage, compression estimates and workload type. Each value sits in the
 * row's attribute storage at a numeric slot. The nested enum fixes each slot from its declaration
 * order and links the slot to a getter. Most getters return the stored value cast to its type.
 * Some pass the stored value through application-module helpers, and some compute a result from
 * other slots. The two accessor overrides send the framework's by-index reads and writes through
 * the enum, so reads by index see the same converted and derived values as direct getter calls.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class whose public surface is read-only getters. It declares no setters of its own, so
 * writes by index reach storage through the enum's put methods in setAttrInvokeAccessor.
 */
public class ProjectSourceServerPoolVORowImpl extends EMViewRowImpl {
    /**
     * Maps each attribute to its storage slot (firstIndex plus ordinal) and to a get/put pair.
     * Declaration order is the slot layout. Moving, inserting or removing a constant renumbers
     * every later slot. It also changes the int constants below and which stored value each getter
     * reads.
     */
    public enum AttributesEnum {
        /**
         * First constant, ordinal 0. With firstIndex at 0 its slot, and SERVERPOOL, is 0.
         */
        ServerPool {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                // Calls the public getter rather than reading the slot, so any conversion done in
                // the getter also applies to by-index reads.
                return obj.getServerPool();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                // Writes the raw value into this attribute's slot with no conversion or checks in
                // this class. The same pattern is repeated by every constant's put.
                obj.setAttributeInternal(index(), value);
            }
        },
        TargetType {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * Ordinal 2, so index() gives 2 and PROJECTID is 2. getProjectId reads that slot as a
         * domain Number.
         */
        ProjectId {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getProjectId();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        OsName {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getOsName();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        OsBaseVersion {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getOsBaseVersion();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        CpuVendor {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getCpuVendor();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        CpuName {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getCpuName();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        CpuMhz {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getCpuMhz();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        EnabledCores {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getEnabledCores();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        SpecRate {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getSpecRate();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskSpaceGb {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDiskSpaceGb();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        MemoryGb {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getMemoryGb();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskIoSec {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDiskIoSec();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskMbSec {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDiskMbSec();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        NetworkMbSec {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getNetworkMbSec();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * Its get returns getSpecRateType's output: the stored value turned to a string and passed
         * through ConsoleAMImpl.getCapacityFlagMessage, not the stored value itself.
         */
        SpecRateType {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getSpecRateType();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * This slot is read by getCpuUtilPct, and also as the second input of getDbHostCpuUtilPct
         * and as the input of getCpuUtilColor.
         */
        CpuUtilPct {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getCpuUtilPct();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * This slot also feeds getDbHostMemoryUtilPct and getMemoryUtilColor, so a value put here
         * changes both.
         */
        MemoryUtilPct {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getMemoryUtilPct();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskstorageUtilPct {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDiskstorageUtilPct();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        NetworkioUtilPct {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getNetworkioUtilPct();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskioCntSec {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDiskioCntSec();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskioMbSec {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDiskioMbSec();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        NetworkioMbSec {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getNetworkioMbSec();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * Like the other two *Type constants below it, get returns the ConsoleAMImpl capacity-flag
         * message built from the stored string.
         */
        DiskMbType {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDiskMbType();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskIoType {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDiskIoType();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        NetworkMbType {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getNetworkMbType();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DbstorageAllocatedGb {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDbstorageAllocatedGb();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DbstorageUsedGb {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDbstorageUsedGb();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DbUsageIops {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDbUsageIops();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DbUsageMbps {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDbUsageMbps();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DbVersion {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDbVersion();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * Holds a value that neither compression-ratio getter below passes to its helper.
         */
        TableUncompSegSize {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getTableUncompSegSize();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * This and the nine constants after it, up to LobCompLow, are the ten inputs of both
         * estimated compression ratio getters.
         */
        TableCompOltp {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getTableCompOltp();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        TableCompArchiveHigh {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getTableCompArchiveHigh();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        TableCompArchiveLow {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getTableCompArchiveLow();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        TableCompQueryHigh {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getTableCompQueryHigh();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        TableCompQueryLow {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getTableCompQueryLow();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        IndexCompHigh {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getIndexCompHigh();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        IndexCompLow {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getIndexCompLow();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        LobCompHigh {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getLobCompHigh();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        LobCompMedium {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getLobCompMedium();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        LobCompLow {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getLobCompLow();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * get does not return this slot alone. It returns ConsoleAMImpl.getDbHostUtilization
         * applied to this slot and the CpuUtilPct slot.
         */
        DbHostCpuUtilPct {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDbHostCpuUtilPct();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DbHostMemoryUtilPct {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDbHostMemoryUtilPct();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * The getter recomputes this from CpuUtilPct each time and does not read its own slot. A
         * value written here by put is therefore not what get returns.
         */
        CpuUtilColor {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getCpuUtilColor();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        MemoryUtilColor {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getMemoryUtilColor();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskStorgeUtilColor {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDiskStorgeUtilColor();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskioCntColor {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDiskioCntColor();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        DiskioMbColor {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getDiskioMbColor();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        NetworkioMbColor {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getNetworkioMbColor();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * Derived like the colour constants. Its getter reads the ten compression slots and not
         * slot 50, its own.
         */
        EstimatedMaxCompressionRatio {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getEstimatedMaxCompressionRatio();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        EstimatedMinCompressionRatio {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getEstimatedMinCompressionRatio();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * get returns the ConsoleAMImpl conversion of the stored string rather than the string
         * itself.
         */
        WorkloadType {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getWorkloadType();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * Last constant, ordinal 53. There are 54 constants, so count() is 54 and valid slots run
         * from 0 to 53.
         */
        ProjectRacSourcesConfig {
            public Object get(ProjectSourceServerPoolVORowImpl obj) {
                return obj.getProjectRacSourcesConfig();
            }

            public void put(ProjectSourceServerPoolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Lazily filled cache of values(), so the range checks and lookups below do not build a
         * new array on each call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal. Nothing shown changes it from 0, so a constant's slot
         * equals its ordinal.
         */
        private static int firstIndex = 0;

        /**
         * Every constant overrides this to return its getter's result, which may be converted or
         * derived rather than the stored value.
         */
        public abstract Object get(ProjectSourceServerPoolVORowImpl object);

        /**
         * Every constant overrides this to store the value unchanged in its own slot through
         * setAttributeInternal.
         */
        public abstract void put(ProjectSourceServerPoolVORowImpl object, Object value);

        /**
         * For example, MemoryGb has ordinal 11, so its index is 0 + 11 = 11.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound for slots handled by the enum: 0 + 54 = 54. The accessor overrides
         * test index < count().
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // values() returns a fresh array on each call, so the first result is kept. This check
            // is not synchronised. Two threads could both fill the cache, but each array holds the
            // same constants in the same order.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * These constants are computed once when the class initialises, by calling index(). Each then
     * holds its enum constant's slot and is passed to getAttributeInternal by the getters.
     */
    public static final int SERVERPOOL = AttributesEnum.ServerPool.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int PROJECTID = AttributesEnum.ProjectId.index();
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
    public static final int DBSTORAGEALLOCATEDGB = AttributesEnum.DbstorageAllocatedGb.index();
    public static final int DBSTORAGEUSEDGB = AttributesEnum.DbstorageUsedGb.index();
    public static final int DBUSAGEIOPS = AttributesEnum.DbUsageIops.index();
    public static final int DBUSAGEMBPS = AttributesEnum.DbUsageMbps.index();
    public static final int DBVERSION = AttributesEnum.DbVersion.index();
    public static final int TABLEUNCOMPSEGSIZE = AttributesEnum.TableUncompSegSize.index();
    public static final int TABLECOMPOLTP = AttributesEnum.TableCompOltp.index();
    public static final int TABLECOMPARCHIVEHIGH = AttributesEnum.TableCompArchiveHigh.index();
    public static final int TABLECOMPARCHIVELOW = AttributesEnum.TableCompArchiveLow.index();
    public static final int TABLECOMPQUERYHIGH = AttributesEnum.TableCompQueryHigh.index();
    public static final int TABLECOMPQUERYLOW = AttributesEnum.TableCompQueryLow.index();
    public static final int INDEXCOMPHIGH = AttributesEnum.IndexCompHigh.index();
    public static final int INDEXCOMPLOW = AttributesEnum.IndexCompLow.index();
    public static final int LOBCOMPHIGH = AttributesEnum.LobCompHigh.index();
    public static final int LOBCOMPMEDIUM = AttributesEnum.LobCompMedium.index();
    public static final int LOBCOMPLOW = AttributesEnum.LobCompLow.index();
    public static final int DBHOSTCPUUTILPCT = AttributesEnum.DbHostCpuUtilPct.index();
    public static final int DBHOSTMEMORYUTILPCT = AttributesEnum.DbHostMemoryUtilPct.index();
    public static final int CPUUTILCOLOR = AttributesEnum.CpuUtilColor.index();
    public static final int MEMORYUTILCOLOR = AttributesEnum.MemoryUtilColor.index();
    public static final int DISKSTORGEUTILCOLOR = AttributesEnum.DiskStorgeUtilColor.index();
    public static final int DISKIOCNTCOLOR = AttributesEnum.DiskioCntColor.index();
    public static final int DISKIOMBCOLOR = AttributesEnum.DiskioMbColor.index();
    public static final int NETWORKIOMBCOLOR = AttributesEnum.NetworkioMbColor.index();
    public static final int ESTIMATEDMAXCOMPRESSIONRATIO = AttributesEnum.EstimatedMaxCompressionRatio.index();
    public static final int ESTIMATEDMINCOMPRESSIONRATIO = AttributesEnum.EstimatedMinCompressionRatio.index();
    public static final int WORKLOADTYPE = AttributesEnum.WorkloadType.index();
    /**
     * Highest slot, 53, the same value count() - 1 gives.
     */
    public static final int PROJECTRACSOURCESCONFIG = AttributesEnum.ProjectRacSourcesConfig.index();

    /**
     * This is the default constructor.
     */
    public ProjectSourceServerPoolVORowImpl() {
    }

    /**
     * Gets the attribute value for ServerPool using the alias name ServerPool.
     * @return the ServerPool
     */
    public String getServerPool() {
        // A stored value that is not a String makes this cast throw ClassCastException. A null
        // slot returns null.
        return (String) getAttributeInternal(SERVERPOOL);
    }

    /**
     * Gets the attribute value for TargetType using the alias name TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Gets the attribute value for ProjectId using the alias name ProjectId.
     * @return the ProjectId
     */
    public oracle.jbo.domain.Number getProjectId() {
        // Numeric slots are cast to oracle.jbo.domain.Number, not to a Java primitive or wrapper,
        // so callers must convert if they need a plain number.
        return (oracle.jbo.domain.Number) getAttributeInternal(PROJECTID);
    }

    /**
     * Gets the attribute value for OSNAME using the alias name OsName.
     * @return the OSNAME
     */
    public String getOsName() {
        return (String) getAttributeInternal(OSNAME);
    }

    /**
     * Gets the attribute value for OSBASEVERSION using the alias name OsBaseVersion.
     * @return the OSBASEVERSION
     */
    public String getOsBaseVersion() {
        return (String) getAttributeInternal(OSBASEVERSION);
    }

    /**
     * Gets the attribute value for CPUVENDOR using the alias name CpuVendor.
     * @return the CPUVENDOR
     */
    public String getCpuVendor() {
        return (String) getAttributeInternal(CPUVENDOR);
    }

    /**
     * Gets the attribute value for CPUNAME using the alias name CpuName.
     * @return the CPUNAME
     */
    public String getCpuName() {
        return (String) getAttributeInternal(CPUNAME);
    }

    /**
     * Gets the attribute value for CPUMHZ using the alias name CpuMhz.
     * @return the CPUMHZ
     */
    public oracle.jbo.domain.Number getCpuMhz() {
        // Returned as stored. Any unit handling is left to callers.
        return (oracle.jbo.domain.Number) getAttributeInternal(CPUMHZ);
    }

    /**
     * Gets the attribute value for ENABLEDCORES using the alias name EnabledCores.
     * @return the ENABLEDCORES
     */
    public oracle.jbo.domain.Number getEnabledCores() {
        // Same cast rule as the other numeric getters: a null slot gives null, and a non-Number
        // value throws ClassCastException.
        return (oracle.jbo.domain.Number) getAttributeInternal(ENABLEDCORES);
    }

    /**
     * Gets the attribute value for SPECRATE using the alias name SpecRate.
     * @return the SPECRATE
     */
    public oracle.jbo.domain.Number getSpecRate() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SPECRATE);
    }

    /**
     * Gets the attribute value for DISKSPACEGB using the alias name DiskSpaceGb.
     * @return the DISKSPACEGB
     */
    public oracle.jbo.domain.Number getDiskSpaceGb() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKSPACEGB);
    }

    /**
     * Gets the attribute value for MEMORYGB using the alias name MemoryGb.
     * @return the MEMORYGB
     */
    public oracle.jbo.domain.Number getMemoryGb() {
        return (oracle.jbo.domain.Number) getAttributeInternal(MEMORYGB);
    }

    /**
     * Gets the attribute value for DISKIOSEC using the alias name DiskIoSec.
     * @return the DISKIOSEC
     */
    public oracle.jbo.domain.Number getDiskIoSec() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKIOSEC);
    }

    /**
     * Gets the attribute value for DISKMBSEC using the alias name DiskMbSec.
     * @return the DISKMBSEC
     */
    public oracle.jbo.domain.Number getDiskMbSec() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKMBSEC);
    }

    /**
     * Gets the attribute value for NETWORKMBSEC using the alias name NetworkMbSec.
     * @return the NETWORKMBSEC
     */
    public oracle.jbo.domain.Number getNetworkMbSec() {
        return (oracle.jbo.domain.Number) getAttributeInternal(NETWORKMBSEC);
    }

    /**
     * Gets the attribute value for SPECRATETYPE using the alias name SpecRateType.
     * @return the SPECRATETYPE
     */
    public String getSpecRateType() {
        // Read as Object so the next step can handle a stored value of any type.
        Object obj = getAttributeInternal(SPECRATETYPE);
        // toString lets a non-String stored value through where a cast would throw. Null stays
        // null instead of causing a NullPointerException.
        String type = (obj != null ? obj.toString() : null);
        // The caller gets the helper's result for the flag, not the raw flag. The enum's get for
        // SpecRateType returns this too.
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    /**
     * Gets the attribute value for CPUUTILPCT using the alias name CpuUtilPct.
     * @return the CPUUTILPCT
     */
    public oracle.jbo.domain.Number getCpuUtilPct() {
        // Returned as stored. The DbHost and colour getters read this same slot.
        return (oracle.jbo.domain.Number) getAttributeInternal(CPUUTILPCT);
    }

    /**
     * Gets the attribute value for MEMORYUTILPCT using the alias name MemoryUtilPct.
     * @return the MEMORYUTILPCT
     */
    public oracle.jbo.domain.Number getMemoryUtilPct() {
        return (oracle.jbo.domain.Number) getAttributeInternal(MEMORYUTILPCT);
    }

    /**
     * Gets the attribute value for DISKSTORAGEUTILPCT using the alias name DiskstorageUtilPct.
     * @return the DISKSTORAGEUTILPCT
     */
    public oracle.jbo.domain.Number getDiskstorageUtilPct() {
        // Read by getDiskStorgeUtilColor, which passes the result to the gauge colour helper.
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKSTORAGEUTILPCT);
    }

    /**
     * Gets the attribute value for NETWORKIOUTILPCT using the alias name NetworkioUtilPct.
     * @return the NETWORKIOUTILPCT
     */
    public oracle.jbo.domain.Number getNetworkioUtilPct() {
        return (oracle.jbo.domain.Number) getAttributeInternal(NETWORKIOUTILPCT);
    }

    /**
     * Gets the attribute value for DISKIOCNTSEC using the alias name DiskioCntSec.
     * @return the DISKIOCNTSEC
     */
    public oracle.jbo.domain.Number getDiskioCntSec() {
        // Read by getDiskioCntColor, which passes this value to the same gauge colour helper used
        // for the percentage fields.
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKIOCNTSEC);
    }

    /**
     * Gets the attribute value for DISKIOMBSEC using the alias name DiskioMbSec.
     * @return the DISKIOMBSEC
     */
    public oracle.jbo.domain.Number getDiskioMbSec() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKIOMBSEC);
    }

    /**
     * Gets the attribute value for NETWORKIOMBSEC using the alias name NetworkioMbSec.
     * @return the NETWORKIOMBSEC
     */
    public oracle.jbo.domain.Number getNetworkioMbSec() {
        return (oracle.jbo.domain.Number) getAttributeInternal(NETWORKIOMBSEC);
    }

    /**
     * Getter for DISKMBTYPE
     */
    public String getDiskMbType() {
        // Unlike getSpecRateType this casts, so a non-String stored value throws
        // ClassCastException here.
        String diskMbType = (String) getAttributeInternal(DISKMBTYPE);
        // Returns the helper's message for the flag. A null slot is passed to the helper as null.
        return ConsoleAMImpl.getCapacityFlagMessage(diskMbType);
    }

    /**
     * Getter for DISKIOTYPE
     */
    public String getDiskIoType() {
        // Same pattern as getDiskMbType: the cast raw flag goes through
        // ConsoleAMImpl.getCapacityFlagMessage.
        String diskIoType = (String) getAttributeInternal(DISKIOTYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(diskIoType);
    }

    /**
     * Getter for NETWORKMBTYPE
     */
    public String getNetworkMbType() {
        // Same cast-then-translate pattern. Changing the helper changes what all capacity-flag
        // getters return.
        String networkMbType = (String) getAttributeInternal(NETWORKMBTYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(networkMbType);
    }

    /**
     * Gets the attribute value for DbstorageAllocatedGb using the alias name DbstorageAllocatedGb.
     * @return the DbstorageAllocatedGb
     */
    public oracle.jbo.domain.Number getDbstorageAllocatedGb() {
        // Plain typed read. No ratio or difference against DbstorageUsedGb is computed in this
        // class.
        return (oracle.jbo.domain.Number) getAttributeInternal(DBSTORAGEALLOCATEDGB);
    }

    /**
     * Gets the attribute value for DbstorageUsedGb using the alias name DbstorageUsedGb.
     * @return the DbstorageUsedGb
     */
    public oracle.jbo.domain.Number getDbstorageUsedGb() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DBSTORAGEUSEDGB);
    }

    /**
     * Gets the attribute value for DbUsageIops using the alias name DbUsageIops.
     * @return the DbUsageIops
     */
    public oracle.jbo.domain.Number getDbUsageIops() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DBUSAGEIOPS);
    }

    /**
     * Gets the attribute value for DbUsageMbps using the alias name DbUsageMbps.
     * @return the DbUsageMbps
     */
    public oracle.jbo.domain.Number getDbUsageMbps() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DBUSAGEMBPS);
    }

    /**
     * Gets the attribute value for DbVersion using the alias name DbVersion.
     * @return the DbVersion
     */
    public String getDbVersion() {
        // The version is kept as text, so any comparison a caller makes on it is a string
        // comparison.
        return (String) getAttributeInternal(DBVERSION);
    }

    /**
     * Gets the attribute value for TableUncompSegSize
     * @return the TableUncompSegSize
     */
    public oracle.jbo.domain.Number getTableUncompSegSize() {
        // Stored but not passed to getMax or getMin below.
        return (oracle.jbo.domain.Number) getAttributeInternal(TABLEUNCOMPSEGSIZE);
    }

    /**
     * Gets the attribute value for TableCompOltp
     * @return the TableCompOltp
     */
    public oracle.jbo.domain.Number getTableCompOltp() {
        // First argument to both the getMax and getMin calls.
        return (oracle.jbo.domain.Number) getAttributeInternal(TABLECOMPOLTP);
    }

    /**
     * Gets the attribute value for TableCompArchiveHigh
     * @return the TableCompArchiveHigh
     */
    public oracle.jbo.domain.Number getTableCompArchiveHigh() {
        return (oracle.jbo.domain.Number) getAttributeInternal(TABLECOMPARCHIVEHIGH);
    }

    /**
     * Gets the attribute value for TableCompArchiveLow
     * @return the TableCompArchiveLow
     */
    public oracle.jbo.domain.Number getTableCompArchiveLow() {
        return (oracle.jbo.domain.Number) getAttributeInternal(TABLECOMPARCHIVELOW);
    }

    /**
     * Gets the attribute value for TableCompQueryHigh
     * @return the TableCompQueryHigh
     */
    public oracle.jbo.domain.Number getTableCompQueryHigh() {
        return (oracle.jbo.domain.Number) getAttributeInternal(TABLECOMPQUERYHIGH);
    }

    /**
     * Gets the attribute value for TableCompQueryLow
     * @return the TableCompQueryLow
     */
    public oracle.jbo.domain.Number getTableCompQueryLow() {
        return (oracle.jbo.domain.Number) getAttributeInternal(TABLECOMPQUERYLOW);
    }

    /**
     * Gets the attribute value for IndexCompHigh
     * @return the IndexCompHigh
     */
    public oracle.jbo.domain.Number getIndexCompHigh() {
        return (oracle.jbo.domain.Number) getAttributeInternal(INDEXCOMPHIGH);
    }

    /**
     * Gets the attribute value for IndexCompLow
     * @return the IndexCompLow
     */
    public oracle.jbo.domain.Number getIndexCompLow() {
        return (oracle.jbo.domain.Number) getAttributeInternal(INDEXCOMPLOW);
    }

    /**
     * Gets the attribute value for LobCompHigh
     * @return the LobCompHigh
     */
    public oracle.jbo.domain.Number getLobCompHigh() {
        return (oracle.jbo.domain.Number) getAttributeInternal(LOBCOMPHIGH);
    }

    /**
     * Gets the attribute value for LobCompMedium
     * @return the LobCompMedium
     */
    public oracle.jbo.domain.Number getLobCompMedium() {
        return (oracle.jbo.domain.Number) getAttributeInternal(LOBCOMPMEDIUM);
    }

    /**
     * Gets the attribute value for LobCompLow
     * @return the LobCompLow
     */
    public oracle.jbo.domain.Number getLobCompLow() {
        return (oracle.jbo.domain.Number) getAttributeInternal(LOBCOMPLOW);
    }
    
    /**
     * Gets the attribute value for DbHostCpuUtilPct using the alias name DbHostCpuUtilPct.
     * @return the DbHostCpuUtilPct
     */
    public oracle.jbo.domain.Number getDbHostCpuUtilPct() {
        // Reads both raw slots directly. This gives the same values getDbHostCpuUtilPct's inputs
        // would get through getCpuUtilPct, since that getter only casts.
        oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number)getAttributeInternal(DBHOSTCPUUTILPCT);
        oracle.jbo.domain.Number dbVal = (oracle.jbo.domain.Number)getAttributeInternal(CPUUTILPCT);
        // The host figure first and the CpuUtilPct figure second. Either may be null, and both are
        // handed to the helper as they are.
        return ConsoleAMImpl.getDbHostUtilization(dbHostVal,dbVal);
    }

    /**
     * Gets the attribute value for DbHostMemoryUtilPct using the alias name DbHostMemoryUtilPct.
     * @return the DbHostMemoryUtilPct
     */
    public oracle.jbo.domain.Number getDbHostMemoryUtilPct() {
        // Memory counterpart of getDbHostCpuUtilPct, pairing the DbHostMemoryUtilPct slot with
        // MemoryUtilPct.
        oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number)getAttributeInternal(DBHOSTMEMORYUTILPCT);
        oracle.jbo.domain.Number dbVal = (oracle.jbo.domain.Number)getAttributeInternal(MEMORYUTILPCT);
        // Argument order matches the CPU variant: host value, then the MemoryUtilPct value.
        return ConsoleAMImpl.getDbHostUtilization(dbHostVal,dbVal);
    }

    /**
     * Gets the attribute value for CpuUtilColor using the alias name CpuUtilColor.
     * @return the CpuUtilColor
     */
    public Object getCpuUtilColor() {
        // Goes through getCpuUtilPct, so a null utilisation is passed to the helper as null. The
        // result is computed on each call and not stored.
        oracle.jbo.domain.Number util = getCpuUtilPct();
        // The return type is Object because the helper's result is passed on unchanged.
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util); 
    }
    /**
     * Gets the attribute value for MemoryUtilColor using the alias name MemoryUtilColor.
     * @return the MemoryUtilColor
     */
    public Object getMemoryUtilColor() {
        // Same derivation as getCpuUtilColor, using MemoryUtilPct as input.
        oracle.jbo.domain.Number util = getMemoryUtilPct();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util); 
    }

    /**
     * Gets the attribute value for DiskStorgeUtilColor using the alias name DiskStorgeUtilColor.
     * @return the DiskStorgeUtilColor
     */
    public Object getDiskStorgeUtilColor() {
        // Uses DiskstorageUtilPct. The getter name keeps the spelling of the DiskStorgeUtilColor
        // attribute.
        oracle.jbo.domain.Number util = getDiskstorageUtilPct();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util); 
    }

    /**
     * Gets the attribute value for DiskioCntColor using the alias name DiskioCntColor.
     * @return the DiskioCntColor
     */
    public Object getDiskioCntColor() {
        // Its input is the DiskioCntSec slot, fed to the same helper as the percentage-based
        // colours.
        oracle.jbo.domain.Number util = getDiskioCntSec();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util); 
    }

    /**
     * Gets the attribute value for DiskioMbColor using the alias name DiskioMbColor.
     * @return the DiskioMbColor
     */
    public Object getDiskioMbColor() {
        // Input is the DiskioMbSec slot.
        oracle.jbo.domain.Number util = getDiskioMbSec();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util); 
    }

    /**
     * Gets the attribute value for NetworkioMbColor using the alias name NetworkioMbColor.
     * @return the NetworkioMbColor
     */
    public Object getNetworkioMbColor() {
        // Input is the NetworkioMbSec slot. The NetworkioUtilPct slot is not used by any colour
        // getter.
        oracle.jbo.domain.Number util = getNetworkioMbSec();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util); 
    }

    /**
     * Computed on each call from the ten compression slots. It has no stored value of its own.
     */
    public oracle.jbo.domain.Number getEstimatedMaxCompressionRatio() {
        // Passes the ten values in the order OLTP, query high/low, archive high/low, index
        // high/low, LOB high/medium/low. TableUncompSegSize is not among them.
        return SourceDBTableVORowImpl.getMax(getTableCompOltp(),
                                                            getTableCompQueryHigh(),
                                                            getTableCompQueryLow(),
                                                            getTableCompArchiveHigh(),
                                                            getTableCompArchiveLow(),
                                                            getIndexCompHigh(),
                                                            getIndexCompLow(),
                                                            getLobCompHigh(),
                                                            getLobCompMedium(),
                                                            getLobCompLow());
    }

    /**
     * Minimum counterpart of the method above, over the same ten inputs.
     */
    public oracle.jbo.domain.Number getEstimatedMinCompressionRatio() {
        // The argument list must stay in step with getEstimatedMaxCompressionRatio so both ratios
        // cover the same attributes.
        return SourceDBTableVORowImpl.getMin(getTableCompOltp(), 
                                             getTableCompQueryHigh(),
                                             getTableCompQueryLow(),
                                             getTableCompArchiveHigh(),
                                             getTableCompArchiveLow(),
                                             getIndexCompHigh(),
                                             getIndexCompLow(),
                                             getLobCompHigh(),
                                             getLobCompMedium(),
                                             getLobCompLow());
    }
    
    /**
     * Like the capacity-flag getters, it returns a converted value and not the stored string.
     */
    public String getWorkloadType(){
        // Cast, so a non-String stored value throws ClassCastException. A null slot is passed on
        // as null.
        String workloadType = (String) getAttributeInternal(WORKLOADTYPE);
        // The conversion is done by ConsoleAMImpl. The enum's get for WorkloadType returns this
        // converted value.
        return ConsoleAMImpl.getWorkloadTypeFromAdvisorRuleResult(workloadType);
    }
    
    /**
     * Gets the view accessor <code>RowIterator</code> ProjectRacSourcesConfig.
     */
    public RowIterator getProjectRacSourcesConfig() {
        // The slot holds the view accessor's result, so this returns a RowIterator over related
        // rows rather than a scalar value.
        return (RowIterator) getAttributeInternal(PROJECTRACSOURCESCONFIG);
    }

    /**
     * getAttrInvokeAccessor: reads the attribute through its accessor.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes from firstIndex up to but not including count(), here 0 to 53, belong to the
        // enum. For example, 53 goes to ProjectRacSourcesConfig and 54 falls through to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the slot into an array position. Because firstIndex is
            // 0, slot 17 reads array position 17, MemoryUtilPct, and calls its getter.
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside the enum's range are left to the superclass's default accessor handling.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: writes the attribute through its accessor.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as the read path, so reads and writes agree on which indexes the enum
        // handles.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Routes the write to the constant's put, which stores the raw value in its slot.
            // Derived getters still recompute on the next read.
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this,
                                                                           value);
            // Returning here stops the superclass from handling the same write a second time.
            return;
        }
        // Out-of-range writes go to the superclass unchanged.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
