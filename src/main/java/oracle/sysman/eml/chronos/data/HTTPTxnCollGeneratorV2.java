package oracle.sysman.eml.chronos.data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData.Step;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData.Stepgroup;
import oracle.sysman.emSDK.aslm.chronos.data.TxnMetricBaseObject;
import oracle.sysman.emSDK.aslm.chronos.data.TxnPropertyMap;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.testMetadata.CollectionDescriptor;
import oracle.sysman.emSDK.testMetadata.CollectionGeneratorException;
import oracle.sysman.emSDK.testMetadata.CollectionMetric;
import oracle.sysman.emSDK.testMetadata.GenericCollectionGenerator;
import oracle.sysman.emSDK.testMetadata.MetricProperty;
import oracle.sysman.emSDK.testMetadata.TestBeacon;
import oracle.sysman.emSDK.testMetadata.TransactionDefinitionForPush;
import oracle.sysman.eml.beacon.data.Beacon;
import oracle.sysman.eml.chronos.util.TxnDBObjectParserException;
import oracle.sysman.eml.gensvc.test.util.CollectionGeneratorUtil;
import oracle.sysman.eml.gensvc.test.util.MultiValuesUtil;
import oracle.sysman.eml.gensvc.test.util.NameValuePairUtil;
import oracle.sysman.util.jdk.VersionUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

public class HTTPTxnCollGeneratorV2 extends GenericCollectionGenerator
{
  private static final Category m_log = Category.getInstance("console.csm.target");

  private static final String  NUM_RETRIES="2";
  private static final HTTPTxnCollGeneratorV1 v1 = new HTTPTxnCollGeneratorV1();

  private static final Version BEACON_VERSION_3_4 = new Version("3.4");

  private static final Pattern QUERY_PARAM_PATTERN = Pattern.compile("^(.*\\?.*)\\[(.*)\\]$");
  private static final int QUERY_PARAM_PATTERN_NON_PARAM_INDEX = 1;
  private static final int QUERY_PARAM_PATTERN_VAR_NAME_INDEX = 2;

  public HTTPTxnCollGeneratorV2()
  {
    this.STATUS_THRESHOLD_MESSAGE = BEACON_STATUS_DOWN_DETAILS;
    this.STATUS_THRESHOLD_MESSAGE_NLSID = "BEACON_STATUS_DOWN_DETAILS";
  }

  /** Obtain the MetricColl (metric metadata) for the given beacon/test/metric combination.
   *  Handles glue aggregation based off the current granularity.
   *
   *  @param beacon          The beacon (beacon type can be determined using beacon.getType())
   *  @param test            The test (test type can be determined using test.getType())
   *  @param metrics         The object which contains the list of resolved metrics for the beacon/type
   *  @param metric          The metric whose column/props/conditions are being fleshed out
   *  @return MetricColl     The MetricColl metadata object
   *
   */
  @Override
  protected MetricColl getMetricColl(TestBeacon beacon, TransactionDefinitionForPush test,
                                     CollectionDescriptor metrics, CollectionMetric metric)
      throws CollectionGeneratorException{
    MetricColl coll = null;

    String beaconID = beacon.getId();
    String metricName = metric.getMetricName();
    String granularity = "transaction";
    Object gran = test.getResolvedProperty(beaconID, "granularity");
    if (gran != null){
      granularity = gran.toString();
    }

    if (metricName == null){
      m_log.debug("getMetricColl: metric name is null");
      return null;
    }

    if (metricName.equals("http_raw")){
      // http_raw is marked transient.
      coll = super.getMetricColl(beacon, test, metrics, metric);
      coll.setTransient(true);
    }
    else if (metricName.equals("http_response")){
      coll = super.getMetricColl(beacon, test, metrics, metric);
    }
    else if (metricName.equals("http_uagroup")){
      // At "transaction" granularity no per-uagroup metric is collected. Returning null omits it.
      if ("transaction".equals(granularity)){
        coll = null;
      }
      else {
        coll = super.getMetricColl(beacon, test, metrics, metric);
      }
    }
    else if (metricName.equals("http_page")){
      // Page metrics exist only at granularities finer than uagroup.
      if ("transaction".equals(granularity) || "uagroup".equals(granularity)){
        coll = null;
      }
      else {
        coll = super.getMetricColl(beacon, test, metrics, metric);
      }
    }
    else {
      //
      // Everything else will be contained in the MetricColl from the resolved CollectionDescriptor
      // that was passed in
      //
      coll = super.getMetricColl(beacon, test, metrics, metric);
    }

    return coll;
  }

