package oracle.sysman.e2e.ad4j.model.filter.sql;

import java.util.List;
import java.util.regex.Matcher;

import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.model.filter.FieldSQLCriteriaConverter;

/**
 * 
 * Relationship :
 *   jam_request_data      to    jam_classnamehash by 
 *   jrd.lock_held         LIKE  '%' || jcnh.hash || '%' 
 *   jrd.lock_waiting      LIKE  '%' || jcnh.hash || '%' 
 * 
 *  Hence one needs to create a subquery or join within a subquery and apply this predicate:
 *  
 * EXISTS (  
        SELECT 1 FROM (                       
               SELECT ( '0004f8f26f06d370,' ||  jcnh.hash ) as lock_id, 
                      jcnh.hash AS lock_class_hash,  jam_classnamehash as lock_class_name 
               FROM jam_classnamehash jcnh 
               WHERE   jcnh.jam_classnamehash LIKE '%Locks Example%' 
               UNION 
               SELECT ( '0004f8f26f02538,' ||  jcnh.hash ) as lock_id,
                      jcnh.hash as lock_class_hash, jam_classnamehash as lock_class_name
               FROM jam_classnamehash jcnh 
               WHERE  jcnh.jam_classnamehash LIKE '%Locks Example%' 
                      ) lidt 
        WHERE jrd.lock_held LIKE ( '%' || lidt.lock_id || '%' ) 
            OR jrd.lock_waiting LIKE ( '%' || lidt.lock_id || '%' )  
    )
 *     
 */
public class LockFieldSQLCriteriaConverter extends FieldSQLCriteriaConverter {

    public static final String __INSERT_JAM_CLASSNAMEHASH_TABLE_HERE__ = "__INSERT_JAM_CLASSNAMEHASH_TABLE_HERE__";
    public static final String TABLE_JAM_CLASSNAMEHASH = "jam_classnamehash";
    public static final String TABLE_JAM_CLASSNAMEHASH_HISTORY = "jam_classnamehash_history";
    public static final String __INSERT_CONDITIONAL_TRACE_ID_PREDICATE_HERE__ = "__INSERT_CONDITIONAL_TRACE_ID_PREDICATE_HERE__";
    /**
     * The trace id is appended as a literal, not bound, so it only ever carries a Long value.
     */
    public static final String TRACE_ID_PREDICATE = " and jcnh.trace_id = ";
    public static final String __INSERT_ALIASED_LOCK_WAITING_HERE__ = "__INSERT_ALIASED_LOCK_WAITING_HERE__";
    public static final String __INSERT_ALIASED_LOCK_HELD_HERE__ = "__INSERT_ALIASED_LOCK_HELD_HERE__";
    public static final String __INSERT_LOCK_OBJECT_ADDRESS_HERE__ = "__INSERT_LOCK_OBJECT_ADDRESS_HERE__";
    public static final String __INSERT_LOCK_CLASS_NAME_HERE__ = "__INSERT_LOCK_CLASS_NAME_HERE__";
    public static final String __INSERT__LOCK_ID_FROM_NAME__SUBQUERY_HERE__ = "__INSERT__LOCK_ID_FROM_NAME__SUBQUERY_HERE__";

    // A subquery to derive the lock_id and lock_class_name (hash) from the lock_class_name
    // Example:
    // query by following conditions: 
    // 1) A lock_class_name is passed in as a preposition : i.e. '%Locks Example%' 
    // 2) Or a more specific lock_id is passed in as a preposition : i.e. '../0004f8f26f06d370@obr'  or  '... com.oracle.jbo.mds.test.Locks Example@..'
    //
    //   UNION 
    //   SELECT ( '__INSERT_LOCK_OBJECT_ADDRESS_HERE__,' ||  jcnh.hash ) as lock_id, 
    //          jcnh.hash AS lock_class_hash, 
    //          jam_classnamehash as lock_class_name 
    //   FROM jam_classnamehash jcnh 
    //   WHERE  jcnh.jam_classnamehash LIKE __INSERT_LOCK_CLASS_NAME_HERE__ 
    //
    // Note: in live mode The snapshot mode, one should use  '__INSERT_JAM_CLASSNAMEHASH_TABLE_HERE__'  which will be replaced by jam_classnamehash_history with the next predicate
    public static final String SQL_QUERY_TEMPLATE__LOCK_ID_FROM_LOCK_NAME = "               SELECT ( '__INSERT_LOCK_OBJECT_ADDRESS_HERE__,' ||  jcnh.hash ) as lock_id, \n" +
                                                                            "                      jcnh.hash AS lock_class_hash,  jam_classnamehash as lock_class_name \n" +
                                                                            "               FROM __INSERT_JAM_CLASSNAMEHASH_TABLE_HERE__ jcnh \n" +
                                                                            "               WHERE   jcnh.jam_classnamehash LIKE __INSERT_LOCK_CLASS_NAME_HERE__ __INSERT_CONDITIONAL_TRACE_ID_PREDICATE_HERE__\n" ;

