/*
 * Writes a table as delimited text and supplies the layout helpers around it. The header row, when
 * shown, and then each data row go through printRow, which prints one output line per wrapped line
 * and ends each with the row separator. With formatText, getLineCount decides how many lines a row
 * spans and getFormattedText cuts each cell into header-width slices; otherwise cell text goes to
 * the TextEncoder. normalizeToWidth applies widths from a ColumnNormalizer, and convertToUnicode
 * expands backslash-u escapes.
 */
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

import oracle.sysman.emSDK.emCLI.FormatUtil;

public class TablePrinterUtil
{
  public static void printDelimitedTable(TableViewI t, PrintStream os, String rowSeparator, String colSeparator, TextEncoder te)
    throws IOException
  {
    printDelimitedTable(t,os,rowSeparator,colSeparator,te,false);
  }
  public static void printDelimitedTable(TableViewI t, PrintStream os, String rowSeparator, String colSeparator, TextEncoder te, boolean formatText)
    throws IOException
  {
    if(t.showHeaders())
      if(formatText)
      	printRow(t.getHeaders(),t.getHeaders(),os,getFirstHeaderIndex(t),rowSeparator,colSeparator,te,true,getLineCount(t.getHeaders(),t.getHeaders()));
      else
      	printRow(t.getHeaders(),t.getHeaders(),os,getFirstHeaderIndex(t),rowSeparator,colSeparator,te);
    ArrayList rows = t.getRows();
    for(int j=0;j<rows.size();j++)
    {
      RowViewI r = (RowViewI)(rows.get(j));
      if(formatText)
        printRow(r,t.getHeaders(),os,getFirstHeaderIndex(t),rowSeparator,colSeparator,te,true,getLineCount(r,t.getHeaders()));
      else
        printRow(r,t.getHeaders(),os,getFirstHeaderIndex(t),rowSeparator,colSeparator,te);
    }
  }
  private static void printRow(RowViewI r, RowViewI hdrs, PrintStream os, int firstHdrIdx, String rowSeparator, String colSeparator, TextEncoder te)
    throws IOException {printRow(r,hdrs,os,firstHdrIdx,rowSeparator,colSeparator,te,false,1);}
  private static void printRow(RowViewI r, RowViewI hdrs, PrintStream os, int firstHdrIdx, String rowSeparator, String colSeparator, TextEncoder te, boolean format, int lineNum)
    throws IOException
  {
    // Null rows, such as the padding from TableView.insertRow, print nothing, not even a row
    // separator.
    if(r == null)return;
    for(int line=1;line<=lineNum;line++)
    {
      boolean printSeparator = false;
      for(int i=0;i<r.size();i++)
      {
        // The flag stays set once passed, so every visible cell after the first named header gets
        // a separator; with index -1 even the first cell does. E.g. with index 0 and three visible
        // cells the output is a, sep, b, sep, c.
        if(i > firstHdrIdx)printSeparator = true;
        // The header row must have an entry for every cell index of the row.
        printCell((CellViewI)(r.get(i)),(ColumnHeader)(hdrs.get(i)),os,printSeparator,rowSeparator,colSeparator,te,format,line);
      }
      os.print(rowSeparator);
    }
  }
  private static void printCell(CellViewI c, ColumnHeader hdr, PrintStream os, boolean printSep, String rowSeparator, String colSeparator, TextEncoder te, boolean format, int lineNum)
    throws IOException
  {
    if(c == null || hdr == null)return;
    // A hidden column returns before its separator, so it leaves no empty field behind.
    if(hdr.isHidden())return;
    if(printSep)os.print(colSeparator); 

    String text = getText(c);

    // Hidden or whitespace-only cells print as FormatUtil.pad of an empty string at the header's
    // max width, in both modes.
    if(c.isHidden() || text.trim().length() == 0)
    {
      text=FormatUtil.pad(hdr.getJustification(),"",hdr.getMaxWidth(),0,' ');
    }
    else 
    {
      if(format)
      {
        text = getFormattedText(c,hdr,lineNum);
      }
      else
      text = te.encodeText(text,rowSeparator,colSeparator); 
    }
    os.print(text);
  }

  public static String getFormattedText(CellViewI c, ColumnHeader hdr)
  {
    return getFormattedText(c, hdr, 1);
  }

