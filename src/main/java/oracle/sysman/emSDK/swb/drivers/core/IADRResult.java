package oracle.sysman.emSDK.swb.drivers.core;

import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.swb.DiagException;

/**
 * This is a forward cursor over ADR rows. next() must be called before reading each row, including
 * the first, and the field accessors read the current row.
 */
public interface IADRResult
{	
	/**
	 * Move the cursor to the next row.
	 * 
	 * @return true if there is an additional row; false otherwise.
	 * @throws DiagException if there is a problem accessing the ADR
	 */
	boolean next() throws DiagException;
	
	/**
	 * Return the current row.
	 * 
	 * @return the current row.
	 * @throws DiagException if there is a problem accessing the ADR
	 */
	String getRowResult() throws DiagException;
	
	/**
	 * Return the size of the row, i.e., number of fields in the row.
	 * 
	 * @return the size of the row, i.e., number of fields in the row.
	 */
	int columnSize();
	
	/**
	 * Read the field indexed by {@code colIndex} expecting to cast it as 
	 * a String.
	 * 
	 * @param colIndex the field index (1 based).
	 * @return the String value of the indexed field.
	 * @throws DiagException if there is a problem accessing the ADR
	 */
	String getString(int colIndex) throws DiagException;
	
	/**
	 * Read the field indexed by {@code colIndex} expecting to cast it as 
	 * an int
	 * 
	 * @param colIndex the field index (1 based).
	 * @return the int value of the indexed field.
	 * @throws DiagException if the field cannot be cast as an integer or
	 * if there is a problem with the ADR
	 */
	int getInt(int colIndex) throws DiagException;
	
	/**
	 * Read the field indexed by {@code colIndex} expecting to cast it as 
	 * a long
	 * 
	 * @param colIndex the field index (1 based).
	 * @return the long value of the indexed field.
	 * @throws DiagException if the field cannot be cast as a long or
	 * if there is a problem with the ADR
	 */
	long getLong(int colIndex) throws DiagException;
	
	/**
	 * Read the field indexed by {@code colIndex} expecting to cast it as 
	 * a boolean
	 * 
	 * @param colIndex the field index (1 based).
	 * @return the boolean value of the indexed field.
	 * @throws DiagException if the field cannot be cast as a boolean or
	 * if there is a problem with the ADR
	 */
	boolean getBoolean(int colIndex) throws DiagException;
	
	/**
	 * Read the field indexed by {@code colIndex} expecting to cast it as 
	 * a Date
	 * 
	 * @param colIndex the field index (1 based).
	 * @return the Date value of the indexed field.
	 * @throws DiagException if the field cannot be cast as a Date or
	 * if there is a problem with the ADR
	 */
	Date getDate(int colIndex) throws DiagException;

	/**
	 * Returns the complete result set as a list.
	 * 
	 * @return the complete result set as a list.
	 * @throws DiagException if there is a problem accessing the ADR
	 */
	List getArray() throws DiagException;
	
	/**
	 * Reset the result set.
	 */
	void reset();
}
