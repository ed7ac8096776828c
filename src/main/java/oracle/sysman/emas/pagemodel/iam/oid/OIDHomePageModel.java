/*
 * Backs a home page of metric panels: each HomeMetricPanel field holds a list of HomeMetric
 * entries exposed through the getters. setMetricSet turns rows of target, type, metric, column and
 * key strings into entries through getOneMetric. getOneMetric builds a TargetMetricKey, looks it
 * up in the metric map of the view-scoped OIDHomeModel bean, and copies the label, value, severity
 * and a formatted collection time. The model bean is fetched by name on each access, so it must
 * exist in view scope before any panel is filled.
 */
package oracle.sysman.emas.pagemodel.iam.oid;

import java.text.DateFormat;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emas.model.iam.common.MetricValue;
import oracle.sysman.emas.model.iam.common.TargetMetricKey;
import oracle.sysman.emas.model.iam.oid.OIDHomeModel;
import oracle.sysman.emas.pagemodel.iam.common.HomeMetric;
import oracle.sysman.emas.pagemodel.iam.common.HomeMetricPanel;

public class OIDHomePageModel extends EMASObject
                                 implements TemplateModelCustomization
{
   public static final String BEAN_NAME = "viewScope.emas_pagemodel_iam_oid_OIDHomePageModel";

   /**
    * Every panel starts null and changes only through its setter. setMetricSet appends to whatever
    * panel object it is passed, so a field shows entries only when that same object was passed in.
    */
   private HomeMetricPanel m_perfMetricSet;
   private HomeMetricPanel m_loadMetricSet;
   private HomeMetricPanel m_securityMetricSet;
   private HomeMetricPanel m_replicationMetricSet;
   private HomeMetricPanel m_garbageCollectionMetric1Set;
   private HomeMetricPanel m_garbageCollectionMetric2Set;
   private HomeMetricPanel m_garbageCollectionMetric3Set;


   public OIDHomePageModel()
   {
      super();
   }

   /**
    * Runs the inherited initializeData and does nothing else before or after it.
    */
   public void initializeData1()
   {
      super.initializeData();
   }
   
   /**
    * The bean is looked up by its view-scope name on every call rather than cached, so each call
    * sees whatever bean the scope holds at that moment.
    */
   private OIDHomeModel getModel()
   {
      return (OIDHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oid_OIDHomeModel");
   }

   private Map<TargetMetricKey, MetricValue> getAllMetrics()
   {
      return getModel().getMetrics();
   }

   public PageTemplateModel customizePageTemplateModel(PageTemplateModel model)
   {
      return model;
   }

   // Null target name/type entries fall back to the current target.
   private void setMetricSet(HomeMetricPanel metricSetCol, String[][] metricArray)
   {
      // Each row needs at least five entries, in the order target name, target type, metric name,
      // metric column, key value. For example, {null, null, m, c, k} adds one entry for metric m
      // of the current target. Nothing is cleared first, so filling one panel twice doubles its
      // entries, and an empty array adds nothing.
      for (int i = 0; i < metricArray.length; i++)
      {
         String metricSet[] = metricArray[i];
         metricSetCol.getMetrics().add(getOneMetric(metricSet[0] != null ? metricSet[0] : getModel().getTargetName(),
                                                               metricSet[1] != null ? metricSet[1] : getModel().getTargetType(),
                                                               metricSet[2], metricSet[3], metricSet[4]));
      }
   }   

   private HomeMetric getOneMetric(String targetName, String targetType,
                                                                  String metricName, String metricColumn, String keyValue)
   {
      // A fresh key is built on each call, so the lookup depends on the map matching keys by their
      // field values.
      TargetMetricKey key = new TargetMetricKey();
      key.setTargetName(targetName);
      key.setTargetType(targetType);
      key.setMetricName(metricName);
      key.setMetricColumn(metricColumn);
      key.setKeyValue(keyValue);

      MetricValue mvs = getAllMetrics().get(key);
      HomeMetric oom = new HomeMetric();
      oom.setLabel(mvs.getLabel());
      oom.setUrl("");
      oom.setValue(mvs.getValue());
      oom.setSeverityCode(mvs.getSeverity());
      // With no collection timestamp the short description reads "Collection Timestamp: n/a".
      // Otherwise the time is formatted in short date and short time styles for the locale from
      // getLocale.
      String ts = "n/a";
      if (mvs.getCollectionTimestamp() != null)
      {
         DateFormat df =  DateFormat.getDateTimeInstance(  DateFormat.SHORT,  DateFormat.SHORT , getLocale() );
         ts = df.format(mvs.getCollectionTimestamp());
      }   
      oom.setShortDesc("Collection Timestamp: " + ts);
      return oom;
   }

   public void setPerfMetricSet(HomeMetricPanel perfMetricSet)
   {
      this.m_perfMetricSet = perfMetricSet;
   }

   public HomeMetricPanel getPerfMetricSet()
   {
      return m_perfMetricSet;
   }

   public void setLoadMetricSet(HomeMetricPanel loadMetricSet)
   {
      this.m_loadMetricSet = loadMetricSet;
   }

   public HomeMetricPanel getLoadMetricSet()
   {
      return m_loadMetricSet;
   }
    
    /**
     * Rounds to the nearest whole number with Math.round, so "2.5" gives "3" and "-2.5" gives
     * "-2". Null or text that does not parse is caught, its message is printed, and "0" is
     * returned.
     */
    private String getRoundValue(String val)
    {
        String value="0";
        try
        {
            Double d =new Double(val);
            long l = Math.round(d.doubleValue());
            value = l+"";
        }
        catch(Exception e)
        {
            System.out.println("Exception getRoundValue"+e.getMessage());
        }
        return value;
    }

   private void setSecurityMetricSet(HomeMetricPanel securityMetricSet)
   {
      this.m_securityMetricSet = securityMetricSet;
   }

   public HomeMetricPanel getSecurityMetricSet()
   {
      return m_securityMetricSet;
   }

   public void setReplicationMetricSet(HomeMetricPanel replicationMetricSet)
   {
      this.m_replicationMetricSet = replicationMetricSet;
   }

   public HomeMetricPanel getReplicationMetricSet()
   {
      return m_replicationMetricSet;
   }

   private void setGarbageCollectionMetric1Set(HomeMetricPanel garbageCollectionMetric1Set)
   {
      this.m_garbageCollectionMetric1Set = garbageCollectionMetric1Set;
   }

   public HomeMetricPanel getGarbageCollectionMetric1Set()
   {
      return m_garbageCollectionMetric1Set;
   }

   private void setGarbageCollectionMetric2Set(HomeMetricPanel garbageCollectionMetric2Set)
   {
      this.m_garbageCollectionMetric2Set = garbageCollectionMetric2Set;
   }

   public HomeMetricPanel getGarbageCollectionMetric2Set()
   {
      return m_garbageCollectionMetric2Set;
   }

   private void setGarbageCollectionMetric3Set(HomeMetricPanel garbageCollectionMetric3Set)
   {
      this.m_garbageCollectionMetric3Set = garbageCollectionMetric3Set;
   }

   public HomeMetricPanel getGarbageCollectionMetric3Set()
   {
      return m_garbageCollectionMetric3Set;
   }
}
