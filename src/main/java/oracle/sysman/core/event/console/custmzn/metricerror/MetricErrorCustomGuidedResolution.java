/*
 * Supplies a guided-resolution recommendation for metric collection error events.
 * getRecommendation takes a database connection from the execution context and reads the metric
 * group and collection name from the event. It then asks MetricCollection whether the metric on
 * the event's target supports on-demand collection. A localized recommendation filled with the
 * target name, target type and metric is returned only when collection is supported; every other
 * path, including any exception, returns null. getMetricEventsMessage supplies the message text
 * from the MetricEventsMsg bundle for the context locale.
 */
package oracle.sysman.core.event.console.custmzn.metricerror;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.core.common.events.classes.rsc.metrics.MetricEventsMsg;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomGuidedResolution;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.metrics.collection.MetricCollection;

public class MetricErrorCustomGuidedResolution extends CustomGuidedResolution
{
	private final static Logger mLogger = Logger.getLogger(MetricErrorCustomGuidedResolution.class);
	/**
	 * These are the attribute keys read from the event's class-specific attributes map.
	 */
	private final String METRIC_GROUP_ATTRIB = "metric_group";
    private final String COLL_NAME_ATTRIB = "coll_name";

	@Override
	public Label getRecommendation(ReadOnlyEvent event) 
	{
		boolean isFinestEnabled = mLogger.isFinestEnabled();
		if(isFinestEnabled)
			mLogger.finest("MetricErrorCustomGuidedResolution:getRecommendation: Enter");
		
		Label recLbl;
		Connection conn = null;
		try
		{
			// The finally block closes this connection on every path, including the early return
			// of a recommendation.
			conn = EMExecutionContext.getExecutionContext().getConnection();
	        TargetInfo tgt = event.getSourceInfo().getRelatedTargetInfo();
	        Map<String, AttributeValue> metricAttrs = event.getClassSpecificAttribs();
	        String metric = null;
	        String collName = null;	       
	        // Either attribute may be missing; its value then stays null and is passed as null to
	        // the on-demand lookup.
	        if (metricAttrs != null ) 
	        {
	        	Object oMetName = metricAttrs.get(METRIC_GROUP_ATTRIB);	        
	            Object oColName = metricAttrs.get(COLL_NAME_ATTRIB);	            

	        	if (oMetName != null)
	          	{
	        		AttributeValue attrMetName = (AttributeValue) oMetName;
	        		metric = attrMetName.getStringValue();
	          	}
	        	
	        	if (oColName != null)
	          	{
	        		AttributeValue attrColName = (AttributeValue) oColName;
	        		collName = attrColName.getStringValue();
	          	}
	        }
	        
	        if (isFinestEnabled)
	        	mLogger.finest("MetricErrorCustomGuidedResolution:getRecommendation: metric = " + metric + ", collName = " + collName + ", targetType = " + tgt.getTargetType() + ", targetName = " + tgt.getTargetName());
	        
	        
	        //Check if on demand collection is supported for the metric
	        Hashtable currData = MetricCollection.getOnDemandMetricDetails(conn, tgt.getTargetType(), tgt.getTargetName(), metric, collName);
	        // The flag is compared as text, so only the exact string "true" enables the
	        // recommendation; if the result lacks the flag, toString throws and the catch turns
	        // this into a null result.
	        String onDemandCollectionSupported = currData.get(MetricCollection.CAN_SUPPORT_ONDEMAND_COLLECTION).toString();
	        boolean canCollect = "true".equals(onDemandCollectionSupported);
	        
	        if(isFinestEnabled)
	        	mLogger.finest("MetricErrorCustomGuidedResolution:getRecommendation: canCollect = " + canCollect);
	               
	        if(canCollect)
	        {
	        	String message = getMetricEventsMessage("METRIC_ERROR_REEVAL");
	        	// An empty string means the bundle had no entry, because getMetricEventsMessage
	        	// returns "" in that case.
	        	if(LangUtil.isEmpty(message))
	        	{
	        		//English fallback when the resource bundle has no message
	        		message = "Once the underlying issue is resolved for the metric collections error, reevaluate the metric using the EM CLI \"collect_metric\" verb. For example, emcli collect_metric -target_name=''{0}'' -target_type=''{1}'' -metric_name=''{2}''";
 		        			        	
	        	}
	        	
	        	// In MessageFormat patterns a doubled single quote prints as one quote, so {0},
	        	// {1} and {2} appear quoted; for a target named db1 the text contains
	        	// -target_name='db1'.
	        	message = MessageFormat.format(message, tgt.getTargetName(), tgt.getTargetType(),metric);
	        	recLbl = new Label(message);
	        	return recLbl;	        		        	
	        }
		}
		catch (Exception e)
	    {
	      // The failure is logged and swallowed, so the caller just sees no recommendation.
	      mLogger.severe("Generic Error getting event data: " + e.getMessage(), e);
	    }
		finally
		{
			JDBCUtil.close(conn);
		}
			
		// The exit trace is written only on the null path; returning a recommendation skips it.
		if(isFinestEnabled)
			mLogger.finest("MetricErrorCustomGuidedResolution:getRecommendation: Exit");
		return null;
	}
	
	
	/**
	 * Returns "" when LangUtil reports the id empty or when the bundle lacks the key; any other
	 * exception from the locale or bundle lookup reaches the caller's catch block.
	 */
	private static final String getMetricEventsMessage(String metricEventsNLSId)
	{
		String localizedString = "";
		if (!LangUtil.isEmpty(metricEventsNLSId))
	    {
	      try
	      {
	        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
	        ResourceBundle rsc = NLSUtil.getBundle(locale, MetricEventsMsg.class.getName());
	        localizedString = rsc.getString(metricEventsNLSId);
	      }
	      catch (MissingResourceException mre)
	      {
	    	  localizedString = "";
	      }
	    }
		return localizedString;
	}
	
}
