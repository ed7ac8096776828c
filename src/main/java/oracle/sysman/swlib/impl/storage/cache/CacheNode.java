package oracle.sysman.swlib.impl.storage.cache;

import java.sql.SQLException;
import java.util.Date;

/**
 * A cache node of the software library: a location on a host from which files are served to
 * the hosts that need them. Made by the CacheManager (see {@link AgentCacheNode}).
 */
public interface CacheNode
{
    /** Status of a node that may be selected to serve files. */
    static final Integer ACTIVE = Integer.valueOf(1);

    /** Status of a node that is not selected. */
    static final Integer INACTIVE = Integer.valueOf(0);

    /** What the repository answers when a node's cleanup (or LRU) status could be claimed. */
    static final Integer IN_CLEANUP_MODE = Integer.valueOf(1);

    /** Positions in the last transfer's information: job name, end date, file entity and its size. */
    static final int JOB_NAME_IND = 0;
    static final int TXFR_DATE_IND = 1;
    static final int FILE_ENT_NAME_IND = 2;
    static final int FILE_ENT_SIZE_IND = 3;

    /** Positions in the last computed disk space: free and total bytes (then the date it was computed). */
    static final int DISK_FREE_IND = 0;
    static final int DISK_TOT_IND = 1;

    /** The unique ID of the node; null until it is saved. */
    Long getId();

    /** Sets the ID that the repository gave the node when it was saved. */
    void setId(long id);

    String getName();

    String getDescription();

    /** The name of the group of nodes that the node belongs to. */
    String getGroupName();

    String getCreatedBy();

    Date getCreatedDate();

    /** ACTIVE or INACTIVE. */
    Integer getStatus();

    boolean isActive();

    /** Switches the node between ACTIVE and INACTIVE, in the repository first. */
    void toggleStatus() throws SQLException;

    /** Whether a cleanup of the node is running. */
    boolean isBeingCleaned() throws SQLException;
}
