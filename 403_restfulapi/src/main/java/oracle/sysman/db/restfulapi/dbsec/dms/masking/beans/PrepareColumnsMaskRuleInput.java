/*
 * Request body that pairs an admId with bulk column-rule details; because of @JsonUnwrapped,
 * Jackson reads the detail object's properties from the same top-level JSON object as admId.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonUnwrapped;

public class PrepareColumnsMaskRuleInput {

    private String admId;

    /**
     * No "bulkCreateColumnRuleDetails" key is expected in the JSON, since the nested object's
     * fields sit beside admId instead.
     */
    @JsonUnwrapped
    private BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails;

    public String getAdmId() {
        return this.admId;
    }

    public void setAdmId(String admId) {
        this.admId = admId;
    }

    public BulkCreateColumnRuleDetails getBulkCreateColumnRuleDetails() {
        return this.bulkCreateColumnRuleDetails;
    }

    public void setBulkCreateColumnRuleDetails(
            BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails) {
        this.bulkCreateColumnRuleDetails = bulkCreateColumnRuleDetails;
    }
}