  @Override
  public CollectionItem generateCollection(TestBeacon beacon, TransactionDefinitionForPush test,
                                           CollectionDescriptor metrics)
      throws CollectionGeneratorException{

    //
    // If this is "old-style" beacon, then we will use v1 generator code to generate the data
    //
    String beaconVersion = beacon.getVersion();
    // Only beacon versions exactly "1.0" or "2.0" use the v1 generator. Any other string,
    // including null, takes the generic path.
    if (!"1.0".equals(beaconVersion) && !"2.0".equals(beaconVersion)){
      return super.generateCollection(beacon, test, metrics);
    }

    try{
      CollectionItem item = v1.getCollectionItem((Beacon)beacon, (TransactionData)test, true);
      return item;
    }
    catch (TxnDBObjectParserException ex){
      m_log.warn("TxnDBObjectParserException", ex);
      throw new CollectionGeneratorException("TxnDBObjectParserException");
    }
  }

  /** Obtain the Condition (threshold) metadata for the given beacon/test/metric combination.
   *  The metric is passed in so that we will know from which metric level the column derives its value
   *
   *  @param beacon          The beacon (beacon type can be determined using beacon.getType())
   *  @param test            The test (test type can be determined using test.getType())
   *  @param metrics         The object which contains the list of resolved metrics for the beacon/type
   *  @param metric          The metric whose column/props/conditions are being fleshed out
   *  @return Condition[]     An array of Condition objects representing all thresholds for the given metric
   *
   */
  @Override
  protected Condition[] getThresholds(TestBeacon beacon, TransactionDefinitionForPush test,
                                      CollectionDescriptor metrics,
                                      CollectionMetric metric) throws CollectionGeneratorException{
    String level = metric.getLevel();
    Condition[] conditions = null;
    try{

      // Assumes level is never null; a null level throws NullPointerException.
      if (level.equals("GROUP")){
        conditions = getUAGroupConditions((TransactionData)test, (Beacon)beacon);
      }
      else if (level.equals("STEP")){
        conditions = getUserActionConditions((TransactionData)test, (Beacon)beacon);
      }
      else if (level.equals("TXN")){
        conditions = super.getThresholds(beacon, test, metrics, metric);
        if (conditions != null){
          String beaconName = beacon.getName();
          String targetName = test.getTargetName();
          // When the beacon name equals the target name, the beacon_name key is set to "-". This
          // matches the step and group keys built below.
          if (beaconName.equals(targetName)){
            for (int i=0; i<conditions.length; i++){
              Condition condition = conditions[i];
              Vector keyColumns = condition.getKeyColumns();
              Iterator it = keyColumns.iterator();
              while (it.hasNext()){
                KeyColumn key = (KeyColumn)it.next();
                if (BEACON_NAME_METRIC_COLUMN.equals(key.getName())){
                  key.setValue("-");
                }
              }
            }
          }
        }
      }

    }
    catch (TxnDBObjectParserException parser){
      m_log.warn("TxnDBObjectParserException", parser);
      throw new CollectionGeneratorException("TxnDBObjectParserException");
    }
    catch (org.xml.sax.SAXException sax){
      m_log.warn("SAXException", sax);
      throw new CollectionGeneratorException("SAXException");
    }

    // Callers always get an array, empty when there are no thresholds or the level is
    // unrecognized.
    if (conditions == null){
      conditions = new Condition[0];
    }

    return conditions;
  }

