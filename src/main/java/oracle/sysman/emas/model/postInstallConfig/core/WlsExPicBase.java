package oracle.sysman.emas.model.postInstallConfig.core;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;
import oracle.sysman.emas.sdk.picFramework.configBinding.ComponentTypeImpl;

/**
 * 
 * This pic name: WlsEx
 * 
 * On Top level (in tree panel), it directs to Create WebLogic Server flow.
 * 
 */

public class WlsExPicBase extends PicFrameworkBase
{
	private static final String SIMPLE_ACTION= "goto_as/postInstallConfig/core/createWeblogicServer";
	
	public String getSimpleComponentAction()
	{
		return SIMPLE_ACTION;
	}
	
	/**
	 * Overriding the default implementation of getting the value from resource bundle
	 */
	@ Override
	public String getComponentDisplayName(ComponentTypeImpl component) 
	{
		// Any failure, such as a missing bundle or key or no execution context, falls back to the
		// framework's default display name.
		try
		{
			ResourceBundle m_bundle = ResourceBundle.getBundle(PicMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());		
			// MessageFormat still parses the pattern when there are no arguments, so a literal
			// apostrophe in the text must be doubled.
			return MessageFormat.format(m_bundle.getString("createWls_MenuName"), null);
		}
		catch (Exception e)
		{
			return super.getComponentDisplayName(component);
		}
	}
	
}
