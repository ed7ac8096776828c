package oracle.sysman.emSDK.core.target;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.EntityUtil;

/**
 * This class can be used to represent an identifier for a Target.
 * You can construct an Identifier object passing a list of name value pairs. Each element of this list
 * represents a property value pair
 */
public class Identifier
{
  /**
   * Construction succeeds only when the repository finds at least one identifier set matching the
   * pairs. So a built Identifier always has a non-empty m_identifierSets and a non-null target
   * type.
   */
  private static final Logger m_log = Logger.getLogger(Identifier.class);
  private List<TreeSet<NVPair>> m_propertyValuePairList;
  private List<IdentifierSet> m_identifierSets;
  private String m_targetType;

  /**
   * Constructs an Identifier object.
   *
   * @param conn
   *          Database Connection.
   * @param targetType
   *          Type of the target for which the identifier has to be created.
   * @param propertyValuePairList
   *          List of the property values corresponding to each of the IdentifierSet's properties. {@code List}
   * @throws EntityException
   *           if there are any unexpected errors.
   * @throws InvalidIdentifierSetException
   *           if the inputs specified for the properties are not valid
   */
  public Identifier(Connection conn,
                    String targetType,
                    List<TreeSet<NVPair>> propertyValuePairList) throws EntityException
  {
    validateIdentifier(conn, targetType, propertyValuePairList);

  }

  /**
   * Constructs an Identifier object.
   *
   * @param conn
   *          Database Connection.
   * @param targetType
   *          Type of the target for which the identifier has to be created.
   * @param propertyValuePair
   *          the property value pair for the IdentifierSet. {@code TreeSet} of {@link NVPair}s that corresponds to properties
   *          identifying the target.
   * @throws EntityException
   *           if there are any unexpected errors.
   * @throws InvalidIdentifierSetException
   *           if the inputs specified for the properties are not valid
   */
  public Identifier(Connection conn,
                    String targetType,
                    TreeSet<NVPair> propertyValuePair) throws EntityException
  {
    // A null set becomes an empty list, which validateIdentifier rejects with EMS5017.
    List <TreeSet<NVPair>> propertyValuePairList = new ArrayList<TreeSet<NVPair>>();
    if (propertyValuePair != null)
    {
      propertyValuePairList.add(propertyValuePair);
    }
    validateIdentifier(conn, targetType, propertyValuePairList);
  }

  /**
   * Returns the PropertyValuePairList for this Identifier.
   *
   * @return propertyValuePairList  {@code TreeSet} of {@link NVPair}s, or null unless exactly one was given.
   */
  public TreeSet<NVPair> getPropertyValuePairList()
  {
    // This only returns a value when exactly one set was given. With several sets, it returns null
    // and callers need getPropertyValuePairLists.
    if (m_propertyValuePairList != null && m_propertyValuePairList.size() == 1 )
    {
      return m_propertyValuePairList.get(0);
    }
    return null;
  }

  /**
   * Returns all the property value pair sets for this Identifier.
   *
   * @return list of {@code TreeSet}s of {@link NVPair}s.
   */
  public List< TreeSet<NVPair>> getPropertyValuePairLists()
  {
    return m_propertyValuePairList;
  }

  /**
   * Returns the identifier sets that match the given property value pair list.
   * @return list of identifier sets that matches the given property value pair list.
   */
  public List<IdentifierSet> getIdentifierSets()
  {

    return m_identifierSets;
  }

  /**
   * Returns the target type for this Identifier object.
   *
   * @return Target type for this identifier.
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * This method validates whether the Identifier object created has matching identifierSets that matches
   * the specified TargetType and PropertyValuePairList. If not throws an exception.
   *
   * @param conn
   *          Database Connection.
   * @param targetType
   *          Type of the target for which the identifier has to be created.
   * @param propertyValuePairList
   *          List of the property values corresponding to each of the IdentifierSet's properties. {@code List}
   *          If no matching IdentifierSet is found, it throws an exception stating that the provided
   *          Identifier set is invalid.
   * @throws InvalidIdentifierSetException
   *           if no matching IdentifierSet is found.
   * @throws EntityException
   *           if any unexpected error occurs
   */
  private void validateIdentifier(Connection conn, String targetType, List<TreeSet<NVPair>> propertyValuePairList) throws EntityException
  {
    // Checks run in this order: connection (EMS5047), null or empty list (EMS5017), null type
    // (EMS5018), and then the repository lookup.
    if (conn == null)
    {
      throw new EntityException(TargetErrMsgID.EMS5047, targetType);
    }

    if (propertyValuePairList != null && propertyValuePairList.size() != 0)
    {
      for( TreeSet<NVPair> propertyValuePair : propertyValuePairList)
      {
        if (propertyValuePair == null || propertyValuePair.size() == 0)
        {
          throw new InvalidIdentifierSetException(TargetErrMsgID.EMS5017);
        }
      }

      if (targetType == null)
      {
        throw new InvalidIdentifierSetException(TargetErrMsgID.EMS5018);
      }

      try
      {
        EntityUtil util = new EntityUtil();

        // A SQL failure becomes EMS5048 with only the driver message and the type. The
        // SQLException itself is not passed on.
        m_identifierSets = util.getIdentifierSets(conn, targetType, propertyValuePairList);
      }
      catch (SQLException e)
      {
        throw new EntityException(TargetErrMsgID.EMS5048, e.getMessage(), targetType);
      }

      // If no identifier set matches, the pairs do not identify a target of this type, which gives
      // EMS5016.
      if (m_identifierSets == null || m_identifierSets.size() == 0)
      {
        throw new InvalidIdentifierSetException(TargetErrMsgID.EMS5016, targetType);
      }
      else
      {
        // The fields are assigned only after a match. The caller's list is kept by reference, so
        // later changes to it show through the getters.
        m_propertyValuePairList = propertyValuePairList;
        m_targetType = targetType;
      }
    }
    else
    {
      throw new InvalidIdentifierSetException(TargetErrMsgID.EMS5017);
    }
  }
}
