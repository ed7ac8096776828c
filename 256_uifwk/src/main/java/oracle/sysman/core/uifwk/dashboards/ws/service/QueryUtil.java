/*
 * Helpers for query web services that turn named-query parameters into localized labels for metric
 * names, metric columns, units and target types, build a Content-Language header value from a
 * locale, and settle the row limit for a query. getLocalizedStrings gathers IN parameters into an
 * alias map, then calls localizeMetricColumn once per column slot; every call appends to one
 * shared list, which is returned as is. The row-limit check uses a caller-supplied maximum or else
 * a configured one, then clamps or rejects the user's limit against it. Across calls the only
 * state is static constants and the required-alias set, which the shown code only reads.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service;

import java.text.MessageFormat;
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
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInvalidParameterException;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryParameter;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.page.mtrx.MetricColumnMetadata;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;

public class QueryUtil {

    private static final Logger                logger                = Logger.getLogger(QueryUtil.class);

    /**
     * Keys used in query request and response payloads; the transforms type key uses the same
     * "type" string as the top-level type key.
     */
    protected static final String              PAYLOAD_KEY_QUERY             = "query";
    protected static final String              PAYLOAD_KEY_QUERY_NAME        = "queryName";
    protected static final String              PAYLOAD_KEY_TYPE              = "type";
    protected static final String              PAYLOAD_KEY_PARAMETERS        = "parameters";
    protected static final String              PAYLOAD_KEY_CONTEXT_ID        = "contextId";
    protected static final String              PAYLOAD_KEY_USAGE_TYPE        = "usageType";
    protected static final String              PAYLOAD_KEY_MODULE            = "module";
    protected static final String              PAYLOAD_KEY_RESOURCE_PLAN     = "resourcePlan";
    protected static final String              PAYLOAD_KEY_ACTION            = "action";
    protected static final String              PAYLOAD_KEY_RESULTS           = "results";
    protected static final String              PAYLOAD_KEY_ALIAS             = "alias";
    protected static final String              PAYLOAD_KEY_VALUE             = "value";
    protected static final String              PAYLOAD_KEY_OPERATOR          = "operator";
    protected static final String              PAYLOAD_KEY_INDEX             = "index";
    protected static final String              PAYLOAD_KEY_MODE              = "mode";
    protected static final String              PAYLOAD_KEY_TGT_CONN          = "targetConnection";
    protected static final String              PAYLOAD_KEY_TGT_NAME          = "targetName";
    protected static final String              PAYLOAD_KEY_TGT_TYPE          = "targetType";
    protected static final String              PAYLOAD_KEY_CREDENTIAL_NAME   = "credentialName";
    protected static final String              PAYLOAD_KEY_CREDENTIAL_OWNER  = "credentialOwner";
    protected static final String              PAYLOAD_KEY_CRITERIA          = "criteria";
    protected static final String              PAYLOAD_KEY_TRANSFORMS        = "transforms";
    protected static final String              PAYLOAD_KEY_TRANSFORMS_TYPE   = "type";
    protected static final String              PAYLOAD_KEY_TRANSFORMS_COLNAME = "columnName";
    protected static final String              PAYLOAD_KEY_TRANSFORMS_LOCCOLNAME = "localizedColumnName";
    protected static final String              RESPONSE_KEY_TIMEMS           = "responseTimeMs";
    protected static final String              RESPONSE_KEY_TIME_MILLIS      = "responseTimeInMilliSeconds";
    protected static final String              RESPONSE_KEY_OPERATION_STATUS = "operationStatus";
    protected static final String              QUERY_PARAM_SQL_MONITOR       = "isSqlMonitorEnabled";
    protected static final String              QUERY_PARAM_LIMIT             = "limit";
    protected static final String              QUERY_PARAM_EXCLUDE_NULLS     = "excludeNullValues";
    /**
     * Configuration property for the row cap; validateMaxRowLimit passes DEFAULT_MAX_ROWS as the
     * default when reading it.
     */
    protected static final String              OMS_PROPERTY_MAX_ROWS         = "oracle.sysman.core.uifwk.maxRows";
    protected static final int                 DEFAULT_MAX_ROWS              = 2000;
    protected static final String              OMS_PROPERTY_MAX_CONCURRENT_REQUESTS = "oracle.sysman.core.uifwk.freeFormQuery.maxConcurrentRequests";
    protected static final int                 DEFAULT_MAX_CONCURRENT_REQUESTS      = 25;
    protected static final String              OMS_PROPERTY_MAX_CONCURRENT_REQUESTS_TGTDB = "oracle.sysman.core.uifwk.namedQuery.maxConcurrentRequestsTargetDB";
    protected static final int                 DEFAULT_MAX_CONCURRENT_REQUESTS_TGTDB      = 3;
    protected static final String              CONTENT_LANGUAGE              = "Content-Language";
    /**
     * Parameter aliases that getLocalizedStrings recognises; metricColumn and metricUnit also take
     * numeric suffixes, as in metricColumn2 and metricUnit2.
     */
    private static final String                METRIC_NAME                   = "metricName";
    private static final String                METRIC_COLUMN                 = "metricColumn";
    private static final String                METRIC_COLUMN_UNIT            = "metricUnit";
    private static final String                TARGET_TYPE                   = "targetType";
    protected static final String              QUERY_DATASOURCE_REPOSITORY   = "REPOSITORY";
    protected static final String              QUERY_DATASOURCE_DB_TARGET    = "DATABASE_TARGET";
    /**
     * Highest column suffix tried: the base metricColumn plus metricColumn2 to metricColumn5, so
     * at most five columns are localized per call.
     */
    private static final int                   MAX_LOCALIZED_COLUMNS         = 5;

    /**
     * Both aliases must be present with non-empty values before any metric column is localized;
     * the target type label does not depend on this set.
     */
    private static final Set<String> metricQueryRequiredAliases = Stream.of(TARGET_TYPE, METRIC_NAME).collect(Collectors.toCollection(HashSet::new));

    /**
     * Returns localized labels in this order: metric name, each found column followed by its unit,
     * then target type. Null or empty params give an empty list. Any exception is swallowed, and
     * the entries added before it are still returned, because every helper call appends to the
     * same list.
     */
    protected static List<LocalizedString> getLocalizedStrings(HttpServletRequest req,List<NamedQueryParameterDetails> params) {  
        ArrayList<LocalizedString> localizedStrings = new ArrayList<LocalizedString>();
        try{
            if(params==null||params.size()==0){
                return localizedStrings;
            }
            
            // Maps alias to value for IN parameters with non-null String values; empty strings are
            // dropped, except for the metricColumn alias. If an alias repeats, the last parameter
            // wins.
            HashMap<String,String> mqaMap = new HashMap<String, String>();
            for(NamedQueryParameterDetails param: params){
                if(param.getMode()==NamedQueryParameter.Mode.IN && param.getValue()!=null && param.getValue() instanceof String && (!StringUtil.isEmpty((String)param.getValue())||METRIC_COLUMN.equals(param.getAlias()))){
                    mqaMap.put(param.getAlias(), (String)param.getValue());
               }
            }
            Set<String> aliasKeys = mqaMap.keySet();
            // Empty values were filtered out above, so passing this check means targetType and
            // metricName are both non-empty.
            if(aliasKeys.containsAll(metricQueryRequiredAliases)){
                // metricColumn2 - metricColumn5 are optional
                localizedStrings = localizeMetricColumn(req, METRIC_COLUMN, "", aliasKeys, mqaMap, localizedStrings);
                // Suffixes 2 to 5 inclusive; a slot whose alias is absent is skipped inside the
                // helper.
                for(int metricColumnPostfixNumber=2 ; metricColumnPostfixNumber<=MAX_LOCALIZED_COLUMNS; metricColumnPostfixNumber++) {
                    localizedStrings = localizeMetricColumn(req, METRIC_COLUMN, metricColumnPostfixNumber+"", aliasKeys, mqaMap, localizedStrings);      
                }
            }
            // Runs even without a metric name, so a query with only targetType still gets its
            // label; an empty localized label adds nothing.
            if(!StringUtil.isEmpty(mqaMap.get(TARGET_TYPE))){
                String localizedTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(req, mqaMap.get(TARGET_TYPE));
                if(!StringUtil.isEmpty(localizedTargetType)){
                    LocalizedString localizedString = new LocalizedString();
                    localizedString.setValue(mqaMap.get(TARGET_TYPE));
                    localizedString.setAlias(TARGET_TYPE);
                    localizedString.setLocalizedValue(localizedTargetType);
                    localizedStrings.add(localizedString);
                }
            }
        }catch(Exception e){
            if(logger.isFinestEnabled()){
                logger.finest("Unable to localize metric or target type strings");
            }
        }
        return localizedStrings;
    }
    
    /**
     * Appends entries for one column slot to localizedStrings and returns that same list. Nothing
     * is added when the alias is absent or no column metadata is found. For suffix "3", alias
     * metricColumn3 gets the column label and alias metricUnit3 gets the unit label.
     */
    private static ArrayList<LocalizedString> localizeMetricColumn(HttpServletRequest req, String metricColumnKey, String metricColumnPostfixNumber, Set<String> aliasKeys, HashMap<String,String> mqaMap, ArrayList<LocalizedString> localizedStrings) {
        String fullMetricColumnKey = metricColumnKey + metricColumnPostfixNumber;
        if(aliasKeys.contains(fullMetricColumnKey)){
            MetricColumnMetadata mcm = MetricDetailUtil.getMetricColumnMetadata(req.getSession().getServletContext(), req, null, mqaMap.get(TARGET_TYPE), mqaMap.get(METRIC_NAME), mqaMap.get(fullMetricColumnKey));
            if(mcm != null){
                String localizedMetricName = "";
                String localizedColumnName = "";
                // Only the base slot adds the metric name entry, so it appears once even when
                // several columns are requested.
                if(StringUtil.isEmpty(metricColumnPostfixNumber)) {
                    localizedMetricName = TargetMetricUtil.getLocalizedLabel(req, mqaMap.get(TARGET_TYPE), mcm.getMetricLabel(), mcm.getMetricLabelNLSId());
                    if(!StringUtil.isEmpty(localizedMetricName)){
                        LocalizedString localizedString = new LocalizedString();
                        localizedString.setValue(mqaMap.get(METRIC_NAME));
                        localizedString.setAlias(METRIC_NAME);
                        localizedString.setLocalizedValue(localizedMetricName);
                        localizedStrings.add(localizedString);
                    }
                }
                // Unlike the metric name, the column and unit entries are always added once
                // metadata exists, with an empty localized value when localization returns null.
                localizedColumnName = TargetMetricUtil.getLocalizedLabel(req, mqaMap.get(TARGET_TYPE), mcm.getLabel(), mcm.getLabelNLSId());
                LocalizedString localizedStringCol = new LocalizedString();
                localizedStringCol.setValue(mqaMap.get(fullMetricColumnKey));
                localizedStringCol.setAlias(fullMetricColumnKey);
                localizedStringCol.setLocalizedValue(localizedColumnName!=null?localizedColumnName:"");
                localizedStrings.add(localizedStringCol);
                
                String localizedUnit = TargetMetricUtil.getLocalizedLabel(req, mqaMap.get(TARGET_TYPE), mcm.getUnit(), mcm.getUnitNLSId());
                LocalizedString localizedString = new LocalizedString();
                // The value here is the raw unit from the metadata rather than a parameter value,
                // since no unit parameter is read.
                localizedString.setValue(mcm.getUnit()!=null?mcm.getUnit():"");
                localizedString.setAlias(METRIC_COLUMN_UNIT + metricColumnPostfixNumber);
                localizedString.setLocalizedValue(localizedUnit!=null?localizedUnit:"");
                localizedStrings.add(localizedString);
            }
        } 
        return localizedStrings;
    }

    /**
     * set the Content Language header tag for the locale passed in. Expects like en-US or en-CA format.
     */
    protected static void setContentLanguage(Map<String, String> headerMap,Locale locale) { 
        String lang = getContentLanguage(locale);
        if( lang != null ) {
            // Map.put replaces any Content-Language value already in the map.
            headerMap.put(CONTENT_LANGUAGE, lang);
        }
    } 
    
    /**
     * called from setContentLanguage method above.  Returns locale string in header format (language-country).
     */
    protected static String getContentLanguage(Locale locale) {
        String lang = null;
        // For Locale.CANADA, the language "en" and country "CA" are joined as "en-CA".
        String localeLanguage = locale.getLanguage();
        String localeCountry = locale.getCountry();
        if(StringUtil.isEmpty(localeCountry)){
            localeCountry = " ";
        }
        lang = localeLanguage;
        if(!StringUtil.isEmpty(localeCountry)){
            lang += "-";
            lang +=    localeCountry;
        }
        return lang;
    }
    
    /**
     * For both NQ and FFQ, LimitParam value should support following considerations:
     * LimitParam=10 ->limit of 10 rows and no offset => rows 1 to 10
     * LimitParam not provided => get MaxRows limit and  no offset =>  rows 1 to MaxRows
     * LimitParam=100, MaxRow=2000 ->limit of 100 rows and no offset => rows 1 to 100
     * LimitParam=2001, MaxRow=2000 ->warning logged, limit of MaxRow rows
     * LimitParam=0, MaxRow=2000 ->Invalid 
     */
    protected static int validateMaxRowLimit(Integer paramMaxRowLimit, Integer userRowLimit)  throws LocalizedInvalidParameterException {
        // A non-null paramMaxRowLimit overrides the configured maximum; otherwise the property is
        // read with DEFAULT_MAX_ROWS as its default.
        int limit = (paramMaxRowLimit!=null)?paramMaxRowLimit:ConfigManager.getInstance().getIntProperty(QueryUtil.OMS_PROPERTY_MAX_ROWS, QueryUtil.DEFAULT_MAX_ROWS);
        // A null user limit returns the cap unchanged.
        if(userRowLimit!=null) {
            // Zero and negative values are rejected before the cap is applied, so -5 throws even
            // though it is below the cap.
            if(userRowLimit<=0) {
                String msg = MessageFormat.format("Invalid limit value: {0}.",userRowLimit);
                logger.warning("Exception : "+msg);
                throw new LocalizedInvalidParameterException("INVALID_LIMIT_PAGE_PARAMETER", userRowLimit);
            }
            // An oversize limit only logs a warning and keeps the cap: with paramMaxRowLimit 50
            // and userRowLimit 80 the result is 50, while a userRowLimit of 30 gives 30.
            if(userRowLimit>limit) {
                String msg = MessageFormat.format("Invalid limit value: {0}. Value exceeds maximum of {1}.",userRowLimit,limit);
                logger.warning(msg);
            }else {
                limit = userRowLimit;
            }
        }
        return limit;
    }
}
