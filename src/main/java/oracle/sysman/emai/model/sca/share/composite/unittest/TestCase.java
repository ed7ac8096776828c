/*
 * Models one node of a unit-test result tree, either a suite holding child TestCase objects or a
 * single case. A suite's status is never taken as set: every getStatus call recomputes it from the
 * children, recursing through nested suites, and caches it in the status field. Leaf cases return
 * whatever setStatus stored. The status string is then mapped, case-insensitively, to a label
 * resource key, a tooltip resource key and an icon path, while the suite flag picks the tree icon.
 */
package oracle.sysman.emai.model.sca.share.composite.unittest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TestCase {

    public static final String CHILD_PROPERTY_NAME = "kids";

    private String _name = null;

    private String _status = null;

    /**
     * Chooses whether getStatus aggregates over the children or returns the stored value;
     * setIsTestCase stores the inverse of its argument here.
     */
    private boolean _isTestSuite = false;

    /**
     * Returned live by getKids; setKids replaces the reference rather than copying.
     */
    private List<TestCase> _testCases = new ArrayList<TestCase> ();

    private List<TestAssertion> _testAssertions = new ArrayList<TestAssertion> ();

    private static final String PASSED_ICON = "/ai/sca/images/passed.gif";

    private static final String FAILED_ICON = "/ai/sca/images/error.gif";

    private static final String SPACE_ICON = "/ai/sca/images/space_1x16.gif";

    private static final String ERRORED_ICON = "/ai/sca/images/pending_16.png";

    private static final String RUNNING_ICON = "/ai/sca/images/space_1x16.gif";

    private static final String COMPLETION_PENDING_ICON = "/ai/sca/images/space_1x16.gif";

    private final String FOLDEROPEN_GIF = "/ai/sca/images/folderopen_ena.gif";

    private final String FOLDERCLOSE_GIF = "/ai/sca/images/folderclosed_ena.gif";

    private final String FILENODE_GIF = "/ai/sca/images/filenode_ena.gif";

    public void setName(String name) {
        _name = name;
    }

    public void setStatus(String status) {
        _status = status;
    }

    /**
     * @return the _name
     */
    public String getName() {
        return _name;
    }

    /**
     * @return the _status
     */
    public String getStatus() {
        // A suite starts at passed and turns failed once any child reports failed; other child
        // states do not change it. Example: children passed, errored, failed give failed; passed
        // and errored give passed; no children give passed.
        if (_isTestSuite) {
            _status = "passed";
            Iterator itr = this.getKids().iterator();
            while (itr.hasNext()) {
                TestCase tc = (TestCase)itr.next();
                if ((tc.getStatus()).equalsIgnoreCase("failed")) {
                    _status = "failed";
                }

            }

        }

        return _status;
    }

    /**
     * Null or an unknown status yields an empty key, since each comparison is made on the literal
     * rather than on the status.
     */
    public String getStatusResourceKey() {
        String st = getStatus();
        String rsc = "";
        if ("passed".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_PASSED";
        else if ("failed".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_FAILED";
        else if ("errored".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_ERRORED";
        else if ("inProgress".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_INPROGRESS";
        else if ("completionPending".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_COMPLETIONPENDING";
        return rsc;
    }

    /**
     * completionPending shares the inProgress tooltip key, though it has its own label key in
     * getStatusResourceKey.
     */
    public String getStatusDesc() {
        String st = getStatus();
        String rsc = "";
        if ("passed".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_PASSED_TOOLTIP";
        else if ("failed".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_FAILED_TOOLTIP";
        else if ("errored".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_ERRORED_TOOLTIP";
        else if ("inProgress".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_INPROGRESS_TOOLTIP";
        else if ("completionPending".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_INPROGRESS_TOOLTIP";

        return rsc;
    }

    public String getStatusIcon() {
        // Refreshes the cached status so a suite's icon follows its children; the comparisons are
        // then made on the status itself, so a leaf needs a non-null status.
        _status = getStatus();

        if ((_status).equalsIgnoreCase("passed"))
            return PASSED_ICON;
        else if ((_status).equalsIgnoreCase("failed"))
            return FAILED_ICON;
        else if ((_status).equalsIgnoreCase("errored"))
            return ERRORED_ICON;
        else if ((_status).equalsIgnoreCase("inProgress"))
            return RUNNING_ICON;
        else if ((_status).equalsIgnoreCase("completionPending"))
            return COMPLETION_PENDING_ICON;
        else
            return SPACE_ICON;
    }

    public void setKids(List<TestCase> testCases) {
        _testCases = testCases;
    }

    public List<TestCase> getKids() {
        return _testCases;
    }

    public void setIsTestSuite(boolean flag) {
        _isTestSuite = flag;
    }

    public boolean getIsTestSuite() {
        return _isTestSuite;
    }

    public boolean isTestSuite() {
        return _isTestSuite;
    }

    public boolean getIsTestCase() {
        return !isTestSuite();
    }

    public void setIsTestCase(boolean flag) {
        setIsTestSuite(!flag);
    }

    public List<TestAssertion> getTestAssertions() {
        return _testAssertions;
    }

    public String getIcon() {

        String nodeIcon = "";

        nodeIcon = (_isTestSuite) ? FOLDERCLOSE_GIF : FILENODE_GIF;

        return nodeIcon;
    }

    public String toString() {
        // Shows the status field as last stored or cached rather than a fresh getStatus result;
        // suites are indented one tab, cases two.
        String indent = _isTestSuite ? "\t" : "\t\t";
        return indent + "TestCase[" + "name=" + _name + ", status="
                + _status + "]";
    }

}
