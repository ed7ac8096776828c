/*
 * Supplies fixed, in-memory sample data: five virtual widgets and two virtual filters, with no
 * database access. VirtualWidgetDao returns getVirtualWidgets in place of the loaded list when
 * test mode is on. Every call builds new objects, so callers may modify them freely. Each widget's
 * virtualFilters map, keyed by "targetName", refers by id to one of the two filters that
 * getVirtualFilters builds.
 */
package oracle.sysman.core.uifwk.dashboards.ws.dao.mock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.core.uifwk.dashboards.ws.dao.BaseDao;
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualFilter;
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualFilters;
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualWidget;
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualWidgets;
import oracle.sysman.emSDK.util.logging.Logger;

public class MockVirtualWidgetDao extends BaseDao {



    private Logger logger = Logger.getLogger(MockVirtualWidgetDao.class);



    /**
     * Both data methods are static, so no instance is needed to use them.
     */
    public MockVirtualWidgetDao() {
    }

    /**
     * Returns five widgets in a fixed order. Their ids are literal strings set here rather than
     * computed by generateHashID. The test path in VirtualWidgetDao skips enrichment and
     * filtering, so no providerName is ever added to these llm maps.
     */
    public static VirtualWidgets getVirtualWidgets() {

        VirtualWidgets virtualWidgets = new VirtualWidgets();
        List<VirtualWidget> items = new ArrayList<>();


        //First sample widget
        HashMap parametersMap = new HashMap<>();
        VirtualWidget virtualWidget = new VirtualWidget();
        virtualWidget.setId("4BBDD064DD82BF0B5B84141FFC9B5E68");
        virtualWidget.setSavedSearchId("OOBSS-core-uifwk-target-incidents-summary");
        virtualWidget.setDescription("Displays open incidents of a target");

        //Parameters
        parametersMap = new HashMap<>();
        parametersMap.put("targetType", "host");
        virtualWidget.setParametersMap(parametersMap);

        //Features Config
        HashMap featuresConfig = new HashMap();
        HashMap llmConfig = new HashMap<>();
        // The llm description repeats the widget description; this is the field VirtualWidgetDao
        // checks when it filters non-test widgets.
        llmConfig.put("description", "Displays open incidents of a target");
        featuresConfig.put("llm",llmConfig);
        virtualWidget.setFeaturesConfig(featuresConfig);

        //Associate virtual filter
        HashMap virtualFilters = new HashMap<>();
        HashMap virtualFilter = new HashMap<>();
        // Each virtualFilters entry maps a parameter name to a small map holding the id of the
        // filter that supplies it.
        virtualFilter.put("id", "OOBVF-core-uifwk-filter-targetName-host");
        virtualFilters.put("targetName", virtualFilter);
        virtualWidget.setVirtualFilters(virtualFilters);

        items.add(virtualWidget);


        //Second sample widget
        virtualWidget = new VirtualWidget();
        virtualWidget.setId("379F231F725CC66E929B1979A7B2C413");
        virtualWidget.setSavedSearchId("OOBSS-core-uifwk-incidents-list");
        virtualWidget.setDescription("Displays a list of incidents for a target or target type");

        //Parameters
        parametersMap = new HashMap<>();
        parametersMap.put("targetType", "host");
        virtualWidget.setParametersMap(parametersMap);

        //Features Config
        featuresConfig = new HashMap();
        llmConfig = new HashMap<>();
        llmConfig.put("description", "Displays a list of incidents for a target or target type");
        featuresConfig.put("llm",llmConfig);
        virtualWidget.setFeaturesConfig(featuresConfig);

        //Associate virtual filter
        virtualFilters = new HashMap<>();
        virtualFilter = new HashMap<>();
        virtualFilter.put("id", "OOBVF-core-uifwk-filter-targetName-host");
        virtualFilters.put("targetName", virtualFilter);
        virtualWidget.setVirtualFilters(virtualFilters);
        items.add(virtualWidget);


        //Third Sample widget
        virtualWidget = new VirtualWidget();
        virtualWidget.setId("0A4CBE52DCD7550FFA1339D169CAC4AF");
        // Uses the metric-line saved search with an explicit display name, so no label lookup is
        // needed. The parameters follow the targetType/metricName/metricColumn shape that
        // getDisplayName reads.
        virtualWidget.setSavedSearchId("OOBSS-core-uifwk-target-metric-line");
        virtualWidget.setDescription("Host Run Queue Length (5 minute average,per cpu)");
        virtualWidget.setDisplayName("Host Run Queue Length (5 minute average,per cpu)");

        //Features Config
        featuresConfig = new HashMap();
        llmConfig = new HashMap<>();
        llmConfig.put("description", "Host Run Queue Length (5 minute average,per cpu)");
        featuresConfig.put("llm",llmConfig);
        virtualWidget.setFeaturesConfig(featuresConfig);


        //Parameters
        parametersMap = new HashMap<>();
        parametersMap.put("metricColumn", "cpuLoad");
        parametersMap.put("metricName", "Load");
        parametersMap.put("chartType", "lineWithArea");
        parametersMap.put("targetType", "host");
        virtualWidget.setParametersMap(parametersMap);

        //Associate virtual filter
        virtualFilters = new HashMap<>();
        virtualFilter = new HashMap<>();
        virtualFilter.put("id", "OOBVF-core-uifwk-filter-targetName-host");
        virtualFilters.put("targetName", virtualFilter);
        virtualWidget.setVirtualFilters(virtualFilters);
        items.add(virtualWidget);


        //4th Sample widget
        virtualWidget = new VirtualWidget();
        virtualWidget.setId("3443437B3652AECD1CB96159ADA7886E");
        virtualWidget.setSavedSearchId("OOBSS-core-uifwk-target-jobs-activity");
        virtualWidget.setDescription("Displays jobs activity by job status for a given time period. This widget works for target context.");


        //Parameters
        parametersMap = new HashMap<>();
        parametersMap.put("targetType", "host");
        virtualWidget.setParametersMap(parametersMap);

        //Features Config
        featuresConfig = new HashMap();
        llmConfig = new HashMap<>();
        llmConfig.put("description", "Displays jobs activity by job status for a given time period. This widget works for target context");
        featuresConfig.put("llm",llmConfig);
        virtualWidget.setFeaturesConfig(featuresConfig);

        //Associate virtual filter
        virtualFilters = new HashMap<>();
        virtualFilter = new HashMap<>();
        virtualFilter.put("id", "OOBVF-core-uifwk-filter-targetName-host");
        virtualFilters.put("targetName", virtualFilter);
        virtualWidget.setVirtualFilters(virtualFilters);
        items.add(virtualWidget);


        //5th Sample widget
        virtualWidget = new VirtualWidget();
        // The only sample for a database type; besides the type it also fixes targetName, and it
        // refers to the database filter instead of the host one.
        virtualWidget.setId("504F94BB64BFDF286D4DC9F682B4DFDB");
        virtualWidget.setSavedSearchId("OOBSS-core-uifwk-target-metric-line");
        virtualWidget.setDisplayName("Database Instance Active Sessions Using CPU");
        virtualWidget.setDescription("Database Instance Active Sessions Using CPU");

        //Features Config
        featuresConfig = new HashMap();
        llmConfig = new HashMap<>();
        llmConfig.put("description", "Database Instance Active Sessions Using CPU");
        featuresConfig.put("llm",llmConfig);

        //Parameters
        parametersMap = new HashMap<>();
        parametersMap.put("metricColumn", "user_cpu_time_cnt");
        parametersMap.put("metricName", "wait_bottlenecks");
        parametersMap.put("chartType", "lineWithArea");
        parametersMap.put("targetType", "oracle_database");
        parametersMap.put("targetName", "Oemrep_Database");
        virtualWidget.setParametersMap(parametersMap);
        virtualWidget.setFeaturesConfig(featuresConfig);

        //Associate virtual filter
        virtualFilters = new HashMap<>();
        virtualFilter = new HashMap<>();
        virtualFilter.put("id", "OOBVF-core-uifwk-filter-targetName-database");
        virtualFilters.put("targetName", virtualFilter);
        virtualWidget.setVirtualFilters(virtualFilters);
        items.add(virtualWidget);

        //Set mode to test
        virtualWidgets.setMode("test");

        virtualWidgets.setItems(items);

        return virtualWidgets;
    }

