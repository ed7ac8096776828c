package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.text.BreakIterator;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.charts.axischart.AxisChart;
import oracle.charts.codec.GIFDecoder;
import oracle.charts.codec.GIFEncoder;
import oracle.charts.codec.PNGEncoder;
import oracle.charts.codec.Quantizer;
import oracle.charts.codec.WBMPEncoder;
import oracle.charts.piechart.PieChart;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.viz.util.svg.SVGGraphics;

import org.apache.log4j.Category;

/**
 *  Internal class use to render a basic chart image and imagemap area
 */

public class ChartRenderer implements EmChartConstants
{
  
  // ----------------------------------------------------------------------
  // STATIC DATA MEMBERS
  // ----------------------------------------------------------------------
  
  private static final Category s_log = Category.getInstance(ChartRenderer.class);

  protected static final String IMAGE_MAP_PREFIX    = "#";
  protected static final String IMAGE_MAP_SUFFIX    = "#";
                                                            
  // ----------------------------------------------------------------------
  // CONSTRUCTORS
  // ----------------------------------------------------------------------

  /**
   * Constructs an instance to render a given chart.
   * @param   chart          The chart to render
   * @param   imageReference JavaScript expression which will evaluate to the img tag corresponding to this renderer
   */

  protected ChartRenderer (EMChart chart, String imageReference)
  {
    m_chart                = chart;
    m_imageReference       = imageReference;
  }

  /**
   * Initialize the state of the chart data entities for the rendered chart image
   * @param servletContext The ServletContext object of the web application
   * @param servletRequest The ServletRequest object of the HTTP request
   */

  private void initChartContents(ServletContext servletContext, HttpServletRequest servletRequest)
        throws Exception
  {
    // Data is fetched only while no sample has been taken. After the first load the chart keeps
    // its data until the last sample time is cleared.
    if (m_chart.getLastSampleTime() == null)
      m_chart.getData(servletContext, servletRequest);
  }

  /**
   * Get the chart image.
   * @param servletContext The ServletContext object of the web application
   * @param servletRequest The ServletRequest object of the HTTP request
   * @param bInitChartContents Specify whether or not the chart entities have to be initialized
   */

  protected ByteArrayOutputStream getChartImage(ServletContext servletContext, HttpServletRequest servletRequest,
                                                boolean bInitChartContents)
        throws Exception
  {
    if (bInitChartContents)
      initChartContents(servletContext, servletRequest);
    // The cached image is reused only while the chart format is unchanged. A format change forces
    // a new rendering, but new data in the same format does not.
    if ((m_imageStream == null) ||
       (m_format.compareTo(m_chart.getChartFormat()) != 0))
    {
      m_format = m_chart.getChartFormat();
      m_imageStream = generateImage(m_format);
    }
    return m_imageStream;
  }

  /**
   * Get the chart image.
   * @param servletContext The ServletContext object of the web application
   * @param servletRequest The ServletRequest object of the HTTP request
   */

  protected ByteArrayOutputStream getChartImage(ServletContext servletContext, HttpServletRequest servletRequest)
        throws Exception
  {
    return getChartImage(servletContext, servletRequest, true);
  }

  /**
   * Write the chart image, in the chart's format, to a file.
   */
  @Deprecated
  @DeprecatedSince(value = "12.1.0.1.0")
  public void getChartImagetoFile(String filename)
        throws Exception
  {
    // Shares the cached image, so the file takes whatever format the chart is currently set to.
    FileOutputStream gifFile = new FileOutputStream(filename);
    try
    {
      gifFile.write(getChartImage(null, null).toByteArray());
      gifFile.flush();
    }
    finally
    {
      gifFile.close();
    }
  }

  /**
   * Get the chart image as a GIF
   */

  public ByteArrayOutputStream getChartGIF() throws Exception
  {
    return getChartGIF(null, null);
  }

  /**
   * Get the chart image as a GIF
   * @param servletContext The ServletContext object of the web application
   * @param servletRequest The ServletRequest object of the HTTP request
   */

