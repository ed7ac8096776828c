/*
 * Unit-tests ConfigManagementREST without a server by replacing the static helpers it calls with
 * JMockit MockUp classes. Each test then calls a resource method directly and checks the HTTP
 * status of the returned Response. Every fake returns either 200 or 500, so the tests prove the
 * resource passes the helper's status through unchanged; they do not exercise real queries. The
 * arguments are null or fixed strings because the fakes never read them.
 */
package oracle.sysman.core.config.services.restful;

import java.util.List;

import javax.ws.rs.core.Response;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.config.services.library.ConfigManagementHelper;
import oracle.sysman.core.config.services.pojo.ConfigComparePojo;
import oracle.sysman.core.config.services.utils.ConfigMetricsExtractor;
import oracle.sysman.core.ecm.common.utils.TargetTypeUtil;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * ConfigManagementRESTTest Test Class to check the functionality and HTTP Response code of the REST APIs
 */

public class ConfigManagementRESTTest
{
    /**
     * Empty because each test sets up its own fake, so there is no shared state to prepare.
     */
    @BeforeClass
    public void setUp() throws Exception
    {
    }

    /**
     * Nothing to release: the fakes are created inside each test and are not kept in fields.
     */
    @AfterClass
    public void tearDown() throws Exception
    {
    }

    /**
     * Test positive path for getLibraryCounts
     * @throws Exception
     */
    @Test
    public void testGetLibraryCounts() throws Exception
    {
        // The anonymous MockUp redefines ConfigManagementHelper.getLibraryCounts for this test.
        // The @Mock method must keep the real static method's name and parameter types for JMockit
        // to match it.
        new MockUp<ConfigManagementHelper>()
        {
            // The annotation silences the unused-method warning, since only JMockit calls this
            // method.
            @SuppressWarnings("unused")
            @Mock
            public Response getLibraryCounts(List<String> targetTypes)
            {
                return Response.ok().build();
            }
        };
        // Created with new, so the @Context fields are null; none of the forwarding methods read
        // them.
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        // Passing null is accepted because the faked helper never reads its argument.
        final Response response = configManagementREST.getLibraryCounts(null);
        // A 200 here can only come from the fake, which confirms that the resource returns the
        // helper's Response as is.
        Assert.assertEquals(response.getStatus(), 200);
    }

