package oracle.sysman.emSDK.app.viewpublishing;

import java.util.Map;

/**
 * Works out, from the parameters of a navigation to a logical activity, the outcome (page or
 * URL) that the navigation goes to.
 */
public interface OutcomePreparer
{
    String getOutcome(Map params) throws Exception;
}
