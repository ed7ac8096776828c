/*
 * Kinds of column that decide how ResultColumn formats and compares a cell's value.
 */
package oracle.sysman.core.ecm.uimodel.search.Results;

public enum ColumnType {
	NUMERIC,
	DATE,
	CLOB,
	DEFAULT;
}
