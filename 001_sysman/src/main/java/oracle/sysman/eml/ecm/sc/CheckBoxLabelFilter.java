package oracle.sysman.eml.ecm.sc;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;

/**
 * A filter composed of a checkbox with two possible mutually exclusive values.
 * A checkbox filter internally is composed of a label filter with a couple of choices.
 */
public class CheckBoxLabelFilter extends LabelChoiceFilter
{
  /**
   * Creates a boolean (check) filter with 2 possible values.
   * @param labelKey The key for localized text of filter label.
   * @param checkedValue The returned value, when checked.
   * @param uncheckedValue The returned value, when not checked.
   */
  public CheckBoxLabelFilter(String labelKey, String checkedValue, String uncheckedValue)
  {
    // The superclass gets an empty list; the two real choices are built below and replace it.
    super(labelKey, new ArrayList());
    ArrayList choiceIdSqlPairs = new ArrayList();
    // Index 0 is the checked value and index 1 the unchecked value; setDefaultState and
    // createFilterRow both rely on this order. The id slot is null.
    choiceIdSqlPairs.add(new String[]{null, checkedValue});
    choiceIdSqlPairs.add(new String[]{null, uncheckedValue});
    // toArray returns a fresh two-element array here, since the one-element array passed in is too
    // small to hold both pairs.
    m_choiceIdSqlPairs = (String[][])choiceIdSqlPairs.toArray(new String[1][1]);
    m_type = 6;
    // Unchecked is the default, so the second value is returned until the state changes.
    setDefaultState(false);
  }

  /**
   * Creates a boolean (check) filter with 2 possible values.
   * @param labelKey The key for localized text of filter label.
   * @param checkedValue The returned value, when checked.
   * @param uncheckedValue The returned value, when not checked.
   * @param generateSql The flag for filter's SQL generation.
   */
  public CheckBoxLabelFilter(String labelKey, String checkedValue, String uncheckedValue,
                             boolean generateSql)
  {
    this(labelKey, checkedValue, uncheckedValue);
    m_generateSql = generateSql;
    // Whether the filter yields a return column follows the SQL generation flag.
    setReturnColumn(m_generateSql);
  }

  /**
   * Sets the default state of the checkbox.
   * @param isChecked true to make the default "checked" (first value returned), false for 2nd value.
   */
  public void setDefaultState(boolean isChecked)
  {
    if (isChecked)
      m_topValueIndex = 0;
    else
      m_topValueIndex = 1;
  }

  /**
   * Creates a filter row for checkbox label filter.
   * @param sb SearchBean instance.
   * @param request HttpServletRequest instance.
   * @param filterIdx Index of the filter on a layout (0..n).
   * @param filterInstanceIndex Index of the filter instance (0 for single-instance).
   * @param column The layout column.
   */
  RowLayoutBean createFilterRow(SearchBean sb, HttpServletRequest request, int filterIdx,
                                  int filterInstanceIndex, int column)
  {
    CheckBoxBean checkBoxBean = new CheckBoxBean();
    String uiKey = getFilterInstanceUiKey(filterInstanceIndex);
    checkBoxBean.setName(uiKey + "CBI");
    checkBoxBean.setID(uiKey);
    checkBoxBean.setText(getFilterLabelText(sb));
    checkBoxBean.setShortDesc(getShortDesc(sb));
    FormFilterInfo ffi = getFormFilterInfo(sb, filterInstanceIndex);
    // With no form info or no selection, the index stays -1 and the box renders unchecked.
    int selIdx = -1;
    if (ffi != null)
    {
      if (ffi.getSelectedValueIndex() != -1)
        selIdx = ffi.getSelectedValueIndex();
    }
    // Only index 0, the checked value, ticks the box.
    checkBoxBean.setChecked(selIdx == 0);

    if (detectUserChange())
    {
      // report clicks on the checkbox as a filter change
      checkBoxBean.setOnClick(getFilterChangedScript(uiKey));
    }
    RowLayoutBean row1 = new RowLayoutBean();
    RowLayoutBean row3 = new RowLayoutBean();
    CellFormatBean cell2 = new CellFormatBean();
    // In a 3-column layout the checkbox spans all three cells without wrapping; otherwise it takes
    // a single row.
    if (m_searchDescriptor.getColCnt(sb.inSimpleMode(), column) == 3)
    {
      // 3 columns
      cell2.setColumnSpan(3);
      cell2.setWrappingDisabled(true);
      cell2.addIndexedChild(checkBoxBean);
      if (isSimpleFilterWithGoButton(sb))
      {
        setSimpleButton_onEnter(checkBoxBean, row3, sb);
        return (create3ColumnRow(row1, cell2, row3));
      }
      return (create2ColumnRow(row1, cell2, 8));
    }
    // 2 columns
    RowLayoutBean row2 = new RowLayoutBean();
    row2.addIndexedChild(checkBoxBean);
    if (isSimpleFilterWithGoButton(sb))
    {
      setSimpleButton_onEnter(checkBoxBean, row3, sb);
      return (create3ColumnRow(row1, row2, row3));
    }
    return (create2ColumnRow(row1, row2));
  }
}
