package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.OutputStream;
import java.io.Serializable;
import java.net.URI;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.sysman.db.datasubsetdefs.importExport.SubsetExport;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetDefinition;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for the subset definition home page: holds the selected definition's id and target,
 * handles delete and return events, and builds navigation urls.
 */
public class HomePageBean implements Serializable, SubsetModelConstants {

	private boolean m_jobSubmitted = false;

	private String m_executionId;

	private String m_dsmId;

	private String m_generateType;

	private int m_status = -1;

	private String m_targetName;

	private String m_targetType;

	/**
	 * The logger is registered under GenerateSubsetJobBean, so messages from this class appear
	 * under that category.
	 */
	private static Logger m_log = Logger.getLogger(GenerateSubsetJobBean.class);

	/**
	 * Locale and bundle are captured once when the bean is created, so a later locale change does
	 * not affect messages built here.
	 */
	Locale m_locale = EMExecutionContext.getExecutionContext().getLocale();

	transient ResourceBundle m_bundle = ResourceBundle.getBundle(
			"oracle.sysman.db.datasubsetdefs.ui.DbDatasubsetdefsUiMsg",
			m_locale);

	private ResourceBundle bundle() {
		if (m_bundle == null) {
			m_bundle = ResourceBundle.getBundle(
					"oracle.sysman.db.datasubsetdefs.ui.DbDatasubsetdefsUiMsg",
					m_locale);
		}
		return m_bundle;
	}

	public HomePageBean() {
		super();
	}

	/**
	 * Builds the delete confirmation text from the current row's DSDName; fails if the iterator
	 * has no current row.
	 */
	public String getDeleteDSMQuestion()
	{
		Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
	  
   		String dsmName =(String) dsmRow.getAttribute("DSDName");
   		Object[] msgParams = { dsmName };
		return MessageFormat.format(bundle().getString("CONFIRM_SUBSET_DEFINITION_DELETE"), msgParams);
	}
	
	/**
	 * Catch when the user accepts the Delete confirmation dialog and perform
	 * the DSM delete.
	 * 
	 * @param dialogEvent
	 */
	public void dialogListener(DialogEvent dialogEvent) {

		String id = dialogEvent.getComponent().getId();
		if (id == null)
			return;

		// Only a "yes" on a dialog whose id contains dlgDelete deletes; any other dialog or
		// outcome is ignored.
		if (id.contains("dlgDelete")
				&& dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
			BindingContext bc = BindingContext.getCurrent();
			DCBindingContainer binding = (DCBindingContainer) bc
					.getCurrentBindingsEntry();
			DCIteratorBinding voIterator = (DCIteratorBinding) binding
					.get("DSDDefinitionIterator");
			// removeSubset must run before Commit, and the iterator is re-queried only afterwards
			// so the table no longer shows the removed row.
			SubsetModelUtil.executeMethod("removeSubset", null);
			SubsetModelUtil.executeMethod("Commit", null);
			voIterator.executeQuery();

			/* Reset the subset table row selection */
			SubsetUIComponentsBean sb = (SubsetUIComponentsBean) AdfUtil
					.resolveVariable("db_datasubsetdefs_uicomponentbean");
			// The old selection would point at the deleted row, so it is cleared before the table
			// is refreshed.
			RowKeySet rks = sb.getDsdTable().getSelectedRowKeys();
			if (null != rks) {
				rks.clear();
			}

			// refresh table and other components
			AdfUtil.addPartialTarget("emT:pc1");
		}
	}

