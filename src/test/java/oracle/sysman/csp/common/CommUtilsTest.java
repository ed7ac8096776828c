package oracle.sysman.csp.common;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class CommUtilsTest
{
    /**
     * Versions compare segment by segment as numbers, as the server's client compatibility check
     * relies on: 1.10 is newer than 1.9.
     */
    @Test
    public void compareVersionComparesSegmentsAsNumbers()
    {
        assertEquals(CommUtils.compareVersion("1.10", "1.9"), 1);
        assertEquals(CommUtils.compareVersion("1.9", "1.10"), -1);
    }
}
