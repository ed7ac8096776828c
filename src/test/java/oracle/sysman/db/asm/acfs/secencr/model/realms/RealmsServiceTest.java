/*
 * Checks the first acfsutil command generated to create a security realm on a Linux host when the
 * realm has no description.
 */
package oracle.sysman.db.asm.acfs.secencr.model.realms;

import static org.testng.Assert.assertEquals;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrCommonData;

import org.testng.annotations.Test;

public class RealmsServiceTest
{
    /**
     * A realm created without a description is given an empty one, not the word null.
     */
    @Test
    public void createCommandOfARealmWithoutDescription()
    {
        SecEncrCommonData data = new SecEncrCommonData();
        data.setMountPoint("/acfs/data");
        data.setOsType("Linux");
        RealmModel realm = new RealmModel();
        realm.setCommonData(data);
        realm.setComponentName("payroll");
        realm.setRealmSecurityEnabled(true);

        // No description is set, so the expected command ends with an empty quoted -d value, and
        // enabled realm security gives -o enable.
        assertEquals(RealmsService.generateCreateRealmCommands(realm).get(0),
                     "/sbin/acfsutil sec realm create \"payroll\" -m \"/acfs/data\" -e off -o enable -d ''");
    }
}
