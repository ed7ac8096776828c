/*
 * Declares a type whose instances expose one string key.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

public interface HashableElement {
	public String getKey();
}
