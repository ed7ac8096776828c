/*
 * Stores the headers and rows. getTableString measures every column in one pass, then writes each
 * line through appendRow. The headers set the number of columns: extra cells in a row are ignored,
 * and short rows are padded with empty cells.
 */
package oracle.sysman.assistants.rcu.util.help;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain-text table for the help, on its own lines: a header row, a rule under it, then the rows, each column
 * as wide as its widest cell.
 */
public class RCUHelpTableGenerator
{
  private final List<String> m_headers;
  private final List<List<String>> m_rows = new ArrayList<List<String>>();

  public RCUHelpTableGenerator(List<String> headers)
  {
    m_headers = headers;
  }

  public void addRowToTable(List<String> row)
  {
    m_rows.add(row);
  }

  public void addEmptyRow()
  {
    m_rows.add(new ArrayList<String>());
  }

  public String getTableString()
  {
    // Widths start from the headers; cells past the last header column are not measured.
    int[] widths = new int[m_headers.size()];
    for (int i = 0; i < widths.length; i++)
      widths[i] = m_headers.get(i).length();
    for (List<String> row : m_rows)
      for (int i = 0; i < row.size() && i < widths.length; i++)
        widths[i] = Math.max(widths[i], row.get(i).length());

    StringBuilder sb = new StringBuilder("\n");
    appendRow(sb, m_headers, widths);
    int total = 0;
    // Each column takes its width plus two spaces, so widths 4 and 6 give a rule of 14 dashes.
    for (int w : widths)
      total += w + 2;
    // The tab matches the one appendRow puts before each row, so the rule lines up under the
    // header.
    sb.append('\t');
    for (int i = 0; i < total; i++)
      sb.append('-');
    sb.append('\n');
    for (List<String> row : m_rows)
      appendRow(sb, row, widths);
    return sb.toString();
  }

  private static void appendRow(StringBuilder sb, List<String> row, int[] widths)
  {
    sb.append('\t');
    for (int i = 0; i < widths.length; i++)
    {
      String cell = i < row.size() ? row.get(i) : "";
      sb.append(cell);
      for (int pad = cell.length(); pad < widths[i] + 2; pad++)
        sb.append(' ');
    }
    // Trims the trailing padding, so the last cell ends the line, and an empty row becomes just a
    // tab.
    int end = sb.length();
    while (end > 0 && sb.charAt(end - 1) == ' ')
      end--;
    sb.setLength(end);
    sb.append('\n');
  }
}
