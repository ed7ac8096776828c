/*
 * Backs one row of an agent list view with sixty attributes, some read from row storage and some
 * derived on read from per-agent child data, shared caches and a static OMS release version.
 * Generic reads and writes by index go through AttributesEnum, whose constant order fixes each
 * index, so reads reach the typed getters and writes go into storage. Each child-data getter first
 * sets a flag for the named child view on the master AgentListVOImpl, then fetches the
 * AgentListChildVOData keyed by this row's target GUID, falling back to null or a default. Icon
 * and label lookups are cached in maps held by the master view object and shared by its rows. The
 * upgrade status is worked out by comparing the agent version, platform data and progress with the
 * static OMS version.
 */
package oracle.sysman.core.agentmgmt.uimodel.view;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import oracle.jbo.ApplicationModule;
import oracle.jbo.LocaleContext;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.agentmgmt.uimodel.AgentListChildVOData;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

/**
 * Row class for AgentListVOImpl: every helper that reaches shared state casts getViewObject() to
 * that type, so rows only work inside such a view object. Values come from three places: the row's
 * own attribute storage, child data held by the master view object, and the static OMS version.
 */
public class AgentListVORowImpl extends EMViewRowImpl {

    /**
     * Shared by every row in the class loader, so a call to setOmsversion changes the value that
     * getIsUpgradeStatus compares against for all rows at once. A null value is reported by
     * getIsUpgradeStatus as agent not running.
     */
    public static String omsversion;
    static {
        // Runs once when the class is first loaded, before any row exists, so the version is read
        // from the configuration singleton a single time rather than per row; later changes reach
        // rows only through setOmsversion.
        ConfigManager configMgr = ConfigManager.getInstance();
        omsversion = configMgr.getReleaseVersion();
    }
    /**
     * This is the default constructor.
     */
    public AgentListVORowImpl() {
    }


    /**
     * Each index constant is fixed at class initialisation as firstIndex plus the ordinal of the
     * enum constant of the same name. With firstIndex at 0, TARGETGUID is 0, HOSTNAME is 1 and
     * AGENTLISTVO1, the sixtieth constant, is 59, so reordering enum constants changes these
     * values.
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int HOSTNAME = AttributesEnum.HostName.index();

    public static final int AGENTNAME = AttributesEnum.AgentName.index();

    public static final int AGENTDISPLAYNAME = AttributesEnum.AgentDisplayName.index();

    public static final int AGENTPLATFORMNAME = AttributesEnum.AgentPlatformname.index();

    public static final int AGENTTIMEZONE = AttributesEnum.AgentTimezone.index();

    public static final int AGENTURL = AttributesEnum.AgentUrl.index();

    public static final int OMSURL = AttributesEnum.OmsUrl.index();

    /**
     * STATUS resolves to 8 and SUBSTATUS to 10; both feed the status icon and label caches, and
     * getIsUpgradeStatus compares the status by its text form.
     */
    public static final int STATUS = AttributesEnum.Status.index();

    public static final int STATUSWITHBLOCKED = AttributesEnum.StatusWithBlocked.index();

    public static final int SUBSTATUS = AttributesEnum.SubStatus.index();

    public static final int LASTLOADTIME = AttributesEnum.LastLoadTime.index();

    public static final int LASTLOADTIMESTR = AttributesEnum.LastLoadTimeStr.index();

    public static final int AGENTVERSION = AttributesEnum.AgentVersion.index();

    public static final int ORACLEHOME = AttributesEnum.OracleHome.index();

    public static final int TOTALCPU = AttributesEnum.TotalCpu.index();

    public static final int CPUTHRESHOLDSET = AttributesEnum.CpuThresholdSet.index();

    public static final int CPUSEVERITY = AttributesEnum.CpuSeverity.index();

    public static final int ISMISCONFIGURED = AttributesEnum.IsMisconfigured.index();

    public static final int MISCONFIGURATIONCNT = AttributesEnum.MisconfigurationCnt.index();

    public static final int LASTMISCONFIGTS = AttributesEnum.LastMisconfigTs.index();

    public static final int LASTMISCONFIGTSSTR = AttributesEnum.LastMisconfigTsStr.index();

    public static final int ISBLOCKED = AttributesEnum.IsBlocked.index();

    public static final int BLOCKEDREASONMSG = AttributesEnum.BlockedReasonMsg.index();

    public static final int BLOCKEDREASONNLSID = AttributesEnum.BlockedReasonNlsId.index();

    public static final int BLOCKEDREASONNLSPARAMS = AttributesEnum.BlockedReasonNlsParams.index();

    public static final int BLOCKEDTIMESTAMP = AttributesEnum.BlockedTimestamp.index();

    public static final int BLOCKEDTIMESTAMPSTR = AttributesEnum.BlockedTimestampStr.index();

    public static final int BLOCKEDBY = AttributesEnum.BlockedBy.index();

    public static final int BACKLOGKB = AttributesEnum.BacklogKb.index();

    public static final int METRICERRORCOUNT = AttributesEnum.MetricErrorCount.index();

    public static final int AGENTPLATFORM = AttributesEnum.AgentPlatform.index();

    /**
     * AGTPLATID resolves to 32 and, like AGENTPLATFORM at 31, is served from platform child data
     * by its getter rather than from storage at that index.
     */
    public static final int AGTPLATID = AttributesEnum.Agtplatid.index();

    public static final int AGENTGUID = AttributesEnum.Agentguid.index();

    public static final int RESTARTCOUNT = AttributesEnum.RestartCount.index();

    public static final int AGTPLATNAME = AttributesEnum.Agtplatname.index();

