package oracle.sysman.emx.service.accTableService;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a plug-in page's cached table: its cells, in the order of the table's column
 * headers.
 */
public class AtcRow implements Serializable
{
  private final List<String> cells;

  public AtcRow(List<String> cells)
  {
    this.cells = cells;
  }

  public List<String> getCells()
  {
    return cells;
  }
}
