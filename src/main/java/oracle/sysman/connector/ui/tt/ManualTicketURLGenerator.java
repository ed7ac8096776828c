/*
 * Builds the relative link to the manual ticketing page from the target, type, metric, metric
 * column and optional key in the metric-info map. It escapes each '_' in those values as "*_",
 * URL-encodes them and joins "name=value" segments with '$' after the page path. Connector id
 * segments are added only when a connector id can be obtained, and the prevpage segment always
 * closes the string.
 */
package oracle.sysman.connector.ui.tt;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.Utilities;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * A class to generate the url to The Manual Ticketing Page
 */

public final class ManualTicketURLGenerator extends URLGenerator
{
    /**
     * Stays null when the no-argument constructor is used; it is still encoded and appended as the
     * prevpage value.
     */
    private String pageType;

    public ManualTicketURLGenerator()
    {
    }

    public ManualTicketURLGenerator( String pageType )
    {
        this.pageType = pageType;
    }
	
    @Override
    public String getURL( ServletContext ctx, ServletRequest request, Map metricInfo )
    {
        //Escape '_' characters as "*_"
		
        //get target and metric values
        String target = (String)metricInfo.get(PageProperties.PROP_TARGET_NAME);
        String type = (String)metricInfo.get(PageProperties.PROP_TARGET_TYPE);
        String metric = (String)metricInfo.get(PageProperties.PROP_METRIC);
        String metricCol = (String)metricInfo.get(PageProperties.PROP_METRIC_COL);
        String key = (String)metricInfo.get(PageProperties.PROP_KEY_VALUE);
        // Escaping happens before URL encoding, so "db_1" becomes "db*_1" and then goes into the
        // target segment.
        if (target!= null){
			target = target.replaceAll("_","*_");
        }
        if (type != null){
	        type = type.replaceAll("_","*_");
        }
        if (metric != null){
	        metric = metric.replaceAll("_","*_");
        }
        if (metricCol != null)
        {
            metricCol = metricCol.replaceAll("_","*_");
        }
        if (key != null)
        {
            key = key.replaceAll("_","*_");
        }
			
        ConnectorId connectorId = null;
        // If the lookup throws, connectorId stays null and all four connector segments are left
        // out.
        try {
            connectorId = Utilities.getConnectorId();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
          
        //get the URL            
        String url = "/"+PageProperties.PATH_EM_CONTEXT_PATH+"/"+PageProperties.PATH_MANUAL_TCK_PAGE + "$" ;

        //append to URL
        url += PageProperties.PROP_TARGET_NAME+"=" + URLUtil.encode(target) + "$";
        url += PageProperties.PROP_TARGET_TYPE+"=" + URLUtil.encode(type) + "$";
        url += PageProperties.PROP_METRIC+"=" + URLUtil.encode(metric) + "$";
        // Ends without a trailing '$', so each later segment starts with its own '$' separator.
        url += PageProperties.PROP_METRIC_COL+"=" + URLUtil.encode(metricCol);
        // append key value
        if (key!=null)
        {
            // The key segment appears only when the map holds a key value; an empty string still
            // produces an empty segment.
            url += "$"+ PageProperties.PROP_KEY_VALUE+"=" + URLUtil.encode(key);
        }

        //add connector parameters
        
        if(connectorId!=null)
          {   
            url+="$"+ PageProperties.PROP_CONNECTOR_TYPEID+"="+ URLUtil.encode(connectorId.getTypeId());
            url+="$"+ PageProperties.PROP_CONNECTOR_INSTANCEID+"="+ URLUtil.encode(connectorId.getInstanceId());
            url+="$"+ PageProperties.PROP_CONNECTOR_NAME+"="+ URLUtil.encode(connectorId.getConnectorName());
            // The category value is fixed rather than taken from the connector id.
            url+="$"+ PageProperties.PROP_CONNECTOR_TYPE_CATEGORY+"="+ URLUtil.encode("TicketingConnector");
          }
	
		url += "$"+ PageProperties.PREVIOUS_PAGETYPE+"=" + URLUtil.encode(pageType);
        return url;
    }
}
