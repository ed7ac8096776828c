/*
 * Validates a request for turning a unified audit policy on or off and builds the matching AUDIT
 * or NOAUDIT statement, and reads back the full definition of one policy. enableDisablePolicy
 * passes the request body to getEnableDisableSQL, which checks every input and throws
 * InvalidParameterException before any statement is prepared. getEnableDisableSQL relies on
 * validateAPName for the policy name and enquoteName for each user or role. fetchAuditPolicy
 * chooses a column set by database version, binds the policy name, and passes the rows to
 * AuditPolicyResource.processRS.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.EnabledOption;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.SuccessfulOption;
import oracle.sysman.db.restfulapi.dbsec.audit.query.AuditPoliciesQueries;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditPolicyResource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class AuditPoliciesDAO
{

    /**
     * Set once by the constructor; the passed connection must really be an EMConnection, or the
     * cast throws ClassCastException.
     */
    private EMConnection targetConnection;

    public AuditPoliciesDAO(Connection targetConnection)
    {
        this.targetConnection = (EMConnection) targetConnection;

    }

    public void enableDisablePolicy(HashMap<String, Object> payloadMap,
            String auditPolicyName, String actionName)
            throws SQLException, InvalidParameterException
    {
        // The statement has no placeholders: every value is checked and written into the text
        // first, so executeUpdate runs it as built.
        String sql = getEnableDisableSQL(payloadMap, auditPolicyName, actionName);
        try (PreparedStatement pstmt = targetConnection.prepareStatement(sql.toString()))
        {
            pstmt.executeUpdate();
        }
    }

    /**
     * Example: action "enable", name "POL_1", usersRoles [" hr ", "\"Mixed\""], BY_GRANTED_ROLE
     * and SuccessfulOption.ALL give AUDIT POLICY POL_1 BY USERS WITH GRANTED ROLES "HR", "Mixed".
     */
    private String getEnableDisableSQL(HashMap<String, Object> payloadMap,
            String auditPolicyName, String actionName)
            throws InvalidParameterException
    {
        if (payloadMap == null)
        {
            throw new InvalidParameterException("MISSING REQUEST BODY");
        }

        String enableOption = (String) payloadMap.get("enableOption");
        EnabledOption enOpt = EnabledOption.getEnabledOption(enableOption);
        // A null option is rejected, and so are BY_USER and EXCEPT_USER; only the other enabled
        // options get through.
        if (enOpt == null
                || enOpt == EnabledOption.BY_USER || enOpt == EnabledOption.EXCEPT_USER)
        {
            throw new InvalidParameterException(
                    "ENABLE OPTION IS MISSING OR INVALID");
        }

        // The value must be an ArrayList; any other type makes this cast throw ClassCastException,
        // not InvalidParameterException.
        @SuppressWarnings("unchecked")
        ArrayList<String> usersRoles = (ArrayList<String>) payloadMap.get("usersRoles");
        if (usersRoles == null || usersRoles.isEmpty())
        {
            throw new InvalidParameterException(
                    "USER/ROLES ARE MISSING OR INVALID");
        }

        String successfulOption = (String) payloadMap.get("successfulOption");
        SuccessfulOption succsOption = SuccessfulOption.getSuccessfulOption(
                successfulOption);
        if (succsOption == null)
        {
            throw new InvalidParameterException(
                    "SUCCESSFUL OPTION IS MISSING OR INVALID");
        }

        StringBuilder sql = new StringBuilder();

        // The match is exact and case-sensitive, so "Enable" is rejected; a null action throws
        // NullPointerException.
        if (actionName.equals("enable"))
        {
            sql.append("AUDIT POLICY ");
        }
        else if (actionName.equals("disable"))
        {
            sql.append("NOAUDIT POLICY ");
        }
        else
        {
            throw new InvalidParameterException("INVALID ACTION SPECIFIED");
        }

        // The name goes into the statement text as is, so it must match validateAPName's pattern
        // first.
        if (!validateAPName(auditPolicyName))
        {
            throw new InvalidParameterException("INVALID AUDIT POLICY");
        }
        sql.append(auditPolicyName);

        // An exact "ALL" entry (case-sensitive) drops the whole BY clause and ignores every other
        // entry, so the policy applies to all users.
        if (!usersRoles.contains("ALL"))
        {
            if (enOpt == EnabledOption.BY_GRANTED_ROLE)
            {
                sql.append(" BY USERS WITH GRANTED ROLES");
            }
            else
            {
                // Every remaining option writes its own name as the clause keyword.
                sql.append(" " + enOpt.getName());
            }

            StringBuilder tempUR = new StringBuilder();
            // Entries are joined with ", "; any entry that enquoteName rejects aborts the whole
            // statement.
            for (Object userRole : usersRoles)
            {
                if (tempUR.length() > 0)
                {
                    tempUR.append(", ");
                }
                tempUR.append(enquoteName(String.valueOf(userRole)));
            }
            sql.append(" " + tempUR);
        }

        // SuccessfulOption.ALL adds no suffix; each other option appends its own text.
        if (succsOption != SuccessfulOption.ALL)
        {
            sql.append(" " + succsOption.getOption());
        }

        return sql.toString();
    }

    public AuditPolicyResource fetchAuditPolicy(String auditPolicyName, UriInfo uriInfo) throws SQLException
    {
        String sql = getAuditPolicySQLQuery();
        try (PreparedStatement pstmt = targetConnection.prepareStatement(sql.toString()))
        {
            // Fills the single placeholder from WHERE_BY_NAME; the match is exact, so case
            // matters.
            pstmt.setString(1, auditPolicyName);

            try (ResultSet rs = pstmt.executeQuery())
            {
                // processRS throws InvalidParameterException when no row matches the name.
                return AuditPolicyResource.processRS(rs, uriInfo);
            }
        }
    }

    /**
     * 19.0 is checked first because a 19 database also passes the 12.2 test. The chosen fragment
     * fills the %s slot in the main template.
     */
    private String getAuditPolicySQLQuery()
    {
        String sql = null;
        if(targetConnection.isVersionEqualOrHigher("19.0"))
        {
            sql = AuditPoliciesQueries.ENABLED_SETTINGS_19_COLUMNS;
        }
        else if (targetConnection.isVersionEqualOrHigher("12.2"))
        {
            sql = AuditPoliciesQueries.ENABLED_SETTINGS_122_COLUMNS;
        }
        else
        {
            sql = AuditPoliciesQueries.ENABLED_SETTINGS_COLUMNS;
        }

        return String.format(AuditPoliciesQueries.GET_ALL_AUDIT_POLICIES +
                AuditPoliciesQueries.WHERE_BY_NAME, sql);
    }

    /**
     * Examples: " hr " becomes "HR" in quotes, "\"Mixed\"" keeps its case, "\"\"" strips to empty
     * and throws, and a lone quote mark is too short to strip, so it stays and throws.
     */
    static String enquoteName(String name) throws InvalidParameterException
    {
        String identifier = name.trim();
        if (identifier.length() > 1 && identifier.startsWith("\"")
                && identifier.endsWith("\""))
        {
            identifier = identifier.substring(1, identifier.length() - 1);
        }
        else
        {
            identifier = identifier.toUpperCase(Locale.ROOT);
        }

        if (identifier.isEmpty() || identifier.indexOf('"') >= 0
                || identifier.indexOf('\0') >= 0)
        {
            throw new InvalidParameterException(
                    "USER/ROLES ARE MISSING OR INVALID");
        }
        return "\"" + identifier + "\"";
    }

    private boolean validateAPName(String auditPolicyName)
    {
        // The name must start with a letter, and each underscore must sit between letters or
        // digits: "POL_1" passes, "_POL" and "POL__1" fail. The pattern is compiled again on every
        // call.
        Pattern pattern = Pattern.compile("[A-Z]+(_?[A-Z0-9]+)*",
                Pattern.CASE_INSENSITIVE);
        if (pattern.matcher(auditPolicyName).matches())
        {
            return true;
        }

        return false;
    }
}
