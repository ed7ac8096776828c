/*
 * Runs one JUnit test class by reflection from its own main method and prints its outcome as text
 * for the calling process. main starts a worker thread that calls run(), which calls
 * runJUnitClass(), and then waits up to TEST_TIME_OUT_SECONDS. The worker and main share the
 * instance fields testExp, success and resultPrinted. Whichever path ends first prints the Result
 * line, and main always finishes with System.exit(0).
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import java.lang.reflect.Method;
import java.util.List;

public class SeleniumJUnitExecutor
{

    private String className = null;

    /**
     * Set from JUnit's wasSuccessful by run(), or to false by main when the test errors or the
     * wait is interrupted.
     */
    private Boolean success  = null;

    /**
     * Written by the worker when run() throws, and read by main after join, which rethrows it to
     * print a Test Error line.
     */
    private Exception testExp = null;

    // Guarded by the executor instance; true once a Result line has been printed.
    private boolean resultPrinted = false;

    /**
     * JUnit classes and methods are looked up by name, so this class compiles without JUnit, which
     * must be on the classpath when it runs.
     */
    private static final String JUNITCORE_CLASS  = "org.junit.runner.JUnitCore";

    private static final String JUNITRESULT_CLASS  = "org.junit.runner.Result";

    private static final String JUNITFAILURE_CLASS  = "org.junit.runner.notification.Failure";

    // Method for Result Class( org.junit.runner.Result.class )
    private static final String METHOD_WASSUCCESSFUL   = "wasSuccessful";

    private static final String METHOD_GETRUNTIME        = "getRunTime";

    private static final String METHOD_GETFAILURES        = "getFailures";

    // Method for Failure Class ( org.junit.runner.notification.Failure.class )
    private static final String METHOD_GETDESCRIPTION       = "getDescription";

    private static final String METHOD_GETMESSAGE      = "getMessage";

    private static final String METHOD_RUN           = "run";

    /**
     * args[0] must hold the fully qualified test class name; an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public SeleniumJUnitExecutor(String[] args)
    {
        className = args[0];
    }

    public static void main(String[] args)
    {
        final SeleniumJUnitExecutor wrapper = new SeleniumJUnitExecutor(args);
        Thread seleniumRunner = new Thread()
        {
          @Override
          public void run()
          {
                try
                {
                    String result = wrapper.run();
                    synchronized (wrapper)
                    {
                        System.out.println(result);
                        wrapper.resultPrinted = true;
                    }
                }
                catch(Exception e)
                {
                    wrapper.testExp = e;
                }
          }
        };
        try
        {
            seleniumRunner.start();
            // The timeout defaults to 600 seconds. When join returns after it expires, no result has
            // been printed and the finally block reports TIME OUT.
            int timeOutInSeconds = Integer.parseInt(System
                .getProperty("TEST_TIME_OUT_SECONDS", "600"));
            // A TEST_TIME_OUT_SECONDS value that is not an integer throws NumberFormatException,
            // which the generic catch turns into a Test Error line. A value of 0 makes join wait
            // with no limit.
            seleniumRunner.join(timeOutInSeconds * 1000);
            // The worker stored an exception before the wait ended; rethrowing it sends it to the
            // Test Error branch.
            if (null != wrapper.testExp)
            {
                throw wrapper.testExp;
            }
        }
        catch(InterruptedException ex)
        {
            wrapper.success = false;
            wrapper.resultPrinted = true;
            StringBuilder resBuf = new StringBuilder();
            resBuf.append("Result:").append("TIME OUT");
            System.out.println(resBuf.toString());
        }
        catch(Exception e)
        {
            wrapper.success = false;
            wrapper.resultPrinted = true;
            StringBuilder resBuf = new StringBuilder();
            resBuf.append("Result:").append("Test Error:").append(
                e.getMessage());
            System.out.println(resBuf.toString());
        }
        finally
        {
            // No result has been printed only when the runner neither finished nor failed before the
            // wait ended.
            synchronized (wrapper)
            {
                // Checking the flag and calling System.exit while holding the wrapper lock means a
                // worker that finishes late cannot print after the TIME OUT line.
                if(!wrapper.resultPrinted)
                {
                    StringBuilder resBuf = new StringBuilder();
                    resBuf.append("Result:").append("TIME OUT");
                    System.out.println(resBuf.toString());
                }
                System.exit(0);
            }
        }
    }

    /**
     * Reads the returned org.junit.runner.Result reflectively. The output is Total Time:<runtime>,
     * a line separator, then Result:UP; or Result:DOWN, a separator and "Test Failed.", followed,
     * when failure text exists, by an optional hint and then the failure text with no separators
     * in between.
     */
    @SuppressWarnings(
    { "unchecked", "rawtypes" })
    public String run() throws Exception
    {
        // Run the  junit  class
        Object rtObj = runJUnitClass();
        // Get the result class
        Class junitResult = Class.forName(JUNITRESULT_CLASS);
        Method junitResStatus = junitResult
                .getMethod(METHOD_WASSUCCESSFUL);
        success = (Boolean)junitResStatus.invoke(rtObj);
        StringBuilder resBuf = new StringBuilder(256);
		Method junitResTime = junitResult.getMethod(METHOD_GETRUNTIME);
		resBuf.append("Total Time:").append(
				(Long) junitResTime.invoke(rtObj));
		resBuf.append(SeleniumFetchletConstants.LINE_SEP);
        if(success)
        {
            resBuf.append("Result:").append("UP");

        }
        else
        {
            resBuf.append("Result:").append("DOWN");
            // Get the failure methods from the result class
            Method junitFailureMeth = junitResult.getMethod(METHOD_GETFAILURES);
            Class junitFailure = Class.forName(JUNITFAILURE_CLASS);
            Method junitFailureDescMeth = junitFailure.getMethod(
                    METHOD_GETDESCRIPTION);
            Method junitFailureExpMsg = junitFailure.getMethod(
                    METHOD_GETMESSAGE);
            List failures = (List)junitFailureMeth.invoke(rtObj);
			resBuf.append(SeleniumFetchletConstants.LINE_SEP);
			resBuf.append("Test Failed.");
            StringBuffer errMsg  = new StringBuffer(256);
            if(null != failures)
            {
				for (Object failure : failures) {
					// Each failure adds its description's string form immediately followed by its
					// message, so several failures run together as one string.
					errMsg.append(""
							+ junitFailureDescMeth.invoke(failure)
							+ junitFailureExpMsg.invoke(failure));
				}
            }
            if (errMsg.length() > 0)
            {
                // Hints are chosen by substring matches on the combined failure text; "Bad
                // request" takes precedence over the browser start-up markers checked next.
                if(errMsg.indexOf("Bad request") >= 0)
                {
                    resBuf
                            .append("One of the root causes for this issue is the invalid value of "
                                    +
                                    " Alias for localhost for the "
                                    +
                                    " selected beacon."
                                    +
                                    "Check the Alias for localhost property settings under Beacon monitoring config page.");
                }
                else
                {
                    if (errMsg
                        .indexOf("org.openqa.selenium.remote.UnreachableBrowserException") >= 0
                        || errMsg.indexOf("remote server") >= 0 ||
                        errMsg.indexOf("start-up") >= 0 ||
                        errMsg.indexOf("NetExport") >= 0)
                    {
                        resBuf
                          .append("Test Failed due to unsupported version of "
                                + "Firefox/Selenium/OS. ");
                    }
                }
                resBuf.append(errMsg);
            }
        }
        return resBuf.toString();
    }

    /**
     * Does the equivalent of new JUnitCore().run(testClass) through reflection. The test class is
     * loaded with Class.forName, so a missing class throws ClassNotFoundException out of run().
     */
    @SuppressWarnings(
    { "unchecked", "rawtypes" })
    private Object runJUnitClass() throws Exception
    {
        Class junitCore = Class.forName(JUNITCORE_CLASS);
        Class test = Class.forName(className);
        Method junitRunMethod = junitCore.getMethod(METHOD_RUN, new Class[]
        { Class[].class });
        Object junitInstance = junitCore.newInstance();
        Class[] tests = new Class[]
        { test };
        Object rt = junitRunMethod.invoke(junitInstance, new Object[]
        { tests });

        return rt;
    }
}
