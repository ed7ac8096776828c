package oracle.sysman.eml.ocm.util;

import java.util.ArrayList;
import java.util.List;

/**
 * CollectorControlException - represents a failure to execute a given action due to collector
 * failures.  Multiple causes can be added; each cause represents a distinct exception.
 */
public class CollectorControlException extends Exception
{
	/**
	 * These extra causes are separate from the standard cause set through the constructor.
	 */
	private List<Exception> m_Causes = new ArrayList<Exception>();
	private static final long serialVersionUID = 1L;

	/** For use only internal to CollectorControl methods */
	CollectorControlException(String msg, Throwable e)
	{
		super(msg, e);
	}
	
	/** For use only internal to CollectorControl methods */
	CollectorControlException(String msg)
	{
		super(msg);
	}

	/** For use only internal to CollectorControl methods. Adds an additional cause */
	void addCause( Exception e )
	{
		m_Causes.add(e);
	}
	
	/** Returns the list of causes.
	 * @return List of exceptions that caused this exception to be thrown
	 */
	public List<Exception> getCauses()
	{
		// This returns the live list, so changes made by the caller show up in this exception.
		return m_Causes;
	}

}
