/*
 * Checked, message-only exception; IPImage catches it when generateGUID fails.
 */
package oracle.sysman.eml.ip.render.reg;

public class IPRegistrationException extends Exception {

    public IPRegistrationException( String errorMessage )
    {
        super( errorMessage );     
    }
}
