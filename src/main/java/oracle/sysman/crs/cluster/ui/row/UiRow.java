package oracle.sysman.crs.cluster.ui.row;

// Base row class for all the rows displayed in the 
// various tables in different pages.
public abstract class UiRow
{

  public UiRow ()
  {
    super();
  }
}
