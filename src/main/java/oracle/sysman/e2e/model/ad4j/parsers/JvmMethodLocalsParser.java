/*
 * Turns a tabular response held by a jamDAL into one ThreadStackFrameDetails. parseMethodLocals
 * walks the tables in order, chooses a handler by each table's header, and the handler reads that
 * table row by row and cell by cell. The handlers share the cursor fields currTable, currRow,
 * currCol and colCount with the driver, so each may run only after the driver has set currTable. A
 * cell containing "Unable to complete Request" sets endofdata, which stops reading. The flag is
 * never cleared, so once set, every later table on this instance yields only empty or default
 * values.
 */
package oracle.sysman.e2e.model.ad4j.parsers;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.dao.JvmObject;
import oracle.sysman.e2e.model.ad4j.dao.JvmObjectIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.ThreadStackFrameDetails;
import oracle.sysman.e2e.model.ad4j.dao.ThreadStackFrameMethodArgs;
import oracle.sysman.e2e.model.ad4j.dao.ThreadStackFrameMethodLocals;

public class JvmMethodLocalsParser {
	private jamDAL jamInfo;
	/**
	 * Index of the table being read, taken from getNextTable; -1 means no tables remain.
	 */
	private int currTable;
	private int currRow;
	private String currCol = null;
	/**
	 * Zero-based position of the cell within the current row; it selects which field receives the
	 * cell's value.
	 */
	private int colCount;
	private boolean endofdata = false;

	/**
	 * Leaves jamInfo null, so parseMethodLocals on this instance returns null.
	 */
	public JvmMethodLocalsParser() {
		
	}
	
	public JvmMethodLocalsParser(jamDAL JamInfo) {
		jamInfo = JamInfo;
	}

	public ThreadStackFrameDetails parseMethodLocals() {
		if(jamInfo == null)
			return null;	

		ThreadStackFrameDetails threadStackFrameDetails = new ThreadStackFrameDetails();

		// Each pass reads one whole table before asking for the next one, because the handlers
		// consume rows from currTable.
		while ((currTable = jamInfo.getNextTable()) != -1) {
			
			String tableHeader = jamInfo.getTableHeader(currTable);
			// "Request" is matched case-sensitively and its rows are skipped. The other headers
			// ignore case, apart from the response-time header.
			if(tableHeader.equals("Request"))
				continue;
			else if(tableHeader.equalsIgnoreCase("Frame"))
				threadStackFrameDetails.setFrame(getFrame());
			else if(tableHeader.equalsIgnoreCase("This Object") || tableHeader.equalsIgnoreCase("This Class"))
				threadStackFrameDetails.setThisObject(getThisObject());
			else if(tableHeader.equalsIgnoreCase("Method Arguments"))
				threadStackFrameDetails.setListThreadStackFrameMethodArgs(getListThreadStackFrameMethodArgs());
			else if(tableHeader.equalsIgnoreCase("Method Locals"))
				threadStackFrameDetails.setListThreadStackFrameMethodLocals(getListThreadStackFrameMethodLocals());
			else {
				// Only this exact header is handled; any other unknown header is passed over
				// without reading its rows. For a first cell of "12", the stored text is "Time
				// spent in JVM for processing request: 12".
				if(tableHeader.equals("Time spent in JVM for processing request")) 
					threadStackFrameDetails.setAgentResposeTime(tableHeader + ": " + getAgentResponseTime());
			}
		} 
		
		// Moves jamInfo's table cursor back to 0 once every table has been visited.
		jamInfo.setCurrentTable(0);
		return threadStackFrameDetails;
	}

	private String getFrame() {
		String frame = "";
        // Each row overwrites frame, so the result is the first cell of the last row that was
        // read, or "" for a table with no rows.
        while ((this.currRow = jamInfo.getNextRow(currTable)) != -1){          
        	this.colCount = 0;
			while ((this.currCol = jamInfo.getNextColumn(currTable, this.currRow)) != null){
                if (this.currCol.indexOf("Unable to complete Request") != -1)
                    this.endofdata = true;
                if (this.endofdata)
                    break;
        				
				// "^" marks a blank cell and is stored as a single space.
				if(this.currCol.equals("^"))
					this.currCol = " ";

                switch (colCount){
                    case 0:
                    	frame = this.currCol;
                        break;
                    default:
                        break;
                    }
                colCount++;
            }
			if (this.endofdata)
                return frame;
		}
        return frame;
	}

	private JvmObject getThisObject() {

		// Starts with empty strings, so later comparisons on the address and flag never meet null
		// in the first row.
		JvmObject thisObject = new JvmObject("", new JvmObjectIdentifier("", ""));
        while ((this.currRow = jamInfo.getNextRow(currTable)) != -1){          
        	// A previous row may have dropped the identifier, so a fresh one is made before this
        	// row's cells are written into it.
        	if (thisObject.getJvmObjectIdentifier() == null)
        		thisObject.setJvmObjectIdentifier(new JvmObjectIdentifier("", ""));
        	this.colCount = 0;
			while ((this.currCol = jamInfo.getNextColumn(currTable,this.currRow)) != null){
                if (this.currCol.indexOf("Unable to complete Request") != -1)
                    this.endofdata = true;
                if (this.endofdata)
                    break;
        				
				if(this.currCol.equals("^"))
					this.currCol = " ";

                switch (colCount){
                    case 0:
                        thisObject.getJvmObjectIdentifier().setObjAddr(this.currCol);
                        break;
                    case 1:
                        // A blank flag cell leaves the earlier flag in place instead of storing "
                        // ".
                        if (!this.currCol.equals(" "))
                            thisObject.getJvmObjectIdentifier().setObjFlag(this.currCol);
                        break;
                   	case 2:
                    	thisObject.setJvmObjectClass(this.currCol);
                        break;
                    
                    default:
                        break;
                    }
                colCount++;
            }
            // Drops the identifier when the address is blank or "0", or the flag is blank. For a
            // row "0", "x", "Foo", the identifier becomes null and the class stays "Foo".
            if (thisObject.getJvmObjectIdentifier().getObjAddr().equals(" ") || thisObject.getJvmObjectIdentifier().getObjFlag().equals(" ")
                || thisObject.getJvmObjectIdentifier().getObjAddr().equals("0"))
                thisObject.setJvmObjectIdentifier(null);
		
			if (this.endofdata)
                return thisObject;
		}
        return thisObject;
	}

