/*
 * Manages a test property whose values are a list of name=value entries. It reads the posted form
 * back into the stored entries and builds one UI row for each entry. updateForm takes the stored
 * list and overlays each index with the posted name and value fields. It then encodes each pair
 * again and stores the whole list back. createValueRow works the other way: it splits a stored
 * entry at its first "=" and decodes both halves into inputs, plus an optional mode list,
 * add/delete buttons and hidden labels. Both paths read the "NameValueFieldType" qualifier, and
 * "FixedListWithDisabledName" locks the name and drops the add/delete buttons.
 */
package oracle.sysman.eml.gensvc.test.util;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.FormattedTextBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.sysman.emSDK.aslm.gensvc.test.util.MultipleValuesHandler;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;
import oracle.sysman.emSDK.testMetadata.TestProperty;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.gensvc.admin.data.ui.AbstractPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.TestMetadataRenderer;
import oracle.sysman.resources.CommonResourceBundle;

public class NameValuePairHandler extends MultipleValuesHandler
{

    /**
     * Returned by getQualifierName to identify this handler's qualifier.
     */
    private static final String NAME_VALUE_PAIR_QUALIFIER_NAME = "NameValuePair";

    protected static final String NAME_VALUE_PAIR_DELIM  = "=";
    /**
     * Suffixes that end each field's request parameter name; for property "hosts", row 2's name
     * field is read as "testMetadata_hosts:2:n" and its value as "testMetadata_hosts:2:v".
     */
    protected static final String NAME_ELEMENT_LABEL = "n";
    protected static final String VALUE_ELEMENT_LABEL = "v";
    protected static final String FIXED_LIST_WITH_DISABLED_NAME = "FixedListWithDisabledName";
    private static Logger s_log = Logger.getLogger(NameValuePairHandler.class);

    @Override
    public void updateForm(HttpServletRequest request, AbstractPropUIBean propBean, String name)
    {
        // Every parameter read below is this prefix, a colon, the row index, a colon and the n or
        // v suffix.
        String prefixedPropertyName = "testMetadata_" + name;
        TestPropertyReader reader = propBean.getTestPropertyReader();
        TestProperty prop = reader.getPropertyByName(name);
        boolean isPassword = prop.getIsPassword();
        boolean isFixedListWithDisabledName = getQualifierForFixedList(prop);

        // With no stored list there is nothing to overlay. Entries are replaced by index only, so
        // posted rows beyond the stored size are ignored and the list never grows or shrinks here.
        ArrayList values = getPropertyValues(request, propBean, name);
        if (values == null)
        {
            return;
        }
        for (int i = 0; i < values.size(); i++)
        {
            if (!isFixedListWithDisabledName)
            {
                String n = request.getParameter(
                           prefixedPropertyName + ":" + i
                           + ":" + NAME_ELEMENT_LABEL);
                // A row whose name field was not posted keeps its stored entry unchanged.
                if (n != null)
                {
                    String v = request.getParameter(
                               prefixedPropertyName + ":" + i
                               + ":" + VALUE_ELEMENT_LABEL);
                    // A posted name with no value field is stored with an empty value.
                    if (v == null)
                    {
                        v = "";
                    }
                    else
                    {
                        // The six-asterisk mask is what a password field shows, so posting it back
                        // means the user did not change it and the stored secret is kept.
                        if (isPassword && v.equals("******"))
                        {
                            continue;    // dont update
                        }
                    }
                    // formatUIInput trims and joins with "=" before the whole string is encoded,
                    // so name " a " and value "b " give the encoding of "a=b".
                    values.set(i, MultipleValuesUtil.encode(formatUIInput(new String[]{n, v})));
                }
            }
            else
            {
                // In fixed-list mode the name input is read-only, so the posted value decides
                // whether the row is updated.
                String v = request.getParameter(prefixedPropertyName + ":" + i + ":" + VALUE_ELEMENT_LABEL);
                if (v != null)
                {

                    String n = request.getParameter(prefixedPropertyName + ":" + i + ":" + NAME_ELEMENT_LABEL);
                    if (n == null)
                    {
                        // With no posted name, the old name is recovered from the stored entry,
                        // split only at the first "=" so that "a=b=c" yields name "a". The name
                        // part is decoded before the pair is encoded again.
                        String[] nvPair = ((String)values.get(i)).split(NAME_VALUE_PAIR_DELIM, 2);
                        n = MultipleValuesUtil.decode(nvPair[0]);
                    }
                    // Checked only after the name is resolved, and as above, leaves the stored
                    // entry untouched when the mask comes back.
                    if (isPassword && v.equals("******"))
                    {
                        continue;    // dont update
                    }

                    values.set(i, MultipleValuesUtil.encode(formatUIInput(new String[]{n, v})));
                }
            }
        }

        // The list is written back even when no entry changed.
        setPropertyValues(propBean, name, values);
    }

