/*
 * Supplies Italian display text for the login, logout and page-access screens. It uses the same
 * keys as the French and Japanese bundles. ResourceBundle.getBundle picks this class for an
 * Italian locale, ListResourceBundle loads the pairs from getContents, and callers read each value
 * with getString and the shared key.
 */
package oracle.sysman.emSDK.sec.auth;

import java.util.ListResourceBundle;

/**
 * getBundle reaches this class through the _it language suffix on the base name. Keys missing here
 * fall back to the parent bundle in the standard ResourceBundle chain.
 */
public class AuthResourceBundle_it extends ListResourceBundle
{
  /**
   * ListResourceBundle reads this array to build its key table. The same static array is returned
   * on every call, so all instances share one set of pairs.
   */
  @Override
  public Object[][] getContents() {
 
    return contents;
  }     
  /**
   * Pairs are key then value, and neither may be null, or the table fails to load with
   * NullPointerException. When formatted with MessageFormat, TARGET_LOGOUT_OPTION takes two
   * arguments with no space before the parenthesis. For example, db1 and orcl give "Eseguire il
   * logout da db1(orcl)". The '' in EMPUBLIC_USER_NOT_ENABLED becomes a single apostrophe when
   * formatted, and {0} takes the first argument. Keys are matched exactly, including case, so a
   * renamed key here is no longer found for Italian and falls back to the parent bundle.
   */
  static final Object[][] contents = { 
  		{ "USER_NAME",              "Nome utente" },
        { "PASSWORD",               "Password" },
        { "LOGON_HEADER",           "Login a Oracle Enterprise Manager" },
        { "LOGON",                  "Login" },
        { "HELP",                   "?" },
  
       	{ "LOGOFF_MSG",             "È stato eseguito il logout da Enterprise Manager."},
        { "CANNOT_LOGON_AS_SUPERUSER","Impossibile utilizzare Single Sign On per accedere a Enterprise Manager come utente privilegiato predefinito. {0}"},
        { "EMPUBLIC_USER_NOT_FOUND", "Non esiste un amministratore di Enterprise Manager configurato per poter utilizzare Single Sign On per {0}. È possibile effettuare una delle due seguenti operazioni."},
        { "EMPUBLIC_USER_NOT_ENABLED", "L''autenticazione con Single Sign On non è configurata per questo OMS. {0}"},
		{ "LOGOUT_SSO_LINK_TEXT",       "Collegarsi come un altro utente Single Sign On."},
		{ "LOGIN_AS_LOCAL_USER",      "Collegarsi a Enterprise Manager utilizzando l'autenticazione del repository di Enterprise Manager qui di seguito."},
		{ "LOGON_HEADER_EMBEDDED_DB",  "Login al database"},
        { "USER_ROLE",                  "Connetti come"},
        { "USER_ROLE_NORMAL",            "Normale"},
        { "USER_ROLE_SYSOPER",           "SYSOPER"},
        { "USER_ROLE_SYSDBA",           "SYSDBA"},
        { "REQD_USER_NAME",               "Il campo Nome utente non può essere vuoto. Fornire un nome utente valida." },
        { "REQD_USER_PASSWORD",               "Il campo Password non può essere vuoto. Fornire una password valida." },     
        { "REQD_USERNAME_PASSWORD",       "Il nome utente e la password sono necessari." },
        { "PAGE_ACCESS_ERR_HEADER",      "Errore di accesso alla pagina"},
        { "PAGE_ACCESS_ERR_MSG",         "Non si dispone dei privilegi per accedere a questa pagina. Eseguire il login come utente privilegiato per accedere a questa pagina."},
        { "START_PAGE_SERVICES",                 "Servizi"}, 
        
	{"TARGET_LOGOUT_OPTION", "Eseguire il logout da {0}({1})"},
        {"EM_LOGOUT_OPTION", "Logout da Enterprise Manager e da tutte le destinazioni"},
	{"LOGOUT_MESSAGE", "Specificare il tipo di logout da eseguire."},
	{"LOGOUT_DLG_TITLE", "Logout"}, 
	{"LOGIN_AS_TIP", "Login eseguito come:"},
	{"RECONNECT_MESSAGE", "Visualizza pagina di login dopo il logout."},
        {"RECONNECT_TIP", "Utilizzare questa opzione per riconnettersi alla destinazione come un altro utente"},
        
        {"LOGON_PAGE_TITLE", "Oracle Enterprise Manager"},
	{"EM_11G_LOGO_SHORT_DESC", "Oracle Enterprise Manager 11g"},
        {"EM_11G_IMAGE_SHORT_DESC","11g"},

	{"EM_12C_LOGO_SHORT_DESC", "Oracle Enterprise Manager 12c"},
        {"EM_12C_IMAGE_SHORT_DESC","12c"},
	{"EM_13C_LOGO_SHORT_DESC", "Oracle Enterprise Manager 13c"},
        {"EM_13C_IMAGE_SHORT_DESC","13c"},
	{"EM_13C_LOGIN_HEADER1", "Enterprise Manager"},
		{"EM_13C_LOGIN_HEADER2", "Cloud Control 13c"},
		{"LICENSE_AGREEMENT_MESSAGE_POPUP_TITLE", "Accordo sui termini del servizio"},
		{"LICENSE_AGREEMENT_MESSAGE_AGREE_BUTTON", "Accetto"},
		{"LICENSE_AGREEMENT_MESSAGE_DISAGREE_BUTTON", "Non accetto"},
		{"LOGIN_PAGE_LOGO_IMAGE_SHORT_DESC", "Logo società"},
        
    };
}
