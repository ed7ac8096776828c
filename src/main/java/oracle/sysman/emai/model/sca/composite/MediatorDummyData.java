/*
 * Supplies fixed sample data for mediator dashboard views: hourly processing-time and task-state
 * rows, a list of assignee time-distribution records, a list of faults and a one-node audit tree.
 * Time-series rows are Object[] triples of {Date, series label, Double}, with each Date built by
 * the private getDate helper while the row is added. No fields are kept, so every call builds new
 * lists and objects, and callers can change what they receive without affecting later calls.
 */
package oracle.sysman.emai.model.sca.composite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.emai.model.sca.common.FaultInfo;
import oracle.sysman.emai.model.sca.common.ProcessActivityTimeInfo;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeBlankNode;

public class MediatorDummyData {

	/**
	 *  method to return the row data for the message processing time. The row contains three columns:
	 *  1.Time
	 *  2. Data Series/Category
	 *  3. Value
	 */

	public ArrayList<Object[]> getMediatorProcessingTime() {
		// Covers 13 hourly points with two series each, 26 rows in all; the first hour lists the
		// success row before the fault row and later hours list faults first, so a consumer must
		// pick a series by its label, not by its position within an hour.
		ArrayList<Object[]> relRows = new ArrayList<Object[]>();

		relRows.add(new Object[] { getDate("2006-05-05 14:00"),
				"Successfully Processed Messages (hrs)", new Double(8) });
		relRows.add(new Object[] { getDate("2006-05-05 14:00"),
				"Faulted Messages (hrs)", new Double(10) });

		relRows.add(new Object[] { getDate("2006-05-05 15:00"),
				"Faulted Messages (hrs)", new Double(10) });
		relRows.add(new Object[] { getDate("2006-05-05 15:00"),
				"Successfully Processed Messages (hrs)", new Double(6) });

		relRows.add(new Object[] { getDate("2006-05-05 16:00"),
				"Faulted Messages (hrs)", new Double(22) });
		relRows.add(new Object[] { getDate("2006-05-05 16:00"),
				"Successfully Processed Messages (hrs)", new Double(6) });

		relRows.add(new Object[] { getDate("2006-05-05 17:00"),
				"Faulted Messages (hrs)", new Double(22) });
		relRows.add(new Object[] { getDate("2006-05-05 17:00"),
				"Successfully Processed Messages (hrs)", new Double(6) });

		relRows.add(new Object[] { getDate("2006-05-05 18:00"),
				"Faulted Messages (hrs)", new Double(25) });
		relRows.add(new Object[] { getDate("2006-05-05 18:00"),
				"Successfully Processed Messages (hrs)", new Double(6) });

		relRows.add(new Object[] { getDate("2006-05-05 19:00"),
				"Faulted Messages (hrs)", new Double(22) });
		relRows.add(new Object[] { getDate("2006-05-05 19:00"),
				"Successfully Processed Messages (hrs)", new Double(7) });

		relRows.add(new Object[] { getDate("2006-05-05 20:00"),
				"Faulted Messages (hrs)", new Double(15) });
		relRows.add(new Object[] { getDate("2006-05-05 20:00"),
				"Successfully Processed Messages (hrs)", new Double(6) });

		relRows.add(new Object[] { getDate("2006-05-05 21:00"),
				"Faulted Messages (hrs)", new Double(15) });
		relRows.add(new Object[] { getDate("2006-05-05 21:00"),
				"Successfully Processed Messages (hrs)", new Double(2) });

		relRows.add(new Object[] { getDate("2006-05-05 22:00"),
				"Faulted Messages (hrs)", new Double(18) });
		relRows.add(new Object[] { getDate("2006-05-05 22:00"),
				"Successfully Processed Messages (hrs)", new Double(2) });

		relRows.add(new Object[] { getDate("2006-05-05 23:00"),
				"Faulted Messages (hrs)", new Double(14) });
		relRows.add(new Object[] { getDate("2006-05-05 23:00"),
				"Successfully Processed Messages (hrs)", new Double(2) });

		// SimpleDateFormat is lenient by default, so an hour written as 24:00 does not fail: it
		// rolls over to midnight at the start of the following day, which falls just before the
		// 01:00 point that comes next.
		relRows.add(new Object[] { getDate("2006-05-05 24:00"),
				"Faulted Messages (hrs)", new Double(20) });
		relRows.add(new Object[] { getDate("2006-05-05 24:00"),
				"Successfully Processed Messages (hrs)", new Double(8) });

		relRows.add(new Object[] { getDate("2006-05-06 01:00"),
				"Faulted Messages (hrs)", new Double(21) });
		relRows.add(new Object[] { getDate("2006-05-06 01:00"),
				"Successfully Processed Messages (hrs)", new Double(10) });

		relRows.add(new Object[] { getDate("2006-05-06 02:00"),
				"Faulted Messages (hrs)", new Double(20) });
		relRows.add(new Object[] { getDate("2006-05-06 02:00"),
				"Successfully Processed Messages (hrs)", new Double(9) });

		return relRows;

	}

