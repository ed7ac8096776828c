package oracle.sysman.eml.jobs.create;

import java.math.BigDecimal;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;

/**
 * One credential source of a job type: the credential set a job uses, named either directly or
 * through a parameter, with the credential type whose sets can be chosen. m_prefSetName holds the
 * set resolved for the job being edited; it is shared with the cached task metadata and reset by
 * CredentialsBean.cleanupCredentialSource.
 */
public class CredentialSource
{
  /** The credential type of a source: its name, target type and credential sets. */
  public static class CredentialType
  {
    public String m_name;
    public String m_targetType;
    public CredentialSet[] m_credentialSets;

    public CredentialType(String name, String targetType, CredentialSet[] credentialSets)
    {
      m_name = name;
      m_targetType = targetType;
      m_credentialSets = credentialSets;
    }
  }

  /** The set name itself, or the name of the parameter that holds it when m_bNameVar is set. */
  public String m_csNameVar;
  public boolean m_bNameVar;
  /** The parameter that takes the columns of the chosen set; may be null. */
  public String m_credColumnParam;
  /** The set's target type, or the name of the parameter that takes it when m_bTargetTypeVar is set. */
  public String m_csTargetTypeVar;
  public boolean m_bTargetTypeVar;
  public CredentialType m_actualCredentialType;
  public String m_prefSetName;

  public CredentialSource(String csNameVar, boolean bNameVar, String credColumnParam,
                          String csTargetTypeVar, boolean bTargetTypeVar, CredentialType actualCredentialType)
  {
    m_csNameVar = csNameVar;
    m_bNameVar = bNameVar;
    m_credColumnParam = credColumnParam;
    m_csTargetTypeVar = csTargetTypeVar;
    m_bTargetTypeVar = bTargetTypeVar;
    m_actualCredentialType = actualCredentialType;
  }

  /** The credential set of this source's type with the given name, or null. */
  public CredentialSet getCredSet(String setName)
  {
    if (setName == null || m_actualCredentialType == null || m_actualCredentialType.m_credentialSets == null)
      return null;
    CredentialSet[] sets = m_actualCredentialType.m_credentialSets;
    for (int i = 0; i < sets.length; i++)
      if (setName.equals(sets[i].m_name))
        return sets[i];
    return null;
  }

  /**
   * Attribute order: set name or its parameter, name-is-parameter flag (1), column parameter,
   * target type or its parameter, target-type-is-parameter flag (1), then the credential type
   * struct (name, target type, array of credential sets).
   */
  static CredentialSource extractRow(STRUCT struct) throws SQLException
  {
    Object[] fields = struct.getAttributes();
    CredentialType credType = null;
    if (fields[5] != null)
    {
      Object[] typeFields = ((STRUCT)fields[5]).getAttributes();
      ARRAY setsArr = (ARRAY)typeFields[2];
      credType = new CredentialType((String)typeFields[0], (String)typeFields[1],
                                    setsArr == null ? null : CredentialSet.fromARRAY(setsArr));
    }
    return new CredentialSource((String)fields[0], isSet(fields[1]), (String)fields[2],
                                (String)fields[3], isSet(fields[4]), credType);
  }

  static CredentialSource[] fromARRAY(ARRAY arr) throws SQLException
  {
    Object[] elements = (Object[])arr.getArray();
    CredentialSource[] rows = new CredentialSource[elements.length];
    for (int i = 0; i < elements.length; i++)
      rows[i] = extractRow((STRUCT)elements[i]);
    return rows;
  }

  private static boolean isSet(Object flag)
  {
    return flag != null && ((BigDecimal)flag).intValue() == 1;
  }
}
