/*
 * Turns a handle string or a monitored target into a Handle object. getHandle decodes an escaped
 * string and hands it to the bean-utils conversion registry. The other two methods look a target
 * up in the target manager and wrap its "ObjectName" property in an AppDeploymentHandle. Each
 * method returns null instead of throwing when input is empty or a lookup fails.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.util.Vector;

import oracle.sysman.as.wlsc.model.handles.AppDeploymentHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.HandleConverter;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.beanutils.ConvertUtils;

import weblogic.utils.http.HttpParsing;

/**
 * a helper class that will return handle instance from handle String
 */
public class HandleUtils
{
	private static final Logger LOG = Logger.getLogger(HandleUtils.class,
			"oracle.sysman.as.wlsc.model.rsc.WLSCommon");
	/**
	 * Runs once when the class loads, so the converter is registered before any method here is
	 * called.
	 */
	static
	{
		ConvertUtils.register(new HandleConverter(), String.class);
	}
	
	/**
	 * convert the handle string to handle instance.
	 * 
	 * @param strHandle
	 *            serialized handle string
	 * @return a proper handle instance
	 */
	public static Handle getHandle(String strHandle)
	{
		Handle handle = null;
		String enc = "UTF-8";

		// An empty or null string skips conversion and yields null.
		if(!weblogic.utils.StringUtils.isEmptyString(strHandle))
		{
			// The string is UTF-8 unescaped first, so an escaped form such as "%3A" becomes ":"
			// before conversion.
			strHandle = HttpParsing.unescape(strHandle, enc);
			handle = (Handle) ConvertUtils.convert(strHandle, Handle.class);
		}
		
		return handle;
	}
	
    public static Handle getAppDeploymentHandle(String targetName, String targetType) {
    	Handle handle = null;
        TargetInstance ti = null;
        String objectName = null;
        
        try {
	        TargetManager tm = TargetManager.getInstance();
	        ti = tm.getTargetInstance(targetName, targetType);
	        
	        // A missing target leaves ti null; the resulting exception is caught below, logged,
	        // and null is returned.
	        objectName = ti.getProperty("ObjectName");
	        handle = new AppDeploymentHandle(objectName);
    	} catch(Exception e){
    		LOG.warning(e.getMessage(), e);
    	}

        return handle;
    }
    
    public static Handle getDomainAppDeploymentHandle(String targetName, String targetType) {
    	Handle handle = null;
        TargetInstance ti = null;
        String objectName = null;
        
        try {
	        TargetManager tm = TargetManager.getInstance();
	        ti = tm.getTargetInstance(targetName, targetType);

	        Vector vi = ti.getMemberships();
	        CompositeTarget ct = null;
	        String type = null;
	        String pTargetName = null;

	        // Only the first membership whose type is "j2ee_application_domain" is used; any later
	        // ones are ignored.
	        for(int i=0; i < vi.size(); i++) {
	            ct = (CompositeTarget)vi.get(i);
	            type = ct.getType();
	            if (type.equals("j2ee_application_domain")) {
	                pTargetName = ct.getName();
	                break;
	            }
	        }
	        // With no such parent domain, the result stays null.
	        if (pTargetName != null) {
	            ti = tm.getTargetInstance(pTargetName, "j2ee_application_domain");
	            objectName = ti.getProperty("ObjectName");
	            handle = new AppDeploymentHandle(objectName);
	        }

	        return handle;    	
        } catch(Exception e){
        	LOG.warning(e.getMessage(), e);
        }

        // Reached only after a caught exception.
        return handle;
    }
    
}
