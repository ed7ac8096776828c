package oracle.sysman.db.dbreplay.ui.util;

/**
 * Used when a parameter does not meet the expectation of the method definition.
 *
 */
public class IllegalParameterException extends Exception
{

    /**
     * The string is passed to Exception as its detail message.
     */
    public IllegalParameterException(String string)
    {
        super(string);
    }

    public IllegalParameterException()
    {
    }

}
