/*
 * Column aliases that the three numeric zone member search properties map to.
 */
package oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search;

public interface ZoneMembersColumnAlias {

    public final static String COLUMN_IS_UTILIZED = "IsUtilized";
    public final static String COLUMN_MEMUTIL = "MemUtil";
    public final static String COLUMN_CPUUTIL = "CpuUtil";


}
