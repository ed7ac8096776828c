/*
 * Provides localized strings and per-module-type icons and labels for the deployment views.
 * getLocalizedString tries four resource bundles in turn and falls back to the key itself. The two
 * type methods first handle two model-level type strings that the table lacks, then look the type
 * up in APP_DEPLOYMENT_TYPES_DEF.
 */
package oracle.sysman.as.wlsc.model.app.utils;

import javax.enterprise.deploy.shared.ModuleType;

import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.deploy.api.shared.WebLogicModuleType;

public class JMXDeploymentModelUtil extends JMXDeploymentUtils
{
    private static final Logger s_log = Logger.getLogger(JMXDeploymentModelUtil.class, "oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg");

    /**
     * Same path as the EJB row's icon in the table below.
     */
    public static final String JAR_DEPLOYMENT_IMAGE = "/as/images/jar.png";

    public static final String UNKNOWN = "UNKNOWN";
    public static final String NA = "NA";
    public static final String OTHER_PIE_SLICE  = "Other";
    public static final String INSTALLED = "INSTALLED";
    public static final String INITALIZING = "deploy Initializing";
    
    public static final String TYPE_LIBRARY = "app.deploymenttype.library";
    public static final String TYPE_NOT_LIBRARY = "app.deploymenttype.not.library";

    /**
     * Each row is {type key, message key, icon path}. Rows are matched against the toString() of
     * the first column, and the first match wins. The UNKNOWN row has an empty icon, so an icon
     * lookup for UNKNOWN returns an empty string rather than null.
     */
    public static final Object[][] APP_DEPLOYMENT_TYPES_DEF =
        new Object[][]
        	   {
                {ModuleType.EAR,                    "app.deploymenttype.EAR",                 "/as/images/ear.png"},
                {ModuleType.EJB,                    "app.deploymenttype.EJB",                 "/as/images/jar.png"},
                {ModuleType.RAR,                    "app.deploymenttype.CONNECTOR",           "/as/images/rar.png"},
                {ModuleType.WAR,                    "app.deploymenttype.WEBAPP",              "/as/images/war.png"},
                {WebLogicModuleType.JDBC,           "app.deploymenttype.JDBC",                "/as/images/jdbc_module.png"},
                {WebLogicModuleType.JMS,            "app.deploymenttype.JMS",                 "/as/images/jms_module.png"},
                {WebLogicModuleType.GAR,            "app.deploymenttype.GAR",                 "/as/images/gar.png"},
                {WebLogicModuleType.SCA_COMPOSITE,  "app.deploymenttype.SCA_COMPOSITE",       "/as/images/sca_composite.png"},
                {WebLogicModuleType.SCA_JAVA,       "app.deploymenttype.SCA_JAVA",            "/as/images/sca_java.png"},
                {WebLogicModuleType.SCA_SPRING,     "app.deploymenttype.SCA_SPRING",          "/as/images/sca_spring.png"},
                {WebLogicModuleType.SCA_BPEL,       "app.deploymenttype.SCA_BPEL",            "/as/images/sca_bepl.png"},
                {WebLogicModuleType.SCA_EXTENSION,  "app.deploymenttype.SCA_EXTENSION",       "/as/images/sca_extension.png"},
                {UNKNOWN,                           UNKNOWN,                                  ""},
                {TYPE_LIBRARY,                      TYPE_LIBRARY,                             "/as/images/library.png"},
            };
    
    
    /**
     * Tries the deployment, j2ee, core and WLSCommon bundles in that order; an exception from one
     * is logged at fine level and the next bundle is tried. If all four throw, the key itself is
     * returned, so a missing message shows up as its key.
     */
    public static String getLocalizedString(String msgId)
    {
        String ret = null;
        
        try
        {
            ret = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg", msgId);
        }
        catch(Exception e)
        {
            s_log.fine(e.getMessage(), e);
            try
            {
                ret = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", msgId);
            }
            catch(Exception e1)
            {
                s_log.fine(e1.getMessage(), e1);            
                try
                {
                    ret = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", msgId);
                }
                catch(Exception e2)
                {
                    s_log.fine(e2.getMessage(), e2);
                    try
                    {
                        ret = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", msgId);
                    }
                    catch(Exception e3)
                    {
                        s_log.fine(e3.getMessage(), e3);
                        ret = msgId;
                    }
                } 
            }   
        }
  

        return ret;
    }
    
    /**
     * Returns the icon path for a module type string, or null when nothing matches. The
     * literal-first equals checks and the null guard in the loop mean null input also returns
     * null.
     */
    public static String getAppDeploymentTypeIcon (String moduleType)
    {
    	// Model-level EJB component module type
    	if ("EJBCOMPONENT".equals(moduleType))
        {
			return "/as/images/jar.png";
        }
    	// Model-level web service module type
        else if("WEBSERVICE".equals(moduleType))
        {
            return "/as/images/web_service.png";
        }
        
        for (int i = 0; i < APP_DEPLOYMENT_TYPES_DEF.length; i++)
        {
            if (moduleType != null && moduleType.equals(APP_DEPLOYMENT_TYPES_DEF[i][0].toString()))
            {
                return (String)APP_DEPLOYMENT_TYPES_DEF[i][2];
            }
        }
        return null;
    }

    /**
     * Unlike the icon lookup, an unmatched type is returned unchanged, and null input returns
     * null.
     */
    public static String getAppDeploymentTypeDisplayString (String moduleType)
    {
    	// Model-level EJB component module type
        if("EJBCOMPONENT".equals(moduleType))
        {
            return JMXDeploymentModelUtil.getLocalizedString("module.deploymenttype.EJB");
        }
    	// Model-level web service module type
        else if("WEBSERVICE".equals(moduleType))
        {
            return JMXDeploymentModelUtil.getLocalizedString("module.deploymenttype.WEBSERVICE");
        }
        
        for (int i = 0; i < APP_DEPLOYMENT_TYPES_DEF.length; i++)
        {
            if (moduleType != null && moduleType.equals(APP_DEPLOYMENT_TYPES_DEF[i][0].toString()))
            {
                String messageId = APP_DEPLOYMENT_TYPES_DEF[i][1].toString();
                // EJB deployments use the EJB application label from the deployment bundle
                if (messageId.equalsIgnoreCase("app.deploymenttype.EJB"))
                {
                	return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "app.deploymenttype.EJBAPP");
                }
                else
                {
                    // Any other row's message key goes through the four-bundle fallback.
                    return JMXDeploymentModelUtil.getLocalizedString(messageId);
                }
            }
        }

        return moduleType;
    }
}
