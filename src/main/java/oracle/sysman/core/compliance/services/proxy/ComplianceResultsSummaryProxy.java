/*
 * Builds compliance summary and detail results by turning a request pojo's target properties and
 * target types into a list of target guids, then handing that list, with severity or score level
 * and paging values, to static query helpers. Most public methods return an empty or zero-filled
 * result for a null pojo and call getTargetGuids first. That call also rewrites the pojo's target
 * type list to drop composite types, so getTargetType must be read after it. When properties were
 * given but matched no target, the summary methods return early, while the detail methods carry on
 * with an empty guid list.
 */
package oracle.sysman.core.compliance.services.proxy;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.core.compliance.services.helper.ComplianceReportHelper;
import oracle.sysman.core.compliance.services.helper.ComplianceResultsDetailHelper;
import oracle.sysman.core.compliance.services.helper.ComplianceResultsSummaryHelper;
import oracle.sysman.core.compliance.services.pojo.ComplianceEvalPojo;
import oracle.sysman.core.compliance.services.pojo.CompliancePojo;
import oracle.sysman.core.compliance.services.pojo.ComplianceSummaryEngSysPojo;
import oracle.sysman.core.compliance.services.pojo.ComplianceSummaryPojo;
import oracle.sysman.core.compliance.services.pojo.ComplianceViolationPojo;
import oracle.sysman.core.compliance.services.pojo.ExachkReportPojo;
import oracle.sysman.core.ecm.common.pojo.TargetProperty;
import oracle.sysman.core.ecm.common.utils.TargetUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The proxy class for Results Summary reports.
 */
public class ComplianceResultsSummaryProxy {
    /**
     * Shared by every method to log the resolved guid list, usually once at FINE with the list as
     * a parameter and once at INFO with it joined into the text.
     */
    private static final Logger s_logger = Logger
	    .getLogger(ComplianceResultsSummaryProxy.class);

    
    /**
     * Get the results summary list for the frameworks.
     *
     * @param complianceFrameworkSummary
     *            : Compliance Framework Summary Pojo
     * @return : List<JSONObject> :List of the results summary for frameworks
     * @throws JSONException
     * @throws SQLException
     */
    public static List<JSONObject> getFrameworksResultsSummary(
	    ComplianceSummaryPojo complianceFrameworkSummary)
	    throws JSONException, SQLException {

	// A null request yields an empty immutable list rather than an exception, so callers can
	// iterate the result without checking it.
	if (complianceFrameworkSummary == null) {
	    return Collections.EMPTY_LIST;
	}
	// Must run before getTargetType is read below, because it replaces the pojo's target types
	// with the non-composite ones.
	List<String> targetGuids = getTargetGuids(complianceFrameworkSummary);

	// A non-empty property list that resolves to no guids means the property filter matched
	// nothing, so the query is skipped; with no properties at all, the possibly null guid list
	// goes to the helper.
	if (complianceFrameworkSummary.getPropList() != null && 
		complianceFrameworkSummary.getPropList().isEmpty() == false && 
		(targetGuids == null || targetGuids.isEmpty())) {
	    return Collections.emptyList();
	    
	}

	    // The target type passed here is the filtered list left on the pojo by getTargetGuids, and
	    // it is null if every requested type was composite.
	    return ComplianceResultsSummaryHelper.getFrameworksResultsSummary(
		    complianceFrameworkSummary.getTargetType(),
		    complianceFrameworkSummary.getSeverity(), targetGuids,
		    complianceFrameworkSummary.getOrderBy(),
		    complianceFrameworkSummary.getOffset(),
		    complianceFrameworkSummary.getLimit());
	 
    }

    /**
     * Get the results summary list for the systems.
     *
     * @param complianceSystemSummary
     *            : Compliance System Summary Pojo
     * @return : List<JSONObject> :List of the results summary for systems
     * @throws JSONException
     * @throws SQLException
     */

