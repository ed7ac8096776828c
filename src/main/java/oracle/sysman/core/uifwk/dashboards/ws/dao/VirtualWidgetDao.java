/*
 * Builds the list of virtual widgets that is offered to the GenAI assistant. getVirtualWidgets
 * picks one of two sources: the fixed mock set when the test-mode config property is on, or a list
 * built from the loader's out-of-box widgets, which is cached on the instance for one includeAll
 * value. In either case it then stamps the configured URL on the result.
 * getVirtualWidgetsAsResource enriches each widget in place. It fills a missing display name from
 * localized target-type and metric labels, sets an id computed as the SHA-1 hex of the
 * saved-search id plus the JSON parameters, and matches the applicable target types against the
 * installed types read by getTargetTypes. It writes a provider name into the llm config, and
 * unless includeAll is set it keeps only widgets with an llm description and installed types.
 */
package oracle.sysman.core.uifwk.dashboards.ws.dao;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.uifwk.dashboards.ws.dao.mock.MockVirtualWidgetDao;
import oracle.sysman.core.uifwk.dashboards.ws.loader.OOBDashboardLoader;
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualWidget;
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualWidgets;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.mtrx.MetricColumnMetadata;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;

public class VirtualWidgetDao extends BaseDao {


    private static final Logger logger = Logger.getLogger(VirtualWidgetDao.class);
    private static final String SS_TARGET_METRIC_LINE = "OOBSS-core-uifwk-target-metric-line";
    private static final String SS_GROUP_METRIC_LINE = "OOBSS-core-uifwk-metrics-line";

    private static final String ERROR_PARSING_VIRTUAL_WIDGET = "Error parsing virtual widget: {0}";
    private static final String ERROR_GENERATING_HASH_ID = "Error generating hash id for string: {0}";

    private static final String OMS_GENAI_TEST_MODE_ENABLED_PROPERTY = "enable_genai_assistant_test_mode";
    private static final String OMS_GENAI_OPSI_URL_PROPERTY = "genai_assistant_opsi_url";
    private static final String GENAI_PROVIDER_NAME = "Enterprise Manager";
    /**
     * Request used by getDisplayName for localized labels and for the servlet context passed to
     * the metric metadata lookup.
     */
    private HttpServletRequest req;
    /**
     * Filled on a non-test call and reused while includeAll matches the flag it was built for;
     * a call with a different includeAll rebuilds it.
     */
    private VirtualWidgets virtualWidgetsCache;
    private boolean virtualWidgetsCacheIncludeAll;


    public VirtualWidgetDao(HttpServletRequest req) {
        this.req = req;
    }

    /**
     * Test mode is checked on every call and bypasses the cache entirely, so the mock set is
     * rebuilt each time and is never stored. The URL is set after either branch, so a cached list
     * picks up the current property value on each call.
     */
    public VirtualWidgets getVirtualWidgets(boolean includeAll) {

        VirtualWidgets virtualWidgets = null;
        if(isTestModeEnabled()) {
            virtualWidgets = MockVirtualWidgetDao.getVirtualWidgets();

        }  else {
            // The cache holds a single entry keyed only by includeAll: calling true, then false,
            // then true again rebuilds the list three times.
            if(virtualWidgetsCache != null && virtualWidgetsCacheIncludeAll == includeAll) {
                virtualWidgets = virtualWidgetsCache;
            } else{
                virtualWidgets = getVirtualWidgetsAsResource(includeAll);
                virtualWidgetsCache = virtualWidgets;
                virtualWidgetsCacheIncludeAll = includeAll;
            }
        }

        if(virtualWidgets != null) {
            virtualWidgets.setGenaiUrl(getGenAiOpsiUrlProperty());
        }
        return virtualWidgets;

    }

