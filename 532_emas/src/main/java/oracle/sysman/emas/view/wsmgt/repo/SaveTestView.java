/*
 * Backs the pages that save, delete, edit and pick saved web service tests, working on view-scope
 * beans that it looks up by name. A save branches on whether the test model holds a valid WSDL:
 * the SOAP path stores the test through the selected port, and the other path marshals the
 * selected REST resource to XML with JAXB and stores it through the model. Picking a row in any of
 * the three test tables copies that test's fields into the test model through EL expressions and
 * refreshes the action buttons. A delete goes through the saved-tests model, and on failure an
 * error popup is shown that is tied, where possible, to an associated domain or farm target.
 */
package oracle.sysman.emas.view.wsmgt.repo;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.wsmgt.MethodModel;
import oracle.sysman.emas.model.wsmgt.PortName;
import oracle.sysman.emas.model.wsmgt.RequestModel;
import oracle.sysman.emas.model.wsmgt.ResourceModel;
import oracle.sysman.emas.model.wsmgt.WSTestModel;
import oracle.sysman.emas.model.wsmgt.repo.SavedTest;
import oracle.sysman.emas.model.wsmgt.repo.SavedTests;
import oracle.sysman.emas.pagemodel.wsmgt.repo.wssvctest.WSTestUIUtil;
import oracle.sysman.emas.view.wsm.PageUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Action and listener methods for the saved-test pages; it keeps no state across calls beyond the
 * view-scope beans it fetches each time.
 */
public class SaveTestView implements ConfirmationDlgListener
{

	public static final String BEAN_NAME = "emas_view_wsmgt_repo_savetestview";
	public static final String INVOKE = "emT:invoke";
	public static final String INVOKE_FOOTER = "emT:invoke_footer";
	
	private static LoggerWrapper logger = LoggerWrapper.getLogger(SaveTestView.class);

	private static final Logger s_log = Logger.getLogger(SaveTestView.class,
	         "oracle.sysman.emas.rsc.wsmgt.WSTestLogMsg");

	private static String REQTABKEY = "oracle_ws_test_random_key_req";

	private static String RESTABKEY = "oracle_ws_test_random_key_res";

	private static String WS_BUNDLE = "oracle.sysman.emas.rsc.wsmgt.WSTestMsg";

	private static String RECURSION_SEP = ":";

	private boolean response = false;

	private Set<String> recursive = null;

	private static final String XSD_DATE = "yyyy-MM-dd";

	private static final String XSD_TIME = "HH:mm:SS";

	/**
	 * The literal T is quoted so SimpleDateFormat writes it as-is between the date and time parts,
	 * giving the pattern yyyy-MM-dd'T'HH:mm:SS.
	 */
	private static final String XSD_DATETIME = XSD_DATE + "'T'" + XSD_TIME;

	private static final DateFormat datefmt = new SimpleDateFormat(XSD_DATE);

	private static final DateFormat timefmt = new SimpleDateFormat(XSD_TIME);

	private static final DateFormat dateTimefmt = new SimpleDateFormat(XSD_DATETIME);
	
	private static final LoggerWrapper m_log = LoggerWrapper
	                                             .getLogger(SaveTestView.class.getName());

	public void handleCancel(DialogEvent ae)
	{
	}

	/**
	 * Passes the object to GenSvcUtil under the transaction id as its key.
	 */
	private void setObjectInCache(HttpServletRequest request, Object object, String txnId)
    {
       	GenSvcUtil.setPropertyFromSession(request, txnId, object);
    }
	/**
	 * When facesServlet is true the generated URL is routed through the servlet named FACES; the
	 * properties map is passed straight to getURL.
	 */
	private String getEMContextUrl(ServletContext context, String path, boolean facesServlet, Map properties) {
        URLGenerator urlGenerator = URLGenerator.create(path);
        if (facesServlet) {
            urlGenerator.setServletName("FACES");
        }
        String url = urlGenerator.getURL(context, null, properties);
        return url;
    }

