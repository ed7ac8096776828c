/*
 * Supplies French display text for the login, logout and page-access screens as key/value pairs,
 * served through the standard java.util.ResourceBundle lookup. ResourceBundle.getBundle picks this
 * class for a French locale, and ListResourceBundle then reads getContents to fill its key table.
 * After that, getString returns the value stored under a key. The keys are the same as in the
 * Italian and Japanese bundles, so callers use one key set whatever the locale.
 */
package oracle.sysman.emSDK.sec.auth;

import java.util.ListResourceBundle;

/**
 * getBundle tries this class because it adds the _fr language suffix to the base name when it
 * looks for candidates. A key missing from this table is looked up in the parent bundle along
 * ResourceBundle's fallback chain.
 */
public class AuthResourceBundle_fr extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this the first time it needs its lookup table. The method hands back
   * the static array itself, so every instance of this bundle reads the same pairs.
   */
  @Override
  public Object[][] getContents() {
 
    return contents;
  }     
  static final Object[][] contents = {
  		{ "USER_NAME",              "Nom utilisateur" },
        { "PASSWORD",               "Mot de passe" },
        { "LOGON_HEADER",           "Connexion à Oracle Enterprise Manager" },
        { "LOGON",                  "Se connecter" },
        { "HELP",                   "Aide" },
  
        { "LOGOFF_MSG",             "Vous vous êtes déconnecté d'Enterprise Manager."},
        { "CANNOT_LOGON_AS_SUPERUSER","Vous ne pouvez pas utiliser l''accès avec connexion unique (SSO) pour accéder à Enterprise Manager en tant que superutilisateur par défaut. {0}"},
        { "EMPUBLIC_USER_NOT_FOUND", "Aucun administrateur Enterprise Manager n''est configuré pour utiliser l''accès avec connexion unique (SSO) pour {0}. Vous pouvez procéder de l''une des manières suivantes :"},
        { "EMPUBLIC_USER_NOT_ENABLED", "L''authentification SSO (accès avec connexion unique) n''est pas configurée pour OMS. {0}"},
        { "LOGOUT_SSO_LINK_TEXT",       "Connectez-vous sous le nom d'un autre utilisateur SSO (accès avec connexion unique)."},
        { "LOGIN_AS_LOCAL_USER",       "Connectez-vous à Enterprise Manager à l'aide de l'authentification du référentiel Enterprise Manager ci-dessous."},
        { "LOGON_HEADER_EMBEDDED_DB",  "Se connecter à la base de données"},
        { "USER_ROLE",                 "Se connecter en tant que"},
        { "USER_ROLE_NORMAL",          "Normal"},
        { "USER_ROLE_SYSOPER",         "SYSOPER"},
        { "USER_ROLE_SYSDBA",          "SYSDBA"},
        { "REQD_USER_NAME",               "Le champ Nom utilisateur ne peut pas être vide. Fournissez un nom utilisateur valide" },
        { "REQD_USER_PASSWORD",               "Le champ Mot de passe ne peut pas être vide. Fournissez un mot de passe valide" },     
        { "REQD_USERNAME_PASSWORD",       "Un nom utilisateur et un mot de passe sont obligatoires." } ,
        { "PAGE_ACCESS_ERR_HEADER",      "Erreur d'accès à la page."},
        { "PAGE_ACCESS_ERR_MSG",         "Vous ne disposez pas des privilèges nécessaires pour accéder à cette page. Connectez-vous en tant qu'utilisateur privilégié afin de pouvoir y accéder."},
        { "START_PAGE_SERVICES",                 "Services"}, 
        
	{"TARGET_LOGOUT_OPTION", "D\u00e9connexion de {0} ({1})"},
        {"EM_LOGOUT_OPTION", "D\u00e9connexion d'Enterprise Manager et de toutes les cibles"},
	{"LOGOUT_MESSAGE", "Quel type de d\u00e9connexion souhaitez-vous effectuer ?"},
	{"LOGOUT_DLG_TITLE", "D\u00e9connexion"}, 

	{"LOGIN_AS_TIP", "Connect\u00e9 en tant que :"},
	{"RECONNECT_MESSAGE", "Afficher la page de connexion apr\u00e8s d\u00e9connexion."},
        {"RECONNECT_TIP", "Utilisez cette option pour vous reconnecter \u00e0 la cible sous un autre nom utilisateur"},
        
        {"LOGON_PAGE_TITLE", "Oracle Enterprise Manager"},
	{"EM_11G_LOGO_SHORT_DESC", "Oracle Enterprise Manager 11g"},
        {"EM_11G_IMAGE_SHORT_DESC","11g"},

	{"EM_12C_LOGO_SHORT_DESC", "Oracle Enterprise Manager 12c"},
        {"EM_12C_IMAGE_SHORT_DESC","12c"},
	{"EM_13C_LOGO_SHORT_DESC", "Oracle Enterprise Manager 13c"},
        {"EM_13C_IMAGE_SHORT_DESC","13c"},
	{"EM_13C_LOGIN_HEADER1", "Enterprise Manager"},
		{"EM_13C_LOGIN_HEADER2", "Cloud Control 13c"},
		{"LICENSE_AGREEMENT_MESSAGE_POPUP_TITLE", "Contrat des conditions de service"},
		{"LICENSE_AGREEMENT_MESSAGE_AGREE_BUTTON", "J'accepte"},
		{"LICENSE_AGREEMENT_MESSAGE_DISAGREE_BUTTON", "Je refuse"},
		{"LOGIN_PAGE_LOGO_IMAGE_SHORT_DESC", "Logo de la soci\u00e9t\u00e9"},
        
    };
}
