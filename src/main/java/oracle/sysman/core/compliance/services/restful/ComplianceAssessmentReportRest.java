/*
 * Serves compliance assessment reports over HTTP under /extws/compliance. The HTML assessment
 * endpoint turns its query parameters into a filter map and may replace the target filter with
 * targets matching keyword properties. It then fetches summary and rule rows from
 * ComplianceReportHelper, groups the rule rows by target and standard, and streams the page
 * section by section through ComplianceAssessmentReportHelper. The DBSAT, DBSAT discoverer and
 * Exadata GET endpoints fetch one JSON result, take a Base64 string from it and stream the decoded
 * HTML, while the POST endpoints return helper lists as JSON array text. Failures while fetching
 * data become a 500 response carrying a RESTfulBasicError.
 */
package oracle.sysman.core.compliance.services.restful;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.StreamingOutput;

import oracle.sysman.core.compliance.services.helper.ComplianceAssessmentReportHelper;
import oracle.sysman.core.compliance.services.helper.ComplianceReportHelper;
import oracle.sysman.core.compliance.services.pojo.ComplianceDetailPojo;
import oracle.sysman.core.compliance.services.pojo.ComplianceEvalPojo;
import oracle.sysman.core.compliance.services.pojo.ExachkReportPojo;
import oracle.sysman.core.ecm.common.pojo.TargetProperty;
import oracle.sysman.core.ecm.common.utils.TargetUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * RESTful service for Compliance Framework related assessment reports.
 */


@Path("/extws/compliance")
public class ComplianceAssessmentReportRest 
{

    /**
     * Shared by all requests, and used both by the request methods and by the streaming callbacks
     * that run after those methods return.
     */
    private static Logger LOG = Logger.getLogger(ComplianceAssessmentReportRest.class);

    /**
     * Injected per request by the container; getHtmlReport falls back to Locale.US when it is
     * null, as when the class is constructed directly in a test.
     */
    @Context
    private HttpServletRequest req;

