/*
 * Creates a privilege analysis capture in the target database from a validated request body, then
 * reads the new capture back and returns it with links added. The public createCapture first
 * rejects a name already in use, using isNameExists. It then picks a PL/SQL block with one
 * placeholder per requested role, and the private createCapture binds the values and runs it.
 * Inside the database, the block checks each role against the caller's granted roles and checks
 * any condition with DBMS_RULE.IS_FAST. It then calls DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE with
 * type number 1 to 4, chosen by the type name.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.common.validation.ValidationUtil;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.exception.PrivilegeAnalysisCreateCaptureSQLException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.PrivilegeAnalysisManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.CreatePrivilegeAnalysisCaptureDetails;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;

/**
 * Manager class to create PA capture
 */
public class PrivilegeAnalysisCreateCaptureManager extends PrivilegeAnalysisManager
{
    /**
     * Set once in the constructor after validation passes. Both createCapture methods read it for
     * the name, description, type, roles and condition.
     */
    private CreatePrivilegeAnalysisCaptureDetails paCaptureDetails;

    /**
     * Constructor of PrivilegeAnalysisCreateCaptureManager
     *
     * @param servletContext: Servlet context
     * @param targetConnection: DB connection
     * @param uriInfo: UriInfo passed from resource class
     * @param paCaptureDetails The capture details to create
     */
    public PrivilegeAnalysisCreateCaptureManager(ServletContext servletContext, Connection targetConnection, UriInfo uriInfo, CreatePrivilegeAnalysisCaptureDetails paCaptureDetails)
    {
        super(servletContext, targetConnection, uriInfo);
        // The empty-body check must come before validate(), because validate() is called on this
        // same object. Both checks run before any database work, so a bad request fails at
        // construction.
        ValidationUtil.validateNonEmptyRequestBody(paCaptureDetails);
        paCaptureDetails.validate();
        this.paCaptureDetails = paCaptureDetails;
    }

