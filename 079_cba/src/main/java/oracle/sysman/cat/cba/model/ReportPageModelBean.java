/*
 * Holds the state behind a chargeback report page and builds the address of a matching PDF report
 * on the BI Publisher server. regionPreTask seeds the cost center, dates and period from
 * navigation parameters, then blanks "taskName" in the sdkCbaBean parameter map. Several getters
 * fill a null field on first read: dates and period id from the "getReportCycle" operation
 * binding, report type by re-querying the report items view object, and other fields from fixed or
 * localized defaults. getCbaBIPReportURL reads its inputs through these getters, so building the
 * URL can trigger those lazy loads. Any report-server failure is recorded in bipConfigured instead
 * of being thrown.
 */
package oracle.sysman.cat.cba.model;

import java.math.BigDecimal;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReports;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsException;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionBIPNotConfigured;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionGetFolderContentsFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLoginFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLoginValidationFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLogoutFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionReportNotFound;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cat.regions.ui.model.CBABean;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.SPECUtility;

/**
 * ReportPageModelBean.java
 * -Model bean for report view
 */
public class ReportPageModelBean {
    /**
     * Null means the period is not loaded yet; the getters then fetch it from the current report
     * cycle.
     */
    private Date reportStartDate;
    private Date reportEndDate;
    private Date tempReportStartDate;
    private Date tempReportEndDate;
    /**
     * Rebuilt on every call to getReportDateRange, so a value passed to the setter is overwritten
     * on the next read.
     */
    private String reportDateRange;
    private Number reportChargePeriodId;
    private String reportRegionType;
    private String reportType;
    private String costCenterLevel;
    private String costCenterName;
    private String costCenterDisplayName;
    private BigDecimal costCenterId;
    /**
     * Reset to "metric" by regionPreTask and sent as the breakdown parameter for both trend
     * reports.
     */
    private String breakDownDimension;
    private boolean renderCostCenterBreakdown;
    private boolean renderTargetTypeBreakdown;
    //Enable Disable the options in Breakdown Dimension
    private boolean disableCostCenterBreakdown;
    private boolean disableTargetTypeBreakdown;
    private Raw catTargetGuid;
    private String target;
    private String targetType;
    private String targetName;
    private String parentTargetType;
    private String parentTargetName;
    private String targetTypeDisplayName;

    private String itemId;

    private String m_specAckText;


    /**
     * Always returns "init_model". With null params, only the breakdown defaults and
     * acknowledgement text are set. With a non-empty "taskName", copies the consumer name into
     * both the UI and internal cost center names, and copies level, dates and period id into their
     * fields.
     */
    public String regionPreTask(Map params){
        //Initializing the dimension for breakdown
        breakDownDimension = "metric";
        setRenderCostCenterBreakdown(true);
        setRenderTargetTypeBreakdown(true);
        setSpecAckText(SPECUtility.getSpec_ack());
        CBABean cbaBean;

        if (params != null) {
            String task = (String)params.get("taskName");
            if (task != null && !task.isEmpty()) {
                String name = (String)params.get("consumerName");
                BigDecimal id = (BigDecimal)params.get("consumerId");
                String level = (String)params.get("level");
                Date start = (Date)params.get("startDate");
                Date end = (Date)params.get("endDate");
                Number periodId = (Number)params.get("periodId");
                setUiCostCenterName(name);
                setCostCenterName(name);
                setCostCenterLevel(level);
                setReportStartDate(start);
                setReportEndDate(end);
                //Setting period ID for report page
                setReportChargePeriodId(periodId);
                // The id is only unboxed when the task is "directEntities", so other tasks may
                // omit "consumerId", but this task must supply it or the unboxing throws
                // NullPointerException.
                if(task.equals("directEntities") && id.intValue()!=999)
                {
                    // Published to page flow scope under "filterMap" so later page code can filter
                    // by this cost center.
                    HashMap<String,Object> filterMap = new HashMap<String,Object>();
                    filterMap.put("source","costCenter");
                    filterMap.put("CostCenterDisplayName",name);
                    Map<String, Object> map =
                    AdfFacesContext.getCurrentInstance().getPageFlowScope();
                    map.put("filterMap", filterMap);
                }
            }
            // Runs whenever params is non-null, even without a task. Blanking "taskName" in the
            // shared map means a later call that reads this same map skips the seeding block.
            cbaBean = (CBABean)AdfUtil.resolveVariable("pageFlowScope.sdkCbaBean");
            Map paramMap = cbaBean.getParamMap();
            paramMap.put("taskName", null);
        }
        return "init_model";
    }

