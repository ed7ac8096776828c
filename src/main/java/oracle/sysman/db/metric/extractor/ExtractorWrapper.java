package oracle.sysman.db.metric.extractor;

import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.compliance.ComplianceMetricsExtractor;
import oracle.sysman.db.metric.extractor.config.ConfigMetricsExtractor;
import oracle.sysman.db.metric.extractor.performance.PerformanceMetricsExtractor;
import oracle.sysman.db.metric.extractor.plugins.MetricExpanderPlugin;
import oracle.sysman.db.metric.extractor.targetinfo.TargetInfoMetricsExtractor;
import oracle.sysman.db.metric.validator.DynamicValidator;
import oracle.sysman.db.gefpublic.pojo.api.GEFExtractor;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefAnalyticsInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefProperties;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefSourceInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;
import oracle.sysman.etl.objectstore.EM_OBJECTSTORE_CONSUMER;

public class ExtractorWrapper implements GEFExtractor
{
  public static final String DUMP_LOCATION = "/tmp/emobjectstore";

  private static Logger s_logger = Logger.getLogger(ExtractorWrapper.class);
  private static final String VALID_CHARACTERS_REGEX = "[^a-z0-9,_\\$]";

  private static final String LOG_PREFIX_GEF_ADAPTER = "[GEF Adapter]";
  private static final String LOG_PREFIX_PRE_PROCESS = "[Metric Extractor Pre-Process]";

  private GEFHelper _gefHelper = null;

  public GEFHelper getGEFHelper()
  {
    return _gefHelper;
  }

  public void setGEFHelper(GEFHelper helper)
  {
    _gefHelper = helper;
  }

