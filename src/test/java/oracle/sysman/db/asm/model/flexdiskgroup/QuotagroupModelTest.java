/*
 * Checks the ALTER DISKGROUP statements that a quota group in EDIT mode generates when its limit
 * is changed, or entered again unchanged.
 */
package oracle.sysman.db.asm.model.flexdiskgroup;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.testng.annotations.Test;

public class QuotagroupModelTest
{
    /**
     * Builds an edited quota group with an original limit of 10.5 GB and the given updated limit,
     * parsed as a Double.
     */
    private static QuotagroupModel editedQuotaGroup(String updatedLimit)
    {
        QuotagroupModel model = new QuotagroupModel();
        model.setMode("EDIT");
        model.setDgName("DATA");
        model.setName("QG1");
        model.setQuotaLimitGb(Double.valueOf("10.5"));
        model.setUpdatedQuotaLimit(Double.valueOf(updatedLimit));
        return model;
    }

    /**
     * Only a changed quota limit is written; a limit entered again with the same value gives no
     * statement.
     */
    @Test
    public void editWritesOnlyAChangedQuotaLimit() throws Exception
    {
        // 20 parsed as a Double prints as 20.0, hence quota=20.0G.
        assertEquals(editedQuotaGroup("20").generateSQL(),
                     Arrays.asList(" ALTER DISKGROUP DATA MODIFY QUOTAGROUP QG1 SET quota=20.0G"));
        // 10.5 equals the original limit, so no statement is generated.
        assertEquals(editedQuotaGroup("10.5").generateSQL(), Collections.emptyList());
    }
}
