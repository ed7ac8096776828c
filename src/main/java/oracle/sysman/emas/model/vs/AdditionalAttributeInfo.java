/*
 * Holds one labelled attribute whose value lives either in an int field or a text field, chosen by
 * its type code. getValue and setValue route through the same type test, so INT_TYPE and
 * SECONDS_TYPE read and write intValue while every other type uses textValue. The boolean getters
 * turn the type code into display flags. The copy constructor rebuilds the list of label/value
 * pairs rather than sharing it.
 */
package oracle.sysman.emas.model.vs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emas.sdk.model.LabelValuePair;

public class AdditionalAttributeInfo
{
  public AdditionalAttributeInfo(String label)
  {
    this.label = label;
  }

  /**
   * Copies label, text, int, list and type only; name, category, advanced and selectItems keep
   * their field defaults in the new object.
   */
  public AdditionalAttributeInfo(AdditionalAttributeInfo addInfo)
  {
    label = addInfo.getLabel();
    textValue = addInfo.getTextValue();
    intValue = addInfo.getIntValue();
    listValue = copyListValue(addInfo.getListValue());
    type = addInfo.getType();
  }

  /**
   * Returns null for null input; otherwise a new ArrayList of new LabelValuePair objects in source
   * order, so setting a label or value on a copied pair leaves the original pair unchanged.
   */
  public List<LabelValuePair> copyListValue(List<LabelValuePair> original)
  {
    if (original != null)
    {
      List<LabelValuePair> copy = new ArrayList<LabelValuePair>();
      Iterator iter = original.iterator();
      LabelValuePair lvo, lvc;
      while (iter.hasNext())
      {
        lvo = (LabelValuePair) iter.next();
        lvc = new LabelValuePair();
        lvc.setLabel(lvo.getLabel());
        lvc.setValue(lvo.getValue());
        copy.add(lvc);
      }
      return copy;
    }
    else
      return null;
  }

  public void setLabel(String newLabel)
  {
    label = newLabel;
  }

  public String getLabel()
  {
    return label;
  }

  public void setTextValue(String newTextValue)
  {
    textValue = newTextValue;
  }

  public String getTextValue()
  {
    return textValue;
  }

  public void setIntValue(int newIntValue)
  {
    intValue = newIntValue;
  }

  public int getIntValue()
  {
    return intValue;
  }

  public void setListValue(List<LabelValuePair> newListValue)
  {
    listValue = newListValue;
  }

  public List<LabelValuePair> getListValue()
  {
    return listValue;
  }

  public void setType(int newType)
  {
    type = newType;
  }

  public int getType()
  {
    return type;
  }

  /**
   * For example, with type SECONDS_TYPE and intValue 30 the result is "30"; TEXT_TYPE,
   * PASSWORD_TYPE and LIST_TYPE all return textValue.
   */
  public String getValue()
  {
    /*
     * Returns a string that presents the current value.
     * Note: does not apply to LIST_TYPE!
     */
    if ((type == INT_TYPE) || (type == SECONDS_TYPE))
      return intValue + "";
    else
      return textValue;
  }

  /**
   * For the two numeric types Integer.parseInt throws NumberFormatException on null or non-numeric
   * input such as "10s", and the old intValue is kept.
   */
  public void setValue(String val)
  {
    if ((type == INT_TYPE) || (type == SECONDS_TYPE))
      intValue = Integer.parseInt(val);
    else
      textValue = val;
  }

  /**
   * Exactly one of getInputText and getSelection is true for any type value, since both test
   * LIST_TYPE with opposite results.
   */
  public boolean getInputText()
  {
    /*
     * Returns the value for the InputText visibility.
     */
    return (type != AdditionalAttributeInfo.LIST_TYPE);
  }

  public boolean getPassword()
  {
    return (type == AdditionalAttributeInfo.PASSWORD_TYPE);
  }

  public boolean getSeconds()
  {
    return (type == AdditionalAttributeInfo.SECONDS_TYPE);
  }

  public boolean getSelection()
  {
    return (type == AdditionalAttributeInfo.LIST_TYPE);
  }

  public void setName(String newName)
  {
    name = newName;
  }

  public String getName()
  {
    return name;
  }

  public void setSelectItems(ArrayList<Object> newSelectItems)
  {
    selectItems = newSelectItems;
  }

  public List<Object> getSelectItems()
  {
    return selectItems;
  }

  private String name;
  private String label;
  private String textValue;
  private int intValue;
  private List<LabelValuePair> listValue;
  /**
   * One of the *_TYPE constants; the default 0 is TEXT_TYPE.
   */
  private int type;
  /**
   * One of the CATEGORY_* constants; the default 0 is CATEGORY_USER.
   */
  private int category;
  private boolean advanced;
  private List<Object> selectItems;
  public static final int TEXT_TYPE = 0;
  public static final int INT_TYPE = 1;
  public static final int LIST_TYPE = 2;
  public static final int PASSWORD_TYPE = 3;
  public static final int SECONDS_TYPE = 4;

  public static final int CATEGORY_USER = 0;
  public static final int CATEGORY_PROVIDER = 1;

  public void setCategory(int newCategory)
  {
    category = newCategory;
  }

  public int getCategory()
  {
    return category;
  }

  public void setAdvanced(boolean newAdvanced)
  {
    advanced = newAdvanced;
  }

  public boolean getAdvanced()
  {
    return advanced;
  }
}
