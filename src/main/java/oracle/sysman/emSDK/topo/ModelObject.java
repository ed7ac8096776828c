package oracle.sysman.emSDK.topo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.rsc.topo.TopoResourceBundle;

/**
 * This class is the base class from which all other view model classes are
 * derived. It represents a basic object which contains an unique identifier, a
 * display label, and the applicable attributes.
 */
public class ModelObject
{
  /** The type of this model object. */
  private String type;

  /** The support class for all the attributes of this object. */
  private ArrayList attributes = new ArrayList();

  /** The visibility of this model object. */
  private boolean visible = true;

  /**
   * Gets the model object's type.
   */
  public String getType()
  {
    return type;
  }

  /**
   * Sets the model object's type.
   * @param type a String denoting the type of a model object
   */
  public void setType(String type)
  {
    this.type = type;
  }

  /**
   * Gets the model object's unique identifier.
   */
  public String getID()
  {
    Attribute attr = getAttribute("id");
    if (attr != null)
      return attr.getValue();
    else
      return null;
  }

  /**
   * Sets the model object's unique identifier.
   * @param id The new value of the identifier
   */
  public void setID(String id)
  {
    Attribute idAttr = new Attribute("id", id);
    idAttr.setVisibleLevel(1);
    addAttribute(idAttr);
  }

  /**
   * Gets the label that is displayed.
   */
  public String getLabel()
  {
    Attribute attr = getAttribute("modelLabel");
    if (attr != null)
      return attr.getValue();
    else
      return null;
  }

  /**
   * Sets the label that is displayed.
   * @param label The new label
   */
  public void setLabel(String label)
  {
    Attribute attr = new Attribute("modelLabel", label);
    attr.setVisibleLevel(1);
    addAttribute(attr);
  }

  /**
   * Gets the highlighted state of this object.  Highlight state can be used
   *  by the client to display a highlighted set of model objects. The service does
   *  not use this function.
   */
  public boolean isHighlighted()
  {
    Attribute attr = getAttribute("highlighted");
    if (attr != null)
    {
      String highlighted = attr.getValue();
      // Only the text "true", ignoring case, reads as true. A missing attribute reads as false.
      return (new Boolean(highlighted)).booleanValue();
    }
    else
      return false;
  }

  /**
   * Sets the highlighted state of this object.  Highlight state can be used
   *  by the client to display a highlighted set of model objects. The service does
   *  not use this function.
   */
  public void setHighlighted(boolean highlighted)
  {
    // False is stored by removing the attribute rather than setting it to "false". Its absence and
    // false mean the same thing.
    if (highlighted)
    {
      Attribute attr = new Attribute("highlighted",
          String.valueOf(highlighted));
      attr.setVisibleLevel(1);
      addAttribute(attr);
    }
    else
      removeAttribute("highlighted");
  }

  /**
   * Gets the selection state of this object.  Selection state can be used
   *  by the client to manage a selected set of model objects. The service does
   *  not use this function.
   */
  public boolean isSelected()
  {
    Attribute attr = getAttribute("selected");
    if (attr != null)
    {
      String selected = attr.getValue();
      return (new Boolean(selected)).booleanValue();
    }
    else
      return false;
  }

  /**
   * Sets the selection state of this object.  Selection state can be used
   *  by the client to manage a selected set of model objects. The service does
   *  not use this function.
   */
  public void setSelected(boolean selected)
  {
    // False is stored by removing the attribute, the same as for highlighted.
    if (selected)
    {
      Attribute attr = new Attribute("selected", String.valueOf(selected));
      attr.setVisibleLevel(1);
      addAttribute(attr);
    }
    else
      removeAttribute("selected");
  }

  /**
   * Gets the marked visibility of this object.  The visibility can be used
   *  by the client to manage the visibility of a model object. The service does
   *  not use this function.
   */
  public boolean isVisible()
  {
    return visible;
  }

  /**
   * Sets the marked visibility of this object.  The visibility can be used
   *  by the client to manage the visibility of a model object. The service does
   *  not use this function.
   */
  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  /**
   * The decorations drawn over this object; a plain model object has none, its kinds add theirs.
   */
  public Decoration[] getDecorations()
  {
    return new Decoration[0];
  }

  /**
   * Updates the display strings of the object.
   * @param request javax.servlet.ServletRequest servlet request
   */
  public void updateDisplayStrings(ServletRequest request)
  {
    ResourceBundle rb = NLSUtil.getBundle(
        TopoResourceBundle.class.getName(), (HttpServletRequest) request);
    Attribute labelAttr = getAttribute("modelLabel");
    // With no label set, no display strings are updated.
    if (labelAttr == null)
      return;
    labelAttr.setDisplayName(rb.getString("LABEL"));
    labelAttr.setDisplayValue(getLabel());
  }

  /**
   * Adds an attribute, replacing any existing one with the same name.
   * @param attr the attribute
   */
  public void addAttribute(Attribute attr)
  {
    int oldAttrIndex = -1;
    // This is a linear search by name. It keeps at most one attribute per name and keeps the
    // position of the replaced entry, which getAttributeNames relies on for its order.
    for (int i = 0; i < attributes.size(); i++)
    {
      Attribute oldAttr = (Attribute) attributes.get(i);
      if (oldAttr.getName().equals(attr.getName()))
      {
        oldAttrIndex = i;
        break;
      }
    }
    if (oldAttrIndex == -1)
      attributes.add(attr);
    else
      attributes.set(oldAttrIndex, attr);
  }

