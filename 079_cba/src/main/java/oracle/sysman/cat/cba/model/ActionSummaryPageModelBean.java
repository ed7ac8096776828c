/*
 * Holds the state behind a summary page: setup progress flags, target and consumer counts,
 * incident counts, currency and uptime settings, and the start/stop hour editing state.
 * updateStartStatus, also reached through setSummaryModel, is the one place that derives values.
 * It copies them from a SummaryModelBean, turns counts into flags, collapses the start section and
 * selects the first peak hour set. The hour choice lists and the time zone list are built on first
 * read and then cached for the life of the bean. The remaining members are plain properties that
 * callers set and read.
 */
package oracle.sysman.cat.cba.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Date;
import oracle.sysman.cat.cba.model.summary.SummaryModelBean;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryItem;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourDef;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourSet;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakTimezone;

public class ActionSummaryPageModelBean {
    /**
     * Setup progress flags. The first four are derived from counts in updateStartStatus; the usage
     * and plan-assign flags are copied unchanged from the summary model.
     */
    private boolean m_targetAddStatus = false;
    private boolean m_basePlanAddStatus = false;
    private boolean m_extPlanAddStatus =false;
    private boolean m_consumerAddStatus = false;
    private boolean m_usageAddStatus =false;
    private boolean m_planAssignStatus =false;

    /**
     * Starts true and updateStartStatus only ever sets it to false, so a later update with lower
     * counts leaves the section collapsed unless setStartDisclosed(true) is called.
     */
    private boolean m_startDisclosed = true;

    private int m_noConsumerTargetCount=0;
    private int m_dataIssueTargetCount=0;
    private int m_noGroupUserCount=0;
    private int m_noPlanTargetCount=0;
    /**
     * The list is never filled here, and its size is not tied to m_migratableTargetCount; the two
     * are set separately by callers.
     */
    private List<Map> m_migratableTargets = null;
    private int m_migratableTargetCount = 0;

    private Date m_etlLastRunDate = null;
    private Date m_collectionTime = null;
    private String m_duration = "";
    /**
     * Both render flags stay null until updateStartStatus runs, so their getters can return null
     * before the first update.
     */
    private Boolean renderNextCollectionDate;
    private Boolean renderEtlDate;
    
    private long m_fatalCount = 0;
    private long m_criticalCount = 0;
    private long m_warningCount = 0;
    private long m_escalatedCount = 0;
    private String m_currency = "";
    private String m_prevCurrency = "";
    /**
     * Kept as Boolean so an unset value stays null; updateStartStatus copies whatever the summary
     * model returns, null included.
     */
    private Boolean m_uptimeAdjusted = null;
    private Boolean m_prevUptimeAdjusted = null;

    // start/stop time model bean
    private PeakHourDef m_selectedPeakHour = new PeakHourDef();
    /**
     * Starts as an empty PeakHourSet and is replaced by the first set of the summary model's list
     * when that list is non-empty.
     */
    private PeakHourSet m_selectedPeakHourSet = new PeakHourSet();
    private List<String> m_weekDayList = new ArrayList<String>();
    /**
     * Defaults describe a full day from hour 0 to 24, matching the ends of the from list (0..23)
     * and the to list (1..24).
     */
    private boolean m_isFullDay = true;
    private int m_fromHour = 0;
    private int m_toHour = 24;
    private Float m_tzOffset = 0f;

    /**
     * Caches for the hour choice lists; null means not yet built.
     */
    private List<SummaryItem> m_fromHourItems = null;
    private List<SummaryItem> m_toHourItems = null;
    private boolean m_peakRowBtDisabled = false;
    private boolean m_peakSetRowBtDisabled = false;
    private List<PeakHourSet> m_peakHourSetList = new ArrayList<PeakHourSet>(); 
    private boolean m_addNewSet = false;

    private String m_peakHourSetDlgTitle;
    private String m_peakHourDlgTitle;

    private String m_peakHourSetName;
    private String m_peakHourSetNamePhDlg;

