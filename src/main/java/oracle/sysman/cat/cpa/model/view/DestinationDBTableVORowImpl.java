package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the destination database table view object. Every attribute is reached through
 * AttributesEnum, whose ordinal is the attribute index. Most getters and setters simply read or
 * write the stored attribute. The exceptions are Dbhostcpuutil, Dbhostmemutil, CpuUtilColor and
 * MemUtilColor, whose getters compute their result from other attributes.
 */
public class DestinationDBTableVORowImpl extends EMViewRowImpl {
  /**
   * AttributesEnum: enum for identifying attributes and their accessors.
   */
  public enum AttributesEnum {
    TargetGuid {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getTargetGuid();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setTargetGuid((Raw)value);
        }
    }
    , 
    Target {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getTarget();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setTarget((String)value);
        }
    }
    , 
    Cpuspecrate {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getCpuspecrate();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setCpuspecrate((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Cpuuserspecrate {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getCpuuserspecrate();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setCpuuserspecrate((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Memorygb {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getMemorygb();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setMemorygb((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Diskstoragegb {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getDiskstoragegb();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setDiskstoragegb((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Dbstorageusedgb {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getDbstorageusedgb();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setDbstorageusedgb((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Cpuutil {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getCpuutil();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setCpuutil((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Cpuvendor {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getCpuvendor();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setCpuvendor((String)value);
        }
    }
    , 
    Cpuname {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getCpuname();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setCpuname((String)value);
        }
    }
    , 
    Cpumhz {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getCpumhz();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setCpumhz((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Cpucores {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getCpucores();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setCpucores((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Sga {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getSga();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setSga((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Pga {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getPga();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setPga((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Memutil {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getMemutil();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setMemutil((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Diskutil {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getDiskutil();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setDiskutil((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Useriocps {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getUseriocps();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setUseriocps((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Useriombps {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getUseriombps();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setUseriombps((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Iocps {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getIocps();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setIocps((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Iocpsmax {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getIocpsmax();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setIocpsmax((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Iombps {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getIombps();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setIombps((oracle.jbo.domain.Number)value);
        }
    }
    , 
    TargetType {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getTargetType();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setTargetType((String)value);
        }
    }
    , 
    Typedisplayname {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getTypedisplayname();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setTypedisplayname((String)value);
        }
    }
    , 
    Dbhostcpuutil {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getDbhostcpuutil();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setDbhostcpuutil((oracle.jbo.domain.Number)value);
        }
    }
    , 
    Dbhostmemutil {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getDbhostmemutil();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setDbhostmemutil((oracle.jbo.domain.Number)value);
        }
    }
    , 
    UserSpec {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getUserSpec();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setUserSpec((oracle.jbo.domain.Number)value);
        }
    }
    , 
    IsUserSpec {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getIsUserSpec();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            // A Boolean is required here. Any other type, such as a String, fails the cast.
            obj.setIsUserSpec((Boolean)value);
        }
    }
    , 
    RetainSourceLoad {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getRetainSourceLoad();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setRetainSourceLoad((Boolean)value);
        }
    }
    , 
    DestinationCandidate {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getDestinationCandidate();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setDestinationCandidate((Boolean)value);
        }
    }
    , 
    RenderDestination {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getRenderDestination();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setRenderDestination((Boolean)value);
        }
    }
    , 
    RenderSource {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getRenderSource();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setRenderSource((Boolean)value);
        }
    }
    , 
    DisableDestination {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getDisableDestination();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setDisableDestination((Boolean)value);
        }
    }
    , 
    DisableSource {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getDisableSource();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setDisableSource((Boolean)value);
        }
    }
    , 
    Name {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getName();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setName((String)value);
        }
    }
    , 
    ServerType {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getServerType();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setServerType((String)value);
        }
    }
    , 
    /**
     * put passes the Object on unchanged, but getCpuUtilColor never reads the stored value back.
     */
    CpuUtilColor {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getCpuUtilColor();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setCpuUtilColor(value);
        }
    }
    , 
    /**
     * put stores the value, but getMemUtilColor computes its result and ignores what was stored.
     */
    MemUtilColor {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getMemUtilColor();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setMemUtilColor(value);
        }
    }
    , 
    DiskUtilColor {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getDiskUtilColor();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            obj.setDiskUtilColor(value);
        }
    }
    , 
    /**
     * A view accessor attribute that returns a RowIterator. It has no typed setter, so put writes
     * through setAttributeInternal using this constant's own index.
     */
    DestinationDBTableChild {
        public Object get(DestinationDBTableVORowImpl obj) {
            return obj.getDestinationDBTableChild();
        }

        public void put(DestinationDBTableVORowImpl obj, Object value) {
            // Uses index(), so the write always targets DESTINATIONDBTABLECHILD whatever the
            // position of this constant.
            obj.setAttributeInternal(index(), value);
        }
    }
    ;
    
    /**
     * Filled lazily by staticValues() and then reused. The check and assignment there are not
     * synchronized. Two threads may each call values(), but the arrays they get hold the same
     * elements, so either result gives the same mapping.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Index of the first enum constant. With 0 the indexes run from 0 to 38.
     */
    private static final int firstIndex = 0;

    public abstract Object get(DestinationDBTableVORowImpl object);

    public abstract void put(DestinationDBTableVORowImpl object,
                             Object value);

    public int index()
    {
        // For example, Target has ordinal 1 and firstIndex is 0, so its index is 1.
        return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
        return firstIndex;
    }

    public static int count()
    {
        // One past the last valid index: 0 + 39 = 39. The range checks in the accessor methods use
        // it as an exclusive upper bound.
        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues()
    {
        // Cached so that values() does not build a new array clone on every call. Callers share
        // this array and must not modify it.
        if (vals == null) {
            vals = AttributesEnum.values();
        }
        return vals;
    }
}

    /**
     * These constants are set once, when the class is initialized, from the enum order. They must
     * not be hard-coded, because their values would stop matching if the enum order changed.
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGET = AttributesEnum.Target.index();
    public static final int CPUSPECRATE = AttributesEnum.Cpuspecrate.index();
    public static final int CPUUSERSPECRATE = AttributesEnum.Cpuuserspecrate.index();
    public static final int MEMORYGB = AttributesEnum.Memorygb.index();
    public static final int DISKSTORAGEGB = AttributesEnum.Diskstoragegb.index();
    public static final int DBSTORAGEUSEDGB = AttributesEnum.Dbstorageusedgb.index();
    public static final int CPUUTIL = AttributesEnum.Cpuutil.index();
    public static final int CPUVENDOR = AttributesEnum.Cpuvendor.index();
    public static final int CPUNAME = AttributesEnum.Cpuname.index();
    public static final int CPUMHZ = AttributesEnum.Cpumhz.index();
    public static final int CPUCORES = AttributesEnum.Cpucores.index();
    public static final int SGA = AttributesEnum.Sga.index();
    public static final int PGA = AttributesEnum.Pga.index();
    public static final int MEMUTIL = AttributesEnum.Memutil.index();
    public static final int DISKUTIL = AttributesEnum.Diskutil.index();
    public static final int USERIOCPS = AttributesEnum.Useriocps.index();
    public static final int USERIOMBPS = AttributesEnum.Useriombps.index();
    public static final int IOCPS = AttributesEnum.Iocps.index();
    public static final int IOCPSMAX = AttributesEnum.Iocpsmax.index();
    public static final int IOMBPS = AttributesEnum.Iombps.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.Typedisplayname.index();
    public static final int DBHOSTCPUUTIL = AttributesEnum.Dbhostcpuutil.index();
    public static final int DBHOSTMEMUTIL = AttributesEnum.Dbhostmemutil.index();
    public static final int USERSPEC = AttributesEnum.UserSpec.index();
    public static final int ISUSERSPEC = AttributesEnum.IsUserSpec.index();
    public static final int RETAINSOURCELOAD = AttributesEnum.RetainSourceLoad.index();
    public static final int DESTINATIONCANDIDATE = AttributesEnum.DestinationCandidate.index();
    public static final int RENDERDESTINATION = AttributesEnum.RenderDestination.index();
    public static final int RENDERSOURCE = AttributesEnum.RenderSource.index();
    public static final int DISABLEDESTINATION = AttributesEnum.DisableDestination.index();
    public static final int DISABLESOURCE = AttributesEnum.DisableSource.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int SERVERTYPE = AttributesEnum.ServerType.index();
    public static final int CPUUTILCOLOR = AttributesEnum.CpuUtilColor.index();
    public static final int MEMUTILCOLOR = AttributesEnum.MemUtilColor.index();
    public static final int DISKUTILCOLOR = AttributesEnum.DiskUtilColor.index();
    public static final int DESTINATIONDBTABLECHILD = AttributesEnum.DestinationDBTableChild.index();

    /**
     * This is the default constructor.
     */
    public DestinationDBTableVORowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        // Returns null when the attribute has no value. A stored value that is not a Raw raises a
        // ClassCastException.
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Target.
     * @return the Target
     */
    public String getTarget() {
        return (String)getAttributeInternal(TARGET);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Target.
     * @param value value to set the Target
     */
    public void setTarget(String value) {
        setAttributeInternal(TARGET, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpuspecrate.
     * @return the Cpuspecrate
     */
    public oracle.jbo.domain.Number getCpuspecrate() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUSPECRATE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Cpuspecrate.
     * @param value value to set the Cpuspecrate
     */
    public void setCpuspecrate(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUSPECRATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpuuserspecrate.
     * @return the Cpuuserspecrate
     */
    public oracle.jbo.domain.Number getCpuuserspecrate() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUUSERSPECRATE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Cpuuserspecrate.
     * @param value value to set the Cpuuserspecrate
     */
    public void setCpuuserspecrate(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUUSERSPECRATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Memorygb.
     * @return the Memorygb
     */
    public oracle.jbo.domain.Number getMemorygb() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MEMORYGB);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Memorygb.
     * @param value value to set the Memorygb
     */
    public void setMemorygb(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEMORYGB, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Diskstoragegb.
     * @return the Diskstoragegb
     */
    public oracle.jbo.domain.Number getDiskstoragegb() {
        return (oracle.jbo.domain.Number)getAttributeInternal(DISKSTORAGEGB);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Diskstoragegb.
     * @param value value to set the Diskstoragegb
     */
    public void setDiskstoragegb(oracle.jbo.domain.Number value) {
        setAttributeInternal(DISKSTORAGEGB, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Dbstorageusedgb.
     * @return the Dbstorageusedgb
     */
    public oracle.jbo.domain.Number getDbstorageusedgb() {
        return (oracle.jbo.domain.Number)getAttributeInternal(DBSTORAGEUSEDGB);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Dbstorageusedgb.
     * @param value value to set the Dbstorageusedgb
     */
    public void setDbstorageusedgb(oracle.jbo.domain.Number value) {
        setAttributeInternal(DBSTORAGEUSEDGB, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpuutil.
     * @return the Cpuutil
     */
    public oracle.jbo.domain.Number getCpuutil() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUUTIL);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Cpuutil.
     * @param value value to set the Cpuutil
     */
    public void setCpuutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUUTIL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpuvendor.
     * @return the Cpuvendor
     */
    public String getCpuvendor() {
        return (String)getAttributeInternal(CPUVENDOR);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Cpuvendor.
     * @param value value to set the Cpuvendor
     */
    public void setCpuvendor(String value) {
        setAttributeInternal(CPUVENDOR, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpuname.
     * @return the Cpuname
     */
    public String getCpuname() {
        return (String)getAttributeInternal(CPUNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Cpuname.
     * @param value value to set the Cpuname
     */
    public void setCpuname(String value) {
        setAttributeInternal(CPUNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpumhz.
     * @return the Cpumhz
     */
    public oracle.jbo.domain.Number getCpumhz() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUMHZ);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Cpumhz.
     * @param value value to set the Cpumhz
     */
    public void setCpumhz(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUMHZ, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpucores.
     * @return the Cpucores
     */
    public oracle.jbo.domain.Number getCpucores() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUCORES);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Cpucores.
     * @param value value to set the Cpucores
     */
    public void setCpucores(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUCORES, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Sga.
     * @return the Sga
     */
    public oracle.jbo.domain.Number getSga() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SGA);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Sga.
     * @param value value to set the Sga
     */
    public void setSga(oracle.jbo.domain.Number value) {
        setAttributeInternal(SGA, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Pga.
     * @return the Pga
     */
    public oracle.jbo.domain.Number getPga() {
        return (oracle.jbo.domain.Number)getAttributeInternal(PGA);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Pga.
     * @param value value to set the Pga
     */
    public void setPga(oracle.jbo.domain.Number value) {
        setAttributeInternal(PGA, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Memutil.
     * @return the Memutil
     */
    public oracle.jbo.domain.Number getMemutil() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MEMUTIL);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Memutil.
     * @param value value to set the Memutil
     */
    public void setMemutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEMUTIL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Diskutil.
     * @return the Diskutil
     */
    public oracle.jbo.domain.Number getDiskutil() {
        return (oracle.jbo.domain.Number)getAttributeInternal(DISKUTIL);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Diskutil.
     * @param value value to set the Diskutil
     */
    public void setDiskutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(DISKUTIL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Useriocps.
     * @return the Useriocps
     */
    public oracle.jbo.domain.Number getUseriocps() {
        return (oracle.jbo.domain.Number)getAttributeInternal(USERIOCPS);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Useriocps.
     * @param value value to set the Useriocps
     */
    public void setUseriocps(oracle.jbo.domain.Number value) {
        setAttributeInternal(USERIOCPS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Useriombps.
     * @return the Useriombps
     */
    public oracle.jbo.domain.Number getUseriombps() {
        return (oracle.jbo.domain.Number)getAttributeInternal(USERIOMBPS);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Useriombps.
     * @param value value to set the Useriombps
     */
    public void setUseriombps(oracle.jbo.domain.Number value) {
        setAttributeInternal(USERIOMBPS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Iocps.
     * @return the Iocps
     */
    public oracle.jbo.domain.Number getIocps() {
        return (oracle.jbo.domain.Number)getAttributeInternal(IOCPS);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Iocps.
     * @param value value to set the Iocps
     */
    public void setIocps(oracle.jbo.domain.Number value) {
        setAttributeInternal(IOCPS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Iocpsmax.
     * @return the Iocpsmax
     */
    public oracle.jbo.domain.Number getIocpsmax() {
        return (oracle.jbo.domain.Number)getAttributeInternal(IOCPSMAX);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Iocpsmax.
     * @param value value to set the Iocpsmax
     */
    public void setIocpsmax(oracle.jbo.domain.Number value) {
        setAttributeInternal(IOCPSMAX, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Iombps.
     * @return the Iombps
     */
    public oracle.jbo.domain.Number getIombps() {
        return (oracle.jbo.domain.Number)getAttributeInternal(IOMBPS);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Iombps.
     * @param value value to set the Iombps
     */
    public void setIombps(oracle.jbo.domain.Number value) {
        setAttributeInternal(IOMBPS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Typedisplayname.
     * @return the Typedisplayname
     */
    public String getTypedisplayname() {
        return (String)getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Typedisplayname.
     * @param value value to set the Typedisplayname
     */
    public void setTypedisplayname(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Dbhostcpuutil.
     * @return the Dbhostcpuutil
     */    
    public oracle.jbo.domain.Number getDbhostcpuutil() {
        // Returns the value from ConsoleAMImpl.getDbHostUtilization, not the stored attribute as
        // is. The stored DBHOSTCPUUTIL value and the row's own CPUUTIL value are passed together.
        // So what setDbhostcpuutil stores is not always what this getter gives back. Callers that
        // need the raw stored value must use getAttributeInternal(DBHOSTCPUUTIL).
        oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number)getAttributeInternal(DBHOSTCPUUTIL);
        // The second input is this row's CPUUTIL attribute, read directly rather than through
        // getCpuutil. Changing getCpuutil therefore does not change this result.
        oracle.jbo.domain.Number dbVal = (oracle.jbo.domain.Number)getAttributeInternal(CPUUTIL);
        return ConsoleAMImpl.getDbHostUtilization(dbHostVal, dbVal);        
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Dbhostcpuutil.
     * @param value value to set the Dbhostcpuutil
     */
    public void setDbhostcpuutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(DBHOSTCPUUTIL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Dbhostmemutil.
     * @return the Dbhostmemutil
     */
    public oracle.jbo.domain.Number getDbhostmemutil() {
        // Same derivation as getDbhostcpuutil, but for memory. The stored DBHOSTMEMUTIL value is
        // combined with this row's MEMUTIL value through ConsoleAMImpl.getDbHostUtilization. The
        // value stored by setDbhostmemutil is an input here, not the returned result.
        oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number)getAttributeInternal(DBHOSTMEMUTIL);
        // Reads MEMUTIL directly, so it does not go through getMemutil.
        oracle.jbo.domain.Number dbVal = (oracle.jbo.domain.Number)getAttributeInternal(MEMUTIL);
        return ConsoleAMImpl.getDbHostUtilization(dbHostVal, dbVal);        
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Dbhostmemutil.
     * @param value value to set the Dbhostmemutil
     */
    public void setDbhostmemutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(DBHOSTMEMUTIL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute UserSpec.
     * @return the UserSpec
     */
    public oracle.jbo.domain.Number getUserSpec() {
        return (oracle.jbo.domain.Number)getAttributeInternal(USERSPEC);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute UserSpec.
     * @param value value to set the UserSpec
     */
    public void setUserSpec(oracle.jbo.domain.Number value) {
        setAttributeInternal(USERSPEC, value);
    }

    /**
     * Gets the attribute value for the calculated attribute IsUserSpec.
     * @return the IsUserSpec
     */
    public Boolean getIsUserSpec() {
        return (Boolean)getAttributeInternal(ISUSERSPEC);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute IsUserSpec.
     * @param value value to set the IsUserSpec
     */
    public void setIsUserSpec(Boolean value) {
        setAttributeInternal(ISUSERSPEC, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RetainSourceLoad.
     * @return the RetainSourceLoad
     */
    public Boolean getRetainSourceLoad() {
        return (Boolean)getAttributeInternal(RETAINSOURCELOAD);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute RetainSourceLoad.
     * @param value value to set the RetainSourceLoad
     */
    public void setRetainSourceLoad(Boolean value) {
        setAttributeInternal(RETAINSOURCELOAD, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DestinationCandidate.
     * @return the DestinationCandidate
     */
    public Boolean getDestinationCandidate() {
        return (Boolean)getAttributeInternal(DESTINATIONCANDIDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute DestinationCandidate.
     * @param value value to set the DestinationCandidate
     */
    public void setDestinationCandidate(Boolean value) {
        setAttributeInternal(DESTINATIONCANDIDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RenderDestination.
     * @return the RenderDestination
     */
    public Boolean getRenderDestination() {
        return (Boolean)getAttributeInternal(RENDERDESTINATION);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute RenderDestination.
     * @param value value to set the RenderDestination
     */
    public void setRenderDestination(Boolean value) {
        setAttributeInternal(RENDERDESTINATION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RenderSource.
     * @return the RenderSource
     */
    public Boolean getRenderSource() {
        return (Boolean)getAttributeInternal(RENDERSOURCE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute RenderSource.
     * @param value value to set the RenderSource
     */
    public void setRenderSource(Boolean value) {
        setAttributeInternal(RENDERSOURCE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DisableDestination.
     * @return the DisableDestination
     */
    public Boolean getDisableDestination() {
        return (Boolean)getAttributeInternal(DISABLEDESTINATION);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute DisableDestination.
     * @param value value to set the DisableDestination
     */
    public void setDisableDestination(Boolean value) {
        setAttributeInternal(DISABLEDESTINATION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DisableSource.
     * @return the DisableSource
     */
    public Boolean getDisableSource() {
        return (Boolean)getAttributeInternal(DISABLESOURCE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute DisableSource.
     * @param value value to set the DisableSource
     */
    public void setDisableSource(Boolean value) {
        setAttributeInternal(DISABLESOURCE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Name.
     * @return the Name
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Name.
     * @param value value to set the Name
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ServerType.
     * @return the ServerType
     */
    public String getServerType() {
        return (String)getAttributeInternal(SERVERTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ServerType.
     * @param value value to set the ServerType
     */
    public void setServerType(String value) {
        setAttributeInternal(SERVERTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CpuUtilColor.
     * @return the CpuUtilColor
     */
    public Object getCpuUtilColor() {
      // The color is computed from CPU utilization on every read. The stored CPUUTILCOLOR value is
      // never returned, so setCpuUtilColor has no effect on what this getter or the enum's get
      // returns. A null utilization is passed on to getGaugeIndicatorColorForUtilization as it is.
      oracle.jbo.domain.Number util = getCpuutil();
      // The color depends only on the current CPUUTIL value. After setCpuutil, the next read
      // reflects the new value with no further step.
      return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute CpuUtilColor.
     * @param value value to set the CpuUtilColor
     */
    public void setCpuUtilColor(Object value) {
        setAttributeInternal(CPUUTILCOLOR, value);
    }

    /**
     * Gets the attribute value for the calculated attribute MemUtilColor.
     * @return the MemUtilColor
     */
    public Object getMemUtilColor() {
      // Computed from memory utilization on each read, in the same way as getCpuUtilColor.
      // Whatever setMemUtilColor stores is never returned here.
      oracle.jbo.domain.Number util = getMemutil();
      return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute MemUtilColor.
     * @param value value to set the MemUtilColor
     */
    public void setMemUtilColor(Object value) {
        setAttributeInternal(MEMUTILCOLOR, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskUtilColor.
     * @return the DiskUtilColor
     */
    public Object getDiskUtilColor() {
        // Unlike the CPU and memory colors, this one is returned from storage and is not derived
        // from DISKUTIL. It holds only what setDiskUtilColor or the framework last put in it.
        return getAttributeInternal(DISKUTILCOLOR);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute DiskUtilColor.
     * @param value value to set the DiskUtilColor
     */
    public void setDiskUtilColor(Object value) {
        setAttributeInternal(DISKUTILCOLOR, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> DestinationDBTableChild.
     * @return the view accessor <code>RowIterator</code> DestinationDBTableChild
     */
    public RowIterator getDestinationDBTableChild() {
        // Gives the rows reached through the DestinationDBTableChild view accessor. No setter
        // exists, so writes go only through AttributesEnum.put.
        return (RowIterator)getAttributeInternal(DESTINATIONDBTABLECHILD);
    }

    /**
     * @param index
     * @param attrDef
     * @return the attribute value for the attribute at index
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
                // Dispatches framework attribute reads by index to the typed getters through
                // AttributesEnum. Because the dispatch goes through those getters, derived
                // attributes such as Dbhostcpuutil and CpuUtilColor return their computed values
                // here too. Indexes outside the enum range go to the superclass.
                if ((index >= AttributesEnum.firstIndex()) &&
                    (index < AttributesEnum.count())) {
                    // With firstIndex 0, an index such as 7 maps directly to staticValues()[7],
                    // which is Cpuutil. This holds only if the enum order matches the attribute
                    // order defined for the view object.
                    return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
                }
                // Reached for any index below firstIndex() or at or above count(), which is 39
                // with the current 39 constants.
                return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index
     * @param value
     * @param attrDef
     */
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
                // The mirror of getAttrInvokeAccessor: writes within the enum range go through the
                // typed setters. A value of the wrong type fails there with a ClassCastException.
                if ((index >= AttributesEnum.firstIndex()) &&
                    (index < AttributesEnum.count())) {
                    // The return that follows keeps a handled write from reaching the superclass
                    // as well.
                    AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
                    return;
                }
                 // Only indexes outside the enum range reach the superclass.
                 super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