  // Loads all the required parameters and calls extractor
  public void runExtract()
  {
    ExtractorLogger eLogger = new ExtractorLogger(LOG_PREFIX_GEF_ADAPTER, s_logger, _gefHelper);

    int tCount = 0;
    int MAX_TARGETS_LOGGED = 10;

    eLogger.logDebug("runExtract() " + new Date());
    try
    {
      // Get a DB Connection
      OracleConnection conn = DBHelper.getDBConnection();

      // Store the GefHelper instance in DBHelper.
      DBHelper.setGefHelper(_gefHelper);

      String analytic_id = _gefHelper.getAnalyticsId();

      // Retrieve Analytic Information from the GEF DB
      GefAnalyticsInfo gefInfo = GefDbUtils.getAnalyticInfo(conn, analytic_id);

      // Parse frequency and frequencyUnit of measure.
      String freqValue = gefInfo.getFrequency();
      String freqUom = gefInfo.getFrequencyUom();
      eLogger.logDebug("Found gefInfo freqValue: " + freqValue + " freqUom: " + freqUom);
      Duration frequency = parseFrequency(eLogger, freqValue, freqUom, _gefHelper);
      eLogger.logDebug("Parsed frequency: " + frequency);


      // Get the Dump Location
      String dumpLocation = _gefHelper.getRootDir();

      String extractorName = null;

      ArrayList<GefProperties> props = gefInfo.getAnalyticProperties();
      
      eLogger.logDebug("GefProperties size: " + props.size());

      // Loop through the properties of Analytics
      // Check for GEF analytic properties
      // I. extractor_name: This determines which extractor is to be used.
      //
      boolean hasResourceID = false;
      for (GefProperties prop : props)
      {
        eLogger.logDebug("GefProperties prop: " + prop.getPropertyName() + ": "  + prop.getPropertyValue());

        if (prop.getPropertyName() != null)
        {
          if (prop.getPropertyName().equals("extractor_name"))
          {
            extractorName = prop.getPropertyValue();
            eLogger.logDebug("Found extractorName: " + extractorName);
          }
        }
      }
      
      // The warehouse properties are read only for the metric_wh_extractor. For other extractors
      // hasResourceID stays false, so every em_warehouse dependent is dropped.
      if( "metric_wh_extractor".equalsIgnoreCase(extractorName) )
      {
        eLogger.logDebug("Try to get ModifiableProps : " + analytic_id);
        Map<String,String> modifiableProps = getModifiableProps(conn, analytic_id);
        if( modifiableProps == null || modifiableProps.isEmpty() )
        {
          eLogger.logDebug("Can not get ModifiableProps.  ");
        }
        
        
        String baseUrl = null;
        if( modifiableProps.containsKey("baseurl") )
        {
          baseUrl = modifiableProps.get("baseurl");
        }
        
        String opsiWHResourceID = null;
        if( modifiableProps.containsKey("opsi_wh_resourceid") )
        {
          opsiWHResourceID = modifiableProps.get("opsi_wh_resourceid");
        }
        
        String ociCred = null;
        if( modifiableProps.containsKey("oci_credential_name") )
        {
          ociCred = modifiableProps.get("oci_credential_name");
        }
        
        if( opsiWHResourceID != null )
        {
          hasResourceID = true;
        }
        else
        {
          eLogger.logDebug("Can not find opsiWHResourceID .");
        }
      }

      // Default extractorName to hard coded value if not set.
      if (extractorName == null)
      {
        extractorName = "metric_extractor";
        eLogger.logError("Could not find extractor_name. Falling back on hard coded extractorName: " + extractorName);
      }
      eLogger.logDebug("Using extractorName: " + extractorName);

      if (dumpLocation == null)
      {
        eLogger.logDebug("Cannot find dumpLocation 'extract_dump_loc' defaulting to " + DUMP_LOCATION);
        dumpLocation = DUMP_LOCATION;
      }
      eLogger.logDebug("Using dumpLocation: " + dumpLocation);
      eLogger.logDebug("Ensure that dumpLocation directory '" + dumpLocation + "' exists and is writeable.");

      List<FwkStub> stubs = new ArrayList<FwkStub>();

      // Get Dependent Analytic Informations
      ArrayList<GefAnalyticsInfo> deps = GefDbUtils.getDependentAnalytics(conn, analytic_id);
      // With no dependents there is nothing to extract, so the method returns without calling the
      // helper's failure.
      if (deps == null || deps.size() == 0)
      {
        eLogger.logDebug("No Dependent Analytics found. Nothing to do.");
        return;
      }

      // Loop through the Dependent Analytics and get each of the Target List
      // with each of the frequency
      for (GefAnalyticsInfo dep : deps)
      {
        eLogger.logDebug("Dependent Analytic name: " + dep.getAnalyticName() + " id: " + dep.getAnalyticId());

        String dep_analytic_id = dep.getAnalyticId();

        // Read the information of the dependent analytic
        gefInfo = GefDbUtils.getAnalyticInfo(conn, dep_analytic_id);

        // Get the EM ID
        String emId = _gefHelper.getEMId();
        eLogger.logDebug("Found emId: " + emId);

        String consumer = gefInfo.getAnalyticShortName();
        // When there is no short name, the two known full names are mapped to fixed consumer keys.
        // Any other name is used as it is.
        if (consumer == null)
        {
          String name = gefInfo.getAnalyticName();

          // Map full name to short name
          if (name.equals("Operations Insights"))
          {
            consumer = "opsi";
          }
          else if (name.equals("Log Analytics"))
          {
            consumer = "log_analytics";
          }
          else
          {
            consumer = name;
          }
        }
        
        // An em_warehouse dependent is kept only when the warehouse modifiable properties hold an
        // opsi_wh_resourceid. Otherwise it gets no stub.
        if( consumer.equals("em_warehouse") )
        {
          eLogger.logDebug("Consumer is EM_WAREHOUSE, hasResourceID: " + hasResourceID );
          if( !hasResourceID )
          {
            continue;
          }
        }

        eLogger.logDebug("Found consumer: " + consumer);
        ArrayList<GefSourceInfo> sources = GefDbUtils.getSourceList(conn, dep_analytic_id);

        List<ExtractorInputTarget> adaptedTargets = new ArrayList<ExtractorInputTarget>();

        tCount = 0;
        // tCount is reset for each dependent, so up to ten targets are logged per dependent, while
        // every target is still checked.
        for (GefSourceInfo source : sources)
        {
          if (tCount < MAX_TARGETS_LOGGED)
          {
            eLogger.logDebug("Checking target: Target name: " + source.getTargetName() + " Target GUID: " + source.getTargetGuid()
                + " Target type: " + source.getTargetType() + " (" + (tCount + 1) + " of " + sources.size() + ")");
          }
          tCount++;

          // Ignoring Virtual Targets
          if (source.getTargetType().equals("virtual_source"))
          {
            eLogger.logDebug("Excluding Virtual Source " + source.getTargetGuid());
          }
          else
          {
            // Check for -1 targets
            if (source.getTargetGuid() == null || source.getTargetGuid().equals("-1"))
            {
              eLogger.logError("Invalid target guid " + source.getTargetType() + " " + source.getTargetGuid());
            }
            else
            {
              // Add all the targets to the adaptedTargets
              ExtractorInputTarget target = new ExtractorInputTarget(source.getTargetType(), source.getTargetGuid(),
                  source.getTargetName());
              adaptedTargets.add(target);
            }
          }
        }

        ArrayList<GefProperties> runtimeParams = gefInfo.getRuntimeParam();
        List<Map<String, String>> adaptedRuntimeParameters = new ArrayList<Map<String, String>>();
        for (GefProperties param : runtimeParams)
        {
          eLogger.logDebug("Adding custom runtime param: " + param.getPropertyName() + ": " + param.getPropertyValue());
          Map<String, String> m = new HashMap<String, String>();
          m.put("property_name", param.getPropertyName());
          m.put("property_value", param.getPropertyValue());
          adaptedRuntimeParameters.add(m);
        }

        // Create and add FwkStub to stubs
        FwkStub stub = new FwkStub(emId, frequency, dumpLocation, consumer, adaptedTargets, adaptedRuntimeParameters,
            _gefHelper, dep_analytic_id, extractorName);

        stubs.add(stub);
      }

      // Run Extract
      if (stubs.isEmpty())
      {
        eLogger.logDebug("No extract. ");
      }
      else
      {
        extract(stubs, false);
      }
    }
    catch (Exception e)
    {
      eLogger.logError("Error in runExtract()", e);

      e.printStackTrace();
      _gefHelper.failure("Error in runExtract() " + e.getMessage());
    }
  }

