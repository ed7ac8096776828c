/*
 * Builds an in-memory set of sample unit-test results: five test runs, each holding test suites,
 * test cases, assertions and coverage rows, with no external source consulted. getTestRuns fills
 * in each run's identity, timing, status and counts, then passes the run to fetchTestCases, which
 * calls fetchTestCaseAssertions on the suites it built, and then to fetchTestCoverages. The id and
 * status must be set before fetchTestCases runs, because the suite count comes from the id and the
 * failure marking comes from the status.
 */
package oracle.sysman.emai.model.sca.share.composite.unittest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.soa.management.facade.tst.ComparisonType;

public class UnitTestHelper {

  /**
   * Even-indexed runs pass every test and odd-indexed runs have exactly one failure; run i reports
   * 3*(i+1) tests.
   */
  public static List<TestRun> getTestRuns(Locale locale) {
    List<TestRun> _testRuns = new ArrayList<TestRun>();

    for(int i = 0; i < 5; i++) {
      TestRun tr = new TestRun();
      tr.setName("demoTestRun_" + i);
      // Ids run from 1000 to 1004, and fetchTestCases relies on that base of 1000.
      tr.setId("" + (1000 + i));
      // The deprecated Date constructor takes a year offset from 1900 and a zero-based month; each
      // run ends one day after it starts.
      tr.setStartTime(new Date(107, 5, 1 + i).toString());
      tr.setStartDateTimeObject(new Date(107, 5, 1 + i));
      tr.setEndTime(new Date(107, 5, 2 + i).toString());
      tr.setEndDateTimeObject(new Date(107, 5, 2 + i));
      tr.setStatus((i%2 == 0) ? "Passed" : "Failed");
      tr.setLocale(locale);
      double total = 3 * (i + 1);
      double passed = (i%2 == 0) ? total : (total - 1);
      double failed = (i%2 == 0) ? 0 : 1;
      double errored = failed;
      tr.setTotal("" + new Double(total).intValue());
      tr.setPassed("" + new Double(passed).intValue());
      tr.setFailed("" + new Double(failed).intValue());
      tr.setRunning("" + 0);
      tr.setCompleted("" + (3 * (i + 1)));
      tr.setErrored("" + 0);

      // Run 1 has total 6 and failed 1, so (6-1)/6*100 = 83.33, truncated by intValue to "83%"
      // with text "(1 of 6 failed)"; run 0 gives "100%" and an empty text.
      double successRate = ((total - failed) / total) * 100;
      tr.setSuccessRate("" + new Double(successRate).intValue()+"%");
      String successRateText = (failed > 0) ? "(" + new Double(failed).intValue()+" of "
          + new Double(total).intValue()+" failed)" : "";
      tr.setSuccessRateText(successRateText);

      fetchTestCases(tr, locale);
      fetchTestCoverages(tr, locale);
      _testRuns.add(tr);
    }

    return _testRuns;
  }

  /**
   * Creates one suite per step of the id above 999 (id 1000 gives 1 suite, id 1004 gives 5), each
   * with three child cases Case_<id>_0 to Case_<id>_2; an id below 1000 yields no suites, and a
   * non-numeric id makes parseInt throw.
   */
  public static void fetchTestCases(TestRun testRun, Locale locale) {
    List<TestCase> _testCases = new ArrayList<TestCase>();
    int id = Integer.parseInt(testRun.getId());

    for(int i = 0; i < (id + 1 - 1000); i++) {
      TestCase ts = new TestCase();
      ts.setName(testRun.getName() + "_" + i);
      // Only the first suite of a Failed run and its first child are marked Failed, matching the
      // single failure counted in getTestRuns.
      if(testRun.getStatus().equals("Failed") && i == 0)
        ts.setStatus("Failed");
      else
        ts.setStatus("Passed");
      ts.setIsTestSuite(true);

      if(testRun.getStatus().equals("Failed") && i == 0) {
        TestCase tc1 = new TestCase();
        tc1.setName("Case_" + id + "_0");
        tc1.setStatus("Failed");
        ts.getKids().add(tc1);
      } else {
        TestCase tc1 = new TestCase();
        tc1.setName("Case_" + id + "_0");
        tc1.setStatus("Passed");
        ts.getKids().add(tc1);
      }

      for(int j = 1; j < 3; j++) {
        TestCase tc = new TestCase();
        tc.setName("Case_" + id + "_" + j);
        tc.setStatus("Passed");
        ts.getKids().add(tc);
      }
      _testCases.add(ts);
    }

    fetchTestCaseAssertions(_testCases, locale);
    testRun.setTestCases(_testCases);
  }

