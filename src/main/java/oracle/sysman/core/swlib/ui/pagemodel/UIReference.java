/*
 * Holds one reference row: its ID and name, plus the name, revision and status of the directive it
 * points to. ID and name are fixed at construction, while setDirectiveDetails replaces the three
 * directive fields together.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

public class UIReference 
{
	String m_name;
	String m_directiveName;
	String m_directiveRev;
	String m_status;
	String m_refId;
	
	public UIReference(String refId, String name, String directiveName, String directiveRev, String status)
	{
		m_refId = refId;
		m_name = name;
		m_directiveName = directiveName;
		m_directiveRev = directiveRev;
		m_status = status;
	}

	public String getRefId()
	{
	    return m_refId;
	}
	
	public String getName() 
    {
	    return m_name;
    }
	  
	public String getDirectiveName() 
    {
	    return m_directiveName;
    }
	  
	public String getDirectiveRev() 
    {
	    return m_directiveRev;
    }
	  
	public String getStatus()
    {
	    return m_status;
    }
	
	/**
	 * All three fields are overwritten, so a caller changing only the revision must pass the
	 * current name and status back in.
	 */
	public void setDirectiveDetails(String name, String rev, String status)
	{
		m_directiveName = name;
		m_directiveRev = rev;
		m_status = status;
	}
	
}
