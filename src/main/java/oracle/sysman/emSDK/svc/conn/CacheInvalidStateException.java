/*
 * An SQLException subtype signalling a connection cache in an invalid state, with an optional
 * message.
 */
package oracle.sysman.emSDK.svc.conn;

import java.sql.SQLException;

public class CacheInvalidStateException extends SQLException
{
public CacheInvalidStateException()
{

}

public CacheInvalidStateException(String errMsg)
{
	super(errMsg);
}
}
