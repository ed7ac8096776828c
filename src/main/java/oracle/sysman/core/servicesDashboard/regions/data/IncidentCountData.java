/*
 * Holds four incident counts for a dashboard entry: warning, critical, escalated and fatal. Each
 * count starts at 0.
 */
package oracle.sysman.core.servicesDashboard.regions.data;

public class IncidentCountData
{
	private int warningCount = 0;
	private int criticalCount = 0; 
	private int escCount = 0; //Escalated Count 
	private int fatalCount = 0;
	
	public IncidentCountData()
	{
		
	}
	
	/**
	 * Arguments go in the order warning, critical, escalated, fatal; a swapped pair compiles
	 * silently because all four are int.
	 */
	public IncidentCountData(
		int warningCount,
		int criticalCount,
		int escCount,
		int fatalCount
	)
	{
		this.warningCount  = warningCount;
		this.criticalCount = criticalCount;
		this.escCount      = escCount;
		this.fatalCount    = fatalCount;
	}
		
	public void setWarningCount(int warningCount)
	{
		this.warningCount = warningCount;
	}
	
	public int getWarningCount()
	{
		return warningCount;
	}
		
	public void setCriticalCount(int criticalCount)
	{
		this.criticalCount = criticalCount;
	}
	
	public int getCriticalCount()
	{
		return criticalCount;
	}
	
	public void setEscCount(int escCount)
	{
		this.escCount = escCount;
	}
	
	public int getEscCount()
	{
		return escCount;
	}	
	
	public void setFatalCount(int fatalCount)
	{
		this.fatalCount = fatalCount;
	}
	
	public int getFatalCount()
	{
		return fatalCount;
	}	
}
