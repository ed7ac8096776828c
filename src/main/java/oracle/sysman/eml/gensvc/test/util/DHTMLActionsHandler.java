/*
 * Edits a list of browser actions, each stored as one action XML tag, as form rows that pair a
 * drop-down of action types with a free text field for the remaining attributes. createValueRow
 * decodes a stored value, splits its display form into type and rest, and builds the row widgets.
 * updateForm reads each row's submitted type and attributes, rebuilds the tag through
 * formatUIInput and getActionXMLTag, encodes it and stores the list back. Its request parameters
 * end in ":ta" and ":ma", the same suffixes createValueRow uses in the widget names.
 */
package oracle.sysman.eml.gensvc.test.util;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.sysman.emSDK.aslm.gensvc.test.util.MultipleValuesHandler;
import oracle.sysman.emSDK.testMetadata.TestProperty;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.admin.data.ui.AbstractPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.TestMetadataRenderer;
import oracle.sysman.resources.website.WebsiteResourceBundle;

import org.apache.log4j.Category;

public class DHTMLActionsHandler extends MultipleValuesHandler
{
    //--------------------------------------------------------------------------------
    // PRIVATE STATIC MEMBERS
    //--------------------------------------------------------------------------------
    
    private static final Category   m_log       = Category.getInstance( DHTMLActionsHandler.class );
    
    private static final String ACTIONS_QUALIFIER_NAME  = "DHTMLActions";
    
    private static final String TYPE_ATTR_ELEMENT_LABEL                = "ta";
    private static final String MISC_ATTRS_ELEMENT_LABEL                = "ma";

    public DHTMLActionsHandler() {}
    
    /**
     * Only rows already in the list from getPropertyValues are updated. A row whose type parameter
     * is missing keeps its old value, and the list is written back only when it is non-null.
     */
    public void updateForm(HttpServletRequest request, AbstractPropUIBean propUIBean, String propName) {
        String prefixedPropName = "testMetadata_" + propName;
        ArrayList actions = getPropertyValues(request, propUIBean, propName);
        if (actions != null) {
            for (int i = 0; i < actions.size(); i++) {
                // For property "acts", the type for row 2 comes from the parameter
                // "testMetadata_acts:2:ta".
                String typeAttrVal  = request.getParameter(prefixedPropName + ":" + i + 
                                                ":" + TYPE_ATTR_ELEMENT_LABEL);
                if (typeAttrVal != null) {
                    // Choosing the none entry clears the row to the empty action tag and ignores
                    // anything typed in the attributes field.
                    if (typeAttrVal.equals(DHTMLActionType.NONE.toString())) {
                        actions.set(i, MultipleValuesUtil.encode(getEmptyValue()));
                    } else {
                        String remainingAttrs = request.getParameter(prefixedPropName + ":" + i + 
                                                ":" + MISC_ATTRS_ELEMENT_LABEL);
                        // A missing attributes field counts as empty, so the row still becomes a
                        // tag holding just the type attribute.
                        if (remainingAttrs == null)
                            remainingAttrs = "";
                        // Encoding turns any comma, percent sign or semicolon in the tag into %2C,
                        // %25 or %3B; createValueRow decodes it again before display.
                        actions.set(i, MultipleValuesUtil.encode(formatUIInput(new String[] {typeAttrVal, remainingAttrs})));
                    }
                }
            }
            setPropertyValues(propUIBean, propName, actions);
        }
    }
    
    protected RowLayoutBean createHeadersRow(HttpServletRequest request, boolean readonly) {
        return new RowLayoutBean(); 
    }
    
