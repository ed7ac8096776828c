package oracle.sysman.csp.common.xslt;

/**
 * 
 * A collection of XSL stylesheet names
 */
public interface StyleSheetNames {

	// Service Request Stylesheets
	String SR_REGION_CSV = "SrRegionCSV.xsl"; // SR Quick Views, Headers, Rows
	/**
	 * CSV and PV constants come in pairs. Each value is a file name looked up under
	 * TransformerCache.XSL_PATH_PREFIX on the classpath, so renaming a file means changing the
	 * constant here too.
	 */
	String SR_REGION_PV = "SrRegionPV.xsl"; // SR Quick Views, Headers, Rows

	String BUG_REGION_CSV = "BugRegionCSV.xsl"; // SR Bug Headers and Rows
	String BUG_REGION_PV = "BugRegionPV.xsl"; // SR Bug Headers and Rows

	String CONFIG_REGION_CSV = "ConfigRegionCSV.xsl"; // SR Config Headers and Rows
	String CONFIG_REGION_PV = "ConfigRegionPV.xsl"; // SR Config Headers and Rows

	String CERTIFY_RESULTS_CSV = "CertifyResultsCSV.xsl";
	String CERTIFY_RESULTS_PV = "CertifyResultsPV.xsl";

	String PROJECT_REGION_CSV = "ProjectRegionCSV.xsl"; // SR Headers and Rows
	String PROJECT_REGION_PV = "ProjectRegionPV.xsl"; // SR Headers and Rows

	String TARGET_REGION_CSV = "TargetRegionCSV.xsl"; // SR Configs and Projects
	String TARGET_REGION_PV = "TargetRegionPV.xsl"; // SR Configs and Projects

	String HC_REGION_CSV = "HealthCheckRegionCSV.xsl"; // HC Findings
	String HC_REGION_PV = "HealthCheckRegionPV.xsl"; // HC Findings

	String HC_SUPP_TARGETS_REGION_CSV = "HealthSuppTargetsRegionCSV.xsl"; // HC Supplemental Targets
	String HC_SUPP_TARGETS_REGION_PV = "HealthSuppTargetsRegionPV.xsl"; // HC Supplemental Targets

	String HC_SUPP_FINDINGS_REGION_CSV = "HealthSuppFindingsRegionCSV.xsl"; // HC Supplemental Findings
	String HC_SUPP_FINDINGS_REGION_PV = "HealthSuppFindingsRegionPV.xsl"; // HC Supplemental Findings

	String HC_SUPP_INSTANCES_REGION_CSV = "HealthSuppInstancesRegionCSV.xsl"; // HC Supplemental Instances
	String HC_SUPP_INSTANCES_REGION_PV = "HealthSuppInstancesRegionPV.xsl"; // HC Supplemental Instances

	/**
	 * This one has only a single stylesheet, with no CSV/PV pair.
	 */
	String ARU_PATCH_TARGETS_INFO_XSL = "PatchAruPatchTargetsInfo.xsl"; // SR Patch Targets

	String PA_SEARCH_REGION_CSV = "PatchSearchRegionCSV.xsl"; // PA Search Criteria and Results
	String PA_SEARCH_REGION_PV = "PatchSearchRegionPV.xsl"; // PA Search Criteria and Results

	String PA_ADVICE_REGION_CSV = "PatchAdviceRegionCSV.xsl"; // PA Advised Patches
	String PA_ADVICE_REGION_PV = "PatchAdviceRegionPV.xsl"; // PA Advised Patches

	String PA_SUPP_TARGETS_REGION_CSV = "PatchAdviceSuppTargetsRegionCSV.xsl"; // PA Supplemental Targets
	String PA_SUPP_TARGETS_REGION_PV = "PatchAdviceSuppTargetsRegionPV.xsl"; // PA Supplemental Targets

	String PA_SUPP_FINDINGS_REGION_CSV = "PatchAdviceSuppFindingsRegionCSV.xsl"; // PA Supplemental Findings
	String PA_SUPP_FINDINGS_REGION_PV = "PatchAdviceSuppFindingsRegionPV.xsl"; // PA Supplemental Findings

	String PA_SUPP_INSTANCES_REGION_CSV = "PatchAdviceSuppInstancesRegionCSV.xsl"; // PA Supplemental Instances
	String PA_SUPP_INSTANCES_REGION_PV = "PatchAdviceSuppInstancesRegionPV.xsl"; // PA Supplemental Instances

	// PA Plan list stylesheets
	String PA_PLAN_LIST_CSV = "PlanListCSV.xsl";
	/**
	 * Plan stylesheet names carry no "Patch" or "PA" prefix, even though the constants do.
	 */
	String PA_PLAN_LIST_PV = "PlanListPV.xsl";

	String PA_PLAN_PATCH_LIST_CSV = "PlanPatchListCSV.xsl";
	String PA_PLAN_PATCH_LIST_PV = "PlanPatchListPV.xsl";

