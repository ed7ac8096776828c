/*
 * Checks that an install media component has its product, platform and version configured. It
 * takes the ComponentState from the map under the literal key compoStateParam and reads its
 * configuration properties. It then tests imProduct, ouiPlatform and imVersion in that order,
 * throwing an EMApplicationException for the first one that is null or the empty string. Errors
 * from the component or property layer while reading are turned into EMSystemException, with
 * messages from CoreInstallmediaUIMsg.
 */
package oracle.sysman.core.installmediacomponent.handler;

import java.util.Map;

import oracle.sysman.core.installmediacomponent.ui.rb.CoreInstallmediaUIMsg;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

public class InstallMediaComponentHandlerProperties implements UIStateHandler
{
	public void handle(Map swlibCompMap)
	{
		ComponentState compState = (ComponentState)swlibCompMap.get("compoStateParam");
		String platform = null; 
		String version = null;
		String product = null; 
		PropertySetter props = null; 
		String value = "";
		// The locale comes from the current execution context and sets the language of every error
		// message below.
		EMExecutionContext execCtxt = EMExecutionContext.getExecutionContext();
		java.util.Locale locale = execCtxt.getLocale(); 
		
		try {
			props = compState.getConfigurationProperties();
			product = props.getAsString("imProduct");
			// Only null and the exact empty string are rejected, so a value holding spaces passes.
			// Because the checks run in order, a component missing both product and version
			// reports only the product error.
			if(null == product || product.equals("")){
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_PRODUCT_SHORT", false, null)), 
						new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_PRODUCT", false, null)));
			}
			
			platform = props.getAsString("ouiPlatform");
			if(null == platform || platform.equals("")){
				throw new EMApplicationException(MessageType.ERROR, 
						new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_PLATFORM_SHORT", false, null)), 
						new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_PLATFORM", false, null)));
			}
			
			version = props.getAsString("imVersion");
			if(null == version || version.equals("")){
				throw new EMApplicationException(MessageType.ERROR, 
						new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_VERSION_SHORT", false, null)), 
						new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_VERSION", false, null)));
			}
		}catch(ComponentException ce){
			// A ComponentException raised while fetching the configuration properties or reading a
			// value is rethrown as an EMSystemException with the component error texts.
			throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_COMPONENT", false, null)), 
					new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_COMPONENT_SHORT", false, null)));
		}catch(PropertyException pr){
			// A PropertyException raised while reading one of the three values is reported the
			// same way, with the property error texts.
			throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_PROPERTY", false, null)), 
					new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_PROPERTY_SHORT", false, null)));
		}
	}
}