    public static List<JSONObject> getSystemResultsSummary(
	    ComplianceSummaryPojo complianceSystemSummary)
	    throws JSONException, SQLException {
    

	// The pojo is dereferenced here and below without a null guard, so callers must pass a
	// non-null summary.
	List<String> targetGuids = getTargetGuids(complianceSystemSummary);
	s_logger.log(Level.FINE, "getSystemResultsSummary - targetGuids ", targetGuids);
	s_logger.log(Level.INFO, (targetGuids == null ? "" : targetGuids.toString()) + "getSystemResultsSummary - targetGuids ");
	
	// Same rule as the framework summary: properties given but no matching guid returns an empty
	// list instead of an unfiltered query.
	if (complianceSystemSummary.getPropList() != null &&
		complianceSystemSummary.getPropList().isEmpty() == false && 
		(targetGuids == null || targetGuids.isEmpty())) {
	    
	    return Collections.emptyList();
	}
	    // Offset and limit are passed through unchanged, so paging is done by the helper query.
	    return ComplianceResultsSummaryHelper.getSystemResultsSummary(
		    complianceSystemSummary.getTargetType(),
		    complianceSystemSummary.getSeverity(), targetGuids,
		    complianceSystemSummary.getOrderBy(),
		    complianceSystemSummary.getOffset(),
		    complianceSystemSummary.getLimit());
	 
    }

    /**
     * Get the results summary list for the standards.
     *
     * @param complianceStandardsSummary
     *            : Compliance Standards Summary Pojo
     * @return : List<JSONObject> :List of the results summary for standards
     * @throws JSONException
     * @throws SQLException
     */

    public static List<JSONObject> getStandardResultsSummary(
	    ComplianceSummaryPojo complianceStandardsSummary)
	    throws JSONException, SQLException {
	if (complianceStandardsSummary == null) {
	    return Collections.EMPTY_LIST;
	}
	// Resolving guids first also strips composite types from the pojo, which the helper call below
	// then reads.
	List<String> targetGuids = getTargetGuids(complianceStandardsSummary);
	s_logger.log(Level.FINE, "getStandardResultsSummary - targetGuids ", targetGuids);
	s_logger.log(Level.INFO, (targetGuids == null ? "" : targetGuids.toString()) + " getStandardResultsSummary - targetGuids ");
	// Short-circuits only when a property filter was actually supplied; an absent or empty
	// property list lets the helper run with whatever getTargetGuids returned.
	if (complianceStandardsSummary.getPropList() != null &&
		complianceStandardsSummary.getPropList().isEmpty() == false
		&& (targetGuids == null || targetGuids.isEmpty())) {
	    
	    return Collections.emptyList();
	    
	}
	
	    // Severity, order and paging come straight from the pojo, which this method does not
	    // validate.
	    return ComplianceResultsSummaryHelper.getStandardResultsSummary(
		    complianceStandardsSummary.getTargetType(),
		    complianceStandardsSummary.getSeverity(), targetGuids,
		    complianceStandardsSummary.getOrderBy(),
		    complianceStandardsSummary.getOffset(),
		    complianceStandardsSummary.getLimit());
	  
    }

    /**
     * Get the Engineered System Result Summary for Member targets.
     *
     * @param complianceSummaryEngSysPojo
     *            : ComplianceSummaryEngSysPojo
     * @return : JSONObject : engineered System summary score
     * @throws JSONException
     * @throws SQLException
     */

    public static JSONObject getEngineeredSystemsSummaryForMembers(
	    ComplianceSummaryEngSysPojo complianceSummaryEngSysPojo)
	    throws JSONException, SQLException {
	// Unlike the list-returning methods, the empty result here is a fresh empty JSONObject.
	if (complianceSummaryEngSysPojo == null) {
	    return new JSONObject();
	}

	// Guids come only from the property list, and getTargetGuids is not called, so the pojo's
	// target types are not filtered for composites and are passed to the helper as the caller set
	// them.
	List<TargetProperty> props = complianceSummaryEngSysPojo.getPropList();
	List<String> targetGuids = null;
	// With no properties, targetGuids stays null and is passed to the helper as null.
	if (props != null && props.isEmpty() == false) {
	    targetGuids = TargetUtil
		    .getTargetGuidFromProperties(props);
	}
	s_logger.log(Level.FINE, "getEngineeredSystemsSummaryForMembers - targetGuids ", targetGuids);
	s_logger.log(Level.INFO, (targetGuids == null ? "" : targetGuids.toString())  + " getEngineeredSystemsSummaryForMembers - targetGuids ");
	
	// Reached with an empty guid list only when properties were supplied and resolved to nothing,
	// which gives an empty object rather than a query over all members.
	if (complianceSummaryEngSysPojo.getPropList() != null && 
		complianceSummaryEngSysPojo.getPropList().isEmpty() == false
		&& (targetGuids == null || targetGuids.isEmpty())) {
	    return new JSONObject();
	}
	
	// The parent target from the pojo scopes the query to that system's members; the other
	// arguments follow the same order as the top-level variant.
	return ComplianceResultsSummaryHelper
		.getEngineeredResultsSummaryforMemberTgts(complianceSummaryEngSysPojo.getParentTgt(),
			complianceSummaryEngSysPojo.getTargetType(),
			complianceSummaryEngSysPojo.getSeverity(), targetGuids,
			complianceSummaryEngSysPojo.getOrderBy(),
			complianceSummaryEngSysPojo.getOffset(),
			complianceSummaryEngSysPojo.getLimit());
    }
    
