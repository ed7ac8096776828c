package oracle.sysman.e2e.model.ad4j.parsers;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.dao.GCSummary;
import oracle.sysman.e2e.model.ad4j.dao.HeapSpaceSummary;
import oracle.sysman.e2e.model.ad4j.dao.RMIWaitLinkIdentifier;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/**
 * Parses a populated AD4j Jasola jam object (i.e. jamDAL) into JVM thread summary objects
 */

public class JvmThreadSummaryParser {

	private static Ad4jLogger s_logger = Ad4jLogger
			.getInstance(JvmThreadSummaryParser.class);
	
	private String jvmId;

	private String jvmMachine;

	// Jasola Helper Object
	private jamDAL jamInfo;

	// Current Table, Row and Column and other variables
	private int currTable;
	private int currRow;
	private String currCol;
	private int colCount;

	/**
	 * This flag is sticky across tables in the same way as in the stack parser: once set, it is
	 * never cleared.
	 */
	private boolean endofdata = false;
	
	public static final String DB_TARGET_TYPE_SEPARATOR = "-"; 

	public JvmThreadSummaryParser() {

	}

	public JvmThreadSummaryParser(jamDAL jamInfo, String jvmId, String jvmMachine) {
		super();
		this.jamInfo = jamInfo;
		this.jvmId = jvmId;
		this.jvmMachine = jvmMachine;
	}

	/**
	 * Populates a list of Heap Space Summary objects
	 * @return Populated List of Heap Space Summarys
	 */
	private List<HeapSpaceSummary> getListHeapSpaceSummary() {

		List<HeapSpaceSummary> listHeapSpaceSummary = new ArrayList<HeapSpaceSummary>();


		// One summary is built per row. Sizes and percentages must be whole numbers, because
		// Integer.valueOf throws NumberFormatException on a blank (" ") or a decimal cell.
		while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
			// initialize the target object
			HeapSpaceSummary heapSpacSummary = new HeapSpaceSummary();

			colCount = 0;

			while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
				if (currCol.indexOf("Unable to complete Request") != -1) {
					endofdata = true;
				}

				if (endofdata) {
					break;
				} else {
					// This turns "^" into " " and escapes the first angle-bracket pair before the
					// cell is stored.
					currCol = processCurrCol(currCol);

					switch (colCount) {
					case 0:
						heapSpacSummary.setSpaceName(currCol);
						break;
					case 1:
						heapSpacSummary.setTotalSizeInKB(Integer.valueOf(currCol));
						break;
					case 2:
						heapSpacSummary.setUsedSizeInKB(Integer.valueOf(currCol));
						break;
					case 3:
						heapSpacSummary.setPercentHeapUsed(Integer.valueOf(currCol));
						break;
					case 4:
						heapSpacSummary.setFreeSizeInKB(Integer.valueOf(currCol));
						break;
					default:
						break;
					}
				}

				colCount++;
			}

			if (endofdata) {
				break;
			}

			listHeapSpaceSummary.add(heapSpacSummary);
		}
		
		return listHeapSpaceSummary;
	}
	
	/**
	 * Populates the list of GC Summary objects
	 * @return Populated list of GC Summary objects
	 */
	private List<GCSummary> getListGCSummary() {

		List<GCSummary> listGCSummary = new ArrayList<GCSummary>();

		while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
			// initialize the target object
			GCSummary gcSummary = new GCSummary();

			colCount = 0;

			while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
				if (currCol.indexOf("Unable to complete Request") != -1) {
					endofdata = true;
				}

				if (endofdata) {
					break;
				} else {
					currCol = processCurrCol(currCol);

					switch (colCount) {
					case 0:
						gcSummary.setType(currCol);
						break;
					case 1:
						// A blank count (" ") makes Integer.valueOf throw.
						gcSummary.setNumber(Integer.valueOf(currCol));
						break;
					default:
						break;
					}
				}

				colCount++;
			}

			if (endofdata) {
				break;
			}

			listGCSummary.add(gcSummary);
		}
		return listGCSummary;
	}

	/**
	 * Populates the RMIWaitLinkIdentifier object
	 * 
	 * @return populated RMIWaitLinkIdentifier object
	 */
	private RMIWaitLinkIdentifier getRMIWaitLinkIdentifier() {
		RMIWaitLinkIdentifier rmiWaitLinkIdentifier = null;

		//get the RMI stuff and build it into a DAO
		String [] RMIParams = new String[jamDAL.rmiParamNames.length];
		if (jamInfo.getRMIInfo(currTable, currRow, RMIParams) == -1) {
			// On failure this logs a warning and returns null instead of a partly filled
			// identifier.
			s_logger.warn("Error retrieving RMI details?");
		}
		else  {
			//Now we have the stuff - create the DAO
			rmiWaitLinkIdentifier = new RMIWaitLinkIdentifier(RMIParams[3], RMIParams[2], RMIParams[1], RMIParams[0]);			
		}
		return rmiWaitLinkIdentifier;
	}

	
	/**
	 * 
	 * @return Agent Response Time
	 */
	private String getAgentResponseTime() {
		return (jamInfo.getColumn(currTable, 0, 0));
	}
	/**
	 * Maps "^" to " ". Only the first '<' and the first '>' after it are replaced, e.g. "a<b>c<d"
	 * becomes "a&lt;b&gt;c<d".
	 */
	private String processCurrCol(String currCol) {
		if (currCol.equals("^")) // there was no some currCol for
			// this column
			currCol = " ";

		// check to see if there is any '<' character in the String
		if (currCol.indexOf((int) '<') != -1) {

			StringBuilder currColBuf = new StringBuilder(currCol);
			// remove the character
			int idx;
			// This cannot run past the end, because indexOf above guarantees that a '<' exists.
			for (idx = 0; currColBuf.charAt(idx) != '<'; idx++)
				;
			if (idx != currColBuf.length()) {
				currColBuf.deleteCharAt(idx);
				// The entity is not inserted when the next char is a low surrogate, so in that
				// case the bracket is simply removed.
				if (idx >= currColBuf.length() || !Character.isLowSurrogate(currColBuf.charAt(idx))) {
					currColBuf.insert(idx, "&lt;");
				}

				// The search for '>' resumes from the inserted "&lt;", which contains no '>', so
				// only brackets after the '<' are matched.
				for (; idx < currColBuf.length() && currColBuf.charAt(idx) != '>'; idx++)
					;
				if (idx != currColBuf.length()) {
					currColBuf.deleteCharAt(idx);
					if (idx >= currColBuf.length() || !Character.isLowSurrogate(currColBuf.charAt(idx))) {
						currColBuf.insert(idx, "&gt;");
					}
				}
			}
			currCol = currColBuf.toString();
		}
		
		return currCol;
	}
}
