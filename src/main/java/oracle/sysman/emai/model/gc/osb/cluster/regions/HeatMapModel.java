package oracle.sysman.emai.model.gc.osb.cluster.regions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;

/**
 * Model class for the Service Bus Cluster Target Page Region
 * HeatMap Returns type of SubHeatMap classes based on Target (and Type)
 * Generic Interface for classes followed so when called we are returning generic objects by type
 *
 *
 */
public class HeatMapModel extends EMObject {
    public static final String BEAN_NAME = "pageFlowScope.emai_model_gc_osb_regions_ClusterHeatMap";
    /**
     * Version categories compared against the SOA version category in initializeData.
     */
    private static final String ELEVEN = "11";

    private static final String TWELVE_PLUS = "12plus";
    private static final String TWELVE_TWO_PLUS = "122plus";
    private static Logger s_log = Logger.getLogger(HeatMapModel.class);

    /**
     * Maps a target type to the GeneralHeatMap class loaded by reflection. A type missing here
     * gives a null class name, so no instance is created.
     */
    public static final Map TARGETTYPE_CLASS = new HashMap<String, String>();

    private boolean isSOAInfraTarget;

    public void setIsCompositeConsolidation(boolean isCompositeConsolidation) {
        this.isCompositeConsolidation = isCompositeConsolidation;
    }

    public boolean isIsCompositeConsolidation() {
        return isCompositeConsolidation;
    }

    private boolean isCompositeConsolidation = false;

    static {
        TARGETTYPE_CLASS.put("oracle_sb_cluster",
                "oracle.sysman.emai.model.gc.osb.cluster.regions.SBClusterHeatMap");
        TARGETTYPE_CLASS.put("bea_alsb", "oracle.sysman.emai.model.gc.osb.regions.SBServerHeatMap");
        TARGETTYPE_CLASS.put("oracle_soainfra", "oracle.sysman.emai.model.soa.regions.SOAInfraHeatMap");

    }

    public void setIsSOAInfraTarget(boolean isSOAInfraTarget) {
        this.isSOAInfraTarget = isSOAInfraTarget;
    }

    public boolean isIsSOAInfraTarget() {
        return isSOAInfraTarget;
    }
    
    private GeneralHeatMap instance = null;
  
    /**
     * Picks the heat map implementation for this target type. If loading fails, instance stays
     * null and every accessor below returns an empty list, empty map, "" or false.
     */
    @Override
    @PostConstruct
    public void initializeData() {
        if (s_log.isFinestEnabled())
            s_log.finest("Inside ClusterHeatMapModel initializeData : targetName and targetType : " +
                getTargetName() + " : " + getTargetType());

        String className = (String) TARGETTYPE_CLASS.get(getTargetType());
        try {
            instance = (GeneralHeatMap) Class.forName(className).newInstance();
        }catch (Exception e) {
            s_log.severe("Exception encountered in initializeData : HeatMapModel", e);
        }

        // Only SOA infra targets set the SOA flag and the composite consolidation flag.
        if (getTargetType().equals("oracle_soainfra")) {
            isSOAInfraTarget = true;

            String versionCat = null;
            try {
                versionCat = OSBUtil.getSOAVersionCategory(getConnection(), getTargetName(), getTargetType());
            }catch (TargetException e) {
                s_log.severe("Exception encountered in initializeData when getting versioncat: HeatMapModel TargetException", e);
            }
            
            // Consolidation is on only when the category is known and is neither 11-prefixed nor
            // "12plus" nor "122plus". A null category, including a failed lookup, leaves it off.
            if (versionCat != null) {
                if ((!versionCat.startsWith(ELEVEN)) &&
                    (!(versionCat.equals(TWELVE_PLUS))) && 
                    (!(versionCat.equals(TWELVE_TWO_PLUS)))) {
                    isCompositeConsolidation = true;
                } else {
                    isCompositeConsolidation = false;
                }
            } else
                isCompositeConsolidation = false;
        } 
    }

    public List<String> getServers() {
        if (instance != null)
            return instance.getServers(getTargetName(), getTargetType(), getConnection());
        else 
            return new ArrayList<String>();
    }

    public List getHeatMapData(String timePeriod) {
        if (instance != null)
            return instance.getMetricData(getTargetName(), getTargetType(), getConnection(), timePeriod);
        else 
            return new ArrayList();
    }

    public Map getMetricColMap() {
        if (instance != null)
            return instance.getMetricColMap();
        else
            return new HashMap();
    }
    public List getSizeCols() {
        if (instance != null)
            return instance.getSizeCols();
        else
            return new ArrayList ();
    }

    public List getColorCols() {
        if (instance != null)
            return instance.getColorCols();
        else 
            return new ArrayList();
    }

    public List getGroupCols() {
        if (instance != null)
            return instance.getGroupCols();
        else
            return new ArrayList();
    }

    public List getTimeCols() {
        if (instance != null)
            return instance.getTimeCols();
        else 
            return new ArrayList();
    }

    public String getGroupName(String label, String groupAttribute) {
        if (instance != null)
            return instance.getGroupName(label, groupAttribute);
        else 
            return "";
    }

    public String getNodeLabel(Map<String,Object> row) {
        if (instance != null)
            return instance.getNodeLabel(row);
        else 
            return "";
    }

    public String getMetricName(String label) {
        if (instance != null)
            return instance.getMetricName(label);
        else 
            return "";
    }

    public String getChartMetric(String label) {
        if (instance != null)
            return instance.getChartMetric(label);
        else 
            return "";
    }
    
    
    public String getEntityType(String label) {
        if (instance != null)
            return instance.getEntityType(label);
        else 
            return "";
    }

    public boolean getShowPieData() {
        if (instance != null)
            return instance.getShowPieData();
        else 
            return false;
    }


}
