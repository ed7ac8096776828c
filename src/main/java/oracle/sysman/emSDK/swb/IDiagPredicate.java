/*
 * Builds a query condition step by step. Groups are opened with the begin calls and closed with
 * endCondition, terms are added with set, and or using the comparison codes, and a row cap can be
 * added with andRowNumPredicate.
 */
package oracle.sysman.emSDK.swb;

public interface IDiagPredicate {
    /**
     * Operator codes 0 to 6 are sequential, not bits, so each term takes exactly one.
     */
    int EQ = 0;
    int NE = 1;
    int GT = 2;
    int LT = 3;
    int GE = 4;
    int LE = 5;
    int LIKE = 6;

    void beginCondition();

    void beginAndCondition();

    void beginOrCondition();

    void endCondition();

    void set(String field, int operator, Object value) throws DiagException;

    void and(String field, int operator, Object value) throws DiagException;

    void or(String field, int operator, Object value) throws DiagException;

    String getTimeRangeInDays(int days);

    String getTimeRangeInHours(int hours);

    void andRowNumPredicate(int maxRows) throws DiagException;
}
