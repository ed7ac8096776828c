package oracle.sysman.emSDK.util.logging;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * Handlers that the console's loggers write to.
 */
public class LogConfigurator
{
  private LogConfigurator()
  {
  }

  /**
   * A handler that writes to the file: when the file reaches maxFileSize bytes a new one is begun
   * and the older ones are kept as FILE.1, FILE.2 ..., as many as maxTotalSize bytes hold.
   *
   * @param formatter how each record is written; null for the plain form
   * @param level the least level written; null for every level
   * @param append whether an existing file is written on, else begun again
   */
  public static Handler getFileHandler(String fileName, int maxFileSize, int maxTotalSize,
                                       Formatter formatter, java.util.logging.Level level, boolean append)
    throws IOException
  {
    int count = Math.max(1, maxTotalSize / Math.max(1, maxFileSize));
    FileHandler file = new FileHandler(fileName.replace("%", "%%"), maxFileSize, count, append);
    file.setFormatter(formatter == null ? new SimpleFormatter() : formatter);
    if (level != null)
      file.setLevel(level);
    return new FileLogHandler(file);
  }

  /** A console handler that hands each record on to a file handler. */
  private static class FileLogHandler extends Handler
  {
    private final FileHandler m_file;

    FileLogHandler(FileHandler file)
    {
      m_file = file;
    }

    public void publish(LogRecord record)
    {
      m_file.publish(record);
    }

    public void flush()
    {
      m_file.flush();
    }

    public void close()
    {
      m_file.close();
    }
  }
}
