package oracle.sysman.e2e.ad4j.model.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.e2e.ad4j.model.filter.sql.EcidRelationalFieldSQLCriteriaConverter;
import oracle.sysman.e2e.ad4j.model.filter.sql.FunctionFieldSQLCriteriaConverter;
import oracle.sysman.e2e.ad4j.model.filter.sql.JVMTargetNameFieldSQLCriteriaConverter;
import oracle.sysman.e2e.ad4j.model.filter.sql.LockFieldSQLCriteriaConverter;

/**
 * Turns a Criteria tree into an SQL predicate for a WHERE clause, with or without bind variables,
 * depending on the settings flags.
 */
public class SQLCriteriaConverter
{

  /*===========================================================================
   * Constants
   *=========================================================================*/


  public static final String   SPACE                                 = " ";
  public static final String   NEWLINE                               = "\n";

  public static final String   SQL__NEST_OPEN                        = " ( ";
  public static final String   SQL__NEST_CLOSE                       = " ) ";

  public static final String   SQL__OP_EQUALS                        = "=";
  public static final String   SQL__OP_NOT_EQUALS                    = "<>";
  public static final String   SQL__OP_LIKE                          = "LIKE";
  public static final String   SQL__OP_NOT_LIKE                      = "NOT LIKE";
  public static final String   SQL__OP_IS_NULL                       = "IS NULL";
  public static final String   SQL__OP_IS_NOT_NULL                   = "IS NOT NULL";
  public static final String   SQL__OP_IN                            = "IN";
  public static final String   SQL__OP_NOT_IN                        = "NOT IN";
  public static final String   SQL__OP_LESS_THAN                     = "<";
  public static final String   SQL__OP_GREATER_THAN                  = ">";
  public static final String   SQL__OP_LESS_OR_EQUALS                = "<=";
  public static final String   SQL__OP_GREATER_OR_EQUALS             = ">=";

  public static final String   SQL__CONJUNCTION_AND                  = "AND";
  public static final String   SQL__CONJUNCTION_OR                   = "OR";
  public static final String   SQL__CONJUNCTION_AND_NOT              = "AND NOT";
  public static final String   SQL__CONJUNCTION_OR_NOT               = "OR NOT";


  /**
   * Flags which can be set by the Caller of this class to customize the SQL Generation
   */
  public static final short SETTING_NO_NEWLINE                        = 0x0001;
  /**
   * The settings are distinct bits, so several can be OR-ed together in the varargs constructor.
   */
  public static final short SETTING_PREFER_MULTI_VALUE_OPERATOR       = 0x0002;
  public static final short SETTING_NEST_EAGERLY                      = 0x0004;
  public static final short SETTING_NO_BINDVARS                       = 0x0008;
  public static final short SETTING_INCLUDE_CUMULATIVE_FIELDS         = 0x0010;


  /*===========================================================================
   * Instance variables
   *=========================================================================*/

  private short                                conversionSettings   =  0;

  private String                               tableAlias          = "";

  private Map<String, String>                  fieldToColumnNameMap;

  private List<Object>                         bindVars;

  private int                                  summaryLevel            =  0;

  private Long                                 traceId       = null;


  /*===========================================================================
   * Constructor(s)
   *=========================================================================*/

  public SQLCriteriaConverter() {

    // The no-argument constructor turns bind variables off, so bindVars stays null and values are
    // written into the SQL text unless a list is passed to getAsSQLString(crit, list).
    this.conversionSettings = SQLCriteriaConverter.SETTING_NO_BINDVARS;
  }


  /**
   * The settings are OR-ed together, so a repeated flag has no extra effect. Null or no settings
   * give 0, which keeps bind variables on.
   */
  public SQLCriteriaConverter(final short... settings) {

    if ((settings != null) && (settings.length > 0)) {
      for (final short setting: settings) {
        this.conversionSettings |= setting;
      }
    }

    // The bind list is created only when bind variables are on. Otherwise getBindVars returns
    // null.
    if (!this.hasSetting(SETTING_NO_BINDVARS)) {
      this.bindVars = new ArrayList<>();
    }
  }

  /*===========================================================================
   * Instance methods
   *=========================================================================*/

  public boolean hasSetting(
    final short setting)
  {
    // This is true only if every bit of the argument is set, so passing a combined mask checks all
    // of its flags at once.
    return (setting & this.conversionSettings) == setting;
  }


  public void setTableAlias(
    final String tableAlias)
  {
    this.tableAlias = tableAlias;
  }

  public String getTableAlias(
    )
  {
    return this.tableAlias;
  }


  public List<Object> getBindVars() {

    return this.bindVars;
  }


