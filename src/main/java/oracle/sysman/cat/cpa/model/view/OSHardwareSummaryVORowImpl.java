package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the OS hardware summary view. Every attribute is read and written through an index
 * from AttributesEnum, so the order of the enum constants fixes each attribute's index.
 */
public class OSHardwareSummaryVORowImpl extends EMViewRowImpl {
    /**
     * Each index is firstIndex() plus the constant's ordinal. With firstIndex 0, TargetGuid is 0,
     * Servername is 1 and NetworkIOMbps is 38. Reordering or inserting enum constants shifts every
     * index after the change.
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int SERVERNAME = AttributesEnum.Servername.index();
    public static final int CPUSPECRATE = AttributesEnum.Cpuspecrate.index();
    public static final int CPUUSERSPECRATE = AttributesEnum.Cpuuserspecrate.index();
    public static final int MEMORYGB = AttributesEnum.Memorygb.index();
    public static final int DISKSTORAGEGB = AttributesEnum.Diskstoragegb.index();
    public static final int CPUUTIL = AttributesEnum.Cpuutil.index();
    public static final int MEMUTIL = AttributesEnum.Memutil.index();
    public static final int DISKUTIL = AttributesEnum.Diskutil.index();
    public static final int CPUVENDOR = AttributesEnum.CpuVendor.index();
    public static final int CPUNAME = AttributesEnum.CpuName.index();
    public static final int FREQINMHZ = AttributesEnum.FreqInMhz.index();
    public static final int USERDISKIOCPS = AttributesEnum.Userdiskiocps.index();
    public static final int USERDISKIOMBPS = AttributesEnum.Userdiskiombps.index();
    public static final int USERNETWORKIOMBPS = AttributesEnum.Usernetworkiombps.index();
    public static final int DISKIOCPSVALUE = AttributesEnum.Diskiocpsvalue.index();
    public static final int DISKIOCPSMAXVALUE = AttributesEnum.Diskiocpsmaxvalue.index();
    public static final int DISKIOMBPSVALUE = AttributesEnum.Diskiombpsvalue.index();
    public static final int NETWORKIOMBPSVALUE = AttributesEnum.Networkiombpsvalue.index();
    public static final int NETWORKIOMBPSMAXVALUE = AttributesEnum.Networkiombpsmaxvalue.index();
    public static final int TYPE = AttributesEnum.Type.index();
    public static final int OSSUMMARY = AttributesEnum.OsSummary.index();
    public static final int RETAINSOURCELOAD = AttributesEnum.RetainSourceLoad.index();
    public static final int DESTINATIONCANDIDATE = AttributesEnum.DestinationCandidate.index();
    public static final int RENDERDESTINATION = AttributesEnum.RenderDestination.index();
    public static final int RENDERSOURCE = AttributesEnum.RenderSource.index();
    public static final int DISABLEDESTINATION = AttributesEnum.DisableDestination.index();
    public static final int DISABLESOURCE = AttributesEnum.DisableSource.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int SERVERTYPE = AttributesEnum.ServerType.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int USERSPEC = AttributesEnum.UserSpec.index();
    public static final int ISUSERSPEC = AttributesEnum.IsUserSpec.index();
    public static final int CPUUTILCOLOR = AttributesEnum.CpuUtilColor.index();
    public static final int MEMUTILCOLOR = AttributesEnum.MemUtilColor.index();
    public static final int DISKUTILCOLOR = AttributesEnum.DiskUtilColor.index();
    public static final int DISKIOMBPS = AttributesEnum.DiskIOMbps.index();
    public static final int DISKIOCPS = AttributesEnum.DiskIOCps.index();
    public static final int NETWORKIOMBPS = AttributesEnum.NetworkIOMbps.index();

    /**
     * This is the default constructor (do not remove).
     */
    public OSHardwareSummaryVORowImpl() {
    }

