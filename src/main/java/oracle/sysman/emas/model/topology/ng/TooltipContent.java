package oracle.sysman.emas.model.topology.ng;

/**
 * The content of a topology node's tooltip, built row by row; its toString is the document that
 * the topology viewer shows. createTooltipContent gives the viewer's form (MXML).
 */
public abstract class TooltipContent {

  public static TooltipContent createTooltipContent() {
    return new MxmlTooltipContent();
  }

  public abstract void clear();

  public abstract void addHeader(String text);

  public abstract void addText(String text);

  public abstract void addLink(String text, String url);

  public abstract void addTextRow(String titleText, String valueText);

  public abstract void addLinkRow(String titleText, String valueText, String url);

  public abstract void addImageRow(String titleText, String imageRef);

  public abstract void add(TooltipContent content);

  /**
   * The text escaped for an XML attribute value (&amp;, &lt;, &gt;, &quot;, &apos;); null gives "".
   */
  protected String encode(String text) {
    if (text == null)
      return "";
    StringBuilder buf = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        case '\'': buf.append("&apos;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }
}