  /**
   * Builds the SQL predicate, collecting bind variables into the given list
   * @param crit
   * @param bindVarList
   * @return the SQL predicate
   */
  public String getAsSQLString(
    final Criteria crit,
    final List<Object> bindVarList)
  {
    // This replaces whatever list the constructor created; bind values from this call and later
    // calls are added to the caller's list.
    this.bindVars = bindVarList;

    return this.getAsSQLString(crit);
  }


  /**
   * Builds the SQLPredicate and generates the bind variables if necessary
   * @param crit
   * @return the SQL predicate, empty if the criteria is missing or inactive
   */
  public String getAsSQLString(
    final Criteria crit)
  {
    if ((crit == null) || !crit.isActive()) {
      // No active criteria, so no predicate
      return SPACE.trim();
    }

    if (!crit.isConjunctionCriteria()) {
      // If single criteria, build it trivially...
      return buildSingleSQLPredicate(crit);
    }

    // A conjunction over one field, such as a=1 OR a=2, collapses to a single IN predicate, and
    // its negated form to NOT IN.
    if (this.hasSetting(SETTING_PREFER_MULTI_VALUE_OPERATOR))
    {
      /**
       * If caller has expressed the desire to have multi-value operator in place of sequence of "OR"s,
       * then check whether this applies to this nest or not.
       */

      if (crit.canConvertToINCriteria()) {
        final Criteria critWithINOperator = new Criteria(
        	crit.getFirstFieldNameInConjunction(),
            Operator.IN,
            crit.getSingleFieldValuesInSubCriteria());

        return buildSingleSQLPredicate(critWithINOperator);
      }
      else if (crit.canConvertToNOTINCriteria()) {
        final Criteria critWithNOTINOperator = new Criteria(
          crit.getFirstFieldNameInConjunction(),
          Operator.NOT_IN,
          crit.getSingleFieldValuesInSubCriteria());

        return buildSingleSQLPredicate(critWithNOTINOperator);
      }
    }

    // Otherwise, need to build it, iteratively nesting it as required...
    final StringBuilder sqlSB = new StringBuilder();
    final List<Criteria> subCriteriaList = crit.getSubCriteriaList();
    int index = 0;
    for (final Criteria subCriteria: subCriteriaList)
    {
      String subCriteriaSQL = buildSubCriteriaSQLPredicate (crit.getConjunction(), subCriteria);
      // Sub-predicates shorter than three trimmed characters are dropped, and they do not count
      // toward index. The conjunction is therefore written only between predicates that are
      // actually emitted.
      if ((subCriteriaSQL != null) && (subCriteriaSQL.trim().length() >= 3)) {
        if (index > 0)
        {
          if (this.hasSetting(SETTING_NO_NEWLINE)) {
            sqlSB.append(SPACE);
          }
          else {
            sqlSB.append(NEWLINE);
          }
          // No space is added before the conjunction keyword. The separator before it and the
          // leading space of a nest or field predicate keep the tokens apart.
          sqlSB.append(crit.getConjunction().getAsSQLString());
          sqlSB.append(subCriteriaSQL);
        }
        else {

          if (subCriteriaSQL.startsWith(NEWLINE))
          {
            // Only the first emitted predicate loses a leading newline, so the result never starts
            // with a blank line.
            subCriteriaSQL = subCriteriaSQL.substring(NEWLINE.length());
          }
          sqlSB.append(subCriteriaSQL);
        }
        index++;
      }
    }

    return sqlSB.toString();
  }


