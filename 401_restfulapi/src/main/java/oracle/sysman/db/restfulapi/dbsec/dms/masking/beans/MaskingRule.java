/*
 * Extends the rule summary with a list of MaskingEntry objects and a sample string, both held as
 * plain properties with getters and setters.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import java.util.List;

import oracle.sysman.dbTarget.db.masking.uibean.MaskingRuleEntry;

public class MaskingRule extends MaskingRuleSummary{

	List<MaskingEntry> maskingEntries;
	List<MaskingRuleEntry> entries = null;
	private String sample;

	public List<MaskingEntry> getMaskingEntries() {
		return maskingEntries;
	}

	public void setMaskingEntries(List<MaskingEntry> maskingEntries) {
		this.maskingEntries = maskingEntries;
	}

	public String getSample() {
		return sample;
	}

	public void setSample(String sample) {
		this.sample = sample;
	}
}
