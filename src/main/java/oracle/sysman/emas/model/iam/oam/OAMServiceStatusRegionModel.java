/*
 * Supplies a page region with the on/off state of a target's services. fetchServiceStatus records
 * the target, queries the repository through OAMUtil only for oracle_oam targets, and returns the
 * region's view outcome. The region then reads the results through getServiceStatusMap or
 * getMapEntries, so fetchServiceStatus must run first.
 */
package oracle.sysman.emas.model.iam.oam;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OAMMsg;
import oracle.sysman.emas.sdk.rsc.EMASMsg;

public class OAMServiceStatusRegionModel extends EMASObject {

    public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_oam_OAMServiceStatusRegionModel";

    private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OAMServiceStatusRegionModel.class);

    private ResourceBundle m_bundle = ResourceBundle.getBundle(OAMMsg.class.getName(),
                                                               NLSUtil.getClientLocale());
    private ResourceBundle sdk_bundle = ResourceBundle.getBundle(EMASMsg.class.getName(),
                                                                 NLSUtil.getClientLocale());

    private boolean gridMode;
    private String isCluster;
    private Map<String, String> serviceStatusMap;
    EMASObject targetObj = null;

    /**
     * Non-null arguments replace the model's target name and type; null ones keep the values
     * already set. For other target types, or when either argument is null, the map stays empty.
     * The same outcome string is returned whether or not the query succeeds.
     */
    public String fetchServiceStatus(Object name, Object type) {
        if (name != null)
            setTargetName(name.toString());
        if (type != null)
            setTargetType(type.toString());
        String targetType = getTargetType();
        String targetName = getTargetName();
        try{
        super.initializeData();
        	gridMode = !EMServletUtil.isEMRepositoryless();
        	// Resetting the map before the query means a failure leaves no statuses from an
        	// earlier call. If super.initializeData throws first, the previous map is kept.
        	serviceStatusMap = new HashMap<String, String>();
        	if (name != null && type != null && targetType.equalsIgnoreCase("oracle_oam")) {
        		serviceStatusMap = new OAMUtil().fetchServiceStatus(targetName, targetType);
        	 }
        }catch (Exception e) {
            // Query errors are logged, and the page just shows no services.
            String message = m_bundle.getString("METRICS_COLLECTION_ERROR");
            m_log.error(message, e);
          }
        return "init_oamServiceStatus_region_view";
    }

    public OAMServiceStatusRegionModel() {
        super();
    }

    /**
     * Returns the entries of a HashMap, so their order is not fixed. Each entry is a Map.Entry
     * with a service label as key and "1" or "0" as value.
     */
    public Object[] getMapEntries() {
      return  serviceStatusMap.entrySet().toArray();
    }

    public boolean isGridMode() {
        return gridMode;
    }

    public void setIsCluster(String isCluster) {
        this.isCluster = isCluster;
    }

    public String getIsCluster() {
        return isCluster;
    }

    public void setServiceStatusMap(Map<String, String>serviceStatusMap) {
      this.serviceStatusMap = serviceStatusMap;
    }

    public Map<String, String> getServiceStatusMap() {
      return serviceStatusMap;
    }

    /* Helper subclass of EMASObject that carries a given target name and type */
    private class EMASObjectImpl extends EMASObject {
        /**
         * As a non-static inner class, each instance also holds a reference to its enclosing
         * model.
         */
        public EMASObjectImpl(String name, String type) {
            this.setTargetName(name);
            this.setTargetType(type);
        }
    }

}
