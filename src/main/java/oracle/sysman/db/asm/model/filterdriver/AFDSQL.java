/*
 * Holds the SQL text used by AFDService: a lookup of the target's host name in mgmt_targets,
 * queries for the two disk strings and the two disk lists, and statement prefixes that AFDService
 * completes by appending quoted values.
 */
package oracle.sysman.db.asm.model.filterdriver;

public class AFDSQL {

    // get host name of the target
     public static final String sGetHostName = "SELECT host_name from mgmt_targets WHERE target_name = ? and target_type = ? ";
    
    // get asm_diskstring
    public static final String sGetASMDiskString =
        "SELECT value FROM V$PARAMETER WHERE name = 'asm_diskstring'";

    // get afd_diskstring
    public static final String sGetAFDDiskString =
        "select sys_context('SYS_ASMFD_PROPERTIES','AFD_DISKSTRING') from dual";

    // get provisioned disks
    public static final String sGetProvDisks =
        "SELECT d.path, d.label, d.library, d.state, d.header_status, d.os_mb, " +
        "NVL(dg.name, 'NA') " +
        "FROM V$ASM_DISK d, V$ASM_DISKGROUP dg " +
        "WHERE dg.group_number (+) = d.group_number";

    // get available disks
    public static final String sGetAvailDisks =
        "SELECT v.path, v.label, v.library, v.state, v.header_status, v.os_mb, " +
        "NVL(dg.name, 'NA') " +
        "FROM v$asm_disk v, x$kfdsk x, v$asm_diskgroup dg " +
        "WHERE v.disk_number = x.indx " +
        "AND x.flags_kfdsk = 262144 " +
        "AND dg.group_number (+) = v.group_number";
    
    /**
     * Completed with the output of formatDiskString. It changes only the current session.
     */
    public static final String sAlterSessionASMDiskString = "alter session set asm_diskstring = ";


    /**
     * Completed the same way, but it changes the AFD disk string for the whole system.
     */
    public static final String sAlterAFDDiskString = "alter system afd_diskstring set ";

    /**
     * provisionDisks appends the quoted label, the word to, and the quoted path.
     */
    public static final String sSetLabel = "alter system label set ";
    /**
     * releaseDisks appends only the quoted label.
     */
    public static final String sClearLabel = "alter system label clear ";


    public AFDSQL() {
    }

}
