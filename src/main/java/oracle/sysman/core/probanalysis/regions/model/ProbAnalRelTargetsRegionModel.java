/*
 * Loads the targets related to one target and copies their key metric values, for the current
 * period and for a chosen baseline period, onto each related-target row so a region can show them
 * side by side. initializeModel fetches the related targets through ProblemAnalysisUtil using the
 * execution context's connection. It then calls setMetricValues to fill the key metric slots and
 * changeBaseline to fill the baseline slots. The key metrics map is nested: an outer key names a
 * period ("CURRENT" or a baseline value), and an inner "name:type" key holds a list of
 * BaselineMetric for one target. Slot 1, 2 or 3 is chosen by metric type: performance, throughput
 * or usage. The baseline field is shared by changeBaseline and getChartType, so changing it and
 * calling changeBaseline again refills only the baseline slots.
 */
package oracle.sysman.core.probanalysis.regions.model;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.probanalysis.util.BaselineMetric;
import oracle.sysman.core.probanalysis.util.ProblemAnalysisUtil;
import oracle.sysman.core.probanalysis.util.RelatedTargetsBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.registry.probanal.RelatedTargetInstance;

public class ProbAnalRelTargetsRegionModel 
{
    private static Logger s_log  =  Logger.getLogger(ProbAnalRelTargetsRegionModel.class);

    private RelatedTargetsBean  relatedTargetsBean;
    private String          targetName;
    private String          targetType;
    /**
     * Starts at the one-day-ago baseline; the value is used directly as the outer key into the key
     * metrics map and also selects the chart granularity.
     */
    private String          baseline = ProblemAnalysisUtil.DAYS_AGO_1;

   /**
     * Constructor
     */
    public ProbAnalRelTargetsRegionModel() {
        super();
    }

    /**
     * Initializes the model bean with the related targets of the given target.
     */
    public String initializeModel(Object targetName, Object targetType) {
            s_log.info("InitializeModel called for :" + targetName + ":" + targetType, new Object[]{});

            // If either argument is null, the model keeps its previous target and bean, and the
            // region still renders.
            if ( targetName != null && targetType != null  )
            {
               // The prior state is saved so that a failed load can restore it instead of leaving
               // a new name paired with the old bean.
               String prevTargetName = this.targetName;
               String prevTargetType = this.targetType;
               RelatedTargetsBean prevBean = relatedTargetsBean;
               setTargetName(targetName.toString());
               setTargetType(targetType.toString());
               try
               {
                  // Any exception here, including failure to get a connection, goes to the catch
                  // block below.
                  Connection conn = EMExecutionContext.getExecutionContext().getConnection();    
                  s_log.info("InitializeModel calling related targets ", new Object[]{});
                  relatedTargetsBean = ProblemAnalysisUtil.getRelatedTargets(conn, this.targetName, this.targetType);
                  s_log.info("InitializeModel calling related targets completed", new Object[]{});

                  // Order matters: the bean must be fetched before either fill step dereferences
                  // it, and the current values are filled before the baseline values.
                  setMetricValues();
                  s_log.info("Current baseline is before " + baseline, new Object[]{});
                  changeBaseline();
                  s_log.info("Current baseline after is " + baseline, new Object[]{});
                  
                  s_log.info("InitializeModel Completed:" + relatedTargetsBean, new Object[]{});
                  
               } 
               catch ( Exception ex ) {
                  s_log.info("Exception occured ", new Object[]{ex});
                  ex.printStackTrace();
                  setTargetName(prevTargetName);
                  setTargetType(prevTargetType);
                  relatedTargetsBean = prevBean;
               }
            }
            // The same outcome string is returned whether the load succeeded, failed or was
            // skipped.
            return "render_region";
    }
    
