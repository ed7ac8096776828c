/*
 * Defines a what-if recommendation as a type plus string attributes, and also extends Mandatory.
 * ActionType maps integer codes to kinds of action, and each kind has an enum whose constants name
 * the attribute keys it carries. Reason and order attributes hold short numeric strings: the
 * matching enum's get turns one into a constant, and getResourceMsgKey turns that constant into a
 * message key. Codes overlap between enums, so the action's type decides which enum reads a code;
 * for example, "1" is ABOVE_MIN_SIZE for a considered pool but AT_MIN_SIZE for a rejected one.
 */
package oracle.sysman.crs.cluster.model.whatif;

/**
 * This Action represents a what-if recommendation.
 * It consists of an attribute Map of key->value pairs whose keys depend
 * on the action type.
 */
public interface Action extends Mandatory {
    /**
     * ActionType defines whatIf types understood by cluster model transformation
     */
    public enum ActionType {
        /**
         * Each constant carries an explicit integer code starting at 1, while ordinal() starts at
         * 0. get looks up by this code, so changing a constructor argument changes what get
         * returns, but reordering the constants does not.
         */
        RESOURCE_ACTION (1),
        SERVER_MOVE_ACTION (2),
        CREATE_STAGEGROUP_ACTION (3),
        ERROR_CASE_ACTION (4),
        SERVERPOOL_CONSIDERED_ACTION (5),
        SERVERPOOL_REJECTED_ACTION (6),
        SERVERPOOL_SELECTED_ACTION (7),
        SERVERPOOL_SCAN_BELOW_ACTION (8),
        SERVERPOOL_SCAN_ABOVE_ACTION (9),
        SERVER_SELECT_ACTION (10),
        SERVER_RELOCATE_ACTION (11),
        SERVER_REJECT_ACTION (12),
        SERVER_REMOVE_ACTION (13),
        WILL_CONSIDER_SERVERPOOL_ACTION (14);
        
        private ActionType(int type){
            this.type = type;
        }
        
        /**
         * Set only by the constructor; getType and get both read it.
         */
        private int type;
        
        public int getType(){
            return type;
        }
        
        /**
         * Linear scan over values(). get(11) returns SERVER_RELOCATE_ACTION, while a code outside
         * 1 to 14, such as 0 or 15, matches nothing and returns null, which callers must handle.
         */
        public static ActionType get(int type){
            for( ActionType a: ActionType.values() ){
                if( a.type == type )
                    return a;
            }
            
            return null;
        }
    };
    
    /**
     * Attributes with RESOURCE_ACTION type
     */
    public enum ResourceActionAttribs {
        RESOURCE_NAME,
        INSTANCE_ID,
        SERVER,
        FINAL_STATE,
        FINAL_TARGET
    };
    
    /**
     * Attributes with SERVER_MOVE_ACTION type
     */
    public enum ServerMoveActionAttribs {
        SERVER_NAME,
        FROM_POOLS,
        TO_POOLS
    };
    
    /**
     * Attributes with CREATE_STAGEGROUP_ACTION type
     */
    public enum CreateStageGroupActionAttribs {
        GROUP_NUMBER
    };
    
    /**
     * Attributes with ERROR_CASE_ACTION type
     */
    public enum ErrorCaseActionAttribs {
        ENTITY_ID,
        ERROR_CODE,
        MESSAGES
    };

    /**
     * Attributes with SERVERPOOL_CONSIDERED_ACTION type
     */
    public enum ServerPoolConsideredActionAttribs {
        POOL_NAME,
        REASON_POOL_CONSIDER,
        NUMBER_OF_SERVERS,
        MESSAGE_ID
    };

    /**
     * SERVERPOOL_CONSIDERED_ACTION type corresponding reasons for pools considered
     */
    public enum ReasonPoolConsider {
        /**
         * Codes are strings matched with exact equals: get("1") gives ABOVE_MIN_SIZE, but "01" or
         * " 1" matches no constant and yields null.
         */
        ABOVE_MIN_SIZE("1"),
        AT_OR_ABOVE_MIN_SIZE("2"),
        BELOW_MIN_SIZE("3"),
        AT_MIN_SIZE("4"),
        BELOW_MAX_SIZE("5");
        
        private ReasonPoolConsider(String reason_num){
            this.reason_num = reason_num;
        }
        
        private String reason_num;

        public String getReasonNum()
        {
            return reason_num;
        }
        
        /**
         * Returns the constant whose code equals the argument. A null argument returns null rather
         * than throwing, because each test is reason_num.equals(null).
         */
        public static ReasonPoolConsider get(String reason_num){
            for( ReasonPoolConsider r: ReasonPoolConsider.values() ){
                if( r.reason_num.equals(reason_num) )
                    return r;
            }
            
            return null;
        }
        
