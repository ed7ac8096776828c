/*
 * Wraps a JMX attribute description into an editable value model for a form. The constructor
 * copies name, description, type and writability, then reads descriptor fields to set the dynamic
 * flag, a numeric min/max range, the legal-value tags with their select items, a default value and
 * the encrypted flag. The value is held as a string: setObject records it as both current and
 * existing, setStringValue changes only the current one, and getObject converts the string back to
 * the attribute's type. validate checks a candidate against the type and range, and isValueChanged
 * compares the existing and current strings.
 */
package oracle.sysman.emas.model.browser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;
import javax.management.Descriptor;
import javax.management.MBeanAttributeInfo;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.oc4j.deploy.tasks.ConfigJ2eeTaskModel;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class MBeanSimpleAttributeInfo
{
    
    /**
     * Shared logger for the warnings raised by the constructor, validate, setObject and getObject.
     */
    public final static Logger s_log = Logger.getLogger(ConfigJ2eeTaskModel.class);
    
    /**
     * Result codes returned by validate.
     */
    public final static int VALID = 0;
    public final static int INVALID = 1;
    public final static int OUT_OF_RANGE = 2;

    protected  String _name;
    protected  String _label;
    protected  String _shortDesc; 
    protected  String _desc;
    protected  String _type;
    /**
     * Stays null when the type name cannot be turned into a class; getObject then skips its array
     * branch.
     */
    protected  Class  _typeClass;
    
    protected boolean _readonly = false;
    protected boolean _primitive = true;
    protected boolean _encrypted = false;
    
    protected Object  _valueObject;
    /**
     * Snapshot taken by setObject; setStringValue never touches it, so it keeps the value as first
     * loaded.
     */
    protected Object  _existingValueObject;
    protected String _stringValue = null;
    protected String _existingStringValue;

    /**
     * Lazily built display form of _stringValue, cleared to null whenever setStringValue or
     * setObject changes the value.
     */
    protected String _formattedStringValue;
    
    protected boolean _multiLineEditor = false;
    protected boolean _dynamic = false;
    protected boolean _required = false;
    protected Object _validator;

    
    protected String[] _tags;
    protected List<SelectItem> _selects;
    
    /**
     * Holds only descriptor fields with non-null values, so a later lookup returning null means
     * the field is absent or null.
     */
    protected Map<String, Object> _descriptors = new HashMap<String, Object>();
    
    /**
     * Infinite defaults let the range check in validate pass when the descriptor gives no minValue
     * or maxValue.
     */
    protected double _minValue = Double.NEGATIVE_INFINITY;
    protected double _maxValue = Double.POSITIVE_INFINITY;
    
    protected Object _legalValue;
    protected Object _defaultValue;
    
    public MBeanSimpleAttributeInfo(MBeanAttributeInfo info)
    {
        this(info, null, null);
    }

    
    public MBeanSimpleAttributeInfo(MBeanAttributeInfo info, String label, String shortDesc)
    {
        _name = info.getName();
        
        _desc = info.getDescription();
        // A null label falls back to the attribute name, and a null short description falls back
        // to the full description.
        _label = label == null ? _name : label;
        _shortDesc = shortDesc == null ? _desc : shortDesc;
        
        _type = info.getType();
        _readonly = !info.isWritable();
        _primitive = ClassObjectUtil.isPrimitive(_type);
        
        try
        {
             // On failure the warning is logged and construction continues with _typeClass left
             // null.
             _typeClass =  GeneralUtil.getClassFromName(_type);
        }
        catch(Exception e)
        {
            s_log.warning("Exception occurs while creating class from type", e);
        }
       
        Descriptor descriptor = info.getDescriptor();
        
        if(descriptor != null)
        {
            String[] fieldNames = descriptor.getFieldNames();
            for(int j=0; j<fieldNames.length; j++)
            {
                Object metaFielfVal = descriptor.getFieldValue(fieldNames[j]);
                
                if(metaFielfVal != null)
                     _descriptors.put(fieldNames[j], metaFielfVal);
           }
            
            Object dymanic = _descriptors.get("com.bea.dynamic");
            
            if(dymanic != null) {
                try {
                    // Boolean.parseBoolean gives true only for "true" in any case, so any other
                    // text leaves the flag false.
                    _dynamic = Boolean.parseBoolean(dymanic.toString());
                } catch(Exception e) {
                    //ignore;
                }
            }
            
            Object minValue = _descriptors.get("minValue");
            Object maxValue = _descriptors.get("maxValue");
            
            if(minValue != null) {
                try {
                    // A value that does not parse is ignored and the bound stays infinite; for
                    // example, "10" gives 10.0.
                    _minValue =  Double.parseDouble(minValue.toString());
                } catch(Exception e) {
                    
                }
            } 
            
            if(maxValue != null) {
                try {
                    _maxValue =  Double.parseDouble(maxValue.toString());
                } catch(Exception e) {
                }
            } 
            
            _legalValue = _descriptors.get("legalValues");
            _defaultValue = _descriptors.get("defaultValue");
            
            
            // legalValues may be any array, primitive arrays included through reflection, or a
            // Collection; each element's toString becomes a tag and null becomes "". Any other
            // form leaves _tags null and no select items are built.
            if (_legalValue != null && _legalValue.getClass().isArray()) 
            {
                _tags = new String[Array.getLength(_legalValue)];
                for(int i=0; i<Array.getLength(_legalValue); i++)
                {
                    Object o = Array.get(_legalValue, i);
                    
                    _tags[i] = o == null? "" : o.toString();
                }
            }
            else if (_legalValue != null && Collection.class.isAssignableFrom(_legalValue.getClass())) 
            {
                _tags = new String[((Collection)_legalValue).size()];
                Iterator iter = ((Collection)_legalValue).iterator();
                
                int i=0;
                while(iter.hasNext())
                {
                    Object o = iter.next();
                    
                    _tags[i++] = o == null? "" : o.toString();
                }
            }
        }
       
        if(_tags != null)
        {
            _selects = GeneralUtil.getSelectChoiceUIData(_tags);
        }
       
        // Runs after _readonly is set, so read-only formatting applies. Because setObject also
        // fills the existing value, isValueChanged reports false until the value is edited.
        if(_defaultValue != null)
        {
            setObject(_defaultValue);
        }
       
        Object com_bea_encrypted = _descriptors.get("com.bea.encrypted");
        Object encrypted = _descriptors.get("encrypted");
        
        boolean com_bea_encrypted_boolean = false; 
        boolean encrypted_boolean = false;
        
        if(com_bea_encrypted != null) {
            try {
                com_bea_encrypted_boolean = Boolean.parseBoolean(com_bea_encrypted.toString());
            } catch(Exception e) {
                //ignore
            }
        }
        
        if(encrypted != null) {
            try {
                encrypted_boolean = Boolean.parseBoolean(encrypted.toString());
            } catch(Exception e) {
                //ignore
            }
        }
        
        // Either descriptor key marks the attribute encrypted; for example, encrypted="TRUE" with
        // com.bea.encrypted absent gives true.
        _encrypted = com_bea_encrypted_boolean || encrypted_boolean;
        
    }

    public String getName() {
        return _name;
    }

    public String getLabel() {
        return _label;
    }

    public String getDesc() {
        return _desc;
    }

    public String getType() {
        return _type;
    }
    
    public Class getTypeClass() {
        return _typeClass;
    }

    public String getShortDesc() {
        return _shortDesc;
    }

    public boolean isReadonly() {
        return _readonly;
    }

    public void setReadonly(boolean data) {
        this._readonly = data;
    }

    public List<SelectItem> getSelects() {
        return _selects;
    }

    public void setSelects(List<SelectItem> data) {
        this._selects = data;
    }

    public boolean isMultiLineEditor() {
        return _multiLineEditor;
    }

    public void setMultiLineEditor(boolean data) {
        this._multiLineEditor = data;
    }


    public boolean isRequired() {
        return _required;
    }


    public void _required(boolean data) {
        this._required = data;
    }


    public boolean isDymanic() {
        return _dynamic;
    }


    public void setDymanic(boolean data) {
        this._dynamic = data;
    }


    public boolean isPrimitive() {
        return _primitive;
    }
    
    /**
     * Numeric and boolean types reject empty input outright. Any value that fails conversion is
     * INVALID, and null is converted as "". The range check is inclusive: with minValue 1 and
     * maxValue 10, "10" is VALID and "11" is OUT_OF_RANGE. A null type accepts anything.
     */
    public int validate(Object valueObject)
    {
        if(_type == null)
            return VALID;
        
        boolean isNumeric = GeneralUtil.isNumericType(_type);
        
        if((isNumeric || GeneralUtil.isBooleanType(_type)) && GeneralUtil.isEmpty(valueObject))
            return INVALID;
        
        Object v = null;
        try
        {
            v = ClassObjectUtil.createObjectFromString(_type, valueObject == null? "" : valueObject.toString());
        }
        catch(Exception e)
        {
            return INVALID;
        }
        
        
        if(v != null && isNumeric)
        {
            try
            {
                // If the converted value is not a Number, the exception is logged and the value is
                // still reported VALID.
                double val = ((Number)v).doubleValue();
                
                if(val < _minValue || val > _maxValue)
                    return OUT_OF_RANGE;
            }
            catch(Exception e)
            {
                s_log.warning("Unexpected exception.", e);
                
            }
            
           
            
        }
        
        return VALID;
        
    }
    
    public String getFormattedStringValue()
    {
        if(_formattedStringValue != null)
            return _formattedStringValue;
                
        // When no value is set, the empty string is cached instead of calling the formatter.
        _formattedStringValue = _stringValue == null? "" : GeneralUtil.formatStringForUI(_stringValue);
        
        return _formattedStringValue;
    }
    
    public String getStringValue() {
        return _stringValue;
    }


    public void setStringValue(String data) {
        // Trims surrounding spaces, so " 42 " is stored as "42", and drops the cached formatted
        // form so it is rebuilt.
        this._stringValue = (data == null? data : data.trim());
        _formattedStringValue = null;
    }
    
    public Object getExistingObject() {
        return _existingValueObject;
    }
    
    
    public Object getExistingStringValue() {
        return _existingStringValue;
    }


    /**
     * Resets both the current and the existing value, so any pending edit is discarded.
     */
    public void setObject(Object valueObject)
    {
        this._valueObject = valueObject;
        this._existingValueObject = valueObject;
        
        if(_valueObject == null)
        {
            _stringValue = null;
        }
        else
        {
            try 
            {
                String strVal = GeneralUtil.getExpandedStringVal(_valueObject);
                
                // Only read-only values containing a newline, tab or carriage return are stored in
                // formatted form. Writable values stay raw so that getObject can convert them
                // back.
                if(isReadonly())
                {
                    if(strVal != null &&
                        (strVal.indexOf("\n") != -1 || strVal.indexOf("\t") != -1 || strVal.indexOf("\r") != -1))
                    {
                        _stringValue = GeneralUtil.formatStringForUI(strVal);
                    }
                    else
                    {
                        _stringValue = strVal;
                    }
                }
                else
                {
                    _stringValue = strVal;
                }
            } 
            catch(Exception e)
            {
                // On an exception _stringValue keeps its previous content, and that content also
                // becomes the existing value.
                s_log.warning("Unexpected exceptin from toString(). Continue anyway.", e);
            }
            
       }
        
       _existingStringValue = _stringValue;
       _formattedStringValue = null;
    }
    
    /**
     * Array types are parsed one element per line: blank lines are skipped and other lines are
     * passed untrimmed to the conversion for the component type. For example, "a\n\n b" for
     * String[] yields two entries. Non-array results are also cached in _valueObject; array
     * results are not.
     */
    public Object getObject()
    {
        if(_type == null)
            return null;
        
        if(_typeClass != null && _typeClass.isArray())
        {
            if(GeneralUtil.isEmpty(_stringValue))
                return null;
            
            
            List<String> lines = new ArrayList<String>();
            
            try
            {
                BufferedReader br = new BufferedReader(new StringReader(_stringValue));
                while(true)
                {
                    String line = br.readLine();
                    
                    if(line == null)
                        break;
                    
                    if(line.trim().length() == 0)
                        continue;
                    else
                        lines.add(line);
                }
            }
            catch(IOException e)
            {
                s_log.warning("Unexpected exception occurs. Returns null", e);
                return null;
            }
            
            
            
            // The array length equals the count of non-blank lines, so its indexes match the lines
            // list.
            Object result = Array.newInstance(_typeClass.getComponentType(), lines.size());
            
            for(int i=0; i<lines.size(); i++)
            {
                
                Object entry = ClassObjectUtil.createObjectFromString(_typeClass.getComponentType().getName(), lines.get(i));
                Array.set(result, i, entry);
            }
            
            return result;
        }
        
        
        _valueObject =  ClassObjectUtil.createObjectFromString(_type, _stringValue);
        return _valueObject;
    }

     
    
    public boolean isValueChanged()
    {
        // Compares the snapshot from setObject with the current string.
        return GeneralUtil.valueChangedIgnorNull(_existingStringValue, _stringValue);
    }


    public Object getValidator() {
        return _validator;
    }


    public void setValidator(Object validator) {
        this._validator = validator;
    }


    public boolean isEncrypted() {
        return _encrypted;
    }
}
