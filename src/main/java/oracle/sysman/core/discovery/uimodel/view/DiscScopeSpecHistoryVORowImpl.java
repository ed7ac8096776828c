/*
 * Backs one row of an ADF Business Components view whose data comes from four entity objects, at
 * usage positions 0 to 3, and exposes 22 attributes through typed getters and setters. Each
 * attribute's slot index is the ordinal of its AttributesEnum constant. The public index constants
 * and the two generic accessor overrides at the end both resolve through that enum, so reading or
 * writing an attribute by index lands on the same typed accessor a caller would use directly.
 * Three getters derive their value on first read and then store it in the row's own slot: the two
 * localized times format StartTime and EndTime through Util, and getjobstatus turns the numeric
 * StatusInternal into a locale-specific label.
 */
package oracle.sysman.core.discovery.uimodel.view;

import java.util.Locale;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.job.model.Status;

/**
 * Attribute storage and entity lookup come from the inherited getAttributeInternal,
 * setAttributeInternal and getEntity; this class only maps indices to typed accessors and adds the
 * lazily derived values.
 */
public class DiscScopeSpecHistoryVORowImpl extends EMViewRowImpl {
    /**
     * Maps each attribute index to a pair of typed accessors. Constant order fixes every index, so
     * inserting or moving a constant shifts the index of every later attribute and the value each
     * index reads.
     */
    public static enum AttributesEnum {
        /**
         * The get of each constant calls the matching typed getter. Its put casts the untyped
         * value to that setter's parameter type, so a value of another type throws
         * ClassCastException, while null passes the cast and is stored.
         */
        SsId {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getSsId();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setSsId((oracle.jbo.domain.Number) value);
            }
        }
        ,
        EmdGuid {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getEmdGuid();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setEmdGuid((Raw) value);
            }
        }
        ,
        RunId {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getRunId();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setRunId((oracle.jbo.domain.Number) value);
            }
        }
        ,
        JobId {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getJobId();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setJobId((Raw) value);
            }
        }
        ,
        JobExecutionId {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getJobExecutionId();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setJobExecutionId((Raw) value);
            }
        }
        ,
        NetworkGuid {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getNetworkGuid();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setNetworkGuid((Raw) value);
            }
        }
        ,
        IpSpec {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getIpSpec();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setIpSpec((String) value);
            }
        }
        ,
        JobId1 {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getJobId1();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setJobId1((Raw) value);
            }
        }
        ,
        ExecutionId {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getExecutionId();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setExecutionId((Raw) value);
            }
        }
        ,
        StartTime {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getStartTime();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setStartTime((Date) value);
            }
        }
        ,
        EndTime {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getEndTime();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setEndTime((Date) value);
            }
        }
        ,
        StatusInternal {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getStatusInternal();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setStatusInternal((oracle.jbo.domain.Number) value);
            }
        }
        ,
        EntityGuid {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getEntityGuid();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setEntityGuid((Raw) value);
            }
        }
        ,
        EntityGuid1 {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getEntityGuid1();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setEntityGuid1((Raw) value);
            }
        }
        ,
        DisplayName {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getDisplayName();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setDisplayName((String) value);
            }
        }
        ,
        Network {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getNetwork();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setNetwork((String) value);
            }
        }
        ,
        LocalizedStartTime {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getLocalizedStartTime();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setLocalizedStartTime((String) value);
            }
        }
        ,
        LocalizedEndTime {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getLocalizedEndTime();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setLocalizedEndTime((String) value);
            }
        }
        ,
        NewlyDiscoveredTargets {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getNewlyDiscoveredTargets();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setNewlyDiscoveredTargets((oracle.jbo.domain.Number) value);
            }
        }
        ,
        /**
         * JOBSTATUS and the generic accessors reach this constant as AttributesEnum.jobstatus, so
         * renaming it means changing those references as well.
         */
        jobstatus {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getjobstatus();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setjobstatus((String) value);
            }
        }
        ,
        JobName {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getJobName();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setJobName((String) value);
            }
        }
        ,
        ScheduledTime {
            public Object get(DiscScopeSpecHistoryVORowImpl obj) {
                return obj.getScheduledTime();
            }

            public void put(DiscScopeSpecHistoryVORowImpl obj, Object value) {
                obj.setScheduledTime((Date) value);
            }
        }
        /**
         * Ends the constant list; the members below are shared by all constants.
         */
        ;

        /**
         * Called by getAttrInvokeAccessor, with this row as the argument.
         */
        public abstract Object get(DiscScopeSpecHistoryVORowImpl object);

        /**
         * Called by setAttrInvokeAccessor; the cast inside each implementation is the only type
         * check on the value.
         */
        public abstract void put(DiscScopeSpecHistoryVORowImpl object, Object value);

        /**
         * Slot index is zero plus the ordinal, so SsId gives 0, IpSpec gives 6 and ScheduledTime
         * gives 21.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        /**
         * Returns the literal 0 rather than reading the private static field below, which holds
         * the same value.
         */
        public static final int firstIndex() {
            return 0;
        }

        /**
         * With 22 constants this yields 22, used as the exclusive upper bound of the index range
         * the enum handles itself.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * values() returns a new array on each call, so the first result is cached and then
         * reused. Callers share this one array, and writing into it would change the index mapping
         * for the whole class.
         */
        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        static private final int firstIndex = 0;
        /**
         * Stays null until staticValues is first called.
         */
        private static AttributesEnum[] vals = null;
    };

    /**
     * These constants are computed from the enum when the class initialises, so they always agree
     * with it: SSID is 0, STARTTIME is 9, STATUSINTERNAL is 11 and SCHEDULEDTIME is 21.
     */
    public static final int SSID = AttributesEnum.SsId.index();

    public static final int EMDGUID = AttributesEnum.EmdGuid.index();

    public static final int RUNID = AttributesEnum.RunId.index();

    public static final int JOBID = AttributesEnum.JobId.index();

    public static final int JOBEXECUTIONID = AttributesEnum.JobExecutionId.index();

    public static final int NETWORKGUID = AttributesEnum.NetworkGuid.index();

    public static final int IPSPEC = AttributesEnum.IpSpec.index();

    public static final int JOBID1 = AttributesEnum.JobId1.index();

    public static final int EXECUTIONID = AttributesEnum.ExecutionId.index();

    public static final int STARTTIME = AttributesEnum.StartTime.index();

    public static final int ENDTIME = AttributesEnum.EndTime.index();

    public static final int STATUSINTERNAL = AttributesEnum.StatusInternal.index();

    public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();

    public static final int ENTITYGUID1 = AttributesEnum.EntityGuid1.index();

    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();

    public static final int NETWORK = AttributesEnum.Network.index();

    /**
     * LOCALIZEDSTARTTIME is 16 and LOCALIZEDENDTIME is 17; both slots double as caches for the
     * formatted times.
     */
    public static final int LOCALIZEDSTARTTIME = AttributesEnum.LocalizedStartTime.index();

    public static final int LOCALIZEDENDTIME = AttributesEnum.LocalizedEndTime.index();

    public static final int NEWLYDISCOVEREDTARGETS = AttributesEnum.NewlyDiscoveredTargets.index();

    /**
     * JOBSTATUS is 19, the slot that caches the label getjobstatus derives.
     */
    public static final int JOBSTATUS = AttributesEnum.jobstatus.index();

    public static final int JOBNAME = AttributesEnum.JobName.index();

    public static final int SCHEDULEDTIME = AttributesEnum.ScheduledTime.index();

    /**
     * This is the default constructor.
     */
    public DiscScopeSpecHistoryVORowImpl() {
    }

    /**
     * Gets DiscSSJobEO entity object.
     * @return the DiscSSJobEO
     */
    public EMEntityImpl getDiscSSJobEO() {
        // Position 0 in the view's list of entity usages. The cast throws ClassCastException if
        // the entity there is not an EMEntityImpl. The other three getters read positions 1 to 3
        // the same way.
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * Gets JobExecHistoryEO entity object.
     * @return the JobExecHistoryEO
     */
    public EMEntityImpl getJobExecHistoryEO() {
        return (EMEntityImpl) getEntity(1);
    }

    /**
     * Gets ManagementEntityEO entity object.
     * @return the ManagementEntityEO
     */
    public EMEntityImpl getManagementEntityEO() {
        return (EMEntityImpl) getEntity(2);
    }

    /**
     * Gets NetworkManagementEntityEO entity object.
     * @return the NetworkManagementEntityEO
     */
    public EMEntityImpl getNetworkManagementEntityEO() {
        return (EMEntityImpl) getEntity(3);
    }

    /**
     * 
     * @return the SsId
     */
    public oracle.jbo.domain.Number getSsId() {
        // Plain getters such as this one return the stored slot as is, with no derivation, and may
        // return null.
        return (oracle.jbo.domain.Number) getAttributeInternal(SSID);
    }

    /**
     * 
     * @param value value to set the SsId
     */
    public void setSsId(oracle.jbo.domain.Number value) {
        // The put of each enum constant calls these typed setters, so sets by index also end here.
        setAttributeInternal(SSID, value);
    }

    /**
     * 
     * @return the EmdGuid
     */
    public Raw getEmdGuid() {
        return (Raw) getAttributeInternal(EMDGUID);
    }

    /**
     * 
     * @param value value to set the EmdGuid
     */
    public void setEmdGuid(Raw value) {
        setAttributeInternal(EMDGUID, value);
    }

    /**
     * 
     * @return the RunId
     */
    public oracle.jbo.domain.Number getRunId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(RUNID);
    }

    /**
     * 
     * @param value value to set the RunId
     */
    public void setRunId(oracle.jbo.domain.Number value) {
        setAttributeInternal(RUNID, value);
    }

    /**
     * 
     * @return the JobId
     */
    public Raw getJobId() {
        return (Raw) getAttributeInternal(JOBID);
    }

    /**
     * 
     * @param value value to set the JobId
     */
    public void setJobId(Raw value) {
        setAttributeInternal(JOBID, value);
    }

    /**
     * 
     * @return the JobExecutionId
     */
    public Raw getJobExecutionId() {
        return (Raw) getAttributeInternal(JOBEXECUTIONID);
    }

    /**
     * 
     * @param value value to set the JobExecutionId
     */
    public void setJobExecutionId(Raw value) {
        setAttributeInternal(JOBEXECUTIONID, value);
    }

    /**
     * 
     * @return the NetworkGuid
     */
    public Raw getNetworkGuid() {
        return (Raw) getAttributeInternal(NETWORKGUID);
    }

    /**
     * 
     * @param value value to set the NetworkGuid
     */
    public void setNetworkGuid(Raw value) {
        setAttributeInternal(NETWORKGUID, value);
    }

    /**
     * 
     * @return the IpSpec
     */
    public String getIpSpec() {
        return (String) getAttributeInternal(IPSPEC);
    }

    /**
     * 
     * @param value value to set the IpSpec
     */
    public void setIpSpec(String value) {
        setAttributeInternal(IPSPEC, value);
    }

    /**
     * 
     * @return the JobId1
     */
    public Raw getJobId1() {
        return (Raw) getAttributeInternal(JOBID1);
    }

    /**
     * 
     * @param value value to set the JobId1
     */
    public void setJobId1(Raw value) {
        setAttributeInternal(JOBID1, value);
    }

    /**
     * 
     * @return the ExecutionId
     */
    public Raw getExecutionId() {
        return (Raw) getAttributeInternal(EXECUTIONID);
    }

    /**
     * 
     * @param value value to set the ExecutionId
     */
    public void setExecutionId(Raw value) {
        setAttributeInternal(EXECUTIONID, value);
    }

    /**
     * 
     * @return the StartTime
     */
    public Date getStartTime() {
        // Source value for getLocalizedStartTime.
        return (Date) getAttributeInternal(STARTTIME);
    }

    /**
     * 
     * @param value value to set the StartTime
     */
    public void setStartTime(Date value) {
        // Setting a new start time does not clear LocalizedStartTime, so a string cached by an
        // earlier read keeps showing the old time.
        setAttributeInternal(STARTTIME, value);
    }

    /**
     * 
     * @return the EndTime
     */
    public Date getEndTime() {
        return (Date) getAttributeInternal(ENDTIME);
    }

    /**
     * 
     * @param value value to set the EndTime
     */
    public void setEndTime(Date value) {
        // Likewise, this does not clear a LocalizedEndTime cached by an earlier read.
        setAttributeInternal(ENDTIME, value);
    }

    /**
     * 
     * @return the StatusInternal
     */
    public oracle.jbo.domain.Number getStatusInternal() {
        return (oracle.jbo.domain.Number) getAttributeInternal(STATUSINTERNAL);
    }

    /**
     * 
     * @param value value to set the StatusInternal
     */
    public void setStatusInternal(oracle.jbo.domain.Number value) {
        // Does not clear a cached jobstatus, so a label derived before this call stays in place.
        setAttributeInternal(STATUSINTERNAL, value);
    }

    /**
     * 
     * @return the EntityGuid
     */
    public Raw getEntityGuid() {
        return (Raw) getAttributeInternal(ENTITYGUID);
    }

    /**
     * 
     * @param value value to set the EntityGuid
     */
    public void setEntityGuid(Raw value) {
        setAttributeInternal(ENTITYGUID, value);
    }

    /**
     * 
     * @return the EntityGuid1
     */
    public Raw getEntityGuid1() {
        return (Raw) getAttributeInternal(ENTITYGUID1);
    }

    /**
     * 
     * @param value value to set the EntityGuid1
     */
    public void setEntityGuid1(Raw value) {
        setAttributeInternal(ENTITYGUID1, value);
    }

    /**
     * 
     * @return the DisplayName
     */
    public String getDisplayName() {
        return (String) getAttributeInternal(DISPLAYNAME);
    }

    /**
     * 
     * @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**
     * 
     * @return the Network
     */
    public String getNetwork() {
        return (String) getAttributeInternal(NETWORK);
    }

    /**
     * 
     * @param value value to set the Network
     */
    public void setNetwork(String value) {
        setAttributeInternal(NETWORK, value);
    }

    /**
     * 
     * @return the LocalizedStartTime
     */
    public String getLocalizedStartTime() {
        // Lazy read: an existing value in the slot, whether set directly or cached, is returned
        // without formatting again.
        String result = (String) getAttributeInternal(LOCALIZEDSTARTTIME);
        if (result == null) {
            // Formats the current StartTime through Util. If this yields null, the slot stays null
            // and the next read formats again.
            result = Util.getLocalizedUtcTimeStamp(getStartTime());
            // Stores the result through the setter, so later reads return it straight from the
            // slot.
            setLocalizedStartTime(result);
        }
        return result;
    }

    /**
     * 
     * @param value value to set the LocalizedStartTime
     */
    public void setLocalizedStartTime(String value) {
        setAttributeInternal(LOCALIZEDSTARTTIME, value);
    }

    /**
     * 
     * @return the LocalizedEndTime
     */
    public String getLocalizedEndTime() {
        // Works like getLocalizedStartTime, but formats EndTime and caches into slot 17.
        String result = (String) getAttributeInternal(LOCALIZEDENDTIME);
        if (result == null) {
            result = Util.getLocalizedUtcTimeStamp(getEndTime());
            setLocalizedEndTime(result);
        }
        return result;
    }

    /**
     * 
     * @param value value to set the LocalizedEndTime
     */
    public void setLocalizedEndTime(String value) {
        setAttributeInternal(LOCALIZEDENDTIME, value);
    }

    /**
     * 
     * @return the NewlyDiscoveredTargets
     */
    public oracle.jbo.domain.Number getNewlyDiscoveredTargets() {
        return (oracle.jbo.domain.Number) getAttributeInternal(NEWLYDISCOVEREDTARGETS);
    }

    /**
     * 
     * @param value value to set the NewlyDiscoveredTargets
     */
    public void setNewlyDiscoveredTargets(oracle.jbo.domain.Number value) {
        setAttributeInternal(NEWLYDISCOVEREDTARGETS, value);
    }

    /**
     * 
     * @return the jobstatus
     */
    public String getjobstatus() {
        // Returns the stored label if there is one; otherwise it derives the label from
        // StatusInternal once and stores it.
        String result = (String) getAttributeInternal(JOBSTATUS);

        if (result == null) {
            // Converts the Number through its string form. A StatusInternal of 3 becomes "3", then
            // 3, which is passed to Status.get. A null StatusInternal throws NullPointerException,
            // and a value with a fraction or one beyond int range makes parseInt throw
            // NumberFormatException.
            Status tempStatus = Status.get(Integer.parseInt(this.getStatusInternal()
                                                                .toString()));
            // A null from Status.get means the code maps to no known status, so the fallback label
            // below is used.
            if (tempStatus != null) {
                // Takes the locale from the session of this row's database transaction, so the
                // label follows the session's language rather than the JVM default.
                Locale locale = this.getDBTransaction()
                                    .getSession()
                                    .getLocale();
                result = tempStatus.getString(locale);
            } else {
                // Fallback text is looked up through Util under the given key rather than coming
                // from Status.
                result = Util.getLocalizedName("JOBDOESNTEXIST");
            }
            // Written straight into the slot, which has the same effect as calling setjobstatus. A
            // null label would leave the slot empty, so the next read would derive it again.
            setAttributeInternal(JOBSTATUS, result);
        }
        return result;
    }

    /**
     * 
     * @param value value to set the jobstatus
     */
    public void setjobstatus(String value) {
        // A value set here is returned as is by getjobstatus, which then skips the derivation from
        // StatusInternal.
        setAttributeInternal(JOBSTATUS, value);
    }

    /**
     * 
     * @return the JobName
     */
    public String getJobName() {
        return (String) getAttributeInternal(JOBNAME);
    }

    /**
     * 
     * @param value value to set the JobName
     */
    public void setJobName(String value) {
        setAttributeInternal(JOBNAME, value);
    }


    /**
     * 
     * @return the ScheduledTime
     */
    public Date getScheduledTime() {
        return (Date) getAttributeInternal(SCHEDULEDTIME);
    }

    /**
     * 
     * @param value value to set the ScheduledTime
     */
    public void setScheduledTime(Date value) {
        setAttributeInternal(SCHEDULEDTIME, value);
    }


    /**
     * @param index index of the attribute
     * @param attrDef the attribute definition
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indices in [0, 22) go through the enum. For example, index 9 selects staticValues()[9],
        // which is StartTime, and so calls getStartTime, which means the three derived getters
        // also run for reads by index.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            // Any index outside the enum's range is left to the superclass's default handling.
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**
     * @param index index of the attribute
     * @param value value of the attribute to set
     * @param attrDef the attribute definition
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Sends the value to the matching typed setter. A value of the wrong type fails inside
            // put with ClassCastException, which this method's throws clause passes on to the
            // caller.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        } else {
            // Indices the enum does not cover go to the superclass unchanged.
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
