package oracle.sysman.core.ecm.uimodel.vmlic.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUDailyRollupEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUDailyRollupOnOtherNodeEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUDailyRollupOnVMHostEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.GlobalTargetPropsEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.ManageableEntityHistImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.MgmtTargetEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the VCPU daily rollup view. Each attribute is read and written by its position,
 * and each entity usage by its slot number, so both orderings must match the view definition this
 * row is built for.
 */
public class EmEcmVCPUDailyRollupVORowImpl extends EMViewRowImpl 
{
    /**Attribute accessors, indexed by attribute position.
     */
    public static enum AttributesEnum {
        /**
         * The order of these constants is the attribute order. index() is firstIndex() plus
         * ordinal(), so inserting, removing or moving a constant shifts the index of every later
         * attribute. The position constants and the accessor routing would then point at the wrong
         * attributes.
         */
        UiRootTargetGuid {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getUiRootTargetGuid();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                // The cast fails with ClassCastException when the value is not a Raw. A null value
                // passes the cast and is stored as null. The same holds for every put below with
                // its own type.
                obj.setUiRootTargetGuid((Raw)value);
            }
        },
        ProductOrLicenseEdId {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getProductOrLicenseEdId();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setProductOrLicenseEdId((oracle.jbo.domain.Number)value);
            }
        },
        PeakCpu {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getPeakCpu();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setPeakCpu((oracle.jbo.domain.Number)value);
            }
        },
        IsRollupAcrossSystems {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getIsRollupAcrossSystems();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setIsRollupAcrossSystems((String)value);
            }
        },
        IsProductRow {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getIsProductRow();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setIsProductRow((String)value);
            }
        },
        EmEcmVcpuRollDlId {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEmEcmVcpuRollDlId();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setEmEcmVcpuRollDlId((oracle.jbo.domain.Number)value);
            }
        },
        CollectionTime {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getCollectionTime();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setCollectionTime((Timestamp)value);
            }
        },
        /**
         * The numeric suffixes in CollectionTime1, CollectionTime2 and CollectionTime3 are part of
         * the attribute names. They do not give an attribute's position, which comes only from
         * where the constant sits in this list.
         */
        CollectionTime1 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getCollectionTime1();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setCollectionTime1((Timestamp)value);
            }
        },
        EmEcmVcpuRollDlVmhId {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEmEcmVcpuRollDlVmhId();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setEmEcmVcpuRollDlVmhId((oracle.jbo.domain.Number)value);
            }
        },
        NodeName {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getNodeName();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setNodeName((String)value);
            }
        },
        NodeTargetGuid {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getNodeTargetGuid();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setNodeTargetGuid((Raw)value);
            }
        },
        CollectionTime2 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getCollectionTime2();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setCollectionTime2((Timestamp)value);
            }
        },
        EmEcmVcpuRollDlId1 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEmEcmVcpuRollDlId1();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setEmEcmVcpuRollDlId1((oracle.jbo.domain.Number)value);
            }
        },
        EmEcmVcpuRollDlVmhId1 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEmEcmVcpuRollDlVmhId1();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setEmEcmVcpuRollDlVmhId1((oracle.jbo.domain.Number)value);
            }
        },
        VmHostTargetGuid {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getVmHostTargetGuid();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setVmHostTargetGuid((Raw)value);
            }
        },
        CostCenter {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getCostCenter();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setCostCenter((String)value);
            }
        },
        TargetGuid {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getTargetGuid();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        },
        TargetVersion {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getTargetVersion();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setTargetVersion((String)value);
            }
        },
        EntityGuid {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEntityGuid();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setEntityGuid((Raw)value);
            }
        },
        EntityName {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEntityName();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setEntityName((String)value);
            }
        },
        EntityType {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEntityType();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setEntityType((String)value);
            }
        },
        EntityGuid1 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEntityGuid1();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setEntityGuid1((Raw)value);
            }
        },
        EntityName1 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEntityName1();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setEntityName1((String)value);
            }
        },
        EntityType1 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEntityType1();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setEntityType1((String)value);
            }
        },
        Owner {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getOwner();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setOwner((String)value);
            }
        },
        TargetGuid1 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getTargetGuid1();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setTargetGuid1((Raw)value);
            }
        },
        CollectionDay {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getCollectionDay();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setCollectionDay((Timestamp)value);
            }
        },
        CpuCount {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getCpuCount();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setCpuCount((oracle.jbo.domain.Number)value);
            }
        },
        CollectionTime3 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getCollectionTime3();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setCollectionTime3((Timestamp)value);
            }
        },
        EmEcmVcpuRollDlVmhId2 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEmEcmVcpuRollDlVmhId2();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setEmEcmVcpuRollDlVmhId2((oracle.jbo.domain.Number)value);
            }
        },
        NodeName1 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getNodeName1();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setNodeName1((String)value);
            }
        },
        NodeTargetGuid1 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getNodeTargetGuid1();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setNodeTargetGuid1((Raw)value);
            }
        },
        EntityGuid2 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEntityGuid2();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setEntityGuid2((Raw)value);
            }
        },
        EntityName2 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEntityName2();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                obj.setEntityName2((String)value);
            }
        },
        EntityType2 {
            @Override
            public Object get(EmEcmVCPUDailyRollupVORowImpl obj) {
                return obj.getEntityType2();
            }

            @Override
            public void put(EmEcmVCPUDailyRollupVORowImpl obj, Object value) {
                // Last constant, at ordinal 34. With firstIndex 0 its index is 34, and count() is
                // 35.
                obj.setEntityType2((String)value);
            }
        };

        /**
         * Filled on the first call to staticValues() and reused after that, because values()
         * returns a new array on every call. If two threads make the first call at once, each may
         * build and assign its own array. Both arrays hold the same constants in the same order,
         * so lookups by index give the same result either way.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset of the first attribute in the row's attribute list. At 0, the ordinal and the
         * attribute index are the same number. Any other value must also be subtracted wherever an
         * index is turned back into an enum constant, as the two accessor overrides below do.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmEcmVCPUDailyRollupVORowImpl object);

        public abstract void put(EmEcmVCPUDailyRollupVORowImpl object, Object value);

        /**
         * Absolute attribute index for this constant. For example, PeakCpu has ordinal 2, so its
         * index is 0 + 2 = 2.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        public static int firstIndex() {
            return firstIndex;
        }
        /**
         * One past the last attribute index this enum owns, not the number of constants. With 35
         * constants and firstIndex 0 it returns 35, so the owned indexes are 0 through 34.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        /**
         * Callers index into the returned shared array and never write to it. A write would change
         * the routing for every row of this class.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * Computed once when the class is initialized, by reading the enum. The values track the enum
     * order, so a reorder there changes these numbers with no edit here.
     */
    public static final int UIROOTTARGETGUID = AttributesEnum.UiRootTargetGuid.index();
    public static final int PRODUCTORLICENSEEDID = AttributesEnum.ProductOrLicenseEdId.index();
    public static final int PEAKCPU = AttributesEnum.PeakCpu.index();
    public static final int ISROLLUPACROSSSYSTEMS = AttributesEnum.IsRollupAcrossSystems.index();
    public static final int ISPRODUCTROW = AttributesEnum.IsProductRow.index();
    public static final int EMECMVCPUROLLDLID = AttributesEnum.EmEcmVcpuRollDlId.index();
    public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();
    public static final int COLLECTIONTIME1 = AttributesEnum.CollectionTime1.index();
    public static final int EMECMVCPUROLLDLVMHID = AttributesEnum.EmEcmVcpuRollDlVmhId.index();
    public static final int NODENAME = AttributesEnum.NodeName.index();
    public static final int NODETARGETGUID = AttributesEnum.NodeTargetGuid.index();
    public static final int COLLECTIONTIME2 = AttributesEnum.CollectionTime2.index();
    public static final int EMECMVCPUROLLDLID1 = AttributesEnum.EmEcmVcpuRollDlId1.index();
    public static final int EMECMVCPUROLLDLVMHID1 = AttributesEnum.EmEcmVcpuRollDlVmhId1.index();
    public static final int VMHOSTTARGETGUID = AttributesEnum.VmHostTargetGuid.index();
    public static final int COSTCENTER = AttributesEnum.CostCenter.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGETVERSION = AttributesEnum.TargetVersion.index();
    public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
    public static final int ENTITYNAME = AttributesEnum.EntityName.index();
    public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
    public static final int ENTITYGUID1 = AttributesEnum.EntityGuid1.index();
    public static final int ENTITYNAME1 = AttributesEnum.EntityName1.index();
    public static final int ENTITYTYPE1 = AttributesEnum.EntityType1.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int TARGETGUID1 = AttributesEnum.TargetGuid1.index();
    public static final int COLLECTIONDAY = AttributesEnum.CollectionDay.index();
    public static final int CPUCOUNT = AttributesEnum.CpuCount.index();
    public static final int COLLECTIONTIME3 = AttributesEnum.CollectionTime3.index();
    public static final int EMECMVCPUROLLDLVMHID2 = AttributesEnum.EmEcmVcpuRollDlVmhId2.index();
    public static final int NODENAME1 = AttributesEnum.NodeName1.index();
    public static final int NODETARGETGUID1 = AttributesEnum.NodeTargetGuid1.index();
    public static final int ENTITYGUID2 = AttributesEnum.EntityGuid2.index();
    public static final int ENTITYNAME2 = AttributesEnum.EntityName2.index();
    /**
     * Highest position constant, 34, one below count().
     */
    public static final int ENTITYTYPE2 = AttributesEnum.EntityType2.index();

    /**This is the default constructor.
     */
    public EmEcmVCPUDailyRollupVORowImpl() {
    }
    /**Gets the EmEcmVCPUDailyRollupEO entity object.
     * @return the EmEcmVCPUDailyRollupEO
     */
    public EmEcmVCPUDailyRollupEOImpl getEmEcmVCPUDailyRollupEO() {
        // Entity usage slot 0. The cast holds only while slot 0 in the view definition is an
        // EmEcmVCPUDailyRollupEO usage. A change in usage order raises ClassCastException here, or
        // hands back the wrong row of the same class.
        return (EmEcmVCPUDailyRollupEOImpl)getEntity(0);
    }
    /**Gets the first EmEcmVCPUDailyRollupOnOtherNodeEO entity object.
     * @return the EmEcmVCPUDailyRollupOnOtherNodeEO
     */
    public EmEcmVCPUDailyRollupOnOtherNodeEOImpl getEmEcmVCPUDailyRollupOnOtherN1() {
        // Slot 1. The same entity class fills slot 7 as well, so the suffix in the method name
        // does not give the slot.
        return (EmEcmVCPUDailyRollupOnOtherNodeEOImpl)getEntity(1);
    }
    /**Gets the EmEcmVCPUDailyRollupOnVMHostEO entity object.
     * @return the EmEcmVCPUDailyRollupOnVMHostEO
     */
    public EmEcmVCPUDailyRollupOnVMHostEOImpl getEmEcmVCPUDailyRollupOnVMHost1() {
        // Slot 2, cast to the VM host rollup entity class.
        return (EmEcmVCPUDailyRollupOnVMHostEOImpl)getEntity(2);
    }
    /**Gets the GlobalTargetPropsEO entity object.
     * @return the GlobalTargetPropsEO
     */
    public GlobalTargetPropsEOImpl getGlobalTargetPropsEO() {
        // Slot 3, the target properties usage.
        return (GlobalTargetPropsEOImpl)getEntity(3);
    }
    /**Gets the first ManageableEntityHist entity object.
     * @return the ManageableEntityHist
     */
    public ManageableEntityHistImpl getManageableEntityHist() {
        // Slot 4. ManageableEntityHist fills slots 4, 5 and 8. These three getters differ only by
        // slot, so swapping the slot numbers compiles cleanly but returns the wrong usage's data.
        return (ManageableEntityHistImpl)getEntity(4);
    }
    /**Gets the second ManageableEntityHist entity object.
     * @return the ManageableEntityHist
     */
    public ManageableEntityHistImpl getManageableEntityHist1() {
        // Slot 5, the second ManageableEntityHist usage.
        return (ManageableEntityHistImpl)getEntity(5);
    }
    /**Gets the MgmtTargetEO entity object.
     * @return the MgmtTargetEO
     */
    public MgmtTargetEOImpl getMgmtTargetEO() {
        // Slot 6, the MgmtTargetEO usage.
        return (MgmtTargetEOImpl)getEntity(6);
    }
    /**Gets the second EmEcmVCPUDailyRollupOnOtherNodeEO entity object.
     * @return the EmEcmVCPUDailyRollupOnOtherNodeEO
     */
    public EmEcmVCPUDailyRollupOnOtherNodeEOImpl getEmEcmVCPUDailyRollupOnOtherN2() {
        // Slot 7, the second use of the other-node rollup entity. It comes after MgmtTargetEO in
        // slot order, not next to the first use in slot 1.
        return (EmEcmVCPUDailyRollupOnOtherNodeEOImpl)getEntity(7);
    }
    /**Gets the third ManageableEntityHist entity object.
     * @return the ManageableEntityHist
     */
    public ManageableEntityHistImpl getManageableEntityHist2() {
        // Slot 8, the third ManageableEntityHist usage and the last slot read here.
        return (ManageableEntityHistImpl)getEntity(8);
    }
    /**Gets the attribute value for UiRootTargetGuid.
     * @return the UiRootTargetGuid
     */
    public Raw getUiRootTargetGuid() {
        // Reads by position constant. The cast to Raw matches the type that
        // AttributesEnum.UiRootTargetGuid.put casts to, and every getter and setter pair below
        // keeps this same match with its enum constant.
        return (Raw)getAttributeInternal(UIROOTTARGETGUID);
    }

    /**Sets <code>value</code> as attribute value for UiRootTargetGuid.
     * @param value value to set the UiRootTargetGuid
     */
    public void setUiRootTargetGuid(Raw value) {
        // Writes through the framework by position, so the value goes to whichever entity
        // attribute the view maps to this position.
        setAttributeInternal(UIROOTTARGETGUID, value);
    }

    /**Gets the attribute value for ProductOrLicenseEdId.
     * @return the ProductOrLicenseEdId
     */
    public oracle.jbo.domain.Number getProductOrLicenseEdId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(PRODUCTORLICENSEEDID);
    }

    /**Sets <code>value</code> as attribute value for ProductOrLicenseEdId.
     * @param value value to set the ProductOrLicenseEdId
     */
    public void setProductOrLicenseEdId(oracle.jbo.domain.Number value) {
        setAttributeInternal(PRODUCTORLICENSEEDID, value);
    }

    /**Gets the attribute value for PeakCpu.
     * @return the PeakCpu
     */
    public oracle.jbo.domain.Number getPeakCpu() {
        // Number here is the framework's domain type, not java.lang.Number. It is written with its
        // full name, so the two cannot be mixed up through the imports.
        return (oracle.jbo.domain.Number)getAttributeInternal(PEAKCPU);
    }

    /**Sets <code>value</code> as attribute value for PeakCpu.
     * @param value value to set the PeakCpu
     */
    public void setPeakCpu(oracle.jbo.domain.Number value) {
        setAttributeInternal(PEAKCPU, value);
    }

    /**Gets the attribute value for IsRollupAcrossSystems.
     * @return the IsRollupAcrossSystems
     */
    public String getIsRollupAcrossSystems() {
        return (String)getAttributeInternal(ISROLLUPACROSSSYSTEMS);
    }

    /**Sets <code>value</code> as attribute value for IsRollupAcrossSystems.
     * @param value value to set the IsRollupAcrossSystems
     */
    public void setIsRollupAcrossSystems(String value) {
        setAttributeInternal(ISROLLUPACROSSSYSTEMS, value);
    }

    /**Gets the attribute value for IsProductRow.
     * @return the IsProductRow
     */
    public String getIsProductRow() {
        return (String)getAttributeInternal(ISPRODUCTROW);
    }

    /**Sets <code>value</code> as attribute value for IsProductRow.
     * @param value value to set the IsProductRow
     */
    public void setIsProductRow(String value) {
        setAttributeInternal(ISPRODUCTROW, value);
    }

    /**Gets the attribute value for EmEcmVcpuRollDlId.
     * @return the EmEcmVcpuRollDlId
     */
    public oracle.jbo.domain.Number getEmEcmVcpuRollDlId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLDLID);
    }

    /**Sets <code>value</code> as attribute value for EmEcmVcpuRollDlId.
     * @param value value to set the EmEcmVcpuRollDlId
     */
    public void setEmEcmVcpuRollDlId(oracle.jbo.domain.Number value) {
        setAttributeInternal(EMECMVCPUROLLDLID, value);
    }

    /**Gets the attribute value for CollectionTime.
     * @return the CollectionTime
     */
    public Timestamp getCollectionTime() {
        return (Timestamp)getAttributeInternal(COLLECTIONTIME);
    }

    /**Sets <code>value</code> as attribute value for CollectionTime.
     * @param value value to set the CollectionTime
     */
    public void setCollectionTime(Timestamp value) {
        setAttributeInternal(COLLECTIONTIME, value);
    }

    /**Gets the attribute value for CollectionTime1.
     * @return the CollectionTime1
     */
    public Timestamp getCollectionTime1() {
        return (Timestamp)getAttributeInternal(COLLECTIONTIME1);
    }

    /**Sets <code>value</code> as attribute value for CollectionTime1.
     * @param value value to set the CollectionTime1
     */
    public void setCollectionTime1(Timestamp value) {
        setAttributeInternal(COLLECTIONTIME1, value);
    }

    /**Gets the attribute value for EmEcmVcpuRollDlVmhId.
     * @return the EmEcmVcpuRollDlVmhId
     */
    public oracle.jbo.domain.Number getEmEcmVcpuRollDlVmhId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLDLVMHID);
    }

    /**Sets <code>value</code> as attribute value for EmEcmVcpuRollDlVmhId.
     * @param value value to set the EmEcmVcpuRollDlVmhId
     */
    public void setEmEcmVcpuRollDlVmhId(oracle.jbo.domain.Number value) {
        setAttributeInternal(EMECMVCPUROLLDLVMHID, value);
    }

    /**Gets the attribute value for NodeName.
     * @return the NodeName
     */
    public String getNodeName() {
        return (String)getAttributeInternal(NODENAME);
    }

    /**Sets <code>value</code> as attribute value for NodeName.
     * @param value value to set the NodeName
     */
    public void setNodeName(String value) {
        setAttributeInternal(NODENAME, value);
    }

    /**Gets the attribute value for NodeTargetGuid.
     * @return the NodeTargetGuid
     */
    public Raw getNodeTargetGuid() {
        return (Raw)getAttributeInternal(NODETARGETGUID);
    }

    /**Sets <code>value</code> as attribute value for NodeTargetGuid.
     * @param value value to set the NodeTargetGuid
     */
    public void setNodeTargetGuid(Raw value) {
        setAttributeInternal(NODETARGETGUID, value);
    }

    /**Gets the attribute value for CollectionTime2.
     * @return the CollectionTime2
     */
    public Timestamp getCollectionTime2() {
        return (Timestamp)getAttributeInternal(COLLECTIONTIME2);
    }

    /**Sets <code>value</code> as attribute value for CollectionTime2.
     * @param value value to set the CollectionTime2
     */
    public void setCollectionTime2(Timestamp value) {
        setAttributeInternal(COLLECTIONTIME2, value);
    }

    /**Gets the attribute value for EmEcmVcpuRollDlId1.
     * @return the EmEcmVcpuRollDlId1
     */
    public oracle.jbo.domain.Number getEmEcmVcpuRollDlId1() {
        return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLDLID1);
    }

    /**Sets <code>value</code> as attribute value for EmEcmVcpuRollDlId1.
     * @param value value to set the EmEcmVcpuRollDlId1
     */
    public void setEmEcmVcpuRollDlId1(oracle.jbo.domain.Number value) {
        setAttributeInternal(EMECMVCPUROLLDLID1, value);
    }

    /**Gets the attribute value for EmEcmVcpuRollDlVmhId1.
     * @return the EmEcmVcpuRollDlVmhId1
     */
    public oracle.jbo.domain.Number getEmEcmVcpuRollDlVmhId1() {
        return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLDLVMHID1);
    }

    /**Sets <code>value</code> as attribute value for EmEcmVcpuRollDlVmhId1.
     * @param value value to set the EmEcmVcpuRollDlVmhId1
     */
    public void setEmEcmVcpuRollDlVmhId1(oracle.jbo.domain.Number value) {
        setAttributeInternal(EMECMVCPUROLLDLVMHID1, value);
    }

    /**Gets the attribute value for VmHostTargetGuid.
     * @return the VmHostTargetGuid
     */
    public Raw getVmHostTargetGuid() {
        return (Raw)getAttributeInternal(VMHOSTTARGETGUID);
    }

    /**Sets <code>value</code> as attribute value for VmHostTargetGuid.
     * @param value value to set the VmHostTargetGuid
     */
    public void setVmHostTargetGuid(Raw value) {
        setAttributeInternal(VMHOSTTARGETGUID, value);
    }

    /**Gets the attribute value for CostCenter.
     * @return the CostCenter
     */
    public String getCostCenter() {
        return (String)getAttributeInternal(COSTCENTER);
    }

    /**Sets <code>value</code> as attribute value for CostCenter.
     * @param value value to set the CostCenter
     */
    public void setCostCenter(String value) {
        setAttributeInternal(COSTCENTER, value);
    }

    /**Gets the attribute value for TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**Sets <code>value</code> as attribute value for TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**Gets the attribute value for TargetVersion.
     * @return the TargetVersion
     */
    public String getTargetVersion() {
        return (String)getAttributeInternal(TARGETVERSION);
    }

    /**Sets <code>value</code> as attribute value for TargetVersion.
     * @param value value to set the TargetVersion
     */
    public void setTargetVersion(String value) {
        setAttributeInternal(TARGETVERSION, value);
    }

    /**Gets the attribute value for EntityGuid.
     * @return the EntityGuid
     */
    public Raw getEntityGuid() {
        return (Raw)getAttributeInternal(ENTITYGUID);
    }

    /**Sets <code>value</code> as attribute value for EntityGuid.
     * @param value value to set the EntityGuid
     */
    public void setEntityGuid(Raw value) {
        setAttributeInternal(ENTITYGUID, value);
    }

    /**Gets the attribute value for EntityName.
     * @return the EntityName
     */
    public String getEntityName() {
        return (String)getAttributeInternal(ENTITYNAME);
    }

    /**Sets <code>value</code> as attribute value for EntityName.
     * @param value value to set the EntityName
     */
    public void setEntityName(String value) {
        setAttributeInternal(ENTITYNAME, value);
    }

    /**Gets the attribute value for EntityType.
     * @return the EntityType
     */
    public String getEntityType() {
        return (String)getAttributeInternal(ENTITYTYPE);
    }

    /**Sets <code>value</code> as attribute value for EntityType.
     * @param value value to set the EntityType
     */
    public void setEntityType(String value) {
        setAttributeInternal(ENTITYTYPE, value);
    }

    /**Gets the attribute value for EntityGuid1.
     * @return the EntityGuid1
     */
    public Raw getEntityGuid1() {
        return (Raw)getAttributeInternal(ENTITYGUID1);
    }

    /**Sets <code>value</code> as attribute value for EntityGuid1.
     * @param value value to set the EntityGuid1
     */
    public void setEntityGuid1(Raw value) {
        setAttributeInternal(ENTITYGUID1, value);
    }

    /**Gets the attribute value for EntityName1.
     * @return the EntityName1
     */
    public String getEntityName1() {
        return (String)getAttributeInternal(ENTITYNAME1);
    }

    /**Sets <code>value</code> as attribute value for EntityName1.
     * @param value value to set the EntityName1
     */
    public void setEntityName1(String value) {
        setAttributeInternal(ENTITYNAME1, value);
    }

    /**Gets the attribute value for EntityType1.
     * @return the EntityType1
     */
    public String getEntityType1() {
        return (String)getAttributeInternal(ENTITYTYPE1);
    }

    /**Sets <code>value</code> as attribute value for EntityType1.
     * @param value value to set the EntityType1
     */
    public void setEntityType1(String value) {
        setAttributeInternal(ENTITYTYPE1, value);
    }

    /**Gets the attribute value for Owner.
     * @return the Owner
     */
    public String getOwner() {
        return (String)getAttributeInternal(OWNER);
    }

    /**Sets <code>value</code> as attribute value for Owner.
     * @param value value to set the Owner
     */
    public void setOwner(String value) {
        setAttributeInternal(OWNER, value);
    }

    /**Gets the attribute value for TargetGuid1.
     * @return the TargetGuid1
     */
    public Raw getTargetGuid1() {
        return (Raw)getAttributeInternal(TARGETGUID1);
    }

    /**Sets <code>value</code> as attribute value for TargetGuid1.
     * @param value value to set the TargetGuid1
     */
    public void setTargetGuid1(Raw value) {
        setAttributeInternal(TARGETGUID1, value);
    }

    /**Gets the attribute value for CollectionDay.
     * @return the CollectionDay
     */
    public Timestamp getCollectionDay() {
        return (Timestamp)getAttributeInternal(COLLECTIONDAY);
    }

    /**Sets <code>value</code> as attribute value for CollectionDay.
     * @param value value to set the CollectionDay
     */
    public void setCollectionDay(Timestamp value) {
        setAttributeInternal(COLLECTIONDAY, value);
    }

    /**Gets the attribute value for CpuCount.
     * @return the CpuCount
     */
    public oracle.jbo.domain.Number getCpuCount() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUCOUNT);
    }

    /**Sets <code>value</code> as attribute value for CpuCount.
     * @param value value to set the CpuCount
     */
    public void setCpuCount(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUCOUNT, value);
    }

    /**Gets the attribute value for CollectionTime3.
     * @return the CollectionTime3
     */
    public Timestamp getCollectionTime3() {
        return (Timestamp)getAttributeInternal(COLLECTIONTIME3);
    }

    /**Sets <code>value</code> as attribute value for CollectionTime3.
     * @param value value to set the CollectionTime3
     */
    public void setCollectionTime3(Timestamp value) {
        setAttributeInternal(COLLECTIONTIME3, value);
    }

    /**Gets the attribute value for EmEcmVcpuRollDlVmhId2.
     * @return the EmEcmVcpuRollDlVmhId2
     */
    public oracle.jbo.domain.Number getEmEcmVcpuRollDlVmhId2() {
        return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLDLVMHID2);
    }

    /**Sets <code>value</code> as attribute value for EmEcmVcpuRollDlVmhId2.
     * @param value value to set the EmEcmVcpuRollDlVmhId2
     */
    public void setEmEcmVcpuRollDlVmhId2(oracle.jbo.domain.Number value) {
        setAttributeInternal(EMECMVCPUROLLDLVMHID2, value);
    }

    /**Gets the attribute value for NodeName1.
     * @return the NodeName1
     */
    public String getNodeName1() {
        return (String)getAttributeInternal(NODENAME1);
    }

    /**Sets <code>value</code> as attribute value for NodeName1.
     * @param value value to set the NodeName1
     */
    public void setNodeName1(String value) {
        setAttributeInternal(NODENAME1, value);
    }

    /**Gets the attribute value for NodeTargetGuid1.
     * @return the NodeTargetGuid1
     */
    public Raw getNodeTargetGuid1() {
        return (Raw)getAttributeInternal(NODETARGETGUID1);
    }

    /**Sets <code>value</code> as attribute value for NodeTargetGuid1.
     * @param value value to set the NodeTargetGuid1
     */
    public void setNodeTargetGuid1(Raw value) {
        setAttributeInternal(NODETARGETGUID1, value);
    }

    /**Gets the attribute value for EntityGuid2.
     * @return the EntityGuid2
     */
    public Raw getEntityGuid2() {
        return (Raw)getAttributeInternal(ENTITYGUID2);
    }

    /**Sets <code>value</code> as attribute value for EntityGuid2.
     * @param value value to set the EntityGuid2
     */
    public void setEntityGuid2(Raw value) {
        setAttributeInternal(ENTITYGUID2, value);
    }

    /**Gets the attribute value for EntityName2.
     * @return the EntityName2
     */
    public String getEntityName2() {
        return (String)getAttributeInternal(ENTITYNAME2);
    }

    /**Sets <code>value</code> as attribute value for EntityName2.
     * @param value value to set the EntityName2
     */
    public void setEntityName2(String value) {
        setAttributeInternal(ENTITYNAME2, value);
    }

    /**Gets the attribute value for EntityType2.
     * @return the EntityType2
     */
    public String getEntityType2() {
        return (String)getAttributeInternal(ENTITYTYPE2);
    }

    /**Sets <code>value</code> as attribute value for EntityType2.
     * @param value value to set the EntityType2
     */
    public void setEntityType2(String value) {
        setAttributeInternal(ENTITYTYPE2, value);
    }

    /**getAttrInvokeAccessor: routes reads of known attributes to their typed getters.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indexes from firstIndex() up to, but not including, count() belong to this enum.
        // For example, index 34 maps to EntityType2 and index 35 goes to the superclass. Any index
        // outside the range, including a negative one, falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The offset is subtracted to turn the absolute index back into an ordinal. This is
            // the inverse of index(), and the two must stay in step if firstIndex ever changes.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Handles attributes that this enum does not list, through the superclass's accessor
        // lookup.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: routes writes of known attributes to their typed setters.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, 
                                         Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same range test as the read path, so an index is routed by the enum on both
        // reads and writes, or on neither.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // put casts the value to the attribute's declared type. A value of another type fails
            // here with ClassCastException before anything is stored.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns so that the superclass does not write the same attribute a second time.
            return;
        }
        // Writes to attributes outside the enum's range are left to the superclass.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
