/*
 * A node of a job severity tree. Each node holds a status, severity, image source, description and
 * a flag telling whether it is a status bucket. It also keeps a mutable list of child nodes that
 * addChild appends to and getChildren returns directly.
 */
package oracle.sysman.core.jobs.ui.event;

import java.util.ArrayList;
import java.util.List;

public class JobSeverityTreeNode 
{
	private String m_jobStatus;
	private String m_severity;
	private String m_imageSource;
	private String m_description;	
	
	private boolean m_isBucket; // is job status bucket
	
	private List<JobSeverityTreeNode> m_children;
	
	private JobSeverityTreeNode()
	{
		m_children = new ArrayList<JobSeverityTreeNode>();
	}	
	
	public JobSeverityTreeNode(Object [] dataRow)
	{
		m_children = new ArrayList<JobSeverityTreeNode>();
		setAttributes(dataRow);
	}	
	
	/**
	 * Expects at least five elements in fixed order; element 4 must be a non-null Boolean, since
	 * unboxing null throws NullPointerException.
	 */
	public void setAttributes(Object [] attributes)
	{
		m_jobStatus = (String)attributes[0];
		m_severity = (String)attributes[1];
		m_imageSource = (String)attributes[2];
		m_description = (String)attributes[3];
		Boolean isBucket = (Boolean)attributes[4];
		if (isBucket)
			m_isBucket = true;
		else
			m_isBucket = false;
	}	
	
	public String getJobStatus()
	{
		return m_jobStatus;
	}
	
	public String getSeverity()
	{
		return m_severity;
	}
	
	public String getImageSource()
	{
		return m_imageSource;		
	}	
	
	public String getDescription()
	{
		return m_description;
	}	
	
	public boolean getIsBucket()
	{
		return m_isBucket;
	}
	
	public List<JobSeverityTreeNode> getChildren()
	{
		return m_children;
	}
	
	public void addChild(JobSeverityTreeNode childNode)
	{
		m_children.add(childNode);
	}
}
