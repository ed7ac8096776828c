/*
 * Tests TargetUtil's target-type, member and property lookups using TestNG and JMockit, without a
 * live database. setupExpectations makes the stubbed DBHelper.getDBConnection return the mocked
 * connection, whose prepareStatement yields the mocked statement and whose executeQuery yields the
 * mocked result set; each test then scripts that result set's rows or failure. The filterTargets
 * tests replace TargetUtil's own lookup methods with fixed lists, so only the way filterTargets
 * combines them is checked. addPropertyFilter is checked by comparing the exact SQL text it
 * builds.
 */
package oracle.sysman.core.ecm.common.utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.core.ecm.common.pojo.TargetProperty;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class TargetUtilTest {

    @BeforeClass
    public void setUp() throws Exception {

    }

    @AfterClass
    public void tearDown() throws Exception {
    }

    /**
     * JMockit supplies a mocked instance for each test; setupExpectations hands this one out as
     * the database connection.
     */
    @Mocked
    OracleConnection connection;

    /**
     * The statement returned by the mocked connection for any SQL text.
     */
    @Mocked
    OraclePreparedStatement stmt;

    /**
     * The result set returned by executeQuery; tests script its next and getString calls to stand
     * in for query rows.
     */
    @Mocked
    OracleResultSet rs;

    /**
     * The one guid returned by the stubbed list-based property lookup, so filterTargets results
     * can be traced back to the property path.
     */
    private
    static final String HOST_TARGET_GUID = "DFSFDGFFGFG";
    /**
     * The one guid returned by the stubbed member lookup, marking results that came from the
     * member path.
     */
    private
    static final String DB_TARGET_GUID = "DFDFERERER";

    /**
     * Call this before a test's own Expectations block on rs, because rs only sees calls once
     * executeQuery has been routed to it through this chain.
     */
    private void setupExpectations() throws SQLException {

        // The MockUp replaces DBHelper.getDBConnection only for the test that calls this helper,
        // so code under test gets the mocked connection instead of opening a real one.
        new MockUp<DBHelper>() {
            @Mock
            public OracleConnection getDBConnection() throws SQLException {
                return connection;
            }
        };

        // anyString matches any SQL text, so one recording covers every query TargetUtil prepares
        // during the test.
        new Expectations() {{
            connection.prepareStatement(anyString);
            result = stmt;

            stmt.executeQuery();
            result = rs;
        }};

    }

    /**
     * Only checks that generic_system survives the filtering; it does not assert whether host is
     * left out.
     */
    @Test
    public
    void testGetCompositeTypes() throws Exception {
        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add("host");
        targetTypes.add("generic_system");
        List<String> compositeTypes = TargetUtil.getCompositeTypes(targetTypes);
        Assert.assertTrue(compositeTypes.contains("generic_system"), "Composite types should contain generic_system");
    }

    /**
     * An empty list gives back an empty list, not null; compare the null case below.
     */
    @Test
    public
    void testGetCompositeTypesWhenInputIsEmpty() throws Exception {
        List<String> targetTypes = new ArrayList<String>();
        List<String> compositeTypes = TargetUtil.getCompositeTypes(targetTypes);
        Assert.assertTrue(compositeTypes.isEmpty(), "Composite types should be empty when input is empty");
    }

    /**
     * Null input gives back null rather than an empty list, so callers must check for null.
     */
    @Test
    public
    void testGetCompositeTypesWhenInputIsNull() throws Exception {
        List<String> compositeTypes = TargetUtil.getCompositeTypes(null);
        Assert.assertNull(compositeTypes, "Composite types should be null when input is null");
    }

    @Test
    public
    void testIsCompositeTargetTypeForHost() throws Exception {
        boolean result = TargetUtil.isCompositeTargetType("host");
        Assert.assertFalse(result, "host should not be a composite type");
    }

    /**
     * generic_system is the type these tests rely on as composite; the member and filter tests
     * below pass it as their input.
     */
    @Test
    public
    void testIsCompositeTargetTypeForGenSys() throws Exception {
        boolean result = TargetUtil.isCompositeTargetType("generic_system");
        Assert.assertTrue(result, "host should not be a composite type");
    }

    /**
     * Scripted as a single row: rs.next returns true and then false, so the loop reads once.
     */
    @Test
    public
    void testGetMemberTargetGuids() throws Exception {
        String targetGuid = "DFDFDFD";

        setupExpectations();

        // Successive getString calls return the guid first and then "Host", so the first column
        // read must be the guid for it to appear in the result.
        new Expectations() {{
            rs.next();
            returns(true, false);
            rs.getString(anyInt);
            returns(targetGuid, "Host");
        }};

        // getArray returns null, so the code under test gets a null array instead of building one
        // from the mocked connection.
        mockGetArray();

        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add("generic_system");
        List<String> targetGuids = TargetUtil.getMemberTargetGuids(targetTypes);
        Assert.assertTrue(targetGuids.contains(targetGuid), "Member target guid should be " + targetGuid);
    }

    /**
     * rs.next returns false on the first call, so no row is read and the result must be an empty
     * list, not null.
     */
    @Test
    public
    void testGetMemberTargetGuidsWhenNoMembers() throws Exception {
        setupExpectations();
        new Expectations() {{
            rs.next();
            returns(false, false);
        }};

        mockGetArray();

        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add("generic_system");
        List<String> targetGuids = TargetUtil.getMemberTargetGuids(targetTypes);
        Assert.assertTrue(targetGuids.isEmpty(), "There should not be any Member targets");
    }

    /**
     * No database stubs are installed here, so this exercises the empty-input path by itself.
     */
    @Test
    public
    void testGetMemberTargetGuidsWhenInputIsEmpty() throws Exception {

        List<String> targetTypes = new ArrayList<String>();
        List<String> targetGuids = TargetUtil.getMemberTargetGuids(targetTypes);
        Assert.assertTrue(targetGuids.isEmpty(), "There should not be any Member targets");
    }

    /**
     * When rs.next throws, getMemberTargetGuids must pass the exception on; the property lookups
     * below instead return an empty list.
     */
    @Test(expectedExceptions = Exception.class)
    public
    void testGetMemberTargetGuidsWhenExceptionIsThrown() throws Exception {
        setupExpectations();
        new Expectations() {{
            rs.next();
            result = new Exception("Custom exception");
        }};

        mockGetArray();

        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add("generic_system");
        TargetUtil.getMemberTargetGuids(targetTypes);
    }

    /**
     * Both lookups are stubbed: properties give HOST_TARGET_GUID and members give DB_TARGET_GUID.
     * With a non-empty property list, the host guid is expected in the result; the member guid is
     * not checked.
     */
    @Test
    public
    void testFilterTargetsWhenPropsFilterReturnsData() throws Exception {

        mockGetTargetGuidFromProps();
        mockGetMemberTargets();

        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add("generic_system");

        TargetProperty prop = new TargetProperty("orcl_gtp_platform", "x86_64");
        List<TargetProperty> propList = new ArrayList<TargetProperty>();
        propList.add(prop);

        List<String> targetGuids = TargetUtil.filterTargets(targetTypes, propList);
        Assert.assertTrue(targetGuids.contains(HOST_TARGET_GUID), "It should return prop filter target that is host target");

    }

    /**
     * A property list that matches nothing makes filterTargets return null, not an empty list.
     */
    @Test
    public
    void testFilterTargetsWhenPropFilterReturnsNoData() throws Exception {

        // This stub returns an empty list for any property list, standing in for a query that
        // found no targets.
        new MockUp<TargetUtil>() {
            @Mock
            public List<String> getTargetGuidFromProperties(List<TargetProperty> propertiesList) {
                List<String> targetGuids = new ArrayList<String>();
                return targetGuids;
            }
        };

        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add("generic_system");

        TargetProperty prop = new TargetProperty("orcl_gtp_platform", "x86_64");
        List<TargetProperty> propList = new ArrayList<TargetProperty>();
        propList.add(prop);

        List<String> targetGuids = TargetUtil.filterTargets(targetTypes, propList);
        Assert.assertNull(targetGuids, "It should return null as prop filter returned no data");
    }

    /**
     * With no properties given, the result is expected to come from the member lookup, so
     * DB_TARGET_GUID must be present.
     */
    @Test
    public
    void testFilterTargetsWhenPropsFilterIsEMptyAndMembersReturnsData() throws Exception {

        mockGetMemberTargets();

        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add("generic_system");

        List<TargetProperty> propList = new ArrayList<TargetProperty>();

        List<String> targetGuids = TargetUtil.filterTargets(targetTypes, propList);
        Assert.assertTrue(targetGuids.contains(DB_TARGET_GUID), "It should return member target guid for DB");
    }

    /**
     * No properties and no members found: filterTargets returns null here as well, matching the
     * empty property-match case.
     */
    @Test
    public
    void testFilterTargetsWhenPropsFilterIsEMptyAndMembersReturnsNoData() throws Exception {

        new MockUp<TargetUtil>() {
            @Mock
            public List<String> getMemberTargetGuids(List<String> compositeTargetTypes) throws SQLException {
                List<String> targetGuids = new ArrayList<String>();
                return targetGuids;
            }
        };

        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add("generic_system");

        List<TargetProperty> propList = new ArrayList<TargetProperty>();

        List<String> targetGuids = TargetUtil.filterTargets(targetTypes, propList);
        Assert.assertNull(targetGuids, "It should return null as member filter returned no data");
    }

    /**
     * Both input lists are empty; the member stub stays in place in case the code asks for members
     * anyway, and the result must still be null.
     */
    @Test
    public
    void testFilterTargetsWhenPropsFilterIsEMptyAndMembersFilterIsEmpty() throws Exception {

        new MockUp<TargetUtil>() {
            @Mock
            public List<String> getMemberTargetGuids(List<String> compositeTargetTypes) throws SQLException {
                List<String> targetGuids = new ArrayList<String>();
                return targetGuids;
            }
        };

        List<String> targetTypes = new ArrayList<String>();

        List<TargetProperty> propList = new ArrayList<TargetProperty>();

        List<String> targetGuids = TargetUtil.filterTargets(targetTypes, propList);
        Assert.assertNull(targetGuids, "It should return null as both filters are empty");
    }

    /**
     * Covers the overload that takes one property name and value as plain strings; rows are
     * scripted as in the member test, one row whose first string is the guid.
     */
    @Test
    public
    void testGetTargetGuidFromProperties() throws Exception {
        String targetGuid = "DFDFDFD";

        setupExpectations();

        new Expectations() {{
            rs.next();
            returns(true, false);
            rs.getString(anyInt);
            returns(targetGuid, "Host");
        }};

        mockGetArray();

        List<String> targetGuids = TargetUtil.getTargetGuidFromProperties("propName", "propVal");
        Assert.assertTrue(targetGuids.contains(targetGuid), "target guid from property filter should be " + targetGuid);
    }

    @Test
    public
    void testGetTargetGuidFromPropertiesWhenNoTargets() throws Exception {

        setupExpectations();

        new Expectations() {{
            rs.next();
            returns(false, false);
        }};

        mockGetArray();

        List<String> targetGuids = TargetUtil.getTargetGuidFromProperties("propName", "propVal");
        Assert.assertTrue(targetGuids.isEmpty(), "There should not be any targets");

    }

    /**
     * Unlike getMemberTargetGuids, this overload swallows the failure from rs.next and returns an
     * empty list, so the test expects no exception.
     */
    @Test
    public
    void testGetTargetGuidFromPropertiesWhenExceptionIsThrown() throws Exception {

        setupExpectations();

        new Expectations() {{
            rs.next();
            result = new Exception("Custom exception");
        }};

        mockGetArray();

        List<String> targetGuids = TargetUtil.getTargetGuidFromProperties("propName", "propVal");
        Assert.assertTrue(targetGuids.isEmpty(), "There should not be any targets");

    }

    /**
     * Covers the overload taking a TargetProperty list; the query is mocked, so only the reading
     * of the single scripted row is checked.
     */
    @Test
    public
    void testGetTargetGuidFromPropertiesWhenInputIsList() throws Exception {

        String targetGuid = "DFDFDFD";

        setupExpectations();

        new Expectations() {{
            rs.next();
            returns(true, false);
            rs.getString(anyInt);
            returns(targetGuid, "Host");
        }};

        mockGetArray();

        TargetProperty prop = new TargetProperty("orcl_gtp_platform", "x86_64");
        List<TargetProperty> propList = new ArrayList<TargetProperty>();
        propList.add(prop);

        List<String> targetGuids = TargetUtil.getTargetGuidFromProperties(propList);
        Assert.assertTrue(targetGuids.contains(targetGuid), "target guid from property filter should be " + targetGuid);

    }

    /**
     * The list overload also turns a failing query into an empty list instead of throwing.
     */
    @Test
    public
    void testGetTargetGuidFromPropertiesWhenInputIsListAndExceptionIsThrown() throws Exception {

        setupExpectations();

        new Expectations() {{
            rs.next();
            result = new Exception("Custom exception");
        }};

        mockGetArray();

        TargetProperty prop = new TargetProperty("orcl_gtp_platform", "x86_64");
        List<TargetProperty> propList = new ArrayList<TargetProperty>();
        propList.add(prop);

        List<String> targetGuids = TargetUtil.getTargetGuidFromProperties(propList);
        Assert.assertTrue(targetGuids.isEmpty(), "There should not be any targets");

    }

    /**
     * A result set with no rows gives back an empty list from the list overload.
     */
    @Test
    public
    void testGetTargetGuidFromPropertiesWhenInputIsListAndNoTargets() throws Exception {

        setupExpectations();

        new Expectations() {{
            rs.next();
            returns(false, false);
        }};

        mockGetArray();

        TargetProperty prop = new TargetProperty("orcl_gtp_platform", "x86_64");
        List<TargetProperty> propList = new ArrayList<TargetProperty>();
        propList.add(prop);

        List<String> targetGuids = TargetUtil.getTargetGuidFromProperties(propList);
        Assert.assertTrue(targetGuids.isEmpty(), "There should not be any targets");
    }

    /**
     * Worked trace: one entry gives " ( (cond) ) "; a second entry with the same name is joined by
     * " or " inside that group; an entry with a new name closes the group and adds " intersect
     * select distinct target_guid from mgmt_target_properties where (" plus its own conditions.
     * Each value is matched case-insensitively as a substring through upper(...) like
     * upper('%value%'), and is written into the SQL as a literal.
     */
    @Test
    public
    void testAddPropertyFilter() throws Exception {

        // The caller supplies the select prefix, and addPropertyFilter appends the conditions
        // after it, so the expected strings show a double space after "where".
        StringBuilder query = new StringBuilder();
        query.append("select distinct target_guid from mgmt_target_properties where ");

        TargetProperty prop = new TargetProperty("orcl_gtp_platform", "x86_64");
        List<TargetProperty> propList = new ArrayList<TargetProperty>();
        propList.add(prop);

        StringBuilder finalQuery = TargetUtil.addPropertyFilter(query, propList);

        System.out.println("final Query: " + finalQuery.toString());

        Assert.assertEquals(finalQuery.toString(), "select distinct target_guid from mgmt_target_properties where  ( (property_name = 'orcl_gtp_platform' and upper(property_value) like upper('%x86_64%')) ) ");

        prop = new TargetProperty("orcl_gtp_platform", "linux");
        propList.add(prop);

        // A fresh builder is needed for each check because addPropertyFilter appends to the
        // builder it is given; reusing the old one would repeat the earlier conditions.
        query = new StringBuilder();
        query.append("select distinct target_guid from mgmt_target_properties where ");

        finalQuery = TargetUtil.addPropertyFilter(query, propList);

        Assert.assertEquals(finalQuery.toString(), "select distinct target_guid from mgmt_target_properties where  ( (property_name = 'orcl_gtp_platform' and upper(property_value) like upper('%x86_64%')) or (property_name = 'orcl_gtp_platform' and upper(property_value) like upper('%linux%')) ) ");

        // A new property name makes a second group, joined to the first by intersect, so a target
        // must match a condition in each group.
        prop = new TargetProperty("orcl_gtp_contact", "host");
        propList.add(prop);

        query = new StringBuilder();
        query.append("select distinct target_guid from mgmt_target_properties where ");

        finalQuery = TargetUtil.addPropertyFilter(query, propList);

        Assert.assertEquals(finalQuery.toString(), "select distinct target_guid from mgmt_target_properties where  ( (property_name = 'orcl_gtp_platform' and upper(property_value) like upper('%x86_64%')) or (property_name = 'orcl_gtp_platform' and upper(property_value) like upper('%linux%')) )  intersect select distinct target_guid from mgmt_target_properties where ((property_name = 'orcl_gtp_contact' and upper(property_value) like upper('%host%')) ) ");

        // A second value for orcl_gtp_contact is ORed into the intersect group rather than
        // starting a third group.
        prop = new TargetProperty("orcl_gtp_contact", "database_instance");
        propList.add(prop);

        query = new StringBuilder();
        query.append("select distinct target_guid from mgmt_target_properties where ");

        finalQuery = TargetUtil.addPropertyFilter(query, propList);

        Assert.assertEquals(finalQuery.toString(), "select distinct target_guid from mgmt_target_properties where  ( (property_name = 'orcl_gtp_platform' and upper(property_value) like upper('%x86_64%')) or (property_name = 'orcl_gtp_platform' and upper(property_value) like upper('%linux%')) )  intersect select distinct target_guid from mgmt_target_properties where ((property_name = 'orcl_gtp_contact' and upper(property_value) like upper('%host%')) or (property_name = 'orcl_gtp_contact' and upper(property_value) like upper('%database_instance%')) ) ");

    }

    /**
     * Replaces the list-based property lookup on TargetUtil for the calling test, so filterTargets
     * sees exactly HOST_TARGET_GUID from the property path.
     */
    private void mockGetTargetGuidFromProps() {
        new MockUp<TargetUtil>() {
            @Mock
            public List<String> getTargetGuidFromProperties(List<TargetProperty> propertiesList) {
                List<String> targetGuids = new ArrayList<String>();
                targetGuids.add(HOST_TARGET_GUID);
                return targetGuids;
            }
        };
    }

    /**
     * Replaces getMemberTargetGuids on TargetUtil for the calling test, so the member path yields
     * only DB_TARGET_GUID and runs no query.
     */
    private void mockGetMemberTargets() {
        new MockUp<TargetUtil>() {
            @Mock
            public List<String> getMemberTargetGuids(List<String> compositeTargetTypes) throws SQLException {
                List<String> targetGuids = new ArrayList<String>();
                targetGuids.add(DB_TARGET_GUID);
                return targetGuids;
            }
        };
    }

    /**
     * Stubs JDBCUtil.getArray for the calling test so that building an Oracle array from the
     * mocked connection is skipped and null is used instead.
     */
    private void mockGetArray() {
        new MockUp<JDBCUtil>() {
            @Mock
            public ARRAY getArray(Connection conn, String type, Object[] array) {
                return null;
            }
        };
    }

}
