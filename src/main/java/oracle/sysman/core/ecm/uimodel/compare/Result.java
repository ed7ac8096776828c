/*
 * Holds the outcome of an operation as a SUCCESS or FAILED code plus an optional message, and
 * collects error strings in a list that only grows. hasErrors looks only at that list and never at
 * the result code, so a caller can set FAILED with no errors or SUCCESS with some. Each String
 * constant's value equals its own name.
 */
package oracle.sysman.core.ecm.uimodel.compare;

import java.util.ArrayList;
import java.util.List;

public class Result {

    public static final String COMPARE_JOB_SUBMISSION_SUCCESS =
        "COMPARE_JOB_SUBMISSION_SUCCESS";
    public static final String COMPARE_JOB_SUBMISSION_FAILED =
        "COMPARE_JOB_SUBMISSION_FAILED";

    public static final String INVALID_TEMPLATE = "INVALID_TEMPLATE";
    public static final String INVALID_TARGET_TYPE = "INVALID_TARGET_TYPE";
    public static final String INVALID_FIRST_TARGET = "INVALID_FIRST_TARGET";
    public static final String INVALID_FIRST_SAVED_CONFIG =
        "INVALID_FIRST_SAVED_CONFIG";
    public static final String INVALID_SECOND_TARGET = "INVALID_SECOND_TARGET";
    public static final String INVALID_SECOND_SAVED_CONFIG =
        "INVALID_SECOND_SAVED_CONFIG";
    public static final String MISSING_PARAMS = "MISSING_PARAMS";
    public static final String INVALID_SCHEDULE = "INVALID_SCHEDULE";
    public static final String DUPLICATE_COMPARE_NAME =
        "DUPLICATE_COMPARE_NAME";
    public static final String INVALID_SAVED_CONFIG = "INVALID_SAVED_CONFIG";
    
    public enum RESULT_CODE {
        SUCCESS, FAILED
    };

    /**
     * Starts null, and the no-argument constructor leaves both message and code null until the
     * setters run.
     */
    private String m_resultMsg = null;
    private RESULT_CODE m_resultCode;
    /**
     * Created empty for each instance, so addError and hasErrors never meet a null list.
     */
    private List<String> m_errMsgs = new ArrayList<String>();

    public Result() {
        super();
    }

    /**
     * @param resultCode
     * @param resultMsg
     */
    public Result(RESULT_CODE resultCode, String resultMsg) {
        super();
        m_resultCode = resultCode;
        m_resultMsg = resultMsg;
    }

    /**
     * @return the resultCode
     */
    public RESULT_CODE getResultCode() {
        return m_resultCode;
    }

    /**
     * @param resultCode the resultCode to set
     */
    public void setResultCode(RESULT_CODE resultCode) {
        m_resultCode = resultCode;
    }

    /**
     * @return the resultMessage
     */
    public String getResultMessage() {
        return m_resultMsg;
    }

    /**
     * @param resMsg
     */
    public void setResultMessage(String resMsg) {
        m_resultMsg = resMsg;
    }

    /**
     * @return the errors
     */
    public List<String> getErrors() {
        // Returns the live list, not a copy, so errors added through it also count toward
        // hasErrors.
        return m_errMsgs;
    }

    /**
     * @param errorMsg
     */
    public void addError(String errorMsg) {
        m_errMsgs.add(errorMsg);
    }

    /**
     * @return whether any errors were added
     */
    public boolean hasErrors() {
        // True after the first addError call; for example, one error gives size 1 and true.
        return m_errMsgs.size() > 0;
    }
}
