/*
 * Saves edits made in the connector properties table. saveConfiguration takes the current rows and
 * a string-keyed map of copies from the properties region model bean. It hands both, together with
 * the target name, target type and region context, to the update model bean, then asks that bean
 * to save. Both model beans are fetched by their pageFlowScope names.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector.config;

import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.deployment.connector.config.ConnectorConfigPropertiesRegionModelBean;
import oracle.sysman.as.wlsc.model.deployment.connector.config.ConnectorConfigPropertiesUpdateModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseAppConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ViewBean for ConnectorConfigPropertiesUpdateModelBean.
 * 
 */
public class ConnectorConfigPropertiesUpdateViewBean extends BaseAppConfigRegionViewBean
{
    /**
     * Logger instance.
     */
    private static final Logger LOG = Logger.getLogger(ConnectorConfigPropertiesUpdateViewBean.class,
                                                        "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    /**
     * Define string constant for bean name which is used to retrieve the bean.
     */
    public static final String BEAN_NAME = "backingBeanScope." +
        "oracle_sysman_as_wlsc_ui_view_deployment_connector_config_ConnectorConfigPropertiesUpdateViewBean";

    public ConnectorConfigPropertiesUpdateViewBean() {
        super();
    }

    /**
     * @see BaseAppConfigRegionViewBean#getModelBeanName
     */
    public String getModelBeanName() {
        return "pageFlowScope." + 
            "oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigPropertiesUpdateModelBean";
    }

    /**
     * @see BaseViewBean#getMsgResourceClassName
     */
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }

	public void saveConfiguration()
	{
		try
		{
			// If either model bean is missing, the method returns without saving and without
			// reporting anything.
			ConnectorConfigPropertiesRegionModelBean rmodel = (ConnectorConfigPropertiesRegionModelBean) getModel("pageFlowScope." + "oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigPropertiesRegionModelBean");
			if ( rmodel == null ) return;
			
			List<ConsoleValueObject> list = rmodel.getCollection();
			// The current rows and the copy map both come from the region model; the update model
			// receives no data from any other source in this save.
			Map<String, ConsoleValueObject> origList = rmodel.getCollectionCopy();
					
			ConnectorConfigPropertiesUpdateModelBean umodel = (ConnectorConfigPropertiesUpdateModelBean) getModel( "pageFlowScope." + "oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigPropertiesUpdateModelBean" );
			if ( umodel == null ) return;
			
			// The target, region context and copy map must be set before saveChanges, because the
			// update model receives them only through these setters and the save call passes just
			// the row list.
			umodel.setTargetName (rmodel.getTargetName());
			umodel.setTargetType (rmodel.getTargetType());
			umodel.setRegionContext( rmodel.getRegionContext() );
			umodel.setOrigList(origList);
		    umodel.saveChanges(list);
		    
		}
		catch (Exception e)
		{
			// Save failures are logged and passed on, so the caller is told the save failed.
			LOG.severe("Error in ConnectorConfigPropertiesRegionViewBean in method saveConfiguration()", e);
			// Wrapping the exception in a RuntimeException lets any cause, checked or not, leave a
			// method that has no throws clause.
			throw new RuntimeException(e);
		}
	}
	
}
