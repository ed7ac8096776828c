/*
 * Produces the request breakdown table for a mediator service engine target. The table has seven
 * labelled phase rows, and five of them get a count and an average processing time from a
 * real-time metric query. getRequestBreakdown picks the table and columns by whether EMServletUtil
 * reports repositoryless mode, runs the query, and maps the first result row onto the rows through
 * getInt and getDbl. The built list is cached in a field between calls. The shared model for this
 * view is a MediatorSEModel.
 */
package oracle.sysman.emai.model.sca.mediator.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.mediator.engine.IMediatorEngineMetrics;
import oracle.sysman.emai.model.sca.share.mediator.engine.MediatorRequest;
import oracle.sysman.emai.model.sca.share.mediator.engine.MediatorSEModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

/**
 *  EMMediatorSEModel contains the main Mediator SE view controller implementation.
 *
 */
public final class EMMediatorSEModel extends EMModel implements IMediatorEngineMetrics
{
    public static final String        BEAN_NAME = "viewScope.mediator_se_model_new";
    

    /**
     * Create a Mediator Service Engine Shared Model implementation.
     */
    protected SCASharedModel _createSharedModel() 
    {
        return new MediatorSEModel(this);
    }
    
    /**
     * Zero rows built from an empty result are cached too, so later data is not picked up until a
     * failure clears this field.
     */
    private ArrayList<MediatorRequest> _requestBreakdownList;
    
    /**
     * Builds one row per phase header, all starting at zero, then fills count and average time for
     * the first five from the first metric row. A failure part way through is printed and the
     * partly filled list is still returned, but not cached.
     */
    public ArrayList<MediatorRequest> getRequestBreakdown()
    {
        try
        {
            // Any non-null list is reused; a list left partly filled by a failure is not kept,
            // so it is rebuilt on the next call.
            if ( _requestBreakdownList != null )
            {
                return _requestBreakdownList;
            }

            // This flag decides both the metric table and the column names: repositoryless mode
            // reads the cumulative rollup columns, and otherwise the delta columns are read.
            boolean isRepositoryless = EMServletUtil.isEMRepositoryless();

            // The table name is the target type, a colon, then the metric name, so for a type T it
            // becomes T:soainfra_mediatorRequestBreakdown_delta_rollup.
            String _requestBreakdownTableName = getTargetType() + ":"+ "soainfra_mediatorRequestBreakdown_delta_rollup";
            // There are twenty columns, four for each of the five phases. Only the completed and
            // average time columns are read back below, and they are looked up by name, so their
            // order here does not matter.
            String[] _requestBreakdownMetricColNames = new String[] {
                    "invokeOneway-phase.active", "transformation-phase.active", "enqueue-phase.active", 
                    "publish-phase.active", "invoke-phase.active",  "invokeOneway-phase.deltaTime", "transformation-phase.deltaTime", 
                    "enqueue-phase.deltaTime", "publish-phase.deltaTime", "invoke-phase.deltaTime", 
                    "invokeOneway-phase.deltaCompleted", "transformation-phase.deltaCompleted", 
                    "enqueue-phase.deltaCompleted", "publish-phase.deltaCompleted","invoke-phase.deltaCompleted", 
                    "invokeOneway-phase.deltaAverageTime", "transformation-phase.deltaAverageTime", 
                    "enqueue-phase.deltaAverageTime", "publish-phase.deltaAverageTime", "invoke-phase.deltaAverageTime"};
            
            if ( isRepositoryless )
            {
                _requestBreakdownTableName = getTargetType() + ":"+ "soainfra_mediatorRequestBreakdown_rollup";
                _requestBreakdownMetricColNames = new String[] {
                        "invokeOneway-phase.active", "transformation-phase.active", "enqueue-phase.active", 
                        "publish-phase.active", "invoke-phase.active",  "invokeOneway-phase.totalTime", 
                        "transformation-phase.totalTime", "enqueue-phase.totalTime", "publish-phase.totalTime", "invoke-phase.totalTime", 
                        "invokeOneway-phase.completed", "transformation-phase.completed", "enqueue-phase.completed",
                        "publish-phase.completed", "invoke-phase.completed",
                        "invokeOneway-phase.averageTime", "transformation-phase.averageTime", 
                        "enqueue-phase.averageTime", "publish-phase.averageTime", "invoke-phase.averageTime"};
            }

            // The list is assigned to the field before it is filled, which is what lets the catch
            // block hand back the rows built so far.
            _requestBreakdownList = new ArrayList<MediatorRequest>();

            // Row labels come from the application bundle in the client's locale. A missing key
            // throws MissingResourceException and falls into the catch while the list is still
            // empty.
            ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale()); 

            MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);
            LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
            mqiKeyInfo.put("Name", null);

