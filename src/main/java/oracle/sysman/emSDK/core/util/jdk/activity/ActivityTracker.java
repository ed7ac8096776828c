package oracle.sysman.emSDK.core.util.jdk.activity;

import oracle.sysman.emSDK.conf.ConfigManager;

/* *** Usage ***
   try {
        // Requires oracle.sysman.core.activitytracker=true
        ActivityTracker extActivity = new ActivityTracker("[At4J]:<ACTIVITY_NAME>");
        extActivity.startStep("<UNIQUE_STEP_NAME>");
        ..... <do-something 1> ......
        extActivity.endStep("<UNIQUE_STEP_NAME>");
        extActivity.startStep("API_CALL_TO_GET_SUBSCRIPTIONS");
        ..... <do-something 2> ......
        extActivity.endStep("API_CALL_TO_GET_SUBSCRIPTIONS");
        extActivity.startStep("PROCESSING_SUBSCRIPTIONS");
        ..... <do-something 3> ......
        extActivity.endStep("PROCESSING_SUBSCRIPTIONS");

        Once finished recording activities, you may choose to log for PERFORMANCE
        if the time taken exceeds a threshold.
        extActivity.complete();
        Long timeTaken= extActivity.getTimeTaken();
        if(timeTaken > 1000L) { // Example sake
            // Log the Activity
            String summary = extActivity.getSummary();
        }

    } catch (ActivityException e) {
        // Log Error
    }
 */
public class ActivityTracker {

    /**
     * Configuration property used to toggle Activity Tracking.
     */
    private static final String ACTIVITY_TRACKER_TOGGLE= "oracle.sysman.core.activitytracker";

    /**
     * R/O
     * The Thread Identifier (Thread.getId()) returned by the JVM
     *  which created this Activity.
     */
    private final Long creatorThreadId;

    /**
     * R/O
     * The ThreadName(Thread.getName()) of the Thread which created this Activity.
     */
    private final String creatorThreadName;

    /**
     * R/O
     */
    private final Activity activity;

    /**
     * R/O
     */
    private final boolean isDisabled;

    /**
     * Checks whether the configured toggle turns Activity Tracking on.
     *
     * @return true if Activity Tracking may be attempted; false if the toggle is off
     *      or could not be evaluated.
     */
    public boolean isActivityTrackingEnabled() {
        // Any failure reading the configuration counts as disabled, so tracking never stops the
        // caller.
        boolean isEnabled= false;
        try {
            isEnabled= ConfigManager.getInstance().getBooleanProperty((ACTIVITY_TRACKER_TOGGLE), false);
        }catch (Exception e) {
            // Just catches anything
            isEnabled= false;
        }

        return isEnabled;
    }

    /*
       * Helper method which determines if the passed thread is equal to this activity's creator thread.
       * @return boolean
       */
    private boolean isThreadSameAsCreator(Thread thread) {
        // A null thread never matches the creator.
        if (thread == null) {
            return false;
        }
        // Only the thread id is compared; the stored thread name plays no part in the check.
        if (thread.getId() != this.creatorThreadId.longValue()) {
            return false;
        }

        //returns due to success
        return true;
    }

    /*
     * Helper method which determines if this activity was called by the same thread which created the (root) activity.
     * @return boolean
     */
    private boolean isThreadSameAsCreator() {
        Thread curr = Thread.currentThread();
        return isThreadSameAsCreator(curr);
    }

    /**
     * Ctor, causing Activity Tracker to be instantiated with the given activityName
     * @param name To be recognized as the Activity Name which
     * is to be tracked. USE A UNIQUE NAME to recognize your activity!
     * @throws ActivityException If unable to begin activity with given activityName
     */
    public ActivityTracker(String name) throws ActivityException {
        // When tracking is off, every field but isDisabled stays null, and each public method
        // returns a neutral value before touching them.
        if (! isActivityTrackingEnabled() ) {
            this.isDisabled = true;
            this.creatorThreadId= null;
            this.creatorThreadName= null;
            this.activity= null;
            return;
        }

        // The creating thread is fixed here; every later call from another thread fails with
        // ActivityException.
        this.isDisabled = false;
        this.activity = new Activity(name);
        this.creatorThreadId = Long.valueOf(Thread.currentThread().getId());
        this.creatorThreadName = Thread.currentThread().getName();
    }

    /**Start a new activity step.
     *
     * @param name Unique name of the step to track. USE A UNIQUE NAME for recognizing steps!
     * @throws ActivityException If creatorthread and current thread are different OR if there was a problem adding the step.
     */
    public void startStep(String name) throws ActivityException {
        // Disabled trackers ignore steps silently, so callers need no separate toggle check.
        if (this.isDisabled ) {
            return;
        }
        if (!isThreadSameAsCreator()) {
            throw new ActivityException("Caller thread is not same as the creator thread.");
        }
        this.activity.startStep(name);
    }

    /**
     * End the given activity step.
     * @param name Name of the step to track. MUST BE exactly the same as the one used by startStep(name);

     * @throws ActivityException If creatorthread and current thread are different OR step is not found
     */
    public void endStep(String name) throws ActivityException {
        if (this.isDisabled ) {
            return;
        }
        if (!isThreadSameAsCreator()) {
            throw new ActivityException("Caller thread is not same as the creator thread.");
        }
        this.activity.endStep(name);
    }

    /**
     * End this ActivityTracker.
     * End any steps which have not been ended as well
     *
     * @throws ActivityException If creator thread and current thread are different.
     */
    public void complete() throws ActivityException {
        // Any open steps are ended together with the activity.
        if (this.isDisabled ) {
            return;
        }
        if (!isThreadSameAsCreator()) {
            throw new ActivityException("Caller thread is not same as the creator thread.");
        }
        this.activity.complete();
    }

    /**
     * Check if this Activity is complete.
     *
     * @return boolean
     * @throws ActivityException If creator thread and current thread are different
     */
    public boolean isComplete() throws ActivityException {
        // A disabled tracker reports itself complete, so callers waiting for completion proceed.
        if (this.isDisabled ) {
            return true;
        }
        if (!isThreadSameAsCreator()) {
            throw new ActivityException("Caller thread is not same as the creator thread.");
        }
        return this.activity.isComplete();
    }

    /**
     * Get the time elapsed by this ActivityTracker
     *
     * @return timeTaken
     * @throws ActivityException if  Activity is not complete.
     */
    public Long getTimeTaken() throws ActivityException {
        // Disabled trackers report 0 ms, which keeps threshold checks such as timeTaken > 1000
        // false.
        if (this.isDisabled ) {
            return Long.valueOf(0L);
        }
        if (!isThreadSameAsCreator()) {
            throw new ActivityException("Caller thread is not same as the creator thread.");
        }
        return this.activity.getTimeTaken();
    }

    /** Returns the unique name of this ActivityTracker.
     * @return name
     * @throws ActivityException If creator thread and current thread are different
     */
    public String getName() throws ActivityException {
        // Disabled trackers have no name and return an empty string.
        if (this.isDisabled ) {
            return "";
        }
        if (!isThreadSameAsCreator()) {
            throw new ActivityException("Caller thread is not same as the creator thread.");
        }

        return this.activity.getName();
    }

    /**
     * Get the summary.
     *
     * @return summary
     * @throws ActivityException If creator thread and current thread are different
     */
    public String getSummary()throws ActivityException {
        if (this.isDisabled ) {
            return "Activity tracking was disabled when this Activity was created.";
        }
        if(!isThreadSameAsCreator()) {
            throw new ActivityException("Caller thread is not same as the creator thread.");
        }
        return this.activity.getSummary();
    }
}
