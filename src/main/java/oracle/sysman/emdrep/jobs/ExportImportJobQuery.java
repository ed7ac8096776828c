package oracle.sysman.emdrep.jobs;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Class representing query needed to export import jobs to a protocol file.
 */

public class ExportImportJobQuery {

  private String            m_jobNames;
  private String            m_jobTypes;
  private String            m_targetNames;
  private String            m_targetTypes;
  private String            m_jobOwners;
  private Boolean           m_isCA;
  private boolean           m_libraryJobsOnly;

  private String[]          m_jobNameVals;
  private String[]          m_jobTypeVals;
  private String[]          m_targetNameVals;
  private String[]          m_targetTypeVals;
  private String[]          m_ownerVals;
  private int               m_caVal;
  private int               m_libraryJobVal;

  private String            m_sqlQuery;

  private StringBuilder     m_idQuery = new StringBuilder(); 

  private final String      SQLSelectClause = "SELECT job.job_id, job.job_name" + " FROM MGMT_JOB job"
      + " left outer join MGMT_JOB_TARGET job_target" + " on job.job_id=job_target.job_id"
      + " and job_target.execution_id=HEXTORAW(?)" + " left outer join mgmt_targets targets"
      + " on job_target.target_guid=targets.target_guid" + " where nested=0 AND system_job = 0 ";

  /**
   * Constructor
   */
  public ExportImportJobQuery(String jobNames, String jobTypes, String targetName, String targetType,
      String jobOwners, Boolean isCA, boolean libraryJobsOnly, String querySQL) {
    m_jobNames = jobNames;
    m_jobTypes = jobTypes;
    m_targetNames = targetName;
    m_targetTypes = targetType;
    m_jobOwners = jobOwners;
    m_isCA = isCA;
    m_libraryJobsOnly = libraryJobsOnly;
    this.m_sqlQuery = querySQL;
  }

  /**
   * Constructor
   */
  public ExportImportJobQuery() {

  }
   
  /**
   * Use to construct SQL query for get job ids
   */
  public String constructJobIdsQuery() {
    // m_idQuery is never reset, so a second call on the same instance appends the whole query
    // again.
    m_idQuery.append(this.m_sqlQuery);
    // Each handler appends its clause and returns the values for its placeholders, so the append
    // order here must match the bind order in setBindingVarsString. A null criterion adds no
    // clause and yields a null array, which the binder skips.
    m_jobNameVals = criteriaVarHandler(this.m_jobNames, "job_name", "job", m_idQuery);
    m_jobTypeVals = criteriaVarHandler(this.m_jobTypes, "job_type", "job", m_idQuery);
    m_targetNameVals = criteriaVarHandler(this.m_targetNames, "target_name", "targets", m_idQuery);
    // target_type is read from the job alias, not targets, so this criterion filters on the job
    // row's column.
    m_targetTypeVals = criteriaVarHandler(this.m_targetTypes, "target_type", "job", m_idQuery);
    m_ownerVals = criteriaOwnerHandler(this.m_jobOwners, m_idQuery);
    // The corrective-action flag becomes one placeholder but is kept in m_caVal, not in the string
    // arrays, so setBindingVarsString leaves it for the caller to bind after the arrays, ahead of
    // the library flag.
    m_caVal = criteriaCAHandler(this.m_isCA, "is_corrective_action", "job", m_idQuery);
    
    // The library-jobs clause also adds a placeholder with no stored value, so the caller binds it
    // last.
    criteriaLibraryJobsHandler(this.m_libraryJobsOnly, "is_library", "job", m_idQuery);
    
    return m_idQuery.toString();
  }
  
  /**
   * Use to construct SQL query for get Multi-task job ids
   */
  public String constructMultiTaskJobIdsQuery() {
    // Here variable's values are set correctly as multi-task job only considers for Job and Owner criteria
    m_idQuery.append(this.m_sqlQuery);
    m_jobNameVals = criteriaVarHandler(this.m_jobNames, "job_name", "job", m_idQuery);
    m_ownerVals = criteriaOwnerHandler(this.m_jobOwners, m_idQuery);
    return m_idQuery.toString();
  }

  /**
   * Used to set the binding variables in order to export Jobs
   * @param stmt
   * @throws SQLException
   */
  public void setBindingVarsString(PreparedStatement stmt, int[] i) throws SQLException {
    // Arrays are bound in the same order the clauses were appended; reordering either side shifts
    // every later parameter.
    setBindingVarsStringForArrays(stmt,i, m_jobNameVals,m_jobTypeVals,m_targetNameVals,m_targetTypeVals,m_ownerVals);
  }
  
  /**
   * Used to set the binding variables in order to export Multi-task Jobs
   * @param stmt
   * @throws SQLException
   */
  public void setMultiTaskBindingVarsString(PreparedStatement stmt, int[] i) throws SQLException {
    // Only job names and owners are bound, matching the two clauses constructMultiTaskJobIdsQuery
    // adds.
    setBindingVarsStringForArrays(stmt,i, m_jobNameVals,m_ownerVals);
  }
  
  /**
   * Used to set the binding variables for arrays
   * @param i
   * @param colVals
   * @param stmt
   * @throws SQLException
   */
  private void setBindingVarsStringForArrays(PreparedStatement stmt,int[] i, String[]...colVals) throws SQLException {

    // i is a one-element array so the caller sees the next free parameter index afterwards. For
    // example, starting at 2 with two names and one owner binds 2, 3, 4 and leaves i[0] at 5.
    for (String[] col: colVals) {
      if(col!=null) {
        for (int j = 0; j < col.length; j++) {
          stmt.setString(i[0], col[j]);
          ++i[0] ;
        }
      }
    }
    
  }
  
