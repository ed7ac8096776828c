package oracle.sysman.e2e.model.ad4j.parsers;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.dao.FrameIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.JvmObject;
import oracle.sysman.e2e.model.ad4j.dao.JvmObjectIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.JvmThreadHoldingLock;
import oracle.sysman.e2e.model.ad4j.dao.JvmWaitingThread;
import oracle.sysman.e2e.model.ad4j.dao.JvmWaitingThreadLockIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.ThreadStack;
import oracle.sysman.e2e.model.ad4j.dao.ThreadStackFrame;

/**
 * Reads JVM Thread Stack information from the populated AD4j service answer
 *	
 */
public class JvmThreadStackParser {

	private String threadId;

	// Jasola Helper Object
	private jamDAL jamInfo;

	//Current Table, Row and Column and other variables
	private int currTable;
	private int currRow;
	private String currCol;
	private int colCount;

	/**
	 * Once set by an "Unable to complete Request" cell, this flag is never cleared. Every later
	 * table read by this instance then stops at its first cell and yields empty results.
	 */
	private boolean endofdata = false;

	public JvmThreadStackParser() {

	}

	public JvmThreadStackParser(jamDAL jamInfo, String threadId) {
		super();
		this.jamInfo = jamInfo;
		this.threadId = threadId;
	}

	/**
	 * Walks every remaining table of the answer in order and fills only the sections it
	 * recognises. Returns null when no jam object was given. The table pointer is reset to 0
	 * afterwards so the same answer can be read again by another parser.
	 */
	public ThreadStack parseThreadStack() {
		if (jamInfo == null) {
			return null;
		}

		ThreadStack threadStack = new ThreadStack();

		// currTable is a field because the section readers below read rows from whatever table
		// this loop has selected.
		while ((currTable = jamInfo.getNextTable()) != -1) {
			String tableHeader = jamInfo.getTableHeader(currTable);

			if (tableHeader.equals("Request")) {
				// do nothing
			} else if (tableHeader.equals("Thread Info Details")) {
				// do nothing
			} else if (tableHeader.equalsIgnoreCase("Call Stack")) {
				threadStack.setListThreadStackFrame(getListThreadStackFrame());
			} else if (tableHeader.equalsIgnoreCase("Lock On")) {
				threadStack.setJvmWaitingThread(getJvmWaitingThread());
			} else if (tableHeader.equalsIgnoreCase("JVM Locks")) {
				threadStack.setListJvmThreadHoldingLock(getJvmThreadHoldingLock());
			} else if (tableHeader.equalsIgnoreCase("Context ID")) {
				// do nothing
			} else if (tableHeader.equals("Time spent in JVM for processing request")) {
				// Stores the header text together with the value, e.g. "Time spent in JVM for
				// processing request: " followed by the contents of cell 0,0.
				threadStack.setAgentResposeTime(tableHeader + ": " + getAgentResponseTime());
			}
		}

		// set the pointer back to 0 i.e. the first table
		jamInfo.setCurrentTable(0);
		return threadStack;
	}

	/**
	 * Populates the list of stack frame strings
	 * 
	 * @return List of Stack Frame strings
	 */
	private List<ThreadStackFrame> getListThreadStackFrame() {

		List<ThreadStackFrame> listThreadStackFrame = new ArrayList<ThreadStackFrame>();

		// Each row yields one frame. Cells that are not read keep the empty-string defaults from
		// the constructor.
		while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
			// initialize the target object
			ThreadStackFrame threadStackFrame = new ThreadStackFrame("", "",
					"", new FrameIdentifier("", "", "", "", ""));

			// Column positions are counted afresh for every row. Column 0 and anything past column
			// 8 are ignored.
			colCount = 0;

			while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
				// The agent's failure text can appear in any cell. The partial frame of that row
				// is not added to the list.
				if (currCol.indexOf("Unable to complete Request") != -1) {
					endofdata = true;
				}

				if (endofdata) {
					break;
				} else {
					// "^" marks a cell with no value. It becomes a single space so the checks
					// after the row can tell "reported but empty" apart from "never read" ("").
					if (currCol.equals("^")) // there was no some value for this column
						currCol = " ";
					// column 0 is not used
					switch (colCount) {
					case 1:
						threadStackFrame.getFrameIdentifier().setFrameType(currCol);
						break;
					case 2:
						threadStackFrame.getFrameIdentifier().setFp(currCol);
						break;
					case 3:
						threadStackFrame.getFrameIdentifier().setPc(currCol);
						break;
					case 4:
						threadStackFrame.getFrameIdentifier().setSp(currCol);
						break;
					case 5:
						threadStackFrame.getFrameIdentifier().setMethodOop(currCol);
						break;
					case 6:
						threadStackFrame.setThreadStackMethod(currCol);
						break;
					case 7:
						threadStackFrame.setThreadStackMethodFile(currCol);
						break;
					case 8:
						threadStackFrame.setThreadStackMethodFileLineNo(currCol);
						break;
					default:
						break;
					}
				}

				colCount++;
			}

			// drop the frame identifier if any of its critical items has no value
			if (threadStackFrame.getFrameIdentifier().getFrameType().equals(" ")
					|| threadStackFrame.getFrameIdentifier().getPc().equals(" ")
					|| threadStackFrame.getFrameIdentifier().getSp().equals(" ")
					|| threadStackFrame.getFrameIdentifier().getMethodOop().equals(" "))
				threadStackFrame.setFrameIdentifier(null);

