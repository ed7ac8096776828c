package oracle.sysman.am.br.ui.export;

import java.io.IOException;
import java.io.OutputStream;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewObjectImpl;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Implementation of ExportData that exports XML data.
 */

public class ExportXMLData implements ExportData
{
  /**
   * Builds one rows document with a row element per record, holding an element named after each
   * exported attribute, and writes it in a single call.
   */
  @Override
  public void exportFile(DCIteratorBinding it, OutputStream outputStream) throws IOException
  {
    StringBuffer outputString = new StringBuffer ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rows>");

    ViewObjectImpl vo = (ViewObjectImpl) it.getViewObject ();
    ViewAttributeDefImpl[] attrDefs = vo.getViewAttributeDefImpls ();
    RowSetIterator rsi = vo.createRowSetIterator (null);
    Row nextRow;
    Object value;

    try
    {
      while (rsi.hasNext ())
      {
        nextRow = rsi.next ();
        if (nextRow != null)
        {
          outputString.append ("<row>");
          for (ViewAttributeDefImpl attrDef : attrDefs)
          {
            // The same attributes as the other exports: those of kind 1, except elapsedSeconds.
            if (attrDef.getAttributeKind () == 1 && !"elapsedSeconds".equals (attrDef.getName ()))
            {
              value = nextRow.getAttribute (attrDef.getName ());
              outputString.append ("<" + attrDef.getName () + ">");
              if (value != null)
              {
                outputString.append (StringEscapeUtils.escapeXml (value.toString ()));
              }
              outputString.append ("</" + attrDef.getName () + ">");
            }
          }
          outputString.append ("</row>");
        }
      }
    }
    finally
    {
      rsi.closeRowSetIterator ();
    }

    outputString.append ("</rows>");
    BufferUtil.writeStringBuffer (outputStream, outputString);
  }
}