    // Headers is very simple
    protected RowLayoutBean createHeadersRow(HttpServletRequest request, boolean isReadOnly)
    {
        // Header cells line up with the columns of createValueRow: name, three spacer cells over
        // the spacer, "=" and spacer, then value. A read-only form gets an empty header row.
        RowLayoutBean headersRow = new RowLayoutBean();
        if (!isReadOnly)
        {
            ResourceBundle rb = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
    
            // Name
            String c0Label = rb.getString("NAME");
            FormattedTextBean namesColHeader = new FormattedTextBean(c0Label);
            headersRow.addIndexedChild(createHeaderCell(namesColHeader));
    
            // "="
            SpacerBean spacerHeader = new SpacerBean();
            // The same spacer instance fills all three cells.
            headersRow.addIndexedChild(createHeaderCell(spacerHeader));
            headersRow.addIndexedChild(createHeaderCell(spacerHeader));
            headersRow.addIndexedChild(createHeaderCell(spacerHeader));
    
            // Value
            c0Label = rb.getString("VALUE");
            FormattedTextBean valuesColHeader = new FormattedTextBean(c0Label);
            headersRow.addIndexedChild(createHeaderCell(valuesColHeader));
    
        }
        return headersRow;
    }

    /**
     * Builds one row for a single stored entry; value is the encoded stored string and index ties
     * the field names to the parameters updateForm reads.
     */
    protected RowLayoutBean createValueRow(HttpServletRequest request,
                                           TestPropertyReader reader,
                                           TestProperty property,
                                           TestProperty modesProperty,
                                           String namePrefix,
                                           String value,
                                           String mode,
                                           int index,
                                           int numValueRows,
                                           boolean expandable,
                                           List partialRenderList,
                                           boolean primary,
                                           boolean readOnly,
                                           boolean templateModeOn)
    {
        SpacerBean spacer = null;
        boolean isPassword = property.getIsPassword();
        boolean isFixedListWithDisabledName = getQualifierForFixedList(property);

        // A null value or one without "=" yields an empty name and an empty value.
        NameValuePairUtil.NameValueStringPair pair = parseNameValuePair(value, true);
        ResourceBundle rb = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

        RowLayoutBean row = new RowLayoutBean();

        // Name Cell
        TextInputBean inputName = createTextInput(property, namePrefix, pair.getName(), index,
                                                  32, 1, NAME_ELEMENT_LABEL, false, primary, readOnly, templateModeOn);
        inputName.setShortDesc(rb.getString("NAME"));
        // The ID is set to the field name so the hidden label at the end of the row can point to
        // it.
        inputName.setID(inputName.getName());
        if (isFixedListWithDisabledName)
        {
            inputName.setReadOnly(true);
        }

        row.addIndexedChild(inputName);

        // In fixed-list mode a row with no name is made read-only as a whole, which also affects
        // the value input and the mode list below.
        if (isFixedListWithDisabledName && pair.getName().length() == 0)
        {
            readOnly = true;
        }

        // The "=" sign and its spacers are left out only for a read-only row whose name and value
        // are both empty.
        if (pair.getName().length() > 0
            || pair.getValue().length() > 0
            || !readOnly)
        {
            // Spacer
            spacer = new SpacerBean(5, 1);
            row.addIndexedChild(spacer);

            // "=" sign
            StyledTextBean eqSign = new StyledTextBean(NAME_VALUE_PAIR_DELIM, "OraPromptText");
            row.addIndexedChild(eqSign);

            // Spacer
            row.addIndexedChild(spacer);
        }

        // Value Cell
        TextInputBean inputValue = createTextInput(property, namePrefix, pair.getValue(), index,
                                                   64, 1, VALUE_ELEMENT_LABEL, isPassword, primary,
                                                   readOnly, templateModeOn);
        inputValue.setShortDesc(rb.getString("VALUE"));
        inputValue.setID(inputValue.getName());
        row.addIndexedChild(inputValue);

        ChoiceBean modesDroplist = null;
        // The mode column exists only when a modes property is given; its spacer is added even if
        // the drop-down list is then skipped.
        if (modesProperty != null)
        {
            // Spacer
            spacer = new SpacerBean(10, 1);
            row.addIndexedChild(spacer);
            if (pair.getName().length() > 0
                || pair.getValue().length() > 0
                || !readOnly)
            {
                String modeStr = null;
                // With no stored mode the modes property's default is used, or null if it has
                // none; a stored mode is decoded first.
                if (mode == null)
                {
                    Object defaultObj = modesProperty.getDefaultValue();
                    modeStr = (defaultObj == null)?null:defaultObj.toString();
                }
                else
                {
                    modeStr = MultipleValuesUtil.decode(mode);
                }
                modesDroplist = createDropDownList(request, reader, modesProperty,
                                                   namePrefix, modeStr, index, readOnly);
                String modeConfigLabel = TestMetadataRenderer.getDisplayLabel(request, reader,
                                                                              modesProperty.getDisplayName(),
                                                                              modesProperty.getDisplayID());
                modesDroplist.setShortDesc(modeConfigLabel);
                modesDroplist.setID(modesDroplist.getName());

                row.addIndexedChild(modesDroplist);
            }
        }

        spacer = new SpacerBean(5, 1);
        row.addIndexedChild(spacer);

        // Rows cannot be added in fixed-list mode. Password properties pass a null partial-render
        // list to the button.
        if (!isFixedListWithDisabledName)
        {
            UINode addBtn = createAddButton(request, property, namePrefix, index,
                                            (isPassword ? null : partialRenderList), readOnly, templateModeOn);
            row.addIndexedChild(addBtn);
        }

        // Delete buttons appear only for expandable lists and never in fixed-list mode.
        if (expandable && !isFixedListWithDisabledName)
        {
            UINode delBtn = createDeleteButton(request, property, namePrefix, index,
                                               (isPassword ? null : partialRenderList), readOnly, templateModeOn);
            row.addIndexedChild(delBtn);
        }

        // For Accessibility
        String labelLabel = property.getDisplayName() + " " + inputName.getShortDesc() + " " + index;
        StyledTextBean labelBean = new StyledTextBean(labelLabel, "p_OraHiddenLabel");
        labelBean.setLabeledNodeID(inputName.getID());
        row.addIndexedChild(labelBean);

        labelLabel = property.getDisplayName() + " " + inputValue.getShortDesc() + " " + index;
        labelBean = new StyledTextBean(labelLabel, "p_OraHiddenLabel");
        labelBean.setLabeledNodeID(inputValue.getID());
        row.addIndexedChild(labelBean);

        if (modesDroplist != null)
        {
            labelLabel = modesDroplist.getShortDesc() + " " + index;
            labelBean = new StyledTextBean(labelLabel, "p_OraHiddenLabel");
            labelBean.setLabeledNodeID(modesDroplist.getID());
            row.addIndexedChild(labelBean);
        }

        return row;
    }