  /** Obtain the ItemProperty (metric property metadata) for the given test/metric/property combination.
   *  Allows custom processing for the ItemProperty
   *  such as dealing with target name, beacon name, etc instead of them being set to the default value
   *
   *  @param beacon          The beacon (beacon type can be determined using beacon.getType())
   *  @param test            The test (test type can be determined using test.getType())
   *  @param metrics         The object which contains the list of resolved metrics for the beacon/type
   *  @param property        The metric property whose value column is being fleshed out
   *  @return ItemProperty   The ItemProperty metadata object for this property
   *
   */
  @Override
  protected ItemProperty getItemProperty(TestBeacon beacon, TransactionDefinitionForPush test,
                                         CollectionDescriptor metrics, MetricProperty property)
      throws CollectionGeneratorException{

    String propertyName = property.getPropertyName();
    ItemProperty itemProp = null;

    //
    // Handle the headers so that folding lines, etc are handled correctly
    //
    if ("headers".equals(propertyName)){
      Object headers = test.getResolvedProperty(beacon.getId(), propertyName);
      if (headers instanceof String){
        ArrayList headerList = CollectionGeneratorUtil.HeaderUtil.decode((String)headers);
        if (headerList != null){
          String encodedHeaders = CollectionGeneratorUtil.HeaderUtil.encode(headerList);

          try{
            itemProp = new ItemProperty();
            itemProp.setName(propertyName);
            itemProp.setValue(encodedHeaders);
            itemProp.setEncrypted(property.getEncrypt());
            // CR is preserved only for beacons newer than version30.
            if (GenericCollectionGenerator.version30.compareTo(beacon.getVersion()) < 0){
              itemProp.setPreserveCR(true);
            }
          }
          catch (SAXException ex){
            m_log.error("SAXException", ex);
            throw new CollectionGeneratorException("SAXException");
          }
          return itemProp;
        }
      }

      // A null return means the headers property is omitted when it is not a String or fails to
      // decode.
      return null;
    }

    if (propertyName.equals("TxnDetails")){

      String prop = getTxnDetails((TransactionData)test, beacon);

      try{
        itemProp = new ItemProperty();
        itemProp.setName("TxnDetails");
        itemProp.setValue(prop);

        itemProp.setEncrypted(property.getEncrypt());
        if (GenericCollectionGenerator.version30.compareTo(beacon.getVersion()) < 0){
          itemProp.setPreserveCR(true);
        }
      }
      catch (org.xml.sax.SAXException sax){
        m_log.warn("SAXException", sax);
        throw new CollectionGeneratorException("SAXException");
      }
    }
    else if (propertyName.equals("UAGroupDetails")){
      String prop = getUAGroupDetails((TransactionData)test);

      // Without stepgroups the UAGroupDetails property is omitted (null).
      if (prop != null){
        try{
          itemProp = new ItemProperty();
          itemProp.setName("UAGroupDetails");
          itemProp.setValue(prop);

          itemProp.setEncrypted(property.getEncrypt());
        }
        catch (org.xml.sax.SAXException sax){
          m_log.warn("SAXException", sax);
          throw new CollectionGeneratorException("SAXException");
        }
      }
    }
    else {
      itemProp = super.getItemProperty(beacon, test, metrics, property);
    }

    return itemProp;

  }

