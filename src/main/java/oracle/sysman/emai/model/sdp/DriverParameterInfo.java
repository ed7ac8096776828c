/*
 * Holds one driver configuration parameter as a node of an editable tree, bound to JSF through
 * SelectItem lists and plain getters and setters. The second constructor builds a leaf from JMX
 * CompositeData metadata. Group nodes keep their children in values. A child group is made by
 * addChild, which copies the memberDef template and fills it from name/value CompositeData.
 * memberDef must be set before adding children, and values must already exist. addValueChild
 * creates values when absent, and parent links let removeFromParent detach a group later.
 */
package oracle.sysman.emai.model.sdp;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.rsc.sdp.SDPMsg;

public class DriverParameterInfo
{
  /**
   * Key strings of CompositeData items: name/value pairs feed group members in addChild, and
   * label/value pairs feed allowed values in the constructor, which uses the same strings as
   * literals.
   */
  public static final String PROP_NAME_FIELD = "name";
  public static final String PROP_VALUE_FIELD = "value";
  public static final String ALLOWEDVALUE_LABEL_FIELD = "label";
  public static final String ALLOWEDVALUE_VALUE_FIELD = "value";
  
  // Enum Constant for UI Component type
  public static final String UI_COMP_INPUT = "Input";
  
  /**
   * The constructor switches a parameter to this type (written there as the literal "Enum") when
   * it receives more than one allowed value.
   */
  public static final String UI_COMP_ENUM = "Enum";
  
  private String paramName;
  
  private String type;
  
  private String uiComponentType;
  
  private String label;
  
  private String description;
  
  private boolean mandatory;
  
  private boolean encodedCredential;
  
  private boolean readonly;
  
  /**
   * Stored as Object, but getBooleanValue casts it to String, so a non-String value there throws
   * ClassCastException.
   */
  private Object value;
  /**
   * Never null through either constructor; setAllowedValues refills this same list instead of
   * replacing it.
   */
  private List<SelectItem> allowedValues;
  /**
   * Child nodes: group nodes under a parameter, or a group's attribute copies; null until
   * addValueChild or setValues creates it.
   */
  private List<DriverParameterInfo> values;
  
  private PasswordInfo password;
  /**
   * Template attribute list; addChild copies it into every new group, and without it addChild
   * returns null.
   */
  private List<DriverParameterInfo> memberDef;
  
  private String icon;
  private boolean leafNode;
  private boolean addEnabled;
  private boolean deleteEnabled;
  private boolean expanded;
  
  /**
   * Set by addChild on new groups and their attributes; removeFromParent relies on it.
   */
  private DriverParameterInfo parent;
  
  /**
   * Defaults to an unnamed String leaf shown as Input, with no children, template or password.
   */
  public DriverParameterInfo()
  {
    this.paramName = "";
    this.type = "java.lang.String";
    this.uiComponentType = UI_COMP_INPUT;
    this.label = "";
    this.description = "";
    this.mandatory = false;
    this.encodedCredential = false;
    this.readonly = false;
    this.value = null;
    this.allowedValues = new ArrayList<SelectItem>();
    this.values = null;
    
    this.password = null;
    this.memberDef = null;
    
    this.icon = null;
    this.leafNode = true;
    this.addEnabled = false;
    this.deleteEnabled = false;
    this.expanded = false;
    
    this.parent = null;
  }
  
  /**
   * Null Boolean flags become false. With allowedValues of length 0 or 1 the node stays Input with
   * type from the caller; with 2 or more it becomes an Enum listing every item.
   */
  public DriverParameterInfo(String name, String type, String label, String desc, Boolean mand,
                             Boolean encoded, Boolean readonly, String defaultValue,
                             CompositeData[] allowedValues)
  {
    this.allowedValues = new ArrayList<SelectItem>();
    this.leafNode = true;
    this.paramName = name;
    this.type = type;
    this.uiComponentType = UI_COMP_INPUT;
    this.label = label;
    this.description = desc;
    if (mand != null)
    {
      this.mandatory = mand.booleanValue();
    }
    else
    {
      this.mandatory = false;
    }
    
    if (readonly != null)
    {
      this.readonly = readonly.booleanValue();
    } else {
      this.readonly = false;
    }
    // Any non-null encoded flag, even false, attaches a PasswordInfo holding an empty value.
    if (encoded != null)
    {
      setEncodedCredential(encoded.booleanValue());
      setPassword(new PasswordInfo("UCS", ""));
    }
    else
    {
      setEncodedCredential(false);
    }
    
    this.value = defaultValue;
    if ((allowedValues != null) && (allowedValues.length > 1))
    {
      this.uiComponentType = "Enum";
      this.type = "java.lang.Enum";
      
      ArrayList<SelectItem> nvList = new ArrayList<SelectItem>();
      for (int i = 0; i < allowedValues.length; i++)
      {
        CompositeData aVal = allowedValues[i];
        // Both entries are cast to String, so a non-String label or value throws
        // ClassCastException.
        SelectItem nv = new SelectItem((String)aVal.get("value"), (String)aVal.get("label"));
        nvList.add(nv);
      }
      setAllowedValues(nvList);
    }
  }
  
