/*
 * Writes edited connector property values into the weblogic connector descriptor's Properties for
 * the current target. setOrigList must be called before update, because update looks up each
 * edited row's original value in that map by property name. Only changed values are written,
 * either onto every Property entry with the same Name or onto a new entry created when none
 * matches. The outcome is reported as a localized success or error message, and errors are also
 * rethrown as EMSystemException.
 */
package oracle.sysman.as.wlsc.model.deployment.connector.config;

import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnectorConfigPropertiesUpdateModelBean extends BaseRegionTxModelBean
{
    private static final Logger LOG =
        Logger.getLogger(ConnectorConfigPropertiesUpdateModelBean.class,
                         "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME =
        "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigPropertiesUpdateModelBean";

    /**
     * Original values keyed by property name; every name in the edited list must be present, since
     * a missing key leads to a NullPointerException that ends in the error path.
     */
    private Map<String, ConsoleValueObject> _origMap;

    public ConnectorConfigPropertiesUpdateModelBean()
    {
    }

    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
        }
        catch (Exception e)
        {
            LOG.severe(e.getMessage(), e);
        }
    }

    protected DeploymentConfigHelper getDeploymentConfigHelper(WLSModelContext context)
    {
        DeploymentConfigHelper helper = new DeploymentConfigHelper(context, getTargetName(), getTargetType());
        return helper;
    }

    public void setOrigList(Map<String, ConsoleValueObject> map)
    {
        this._origMap = map;
    }

    @Override
    public void update(Object obj)
    {
        String appName = null;
        try
        {
            @SuppressWarnings("unchecked")
            List<ConsoleValueObject> list = (List<ConsoleValueObject>) obj;

            WLSModelContext context = getWLSModelContext();
            DeploymentConfigHelper helper = getDeploymentConfigHelper(context);

            appName = JMXDeploymentUtils.getApplicationName(getTargetName(), getTargetType());

            // Get the config model tree
            WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();

            WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean);
           
            // Fetch the corresponding weblogicConnector bean
            WLSMBeanWrapper wlsConnectorBean = helper.getWeblogicConnectorDescriptor(descMBeans);
           
            // When the descriptor has no Properties container, createProperties makes one so that
            // new Property entries have a parent.
            WLSMBeanWrapper configPropsBean = wlsConnectorBean.getAttributeMBean("Properties");

            if(configPropsBean == null)
            {
                   configPropsBean = wlsConnectorBean.invokeOperationMBean("createProperties");
            }
           
            WLSMBeanWrapper[] configPropBeans = null;
            if(configPropsBean != null)
            {
                configPropBeans = configPropsBean.getAttributeMBeanArray("Properties");
               
            }


            for (int i = 0; i < list.size(); i++)
            {
                ConnectorConfigurationBean valueBean = (ConnectorConfigurationBean) list.get(i);

                String propName = valueBean.getPropertyName();

                String propValue = valueBean.getPropertyValue();

                /*
                 * Compare with the old value and set only if
                 * the new value is different
                 */
                ConnectorConfigurationBean ccb = (ConnectorConfigurationBean) _origMap.get(propName);

                String oldValue = ccb.getPropertyValue();
                // Unchanged values are skipped: old "10" and new "10" writes nothing, while new
                // "20" is written. A null new value is never skipped.
                if (propValue != null && propValue.equals(oldValue))
                {
                    continue;
                }
               
                boolean isNameFound = false;
               
                if(configPropBeans != null)
                {
                    if(configPropBeans.length > 0 )
                    {
                        // The loop does not stop at the first match, so every entry whose Name
                        // equals propName gets the new value.
                        for (int j = 0; j < configPropBeans.length; j++)
                        {
                            WLSMBeanWrapper configPropBean = configPropBeans[j];
                           
                            String pName = configPropBean.getAttributeString("Name");
                               
                            if(propName.equals(pName))
                            {                              
                                configPropBean.setAttribute("Value", propValue);
                                isNameFound = true;                             
                               
                            }                           
                        }
                    }
                }
               
                // When no existing entry matched, a Property created through createProperty
                // receives the name and value; a null result writes nothing.
                if(isNameFound == false)
                {
                    WLSMBeanWrapper configPropBeanNew = configPropsBean.invokeOperationMBean("createProperty");

                    if(configPropBeanNew != null)
                    {
                        configPropBeanNew.setAttribute("Name", propName);
                        configPropBeanNew.setAttribute("Value", propValue);
                    }
                }
               
            }
            // Reached only after every row has been handled without an exception.
            addMessage(1, getLocalizedMessage(
                    "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.success",
                    new Object[] { appName }));
        }
        catch (Exception e)
        {
            // The error message is added before rethrowing, and the original exception is kept as
            // the cause.
            addMessage(3, getLocalizedMessage(
                    "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.errors",
                    new Object[] { appName }));
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("Error updating Connector Properties Configuration."),
                                        new LocalizedMessage(e.getMessage()), e);
        }
    }
}
