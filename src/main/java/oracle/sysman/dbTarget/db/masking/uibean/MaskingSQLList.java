package oracle.sysman.dbTarget.db.masking.uibean;

/**
 * The SQL that the masking pages run on the target database.
 */
public class MaskingSQLList
{
  /**
   * A tablespace's attributes by name: block size, initial and next extent, pct increase, min
   * and max extents, min extent length, status (1 online), contents (2 temporary), extent
   * management (1 dictionary) and allocation type.
   */
  public static final String m_tbspAttrSql =
    "SELECT block_size, initial_extent, next_extent, pct_increase, min_extents, max_extents, "
    + "min_extlen, DECODE(status, 'ONLINE', 1, 0), DECODE(contents, 'TEMPORARY', 2, 'UNDO', 3, 1), "
    + "DECODE(extent_management, 'DICTIONARY', 1, 2), allocation_type "
    + "FROM sys.dba_tablespaces WHERE tablespace_name = ?";

  /**
   * The block that estimates the space a table of the given columns takes: binds are the
   * tablespace and the row count, and the used and allocated bytes come out.
   */
  public static String estimateCost(String columnList)
  {
    return "BEGIN DBMS_SPACE.CREATE_TABLE_COST(?, " + columnList + ", ?, 10, ?, ?); END;";
  }
}
