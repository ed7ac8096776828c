/*
 * Process-wide mutable database connection settings, all held as strings, including numeric ones
 * such as port and maxconns.
 */
package oracle.sysman.e2e.model.ad4j.common;

public class dbConnectionTable {
	public static  String machine = "";
	public static  String oracle_sid = "";
	public static  String port = "";
	public static  String user = "";
	public static  String passwd = "";
	public static  String driver = "";
	public static  String maxconns = "";
}
