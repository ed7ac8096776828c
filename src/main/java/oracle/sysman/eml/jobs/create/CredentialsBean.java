package oracle.sysman.eml.jobs.create;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.dtd.CredSet;
import oracle.sysman.emSDK.job.dtd.CredSetColumn;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The credentials of a job or task under the credential-source model: the job type's credential
 * sources, whether preferred (1) or overridden (2) credentials are used (0 until one is
 * chosen), and the overridden values, per credential set and column.
 */
public class CredentialsBean
{
  private CredentialSource[] m_credentialSource;
  private String m_jobOwner;
  private String m_targetType;
  private int m_preferredFlag;
  private String m_pageInstructionText;
  /** Overridden values: set name to (column to value), in the order they were given. */
  private Map<String, Map<String, String>> m_overrides = new LinkedHashMap<String, Map<String, String>>();
  private Map<String, CredRowRecord[]> m_overridePdp = new LinkedHashMap<String, CredRowRecord[]>();

  public CredentialsBean()
  {
  }

  public CredentialsBean(CredentialSource[] credentialSource)
  {
    m_credentialSource = credentialSource;
  }

  /** A bean with the credential sources of a MGMT_JOB_CREDENTIAL_RECORD struct. */
  public static CredentialsBean extractRow(STRUCT credMetadataStruct) throws SQLException
  {
    return new CredentialsBean(extractCredentialSource(credMetadataStruct));
  }

  /** The struct's first attribute is the array of credential source structs; null gives null. */
  public static CredentialSource[] extractCredentialSource(STRUCT credMetadataStruct) throws SQLException
  {
    ARRAY sources = (ARRAY)credMetadataStruct.getAttributes()[0];
    return sources == null ? null : CredentialSource.fromARRAY(sources);
  }

  /** Forgets the set names resolved for a previous job in sources shared with cached metadata. */
  public static void cleanupCredentialSource(CredentialSource[] credentialSource)
  {
    if (credentialSource == null)
      return;
    for (int i = 0; i < credentialSource.length; i++)
      credentialSource[i].m_prefSetName = null;
  }

  /**
   * Takes the credential parameters out of a stored parameter list: a source whose set name comes
   * from a parameter gets that value as its set name, and the name, column and target-type
   * parameters are removed; any other source uses its own set name.
   */
  public static void splitPrefCredsAndParams(CredentialSource[] credentialSource, List parameters)
  {
    if (credentialSource == null)
      return;
    for (int i = 0; i < credentialSource.length; i++)
    {
      CredentialSource src = credentialSource[i];
      if (!src.m_bNameVar)
      {
        src.m_prefSetName = src.m_csNameVar;
        continue;
      }
      Parameter nameParam = removeParameter(parameters, src.m_csNameVar);
      if (nameParam != null)
        src.m_prefSetName = nameParam.getScalarValue();
      removeParameter(parameters, src.m_credColumnParam);
      if (src.m_bTargetTypeVar)
        removeParameter(parameters, src.m_csTargetTypeVar);
    }
  }

  private static Parameter removeParameter(List parameters, String name)
  {
    if (name == null)
      return null;
    for (Iterator it = parameters.iterator(); it.hasNext(); )
    {
      Parameter param = (Parameter)it.next();
      if (param != null && name.equals(param.getName()))
      {
        it.remove();
        return param;
      }
    }
    return null;
  }

