/*
 * Brazilian Portuguese login and logout texts for the product's authentication pages, found
 * through ResourceBundle.getBundle. For a pt-BR locale, getBundle tries this "_pt_BR" class before
 * a "_pt" class and then the bare base name, and it chains those as parents. A key missing here is
 * therefore answered by the nearest parent that has it. If no bundle in the chain has the key,
 * getString throws MissingResourceException. This class declares the same keys as the other two
 * language classes, so callers see the same set for all three locales.
 */
package oracle.sysman.emSDK.sec.auth;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle supplies the lookup, key enumeration and caching. The subclass only has to
 * return the array of pairs.
 */
public class AuthResourceBundle_pt_BR extends ListResourceBundle
{
    /**
     * Returns the static array directly. ListResourceBundle copies its pairs into an internal map
     * once, on the first lookup, so this method is not called again for each key.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Every row must hold a String key first and a non-null value second. A non-String key causes
     * a ClassCastException when the table is built, and a null causes a NullPointerException. For
     * example, TARGET_LOGOUT_OPTION comes back as "Log-out de {0}({1})" with its two placeholders
     * left unfilled for the caller's formatter.
     */
    static final Object[][] contents = {
            {"USER_NAME", "Nome do Usuário"},
            {"PASSWORD", "Senha"},
            {"LOGON_HEADER", "Log-in no Oracle Enterprise Manager"},
            {"LOGON", "Log-in"},
            {"HELP", "Ajuda"},
            {"LOGOFF_MSG", "Você efetuou log-out do Enterprise Manager."},
            {"CANNOT_LOGON_AS_SUPERUSER", "Você não pode usar o Sign-on Único para acessar o Enterprise Manager como o Superusuário padrão. {0}"},
            {"EMPUBLIC_USER_NOT_FOUND", "Não há administrador do Enterprise Manager configurado para usar Sign-on Único para {0}. Você pode:"},
            {"EMPUBLIC_USER_NOT_ENABLED", "Autenticação com Sign-on Único não está configurada para este OMS. {0}"},            
            {"LOGOUT_SSO_LINK_TEXT", "Log-on como outro usuário de Sign-on Único."},
            {"LOGIN_AS_LOCAL_USER", "Log-on no Enterprise Manager usando a autenticação de repositório do Enterprise Manager abaixo."},
            {"LOGON_HEADER_EMBEDDED_DB", "Log-in no Banco de Dados"},
            {"USER_ROLE", "Conectar Como"},
            {"USER_ROLE_NORMAL", "Normal"},
            {"USER_ROLE_SYSOPER", "SYSOPER"},
            {"USER_ROLE_SYSDBA", "SYSDBA"},
            {"REQD_USER_NAME", "O campo Nome do Usuário não pode ficar vazio. Forneça um Nome do Usuário válido"},
            {"REQD_USER_PASSWORD", "O campo Senha não pode ficar vazio. Forneça uma Senha válida"},
            {"REQD_USERNAME_PASSWORD", "O Nome de Usuário e a Senha são obrigatórios."},
            {"PAGE_ACCESS_ERR_HEADER", "Erro de acesso à página!"},
            {"PAGE_ACCESS_ERR_MSG", "Você não tem privilégios para acessar esta página. Efetue log-in como usuário privilegiado para poder acessar esta página."},
            {"START_PAGE_SERVICES", "Serviços"},
            {"TARGET_LOGOUT_OPTION", "Log-out de {0}({1})"},
            {"EM_LOGOUT_OPTION", "Log-out do Enterprise Manager e de todos os alvos"},
            {"LOGOUT_MESSAGE", "Que tipo de log-out gostaria de fazer?"},
            {"LOGOUT_DLG_TITLE", "Log-out"},
            {"LOGIN_AS_TIP", "Conectado como:"},
            {"RECONNECT_MESSAGE", "Exibir a página de log-in após o log-out."},
            {"RECONNECT_TIP", "Usar esta opção para estabelecer nova conexão ao alvo como um outro usuário"},
            {"LOGON_PAGE_TITLE", "Oracle Enterprise Manager"},
            {"EM_11G_LOGO_SHORT_DESC", "Oracle Enterprise Manager 11g"},
            {"EM_11G_IMAGE_SHORT_DESC", "11g"},
            {"EM_12C_LOGO_SHORT_DESC", "Oracle Enterprise Manager 12c"},
            {"EM_12C_IMAGE_SHORT_DESC", "12c"},
            {"EM_13C_LOGO_SHORT_DESC", "Oracle Enterprise Manager 13c"},
            {"EM_13C_IMAGE_SHORT_DESC", "13c"},
            {"EM_13C_LOGIN_HEADER1", "Enterprise Manager"},
            {"EM_13C_LOGIN_HEADER2", "Cloud Control 13c"},            
            {"LICENSE_AGREEMENT_MESSAGE_POPUP_TITLE", "Contrato dos Termos de Serviço"},
            {"LICENSE_AGREEMENT_MESSAGE_AGREE_BUTTON", "Concordo"},
            {"LICENSE_AGREEMENT_MESSAGE_DISAGREE_BUTTON", "Discordo"},
            {"LOGIN_PAGE_LOGO_IMAGE_SHORT_DESC", "Logo da Empresa"}
        };
}
