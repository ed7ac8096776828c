/*
 * Keeps one customization persistence object per request in the ADF request scope, creating an
 * MDS-backed one on first use; write flushes that same object's buffered changes.
 */
package oracle.sysman.core.cust;

import java.util.Map;

import oracle.adf.share.ADFContext;

public final class EMCustomizationControl {

	private static String key = "EMCustomizationPersistence";

	public static EMCustomizationPersistence getPersistence() {
		Map scope = ADFContext.getCurrent().getRequestScope();
		EMCustomizationPersistence ecp = null;
		try {
			// A value of another type under the key leaves ecp null, so it is replaced below.
			ecp = (EMCustomizationPersistence) scope.get(key);
		} catch (ClassCastException cce) {
			// an unexpected object under the key is replaced below
		}

		if (ecp == null) {
			ecp = new MDSCustomizationPersistence();
			scope.put(key, ecp);
		}

		return ecp;
	}

	public static void write() {
		EMCustomizationPersistence ecp = getPersistence();
		ecp.write();
	}

}