  /**
   * Wrapper around getAsSQLString() that decides whether the sub-criteria predicate needs to be nested
   * @param parentConjunction
   * @param subCriteria
   * @return the sub-criteria predicate, nested if required
   */
  protected String buildSubCriteriaSQLPredicate(final Conjunction parentConjunction, final Criteria subCriteria)
  {
    // This recurses back into getAsSQLString, so nesting depth follows the depth of the Criteria
    // tree.
    final String subCritSQLString = getAsSQLString(subCriteria);

    if (subCritSQLString.trim().isEmpty()) {

      return "";
    }

    final StringBuilder sqlSB = new StringBuilder(subCritSQLString);

    boolean hasSwitchedToMultiValueOperator = false;

    if(this.hasSetting(SETTING_PREFER_MULTI_VALUE_OPERATOR))
    {
      /**
       * If a conjunction only has a single FieldCriteria instance as a child, then there is no need
       * for a nest like e.g. "NWLOC.region = 'Asia' OR ( NWLOC.region = 'China' )"
       */
      if (subCriteria.isConjunctionCriteria()) {

        // A conjunction that will collapse into a single IN or NOT IN predicate needs no
        // parentheses.
        if (subCriteria.canConvertToSimpleCriteria())
        {
          hasSwitchedToMultiValueOperator = true;
        }
      }
    }

    if (!hasSwitchedToMultiValueOperator)
    {
      // Otherwise, check to see whether the nest is really necessary, NO if...
      boolean shouldNest = true;

      if(subCriteria.isConjunctionCriteria())
      {
        shouldNest = true;
      }
      else {
        /**
         * If the criteria is a FieldCriteria instance, nesting never really does anything useful/needed.
         */
        shouldNest = false;
      }

      // Nesting is needed only when the child's conjunction differs from the parent's, for example
      // an OR group inside an AND, or when the shared conjunction negates, so precedence stays
      // correct. Field criteria are never wrapped unless SETTING_NEST_EAGERLY is set and the
      // conjunctions match.
      if ((parentConjunction == subCriteria.getConjunction())
          && (parentConjunction != Conjunction.AND_NOT) && (parentConjunction != Conjunction.OR_NOT))
      {
        // No need to nest if conjunctions are both alike e.g. "AND NWLOC.region = 'Asia' AND NWLOC.area = 'Mumbai' AND NWLOC.desc = 'HO'"
        shouldNest = false;
        // The caller may still ask to nest eagerly
        if (this.hasSetting(SETTING_NEST_EAGERLY)) {
          shouldNest = true;
        }
      }

      if (shouldNest)
      {
        sqlSB.insert(0, SQL__NEST_OPEN).append(SQL__NEST_CLOSE);
      }
    }

    return sqlSB.toString();
  }


  /**
   * Calculates the corresponding SQL predicate to be appended to the WHERE clause for an Individual FieldCriteria object
   * @param criteria
   * @return the SQL predicate
   */
  protected String buildSingleSQLPredicate(final Criteria criteria)
  {
    // The SET field adds no predicate. The empty result is then dropped by the length check in the
    // caller.
    if (FieldMetadata.SET.name().equalsIgnoreCase(criteria.getFieldName())) {
      // If the target table is the Value set, then don't attach any predicate
      return "";
    }

    // The predicate is built by a converter specific to the field
    final FieldSQLCriteriaConverter fieldLevelConverter = createFieldLevelConverter(criteria);

    // With bind variables off, null is passed, so the field converter writes the values inline.
    return (this.bindVars == null) ?
      fieldLevelConverter.getAsSQLString(criteria, null)
      : fieldLevelConverter.getAsSQLString(criteria, this.bindVars);
  }


