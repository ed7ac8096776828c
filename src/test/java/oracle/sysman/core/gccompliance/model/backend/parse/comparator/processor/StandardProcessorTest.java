package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import static org.testng.Assert.assertTrue;

import java.math.BigInteger;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardT;

import org.testng.annotations.Test;

public class StandardProcessorTest
{
  @Test
  public void testLifeCycleStatusMissingInDatabaseIsAttributeChange()
  {
    StandardT input = standard();
    input.setLifeCycleStatus("Production");
    StandardCompareResult cr = new StandardProcessor().compareStandard(input, standard());
    assertTrue(cr.getOperationEnums().contains(StandardOperationEnum.ATTR));
  }

  private static StandardT standard()
  {
    StandardT s = new StandardT();
    s.setName("S1");
    s.setAuthor("SYSMAN");
    s.setVersion(BigInteger.ONE);
    s.setIsSystem("false");
    return s;
  }
}
