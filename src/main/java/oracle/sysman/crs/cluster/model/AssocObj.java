/*
 * Holds one association between a source and a destination monitoring element as nine plain
 * mutable strings, each with its own getter and setter, and can print itself to standard output.
 * Callers either build an empty object and fill it by setters, or pass all nine values to the full
 * constructor. Nothing is validated or defaulted, so any field may stay null.
 */
package oracle.sysman.crs.cluster.model;

public class AssocObj 
{
	
	//Members
	private String m_assoc_type;		//Association name 
	private String m_src_me_name;    	//Source MonitoringElement name
	private String m_src_me_type;	//Source MonitoringElement type
	private String m_src_me_host;   	//Source MonitoringElement host
	private String m_src_me_guid;	//Source MonitoringElement guid 
	private String m_dest_me_name;	//Destination MonitoringElement name
	private String m_dest_me_type;	//Destination MonitoringElement type
	private String m_dest_me_guid;	//Destination MonitoringElement guid
	private String m_dest_me_host;	//Destination MonitoringElement host
	
	//Constructor
	public AssocObj() 
	{
		
	}
	
	/**
	 * Parameter order is source guid, name, type and host, then the association, then destination
	 * guid, name, type and host; this differs from the field order, so positional callers must
	 * follow this list.
	 */
	public AssocObj (  	String srcguid,
						String srcname,
						String srctype,
						String srchost,
						String assoc,
						String destguid,
						String destname,
						String desttype,
						String desthost
					){
		m_assoc_type = assoc;
		m_src_me_name = srcname;
		m_src_me_type = srctype;
		m_src_me_guid = srcguid;
		m_src_me_host = srchost;
		m_dest_me_name = destname;
		m_dest_me_guid = destguid;
		m_dest_me_type = desttype;
		m_dest_me_host = desthost;		
	}
	
	public void setAssoc_type( String m_assoc_type )
	{
		this.m_assoc_type = m_assoc_type;
	}
	
	public String getAssoc_type()
	{
		return m_assoc_type;
	}
	
	public void setSrc_me_name( String m_src_me_name )
	{
		this.m_src_me_name = m_src_me_name;
	}
	
	public String getSrc_me_name()
	{
		return m_src_me_name;
	}
	
	public void setSrc_me_type( String m_src_me_type )
	{
		this.m_src_me_type = m_src_me_type;
	}
	
	public String getSrc_me_type()
	{
		return m_src_me_type;
	}
	
	public void setSrc_me_host( String m_src_me_host )
	{
		this.m_src_me_host = m_src_me_host;
	}
	
	public String getSrc_me_host()
	{
		return m_src_me_host;
	}
		
	public void setSrc_me_guid( String m_src_me_guid )
	{
		this.m_src_me_guid = m_src_me_guid;
	}
	
	public String getSrc_me_guid()
	{
		return m_src_me_guid;
	}

	
	public void setDest_me_name( String m_dest_me_name )
	{
		this.m_dest_me_name = m_dest_me_name;
	}
	
	public String getDest_me_name()
	{		
		return m_dest_me_name;
	}	
	
	public void setDest_me_type( String m_dest_me_type )
	{
		this.m_dest_me_type = m_dest_me_type;
	}
	
	public String getDest_me_type()
	{
		return m_dest_me_type;
	}
		
	public void setDest_me_guid( String m_dest_me_guid )
	{
		this.m_dest_me_guid = m_dest_me_guid;
	}
		
	public String getDest_me_guid()
	{
		return m_dest_me_guid;
	}
	
	public void setDest_me_host( String m_dest_me_host )
	{
		this.m_dest_me_host = m_dest_me_host;
	}
	
	public String getDest_me_host()
	{
		return m_dest_me_host;
	}
	
	/**
	 * Prints three lines plus a separator line; the two guid fields are never printed, and a null
	 * field appears as the text null through string concatenation.
	 */
	public void printContents()
	{
		System.out.println("Assoc: "+m_assoc_type);
		System.out.println("Src name: "+m_src_me_name+", type: "+m_src_me_type+", host: "+ m_src_me_host);
		System.out.println("Dest name: "+m_dest_me_name+", type: "+m_dest_me_type+", host: "+ m_dest_me_host);
		System.out.println("-------");
	}
}
