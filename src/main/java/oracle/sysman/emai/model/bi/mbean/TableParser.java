package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple parser that can parse a delimited string into a 2-D array. This parser is pretty
 * simple and has no way of interpreting a field that has a delimiter in it
 */
public class TableParser
{
	public TableParser()
	{
		// Rows split on newlines and fields on commas; both arguments are regular expressions, so
		// special characters must be escaped.
		this("\n", ",");
	}

	public TableParser(String rowSeparatorRegex, String fieldSeperatorRegex)
	{
		this.rowSeparatorRegex = rowSeparatorRegex;
		this.fieldSeparatorRegex = fieldSeperatorRegex;
	}

	/**
	 * Called to add rows from the delimited string that we need to parse
	 *
	 * @param rows -   rows, in delimited form
	 */
	public void addRows(String rows)
	{
		// String.split drops trailing empty strings, so trailing separators add no empty rows.
		addRows(rows.split(rowSeparatorRegex));
	}


	/**
	 * Called to add another row from the delimited string list that we need to parse
	 *
	 * @param rows -   an array of rows, in delimited form
	 */
	public void addRows(String[] rows)
	{
		for ( String row : rows )
		{
			addRow(row);
		}
	}

	/**
	 * Called to add another row from the delimited string that we need to parse
	 *
	 * @param row -   a row, in delimited form
	 */
	public void addRow(String row)
	{
		// Rows that are empty after optional trimming are skipped; with trimming off a whitespace
		// only row still becomes a row.
		if ( trim )
		{
			row = row.trim();
		}

		// Handle empty rows
		if ( !row.equals("") )
		{
			String rowData[] = row.split(fieldSeparatorRegex);
			addRow(rowData);
		}
	}


	/**
	 * Called to add another row from the already tokenized String array
	 * @param rowData
	 */
	public void addRow(String[] rowData)
	{
		// Start the new line
		startNewLine();
		// For each of this line's tokens, add it
		for ( String token : rowData )
		{
			addField(token);
		}
	}

	/**
	 * Starts a new line
	 */
	public void startNewLine()
	{
		this.parsedSoFar.add(new ArrayList<String>());
	}


	/**
	 * Called to add another token on a given line; for this to work, need to call startNewLine prior
	 * to calling add field so that the line is setup properly
	 *
	 * @param field - field to add
	 */
	public void addField(String field)
	{
		if ( trim )
		{
			field = field.trim();
		}
		// Throws IndexOutOfBoundsException if no line has been started yet.
		this.parsedSoFar.get(parsedSoFar.size() - 1).add(field);
	}

	/**
	 * @return a two-dimensional array representing a parsed version of the data added so far
	 */
	public List<List<String>> getParsedDataAsArray()
	{
		// The live internal list is returned, so later adds show up in it and callers can modify
		// it.
		return parsedSoFar;
	}


	/**
	 *
	 * @param trim -   whether to trim the fields and rows or not
	 */
	public void setTrim(boolean trim)
	{
		this.trim = trim;
	}

	private final List<List<String>> parsedSoFar = new ArrayList<List<String>>();
	private final String rowSeparatorRegex;
	private final String fieldSeparatorRegex;
	private boolean trim = true;
}
