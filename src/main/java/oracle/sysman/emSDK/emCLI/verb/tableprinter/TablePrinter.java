package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.io.IOException;
import java.io.PrintStream;

import oracle.sysman.emSDK.emCLI.Command;

/**
* Interface to be implemented by any TablePrinter
*/
public interface TablePrinter
{

	/**
	* Prints a TableViewI object to a stream..
	*/
	public void printTableString(TableViewI t, PrintStream os) throws IOException;
    /**
     * Variant that also receives the command being run.
     */
    public void printTableString(TableViewI t, PrintStream os, Command cmd) throws IOException;

	/**
	* Initialization for TablePrinter
	*/
	public void init (TablePrinterKey tpk);
}