	/**
	 * Returns task counts for the same 13 hours as the processing-time rows, four states per hour
	 * in the fixed order Completed, Pending, Expired, Errors, giving 52 rows of {Date, state
	 * label, Double}.
	 */
	public ArrayList<Object[]> getTaskStates() { 
		
		ArrayList<Object[]> relRows = new ArrayList<Object[]>(); 
		relRows.add(new Object[]{getDate("2006-05-05 14:00"), "Completed", new Double(0)}); 
		relRows.add(new Object[]{getDate("2006-05-05 14:00"), "Pending", new Double(5)}); 
		relRows.add(new Object[]{getDate("2006-05-05 14:00"), "Expired", new Double(0)}); 
		relRows.add(new Object[]{getDate("2006-05-05 14:00"), "Errors", new Double(0)}); 

		relRows.add(new Object[]{getDate("2006-05-05 15:00"), "Completed", new Double(0)}); 
		relRows.add(new Object[]{getDate("2006-05-05 15:00"), "Pending", new Double(6)}); 
		relRows.add(new Object[]{getDate("2006-05-05 15:00"), "Expired", new Double(0)}); 
		relRows.add(new Object[]{getDate("2006-05-05 15:00"), "Errors", new Double(0)}); 

		relRows.add(new Object[]{getDate("2006-05-05 16:00"), "Completed", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-05 16:00"), "Pending", new Double(5)}); 
		relRows.add(new Object[]{getDate("2006-05-05 16:00"), "Expired", new Double(0)}); 
		relRows.add(new Object[]{getDate("2006-05-05 16:00"), "Errors", new Double(0)}); 

		relRows.add(new Object[]{getDate("2006-05-05 17:00"), "Completed", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-05 17:00"), "Pending", new Double(5)}); 
		relRows.add(new Object[]{getDate("2006-05-05 17:00"), "Expired", new Double(0)}); 
		relRows.add(new Object[]{getDate("2006-05-05 17:00"), "Errors", new Double(1)}); 

		relRows.add(new Object[]{getDate("2006-05-05 18:00"), "Completed", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-05 18:00"), "Pending", new Double(5)}); 
		relRows.add(new Object[]{getDate("2006-05-05 18:00"), "Expired", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-05 18:00"), "Errors", new Double(1)}); 

		relRows.add(new Object[]{getDate("2006-05-05 19:00"), "Completed", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-05 19:00"), "Pending", new Double(3)}); 
		relRows.add(new Object[]{getDate("2006-05-05 19:00"), "Expired", new Double(2)}); 
		relRows.add(new Object[]{getDate("2006-05-05 19:00"), "Errors", new Double(1)}); 

		relRows.add(new Object[]{getDate("2006-05-05 20:00"), "Completed", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-05 20:00"), "Pending", new Double(3)}); 
		relRows.add(new Object[]{getDate("2006-05-05 20:00"), "Expired", new Double(2)}); 
		relRows.add(new Object[]{getDate("2006-05-05 20:00"), "Errors", new Double(1)}); 

		relRows.add(new Object[]{getDate("2006-05-05 21:00"), "Completed", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-05 21:00"), "Pending", new Double(4)}); 
		relRows.add(new Object[]{getDate("2006-05-05 21:00"), "Expired", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-05 21:00"), "Errors", new Double(2)}); 

		relRows.add(new Object[]{getDate("2006-05-05 22:00"), "Completed", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-05 22:00"), "Pending", new Double(2)}); 
		relRows.add(new Object[]{getDate("2006-05-05 22:00"), "Expired", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-05 22:00"), "Errors", new Double(3)}); 

		relRows.add(new Object[]{getDate("2006-05-05 23:00"), "Completed", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-05 23:00"), "Pending", new Double(5)}); 
		relRows.add(new Object[]{getDate("2006-05-05 23:00"), "Expired", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-05 23:00"), "Errors", new Double(2)}); 

		// This hour also rolls over to midnight of the next day under lenient parsing, so its four
		// rows sort between the 23:00 and 01:00 points.
		relRows.add(new Object[]{getDate("2006-05-05 24:00"), "Completed", new Double(2)}); 
		relRows.add(new Object[]{getDate("2006-05-05 24:00"), "Pending", new Double(5)}); 
		relRows.add(new Object[]{getDate("2006-05-05 24:00"), "Expired", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-05 24:00"), "Errors", new Double(2)}); 

		relRows.add(new Object[]{getDate("2006-05-06 01:00"), "Completed", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-06 01:00"), "Pending", new Double(7)}); 
		relRows.add(new Object[]{getDate("2006-05-06 01:00"), "Expired", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-06 01:00"), "Errors", new Double(1)}); 

		relRows.add(new Object[]{getDate("2006-05-06 02:00"), "Completed", new Double(2)}); 
		relRows.add(new Object[]{getDate("2006-05-06 02:00"), "Pending", new Double(6)}); 
		relRows.add(new Object[]{getDate("2006-05-06 02:00"), "Expired", new Double(1)}); 
		relRows.add(new Object[]{getDate("2006-05-06 02:00"), "Errors", new Double(1)}); 

		return relRows; }

	/**
	 * Builds four assignee records; count and average execution time are set as strings, while
	 * mean deviation is set as a number that may be negative, as in the second and fourth entries.
	 */
	public ArrayList<ProcessActivityTimeInfo> getTaskAssigneeTimeDistribution() { 
		ArrayList<ProcessActivityTimeInfo> processActivityTimeInfoList = new ArrayList<ProcessActivityTimeInfo>(); 
		ProcessActivityTimeInfo pti = new ProcessActivityTimeInfo(); 
		pti.setActivity("Bernardo Bertolucci"); 
		pti.setCount("20"); 
		pti.setAvgExeTime("330"); 
		pti.setMeanDeviation(190); 
		processActivityTimeInfoList.add(pti);
		
		// The variable is reassigned to a new object before each entry, so the list holds four
		// distinct records rather than one record added four times.
		pti = new ProcessActivityTimeInfo(); 
		pti.setActivity("Vittorio de Sica"); 
		pti.setCount("20"); 
		pti.setAvgExeTime("800"); 
		pti.setMeanDeviation(-280); 
		processActivityTimeInfoList.add(pti); 
		
		pti = new ProcessActivityTimeInfo(); 
		pti.setActivity("Martin Scorsese"); 
		pti.setCount("18"); 
		pti.setAvgExeTime("60"); 
		pti.setMeanDeviation(460); 
		processActivityTimeInfoList.add(pti);
		
		pti = new ProcessActivityTimeInfo(); 
		pti.setActivity("Federico Fellini");
		pti.setCount("14"); 
		pti.setAvgExeTime("890"); 
		pti.setMeanDeviation(-370); 
		processActivityTimeInfoList.add(pti);
		
		return processActivityTimeInfoList; 
	}	
	

	/**
	 * Builds three fault entries: two alerts flagged as not errors and one error; timestamps are
	 * preformatted display strings and are not parsed, and the last two entries share a flow ID.
	 */
	public ArrayList<FaultInfo> getErrorsAndFaults() { 
		ArrayList<FaultInfo> faultList = new ArrayList<FaultInfo>(); 
		FaultInfo f = new FaultInfo(); 
		f.setMessage("Invalid user ID auser"); 
		f.setType("Alert"); f.setIsError(Boolean.FALSE); 
		f.setTimeStamp("05/05/2006 12:03 pm"); 
		f.setFlowID("789012"); 
		faultList.add(f); 
		f = new FaultInfo(); 
		f.setMessage("Mail could not be sent to aus.."); 
		f.setType("Alert"); 
		f.setIsError(Boolean.FALSE);
		f.setTimeStamp("05/05/2006 10:03 am"); 
		f.setFlowID("123456"); 
		faultList.add(f); 
		f = new FaultInfo(); 
		f.setMessage("InvalidArgumentException"); 
		f.setType("Error"); 
		f.setIsError(Boolean.TRUE); 
		f.setTimeStamp("05/05/2006 10:03 am"); 
		f.setFlowID("123456");
		faultList.add(f);
		return faultList; 
	} 
	
	private Date getDate(String dateString) {

		// A new formatter is created on every call, so no SimpleDateFormat instance, which is not
		// thread-safe, is shared between callers; parsing uses the JVM's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = df.parse(dateString);
		} catch (Exception ex) {
			// unparseable input yields null
		}

		return date;
	}
	/**
	 * Returns a raw List whose only element is a blank audit-tree node, so a tree view bound to it
	 * shows a single empty node.
	 */
	public List getAuditTreeModel() { 
		AuditTreeBlankNode blanknode = new AuditTreeBlankNode(); 
		List al = new ArrayList(); 
		al.add(blanknode); 
		return al; 
		}
}
