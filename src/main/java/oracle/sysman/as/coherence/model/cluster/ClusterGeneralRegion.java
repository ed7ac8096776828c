/*
 * Builds the extra name-value rows shown for a cluster target: its cluster name and its extended
 * MBean property. Labels come from the CoherenceMsg bundle in the caller's locale, and values come
 * from the target instance found by name and type.
 */
package oracle.sysman.as.coherence.model.cluster;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.as.coherence.model.rsc.CoherenceMsg;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Represents the General Region class for the Coherence Cluster - Meant for override methods
 * that allow showing custom information on the General region of the target page
 */
public class ClusterGeneralRegion extends GeneralRegionIntegratorBase{

    private static final LoggerWrapper m_log = new LoggerWrapper(ClusterGeneralRegion.class);
    @Override
    public String getDataSource() {
        // Returns the fixed data source name "emas" to the base integrator.
        return "emas";
    }

    @Override
    public List<NameValuePairBean> getNVBeans(Connection connection, String targetName, String targetType, Locale locale) {
        List<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();
        // The bundle is loaded outside the try, and only TargetException is caught, so a missing
        // bundle or key propagates out of the method.
        ResourceBundle bundle = ResourceBundle.getBundle(CoherenceMsg.class.getName(), locale);
        
        try{
            // The lookup is the first step, so if it fails no rows are added and an empty list is
            // returned.
            TargetInstance target = TargetManager.getInstance().getTargetInstance(targetName, targetType);
            
            NameValuePairBean nameVal = new NameValuePairBean(); //Cluster Name Bean
            nameVal.setName(bundle.getString("NAME"));
            nameVal.setValue(target.getProperty("CohClusterName"));
            extraInfo.add(nameVal);
            
            nameVal = new NameValuePairBean();  //Extended MBean information Bean
            nameVal.setName(bundle.getString("EXTEND_MBEAN"));
            nameVal.setValue(target.getProperty("hasExtendedMbeanName"));
            extraInfo.add(nameVal);
            
        } catch (TargetException te){
            m_log.error("Error in fetching target details for cluster target : " + targetName,te);
            
        }
        return extraInfo;
    }
}
