/*
 * Always-passing JUnit test, run by the executor test to produce an UP result.
 */
package oracle.sysman.core.fetchlets.selenium.tests;

import org.junit.Assert;
import org.junit.Test;

public class SimpleJunit {

	@Test
	public void testAlwaysTrue(){
		Assert.assertTrue("Always true", true);
	}
}
