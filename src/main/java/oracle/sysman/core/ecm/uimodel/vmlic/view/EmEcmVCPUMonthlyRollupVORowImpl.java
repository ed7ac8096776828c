package oracle.sysman.core.ecm.uimodel.vmlic.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUMonthlyRollupEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUMonthlyRollupOnVMHostEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.GlobalTargetPropsEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.ManageableEntityHistImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.MgmtTargetEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmEcmVCPUMonthlyRollupVORowImpl extends EMViewRowImpl
{

    /**
     * This enum lists the view row's attributes in the order that fixes their attribute indexes.
     * Each constant's index is firstIndex plus its ordinal, so the declaration order must match
     * the attribute order the framework uses for this row. Inserting, removing or reordering a
     * constant shifts every later index and the public constants built from them. Each constant
     * pairs a get that returns the typed getter's value with a put that casts and calls the typed
     * setter.
     */
    public enum AttributesEnum
    {
        CollectionMonth {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getCollectionMonth();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setCollectionMonth((Timestamp)value);}
        }
        , 
        CollectionTime {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getCollectionTime();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setCollectionTime((Timestamp)value);}
        }
        , 
        PeakCpu {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getPeakCpu();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setPeakCpu((oracle.jbo.domain.Number)value);}
        }
        , 
        ProductOrLicenseEdId {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getProductOrLicenseEdId();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setProductOrLicenseEdId((oracle.jbo.domain.Number)value);}
        }
        , 
        UiRootTargetGuid {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getUiRootTargetGuid();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setUiRootTargetGuid((Raw)value);}
        }
        , 
        IsProductRow {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getIsProductRow();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setIsProductRow((String)value);}
        }
        , 
        EmEcmVcpuRollMhId {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEmEcmVcpuRollMhId();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEmEcmVcpuRollMhId((oracle.jbo.domain.Number)value);}
        }
        , 
        IsRollupAcrossSystems {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getIsRollupAcrossSystems();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setIsRollupAcrossSystems((String)value);}
        }
        , 
        CollectionTime1 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getCollectionTime1();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setCollectionTime1((Timestamp)value);}
        }
        , 
        EmEcmVcpuRollMhVmhId {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEmEcmVcpuRollMhVmhId();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEmEcmVcpuRollMhVmhId((oracle.jbo.domain.Number)value);}
        }
        , 
        NodeTargetGuid {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getNodeTargetGuid();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setNodeTargetGuid((Raw)value);}
        }
        , 
        NodeName {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getNodeName();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setNodeName((String)value);}
        }
        , 
        CollectionTime2 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getCollectionTime2();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setCollectionTime2((Timestamp)value);}
        }
        , 
        EmEcmVcpuRollMhId1 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEmEcmVcpuRollMhId1();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEmEcmVcpuRollMhId1((oracle.jbo.domain.Number)value);}
        }
        , 
        EmEcmVcpuRollMhVmhId1 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEmEcmVcpuRollMhVmhId1();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEmEcmVcpuRollMhVmhId1((oracle.jbo.domain.Number)value);}
        }
        , 
        VmHostTargetGuid {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getVmHostTargetGuid();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setVmHostTargetGuid((Raw)value);}
        }
        , 
        CostCenter {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getCostCenter();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setCostCenter((String)value);}
        }
        , 
        TargetGuid {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getTargetGuid();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setTargetGuid((Raw)value);}
        }
        , 
        TargetVersion {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getTargetVersion();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setTargetVersion((String)value);}
        }
        , 
        EntityGuid {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEntityGuid();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEntityGuid((Raw)value);}
        }
        , 
        EntityName {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEntityName();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEntityName((String)value);}
        }
        , 
        EntityType {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEntityType();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEntityType((String)value);}
        }
        , 
        EntityGuid1 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEntityGuid1();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEntityGuid1((Raw)value);}
        }
        , 
        EntityName1 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEntityName1();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEntityName1((String)value);}
        }
        , 
        EntityType1 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEntityType1();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEntityType1((String)value);}
        }
        , 
        Owner {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getOwner();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setOwner((String)value);}
        }
        , 
        TargetGuid1 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getTargetGuid1();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setTargetGuid1((Raw)value);}
        }
        , 
        CpuCount {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getCpuCount();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setCpuCount((oracle.jbo.domain.Number)value);}
        }
        , 
        EntityGuid2 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEntityGuid2();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEntityGuid2((Raw)value);}
        }
        , 
        EntityName2 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEntityName2();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEntityName2((String)value);}
        }
        , 
        EntityType2 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEntityType2();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEntityType2((String)value);}
        }
        , 
        CollectionTime3 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getCollectionTime3();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setCollectionTime3((Timestamp)value);}
        }
        , 
        EmEcmVcpuRollMhVmhId2 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getEmEcmVcpuRollMhVmhId2();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setEmEcmVcpuRollMhVmhId2((oracle.jbo.domain.Number)value);}
        }
        , 
        NodeName1 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getNodeName1();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setNodeName1((String)value);}
        }
        , 
        NodeTargetGuid1 {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupVORowImpl obj)
            {   return obj.getNodeTargetGuid1();}
            @Override
            public void put(EmEcmVCPUMonthlyRollupVORowImpl obj, Object value)
            {   obj.setNodeTargetGuid1((Raw)value);}
        }
        ;
        /**
         * This caches the array from values(), because values() builds a new copy on every call
         * and the accessor dispatch looks it up on every attribute read and write. The cache is
         * filled lazily without locking. Two threads racing here would each store an equal array,
         * so either result works.
         */
        private static AttributesEnum[] vals = null;
        /**
         * This is the offset added to every ordinal. At 0, attribute indexes equal ordinals; for
         * example, CollectionMonth is 0, PeakCpu is 2 and NodeTargetGuid1 is 34.
         */
        private static int firstIndex = 0;

        /**
         * This reads the attribute for this constant from the given row through its typed getter.
         */
        public abstract Object get(EmEcmVCPUMonthlyRollupVORowImpl object);
        /**
         * This writes the value to the given row through the typed setter, after casting it to the
         * attribute's type.
         */
        public abstract void put(EmEcmVCPUMonthlyRollupVORowImpl object, Object value);

        /**
         * This returns the framework attribute index for the constant, as firstIndex plus ordinal.
         * For example, CostCenter is the seventeenth constant, so its index is 0 + 16 = 16.
         */
        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * This returns one past the last index handled by this enum. With 35 constants and
         * firstIndex 0, it returns 35. The accessor overrides use it as the exclusive upper bound.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * This returns the shared cached array of constants, filling it on first use. Callers must
         * not modify the returned array, because every later lookup would see the change.
         */
        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These public index constants are computed once, when the class initialises, from the enum
     * order. Code that reads or writes attributes by index depends on them staying in line with
     * that order.
     */
    public static final int COLLECTIONMONTH = AttributesEnum.CollectionMonth.index();
    public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();
    public static final int PEAKCPU = AttributesEnum.PeakCpu.index();
    public static final int PRODUCTORLICENSEEDID = AttributesEnum.ProductOrLicenseEdId.index();
    public static final int UIROOTTARGETGUID = AttributesEnum.UiRootTargetGuid.index();
    public static final int ISPRODUCTROW = AttributesEnum.IsProductRow.index();
    public static final int EMECMVCPUROLLMHID = AttributesEnum.EmEcmVcpuRollMhId.index();
    public static final int ISROLLUPACROSSSYSTEMS = AttributesEnum.IsRollupAcrossSystems.index();
    /**
     * Suffixed names such as CollectionTime1 and CollectionTime2 are separate attributes with
     * their own indexes, not copies of CollectionTime. Each one resolves to its own slot.
     */
    public static final int COLLECTIONTIME1 = AttributesEnum.CollectionTime1.index();
    public static final int EMECMVCPUROLLMHVMHID = AttributesEnum.EmEcmVcpuRollMhVmhId.index();
    public static final int NODETARGETGUID = AttributesEnum.NodeTargetGuid.index();
    public static final int NODENAME = AttributesEnum.NodeName.index();
    public static final int COLLECTIONTIME2 = AttributesEnum.CollectionTime2.index();
    public static final int EMECMVCPUROLLMHID1 = AttributesEnum.EmEcmVcpuRollMhId1.index();
    public static final int EMECMVCPUROLLMHVMHID1 = AttributesEnum.EmEcmVcpuRollMhVmhId1.index();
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
    public static final int CPUCOUNT = AttributesEnum.CpuCount.index();
    public static final int ENTITYGUID2 = AttributesEnum.EntityGuid2.index();
    public static final int ENTITYNAME2 = AttributesEnum.EntityName2.index();
    public static final int ENTITYTYPE2 = AttributesEnum.EntityType2.index();
    public static final int COLLECTIONTIME3 = AttributesEnum.CollectionTime3.index();
    public static final int EMECMVCPUROLLMHVMHID2 = AttributesEnum.EmEcmVcpuRollMhVmhId2.index();
    public static final int NODENAME1 = AttributesEnum.NodeName1.index();
    public static final int NODETARGETGUID1 = AttributesEnum.NodeTargetGuid1.index();

    /**
     * This is the default constructor.
     */
    public EmEcmVCPUMonthlyRollupVORowImpl()
    {
    }

    /**
     * Entity usages are fetched by position, and the cast assumes the usage at position 0 has this
     * entity type. If the order of entity usages changes, these casts fail with ClassCastException
     * or return the wrong usage.
     */
    public EmEcmVCPUMonthlyRollupEOImpl getEmEcmVCPUMonthlyRollupEO()
    {
        return (EmEcmVCPUMonthlyRollupEOImpl) getEntity(0);
    }

    /**
     * Position 1 is one of two usages of the same entity type; the other is at position 8. The
     * positions keep them apart.
     */
    public EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl getEmEcmVCPUMonthlyRollupOnOthe1()
    {
        return (EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl) getEntity(1);
    }

    public EmEcmVCPUMonthlyRollupOnVMHostEOImpl getEmEcmVCPUMonthlyRollupOnVMHo1()
    {
        return (EmEcmVCPUMonthlyRollupOnVMHostEOImpl) getEntity(2);
    }

    public GlobalTargetPropsEOImpl getGlobalTargetPropsEO()
    {
        return (GlobalTargetPropsEOImpl) getEntity(3);
    }

    /**
     * ManageableEntityHistImpl appears three times, at positions 4, 5 and 7. Each getter returns a
     * different usage, and only the position separates them.
     */
    public ManageableEntityHistImpl getManageableEntityHist()
    {
        return (ManageableEntityHistImpl) getEntity(4);
    }

    public ManageableEntityHistImpl getManageableEntityHist1()
    {
        return (ManageableEntityHistImpl) getEntity(5);
    }

    /**
     * Position 6 sits between the second and third ManageableEntityHistImpl usages. Any
     * renumbering therefore affects the getters on both sides of it.
     */
    public MgmtTargetEOImpl getMgmtTargetEO()
    {
        return (MgmtTargetEOImpl) getEntity(6);
    }

    public ManageableEntityHistImpl getManageableEntityHist2()
    {
        return (ManageableEntityHistImpl) getEntity(7);
    }

    public EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl getEmEcmVCPUMonthlyRollupOnOthe2()
    {
        // Position 8 is the second usage of the same entity type as position 1, and it is the last
        // usage accessed here.
        return (EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl) getEntity(8);
    }

    /**
     * Gets the attribute value for CollectionMonth using the alias name CollectionMonth.
     */
    public Timestamp getCollectionMonth()
    {
        // The value is read by index through the framework's internal storage. It is null when the
        // attribute has no value, and the cast assumes the stored object is a Timestamp.
        return (Timestamp)getAttributeInternal(COLLECTIONMONTH);
    }

    /**
     * Sets <code>value</code> as attribute value for CollectionMonth using the alias name CollectionMonth.
     */
    public void setCollectionMonth(Timestamp value)
    {
        // The value is stored by index through the framework. Null is accepted and clears the
        // attribute.
        setAttributeInternal(COLLECTIONMONTH, value);
    }

    /**
     * Gets the attribute value for CollectionTime using the alias name CollectionTime.
     */
    public Timestamp getCollectionTime()
    {
        return (Timestamp)getAttributeInternal(COLLECTIONTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for CollectionTime using the alias name CollectionTime.
     */
    public void setCollectionTime(Timestamp value)
    {
        setAttributeInternal(COLLECTIONTIME, value);
    }

    /**
     * Gets the attribute value for PeakCpu using the alias name PeakCpu.
     */
    public oracle.jbo.domain.Number getPeakCpu()
    {
        // PeakCpu is held as the framework's Number domain type, not java.lang.Number, so callers
        // must convert it before doing arithmetic.
        return (oracle.jbo.domain.Number)getAttributeInternal(PEAKCPU);
    }

    /**
     * Sets <code>value</code> as attribute value for PeakCpu using the alias name PeakCpu.
     */
    public void setPeakCpu(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(PEAKCPU, value);
    }

    /**
     * Gets the attribute value for ProductOrLicenseEdId using the alias name ProductOrLicenseEdId.
     */
    public oracle.jbo.domain.Number getProductOrLicenseEdId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(PRODUCTORLICENSEEDID);
    }

    /**
     * Sets <code>value</code> as attribute value for ProductOrLicenseEdId using the alias name ProductOrLicenseEdId.
     */
    public void setProductOrLicenseEdId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(PRODUCTORLICENSEEDID, value);
    }

    /**
     * Gets the attribute value for UiRootTargetGuid using the alias name UiRootTargetGuid.
     */
    public Raw getUiRootTargetGuid()
    {
        // GUID attributes are held as Raw byte values. Compare them by their contents, not by
        // reference.
        return (Raw)getAttributeInternal(UIROOTTARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for UiRootTargetGuid using the alias name UiRootTargetGuid.
     */
    public void setUiRootTargetGuid(Raw value)
    {
        setAttributeInternal(UIROOTTARGETGUID, value);
    }

    /**
     * Gets the attribute value for IsProductRow using the alias name IsProductRow.
     */
    public String getIsProductRow()
    {
        // IsProductRow is a String flag, not a boolean. Its accepted values are set by the data it
        // is read from, not by this class.
        return (String)getAttributeInternal(ISPRODUCTROW);
    }

    /**
     * Sets <code>value</code> as attribute value for IsProductRow using the alias name IsProductRow.
     */
    public void setIsProductRow(String value)
    {
        setAttributeInternal(ISPRODUCTROW, value);
    }

    /**
     * Gets the attribute value for EmEcmVcpuRollMhId using the alias name EmEcmVcpuRollMhId.
     */
    public oracle.jbo.domain.Number getEmEcmVcpuRollMhId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLMHID);
    }

    /**
     * Sets <code>value</code> as attribute value for EmEcmVcpuRollMhId using the alias name EmEcmVcpuRollMhId.
     */
    public void setEmEcmVcpuRollMhId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(EMECMVCPUROLLMHID, value);
    }

    /**
     * Gets the attribute value for IsRollupAcrossSystems using the alias name IsRollupAcrossSystems.
     */
    public String getIsRollupAcrossSystems()
    {
        // IsRollupAcrossSystems is held as a String, like IsProductRow, rather than as a boolean.
        return (String)getAttributeInternal(ISROLLUPACROSSSYSTEMS);
    }

    /**
     * Sets <code>value</code> as attribute value for IsRollupAcrossSystems using the alias name IsRollupAcrossSystems.
     */
    public void setIsRollupAcrossSystems(String value)
    {
        setAttributeInternal(ISROLLUPACROSSSYSTEMS, value);
    }

    /**
     * Gets the attribute value for CollectionTime1 using the alias name CollectionTime1.
     */
    public Timestamp getCollectionTime1()
    {
        return (Timestamp)getAttributeInternal(COLLECTIONTIME1);
    }

    /**
     * Sets <code>value</code> as attribute value for CollectionTime1 using the alias name CollectionTime1.
     */
    public void setCollectionTime1(Timestamp value)
    {
        setAttributeInternal(COLLECTIONTIME1, value);
    }

    /**
     * Gets the attribute value for EmEcmVcpuRollMhVmhId using the alias name EmEcmVcpuRollMhVmhId.
     */
    public oracle.jbo.domain.Number getEmEcmVcpuRollMhVmhId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLMHVMHID);
    }

    /**
     * Sets <code>value</code> as attribute value for EmEcmVcpuRollMhVmhId using the alias name EmEcmVcpuRollMhVmhId.
     */
    public void setEmEcmVcpuRollMhVmhId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(EMECMVCPUROLLMHVMHID, value);
    }

    /**
     * Gets the attribute value for NodeTargetGuid using the alias name NodeTargetGuid.
     */
    public Raw getNodeTargetGuid()
    {
        return (Raw)getAttributeInternal(NODETARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for NodeTargetGuid using the alias name NodeTargetGuid.
     */
    public void setNodeTargetGuid(Raw value)
    {
        setAttributeInternal(NODETARGETGUID, value);
    }

    /**
     * Gets the attribute value using the alias name NodeName.
     */
    public String getNodeName()
    {
        // This returns the NodeName attribute, which can be null when the row has no matching node
        // data.
        return (String)getAttributeInternal(NODENAME);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name NodeName.
     */
    public void setNodeName(String value)
    {
        setAttributeInternal(NODENAME, value);
    }

    /**
     * Gets the attribute value for CollectionTime2 using the alias name CollectionTime2.
     */
    public Timestamp getCollectionTime2()
    {
        return (Timestamp)getAttributeInternal(COLLECTIONTIME2);
    }

    /**
     * Sets <code>value</code> as attribute value for CollectionTime2 using the alias name CollectionTime2.
     */
    public void setCollectionTime2(Timestamp value)
    {
        setAttributeInternal(COLLECTIONTIME2, value);
    }

    /**
     * Gets the attribute value for EmEcmVcpuRollMhId1 using the alias name EmEcmVcpuRollMhId1.
     */
    public oracle.jbo.domain.Number getEmEcmVcpuRollMhId1()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLMHID1);
    }

    /**
     * Sets <code>value</code> as attribute value for EmEcmVcpuRollMhId1 using the alias name EmEcmVcpuRollMhId1.
     */
    public void setEmEcmVcpuRollMhId1(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(EMECMVCPUROLLMHID1, value);
    }

    /**
     * Gets the attribute value for EmEcmVcpuRollMhVmhId1 using the alias name EmEcmVcpuRollMhVmhId1.
     */
    public oracle.jbo.domain.Number getEmEcmVcpuRollMhVmhId1()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLMHVMHID1);
    }

    /**
     * Sets <code>value</code> as attribute value for EmEcmVcpuRollMhVmhId1 using the alias name EmEcmVcpuRollMhVmhId1.
     */
    public void setEmEcmVcpuRollMhVmhId1(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(EMECMVCPUROLLMHVMHID1, value);
    }

    /**
     * Gets the attribute value for VmHostTargetGuid using the alias name VmHostTargetGuid.
     */
    public Raw getVmHostTargetGuid()
    {
        return (Raw)getAttributeInternal(VMHOSTTARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for VmHostTargetGuid using the alias name VmHostTargetGuid.
     */
    public void setVmHostTargetGuid(Raw value)
    {
        setAttributeInternal(VMHOSTTARGETGUID, value);
    }

    /**
     * Gets the attribute value for CostCenter using the alias name CostCenter.
     */
    public String getCostCenter()
    {
        return (String)getAttributeInternal(COSTCENTER);
    }

    /**
     * Sets <code>value</code> as attribute value for CostCenter using the alias name CostCenter.
     */
    public void setCostCenter(String value)
    {
        setAttributeInternal(COSTCENTER, value);
    }

    /**
     * Gets the attribute value for TargetGuid using the alias name TargetGuid.
     */
    public Raw getTargetGuid()
    {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid.
     */
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for TargetVersion using the alias name TargetVersion.
     */
    public String getTargetVersion()
    {
        return (String)getAttributeInternal(TARGETVERSION);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetVersion using the alias name TargetVersion.
     */
    public void setTargetVersion(String value)
    {
        setAttributeInternal(TARGETVERSION, value);
    }

    /**
     * Gets the attribute value using the alias name EntityGuid.
     */
    public Raw getEntityGuid()
    {
        return (Raw)getAttributeInternal(ENTITYGUID);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name EntityGuid.
     */
    public void setEntityGuid(Raw value)
    {
        setAttributeInternal(ENTITYGUID, value);
    }

    /**
     * Gets the attribute value using the alias name EntityName.
     */
    public String getEntityName()
    {
        return (String)getAttributeInternal(ENTITYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name EntityName.
     */
    public void setEntityName(String value)
    {
        setAttributeInternal(ENTITYNAME, value);
    }

    /**
     * Gets the attribute value using the alias name EntityType.
     */
    public String getEntityType()
    {
        return (String)getAttributeInternal(ENTITYTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name EntityType.
     */
    public void setEntityType(String value)
    {
        setAttributeInternal(ENTITYTYPE, value);
    }

    /**
     * Gets the attribute value using the alias name EntityGuid1.
     */
    public Raw getEntityGuid1()
    {
        return (Raw)getAttributeInternal(ENTITYGUID1);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name EntityGuid1.
     */
    public void setEntityGuid1(Raw value)
    {
        setAttributeInternal(ENTITYGUID1, value);
    }

    /**
     * Gets the attribute value using the alias name EntityName1.
     */
    public String getEntityName1()
    {
        return (String)getAttributeInternal(ENTITYNAME1);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name EntityName1.
     */
    public void setEntityName1(String value)
    {
        setAttributeInternal(ENTITYNAME1, value);
    }

    /**
     * Gets the attribute value using the alias name EntityType1.
     */
    public String getEntityType1()
    {
        return (String)getAttributeInternal(ENTITYTYPE1);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name EntityType1.
     */
    public void setEntityType1(String value)
    {
        setAttributeInternal(ENTITYTYPE1, value);
    }

    /**
     * Gets the attribute value for Owner using the alias name Owner.
     */
    public String getOwner()
    {
        return (String)getAttributeInternal(OWNER);
    }

    /**
     * Sets <code>value</code> as attribute value for Owner using the alias name Owner.
     */
    public void setOwner(String value)
    {
        setAttributeInternal(OWNER, value);
    }

    /**
     * Gets the attribute value using the alias name TargetGuid1.
     */
    public Raw getTargetGuid1()
    {
        return (Raw)getAttributeInternal(TARGETGUID1);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name TargetGuid1.
     */
    public void setTargetGuid1(Raw value)
    {
        setAttributeInternal(TARGETGUID1, value);
    }

    /**
     * Gets the attribute value for CpuCount using the alias name CpuCount.
     */
    public oracle.jbo.domain.Number getCpuCount()
    {
        // CpuCount uses the same Number domain type as PeakCpu, and it is null when no value was
        // loaded.
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUCOUNT);
    }

    /**
     * Sets <code>value</code> as attribute value for CpuCount using the alias name CpuCount.
     */
    public void setCpuCount(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CPUCOUNT, value);
    }

    /**
     * Gets the attribute value using the alias name EntityGuid2.
     */
    public Raw getEntityGuid2()
    {
        return (Raw)getAttributeInternal(ENTITYGUID2);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name EntityGuid2.
     */
    public void setEntityGuid2(Raw value)
    {
        setAttributeInternal(ENTITYGUID2, value);
    }

    /**
     * Gets the attribute value using the alias name EntityName2.
     */
    public String getEntityName2()
    {
        return (String)getAttributeInternal(ENTITYNAME2);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name EntityName2.
     */
    public void setEntityName2(String value)
    {
        setAttributeInternal(ENTITYNAME2, value);
    }

    /**
     * Gets the attribute value using the alias name EntityType2.
     */
    public String getEntityType2()
    {
        return (String)getAttributeInternal(ENTITYTYPE2);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name EntityType2.
     */
    public void setEntityType2(String value)
    {
        setAttributeInternal(ENTITYTYPE2, value);
    }

    /**
     * Gets the attribute value using the alias name CollectionTime3.
     */
    public Timestamp getCollectionTime3()
    {
        return (Timestamp)getAttributeInternal(COLLECTIONTIME3);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name CollectionTime3.
     */
    public void setCollectionTime3(Timestamp value)
    {
        setAttributeInternal(COLLECTIONTIME3, value);
    }

    /**
     * Gets the attribute value using the alias name EmEcmVcpuRollMhVmhId2.
     */
    public oracle.jbo.domain.Number getEmEcmVcpuRollMhVmhId2()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLMHVMHID2);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name EmEcmVcpuRollMhVmhId2.
     */
    public void setEmEcmVcpuRollMhVmhId2(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(EMECMVCPUROLLMHVMHID2, value);
    }

    /**
     * Gets the attribute value using the alias name NodeName1.
     */
    public String getNodeName1()
    {
        return (String)getAttributeInternal(NODENAME1);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name NodeName1.
     */
    public void setNodeName1(String value)
    {
        setAttributeInternal(NODENAME1, value);
    }

    /**
     * Gets the attribute value using the alias name NodeTargetGuid1.
     */
    public Raw getNodeTargetGuid1()
    {
        // NodeTargetGuid1 is the last attribute, at index 34. A constant added after it would take
        // index 35 and raise count to 36.
        return (Raw)getAttributeInternal(NODETARGETGUID1);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name NodeTargetGuid1.
     */
    public void setNodeTargetGuid1(Raw value)
    {
        setAttributeInternal(NODETARGETGUID1, value);
    }

    /**
     * Reads attributes of this row through the matching AttributesEnum accessor.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Only indexes inside [firstIndex, count) belong to this row's enum. With firstIndex 0 and
        // 35 constants, that is 0 to 34. Any other index goes to the superclass unchanged.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The index is turned back into an ordinal by subtracting firstIndex, which is a no-op
            // while firstIndex is 0. The enum's get then calls the typed getter. For example,
            // index 11 maps to NodeName and so to getNodeName().
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Writes attributes of this row through the matching AttributesEnum accessor.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // This uses the same range check as the read path, so reads and writes always resolve to
        // the same enum constant for a given index.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The enum's put casts the value to the attribute's Java type before calling the typed
            // setter. A value of the wrong type throws ClassCastException here, while null passes
            // the cast and is stored as null.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // The return keeps a handled write from also reaching the superclass, which would set
            // the attribute a second time.
            return;
        }
        // Indexes outside this enum's range fall back to the framework's default accessor
        // handling.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
