package oracle.sysman.as.wlsc.model.app.deployment;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.plansaver.PlanSaverModelUtils;

public class AppDeploymentDetailsModelBean extends BaseTxModelBean
{
    public static final String BEAM_NAME = "viewScope.oracle_sysman_as_wlsc_model_app_deployment_AppDeploymentDetailsModelBean";

    /**
     * Constructor
     */
    public AppDeploymentDetailsModelBean()
    {
    }
    
    /**
     * This routine identifies the app deployment mbean which needs to have the details displayed.
     */
    @PostConstruct
    @Override
    public void initializeData()
    {
        // Any failure here is printed and rethrown, so the bean is never left with _data null.
        try
        {
            super.initializeData();
            JMXHandle handle = (JMXHandle)getJMXHandle();
            // The ObjectName is taken again in update, so a handle that changes between load and
            // save is still honoured.
            _appDeploymentMbeanName = handle.getObjectName();
            MBeanServerConnection editConn = getEditMBeanConnection();
            _data = new HashMap<String, String>();
            // DeploymentOrder is stored as text for the view; update parses it back and throws
            // NumberFormatException if the text is not an integer.
            _data.put("DeploymentOrder", ((Integer)editConn.getAttribute(_appDeploymentMbeanName, "DeploymentOrder")).toString());
            _data.put("DeploymentPrincipalName", (String)editConn.getAttribute(_appDeploymentMbeanName, "DeploymentPrincipalName"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * This routine updates the mbean with the new data.
     * @param context the object context
     * @throws Exception if something can't be updated.
     */
    @Override
    protected void update(Object context) throws Exception
    {
        JMXHandle handle = (JMXHandle)getJMXHandle();
        _appDeploymentMbeanName = handle.getObjectName();
        
        MBeanServerConnection editConn = getEditMBeanConnection();
        // Integer.valueOf rejects empty or non-numeric input; saveChanges then undoes the edit.
        Integer deploymentOrder = Integer.valueOf(_data.get("DeploymentOrder"));
        String deploymentPrincipalName = _data.get("DeploymentPrincipalName");
        // The order is written first; if this throws, the principal name is never set and the edit
        // is undone.
        editConn.setAttribute(_appDeploymentMbeanName, new Attribute("DeploymentOrder", deploymentOrder));
        editConn.setAttribute(_appDeploymentMbeanName, new Attribute("DeploymentPrincipalName", deploymentPrincipalName));
    }
    
    /**
     * This routine returns the data for use by the view
     * @return data map
     */
    public Map<String,String> getData()
    {
        return _data;
    }

    /**
     * This routine returns whether the plan saver is needed or not.
     * @return isPlanSaverRequired to indicate if plan saver is required
     * @throws Exception if something can't be constructed.
     */
    public boolean isPlanSaverRequired() throws Exception
    {
        return PlanSaverModelUtils.isPlanSaverNeeded(this);
    }

    private ObjectName _appDeploymentMbeanName;
    private Map<String,String> _data;
}