	/**
	 * Catches when the Create, Import, Generate Subset and Import Subset
	 * task flows are returned to and, if a job was submitted, shows the
	 * matching information message.
	 * 
	 * @param returnEvent
	 */
	public void returnListener(ReturnEvent returnEvent) {

		// A null component id would throw here, unlike in dialogListener.
		String id = returnEvent.getComponent().getId();
		// create or import returned with a submitted job: show the submission message
		if ((id.equals("cmiCreate") || id.equals("ctbCreate") || id
				.equals("cmiImport")) && isJobSubmitted()) {
			SubsetModelUtil.showMessage(0, null,
					AdfUtil.MESSAGE_TYPE.INFORMATION);
		}
		else if (id.equals("cmiGenSubset") && isJobSubmitted()) {
			SubsetModelUtil.showMessage(1, null, AdfUtil.MESSAGE_TYPE.INFORMATION);
		}
		else if (id.equals("cmiImportSubset") && isJobSubmitted()) {
			// Only the import subset return shows a job link, built from the execution id stored
			// on this bean.
			String ExecutionId = getExecutionId();
			String url = SubsetModelUtil.getJobLink(ExecutionId);
			Object[] msgParams = { url };
			SubsetModelUtil.showMessage(5, null,
					AdfUtil.MESSAGE_TYPE.INFORMATION, msgParams);
		}
	}

	public void setJobSubmitted(boolean m_jobSubmitted) {
		this.m_jobSubmitted = m_jobSubmitted;
	}

	public boolean isJobSubmitted() {
		return m_jobSubmitted;
	}

	public void initRowSelection(ActionEvent event) {
		Row dsmRow = SubsetModelUtil
				.getViewObjCurrentRow("DSDDefinitionIterator");
		// SrcGuid must be present; a null value would throw on toString below.
		Raw targetGuid = (Raw) dsmRow.getAttribute("SrcGuid");

		ArrayList targets = null;
		try {
			targets = SubsetModelUtil.getTargetDBNameAndType(targetGuid
					.toString());

		} catch (Exception e) {
			m_log.severe("Exception retrieving target name and type :", e);
			throw new IllegalStateException("Exception retrieving target name and type", e);
		}

		// The first entry is expected to hold name then type.
		String[] target = (String[]) ((String[]) targets.get(0));
		m_targetName = target[0];
		m_targetType = target[1];

		setDsmId(((oracle.jbo.domain.Number) dsmRow.getAttribute("DsmId")).toString());

	}

	public void setStatus(int m_status) {
		this.m_status = m_status;
	}

	public int getStatus() {
		return m_status;
	}

	/**
	 * Url of the edit task flow for the selected target.
	 */
	public String getEditFlowUrl() {
		// Name and type are encoded, and the first separator is the HTML
		// entity form of the ampersand, so the url is meant for markup output.
		return "/em/faces/adf.task-flow?_id=db-dsdedit-task-flow&amp;_document=/WEB-INF/db/datasubsetdefs/dsdedit-task-flow.xml&target="
				+ URLUtil.encode(m_targetName) + "&type=" + URLUtil.encode(m_targetType);
	}

