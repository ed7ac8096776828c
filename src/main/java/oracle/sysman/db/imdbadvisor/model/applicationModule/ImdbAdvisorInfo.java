/*
 * Holds one in-memory advisor task row as plain strings: task name, statistics window start and
 * end, last modification date, execution and report flags, and a user-specified in-memory size.
 * ImdbAdvisorInfoList creates one entry per query row through the seven-argument constructor, and
 * the no-argument constructor with setters allows filling an entry field by field.
 */
package oracle.sysman.db.imdbadvisor.model.applicationModule;

public class ImdbAdvisorInfo {

	private String task_name;
	private String start_window;
	private String end_window;
	private String last_imadv_exec_date;
	/**
	 * Filled from a DECODE that gives 0 when the task was executed and -1 otherwise;
	 * report_generated is encoded the same way.
	 */
	private String imadv_exec_status;
	private String user_specified_im_size;
	private String report_generated;
	
	public ImdbAdvisorInfo()
	{
		
	}
	
	/**
	 * Parameter order differs from field order: report_generated comes sixth and
	 * user_specified_im_size seventh, which matches the query's column order.
	 */
	public ImdbAdvisorInfo(String task_name , String start_window , String end_window ,String last_imadv_exec_date ,String imadv_exec_status , String report_generated , String user_specified_im_size )
	{
		this.task_name = task_name;
		this.start_window = start_window;
		this.end_window = end_window;
		this.last_imadv_exec_date = last_imadv_exec_date;
		this.imadv_exec_status = imadv_exec_status;
		this.report_generated = report_generated;
		this.user_specified_im_size = user_specified_im_size;
	}
	
	public void setTask_name(String task_name)
	{
		
		this.task_name = task_name;
	}
	public String getTask_name()
	{
		return this.task_name;
	}
	
	public void setStart_window(String start_window)
	{
		this.start_window = start_window;
	}
	public String getStart_window()
	{
		return this.start_window;
	}
	
	public void setEnd_window(String end_window)
	{
		this.end_window = end_window;
	}
	public String getEnd_window()
	{
		return this.end_window;
	}
	
	public void setLast_imadv_exec_date(String last_imadv_exec_date)
	{
		this.last_imadv_exec_date = last_imadv_exec_date;
	}
	public String getLast_imadv_exec_date()
	{
		return this.last_imadv_exec_date;
	}
	
	public void setImadv_exec_status(String imadv_exec_status)
	{
		this.imadv_exec_status = imadv_exec_status;
	}
	public String getImadv_exec_status()
	{
		return this.imadv_exec_status;
	}
	
	public void setUser_specified_im_size(String user_specified_im_size)
	{
		this.user_specified_im_size = user_specified_im_size;
	}
	public String getUser_specified_im_size()
	{
		return this.user_specified_im_size;
	}
	
	public void setReport_generated(String report_generated)
	{
		this.report_generated = report_generated;
	}
	public String getReport_generated()
	{
		return this.report_generated;
	}
	
	
}