	// PA Plan targets SR
	String PA_PLAN_RESOLUTION_REQUESTS_CSV = "PlanResolutionRequestsCSV.xsl";
	/**
	 * These file names must match the resources exactly, because lookup happens at runtime.
	 */
	String PA_PLAN_RESOLUTION_REQUESTS_PV = "PlanResolutionRequestsPV.xsl";

	// generic stylesheets
	String REPORT_GRID_CSV = "ReportGridCSV.xsl";

	// Target detail stylesheets
	String TARGET_DETAIL_REGION_CSV = "TargetDetailRegionCSV.xsl";
	/**
	 * The detail region and the diff views are kept as separate stylesheets.
	 */
	String TARGET_DETAIL_REGION_PV = "TargetDetailRegionPV.xsl";

	String TARGET_DETAIL_DIFF_CSV = "TargetDetailDiffCSV.xsl";
	String TARGET_DETAIL_DIFF_PV = "TargetDetailDiffPV.xsl";

	// Userlist stylesheets
	String USERLIST_CSV = "UserlistCsv.xsl";
	/**
	 * These file names use "Csv" and "Pv" in mixed case, unlike the others. Classpath lookup is
	 * case-sensitive, so the spelling must stay as it is.
	 */
	String USERLIST_PV = "UserlistPv.xsl";

	// SR Detail stylesheets
	String SR_DETAIL_PV = "SrDetailPV.xsl";

	// Collector XML Preprocessing stylesheet
	String COLLECTOR_INFO_XSL = "CollectorInfo.xsl";
	/**
	 * This one is listed separately from COLLECTOR_INFO_XSL and is a file of its own.
	 */
	String COLLECTOR_INFO_SORT_XSL = "CollectorInfoSort.xsl";
	// inventory report stylesheets
	String REPORT_GRID_INV_CSV			= "InvGridCSV.xsl";
	/**
	 * The inventory report has its own grid, details, header and footer sheets. The header and
	 * footer exist only in PV form.
	 */
	String REPORT_GRID_INV_PV			= "InvGridPV.xsl";
	String REPORT_DETAILS_INV_CSV		= "InvDetailsCSV.xsl";
	String REPORT_DETAILS_INV_PV		= "InvDetailsPV.xsl";
	String REPORT_HEADER_INV_PV			= "InvHeaderPV.xsl";
	String REPORT_FOOTER_INV_PV			= "InvFooterPV.xsl";
	
	//customized reports
	String REPORT_DETAILS_GEN_CSV 		= "RptDetailsCSV.xsl";
	/**
	 * These generic detail sheets sit alongside the inventory ones above.
	 */
	String REPORT_DETAILS_GEN_PV 		= "RptDetailsPV.xsl";

	// Patch search stylesheets
	String PATCH_SEARCH_INFO_XSL = "PatchSearchInfo.xsl";
	/**
	 * These three have no CSV/PV variant.
	 */
	String PATCH_TREND_INFO_XSL = "PatchTrendInfo.xsl";
	String PATCH_DOWNLOAD_INFO_XSL = "PatchDownloadInfo.xsl";

	String CONFIG_DETAILS_CSV = "ConfigDetailsRegionCSV.xsl";
	String CONFIG_DETAILS_PV = "ConfigDetailsRegionPV.xsl";

	String ORACLE_HOME_LIST_CSV = "OracleHomeListCSV.xsl";
	String ORACLE_HOME_LIST_PV = "OracleHomeListPV.xsl";

	String UNASSIGNED_REGS_REGION_CSV = "UnAssignedRegsRegionCSV.xsl"; // Unassigned regs stylesheets
	String UNASSIGNED_REGS_REGION_PV = "UnAssignedRegsRegionPV.xsl"; // Unassigned regs stylesheets

	String ASSET_IB_REGION_CSV = "AssetInstalledBaseCSV.xsl"; // Asset/Installed Base stylesheets
	String ASSET_IB_REGION_PV = "AssetInstalledBasePV.xsl"; // Asset/Installed Base stylesheets

	String METRIC_CHANGE_FORMAT = "MetricChangeFormat.xsl"; // Metric Export Formatting

	String RFC_DETAIL_PV = "RfcDetailPV.xsl";

	// CRM O&D stylesheets
	String OD_SR_REGION_CSV = "OdSrRegionCSV.xsl"; // SR Quick Views, Headers, Rows
	/**
	 * This pair is separate from SR_REGION_CSV and SR_REGION_PV, although the trailing notes are
	 * the same.
	 */
	String OD_SR_REGION_PV 	= "OdSrRegionPV.xsl"; // SR Quick Views, Headers, Rows
	// Certify View Stylesheets
	String CERTIFY_DETAILS_HTML   = "CertifyDetails.xsl"; // Certify Details HTML stylesheets for List/Email
	/**
	 * Two different files: the first is used for list and email output, the second for the dialog.
	 */
	String CERTIFY_HTML_VIEW   = "CertifyHTMLView.xsl"; // Certify Details HTML stylesheets for HTML Dialog

	/**
	 * This one exists only in PV form.
	 */
	String INCIDENT_DETAIL_PV	  = "CRMODIncidentDetailPV.xsl";
}
