package oracle.sysman.emas.view.browser;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularType;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;

import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * An editor for the data based on the object/tabular/composite type.
 */
public class OpenTypeValueEditorImpl implements ValueEditor
{
    private final static LoggerWrapper s_log = LoggerWrapper.getLogger(OpenTypeValueEditorImpl.class);
    
    /**
     * A parameter key in the constractor's params map.  It's value will be used as the root node's label
     */
    public static final String PARAM_KEY_ROOT_LABEL = "PARAM_KEY_ROOT_LABEL";
    /**
     * Column names
     */
    public static final String COL_NAME_KEY = "key"; //$NON-NLS-1$
    public static final String COL_NAME_VALUE = "value"; //$NON-NLS-1$
    public static final String COL_NAME_TAGS = "tags"; //$NON-NLS-1$
    
    /**
     * The model for the tree node.
     */
    protected GeneralTreeModel _treeTableModel;
    /**
     * The key of the selected node
     */
    protected String _selectedNodeKey; 
    /**
     * Whether this editor supports read only mode.
     */
    protected boolean _readonly;
    /**
     * The label for the root node.
     */
    protected String _rootLabel;
    /**
     * The meta data of the complex type of the value.  It can be an OpenType or an ArrayType.
     */
    protected OpenType _openType;
    
    protected OpenTypeTreeNode _root;
    
    protected Boolean _isAddAndRemoveColumnEnabled = null;

    private UIComponent _uiComponent;
    
    /**
     * The value of the Object type when the edit begins
     */
    private Object _existingValueObject;

    /**
     * default constructor
     * @param type the metadata extracted from JMX
     * @param readonly whether in readonly mode
     * @param params the parameters for the editor
     *      Currently it supports the following parameters:
     *          PARAM_KEY_ROOT_LABEL:String --- the label of the root node
     */
    public OpenTypeValueEditorImpl(Object type, boolean readonly, Map<String, Object> params)
    {
        // The cast fails with ClassCastException for anything that is not an OpenType, so callers
        // must pass OpenType metadata or null; null is resolved later in setObject from the value
        // itself.
        _openType = (OpenType)type;
        // The params map must not be null; a missing root label falls back to "Data".
        _rootLabel = (String ) params.get(PARAM_KEY_ROOT_LABEL);
        if(_rootLabel == null)
        {
            _rootLabel = "Data";
        }
        _readonly = readonly;
        _init();
    }

    /**
     * Initial the contents
     */
    private void _init()
    {
    }

    /**
     * Get the OpenType from the value object.
     * @param valueObject
     * @return OpenType corresponding to the value. It can be ArrayType, TabularType, or CompositeType
     */
    private static OpenType _getOpenTypeFromValueObject(Object valueObject)
    {
        OpenType result = null;
        if(valueObject == null)
        {
            return null;
        }
        
        // An empty array gives no element to read a type from, so it yields null and the editor
        // cannot handle it unless a type was supplied.
        if(valueObject.getClass().isArray() &&
           Array.getLength(valueObject) > 0)
        {
            // Only one-dimensional arrays are described; the element type comes from the first
            // element alone, so a mixed array is typed by whatever sits at index 0.
            int dim = 1;
            OpenType oType = null;
            
            Class compType = valueObject.getClass().getComponentType();
            // Arrays of anything other than CompositeData or TabularData leave oType null, and the
            // method returns null for them.
            if(CompositeData.class.isAssignableFrom(compType))
            {
                oType = ((CompositeData)Array.get(valueObject, 0)).getCompositeType();
            }
            else if(TabularData.class.isAssignableFrom(compType))
            {
                oType = ((TabularData)Array.get(valueObject, 0)).getTabularType();
            }
            
            try
            {
                if(oType != null)
                {
                    // ArrayType's constructor throws OpenDataException for an invalid dimension or
                    // element type; that case is logged and null is returned.
                    result = new ArrayType(dim, oType);
                }
            }
            catch(Exception e)
            {
                // ignore it
                s_log.warn("Unexpected exception. Ignore and continue anyway", e);
            }
        }
        else if(CompositeData.class.isAssignableFrom(valueObject.getClass()))
        {
            result = ((CompositeData)valueObject).getCompositeType();
        }
        else if(TabularData.class.isAssignableFrom(valueObject.getClass()))
        {
            result = ((TabularData)valueObject).getTabularType();
        }
        
        return result;
    }

