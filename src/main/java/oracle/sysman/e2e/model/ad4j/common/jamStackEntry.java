/*
 * Record holding a method name, file name, line number, revision number, update time and inserted
 * flag; the shared nullEntry placeholder gets "unknown" names, line -1 and a zero timestamp.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.sql.Timestamp;

public class jamStackEntry {
    public static jamStackEntry nullEntry = new jamStackEntry();

    public int revnum;
    public int linenum;
    public String methodName;
    public String fileName;
    public Timestamp lastUpdate;
    public boolean isInserted;

    //initializes the static dummy entry:
    static { 
    	nullEntry.revnum         = 0; 
    	nullEntry.linenum       = -1; 
    	nullEntry.methodName    = "unknown"; 
    	nullEntry.fileName      = "unknown"; 
    	nullEntry.lastUpdate    = new Timestamp(0L); 
    	nullEntry.isInserted    = false; 
    }
}
