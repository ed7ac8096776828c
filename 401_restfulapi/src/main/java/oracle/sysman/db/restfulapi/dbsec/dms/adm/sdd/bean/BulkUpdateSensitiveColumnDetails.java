/*
 * Holds the JSON request body for updating several sensitive columns at once. The body is a list
 * of per-column entries, and each entry carries a column id, a sensitive status and a sensitive
 * type id as plain strings. Jackson binds the JSON keys through the public name constants, so
 * other code can refer to the same names, and nothing here validates the values.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Represent JSON body of API for updating sensitive columns.
 *
 */

public class BulkUpdateSensitiveColumnDetails {

    /**
     * HTTP 200, taken from the JAX-RS OK status, is the code paired with a successful bulk update.
     */
    public static final int SUCCESS_RESPONSE_CODE = javax.ws.rs.core.Response.Status.OK.getStatusCode();

    public static final String COLUMN_UPDATES_JSON_PROPERTY = "columnUpdates";

    @JsonProperty(COLUMN_UPDATES_JSON_PROPERTY)
    private List<UpdateDetails> columnUpdates;

    public List<UpdateDetails> getColumnUpdates() {
        return columnUpdates;
    }

    public void setColumnUpdates(List<UpdateDetails> columnUpdates) {
        this.columnUpdates = columnUpdates;
    }

    /**
     * One element of the update list; any field the JSON omits stays null.
     */
    public static class UpdateDetails {

        public static final String COLUMN_ID_JSON_PROPERTY = "columnId";
        public static final String SENSITIVE_STATUS_JSON_PROPERTY = "sensitiveStatus";
        public static final String SENSITIVE_TYPE_ID_JSON_PROPERTY = "sensitiveTypeId";

        @JsonProperty(COLUMN_ID_JSON_PROPERTY)
        private String columnId;

        @JsonProperty(SENSITIVE_STATUS_JSON_PROPERTY)
        private String sensitiveStatus;

        @JsonProperty(SENSITIVE_TYPE_ID_JSON_PROPERTY)
        private String sensitiveTypeId;

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getSensitiveStatus() {
            return sensitiveStatus;
        }

        public void setSensitiveStatus(String sensitiveStatus) {
            this.sensitiveStatus = sensitiveStatus;
        }

        public String getSensitiveTypeId() {
            return sensitiveTypeId;
        }

        public void setSensitiveTypeId(String sensitiveTypeId) {
            this.sensitiveTypeId = sensitiveTypeId;
        }
    }
}