  protected ByteArrayOutputStream getChartGIF(ServletContext servletContext, HttpServletRequest servletRequest)
        throws Exception
  {
    initChartContents(servletContext, servletRequest);

    if ((m_imageStream == null) ||
       (m_format.compareTo("gif") != 0))
    {
      m_format = "gif";
      m_imageStream = generateImage("gif");
    }
    return m_imageStream;
  }

  /**
   * Get the chart image as a GIF file
   */

  public void getChartGIFtoFile(String filename)
        throws Exception
  {
    FileOutputStream gifFile = new FileOutputStream(filename);
    try
    {
      gifFile.write((getChartGIF()).toByteArray());
      gifFile.flush();
    }
    finally
    {
      gifFile.close();
    }
  }

  /**
   * Get the chart image as a PNG
   */

  public ByteArrayOutputStream getChartPNG()
        throws Exception
  {
    return getChartPNG(null, null);
  }

  /**
   * Get the chart image as a PNG
   */

  protected ByteArrayOutputStream getChartPNG(ServletContext servletContext, HttpServletRequest servletRequest)
        throws Exception
  {
    initChartContents(servletContext, servletRequest);

    if ((m_imageStream == null) ||
       (m_format.compareTo("png") != 0))
    {
      m_format = "png";
      m_imageStream = generateImage("png");
    }
    return m_imageStream;
  }

  /**
   * Get the chart image as a PNG file
   */
  @Deprecated
  @DeprecatedSince(value = "12.1.0.1.0")
  public void getChartPNGtoFile(String filename)
        throws Exception
  {
    FileOutputStream pngFile = new FileOutputStream(filename);
    try
    {
      pngFile.write((getChartPNG()).toByteArray());
      pngFile.flush();
    }
    finally
    {
      pngFile.close();
    }
  }

  /**
   * Generate a chart image.
   * @param format The output image format
   * @throws java.lang.Exception
   */

