package oracle.sysman.emas.rsc.security.sso;

/**
 * English ResourceBundle for SSO messages.
 */
public class SSOMsg_en extends SSOMsg {


}