    public static final int TOTALMEM = AttributesEnum.TotalMem.index();

    /**
     * STATUSICON resolves to 37, the first of a block of computed attributes that runs up to
     * UNUPGRADEREASON at 45.
     */
    public static final int STATUSICON = AttributesEnum.StatusIcon.index();

    public static final int STATUSICONDESC = AttributesEnum.StatusIconDesc.index();

    public static final int CPUUSAGESEVERITYICON = AttributesEnum.CpuUsageSeverityIcon.index();

    public static final int ISAGENTSECURED = AttributesEnum.IsAgentSecured.index();

    public static final int LASTLOADTIMEFORMATTED = AttributesEnum.LastLoadTimeFormatted.index();

    public static final int BLOCKEDTIMESTAMPFORMATTED = AttributesEnum.BlockedTimestampFormatted.index();

    public static final int UPGRADETOVERSION = AttributesEnum.UpgradeToVersion.index();

    public static final int ISUPGRADESTATUS = AttributesEnum.IsUpgradeStatus.index();

    public static final int UNUPGRADEREASON = AttributesEnum.UnupgradeReason.index();

    public static final int LASTMISCONFIGTSFORMATTED = AttributesEnum.LastMisconfigTsFormatted.index();

    public static final int NEWVERSION = AttributesEnum.NewVersion.index();

    public static final int PROGRESS = AttributesEnum.Progress.index();

    public static final int UNBROKENTARGETS = AttributesEnum.UnbrokenTargets.index();

    public static final int BROKENTARGETS = AttributesEnum.BrokenTargets.index();

    public static final int INCIDENTFATAL = AttributesEnum.IncidentFatal.index();

    public static final int INCIDENTCRITICAL = AttributesEnum.IncidentCritical.index();

    public static final int INCIDENTWARNING = AttributesEnum.IncidentWarning.index();

    public static final int INCIDENTESCALATED = AttributesEnum.IncidentEscalated.index();

    public static final int RUVERSION = AttributesEnum.RuVersion.index();

    public static final int NMO_ISSUE_FOUND = AttributesEnum.NmoIssueFound.index();

    public static final int AGENT_TYPE = AttributesEnum.AgentType.index();

    /**
     * Resolves to 58; its getter reads the misconfiguration child data rather than stored
     * attributes.
     */
    public static final int OMS_TO_AGENT_CALL_ISSUE_FOUND =
        AttributesEnum.OmsToAgentCallIssueFound.index();

    /**
     * The last index, 59; AttributesEnum.count() returns one more, 60, as the exclusive upper
     * bound for enum dispatch.
     */
    public static final int AGENTLISTVO1 = AttributesEnum.AgentListVO1.index();

    /**
         * API to set OMS Version.
         */
    public static void setOmsversion(String version) {
        // The value is used as given. The version checks in getIsUpgradeStatus remove the dots and
        // parse the rest as an integer, so a string with other non-digit characters can make those
        // checks throw NumberFormatException.
        omsversion = version;
    }

    /**
     * API that returns the value of the OMS Version.
     */
    public static String getOmsversion() {
        return omsversion;
    }