    /**
     * Test response code sent by getLibraryCounts API when error response is received
     * from  getLibraryCounts
     * @throws Exception
     */
    @Test
    public void testGetLibraryCountsWithErrorResponse() throws Exception
    {
        // Same fake as above but returning 500, to show that the resource does not mask or rewrite
        // an error status.
        new MockUp<ConfigManagementHelper>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getLibraryCounts(List<String> targetTypes)
            {
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        final Response response = configManagementREST.getLibraryCounts(null);
        // Compares against the enum's code, 500, rather than against a literal.
        Assert.assertEquals(response.getStatus(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
    }

    /**
     * Test positive path for getOneTimeComparisionSummary
     * @throws Exception
     */
    @Test
    public void testGetOneTimeComparisionSummary() throws Exception
    {
        // The resource method and the helper method have different names (summary versus result),
        // so the fake must target getOneTimeComparisionResult.
        new MockUp<ConfigManagementHelper>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getOneTimeComparisionResult(ConfigComparePojo configCompareFilter)
            {
                return Response.ok().build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        // A null filter also passes the logging guard; with fine logging enabled, the
        // concatenation would print null.
        final Response response = configManagementREST.getOneTimeComparisionSummary(null);
        Assert.assertEquals(response.getStatus(), 200);
    }

    /**
     * Test Response code sent by getOneTimeComparisionSummary when error occurs within
     * getOneTimeComparisionResult Method
     * @throws Exception
     */
    @Test
    public void testGetOneTimeComparisionSummaryWithError() throws Exception
    {
        // Error variant: the fake's 500 must reach the caller unchanged.
        new MockUp<ConfigManagementHelper>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getOneTimeComparisionResult(ConfigComparePojo configCompareFilter)
            {
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        final Response response = configManagementREST.getOneTimeComparisionSummary(null);
        Assert.assertEquals(response.getStatus(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
    }

    /**
     * Test positive path for getDriftOverview
     * @throws Exception
     */
    @Test
    public void testGetDriftOverview() throws Exception
    {
        // Each drift and consistency pair below follows the same pattern: one fake returns 200,
        // the other returns 500, and each test asserts that the status passes through.
        new MockUp<ConfigManagementHelper>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getDriftOverview(ConfigComparePojo configCompareFilter)
            {
                return Response.ok().build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        final Response response = configManagementREST.getDriftOverview(null);
        Assert.assertEquals(response.getStatus(), 200);
    }

    /**
     * Test response code sent by getDriftOverview when error  occurred in getDriftOverview
     * Method in lower layer
     * @throws Exception
     */
    @Test
    public void testGetDriftOverviewWithError() throws Exception
    {
        new MockUp<ConfigManagementHelper>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getDriftOverview(ConfigComparePojo configCompareFilter)
            {
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        final Response response = configManagementREST.getDriftOverview(null);
        Assert.assertEquals(response.getStatus(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
    }

    /**
     * Test positive path for getConsistencyOverview
     * @throws Exception
     */
    @Test
    public void testGetConsistencyOverview() throws Exception
    {
        // The fake has the same name as the resource method, since the resource forwards
        // getConsistencyOverview directly.
        new MockUp<ConfigManagementHelper>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getConsistencyOverview(ConfigComparePojo configCompareFilter)
            {
                return Response.ok().build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        final Response response = configManagementREST.getConsistencyOverview(null);
        Assert.assertEquals(response.getStatus(), 200);
    }

    /**
     * Test Response code sent by getConsistencyOverview in the scenario when an error response
     * Is received from getConsistencyOverview of lower layers
     * @throws Exception
     */
    @Test
    public void testGetConsistencyOverviewWithError() throws Exception
    {
        new MockUp<ConfigManagementHelper>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getConsistencyOverview(ConfigComparePojo configCompareFilter)
            {
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        final Response response = configManagementREST.getConsistencyOverview(null);
        Assert.assertEquals(response.getStatus(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
    }

    /**
     * Test positive path for getDriftResults
     * @throws Exception
     */
    @Test
    public void testGetDriftResults() throws Exception
    {
        // Covers the /drift/results/summary/targettype endpoint, whose helper is getDriftResults,
        // which is distinct from the getDriftOverview faked above.
        new MockUp<ConfigManagementHelper>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getDriftResults(ConfigComparePojo configCompareFilter)
            {
                return Response.ok().build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        final Response response = configManagementREST.getDriftResults(null);
        Assert.assertEquals(response.getStatus(), 200);
    }

    /**
     * Test response code sent by getDriftResults method in the scenario when an error response
     * Is received From lower level
     * @throws Exception
     */
    @Test
    public void testGetDriftResultsWithError() throws Exception
    {
        new MockUp<ConfigManagementHelper>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getDriftResults(ConfigComparePojo configCompareFilter)
            {
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        final Response response = configManagementREST.getDriftResults(null);
        Assert.assertEquals(response.getStatus(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
    }

    /**
     * Test Positive path for getConsistencyResults
     * @throws Exception
     */
    @Test
    public void testGetConsistencyResults() throws Exception
    {
        // Consistency counterpart of the drift results test; the fake targets
        // getConsistencyResults, not getConsistencyOverview.
        new MockUp<ConfigManagementHelper>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getConsistencyResults(ConfigComparePojo configCompareFilter)
            {
                return Response.ok().build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        final Response response = configManagementREST.getConsistencyResults(null);
        Assert.assertEquals(response.getStatus(), 200);
    }

    /**
     * Test response code sent by getConsistencyResults when error response is received from
     * previous layer
     * @throws Exception
     */
    @Test
    public void testGetConsistencyResultsWithError() throws Exception
    {
        new MockUp<ConfigManagementHelper>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getConsistencyResults(ConfigComparePojo configCompareFilter)
            {
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        final Response response = configManagementREST.getConsistencyResults(null);
        Assert.assertEquals(response.getStatus(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
    }

    /**
     * Test positive path for getTargetTypes for Config feature
     * @throws Exception
     */
    @Test
    public void testGetTargetTypesForConfig() throws Exception
    {
        // Fakes TargetTypeUtil rather than ConfigManagementHelper, because getTargetTypes is the
        // one endpoint that forwards there.
        new MockUp<TargetTypeUtil>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getTargetTypes(String type)
            {
                return Response.ok().build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        // The requestType value is forwarded, but the fake returns 200 for any value, so this test
        // and the compliance test differ only in the argument passed.
        final Response response = configManagementREST.getTargetTypes("config");
        Assert.assertEquals(response.getStatus(), 200);
    }

    /**
     * Test Positive path for getTargetTypes method for Compliance Feature
     * @throws Exception
     */
    @Test
    public void testGetTargetTypesForCompliance() throws Exception
    {
        new MockUp<TargetTypeUtil>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getTargetTypes(String type)
            {
                return Response.ok().build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        final Response response = configManagementREST.getTargetTypes("compliance");
        Assert.assertEquals(response.getStatus(), 200);
    }

    /**
     * Test Positive path for getTargetConfigMetrics
     * @throws Exception
     */
    @Test
    public void testGetTargetConfigMetrics() throws Exception
    {
        // Fakes ConfigMetricsExtractor.getAllConfigMetrics; the parameter is named targetGuid
        // rather than the resource's targetId, which is harmless because matching uses names and
        // types, not parameter names.
        new MockUp<ConfigMetricsExtractor>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getAllConfigMetrics(String targetGuid)
            {
                return Response.ok().build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        // The id string and, later, the metric name are fixed inputs; the fakes return 200 without
        // reading them.
        final Response response = configManagementREST.getTargetConfigMetrics("17EE490928B4347C61016786444BB7E7");
        Assert.assertEquals(response.getStatus(), 200);
    }

    /**
     * Test positive path for getTargetConfigMetricList
     * @throws Exception
     */
    @Test
    public void testGetTargetConfigMetricList() throws Exception
    {
        // Covers the /{targetId}/metrics form. Calling the method directly skips path matching, so
        // only the forwarding is tested.
        new MockUp<ConfigMetricsExtractor>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getConfigMetricsGroups(String targetGuid)
            {
                return Response.ok().build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        final Response response = configManagementREST.getTargetConfigMetricList("17EE490928B4347C61016786444BB7E7");
        Assert.assertEquals(response.getStatus(), 200);
    }

    /**
     * Test positive path for getTargetConfigMetricDetails
     * @throws Exception
     */
    @Test
    public void testGetTargetConfigMetricDetails() throws Exception
    {
        // Two-argument fake; its parameter types must match getConfigMetricsForMetricGroup(String,
        // String) for JMockit to apply it.
        new MockUp<ConfigMetricsExtractor>()
        {
            @SuppressWarnings("unused")
            @Mock
            public Response getConfigMetricsForMetricGroup(String targetGuid, String metricName)
            {
                return Response.ok().build();
            }
        };
        ConfigManagementREST configManagementREST = new ConfigManagementREST();
        // The arguments are given in the same order the resource passes them to the extractor:
        // target id first, then metric name.
        final Response response = configManagementREST.getTargetConfigMetricDetails("17EE490928B4347C61016786444BB7E7",
                "ECM_OS");
        Assert.assertEquals(response.getStatus(), 200);
    }
}
