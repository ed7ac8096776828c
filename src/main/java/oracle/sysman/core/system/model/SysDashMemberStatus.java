/*
 * Pairs an availability status code with a member count and turns the code into a localized label.
 * getTargetStatusString reads the SDK message bundle for the current request and switches on the
 * code. The no-argument constructor leaves both fields at zero, which the switch maps to the
 * AVAIL_DOWN key.
 */
package oracle.sysman.core.system.model;

import java.util.ResourceBundle;

import oracle.sysman.core.groups.ui.SystemUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.rsc.target.sys.SystemDashboardMsg;

public class SysDashMemberStatus
{
    private short m_statusType;
    private short m_count;
	
	public SysDashMemberStatus(short statusType, short count)
	{
		this.m_statusType = statusType;
		this.m_count = count;
	}
	
    public SysDashMemberStatus() { }
 
    public short getStatusType() {
        return m_statusType;
    }

    public short getCount() {
        return m_count;
    }
    /**
     * Both conversions widen the short without loss; for example, code 5 gives "5" here and 5 from
     * getStatusTypeInt.
     */
    public String getStatusTypeStr()
    {
    	return Short.toString(m_statusType);
    }
    public int getStatusTypeInt()
    {
    	return (int) m_statusType;
    }
    
    public String getTargetStatusString()
    {
	     String returnStatus="";
	     // The bundle is looked up on every call, so the label follows the locale of the request
	     // that is active at that moment.
	     ResourceBundle sdkRB = NLSUtil.getBundle(SDKUIMsg.class.getName(), SystemUtil.getCurrentRequest());
	     NLSUtil.getBundle(SystemDashboardMsg.class.getName(), SystemUtil.getCurrentRequest());
	     
	     // Codes 100 and -9 share the AVAIL_NA key. Any code other than -9, 0 through 6 and 100
	     // falls to default and returns the empty string.
	     switch(m_statusType)
	     {
	      case 100:
	    	  returnStatus = sdkRB.getString("AVAIL_NA");
	    	  break;
	      case -9: 
	    	  returnStatus = sdkRB.getString("AVAIL_NA");
	    	  break;
	      case 6:
	    	  returnStatus = sdkRB.getString("AVAIL_COMBINED_UNKNOWN");
	    	  break;
	      case 0:
	    	  returnStatus = sdkRB.getString("AVAIL_DOWN");
	    	  break;
	      case 1: // Available
	    	  returnStatus = sdkRB.getString("AVAIL_UP");
	    	  break;
	      case 2:
	    	  returnStatus = sdkRB.getString("AVAIL_ERROR");
	    	  break;
	      case 3:
	    	  returnStatus = sdkRB.getString("AVAIL_AGENT_DOWN");
	    	  break;
		  case 4:
			  returnStatus = sdkRB.getString("AVAIL_UNREACHABLE");
			  break;
	      case 5:
	    	  returnStatus = sdkRB.getString("AVAIL_UNDER_MAINT");
	    	  break;
	      default: 
	    	  break;       
	     }
	     
	     return returnStatus;
    }
	
}