  /**
   * Public api for handling common criteria handling
   * @param varValue
   * @param varName
   * @param tableVarName
   * @param qb
   * @return
   * @throws SQLException
   */
  public String[] criteriaVarHandlerCommon(String varValue, String varName, String tableVarName, StringBuilder qb) throws SQLException {
    // A fresh instance is used only to reach the private handler; the clause is written into the
    // caller's qb.
    ExportImportJobQuery queryInst = new ExportImportJobQuery();
    return queryInst.criteriaVarHandler(varValue, varName, tableVarName, qb);
  }
  
  /**
   * Public api for setting binding variables
   * @param stmt
   * @param i
   * @throws SQLException
   */
  public void setBindingVarsStringForArraysCommon(PreparedStatement stmt,int[] i) throws SQLException {
    ExportImportJobQuery queryInst = new ExportImportJobQuery();
    // The arrays come from this instance, not from queryInst; queryInst only supplies the private
    // method.
    queryInst.setBindingVarsStringForArrays(stmt,i, m_jobNameVals,m_ownerVals);
  }
  /**
   * checks for the values in the inputvalue as being separated by ";" or just one value.
   * 
   * if multiple values separated by ";" are there, then this method adds "in (" to query and
   * fetches all values from the list.
   * 
   * if single values, then this adds " = " to the query, or " like " when the value has wildcards.
   * @param varValue
   * @param varName
   * @param tableVarName
   * @param qb StringBuilder
   * @return String[]
   */

  private String[] criteriaVarHandler(String varValue, String varName, String tableVarName, StringBuilder qb) {
    String[] formattedValue = null;
    if (null != varValue) {
      if (varValue.contains(";")) {

        // split drops trailing empty strings, so "a;b;" gives two values and two placeholders,
        // while an empty entry in the middle stays and is bound as an empty string.
        formattedValue = varValue.split(";");

        StringBuilder sb = new StringBuilder(" in ( ? ");
        // One placeholder per split value: three values give " in ( ?  , ?  , ? )".
        for (int temp = 1; temp < formattedValue.length; temp++) {
          sb.append(" , ? ");
        }
        sb.append(")");

        addClausetoQueryBuilder(" AND ", tableVarName, ".", varName, sb.toString(), qb);

      } else {

        // A value containing % or ending in _ is matched with LIKE; any other value, including the
        // empty string, uses equality.
        if (varValue.contains("%") || varValue.endsWith("_")) {
          addClausetoQueryBuilder(" AND ", tableVarName, ".", varName, " like ? ", qb);
        } else {
          addClausetoQueryBuilder(" AND ", tableVarName, ".", varName, " = ? ", qb);
        }
        formattedValue = new String[] { varValue };
      }
    }

    return formattedValue;
  }

  private void addClausetoQueryBuilder(String andWhereClause, String tableVarName, String varPrefix, String varName,
      String valuePrefix, StringBuilder qb) {
    qb.append(andWhereClause);
    qb.append(tableVarName);
    qb.append(varPrefix);
    qb.append(varName);
    qb.append(valuePrefix);
  }

  private String[] criteriaOwnerHandler(String jobOwners, StringBuilder qb) {
    List<String> ownerList = new ArrayList<String>();

    if (null != jobOwners) {
      // With several owners, an empty entry stands for the current EM user and adds no bind value,
      // so the returned array can be shorter than the owner list.
      if (jobOwners.contains(";")) {
        StringBuilder sqlFragment = new StringBuilder();

        qb.append(" AND ");
        qb.append(" job.job_owner  in (");
        String[] owners = jobOwners.split(";");

        for (int i = 0; i < owners.length; i++) {
          if (LangUtil.isEmpty(owners[i])) {
            // Every fragment ends in ", ", the two characters cut off below, and the ")" appended
            // below closes the IN list.
            sqlFragment.append("GC$USER.get_current_em_user, ");
          } else {
            sqlFragment.append("UPPER(?), ");
            ownerList.add(owners[i]);
          }
        }

        // If the split yields no owners, as with ";" alone, the fragment is empty and substring
        // throws StringIndexOutOfBoundsException.
        qb.append(sqlFragment.toString().substring(0, sqlFragment.length() - 2) + ")");
      } else {

        qb.append(" AND ");
        qb.append(" job.job_owner = ");
        // An empty single owner means the current EM user, evaluated in the database, with nothing
        // to bind.
        if (LangUtil.isEmpty(jobOwners)) {
          qb.append("GC$USER.get_current_em_user");

        } else {
          qb.append("UPPER(?)");
          ownerList.add(jobOwners);
        }
      }
    }

    // Always returns a non-null array, empty when there are no owners, unlike criteriaVarHandler.
    return ownerList.toArray(new String[] {});

  }

  private int criteriaCAHandler(Boolean isCA, String varName, String tableVarName, StringBuilder qb) {
    // -1 marks "no filter"; only when isCA is non-null is a clause added and 1 or 0 meant to be
    // bound.
    int caVal = -1;
    if (null != isCA) {
      caVal = isCA ? 1:0;
      addClausetoQueryBuilder(" AND ", tableVarName, ".", varName, " = ? ", qb);
    }
    return caVal;
  }
  
  private void criteriaLibraryJobsHandler(boolean libraryJobsOnly, String varName, String tableVarName, StringBuilder qb) {
    if (libraryJobsOnly) {
      addClausetoQueryBuilder(" AND ", tableVarName, ".", varName, " = ? ", qb);
    }
  }
}
