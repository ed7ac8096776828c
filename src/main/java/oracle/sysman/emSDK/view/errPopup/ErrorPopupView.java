package oracle.sysman.emSDK.view.errPopup;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.model.message.ErrorPopupDataBean;
import oracle.sysman.core.view.util.EMViewUtil;
import oracle.sysman.emSDK.logmgmt.LogViewerUtil;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class ErrorPopupView
{
	private static final Logger m_log = Logger.getLogger(ErrorPopupView.class);
	private boolean m_ignoreShowLogMsgsConf = false;

	private static final String IGNORE_SHOW_LOG_MSGS_CONF_CACHE_KEY = "ignoreShowLogMsgsConfCacheKey";
	private static final String HIDE_ERR_POPUP_JS_FUNC_NAME = "SdkcoreUifwkPublicUi.Error.hideErrorPopup";
	private static String TEXT_CONTENT_TYPE = "text/plain; charset=utf-8";

	/**
	 * Event handler for the View Log Messages button in the error popup display page.
	 * @return (Navigation Rule) - navigate to log messages for the input context id.
	 */
	public String viewLogMessages() {
		// A checked box is stored in the session before navigating, so the confirmation stays
		// skipped for later popups in this session.
		if (m_ignoreShowLogMsgsConf) {
			setIgnoreShowLogMsgsConfToCache();
		}

		// An empty outcome matches no navigation rule, so the user stays on the current page when
		// there is no popup data.
		String logMessagesDest = "";
		ErrorPopupData errorPopupData = ErrorPopupDataBean.getErrorPopupData();
		if (errorPopupData != null) {
			setupLogMessagesPageData(errorPopupData);
			errorPopupData.print();
			logMessagesDest = "goto_logmgmt/msgs/logMessages";
		}
		return logMessagesDest;
	}

	/**
	 * Saves the contents of the Error Popup dialog box to a text file.
	 */
	public void saveErrorPopupContents(FacesContext context, OutputStream outStream) throws IOException
	{
		HttpServletResponse response = (HttpServletResponse) context.getExternalContext().getResponse();

		PrintWriter out = null;
		try {
			// If UTF-8 cannot be set up, the writer falls back to the platform default encoding,
			// while the content type still announces utf-8.
			out = new PrintWriter(new OutputStreamWriter(outStream, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			m_log.warning("In ErrorPopupDatabean, UnsupportedEncodingException", e);
		}

		if (out == null)
			out = new PrintWriter(outStream);

		ErrorPopupData errorPopupData = ErrorPopupDataBean.getErrorPopupData();

		if (errorPopupData != null) {
			errorPopupData.print();
			String emErrorConciseMsg = errorPopupData.getEmErrorConciseMsg();
			String emErrorDetailMsg  = errorPopupData.getEmErrorDetailMsg();
			String tgtErrorMsg       = errorPopupData.getTgtExceptionMessage();
			String tgtStackTrace     = errorPopupData.getTgtExceptionStackTrace();

			String fileName = getFileNameForSave(errorPopupData);

			try {

				// The file name is built from target name, type and a formatted date, with commas,
				// colons, slashes, whitespace and asterisks already replaced by underscores.
				response.setHeader("Content-Disposition", "attachment; filename=" + fileName);
				// Start writing the contents of the error popup to the file
				if (emErrorConciseMsg != null && emErrorConciseMsg.trim().length() > 0) {
					out.print(emErrorConciseMsg);
					out.println();
					out.println();
				}

				if (emErrorDetailMsg != null && emErrorDetailMsg.trim().length() > 0) {
					out.print(emErrorDetailMsg);
					out.println();
					out.println();
				}

				if (tgtErrorMsg != null && tgtErrorMsg.trim().length() > 0) {
					out.print(tgtErrorMsg);
					out.println();
					out.println();
				}

				if (tgtStackTrace != null && tgtStackTrace.trim().length() > 0) {
					out.print(tgtStackTrace);
					out.println();
					out.println();
				}

				// The writer wraps the response stream, so closing it here also closes that
				// stream; responseComplete then stops JSF from rendering a page after the
				// download.
				out.flush();
				out.close();
				FacesContext.getCurrentInstance().responseComplete();

			} catch (Exception ex) {
				m_log.severe("Exception occurred while writing contents of error popup to file - " + fileName + ". Exception message is: " + ex.getMessage());
			} finally {
				// After a successful write this close runs a second time; PrintWriter ignores a
				// repeated close, and a failure is swallowed so the popup flow goes on.
				if (out != null) {
					try {
						out.close();
					} catch (Exception ex) {
						// Fail silently
					}
				}
			}
		} else {
			if (m_log.isFinestEnabled())
				m_log.finest("Error getting ErrorPopupDataBean managed bean in saveErrorPopupContents");
		}
	}

	/**
	 * Event handler for the OK button in the error popup display page.
	 * @param   actionEvent
	 * @return  void
	 */
	public void hideErrorPopup(ActionEvent actionEvent)
	{
		ErrorPopupData errorPopupData = ErrorPopupDataBean.getErrorPopupData();
		if (errorPopupData != null) {
			errorPopupData.print();
			String completeId = errorPopupData.getCompleteId();

			// Without a component id there is nothing for the script to hide, and the view scope
			// entry is kept.
			if (completeId == null || completeId.trim().length() == 0)
				return;

			// Find the confHeaderRw id (absolute Id since it will be used in JS)
			completeId = 
				EMViewUtil.findTemplateHeaderIdByAbsoluteId ( completeId );

			FacesContext        context=    FacesContext.getCurrentInstance() ;
			ExtendedRenderKitService erkService =
				(ExtendedRenderKitService)  Service.getRenderKitService
				(context, ExtendedRenderKitService.class);
			// completeId is put into the script inside single quotes without escaping, so it must
			// hold the header id as returned by EMViewUtil.
			erkService.addScript(context, "" + HIDE_ERR_POPUP_JS_FUNC_NAME + "('" + completeId + "');");
		}

		// The popup bean is removed from view scope even when no popup data was found, so the next
		// error starts fresh.
		AdfFacesContext.getCurrentInstance().getViewScope().remove("uifwk_err_popup_bean");
	}

	/**
	 * Based on the information passed in the input errData, we construct the UISearchCriteria and LogMessagesIpmBean
	 * objects and set them to the static RequestMap of LogMessagesIpmBean.
	 * 
	 * @param errorPopupData
	 */
	public void setupLogMessagesPageData(ErrorPopupData errorPopupData)
	{
		LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();
		UISearchCriteria   uiSearchCriteria = new UISearchCriteria();

		// Set personality to log messages to match personality of log messages page
		logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);

		ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
		addAllMessagesTypes(messageTypes);
		uiSearchCriteria.setMessageTypes(messageTypes);

		String ecid = null;
		if (errorPopupData != null)
			ecid = errorPopupData.getEcid();

		// The window ends one minute ahead of now, to catch messages logged slightly later or
		// under clock skew. With an ECID it reaches back 10 minutes (600000 ms), otherwise 5
		// minutes (300000 ms).
		long currentTime = System.currentTimeMillis();
		long fromTime;
		long toTime = currentTime + 60000; // +1 min from current time

		// If ECID present in error popup data, set the from time criteria to now - 10min. 
		// Otherwise, set the from time to now - 5min. ECID will be used as a search criteria in 
		// this case.
		if (ecid != null && ecid.trim().length() != 0) {
			// ADD A SEARCH ELEMENT CRITERIA BASED ON ECID IF PRESENT
			List<SearchElement> searchElements = new ArrayList<SearchElement>();
			SearchElement se = new SearchElement(SearchTag.EXEC_CONTEXT_UNIQUE_ID, ecid, SearchOperation.OP_IS_IGNORE_CASE);
			searchElements.add(se);
			uiSearchCriteria.setSearchElements(searchElements);
			fromTime = currentTime - 600000;    // -10 min from current time
		} else {
			fromTime = currentTime - 300000;    // -5 min from current time
		}

		uiSearchCriteria.setFromTime(fromTime);
		uiSearchCriteria.setToTime(toTime);
		logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);

		// The search bean and target are handed to the log messages page through this shared map;
		// when the map is null nothing is passed on.
		HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
		if (paramsMap != null) {
			paramsMap.put("logMessagesIpmBean", logMessagesIpmBean);

			if (errorPopupData != null) {
				paramsMap.put("target", errorPopupData.getTargetName());
				paramsMap.put("type", errorPopupData.getTargetType());
			}
		}
	}

	/**
	 * Getter method for m_ignoreShowLogMsgsConf attribute.
	 * @return
	 */
	public boolean getIgnoreShowLogMsgsConf()
	{
		// Once true, the flag is never read from the session again; while false, each call checks
		// the session for a value set earlier.
		if (!m_ignoreShowLogMsgsConf)
			m_ignoreShowLogMsgsConf = getIgnoreShowLogMsgsConfFromCache();

		return m_ignoreShowLogMsgsConf;
	}

	/**
	 * Setter method for m_ignoreShowLogMsgsConf attribute.
	 * @param ignoreShowLogMsgsConf
	 */
	public void setIgnoreShowLogMsgsConf(boolean ignoreShowLogMsgsConf)
	{
		m_ignoreShowLogMsgsConf = ignoreShowLogMsgsConf;
	}

	/**
	 * Getter method for downloadContentType that is returned to the Save popup end point.
	 * 
	 * @return
	 */
	public String getDownloadContentType()
	{
		return TEXT_CONTENT_TYPE;
	}

	/**
	 * Checks whether "View Log Messages" button should be displayed or not.
	 * Display the button only if the targetType is registered with the system
	 * and if the current page has not been launched from the Log Viewer page
	 * (since the user can very easily use appropriate browser functionality
	 * to navigate back to that page in this case.
	 * 
	 * @return isShowViewLogMsgs
	 */
	public boolean isShowViewLogMessagesButton()
	{
		ErrorPopupData errorPopupData = ErrorPopupDataBean.getErrorPopupData();
		// The view id tells whether this page was opened from the Log Viewer, in which case the
		// button is hidden.
		final String headerCommandId = FacesContext.getCurrentInstance().getViewRoot().getViewId();

		if (errorPopupData != null && 
				errorPopupData.getTargetType() != null &&
				LogViewerUtil.isRegisteredTargetType(errorPopupData.getTargetType())  && 
				!LogViewerUtil.isLaunchedFromLogViewer(headerCommandId)) {
			return true;
		}

		return false;
	}

	/**
	 * Every message type is selected, so the search filters only by time and ECID.
	 */
	private static void addAllMessagesTypes(ArrayList<MessageType> m_message_types)
	{
		m_message_types.add(MessageType.INCIDENT_ERROR);
		m_message_types.add(MessageType.ERROR);
		m_message_types.add(MessageType.WARNING);
		m_message_types.add(MessageType.NOTIFICATION);
		m_message_types.add(MessageType.TRACE);
		m_message_types.add(MessageType.UNKNOWN);
	}

	/**
	 * Returns the file name to use while saving the contents of the popup to a file.
	 * @return file name to use while saving
	 */
	private String getFileNameForSave(ErrorPopupData errorPopupData)
	{
		String strFileName;
		StringBuffer fileName = new StringBuffer();
		String part1 = "";
		String part2 = "";
		String part3 = "";

		if (errorPopupData != null) {			
			// Set part1 and part2
			part1 = errorPopupData.getTargetName();
			// A trailing underscore is added before replacement, so a name like "db 1" becomes
			// "db_1_".
			if ( (part1 != null) && (part1.trim().length() > 0) ) {
				part1 = part1 + "_"; // Append _ to target name
				// Any special characters in target name must be converted to _
				part1 = part1.replaceAll("[,:/\\s*]", "_");
			}

			part2 = errorPopupData.getTargetType();
			if ( (part2 != null) && (part2.trim().length() > 0) ) {
				part2 = part2 + "_"; // Append _ to target type
				// Any special characters in target type must be converted to _
				part2 = part2.replaceAll("[,:/\\s*]", "_");
			}
		}

		// Set part3 (the date to be used in the file name)
		part3 = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), new Date(System.currentTimeMillis()), TimeZone.getDefault().getID());
		part3 = part3.replaceAll("[,:/\\s*]", "_");

		// Parts may be null when the popup data has no target name or type; these are left out.
		if (part1 != null)
			fileName.append(part1);

		if (part2 != null)
			fileName.append(part2);

		if (part3 != null)
			fileName.append(part3);

		fileName.append(".txt");
		strFileName = fileName.toString();
		// Remove double _ from the file name
		strFileName = strFileName.replaceAll("__", "_");
		return strFileName;
	}

	/**
	 * Determines whether the show log messages checkbox was checked or 
	 * not.
	 * @return
	 */
	private boolean getIgnoreShowLogMsgsConfFromCache()
	{
		// Any failure in reading the session is treated as an unchecked box.
		try {
			FacesContext context = FacesContext.getCurrentInstance();
			if (context == null)
				return false;

			HttpServletRequest request = (HttpServletRequest) 
				context.getExternalContext().getRequest();

			if (request == null)
				return false;

			// getSession() creates a session if none exists, so the null check only guards against
			// the container returning none.
			HttpSession session = request.getSession();
			if (session == null)
				return false;

			Boolean ignoreShowLogMsgsConf = (Boolean) 
				session.getAttribute(IGNORE_SHOW_LOG_MSGS_CONF_CACHE_KEY);

			return (ignoreShowLogMsgsConf != null && ignoreShowLogMsgsConf);
		} catch (Throwable t) {
			// Do nothing, we just return false
		}

		return false;
	}

	/**
	 * Sets the m_ignoreShowLogMsgsConf to true in the HTTP session.
	 */
	private void setIgnoreShowLogMsgsConfToCache()
	{
		// Errors are ignored; the only effect is that the confirmation is shown again next time.
		try {
			FacesContext context = FacesContext.getCurrentInstance();
			if (context == null)
				return;

			HttpServletRequest request = (HttpServletRequest) 
				context.getExternalContext().getRequest();

			if (request == null)
				return;

			HttpSession session = request.getSession();
			if (session == null)
				return;

			session.setAttribute(IGNORE_SHOW_LOG_MSGS_CONF_CACHE_KEY, Boolean.TRUE);
		} catch (Throwable t) {
			// Do nothing
		}
	}
}
