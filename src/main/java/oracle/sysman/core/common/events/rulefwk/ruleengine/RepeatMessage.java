/*
 * Carries a repeat-rule message between Java and the database object type EM_EV_BUS_REPEAT_MSG,
 * using the same positions as the duration message for slots 0 to 7. constructObj reads a STRUCT's
 * attributes into a new instance, and toPLSQLObject writes them back into an array that builds a
 * STRUCT on a given connection. The message type controls which identifiers are kept: 1 keeps the
 * event ids, 2 the incident id and 3 the problem id. This is enforced by the guarded setters and
 * by nulling output slots. Repeat count, frequency and maximum count pass unchanged in both
 * directions.
 */
package oracle.sysman.core.common.events.rulefwk.ruleengine;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.common.events.model.util.EventUtility;

/*
 * 
 * This class is used by the event rule engine to create STRUCT
 * object for EM_EV_BUS_REPEAT_MSG definition in PLSQL 
 * used for sending message on repeat Incidents
 * 
 */

public class RepeatMessage
{

    private int mMsgType;           // Message Type : 3-problem/2-incident/1-direct
    private String mClassName = null;      // event class name.   
    private String mEventInstanceId = null; // event id        
    private String mEventSequenceId = null; // event sequence id

    private String mSignatureId = null;     // event signature id
    private String mIncidentId = null;
    private String mProblemId = null;
    private long mRuleId = 0;
    /**
     * Count, frequency and maximum are stored as given; nothing in this class compares the count
     * with the maximum or updates it.
     */
    private long mRepeatCount = 0; 
    private long mRepeatFreq = 0; 
    private long mMaxRepeatCount = 0; 
    private Date mCreationDate =  null; 

    /**
     * The constructor and setters are package-private, so instances come from constructObj or from
     * other code in this package.
     */
    RepeatMessage(int msgType, long ruleId, long initialCount, long repeatFreq, long maxCount, Date creationDate)
    {
        mMsgType = msgType;
        mRuleId = ruleId; 
        mRepeatCount = initialCount; 
        mRepeatFreq = repeatFreq; 
        mMaxRepeatCount = maxCount; 
        mCreationDate = creationDate; 
    }

    void setClassName(String className)
    {
        // For other message types each setter does nothing and leaves its field null.
        if ( mMsgType == 1) // for event message
          mClassName = className;
    }

    void setEventInstanceId(String instanceId)
    {
        if ( mMsgType == 1)
          mEventInstanceId = instanceId;
    }

    void setEventSequenceId(String sequenceId)
    {
        if ( mMsgType == 1)
          mEventSequenceId = sequenceId;
    }

    void setSignatureId(String signatureId)
    {
        if ( mMsgType == 1)
          mSignatureId = signatureId;
    }

    void setIncidentId(String incidentId)
    {
        if ( mMsgType == 2)
          mIncidentId = incidentId;
    }

    void setProblemId(String problemId)
    {
        if ( mMsgType == 3)
          mProblemId = problemId;
    }

    public long getRuleId(){
        return mRuleId; 
    }

    public long getRepeatCount(){
        return mRepeatCount; 
    }

    /**
     * Attribute positions: 0 type, 1 to 4 event ids, 5 incident, 6 problem, 7 rule id, 8 repeat
     * count, 9 frequency, 10 maximum count, 11 creation timestamp. toPLSQLObject writes them in
     * the same order.
     */
    public static RepeatMessage constructObj(STRUCT repeatMsg) throws SQLException
    {
        Datum [] members = repeatMsg.getOracleAttributes();
        int msgType = (int) members[0].intValue();
        long ruleId = members[7].longValue();
        long repeatCount = members[8].longValue();
        long repeatFreq = members[9].longValue(); 
        long maxRepeatCount = members[10].longValue();
        Date creationDate = EventUtility.getJavaDate( members[11].timestampValue()); 
        RepeatMessage msg = new RepeatMessage(msgType, ruleId, repeatCount, repeatFreq, maxRepeatCount, creationDate);
        
        // Each string attribute is read only when present, and its setter's type guard still
        // applies, so ids that do not fit the message type are dropped.
        if (members[1] != null)
          msg.setClassName( (String)members[1].stringValue());

        if (members[2] != null)
          msg.setEventInstanceId( (String)( members[2].stringValue()));

        if (members[3] != null)
          msg.setEventSequenceId( (String)( members[3].stringValue()));
        
        if (members[4] != null)
          msg.setSignatureId( (String)( members[4].stringValue()));

        if (members[5] != null)
          msg.setIncidentId( (String)( members[5].stringValue()));

        if (members[6] != null)
          msg.setProblemId( (String)( members[6].stringValue()));

        return msg;
        
    }

    public STRUCT toPLSQLObject(Connection conn) throws SQLException
    {
        StructDescriptor EM_EV_BUS_REPEAT_MSG_DESC = StructDescriptor.createDescriptor("EM_EV_BUS_REPEAT_MSG",conn);

        // Thirteen slots are allocated and indexes 0 through 11 are filled; index 12 is left null.
        java.lang.Object [] msgObj = new java.lang.Object[13];

        msgObj[0] = mMsgType;

        // for event message payload
        if ( mMsgType == 1 )
        {
            msgObj[1] = mClassName;
            msgObj[2] = mEventInstanceId;      
            msgObj[3] = mEventSequenceId;
            msgObj[4] = mSignatureId;      
        }
        else
            msgObj[1] = msgObj[2] = msgObj[3] = msgObj[4] = null;

        // for incident message payload
        if ( mMsgType == 2 )
          msgObj[5] = mIncidentId;
        else
          msgObj[5] = null;

        // for problem message payload
        if ( mMsgType == 3 )
          msgObj[6] = mProblemId;              
        else
          msgObj[6] = null;

        msgObj[7] = mRuleId; 
        // Unlike the duration value in the duration message, these numbers go out unscaled, so a
        // message read by constructObj and written back keeps the same counts.
        msgObj[8] = mRepeatCount;
        msgObj[9] = mRepeatFreq;
        msgObj[10] = mMaxRepeatCount;
        // The creation date is converted with EventUtility.getUtcDateForRepository before becoming
        // a Timestamp, while constructObj reads it with getJavaDate.
        msgObj[11] = new Timestamp(EventUtility.getUtcDateForRepository(mCreationDate).getTime());
        return new STRUCT(EM_EV_BUS_REPEAT_MSG_DESC,conn,msgObj); 
    }
}
