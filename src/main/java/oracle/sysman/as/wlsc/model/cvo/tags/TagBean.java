package oracle.sysman.as.wlsc.model.cvo.tags;

import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Form bean of the tags of a resource: the tags that can be chosen (by name), the chosen ones,
 * and the name of a new tag.
 */
public class TagBean extends ConsoleValueObject
{
  private Map<String, String> availaleTags;
  private List<String> selectedTags;

  public Map<String, String> getAvailaleTags()
  {
    return this.availaleTags;
  }

  public void setAvailaleTags(Map<String, String> value)
  {
    this.availaleTags = value;
  }

  public List<String> getSelectedTags()
  {
    return this.selectedTags;
  }

  public void setSelectedTags(List<String> value)
  {
    this.selectedTags = value;
  }
}
