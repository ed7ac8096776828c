/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.selection.Cell, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.selection;

/**
 * Stand-in for the desktop UI toolkit's Cell, the position of a cell of a grid; only the members
 * its callers use.
 */
public class Cell
{
  public int column;
  public int row;

  public Cell(int column, int row)
  {
    this.column = column;
    this.row = row;
  }
}
