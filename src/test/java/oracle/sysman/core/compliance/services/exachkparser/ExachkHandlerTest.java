/*
 * Tests ExachkHandler and the system types next to it. A new handler must expose a non-null target
 * mapper. ExachkEngSystemTypes must report the size of its system list correctly after a set and
 * after a remove. Parsing a definition whose check name holds an entity must keep the full name.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ExachkHandlerTest {
	
	/**
	 * Created when the test instance is built, so initializeTargetMapperTest reads the mapper of a
	 * handler that has never parsed anything.
	 */
	ExachkHandler handler = new ExachkHandler();

	@BeforeClass
	public void setUp() throws Exception {
	}

	

	@AfterClass
	public void tearDown() throws Exception {
	}

	
	@Test
	public void initializeTargetMapperTest(){
		// The new map is replaced at once by the handler's own mapper; the assertion checks only
		// the handler's value.
		Map<String, List<String>> targetMapper = new HashMap<String, List<String>>();
		targetMapper = handler.getTargetMapper();
		Assert.assertNotNull(targetMapper);
	}
	@Test
	public void ExachkSystemTest(){
		ExachkSystem system = new ExachkSystem();
		system.setName("name");
		system.setIdentifiers("identifiers");
		Assert.assertEquals(system.getName(), "name");
		Assert.assertEquals(system.getIdentifiers(),"identifiers");
		Assert.assertTrue(!system.toString().isEmpty());
		ExachkEngSystemTypes types = new ExachkEngSystemTypes();
		List<ExachkSystem> systems = new ArrayList<ExachkSystem>();
		systems.add(system);
		types.setSystems(systems);
		Assert.assertEquals(types.getSystems().size(),1);
		Assert.assertTrue(!types.toString().isEmpty());
		// Removing the one system that was added must leave getSystems() with a size of 0.
		types.removeSystem(system);
		Assert.assertEquals(types.getSystems().size(),0);
	}
	@Test
	public void keepsTextAroundAnEntityReference(){
		// The parser hands the text on in pieces around the entity; all of them are kept, escaped.
		ExachkHandler parsed = ExachkParser.parseExachkMetadata("<ExachkDefinitions releaseVersion=\"21.1.0\" modelVersion=\"2\">"
				+ "<ExachkDefinition version=\"1\"><CheckName>Verify disk &amp; cache policy</CheckName></ExachkDefinition>"
				+ "</ExachkDefinitions>");
		// The expected value keeps the entity text "&amp;" rather than a bare "&", and it includes
		// the words on both sides of it. A handler that kept only the last piece of text would
		// give " cache policy" here.
		Assert.assertEquals(parsed.getRuleDefinitions().get(0).getCheckName(), "Verify disk &amp; cache policy");
	}
}
