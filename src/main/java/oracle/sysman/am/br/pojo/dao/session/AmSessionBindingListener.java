package oracle.sysman.am.br.pojo.dao.session;

import java.sql.Connection;
import java.util.StringTokenizer;

import javax.servlet.http.HttpSessionBindingListener;

public abstract class AmSessionBindingListener implements HttpSessionBindingListener
{
	protected Connection mConnection;
	
	public AmSessionBindingListener(Connection connection)
	{
		mConnection = connection;
	}
	
	/**
	 * @param bindingName 
	 * @return targetName
	 * @note This method assumes the binding name has the following format:
	 				<sometext>:<targetName>:<sometext>.
					See the implementations of these HttpSessionBindingListeners for details. Keep these in sync.
	 */	
	protected String parseTargetName(String bindingName)
	{
		// Returns the second colon-separated token, e.g. "x:db1:y" gives "db1". It returns "" for
		// null or empty input, and throws NoSuchElementException when there is no second token.
		if (bindingName != null && bindingName.length() > 0)
		{
			StringTokenizer st = new StringTokenizer(bindingName, ":");
			
			if (st.hasMoreTokens())
			{
				// Skip the first token:
				st.nextToken();
				return st.nextToken();
			}
		}
		
		return "";
	}
}
