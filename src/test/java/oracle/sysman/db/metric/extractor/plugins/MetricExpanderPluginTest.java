/*
 * Tests MetricExpanderPlugin with JMockit and JDK dynamic proxies, so no database is needed. The
 * two apply tests replace the config or perf lookup with a fixed two-entry result. They check that
 * the datasetName=all row is replaced by the expanded rows. The third test swaps
 * DBHelper.getDBConnection for a proxy connection that records the SQL text and the bound window
 * start. It runs the perf lookup under a French default locale and checks that the bound date
 * still uses the query's American date language.
 */
package oracle.sysman.db.metric.extractor.plugins;

import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import mockit.Mock;
import mockit.MockUp;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.ExtractorConsumerTargets;
import oracle.sysman.db.metric.extractor.ExtractorInputTarget;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MetricExpanderPluginTest
{
	@BeforeClass
	public void setUp() throws Exception {
	}
	
	@AfterClass
	public void tearDown() throws Exception {
	}
	
	@Test
	public void testApplyForConfig() {
		final String propertyValue = "consumer=OPSI|datasetType=config";
		
		// The MockUp replaces getConfigMetrics on every MetricExpanderPlugin while the test runs,
		// so apply receives these two rows without a query.
		new MockUp<MetricExpanderPlugin>() {
			@Mock
			public Set<Map<String,String>> getConfigMetrics(String targetType,Map<String, Set<String>> excludes, String propertyValue) {
				
				Set<Map<String, String>> expanded = new HashSet<Map<String,String> >();
				Map<String,String> m = new HashMap<String,String>();
				
				m.put("property_name", "targetType=host|datasetName=Load|datasetSource=MGMT$MGMT_ECM_HW_COMPONENT");
				m.put("property_value", propertyValue);
				expanded.add(m);
				
				m = new HashMap<String,String>();
				
				m.put("property_name", "targetType=host|datasetName=CPU_usage|datasetSource=MGMT$MGMT_ECM_HW_COMPONENT");
				m.put("property_value", propertyValue);
				expanded.add(m);
				
				return expanded;
			}	
		};
		
		MetricExpanderPlugin plugin = new MetricExpanderPlugin(null) ;
		List<Map<String, String>> customRuntimeParameters = new   ArrayList<Map<String, String>>() ;
		
		Map<String, String>  m  = new HashMap<String, String>() ;
		m.put("property_name","targetType=host|datasetName=all" ) ;
		m.put("property_value",propertyValue ) ;
		customRuntimeParameters.add(m) ;
		
		List<ExtractorInputTarget> targets = new ArrayList<ExtractorInputTarget>();
		Set<String> allTargetIds = new HashSet<String>();
		
		// A null value is acceptable here because MetricExpanderPlugin.apply never touches
		// consumerTargets.
		ExtractorConsumerTargets consumerTargets = null;
		plugin.apply(customRuntimeParameters, targets, allTargetIds, consumerTargets);
		
		// One "all" row is removed and two rows are added: 1 - 1 + 2 = 2.
		Assert.assertEquals(customRuntimeParameters.size(), 2);
		// The rows come from a HashSet, so their list order is not fixed. Both indexes are
		// therefore checked with the same conditions instead of expecting a particular dataset at
		// each index.
		Assert.assertEquals(customRuntimeParameters.get(0).get("property_name").contains("all"), false);
		Assert.assertEquals(customRuntimeParameters.get(0).get("property_name").contains("MGMT$MGMT_ECM_HW_COMPONENT"), true);
		
		Assert.assertEquals(customRuntimeParameters.get(1).get("property_name").contains("all"), false);
		Assert.assertEquals(customRuntimeParameters.get(1).get("property_name").contains("MGMT$MGMT_ECM_HW_COMPONENT"), true);
		
	}
	
	@Test
	public void testApplyForPerformamceMetric() {
		final String propertyValue = "consumer=OPSI|datasetType=perf";
		
		new MockUp<MetricExpanderPlugin>() {
			@Mock
			public Set<Map<String,String>> getPerformanceMetrics(String targetType,Map<String, Set<String>> excludes, String propertyValue) {
				Set<Map<String, String>> expanded = new HashSet<Map<String,String> >();
				Map<String,String> m = new HashMap<String,String>();
				
				m.put("property_name", "targetType=host|datasetName=Load|datasetSource=GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY");
				m.put("property_value", propertyValue);
				expanded.add(m);
				
				m = new HashMap<String,String>();
				
				m.put("property_name", "targetType=host|datasetName=CPU_usage|datasetSource=GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY");
				m.put("property_value", propertyValue);
				expanded.add(m);
				
				return expanded;
			}			
		};
		
		MetricExpanderPlugin plugin = new MetricExpanderPlugin(null);
		List<Map<String, String>> customRuntimeParameters = new ArrayList<Map<String, String>>();
		
		Map<String,String> m = new HashMap<String,String>() ;
		m.put("property_name", "targetType=host|datasetName=all") ;
		m.put("property_value",propertyValue) ;
		customRuntimeParameters.add(m) ;
		
		List<ExtractorInputTarget> targets = new ArrayList<ExtractorInputTarget>();
		Set<String> allTargetIds = new HashSet<String>();
		
		ExtractorConsumerTargets consumerTargets = null;
		plugin.apply(customRuntimeParameters, targets, allTargetIds,  consumerTargets);
		
		Assert.assertEquals(customRuntimeParameters.size(), 2);
		
		Assert.assertEquals(customRuntimeParameters.get(0).get("property_name").contains("all"), false);
		Assert.assertEquals(customRuntimeParameters.get(0).get("property_name").contains("GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY"), true);
		
		Assert.assertEquals(customRuntimeParameters.get(1).get("property_name").contains("all"), false);
		Assert.assertEquals(customRuntimeParameters.get(1).get("property_name").contains("GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY"), true);
	}

	@Test
	public void thePerfWindowStartIsBoundInTheDateLanguageOfItsQuery() throws Exception {
		// bound[0] receives the SQL passed to prepareStatement, and bound[1] receives the string
		// bound at parameter index 2, the window start.
		final String[] bound = new String[2];
		// The result set reports no rows, so the lookup loop never runs. Every other call, such as
		// close, returns null.
		final ResultSet rs = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ResultSet.class },
				(proxy, method, args) -> method.getName().equals("next") ? Boolean.FALSE : null);
		final PreparedStatement ps = (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { PreparedStatement.class },
				(proxy, method, args) -> {
					// Index 1 holds the target type and is ignored; only the date parameter is
					// captured.
					if (method.getName().equals("setString") && (Integer) args[0] == 2)
						bound[1] = (String) args[1];
					return method.getName().equals("executeQuery") ? rs : null;
				});
		new MockUp<DBHelper>() {
			@Mock
			public OracleConnection getDBConnection() {
				// The proxy connection records the SQL and hands back the statement proxy. Other
				// calls, such as close from JDBCUtil, return null.
				return (OracleConnection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { OracleConnection.class },
						(proxy, method, args) -> {
							if (method.getName().equals("prepareStatement"))
							{
								bound[0] = (String) args[0];
								return ps;
							}
							return null;
						});
			}
		};

		Locale defaultLocale = Locale.getDefault();
		// With a French default, a formatter that relied on the default locale would produce
		// French month abbreviations. These would not match the AMERICAN date language in the SQL
		// or the US parse below.
		Locale.setDefault(Locale.FRANCE);
		try {
			new MetricExpanderPlugin(null).getPerformanceMetrics("host", new HashMap<String, Set<String>>(), "consumer=OPSI|datasetType=perf");
		} finally {
			// The default locale is restored in finally so that later tests run with the original
			// setting.
			Locale.setDefault(defaultLocale);
		}

		// The SQL must fix the date language itself so that Oracle reads the month abbreviation
		// the same way whatever the session settings are.
		Assert.assertTrue(bound[0].contains("'NLS_DATE_LANGUAGE=AMERICAN'"));
		// The parse throws if the bound text is not in US English day-month-year form, which fails
		// the test without an explicit assert.
		LocalDateTime.parse(bound[1], DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.US));
	}
}
