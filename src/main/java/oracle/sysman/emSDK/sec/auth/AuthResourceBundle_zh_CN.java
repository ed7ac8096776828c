/*
 * Simplified Chinese login and logout texts for the product's authentication pages.
 * ResourceBundle.getBundle selects this class for a zh-CN locale by the "_zh_CN" suffix. It turns
 * the pairs from getContents into a key table and falls back to parent bundles for keys not listed
 * here. The keys match those of the other two language classes.
 */
package oracle.sysman.emSDK.sec.auth;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden. Caching, key enumeration and the parent fallback all come from
 * ListResourceBundle and ResourceBundle.
 */
public class AuthResourceBundle_zh_CN extends ListResourceBundle
{
    /**
     * Hands back the same static array on every call. The base class reads it only once, when it
     * first builds its lookup table.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys are matched case-sensitively. A duplicated key keeps the value of its last row. A null
     * in any row makes the first lookup throw NullPointerException. The {0} and {1} markers are
     * passed through unchanged for the caller to fill.
     */
    static final Object[][] contents = {
            {"USER_NAME", "用户名"},
            {"PASSWORD", "口令"},
            {"LOGON_HEADER", "登录到 Oracle Enterprise Manager"},
            {"LOGON", "登录"},
            {"HELP", "帮助"},
            {"LOGOFF_MSG", "您已从 Enterprise Manager 中注销。"},
            {"CANNOT_LOGON_AS_SUPERUSER", "您无法作为默认超级用户使用一次登入访问 Enterprise Manager。{0}"},
            {"EMPUBLIC_USER_NOT_FOUND", "尚未将 Enterprise Manager 管理员配置为可以对 {0} 使用一次登入。您可以: "},
            {"EMPUBLIC_USER_NOT_ENABLED", "没有将此 OMS 配置为使用一次登入进行验证。{0}"},	
            {"LOGOUT_SSO_LINK_TEXT", "作为其他一次登入用户登录。"},
            {"LOGIN_AS_LOCAL_USER", "使用下面的 Enterprise Manager 资料档案库验证登录到 Enterprise Manager。"},
            {"LOGON_HEADER_EMBEDDED_DB", "登录到数据库"},
            {"USER_ROLE", "连接身份"},
            {"USER_ROLE_NORMAL", "普通"},
            {"USER_ROLE_SYSOPER", "SYSOPER"},
            {"USER_ROLE_SYSDBA", "SYSDBA"},
            {"REQD_USER_NAME", "“用户名”字段不能为空, 请提供有效的用户名"},
            {"REQD_USER_PASSWORD", "“口令”字段不能为空, 请提供有效的口令"},
            {"REQD_USERNAME_PASSWORD", "需要提供用户名和口令。"},
            {"PAGE_ACCESS_ERR_HEADER", "访问页面时出错!"},
            {"PAGE_ACCESS_ERR_MSG", "您没有访问此页的权限。请作为授权用户登录以访问此页。"},
            {"START_PAGE_SERVICES", "服务"},
            {"TARGET_LOGOUT_OPTION", "注销 {0}({1})"},
            {"EM_LOGOUT_OPTION", "注销 Enterprise Manager 和所有目标"},
            {"LOGOUT_MESSAGE", "您希望采用哪种注销类型?"},
            {"LOGOUT_DLG_TITLE", "注销"},
            {"LOGIN_AS_TIP", "登录身份:"},
            {"RECONNECT_MESSAGE", "注销后显示登录页。"},
            {"RECONNECT_TIP", "使用此选项将以其他用户身份重新连接目标"},
            {"LOGON_PAGE_TITLE", "Oracle Enterprise Manager"},
            {"EM_11G_LOGO_SHORT_DESC", "Oracle Enterprise Manager 11g"},
            {"EM_11G_IMAGE_SHORT_DESC", "11g"},
            {"EM_12C_LOGO_SHORT_DESC", "Oracle Enterprise Manager 12c"},
            {"EM_12C_IMAGE_SHORT_DESC", "12c"},
            {"EM_13C_LOGO_SHORT_DESC", "Oracle Enterprise Manager 13c"},
            {"EM_13C_IMAGE_SHORT_DESC", "13c"},
            {"EM_13C_LOGIN_HEADER1", "Enterprise Manager"},
            {"EM_13C_LOGIN_HEADER2", "Cloud Control 13c"},            
            {"LICENSE_AGREEMENT_MESSAGE_POPUP_TITLE", "服务协议条款"},
            {"LICENSE_AGREEMENT_MESSAGE_AGREE_BUTTON", "同意"},
            {"LICENSE_AGREEMENT_MESSAGE_DISAGREE_BUTTON", "不同意"},
            {"LOGIN_PAGE_LOGO_IMAGE_SHORT_DESC", "公司徽标"}
        };
}