    /**
     * An enumeration of attribute indices.
     */
    public static enum AttributesEnum {
        /**
         * Each constant overrides get to call the row's typed getter, so derived attributes are
         * computed on every read, and put to call setAttributeInternal at its own index, skipping
         * any typed setter. For attributes whose getter computes its value, such as StatusIcon, a
         * value stored this way is not what get returns.
         */
        TargetGuid{
            public Object get(AgentListVORowImpl obj) { return obj.getTargetGuid(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        HostName{
            public Object get(AgentListVORowImpl obj) { return obj.getHostName(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        AgentName{
            public Object get(AgentListVORowImpl obj) { return obj.getAgentName(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        AgentDisplayName{
            public Object get(AgentListVORowImpl obj) { return obj.getAgentDisplayName(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        AgentPlatformname{
            public Object get(AgentListVORowImpl obj) { return obj.getAgentPlatformname(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        AgentTimezone{
            public Object get(AgentListVORowImpl obj) { return obj.getAgentTimezone(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        AgentUrl{
            public Object get(AgentListVORowImpl obj) { return obj.getAgentUrl(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        OmsUrl{
            public Object get(AgentListVORowImpl obj) { return obj.getOmsUrl(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        Status{
            public Object get(AgentListVORowImpl obj) { return obj.getStatus(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        StatusWithBlocked{
            public Object get(AgentListVORowImpl obj) { return obj.getStatusWithBlocked(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        SubStatus{
            public Object get(AgentListVORowImpl obj) { return obj.getSubStatus(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        LastLoadTime{
            public Object get(AgentListVORowImpl obj) { return obj.getLastLoadTime(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        LastLoadTimeStr{
            public Object get(AgentListVORowImpl obj) { return obj.getLastLoadTimeStr(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        AgentVersion{
            public Object get(AgentListVORowImpl obj) { return obj.getAgentVersion(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        OracleHome{
            public Object get(AgentListVORowImpl obj) { return obj.getOracleHome(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        TotalCpu{
            public Object get(AgentListVORowImpl obj) { return obj.getTotalCpu(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        CpuThresholdSet{
            public Object get(AgentListVORowImpl obj) { return obj.getCpuThresholdSet(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        CpuSeverity{
            public Object get(AgentListVORowImpl obj) { return obj.getCpuSeverity(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        IsMisconfigured{
            public Object get(AgentListVORowImpl obj) { return obj.getIsMisconfigured(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        MisconfigurationCnt{
            public Object get(AgentListVORowImpl obj) { return obj.getMisconfigurationCnt(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        LastMisconfigTs{
            public Object get(AgentListVORowImpl obj) { return obj.getLastMisconfigTs(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        LastMisconfigTsStr{
            public Object get(AgentListVORowImpl obj) { return obj.getLastMisconfigTsStr(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        IsBlocked{
            public Object get(AgentListVORowImpl obj) { return obj.getIsBlocked(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        BlockedReasonMsg{
            public Object get(AgentListVORowImpl obj) { return obj.getBlockedReasonMsg(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        BlockedReasonNlsId{
            public Object get(AgentListVORowImpl obj) { return obj.getBlockedReasonNlsId(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        BlockedReasonNlsParams{
            public Object get(AgentListVORowImpl obj) { return obj.getBlockedReasonNlsParams(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        BlockedTimestamp{
            public Object get(AgentListVORowImpl obj) { return obj.getBlockedTimestamp(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        BlockedTimestampStr{
            public Object get(AgentListVORowImpl obj) { return obj.getBlockedTimestampStr(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        BlockedBy{
            public Object get(AgentListVORowImpl obj) { return obj.getBlockedBy(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        BacklogKb{
            public Object get(AgentListVORowImpl obj) { return obj.getBacklogKb(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        MetricErrorCount{
            public Object get(AgentListVORowImpl obj) { return obj.getMetricErrorCount(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        /**
         * Its get reads platform child data through getAgentPlatform, so even a generic read by
         * index sets the master view object's platform flag.
         */
        AgentPlatform{
            public Object get(AgentListVORowImpl obj) { return obj.getAgentPlatform(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        Agtplatid{
            public Object get(AgentListVORowImpl obj) { return obj.getAgtplatid(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        /**
         * get returns the TargetGuid value, while put still writes to its own index 33, which
         * getAgentguid does not read.
         */
        Agentguid{
            public Object get(AgentListVORowImpl obj) { return obj.getAgentguid(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        RestartCount{
            public Object get(AgentListVORowImpl obj) { return obj.getRestartCount(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        Agtplatname{
            public Object get(AgentListVORowImpl obj) { return obj.getAgtplatname(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        TotalMem{
            public Object get(AgentListVORowImpl obj) { return obj.getTotalMem(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        /**
         * StatusIcon through UnupgradeReason are computed by their getters from other attributes,
         * caches and static state; values stored at their indexes are not consulted on read.
         */
        StatusIcon{
            public Object get(AgentListVORowImpl obj) { return obj.getStatusIcon(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        StatusIconDesc{
            public Object get(AgentListVORowImpl obj) { return obj.getStatusIconDesc(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        CpuUsageSeverityIcon{
            public Object get(AgentListVORowImpl obj) { return obj.getCpuUsageSeverityIcon(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        IsAgentSecured{
            public Object get(AgentListVORowImpl obj) { return obj.getIsAgentSecured(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        LastLoadTimeFormatted{
            public Object get(AgentListVORowImpl obj) { return obj.getLastLoadTimeFormatted(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        BlockedTimestampFormatted{
            public Object get(AgentListVORowImpl obj) { return obj.getBlockedTimestampFormatted(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        UpgradeToVersion{
            public Object get(AgentListVORowImpl obj) { return obj.getUpgradeToVersion(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        IsUpgradeStatus{
            public Object get(AgentListVORowImpl obj) { return obj.getIsUpgradeStatus(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        UnupgradeReason{
            public Object get(AgentListVORowImpl obj) { return obj.getUnupgradeReason(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        LastMisconfigTsFormatted{
            public Object get(AgentListVORowImpl obj) { return obj.getLastMisconfigTsFormatted(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        NewVersion{
            public Object get(AgentListVORowImpl obj) { return obj.getNewVersion(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        Progress{
            public Object get(AgentListVORowImpl obj) { return obj.getProgress(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        UnbrokenTargets{
            public Object get(AgentListVORowImpl obj) { return obj.getUnbrokenTargets(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        BrokenTargets{
            public Object get(AgentListVORowImpl obj) { return obj.getBrokenTargets(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        IncidentFatal{
            public Object get(AgentListVORowImpl obj) { return obj.getIncidentFatal(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        IncidentCritical{
            public Object get(AgentListVORowImpl obj) { return obj.getIncidentCritical(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        IncidentWarning{
            public Object get(AgentListVORowImpl obj) { return obj.getIncidentWarning(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        IncidentEscalated{
            public Object get(AgentListVORowImpl obj) { return obj.getIncidentEscalated(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        RuVersion{
            public Object get(AgentListVORowImpl obj) { return obj.getRuVersion(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        NmoIssueFound{
            public Object get(AgentListVORowImpl obj) { return obj.getNmoIssueFound(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        AgentType{
            public Object get(AgentListVORowImpl obj) { return obj.getAgentType(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        OmsToAgentCallIssueFound{
            public Object get(AgentListVORowImpl obj) { return obj.getOmsToAgentCallIssueFound(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        /**
         * The last constant, ordinal 59. A new constant needs its own get and put bodies, since
         * both are abstract, and raises count() by one.
         */
        AgentListVO1{
            public Object get(AgentListVORowImpl obj) { return obj.getAgentListVO1(); }
            public void put(AgentListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ;
        /**
         * Caches values() so that each lookup does not clone the array.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Stays 0 in the code shown, as nothing assigns it after initialisation, so attribute
         * index and ordinal coincide.
         */
        private static int firstIndex = 0;
                /**
                 * Returns this constant's attribute value from the given row; each constant's body
                 * picks the typed getter.
                 */
                public abstract Object get(AgentListVORowImpl object);
        /**
         * Stores a value for this constant in the given row; each constant's body writes through
         * setAttributeInternal at index().
         */
        public abstract void put(AgentListVORowImpl object, Object value);
        /**
         * Attribute index equals firstIndex plus ordinal, so the declaration order of the
         * constants must match the attribute order of the view definition.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        public static int firstIndex() {
            return firstIndex;
        }
        public static int count() {
            // One past the last index handled by this enum. Indexes from firstIndex up to this
            // value are dispatched here.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
            }
        /**
         * Fills the cache on the first call and returns the same array afterwards, so callers
         * index into it without copying and must not modify it.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
                }
            return vals;
        }
     }
     /**
      * Stored GUID of this agent's target. It is also the key for child data in getChildVOData and
      * the value returned by getAgentguid.
      */
     public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }
    /**
     * Plain stored attributes cast the raw value to the declared type, so a stored value of
     * another type gives ClassCastException, while null passes through the cast unchanged.
     */
    public String getHostName() {
        return (String) getAttributeInternal(HOSTNAME);
    }
    public String getAgentName() {
        return (String) getAttributeInternal(AGENTNAME);
    }
    public String getAgentDisplayName() {
        return (String) getAttributeInternal(AGENTDISPLAYNAME);
    }
    public String getAgentPlatformname() {
        return (String) getAttributeInternal(AGENTPLATFORMNAME);
    }
    /**
     * Comes from the platform child data, not from storage at AGENTPLATFORM, and is null when this
     * agent has no platform child row. Like every child-data getter, it sets the matching flag on
     * the master view object as a side effect.
     */
    public String getAgentPlatform() {
        String columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentPlatform1");
        if (childVOData != null)
            columnValue = childVOData.getAgentPlatform();
        return columnValue;
    }
    public String getAgentTimezone() {
        return (String) getAttributeInternal(AGENTTIMEZONE);
    }
    public String getAgentUrl() {
        return (String) getAttributeInternal(AGENTURL);
    }
    public String getOmsUrl() {
        return (String) getAttributeInternal(OMSURL);
    }
    /**
     * Numeric availability status read by getStatusIcon, getStatusIconDesc and getIsUpgradeStatus;
     * the last treats the text "1" as the agent being up.
     */
    public oracle.jbo.domain.Number getStatus() {
        return (oracle.jbo.domain.Number)getAttributeInternal(STATUS);
    }
    public String getStatusWithBlocked() {
        return (String) getAttributeInternal(STATUSWITHBLOCKED);
    }
    public oracle.jbo.domain.Number getSubStatus() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SUBSTATUS);
    }
    /**
     * Only whether it is null matters to getLastLoadTimeFormatted; the formatted text comes from
     * getLastLoadTimeStr.
     */
    public Date getLastLoadTime() {
        return (Date) getAttributeInternal(LASTLOADTIME);
    }
    public String getLastLoadTimeStr() {
        return (String) getAttributeInternal(LASTLOADTIMESTR);
    }
    /**
     * Dotted version string; getUpgradeToVersion and getIsUpgradeStatus strip the dots and parse
     * the remaining digits as an int.
     */
    public String getAgentVersion() {
        return (String) getAttributeInternal(AGENTVERSION);
    }
    /**
     * Stored attribute returned as is; none of the version logic in this class reads it.
     */
    public String getRuVersion() {
        return (String) getAttributeInternal(RUVERSION);
    }
    public String getAgentType() {
        return (String) getAttributeInternal(AGENT_TYPE);
    }
    public String getOracleHome() {
        return (String) getAttributeInternal(ORACLEHOME);
    }
    /**
     * Taken from the managed-targets child data. Unlike the restart, CPU and misconfiguration
     * counts, no 0 default is applied, so a missing child row gives null.
     */
    public oracle.jbo.domain.Number getUnbrokenTargets() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentManagedTargets1");
        if (childVOData != null)
            columnValue = childVOData.getUnbrokenTargets();
        return columnValue;
    }
    /**
     * Same child row and flag as getUnbrokenTargets, also null when missing.
     */
    public oracle.jbo.domain.Number getBrokenTargets() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentManagedTargets1");
        if (childVOData != null)
            columnValue = childVOData.getBrokenTargets();
        return columnValue;
    }
    public oracle.jbo.domain.Number getRestartCount() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentRestarts1");
        if (childVOData != null)
            columnValue = childVOData.getRestartCount();
        // A missing restart count is shown as 0 rather than null.
        return  (columnValue == null)?new oracle.jbo.domain.Number(0):columnValue;
    }
    /**
     * CPU total with 0 in place of a missing value, so getCpuUsageSeverityIcon never sees null
     * here.
     */
    public oracle.jbo.domain.Number getTotalCpu() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentCpu1");
        if (childVOData != null)
            columnValue = childVOData.getTotalCpu();
        return  (columnValue == null)?new oracle.jbo.domain.Number(0):columnValue;
    }
    /**
     * Threshold flag from the CPU child data; a missing value becomes 0, which makes
     * getCpuUsageSeverityIcon return null.
     */
    public oracle.jbo.domain.Number getCpuThresholdSet() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentCpu1");
        if (childVOData != null)
            columnValue = childVOData.getCpuThreasholdSet();
        return  (columnValue == null)?new oracle.jbo.domain.Number(0):columnValue;
    }
    /**
     * Each call repeats the child-data lookup and, when data is missing, builds a new Number.
     */
    public oracle.jbo.domain.Number getCpuSeverity() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentCpu1");
        if (childVOData != null)
            columnValue = childVOData.getCpuSeverity();
        // With no CPU data, severity defaults to 15 rather than 0, unlike the other CPU values.
        return  (columnValue == null)?new oracle.jbo.domain.Number(15):columnValue;
    }
    /**
     * Unlike the CPU values, memory is a stored attribute, with no child lookup and no default.
     */
    public oracle.jbo.domain.Number getTotalMem() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TOTALMEM);
    }
    /**
     * Flag from the misconfiguration child data, 0 when missing. The count, timestamp and issue
     * getters below share the same child row and flag.
     */
    public oracle.jbo.domain.Number getIsMisconfigured() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentMisconfig1");
        if (childVOData != null)
            columnValue = childVOData.getIsMisconfigured();
        return  (columnValue == null)?new oracle.jbo.domain.Number(0):columnValue;
    }
    public oracle.jbo.domain.Number getMisconfigurationCnt() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentMisconfig1");
        if (childVOData != null)
            columnValue = childVOData.getMisconfigurationCnt();
        return  (columnValue == null)?new oracle.jbo.domain.Number(0):columnValue;
    }
    /**
     * Null without a child row, in which case getLastMisconfigTsFormatted returns null before any
     * parsing.
     */
    public Date getLastMisconfigTs() {
        Date columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentMisconfig1");
        if (childVOData != null)
            columnValue = childVOData.getLastMisconfigTs();
        return columnValue;
    }
    /**
     * Text form later parsed by getLastMisconfigTsFormatted with the pattern yyyy-MM-dd HH:mm:ss.
     */
    public String getLastMisconfigTsStr() {
        String columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentMisconfig1");
        if (childVOData != null)
            columnValue = childVOData.getLastMisconfigTsStr();
        return columnValue;
    }

     /**
      * Passed through from the misconfiguration child data as a string, null when there is no
      * child row; no default applies.
      */
     public String getNmoIssueFound() {
           String columnValue = null;
           AgentListChildVOData childVOData = getChildVOData("AgentMisconfig1");
           if (childVOData != null)
               columnValue = childVOData.getNmoIssueFound();
           return columnValue;
       }

    /**
     * Read from the same misconfiguration child row, null when that row is missing.
     */
    public String getOmsToAgentCallIssueFound() {
           String columnValue = null;
           AgentListChildVOData childVOData = getChildVOData("AgentMisconfig1");
           if (childVOData != null)
               columnValue = childVOData.getOmsToAgentCallIssueFound();
           return columnValue;
       }


    /**
     * The blocked-state values below are stored attributes; no child data is read for them.
     */
    public oracle.jbo.domain.Number getIsBlocked() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ISBLOCKED);
    }
    public String getBlockedReasonMsg() {
        return (String) getAttributeInternal(BLOCKEDREASONMSG);
    }
    public String getBlockedReasonNlsId() {
        return (String) getAttributeInternal(BLOCKEDREASONNLSID);
    }
    public String getBlockedReasonNlsParams() {
        return (String) getAttributeInternal(BLOCKEDREASONNLSPARAMS);
    }
    /**
     * Used for its null check by getBlockedTimestampFormatted, which formats the matching Str
     * attribute instead.
     */
    public Date getBlockedTimestamp() {
        return (Date) getAttributeInternal(BLOCKEDTIMESTAMP);
    }
    public String getBlockedTimestampStr() {
        return (String) getAttributeInternal(BLOCKEDTIMESTAMPSTR);
    }
    public String getBlockedBy() {
        return (String) getAttributeInternal(BLOCKEDBY);
    }
    /**
     * From the backlog child data, and null rather than 0 when missing, unlike
     * getMetricErrorCount.
     */
    public oracle.jbo.domain.Number getBacklogKb() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentBacklog1");
        if (childVOData != null)
            columnValue = childVOData.getBacklogKb();
        return columnValue;
    }
    /**
     * Metric error count from its own child view; a missing value becomes 0.
     */
    public oracle.jbo.domain.Number getMetricErrorCount() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentMetricErrors1");
        if (childVOData != null)
            columnValue = childVOData.getMetricErrorCount();
        return (columnValue == null)? new oracle.jbo.domain.Number(0) : columnValue;
    }
    public Raw getAgentguid() {
        // The agent GUID is the target GUID of this row, not a separate stored attribute.
        return getTargetGuid();
    }
    /**
     * Stored platform name at index 35, separate from the platform child data read by
     * getAgentPlatform.
     */
    public String getAgtplatname() {
        return (String) getAttributeInternal(AGTPLATNAME);
    }
    /**
     * Platform id from the platform child data. getUpgradeToVersion uses its string form as a map
     * key, and getIsUpgradeStatus treats null or empty text as the missing-home case.
     */
    public oracle.jbo.domain.Number getAgtplatid() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentPlatform1");
        if (childVOData != null)
            columnValue = childVOData.getAgtplatid();
        return columnValue;
    }
    /**
     * Null when status is null. Otherwise the icon comes from the shared cache or from MetricUtil,
     * and the result is stored even if it is null.
     */
    public String getStatusIcon() {
        String statusIcon = null;
        if(getStatus() != null) {
            HashMap<Object, String> availShortIconSrcMap = getAvailShortIconSrcMap();
            // Cache key is "status::substatus", for example "1::0". It is shared through the
            // master view object, so the icon lookup runs at most once per pair across all rows.
            String key = getStatus().toString()  + "::" + getSubStatus().toString();
            if (availShortIconSrcMap.containsKey(key)) {
                statusIcon = availShortIconSrcMap.get(key);
            } else {
                // Computed once per status pair and then kept in the master's map for later rows.
                statusIcon = MetricUtil.getAvailShortIconSource(getStatus().intValue(), getSubStatus().intValue());
                availShortIconSrcMap.put(key, statusIcon);
            }
        }
        return statusIcon;
    }
    /**
     * Label text for the status pair in the session locale, null when status is null or when
     * AvailState knows no such pair.
     */
    public String getStatusIconDesc() {
        String statusTxt = null;
        if(getStatus() != null) {
            HashMap<Object, String> availLabelMap = getAvailLabelMap();
            // The locale is part of this key because the label text is localised. The same status
            // pair in two locales gives two entries.
            String key = getStatus().toString()  + "::" + getSubStatus().toString() + "::" + getLocalContext().getLocale().toString();
            if (availLabelMap.containsKey(key)) {
                statusTxt = availLabelMap.get(key);
            } else {
                AvailState availState = AvailState.getAvailState(getStatus().intValue(), getSubStatus().intValue());
                if (availState != null)
                    statusTxt = availState.getStatus(getLocalContext().getLocale());
                // A null label is also stored, so an unknown state is not looked up again for the
                // same key.
                availLabelMap.put(key, statusTxt);
            }
        }
        return statusTxt;
    }
    /**
     * getCpuThresholdSet and getTotalCpu return 0 rather than null for missing data, so their null
     * checks pass and the outcome depends on the flag value.
     */
    public String getCpuUsageSeverityIcon() {
        String severityIcon = null;
        // An icon is produced only when a CPU threshold is set, which is flagged by the value 1.
        // Otherwise null is returned even if a severity exists.
        if(getCpuThresholdSet() != null && getTotalCpu() != null && getCpuThresholdSet().intValue() == 1) {
            HashMap<Object, String> severityIconSrcMap = getSeverityIconSrcMap();
            // The key is the Number severity object itself. With no CPU child data the severity
            // defaults to 15, so rows without data share one entry.
            if (severityIconSrcMap.containsKey(getCpuSeverity())) {
                severityIcon = severityIconSrcMap.get(getCpuSeverity());
            } else {
                // getCpuSeverity is called three times on this path, and each call repeats the
                // child lookup. A severity of 15 from missing data is mapped by MetricUtil like
                // any other value.
                severityIcon = MetricUtil.getSeverityIconSource(getCpuSeverity().intValue());
                severityIconSrcMap.put(getCpuSeverity(), severityIcon);
            }
        }
        return severityIcon;
    }
    public String getIsAgentSecured() {
        // Returns null unless both the agent URL and the OMS URL are present.
        String isAgentSecured = null;
        if(getAgentUrl() != null && getOmsUrl() != null) {
            isAgentSecured = "1";
            // Only a URL scheme of http: marks the agent as unsecured; any other scheme gives "1".
            // Lower-casing with Locale.US keeps the check independent of the default locale.
            if(getAgentUrl().toLowerCase(Locale.US).startsWith("http:")) {
                // For example, an agent URL beginning HTTP: lower-cases to http: and gives "0",
                // while one beginning https: keeps "1".
                isAgentSecured = "0";
            }
        }
        return isAgentSecured;
    }
    /**
     * Incident counts from the managed-incidents child data. Each of the four incident getters
     * returns null, not 0, when this agent has no child row.
     */
    public oracle.jbo.domain.Number getIncidentFatal() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentManagedIncidents1");
        if (childVOData != null)
            columnValue = childVOData.getIncidentFatal();
        return columnValue;
    }
    public oracle.jbo.domain.Number getIncidentCritical() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentManagedIncidents1");
        if (childVOData != null)
            columnValue = childVOData.getIncidentCritical();
        return columnValue;
    }
    public oracle.jbo.domain.Number getIncidentWarning() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentManagedIncidents1");
        if (childVOData != null)
            columnValue = childVOData.getIncidentWarning();
        return columnValue;
    }
    public oracle.jbo.domain.Number getIncidentEscalated() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentManagedIncidents1");
        if (childVOData != null)
            columnValue = childVOData.getIncidentEscalated();
        return columnValue;
    }
    /**
     * Null when LastLoadTime is null. Otherwise the result is whatever the four-argument
     * getFormattedDate yields, which is null if the Str text does not match its pattern.
     */
    public String getLastLoadTimeFormatted() {
        String formattedDate = null;
        // The null check is on the Date attribute, but the text that is formatted is the matching
        // Str attribute, read in the agent's time zone.
        if(getLastLoadTime() != null) {
            formattedDate = getFormattedDate(getLocalContext().getLocale(), getLastLoadTimeStr(), getAgentTimezone(), null);
        }
        return formattedDate;
    }
    /**
     * Same scheme for the blocked time: the Date attribute for the null check, the Str attribute
     * for the text, the agent time zone as source and the JVM default as target.
     */
    public String getBlockedTimestampFormatted() {
        String formattedDate = null;
        if(getBlockedTimestamp() != null) {
            formattedDate = getFormattedDate(getLocalContext().getLocale(), getBlockedTimestampStr(), getAgentTimezone(), null);
        }
        return formattedDate;
    }
    /**
     * Both the Date and the Str come from the misconfiguration child row, so each call looks that
     * row up twice.
     */
    public String getLastMisconfigTsFormatted() {
        String formattedDate = null;
        if(getLastMisconfigTs() != null) {
            formattedDate = getFormattedDate(getLocalContext().getLocale(), getLastMisconfigTsStr(), getAgentTimezone(), null);
        }
        return formattedDate;
    }
    /**
     * Version string from the platform child data, null when missing; getUpgradeToVersion uses the
     * master's platform map instead.
     */
    public String getNewVersion() {
        String columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentPlatform1");
        if (childVOData != null)
            columnValue = childVOData.getNewVersion();
        return columnValue;
    }
    /**
     * Upgrade progress from the platform child data. getIsUpgradeStatus treats any value whose
     * text is not "0" as an upgrade started or done, and skips null.
     */
    public oracle.jbo.domain.Number getProgress() {
        oracle.jbo.domain.Number columnValue = null;
        AgentListChildVOData childVOData = getChildVOData("AgentPlatform1");
        if (childVOData != null)
            columnValue = childVOData.getProgress();
        return columnValue;
    }
    public String getUpgradeToVersion() {
        // Returns null when the agent version is missing or below 121010, when there is no
        // platform map or platform id, or when the map holds no entry or an empty string for that
        // id. Otherwise it returns the version mapped to the agent's platform id.
        String ret = "";
        if(getAgentVersion() == null)
            return null;
        // Dots are stripped before parsing, so "12.1.0.1.0" becomes 121010, which is exactly the
        // cut-off. Agents at that version pass this check and lower ones return null.
        if(Integer.parseInt(getAgentVersion().replaceAll("\\.", "")) < 121010)
            return null;
        if(getPlatformVersionMapFromVO() == null)
            return null;
        if(getAgtplatid() == null || getAgtplatid().toString().equals(""))
            return null;
        // The map is keyed by the platform id's string form, so the same string conversion must be
        // used when the map is filled.
        ret = getPlatformVersionMapFromVO().get(getAgtplatid().toString());
        // For instance, a map value of "13.5.0.0.0" is returned as is, while a missing or empty
        // value gives null, so callers need only check for null.
        return (ret == null || "".equals(ret))?null:ret;
    }
    public String getIsUpgradeStatus() {
        // Order matters: each check returns its own status, and the first match wins. A missing or
        // empty agent version, or an unknown OMS version, is reported as not running before any
        // numeric parsing is tried.
        if(getAgentVersion() == null || getAgentVersion().equals("") || getOmsversion() == null) {
            return "UNUPGRADABLE:AGENT_NOT_RUNNING";
        }
        // Equal version strings count as upgraded even if their digit forms would differ.
        if(getAgentVersion().equals(getOmsversion())) {
            return "ALREADY_UPGRADED";
        }
        // Versions are compared by removing the dots and reading the remaining digits as one
        // integer. For example, "13.5.0.1.0" becomes 135010 and "12.1.0.4.0" becomes 121040. A
        // non-numeric part makes parseInt throw NumberFormatException.
        if(Integer.parseInt(getAgentVersion().replaceAll("\\.", "")) > Integer.parseInt(getOmsversion().replaceAll("\\.", ""))) {
            return "UNUPGRADABLE:LOWER_OMS_VER";
        }
        // Agents below 121010, for example 12.1.0.0.0 which becomes 121000, are reported as
        // needing the other upgrade path.
        if(Integer.parseInt(getAgentVersion().replaceAll("\\.", "")) < 121010) {
            return "UNUPGRADABLE:UPGRADE_VIA_PUC";
        }
        // Any non-zero progress value means an upgrade has started or finished, so this status
        // takes precedence over the security, image and running-status checks below.
        if(getProgress() != null && !getProgress().toString().equals("0")) {
            return "GETTING_UPGRADED/UPGRADED:OMS_VERSION";
        }
        // getIsAgentSecured returns null when either URL is missing, and a null value is not
        // treated as unsecured here.
        if("0".equals(getIsAgentSecured())) {
            return "UNUPGRADABLE:UNSECURE";
        }
        if(getAgtplatid() != null && !getAgtplatid().toString().equals("")) {
            // Worked case: agent 13.4.0.0.0 with OMS 13.5.0.0.0 gives 134000 against 135000, so
            // the earlier checks pass. If the platform maps to 13.5.0.0.0, then imageavail becomes
            // true and a status of 1 yields UPGRADABLE.
            String availversion = getUpgradeToVersion();
            boolean imageavail = false;
            // An image counts as available only if the mapped version is numerically newer than
            // the agent and, after trimming, textually equal to the OMS version.
            if(availversion != null && !"".equals(availversion) && Integer.parseInt(availversion.replaceAll("\\.", "")) > Integer.parseInt(getAgentVersion().replaceAll("\\.", "")) && availversion.trim().equals(getOmsversion().trim())) {
                imageavail = true;
            }
            // A status of "1" is treated as the agent being up. A missing image wins over the
            // not-running case, so IMAGE_MISSING is returned in both branches.
            if(getStatus().toString().equals("1")) {
                if(imageavail) {
                    return "UPGRADABLE";
                }
                return "UNUPGRADABLE:IMAGE_MISSING";
            } else {
                if(imageavail) {
                    return "UNUPGRADABLE:AGENT_NOT_RUNNING";
                }
                return "UNUPGRADABLE:IMAGE_MISSING";
            }
        } else {
            // Reached when the platform child data gives no id or an empty one.
            return "UNUPGRADABLE:ORACLE_HOME_PROP_MISSING";
        }
    }
    /**
     * Returns the constant NONE for every row, whatever getIsUpgradeStatus reports.
     */
    public String getUnupgradeReason() {
        return "NONE";
    }
    /**
     * Stored RowSet attribute at index 59, the last index dispatched through AttributesEnum.
     */
    public RowSet getAgentListVO1() {
        return (RowSet)getAttributeInternal(AGENTLISTVO1);
    }
    /**
     * @param index index of the attribute in the Attributes enum.
     * @param attrDef the AttributeDefImpl object
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range go through the typed getters, so derived values such as
        // the child-data and upgrade attributes are computed on read.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
              // Worked example: index 44 minus firstIndex 0 selects IsUpgradeStatus, whose get
              // calls getIsUpgradeStatus; index 60 is past count() and goes to the superclass.
              return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index the index of the attribute in the Attributes enum.
     * @param value the value to assign to the attribute
     * @param attrDef the AttributeDefImpl object
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range are written straight into attribute storage. Anything else
        // is passed to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))    {
              // For example, index 37 selects StatusIcon and stores the value at 37 through
              // setAttributeInternal. The return keeps the superclass setter from also running.
              AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
              return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Each call walks from the view object to its application module and session, and the
     * formatting getters call it on each use, so a locale change on the session applies on the
     * next read.
     */
    private LocaleContext getLocalContext()
    {
      // The locale comes from the session of the owning application module, so labels and dates
      // follow that session's locale, not the JVM default.
      ApplicationModule applicationModule = getViewObject().getApplicationModule() ;
      LocaleContext localeCtx = applicationModule.getSession().getLocaleContext();
      return localeCtx;
    }

    /**
     * Formats a Date in the JVM default time zone.
     */
    public static String getFormattedDate(Locale locale, java.util.Date dateObj) {
        // Takes the ID of the JVM default zone at call time, so a change to the default affects
        // later calls.
        String timezoneRegion = TimeZone.getDefault().getID();
        String formattedDate = null;
        formattedDate = NLSUtil.getFormattedDateWithTZ(locale, dateObj, timezoneRegion, 0);
        return formattedDate;
    }
    /**
     * Parses a database timestamp string written in fromTZ and formats it for the locale in toTZ.
     * When toTZ is null, the JVM default zone is used.
     */
    public static String getFormattedDate(Locale locale, String dateStrFromDB, String fromTZ, String toTZ) {
        String formattedDate = null;
        // A null target zone falls back to the JVM default zone read at call time; the row getters
        // in this class pass null here.
        if(toTZ == null) {
            toTZ = TimeZone.getDefault().getID();
        }
        try {
            // The pattern must match the layout of the Str attributes, for example "2020-01-31
            // 10:15:00".
            SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
            // The source zone applies only to parsing, so the text is read as wall-clock time in
            // the agent's zone. If the ID from NLSUtil.formatTZ is not recognised,
            // TimeZone.getTimeZone falls back to GMT.
            dtFormat.setTimeZone(TimeZone.getTimeZone(NLSUtil.formatTZ(fromTZ)));

            // The parsed instant is rendered in toTZ for the locale, through the boolean overload
            // of getFormattedDateWithTZ, while the Date variant above passes 0.
            formattedDate = NLSUtil.getFormattedDateWithTZ(locale, dtFormat.parse(dateStrFromDB), toTZ, true);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return formattedDate;
    }

    private AgentListChildVOData getChildVOData(String viewObjName) {
        // Before the lookup, this sets the master view object's flag for the named child view. The
        // view object name must match one of these literals exactly, or no flag is set.
        AgentListVOImpl masterVOImpl = (AgentListVOImpl)getViewObject();
        if(viewObjName.equals("AgentRestarts1")) {
            masterVOImpl.setFlagRestartsData(true);
        } else if(viewObjName.equals("AgentCpu1")) {
            masterVOImpl.setFlagCpuData(true);
        } else if(viewObjName.equals("AgentBacklog1")) {
            masterVOImpl.setFlagBacklogData(true);
        } else if(viewObjName.equals("AgentMisconfig1")) {
            masterVOImpl.setFlagMisconfigData(true);
        } else if(viewObjName.equals("AgentMetricErrors1")) {
            masterVOImpl.setFlagMetricErrorsData(true);
        } else if(viewObjName.equals("AgentPlatform1")) {
            masterVOImpl.setFlagPlatformData(true);
        } else if(viewObjName.equals("AgentManagedTargets1")) {
            masterVOImpl.setFlagManagedTargets(true);
        } else if(viewObjName.equals("AgentManagedIncidents1")) {
            masterVOImpl.setFlagManagedIncidents(true);
        }
        // Child data is keyed by target GUID. A null result, meaning no child row for this agent,
        // makes each caller fall back to null or to its default.
        return masterVOImpl.getAgentListChildVODataMap().get(getTargetGuid());
    }
    /**
     * Returns the master view object's map, so entries cached by one row are reused by every other
     * row of that view object.
     */
    private HashMap<Object, String> getAvailShortIconSrcMap() {
        AgentListVOImpl masterVOImpl = (AgentListVOImpl)getViewObject();
        return masterVOImpl.getAvailShortIconSrcMap();
    }
    /**
     * Supplies the map that getStatusIconDesc fills with keys that carry a locale part.
     */
    private HashMap<Object, String> getAvailLabelMap() {
        AgentListVOImpl masterVOImpl = (AgentListVOImpl)getViewObject();
        return masterVOImpl.getAvailShortIconSrcMap();
    }
    /**
     * Severity cache keyed by the Number severity, shared by all rows of the master view object.
     */
    private HashMap<Object, String> getSeverityIconSrcMap() {
        AgentListVOImpl masterVOImpl = (AgentListVOImpl)getViewObject();
        return masterVOImpl.getSeverityIconSrcMap();
    }
    /**
     * Maps platform id strings to version strings, as read by getUpgradeToVersion; a null map
     * makes that getter return null.
     */
    private HashMap<String, String> getPlatformVersionMapFromVO() {
        AgentListVOImpl masterVOImpl = (AgentListVOImpl)getViewObject();
        return masterVOImpl.getPlatformVersionMap();
    }
}
