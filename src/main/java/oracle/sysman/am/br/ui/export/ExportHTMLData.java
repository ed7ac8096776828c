/*
 * Renders the rows of an iterator binding's view object as an HTML document holding one table. The
 * header row has localized labels for five known attribute names, and each data row has the
 * matching values. Timestamps are formatted by BufferUtil.formatTime for the client locale, and
 * text is escaped by escapeHtml. Small helpers return the fixed markup pieces and the whole
 * document is assembled in memory. BufferUtil.writeStringBuffer then writes it as UTF-8, matching
 * the charset declared in the head, and closes the stream.
 */
package oracle.sysman.am.br.ui.export;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ResourceBundle;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Implementation of ExportData that exports HTML data.
 */

public class ExportHTMLData implements ExportData
{
  private ResourceBundle m_resourceBundle   = ResourceBundle.getBundle ("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale ());

  @Override
  public void exportFile(DCIteratorBinding it, OutputStream outputStream) throws IOException
  {
    StringBuffer outputString = new StringBuffer ();

    int count = 0;
    ViewObjectImpl vo = (ViewObjectImpl) it.getViewObject ();
    ViewAttributeDefImpl[] attrDefs = vo.getViewAttributeDefImpls ();
    outputString.append (getExportHeader ());
    outputString.append (tableStart ());
    outputString.append (rowStart ());

    // Write attribute names
    byte attrKind;
    // Only kind-1 attributes are considered, and only the five names below produce a header cell;
    // count mirrors the loop position, so attrDefs[count] is attrDef.
    for (ViewAttributeDefImpl attrDef : attrDefs)
    {
      attrKind = attrDefs[count].getAttributeKind ();
      if (attrKind == 1)
      {
        if ("executeTime".equals (attrDef.getName ()))
        {
          outputString.append (headerCell (m_resourceBundle.getString ("API_HISTORY_EXECUTE_TIME")));
        }
        else if ("status".equals (attrDef.getName ()))
        {
          outputString.append (headerCell (m_resourceBundle.getString ("API_HISTORY_STATUS")));
        }
        else if ("taskName".equals (attrDef.getName ()))
        {
          outputString.append (headerCell (m_resourceBundle.getString ("API_HISTORY_TASK_NAME")));
        }
        else if ("apiUser".equals (attrDef.getName ()))
        {
          outputString.append (headerCell (m_resourceBundle.getString ("API_HISTORY_USER")));
        }
        else if ("command".equals (attrDef.getName ()))
        {
          outputString.append (headerCell (m_resourceBundle.getString ("API_HISTORY_COMMAND")));
        }
      }
      count++;
    }

    outputString.append (rowEnd ());

    // Row cells come from every kind-1 attribute except elapsedSeconds, so the columns match the
    // headers only when the kind-1 set is exactly the five headed names plus elapsedSeconds.
    RowSetIterator rsi = vo.createRowSetIterator (null);
    Row nextRow;
    String dataRow;

    // The finally block closes the row-set iterator even when a cast to Timestamp or String fails
    // part way through; the exception then propagates and nothing is written to the stream.
    try
    {
    while (rsi.hasNext ())
    {
      nextRow = rsi.next ();
      if (nextRow != null)
      {
        count = 0;
        outputString.append (rowStart ());
        for (ViewAttributeDefImpl attrDef : attrDefs)
        {
          attrKind = attrDefs[count].getAttributeKind ();
          if (attrKind == 1)
          {
            if ("executeTime".equals (attrDef.getName ()))
            {
              // Timestamps are formatted rather than escaped, using a medium date style and a full
              // time style in the client locale.
              outputString.append (dataCell (BufferUtil.formatTime ((Timestamp) nextRow.getAttribute (attrDef.getName ()))));
            }
            else if (!"elapsedSeconds".equals (attrDef.getName ()))
            {
              dataRow = (String) nextRow.getAttribute (attrDef.getName ());
              if (dataRow != null)
              {
                // Values are escaped before being placed in a cell, so markup characters in a task
                // name or command are shown as text instead of becoming tags.
                outputString.append (dataCell (escapeHtml (dataRow)));
              }
              else
              {
                // A non-breaking space keeps the cell present for a null value, so later cells
                // stay in their columns.
                outputString.append (dataCell ("&nbsp;"));
              }
            }
          }
          count++;
        }

        outputString.append (rowEnd ());

      }
    }
    }
    finally
    {
      rsi.closeRowSetIterator ();
    }

    outputString.append (tableEnd ());
    outputString.append (getExportFooter ());
    BufferUtil.writeStringBuffer (outputStream, outputString);
  }

  private StringBuffer getExportHeader()
  {
    StringBuffer header = new StringBuffer ();
    header.append ("<!doctype html>");
    header.append ("<html lang=\"en\">");
    header.append ("<head>");
    header.append ("<meta charset=\"utf-8\">");
    header.append ("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
    header.append ("</head>");
    header.append ("<body>");
    return header;
  }

  private StringBuffer getExportFooter()
  {
    StringBuffer footer = new StringBuffer ();
    footer.append ("</body>");
    footer.append ("</html>");
    return footer;
  }

  private StringBuffer tableStart()
  {
    return new StringBuffer ("<table>");
  }

  private StringBuffer tableEnd()
  {
    return new StringBuffer ("</table>");
  }

  private StringBuffer rowStart()
  {
    return new StringBuffer ("<tr>");
  }

  private StringBuffer rowEnd()
  {
    return new StringBuffer ("</tr>");
  }

  private StringBuffer headerCell(String item)
  {
    // Header labels use td cells with scope=col and bold text; the labels come from the resource
    // bundle.
    StringBuffer sb = new StringBuffer ("<td scope=col><b>");
    sb.append (item);
    sb.append ("</b></td>");
    return sb;
  }

  private StringBuffer dataCell(String item)
  {
    StringBuffer sb = new StringBuffer ("<td>");
    sb.append (item);
    sb.append ("</td>");
    return sb;
  }

  private StringBuffer dataCell(Long item)
  {
    StringBuffer sb = new StringBuffer ("<td>");
    sb.append (item);
    sb.append ("</td>");
    return sb;
  }

  // Escapes markup characters so row values are shown as text
  private static String escapeHtml(String text)
  {
    // Capacity starts at the input length. Escaping only grows the text, for example "a<b" becomes
    // "a&lt;b". Both quote characters are replaced as well, so the text also stays valid inside
    // quoted attribute values.
    StringBuilder sb = new StringBuilder (text.length ());
    // Each input character is examined once and replaced on its own, so an ampersand produced by
    // an earlier replacement is never escaped again: x & "y" becomes x &amp; &quot;y&quot;.
    for (int i = 0; i < text.length (); i++)
    {
      char c = text.charAt (i);
      switch (c)
      {
        case '&':
          sb.append ("&amp;");
          break;
        case '<':
          sb.append ("&lt;");
          break;
        case '>':
          sb.append ("&gt;");
          break;
        case '"':
          sb.append ("&quot;");
          break;
        case '\'':
          sb.append ("&#39;");
          break;
        default:
          sb.append (c);
      }
    }
    return sb.toString ();
  }

}