    /**
     * Get the Engineered System Result Summary for top level targets.
     *
     * @param complianceSummaryEngSysPojo
     *            : ComplianceSummaryPojo
     * @return : JSONObject : engineered System summary score
     * @throws JSONException
     * @throws SQLException
     */

    public static JSONObject getEngineeredSystemsSummary(
	    ComplianceSummaryPojo complianceSummaryEngSysPojo)
	    throws JSONException, SQLException {
	if (complianceSummaryEngSysPojo == null) {
	    return new JSONObject();
	}

	// Same property-only resolution as the member variant; composite target types stay in the
	// pojo.
	List<TargetProperty> props = complianceSummaryEngSysPojo.getPropList();
	List<String> targetGuids = null;
	if (props != null && props.isEmpty() == false) {
	    targetGuids = TargetUtil
		    .getTargetGuidFromProperties(props);
	}
	s_logger.log(Level.FINE, "getEngineeredSystemsSummary - targetGuids ", targetGuids);
	s_logger.log(Level.INFO, (targetGuids == null ? "" : targetGuids.toString()) + " getEngineeredSystemsSummary - targetGuids ");
	
	// A property filter that matches no target gives an empty object.
	if (complianceSummaryEngSysPojo.getPropList() != null
		&& complianceSummaryEngSysPojo.getPropList().isEmpty() == false
		&& (targetGuids == null || targetGuids.isEmpty())) {
	    return new JSONObject();
	}
	
	    // Takes no parent target, unlike getEngineeredResultsSummaryforMemberTgts.
	    return ComplianceResultsSummaryHelper.getEngineeredResultsSummary(
		    complianceSummaryEngSysPojo.getTargetType(),
		    complianceSummaryEngSysPojo.getSeverity(), targetGuids,
		    complianceSummaryEngSysPojo.getOrderBy(),
		    complianceSummaryEngSysPojo.getOffset(),
		    complianceSummaryEngSysPojo.getLimit());
	
    }

    /**
     * Get the targets list for the standards And their compliance result
     * summary.
     *
     * @param complianceStandardsSummary
     *            : Compliance Standards Summary Pojo
     * @return : List<JSONObject> :List of the targets for standards and their
     *         result summary scores
     * @throws JSONException
     * @throws SQLException
     */

    public static List<JSONObject> getTargetResultsSummary(
	    ComplianceSummaryPojo complianceStandardsSummary)
	    throws JSONException, SQLException {
	if (complianceStandardsSummary == null) {
	    return Collections.EMPTY_LIST;
	}
	// Also narrows the pojo's target types to non-composite ones before the helper reads them.
	List<String> targetGuids = getTargetGuids(complianceStandardsSummary);


	s_logger.log(Level.FINE, "getTargetResultsSummary - targetGuids ", targetGuids);
	s_logger.log(Level.INFO, (targetGuids == null ? "" : targetGuids.toString()) + " getTargetResultsSummary - targetGuids ");
	// An empty result here means the property filter matched no target, not that no results exist
	// for the target types.
	if (complianceStandardsSummary.getPropList() != null && 
		complianceStandardsSummary.getPropList().isEmpty() == false &&
		(targetGuids == null || targetGuids.isEmpty())) {
	    return Collections.emptyList();
	    
	}
	
	    // The same arguments as the standards summary are passed, only to the per-target query.
	    return ComplianceResultsSummaryHelper.getTargetResultsSummary(
		    complianceStandardsSummary.getTargetType(),
		    complianceStandardsSummary.getSeverity(), targetGuids,
		    complianceStandardsSummary.getOrderBy(),
		    complianceStandardsSummary.getOffset(),
		    complianceStandardsSummary.getLimit());
	
    }