    /**
     * Returns a VirtualWidgets whose items are never set when the loader yields null or an empty
     * list. Otherwise each loaded widget object is modified in place (display name, id, llm
     * providerName) before it is added to a new list.
     */
    public VirtualWidgets getVirtualWidgetsAsResource(boolean includeAll) {
        VirtualWidgets virtualWidgets = new VirtualWidgets();
        List<VirtualWidget> oobVirtualWidgets = OOBDashboardLoader.getOOBVirtualWidgets();
        List<VirtualWidget> updatedVirtualWidgets = new ArrayList<>();
        // One query per build; if it fails the map is empty, so every widget with a non-empty
        // applicableTypes list counts as not installed.
        HashMap<String, Object> installedTargetTypes = getTargetTypes();

        ObjectMapper objectMapper = new ObjectMapper();

        if (oobVirtualWidgets == null || oobVirtualWidgets.isEmpty()) return virtualWidgets;


            for(VirtualWidget widget : oobVirtualWidgets) {

                //Initializations
                if(widget == null) continue;
                String savedSearchId = widget.getSavedSearchId();
                HashMap parametersMap = (HashMap)widget.getParametersMap();
                HashMap featuresConfig = (HashMap)widget.getFeaturesConfig();
                String parametersMapStr = "";
                String llmDescription = null;
                // Starts as the provider constant; installed target-type display names are
                // appended below.
                String providerName = GENAI_PROVIDER_NAME;
                boolean include = true;


                //Getting display name
                String displayName = widget.getDisplayName();
                // Only null or empty names are derived; getDisplayName returns null for other
                // saved searches, and the existing value is then left unchanged.
                if(displayName == null || "".equals(displayName)) {
                    displayName = getDisplayName(savedSearchId, parametersMap);
                }
                if(displayName != null) widget.setDisplayName(displayName);



                //Generating hash id and adding to virtual widget
                try {
                    if( parametersMap != null) {
                        // If parametersMap is null the string stays empty, so the id then depends
                        // on the saved-search id alone.
                        parametersMapStr = objectMapper.writeValueAsString(parametersMap);
                    }


                    //Generating Id
                    String id = generateHashID(savedSearchId, parametersMapStr);
                    if(id != null) {
                        widget.setId(id);
                    }

                    //Adding provider name to featuresconfig
                    if(featuresConfig != null && !featuresConfig.isEmpty()) {
                        // The value must be absent or an ArrayList of strings; any other type
                        // fails the cast, and only the two exceptions caught below are handled
                        // here.
                        ArrayList<String> targetTypes = (ArrayList<String>) featuresConfig.get("applicableTypes");
                        ArrayList<String> targetTypeDisplayNames = new ArrayList<>();

                        if(targetTypes != null) {
                            for(String targetType : targetTypes) {
                                String ttDisplayName = getTargetTypeDisplayName(installedTargetTypes, targetType);
                                if(!"".equals(ttDisplayName)) {
                                    targetTypeDisplayNames.add(ttDisplayName);
                                }
                            }

                            // Example: applicableTypes [host, oracle_database] with only host
                            // installed as "Host" gives the constant followed by " Host", and the
                            // widget stays included. If neither type is installed, include becomes
                            // false. An empty list gives the constant plus one trailing space and
                            // keeps include true.
                            if(!targetTypes.isEmpty() && targetTypeDisplayNames.isEmpty()) {
                                //Applicable target types are not installed
                                include = false;
                            } else {
                                providerName = providerName + " " + String.join(" ", targetTypeDisplayNames);
                            }

                        }

                        //adding llm provider name
                        widget.setFeaturesConfig(featuresConfig);
                        // providerName is written only into a non-empty llm map. Without
                        // featuresConfig or llm, llmDescription stays null, so the widget is
                        // dropped when includeAll is false.
                        HashMap<String, String> llmMap = (HashMap<String, String>)featuresConfig.get("llm");
                        if(llmMap != null && !llmMap.isEmpty()) {
                            llmDescription = llmMap.get("description");
                            llmMap.put("providerName", providerName);
                            featuresConfig.put("llm", llmMap);
                        }


                    }


                    //Include every widget, or only those with an llm description and installed target types
                    if(includeAll) {
                        updatedVirtualWidgets.add(widget);
                    } else  if(llmDescription != null && !"".equals(llmDescription) && include) {
                        updatedVirtualWidgets.add(widget);
                    }


                } catch (NoSuchAlgorithmException e) {
                    logger.finest(MessageFormat.format(ERROR_GENERATING_HASH_ID, llmDescription));
                } catch (JsonProcessingException ex) {
                    logger.finest(MessageFormat.format(ERROR_PARSING_VIRTUAL_WIDGET, llmDescription));
                }

            }

            // Survivors keep the loader's order.
            virtualWidgets.setItems(updatedVirtualWidgets);

        return virtualWidgets;
    }

    /**
     * Returns "" when the map or type is null, when the type is not a key, or when it has no
     * display-name entry. The caller treats "" as not installed. Values must be the String maps
     * that getTargetTypes builds.
     */
    public String getTargetTypeDisplayName(HashMap<String, Object> targetTypes, String targetType) {
        String displayName = "";

        if(targetTypes == null || targetType == null || !targetTypes.containsKey(targetType)) {
            return displayName;
        }

        HashMap<String, String> targetTypeDetails = (HashMap<String, String>)targetTypes.get(targetType);

        if(targetTypeDetails != null) {
            displayName =  targetTypeDetails.get("targetTypeDisplayName");

            if(displayName == null) displayName = "";
        }
        return displayName;

    }

