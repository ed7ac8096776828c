/*
 * Builds an admin message from an Oracle object-type STRUCT whose attributes are read by position:
 * message type, operation type, broadcast and dequeue times, then an array of key/value structs
 * gathered into a parameter map. When the struct has seven or more attributes, positions 5 and 6
 * supply the times and override positions 2 and 3. The getters return the stored fields, and
 * toString renders them together with the parameters.
 */
package oracle.sysman.emdrep.adminmsg;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;

public class DefaultAdminMessage implements IAdminMsg
{
  protected String mMessageType = null;
  /**
   * Stays -1 when attribute 1 is null.
   */
  protected int mOperationType = -1;
  protected HashMap<String, String> mParams = null;
  protected Date mBroadcastTime = null;
  protected Date mDequeueTime = null;

  public DefaultAdminMessage(STRUCT adminMsgObj) throws SQLException
  {
    if(adminMsgObj == null)
    {
      throw new IllegalArgumentException("Null argument");
    }

    Datum[] members = adminMsgObj.getOracleAttributes();

    if(members[0] != null)
    {
      mMessageType = members[0].stringValue();
    }

    if(members[1] != null)
    {
      mOperationType = members[1].intValue();
    }

    if(members[2] != null)
    {
      mBroadcastTime = members[2].timestampValue();
    }    

    if(members[3] != null)
    {
      mDequeueTime = members[3].timestampValue();
    }

    mParams = new HashMap<String, String>();

    // The struct needs at least five attributes, because position 4 is read without a length
    // check.
    ARRAY paramsArr = (ARRAY)members[4];

    if(paramsArr != null)
    {
      Object [] o = (Object[])paramsArr.getArray();

      String key = null;
      String value = null;
      Datum[]	d = null;

      // Each array element is a struct holding a key and then a value; a null value is stored as
      // null, and a repeated key keeps its last value.
      for (int i = 0; i < o.length; i++)
      {
        value = null;
        d = ((STRUCT)o[i]).getOracleAttributes();
        key = d[0].stringValue();

        if(d[1] != null)
        {
        	value = d[1].stringValue();
        }
        
        mParams.put(key, value);
      }
    }    
    
    // For example, an eight-attribute struct with non-null values at 5 and 6 takes its times from
    // those; a null at 5 leaves the broadcast time read from 2.
    if(members.length >= 7)
    {
    	if(members[5] != null)
    	{
    		mBroadcastTime = members[5].timestampValue();
    	}
    	
    	if(members[6] != null)
    	{
    		mDequeueTime = members[6].timestampValue();
    	}    	
    }    
  }

  public String getMessageType()
  {
    return mMessageType;
  }
  
  public int getOperationType()
  {
	  return mOperationType;
  }

  public HashMap getParams()
  {
    // Returns the internal map itself, so changes made by the caller affect this message.
    return mParams;
  }
  
  public Date getBroadcastTime()
  {
	  return mBroadcastTime;
  }
  
  public Date getDequeueTime()
  {
	  return mDequeueTime;
  }  

  public String toString()
  {
    StringBuffer sb = new StringBuffer("AdminMessage : ");
    
    sb.append(" Message : " + getMessageType());
    sb.append(" Operation : " + getOperationType());
    sb.append(" Broadcast at : " + getBroadcastTime());
    sb.append(" Dequeued at : " + getDequeueTime());
    
    sb.append(" Params : [");

    HashMap p = getParams();

    if(p != null)
    {
      Set s = p.keySet();

      // The order follows HashMap iteration, so the order of parameters in the text is not
      // guaranteed.
      Iterator it = s.iterator();

      while(it.hasNext())
      {
        String key = (String)it.next();

        String val = (String)p.get(key);

        sb.append("{'" + key + "' => '" + val + "'}");
      }
    }
    sb.append("]");
    return sb.toString();
  }
}
