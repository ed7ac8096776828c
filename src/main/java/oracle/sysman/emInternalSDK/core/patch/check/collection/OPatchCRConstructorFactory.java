/*
 * Each call creates a new DefaultOPatchCRConstructor, so the context it stores is not shared
 * between calls.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

public final class OPatchCRConstructorFactory {
	public static OPatchCRConstructor getOPatchCRConstructor() throws CheckCollectionException {
		// Always returns the default constructor
		return new DefaultOPatchCRConstructor();
	}
}
