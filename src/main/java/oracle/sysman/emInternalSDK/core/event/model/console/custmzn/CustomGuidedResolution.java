package oracle.sysman.emInternalSDK.core.event.model.console.custmzn;

import java.util.List;

import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;

/**
 * Base hook for adding or removing guided-resolution links, actions, recommendation and search
 * phrase.
 */
public class CustomGuidedResolution
{
  public CustomGuidedResolution()
  {
  }

  /**
   * Every getter in this class returns null here, so callers must treat null as no customization.
   */
  public List<EventLink> getAddedDiagLinks(ReadOnlyEvent evt)
  {
    // Sub classes need to implement
    return null;
  }

  public List<String> getDeletedDiagLinks(ReadOnlyEvent evt)
  {
    // Sub classes need to implement
    return null;
  }

  public List<EventLink> getAddedActions(ReadOnlyEvent evt)
  {
    // Sub classes need to implement
    return null;
  }

  public List<String> getDeletedActions(ReadOnlyEvent evt)
  {
    // Sub classes need to implement
    return null;
  }

  public Label getRecommendation(ReadOnlyEvent evt)
  {
    // Sub classes need to implement
    return null;
  }

  public String getSearchPhrase(ReadOnlyEvent evt)
  {
    // Sub classes need to implement
    return null;
  }
}
