/*
 * Turns the tables exposed by a jamDAL table reader into PoolJvmSummary beans, one per row of a
 * "JVM Activity" table. Each parse method walks every table with getNextTable, dispatches on the
 * table header, and hands the row-and-cell walk to a private helper. The helpers read the cursor
 * fields (currTable, currRow, currCol, colCount) that the calling loop keeps current, so they only
 * make sense inside a parse loop. A cell containing "Unable to complete Request" sets endofdata
 * and ends row collection for the rest of that parse.
 */
package oracle.sysman.e2e.model.ad4j.parsers;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.dao.PoolJvmSummary;
import oracle.sysman.e2e.model.ad4j.dao.PoolJvmSummaryList;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class PoolJvmSummaryParser 
{
		
	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(PoolJvmSummaryParser.class);
	
	
	/**
	 * Source of tables, rows and cells; both parse methods advance its cursors and then reset its
	 * current table to 0.
	 */
	private  jamDAL jamInfo;
	
	/**
	 * Cursor state shared between the parse loops and the helpers: currTable is set by the
	 * caller's loop and read by getListPoolJvmSummary, getPoolJvmSummary and getAgentResponseTime.
	 */
	private   int     currTable;
	private   int     currRow;
	private   String  currCol;
	private   int    colCount;
	/**
	 * Each parse clears this flag at its start. After one "Unable to complete Request" cell,
	 * every later table and row that parse reads stops at its first cell.
	 */
	private boolean endofdata = false;
	
	
	public PoolJvmSummaryParser(){
	
	}
	
	public PoolJvmSummaryParser( jamDAL jamInfo){
		this.jamInfo = jamInfo;
	}


	
	/**
	 * Returns the summary built from the last "JVM Activity" table met, or null when there is none
	 * or when getPoolJvmSummary gave null for it.
	 */
	public PoolJvmSummary parseJvmSummary() {
		endofdata = false;
        PoolJvmSummary poolJvmSummary = null;
		while( (currTable = jamInfo.getNextTable()) != -1)
		{
			String tableHeader = jamInfo.getTableHeader(currTable);

			if(tableHeader.equals("Request"))
			{
				// Do nothing for now
			}
			else if(tableHeader.equals("JVM Activity"))
			{
				poolJvmSummary = getPoolJvmSummary();
			}
		}
		
		// Puts jamInfo's current table back to 0 once getNextTable has reported -1.
		jamInfo.setCurrentTable(0);

		return poolJvmSummary;
	}

	
	
	/**
	 * Builds one list holding a summary per row of the "JVM Activity" table, plus the agent
	 * response time text; tables with other headers are ignored.
	 */
	public PoolJvmSummaryList parsePoolJvmSummary() {
		PoolJvmSummaryList poolJvmSummaryList = new PoolJvmSummaryList();
		endofdata = false;
		
		while( (currTable = jamInfo.getNextTable()) != -1) {
			String tableHeader = jamInfo.getTableHeader(currTable);

			if(tableHeader.equals("Request"))
			{
				// Do nothing for now
			}
			else if(tableHeader.equals("JVM Activity"))
			{
				poolJvmSummaryList.setListPoolJvmSummary(getListPoolJvmSummary());
			}
			else if(tableHeader.equals("Time spent in JVM for processing request"))
			{
				// Stores the header and the first cell joined, for example a cell "120" gives
				// "Time spent in JVM for processing request: 120".
				poolJvmSummaryList.setAgentResposeTime(tableHeader + ": " + getAgentResponseTime());
			}	
		}
		jamInfo.setCurrentTable(0);
		return poolJvmSummaryList;
	}
	
	
	/**
	 * Maps cells to fields by position, 0 to 22, with a fresh bean per row; cells past 22 are
	 * ignored. An inactive row is still added to the list, carrying its status text instead of
	 * metrics.
	 */
	private List<PoolJvmSummary> getListPoolJvmSummary(){
		List<PoolJvmSummary> listPoolJvmSummary = new ArrayList<PoolJvmSummary>();
		boolean isRowActive = true;
		PoolJvmSummary poolJvmSummary = null;
		while ( (currRow = jamInfo.getNextRow(currTable)) != -1 ) {
			poolJvmSummary = new PoolJvmSummary();
			isRowActive = true;
			colCount = 0;
			while ( (currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
				// A substring match, so the marker is found anywhere inside the cell's text.
				if (currCol.indexOf("Unable to complete Request")!= -1) {
					endofdata = true;
				}
				if(endofdata) {
					 // A failed request marks the end of the data.
					 break;
				}
				
				// A "^" cell is stored as a single space.
				if(currCol.equals("^"))
					currCol = " ";
				
				switch (colCount) {
				case 0:
					poolJvmSummary.setJvmId(currCol);
					// The id cell must parse as an int; a non-numeric id or a failing lookup is
					// logged and leaves the name empty rather than dropping the row.
					try {
						int jvmIdNum = Integer.parseInt(currCol);
						poolJvmSummary.setJvmName(jvmInfo.getJvmName(jvmIdNum,false));  
					}catch(Exception e) {
						s_logger.warn("Could not get Jvm Name", e);
						poolJvmSummary.setJvmName("");
					}
					break;
				case 1:
					poolJvmSummary.setPoolName(currCol);
					break;
				case 2:
					poolJvmSummary.setJamJvmId(currCol);
					break;
				case 3:
					poolJvmSummary.setJvmMachineName(currCol);
					break;
				case 4:
					poolJvmSummary.setOsName(currCol);
					break;
				case 5:
					poolJvmSummary.setJvmVendor(currCol);
					break;
				case 6:
					poolJvmSummary.setJvmVersion(currCol);
					break;
				case 7:
					poolJvmSummary.setJvmPort(currCol);
					break;
				case 8:
		            // Column 8 carries either the CPU percentage or a status text; "JVM Not
		            // Active", "Unsupported Version" or text starting "Your Software has expired"
		            // marks the row inactive and becomes its status.
		            if (currCol.equalsIgnoreCase("JVM Not Active")) {
							isRowActive = false;
		            }
		               else if (currCol.equalsIgnoreCase("Unsupported Version") || currCol.startsWith("Your Software has expired")) {
		                    isRowActive = false;
		               }
		            
		            if (isRowActive) {
						poolJvmSummary.setCpuPercentUtilization(currCol);
						poolJvmSummary.setJvmStatus("Active");
		            } else
		            	poolJvmSummary.setJvmStatus(currCol);
		            
					break;
				case 9:
					// For an inactive row, columns 9 onward are read but not stored, so those
					// metric fields stay unset.
					if (isRowActive)
						poolJvmSummary.setOsr(currCol);
					break;
				case 10:
					if (isRowActive)
						poolJvmSummary.setHeapPercentUsage(currCol);
					break;
				case 11:
					if (isRowActive)
						poolJvmSummary.setNumActiveThreads(currCol);
					break;
				case 12:
					if (isRowActive)
						poolJvmSummary.setNumDbwait(currCol);
					break;
				case 13:
					if (isRowActive)
						poolJvmSummary.setNumLock(currCol);
					break;
				case 14:
					if (isRowActive)
						poolJvmSummary.setNumNetworkWait(currCol);
					break;
				case 15:
					if (isRowActive)
						poolJvmSummary.setNumIo(currCol);
					break;
				case 16:
					if (isRowActive)
						poolJvmSummary.setNumObjectWait(currCol);
					break;
				case 17:
					if (isRowActive)
						poolJvmSummary.setNumSleep(currCol);
					break;
				case 18:
					if (isRowActive)
						poolJvmSummary.setNumRmi(currCol);
					break;
				case 19:
					if (isRowActive)
						poolJvmSummary.setPContextSwitch(currCol);
					break;
				case 20:
					if (isRowActive)
						poolJvmSummary.setPhysicalMemoryUsedPerc(currCol);
					break;
				case 21:
					if (isRowActive)
						poolJvmSummary.setSwpaSpaceUsedPerc(currCol);
					break;
				case 22:
					if (isRowActive)
						poolJvmSummary.setOpenedFileUsedPerc(currCol);
					break;
				default:
				}
				colCount++;
			}
			
			// A failed request marks the end of the data.
			if(endofdata) {
				break;
			}
			
			// Only reached when no end marker was seen, so a row cut short by the marker is never
			// added.
			listPoolJvmSummary.add(poolJvmSummary);
			
	     }
		return listPoolJvmSummary;	
	}
	
	
	/**
	 * Fills a single bean from every row of the current table; the same object is reused, so each
	 * later row overwrites the fields it sets and the last row wins. Its layout has 25 positions,
	 * where 19 and 20 are other and Java CPU, shifting context switch and the memory, swap and
	 * file columns two places later than in getListPoolJvmSummary.
	 */
	private PoolJvmSummary getPoolJvmSummary() {
		
		PoolJvmSummary poolJvmSummary = new PoolJvmSummary();
		
		boolean isRowActive = true;
		
		try { 
		while ( (currRow = jamInfo.getNextRow(currTable)) != -1 ) {
			isRowActive = true;
			colCount = 0;
			while ( (currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
				if (currCol.indexOf("Unable to complete Request")!= -1) {
					endofdata = true;
				}
				if(endofdata) {
					 // A failed request marks the end of the data.
					 break;
				}
				
				if(currCol.equals("^"))
					currCol = " ";
				
				switch (colCount) {
				case 0:
					poolJvmSummary.setJvmId(currCol);
					try {
						int jvmIdNum = Integer.parseInt(currCol);
						poolJvmSummary.setJvmName(jvmInfo.getJvmName(jvmIdNum,false));  
					}catch(Exception e) {
						s_logger.warn("Could not get Jvm Name" + e.getMessage() );
						poolJvmSummary.setJvmName("");
					}
					break;
				case 1:
					poolJvmSummary.setPoolName(currCol);
					break;
				case 2:
					poolJvmSummary.setJamJvmId(currCol);
					break;
				case 3:
					poolJvmSummary.setJvmMachineName(currCol);
					break;
				case 4:
					poolJvmSummary.setOsName(currCol);
					break;
				case 5:
					poolJvmSummary.setJvmVendor(currCol);
					break;
				case 6:
					poolJvmSummary.setJvmVersion(currCol);
					break;
				case 7:
					poolJvmSummary.setJvmPort(currCol);
					break;
				case 8:
		            // "JVM Not Active" discards everything read so far and returns null at once,
		            // unlike the other inactive statuses, which keep the bean with the status set.
		            if (currCol.equalsIgnoreCase("JVM Not Active")) {
		            	poolJvmSummary = null;
		                isRowActive = false;
		                return null;
		            } else if (currCol.equalsIgnoreCase("Unsupported Version") || currCol.startsWith("Your Software has expired")) {
		                isRowActive = false;
		            }
		         if (isRowActive) {
		            poolJvmSummary.setCpuPercentUtilization(currCol);
		            poolJvmSummary.setJvmStatus("Active");
		         } else {
		            if (poolJvmSummary != null)
		            	poolJvmSummary.setJvmStatus(currCol);
		         }
		         
		         break;
				case 9:
					if (isRowActive)
						poolJvmSummary.setOsr(currCol);
					break;
				case 10:
					if (isRowActive)
					    poolJvmSummary.setHeapPercentUsage(currCol);
					break;
				case 11:
					if (isRowActive)
					    poolJvmSummary.setNumActiveThreads(currCol);
					break;
				case 12:
					if (isRowActive)
					    poolJvmSummary.setNumDbwait(currCol);
					break;
				case 13:
					if (isRowActive)
					    poolJvmSummary.setNumLock(currCol);
					break;
				case 14:
					if (isRowActive)
					    poolJvmSummary.setNumNetworkWait(currCol);
					break;
				case 15:
					if (isRowActive)
						poolJvmSummary.setNumIo(currCol);
					break;
				case 16:
					if (isRowActive)
						poolJvmSummary.setNumObjectWait(currCol);
					break;
				case 17:
					if (isRowActive)
						poolJvmSummary.setNumSleep(currCol);
					break;
				case 18:
					if (isRowActive)
						poolJvmSummary.setNumRmi(currCol);
					break;
				case 19:
					if (isRowActive)
						poolJvmSummary.setNumOther(currCol);
					break;
				case 20:
					if (isRowActive)
						poolJvmSummary.setJavaCpuPercentUtilization(currCol);
					break;
				case 21:
					if (isRowActive)
						poolJvmSummary.setPContextSwitch(currCol);
					break;
				case 22:
					if (isRowActive)
					    poolJvmSummary.setPhysicalMemoryUsedPerc(currCol);
					break;
				case 23:
					if (isRowActive)
					    poolJvmSummary.setSwpaSpaceUsedPerc(currCol);
					break;
				case 24:
					if (isRowActive)
					    poolJvmSummary.setOpenedFileUsedPerc(currCol);
					break;
				default:
				}
				colCount++;
			}
			
			// A failed request marks the end of the data.
			if(endofdata) {
				break;
			}
			
	     }
		} catch (Exception e) {
			// Any exception while walking the table is logged, and the bean is returned as far as
			// it was filled.
			s_logger.error("Error: Exception in parsing getPoolJvmSummary", e);
		}

		return poolJvmSummary;
	}
	
	/**
	 * Reads cell (0, 0) of the table the caller's loop is on.
	 */
	private  String getAgentResponseTime() {
		return jamInfo.getColumn(currTable, 0, 0);
	}

	
}