  protected String getTxnDetails(TransactionData transaction, TestBeacon beacon){

    if (transaction == null || beacon == null){
      return null;
    }

    String bcnId = beacon.getId();
    // Map consists of {<regex varname>, <regex varmode>}
    // Only used for beacons older than 3.4
    Map regexVarModes = new HashMap();
    // Regex variable modes are gathered only for beacons older than 3.4. For newer beacons the map
    // stays empty and getBeaconCompatibleUrl returns URLs unchanged anyway.
    if (BEACON_VERSION_3_4.compareTo(beacon.getVersion()) > 0){
      populateTxnRegexVarModes(regexVarModes, transaction, bcnId);
    }

    CollectionGeneratorUtil.Encoder strBuf = new CollectionGeneratorUtil.Encoder();

    ArrayList steps = transaction.getStepFlatList();
    for (int i=0; i< steps.size(); i++){
      Step step = (Step)steps.get(i);

      String stepName = step.getName();
      strBuf.appendNameValue("step_name", stepName);

      boolean inherit = true;
      boolean useID = true;

      HashMap properties = step.getPropertiesMap(bcnId, inherit, useID);

      Iterator keys = properties.keySet().iterator();
      while (keys.hasNext()){
        Object name = keys.next();

        if (!(name instanceof String) ){
          continue;
        }

        // Skip if sensitive_values and nonsensitive_values because they are a list of values and not one name/value
        // pair
        // Skip incompatible properties for the receiving beacon
        if ("sensitive_values".equals(name)
               ||  "nonsensitive_values".equals(name)
               || !isBeaconCompatible((String)name, beacon.getVersion())){
          continue;
        }

        Object val = properties.get(name);
        if (val == null){
          continue;
        }
        String value = val.toString();
        // Empty values are dropped, so a property set to "" is not sent at all.
        if(value.equals("")){
          continue;
        }

        if (name.equals("headers")){
          ArrayList headerList = CollectionGeneratorUtil.HeaderUtil.decode(value);
          if (headerList != null){
            // Headers that decode are written in structured form. If decoding returns null, they
            // fall through and are written as a plain value.
            strBuf.appendHeaders((String)name, headerList);
            continue;
          }
        }

        // Insert query param var value into url for old beacons
        if (name.equals("url")){
          // A missing query_param becomes "", so a matching URL then loses its "[var]" suffix
          // entirely.
          Object recQueryParamObj = properties.get("query_param");
          String recQueryParam = (recQueryParamObj == null) ? "" : recQueryParamObj.toString();
          value = getBeaconCompatibleUrl(value, recQueryParam, regexVarModes, beacon.getVersion());
        }

        if (name.equals("post_data")){

          ArrayList sensitiveNames = null;

          // get sensitive values w/o inheritance and w/o replacement, attempting to replace post data variables will just make
          // it harder to locate the sensitive post data
          Object sensitiveValuesObj = step.getProperty("sensitive_values", false);
          if (sensitiveValuesObj != null){
            sensitiveNames = new ArrayList();
          }

          // get encode flag value w/o inheritance and w/o replacement
          String dontEncodeObj = (String)step.getProperty("dont_urlencode", false);
          // A missing flag parses to false. The Boolean is therefore never null, and
          // dont_urlencode is always appended for post_data.
          Boolean dontEncode = Boolean.parseBoolean(dontEncodeObj);

          // Post data is rebuilt from the step's raw "post_data" with substitutions applied,
          // replacing the resolved value read from the properties map.
          value = getPostData(step, null, sensitiveNames, dontEncode);

          if (dontEncode != null){
            strBuf.appendNameValue("dont_urlencode", String.valueOf(dontEncode));
          }

          if (sensitiveNames != null && sensitiveNames.size() > 0){
            strBuf.appendNameValue("sensitive_names", MultiValuesUtil.getValuesString(sensitiveNames));
          }
        }

        // Map the property name to be used in the collection item
        if (name.equals("FailureString")) name = "failure_string";
        if (name.equals("SuccessString")) name = "success_string";

        strBuf.appendNameValue((String)name, value);
      }

      // Step modes are merged after the step's own properties are written. A step's variables
      // therefore affect URLs only in later steps, and they override transaction-level modes with
      // the same name.
      if (BEACON_VERSION_3_4.compareTo(beacon.getVersion()) > 0){
        // May override contents of regexVarModes map
        populateStepRegexVarModes(regexVarModes, step, bcnId);
      }

      // Don't need to append a StepSeparator if we are on the last step
      if (i != (steps.size() - 1)){
        strBuf.appendStepSeparator();
      }
    }

    return strBuf.toString();
  }

  protected String getUAGroupDetails(TransactionData transaction){
    if (transaction == null){
      return null;
    }

    ArrayList stepgroups = transaction.getStepgroups();
    if (stepgroups == null || stepgroups.size() == 0){
      return null;
    }

    CollectionGeneratorUtil.Encoder strBuf = new CollectionGeneratorUtil.Encoder();

    int numberOfStepgroups = stepgroups.size();
    for (int i=0; i<numberOfStepgroups; i++){
      Stepgroup stepgroup = (Stepgroup)stepgroups.get(i);

      String uagroupName = stepgroup.getName();
      strBuf.appendNameValue("name", uagroupName);

      ArrayList steps = stepgroup.getSteps();
      for (int j=0; j<steps.size(); j++){
        Step step = (Step)steps.get(j);

        String stepName = step.getName();
        strBuf.appendNameValue("member", stepName);
      }

      // Don't need to append a StepgroupSeparator if we are on the last stepgroup
      if (i != (numberOfStepgroups - 1)){
        strBuf.appendStepSeparator();
      }
    }

    return strBuf.toString();
  }

