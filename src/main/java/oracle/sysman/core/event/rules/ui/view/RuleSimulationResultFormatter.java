/*
 * Turns the outcome of a rule simulation into display strings. A formatter is built around one
 * simulation context. formatSimulationResults reads that context's list of per-action results,
 * copies each result's attribute entries into a map, and switches on the action type. For each
 * type it picks a message key and fills an argument array from the ruleset name, the rule name and
 * selected attributes. RulesUtil turns each key and its arguments into a localized message, and
 * every non-null message is appended in result order. The constants split into action type names
 * matched by the switch, attribute keys read from the map, and message keys passed to RulesUtil.
 */
package oracle.sysman.core.event.rules.ui.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.common.events.rulefwk.ruleengine.RuleSimulationResults;
import oracle.sysman.core.common.events.rulefwk.store.RuleSimulationContext;
import oracle.sysman.core.common.notification.device.Device;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Keeps a single simulation context and no other mutable state; each call to
 * formatSimulationResults builds a new list from scratch.
 */
public class RuleSimulationResultFormatter {

	/* EAF tokens for Simulation*/
	private static final String CREATE_INCIDENT="CREATE_INCIDENT";
	/**
	 * Action type names must match the strings returned by getActionType exactly, because a switch
	 * on a String compares with equals; an unmatched type falls to default and yields no message.
	 */
	private static final String UPDATE_INCIDENT="UPDATE_INCIDENT";
	private static final String GROUP_INCIDENT="GROUP_INCIDENT";
	private static final String CLEAR_EVENT="CLEAR_EVENT";
	private static final String EMAIL="EMAIL";
	private static final String NOTIF_DEVICE="NOTIF_DEVICE";
	private static final String DURATION="DURATION";
	private static final String REPEAT="REPEAT";
	private static final String GLOBAL_REPEAT_NONE="GLOBAL_REPEAT_NONE";
	private static final String CA="CA";
	private static final String TICKETING_DEVICE="TICKETING_DEVICE";

	/* EAF tokens used for formatting Simulation results in the UI for CREATE_INCIDENT*/
	private static final String Owner="Owner";

	/* EAF tokens used for formatting Simulation results in the UI for EMAIL*/
	private static final String EMAIL_ID_LONG_TO="EMAIL_ID_LONG_TO";
	private static final String EMAIL_ID_LONG_CC="EMAIL_ID_LONG_CC";
	private static final String EMAIL_ID_SHORT_TO="EMAIL_ID_SHORT_TO";
	private static final String EMAIL_ID_SHORT_CC="EMAIL_ID_SHORT_CC";

	/* EAF tokens used for formatting Simulation results in the UI for NOTIF_DEVICE*/
	private static final String DEVICE_NAME="DEVICE_NAME";
	/**
	 * DEVICE_TYPE holds a numeric device code as text, which is parsed with Integer.valueOf before
	 * the device lookup.
	 */
	private static final String DEVICE_TYPE="DEVICE_TYPE";

	/* EAF tokens used for formatting Simulation results in the UI for DURATION*/
	private static final String DURATION_VALUE="DURATION_VALUE";

	/* EAF tokens used for formatting Simulation results in the UI for REPEAT*/
	private static final String FREQ="FREQ";
	/**
	 * The repeat ceiling is read from the attribute named MAX, even though the constant is called
	 * MAX_FREQ.
	 */
	private static final String MAX_FREQ="MAX";

	/* EAF tokens used for formatting Simulation results in the UI for CA*/
	private static final String CA_NAME="CA_NAME";

	/* EAF tokens used for formatting Simulation results in the UI for UPDATE_INCIDENT*/
	private static final String Priority="Priority";
	/**
	 * Update attribute keys; Suppress is expected to hold the text true or false, and it is
	 * compared case-sensitively.
	 */
	private static final String Resolution="Resolution";
	private static final String Escalation="Escalation";
	private static final String Suppress="Suppress";
	
	/* EAF tokens used for formatting Simulation results in the UI for GROUP_INCIDENT*/
	private static final String Incident="Incident";
	/**
	 * Grouping attributes: Incident and Event each carry the group value that appears first in its
	 * message.
	 */
	private static final String Event="Event";
	
	/* Rule Simulation Results Keys for CREATE_INCIDENT*/
	private static final String CREATE_INCIDENT_ANNOTATION="CREATE_INCIDENT_ANNOTATION";
	/**
	 * Used instead of CREATE_INCIDENT_ANNOTATION when an Owner attribute exists; it takes ruleset,
	 * rule and owner, while the plain key takes only ruleset and rule.
	 */
	private static final String CREATE_INCIDENT_OWNER_ANNOTATION="CREATE_INCIDENT_OWNER_ANNOTATION";
	
