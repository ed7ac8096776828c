package oracle.sysman.core.ecm.uimodel.compare;

import java.util.StringTokenizer;

/**
 * Class used by compare configurations to identify an entity ( could be
 * latest configuration of a target or a saved configuration )
 */
public class CompareTargetEntity {

  private String m_targetName = null;
  private String m_targetType = null;
  private String m_savedTimeId = null;


  public CompareTargetEntity() {
  }

  public CompareTargetEntity(String targetName) {
    this.m_targetName = targetName;
  }

  public String getTargetName() {
    return m_targetName;
  }

  public void setTargetName(String targetName) {
    this.m_targetName = targetName;
  }

  public String getTargetType() {
    return m_targetType;
  }

  /**
   * Sets the target type despite the parameter name.
   */
  public void setTargettype(String targetName) {
    this.m_targetType = targetName;
  }

  public String getSavedTimeId() {
    return m_savedTimeId;
  }

  public void setSavedTimeId(String savedTimeId) {
    this.m_savedTimeId = savedTimeId;
  }

  /**
   * Generates and returns the entity name for a entity saved in repository
   *  which is used by compare configurations 
   *  
   * @return
   */
  public String getSavedConfigName() {

    if( m_savedTimeId != null ) {
      // The three parts are joined with '|' in name, type, id order, matching what
      // setSavedEntityName splits; a name or type containing '|' would not round-trip.
      return new StringBuilder(m_targetName).append("|").append(m_targetType).append("|").append(m_savedTimeId).toString();
    }

    return null;
  }

  /**
   * Indicates whether current entity represents latest configuration for a target
   * 
   * @return
   */
  public boolean isLatestConfig() {
    // A null saved time id is the only marker for the latest configuration; getSavedConfigName
    // returns null in that case.
    return m_savedTimeId == null;
  }

  /**
   * Sets the saved entity name string.
   * It should be in the form 'target_name|target_type|save_time_string'
   *  
   * @param savedEntityName
   */
  public void setSavedEntityName(String savedEntityName) throws IllegalArgumentException {
    // StringTokenizer skips empty tokens, so "a||b" counts as two tokens and is rejected rather
    // than giving an empty type.
    StringTokenizer st = new StringTokenizer(savedEntityName,"|");
    int numTokens = st.countTokens();
    // Exactly three tokens are required; a null argument fails in the tokenizer before this check.
    if (numTokens != 3) {
      throw new IllegalArgumentException("Saved configuration name should have 3 tokens and should be in " +
        "target name|target type|save time id format ");
    }

    String[] configObject = new String[numTokens];
    int i = 0;
    while (st.hasMoreTokens()) {
      configObject[i++] = st.nextToken();
    }

    m_targetName = configObject[0];
    m_targetType = configObject[1];
    m_savedTimeId = configObject[2];
  }
}