    /**
     * The lock_id built by the subquery is 'address,hash', so a row matches when its lock column
     * contains that text anywhere.
     */
    public static final String SUBQUERY_PRED_LOCK_HELD = "__INSERT_ALIASED_LOCK_HELD_HERE__ LIKE ( '%' || lidt.lock_id || '%' ) ";
    public static final String SUBQUERY_PRED_LOCK_WAITING = "__INSERT_ALIASED_LOCK_WAITING_HERE__ LIKE ( '%' || lidt.lock_id || '%' )  ";
    public static final String SUBQUERY_PRED_LOCK_HELD_OR_WAITING = SUBQUERY_PRED_LOCK_HELD +  " OR "  + SUBQUERY_PRED_LOCK_WAITING ;

    private static final String __INSERT__LOCK_ID_PRED_HERE__ = "__INSERT__LOCK_ID_PRED_HERE__";

    /**
     * The subquery text is inserted at the start of this template, so callers must escape it with
     * quoteReplacement before using replaceAll.
     */
    public static final String SQL_PRED_TEMPLATE = "    EXISTS (  \n" +
                                                                            "        SELECT 1 FROM ( \n" +
                                                                            __INSERT__LOCK_ID_FROM_NAME__SUBQUERY_HERE__ + 
                                                                            "                      ) lidt \n" +
                                                                            "        WHERE " + __INSERT__LOCK_ID_PRED_HERE__ + " \n" +
                                                                            "    )\n";
    
    private Long traceId;
    
    /**
     * A trace id above zero selects the history class-name table and restricts it to that trace;
     * null or non-positive ids use the live table.
     */
    public LockFieldSQLCriteriaConverter(String fieldName,String tableAlias,  Long traceId) {
        super(fieldName, tableAlias);
        this.traceId = traceId;
    }

    /**
     * 
     * @deprecated  the predicate template argument is ignored; use the constructor taking a trace id instead.
     */
    @Deprecated
    public LockFieldSQLCriteriaConverter(String fieldName,String tableAlias, String predicateTemplate_DEPRECATED) {
        super(fieldName, tableAlias);
    }

    /**
     * LOCK_WAITING and LOCK_HELD each test their own column; any other field name tests both
     * columns joined by OR.
     */
    private String buildPredicateTemplate() {
        String fieldName = this.getFieldName();
        if (FieldMetadata.LOCK_WAITING.name().equalsIgnoreCase(fieldName)) {
            return SUBQUERY_PRED_LOCK_WAITING
                    .replaceAll(__INSERT_ALIASED_LOCK_WAITING_HERE__
                                , withTableAlias(FieldMetadata.LOCK_WAITING.name())   
                                );       
        } else if (FieldMetadata.LOCK_HELD.name().equalsIgnoreCase(fieldName)) {
            return SUBQUERY_PRED_LOCK_HELD
                    .replaceAll(__INSERT_ALIASED_LOCK_HELD_HERE__
                            , withTableAlias(FieldMetadata.LOCK_HELD.name())   
                            );       
        } else {
            // support lock field by default
            return SUBQUERY_PRED_LOCK_HELD_OR_WAITING
                    .replaceAll(__INSERT_ALIASED_LOCK_WAITING_HERE__
                            , withTableAlias(FieldMetadata.LOCK_WAITING.name())   
                            )
                    .replaceAll(__INSERT_ALIASED_LOCK_HELD_HERE__
                            ,withTableAlias(FieldMetadata.LOCK_HELD.name())
                            );       
        }
    }
    
    public static FieldSQLCriteriaConverter createConverter(String fieldName,String tableAlias, Long traceId) {
        return new LockFieldSQLCriteriaConverter(fieldName, tableAlias, traceId);
    }
    
