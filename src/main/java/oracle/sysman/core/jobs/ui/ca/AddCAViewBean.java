/*
 * Handles the add-corrective-action page once AddCABean holds the user's choice. Switching the
 * radio value either rebuilds the library selector model or loads the response-action table for
 * the target type, setting refresh. Continue on the library option creates a reference job for the
 * selected library CA in one transaction. It stores the resulting CorrectiveAction in a session
 * cache map and redirects back with a job message and createJobCompletedEvent. Continue on the
 * response-action option stores the posted choice in the same map and redirects with
 * responseActionCompletedEvent. Cancel redirects to the return URL unchanged; every path needs
 * addCABean injected with its messageBeanIn set.
 */
package oracle.sysman.core.jobs.ui.ca;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.core.job.ui.CAMessageBean;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.ui.JobMessage;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.eml.jobs.ca.ResponseActionBean;
import oracle.sysman.eml.metrics.target.CorrectiveAction;
import oracle.sysman.sdkImpl.core.jobs.uimodel.correctiveActions.CASelectorModel;

public class AddCAViewBean
{
	private static final Logger m_log = Logger
			.getLogger( AddCAViewBean.class );

	/**
	 * Request parameter name that processResponseAction reads the chosen response action from.
	 */
	private static final String RESP_ACT_ID = "emT:respAct:command";
	private AddCABean addCABean = null;
	/**
	 * True after valueChangeListener reloaded data for one of the two known options, false after
	 * any other value.
	 */
	private boolean refresh = false;
	private static final String  FROM_LIBRARY = "FROM_LIBRARY";
	private static final String  AGENT_RESPONSE_ACTION = "AGENT_RESPONSE_ACTION";
	/**
	 * Rows for the current target type, loaded only when the agent response action option is
	 * chosen.
	 */
	private List<Map<String, String>> responseActionTable = null;
	private String responseAction = null;

	public AddCAViewBean() { }

	public void setResponseAction(String responseAction) {
		this.responseAction = responseAction;
	}
	
	public String getResponseAction() {
		return responseAction;
	}
	
	public void setResponseActionTable(List<Map<String,String>> responseActionTable) {
		this.responseActionTable = responseActionTable;
	}
	
	public List<Map<String, String>> getResponseActionTable() {
		return responseActionTable;
	}

	public void setAddCABean(AddCABean addCABean) {
		this.addCABean = addCABean;
	}

	public AddCABean getAddCABean() {
		return addCABean;
	}

