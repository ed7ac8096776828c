package oracle.sysman.emas.model.policymgr;

/**
 * Violation details for the callback client of an asynchronous web service.
 */
public class CallbackClientViolationInfo extends PolicyViolationInfo
{
    public CallbackClientViolationInfo()
    {
        super(22);
    }
}
