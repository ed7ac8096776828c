/*
 * Backs one row of a table of destination database targets. Typed accessors sit over the
 * framework's indexed attribute storage, and most getters and setters simply read or write the
 * slot whose index comes from the nested AttributesEnum. A few getters work out their value on
 * each read instead of returning the slot. The host utilizations combine two stored metrics
 * through a ConsoleAMImpl helper, the user spec rate is picked from the stored rates by the
 * IsUserSpec flag, and the CPU and memory colors come from utilization through a
 * PlanCreationAMImpl helper. Generic reads and writes by index go through getAttrInvokeAccessor
 * and setAttrInvokeAccessor to the enum constant at that position, which calls the same typed
 * accessor. Because every index is an enum ordinal, the order of the constants fixes the index
 * each attribute uses.
 */
package oracle.sysman.cat.cpa.model.view;

import java.sql.SQLException;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class with attribute indexes 0 to 39, one per AttributesEnum constant in declaration order.
 * It holds no row data of its own beyond the static logger and index constants, so every value
 * lives in the inherited attribute storage.
 */
public class DestinationDBTableChildVORowImpl extends EMViewRowImpl {
    /**
     * Used only to record the SQLException that can arise while getUserSpec rebuilds a negative
     * rate as a positive Number.
     */
    private static Logger m_log = Logger.getLogger(DestinationDBTableChildVORowImpl.class);    
    /**
     * Each constant caches AttributesEnum.X.index(), which is 0 plus that constant's ordinal, so
     * RACTARGETGUID is 0, TARGET is 3 and DISKUTILCOLOR is 39. Reordering the enum changes these
     * numbers and with them the slot each accessor reads and writes.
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

    /**
     * Like the other plain getters below, reads the slot and casts it. A null slot comes back as
     * null, and a slot holding another type makes the cast throw ClassCastException.
     */
    public Raw getRacTargetGuid() {
        return (Raw) getAttributeInternal(RACTARGETGUID);
    }

    /**
     * Plain setters like this one add no checks of their own, so the value, null included, goes to
     * the slot as given.
     */
    public void setRacTargetGuid(Raw value) {
        setAttributeInternal(RACTARGETGUID, value);
    }

    public String getRacTargetName() {
        return (String) getAttributeInternal(RACTARGETNAME);
    }

    public void setRacTargetName(String value) {
        setAttributeInternal(RACTARGETNAME, value);
    }

    public Raw getTargetGuid() {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    public String getTarget() {
        return (String) getAttributeInternal(TARGET);
    }

    public void setTarget(String value) {
        setAttributeInternal(TARGET, value);
    }

    /**
     * Numeric attributes use oracle.jbo.domain.Number, written fully qualified throughout, and a
     * value of any other Number class in the slot would fail this cast.
     */
    public oracle.jbo.domain.Number getCpuspecrate() {
        return (oracle.jbo.domain.Number) getAttributeInternal(CPUSPECRATE);
    }

    public void setCpuspecrate(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUSPECRATE, value);
    }

    /**
     * Returned here exactly as stored; getUserSpec is where the choice between this rate and
     * CPUSPECRATE is made.
     */
    public oracle.jbo.domain.Number getCpuuserspecrate() {
        return (oracle.jbo.domain.Number) getAttributeInternal(CPUUSERSPECRATE);
    }