    /**
     * Builds the assessment report page. Empty or missing list parameters are left out of the
     * filter map rather than stored empty, so the helpers see only filters actually given. offset
     * and limit pass unchanged to every helper call and default to 0 and 20000.
     */
    @GET
    @Path("htmlReport")
    @Produces(MediaType.TEXT_HTML)
    public Response getHtmlReport(@QueryParam("csGuid") List<String> csGuid,
                                  @QueryParam("targetGuid") List<String> targetGuid,
                                  @QueryParam("parentTargetGuid") List<String> parentTargetGuid,
                                  @QueryParam("includeSys") @DefaultValue("false") boolean includeSys,
                                  @QueryParam("targetType") List<String> targetType,
                                  @QueryParam("severity") List<String> severity,
                                  @QueryParam("p") String propListStr,
                                  @QueryParam("offset") @DefaultValue("0") int offset,
                                  @QueryParam("limit") @DefaultValue("20000") int limit)
    {
        HashMap<String, List<String>> parameters = new HashMap<>();
        // Any targetGuid makes this a per-target report, otherwise it is the standard view; the
        // choice feeds both the property-filter rule below and getSummary.
        String reportFormat = (targetGuid != null && !targetGuid.isEmpty()) ? "target" : "standard";
        
        if (csGuid != null && !csGuid.isEmpty()) {
            parameters.put("csGuid", csGuid);
        }
        if (targetGuid != null && !targetGuid.isEmpty()) {
            parameters.put("targetGuid", targetGuid);
        }

        // A non-empty parentTargetGuid switches the data source to the exachk helper calls further
        // down.
        boolean exadata = (parentTargetGuid != null && !parentTargetGuid.isEmpty()) ? true : false;
        if (exadata) {
            parameters.put("parentTargetGuid", parentTargetGuid);
        }

        // isParent is true only for an exadata request with no standard chosen, and only then is
        // targetType passed on; for example parentTargetGuid=[P], no csGuid and targetType=[host]
        // adds targetType, while the same call with csGuid=[S] drops it.
        boolean isParent = exadata && (csGuid == null || csGuid.isEmpty()) ? true : false;
        if (isParent && targetType != null && !targetType.isEmpty()) {
            parameters.put("targetType", targetType);
        }
        
        if (severity != null && !severity.isEmpty()) {
            parameters.put("severity", severity);
        }

        // Process keyword property list
        List<TargetProperty> propList = getPropList(propListStr);
        // standardTab is true only for a request with neither parentTargetGuid nor targetGuid.
        boolean standardTab = !exadata && reportFormat.equals("standard");
        
        // Targets matching the keyword properties replace any targetGuid filter from the query. If
        // no target matches, the report has no result rows.
        boolean noPropMatch = false;
        // Because isParent implies exadata, this test reduces to exadata or standardTab, so a
        // plain per-target request does not filter by the p parameter, though the parsed
        // properties are still passed to the page's filter list.
        if ((isParent || standardTab || exadata) && propList != null && !propList.isEmpty()) {
            List<String> filteredTargetGuids = TargetUtil.getTargetGuidFromProperties(propList);
            if (filteredTargetGuids != null && !filteredTargetGuids.isEmpty()) {
                parameters.put("targetGuid", filteredTargetGuids);
            }
            else {
                // The flag makes the fetch step below skip every helper call; the page is still
                // streamed, with the section helpers given empty lists.
                noPropMatch = true;
            }
        }

        try {
            Locale locale = (req == null) ? Locale.US : req.getLocale();
            // getLocale follows the request's Accept-Language header; every section helper takes
            // rb for its text.
            ResourceBundle rb = ResourceBundle.getBundle("compliance_messages", locale);

            // Filled only on the exadata path, where it holds the keys that decide which rule rows
            // are kept during grouping.
            List<String> stdTgtList = null;

            List<JSONObject> reportJson;
            List<JSONObject> ruleReportJson;

            if (noPropMatch) {
                reportJson = new ArrayList<>();
                ruleReportJson = new ArrayList<>();
            }
            else if (parentTargetGuid != null && !parentTargetGuid.isEmpty()) {
                // The summary pojo also supplies stdTgtList, so this fetch must happen before the
                // rule rows are grouped.
                ExachkReportPojo resultPojo = ComplianceReportHelper.getExaCheckReport(parameters, offset, limit, null, true);
                reportJson = resultPojo.getStandardReportObject();
                stdTgtList = resultPojo.getStdTgtList();
                ruleReportJson = ComplianceReportHelper.getExaCheckRuleReport(parameters, offset, limit, false);
            } 
            else {
                reportJson = ComplianceReportHelper.getReport(parameters, offset, limit);
                // Summary and rule rows are fetched with the same parameter map, offset and limit,
                // so both describe the same filtered set.
                ruleReportJson = ComplianceReportHelper.getRuleReport(parameters, offset, limit, false);
            }

            // Map from "target name: standard name" to its rule results.
            // This is used for the final report.
            Map<String, List<JSONObject>> standardRuleMap = new TreeMap<>();
            
            /**
             * Group the rule results per target and standard for the report builder.
             * For exadata reports only the standard/target pairs returned by the
             * exachk report are kept.
             */
            for (JSONObject ruleObj : ruleReportJson) {

                try {
                    // The key is the two GUIDs joined with no separator, e.g. CsGuid "C1" and
                    // TargetGuid "T9" give "C1T9"; it must match the format of the stdTgtList
                    // entries exactly.
                    String key = ruleObj.getString("CsGuid") + ruleObj.getString("TargetGuid");
                    if (parentTargetGuid != null && !parentTargetGuid.isEmpty()) {
                        // On the exadata path a row survives only if its key is in stdTgtList; a
                        // missing or empty list drops every row.
                        if (parentTargetGuid.isEmpty() || stdTgtList == null || stdTgtList.isEmpty() || !stdTgtList.contains(key)) {
                            continue;
                        }
                    }

                    // Rows are grouped under a display key such as "db01: My Standard"; two
                    // targets with the same name and the same standard name share one group.
                    String tgtCsName = ruleObj.getString("TargetName") + ": " + ruleObj.getString("RootCsName");

                    // The list for a key is created on its first row; later rows are appended in
                    // the order the rule report returned them.
                    List<JSONObject> ruleObjList = standardRuleMap.get(tgtCsName);
                    if (ruleObjList == null) {
                        ruleObjList = new ArrayList<>();
                        ruleObjList.add(ruleObj);
                        standardRuleMap.put(tgtCsName, ruleObjList);
                    } 
                    else {
                        ruleObjList.add(ruleObj);
                    }
                } 
                catch (JSONException ex) {
                    // A row missing any of the four fields read above is logged and left out, and
                    // the rest of the report still builds.
                    LOG.log(Level.SEVERE, "Error getting field TargetName/RootCsName from rule JSONObject " + ruleObj, ex);
                }

            }
            // The streaming callback runs after this method has returned, so it reads these
            // references instead of recomputing anything.
            final List<JSONObject> reportJsonF = reportJson;
            final Map<String, List<JSONObject>> standardRuleMapF = standardRuleMap;
            final List<TargetProperty> propListF = propList; 

            // Nothing in write runs until the container writes the body after the 200 response is
            // built, so exceptions from the section helpers bypass the catch at the end of this
            // method and surface while streaming.
            StreamingOutput output = new StreamingOutput() {

                @Override
                public void write(java.io.OutputStream os) throws IOException, WebApplicationException {
                    // The writer wraps the container's stream and is flushed after each section so
                    // the page goes out piece by piece; it is not closed here.
                    Writer writer = new BufferedWriter(new OutputStreamWriter(os));

                    // Get the header
                    String header = ComplianceAssessmentReportHelper.getHeader(reportJsonF, rb);
                    writer.write(header);
                    writer.flush();

                    // Get the filter list
                    Boolean showStds = (csGuid != null && !csGuid.isEmpty()) ? Boolean.TRUE: Boolean.FALSE;
                    // Both flags reflect the original query parameters, not the targetGuids
                    // substituted by the property filter.
                    Boolean showTgtNames = (targetGuid != null && !targetGuid.isEmpty()) ? Boolean.TRUE: Boolean.FALSE;

                    String filters = ComplianceAssessmentReportHelper.getFilterList(showStds, showTgtNames, reportJsonF, propListF, severity, rb);
                    writer.write(filters);
                    writer.flush();

                    // Get the summary section
                    String summary = ComplianceAssessmentReportHelper.getSummary(reportFormat, reportJsonF, rb, severity);
                    writer.write(summary);
                    writer.flush();

                    // Get the result per standard
                    String ruleResult = ComplianceAssessmentReportHelper.getRuleResult(standardRuleMapF,rb);
                    writer.write(ruleResult);
                    writer.flush();

                    // Get the header for evaluation job details section
                    String evaluationDetailHeader = ComplianceAssessmentReportHelper.getEvaluationDetailHeader(rb);
                    writer.write(evaluationDetailHeader);
                    writer.flush();

                    // Get the evaluation job section details per standard
                    int standardNum=0;
                    // The TreeMap yields keys in sorted order, so standardNum numbers the detail
                    // sections from 1 alphabetically by "target: standard"; keys "a: X" and "b: Y"
                    // get 1 and 2.
                    for (String csName : standardRuleMapF.keySet())
                    {
                        standardNum++;
                        String detailSection = ComplianceAssessmentReportHelper.getEvaluationDetailPerStandard(standardRuleMapF, rb, csName, standardNum);
                        writer.write(detailSection);
                        writer.flush();   
                    }

                    // Fixed closing markup that ends the page after the last detail section.
                    writer.write("</div></div></div>\n" + "</body>\n" + "</html>");
                    writer.flush();
                }
            };
            return Response.ok(output).build();
        } 
        catch (Exception e) {
            LOG.log(Level.SEVERE, "Error in getting html report ", e);
            RESTfulBasicError err = new RESTfulBasicError();
            err.setDetail("Exception caught: " + e.getMessage());
            err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
            LOG.log(Level.SEVERE, e.getMessage(), e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
        }
    }

    /**
     * Parses the p parameter. The first and last characters of the whole string and of each value
     * part are dropped without checking what they are. Pairs split on ',', name from values on
     * ':', and values on '|'. For "[os:{Linux|Windows},lifecycle:{Prod}]" the result is
     * (os,Linux), (os,Windows), (lifecycle,Prod). Null or blank input gives null, not an empty
     * list.
     */
    private List<TargetProperty> getPropList(String propStr) {
    	if (propStr == null || propStr.trim().isEmpty())
    	{
    		return null;
    	}
    	
    	List<TargetProperty> targetProperties = new ArrayList<>();
    	String propStrWithoutBrackets = propStr.substring(1, propStr.length() - 1);
    	List<String> propNameVals = Arrays.asList(propStrWithoutBrackets.split(","));
		for (String property : propNameVals) {
			// Names and values must not contain ',' or ':', since only the first two ':' parts are
			// read; a pair with no ':' makes prop.get(1) throw, and that exception leaves
			// getHtmlReport directly because this parse runs before its try block.
			List<String> prop = Arrays.asList(property.split(":"));
			String propValuesStr = prop.get(1);
			List<String> valueList = Arrays.asList(propValuesStr.substring(1, propValuesStr.length() - 1).split("\\|"));
			for (String value : valueList) {
				TargetProperty tp = new TargetProperty(prop.get(0), value);
				targetProperties.add(tp);
			}
		}
    	return targetProperties;
    }

    /**
     * Streams a stored DBSAT HTML report; only csGuid and targetGuid filter the lookup, and empty
     * lists are left out of the map.
     */
    @GET
    @Path("dbsatReport")
    @Produces(MediaType.TEXT_HTML)
    public Response getDbsatReport(@QueryParam("csGuid") List<String> csGuid,
                                   @QueryParam("targetGuid") List<String> targetGuid)
    {
        HashMap<String, List<String>> parameters = new HashMap<>();
        if (csGuid != null && !csGuid.isEmpty()) {
            parameters.put("csGuid", csGuid);
        }
        if (targetGuid != null && !targetGuid.isEmpty()) {
            parameters.put("targetGuid", targetGuid);
        }

        try {
            JSONObject reportDBSATJson = ComplianceReportHelper.getDbsatReport(parameters);

            StreamingOutput output = new StreamingOutput() {

                @Override
                public void write(java.io.OutputStream os) throws IOException, WebApplicationException {
                    Writer writer = new BufferedWriter(new OutputStreamWriter(os));

                    String result = ComplianceAssessmentReportHelper.getDBSATString(reportDBSATJson);
                    // Base64.getDecoder() is the basic decoder, which rejects spaces and line
                    // breaks, so all whitespace is stripped first.
                    result = result.replaceAll("\\s","");

                    try {
                        // By this point the 200 status is already set, so a decoding failure
                        // cannot change it; an inline error box is written into the body instead.
                        byte[] actualByte = Base64.getDecoder().decode(result);
                        
                        // new String(byte[]) decodes the bytes with the platform default charset.
                        String actualString = new String(actualByte);

                        writer.write(actualString);
                        writer.flush();
                    }
                    catch (Exception e) {
                        LOG.log(Level.SEVERE, "Error retrieving dbsat html");
                        LOG.log(Level.SEVERE, e.getMessage(), e);
                        String errorResult = "<div style=\"border: solid; padding: 5px; text-align: center; border-radius: 10px; margin: auto; width: 25%; border-color:#f80000;\"><p style=\"font-size: 20px;\">Error retrieving the report. Check log files.</p></div>"; 
                        writer.write(errorResult);
                        writer.flush();
                    }
                }
            };
            return Response.ok(output).build();
        }        
        catch (Exception e) {
            RESTfulBasicError err = new RESTfulBasicError();
            err.setDetail("Exception caught: " + e.getMessage());
            err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
            LOG.log(Level.SEVERE, e.getMessage(), e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
        }
    }

    /**
     * Same decode-and-stream flow as getDbsatReport, keyed by agent target and node name; a
     * parameter is left out only when absent, so an empty value is still passed on, unlike the
     * list filters elsewhere.
     */
    @GET
    @Path("exadataReport")
    @Produces(MediaType.TEXT_HTML)
    public Response getExadataReport(@QueryParam("agentTargetGuid") String agentTargetGuid,
                                     @QueryParam("nodeName") String nodeName)
    {
        HashMap<String, String> parameters = new HashMap<>();
        
        if (agentTargetGuid != null) {
            parameters.put("agentTargetGuid", agentTargetGuid);
        }
        if (nodeName != null) {
            parameters.put("nodeName", nodeName);
        }

        try {
            JSONObject reportExadataJson = ComplianceReportHelper.getExadataReport(parameters);

            StreamingOutput output = new StreamingOutput() {

                @Override
                public void write(java.io.OutputStream os) throws IOException, WebApplicationException {
                    Writer writer = new BufferedWriter(new OutputStreamWriter(os));

                    String result = ComplianceAssessmentReportHelper.getExadataString(reportExadataJson);
                    result = result.replaceAll("\\s","");

                    try {
                        byte[] actualByte = Base64.getDecoder().decode(result);
                        
                        String actualString = new String(actualByte);

                        writer.write(actualString);
                        writer.flush();
                    }
                    catch (Exception e) {
                        LOG.log(Level.SEVERE, "Error retrieving exadata html");
                        LOG.log(Level.SEVERE, e.getMessage(), e);
                        String errorResult = "<div style=\"border: solid; padding: 5px; text-align: center; border-radius: 10px; margin: auto; width: 25%; border-color:#f80000;\"><p style=\"font-size: 20px;\">Error retrieving the report. Check log files.</p></div>"; 
                        writer.write(errorResult);
                        writer.flush();
                    }
                }
            };
            return Response.ok(output).build();
        }        
        catch (Exception e) {
            RESTfulBasicError err = new RESTfulBasicError();
            err.setDetail("Exception caught: " + e.getMessage());
            err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
            LOG.log(Level.SEVERE, e.getMessage(), e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
        }
    }

    /**
     * Shares the exadataReport path with the GET method, and JAX-RS picks between them by HTTP
     * method; the request body is bound to ComplianceEvalPojo.
     */
    @POST
    @Path("exadataReport")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getExadataReport(ComplianceEvalPojo evals) 
    {
        List<JSONObject> results = new ArrayList<>();
        try {
            results = ComplianceReportHelper.getExadataReportHostNames(evals);
            // List.toString joins each JSONObject's JSON text with ", " inside brackets, which
            // yields a JSON array as the body.
            return Response.ok(results.toString()).build();
        }
        catch (Exception e) {
            RESTfulBasicError err = new RESTfulBasicError();
            err.setDetail("Exception caught: " + e.getMessage());
            err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
            LOG.log(Level.SEVERE, e.getMessage(), e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
        }
    }

    /**
     * Same pattern as the POST exadataReport, binding the body to ComplianceDetailPojo and
     * returning the DBSAT report list as JSON array text.
     */
    @POST
    @Path("dbsatReports")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDBSATReport(ComplianceDetailPojo evals) 
    {
        List<JSONObject> results = new ArrayList<>();
        try {
            results = ComplianceReportHelper.getDBSATReports(evals);
            return Response.ok(results.toString()).build();
        }
        catch (Exception e) {
            RESTfulBasicError err = new RESTfulBasicError();
            err.setDetail("Exception caught: " + e.getMessage());
            err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
            LOG.log(Level.SEVERE, e.getMessage(), e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
        }

    }

    /**
     * Same flow as getDbsatReport, but the JSON comes from getDbsatDiscovererReport while the
     * Base64 string is still read through getDBSATString.
     */
    @GET
    @Path("dbsatDiscoverer")
    @Produces(MediaType.TEXT_HTML)
    public Response getDbsatDiscovererReport(@QueryParam("csGuid") List<String> csGuid,
                                              @QueryParam("targetGuid") List<String> targetGuid)
    {
        HashMap<String, List<String>> parameters = new HashMap<>();

        if (csGuid != null && !csGuid.isEmpty()) {
            parameters.put("csGuid", csGuid);
        }
        if (targetGuid != null && !targetGuid.isEmpty()) {
            parameters.put("targetGuid", targetGuid);
        }

        try {
            JSONObject reportDBSATJson = ComplianceReportHelper.getDbsatDiscovererReport(parameters);

            StreamingOutput output = new StreamingOutput() {

                @Override
                public void write(java.io.OutputStream os) throws IOException, WebApplicationException {
                    Writer writer = new BufferedWriter(new OutputStreamWriter(os));

                    String result = ComplianceAssessmentReportHelper.getDBSATString(reportDBSATJson);
                    result = result.replaceAll("\\s","");

                    try {
                        byte[] actualByte = Base64.getDecoder().decode(result);
                        String actualString = new String(actualByte);

                        writer.write(actualString);
                        writer.flush();
                    }
                    catch (Exception e) {
                        LOG.log(Level.SEVERE, "Error retrieving dbsat discoverer html");
                        LOG.log(Level.SEVERE, e.getMessage(), e);
                        String errorResult = "<div style=\"border: solid; padding: 5px; text-align: center; border-radius: 10px; margin: auto; width: 25%; border-color:#f80000;\"><p style=\"font-size: 20px;\">Error retrieving the report. Check log files.</p></div>"; 
                        writer.write(errorResult);
                        writer.flush();
                    }
                }
            };
            return Response.ok(output).build();
        }        
        catch (Exception e) {
            RESTfulBasicError err = new RESTfulBasicError();
            err.setDetail("Exception caught: " + e.getMessage());
            err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
            LOG.log(Level.SEVERE, e.getMessage(), e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
        }
    }
} // ComplianceAssessmentReportRest
