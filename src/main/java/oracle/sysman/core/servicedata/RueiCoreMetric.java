/*
 * Adds its own attribute names after the inherited metric attributes, so getAttributes returns the
 * seven inherited names followed by product_name.
 */
package oracle.sysman.core.servicedata;

import java.util.Arrays;

public class RueiCoreMetric extends MetricsCore {
	private static String Attr_prodName = "product_name";
	public final String PROD_NAME = Attr_prodName;
	public static String[] attributes = {Attr_prodName};

	@Override
	protected String[] getAttributes() {
		String[] inherents = {NAME, TYPE, CURRENT_VALUE, CURRENT_TIME_UTC, TIME_RANGE, ROLLUP_UNIT, VALUES} ;
		if (inherents == null) { inherents = new String[]{}; }
		String[] own = attributes;
		// The local array shadows the static field; copyOf pads the seven inherited names with
		// nulls up to length eight, then arraycopy fills index seven with product_name.
		String[] attributes = Arrays.copyOf(inherents, inherents.length + own.length);
		System.arraycopy(own, 0, attributes, inherents.length, own.length);
		return attributes;
	}

}