    public ReportPageModelBean() {
        super();
    }
    
    public void setCostCenterDisplayName(String costCenterDisplayName) {
        this.costCenterDisplayName = costCenterDisplayName;
    }
   

    public String getCostCenterDisplayName() {
        return costCenterDisplayName;
    }

    public void setCostCenterId(BigDecimal costCenterId) {
        this.costCenterId = costCenterId;
    }

    public BigDecimal getCostCenterId() {
        // An unset id reads as 998, and that value is stored, so later reads return it even though
        // the setter was never called.
        if(costCenterId == null)
            costCenterId = new BigDecimal(998);
        return costCenterId;
    }

    private String specFlag = "0";
    private boolean renderClusterBarChart;
    private String uiCostCenterName;
    private String uiTenantName;
    private String tenantId;

    public void setCatTargetGuid(Raw catTargetGuid) {
        this.catTargetGuid = catTargetGuid;
    }

    public Raw getCatTargetGuid() {
        return catTargetGuid;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setReportStartDate(Date reportStartDate) {
        this.reportStartDate = reportStartDate;
    }

    /**
     * Lazy load: runs "getReportCycle" with index 0. The parameter map is cleared first because
     * the end-date and period-id getters reuse the same binding. On binding errors the field stays
     * null, so the next read tries again.
     */
    public Date getReportStartDate() {
        if(reportStartDate == null)
        {
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding query = bindings.getOperationBinding("getReportCycle");
        Map paramsMap = query.getParamsMap();
        paramsMap.clear();
        paramsMap.put("index", 0);
        // The result map is read for "StartDate" here, and for "EndDate" and "PeriodId" in the
        // matching getters.
        Map result = (Map)query.execute();
        if (!query.getErrors().isEmpty()) {
            reportStartDate = null;
            return null;
        }
        // Each of the three lazy getters runs the operation on its own, so one page render can
        // execute it up to three times.
        reportStartDate = (Date)result.get("StartDate");
        }
        return reportStartDate;
    }

    public void setReportEndDate(Date reportEndDate) {
        this.reportEndDate = reportEndDate;
    }

    public Date getReportEndDate() {
        if(reportEndDate == null)
        {
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding query = bindings.getOperationBinding("getReportCycle");
        Map paramsMap = query.getParamsMap();
        paramsMap.clear();
        paramsMap.put("index", 0);
        Map result = (Map)query.execute();
        if (!query.getErrors().isEmpty()) {
            reportEndDate = null;
            return null;
        }
        reportEndDate = (Date)result.get("EndDate");
        }
        return reportEndDate;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * On first read, defaults to "Summary". As a side effect it clears both target-type bind
     * variables on the ReportItemsVO1Iterator view object and re-runs the query, so the item list
     * is unfiltered. Setting the type back to null repeats this.
     */
    public String getReportType() {
        if(reportType==null)
        {
            reportType = "Summary";
            DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding iter = bindings.findIteratorBinding("ReportItemsVO1Iterator");
            // re-init metric list
            EMViewObjectImpl vo = (EMViewObjectImpl)iter.getViewObject();
            vo.setNamedWhereClauseParam("p_target_type", null);    
            vo.setNamedWhereClauseParam("p_parent_target_type", null);
            vo.executeQuery();  
        }
        return reportType;
    }

    /**
     * Errors from the operation are not surfaced: the method returns nothing either way, so
     * callers cannot tell if it failed.
     */
    public void populateReportCycleSettings() 
    {
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding opBinding = bindings.getOperationBinding("populateReportCycleSettings");
        opBinding.execute();
        
        if(!opBinding.getErrors().isEmpty())
            return ;
        
        return ;
    }
    
    /**
     * Same pattern as populateReportCycleSettings: the outcome of the save is not reported to the
     * caller.
     */
    public void saveReportCycleSettings() 
    {
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding opBinding = bindings.getOperationBinding("saveReportCycleSettings");
        opBinding.execute();
        
        if(!opBinding.getErrors().isEmpty())
            return ;
        
        return ;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }

    /**
     * This default is a literal, not a localized message. It goes into the report's cost-center
     * parameter.
     */
    public String getCostCenterName() {
        if(costCenterName==null)    
            costCenterName = "All Users";
        return costCenterName;
    }

    public void setReportRegionType(String reportRegionType) {
        this.reportRegionType = reportRegionType;
    }

    public String getReportRegionType() {
        return reportRegionType;
    }

    public void setCostCenterLevel(String costCenterLevel) {
        this.costCenterLevel = costCenterLevel;
    }

    public String getCostCenterLevel() {
        // Combined with the name in getCbaBIPReportURL; for example, level "1" and name "All
        // Users" give "1:All Users".
        if (costCenterLevel==null)
            costCenterLevel = "1";
        return costCenterLevel;
    }

    public void setParentTargetType(String parentTargetType) {
        this.parentTargetType = parentTargetType;
    }

    public String getParentTargetType() {
        return parentTargetType;
    }

    public void setParentTargetName(String parentTargetName) {
        this.parentTargetName = parentTargetName;
    }

    public String getParentTargetName() {
        return parentTargetName;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Recomputes and stores target on each read. When target is non-null and any of the four
     * target fields is set, it takes targetName, else parentTargetName, else
     * targetTypeDisplayName. Otherwise it takes the localized "ALL". Because that result is
     * stored, a later read with, say, parentTargetName "db1" and no targetName yields "db1".
     */
    public String getTarget() {

       
       if ((target!=null) && (targetName!=null || targetType!=null || parentTargetName!=null || parentTargetType!=null)) {
            if (targetName!=null) { 
                target = targetName; 
            }
            else if (parentTargetName!=null) {
                target = parentTargetName;
            }
            else if (targetType!=null) {
                // Both remaining branches use the display name, so this yields null if
                // targetTypeDisplayName was never set.
                target = targetTypeDisplayName;
            }
            else {
                target = targetTypeDisplayName; 
            }
       }
       else {
            target = CBAUtil.getMsgString("ALL");
       }
       return target;
            

    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Holds the URL from the last successful getCbaBIPReportURL; a failed call leaves the previous
     * value in place.
     */
    private String cbaBIPReportURL;
    /**
     * Set to true at the start of each getCbaBIPReportURL and to false on any caught failure, so
     * it reflects the most recent URL build.
     */
    private boolean bipConfigured;
    /**
     * Static and not final, so one value is shared by every instance.
     */
    private static String BIP_CBA_REPORT_FOLDER = "Chargeback";
    private String BIP_CBA_REPORT_NAME;
    private static final String CHARGE_SUMMARY_REPORT_NAME = "Charge Summary Report";
    private static final String CHARGE_TREND_REPORT_NAME = "Charge Trend Report";
    private static final String USAGE_SUMMARY_REPORT_NAME = "Usage Summary Report";
    private static final String USAGE_TREND_REPORT_NAME = "Usage Trend Report";
    private static final String REPORT_FORMAT_PDF = "pdf";

    public void setCbaBIPReportURL(String cbaBIPReportURL) {
        this.cbaBIPReportURL = cbaBIPReportURL;
    }
    
    /**
     * Formats as MM-dd-yyyy in the US locale, with month and day zero-padded (month 2, day 3 gives
     * "02-03-…"). A null date gives a fixed fallback string.
     */
    private String getFormatedDate(Date date)
    {
        if (date == null)
            return "01-01-2008";
        
        DateFormat df = new SimpleDateFormat("MM-dd-yyyy", java.util.Locale.US);
        return df.format(date.dateValue());
    }

    /**
     * Throws EMSystemException only when no database connection can be obtained; every later
     * failure is caught. The period id is fixed at "-1", so the dates set the range. Missing
     * parent target fields become "*". The region type selects one of four reports and the extra
     * parameters each one takes.
     */
    public String getCbaBIPReportURL() {
        //Call BIP API:
        Connection conn = null;
        HashMap params = new HashMap();
        bipConfigured = true;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (java.sql.SQLException e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        }

        try {

            //pcId
            params.put("p_charge_period_id","-1");
            String startDate = getFormatedDate(getReportStartDate());
            params.put("p_inp_start_date",startDate);
            String endDate = getFormatedDate(getReportEndDate());
            params.put("p_inp_end_date",endDate);
            // For example, level "2" and name "Finance" give "2:Finance". getCostCenterName
            // supplies "All Users" when unset.
            String ccAndLvl = getCostCenterLevel() + ":" + getCostCenterName();
            params.put("p_cc_id_n_level",ccAndLvl);
            
            String parentTargetType = getParentTargetType();
            if (parentTargetType == null)
                parentTargetType = "*";
            params.put("p_parent_target_type",parentTargetType);
            String parentTargetName = getParentTargetName();
            if (parentTargetName == null)
                parentTargetName = "*";
            params.put("p_parent_target_name",parentTargetName);
            
            // A null region type is treated the same as "chargeSummary".
            if ("chargeSummary".equals(reportRegionType) || (reportRegionType == null)) {
                // BIP_CBA_REPORT_NAME is an instance field, so the name chosen here belongs to
                // this instance only.
                BIP_CBA_REPORT_NAME = CHARGE_SUMMARY_REPORT_NAME;
                params.put("p_aggregated_dimension","target");
            }

            else if ("usageSummary".equals(reportRegionType)) {
                BIP_CBA_REPORT_NAME = USAGE_SUMMARY_REPORT_NAME;
                List<String> itemIdList = getItemIds();
                // Item ids are sent only when the list is non-empty, so an empty selection leaves
                // the report unfiltered by item.
                if ((itemIdList != null) && (itemIdList.size() > 0)) {
                    params.put("p_item_id",itemIdList);
                }
            }
            else if ("chargeTrend".equals(reportRegionType)) {
                BIP_CBA_REPORT_NAME = CHARGE_TREND_REPORT_NAME;
                params.put("p_aggregated_dimension","target");
                params.put("p_breakdown_dimension",getBreakDownDimension());
            }
            else {
                BIP_CBA_REPORT_NAME = USAGE_TREND_REPORT_NAME;
                List<String> itemIdList = getItemIds();
                if ((itemIdList != null) && (itemIdList.size() > 0)) {
                    params.put("p_item_id",itemIdList);
                }
                params.put("p_breakdown_dimension",getBreakDownDimension());
            }
            // The chosen report name is passed both as the report and in the next argument
            // position, and the output format is PDF.
            cbaBIPReportURL =
                    BIPReports.getBIPReportURL(conn, BIP_CBA_REPORT_FOLDER, BIP_CBA_REPORT_NAME, BIP_CBA_REPORT_NAME,
                                               REPORT_FORMAT_PDF, params);
        }
        catch (BIPReportsExceptionBIPNotConfigured be) {
            bipConfigured = false;
        }
        catch (BIPReportsExceptionGetFolderContentsFailed be) {
            bipConfigured = false;
        }
        catch (BIPReportsExceptionLoginFailed be) {
            bipConfigured = false;
        }
        catch (BIPReportsExceptionLoginValidationFailed be) {
            bipConfigured = false;
        }
        catch (BIPReportsExceptionLogoutFailed be) {
            bipConfigured = false;
        }
        catch (BIPReportsExceptionReportNotFound be) {
            bipConfigured = false;
        }
        catch (BIPReportsException e) {
            bipConfigured = false;
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
        }
        catch (Exception e) {
            bipConfigured = false;
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
        }
        return cbaBIPReportURL;
    }

    public void setReportChargePeriodId(Number reportChargePeriodId) {
        this.reportChargePeriodId = reportChargePeriodId;
    }

    /**
     * Uses the same "getReportCycle" lazy load as the date getters and reads "PeriodId". It stays
     * null after errors so later reads retry.
     */
    public Number getReportChargePeriodId() {
        if(reportChargePeriodId == null)
        {
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding query = bindings.getOperationBinding("getReportCycle");
        Map paramsMap = query.getParamsMap();
        paramsMap.clear();
        paramsMap.put("index", 0);
        Map result = (Map)query.execute();
        if (!query.getErrors().isEmpty()) {
            reportChargePeriodId = null;
            return null;
        }
        reportChargePeriodId = (Number)result.get("PeriodId");
        }
        return reportChargePeriodId;
    }

    public void setReportDateRange(String reportDateRange) {
        this.reportDateRange = reportDateRange;
    }

    /**
     * Formats both dates in the view's locale with medium style and joins them with " - ". It
     * reads the fields directly, not through the getters, so both dates must already be loaded or
     * NullPointerException is thrown.
     */
    public String getReportDateRange() {
        DateFormat df = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, FacesContext.getCurrentInstance().getViewRoot().getLocale());
        String reportStartDateNls = df.format(reportStartDate.getValue());
        String reportEndDateNls = df.format(reportEndDate.getValue());
            
        reportDateRange = reportStartDateNls + " - " + reportEndDateNls;
        return reportDateRange;
    }

    public void setTargetTypeDisplayName(String targetTypeDisplayName) {
        this.targetTypeDisplayName = targetTypeDisplayName;
    }

    public String getTargetTypeDisplayName() {
        return targetTypeDisplayName;
    }

    public void setBreakDownDimension(String breakDownDimension) {
        this.breakDownDimension = breakDownDimension;
    }

    public String getBreakDownDimension() {
        return breakDownDimension;
    }

    public void setDisableCostCenterBreakdown(boolean disableCostCenterBreakdown) {
        this.disableCostCenterBreakdown = disableCostCenterBreakdown;
    }

    public boolean isDisableCostCenterBreakdown() {
        return disableCostCenterBreakdown;
    }

    public void setDisableTargetTypeBreakdown(boolean disableTargetTypeBreakdown) {
        this.disableTargetTypeBreakdown = disableTargetTypeBreakdown;
    }

    public boolean isDisableTargetTypeBreakdown() {
        return disableTargetTypeBreakdown;
    }

    public void setRenderCostCenterBreakdown(boolean renderCostCenterBreakdown) {
        this.renderCostCenterBreakdown = renderCostCenterBreakdown;
    }

    public boolean isRenderCostCenterBreakdown() {
        return renderCostCenterBreakdown;
    }

    public void setRenderTargetTypeBreakdown(boolean renderTargetTypeBreakdown) {
        this.renderTargetTypeBreakdown = renderTargetTypeBreakdown;
    }

    public boolean isRenderTargetTypeBreakdown() {
        return renderTargetTypeBreakdown;
    }

    public void setRenderClusterBarChart(boolean renderClusterBarChart) {
        this.renderClusterBarChart = renderClusterBarChart;
    }

    public boolean isRenderClusterBarChart() {
        return renderClusterBarChart;
    }

    public void setSpecAckText(String m_specAckText) {
        this.m_specAckText = m_specAckText;
    }

    public String getSpecAckText() {
        return m_specAckText;
    }

    public void setSpecFlag(String specFlag) {
        this.specFlag = specFlag;
    }

    public String getSpecFlag() {
        return specFlag;
    }

    public void setBipConfigured(boolean bipConfigured) {
        this.bipConfigured = bipConfigured;
    }

    public boolean isBipConfigured() {
        return bipConfigured;
    }

    public void setUiCostCenterName(String uiCostCenterName) {
        this.uiCostCenterName = uiCostCenterName;
    }

    /**
     * Localized default. regionPreTask overwrites it with the consumer name when a task is passed.
     */
    public String getUiCostCenterName() {
        if(uiCostCenterName == null)
            uiCostCenterName = CBAUtil.getMsgString("All_Users");
        return uiCostCenterName;
        
    }

    public void setTempReportStartDate(Date tempReportStartDate) {
        this.tempReportStartDate = tempReportStartDate;
    }

    public Date getTempReportStartDate() {        
        return tempReportStartDate;
    }

    public void setTempReportEndDate(Date tempReportEndDate) {
        this.tempReportEndDate = tempReportEndDate;
    }

    public Date getTempReportEndDate() {
        return tempReportEndDate;
    }

    private boolean customDateFlag = false;

    public void setCustomDateFlag(boolean customDateFlag) {
        this.customDateFlag = customDateFlag;
    }

    public boolean isCustomDateFlag() {
        return customDateFlag;
    }

    private Integer oldDateRangeValue;
    public void setOldDateRangeValue(Integer oldDateRangeValue) {
        this.oldDateRangeValue = oldDateRangeValue;
    }

    public Integer getOldDateRangeValue() {
        return oldDateRangeValue;
    }

    /**
     * Defaults to "Target Type". If it is set to null, the getter stores and returns "" instead.
     */
    private String targetDialogSelectedType = "Target Type";

    public void setTargetDialogSelectedType(String targetDialogSelectedType) {
        this.targetDialogSelectedType = targetDialogSelectedType;
    }

    public String getTargetDialogSelectedType() {
        if(targetDialogSelectedType==null)
            targetDialogSelectedType="";
        return targetDialogSelectedType;
    }

    private String itemCategory;
    private String itemCategoryNlsid;
    private List<String> itemIds;

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    public String getItemCategory() {
        return itemCategory;
    }
    public void setItemCategoryNlsid(String itemCategoryNlsid) {
        this.itemCategoryNlsid = itemCategoryNlsid;
    }

    public String getItemCategoryNlsid() {
        return itemCategoryNlsid;
    }
    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    /**
     * Sent as "p_item_id" for usage reports when the list is non-empty.
     */
    public List<String> getItemIds() {
        return itemIds;
    }

    public void setUiTenantName(String uiTenantName) {
        this.uiTenantName = uiTenantName;
    }

    /**
     * Localized default, stored on first read so later reads skip the lookup.
     */
    public String getUiTenantName() {
        if(uiTenantName==null)
            uiTenantName = CBAUtil.getMsgString("All_Tenants");
        return uiTenantName;
    }

    /**
     * The argument named uiTenantId is stored in tenantId.
     */
    public void setTenantId(String uiTenantId) {
        this.tenantId = uiTenantId;
    }

    public String getTenantId() {
        return tenantId;
    }
}
