package oracle.sysman.cat.cpa.model.view;

import java.sql.SQLException;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RacInstanceVORowImpl extends EMViewRowImpl {
    /**
     * Attribute order is fixed by ordinal. The attribute index of each constant is its position in
     * this list, so inserting, removing or reordering constants shifts every index constant below
     * and has to match the attribute order defined for the view object.
     */
    public static enum AttributesEnum {
        RacTargetGuid {
            public Object get(RacInstanceVORowImpl obj) {return obj.getRacTargetGuid();}
            // Attributes without a public setter write straight to the attribute slot through
            // setAttributeInternal. Members that have typed setters cast the incoming value
            // instead, and a value of the wrong type fails there with ClassCastException.
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        RacTargetName {
            public Object get(RacInstanceVORowImpl obj) {return obj.getRacTargetName();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        TargetGuid {
            public Object get(RacInstanceVORowImpl obj) {return obj.getTargetGuid();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Target {
            public Object get(RacInstanceVORowImpl obj) {return obj.getTarget();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Cpuspecrate {
            public Object get(RacInstanceVORowImpl obj) {return obj.getCpuspecrate();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Cpuuserspecrate {
            public Object get(RacInstanceVORowImpl obj) {return obj.getCpuuserspecrate();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Memorygb {
            public Object get(RacInstanceVORowImpl obj) {return obj.getMemorygb();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Diskstoragegb  {
            public Object get(RacInstanceVORowImpl obj) {return obj.getDiskstoragegb();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Dbstorageusedgb  {
            public Object get(RacInstanceVORowImpl obj) {return obj.getDbstorageusedgb();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Cpuutil {
            public Object get(RacInstanceVORowImpl obj) {return obj.getCpuutil();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Cpuvendor {
            public Object get(RacInstanceVORowImpl obj) {return obj.getCpuvendor();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Cpuname {
            public Object get(RacInstanceVORowImpl obj) {return obj.getCpuname();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Cpumhz {
            public Object get(RacInstanceVORowImpl obj) {return obj.getCpumhz();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Cpucores {
            public Object get(RacInstanceVORowImpl obj) {return obj.getCpucores();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Sga {
            public Object get(RacInstanceVORowImpl obj) {return obj.getSga();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Pga {
            public Object get(RacInstanceVORowImpl obj) {return obj.getPga();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Memutil {
            public Object get(RacInstanceVORowImpl obj) {return obj.getMemutil();}
            // This goes through the typed setter, so the value must be an oracle.jbo.domain.Number
            // or null. Any other type throws ClassCastException.
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setMemutil((oracle.jbo.domain.Number)value); }
        },
        Diskutil {
            public Object get(RacInstanceVORowImpl obj) {return obj.getDiskutil();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setDiskutil((oracle.jbo.domain.Number)value); }
        },
        Useriocps {
            public Object get(RacInstanceVORowImpl obj) {return obj.getUseriocps();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setUseriocps((oracle.jbo.domain.Number)value); }
        },
        Useriombps {
            public Object get(RacInstanceVORowImpl obj) {return obj.getUseriombps();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setUseriombps((oracle.jbo.domain.Number)value); }
        },
        Iocps {
            public Object get(RacInstanceVORowImpl obj) {return obj.getIocps();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Iocpsmax {
            public Object get(RacInstanceVORowImpl obj) {return obj.getIocpsmax();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setIocpsmax((oracle.jbo.domain.Number)value); }
        },
        Iombps {
            public Object get(RacInstanceVORowImpl obj) {return obj.getIombps();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Tableuncompsegsizegb {
            public Object get(RacInstanceVORowImpl obj) {return obj.getTableuncompsegsizegb();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Tablecompoltp {
            public Object get(RacInstanceVORowImpl obj) {return obj.getTablecompoltp();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Tablecompqueryhigh {
            public Object get(RacInstanceVORowImpl obj) {return obj.getTablecompqueryhigh();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Tablecompquerylow {
            public Object get(RacInstanceVORowImpl obj) {return obj.getTablecompquerylow();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Tablecomparchivehigh {
            public Object get(RacInstanceVORowImpl obj) {return obj.getTablecomparchivehigh();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Tablecomparchivelow {
            public Object get(RacInstanceVORowImpl obj) {return obj.getTablecomparchivelow();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Indexcomphigh {
            public Object get(RacInstanceVORowImpl obj) {return obj.getIndexcomphigh();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Indexcomplow {
            public Object get(RacInstanceVORowImpl obj) {return obj.getIndexcomplow();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Lobcomphigh {
            public Object get(RacInstanceVORowImpl obj) {return obj.getLobcomphigh();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Lobcompmedium {
            public Object get(RacInstanceVORowImpl obj) {return obj.getLobcompmedium();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Lobcomplow {
            public Object get(RacInstanceVORowImpl obj) {return obj.getLobcomplow();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        TargetType {
            public Object get(RacInstanceVORowImpl obj) {return obj.getTargetType();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Typedisplayname {
            public Object get(RacInstanceVORowImpl obj) {return obj.getTypedisplayname();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Dbhostcpuutil {
            public Object get(RacInstanceVORowImpl obj) {return obj.getDbhostcpuutil();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        Dbhostmemutil {
            public Object get(RacInstanceVORowImpl obj) {return obj.getDbhostmemutil();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        UserSpec {
            public Object get(RacInstanceVORowImpl obj) {return obj.getUserSpec();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setUserSpec((oracle.jbo.domain.Number)value); }
        },
        IsUserSpec {
            public Object get(RacInstanceVORowImpl obj) {return obj.getIsUserSpec();}
            // The cast to Boolean accepts null, which getUserSpec treats as no choice made.
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setIsUserSpec((Boolean)value); }
        },
        RetainSourceLoad {
            public Object get(RacInstanceVORowImpl obj) {return obj.getRetainSourceLoad();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setRetainSourceLoad((Boolean)value); }
        },
        DestinationCandidate {
            public Object get(RacInstanceVORowImpl obj) {return obj.getDestinationCandidate();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setDestinationCandidate((Boolean)value); }
        },
        RenderDestination {
            public Object get(RacInstanceVORowImpl obj) {return obj.getRenderDestination();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setRenderDestination((Boolean)value); }
        },
        RenderSource {
            public Object get(RacInstanceVORowImpl obj) {return obj.getRenderSource();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setRenderSource((Boolean)value); }
        },
        DisableDestination {
            public Object get(RacInstanceVORowImpl obj) {return obj.getDisableDestination();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setDisableDestination((Boolean)value); }
        },

        DisableSource {
            public Object get(RacInstanceVORowImpl obj) {return obj.getDisableSource();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setDisableSource((Boolean)value); }
        },
        Name {
            public Object get(RacInstanceVORowImpl obj) {return obj.getName();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setName((String)value); }
        },
        ServerType {
            public Object get(RacInstanceVORowImpl obj) {return obj.getServerType();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setServerType((String)value); }
        },
        CpuUtilColor {
            public Object get(RacInstanceVORowImpl obj) {return obj.getCpuUtilColor();}
            // The color attributes are untyped, so any object is stored as given.
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setCpuUtilColor(value); }
        },
        MemUtilColor {
            public Object get(RacInstanceVORowImpl obj) {return obj.getMemUtilColor();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setMemUtilColor(value); }
        },
        DiskUtilColor {
            public Object get(RacInstanceVORowImpl obj) {return obj.getDiskUtilColor();}
            public void put(RacInstanceVORowImpl obj, Object value) { obj.setDiskUtilColor(value); }
        };
        /**
         * The values() array is cached lazily on first use. Concurrent first calls may each build
         * their own copy, and because the contents are identical, either copy serves.
         */
        private static AttributesEnum[] vals = null;
        /**
         * All indexes start at zero. For example, RacTargetGuid is 0, Target is 3 and
         * DiskUtilColor is 49, and count() returns 50.
         */
        private static final int firstIndex = 0;
        
        public abstract Object get(RacInstanceVORowImpl object);
        public abstract void put(RacInstanceVORowImpl object, Object value);
        
        public int index() {
            // The index equals firstIndex plus ordinal. With firstIndex at 0, Memutil, the
            // seventeenth constant, gets index 16.
            return AttributesEnum.firstIndex() + ordinal();
        }
        
        public static final int firstIndex() {
            return firstIndex;
        }
        
        public static int count() {
            // This is one past the last valid index, which makes it the exclusive upper bound used
            // by the accessor dispatch below.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        
        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are computed from the enum when the class is initialized, so they always
     * follow the order of the enum constants and never need hand numbering.
     */
    public static final int RACTARGETGUID = AttributesEnum.RacTargetGuid.index();
    public static final int RACTARGETNAME = AttributesEnum.RacTargetName.index();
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
    public static final int TABLEUNCOMPSEGSIZEGB = AttributesEnum.Tableuncompsegsizegb.index();
    public static final int TABLECOMPOLTP = AttributesEnum.Tablecompoltp.index();
    public static final int TABLECOMPQUERYHIGH = AttributesEnum.Tablecompqueryhigh.index();
    public static final int TABLECOMPQUERYLOW = AttributesEnum.Tablecompquerylow.index();
    public static final int TABLECOMPARCHIVEHIGH = AttributesEnum.Tablecomparchivehigh.index();
    public static final int TABLECOMPARCHIVELOW = AttributesEnum.Tablecomparchivelow.index();
    public static final int INDEXCOMPHIGH = AttributesEnum.Indexcomphigh.index();
    public static final int INDEXCOMPLOW = AttributesEnum.Indexcomplow.index();
    public static final int LOBCOMPHIGH = AttributesEnum.Lobcomphigh.index();
    public static final int LOBCOMPMEDIUM = AttributesEnum.Lobcompmedium.index();
    public static final int LOBCOMPLOW = AttributesEnum.Lobcomplow.index();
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

    /**This is the default constructor.
     */
    public RacInstanceVORowImpl(){
    }

    /**Gets the attribute value for the calculated attribute RacTargetGuid.
    @return the RacTargetGuid 
     */
    public Raw getRacTargetGuid() {
        return (Raw)getAttributeInternal(RACTARGETGUID);
    }

    /**Gets the attribute value for the calculated attribute RacTargetName.
    @return the RacTargetName 
     */
    public String getRacTargetName() {
        return (String)getAttributeInternal(RACTARGETNAME);
    }

    /**Gets the attribute value for the calculated attribute TargetGuid.
    @return the TargetGuid 
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**Gets the attribute value for the calculated attribute Target.
    @return the Target 
     */
    public String getTarget() {
        return (String)getAttributeInternal(TARGET);
    }

    /**Gets the attribute value for the calculated attribute Cpuspecrate.
    @return the Cpuspecrate 
     */
    public oracle.jbo.domain.Number getCpuspecrate() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUSPECRATE);
    }

    /**Gets the attribute value for the calculated attribute Cpuuserspecrate.
    @return the Cpuuserspecrate 
     */
    public oracle.jbo.domain.Number getCpuuserspecrate() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUUSERSPECRATE);
    }

    /**Gets the attribute value for the calculated attribute Memorygb.
    @return the Memorygb 
     */
    public String getMemorygb() {
        return (String)getAttributeInternal(MEMORYGB);
    }

    /**Gets the attribute value for the calculated attribute Diskstoragegb.
    @return the Diskstoragegb 
     */
    public String getDiskstoragegb() {
        return (String)getAttributeInternal(DISKSTORAGEGB);
    }

    /**Gets the attribute value for the calculated attribute Dbstorageusedgb.
    @return the Dbstorageusedgb 
     */
    public oracle.jbo.domain.Number getDbstorageusedgb() {
        return (oracle.jbo.domain.Number)getAttributeInternal(DBSTORAGEUSEDGB);
    }

    /**Gets the attribute value for the calculated attribute Cpuutil.
    @return the Cpuutil 
     */
    public String getCpuutil() {
        return (String)getAttributeInternal(CPUUTIL);
    }

    /**Gets the attribute value for the calculated attribute Cpuvendor.
    @return the Cpuvendor 
     */
    public String getCpuvendor() {
        return (String)getAttributeInternal(CPUVENDOR);
    }

    /**Gets the attribute value for the calculated attribute Cpuname.
    @return the Cpuname 
     */
    public String getCpuname() {
        return (String)getAttributeInternal(CPUNAME);
    }

    /**Gets the attribute value for the calculated attribute Cpumhz.
    @return the Cpumhz 
     */
    public String getCpumhz() {
        return (String)getAttributeInternal(CPUMHZ);
    }

    /**Gets the attribute value for the calculated attribute Cpucores.
    @return the Cpucores 
     */
    public String getCpucores() {
        return (String)getAttributeInternal(CPUCORES);
    }

    /**Gets the attribute value for the calculated attribute Sga.
    @return the Sga 
     */
    public String getSga() {
        return (String)getAttributeInternal(SGA);
    }

    /**Gets the attribute value for the calculated attribute Pga.
    @return the Pga 
     */
    public String getPga() {
        return (String)getAttributeInternal(PGA);
    }

    /**Gets the attribute value for the calculated attribute Memutil.
    @return the Memutil 
     */
    public oracle.jbo.domain.Number getMemutil() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MEMUTIL);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Memutil.
    @param value value to set the Memutil 
     */
    public void setMemutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEMUTIL, value);
    }

    /**Gets the attribute value for the calculated attribute Diskutil.
    @return the Diskutil 
     */
    public oracle.jbo.domain.Number getDiskutil() {
        return (oracle.jbo.domain.Number)getAttributeInternal(DISKUTIL);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Diskutil.
    @param value value to set the Diskutil 
     */
    public void setDiskutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(DISKUTIL, value);
    }

    /**Gets the attribute value for the calculated attribute Useriocps.
    @return the Useriocps 
     */
    public oracle.jbo.domain.Number getUseriocps() {
        return (oracle.jbo.domain.Number)getAttributeInternal(USERIOCPS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Useriocps.
    @param value value to set the Useriocps 
     */
    public void setUseriocps(oracle.jbo.domain.Number value) {
        setAttributeInternal(USERIOCPS, value);
    }

    /**Gets the attribute value for the calculated attribute Useriombps.
    @return the Useriombps 
     */
    public oracle.jbo.domain.Number getUseriombps() {
        return (oracle.jbo.domain.Number)getAttributeInternal(USERIOMBPS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Useriombps.
    @param value value to set the Useriombps 
     */
    public void setUseriombps(oracle.jbo.domain.Number value) {
        setAttributeInternal(USERIOMBPS, value);
    }

    /**Gets the attribute value for the calculated attribute Iocps.
    @return the Iocps 
     */
    public oracle.jbo.domain.Number getIocps() {
        return (oracle.jbo.domain.Number)getAttributeInternal(IOCPS);
    }

    /**Gets the attribute value for the calculated attribute Iocpsmax.
    @return the Iocpsmax 
     */
    public oracle.jbo.domain.Number getIocpsmax() {
        return (oracle.jbo.domain.Number)getAttributeInternal(IOCPSMAX);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Iocpsmax.
    @param value value to set the Iocpsmax 
     */
    public void setIocpsmax(oracle.jbo.domain.Number value) {
        setAttributeInternal(IOCPSMAX, value);
    }

    /**Gets the attribute value for the calculated attribute Iombps.
    @return the Iombps 
     */
    public oracle.jbo.domain.Number getIombps() {
        return (oracle.jbo.domain.Number)getAttributeInternal(IOMBPS);
    }

    /**Gets the attribute value for the calculated attribute Tableuncompsegsizegb.
    @return the Tableuncompsegsizegb 
     */
    public oracle.jbo.domain.Number getTableuncompsegsizegb() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TABLEUNCOMPSEGSIZEGB);
    }

    /**Gets the attribute value for the calculated attribute Tablecompoltp.
    @return the Tablecompoltp 
     */
    public oracle.jbo.domain.Number getTablecompoltp() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TABLECOMPOLTP);
    }

    /**Gets the attribute value for the calculated attribute Tablecompqueryhigh.
    @return the Tablecompqueryhigh 
     */
    public oracle.jbo.domain.Number getTablecompqueryhigh() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TABLECOMPQUERYHIGH);
    }

    /**Gets the attribute value for the calculated attribute Tablecompquerylow.
    @return the Tablecompquerylow 
     */
    public oracle.jbo.domain.Number getTablecompquerylow() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TABLECOMPQUERYLOW);
    }

    /**Gets the attribute value for the calculated attribute Tablecomparchivehigh.
    @return the Tablecomparchivehigh 
     */
    public oracle.jbo.domain.Number getTablecomparchivehigh() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TABLECOMPARCHIVEHIGH);
    }

    /**Gets the attribute value for the calculated attribute Tablecomparchivelow.
    @return the Tablecomparchivelow 
     */
    public oracle.jbo.domain.Number getTablecomparchivelow() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TABLECOMPARCHIVELOW);
    }

    /**Gets the attribute value for the calculated attribute Indexcomphigh.
    @return the Indexcomphigh 
     */
    public oracle.jbo.domain.Number getIndexcomphigh() {
        return (oracle.jbo.domain.Number)getAttributeInternal(INDEXCOMPHIGH);
    }

    /**Gets the attribute value for the calculated attribute Indexcomplow.
    @return the Indexcomplow 
     */
    public oracle.jbo.domain.Number getIndexcomplow() {
        return (oracle.jbo.domain.Number)getAttributeInternal(INDEXCOMPLOW);
    }

    /**Gets the attribute value for the calculated attribute Lobcomphigh.
    @return the Lobcomphigh 
     */
    public oracle.jbo.domain.Number getLobcomphigh() {
        return (oracle.jbo.domain.Number)getAttributeInternal(LOBCOMPHIGH);
    }

    /**Gets the attribute value for the calculated attribute Lobcompmedium.
    @return the Lobcompmedium 
     */
    public oracle.jbo.domain.Number getLobcompmedium() {
        return (oracle.jbo.domain.Number)getAttributeInternal(LOBCOMPMEDIUM);
    }

    /**Gets the attribute value for the calculated attribute Lobcomplow.
    @return the Lobcomplow 
     */
    public oracle.jbo.domain.Number getLobcomplow() {
        return (oracle.jbo.domain.Number)getAttributeInternal(LOBCOMPLOW);
    }

    /**Gets the attribute value for the calculated attribute TargetType.
    @return the TargetType 
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**Gets the attribute value for the calculated attribute Typedisplayname.
    @return the Typedisplayname 
     */
    public String getTypedisplayname() {
        return (String)getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**Gets the attribute value for the calculated attribute Dbhostcpuutil.
    @return the Dbhostcpuutil 
     */
    public oracle.jbo.domain.Number getDbhostcpuutil() {
        return (oracle.jbo.domain.Number)getAttributeInternal(DBHOSTCPUUTIL);
    }

    /**Gets the attribute value for the calculated attribute Dbhostmemutil.
    @return the Dbhostmemutil 
     */
    public oracle.jbo.domain.Number getDbhostmemutil() {
        return (oracle.jbo.domain.Number)getAttributeInternal(DBHOSTMEMUTIL);
    }

/*
  Determine which value to show for the user spec column:
  If IsUserSpec is not set:
  * if the user spec rate is not set use the spec rate
  * if the user spec rate is set use it
  If IsUserSpec is true use the user spec rate, if false use the spec rate.
  A negative result is returned with its sign flipped.
*/
    public oracle.jbo.domain.Number getUserSpec() {
        // Picks the number for the user spec column from IsUserSpec, CPUSPECRATE and
        // CPUUSERSPECRATE and ignores whatever was stored in the USERSPEC slot itself, so a value
        // put there through setUserSpec is never read back by this getter.
        oracle.jbo.domain.Number result = null;
        Boolean isUserSpec = (Boolean)getAttributeInternal(ISUSERSPEC);
        oracle.jbo.domain.Number cpuSpecRate = (oracle.jbo.domain.Number)getAttributeInternal(CPUSPECRATE);
        oracle.jbo.domain.Number cpuUserSpecRate = (oracle.jbo.domain.Number)getAttributeInternal(CPUUSERSPECRATE);

        // A null IsUserSpec means no choice was made, so the user rate wins when it is present and
        // the spec rate is the fallback. With a null user rate and a spec rate of 40, the result
        // is 40.
        if (isUserSpec == null) {
            if (cpuUserSpecRate == null) {
                result = cpuSpecRate;
            } else {
                result = cpuUserSpecRate;
            }
        } else if (isUserSpec) {
            result = cpuUserSpecRate;
        } else if (!isUserSpec) {
            result = cpuSpecRate;
        }
        
        // Negative rates come back as their absolute value, so -35.5 becomes 35.5. A null result
        // skips this step and is returned as null.
        if (result != null && result.doubleValue() < 0){
            // The Number constructor declares SQLException. If it throws, the warning is logged
            // and the original negative value is returned unchanged.
            try {
                // negate through a double value
                result = new oracle.jbo.domain.Number(-1.0*result.doubleValue());
            }catch (SQLException e){
                s_log.log(Level.WARNING,e.getMessage());
            }
        }
        
        return result;
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute UserSpec.
    @param value value to set the UserSpec 
     */
    public void setUserSpec(oracle.jbo.domain.Number value) {
        setAttributeInternal(USERSPEC, value);
    }

    /**Gets the attribute value for the calculated attribute IsUserSpec.
    @return the IsUserSpec 
     */
    public Boolean getIsUserSpec() {
        return (Boolean)getAttributeInternal(ISUSERSPEC);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute IsUserSpec.
    @param value value to set the IsUserSpec 
     */
    public void setIsUserSpec(Boolean value) {
        setAttributeInternal(ISUSERSPEC, value);
    }

    /**Gets the attribute value for the calculated attribute RetainSourceLoad.
    @return the RetainSourceLoad 
     */
    public Boolean getRetainSourceLoad() {
        return (Boolean)getAttributeInternal(RETAINSOURCELOAD);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute RetainSourceLoad.
    @param value value to set the RetainSourceLoad 
     */
    public void setRetainSourceLoad(Boolean value) {
        setAttributeInternal(RETAINSOURCELOAD, value);
    }

    /**Gets the attribute value for the calculated attribute DestinationCandidate.
    @return the DestinationCandidate 
     */
    public Boolean getDestinationCandidate() {
        return (Boolean)getAttributeInternal(DESTINATIONCANDIDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DestinationCandidate.
    @param value value to set the DestinationCandidate 
     */
    public void setDestinationCandidate(Boolean value) {
        setAttributeInternal(DESTINATIONCANDIDATE, value);
    }

    /**Gets the attribute value for the calculated attribute RenderDestination.
    @return the RenderDestination 
     */
    public Boolean getRenderDestination() {
        return (Boolean)getAttributeInternal(RENDERDESTINATION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute RenderDestination.
    @param value value to set the RenderDestination 
     */
    public void setRenderDestination(Boolean value) {
        setAttributeInternal(RENDERDESTINATION, value);
    }

    /**Gets the attribute value for the calculated attribute RenderSource.
    @return the RenderSource 
     */
    public Boolean getRenderSource() {
        return (Boolean)getAttributeInternal(RENDERSOURCE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute RenderSource.
    @param value value to set the RenderSource 
     */
    public void setRenderSource(Boolean value) {
        setAttributeInternal(RENDERSOURCE, value);
    }

    /**Gets the attribute value for the calculated attribute DisableDestination.
    @return the DisableDestination 
     */
    public Boolean getDisableDestination() {
        return (Boolean)getAttributeInternal(DISABLEDESTINATION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DisableDestination.
    @param value value to set the DisableDestination 
     */
    public void setDisableDestination(Boolean value) {
        setAttributeInternal(DISABLEDESTINATION, value);
    }

    /**Gets the attribute value for the calculated attribute DisableSource.
    @return the DisableSource 
     */
    public Boolean getDisableSource() {
        return (Boolean)getAttributeInternal(DISABLESOURCE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DisableSource.
    @param value value to set the DisableSource 
     */
    public void setDisableSource(Boolean value) {
        setAttributeInternal(DISABLESOURCE, value);
    }

    /**Gets the attribute value for the calculated attribute Name.
    @return the Name 
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Name.
    @param value value to set the Name 
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**Gets the attribute value for the calculated attribute ServerType.
    @return the ServerType 
     */
    public String getServerType() {
        return (String)getAttributeInternal(SERVERTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ServerType.
    @param value value to set the ServerType 
     */
    public void setServerType(String value) {
        setAttributeInternal(SERVERTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute CpuUtilColor.
    @return the CpuUtilColor 
     */
    public Object getCpuUtilColor() {
        return getAttributeInternal(CPUUTILCOLOR);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CpuUtilColor.
    @param value value to set the CpuUtilColor 
     */
    public void setCpuUtilColor(Object value) {
        setAttributeInternal(CPUUTILCOLOR, value);
    }

    /**Gets the attribute value for the calculated attribute MemUtilColor.
    @return the MemUtilColor 
     */
    public Object getMemUtilColor() {
        return getAttributeInternal(MEMUTILCOLOR);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute MemUtilColor.
    @param value value to set the MemUtilColor 
     */
    public void setMemUtilColor(Object value) {
        setAttributeInternal(MEMUTILCOLOR, value);
    }

    /**Gets the attribute value for the calculated attribute DiskUtilColor.
    @return the DiskUtilColor 
     */
    public Object getDiskUtilColor() {
        return getAttributeInternal(DISKUTILCOLOR);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DiskUtilColor.
    @param value value to set the DiskUtilColor 
     */
    public void setDiskUtilColor(Object value) {
        setAttributeInternal(DISKUTILCOLOR, value);
    }

    /**getAttrInvokeAccessor: dispatches known attribute indexes to the enum accessors.
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes in the range from firstIndex up to, but not including, count go to the matching
        // enum get. Any other index falls through to the superclass handling.
        if ((index >= AttributesEnum.firstIndex()) && (index < 
             AttributesEnum.count())) {
            // Subtracting firstIndex turns an attribute index back into an array position. With
            // firstIndex at 0, index 38 selects UserSpec, so the getter logic in getUserSpec runs
            // instead of a plain slot read.
            return AttributesEnum.staticValues()[index - 
            AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches known attribute indexes to the enum accessors.
     */
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
        // Indexes in the same range go to the enum put, which may cast the value. Any other index
        // is handed to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < 
             AttributesEnum.count())) {
             AttributesEnum.staticValues()[index - 
             AttributesEnum.firstIndex()].put(this, value);
             // This return keeps an index that has already been handled from also being passed to
             // the superclass setter.
             return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
    
    /**
     * The logger is static and is used only for the warning when negation fails in getUserSpec.
     */
    private static Logger s_log = Logger.getLogger(RacInstanceVORowImpl.class);
}
