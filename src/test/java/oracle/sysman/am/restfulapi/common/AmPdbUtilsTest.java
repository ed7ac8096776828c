package oracle.sysman.am.restfulapi.common;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ListDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;

import org.testng.annotations.Test;

/** The grantee names of a protected database, as its add and update operations build them. */
public class AmPdbUtilsTest
{
  /**
   * A user whose name holds the letters of the ALL marker, named alone: only that user is a
   * grantee, not every known user.
   */
  @Test
  @SuppressWarnings("unchecked")
  public void granteeNameHoldingTheAllLettersNamesOnlyThatUser() throws Exception
  {
    ProcedureConfigurationManager manager = (ProcedureConfigurationManager) Proxy.newProxyInstance(
      ProcedureConfigurationManager.class.getClassLoader(), new Class<?>[] { ProcedureConfigurationManager.class },
      (proxy, method, args) -> new ScalarDataImpl());
    String[] users = { AmApiConstants.SELECTION_ALL, "MARSHALL", "SCOTT" };

    ListValue<ScalarValue> grantees = AmPdbUtils.getGranteeList(users, "marshall",
      (ListValue<ScalarValue>) (ListValue<?>) new ListDataImpl(), manager);

    List<String> names = new ArrayList<String>();
    for (ScalarValue name : grantees.getValues())
      names.add(name.getActualValue());
    assertEquals(names, List.of("MARSHALL"));
  }
}
