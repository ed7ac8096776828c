/*
 * Checked exception that can carry the action text judged malformed. getAction returns that text,
 * or null when the no-argument constructor was used.
 */
package oracle.sysman.eml.gensvc.test.util;

@SuppressWarnings("serial")
public class MalformedActionException extends Exception
{
    //--------------------------------------------------------------------------------
    // PRIVATE MEMBERS
    //--------------------------------------------------------------------------------
    
    private final String    action;
    
    
    
    //--------------------------------------------------------------------------------
    // PUBLIC CONSTRUCTORS
    //--------------------------------------------------------------------------------
    
    public MalformedActionException()
    {
    	super();
        action  = null;
    }
    
    public MalformedActionException
        (
        String  action
        )
    {
        super();
        // The action is kept as given. No message is passed to the superclass, so getMessage does
        // not include it.
        this.action  = action;
    }
    
    
    
    //--------------------------------------------------------------------------------
    // PUBLIC METHODS
    //--------------------------------------------------------------------------------
    
    public String getAction()
    {
        return( action );
    }
}
