/*
 * Supplies the general section of the ASM home page: it resolves EL binding expressions into
 * status text, since-times, version flags, alert and incident indicators, and availability labels
 * and icons. Member instance counts are computed lazily: all eight counters start at -1, and the
 * first count getter that finds its counter negative runs one pass over the member iterator that
 * fills every counter. Every getter reads the current ADF binding container, so the page's
 * bindings must be in place when these methods run.
 */
package oracle.sysman.db.asm.ui.pagemodel.home;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.TargetConstants;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.adm.osm.OsmUtil;

public class HomeGeneralSectionPageModel extends AsmHomePageModel 
{
	/**
	 * Each expression is resolved against the current bindings, so its attribute name must match
	 * an attribute binding in the page definition.
	 */
	public final String statusValueExpression = "#{bindings.CurrStatus.inputValue}";
	public final String startTimeValueExpression = "#{bindings.StartTime.inputValue}";
	public final String instStartTimeValueExpression = "#{bindings.InstanceStartTime.inputValue}";
	public final String instStartTimeStrValueExpression = "#{bindings.InstanceStartString.inputValue}";
	public final String supportWorkbemchAvailabelValueExpression = "#{bindings.SupportWorkBenchAvailable.inputValue}";
	public final String instanceVersionValueExpression = "#{bindings.InstanceVersion.inputValue}";
	public final String alertLogSeverityValueExpression = "#{bindings.AlertLogSeverity.inputValue}";
	public final String alertLogTimestampValueExpression = "#{bindings.AlertLogTimeStamp.inputValue}";
	public final String activeIncidentSeverityValueExpression = "#{bindings.ActiveIncidentSeverity.inputValue}";
    public final String casmVersionValueExpression = "#{bindings.ClusterAsmVersion.inputValue}";
    public final String casmFlexEnabledValueExpression = "#{bindings.FlexEnabled.inputValue}";

	/**
	 * -1 means not counted yet. initializeInstanceCounts resets all eight to 0 before counting, so
	 * one getter call fills them all.
	 */
	int totalCount = -1;
	int downCount = -1;
	int upCount = -1;
	int errorCount = -1;
	int agentDownCount = -1;
	int unreachableCount = -1;
	int blackoutCount = -1;
	int unknownCount = -1;

    public Object evaluateExpression(String exp, Class castTo) 
	{
		return AdfUtil.evaluateExpression(exp, castTo);
    }
	
    public String getShowLastDest() 
	{
        Map pageProps = new HashMap();
        pageProps.put("target", getTargetName());
        pageProps.put("type", getTargetType());
              
        Map params = new HashMap();
        params.put("event", "doLoad");
        params.put("showLast", "true");
         
        // Reloads the ASM home page with showLast=true, keeping target and type as page
        // properties.
        return OsmUtil.getURL("/em/faces/db-asm-home", pageProps, params);
    }
	
	public String regionInit(String type) 
	{
        String region = null;

		// The comparison ignores case. Any other type, including null, selects the instance
		// region.
		if("osm_cluster".equalsIgnoreCase(type))
		{
			region = "db-asm-osm-cluster-general-section";
        }
		else
		{
			// osm_instance
			region = "db-asm-osm-instance-general-section";
        }
 
        return region;
    }
	
	public Boolean getAlertLogCountIsStr() 
	{
		int alertLogSeverity = ((Integer)evaluateExpression(alertLogSeverityValueExpression, Integer.class)).intValue();
        // 15, 20 and 25 are the codes that getActiveIncidentsSeverityShortDesc maps to clear,
        // warning and critical. Any of them yields true.
        return (alertLogSeverity == 15) || (alertLogSeverity == 20) || (alertLogSeverity == 25);
	}

    public boolean getAlertLogCountIsAvail() 
	{
    	return !getAlertLogCountIsStr();
    }

