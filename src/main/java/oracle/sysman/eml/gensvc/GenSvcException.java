/*
 * Gives gensvc one exception type that can wrap SQL, test-metadata, invalid-argument and general
 * exceptions, or can carry message codes, arguments and texts. Each of its ten constructors only
 * passes its arguments to the superclass constructor with the same signature and adds no state or
 * logic.
 */
package oracle.sysman.eml.gensvc;

import java.sql.SQLException;

import oracle.sysman.emSDK.aslm.chronos.admin.InvalidArgumentException;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;

/**  This class is used as a wrapper exception for exceptions that <tt>gensvc</tt> needs to throw up.
*/
public class GenSvcException extends oracle.sysman.emSDK.aslm.gensvc.GenSvcException
{
    public GenSvcException() 
    {
        super();
    }

    public GenSvcException(int messageCode) 
    {
        super(messageCode);
    }

    public  GenSvcException(String localizedMessage) 
    {
        super(localizedMessage);
    }

    public  GenSvcException(String internalErrorMessage, int messageCode)
    {
        super(internalErrorMessage, messageCode);
    }

    /**
     * Java picks the most specific overload from the static type of the argument, so a
     * SQLException binds here and not to the Exception overload.
     */
    public  GenSvcException(SQLException e) 
    {
        super(e);
    }

    public  GenSvcException(String internalErrorString, SQLException e) 
    {
        super(internalErrorString, e);
    }
        
    public  GenSvcException(TestMetadataException e)
    {
        super(e);
    }

    public  GenSvcException(int messageCode, Object[] messageArgs)
    {
        super(messageCode, messageArgs);
    }

    public GenSvcException(InvalidArgumentException e)
    {
        super(e);
    }

    /**
     * This overload catches any exception whose static type matches none of the narrower overloads
     * above.
     */
    public GenSvcException(Exception e)
    {
        super(e);
    }
}
