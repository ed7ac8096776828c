/*
 * Backs a fault-summary region for an SOA infrastructure target. It fetches fault rows grouped by
 * a chosen column through ErrorHospitalModel, rewrites each row's grouping value for display and
 * totals the fault counts. From the rows it builds a two-slice pie list and a top-five bar graph.
 * initData fills the label maps, reads infrastructure properties to decide whether bulk recovery
 * is allowed, and runs a first fetch when navigation parameters are present. The grouping column
 * (filterCriteria) and the search parameters (searchParams) are shared state: filter changes,
 * searches and query application all re-run fetchData with them. The bulk-recovery and navigation
 * handlers copy the selected row's raw grouping value back into searchParams.
 */
package oracle.sysman.emai.pagemodel.soa.regions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;

import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.DataExchangeUtil;
import oracle.sysman.emai.model.soa.common.ErrorOutput;
import oracle.sysman.emai.model.soa.common.FabricOutput;
import oracle.sysman.emai.model.soa.common.FaultGroup;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.SOAEMObject;
import oracle.sysman.emai.model.soa.common.faultmgmt.CompositeDN;
import oracle.sysman.emai.model.soa.common.faultmgmt.ErrorHospital;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultCategory;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultType;
import oracle.sysman.emai.model.soa.common.faultmgmt.NavigationType;
import oracle.sysman.emai.model.soa.common.faultmgmt.PluginDetails;
import oracle.sysman.emai.model.soa.common.faultmgmt.RecoveryState;
import oracle.sysman.emai.model.soa.common.faultmgmt.SoaInfraProperties;
import oracle.sysman.emai.model.soa.common.faultmgmt.bulk.BulkRecoveryOptions;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.CredentialNotFoundException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.SoaInfraPropertiesException;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters12c;
import oracle.sysman.emai.model.soa.dashboard.LabelValue;
import oracle.sysman.emai.model.soa.regions.ErrorHospitalModel;
import oracle.sysman.emai.rsc.soa.SOAInfraMsg;
import oracle.sysman.emai.view.soa.NavigationParams;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Relies on its superclass chain for getConnection and getLocale, which the fetch, properties
 * lookup and resource bundle code below all call.
 */
public class ErrorHospitalPageModel extends SOAEMObject {

	/**
	 * Error summary codes compared against ErrorOutput.getErrorSummary in handleErrorScenarios to
	 * pick the log text and user message.
	 */
	private static final String GENERIC_ERROR = "SOAERR001";
	private static final String INVALID_WLD_CREDS = "INVALID_WLD_CREDS";
	private static final String WLD_CONN_FAIL = "DOMAIN_CONN_FAILED";
	/**
	 * Separator between a composite name and its revision in composite grouping values, used by
	 * refineText and getCompositeTarget.
	 */
	private static final char EXCLAMATION = '!';
	
	/**
	 * Header component binding; setErrors reads its disclosed state to decide whether to push a
	 * client script.
	 */
	private RichShowDetailHeader sdhBinding;
	private ErrorHospitalModel model;

	/**
	 * Kept in step with errors by setErrors: the row count, or 0 when errors is null or empty.
	 */
	private int listSize = 0;
   
	/**
	 * Setter of sdhBinding field
	 * @param sdhBinding the sdhBinding to set
	 */
	public void setSdhBinding(RichShowDetailHeader sdhBinding) {
		this.sdhBinding = sdhBinding;
	}

	/**
	 * Getter of sdhBinding field
	 * @return the sdhBinding
	 */
	public RichShowDetailHeader getSdhBinding() {
		return sdhBinding;
	}

	/**
	 * Getter of listSize field
	 * @return the listSize
	 */
	public int getListSize() {
		return listSize;
	}

	/**
	 * Setter of listSize field
	 * @param listSize the listSize to set
	 */
	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

	/**
	 * Setter of enableBulkRecover field
	 * @param enableBulkRecover the enableBulkRecover to set
	 */
	public void setEnableBulkRecover(boolean enableBulkRecover) {
		this.enableBulkRecover = enableBulkRecover;
	}

	/**
	 * Getter of enableBulkRecover field
	 * @return the enableBulkRecover
	 */
	public boolean getEnableBulkRecover() {
		return enableBulkRecover;
	}

	private GraphDataModel graphData;
	private RichTable errorTable;

	/**
	 * Setter of graphData field
	 * @param graphData the graphData to set
	 */
	public void setGraphData(GraphDataModel graphData) {
		this.graphData = graphData;
	}

	/**
	 * Getter of graphData field
	 * @return the graphData
	 */
	public GraphDataModel getGraphData() {
		return graphData;
	}

	/**
	 * Setter of errorTable field
	 * @param errorTable the errorTable to set
	 */
	public void setErrorTable(RichTable errorTable) {
		this.errorTable = errorTable;
	}

	/**
	 * Getter of errorTable field
	 * @return the errorTable
	 */
	public RichTable getErrorTable() {
		return errorTable;
	}

	/**
	 * Drives the bulk-recover button; set only by adjustBulkRecoverClick and reset to false at the
	 * start of every fetch because the selection is cleared then.
	 */
	private boolean blkRcvrBtnEnable = false;

	/**
	 * Setter of blkRcvrBtnEnable field
	 * @param blkRcvrBtnEnable the blkRcvrBtnEnable to set
	 */
	public void setBlkRcvrBtnEnable(boolean blkRcvrBtnEnable) {
		this.blkRcvrBtnEnable = blkRcvrBtnEnable;
	}

	/**
	 * Getter of blkRcvrBtnEnable field
	 * @return the blkRcvrBtnEnable
	 */
	public boolean getBlkRcvrBtnEnable() {
		return blkRcvrBtnEnable;
	}
	/**
	 * When set before initData runs, supplies the grouping column and search parameters for the
	 * initial fetch.
	 */
	private NavigationParams navigationParams;

