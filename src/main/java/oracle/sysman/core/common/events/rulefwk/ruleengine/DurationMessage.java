/*
 * Carries a duration-rule message between Java and the database object type
 * EM_EV_BUS_DURATION_MSG. constructObj reads a STRUCT's attributes by position into an instance,
 * and toPLSQLObject writes the fields back into a positional array to build a new STRUCT on a
 * given connection. The message type decides which identifiers are kept: 1 keeps the event class,
 * instance, sequence and signature ids, 2 the incident id and 3 the problem id. The setters drop
 * other values, and toPLSQLObject nulls the slots the type does not use. Rule id, creation date
 * and duration are carried for every type.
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
 * object for EM_EV_BUS_DURATION_MSG_DESC definition in PLSQL 
 * used for sending message on duration Incidents
 * 
 */

public class DurationMessage
{

    /**
     * Set only by the constructor and never changed afterwards, so the identifier fields an
     * instance can hold are fixed when it is created.
     */
    private int mMsgType;           // Message Type : 3-problem/2-incident/1-direct
    private String mClassName = null;      // event class name.   
    private String mEventInstanceId = null; // event id        
    private String mEventSequenceId = null; // event sequence id

    private String mSignatureId = null;     // event signature id
    private String mIncidentId = null;
    private String mProblemId = null;
    private long mRuleId = 0;
    private Date mCreationDate =  null; 
    private long mDurationVal = 0; 

    /**
     * Identifier fields start null and can be filled only through the type-checked setters below.
     */
    public DurationMessage(int msgType, long ruleId, long durationVal, Date creationDate)
    {
        mMsgType = msgType;
        mRuleId = ruleId; 
        mDurationVal = durationVal; 
        mCreationDate = creationDate; 
    }

    public void setClassName(String className)
    {
        // For any other type the call does nothing and the field stays null; each setter below
        // follows this guard with its own type number.
        if ( mMsgType == 1) // for event message
          mClassName = className;
    }

    public void setEventInstanceId(String instanceId)
    {
        if ( mMsgType == 1)
          mEventInstanceId = instanceId;
    }

    public void setEventSequenceId(String sequenceId)
    {
        if ( mMsgType == 1)
          mEventSequenceId = sequenceId;
    }

    public void setSignatureId(String signatureId)
    {
        if ( mMsgType == 1)
          mSignatureId = signatureId;
    }

    public void setIncidentId(String incidentId)
    {
        if ( mMsgType == 2)
          mIncidentId = incidentId;
    }

    public void setProblemId(String problemId)
    {
        if ( mMsgType == 3)
          mProblemId = problemId;
    }

    public int getMsgType()
    {
        return mMsgType;
    }

    public long getRuleId(){
        return mRuleId; 
    }

    public long getDuration(){
        return mDurationVal; 
    }

    public Date getCreationDate(){
        return mCreationDate; 
    }

    
    public String getClassName()
    {
        return mClassName;
    }

    public String getEventInstanceId()
    {
        return mEventInstanceId;
    }

    public String getEventSequenceId()
    {
        return mEventSequenceId;
    }

    public String getSignatureId()
    {
        return mSignatureId;
    }

    public String getIncidentId()
    {
        return mIncidentId;
    }

    public String getProblemId()
    {
        return mProblemId;
    }

    /**
     * Attribute positions: 0 type, 1 to 4 event ids, 5 incident, 6 problem, 7 rule id, 8 creation
     * timestamp, 9 duration. This order must match the array built in toPLSQLObject.
     */
    public static DurationMessage constructObj(STRUCT durationMsg) throws SQLException
    {
        Datum [] members = durationMsg.getOracleAttributes();
        // The type is read first because the constructor needs it and the setters below check it.
        int msgType = (int) members[0].intValue();
        long ruleId = members[7].longValue();
        Date creationDate = EventUtility.getJavaDate( members[8].timestampValue()); 
        // Slot 9 is taken as stored, with no inverse of the rounding in toPLSQLObject. A value of
        // 119 written out becomes 2, and 2 is what a later read returns.
        long duration = members[9].longValue(); 
        DurationMessage msg = new DurationMessage(msgType, ruleId, duration, creationDate);
        
        // A non-null attribute still passes through the setter's type guard, so for type 2 a class
        // name present in the STRUCT is dropped.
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
        // The descriptor is looked up by type name on the supplied connection on every call.
        StructDescriptor EM_EV_BUS_DURATION_MSG_DESC = StructDescriptor.createDescriptor("EM_EV_BUS_DURATION_MSG",conn);

        // Eleven slots are allocated, but only indexes 0 through 9 are filled; index 10 stays
        // null.
        java.lang.Object [] durationMsgObj = new java.lang.Object[11];

        durationMsgObj[0] = mMsgType;

        // for event message payload
        if ( mMsgType == 1 )
        {
            durationMsgObj[1] = mClassName;
            durationMsgObj[2] = mEventInstanceId;      
            durationMsgObj[3] = mEventSequenceId;
            durationMsgObj[4] = mSignatureId;      
        }
        else
            durationMsgObj[1] = durationMsgObj[2] = durationMsgObj[3] = durationMsgObj[4] = null;

        // for incident message payload
        if ( mMsgType == 2 )
          durationMsgObj[5] = mIncidentId;
        else
          durationMsgObj[5] = null;

        // for problem message payload
        if ( mMsgType == 3 )
          durationMsgObj[6] = mProblemId;              
        else
          durationMsgObj[6] = null;

        durationMsgObj[7] = mRuleId; 
        // The creation date is passed through EventUtility.getUtcDateForRepository before being
        // wrapped as a Timestamp, while constructObj reads it back with getJavaDate.
        durationMsgObj[8] = new Timestamp(EventUtility.getUtcDateForRepository(mCreationDate).getTime());
        // duration rounded to whole minutes
        durationMsgObj[9] = (double)((mDurationVal+30)/60);    
        return new STRUCT(EM_EV_BUS_DURATION_MSG_DESC,conn,durationMsgObj); 
    }

    @Override
    public String toString(){
        // The message type is not printed; identifier fields the type does not use print as null.
        return "[ RuleId:" + getRuleId() + " Duration:" + getDuration() + " CreationDate:" + getCreationDate() + " EventClass:" + getClassName() + " EventInstanceId:" + getEventInstanceId() + "EventSequenceId:" + getEventSequenceId() + " SingatureId:" + getSignatureId() + " IncidentId:" + getIncidentId() + " ProblemId:" + getProblemId() + "]"; 

    }
}
