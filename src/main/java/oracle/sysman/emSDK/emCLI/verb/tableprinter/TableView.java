/*
 * Holds a table in memory as a header row of ColumnHeader cells and a list of data rows. Whenever
 * headers are added, replaced, deleted or moved, it points each header's BaseComparator at that
 * header's current column. Column deletes and moves apply to the header row and to every data row,
 * so rows must be RowView instances. Sorting follows each header's sorting status: 0 makes sort do
 * nothing, 1 forces a full sort, and 2 and 3 mark ascending and descending order.
 */
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TableView implements TableViewI
{
  //list of headers
  private RowView m_headers = null;
  private boolean m_showHeaders = true;
  //list of rows
  private ArrayList m_rows = null;
  public TableView()
  {
    m_headers = new RowView();
    m_rows = new ArrayList();
  }
  public boolean showHeaders(){return m_showHeaders;}
  public void setShowHeaders(boolean h){m_showHeaders = h;}
  /**
   * Copies the given elements into the existing header list as they are, without wrapping them in
   * ColumnHeader.
   */
  public void setHeaders(RowViewI h)
  {
    m_headers.clear();
    for(int i=0;i<h.size();i++)
      m_headers.add(h.get(i));
  }
  public void setHeader(CellViewI c)
  {
    ColumnHeader ch = null;
    if(c instanceof ColumnHeader)
    ch = (ColumnHeader)c;
    else
    ch = new ColumnHeader(c.getDisplayText());
    // Matching uses ColumnHeader equality: an equal header is replaced in place, otherwise the new
    // one is appended.
    if(m_headers.contains(ch))
      m_headers.set(m_headers.indexOf(ch),ch);
    else
      m_headers.add(ch);
    if(ch.getComparator() != null)
      ((BaseComparator)(ch.getComparator())).setColumnIndex(this.m_headers.indexOf(ch));
  }
  public void addHeader(CellViewI c)
  {
    ColumnHeader ch = null;
    if(c instanceof ColumnHeader)
    ch = (ColumnHeader)c;
    else
    ch = new ColumnHeader(c.getDisplayText());
    m_headers.add(ch);
    if(ch.getComparator() != null)
      ((BaseComparator)(ch.getComparator())).setColumnIndex(this.m_headers.indexOf(ch));
  }
  public void addHeader(String h)
  {addHeader(new ColumnHeader(h));}
  public void setHeader(int columnIndex, String h)
  {setHeader(columnIndex,new ColumnHeader(h));}

  public void setHeader(int columnIndex, CellViewI c)
  {
    ColumnHeader ch = null;
    if(!(c instanceof ColumnHeader))
      ch = new ColumnHeader(c.getDisplayText());
    else
      ch = (ColumnHeader)c;
    m_headers.set(columnIndex,ch);
    if(ch.getComparator() != null)
      ((BaseComparator)(ch.getComparator())).setColumnIndex(this.m_headers.indexOf(ch));
  }

  public RowViewI getHeaders(){return m_headers;}

  public CellViewI getHeader(String h)
  {
    // Looks a header up by building a ColumnHeader from the text and comparing by equality;
    // returns null when none matches.
    ColumnHeader ch = new ColumnHeader(h);
    if(m_headers.contains(ch))
      return (ColumnHeader)m_headers.get(m_headers.indexOf(ch));
    return null;
  }
  public CellViewI getHeader(int columnIndex) 
  {
    // Indexes at or past the end give null rather than throwing.
    if(columnIndex >= m_headers.size())return null;
    return (ColumnHeader)m_headers.get(columnIndex);
  }
  public void hideColumn(String ch)
  {
    getHeader(ch).setHidden(true);
  }
  public void hideColumn(ColumnHeader ch)
  {
    hideColumn(getHeaders().indexOf(ch));
  }
  public void hideColumn(int columnIndex)
  {
    getHeader(columnIndex).setHidden(true);
  }
  public void deleteColumn(int columnIndex)
  {
    // Out-of-range indexes are ignored; after the removal every header's comparator is renumbered
    // to its new position, so no header may be null.
    if(columnIndex < getHeaders().size() && columnIndex >= 0)
    {
      m_headers.remove(columnIndex);
      for(int i=0;i<m_headers.size();i++)
      {
        ColumnHeader ch = (ColumnHeader)getHeader(i);
        if(ch.getComparator() != null)
          ((BaseComparator)(ch.getComparator())).setColumnIndex(i);
      }
  
      ArrayList rows = getRows();
      for(int j=0;j<rows.size();j++)
      {
        RowView r = (RowView)(rows.get(j));
        r.remove(columnIndex);
      }
    }
  }
  public void addRow(RowViewI r)
  {
    if(m_rows == null)
      m_rows = new ArrayList(); 
    m_rows.add(r);
  }
  public ArrayList getRows(){return m_rows;}
  public void setRows(ArrayList rows){m_rows = rows;}
  public void insertRow(int index, RowViewI r)
  {
    if(m_rows == null)
      m_rows = new ArrayList();

    // An index past the end pads with nulls; e.g. with 2 rows, index 5 adds 4 nulls and then sets
    // position 5, leaving positions 2 to 4 null.
    if(index > m_rows.size())
    {
      int d = index - m_rows.size() + 1;
      for(int i = 0;i<d;i++)
        m_rows.add(null);
      m_rows.set(index,r);
    }
    else
      m_rows.add(index,r);
  }
  public void removeRow(int index)
  {
    if(m_rows == null)return;
    if(index < m_rows.size())
      m_rows.remove(index);  
  }
  public void sort(ColumnHeader ch, boolean ascending)
  {
    sort(getHeaders().indexOf(ch),ascending); 
  }
  public void sort(int columnIndex, boolean ascending)
  {
    ColumnHeader ch = (ColumnHeader)getHeader(columnIndex);
    if(ch == null)
      return;
    Comparator comparator = ch.getComparator();
    if(comparator == null)return;
    if(ch.getSortingStatus() == 0)return;
    // Status 1 sorts ascending with the comparator first; otherwise the rows are taken to be in
    // this column's order already, so a reverse is enough, e.g. status 2 with ascending false
    // reverses and ends at 3.
    if(ch.getSortingStatus() == 1)
    {
      Collections.sort(getRows(),comparator);
      ch.setSortingStatus(2);
    }
    //status 2 marks ascending order, 3 descending
    if(ascending != (ch.getSortingStatus()==2))
      Collections.reverse(getRows());
    // Every other sortable header drops back to 1, so only the last sorted column claims an order,
    // and sorting a different column later forces a full sort.
    for(int i=0;i<getHeaders().size();i++)
    {
      ColumnHeader ch2 = (ColumnHeader)getHeader(i);
      if(ch2!=null&&ch2.getSortingStatus()!=0)
        ch2.setSortingStatus(1);
    }
    ((ColumnHeader)getHeader(columnIndex)).setSortingStatus(ascending?2:3);
  }
  public void moveColumn(int fromIdx, int toIdx)
  {
    // Equal or negative indexes do nothing, which covers a header the ColumnHeader overload can't
    // find; fromIdx must name an existing header.
    if(toIdx == fromIdx || fromIdx < 0 || toIdx < 0)return;
    ColumnHeader tmpCH = (ColumnHeader)getHeader(fromIdx);
    if(tmpCH.getComparator() != null)
      ((BaseComparator)tmpCH.getComparator()).setColumnIndex(toIdx);
    // An empty or out-of-range target takes the header without shifting: the list is padded with
    // nulls if needed, and the source slot is left null; e.g. moving index 0 of 3 headers to 5
    // adds 3 nulls and empties slot 0.
    if(getHeader(toIdx) == null)
    {
      if(toIdx < m_headers.size())
        m_headers.set(toIdx,tmpCH);
      else
      {
        int d = toIdx - m_headers.size() + 1;
        for(int i=0;i<d;i++)
          m_headers.add(null);
        m_headers.set(toIdx,tmpCH);
      }
      m_headers.set(fromIdx,null);
      moveDataColumns(fromIdx,toIdx,false);
    } 
    else
    {
      // An occupied target shifts cells through moveCells, after which every header's comparator
      // is renumbered to its new position.
      m_headers.moveCells(fromIdx,toIdx,true);
      for(int i=0;i<m_headers.size();i++)
      {
        ColumnHeader ch = (ColumnHeader)getHeader(i);
        if(ch.getComparator() != null)
          ((BaseComparator)(ch.getComparator())).setColumnIndex(i);
      }
      moveDataColumns(fromIdx,toIdx, true);
    }
  }
  public void moveColumn(ColumnHeader ch, int toIdx)
  {
    moveColumn(m_headers.indexOf(ch),toIdx);
  }
  private void moveDataColumns(int fromCol, int toCol, boolean shift)
  {
    ArrayList rows = getRows();
    for(int j=0;j<rows.size();j++)
    {
      RowView r = (RowView)(rows.get(j));
      r.moveCells(fromCol,toCol,shift);
    }
  }
}
