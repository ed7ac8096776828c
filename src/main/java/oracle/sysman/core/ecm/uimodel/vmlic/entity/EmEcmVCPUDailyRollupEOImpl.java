/*
 * Holds one row of a daily vCPU rollup as an ADF Business Components entity, with typed getters
 * and setters over eleven numbered attribute slots. The nested enum ties each slot index to its
 * getter and setter. The two accessor-dispatch overrides use that enum, so a generic read or write
 * by index ends up in the matching typed method. The primary key is built from five of the
 * attributes. The entity definition is looked up by name on first use and then cached in a static
 * field.
 */
package oracle.sysman.core.ecm.uimodel.vmlic.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class EmEcmVCPUDailyRollupEOImpl extends EMEntityImpl {
    /**
     * Stays null until the first call of getDefinitionObject, which fills it once under the class
     * lock.
     */
    private static EMEntityDefImpl mDefinitionObject;

    /**
     * Each constant's position sets its attribute index: index() is firstIndex plus ordinal. With
     * firstIndex 0, CollectionTime is 0 and EmEcmVcpuRollDlAcSysId is 10. Reordering or inserting
     * constants shifts every index constant below and changes which slot each accessor answers
     * for.
     */
    public enum AttributesEnum { CollectionTime {
        public Object get(EmEcmVCPUDailyRollupEOImpl obj) { return (Object)obj.getCollectionTime(); }
        public void put(EmEcmVCPUDailyRollupEOImpl obj, Object value) { obj.setCollectionTime((oracle.jbo.domain.Timestamp)value); }
}
,         IsRollupAcrossSystems {
        public Object get(EmEcmVCPUDailyRollupEOImpl obj) { return (Object)obj.getIsRollupAcrossSystems(); }
        public void put(EmEcmVCPUDailyRollupEOImpl obj, Object value) { obj.setIsRollupAcrossSystems((String)value); }
}
,         UiRootTargetGuid {
        public Object get(EmEcmVCPUDailyRollupEOImpl obj) { return (Object)obj.getUiRootTargetGuid(); }
        public void put(EmEcmVCPUDailyRollupEOImpl obj, Object value) { obj.setUiRootTargetGuid((oracle.jbo.domain.Raw)value); }
}
,         IsProductRow {
        public Object get(EmEcmVCPUDailyRollupEOImpl obj) { return (Object)obj.getIsProductRow(); }
        public void put(EmEcmVCPUDailyRollupEOImpl obj, Object value) { obj.setIsProductRow((String)value); }
}
,         ProductOrLicenseEdId {
        public Object get(EmEcmVCPUDailyRollupEOImpl obj) { return (Object)obj.getProductOrLicenseEdId(); }
        public void put(EmEcmVCPUDailyRollupEOImpl obj, Object value) { obj.setProductOrLicenseEdId((oracle.jbo.domain.Number)value); }
}
,         PeakCpu {
        public Object get(EmEcmVCPUDailyRollupEOImpl obj) { return (Object)obj.getPeakCpu(); }
        public void put(EmEcmVCPUDailyRollupEOImpl obj, Object value) { obj.setPeakCpu((oracle.jbo.domain.Number)value); }
}
,         EmEcmVcpuRollDlId {
        public Object get(EmEcmVCPUDailyRollupEOImpl obj) { return (Object)obj.getEmEcmVcpuRollDlId(); }
        public void put(EmEcmVCPUDailyRollupEOImpl obj, Object value) { obj.setEmEcmVcpuRollDlId((oracle.jbo.domain.Number)value); }
}
,         CollectionDay {
        public Object get(EmEcmVCPUDailyRollupEOImpl obj) { return (Object)obj.getCollectionDay(); }
        public void put(EmEcmVCPUDailyRollupEOImpl obj, Object value) { obj.setCollectionDay((oracle.jbo.domain.Timestamp)value); }
}
,         UiRootTargetType {
        public Object get(EmEcmVCPUDailyRollupEOImpl obj) { return (Object)obj.getUiRootTargetType(); }
        public void put(EmEcmVCPUDailyRollupEOImpl obj, Object value) { obj.setUiRootTargetType((String)value); }
}
,         UiRootTargetName {
        public Object get(EmEcmVCPUDailyRollupEOImpl obj) { return (Object)obj.getUiRootTargetName(); }
        public void put(EmEcmVCPUDailyRollupEOImpl obj, Object value) { obj.setUiRootTargetName((String)value); }
}
,         EmEcmVcpuRollDlAcSysId {
        public Object get(EmEcmVCPUDailyRollupEOImpl obj) { return (Object)obj.getEmEcmVcpuRollDlAcSysId(); }
        public void put(EmEcmVCPUDailyRollupEOImpl obj, Object value) { obj.setEmEcmVcpuRollDlAcSysId((oracle.jbo.domain.Number)value); }
}
/**
 * Each constant overrides get and put to call its own typed accessor, and put casts the incoming
 * Object to that attribute's type. vals caches the values() array, and firstIndex stays 0, so an
 * index equals the ordinal.
 */
;private static AttributesEnum[] vals = null;private static int firstIndex = 0;public abstract Object get(EmEcmVCPUDailyRollupEOImpl object);public abstract void put(EmEcmVCPUDailyRollupEOImpl object, Object value);public int index() { return AttributesEnum.firstIndex() + ordinal(); }
      public static int firstIndex() { return firstIndex; }  
	  /**
	   * Returns one past the highest index: 0 plus 11 constants gives 11. That is the exclusive
	   * upper bound used by both dispatch methods.
	   */
	  public static int count() { return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length); }
	  /**
	   * values() returns a fresh array on every call, so the first result is stored in vals and
	   * reused on later lookups.
	   */
	  public static AttributesEnum[] staticValues() {if (vals == null) vals = AttributesEnum.values();return vals;}
	  }
