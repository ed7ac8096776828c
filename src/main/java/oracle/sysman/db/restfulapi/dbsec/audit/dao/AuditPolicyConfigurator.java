/*
 * Turns REST payload maps into unified-audit DDL and runs it on one target database connection:
 * policies are created, altered, dropped, enabled or disabled, and read back. Payload lists are
 * converted with Jackson into request beans, then into ComponentAction and ObjectAction entries,
 * which the builder methods render as SQL fragments; name, keyword, schema, quote and evaluate-per
 * checks run before text reaches a statement. Editing first reads the stored policy through
 * fetchAuditPolicy, splits it against the payload into add and drop sets, and issues one ALTER
 * statement followed by an optional COMMENT statement. Creation and editing both rewrap SQL
 * failures as InvalidParameterException, and creation ends by reading the new policy back.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.ComponentAction;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.ComponentActionRequest;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.DbVaultActionRequest;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.EnabledOption;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.ObjectAction;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.ObjectActionRequest;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.SuccessfulOption;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditPolicyResource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class AuditPolicyConfigurator
{

    /**
     * Every statement, and the database version test that picks the policy query columns, runs on
     * this one connection.
     */
    private EMConnection targetConnection;

    public AuditPolicyConfigurator(final Connection conn) {
        // The cast happens here, so a Connection of another class fails at construction with
        // ClassCastException rather than at first use.
        this.targetConnection = (EMConnection) conn;
    }

    /**
     * Builds the AUDIT or NOAUDIT statement through getEnableDisableSQL, which throws before any
     * database work on bad input, then runs it with no bound parameters; try-with-resources closes
     * the statement even when execution fails.
     */
    public void enableDisablePolicy(final HashMap<String, Object> payloadMap, final String auditPolicyName,
            final String actionName) throws SQLException, InvalidParameterException {
        final String sql = this.getEnableDisableSQL(payloadMap, auditPolicyName, actionName);
        try (final PreparedStatement pstmt = this.targetConnection.prepareStatement(sql.toString())) {
            pstmt.executeUpdate();
        }
    }

    /**
     * Checks run in a fixed order (body, enableOption, usersRoles, successfulOption, action,
     * policy name), and the first failure decides the message. Example: action enable, name P1,
     * enableOption by granted role, usersRoles [R1, R2] and a successfulOption other than ALL give
     * AUDIT POLICY P1 BY USERS WITH GRANTED ROLES, then each name passed through
     * AuditPoliciesDAO.enquoteName joined by a comma and space, then that option's text.
     */
    private String getEnableDisableSQL(final HashMap<String, Object> payloadMap, final String auditPolicyName,
            final String actionName) throws InvalidParameterException {
        if (payloadMap == null) {
            throw new InvalidParameterException("MISSING REQUEST BODY");
        }
        final String enableOptionValue = (String) payloadMap.get("enableOption");
        final EnabledOption enOpt = EnabledOption.getEnabledOption(enableOptionValue);

        // BY_USER and EXCEPT_USER are refused here, along with unknown or absent values, so only
        // the remaining EnabledOption constants reach the statement.
        if (enOpt == null || (enOpt == EnabledOption.BY_USER || enOpt == EnabledOption.EXCEPT_USER)) {
            throw new InvalidParameterException("ENABLE OPTION IS MISSING OR INVALID");
        }

        final ObjectMapper oMapper = new ObjectMapper();
        final Object userRolesObject = payloadMap.get("usersRoles");
        // Jackson converts whatever JSON array arrived into strings; a null or empty result is
        // refused below because the user clause needs at least one name.
        final List<String> usersRoles = (List<String>) oMapper.convertValue(userRolesObject,
                new TypeReference<ArrayList<String>>() {
                });

        if (usersRoles == null || usersRoles.isEmpty()) {
            throw new InvalidParameterException("USER/ROLES ARE MISSING OR INVALID");
        }

        final String successfulOptionValue = (String) payloadMap.get("successfulOption");
        final SuccessfulOption succsOption = SuccessfulOption.getSuccessfulOption(successfulOptionValue);

        if (succsOption == null) {
            throw new InvalidParameterException("SUCCESSFUL OPTION IS MISSING OR INVALID");
        }
        final StringBuffer sql = new StringBuffer();
        // actionName is compared case-sensitively, so only lowercase enable and disable are
        // accepted.
        if (actionName.equals("enable")) {
            sql.append("AUDIT POLICY ");
        }
        else if (actionName.equals("disable")) {
            sql.append("NOAUDIT POLICY ");
        }
        else {
            throw new InvalidParameterException("INVALID ACTION SPECIFIED");
        }
        if (!this.validateAPName(auditPolicyName)) {
            throw new InvalidParameterException("INVALID AUDIT POLICY");
        }
        sql.append(auditPolicyName);
        // A literal ALL entry anywhere in the list leaves out the whole user clause, so the other
        // names in the list are ignored.
        if (!usersRoles.contains("ALL")) {
            if (enOpt == EnabledOption.BY_GRANTED_ROLE) {
                sql.append(" BY USERS WITH GRANTED ROLES");
            }
            else {
                sql.append(" " + enOpt.getName());
            }
            final String tempUR = usersRoles.stream().map(AuditPoliciesDAO::enquoteName).collect(Collectors.joining(", "));
            sql.append(" " + tempUR);
        }
        // SuccessfulOption.ALL adds no clause; any other value appends its getOption text.
        if (succsOption != SuccessfulOption.ALL) {
            sql.append(" " + succsOption.getOption());
        }
        return sql.toString();
    }

    /**
     * Binds the policy name as the single parameter of the version-specific query and hands the
     * open ResultSet to AuditPolicyResource.processRS, which builds the returned resource; the
     * ResultSet and then the statement are closed on every path.
     */
    public AuditPolicyResource fetchAuditPolicy(final String auditPolicyName, final UriInfo uriInfo)
            throws SQLException {
        final String sql = this.getAuditPolicySQLQuery();
        try {
            final PreparedStatement pstmt = this.targetConnection.prepareStatement(sql);
            Throwable statementError = null;
            try {
                pstmt.setString(1, auditPolicyName);
                final ResultSet rs = pstmt.executeQuery();
                Throwable resultSetError = null;
                try {
                    return AuditPolicyResource.processRS(rs, uriInfo);
                }
                catch (Throwable processError) {
                    // A processing failure is remembered so that a later close failure is attached
                    // to it as suppressed instead of replacing it.
                    resultSetError = processError;
                    throw processError;
                }
                finally {
                    if (rs != null) {
                        if (resultSetError != null) {
                            try {
                                rs.close();
                            }
                            catch (Throwable closeError) {
                                resultSetError.addSuppressed(closeError);
                            }
                        }
                        else {
                            rs.close();
                        }
                    }
                }
            }
            catch (Throwable queryError) {
                // Same scheme one level up: query or processing failures keep priority over a
                // failing statement close.
                statementError = queryError;
                throw queryError;
            }
            finally {
                if (pstmt != null) {
                    if (statementError != null) {
                        try {
                            pstmt.close();
                        }
                        catch (Throwable closeError) {
                            statementError.addSuppressed(closeError);
                        }
                    }
                    else {
                        pstmt.close();
                    }
                }
            }
        }
        catch (SQLException e) {
            // Any SQLException is rethrown with a fixed prefix joined directly to the original
            // message, with no separator and without the original as cause; other exceptions pass
            // through unchanged.
            throw new SQLException("Error executing fetchAuditPolicy method" + e.getMessage());
        }
    }

    /**
     * Picks the enabled-policy columns by database version and splices them into one SELECT; each
     * fragment ends in a comma so it sits directly before the DENSE_RANK column. From 19.0 both
     * user_name and entity_name are read from entity_name; from 12.2 they come from separate
     * columns; below 12.2 the enable column is enabled_opt and no entity columns are selected at
     * all.
     */
    private String getAuditPolicySQLQuery() {
        String sql = null;
        if (targetConnection.isVersionEqualOrHigher("19.0")) {
            sql = "auep.enabled_option AS enable,auep.entity_name AS user_name,auep.entity_name AS entity_name,auep.entity_type AS entity_type,auep.success AS audit_by_success,auep.failure AS audit_by_failure,";
        }
        else if (targetConnection.isVersionEqualOrHigher("12.2")) {
            sql = "auep.enabled_option AS enable,auep.user_name AS user_name,auep.entity_name AS entity_name,auep.entity_type AS entity_type,auep.success AS audit_by_success,auep.failure AS audit_by_failure,";
        }
        else {
            sql = "auep.enabled_opt AS enable,auep.user_name AS user_name,auep.success AS audit_by_success,auep.failure AS audit_by_failure,";
        }
        // The LEFT JOINs keep a policy that has no comment row or no enabled-policy row, and each
        // audit option row repeats for every matching enabled-policy row. Because the WHERE clause
        // fixes a single policy_name, DENSE_RANK over policy_name gives every returned row
        // unique_id 1.
        return String.format("SELECT aup.policy_name AS name,audit_condition AS condition,condition_eval_opt AS evaluate_per,aup.audit_option_type AS audit_option_type,aup.audit_option AS audit_option,aup.object_schema AS schema,aup.object_name AS object_name,aup.object_type AS object_type,aup.common AS common,NVL(ac.comments,'') AS description,%sDENSE_RANK() OVER (ORDER BY aup.policy_name asc) as unique_id FROM audit_unified_policies aup LEFT JOIN audit_unified_policy_comments ac ON aup.policy_name  = ac.policy_name LEFT JOIN audit_unified_enabled_policies auep ON aup.policy_name = auep.policy_name WHERE aup.policy_name = ?",
                sql);
    }

    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE, so letters of either case pass. The name must start with
     * a letter, may hold digits and single underscores between alphanumeric runs, and must not end
     * in an underscore: MY_POLICY1 passes, while 1POL, A__B, A_ and null are refused. Every method
     * that splices a policy name into SQL calls this first.
     */
    private boolean validateAPName(final String auditPolicyName) {
        final Pattern pattern = Pattern.compile("[A-Z]+(_?[A-Z0-9]+)*", 2);
        if (auditPolicyName != null && pattern.matcher(auditPolicyName).matches()) {
            return true;
        }
        return false;
    }

    // Privileges, actions and component names are keywords: only plain words with single spaces between them go
    // into the statement.
    private static String keyword(final String words) {
        // Words are letters, digits and underscores separated by exactly one space: CREATE TABLE
        // passes, while CREATE  TABLE, DROP;X or a leading space are refused.
        // InvalidParameterException must be unchecked, since this method declares no throws
        // clause.
        if (words == null || !words.matches("\\w+( \\w+)*")) {
            throw new InvalidParameterException("PAYLOAD HAS INVALID ARGUMENTS TO CREATE THE AUDIT POLICY");
        }
        return words;
    }

    /**
     * Runs DROP AUDIT POLICY with the validated name spliced in; any SQLException, whatever its
     * cause, is reported as INVALID AUDIT POLICY.
     */
    public void deletePolicy(final String auditPolicyName) throws SQLException {
        if (!this.validateAPName(auditPolicyName)) {
            throw new InvalidParameterException("INVALID AUDIT POLICY");
        }
        try {
            final PreparedStatement pstmt = this.targetConnection
                    .prepareStatement(("drop audit policy " + auditPolicyName).toString());
            pstmt.executeUpdate();
        }
        catch (SQLException e) {
            throw new InvalidParameterException("INVALID AUDIT POLICY");
        }
    }

    /**
     * Renders privileges followed by comma-joined entries, each checked by keyword, and one
     * trailing space; null or empty returns an empty string so callers can append it
     * unconditionally. Example: [CREATE TABLE, DROP ANY TABLE] gives privileges CREATE TABLE,DROP
     * ANY TABLE and a space.
     */
    private String addAuditPrivileges(final List<String> privilegesList) {
        final StringBuffer addPrivSQL = new StringBuffer();
        if (privilegesList != null && !privilegesList.isEmpty()) {
            addPrivSQL.append("privileges ");
            for (int i = 0; i < privilegesList.size(); ++i) {
                addPrivSQL.append(keyword(privilegesList.get(i)));
                if (i != privilegesList.size() - 1) {
                    addPrivSQL.append(",");
                }
            }
            addPrivSQL.append(" ");
        }
        return addPrivSQL.toString();
    }

    /**
     * Same shape as addAuditPrivileges, but each role goes through AuditPoliciesDAO.enquoteName
     * instead of keyword; null or empty gives an empty string.
     */
    private String addRoles(final List<String> roles) {
        final StringBuffer addRolesSQL = new StringBuffer();
        if (roles != null && !roles.isEmpty()) {
            addRolesSQL.append("roles ");
            for (int i = 0; i < roles.size(); ++i) {
                addRolesSQL.append(AuditPoliciesDAO.enquoteName(roles.get(i)));
                if (i != roles.size() - 1) {
                    addRolesSQL.append(",");
                }
            }
            addRolesSQL.append(" ");
        }
        return addRolesSQL.toString();
    }

    /**
     * Returns an empty string for null, empty or any case of none. Otherwise the condition is
     * wrapped in single quotes with each embedded quote doubled, so 'HR' inside the condition
     * becomes ''HR'' inside the literal. evaluatePer is optional; when given it must be STATEMENT,
     * SESSION or INSTANCE in any case.
     */
    private String addAuditCondition(final String condition, final String evaluatePer) {
        final StringBuffer addConditionsSQL = new StringBuffer();
        if (condition != null && !condition.equalsIgnoreCase("none") && !condition.equals("")) {
            addConditionsSQL.append("when ");
            addConditionsSQL.append("'" + condition.replace("'", "''") + "'").append(" ");
            if (evaluatePer != null) {
                if (!evaluatePer.matches("(?i)STATEMENT|SESSION|INSTANCE")) {
                    throw new InvalidParameterException("INVALID AUDIT CONDITION");
                }
                addConditionsSQL.append("evaluate per ").append(evaluatePer);
            }
        }
        return addConditionsSQL.toString();
    }

    // Splits the lists into entries to "add" and to "drop"; both input lists may be modified.
    private HashMap<String, List<String>> compareStringList(final List<String> originalList,
            final List<String> newList) {
        final HashMap<String, List<String>> diffMap = new HashMap<String, List<String>>();
        // In these first three branches an empty side is stored as null, and the non-empty side,
        // if any, is returned whole as the same list instance.
        if ((originalList == null || originalList.isEmpty()) && (newList == null || newList.isEmpty())) {
            diffMap.put("add", null);
            diffMap.put("drop", null);
        }
        else if (originalList != null && !originalList.isEmpty() && (newList == null || newList.isEmpty())) {
            diffMap.put("add", null);
            diffMap.put("drop", originalList);
        }
        else if ((originalList == null || originalList.isEmpty()) && newList != null && !newList.isEmpty()) {
            diffMap.put("add", newList);
            diffMap.put("drop", null);
        }
        else {
            // Example: original [A, B, C] and new [B, D] give common [B], so drop becomes [A, C]
            // and add becomes [D]; removeAll drops every copy of a shared value.
            final List<String> commonElements = new ArrayList<String>(newList);
            commonElements.retainAll(originalList);
            // Both lists change in place; if both arguments are one list instance, this line
            // empties it and both add and drop end up empty.
            originalList.removeAll(commonElements);
            newList.removeAll(commonElements);
            diffMap.put("add", newList);
            diffMap.put("drop", originalList);
        }
        return diffMap;
    }

    /**
     * Same split as compareStringList for component actions; matching relies on
     * ComponentAction.equals, and both input lists are changed in place.
     */
    private HashMap<String, List<ComponentAction>> compareCompActionList(
            final List<ComponentAction> originalList, final List<ComponentAction> newList) {
        final HashMap<String, List<ComponentAction>> diffMap = new HashMap<String, List<ComponentAction>>();
        if ((originalList == null || originalList.isEmpty()) && (newList == null || newList.isEmpty())) {
            diffMap.put("add", null);
            diffMap.put("drop", null);
        }
        else if (originalList != null && !originalList.isEmpty() && (newList == null || newList.isEmpty())) {
            diffMap.put("add", null);
            diffMap.put("drop", originalList);
        }
        else if ((originalList == null || originalList.isEmpty()) && newList != null && !newList.isEmpty()) {
            diffMap.put("add", newList);
            diffMap.put("drop", null);
        }
        else {
            final List<ComponentAction> commonElements = new ArrayList<ComponentAction>(newList);
            commonElements.retainAll(originalList);
            originalList.removeAll(commonElements);
            newList.removeAll(commonElements);
            diffMap.put("add", newList);
            diffMap.put("drop", originalList);
        }
        return diffMap;
    }

    /**
     * Same split for object actions, matching by ObjectAction.equals and changing both inputs in
     * place.
     */
    private HashMap<String, List<ObjectAction>> compareObjectActionList(
            final List<ObjectAction> originalList, final List<ObjectAction> newList) {
        final HashMap<String, List<ObjectAction>> diffMap = new HashMap<String, List<ObjectAction>>();
        if ((originalList == null || originalList.isEmpty()) && (newList == null || newList.isEmpty())) {
            diffMap.put("add", null);
            diffMap.put("drop", null);
        }
        else if (originalList != null && !originalList.isEmpty() && (newList == null || newList.isEmpty())) {
            diffMap.put("add", null);
            diffMap.put("drop", originalList);
        }
        else if ((originalList == null || originalList.isEmpty()) && newList != null && !newList.isEmpty()) {
            diffMap.put("add", newList);
            diffMap.put("drop", null);
        }
        else {
            final List<ObjectAction> commonElements = new ArrayList<ObjectAction>(newList);
            commonElements.retainAll(originalList);
            originalList.removeAll(commonElements);
            newList.removeAll(commonElements);
            diffMap.put("add", newList);
            diffMap.put("drop", originalList);
        }
        return diffMap;
    }

    /**
     * Appends one add or drop clause to temp_editSQL from the chosen key of each map, in the order
     * privileges, component actions, object actions, roles; the keyword add or drop is written
     * once, before whichever part comes first. Example with add, privileges [AUDIT SYSTEM] and
     * roles [R1]: alter audit policy P add privileges AUDIT SYSTEM roles, then the enquoted R1 and
     * a space. With nothing for this key, the input string comes back unchanged.
     */
    private String buildEditSql(final HashMap<String, List<String>> updatedPrivs,
            final HashMap<String, List<String>> updatedRoles,
            final HashMap<String, List<ComponentAction>> updatedCompActions,
            final HashMap<String, List<ObjectAction>> updatedObjActions, final String addOrDrop,
            final String temp_editSQL) {
        final StringBuffer editPrivilegesRolesCompActionObjAction = new StringBuffer(temp_editSQL);
        // Records whether the add or drop keyword has already been written, so later parts do not
        // repeat it.
        boolean privsOrCaOrOaExist = false;
        if (updatedPrivs != null) {
            final List<String> privList = updatedPrivs.get(addOrDrop);
            if (privList != null && !privList.isEmpty()) {
                editPrivilegesRolesCompActionObjAction.append(addOrDrop + " ");
                editPrivilegesRolesCompActionObjAction.append(this.addAuditPrivileges(privList));
                privsOrCaOrOaExist = true;
            }
        }
        if (updatedCompActions != null) {
            final List<ComponentAction> compList = updatedCompActions.get(addOrDrop);
            if (compList != null && !compList.isEmpty()) {
                if (!privsOrCaOrOaExist) {
                    editPrivilegesRolesCompActionObjAction.append(addOrDrop + " ");
                    privsOrCaOrOaExist = true;
                }
                editPrivilegesRolesCompActionObjAction
                        .append(this.iterateOverCompActions(compList));
            }
        }
        if (updatedObjActions != null) {
            final List<ObjectAction> objList = updatedObjActions.get(addOrDrop);
            if (objList != null && !objList.isEmpty()) {
                if (!privsOrCaOrOaExist) {
                    editPrivilegesRolesCompActionObjAction.append(addOrDrop + " ");
                    privsOrCaOrOaExist = true;
                    editPrivilegesRolesCompActionObjAction.append("actions ");
                    editPrivilegesRolesCompActionObjAction
                            .append(this.iterateOverObjActions(objList));
                }
                else if (updatedCompActions != null && updatedCompActions.get(addOrDrop) != null) {
                    editPrivilegesRolesCompActionObjAction.append(",");
                    editPrivilegesRolesCompActionObjAction
                            .append(this.iterateOverObjActions(objList));
                }
                else {
                    // Privileges came first and no component list exists for this key, so the
                    // object actions open their own actions clause.
                    editPrivilegesRolesCompActionObjAction.append("actions ");
                    editPrivilegesRolesCompActionObjAction
                            .append(this.iterateOverObjActions(objList));
                }
            }
        }
        if (updatedRoles != null) {
            final List<String> rolesList = updatedRoles.get(addOrDrop);
            if (rolesList != null && !rolesList.isEmpty()) {
                // Roles follow the other parts directly; the keyword is written here only when no
                // earlier part in this call wrote it.
                if (!privsOrCaOrOaExist) {
                    editPrivilegesRolesCompActionObjAction.append(addOrDrop + " ");
                }
                editPrivilegesRolesCompActionObjAction.append(this.addRoles(rolesList));
            }
        }
        return editPrivilegesRolesCompActionObjAction.toString();
    }

    /**
     * Each component string holds the component name before its first space, as the converters
     * below produce (OLS ACTION). Non-standard entries form actions component = NAME clauses, and
     * consecutive entries of one component share a clause, separated by commas; STANDARD entries
     * are gathered and written last in one plain actions clause. Example: OLS x, OLS y, STANDARD
     * SELECT gives actions component = OLS x ,y then actions SELECT, with spaces between. An empty
     * list gives a single space.
     */
    private String iterateOverCompActions(final List<ComponentAction> componentList) {
        final StringBuffer componentActionSQL = new StringBuffer();
        final List<ComponentAction> standardActionsList = new ArrayList<ComponentAction>(componentList);
        final List<ComponentAction> notStandardActionsList = new ArrayList<ComponentAction>();
        for (int i = 0; i < componentList.size(); ++i) {
            // A component string without a space gives index -1, and substring then throws
            // StringIndexOutOfBoundsException.
            final int compIndex = componentList.get(i).getComponent().indexOf(" ");
            final String component = keyword(componentList.get(i).getComponent().substring(0, compIndex));
            if (!component.equalsIgnoreCase("standard")) {
                if (i == 0) {
                    componentActionSQL.append("actions component = " + component + " ");
                }
                if (i > 0) {
                    // The previous entry's full component string is compared ignoring case; any
                    // change, including a switch from a STANDARD entry, opens a new actions
                    // component clause.
                    if (!componentList.get(i - 1).getComponent()
                            .equalsIgnoreCase(componentList.get(i).getComponent())) {
                        componentActionSQL.append("actions ");
                        componentActionSQL.append("component = " + component + " ");
                    }
                    else {
                        componentActionSQL.append(",");
                    }
                }
                // Database Vault actions name their objects: each object becomes ACTION on
                // "object", joined by commas, and a double quote inside a name is refused because
                // it would close the quoted identifier early.
                if (component.equalsIgnoreCase("DV")) {
                    for (int j = 0; j < componentList.get(i).getObjects().size(); ++j) {
                        if (componentList.get(i).getObjects().get(j).indexOf('"') >= 0) {
                            throw new InvalidParameterException("PAYLOAD HAS INVALID ARGUMENTS TO CREATE THE AUDIT POLICY");
                        }
                        componentActionSQL.append(keyword(componentList.get(i).getAction()) + " on \""
                                + componentList.get(i).getObjects().get(j) + "\"");
                        if (j != componentList.get(i).getObjects().size() - 1) {
                            componentActionSQL.append(",");
                        }
                    }
                }
                else {
                    componentActionSQL.append(keyword(componentList.get(i).getAction()));
                }
                notStandardActionsList.add(componentList.get(i));
            }
            // A space follows every entry, standard ones included, so the output can hold runs of
            // spaces.
            componentActionSQL.append(" ");
        }
        // Removing the non-standard entries from the full copy leaves only the STANDARD ones in
        // their original order; removal uses ComponentAction.equals.
        standardActionsList.removeAll(notStandardActionsList);
        for (int k = 0; k < standardActionsList.size(); ++k) {
            if (k == 0) {
                componentActionSQL.append("actions ");
            }
            if (k > 0) {
                componentActionSQL.append(",");
            }
            componentActionSQL.append(keyword(standardActionsList.get(k).getAction()));
        }
        // This trailing space is written even when no standard entries exist, so an empty input
        // still returns one space.
        componentActionSQL.append(" ");
        return componentActionSQL.toString();
    }

    /**
     * Renders each entry as ACTION on SCHEMA."OBJECT", joined with commas and ending in one space.
     * Example: SELECT and UPDATE on HR and EMP give SELECT on HR."EMP",UPDATE on HR."EMP" and a
     * space. The caller writes the leading actions keyword or the joining comma.
     */
    private String iterateOverObjActions(final List<ObjectAction> list) {
        final StringBuffer objectActionSQL = new StringBuffer();
        for (int i = 0; i < list.size(); ++i) {
            String objectName = list.get(i).getObject();
            if (objectName != null) {
                // Object names are written double-quoted, which keeps their case; a double quote
                // inside the name is refused because it would close the quoted identifier early.
                if (objectName.indexOf('"') >= 0) {
                    throw new InvalidParameterException("PAYLOAD HAS INVALID ARGUMENTS TO CREATE THE AUDIT POLICY");
                }
                objectName = "\"" + objectName + "\"";
            }
            final String schema = list.get(i).getSchema();
            // Schemas stay unquoted, so they must start with a letter followed only by letters,
            // digits, underscore, $ or #: HR and APP$1 pass, while 1HR and HR.X are refused.
            if (schema == null || !schema.matches("[A-Za-z][\\w$#]*")) {
                throw new InvalidParameterException("PAYLOAD HAS INVALID ARGUMENTS TO CREATE THE AUDIT POLICY");
            }
            objectActionSQL.append(keyword(list.get(i).getAction()) + " on " + schema + "." + objectName);
            if (i != list.size() - 1) {
                objectActionSQL.append(",");
            }
        }
        objectActionSQL.append(" ");
        return objectActionSQL.toString();
    }

    /**
     * Each Database Vault request becomes one DV ACTION entry carrying the request's whole object
     * list; iterateOverCompActions later expands it into one action on "object" item per object.
     */
    private List<ComponentAction> convertDbVaultActionsToComponentActions(
            final List<DbVaultActionRequest> dbVaultActions) {
        final List<ComponentAction> policyComponentActions = new ArrayList<ComponentAction>();
        for (final DbVaultActionRequest dbVaultObject : dbVaultActions) {
            final String component = "DV ACTION";
            final String action = dbVaultObject.getAction();
            final List<String> objList = dbVaultObject.getObjectList();
            final ComponentAction compAction = new ComponentAction(component, action);
            compAction.setObjects(objList);
            policyComponentActions.add(compAction);
        }
        return policyComponentActions;
    }

    /**
     * Fans each request out into one ObjectAction per listed action, all sharing the request's
     * schema, type and object name: a request on HR.EMP with actions [SELECT, UPDATE] gives two
     * entries.
     */
    private List<ObjectAction> convertToObjectActions(final List<ObjectActionRequest> objectActions) {
        final List<ObjectAction> policyObjActions = new ArrayList<ObjectAction>();
        for (final ObjectActionRequest object : objectActions) {
            final String schema = object.getSchema();
            final String type = object.getType();
            final String objectName = object.getObjectName();
            final List<String> actionList = object.getActionList();
            for (final String action : actionList) {
                final ObjectAction obj = new ObjectAction(schema, type, action, objectName);
                policyObjActions.add(obj);
            }
        }
        return policyObjActions;
    }

    /**
     * Upper-cases the display name and maps it to the component keyword used in the statement;
     * three names have fixed translations and any other name gets ACTION appended, so abc becomes
     * ABC ACTION. Each listed action becomes its own entry, which lets iterateOverCompActions
     * group entries of one component into a single clause.
     */
    private List<ComponentAction> convertToComponentActions(
            final List<ComponentActionRequest> components) {
        final List<ComponentAction> policyCa = new ArrayList<ComponentAction>();
        for (final ComponentActionRequest component : components) {
            final String componentName = component.getComponentName().toUpperCase();
            String comp = null;
            switch (componentName) {
                case "DIRECT PATH API": {
                    comp = "DIRECT_LOAD ACTION";
                    break;
                }
                case "LABEL SECURITY": {
                    comp = "OLS ACTION";
                    break;
                }
                case "REAL APPLICATION SECURITY": {
                    comp = "XS ACTION";
                    break;
                }
                default: {
                    comp = componentName + " ACTION";
                    break;
                }
            }
            final List<String> actList = component.getActionList();
            for (final String action : actList) {
                final ComponentAction compAction = new ComponentAction(comp, action);
                policyCa.add(compAction);
            }
        }
        return policyCa;
    }

    /**
     * Reads the stored policy first and uses it as the baseline. For each part of the payload, an
     * absent key keeps the stored value, a non-null value replaces it, and privileges or roles
     * given as explicit null leave the list null so every stored entry is dropped. The differences
     * become one ALTER statement, add clause before drop clause, followed by any condition change;
     * a COMMENT statement then runs only when comments are non-empty.
     */
    public void editPolicy(final HashMap<String, Object> payloadMap, final String auditPolicyName,
            final UriInfo uriInfo) throws SQLException, Exception {
        if (payloadMap == null) {
            throw new InvalidParameterException("MISSING REQUEST BODY");
        }
        if (!this.validateAPName(auditPolicyName)) {
            throw new InvalidParameterException("INVALID AUDIT POLICY");
        }
        final AuditPolicyResource originalPolicy = this.fetchAuditPolicy(auditPolicyName, uriInfo);
        String temp_editSQL = "alter audit policy " + auditPolicyName + " ";
        final String comments = (String) payloadMap.get("comments");
        List<String> privilegesList = null;
        List<String> rolesList = null;
        List<ComponentAction> editedPolicyComponentActions = new ArrayList<ComponentAction>();
        List<ObjectAction> editedPolicyObjectActions = new ArrayList<ObjectAction>();
        final ObjectMapper oMapper = new ObjectMapper();
        if (payloadMap.containsKey("privileges") && payloadMap.get("privileges") != null) {
            final Object privilegeListObject = payloadMap.get("privileges");
            privilegesList = (List<String>) oMapper.convertValue(privilegeListObject,
                    new TypeReference<List<String>>() {
                    });
        }
        else if (!payloadMap.containsKey("privileges")) {
            privilegesList = originalPolicy.getSystemPrivileges();
        }
        if (payloadMap.containsKey("roles") && payloadMap.get("roles") != null) {
            final Object rolesListObject = payloadMap.get("roles");
            rolesList = (List<String>) oMapper.convertValue(rolesListObject,
                    new TypeReference<List<String>>() {
                    });
        }
        else if (!payloadMap.containsKey("roles")) {
            rolesList = originalPolicy.getRoles();
        }
        // Database Vault and other component actions share one stored list, so naming either key
        // replaces both: an absent or null sibling key contributes nothing, and its stored entries
        // are dropped.
        if (payloadMap.containsKey("databaseVaultActions")
                || payloadMap.containsKey("componentActions")) {
            if (payloadMap.containsKey("componentActions")
                    && payloadMap.get("componentActions") != null) {
                final Object componentActionObject = payloadMap.get("componentActions");
                final List<ComponentActionRequest> componentActionRequestList = (List<ComponentActionRequest>) oMapper
                        .convertValue(componentActionObject, new TypeReference<List<ComponentActionRequest>>() {
                        });
                editedPolicyComponentActions
                        .addAll(this.convertToComponentActions(componentActionRequestList));
            }
            if (payloadMap.containsKey("databaseVaultActions")
                    && payloadMap.get("databaseVaultActions") != null) {
                final Object dbVaultActionObject = payloadMap.get("databaseVaultActions");
                final List<DbVaultActionRequest> dbVaultActionRequestList = (List<DbVaultActionRequest>) oMapper
                        .convertValue(dbVaultActionObject, new TypeReference<List<DbVaultActionRequest>>() {
                        });
                editedPolicyComponentActions
                        .addAll(this.convertDbVaultActionsToComponentActions(dbVaultActionRequestList));
            }
        }
        else {
            editedPolicyComponentActions.addAll(originalPolicy.getComponentActions());
        }
        // objectActions follows the same rule: absent keeps the stored actions, null leaves the
        // empty list so all stored ones are dropped, and a value replaces them.
        if (!payloadMap.containsKey("objectActions")) {
            editedPolicyObjectActions.addAll(originalPolicy.getObjectActions());
        }
        else if (payloadMap.get("objectActions") != null) {
            final Object objectActionObject = payloadMap.get("objectActions");
            final List<ObjectActionRequest> objActionRequestList = (List<ObjectActionRequest>) oMapper
                    .convertValue(objectActionObject, new TypeReference<List<ObjectActionRequest>>() {
                    });
            editedPolicyObjectActions = this.convertToObjectActions(objActionRequestList);
        }
        // The compare methods remove shared entries from the lists they are given, including those
        // returned by originalPolicy's getters, so later code must not count on those lists being
        // whole.
        final HashMap<String, List<String>> updatedPrivs = this.compareStringList(
                originalPolicy.getSystemPrivileges(), privilegesList);
        final HashMap<String, List<String>> updatedRoles = this.compareStringList(originalPolicy.getRoles(),
                rolesList);
        final HashMap<String, List<ComponentAction>> updatedCompActions = this
                .compareCompActionList(originalPolicy.getComponentActions(), editedPolicyComponentActions);
        final HashMap<String, List<ObjectAction>> updatedObjActions = this
                .compareObjectActionList(originalPolicy.getObjectActions(), editedPolicyObjectActions);
        // Add runs before drop, so the statement reads alter audit policy P add ... drop ....
        // Example: stored privileges [A, B] and payload [B, C] give add privileges C followed by
        // drop privileges A.
        temp_editSQL = this.buildEditSql(updatedPrivs, updatedRoles, updatedCompActions,
                updatedObjActions, "add", temp_editSQL);
        temp_editSQL = this.buildEditSql(updatedPrivs, updatedRoles, updatedCompActions,
                updatedObjActions, "drop", temp_editSQL);
        final String originalCondition = originalPolicy.getCondition();
        // An absent condition key leaves the condition alone, null drops it, and a value equal to
        // the stored one ignoring case changes nothing. Any other value replaces it and then needs
        // evaluatePer of STATEMENT, SESSION or INSTANCE; the check comes after the text is
        // appended but before execution, so a bad value still stops the statement.
        if (payloadMap.containsKey("condition")) {
            final String condition = (String) payloadMap.get("condition");
            if (condition == null) {
                temp_editSQL += "condition drop";
            }
            else if (!condition.equalsIgnoreCase(originalCondition)) {
                temp_editSQL += "condition '" + condition.replace("'", "''") + "'";
                if (payloadMap.get("evaluatePer") == null
                        || !payloadMap.get("evaluatePer").toString().matches("(?i)STATEMENT|SESSION|INSTANCE")) {
                    throw new InvalidParameterException("INVALID AUDIT CONDITION");
                }
                final String evaluatePer = payloadMap.get("evaluatePer").toString();
                temp_editSQL = temp_editSQL + " evaluate per " + evaluatePer;
            }
        }
        // If the ALTER statement fails, no comment is written; if the COMMENT statement fails, the
        // ALTER has already executed. Either SQLException is reported as the same invalid-payload
        // message.
        try {
            final PreparedStatement editPolicyStatement = this.targetConnection
                    .prepareStatement(temp_editSQL);
            editPolicyStatement.executeUpdate();
            // Comments are quoted like conditions, with single quotes doubled; a null or empty
            // comment skips this statement, so any existing comment is left as it is.
            if (comments != null && !comments.isEmpty()) {
                final String commentSQL = "comment on audit policy " + auditPolicyName + " is '"
                        + comments.replace("'", "''") + "'";
                final PreparedStatement editPolicyCommentStatement = this.targetConnection
                        .prepareStatement(commentSQL);
                editPolicyCommentStatement.executeUpdate();
            }
        }
        catch (SQLException e) {
            throw new InvalidParameterException(
                    "PAYLOAD HAS INVALID ARGUMENTS TO CREATE THE AUDIT POLICY");
        }
        catch (Exception e2) {
            throw e2;
        }
    }

    /**
     * All eight listed keys must be present; name is not part of that check and is read on its
     * own. The statement is assembled in the order privileges, component actions, object actions,
     * roles, condition, then executed, followed by an optional COMMENT statement, and the policy
     * is read back through fetchAuditPolicy.
     */
    public AuditPolicyResource createPolicy(final HashMap<String, Object> payloadMap, final UriInfo uriInfo)
            throws SQLException, Exception {
        if (payloadMap == null) {
            throw new InvalidParameterException("MISSING REQUEST BODY");
        }
        if (!payloadMap.containsKey("comments") || !payloadMap.containsKey("privileges")
                || !payloadMap.containsKey("roles") || !payloadMap.containsKey("databaseVaultActions")
                || !payloadMap.containsKey("componentActions") || !payloadMap.containsKey("objectActions")
                || !payloadMap.containsKey("condition") || !payloadMap.containsKey("evaluatePer")) {
            throw new InvalidParameterException(
                    "MISSING NECESSARY PARAMETERS IN PAYLOAD TO CREATE THE AUDIT POLICY");
        }
        final String name = payloadMap.get("name").toString();
        if (!this.validateAPName(name)) {
            throw new InvalidParameterException("INVALID AUDIT POLICY");
        }
        final String comments = payloadMap.get("comments").toString();
        final String condition = payloadMap.get("condition").toString();
        final String evaluatePer = payloadMap.get("evaluatePer").toString();
        final ObjectMapper oMapper = new ObjectMapper();
        final Object privilegeListObject = payloadMap.get("privileges");
        final Object rolesListObject = payloadMap.get("roles");
        final Object dbVaultActionObject = payloadMap.get("databaseVaultActions");
        final Object componentActionObject = payloadMap.get("componentActions");
        final Object objectActionObject = payloadMap.get("objectActions");
        final List<String> privilegesList = (List<String>) oMapper.convertValue(privilegeListObject,
                new TypeReference<List<String>>() {
                });
        final List<String> rolesList = (List<String>) oMapper.convertValue(rolesListObject,
                new TypeReference<List<String>>() {
                });
        final List<DbVaultActionRequest> dbVaultActionRequestList = (List<DbVaultActionRequest>) oMapper
                .convertValue(dbVaultActionObject, new TypeReference<List<DbVaultActionRequest>>() {
                });
        final List<ComponentActionRequest> componentActionRequestList = (List<ComponentActionRequest>) oMapper
                .convertValue(componentActionObject, new TypeReference<List<ComponentActionRequest>>() {
                });
        final List<ObjectActionRequest> objActionRequestList = (List<ObjectActionRequest>) oMapper
                .convertValue(objectActionObject, new TypeReference<List<ObjectActionRequest>>() {
                });
        final List<ObjectAction> objectActions = this.convertToObjectActions(objActionRequestList);
        final List<ComponentAction> componentActions = new ArrayList<ComponentAction>();
        // Database Vault entries are placed ahead of other component actions in the list that
        // iterateOverCompActions renders.
        componentActions.addAll(this.convertDbVaultActionsToComponentActions(dbVaultActionRequestList));
        componentActions.addAll(this.convertToComponentActions(componentActionRequestList));
        final StringBuffer tempCreateSQL = new StringBuffer("create audit policy " + name + " ");
        tempCreateSQL.append(this.addAuditPrivileges(privilegesList));
        tempCreateSQL.append(this.iterateOverCompActions(componentActions));
        // iterateOverCompActions always writes at least a space, so these branches decide how
        // object actions attach: a comma joins them to the last actions clause when component
        // actions exist, otherwise they open their own. Example: no privileges, no component
        // actions and SELECT on HR.EMP give create audit policy P, two spaces, then actions SELECT
        // on HR."EMP" and a space.
        if (!componentActions.isEmpty() && !objectActions.isEmpty()) {
            tempCreateSQL.append(",");
        }
        else if (!objectActions.isEmpty()) {
            tempCreateSQL.append("actions ");
        }
        tempCreateSQL.append(this.iterateOverObjActions(objectActions));
        tempCreateSQL.append(this.addRoles(rolesList));
        // addAuditCondition writes no WHEN clause for an empty condition or any case of none.
        tempCreateSQL.append(this.addAuditCondition(condition, evaluatePer));
        try {
            final PreparedStatement createPolicyStatement = this.targetConnection
                    .prepareStatement(tempCreateSQL.toString());
            createPolicyStatement.executeUpdate();
            if (comments != null && !comments.isEmpty()) {
                final String sql = "comment on audit policy " + name + " is '" + comments.replace("'", "''") + "'";
                final PreparedStatement addCommentsStatement = this.targetConnection.prepareStatement(sql);
                addCommentsStatement.executeUpdate();
            }
        }
        catch (SQLException e) {
            // As in editPolicy, a failed COMMENT statement leaves the created policy in place
            // while the caller receives the invalid-payload error.
            throw new InvalidParameterException(
                    "PAYLOAD HAS INVALID ARGUMENTS TO CREATE THE AUDIT POLICY");
        }
        catch (Exception e2) {
            throw e2;
        }
        // Runs only after both statements succeed; a failure here surfaces as the SQLException
        // from fetchAuditPolicy, not as the invalid-payload error.
        return this.fetchAuditPolicy(name, uriInfo);
    }
}
