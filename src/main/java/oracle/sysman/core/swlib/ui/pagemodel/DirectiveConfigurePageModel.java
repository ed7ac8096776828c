/*
 * Backs the command-line editor of a directive component by editing the ComponentState handed in
 * through setInputParameterMap. Each read or write of shell type, privilege flag and arguments
 * sets the library context and then delegates to DirectiveUtil. setInputParameterMap has to run
 * first, since most methods dereference the mode or the component state. The add/edit popup is
 * driven by setAction and setSelectedArg. The action decides whether the prefix, suffix and
 * property getters load from the selected argument or reset to null, and action() dispatches to
 * edit or add.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.impl.component.util.DirectiveShellType;
import oracle.sysman.swlib.impl.component.util.DirectiveUtil;
import oracle.sysman.swlib.impl.component.util.DirectiveUtil.PropertyNode;

/**
 * The purpose of this page model is to expose the command-line information of a Directive action.
 */
public class DirectiveConfigurePageModel
{
    /**
     * The component state being edited; the DirectiveUtil calls read or change it in place.
     */
    ComponentState m_compState;
    String m_mode;
    /**
     * Filled from the input map; any non-null value makes isReadOnly return true.
     */
    String m_reviewMode = null;
    /**
     * Compared with EDIT; any other value takes the add path in action, the getters and the popup
     * title.
     */
    String m_action;
    /**
     * Argument row chosen in the table. It is the source for edit and remove, and being non-null
     * enables both buttons.
     */
    PropertyNode m_selectedArg = null;
    String m_argSuffix;
    String m_argPrefix;
    String m_propertyName;

    public DirectiveConfigurePageModel()
    {}

    /*****************************************************************************************************************************/
    public String initializeMethodActivity()
    {
        // Defaults an empty or missing shell type to Perl, but only when editable, so this method
        // does not write to the state in view or review mode.
        if (!isReadOnly())
        {
            String existingExe = getShellType();
            if (existingExe == null || existingExe.equals(""))
            {
                setShellType(DirectiveShellType.PERL.getKey().toString());
            }
        }

        return "ret_initActivity";
    }

    public String getCommandLineTypeId()
    {
        try {
            UIUtil.setSwlibContext();
            return DirectiveUtil.getCommandLineTypeId(m_compState);
        } catch (Exception e) {
            // Errors go to SWLibUtil.throwEMException; null is returned only if that call comes
            // back.
            SWLibUtil.throwEMException(e, null);
            return null;
        }
    }

    public List<PropertyNode> getArgsList()
    {
        try {
            UIUtil.setSwlibContext();
            return DirectiveUtil.getArgsList(m_compState);
        } catch (Exception e) {
            SWLibUtil.throwEMException(e, null);
            return null;
        }
    }

    public void action()
    {
        if (m_action.equals("EDIT")){
            editArgument();
        }else{
            addArgument();
        }
    }

    public void addArgument()
    {
        try {
            UIUtil.setSwlibContext();
            // The argument is assembled from the prefix, suffix and property name set by the popup
            // before this call.
            DirectiveUtil.addArgument(m_compState, m_argSuffix, m_argPrefix, m_propertyName);

            // Prefix and suffix are cleared only after DirectiveUtil returns normally, so the next
            // popup starts empty. The property name is left as set.
            m_argPrefix = null;
            m_argSuffix = null;
        } catch (Exception e) {
            SWLibUtil.throwEMException(e, null);
        }
    }

    public void editArgument()
    {
        try {
            UIUtil.setSwlibContext();
            DirectiveUtil.editArgument(m_compState, m_selectedArg, m_argSuffix, m_argPrefix, m_propertyName);

            m_argPrefix = null;
            m_argSuffix = null;
        } catch (Exception e) {
            SWLibUtil.throwEMException(e, null);
        }
    }

    public void removeArg()
    {
        try {
            UIUtil.setSwlibContext();
            DirectiveUtil.removeArg(m_compState, m_selectedArg);
        } catch (Exception e) {
            SWLibUtil.throwEMException(e, null);
        }
    }

