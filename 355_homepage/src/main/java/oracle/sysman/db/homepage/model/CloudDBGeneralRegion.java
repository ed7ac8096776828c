/*
 * Builds the general-region rows for a cloud database homepage. Metric history is fetched with
 * retry under "CLOUDDB_GENERAL_REGION_METRIC". setupCommonFields merges the region result with a
 * retried result into localized name-value rows for read-only state, CPU count and the dedicated
 * flag. getNVBeans returns those rows, and isHostShown returns false.
 */
package oracle.sysman.db.homepage.model;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class CloudDBGeneralRegion extends DbHomeGeneralRegion {

    private final static Logger g_log = Logger.getLogger(CloudDBGeneralRegion.class);

    /**
     * The two null arguments and the class name are passed through to the base retry helper
     * unchanged.
     */
    @Override
	protected Vector getMetricResults( HttpServletRequest request, 
			                   String targetName, 
						String targetType
				       ) throws Exception {
        return ( getMetricHistoryWithRetry(request, targetName, targetType, null, 
                                           null, "CLOUDDB_GENERAL_REGION_METRIC",
                                            CloudDBGeneralRegion.class.getName()));
    }

    @Override
    public List<NameValuePairBean> getNVBeans(Connection connection, String targetName,
            String targetType, Locale locale) {
        // The rows are copied into a new list, so later changes to it do not touch the list
        // setupCommonFields built.
        List<NameValuePairBean> extraInfo = new ArrayList();
        extraInfo.addAll(setupCommonFields(connection, targetName, targetType, locale));
        return extraInfo;
    }

    @Override
    public List<NameValuePairBean> setupCommonFields( Connection connection, String targetName, String targetType,  Locale locale) {
		ArrayList<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();
		ResourceBundle bundle = ResourceBundle.getBundle( DBMsg.class.getName(), locale);
		Map<String, String> result = getRegionResult(targetName, targetType);
        if(result == null)
        {
            result = new HashMap();
        }
        // putAll lets values from the retried result replace same-named keys from the first
        // result.
        Map<String, String> resultRetry = doRegionResultRetry(targetName, targetType, CloudDBGeneralRegion.class.getName());
        if(resultRetry != null)
        {
            result.putAll(resultRetry);
        }
        
		// result is never null here, so the read-only and CPU rows appear only when the merged map
		// has at least one entry.
		if (result != null && result.size() > 0) {
			NameValuePairBean readOnlyNvBean = new NameValuePairBean();
			readOnlyNvBean.setName(bundle.getString("READ_ONLY"));
			// Any value containing "READ ONLY" shows the yes label; a value such as "READ WRITE"
			// shows the no label.
			String listenerStatus = (result.get("read_only").contains("READ ONLY") ? bundle
					.getString("BSLN_YES") : bundle.getString("BSLN_NO"));
			readOnlyNvBean.setValue(listenerStatus);
			extraInfo.add(readOnlyNvBean);
			
	        NameValuePairBean cpuCountNvBean = new NameValuePairBean();
	        cpuCountNvBean.setName(bundle.getString("MAX_THREADS"));
	        cpuCountNvBean.setValue(result.get("cpu_count"));
	        extraInfo.add(cpuCountNvBean);
			
		}
		
        // The dedicated row is added only when the lookup succeeds. A TargetException is logged
        // and the row is left out, while other exceptions reach the caller.
        try {
            NameValuePairBean isDedicatedNvBean = new NameValuePairBean();
            isDedicatedNvBean.setName(bundle.getString("IS_DEDICATED_LABEL"));
            boolean isDedicated = DbHomepageUtil.isDedicated(targetName, targetType);
            if (!isDedicated){
                isDedicatedNvBean.setValue(bundle.getString("IS_DEDICATED_FALSE"));
            }else{
                isDedicatedNvBean.setValue(bundle.getString("IS_DEDICATED_TRUE"));
            }
            extraInfo.add(isDedicatedNvBean);
            
        } catch (TargetException ex) {
            g_log.warning("Error fetching target instance properties: " + ex.getMessage() + ". TargetName: " + targetName + ", TargetType: " + targetType, ex);
        }
        
		return extraInfo;
	}

    @Override
    public boolean isHostShown() {
        return false;
    }
	
}