  private ByteArrayOutputStream generateImage (String format)
        throws Exception
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ChartRenderer.generateImage");
    }

    ByteArrayOutputStream out = new ByteArrayOutputStream();

    //Each type of image will be generated with its associated encoder.
    if (format.equals("gif"))
    {
      // Create a buffered image in which to draw
      RenderedImage bi;
      // An indexed 256-colour image can go straight to the GIF encoder. Any other background is
      // drawn in 24-bit RGB to keep anti-aliased edges, then quantized down to 8 bits below before
      // encoding.
      if (m_chart.getBackgroundColor().equals(Color.white))
      {
        // if the background color is white, we create a 256 colors indexed color bufferedimage
        bi = new BufferedImage(m_chart.getSize().width, m_chart.getSize().height, BufferedImage.TYPE_BYTE_INDEXED);
      } else
      {
        // otherwise, we create an INTEGER_RGB type of image to keep the anti-aliased edges
        bi = new BufferedImage(m_chart.getSize().width, m_chart.getSize().height, BufferedImage.TYPE_INT_RGB);
      }
      Graphics2D g2 = ((BufferedImage)bi).createGraphics();
      if (m_chart.getChart() instanceof AxisChart)
      {
        ((AxisChart)m_chart.getChart()).drawBuffer(g2);
      }
      else if (m_chart.getChart() instanceof PieChart)
      {
        ((PieChart)m_chart.getChart()).drawBuffer(g2);
      }
      // A specific encoding is required if the image is a TYPE_INT_RGB image before printing it with a GIF encoder
      if (!m_chart.getBackgroundColor().equals(Color.white))
      {
        bi = Quantizer.rgb24to8(bi, m_chart.getBackgroundColor());
      }
      GIFEncoder encoder = new GIFEncoder(out);
      encoder.encode(bi);

    } else if (format.equals("png"))
    {
      BufferedImage bi = new BufferedImage(m_chart.getSize().width, m_chart.getSize().height, BufferedImage.TYPE_INT_RGB);
      Graphics2D g2 = bi.createGraphics();
      if (m_chart.getChart() instanceof AxisChart)
      {
        ((AxisChart)m_chart.getChart()).drawBuffer(g2);
      }
      else if (m_chart.getChart() instanceof PieChart)
      {
        ((PieChart)m_chart.getChart()).drawBuffer(g2);
      }
      PNGEncoder encoder = new PNGEncoder(out);
      encoder.encode(bi);
    } else if (format.equals("wbmp"))
    {
      BufferedImage bi = new BufferedImage(m_chart.getSize().width, m_chart.getSize().height, BufferedImage.TYPE_BYTE_BINARY);
      Graphics2D g2 = bi.createGraphics();
      if (m_chart.getChart() instanceof AxisChart)
      {
        ((AxisChart)m_chart.getChart()).drawBuffer(g2);
      }
      else if (m_chart.getChart() instanceof PieChart)
      {
        ((PieChart)m_chart.getChart()).drawBuffer(g2);
      }
      WBMPEncoder encoder = new WBMPEncoder(out);
      encoder.encode(bi);
    } else if (format.equals("svg"))
    {

      final String charEncoding = "UTF-8";

      // Create a buffered image in which to draw
      BufferedImage bi = new BufferedImage(m_chart.getSize().width, m_chart.getSize().height, BufferedImage.TYPE_BYTE_INDEXED);
      Graphics2D g2 = bi.createGraphics();
      m_chart.getChart().getSVGChartDocument().setEnableSVG(true);
      m_chart.getChart().getSVGChartDocument().setXMLEncoding(charEncoding);
      if (m_chart.getChart() instanceof AxisChart)
      {
        ((AxisChart)m_chart.getChart()).drawBuffer(g2);
      }
      else if (m_chart.getChart() instanceof PieChart)
      {
        ((PieChart)m_chart.getChart()).drawBuffer(g2);
      }


      String svgOldDocType = null;
      String svgXMLDocument = null;
      if (!m_chart.getSvgDynamicUpdate())
      {

        StringBuffer sb = new StringBuffer(SVG_HEADER_PREFIX.length() + 150);
        sb.append(SVG_HEADER_PREFIX);

        // A viewBox is written only when both SVG width and height are set. It keeps the drawing
        // in chart pixel units, for example 0 0 400 200, while the element is stretched to the
        // requested size without keeping the aspect ratio.
        if ( (m_chart.getSvgWidth() != null) && (m_chart.getSvgHeight() != null))
        {
          sb.append(" width=\"");
          sb.append(m_chart.getSvgWidth());
          sb.append("\"");
          sb.append(" height=\"");
          sb.append(m_chart.getSvgHeight());
          sb.append("\"");

          sb.append(" viewBox=\"0 0 ");
          sb.append(m_chart.getSize().width);
          sb.append(" ");
          sb.append(m_chart.getSize().height);
          sb.append("\"");

          sb.append(" zoomAndPan=\"disable\" preserveAspectRatio=\"none\"");
        }
        else
        {
          sb.append(" width=\"");
          sb.append(m_chart.getSize().width);
          sb.append("\"");
          sb.append(" height=\"");
          sb.append(m_chart.getSize().height);
          sb.append("\"");
        }

        String svgScriptText = m_chart.getSvgScriptText();
        if (svgScriptText != null)
        {
          // The onload handler name is built from the chart id, so the script text set as the SVG
          // definitions must declare a matching init_<id>(evt) function.
          sb.append(" onload=\"init_" + m_chart.getSvgChartId() + "(evt);\" ");
          m_chart.getChart().getSVGChartDocument().setSVGDefinitions(svgScriptText);

        }
        sb.append(">");

        m_chart.getChart().getSVGChartDocument().setSVGHeader(sb.toString());
        // Insert any additional SVG elements before the closing group tag
        // of the chart elements.
        if (m_chart.getAdditionalSvgElements() != null)
        {

          char[] elts = m_chart.getChart().getSVGChartDocument().getSVGElements();


          // The 500 spare characters leave room for the additional elements and the closing tag
          // without the buffer having to grow more than once.
          StringBuffer strBuff = new StringBuffer( m_chart.getChart().getSVGChartDocument().getSVGHeader().length +
                                                  m_chart.getChart().getSVGChartDocument().getSVGDefinitions().length +
                                                  elts.length + 500);

          strBuff.append(m_chart.getChart().getSVGChartDocument().getSVGHeader());
          strBuff.append(m_chart.getChart().getSVGChartDocument().getSVGDefinitions());
          // Leaves out the last five characters of the element text, the group's closing tag, so
          // the additional elements sit inside the chart group. The group is then closed again by
          // hand below.
          strBuff.append(elts, 0, elts.length - 5);
          strBuff.append(m_chart.getAdditionalSvgElements());
          strBuff.append("\n</g>\n");



          strBuff.append(m_chart.getChart().getSVGChartDocument().getSVGTrailer());

          svgXMLDocument = strBuff.toString();
        }
        else
        {

          svgXMLDocument = new String(m_chart.getChart().getSVGChartDocument().getXMLDocument());
        }
      }
      else
      {

        // Header and definitions are emptied so that getDocumentFragment returns only the body,
        // for a dynamic update of a chart that is already shown.
        m_chart.getChart().getSVGChartDocument().setSVGHeader("");

        m_chart.getChart().getSVGChartDocument().setSVGDefinitions("");


        String stmp = new String(m_chart.getChart().getSVGChartDocument().getDocumentFragment());

        StringBuffer buff = new StringBuffer( stmp.length() + 20);

        String strGraphics = "<g " + ">";

        // The fragment is sliced from the first "<g>" up to the closing svg tag, so the outer svg
        // element is left out and the result is a bare group that can be inserted into a page
        // already holding an SVG. If "<g>" is missing, pstart is -1 and the substring calls throw.
        int pstart = stmp.indexOf(strGraphics);
        int pend = stmp.indexOf("</svg>");
        buff.append(stmp.substring(pstart, pstart + strGraphics.length()));

        if (m_chart.getSvgDynamicUpdateMethodKey() != null)
          buff.append(m_chart.getSvgDynamicUpdateMethodKey());

        buff.append(stmp.substring(pstart + strGraphics.length(), pend));



        if (m_chart.getAdditionalSvgElements() != null)
        {
          // Drops the last five characters, taken to be the closing "</g>" and its newline, so the
          // extra elements land inside the chart group before it is closed again. A fragment
          // shorter than five characters throws here.
          buff.delete(buff.length() - 5, buff.length());
          buff.append(m_chart.getAdditionalSvgElements());
          buff.append("</g>\n");
        }
        svgXMLDocument = buff.toString();
      }

      // UTF-8 here matches the XML encoding declared in the chart's SVG document above.
      OutputStreamWriter prtOut = new OutputStreamWriter(out, charEncoding);
      prtOut.write(svgXMLDocument, 0, svgXMLDocument.length());
      prtOut.flush();


    } else
    {
      // Only gif, png, wbmp and svg are accepted, and the comparison is case sensitive.
      throw new Exception("Unsupported chart format for rendering: " + format);
    }

    return out;
  }

  /**
   * Render the chart image and hand it to the image map bean
   * @param imageMapBean The Bean describing the imagemap length, the drillDown link...
   * @return always null
   */

  protected String getImageMap(EmChartImageMapBean imageMapBean, ServletContext servletContext, HttpServletRequest servletRequest)
        throws Exception
  {

    // For SVG the data is loaded early so the series links can be substituted before rendering,
    // and the flag stops getChartImage from loading it a second time.
    boolean bInitChartContents = true; // Init of the chart data is not necessary in case SVG is enabled, server side imagemap is not possible in that case
      
    // Any chart that is not a PieChart is cast to AxisChart, so another chart type throws
    // ClassCastException here.
    if (m_chart.getChart() instanceof PieChart)
    {
      ((PieChart)m_chart.getChart()).setEnableImageMapArea();
    }
    else
    {
      ((AxisChart)m_chart.getChart()).setEnableImageMapArea();
    }

    // Link substitution failures are only logged, so the SVG image is still produced without the
    // links.
    if (m_chart.getChartFormat().equals("svg")) // Explicit test on svg, no subclass that allows you to determin SVG
    {
      initChartContents(servletContext, servletRequest);
      bInitChartContents = false;
      try
      {
        imageMapBean.substituteSeriesDesc(servletContext, servletRequest);
      } catch (Exception e)
      {
        s_log.error("Exception generating Svg Series Links", e);
      }

    }
    // The chart image is rendered even when imageMapBean is null, and in that case it is simply
    // not handed on.
    ByteArrayOutputStream chartBytes = getChartImage(servletContext, servletRequest, bInitChartContents);
    if( imageMapBean != null)
    {
      imageMapBean.setChartImage(chartBytes);
    }


    return null;

  }

  /**
   * Get the image with the color passed as a parameter
   */

  public static String getColorChip(Color chipColor)
        throws Exception
  {
    // The file name comes from Color.toString, so every colour maps to one fixed cache file, which
    // is overwritten on each call.
    String name =  "chip_" + chipColor.toString()+".gif";
    String absFilename = EmChartCacheManager.chartCacheManager.getCacheDirectory() + File.separator + name;

    // Get the relative URL path for the image in the cache.

    String relURLPath = EmChartCacheManager.chartCacheManager.getCacheImageURL(name);

    FileOutputStream out = new FileOutputStream(absFilename);

    // Create a buffered image in which to draw
    BufferedImage bi = new BufferedImage(CHIP_SIZE, CHIP_SIZE, BufferedImage.TYPE_BYTE_INDEXED);
    Graphics2D g2 = bi.createGraphics();
    // Generate the color chip
    g2.setColor(chipColor);
    g2.fillRect(0, 0, CHIP_SIZE, CHIP_SIZE);

    try
    {
      GIFEncoder encoder = new GIFEncoder(out);
      encoder.encode(bi);
      out.flush();
    }
    finally
    {
      out.close();
    }

    return relURLPath;
  }

  /**
   * Get an image with a center rectangle of one color and the border of another
   */

  protected static String getColorChip(Color outerColor, Color innerColor)
         throws Exception
  {
    String name =  "chip_" + outerColor.toString()+ "_" + innerColor.toString()+".gif";
    String absFilename = EmChartCacheManager.chartCacheManager.getCacheDirectory() + File.separator + name;

    // Get the relative URL path for the image in the cache.

    String relURLPath = EmChartCacheManager.chartCacheManager.getCacheImageURL(name);

    FileOutputStream out = new FileOutputStream(absFilename);

    // Create a buffered image in which to draw
    BufferedImage bi = new BufferedImage(CHIP_SIZE, CHIP_SIZE, BufferedImage.TYPE_BYTE_INDEXED);
    Graphics2D g2 = bi.createGraphics();
    // Generate the color chip
    g2.setColor(outerColor);
    g2.fillRect(0, 0, CHIP_SIZE, CHIP_SIZE);
    g2.setColor(innerColor);
    // The inner colour covers every row except the first and last, leaving a one-pixel
    // outer-colour stripe at top and bottom of the 4x4 chip and no border at the sides.
    g2.fillRect(0, 1, CHIP_SIZE, CHIP_SIZE-2);

    try
    {
      GIFEncoder encoder = new GIFEncoder(out);
      encoder.encode(bi);
      out.flush();
    }
    finally
    {
      out.close();
    }

    return relURLPath;
  }

  // ----------------------------------------------------------------------
  // INSTANCE DATA MEMBERS
  // ----------------------------------------------------------------------
    private static volatile BufferedImage upMarkerImage = null;
    private static volatile BufferedImage downMarkerImage = null;
    private static String markerLock = new String("markerLock");
    private String m_html;		// HTML to render this chart and its
					// data values
  

  protected static BufferedImage getMarkerImage(ServletContext sc, boolean up)
  {
    // The null checks run outside the lock, so two callers may both load the markers. Each load
    // sets both images together inside the lock.
    if (up && (upMarkerImage != null))
      return upMarkerImage;
    if (!up && (downMarkerImage != null))
      return downMarkerImage;
    // fetch images
    try
    {
      String upResourcePath = EmChartCacheManager.chartCacheManager.getImagesResourcePath() + "/selectUp.gif";
      String downResourcePath = EmChartCacheManager.chartCacheManager.getImagesResourcePath() + "/selectDown.gif";
      // Load the down marker file.
      BufferedImage downIm = getImageFromResource(sc, downResourcePath);
      // Load the up marker file.
      BufferedImage upIm = getImageFromResource(sc, upResourcePath);
      synchronized(markerLock)
      {
        downMarkerImage = downIm;
        upMarkerImage = upIm;
      }
    } catch (Exception e)
    {
      // On failure both markers stay null, and the next call tries to load them again.
      s_log.error("Exception decoding marker image.",e);
    }
    if (up)
    {
      return upMarkerImage;
    }
    else
    {
      return downMarkerImage;
    }
  }
  @Deprecated
  protected static BufferedImage getImageFromFile(String absFilename) throws FileNotFoundException, IOException
  {
    FileInputStream in = new FileInputStream(absFilename);
    try
    {
      BufferedImage im =  GIFDecoder.decodeGIFStream( in );
      return im;
    }
    finally
    {
      in.close();
    }
  }  
  
  protected static BufferedImage getImageFromResource(ServletContext sc, String resourcePath) throws FileNotFoundException, IOException
  {
    InputStream in = sc.getResourceAsStream(resourcePath);
    try
    {
      BufferedImage im =  GIFDecoder.decodeGIFStream( in );
      return im;
    }
    finally
    {
      in.close();
    }
  }
  
  // Use a BreakIterator to parse a text paragraph into words, which are returned in an ArrayList
  private static ArrayList getWords(String s)
  {
    ArrayList words = new ArrayList();
    int start; int end;
    BreakIterator boundary = BreakIterator.getWordInstance();
    boundary.setText(s);
    start = boundary.first();
    end = boundary.next();
    // Every boundary segment is kept, including spaces and punctuation, so words can be redrawn
    // side by side with their original spacing.
    while (end != BreakIterator.DONE)
    {
      String word = s.substring(start, end);
        words.add(word);
        start = end;
        end = boundary.next();
    }
    return words;
  }
  
  /**
   * Same layout as the Graphics2D version, but drawn onto SVGGraphics so the text ends up in the
   * SVG document.
   */
  private static void drawMessageImage(SVGGraphics g2, String fontName, int width, int height, ArrayList messages, boolean isError)
  {
        g2.setColor(Color.white);
        g2.fillRect(0, 0, width, height);
        if (isError)
        {
          g2.setColor(Color.red);
        }
        else
        {
          g2.setColor(Color.black);
        }
        Font font = new Font(fontName, Font.PLAIN, 10);
        g2.setFont(font);
        FontMetrics fm = g2.getFontMetrics();
        // The line height is 1.25 times the font height. The first baseline is one line down so
        // the text is not clipped at the top.
        int h = (int) (fm.getHeight()*1.25);
        int x = 0;
        int y = h;
        // Draw the message lines scaled to fit on the chart with word wrapping.
        for (int i = 0; i < messages.size(); i++)
        {
          String msg=(String)messages.get(i);
          ArrayList words = getWords(msg);
          x = 0;
          for (int j = 0; j < words.size(); j++)
          {
              String word = (String)words.get(j);
              int w = fm.stringWidth(word);
              // A word wider than the whole image still goes at x = 0 and runs past the right
              // edge. Lines that overflow the height are not clipped.
              if ((x+w)>width)
              {
                  // Start a new line
                  y = y+h;
                  x = 0;
              }
              g2.drawString(word, x, y);
              x = x+w;
         }
         // Each message starts on a new line after the last wrapped line of the one before.
         y = y+h;
        }
  }
  private static void drawMessageImage(Graphics2D g2, String fontName, int width, int height, ArrayList messages, boolean isError)
  {
        g2.setColor(Color.white);
        g2.fillRect(0, 0, width, height);
        if (isError)
        {
          g2.setColor(Color.red);
        }
        else
        {
          g2.setColor(Color.black);
        }
        Font font = new Font(fontName, Font.PLAIN, 10);
        g2.setFont(font);
        FontMetrics fm = g2.getFontMetrics();
        int h = (int) (fm.getHeight()*1.25);
        int x = 0;
        int y = h;
        // Draw the message lines scaled to fit on the chart with word wrapping.
        for (int i = 0; i < messages.size(); i++)
        {
          String msg=(String)messages.get(i);
          ArrayList words = getWords(msg);
          x = 0;
          for (int j = 0; j < words.size(); j++)
          {
              String word = (String)words.get(j);
              int w = fm.stringWidth(word);
              if ((x+w)>width)
              {
                  // Start a new line
                  y = y+h;
                  x = 0;
              }
              g2.drawString(word, x, y);
              x = x+w;
         }
         y = y+h;
        }
  }
  
  /**
   * Renders the messages as an image in the bean's format with the bean's size. Error text is red
   * and other text black, on white.
   */
  protected static ByteArrayOutputStream generateMessageImage(EmChartBean chartBean, ArrayList messages, boolean isError)
        throws Exception
  {

    chartBean.getChart();
    int width = chartBean.getWidth();
    int height = chartBean.getHeight();
    String format = chartBean.getChartFormat();
    String fontName = chartBean.getFontName();
    ByteArrayOutputStream out = new ByteArrayOutputStream(512);
    if (format.equals("gif"))
    {
      BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
      Graphics2D g2 = bi.createGraphics();
      drawMessageImage(g2, fontName, width, height, messages, isError);

      GIFEncoder encoder = new GIFEncoder(out);
      encoder.encode(bi);
    } else if (format.equals("png"))
    {
      BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      Graphics2D g2 = bi.createGraphics();
      drawMessageImage(g2, fontName, width, height, messages, isError);
      PNGEncoder encoder = new PNGEncoder(out);
      encoder.encode(bi);
    } else if (format.equals("wbmp"))
    {
      BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
      Graphics2D g2 = bi.createGraphics();
      drawMessageImage(g2, fontName, width, height, messages, isError);
      WBMPEncoder encoder = new WBMPEncoder(out);
      encoder.encode(bi);
    } else if (format.equals("svg"))
    {
      BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
      Graphics2D g2 = bi.createGraphics();
      SVGGraphics svgG = new SVGGraphics();
      svgG.setGraphicsBuffer(g2);
      drawMessageImage(svgG, fontName, width, height, messages, isError);
      String svgXMLDocument = new String(svgG.getXMLDocument());
      // The SVG message is written with the platform default charset, unlike chart SVG, which is
      // always UTF-8.
      PrintStream prtOut = new PrintStream(out);
      prtOut.println( svgXMLDocument );
    } else
    {
        throw new Exception("Unsupported chart format for rendering: " + format);
    }

    return out;
  }

  // ----------------------------------------------------------------------
  // INSTANCE DATA MEMBERS
  // ----------------------------------------------------------------------

  private String               m_format = null;
  private ByteArrayOutputStream  m_imageStream;				// Stream to contain basic chart image
  
  private String               m_imageReference;		// src attribute of the img tag
  private static String CHIP_NAME = "name";  
  private static final String SVG_HEADER_PREFIX = "<svg xmlns=\"http://www.w3.org/2000/svg\"\n" +
                  "     xmlns:xlink=\"http://www.w3.org/1999/xlink\"\n";
  private static final int        CHIP_SIZE         = 4;
  private EMChart                 m_chart;			// holds the data and entities
}
