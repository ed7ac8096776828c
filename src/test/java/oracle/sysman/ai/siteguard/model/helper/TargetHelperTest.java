/*
 * Checks four lookups separately: which of the domain or the WebLogic home names a node manager
 * target for a given release, and the target type string for credential types. It also checks that
 * a target with no known status is not up, and that site properties become a map keyed by name.
 */
package oracle.sysman.ai.siteguard.model.helper;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;

import java.util.Arrays;
import java.util.Map;

import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.SiteProperty;

import org.testng.annotations.Test;

/**
 * Site Guard's choice of a node manager's target by WebLogic release, of the target type a
 * credential type is for, whether a target is up, and the site properties as a map.
 */
public class TargetHelperTest
{
    @Test
    public void release12AndLaterNameTheNodeManagerByDomainEarlierOnesByWebLogicHome()
    {
        assertEquals(TargetHelper.getNodeManagerTargetName("12.2.1.4", "/domain", "/wls"), "/domain");
        assertEquals(TargetHelper.getNodeManagerTargetName("10.3.6", "/domain", "/wls"), "/wls");
        assertEquals(TargetHelper.getNodeManagerTargetName("12", "/domain", "/wls"), "/domain");
        assertEquals(TargetHelper.getNodeManagerTargetName(null, "/domain", "/wls"), "/wls");
    }

    @Test
    public void credentialTypesMapToTheirTargetTypes()
    {
        // fromValue is given the stored lower-case value. Both host credentials map to host, the
        // WebLogic admin one to weblogic_j2eeserver, the SYSDBA one to oracle_database, and null
        // maps to null.
        assertEquals(TargetHelper.getTargetType(CredentialType.fromValue("hostprivileged")), "host");
        assertEquals(TargetHelper.getTargetType(CredentialType.NODEMANAGER), "host");
        assertEquals(TargetHelper.getTargetType(CredentialType.WLSADMIN), "weblogic_j2eeserver");
        assertEquals(TargetHelper.getTargetType(CredentialType.DATABASE_SYSDBA), "oracle_database");
        assertNull(TargetHelper.getTargetType(null));
    }

    @Test
    public void aTargetWithNoStatusIsNotUp()
    {
        // No status is set up for this host, so the test expects false rather than an error.
        assertFalse(TargetHelper.isTargetUp("host1.example.com", "host"));
    }

    @Test
    public void aRepeatedSitePropertyTakesItsLastValue()
    {
        SiteProperty first = new SiteProperty();
        first.setSitePropertyName("timeout");
        first.setSitePropertyValue("10");
        SiteProperty second = new SiteProperty();
        second.setSitePropertyName("timeout");
        second.setSitePropertyValue("20");
        Map<String, String> map = SiteProperty.convertToMap(Arrays.asList(first, second));
        // With two entries named timeout, 10 then 20, the later one wins. A null list gives an
        // empty map rather than null.
        assertEquals(map.get("timeout"), "20");
        assertEquals(SiteProperty.convertToMap(null).size(), 0);
    }
}
