/*
 * Wraps one data file row, held as a map from column name to string value, and reads each field by
 * column position through the data source's column-name array. Numeric getters parse the text and
 * fall back to 0. Date getters either shorten the time zone text, or parse it with the source's
 * output format and re-render the day at midnight as yyyy-MM-dd HH:mm:ss.
 */
package oracle.sysman.db.backupreport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtDFDetDS;

public class DataFileRow {
  private BkpMgmtDFDetDS ds;
  private Map<String, String> map;
  private SimpleDateFormat df;

  /**
   * Keeps the source's output date format for parsing date columns.
   */
  public DataFileRow(BkpMgmtDFDetDS ds, Map<String, String> map) {
    this.ds = ds;
    this.map = map;
    df = ds.getOutputDateFormat();
  }

  public double getDataFileNumber() {
    return getd(0);
  }

  public String getDataFileNumberStr() {
    return get(0);
  }

  public String getOutputType() {
    return get(1);
  }

  public double getOutputKey() {
    return getd(2);
  }

  public String getOutputKeyStr() {
    return get(2);
  }

  /**
   * Size converted by getInGB and then parsed; any failure, including a missing value, gives 0.
   */
  public double getSize() {
    try {
      return Double.parseDouble(BackupReportUiUtil.getInGB(get(3)));
    } catch (Exception e) {
      return 0;
    }
  }

  public String getSizeStr() {
    return get(3);
  }

  public String getTableSpace() {
    return get(4);
  }

  public String getCheckPointTimeStr() {
    return getDS(5);
  }

  public String getCheckPointTimeFMT() {
    return getDF(5);
  }

  public double getIncrementalLevel() {
    return getd(6);
  }

  public double getCompressionRate() {
    return getd(7);
  }

  public String getCompressionRateStr() {
    return get(7);
  }

  public double getCorruptions() {
    return getd(8);
  }

  public String getCorruptionsStr() {
    return get(8);
  }

  public String getFileCreationTime() {
    return getDS(9);
  }

  public String getFileCreationTimeFMT() {
    return getDF(9);
  }

  public double getFileCheckPointSCN() {
    return getd(10);
  }

  public double getResetLogsSCN() {
    return getd(11);
  }

  /**
   * Missing or non-numeric values give 0, because Double.parseDouble throws on both.
   */
  private double getd(int i) {
    try {
      return Double.parseDouble(get(i));
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Column i is looked up by name through the source's column list, so position i must match that
   * list; an absent name gives null.
   */
  private String get(int i) {
    return map.get(ds.getColumnNames()[i]);
  }

  /**
   * Time text with its time zone shortened by getShortTZ.
   */
  private String getDS(int i) {
    return BackupReportUiUtil.getShortTZ(get(i));
  }

  /**
   * An unparseable or missing value becomes the current time.
   */
  private Date getD(int i) {
    try {
      return df.parse(get(i));
    } catch (Exception e) {
      return new Date();
    }
  }
  /**
   * SimpleDateFormat is not thread-safe, and this shared static instance is used by every row, so
   * every use synchronizes on it.
   */
  private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  
  /**
   * Zeroes the time of day in the JVM's default time zone, so a parsed value ends in 00:00:00, and
   * a bad value shows today at midnight.
   */
  private String getDF(int i) {
    try {
      Date d = getD(i);
      d.setHours(0);
      d.setMinutes(0);
      d.setSeconds(0);
      String s;
      synchronized (format) {
        s = format.format(d);
      }
      return s;
    } catch (Exception e) {
      synchronized (format) {
        return format.format(new Date());
      }
    }
  }

  /**
   * Pattern of the source's output date format, the same one used to parse date columns.
   */
  public String getDateFormat() {
    return df.toPattern();
  }
}