  public static void fetchTestCaseAssertions(List<TestCase> testCases, Locale locale) {
    // Both flags last for one call, so their effects span every suite passed in and restart on the
    // next call.
    boolean msgFlag = true;
    boolean xmlFlag = true;
    for(int i = 0; i < testCases.size(); i++) {
      TestCase ts = testCases.get(i);
      if(ts.isTestSuite()) {
        List<TestCase> tcList = ts.getKids();
        for(int j = 0; j < tcList.size(); j++) {
          TestCase tc = tcList.get(j);
          if(!tc.isTestSuite()) {
            // Each child not flagged as a suite gets a UPS and a Fedex assertion, both copying the
            // case status.
            TestAssertion ta = new TestAssertion();
            ta.setComponentName("UPS");
            ta.setComponentId(tc.getName());
            ta.setCompositeName("UPS 2.0");
            ta.setCompositeId(tc.getName());
            ta.setLocation("UPS:: Ins " + tc.getName());
            ta.setExpectedValue("5");
            ta.setActualValue("5");

            ta.setComparisonType(ComparisonType.number);
            // Only the first UPS assertion of the call carries the ordering error message; later
            // ones get an empty one.
            if(msgFlag) {
              ta
                  .setErrorMessage("The assertion fails because we are doing a strict (xml-identical) comparison but the ordering of the numericResult and textResult elements are incorrect.\n" +
                      "Ordering difference. The expected position for <textResult>, location \"/AssertionsProcessingResponse/textResult\" is \"3\" but was actually \"1\" ");
              msgFlag = false;
            } else
              ta.setErrorMessage("");
            ta.setStatus(tc.getStatus());
            tc.getTestAssertions().add(ta);

            TestAssertion ta1 = new TestAssertion();
            ta1.setComponentName("Fedex");
            ta1.setComponentId(tc.getName());
            ta1.setCompositeName("Fedex 2.0");
            ta1.setCompositeId(tc.getName());
            ta1.setLocation("Fedex:: Ins " + tc.getName());
            // The Fedex comparison alternates per child across the whole call: xml-identical, then
            // the string pair "2"/"2", then xml again.
            if(xmlFlag) {
              ta1.setComparisonType(ComparisonType.xmlIdentical);
              String xml = "<root>\n";
              for(int k = 0; k < 20; k++) {
                // For child j = 1 the expected elements hold 102, while the actual elements always
                // hold 456.
                xml += "<xml" + k + ">" + (101 + j) + "</xml" + k + ">\n";
              }
              xml += "</root>";
              ta1.setExpectedValue(xml);
              xml = "<root>\n";
              for(int k = 0; k < 20; k++) {
                xml += "<xml" + k + ">" + (456) + "</xml" + k + ">\n";
              }
              xml += "</root>";
              ta1.setActualValue(xml);
              xmlFlag = false;
            } else {
              ta1.setExpectedValue("2");
              ta1.setActualValue("2");
              ta1.setComparisonType(ComparisonType.string);
              xmlFlag = true;
            }
            ta1.setErrorMessage("");
            ta1.setStatus(tc.getStatus());
            tc.getTestAssertions().add(ta1);
          }
        }
      }
    }
  }

  public static void fetchTestCoverages(TestRun testRun, Locale locale) {
    // Clearing first stops repeated calls from piling up duplicates, leaving five rows suffixed
    // with the run name.
    testRun.getTestCoverages().clear();

    TestCoverage tc1 = new TestCoverage();
    tc1.setSource("OrderBookingProcess::" + testRun.getName());
    tc1.setType("BPEL Component");
    tc1.setCoverage("90%");

    TestCoverage tc2 = new TestCoverage();
    tc2.setSource("UPS::" + testRun.getName());
    tc2.setType("Reference");
    tc2.setCoverage("100%");

    TestCoverage tc3 = new TestCoverage();
    tc3.setSource("Fedex::" + testRun.getName());
    tc3.setType("Reference");
    tc3.setCoverage("100%");

    TestCoverage tc4 = new TestCoverage();
    tc4.setSource("OrderFulfillmentMediator::" + testRun.getName());
    tc4.setType("Mediator Component");
    tc4.setCoverage("100%");

    TestCoverage tc5 = new TestCoverage();
    tc5.setSource("BookOrder::" + testRun.getName());
    tc5.setType("BPEL Component");
    tc5.setCoverage("100%");

    testRun.getTestCoverages().add(tc1);
    testRun.getTestCoverages().add(tc2);
    testRun.getTestCoverages().add(tc3);
    testRun.getTestCoverages().add(tc4);
    testRun.getTestCoverages().add(tc5);
  }

  /**
   * Parses a month abbreviation, day, year and 24-hour time using the default locale; on any parse
   * failure it returns null.
   */
  private static String getDateFromString(String dateString) {
    SimpleDateFormat df = new SimpleDateFormat("MMM d, yyyy, HH:mm:ss");
    try {
      Date d = df.parse(dateString);
      return d.toString();
    } catch(Exception e) {
    }
    return null;
  }
}
