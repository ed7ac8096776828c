/*
 * Runs the database post-update procedures for compliance rules, standards and groups after one of
 * those objects changes. Each static method prepares one of the three PL/SQL blocks, binds the
 * object's GUID string and the numeric code of the chosen enum operation, executes the block on
 * the caller's connection and closes the statement. No commit or rollback is issued here.
 */
package oracle.sysman.core.gccompliance.model.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Utility class for calling EM_COMPLIANCE_RULE_OP.POST_UPDATE_RULE
 * 
 */
public class PostUpdateUtil {
  
  /**
   * PL/SQL block with six placeholders, bound by rulePostUpdate in this order: operation code,
   * rule type, rule GUID, production rule GUID, draft rule index and list. Source, column names
   * and key count are fixed in the text.
   */
  public final static String rulePostUpdate = 
    " BEGIN em_compliance_rule_op.post_update_rule( "
    + "    p_op_type           => ?,  "
    + "    p_rule_type         => ?,  "
    + "    p_rule_guid         => ?,  "
    + "    p_source            => NULL,  "
    + "    p_columns_names     => NULL,  "
    + "    p_num_keys          => 0,  "
    + "    p_prod_rule_guid    => ?,  "
    + "    p_draft_rule_idx    => ?,  "
    + "    p_list              => ?); end; ";
  
  /**
   * Three placeholders: standard GUID, operation code and node operation array.
   */
  public final static String csPostUpdate = 
    " BEGIN em_compliance_standard_op.post_update( "
    + "    p_cs_guid           => ?,  "
    + "    p_operation         => ?,  "
    + "    p_node_op_arr       => ?); end; ";
  
  /**
   * Two placeholders: group GUID, then operation code.
   */
  public final static String csgPostUpdate = 
    " BEGIN em_compliance_group_op.post_update( "
    + "    p_cs_guid           => ?,  "
    + "    p_operation       => ?); end; ";
  
  /**
   * rule post update operations
   * int values are passed in to the SP call of em_compliance_rule_op.post_update_rule
   * 
   * 
   */
  public static enum RulePostUpdateOp {
    /**
     * The procedure receives the number in each constant, not its ordinal, so reordering constants
     * changes nothing, but changing a number changes the operation sent; CREATE is 1 and IMPORT_OW
     * is 7.
     */
    CREATE(1),
    EDIT(2),
    DELETE(3),
    OVERWRITE(4),
    OVERWRITE_GIVEN(5),
    OVERWRITE_DRAFT(6),
    IMPORT_OW(7);
    
    private int value;
    
    private RulePostUpdateOp(int value) {
      this.value = value;
    }
    
    public int getValue() {
      return this.value;
    }
  }

  /**
   * Standard operations; IMPORT_OW is 4 here rather than 7 as in the rule operations, so the codes
   * of the two enums do not line up.
   */
  public static enum CsPostUpdateOp {
    CREATE(1),
    EDIT(2),
    DELETE(3),
    IMPORT_OW(4);
    
    private int value;
    
    private CsPostUpdateOp(int value) {
      this.value = value;
    }
    
    public int getValue() {
      return this.value;
    }
  }

  /**
   * Same codes as CsPostUpdateOp in a separate type, so csgPostUpdate accepts only these
   * constants.
   */
  public static enum CsgPostUpdateOp {
    CREATE(1),
    EDIT(2),
    DELETE(3),
    IMPORT_OW(4);
    
    private int value;
    
    private CsgPostUpdateOp(int value) {
      this.value = value;
    }
    
    public int getValue() {
      return this.value;
    }
  }

  
  /**
   * excecutes the em_compliance_rule_op.post_update_rule sp
   * @param conn
   * @param ruleGuid
   * @param ruleType
   * @param op type
   * @throws SQLException
   */
  public static void rulePostUpdate(Connection conn,
                                    String ruleGuid,
                                    int ruleType,
                                    RulePostUpdateOp op) throws SQLException {
    // The statement is closed once the call completes or fails.
    CallableStatement call = null;
    try {
    call = conn.prepareCall(rulePostUpdate);
    call.setInt(1, op.getValue()); 
    call.setInt(2, ruleType);
    call.setString(3, ruleGuid);
    // Optional inputs are sent as SQL NULL; for the array, JDBC setNull takes the type name
    // EM_POST_UPDATE_LIST so the driver can bind a typed null.
    call.setNull(4, Types.BINARY); // prod rule guid
    call.setNull(5, Types.NUMERIC);
    call.setNull(6, Types.ARRAY, "EM_POST_UPDATE_LIST");
    call.execute();
    } finally {
      // call is still null only when prepareCall itself threw, and then there is no statement to
      // close.
      if (call != null) {
        call.close();
      }
    }
  }
  
  
  /**
   * excecutes the em_compliance_standard_op.post_update sp
   * @param conn
   * @param csGuid
   * @param op
   * @throws SQLException
   */
  public static void csPostUpdate(Connection conn ,
                                  String csGuid,
                                  CsPostUpdateOp op) throws SQLException {
    CallableStatement call = null;
    try {
    call = conn.prepareCall(csPostUpdate);
    call.setString(1, csGuid); 
    call.setInt(2, op.getValue());
    // No node operations are sent; the null array is typed as EM_CS_HIERARCHY_OP_ARR.
    call.setNull(3, Types.ARRAY, "EM_CS_HIERARCHY_OP_ARR");
    call.execute();
    } finally {
      if (call != null) {
        call.close();
      }
    }
  }

  
  
  /**
   * excecutes the em_compliance_group_op.post_update sp
   * @param conn
   * @param csgGuid
   * @param op
   * @throws SQLException
   */
  public static void csgPostUpdate(Connection conn ,
                                   String csgGuid,
                                   CsgPostUpdateOp op) throws SQLException {
    CallableStatement call = null;
    try {
    call = conn.prepareCall(csgPostUpdate);
    call.setString(1, csgGuid); 
    call.setInt(2, op.getValue());
    call.execute();
    } finally {
      if (call != null) {
        call.close();
      }
    }
  }
}