	/**
	 * Rejects a null or empty test name with a NO_TESTNAME message before touching the service.
	 * Any exception from either save path ends as one SAVE_ERR message, and the confirmation
	 * dialog script is queued only when no error was reported.
	 */
	public void handleSave(ActionEvent ae)
	{
		WSTestModel model = (WSTestModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmgt_wstestmodel");
		String testName = model.getTestName();

		if (testName == null
		        || testName.equals(""))
		{
			LocalizedMessage notestnameMsg = new LocalizedMessage(
			         "oracle.sysman.emas.rsc.wsmgt.WSTestMsg", "NO_TESTNAME", null);
			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, "",
			         notestnameMsg.toString());
			FacesContext.getCurrentInstance().addMessage(null, msg);
			return;
		}

		
		try
		{
			
			// A valid WSDL means a SOAP test saved through the port; anything else is saved as a
			// REST method.
			if(model.isValidWSDL())
			{
				handleSavePort();
				AdfUtil.addScript("showSaveTestConfirmDlg()");
			}
			else
			{
				handleSaveMethod();
				// createRestRequest queues an error when marshalling fails; no confirmation then.
				if (!FacesMessage.SEVERITY_ERROR.equals(FacesContext.getCurrentInstance().getMaximumSeverity()))
					AdfUtil.addScript("showSaveTestConfirmDlg()");
			}
		}
		catch (Exception ex)
		{
			m_log.error(ex);
			
			String msg = ex.getMessage();
			String exDetails = msg;
			// Maps database error text to a readable detail; for example, a message containing
			// ORA-06512 becomes "Duplicated test name." while any other message is shown
			// unchanged.
			if(msg != null && (msg.contains("ORA-01476") || (msg.contains("ORA-06512"))))
				exDetails = "Duplicated test name.";
		    
		    LocalizedMessage errorMsg = new LocalizedMessage(
		            "oracle.sysman.emas.rsc.wsmgt.WSTestMsg", "SAVE_ERR", null);
		    LocalizedMessage exceptionMsg = new LocalizedMessage(
		            "oracle.sysman.emas.rsc.wsmgt.WSTestMsg", "WSCALL_ERROR_DET",
		            new Object[] {exDetails});
		    FacesMessage msgEx = new FacesMessage(FacesMessage.SEVERITY_ERROR,
		            errorMsg.toString(), exceptionMsg.toString());
		    FacesContext.getCurrentInstance().addMessage(null, msgEx);
		}
	}

	
	
	
	/**
	 * Throws a localized DUPLICATE_TEST_NAME exception when the name is taken; handleSave catches
	 * it and shows that text as the error detail.
	 */
	private void handleSavePort() throws Exception
	{
		Locale loc = NLSUtil.getClientLocale();
		ResourceBundle rb = ResourceBundle.getBundle(
		        "oracle.sysman.emas.rsc.wsmgt.WSTestMsg", loc);
		WSTestModel model = (WSTestModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmgt_wstestmodel");
		PortName execPort = model.getSelectedServiceName().getSelectedPortName();

		// The name must be set on the port before isTestExists, since that check looks at the
		// port's current test name.
		execPort.setTestName(model.getTestName());
		if (execPort.isTestExists())
		{
			Exception e = new Exception(
			        rb.getString("DUPLICATE_TEST_NAME"));
			throw e;
		}
		execPort.setDescription(model.getDescription());
		execPort.saveTest();
	}

	private void handleSaveMethod() throws Exception
	{
		WSTestModel model = (WSTestModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmgt_wstestmodel");
		// createRestRequest returns null if marshalling fails, after it has queued its own error
		// message. In that case nothing is saved.
		String req = createRestRequest(model.getSelectedResourceModel().getResource());
		if (req == null)
			return;
		// The payload has to be on the model before saveMethod, which stores what the model holds.
		model.setRestReqPayLoad(req);		
		model.saveMethod();
	}	

	
	
	
	/**
	 * Copies the raw request text from the selected resource, method and request models into the
	 * resource's method payload. Each step of that chain is null-checked, and when any link or the
	 * text is null the resource is left as it was.
	 */
	private void refreshPayload(Resource res)
	{
		String payload = null;
		String charSet = null;

		// The bytes use the current request's character encoding, so they match what the browser
		// sent.
		charSet = PageUtil.getCurrentRequestCharacterEncoding();
		
		if (res != null)
		{
			WSTestModel model = (WSTestModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmgt_wstestmodel");
			ResourceModel rm = (model != null) ? model.getSelectedResourceModel() : null;
			MethodModel mm = (rm != null) ? rm.getSelectedMethodModel() : null;
			RequestModel reqm = (mm != null) ? mm.getSelectedRequestModel() : null;
			payload = (reqm != null) ? reqm.getRawString() : null;

			if (payload != null)
			{
				try
				{
					res.getMethod().setPayload(payload.getBytes(charSet));
				}
				catch (UnsupportedEncodingException e)
				{
					try
					{
						// Falls back to UTF-8 when the request encoding is not supported; if that
						// also fails, only a log entry is written and the payload stays unchanged.
						res.getMethod().setPayload(payload.getBytes("utf-8"));
					}
					catch (UnsupportedEncodingException ex)
					{
						logger.log(Level.SEVERE, ex.getMessage());
					}
				}
			}
		}
	}	

	/**
	 * Refreshes the payload and then marshals the resource to indented XML. On a JAXBException it
	 * queues a SAVE_ERR message itself and returns null, which handleSaveMethod and handleSave
	 * both check for.
	 */
	private String createRestRequest(Resource resource)
	{

		String strXml = null;
		try
		{
			refreshPayload(resource);
			// Convert the JAXB bean to XML text
			StringWriter writer = new StringWriter();
			// The context is built from the package name, so JAXB resolves the bound classes from
			// that package rather than from Resource alone; a new context is made on each call.
			JAXBContext jc = JAXBContext.newInstance(Resource.class.getPackage().getName());
			Marshaller marshaller = jc.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			// Marshal the object into XML text
			marshaller.marshal(resource, writer);
			strXml = writer.toString();

			return strXml;
		}
		catch (JAXBException e)
		{
			m_log.error(e);
			   
		    String exDetails = e.getMessage();
		    LocalizedMessage errorMsg = new LocalizedMessage(
		            "oracle.sysman.emas.rsc.wsmgt.WSTestMsg", "SAVE_ERR", null);
		    LocalizedMessage exceptionMsg = new LocalizedMessage(
		            "oracle.sysman.emas.rsc.wsmgt.WSTestMsg", "WSCALL_ERROR_DET",
		            new Object[] {exDetails});
		    FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg.toString(),
		            exceptionMsg.toString());
		    FacesContext.getCurrentInstance().addMessage(null, msg);

		    return null;
		}

	}

	/**
	 * Saves onto the currently selected port under the model's name and description without the
	 * isTestExists check that handleSavePort makes. Only ORA-01476 is mapped to the duplicate-name
	 * detail here, and the confirmation script is queued only after saveTest returns normally.
	 */
	public void handleSaveExist(ActionEvent ae)
	{
		WSTestModel model = (WSTestModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmgt_wstestmodel");
		PortName execPort = model.getSelectedServiceName().getSelectedPortName();

	   String testName = model.getTestName();
		if (testName == null
		        || testName.equals(""))
		{
			   LocalizedMessage notestnameMsg = new LocalizedMessage(
			           "oracle.sysman.emas.rsc.wsmgt.WSTestMsg", "NO_TESTNAME", null);
			   FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, "",
			           notestnameMsg.toString());
			   FacesContext.getCurrentInstance().addMessage(null, msg);
			return;
		}
		try
		{
			execPort.setTestName(testName);
			execPort.setDescription(model.getDescription());
			execPort.saveTest();
		}
		catch (Exception ex)
		{
			m_log.error(ex);
						
			String exDetails = ex.getMessage();
		    if(exDetails != null && exDetails.contains("ORA-01476"))
		    	exDetails = "Duplicated test name.";		    
		    LocalizedMessage errorMsg = new LocalizedMessage(
		            "oracle.sysman.emas.rsc.wsmgt.WSTestMsg", "SAVE_ERR", null);
		    LocalizedMessage exceptionMsg = new LocalizedMessage(
		            "oracle.sysman.emas.rsc.wsmgt.WSTestMsg", "WSCALL_ERROR_DET",
		            new Object[] {exDetails});
		    FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg.toString(),
		            exceptionMsg.toString());
		    FacesContext.getCurrentInstance().addMessage(null, msg);
		    return;
		}
		AdfUtil.addScript("showSaveTestConfirmDlg()");

	}
	
	public void handleConfirmation(ActionEvent event)
	{
    }	
	
	
	/**
	 * Runs the delete, hides the popup and queues partial refresh of the saved, SOAP and REST
	 * tables plus the details panel, then refreshes the page.
	 */
	public void deleteTest(DialogEvent e)
	{
		deleteTest();
		SavedTests model = (SavedTests) EMObjectUtil.getEMObject("viewScope.emas_model_wsmgt_repo_savedtests");
		AdfUtil.addScript("hidepopup()");
		AdfUtil.addPartialTarget("emT:pc1:savTesT");
		AdfUtil.addPartialTarget("emT:pc2:soapT");
		AdfUtil.addPartialTarget("emT:pc3:restT");
        UIComponent component = AdfUtil.findComponent("emT:pgl4");
		if (model != null && component!=null)
		{
	        RichPanelGroupLayout layout = (RichPanelGroupLayout)component;
	        // The panel is hidden only when no saved test is selected after the delete and both
	        // the model and the panel exist.
	        if(model.getSelectedSavedTest() == null)
	        	layout.setVisible(false);
		}
		AdfUtil.addPartialTarget("emT:pgl4");
		RefreshBean.refreshPage();
	}

	/**
	 * Returns the result of the model's deleteTest, or null when nothing is selected or the delete
	 * throws. The test name is read before deleting so the error text can still name it.
	 */
	public String deleteTest()
	{
		String ret = null;
		String testName = null;
		SavedTests model = (SavedTests) EMObjectUtil.getEMObject("viewScope.emas_model_wsmgt_repo_savedtests");
		if ((model != null)
		        && (model.getSelectedSavedTest() != null))
		{
			try
			{
				testName = model.getSelectedSavedTest().getTestName();
				ret = model.deleteTest();
			}
			catch (Exception ex)
			{
				Locale loc = NLSUtil.getClientLocale();
				ErrorPopupData error = new ErrorPopupData(WS_BUNDLE, "DELETE_ERROR_TITLE",
				         "DELETE_ERROR_SUM", "DELETE_ERROR_DET", ex, loc);
				ResourceBundle rb = ResourceBundle.getBundle(WS_BUNDLE, loc);
				String tmp = rb.getString("DELETE_ERROR_SUM");
				// Fills the first placeholder of the DELETE_ERROR_SUM pattern with the test name;
				// a pattern such as "{0} failed" with the name t1 becomes "t1 failed".
				String concise = MessageFormat.format(tmp, new String[] {testName});
				error.setEmErrorConciseMsg(concise);
				// Ties the popup to an associated WebLogic domain, or failing that a farm, only
				// when the current target is not itself a domain. Any failure in this lookup is
				// dropped so the popup is still shown.
				try{
				String type = getCurrentTargetInstance().getType();
				if (!"weblogic_domain".equalsIgnoreCase(type))
				{
					AssocTargetInstance assoc = getAssociatedWeblogicDomainTarget();
					if (assoc == null)
						assoc = getAssociatedFarmTarget();
					if (assoc != null)
					{
						error.setTargetType(assoc.getAssocTgtType());
						error.setTargetName(assoc.getAssocTgtName());
					}
				}
				} catch(Exception e){}
			
				ErrorPopupUtil.showErrorPopup(error);
			}
		}
		else
		{
			LocalizedMessage det = new LocalizedMessage(
			         "oracle.sysman.emas.rsc.wsmgt.WSTestMsg", "NO_SELECT", null);
			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, "", det.toString());
			FacesContext.getCurrentInstance().addMessage(null, msg);
		}
		return ret; 
	}