	/* Rule Simulation Results Keys for EMAIL*/
	private static final String EMAIL_ID_LONG_TO_ANNOTATION="EMAIL_ID_LONG_TO_ANNOTATION";
	/**
	 * Each email key takes ruleset, rule and the address as its three arguments.
	 */
	private static final String EMAIL_ID_LONG_CC_ANNOTATION="EMAIL_ID_LONG_CC_ANNOTATION";
	private static final String EMAIL_ID_SHORT_TO_ANNOTATION="EMAIL_ID_SHORT_TO_ANNOTATION";
	private static final String EMAIL_ID_SHORT_CC_ANNOTATION="EMAIL_ID_SHORT_CC_ANNOTATION";
	
	/* Rule Simulation Results Keys for NOTIF_DEVICE*/
	private static final String NOTIF_DEVICE_ANNOTATION="NOTIF_DEVICE_ANNOTATION";
	
	/* Rule Simulation Results Keys for REPEAT*/
	private static final String REPEAT_ANNOTATION="REPEAT_ANNOTATION";
	
	/* Rule Simulation Results Keys for DURATION*/
	private static final String DURATION_ANNOTATION="DURATION_ANNOTATION";
	
	/* Rule Simulation Results Keys for GLOBAL_REPEAT_NONE*/
	private static final String GLOBAL_REPEAT_NONE_ANNOTATION="GLOBAL_REPEAT_NONE_ANNOTATION";
	
	/* Rule Simulation Results Keys for CA*/
	private static final String CA_ANNOTATION="CA_ANNOTATION";
	
	/* Rule Simulation Results Keys for UPDATE_INCIDENT*/
	private static final String UPDATE_INCIDENT_ANNOTATION="UPDATE_INCIDENT_ANNOTATION";
	/**
	 * Escalation, resolution and priority keys take the new value first, then ruleset, rule and
	 * owner; the suppress and unsuppress keys take only ruleset, rule and owner.
	 */
	private static final String UPDATE_INCIDENT_ESCALATION_LEVEL_ANNOTATION="UPDATE_INCIDENT_ESCALATION_LEVEL_ANNOTATION";
	private static final String UPDATE_INCIDENT_RESOLUTION_STATE_ANNOTATION="UPDATE_INCIDENT_RESOLUTION_STATE_ANNOTATION";
	private static final String UPDATE_INCIDENT_SUPPRESS_ANNOTATION="UPDATE_INCIDENT_SUPPRESS_ANNOTATION";
	private static final String UPDATE_INCIDENT_UNSUPPRESS_ANNOTATION="UPDATE_INCIDENT_UNSUPPRESS_ANNOTATION";
	private static final String UPDATE_INCIDENT_OWNER_ANNOTATION="UPDATE_INCIDENT_OWNER_ANNOTATION";
	private static final String UPDATE_INCIDENT_PRIORITY_ANNOTATION="UPDATE_INCIDENT_PRIORITY_ANNOTATION";
	
	/* Rule Simulation Results Keys for GROUP_INCIDENT*/
	private static final String GROUP_INCIDENT_ANNOTATION="GROUP_INCIDENT_ANNOTATION";
	/**
	 * The failed key is used when neither Incident nor Event is present, and it takes ruleset,
	 * rule and owner.
	 */
	private static final String GROUP_EVENT_ANNOTATION="GROUP_EVENT_ANNOTATION";
	private static final String GROUP_INCIDENT_FAILED_ANNOTATION="GROUP_INCIDENT_FAILED_ANNOTATION";

	
	private static final String TICKETING_DEVICE_ANNOTATION="TICKETING_DEVICE_ANNOTATION";
	/**
	 * Clear-event keys mirror the create-incident pair: the owner variant adds the owner as a
	 * third argument.
	 */
	private static final String CLEAR_EVENT_OWNER_ANNOTATION="CLEAR_EVENT_OWNER_ANNOTATION";
	private static final String CLEAR_EVENT_ANNOTATION="CLEAR_EVENT_ANNOTATION";
	
	/**
	 * Source of the simulation results; when it is null, formatting returns null.
	 */
	RuleSimulationContext ruleSimulationContext;
	