    private boolean m_disableDetailButton = true;
    private boolean m_disableStepButton = true;
    private boolean m_disableMigButton = true;

    /**
     * Loaded once from CbaUiModelUtil on first read.
     */
    private List<PeakTimezone> m_peakTimezoneList = null;

    public ActionSummaryPageModelBean() {
        // Gives callers an empty list rather than null until setMigratableTargets is called.
        m_migratableTargets = new ArrayList<Map>();
    }

    /**
     * Expects a non-null summary model, since its getters are called without a check. Every field
     * it copies is overwritten on each call, while the start section and the peak hour state
     * follow the rules noted below.
     */
    public void updateStartStatus(SummaryModelBean summaryModel) {
        // Boxed values passed to the boolean setters are unboxed; they serve only as named true
        // and false.
        Boolean started = true;
        Boolean notStarted = false;
        if ( summaryModel.getTotalTargetCount() > 0 ) {
            setTargetAddStatus(started);
        } else { setTargetAddStatus(notStarted); }

        if ( summaryModel.getBasePlanCount() > 0 ) {
            setBasePlanAddStatus(started);
        } else { setBasePlanAddStatus(notStarted); }

        if ( summaryModel.getExtendedPlanCount() > 0 ) {
            setExtPlanAddStatus(started);
        } else { setExtPlanAddStatus(notStarted); }

        // Users and groups count together, so 0 users and 1 group give 1, which is at least 1, and
        // the consumer flag becomes true.
        if ( (summaryModel.getUserCount()+summaryModel.getGroupCount()) >= 1 ) {
            setConsumerAddStatus(started);
        } else { setConsumerAddStatus(notStarted); }

        // Unlike the flags above, these two are taken from the summary model as is rather than
        // derived from a count.
        m_usageAddStatus = summaryModel.isUsageAddStatus();
        m_planAssignStatus = summaryModel.getPlanAssignStatus();

        // The extended plan and plan-assign flags play no part here; only targets, base plans,
        // consumers and usage must all be true to collapse the start section.
        if ( isTargetAddStatus() && isBasePlanAddStatus() && isConsumerAddStatus() && getUsageAddStatus() ) {
            setStartDisclosed(false);
        }

        setNoConsumerTargetCount(summaryModel.getNoConsumerTargetCount());
        setDataIssueTargetCount(summaryModel.getDataIssueTargetCount() );
        setNoGroupUserCount(summaryModel.getNoGroupUserCount());
        setNoPlanTargetCount(summaryModel.getNoPlanTargetCount());
        setDuration(summaryModel.getDuration());
        setCollectionTime(summaryModel.getCollectionTime());
        setEtlLastRunDate(summaryModel.getEtlLastRunDate());

        setFatalCount(summaryModel.getFatalCount());
        setCriticalCount(summaryModel.getCriticalCount());
        setWarningCount(summaryModel.getWarningCount());
        setEscalatedCount(summaryModel.getEscalatedCount());

        setUptimeAdjusted(summaryModel.getUptimeAdjusted());
        setCurrency(summaryModel.getCurrency());
        setPrevUptimeAdjusted(summaryModel.getPrevUptimeAdjusted());
        setPrevCurrency(summaryModel.getPrevCurrency());

        // These checks must follow the date setters above, because they read the values just
        // copied.
        if ( getEtlLastRunDate() != null ) {
            setRenderEtlDate(true);
        } else { setRenderEtlDate(false); }
        if ( getCollectionTime() != null ) {
            setRenderNextCollectionDate(true);
        } else { setRenderNextCollectionDate(false); }

        //start/stop time
        if (summaryModel.getPeakHourSetList() != null) {
            // A null list leaves the previous list and selection in place. An empty list replaces
            // the list but keeps the previously selected set, so the selection may no longer be in
            // the list.
            setPeakHourSetList(summaryModel.getPeakHourSetList());
            if (summaryModel.getPeakHourSetList().size() > 0) {
                // The selection is the same object as the list's first element, so edits made
                // through getSelectedPeakHourSet also change that element.
                m_selectedPeakHourSet = summaryModel.getPeakHourSetList().get(0);
            }
        }
    }
    
