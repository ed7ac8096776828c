/*
 * Supplies the Simplified Chinese texts for the database consolidation messages as a
 * ListResourceBundle. ResourceBundle.getBundle picks this class by its _zh_CN suffix for that
 * locale. It calls getContents when the first lookup needs it, builds a key-to-text map from the
 * rows, and answers getString calls from that map. A key absent here falls back to the parent
 * bundle. Callers fill numbered placeholders such as {0} and {1} with their own arguments.
 */
package oracle.sysman.cat.cpa.model.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * The resource bundle for Chinese locale [zh_CN] for database consolidation.
 *
 */
public class DBConsolidationMsg_zh_CN extends ListResourceBundle {

    /**
     * Each row pairs a message key with its text. Lookups go by key alone, so a key spelled
     * differently from the other locale bundles of this family is not found here and the lookup
     * passes to the parent bundle. Several texts span lines through embedded \n. In
     * NOT_ENOUGH_SPACE_FS, for example, the two size figures come first and the file list {2}
     * follows after a blank line. Adjacent literals joined with + form one string at compile time.
     */
    static final Object[][] contents = {
            {"JOB_SUBMITTED_SUCCESSFULLY", "移植数据库部署过程已成功提交: "},
            {"SWLIB_NOT_CONFIGURED", "错误: 配置软件库。进行移植需要配置软件库。"},
            {"SWLIB_NOT_CONFIGURED_DETERMINE", "发生内部错误: 无法确定是否已配置软件库。"},
            {"EMPTY_MAPPING", "错误: 源目标映射不能为空。"},
            {"TARGET_DOES_NOT_EXISTS", "错误: 名为 {0} 并且类型为{1}的目标不存在。"},
            {"SOURCE_DB_HOST_CRED_EMPTY", "错误: 源数据库主机身份证明名称不能为空。"},
            {"DEST_DB_HOST_CRED_EMPTY", "错误: 目标主机身份证明名称不能为空。"},
            {"SOURCE_DB_SYS_CRED_EMPTY", "错误: 源数据库 SYSDBA 身份证明名称不能为空。"},
            {"ASM_CRED_EMPTY", "错误: ASM 身份证明名称不能为空。"},
            {"NOT_ENOUGH_SPACE_ERROR",
                    "错误: 所需空间在目标{0}上不可用。所需空间为 {1}, 可用空间为 {2}。"},
            {"INVALID_EXECUTION_MODE", "错误: 合并类型{1}的执行模式{0}无效。"},
            {"EMPTY_STORAGE_TYPE", "错误: 数据库存储类型不能为空。"},
            {"INVALID_STORAGE_TYPE", "错误: 存储类型{0}无效。"},
            {
                    "NOT_ENOUGH_SPACE_FS",
                    "错误: 存储空间不足。\n" +
                    "所需空间 (MB): {0}\n" +
                    "可用空间 (MB): {1}\n\n" +
                    "文件列表:\n" +
                    "{2}"},
            {
                    "NOT_ENOUGH_SPACE_ASM_DISK",
                    "目标{1}的磁盘组{0}空间不足。"
                            + "所需空间: {2} 可用空间: {3}"},
            {"DISK_GROUP_NOT_PRESENT", "磁盘组不存在或未以名称{0}装载在目标{1}上"},
            {"ERROR_WHILE_CREATING_ASM_CONNECTION",
                    "在目标{0}上使用身份证明{1}:{2}连接 ASM 实例时出错"},
            {"ERROR_WHILE_RETRIEVING_DISKGROUP", "检索磁盘组时出错"},
            {"ERROR_CONNECTION_SOURCE_DB",
                    "使用已命名身份证明{1}连接目标{0}时出错。"},
            {"ERROR_QUERYING_TEMP_FILES", "临时日志文件出错"},
            {"ERROR_QUERYING_REDO_LOG_FILES", "查询重做日志文件时出错"},
            {"ERROR_QUERYING_CONTROL_FILES", "查询控制文件时出错"},
            {"ERROR_QUERYING_FRA_SIZE", "提取快速恢复大小时出错"},
            {"ERROR_QUERYING_FRA_FILE", "查询恢复文件时出错"},
            {"ERROR_QUERYING_DATAFILES", "查询数据文件时出错"},
            {"INTERNAL_ERROR", "内部错误: 有关详细信息, 请查看日志文件"},
            {"EMPTY_FAST_RECOVERY_AREA", "错误: 如果存储类型为 ASM, 则快速恢复区不能为空。"},
            {"EMPTY_DATABASE_AREA", "错误: 如果存储类型为 ASM, 则数据库区不能为空。"},
            {
                    "ERR_NOURL",
                    "错误: 无法从资料档案库中检索到该 URL。请检查指定的目标名称及其" +
                    "相应的目标类型。其他可能原因: 远程 EMD 未指向 Web 服务器, " +
                    "或者尚未加载远程目标信息。"},
            {"ERR_NOCLIENT", "错误: 无法创建远程 EMD 客户机。"},
            {"ERROR_FILE_CHECKING", "检查目标{0}上的文件大小时出错。"},
            {"NOT_ENOUGH_MEMORY",
                    "错误: 主机{0}内存不足。\n" +
                    "所需内存: {1} MB\n" +
                    "可用内存: {2} MB"},
            {
                    "NO_ARCHIVE",
                    "错误: 源数据库没有处于 ARCHIVELOG 模式。要使用物理备用方法进行移植" +
                    ", 确保该数据库处于 ARCHIVELOG 模式。"},
            {
                    "NO_RUNNING_RAC_INSTANCE",
                    "错误: 不存在名为{1}的 RAC 数据库的 RAC 实例"},
            {
                    "CONNECTION_ACQUIRE_ERROR",
                    "创建目标数据库连接时出现异常错误"},
            {
                    "TABLESPACE_CHECK_ERROR",
                    "检查表空间{0}是否存在时发生异常错误"}
    };

    /**
     * The function overridden to return the content.
     */
    @Override
    protected Object[][] getContents() {
        // Hands back the shared static array itself rather than a copy. ListResourceBundle reads
        // it when a lookup first needs it, so by then every row must hold a String key and a
        // non-null value.
        return contents;
    }
}