    public void setArgPrefix(String prefix){
        m_argPrefix = prefix;
    }

    public String getArgPrefix(){
        // The getter has a side effect. In EDIT mode it copies the selected argument's prefix into
        // the field; otherwise it nulls the field. A value set earlier through the setter is
        // therefore overwritten whenever the getter is read.
        if (m_action.equals("EDIT")){
            m_argPrefix = m_selectedArg.getArgPrefix();
            return m_argPrefix;
        }else{
            m_argPrefix = null;
            return null;
        }
    }

    public void setArgSuffix(String suffix){
        m_argSuffix = suffix;
    }

    public String getArgSuffix(){
        // Same seeding as the prefix getter, applied to the suffix.
        if (m_action.equals("EDIT")){
            m_argSuffix = m_selectedArg.getArgSuffix();
            return m_argSuffix;
        }else{
            m_argSuffix = null;
            return null;
        }
    }

    public void setPropertyName(String pname){
        m_propertyName = pname;
    }

    public String getPropertyName(){
        // Same seeding as the prefix getter, applied to the property name.
        if (m_action.equals("EDIT")){
            m_propertyName = m_selectedArg.getPropertyName();
            return m_propertyName;
        }else{
            m_propertyName = null;
            return null;
        }
    }

    public String getPopupTitle(){
        Locale locale = NLSUtil.getClientLocale();
        if (m_action.equals("EDIT")){
            return UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_CMD_LINE_ARG_TITLE", locale);

        }else{
            return UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ADD_CMD_LINE_ARG_TITLE", locale);
        }

    }

    public boolean isReadOnly()
    {
        // we need to check CREATE_REVIEW_MODE because during create review, the mode is still ModifyMode and we do not want any edits
        return m_mode.equals(Constants.VIEW_MODE) || m_reviewMode != null;
    }

    public void setAction(String action)
    {
        this.m_action = action;
    }

    public void setInputParameterMap(Map inputMap)
    {
        m_compState = (ComponentState) inputMap.get(Constants.COMP_STATE_PARAM);
        m_mode = (String) inputMap.get(Constants.MODE_PARAM);
        m_reviewMode = (String) inputMap.get(Constants.CREATE_REVIEW_MODE);
    }
    
    public void setSelectedArg(List args){
        // Only the first element of the selection is used, so with several rows selected, edit and
        // remove act on that one.
        m_selectedArg = (PropertyNode) args.get(0);
    }

    public boolean getRunPrivileged(){
        try {
            UIUtil.setSwlibContext();
            return DirectiveUtil.isRunPrivileged(m_compState);
        } catch (Exception e) {
            SWLibUtil.throwEMException(e, null);
            return false;
        }
    }

    public void setRunPrivileged(boolean runP){
        try {
            UIUtil.setSwlibContext();
            DirectiveUtil.setRunPrivileged(m_compState, runP);
        } catch (Exception e) {
            SWLibUtil.throwEMException(e, null);
        }
    }

    public String getShellType()
    {
        try
        {
        UIUtil.setSwlibContext();
        DirectiveShellType shellType = DirectiveUtil.getShellType(m_compState);

        //Return the shell type as a String;
        return (shellType != null) ? shellType.getKey().toString() : null;
        } catch (Exception e) {
            SWLibUtil.throwEMException(e, null);
            return null;
        }
    }

    public void setShellType(String shellType)
    {
        try
        {
        UIUtil.setSwlibContext();
        // A null string clears the shell type instead of being parsed. For example, the key string
        // that getShellType returns for PERL maps back to DirectiveShellType.PERL.
        DirectiveUtil.setShellType(m_compState, (shellType != null) ? DirectiveShellType.fromKeyString(shellType) : null);
        } catch (Exception e) {
            SWLibUtil.throwEMException(e, null);
        }
    }

    /**
     * Availability depends only on whether an argument is selected, not on read-only mode.
     */
    public boolean isEditEnabled(){
        return m_selectedArg != null;
    }

    public boolean isRemoveEnabled() {
        return m_selectedArg != null;
    }
}
