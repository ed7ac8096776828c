package oracle.sysman.emInternalSDK.ocm.repeater;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.eml.ocm.util.RepeaterControlException;
import oracle.sysman.eml.ocm.util.RepeaterControlUnexpectedException;

/**
* RepeaterControl 
* Returns the repeater URL from the OCM repeater control and reports failures
* as DiagException.
*/
public class RepeaterControl
{
	/**
	 * This method returns the repeater url 
	 * @return the repeater url, or null if an unexpected repeater error occurred
	 * @throws DiagException
	 */
	public static String getRepeaterUrl(Connection conn , Locale locale) 
	throws DiagException
	{
		String repeaterURL = null ;
		try
		{
			// Delegates to the util-package class of the same simple name, so the fully qualified
			// name is required here.
			repeaterURL = oracle.sysman.eml.ocm.util.RepeaterControl.getRepeaterUrl(conn, locale);		
		}
		catch (RepeaterControlException e)
		{
			// Expected repeater and SQL failures are rewrapped as DiagException, keeping the
			// original as the cause.
			throw new DiagException(e.getMessage(), e);
		}
		catch (RepeaterControlUnexpectedException e)
		{
			// An unexpected repeater error is not propagated; the caller gets null and must treat
			// it as "no repeater URL".
			repeaterURL = null; 
		}
		catch (SQLException sqlEx)
		{
			throw new DiagException(sqlEx.getMessage(), sqlEx);
		}
		return repeaterURL ;
	}
}
