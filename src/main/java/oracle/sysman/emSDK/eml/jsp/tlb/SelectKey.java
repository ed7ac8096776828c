package oracle.sysman.emSDK.eml.jsp.tlb;

/**
 * The key with which the table renderer asks a row (RowDataProxy) for a value: what it selects
 * (1 URL, 2 read only, 3 icon, 4 icon width, 5 icon height, 6 short description, 7 style class,
 * 8 row read only, 9 onclick, else the cell's value), of which column, and of which item of a
 * multi-item cell (-1 for the whole cell).
 */
class SelectKey {
  final int selectWhat;
  final int columnIndex;
  final int itemIndex;

  SelectKey(int selectWhat, int columnIndex, int itemIndex) {
    this.selectWhat = selectWhat;
    this.columnIndex = columnIndex;
    this.itemIndex = itemIndex;
  }
}