	/**
	 * Export a Subset Definition to a file.
	 * 
	 * @param context
	 * @param out
	 */
	public void exportSubsetDefinition(FacesContext context, OutputStream out) {

		try {
			Row dsmRow = SubsetModelUtil
					.getViewObjCurrentRow("DSDDefinitionIterator");
			SubsetExportBean seb = new SubsetExportBean(Integer
					.parseInt(((oracle.jbo.domain.Number) dsmRow.getAttribute("DsmId"))
							.toString()));
			SubsetDefinition sd = seb.getXMLDataModel();
			SubsetExport se = new SubsetExport(sd, out);
			// The stream returned by the exporter replaces out, so flush and close act on that
			// stream.
			out = se.getStreamFromModel();
			out.flush();

		} catch (Exception e) {
			m_log.severe("Exception exporting subset definition :", e);
			throw new RuntimeException("Exception exporting subset definition", e);
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}

	public String getExportFileName() {
		// The millisecond timestamp keeps successive export file names distinct, e.g.
		// SUBSET_DEFINITION_1700000000000.
		return "SUBSET_DEFINITION_" + System.currentTimeMillis();
	}

	/**
	 * Map used from EL to turn an Integer job status code into a localized string; any other key,
	 * including null, yields an empty string and nothing is ever stored.
	 */
	public static class CVCalculatorJobStatus extends HashMap<Object, Object> {

		private static final long serialVersionUID = 1L;

		@Override
		public Object get(Object key) {
			if (key != null && key instanceof Integer) {
				Status statusInternal = Status.get((Integer) key);
				return statusInternal.getString(EMExecutionContext.getExecutionContext().getLocale());
			} else {
				return "";
			}
		}
	}

	private CVCalculatorJobStatus cvJobStatus = new CVCalculatorJobStatus();

	public CVCalculatorJobStatus getJobStatusCellValue() {
		return cvJobStatus;
	}

	public void setGenerateType(String m_generateType) {
		this.m_generateType = m_generateType;
	}

	public String getGenerateType() {
		return m_generateType;
	}

	public void setExecutionId(String m_executionId) {
		this.m_executionId = m_executionId;
	}

	public String getExecutionId() {
		return m_executionId;
	}

	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setDsmId(String m_dsmId) {
		this.m_dsmId = m_dsmId;
	}

	public String getDsmId() {
		return m_dsmId;
	}

	/**
	 * Handles a navigation client event from the diagram: takes the "url"
	 * parameter of the event and redirects to it.
	 * 
	 * @param ce
	 *            - ClientEvent fired from diagram.
	 */
	public void handleDiagramNavigation(ClientEvent ce) {
		try {
			String requestedUrl = (String) ce.getParameters().get("url");
			// Only urls without scheme or host are followed, so the redirect stays within this
			// application.
			if (!isLocalUrl(requestedUrl)) {
				throw new IllegalArgumentException("Navigation url is not a local url: " + requestedUrl);
			}
			String url = getUrlToInvoke(requestedUrl, m_targetName, m_targetType);
			if (m_log.isFineEnabled()) {
				m_log.fine("handleDiagramNavigation: " + url);
			}
			FacesContext.getCurrentInstance().getExternalContext().redirect(url);
			// Marks the response complete so JSF does not render the page after the redirect.
			FacesContext.getCurrentInstance().responseComplete();
		} catch (Exception e) {
			m_log.severe("Exception getting url: ", e);
		}
	}

	/**
	 * Whether the url refers to a location within this application, i.e. it
	 * has neither a scheme nor a host.
	 */
	private static boolean isLocalUrl(String url) {
		// A leading "//" is a scheme-relative url naming a host, so it is rejected before URI
		// parsing.
		if (url == null || url.startsWith("//")) {
			return false;
		}
		try {
			URI uri = new URI(url);
			// Malformed urls fail parsing and are treated as not local.
			return uri.getScheme() == null && uri.getRawAuthority() == null;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Get the Url for an edit invocation. For "/em/" urls, wraps the url if
	 * needed and adds the ctrl-state and the target and type when present.
	 * 
	 * @return Url to invoke for edit.
	 */
	public static String getUrlToInvoke(String url, String target, String type) {
		String returnUrl = url;
		if (returnUrl != null) {
			FacesContext fContext = FacesContext.getCurrentInstance();
			if (fContext != null) {
				HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
				if (request != null) {
					if (returnUrl.startsWith("/em/")) {
						String ctrlState = request
								.getParameter("_adf.ctrl-state");
						// Wrapping is only considered when some parameter will be appended, and is
						// done before appending so the parameters land on the wrapped url.
						if ((ctrlState != null || (target != null && type != null))
								&& RendererUtil.isWrapperNeeded(request,
										returnUrl)) {
							returnUrl = RendererUtil.getWrapperDestination(
									request, returnUrl);
						}
						if (ctrlState != null) {
							returnUrl = appendParam(returnUrl,
									"_adf.ctrl-state", ctrlState);
						}
						// add target and type parameters...
						if (target != null && type != null) {
							returnUrl = appendParam(returnUrl, "target", target);
							returnUrl = appendParam(returnUrl, "type", type);
						}
					}
				}
			}
		}

		return returnUrl;
	}

	/**
	 * Uses '?' when the url has no query yet, otherwise '&'; e.g. "/em/x" with a=1 gives
	 * "/em/x?a=1", then b=2 gives "/em/x?a=1&b=2". Only the value is encoded; value must not be
	 * null.
	 */
	public static String appendParam(String url, String param, String value) {
		StringBuilder builder = new StringBuilder(url);
		char delim = '&';
		if (url.indexOf('?') < 0) {
			delim = '?';
		}
		builder.append(delim);
		builder.append(param);
		builder.append('=');
		builder.append(URLUtil.encode(value.toString()));

		return builder.toString();
	}

}