  // Basic conditions belonging to steps, with threshold inheritance
  protected Condition[] getUserActionConditions(TransactionData transaction, Beacon beacon)
      throws TxnDBObjectParserException{

    if (transaction == null || beacon == null){
      return null;
    }
    String bcnId = beacon.getId();
    String bcnName = beacon.getName();
    String txnName = transaction.getName();
    String targetType = transaction.getTargetType();

    // Slot 2 is replaced on every step iteration with that step's step_name. Slots 0 and 1 are
    // shared by all conditions.
    KeyPart[] keyParts = new KeyPart[3];
    keyParts[0] = new KeyPart("beacon_name", (bcnName.equals(txnName))?"-":bcnName);
    keyParts[1] = new KeyPart("transaction_name", txnName);

    ArrayList conditions = new ArrayList();

    //iterate through all steps
    Iterator itr = transaction.getStepFlatList().iterator();
    while (itr.hasNext()){

      ArrayList metricArray = null;

      Step step = (Step)itr.next();

      // Set the step_name
      keyParts[2] = new KeyPart("step_name", step.getName());

      // Get the basic thresholds for the step, which include inherited
      ArrayList stpMetrics = step.getResolvedThresholds(bcnId);
      if (stpMetrics != null){
        for (int j=0; j<stpMetrics.size(); j++){
          Object metric = stpMetrics.get(j);
          if (metric != null){
            if (metricArray==null) metricArray = new ArrayList();
            metricArray.add(metric);
          }
        }
      }

      // Returns null when the step has no non-null thresholds, which is why the result is checked
      // before addAll.
      ArrayList stepConditions =
          getConditions(metricArray, targetType, keyParts,
                        STATUS_METRIC_COLUMN,
                        BEACON_STATUS_DOWN_STEP,
                        "BEACON_STATUS_DOWN_STEP",
                        BEACON_STATUS_UP_STEP,
                        "BEACON_STATUS_UP_STEP",
                        BEACON_METRIC_VIOLATED_STEP,
                        "BEACON_METRIC_VIOLATED_STEP",
                        BEACON_METRIC_CLEARED_STEP,
                        "BEACON_METRIC_CLEARED_STEP");

      if (stepConditions != null){
        conditions.addAll(stepConditions);
      }

    }

    // Null rather than an empty array. getThresholds converts null to an empty array.
    if (conditions.size() == 0){
      return null;
    }
    else{
      return (Condition[])conditions.toArray( new Condition[ conditions.size() ] );
    }
  }
  

  // Basic conditions belonging to uagroups, with threshold inheritance
  protected Condition[] getUAGroupConditions(TransactionData transaction, Beacon beacon)
      throws TxnDBObjectParserException{

    if (transaction == null || beacon == null){
      return null;
    }
    String bcnId = beacon.getId();
    String bcnName = beacon.getName();
    String txnName = transaction.getName();
    String targetType = transaction.getTargetType();

    KeyPart[] keyParts = new KeyPart[3];
    keyParts[0] = new KeyPart("beacon_name", (bcnName.equals(txnName))?"-":bcnName);
    keyParts[1] = new KeyPart("transaction_name", txnName);

    // Assumes getStepgroups is non-null here. getUAGroupDetails guards that case, this method does
    // not.
    ArrayList stepgroups = transaction.getStepgroups();

    //iterate through all uagroups
    ArrayList conditions = new ArrayList();
    for (int i=0; i < stepgroups.size(); i++){

      ArrayList metricArray = null;

      Stepgroup stepgroup = (Stepgroup)stepgroups.get(i);

      // Set the uagroup_name
      keyParts[2] = new KeyPart("uagroup_name", stepgroup.getName());

      // Get the basic thresholds for the uagroup, which include inherited
      ArrayList stpgrpMetrics = stepgroup.getResolvedThresholds(bcnId);
      if (stpgrpMetrics != null){
        for (int j=0; j<stpgrpMetrics.size(); j++){
          Object metric = stpgrpMetrics.get(j);
          if (metric != null){
            if (metricArray==null) metricArray = new ArrayList();
            metricArray.add(metric);
          }
        }
      }

      ArrayList groupConditions =
          getConditions(metricArray, targetType, keyParts,
                        STATUS_METRIC_COLUMN,
                        BEACON_STATUS_DOWN_GROUP,
                        "BEACON_STATUS_DOWN_GROUP",
                        BEACON_STATUS_UP_GROUP,
                        "BEACON_STATUS_UP_GROUP",
                        BEACON_METRIC_VIOLATED_GROUP,
                        "BEACON_METRIC_VIOLATED_GROUP",
                        BEACON_METRIC_CLEARED_GROUP,
                        "BEACON_METRIC_CLEARED_GROUP");
      if (groupConditions != null){
        conditions.addAll(groupConditions);
      }

    }

    if (conditions.size() == 0){
      return null;
    }
    else{
      return (Condition[])conditions.toArray( new Condition[ conditions.size() ] );
    }
  }