    /**
     * check whether the class type can be handled by this ValueEditor
     * @param targetClass the class type needs to be checked
     * @param openType the OpenType for the corresponding data.
     *     It can be null.
     * @param valueObject the corresponding value object. It can be null.
     *     It can be used to retrieve the OpenType information and can be correct when havig really value.
     * @return whether the target class can be handled by this Value Editor
     */
    public static boolean handleObjectType(Class targetClass, OpenType openType, Object valueObject)
    {
        // An explicit openType wins; the value is inspected only when no metadata was given.
        if(openType == null)
        {
            openType = _getOpenTypeFromValueObject(valueObject);
        }
        // Without any OpenType the tree cannot be built, so the editor declines even a matching
        // class.
        if(openType == null)
        {
            return false;
        }
        
        // For an array class the component type decides, so CompositeData[] is accepted the same
        // way as CompositeData.
        Class type = targetClass;
        if(targetClass.isArray())
        {
            type = type.getComponentType();
        }
        
        if(ArrayType.class.isAssignableFrom(type))
        {
            return true;
        }
        else if(CompositeData.class.isAssignableFrom(type) ||
                CompositeType.class.isAssignableFrom(type))
        {
            return true;
        }
        else if(TabularData.class.isAssignableFrom(type) ||
                TabularType.class.isAssignableFrom(type))
        {
            return true;
        }
        
        return false;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#getEditorType()
     */
    public String getEditorType()
    {
        return "open-type";
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#setObject(java.lang.Object)
     */
    public void setObject(Object valueObject)
    {
        // The type is inferred only once; a later value of a different type keeps the first
        // inferred OpenType.
        if(_openType == null && valueObject != null)
        {
            // infer the OpenType
            _openType = _getOpenTypeFromValueObject(valueObject);
        }
        
        List roots = new ArrayList();
        if(_openType != null)
        {
            // The root must be built before hasAddableRemovableChild is asked, since that answer
            // depends on the children created by buildChildren.
            _root = new OpenTypeTreeNode(_openType, valueObject, _rootLabel, null);
            _root.setReadonlyTree(_readonly);
            _root.buildChildren();
            _root.setExpanded(true); // ensure the root node is always expanded
            
            _isAddAndRemoveColumnEnabled = _root.hasAddableRemovableChild();
            
            roots.add(_root);
        }
        else
        {
            // With a null type the model is still created, with no roots, so the tree shows empty
            // rather than failing.
            s_log.warn(" The openType is null. No data can be discovered for " + _rootLabel);
        }
        
        // create the model for the tree
        _treeTableModel = new GeneralTreeModel(roots, "children");//$NON-NLS-1$
        // A fresh model starts with its own initial tree state, so expansion from the previous
        // value is not carried over.
        _treeTableModel.initInitialTreeState();

        // ensure the previous value of the old model will be discarded
        RichTreeTable treeTable = (RichTreeTable) getUiComponent();
        if(treeTable != null)
        {
            // Clearing the value and the local cache stops the tree table from rendering stamped
            // rows of the previous model.
            treeTable.setValue(null);
            treeTable.clearLocalCache();
        }
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#getObject()
     */
    public Object getObject()
    {
        Object result = null;
        boolean errorOccurred = false;
        
        try
        {
            // Throws NullPointerException if setObject has not been called or found no type,
            // because _root is then null; that exception is wrapped below.
            result = _root.getObject();
        }
        catch(IllegalArgumentException e)
        {
            // Rethrown as is so callers see the original message from the tree nodes.
            throw e;
        }
        catch (Exception e)
        {
            // Every other failure is turned into IllegalArgumentException, so callers need to
            // catch only that type.
            IllegalArgumentException ex = new IllegalArgumentException();
            ex.initCause(e);
            
            s_log.warn("Exception occurred in get a resulting collection instance", e);
            
            throw ex;
        }

        return result;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#getDisplayValue()
     */
    public String getDisplayValue()
    {
        try
        {
            Object obj = getObject();
            if(obj == null)
            {
                MBeanBrowserViewBean vBean = MBeanBrowserViewBean.getViewBean();
                return vBean!=null ? vBean.getLocalizedMessage("NO_VALUE") : "No value";
            }
            String str = obj.toString();
            // Display text is capped at 5000 characters plus "...", e.g. a 6000-character value
            // shows its first 5000 characters and the ellipsis.
            if (str.length() > 5000)
                str = str.substring(0, 5000) + "...";
            return str;
        }
        catch(Exception e)
        {
            // Any failure, including one from getObject, gives the localized UNAVAILABLE text, or
            // an empty string when no view bean exists.
            s_log.warn("Exception occurs while getShortDisplayValue of attribute", e);
            MBeanBrowserViewBean vBean = MBeanBrowserViewBean.getViewBean();
            return vBean != null? vBean.getLocalizedMessage("UNAVAILABLE") : "";
        }
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#getShortDisplayValue()
     */
    public String getShortDisplayValue()
    {
        return getDisplayValue();
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#setExistingObject(java.lang.Object)
     */
    public void setExistingObject(Object valueObject)
    {
        _existingValueObject = valueObject;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#getExistingObject()
     */
    public Object getExistingObject()
    {
        return _existingValueObject;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#isValueChanged()
     */
    public boolean isValueChanged()
    {
        // always report the value as changed
        return true;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#validate(java.lang.Object)
     */
    public String validate(Object valueObject)
    {
        return null;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#isRequired()
     */
    public boolean isRequired()
    {
        return false;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#isEncrypted()
     */
    public boolean isEncrypted()
    {
        return false;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#setConstraints(java.util.Map)
     */
    public void setConstraints(Map<String, Object> constraints)
    {
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#isReadonly ()
     */
    public boolean isReadonly ()
    {
        return _readonly;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#isSimpleEditable()
     */
    public boolean isSimpleEditable()
    {
        return false;
    }

    /**
     * @return the treeTableModel
     */
    public ChildPropertyTreeModel getTreeTableModel()
    {
        // save the expansion state and the selection state.
        if(getUiComponent() != null)
        {
            ((UIXTreeTable)(Object) getUiComponent()).setDisclosedRowKeys(_treeTableModel.getDisclosureTreeState());
            ((UIXTreeTable)(Object) getUiComponent()).setSelectedRowKeys(_treeTableModel.getSelectionTreeState());
        }
        return _treeTableModel;
    }
    
    /**
     * Get the table model for the select combox
     * @return the tableModel
     */
    public SortableModel getTableModel()
    {
        return new SelectableTableModel(new ArrayList());
    }

    /**
     * @return the key of the selected node
     */
    public String getSeletedNodeKey()
    {
        return _selectedNodeKey;
    }
    
    /**
     * @param nodeKey the key of the selected node
     */
    public void setSeletedNodeKey(String nodeKey)
    {
        _selectedNodeKey = nodeKey;
    }
    
    /**
     * Trigger the ArrayItemNode to update the corresponding labels of all the children
     * so that it occurs only when needed so that it can reduce the burden for all the 
     * UI interactions as all of the operations won't change the underlying data.
     */
    public void resetLabelsForArrayElementNodes()
    {
        if(_root != null)
        {
            _root.resetLabelFromChildren();
        }
    }
    
    /**
     * Add an entry.
     * @param e
     */
    public void addRowAction(ActionEvent e)
    {
        // The node is looked up from the component that fired the event; a click outside a known
        // node is ignored.
        OpenTypeTreeNode node = (OpenTypeTreeNode)_treeTableModel.getTreeNodeForCellComponent(e.getComponent());
        if(node == null)
        {
            return ;
        }
        OpenTypeTreeNode childNode = node.addEntry();
        // The parent and the new child are expanded so the added entry is visible at once.
        node.setExpanded(true);
        if(childNode != null)
        {
            childNode.setExpanded(true);
        }
        // The tree state is rebuilt because a new node was added to the model.
        _treeTableModel.initInitialTreeState();

        if(getUiComponent() != null)
        {
            PageUtil.renderComponent(getUiComponent());
        }
    }
    
    /**
     * Delete a row
     * @param e
     */
    public void deleteRowAction(ActionEvent e)
    {
        OpenTypeTreeNode node = (OpenTypeTreeNode)_treeTableModel.getTreeNodeForCellComponent(e.getComponent());
        if(node == null)
        {
            return ;
        }

        node.removeFromParent();
        
        // set the new focus row key
        RichTreeTable treeTable = ((RichTreeTable) getUiComponent());
        if(treeTable != null)
        {
            // If the focused row is the one just removed, focus is cleared so the table does not
            // point at a row that no longer exists.
            Object currentFocus = treeTable.getFocusRowKey();
            Object currentRowKey = treeTable.getRowKey();
            if(currentFocus != null && currentRowKey != null &&
               currentFocus.equals(currentRowKey))
            {
                treeTable.setFocusRowKey(null);
            }
            
            PageUtil.renderComponent(treeTable);
        }
    }
    
    public void rowSelected(SelectionEvent event)
    {
    }
    
    /**
     * @return whether add and delete actions as the row-actions are enabled
     */
    public boolean isAddAndRemoveColumnEnabled()
    {
        // Row add and delete actions appear only in edit mode and only when the tree has a node
        // that accepts them; a null flag, before setObject, counts as disabled.
        return !isReadonly() && Boolean.TRUE.equals(_isAddAndRemoveColumnEnabled);
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#setUiComponent(javax.faces.component.UIComponent)
     */
    public void setUiComponent(UIComponent component)
    {
        _uiComponent = component;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#getUiComponent()
     */
    public UIComponent getUiComponent()
    {
        return _uiComponent;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#isMultiLineEditorSwitchEnabled()
     */
    public boolean isMultiLineEditorSwitchEnabled()
    {
        return false;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#isMultiLineValue()
     */
    public boolean isMultiLineValue()
    {
        return false;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#isDisplayValueFormatted()
     */
    public boolean isDisplayValueFormatted()
    {
        return false;
    }
}