    /**
     * Walks every related target and copies its metrics from the "CURRENT" period onto the key
     * metric slots. Unlike changeBaseline, it expects a non-null bean with a non-null
     * related-target list.
     */
    public void setMetricValues()
    {
      
       List<RelatedTargetInstance> rts = this.relatedTargetsBean.getRelatedTargets();
       Iterator iter  = rts.iterator();
       while ( iter.hasNext() )
       {
          RelatedTargetInstance rt  = (RelatedTargetInstance)iter.next();
          // The key must match the inner map keys exactly; for example, name "db1" and type "host"
          // give "db1:host".
          String targetKey  = rt.getTargetName() +":" + rt.getTargetType();
          
          Map<String, Map<String,List<BaselineMetric>>> keyMetricsMap = this.relatedTargetsBean.getKeyMetricsMap();
          Map<String,List<BaselineMetric>> currentMetrics = keyMetricsMap.get("CURRENT");

          s_log.info("InitializeModel current map for target" + targetKey, new Object[]{});
          s_log.info("InitializeModel current map "+currentMetrics, new Object[]{});

          // A missing "CURRENT" map, or no list for this target, leaves that target's key metric
          // fields as they were.
          if ( currentMetrics != null  ) {
             List<BaselineMetric> list = currentMetrics.get(targetKey);
             
             s_log.info("InitializeModel current target current data " + list + " for " + targetKey + "size " + ( list==null? 0:list.size()), new Object[]{});
             
             if ( list != null  ) {
                Iterator metricIter = list.iterator();
                while ( metricIter.hasNext() ) {
                   BaselineMetric bm = (BaselineMetric)metricIter.next();
                   // Metrics of any other type are ignored. If two metrics share a type, the later
                   // one in the list overwrites the earlier one in the same slot.
                   if ( ProblemAnalysisUtil.PERFORMANCE.equals(bm.getMetricType())  ) {
                      rt.setKeyMetric1Name(bm.getMetricName());
                      rt.setKeyMetric1Col(bm.getMetricColumn());
                      rt.setKeyMetric1DisplayValue(bm.getMetricDisplay());
                      rt.setKeyMetric1Nls(bm.getMetricDisplayNls());
                      rt.setKeyMetric1Cat(bm.getMetricType());
                      rt.setKeyMetric1Val(bm.getMetricValue());
                   } else  if ( ProblemAnalysisUtil.THROUGHPUT.equals(bm.getMetricType())  ) {
                      rt.setKeyMetric2Name(bm.getMetricName());
                      rt.setKeyMetric2Col(bm.getMetricColumn());
                      rt.setKeyMetric2DisplayValue(bm.getMetricDisplay());
                      rt.setKeyMetric2Nls(bm.getMetricDisplayNls());
                      rt.setKeyMetric2Cat(bm.getMetricType());
                      rt.setKeyMetric2Val(bm.getMetricValue());
                   } else  if ( ProblemAnalysisUtil.USAGE.equals(bm.getMetricType())  ) {
                      rt.setKeyMetric3Name(bm.getMetricName());
                      rt.setKeyMetric3Col(bm.getMetricColumn());
                      rt.setKeyMetric3DisplayValue(bm.getMetricDisplay());
                      rt.setKeyMetric3Nls(bm.getMetricDisplayNls());
                      rt.setKeyMetric3Cat(bm.getMetricType());
                      rt.setKeyMetric3Val(bm.getMetricValue());
                   }
                }            
             
             }
          }
       }
       
    }
    
