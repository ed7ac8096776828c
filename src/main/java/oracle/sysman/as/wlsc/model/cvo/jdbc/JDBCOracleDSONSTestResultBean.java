/*
 * Holds the outcome of one connection test against a host and port: the host, the port, a result
 * string and a message.
 */
package oracle.sysman.as.wlsc.model.cvo.jdbc;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JDBCOracleDSONSTestResultBean extends ConsoleValueObject
{
	private String _host;
	private int    _port;
	private String _result;
	private String _message;

	public JDBCOracleDSONSTestResultBean()
	{
	}
	
	/**
	 * Fills all four fields in one call. The no-argument constructor above leaves the port at 0
	 * and the strings null until the setters run.
	 */
	public JDBCOracleDSONSTestResultBean(String host, int port, String result, String message)
	{
		this._host    = host;
		this._port    = port;
		this._result  = result;
		this._message = message;
	}
    public void setHost( String host )
    {
        this._host = host;
    }    
    public String getHost ()
    {
        return this._host;
    }
    public void setPort( int port )
    {
        this._port = port;
    }
    public int getPort ()
    {
        return this._port;
    }
    public void setResult( String result)
    {
        this._result = result;
    }    
    public String getResult ()
    {
        return this._result;
    }	
    public void setMessage( String message )
    {
        this._message = message;
    }
    public String getMessage ()
    {
        return this._message;
    }
}
