/*
 * Callback contract, notified when a column rule is modified, left unchanged, or a column is
 * included.
 */
package oracle.sysman.core.ecm.uimodel.compare;

public interface TemplateColumnInfoChangeListener {
	public void columnRuleModified(TemplateDetailsColumnsInfo templateColumnInfo);
	public void columnRuleNoop(TemplateDetailsColumnsInfo templateColumnInfo);
	public void columnIncluded();
}