    /**
     * A lone "=" parses back as an empty name and an empty value.
     */
    protected String getEmptyValue()
    {
        return NAME_VALUE_PAIR_DELIM;
    }

    public String getQualifierName()
    {
        return NAME_VALUE_PAIR_QUALIFIER_NAME;
    }

    protected String formatUIInput(String[] rawUIInput)
    {
        // Input must hold exactly two elements; anything else becomes the empty value "=". A null
        // part becomes "", so {null, " x "} gives "=x".
        if (rawUIInput != null && rawUIInput.length == 2)
        {
            String n = rawUIInput[0] == null?"":rawUIInput[0].trim();
            String v = rawUIInput[1] == null?"":rawUIInput[1].trim();
            return n + NAME_VALUE_PAIR_DELIM + v;
        }
        return getEmptyValue();
    }

    private NameValuePairUtil.NameValueStringPair getEmptyNameValuePair()
    {
        return new NameValuePairUtil.NameValueStringPair("", "");
    }

    /**
     * Splits at the first "=", so "a=b=c" gives name "a" and value "b=c". Each half is decoded
     * separately, and only when isEncoded is true.
     */
    private NameValuePairUtil.NameValueStringPair parseNameValuePair(String value, boolean isEncoded)
    {

        if (value == null)
        {
            return getEmptyNameValuePair();
        }

        int delimIndex = value.indexOf(NAME_VALUE_PAIR_DELIM);
        if (delimIndex < 0)
        {
            return getEmptyNameValuePair();
        }
        String n = value.substring(0, delimIndex);
        String v = value.substring(delimIndex + 1);

        if (isEncoded)
        {
            n = MultipleValuesUtil.decode(n);
            v = MultipleValuesUtil.decode(v);
        }

        return new NameValuePairUtil.NameValueStringPair(n, v);

    }

    /**
     * A TestMetadataException is logged at fine level and counts as false. An absent qualifier
     * value also gives false, because equals(null) is false.
     */
    private boolean getQualifierForFixedList(TestProperty prop)
    {
        boolean isFixedListWithDisabledName = false;
        try
        {
            isFixedListWithDisabledName = FIXED_LIST_WITH_DISABLED_NAME.equals(
                    prop.getQualifierValueAsString("NameValueFieldType"));
        }
        catch (TestMetadataException tme)
        {
            s_log.fine("Error in reading qualifier", tme);
            // Do not fail. Treat it as false.
        }
        return isFixedListWithDisabledName;
    }
}
