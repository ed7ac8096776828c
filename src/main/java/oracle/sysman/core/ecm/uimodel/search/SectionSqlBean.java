/*
 * Builds one SQL query from a tree of search sections. Each section keeps its own SELECT, FROM and
 * WHERE text under the alias s<sectionID>, plus the bind values for its ? placeholders. The
 * constructor seeds the root's result columns and splits the path into association types and
 * intermediate target types. The FROM, target, filter and key methods then add tables and
 * predicates. buildSectionSql turns a child into an EXISTS or NOT EXISTS subquery, and
 * addChildSectionSqlBean merges that child into its parent. buildRootSql stores the final
 * statement. The four result lists always grow together, so index n in each describes the same
 * output column.
 */
package oracle.sysman.core.ecm.uimodel.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class SectionSqlBean
{
    // =================================================================================================================
    // | ====  BEGIN CONSTANTS ====
    // =================================================================================================================
    private final String CONTAINS = "contains";
    /**
     * buildTargetSql binds this value in place of an association type of "contains".
     */
    private final String INTERNAL_CONTAINS = "internal_contains";
    private final String ASSOC_TYPE = "ASSOC_TYPE";
    private final String EXTENDED_ASSOC_TYPE = "EXTENDED_ASSOC_TYPE";
    private final String SNAPSHOT_TYPE = "SNAPSHOT_TYPE";
    private final String TARGET_TYPE = "TARGET_TYPE";
    private final String TARGET_GUID = "TARGET_GUID";
    private final String SOURCE_ME_GUID = "SOURCE_ME_GUID";
    private final String DEST_ME_GUID = "DEST_ME_GUID";
    private final String ECM_SNAPSHOT_ID = "ECM_SNAPSHOT_ID";
    private final String TARGETS = "MGMT$TARGET";
    private final String ASSOCS = "GC$ASSOC_INST_WITH_INVERSE";
    private final String GEN = "MGMT$ECM_CURRENT_SNAPSHOTS";
    /**
     * Used as the target table in setFromClauseForTargetType when no filter is present. The
     * surrounding spaces keep the generated text well separated.
     */
    private final String GLOBAL_TARGET_PROPERTIES = " GC$GLOBAL_TARGET_PROPERTIES ";
    private final String WHERE = " WHERE ";
    private final String AND = " AND ";
    private final String TARGET_PROPERTIES_TABLE = "EM_TPROPS_ECM_VIEW";
    private final String TARGET_PROPERTY_NAME = "PROPERTY_NAME";

    /**
     * These codes must match the values held in membershipCondition. The other methods test
     * DEFAULT as the literal -1, and only a DEFAULT section records result columns.
     */
    private final byte DEFAULT = -1;
    private final byte ATLEASTONE = 0;
    private final byte NONE = 1;
    private final byte ALL = 2;
    private final byte NOTALL = 3;

    private final byte INNERJOIN = 0;
    private final byte OUTERJOIN = 1;

    // -----------------------------------------------------------------------------------------------------------------
    // ----  SQL Construction Property Declarations ----
    String SelectClause = "";
    String FromClause = "";
    String WhereClause = "";
    /**
     * Holds the finished statement or subquery once buildRootSql or buildSectionSql has cleared
     * the three clauses.
     */
    String FullyBuiltChildSql = "";
    /**
     * Holds UserInputSqlBean bind values in the order they were appended. Each method that writes
     * a ? into a clause appends the matching value in the same step.
     */
    ArrayList UserInput = new ArrayList();
    /**
     * Holds filter predicates joined by the section's conjunction. buildWhereClause folds them
     * into WhereClause.
     */
    String WhereClauseFilterSql = "";
    String WhereClauseChildSectionSql = "";

    // -----------------------------------------------------------------------------------------------------------------
    // ----  Property Declarations ----
    byte itemType = DEFAULT;
    /**
     * Set to " AND " when filterConjunction is 0, and to " OR " for any other value.
     */
    String conjunction = ""; // AND or OR
    byte membershipCondition = DEFAULT; // includes operators ALL, ATLEASTONE, NONE, NOTALL
    long sectionID = -1; // refences a section, like a PK
    ArrayList keys = new ArrayList();
    boolean rootSection = false;
    byte joinType = DEFAULT; // includes INNER JOIN values 0: INNER, or 1:OUTER
    // -----------------------------------------------------------------------------------------------------------------
    
    String item="";
    String snapshotType = "";
    String TargetSql = "";
    String path = "";

    //assocs and intermediateMeTypes used to return keys (additional joins)
    //they are parsed from the path
    List<String> assocs = new ArrayList<String>(); 
    List<String> intermediateMeTypes = new ArrayList<String>();

    /**
     * These four lists run in parallel, one entry per result column. Every method that adds to one
     * of them adds exactly one entry to each of the others.
     */
    List<String> resultDisplayNames = new ArrayList<String>();
    List<String> resultNames = new ArrayList<String>();
    List<String> resultColumnTargetTypes = new ArrayList<String>();
    List<String> targetTypeOfTargetPropertyColumn = new ArrayList<String>();
    String targetTypeDisplayName = null; 
    String itemDisplayName = null;
    String sectionDisplayName = null;
    String targetType = null;
    
    /**
     * When false, setKeySqlToWhereClause marks the parent-key joins with the Oracle outer-join
     * marker (+).
     */
    private boolean filterEffective;
    /**
     * Chooses between MGMT$TARGET (filter present) and GC$GLOBAL_TARGET_PROPERTIES as the
     * section's table in setFromClauseForTargetType.
     */
    boolean filterPresent = false;
    // =================================================================================================================
    // | ====  BEGIN Major Sub ====
    // =================================================================================================================
    public SectionSqlBean()
    {
    }

    public SectionSqlBean (long sectionID, boolean rootSection, String item, String snapshotType, byte itemType,
            ArrayList keys, byte membershipCondition, byte joinType, byte filterConjunction, String path, 
                String targetTypeDisplayName, String itemDisplayName, String invoker, String targetType)
    {
        super();
        this.targetType = targetType;
        this.item = item;
        this.sectionID = sectionID;
        this.membershipCondition = membershipCondition;
        this.keys = keys;
        this.rootSection = rootSection;
        this.joinType = joinType;
        this.itemType = itemType;
        this.conjunction = filterConjunction == 0 ? AND : " OR ";
        this.itemDisplayName = itemDisplayName;
        this.targetTypeDisplayName = targetTypeDisplayName;
        
        // For example, "Host" and "OS" give "Host : OS".
        this.sectionDisplayName = targetTypeDisplayName + " " + ":" + " " + itemDisplayName;
        
        // only including root items in select for now
        // the childs are aggregated within the root
        // if compliance specific then only include compliance items
        if(invoker != null && invoker.equals("compliance"))
        {
            // For compliance callers, only a root section with itemType 0 selects anything: its
            // target_guid and a constant info column. No result names or display names are
            // recorded in this case.
            if (rootSection && itemType == 0)
            {
                SelectClause = " " + "s" + sectionID + ".target_guid , " + "'attrvalue' as info ";
            }
        }
        else 
        if (rootSection && itemType == 0)
        {
            // A TARGET_TYPE root yields two columns, name and type. Each list gets two entries so
            // the lists stay aligned.
            if (item.equals("TARGET_TYPE"))
            {
                 SelectClause = " s" + sectionID + ".target_name, s"+sectionID+ ".target_type";
                 resultNames.add("s" + sectionID + ".target_name");
                 resultNames.add("s" + sectionID + ".target_type");
                 resultDisplayNames.add(EcmModelNLSUtil.getUiModelString(
                          "TARGET_NAME"));
                 resultDisplayNames.add(EcmModelNLSUtil.getUiModelString(
                          "TARGET_TYPE"));
                 resultColumnTargetTypes.add(null);
                 resultColumnTargetTypes.add(null);
                 targetTypeOfTargetPropertyColumn.add(null);
                 targetTypeOfTargetPropertyColumn.add(null);
            }
            else
            {
                // Any other root item yields only the target name column. Its display label is
                // built from the item display name, and the item is recorded as the column's
                // target type.
                SelectClause = " " + "s" + sectionID + ".target_name ";
                resultNames.add("s" + sectionID + ".target_name");
                
                resultDisplayNames.add(
                    EcmModelNLSUtil.getUiModelString(
                        "TARGET_NAME_WITH_ARGS", new Object[] {itemDisplayName }));
                resultColumnTargetTypes.add(item);
                targetTypeOfTargetPropertyColumn.add(null);
            }
        }
        this.snapshotType = snapshotType;
        this.path = path;
        if (path != null){
          // With a limit of 0, split drops trailing empty strings. So "a1:t1:" yields assocs [a1]
          // and intermediateMeTypes [t1].
          String[] parsed = path.split(":", 0);
          for(int i = 0; i < parsed.length; i++)
            if (i%2 == 0)
              assocs.add(parsed[i]);
            else
              intermediateMeTypes.add(parsed[i]);
        }
    }

    public void setSelectClause(String SelectClause)
    {
        this.SelectClause = SelectClause;
    }

    public String getSelectClause()
    {
        return SelectClause;
    }

    /**
     * Despite its name, this appends rather than replaces. Each call adds the given table under
     * the same alias s<sectionID>, comma-separated.
     */
    public void setFromClause(String item)
    {
        this.FromClause += (this.FromClause.equals("") ? "" : ", ") + 
            item + "  s" + sectionID; 
    }

    public String getFromClause()
    {
        return FromClause;
    }

    public void setWhereClause(String WhereClause)
    {
        this.WhereClause = WhereClause;
        
    }

    public String getWhereClause()
    {
        return WhereClause;
    }

    public void setUserInput(ArrayList UserInput)
    {
        this.UserInput = UserInput;
    }

    public ArrayList getUserInput()
    {
        return UserInput;
    }

    // =================================================================================================================
    // | ====  BEGIN: Of SQL construction ====
    // =================================================================================================================

    public void addToSelectClause(String propertyName)
    {
        SelectClause += propertyName;
    }

    /**
     * Later filters are joined with this section's own conjunction, AND or OR.
     */
    public void addToWhereClause(String filterSql)
    {
        if (WhereClause.equals(""))
        {
          // conjunction is not needed
          WhereClause = filterSql;
        }
        else
        {
          WhereClause += conjunction + filterSql;
        }
    }

    public void addToUserInput(ArrayList userInput)
    {
      UserInput.addAll(userInput);
      
    }
    
    /**
     * Example: select " s3.target_name " and from "MGMT$TARGET  s3" give "SELECT  s3.target_name
     * FROM MGMT$TARGET  s3". WHERE is added only if WhereClause is non-empty, while FROM is always
     * written.
     */
    public String buildSql()
    {
        String sql = "";

        sql += "SELECT " + SelectClause + "  FROM " + FromClause;

        // only attach where if actuall items
        sql += (WhereClause.equals("") ? "" : WHERE + WhereClause);

        return sql;
    }

    /**
     * Clearing the clauses makes isEffective return false from then on. The parent's merge then
     * picks up only FullyBuiltChildSql.
     */
    public void buildRootSql()
    {
        String sql = buildSql();
        // clear the clauses, only the built sql is kept
        this.SelectClause = "";
        this.FromClause = "";   
        this.WhereClause = "";
        this.FullyBuiltChildSql = sql;
    }

    public void buildSectionSql()
    {
        // Example: with membership NONE the result is " (  NOT EXISTS  ( SELECT ... ) ) ". DEFAULT
        // adds no prefix, so the result is just the parenthesised query.
        String sql = " ( " + buildOuterMembershipSqlConstruct() + " ( " + buildSql() + " ) ) ";
        // After a child section is collapsed into its filters and exposed to the parent, it needs to be
        // removed from the parent hierarchy to prevent its complete contents from being replicated on the next
        // gen/parent iteration.
        this.SelectClause = "";
        this.FromClause = "";
        this.WhereClause = "";
        this.FullyBuiltChildSql = sql;

    }

    /**
     * ATLEASTONE and NOTALL map to EXISTS, and ALL and NONE to NOT EXISTS. Paired with the inner
     * NOT, ALL means no row fails the filters and NOTALL means some row fails them. Any other
     * value returns "".
     */
    public String buildOuterMembershipSqlConstruct()
    {
        String outerMembershipSqlConstruct = "";
        switch (this.membershipCondition)
        {
        case (ATLEASTONE):
            outerMembershipSqlConstruct = " EXISTS ";
            break;
        case (ALL):
            outerMembershipSqlConstruct = " NOT EXISTS ";
            break;
        case (NONE):
            outerMembershipSqlConstruct = " NOT EXISTS ";
            break;
        case (NOTALL):
            outerMembershipSqlConstruct = " EXISTS ";
            break;
        }
        return outerMembershipSqlConstruct;

    }

    /**
     * Returns " NOT " for ALL and NOTALL, and "" otherwise. buildWhereClause uses it to negate the
     * grouped filter predicates.
     */
    public String buildInnerMembershipSqlConstruct()
    {
        String innerMembershipSqlConstruct = "";
        switch (this.membershipCondition)
        {
        case (ATLEASTONE):
            innerMembershipSqlConstruct = "";
            break;
        case (ALL):
            innerMembershipSqlConstruct = " NOT ";
            break;
        case (NONE):
            innerMembershipSqlConstruct = "";
            break;
        case (NOTALL):
            innerMembershipSqlConstruct = " NOT ";
            break;
        }
        return innerMembershipSqlConstruct;

    }

    /**
     * Joins this section to its parent in one of three ways. If the parent's item type is 1, every
     * parent key column is matched. Otherwise, if this item type is 1, the join is on
     * ECM_SNAPSHOT_ID against the parent's snapshot alias. Otherwise each snapshot alias is tied
     * to this target, plus the association chain for non-root sections.
     */
    public void setKeySqlToWhereClause(long parentSectionID, ArrayList parentKeys, byte parentItemType, List<String> effectiveSnapshotTypes, Map snapshotMap, boolean childTargetTypeseffective)
    {
        // This local variable hides the field, so key predicates are always joined with AND, even
        // in an OR section.
        String conjunction = AND;
        String WhereClauseKeySql = "";
            
        if(parentItemType == 1) 
            for(Object o : parentKeys)
            {
                String key = (String) o;
              WhereClauseKeySql += (WhereClauseKeySql.equals("") ? "" : conjunction ) + " s" +
                                                parentSectionID + "." + key + " = " + "s" + sectionID + "." + key;
                // The outer-join marker is appended after every key predicate in turn while the
                // filter is not effective.
                if(!isFilterEffective()) 
                  WhereClauseKeySql += " (+) ";
              }
            else
              if(itemType == 1)
                {
                  // The parent alias is built as s<parent>gen<suffix>, where the suffix is looked
                  // up from snapshotMap using this section's snapshotType.
                  WhereClauseKeySql = WhereClauseKeySql + (WhereClauseKeySql.equals("") ? "" : conjunction ) + 
                      " s" + parentSectionID + "gen" + snapshotMap.get(this.snapshotType) + "." + ECM_SNAPSHOT_ID +
                          " = " + "s" + sectionID + "." + ECM_SNAPSHOT_ID;

                  if(!isFilterEffective()) 
                    WhereClauseKeySql += " (+) ";
                }
                else
                {
                // Adds one predicate per effective snapshot type. Each links alias
                // s<id>gen<suffix> to this section's TARGET_GUID.
                for(String snapshotType : effectiveSnapshotTypes){
                    WhereClauseKeySql = WhereClauseKeySql + (WhereClauseKeySql.equals("") ? "" : conjunction ) +
                        " s" + sectionID + "gen" + snapshotMap.get(snapshotType) + "." + TARGET_GUID +
                            " = " + "s" + sectionID + "." + TARGET_GUID;
                }
                // chain the association hops from the parent target to this section's target
                if(!rootSection){
                    // Example for section 5, parent 2, path "a1:t1:a2": s5a1.SOURCE_ME_GUID =
                    // s2.TARGET_GUID, then s5a2.SOURCE_ME_GUID = s5a1.DEST_ME_GUID, then
                    // s5a2.DEST_ME_GUID = s5.TARGET_GUID, then s5a1.DEST_ME_GUID =
                    // s5t1.TARGET_GUID.
                    int i = 0;
                    

                    WhereClauseKeySql = WhereClauseKeySql + (WhereClauseKeySql.equals("") ? "" : conjunction ) + 
                        " s" + sectionID + "a" + ++i + "." + SOURCE_ME_GUID +
                            " = " + "s" + parentSectionID + "." + TARGET_GUID;
                            
                    for(String meType : intermediateMeTypes)
                      WhereClauseKeySql = WhereClauseKeySql + (WhereClauseKeySql.equals("") ? "" : conjunction ) + 
                      " s" + sectionID + "a" + ++i + "." + SOURCE_ME_GUID +
                      " = " + "s" + sectionID + "a" + (i-1) + "." + DEST_ME_GUID;

                  // Here i equals the number of hops just written, so the last association's
                  // destination is tied to this section's target.
                  WhereClauseKeySql = WhereClauseKeySql + (WhereClauseKeySql.equals("") ? "" : conjunction ) + 
                      " s" + sectionID + "a" + i + "." + DEST_ME_GUID +
                          " = " + "s" + sectionID + "." + TARGET_GUID;
                  
                    // The counter restarts so that intermediate target n is tied to the
                    // destination of association n.
                    i = 0;
                    for(String meType : intermediateMeTypes)
                      WhereClauseKeySql = WhereClauseKeySql + (WhereClauseKeySql.equals("") ? "" : conjunction ) + 
                      " s" + sectionID + "a" + ++i + "." + DEST_ME_GUID +
                      " = " + "s" + sectionID + "t" + i + "." + TARGET_GUID;                  }
                }
        // Key predicates go in front of any existing WHERE text. If that text exists, both are
        // wrapped in one parenthesised group joined by AND, so an OR inside the filters cannot
        // escape.
        boolean surround = !WhereClause.equals("");
        WhereClause = WhereClauseKeySql.equals("") ? WhereClause :
                    surround ?
                    " ( " + WhereClauseKeySql + conjunction + WhereClause + " ) " :
                    WhereClauseKeySql;
    }

    /**
     * True only while SelectClause is non-empty. It becomes false after either build method clears
     * the clauses.
     */
    public boolean isEffective()
    {
        if (!(SelectClause.equals("")))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
 public void addFilterSqlBeanWhereClause(FilterSqlBean fsb){
   // A filter with empty SQL text adds no predicate, but its bind values are still appended.
   WhereClauseFilterSql += (fsb.getSqlText().equals("") ? "" : (WhereClauseFilterSql.equals("") ? "" : conjunction) +
                          fsb.getSqlText());
   UserInput.addAll(fsb.getUserInput());
 }
 
 public void addFilterSqlBeanSelectClause(FilterSqlBean fsb){
   // Columns are comma-separated. Result metadata is recorded only when membershipCondition is
   // DEFAULT (-1).
   SelectClause += (SelectClause.equals("") ? "" : ",") + fsb.getPropertyName();
   if (this.membershipCondition == -1){
     resultNames.add(fsb.getPropertyName());
     // With a target type, the five arguments are the localized type label, ":", the item name,
     // ":" and the property name. Without one, only the property name is passed, in the third
     // position.
     resultDisplayNames.add(EcmModelNLSUtil.getUiModelString(
              "PROPERTY_NAME_INRESULT", targetType != null ? 
         new Object[] {  TargetMetricUtil.getLocalizedTargetTypeLabel(targetType), ":", itemDisplayName, ":", 
             fsb.getPropertyDisplayName() } : 
         new Object[] {  "", "", fsb.getPropertyDisplayName(), "", "" } ));
     this.resultColumnTargetTypes.add(null);
     // For target-property columns, the section's target type is recorded. The result column can
     // then be read against that type.
     if(item.equals(TARGET_PROPERTIES_TABLE) && fsb.getPropertyName().contains(TARGET_PROPERTY_NAME) )
         targetTypeOfTargetPropertyColumn.add(this.targetType);
     else
         targetTypeOfTargetPropertyColumn.add(null);
   }
 }
 
 public void buildWhereClause(){
   // Appended directly, with no AND before it. Example: for ALL with filters "f1 AND f2", the text
   // added is " (  NOT  ( f1 AND f2))".
   WhereClause += (WhereClauseFilterSql.equals("") ? "" : " ( " + buildInnerMembershipSqlConstruct()
         + " ( " + WhereClauseFilterSql + "))");
 }
 
 public void addChildSectionSqlBean(SectionSqlBean childSectionSqlBean){
   
   // The child's clauses are merged as they stand. SELECT and FROM use "," and WHERE uses AND,
   // whatever the conjunction of either section.
   SelectClause += (childSectionSqlBean.getSelectClause().equals("") ? "" : 
     (SelectClause.equals("") ? "" : ",") + childSectionSqlBean.getSelectClause());
   
   FromClause += (childSectionSqlBean.getFromClause().equals("") ? "" : 
     (FromClause.equals("") ? "" : ",") + childSectionSqlBean.getFromClause());
   
    WhereClause += (childSectionSqlBean.getWhereClause().equals("") ? "" :  
      (WhereClause.equals("") ? "" : AND) + childSectionSqlBean.getWhereClause());
   
    // Adds the child's finished EXISTS or NOT EXISTS subquery, if it has been built, as one more
    // AND predicate.
    WhereClause += (childSectionSqlBean.getFullyBuiltChildSql().equals("") ? "" :  
          (WhereClause.equals("") ? "" : AND) + childSectionSqlBean.getFullyBuiltChildSql());
   UserInput.addAll(childSectionSqlBean.getUserInput());
   
   // Child result columns are inherited only by a DEFAULT parent. All four lists are extended
   // together, which keeps them aligned.
   if (this.membershipCondition == -1){
     resultNames.addAll(childSectionSqlBean.getResultNames());
     resultDisplayNames.addAll(childSectionSqlBean.getResultDisplayNames());
     resultColumnTargetTypes.addAll(childSectionSqlBean.getResultColumnTargetTypes());
     targetTypeOfTargetPropertyColumn.addAll(childSectionSqlBean.getTargetTypeOfTargetPropertyColumn());
   }
 }

 public void setFullyBuiltChildSql(String FullyBuiltChildSql)
 {
     this.FullyBuiltChildSql = FullyBuiltChildSql;
 }

 public String getFullyBuiltChildSql()
 {
     return FullyBuiltChildSql;
 }

 // snapshot tables, the target table (or global target properties when no filter is present),
 // association tables and intermediate target tables of the path
 public void setFromClauseForTargetType(List<String> effectiveSnapshotTypes, Map snapshotMap, boolean childTargetTypeseffective)
 {
     // Adds one snapshot table per effective snapshot type, aliased s<id>gen<suffix> with the
     // suffix from snapshotMap. These are the aliases used by buildTargetSql and
     // setKeySqlToWhereClause.
     for(String snapshotType : effectiveSnapshotTypes){
         FromClause += (FromClause.equals("") ? "" : ", ") + GEN + " s" + sectionID + "gen" + snapshotMap.get(snapshotType);
     }
     if (isFilterPresent()){
         FromClause += (FromClause.equals("") ? "" : ", ") + TARGETS + " s" + sectionID;
     }
     else{
         FromClause += (FromClause.equals("") ? "" : ", ") + GLOBAL_TARGET_PROPERTIES + " s" + sectionID;
     }
     // Association tables are aliased s<id>a1 to s<id>aN and intermediate targets s<id>t1 to
     // s<id>tM, counting from 1. These must match the aliases written in buildTargetSql and
     // setKeySqlToWhereClause.
     int i = 0;
     for(String assocType : assocs){
         FromClause += (FromClause.equals("") ? "" : ", ") + ASSOCS + " s" + sectionID + "a" + ++i;
     }
     i = 0;
     for(String meType : intermediateMeTypes){
         FromClause += (FromClause.equals("") ? "" : ", ") + TARGETS + " s" + sectionID + "t" + ++i;
     }
 }

    public void print(String prefix)
    {
        // Writes the current clauses to standard output.
        System.out.println(prefix +
            " SELECT : " + SelectClause +
            " FROM : " + FromClause +
            " Where : " + WhereClause +
            " FullyBuiltChildSql : " + FullyBuiltChildSql);
    }
    
    public void buildTargetSql(List<String> effectiveSnapshotTypes, Map snapshotMap, boolean childTargetTypeseffective){
        // Root sections got their target columns in the constructor, so only non-root sections add
        // target_name here.
        if (!rootSection){
            this.SelectClause += (this.SelectClause.equals("") ? "" : ", ") + " s" + sectionID + ".target_name ";
        }
        
        if (!rootSection && this.membershipCondition == -1){
            resultNames.add("s" + sectionID + ".target_name");
            resultDisplayNames.add( EcmModelNLSUtil.getUiModelString(
                        "TARGET_NAME_WITH_ARGS", new Object[] { itemDisplayName}));
            resultColumnTargetTypes.add(item);
            targetTypeOfTargetPropertyColumn.add(null);
        }

      // A TARGET_TYPE item gets no type, association or intermediate-type predicates. Only the
      // snapshot predicates below apply to it.
      if(!item.equals(TARGET_TYPE)){
          WhereClause += (WhereClause.equals("") ? "" : AND) +
            " s" + sectionID + "." + TARGET_TYPE  + " = ? ";
          
          UserInput.add(new UserInputSqlBean (UserInputSqlBean.STRING, item));
          

           int i = 0; 
           for(String assocType : assocs){
             
             WhereClause += (WhereClause.equals("") ? "" : AND) +
              " s" + sectionID +  "a" + ++i + "." + ASSOC_TYPE + " = ? ";
             // The bind value is internal_contains when the association type is "contains", and
             // the type itself otherwise.
             UserInput.add(new UserInputSqlBean (UserInputSqlBean.STRING, CONTAINS.equals(assocType) ? INTERNAL_CONTAINS : assocType));
           }
           
           i = 0; 
           for(String meType : intermediateMeTypes){
             WhereClause += (WhereClause.equals("") ? "" : AND) +
                " s" + sectionID + "t" + ++i + "." + TARGET_TYPE + " = ? ";
                UserInput.add(new UserInputSqlBean (UserInputSqlBean.STRING, meType));
           }
       }
            // Every section, including TARGET_TYPE ones, gets one SNAPSHOT_TYPE = ? predicate and
            // one bind value per effective snapshot type.
            for(String snapshotType : effectiveSnapshotTypes){
              WhereClause += (WhereClause.equals("") ? "" : AND) + 
                       " s" + sectionID + "gen" + snapshotMap.get(snapshotType) + "." + SNAPSHOT_TYPE +
                                   " = ? ";
               UserInput.add(new UserInputSqlBean (UserInputSqlBean.STRING, snapshotType));
            }
    }
    
   public void addAllColumnsToSelectClause(){
     // Adds every column of the section's table. No result names are recorded, so the four result
     // lists do not describe these columns.
     SelectClause += (SelectClause.equals("") ? "" : ",") + " s" + sectionID + ".* ";
   }

    /**
     * Stores the given list itself. Later changes through either reference affect this bean's
     * result metadata.
     */
    public void setResultDisplayNames(List<String> resultDisplayColumnNames)
    {
        this.resultDisplayNames = resultDisplayColumnNames;
    }

    public List<String> getResultDisplayNames()
    {
        return resultDisplayNames;
    }

    public void setResultNames(List<String> resultNames)
    {
        this.resultNames = resultNames;
    }

    public List<String> getResultNames()
    {
        return resultNames;
    }

    public void setResultColumnTargetTypes(List<String> resultColumnTargetTypes)
    {
        this.resultColumnTargetTypes = resultColumnTargetTypes;
    }
    public List<String> getResultColumnTargetTypes()
    {
        return resultColumnTargetTypes;
    }

    public void setTargetTypeOfTargetPropertyColumn(List<String> targetTypeOfTargetPropertyColumn)
    {
        this.targetTypeOfTargetPropertyColumn = targetTypeOfTargetPropertyColumn;
    }

    public List<String> getTargetTypeOfTargetPropertyColumn()
    {
        return targetTypeOfTargetPropertyColumn;
    }

    /**
     * Read by setKeySqlToWhereClause. It must be set before that call to decide whether the
     * outer-join marker is written.
     */
    public void setFilterEffective(boolean filterEffective)
    {
        this.filterEffective = filterEffective;
    }

    public boolean isFilterEffective()
    {
        return filterEffective;
    }

    /**
     * Read by setFromClauseForTargetType. It must be set before that call to choose the section's
     * table.
     */
    public void setFilterPresent(boolean filterPresent)
    {
        this.filterPresent = filterPresent;
    }

    public boolean isFilterPresent()
    {
        return filterPresent;
    }
}
