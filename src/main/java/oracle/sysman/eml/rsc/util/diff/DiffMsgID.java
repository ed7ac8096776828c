/*
 * Declares the nine lookup keys of DiffMsg as String constants whose values equal their names.
 */
package oracle.sysman.eml.rsc.util.diff;

public class DiffMsgID
{
	/**
	 * Keys come in pairs for the first and second input, plus one general EXCEPTION key; DiffMsg
	 * builds its rows from these constants.
	 */
	public static final String CANNOT_READ_FILE1 = "CANNOT_READ_FILE1";
	public static final String CANNOT_READ_FILE2 = "CANNOT_READ_FILE2";
    public static final String NOT_FOUND_FILE1     = "NOT_FOUND_FILE1";
    public static final String NOT_FOUND_FILE2     = "NOT_FOUND_FILE2";
    public static final String READ_ERROR_FILE1    = "READ_ERROR_FILE1";
    public static final String READ_ERROR_FILE2    = "READ_ERROR_FILE2";
    public static final String NULL_POINTER_OBJECT1    = "NULL_POINTER_OBJECT1";
    public static final String NULL_POINTER_OBJECT2    = "NULL_POINTER_OBJECT2";
    public static final String EXCEPTION    = "EXCEPTION";
}