        /**
         * Switching on a null reason throws NullPointerException, so a null result from get must
         * be checked before this call. Each constant maps to a key ending in its own code; for
         * example, BELOW_MIN_SIZE ("3") gives SERVERPOOL_CONSIDERED_ACTION_MSG_3.
         */
        public static String getResourceMsgKey( ReasonPoolConsider reason ){
            switch(reason){
            case ABOVE_MIN_SIZE:
                return "SERVERPOOL_CONSIDERED_ACTION_MSG_1";
            
            case AT_OR_ABOVE_MIN_SIZE:
                return "SERVERPOOL_CONSIDERED_ACTION_MSG_2";
            
            case BELOW_MIN_SIZE:
            	return "SERVERPOOL_CONSIDERED_ACTION_MSG_3";
            	
            case AT_MIN_SIZE:
                return "SERVERPOOL_CONSIDERED_ACTION_MSG_4";
            	
            case BELOW_MAX_SIZE:
            	return "SERVERPOOL_CONSIDERED_ACTION_MSG_5";
            	
            default:
                return null;
            }
        }
    };

    /**
     * Attributes with SERVERPOOL_REJECTED_ACTION type
     */
    public enum ServerPoolRejectedActionAttribs {
        POOL_NAME,
        REJ_SERVER_NAME,
        REASON_POOL_REJECTION,
        MESSAGE_ID
    };

    /**
     * SERVERPOOL_REJECTED_ACTION type corresponding reasons for pools rejected
     */
    public enum ReasonPoolRejection{
        /**
         * Uses the same code strings as ReasonPoolConsider but with different meanings: "1" here
         * is AT_MIN_SIZE, so a code must be read with the enum that belongs to the action's type.
         */
        AT_MIN_SIZE("1"),
        SERVER_CATEGORY_MISMATCH("2"),
        AT_MAX_SIZE("3"),
        NOT_IN_PARENT_POOLS("4"),
        SERVER_NOT_IN_SERVER_NAMES("5"),
        BELONGS_TO_EXCL_POOLS("6"),
        NO_PRIV_TO_OPERATE("7");
        
        private ReasonPoolRejection(String reason_num){
            this.reason_num = reason_num;
        }
        
        private String reason_num;
        
        public String getReasonNum(){
            return reason_num;
        }
        
        /**
         * Exact string match over values(). get("7") returns NO_PRIV_TO_OPERATE, and an unknown or
         * null code returns null.
         */
        public static ReasonPoolRejection get(String reason_num){
            for( ReasonPoolRejection r: ReasonPoolRejection.values() ){
                if( r.reason_num.equals(reason_num) )
                    return r;
            }
            
            return null;
        }
        
        /**
         * Needs a non-null reason, because the enum switch throws NullPointerException on null.
         * The message number equals the code; for example, NOT_IN_PARENT_POOLS ("4") maps to
         * SERVERPOOL_REJECTED_ACTION_MSG_4.
         */
        public static String getResourceMsgKey( ReasonPoolRejection reason ){
            switch(reason){
            case AT_MIN_SIZE:
                return "SERVERPOOL_REJECTED_ACTION_MSG_1";
            
            case SERVER_CATEGORY_MISMATCH:
                return "SERVERPOOL_REJECTED_ACTION_MSG_2";
            
            case AT_MAX_SIZE:
            	return "SERVERPOOL_REJECTED_ACTION_MSG_3";
            	
            case NOT_IN_PARENT_POOLS:
                return "SERVERPOOL_REJECTED_ACTION_MSG_4";
            
            case SERVER_NOT_IN_SERVER_NAMES:
                return "SERVERPOOL_REJECTED_ACTION_MSG_5";
            	
            case BELONGS_TO_EXCL_POOLS:
                return "SERVERPOOL_REJECTED_ACTION_MSG_6";
            	
            case NO_PRIV_TO_OPERATE:
            	return "SERVERPOOL_REJECTED_ACTION_MSG_7";
            	
            default:
                return null;
            }
        }
    };

    /**
     * Attributes with SERVERPOOL_SELECTED_ACTION type
     */
    public enum ServerPoolSelectedActionAttribs {
        POOL_NAME,
        SEL_SERVER_NAME,
        MESSAGE_ID
    };

    /**
     * Attributes with SERVERPOOL_SCAN_BELOW_ACTION type
     */
    public enum ServerPoolScanBelowActionAttribs {
        POOL_NAME,
        SCAN_BELOW_ORDER,
        MESSAGE_ID
    };

