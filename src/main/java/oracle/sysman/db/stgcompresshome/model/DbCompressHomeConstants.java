/*
 * Holds a shared marker string whose value is ALL.
 */
package oracle.sysman.db.stgcompresshome.model;

public class DbCompressHomeConstants {
	public final static String SELECTED_ALL = "ALL";
}
