/*
 * Japanese bundle, which getBundle selects for a Japanese default locale. It covers the same nine
 * keys as CLIInstallMsg, which remains its fallback parent.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * Japanese resource bundle for the EM CLI Installer.
 */
public class CLIInstallMsg_ja extends ListResourceBundle {
    /**
     * Returns the static array that ListResourceBundle reads to build its lookup.
     */
    public Object[][] getContents() {
	return contents;
    }

    /**
     * The text is written as literal non-ASCII characters, so the source must be compiled with an
     * encoding that matches the file. The banner keeps {0} and {1} in the default order.
     */
    static final Object[][] contents = {
	    {
		    CLIInstallMsgID.USAGE,
		    "使用方法:\n"
			    + "\tjava -jar emcli<kit/advanced>.jar "
			    + "-install_dir=<emcli_home_dir>\n\n"
			    + "\t<emcli_home_dir>は、EM CLIクライアントをインストールするディレクトリ\n"
			    + "\tです。ディレクトリは、コール元の現在の作業ディレクトリに対する\n"
			    + "\t絶対パスまたは相対パスになります。\n"
			    + "\tそのディレクトリが存在しない場合は作成されます。" },
	    {
		    CLIInstallMsgID.COMMAND_SYNTAX_ERROR,
		    "コマンド構文エラー。インストールのためのコマンドライン・オプション\"-install_dir\"を再試行してください。" },
	    { CLIInstallMsgID.BAD_DIRECTORY_ERROR,
		    "ディレクトリ設定中のエラー: {0}" },
	    { CLIInstallMsgID.INSTALL_FAILED_ERROR,
		    "インストール中に問題が発生しました。" },
	    { CLIInstallMsgID.FILE_CREATION_ERROR,
		    "ファイル = {0}の作成中にエラーが発生しました" },
	    { CLIInstallMsgID.FILE_DELETION_ERROR,
		    "ファイル = {0}の削除中にエラーが発生しました" },
	    {
		    CLIInstallMsgID.CS_INSTALL_SUCCESS,
		    "EM CLIクライアント側のインストールが正常に終了しました。\n"
			    + "次の手順を参照するには、EM CLIホーム(EM CLIをインストールしたディレクトリ)で\"emcli help setup\"を実行してください。" },
	    {
		    CLIInstallMsgID.CS_INSTALL_SUCCESS_ADVANCED,
		    "EM CLI拡張インストールが正常に終了しました。\n"
			    + "次の手順を参照するには、EM CLIホーム(EM CLIをインストールしたディレクトリ)で\"emcli help sync\"を実行してください。" },
	    { CLIInstallMsgID.PRODUCT_BANNER,
		    "Oracle Enterprise Manager {0}リリース{1}.\n"
			    + "Copyright (c) 2012, "
			    + "{2} Oracle Corporation.  "
			    + "All rights reserved." } };
}
