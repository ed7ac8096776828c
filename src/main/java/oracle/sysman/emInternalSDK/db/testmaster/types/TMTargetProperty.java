package oracle.sysman.emInternalSDK.db.testmaster.types;

/**
 * Properties of the targets of the test master: the kinds of clone made of a database.
 */
public class TMTargetProperty
{
  /** A full copy of the database, or a snapshot clone that shares its storage. */
  public enum CloneTypes
  {
    FULL_CLONE("Full Clone"),
    SNAP_CLONE("Snap Clone");

    private final String defaultDisplay;

    CloneTypes(String defaultDisplay)
    {
      this.defaultDisplay = defaultDisplay;
    }

    /** The name of the kind of clone, as the pages show it. */
    public String getDefaultDisplay()
    {
      return defaultDisplay;
    }
  }
}
