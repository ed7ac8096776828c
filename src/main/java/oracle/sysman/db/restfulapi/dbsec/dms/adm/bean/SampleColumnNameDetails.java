/*
 * Holds the applications, objects and primary/foreign key column-name patterns for a sampling
 * request. validate checks the applications and objects with the shared nested-parameter rule.
 * getPatternStringForJobVariable flattens the pattern pairs into one semicolon-separated string
 * for a job variable.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class SampleColumnNameDetails {

    public static final String SAMPLE_COLUMN_NAME_DETAILS_JSON_PROPERTY = "sampleColumnNameDetails";
    private static final String APPLICATIONS_JSON_PROPERTY = "applications";
    private static final String OBJECTS_JSON_PROPERTY = "objects";

    @JsonProperty(APPLICATIONS_JSON_PROPERTY)
    private String[] applications;
    
    @JsonProperty(OBJECTS_JSON_PROPERTY)
    private String[] objects;

    /**
     * Has no JsonProperty annotation; Jackson binds it through its getter and setter. validate
     * does not check it.
     */
    private ColumnNamePattern[] columnNamePatterns;

    /**
     * An immutable pair that Jackson builds through the JsonCreator constructor from "primaryKey"
     * and "foreignKey"; a key missing from the JSON stays null.
     */
    public static class ColumnNamePattern {
        private static final String PRIMARY_KEY_JSON_PROPERTY = "primaryKey";
        private static final String FOREIGN_KEY_JSON_PROPERTY = "foreignKey";

        private final String primaryKey;

        private final String foreignKey;

        @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
        public ColumnNamePattern(@JsonProperty(PRIMARY_KEY_JSON_PROPERTY) String primaryKey,
                                 @JsonProperty(FOREIGN_KEY_JSON_PROPERTY) String foreignKey) {
            this.primaryKey = primaryKey;
            this.foreignKey = foreignKey;

        }

        public String getPrimaryKey() {
            return this.primaryKey;
        }

        public String getForeignKey() {
            return this.foreignKey;
        }
    }

    /**
     * Package-private, so only classes in this package call it. Both arrays are checked and
     * reported under the sampleColumnNameDetails name.
     */
    void validate() {
        DMSUtils.validateNestedParameters(
                SAMPLE_COLUMN_NAME_DETAILS_JSON_PROPERTY,
                new Parameter(APPLICATIONS_JSON_PROPERTY, applications),
                new Parameter(OBJECTS_JSON_PROPERTY, objects));
    }

    public String[] getApplications() {
        return this.applications;
    }

    public void setApplications(String[] applications) {
        this.applications = applications;
    }

    public String[] getObjects() {
        return this.objects;
    }

    public void setObjects(String[] objects) {
        this.objects = objects;
    }
    
    public ColumnNamePattern[] getColumnNamePatterns() {
        return this.columnNamePatterns;
    }

    public void setColumnNamePatterns(ColumnNamePattern[] columnNamePatterns) {
        this.columnNamePatterns = columnNamePatterns;
    }

    /**
     * Writes each pair as primary;foreign; and turns a null key into empty text, so every pair
     * adds exactly two semicolons. [(ID, DEPT_ID), (null, MGR)] gives "ID;DEPT_ID;;MGR;". A null
     * array gives "".
     */
    public static String getPatternStringForJobVariable(ColumnNamePattern[] columnNamePatterns){
        final StringBuilder sb= new StringBuilder();
        if(columnNamePatterns != null){
            for (ColumnNamePattern columnNamePattern : columnNamePatterns) {
                final String primaryKey = columnNamePattern.getPrimaryKey();
                final String foreignKey = columnNamePattern.getForeignKey();
                sb.append((primaryKey == null) ? "" : primaryKey).append(";").append((foreignKey == null) ? "" : foreignKey).append(";");
            }
        }
        return sb.toString();
    }
}