	/**
	 * Setter of displayPie field
	 * @param displayPie the displayPie to set
	 */
	public void setDisplayPie(boolean displayPie) {
		this.displayPie = displayPie;
	}

	/**
	 * Getter of displayPie field
	 * @return the displayPie
	 */
	public boolean getDisplayPie() {
		return displayPie;
	}

	/**
	 * Setter of navigationParams field
	 * @param navigationParams the navigationParams to set
	 */
	public void setNavigationParams(NavigationParams navigationParams) {
		this.navigationParams = navigationParams;
	}

	/**
	 * Getter of navigationParams field
	 * @return the navigationParams
	 */
	public NavigationParams getNavigationParams() {
		return navigationParams;
	}

	/**
	 * Server-side fault type codes, each mapping to the same string; used as keys of faultTypeMap.
	 */
	private enum faultTypes {	
		BUSINESS ("BUSINESS"), OWSM ("OWSM"), SYSTEM ("SYSTEM");
		private String faultType;
		faultTypes (String type){
			faultType = type;
		}
		public String getFaultType (){
			return faultType;
		}
	}

	/**
	 * Setter of model field
	 * @param model the model to set
	 */
	public void setModel(ErrorHospitalModel model) {
		this.model = model;
	}

	/**
	 * Getter of model field
	 * @return the model
	 */
	public ErrorHospitalModel getModel() {
		return model;
	}
	
	/**
	 * The selected row.
	 */
	private ErrorHospital selectedRow = null;
	
	/** The enableBulkRecover */
	private boolean enableBulkRecover = false;
	/**
	 * The setter stores a label here, but getFilterColumnText reads filterCriteriaMap instead;
	 * this raw field is what computeTop5BarData uses as the bar graph column label.
	 */
	private String filterColumnText = "Fault Name";
	private final String DEFAULT_SEARCH = FaultGroup.FAULT_NAME.getFilterValue();
	/**
	 * Grouping column code sent to the model on every fetch; starts as the fault-name grouping.
	 */
	private String filterCriteria = DEFAULT_SEARCH;
	private boolean graphsRendered = false;
	/**
	 * Rows of the current result, ErrorHospital objects; replaced wholesale by setErrors after
	 * each fetch.
	 */
	private List errors;

	private RichPopup credPopup;
	private String prefCredMessage;
	/**
	 * Expression key under which this bean is stored in page-flow scope.
	 */
	public static final String BEAN_NAME = "pageFlowScope.emai_pagemodel_soa_regions_ErrorHospitalPageModel";
	private String targetName;
	private String headerText;
	
	private String targetType;
	private boolean disabled = false;
	private boolean displayPie = true;
	/** The table filter. */
	private TableQueryBean filterBean;
	/**
	 * Built lazily on first access from filterCriteriaMap and cached afterwards.
	 */
	private List<LabelValue> filterConditions = null;
	/**
	 * Grouping filter value to localized label; a TreeMap, so the dropdown entries come out in key
	 * order.
	 */
	private Map<String, String> filterCriteriaMap = new TreeMap();
	/**
	 * Fault type code from the server to its localized label, used to display rows grouped by
	 * fault type.
	 */
	private Map<String, String> faultTypeMap = new TreeMap();
	/**
	 * Lowercase component type to FaultCategory; a row whose type has no entry here cannot be bulk
	 * recovered under the owner-type grouping.
	 */
	private Map <String, FaultCategory> categoryMap = new HashMap (0);
	/**
	 * Reverse of faultTypeMap (localized label to FaultType), needed because rows grouped by fault
	 * type keep the label, not the code, as their unedited value.
	 */
	private Map <String, FaultType> faultMap = new HashMap();
	
	/**
	 * Built by bulkRecoverClick from the enriched searchParams and read by the bulk recovery flow
	 * through getOptions.
	 */
	private BulkRecoveryOptions options;
	private SearchParameters12c searchParams;
	
	/**
	 * Sum of getTotFaults over the rows of the last successful fetch, taken before the table
	 * filter is applied.
	 */
	private int grandTotal = 0;
	
	private static Logger s_logger = Logger.getLogger(ErrorHospitalPageModel.class);
	private String noDataMsg=null;
	private SelectableTableModel tableModel;
	
	private List aggregateCountsPie = new ArrayList(0);
	private List topFiveFaults = new ArrayList(0);

	/**
	 * The maps must be built before any fetch: refineEHObjtoShowOnUI reads faultTypeMap and
	 * getFilterColumnText reads filterCriteriaMap. Every exception in the properties and fetch
	 * block is only logged, so a failure leaves bulk recovery disabled and shows no message.
	 */
	@PostConstruct
	public void initData() {
		constructFilteringCriteriaMap();
		constructFaultTypeMap();

		setFilterBean(new TableQueryBean());
		// Starts disabled; only the empty-result branch of fetchData sets it again.
		setDisabled(true);
		
		ResourceBundle bundle = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
		// Placeholder shown before any search; fetchData replaces it with the empty-table message
		// when a search returns no rows.
		noDataMsg = bundle.getString("NO_SEARCH_CONDUCTED");
		
		// errors is normally still null here, so the table model starts wrapping null until
		// _applyQuery sets new data.
		setTableModel(new SelectableTableModel(errors));
		setFilterBean(new TableQueryBean());
		setHeaderText("");

		try {
			// Properties are read before the initial fetch; if this throws, neither the fetch nor
			// the bulk recovery decision runs.
			SoaInfraProperties soaInfraProps = SOADataUtil.getSoaInfraProperties(this.targetName, getConnection(), true, true);
			if (getNavigationParams() != null) {
				if(getNavigationParams().getGroupingParam() != null)
					setFilterCriteria(getNavigationParams().getGroupingParam().getFilterValue());
				// The navigation search parameter must be a SearchParameters12c; any other type
				// throws ClassCastException, which the generic catch logs.
				setSearchParams((SearchParameters12c)getNavigationParams().getSearchParam());
				// A null searchParams here makes fetchData build the default one-day window.
				fetchData(filterCriteria,searchParams);			
			}
			PluginDetails details = soaInfraProps.getPluginDetails();
			// A matching plugin version category always enables bulk recovery; otherwise the
			// local-monitoring flag of the properties decides.
			if (details != null && details.getPluginVerCat() != null && details.getPluginVerCat().equals("12201_PLUS")){
				 setEnableBulkRecover(true);
			 } else {
				 setEnableBulkRecover(soaInfraProps.getLocalMonitored());
			 }
		} catch (CredentialNotFoundException e) {
			s_logger.log(Level.SEVERE,"ErrorHospital: Credential not set",e);
		} catch (SoaInfraPropertiesException e) {
			s_logger.log(Level.SEVERE,"ErrorHospital: SoaInfraPropertiesException  exception ",e);
		} catch(Exception e) {
			s_logger.log(Level.SEVERE, "ErrorHospital: Exception  exception ", e);
		}
		
	}

