/*
 * Caches localized UI labels in one static map, keeping each kind apart by the shape of its key:
 * target types as given, metric groups as type|group_label, columns as type|column, and severities
 * and error types behind the SEV and MTR_ERR prefixes. Every public accessor first calls
 * syncLocale, which empties the map when the client locale changes. Getters fill misses lazily
 * from TargetMetricUtil, a metric group query or the severity list, and otherwise return the raw
 * key or name.
 */
package oracle.sysman.core.event.rules.ui.view.util;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.jbo.Row;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewObject;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.ComparableChoiceItem;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class CacheData
{
  static final String          KEY_SEP      = "|";

  static HashMap<String,String>   cacheList    = new HashMap();

  /**
   * Locale the cached labels were built for; it is null until the first syncLocale call, which
   * then records the client locale.
   */
  static                           Locale  locale;
  

  private static final String GROUP_NAME  = "MetricGroupName";
  private static final String GROUP_LABEL  =  "MetricGroupLabel";
  private static final String GROUP_LABEL_NLSID =  "MetricGroupLabelNlsid";
  private static final String TGT_TYPE = "TargetType";

  // Prefix to check for Severity Type, no need of Target Type info. Do not use this to append TgtType passed.
  static final String SEV ="SEV";

  // Prefix to check for Metric Error Type, no need of Target Type info. Do not use this to append TgtType passed.
  static final String MTR_ERR ="MTR_ERR";

  public CacheData()
  {
  }

  public static synchronized String getLabel(String key){

  	syncLocale();
  

    return cacheList.get(key);
  }

  public static synchronized String addLabel(String key, String label){
    
  	syncLocale();

    return cacheList.put(key, label) !=null? cacheList.put(key, label):key;
  }

  public static synchronized String getTgtTypeLabel(String key){
    
    syncLocale();

    // On a miss the label is looked up and cached only if found, so an unknown type is looked up
    // again on each later call.
    if(cacheList.get(key) == null){
      // Do fresh populate
      String l = TargetMetricUtil.getLocalizedTargetTypeLabel(key);
      if (l != null)
        addLabel(key, l);
    }

    return cacheList.get(key) != null ? cacheList.get(key) : key;
  }

  public static synchronized String getMtrGrpLabel(String tgtType, String grpName){

    syncLocale();

    String key = getMtrGrpLabelKey(tgtType, grpName);
    String label = cacheList.get(key);

    // A miss loads every group of the target type in one query rather than just this one, so later
    // lookups for sibling groups hit the cache.
    if( label == null){
      // Do fresh populate
      initMetricGrpInfo(tgtType);
    
      label = cacheList.get(key);
    }

    if(label == null)
      label = grpName;

    return label;
  }

  private static String getMtrGrpLabelKey(String tgtType, String grpName){
    // For example, type host and group Load give host|Load_label; the suffix keeps this key apart
    // from the column key host|Load built by the column label methods.
    return tgtType + KEY_SEP + grpName + "_label";
  }

  private static synchronized void initMetricGrpInfo(String tgtType){

    syncLocale();

    ViewObject metricGroupVo = (ViewObject)RulesUtil.getVO("MetricGroup");

    VariableValueManager vm = metricGroupVo.ensureVariableManager();

    // Binds the target type to the view object's variable so the query returns only that type's
    // metric groups.
    vm.setVariableValue("theTgtType", tgtType);
    
    metricGroupVo.setQueryMode(4);

    metricGroupVo.executeQuery();

    while(metricGroupVo.hasNext()){

      Row m = metricGroupVo.next();

      String grpName = (String) m.getAttribute(GROUP_NAME);
      String grpLabel = (String) m.getAttribute(GROUP_LABEL);
      String grpLabelNlsid = (String) m.getAttribute(GROUP_LABEL_NLSID);

      setMtrGrpLabel(tgtType,grpName,TargetMetricUtil.getLocalizedDisplayLabel(tgtType,grpLabel,grpLabelNlsid));
    }

  }

  public static synchronized String setMtrGrpLabel(String tgtType, String grpName, String label){
    
    syncLocale();

    return cacheList.put(getMtrGrpLabelKey(tgtType,grpName), label);
  }
  public static synchronized String getSevLabel(String key){

    syncLocale();

    // Keys join the prefix with no separator, so severity value 16 is stored under SEV16; a miss
    // reloads the full severity list and caches each entry.
    if(cacheList.get(SEV + key ) == null){
      List<ComparableChoiceItem> lc = RulesMetadataUtil.getSeverityList();
      // Do fresh populate
      for (ComparableChoiceItem cc :lc) {
        setSevLabel(cc.getValue()+"",cc.getLabel());
      }
    }

    return cacheList.get(SEV + key ) != null ? cacheList.get(SEV + key ) : key;
  }

  public static synchronized void setSevLabel(String key, String label){

    syncLocale();

    cacheList.put(SEV + key, label);
  }

  public static synchronized void setErrTypeLabel(String key, String label){

    syncLocale();

    cacheList.put(MTR_ERR + key, label);
  }

  public static synchronized String getErrTypeLabel(String key){
    syncLocale();

    return cacheList.get(MTR_ERR + key ) != null ? cacheList.get(MTR_ERR + key ) : key;
  }

  public static synchronized String getMtrColLabel(String tgtType, String colName) {
    syncLocale();

    return cacheList.get(tgtType + KEY_SEP +colName) != null ? cacheList.get(tgtType + KEY_SEP +colName) : colName;
  }

  public static synchronized String setMtrColLabel(String tgtType, String colName, String label) {
    syncLocale();

    return cacheList.put(tgtType + KEY_SEP +colName, label);
  }


  public void setLocale(Locale locale)
  {
    // Locks on the class, so this update shares the lock held by the static synchronized methods.
    synchronized (CacheData.class) {
      CacheData.locale = locale;
    }
  }

  public Locale getLocale()
  {
    synchronized (CacheData.class) {
      return CacheData.locale;
    }
  }

  // Clears the cache whenever the client locale changes
  private static synchronized void syncLocale() {
    // Any locale change clears labels of every kind, not only those of the current caller, and
    // they are then reloaded on demand.
    if (locale == null || !RulesUtil.getClientLocale().equals(locale)) {
      locale = RulesUtil.getClientLocale();
      if (cacheList != null) {
        cacheList.clear();
      }
    }
  }

}