  /**
   * Removes an attribute.
   * @param attrName java.lang.String the attribute name
   */
  public void removeAttribute(String attrName)
  {
    // Building a new list replaces the field instead of changing it in place, so an earlier list
    // held elsewhere keeps its old contents. Removing a name that is not present leaves the
    // contents unchanged.
    ArrayList newAttributes = new ArrayList();
    for (int i = 0; i < attributes.size(); i++)
    {
      Attribute oldAttr = (Attribute) attributes.get(i);
      if (!oldAttr.getName().equals(attrName))
        newAttributes.add(oldAttr);
    }
    attributes = newAttributes;
  }

  /**
   * Returns an attribute.
   * @param name java.lang.String attribute name
   * @return the attribute or null if there is no match.
   */
  public Attribute getAttribute(String name)
  {
    for (int i = 0; i < attributes.size(); i++)
    {
      Attribute attr = (Attribute) attributes.get(i);
      if (attr.getName().equals(name))
      {
        return attr;
      }
    }
    return null;
  }

  /**
   * Returns a list of all attribute names.
   * @return java.lang.String []
   */
  public String[] getAttributeNames()
  {
    ArrayList list = new ArrayList();

    for (int i = 0; i < attributes.size(); i++)
    {
      Attribute attr = (Attribute) attributes.get(i);
      list.add(attr.getName());
    }
    return (String[])list.toArray(new String[0]);
  }

  /**
   * Returns the attributes of the given category.
   * @return Attribute []
   */
  public Attribute[] getAttributesOfCategory(int category)
  {
    ArrayList list = new ArrayList();

    for (int i = 0; i < attributes.size(); i++)
    {
      Attribute attr = (Attribute) attributes.get(i);
      if (category == attr.getCategory())
        list.add(attr);
    }
    return (Attribute[])list.toArray(new Attribute[0]);
  }

  /**
   * Compares two model objects by their identifiers.
   * @return true denotes the objects have the same identifier
   */
  public boolean equalsTo(Object obj)
  {
    boolean result = false;

    if (obj instanceof ModelObject)
    {
      // getID() must not be null on this object, or this throws NullPointerException.
      result = getID().equals(((ModelObject) obj).getID());
    }

    return result;
  }

  /**
   * Returns whether the given object has the same identifier.
   */
  public boolean isSameBusinessObject(ModelObject obj)
  {
    if (obj == null)
    {
      return false;
    }
    else
    {
      // This object must have an id, or this throws NullPointerException. A null argument returns
      // false.
      return this.getID().equals(obj.getID());
    }
  }

  /**
   * @see java.lang.Object#equals(Object)
   */
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (! (o instanceof ModelObject))
    {
      return false;
    }

    ModelObject mObj = (ModelObject) o;
    String id = this.getID();
    // Without an id this falls back to identity, which matches hashCode below. Equal ids give
    // equal hashes.
    if (id == null)
    {
      return super.equals(mObj);
    }
    return id.equals(mObj.getID());
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode()
  {
    String id = this.getID();
    if (id == null)
    {
      return super.hashCode();
    }
    else
    {
      return id.hashCode();
    }
  }
  
  /**
   * Converts the passed hexadecimal string to an integer.
   * @param stringID String object Identifier
   * @return  int the single integer used to identify the object
   */
  public static int toIntID( String stringID)
  {
    // The value is parsed as base 16, so "ff" gives 255. Input that is not hex, or is too big for
    // an int, throws NumberFormatException.
    return Integer.parseInt(stringID,16);
  }

  /**
   * Converts the passed intID to a hexadecimal string.
   * @param intID int single integer used to identify the object
   * @return  String the string used to identify the object
   */
  public static String toStringID(int intID)
  {
    // Negative values come out as unsigned hex, so -1 gives "ffffffff", which toIntID cannot parse
    // back.
    return Integer.toHexString(intID);
  }

  /**
   * A comparator class for ModelObject.
   */
  public static class ModelObjectComparator implements java.util.Comparator
  {
    private Collator collator;

    public ModelObjectComparator()
    {
      // The collator uses the default locale unless setCollator replaces it.
      collator = Collator.getInstance();
    }

    /**
	 * Sets the Collator.
	 */
    public void setCollator(java.text.Collator collator)
    {
      this.collator = collator;
    }

    /**
	 * Gets the Collator.
	 */
    public java.text.Collator getCollator()
    {
      return collator;
    }

    /**
	 * Compares two model objects by type, then by label.
	 */
    public int compare(Object o1, Object o2)
    {
      ModelObject mo1 = (ModelObject) o1;
      ModelObject mo2 = (ModelObject) o2;

      // A null type sorts first. When both are null the result is -1 in either order, so the
      // ordering is not symmetric for nulls. Labels are checked the same way.
      if (mo1.getType() == null)
        return -1;
      else if (mo2.getType() == null)
        return 1;

      int c = collator.compare(mo1.getType(), mo2.getType());
      if (c != 0)
        return c;

      if (mo1.getLabel() == null)
        return -1;
      else if (mo2.getLabel() == null)
        return 1;

      c = collator.compare(mo1.getLabel(), mo2.getLabel());
      return (c);
    }
  }

  /**
   * String representation of the model object.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("Label: " + getLabel());
    
    String[] attributeNames = getAttributeNames();
    for (int i=0; i<attributeNames.length; i++)
    {
    	// Every listed name has an attribute, so getAttribute does not return null here.
    	sb.append(" "+attributeNames[i]+": "+this.getAttribute(attributeNames[i]).getValue());
    }

    return sb.toString();
  }
}
