package oracle.sysman.core.common.emdiag.dump;

import java.util.ListResourceBundle;

/**
 * Resource bundle of the management server's diagnostic dumps: each dump names this class as its
 * description bundle and gives one of these keys from getDumpDescriptionNlsId.
 */
public class DumpMsg extends ListResourceBundle
{
    static final Object[][] contents = new Object[][]
    {
        { "HOST_DUMP_DESC", "Dumps host data held in the repository" },
        { "JOB_DUMP_DESC", "Dumps job system, job and job execution data held in the repository" },
        { "JOB_EXEC_DUMP_GUID", "The id of the job execution to dump" },
        { "OBJECT_CONTENT_DUMP_DESC", "Dumps the contents of the objects handed to it" },
        { "OMS_CONFIG_DUMP_DESC", "Dumps the OMS configuration parameters" },
        { "OMS_DUMP_DESC", "Dumps OMS data" },
        { "PAF_DUMP_DESC", "Dumps procedure metadata" },
        { "REPOSITORY_DUMP_DESC", "Dumps an overview of the repository and its target down alerts" },
        { "REPOSITORY_TABLE_DUMP_DESC", "Dumps the results of a series of SQL queries" },
        { "TARGET_CHANGE_DUMP_DESC", "Dumps the target change log" },
        { "TARGET_DUMP_DESC", "Dumps target properties and alerts from the repository" },
    };

    protected Object[][] getContents()
    {
        return contents;
    }
}