	/**
	 * Stores the context as given without checking it, so a null context is accepted here and
	 * handled when formatting.
	 */
	public RuleSimulationResultFormatter(RuleSimulationContext ruleSimulationContext)
	{
		this.ruleSimulationContext = ruleSimulationContext;
	}

	/**
	 * Returns null when the context or its result list is null or the list is empty. Otherwise it
	 * returns a list, possibly empty, with one message per result whose action produced one, in
	 * result order. For example, three results of types EMAIL with a long-to address,
	 * TICKETING_DEVICE, and DURATION with a DURATION_VALUE give a two-element list.
	 */
	public List<String> formatSimulationResults() {
		List<String> rulesetTestingResults = null;
		if (this.ruleSimulationContext != null) 
		  {
			List<RuleSimulationResults> simulationResults = this.ruleSimulationContext
					.getRuleSimulationResults();

			if (simulationResults != null) 
			{
				// An empty result list leaves the return value null rather than an empty list.
				if (simulationResults.size() > 0) {
					rulesetTestingResults = new ArrayList<String>();
					for (RuleSimulationResults ruleSimulationResult : simulationResults) {
						Map<String,String> actionAttributeMap = null;
						Set<Map.Entry<String,String>> actionAttributes = ruleSimulationResult.getActionAttributes();
						// The map is built only when there are attributes, so it stays null for a
						// result that has none.
						if (actionAttributes.size()>0)
						{
							actionAttributeMap = new HashMap<String,String>();
							for (Map.Entry<String,String> entry : actionAttributes) 
							{
								// An entry whose key was already seen replaces the earlier value.
								actionAttributeMap.put(entry.getKey(), entry.getValue());
							}
						}
						// Ruleset and rule names go into the message arguments as they come, null
						// included.
						String actionType = ruleSimulationResult.getActionType();
						String rulesetName = ruleSimulationResult.getRulesetName();
						String ruleName = ruleSimulationResult.getRuleName();
						// msg and params are declared inside the loop, so one action's message
						// never carries over into the next result.
						String msg = null;
						
						String[] params = null;
						
						/* Build the localized message for the action type from its attributes */
						
						switch(actionType)
						{
						case CREATE_INCIDENT : 
							{
								String ownerAttrValue = null;
								// The owner lookup is guarded because the map is null when the
								// result had no attributes.
								if (actionAttributeMap!=null)
								{
									ownerAttrValue = actionAttributeMap.get(Owner);
								}
								if (ownerAttrValue!=null)
								{
									params = new String[3];
									params[0] = rulesetName;
									params[1] = ruleName;
									params[2] = ownerAttrValue;
									msg=RulesUtil.getLocalizedMsg(CREATE_INCIDENT_OWNER_ANNOTATION, params);
								}
								else
								{
									params = new String[2];
									params[0] = rulesetName;
									params[1] = ruleName;
									msg=RulesUtil.getLocalizedMsg(CREATE_INCIDENT_ANNOTATION, params);
								}
								break;
							}
					    case EMAIL : 
					    	{
					    		// Each address slot that is found overwrites msg, so only the last
					    		// present one in the order long-to, long-cc, short-to, short-cc is
					    		// reported. With both LONG_TO and SHORT_CC set, the SHORT_CC
					    		// message is the one kept.
					    		String email = actionAttributeMap.get(EMAIL_ID_LONG_TO);
					    		if (email!=null)
								{
					    			params = new String[3];
									params[0] = rulesetName;
									params[1] = ruleName;
									params[2] = email;
									msg=RulesUtil.getLocalizedMsg(EMAIL_ID_LONG_TO_ANNOTATION, params);
								}
					    		email = actionAttributeMap.get(EMAIL_ID_LONG_CC);
					    		if (email!=null)
					    		{
					    			params = new String[3];
									params[0] = rulesetName;
									params[1] = ruleName;
									params[2] = email;
									msg=RulesUtil.getLocalizedMsg(EMAIL_ID_LONG_CC_ANNOTATION, params);
					    		}
					    		email = actionAttributeMap.get(EMAIL_ID_SHORT_TO);
					    		if (email!=null)
								{
					    			params = new String[3];
									params[0] = rulesetName;
									params[1] = ruleName;
									params[2] = email;
									msg=RulesUtil.getLocalizedMsg(EMAIL_ID_SHORT_TO_ANNOTATION, params);
					    		}
					    		email = actionAttributeMap.get(EMAIL_ID_SHORT_CC);
					    		if (email!=null)
					    		{
					    			params = new String[3];
									params[0] = rulesetName;
									params[1] = ruleName;
									params[2] = email;
									msg=RulesUtil.getLocalizedMsg(EMAIL_ID_SHORT_CC_ANNOTATION, params);
					    		}
					    		break;
					    	}
					    case NOTIF_DEVICE : 
					    	{
					    		String  deviceName = actionAttributeMap.get(DEVICE_NAME);
					    		String deviceType = actionAttributeMap.get(DEVICE_TYPE);
					    		// A missing or non-numeric deviceType produces no message.
					    		Device deviceTypeEnum;
					    		try
					    		{
					    			// Integer.valueOf throws NumberFormatException for null as
					    			// well as for non-numeric text, so either case leaves the
					    			// switch early with msg still null.
					    			deviceTypeEnum = Device.getDevice(Integer.valueOf(deviceType));
					    		}
					    		catch (NumberFormatException e)
					    		{
					    			break;
					    		}
					    		Locale locale;
								// The label locale defaults to English and is replaced by the
								// current execution context's locale when one exists.
								locale = Locale.ENGLISH;
								EMExecutionContext eCtx = EMExecutionContext.getExecutionContext();
								if (eCtx != null)
								{
									locale = eCtx.getLocale();
								}
								String deviceTypeLabel = new String("");
								try
								{
									deviceTypeLabel = deviceTypeEnum.getLocalizedLabel(locale);
								}
								catch(Exception e)
								{
									// If the localized label cannot be produced for any reason,
									// the device's plain name is shown instead.
									deviceTypeLabel = deviceTypeEnum.getName();
								}
								if (deviceName!=null && deviceType!=null)
								{
									params = new String[3];
									params[0] = rulesetName;
									params[1] = ruleName;
									// Name and label share one argument, joined by a pipe; for
									// example, name dev1 with label Pager becomes dev1|Pager.
									params[2] =deviceName+"|"+deviceTypeLabel;
									msg=RulesUtil.getLocalizedMsg(NOTIF_DEVICE_ANNOTATION, params);
								}
								break;
							}
					    case REPEAT : 
					    	{
					    		String freq = actionAttributeMap.get(FREQ);
					    		String  maxFreq = actionAttributeMap.get(MAX_FREQ);
					    		// Both the frequency and its maximum are needed; if either is
					    		// missing, no message is produced.
					    		if (freq!=null && maxFreq!=null)
					    		{
					    			params = new String[4];
									params[0] = rulesetName;
									params[1] = ruleName;
									params[2] =freq;
									params[3] = maxFreq;
									msg=RulesUtil.getLocalizedMsg(REPEAT_ANNOTATION, params);
					    		}
					    		break;
					    	}
					    // This message gets no arguments, so it does not name the ruleset or the
					    // rule.
					    case GLOBAL_REPEAT_NONE : msg = RulesUtil.getLocalizedMsg(GLOBAL_REPEAT_NONE_ANNOTATION, null);
					    	break;
					    case DURATION : 
					    	{
					    		String durationValue=actionAttributeMap.get(DURATION_VALUE);
					    		if (durationValue!=null)
					    		{
					    			params = new String[3];
									params[0] = rulesetName;
									params[1] = ruleName;
									params[2] = durationValue;
									msg=RulesUtil.getLocalizedMsg(DURATION_ANNOTATION, params);
					    		}
					    		break;
					    	}
					    case CA : 
					    	{
					    		String cvalue=actionAttributeMap.get(CA_NAME);
					    		if (cvalue!=null)
					    		{
					    			params = new String[3];
									params[0] = rulesetName;
									params[1] = ruleName;
									params[2] = cvalue;
									msg=RulesUtil.getLocalizedMsg(CA_ANNOTATION, params);
					    		}
					    		break;
					    	}
					    case UPDATE_INCIDENT : 
					    	{
					    		// Owner may be null and is still passed as the last argument of
					    		// every update message.
					    		String owner = actionAttributeMap.get(Owner);
					    		
					    		String escalation = actionAttributeMap.get(Escalation);
					    		// Later matches overwrite msg, so the kept message follows this
					    		// precedence: a Suppress of true or false wins, then Resolution,
					    		// then Priority, then Escalation. For example, Escalation 2
					    		// together with Priority High yields the priority message.
					    		if (escalation!=null)
					    		{
					    			params = new String[4];
									params[0] = escalation;
									params[1] = rulesetName;
									params[2] = ruleName;
									params[3] = owner;
									msg=RulesUtil.getLocalizedMsg(UPDATE_INCIDENT_ESCALATION_LEVEL_ANNOTATION, params);
					    		}
					    		
					    		String priority = actionAttributeMap.get(Priority);
					    		if (priority!=null)
					    		{
					    			params = new String[4];
									params[0] = priority;
									params[1] = rulesetName;
									params[2] = ruleName;
									params[3] = owner;
									msg=RulesUtil.getLocalizedMsg(UPDATE_INCIDENT_PRIORITY_ANNOTATION, params);
					    		}
					    		
					    		String resolution = actionAttributeMap.get(Resolution);
					    		if (resolution!=null)
					    		{
					    			params = new String[4];
									params[0] = resolution;
									params[1] = rulesetName;
									params[2] = ruleName;
									params[3] = owner;
									msg=RulesUtil.getLocalizedMsg(UPDATE_INCIDENT_RESOLUTION_STATE_ANNOTATION, params);
					    		}
					    		
					    		String supress = actionAttributeMap.get(Priority);
					    		if (priority!=null && resolution==null)
					    		{
					    			params = new String[4];
									params[0] = priority;
									params[1] = rulesetName;
									params[2] = ruleName;
									params[3] = owner;
									msg=RulesUtil.getLocalizedMsg(UPDATE_INCIDENT_PRIORITY_ANNOTATION, params);
					    		}
					    		
					    		String suppress = actionAttributeMap.get(Suppress);
					    		if (suppress!=null)
					    		{
					    			params = new String[3];
									params[0] = rulesetName;
									params[1] = ruleName;
									params[2] = owner;
									// A Suppress value other than exactly true or false replaces
									// params but leaves the earlier message in place.
									if (suppress.equals("true"))
									{
										msg=RulesUtil.getLocalizedMsg(UPDATE_INCIDENT_SUPPRESS_ANNOTATION, params);
									}
									else if (suppress.equals("false"))
									{
										msg=RulesUtil.getLocalizedMsg(UPDATE_INCIDENT_UNSUPPRESS_ANNOTATION, params);
									}
					    		}
					    		break;
					    	}
					    case GROUP_INCIDENT : 
					    	{
					    		String owner = actionAttributeMap.get(Owner);
					    		String incident = actionAttributeMap.get(Incident);
					    		String event = actionAttributeMap.get(Event);
					    		
					    		// Event is checked after Incident and overwrites its message, so
					    		// when both are present the event message is kept.
					    		if (incident!=null)
								{
					    			params = new String[4];
									params[0] = incident;
									params[1] = rulesetName;
									params[2] = ruleName;
									params[3] = owner;
									msg=RulesUtil.getLocalizedMsg(GROUP_INCIDENT_ANNOTATION, params);
					    		}
					    		if (event!=null)
								{
					    			params = new String[4];
									params[0] = event;
									params[1] = rulesetName;
									params[2] = ruleName;
									params[3] = owner;
									msg=RulesUtil.getLocalizedMsg(GROUP_EVENT_ANNOTATION, params);
					    		}
					    		// The failure message is used only when neither grouping value
					    		// exists.
					    		if (incident==null&&event==null)
								{
					    			params = new String[3];
									params[0] = rulesetName;
									params[1] = ruleName;
									params[2] = owner;
									msg=RulesUtil.getLocalizedMsg(GROUP_INCIDENT_FAILED_ANNOTATION, params);
					    		}
					    		break;
					    	}
					    case CLEAR_EVENT : 
						    	{
						    		String ownerAttrValue = actionAttributeMap.get(Owner);
						    		if (ownerAttrValue!=null)
									{
						    			params = new String[3];
										params[0] = rulesetName;
										params[1] = ruleName;
										params[2] = ownerAttrValue;
										msg=RulesUtil.getLocalizedMsg(CLEAR_EVENT_OWNER_ANNOTATION, params);
									}
									else
									{
										params = new String[2];
										params[0] = rulesetName;
										params[1] = ruleName;
										msg=RulesUtil.getLocalizedMsg(CLEAR_EVENT_ANNOTATION, params);
									}
						    		break;
						    	}
						    // Ticketing device results produce no message, so they add nothing to
						    // the list.
						    case TICKETING_DEVICE : 
						    	{
						    		break;
						    	}
						    default:
						    	{
						    		break;
						    	}	
						}
						// Results whose action produced no message are skipped rather than added
						// as null entries.
						if (msg!=null)
						{
							rulesetTestingResults.add(msg);
						}
					}
				}
		    }
		}
	    return rulesetTestingResults;
	}

}
