/*
 * Backs the page that collects ports, a timeout and a document root for a new system component,
 * and starts the component's creation as background work with a progress popup. initializeData
 * looks up the user-visible instance name and resets both port choices to auto, both ports to 0,
 * the timeout to 500 and the document root to a default path. createSysComponentSDK writes the
 * chosen ports onto the PicFrameworkBase shared through the flow bean. It then queues a
 * WorkWrapper naming createSysComp4SDK on the OhsMModel object, passing that framework object, a
 * progress parameter, a message store id and a client-locale bundle. A choice counts as auto only
 * when it equals an auto constant, so calling it before initializeData sends the typed ports.
 */
package oracle.sysman.emas.view.postInstallConfig.core;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.postInstallConfig.core.OhsMModel;
import oracle.sysman.emas.model.postInstallConfig.fwk.PicFwkFlowBean;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.sdk.model.mas.MasUtils;
import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;

import org.apache.myfaces.trinidad.context.RequestContext;

public class OhsModel extends EMASObject
{
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.postInstallConfig", "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");

	/**
	 * Port typed for plain connections; it reaches the framework object only when
	 * m_nonSecureSelection is not the auto value.
	 */
	private int nonSecurePort = 0;

	private int securePort;

	/**
	 * Chosen radio value for the non-secure port; any value other than m_autoSelectNonSecurePort,
	 * including null, is treated as manual.
	 */
	private String m_nonSecureSelection;

	private String m_secureSelection;

	/**
	 * These four constants are exposed through getters, so the page's radio values and the checks
	 * in createSysComponentSDK compare the same strings.
	 */
	private final String m_autoSelectSecurePort = "autoSelectSecurePort";

	private final String m_manulSelectSecurePort = "manulSelectSecurePort";

	private final String m_autoSelectNonSecurePort = "autoSelectNonSecurePort";

	private final String m_manulSelectNonSecurePort = "manulSelectNonSecurePort";

	private String m_timeOut;

	private String m_documentRoot;

	private String m_instanceName;

	private ResourceBundle m_bundle = ResourceBundle.getBundle(PicMsg.class.getName(), getLocale());

	@Override
	public void initializeData()
	{
		s_log.fine(": initializeData()");

		// get instance name
		PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean) PicFrameworkBase.getPicFwkFlowBean();
		String instanceON = picFwkFlowBean.getPicFrameworkBase().getInstanceObjectName();
		// A malformed instance object name leaves the instance name null instead of failing page
		// setup.
		try
		{
			m_instanceName = MasUtils.getUserVisibleName(getMasConn(), new ObjectName(instanceON));
		}
		catch (MalformedObjectNameException e)
		{
			m_instanceName = null;
		}

		m_nonSecureSelection = m_autoSelectNonSecurePort;
		m_secureSelection = m_autoSelectSecurePort;
		nonSecurePort = 0;
		securePort = 0;
		
