/*
 * Request body holding an ADM id, a masking definition id and bulk column rule details.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonUnwrapped;

public class PrepareColumnsMaskRuleInput {
	private String admId;
	private String maskingDefinitionId;

	/**
	 * JsonUnwrapped places the details' properties beside admId and maskingDefinitionId in the
	 * same JSON object instead of in a nested one.
	 */
	@JsonUnwrapped
	private BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails;

	public String getAdmId() {
		return admId;
	}

	public void setAdmId(String admId) {
		this.admId = admId;
	}

	public String getMaskingDefinitionId() {
		return maskingDefinitionId;
	}

	public void setMaskingDefinitionId(String maskingDefinitionId) {
		this.maskingDefinitionId = maskingDefinitionId;
	}

	public BulkCreateColumnRuleDetails getBulkCreateColumnRuleDetails() {
		return bulkCreateColumnRuleDetails;
	}

	public void setBulkCreateColumnRuleDetails(BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails) {
		this.bulkCreateColumnRuleDetails = bulkCreateColumnRuleDetails;
	}
}