	/**
	 * Fills three maps from the same bundle labels; faultMap must use exactly the labels stored in
	 * faultTypeMap so that enrichSearchParams can reverse the lookup.
	 */
	private void constructFaultTypeMap() {
		faultTypeMap.put(faultTypes.BUSINESS.getFaultType(), getBundle().getString("BUSINESS_FAULTS"));
		faultTypeMap.put(faultTypes.OWSM.getFaultType(), getBundle().getString("OWSM_FAULT_DROP_DOWN"));
		faultTypeMap.put(faultTypes.SYSTEM.getFaultType(), getBundle().getString("SYSTEM_FAULTS"));
		faultMap.put(getBundle().getString("BUSINESS_FAULTS"), FaultType.BUSINESS_FAULT);
		faultMap.put(getBundle().getString("SYSTEM_FAULTS"), FaultType.SYSTEM_FAULT);
		faultMap.put(getBundle().getString("OWSM_FAULT_DROP_DOWN"), FaultType.POLICY_FAULT);
		categoryMap.put("bpel", FaultCategory.BPEL);
		categoryMap.put("mediator", FaultCategory.MEDIATOR);
		categoryMap.put("bpmn", FaultCategory.BPMN);
		
	}

	/**
	 * Set the header text.
	 */
	public void setHeaderText(String text) {
		headerText = text;
	}

	/**
	 * Get the header text.
	 */
	public String getHeaderText() {
		return headerText;
	}
	public String getNoDataMsg(){
		return noDataMsg;
	}
	public List getErrors() {
		return errors;
	}
	public void setErrors(List errors) {
		this.errors = errors;
		// Recomputes listSize first because the client script below depends on it.
		if (this.errors != null && this.errors.size() > 0)
			listSize = this.errors.size();
		else
			listSize = 0;
		// Override the discloseListener bound to the component in jsff
		// so that, while the header is collapsed, the client decides
		// whether the table is rendered on disclosure based on whether
		// the current result has any rows.
		FacesContext fc = FacesContext.getCurrentInstance();
		// Local variable shadowing the field; the instanceof check only rules out null.
		RichShowDetailHeader sdhBinding = getSdhBinding(); 
		if (sdhBinding != null && sdhBinding instanceof RichShowDetailHeader) {
			RichShowDetailHeader sdh = (RichShowDetailHeader)sdhBinding;
			boolean disclosed = sdh.isDisclosed();
			// Only a collapsed header gets the script, which passes whether rows exist; for
			// example 3 rows yields overrideDiscloseHandler(true); and 0 rows yields
			// overrideDiscloseHandler(false);.
			if (!disclosed)
			{
				String script = "overrideDiscloseHandler(" + (listSize > 0) +");";
				((ExtendedRenderKitService)Service.getRenderKitService(fc,
												ExtendedRenderKitService.class)).addScript(fc, script.toString());						
			}
		}
	}

	/**
	 * @param targetType the targetType to set
	 */
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	/**
	 * @return the targetType
	 */
	public String getTargetType() {
		return targetType;
	}

	/**
	 * @param targetName the targetName to set
	 */
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	/**
	 * @return the targetName
	 */
	public String getTargetName() {
		return targetName;
	}

	/**
	 * @param filterColumnText the filterColumnText to set
	 */
	public void setFilterColumnText(String filterColumnText) {
		this.filterColumnText = filterColumnText;
	}

	/**
	 * @return the display label of the current filter criteria
	 */
	public String getFilterColumnText() {
		// Returns null when filterCriteria is not one of the nine keys built in
		// constructFilteringCriteriaMap.
		return filterCriteriaMap.get(filterCriteria);
	}

