/*
 * Static helpers that turn raw cluster values into display strings: joining a list, localizing a
 * node role, naming the cluster mode, and mapping a status word to 0 or 1.
 */
package oracle.sysman.crs.cluster.model.util;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.has.util.HASConstants;

public class ClusterModelUtil {

	  private static Logger m_logger = Logger
	        .getLogger(ClusterModelUtil.class);
	  
	  /**
	   * Appends the separator after every element, then cuts one separator length off the end:
	   * ["a","b"] with "," gives "a,b". The list must be non-empty, since an empty result would
	   * give a negative substring end.
	   */
	  public  static String getJoinedString(ArrayList<String> paramList, String separator ) {
		    String result = "";
		    for (String  p: paramList) {
		        result += p + separator ;
		    }

		    String withoutLastSep = result.substring(0, result.length() - separator.length());
		    return withoutLastSep;
		}

	/**
	 * Matching ignores case; any other role, including null, is returned exactly as given.
	 */
	public  static String getNodeRoleString(String nRole, ResourceBundle bundle) {
		String resString = nRole;
		if ( "hub".equalsIgnoreCase(nRole)) {
			resString = bundle.getString("SC_NODE_ROLE_HUB");
		} else if ( "rim".equalsIgnoreCase(nRole)) {
			resString = bundle.getString("SC_NODE_ROLE_RIM");
		} else if ( "leaf".equalsIgnoreCase(nRole)) {
			resString = bundle.getString("SC_NODE_ROLE_RIM");
		}
		return resString;
	}
	
	public static String getModeString(String clusterName, String mode, Locale locale) {
		if (m_logger.isFineEnabled()){
			m_logger.fine("Clustername :" + clusterName + ",mode:" + mode);
		}
		
		// Defaults to REGULAR, so a mode string the enum cannot parse falls back to the regular
		// mode text.
		HASConstants.ClusterType clusterMode = HASConstants.ClusterType.REGULAR;
		try{
		  clusterMode = HASConstants.ClusterType.asClusterTypeEnum(mode);
		}catch(Exception ex){
			if (m_logger.isFineEnabled()){
				m_logger.fine("Unable to get cluster mode as enum for cluster:" + clusterName + ", modestring :" + mode +
						". Mode is not applicable for pre 12.1 CRS versions.");
			}
		}
		if(clusterMode.isFlexMode()){
		  return ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg",locale).
				  getString("BIG_CLUSTER_MODE");
		}
		return ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg",locale).
				  getString("REGULAR_CLUSTER_MODE");
	}
	
	  /**
	   * Null, empty, or "down" in any case give 0; every other string, such as "UP", gives 1.
	   */
	  public static int getStatusCode(final String statString)
	  {
	    if (statString == null || statString.equals("") || statString.equalsIgnoreCase("down"))
	    {
	      return 0;
	    }

	    return 1;
	  }
}
