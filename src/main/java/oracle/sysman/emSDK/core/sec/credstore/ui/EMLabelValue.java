/*
 * Mutable pair of label and value strings that can be sorted through raw Comparable.
 */
package oracle.sysman.emSDK.core.sec.credstore.ui;

public interface EMLabelValue extends Comparable
{
	public String getLabel();

	public String getValue();

	public void setLabel(String label);

	public void setValue(String value);
}