    /**
     * Applies the metric values of the currently selected baseline to each
     * related target.
     */
     public String changeBaseline()
     {
        
        s_log.info("Baseline changed", new Object[]{baseline});
        // Returns before touching anything when no targets are loaded. In every path the method
        // returns null.
        if ( relatedTargetsBean == null || relatedTargetsBean.getRelatedTargets() == null ) 
           return null;

        List<RelatedTargetInstance> rts = this.relatedTargetsBean.getRelatedTargets();
        Iterator iter  = rts.iterator();
        
        
        while ( iter.hasNext() )
        {
           RelatedTargetInstance rt  = (RelatedTargetInstance)iter.next();
           
           Map<String, Map<String,List<BaselineMetric>>> keyMetricsMap = this.relatedTargetsBean.getKeyMetricsMap();
           // The baseline string itself picks the sub-map; for example, DAYS_AGO_7 selects the
           // week-ago values. If there is no entry for it, no baseline fields change and values
           // from a previous baseline stay in place.
           Map<String,List<BaselineMetric>> baselineMetrics = keyMetricsMap.get(baseline);

           if ( baselineMetrics != null  ) {
              String targetKey  = rt.getTargetName() +":" + rt.getTargetType();
              List<BaselineMetric> list = baselineMetrics.get(targetKey);
              if ( list != null  ) {
                 Iterator metricIter = list.iterator();
                 while ( metricIter.hasNext() ) {
                    BaselineMetric bm = (BaselineMetric)metricIter.next();
                    // Uses the same type-to-slot mapping as setMetricValues, but writes the
                    // baseline fields instead of the key metric fields.
                    if ( ProblemAnalysisUtil.PERFORMANCE.equals(bm.getMetricType())  ) {
                       rt.setBaselineMetric1Name(bm.getMetricName());
                       rt.setBaselineMetric1Col(bm.getMetricColumn());
                       rt.setBaselineMetric1DisplayValue(bm.getMetricDisplay());
                       rt.setBaselineMetric1Nls(bm.getMetricDisplayNls());
                       rt.setBaselineMetric1Cat(bm.getMetricType());
                       rt.setBaselineMetric1Val(bm.getMetricValue());
                    } else  if ( ProblemAnalysisUtil.THROUGHPUT.equals(bm.getMetricType())  ) {
                       rt.setBaselineMetric2Name(bm.getMetricName());
                       rt.setBaselineMetric2Col(bm.getMetricColumn());
                       rt.setBaselineMetric2DisplayValue(bm.getMetricDisplay());
                       rt.setBaselineMetric2Nls(bm.getMetricDisplayNls());
                       rt.setBaselineMetric2Cat(bm.getMetricType());
                       rt.setBaselineMetric2Val(bm.getMetricValue());
                    } else  if ( ProblemAnalysisUtil.USAGE.equals(bm.getMetricType())  ) {
                       rt.setBaselineMetric3Name(bm.getMetricName());
                       rt.setBaselineMetric3Col(bm.getMetricColumn());
                       rt.setBaselineMetric3DisplayValue(bm.getMetricDisplay());
                       rt.setBaselineMetric3Nls(bm.getMetricDisplayNls());
                       rt.setBaselineMetric3Cat(bm.getMetricType());
                       rt.setBaselineMetric3Val(bm.getMetricValue());
                       
                    }
                 }            
              }
           }
        }
        return null;
     }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setRelatedTargetsBean(RelatedTargetsBean relatedTargetsBean) {
        this.relatedTargetsBean = relatedTargetsBean;
    }

    public RelatedTargetsBean getRelatedTargetsBean() {
        return relatedTargetsBean;
    }

    /**
     * Only stores the value; changeBaseline must be called afterwards for the rows to reflect it.
     */
    public void setBaseline(String baseline) {
        this.baseline = baseline;
    }

    public String getBaseline() {
        return baseline;
    }
    
    /**
     * Maps DAYS_AGO_31 to "byMonth" and DAYS_AGO_7 to "byWeek". Any other value, including
     * DAYS_AGO_1 or null, gives "byDay", because equals is called on the constants.
     */
    public String getChartType()
    {
       if ( ProblemAnalysisUtil.DAYS_AGO_31.equals(baseline) )
       {
           return "byMonth";
       }else  if ( ProblemAnalysisUtil.DAYS_AGO_7.equals(baseline)  ) {
           return "byWeek";
       } else {
           return "byDay";
       }
    }
}
