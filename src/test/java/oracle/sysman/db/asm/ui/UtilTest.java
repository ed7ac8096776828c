package oracle.sysman.db.asm.ui;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class UtilTest
{
    /**
     * A field is modified only when its value changes, whether or not the same object holds it.
     */
    @Test
    public void fieldWithAnEqualValueIsNotModified()
    {
        assertFalse(Util.validateIfModified("4", new String("4")));
        assertTrue(Util.validateIfModified("4", "5"));
    }
}
