package oracle.sysman.emSDK.data;

/**
 * A cell of TableUIDataSourceImpl: its value, whether it is read only, and how a page shows it. A
 * cell of several items holds them as cells of their own.
 */
class Cell
{
  Object data;
  boolean readOnly;
  String url;
  String image;
  String imageWidth;
  String imageHeight;
  String shortDesc;
  String styleClass;
  Object inlineStyle;
  String onClick;
  Cell[] items;

  Cell()
  {
  }

  /** A cell of itemCount items. */
  Cell(int itemCount)
  {
    items = new Cell[itemCount];
    for (int i = 0; i < itemCount; i++)
      items[i] = new Cell();
  }
}
