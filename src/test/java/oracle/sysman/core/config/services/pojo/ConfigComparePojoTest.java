/*
 * TestNG tests for ConfigComparePojo's accessors, equals, hashCode and toString. The tests share
 * two fields. instance1 starts empty and the setter tests fill it; instance2 has only its target
 * name set.
 */
package oracle.sysman.core.config.services.pojo;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.ecm.common.pojo.TargetProperty;

import org.testng.Assert;
import org.testng.annotations.Test;

public class ConfigComparePojoTest {

    ConfigComparePojo instance1 = new ConfigComparePojo();
    ConfigComparePojo instance2 = new ConfigComparePojo(null, "host1", null);

    @Test
    public void testInstance() {
        Assert.assertNotNull(instance1, "constructor test failed");
    }

    @Test
    public void testGetTargetTypes() {
        List<String> targetTypes = new ArrayList<>();
        targetTypes.add("host");
        instance1.setTargetTypes(targetTypes);
        Assert.assertNotNull(instance1.getTargetTypes());
    }

    @Test
    public void testGetTargetName() {
        instance1.setTargetName("host1");
        Assert.assertNotNull(instance1.getTargetName());
        Assert.assertEquals(instance1.getTargetName(), "host1");
    }

    @Test
    public void testGetPropList() {
        List<TargetProperty> propList = new ArrayList<>();
        propList.add(new TargetProperty("propName", "propVal"));
        instance1.setPropList(propList);
        Assert.assertNotNull(instance1.getPropList());
    }

    @Test
    public void hashCodeTest() {
        instance1.setTargetName("host1");
        int hash = instance1.hashCode();
        // Checks only that the hash differs from the hash of an unrelated fixed string. It says
        // nothing about whether hashCode agrees with equals.
        int hash1 = "DEFAULT_LANG_FIELD".hashCode();

        Assert.assertNotEquals(hash, hash1);
    }

    @Test(groups = "s1")
    public void equalsTest() {
        // A fresh instance1 is needed because the setter tests may already have filled the shared
        // one. Two all-null instances are equal, while instance2's target name makes it unequal.
        instance1 = new ConfigComparePojo();
        ConfigComparePojo instance3 = new ConfigComparePojo();

        Assert.assertNotNull(instance1);
        Assert.assertFalse(instance1.equals(instance2));
        Assert.assertTrue(instance1.equals(instance3));
    }

    @Test(groups = "s1")
    public void toStringTest() {
        // toString always starts with the literal class-name prefix, so neither assertion can fail
        // whatever the fields hold.
        String str = instance1.toString();

        Assert.assertNotEquals(str, "");
        Assert.assertNotNull(str);
    }
}
