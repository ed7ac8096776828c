/*
 * Prepares the title of an operations region for a target of type oracle_ds, and tells the caller
 * through the returned string whether the region has a target to show; the stored name is read
 * back through getTargetName.
 */
package oracle.sysman.emas.view.iam.dsee;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class OperationsRegionView
{
    private final String DSEE_SERVER_TYPE = "oracle_ds";
    private String m_targetName; 

    public OperationsRegionView()
    {
    }

    /**
     * Returns "operations_not_configured" when the name is null or blank, leaving any stored name
     * untouched; otherwise it stores the name and returns "init_operations_model".
     */
    public String operationsRegionPreTask(Object objName)
    {
        ResourceBundle dseerb =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.dsee.DSEEMsg", EMExecutionContext.getExecutionContext().getLocale()); 

        if(objName == null || 
           objName.toString().trim().equals("")) {
            // Without a target, the OP_ETIME pattern becomes the title as it is, without passing
            // through MessageFormat.
            String regtionTitle = dseerb.getString("OP_ETIME");
            RegionUtil.setRegionTitle(regtionTitle);
            return "operations_not_configured";
        }

        if(objName != null)
        {
            setTargetName(objName.toString());
        }

        // The same OP_ETIME pattern receives the target name as argument 0 and the localized
        // oracle_ds label as argument 1.
        String regtionTitle =
            MessageFormat.format(dseerb.getString("OP_ETIME"), getTargetName(),
                                 TargetMetricUtil.getLocalizedTargetTypeLabel(DSEE_SERVER_TYPE));
        RegionUtil.setRegionTitle(regtionTitle);
        
        return "init_operations_model";
    }

    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public String getTargetType()
    {
        return DSEE_SERVER_TYPE;
    }
}
