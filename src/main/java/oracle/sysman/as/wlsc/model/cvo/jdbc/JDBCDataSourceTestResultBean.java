package oracle.sysman.as.wlsc.model.cvo.jdbc;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Holds the outcome of testing one data source: its name, the result label and the message.
 */
public class JDBCDataSourceTestResultBean extends ConsoleValueObject
{
	private String _result;
	private String _message;

	public JDBCDataSourceTestResultBean(String name, String result, String message)
	{
		setName(name);
		this._result  = result;
		this._message = message;
	}
    public String getResult ()
    {
        return this._result;
    }
    public String getMessage ()
    {
        return this._message;
    }
}
