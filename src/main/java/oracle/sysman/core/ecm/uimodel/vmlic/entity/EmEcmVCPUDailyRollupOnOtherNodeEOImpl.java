/*
 * Holds one row of a per-node daily vCPU rollup as an ADF Business Components entity, with typed
 * getters and setters over six numbered attribute slots. A nested enum maps each slot index to its
 * accessor pair. The two dispatch overrides route reads and writes by index through that enum to
 * the typed methods. The primary key is formed from four attributes. The entity definition is
 * fetched by name once and cached.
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

public class EmEcmVCPUDailyRollupOnOtherNodeEOImpl extends EMEntityImpl {
    /**
     * Set on the first call of getDefinitionObject and reused afterwards.
     */
    private static EMEntityDefImpl mDefinitionObject;

    /**
     * Declaration order fixes the indices: CollectionTime is 0 and NodeTargetName is 5. Moving a
     * constant changes the index constants and which slot each accessor serves.
     */
    public enum AttributesEnum { CollectionTime {
        public Object get(EmEcmVCPUDailyRollupOnOtherNodeEOImpl obj) { return (Object)obj.getCollectionTime(); }
        public void put(EmEcmVCPUDailyRollupOnOtherNodeEOImpl obj, Object value) { obj.setCollectionTime((oracle.jbo.domain.Timestamp)value); }
}
,         EmEcmVcpuRollDlVmhId {
        public Object get(EmEcmVCPUDailyRollupOnOtherNodeEOImpl obj) { return (Object)obj.getEmEcmVcpuRollDlVmhId(); }
        public void put(EmEcmVCPUDailyRollupOnOtherNodeEOImpl obj, Object value) { obj.setEmEcmVcpuRollDlVmhId((oracle.jbo.domain.Number)value); }
}
,         NodeName {
        public Object get(EmEcmVCPUDailyRollupOnOtherNodeEOImpl obj) { return (Object)obj.getNodeName(); }
        public void put(EmEcmVCPUDailyRollupOnOtherNodeEOImpl obj, Object value) { obj.setNodeName((String)value); }
}
,         NodeTargetGuid {
        public Object get(EmEcmVCPUDailyRollupOnOtherNodeEOImpl obj) { return (Object)obj.getNodeTargetGuid(); }
        public void put(EmEcmVCPUDailyRollupOnOtherNodeEOImpl obj, Object value) { obj.setNodeTargetGuid((oracle.jbo.domain.Raw)value); }
}
,         NodeTargetType {
        public Object get(EmEcmVCPUDailyRollupOnOtherNodeEOImpl obj) { return (Object)obj.getNodeTargetType(); }
        public void put(EmEcmVCPUDailyRollupOnOtherNodeEOImpl obj, Object value) { obj.setNodeTargetType((String)value); }
}
,         NodeTargetName {
        public Object get(EmEcmVCPUDailyRollupOnOtherNodeEOImpl obj) { return (Object)obj.getNodeTargetName(); }
        public void put(EmEcmVCPUDailyRollupOnOtherNodeEOImpl obj, Object value) { obj.setNodeTargetName((String)value); }
}
/**
 * Each constant's put casts the Object to its attribute type before calling the typed setter.
 * firstIndex is 0, so index() equals ordinal().
 */
;private static AttributesEnum[] vals = null;private static int firstIndex = 0;public abstract Object get(EmEcmVCPUDailyRollupOnOtherNodeEOImpl object);public abstract void put(EmEcmVCPUDailyRollupOnOtherNodeEOImpl object, Object value);public int index() { return AttributesEnum.firstIndex() + ordinal(); }
      public static int firstIndex() { return firstIndex; }  
	  /**
	   * Gives 0 plus 6 constants, so 6, the exclusive bound on dispatchable indices.
	   */
	  public static int count() { return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length); }
	  /**
	   * Keeps the first values() array so later lookups avoid creating a new copy.
	   */
	  public static AttributesEnum[] staticValues() {if (vals == null) vals = AttributesEnum.values();return vals;}
	  }
/**
 * Computed at class initialisation as 0 through 5 in enum order, for example NODENAME is 2.
 */
;public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();
public static final int EMECMVCPUROLLDLVMHID = AttributesEnum.EmEcmVcpuRollDlVmhId.index();
public static final int NODENAME = AttributesEnum.NodeName.index();
public static final int NODETARGETGUID = AttributesEnum.NodeTargetGuid.index();
public static final int NODETARGETTYPE = AttributesEnum.NodeTargetType.index();
public static final int NODETARGETNAME = AttributesEnum.NodeTargetName.index();

        
    public Timestamp getCollectionTime()
    {
        return (oracle.jbo.domain.Timestamp)getAttributeInternal(COLLECTIONTIME);
    }
        
     
    public void setCollectionTime(Timestamp value)
    {
        setAttributeInternal(COLLECTIONTIME, value);
    }
        
    public Number getEmEcmVcpuRollDlVmhId()
    {
        return (oracle.jbo.domain.Number )getAttributeInternal(EMECMVCPUROLLDLVMHID);
    }
        
     
    public void setEmEcmVcpuRollDlVmhId(Number value)
    {
        setAttributeInternal(EMECMVCPUROLLDLVMHID, value);
    }
        
    public String getNodeName()
    {
        return (String)getAttributeInternal(NODENAME);
    }
        
     
    public void setNodeName(String value)
    {
        setAttributeInternal(NODENAME, value);
    }
        
    public Raw getNodeTargetGuid()
    {
        return (oracle.jbo.domain.Raw)getAttributeInternal(NODETARGETGUID);
    }
        
     
    public void setNodeTargetGuid(Raw value)
    {
        setAttributeInternal(NODETARGETGUID, value);
    }
        
    public String getNodeTargetType()
    {
        return (String)getAttributeInternal(NODETARGETTYPE);
    }
        
     
    public void setNodeTargetType(String value)
    {
        setAttributeInternal(NODETARGETTYPE, value);
    }
        
    public String getNodeTargetName()
    {
        return (String)getAttributeInternal(NODETARGETNAME);
    }
        
     
    public void setNodeTargetName(String value)
    {
        setAttributeInternal(NODETARGETNAME, value);
    }
        
     
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception 
    {
        // Indices 0 to 5 go to the enum. For example, index 3 reaches NodeTargetGuid.get and so
        // getNodeTargetGuid. Any other index falls to the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }
    
     
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception 
    {
      
        // For example, index 1 casts value to Number and calls setEmEcmVcpuRollDlVmhId. A value of
        // another type throws ClassCastException.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Stops a handled write from also being passed to the superclass.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }    
            
     
    /**
     * The key is the four values in this order: collection time, the vmh id, node name and node
     * target GUID. Node target type and name are not part of it.
     */
    public static Key createPrimaryKey(Timestamp  collectiontime, Number emecmvcpurolldlvmhid, String  nodename, Raw  nodetargetguid)
    {
        return new Key(new Object[]{collectiontime,emecmvcpurolldlvmhid,nodename,nodetargetguid});
    }
    
    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // Looks up the named definition only while the cache is empty, then casts it to
        // EMEntityDefImpl. Every later call returns that same object.
        if (mDefinitionObject == null)
        {
            mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUDailyRollupOnOtherNodeEO");
        }
        return mDefinitionObject;
    }
}
