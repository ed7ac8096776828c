package oracle.sysman.emas.view.browser;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.browser.ClassObjectUtil;
import oracle.sysman.emas.model.browser.JMXUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * An value editor for the simple data type.
 */
public class SimpleValueEditorImpl implements ValueEditor
{
    private final static LoggerWrapper s_log = LoggerWrapper.getLogger(SimpleValueEditorImpl.class);
    
    /**
     * The current value object.
     */
    protected Object _valueObject;
    /**
     * Existing Object value.
     * Used to compare to the current value
     */
      protected Object _existingValueObject;
    /**
     * The attribute type
     */
    protected String _type;
    /**
     * The value in the string format
     */
    protected String _value = null;
    /**
     * Whether this editor supports read only mode.
     */
    protected boolean _readonly;
    /**
     * The selectable tags. It can be null.
     */
    protected String[] _tags;
    /**
     * Not in readonly mode.
     */
    protected boolean _isSimpleEditable;
    
    private UIComponent _uiComponent;
    
    protected boolean _isDisplayValueFormatted = false;

    protected boolean _isObjectName = false;

    /**
     * default constructor
     * @param type
     * @param readonly
     * @param params the parameters for the simple type; currently unused
     */
    public SimpleValueEditorImpl(String type, boolean readonly, Map<String, Object> params)
    {
        _type = type;
        _readonly = readonly;

        // Types that cannot be built from a string are forced to read-only whatever the caller
        // asked.
        if(!JMXUtil.instantiatableFromString(type))
        {
            _readonly = true;
        }

        // Taken from the readonly argument, not from _readonly, so a type forced read-only above
        // can still report itself as simple-editable.
        _isSimpleEditable = !readonly;
        
        try
        {
            // A type that cannot be loaded is not an ObjectName; the exception is ignored so the
            // editor can still be built.
            Class cl = GeneralUtil.getClassFromName(_type);
            _isObjectName = ObjectName.class.isAssignableFrom(cl);
        }
        catch(Exception ex)
        {
        }

        // Boolean types get a true/false choice list, which setConstraints can replace with legal
        // values.
        if(_type.equals("boolean") || _type.equals(Boolean.class.getName())) //$NON-NLS-1$
        {
            //default values;
            _tags = new String[]{Boolean.TRUE.toString(), Boolean.FALSE.toString()};
        }
    }

