package oracle.sysman.emSDK.chart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.servlet.http.HttpSession;

/**
 * One piece of work of the chart cache worker: the image of a chart, written to the cache
 * directory, or the bean and chart that drew it, kept for the session. Two elements are equal
 * when they have the same key, so that a key alone finds pending work.
 */
public class EmChartWorkElement
{
  final HttpSession _session;
  final String _key;
  private final EmChartCacheManager m_manager;
  private final ByteArrayOutputStream m_image;
  private final String m_extension;
  private final EmChartBean m_chartBean;
  private final EMChart m_chart;
  private File m_file = null;

  /** Work that writes the chart's image, with the file extension of its format. */
  public EmChartWorkElement(EmChartCacheManager manager, HttpSession session, String key,
                            ByteArrayOutputStream image, String extension)
  {
    this(manager, session, key, image, extension, null, null);
  }

  /** Work that keeps the chart's bean and chart for the session. */
  public EmChartWorkElement(EmChartCacheManager manager, HttpSession session, String key,
                            EmChartBean chartBean, EMChart chart)
  {
    this(manager, session, key, null, null, chartBean, chart);
  }

  /** A probe that finds pending work by its key. */
  public EmChartWorkElement(String key)
  {
    this(null, null, key, null, null, null, null);
  }

  private EmChartWorkElement(EmChartCacheManager manager, HttpSession session, String key,
                             ByteArrayOutputStream image, String extension,
                             EmChartBean chartBean, EMChart chart)
  {
    m_manager = manager;
    _session = session;
    _key = key;
    m_image = image;
    m_extension = extension;
    m_chartBean = chartBean;
    m_chart = chart;
  }

  public EmChartBean getChartBean()
  {
    return m_chartBean;
  }

  public EMChart getChart()
  {
    return m_chart;
  }

  /**
   * Writes the image to the cache directory. IllegalStateException when the session has ended
   * meanwhile.
   */
  public void doWork() throws IOException
  {
    // throws IllegalStateException once the session is invalidated
    _session.getLastAccessedTime();
    if (m_image == null)
      return;
    m_file = new File(m_manager.getCacheImageFilename(_key, m_extension));
    FileOutputStream out = new FileOutputStream(m_file);
    try
    {
      m_image.writeTo(out);
    }
    finally
    {
      out.close();
    }
  }

  /** Removes the file that this work wrote, if any. */
  public void cleanUp()
  {
    File file = m_file;
    if (file == null && m_image != null && m_manager != null)
      file = new File(m_manager.getCacheImageFilename(_key, m_extension));
    if (file != null && file.exists() && !file.delete())
      throw new IllegalStateException("Can not delete " + file);
  }

  public boolean equals(Object o)
  {
    return (o instanceof EmChartWorkElement) && _key != null &&
           _key.equals(((EmChartWorkElement)o)._key);
  }

  public int hashCode()
  {
    return _key == null ? 0 : _key.hashCode();
  }

  public String toString()
  {
    return "EmChartWorkElement[" + _key + (m_extension == null ? "" : m_extension) + "]";
  }
}
