package oracle.sysman.core.event.console.custmzn;

import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Condition;

/**
 * A condition is a set of attribute tests that must all hold for an event to match.
 */
public class ConditionImpl extends Condition
{
  private Map<String, ConditionAttribute> eventAttribList;
  private String mEventClassNames;
  private String mTargetTypes;
  private CustomizationType appliesTo;

  /**
   * This method returns the attributes included in this condition.
   */
  public Map<String, ConditionAttribute> getEventAttribList()
  {
    return this.eventAttribList;
  }

  /**
   * This method sets the attribute list for this event
   * 
   * @param props Attribute list
   */
  public void setEventAttributeList(Map<String, ConditionAttribute> props)
  {
    this.eventAttribList = props;
  }

  /**
   * This returns the number of attributes configured in this condition.
   */
  public int getLength()
  {
    // A condition with no attribute map counts as zero attributes, and matchEvent then returns 0.
    return this.eventAttribList == null ? 0 : this.eventAttribList.size();
  }

  /**
   * This function takes event object and compares the objects attribute to the
   * configured attributes and returns the weight for the same.
   * The object parameter is known event object.
   * 
   * returns
   *   -1, if at least one attribute does not match
   *   0-n, if all attributes match with n being the number of attributes to match
   *
   */
  @Override
  public int matchEvent(ReadOnlyEvent event)
  {
    int weight = 0;
    Map<String, ConditionAttribute> condObj = this.getEventAttribList();
    if(condObj != null)
    {
      // Stops at the first failed attribute, so the order of the map does not change the result,
      // only how many are evaluated.
      Iterator itr = condObj.keySet().iterator();
      while(itr.hasNext())
      {
        String attribName = (String)itr.next();
        ConditionAttribute ca = condObj.get(attribName);
        // The event value may be null when the event lacks the attribute; matchValue decides what
        // null means per operator.
        String actualValue = CustmznUtil.getAttribValue(event, attribName);

        boolean match = ca.matchValue(actualValue);
        if(!match)
        {
          return -1;
        }
        // The weight counts matched attributes, so a condition with more attributes scores higher;
        // for example three matched attributes give 3.
        weight++;
      }
    }
    return weight;
  }

}
