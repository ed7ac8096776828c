/*
 * Full masking rule that adds typed MaskingEntry objects and a sample string to the summary's raw
 * format entries. It converts in both directions through FormatEntryToMaskingEntryConverter.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.dbsec.dms.masking.utils.FormatEntryToMaskingEntryConverter;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingRuleEntry;

public class MaskingRule extends MaskingRuleSummary {
    List<MaskingEntry> maskingEntries;
    List<MaskingRuleEntry> entries = null;
    private String sample;

    public List<MaskingEntry> getMaskingEntries() {
        return maskingEntries;
    }

    public void setMaskingEntries(List<MaskingEntry> maskingEntries) {
        this.maskingEntries = maskingEntries;
    }

    /**
     * Builds MaskingEntry objects from the inherited formatEntries maps. The result is only
     * returned, and maskingEntries is left as it was.
     */
    public List<MaskingEntry> convertFormatEntriesToMaskingEntires() {
        return FormatEntryToMaskingEntryConverter.convertFormatEntriesToMaskingEntries(this);
    }

    /**
     * The reverse direction: turns maskingEntries into format-entry maps, and passes this rule as
     * context. It does not store the result into formatEntries.
     */
    public List<Map<String, Object>> convertMaskingEntriesToFormatEntires() {
        return FormatEntryToMaskingEntryConverter
                .convertMaskingEntriesToFormatEntries(this.maskingEntries, this);
    }

    public String getSample() {
        return sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }
}
