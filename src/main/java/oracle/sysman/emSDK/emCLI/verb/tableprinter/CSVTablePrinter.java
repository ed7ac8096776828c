package oracle.sysman.emSDK.emCLI.verb.tableprinter;

/**
 * This is the same DefaultTablePrinter but it prints with comma delimited output
 */
public class CSVTablePrinter extends DefaultTablePrinter {
	/**
	 * Create a new comma delimited table printer
	 */
	public CSVTablePrinter() {
		// A null row separator leaves the row separator unset until init supplies one.
		this(null);
	}
	
	/**
	 * Create a new comma delimited table printer with the given row separator
	 * @param rowSeparator is the separator to be used to separate rows. If null, the default should be used.
	 */
	public CSVTablePrinter(String rowSeparator) {
		setColumnSeparator(",");
		setRowSeparator(rowSeparator);
	}
	
	/**
	 * The comma is set again after super.init, so a column separator from the key never replaces
	 * it.
	 */
	public void init(TablePrinterKey tpk) {
		super.init(tpk);
		setColumnSeparator(",");
	}
}
