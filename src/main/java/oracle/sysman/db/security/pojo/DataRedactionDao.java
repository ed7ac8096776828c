/*
 * Loads all data redaction policies in the constructor from one query that outer-joins policies to
 * their redacted columns, then keeps them as lists and counts for the getters. Each row is a
 * policy-column pair; rows of one policy fold into a single object whose column set grows, filed
 * in the enabled or disabled list by its flag. Counts are derived from those lists after the scan,
 * so later database changes need a new instance.
 */
package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.security.bean.DataRedactionPolicy;

public class DataRedactionDao extends BaseDao {
  /**
   * The outer join keeps policies with no column rows, giving a null fourth column; the fifth
   * column is the first character of the enable flag.
   */
  private static final String DATA_REDACTION_SUMMARY_SQL =
    "select p.object_owner,p.object_name,p.policy_name,pc.column_name, substr(p.enable,0,1) from " +
    " redaction_policies p, redaction_columns pc " +
    " where p.object_owner=pc.object_owner(+) " +
    " and p.object_name=pc.object_name(+) " +
    " order by p.object_owner";
  private int count_policies_enabled;
  private int count_policies_disabled;
  private int count_dr_schemas;
  /**
   * Set to the number of policies, enabled plus disabled, not to a count of distinct objects.
   */
  private int count_dr_tablesOrviews;
  private int count_dr_columns;
  private List<DataRedactionPolicy> enabledDRPolicies;
  private List<DataRedactionPolicy> disabledDRPolicies;
  private List<DataRedactionPolicy> allDRPolicies;
  /**
   * Distinct owners from every row, enabled or not.
   */
  private Set<String> schemas;

  //Constructor
  public DataRedactionDao(Connection conn) throws SQLException {
    debug("Creating instance of DataRedactionDao");

    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    try {
      rs = stmt.executeQuery(DATA_REDACTION_SUMMARY_SQL);
      enabledDRPolicies = new ArrayList<DataRedactionPolicy>();
      disabledDRPolicies = new ArrayList<DataRedactionPolicy>();
      allDRPolicies = new ArrayList<DataRedactionPolicy>();
      schemas = new HashSet<String>();

      while(rs.next()){
        DataRedactionPolicy policy = null;
        String objectOwner = rs.getString(1);
        String objectName = rs.getString(2);
        String policyName = rs.getString(3);
        String columnName = rs.getString(4);
        schemas.add(objectOwner);
        // Only a flag whose first character is Y or y counts as enabled; anything else goes to the
        // disabled list.
        boolean isEnabled = rs.getString(5).equalsIgnoreCase("Y");
        boolean isPolicyExistsInList = false;

        // Policies are matched by owner, object and name, within the list of the same enabled
        // state, so one policy spread over several column rows becomes one entry.
        if(isEnabled && enabledDRPolicies.size() > 0)
        {
          // No break is needed: entries are added only when no match exists, so each list holds at
          // most one match for a key.
          for (DataRedactionPolicy enabled_policy : enabledDRPolicies) {
              if(enabled_policy.getName().equals(policyName)
                  && objectOwner.equals(enabled_policy.getObjectOwner())
                  && objectName.equals(enabled_policy.getObjectName()))
              {
                  policy = enabled_policy;
                  isPolicyExistsInList = true;
              }
          }
        }
        else if(!isEnabled && disabledDRPolicies.size() > 0)
        {
          for (DataRedactionPolicy disabled_policy : disabledDRPolicies) {
              if(disabled_policy.getName().equals(policyName)
                  && objectOwner.equals(disabled_policy.getObjectOwner())
                  && objectName.equals(disabled_policy.getObjectName()))
              {
                  policy = disabled_policy;
                  isPolicyExistsInList = true;
              }
          }
        }
        else
          policy=null;

        // Reached when the list for this state is empty or has no match; a fresh policy is then
        // added below.
        if(policy == null) {
            policy = new DataRedactionPolicy();
            isPolicyExistsInList = false;
        }

        Set<String> columns = policy.getColumnNames();
        if(columns == null)
          columns = new HashSet<String>(10);
        // Policies without redacted columns arrive with a null name here; skipping it leaves their
        // set empty.
        if(columnName != null)
            columns.add(columnName);

        policy.setObjectOwner(objectOwner);
        policy.setObjectName(objectName);
        policy.setName(policyName);
        policy.setColumnNames(columns);

        // Only enabled policies get setEnabled; disabled ones keep the new object's default.
        if(isEnabled)
        {
          policy.setEnabled(true);
          if(!isPolicyExistsInList)
              enabledDRPolicies.add(policy);
        }else{
          if(!isPolicyExistsInList)
              disabledDRPolicies.add(policy);
        }
      }//while(rs.next())

      allDRPolicies.addAll(enabledDRPolicies);
      allDRPolicies.addAll(disabledDRPolicies);
      count_policies_enabled = enabledDRPolicies.size();
      count_policies_disabled = disabledDRPolicies.size();
      count_dr_schemas = schemas.size();
      count_dr_tablesOrviews = count_policies_enabled+count_policies_disabled;

      // Example: an enabled policy over columns A and B plus a disabled one with no columns give a
      // total of 2.
      for (DataRedactionPolicy enablePolicy : enabledDRPolicies) {
          count_dr_columns = count_dr_columns+enablePolicy.getColumnNames().size();
      }

      for (DataRedactionPolicy disabledPolicy : disabledDRPolicies) {
          count_dr_columns = count_dr_columns+disabledPolicy.getColumnNames().size();
      }

    } finally {
      // Statement and result set are closed here, also when an exception was thrown earlier.
      close(stmt, rs);
    }
    debug("Created instance of DataRedactionDao");
  }
  
  public int getCount_policies_enabled(){
    return this.count_policies_enabled;
  }
  
  public int getCount_policies_disabled(){
    return this.count_policies_disabled;
  }
  
  public int getCount_dr_schemas(){
    return this.count_dr_schemas;
  }
  
  public int getCount_dr_tablesOrviews(){
    return this.count_dr_tablesOrviews;
  }
  
  public int getCount_dr_columns(){
    return this.count_dr_columns;
  }

  /**
   * Returns the constructor's list itself, so a caller changing it changes this instance.
   */
  public List<DataRedactionPolicy> getEnabledDRPolicies(){
      return this.enabledDRPolicies;
  }
  
  public List<DataRedactionPolicy> getDisabledDRPolicies(){
      return this.disabledDRPolicies;
  }
  
  public List<DataRedactionPolicy> getAllDRPolicies(){
      return this.allDRPolicies;
  }
}
