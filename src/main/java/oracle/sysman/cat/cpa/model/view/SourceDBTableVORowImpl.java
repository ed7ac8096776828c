package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class whose attribute positions come from the ordinal of each AttributesEnum constant. The
 * constant order must match the attribute order the framework uses for this view, or every
 * index-based get and set reaches the wrong attribute.
 */
public class SourceDBTableVORowImpl extends EMViewRowImpl {
    /**
     * Each constant routes generic index-based access to the typed getter and setter. put casts
     * value to the setter's type, so a value of another type throws ClassCastException; a null
     * passes every cast.
     */
    public enum AttributesEnum {
        TargetGuid {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getTargetGuid();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        }
        ,
        Target {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getTarget();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setTarget((String)value);
            }
        }
        ,
        Cpuspecrate {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getCpuspecrate();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setCpuspecrate((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Cpuuserspecrate {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getCpuuserspecrate();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setCpuuserspecrate((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Memorygb {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getMemorygb();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setMemorygb((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Diskstoragegb {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getDiskstoragegb();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setDiskstoragegb((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Dbstorageusedgb {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getDbstorageusedgb();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setDbstorageusedgb((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Cpuutil {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getCpuutil();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setCpuutil((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Cpuvendor {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getCpuvendor();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setCpuvendor((String)value);
            }
        }
        ,
        Cpuname {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getCpuname();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setCpuname((String)value);
            }
        }
        ,
        Cpumhz {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getCpumhz();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setCpumhz((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Cpucores {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getCpucores();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setCpucores((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Sga {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getSga();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setSga((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Pga {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getPga();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setPga((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Memutil {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getMemutil();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setMemutil((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Diskutil {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getDiskutil();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setDiskutil((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Useriocps {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getUseriocps();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setUseriocps((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Useriombps {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getUseriombps();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setUseriombps((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Iocps {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getIocps();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setIocps((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Iocpsmax {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getIocpsmax();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setIocpsmax((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Iombps {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getIombps();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setIombps((oracle.jbo.domain.Number)value);
            }
        }
        ,
        /**
         * Attributes with no typed setter write the slot directly through setAttributeInternal
         * with their own index.
         */
        Tableuncompsegsizegb {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getTableuncompsegsizegb();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        Tablecompoltp {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getTablecompoltp();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        Tablecompqueryhigh {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getTablecompqueryhigh();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        Tablecompquerylow {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getTablecompquerylow();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        Tablecomparchivehigh {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getTablecomparchivehigh();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        Tablecomparchivelow {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getTablecomparchivelow();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        Indexcomphigh {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getIndexcomphigh();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        Indexcomplow {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getIndexcomplow();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        Lobcomphigh {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getLobcomphigh();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        Lobcompmedium {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getLobcompmedium();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        Lobcomplow {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getLobcomplow();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        TargetType {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getTargetType();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        Typedisplayname {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getTypedisplayname();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setTypedisplayname((String)value);
            }
        }
        ,
        Dbhostcpuutil {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getDbhostcpuutil();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        Dbhostmemutil {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getDbhostmemutil();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        UserSpec {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getUserSpec();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setUserSpec((oracle.jbo.domain.Number)value);
            }
        }
        ,
        IsUserSpec {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getIsUserSpec();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setIsUserSpec((Boolean)value);
            }
        }
        ,
        RetainSourceLoad {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getRetainSourceLoad();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setRetainSourceLoad((Boolean)value);
            }
        }
        ,
        DestinationCandidate {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getDestinationCandidate();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setDestinationCandidate((Boolean)value);
            }
        }
        ,
        RenderDestination {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getRenderDestination();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setRenderDestination((Boolean)value);
            }
        }
        ,
        RenderSource {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getRenderSource();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setRenderSource((Boolean)value);
            }
        }
        ,
        DisableDestination {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getDisableDestination();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setDisableDestination((Boolean)value);
            }
        }
        ,
        DisableSource {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getDisableSource();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setDisableSource((Boolean)value);
            }
        }
        ,
        Name {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getName();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setName((String)value);
            }
        }
        ,
        ServerType {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getServerType();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setServerType((String)value);
            }
        }
        ,
        CpuUtilColor {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getCpuUtilColor();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setCpuUtilColor(value);
            }
        }
        ,
        MemUtilColor {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getMemUtilColor();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setMemUtilColor(value);
            }
        }
        ,
        DiskUtilColor {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getDiskUtilColor();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setDiskUtilColor(value);
            }
        }
        ,
        EstimatedMaxCompressionRatio {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getEstimatedMaxCompressionRatio();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        EstimatedMinCompressionRatio {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getEstimatedMinCompressionRatio();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ,
        SourceDBTableChild {
            public Object get(SourceDBTableVORowImpl obj) {
                return obj.getSourceDBTableChild();
            }


            public void put(SourceDBTableVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        /**
         * Adding, removing or reordering constants shifts every later index and the matching int
         * constants below.
         */
        ;
        /**
         * Lazily cached copy of values(), which would otherwise build a new array on every call.
         * The unsynchronized null check can let two threads each build an equal array, which is
         * harmless.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Attribute indexes start at zero, so index() equals ordinal().
         */
        private static final int firstIndex = 0;

        public abstract Object get(SourceDBTableVORowImpl object);

        public abstract void put(SourceDBTableVORowImpl object, Object value);

        /**
         * Example: TargetGuid is the first constant, so index() is 0 + 0 = 0.
         */
        public int index() {
            return firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the highest valid index, so [firstIndex, count) is the range handled by the
         * enum.
         */
        public static int count() {
            return firstIndex() + staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Computed once at class load from the enum, so these always agree with the constant order.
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
    public static final int ESTIMATEDMAXCOMPRESSIONRATIO = AttributesEnum.EstimatedMaxCompressionRatio.index();
    public static final int ESTIMATEDMINCOMPRESSIONRATIO = AttributesEnum.EstimatedMinCompressionRatio.index();
    public static final int SOURCEDBTABLECHILD = AttributesEnum.SourceDBTableChild.index();

    /**
     * This is the default constructor.
     */
    public SourceDBTableVORowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute TargetGuid
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetGuid
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Target
     * @return the Target
     */
    public String getTarget() {
        return (String)getAttributeInternal(TARGET);
    }

    /**
     * Sets <code>value</code> as attribute value for Target
     * @param value value to set the Target
     */
    public void setTarget(String value) {
        setAttributeInternal(TARGET, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpuspecrate
     * @return the Cpuspecrate
     */
    public oracle.jbo.domain.Number getCpuspecrate() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUSPECRATE);
    }

    /**
     * Sets <code>value</code> as attribute value for Cpuspecrate
     * @param value value to set the Cpuspecrate
     */
    public void setCpuspecrate(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUSPECRATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpuuserspecrate
     * @return the Cpuuserspecrate
     */
    public oracle.jbo.domain.Number getCpuuserspecrate() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUUSERSPECRATE);
    }

    /**
     * Sets <code>value</code> as attribute value for Cpuuserspecrate
     * @param value value to set the Cpuuserspecrate
     */
    public void setCpuuserspecrate(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUUSERSPECRATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Memorygb
     * @return the Memorygb
     */
    public oracle.jbo.domain.Number getMemorygb() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MEMORYGB);
    }

    /**
     * Sets <code>value</code> as attribute value for Memorygb
     * @param value value to set the Memorygb
     */
    public void setMemorygb(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEMORYGB, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Diskstoragegb
     * @return the Diskstoragegb
     */
    public oracle.jbo.domain.Number getDiskstoragegb() {
        return (oracle.jbo.domain.Number)getAttributeInternal(DISKSTORAGEGB);
    }

    /**
     * Sets <code>value</code> as attribute value for Diskstoragegb
     * @param value value to set the Diskstoragegb
     */
    public void setDiskstoragegb(oracle.jbo.domain.Number value) {
        setAttributeInternal(DISKSTORAGEGB, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Dbstorageusedgb
     * @return the Dbstorageusedgb
     */
    public oracle.jbo.domain.Number getDbstorageusedgb() {
        return (oracle.jbo.domain.Number)getAttributeInternal(DBSTORAGEUSEDGB);
    }

    /**
     * Sets <code>value</code> as attribute value for Dbstorageusedgb
     * @param value value to set the Dbstorageusedgb
     */
    public void setDbstorageusedgb(oracle.jbo.domain.Number value) {
        setAttributeInternal(DBSTORAGEUSEDGB, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpuutil
     * @return the Cpuutil
     */
    public oracle.jbo.domain.Number getCpuutil() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUUTIL);
    }

    /**
     * Sets <code>value</code> as attribute value for Cpuutil
     * @param value value to set the Cpuutil
     */
    public void setCpuutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUUTIL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpuvendor
     * @return the Cpuvendor
     */
    public String getCpuvendor() {
        return (String)getAttributeInternal(CPUVENDOR);
    }

    /**
     * Sets <code>value</code> as attribute value for Cpuvendor
     * @param value value to set the Cpuvendor
     */
    public void setCpuvendor(String value) {
        setAttributeInternal(CPUVENDOR, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpuname
     * @return the Cpuname
     */
    public String getCpuname() {
        return (String)getAttributeInternal(CPUNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for Cpuname
     * @param value value to set the Cpuname
     */
    public void setCpuname(String value) {
        setAttributeInternal(CPUNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpumhz
     * @return the Cpumhz
     */
    public oracle.jbo.domain.Number getCpumhz() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUMHZ);
    }

    /**
     * Sets <code>value</code> as attribute value for Cpumhz
     * @param value value to set the Cpumhz
     */
    public void setCpumhz(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUMHZ, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Cpucores
     * @return the Cpucores
     */
    public oracle.jbo.domain.Number getCpucores() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUCORES);
    }

    /**
     * Sets <code>value</code> as attribute value for Cpucores
     * @param value value to set the Cpucores
     */
    public void setCpucores(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUCORES, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Sga
     * @return the Sga
     */
    public oracle.jbo.domain.Number getSga() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SGA);
    }

    /**
     * Sets <code>value</code> as attribute value for Sga
     * @param value value to set the Sga
     */
    public void setSga(oracle.jbo.domain.Number value) {
        setAttributeInternal(SGA, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Pga
     * @return the Pga
     */
    public oracle.jbo.domain.Number getPga() {
        return (oracle.jbo.domain.Number)getAttributeInternal(PGA);
    }

    /**
     * Sets <code>value</code> as attribute value for Pga
     * @param value value to set the Pga
     */
    public void setPga(oracle.jbo.domain.Number value) {
        setAttributeInternal(PGA, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Memutil
     * @return the Memutil
     */
    public oracle.jbo.domain.Number getMemutil() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MEMUTIL);
    }

    /**
     * Sets <code>value</code> as attribute value for Memutil
     * @param value value to set the Memutil
     */
    public void setMemutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEMUTIL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Diskutil
     * @return the Diskutil
     */
    public oracle.jbo.domain.Number getDiskutil() {
        return (oracle.jbo.domain.Number)getAttributeInternal(DISKUTIL);
    }

    /**
     * Sets <code>value</code> as attribute value for Diskutil
     * @param value value to set the Diskutil
     */
    public void setDiskutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(DISKUTIL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Useriocps
     * @return the Useriocps
     */
    public oracle.jbo.domain.Number getUseriocps() {
        return (oracle.jbo.domain.Number)getAttributeInternal(USERIOCPS);
    }

    /**
     * Sets <code>value</code> as attribute value for Useriocps
     * @param value value to set the Useriocps
     */
    public void setUseriocps(oracle.jbo.domain.Number value) {
        setAttributeInternal(USERIOCPS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Useriombps
     * @return the Useriombps
     */
    public oracle.jbo.domain.Number getUseriombps() {
        return (oracle.jbo.domain.Number)getAttributeInternal(USERIOMBPS);
    }

    /**
     * Sets <code>value</code> as attribute value for Useriombps
     * @param value value to set the Useriombps
     */
    public void setUseriombps(oracle.jbo.domain.Number value) {
        setAttributeInternal(USERIOMBPS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Iocps
     * @return the Iocps
     */
    public oracle.jbo.domain.Number getIocps() {
        return (oracle.jbo.domain.Number)getAttributeInternal(IOCPS);
    }

    /**
     * Sets <code>value</code> as attribute value for Iocps
     * @param value value to set the Iocps
     */
    public void setIocps(oracle.jbo.domain.Number value) {
        setAttributeInternal(IOCPS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Iocpsmax
     * @return the Iocpsmax
     */
    public oracle.jbo.domain.Number getIocpsmax() {
        return (oracle.jbo.domain.Number)getAttributeInternal(IOCPSMAX);
    }

    /**
     * Sets <code>value</code> as attribute value for Iocpsmax
     * @param value value to set the Iocpsmax
     */
    public void setIocpsmax(oracle.jbo.domain.Number value) {
        setAttributeInternal(IOCPSMAX, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Iombps
     * @return the Iombps
     */
    public oracle.jbo.domain.Number getIombps() {
        return (oracle.jbo.domain.Number)getAttributeInternal(IOMBPS);
    }

    /**
     * Sets <code>value</code> as attribute value for Iombps
     * @param value value to set the Iombps
     */
    public void setIombps(oracle.jbo.domain.Number value) {
        setAttributeInternal(IOMBPS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Tableuncompsegsizegb
     * @return the Tableuncompsegsizegb
     */
    public oracle.jbo.domain.Number getTableuncompsegsizegb() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TABLEUNCOMPSEGSIZEGB);
    }

    /**
     * Gets the attribute value for the calculated attribute Tablecompoltp
     * @return the Tablecompoltp
     */
    public oracle.jbo.domain.Number getTablecompoltp() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TABLECOMPOLTP);
    }

    /**
     * Gets the attribute value for the calculated attribute Tablecompqueryhigh
     * @return the Tablecompqueryhigh
     */
    public oracle.jbo.domain.Number getTablecompqueryhigh() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TABLECOMPQUERYHIGH);
    }

    /**
     * Gets the attribute value for the calculated attribute Tablecompquerylow
     * @return the Tablecompquerylow
     */
    public oracle.jbo.domain.Number getTablecompquerylow() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TABLECOMPQUERYLOW);
    }

    /**
     * Gets the attribute value for the calculated attribute Tablecomparchivehigh
     * @return the Tablecomparchivehigh
     */
    public oracle.jbo.domain.Number getTablecomparchivehigh() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TABLECOMPARCHIVEHIGH);
    }

    /**
     * Gets the attribute value for the calculated attribute Tablecomparchivelow
     * @return the Tablecomparchivelow
     */
    public oracle.jbo.domain.Number getTablecomparchivelow() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TABLECOMPARCHIVELOW);
    }

    /**
     * Gets the attribute value for the calculated attribute Indexcomphigh
     * @return the Indexcomphigh
     */
    public oracle.jbo.domain.Number getIndexcomphigh() {
        return (oracle.jbo.domain.Number)getAttributeInternal(INDEXCOMPHIGH);
    }

    /**
     * Gets the attribute value for the calculated attribute Indexcomplow
     * @return the Indexcomplow
     */
    public oracle.jbo.domain.Number getIndexcomplow() {
        return (oracle.jbo.domain.Number)getAttributeInternal(INDEXCOMPLOW);
    }

    /**
     * Gets the attribute value for the calculated attribute Lobcomphigh
     * @return the Lobcomphigh
     */
    public oracle.jbo.domain.Number getLobcomphigh() {
        return (oracle.jbo.domain.Number)getAttributeInternal(LOBCOMPHIGH);
    }

    /**
     * Gets the attribute value for the calculated attribute Lobcompmedium
     * @return the Lobcompmedium
     */
    public oracle.jbo.domain.Number getLobcompmedium() {
        return (oracle.jbo.domain.Number)getAttributeInternal(LOBCOMPMEDIUM);
    }

    /**
     * Gets the attribute value for the calculated attribute Lobcomplow
     * @return the Lobcomplow
     */
    public oracle.jbo.domain.Number getLobcomplow() {
        return (oracle.jbo.domain.Number)getAttributeInternal(LOBCOMPLOW);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetType
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetType
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Typedisplayname
     * @return the Typedisplayname
     */
    public String getTypedisplayname() {
        return (String)getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for Typedisplayname
     * @param value value to set the Typedisplayname
     */
    public void setTypedisplayname(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Dbhostcpuutil
     * @return the Dbhostcpuutil
     */
    public oracle.jbo.domain.Number getDbhostcpuutil() {
        // The stored DBHOSTCPUUTIL slot is only one input; the returned value is whatever
        // ConsoleAMImpl.getDbHostUtilization derives from it together with the database CPU
        // utilization, so reading this attribute does not give back what was stored.
        oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number)getAttributeInternal(DBHOSTCPUUTIL);
        oracle.jbo.domain.Number dbVal= (oracle.jbo.domain.Number)getAttributeInternal(CPUUTIL);
        return ConsoleAMImpl.getDbHostUtilization(dbHostVal,dbVal);
    }

    /**
     * Gets the attribute value for the calculated attribute Dbhostmemutil
     * @return the Dbhostmemutil
     */
    public oracle.jbo.domain.Number getDbhostmemutil() {
        // Same pattern as the CPU case, pairing the stored host value with the MEMUTIL attribute.
        oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number)getAttributeInternal(DBHOSTMEMUTIL);
        oracle.jbo.domain.Number dbVal= (oracle.jbo.domain.Number)getAttributeInternal(MEMUTIL);
        return ConsoleAMImpl.getDbHostUtilization(dbHostVal,dbVal);
    }

    /**
     * Gets the attribute value for the calculated attribute UserSpec
     * @return the UserSpec
     */
    public oracle.jbo.domain.Number getUserSpec() {
        return (oracle.jbo.domain.Number)getAttributeInternal(USERSPEC);
    }

    /**
     * Sets <code>value</code> as attribute value for UserSpec
     * @param value value to set the UserSpec
     */
    public void setUserSpec(oracle.jbo.domain.Number value) {
        setAttributeInternal(USERSPEC, value);
    }

    /**
     * Gets the attribute value for the calculated attribute IsUserSpec
     * @return the IsUserSpec
     */
    public Boolean getIsUserSpec() {
        return (Boolean)getAttributeInternal(ISUSERSPEC);
    }

    /**
     * Sets <code>value</code> as attribute value for IsUserSpec
     * @param value value to set the IsUserSpec
     */
    public void setIsUserSpec(Boolean value) {
        setAttributeInternal(ISUSERSPEC, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RetainSourceLoad
     * @return the RetainSourceLoad
     */
    public Boolean getRetainSourceLoad() {
        return (Boolean)getAttributeInternal(RETAINSOURCELOAD);
    }

    /**
     * Sets <code>value</code> as attribute value for RetainSourceLoad
     * @param value value to set the RetainSourceLoad
     */
    public void setRetainSourceLoad(Boolean value) {
        setAttributeInternal(RETAINSOURCELOAD, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DestinationCandidate
     * @return the DestinationCandidate
     */
    public Boolean getDestinationCandidate() {
        return (Boolean)getAttributeInternal(DESTINATIONCANDIDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for DestinationCandidate
     * @param value value to set the DestinationCandidate
     */
    public void setDestinationCandidate(Boolean value) {
        setAttributeInternal(DESTINATIONCANDIDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RenderDestination
     * @return the RenderDestination
     */
    public Boolean getRenderDestination() {
        return (Boolean)getAttributeInternal(RENDERDESTINATION);
    }

    /**
     * Sets <code>value</code> as attribute value for RenderDestination
     * @param value value to set the RenderDestination
     */
    public void setRenderDestination(Boolean value) {
        setAttributeInternal(RENDERDESTINATION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RenderSource
     * @return the RenderSource
     */
    public Boolean getRenderSource() {
        return (Boolean)getAttributeInternal(RENDERSOURCE);
    }

    /**
     * Sets <code>value</code> as attribute value for RenderSource
     * @param value value to set the RenderSource
     */
    public void setRenderSource(Boolean value) {
        setAttributeInternal(RENDERSOURCE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DisableDestination
     * @return the DisableDestination
     */
    public Boolean getDisableDestination() {
        return (Boolean)getAttributeInternal(DISABLEDESTINATION);
    }

    /**
     * Sets <code>value</code> as attribute value for DisableDestination
     * @param value value to set the DisableDestination
     */
    public void setDisableDestination(Boolean value) {
        setAttributeInternal(DISABLEDESTINATION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DisableSource
     * @return the DisableSource
     */
    public Boolean getDisableSource() {
        return (Boolean)getAttributeInternal(DISABLESOURCE);
    }

    /**
     * Sets <code>value</code> as attribute value for DisableSource
     * @param value value to set the DisableSource
     */
    public void setDisableSource(Boolean value) {
        setAttributeInternal(DISABLESOURCE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Name
     * @return the Name
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for Name
     * @param value value to set the Name
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ServerType
     * @return the ServerType
     */
    public String getServerType() {
        return (String)getAttributeInternal(SERVERTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for ServerType
     * @param value value to set the ServerType
     */
    public void setServerType(String value) {
        setAttributeInternal(SERVERTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CpuUtilColor
     * @return the CpuUtilColor
     */
    public Object getCpuUtilColor() {
        // The color is derived from the current Cpuutil on each read, so the value stored through
        // setCpuUtilColor is never what this getter returns.
        oracle.jbo.domain.Number util = this.getCpuutil();
        //Returns the color depending upon the range for cpu utilization 
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    /**
     * Sets <code>value</code> as attribute value for CpuUtilColor
     * @param value value to set the CpuUtilColor
     */
    public void setCpuUtilColor(Object value) {
        setAttributeInternal(CPUUTILCOLOR, value);
    }

    /**
     * Gets the attribute value for the calculated attribute MemUtilColor
     * @return the MemUtilColor
     */
    public Object getMemUtilColor() {
        // Derived from Memutil on each read, like the CPU color; setMemUtilColor writes a slot
        // this getter does not read.
        oracle.jbo.domain.Number util = this.getMemutil();
        //Returns the color depending upon the range for memory utilization 
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);

    }

    /**
     * Sets <code>value</code> as attribute value for MemUtilColor
     * @param value value to set the MemUtilColor
     */
    public void setMemUtilColor(Object value) {
        setAttributeInternal(MEMUTILCOLOR, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DiskUtilColor
     * @return the DiskUtilColor
     */
    public Object getDiskUtilColor() {
        // Unlike the CPU and memory colors, this one returns the stored slot, so it only changes
        // when something sets it.
        return getAttributeInternal(DISKUTILCOLOR);
    }

    /**
     * Sets <code>value</code> as attribute value for DiskUtilColor
     * @param value value to set the DiskUtilColor
     */
    public void setDiskUtilColor(Object value) {
        setAttributeInternal(DISKUTILCOLOR, value);
    }

    /**
     * Gets the attribute value for the calculated attribute EstimatedMaxCompressionRatio
     * @return the EstimatedMaxCompressionRatio
     */
    public oracle.jbo.domain.Number getEstimatedMaxCompressionRatio() {
        // Derived on every read from the ten compression attributes, never from a stored value;
        // the put for this attribute writes the slot directly, but this getter ignores it. Returns
        // null only when all ten are null.
        return getMax(getTablecompoltp(), getTablecompqueryhigh(),
                      getTablecompquerylow(), getTablecomparchivehigh(),
                      getTablecomparchivelow(), getIndexcomphigh(),
                      getIndexcomplow(), getLobcomphigh(), getLobcompmedium(),
                      getLobcomplow());
    }

    /**
     * Returns the largest non-null argument, or null when every argument is null or none are
     * given. Nulls are skipped, so one missing ratio does not null the result. Comparison uses
     * getValue(), a double, so two inputs with equal double values keep the earlier one. Example:
     * (null, 2.5, 4.1, null) returns the 4.1 instance itself, not a copy.
     */
    public static oracle.jbo.domain.Number getMax(oracle.jbo.domain.Number ... input) {
        oracle.jbo.domain.Number result = null;
        for (oracle.jbo.domain.Number n: input) {
            if (n != null) {
                // The first non-null value seeds result; a later one replaces it only when
                // strictly greater, so ties keep the earlier argument.
                if (result == null || n.getValue() > result.getValue()) {
                    result = n;
                }
            }
        }
        return result;
    }
 
    /**
     * Mirror of getMax: returns the smallest non-null argument, or null when all are null or none
     * are given. Example: (3.0, null, 1.2) returns the 1.2 instance. Ties keep the earlier
     * argument because the comparison is strict.
     */
    public static oracle.jbo.domain.Number getMin(oracle.jbo.domain.Number ... input) {
           oracle.jbo.domain.Number result = null;
           for (oracle.jbo.domain.Number n: input) {
               if (n != null) {
                   if (result == null || n.getValue() < result.getValue()) {
                       result = n;
                   }
               }
           }
           return result;
       }

    /**
     * Gets the attribute value for the calculated attribute EstimatedMinCompressionRatio
     * @return the EstimatedMinCompressionRatio
     */
    public oracle.jbo.domain.Number getEstimatedMinCompressionRatio() {
           // Same ten inputs as the maximum, reduced with getMin. With at least one non-null
           // input, the result never exceeds getEstimatedMaxCompressionRatio.
           return getMin(getTablecompoltp(), getTablecompqueryhigh(),
                         getTablecompquerylow(), getTablecomparchivehigh(),
                         getTablecomparchivelow(), getIndexcomphigh(),
                         getIndexcomplow(), getLobcomphigh(), getLobcompmedium(),
                         getLobcomplow());
    }


    /**
     * Gets the view accessor <code>RowIterator</code> SourceDBTableChild.
     */
    public RowIterator getSourceDBTableChild() {
        return (RowIterator)getAttributeInternal(SOURCEDBTABLECHILD);
    }

    /**
     * @param index index of the attribute whose value is required
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range go through the typed getter, so derived getters such as
        // the colors and compression ratios run. Indexes outside it fall through to the
        // superclass.
        if (index >= AttributesEnum.firstIndex() &&
            index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index -
                                                        AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the attribute whose value is to be set
     * @param value value to be set for the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range are written through the enum's put and return early, so
        // the superclass setter is not called for them.
        if (index >= AttributesEnum.firstIndex() &&
            index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].put(this,
                                                                                         value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
    
}
