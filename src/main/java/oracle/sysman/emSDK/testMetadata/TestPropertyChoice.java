package oracle.sysman.emSDK.testMetadata;

/**
 * One allowed value of a test property, with its display name and message id.
 */
public class TestPropertyChoice
{
  private String choiceValue = null;
  private String displayName = null;
  private String displayID = null;

  TestPropertyChoice(String choiceValue, String displayName, String displayID)
  {
    this.choiceValue = choiceValue;
    this.displayName = displayName;
    this.displayID = displayID;
  }

  public String getChoiceValue()
  {
    return this.choiceValue;
  }

  public String getDisplayName()
  {
    return this.displayName;
  }

  public String getDisplayID()
  {
    return this.displayID;
  }
}
