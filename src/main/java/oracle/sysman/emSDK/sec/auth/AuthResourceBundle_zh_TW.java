/*
 * Supplies the Traditional Chinese (zh_TW) text for login, logout, logon-error and page-access
 * screens as a ListResourceBundle. java.util.ResourceBundle selects it for that locale by the name
 * suffix and looks values up by key, falling back to the parent bundle chain for keys absent here.
 * Markers such as {0} and {1} stay literal in this table and are only replaced if the caller
 * formats the text.
 */
package oracle.sysman.emSDK.sec.auth;

import java.util.ListResourceBundle;

public class AuthResourceBundle_zh_TW extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this to build its key lookup table; the same static array is
	 * returned every time, so a change to it reaches every instance.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row must be exactly a String key followed by its value; if a key were repeated, the
	 * later row would replace the earlier one when the lookup table is built.
	 */
	static final Object[][] contents =
	{
		{"USER_NAME", "使用者名稱"},

		{"PASSWORD", "密碼"},

		{"LOGON_HEADER", "登入 Oracle Enterprise Manager"},

		{"LOGON", "登入"},

		{"HELP", "說明"},

		{"LOGOFF_MSG", "您已經登出 Enterprise Manager."},

		{
			"CANNOT_LOGON_AS_SUPERUSER",
			"您無法使用單一登入, 以預設的「超級使用者」身分存取 Enterprise Manager. {0}"
		},

		{
			"EMPUBLIC_USER_NOT_FOUND",
			"未設定 Enterprise Manager 管理員使用 {0} 的單一登入. 您可以:"
		},

		{
			"EMPUBLIC_USER_NOT_ENABLED",
			"未設定此 OMS 的單一登入認證. {0}"
		},

		{
			"LOGOUT_SSO_LINK_TEXT",
			"以其他的單一登入使用者身分登入."
		},

		{
			"LOGIN_AS_LOCAL_USER",
			"使用下方的 Enterprise Manager 儲存區域認證登入 Enterprise Manager."
		},

		{"LOGON_HEADER_EMBEDDED_DB", "登入資料庫"},

		{"USER_ROLE", "連線身分"},

		{"USER_ROLE_NORMAL", "一般"},

		{"USER_ROLE_SYSOPER", "SYSOPER"},

		{"USER_ROLE_SYSDBA", "SYSDBA"},

		{
			"REQD_USER_NAME",
			"「使用者名稱」欄位不能空白, 請輸入有效的「使用者名稱」"
		},

		{"REQD_USER_PASSWORD",
			"「密碼」欄位不能空白, 請輸入有效的「密碼」"
		},

		{"REQD_USERNAME_PASSWORD", "需要使用者名稱和密碼."},

		{"PAGE_ACCESS_ERR_HEADER", "頁面存取錯誤!"},

		{
			"PAGE_ACCESS_ERR_MSG",
			"您沒有存取此頁面的權限. 請以可以存取此頁面的授權使用者身分登入."
		},

		{"START_PAGE_SERVICES", "服務"},

		{"TARGET_LOGOUT_OPTION", "登出 {0}({1})"},

		{"EM_LOGOUT_OPTION", "登出 Enterprise Manager 和所有目標"},

		{"LOGOUT_MESSAGE", "您要執行哪一種類型的登出?"},

		{"LOGOUT_DLG_TITLE", "登出"},

		{"LOGIN_AS_TIP", "登入為:"},

		{"RECONNECT_MESSAGE", "登出後顯示登入頁面"},

		{
			"RECONNECT_TIP",
			"使用此選項可以其他使用者身分重新連線目標"
		},

		{"LOGON_PAGE_TITLE", "Oracle Enterprise Manager"},

		{"EM_11G_LOGO_SHORT_DESC", "Oracle Enterprise Manager 11g"},
		{"EM_11G_IMAGE_SHORT_DESC", "11g"},
		{"EM_12C_LOGO_SHORT_DESC", "Oracle Enterprise Manager 12c"},
		{"EM_12C_IMAGE_SHORT_DESC", "12c"},
		{"EM_13C_LOGO_SHORT_DESC", "Oracle Enterprise Manager 13c"},
		{"EM_13C_IMAGE_SHORT_DESC", "13c"},
		{"EM_13C_LOGIN_HEADER1", "Enterprise Manager"},
		{"EM_13C_LOGIN_HEADER2", "Cloud Control 13c"},

		{"LICENSE_AGREEMENT_MESSAGE_POPUP_TITLE", "服務條款協議"},
		{"LICENSE_AGREEMENT_MESSAGE_AGREE_BUTTON", "同意"},
		{"LICENSE_AGREEMENT_MESSAGE_DISAGREE_BUTTON", "不同意"},
		{"LOGIN_PAGE_LOGO_IMAGE_SHORT_DESC", "公司標誌" }
	};

}
