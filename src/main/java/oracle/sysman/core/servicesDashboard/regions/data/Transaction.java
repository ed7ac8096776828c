package oracle.sysman.core.servicesDashboard.regions.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transaction
{
	private String guid;
	private String name;
	private String type;
	private String compKey = null;
	private int status = -1;
	private String	statusMsg = null;
	private List<Transaction> child = new ArrayList<Transaction>();
	private List<Step> stepData = new ArrayList<Step>();
	private int completedNo = -1;
	private int failedNo = -1;
	private double failedPercent = -1.00;
	private List barData = null;
	private List zoomedBarData = null;
	private String parentName = null;
	private String granularity = null;
	/**
	 * Stored as a string rather than a boolean and defaults to "true".
	 */
	private String ideCompliant = "true";
	
	private Map<String, List<MetricValueData>> txnMetricList;
	private MostFailedStep mostFailedStep = null;

	private String	displayType = null;
	private String  parentType;

	public Transaction()
	{
		
	}
	
	/**
	 * The constructor of the Transaction class. 
	 * @param guid GUID of the Transaction
	 * @param name Name of the Transaction
	 * @param type Type of the Transaction
	 * @param displayType Display type of the Transaction
	 * @param status Status of the Transaction
	 */
	public Transaction(String guid, String name, String type, String displayType, int status)
	{
		this.guid = guid;
		this.name = name;
		this.type = type;
		this.displayType = displayType;
		this.status = status;
	}
	
	/**
	 * The constructor of the Transaction class with the children of the Transaction.
	 * @param guid GUID of the Transaction (Required)
	 * @param name Name of the Transaction (Optional)
	 * @param type Type of the Transaction (Optional)
	 * @param status Status of the Transaction (Required)
	 * @param child List of children Transaction (Optional)
	 */
	public Transaction(
			String guid, 
			String name, 
			String type, 
			String displayType,
			int status, 
			String granularity,
			List<Transaction> child, 
			int completedNo, 
			int failedNo, 
			double failedPercent)
	{
		this(guid, name, type, displayType, status);
		
		this.granularity = granularity;

		// A null child list keeps the empty default, so getChild never returns null through this
		// constructor.
		if(null != child)
			this.child = child;

		this.completedNo = completedNo;
		this.failedNo = failedNo;
		this.failedPercent = failedPercent;
		
		
		// Children are the per-beacon (or per-source) transactions whose step lists get merged
		// into one failure summary.
		if(granularity != null && child != null && child.size() > 0)
		{
			// Only computed when a granularity is given and there is at least one child; otherwise
			// mostFailedStep stays null.
			mostFailedStep = getFailedStepInfo(child);
		}
	}
	
	/**
	 * The constructor of the Transaction class with the steps of the Transaction.
	 * @param guid GUID of the Transaction (Required)
	 * @param name Name of the Transaction (Optional)
	 * @param displayType Display type of the Transaction (Optional)
	 * @param status Status of the Transaction (Required)
	 * @param stepData List of the steps of the transaction (Optional)
	 */
	public Transaction(
			String guid, 
			String name, 
			String displayType,
			int status, 
			List<Step> stepData, 
			List barData,
			List zoomedBarData, 
			int completedNo, 
			int failedNo, 
			double failedPercent,
			String granularity)
	{

		this.guid = guid;
		this.name = name;
		this.displayType = displayType;
		this.status = status;
		
		// A null step list keeps the empty default list.
		if(null != stepData)
			this.stepData = stepData;
		
		this.barData = barData;
		this.zoomedBarData = zoomedBarData;
		this.completedNo = completedNo;
		this.failedNo = failedNo;
		this.failedPercent = failedPercent;
		this.granularity = granularity;
		
		// Unlike the child constructor, this one needs no granularity: any non-empty step list
		// yields a most failed step when some step has failures.
		if(stepData != null && stepData.size() > 0)
		{
			// The steps are wrapped in a throwaway Transaction so the same list-of-transactions
			// aggregation can be reused for a single step list.
			List<Transaction> dummyList = new ArrayList<Transaction>();
			Transaction dummyTxn = new Transaction();
			dummyTxn.setStepData(stepData);
			dummyList.add(dummyTxn);
			
			mostFailedStep = getFailedStepInfo(dummyList);
		}
	}
	
	/**
	 * Method to set the value of GUID.
	 * @param guid Value of the GUID.
	 */
	public void setGuid( String guid )
	{
		this.guid = guid;
	}

	/**
	 * Method to get the value of GUID.
	 * @return java.lang.String Value of the GUID.
	 */	
	public String getGuid()
	{
		return this.guid;
	}
	
	
	/**
	 * Method to set the value of Transaction Name.
	 * @param name Value of the Transaction Name.
	 */
	public void setName( String name )
	{
		this.name = name;
	}

	/**
	 * Method to return the value of Transaction Name.
	 * @return java.lang.String Value of the Transaction Name.
	 */	
	public String getName()
	{
		return this.name;
	}

	/**
	 * Method to set the value of Composite Key.
	 * @param compKey Value of the Composite Key.
	 */
	public void setCompKey( String compKey )
	{
		this.compKey = compKey;
	}

	/**
	 * Method to return the value of Composite Key.
	 * @return java.lang.String Value of the Composite Key.
	 */	
	public String getCompKey()
	{
		return this.compKey;
	}
	
	/**
	 * Method to set the status of the Transaction.
	 * @param status Status of the Transaction.
	 */
	public void setStatus( int status )
	{
		this.status = status;
	}

	/**
	 * Method to return the value of Transaction status.
	 * @return int Status of the Transaction.
	 */	
	public int getStatus()
	{
		return this.status;
	}
	
	/**
	 * Method to set the value of Transaction Children.
	 * @param child Value of the Children of the Transaction.
	 */
	public void setChild( List<Transaction> child )
	{
		// Null is ignored, so the existing list is kept.
		if( null != child)
			this.child = child;
	}

	/**
	 * Method to return the value of Transaction Children.
	 * @return List<Transaction> Value of the Children of the Transaction.
	 */	
	public List<Transaction> getChild()
	{
		return this.child;
	}
	
	/**
	 * Method to set the value of the Step collection of an Transaction.
	 * @param stepData List of steps of an Transaction.
	 */
	public void setStepData( List<Step> stepData )
	{
		// Unlike setChild, this accepts null, after which getStepData returns null.
		this.stepData = stepData;
	}

	/**
	 * Method to return the value of the Step collection of an Transaction.
	 * @return List<Step> List of steps of an Transaction.
	 */	
	public List<Step> getStepData()
	{
		return this.stepData;
	}
	
	/**
	 * Method to set the value of Completed Transactions.
	 * @param completedNo Number of Completed Transactions.
	 */
	public void setCompletedNo( int completedNo )
	{
		this.completedNo = completedNo;
	}

	/**
	 * Method to return the value of Completed Transactions.
	 * @return int Number of Completed Transactions.
	 */	
	public int getCompletedNo()
	{
		return this.completedNo;
	}
	
	/**
	 * Method to set the value of Failed Transactions.
	 * @param failedNo Number of Failed Transactions.
	 */
	public void setFailedNo( int failedNo )
	{
		this.failedNo = failedNo;
	}

	/**
	 * Method to return the value of Failed Transactions.
	 * @return int Number of Failed Transactions.
	 */	
	public int getFailedNo()
	{
		return this.failedNo;
	}
	
	/**
	 * Method to set the data for the topology bar of a transaction.
	 * @param barData Data for the topology bar of a transaction.
	 */
	public void setBarData( List barData )
	{
		this.barData = barData;
	}

	/**
	 * Method to return the data for the topology bar of a transaction.
	 * @return List List consisting of data for the topology bar of a transaction.
	 */	
	public List getBarData()
	{
		return this.barData;
	}
	
	/**
	 * Method to set the value of Type of an Transaction.
	 * @param type Type of an Transaction.
	 */
	public void setType( String type )
	{
		this.type = type;
	}

	/**
	 * Method to return the value of Type of an Transaction.
	 * @return java.lang.String Type of an Transaction.
	 */	
	public String getType()
	{
		return this.type;
	}
	
	/**
	 * Method to set the value of Parent Name of an Transaction.
	 * @param parentName Parent Name of an Transaction.
	 */
	public void setParentName( String parentName )
	{
		this.parentName = parentName;
	}

	/**
	 * Method to return the value of Parent Name of an Transaction.
	 * @return java.lang.String Parent Name of an Transaction.
	 */	
	public String getParentName()
	{
		return this.parentName;
	}
	
	/**
	 * This method is to set the granularity value which defines
	 * the level at which the metrics will be requested.
	 * @param granularity
	 */
	public void setGranularity(String granularity)
	{
		this.granularity = granularity;
	}
	
	/**
	 * This method is to get granularity value which defines
	 * the level at which the metrics will be requested.
	 * @return String : The granularity
	 */
	public String getGranularity()
	{
		return this.granularity;
	}
	
	/**
	 * This method is to set the list of Metrics values 
	 * of the Transaction.
	 * @param txnMetricList
	 */
	public void setTxnMetricList(Map<String, List<MetricValueData>> txnMetricList)
	{
		this.txnMetricList = txnMetricList;
	}
	
	/**
	 * This method is to get the list of Metrics values 
	 * of the Transaction.
	 * @return Map<String, List<MetricValueData>> : List of Metrics value and corresponding data series.
	 */
	public Map<String, List<MetricValueData>> getTxnMetricList()
	{
		return this.txnMetricList;
	}
	
	/**
	 * Method to set the data for the topology bar of a transaction for zoom in.
	 * @param zoomedBarData
	 */
	public void setZoomedBarData(List zoomedBarData)
	{
		this.zoomedBarData = zoomedBarData;
	}

	/**
	 * Method to return the data for the topology bar of a transaction for zoom in.
	 * @return List List consisting of data for the topology bar of a transaction.
	 */	
	public List getZoomedBarData()
	{
		return this.zoomedBarData;
	}
	
	/**
	 * Method to set the failed percentage of transactions.
	 * @param failedPercent
	 */
	public void setFailedPercent(double failedPercent)
	{
		this.failedPercent = failedPercent;
	}

	/**
	 * Method to get the failed percentage of transactions.
	 * @return double
	 */
	public double getFailedPercent()
	{
		return this.failedPercent;
	}
	
	/**
	 * To set the most failed step
	 * @param mostFailedStep
	 */
	public void setMostFailedStep(MostFailedStep mostFailedStep)
	{
		this.mostFailedStep = mostFailedStep;
	}
	
	/**
	 * To get the MostFailedStep object which comprises of the most failed step and the 
	 * fail percentage of that step.
	 * @return MostFailedStep 
	 */
	public MostFailedStep getMostFailedStep()
	{
		return this.mostFailedStep;
	}
	
	/**
	 * Sums execution counts per step across all given transactions and returns the step with the
	 * highest failure percentage, or null when no step failed. Precondition: bcnData must hold at
	 * least one transaction, or the index lookup below fails with index -1.
	 */
	public MostFailedStep getFailedStepInfo(List<Transaction> bcnData)
	{
		MostFailedStep mostFailedStepInfo = null;
		
		int maxSteps = -1;
		int maxStepIdx = -1;
		
		Step mostFailingStep = new Step();
		double maxFailPercent = 0.00;
		
		for(int i = 0; i < bcnData.size(); i++)
		{
			// Strict less-than keeps the first transaction when several share the largest step
			// count.
			if(maxSteps < bcnData.get(i).getStepData().size())
			{
				maxSteps = bcnData.get(i).getStepData().size();
				maxStepIdx = i;
			}
		}

		// The longest step list fixes how many aggregate slots exist, so every shorter list fits
		// by position.
		List<Step> currStepList = new ArrayList<Step>(bcnData.get(maxStepIdx).getStepData());
		
		List<Step> overAllStepList = new ArrayList<Step>();
		
		for(Step currStep : currStepList)
		{
			// Fresh Step copies with zero counts, so summing never changes the caller's Step
			// objects.
			overAllStepList.add(new Step(currStep.getStepName(), currStep.getStepNumber(), 0 ,0));
		}
		
		for(Transaction currBcn : bcnData)
		{
			currStepList = new ArrayList<Step>(currBcn.getStepData());
			
			// Steps are matched by their position in each step list
			for(int j = 0; j < currStepList.size(); j++)
			{
				// Example: step 2 with 10 runs and 1 failure on one beacon, and 30 runs and 3
				// failures on another, sums to 40 runs and 4 failures.
				overAllStepList.get(j).setTotalExecCount(
						overAllStepList.get(j).getTotalExecCount() + currStepList.get(j).getTotalExecCount());
				
				overAllStepList.get(j).setFailedExecCount(
						overAllStepList.get(j).getFailedExecCount() + currStepList.get(j).getFailedExecCount());
			}
		}
		
		for(Step currStep : overAllStepList)
		{
			// Example: 4 failures out of 40 runs gives 10.0. A step with zero total runs gives NaN
			// or infinity here, since this is floating-point division.
			double currFailPercent = currStep.getFailedExecCount()*100.00 / currStep.getTotalExecCount();
			
			// Strict greater-than means the earliest step wins a tie, and a NaN percentage is
			// never chosen.
			if(currFailPercent > maxFailPercent)
			{
				maxFailPercent = currFailPercent;
				mostFailingStep = currStep;
			}
		}
		
		// A result is built only when some step had failures; all-zero failure counts give null.
		if(maxFailPercent > 0.00)
		{
			mostFailedStepInfo = new MostFailedStep(mostFailingStep, maxFailPercent);
		}
		
		return mostFailedStepInfo;
	}
	
	/**
	 * Pairs the step with the highest aggregated failure rate with that rate, in percent (0 to
	 * 100).
	 */
	public class MostFailedStep
	{
		private Step step;
		private double failPercent; 
		
		public MostFailedStep(Step step, double failPercent)
		{
			super();
			this.step = step;
			this.failPercent = failPercent;
		}
		
		public void setStep(Step step){
			this.step = step;
		}
		
		public Step getStep(){
			return this.step;
		}
		
		public void setFailPercent(double failPercent){
			this.failPercent = failPercent;
		}
		
		public double getFailPercent(){
			return this.failPercent;
		}
	}
	
	/**
	 * To set the type of the target
	 * @param displayType
	 */
	public void setDisplayType(String displayType)
	{
		this.displayType = displayType;
	}

	/**
	 * To get the type of the target
	 * @return String : The type of the target
	 */
	public String getDisplayType()
	{
		return this.displayType;
	}

	public void setParentType(String parentType){
		this.parentType = parentType;
	}

	public String getParentType(){
		return this.parentType;
	}

	public void setIdeCompliant(String ideCompliant)
	{
		this.ideCompliant = ideCompliant;
	}
	
	public String getIdeCompliant()
	{
		return ideCompliant;
	}
	
	public String getStatusMsg()
	{
		return statusMsg;
	}
	
	public void setStatusMsg(String statusMsg)
	{
		this.statusMsg = statusMsg;
	}
}