/**
 * Worked out once during class initialisation from the enum order, so the values run 0 through 10
 * in declaration order (for example PEAKCPU is 5).
 */
;public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();
public static final int ISROLLUPACROSSSYSTEMS = AttributesEnum.IsRollupAcrossSystems.index();
public static final int UIROOTTARGETGUID = AttributesEnum.UiRootTargetGuid.index();
public static final int ISPRODUCTROW = AttributesEnum.IsProductRow.index();
public static final int PRODUCTORLICENSEEDID = AttributesEnum.ProductOrLicenseEdId.index();
public static final int PEAKCPU = AttributesEnum.PeakCpu.index();
public static final int EMECMVCPUROLLDLID = AttributesEnum.EmEcmVcpuRollDlId.index();
public static final int COLLECTIONDAY = AttributesEnum.CollectionDay.index();
public static final int UIROOTTARGETTYPE = AttributesEnum.UiRootTargetType.index();
public static final int UIROOTTARGETNAME = AttributesEnum.UiRootTargetName.index();
public static final int EMECMVCPUROLLDLACSYSID = AttributesEnum.EmEcmVcpuRollDlAcSysId.index();

        
    public Timestamp getCollectionTime()
    {
        // Reads the slot and casts it to Timestamp. The setters below store values in the same
        // slots by their index constants.
        return (oracle.jbo.domain.Timestamp)getAttributeInternal(COLLECTIONTIME);
    }
        
     
    public void setCollectionTime(Timestamp value)
    {
        setAttributeInternal(COLLECTIONTIME, value);
    }
        
    public String getIsRollupAcrossSystems()
    {
        return (String)getAttributeInternal(ISROLLUPACROSSSYSTEMS);
    }
        
     
    public void setIsRollupAcrossSystems(String value)
    {
        setAttributeInternal(ISROLLUPACROSSSYSTEMS, value);
    }
        
    public Raw getUiRootTargetGuid()
    {
        return (oracle.jbo.domain.Raw)getAttributeInternal(UIROOTTARGETGUID);
    }
        
     
    public void setUiRootTargetGuid(Raw value)
    {
        setAttributeInternal(UIROOTTARGETGUID, value);
    }
        
    public String getIsProductRow()
    {
        return (String)getAttributeInternal(ISPRODUCTROW);
    }
        
     
    public void setIsProductRow(String value)
    {
        setAttributeInternal(ISPRODUCTROW, value);
    }
        
    public Number getProductOrLicenseEdId()
    {
        return (oracle.jbo.domain.Number )getAttributeInternal(PRODUCTORLICENSEEDID);
    }
        
     
    public void setProductOrLicenseEdId(Number value)
    {
        setAttributeInternal(PRODUCTORLICENSEEDID, value);
    }
        
    public Number getPeakCpu()
    {
        return (oracle.jbo.domain.Number )getAttributeInternal(PEAKCPU);
    }
        
     
    public void setPeakCpu(Number value)
    {
        setAttributeInternal(PEAKCPU, value);
    }
        
    public Number getEmEcmVcpuRollDlId()
    {
        return (oracle.jbo.domain.Number )getAttributeInternal(EMECMVCPUROLLDLID);
    }
        
     
    public void setEmEcmVcpuRollDlId(Number value)
    {
        setAttributeInternal(EMECMVCPUROLLDLID, value);
    }
        
    public Timestamp getCollectionDay()
    {
        return (oracle.jbo.domain.Timestamp)getAttributeInternal(COLLECTIONDAY);
    }
        
     
    public void setCollectionDay(Timestamp value)
    {
        setAttributeInternal(COLLECTIONDAY, value);
    }
        
    public String getUiRootTargetType()
    {
        return (String)getAttributeInternal(UIROOTTARGETTYPE);
    }
        
     
    public void setUiRootTargetType(String value)
    {
        setAttributeInternal(UIROOTTARGETTYPE, value);
    }
        
    public String getUiRootTargetName()
    {
        return (String)getAttributeInternal(UIROOTTARGETNAME);
    }
        
     
    public void setUiRootTargetName(String value)
    {
        setAttributeInternal(UIROOTTARGETNAME, value);
    }
        
    public Number getEmEcmVcpuRollDlAcSysId()
    {
        return (oracle.jbo.domain.Number )getAttributeInternal(EMECMVCPUROLLDLACSYSID);
    }
        
     
    public void setEmEcmVcpuRollDlAcSysId(Number value)
    {
        setAttributeInternal(EMECMVCPUROLLDLACSYSID, value);
    }
        
     
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception 
    {
        // Any index in the range 0 to 10 selects the enum constant at that position. For example,
        // index 5 picks PeakCpu, whose get calls getPeakCpu. Indices outside the range go to the
        // superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }
    
     
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception 
    {
      
        // Uses the same range test as the read path. For example, index 7 picks CollectionDay,
        // which casts value to Timestamp. A value of the wrong type fails with ClassCastException
        // before anything is stored.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps a handled write from also reaching the superclass.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }    
            
     
    /**
     * The key holds five values in this fixed order: collection time, rollup-across-systems flag,
     * root target GUID, product-row flag and product or license edition id. The other six
     * attributes are not part of it, so callers must supply exactly these five in this sequence.
     */
    public static Key createPrimaryKey(Timestamp  collectiontime, String  isrollupacrosssystems, Raw  uirootTargetguid, String  isproductrow, Number productorlicenseedid)
    {
        return new Key(new Object[]{collectiontime,isrollupacrosssystems,uirootTargetguid,isproductrow,productorlicenseedid});
    }
    
    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // On the first call only, looks up the definition by its fully qualified name. The result
        // is cast to EMEntityDefImpl, so whatever is registered under that name must be of that
        // type. Later calls return the cached object.
        if (mDefinitionObject == null)
        {
            mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUDailyRollupEO");
        }
        return mDefinitionObject;
    }
}
