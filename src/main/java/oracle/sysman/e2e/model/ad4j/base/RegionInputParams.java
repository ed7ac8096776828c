/*
 * Holds the parameter groups that configure one region (general, customization, workbench,
 * diagnostic flow and filter settings) plus a search string and a refresh flag, and lets callers
 * fetch the shared instance from the ADF page flow scope.
 */
package oracle.sysman.e2e.model.ad4j.base;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.model.ad4j.params.CustomizationParams;
import oracle.sysman.e2e.model.ad4j.params.DiagnosticFlowParams;
import oracle.sysman.e2e.model.ad4j.params.Filters;
import oracle.sysman.e2e.model.ad4j.params.GeneralParams;
import oracle.sysman.e2e.model.ad4j.params.WorkbenchParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class RegionInputParams {
	private static final Ad4jLogger logger = Ad4jLogger.getInstance(RegionInputParams.class);
	
	private GeneralParams generalParams;

	private CustomizationParams custParams;

	private WorkbenchParams workbenchParams;

	private DiagnosticFlowParams diagnosticFlowParams;

	private Filters filterParams;

	private String searchString;

	private Boolean refreshRegion;

	private static final String BEAN_NAME = "emas_jvmd_regionBean";
	
	/**
	 * Reads the bean stored under BEAN_NAME in the current page flow scope; returns null when
	 * nothing is stored there, and throws ClassCastException if an object of another type is.
	 */
	public static RegionInputParams getJvmdRegionBaseInstance()
	{
     	return (RegionInputParams)AdfFacesContext.getCurrentInstance().getPageFlowScope().get(BEAN_NAME);
	}

	/**
	 * Each parameter group starts as a new empty object, so its getter returns non-null until a
	 * setter replaces it; the search string starts unset and refresh starts false.
	 */
	public RegionInputParams() {
		generalParams = new GeneralParams();
		custParams = new CustomizationParams();
		workbenchParams = new WorkbenchParams();
		diagnosticFlowParams = new DiagnosticFlowParams();
		filterParams = new Filters();
		searchString = null;
		refreshRegion = false;
	}
	/**
	 * Accepts null, unlike setRefreshRegion, so getFilterParams can then return null.
	 */
	public void setFilterParams(Filters filterParams) {
		this.filterParams = filterParams;
	}

	public Filters getFilterParams() {
		return filterParams;
	}

	public void setGeneralParams(GeneralParams generalParams) {
		this.generalParams = generalParams;
	}

	public GeneralParams getGeneralParams() {
		return generalParams;
	}

	public void setWorkbenchParams(WorkbenchParams workBenchParams) {
		this.workbenchParams = workBenchParams;
	}

	public WorkbenchParams getWorkbenchParams() {
		return workbenchParams;
	}

	public void setCustParams(CustomizationParams custParams) {
		this.custParams = custParams;
	}

	public CustomizationParams getCustParams() {
		return custParams;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public String getSearchString() {
		return searchString;
	}

	/**
	 * Null is ignored, so refreshRegion, which starts false, never becomes null and unboxing
	 * getRefreshRegion cannot throw.
	 */
	public void setRefreshRegion(Boolean refreshRegion) {
		if (refreshRegion != null)
			this.refreshRegion = refreshRegion;
	}

	public Boolean getRefreshRegion() {
		return refreshRegion;
	}

	public void setDiagnosticFlowParams(DiagnosticFlowParams diagnosticFlowParams) {
		this.diagnosticFlowParams = diagnosticFlowParams;
	}

	public DiagnosticFlowParams getDiagnosticFlowParams() {
		return diagnosticFlowParams;
	}

	
}
