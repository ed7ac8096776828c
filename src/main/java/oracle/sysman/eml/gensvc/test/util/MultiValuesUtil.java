/*
 * Converts between one stored string and a list of plain values. getValues splits at commas and
 * then decodes each part; getValuesString encodes each value and then joins them with commas. So
 * ["a,b", "c"] becomes "a%2Cb,c" and back, and null gives an empty list or "".
 */
package oracle.sysman.eml.gensvc.test.util;

import java.util.ArrayList;

public class MultiValuesUtil {

	private MultiValuesUtil() {}
	
	
	public static ArrayList getValues(String str) {
		ArrayList values = null;
		
		if (str == null) {
			values = new ArrayList();
		} else {
			ArrayList encodedValues = MultipleValuesUtil.split(str);
			values = MultipleValuesUtil.decode(encodedValues);
		}
		
		return values;
	}
	
	
	public static String getValuesString(ArrayList values) {
		String valuesStr = "";
		
		if (values != null) {
			ArrayList encodedValues = MultipleValuesUtil.encode(values);
			valuesStr = MultipleValuesUtil.join(encodedValues);
		}
		
		return valuesStr;
	}
}
