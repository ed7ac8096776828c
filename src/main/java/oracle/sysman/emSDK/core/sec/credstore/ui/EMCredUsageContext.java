/*
 * Reports the reference GUID of a credential use and whether it is the owner.
 */
package oracle.sysman.emSDK.core.sec.credstore.ui;

public interface EMCredUsageContext {
	public String getReferenceGuid();
	public boolean isOwner();
}
