/*
 * Carries the location and file name of a script for masking in the database, bound to the
 * scriptFileLocation and scriptFileName JSON keys. validate passes both values to
 * DMSUtils.validateParameters, using the JSON key names as the parameter names, and toString
 * prints both values quoted.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class MaskInDatabaseDetails {

    private static final String SCRIPT_FILE_LOCATION_JSON_PROPERTY = "scriptFileLocation";

    private static final String SCRIPT_FILE_NAME_JSON_PROPERTY = "scriptFileName";

    @JsonProperty(SCRIPT_FILE_LOCATION_JSON_PROPERTY)
    private String scriptFileLocation;

    @JsonProperty(SCRIPT_FILE_NAME_JSON_PROPERTY)
    private String scriptFileName;

    /**
     * Each Parameter is named by its JSON key, so whatever DMSUtils.validateParameters reports
     * refers to the name the client sent.
     */
    public void validate() {
        DMSUtils.validateParameters(new Parameter(SCRIPT_FILE_LOCATION_JSON_PROPERTY, getScriptFileLocation()),
                new Parameter(SCRIPT_FILE_NAME_JSON_PROPERTY, getScriptFileName()));
    }

    public String getScriptFileLocation() {
        return this.scriptFileLocation;
    }

    public void setScriptFileLocation(String scriptFileLocation) {
        this.scriptFileLocation = scriptFileLocation;
    }

    public String getScriptFileName() {
        return this.scriptFileName;
    }

    public void setScriptFileName(String scriptFileName) {
        this.scriptFileName = scriptFileName;
    }

    /**
     * A null value prints as 'null' inside the quotes, because StringBuilder.append writes null as
     * that text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MaskInDatabaseDetails").append("{");
        sb.append("scriptFileLocation='").append(this.getScriptFileLocation()).append('\'');
        sb.append(", scriptFileName='").append(this.getScriptFileName()).append('\'');
        sb.append('}');

        return sb.toString();
    }
}