  protected ArrayList getConditions(ArrayList metricArray, String targetType, KeyPart[] keyParts,
                                    String statusColumn,
                                    String statusMsg, String statusNLSID,
                                    String statusClear, String statusClearNLSID,
                                    String metrMsg, String metrNLSID,
                                    String metrClear, String metrClearNLSID)
      throws TxnDBObjectParserException{

    // --- ensure we have something to process ---
    if (metricArray == null || targetType == null || keyParts == null || keyParts.length < 2){
      return null;
    }

    try{
      int numElem = metricArray.size();
      ArrayList conditions = new ArrayList();

      // Construct auxiliary key column info
      ArrayList keyCols = new ArrayList();
      for (int i=0; i<keyParts.length; i++){
        KeyColumn keyCol = new KeyColumn();
        keyCol.setName(keyParts[i].getName());
        keyCol.setValue(keyParts[i].getValue());
        keyCols.add(keyCol);
      }

      // Analyze each beacon metric to process any metric thresholds or statuses down as necessary
      for (int i = 0; i < numElem; i++){
        // Every element must be a TxnMetricBaseObject.Metric, or the cast fails.
        TxnMetricBaseObject.Metric metric = (TxnMetricBaseObject.Metric)metricArray.get(i);

        String metCol = metric.getColumn();
        Condition condition = new Condition();

        condition.setOperator(metric.getOperator());

        // set metric column name
        condition.setColumnName(metCol);

        // set threshold values
        condition.setCritical(metric.getCriticalThreshString());
        condition.setWarning(metric.getWarningThreshString());
        condition.setOccurrence(metric.getNumOccurrences());

        // add auxilliary metric columns
        for (int j=0; j<keyCols.size(); j++){
          condition.addKeyColumn((KeyColumn)keyCols.get(j));
        }

        // set the problem message
        if (metCol.equals(statusColumn)){
          // violation condition is based on uagroup/step status
          condition.setMessage(statusMsg);
          condition.setMessageNLSID(statusNLSID);

          condition.setClearMessage(statusClear);
          condition.setClearMessageNLSID(statusClearNLSID);
        }
        else{
          // violation condition is based on uagroup/step metric
          condition.setMessage(metrMsg);
          condition.setMessageNLSID(metrNLSID);

          condition.setClearMessage(metrClear);
          condition.setClearMessageNLSID(metrClearNLSID);
        }

        // Every condition asks for an initial clear to be generated.
        condition.setGenerateInitClear(true);

        // Add the condition to the vector of conditions
        conditions.add(condition);
      }

      return conditions;
    }
    catch (SAXException ex){
      m_log.warn("SAXException", ex);
      // SAX failures while building conditions are rethrown as a parser exception with code 310.
      throw new TxnDBObjectParserException(310);
    }
  }

  /** Obtain the ItemProperties belonging to the given metric from the test/beacon epxloding
   *  the property string if necessary into multiple name/value item property pairs.
   *
   *  @param beacon          The beacon (beacon type can be determined using beacon.getType())
   *  @param test            The test (test type can be determined using test.getType())
   *  @param metrics         The object which contains the list of resolved metrics for the beacon/type
   *  @param metric          The metric whose property column/props/conditions are being fleshed out
   *  @return ItemProperty[]  An array of ItemProperty metadata object for all properties belonging
   *                          to the metric.  May return exploded properties if string is exploded
   *
   */
  @Override
  protected ItemProperty[] getItemProperties(TestBeacon beacon, TransactionDefinitionForPush test,
                                             CollectionDescriptor metrics, CollectionMetric metric)
      throws CollectionGeneratorException{

    //
    // If this is a 3.0 or later beacon, then we will use the generic collection item creation code to generate the data
    //
    String version = beacon.getVersion();
    // Versions at or above "3.0" use the generic path. Older ones try v1 and fall back to generic
    // on any exception.
    if (VersionUtil.compareVersion(version, "3.0") >= 0){
      return super.getItemProperties(beacon, test, metrics, metric);
    }

    //
    // If this is "old-style" beacon, then we will use v1 generator code to generate the data
    //
    try{
      ItemProperty[] itemProps = v1.getTxnProps((TransactionData)test, (Beacon)beacon, true);
      return itemProps;
    }
    catch (Exception ex){
      m_log.warn("Exception", ex);
      return super.getItemProperties(beacon, test, metrics, metric);
    }
  }

