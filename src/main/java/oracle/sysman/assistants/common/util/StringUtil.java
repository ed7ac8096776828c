/*
 * Null-tolerant emptiness checks for strings and char arrays, plus splitting a delimited string
 * into a mutable list.
 */
package oracle.sysman.assistants.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringUtil {
	
	public static boolean isNotEmpty(final String string) {
		return !isEmpty(string);
	}
	
	public static boolean isEmpty(final String string) {
		// A string of blanks, or the word null in any case with blanks around it, counts as empty,
		// so " NULL " gives true.
		if (string == null	|| string.trim().equalsIgnoreCase("") || string.trim().equalsIgnoreCase("null")) {
			return true;
		} else {
			return false;
		}
	}
	
	public static List<String> getAsList(String argStr, String delimiter) {
		List<String> args = new ArrayList<String>();
		
		// Input that isEmpty accepts gives an empty list, never null.
		if (isNotEmpty(argStr)) {
			// String.split reads the delimiter as a regular expression and drops trailing empty
			// pieces, so "a,b," split on "," gives [a, b].
			if (argStr.contains(delimiter))
				args = new ArrayList<>(Arrays.asList(argStr.split(delimiter)));
			else
				args.add(argStr);
		}
		return args;
	}

	public static boolean isNotEmpty(final char[] charArray) {
		return !isEmpty(charArray);
	}
	
	public static boolean isEmpty(final char[] charArray) {
		if (charArray == null	|| charArray.length == 0) {
			return true;
		} else {
			return false;
		}
	}
}
