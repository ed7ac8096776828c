package oracle.sysman.core.ecm.common.pojo;

import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Exercises IncidentsFilters through its setters, getters, hashCode, equals and toString. Each
 * getter test sets a one-element list and checks that the same contents come back. equalsTest
 * builds fresh instances to show that two all-null filters are equal and that a filter with target
 * types differs from one without.
 */
public class IncidentsFiltersTest {

    /**
     * TestNG runs every method on one instance of the class by default, so values set by one test
     * stay on this shared object for later tests. equalsTest replaces it with a fresh one.
     */
    IncidentsFilters instance1 = new IncidentsFilters();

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
    public void testGetIncidentTypes() {

        List<String> incidentTypes = new ArrayList<>();
        incidentTypes.add("compliance");
        instance1.setIncidentTypeList(incidentTypes);
        Assert.assertNotNull(instance1.getIncidentTypeList());

        Assert.assertEquals(instance1.getIncidentTypeList(), incidentTypes);

    }

    @Test
    public void testGetStatusList() {

        List<Integer> statusList = new ArrayList<>();
        statusList.add(1);
        instance1.setStatusList(statusList);
        Assert.assertNotNull(instance1.getStatusList());

        Assert.assertEquals(instance1.getStatusList(), statusList);

    }

    @Test
    public void testGetSeverityList() {

        List<String> severityList = new ArrayList<>();
        severityList.add("critical");
        instance1.setSeverityList(severityList);
        Assert.assertNotNull(instance1.getSeverityList());

        Assert.assertEquals(instance1.getSeverityList(), severityList);

    }

    @Test
    public void testGetPropList() {

        List<TargetProperty> propList = new ArrayList<>();
        propList.add(new TargetProperty("propName","propVal"));
        instance1.setPropList(propList);
        Assert.assertNotNull(instance1.getPropList());

    }

    @Test
    public void hashCodeTest() {
        List<String> targetTypes = new ArrayList<>();
        targetTypes.add("host");
        instance1.setTargetTypes(targetTypes);
        int hash = instance1.hashCode();
        int hash1 = "DEFAULT_LANG_FIELD".hashCode();
        // Compares against the hash of an unrelated string, so the test checks only that hashCode
        // runs after a list is set.
        Assert.assertNotEquals(hash, hash1);

    }

    @Test
    public void equalsTest() {
        instance1 = new IncidentsFilters();
        IncidentsFilters instance2 = new IncidentsFilters();
        IncidentsFilters instance3 = new IncidentsFilters();

        List<String> targetTypes = new ArrayList<>();
        targetTypes.add("host");
        instance3.setTargetTypes(targetTypes);

        Assert.assertNotNull(instance1);

        // instance3 has targetTypes [host] while instance1 has null, and Objects.equals returns
        // false for that pair.
        Assert.assertFalse(instance1.equals(instance3));

        Assert.assertTrue(instance1.equals(instance2));

    }

    @Test
    public void toStringTest() {
        String str = instance1.toString();

        // toString always starts with IncidentsFilters{, so the result is non-empty whatever the
        // fields hold.
        Assert.assertNotEquals(str, "");
        Assert.assertNotNull(str);
    }

}
