/*
 * Holds notification counts per channel (email, fax, IM, pager, SMS, voice) as floats, each
 * written and read through its own setter and getter with no checks.
 */
package oracle.sysman.emai.model.sca.composite.task;

/**
 * object to handle returning data between tier layers
 */
public class TaskNotificationsInfo {
    /**
     * Counts start at zero, and the setters accept any float, negatives included.
     */
    private float emailCount = 0;
    private float faxCount = 0;
    private float imCount = 0;
    private float pagerCount = 0;
    private float smsCount = 0;
    private float voiceCount = 0;
    /**
     * Sets every count to zero again, which matches the field initializers.
     */
    public TaskNotificationsInfo() {
        emailCount = 0;
        faxCount = 0;
        imCount = 0;
        pagerCount = 0;
        smsCount = 0;
        voiceCount = 0;
    }

    public void setEmailCount(float email) {
        emailCount = email;
    }

    public float getEmailCount() {
        return emailCount;
    }

    public void setFaxCount(float fax) {
        faxCount = fax;
    }

    public float getFaxCount() {
        return faxCount;
    }

    public void setIMCount(float im) {
        imCount = im;
    }

    public float getIMCount() {
        return imCount;
    }

    public void setPagerCount(float pager) {
        pagerCount = pager;
    }

    public float getPagerCount() {
        return pagerCount;
    }

    public void setSMSCount(float sms) {
        smsCount = sms;
    }

    public float getSMSCount() {
        return smsCount;
    }

    public void setVoiceCount(float voice) {
        voiceCount = voice;
    }

    public float getVoiceCount() {
        return voiceCount;
    }
}