    @Override
    public String getAsSQLString(Criteria criteria,List <Object> bindVars ) {
        if (!getFieldName().equalsIgnoreCase(criteria.getFieldName())) {
            return "";
        }
        
        // Unary operators and an empty or null value list produce no predicate instead of an
        // EXISTS clause with no rows to union.
        if ( !criteria.getOperator().getValueSupportedFlag() || criteria.getValueList() == null || criteria.getValueList().isEmpty() ) {
             return "";
        }
        
        if (criteria.getOperator().getValueSupportedFlag()) { 
            StringBuilder sqlQueryLockIdFromLockName = new StringBuilder();
            
            // Live and snapshot mode are settled once per call, so every branch of the UNION reads
            // the same table.
            boolean isSnapshot = traceId != null && traceId > 0L ;
            
            for (int idx = 0; idx < criteria.getValueList().size() ; idx++) {
                String lockName = criteria.getValueList().get(idx);
                // One null value discards the whole predicate, not just that value, even if
                // earlier values were valid.
                if (lockName == null) {
                    return "";
                } 
                
                // Each value becomes one SELECT, and from the second value on the branches are
                // joined with UNION.
                if (idx > 0) {
                    sqlQueryLockIdFromLockName.append( "                      UNION \n");
                }
                
                String lockObjectAddress = null;
                String lockClassName = null;
                
                // example input value : 'Locks Example', 'com.oracle.jbo.mds.test.Locks Example', 'Locks Example@7e31cf36'  
                boolean valueIsClassName  = !(lockName.contains("@"));
                if (valueIsClassName) {
                    // a bare class name is matched as a pattern; '*' acts as a wildcard
                    lockClassName = lockName.contains("*")?lockName.replaceAll("\\*", "%"):  "%" + lockName + "%";
                } else {  // example : Locks Example@7e31cf36   input 
                    // The limit of 2 keeps everything after the first '@' together, so 'A@B@C'
                    // gives an address part 'B@C', which is then rejected.
                    String[] lockNameParts = lockName.split("@", 2);
                    if (lockNameParts.length < 2) {
                        return ""; // invalid lock name expression has an embedded @, but splitting it by @ renders less than 2 parts.
                    } 
                    
                    // The address must be hexadecimal, e.g. '7e31cf36', and is kept as given, so
                    // leading zeros are preserved; anything else drops the whole predicate.
                    if (!lockNameParts[1].matches("[0-9a-fA-F]+")) {
                        return ""; // invalid lock object address which is expected to be hexadecimal, but input is not, e.g. Locks@Example@xxyy
                    }
                    lockObjectAddress = lockNameParts[1];
                                        
                    // With an address the class name is used as given, so it is not wrapped in '%'
                    // and must match the stored name exactly unless it contains its own LIKE
                    // wildcards.
                    lockClassName = lockNameParts[0];
                }
                
                // Example of SQL_QUERY_TEMPLATE__LOCK_ID_FROM_LOCK_NAME:
                //               SELECT ( '__INSERT_LOCK_OBJECT_ADDRESS_HERE__,' ||  jcnh.hash ) as lock_id,
                //                     jcnh.hash as lock_class_hash, jam_classnamehash as lock_class_name
                //              FROM jam_classnamehash jcnh
                //              WHERE  jcnh.jam_classnamehash LIKE __INSERT_LOCK_CLASS_NAME_HERE__ __INSERT_CONDITIONAL_TRACE_ID_PREDICATE_HERE__
                //
                String sql = null;
                String lockIdSubQueryTemplate = SQL_QUERY_TEMPLATE__LOCK_ID_FROM_LOCK_NAME ;
                if (isSnapshot) {
                    // The table and trace placeholders must be filled before the name
                    // placeholders, because the name placeholder sits on the same template line.
                    lockIdSubQueryTemplate = lockIdSubQueryTemplate
                                 .replace(__INSERT_JAM_CLASSNAMEHASH_TABLE_HERE__, TABLE_JAM_CLASSNAMEHASH_HISTORY)
                                 .replace(__INSERT_CONDITIONAL_TRACE_ID_PREDICATE_HERE__, TRACE_ID_PREDICATE + this.traceId);
                } else {
                    lockIdSubQueryTemplate = lockIdSubQueryTemplate
                                 .replace(__INSERT_JAM_CLASSNAMEHASH_TABLE_HERE__, TABLE_JAM_CLASSNAMEHASH)
                                 .replace(__INSERT_CONDITIONAL_TRACE_ID_PREDICATE_HERE__, "");
                }

                // Without a bind list the name is inlined as a quoted literal: single quotes are
                // doubled for SQL, then quoteReplacement stops '$' and '\' being read by
                // replaceAll.
                if (bindVars == null) {
                    String sql01 = lockIdSubQueryTemplate.replaceAll(
                            __INSERT_LOCK_OBJECT_ADDRESS_HERE__
                             , valueIsClassName ? "" : lockObjectAddress);

                     sql = sql01
                        .replaceAll(                         
                                __INSERT_LOCK_CLASS_NAME_HERE__
                                , "'" + Matcher.quoteReplacement(lockClassName.replace("'", "''")) + "'"
                                                                 );
                } else {
                    // With a bind list the address is still inlined, but it is checked hex; only
                    // the class name becomes a '?' parameter.
                    String sql01 = lockIdSubQueryTemplate.replaceAll(
                            __INSERT_LOCK_OBJECT_ADDRESS_HERE__
                             , valueIsClassName ? "" : lockObjectAddress);

                     sql = sql01
                        .replaceAll(                         
                                __INSERT_LOCK_CLASS_NAME_HERE__
                                , "?"                              
                                                                 );
                    
                    // Parameters are added in value order, matching the order of the '?' marks in
                    // the UNION branches.
                    bindVars.add(lockClassName);
 
                }
                
                sqlQueryLockIdFromLockName
                               .append(sql);

            }
            
            // The assembled subquery can contain quoted names with '$' or '\', so it is escaped
            // before use as a replacement string.
            return SQL_PRED_TEMPLATE.replaceAll(__INSERT__LOCK_ID_FROM_NAME__SUBQUERY_HERE__
                                                , Matcher.quoteReplacement(sqlQueryLockIdFromLockName.toString())
                                                )
                                    .replaceAll(__INSERT__LOCK_ID_PRED_HERE__
                                                ,buildPredicateTemplate()  
                                                );

        }
            
        
        return "";
    }
}
