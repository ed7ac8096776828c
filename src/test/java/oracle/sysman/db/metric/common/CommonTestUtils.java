package oracle.sysman.db.metric.common;

/**
 * What the extractors' tests share: whether they run against a developer's repository (the system
 * property devMode set to true) rather than on their mocks.
 */
public class CommonTestUtils
{
    public static boolean isDevMode()
    {
        return Boolean.getBoolean("devMode");
    }
}