			if (endofdata) {
				break;
			}
			listThreadStackFrame.add(threadStackFrame);
		}

		return listThreadStackFrame;
	}

	/**
	 * 
	 * @return Populated JvmWaitingThread object
	 */
	private JvmWaitingThread getJvmWaitingThread() {
		// initialize the target object
		JvmWaitingThread jvmWaitingThread = new JvmWaitingThread(new JvmObject(
				"", new JvmObjectIdentifier("", "")),
				new JvmWaitingThreadLockIdentifier("", ""));

		// Only one waiting-thread object is built, so each later row overwrites the fields set by
		// the earlier ones. An identifier nulled by an earlier row is recreated for the next row.
		while ((currRow = jamInfo.getNextRow(currTable)) != -1) {

			colCount = 0;
			if (jvmWaitingThread.getLockObject().getJvmObjectIdentifier() == null)
				jvmWaitingThread.getLockObject().setJvmObjectIdentifier(new JvmObjectIdentifier("", ""));
			if (jvmWaitingThread.getJvmWaitingThreadLockIdentifier() == null)
				jvmWaitingThread.setJvmWaitingThreadLockIdentifier(new JvmWaitingThreadLockIdentifier("", ""));

			while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
				if (currCol.indexOf("Unable to complete Request") != -1) {
					endofdata = true;
				}

				if (endofdata) {
					break;
				} else {
					if (currCol.equals("^")) // there was no some value for this column
						currCol = " ";

					switch (colCount) {
					case 0:
						jvmWaitingThread.getLockObject().getJvmObjectIdentifier().setObjAddr(currCol);
						jvmWaitingThread.getJvmWaitingThreadLockIdentifier().setObj_addr(currCol);
						break;
					case 1:
						// The flag is stored as read from the cell, so the blank-flag test below
						// can detect an empty flag.
						jvmWaitingThread.getLockObject().getJvmObjectIdentifier().setObjFlag(currCol);
						break;
					case 2:
						jvmWaitingThread.getLockObject().setJvmObjectClass(currCol);
						break;
					case 3:
						// The thread id comes from the constructor, not from the cell, but it is
						// only set when the row has at least four columns.
						jvmWaitingThread.getJvmWaitingThreadLockIdentifier().setThreadId(threadId);
						break;
					default:
						break;
					}
				}

				colCount++;
			}
			// lets trim the Lock Structure when its values are empty
			if (jvmWaitingThread
					.getLockObject()
					.getJvmObjectIdentifier()
					.getObjAddr()
					.equals(" ")
					|| jvmWaitingThread
							.getLockObject()
							.getJvmObjectIdentifier()
							.getObjFlag()
							.equals(" "))
				jvmWaitingThread.getLockObject().setJvmObjectIdentifier(null);

			if (jvmWaitingThread
					.getJvmWaitingThreadLockIdentifier()
					.getObj_addr()
					.equals(" "))
				jvmWaitingThread
						.setJvmWaitingThreadLockIdentifier(null);

			if (endofdata) {
				break;
			}
		}

		return jvmWaitingThread;
	}

	/**
	 * 
	 * @return List of JvmThreadHoldingLock objects
	 */
	private List<JvmThreadHoldingLock> getJvmThreadHoldingLock() {

		List<JvmThreadHoldingLock> listJvmThreadHoldingLock = new ArrayList<JvmThreadHoldingLock>();

		// Each row yields one lock held by the thread, and rows after a failure marker are
		// dropped.
		while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
			// initialize the target object
			JvmThreadHoldingLock jvmThreadHoldingLock = new JvmThreadHoldingLock(
					new JvmObject("", new JvmObjectIdentifier("", "")), "");

			colCount = 0;

			while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
				if (currCol.indexOf("Unable to complete Request") != -1) {
					endofdata = true;
				}

				if (endofdata) {
					break;
				} else {
					if (currCol.equals("^")) // there was no some value for this column
						currCol = " ";
					switch (colCount) {
					case 0:
						jvmThreadHoldingLock.getLockObject().getJvmObjectIdentifier().setObjAddr(currCol);
						break;
					case 1:
						jvmThreadHoldingLock.getLockObject().getJvmObjectIdentifier().setObjFlag(currCol);
						break;
					case 2:
						jvmThreadHoldingLock.getLockObject().setJvmObjectClass(currCol);
						break;
					case 3:
						jvmThreadHoldingLock.setThreadMethodHoldingLock(currCol);
						break;
					default:
						break;
					}
				}

				colCount++;
			}
			// lets trim the Lock Structure when its values are empty
			if (jvmThreadHoldingLock
					.getLockObject()
					.getJvmObjectIdentifier()
					.getObjAddr()
					.equals(" ")
					|| jvmThreadHoldingLock
							.getLockObject()
							.getJvmObjectIdentifier()
							.getObjFlag()
							.equals(" "))
				jvmThreadHoldingLock.getLockObject().setJvmObjectIdentifier(
						null);

			if (endofdata) {
				break;
			}

			listJvmThreadHoldingLock.add(jvmThreadHoldingLock);
		}

		return listJvmThreadHoldingLock;
	}


	/**
	 * 
	 * @return Agent Response Time
	 */
	private String getAgentResponseTime() {
		// The answer time is expected in the first cell of the first row of the current table.
		return (jamInfo.getColumn(currTable, 0, 0));
	}
	

}
