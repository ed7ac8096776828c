package oracle.sysman.db.asm.model.flexdiskgroup;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.LinkedList;

import org.testng.annotations.Test;

public class FilegroupModelTest
{
    /**
     * Editing an existing filegroup, with its client type as the disk group reports it, and
     * choosing another quota group gives the one statement that moves it to the new group.
     */
    @Test
    public void editMovesFilegroupToTheChosenQuotaGroup() throws Exception
    {
        FilegroupModel model = new FilegroupModel();
        model.setMode("EDIT");
        model.setDgName("DATA");
        model.setName("FG1");
        model.setQuotaGroupName("QG1");
        model.setClientType("Database");
        model.setAvailabilitySpecifications(new LinkedList<AvailabilitySpecification>());
        FilegroupModel edited = model.clone();
        edited.setQuotaGroupName("QG2");
        model.setEditableModel(edited);

        assertEquals(model.generateSQL(),
                     Arrays.asList(" ALTER DISKGROUP DATA MODIFY FILEGROUP FG1 SET 'quota_group'='QG2' "));
    }
}
