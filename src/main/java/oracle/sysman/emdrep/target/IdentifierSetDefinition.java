package oracle.sysman.emdrep.target;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class representing an identifier set definition.
 * An identifier set is associated with an int, and consists of a List of identifier names,
 * which are defined as Strings.
 */

public class IdentifierSetDefinition 
{
  private final static Logger m_log = Logger.getLogger(IdentifierSetDefinition.class);

  private int     m_identifierSetId;
  /**
   * Kept exactly as given. There is no range check.
   */
  private int     m_allowMultiple;
  /**
   * The constructor replaces this list with the caller's list. It is stored by reference, not
   * copied, and it is null if null was passed.
   */
  private List<String> m_identifierNames = new ArrayList<String>();

  /**
   * Initialize the IdentifierSetDefinition object.
   * @param attrSetId the id of the identifier set definition
   * @param allowMultiple the allow multiple flag of the identifier set
   * @param identifierNames the actual identifier names/strings
   */
  public IdentifierSetDefinition(int attrSetId, int allowMultiple, List<String> identifierNames) 
  {
     m_identifierSetId = attrSetId;
     m_identifierNames = identifierNames; 
     m_allowMultiple   = allowMultiple;
  }


  /**
   * Returns the ID representing this identifier set.
   * @return int the ID of the identifier set
   */
  public int getIdentifierSetId() 
  {
    return m_identifierSetId;
  }
  
  /**
   * Returns the allow multiple flag of this identifier set.
   * @return int the allow multiple flag of the identifier set
   */
  public int getAllowMultiple() 
  {
    return m_allowMultiple;
  }


  /**
   * Returns the identifier names making up this identifier set.
   * @return List<String> the identifier names composing this identifier set
   */
  public List<String> getIdentifierNames() 
  {
    // Returns the stored list itself, so changes through it alter this definition.
    return m_identifierNames;
  }

}
