package oracle.sysman.emo.util.dbclone;

/**
 * A file of the database being cloned (datafile, temp file or log file): its name on the
 * source and its new name on the destination.
 */
public class DatabaseFileItem
{
  public String name;
  public String newName;

  public DatabaseFileItem(String name, String newName)
  {
    this.name = name;
    this.newName = newName;
  }
}