    /**
     * Get the violation count based on the crit, minor and warning for target
     * compliance
     *
     * @param complianceviolation
     *            : A Pojo object for violations.
     * @return : The violation count distributed as per the target.
     * @throws JSONException
     * @throws SQLException
     */

    public static JSONObject getViolationsSummary(
	    CompliancePojo complianceviolation) throws JSONException,
	    SQLException {
	if (complianceviolation == null) {
	    return new JSONObject();
	}

	// Composite types are removed from the pojo here, and the filtered list is what the helper
	// receives.
	List<String> targetGuids = getTargetGuids(complianceviolation);
	s_logger.log(Level.INFO, (targetGuids == null ? "" : targetGuids.toString()) + " getViolationsSummary - targetGuids ");
	
	if (complianceviolation.getPropList() != null &&
		complianceviolation.getPropList().isEmpty() == false
		&& (targetGuids == null || targetGuids.isEmpty())) {
	    // Builds a zero result in the same nesting, all, then violations, then crit, warn and
	    // minor, so a caller reads the same keys whether or not any target matched.
	    JSONObject jsonResult = new JSONObject();
	    JSONObject countobj = new JSONObject();
	    JSONObject targetObj = new JSONObject();
	    countobj.put("crit", 0);
	    countobj.put("warn", 0);
	    countobj.put("minor", 0);
	    targetObj.put("violations", countobj);
	    jsonResult.put("all", targetObj);
	    return jsonResult;
	    
	}
	    // No paging or ordering is passed, since the result is a single count object.
	    return ComplianceResultsSummaryHelper.getViolationsSummary(
		    complianceviolation.getTargetType(),
		    complianceviolation.getSeverity(), targetGuids);
	
    }

