/*
 * Parses a profile given as an XML string and checks what the reader collects from its action's
 * command. It collects the variables the command needs, the payload it names, and the hosts it
 * runs on.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.testng.annotations.Test;

public class ProfilePropertiesReaderTest
{
  /**
   * The command refers to home and port with no default, to user with the default "weblogic", and
   * to jdk in its env element. It also names the payload a.zip.
   */
  private static final String PROFILE =
      "<profile xmlns=\"http://xmlns.oracle.com/mw/profile\" name=\"p\" version=\"1\">"
    + "<platformInfo os=\"linux\"/>"
    + "<products><product name=\"wls\"/></products>"
    + "<properties><stringProperty name=\"home\" value=\"/u01\"/></properties>"
    + "<actions><action name=\"install\">"
    + "<command name=\"c\" executable=\"#{procedure.home}/run.sh #{payload:a.zip}\" runOnHosts=\"h1,h2\">"
    + "<param value=\"#{procedure.port}\" required=\"true\"/>"
    + "<param value=\"#{procedure.user}\" required=\"true\" default=\"weblogic\"/>"
    + "<env name=\"JAVA_HOME\" value=\"#{procedure.jdk}\"/>"
    + "</command></action></actions>"
    + "</profile>";

  @Test
  public void readCollectsTheVariablesAndPayloadThatTheActionsNeed() throws Exception
  {
    MiddlewareProfile profile = new ProfilePropertiesReader().readProfilePropertiesFromString(PROFILE);

    ProvisioningAction action = profile.getActions().getAction().get(0);
    // The expected variables leave out user, because its parameter has a default.
    List<String> vars = action.getRequiredVariables();
    // The list is sorted here, so the assertion does not depend on the order in which the reader
    // found the variables.
    Collections.sort(vars);
    assertEquals(vars, Arrays.asList("home", "jdk", "port"));
    assertEquals(profile.getRequiredPayload(), Arrays.asList("a.zip"));
    // runOnHosts "h1,h2" is split at the comma into two host names.
    assertEquals(action.getCommand().get(0).getHostList(), Arrays.asList("h1", "h2"));
  }
}
