/*
 * Hooks cluster creation into the post-install framework. It routes the component action to the
 * create-cluster page and returns a localized menu name from the message bundle for the current
 * execution locale, falling back to the framework's default name if the lookup or formatting
 * throws.
 */
package oracle.sysman.emas.model.postInstallConfig.core;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;
import oracle.sysman.emas.sdk.picFramework.configBinding.ComponentTypeImpl;

public class ClusterExPicBase
extends PicFrameworkBase
{
    public String getSimpleComponentAction()
    {
        return "goto_as/postInstallConfig/core/createWeblogicCluster";
    }    
    
    @Override
    public String getComponentDisplayName(ComponentTypeImpl component)
    {
       	try {
    		ResourceBundle m_bundle = ResourceBundle.getBundle(PicMsg.class.getName(), 
    				EMExecutionContext.getExecutionContext().getLocale());
        	return MessageFormat.format(m_bundle.getString("createCluster_MenuName"),  (Object[])null);
    	} catch (Exception e) {
    		return super.getComponentDisplayName(component);    		
    	}
    }
}