    /**
     * check whether the class type can be handled by this ValueEditor
     * @param targetClass 
     * @return whether the target class can be handled by this Value Editor
     */
    public static boolean handleObjectType(Class targetClass)
    {
        return true;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#getEditorType()
     */
    public String getEditorType()
    {
        return "simple";
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#setObject(java.lang.Object)
     */
    public void setObject(Object valueObject)
    {
        _valueObject = valueObject;
        if(_valueObject == null)
        {
            _value = null;
        }
        else
        {
            if(isReadonly())
            {
                _isDisplayValueFormatted = false;
                String strVal = _valueObject.toString();
                // In read-only mode, text with line breaks or tabs is formatted for the page, and
                // the flag tells the view to render it as formatted.
                if(strVal!=null && 
                  (strVal.indexOf("\n")!=-1 || strVal.indexOf("\t")!=-1 || strVal.indexOf("\r") != -1))
                {
                   _value =GeneralUtil.formatStringForUI(strVal);
                   _isDisplayValueFormatted = true;
                }
                else
                  _value = strVal;
            }
            else
              _value = _valueObject.toString();
            
        }
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#getObject()
     */
    public Object getObject()
    {
        // The object is rebuilt from the current text each time, so edits made through setValue
        // are picked up here.
        _valueObject = ClassObjectUtil.createObjectFromString(_type, _value);
        
        return _valueObject;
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
        // Uses _valueObject, so a change is seen only after getObject has rebuilt it from the
        // text.
        return GeneralUtil.valueChangedIgnorNull(_existingValueObject, _valueObject);
    }

    public boolean isObjectName()
    {
        return _isObjectName;
    }
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#isDisplayValueFormatted()
     */
    public boolean isDisplayValueFormatted()
    {
        return _isDisplayValueFormatted;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#getDisplayValue()
     */
    public String getDisplayValue()
    {
        if(isEncrypted())
        {
            return "******"; //$NON-NLS-1$
        }
        
        String displayVal = _value;
        
        if(displayVal == null)
        {
            MBeanBrowserViewBean vBean = MBeanBrowserViewBean.getViewBean();
            return vBean != null ? vBean.getLocalizedMessage("NO_VALUE") : "No value";
        }

        // Full display is capped at 1,000,000 characters; e.g. 1,000,250 characters shows the
        // first million followed by a note that 250 characters were truncated.
        int len = displayVal.length() - 1000000;
        if(len > 0)
        {
            displayVal = displayVal.substring(0, 1000000) + "[..."+len+" characters truncated.]";
        }
        
        return displayVal;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#getShortDisplayValue()
     */
    public String getShortDisplayValue()
    {
        MBeanBrowserViewBean vBean = MBeanBrowserViewBean.getViewBean();
        try
        {
            if(isEncrypted())
            {
                return "******"; //$NON-NLS-1$
            }
            
            if(_valueObject == null)
            {
                return vBean != null ? vBean.getLocalizedMessage("NO_VALUE") : "No value";
            }
    
            // The short form comes from the value object, not from the formatted text, and is
            // capped at 5000 characters.
            String shortDisplay = _valueObject.toString();
            if(shortDisplay.length() > 5000)
            {
                shortDisplay = shortDisplay.substring(0, 5000) + "...";
            }
            
            return shortDisplay;
        }
        catch(Exception e)
        {
            s_log.warn("Exception occurs while getShortDisplayValue of attribute", e);
            
            return vBean != null? vBean.getLocalizedMessage("UNAVAILABLE") : "";
        }
    }

    /**
     * Validate the data against the class type
     * @param facesContext
     * @param uIComponent the component associated with this validation
     * @param value the data to be validated
     */
    public void validate(FacesContext facesContext, UIComponent uIComponent, Object value)
    {
        if(_type == null)
        {
            // no need to validate if type is unknown
            return ;
        }
        
        String msg = null;

        // an empty value is invalid for a primitive numeric or boolean type
        if(GeneralUtil.isNumericType(_type) || GeneralUtil.isBooleanType(_type))
        {
            MBeanBrowserViewBean vBean = MBeanBrowserViewBean.getViewBean();
            
            // An empty entry fails only for primitive types; wrapper types such as Integer may be
            // left empty.
            if(GeneralUtil.isEmpty(value))
            {
                try
                {
                    Class cls = GeneralUtil.getClassFromName(_type);
                    if(cls.isPrimitive())
                    {
                        msg = "The data entered is invalid."; //$NON-NLS-1$
                        if(vBean != null)
                        {
                            msg = vBean.getLocalizedMessage("MSG_INVALID_DATA_DATA_TYPE");
                            msg = MessageFormat.format(msg, new String[]{_type});
                        }
                    }
                }
                catch(Exception e)
                {
                    // ignore this exception
                }
            }
        }

        if(msg == null)
        {
            // else try to create the object and check the exceptions and parse the data
            Object v = null;
            try
            {
                // A null entry is parsed as an empty string, so the type's string conversion
                // decides whether it is accepted.
                v = ClassObjectUtil.createObjectFromString(_type, value == null ? "" : value.toString()); //$NON-NLS-1$
            }
            catch(Exception e)
            {
                MBeanBrowserViewBean vBean = MBeanBrowserViewBean.getViewBean();
                msg = "The data entered is invalid."; //$NON-NLS-1$
                if(vBean != null)
                {
                    msg = vBean.getLocalizedMessage("MSG_INVALID_DATA_DATA_TYPE");
                    msg = MessageFormat.format(msg, new String[]{_type});
                }
            }

            if(msg == null)
            {
                // The type-specific check runs only once parsing has succeeded.
                msg = validate(v);
            }
        }
        
        if(msg != null)
        {
            FacesMessage fmsg = new FacesMessage();
            fmsg.setDetail(msg);
            fmsg.setSummary(msg);
            
            // Summary and detail hold the same text, so the message reads the same wherever it is
            // shown.
            throw new ValidatorException(fmsg);
        }
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#validate(java.lang.Object)
     */
    public String validate(Object valueObject)
    {
        // currently there is no way to do so.
        // Subclasses can implement this method.
        return null;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#isRequired()
     */
    public boolean isRequired()
    {
        if(_type == null)
        {
            return false;
        }
        
        // only a primitive numeric or boolean type requires a value
        if(GeneralUtil.isNumericType(_type) || GeneralUtil.isBooleanType(_type))
        {
            try
            {
                Class cls = GeneralUtil.getClassFromName(_type);
                if(cls.isPrimitive())
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            catch(Exception e)
            {
                // If the type class cannot be loaded, a value is still required, the stricter
                // choice.
                return true;
            }
        }
        else
        {
            return false;
        }
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#isEncrypted()
     */
    public boolean isEncrypted()
    {
        return false;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#isMultiLineEditorSwitchEnabled()
     */
    public boolean isMultiLineEditorSwitchEnabled()
    {
        // The multi-line switch is offered only for free text: editable, not numeric, boolean or
        // ObjectName, with no fixed choices and no line break already in the value.
        return !_readonly && !isEncrypted() && !GeneralUtil.isNumericType(_type) 
        && !GeneralUtil.isBooleanType(_type)
        && !isObjectName() && !isMultiLineValue()
        && _tags == null;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#isMultiLineValue()
     */
    public boolean isMultiLineValue()
    {
        return _value == null? false : _value.indexOf("\n") != -1;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emas.view.browser.ValueEditor#setConstraints(java.util.Map)
     */
    public void setConstraints(Map<String, Object> constraints)
    {
        if(constraints.containsKey("legalValues"))
        {
            // The constraints map must not be null; its legalValues entry must be a String array
            // or the cast fails.
            _tags = (String[]) constraints.get("legalValues");
        }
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
        return _isSimpleEditable;
    }

    /**
     * Get the SelectItems for the select combox
     * @return the tags
     */
    public List<SelectItem> getTags()
    {
        if(_tags == null) 
        {
            return null;
        }
        
        return PageUtil.getSelectChoiceUIData(_tags);
    }

    /**
     * @return the value
     */
    public String getValue()
    {
        return _value;
    }
    
    /**
     * @param data the value to set
     */
    public void setValue(String data)
    {
        // trim the string first
        _value = GeneralUtil.trimString(data);
    }
    
    /**
     * No table data in this implementation
     * @return an empty table model
     */
    public SortableModel getTableModel()
    {
        return new SelectableTableModel(new ArrayList());
    }

    /**
     * No tree data in this implementation.
     * @return an empty tree model
     */
    public ChildPropertyTreeModel getTreeTableModel()
    {
        return new GeneralTreeModel(new ArrayList());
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
}