    /**
     * Builds the two filters that the sample widgets refer to by id. Both use the same saved
     * search and differ only in their targetType parameter.
     */
    public static VirtualFilters getVirtualFilters() {
        VirtualFilters virtualFilters = new VirtualFilters();
        // No setItems call follows, so the filters reach the result only through the list that
        // getItems returns.
        List<VirtualFilter> items = virtualFilters.getItems();
        VirtualFilter virtualFilter = new VirtualFilter();
        virtualFilter.setId("OOBVF-core-uifwk-filter-targetName-host");
        virtualFilter.setSavedSearchId("OOBSS-core-uifwk-filter-targetNames");
        virtualFilter.setDisplayName("Host");
        virtualFilter.setDescription("Filters widgets on the dashboard by host");

        HashMap parametersMap =  new HashMap<>();
        parametersMap.put("targetType", "host");
        virtualFilter.setParametersMap(parametersMap);
        items.add(virtualFilter);

        virtualFilter = new VirtualFilter();
        // This id matches the reference held by the fifth sample widget.
        virtualFilter.setId("OOBVF-core-uifwk-filter-targetName-database");
        virtualFilter.setSavedSearchId("OOBSS-core-uifwk-filter-targetNames");
        virtualFilter.setDisplayName("Database Instance");
        virtualFilter.setDescription("Filters widgets on the dashboard by database instance");

        parametersMap =  new HashMap<>();
        parametersMap.put("targetType", "oracle_database");
        virtualFilter.setParametersMap(parametersMap);
        items.add(virtualFilter);

        return virtualFilters;
    }


}
