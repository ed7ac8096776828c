/*
 * Holds what a progress indicator shows while a metadata repository operation runs, and builds its
 * text from a progress message resource bundle. Callers set the operation name and mark it
 * started; updateProgressIndicator then stores the Outcome and marks it complete, so
 * getOperationInProgress turns false. Text getters fall back to keys looked up in a default
 * bundle, which is loaded for the set locale or the JVM default. getProgressMessage picks a
 * success or failure key from the operation name and the outcome status, using the bundle from
 * setResourceBundle when one is set.
 */
package oracle.sysman.emai.pagemodel.mds.progressIndicator;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emai.model.mds.Outcome;
import oracle.sysman.emai.model.mds.db.TargetRepositoryModel;

/**
 * Progress indicator bean.
 */

public class ProgressIndicatorData {
    public static final String BEAN_NAME = "mds_operation_progressData";
    public static final String BEAN_NAME_FOR_OP_TARGET = "MDS_TARGET_REPOS_PROGRESS_BEAN";
    public static final String BEAN_NAME_FOR_OP_UNTARGET = "MDS_UNTARGET_REPOS_PROGRESS_BEAN";
    public static final String BEAN_NAME_FOR_OP_PURGE_LABELS = "MDS_PURGE_LABELS_BEAN";
    public static final String START_STATUS = "START";

    // poll interval of the progress indicator
    private long pollInterval = 500;
    private String title;
    private String description;
    private String progressMessage;
    private String tip;
    private Locale locale;
    /**
     * Default bundle, loaded on first use or replaced by setLocale; m_rb below takes precedence
     * over it in getResourceBundle and getProgressMessage.
     */
    private ResourceBundle rb;
    // Default resource keys
    private String DEFAULT_DESCRIPTION = "DEFAULT_PROGRESS_MESSAGE";
    private String DEFAULT_PROGRESS_MESSAGE = "TAKES_TIME_MESSAGE";
    private String DEFAULT_TIP = "NO_INTERRUPTION_MESSAGE";

    private Object pi_model;
    private ResourceBundle m_rb;
    private String m_operation;
    private boolean inputStatus;
    private boolean startStatus;
    private boolean completionStatus;
    private Outcome outcome;

    public ProgressIndicatorData() {

    }

    /**
     * With a null locale this returns the cached default bundle rather than loading a new one.
     */
    private ResourceBundle getRB(Locale locale) {
        if( locale == null )
            return getDefaultResourceBundle();
        ResourceBundle temp;
        temp = ResourceBundle.getBundle( "oracle.sysman.emai.rsc.mds.progress.ProgressMessageRes", locale );
        return temp;
    }


    private ResourceBundle getDefaultResourceBundle()
    {
        // The bundle is loaded once, so later calls return it even if locale changes; only
        // setLocale replaces it.
        if(rb == null) {
            // choose default in the absence of a locale choice
            locale = locale == null ? Locale.getDefault() : locale;
            rb = ResourceBundle.getBundle("oracle.sysman.emai.rsc.mds.progress.ProgressMessageRes", locale );
        }
        return rb;
    }

    private void setDefaultResourceBundle(ResourceBundle defRB)
    {
        this.rb = defRB;
    }

    public ResourceBundle getResourceBundle() {
        if (m_rb == null) {
            return getDefaultResourceBundle(); // default
        }
        return m_rb;
    }

    public void setResourceBundle(ResourceBundle lcmResourceBundle) {
        this.m_rb = lcmResourceBundle;
    }

    public String getOperation() {
        return m_operation;
    }

    public void setOperation(String op) {
        this.m_operation = op;
    }


    public Locale getLocale() {
        return locale;
    }


    public void setLocale(Locale l) {
        // The bundle is reloaded at once. With a null locale, getRB hands back the cached bundle,
        // or loads one and stores the JVM default as locale.
        this.locale = l;
        setDefaultResourceBundle(getRB(locale));
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String t) {
        this.title = t;
    }


    public String getDescription() {
        // The default text is stored in description, so a later locale change does not alter it.
        if( description == null )
            description = getDefaultResourceBundle().getString(DEFAULT_DESCRIPTION);
        return description;
    }