    /**
     * Returns the violation rows for whichever scope guid is set on the pojo; with none set, the
     * result is an empty list.
     */
    public static List<JSONObject> getViolationDetail(
	    ComplianceViolationPojo violations) throws JSONException,
	    SQLException {
	if (violations == null) {
	    return Collections.emptyList();
	}
	List<String> targetGuids = getTargetGuids(violations);
	s_logger.log(Level.INFO, (targetGuids == null ? "" : targetGuids.toString()) + " getViolationDetail - targetGuids ");
	// Unlike the summaries, a property filter that matches nothing does not return early; the guid
	// list is reset to empty and still passed to the framework, standard and exadata queries.
	if (violations.getPropList() != null &&
		violations.getPropList().isEmpty() == false
		&& (targetGuids == null || targetGuids.isEmpty())) {
	    targetGuids = new ArrayList<String>();
	}
	List<JSONObject> results = new ArrayList<JSONObject>();

	// Kept as the full severity list because the exadata branch sends all severities, while the
	// other queries use only the first.
	List<String> severities = violations.getSeverity();
	// Requires a non-empty severity list, since element 0 is read; a list of three severities
	// narrows the framework, standard and target queries to the first one only.
	violations.setSeverityForViolation(violations.getSeverity().get(0));

	// These checks are independent ifs, so when several guids are set the last matching block
	// wins: exadata, then target, then root, then framework.
	if (violations.getCsgGuid() != null) {
	    s_logger.log(Level.SEVERE, "inside getCsgGuid not null block");
	    results = ComplianceResultsDetailHelper.getFrameworkViolationDetail(
		    violations.getCsgGuid(),
		    violations.getSeverityForViolation(),
		    violations.getTargetNames(), 
		    violations.getCsNames(),
		    targetGuids,
		    violations.getTargetType(),
		    violations.getOrderBy(), 
		    violations.getOffset(),
		    violations.getLimit());
	}

	// Overwrites any framework result computed above when a root guid is also present.
	if (violations.getRootGuid() != null) {
	    s_logger.log(Level.SEVERE, "inside getRootGuid not null block");
	    results = ComplianceResultsDetailHelper
		    .getStandardViolationDetail(
			    violations.getRootGuid(), 
			    violations.getSeverityForViolation(), 
			    violations.getTargetNames(),
			    violations.getCsNames(),
			    targetGuids,
			    violations.getOrderBy(),
			    violations.getOffset(),
			    violations.getLimit());

	}

	// The target query takes no guid list, so the property filter has no effect on this branch.
	if (violations.getTargetGuid() != null) {
	    s_logger.log(Level.SEVERE, "inside getTargetGuid not null block");
	    results = ComplianceResultsDetailHelper
		    .getTargetViolationDetail(
			    violations.getTargetGuid(),
			    violations.getSeverityForViolation(),
			    violations.getTargetNames(),
			    violations.getCsNames(),
			    violations.getOrderBy(),
			    violations.getOffset(),
			    violations.getLimit());

	}

	// Builds a map of named parameter lists for the exadata check report; the parent guid is
	// wrapped in a one-element list to fit the map's value type.
	if (violations.getExadataGuid() != null) {
	    s_logger.log(Level.SEVERE, "inside exadata block");
	    HashMap<String, List<String>> parameters = new HashMap<String, List<String>>();
	    List<String> parentGuid = new ArrayList<String>();
	    parentGuid.add(violations.getExadataGuid());
	    parameters.put("parentTargetGuid", parentGuid);
	    // The csGuid key is added only when a value exists, so the report sees the key as absent
	    // rather than holding a null element.
	    if (violations.getCsGuid() != null) {
		List<String> csGuid = new ArrayList<String>();
		csGuid.add(violations.getCsGuid());
		parameters.put("csGuid", csGuid);
	    }
	    parameters.put("targetName", violations.getTargetNames());
	    parameters.put("csName", violations.getCsNames());
	    parameters.put("targetType", violations.getTargetType());
	    // Passes every requested severity, not only the first value stored on the pojo.
	    parameters.put("severity", severities);
	    s_logger.log(Level.SEVERE, "inside exadata block, parameters: targetnames: " 
	    + violations.getTargetNames() 
	    + " and csnames: "
	    + violations.getCsNames()
	    + " and csGuids: " 
	    + violations.getCsGuid());
	    // Uses the resolved guid list, which is empty when properties matched no target, and the
	    // pojo's offset and limit.
	    ExachkReportPojo resultJsonObj = ComplianceReportHelper
		    .getExaCheckReport(parameters, violations.getOffset(),
			    violations.getLimit(), targetGuids, false);
	    // Only the standard report list of the returned pojo is kept as the method's result.
	    results = resultJsonObj.getStandardReportObject();
	}
	// An empty list when no scope guid was set, otherwise the result of the last branch that ran.
	return results;
    }

