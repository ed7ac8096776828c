/*
 * Enumerates ten text-match operations for searches, each pairing a constant with the phrase
 * printOp returns, such as "does not contain"; lookups by valueOf must pass the constant name, not
 * the phrase.
 */
package oracle.sysman.emSDK.logmgmt;

public enum SearchOperation {
    OP_IS_IGNORE_CASE("is"),
    OP_IS_NOT_IGNORE_CASE("is not"),
    OP_CONTAINS_IGNORE_CASE("contains"), 
    OP_DOES_NOT_CONTAIN_IGNORE_CASE("does not contain"), 
    OP_STARTS_WITH_IGNORE_CASE("starts with"), 
    OP_DOES_NOT_START_WITH_IGNORE_CASE("does not start with"), 
    OP_ENDS_WITH_IGNORE_CASE("ends with"), 
    OP_DOES_NOT_END_WITH_IGNORE_CASE("does not end with"), 
    OP_MATCHES_IGNORE_CASE("matches"), 
    OP_DOES_NOT_MATCH_IGNORE_CASE("does not match");
    
    private final String m_op; 
    
    private SearchOperation(String operation) {
        m_op = operation;
    }
    
    public String printOp() {
        return m_op;
    }

}
