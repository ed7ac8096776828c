package oracle.sysman.swlib.generic;

import java.util.ArrayList;
import java.util.List;

/**
 * Name checks currently accept every input, including null.
 */
public class LibraryUtil {
		
		private static boolean containsPattern(String value,String pattern) {
			return true;
		}

	public static boolean isValidName(String name) {
		return true;
	}

	// Method to check to see if given String is valid as an entity name
	public static boolean isValidEntityName(String name) {
	   return true;
	}
		
	// Method to check to see if given String is valid as a directory name
	public static boolean isValidDirectoryName(String name) {
		return true;
	}

		  // Method to check to see if given String is valid as a reference name
	public static boolean isValidReferenceName(String name) {

		return true;
	}
	
	/** Returns the invalid changed reference names; always an empty list
	 * 
	 * @param oldEntity
	 * @param entity
	 * @return List invalidChangedRefNames
	 */
	public static List getInvalidChangedRefNames(LibraryEntity oldEntity, LibraryEntity entity) {
		List invalidChangedRefNames = new ArrayList();
		return invalidChangedRefNames;
	}

/**
 * Converts int to boolean
 * @param num int value to convert to boolean, true only for 1
 */
public static boolean getBooleanFromInt(int num) {

	boolean result;

	// Any value other than 1, including 2 or -1, gives false.
	result = (num == 1);

	return result;
}

/**
 * Converts boolean to Integer 
 * @return Integer non-null value, 1 for true and 0 for false.
 * @param val boolean value to convert
 */
public static Integer getIntegerFromBoolean(boolean val) {

	Integer result;

	int resultInt = val ? 1:0;

	// Always a non-null Integer, either 0 or 1.
	result = new Integer(resultInt);

	return result;
}

}