	/**
	 * fetch data from the server side.
	 *
	 */
	private void fetchData(String filterColumnCode, SearchParameters searchVO) {
		// Queries the model with the grouping column and search parameters. On success it refines
		// each row, sums the totals, applies the table filter, builds the graphs and stores the
		// rows. On an error output, or an empty result, the table is set to an empty list. Thrown
		// failures are mapped to a popup or an error message.
		List<ErrorHospital> returnList = null;
		FabricOutput outputObj = null;
		try {
			// With no parameters the window is the last 24 hours: to is now and from is one
			// calendar day earlier, so a search at 10:00 covers 10:00 the previous day onward. The
			// result is also stored in searchParams so later fetches reuse it.
			if(searchVO==null) {
				searchVO = new SearchParameters12c();
				searchVO.setFaultTimeTo(new Date());
				Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
				cal.setTime(searchVO.getFaultTimeTo());
				cal.add(Calendar.DAY_OF_YEAR,-1);
				searchVO.setFaultTimeFrom(cal.getTime());
				searchVO.setDefaults();
				searchParams = (SearchParameters12c) searchVO;
			}
			// Stored rows are about to be replaced, so any selection and the bulk-recover button
			// state are cleared first.
			setBlkRcvrBtnEnable(false);
			if (errorTable != null) 
				errorTable.getSelectedRowKeys().removeAll();		

			outputObj = model.fetchData(getConnection(), filterColumnCode, searchVO);
			if (outputObj != null){
				// Model debug messages are written only when finest logging is on, though at
				// severe level.
				if (s_logger.isFinestEnabled()) {
					List<String> debugMsgs = outputObj.getDebugMsgs();
					if (debugMsgs != null && debugMsgs.size() > 0) {
						for (String msg : debugMsgs)
							s_logger.severe(msg, new Object[0]);				
					}
				}

				ErrorOutput errorOutput = outputObj.getErrorOutput(); 

				// A null error output is the success path; otherwise the output carries the
				// failure details instead of rows.
				if (errorOutput == null) {
					returnList = (List) outputObj.getOutput();
					// Reset before summing so the total reflects only this result.
					setGrandTotal(0);
					if(filterBean == null) {
						filterBean = new TableQueryBean();
					}
					// Empty result: graphs are hidden, the no-data message changes and the table
					// gets an empty list rather than null.
					if(returnList == null || returnList.size() == 0){
						noDataMsg = getBundle().getString("ERROR_HOSPITAL_EMPTY_TABLE_MSG");
						setDisabled(true);
						setgraphsRendered(false);
						setErrors(new ArrayList<ErrorHospital>());
					} else {
						// Each row is refined in place before filtering. Totals are summed over
						// all returned rows, so rows 4 and 7 give 11 even if the table filter
						// later drops one.
						for (ErrorHospital obj : returnList) {
							refineEHObjtoShowOnUI(obj, filterColumnCode);
							setGrandTotal(getGrandTotal() + obj.getTotFaults());
						}
						// The filtered list, not the raw one, feeds the graphs and the table.
						returnList = filterBean.processTableFilter(returnList);
						setgraphsRendered(true);
						setHeaderText(MessageFormat.format(getBundle().getString("EH_FAULT_STATISTICS"), new String[] {getFilterColumnText()}));
						// computeTop5BarData sorts its argument in place, so the rows stored by
						// setErrors end up in descending order of total faults.
						computePieData(returnList);
						computeTop5BarData(returnList);
						setErrors(returnList);
					}
				} else {
					// Error output is handed to DataExchangeUtil and the table is emptied so stale
					// rows are not shown.
					DataExchangeUtil.parseErrorOutput(errorOutput);
					setErrors(new ArrayList<ErrorHospital>());
				}
			}
		} catch (CredentialNotFoundException e) {
			// Missing preferred credentials open the credentials popup naming the target from the
			// exception.
			s_logger.log(Level.SEVERE,"ErrorHospital: Credential exception ",e);			
			showCredPopup(e.getTargetName(), "PREF_CREDS_NOT_SET_LINK");
		} catch (SoaInfraPropertiesException sipe) {
			s_logger.log(Level.SEVERE,"ErrorHospital: SoaInfraPropertiesException  exception ",sipe);			
			SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_SOAINFRA_PROPS", null);
		}
		catch (EMSystemException e) {
			// Shows the exception's concise localized message when present, otherwise a generic
			// connection error.
			s_logger.severe("Exception in fetchData in ErrorHospitalPageModel" + e, new Object[0]);
			LocalizedMessage msg = e.getConciseMessage();
			if (msg != null){
				String message = msg.getLocalizedMessage();
				SOADataUtil.showErrMsg(message);
			}else{
				SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_CONN_001", null);
			}
		}catch(Exception e){
			s_logger.log(Level.SEVERE, "ErrorHospital: Exception  exception ", e);			
			SOADataUtil.showErrMsg(e.getMessage());
		}

		if (s_logger.isFinestEnabled())
			s_logger.log(Level.FINEST,"FetchData returning",new Object[0]);		
	}

