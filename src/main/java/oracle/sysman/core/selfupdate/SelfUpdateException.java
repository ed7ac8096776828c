/*
 * Checked exception for self-update failures that can also carry a warning flag and an integer
 * error code. The constructor overloads combine message, cause, flag and code, and setters allow
 * both flag and code to change after construction.
 */
package oracle.sysman.core.selfupdate;

public class SelfUpdateException extends Exception
{
   /**
    * Lets callers tell a warning-level condition from a hard failure; only the boolean
    * constructors and setWarning set it.
    */
   private boolean warning = false;
   /**
    * Stays -1 unless a constructor taking errCode or setErrorCode supplies one.
    */
   private int errorCode = -1;


    public SelfUpdateException(Throwable throwable)
    {
        super(throwable);
    }

    public SelfUpdateException(Throwable throwable, int errCode)
    {
        super(throwable);
        errorCode = errCode;
    }


    public SelfUpdateException(String string, Throwable throwable)
    {
        super(string, throwable);
    }

    public SelfUpdateException(String string, Throwable throwable, int errCode)
    {
        super(string, throwable);
        errorCode = errCode;
    }

    public SelfUpdateException(String string)
    {
        super(string);
    }

    public SelfUpdateException(String string, int errCode)
    {
        super(string);
        errorCode = errCode;
    }


    public SelfUpdateException(String string, boolean isWarn)
    {
        super(string);
        warning = isWarn;
    }

    public SelfUpdateException(String string, boolean isWarn, int errCode)
    {
        super(string);
        warning = isWarn;
        errorCode = errCode;
    }

    public SelfUpdateException()
    {
        super();
    }

    public SelfUpdateException(int errCode)
    {
        super();
        errorCode = errCode;
    }

    public void setWarning(boolean warning)
    {
        this.warning = warning;
    }

    public boolean isWarning()
    {
        return warning;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }


}
