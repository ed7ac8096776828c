package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body for associating a database with an AdM: the id (hex) of the database target.
 */
public class CreateAssociatedDatabaseDetails {
    private static final String TARGET_ID_JSON_PROPERTY = "targetId";

    @JsonProperty(TARGET_ID_JSON_PROPERTY)
    private String targetId;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
