/*
 * Exercises ServicesListRegionModel: setUp builds and initializes a new model before each test,
 * and the tests then check that it lists at least one service and offers a search bean with at
 * least one searchable target type.
 */
package oracle.sysman.core.services.test.regions.model;

import java.sql.Connection;

import oracle.sysman.core.services.regions.model.ServicesListRegionModel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ServicesListRegionModelTest {

	private ServicesListRegionModel model = null;
	private Connection conn = null;
	@Before
	public void setUp() throws Exception {
		model = new ServicesListRegionModel();
		model.initializeModel();
	}

	@After
	public void tearDown() throws Exception {
	}

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	}

	@AfterClass
	public static void tearDownAfterClass() throws Exception {
	}

	@Test
	public void testGetServicesList() {
		
		// Passes only if the data the model reads during initialization yields a non-empty list.
		Assert.assertTrue(model.getServicesList().size() > 0);
	}

	@Test
	public void testGetSearchBean() {
		Assert.assertNotNull(model.getSearchBean());
	}

	@Test
	public void testGetServicesTypesForSearch() {
		Assert.assertTrue(model.getSearchBean().getSearchTargetTypeList().length > 0);
	}

}
