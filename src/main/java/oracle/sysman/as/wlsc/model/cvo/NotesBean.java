package oracle.sysman.as.wlsc.model.cvo;

/**
 * This class enable the ability to keep notes
 * about form fields.
 * 
 *
 */
public class NotesBean extends ConsoleValueObject
{
  /**
   * Adds one free-text notes field to the inherited console value properties.
   */
  private String notes;

  public NotesBean()
  {
    super();
  }

  /**
   * @return the notes
   */
  public String getNotes()
  {
    return this.notes;
  }

  /**
   * @param value the notes to set
   */
  public void setNotes(String value)
  {
    this.notes = value;
  }
}