    public void setDescription(String d) {
        this.description = d;
    }


    public String getProgressMessage() {
        String operation = getOperation();
        Outcome o = getOutcome();

        // Build message based on the status of the operation.
        if ((o != null) && (operation != null )) {
            if ( o.getStatus() ) {
                if ( "delete".equals(operation) ) {
                    progressMessage = getResourceBundle().getString( "DELETE_STATUS_SUCCESS" );
                } else if ( TargetRepositoryModel.OPERATION.TARGET.name().equals(operation) ) {
                    progressMessage = getResourceBundle().getString( "TARGET_REPOS_STATUS_SUCCESS" );
                } else if ( TargetRepositoryModel.OPERATION.UNTARGET.name().equals(operation) ) {
                    progressMessage = getResourceBundle().getString( "UNTARGET_REPOS_STATUS_SUCCESS" );
                } else if ( "purgeLabels".equals(operation) ) {
                    progressMessage = getResourceBundle().getString( "PURGE_STATUS_SUCCESS" );
               }
            } else {
                if ( "delete".equals(operation) ) {
                    progressMessage = getResourceBundle().getString( "DELETE_STATUS_FAILURE" );
                } else if ( TargetRepositoryModel.OPERATION.TARGET.name().equals(operation) ) {
                    progressMessage = getResourceBundle().getString( "TARGET_REPOS_STATUS_FAILURE" );
                } else if ( TargetRepositoryModel.OPERATION.UNTARGET.name().equals(operation) ) {
                    progressMessage = getResourceBundle().getString( "UNTARGET_REPOS_STATUS_FAILURE" );
                } else if ( "purgeLabels".equals(operation) ) {
                    progressMessage = getResourceBundle().getString( "PURGE_STATUS_FAILURE" );
               }
            }
            return progressMessage;
        }

        // Before an outcome arrives, this returns the set message or the default text, without
        // storing the default.
        if( progressMessage == null )
            return getDefaultResourceBundle().getString(DEFAULT_PROGRESS_MESSAGE);
        return progressMessage;
    }

    public void setProgressMessage(String p) {
        this.progressMessage = p;
    }


    public String getTip() {
        if( tip == null )
            tip = getDefaultResourceBundle().getString(DEFAULT_TIP);
        return tip;
    }


    public void setTip(String t) {
        this.tip = t;
    }


    public long getPollInterval() {
        return pollInterval;
    }


    public void setPollInterval(long interval) {
        this.pollInterval = interval;
    }

    public boolean getStartStatus() {
        return startStatus;
    }

    public void setStartStatus(boolean started ) {
        this.startStatus = started;
    }

    public boolean getInputStatus() {
        return inputStatus;
    }

    public void setInputStatus(boolean status) {
        this.inputStatus = status;
    }

    public boolean getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(boolean status) {
        this.completionStatus = status;
    }

    public Outcome getOutcome()
    {
        return outcome;
    }

    public void setOutcome(Outcome result)
    {
        this.outcome = result;
    }
    public boolean getLifeCycleOperationStatus()
    {
        // Reports false until an outcome is stored.
        if (outcome == null)
            return false;

        return outcome.getStatus();
    }
    public String getCauseMessage()
    {
        // Returns an empty string with no outcome, while getStackTrace returns null in that case.
        if (outcome == null)
            return "";

        return outcome.getCauseMessage();
    }

    public void setBoundedRangeModel(Object boundedRangeModel)
    {
        this.pi_model = boundedRangeModel;
    }

    public Object getBoundedRangeModel()
    {
        return pi_model;
    }

    /**
     * Start status is left as it was, so getOperationInProgress turns false after this call.
     */
    public void updateProgressIndicator(Outcome result) {
        setCompletionStatus(true);
        setOutcome(result);
    }


    public boolean getOperationInProgress() {
        // True only between setStartStatus(true) and completion; once completed, it stays false
        // until setCompletionStatus(false) is called.
        if( getStartStatus() && !getCompletionStatus() ) {
            return true;
        }
        return false;
    }

    public String getStackTrace()
    {
        Outcome outcome = getOutcome();
        if( outcome == null )
            return null;
        return outcome.getStackTrace();
    }
}