		m_timeOut = "500";
		m_documentRoot = "/tmp/oracle/ohs/html";
	}

	/**
	 * Returns an empty outcome after queuing the work; any Throwable on the way is logged and
	 * rethrown as an EMSystemException whose user and detail text are the same fixed string.
	 */
	public String createSysComponentSDK()
	{
		try
		{
			s_log.fine("createSysComp() start");

			OhsMModel beanObject = (OhsMModel) EMObjectUtil.getEMObject("emas_model_postInstallConfig_core_OhsMModel");

			// prepare the WorkWrapper object 
			EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
			String userName = securityContext.getEMUser();
			String messageStoreId = MessageStore.getInstance().register("create_component", userName);

			WorkWrapper wrapper = new WorkWrapper();
			wrapper.setProcessingObject(beanObject);
			wrapper.setMethod("createSysComp4SDK");
			
			// get required parameters
			PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean) PicFrameworkBase.getPicFwkFlowBean();

			// Auto sends 0 whatever port was typed: with auto chosen and 7777 typed, 0 is still
			// set, while manual with 7777 sets 7777.
			if(m_autoSelectNonSecurePort.equals(m_nonSecureSelection))
			{
				picFwkFlowBean.getPicFrameworkBase().setNonSecurePort(0);
			}
			else
			{
				picFwkFlowBean.getPicFrameworkBase().setNonSecurePort(this.getNonSecurePort());
			}

			if(m_autoSelectSecurePort.equals(m_secureSelection))
			{
				picFwkFlowBean.getPicFrameworkBase().setSecurePort(0);
			}
			else
			{
				picFwkFlowBean.getPicFrameworkBase().setSecurePort(this.getSecurePort());
			}
			
			// Clears any connection held on the shared framework object before that object is
			// handed to the work.
			picFwkFlowBean.getPicFrameworkBase().setMBeanServerConnection(null);
			
			// The bundle for the client locale goes to the work, while the popup title below uses
			// m_bundle, built with getLocale().
			ResourceBundle bundle = ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());
			ProgressRegionParam param = new ProgressRegionParam();
			wrapper.setArgTypes(new Class[] { String.class, PicFrameworkBase.class, ProgressRegionParam.class, ResourceBundle.class });
			wrapper.setArgs(new Object[] { messageStoreId, picFwkFlowBean.getPicFrameworkBase(), param, bundle });

			// create the progress monitor title
			Object[] args = { picFwkFlowBean.getPicFrameworkBase().getComponentName() };
			// The title is filled with the component name, whereas getPageTitle fills the same key
			// with the display name.
			String msg = MessageFormat.format(m_bundle.getString("createPicFwkSysComp_title"), args);

			// configure progress filed
			param.setTaskName(msg);
			param.setCancelButtonVisible(false);
			param.setPollInterval(10000);
			param.setMessageStoreId(messageStoreId);
			param.setMessageBoxHeight(209);
			param.setWindowHeight(309);
			param.setMessageBoxWidth(475);
			param.setWindowWidth(512);
        
			// process progress work
			ProgressRegionView view = (ProgressRegionView) AdfUtil.resolveVariable("emas_view_sdk_progress_ProgressRegionView");
			// The view is marked unfinished and param placed in page flow scope before the work is
			// queued and the popup opened.
			view.setTaskComplete(false);
			RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", param);
        
			WorkManager.getInstance().addWork(wrapper);
			ProgressRegionView.showProgressRegionPopup();
        
			return "";
		}
		catch (Throwable th)
		{
			String msg = "Unexcepted Throwable.";
			s_log.severe(msg, th);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), th);
		}
		
	}

	public void setDocumentRoot(String documentRoot)
	{
		this.m_documentRoot = documentRoot;
	}

	public String getDocumentRoot()
	{
		return m_documentRoot;
	}

	public void setTimeOut(String timeOut)
	{
		this.m_timeOut = timeOut;
	}

	public String getTimeOut()
	{
		return m_timeOut;
	}

	public void setInstanceName(String instanceName)
	{
		this.m_instanceName = instanceName;
	}

	public String getInstanceName()
	{
		return m_instanceName;
	}

	public void setNonSecurePort(int nonSecurePort)
	{
		this.nonSecurePort = nonSecurePort;
	}

	public int getNonSecurePort()
	{
		return nonSecurePort;
	}

	public void setSecurePort(int securePort)
	{
		this.securePort = securePort;
	}

	public int getSecurePort()
	{
		return securePort;
	}

	/**
	 * Formats the title key with the framework object's current display name on every call;
	 * nothing is cached.
	 */
	public String getPageTitle()
	{
		PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean) PicFrameworkBase.getPicFwkFlowBean();
		Object[] args = { picFwkFlowBean.getPicFrameworkBase().getDisplayName() };
		String msg = MessageFormat.format(m_bundle.getString("createPicFwkSysComp_title"), args);
		return msg;
	}

	public void setNonSecureSelection(String nonSecureSelection)
	{
		this.m_nonSecureSelection = nonSecureSelection;
	}

	public String getNonSecureSelection()
	{
		return m_nonSecureSelection;
	}

	public void setSecureSelection(String secureSelection)
	{
		this.m_secureSelection = secureSelection;
	}

	public String getSecureSelection()
	{
		return m_secureSelection;
	}

	public String getAutoSelectSecurePort()
	{
		return m_autoSelectSecurePort;
	}

	public String getManulSelectSecurePort()
	{
		return m_manulSelectSecurePort;
	}

	public String getAutoSelectNonSecurePort()
	{
		return m_autoSelectNonSecurePort;
	}

	public String getManulSelectNonSecurePort()
	{
		return m_manulSelectNonSecurePort;
	}
}
