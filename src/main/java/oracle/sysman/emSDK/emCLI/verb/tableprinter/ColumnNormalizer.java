package oracle.sysman.emSDK.emCLI.verb.tableprinter;

/**
 * This interface abstracts normalizing the width of columns for printing in a table,
 * so that the algorithm used to fit a table to a certain width is separable and pluggable.
 */
public interface ColumnNormalizer {
	/**
	 * sepWidth is the width of one column separator; screenWidth is the total width available.
	 */
	void init(TableViewI table, int sepWidth, int screenWidth);
	int[] getColumnWidths();
}