	private List<ThreadStackFrameMethodArgs> getListThreadStackFrameMethodArgs() {
		List<ThreadStackFrameMethodArgs> listThreadStackFrameMethodArgs = new ArrayList<ThreadStackFrameMethodArgs>();
		while ((this.currRow = jamInfo.getNextRow(currTable)) != -1){
  			// A new object is made for each row, so values never carry over from the previous row.
  			ThreadStackFrameMethodArgs threadStackFrameMethodArgs = new ThreadStackFrameMethodArgs("", "", new JvmObjectIdentifier("", ""));
        	this.colCount = 0;
			while ((this.currCol = jamInfo.getNextColumn(currTable,this.currRow)) != null){
                if (this.currCol.indexOf("Unable to complete Request") != -1)
                    this.endofdata = true;
                if (this.endofdata)
                    break;
        				
				if(this.currCol.equals("^"))
					this.currCol = " ";
                	
                switch (colCount){
	                case 0:
	                	threadStackFrameMethodArgs.getJvmObjectIdentifier().setObjAddr(this.currCol);
	                    break;
	                case 1:
	                	threadStackFrameMethodArgs.getJvmObjectIdentifier().setObjFlag(this.currCol);
	                    break;
	                case 2:
	                	threadStackFrameMethodArgs.setArgType(this.currCol);
	                    break;
	               	case 3:
	               		threadStackFrameMethodArgs.setArgValue(this.currCol);
	                    break;
	                default:
	                    break;
                    }
                colCount++;
            }
            // Applies the same drop rule as the this-object handler, but the flag here can itself
            // be " " because it is stored without the blank check.
            if (threadStackFrameMethodArgs.getJvmObjectIdentifier().getObjAddr().equals(" ") || threadStackFrameMethodArgs.getJvmObjectIdentifier().getObjFlag().equals(" ")
                || threadStackFrameMethodArgs.getJvmObjectIdentifier().getObjAddr().equals("0"))
            	threadStackFrameMethodArgs.setJvmObjectIdentifier(null);
		
			// The row in which the end marker appears is left out, and no further rows of this
			// table are read.
			if (this.endofdata)
				break;
			else
				listThreadStackFrameMethodArgs.add(threadStackFrameMethodArgs);
		}
    return listThreadStackFrameMethodArgs;
	}

	/**
	 * Reads the rows the same way as the method-argument handler, but stores columns 2 and 3 as
	 * the local's type and value.
	 */
	private List<ThreadStackFrameMethodLocals> getListThreadStackFrameMethodLocals() {
		List<ThreadStackFrameMethodLocals> listThreadStackFrameMethodLocals = new ArrayList<ThreadStackFrameMethodLocals>();
		while ((this.currRow = jamInfo.getNextRow(currTable)) != -1){
			ThreadStackFrameMethodLocals threadStackFrameMethodLocals = new ThreadStackFrameMethodLocals("", "", new JvmObjectIdentifier("", ""));
        	this.colCount = 0;
			while ((this.currCol = jamInfo.getNextColumn(currTable,this.currRow)) != null){
                if (this.currCol.indexOf("Unable to complete Request") != -1)
                    this.endofdata = true;
                if (this.endofdata)
                    break;
        				
				if(this.currCol.equals("^"))
					this.currCol = " ";
                	
                switch (colCount){
	                case 0:
	                	threadStackFrameMethodLocals.getJvmObjectIdentifier().setObjAddr(this.currCol);
	                    break;
	                case 1:
	                	threadStackFrameMethodLocals.getJvmObjectIdentifier().setObjFlag(this.currCol);
	                    break;
	                case 2:
	                	threadStackFrameMethodLocals.setLocalType(this.currCol);
	                    break;
	               	case 3:
	               		threadStackFrameMethodLocals.setLocalValue(this.currCol);
	                    break;
	                default:
	                    break;
                    }
                colCount++;
            }
            if (threadStackFrameMethodLocals.getJvmObjectIdentifier().getObjAddr().equals(" ") || threadStackFrameMethodLocals.getJvmObjectIdentifier().getObjFlag().equals(" ")
                || threadStackFrameMethodLocals.getJvmObjectIdentifier().getObjAddr().equals("0"))
                threadStackFrameMethodLocals.setJvmObjectIdentifier(null);
		
			// As with arguments, the row that hits the end marker is discarded and reading stops.
			if (this.endofdata)
				break;
			else
				listThreadStackFrameMethodLocals.add(threadStackFrameMethodLocals);
		}
    return listThreadStackFrameMethodLocals;
	}

    private String getAgentResponseTime() {
    	// Takes only the cell at row 0, column 0 of the current table and does not move the row
    	// cursor.
    	return jamInfo.getColumn(currTable,0,0); 
    }

}