  public void validateInput(List<FwkStub> stubs)
  {
    extract(stubs, true);
  }

  public void extract(List<FwkStub> stubs)
  {
    extract(stubs, false);
  }

  private void extract(List<FwkStub> stubs, boolean validateOnly)
  {
    ExtractorLogger eLogger = new ExtractorLogger(LOG_PREFIX_PRE_PROCESS, s_logger, this._gefHelper);

    int tCount = 0;
    int MAX_TARGETS_LOGGED = 10;

    // With a single em_warehouse consumer, the consumer is used in the csv path
    boolean isEmWarehouse = false;
    // The em_warehouse csv path is used only when exactly one stub is passed. With two or more
    // stubs, isEmWarehouse stays false even if one of them is em_warehouse.
    if (stubs != null && stubs.size() == 1)
    {
      String consumer = stubs.get(0).getConsumer();
      consumer = consumer.toUpperCase();
      EM_OBJECTSTORE_CONSUMER c = EM_OBJECTSTORE_CONSUMER.fromValue(consumer);
      eLogger.logInfo("Checking isEmWarehouse for consumer " + consumer);
      if (c == EM_OBJECTSTORE_CONSUMER.EM_WAREHOUSE)
      {
        eLogger.logInfo("isEmWarehouse: Using consumer in csv path.");
        isEmWarehouse = true;
      }
    }

    ZonedDateTime runStartTime = EMObjectStoreUtils.utcNow();

    // MetricInfoDetail cache for look up of uniques.
    Map<String, MetricInfoDetail> metricDetailCache = new HashMap<String, MetricInfoDetail>();

    // Create a MetricInfo for each category.
    MetricInfo perfMetricInfo = new MetricInfo();
    MetricInfo confMetricInfo = new MetricInfo();
    MetricInfo targetCollectionInfo = new MetricInfo();
    MetricInfo complianceMetricInfo = new MetricInfo();

    Map<String, MetricInfo> categoryMap = new HashMap<String, MetricInfo>();

    categoryMap.put("perf", perfMetricInfo);
    categoryMap.put("config", confMetricInfo);
    categoryMap.put("properties", targetCollectionInfo);
    // The same MetricInfo object is registered under four category names, so properties,
    // associations, targetInfo and targetflatmember entries all land in one collection that the
    // target info extractor handles.
    categoryMap.put("associations", targetCollectionInfo);
    categoryMap.put("targetInfo", targetCollectionInfo);
    categoryMap.put("targetflatmember", targetCollectionInfo);
    categoryMap.put("compliance", complianceMetricInfo);

    // Verify input and setup targets in MetricInfo(s).
    String emId = stubs.get(0).getEmID();
    Duration frequency = stubs.get(0).getFrequency();
    String dumpLocation = stubs.get(0).getDumpLocation();
    GEFHelper gefHelper = stubs.get(0).getGEFHelper();

    Map<String, String> consumerAnalyticIdMap = new HashMap<>();

    // Keep track of all targets for 'all' case
    Set<String> allTargetTypes = new HashSet<String>();
    Set<ExtractorInputTarget> allInputTargets = new HashSet<ExtractorInputTarget>();

    DynamicValidator validator = new DynamicValidator();

    HashMap<String, String[]> emTargetInfo = getEMRepTargetInfo(eLogger);

    for (int i = 0; i < stubs.size(); i++)
    {
      FwkStub stub = stubs.get(i);

      String consumer = stub.getConsumer();

      String extractorName = stub.getExtractorName();

      if (stub.getAnalyticId() != null)
      {
        consumerAnalyticIdMap.put(consumer, stub.getAnalyticId());
      }

      // Get additional custom (dynamic) properties and organize target info by consumer
      Set<String> allTargetIds = new HashSet<String>();

      List<ExtractorInputTarget> extractorInputTargets = stub.getExtractorInputTargets();

      // Validate input parameters - none may be null or empty
      if (emId == null || emId.equals(""))
      {
        eLogger.logError("emId is null or empty.");
        throw new RuntimeException("emId is null or empty");
      }

      // frequency is a Duration, so the comparison with "" is never true and only the null check
      // has an effect.
      if (frequency == null || frequency.equals(""))
      {
        eLogger.logError("frequency is null or empty.");
        throw new RuntimeException("frequency is null or empty");
      }

      if (dumpLocation == null || dumpLocation.equals(""))
      {
        eLogger.logError("dumpLocation is null or empty.");
        throw new RuntimeException("dumpLocation is null or empty");
      }
      
      List<Map<String,String> > list = stub.getCustomRuntimeParameters();

      // Run the Dynamic Validator for the Adapted Runtime Parameters
      validator.validateAdaptedRuntimeParameters(list);

      // Get the frequency jobProperty if set
      for (Map<String, String> item : list)
      {
        String propertyName = item.get("property_name");
        String propertyValue = item.get("property_value");
        eLogger.logDebug("Found property " + propertyName + ": " + propertyValue);

        Map<String, String> nameInfo = parseMap(eLogger, propertyName);
        Map<String, String> valueInfo = parseMap(eLogger, propertyValue);

        String propertyType = nameInfo.get("propertyType");
        if (propertyType != null && propertyType.equals("defaultFrequency"))
        {
          String defFreqValue = valueInfo.get("value");
          String defFreqUnits = valueInfo.get("units");
          eLogger.logDebug("Using default frequency " + defFreqValue + " " + defFreqUnits);
          // A defaultFrequency property replaces the shared frequency for this stub and for every
          // later stub in the loop, because the variable is not reset per stub.
          frequency = parseFrequency(eLogger, defFreqValue, defFreqUnits, _gefHelper);
        }

      }

      ExtractorConsumerTargets consumerTargets = new ExtractorConsumerTargets(consumer);
      for (ExtractorInputTarget t : extractorInputTargets)
      {
        consumerTargets.addTargetGuid(t.getTargetType(), t.getTargetGUID());

        allTargetIds.add(t.getTargetGUID());
        allTargetTypes.add(t.getTargetType());
        allInputTargets.add(t);
      }

      // Merge in EM Target Types oracle_emrep+oracle_oms if available
      if (!extractorInputTargets.isEmpty() && !emTargetInfo.isEmpty())
      {
        for (Map.Entry<String, String[]> entry : emTargetInfo.entrySet())
        {
          String guid = entry.getKey();
          String name = entry.getValue()[0];
          String type = entry.getValue()[1];

          ExtractorInputTarget input = new ExtractorInputTarget(type, guid, name);

          allTargetIds.add(guid);
          allTargetTypes.add(type);
          allInputTargets.add(input);

          consumerTargets.addTargetGuid(type, guid);

        }
      }

      eLogger.logDebug("Consumer targets: " + consumerTargets.toString());

      ExtractorWrapperPlugin metricExpander = new MetricExpanderPlugin(this._gefHelper);
      // The expander is given the raw property list and may change it, which is why the input
      // targets are added again below and the properties are walked a second time.
      metricExpander.apply(list, null, null, null);
      
      //
      // Now add into allTargets and consumerTargets
      //
      for (ExtractorInputTarget t : extractorInputTargets)
      {
        consumerTargets.addTargetGuid(t.getTargetType(), t.getTargetGUID());

        allTargetIds.add(t.getTargetGUID());
        allTargetTypes.add(t.getTargetType());
        allInputTargets.add(t);
      }      

      eLogger.logDebug("Consumer targets: " + consumerTargets.toString());

      // All available input targets are in the consumerTargets list.
      for (Map<String, String> item : list)
      {
        String propertyName = item.get("property_name");
        String propertyValue = item.get("property_value");
        eLogger.logDebug("Parsing propertyName: " + propertyName);

        Map<String, String> nameInfo = parseMap(eLogger, propertyName);
        Map<String, String> valueInfo = parseMap(eLogger, propertyValue);

        String propertyType = nameInfo.get("propertyType");

        // Properties marked exclude=true, association rules and defaultFrequency entries describe
        // no dataset, so they are skipped here. defaultFrequency was already applied in the first
        // loop.
        if (valueInfo != null && valueInfo.get("exclude") != null && valueInfo.get("exclude").equals("true")
            || propertyType != null && (propertyType.equals("assocRules") || propertyType.equals("defaultFrequency")))
        {
          continue;
        }
        
        String targetType   = nameInfo.get("targetType");
        String metricName   = nameInfo.get("datasetName");
        String viewName     = nameInfo.get("datasetSource");
        String category     = valueInfo.get("datasetType");
        String extProp      = valueInfo.get("extractor");
        String snapshotProp = valueInfo.get("snapshotTypes");

        // Match the extractor name 
        if (extractorName != null && extProp != null && !extractorName.equals(extProp))
        {
          continue;
        }

        eLogger.logDebug("Parsed targetType: " + targetType + " metricName: " + metricName + " viewName: " + viewName
            + " consumer: " + consumer + " category: " + category);

        // Set the frequency for this metric
        Duration currFreq = frequency;
        // The per-metric override applies only when both frequencyValue and frequencyUom are
        // present. With just one of them, the stub frequency is used.
        if (valueInfo.containsKey("frequencyValue") && valueInfo.containsKey("frequencyUom"))
        {
          String frequencyValue = valueInfo.get("frequencyValue");
          String frequencyUom = valueInfo.get("frequencyUom");
          currFreq = parseFrequency(eLogger, frequencyValue, frequencyUom, _gefHelper);

          eLogger.logDebug("Overriding frequency with " + currFreq);
        }

        // viewName cannot be null, error.
        if (viewName == null)
        {
          eLogger.logError("datasetSource is null. propertyName=" + propertyName + ", propertyValue=" + propertyValue);
          throw new RuntimeException("Dataset Source is null for " + propertyName + ", propertyValue=" + propertyValue);
        }

        // viewName for config metrics should always be CM$... or MGMT$...
        if (category.equals("config") && (!(viewName.startsWith("CM$") || viewName.startsWith("MGMT$"))))
        {
          eLogger.logError("Wrong view name defined for config metric. " + "propertyName=" + propertyName + ","
              + "propertyValue=" + propertyValue);
          throw new RuntimeException("Wrong view name defined for config metric " + viewName);
        }

        // viewName for targetInfo metrics should always be MGMT_TARGETS
        if (category.equals("targetInfo") && !viewName.equals("MGMT_TARGETS"))
        {
          eLogger.logError("Wrong view name defined for target info. " + "propertyName=" + propertyName + ","
              + "propertyValue=" + propertyValue);
          throw new RuntimeException("Wrong view name defined for Target Info " + viewName);
        }

        // Fail if the targetType contains a comma, for now it should never contain a comma.
        if (targetType.indexOf(",") != -1)
        {
          eLogger.logError("TargetType contains commas. TargetType: '" + targetType + "'");
          throw new RuntimeException("Error targetType " + targetType + " contains commas.");
        }

        // Fail if the metricName contains a comma, only the viewName is allowed to be a comma-separated list
        // for the fallback. MetricName must relate one to one with generated file name.
        if (metricName.indexOf(",") != -1)
        {
          eLogger.logError("Metric name contains commas. MetricName = " + metricName);
          throw new RuntimeException("Error metricName " + metricName + " contains commas.");
        }

        // Parse the snapshotProp into a Set of string.
        Set<String> snapshotTypes = null;
        if (snapshotProp != null)
        {
          List<String> snapshotList = parseList(eLogger, snapshotProp);
          snapshotTypes = new HashSet<String>(snapshotList);
        }

        // Split viewName by comma, it may contain a comma-separated list to deal with the 12c fallback scenario.
        List<String> viewNames = parseList(eLogger, viewName);

        // For the 'all' target type the consumer targets have no entry,
        // so the list of all target ids is used instead.
        Set<String> targetGuids = consumerTargets.getTargetGuids(targetType);
        
        // Check for 'all' and handle
        if (targetType.equals("all"))
        {
          targetGuids = allTargetIds;
        }

        // A metric with no matching targets is still registered, with an empty guid set, so that
        // it keeps its slot in the MetricInfo.
        if (targetGuids == null)
        {
          // Add the metric with empty target ids
          targetGuids = new HashSet<String>();
        }

        // The category must be one of the keys registered above. Any other datasetType gives a
        // null info.
        MetricInfo info = categoryMap.get(category);

        addMetricInfoDetail(eLogger, info, metricDetailCache, propertyName, category, targetType, targetGuids, metricName,
            viewNames, snapshotTypes, consumer, currFreq);
      }// END FOR nameInfo AND valueInfo PAIRS.
    }

    // If we were doing validation only. Exit at this point.
    if (validateOnly)
    {
      eLogger.logInfo("Completed input validation.");
      return;
    }

    // Populate the target types and input targets of the target collection info
    targetCollectionInfo.setAllTargetTypes(allTargetTypes);
    targetCollectionInfo.setAllInputTargets(allInputTargets);

    long startTime = System.currentTimeMillis();
    eLogger.logInfo("Calling TargetInfoMetricsExtractor...");
    //
    // Extract target metrics first.
    //
    Extractor targetInfoExtractor = new TargetInfoMetricsExtractor();
    // Target info runs first, before config, performance and compliance, and all four get the same
    // runStartTime, so the files from one run share one timestamp.
    targetInfoExtractor.extract(emId, dumpLocation, runStartTime, targetCollectionInfo, gefHelper, consumerAnalyticIdMap,
        isEmWarehouse);
    // startTime is never reset, so each logged time is the total since the first extractor
    // started, not the time of that one extractor.
    eLogger.logInfo("TargetInfoExtractor: Time taken " + (System.currentTimeMillis() - startTime));

    eLogger.logInfo("Calling ConfigMetricsExtractor...");
    //
    // Extract Config Metrics
    //
    Extractor configExtractor = new ConfigMetricsExtractor();
    configExtractor.extract(emId, dumpLocation, runStartTime, confMetricInfo, gefHelper, consumerAnalyticIdMap, isEmWarehouse);
    eLogger.logInfo("ConfigExtractor: Time taken " + (System.currentTimeMillis() - startTime));

    eLogger.logInfo("Calling PerformanceMetricsExtractor...");
    //
    // Extract Performance Metrics.
    //
    Extractor perfExtractor = new PerformanceMetricsExtractor();
    perfExtractor.extract(emId, dumpLocation, runStartTime, perfMetricInfo, gefHelper, consumerAnalyticIdMap, isEmWarehouse);
    eLogger.logInfo("PerformanceMetricsExtractor: Time taken " + (System.currentTimeMillis() - startTime));
    
    eLogger.logInfo("Calling ComplianceMetricsExtractor...");
    //
    // Extract Compliance Metrics, passing all input targets along.
    //
    Extractor complianceMetricsExtractor = new ComplianceMetricsExtractor();
    // Compliance gets the same input target set as target info, so it can see targets outside its
    // own metric definitions.
    complianceMetricInfo.setAllInputTargets(allInputTargets);
    complianceMetricsExtractor.extract(emId, dumpLocation, runStartTime, complianceMetricInfo, gefHelper, consumerAnalyticIdMap, isEmWarehouse);
    eLogger.logInfo("ComplianceMetricsExtractor: Time taken " + (System.currentTimeMillis() - startTime));
  }