    public void setTargetAddStatus(boolean m_targetAddStatus) {
        this.m_targetAddStatus = m_targetAddStatus;
    }

    public boolean isTargetAddStatus() {
        return m_targetAddStatus;
    }

    public void setBasePlanAddStatus(boolean m_basePlanAddStatus) {
        this.m_basePlanAddStatus = m_basePlanAddStatus;
    }

    public boolean isBasePlanAddStatus() {
        return m_basePlanAddStatus;
    }

    public void setExtPlanAddStatus(boolean m_extPlanAddStatus) {
        this.m_extPlanAddStatus = m_extPlanAddStatus;
    }

    public boolean isExtPlanAddStatus() {
        return m_extPlanAddStatus;
    }

    public void setConsumerAddStatus(boolean m_consumerAddStatus) {
        this.m_consumerAddStatus = m_consumerAddStatus;
    }

    public boolean isConsumerAddStatus() {
        return m_consumerAddStatus;
    }

    public void setUsageAddStatus(boolean m_usageAddStatus) {
        this.m_usageAddStatus = m_usageAddStatus;
    }

    public boolean getUsageAddStatus() {
        return m_usageAddStatus;
    }

    public void setPlanAssignStatus(boolean m_planAssignStatus) {
        this.m_planAssignStatus = m_planAssignStatus;
    }

    public boolean getPlanAssignStatus() {
        return m_planAssignStatus;
    }


    public void setStartDisclosed(boolean m_startDisclosed) {
        this.m_startDisclosed = m_startDisclosed;
    }

    public boolean isStartDisclosed() {
        return m_startDisclosed;
    }

    public void setNoConsumerTargetCount(int m_noConsumerTargetCount) {
        this.m_noConsumerTargetCount = m_noConsumerTargetCount;
    }

    public int getNoConsumerTargetCount() {
        return m_noConsumerTargetCount;
    }

    public void setDataIssueTargetCount(int m_dataIssueTargetCount) {
        this.m_dataIssueTargetCount = m_dataIssueTargetCount;
    }

    public int getDataIssueTargetCount() {
        return m_dataIssueTargetCount;
    }

    public void setNoGroupUserCount(int m_noGroupUserCount) {
        this.m_noGroupUserCount = m_noGroupUserCount;
    }

    public int getNoGroupUserCount() {
        return m_noGroupUserCount;
    }

    /**
     * Acts as a setter for page binding, but the summary model is not stored; each call just
     * reruns updateStartStatus.
     */
    public void setSummaryModel(SummaryModelBean summaryModel) {
        updateStartStatus(summaryModel);
    }

    public void setNoPlanTargetCount(int m_noPlanTargetCount) {
        this.m_noPlanTargetCount = m_noPlanTargetCount;
    }

    public int getNoPlanTargetCount() {
        return m_noPlanTargetCount;
    }

    /**
     * Stores the caller's list reference.
     */
    public void setMigratableTargets(List<Map> m_migratableTargets) {
        this.m_migratableTargets = m_migratableTargets;
    }

    public List<Map> getMigratableTargets() {
        return m_migratableTargets;
    }

    public void setMigratableTargetCount(int m_migratableTargetCount) {
        this.m_migratableTargetCount = m_migratableTargetCount;
    }

    public int getMigratableTargetCount() {
        return m_migratableTargetCount;
    }

    public void setEtlLastRunDate(Date m_etlLastRunDate) {
        this.m_etlLastRunDate = m_etlLastRunDate;
    }

    public Date getEtlLastRunDate() {
        return m_etlLastRunDate;
    }

    public void setCollectionTime(Date m_collectionTime) {
        this.m_collectionTime = m_collectionTime;
    }

    public Date getCollectionTime() {
        return m_collectionTime;
    }

    public void setDuration(String duration) {
        m_duration = duration;
    }

