/*
 * Carries the result of one diagnostic check: its name, the input parameters it was run with, a
 * message, and lists of table and chart data. The setters keep the map and list references they
 * are given, so later changes the caller makes to those collections show up through the getters.
 */
package oracle.sysman.core.selfmonitor.ui.diag;

import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.health.ChartData;
import oracle.sysman.emSDK.health.TableData;

public class PageTraceDiagCheckDetail
{

	private HashMap<String,Object> inputParams;
	private String chkName;
	private String diagMessage;
	private List<TableData> tableData;
	private List<ChartData> chartData;



	public void setInputParams(HashMap<String,Object> inputParams)
	{
		this.inputParams = inputParams;
	}

	public HashMap<String,Object> getInputParams()
	{
		return inputParams;
	}

	public void setChkName(String chkName)
	{
		this.chkName = chkName;
	}

	public String getChkName()
	{
		return chkName;
	}

	public void setDiagMessage(String diagMessage)
	{
		this.diagMessage = diagMessage;
	}

	public String getDiagMessage()
	{
		return diagMessage;
	}

	public void setTableData(List<TableData> tableData)
	{
		this.tableData = tableData;
	}

	public List<TableData> getTableData()
	{
		return tableData;
	}

	public void setChartData(List<ChartData> chartData)
	{
		this.chartData = chartData;
	}

	public List<ChartData> getChartData()
	{
		return chartData;
	}

}
