/*
 * Runs two small JUnit classes through SeleniumJUnitExecutor and checks the text that run()
 * returns. The fully qualified test class name is passed as the executor's single argument. A
 * passing class must yield a report containing Result:UP, and a failing class one containing
 * Result:DOWN.
 */
package oracle.sysman.core.fetchlets.selenium;

import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.SeleniumJUnitExecutor;

import org.junit.Assert;
import org.junit.Test;

public class SeleniumJavaExecutorTest {
	private static String RESULT_UP = "Result:UP";
	private static String RESULT_DOWN = "Result:DOWN";
	@Test
	public void testSeleniumJunitExecutor() throws Exception{
		String [] args = {"oracle.sysman.core.fetchlets.selenium.tests.SimpleJunit"};
		SeleniumJUnitExecutor executor = new SeleniumJUnitExecutor(args);
		String run  = executor.run();
		boolean contains = run.contains(RESULT_UP);
		Assert.assertTrue(contains);
	}
	
	@Test
	public void testSeleniumFailureJunitExecutor() throws Exception{
		String [] args = {"oracle.sysman.core.fetchlets.selenium.tests.SimpleFailureJunit"};
		SeleniumJUnitExecutor executor = new SeleniumJUnitExecutor(args);
		String run  = executor.run();
		boolean contains = run.contains(RESULT_DOWN);
		Assert.assertTrue(contains);
	}
}
