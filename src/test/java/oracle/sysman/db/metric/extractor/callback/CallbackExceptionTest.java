/*
 * Builds a CallbackException with no arguments and again with a message and a SQLException cause,
 * then prints the message. The test passes as long as neither constructor throws.
 */
package oracle.sysman.db.metric.extractor.callback;

import java.sql.SQLException;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class CallbackExceptionTest {
    public CallbackExceptionTest() {
    }
    @BeforeClass
    public void setUp() throws Exception {
    }

    @AfterClass
    public void tearDown() throws Exception {
    }

    @Test
    public void testConstuctors() {
        CallbackException exception = new CallbackException();
        SQLException sqe = new SQLException("SQLException");
        exception = new CallbackException("SQLException", sqe);
        System.out.println(exception.getMessage());
    }
    
}