    /**
     * Handles only the two metric-line saved searches. For the group variant, the metric comes
     * from "metricGroup" and the column from "metricName". Example: targetType host, metricName
     * Load, metricColumn cpuLoad gives "<localized host label>: <localized column label>". Without
     * metadata only the type label is returned, and with neither label the result is null.
     */
    public String getDisplayName(String savedSearchId, HashMap parametersMap) {
        String displayName = null;
        if(savedSearchId == null) {
            return  displayName;
        }

        if((! (SS_TARGET_METRIC_LINE.equals(savedSearchId)) && (! (SS_GROUP_METRIC_LINE.equals(savedSearchId)))) ||  parametersMap == null || parametersMap.isEmpty()) {
            return  displayName;
        }

        String targetType = (String)parametersMap.get("targetType");
        String metricName = (String)parametersMap.get("metricName");
        String metricColumn = (String)parametersMap.get("metricColumn");

        if(SS_GROUP_METRIC_LINE.equals(savedSearchId)) {
            //special case for group metrics
            metricName = (String)parametersMap.get("metricGroup");
            metricColumn = (String)parametersMap.get("metricName");
        }
        String label = null;
        if(targetType != null) {
            String localizedTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(req, targetType);
            if(localizedTargetType != null)
            {
                label = localizedTargetType;
            }
        }

        if((metricName != null) && (metricColumn != null)) {

            // Needs both metric name and column; targetType may still be null here and is passed
            // as is.
            MetricColumnMetadata mcm = MetricDetailUtil.getMetricColumnMetadata(req.getSession().getServletContext(), req, null, targetType, metricName, metricColumn);
            if(mcm != null) {
                String localizedMetricName = TargetMetricUtil.getLocalizedLabel(req, targetType, mcm.getLabel(), mcm.getLabelNLSId());
                if(label != null) label += ": "+localizedMetricName;
                else label = localizedMetricName;
            }

        }


        if(label != null) {
            displayName = label;
        }
        return displayName;
    }

    /**
     * Concatenates the saved-search id and the parameters string with no separator, then takes
     * SHA-1 over the UTF-8 bytes. The 20-byte digest becomes 40 uppercase hex characters, two per
     * byte: %02X renders byte -1 as "FF" and byte 10 as "0A". Returns null when both inputs are
     * null or empty.
     */
    public String generateHashID(String savedSearchId, String parametersStr) throws NoSuchAlgorithmException {
        String input = "";

        if(savedSearchId != null) {
            input = input+savedSearchId;
        }

        if(parametersStr != null) {
            input = input+parametersStr;
        }



        if(!"".equals(input)) {

            //Generate Hash Code
            MessageDigest sha1  = MessageDigest.getInstance("SHA-1");
            byte[] hashBytes = sha1.digest(input.getBytes(StandardCharsets.UTF_8));

            StringBuilder hexString = new StringBuilder();

            for(byte b : hashBytes) {
                hexString.append(String.format("%02X", b));
            }

            return hexString.toString();
        }

        return null;

    }

    /**
     * Check if test mode ( enable_genai_assistant_test_mode property ) is enabled
     *
     * @return true if enable_genai_assistant_test_mode is true
     * false otherwise
     */
    public boolean isTestModeEnabled() {
        return ConfigManager.getInstance().getBooleanProperty(OMS_GENAI_TEST_MODE_ENABLED_PROPERTY, false);
    }

    /**
     * Returns "" when the property is unset, and getVirtualWidgets sets that empty value on the
     * result.
     */
    public String getGenAiOpsiUrlProperty() {
        return ConfigManager.getInstance().getProperty(OMS_GENAI_OPSI_URL_PROPERTY, "");

    }



    /**
     * DISTINCT applies to all three columns, and NVL falls back to the type name when no display
     * name is stored.
     */
    private static final String TARGET_TYPES_SQL = "SELECT DISTINCT target_type AS target_type, "
            + "Nvl(type_display_name, target_type) AS display_name, "
            + "me_class FROM MGMT$TARGET_TYPE_DEF" ;

    /**
     * Get the target types.
     * return by HashMap where key is the target type name and value is map of target type related info. This method only queries
     * the MGMT$TARGET_TYPE_DEF table to find out current installed target types.
     *
     * @return HashMap
     */
    protected HashMap<String, Object> getTargetTypes()
    {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        HashMap<String, Object> targetTypes = new HashMap<>();

        try {
            // The connection comes from the current execution context and is closed in the finally
            // block together with the statement and result set.
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(TARGET_TYPES_SQL);

            rs = stmt.executeQuery();

            while (rs.next()) {
                String targetType = rs.getString(1);
                HashMap<String, String> targetTypeMap = new HashMap<>();
                targetTypeMap.put("targetType", targetType);
                targetTypeMap.put("targetTypeDisplayName", rs.getString(2));
                targetTypeMap.put("meClass", rs.getString(3));
                // Keyed by type name; if the query yields two rows for one type, the later row
                // replaces the earlier one.
                targetTypes.put(targetType, targetTypeMap);
            }
        }
        catch (Exception e) {
            // Any failure is logged, and the rows read before it are still returned.
            logger.severe("failed to get target types: ", e);
        }
        finally {
            JDBCUtil.close(conn, stmt, rs);
        }
        return targetTypes;
    }


}