    /**
     * SERVERPOOL_SCAN_BELOW_ACTION type corresponding importance order for pools scanned below
     */
    public enum ScanBelowImportanceOrder{
        /**
         * Only "1" and "2" are defined, so any other order string makes get return null.
         */
        ASCENDING("1"),
        DESCENDING("2");
        
        private ScanBelowImportanceOrder(String order){
            this.order = order;
        }
        
        private String order;
        
        public String getOrder(){
            return order;
        }
        
        /**
         * Returns the constant whose order string equals the argument. A null argument returns
         * null, because the test calls equals on the constant's own string.
         */
        public static ScanBelowImportanceOrder get(String order){
            for( ScanBelowImportanceOrder o: ScanBelowImportanceOrder.values() ){
                if( o.order.equals(order) )
                    return o;
            }
            
            return null;
        }
        
        /**
         * A null order throws NullPointerException in the switch. ASCENDING gives
         * SERVERPOOL_SCAN_BELOW_ACTION_MSG_1 and DESCENDING gives
         * SERVERPOOL_SCAN_BELOW_ACTION_MSG_2.
         */
        public static String getResourceMsgKey ( ScanBelowImportanceOrder order )
        {
            switch(order){
            case ASCENDING:
                return "SERVERPOOL_SCAN_BELOW_ACTION_MSG_1";

            case DESCENDING:
                return "SERVERPOOL_SCAN_BELOW_ACTION_MSG_2";
                      
            default:
                return null;
            }
        }
    };

    /**
     * Attributes with SERVERPOOL_SCAN_ABOVE_ACTION type
     */
    public enum ServerPoolScanAboveActionAttribs {
        POOL_NAME,
        SCAN_AT_ABV_ORDER,
        MESSAGE_ID
    };

    /**
     * SERVERPOOL_SCAN_ABOVE_ACTION type corresponding importance order for pools scanned above
     */
    public enum ScanAboveImportanceOrder{
        /**
         * Has the same codes and constants as ScanBelowImportanceOrder but is a separate type, so
         * its message keys carry the SCAN_ABOVE prefix instead.
         */
        ASCENDING("1"),
        DESCENDING("2");
        
        private ScanAboveImportanceOrder(String order){
            this.order = order;
        }
        
        private String order;
        
        public String getOrder(){
            return order;
        }
        
        /**
         * Exact string match over values(); "2" gives DESCENDING, and anything else outside "1"
         * and "2" gives null.
         */
        public static ScanAboveImportanceOrder get(String order){
            for( ScanAboveImportanceOrder o: ScanAboveImportanceOrder.values() ){
                if( o.order.equals(order) )
                    return o;
            }
            
            return null;
        }
        
        /**
         * A null order throws NullPointerException in the switch. DESCENDING gives
         * SERVERPOOL_SCAN_ABOVE_ACTION_MSG_2.
         */
        public static String getResourceMsgKey ( ScanAboveImportanceOrder order )
        {
            switch(order){
            case ASCENDING:
                return "SERVERPOOL_SCAN_ABOVE_ACTION_MSG_1";

            case DESCENDING:
                return "SERVERPOOL_SCAN_ABOVE_ACTION_MSG_2";
                      
            default:
                return null;
            }
        }
    };
    
    /**
     * Attributes with SERVER_SELECT_ACTION type
     */
    public enum ServerSelectActionAttribs {
        SERVER_NAME,
        MESSAGE_ID
    };

    /**
     * Attributes with SERVER_RELOCATE_ACTION type
     */
    public enum ServerRelocateActionAttribs {
        SERVER_NAME,
        POOL_NAME,
        MESSAGE_ID
    };

    /**
     * Attributes with SERVER_REJECT_ACTION type
     */
    public enum ServerRejectActionAttribs {
        SERVER_NAME,
        REASON_SERVER_REJECTION,
        MESSAGE_ID
    };

    /**
     * SERVER_REJECT_ACTION type corresponding reasons for servers rejected
     */
    public enum ReasonServerRejection{
        /**
         * Codes run from "1" to "6". This enum's accessor is getReason, not getReasonNum as in the
         * pool reason enums.
         */
        CHANGE_IN_MIN_SIZE("1"),
        CHANGE_IN_MAX_SIZE("2"),
        NOT_IN_SERVER_CATEGORY("3"),
        NOT_IN_SERVER_NAMES("4"),
        NOT_IN_EXCL_POOLS("5"),
        NOT_IN_PARENT_POOLS("6");
        
        private ReasonServerRejection(String reason){
            this.reason = reason;
        }
        
        private String reason;
        
        public String getReason(){
            return reason;
        }
        
