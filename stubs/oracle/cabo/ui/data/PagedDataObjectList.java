/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.PagedDataObjectList: one page of a data
 * object list, the block of rows from a 0-based start. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.data;

public class PagedDataObjectList implements DataObjectList {
  private final DataObjectList _list;
  private final int _blockSize;
  private final int _start;

  public PagedDataObjectList(DataObjectList list, int blockSize, int start) {
    _list = list;
    _blockSize = blockSize;
    _start = start;
  }

  public int getLength() {
    return Math.max(0, Math.min(_blockSize, _list.getLength() - _start));
  }

  public DataObject getItem(int index) {
    return _list.getItem(_start + index);
  }
}
