/*
 * Checked exception that may carry a RuleHandlingExceptionMessage. When one is given, its label
 * becomes the exception message; the no-argument and cause-only constructors leave it null.
 */
package oracle.sysman.core.gccompliance.model.util;

public class RuleHandlingException extends Exception
{
    private RuleHandlingExceptionMessage msg;

    public RuleHandlingException()
    {
        this.msg = null;
    }

    /**
     * msg must not be null, because its label is read before it is stored.
     */
    public RuleHandlingException( RuleHandlingExceptionMessage msg )
    {
        super( msg.getLabel() );

        this.msg = msg;
    }

    public RuleHandlingException( RuleHandlingExceptionMessage msg,
                                  Throwable cause )
    {
        super( msg.getLabel(), cause );

        this.msg = msg;
    }

    public RuleHandlingException( Throwable cause )
    {
        super( cause );
        this.msg = null;
    }

    public RuleHandlingExceptionMessage getExceptionMessage()
    {
        return this.msg;
    }
}
