/*
 * Holds the notification settings of a job: its owner, the current user, the notify options
 * (states, severities and the operator that joins them), and counts of email addresses and
 * schedules. The bean can be built directly, or by fromStruct from a database STRUCT whose numeric
 * codes are sorted into severities, states or the operator. setNotifyStates changes the states on
 * the existing options object, or creates one if none is held. getSwitchNotifyOperator turns the
 * stored form name into a script call for the page.
 */
package oracle.sysman.eml.jobs.create;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.EnumSet;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.job.NotifyStates;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.job.model.Status;

public class JobCreateNotifBean {

    private NotifyOptions m_notifyOptions = null;
    /**
     * Both counts stay -1 when built by the no-argument constructor, or when fromStruct gets a
     * null struct or a null count attribute.
     */
    private int m_emailAddressCount = -1;
    private int m_scheduleCount = -1;
    private String m_jobOwner;
    private String m_userName;
    private String m_formName;

    public JobCreateNotifBean() {
    }

    public JobCreateNotifBean(final String jobOwner, final String userName, final NotifyStates states, final int emailAddressCount, final int scheduleCount) {
        this(jobOwner, userName, new NotifyOptions(states), emailAddressCount, scheduleCount);
    }

    public JobCreateNotifBean(final String jobOwner, final String userName, final NotifyOptions options, final int emailAddressCount, final int scheduleCount) {
        m_jobOwner = jobOwner;
        m_userName = userName;
        m_notifyOptions = options;
        m_emailAddressCount = emailAddressCount;
        m_scheduleCount = scheduleCount;
    }

    public String getJobOwner() {
        return m_jobOwner;
    }

    public String getUsername() {
        return m_userName;
    }

    /**
     * Returns null when no options are held, as after the no-argument constructor.
     */
    public NotifyStates getNotifyStates() {
        if (m_notifyOptions == null) {
            return null;
        }

        return m_notifyOptions.getNotifyStates();
    }

    /**
     * Only the states of an existing NotifyOptions are replaced, so its other settings are kept.
     * Without options, a new object is built from the states alone.
     */
    public void setNotifyStates(final NotifyStates notifyStates) {
        if (m_notifyOptions != null ) {
            m_notifyOptions.setStates(notifyStates);
        } else {
            m_notifyOptions = new NotifyOptions(notifyStates);
        }
    }

    public NotifyOptions getNotifyOptions() {
        return m_notifyOptions;
    }

    public void setNotifyOptions(final NotifyOptions options) {
        m_notifyOptions = options;
    }

    /**
     * A null struct gives a bean with counts of -1 and empty states; a SQLException while
     * reading the struct goes to the caller.
     */
    public static JobCreateNotifBean fromStruct(final STRUCT struct, final String userName, final String jobOwner)
        throws SQLException {

        // These defaults are what a null struct yields: counts of -1, empty state and severity
        // sets, and the operator EITHER.
        int emailAddressCount = -1;
        int scheduleCount = -1;
        final EnumSet<Status> notifStates = EnumSet.noneOf(Status.class);
        final EnumSet<SeverityCode> notifSeverities = EnumSet.noneOf(SeverityCode.class);
        NotifyOptions.Option notifyOperator = NotifyOptions.Option.EITHER;

        if (struct != null) {

            ARRAY states = null;
            Object[] attributes;
            try {
                attributes = struct.getAttributes();
                // Attributes 0 and 1 are cast to BigDecimal and narrowed to int. Attribute 2 is
                // read only if the struct has more than two attributes and it is non-null.
                if (attributes[0] != null) {
                    emailAddressCount = ((BigDecimal) attributes[0]).intValue();
                }

                if(attributes[1] != null)
                {
                    scheduleCount = ((BigDecimal) attributes[1]).intValue();
                }
                if ((attributes.length > 2) && (null != attributes[2])) {
                    states = (ARRAY) attributes[2];
                    // Each element is a numeric code. A code equal to the internal value of
                    // CRITICAL or INFORMATIONAL becomes a severity. Any other code, except the
                    // operator code below, is looked up as a Status. Repeated codes collapse into
                    // one EnumSet entry. For example, elements holding CRITICAL's internal value
                    // twice give the severity set {CRITICAL}.
                    final BigDecimal[] elements = (BigDecimal[]) states.getArray();
                    int state=0;
                    if ((elements != null) && (elements.length > 0)) {
                        for (int i = 0; i < elements.length; i++) {
                            state = elements[i].intValue();

                            if (state == SeverityCode.CRITICAL.getInternalValue() || state == SeverityCode.INFORMATIONAL.getInternalValue() )
                                {
                                         final SeverityCode sevCode = SeverityCode.getSeverityCode(state);
                                         if (sevCode != null)
                                         {
                                                 notifSeverities.add(sevCode);
                                         }
                                    }
                                else
                                    {
                                        // 33 selects notification on both states and severities
                                        if(state == 33 ){
                                            notifyOperator = NotifyOptions.Option.BOTH;
                                        }
                                        else
                                        {
                                            // Codes with no matching Status are skipped, so
                                            // unknown values never reach the options.
                                            final Status s = Status.get(state);
                                            if (s != null)
                                            {
                                                notifStates.add(s);
                                            }
                                        }
                                  }
                        }
                    }
                }
            } catch (SQLException e) {
                throw e;
            }
        }

        final NotifyOptions nOptions = new NotifyOptions(notifStates, notifSeverities, notifyOperator);
        // jobOwner and userName go to the constructor in its own order, owner first, although
        // fromStruct takes userName first.
        return new JobCreateNotifBean(jobOwner, userName, nOptions, emailAddressCount, scheduleCount);
    }

    public int getEmailAddressCount() {
        return m_emailAddressCount;
    }

    public int getScheduleCount() {
        return m_scheduleCount;
    }

    public String getSwitchNotifyOperator(){
        // Uses plain string concatenation, so a form name that was never set appears as 'null' in
        // the generated call.
        return "submitForm('" + m_formName + "', true, {'event':'operatorChanged'})";
    }

    public void setFormName(final String formName){
        m_formName = formName;
    }

    public String getFormName() {
        return m_formName;
    }
}
