/*
 * Always-failing JUnit test, run by the executor test to produce a DOWN result.
 */
package oracle.sysman.core.fetchlets.selenium.tests;

import org.junit.Assert;
import org.junit.Test;

public class SimpleFailureJunit {

	@Test
	public void testAlwaysFalse(){
		Assert.assertTrue("Always false", false);
	}
}
