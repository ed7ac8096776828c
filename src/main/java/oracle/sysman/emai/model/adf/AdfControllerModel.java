/*
 * Supplies chart rows for the ADF Controller page. Each getter builds a new ArrayList on every
 * call, so a caller can change the result without affecting later calls. Every row is an Object[]
 * of three items: a time label ("t1", "t2", …), a series name, and an Integer value.
 */
package oracle.sysman.emai.model.adf;

import java.util.ArrayList;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/*
 * Model Bean for the ADF Controller content page.
 *
 * Currently returns dummy data.
 */
public class AdfControllerModel extends EMASObject{

		/**
		 * Rows are grouped by series: all Max rows come first, then Min, then Avg. For each label,
		 * Avg lies between Min and Max; for t1 these are 70, 72 and 77.
		 */
		public ArrayList getResponseTime(){
			
			// Dummy data
			ArrayList dummyDat = new ArrayList();
			
			dummyDat.add(new Object[]{"t1", "Max", new Integer(77)});
			dummyDat.add(new Object[]{"t2", "Max", new Integer(66)});
			dummyDat.add(new Object[]{"t3", "Max", new Integer(57)});
			dummyDat.add(new Object[]{"t4", "Max", new Integer(47)});
			dummyDat.add(new Object[]{"t5", "Max", new Integer(55)});
			dummyDat.add(new Object[]{"t6", "Max", new Integer(70)});
			dummyDat.add(new Object[]{"t7", "Max", new Integer(75)});
			dummyDat.add(new Object[]{"t1", "Min", new Integer(70)});
			dummyDat.add(new Object[]{"t2", "Min", new Integer(63)});
			dummyDat.add(new Object[]{"t3", "Min", new Integer(54)});
			dummyDat.add(new Object[]{"t4", "Min", new Integer(43)});
			dummyDat.add(new Object[]{"t5", "Min", new Integer(51)});
			dummyDat.add(new Object[]{"t6", "Min", new Integer(67)});
			dummyDat.add(new Object[]{"t7", "Min", new Integer(70)});
			dummyDat.add(new Object[]{"t1", "Avg", new Integer(72)});
			dummyDat.add(new Object[]{"t2", "Avg", new Integer(64)});
			dummyDat.add(new Object[]{"t3", "Avg", new Integer(56)});
			dummyDat.add(new Object[]{"t4", "Avg", new Integer(44)});
			dummyDat.add(new Object[]{"t5", "Avg", new Integer(52)});
			dummyDat.add(new Object[]{"t6", "Avg", new Integer(69)});
			dummyDat.add(new Object[]{"t7", "Avg", new Integer(71)});
			dummyDat.add(new Object[]{"t7", "Avg", new Integer(72)});
			return dummyDat;
		}
		/**
		 * A single series, "Count", with one row for each label from t1 to t8 and values between
		 * 140 and 177.
		 */
		public ArrayList getActiveTaskflowsCount(){
			ArrayList dummyDat = new ArrayList();
			
			dummyDat.add(new Object[]{"t1", "Count", new Integer(165)});
			dummyDat.add(new Object[]{"t2", "Count", new Integer(170)});
			dummyDat.add(new Object[]{"t3", "Count", new Integer(157)});
			dummyDat.add(new Object[]{"t4", "Count", new Integer(146)});
			dummyDat.add(new Object[]{"t5", "Count", new Integer(140)});
			dummyDat.add(new Object[]{"t6", "Count", new Integer(155)});
			dummyDat.add(new Object[]{"t7", "Count", new Integer(170)});
			dummyDat.add(new Object[]{"t8", "Count", new Integer(177)});
			
			return dummyDat;
		}
		/**
		 * Rows are grouped by label rather than by series: taskA, taskB and taskC for t1, then the
		 * same three for t2, and so on up to t8. For t1 the three values add up to 100 + 140 + 25
		 * = 265.
		 */
		public ArrayList getActiveTaskflows(){
		// Dummy data
		ArrayList dummyDat = new ArrayList();
		
		dummyDat.add(new Object[]{"t1", "taskA", new Integer(100)});
		dummyDat.add(new Object[]{"t1", "taskB", new Integer(140)});
		dummyDat.add(new Object[]{"t1", "taskC", new Integer(25)});
		dummyDat.add(new Object[]{"t2", "taskA", new Integer(90)});
		dummyDat.add(new Object[]{"t2", "taskB", new Integer(20)});
		dummyDat.add(new Object[]{"t2", "taskC", new Integer(60)});
		dummyDat.add(new Object[]{"t3", "taskA", new Integer(82)});
		dummyDat.add(new Object[]{"t3", "taskB", new Integer(57)});
		dummyDat.add(new Object[]{"t3", "taskC", new Integer(18)});
		dummyDat.add(new Object[]{"t4", "taskA", new Integer(100)});
		dummyDat.add(new Object[]{"t4", "taskB", new Integer(20)});
		dummyDat.add(new Object[]{"t4", "taskC", new Integer(26)});
		dummyDat.add(new Object[]{"t5", "taskA", new Integer(90)});
		dummyDat.add(new Object[]{"t5", "taskB", new Integer(40)});
		dummyDat.add(new Object[]{"t5", "taskC", new Integer(10)});
		dummyDat.add(new Object[]{"t6", "taskA", new Integer(75)});
		dummyDat.add(new Object[]{"t6", "taskB", new Integer(35)});
		dummyDat.add(new Object[]{"t6", "taskC", new Integer(35)});
		dummyDat.add(new Object[]{"t7", "taskA", new Integer(100)});
		dummyDat.add(new Object[]{"t7", "taskB", new Integer(20)});
		dummyDat.add(new Object[]{"t7", "taskC", new Integer(50)});
		dummyDat.add(new Object[]{"t8", "taskA", new Integer(80)});
		dummyDat.add(new Object[]{"t8", "taskB", new Integer(77)});
		dummyDat.add(new Object[]{"t8", "taskC", new Integer(20)});
		
		return dummyDat;
	}

	

}