        /**
         * Returns the constant whose code equals the argument, or null for an unknown or null
         * code; get("4") returns NOT_IN_SERVER_NAMES.
         */
        public static ReasonServerRejection get(String reason){
            for( ReasonServerRejection r: ReasonServerRejection.values() ){
                if( r.reason.equals(reason) )
                    return r;
            }
            
            return null;
        }
        
        /**
         * Requires a non-null reason, because the switch throws NullPointerException on null. The
         * key suffix equals the code; for example, NOT_IN_EXCL_POOLS ("5") gives
         * SERVER_REJECT_ACTION_MSG_5.
         */
        public static String getResourceMsgKey( ReasonServerRejection reason ){
            switch(reason){
            case CHANGE_IN_MIN_SIZE:
                return "SERVER_REJECT_ACTION_MSG_1";
            
            case CHANGE_IN_MAX_SIZE:
                return "SERVER_REJECT_ACTION_MSG_2";
            
            case NOT_IN_SERVER_CATEGORY:
            	return "SERVER_REJECT_ACTION_MSG_3";
            	
            case NOT_IN_SERVER_NAMES:
                return "SERVER_REJECT_ACTION_MSG_4";
            
            case NOT_IN_EXCL_POOLS:
                return "SERVER_REJECT_ACTION_MSG_5";
            	
            case NOT_IN_PARENT_POOLS:
                return "SERVER_REJECT_ACTION_MSG_6";
            	
            default:
                return null;
            }
        }
    };

    /**
     * Attributes with SERVER_REMOVE_ACTION type
     */
    public enum ServerRemoveActionAttribs {
        SERVER_NAME,
        POOL_NAME,
        REASON_SERVER_REMOVAL,
        MESSAGE_ID
    };

    /**
     * SERVER_REMOVE_ACTION type corresponding reasons for servers removed
     */
    public enum ReasonServerRemoval{
        /**
         * Shares codes "1" to "6" with ReasonServerRejection, and constants with equal codes cover
         * the same topic: "1" concerns the minimum size in both. The two enums map to different
         * message prefixes, though.
         */
        CHANGE_IN_MIN_SIZE("1"),
        CHANGE_IN_MAX_SIZE("2"),
        CHANGE_IN_SERVER_CATEGORY("3"),
        CHANGE_IN_SERVER_NAMES("4"),
        CHANGE_IN_EXCL_POOLS("5"),
        CHANGE_IN_PARENT_POOLS("6");
        
        private ReasonServerRemoval(String reason){
            this.reason = reason;
        }
        
        private String reason;
        
        public String getReason(){
            return reason;
        }
        
        /**
         * Linear scan with exact equals; get("6") returns CHANGE_IN_PARENT_POOLS, and any
         * unmatched or null code returns null.
         */
        public static ReasonServerRemoval get( String reason ){
            for( ReasonServerRemoval rs: ReasonServerRemoval.values() ){
                if( rs.reason.equals(reason) )
                    return rs;
            }
            
            return null;
        }
        
        /**
         * A null reason throws NullPointerException in the switch. CHANGE_IN_SERVER_CATEGORY ("3")
         * gives SERVER_REMOVE_ACTION_MSG_3.
         */
        public static String getResourceMsgKey( ReasonServerRemoval reason ){
            switch(reason){
            case CHANGE_IN_MIN_SIZE:
                return "SERVER_REMOVE_ACTION_MSG_1";
            
            case CHANGE_IN_MAX_SIZE:
                return "SERVER_REMOVE_ACTION_MSG_2";
            
            case CHANGE_IN_SERVER_CATEGORY:
            	return "SERVER_REMOVE_ACTION_MSG_3";
            	
            case CHANGE_IN_SERVER_NAMES:
                return "SERVER_REMOVE_ACTION_MSG_4";
            
            case CHANGE_IN_EXCL_POOLS:
                return "SERVER_REMOVE_ACTION_MSG_5";
            	
            case CHANGE_IN_PARENT_POOLS:
                return "SERVER_REMOVE_ACTION_MSG_6";
            
            default:
                return null;
            }
        }
    };
	
	/**
     * Attributes with WILL_CONSIDER_SERVERPOOL_ACTION type
     */
    public enum WillConsiderServerPoolActionAttribs {
        /**
         * POOL_NAMES is plural, unlike the POOL_NAME key of the other pool actions, so its key
         * name differs from theirs.
         */
        POOL_NAMES,
        IMPORTANCE_WILL_CONSIDER,
        MESSAGE_ID
    };
	
	/**
     * Get the Action type
     * @return ActionType
     */
    ActionType getType();
    
    /**
     * Get the attribute's value as string
     * @param attributeName
     * @return attribute string value
     */
    String getAttribute( String attributeName );
}