    /**
     * Create capture from given name, type, and the given parameters dependent upon the type value.
     *
     * @return PrivilegeAnalysisCaptureSummary the generated capture based on the given details.
     */
    public PrivilegeAnalysisCaptureSummary createCapture() throws SQLException
    {
        // An InvalidParameterException thrown here is outside the try below, so it reaches the
        // caller without going through the create-capture exception mapper.
        if (isNameExists(paCaptureDetails.getName())) {
            throw new InvalidParameterException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(), "CAPTURE_ALREADY_CREATED", paCaptureDetails.getName()));
        }
        // First parameter must be NAME, then DESCRIPTION, then TYPE, then ROLES VARARGS... If no roles entered,
        // then CONDITION is 4th.
        String query = paCaptureDetails.getRoles() == null
                ? String.format("DECLARE l_name VARCHAR2(128) NOT NULL := ?; l_description VARCHAR2(1024) := ?; l_type_name VARCHAR(16) := ?; l_type_number NUMBER; type l_entered_role is table of varchar2(128); l_entered_roles l_entered_role := l_entered_role(%s); l_granted_role_count number; l_entered_role_count number := 1; l_read_role varchar(128); l_validated_roles SYS.ROLE_NAME_LIST := SYS.ROLE_NAME_LIST(); l_condition VARCHAR2(4000) := ?; l_validation_result boolean; BEGIN BEGIN IF l_type_name = 'ROLE' OR l_type_name = 'ROLE_AND_CONTEXT' THEN l_validated_roles.extend(l_entered_roles.count); FOR i in 1..l_entered_roles.count loop select count(granted_role) INTO l_granted_role_count from user_role_privs where granted_role in l_entered_roles(i); IF l_entered_role_count != l_granted_role_count THEN raise_application_error(-20001, 'One or more of the roles you entered is invalid or you do not have access to it.'); ELSIF l_entered_role_count = l_granted_role_count THEN select granted_role INTO l_read_role from user_role_privs where granted_role in l_entered_roles(i); l_validated_roles(i) := l_read_role; END IF; END loop; END IF; END; BEGIN IF l_type_name = 'CONTEXT' OR l_type_name = 'ROLE_AND_CONTEXT' THEN DBMS_RULE.IS_FAST(l_condition,null,null,l_validation_result); IF l_validation_result = false THEN raise_application_error(-20001, 'Condition entered is not a valid condition'); END IF; END IF; EXCEPTION when others then raise_application_error(-20001, 'Condition entered is not a valid condition'); END; BEGIN IF l_type_name = 'DATABASE' THEN l_type_number := 1; DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name =>  l_name, description => l_description, type => l_type_number ); ELSIF l_type_name = 'ROLE' THEN l_type_number := 2; DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name => l_name, description => l_description, type => l_type_number, roles => l_validated_roles ); ELSIF l_type_name = 'CONTEXT' THEN l_type_number := 3; DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name => l_name, description => l_description, type => l_type_number, condition => l_condition ); ELSIF l_type_name = 'ROLE_AND_CONTEXT' THEN l_type_number := 4; DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name => l_name, description => l_description, type => l_type_number, roles => l_validated_roles, condition => l_condition ); ELSE raise_application_error(-20001, 'Please enter a valid capture type'); END IF; END; END;", "")
                : String.format("DECLARE l_name VARCHAR2(128) NOT NULL := ?; l_description VARCHAR2(1024) := ?; l_type_name VARCHAR(16) := ?; l_type_number NUMBER; type l_entered_role is table of varchar2(128); l_entered_roles l_entered_role := l_entered_role(%s); l_granted_role_count number; l_entered_role_count number := 1; l_read_role varchar(128); l_validated_roles SYS.ROLE_NAME_LIST := SYS.ROLE_NAME_LIST(); l_condition VARCHAR2(4000) := ?; l_validation_result boolean; BEGIN BEGIN IF l_type_name = 'ROLE' OR l_type_name = 'ROLE_AND_CONTEXT' THEN l_validated_roles.extend(l_entered_roles.count); FOR i in 1..l_entered_roles.count loop select count(granted_role) INTO l_granted_role_count from user_role_privs where granted_role in l_entered_roles(i); IF l_entered_role_count != l_granted_role_count THEN raise_application_error(-20001, 'One or more of the roles you entered is invalid or you do not have access to it.'); ELSIF l_entered_role_count = l_granted_role_count THEN select granted_role INTO l_read_role from user_role_privs where granted_role in l_entered_roles(i); l_validated_roles(i) := l_read_role; END IF; END loop; END IF; END; BEGIN IF l_type_name = 'CONTEXT' OR l_type_name = 'ROLE_AND_CONTEXT' THEN DBMS_RULE.IS_FAST(l_condition,null,null,l_validation_result); IF l_validation_result = false THEN raise_application_error(-20001, 'Condition entered is not a valid condition'); END IF; END IF; EXCEPTION when others then raise_application_error(-20001, 'Condition entered is not a valid condition'); END; BEGIN IF l_type_name = 'DATABASE' THEN l_type_number := 1; DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name =>  l_name, description => l_description, type => l_type_number ); ELSIF l_type_name = 'ROLE' THEN l_type_number := 2; DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name => l_name, description => l_description, type => l_type_number, roles => l_validated_roles ); ELSIF l_type_name = 'CONTEXT' THEN l_type_number := 3; DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name => l_name, description => l_description, type => l_type_number, condition => l_condition ); ELSIF l_type_name = 'ROLE_AND_CONTEXT' THEN l_type_number := 4; DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name => l_name, description => l_description, type => l_type_number, roles => l_validated_roles, condition => l_condition ); ELSE raise_application_error(-20001, 'Please enter a valid capture type'); END IF; END; END;", SQLUtils.createBindParameterString(paCaptureDetails.getRoles().size()));
        // Every failure in this block, including errors raised by the PL/SQL checks, is handed to
        // throwProperCreateCaptureException, which builds the exception that is thrown.
        try {
            // The capture is created first and then read back by name, so the returned summary
            // shows what the database stored rather than the request.
            createCapture(query, paCaptureDetails);
            // If capture was successfully created, then retrieve that capture and return it.
            PrivilegeAnalysisCaptureSummary capture = getCaptureFromName(paCaptureDetails.getName());
            // Adds links built from the request's uriInfo before the summary is returned.
            capture.addLinks(uriInfo);
            return capture;
        } catch (Exception ex) {
            // Catches Exception rather than only SQLException, so runtime errors in the create or
            // read-back steps also go through the mapper.
            throw PrivilegeAnalysisCreateCaptureSQLException.throwProperCreateCaptureException(ex);
        }
    }

    /**
     * Creates privilege capture with the given attributes entered
     *
     * @param query The query to execute
     * @param paCaptureDetails The given privilege capture details to create from
     * @throws SQLException
     */
    private void createCapture(String query, CreatePrivilegeAnalysisCaptureDetails paCaptureDetails) throws SQLException
    {
        // try-with-resources closes the statement after execute, whether it succeeds or throws.
        try (
            PreparedStatement preparedStatement = targetConnection.prepareStatement(query);
        ) {
            // Bind order must match the placeholder order in the PL/SQL text: name first,
            // description second, type name third.
            preparedStatement.setString(1, paCaptureDetails.getName());
            preparedStatement.setString(2, paCaptureDetails.getDescription());
            // The enum constant's name is bound as l_type_name. Only DATABASE, ROLE, CONTEXT and
            // ROLE_AND_CONTEXT reach a CREATE_CAPTURE call; any other value raises error -20001 in
            // the block.
            preparedStatement.setString(3, paCaptureDetails.getType().name());
            // Binding continues from position 4: role placeholders come next, then the condition
            // placeholder.
            int preparedStatementIndex = 4;
            // With null roles, the query was built with an empty role list, so no role values are
            // bound and the condition takes position 4.
            if (paCaptureDetails.getRoles() != null) {
                for (int roleIndex = 0; roleIndex < paCaptureDetails.getRoles().size(); roleIndex++) {
                    // Role names are upper-cased before binding. The PL/SQL compares each one to
                    // user_role_privs.granted_role and requires exactly one match, or it raises
                    // error -20001.
                    preparedStatement.setString(preparedStatementIndex, paCaptureDetails.getRoles().get(roleIndex).toUpperCase());
                    // Example: with two roles, they are bound at positions 4 and 5, and this index
                    // ends at 6 for the condition.
                    preparedStatementIndex++;
                }
            }
            // The condition is bound even for DATABASE and ROLE types, where the block ignores it.
            // A null condition is bound as SQL NULL.
            preparedStatement.setString(preparedStatementIndex, paCaptureDetails.getCondition());
            // For ROLE and ROLE_AND_CONTEXT, the block checks each role, then the condition, and
            // only then creates the capture. A failed check stops creation.
            preparedStatement.execute();
        }
    }

    /**
     * Determines whether capture name already exists or not
     *
     * @param name The Capture name to verify
     * @return True if the name passed in is an already used name for another capture, or false otherwise.
     * @throws java.sql.SQLException
     */
    private boolean isNameExists(String name) throws SQLException
    {
        // Only NotAuthorizedOrNotFoundException is treated as "no such capture". Any SQLException
        // from the lookup goes to the caller.
        try {
            PrivilegeAnalysisCaptureSummary capture = getCaptureFromName(name);
            // A null summary from getCaptureFromName also means the name is free.
            if (capture == null) {
                return false;
            }
        } catch (NotAuthorizedOrNotFoundException ex) {
            return false;
        }
        // Reached only when the lookup returned a capture, so the name is taken.
        return true;
    }
}