            MetricQueryInput mqi = new MetricQueryInput(_requestBreakdownTableName, Arrays.asList(_requestBreakdownMetricColNames), mqiKeyInfo);
            mbp.addMetricParams(mqi);
            mbp.queryMetrics();

            List<Map<String, Object>> _metricsResult = mbp.getMetricRows(_requestBreakdownTableName);


            // There are seven labels, one row each. The first five line up with reqName by
            // position, so the condition evaluation and validation rows stay at zero.
            String[] reqNameHeader = new String[]{ rb.getString("MEDIATOR_REQUEST_BREAKDOWN_INVOKEONEWAY"),   //Invoke oneway
                                       rb.getString("MEDIATOR_REQUEST_BREAKDOWN_TRANSFORMATION"),   //Transformation
                                       rb.getString("MEDIATOR_REQUEST_BREAKDOWN_ENQUEUE"),           //Enqueue
                                       rb.getString("MEDIATOR_REQUEST_BREAKDOWN_INVOKE"),    //Invoke
                                       rb.getString("MEDIATOR_REQUEST_BREAKDOWN_PUBLISH"),           //Publish
                                       rb.getString("MEDIATOR_REQUEST_BREAKDOWN_CONDITION_EVALUATION"),   //Condition Evaluation
                                       rb.getString("MEDIATOR_REQUEST_BREAKDOWN_VALIDATION") }; //Validation
                                    
             
             // This order must match the first five entries of reqNameHeader, because row i gets
             // the metrics of reqName[i]; invoke comes before publish here.
             String[] reqName = new String[]{ "invokeOneway-phase", 
                                       "transformation-phase", 
                                       "enqueue-phase", 
                                       "invoke-phase",
                                       "publish-phase"};
                                       
                  for (int i=0; i<reqNameHeader.length; i++)
                  {
                       MediatorRequest mReq = new MediatorRequest(reqNameHeader[i], 0, 0, 0, 0);
                       _requestBreakdownList.add(mReq);
                  }
 
                  // With no result rows, the seven zero rows built above are returned and cached.
                  if ( _metricsResult != null && !_metricsResult.isEmpty() )
                  {
                     Map map = _metricsResult.get(0);
                     // The suffix must match the column set queried above: delta names normally
                     // and plain names when repositoryless. For invoke-phase the keys become
                     // invoke-phase.deltaCompleted and invoke-phase.deltaAverageTime.
                     String completed = ".deltaCompleted";
                     String averageTime = ".deltaAverageTime";

                     if ( isRepositoryless )
                     {
                        completed = ".completed";
                        averageTime =".averageTime";
                     }
                
                    for (int i=0; i<reqName.length; i++)
                    {
                        String metricName = reqName[i];
                        MediatorRequest mreq = _requestBreakdownList.get(i);

                        // An absent key gives null, which getInt and getDbl turn into zero. A
                        // value that is not a Number throws ClassCastException and ends in the
                        // catch.
                        mreq.setCount(getInt(map.get(metricName +completed)));
                        mreq.setAvgProcessTime(getDbl(map.get(metricName +averageTime)));
                    }   
                 }

        }
        catch ( Exception x )
        {
             // The trace goes to standard error. If the failure came before the list was created,
             // for example in getTargetType, partialList is null and so is the result.
             x.printStackTrace();
             ArrayList<MediatorRequest> partialList = _requestBreakdownList;
             _requestBreakdownList = null;
             return partialList;
        }

        return _requestBreakdownList;
    }


    /**
     * Maps null and -1 to zero and truncates any other value toward zero, so 12.8 gives 12 and 0.5
     * gives 0.
     */
    private int getInt(Object obj)
    {
        Number num = (Number)obj;

        if ( num == null || num.doubleValue() == -1 || num.intValue() == 0 )
            return 0;
        return num.intValue();
    }
    
    /**
     * Maps null, -1 and zero to 0.0 and returns any other value unchanged, so 2.75 stays 2.75.
     */
    private double getDbl(Object obj)
    {
        Number num = (Number)obj;
        
        // Fractional averages below 1, such as 0.4, are kept as they are.
        if ( num == null || num.doubleValue() == -1 || num.doubleValue() == 0 )
            return 0;
        return num.doubleValue();
    }

    /**
     * Turns null, and the text null after trimming, into an empty string; any other value comes
     * back unchanged, spaces included.
     */
    private String getString(String val)
    {
        if ( val == null || val.trim().equals("null"))
            return "";
        return val;
    }
    
}