    /**
     * Gets GUID attribute value.
     * @return the GUID
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for GUID.
     * @param value value to set the GUID
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets SERVERNAME attribute value.
     * @return the SERVERNAME
     */
    public String getServername() {
        return (String)getAttributeInternal(SERVERNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for SERVERNAME.
     * @param value value to set the SERVERNAME
     */
    public void setServername(String value) {
        setAttributeInternal(SERVERNAME, value);
    }

    /**
     * Gets Cpuspecrate attribute value.
     * @return the Cpuspecrate
     */
    public Number getCpuspecrate() {
        return (Number)getAttributeInternal(CPUSPECRATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Cpuspecrate.
     * @param value value to set the Cpuspecrate
     */
    public void setCpuspecrate(Number value) {
        setAttributeInternal(CPUSPECRATE, value);
    }

    /**
     * Gets CPUUserSpecRate attribute value.
     * @return the CPUUserSpecRate
     */
    public Number getCpuuserspecrate() {
        return (Number)getAttributeInternal(CPUUSERSPECRATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for CPUUserSpecRate.
     * @param value value to set the CPUUserSpecRate
     */
    public void setCpuuserspecrate(Number value) {
        setAttributeInternal(CPUUSERSPECRATE, value);
    }

    /**
     * Gets MemorySizeGB attribute value.
     * @return the MemorySizeGB
     */
    public Number getMemorygb() {
        return (Number)getAttributeInternal(MEMORYGB);
    }

    /**
     * Sets <code>value</code> as the attribute value for MemorySizeGB.
     * @param value value to set the MemorySizeGB
     */
    public void setMemorygb(Number value) {
        setAttributeInternal(MEMORYGB, value);
    }

    /**
     * Gets DiskStorageGB attribute value.
     * @return the DiskStorageGB
     */
    public Number getDiskstoragegb() {
        return (Number)getAttributeInternal(DISKSTORAGEGB);
    }

    /**
     * Sets <code>value</code> as the attribute value for DiskStorageGB.
     * @param value value to set the DiskStorageGB
     */
    public void setDiskstoragegb(Number value) {
        setAttributeInternal(DISKSTORAGEGB, value);
    }

    /**
     * Gets CPUUtil attribute value.
     * @return the CPUUtil
     */
    public Number getCpuutil() {
        return (Number)getAttributeInternal(CPUUTIL);
    }

    /**
     * Sets <code>value</code> as the attribute value for CPUUtil.
     * @param value value to set the CPUUtil
     */
    public void setCpuutil(Number value) {
        setAttributeInternal(CPUUTIL, value);
    }

    /**
     * Gets MemUtil attribute value.
     * @return the MemUtil
     */
    public Number getMemutil() {
        return (Number)getAttributeInternal(MEMUTIL);
    }

    /**
     * Sets <code>value</code> as the attribute value for MemUtil.
     * @param value value to set the MemUtil
     */
    public void setMemutil(Number value) {
        setAttributeInternal(MEMUTIL, value);
    }

    /**
     * Gets DiskUtil attribute value.
     * @return the DiskUtil
     */
    public Number getDiskutil() {
        return (Number)getAttributeInternal(DISKUTIL);
    }

    /**
     * Sets <code>value</code> as the attribute value for DiskUtil.
     * @param value value to set the DiskUtil
     */
    public void setDiskutil(Number value) {
        setAttributeInternal(DISKUTIL, value);
    }


    /**
     * Gets RetainSourceLoadEnabled attribute value.
     * @return the RetainSourceLoadEnabled
     */
    public Boolean getRetainSourceLoad() {
        return (Boolean)getAttributeInternal(RETAINSOURCELOAD);
    }

    /**
     * Sets <code>value</code> as the attribute value for RetainSourceLoadEnabled.
     * @param value value to set the RetainSourceLoadEnabled
     */
    public void setRetainSourceLoad(Boolean value) {
        setAttributeInternal(RETAINSOURCELOAD, value);
    }



    /**
     * Gets DestinationCandidate attribute value.
     * @return the DestinationCandidate
     */
    public Boolean getDestinationCandidate() {
        return (Boolean)getAttributeInternal(DESTINATIONCANDIDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for DestinationCandidate.
     * @param value value to set the DestinationCandidate
     */
    public void setDestinationCandidate(Boolean value) {
        setAttributeInternal(DESTINATIONCANDIDATE, value);
    }

    /**
     * Gets RenderDestination attribute value.
     * @return the RenderDestination
     */
    public Boolean getRenderDestination() {
        return (Boolean)getAttributeInternal(RENDERDESTINATION);
    }

    /**
     * Sets <code>value</code> as the attribute value for RenderDestination.
     * @param value value to set the RenderDestination
     */
    public void setRenderDestination(Boolean value) {
        setAttributeInternal(RENDERDESTINATION, value);
    }


    /**
     * Gets RenderSource attribute value.
     * @return the RenderSource
     */
    public Boolean getRenderSource() {
        return (Boolean)getAttributeInternal(RENDERSOURCE);
    }

    /**
     * Sets <code>value</code> as the attribute value for RenderSource.
     * @param value value to set the RenderSource
     */
    public void setRenderSource(Boolean value) {
        setAttributeInternal(RENDERSOURCE, value);
    }

    /**
     * Gets the DisableDestination attribute value.
     * @return the DisableDestination
     */
    public Boolean getDisableDestination() {
        return (Boolean)getAttributeInternal(DISABLEDESTINATION);
    }

    /**
     * Sets <code>value</code> as the attribute value for DisableDestination.
     * @param value value to set the DisableDestination
     */
    public void setDisableDestination(Boolean value) {
        setAttributeInternal(DISABLEDESTINATION, value);
    }

    /**
     * Gets DisableSource attribute value.
     * @return the DisableSource
     */
    public Boolean getDisableSource() {
        return (Boolean)getAttributeInternal(DISABLESOURCE);
    }

    /**
     * Sets <code>value</code> as the attribute value for DisableSource.
     * @param value value to set the DisableSource
     */
    public void setDisableSource(Boolean value) {
        setAttributeInternal(DISABLESOURCE, value);
    }

    /**
     * Gets NAME attribute value.
     * @return the NAME
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for NAME.
     * @param value value to set the NAME
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets SERVERTYPE attribute value.
     * @return the SERVERTYPE
     */
    public String getServerType() {
        return (String)getAttributeInternal(SERVERTYPE);
    }

        /**
         * Sets <code>value</code> as the attribute value for SERVERTYPE.
         * @param value value to set the SERVERTYPE
         */
        public void setServerType(String value) {
        setAttributeInternal(SERVERTYPE, value);
    }

    /**
     * Gets TARGETTYPE attribute value.
     * @return the TARGETTYPE
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

        /**
         * Sets <code>value</code> as the attribute value for TARGETTYPE.
         * @param value value to set the TARGETTYPE
         */
        public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets Cpu Vendor attribute value.
     * @return the Cpu Vendor
     */
    public String getCpuVendor() {
        return (String)getAttributeInternal(CPUVENDOR);
    }

    /**
     * Sets <code>value</code> as the attribute value for Cpu Vendor.
     * @param value value to set the Cpu Vendor
     */
    public void setCpuVendor(String value) {
        setAttributeInternal(CPUVENDOR, value);
    }

    /**
     * Gets Cpu Name attribute value.
     * @return the Cpu Name
     */
    public String getCpuName() {
        return (String)getAttributeInternal(CPUNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for Cpu Name.
     * @param value value to set the Cpu Name
     */
    public void setCpuName(String value) {
        setAttributeInternal(CPUNAME, value);
    }

    /**
     * Gets Frequency (MHz) attribute value.
     * @return the Frequency (MHz)
     */
    public Number getFreqInMhz() {
        return (Number)getAttributeInternal(FREQINMHZ);
    }

    /**
     * Sets <code>value</code> as the attribute value for Frequency (MHz).
     * @param value value to set the Frequency (MHz)
     */
    public void setFreqInMhz(Number value) {
        setAttributeInternal(FREQINMHZ, value);
    }

    /**
     * Gets Peak CPS attribute value.
     * @return the Peak CPS
     */
    public Number getUserdiskiocps() {
        return (Number)getAttributeInternal(USERDISKIOCPS);
    }

    /**
     * Sets <code>value</code> as the attribute value for Peak CPS.
     * @param value value to set the Peak CPS
     */
    public void setUserdiskiocps(Number value) {
        setAttributeInternal(USERDISKIOCPS, value);
    }

    /**
     * Gets Peak MBPS attribute value.
     * @return the Peak MBPS
     */
    public Number getUserdiskiombps() {
        return (Number)getAttributeInternal(USERDISKIOMBPS);
    }

    /**
     * Sets <code>value</code> as the attribute value for Peak MBPS.
     * @param value value to set the Peak MBPS
     */
    public void setUserdiskiombps(Number value) {
        setAttributeInternal(USERDISKIOMBPS, value);
    }

    /**
     * Gets peak network st_kb_per_sec attribute value.
     * In Mb/sec
     * @return the peak network st_kb_per_sec
     */
    public Number getUsernetworkiombps() {
        return (Number)getAttributeInternal(USERNETWORKIOMBPS);
    }

    /**
     * Sets <code>value</code> as the attribute value for peak network st_kb_per_sec.
     * @param value value to set the peak network st_kb_per_sec
     */
    public void setUsernetworkiombps(Number value) {
        setAttributeInternal(USERNETWORKIOMBPS, value);
    }

    /**
     * Gets Disk I/O (cps) attribute value.
     * @return the Disk I/O (cps)
     */
    public Number getDiskiocpsvalue() {
        return (Number)getAttributeInternal(DISKIOCPSVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Disk I/O (cps).
     * @param value value to set the Disk I/O (cps)
     */
    public void setDiskiocpsvalue(Number value) {
        setAttributeInternal(DISKIOCPSVALUE, value);
    }

    /**
     * Gets Disk I/O (peak cps) attribute value.
     * @return the Disk I/O (peak cps)
     */
    public Number getDiskiocpsmaxvalue() {
        return (Number)getAttributeInternal(DISKIOCPSMAXVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Disk I/O (peak cps).
     * @param value value to set the Disk I/O (peak cps)
     */
    public void setDiskiocpsmaxvalue(Number value) {
        setAttributeInternal(DISKIOCPSMAXVALUE, value);
    }

    /**
     * Gets Disk I/O (mbps) attribute value.
     * @return the Disk I/O (mbps)
     */
    public Number getDiskiombpsvalue() {
        return (Number)getAttributeInternal(DISKIOMBPSVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Disk I/O (mbps).
     * @param value value to set the Disk I/O (mbps)
     */
    public void setDiskiombpsvalue(Number value) {
        setAttributeInternal(DISKIOMBPSVALUE, value);
    }

    /**
     * Gets Network I/O (mbps) attribute value.
     * @return the Network I/O (mbps)
     */
    public Number getNetworkiombpsvalue() {
        return (Number)getAttributeInternal(NETWORKIOMBPSVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Network I/O (mbps).
     * @param value value to set the Network I/O (mbps)
     */
    public void setNetworkiombpsvalue(Number value) {
        setAttributeInternal(NETWORKIOMBPSVALUE, value);
    }

    /**
     * Gets Network I/O (Peak mbps) attribute value.
     * @return the Network I/O (Peak mbps)
     */
    public Number getNetworkiombpsmaxvalue() {
        return (Number)getAttributeInternal(NETWORKIOMBPSMAXVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Network I/O (Peak mbps).
     * @param value value to set the Network I/O (Peak mbps)
     */
    public void setNetworkiombpsmaxvalue(Number value) {
        setAttributeInternal(NETWORKIOMBPSMAXVALUE, value);
    }

    /**
     * Gets TYPE attribute value.
     * @return the TYPE
     */

    public String getType() {
        return (String)getAttributeInternal(TYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TYPE.
     * @param value value to set the TYPE
     */
    public void setType(String value) {
        setAttributeInternal(TYPE, value);
    }


    /**
     * Gets String description attribute value.
     * This is the total summary of OS instance.
     * @return the String description
     */
    public String getOsSummary() {
        return (String)getAttributeInternal(OSSUMMARY);
    }

    /**
     * Sets <code>value</code> as the attribute value for String description.
     * @param value value to set the String description
     */
    public void setOsSummary(String value) {
        setAttributeInternal(OSSUMMARY, value);
    }

        /**
     * Gets UserSpecRating attribute value.
     * @return the UserSpecRating
     */
    public Number getUserSpec() {
        return (Number)getAttributeInternal(USERSPEC);
    }

    /**
     * Sets <code>value</code> as the attribute value for UserSpecRating.
     * @param value value to set the  UserSpecRating
     */
    public void setUserSpec(Number value) {
        setAttributeInternal(USERSPEC, value);
    }

    /**
     * Gets isUserSpecRating attribute value.
     * @return the isUserSpecRating
     */
    public Boolean getIsUserSpec() {
      return (Boolean)getAttributeInternal(ISUSERSPEC);
    }
      
    /**
     * Sets <code>value</code> as the attribute value for isUserSpecRating.
     * @param value value to set the  isUserSpecRating
     */
    public void setIsUserSpec(Boolean value) {
        setAttributeInternal(ISUSERSPEC, value);
    }
  
    // Gauge color derived from the CPU utilization.
    public Object getCpuUtilColor(){
      Number util = getCpuutil();
      // A null utilization is passed straight to the helper, so how an empty reading is handled is
      // left to the helper.
      return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }
  
    /**
     * The stored value is written but never read back by getCpuUtilColor. A color set here does
     * not change what the getter returns.
     */
    public void setCpuUtilColor(Object value){
      setAttributeInternal(CPUUTILCOLOR,value);
    }
  
    // Gauge color derived from the memory utilization.
    public Object getMemUtilColor(){
      Number util = getMemutil();
      return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }
  
    /**
     * The stored value is never read by getMemUtilColor, which always recomputes from Memutil.
     */
    public void setMemUtilColor(Object value){
      setAttributeInternal(MEMUTILCOLOR,value);
    } 
    
    // Gauge color derived from the disk utilization.
    public Object getDiskUtilColor(){
      Number util = getDiskutil();    
      return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
      
    }
  
    /**
     * The stored value is never read by getDiskUtilColor, which always recomputes from Diskutil.
     */
    public void setDiskUtilColor(Object value){
      setAttributeInternal(DISKUTILCOLOR,value);
    }

    /**
     * Reads the DiskIOMbps attribute, which has its own slot separate from Diskiombpsvalue and
     * Userdiskiombps. Writing one of these never changes the others.
     */
    public Number getDiskIOMbps(){
      return(Number) getAttributeInternal(DISKIOMBPS);
    }
    
    public void setDiskIOMbps(Number value){
      setAttributeInternal(DISKIOMBPS,value);
    }
  
    /**
     * Reads the DiskIOCps attribute, which is separate from Diskiocpsvalue, Diskiocpsmaxvalue and
     * Userdiskiocps.
     */
    public Number getDiskIOCps(){
      return(Number) getAttributeInternal(DISKIOCPS);
    }
  
    public void setDiskIOCps(Number value){
      setAttributeInternal(DISKIOCPS,value);
    }   
    
    /**
     * Reads the NetworkIOMbps attribute, which is separate from Networkiombpsvalue,
     * Networkiombpsmaxvalue and Usernetworkiombps.
     */
    public Number getNetworkIOMbps(){
      return(Number) getAttributeInternal(NETWORKIOMBPS);
    }
    
    /**
      *
      * Sets network I/O mbps
      */
      public void setNetworkIOMbps(Number value){
        setAttributeInternal(NETWORKIOMBPS,value);
      }   

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indexes in [firstIndex, count) are dispatched through the enum. With firstIndex 0
        // and 39 constants, indexes 0 to 38 go to the typed getters and anything else falls
        // through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The array slot is index minus firstIndex, so the enum order must match the attribute
            // order the framework uses for this row.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same range check as the read path, so reads and writes of one index always
        // reach the same enum constant.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The put call casts the incoming Object to the attribute's declared type. A value of
            // the wrong type fails here with a ClassCastException rather than being stored.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns early so an in-range write is never handed to the superclass as well.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
  
  /**
   * One constant per attribute, in index order. Each constant binds its index to the typed getter
   * and setter, so the generic accessors can reach them without reflection.
   */
  public enum AttributesEnum {
        TargetGuid {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getTargetGuid(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
        },
        Servername {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getServername(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setServername((String)value); }
        },
        Cpuspecrate {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getCpuspecrate(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setCpuspecrate((Number)value); }
        },
        Cpuuserspecrate {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getCpuuserspecrate(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setCpuuserspecrate((Number)value); }
        },
        Memorygb {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getMemorygb(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setMemorygb((Number)value); }
        },
        Diskstoragegb {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getDiskstoragegb(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setDiskstoragegb((Number)value); }
        },
        Cpuutil {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getCpuutil(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setCpuutil((Number)value); }
        },
        Memutil {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getMemutil(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setMemutil((Number)value); }
        },
        Diskutil {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getDiskutil(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setDiskutil((Number)value); }
        },
        CpuVendor {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getCpuVendor(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setCpuVendor((String)value); }
        },
        CpuName {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getCpuName(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setCpuName((String)value); }
        },
        FreqInMhz {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getFreqInMhz(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setFreqInMhz((Number)value); }
        },
        Userdiskiocps {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getUserdiskiocps(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setUserdiskiocps((Number)value); }
        },
        Userdiskiombps {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getUserdiskiombps(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setUserdiskiombps((Number)value); }
        },
        Usernetworkiombps {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getUsernetworkiombps(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setUsernetworkiombps((Number)value); }
        },
        Diskiocpsvalue {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getDiskiocpsvalue(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setDiskiocpsvalue((Number)value); }
        },
        Diskiocpsmaxvalue {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getDiskiocpsmaxvalue(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setDiskiocpsmaxvalue((Number)value); }
        },
        Diskiombpsvalue {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getDiskiombpsvalue(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setDiskiombpsvalue((Number)value); }
        },
        Networkiombpsvalue {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getNetworkiombpsvalue(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setNetworkiombpsvalue((Number)value); }
        },
        Networkiombpsmaxvalue {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getNetworkiombpsmaxvalue(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setNetworkiombpsmaxvalue((Number)value); }
        },
        Type {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getType(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setType((String)value); }
        },
        OsSummary {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getOsSummary(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setOsSummary((String)value); }
        },
      
        RetainSourceLoad {
          public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getRetainSourceLoad(); }
          public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setRetainSourceLoad((Boolean)value); }
        },
      
        DestinationCandidate {
          public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getDestinationCandidate(); }
          public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setDestinationCandidate((Boolean)value); }
        },
        RenderDestination {
          public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getRenderDestination(); }
          public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setRenderDestination((Boolean)value); }
        },
        RenderSource {
          public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getRenderSource(); }
          public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setRenderSource((Boolean)value); }
        },
      
      DisableDestination {
        public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getDisableDestination(); }
        public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setDisableDestination((Boolean)value); }
      },
      
      DisableSource {
        public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getDisableSource(); }
        public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setDisableSource((Boolean)value); }
      },
        Name {
          public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getName(); }
          public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setName((String)value); }
        },
        ServerType {
          public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getServerType(); }
          public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setServerType((String)value); }
        },

        TargetType {
          public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getTargetType(); }
          public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setTargetType((String)value); }
        },

        UserSpec {
          public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getUserSpec(); }
          public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setUserSpec((Number)value); }
        },

        IsUserSpec {
          public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getIsUserSpec(); }
          public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setIsUserSpec((Boolean)value); }
        },

        /**
         * The get for this constant goes through the derived getter. Framework reads therefore see
         * the computed color, while framework writes store a value that the getter ignores.
         */
        CpuUtilColor {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getCpuUtilColor(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setCpuUtilColor(value); }
        },
      
        MemUtilColor {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getMemUtilColor(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setMemUtilColor(value); }
        },
      
        DiskUtilColor {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getDiskUtilColor(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setDiskUtilColor(value); }
        },
        DiskIOMbps {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getDiskIOMbps(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setDiskIOMbps((Number)value); }
        },

        DiskIOCps {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getDiskIOCps(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setDiskIOCps((Number)value); }
        },
        
        NetworkIOMbps {
            public Object get(OSHardwareSummaryVORowImpl obj) { return obj.getNetworkIOMbps(); }
            public void put(OSHardwareSummaryVORowImpl obj, Object value) { obj.setNetworkIOMbps((Number)value); }
        };
 
    
    /**
     * The values() array is cached on first use so it is not copied on every lookup. The lazy fill
     * is not synchronized, but any racing threads build equal arrays, so the result is the same.
     */
    private static AttributesEnum[] vals = null;
    /**
     * The base offset for all indexes. It is always 0 here, so an attribute's index equals its
     * ordinal.
     */
    private static int firstIndex = 0;
    
    public abstract Object get(OSHardwareSummaryVORowImpl object);
    public abstract void put(OSHardwareSummaryVORowImpl object, Object value);
    
    
    /**
     * The position in the enum plus the base offset, for example 0 + 5 = 5 for Diskstoragegb. The
     * static index constants in the outer class are taken from this method.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    
    public static int firstIndex() {
      return firstIndex;
    }
    
    /**
     * One past the last valid index. With firstIndex 0 and 39 constants this is 39, which is the
     * exclusive upper bound in the accessor range checks.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    
    /**
     * Returns the shared cached array. Callers must not modify it, because every later lookup uses
     * the same instance.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}
