package oracle.sysman.db.dg.util;

import java.util.Hashtable;

/**
 * Error of a Data Guard operation: a message, a table of messages for the page
 * (key -> message), or a broker/database error number with its message and arguments.
 */
public class VxxStandbyException extends Exception
{
    /** Messages for the page, keyed as the page shows them; null when there is one message. */
    public Hashtable errors;

    /** The broker or database error number (ORA-nnnnn); 0 when none. */
    public int exceptionId;

    /** Arguments of the message. */
    public String[] args;

    public VxxStandbyException(String msg)
    {
        super(msg);
    }

    public VxxStandbyException(Hashtable errors)
    {
        super(errors == null ? null : String.valueOf(errors.values()));
        this.errors = errors;
    }

    public VxxStandbyException(int exceptionId, String msg, String[] args)
    {
        super(msg);
        this.exceptionId = exceptionId;
        this.args = args;
    }
}
