/*
 * Edits a property holding several plain text values, one text field per row, each paired with a
 * mode drop-down when a modes property is supplied. createValueRow decodes the stored value and
 * mode and builds the row widgets. updateForm reads one request parameter per existing row, trims
 * it through formatUIInput, encodes it and writes the list back. The empty value for this handler
 * is the empty string.
 */
package oracle.sysman.eml.gensvc.test.util;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.sysman.emSDK.aslm.gensvc.test.util.MultipleValuesHandler;
import oracle.sysman.emSDK.testMetadata.TestProperty;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;
import oracle.sysman.eml.gensvc.admin.data.ui.AbstractPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.TestMetadataRenderer;

public class MultiValuesHandler extends MultipleValuesHandler
{
    //--------------------------------------------------------------------------------
    // PRIVATE STATIC MEMBERS
    //--------------------------------------------------------------------------------
    
    private static final String MULTI_VALUES_QUALIFIER_NAME  = "MultiValues";
    
    
    /**
     * Row i is read from "testMetadata_<prop>:<i>". Rows without that parameter keep their old
     * value, and only the text is updated here, never the mode.
     */
    public void updateForm(HttpServletRequest request, AbstractPropUIBean propUIBean, String propName) {
        String prefixedPropertyName = "testMetadata_" + propName;
        ArrayList values = getPropertyValues(request, propUIBean, propName);
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                String value = request.getParameter(prefixedPropertyName + ":" + i);
                if (value != null) {
                    // Encoding escapes commas, percent signs and semicolons, so a typed "a,b" is
                    // stored as "a%2Cb".
                    values.set(i, MultipleValuesUtil.encode(formatUIInput(new String[] {value})));
                }
            }
            setPropertyValues(propUIBean, propName, values);
        }
    }
    
    protected RowLayoutBean createHeadersRow(HttpServletRequest request, boolean readonly) {
        return new RowLayoutBean(); 
    }
    
    protected RowLayoutBean createValueRow(HttpServletRequest request, TestPropertyReader propertyReader, TestProperty tp, 
                                           TestProperty modes, String propName, String value, String mode, 
                                           int rowNum, int numRows, boolean deletable, List exclusivePartialTargets, 
                                           boolean isOptional, boolean readonly, boolean isTemplate) {
        boolean isPassword = tp.getIsPassword();
        value = MultipleValuesUtil.decode(value);
        RowLayoutBean rowLayoutBean = new RowLayoutBean();
        // The property's password flag is passed to the field, and it also decides below whether
        // the buttons get the partial targets list.
        TextInputBean inputBean = createTextInput(tp, propName, value, rowNum, 64, 1, "", isPassword, isOptional, readonly, isTemplate);
        String shortDesc = TestMetadataRenderer.getDisplayLabel(request, propertyReader, tp.getDisplayName(), tp.getDisplayID());
        inputBean.setShortDesc(shortDesc);
        inputBean.setID(inputBean.getName()); 
        rowLayoutBean.addIndexedChild(inputBean);

        ChoiceBean modeOptionsList = null;
        
        // The spacer is added whenever modes exist, but the drop-down itself is skipped for an
        // empty value in a read-only form.
        if (modes != null) {
        	rowLayoutBean.addIndexedChild(new SpacerBean(10, 2));
        	if (value.length() > 0 || !readonly) {
	        	String currentMode = null;
	        	// With no stored mode, the modes property's default value is shown, or nothing
	        	// when it has none; a stored mode is decoded the same way as the value.
	        	if (mode == null) {
	        		Object defaultValue = modes.getDefaultValue();
	        		currentMode = (defaultValue == null) ? null : defaultValue.toString();
	        	} else {
	        		currentMode = MultipleValuesUtil.decode(mode);
	        	}
	        	modeOptionsList = createDropDownList(request,propertyReader, modes, propName, currentMode, rowNum, readonly);
	        	
	        	String modeShortDesc = TestMetadataRenderer.getDisplayLabel(request, propertyReader, modes.getDisplayName(), modes.getDisplayID());
	        	modeOptionsList.setShortDesc(modeShortDesc);
	        	modeOptionsList.setID(modeOptionsList.getName());
	        	rowLayoutBean.addIndexedChild(modeOptionsList);
        	}
        }
        
        rowLayoutBean.addIndexedChild(new SpacerBean(5, 1));
        // Add button
        UINode addButton = createAddButton(request, tp, propName, rowNum, (isPassword ? null : exclusivePartialTargets), 
        		                           readonly, isTemplate);
        // For password properties, the add and delete buttons get null instead of the partial
        // targets list.
        rowLayoutBean.addIndexedChild(addButton);
        
        // Delete button
        if (deletable) {
            UINode delButton = createDeleteButton(request, tp, propName, rowNum, (isPassword ? null : exclusivePartialTargets), readonly, 
            		                              isTemplate);
            rowLayoutBean.addIndexedChild(delButton); 
        }
        
        // Hidden labels reuse the field's short description plus the row number, for example "Host
        // 2" for row 2 when the description is "Host".
        String labelText = inputBean.getShortDesc() + " " + rowNum;
        StyledTextBean label = new StyledTextBean(labelText, "p_OraHiddenLabel");
        label.setLabeledNodeID(inputBean.getID()); 
        
        rowLayoutBean.addIndexedChild(label);

        // add hidden label for select DD
        if (modeOptionsList != null) {
            String ddLabelText = modeOptionsList.getShortDesc() + " " + rowNum;
            StyledTextBean hiddenLabel = new StyledTextBean(ddLabelText, "p_OraHiddenLabel");
            hiddenLabel.setLabeledNodeID(modeOptionsList.getID());
            rowLayoutBean.addIndexedChild(hiddenLabel);
        }
        
        return(rowLayoutBean);
    }
    
    
    /**
     * formatUIInput returns this for null or wrongly sized input.
     */
    protected String getEmptyValue() {
        return("");
    }
    
    public String getQualifierName() {
        return(MULTI_VALUES_QUALIFIER_NAME);
    }
    
    /**
     * Expects exactly one non-null element and trims it, so "  x " is stored as "x".
     */
    protected String formatUIInput(String[] elements) {
        if ( (elements != null) && (elements.length == 1) && (elements[0] != null) ) {
            return(elements[0].trim());
        } else {
            return( getEmptyValue() );
        }
    }
}
