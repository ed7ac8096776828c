/*
 * Backs a form for creating or editing a named credential. It holds the entered fields and builds
 * the dropdown lists of storage target types, credential types and instance target types from the
 * credential-type metadata service. It then validates the entry and either saves it or tests it
 * and saves it. The selections cascade: setStorageTargetType resets the handler and taskflow ids
 * and rebuilds the credential type list, which picks the first sorted type through
 * setCredentialType; that call rebuilds the instance target type list and fetches the type
 * handler, test view bean, test class and taskflow names. setCredguid replays the same setters to
 * load an existing credential, and the save actions all finish in doSaveCredNormal, which writes
 * log records on one connection and then commits. The value-change listeners and the first-request
 * flag share state with setCredentialType, and together they decide when the handler's
 * existing-credential and PAM state is set up.
 */
package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.credstore.ui.EMCredentialUIUtil;
import oracle.sysman.core.sec.credstore.ui.EMLabelValue;
import oracle.sysman.core.sec.credstore.ui.EMRegionTaskflowUtil;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.access.AccessPageBean;
import oracle.sysman.emSDK.core.sec.access.EMAccessPageException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMUICredTypeHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

public class EditCredentialModelBean
{
	/**
	 * Most error paths in this bean log only at debug level, so failures are silent unless debug
	 * is enabled on this category.
	 */
	private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,EditCredentialModelBean.class);
	/**
	 * Scope values are compared with equals against m_credentialScope; any scope that is neither
	 * global nor instance is treated as the one-task scope by setCredguid and makeCredentialInfo.
	 */
	private static final String GLOBAL_SCOPE = "global";
	private static final String INSTANCE_SCOPE = "instance";
	private static final String NEW_MODE = "new";

	/**
	 * Return codes that doSaveCredNormal and doTestAndSave compare against the strings returned by
	 * the EMCredentialUIUtil save and test calls.
	 */
	private static final String BAD_INPUT = "BAD_INPUT";
	private static final String ADF_MESSAGE = "ADF_MESSAGE";
	private static final String ONETASK_SCOPE = "onetask";
	
	/**
	 * Only the value "edit" (any case) makes doSaveCredNormal pass the existing guid to the save
	 * utility; isNew and getAccessPageBean also read the mode.
	 */
	private String m_mode = NEW_MODE;
	/**
	 * Null or empty means a new credential for getTitle and isEditMode; setCredguid fills it from
	 * the loaded credential, and doSaveCredNormal overwrites it with whatever guid the save
	 * utility wrote back.
	 */
	private String m_credguid = "";
	private AccessPageBean m_accessPageBean ;
	/**
	 * Starts true and changes only in setCredguid, by comparing the stored owner with the current
	 * EM user.
	 */
	private boolean m_isowner = true;
	private String		m_credentialName		= "";
	private String		m_credentialDescription = "";
	private String		m_stripeName			= "";
	private String		m_storageTargetType		= "";
	/**
	 * Non-null only between a value-change event and the next setCredentialType call, which reads
	 * it to decide whether to set up the handler and then clears it.
	 */
	private String		m_storageTargetTypeFromChangeListener = null;
	private String		m_credentialType		= "";
	private String		m_credentialTypeFromChangeListener = null;
	private String		m_credentialScope		= INSTANCE_SCOPE;
	private String		m_targetName			= "";
	private String		m_instTargetType		= "";
	private String		m_testTargetName		= "";
	private String		m_testTargetType		= "";
	/**
	 * Fallback taskflow ids, used whenever the metadata service returns no taskflow name for the
	 * selected type pair.
	 */
	private static String s_newcredtaskFlowId	= "/WEB-INF/core/security/region/credstore/newcred-credtypenotsupported-task-flow.xml#newcred-credtypenotsupported";
	private static String s_testcredtaskFlowId	= "/WEB-INF/core/security/region/credstore/testcreds-task-flow.xml#testcreds";
	private String m_newcredtaskFlowId			= s_newcredtaskFlowId;
	private String m_testcredtaskFlowId			= s_testcredtaskFlowId;
	/**
	 * Raw lists: the storage and instance lists hold SelectItem objects and the credential type
	 * list holds EMLabelValue objects, and the comparator and casts in this class rely on that.
	 */
	private ArrayList m_storageTargetTypeList = new ArrayList(); 
	private ArrayList m_credTypeList = new ArrayList(); 
	private ArrayList m_instTargetTypeList = new ArrayList(); 
	/**
	 * Set by setCredentialType from the metadata service and nulled by setStorageTargetType; the
	 * validate and save actions call it directly, so a credential type must have been selected
	 * first.
	 */
	private EMUICredTypeHandler m_credTypeHandler = null;
	private EMTestCredsViewBean m_testViewBean = null;
	private EMTestCredentials m_testCredetialObj = null;
	private EMTestResult m_testResult = null;
	/**
	 * Last exception message shown by the popup scripts that the catch blocks add.
	 */
	private String				m_updateError			= "";
	private String m_popUpText = "Error";
	private String m_instTargetTypeLabel = ""; 
	private String m_instTargetNameLabel = ""; 
	private boolean				m_testAndSave			= false;
	/**
	 * True until getCredentialType is first read or setCredentialType meets a non-default handler;
	 * while true, setCredentialType sets up the handler on every call.
	 */
	private boolean m_firstRequest = true;
	/**
	 * False only after setSingleScope; setStorageTargetType restores it for every target type
	 * except the cloud-infrastructure one.
	 */
	private boolean m_multiScope = true;

	/**
	 * initStorageTargetTypeList already selects "host" and "HostCreds" and cascades through the
	 * other lists; setting instance scope afterwards sets the instance labels and clears the
	 * target name.
	 */
	public EditCredentialModelBean()
	{
		initStorageTargetTypeList();
		setCredentialScope(INSTANCE_SCOPE);
	}

	public void setCredentialName(String v)
	{
		m_credentialName = v;
	}

	public String getCredentialName()
	{
		return m_credentialName;
	}

	public void setCredentialDescription(String v)
	{
		m_credentialDescription = v;
	}

	public String getCredentialDescription()
	{
		return m_credentialDescription;
	}

	public void setStripeName(String v)
	{
		m_stripeName = v;
	}

	public String getStripeName()
	{
		return m_stripeName;
	}

	/**
	 * All three target-type fields follow the storage type. Clearing m_credentialType before
	 * initCredTypeList is what lets that method select the first sorted credential type, because
	 * its loop calls setCredentialType only while the type is empty; without the clear, no handler
	 * would be fetched for the new storage type.
	 */
	public void setStorageTargetType(String targetType)
	{
		m_storageTargetType = targetType;
		m_instTargetType = targetType;
		m_testTargetType = targetType;
		m_newcredtaskFlowId		= s_newcredtaskFlowId;
		m_testcredtaskFlowId		= s_testcredtaskFlowId;
		m_credTypeHandler = null;
		m_testViewBean = null;
		m_testCredetialObj = null;
		m_credentialType = "";
		initCredTypeList();
		// This one target type supports only the global scope, so the scope is forced and the
		// selector becomes single-scope; for other types multi-scope is re-enabled but the current
		// scope value is left as it is.
		if ("oracle_cloud_infrastructure".equals(targetType)) {
			setSingleScope(GLOBAL_SCOPE);
		} else {
			setMultiScope();
		}
	}

	public String getStorageTargetType()
	{
		return m_storageTargetType;
	}

	public String getInstTargetType() {
		return m_instTargetType;
	}

	/**
	 * A target name belongs to one target type, so choosing a different type clears the name;
	 * setting the same value again keeps it.
	 */
	public void setInstTargetType(String s) {
		if(m_instTargetType!=null && !m_instTargetType.equals(s))
			m_targetName = "";
		m_instTargetType = s;
	}

	/**
	 * Stores the type first, so the value sticks even if a later step throws; the exceptions are
	 * logged at debug level only, and fields assigned before the failure keep their new values.
	 */
	public void setCredentialType(String credType)
	{
		try
		{
			m_credentialType = credType;
			initInstTargetTypeList();
			// The handler is fetched with an empty extra key and an empty property map, and it
			// replaces any handler that setTargetName or setCredguid configured earlier.
			EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
			m_credTypeHandler = ms.getCredTypeHandler(m_storageTargetType, m_credentialType, "", new HashMap());

                        // A handler other than EMDefaultCredTypeHandler is reported and the
                        // method returns before the cast below.
                        if (!(m_credTypeHandler instanceof EMDefaultCredTypeHandler))
                        {
                                setFirstRequest(false);
                    		s_log.warn(
                                    "credTypeHandler not instance of EMDefaultCredTypeHandler. Details: "+"handler class:" + m_credTypeHandler.getClass().getName());   
                                            
                    		MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
                    		String message = modelBean.getInternalErrorReviewEMLogs();
                            FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, message.toString());

                                    FacesContext facesContext = FacesContext.getCurrentInstance();

                                    facesContext.addMessage(null, facesMessage);

                                    return;
                            }
                            EMDefaultCredTypeHandler defaultHandler = (EMDefaultCredTypeHandler)m_credTypeHandler;
                    		// A handler whose repository type is "NONE" is switched to the
                    		// repository store, so later PAM checks start from a defined type.
                    		if (defaultHandler.getRepositoryType().equals("NONE"))
                    			defaultHandler.setRepositoryType("Repository");
                    		
                    		// Handler setup runs on the first request, after a storage-type change
                    		// event, or when the type equals the one from the type-change event. A
                    		// later plain re-submit of the same value skips it, so state already
                    		// loaded into the handler is not rebuilt.
                    		if (isFirstRequest() || m_storageTargetTypeFromChangeListener != null || m_credentialType.equals(m_credentialTypeFromChangeListener))
                    		{
                                    defaultHandler.setPamEnabled(m_storageTargetType, m_credentialType);
            					if(m_credguid != null && m_credguid.length() != 0)
            					{
                                            // Loading runs once per handler, so an edit session
                                            // does not fetch the stored credential info again on
                                            // every postback.
                                            if (!defaultHandler.isEditingExistingCred() && defaultHandler.getExistingCredInfo() == null)
                                            {
                                                    MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
                                                // A shallow fetch is enough here because only the
                                                // credential info (scope, storage provider) is read,
                                                // not the secret attributes.
                                                boolean shallowFetch = true;
                                                EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName) MyCredentialsModelBean.getCredRef(
                                                                m_credguid, shallowFetch);
                                                EMCredentialInfo credInfo = ref.getCredentialInfo();
                                                // if null throw error
                                                if (credInfo == null) {
                                                        String message = modelBean.getCredInfoNotFound() + m_credguid;
                                                        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, message, message);
                                                }

                                                defaultHandler.setEditingExistingCred(true);
                                                defaultHandler.setExistingCredInfo(credInfo);
                                                // A stored credential whose info names a storage
                                                // provider is kept in the external PAM store, so the
                                                // handler's repository type is set to "PAM" to match
                                                // it.
                                                if (defaultHandler.isPamEnabled())
                                                {
                                                        String storageProvider = credInfo.getStorageProvider();
                                                        if (
                                                                storageProvider != null && storageProvider.length() != 0)
                                                        {
                                                                defaultHandler.setRepositoryType("PAM");
                                                        }
                                                }
                                        }
                                }

                                // Clearing both listener values means the next setter call without
                                // a new change event falls back to the first-request check.
                                m_credentialTypeFromChangeListener = null;
                                m_storageTargetTypeFromChangeListener = null;
                        }

			// The test view bean and test class may be null for types without test support;
			// isTestSupported and isTestSaveVisible read them to show or hide the test controls.
			m_testViewBean = ms.getTestViewBean(m_storageTargetType, m_credentialType);
			m_testCredetialObj = ms.getTestClass(m_storageTargetType, m_credentialType);
			m_newcredtaskFlowId		= ms.getNewCredTaskflowName(m_storageTargetType, m_credentialType);
			if (m_newcredtaskFlowId == null || m_newcredtaskFlowId.length() == 0) {
				m_newcredtaskFlowId		= s_newcredtaskFlowId;
			}
			m_testcredtaskFlowId		= ms.getTestTaskflowName(m_storageTargetType, m_credentialType);
			if (m_testcredtaskFlowId == null || m_testcredtaskFlowId.length() == 0) {
				m_testcredtaskFlowId		= s_testcredtaskFlowId;
			}
		}
		catch (EMCredentialException ee)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Error", ee);
			}
		}
		catch (SQLException ee)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Error", ee);
			}
		}
	}
	
	/**
	 * JSF fires value-change listeners before it applies model values, so the recorded type is in
	 * place when setCredentialType runs later in the same request.
	 */
	public void credTypeChangeListener(ValueChangeEvent valueChangeEvent) throws EMCredentialException
	{
		m_credentialTypeFromChangeListener = valueChangeEvent.getNewValue().toString();
		if (s_log.isDebugEnabled())
		{
			s_log.debug("\ncredTypeChangeListener - m_credentialTypeFromChangeListener: "+m_credentialTypeFromChangeListener);
		}
	}


    /**
     * Records the new storage target type for the same check in setCredentialType; the debug text
     * reuses the other listener's name.
     */
    public void authTargetTypeChangeListener(ValueChangeEvent valueChangeEvent) throws EMCredentialException
    {
            m_storageTargetTypeFromChangeListener = valueChangeEvent.getNewValue().toString();
            if (s_log.isDebugEnabled())
            {
                    s_log.debug("\ncredTypeChangeListener - m_storageTargetTypeFromChangeListener: "+m_storageTargetTypeFromChangeListener);
            }
    }
	/**
	 * Reading the type in the first render ends the first-request phase, so later
	 * setCredentialType calls set up the handler only after a change event.
	 */
	public String getCredentialType()
	{
		if (isFirstRequest())
		{
			setFirstRequest(false);
		}
		return m_credentialType;
	}

	/**
	 * The scope must not be null. Global scope clears the instance target and switches the labels
	 * to test-target wording, and it clears the handler's target name keyed by the storage type.
	 * Instance scope resets the labels and the name. Any other value changes only the scope field.
	 */
	public void setCredentialScope(String scope)
	{
		m_credentialScope = scope;
		if (m_credentialScope.equals(GLOBAL_SCOPE))
		{
			m_instTargetType = "";
			m_targetName = "";
			m_instTargetTypeLabel = CredentialUIUtils.getNLS("TEST_TARGET_TYPE");
			m_instTargetNameLabel = CredentialUIUtils.getNLS("TEST_TARGET_NAME");
			if (m_credTypeHandler != null)
				m_credTypeHandler.setTargetName("", m_storageTargetType);
		}	
		else if (m_credentialScope.equals(INSTANCE_SCOPE))
		{
			m_instTargetTypeLabel = CredentialUIUtils.getNLS("TARGET_TYPE");
			m_instTargetNameLabel = CredentialUIUtils.getNLS("TARGET_NAME");
			m_targetName = "";
		}
		
	}

	public String getCredentialScope()
	{
		return m_credentialScope;
	}

	/**
	 * Returns "goto_mycreds" on success, "" to stay on the page after a handled error, and null
	 * with an internal-error message when the handler is not the default kind. Validation runs on
	 * a credential built from the handler's current attributes before anything is saved.
	 */
	public String doSave()
	{
		try
		{
			m_popUpText = "Save Credential";
			m_testAndSave = false;
			StringBuilder message = new StringBuilder();
			List<EMCredentialAttribute> list = m_credTypeHandler.getAttributes();
			EMCredential ec = EMCredentialObjectFactory.createCredential(m_storageTargetType, m_credentialType, list);
			if (
				EMCredentialUIUtil.isBadInput(m_credentialName, m_storageTargetType,
												m_credentialType,
												m_credentialScope,
												m_instTargetType,
												m_targetName,												
												m_credTypeHandler, message, ec))
			{ 
				FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, message.toString());
                s_log.warn(
                        "bad input detected. Details: " + facesMessage.getDetail() + ", Summary: " +
                        facesMessage.getSummary());
				FacesContext facesContext = FacesContext.getCurrentInstance();
				facesContext.addMessage(null, facesMessage);
				return "";
			}

			// The credential is saved without a test (force false, logTestMsg false), so
			// doSaveCredNormal records an operation entry saying it was saved without
			// verification.
			doSaveCredNormal(false, false, ec);
			
			String saveMsg = CredentialUIUtils.getNLS("SAVE_DONE");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", saveMsg, true,
					  "emT:inlineMsgParentLayout");
                        if (!(m_credTypeHandler instanceof EMDefaultCredTypeHandler))
                        {
                      		s_log.warn(
                                        "credTypeHandler not instance of EMDefaultCredTypeHandler. Details: "+"handler class:" + m_credTypeHandler.getClass().getName());   
                                                                        
                    		MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
                    		String message2 = modelBean.getInternalErrorReviewEMLogs();
                            FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, message2.toString());

                            FacesContext facesContext = FacesContext.getCurrentInstance();

                            facesContext.addMessage(null, facesMessage);

                            return null;
                        }

                        EMDefaultCredTypeHandler defaultHandler = (EMDefaultCredTypeHandler)m_credTypeHandler;
                        // Resetting the edit flag makes a later setCredentialType on this handler
                        // load the existing info again instead of reusing it.
                        defaultHandler.setEditingExistingCred(false);

                        MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
                        // The cached copy of this credential is dropped so the credentials list
                        // shows the saved values.
                        modelBean.clearNcCache(m_credguid);
                        return "goto_mycreds";
                }
                catch (SQLException ee)
                {
                        if (s_log.isDebugEnabled())
                        {
                                s_log.debug("Error", ee);
                        }
                        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, ee.getMessage());
						FacesContext facesContext = FacesContext.getCurrentInstance();
						facesContext.addMessage(null, message);
						return "";
				}
				catch (EMAccessPageException ee)
				{
					if (s_log.isDebugEnabled())
					{
						s_log.debug("Error", ee);
					}
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, ee.getMessage());
					FacesContext facesContext = FacesContext.getCurrentInstance();
					facesContext.addMessage(null, message);
					return "";
				}
				catch (EMCredentialException ee)
				{
					if (s_log.isDebugEnabled())
					{
						s_log.debug("Error", ee);
					}
					// Input and column errors go to a popup that reads m_updateError; all other
					// credential errors become a message localized with the execution context's
					// locale.
					if (ee.getErrorCode() == EMCredentialException.ErrorCode.InvalidCredTypeColumn || ee.getErrorCode() == EMCredentialException.ErrorCode.InvalidInput)
					{
						m_updateError = ee.getMessage();
						AdfUtil.addScript("showpopup_p4();");
						return "";
					} 
					EMExecutionContext ctxt = EMExecutionContext.getExecutionContext();
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, ee.getMessage(ctxt.getLocale()));
					FacesContext facesContext = FacesContext.getCurrentInstance();
					facesContext.addMessage(null, message);
					return "";
                        		
			}
		
	}
	
	/**
	 * In edit mode the guid builder is seeded with the existing guid so the utility updates that
	 * credential; after the call the builder's content, the new guid for a create, becomes
	 * m_credguid, and later log records are keyed by it.
	 */
	public void doSaveCredNormal(boolean force, boolean logTestMsg, EMCredential ec) throws SQLException, EMAccessPageException, EMCredentialException
	{
		Connection conn = null;
		try
		{
			// The log records below are written on this connection and become durable only at the
			// commit; the finally block closes the connection whether or not the commit is
			// reached.
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			StringBuilder message = new StringBuilder();
			StringBuilder credguid = new StringBuilder();
			if ("edit".equalsIgnoreCase(m_mode))
				credguid.append(m_credguid);
			String retCode = EMCredentialUIUtil.doSaveNewNamedCredFromUINormal(m_credentialName, m_storageTargetType,
																  m_credentialType,
																  m_credentialScope,
																  m_instTargetType,
																  m_targetName,												
																  m_credentialDescription,
																  m_mode,credguid, message,
																  m_credTypeHandler, m_accessPageBean, force, ec);
			m_credguid = credguid.toString();
			// A BAD_INPUT result returns normally after queuing the message, so callers carry on
			// as if the save had completed.
			if (retCode.equals(BAD_INPUT))
			{
				FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, message.toString());
                s_log.warn(
                        "bad input detected. Details: " + facesMessage.getDetail() + ", Summary: " +
                        facesMessage.getSummary());
				FacesContext facesContext = FacesContext.getCurrentInstance();
				facesContext.addMessage(null, facesMessage);
				return;
			}
			if (isNew())
				CredentialUIUtils.logCredentialAccessActivities(conn, m_credguid, getAccessPageBean(), getLocale());
			// A tested save logs a test record with an empty result of exit code 0, against the
			// test target for global scope and against the instance target otherwise; an untested
			// save logs an operation record instead.
			if (logTestMsg)
			{
				if (isGlobalScope())
				{
					CredentialUIUtils.addTestLogRecord(conn, m_credguid, m_testTargetName, m_testTargetType, new EMTestResult("","",0,"",null));
				}
				else
                                {
					CredentialUIUtils.addTestLogRecord(conn, m_credguid, m_targetName, m_instTargetType, new EMTestResult("","",0,"",null));
				}
			}
			else
			{
				CredentialUIUtils.addOperationLogRecord(conn, m_credguid, "TEST", "Credentials saved without verification");
			}
			conn.commit();
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}



	/**
	 * Shows a fixed, non-localized confirmation; any failure from the dialog call becomes an error
	 * message, and the outcome is always "" so the page stays.
	 */
	public String doInlinemsg() {
		try {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", "Save Done", true,
					  "emT:inlineMsgParentLayout");
		}
		catch (Exception ee)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Error", ee);
			}
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, ee.getMessage());
			FacesContext facesContext = FacesContext.getCurrentInstance();
			facesContext.addMessage(null, message);
		}
		return "";
	}

	/**
	 * Runs the same validation as doSave without saving; when it returns true, the reason has
	 * already been queued as an error message for the page.
	 */
	public boolean isBadInput() throws EMCredentialException {
		StringBuilder message = new StringBuilder();
		List<EMCredentialAttribute> list = m_credTypeHandler.getAttributes();
		EMCredential ec = EMCredentialObjectFactory.createCredential(m_storageTargetType, m_credentialType, list);
		if (EMCredentialUIUtil.isBadInput(m_credentialName, m_storageTargetType, m_credentialType, m_credentialScope, m_instTargetType,
				m_targetName, m_credTypeHandler, message, ec)) {
			FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, message.toString());
			s_log.warn("bad input detected. Details: " + facesMessage.getDetail() + ", Summary: " + facesMessage.getSummary());

			FacesContext facesContext = FacesContext.getCurrentInstance();
			facesContext.addMessage(null, facesMessage);
			return true;
		}
		return false;
	}

	/**
	 * The empty outcome keeps the current page; no field of the bean is reset.
	 */
	public String doCancel() {
		return "";
	}
        
        /**
         * The id field always holds a metadata taskflow name or the default, because
         * setCredentialType falls back when the metadata gives none.
         */
        public TaskFlowId getDynamicTaskFlowIdForProperties()
        {
                return TaskFlowId.parse(m_newcredtaskFlowId);
        }
        public TaskFlowId getDynamicTaskFlowIdForTest()
        {
                return TaskFlowId.parse(m_testcredtaskFlowId);
        }
        /**
         * The list holds the stripes as SelectItems.
         */
        public ArrayList getStripeList() {
                // A new list is built on every call, with each stripe string used as both value
                // and label.
                ArrayList alist = new ArrayList();
                SelectItem item = null;

                Vector v = EMCredentialUtil.getStripes();
                Enumeration e = v.elements();
                while (e.hasMoreElements()) {
                        String s = (String) e.nextElement();
                        item = new SelectItem(s, s);
                        alist.add(item);
                }
                return alist;
        }

        public ArrayList getStorageTargetTypeList()
        {
                return m_storageTargetTypeList;
        }

	/**
	 * Skips the "<system>" entry and every type the service marks as an AP target type, and uses
	 * the raw type as label when no localized label exists (null or empty). It then sorts by label
	 * and selects "host" with "HostCreds", which replaces the first type that initCredTypeList
	 * picked.
	 */
	private void initStorageTargetTypeList()
	{
		m_storageTargetTypeList = new ArrayList();
		
		try
		{
			EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
			Vector v = ms.getAuthTargetTypes();
			
			SelectItem item = null;
			
			Enumeration e = v.elements();
			while (e.hasMoreElements())
			{
				String s = (String) e.nextElement();
				if (s.equals("<system>"))
				{
					continue;
				}
				if (ms.isAPTargetType(s))
					continue;
				String nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(s);
				if (nls == null || nls.length() == 0)
					nls = s;
				item = new SelectItem(s, nls);
				m_storageTargetTypeList.add(item);
			}
			// The sorted array is copied back into the same list, so the dropdown shows labels in
			// TargetTypeComparator order.
			Object[] arr = m_storageTargetTypeList.toArray();
			Arrays.sort(arr, new TargetTypeComparator());
			m_storageTargetTypeList.clear();
			for (int i=0; i<arr.length; i++)
			{
				m_storageTargetTypeList.add(arr[i]);
			}
			setStorageTargetType("host");	
			setCredentialType("HostCreds");
			if (s_log.isDebugEnabled()) {
				// Region taskflow data is generated only when debug logging is on for this
				// category.
				EMRegionTaskflowUtil.generateRegionTaskflowData();
			}
		}
		catch (EMCredentialException e)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Error", e);
			}
		}
	}

	public ArrayList getCredTypeList()
	{
		return m_credTypeList;
	}

	/**
	 * Leaves the list empty when no storage type is set. Otherwise each entry pairs a localized
	 * display label with the type value and is sorted by EMLabelValue's own ordering. The first
	 * entry is selected only while m_credentialType is empty; because setCredentialType stores the
	 * value at once, later entries skip the call.
	 */
	private void initCredTypeList()
	{
		m_credTypeList = new ArrayList();
		if (m_storageTargetType == null || m_storageTargetType.length() == 0)
			return;
		try
		{
			EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
			Vector v = ms.getCredTypes(m_storageTargetType);
			EMLabelValue item = null;
			Enumeration e = v.elements();
			while (e.hasMoreElements())
			{
				String value = (String) e.nextElement();
				EMCredTypeMetaData ctmd = ms.getCredTypeMetadata(m_storageTargetType, value);
				String label = EMCredNLSUtils.getLocalizedDisplayLabel(m_storageTargetType, ctmd.getCredTypeDisplayName(), ctmd.getCredTypeNLSId());
				item = new EMLabelValue(label, value);
				m_credTypeList.add(item);
			}
			Object[] v1 = m_credTypeList.toArray();
			Arrays.sort(v1);
			m_credTypeList.clear();
			for (int i=0; i<v1.length; i++ )
			{
				m_credTypeList.add(v1[i]);
				if (m_credentialType.length() == 0)
				{
					setCredentialType(((EMLabelValue) v1[i]).getValue());
				}
			}
		}
		catch (EMCredentialException ee)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Error", ee);
			}
		}
	}

	/**
	 * The storage target type itself is always offered, followed by the types the metadata lists
	 * as referees, all sorted by label. Unlike the storage list, a label falls back to the raw
	 * type only when it is null. An empty label is kept.
	 */
	private void initInstTargetTypeList()
	{
		m_instTargetTypeList = new ArrayList();
		try
		{
			EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
			EMCredTypeMetaData md = ms.getCredTypeMetadata(m_storageTargetType, m_credentialType);
			List<String> referee = md.getReferee();
			SelectItem item = null;
			String nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(m_storageTargetType);
			if (nls == null)
				nls = m_storageTargetType;
			item = new SelectItem(m_storageTargetType, nls);
			m_instTargetTypeList.add(item);
			Iterator it = referee.iterator();
			while (it.hasNext())
			{
				String s = (String) it.next();
				nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(s);
				if (nls == null)
					nls = s;
				item = new SelectItem(s, nls);
				m_instTargetTypeList.add(item);
			}
			Object [] objs = m_instTargetTypeList.toArray();
			Arrays.sort(objs, new TargetTypeComparator());
			m_instTargetTypeList.clear();
			for (int i=0; i<objs.length; i++)
			{
				m_instTargetTypeList.add(objs[i]);
				// This selects the first sorted type only when the instance type is empty, for
				// example after global scope cleared it; setStorageTargetType normally leaves it
				// set to the storage type.
				if (m_instTargetType.length() == 0)
				{
					setInstTargetType((String) ((SelectItem) objs[i]).getValue());
				}
			}
		}
		catch (EMCredentialException ee)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Error", ee);
			}
		}
	}

	public void setCredTypeHandler(EMUICredTypeHandler handler)
	{
		m_credTypeHandler = handler;
	}

	public EMUICredTypeHandler getCredTypeHandler()
	{
		return m_credTypeHandler;
	}

	public void setTestViewBean(EMTestCredsViewBean bean)
	{
		m_testViewBean = bean;
	}

	public EMTestCredsViewBean getTestViewBean()
	{
		return m_testViewBean;
	}
	
	public EMTestResult getTestResult()
	{
		return m_testResult;
	}

	/**
	 * A null mode is ignored, so the mode stays "new" or whatever was set before.
	 */
	public void setMode(String mode)
	{
		if (mode == null)
			return;

                m_mode = mode;
        }

        public String getMode()
        {
                return m_mode;
        }

	/**
	 * A null guid is stored without loading anything. Otherwise the credential is loaded with a
	 * shallow fetch and replayed through the setters. setStorageTargetType must come first because
	 * it drops the handler, and setCredentialType then fetches the handler that receives the
	 * stored attributes. Any failure, including a missing owner, is shown as an info message, and
	 * fields set before it keep their values.
	 */
	public void setCredguid(String credguid)
	{
		m_credguid = credguid;
		if (credguid != null)
		{
			try
			{			
		 		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		 		EMSecurityContext.getConnection();
				MyCredentialsModelBean.getInstance();
				boolean shallowFetch = true;
				EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName) MyCredentialsModelBean.getCredRef(credguid, shallowFetch);
				if (s_log.isDebugEnabled()) {
					s_log.warn("\nsetCredguid() - credRef returned - credGuid: "+credguid);
				}
		 		EMCredentialInfo info = ref.getCredentialInfo();
		 		EMCredential cred = ref.getCredential(shallowFetch);
				m_credentialName = info.getCredName();
				String owner = info.getCredOwner();
				String curUser = sc.getEMUser();
				if (owner.equals(curUser))
					m_isowner = true;
				else
					m_isowner = false;
				m_credentialDescription = info.getCredDescription();
				setStorageTargetType(cred.getTargetType());
				setCredentialType(cred.getCredTypeName());
				// A scope that is neither global nor instance becomes the one-task scope; only
				// instance scope restores the target name and type from the stored info.
				if (info.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
					m_credentialScope = GLOBAL_SCOPE;
				else if (info.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE)
					m_credentialScope  = INSTANCE_SCOPE;
				else { // ONETASK_SCOPE
					m_credentialScope = ONETASK_SCOPE;
				}
				if (m_credentialScope.equals(INSTANCE_SCOPE))
				{
					m_targetName = info.getTargetName();
					m_instTargetType = info.getTargetType();
				}
				if (m_instTargetType == null)
					m_instTargetType = "";
		 		List<EMCredentialAttribute> atts = cred.getAttributes();
		 		m_credTypeHandler.setAttributes(atts);
				if (m_credentialScope.equals(INSTANCE_SCOPE))
					m_credTypeHandler.setTargetName(m_targetName, m_storageTargetType);
			}
			catch (Exception e)
			{
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, e.getMessage());
				FacesContext facesContext = FacesContext.getCurrentInstance();
				facesContext.addMessage(null, message);
			}
		}
	}

	public String getCredguid()
	{
		return m_credguid;
	}

	/**
	 * The one-task scope makes both this and isGlobalScope return false.
	 */
	public boolean isInstanceScope()
	{
		if (m_credentialScope.equals(INSTANCE_SCOPE))
			return true;
		else
			return false;
	}

	public boolean isGlobalScope()
	{
		if (m_credentialScope.equals(GLOBAL_SCOPE))
			return true;
		else
			return false;
	}

	/**
	 * The handler receives the name together with the instance target type, so the handler must
	 * already exist when the page submits a target name.
	 */
	public void setTargetName(String targetName)
	{
		m_targetName = targetName;                                                                 
		m_credTypeHandler.setTargetName(targetName, m_instTargetType);
	}
 
	public String getTargetName()
	{
		return m_targetName;
	}

	public void setTestTargetName(String targetName)
	{
		m_testTargetName = targetName;
	}
 
	public String getTestTargetName()
	{
		return m_testTargetName;
	}

	public void setInstTargetTypeList(ArrayList v)
	{
		m_instTargetTypeList = v;
	}
 
	public ArrayList getInstTargetTypeList()
	{
		return m_instTargetTypeList;
	}

	public void setPopUpText(String s)
	{
		m_popUpText = s;
	}

	public String getPopUpText()
	{
		return m_popUpText;
	}

	public boolean isTestSupported()
	{
		if (m_testViewBean != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * The title is chosen by the guid rather than by the mode: a non-empty guid gives the edit
	 * title, otherwise the create title is used.
	 */
	public String getTitle()
	{
		String nlsid = "EDIT_CREDENTIAL";
		if (m_credguid == null || m_credguid.length() == 0)
			nlsid = "CREATE_CREDENTIAL";
		return CredentialUIUtils.getNLS(nlsid);
	}
	
	public String getUpdateError()
	{
		return m_updateError;
	}

	public boolean isEditMode()
	{
		if (m_credguid == null || m_credguid.length() == 0)
			return false;
		return true;
	}
	public boolean isOwner() {
		return m_isowner;
	}

	public boolean isNew()
	{
		if (EMCredentialUIUtil.isNew(m_mode))
			return true;
		return false;
	}
	
	/**
	 * The return code is checked for the cloud-infrastructure type first, which opens a popup for
	 * extra test input before any test result is stored. BAD_INPUT queues the message. ADF_MESSAGE
	 * runs the message builder's content as a script. Any other code means the test passed, and
	 * the credential is saved with a test log record.
	 */
	public String doTestAndSave()
	{
		try
		{
			m_testAndSave = true;
			StringBuilder message = new StringBuilder();
			List<EMTestResult> testResultList = new ArrayList<EMTestResult>();
			List<EMCredentialAttribute> list = m_credTypeHandler.getAttributes();
			EMCredential ec = EMCredentialObjectFactory.createCredential(m_storageTargetType, m_credentialType, list);
			String retCode = EMCredentialUIUtil.doTestNewNamedCredFromUI(m_credentialName, m_storageTargetType,
			        m_credentialType,
			        m_credentialScope,
			        m_instTargetType,
			        m_targetName,
			        m_credentialDescription,
			        m_updateError, message,
			        m_credTypeHandler, m_accessPageBean, m_testCredetialObj, testResultList, ec);		
			if (retCode.equals("oracle_cloud_infrastructure")) {
				AdfUtil.addScript("showpopup_ocitestinput()");
				return "";
			}

			if (!testResultList.isEmpty())
				m_testResult = testResultList.get(0);
			if (retCode.equals(BAD_INPUT))
			{
				FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, message.toString());
                s_log.warn(
                        "bad input detected. Details: " + facesMessage.getDetail() + ", Summary: " +
                        facesMessage.getSummary());
				FacesContext facesContext = FacesContext.getCurrentInstance();
				facesContext.addMessage(null, facesMessage);
				return "";
			}
			if (retCode.equals(ADF_MESSAGE))
			{
				AdfUtil.addScript(message.toString());
				
				return "";
			} 

			doSaveCredNormal(false, true, ec);
			String saveMsg = CredentialUIUtils.getNLS("SAVE_DONE");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", saveMsg, true,
					  "emT:inlineMsgParentLayout");
                        // EMCredentialUIUtil.doTestNewNamedCredFromUI has already cast the handler
                        // the same way before the save, so this cast does not fail here.
                        EMDefaultCredTypeHandler defaultHandler = (EMDefaultCredTypeHandler)m_credTypeHandler;
                        defaultHandler.setEditingExistingCred(false);

                        MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
                        modelBean.clearNcCache(m_credguid);
                        return "goto_mycreds";
                }
                catch (SQLException ee)
                {
                        if (s_log.isDebugEnabled())
                        {
                                s_log.debug("Error", ee);
                        }
                        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, ee.getMessage());
						FacesContext facesContext = FacesContext.getCurrentInstance();
						facesContext.addMessage(null, message);
						return "";
				}
				catch (EMAccessPageException ee)
				{
					if (s_log.isDebugEnabled())
					{
						s_log.debug("Error", ee);
					}
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, ee.getMessage());
					FacesContext facesContext = FacesContext.getCurrentInstance();
					facesContext.addMessage(null, message);
					return "";
				}
				catch (EMCredentialException ee)
				{
					if (s_log.isDebugEnabled())
					{
						s_log.debug("Error", ee);
					}
					// A failed callback opens one popup, input or column errors open another, both
					// through m_updateError. A null-pointer cause is replaced by a generic
					// internal-error text instead of the raw message.
					if (ee.getErrorCode() == EMCredentialException.ErrorCode.CallBackFailed)
					{
						m_updateError = ee.getMessage();
						AdfUtil.addScript("showpopup_p3();");
						return "";
					}
					else if (ee.getErrorCode() == EMCredentialException.ErrorCode.InvalidCredTypeColumn || ee.getErrorCode() == EMCredentialException.ErrorCode.InvalidInput)
					{
						m_updateError = ee.getMessage();
						AdfUtil.addScript("showpopup_p4();");
						return "";
					} 
					Throwable t = ee.getCause();
					String msg = ee.getMessage();
					if (t != null)
					{
						if (t instanceof NullPointerException)
						{
							msg = CredentialUIUtils.getNLS("INTERNAL_ERROR");
						}
					}
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, msg);
					FacesContext facesContext = FacesContext.getCurrentInstance();
					facesContext.addMessage(null, message);
					return "";
                        		
			}
		
	}

	public String getInstTargetTypeLabel()
	{
		return m_instTargetTypeLabel;
	}
	
	public String getInstTargetNameLabel()
	{
		return m_instTargetNameLabel;
	}

	/**
	 * Test-and-save is offered only when the metadata supplied a test class for the current type
	 * pair.
	 */
	public boolean isTestSaveVisible()
	{
		if (m_testCredetialObj == null)
		{
			return false;
		}
		return true;
	}

	/**
	 * Global scope gets test-target help; instance and one-task scope both get instance-target
	 * help.
	 */
	public String getTargetTypeHelp()
	{
		if (m_credentialScope.equals(GLOBAL_SCOPE))
			return CredentialUIUtils.getNLS("TEST_TARGET_TYPE_HELP");
		else
			return CredentialUIUtils.getNLS("INST_TARGET_TYPE_HELP");
	}
	
	public String getTargetNameHelp()
	{
		if (m_credentialScope.equals(GLOBAL_SCOPE))
			return CredentialUIUtils.getNLS("TEST_TARGET_NAME_HELP");
		else
			return CredentialUIUtils.getNLS("INST_TARGET_NAME_HELP");
	}
	
	/**
	 * Instance scope requires both a target name and an instance target type, or it throws
	 * InvalidInput. With a non-default handler it queues an error and returns null. For PAM
	 * storage the provider value must contain a colon, because only the part before the first
	 * colon is kept: a provider "p:q" is stored as "p".
	 */
	private EMCredentialInfo makeCredentialInfo() throws EMCredentialException
	{
		EMCredentialInfo credinfo = EMCredentialObjectFactory.createCredentialInfo();
		credinfo.setCredDescription(m_credentialDescription);
		credinfo.setCredName(m_credentialName);
		if (m_credentialScope.equals(GLOBAL_SCOPE))
		{
			credinfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
		}
		else if (m_credentialScope.equals(INSTANCE_SCOPE))
		{
			credinfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
			if (m_targetName == null || m_targetName.length() == 0)
			{
				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Target name not given", "TARGET_NAME_NOT_SET");
			}
			if (m_instTargetType == null || m_instTargetType.length() == 0)
			{
				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Target name not given", "INST_TARGET_TYPE_NOT_SET");
			}
			credinfo.setTargetName(m_targetName);
			credinfo.setTargetType(m_instTargetType);
		}
		else 
		{
			credinfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK);
		}
                if (!(m_credTypeHandler instanceof EMDefaultCredTypeHandler))
                {
                        s_log.warn(
                                        "credTypeHandler not instance of EMDefaultCredTypeHandler. Details: " + "handler class:" +
                                        m_credTypeHandler.getClass().getName());

                        MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
                                String message = modelBean.getInternalErrorReviewEMLogs();
                        FacesMessage facesMessage =
                                        new FacesMessage(FacesMessage.SEVERITY_ERROR, null, message.toString());

                        FacesContext facesContext = FacesContext.getCurrentInstance();

                        facesContext.addMessage(null, facesMessage);

                        return null;
                }


                EMDefaultCredTypeHandler defaultHandler = (EMDefaultCredTypeHandler)m_credTypeHandler;
                if (defaultHandler.isPAMRepositoryType())
                {
                        int index = defaultHandler.getPamProvider().indexOf(":");
                        credinfo.setStorageProvider(defaultHandler.getPamProvider().substring(0,index));
                        credinfo.setStorageKey(defaultHandler.getPamStorageCredKey());
                        credinfo.setStorageCredMapperGuid(defaultHandler.getPamCredMapperGuid());
                }
		return credinfo;
	}

	public void setTestTargetType(String type)
	{
		m_testTargetType = type;
	}

	public String getTestTargetType()
	{
		return m_testTargetType;
	}

	/**
	 * The handler is cast to the default type without a check. For PAM storage the provider
	 * attributes are added to the credential only for validation and the test; the finally block
	 * puts the entered attributes back, so the later save stores them and not the provider ones.
	 */
	public String doTestAndSave2()
	{
		List<EMCredentialAttribute> originalAtts = null;
		EMCredentialImpl credImpl = null;
		try
		{
			List<EMCredentialAttribute> list = m_credTypeHandler.getAttributes();
			EMCredential ec = EMCredentialObjectFactory.createCredential(m_storageTargetType, m_credentialType, list);
			credImpl = (EMCredentialImpl) ec;
			EMDefaultCredTypeHandler hndlr = (EMDefaultCredTypeHandler) getCredTypeHandler();
			if (hndlr.isPAMRepositoryType()) {
				List<EMCredentialAttribute> providerAtts = hndlr.getPamAttributes();
				originalAtts = credImpl.addProviderAttributes(providerAtts);
			}
			// validate cred type specific stuff
			try {
				EMCredentialInfo credinfo = EMCredentialUIUtil.makeCredentialInfo(m_credentialName, m_credentialScope,
						m_instTargetType, m_targetName, m_credentialDescription, m_credTypeHandler);
				ec.validateCredential(credinfo);
				// The cloud-infrastructure type is tested through its own bean without a target,
				// while other types are tested against the test target name and type set from the
				// page.
				if ("oracle_cloud_infrastructure".equals(m_storageTargetType)) {
					m_testResult = TestOCICredentialModelBean.getInstance().testCredential(ec, m_testCredetialObj);
				} else {
					m_testResult = m_testCredetialObj.testCredential(m_testTargetName, m_testTargetType, ec);
				}
			}
			finally {
				// restore the attributes replaced by the PAM provider attributes
				if (originalAtts != null)
					credImpl.resetAttributes(originalAtts);
			}
			// A non-zero exit code opens the result popup and stops before the save, so nothing is
			// written or logged.
			if (m_testResult.getExitCode() != 0)
			{
				AdfUtil.addScript("showpopup_testresult();");
				return "";
			} 
			String warning = m_testResult.getWarningMsg();
			doSaveCredNormal(false, true, ec);
			// The test's warning text is appended to the save confirmation.
			String saveMsg = CredentialUIUtils.getNLS("SAVE_DONE") + " " + warning;
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", saveMsg, true,
					  "emT:inlineMsgParentLayout");        

                        EMDefaultCredTypeHandler defaultHandler = (EMDefaultCredTypeHandler)m_credTypeHandler;
                        defaultHandler.setEditingExistingCred(false);
                        MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
                        modelBean.clearNcCache(m_credguid);
                        return "goto_mycreds";
                }
                catch (SQLException ee)
                {
                        if (s_log.isDebugEnabled())
                        {
                                s_log.debug("Error", ee);
                        }
                        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, ee.getMessage());
                        FacesContext facesContext = FacesContext.getCurrentInstance();
                        facesContext.addMessage(null, message);
			return "";
		}
		catch (EMAccessPageException ee)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Error", ee);
			}
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, ee.getMessage());
			FacesContext facesContext = FacesContext.getCurrentInstance();
			facesContext.addMessage(null, message);
			return "";
                }
                catch (EMCredentialException ee)
                {
                        if (s_log.isDebugEnabled())
                        {
                                s_log.debug("Error", ee);
                        }
                        if (ee.getErrorCode() == EMCredentialException.ErrorCode.CallBackFailed)
                        {
                                m_updateError = ee.getMessage();
                                AdfUtil.addScript("showpopup_p3();");
                                return "";
                        }
                        else if (ee.getErrorCode() == EMCredentialException.ErrorCode.InvalidCredTypeColumn || ee.getErrorCode() == EMCredentialException.ErrorCode.InvalidInput)
                        {
                                m_updateError = ee.getMessage();
                                AdfUtil.addScript("showpopup_p4();");
                                return "";
                        } 
                        else
                        {
                                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, ee.getMessage());
                                FacesContext facesContext = FacesContext.getCurrentInstance();
                                facesContext.addMessage(null, message);
				return "";
                        }				
                }
		
	}

	/**
	 * Validates without saving and then opens one of two confirmation popups, depending on whether
	 * the credential is referenced elsewhere; the confirmed save runs in a later request.
	 */
	public void doSaveAsk() throws EMCredentialException
	{
            try
            {
                    m_popUpText = "Save Credential";
                    m_testAndSave = false;
                    StringBuilder message = new StringBuilder();
                    List<EMCredentialAttribute> list = m_credTypeHandler.getAttributes();
                    EMCredential ec = EMCredentialObjectFactory.createCredential(m_storageTargetType, m_credentialType, list);
                    if (
                            EMCredentialUIUtil.isBadInput(m_credentialName, m_storageTargetType,
                                            m_credentialType,
                                            m_credentialScope,
                                            m_instTargetType,
                                            m_targetName,												
                                            m_credTypeHandler, message, ec))
                    { 
                            FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, message.toString());
                            s_log.warn("bad input detected. Details: " + facesMessage.getDetail() + ", Summary: " + facesMessage.getSummary());
                            FacesContext facesContext = FacesContext.getCurrentInstance();
                            facesContext.addMessage(null, facesMessage);
                            return;
                    }
                    if(isCredentialReferenced()) {
                            s_log.warn("NC is referenced as preferred credential it might get invalidated because of edit");
                            AdfUtil.addScript("showpopup_saveConfirmReference();");
                    } else {
                            AdfUtil.addScript("showpopup_saveConfirm();");
                    }
            }
            catch (EMCredentialException ee)
            {
                    if (s_log.isDebugEnabled())
                    {
                            s_log.debug("Error", ee);
                    }
                    if (ee.getErrorCode() == EMCredentialException.ErrorCode.CallBackFailed)
                    {
                            m_updateError = ee.getMessage();
                            AdfUtil.addScript("showpopup_p3();");
                            return;
                    }
                    else if (
                            ee.getErrorCode() == EMCredentialException.ErrorCode.InvalidCredTypeColumn || ee.getErrorCode() == EMCredentialException.ErrorCode.InvalidInput)
                    {
                            m_updateError = ee.getMessage();
                            AdfUtil.addScript("showpopup_p4();");
                            return;
                    } 
                    Throwable t = ee.getCause();
                    String msg = ee.getMessage();
                    if (t != null)
                    {
                            if (t instanceof NullPointerException)
                            {
                                    msg = CredentialUIUtils.getNLS("INTERNAL_ERROR");
                            }
                    }
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, msg);
                    FacesContext facesContext = FacesContext.getCurrentInstance();
                    facesContext.addMessage(null, message);
            }
	}
	
	/**
	 * Marks the action as test-and-save. A referenced credential shows a warning popup and waits
	 * for confirmation; otherwise the test and save run at once.
	 */
	public String doSaveWarn()
	{
		m_popUpText = "Test and Save Credential";
		m_testAndSave = true;
		if (isCredentialReferenced()) {
			s_log.warn("NC is referenced as preferred credential it might get invalidated because of edit");		        
			AdfUtil.addScript("showpopup_saveReference();");
			return "";			
		} else
			return doTestAndSave();
	}

	public void setTestAndSave(boolean testAndSave)
	{
		m_testAndSave = testAndSave;
	}

	public boolean isTestAndSave()
	{
		return m_testAndSave;
	}
	public void setFirstRequest(boolean firstRequest)
	{
		m_firstRequest = firstRequest;
	}

	public boolean isFirstRequest()
	{
		return m_firstRequest;
	}
	public void setUpdateError(String s)
	{
		m_updateError = s;
	}

	/**
	 * The bean lives in view scope under this name, so the same instance and its selections
	 * persist across postbacks of one view.
	 */
	public static EditCredentialModelBean getInstance()
	{
		return (EditCredentialModelBean) AdfUtil.resolveVariable("viewScope.core_security_credstore_CredsModelBean");
	}

	/**
	 * setMultiScope only re-enables the selector and leaves the forced scope in place.
	 */
	public void setSingleScope(String scope) {
		setCredentialScope(scope);
		m_multiScope = false;
	}

	public boolean isMultiScope() {
		return m_multiScope;
	}

    private void setMultiScope() {
        m_multiScope = true;
    }

	/**
	 * Labels are compared with String.compareTo, which is case-sensitive and by character code, so
	 * "Zeta" sorts before "alpha"; every label must be non-null.
	 */
	class TargetTypeComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			SelectItem s1 = (SelectItem) o1;
			SelectItem s2 = (SelectItem) o2;
			return s1.getLabel().compareTo(s2.getLabel());
		}
	}
	
	public Locale getLocale()
	{
		EMExecutionContext  ctxt = EMExecutionContext.getExecutionContext();
		return ctxt.getLocale();
	}
	
	/**
	 * The current bean, mode and guid are passed to the utility on every call, and whatever it
	 * returns replaces the cached field.
	 */
	public AccessPageBean getAccessPageBean() {
		m_accessPageBean = EMCredentialUIUtil.getAccessPageBean(m_accessPageBean, m_mode, m_credguid);
		return m_accessPageBean;
	}
	
	/**
	 * Any credential-service error is logged as a warning and treated as not referenced, so the
	 * callers take the plain confirm or test path.
	 */
	private boolean isCredentialReferenced() {
		try {
			EMSecurityContext.getSecurityContext();
			EMCredentialServiceImpl cs = (EMCredentialServiceImpl)EMSecurityContext.getCredentialService();
			return cs.isCredentialReferenced(m_credguid);
		} catch(EMCredentialException e) {
			s_log.warn("Exception occurred while checking references " , e);
		}
		return false;
	}
}