  /**
   * Marks this node as allowing additions, makes sure values exists, then labels the new group
   * with the localized DOMAIN_DRIVER_PARAM_GROUP message with the name (passed through
   * SDPUtil.deNull) as its argument.
   */
  public void addValueChild(final String name, CompositeData[] vals)
  {
    this.addEnabled = true;
    if (this.values == null)
    {
      this.values = new ArrayList<DriverParameterInfo>();
    }
    
    final Locale locale = NLSUtil.getClientLocale();
    final ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
    String gName;
    gName = MessageFormat.format(rb.getString("DOMAIN_DRIVER_PARAM_GROUP"), new Object[] { SDPUtil.deNull(name) });
    addChild(name, gName, vals);
  }
  
  /**
   * Adds a group with an empty name, the localized "new group" label and no initial values;
   * returns null when memberDef is unset.
   */
  public DriverParameterInfo addEmptyChild()
  {
    final Locale locale = NLSUtil.getClientLocale();
    final ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
    String label = rb.getString("DOMAIN_DRIVER_PARAM_GROUP_NEW");
    
    return addChild("", label, null);
  }
  
  /**
   * Builds a non-leaf, deletable, expanded group from a copy of memberDef, fills each attribute
   * from elemVals, links parents and appends the group to values, which must already be non-null
   * here.
   */
  public DriverParameterInfo addChild(String name, String label, CompositeData[] elemVals)
  {
    if (this.memberDef == null)
    {
      return null;
    }
    DriverParameterInfo elemNode = new DriverParameterInfo();
    
    elemNode.setParamName(name);
    elemNode.setLabel(label);
    elemNode.setLeafNode(false);
    elemNode.setIcon("/images/folder.gif");
    elemNode.setDeleteEnabled(true);
    
    elemNode.setExpanded(true);
    // setValues copies each template entry, so later value edits on this group do not reach
    // memberDef or sibling groups; PasswordInfo objects and nested templates are still shared by
    // reference.
    elemNode.setValues(this.memberDef);
    for (DriverParameterInfo attr : elemNode.getValues()) {
      // The groupName attribute always takes the group's own name rather than a matching elemVals
      // entry.
      if ("groupName".equals(attr.getParamName()))
      {
        attr.setValue(name);
      }
      else if (elemVals != null)
      {
        // Linear search in which the first entry with the same name wins. For example
        // {name:"host", value:"x"} sets the host attribute to "x". A null name throws
        // NullPointerException.
        for (int i = 0; i < elemVals.length; i++)
        {
          
          String newName = (String)elemVals[i].get("name");
          String newValue = (String)elemVals[i].get("value");
           if (newName.equals(attr.getParamName()))
           {
             // Encoded attributes keep the new text in a fresh PasswordInfo and leave value
             // untouched.
             if (attr.getEncodedCredential())
             {
               PasswordInfo pswd = new PasswordInfo("UCS", newValue);
               attr.setPassword(pswd);
             }
             else
             {
               attr.setValue(newValue);
             }
             break;
           }
        }
      }
        // Replaces the parent reference copied from the template so that every attribute points at
        // its new group.
        attr.setParent(elemNode); 
    }
    
    elemNode.setParent(this);    
    this.values.add(elemNode);
    setExpanded(true);
    
    return elemNode;
  }
  
  /**
   * List.remove uses equals, which this class does not override, so only this exact instance is
   * removed. The call does nothing when parent is null, and the parent field itself stays set.
   */
  public void removeFromParent()
  {
    if (this.parent != null)
      this.parent.values.remove(this);
  }
  
  public void setParamName(String paramName)
  {
    this.paramName = paramName;
  }
  
  public String getParamName()
  {
    return this.paramName;
  }
  
  public void setType(String newType)
  {
    this.type = newType;
  }
  
  public String getType()
  {
    return this.type;
  }
  
  public void setUiComponentType(String uiComponentType)
  {
    this.uiComponentType = uiComponentType;
  }
  
  public String getUiComponentType()
  {
    return this.uiComponentType;
  }
  
  public void setLabel(String label)
  {
    this.label = label;
  }
  
  public String getLabel()
  {
    return this.label;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }
  
  public String getDescription()
  {
    return this.description;
  }
  
  public void setMandatory(boolean mandatory)
  {
    this.mandatory = mandatory;
  }
  
  public boolean getMandatory()
  {
    return this.mandatory;
  }
  
