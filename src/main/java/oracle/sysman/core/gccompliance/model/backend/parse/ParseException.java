/*
 * A checked exception for parse and database failures, built from an ErrorConstants value, a
 * message, a cause, a numeric status or combinations of these. Several constructors log at severe
 * level as they are built, and those taking a status also print it to standard error. status stays
 * 0 unless a constructor sets it.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

import oracle.sysman.emSDK.util.logging.Logger;

public class ParseException extends Exception
{
    int status;
  
    private String errorText;

	private static Logger LOGGER = Logger.getLogger(
			ParseException.class);
	
    public ParseException(ErrorConstants errorType, String errorCxt) {
    	// The message is the constant's string, a '|' and the context.
    	super(errorType+"|"+errorCxt);
    }
    
 
    
	public ParseException(ErrorConstants errorType) {
		super(errorType.toString());

	}

    public ParseException(String message, Throwable t) {
        super(message, t);
        LOGGER.severe(message, t);
        errorText = message;
    }

  public ParseException(ErrorConstants errorType,String message, Throwable t) {
    // The message goes only to the log; the exception's own message is the constant's string.
    super(errorType.toString(),t);
    LOGGER.severe(message, t);
  }

    /**
     * Overwrites any earlier errorText and returns this, so it can be chained onto a new
     * exception.
     */
    public ParseException addInfo(String errorText)
    {
        this.errorText = errorText;
        return this;
    }

    public ParseException(Throwable throwable)
    {
        super(throwable);
    }

    public ParseException(String string)
    {
        super(string);
    }

    public ParseException()
    {
    }

    public ParseException(int i) {
			status = i;

			System.err.println("ParseException status " + i);

			LOGGER.severe("ParseStatusConstant=" +status);

	}

    public ParseException(int i, Throwable t)
    {
        super(t);
        status = i;
        System.err.println("ParseException status "+i);

        // t must not be null, since its message is read for the log.
        LOGGER.severe("ParseStatusConstant="+status+"\n" + t.getMessage());
    }

    public ParseException(Throwable t, int i)
    {
        super(t);
        status = i;
        System.err.println("ParseException status " + i);
        LOGGER.severe("ParseStatusConstant="+status+"\n" + t.getMessage());
    }

    public ParseException(int i, String message, Throwable t)
    {
        super(message, t);
        status = i;
        System.err.println("ParseException status " + i);
        LOGGER.severe("ParseStatusConstant="+status+"\n" + t.getMessage());
    }

    public int getStatus()
    {
        return status;
    }

}
