/*
 * Maps data-type names to tables that link operator tokens to resource keys. The first static
 * block fills four tables: string, numeric, date and boolean. The second block then binds type
 * names to those table instances in OPERATORS_MAP, and several names share one instance. Static
 * initializers run in source order, so the tables exist before the second block reads them.
 * getOperators returns the shared table for a type, or a new empty map.
 */
package oracle.sysman.emas.model.audit;

import java.util.HashMap;
import java.util.Map;

/**
 * Class Operator represents operators (like EQ, LT, GE etc) used in "express language" and maps them to
 * their resource keys per data type.
 * 
 */
public class Operator
{
	public static final String CONTAINS = "-contains";
	public static final String CONTAINSCASE = "-contains_case";
	public static final String ENDSWITH = "-endswith";
	public static final String ENDSWITHCASE = "-endswith_case";
	public static final String EQ = "-eq";
	public static final String GE = "-ge";
	public static final String GT = "-gt";
	public static final String LE = "-le";
	public static final String LT = "-lt";
	public static final String NE = "-ne";
	public static final String STARTSWITH = "-startswith";
	public static final String STARTSWITHCASE = "-startswith_case";
	/**
	 * STRING_OPERATORS is created here, and the other three finals are created in the static block
	 * below; each is assigned exactly once.
	 */
	private static final HashMap<String, String> STRING_OPERATORS = new HashMap<String, String>();
	private static final HashMap<String, String> NUMERIC_OPERATORS;
	private static final HashMap<String, String> DATE_OPERATORS;
	private static final HashMap<String, String> BOOLEAN_OPERATORS;

	public static final String STRING = "string";
	public static final String BOOLEAN = "boolean";
	public static final String INT = "int";
	public static final String LONG = "long";
	public static final String DATETTIME = "dateTime";
	public static final String FLOAT = "float";
	public static final String DOUBLE = "double";
	public static final String BINARY = "binary";

	static
	{
		STRING_OPERATORS.put(CONTAINS, "OPR_CONTAINS");
		STRING_OPERATORS.put(CONTAINSCASE, "OPR_CONTAINSCASE");
		STRING_OPERATORS.put(ENDSWITH, "OPR_ENDSWITH");
		STRING_OPERATORS.put(ENDSWITHCASE, "OPR_ENDSWITHCASE");
		STRING_OPERATORS.put(EQ, "OPR_EQUALS");
		STRING_OPERATORS.put(NE, "OPR_NOTEQUALS");
		STRING_OPERATORS.put(STARTSWITH, "OPR_STARTSWITH");
		STRING_OPERATORS.put(STARTSWITHCASE, "OPR_STARTSWITHCASE");
		// The numeric table has ordering comparisons but no contains, startswith or endswith
		// tokens. The string table is the reverse and has no GE, GT, LE or LT.
		NUMERIC_OPERATORS = new HashMap<String, String>();
		NUMERIC_OPERATORS.put(EQ, "OPR_EQUALS");
		NUMERIC_OPERATORS.put(GE, "OPR_GREATEROREQUALS");
		NUMERIC_OPERATORS.put(GT, "OPR_GREATER");
		NUMERIC_OPERATORS.put(LE, "OPR_LESSOREQUALS");
		NUMERIC_OPERATORS.put(LT, "OPR_LESS");
		NUMERIC_OPERATORS.put(NE, "OPR_NOTEQUALS");

		// same set as for numeric operators
		DATE_OPERATORS = new HashMap<String, String>();
		DATE_OPERATORS.put(EQ, "OPR_EQUALS");
		DATE_OPERATORS.put(GE, "OPR_GREATEROREQUALS");
		DATE_OPERATORS.put(GT, "OPR_GREATER");
		DATE_OPERATORS.put(LE, "OPR_LESSOREQUALS");
		DATE_OPERATORS.put(LT, "OPR_LESS");
		DATE_OPERATORS.put(NE, "OPR_NOTEQUALS");

		BOOLEAN_OPERATORS = new HashMap<String, String>();
		BOOLEAN_OPERATORS.put(EQ, "OPR_EQUALS");
		BOOLEAN_OPERATORS.put(NE, "OPR_NOTEQUALS");
	}

	private static final Map<String, HashMap> OPERATORS_MAP = new HashMap<String, HashMap>();
	static
	{
		OPERATORS_MAP.put(STRING, STRING_OPERATORS);
		// "binary" shares the string table, so it gets the same eight text operators. int, double,
		// float and long share one numeric instance, so a change made through the map returned for
		// one of them shows for all four.
		OPERATORS_MAP.put(BINARY, STRING_OPERATORS);
		OPERATORS_MAP.put(INT, NUMERIC_OPERATORS);
		OPERATORS_MAP.put(DOUBLE, NUMERIC_OPERATORS);
		OPERATORS_MAP.put(FLOAT, NUMERIC_OPERATORS);
		OPERATORS_MAP.put(LONG, NUMERIC_OPERATORS);
		OPERATORS_MAP.put(BOOLEAN, BOOLEAN_OPERATORS);
		OPERATORS_MAP.put(DATETTIME, DATE_OPERATORS);

	}

	/**
	 * Returns the registered map itself, not a copy. An unregistered type such as "short", or a
	 * null type (HashMap accepts a null key and returns null), gets a new empty map, so no
	 * operators are offered for it.
	 */
	public static HashMap getOperators(String type)
	{
		HashMap operators = OPERATORS_MAP.get(type);

		return operators == null ? new HashMap() : operators;
	}
}
