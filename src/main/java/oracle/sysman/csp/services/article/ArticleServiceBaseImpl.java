package oracle.sysman.csp.services.article;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.csp.cspserver.ServiceImpl;
import oracle.sysman.csp.view.session.UserInfo;

/**
 * Base of the support portal's services that show articles of a knowledge server (notes,
 * community threads, white papers) in the portal: wraps an article's HTML into the portal's page.
 */
public abstract class ArticleServiceBaseImpl extends ServiceImpl
{
  public ArticleServiceBaseImpl(String serviceName)
  {
    super(serviceName);
  }

  /**
   * The article's content as a page of the portal: its title and id from the content's metadata
   * (the pattern's first and second groups; else the default title and the given id), the
   * portal's style sheet (currentStyle below the caller's prefix path) and font size, the
   * article's description for the portal's scripts (source, id, type, section and remarks, the
   * last given as a script literal), the content, and the page's footer.
   */
  protected String htmlWrap(String source, String docId, String docType, String section,
                            String callerPrefixPath, String fontSize, String content,
                            String remarks, String defaultTitle, Pattern metadata,
                            UserInfo user, String currentStyle)
  {
    String title = defaultTitle;
    String id = docId;
    if (content != null && metadata != null)
    {
      Matcher m = metadata.matcher(content);
      if (m.find())
      {
        title = m.group(1);
        if (m.groupCount() > 1 && m.group(2) != null && m.group(2).length() > 0)
          id = m.group(2);
      }
    }
    StringBuilder page = new StringBuilder();
    page.append("<html><head><title>").append(escape(title)).append("</title>\n");
    if (currentStyle != null && currentStyle.length() > 0)
      page.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"")
          .append(callerPrefixPath == null ? "" : callerPrefixPath).append('/').append(currentStyle).append("\"/>\n");
    if (fontSize != null && fontSize.length() > 0)
      page.append("<style> body { font-size: ").append(fontSize).append("; } </style>\n");
    page.append("<script type=\"text/javascript\">var articleInfo = {source: \"").append(source)
        .append("\", id: \"").append(escape(id)).append("\", type: \"").append(escape(docType))
        .append("\", section: \"").append(section).append("\", user: \"")
        .append(user == null ? "" : escape(user.getUsername())).append("\", remarks: ")
        .append(remarks == null ? "\"\"" : remarks).append("};</script>\n");
    page.append("</head>\n<body>\n").append(content == null ? "" : content).append("\n");
    page.append(getPageFooter());
    page.append("</body></html>");
    return page.toString();
  }

  /** What the page ends with, before its body closes; nothing unless a service adds to it. */
  protected String getPageFooter()
  {
    return "";
  }

  private static String escape(String text)
  {
    if (text == null)
      return "";
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
