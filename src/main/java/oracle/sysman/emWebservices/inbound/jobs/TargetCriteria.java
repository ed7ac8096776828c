/*
 * Collects named target filters from a web service request and turns them into one SQL query that
 * selects matching targets by name and type. Each criterion name is a category prefix (target,
 * group, property or global_property, optionally preceded by NOT.) followed by a column or
 * property name. A repeated name merges into one comma separated value. getInternalTargetList
 * first adds a default target type filter when none is given, then getSqlQuery builds the
 * statement and fills the bind list in placeholder order, and the returned rows become job
 * targets. The column sets filled in the static block limit which names the target, group and
 * global_property categories accept.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;
import oracle.sysman.emdrep.jobs.RepositorySerializer;

public class TargetCriteria 
{
  private static Logger          m_log = Logger.getLogger(TargetCriteria.class);

  /**
   * Maps each criterion name, exactly as given, to its values joined by commas; as a HashMap its
   * key order is not fixed, which is why getSqlQuery sorts the names before building clauses.
   */
  private Map<String, String>    m_criteria;

  // *********************************************************************************************
  // Constructors
  // *********************************************************************************************
  public TargetCriteria()
  {
    m_criteria = new HashMap();
  }

  public TargetCriteria( TargetCriteria t )
  {
    // The new object shares the given object's map instead of copying it, so criteria added
    // through either object are seen by both.
    m_criteria = t.m_criteria;
  }

  // *********************************************************************************************
  // public methods
  // *********************************************************************************************
  public boolean isEmpty()
  {
    return LangUtil.isEmpty( m_criteria );
  }

  /**
   * A null criteria object counts as empty, so callers need no separate null check.
   */
  public static boolean isEmpty( TargetCriteria criteria )
  {
    return (null == criteria || criteria.isEmpty());
  }

  @XmlElement(name = "addCriteria", namespace = "", required = true)
  public void addCriteria( String name, String value ) throws JobServiceFault
  {
    // Validation runs before the merge, so a rejected name leaves the map unchanged.
    validateCriteria( name, value );

    // Repeated names accumulate their values as a comma separated list.
    String priorValue = m_criteria.get( name );
    // For example, adding target.TARGET_NAME with db1 and then with db2 stores db1,db2, which
    // getSqlQuery later splits into two OR'ed tests; a value that itself contains commas is split
    // the same way.
    if( !LangUtil.isEmpty( priorValue ) )
      value = priorValue + "," + value;

    m_criteria.put( name, value );
  }

  public void validate() throws JobServiceFault
  {
  }

  public void addJobTargetType( String defaultTargetType ) throws JobServiceFault
  {
    // A null or empty default type leaves the criteria untouched.
    if( LangUtil.isEmpty( defaultTargetType ) )
      return;

    String ttFullName = s_TARGET_CAT_PREFIX + s_TARGET_TYPE_COL;
    String gtFullName = s_GLOBAL_PROP_CAT_PREFIX + s_TARGET_TYPE_COL;

    // An existing type filter under the target or global_property category, in any letter case,
    // takes precedence over the default. A name starting with NOT. matches neither full name, so
    // the default is still added beside a negated filter.
    for( String name : getCriteriaNames() )
    {
      if( name.equalsIgnoreCase( ttFullName ) ||
          name.equalsIgnoreCase( gtFullName ) )
        return;
    }
    // The key is always target.TARGET_TYPE, so for oracle_database the stored value becomes
    // oracle_database,rac_database and for host it becomes host,cluster, both matched as OR'ed
    // alternatives.
    addCriteria( ttFullName, defaultTargetType );

    // Special handling for rac or cluster target types.
    if( "oracle_database".equals( defaultTargetType ) )
      addCriteria( ttFullName, "rac_database" );
    else
    if( "host".equals( defaultTargetType ) )
      addCriteria( ttFullName, "cluster" );
  }

  public Map<String, String> getCriteriaMap()
  {
    // Read-only view of the live map, so criteria added later still show through it.
    return Collections.unmodifiableMap( m_criteria );
  }

  public Set<String> getCriteriaNames()
  {
    // The map's own key set rather than a copy, in no fixed order.
    return m_criteria.keySet();
  }

  public String getCriteriaValues( String name )
  {
    return m_criteria.get( name );
  }

  // *********************************************************************************************
  // Static setup
  // *********************************************************************************************
  private static final String s_TARGET_TYPE_COL        = "TARGET_TYPE";
  /**
   * Allowed column names per category, kept in insertion order so the joined lists shown in fault
   * messages read in a stable order.
   */
  private static final Set<String> s_TARGET_COL_NAMES  = new LinkedHashSet<String>();
                                                         
  private static final Set<String> s_GROUP_COL_NAMES   = new LinkedHashSet<String>();
                                                         
  private static final Set<String> s_GLOBAL_PROP_COL_NAMES = new LinkedHashSet<String>();
                                                             
  private static final String s_ALL_TARGET_COL_NAMES;
  private static final String s_ALL_GROUP_COL_NAMES;
  private static final String s_ALL_GLOBAL_PROP_COL_NAMES;
  /**
   * The column sets are filled before the joined strings are built from them; the joined forms are
   * used only in the unknown-column fault message.
   */
  static
  {
    s_TARGET_COL_NAMES.add("TARGET_NAME");
    s_TARGET_COL_NAMES.add(s_TARGET_TYPE_COL);
    s_TARGET_COL_NAMES.add("TARGET_GUID");
    s_TARGET_COL_NAMES.add("TYPE_VERSION");
    s_TARGET_COL_NAMES.add("TYPE_QUALIFIER1");
    s_TARGET_COL_NAMES.add("TYPE_QUALIFIER2");
    s_TARGET_COL_NAMES.add("TYPE_QUALIFIER3");
    s_TARGET_COL_NAMES.add("TYPE_QUALIFIER4");
    s_TARGET_COL_NAMES.add("TYPE_QUALIFIER5");
    s_TARGET_COL_NAMES.add("EMD_URL");
    s_TARGET_COL_NAMES.add("TIMEZONE_REGION");
    s_TARGET_COL_NAMES.add("DISPLAY_NAME");
    s_TARGET_COL_NAMES.add("HOST_NAME");
    s_TARGET_COL_NAMES.add("LAST_METRIC_LOAD_TIME");
    s_TARGET_COL_NAMES.add("TYPE_DISPLAY_NAME");
    s_TARGET_COL_NAMES.add("BROKEN_REASON");
    s_TARGET_COL_NAMES.add("BROKEN_STR");
    s_TARGET_COL_NAMES.add("OWNER");
    s_TARGET_COL_NAMES.add("LAST_LOAD_TIME_UTC");
    s_TARGET_COL_NAMES.add("CREATION_DATE");
  
    s_GROUP_COL_NAMES.add("COMPOSITE_TARGET_NAME");
    s_GROUP_COL_NAMES.add("COMPOSITE_TARGET_GUID");
    s_GROUP_COL_NAMES.add("MEMBER_TARGET_NAME");
    s_GROUP_COL_NAMES.add("MEMBER_TARGET_TYPE");
    s_GROUP_COL_NAMES.add("MEMBER_TARGET_GUID");
  
    s_GLOBAL_PROP_COL_NAMES.add("TARGET_GUID");
    s_GLOBAL_PROP_COL_NAMES.add("TARGET_TYPE");
    s_GLOBAL_PROP_COL_NAMES.add("TARGET_NAME");
    s_GLOBAL_PROP_COL_NAMES.add("DEPARTMENT");
    s_GLOBAL_PROP_COL_NAMES.add("DEPLOYMENT_TYPE");
    s_GLOBAL_PROP_COL_NAMES.add("LIFECYCLE_STATUS");
    s_GLOBAL_PROP_COL_NAMES.add("LINE_OF_BUSINESS");
    s_GLOBAL_PROP_COL_NAMES.add("LOCATION");
    s_GLOBAL_PROP_COL_NAMES.add("TARGET_VERSION");
    s_GLOBAL_PROP_COL_NAMES.add("OPERATING_SYSTEM");
    s_GLOBAL_PROP_COL_NAMES.add("PLATFORM");
    s_GLOBAL_PROP_COL_NAMES.add("USER_COMMENT");
    s_GLOBAL_PROP_COL_NAMES.add("CONTACT");
    s_GLOBAL_PROP_COL_NAMES.add("COST_CENTER");
    s_GLOBAL_PROP_COL_NAMES.add("CSI");

    s_ALL_TARGET_COL_NAMES      = getConcatString(s_TARGET_COL_NAMES);
    s_ALL_GROUP_COL_NAMES       = getConcatString(s_GROUP_COL_NAMES);
    s_ALL_GLOBAL_PROP_COL_NAMES = getConcatString(s_GLOBAL_PROP_COL_NAMES);
  };

  /**
   * Relies on Set.toString producing [a, b], so the result reads like TARGET_NAME, TARGET_TYPE; an
   * empty set yields an empty string.
   */
  private static String getConcatString( Set s )
  {
    // strip [] from Set.toString()
    String concat = s.toString();
           concat = concat.substring( 1, concat.length() -1 );
    return concat;
  }

  private static String getColumnName( String category, String colName,
                                       String viewName, Set<String> validColumnNames, String allNames ) throws JobServiceFault
  {
    // Upper-casing makes the column match case-insensitive, so target_name and Target_Name both
    // resolve to TARGET_NAME, which is the form written into the SQL.
    String name = colName.toUpperCase();
    if( validColumnNames.contains( name ) )
      return name;

    // Only names found in the set reach the SQL text; any other name fails with the category, the
    // view name, the name as given and the full list of valid columns.
    throw new JobServiceFault( "TARGET_CRITERIA_UNKNOWN_COLUMN_ERR_FMT",
                               JobServiceMsg.class.getName(), category, viewName, colName, allNames );
  }

  /**
   * Only the category is checked, after an optional leading "NOT." is removed. Everything before
   * the first dot must be target, group, property or global_property. A name with no dot is
   * rejected.
   */
  private void validateCriteria( String name, String value ) throws JobServiceFault
  {
    // Only the category of the name is checked; the value is not validated.

    if( name.startsWith( s_NEGATION_PREFIX ) )
      name = name.substring( s_NEGATION_PREFIX.length() );

    // For target.TARGET_NAME, pos is 6 and the category checked is target. A name that starts with
    // a dot has pos 0 and is checked whole, so it is rejected too.
    int pos = name.indexOf( "." );
    if( 0 < pos )
      name = name.substring( 0, pos );
    if( pos < 0 || !LangUtil.isIn( name, new String[] { s_TARGET_CAT, 
                                             s_GROUP_CAT,
                                             s_PROP_CAT, 
                                             s_GLOBAL_PROP_CAT } ) )
    {
      // Lists NOT and the four categories for the fault message.
      String validList = new StringBuilder( s_NEGATION     ).append( ","
                                          ).append( s_TARGET_CAT 
                                          ).append( "," 
                                          ).append( s_GROUP_CAT 
                                          ).append( ","
                                          ).append( s_PROP_CAT  
                                          ).append( ","
                                          ).append( s_GLOBAL_PROP_CAT
                                          ).toString();
      throw new JobServiceFault( "TARGET_CRITERIA_UNKNOWN_NAME_ERR_FMT",
                                 JobServiceMsg.class.getName(), name, validList );
    }
  }

  public String getSqlQuery( List<String> bindVars ) throws JobServiceFault
  {
    StringBuilder sql = new StringBuilder();

    ArrayList<String> names = new ArrayList();
    names.addAll( getCriteriaNames() );
    // Sorting fixes the order of the AND clauses, and with it the order of the bind variables,
    // regardless of HashMap order.
    Collections.sort( names );
                                           
    for( String name: names )
    {
      // Splits the stored string back into the individual values that addCriteria merged.
      String   values[] = getCriteriaValues( name ).split( "," );
      // With two or more values, the OR'ed tests are wrapped in parentheses so they group together
      // under the surrounding AND and NOT.
      boolean  multi    = ( 1 < values.length );
      String prefix     = multi ? "( " : "  ";
      String suffix     = multi ? ")"  : "";  
      String valfix     = "";
      String match      = "";
      String or         = s_sql_or;

      // NOT. is stripped before the category test and NOT is placed in front of the whole clause,
      // so NOT.target.OWNER with a,b yields NOT ( OWNER LIKE ? OR OWNER LIKE ?).
      if( name.startsWith( s_NEGATION_PREFIX ) )
      {
        name    = name.substring( s_NEGATION_PREFIX.length() );
        prefix  = " NOT " + prefix;
      }

      if( name.startsWith( s_TARGET_CAT_PREFIX ) )
      {
        name  = name.substring( s_TARGET_CAT_PREFIX.length() );
        name  = getColumnName( s_TARGET_CAT, name, s_sql_target_view, s_TARGET_COL_NAMES, s_ALL_TARGET_COL_NAMES );
        // Target columns are tested directly on the outer row aliased t.
        match = " " + name;
      }
      else
      if( name.startsWith( s_GROUP_CAT_PREFIX ) )
      {
        name   = name.substring( s_GROUP_CAT_PREFIX.length() );
        name   = getColumnName( s_GROUP_CAT, name, s_sql_group_view, s_GROUP_COL_NAMES, s_ALL_GROUP_COL_NAMES );

        // Each value gets its own EXISTS subquery, closed by valfix after its test, so several
        // group values become OR'ed EXISTS checks.
        valfix = " ) ";
        match  = s_sql_where_group_prop + name; // group match has all values for a name
      }
      else
      if( name.startsWith( s_GLOBAL_PROP_CAT_PREFIX ) )
      {
        name   = name.substring( s_GLOBAL_PROP_CAT_PREFIX.length() );
        name   = getColumnName( s_GLOBAL_PROP_CAT, name, s_sql_global_prop_view, s_GLOBAL_PROP_COL_NAMES, s_ALL_GLOBAL_PROP_COL_NAMES );

        valfix = " ) ";
        match  = s_sql_where_global_prop + name;
      }
      else
      if( name.startsWith( s_PROP_CAT_PREFIX ) )
      {
        // Property names are not validated; the name is passed as a bind variable.
        name    = name.substring( s_PROP_CAT_PREFIX.length() );

        // One EXISTS wraps all values of a property: its opening supplies a placeholder for the
        // property name, the values are OR'ed inside it, and the extra closing parenthesis added
        // to suffix ends the subquery.
        prefix = s_sql_where_prop_start + prefix; 
        suffix = " ) " + suffix;             
        match  = s_sql_where_prop_match;
        or     = s_sql_or2;
  
        // The property name is bound before its values because its placeholder comes first in the
        // subquery text.
        bindVars.add( name );
      }
      else
      {
        // A name matching none of the four prefixes ends here with an unchecked exception rather
        // than a JobServiceFault.
        throw new IllegalStateException( "'" + name + "' is not a valid target criteria category" );
      }

      StringBuilder clause = new StringBuilder();
      for( String value: values )
      {
        if( 0 < clause.length()  )
         clause.append( or );

        // The literal NULL, in any letter case, becomes an IS NULL test with no bind variable; any
        // other value is a LIKE pattern, so % and _ act as wildcards.
        if( value.equalsIgnoreCase( "NULL" ) )
          clause.append( match ).append( " IS NULL" );
        else
        {
          // Bind variables are appended in exactly the order their ? markers appear in the text.
          bindVars.add( value );
          clause.append( match ).append( " LIKE ?" );
        }
        clause.append( valfix );
      }
      // For target.TARGET_NAME with db%,NULL, the clause becomes ( TARGET_NAME LIKE ? OR
      // TARGET_NAME IS NULL) and bindVars gains db%.
      clause.insert( 0, prefix ).append( suffix );

      // The first clause follows the SELECT ... WHERE head and each later clause is joined with
      // AND, so every criterion must hold.
      if( 0 == sql.length() )
        sql.append( s_sql_select ).append( clause);
      else
        sql.append( s_sql_and ).append( clause);
    }

    return sql.append( s_sql_order_by ).toString();
  }

  public List<oracle.sysman.emSDK.job.model.Target> getInternalTargetList(Connection conn, String jobTargetType)
      throws JobServiceFault
  {
    // The default type is added to this object's own map and stays there, so a second call finds
    // it and adds nothing.
    addJobTargetType(jobTargetType);

    List<String> bindVars = new ArrayList<String>();
    String sql = getSqlQuery(bindVars);
    if (m_log.isFineEnabled())
    {
      m_log.fine((new StringBuilder()).append("TargetCriteria sqlQuery =\n").append(sql).toString());
      m_log.fine((new StringBuilder()).append("TargetCriteria bindVars =\n").append(bindVars).toString());
    }

    List<List<String>> result = null;
    try
    {
      // The bind array is passed in the order getSqlQuery filled it, matching the placeholder
      // order.
      result = RepositorySerializer.getQueryResults(conn, sql, bindVars.toArray(new String[0]));
    }
    catch (SQLException e)
    {
      // Only the SQL error message is carried into the fault.
      throw new JobServiceFault(e.getMessage());
    }

    List<oracle.sysman.emSDK.job.model.Target> targets = new ArrayList<oracle.sysman.emSDK.job.model.Target>();
    for (List<String> row : result)
    {
      // Column 0 is target_name and column 1 is target_type, following the order of the SELECT
      // list.
      targets.add(new JobTarget(row.get(0), row.get(1)));
    }
    if (m_log.isFineEnabled())
    {
      m_log.fine((new StringBuilder()).append("TargetCriteria matched targets =\n").append(targets).toString());
    }
    return targets;
  }

  // *********************************************************************************************
  // static setup for sql string literals
  // *********************************************************************************************
  private static final String s_sql_target_view          = "MGMT$TARGET";
  private static final String s_sql_group_view           = "MGMT$GROUP_FLAT_MEMBERSHIPS";
  private static final String s_sql_property_view        = "MGMT$TARGET_PROPERTIES";
  private static final String s_sql_global_prop_view     = "GC$GLOBAL_TARGET_PROPERTIES";

  /**
   * The outer alias t is what every EXISTS subquery joins on through target_guid.
   */
  private static final String s_sql_select             = "SELECT target_name, target_type \n  FROM " + s_sql_target_view + " t \n WHERE ";
  private static final String s_sql_order_by           = "\n ORDER BY target_type, target_name";

  private static final String s_sql_and                = "\n   AND ";

  private static final String s_sql_or                 = "\n      OR ";

  // Need (IN)EXISTS clause around our table-type related criteria.
  private static final String s_sql_where_group_prop   = "\n   EXISTS ( SELECT 1 FROM  " + s_sql_group_view +      " gm \n            WHERE  gm.member_target_guid    = t.target_guid \n            AND    gm.composite_target_type = 'composite' \n            AND    gm.";
  /**
   * Ends with the gp. alias so getSqlQuery can append the upper-cased column name directly.
   */
  private static final String s_sql_where_global_prop  = "\n   EXISTS ( SELECT 1 FROM  " + s_sql_global_prop_view + " gp \n            WHERE  gp.target_guid    =    t.target_guid \n            AND    gp.";
  /**
   * Ends after AND so the property_value tests follow inside the subquery; its closing parenthesis
   * comes from the suffix set in getSqlQuery.
   */
  private static final String s_sql_where_prop_start   = "\n   EXISTS ( SELECT 1 FROM  " + s_sql_property_view +    " tp \n            WHERE  tp.target_guid    =    t.target_guid \n            AND    tp.property_name  =    ?\n            AND ";
  private static final String s_sql_where_prop_match   = " tp.property_value";
  /**
   * Used between the values of one property inside its EXISTS subquery.
   */
  private static final String s_sql_or2                = "\n               OR ";


  // *********************************************************************************************
  // static setup specific to the input criteria
  // *********************************************************************************************
  private final static String s_NEGATION            = "NOT";

  private final static String s_TARGET_CAT          = "target";
  private final static String s_GROUP_CAT           = "group";
  private final static String s_PROP_CAT            = "property"; // general/existing target properties
  private final static String s_GLOBAL_PROP_CAT     = "global_property"; // global/decorator target properties

  private final static String s_CONFIG_CAT          = "config";

  /**
   * Names are matched against these dotted prefixes, so a category must be followed immediately by
   * a dot.
   */
  private final static String s_NEGATION_PREFIX     = s_NEGATION     + ".";

  private final static String s_TARGET_CAT_PREFIX   = s_TARGET_CAT   + ".";
  private final static String s_GROUP_CAT_PREFIX    = s_GROUP_CAT    + ".";
  private final static String s_PROP_CAT_PREFIX     = s_PROP_CAT     + ".";
  private final static String s_GLOBAL_PROP_CAT_PREFIX= s_GLOBAL_PROP_CAT     + ".";

  private final static String s_CONFIG_CAT_PREFIX   = s_CONFIG_CAT   + ".";

}