  /**
   * Asks the repository which of the given preferred credential sets are not set for their
   * targets, through the job validation call; returns the invalid sets.
   */
  public static JobPrefCredSet validatePreferredCredentials(Connection conn, String owner,
                                                            JobPrefCredSet jobCredSet) throws SQLException
  {
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_JOB_UI.DO_ACTIVE_JOB_VALIDATION (?,?,?,?,?,?); END;");
      jobCredSet.bindArray(conn, stmt, 1);
      stmt.registerOutParameter(1, OracleTypes.ARRAY, JobPrefCredSet.ARRAY_TYPE_NAME);
      stmt.setString(2, owner);
      TargetPropsUtil.validateORSetTargetPropsForAllTargets(conn, stmt, null, 3, null, 4, null, 5, 6);
      stmt.execute();
      ARRAY credsArray = stmt.getARRAY(1);
      return credsArray == null ? null : JobPrefCredSet.fromARRAY(credsArray);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public CredentialSource[] getCredentialSourceList()
  {
    return m_credentialSource;
  }

  public void setJobOwner(String jobOwner)
  {
    m_jobOwner = jobOwner;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public int getPreferredFlag()
  {
    return m_preferredFlag;
  }

  public void setPreferredFlag(int preferredFlag)
  {
    m_preferredFlag = preferredFlag;
  }

  public String getPageInstructionText()
  {
    return m_pageInstructionText;
  }

  public void setPageInstructionText(String pageInstructionText)
  {
    m_pageInstructionText = pageInstructionText;
  }

  /**
   * Records an overridden value of a credential set column, with the set's PDP values; an
   * existing value of the column is replaced only when overwrite is set.
   */
  public void setOverridenCredentials(String credSetName, String credSetColumn, String value,
                                      CredRowRecord[] pdpValues, boolean overwrite)
  {
    Map<String, String> columns = m_overrides.get(credSetName);
    if (columns == null)
    {
      columns = new LinkedHashMap<String, String>();
      m_overrides.put(credSetName, columns);
    }
    if (overwrite || !columns.containsKey(credSetColumn))
      columns.put(credSetColumn, value);
    if (pdpValues != null)
      m_overridePdp.put(credSetName, pdpValues);
  }

  /** The overridden credentials, one record per set; null when there are none or preferred credentials are used. */
  public JobCredRecord[] getOverridenCredentials()
  {
    List overrideCredSets = getOverridenCredentialList();
    return overrideCredSets == null ? null
        : (JobCredRecord[])overrideCredSets.toArray(new JobCredRecord[overrideCredSets.size()]);
  }

  /** The overridden credentials as a task's CredSets; null when there are none or preferred credentials are used. */
  public List getOverridenCredentialList()
  {
    if (m_preferredFlag == 1 || m_overrides.isEmpty())
      return null;
    List<CredSet> credSets = new ArrayList<CredSet>();
    for (Map.Entry<String, Map<String, String>> set : m_overrides.entrySet())
    {
      List<CredSetColumn> columns = new ArrayList<CredSetColumn>();
      for (Map.Entry<String, String> col : set.getValue().entrySet())
        columns.add(new CredSetColumn(col.getKey(), col.getValue()));
      CredSet credSet = new CredSet(set.getKey(), null, m_targetType, null, m_jobOwner, columns);
      credSet.m_pdpValues = m_overridePdp.get(set.getKey());
      credSets.add(credSet);
    }
    return credSets;
  }

  /**
   * True unless preferred credentials are not chosen and a set that a source resolves to lacks a
   * value for one of its columns: with overridden credentials chosen (2) every such set is checked,
   * before a choice (0) only the sets that have overridden values.
   */
  public boolean doOverrideCredsValidation()
  {
    if (m_preferredFlag == 1 || m_credentialSource == null)
      return true;
    for (int i = 0; i < m_credentialSource.length; i++)
    {
      CredentialSet set = m_credentialSource[i].getCredSet(getSetName(m_credentialSource[i]));
      if (set == null || set.m_credentialSetColumn == null)
        continue;
      Map<String, String> values = m_overrides.get(set.m_name);
      if (values == null && m_preferredFlag != 2)
        continue;
      for (int j = 0; j < set.m_credentialSetColumn.length; j++)
      {
        String value = values == null ? null : values.get(set.m_credentialSetColumn[j].m_name);
        if (value == null || value.length() == 0)
          return false;
      }
    }
    return true;
  }

  /**
   * The parameters that carry the chosen credential sets to the job: for each source named by a
   * parameter, the set name, the set's columns and its target type; null when there are none.
   */
  public Parameter[] getCredentialParameters()
  {
    if (m_credentialSource == null)
      return null;
    List<Parameter> params = new ArrayList<Parameter>();
    for (int i = 0; i < m_credentialSource.length; i++)
    {
      CredentialSource src = m_credentialSource[i];
      if (!src.m_bNameVar || src.m_prefSetName == null)
        continue;
      params.add(new Parameter(src.m_csNameVar, src.m_prefSetName));
      CredentialSet set = src.getCredSet(src.m_prefSetName);
      if (set == null)
        continue;
      if (src.m_credColumnParam != null && set.m_credentialSetColumn != null)
      {
        String[] columns = new String[set.m_credentialSetColumn.length];
        for (int j = 0; j < columns.length; j++)
          columns[j] = set.m_credentialSetColumn[j].m_name;
        params.add(new Parameter(src.m_credColumnParam, columns));
      }
      if (src.m_bTargetTypeVar)
        params.add(new Parameter(src.m_csTargetTypeVar, set.m_targetType));
    }
    return params.isEmpty() ? null : params.toArray(new Parameter[params.size()]);
  }

  /**
   * The preferred credential sets that the sources resolve to for the given targets. A source
   * named directly counts only when its target type is a parameter or matches this bean's.
   */
  public TaskPrefCredSet getPreferredCredentialsSets(Target[] targets)
  {
    List<PrefCredSet> prefCredSets = new ArrayList<PrefCredSet>();
    if (m_credentialSource != null)
    {
      for (int i = 0; i < m_credentialSource.length; i++)
      {
        CredentialSource src = m_credentialSource[i];
        String setName = getSetName(src);
        if (!src.m_bNameVar && !src.m_bTargetTypeVar
            && (src.m_actualCredentialType == null || !src.m_actualCredentialType.m_targetType.equals(m_targetType)))
          setName = null;
        CredentialSet set = src.getCredSet(setName);
        if (set != null)
          prefCredSets.add(new PrefCredSet(setName, m_targetType, targets, null, set.m_nls_id, set.m_displayName));
      }
    }
    return new TaskPrefCredSet(prefCredSets.toArray(new PrefCredSet[prefCredSets.size()]));
  }

  private static String getSetName(CredentialSource src)
  {
    return src.m_bNameVar ? src.m_prefSetName : src.m_csNameVar;
  }
}