  /**
   * Using fields from input stubs, determine if we can use an existing MetricInfoDetail, or whether we need to create one. Then add the resulting
   * MetricInfoDetail object to the MetricInfo object.
   */
  private void addMetricInfoDetail(ExtractorLogger eLogger, MetricInfo info, Map<String, MetricInfoDetail> metricDetailCache,
      String propertyName, String category, String targetType, Set<String> targetGuids, String metricName, List<String> viewNames,
      Set<String> snapshotTypes, String consumer, Duration freq)
  {
    // Details are cached by the full property name. When the same property comes from several
    // consumers, they all share one detail, so each metric is extracted once.
    MetricInfoDetail detail = metricDetailCache.get(propertyName);

    if (detail == null)
    {
      // If not found, create a new MetricInfoDetail
      List<String> consumers = new ArrayList<String>();
      consumers.add(consumer);

      detail = new MetricInfoDetail(targetType, targetGuids, metricName, viewNames, consumers, freq);
      detail.addConsumerTargetMapping(consumer, targetGuids);

      detail.setSnapshotTypes(snapshotTypes);

      eLogger.logDebug("addConsumerTargetMapping " + consumer + " " + targetGuids.size());

      // Store the new MetricInfoDetail.
      info.getMetricInfoDetail().add(detail);
      metricDetailCache.put(propertyName, detail);

      eLogger.logDebug("Added " + category + " item " + detail + " to MetricInfo.");
    }
    else
    {
      // If found, add the consumer to the consumers list.
      detail.getConsumers().add(consumer);

      // Add the freshly discovered targetGuids.
      Set<String> currentTargets = detail.getTargetGuids();

      // A new set is built instead of adding to the current one, so the set that was handed in
      // earlier is not changed.
      Set<String> newTargets = new HashSet<String>(currentTargets);
      newTargets.addAll(targetGuids);

      detail.setTargetGuids(newTargets);

      detail.addConsumerTargetMapping(consumer, targetGuids);

      // Merge snapshot types
      Set<String> currentSnapshotTypes = detail.getSnapshotTypes();
      
      // A null snapshotTypes from a later consumer leaves the merged types unchanged. A non-null
      // one is combined with any existing types.
      if( snapshotTypes != null )
      {
        if( currentSnapshotTypes == null )
        {
          currentSnapshotTypes = new HashSet<>();
        }
        
        Set<String> newSnapshotTypes = new HashSet<String>(currentSnapshotTypes);
        newSnapshotTypes.addAll(snapshotTypes);
        
        detail.setSnapshotTypes(newSnapshotTypes);
      }

      eLogger.logDebug("addConsumerTargetMapping number of consumers " + detail.getConsumers().size());

      eLogger.logDebug("addConsumerTargetMapping " + consumer + " " + targetGuids.size());

      eLogger.logDebug("Re-used " + category + " item " + detail + " to " + info);

      // Since the same metric can be used by more than 1 consumer
      // Taking the smallest interval among all.
      Duration existingFreq = detail.getFrequency();

      int compare = existingFreq.compareTo(freq);
      if (compare > 0)
      {
        detail.setFrequency(freq);
      }
    }
  }

