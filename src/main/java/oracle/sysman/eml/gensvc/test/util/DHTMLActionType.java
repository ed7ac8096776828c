/*
 * Defines a fixed set of named browser action kinds as shared constants built by a private
 * constructor, so no other instances can be made. Each constant carries only its name string.
 * getName and toString both return that name, and equals and hashCode compare it, so two instances
 * with the same name count as equal. values hands out a copy of the action list, which leaves out
 * NONE; callers that want a "no action" entry add NONE themselves, through the constant or
 * getNoneType.
 */
package oracle.sysman.eml.gensvc.test.util;

public class DHTMLActionType
{
    //--------------------------------------------------------------------------------
    // PRIVATE MEMBERS
    //--------------------------------------------------------------------------------
    
    private final String    name;
    
    
    
    //--------------------------------------------------------------------------------
    // PRIVATE CONSTRUCTOR
    //--------------------------------------------------------------------------------
    
    private DHTMLActionType
        (
        String name
        )
    {
        // The name is the text both shown and compared, for example "click" for CLICK; every
        // constant declared here passes a non-null literal.
        this.name       = name;
    }
    
    
    
    //--------------------------------------------------------------------------------
    // PUBLIC STATIC DHTML ACTION TYPES
    //--------------------------------------------------------------------------------
    
    public static final DHTMLActionType NONE                = new DHTMLActionType( "none" );    //This has special casing in the code
    public static final DHTMLActionType CHECK               = new DHTMLActionType( "check" );
    public static final DHTMLActionType CLICK               = new DHTMLActionType( "click" );
    public static final DHTMLActionType CLOSE               = new DHTMLActionType( "close" );
    public static final DHTMLActionType GO_BACK             = new DHTMLActionType( "goBack" );
    public static final DHTMLActionType KEY_DOWN            = new DHTMLActionType( "keyDown" );
    public static final DHTMLActionType KEY_PRESS           = new DHTMLActionType( "keyPress" );
    public static final DHTMLActionType KEY_UP              = new DHTMLActionType( "keyUp" );
    public static final DHTMLActionType MOUSE_DOWN          = new DHTMLActionType( "mouseDown" );
    public static final DHTMLActionType MOUSE_MOVE          = new DHTMLActionType( "mouseMove" );
    public static final DHTMLActionType MOUSE_UP            = new DHTMLActionType( "mouseUp" );
    public static final DHTMLActionType OPEN                = new DHTMLActionType( "open" );
    public static final DHTMLActionType REFRESH             = new DHTMLActionType( "refresh" );
    public static final DHTMLActionType SELECT              = new DHTMLActionType( "select" );
    public static final DHTMLActionType TYPE                = new DHTMLActionType( "type" );
    public static final DHTMLActionType UNCHECK             = new DHTMLActionType( "uncheck" );
    public static final DHTMLActionType WAIT_FOR_PAGE_TO_LOAD    = new DHTMLActionType( "waitForPageToLoad" );
    public static final DHTMLActionType WAIT_FOR_POP_UP    = new DHTMLActionType( "waitForPopUp" );
    public static final DHTMLActionType WAIT_FOR_POP_UP_CLOSE    = new DHTMLActionType( "waitForPopUpClose" );
    public static final DHTMLActionType SLEEP    = new DHTMLActionType( "sleep" );

    /**
     * The order here is the order values returns, and so the order DHTMLActionsHandler lists types
     * in its drop-down. NONE is left out so a caller that adds it separately does not list it
     * twice.
     */
    private static final DHTMLActionType[] types =
        {
        CHECK, CLICK, CLOSE, GO_BACK, KEY_DOWN, KEY_PRESS, KEY_UP, MOUSE_DOWN, MOUSE_MOVE, MOUSE_UP,
        OPEN, REFRESH, SELECT, TYPE, UNCHECK, WAIT_FOR_PAGE_TO_LOAD, WAIT_FOR_POP_UP, 
        WAIT_FOR_POP_UP_CLOSE, SLEEP
        };
    
    
    /**
     * A fresh array is built on each call, so callers can change or reorder the result without
     * touching the shared list.
     */
    public static DHTMLActionType[] values()
    {
        DHTMLActionType[] typesCopy = new DHTMLActionType[types.length];
        System.arraycopy( types, 0, typesCopy, 0, typesCopy.length );//throws IndexOutOfBoundsException, ArrayStoreException

        return ( typesCopy );
    }
    
    public static DHTMLActionType getNoneType()
    {
        return( NONE );
    }
    
    public String getName()
    {
        return( name );
    }
    
    public String toString()
    {
        return( name );
    }

    public boolean equals
        (
        Object obj
        )
    {
        if  ( obj instanceof DHTMLActionType )
        {
            DHTMLActionType type    = (DHTMLActionType)obj;

            // Only names are compared, which keeps equals consistent with hashCode, since that is
            // also built from the name alone.
            return( getName().equals( type.getName() ) );
        }
        else
        {
            return( false );
        }
    }
    
    public int hashCode()
    {
        // For "click" the result is 13 + 29 * "click".hashCode(), computed in int arithmetic that
        // may wrap around.
        return( 13 + 29 * name.hashCode() );
    }
}
