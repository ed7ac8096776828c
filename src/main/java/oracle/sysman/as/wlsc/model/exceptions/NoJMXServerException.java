/*
 * Signals a management failure where a needed MBean server is not enabled; the no-argument form
 * supplies a fixed advisory message, and the others pass message and cause straight to
 * ManagementException.
 */
package oracle.sysman.as.wlsc.model.exceptions;

/**
 * The exception to indicate that the MBeanServer is not enabled.
 * 
 */
public class NoJMXServerException extends ManagementException
{
    private static final long serialVersionUID = 1L;
    public NoJMXServerException()
    {
        super("A required MBean Server is not enabled. You will need to enable it through the JMXMBean.");
    }

    public NoJMXServerException(String s)
    {
        super(s);
    }

    public NoJMXServerException(String s, Throwable t)
    {
        super(s, t);
    }

    public NoJMXServerException(Throwable t)
    {
        super(t);
    }
}