  /**
   * Parses a jobProperty string of '|' separated name=value pairs into a Map. Empty values and, except for the "query" key, invalid
   * characters in keys or values cause an exception.
   */
  public static Map<String, String> parseMap(ExtractorLogger eLogger, String s)
  {
    Map<String, String> ret = new HashMap<String, String>();
    // split takes a regex, so the pipe is escaped. Example: "a=1|b=x=y" gives a to 1 and b to
    // "x=y", because the limit of 2 keeps later '=' characters inside the value.
    String[] pairs = s.split("\\|");
    for (String pair : pairs)
    {
      String[] split = pair.split("=", 2);

      // A segment without '=' fails, and so does an empty segment from "||". A duplicated key
      // keeps the last value.
      if (split.length != 2)
      {
        eLogger.logError("Not a name=value pair: " + pair);
        throw new RuntimeException("Not a name=value pair: " + pair);
      }

      String key = split[0];
      String value = split[1];

      if (value.equals(""))
      {
        eLogger.logError("Value empty for: " + pair);
        throw new RuntimeException("Value empty for: " + pair);
      }

      // Values of the "query" key are not checked for invalid characters.
      if (!key.equals("query"))
      {

        Pattern p = Pattern.compile(VALID_CHARACTERS_REGEX, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(key);

        if (m.find())
        {
          eLogger.logError("Key contains invalid characters: " + key);
          throw new RuntimeException("Key contains invalid characters: " + key);
        }

        m = p.matcher(value);

        if (m.find())
        {
          eLogger.logError("Value contains invalid characters: " + value);
          throw new RuntimeException("Value contains invalid characters: " + value);
        }
      }

      ret.put(key, value);
    }
    return ret;
  }

  /**
   * Split the input string by comma and return the strings as list items. It it is the case that the input does not contain a comma, return a list with
   * just the input s as the only item. Uses java.util.Arrays.asList to get a list of Strings from the input s.
   */
  private List<String> parseList(ExtractorLogger eLogger, String s)
  {
    // If there is no comma in the string, then return a list with just the one item.
    if (s.indexOf(",") == -1)
    {
      List<String> ret = new ArrayList<String>();
      ret.add(s);
      return ret;
    }
    String[] items = s.split(",");
    for (String item : items)
    {
      if (item.equals(""))
      {
        eLogger.logError("Empty list item in: " + s);
        throw new RuntimeException("Empty list item in: " + s);
      }
    }
    return Arrays.asList(items);
  }

  /**
   * Returns a HashMap with a mapping of GUID Strings to the associated target name and type as a String array. The GUIDs represent the Targets found for
   * EM Target Types emrep or oms.
   */
  private HashMap<String, String[]> getEMRepTargetInfo(ExtractorLogger eLogger)
  {
    // Create the HashMap which will be returned
    HashMap<String, String[]> ans = new HashMap<String, String[]>();

    // Build query string
    StringBuilder query = new StringBuilder();
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    // rawtohex returns the guid as hex text, so it matches the string guids used for the input
    // targets.
    query.append(" SELECT ").append("   rawtohex(targets.target_guid), ").append("   targets.TARGET_NAME, ")
        .append("   targets.TARGET_TYPE ").append("   FROM mgmt_targets targets ").append("   WHERE targets.TARGET_TYPE in (?, ?) ");

    try
    {
      // DB connection
      conn = DBHelper.getDBConnection();

      stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString(), OracleResultSet.TYPE_SCROLL_INSENSITIVE,
          OracleResultSet.CONCUR_READ_ONLY);

      // Bind the target types
      int index = 1;
      stmt.setString(index++, "oracle_emrep");
      stmt.setString(index++, "oracle_oms");

      rs = DBHelper.executeQuery(stmt, query.toString(), "GET_EM_TARGET_INFO");

      while (rs.next())
      {
        String guid = rs.getString(1);
        String name = rs.getString(2);
        String type = rs.getString(3);

        // A guid that appears twice keeps the last row. Each array holds the name at index 0 and
        // the type at index 1.
        ans.put(guid, new String[2]);
        ans.get(guid)[0] = name;
        ans.get(guid)[1] = type;
      }
    }
    catch (Exception ex)
    {
      String msg = "Error in ExtractorWrapper::getEMRepTargetInfo";

      eLogger.logError(msg, ex);

      if (_gefHelper != null)
        _gefHelper.failure(msg);

      ex.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }

    return ans;
  }