	/**
	 * Maps an error summary code to a log entry and a user message. Invalid domain credentials
	 * open the credentials popup, the connection and generic codes show their own messages, and
	 * unknown codes show the generic connection error. With no summary only a log entry is
	 * written.
	 */
	private void handleErrorScenarios(ErrorOutput errorOut) {

		String errorSummary = errorOut.getErrorSummary();
		Throwable errorObj  = errorOut.getErrorObject();

		if (errorSummary != null) {
			if (errorSummary.equals(INVALID_WLD_CREDS)) {
				s_logger.log(Level.SEVERE,"ErrorHospital: Exception  encountered due to invalid weblogic domain credentials. ",errorObj);			
				showCredPopup(null, "EH_INVALID_WLD_CREDS");				
			} else if (errorSummary.equals(WLD_CONN_FAIL)) {
				s_logger.log(Level.SEVERE,"ErrorHospital: Error connecting to soa server.",errorObj);			
				SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "EH_WLS_CONN_FAIL", null);		
			} else if (errorSummary.equals(GENERIC_ERROR)) {
				s_logger.log(Level.SEVERE,"ErrorHospital: Error fetching data.",errorObj);
				SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_CONN_001", null);		
			} else {
				s_logger.log(Level.SEVERE,"ErrorHospital: Exception encountered due to " + errorSummary, errorObj);			
				SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_CONN_001", null);		
			}
		} else {
			s_logger.log(Level.SEVERE,"ErrorHospital: Exception encountered due to unknown error: " , errorObj);			
		}

	}
	private void computeTop5BarData(List<ErrorHospital> list) {
		
		// 1. sort list in descending order of total faults
		// 2. take the first five objects
		// 3. add their search criteria as labels
		//	   and their total faults as values
		// 4. fill the graph model
		
		// 1.
		Collections.sort(list, new Comparator<ErrorHospital>() {
			// Descending by total faults: totals 3 and 9 sort as 9 then 3, and equal totals
			// compare as 0.
			public int compare(ErrorHospital o1, ErrorHospital o2) {
				if(o1.getTotFaults() == o2.getTotFaults())
					return 0;
				if(o1.getTotFaults() > o2.getTotFaults())
					return -1; // larger totals first
					else		
					return 1;
			}
		});
		
		List<String> seriesLabels = new ArrayList<String>(0);
		List barData = new ArrayList(0);
		int finalSize = 0;
		// Caps the bars at five: 8 rows give 5 bars, 3 rows give 3.
		if(list.size()>5)

			finalSize = 5;
		else
			finalSize = list.size();
		int counter =0;
		// One series row with one column per bar, matched by index with seriesLabels.
		Object[][] chartData = new Object[1][finalSize];
		String [] columnLabel = new String[] {filterColumnText};
		for(ErrorHospital object :list) {
			// Stops once finalSize bars are filled, i.e. after the five largest totals.
			if(counter>finalSize-1)
				break;
			seriesLabels.add(object.getSearchCriteria());
			chartData[0][counter] = object.getTotFaults();
			counter ++;
			
		}
		// Each call builds a fresh data source and replaces graphData, so the graph always matches
		// the latest result.
		LocalXMLDataSource ds = new LocalXMLDataSource(columnLabel, seriesLabels.toArray(), chartData);
		graphData = new GraphDataModel();
		graphData.setDataSource(ds);		
		setTopFiveFaults(barData);
   	}
	
	/**
	 * Sums four counters over all rows, but only the non-recoverable and recovery-required sums
	 * feed the pie.
	 */
	private void computePieData(List<ErrorHospital> list) {
		int nonRecCount =0;
		int recoveryReqdCount =0;
		int recoveredCount = 0;
		int autoRetrycount =0;
		for(ErrorHospital object :list) {
			nonRecCount+=object.getNonRec();
			recoveryReqdCount+=object.getRecoveryRequired();
			recoveredCount+=object.getRecovered();
			autoRetrycount+=object.getAutoRetries();
		}
		
		List pieData = new ArrayList(0);
		// Slices are percentages of non-recoverable plus recovery-required; 3 and 1 give total 4,
		// so 75.0 and 25.0. Float division by a zero total yields NaN rather than throwing, and
		// the check below returns before those values are used, leaving aggregateCountsPie
		// unchanged.
		int total = nonRecCount+recoveryReqdCount;
		float non = ((float)nonRecCount/total)*100;
		float rec = ((float)recoveryReqdCount/total)*100;
		if(total == 0){
			setDisplayPie(false);
			return;
		}
		setDisplayPie(true);
		// Each entry is grouping label, slice label and percentage.
		pieData.add(new Object[] {getFilterColumnText(), getBundle().getString("NON_RECOVERABLE"), non});
		pieData.add(new Object[] {getFilterColumnText(), getBundle().getString("RECOVERY_REQUIRED"), rec});
		setAggregateCountsPie(pieData);

	}
	/**
	 * The popup binding must be set; msgId selects the argument layout of the message and the
	 * popup opens with default hints.
	 */
	private void showCredPopup (String target, String msgId) {

		// Pop up a message dialog telling the user that the preferred credentials are not set.
		// Message arguments: 0: target, 1: string to click for the action to be taken, 2: OK button label
		
		String msg = null;
		// Only this message takes the target as argument 0. Other message ids get the self-check
		// link text and the OK label shifted to arguments 0 and 1.
		if (msgId.equals("PREF_CREDS_NOT_SET_LINK") )
			msg = SOADataUtil.getMessage(msgId, new Object[]{target, SOADataUtil.getMessage("MGMT_SELF_CHECK", null), 
					SOADataUtil.getMessage("OK", null)});
		else
			msg = SOADataUtil.getMessage(msgId, new Object[]{SOADataUtil.getMessage("MGMT_SELF_CHECK", null), 
				SOADataUtil.getMessage("OK", null)});
		
		setPrefCredMessage(msg);

		RichPopup popup = getCredPopup();
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		popup.show(hints);

	}

	public void setPrefCredMessage(String prefCredMessage) {
		this.prefCredMessage = prefCredMessage;
	}
	
	public String getPrefCredMessage() {
		return prefCredMessage;
	}
	
	public void setCredPopup(RichPopup credPopup) {
		this.credPopup = credPopup;
	}
	
	/**
	 * Get the credentials dialog popup.
	 * 
	 * @return popup reference.
	 */
	public RichPopup getCredPopup() {
		return credPopup;
	}

	/**
	 * @param filterCondition
	 * @throws Exception
	 */
	public void handleChangeFilter (String filterCondition) throws Exception {
		// Unlike filterCriteriaChanged, this only switches the grouping and does not fetch.
		setFilterCriteria(filterCondition);
	}
	
	/**
	 * Get Emai resource bundle.
	 * @return
	 */
	private ResourceBundle getBundle() {
		// Loaded on every call with the bean's locale; initData reads its no-data message with the
		// client locale instead.
		return ResourceBundle.getBundle(SOAInfraMsg.class.getName(), this.getLocale());
	}
	
	/**
	 * Get list of various filter conditions for this table.
	 * @return A list of LabelValue objects for filter conditions dropdown
	 */
	public List<LabelValue> getFilterConditions()
	{
		// Built once, so labels reflect filterCriteriaMap as it was at first access.
		if (filterConditions == null)
		{
			filterConditions = new ArrayList<LabelValue>();
			for (String key: filterCriteriaMap.keySet()) {
				filterConditions.add(new LabelValue(filterCriteriaMap.get(key), key));
			}
		}
		return filterConditions;
	}
	
	public String getFilterCriteria() {
		return filterCriteria;
	}
	
	/**
	 * Fetches with the current searchParams; if none are set yet, fetchData falls back to the last
	 * 24 hours.
	 */
	public void filterCriteriaChanged(String newValue) throws Exception {
		setFilterCriteria(newValue);
		fetchData(newValue, searchParams);
	}

	public void setFilterCriteria(String criteria) throws Exception{
		this.filterCriteria = criteria;
		// A fresh filter bean keeps column filters set for the previous grouping from being
		// applied to the new one.
		setFilterColumnText(filterCriteriaMap.get(criteria));
		// initialize our internal table query bean for that column		
		filterBean = new TableQueryBean();
	}

	/**
	 * Nine grouping options, each filter value mapped to its localized label.
	 */
	private final void constructFilteringCriteriaMap(){
		filterCriteriaMap.put(FaultGroup.FAULT_NAME.getFilterValue(),getBundle().getString("EH_FAULT_NAME"));
		filterCriteriaMap.put(FaultGroup.FAULT_TYPE.getFilterValue(),getBundle().getString("EH_FAULT_TYPE"));
		filterCriteriaMap.put(FaultGroup.FAULT_CODE.getFilterValue(),getBundle().getString("EH_FAULT_CODE"));
		filterCriteriaMap.put(FaultGroup.OWNER_SCA_COMPOSITE_ENTITY_ID.getFilterValue(),getBundle().getString("EH_FAULT_COMPOSITE"));
		filterCriteriaMap.put(FaultGroup.OWNER_SCA_PARTITION_ID.getFilterValue(),getBundle().getString("EH_PARTITION"));
		filterCriteriaMap.put(FaultGroup.OWNER_SCA_ENTITY_ID.getFilterValue(),getBundle().getString("EH_FAULT_OWNER"));
		filterCriteriaMap.put(FaultGroup.OWNER_SCA_ENTITY_TYPE.getFilterValue(),getBundle().getString("EH_FAULT_OWNER_TYPE"));
		filterCriteriaMap.put(FaultGroup.JNDI_NAME.getFilterValue(),getBundle().getString("EH_JNDI_NAME"));
		filterCriteriaMap.put(FaultGroup.TARGET_HOST.getFilterValue(),getBundle().getString("EH_HTTP_HOST"));
	}

	/**
	 * This is called after the search criteria has been processed and is ready for search.
	 * This will call the method to query for data from the back end.
	 */
	public void handleSearch (SearchParameters searchVO) throws Exception {

		// Search parameters must be SearchParameters12c; other types throw ClassCastException out
		// of this method.
		searchParams=(SearchParameters12c) searchVO;
		filterBean = new TableQueryBean(); // reset for new result
		fetchData (filterCriteria, searchParams);
		
	}
	
	/**
	 * This is called when OK button on credentials popup is clicked; hides the popup.
	 */
	public void closeCredPopup () {
		RichPopup popup = getCredPopup();
		popup.hide();
	}

	/**
	 * Setter for filter bean
	 * @param filterBean
	 */
	public void setFilterBean(TableQueryBean filterBean)
	{
		this.filterBean = filterBean;
	}

	/**
	 * Bean filter
	 * @return
	 */
	public TableQueryBean getFilterBean()
	{
		return filterBean;
	}

	/**
	 * Set the disabled flag.
	 * @param disabled - the flag
	 */
	public void setDisabled(boolean disabled)
	{
		this.disabled = disabled;
	}

	/**
	 * Check if disabled.
	 * @return flag
	 */
	public boolean getDisabled()
	{
		return disabled;
	}

	/**
	 * Fetches with the current grouping and parameters, then runs the table filter again over the
	 * stored rows. It also updates the table model's wrapped data before storing the rows.
	 */
	private void _applyQuery() throws Exception {
			
		fetchData(filterCriteria, searchParams); // fetch data filters data
		if(errors != null && errors.size() > 0) {
			// fetchData already filtered these rows once; this applies the same filter bean a
			// second time.
			errors = this.getFilterBean().processTableFilter(errors);
			this.getTableModel().setWrappedData(errors);
			setErrors(errors);
		}
	} 

	public void goQueryApplied() throws Exception{
		_applyQuery();
	}

	/**
	 * @return the tableModel
	 */
	public SelectableTableModel getTableModel() {
		return tableModel;
	}

	/**
	 * @param model the tableModel to set
	 */
	public void setTableModel(SelectableTableModel model) {
		tableModel = model;
	}
	
	/**
	 * Getter of searchParams field
	 * @return the searchParams
	 */
	public SearchParameters getSearchParams() {
		return searchParams;
	}

	/**
	 * Setter of searchParams field
	 * @param params the searchParams to set
	 */
	public void setSearchParams(SearchParameters params) {
		// Accepts the base type but requires a SearchParameters12c; anything else throws
		// ClassCastException.
		searchParams=(SearchParameters12c) params;
	}
	/**
	 * @return the grandTotal
	 */
	public int getGrandTotal() {
		return grandTotal;
	}

	/**
	 * @param x the grandTotal to set
	 */
	public void setGrandTotal(int x) {
		grandTotal = x;
	}
	/**
	 * Sets the selectedRow.
	 * @param row The selectedRow to set
	 */
	public void setSelectedRow(ErrorHospital row) {
		selectedRow = row;
	}	

	/**
	 * Returns the selectedRow.
	 * @return the selectedRow
	 */
	public ErrorHospital getSelectedRow() {
		return selectedRow;
	}



	
	/**
	 * Setter for the Pie Chart for Aggregate counts
	 * @param lst
	 */
	public void setAggregateCountsPie(List lst){
		aggregateCountsPie = lst;
	}
	/**
	 * Getter for the Pie Chart for Aggregate counts
	 * @return aggregateCounts
	 */
	public List getAggregateCountsPie() {
		return aggregateCountsPie;
	}
	public void setTopFiveFaults(List lst){
		topFiveFaults = lst;
	}
	public List getTopFiveFaults() {
		return topFiveFaults;
	}

	public boolean getgraphsRendered() {
		return graphsRendered;
	}
	public void setgraphsRendered(boolean rendered){
		graphsRendered = rendered;
	}
    
	/**
	 * Shortens a grouping value for display by type. A fault name keeps the text after the last
	 * '}', so "{urn:x}myFault" becomes "myFault". An owner entity keeps the text after the last
	 * '/'. A composite keeps the part after the last '/' and handles a name!revision form as
	 * below. Other types are returned unchanged.
	 */
	private String refineText (String text, String type) {
		if (FaultGroup.FAULT_NAME.getFilterValue().equalsIgnoreCase(type)){
			return text.substring(text.lastIndexOf("}")+1);
		}else if (FaultGroup.OWNER_SCA_COMPOSITE_ENTITY_ID.getFilterValue().equalsIgnoreCase(type)){
			String returnText = text.substring(text.lastIndexOf("/")+1);
			// Only a '!' after the first character splits the name: "default/Order!1.0" gives
			// composite "Order" and revision "1.0". The properties lookup then decides whether the
			// revision is appended; on any exception the text is returned with the '!' form kept.
			if(returnText.indexOf(EXCLAMATION) > 0) {
				String compositeName = returnText.substring(0, returnText.indexOf(EXCLAMATION));
				try {
					SoaInfraProperties soaInfraProps = SOADataUtil.getSoaInfraProperties(targetName, getConnection(), true, true);
					if(!SOADataUtil.isSingleAppDiscovery(soaInfraProps.getWlDomainTgt(), "weblogic_domain")){
						String revision = returnText.substring(returnText.indexOf(EXCLAMATION)+1, returnText.length());
						returnText = SOADataUtil.appendRevisionInComposite(compositeName, revision);
						return returnText;
					} else {
						return compositeName;
					}
				} catch (Exception e) {
					s_logger.log(Level.SEVERE,"ErrorHospital: Exception fetching soaInfraProps",e);  
				} 
			}
			return returnText;
		}else if (FaultGroup.OWNER_SCA_ENTITY_ID.getFilterValue().equalsIgnoreCase(type)){
			return text.substring(text.lastIndexOf("/")+1);
		}else{
			return text;
		}
	}
	
	/**
	 * Fills both criteria fields of a row. A null value becomes the not-available label in both. A
	 * fault type code becomes its label in both, or null if the code is unmapped. Any other value
	 * keeps the raw text as unedited and shows the refineText form.
	 */
	private void refineEHObjtoShowOnUI (ErrorHospital ehRow, String faultGroupName) {
		// Keeps the raw search criteria and stores a display-friendly version of it
		String searchCriteria = ehRow.getSearchCriteria();
		if (searchCriteria == null) {
			ehRow.setSearchCriteria(getBundle().getString("NOT_AVAILABLE_TEXT"));
			ehRow.setSearchCriteriaUnedited(getBundle().getString("NOT_AVAILABLE_TEXT")); // same as edited
		} else if (FaultGroup.FAULT_TYPE.getFilterValue().equals(faultGroupName)){
			ehRow.setSearchCriteriaUnedited(faultTypeMap.get(ehRow.getSearchCriteria())); // no edit in case of fault type as it is UI resource keys
			ehRow.setSearchCriteria(faultTypeMap.get(ehRow.getSearchCriteria()));
		} else {
			ehRow.setSearchCriteriaUnedited(searchCriteria); // unedited
			ehRow.setSearchCriteria(refineText(searchCriteria, faultGroupName)); // edited
		}
	}
	
	/**
	 * Returns true only when adjustBulkRecoverClick passes, exactly one row is selected and it has
	 * recovery-required faults. searchParams is then narrowed to that row and options built. Every
	 * failure shows a message or is logged and returns false.
	 */
	public boolean bulkRecoverClick() {
		try {
			if (!adjustBulkRecoverClick()) {
				return false;
			}
			List data = TableUtilBean.getSelectedRowData(errorTable);
			if (data == null || data.size() == 0 || data.size() > 1) {
				if (s_logger.isFinestEnabled()) {
					s_logger.log(Level.FINEST, "Select one row for bulk recovery.", new Object[0]);
				}
				SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "EH_SELECT_ROW_BR", null);
				return false;
			}
			ErrorHospital firstRow = (ErrorHospital) data.get(0);
			if (firstRow.getRecoveryRequired() == 0) {
				if (s_logger.isFinestEnabled()) {
					s_logger.log(Level.FINEST, "Partition based recovery is not supported. ", new Object[0]);
				}
				SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "EH_REQD_COUNT_BR", null);
				return false;
			}
			if (firstRow.getRecoveryRequired() == 0) {
				if (s_logger.isFinestEnabled()) {
					s_logger.log(Level.FINEST, "Recovery Required count should be greater than 0 for bulk recovery.", new Object[0]);
				}
				SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "EH_REQD_COUNT_BR", null);
				return false;
			}
			enrichSearchParams(firstRow);
			// Options are built from the narrowed searchParams, so the row's grouping value
			// becomes part of the recovery criteria.
			options = BulkRecoveryOptions.getInstance(searchParams, null, "12c", NavigationType.ERR_HOSP);
			return true;
		} catch (Exception e) {
			s_logger.log(Level.SEVERE, "Exception while bulk recovery.", e);
			return false;
		}
	}
	
	/**
	 * Narrows searchParams to the single selected row and records the recovery state for
	 * navigation; it does not check the bulk-recovery flags. A null searchParams throws there,
	 * which the catch turns into false.
	 */
	public boolean navigationLinkClicked(RecoveryState recoveryState) {
		try {
			List data = TableUtilBean.getSelectedRowData(errorTable);
			if (data == null || data.size() == 0 || data.size() > 1) {
				if (s_logger.isFinestEnabled()) {
					s_logger.log(Level.FINEST, "Select one row for navigation to Instance tracing.", new Object[0]);
				}
				SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "EH_SELECT_ROW_BR", null);
				return false;
			}
			ErrorHospital firstRow = (ErrorHospital) data.get(0);
			enrichSearchParams(firstRow);
			searchParams.setRecoveryState(recoveryState);
			return true;
		} catch (Exception e) {
			s_logger.log(Level.SEVERE, "Exception while Instance Tracing navigation.", e);
			return false;
		}
	}
	
	/**
	 * Copies the selected row's unedited grouping value into the search field that matches
	 * filterCriteria. Values that went through getAdjustedNA are adjusted by SOADataUtil. A fault
	 * type is mapped back through faultMap because the row holds the label. A component type is
	 * mapped through categoryMap.
	 */
	private void enrichSearchParams(ErrorHospital selectedRow){
		if (FaultGroup.FAULT_NAME.getFilterValue().equals(filterCriteria)){
			searchParams.setFaultName(SOADataUtil.getAdjustedNA(selectedRow.getSearchCriteriaUnedited()));
		}
		if (FaultGroup.FAULT_TYPE.getFilterValue().equals(filterCriteria)){
			searchParams.setFaultType(faultMap.get(selectedRow.getSearchCriteriaUnedited()));
		}
		if (FaultGroup.FAULT_CODE.getFilterValue().equals(filterCriteria)){
			searchParams.setFaultCode(SOADataUtil.getAdjustedNA(selectedRow.getSearchCriteriaUnedited()));
		}
		if (FaultGroup.OWNER_SCA_COMPOSITE_ENTITY_ID.getFilterValue().equals(filterCriteria)){
			// The composite value needs the name!revision form, which getCompositeTarget splits to
			// build the composite target name.
			searchParams.setComposite(new CompositeDN(selectedRow.getSearchCriteriaUnedited(),1));
			searchParams.setCompositeTgt(getCompositeTarget(selectedRow.getSearchCriteriaUnedited()));
		}
		if (FaultGroup.OWNER_SCA_PARTITION_ID.getFilterValue().equals(filterCriteria)){
			searchParams.setPartition(selectedRow.getSearchCriteriaUnedited());
		}
		if (FaultGroup.OWNER_SCA_ENTITY_ID.getFilterValue().equals(filterCriteria)){
			searchParams.setOwnerName(selectedRow.getSearchCriteriaUnedited());
		}
		if (FaultGroup.OWNER_SCA_ENTITY_TYPE.getFilterValue().equals(filterCriteria)){
			searchParams.setComponentType(categoryMap.get(selectedRow.getSearchCriteriaUnedited()));
		}

		if (FaultGroup.JNDI_NAME.getFilterValue().equals(filterCriteria)){
			searchParams.setJndiName(SOADataUtil.getAdjustedNA(selectedRow.getSearchCriteriaUnedited()));
		}

		if (FaultGroup.TARGET_HOST.getFilterValue().equals(filterCriteria)){
			searchParams.setHttpHost(SOADataUtil.getAdjustedNA(selectedRow.getSearchCriteriaUnedited()));
		}

	}

	public void setOptions(BulkRecoveryOptions options) {
		this.options = options;
	}

	public BulkRecoveryOptions getOptions() {
		return options;
	}
	
	/**
	 * Method to leave Bulk Recover button disabled if no row or more than 1 row is selected
	 * First row found is considered selected row for the purpose of BR
	 */
	public boolean adjustBulkRecoverClick() {
		// The checks run in this order: feature enabled, exactly one selected row,
		// recovery-required count above zero, grouping not by partition, a known component type
		// when grouping by owner type, and no execution state in the search. The first failing
		// check disables the button and returns false.
		if (!getEnableBulkRecover()) {
			setBlkRcvrBtnEnable(false);
			return false;
		}
		List data = TableUtilBean.getSelectedRowData(errorTable);
		if (data == null || data.size() > 1 || data.size() < 1) {
			setBlkRcvrBtnEnable(false);
			return false;
		} 
		ErrorHospital firstRow = (ErrorHospital) data.get(0);
		if (firstRow.getRecoveryRequired() == 0) {
			setBlkRcvrBtnEnable(false);
			return false;
		} 
		if (FaultGroup.OWNER_SCA_PARTITION_ID.getFilterValue().equals(filterCriteria)){
			setBlkRcvrBtnEnable(false);
			return false;
		}
		if (FaultGroup.OWNER_SCA_ENTITY_TYPE.getFilterValue().equals(filterCriteria) && categoryMap.get(firstRow.getSearchCriteriaUnedited())==null) {
			setBlkRcvrBtnEnable(false);
			return false;		
		}
		// Any execution state in the current search disables bulk recovery; searchParams must be
		// non-null here.
		if (searchParams.getExecState() != null) {
			setBlkRcvrBtnEnable(false);
			return false;
		}
		setBlkRcvrBtnEnable(true);
		return true;
	
	}
	
	/**
	 * Keeps targetName up to and including its last '/' and appends the composite DN plus its
	 * version in brackets. With targetName "/dom/soa-infra" and compositeName "default/Order!1.0"
	 * the result is "/dom/default/Order [1.0]". A compositeName without '!' makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	private String getCompositeTarget (String compositeName){
		String tempTargetName = targetName.substring(0,targetName.lastIndexOf('/')+1);
		String compositeDNName = compositeName.substring(0,compositeName.lastIndexOf('!'));
		String compositeVersion = compositeName.substring(compositeName.lastIndexOf('!')+1,compositeName.length());
		return tempTargetName + compositeDNName + " [" +compositeVersion + "]" ;
	}
}
