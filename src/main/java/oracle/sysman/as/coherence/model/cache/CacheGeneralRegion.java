/*
 * Supplies tool-tip name/value pairs for a cache target. getNVBeans loads the CoherenceMsg bundle
 * for the given locale and looks the target up through TargetManager. It returns a list holding
 * one pair: the localized cluster-name label and the target's CohClusterName property.
 */
package oracle.sysman.as.coherence.model.cache;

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
 *  Class to return data for Cache tool tip.
 */
public class CacheGeneralRegion extends GeneralRegionIntegratorBase{
	
	private static final LoggerWrapper m_log = new LoggerWrapper(CacheGeneralRegion.class);
	
	public CacheGeneralRegion(){
		
	}	
	

	public String getDataSource() {

		return "emas";
	}
	
	public List<NameValuePairBean> getNVBeans(Connection connection, String targetName, String targetType, Locale locale) 
	{
		List<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();
		// The bundle is fetched outside the try, so a missing bundle is not caught here and
		// propagates to the caller.
		ResourceBundle bundle = ResourceBundle.getBundle(CoherenceMsg.class.getName(), locale);
		TargetInstance target = null;

		try {
			target = TargetManager.getInstance().getTargetInstance(targetName, targetType);
			//Cluster Name
			NameValuePairBean nameVal = new NameValuePairBean();
			nameVal.setName(bundle.getString("CLUSTER_NAME"));
			nameVal.setValue(target.getProperty("CohClusterName"));
			extraInfo.add(nameVal);

		} catch (TargetException te) {
			// The pair is added only after a successful lookup, so on failure the returned list is
			// empty rather than null.
			m_log.error("Error in fetching target details for cache target : " + targetName, te); 
			
		}
		return extraInfo;
	}

}