  /** Class to encapsulate column properties
   *
   */
  private class KeyPart{
    public KeyPart(String name, String value){
      this.name = name;
      this.value = value;
    }

    public String getName(){
      return this.name;
    }

    public String getValue(){
      return this.value;
    }

    String name;
    String value;
  }

  public static String getPostData(Step step){
    // Uses no overrides, collects no sensitive names, and URL-encodes substituted values.
    return getPostData(step, null, null, Boolean.FALSE);
  }

  public static String getPostData(Step step,
                                   Map overriddenProps,
                                   ArrayList outputSensitiveNames,
                                   boolean dontEncode){

    String postData = "";

    // Get post data as is
    Object postDataObj = step.getProperty("post_data", false);
    if (postDataObj != null){
      postData = postDataObj.toString();
    }

    // Get substitution values
    String sensitiveValues = getOverridableProperty(step, overriddenProps, "sensitive_values");
    String nonsensitiveValues = getOverridableProperty(step, overriddenProps, "nonsensitive_values");

    // parse the lists of name-value pairs
    ArrayList sensitiveValList = NameValuePairUtil.getNameValuePairList(sensitiveValues);
    ArrayList nonsensitiveValList = NameValuePairUtil.getNameValuePairList(nonsensitiveValues);

    // Replace and URLEncode sensitive/nonsensitive values
    // When replacing and encoding, we will take note of the encoded name after the last "&", which
    // identifies where the sensitive value begins
    postData = parsePostData(postData, sensitiveValList, true, outputSensitiveNames, dontEncode);
    postData = parsePostData(postData, nonsensitiveValList, false, outputSensitiveNames, dontEncode);

    return postData;
  }

  private static String parsePostData(String postData,
                                      ArrayList paramValues,
                                      boolean isSensitive,
                                      ArrayList outputSensitiveNames,
                                      boolean dontEncode){

    if (postData == null || postData.length() <= 0 || paramValues == null || paramValues.isEmpty()){
      return postData;
    }

    Iterator itr = paramValues.iterator();
    while (itr.hasNext()){
      NameValuePairUtil.NameValueStringPair nameValue = (NameValuePairUtil.NameValueStringPair)itr.next();
      String name = nameValue.getName();
      String value = nameValue.getValue();

      // isolate parameter name Unique token to substitute is the variable name bounded by brackets
      String variable = new StringBuffer("[").append(name).append("]").toString();

      // Do not encode ANY of the replaced values if the dontEncode flag is set
      if (dontEncode == true){
        // With dontEncode set, every occurrence is replaced verbatim and no sensitive names are
        // collected, even for the sensitive list.
        postData = postData.replace(variable, value);
        continue;
      }

      // replace variable in postData with corresponding value
      int i = postData.indexOf(variable);
      while(i >= 0){
        // Before replacing, identify well-formed sensitive present in the post data
        if (isSensitive && outputSensitiveNames != null){
          int prevAmp = postData.lastIndexOf("&", i);
          int prevEq = postData.lastIndexOf("=", i);

          // Stop if the variable is not preceded by any name/value separator
          if ( (prevEq < 0) && (prevAmp < 0) ){
            // Stops all further replacement of this variable when no '&' or '=' comes before it,
            // so later occurrences stay unsubstituted and no name is recorded.
            break;
          }

          // Takes the text between the last '&' and the last '=' before the placeholder as the
          // sensitive field name. With "user=bob&pwd=[p]" that gives "pwd". If no '=' follows
          // the last '&', no name is recorded.
          if (prevEq > prevAmp){
            String prevName = postData.substring(prevAmp + 1, prevEq);
            outputSensitiveNames.add(prevName);
          }
        }

        String f1 = postData.substring(0, i);
        String f2 = postData.substring(i + variable.length());

        //URLEncode the param value before replacing it in postData
        try{
          postData = new StringBuffer(f1).append(URLEncoder.encode(value, "UTF-8")).append(f2).toString();
          // Searches again from the start, because the value was spliced in. A value that itself
          // contains "[name]" after encoding would be found again; URL encoding turns '[' into
          // "%5B", which prevents that loop.
          i = postData.indexOf(variable);
        }
        catch (UnsupportedEncodingException uee){
          // no more work to do since we are not sure of the binding
          break;
        }
      }
    }

    return postData;
  }

