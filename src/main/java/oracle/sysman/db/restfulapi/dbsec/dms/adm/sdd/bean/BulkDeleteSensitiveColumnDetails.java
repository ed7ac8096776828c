/*
 * Holds the JSON body for removing columns from the sensitive columns: a list of column
 * identifiers under the columnsToDelete key. It also defines HTTP 204 No Content as the code
 * paired with a successful delete.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Represent JSON body of API to delete columns from sensitive columns.
 *
 */

public class BulkDeleteSensitiveColumnDetails {

    public static final int SUCCESS_RESPONSE_CODE = javax.ws.rs.core.Response.Status.NO_CONTENT.getStatusCode();

    public static final String COLUMNS_TO_DELETE_JSON_PROPERTY = "columnsToDelete";

    @JsonProperty(COLUMNS_TO_DELETE_JSON_PROPERTY)
    private List<String> columnsToDelete;

    public List<String> getColumnsToDelete() {
        return columnsToDelete;
    }

    public void setColumnsToDelete(List<String> columnsToDelete) {
        this.columnsToDelete = columnsToDelete;
    }
}
