/*
 * Backs the page for creating a system component whose only inputs are the secure and non-secure
 * ports, and starts that creation as background work with a progress popup. initializeData looks
 * up the user-visible instance name and resets both choices to auto and both ports to 0.
 * createSysComponentSDK copies the port choices onto the PicFrameworkBase shared through the flow
 * bean. It then builds a WorkWrapper naming createSysComp4SDK on the WebCacheMModel object, passes
 * it that framework object, a progress parameter, a message store id and a client-locale bundle,
 * and queues it. A choice reads as auto only when it equals an auto constant, so a call before
 * initializeData sends the typed ports.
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
import oracle.sysman.emas.model.postInstallConfig.core.WebCacheMModel;
import oracle.sysman.emas.model.postInstallConfig.fwk.PicFwkFlowBean;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.sdk.model.mas.MasUtils;
import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;

import org.apache.myfaces.trinidad.context.RequestContext;

public class WebCacheModel extends EMASObject
{
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.postInstallConfig", "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");

	/**
	 * Port typed for plain connections; used only when the non-secure choice is manual, otherwise
	 * 0 is sent.
	 */
	private int nonSecurePort = 0;

	private int securePort;

	/**
	 * Radio value for the non-secure port; null or any string other than m_autoSelectNonSecurePort
	 * is handled as manual.
	 */
	private String m_nonSecureSelection;

	private String m_secureSelection;

	/**
	 * Getters expose these strings to the page, so the radio values match the equals checks in
	 * createSysComponentSDK.
	 */
	private final String m_autoSelectSecurePort = "autoSelectSecurePort";

	private final String m_manulSelectSecurePort = "manulSelectSecurePort";

	private final String m_autoSelectNonSecurePort = "autoSelectNonSecurePort";

	private final String m_manulSelectNonSecurePort = "manulSelectNonSecurePort";

	private String m_instanceName;

	private ResourceBundle m_bundle = ResourceBundle.getBundle(PicMsg.class.getName(), getLocale());

	@Override
	public void initializeData()
	{
		s_log.info(": initializeData()", new Object[0]);

		// get instance name
		PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean) PicFrameworkBase.getPicFwkFlowBean();
		String instanceON = picFwkFlowBean.getPicFrameworkBase().getInstanceObjectName();
		try
		{
			// A malformed object name is caught and leaves the instance name null, so the page
			// still loads.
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
	}

	/**
	 * Returns null after the work is queued and the popup shown, so JSF stays on the current view;
	 * any Throwable is logged and rethrown as an EMSystemException carrying the same fixed text
	 * twice.
	 */
	public String createSysComponentSDK()
	{
		try
		{
			s_log.fine("createSysComp() start");

			WebCacheMModel beanObject = (WebCacheMModel) EMObjectUtil.getEMObject("emas_model_postInstallConfig_core_WebCacheMModel");

			// prepare the WorkWrapper object 
			EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
			String userName = securityContext.getEMUser();
			String messageStoreId = MessageStore.getInstance().register("create_component", userName);

			WorkWrapper wrapper = new WorkWrapper();
			wrapper.setProcessingObject(beanObject);
			wrapper.setMethod("createSysComp4SDK");
			
			// get required parameters
			PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean) PicFrameworkBase.getPicFwkFlowBean();

			// With auto chosen the framework gets port 0 even if, say, 8090 was typed; with manual
			// it gets 8090.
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
			
			// Clears any connection on the shared framework object before that object becomes a
			// work argument.
			picFwkFlowBean.getPicFrameworkBase().setMBeanServerConnection(null);
			
			// The work receives a bundle for the client locale; the title below comes from
			// m_bundle, built with getLocale().
			ResourceBundle bundle = ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());
			ProgressRegionParam param = new ProgressRegionParam();
			wrapper.setArgTypes(new Class[] { String.class, PicFrameworkBase.class, ProgressRegionParam.class, ResourceBundle.class });
			wrapper.setArgs(new Object[] { messageStoreId, picFwkFlowBean.getPicFrameworkBase(), param, bundle });

			// create the progress monitor title
			Object[] args = { picFwkFlowBean.getPicFrameworkBase().getComponentName() };
			// Fills the title key with the component name; getPageTitle uses the display name for
			// the same key.
			String msg = MessageFormat.format(m_bundle.getString("createPicFwkSysComp_title"), args);

			// configure progress filed
			param.setTaskName(msg);
			param.setCancelButtonVisible(false);
			param.setPollInterval(10000);
			param.setMessageStoreId(messageStoreId);
			param.setMessageBoxHeight(209);
			param.setMessageBoxWidth(475);
			param.setWindowHeight(309);
			param.setWindowWidth(512);
        
			// process progress work
			ProgressRegionView view = (ProgressRegionView) AdfUtil.resolveVariable("emas_view_sdk_progress_ProgressRegionView");
			// The view is reset to unfinished and param stored in page flow scope before the work
			// is queued and the popup opened.
			view.setTaskComplete(false);
			RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", param);
        
			WorkManager.getInstance().addWork(wrapper);
			ProgressRegionView.showProgressRegionPopup();
        
			return null;
		}
		catch (Throwable th)
		{
			String msg = "Unexcepted Throwable.";
			s_log.severe(msg, th);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), th);
		}
	}

	/**
	 * Recomputed on each call from the flow bean's framework object, using its display name.
	 */
	public String getPageTitle()
	{
		PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean) PicFrameworkBase.getPicFwkFlowBean();
		Object[] args = { picFwkFlowBean.getPicFrameworkBase().getDisplayName() };
		String msg = MessageFormat.format(m_bundle.getString("createPicFwkSysComp_title"), args);
		return msg;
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
