/*
 * Checked exception that carries its message plus a reason string and an integer error code, both
 * of which are set by the thrower.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.exception;

/**
 *  CCC Exception(s) 
 *
 *
 */
public class CCSNotSpecifiedException extends Exception {
	
	private String m_reason;
	
	private int m_errorCode;
	
	public CCSNotSpecifiedException(String msg)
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
	 * Returns 0 unless setErrorCode ran; the reason is null by default.
	 */
	public int getErrorCode()
	{
		return m_errorCode;
	}

}