    public String getDuration() {
        return m_duration;
    }
    
    public void setFatalCount(long m_fatalCount) {
        this.m_fatalCount = m_fatalCount;
    }

    public long getFatalCount() {
        return m_fatalCount;
    }

    public void setCriticalCount(long m_criticalCount) {
        this.m_criticalCount = m_criticalCount;
    }

    public long getCriticalCount() {
        return m_criticalCount;
    }

    public void setWarningCount(long m_warningCount) {
        this.m_warningCount = m_warningCount;
    }

    public long getWarningCount() {
        return m_warningCount;
    }

    public void setEscalatedCount(long m_escalatedCount) {
        this.m_escalatedCount = m_escalatedCount;
    }

    public long getEscalatedCount() {
        return m_escalatedCount;
    }

    public void setCurrency(String m_currency) {
        this.m_currency = m_currency;
    }

    public String getCurrency() {
        return m_currency;
    }

    public void setPrevCurrency(String m_prevCurrency) {
        this.m_prevCurrency = m_prevCurrency;
    }

    public String getPrevCurrency() {
        return m_prevCurrency;
    }

    public void setUptimeAdjusted(Boolean m_uptimeAdjusted) {
        this.m_uptimeAdjusted = m_uptimeAdjusted;
    }

    public Boolean getUptimeAdjusted() {
        return m_uptimeAdjusted;
    }

    public void setPrevUptimeAdjusted(Boolean m_prevUptimeAdjusted) {
        this.m_prevUptimeAdjusted = m_prevUptimeAdjusted;
    }

    public Boolean getPrevUptimeAdjusted() {
        return m_prevUptimeAdjusted;
    }

    public void setRenderNextCollectionDate(Boolean renderNextCollectionDate) {
        this.renderNextCollectionDate = renderNextCollectionDate;
    }

    public Boolean getRenderNextCollectionDate() {
        return renderNextCollectionDate;
    }

    public void setRenderEtlDate(Boolean renderEtlDate) {
        this.renderEtlDate = renderEtlDate;
    }

    public Boolean getRenderEtlDate() {
        return renderEtlDate;
    }

    // time list
    public List<SummaryItem> getFromAllHourItems() {
        // On first call builds 24 items for hours 0 to 23. For example, i = 0 gives the value "0",
        // the name from getNlsHourName(0), and a message equal to the name. Later calls return the
        // same cached list.
        if (m_fromHourItems == null) {
            m_fromHourItems = new ArrayList<SummaryItem>();
            SummaryItem item = new SummaryItem();
            for (int i=0; i<=23; i++) {
                item = new SummaryItem();
                item.setValue(String.valueOf(i));
                item.setName(CbaUiModelUtil.getNlsHourName(i));
                item.setMessage(item.getName());
                m_fromHourItems.add(item);
            }
        }
        return m_fromHourItems;
    }

    public List<SummaryItem> getToAllHourItems() {
        // Covers hours 1 to 24, so the value "24" can mark the end of the day. A start of "24" and
        // an end of "0" cannot be chosen from these lists.
        if (m_toHourItems == null) {
            m_toHourItems = new ArrayList<SummaryItem>();
            SummaryItem item = new SummaryItem();
            for (int i=1; i<=24; i++) {
                item = new SummaryItem();
                item.setValue(String.valueOf(i));
                item.setName(CbaUiModelUtil.getNlsHourName(i));
                item.setMessage(item.getName());
                m_toHourItems.add(item);
            }
        }
        return m_toHourItems;
    }

    public void setPeakRowBtDisabled(boolean m_peakRowBtDisabled) {
        this.m_peakRowBtDisabled = m_peakRowBtDisabled;
    }

    public boolean getPeakRowBtDisabled() {
        return m_peakRowBtDisabled;
    }

    public void setSelectedPeakHour(PeakHourDef selectedPeakHour) {
        m_selectedPeakHour = selectedPeakHour;
    }

    public PeakHourDef getSelectedPeakHour() {
        return m_selectedPeakHour;
    }