  public FieldSQLCriteriaConverter createFieldLevelConverter(final Criteria criteria)
  {
    FieldSQLCriteriaConverter fieldLevelConverter = null;
    final String fieldName = criteria.getFieldName();

    if ((FieldMetadata.LOCK.name().equalsIgnoreCase(fieldName)) ||
        (FieldMetadata.LOCK_HELD.name().equalsIgnoreCase(fieldName)) ||
        (FieldMetadata.LOCK_WAITING.name().equalsIgnoreCase(fieldName))) {

      // Lock, duration, CPU and memory fields use the trace id, which is null unless one has been
      // set.
      fieldLevelConverter = LockFieldSQLCriteriaConverter.createConverter(fieldName, this.tableAlias,this.traceId);
    }
    else if(FieldMetadata.JVM_TARGET_NAME.name().equalsIgnoreCase(fieldName))
    {
      fieldLevelConverter = new JVMTargetNameFieldSQLCriteriaConverter(this.tableAlias);
    }
    else if (FieldMetadata.DURATION.name().equalsIgnoreCase(fieldName)
        || FieldMetadata.CPU_TIME.name().equalsIgnoreCase(fieldName)
        || FieldMetadata.ALLOCATED_MEMORY.name().equalsIgnoreCase(fieldName))
    {
      fieldLevelConverter = new EcidRelationalFieldSQLCriteriaConverter(fieldName, this.tableAlias,this.traceId);
    }
    else if (FieldMetadata.PACKAGE.name().equalsIgnoreCase(fieldName))
    {

      fieldLevelConverter = new FunctionFieldSQLCriteriaConverter(fieldName,
          // Nested function-call in the predicate to substring the package-name from the method-name column
          FieldMetadata.METHOD_NAME.name(),
          this.tableAlias,

          // The marker __INSERT_TABLE_COLUMN_NAME_HERE__ stands for the actual column name
          " (case when  __INSERT_TABLE_COLUMN_NAME_HERE__ like 'EL_Exp->%' then 'EL_Exp'  else SUBSTR( __INSERT_TABLE_COLUMN_NAME_HERE__ , 1, INSTR(__INSERT_TABLE_COLUMN_NAME_HERE__, '.' , -1 ) - 1  )  end ) ");
    }
    else if (FieldMetadata.CLASS.name().equalsIgnoreCase(fieldName))
    {
      fieldLevelConverter = new FunctionFieldSQLCriteriaConverter(fieldName,
          // Nested function-call in the predicate to substring the class-name from the method-name column
          FieldMetadata.METHOD_NAME.name(),
          this.tableAlias,
          // The marker __INSERT_TABLE_COLUMN_NAME_HERE__ stands for the actual column name
          " (case when  __INSERT_TABLE_COLUMN_NAME_HERE__ like 'EL_Exp->%' then 'EL_Exp'  else SUBSTR( __INSERT_TABLE_COLUMN_NAME_HERE__ , 1, INSTR(__INSERT_TABLE_COLUMN_NAME_HERE__, '-' , 1 ) - 1  )  end ) ");
    }    
    else if(FieldMetadata.STATE.name().equalsIgnoreCase(fieldName)) {

      // STATE uses the state converter only in summary mode. In detail mode the value "CPU" is
      // rewritten to "Runnable" on the Criteria itself, so the caller's object is changed, and the
      // default column converter is used.
      if (this.getSummaryLevel() > 0) {

        fieldLevelConverter = new FieldStateCriteriaConverter(fieldName,FieldMetadata.STATE.name(),this.tableAlias);
      }
      else if (!criteria.isEmpty() && "CPU".equals(criteria.getValue()))
      {
        criteria.setValue("Runnable");
      }
    }
    else if(!this.hasSetting(SQLCriteriaConverter.SETTING_INCLUDE_CUMULATIVE_FIELDS))
    {
      // In detail mode, unless cumulative fields are included, these cumulative counters become an
      // always-true predicate and so do not filter.
      if(this.getSummaryLevel() == 0)
      {
        if( FieldMetadata.WAIT_TIME.name().equalsIgnoreCase(fieldName)
         || FieldMetadata.WAIT_COUNT.name().equalsIgnoreCase(fieldName)
         || FieldMetadata.BLOCKED_TIME.name().equalsIgnoreCase(fieldName)
         || FieldMetadata.BLOCKED_COUNT.name().equalsIgnoreCase(fieldName)
         || FieldMetadata.R_CHAR.name().equalsIgnoreCase(fieldName)
         || FieldMetadata.W_CHAR.name().equalsIgnoreCase(fieldName)
         )
        {
          fieldLevelConverter = new FunctionFieldSQLCriteriaConverter(fieldName,
              fieldName,
              this.tableAlias,
              // Cumulative fields are ignored here: the predicate is always true
            " 1 = 1 ");
        }
      }
      else if(FieldMetadata.WAIT_TIME.name().equalsIgnoreCase(fieldName)) {

        // In summary mode the "waitTime" value is compared after dividing it by 1000
        fieldLevelConverter = new FieldSQLCriteriaConverter(fieldName,fieldName + " / 1000  ",this.tableAlias);        
      }
    }

    if (fieldLevelConverter == null) {
      // Every field without a special case needs a mapping. setFieldToColumnNameMap must be called
      // first, or this throws a NullPointerException; an unmapped name gives a null column.
      final String columnName = this.fieldToColumnNameMap.get(fieldName);

      fieldLevelConverter = new FieldSQLCriteriaConverter(fieldName,columnName,this.tableAlias);
    }
    return fieldLevelConverter;

  }

  public void setFieldToColumnNameMap(final Map<String, String> fieldToColumnNameMap) {
    this.fieldToColumnNameMap = fieldToColumnNameMap;
  }

  /**
   * Records the summary level used when choosing the field-level converters
   * @param summaryLevel
   */
  public void setSummaryLevel(int summaryLevel) {
    this.summaryLevel = summaryLevel;
  }

  public int getSummaryLevel() {
    return this.summaryLevel;
  }


  /**
   * Null, empty or non-numeric input leaves traceId null. Null or empty input leaves a previously
   * set id unchanged, while non-numeric input clears it.
   */
  public void setTraceIdAsString(final String traceIdAsString) {
    try {

        if (traceIdAsString != null && !traceIdAsString.isEmpty()) {

          setTraceId(Long.valueOf(traceIdAsString));
        }
    }
    catch(final NumberFormatException nfe) {

        // proceed
        this.traceId = null;
    }

  }

  public void setTraceId(final Long traceId) {
    this.traceId = traceId;
  }

  public Long getTraceId() {
    return this.traceId;
  }


}
