/*
 * Supplies the Japanese text for the same database consolidation and migration messages, as a
 * java.util.ListResourceBundle chosen for a Japanese locale and read by string key through
 * getContents. Its keys mirror the Italian bundle, so a caller's lookups resolve the same way in
 * either language.
 */
package oracle.sysman.cat.cpa.model.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * The _ja suffix binds this class to Japanese locales. Keys it lacks fall back along the
 * ResourceBundle parent chain.
 */
public class DBConsolidationMsg_ja extends ListResourceBundle
{
   /**
    * Japanese word order moves the placeholders, but each {n} still takes the argument at index n.
    * INVALID_EXECUTION_MODE with arguments A and B renders エラー: 統合タイプ:Bの実行モードAが無効です。, putting B
    * first. NOT_ENOUGH_MEMORY with host h, 4096 and 2048 shows h, then 必要なメモリー: 4096MB and
    * 使用可能なメモリー: 2048MB on separate lines. JOB_SUBMITTED_SUCCESSFULLY ends in a colon with no
    * trailing space, unlike the Italian text.
    */
   static final Object[][] contents =
      {
            {"JOB_SUBMITTED_SUCCESSFULLY","移行データベース・デプロイメント・プロシージャは正常に発行されました:"},
            {"SWLIB_NOT_CONFIGURED","エラー: ソフトウェア・ライブラリを構成してください。移行ではソフトウェア・ライブラリを構成する必要があります。"},
            {"SWLIB_NOT_CONFIGURED_DETERMINE","内部エラーの発生: ソフトウェア・ライブラリが構成されているかどうか確認できませんでした。"},
            {"EMPTY_MAPPING","エラー: ソース宛先マッピングは空にできません。"},
            {"TARGET_DOES_NOT_EXISTS","エラー: 名前{0}およびタイプ{1}のターゲットは存在しません。"},
            {"SOURCE_DB_HOST_CRED_EMPTY","エラー: ソースDBホスト資格証明名は空にできません。"},
            {"DEST_DB_HOST_CRED_EMPTY","エラー: 宛先ホスト資格証明名は空にできません。"},
            {"SOURCE_DB_SYS_CRED_EMPTY","エラー: ソースDBのSYSDBA資格証明名は空にできません。"},
            {"ASM_CRED_EMPTY","エラー: ASM資格証明名は空にできません。"},
            {"NOT_ENOUGH_SPACE_ERROR","エラー: 宛先{0}の必要な領域が使用可能ではありません。必要な領域{1}、使用可能な領域{2}。"},
            {"INVALID_EXECUTION_MODE","エラー: 統合タイプ:{1}の実行モード{0}が無効です。"},
            {"EMPTY_STORAGE_TYPE","エラー: データベース・ストレージ・タイプは空にできません。"},
            {"INVALID_STORAGE_TYPE","エラー: ストレージ・タイプ{0}が無効です。"},
            {"NOT_ENOUGH_SPACE_FS","エラー: 記憶領域が不十分です。 \n 必要なサイズ(MB): {0}\n 使用可能なサイズ(MB): {1}\n\n ファイル・リスト:\n{2}"},
            {"NOT_ENOUGH_SPACE_ASM_DISK","ターゲット{1}のディスク・グループ{0}の領域が不十分です。必要なサイズ: {2} 使用可能なサイズ: {3}"},
            {"DISK_GROUP_NOT_PRESENT","ディスク・グループが存在していないか、ターゲット{1}に名前{0}でマウントしていません"},
            {"ERROR_WHILE_CREATING_ASM_CONNECTION","資格証明{1}:{2}を使用してターゲット{0}のasmインスタンスへの接続中にエラーが発生しました"},
            {"ERROR_WHILE_RETRIEVING_DISKGROUP","ディスク・グループの取得中にエラーが発生しました"},
            {"ERROR_CONNECTION_SOURCE_DB","名前付き資格証明{1}を使用してターゲット{0}に接続中にエラーが発生しました。"},
            {"ERROR_QUERYING_TEMP_FILES","一時ログ・ファイルを処理中にエラーが発生しました"},
            {"ERROR_QUERYING_REDO_LOG_FILES","REDOログ・ファイルの問い合せ中にエラーが発生しました"},
            {"ERROR_QUERYING_CONTROL_FILES","制御ファイルの問い合せ中にエラーが発生しました"},
            {"ERROR_QUERYING_FRA_SIZE","フラッシュ・リカバリ・サイズ・リカバリのフェッチ中にエラーが発生しました"},
            {"ERROR_QUERYING_FRA_FILE","リカバリ・ファイルの問い合せ中にエラーが発生しました"},
            {"ERROR_QUERYING_DATAFILES","データ・ファイルの問い合せ中にエラーが発生しました"},
            {"INTERNAL_ERROR","内部エラー: 詳細はログ・ファイルを参照してください"},
            {"EMPTY_FAST_RECOVERY_AREA","エラー: ストレージ・タイプがASMの場合に高速リカバリ領域を空にすることはできません。"},
            {"EMPTY_DATABASE_AREA","エラー: ストレージ・タイプがASMの場合にデータベース領域を空にすることはできません。"},
            {"ERR_NOURL","エラー: リポジトリからURLを取得できません。指定したターゲット名および対応するターゲット・タイプをチェックしてください。可能性のある他の原因として、リモートEMDがWebサーバーを指し示していないこと、またはリモート・ターゲット情報がロードされていないことが考えられます。"},
            {"ERR_NOCLIENT","エラー: リモートのEMDクライアントを作成できません。"},
            {"ERROR_FILE_CHECKING","ターゲット{0}のファイル・サイズのチェック中にエラーが発生しました。"},
            {"NOT_ENOUGH_MEMORY", "エラー: ホスト{0}に十分なメモリーがありません。 \n 必要なメモリー: {1}MB\n 使用可能なメモリー: {2}MB"},
            {"NO_ARCHIVE", "エラー: ソース・データベースがARCHIVELOGモードではありません。物理スタンバイ方式を使用して移行するには、データベースをARCHIVELOGモードにしてください。"},
            {"NO_RUNNING_RAC_INSTANCE", "エラー: 名前{1}のRAC DBに対するRACインスタンスが実行していません"},
            {"CONNECTION_ACQUIRE_ERROR","ターゲットdb接続を作成中に例外が発生しました"},
            {"TABLESPACE_CHECK_ERROR","表領域 - {0}の存在をチェック中に例外が発生しました"},
      };

   /**
    * Invoked by ListResourceBundle on the first lookup, which turns the rows into its key map and
    * rejects null keys or values.
    */
   protected Object[][] getContents()
   {
      // Hands back the static array itself rather than a copy, so all instances share it.
      return contents;
   }
}