	/**
	 * Returns true when validation failed or threw and an error message was queued. Returns false
	 * when the checks pass, when there is no model, or when there are no
	 * saved tests; in that last case the page is also reset.
	 */
	private boolean validateInputSavedTest()
	{

		WSTestModel model = getWSModel();
		boolean exception = false;
		try
		{
			if (model != null)
			{
				SavedTests tests = (SavedTests) EMObjectUtil.getEMObject("viewScope.emas_model_wsmgt_repo_savedtests");
				if (tests == null
				         || tests.getSavedTests().size() == 0)
				{
					model.resetPageToDefault(false);
					return exception;
				}
				SavedTest test = tests.getSelectedSavedTest();
				if (test != null)
				{
					String msg = null;
					// check if WSDL is still valid
					if (test.isIsWADL())
					{
						String _methodName = test.getPortName();
						// The check is by case-sensitive prefix: a port name such as GET_items
						// passes, while PUT_items or get_items queues INVALID_WADL_METHOD_ERROR.
						boolean validMethod = _methodName.startsWith("GET")
						         || _methodName.startsWith("POST")
						         || _methodName.startsWith("HEAD");
						if (validMethod == false)
						{
							// error - invalid method
							msg = WSTestUIUtil.getMessage(
							         NLSUtil.getClientLocale(), "INVALID_WADL_METHOD_ERROR");
							FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "",
							         msg);
							FacesContext.getCurrentInstance().addMessage(null, message);
							return true;
						}
						else
							msg = WSTestUIUtil.validateWADL(test.getEndPoint(), test.getUserName(),
							         test.getPassword(), NLSUtil.getClientLocale());
					}
					else
						msg = WSTestUIUtil.validateWSDL(test.getEndPoint(), test.getUserName(),
						         test.getPassword(), NLSUtil.getClientLocale());
					if (msg != null)
					{
						exception = true;
						FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "",
						         msg);
						FacesContext.getCurrentInstance().addMessage(null, message);
					}
					return exception;
				}
				else
				{
					exception = true;
					String msg = WSTestUIUtil.getMessage(NLSUtil.getClientLocale(),
					         "CREATE_GS_NO_ROW_SELECTED_ERROR");
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "", msg);
					FacesContext.getCurrentInstance().addMessage(null, message);
					return exception;
				}
			}
			return exception;
		}
		catch (Exception e)
		{
			s_log.info(e.getMessage());
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "",
			         e.getMessage() != null ? e.getMessage() : e.toString());
			FacesContext.getCurrentInstance().addMessage(null, message);
			return true;
		}
	}

	/**
	 * Returning null keeps the user on the current page with the queued error; otherwise it
	 * navigates to the beacon test creation flow.
	 */
	public String createWSBeaconTest()
	{
		if (validateInputSavedTest())
		{
			return null;
		}
		return "goto_create-ws-beacon-test";
	}

	/**
	 * Loads the selected saved test into the test model, re-initializes it and restores its
	 * request. For WSDL tests a client script sets the request editor toggle to xml. It returns
	 * "request" in every case, also when no tests exist or an exception is logged.
	 */
	public String editTest()
	{
		WSTestModel model = getWSModel();
		try
		{
			if (model != null)
			{
				SavedTests tests = (SavedTests) EMObjectUtil.getEMObject("viewScope.emas_model_wsmgt_repo_savedtests");
				if (tests == null
				         || tests.getSavedTests().size() == 0)
				{
					model.resetPageToDefault(false);
					return "request";
				}
				SavedTest test = tests.getSelectedSavedTest();
				if (test != null)
				{
					model.setInputSavedTest(test);
					model.initializeData();
					if (model.isValidWSDL())
					{
						AdfUtil
						         .addScript("AdfPage.PAGE.findComponent('emT:request_xml_choice_toggle').setValue('xml');");
					}
					model.setInputRequest(test.getRequest());
					
					// The header table is refreshed so it shows the headers of the loaded request.
					RichTable nvpairTable = (RichTable) AdfUtil
					         .findComponent( "emT:nvpairtable_http_header");

					AdfUtil.addPartialTarget(nvpairTable);
				}
			}

		}
		catch (Exception e)
		{
			s_log.info(e.getMessage());
		}

		return "request";
	}


	
	
	public String newTest()
	{
		WSTestModel model = getWSModel();
		if (model != null)
		{
			// Passes true, where editTest and the validation pass false when the saved-test list
			// is empty.
			model.resetPageToDefault(true);
		}
		return "request";
	}

	private static void refreshUIById(String id)
	{
		refreshUI(findComponentInRoot(id));
	}

	private static void refreshUI(UIComponent comp)
	{
		if (comp != null)
		{
			AdfUtil.addPartialTarget(comp);

		}
	}

	/**
	 * Returns null when there is no current FacesContext or when no component has the given id.
	 */
	private static UIComponent findComponentInRoot(String id)
	{
		UIComponent component = null;
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext != null)
		{
			UIComponent root = facesContext.getViewRoot();
			component = findComponent(root, id);
		}
		return component;
	}

	/**
	 * Searches depth-first through facets and children, comparing local ids rather than client
	 * ids, and returns the first match in pre-order or null.
	 */
	private static UIComponent findComponent(UIComponent base, String id)
	{
		// is it itself?
		if (id.equals(base.getId()))
			return base;

		UIComponent children = null;
		UIComponent result = null;
		Iterator childrens = base.getFacetsAndChildren();
		while (childrens.hasNext() == true
		         && result == null)
		{
			children = (UIComponent) childrens.next();
			if (id.equals(children.getId()))
			{
				result = children;
				break;
			}

			result = findComponent(children, id);
			if (result != null)
			{
				break;
			}
		}
		return result;
	}

	
	
	
