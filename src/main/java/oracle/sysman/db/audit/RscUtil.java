package oracle.sysman.db.audit;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * This code provides methods for obtaining bundle strings and exception
 * messages.
 *
 *
 */
public class RscUtil
{

    public static final String AUDIT_RESOURCE_BUNDLE = "oracle.sysman.db.audit.ui.DbAuditMsg";

    private RscUtil() {}

    /**
     * Retrieve the locale defined in the facesContext
     * @return Locale
     */
    public static  Locale getLocale()
    {

	// Null is returned outside a JSF request or before the view root exists.
	Locale locale = null;
	final FacesContext fc = FacesContext.getCurrentInstance( );
	if (( fc != null ) && (fc.getViewRoot() != null))
	{
	    locale = fc.getViewRoot().getLocale( );
	}
	return locale;
    }     


    /**
     *  Retrieve an item out of the bundle using the message key
     * @param key
     * @return String
     */
    static public String getBundleString( String key )
    {
	String msg = null;

	ResourceBundle rsc = getBundle( );

	if ( rsc != null )
	{
	    // getString throws MissingResourceException for an unknown key, even though a missing
	    // bundle returns null.
	    msg = rsc.getString( key );
	}
	return msg;
    }

    
    

    /**
     * Retrieve a message using the key and then using arguments
     *  format the message . The key must be located in  
     * oracle.sysman.db.audit.ui.DbAuditMsg
     * @param key
     * @param args
     * @return String
     */
    static public String getBundleString( String key, Object[] args )
    {

	String msg = null;

	ResourceBundle rsc = getBundle( );

	if ( rsc != null )
	{
	    msg = rsc.getString( key );
	    // The pattern uses MessageFormat syntax, so arguments fill {0}, {1}..., and a single quote
	    // in the text must be doubled. A null locale from getLocale is accepted here.
	    MessageFormat msgFmt = new MessageFormat(msg, getLocale());
	    msg = msgFmt.format( args );
	}

	return msg;
    }

    /**
     * Try and obtain the resource bundle
     * @return ResourceBundle
     */
    public static ResourceBundle getBundle()
    {
	ResourceBundle bundle = null;
	try
	{
	    // A null locale falls back to the default locale; only a missing bundle maps to null.
	    Locale locale = getLocale();
	    bundle = ResourceBundle.getBundle( AUDIT_RESOURCE_BUNDLE, locale != null ? locale : Locale.getDefault() );
	}
	catch( MissingResourceException e ) {
	    return null;
	}

	return bundle;

    }


    /**
     * Generate the exception given the key and arguments. The 
     * key must be located in oracle.sysman.db.audit.ui.DbAuditMsg.
     * The exception object contains the error message, and
     * the incoming key and arg parameters.
     * This exception provides information which helps debugging.
     * @param msg
     * @param args
     * @return EMApplicationException
     */
    public static EMApplicationException generateEMApplicationException(String msg, Object[] args)
    {
	// The second message repeats the raw key, not localized, as detail text for debugging.
	EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage( MessageType.ERROR,
		new LocalizedMessage( AUDIT_RESOURCE_BUNDLE, msg , args ),
		new LocalizedMessage(  msg ));

	return  new EMApplicationException( appMsg, null );
    }



    /**
     * Generate the exception given the cause and key. The 
     * key must be located in oracle.sysman.db.audit.ui.DbAuditMsg.
     * This exception  provides the exception as part of the error message.
     * @param t
     * @param msg
     * @return EMApplicationException
     */
    public static EMApplicationException generateEMApplicationException(Throwable t, String msg )
    {
	// The cause's localized message becomes the detail text, so t must be non-null.
	EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage( MessageType.ERROR,
		new LocalizedMessage( AUDIT_RESOURCE_BUNDLE, msg  ),
		new LocalizedMessage( t.getLocalizedMessage() ));

	return new EMApplicationException( appMsg, t );

    }

    /**
     * Generate the exception given the key. The 
     * key must be located in oracle.sysman.db.audit.ui.DbAuditMsg.
     * @param key
     * @return EMApplicationException
     */
    public static EMApplicationException generateEMApplicationException( String key )
    {
	EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage( MessageType.ERROR,
		new LocalizedMessage( AUDIT_RESOURCE_BUNDLE, key  ),
                null);

	return new EMApplicationException( appMsg );
    }      
    
    /**
     * Generate the exception given the key and arguments. The 
     * key must be located in oracle.sysman.db.audit.ui.DbAuditMsg.
     * The exception object contains the error message, and
     * the incoming key and arg parameters.
     * This exception  provides the exception as part of the error message.
     * @param sqle
     * @param key
     * @param args
     * @return EMApplicationException
     */
    public static EMApplicationException generateEMApplicationException( SQLException sqle, String key, Object[] args )
    {
	// The SQLException overload is more specific, so a SQLException argument binds here rather
	// than to the Exception overload.
	EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage( MessageType.ERROR,
		new LocalizedMessage( AUDIT_RESOURCE_BUNDLE, key, args),
                new LocalizedMessage( sqle.getLocalizedMessage() ));

	return new EMApplicationException( appMsg , sqle);
    }         
      
    /**
     * Generate the exception given the key and arguments. The 
     * key must be located in oracle.sysman.db.audit.ui.DbAuditMsg.
     * The exception object contains the error message, and
     * the incoming key and arg parameters.
     * This exception  provides the exception as part of the error message.
     * @param sqle
     * @param key
     * @param args
     * @return EMApplicationException
     */
    public static EMApplicationException generateEMApplicationException( Exception sqle, String key, Object[] args )
    {
	EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage( MessageType.ERROR,
		new LocalizedMessage( AUDIT_RESOURCE_BUNDLE, key, args),
                new LocalizedMessage( sqle.getLocalizedMessage() ));

	return new EMApplicationException( appMsg , sqle);
    }         
}
