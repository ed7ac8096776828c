/*
 * Holds one property for an editing form: its name, labels, type, limits and current value, built
 * either from a name and type string or from a JMX MBeanAttributeInfo whose descriptor supplies
 * the dynamic flag, numeric range, legal values, default value and encryption flags. The value is
 * kept in two forms: setObject stores an object, derives the string that is shown and edited, and
 * remembers both as the existing value. setStringValue then records edits, getObject parses the
 * string back into an object of the declared type, and isValueChanged compares the edited string
 * with the existing one. validate checks a candidate value against the type and the min/max range,
 * and getFormattedStringValue caches a display string that both setters clear.
 */
package oracle.sysman.emas.model.jdbc;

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
import oracle.sysman.emas.model.browser.ClassObjectUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class PropertyInfo  
{
	public static final Logger s_log = Logger.getLogger(PropertyInfo.class);
	
	/**
	 * Result codes returned by validate.
	 */
	public static final int VALID = 0;
	public static final int INVALID = 1;
	public static final int OUT_OF_RANGE = 2;
	
	/**
	 * Where the current value came from; setValueFrom maps each code to a localized label, and any
	 * other number leaves the previous label in place.
	 */
	public static final int VALUE_FROM_ORIGINAL = 0;
	public static final int VALUE_FROM_OVERRIDE = 1;
	public static final int VALUE_FROM_PLAN = 2;
	
	
	protected String _name;
	protected String _label;
	protected String _shortDesc;
	protected String _desc;
	
	protected String _type;
	protected Class _typeClass;
	
	protected boolean _readonly = false;
	protected boolean _primitive = true;
	protected boolean _encrypted = false;
	
	protected String _helpID;
	
	/**
	 * Set by setObject; for non-array types getObject replaces it with the object parsed from the
	 * current string.
	 */
	protected Object _valueObject;
	/**
	 * Value as last set by setObject; string edits and getObject do not change it.
	 */
	protected Object _existingValueObject;
	protected String _stringValue = null;
	/**
	 * String form captured by setObject, the baseline against which isValueChanged compares the
	 * edited _stringValue.
	 */
	protected String _existingStringValue;
	/**
	 * Display cache filled lazily by getFormattedStringValue and reset to null whenever setObject
	 * or setStringValue assigns _stringValue.
	 */
	protected String _formattedStringValue;
	
	protected boolean _multiLineEditor = false;
	protected boolean _dynamic = false;
	protected boolean _required = false;
	protected Object _validator;
	
	/**
	 * Legal values as strings, one per element of the descriptor's legalValues, with null elements
	 * turned into empty strings; source for _selects.
	 */
	protected String[] _tags;
	protected List<SelectItem> _selects;
	
	/**
	 * Every non-null descriptor field of the MBean attribute, keyed by field name; the later
	 * descriptor lookups in the constructor read from this map.
	 */
	protected Map<String,Object> _descriptors = new HashMap<String,Object>();
	
	/**
	 * Infinite defaults mean validate reports no range error unless the descriptor supplies
	 * minValue or maxValue.
	 */
	protected double _minValue = Double.NEGATIVE_INFINITY;
	protected double _maxValue = Double.POSITIVE_INFINITY;
	protected Object _legalValue;
	protected Object _defaultValue;
	
	protected boolean _showOverrideInfo = false;
	protected int _valueFrom;
	protected String _valueFromDisplayString;
	protected Object _originalValue;
	
	/**
	 * Name doubles as description, label and short description; no type class, descriptors or
	 * range are set, so validate can only check that the value parses as the type string.
	 */
	public PropertyInfo(String name, String type)
	{
		_name = name;
		_type = type;
		_desc = name;
		_label = name;
		
		_shortDesc = name;
		setValueFrom(VALUE_FROM_ORIGINAL);
		
	}
	
	public PropertyInfo(MBeanAttributeInfo info)
	{
		this(info, null, null);
	}
	
	/**
	 * label and shortDesc replace the name and description only when they are non-null.
	 */
	public PropertyInfo(MBeanAttributeInfo info, String label, String shortDesc)
	{
		_name = info.getName();
		_desc = info.getDescription();
		_label = label == null?_name:label;
		_shortDesc = shortDesc == null?_desc:shortDesc;
		_type = info.getType();
		_readonly = !info.isWritable();
		_primitive = ClassObjectUtil.isPrimitive(_type);
		try
		{
			// On failure _typeClass stays null, and getObject then treats the property as a single
			// value rather than an array.
			_typeClass = GeneralUtil.getClassFromName(_type);
		}
		catch (Exception e)
		{
			s_log.warning("Exception occurs while creating class from type", e);
		}
		Descriptor descriptor = info.getDescriptor();
		
		// process the descriptor fields
		if (descriptor != null)
		{
			String[] fieldNames = descriptor.getFieldNames();
			for (int j = 0; j < fieldNames.length; j++)
			{
				Object metaFielfVal = descriptor.getFieldValue(fieldNames[j]);
				if (metaFielfVal != null)
					_descriptors.put(fieldNames[j], metaFielfVal);
			}
						
			// dynamic props
			Object dymanic = _descriptors.get("com.bea.dynamic");
			if (dymanic != null)
			{
				try
				{
					// Any string other than "true" (case ignored) yields false.
					_dynamic = Boolean.parseBoolean(dymanic.toString());
				}
				catch (Exception e)
				{
					// ignore parsing error
				}
			}
			
			Object minValue = _descriptors.get("minValue");
			Object maxValue = _descriptors.get("maxValue");
			
			if (minValue != null)
			{
				try
				{
					// A descriptor value that does not parse as a double leaves the infinite
					// default, so that bound is not enforced.
					_minValue = Double.parseDouble(minValue.toString());
				}
				catch (Exception e)
				{
					// ignore parsing error
				}
			}
			
			if (maxValue != null)
			{
				try
				{
					_maxValue = Double.parseDouble(maxValue.toString());
				}
				catch (Exception e)
				{
					// ignore parsing error
				}
			}
			
			_legalValue = _descriptors.get("legalValues");
			_defaultValue = _descriptors.get("defaultValue");
					
			// store the legal values
			if (_legalValue != null && _legalValue.getClass().isArray())
			{
				_tags = new String[Array.getLength(_legalValue)];
				for (int i=0;i<Array.getLength(_legalValue);i++)
				{
					Object o = Array.get(_legalValue, i);
					_tags[i] = o == null? "":o.toString();
				}
			}
			else if (_legalValue != null && Collection.class.isAssignableFrom(_legalValue.getClass()))
			{
				_tags = new String[((Collection)_legalValue).size()];
				Iterator iter = ((Collection)_legalValue).iterator();
				int i = 0;
				while (iter.hasNext())
				{
					Object o = iter.next();
					_tags[i++] = o == null? "":o.toString();
				}			
				
			}
		}	
		
		if (_tags != null)
		{
			_selects = GeneralUtil.getSelectChoiceUIData(_tags);
		}
		
		// The default value becomes both the current and the existing value, so an untouched
		// property reports no change; isReadonly, which setObject reads, is already set by now.
		if (_defaultValue != null)
			setObject(_defaultValue);
		
		Object com_bea_encrypted = _descriptors.get("com.bea.encrypted");
		Object encrypted = _descriptors.get("encrypted");
		boolean com_bea_encrypted_boolean = false;
		boolean encrypted_boolean = false;
		if (com_bea_encrypted != null)
		{
			try
			{
				com_bea_encrypted_boolean = Boolean.parseBoolean(com_bea_encrypted.toString());
			}
			catch(Exception e)
			{
				// ignore
			}
		}
		
		if (encrypted != null)
		{
			try
			{
			    encrypted_boolean = Boolean.parseBoolean(encrypted.toString());
			}
			catch(Exception e)
			{
				// ignore
			}
		}
		
		// Either descriptor key parsing as true marks the value as encrypted.
		_encrypted = com_bea_encrypted_boolean || encrypted_boolean;
		
		setValueFrom(VALUE_FROM_ORIGINAL);
	}   
	
	public String getName()
	{
		return _name;
	}
	
	public String getLabel()
	{
		return _label;
	}
	
	public String getDesc()
	{
		return _desc;
	}
	
	public String getType()
	{
		return _type;
	}
	
	public Class getTypeClass()
	{
		return _typeClass;
	}
	
	public String getShortDesc()
	{
		return  _desc;
	}
	
	public void setDesc(String data) 
	{
		_desc = data;
	}
	
	public String getHelpID()
	{
		return  _helpID;
	}
	
	public void setHelpID(String data) 
	{
		_helpID = data;
	}
	
	public boolean isReadonly()
	{
		return  _readonly;
	}
	
	public void setReadonly(boolean data) 
	{
		_readonly = data;
	}
	
	public List<SelectItem> getSelects()
	{
		return  _selects;
	}
	
	public void setSelects(List<SelectItem> data) 
	{
		_selects = data;
	}
	
	public boolean isMultiLineEditor()
    {
        return _multiLineEditor;
    }

    public void setMultiLineEditor(boolean data)
    {
        this._multiLineEditor = data;
    }

    public boolean isRequired()
	{
		return _required;
	}

	public void _required(boolean data)
	{
		this._required = data;
	}

	public boolean isDymanic()
	{
		return _dynamic;
	}
	
	public void setDymanic(boolean data)
	{
		this._dynamic = data;
	}
	
	public boolean isPrimitive()
	{
		return _primitive;
	}
	
	/**
	 * Returns VALID when there is no type, and INVALID for empty input on numeric or boolean types
	 * or when parsing to the type throws. A parsed number outside the inclusive [_minValue,
	 * _maxValue] range gives OUT_OF_RANGE: with minValue 1 and maxValue 10, 10 is VALID and 11 is
	 * OUT_OF_RANGE.
	 */
	public int validate(Object valueObject)
	{
		if (_type == null) return VALID;
		
		boolean isNumeric = GeneralUtil.isNumericType(_type);
		if ((isNumeric || GeneralUtil.isBooleanType(_type)) 
				&& GeneralUtil.isEmpty(valueObject)) // empty number is invalid for UI
		{
			return INVALID;
		}
		
		Object v = null;
		try
		{
			// A null value is parsed as an empty string.
			v = ClassObjectUtil.createObjectFromString(_type, valueObject ==  null? "":valueObject.toString());
		}
		catch(Exception e)
		{
			return INVALID;
		}
		
		if (v != null && isNumeric)
		{
			try
			{
				// If the cast fails, the exception is logged and the value is treated as valid
				// rather than out of range.
				double val = ((Number)v).doubleValue();
				if (val < _minValue || val> _maxValue)
				{
					return OUT_OF_RANGE;
				}
			}
			catch(Exception e)
			{
				s_log.warning("Unexpected exception.", e);
				return VALID;
			}
			
		}
			
		return VALID;
	}
	
	
	public  String getFormattedStringValue()
	{
		// format list of values
		if (_formattedStringValue != null) return _formattedStringValue;
		
		// A null string shows the localized no-value text rather than an empty field.
		if (_stringValue == null)
		{
			_formattedStringValue = GeneralUtil.getLocalizedMessage("oracle.sysman.emas.rsc.browser.MBeanBrowserMsg", "NO_VALUE");
		}
		else if (GeneralUtil.isBooleanType(getType()))
		{
			// Only the exact lowercase strings are localized; any other text on a boolean property
			// is shown unchanged.
			if (_stringValue.equals("true"))
			{
				_formattedStringValue = GeneralUtil.getLocalizedMessage("oracle.sysman.emas.rsc.jdbc.JDBCMsg", "true");
			}
			else if (_stringValue.equals("false"))
			{
				_formattedStringValue = GeneralUtil.getLocalizedMessage("oracle.sysman.emas.rsc.jdbc.JDBCMsg", "false");
			}
			else
			{
				_formattedStringValue = _stringValue;
			}
		}
		else
		{
			_formattedStringValue = GeneralUtil.formatStringForUI(_stringValue);
		}
		
		return _formattedStringValue;
    }
    
	public String getStringValue()
	{
		return  _stringValue;
	}
	
	public void setStringValue(String data) 
	{
		// Trimming means whitespace alone is not an edit: typing "5 " over an existing "5" leaves
		// isValueChanged false.
		_stringValue = data==null? data:data.trim();
		_formattedStringValue = null;
	}
	
    public Object getExistingObject()
    {
    	return  _existingValueObject;
    }
    
    public Object getExistingStringValue()
	{
		return  _existingStringValue;
	}
	
	//	update both the string value and the object value
	public void setObject(Object valueObject) 
	{
		// Both the current and the existing value are set, so isValueChanged reports no change
		// until setStringValue is called.
		this._valueObject = valueObject;
		_existingValueObject = valueObject;
		if (_valueObject == null)
		{
			_stringValue = null;
		}
		else
		{
			try
            {
                String strVal = GeneralUtil.getExpandedStringVal(_valueObject);
                if (isReadonly())
                {
                    // Read-only values containing a newline, tab or carriage return go through
                    // formatStringForUI; editable values keep the raw expanded text.
                    if (strVal != null && (strVal.indexOf("\n")!= -1 || strVal.indexOf("\t")!= -1 || strVal.indexOf("\r")!= -1))
                    	_stringValue = GeneralUtil.formatStringForUI(strVal);
                    else // read only and single-line
                    	_stringValue = strVal;
                }
                else
                {
                    _stringValue = strVal;
                }
            }
            catch (Exception e)
            {
                // If conversion throws, _stringValue keeps its previous content, and that content
                // becomes the existing string below.
                s_log.warning("Unexpected exceptin from toString(). Continue anyway.", e);
            }
		}
		_existingStringValue = _stringValue;
		_formattedStringValue = null;
		
	}
	
	
	// update the object from text value
	public Object getObject() 
	{
		if (_type == null) return null;
		
		// Array types are parsed as one element per non-blank line, and lines are not trimmed:
		// "a\n\n b" for a String[] gives two entries, "a" and " b", each converted by
		// createObjectFromString for the component type.
		if (_typeClass != null && _typeClass.isArray())
		{
			// array of single values
			if (GeneralUtil.isEmpty(_stringValue))
			{
				return null;
			}
			
			List<String> lines = new ArrayList<String>();
			
			try
			{
				BufferedReader br = new BufferedReader(new StringReader(_stringValue));
				while(true)
				{
					String line = br.readLine();
					if (line == null) break;
					if (line.trim().length() == 0) continue;
					lines.add(line);
				}
			}
			catch(IOException e)
			{
				s_log.warning("Unexpected exception occurs. Returns null", e);
				return null;
			}
			
			// Array.newInstance also accepts primitive component types, so the result can be, for
			// example, an int[] rather than an Object[].
			Object result = Array.newInstance(_typeClass.getComponentType(), lines.size());
			for (int i = 0;i < lines.size(); i++)
			{
				Object entry = ClassObjectUtil.createObjectFromString(_typeClass.getComponentType().getName(), lines.get(i));
				Array.set(result, i, entry);
			}
			
			return result;
		}
		else
		{
			// The parsed object is also stored in _valueObject, while _existingValueObject keeps
			// the value given to setObject.
			_valueObject = ClassObjectUtil.createObjectFromString(_type, _stringValue);
			return _valueObject;
		}
	}
	
	
	public boolean isValueChanged()
	{
		// Compares the edited string with the string captured by setObject, not the objects.
		return GeneralUtil.valueChangedIgnorNull(_existingStringValue, _stringValue);
	}
	
    public Object getValidator()
    {
        return _validator;
    }

    public void setValidator(Object validator)
    {
        this._validator = validator;
    }
    
    public boolean isEncrypted()
	{
		return _encrypted;
	}

	public int getValueFrom() 
	{
		return _valueFrom;
	}
	
	public void setValueFrom(int valueFrom) 
	{
		_valueFrom = valueFrom;
		if (_valueFrom == VALUE_FROM_ORIGINAL)
		{
			_valueFromDisplayString = GeneralUtil.getLocalizedMessage("oracle.sysman.emas.rsc.jdbc.JDBCMsg", "VALUE_FROM_ORIGINAL");
		}
		else if (_valueFrom == VALUE_FROM_OVERRIDE)
		{
			_valueFromDisplayString = GeneralUtil.getLocalizedMessage("oracle.sysman.emas.rsc.jdbc.JDBCMsg", "VALUE_FROM_OVERRIDE");
		}
		else if (_valueFrom == VALUE_FROM_PLAN)
		{
			_valueFromDisplayString = GeneralUtil.getLocalizedMessage("oracle.sysman.emas.rsc.jdbc.JDBCMsg", "VALUE_FROM_PLAN");
		}
	}
	
	public String getValueFromDisplayString()
	{
		return _valueFromDisplayString;
	}
	
	public void setOriginalValue(Object originalValue) 
	{
		_originalValue = originalValue;
	}
	
	public Object getOriginalValue()
	{
		return _originalValue;
	}
	
	public String getOriginalStringDisplayValue()
	{
		// Empty is judged by GeneralUtil.isEmpty; any other original value is shown through its
		// toString.
		if (GeneralUtil.isEmpty(_originalValue))
			return GeneralUtil.getLocalizedMessage("oracle.sysman.emas.rsc.browser.MBeanBrowserMsg", "NO_VALUE");
		
		return _originalValue.toString();
	}
	
	public void setShowOverrideInfo(boolean showOverrideInfo)
	{
		_showOverrideInfo = showOverrideInfo;
	}
	
	public boolean isShowOverrideInfo()
	{
		return _showOverrideInfo;
	}
	
}
