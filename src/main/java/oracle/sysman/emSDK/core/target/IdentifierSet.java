package oracle.sysman.emSDK.core.target;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.emdrep.target.IdentifierSetDefinition;

/**
 * This class can be used to represent an identifier set for a Target Type. It determines whether the values of
 * properties provided conform to the set of properties defined in the IdentifierSet.
 */
public class IdentifierSet
{
  /**
   * Checks a named identifier set of a target type against its repository definition. The given
   * names must match the defined names exactly, in number, order and case. The set id and
   * allowMultiple come from that definition.
   */
  private static final Logger m_log = Logger.getLogger(IdentifierSet.class);
  private String m_identifierSetName;
  private int m_identifierSetId;
  private int m_allowMultiple;
  private TreeSet<NVPair> m_identifiers;
  private List<NVPair> m_identifiers_internal;
  private String m_targetType;

  /**
   * Constructs an IdentifierSet object.
   *
   * @param conn
   *            Database connection.
   * @param targetType
   *            Target Type for which the IdentifierSet is to be constructed
   * @param identifierSetName
   *            Name of IdentifierSet
   * @param identifiers
   *            List of name=value pairs with each NVPair identifies a property of the IdentifierSet
   * @throws EntityException
   *             if any unexpected error occurs
   */
  public IdentifierSet(Connection conn, String targetType, String identifierSetName,
                       TreeSet<NVPair> identifiers) throws EntityException
  {
    // initialize must run first, because validation reads the fields it sets and then fills in the
    // id and allowMultiple.
    initialize(targetType, identifierSetName, identifiers);
    validateIdentifierSet(conn);
  }

  private void initialize(String targetType, String identifierSetName, TreeSet<NVPair> identifiers)
  {
    m_identifierSetName = identifierSetName;
    m_identifiers = identifiers;
    m_targetType = targetType;
    // null identifiers are reported by validateIdentifierSet
    m_identifiers_internal = identifiers == null ? null : new ArrayList<NVPair>(identifiers);
  }

  /**
   * Returns the name of this IdentifierSet.
   *
   * @return Name of IdentifierSet
   */
  public String getIdentifierSetName()
  {
    return m_identifierSetName;
  }

  /**
   * Returns the Target Type for which this IdentifierSet is defined.
   *
   * @return Target Type
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Returns the ID for this IdentifierSet
   *
   * @return IdentifierSet ID.
   */
  public int getIdentifierSetId()
  {
    return m_identifierSetId;
  }

  /**
   * Returns the properties for this IdentifierSet.
   *
   * @return Properties for this IdentifierSet
   */
  public TreeSet<NVPair> getIdentifiers()
  {
    return m_identifiers;
  }

  /**
   * Indicates that more than one target of this type with matching properties can exist
   *
   * @return allow multiple
   */
  public int getAllowMultiple()
  {
    return m_allowMultiple;
  }

  /**
   * Returns the properties for this IdentifierSet in the form of a List
   *
   * @return Properties for this IdentifierSet
   */

  public List<NVPair> getIdentifiersAsList()
  {
    return m_identifiers_internal;
  }

  /**
   * This method validates whether this IdentifierSet is defined for the specified TargetType
   * and matches its identifier names. If not throws an exception
   *
   * @param conn
   *            Database connection.
   * @throws InvalidIdentifierSetException
   *             if no matching IdentifierSet is found
   * @throws EntityException
   *             if the connection is null or a database error occurs
   */
  private void validateIdentifierSet(Connection conn) throws EntityException
  {

    // Checks run in this order: connection (EMS5047), null name or identifiers (EMS5017), null
    // type (EMS5018), and then the definition lookup.
    if(conn == null)
      throw new EntityException(TargetErrMsgID.EMS5047, m_targetType);
    if (m_identifierSetName == null || m_identifiers == null)
    {
      throw new InvalidIdentifierSetException(TargetErrMsgID.EMS5017);
    }
    if (m_targetType == null)
    {
      throw new InvalidIdentifierSetException(TargetErrMsgID.EMS5018,
                                              m_identifierSetName);
    }
    // The name is trimmed after the null checks and before the lookup, so surrounding spaces do
    // not block a match. getIdentifierSetName returns the trimmed name afterwards.
    m_identifierSetName = m_identifierSetName.trim();
    try
    {
      IdentifierSetDefinition identifierSetDef = EntityUtil.getIdentifierDef(conn,
                                                                             m_targetType,
                                                                             m_identifierSetName);
      if (identifierSetDef == null)
      {
        throw new InvalidIdentifierSetException(TargetErrMsgID.EMS5019,
                                                m_identifierSetName,
                                                m_targetType);
      }
      List<String> attributeNames = identifierSetDef.getIdentifierNames();
      // The counts must agree first. Otherwise the positional loop below could index past the end
      // of attributeNames.
      if (attributeNames.size() != m_identifiers.size())
      {
        throw new InvalidIdentifierSetException(TargetErrMsgID.EMS5020,
                                                m_identifierSetName);
      }

      // Names are compared by position, using the TreeSet's iteration order. For example,
      // definition [a, b] with pairs iterated as [b, a] fails with EMS5021 at index 0.
      for (int i = 0; i < m_identifiers_internal.size(); i++)
      {
        if (!attributeNames.get(i).equals(m_identifiers_internal.get(i).getName()))
          throw new InvalidIdentifierSetException(TargetErrMsgID.EMS5021,
                                                  m_identifierSetName,
                                                  m_identifiers_internal.get(i)
                                                                        .getName(),
                                                  attributeNames.get(i));

      }
      // These are set only when every name matches. Otherwise the constructor throws.
      m_identifierSetId = identifierSetDef.getIdentifierSetId();
      m_allowMultiple = identifierSetDef.getAllowMultiple();
    }
    catch (SQLException e)
    {
      // A SQL failure becomes EMS5048 with only the driver message and the type.
      throw new EntityException(TargetErrMsgID.EMS5048,
                                e.getMessage(),
                                m_targetType);
    }
  }
}
