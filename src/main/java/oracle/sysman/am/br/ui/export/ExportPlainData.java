/*
 * Produces a tab-separated text export of the rows behind an iterator binding: a header line of
 * localized labels, then one line per row, each ending with the platform line separator. The
 * output is collected in a buffer and passed to BufferUtil.writeStringBuffer. That method writes
 * it as UTF-8 only if it is non-empty and then closes the stream.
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

public class ExportPlainData implements ExportData
{
  private ResourceBundle m_resourceBundle = ResourceBundle.getBundle ("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale ());

  @Override
  public void exportFile(DCIteratorBinding it, OutputStream outputStream) throws IOException
  {
    StringBuffer outputString = new StringBuffer ();

    int count = 0;
    ViewObjectImpl vo = (ViewObjectImpl) it.getViewObject ();
    ViewAttributeDefImpl[] attrDefs = vo.getViewAttributeDefImpls ();

    // Write attribute names
    byte attrKind;
    // Header cells are produced only for kind-1 attributes named executeTime, status, taskName,
    // apiUser or command, each followed by a tab; count keeps attrDefs[count] equal to attrDef.
    for (ViewAttributeDefImpl attrDef : attrDefs)
    {
      attrKind = attrDefs[count].getAttributeKind ();
      if (attrKind == 1)
      {
        if ("executeTime".equals (attrDef.getName ()))
        {
          outputString.append (m_resourceBundle.getString ("API_HISTORY_EXECUTE_TIME") + "\t");
        }
        else if ("status".equals (attrDef.getName ()))
        {
          outputString.append (m_resourceBundle.getString ("API_HISTORY_STATUS") + "\t");
        }
        else if ("taskName".equals (attrDef.getName ()))
        {
          outputString.append (m_resourceBundle.getString ("API_HISTORY_TASK_NAME") + "\t");
        }
        else if ("apiUser".equals (attrDef.getName ()))
        {
          outputString.append (m_resourceBundle.getString ("API_HISTORY_USER") + "\t");
        }
        else if ("command".equals (attrDef.getName ()))
        {
          outputString.append (m_resourceBundle.getString ("API_HISTORY_COMMAND") + "\t");
        }
      }
      count++;
    }

    outputString.append (System.getProperty ("line.separator"));

    // A new row-set iterator is created for this walk and closed once the loop ends, before the
    // buffer is written.
    RowSetIterator rsi = vo.createRowSetIterator (null);
    Row nextRow;
    String dataRow;

    while (rsi.hasNext ())
    {
      nextRow = rsi.next ();
      if (nextRow != null)
      {
        count = 0;
        for (ViewAttributeDefImpl attrDef : attrDefs)
        {
          attrKind = attrDefs[count].getAttributeKind ();
          // Every kind-1 attribute other than elapsedSeconds produces a cell, so the columns match
          // the headers only when those attributes are the five headed names.
          if (attrKind == 1)
          {
            if ("executeTime".equals (attrDef.getName ()))
            {
              // String concatenation turns the timestamp into its toString form, followed by a
              // tab.
              outputString.append ((Timestamp) nextRow.getAttribute (attrDef.getName ()) + "\t");
            }
            else if (!"elapsedSeconds".equals (attrDef.getName ()))
            {
              dataRow = (String) nextRow.getAttribute (attrDef.getName ());
              if (dataRow != null)
              {
                outputString.append (dataRow);
              }
              // The tab is appended even for a null value, which keeps later columns aligned: a
              // row with values a, null, c becomes a, tab, tab, c, tab.
              outputString.append ("\t");

            }
          }
          count++;
        }

        outputString.append (System.getProperty ("line.separator"));

      }
    }
    rsi.closeRowSetIterator ();
    BufferUtil.writeStringBuffer (outputStream, outputString);
  }
}
