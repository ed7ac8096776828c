/*
 * Backs the OIF server configuration page: a save action that checks the proxy password pair
 * before writing settings through the view-scoped OIFServerConfigModel, and value-change listeners
 * that adjust dependent flags and redraw the affected fields. Each method looks up the same model
 * by its viewScope expression, changes it, then either marks components under the emT naming
 * container for partial refresh or reloads the whole page.
 */
package oracle.sysman.emas.view.iam.oif;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ReflectionException;
import javax.management.openmbean.OpenDataException;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.iam.oif.OIFServerConfigModel;
import oracle.sysman.emas.rsc.iam.OIFMsg;

public class OIFServerConfigView
{	
	public static final String BEAN_NAME = "emas_view_iam_oif_OIFServerConfigView";
	
	/**
	 * Looked up once per bean instance with the client locale, so labels and error text follow the
	 * user's language.
	 */
	private ResourceBundle m_bundle = 
			ResourceBundle.getBundle(OIFMsg.class.getName(),
					NLSUtil.getClientLocale());
	
	/**
	 * Proxy credentials are saved only when the password was marked changed and the two entries
	 * agree; after that branch, whichever way it went, the general settings and WLS credentials
	 * are saved and the page is refreshed.
	 */
	public void saveServerConfigData() 
	throws AttributeNotFoundException, ClassNotFoundException, IOException,
		   IllegalAccessException, InvalidAttributeValueException,
		   InvocationTargetException,InstanceNotFoundException,
		   MalformedObjectNameException, MBeanException, NoSuchMethodException,
		   OpenDataException, ReflectionException, Exception
    {
		// get the model obj
		OIFServerConfigModel modelBean = 
				(OIFServerConfigModel) EMObjectUtil.getEMObject(
						"viewScope.emas_model_iam_oif_OIFServerConfigModel");
		
		// the proxy password was changed in the view form
		if (modelBean.getProxypasswordchanged()==true) 
		{			
			// Both null counts as a cleared password and is saved; exactly one null falls through
			// to the mismatch error, because the next test needs both values non-null.
			if ((modelBean.getProxypassword() == null) 
					&& (modelBean.getProxypasswordConf() == null)) 
			{							
                // both password fields are empty in the view form.
				modelBean.saveServerConfigCreds();
			} 
			else if  ((modelBean.getProxypassword() != null) 
					&& (modelBean.getProxypasswordConf() != null) 
					&& modelBean.getProxypassword().toString().compareTo(
							modelBean.getProxypasswordConf().toString())==0) 
			{
                // credential exists in view form and the password and confirm password are same.
				modelBean.saveServerConfigCreds();
                
			} else 
			{
                // show error "password and confirm password mismatch" in the ui.
				Object msgArgs[] = 
				{
						m_bundle.getString("PASS"),
						m_bundle.getString("PASS_CONFIRM"),
						m_bundle.getString("SERVER_CONFIG_HTTP_PROXY_SETTINGS")
				};
				// The arguments go in the order password label, confirm label, section title,
				// filling the pattern's {0}, {1} and {2}.
				String errMsg = MessageFormat.format(m_bundle.getString("PWD_MISMATCH_MSG"), msgArgs);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, null);
			}
		}	
		
		modelBean.saveServerConfigData();
		modelBean.saveWLSCreds();	
		RefreshBean.refreshPage();
    }
	
	public void checkSSLEnabled(ValueChangeEvent eve) 
	{
		OIFServerConfigModel modelBean = (OIFServerConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_OIFServerConfigModel");
		// parseBoolean ignores case, so a value whose string form is "TRUE" or "true" clears the
		// force flag, while anything else, such as "yes", leaves it as it was.
		if(Boolean.parseBoolean(modelBean.getSslenabled().toString())==true)
		{
			modelBean.setForcessl(false);
		}
		OIFViewUtils.refreshUIComponent("emT:forceSSL");
	}
	
	public void checkSOAPSSLEnabled(ValueChangeEvent eve) 
	{
		OIFServerConfigModel modelBean = (OIFServerConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_OIFServerConfigModel");
		if(Boolean.parseBoolean(modelBean.getSoapsslenabled().toString())==true)
		{
			// Turning on SOAP SSL resets both dependent options, and both fields are then redrawn
			// so the form shows the cleared values.
			modelBean.setSoapforcessl(false);
			modelBean.setSoaprequiresslcert(false);
		}
		OIFViewUtils.refreshUIComponent("emT:soapforceSSL");
		OIFViewUtils.refreshUIComponent("emT:soaprequiresslcert");
	}
	
	public void checkProxyEnabled(ValueChangeEvent eve) 
	{
			// The model is not changed here; the six proxy fields are only redrawn from their
			// bindings after the toggle.
			OIFViewUtils.refreshUIComponent("emT:proxyHost");	
			OIFViewUtils.refreshUIComponent("emT:proxyPort");
			OIFViewUtils.refreshUIComponent("emT:proxyUser");
			OIFViewUtils.refreshUIComponent("emT:proxyPassword");
			OIFViewUtils.refreshUIComponent("emT:proxyPasswordConf");
			OIFViewUtils.refreshUIComponent("emT:nonProxyHosts");
	}
}