  /**
   * Parse and return frequency. Valid frequencyUnits are "min" or "mins" or "minute" or "minutes" for minutes or "hour" or "hours" for hours, or "day" or
   * "days" for days.
   */

  public static Duration parseFrequency(ExtractorLogger eLogger, String frequencyValue, String frequencyUom, GEFHelper gefHelper)
  {
    Duration ret = null;

    // The value must be a decimal integer, and a bad number throws NumberFormatException. Units
    // are matched without regard to case, so "Hours" also works.
    int value = Integer.parseInt(frequencyValue);

    String units = frequencyUom.toLowerCase();
    if (units.equals("day") || units.equals("days"))
    {
      ret = Duration.ofDays(value);
    }
    else if (units.equals("hour") || units.equals("hours"))
    {
      ret = Duration.ofHours(value);
    }
    else if (units.equals("min") || units.equals("mins") || units.equals("minute") || units.equals("minutes"))
    {
      ret = Duration.ofMinutes(value);
    }

    // An unknown unit, such as "sec", ends with an exception and no default is used.
    if (ret == null)
    {
      eLogger.logError("Cannot parse frequency: " + frequencyValue + " unit: " + frequencyUom);
      throw new RuntimeException("Cannot parse frequency: " + frequencyValue + " unit: " + frequencyUom);
    }

    return ret;
  }
  