  public void setEncodedCredential(boolean encodedCredential)
  {
    this.encodedCredential = encodedCredential;
  }
  
  public boolean getEncodedCredential()
  {
    return this.encodedCredential;
  }
  
  public void setReadonly(boolean readonly)
  {
    this.readonly = readonly;
  }
  
  public boolean getReadonly()
  {
    return this.readonly;
  }
  
  public void setValue(Object value)
  {
    this.value = value;
  }
  
  public Object getValue()
  {
    return this.value;
  }
  
  /**
   * Stored as the string "true" or "false" so the value keeps the same String form as other
   * parameters.
   */
  public void setBooleanValue(boolean booleanValue)
  {
    this.value = Boolean.toString(booleanValue);
  }
  
  /**
   * A null value or any string other than a case-insensitive "true" yields false.
   */
  public boolean getBooleanValue()
  {
    return Boolean.parseBoolean((String)this.value);
  }
  
  public void setPassword(PasswordInfo password)
  {
    this.password = password;
  }
  
  public PasswordInfo getPassword()
  {
    return this.password;
  }
  
  /**
   * Null drops the children. Otherwise each entry becomes a new node, and nested values are copied
   * recursively through this method. uiComponentType, allowedValues and expanded are not copied,
   * so the copies return to Input, an empty allowed list and collapsed.
   */
  public void setValues(List<DriverParameterInfo> values)
  {
    if (values == null)
    {
      this.values = null;
      return;
    }
    

    // Reuses the existing list instance, so a list obtained earlier from getValues sees the new
    // contents.
    if (this.values != null)
    {
      this.values.clear();
    }
    else
    {
      this.values = new ArrayList<DriverParameterInfo>();
    }
    

    for (DriverParameterInfo p : values)
    {
      DriverParameterInfo newParam = new DriverParameterInfo();
      newParam.setParamName(p.getParamName());
      newParam.setType(p.getType());
      newParam.setLabel(p.getLabel());
      newParam.setDescription(p.getDescription());
      newParam.setMandatory(p.getMandatory());
      newParam.setEncodedCredential(p.getEncodedCredential());
      newParam.setReadonly(p.getReadonly());
      newParam.setValue(p.getValue());
      newParam.setPassword(p.getPassword());
      newParam.setValues(p.getValues());
      newParam.setIcon(p.getIcon());
      newParam.setLeafNode(p.getLeafNode());
      newParam.setAddEnabled(p.getAddEnabled());
      newParam.setDeleteEnabled(p.getDeleteEnabled());
      newParam.setMemberDef(p.getMemberDef());
      newParam.setParent(p.getParent());
      
      this.values.add(newParam);
    }
  }
  
  public List<DriverParameterInfo> getValues()
  {
    return this.values;
  }
  
  public void setMemberDef(List<DriverParameterInfo> memberDef)
  {
    this.memberDef = memberDef;
  }
  
  public List<DriverParameterInfo> getMemberDef()
  {
    return this.memberDef;
  }
  
  public void setIcon(String icon)
  {
    this.icon = icon;
  }
  
  public String getIcon()
  {
    return this.icon;
  }
  
  public void setLeafNode(boolean leafNode)
  {
    this.leafNode = leafNode;
  }
  
  public boolean getLeafNode()
  {
    return this.leafNode;
  }
  
  public void setAddEnabled(boolean addEnabled)
  {
    this.addEnabled = addEnabled;
  }
  
  public boolean getAddEnabled()
  {
    return this.addEnabled;
  }
  
  public void setDeleteEnabled(boolean deleteEnabled)
  {
    this.deleteEnabled = deleteEnabled;
  }
  
  public boolean getDeleteEnabled()
  {
    return this.deleteEnabled;
  }
  
  public void setExpanded(boolean expanded)
  {
    this.expanded = expanded;
  }
  
  public boolean getExpanded()
  {
    return this.expanded;
  }
  
  public void setParent(DriverParameterInfo parent)
  {
    this.parent = parent;
  }
  
  public DriverParameterInfo getParent()
  {
    return this.parent;
  }

  /**
   * @return the allowedValues
   */
  public List<SelectItem> getAllowedValues() {
    // Returns the live list, so changes by the caller alter this parameter's choices.
    return allowedValues;
  }

  /**
   * Replaces the allowed values with copies of the given items.
   * @param allowedValues the allowedValues to set
   */
  public void setAllowedValues(List<SelectItem> allowedValues) {
    // A null argument throws NullPointerException after the old items are already cleared.
    this.allowedValues.clear();
    for(SelectItem si:allowedValues)
    {
      // Only value and label carry over; other SelectItem properties of the source are dropped.
      this.allowedValues.add(new SelectItem(si.getValue(), si.getLabel()));
    }
  }
}
