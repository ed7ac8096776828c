package oracle.sysman.emo.util.rec.bkpmgt;

/**
 * The data files that one backup job read, one row a file and backup: file number, kind and key of
 * the backup, size in bytes, tablespace, checkpoint time, incremental level, compression ratio,
 * corrupt blocks, creation time, checkpoint and resetlogs change numbers.
 */
public class BkpMgmtDFDetDS extends BkpMgmtBaseDataSource
{
  static final String SQL =
    "select to_char(file#), btype, to_char(btype_key), to_char(filesize), tsname, " +
    "to_char(checkpoint_time, " + BkpMgmtObject.DB_DATE_SQL + "), to_char(incremental_level), " +
    "to_char(compression_ratio), to_char(marked_corrupt), to_char(creation_time, " + BkpMgmtObject.DB_DATE_SQL + "), " +
    "to_char(checkpoint_change#), to_char(resetlogs_change#) " +
    "from v$backup_datafile_details where session_key = to_number(?) order by file#";

  public BkpMgmtDFDetDS()
  {
    setColumnNames(new String[] { "FILE#", "BTYPE", "BTYPE_KEY", "FILESIZE", "TSNAME", "CHECKPOINT_TIME",
                                  "INCREMENTAL_LEVEL", "COMPRESSION_RATIO", "MARKED_CORRUPT", "CREATION_TIME",
                                  "CHECKPOINT_CHANGE#", "RESETLOGS_CHANGE#" });
    setColumnTypes(new int[] { TYPE_NUMBER, TYPE_STRING, TYPE_NUMBER, TYPE_NUMBER, TYPE_STRING, TYPE_DATE,
                               TYPE_NUMBER, TYPE_NUMBER, TYPE_NUMBER, TYPE_DATE, TYPE_NUMBER, TYPE_NUMBER });
  }
}
