/*
 * Shared static helpers for the query services: key names for request payloads, responses, query
 * parameters and system properties, plus two localization aids. getLocalizedStrings turns metric
 * and target-type parameter values into display labels, and setContentLanguage and
 * getContentLanguage derive a Content-Language header value from a locale.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryParameterDetails;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.LocalizedString;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryParameter;
import oracle.sysman.emSDK.page.mtrx.MetricColumnMetadata;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;

public class QueryUtil {
    
    private static final Logger logger = Logger.getLogger(QueryUtil.class);
    
    /* JSON payload keys */
    protected static final String PAYLOAD_KEY_QUERY                 = "query";
    protected static final String PAYLOAD_KEY_QUERY_NAME            = "queryName";
    protected static final String PAYLOAD_KEY_TYPE                  = "type";
    protected static final String PAYLOAD_KEY_PARAMETERS            = "parameters";
    protected static final String PAYLOAD_KEY_CONTEXT_ID            = "contextId";
    protected static final String PAYLOAD_KEY_USAGE_TYPE            = "usageType";
    protected static final String PAYLOAD_KEY_MODULE                = "module";
    protected static final String PAYLOAD_KEY_RESOURCE_PLAN         = "resourcePlan";
    protected static final String PAYLOAD_KEY_ACTION                = "action";
    protected static final String PAYLOAD_KEY_RESULTS               = "results";
    protected static final String PAYLOAD_KEY_ALIAS                 = "alias";
    protected static final String PAYLOAD_KEY_TGT_CONN              = "targetConnection";
    protected static final String PAYLOAD_KEY_TGT_NAME              = "targetName";
    protected static final String PAYLOAD_KEY_TGT_TYPE              = "targetType";
    protected static final String PAYLOAD_KEY_CREDENTIAL_NAME       = "credentialName";
    protected static final String PAYLOAD_KEY_CREDENTIAL_OWNER      = "credentialOwner";
    
    /* Response keys */
    protected static final String RESPONSE_KEY_TIMEMS = "responseTimeMs";
    protected static final String RESPONSE_KEY_TIME_MILLIS = "responseTimeInMilliSeconds";
    
    /* Query parameters */
    protected static final String QUERY_PARAM_SQL_MONITOR = "isSqlMonitorEnabled";
    protected static final String QUERY_PARAM_LIMIT    = "limit";
    
    /* System properties */
    protected static final String OMS_PROPERTY_MAX_ROWS = "oracle.sysman.core.uifwk.maxRows";
    protected static final String OMS_PROPERTY_MAX_CONCURRENT_REQUESTS = "oracle.sysman.core.uifwk.freeFormQuery.maxConcurrentRequests";
    protected static final String OMS_PROPERTY_MAX_CONCURRENT_REQUESTS_TGTDB = "oracle.sysman.core.uifwk.namedQuery.maxConcurrentRequestsTargetDB";
    
    /* Default limit for max rows */
    protected static final int MAX_ROW_LIMIT = 2000;
    
    /* Http headers */
    protected static final String CONTENT_LANGUAGE = "Content-Language";
    
    /* Localized Strings */
    private final static String METRIC_NAME = "metricName";
    private final static String METRIC_COLUMN = "metricColumn";
    private final static String METRIC_COLUMN_UNIT = "metricUnit";
    private final static String TARGET_TYPE = "targetType"; 
    
    protected static final String QUERY_DATASOURCE_REPOSITORY  = "REPOSITORY";
    protected static final String QUERY_DATASOURCE_DB_TARGET   = "DATABASE_TARGET";

    
  //parametes which can have metric or target type values
    private static Set<String> metricQueryAliases = 
            Stream.of(TARGET_TYPE, METRIC_NAME, METRIC_COLUMN).collect(Collectors.toCollection(HashSet::new));;
    
    /**
     * Collects IN-mode parameters whose alias is targetType, metricName or metricColumn and whose
     * value is a non-empty String; a repeated alias keeps the last value. The result holds at most
     * four entries: metric name, column and unit labels when all three aliases are present, plus
     * the target-type label. Any exception is logged at finest level and ends processing, and the
     * entries gathered so far are still returned. An empty or null parameter list gives an empty
     * list.
     */
    protected static List<LocalizedString> getLocalizedStrings(HttpServletRequest req, List<NamedQueryParameterDetails> params){
        
        ArrayList<LocalizedString> localizedStrings = new ArrayList<LocalizedString>(); 
        
        try {
            if(params == null || params.size() == 0){
                return localizedStrings;
            }
             
            
            HashMap<String, String> mqaMap = new HashMap<String, String>();
            
            for(NamedQueryParameterDetails param : params){
                if (param.getMode() == NamedQueryParameter.Mode.IN){
                    if(metricQueryAliases.contains(param.getAlias())){
                        if(param.getValue() != null && param.getValue() instanceof String){
                            if(!StringUtil.isEmpty((String)param.getValue())){
                                mqaMap.put(param.getAlias(), (String)param.getValue());
                            }
                        }
                    }
                }
            }
            
            // The map's keys can only come from the three-alias set, so equal sizes mean all three
            // values are present. That is required to look up the column's metric metadata; with
            // any of them missing, only the target type can be localized.
            if (mqaMap.size() == metricQueryAliases.size()){
                MetricColumnMetadata mcm = MetricDetailUtil.getMetricColumnMetadata( 
                        req.getSession().getServletContext(),
                        req, 
                        null,
                        mqaMap.get(TARGET_TYPE),
                        mqaMap.get(METRIC_NAME),
                        mqaMap.get(METRIC_COLUMN)
                    );
                
             if (mcm != null) {
                        
                 String localizedMetricName = "";
                 String localizedColumnName = "";
                        
                localizedMetricName = TargetMetricUtil.getLocalizedLabel(
                        req,
                        mqaMap.get(TARGET_TYPE),
                        mcm.getMetricLabel(),
                        mcm.getMetricLabelNLSId()
                        );
                // Each label becomes an entry only when localization produced a non-empty string;
                // the entry pairs the raw parameter value with its label under the alias.
                if (!StringUtil.isEmpty(localizedMetricName)) {
                    LocalizedString localizedString = new LocalizedString();
                    localizedString.setValue(mqaMap.get(METRIC_NAME));
                    localizedString.setAlias("metricName");
                    localizedString.setLocalizedValue(localizedMetricName);
                    localizedStrings.add(localizedString);
                }
                
                localizedColumnName = TargetMetricUtil.getLocalizedLabel(
                        req,
                        mqaMap.get(TARGET_TYPE),
                        mcm.getLabel(),
                        mcm.getLabelNLSId()
                        );
                if (!StringUtil.isEmpty(localizedColumnName)) {
                    LocalizedString localizedString = new LocalizedString();
                    localizedString.setValue(mqaMap.get(METRIC_COLUMN));
                    localizedString.setAlias(METRIC_COLUMN);
                    localizedString.setLocalizedValue(localizedColumnName);
                    localizedStrings.add(localizedString);
                }
                
                // The unit is localized only when the metadata defines one. Its entry's value is
                // the metadata unit, not a request parameter.
                if (!StringUtil.isEmpty(mcm.getUnit())) {
                    String localizedUnit = TargetMetricUtil.getLocalizedLabel(
                            req,
                            mqaMap.get(TARGET_TYPE),
                            mcm.getUnit(),
                            mcm.getUnitNLSId()
                            );
                    if(!StringUtil.isEmpty(localizedUnit)){
                        LocalizedString localizedString = new LocalizedString();
                        localizedString.setValue(mcm.getUnit());
                        localizedString.setAlias(METRIC_COLUMN_UNIT);
                        localizedString.setLocalizedValue(localizedUnit);
                        localizedStrings.add(localizedString);
                    }
                }
                
              }
            }
        
            // This step runs whether or not the metric lookup above ran, so a lone targetType
            // parameter still yields one entry.
            if(!StringUtil.isEmpty(mqaMap.get(TARGET_TYPE))){
                String localizedTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(req, mqaMap.get(TARGET_TYPE));
                if (!StringUtil.isEmpty(localizedTargetType)){
                    LocalizedString localizedString = new LocalizedString();
                    localizedString.setValue(mqaMap.get(TARGET_TYPE));
                    localizedString.setAlias(TARGET_TYPE);
                    localizedString.setLocalizedValue(localizedTargetType);
                    localizedStrings.add(localizedString);
                }
            }
            
        } catch (Exception e){
            if(logger.isFinestEnabled()){
                logger.finest("Unable to localize metric or target type strings");
            }
        }
            
        return localizedStrings;
    }
    
    /**
     * Puts the header only for a non-null value from getContentLanguage, under the
     * Content-Language name.
     */
    protected static void setContentLanguage(Map<String,String> headerMap, Locale locale) {
        String lang = getContentLanguage(locale);
        if (lang != null) {
            headerMap.put(CONTENT_LANGUAGE, lang);
        }
    }

    /**
     * Joins the locale's language and country with a hyphen. For example, language "fr" and
     * country "CA" give "fr-CA".
     */
    protected static String getContentLanguage(Locale locale) {
        String localeLanguage = locale.getLanguage();
        String localeCountry = locale.getCountry();

        // An empty country is replaced by a single space before the join check below.
        if (StringUtil.isEmpty(localeCountry)) {
                localeCountry = " ";           
        }

        String lang = localeLanguage;
        if (! StringUtil.isEmpty(localeCountry)) {
            lang += "-";
            lang += localeCountry;
        }
        return lang;
    }

}
