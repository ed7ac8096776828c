package oracle.sysman.emo.util.rec.bkpmgt;

/**
 * Where the pieces of one backup are, from the database through its recovery appliance to the
 * appliance that this one replicates to: the database (current), the appliance above it (up) and
 * the one below (down), each a name and a type; a row of data a kind of piece (its location, type,
 * count of pieces and size in gigabytes), in the order of KINDS; available, whether a kind has
 * pieces.
 */
public class EndToEndBkpData
{
  /** The kinds of pieces, their location and type; one flag of available each, then 14 to 17. */
  static final String[][] KINDS = {
    { "Local", "Virtual" }, { "Local", "Non-Virtual" }, { "Local", "Disk" }, { "Local", "Cloud" }, { "Local", "Tape" },
    { "Local", "Cloud Copy" }, { "Local", "Tape Copy" }, { "Upstream", "Cloud" }, { "Upstream", "Tape" },
    { "Downstream", "Virtual" }, { "Downstream", "Non-Virtual" }, { "Downstream", "Disk" }, { "Downstream", "Cloud" },
    { "Downstream", "Tape" }, { "Downstream", "Cloud Copy" }, { "Downstream", "Tape Copy" },
    { "Upstream", "Cloud Copy" }, { "Upstream", "Tape Copy" } };

  private String[] current;
  private String[] up;
  private String[] down;
  private final boolean[] available = new boolean[KINDS.length];
  private final String[][] data = new String[KINDS.length][];
  private boolean showNATip;

  /**
   * Counts the pieces of the data source (columns: location 6, type 5, size in bytes 15) by kind;
   * a piece of a location or type that no kind names only shows the tip that some are not counted.
   */
  EndToEndBkpData(String[] current, BkpMgmtBaseDataSource pieces)
  {
    this.current = current;
    double[] sizes = new double[KINDS.length];
    int[] counts = new int[KINDS.length];
    for (int i = 0; pieces != null && i < pieces.getRowCount(); i++)
    {
      int kind = kind(pieces.getRawDataAt(i, 6), pieces.getRawDataAt(i, 5));
      if (kind < 0)
      {
        showNATip = true;
        continue;
      }
      counts[kind]++;
      try
      {
        sizes[kind] += Double.parseDouble(pieces.getRawDataAt(i, 15)) / (1024d * 1024 * 1024);
      }
      catch (Exception e)
      {
        showNATip = true;
      }
    }
    for (int k = 0; k < KINDS.length; k++)
    {
      available[k] = counts[k] > 0;
      data[k] = new String[] { KINDS[k][0], KINDS[k][1], String.valueOf(counts[k]), String.valueOf(sizes[k]) };
    }
  }

  private static int kind(String location, String type)
  {
    for (int k = 0; k < KINDS.length; k++)
      if (KINDS[k][0].equalsIgnoreCase(location) && KINDS[k][1].equalsIgnoreCase(type))
        return k;
    return -1;
  }

  public String[] getCurrent()
  {
    return current;
  }

  public String[] getUp()
  {
    return up;
  }

  public void setUp(String[] up)
  {
    this.up = up;
  }

  public String[] getDown()
  {
    return down;
  }

  public void setDown(String[] down)
  {
    this.down = down;
  }

  public boolean[] getAvailable()
  {
    return available;
  }

  public boolean getShowNATip()
  {
    return showNATip;
  }

  public String[][] getData()
  {
    return data;
  }
}
