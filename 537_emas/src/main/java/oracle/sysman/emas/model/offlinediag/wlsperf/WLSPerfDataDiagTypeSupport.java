/*
 * Plugs the WLS performance data diagnostic type into the offline diagnostics framework, which
 * hands it a DiagnosticType and the collection name, description, owner and mode before asking for
 * region beans or data work. The create, view and analyze region beans are built once on first
 * request and reused, with only their title and instruction text reread from the resource bundle
 * on each call. Targets chosen in the create region or passed for import gather in m_targets,
 * which generateCollection gives to WLSPerfDataUtil. Generation, deletion, export and import each
 * open their own connection from EMSecurityContext, close it in a finally block and wrap any
 * failure in DiagnosticCollectionException.
 */
package oracle.sysman.emas.model.offlinediag.wlsperf;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionException;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticSummaryInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticTypeSupport;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeDiagTypeInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeDiagTypeInputBeanImpl;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeLink;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeMetricInfo;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.CreateDiagTypeInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.CreateDiagTypeInputBeanImpl;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.CreateDiagTypeOutputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.CreateDiagTypeOutputBeanImpl;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.ViewDiagTypeInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.ViewDiagTypeInputBeanImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class WLSPerfDataDiagTypeSupport extends DiagnosticTypeSupport {

	/**
	 * Each id names one flow inside the same task flow definition file and is handed back
	 * unchanged by the matching getter.
	 */
	private static final String CREATE_DIAG_TYPE_REGION_TASKFLOW_ID = 
			"/WEB-INF/config/adfc/emas-offlinediag-task-flow-definition.xml#create-diagtype";
	private static final String VIEW_DIAG_TYPE_REGION_TASKFLOW_ID = 
			"/WEB-INF/config/adfc/emas-offlinediag-task-flow-definition.xml#view-diagtype";
	private static final String ANALYZE_DIAG_TYPE_REGION_TASKFLOW_ID = 
			"/WEB-INF/config/adfc/emas-offlinediag-task-flow-definition.xml#analyze-diagtype";
	
	/**
	 * Read by the region beans and by every data operation through getDiagTypeName and
	 * getDiagTypeVersion, so setDiagnosticType must run before any of them.
	 */
	private DiagnosticType m_diagType;
	
	private String m_collectionName;
	private String m_collectionDescription;
	private String m_collectionOwner;
	
	/**
	 * Stays -1 until initialize stores the caller's mode.
	 */
	private int 	m_operationMode = -1;
	
	private CreateDiagTypeInputBeanImpl m_createDiagTypeInputBeanImpl;
	private ViewDiagTypeInputBeanImpl m_viewDiagTypeInputBeanImpl;
	private AnalyzeDiagTypeInputBeanImpl m_analyzeDiagTypeInputBeanImpl;
	
	/**
	 * Package-private list shared by the create output handler, which replaces its contents, and
	 * setImportTargets, which appends to them.
	 */
	List<TargetInstance> m_targets = new ArrayList<TargetInstance>();
	private static final Logger m_log        = Logger.getLogger(
			"oracle.sysman.emas.offlinediag.wlsperf",
			"oracle.sysman.emas.rsc.offlinediag.WLSPerfDataDiagMsg");
	
	public WLSPerfDataDiagTypeSupport(){
		this.m_operationMode = -1;
	}
	
	@Override
	public void setDiagnosticType(DiagnosticType dType) {
		m_diagType = dType;					
	}

	/**
	 * The same bundle key also supplies the title of all three region beans.
	 */
	@Override
	public String getDisplayName() {
		return WLSPerfDataUtil.getResourceBundleMsg("TYPE_DISPLAY_NAME", null);
	}

	@Override
	public String getCreateDiagTypeRegionTaskFlowId() {		
		return CREATE_DIAG_TYPE_REGION_TASKFLOW_ID;
	}

	/**
	 * The bean is created once and bound to the m_diagType current at that moment with the logs
	 * option off; later calls reuse it, so a diagnostic type set afterwards never reaches it.
	 */
	@Override
	public CreateDiagTypeInputBean getCreateDiagTypeRegionBean() {
		
		if(m_createDiagTypeInputBeanImpl == null){
			m_createDiagTypeInputBeanImpl = new CreateDiagTypeInputBeanImpl();
			m_createDiagTypeInputBeanImpl.setDiagType(m_diagType);
			m_createDiagTypeInputBeanImpl.setShowLogsOption(false);
		}
			
		m_createDiagTypeInputBeanImpl.setTitle(WLSPerfDataUtil.getResourceBundleMsg(
				"TYPE_DISPLAY_NAME",
				null));
		m_createDiagTypeInputBeanImpl.setInstructionMsg(WLSPerfDataUtil.getResourceBundleMsg(
				"CREATE_DESCRIPTION",
				null));
		return m_createDiagTypeInputBeanImpl;
	}

	@Override
	public String getViewDiagTypeRegionTaskFlowId() {		
		return VIEW_DIAG_TYPE_REGION_TASKFLOW_ID;
	}

	/**
	 * Like the create bean, but it also captures the collection name and owner at first
	 * construction, so initialize must come before the first call or the bean keeps nulls.
	 */
	@Override
	public ViewDiagTypeInputBean getViewDiagTypeRegionBean() {
		if(m_viewDiagTypeInputBeanImpl == null){
			m_viewDiagTypeInputBeanImpl = new ViewDiagTypeInputBeanImpl();
			m_viewDiagTypeInputBeanImpl.setDiagType(m_diagType);
			m_viewDiagTypeInputBeanImpl.setCollection(m_collectionName, m_collectionOwner);
			m_viewDiagTypeInputBeanImpl.setShowLogsOption(false);
		}
			
		m_viewDiagTypeInputBeanImpl.setTitle(WLSPerfDataUtil.getResourceBundleMsg(
				"TYPE_DISPLAY_NAME",
				null));
		m_viewDiagTypeInputBeanImpl.setInstructionMsg(WLSPerfDataUtil.getResourceBundleMsg(
				"VIEW_DESCRIPTION",
				null));			
		return m_viewDiagTypeInputBeanImpl;
	}
	
	@Override
	public String getAnalyzeDiagTypeRegionTaskFlowId() {
        return ANALYZE_DIAG_TYPE_REGION_TASKFLOW_ID;
	}

	/**
	 * On first call the bean gets an empty summary list, the metric metadata WLSPerfDataUtil
	 * returns for this collection, owner, type name and version, and one detailed-view link; all
	 * of it is cached, so later data changes appear only in a new instance.
	 */
	@Override
	public AnalyzeDiagTypeInputBean getAnalyzeDiagTypeRegionBean() {
        if (m_analyzeDiagTypeInputBeanImpl == null) {
            m_analyzeDiagTypeInputBeanImpl = new AnalyzeDiagTypeInputBeanImpl();
            m_analyzeDiagTypeInputBeanImpl.setDiagType(m_diagType);
            m_analyzeDiagTypeInputBeanImpl.setCollection(m_collectionName, m_collectionOwner);
            m_analyzeDiagTypeInputBeanImpl.setSummaryInstances(getSummaryInstances());
            m_analyzeDiagTypeInputBeanImpl.setShowSummaryMetrics(true);
            List<AnalyzeMetricInfo> metricInfo = WLSPerfDataUtil.getPerfMetricsMetaData(m_collectionName,
            																			m_collectionOwner,
            																			m_diagType.getDiagTypeName(), 
                                                                            			m_diagType.getDiagTypeVersion(), 
                                                                            			null);
            m_analyzeDiagTypeInputBeanImpl.setSummaryMetricInstances(metricInfo);
            m_analyzeDiagTypeInputBeanImpl.setDetailedViewLinks(getDetailedViewLinks());
        }
        
        m_analyzeDiagTypeInputBeanImpl.setTitle(WLSPerfDataUtil.getResourceBundleMsg(
        		"TYPE_DISPLAY_NAME",
                null));
        m_analyzeDiagTypeInputBeanImpl.setInstructionMsg(WLSPerfDataUtil.getResourceBundleMsg(
        		"ANALYZE_SUMMARY_DESCRIPTION",
                null));

        return m_analyzeDiagTypeInputBeanImpl;
	}

	/**
	 * Only stores the arguments; no checking or database access happens here.
	 */
	@Override
	public void initialize(String collectionName, String collectionDescription, String collectionOwner, int mode) throws DiagnosticCollectionException {
		m_collectionName 			= collectionName;
		m_collectionDescription = collectionDescription;
		m_operationMode 			= mode;
		m_collectionOwner 		= collectionOwner;
	}

	/**
	 * Clearing first keeps a repeated create submission from piling up targets; a null bean or a
	 * null target list leaves the list empty, and a bean of another implementation fails the cast.
	 */
	@Override
	public void setCreateDiagTypeRegionOutputBean(CreateDiagTypeOutputBean outputBean) {
		m_targets.clear();
		CreateDiagTypeOutputBeanImpl createDiagTypeOutputBeanImpl = 
                                    (CreateDiagTypeOutputBeanImpl) outputBean;
		if(createDiagTypeOutputBeanImpl != null)
		{
			List<TargetInstance> targets=createDiagTypeOutputBeanImpl.getSelectedTargets();
			if(targets != null){
				m_targets.addAll(targets);
			}
		}		
	}

	/**
	 * Appends without clearing, so earlier targets stay and a target passed twice is kept twice.
	 */
	@Override
	public void setImportTargets(List<TargetInstance> importTargets) {
		if(importTargets != null){
			m_targets.addAll(importTargets);
		}
	}

	/**
	 * Additional parameters are ignored.
	 */
	@Override
	public void setAdditionalCreateParameters(Map<Object, Object> additionalParams) {
	}

	/**
	 * Reports no invalid targets by returning an empty string, without looking at the list.
	 */
	@Override
	public String getInvalidTargets(List<TargetInstance> invalidTargets) throws DiagnosticCollectionException {		
		return "";
	}

	/**
	 * Stores metrics for m_targets over the given time span; a failure to get a connection is
	 * thrown before the try, so the finally block only runs once a connection was obtained.
	 * Returns an empty string on success.
	 */
	@Override
	public String generateCollection(long durationFrom, long durationTo) throws DiagnosticCollectionException {		
		Connection conn = null;
		try {
			conn = EMSecurityContext.getConnection();
		} catch (Throwable t) {
			throw new DiagnosticCollectionException(t.getMessage(), t);
		}		
		
		try{
			WLSPerfDataUtil.addPerfMetrics(m_collectionName, 
									   m_collectionOwner,
									   m_diagType.getDiagTypeName(), 
									   m_diagType.getDiagTypeVersion(), 
									   m_targets, 
									   durationFrom, 
									   durationTo, 
									   conn);
		}catch(Throwable ex){
			// Only an SQLException with error code 1403 gets the localized no-data message, and
			// that exception carries no cause; every other failure, SQL or not, keeps its own
			// message and cause.
			if(ex instanceof SQLException){
				// ORA-01403: no data found
				if(((SQLException)ex).getErrorCode() == 1403){
					m_log.severe("No data available for creating the collection: ", ex);				
					String msg = WLSPerfDataUtil.getResourceBundleMsg(
							"CREATE_NO_DATA_TO_STORE_ERROR",
						    null);
					throw new DiagnosticCollectionException(msg);
				}
			}
			m_log.severe("Exception during collection generation: ", ex);
			throw new DiagnosticCollectionException(ex.getMessage(), ex);
		}finally{
			JDBCUtil.close(conn);
		}		
		return "";
	}
	
	/**
	 * Removes the stored metrics for this collection's name, owner, type name and version; it
	 * returns true on success and throws rather than returning false on failure.
	 */
	public boolean deleteCollection() throws DiagnosticCollectionException{	
		Connection conn = null;
		try {
			conn = EMSecurityContext.getConnection();
		} catch (Throwable t) {
			throw new DiagnosticCollectionException(t.getMessage(), t);
		}		
		
		try{
			WLSPerfDataUtil.deletePerfMetrics(m_collectionName, 
											 m_collectionOwner,											  
										   m_diagType.getDiagTypeName(), 
										   m_diagType.getDiagTypeVersion(), 
											 conn);
		}catch(Throwable ex){
			m_log.severe("Exception during deleting the wls perf metrics for the collection" + m_collectionName, ex);
			throw new DiagnosticCollectionException(ex.getMessage(), ex);
		}finally{
			JDBCUtil.close(conn);
		}		
		return true;
	}
	
	//Does nothing currently..
	private List<DiagnosticSummaryInstance> getSummaryInstances() {
        // A new mutable list each call, so the analyze bean gets an empty summary list of its own.
        ArrayList<DiagnosticSummaryInstance> summaryInstances = new ArrayList<DiagnosticSummaryInstance>();
        return summaryInstances;
    }
	
    /**
     * Builds a single ADF link whose name and text are the same bundle string, carrying the
     * collection name and owner as query parameters to the named navigation action.
     */
    private List<AnalyzeLink> getDetailedViewLinks() {
        List<AnalyzeLink> links = new ArrayList<AnalyzeLink>();

        String text = WLSPerfDataUtil.getResourceBundleMsg(
        		"MORE_DETAILS_LINK_NAME",
                      null);
        
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("name", m_collectionName);
        queryParams.put("owner", m_collectionOwner);
        

        AnalyzeLink link = new AnalyzeLink(AnalyzeLink.TYPE.ADF);
        link.setName(text);
        link.setText(text);
        link.setAdfAction("goto_as_offlinediag_wlsperf_performanceSummary");
        link.setQueryParams(queryParams);
        links.add(link);

        return links;
    }	
	
	/**
	 * Returned without a leading dot.
	 */
	public String getExportFileNameSuffix(){
		return "csv";
	}
	
	public void exportCollection(OutputStream out) throws DiagnosticCollectionException{
		Connection conn = null;
		try {
			conn = EMSecurityContext.getConnection();
		} catch (Throwable t) {
			throw new DiagnosticCollectionException(t.getMessage(), t);
		}	
		
		try{
			// The writer wraps the caller's stream and is not closed here, so the stream stays
			// open after export.
			PrintWriter pw = new PrintWriter(out);
			WLSPerfDataUtil.exportPerfMetrics(
					m_collectionName, 
					m_collectionOwner, 
					m_diagType.getDiagTypeName(), 
					m_diagType.getDiagTypeVersion(), 
					pw, 
					conn);			
		}catch(Throwable ex){
			m_log.severe("Exception during exporting the wls perf data: ", ex);			
			// Every export failure is reported with this fixed English message, the original kept
			// only as the cause, unlike the other operations, which pass the cause's message on.
			throw new DiagnosticCollectionException("Failed to export the Web Logic Server Performance Metrics", ex);
		}finally{
			JDBCUtil.close(conn);
		}
	}
	
	@Override
	public String importCollection(long durationFrom, long durationTo, InputStream in) throws DiagnosticCollectionException{
		int totalImportedRecords = 0;		
		// Input is decoded with the JVM's default charset; the reader is made before the
		// connection is opened and is not closed here.
		BufferedReader bin = new BufferedReader( new InputStreamReader(in, Charset.defaultCharset()) );
		
		Connection conn = null;
		try {
			conn = EMSecurityContext.getConnection();
		} catch (Throwable t) {
			throw new DiagnosticCollectionException(t.getMessage(), t);
		}		
		
		try{			
			totalImportedRecords= WLSPerfDataUtil.importPerfMetrics(m_collectionName, 
										 						   m_collectionOwner,										 						  
										 						   m_diagType.getDiagTypeName(), 
										 						   m_diagType.getDiagTypeVersion(), 
										 						   bin, 
										 						   conn);
			
			// A count of zero or less counts as failure: for example a stream with no valid metric
			// lines yields 0, and this exception is caught below and rewrapped, so the caller sees
			// DiagnosticCollectionException with this message.
			if(totalImportedRecords <=0 ){
				throw new Exception("No valid metrics available for import");
			}
			
		}catch(Throwable ex){
			m_log.severe("Exception during collection import: ", ex);
			throw new DiagnosticCollectionException(ex.getMessage(), ex);
		}finally{
			JDBCUtil.close(conn);
		}
		return "";
	}
	
}
