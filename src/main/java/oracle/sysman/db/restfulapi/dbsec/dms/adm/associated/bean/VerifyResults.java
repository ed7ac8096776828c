/*
 * Turns the rows of a verification query result into a list of VerifyResult entries, each holding
 * the application, schema, object and column named in a row plus a localized problem text. The
 * constructor creates an empty list and fills it at once, so a null result set gives an empty
 * list. The PROBLEM codes 1 to 4 map to specific resource bundle messages, and any other value or
 * null maps to the unknown-issue message.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class VerifyResults {

    /**
     * These labels match the aliases selected by GET_VERIFY_RESULTS_QUERY in
     * AssociatedDatabaseQueries; renaming one side without the other makes getString throw
     * SQLException.
     */
    private static final String APPLICATION_SHORT_NAME_SQL_COLUMN = "INV_AS_NAME";
    private static final String APPLICATION_NAME_SQL_COLUMN = "INV_APPLICATION";
    private static final String SCHEMA_NAME_SQL_COLUMN = "INV_SCHEMA";
    private static final String OBJECT_NAME_SQL_COLUMN = "INV_OBJECT";
    private static final String COLUMN_NAME_SQL_COLUMN = "INV_COLUMN";
    private static final String PROBLEM_SQL_COLUMN = "PROBLEM";

    /**
     * Created once in the constructor and returned as is by the getter, so callers share this list
     * and can change it.
     */
    private final List<VerifyResult> verifyResults;

    public List<VerifyResult> getVerifyResults() {
        return verifyResults;
    }

    public VerifyResults(final ResultSet resultSet) throws SQLException {

        verifyResults = new ArrayList<>();

        populateFromResultSet(resultSet);
    }

    private void populateFromResultSet(final ResultSet resultSet) throws SQLException {

        // A null result set leaves the list empty instead of failing.
        if (resultSet == null) {
            return;
        }

        while (resultSet.next()) {

            // Read as text so the switch compares strings; a numeric 3 in the column arrives as
            // "3" and selects VER_ISSUE_KEYCOL_MISSING.
            final String problemInternal = resultSet.getString(PROBLEM_SQL_COLUMN);

            final String problem;
            // A switch on a null String throws NullPointerException, so null is caught here and
            // given the unknown-issue message.
            if (problemInternal != null) {
                switch (problemInternal) {
                    case "1":
                        problem = DMSUtils.getStringFromDmsResourceBundle("VER_ISSUE_SCHEMA_MISSING");
                        break;
                    case "2":
                        problem = DMSUtils.getStringFromDmsResourceBundle("VER_ISSUE_TABLE_MISSING");
                        break;
                    case "3":
                        problem = DMSUtils.getStringFromDmsResourceBundle("VER_ISSUE_KEYCOL_MISSING");
                        break;
                    case "4":
                        problem = DMSUtils.getStringFromDmsResourceBundle("VER_ISSUE_SENCOL_MISSING");
                        break;
                    default:
                        problem = DMSUtils.getStringFromDmsResourceBundle("VER_ISSUE_UNKNOWN");
                        break;
                }
            }
            else {
                problem = DMSUtils.getStringFromDmsResourceBundle("VER_ISSUE_UNKNOWN");
            }

            // All six parameters are Strings, so a swapped argument still compiles; the order must
            // follow the VerifyResult constructor exactly.
            final VerifyResult vr = new VerifyResult(resultSet.getString(APPLICATION_SHORT_NAME_SQL_COLUMN),
                                                     resultSet.getString(APPLICATION_NAME_SQL_COLUMN),
                                                     resultSet.getString(SCHEMA_NAME_SQL_COLUMN),
                                                     resultSet.getString(OBJECT_NAME_SQL_COLUMN),
                                                     resultSet.getString(COLUMN_NAME_SQL_COLUMN),
                                                     problem);
            verifyResults.add(vr);
        }
    }

    public static class VerifyResult {

        /**
         * The short name of the application being verified
         */
        private final String applicationShortName;

        /**
         * The name of the application being verified
         */
        private final String applicationName;

        /**
         * A schema within the application
         */
        private final String schemaName;

        /**
         * An object (table, view, etc.) that belongs to a schema within the application
         */
        private final String objectName;

        /**
         * A column that belongs to an object (table, view, etc.) within the application
         */
        private final String columnName;

        /**
         * The nature of the verification issue.
         * Possible values are:
         *   - Schema missing
         *   - Table missing
         *   - Key column missing
         *   - Sensitive column missing
         *   - Unknown
         */
        private final String problem;

        /**
         * No argument is checked, and nulls are expected: rows with problem code 1 carry NULL
         * object and column values.
         */
        public VerifyResult(final String applicationShortName,
                            final String applicationName,
                            final String schemaName,
                            final String objectName,
                            final String columnName,
                            final String problem) {
            this.applicationShortName = applicationShortName;
            this.applicationName = applicationName;
            this.schemaName = schemaName;
            this.objectName = objectName;
            this.columnName = columnName;
            this.problem = problem;
        }

        public String getApplicationShortName() {
            return applicationShortName;
        }

        public String getApplicationName() {
            return applicationName;
        }

        public String getSchemaName() {
            return schemaName;
        }

        public String getObjectName() {
            return objectName;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getProblem() {
            return problem;
        }
    }
}