    /**
     * Mirrors getViolationDetail but filters by score level instead of severity, and chooses its
     * query by the same guid checks with the same override order.
     */
    public static List<JSONObject> getEvalDetail(ComplianceEvalPojo Evals)
	    throws JSONException, SQLException {

	if (Evals == null) {
	    return Collections.emptyList();
	}
	List<String> targetGuids = getTargetGuids(Evals);
	s_logger.log(Level.INFO, (targetGuids == null ? "" : targetGuids.toString()) + " getEvalDetail - targetGuids ");
	// A property filter that matches nothing turns into an empty guid list rather than an early
	// return.
	if (Evals.getPropList() != null && Evals.getPropList().isEmpty() == false
		&& (targetGuids == null || targetGuids.isEmpty())) {
	    targetGuids = new ArrayList<String>();
	}
	List<JSONObject> results = new ArrayList<JSONObject>();
	

	// Score levels go to the helper as integers here; only the exadata branch converts them to
	// text.
	if (Evals.getCsgGuid() != null) {
	    results = ComplianceResultsDetailHelper.getFrameworkEvalDetail(
		    Evals.getCsgGuid(), 
		    Evals.getScoreLevel(),
		    Evals.getTargetNames(), 
		    Evals.getCsNames(),
		    targetGuids,
		    Evals.getTargetType(),
		    Evals.getOrderBy(), 
		    Evals.getOffset(),
		    Evals.getLimit());
	}

	if (Evals.getRootGuid() != null) {
	    results = ComplianceResultsDetailHelper.getStandardEvalDetail(
		    Evals.getRootGuid(),
		    Evals.getScoreLevel(),
		    Evals.getTargetNames(),
		    Evals.getCsNames(),
		    targetGuids,
		    Evals.getOrderBy(),
		    Evals.getOffset(),
		    Evals.getLimit());

	}

	// Like the violation variant, this target query ignores the resolved guid list.
	if (Evals.getTargetGuid() != null) {
	    results = ComplianceResultsDetailHelper.getTargetEvalDetail(
		    Evals.getTargetGuid(), Evals.getScoreLevel(),
		    Evals.getTargetNames(),
		    Evals.getCsNames(),
		    	Evals.getOrderBy(),
		    Evals.getOffset(), Evals.getLimit());

	}

	// Later than every other check, so an exadata guid replaces any result already computed.
	if (Evals.getExadataGuid() != null) {

	    HashMap<String, List<String>> parameters = new HashMap<String, List<String>>();
	    List<String> parentGuid = new ArrayList<String>();
	    parentGuid.add(Evals.getExadataGuid());
	    parameters.put("parentTargetGuid", parentGuid);
	    // Read once into csGuidStr, which is what goes into the map when non-null.
	    String csGuidStr = Evals.getCsGuid();
	    if (Evals.getCsGuid() != null) {
		List<String> csGuid = new ArrayList<String>();
		csGuid.add(csGuidStr);
		parameters.put("csGuid", csGuid);
	    }
	    parameters.put("targetName", Evals.getTargetNames());
	    parameters.put("csName", Evals.getCsNames());
	    parameters.put("targetType", Evals.getTargetType());

	    // The parameter map holds only string lists, so each score is converted to text; for
	    // example [1, 3] becomes ["1", "3"]. A null score level list would fail in this loop.
	    List<Integer> scoreLevelList = Evals.getScoreLevel();
	    List<String> scoreLevel = new ArrayList<String>();
	    for (Integer score : scoreLevelList) {
		String scoreStr = String.valueOf(score);
		scoreLevel.add(scoreStr);

	    }

	    parameters.put("scoreLevel", scoreLevel);

	    // The exadata report is paged by the same offset and limit as the other branches.
	    ExachkReportPojo resultJsonObj = ComplianceReportHelper
		    .getExaCheckReport(parameters, Evals.getOffset(),
			    Evals.getLimit(), targetGuids, false);
	    results = resultJsonObj.getStandardReportObject();
	}
	return results;
    }

    /**
     * Get the compliance target evaluation summary. When target properties
     * match no targets, a placeholder guid is used so that no target matches.
     *
     * @param complianceviolation
     *            : CompliancePojo
     * @return : JSONObject : target evaluation summary
     * @throws JSONException
     * @throws SQLException
     */
    public static JSONObject getComplianceTargetEvalSummary(
	    CompliancePojo complianceviolation) throws JSONException,
	    SQLException {
	if (complianceviolation == null) {
	    return new JSONObject();
	}

	// Composite target types are stripped from the pojo before the helper reads them below.
	List<String> targetGuids = getTargetGuids(complianceviolation);
	s_logger.log(Level.FINE, "getComplianceTargetEvalSummary - targetGuids ", targetGuids);
	s_logger.log(Level.INFO,(targetGuids == null ? "" : targetGuids.toString()) + " getComplianceTargetEvalSummary - targetGuids ");
	
	// Unlike the sibling summaries, this method does not return early when the property filter
	// matches nothing.
	if (complianceviolation.getPropList() != null &&
		complianceviolation.getPropList().isEmpty() == false && 
		(targetGuids == null || targetGuids.isEmpty())) {
	    
	    // The one-element placeholder list makes the guid list non-empty, so the helper still runs
	    // and builds its normal result shape.
	    targetGuids = new ArrayList<String>();
	    targetGuids.add("dummyguid");
	    
	}
	  	
	    // Severity and paging are not passed, only the filtered target types and guid list.
	    return ComplianceResultsSummaryHelper.getComplianceTargetEvalSummary(
		    complianceviolation.getTargetType(), targetGuids);
	
	
    }

    /**
     * Wrapper API to get the compliance results score distribution.
     *
     * @param complianceviolation
     *            : CompliancePojo
     * @return : JSONObject : Containing the score ranges and their counts.
     * @throws JSONException
     * @throws SQLException
     */

