/*
 * Reads the lock holder from a jamDAL reply by walking its tables in order: rows of the "Thread
 * Holding Lock" table fill a JvmThreadHoldingLock field by field, and the time table sets its
 * response time. The name and id are also kept in locals so a ThreadIdentifier can be built once
 * the walk ends. The table cursor is rewound to 0 before returning.
 */
package oracle.sysman.e2e.model.ad4j.parsers;

import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.dao.JvmThreadHoldingLock;
import oracle.sysman.e2e.model.ad4j.dao.ThreadIdentifier;

/**
 * Gathers the thread holding a lock from the "Thread Holding Lock" table.
 */
public class JvmThreadHoldingLockParser {
	/**
	 * Per instance, so each parser reads only the jamDAL it was constructed with.
	 */
	private jamDAL jamInfo;
    private int currTable;
    private int currRow;
    private String currCol = null;
    private int colCount;
    private boolean endofdata = false;

    public JvmThreadHoldingLockParser(jamDAL JamInfo) {
		jamInfo = JamInfo;	
	}

	/**
	 * Returns null when no jamDAL was given; otherwise it always returns an object, with a
	 * ThreadIdentifier set even when no lock table appeared.
	 */
	public JvmThreadHoldingLock getThreadHoldingLock() {
		
		if(jamInfo == null)
    		return null;

		String threadName = "";
		String threadId = "";
		JvmThreadHoldingLock jvmThreadHoldingLock = new JvmThreadHoldingLock(); 
        while ((currTable = jamInfo.getNextTable()) != -1){
            String tableHeader = jamInfo.getTableHeader(currTable);
            
            if(tableHeader.equals("Request"))
                continue;
            
            else if(tableHeader.equalsIgnoreCase("Thread Holding Lock")) {
                // Once the end-of-data marker is seen, the rows of this table stop, but the table
                // loop goes on, so a later time table still sets the response time.
                while ((this.currRow = jamInfo.getNextRow(currTable)) != -1){
                    this.colCount = 0;
                    while ((this.currCol = jamInfo.getNextColumn(currTable,this.currRow)) != null){
                        if (this.currCol.indexOf("Unable to complete Request") != -1)
                            this.endofdata = true;
                        if (this.endofdata)
                            break;
                        
		        		// An empty cell is stored as a single space, not as an empty string.
		        		if(this.currCol.equals("^"))
		        			this.currCol = " ";
		        					        		
                        // Column 0 is not read; columns 1 to 6 are name, id, method, file, line
                        // and state. With several rows the last row's values win.
                        switch (colCount){
                            case 1:
								jvmThreadHoldingLock.setThreadName(this.currCol);
								threadName = this.currCol;
                    	        break;
                            case 2:
								jvmThreadHoldingLock.setThreadId(this.currCol);
								threadId = this.currCol;
                    	        break;
                    	   	case 3:
								jvmThreadHoldingLock.setThreadMethodHoldingLock(this.currCol);
                    	        break;
                    	   	case 4:
								jvmThreadHoldingLock.setFileName(this.currCol);
                    	        break;
                    	   	case 5:
								jvmThreadHoldingLock.setLineNo(this.currCol);
                    	        break;
                    	   	case 6:
								jvmThreadHoldingLock.setState(this.currCol);
                    	        break;
                           	default:
                        		break;
                    	}
                    	colCount++;
                    }
                    if (this.endofdata)
                        break;
                }
            }
            
            else if(tableHeader.equals("Time spent in JVM for processing request")) { 
            	jvmThreadHoldingLock.setAgentResposeTime(tableHeader + ": " + getAgentResponseTime());
            }
        }

        // Built from the last name and id read, or ("", "") when no such table appeared.
        ThreadIdentifier threadIdentifier = new ThreadIdentifier(threadName, threadId);
        jvmThreadHoldingLock.setThreadIdentifier(threadIdentifier);
		// Rewinds the table cursor so the same jamDAL can be walked again.
		jamInfo.setCurrentTable(0);
		return jvmThreadHoldingLock;
	}

	/**
	 * Reads row 0, column 0 of the table that is current when called, which is the time table.
	 */
	private String getAgentResponseTime() {
    	return jamInfo.getColumn(currTable,0,0); 
    }
}