    public void setCpuuserspecrate(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUUSERSPECRATE, value);
    }

    public oracle.jbo.domain.Number getMemorygb() {
        return (oracle.jbo.domain.Number) getAttributeInternal(MEMORYGB);
    }

    public void setMemorygb(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEMORYGB, value);
    }

    public oracle.jbo.domain.Number getDiskstoragegb() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKSTORAGEGB);
    }

    public void setDiskstoragegb(oracle.jbo.domain.Number value) {
        setAttributeInternal(DISKSTORAGEGB, value);
    }

    public oracle.jbo.domain.Number getDbstorageusedgb() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DBSTORAGEUSEDGB);
    }

    public void setDbstorageusedgb(oracle.jbo.domain.Number value) {
        setAttributeInternal(DBSTORAGEUSEDGB, value);
    }

    /**
     * The stored CPU utilization read here is also the second input to getDbhostcpuutil and the
     * source for getCpuUtilColor, so a value written through setCpuutil shows up in both on their
     * next read.
     */
    public oracle.jbo.domain.Number getCpuutil() {
        return (oracle.jbo.domain.Number) getAttributeInternal(CPUUTIL);
    }

    public void setCpuutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUUTIL, value);
    }

    public String getCpuvendor() {
        return (String) getAttributeInternal(CPUVENDOR);
    }

    public void setCpuvendor(String value) {
        setAttributeInternal(CPUVENDOR, value);
    }

    public String getCpuname() {
        return (String) getAttributeInternal(CPUNAME);
    }

    public void setCpuname(String value) {
        setAttributeInternal(CPUNAME, value);
    }

    public oracle.jbo.domain.Number getCpumhz() {
        return (oracle.jbo.domain.Number) getAttributeInternal(CPUMHZ);
    }

    public void setCpumhz(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUMHZ, value);
    }

    public oracle.jbo.domain.Number getCpucores() {
        return (oracle.jbo.domain.Number) getAttributeInternal(CPUCORES);
    }

    public void setCpucores(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUCORES, value);
    }

    public oracle.jbo.domain.Number getSga() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SGA);
    }

    public void setSga(oracle.jbo.domain.Number value) {
        setAttributeInternal(SGA, value);
    }

    public oracle.jbo.domain.Number getPga() {
        return (oracle.jbo.domain.Number) getAttributeInternal(PGA);
    }

    public void setPga(oracle.jbo.domain.Number value) {
        setAttributeInternal(PGA, value);
    }

    /**
     * The stored memory utilization read here also feeds getDbhostmemutil and getMemUtilColor.
     */
    public oracle.jbo.domain.Number getMemutil() {
        return (oracle.jbo.domain.Number) getAttributeInternal(MEMUTIL);
    }

    public void setMemutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEMUTIL, value);
    }

    public oracle.jbo.domain.Number getDiskutil() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DISKUTIL);
    }

    public void setDiskutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(DISKUTIL, value);
    }

    public oracle.jbo.domain.Number getUseriocps() {
        return (oracle.jbo.domain.Number) getAttributeInternal(USERIOCPS);
    }

    public void setUseriocps(oracle.jbo.domain.Number value) {
        setAttributeInternal(USERIOCPS, value);
    }

    public oracle.jbo.domain.Number getUseriombps() {
        return (oracle.jbo.domain.Number) getAttributeInternal(USERIOMBPS);
    }

    public void setUseriombps(oracle.jbo.domain.Number value) {
        setAttributeInternal(USERIOMBPS, value);
    }

    public oracle.jbo.domain.Number getIocps() {
        return (oracle.jbo.domain.Number) getAttributeInternal(IOCPS);
    }

    public void setIocps(oracle.jbo.domain.Number value) {
        setAttributeInternal(IOCPS, value);
    }

    public oracle.jbo.domain.Number getIocpsmax() {
        return (oracle.jbo.domain.Number) getAttributeInternal(IOCPSMAX);
    }

    public void setIocpsmax(oracle.jbo.domain.Number value) {
        setAttributeInternal(IOCPSMAX, value);
    }

    public oracle.jbo.domain.Number getIombps() {
        return (oracle.jbo.domain.Number) getAttributeInternal(IOMBPS);
    }

    public void setIombps(oracle.jbo.domain.Number value) {
        setAttributeInternal(IOMBPS, value);
    }

    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    public String getTypedisplayname() {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }

    public void setTypedisplayname(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * Returns a derived value, not the stored slot. The stored host CPU utilization and the row's
     * own CPU utilization are both passed to ConsoleAMImpl.getDbHostUtilization, and whatever that
     * helper returns, null included, is the result. Both inputs are read with
     * getAttributeInternal, so neither passes through another getter.
     */
    public oracle.jbo.domain.Number getDbhostcpuutil() {
        oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number) getAttributeInternal(DBHOSTCPUUTIL);
        oracle.jbo.domain.Number dbVal = (oracle.jbo.domain.Number) getAttributeInternal(CPUUTIL);
        return ConsoleAMImpl.getDbHostUtilization(dbHostVal, dbVal);
    }

    /**
     * Stores the first input that getDbhostcpuutil later combines with CPUUTIL. Reading the
     * attribute back gives the helper's result, not this value as written.
     */
    public void setDbhostcpuutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(DBHOSTCPUUTIL, value);
    }

    /**
     * Mirrors getDbhostcpuutil for memory, pairing the stored host memory utilization with MEMUTIL
     * through the same helper.
     */
    public oracle.jbo.domain.Number getDbhostmemutil() {
        oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number) getAttributeInternal(DBHOSTMEMUTIL);
        oracle.jbo.domain.Number dbVal = (oracle.jbo.domain.Number) getAttributeInternal(MEMUTIL);
        return ConsoleAMImpl.getDbHostUtilization(dbHostVal, dbVal);
    }

    public void setDbhostmemutil(oracle.jbo.domain.Number value) {
        setAttributeInternal(DBHOSTMEMUTIL, value);
    }

    /**
     * Computed on each read from IsUserSpec, Cpuspecrate and Cpuuserspecrate rather than from the
     * USERSPEC slot. For example, flag null, user rate null and spec rate -25 gives 25, while flag
     * true and user rate 40 gives 40 whatever the spec rate is.
     */
    public oracle.jbo.domain.Number getUserSpec() {
        oracle.jbo.domain.Number result = null;
        // Reads the raw slot instead of calling getIsUserSpec, because that getter turns null into
        // FALSE and would hide the unset case that the first branch handles on its own.
        Boolean isUserSpec = (Boolean) getAttributeInternal(ISUSERSPEC);
        oracle.jbo.domain.Number cpuSpecRate  = (oracle.jbo.domain.Number) getAttributeInternal(CPUSPECRATE);
        oracle.jbo.domain.Number cpuUserSpecRate  = (oracle.jbo.domain.Number) getAttributeInternal(CPUUSERSPECRATE);
            
        // When the flag is unset, a present user rate wins and the CPU spec rate is only the
        // fallback. When the flag is set either way, the chosen rate is returned even if it is
        // null, with no fallback to the other rate.
        if (isUserSpec == null) {
            // entity's special val is not present
            if (cpuUserSpecRate == null) {
                // user spec rate is not set - so fall back to unaltered CPU spec rate
                result = cpuSpecRate;
            } else {
                // use user spec rate
                result = cpuUserSpecRate;
            }
        } else if (isUserSpec) {
            // entity's special val is 1 (ie true)
            result = cpuUserSpecRate;
        } else if (!isUserSpec) {
            // entity's special val is 0 (ie false)
            result = cpuSpecRate;
        }
        
        // Negative rates are turned into their absolute value, while zero, positive rates and null
        // pass through untouched. For example, -12.5 becomes a new Number of 12.5 built from its
        // double value.
        if ((result != null) && (result.doubleValue() < 0)) {
            try {
                // Get rid of negative number sign: -1 * (negative number) = positive number
                result = new oracle.jbo.domain.Number(-1 * result.doubleValue());
            } catch (SQLException e) {
                // If building the positive Number fails, only a warning is logged. Because result
                // is reassigned only on success, the original negative value is what gets
                // returned.
                m_log.log(Level.WARNING, e.getMessage());
            }
        }
        
        return result;
    }

    /**
     * Stores into the USERSPEC slot. Reads of UserSpec come from getUserSpec's computation, which
     * does not consult this slot.
     */
    public void setUserSpec(oracle.jbo.domain.Number value) {
        setAttributeInternal(USERSPEC, value);
    }

    /**
     * A null slot is reported as FALSE, so callers of this getter, including generic reads through
     * AttributesEnum.IsUserSpec, never see null. getUserSpec, by contrast, treats a null slot as
     * its own case.
     */
    public Boolean getIsUserSpec() {
        Boolean result = (Boolean) getAttributeInternal(ISUSERSPEC);
        if (result == null) {
            result = Boolean.FALSE;
        }
        return result;
    }

    /**
     * Setting null puts getUserSpec back into its fallback mode, where a present user rate is
     * preferred and the CPU spec rate is used otherwise.
     */
    public void setIsUserSpec(Boolean value) {
        setAttributeInternal(ISUSERSPEC, value);
    }

    /**
     * This flag and the ones below are returned as stored, so unlike getIsUserSpec they can be
     * null when unset.
     */
    public Boolean getRetainSourceLoad() {
        return (Boolean) getAttributeInternal(RETAINSOURCELOAD);
    }

    public void setRetainSourceLoad(Boolean value) {
        setAttributeInternal(RETAINSOURCELOAD, value);
    }

    public Boolean getDestinationCandidate() {
        return (Boolean) getAttributeInternal(DESTINATIONCANDIDATE);
    }

    public void setDestinationCandidate(Boolean value) {
        setAttributeInternal(DESTINATIONCANDIDATE, value);
    }

    public Boolean getRenderDestination() {
        return (Boolean) getAttributeInternal(RENDERDESTINATION);
    }

    public void setRenderDestination(Boolean value) {
        setAttributeInternal(RENDERDESTINATION, value);
    }

    public Boolean getRenderSource() {
        return (Boolean) getAttributeInternal(RENDERSOURCE);
    }

    public void setRenderSource(Boolean value) {
        setAttributeInternal(RENDERSOURCE, value);
    }

    public Boolean getDisableDestination() {
        return (Boolean) getAttributeInternal(DISABLEDESTINATION);
    }

    public void setDisableDestination(Boolean value) {
        setAttributeInternal(DISABLEDESTINATION, value);
    }

    public Boolean getDisableSource() {
        return (Boolean) getAttributeInternal(DISABLESOURCE);
    }

    public void setDisableSource(Boolean value) {
        setAttributeInternal(DISABLESOURCE, value);
    }

    /**
     * Plain string attribute, reached generically through AttributesEnum.Name at index 35.
     */
    public String getName() {
        return (String) getAttributeInternal(NAME);
    }

    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    public String getServerType() {
        return (String) getAttributeInternal(SERVERTYPE);
    }

    public void setServerType(String value) {
        setAttributeInternal(SERVERTYPE, value);
    }

    /**
     * Read-only attribute that represents the 'indicator color' associated with cpu utilization, for use in attributes
     * like gauge indicators in the table.
     * @return the calculated color that indicates whether this resource's cpu utilization is considered good/acceptable,
     * at risk, or at an unacceptable level and needs to be investigated/corrected.
     */
    public Object getCpuUtilColor() {
        // The color depends only on the stored CPU utilization, read through getCpuutil, and on
        // the PlanCreationAMImpl helper. The CPUUTILCOLOR slot is not read here.
        oracle.jbo.domain.Number util = getCpuutil();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }
    /**
     * Writes CPUUTILCOLOR, a slot that getCpuUtilColor does not read.
     */
    public void setCpuUtilColor(Object value) {
        setAttributeInternal(CPUUTILCOLOR, value);
    }
    
    /**
     * Read-only attribute that represents the 'indicator color' associated with memory utilization, for use in attributes
     * like gauge indicators in the table.
     * @return the calculated color that indicates whether this resource's memory utilization is considered good/acceptable,
     * at risk, or at an unacceptable level and needs to be investigated/corrected.
     */
    public Object getMemUtilColor() {
        // Same derivation as getCpuUtilColor, taking its input from the stored MEMUTIL through
        // getMemutil.
        oracle.jbo.domain.Number util = getMemutil(); 
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }
    public void setMemUtilColor(Object value) {
        setAttributeInternal(MEMUTILCOLOR, value);
    }
    
    /**
     * Method that gets the red/green coding for disk usage, based on level of disk utilization
     * (that hasn't been coded in yet).
     */
    public Object getDiskUtilColor()
    {
       // Unlike the CPU and memory colors, this returns whatever was stored in DISKUTILCOLOR, so
       // it stays null until something calls setDiskUtilColor.
       return getAttributeInternal(DISKUTILCOLOR);
    }
    public void setDiskUtilColor(Object value) {
        setAttributeInternal(DISKUTILCOLOR, value);
    }

    /**
     * Gets attribute value.
     * @param index the index identifying the attribute
     * @return the attribute value
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 through count() minus one, which is 0 to 39 for the 40 constants, map to the
        // constant at index minus firstIndex(). For example, index 27 selects UserSpec and returns
        // getUserSpec(), so generic reads also get the derived value. Any other index is left to
        // the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Sets attribute value.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as the getter. A matching index goes to the constant's put, which casts
        // the value to the setter's type, so a value of the wrong type raises ClassCastException
        // out of this method.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from also handling an index that the enum has
            // already written.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * One constant per attribute, each bridging a generic get or put to the typed accessor. A
     * constant's ordinal is its attribute index, so the declaration order must line up with the
     * indexes the row is addressed by. A new attribute needs a constant, an index field and
     * accessors added together.
     */
    public enum AttributesEnum {
        RacTargetGuid {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getRacTargetGuid();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setRacTargetGuid((Raw) value);
            }
        }
        , RacTargetName {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getRacTargetName();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setRacTargetName((String) value);
            }
        }
        , TargetGuid {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw) value);
            }
        }
        , Target {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getTarget();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setTarget((String) value);
            }
        }
        , Cpuspecrate {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getCpuspecrate();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setCpuspecrate((oracle.jbo.domain.Number) value);
            }
        }
        , Cpuuserspecrate {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getCpuuserspecrate();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setCpuuserspecrate((oracle.jbo.domain.Number) value);
            }
        }
        , Memorygb {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getMemorygb();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setMemorygb((oracle.jbo.domain.Number) value);
            }
        }
        , Diskstoragegb {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getDiskstoragegb();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setDiskstoragegb((oracle.jbo.domain.Number) value);
            }
        }
        , Dbstorageusedgb {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getDbstorageusedgb();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setDbstorageusedgb((oracle.jbo.domain.Number) value);
            }
        }
        , Cpuutil {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getCpuutil();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setCpuutil((oracle.jbo.domain.Number) value);
            }
        }
        , Cpuvendor {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getCpuvendor();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setCpuvendor((String) value);
            }
        }
        , Cpuname {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getCpuname();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setCpuname((String) value);
            }
        }
        , Cpumhz {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getCpumhz();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setCpumhz((oracle.jbo.domain.Number) value);
            }
        }
        , Cpucores {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getCpucores();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setCpucores((oracle.jbo.domain.Number) value);
            }
        }
        , Sga {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getSga();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setSga((oracle.jbo.domain.Number) value);
            }
        }
        , Pga {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getPga();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setPga((oracle.jbo.domain.Number) value);
            }
        }
        , Memutil {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getMemutil();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setMemutil((oracle.jbo.domain.Number) value);
            }
        }
        , Diskutil {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getDiskutil();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setDiskutil((oracle.jbo.domain.Number) value);
            }
        }
        , Useriocps {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getUseriocps();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setUseriocps((oracle.jbo.domain.Number) value);
            }
        }
        , Useriombps {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getUseriombps();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setUseriombps((oracle.jbo.domain.Number) value);
            }
        }
        , Iocps {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getIocps();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setIocps((oracle.jbo.domain.Number) value);
            }
        }
        , Iocpsmax {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getIocpsmax();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setIocpsmax((oracle.jbo.domain.Number) value);
            }
        }
        , Iombps {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getIombps();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setIombps((oracle.jbo.domain.Number) value);
            }
        }
        , TargetType {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        }
        , Typedisplayname {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getTypedisplayname();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setTypedisplayname((String) value);
            }
        }
        , Dbhostcpuutil {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                // Goes through the derived getter, so a generic read of this attribute yields the
                // helper's combination, not the stored host value.
                return obj.getDbhostcpuutil();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setDbhostcpuutil((oracle.jbo.domain.Number) value);
            }
        }
        , Dbhostmemutil {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getDbhostmemutil();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setDbhostmemutil((oracle.jbo.domain.Number) value);
            }
        }
        , UserSpec {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                // Returns the computed spec rate from getUserSpec, not the contents of the
                // USERSPEC slot.
                return obj.getUserSpec();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setUserSpec((oracle.jbo.domain.Number) value);
            }
        }
        , IsUserSpec {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                // Reports FALSE in place of null, as getIsUserSpec does.
                return obj.getIsUserSpec();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                // The cast lets null through, so a generic write of null clears the flag and
                // returns getUserSpec to its fallback choice.
                obj.setIsUserSpec((Boolean) value);
            }
        }
        , RetainSourceLoad {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getRetainSourceLoad();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setRetainSourceLoad((Boolean) value);
            }
        }
        , DestinationCandidate {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getDestinationCandidate();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setDestinationCandidate((Boolean) value);
            }
        }
        , RenderDestination {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getRenderDestination();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setRenderDestination((Boolean) value);
            }
        }
        , RenderSource {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getRenderSource();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setRenderSource((Boolean) value);
            }
        }
        , DisableDestination {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getDisableDestination();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setDisableDestination((Boolean) value);
            }
        }
        , DisableSource {
            public Object get(DestinationDBTableChildVORowImpl obj) {
                return obj.getDisableSource();
            }

            public void put(DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setDisableSource((Boolean) value);
            }
        }
        ,Name
        {
            public Object get (DestinationDBTableChildVORowImpl obj)
            {
                return obj.getName();
            }
            public void put (DestinationDBTableChildVORowImpl obj, Object value)
            {
                obj.setName((String) value);
            }
        },
        ServerType
        {
            public Object get (DestinationDBTableChildVORowImpl obj) {
                return obj.getServerType();
            }
            public void put (DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setServerType((String) value);
            }
        },
        CpuUtilColor
        {
            public Object get (DestinationDBTableChildVORowImpl obj) {
                // A generic read of the CPU color is the derived value. The matching put stores
                // into a slot that this get does not read.
                return obj.getCpuUtilColor();
            }
            public void put (DestinationDBTableChildVORowImpl obj, Object value) {
                obj.setCpuUtilColor(value);
            }
        },
        MemUtilColor 
        {
            public Object get (DestinationDBTableChildVORowImpl obj)
            {
                return obj.getMemUtilColor();
            }
            public void put (DestinationDBTableChildVORowImpl obj, Object value)
            {
                obj.setMemUtilColor (value);
            }
        },
        DiskUtilColor
        {
            public Object get (DestinationDBTableChildVORowImpl obj)
            {
                // The disk color is the only color attribute read straight from its slot.
                return obj.getDiskUtilColor();
            }
            public void put (DestinationDBTableChildVORowImpl obj, Object value)
            {
                // The value is passed as an Object with no cast, so any type is accepted here.
                obj.setDiskUtilColor(value);
            }
        }
        ;
        /**
         * Lazily filled cache of values(), which returns a new array on each call. Both accessor
         * routers call staticValues through count() and again for the lookup on every generic
         * access, so the cache avoids repeated copies. First use is not synchronized, so
         * concurrent first calls may each assign their own equal array.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        /**
         * Each constant implements this by calling one typed getter on the given row.
         */
        public abstract Object get(DestinationDBTableChildVORowImpl object);

        /**
         * Each constant implements this by casting value to its setter's parameter type and
         * calling that setter. The three color constants pass the Object through uncast.
         */
        public abstract void put(DestinationDBTableChildVORowImpl object, Object value);

        /**
         * Index is firstIndex() plus ordinal, so with firstIndex() at 0, Target gives 3 and
         * DiskUtilColor gives 39. These are the numbers held by the outer class's index constants.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
             return 0;
        }

        /**
         * One past the last valid index: 0 plus 40 constants gives 40, the exclusive upper bound
         * used by both accessor range checks.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The returned array is the shared cache itself, so writing into it would change which
         * constant every later lookup resolves an index to.
         */
        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