  private static String getText(CellViewI c)
  {
    return c!=null && c.getDisplayText()!=null?c.getDisplayText():"";
  }
  public static String getFormattedText(CellViewI c, ColumnHeader hdr, int lineNum)
  {  
    if(hdr == null)
      return getText(c);
    if(lineNum == 0)lineNum++;
    int just = hdr.getJustification();
    // A cell justification other than -1 overrides the header's.
    if(c.getJustification() != -1)
      just = c.getJustification();
    String retString = c.getDisplayText();
    int maxWidth = hdr.getMaxWidth();
    if(maxWidth <= 0)
    {
      maxWidth = retString.length();
      if(lineNum>1)
      retString = "";
    }
    else
    {
      if(retString.length() <= maxWidth*(lineNum-1))
        return FormatUtil.pad(just,"",maxWidth,0,' ');
      else if(retString.length() > maxWidth)
      {
        int l = retString.length()/maxWidth;
        if(retString.length()%maxWidth != 0)
          l+=1;
        int beginIdx = (lineNum-1)*maxWidth;
        int endIdx = lineNum*maxWidth;
        if(endIdx > retString.length())
          endIdx = retString.length();
        retString = retString.substring(beginIdx,endIdx);
      }
    }
    return FormatUtil.pad(just,retString,maxWidth,0,' ');
  }
  public static int getFirstHeaderIndex(TableViewI t)
  {
    // The header row must be a RowView; the result is the index of the first header that is
    // non-null, not hidden and has non-blank internal text, or -1.
    RowView r = (RowView)t.getHeaders();
    if(r==null || r.size()<=0)
      return -1;
    for(int i=0;i<r.size();i++)
    {
      ColumnHeader ch = (ColumnHeader)r.get(i);
      if(ch!=null && ch.getInternalText()!=null && ch.getInternalText().trim().length()>0&&!ch.isHidden())
        return i;
    }
    return -1;
  }
  /**
  * Count how many lines this row will go over
  */
  public static int getLineCount(RowViewI r, RowViewI hdrs, String rowSep, String colSep)
  {
    if(r == null)return 0;
    // A row spans as many lines as its tallest cell, and at least one; null cells count as one
    // line, and a null row counts as zero.
    int lineCt = 1;
    for(int i=0;i<r.size();i++)
    {
      int cLineCt = 1;
      if(r.get(i) != null)
      cLineCt = getLineCount((CellViewI)(r.get(i)),(ColumnHeader)(hdrs.get(i)),rowSep,colSep);
      if(cLineCt > lineCt)
      lineCt = cLineCt;
    }
    return lineCt;
  }
  public static int getLineCount(RowViewI r, RowViewI hdrs){return getLineCount(r,hdrs,"","");}

  public static int getLineCount(CellViewI c, ColumnHeader hdr, String rowSep, String colSep)
  {
    if(hdr==null || hdr.getMaxWidth()==-1)
      return 1; 
    String s = getText(c);
    // Only a positive max width exceeded by a visible cell wraps; the count is the length divided
    // by the width, rounded up, e.g. 10 characters at width 4 take 3 lines.
    if(hdr.getMaxWidth()>0&&s.length()>hdr.getMaxWidth() && !hdr.isHidden() && !c.isHidden())
    {
      int l = s.length() / hdr.getMaxWidth();
      if(s.length()%hdr.getMaxWidth()!=0)
        l+=1;
      return l;
    }
    return 1;
  }
  public static int getLineCount(CellViewI c, ColumnHeader hdr){return getLineCount(c,hdr,"","");}
  public static void normalizeToWidth(TableViewI t, int sepWidth, int screenW, ColumnNormalizer cn)
  {
    cn.init(t,sepWidth,screenW);
    int[] widths = cn.getColumnWidths();
    // The normalizer is initialised before its widths are read; a null array leaves the table
    // unchanged, and entries whose header is null are skipped.
    if(widths == null)return;
    for(int ii = 0; ii<widths.length; ii++)
    {
      if(t.getHeader(ii)==null)continue;
      ((ColumnHeader)t.getHeader(ii)).setMaxWidth(widths[ii]);
    }
  }
  public static String convertToUnicode(String s)
  {
    // Strings without a backslash-u sequence come back as they are, null included.
    if(s==null||s.length()<=0 || s.indexOf("\\u")<0)return s;
    StringBuffer sb = new StringBuffer();
    // Each escape is taken as exactly six characters (backslash, u and four hex digits); too few
    // remaining characters throw StringIndexOutOfBoundsException, and non-hex digits throw
    // NumberFormatException from Integer.decode.
    for(int uni = s.indexOf("\\u"); uni>=0; uni=s.indexOf("\\u"))
    {
      sb.append(s.substring(0,uni));
      sb.append(getUnicodeChar(s.substring(uni,uni+6)));
      s = s.substring(uni+6);
    }
    sb.append(s);
    return sb.toString();
  }
  private static char getUnicodeChar(String s)
  {
    return (char)((Integer.decode("0x"+s.substring(2))).intValue());
  }
}
