/*
 * Stubs the compute step's variable access, the credential lookup and the saving of variables, so
 * DpVarInputFileGenerator runs without a job system. The text it would stage is captured instead
 * of written. getVariableValuesAsStringProperties supplies three NAME=value lines. The test
 * expects DB_LINK_USER to be dropped, while TEMP_DB_LINK_USER, whose name ends in it, and PDB_NAME
 * remain.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The step that stages the procedure's variables in a file for the custom scripts: the variables
 * the scripts must not see are left out. The staging on the host is recorded here.
 */
public class DpVarInputFileGeneratorTest
{
  @Mocked
  Procedure procedure;

  @Test
  public void aRemovedVariableLeavesALongerNameThatEndsInItAlone() throws Exception
  {
    new Expectations()
    {{
      // The name the step sees for the current procedure.
      procedure.getName(); result = "pdb_relocate_procedure";
    }};
    new MockUp<ProvCommonComputeStep>()
    {
      @Mock
      Procedure getCurrentProcedure()
      {
        return procedure;
      }

      @Mock
      String getVariableValueAsString(String name)
      {
        // DEST_WORK_DIR gives the staging directory; every other variable read as a string returns
        // h1.
        return "DEST_WORK_DIR".equals(name) ? "/u01/work" : "h1";
      }

      @Mock
      ValueObject setVariableValue(String name, String value)
      {
        // The stored value is discarded; null stands in as the returned object.
        return null;
      }
    };
    new MockUp<DbProvCommonUtil>()
    {
      @Mock
      EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String set)
      {
        // The null credential reference goes on to the stubbed save, which ignores it.
        return null;
      }
    };
    final String[] staged = new String[1];
    new MockUp<DbProvCommonComputeStep>()
    {
      @Mock
      String getVariableValuesAsStringProperties(Procedure proc, ExecutionData execData)
      {
        // The output must keep these lines in this order.
        return "TEMP_DB_LINK_USER=tmpusr\nDB_LINK_USER=linkusr\nPDB_NAME=pdb1\n";
      }

      @Mock
      void saveVariableValues(String dir, String fileName, String hostName, String text, EMCredentialReference credRef)
      {
        // Keeps the text rather than writing it to a host.
        staged[0] = text;
      }
    };

    new DpVarInputFileGenerator().execute(new Object[0]);

    // Only the line whose whole name is DB_LINK_USER is gone. A match on the end of the name would
    // also have removed TEMP_DB_LINK_USER.
    Assert.assertEquals(staged[0], "TEMP_DB_LINK_USER=tmpusr\nPDB_NAME=pdb1\n");
  }
}