    public void setWeekDayList(List<String> m_weekDayList) {
        this.m_weekDayList = m_weekDayList;
    }

    public List<String> getWeekDayList() {
        return m_weekDayList;
    }

    public void setPeakSetRowBtDisabled(boolean m_peakSetRowBtDisabled) {
        this.m_peakSetRowBtDisabled = m_peakSetRowBtDisabled;
    }

    public boolean isPeakSetRowBtDisabled() {
        return m_peakSetRowBtDisabled;
    }

    public void setSelectedPeakHourSet(PeakHourSet m_selectedPeakHourSet) {
        this.m_selectedPeakHourSet = m_selectedPeakHourSet;
    }

    public PeakHourSet getSelectedPeakHourSet() {
        return m_selectedPeakHourSet;
    }

    public void setPeakHourSetList(List<PeakHourSet> peakHourSetList) {
        m_peakHourSetList = peakHourSetList;
    }

    public List<PeakHourSet> getPeakHourSetList() {
        return m_peakHourSetList;
    }

    public void setAddNewSet(boolean m_addNewSet) {
        this.m_addNewSet = m_addNewSet;
    }

    public boolean isAddNewSet() {
        return m_addNewSet;
    }

    public void setPeakHourSetDlgTitle(String m_peakHourSetDlgTitle) {
        this.m_peakHourSetDlgTitle = m_peakHourSetDlgTitle;
    }

    public String getPeakHourSetDlgTitle() {
        return m_peakHourSetDlgTitle;
    }

    public void setPeakHourSetName(String m_peakHourSetName) {
        this.m_peakHourSetName = m_peakHourSetName;
    }

    public String getPeakHourSetName() {
        return m_peakHourSetName;
    }

    public void setIsFullDay(boolean m_isFullDay) {
        this.m_isFullDay = m_isFullDay;
    }

    public boolean getIsFullDay() {
        return m_isFullDay;
    }

    public void setFromHour(int m_fromHour) {
        this.m_fromHour = m_fromHour;
    }

    public int getFromHour() {
        return m_fromHour;
    }

    public void setToHour(int m_toHour) {
        this.m_toHour = m_toHour;
    }

    public int getToHour() {
        return m_toHour;
    }

    public void setPeakHourDlgTitle(String m_peakHourDlgTitle) {
        this.m_peakHourDlgTitle = m_peakHourDlgTitle;
    }

    public String getPeakHourDlgTitle() {
        return m_peakHourDlgTitle;
    }

    public void setPeakHourSetNamePhDlg(String m_peakHourSetNamePhDlg) {
        this.m_peakHourSetNamePhDlg = m_peakHourSetNamePhDlg;
    }

    public String getPeakHourSetNamePhDlg() {
        return m_peakHourSetNamePhDlg;
    }

    public void setDisableDetailButton(boolean m_disableDetailButton) {
        this.m_disableDetailButton = m_disableDetailButton;
    }

    public boolean isDisableDetailButton() {
        return m_disableDetailButton;
    }

    public void setDisableStepButton(boolean m_disableStepButton) {
        this.m_disableStepButton = m_disableStepButton;
    }

    public boolean isDisableStepButton() {
        return m_disableStepButton;
    }

    public void setDisableMigButton(boolean m_disableMigButton) {
        this.m_disableMigButton = m_disableMigButton;
    }

    public boolean isDisableMigButton() {
        return m_disableMigButton;
    }

    public List<PeakTimezone> getPeakTimezoneList() {
        if (m_peakTimezoneList == null) {
            // If the utility returns null, the field stays null and the fetch is tried again on
            // the next call.
            m_peakTimezoneList = CbaUiModelUtil.getPeakTimeZoneList();
        }

        return m_peakTimezoneList;
    }

    /**
     * Boxed Float, default 0; a caller may set it to null.
     */
    public void setTzOffset(Float m_tzOffset) {
        this.m_tzOffset = m_tzOffset;
    }

    public Float getTzOffset() {
        return m_tzOffset;
    }
}
