/*
 * Declares two separate sequences of short codes, each built by adding one to the constant before
 * it, so the values stay dense. The option indexes run from 0 for PARTITIONING_OPTION to 26 for
 * DATABASE_VAULT_OPTION. OPTION_COUNT is 27, one past the last index, so it can size an array
 * indexed by option. The option value codes run from 0 to 3.
 */
package oracle.sysman.util.jdbc;

public interface DBProdOptionConsts
{
    /**
     * Each initializer, such as PARTITIONING_OPTION + 1, is an int constant expression; it is
     * allowed into a short because its value fits. Inserting a constant in the middle shifts every
     * later value. A new last option must become the base of OPTION_COUNT, or the count stays 27.
     */
    static final short PARTITIONING_OPTION                      = 0;
    static final short OBJECTS_OPTION                           = PARTITIONING_OPTION + 1;
    static final short PARALLEL_SERVER_OPTION                   = OBJECTS_OPTION + 1;
    static final short ADVANCED_REPLICATION_OPTION              = PARALLEL_SERVER_OPTION + 1;
    static final short BITMAPPED_INDEX_OPTION                   = ADVANCED_REPLICATION_OPTION + 1;
    static final short CONNECTION_MULTIPLEXING_OPTION           = BITMAPPED_INDEX_OPTION + 1;
    static final short CONNECTION_POOLING_OPTION                = CONNECTION_MULTIPLEXING_OPTION + 1;
    static final short DATABASE_QUEUING_OPTION                  = CONNECTION_POOLING_OPTION + 1;
    static final short INCREMENTAL_BACKUP_RECOVERY_OPTION       = DATABASE_QUEUING_OPTION + 1;
    static final short INSTEADOF_TRIGGERS_OPTION                = INCREMENTAL_BACKUP_RECOVERY_OPTION + 1;
    static final short PARALLEL_BACKUP_RECOVERY_OPTION          = INSTEADOF_TRIGGERS_OPTION + 1;
    static final short PARALLEL_BIPMAP_STAR_JOINS_OPTION        = PARALLEL_BACKUP_RECOVERY_OPTION + 1;
    static final short PARALLEL_DML_OPTION                      = PARALLEL_BIPMAP_STAR_JOINS_OPTION + 1;
    static final short PARALLEL_INDEX_BUILD_OPTION              = PARALLEL_DML_OPTION + 1;
    static final short PARALLEL_INDEX_SCANS_OPTION              = PARALLEL_INDEX_BUILD_OPTION + 1;
    static final short PARALLEL_LOAD_OPTION                     = PARALLEL_INDEX_SCANS_OPTION + 1;
    static final short PARALLEL_QUERY_OPTION                    = PARALLEL_LOAD_OPTION + 1;
    static final short POINT_IN_TIME_TABLESPACE_RECOVERY_OPTION = PARALLEL_QUERY_OPTION + 1;
    static final short SPATIAL_OPTION                           = POINT_IN_TIME_TABLESPACE_RECOVERY_OPTION + 1;
    static final short JAVA_OPTION                              = SPATIAL_OPTION + 1;
    static final short VER_WKSPC_OPTION                         = JAVA_OPTION + 1;
    static final short OLAP_OPTION                              = VER_WKSPC_OPTION + 1;
    static final short XDB_OPTION                               = OLAP_OPTION + 1;
    static final short FILEMAP_OPTION                           = XDB_OPTION + 1;
    static final short REAL_APPLICATION_TESTING                 = FILEMAP_OPTION + 1;
    static final short EDITIONS_OPTION                          = REAL_APPLICATION_TESTING + 1;
    static final short DATABASE_VAULT_OPTION                    = EDITIONS_OPTION + 1;
    static final short OPTION_COUNT                             = DATABASE_VAULT_OPTION + 1;

    /**
     * OPTVALUE_INVALID is 0, TRUE is 1, FALSE is 2 and UNDEFINED is 3. A newly allocated short
     * array holds zeros, so it reads as invalid for every option until a slot is set.
     */
    static final short OPTVALUE_INVALID                         = 0;
    static final short OPTVALUE_TRUE                            = OPTVALUE_INVALID + 1;
    static final short OPTVALUE_FALSE                           = OPTVALUE_TRUE + 1;
    static final short OPTVALUE_UNDEFINED                       = OPTVALUE_FALSE + 1;
}