    /**
     * Builds one row for a stored action: the type drop-down, the attributes field, an add button,
     * a delete button only when deletable is set, and hidden labels for both fields that carry the
     * row number.
     */
    protected RowLayoutBean createValueRow(HttpServletRequest request, TestPropertyReader propertyReader, TestProperty tp, 
                                           TestProperty modes, String propName, String value, String mode, 
                                           int rowNum, int numRows, boolean deletable, List exclusivePartialTargets, 
                                           boolean isOptional, boolean readonly, boolean isTemplate) {
        value = MultipleValuesUtil.decode(value);
        // elements always holds two entries, so the indexing below stays in range; a null value
        // gives two empty strings.
        String[] elements = getUIElements(value);
        String typeAttrVal = elements[0];
        String remainingAttrs = elements[1];
        RowLayoutBean rowLayoutBean = new RowLayoutBean();
        String name = propName + "_" + tp.getPropertyName() + ":" + rowNum + 
                        ":" + TYPE_ATTR_ELEMENT_LABEL;
        ChoiceBean optionsList = new ChoiceBean(name);
        optionsList.setID(optionsList.getName());
        ResourceBundle rb = NLSUtil.getBundle(WebsiteResourceBundle.class.getName(), request);
        String msg = rb.getString("DHTML_ACTION_TYPE_SELECTION_MSG");
        String shortDesc = TestMetadataRenderer.getDisplayLabel(request, propertyReader, tp.getDisplayName(), tp.getDisplayID());
        // The none entry shows the localized prompt but submits "none", the value updateForm
        // checks for. It is selected when the stored type is blank or already none.
        OptionBean noneActionOption = new OptionBean(msg, DHTMLActionType.NONE.getName());
        if (typeAttrVal == null || typeAttrVal.length() == 0 || typeAttrVal.equals(DHTMLActionType.NONE.getName())) {
            noneActionOption.setSelected(true);
        }
        optionsList.addOption(noneActionOption);  
        // values excludes NONE, so the prompt entry is not repeated. Each type uses its name as
        // both label and submitted value, and the one equal to the stored type is selected.
        DHTMLActionType[] actionTypes = DHTMLActionType.values();
        for (int i = 0; i < actionTypes.length; i++) {
            String actionType = actionTypes[i].getName();
            OptionBean option = new OptionBean(actionType, actionType);
            if (typeAttrVal != null && typeAttrVal.equals(actionType)) {
                option.setSelected(true);
            }
            optionsList.addOption(option); 
        }
        optionsList.setReadOnly(readonly);  
        optionsList.setShortDesc(shortDesc);
        rowLayoutBean.addIndexedChild(optionsList);
        rowLayoutBean.addIndexedChild(new SpacerBean(10, 2));
        TextInputBean attrsInput = createTextInput(tp, propName, remainingAttrs, rowNum, 64, 1, 
                                                   MISC_ATTRS_ELEMENT_LABEL, false, isOptional, readonly, isTemplate);
        attrsInput.setShortDesc(shortDesc);
        attrsInput.setID(attrsInput.getName()); 
        rowLayoutBean.addIndexedChild(attrsInput);
        rowLayoutBean.addIndexedChild(new SpacerBean(5, 1));
        // Add button
        UINode addButton = createAddButton(request, tp, propName, rowNum, exclusivePartialTargets,
       		                               readonly, isTemplate);
        rowLayoutBean.addIndexedChild(addButton);
        // Delete button
        if (deletable) {
            UINode delButton = createDeleteButton(request, tp, propName, rowNum, exclusivePartialTargets, readonly, isTemplate);
            rowLayoutBean.addIndexedChild(delButton); 
        }
        
        // The label is a localized description followed by the row number, for example the
        // description plus " 3" on row 3, so each row's field gets its own label.
        String labelText = rb.getString("DHTML_ACTION_ATTR_DESC") + " " + rowNum;
        StyledTextBean label = new StyledTextBean(labelText, "p_OraHiddenLabel");
        label.setLabeledNodeID(attrsInput.getID()); 
        
        rowLayoutBean.addIndexedChild(label);

        // add hidden label for select DD
        if (optionsList != null) {
            String ddLabelText = rb.getString("DHTML_ACTION_TYPE_DESC") + " " + rowNum;
            StyledTextBean hiddenLabel = new StyledTextBean(ddLabelText, "p_OraHiddenLabel");
            hiddenLabel.setLabeledNodeID(optionsList.getID());
            rowLayoutBean.addIndexedChild(hiddenLabel);
        }
        
        return(rowLayoutBean);
    }
    
    
    /**
     * This tag is stored for a row whose type is none, or whose type and attributes are both
     * blank.
     */
    protected String getEmptyValue()
    {
        return( DHTMLAction.getEmptyActionXMLTag() );
    }
    
    public String getQualifierName()
    {
        return( ACTIONS_QUALIFIER_NAME );
    }
    
    protected String formatUIInput
        (
        String[] elements
        )
    {
        // Exactly two elements are needed, type then attributes. Any other shape, including null,
        // yields the empty action tag rather than a partial one.
        if  ( (elements != null) && (elements.length == 2) )
        {
            return( getActionXMLTag( elements[0], elements[1] ) );
        }
        else
        {
            return( getEmptyValue() );
        }
    }
    
       
    /**
     * Splits the display form at its first space only, so "click id=b1 x=2" gives "click" and
     * "id=b1 x=2". With no space, the whole string becomes the type and the attributes are empty.
     */
    private String[] getUIElements
        (
        String   value
        )
    {
        if  ( value == null )
        {
            return( new String[] { "", "" } );
        }
        else
        {
            String[] elements   = DHTMLAction.formatActionXMLTagForDisplay( value ).split( " ", 2 );

            if  ( elements.length != 2 )
            {
                return( new String[] { elements[0], "" } );
            }
            else
            {
                return( elements );
            }
        }
    }
    
       
    /**
     * Trims both fields, so type "click" with attributes id="b1" gives <action type="click"
     * id="b1"/>. When both are blank, the empty action tag is returned instead, while a blank type
     * with attributes still gives type="" followed by them.
     */
    private String getActionXMLTag
        (
        String  type,
        String  miscAttrs
        )
    {
        type       = (type == null) ? "" : type.trim();
        miscAttrs = (miscAttrs == null) ? "" : miscAttrs.trim();

        if  ( (type.length() == 0) && (miscAttrs.length() == 0) )
        {
            return( DHTMLAction.getEmptyActionXMLTag() );
        }
        else
        {
            StringBuffer buffer    = new StringBuffer();

            buffer.append( '<' ).append( "action" ).append( ' ' );
            buffer.append( DHTMLActionType.TYPE.getName() ).append( "=\"" ).append( type ).append( '"' );
            if  ( miscAttrs.length() > 0 )
            {
                buffer.append( ' ' ).append( miscAttrs );
            }
            buffer.append( "/>" );

            return( buffer.toString() );
        }
    }
}
