/*
 * Represents one search condition: a SearchTag, a SearchOperation and one or more string values.
 * Every constructor funnels into the list-taking _SearchElement, which drops null and blank values
 * and precomputes a display string with commas escaped, so getValuesString does no work when
 * called. The String-name constructors resolve names through SearchTag.valueOf and
 * SearchOperation.valueOf before taking the same path. equals and hashCode use the tag, the
 * cleaned value list and the operation.
 */
package oracle.sysman.emSDK.logmgmt;

import java.util.ArrayList;
import java.util.List;

public class SearchElement
{

  public static final String COMMA = ",";

  /**
   * As a Java literal this is two backslashes followed by a comma. Used as a replaceAll
   * replacement, where a backslash escapes the next character, it writes a single backslash before
   * each comma, so "a,b" becomes a\,b.
   */
  public static final String ESCAPED_COMMA = "\\\\,";

  private SearchTag m_searchTag;

  // Could take multiple values.
  private List<String> m_values;

  private SearchOperation m_op;

  private String m_valuesString;

  /**
   * Leaves all fields null, m_valuesString included, because only the other constructors compute
   * it.
   */
  public SearchElement()
  {
    super();
  }

  public SearchElement(
    SearchTag searchTag,
    String value,
    SearchOperation op)
  {
    // The single value is wrapped without checking. A null or blank value is then dropped by the
    // list path, leaving an empty value list and an empty values string.
    ArrayList<String> values = new ArrayList<String>();
    values.add(value);
    _SearchElement(searchTag, values, op);
  }

  public SearchElement(
    SearchTag searchTag,
    List<String> values,
    SearchOperation op)
  {
    _SearchElement(searchTag, values, op);
  }

  private void _SearchElement(
    SearchTag searchTag,
    String value,
    SearchOperation op)
  {
    ArrayList<String> values = new ArrayList<String>();
    if ((value != null) &&
        (value.trim().length() > 0))
    {
      values.add(value);
    }
    _SearchElement(searchTag, values, op);
  }

  private void _SearchElement(
    SearchTag searchTag,
    List<String> values,
    SearchOperation op)
  {
    m_searchTag = searchTag;
    m_values = new ArrayList<String>();
    m_op = op;

    m_valuesString = "";
    // Remove any values that are null or empty.
    if (values != null)
    {

      for (int i = 0; i < values.size(); i++)
      {
        String value = values.get(i);

        // Blank means empty after trim, so a value such as " x " passes and is kept untrimmed.
        if ((value != null) && (value.trim().length() > 0))
        {
          m_values.add(value);
        }
      }

      // Escape comma with a backslash
      for (int i = 0; i < m_values.size(); i++)
      {
        // Values are joined with ", " after escaping, so ["a,b", "c"] gives a\,b, c, and the
        // escape keeps a value's own comma apart from the separator.
        m_valuesString += m_values.get(i).replaceAll(COMMA, ESCAPED_COMMA);
        if ((i + 1) < m_values.size())
        {
          m_valuesString += ", ";
        }
      }
    }
  }

  public SearchElement(
    String name,
    String value,
    SearchOperation op)
  {
    _SearchElement(SearchTag.valueOf(name), value, op);
  }

  public SearchElement(
    String name,
    List<String> values,
    SearchOperation op)
  {
    _SearchElement(SearchTag.valueOf(name), values, op);
  }

  public SearchElement(
    String name,
    String value,
    String op)
  {
    _SearchElement(SearchTag.valueOf(name), value, SearchOperation.valueOf(op));
  }

  public SearchElement(
    String name,
    List<String> values,
    String op)
  {
    _SearchElement(SearchTag.valueOf(name), values, SearchOperation.valueOf(op));
  }

  /** Implementation of the standard equals method for this class. */
  @Override
  public boolean equals(
    Object object)
  {
    // Check for identical objects
    if (this == object)
    {
      return true;
    }

    // Check for null objects & classes
    if (!(object instanceof SearchElement))
    {
      return false;
    }

    SearchElement se = (SearchElement) object;

    // Check for element equivalency
    if (!((m_searchTag == se.getSearchTag()) || ((m_searchTag != null) && m_searchTag.equals(se.getSearchTag()))) ||
      !((m_values == se.getValues()) || ((m_values != null) && m_values.equals(se.getValues()))) ||
      !((m_op == se.getSearchOperation()) || ((m_op != null) && m_op.equals(se.getSearchOperation()))))
    {
      return false;
    }

    return true;
  }

  /** Implementation of the standard hashcode method for this class. */
  @Override
  public int hashCode()
  {
    int result = 7;

    result = (17 * result) + (m_searchTag != null ? m_searchTag.hashCode() : 0);

    result = (17 * result) + (m_values != null ? m_values.hashCode() : 0);

    result = (17 * result) + (m_op != null ? m_op.hashCode() : 0);

    return result;
  }

  public SearchTag getSearchTag()
  {
    return m_searchTag;
  }

  public List<String> getValues()
  {
    return m_values;
  }

  public String getValuesString()
  {
    return (m_valuesString);
  }

  public SearchOperation getSearchOperation()
  {
    return m_op;
  }

  public void setSearchTag(
    String name)
  {
    m_searchTag = SearchTag.valueOf(name);
  }

  public void setSearchTag(
    SearchTag searchTag)
  {
    m_searchTag = searchTag;
  }

  public void setValues(
    List<String> values)
  {
    // Stores the list as given, without the null and blank filtering and without a new values
    // string, so getValuesString keeps showing the values set at construction.
    m_values = values;
  }

  public void setOp(
    SearchOperation op)
  {
    m_op = op;
  }

  @Override
  public String toString()
  {

    StringBuffer result = new StringBuffer();
    // Unlike getValuesString, values are joined raw with no comma escaping; the tag and operation
    // are printed through their toString.
    result.append(m_searchTag.toString() + " " + m_op.toString() + " ");
    if ((m_values != null) && (m_values.size() > 0))
    {
      result.append(m_values.get(0));
      if (m_values.size() > 1)
      {
        for (int i = 1; i < m_values.size(); i++)
        {
          result.append(", " + m_values.get(i));
        }
      }
    }
    return (result.toString());
  }
}