/**
 * The radio ids sbr1, sbr2 and sbr3 select from the saved, SOAP and REST tables in that order.
 * Events where the radio value is false are ignored, so only the newly chosen radio triggers a
 * selection.
 */
public void testTypeChanged(ValueChangeEvent valueChangeEvent)
	{
		SaveTestBindings bind = getSaveTestBindings();
		SavedTests model = (SavedTests) EMObjectUtil
		  	         .getEMObject("viewScope.emas_model_wsmgt_repo_savedtests");
		
		RichSelectBooleanRadio sbr = (RichSelectBooleanRadio)valueChangeEvent.getComponent();
		String radioTxt = sbr.getId();
		boolean value = (Boolean)sbr.getValue();
		
		if (radioTxt != null && radioTxt.equals("sbr1") && value)
			selectSavedRow(bind.getSavedTestsTable());
		else if (radioTxt != null && radioTxt.equals("sbr2") && value)
			selectSavedRow(bind.getSoapTestsTable());		
		else if(radioTxt != null && radioTxt.equals("sbr3") && value)
			selectSavedRow(bind.getRestTestsTable());
	}

	/**
	 * Writes the selected row's endpoint and the other fields into the test model. Nothing is done
	 * for a null table or when no row is selected.
	 */
	public static void selectSavedRow(RichTable srcTable)
	{
		if (srcTable == null)
			return;
		SavedTest savedTest = (SavedTest) srcTable.getSelectedRowData();
		if (savedTest == null)
			return;

		FacesContext ctx = FacesContext.getCurrentInstance();
		if (ctx != null)
		{
			Application app = ctx.getApplication();
			// The remaining fields are written only when both the selection and the endpoint
			// writes succeed.
			if (app != null
			         && setELValue(ctx, "#{viewScope.emas_model_wsmgt_repo_savedtests.selectedSavedTest}",
			                 savedTest)
			         && setELValue(ctx, "#{viewScope.emas_model_wsmgt_wstestmodel.inputWSDLURL}",
			                 savedTest.getEndPoint()))
			{
				setELValue(ctx, "#{viewScope.emas_model_wsmgt_wstestmodel.inputServiceNameStr}",
				         savedTest.getServiceName());
				
				setELValue(ctx, "#{viewScope.emas_model_wsmgt_wstestmodel.inputPortNameStr}",
				         savedTest.getPortName());
				
				setELValue(ctx, "#{viewScope.emas_model_wsmgt_wstestmodel.inputOperationNameStr}",
				         savedTest.getOperationName());
				
				setELValue(ctx, "#{viewScope.emas_model_wsmgt_wstestmodel.inputRequest}",
				         savedTest.getRequest());
				
				setELValue(ctx, "#{viewScope.emas_model_wsmgt_wstestmodel.testName}",
				         savedTest.getTestName());
				
				setELValue(ctx, "#{viewScope.emas_model_wsmgt_wstestmodel.inputAppName}",
				         savedTest.getAppName());
				
			}
		}
		// These buttons and the delete popup are refreshed whenever a row was selected, whether or
		// not the EL writes ran.
		refreshUIById("new");
		refreshUIById("delete");
		refreshUIById("edit");
		refreshUIById("invokeFromSaved");
		refreshUIById("popupdialog_delete");		
	}

	public void selectSavedRow(SelectionEvent selectionEvent) throws Exception
	{
		RichTable srcTable = (RichTable) selectionEvent.getSource();
		selectSavedRow(srcTable);
	}

	/**
	 * Builds a value expression against the current EL context and writes the value through it. It
	 * returns false only when no expression is created.
	 */
	private static boolean setELValue(FacesContext ctx, String el, Object value)
	{
		ValueExpression exp = ctx.getApplication().getExpressionFactory()
		         .createValueExpression(ctx.getELContext(), el, String.class);
		if (exp != null)
		{
			exp.setValue(ctx.getELContext(), value);
			return true;
		}
		return false; 

	}

	
	private WSTestModel getWSModel()
	{
		WSTestModel model = (WSTestModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmgt_wstestmodel");
		return model;
	}

	
	private AssocTargetInstance getAssociatedWeblogicDomainTarget() throws Exception
	{
		AssocTargetInstance ret = getAssocFarmOrDomain(false);
		return ret;
	}

	private AssocTargetInstance getAssociatedFarmTarget() throws Exception
	{
		AssocTargetInstance ret = getAssocFarmOrDomain(true);
		return ret;
	}

	/**
	 * Scans the current target's associations for the first one whose type matches oracle_ias_farm
	 * or weblogic_domain, ignoring case, and returns null when none matches.
	 */
	private AssocTargetInstance getAssocFarmOrDomain(boolean farm) throws Exception
	{
		AssocTargetInstance ret = null;
		String type = null;

		if (farm)
			type = "oracle_ias_farm";
		else
			type = "weblogic_domain";

		TargetInstance current = getCurrentTargetInstance();
		Vector<AssocTargetInstance> assocs = current.getAssocTargetInstances();
		for (AssocTargetInstance assoc : assocs)
		{
			if (type.equalsIgnoreCase(assoc.getAssocTgtType()))
			{
				ret = assoc;
				break;
			}
		}

		return ret;
	}

	/**
	 * The target is resolved from the request's target and type parameters.
	 */
	private TargetInstance getCurrentTargetInstance() throws Exception
	{
		TargetInstance ret = null;
		FacesContext ctx = FacesContext.getCurrentInstance();
		HttpServletRequest req = (HttpServletRequest) ctx.getExternalContext().getRequest();
		String name = req.getParameter("target");
		String type = req.getParameter("type");
		ret = TargetUtil.getTargetInstance(name, type);

		return ret;
	}

	/**
	 * Fetches the view-scope bean that holds the three test tables.
	 */
	private SaveTestBindings getSaveTestBindings()
	{
		SaveTestBindings bind = (SaveTestBindings) EMObjectUtil.getEMObject("viewScope.emas_view_wsmgt_repo_savetestbindings");
		return bind;
	}
	
	}
