/*
 * Checked exception that carries its message plus a reason string and an integer error code, both
 * of which are set after construction.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.exception;

/**
 *  CCC Exception - facet exists in target context. 
 *
 */
public class CCCFacetExistsException extends Exception {
	
	private String m_reason;
	
	private int m_errorCode;
	
	public CCCFacetExistsException(String msg)
	{
		super(msg);
	}
	
	public void setReason(String reason )
	{
		m_reason = reason;
	}
	
	public String getReason()
	{
		return m_reason;
	}
	
	public void setErrorCode(int ec )
	{
		m_errorCode = ec;
	}
	
	/**
	 * The code stays 0 and the reason stays null unless a setter was called.
	 */
	public int getErrorCode()
	{
		return m_errorCode;
	}

}
