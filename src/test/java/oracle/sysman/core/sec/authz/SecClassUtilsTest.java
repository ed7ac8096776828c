package oracle.sysman.core.sec.authz;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBContext;

import oracle.sysman.core.sec.authz.secClassJaxb.PrivilegeType;
import oracle.sysman.core.sec.authz.secClassJaxb.SecurityClassManager;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;

import org.testng.annotations.Test;

/**
 * The properties of a privilege as a plug-in's security class descriptor declares it for
 * registration.
 */
public class SecClassUtilsTest
{
  /**
   * A privilege whose grant constraints say it is not granted to super users is registered so.
   */
  @Test
  public void privilegeNotGrantedToSuperUsers() throws Exception
  {
    String xml = "<securityClassManager xmlns=\"http://www.oracle.com/EnterpriseGridControl/SecurityClassManager\">"
        + "<functionalPrivs securityClass=\"SYSTEM\">"
        + "<privilege name=\"RUN_REPORT\" notion=\"operate\" scope=\"system\" isActive=\"true\">"
        + "<description>Run reports</description>"
        + "<grantConstraints isGrantedToSU=\"false\"/>"
        + "</privilege></functionalPrivs></securityClassManager>";
    SecurityClassManager scm = (SecurityClassManager) JAXBContext
        .newInstance("oracle.sysman.core.sec.authz.secClassJaxb").createUnmarshaller()
        .unmarshal(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    PrivilegeType priv = (PrivilegeType) scm.getFunctionalPrivs().getPrivilege().get(0);

    PrivilegeProperties props = SecClassUtils.parsePrivilegeProperties(priv, "SYSTEM", "oracle.sysman.test");

    assertEquals(props.getIsGrantedToSU(), 0);
  }
}
