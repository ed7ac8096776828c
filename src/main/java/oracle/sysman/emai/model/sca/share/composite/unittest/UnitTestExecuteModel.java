/*
 * Holds the settings for one unit-test execution request: a name, a test count defaulting to 1 and
 * a timeout defaulting to 60, with reset restoring those defaults.
 */
package oracle.sysman.emai.model.sca.share.composite.unittest;

public class UnitTestExecuteModel {

    private String _name;

    private int _noTests = 1;

    private long _timeout = 60;

    public UnitTestExecuteModel() {
    }

    /**
     * @return the _timeout
     */
    public long getTimeout() {
        return _timeout;
    }

    /**
     * @param timeout
     */
    public void setTimeout(long timeout) {
        _timeout = timeout;
    }

    /**
     * @return the _noTests
     */
    public int getTestCount() {
        return _noTests;
    }

    /**
     * @param noTests
     */
    public void setTestCount(int noTests) {
        _noTests = noTests;
    }

    /**
     * @return the _name
     */
    public String getName() {
        return _name;
    }

    /**
     * @param name
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * Restates the field initializers, so a changed default must be changed in both places; the
     * name goes back to null.
     */
    public void reset() {
        _name = null;
        _noTests = 1;
        _timeout = 60;
    }
}