    public static JSONObject getComplianceResultsScoreDistribution(
	    CompliancePojo complianceviolation) throws JSONException,
	    SQLException {
	if (complianceviolation == null) {
	    return new JSONObject();
	}

	List<String> targetGuids = getTargetGuids(complianceviolation);
	s_logger.log(Level.FINE, "getComplianceResultsScoreDistribution - targetGuids ", targetGuids);
	s_logger.log(Level.INFO,(targetGuids == null ? "" : targetGuids.toString()) + " getComplianceResultsScoreDistribution - targetGuids ");
	
	// Properties given but no target matched gives the zero distribution below instead of a query.
	if (complianceviolation.getPropList() != null &&
		complianceviolation.getPropList().isEmpty() == false
		&& (targetGuids == null || targetGuids.isEmpty())) {

	    // The six bucket keys, five 20-wide ranges from 0 to 99 plus a separate 100, are all set
	    // to zero so the result has the same keys as a real distribution.
	    JSONObject jsonResult = new JSONObject();
	    jsonResult.put("0-19", 0);
	    jsonResult.put("20-39", 0); 
	    jsonResult.put("40-59", 0);
	    jsonResult.put("60-79", 0); 
	    jsonResult.put("80-99", 0); 
	    jsonResult.put("100", 0);
	    
	    return jsonResult;
	    
	}
	    // Filtered target types, severity and guids are passed; the bucketing itself is done by
	    // the helper.
	    return ComplianceResultsSummaryHelper
		    .getComplianceResultsScoreDistribution(
			    complianceviolation.getTargetType(),
			    complianceviolation.getSeverity(), targetGuids);
	    
    }

    /**
     * Provide a list of target types with composite target types removed
     *
     * @param targetTypes
     *            the list of target types to filter
     * @return List of target types which are not composite
     */
    private static List<String> removeCompositeType(
	    final List<String> targetTypes) {
	/* List of targetTypes filtering out composite types */
	List<String> targetTypeList = new ArrayList<String>();
	// Keeps the input order and drops each type for which TargetUtil.isCompositeTargetType is
	// true; with input [a, b] where only b is composite, the result is [a]. The input must be
	// non-null.
	targetTypes.stream()
		.filter(targetType -> !TargetUtil
			.isCompositeTargetType(targetType))
		.forEach(targetType -> targetTypeList.add(targetType));

	// Always a new mutable list, possibly empty, and the input list is not changed.
	return targetTypeList;
    }

    /**
     * fetch list of target Guids using the targetType and TargetProperty
     * parameters
     *
     * @param summary
     *            : CompliancePojo parent Pojo class having both these
     *            attributes
     * @return List<String> - list of targetGuids fetched using both these
     *         parameters
     * @throws SQLException
     */
    private static List<String> getTargetGuids(final CompliancePojo summary)
	    throws SQLException {
	// Both values are read from the pojo before it is updated below, so propList reflects the
	// caller's input.
	final List<String> targetTypeList = summary.getTargetType();
	final List<TargetProperty> propList = summary.getPropList();
	List<String> compositeTargetTypes = null;
	// With no target types given, compositeTargetTypes stays null and filterTargets is called with
	// null and the property list.
	if (targetTypeList != null && targetTypeList.isEmpty() == false) {
	    /* filter composite types if present */
	    compositeTargetTypes = TargetUtil
		    .getCompositeTypes(targetTypeList);
	    // The non-composite types found here are the ones written back to the pojo for the later
	    // helper calls.
	    List<String> filteredTargetTypeList = removeCompositeType(targetTypeList);
	    // An empty filtered list is stored as null, so when every requested type is composite the
	    // pojo's target type becomes null rather than an empty list.
	    if (filteredTargetTypeList.isEmpty()) {
		filteredTargetTypeList = null;
	    }
	    /* update the summary with non-composite targetTypes */
	    summary.setTargetType(filteredTargetTypeList);
	}

	// Guids are resolved from the composite type list and the property list; callers treat a null
	// or empty result with non-empty properties as no match.
	List<String> targetGuids = TargetUtil.filterTargets(
		compositeTargetTypes, propList);
	// The list from TargetUtil.filterTargets is returned as is, so it may be null.
	return targetGuids;
    }
}
