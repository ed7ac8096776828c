/*
 * Builds a tooltip as MXML markup. Each add method appends one GridRow to a shared StringBuilder,
 * so rows appear in call order, and toString wraps them in an XML declaration, an mx:MXML root and
 * one mx:Grid. clear empties the buffer for reuse, and each text value passes through the
 * inherited encode before it goes into an attribute.
 */
package oracle.sysman.emas.model.topology.ng;

public class MxmlTooltipContent extends TooltipContent {
  /**
   * Holds only row markup; the wrapper elements come from toString, which lets add merge one
   * tooltip's rows into another.
   */
  private StringBuilder m_buf;
  
  public MxmlTooltipContent() {
    super();
    m_buf = new StringBuilder();
  }
  
  public void clear() {
    m_buf.setLength(0);
  }
  
  public void addHeader(String text) {
    m_buf.append("<mx:GridRow>");
    // colSpan 2 makes the header span both columns of the two-cell rows that addTextRow and the
    // other row methods build.
    m_buf.append("<mx:GridItem colSpan=\"2\">");
    m_buf.append("<mx:Text fontWeight=\"bold\" color=\"#333333\" text=\"");
    m_buf.append(encode(text));
    m_buf.append("\"/>");
    m_buf.append("</mx:GridItem>");
    m_buf.append("</mx:GridRow>");
  }
  
  public void addText(String text) {
    m_buf.append("<mx:GridRow>");
    m_buf.append("<mx:GridItem colSpan=\"2\">");
    m_buf.append("<mx:Text text=\"");
    m_buf.append(encode(text));
    m_buf.append("\"/>");
    m_buf.append("</mx:GridItem>");
    m_buf.append("</mx:GridRow>");
  }
  
  public void addLink(String text, String url) {
    m_buf.append("<mx:GridRow>");
    m_buf.append("<mx:GridItem colSpan=\"2\" horizontalAlign=\"right\">");
    // With a null url the text is written as a plain right-aligned Text item instead of a link.
    if (url != null) {
      // The link sits inside an htmlText attribute, so its own markup is written pre-escaped
      // (&lt;, &quot;), and the url and text are encoded to go inside it.
      m_buf.append("<mx:Text color=\"#003399\" htmlText=\"&lt;a href=&quot;");
      m_buf.append(encode(url));
      m_buf.append("&quot;&gt;");
      m_buf.append(encode(text));
      m_buf.append("&lt;/a&gt;\"/>");
    } else {
      m_buf.append("<mx:Text text=\"");
      m_buf.append(encode(text));
      m_buf.append("\"/>");
    }
    m_buf.append("</mx:GridItem>");
    m_buf.append("</mx:GridRow>");
  }
  
  /**
   * Title goes right-aligned in the first cell, value in the second. A null title still writes an
   * empty first GridItem so the value stays in column two; a null value drops the second GridItem,
   * leaving a one-cell row.
   */
  public void addTextRow(String titleText, String valueText) {
    m_buf.append("<mx:GridRow>");
    m_buf.append("<mx:GridItem horizontalAlign=\"right\">");
    if (titleText != null) {
      m_buf.append("<mx:Text color=\"#4F5559\" text=\"");
      m_buf.append(encode(titleText));
      m_buf.append("\"/>");
    }
    m_buf.append("</mx:GridItem>");
    if (valueText != null) {
      m_buf.append("<mx:GridItem>");
      m_buf.append("<mx:Text text=\"");
      m_buf.append(encode(valueText));
      m_buf.append("\"/>");
      m_buf.append("</mx:GridItem>");
    }
    m_buf.append("</mx:GridRow>");
  }
  
  /**
   * Same layout as addTextRow, but the value becomes a link when url is non-null; the url is
   * ignored when valueText is null.
   */
  public void addLinkRow(String titleText, String valueText, String url) {
    m_buf.append("<mx:GridRow>");
    m_buf.append("<mx:GridItem horizontalAlign=\"right\">");
    if (titleText != null) {
      m_buf.append("<mx:Text color=\"#4F5559\" text=\"");
      m_buf.append(encode(titleText));
      m_buf.append("\"/>");
    }
    m_buf.append("</mx:GridItem>");
    if (valueText != null) {
      m_buf.append("<mx:GridItem>");
      if (url != null) {
        m_buf.append("<mx:Text color=\"#003399\" htmlText=\"&lt;a href=&quot;");
        m_buf.append(encode(url));
        m_buf.append("&quot;&gt;");
        m_buf.append(encode(valueText));
        m_buf.append("&lt;/a&gt;\"/>");
      } else {
        m_buf.append("<mx:Text text=\"");
        m_buf.append(encode(valueText));
        m_buf.append("\"/>");
      }
      m_buf.append("</mx:GridItem>");
    }
    m_buf.append("</mx:GridRow>");
  }
  
  public void addImageRow(String titleText, String imageRef) {
    m_buf.append("<mx:GridRow>");
    m_buf.append("<mx:GridItem horizontalAlign=\"right\">");
    if (titleText != null) {
      m_buf.append("<mx:Text color=\"#4F5559\" text=\"");
      m_buf.append(encode(titleText));
      m_buf.append("\"/>");
    }
    m_buf.append("</mx:GridItem>");
    if (imageRef != null) {
      m_buf.append("<mx:GridItem>");
      m_buf.append("<mx:Image source=\"");
      m_buf.append(encode(imageRef));
      m_buf.append("\"/>");
      m_buf.append("</mx:GridItem>");
    }
    m_buf.append("</mx:GridRow>");
  }
  
  /**
   * The argument must be an MxmlTooltipContent or the cast throws ClassCastException; its rows are
   * appended to the end of this buffer.
   */
  public void add(TooltipContent content) {
    m_buf.append(((MxmlTooltipContent)content).m_buf);
  }
  
  /**
   * Does not clear the buffer, so repeated calls give the same markup; an empty buffer still
   * yields an empty Grid.
   */
  public String toString() {
    return "<?xml version=\"1.0\" encoding=\"utf-8\"?><mx:MXML xmlns:mx=\"http://www.adobe.com/2006/mxml\">" + 
      "<mx:Grid verticalGap=\"0\">" + m_buf + "</mx:Grid>" + "</mx:MXML>";
  }
  
}
