/*
 * Holds one input parameter's metadata and its list-of-values choices, and answers lookups against
 * them. setLovValues turns BaseLovItem entries into JSF SelectItem objects. suggestedItems filters
 * these by label prefix, and isValidLovValue checks for an exact label match. isLovParameter
 * searches the separate lovParameters name list. Until setLovValues runs, lovValues is null, and
 * the lookups give false or an empty list, except suggestedItems with "*" or "%", which returns
 * that null.
 */
package oracle.sysman.core.swb.uimodel.collection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swb.BaseLovItem;
import oracle.sysman.emSDK.util.logging.Logger;

public class InputParameter
{
  int position;
  int type;
  String name;
  String label;
  String description;
  String value;
  String credentialAttribute;
  boolean required;
  boolean password;
  boolean dynamicLov;
  /**
   * Null until setLovValues runs; after that it is non-null, possibly empty.
   */
  List<SelectItem> lovValues;
  List<String> lovParameters;
  List<String> multiValues;

  /**
   * Matches labels that start with the typed text, ignoring case under the request locale. The
   * text is matched literally, so characters such as "." or "(" have no pattern meaning.
   * Example: "ab" matches "ABC" but not "XAB".
   */
  public List<SelectItem> suggestedItems(String value) {
    logger.fine("getSuggestedItems for String = " + value);
    List<SelectItem> selectItems = new ArrayList<SelectItem>();


    // A trimmed "*" or "%" returns the stored list itself, not a copy, so changes to the result
    // change lovValues. Any other text builds a new list.
    if (value.trim().equals("*") || value.trim().equals("%"))
    {
        selectItems = lovValues;
    }
    else if (lovValues != null && lovValues.size() > 0)
    {
        for (SelectItem selectItem : lovValues)
        {
          // The pattern depends only on value, so it is the same for every item; ".*" makes the
          // match a prefix test.
          // Uppercasing uses the request locale, so case folding follows the user's language.
          Locale locale = EMExecutionContext.getExecutionContext().getLocale();
          String itemString = Pattern.quote(value.toUpperCase(locale)) + ".*";
          if (Pattern.matches(itemString.toUpperCase(locale), selectItem.getLabel().toString().toUpperCase(locale)))
          {
            selectItems.add(selectItem);
          }
        }
    }


    return selectItems;
  }

  public boolean isValidLovValue(String value)
  {
    // The loop does not stop at a match, and the result is true if any label equals value exactly,
    // case included. Item values are never compared, only labels. A null or empty lovValues gives
    // false.
    boolean validLovValue = false;

    if (lovValues != null && lovValues.size() > 0)
    {
      for (SelectItem selectItem : lovValues)
      {
        if (selectItem.getLabel().equals(value))
        {
          validLovValue = true;
        }
      }
    }
    return validLovValue;
  }

  public boolean isLovParameter(String name)
  {
    // Names must match exactly, case included. The search ends at the first hit, and a null or
    // empty lovParameters gives false.
    boolean isLovParameter = false;

    if (lovParameters!=null && lovParameters.size() > 0)
    {
      for (String parmName : lovParameters)
      {
        if (parmName.equals(name))
        {
          isLovParameter = true;
          break;
        }
      }
    }
    return isLovParameter;
  }

  public InputParameter()
  {
  }

  public void setPosition(int position)
  {
    this.position = position;
  }

  public int getPosition()
  {
    return position;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public int getType()
  {
    return type;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public String getLabel()
  {
    return label;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }

  public void setRequired(boolean required)
  {
    this.required = required;
  }

  public boolean isRequired()
  {
    return required;
  }

  public void setPassword(boolean password)
  {
    this.password = password;
  }

  public boolean isPassword()
  {
    return password;
  }

  public void setLovValues(List<BaseLovItem> lovListValues)
  {

    // Each call replaces the whole list with a fresh one, dropping earlier items. Null input
    // leaves an empty list rather than null, so the "*" case of suggestedItems then returns an
    // empty list.
    lovValues = new ArrayList<SelectItem>();
    if (lovListValues != null)
    {
      for (BaseLovItem lovItem : lovListValues) {
        // Only label, value and description carry over from each BaseLovItem.
        SelectItem selectItem = new SelectItem();
        selectItem.setLabel(lovItem.getLabel());
        selectItem.setValue(lovItem.getValue());
        selectItem.setDescription(lovItem.getDescription());
        lovValues.add(selectItem);
      }
    }
  }


  public List<SelectItem> getLovValues()
  {
    return lovValues;
  }

  public void setLovParameters(List<String> lovParameters)
  {
    // Stores the caller's list reference as is, and isLovParameter reads it directly.
    this.lovParameters = lovParameters;
  }

  public List<String> getLovParameters()
  {
    return lovParameters;
  }

  public void setMultiValues(List<String> multiValues)
  {
    this.multiValues = multiValues;
  }

  public List<String> getMultiValues()
  {
    return multiValues;
  }

  public void setDynamicLov(boolean dynamicLov) {
    this.dynamicLov = dynamicLov;
  }

  public boolean isDynamicLov()
  {
    return dynamicLov;
  }

  public void setCredentialAttribute(String credentialAttribute) {
    this.credentialAttribute = credentialAttribute;
  }

  public String getCredentialAttribute()
  {
    return credentialAttribute;
  }
  private static Logger logger = Logger.getLogger(InputParameter.class);
}