	public void valueChangeListener(ValueChangeEvent valueChangeEvent) throws SQLException,CredentialException
	{
		String newValue = valueChangeEvent.getNewValue().toString();

		if (FROM_LIBRARY.equals(newValue)) {
			CAMessageBean messageBean = getAddCABean().getMessageBeanIn();
			// A fresh model replaces the one held by AddCABean, so the library list starts from
			// the state initialize gives it rather than earlier selections.
			CASelectorModel selectorModel = new CASelectorModel();
			selectorModel.initialize(messageBean, getAddCABean().getUserName());
			getAddCABean().setSelectorModel(selectorModel);
			refresh = true;
		}else if(AGENT_RESPONSE_ACTION.equals(newValue))
		{
			Connection conn = EMSecurityContext.getConnection();
			// getTargetType picks the template target type in template contexts, so the table
			// matches the same type used when creating a reference.
			String targetType = getTargetType();
			responseActionTable = ResponseActionBean.getTableDataElements(conn,targetType);
			refresh = true;
		} else {
			refresh = false;
		}
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void handleCancelActionListener(ActionEvent actionEvent) throws IOException {
		returnToParentPage( getReturnURL() );
	}

	/**
	 * Dispatches on the value held by AddCABean; a value matching neither key runs no branch, so
	 * no redirect happens.
	 */
	public void handleContinueActionListener(ActionEvent actionEvent) throws IOException,SQLException,CredentialException
	{
    	String addCAOption = getAddCABean().getSelectedValue();

    	if ( LangUtil.nonNullEquals( FROM_LIBRARY, addCAOption )) {
    		processSelectedCA(actionEvent);
    	} else {
    		if ( LangUtil.nonNullEquals( AGENT_RESPONSE_ACTION, addCAOption ) ) {
    			processResponseAction(actionEvent);
    		}
    	}
	}

	/**
	 * The event is appended before redirecting, and the choice is read from the raw request
	 * parameter, not the bound field, then placed in the caller's cache map so the parent page can
	 * find it under "responseAction".
	 */
	private void processResponseAction(ActionEvent actionEvent) throws IOException
	{
		String returnURL = getReturnURL();
		returnURL = URLUtil.appendEvent( returnURL, "responseActionCompletedEvent" );
		Map<Object,Object> cacheMap = getCachedMap();
		HttpServletRequest request =(HttpServletRequest) AdfUtil.servletRequest();
		responseAction = request.getParameter(RESP_ACT_ID);
		cacheMap.put("responseAction", responseAction);
		returnToParentPage( returnURL );
	}

	private void processSelectedCA( ActionEvent actionEvent ) throws IOException, SQLException, CredentialException
	{
		CAMessageBean paramBean = getAddCABean().getMessageBeanIn();
		String owner = null;
		CAData refCA = null;
		String targetType = null;
		CredentialData credData = null;
		Map<Object,Object> cacheMap = getCachedMap();
		owner = paramBean.getOwner();
		Connection conn = null;
		List<CAData> createdRefCAs = new ArrayList<CAData>();
		CASelectorModel selectorModel = getAddCABean().getSelectorModel();
		try {
			conn = EMSecurityContext.getConnection();
			CAData data = selectorModel.getSelectedCA();
			// job type category 3 carries its credentials per task
			if ( data != null && data.getJobTypeCategory() == 3 ) {
				// Other categories take credentials keyed by the selected CA's own target type.
				credData = selectorModel.getFilledCredentialDataForTasks();
			} else {
				credData = selectorModel.getFilledCredentialData( data.getTargetType() );
			}
			// The target type passed to the engine comes from the message bean's context, not from
			// the library CA.
			targetType = getTargetType();
			JobEngine engine = JobEngine.instance();
			// Returns the job id of the new reference, which is copied onto refCA below.
			String jobId = engine.createLibraryCAReference(
				conn, data.getCAName(), data.getVersion(),
				owner, paramBean.getTargetName(), paramBean.getTemplateName(),
				null, targetType, credData );
			// The copy keeps the library CA's name, description, job type, target type and
			// category but takes the caller's owner.
			refCA = getNewCADataObj( data, owner );
			refCA.setJobId( jobId );
			refCA.setJobCredentials( credData );
			createdRefCAs.add( refCA );
			CorrectiveAction model = CAdataToCorrectiveActionConversion(refCA);
			cacheMap.put("correctiveAction", model);
			// Commit comes only after the cache map is updated; a CredentialException or
			// SQLException rolls back, is logged and rethrown, so no redirect follows, and the
			// connection is closed in either case.
			conn.commit();
		} catch( CredentialException  ce ) {
			conn.rollback();
			m_log.severe( "Could not create reference CA of the library CA ", ce );
			throw ce;
		} catch ( SQLException e ) {
			conn.rollback();
			m_log.severe( "Could not create reference CA of the library CA ", e );
			throw e;
		} finally {
			JDBCUtil.close( conn );
		}
		// Must run before appendCAData, which reads the JobMessage that this call stores in the
		// request attribute "jobMessageObject".
		appendJobMessage(refCA);
		String	returnURL = appendCAData(refCA);
		returnURL = URLUtil.appendEvent( returnURL, "createJobCompletedEvent" );
		returnToParentPage( returnURL );
	}

	/**
	 * Builds a new CAData with the given owner and an empty list, leaving job id and credentials
	 * for the caller to set.
	 */
	private CAData getNewCADataObj( CAData data, String owner ) {
		return new CAData(
				data.getCAName(),data.getDescription(),
				data.getJobType(), true,
				owner, new ArrayList<>( ),
				data.getTargetType(),
				data.getJobTypeCategory());
	}

	private String getReturnURL() {
		return getAddCABean().getMessageBeanIn().getReturnURL();
	}

	private void returnToParentPage( String returnURL ) throws IOException {
		FacesContext.getCurrentInstance().getExternalContext().redirect( returnURL );
	}

	/**
	 * Wraps the JobMessage from the request in an InterPageMessage and lets the session's
	 * MessageManager append it to the return URL.
	 */
	private String appendCAData(CAData data)
	{
		HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
		HttpSession session = ((HttpServletRequest)AdfUtil.servletRequest()).getSession();
	        MessageManager mm   = MessageManager.getInstance( session );
	        InterPageMessage ipm  = new InterPageMessage( );
		JobMessage message = (JobMessage)request.getAttribute("jobMessageObject");
		ipm.setBody( message );

		String url = getReturnURL();
		url = mm.appendToURL( url, ipm );
		return url;
	}

	/**
	 * Looks up the CacheManager service in the servlet context and fetches the session object
	 * named by messageBeanIn's cache name; that object must be a HashMap for the cast to succeed.
	 */
	private Map<Object,Object> getCachedMap()
	{
		HttpServletRequest request =(HttpServletRequest) AdfUtil.servletRequest();
		ServletContext context = AdfUtil.servletContext();
		HttpSession session = request.getSession();
		CacheManager cacheMgr =
            (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());
        String cacheName = getAddCABean().getMessageBeanIn().getCacheName();
		Map<Object,Object> cacheMap = (HashMap<Object,Object>) cacheMgr.getCachedObject(session, cacheName);
		return cacheMap;
	}

	/**
	 * Only the name and job id are filled; the other constructor fields are null, and the
	 * reference's credentials are added afterwards.
	 */
	private CorrectiveAction CAdataToCorrectiveActionConversion(CAData refCA)
	{
		CorrectiveAction model = new CorrectiveAction(refCA.getCAName(),null, null, null, null, null,refCA.getJobId(),null);
		model.addCredentials(refCA.getJobCredentials());
		return model;
	}

	/**
	 * The event "saveToMonitoringSettings" and action "createNew" tell the receiving page what to
	 * do with the new job.
	 */
	private void appendJobMessage( CAData data )
	{
		HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
		JobMessage jobMessage = new JobMessage();
		jobMessage.setEvent("saveToMonitoringSettings");
		jobMessage.setAction("createNew");
		jobMessage.setJobType(null);
		jobMessage.setJobName(data.getCAName());
		jobMessage.setJobId(data.getJobId());
		request.setAttribute("jobMessageObject",jobMessage);
	}

	/**
	 * Example: ctxType "msTemplateCA" returns the template target type; any other value, including
	 * null, returns the plain target type.
	 */
	private String getTargetType()
	{
		String targetType = null;
		CAMessageBean paramBean = getAddCABean().getMessageBeanIn();
		String ctxType = paramBean.getCtxType();
		if ("msTemplateCA".equals(ctxType)) {
			targetType = paramBean.getTemplateTargetType();
		} else {
			targetType = paramBean.getTargetType();
		}
		return targetType;
	}
}
