/*
 * Supplies the Traditional Chinese (Taiwan) texts for the database consolidation messages as a
 * ListResourceBundle, under the same keys as the Simplified Chinese bundle.
 * ResourceBundle.getBundle selects it by the _zh_TW suffix for that locale and builds its lookup
 * map from getContents on first use. A key missing here is looked up in the parent bundle instead.
 * Numbered placeholders such as {0} stay in the text for the caller to fill.
 */
package oracle.sysman.cat.cpa.model.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * The resource bundle for Chinese (Taiwan) locale [zh_TW] for database consolidation.
 *
 */
public class DBConsolidationMsg_zh_TW extends ListResourceBundle {

    /**
     * Rows pair a message key with its text, and lookups go by key alone. A key spelled
     * differently from its counterpart in the other bundles is therefore not found here, and the
     * lookup falls to the parent bundle. Multi-line messages use embedded \n, and their follow-on
     * lines begin with a space. The comma after the last row is allowed by Java array initializers
     * and adds no element.
     */
    static final Object[][] contents = {
            {"JOB_SUBMITTED_SUCCESSFULLY", "已順利送出移轉資料庫部署程序: "},
            {"SWLIB_NOT_CONFIGURED", "錯誤: 設定軟體程式庫. 必須設定軟體程式庫才能移轉."},
            {"SWLIB_NOT_CONFIGURED_DETERMINE", "發生內部錯誤: 無法判斷是否已設定軟體程式庫."},
            {"EMPTY_MAPPING", "錯誤: 來源目的地對應不可空白."},
            {"TARGET_DOES_NOT_EXISTS", "錯誤: 名稱為 {0} 且類型為 {1} 的目標不存在."},
            {"SOURCE_DB_HOST_CRED_EMPTY", "錯誤: 來源資料庫主機證明資料名稱不可空白."},
            {"DEST_DB_HOST_CRED_EMPTY", "錯誤: 目的地主機證明資料名稱不可空白."},
            {"SOURCE_DB_SYS_CRED_EMPTY", "錯誤: 來源資料庫 SYSDBA 證明資料名稱不可空白."},
            {"ASM_CRED_EMPTY", "錯誤: ASM 證明資料名稱不可空白."},
            {
                    "NOT_ENOUGH_SPACE_ERROR",
                    "錯誤: 目的地 {0} 沒有所需的空間. 需要的空間為 {1}, 可用空間為 {2}."},
            {
                    "INVALID_EXECUTION_MODE",
                    "錯誤: 執行模式 {0} 對合併類型 {1} 而言無效."},
            {"EMPTY_STORAGE_TYPE", "錯誤: 資料庫儲存體類型不可空白."},
            {"INVALID_STORAGE_TYPE", "錯誤: 無效的儲存體類型 {0}."},
            {
                    "NOT_ENOUGH_SPACE_FS",
                    "錯誤: 儲存體空間不足. \n" +
                    " 所需大小 (MB): {0}\n" +
                    " 可用大小 (MB): {1}\n\n" +
                    " 檔案清單:\n" +
                    "{2}"},
            {"NOT_ENOUGH_SPACE_ASM_DISK", "目標 {1} 之磁碟群組 {0} 的空間不足. 需要的大小: {2} 可用的大小: {3}"},
            {"DISK_GROUP_NOT_PRESENT", "磁碟群組不存在, 或者未使用名稱 {0} 掛載於目標 {1}"},
            {
                    "ERROR_WHILE_CREATING_ASM_CONNECTION",
                    "使用證明資料 {1}:{2} 連線目標 {0} 的 ASM 執行處理時發生錯誤"},
            {"ERROR_WHILE_RETRIEVING_DISKGROUP", "擷取磁碟群組時發生錯誤"},
            {
                    "ERROR_CONNECTION_SOURCE_DB",
                    "使用指定證明資料 {1} 連線目標 {0} 時發生錯誤."},
            {"ERROR_QUERYING_TEMP_FILES", "暫存日誌檔時發生錯誤"},
            {"ERROR_QUERYING_REDO_LOG_FILES", "查詢重做日誌檔時發生錯誤"},
            {"ERROR_QUERYING_CONTROL_FILES", "查詢控制檔時發生錯誤"},
            {"ERROR_QUERYING_FRA_SIZE", "擷取瞬間復原大小復原時發生錯誤"},
            {"ERROR_QUERYING_FRA_FILE", "查詢復原檔案時發生錯誤"},
            {"ERROR_QUERYING_DATAFILES", "查詢資料檔時發生錯誤"},
            {"INTERNAL_ERROR", "內部錯誤: 請參閱日誌檔瞭解詳細資訊"},
            {
                    "EMPTY_FAST_RECOVERY_AREA",
                    "錯誤: 如果儲存體類型為 ASM, 則快速復原區域不可空白."},
            {"EMPTY_DATABASE_AREA", "錯誤: 如果儲存體類型為 ASM, 則資料庫區域不可空白."},
            {
                    "ERR_NOURL",
                    "錯誤: 無法從儲存區域擷取 URL. 請檢查指定的目標名稱及其對應的目標類型. " +
                    "其他可能的原因: 遠端 EMD 未指向 Web 伺服器, 或者尚未載入遠端目標資訊."},
            {"ERR_NOCLIENT", "錯誤: 無法建立遠端 EMD 從屬端."},
            {"ERROR_FILE_CHECKING", "檢查目標 {0} 的檔案大小時發生錯誤."},
            {
                    "NOT_ENOUGH_MEMORY",
                    "錯誤: 主機 {0} 的記憶體不足. \n" +
                    " 所需記憶體: {1}MB\n" +
                    " 可用記憶體: {2}MB"},
            {
                    "NO_ARCHIVE",
                    "錯誤: 來源資料庫不是處於 ARCHIVELOG 模式. 若要使用實體待命方法移轉" +
                    ", 請確定資料庫處於 ARCHIVELOG 模式."},
            {
                    "NO_RUNNING_RAC_INSTANCE",
                    "錯誤: 名稱為 {1} 的 RAC 資料庫沒有執行中的 RAC 執行處理"},
            {"CONNECTION_ACQUIRE_ERROR", "建立目標資料庫連線時發生異常狀況"},
            {"TABLESPACE_CHECK_ERROR", "檢查表格空間 - {0} 是否存在時發生異常狀況"},
    };

    /**
     * The function overridden to return the content.
     */
    @Override
    protected Object[][] getContents() {
        // Returns the static array itself, not a copy. ListResourceBundle reads it when the first
        // lookup needs it, so each row must hold a String key and a non-null value by then.
        return contents;
    }
}
