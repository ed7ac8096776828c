/*
 * Carries the recovery status of a transaction service for a table row: whether recovery is
 * active, the initial recovered transaction total and the completion percent. The fields use an
 * underscore prefix and have plain accessors with no checks.
 */
package oracle.sysman.as.wlsc.model.cvo.jta;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JTARecoveryTableBean extends ConsoleValueObject
{
    private boolean _active;
    /**
     * Both figures are held as strings, so they are shown as given and never parsed or computed
     * here. They are null until set.
     */
    private String _initialRecoveredTransactionTotalCount;
    private String _recoveredTransactionCompletionPercent;
    
    public void setActive(boolean active) {
        _active = active;
    }
    
    public boolean isActive() {
        return _active;
    }
    
    public void setInitialRecoveredTransactionTotalCount(String initialRecoveredTransactionTotalCount) {
        _initialRecoveredTransactionTotalCount = initialRecoveredTransactionTotalCount;
    }
    
    public String getInitialRecoveredTransactionTotalCount() {
        return _initialRecoveredTransactionTotalCount;
    }
    
    public void setRecoveredTransactionCompletionPercent(String recoveredTransactionCompletionPercent)  {
        _recoveredTransactionCompletionPercent = recoveredTransactionCompletionPercent;
    }
    
    public String getRecoveredTransactionCompletionPercent()  {
        return _recoveredTransactionCompletionPercent;
    }
}