  /**
   * Obtain the property as a string.  If the value does not exist or is null, then
   * return an empty string.
   *
   * @param original The map of properties
   * @param overridden The map of properties which override the original ones
   * @param name The property name
   */
  private static String getOverridableProperty(TxnPropertyMap original, Map overridden, String name){
    Object property = null;

    // An explicit override wins even when its value is null, which then yields "".
    if (overridden != null && overridden.containsKey(name)){
      property = overridden.get(name);
    }
    else{
      property = original.getProperty(name);
    }

    // A missing property becomes "", which the name/value parser receives instead of null.
    return (property != null) ? property.toString() : "";
  }

  private void populateTxnRegexVarModes(Map map, TransactionData txn, String bcnId){
    Object regexVarModesObj = txn.getProperty(bcnId, "variablesModes", true);
    if (regexVarModesObj != null){
      Object regexVarsObj = txn.getProperty(bcnId, "variables", true);
      if (regexVarsObj != null){
        populateRegexVarModes(map, regexVarsObj.toString(), regexVarModesObj.toString());
      }
    }
  }

  private void populateStepRegexVarModes(Map map, Step step, String bcnId){
    Object regexVarModesObj = step.getProperty(bcnId, "variablesModes", true, true);
    if (regexVarModesObj != null){
      Object regexVarsObj = step.getProperty(bcnId, "variables", true, true);
      if (regexVarsObj != null){
        populateRegexVarModes(map, regexVarsObj.toString(), regexVarModesObj.toString());
      }
    }
  }

  private void populateRegexVarModes(Map map, String vars, String modes){

    // Note that no URL-decoding should be done on regex values
    ArrayList regexVars = NameValuePairUtil.getNameValuePairList(vars);
    ArrayList regexVarModes = MultiValuesUtil.getValues(modes);

    // Pairs variables with modes by position. Extra variables beyond the modes list are ignored.
    for (int i=0; i<regexVars.size(); i++){
      if ((i < regexVarModes.size()) == false){
        break;
      }

      NameValuePairUtil.NameValueStringPair regexVar = (NameValuePairUtil.NameValueStringPair)regexVars.get(i);
      map.put(regexVar.getName(), (String)regexVarModes.get(i));
    }
  }

  // Called by getTxnDetails for receiving beacons older than 3.4 to obtain
  // a URL that can be correctly understood by them
  private String getBeaconCompatibleUrl(String url, String recQueryParam, Map regexVarModes, String bcnVer){
    if (BEACON_VERSION_3_4.compareTo(bcnVer) > 0){
      Matcher matcher = QUERY_PARAM_PATTERN.matcher(url);
      if (matcher.matches() == true){
        String varName = matcher.group(QUERY_PARAM_PATTERN_VAR_NAME_INDEX);
        String varMode = (String)regexVarModes.get(varName);
        // Only for these regex variable modes is the bracketed variable replaced by the recorded
        // query_param text. Other modes leave the URL unchanged.
        if ("rawText".equals(varMode) || "charRefDecode".equals(varMode) || "charRefUrlEncode".equals(varMode)){
          String nonQueryParam = matcher.group(QUERY_PARAM_PATTERN_NON_PARAM_INDEX);
          return nonQueryParam + recQueryParam;
        }
      }
    }

    return url;
  }

  // Properties not to send to receiving beacons older than 3.4
  private boolean isBeaconCompatible(String propName, String bcnVer){
    // Receiving beacons older than 3.4 are not sent these properties. For 3.4 and later every
    // property passes.
    if (BEACON_VERSION_3_4.compareTo(bcnVer) > 0 &&
        ("variablesModes".equals(propName) ||
         "successStringModes".equals(propName) ||
         "failureStringModes".equals(propName) ||
         "query_param".equals(propName) ||
         "actions".equals(propName) ||
         "recVersion".equals(propName))){
      return false;
    }

    return true;
  }
}
