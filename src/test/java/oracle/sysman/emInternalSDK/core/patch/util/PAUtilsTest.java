package oracle.sysman.emInternalSDK.core.patch.util;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * Releases are compared field by field, so a two-digit field does not outweigh a later release.
 */
public class PAUtilsTest
{
    @Test
    public void aTwoDigitFieldIsComparedAsOneField()
    {
        assertEquals(PAUtils.isVersionLesser("10.2.0.10", "10.2.1.0"), true);
        assertEquals(PAUtils.isVersionLesser("10.2.1.0", "10.2.0.10"), false);
        assertEquals(PAUtils.isVersionLesser("10.2.0.4", "10.2.0.4.0"), false);
    }
}
