package oracle.sysman.core.event.console.model;

/**
 * A filter on one attribute; labels are for display only.
 */
public class FilterItem
{

  //The ID of the FilterTreeNode
  private String mAttribute;

  private String mAttributeLabel;

  //the value that the mAttribute maps to
  private String mValue;

  private String mValueLabel;

  /*
   * Constructor for FilterItem
   * @param attribute ID of the FilterTreeNode
   * @param value the value that the attribute maps to
   */
  public FilterItem (String attribute, String attributeLabel, String value, String valueLabel)
  {
    this.mAttribute = attribute;
    this.mAttributeLabel = attributeLabel;
    this.mValue = value;
    this.mValueLabel = valueLabel;
  }

  public String getAttribute ()
  {
    return mAttribute;
  }

  //label for the FilterTreeNode
  public String getAttributeLabel ()
  {
    return mAttributeLabel;
  }

  //the value that the FilterTreeNode maps to
  public String getValue ()
  {
    return mValue;
  }

  //label for the value
  public String getValueLabel ()
  {
    return mValueLabel;
  }

  /*
   * Returns the hash number for the given FilterItem, which is based on the mAttribute
   * @return hashCode
   */
  @Override
  public int hashCode ()
  {
    if (mAttribute != null)
    {
      return mAttribute.hashCode ();
    }
    return 0;
  }

  /*
   * Compare this FilterItem with the FilterItem passed in.  If the FilterItems match (only by their
   * mAttributes),
   * return true
   * @return true if the FilterItems match, false otherwise
   */
  @Override
  public boolean equals (Object anObject)
  {
    if (this == anObject)
    {
      return true;
    }
    if (anObject instanceof FilterItem)
    {
      FilterItem anotherItem = (FilterItem) anObject;
      if (isNotEmpty (mAttribute) && isNotEmpty (anotherItem.mAttribute) &&
          mAttribute.equals (anotherItem.mAttribute))
      {
        return true;
      }
    }
    return false;
  }

  private boolean isNotEmpty (String val)
  {
    if (val != null && !val.isEmpty ())
    {
      return true;
    }
    return false;
  }
}