    public String getAlertLogCount() 
	{
       	Timestamp alertLogTimestamp = (Timestamp)evaluateExpression(alertLogTimestampValueExpression, Timestamp.class);
	
        // When no recognized severity is bound, the result is the not-available text. Otherwise it
        // is the timestamp in MEDIUM date and time style, or the no-errors message if the
        // timestamp is null.
        if (getAlertLogCountIsAvail()) 
		{
			return getNotAvailableMsg();
        }
        else 
		{
            if (alertLogTimestamp != null) 
			{
				return DateFormat.getDateTimeInstance(2,2,getLocale()).format(alertLogTimestamp);
            }
            else 
			{
                return ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.DBMsg.class.getName(), getLocale()).getString("NO_ORA_ERRORS");
            }
        }
    }
	
    public boolean isVersionGte11g() 
	{
        boolean isGte11g = false;
		String ver = (String)evaluateExpression(instanceVersionValueExpression, String.class);
        if (ver.equals(getNotAvailableMsg())) 
		{ 
			// Not Available
            isGte11g = false;
        }
        else if (VersionUtil.compareVersion(ver, "11.1") >= 0)
		{
            isGte11g = true;
		}

        return isGte11g ;
    }
	
    public boolean isSupportWorkbenchAvailable() 
	{
		return ((Boolean)evaluateExpression(supportWorkbemchAvailabelValueExpression,Boolean.class)).booleanValue();
    }
	
	public boolean getShowSupportWorkbenchLink() 
    {
		return isVersionGte11g() && isSupportWorkbenchAvailable();
    }

	public String getStatusString() 
	{
		Integer statusVal = (Integer)evaluateExpression(statusValueExpression,Integer.class);
        return MetricUtil.getAvailabilityLabel(getLocale(), statusVal);
    }
	
    public String getSinceText() 
	{
	    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.DBMsg.class.getName(), getLocale());
		Integer statusVal = (Integer)evaluateExpression(statusValueExpression,Integer.class);
		// The status is matched against enum ordinals. Error, agent-down, unreachable and any
		// other value all get the unknown text.
		if(statusVal.intValue() == TargetConstants.AvailablityStates.AVAIL_UP.ordinal())
		{
			return rb.getString("UP_SINCE_TEXT");
		}
        else if(statusVal.intValue() == TargetConstants.AvailablityStates.AVAIL_DOWN.ordinal())
		{
			return rb.getString("DOWN_SINCE_TEXT");
		}
        else if(statusVal.intValue() == TargetConstants.AvailablityStates.AVAIL_BLACKOUT.ordinal())
		{
			return rb.getString("BLACKED_OUT_SINCE_TEXT");
		}
        else 
		{
			return rb.getString("UNKNOWN_SINCE_TEXT");
		}
    }
	
    public String getSinceTime() 
	{
        String startTime = "";
        // MEDIUM date style with FULL time style.
        DateFormat df = DateFormat.getDateTimeInstance(2, 0, getLocale());
       
		Timestamp stTime = (Timestamp)AdfUtil.evaluateExpression(startTimeValueExpression, Timestamp.class);
		if(stTime != null)
        {
            startTime = df.format(stTime);
        }
        
		// A missing or blank start time yields not-available before the target type is even
		// checked.
		if(startTime.trim().equals(""))
		{
			return getNotAvailableMsg();
        }
		
		// Cluster targets show the bound start time directly. Instance targets go on to prefer the
		// instance start time when they are up.
		if("osm_cluster".equalsIgnoreCase(getTargetType()))
		{
            return startTime;
        }	
    
		Integer statusVal = (Integer)AdfUtil.evaluateExpression(statusValueExpression,Integer.class);
        Timestamp instanceStartTime = (Timestamp)AdfUtil.evaluateExpression(instStartTimeValueExpression,Timestamp.class);
        String instanceStartTimeStr = (String)AdfUtil.evaluateExpression(instStartTimeStrValueExpression,String.class);
	
		// Example: an up instance with a null instance timestamp and a string of "x" returns "x".
		// A target that is not up returns the general start time.
		if(statusVal.intValue() == TargetConstants.AvailablityStates.AVAIL_UP.ordinal())
		{
			if(instanceStartTime != null || instanceStartTimeStr != null)
			{
				if(instanceStartTime != null)
				{
					return df.format(instanceStartTime);
				}
				else
				{
					return instanceStartTimeStr;
				}
			}
			else
			{
				return getNotAvailableMsg();
			}
		}
        else 
		{
			return startTime;
		}
    }

    private String getNotAvailableMsg() 
	{
        ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), getLocale());
        return rb.getString("UNAVAILABLE");
	}
	
    public String getActiveIncidentsSeverityImage() 
	{       
      	String imgSuffix = null;
		int activeIncidentsSeverity = ((Integer)evaluateExpression(activeIncidentSeverityValueExpression, Integer.class)).intValue();
	
		// Severities other than 15, 20 and 25 leave the image path null.
		switch(activeIncidentsSeverity)
			{
			case 25:
				imgSuffix = "/database/images/red.GIF";
				break;
            case 20:
				imgSuffix = "/database/images/yellow.GIF";
				break;
            case 15:
				imgSuffix = "/database/images/green.GIF";
				break;
        }
       
        return imgSuffix;              
    }
	
    public String getActiveIncidentsSeverityShortDesc() 
	{
      	String msgID = null;
		int activeIncidentsSeverity = ((Integer)evaluateExpression(activeIncidentSeverityValueExpression, Integer.class)).intValue();
		switch(activeIncidentsSeverity)
		{
            case 25:
                msgID = "SEV_CRITICAL";
                break;
            case 20:
                msgID = "SEV_WARNING";
                break;
            case 15:
                msgID = "SEV_CLEAR";
                break;
            // 515 maps to the UNKNOWN key. Any unmatched value returns null without loading the
            // bundle.
            case 515:
                msgID = "UNKNOWN";
                break;
        }
		
		return (msgID == null) ? null:ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), getLocale()).getString(msgID);
    }

    public boolean isCasmVersionGte12gR1() 
	{
	    boolean isGte12gR1 = false;
	    String ver = (String)evaluateExpression(casmVersionValueExpression, String.class);
	    if (ver.equals(getNotAvailableMsg())) 
		{
	        // Not Available
	        isGte12gR1 = false;
	    }
	    else if (VersionUtil.compareVersion(ver, "12.1.0.0") >= 0)
		{
	        isGte12gR1 = true;
        }
		
		return isGte12gR1;
	}

    public String getFlexEnabledStatusString() 
	{
        return getUiBundle().getString("NO");
    }
	
	// Counts the member instances by availability status
	public void initializeInstanceCounts()
	{
		totalCount = 0;
		downCount = 0;
		upCount = 0;
		errorCount = 0;
		agentDownCount = 0;
		unreachableCount = 0;
		blackoutCount = 0;
		unknownCount = 0;
		
		// Resolves the member instance iterator from the current bindings. See getViewObject for
		// what it requires.
		ViewObject memberVo = getViewObject("MemberInstances1Iterator");
        // Iterates over all rows, starting from the first. A status matching none of the
        // states is still counted in totalCount, so the per-state counts can add up to less than
        // the total.
        memberVo.reset();
        while (memberVo.hasNext())
        {
        	Row memInstance = memberVo.next();
        	// Each row's CurrentStatus is cast to Integer and unboxed, so every member row needs a
        	// non-null integer status.
        	int status = ((Integer)memInstance.getAttribute("CurrentStatus")).intValue();
		
			totalCount++;
		// Example: statuses up, up, down and one value outside the enum give total 4, up 2 and
		// down 1, with every other counter at 0.
		if(status == TargetConstants.AvailablityStates.AVAIL_DOWN.ordinal())
		{
			downCount++;
		}
			else if(status == TargetConstants.AvailablityStates.AVAIL_UP.ordinal())
			{
				upCount++;
			}
			else if(status == TargetConstants.AvailablityStates.AVAIL_ERROR.ordinal())
			{
				errorCount++;
			}
			else if(status == TargetConstants.AvailablityStates.AVAIL_AGENT_DOWN.ordinal())
		{
			agentDownCount++;
			}
			else if(status == TargetConstants.AvailablityStates.AVAIL_UNREACHABLE.ordinal())
			{
				unreachableCount++;
			}
			else if(status == TargetConstants.AvailablityStates.AVAIL_BLACKOUT.ordinal())
			{
				blackoutCount++;
			}
			else if(status == TargetConstants.AvailablityStates.AVAIL_UNKNOWN.ordinal())
			{
				unknownCount++;
			}
		}
	}
	
	public int getTotalCount()
	{
		// A negative value means no count has run yet. One call fills all eight counters, so the
		// later getters return cached values without scanning again.
		if(totalCount < 0)
		{
			initializeInstanceCounts();
		}
		return totalCount;
	}
	
	public int getDownCount()
	{
		if(downCount < 0)
		{
			initializeInstanceCounts();
		}
		return downCount;
	}
	
	public int getUpCount()
	{
		if(upCount < 0)
		{
			initializeInstanceCounts();
		}
		return upCount;
	}
	
	public int getErrorCount()
	{
		if(errorCount < 0)
		{
			initializeInstanceCounts();
		}
		return errorCount;
	}
	public int getAgentDownCount()
	{
		if(agentDownCount < 0)
		{
			initializeInstanceCounts();
		}
		return agentDownCount;
	}
	public int getUnreachableCount()
	{
		if(unreachableCount < 0)
		{
			initializeInstanceCounts();
		}
		return unreachableCount;
	}
	
	public int getBlackoutCount()
	{
		if(blackoutCount < 0)
		{
			initializeInstanceCounts();
		}
		return blackoutCount;
	}
	
	public int getUnknownCount()
	{
		if(unknownCount < 0)
		{
			initializeInstanceCounts();
		}
		return unknownCount;
	}
	
	public String getDownInstIconSource()
	{
		// Each state's icon path comes from MetricUtil, keyed by the enum ordinal, which is the
		// same value the counters compare against.
		return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_DOWN.ordinal());
	}
	
	public String getUpInstIconSource()
	{
		return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_UP.ordinal());
	}
	
	public String getErrorInstIconSource()
	{
		return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_ERROR.ordinal());
	}
	
	public String getUnreachableInstIconSource()
	{
		return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_UNREACHABLE.ordinal());
	}
	public String getBlackoutInstIconSource()
	{
		return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_BLACKOUT.ordinal());
	}
	
	public String getAgentDownInstIconSource()
	{
		return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_AGENT_DOWN.ordinal());
	}

	public String getUnknownInstIconSource()
	{
		return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_UNKNOWN.ordinal());
	}
	
	public String getDownStatusShortDesc()
	{
		// The labels use the same ordinal keys as the icons, with the page locale.
		return MetricUtil.getAvailabilityLabel(getLocale(), TargetConstants.AvailablityStates.AVAIL_DOWN.ordinal());
	}
	
	public String getUpStatusShortDesc()
	{
		return MetricUtil.getAvailabilityLabel(getLocale(), TargetConstants.AvailablityStates.AVAIL_UP.ordinal());
	}
	
	public String getErrorStatusShortDesc()
	{
		return MetricUtil.getAvailabilityLabel(getLocale(), TargetConstants.AvailablityStates.AVAIL_ERROR.ordinal());
	}
	
	public String getUnreachableStatusShortDesc()
	{
		return MetricUtil.getAvailabilityLabel(getLocale(), TargetConstants.AvailablityStates.AVAIL_UNREACHABLE.ordinal());
	}
	
	public String getBlackoutStatusShortDesc()
	{
		return MetricUtil.getAvailabilityLabel(getLocale(), TargetConstants.AvailablityStates.AVAIL_BLACKOUT.ordinal());
	}
	
	public String getAgentDownStatusShortDesc()
	{
		return MetricUtil.getAvailabilityLabel(getLocale(), TargetConstants.AvailablityStates.AVAIL_AGENT_DOWN.ordinal());
	}
	public String getUnknownStatusShortDesc()
	{
		return MetricUtil.getAvailabilityLabel(getLocale(), TargetConstants.AvailablityStates.AVAIL_UNKNOWN.ordinal());
	}
	
	private ViewObject getViewObject(String iteratorID)
	{
        BindingContext bctx = BindingContext.getCurrent();
        BindingContainer bindings = bctx.getCurrentBindingsEntry();
        // iteratorID must name an iterator binding in the current container. Otherwise get returns
        // null and the following getViewObject call throws NullPointerException.
        DCIteratorBinding iter = (DCIteratorBinding)bindings.get(iteratorID);
        
		return (ViewObject)iter.getViewObject();
	}
	
	public boolean getRenderChangeStateButton() 
	{
		if (!isDBConsoleMode())
		{
		}
		
		return false;
	}
	
	public boolean isDBConsoleMode()
	{
		// Reports whether the servlet is running in embedded DB Console mode.
		return EMServletUtil.isEmbeddedDBConsoleMode();
	}
}