  public static Map<String,String> getModifiableProps(OracleConnection conn, String analyticsId)
    throws SQLException
  {
    // The subquery reads the properties of the em_warehouse analytic type, whatever the
    // analyticsId argument is.
    String queryStr = "select property_name, property_value from gef_analytic_properties_E where Property_Category = 'analytic_modifiable_properties'  "
          + "and  Analytic_Id=(select analytic_id from gef_analytic_type where analytic_type_name='em_warehouse')";
    
    Map<String,String> modifiableProps = new HashMap<>();
    
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    
    try
    {
      // A null connection is replaced by a new one.
      if (conn == null)
        conn = oracle.sysman.db.metric.common.DBHelper.getDBConnection();
  
      stmt = (OraclePreparedStatement) conn.prepareStatement(queryStr);
      rs = oracle.sysman.db.metric.common.DBHelper.executeQuery(stmt, queryStr, "GET_GET_MODIFIABLE_PROPS");

      while (rs.next())
      {
        String propName = rs.getString(1);
        String propValue = rs.getString(2);

        modifiableProps.put(propName, propValue);
      }

    }    
    catch (Exception ex) 
    { 
      // Every failure, including a driver error, is rethrown as an SQLException that carries only
      // the message.
      throw new SQLException(ex.getMessage()); 
    } 
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }
    
    return modifiableProps;
  }    
}
