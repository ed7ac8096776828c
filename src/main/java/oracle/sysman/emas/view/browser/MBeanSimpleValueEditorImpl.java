/*
 * Reads MBean attribute properties once and applies them to a simple-value editor when the value
 * is read, checked for encryption and validated. The constructor stores the property map and runs
 * _init, which parses minValue, maxValue, legalValues, defaultValue, the two encrypted keys and
 * SHOW_DEFAULT_FOR_NULL_VALUE into fields. getValue, isEncrypted and validate use only those
 * fields, so changes to the map after construction are not seen by them.
 */
package oracle.sysman.emas.view.browser;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Sets the range on min and max
 */
public class MBeanSimpleValueEditorImpl extends SimpleValueEditorImpl {

    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MBeanSimpleValueEditorImpl.class);
    
    /**
     * Property key read by _init; when its value's string form is "true", ignoring case, getValue
     * fills an empty value with defaultValue.
     */
    public static final String SHOW_DEFAULT_FOR_NULL_VALUE = "SHOW_DEFAULT_FOR_NULL_VALUE";

    /**
     * Additional properties from the MBean attribute description
     */
    protected Map<String, Object> _mbeanProperties = new HashMap<String, Object>();
    
    /**
     * Inclusive bounds for validate; the infinities mean no bound until _init parses minValue or
     * maxValue.
     */
    private double _minValue = Double.NEGATIVE_INFINITY;
    private double _maxValue = Double.POSITIVE_INFINITY;
    private Object _legalValue;
    private Object _defaultValue;
    private boolean _encrypted = false;
    private boolean _showDefaultforNullValue = false;

    public MBeanSimpleValueEditorImpl(String type, boolean readonly,
                                      Map<String, Object> params) {
        // The superclass receives null as its third argument, and params is stored before _init,
        // which reads it.
        super(type, readonly, null);
        _mbeanProperties = params;
        _init();
    }

    /**
     * Tells whether this implementation can handle the given type;
     * it accepts every type.
     */
    public static boolean handleObjectType(String type) {
        return true;
    }

    private void _init() {
        if (s_log.isDebugEnabled()) {
            s_log.debug(" _mbean properties = " + _mbeanProperties);
        }
        // A missing key gives null, whose toString throws; the empty catch then leaves the flag
        // false, as any other failure does.
        Object showDefault = _mbeanProperties.get(SHOW_DEFAULT_FOR_NULL_VALUE);
        try {
            _showDefaultforNullValue = Boolean.parseBoolean(showDefault.toString());
        } catch (Exception ex) {
        }
        
        // Values may be strings or numbers because their toString is parsed; an unparsable value
        // is ignored and its bound stays infinite, e.g. a minValue of "abc" keeps negative
        // infinity.
        Object minValue = _mbeanProperties.get("minValue");
        Object maxValue = _mbeanProperties.get("maxValue");
        if (minValue != null) {
            try {
                _minValue = Double.parseDouble(minValue.toString());
            } catch (Exception ex) {}
        }
        if (maxValue != null) {
            try {
                _maxValue = Double.parseDouble(maxValue.toString());
            } catch (Exception ex) {}
        }
        _legalValue = _mbeanProperties.get("legalValues");
        _defaultValue = _mbeanProperties.get("defaultValue");
        // legalValues, as an array or a Collection, becomes the choice list _tags, one string per
        // element in iteration order, with null elements shown as empty strings; any other type
        // leaves _tags untouched.
        if (_legalValue != null && _legalValue.getClass().isArray()) {
            _tags = new String[Array.getLength(_legalValue)];
            for (int i = 0; i < Array.getLength(_legalValue); i++) {
                Object o = Array.get(_legalValue, i);                
                _tags[i] = (o == null ? "" : o.toString());
            }
        } else if (_legalValue != null && Collection.class.isAssignableFrom(_legalValue.getClass())) {
            _tags = new String[((Collection)_legalValue).size()];
            Iterator iter = ((Collection)_legalValue).iterator();
            for (int i = 0; iter.hasNext(); i++) {
                Object o = iter.next();                
                _tags[i] = (o == null ? "" : o.toString());
            }
        }
        
        Object com_bea_encrypted = _mbeanProperties.get("com.bea.encrypted");
        Object encrypted = _mbeanProperties.get("encrypted");
        
        boolean com_bea_encrypted_boolean = false;
        boolean encrypted_boolean = false;
        if (com_bea_encrypted != null) {
            try {
                com_bea_encrypted_boolean = Boolean.parseBoolean(com_bea_encrypted.toString());
            } catch (Exception ex) {}
        }
        if (encrypted != null) {
            try {
                encrypted_boolean = Boolean.parseBoolean(encrypted.toString());
            } catch (Exception ex) {}
        }
                
        // The value counts as encrypted if either key's string is "true", ignoring case; both
        // absent or anything else leaves it false.
        _encrypted = com_bea_encrypted_boolean || encrypted_boolean;
    }
    
    @Override
    public String getValue() {
        // Only when the value is empty, the flag is on and a non-empty default exists is the
        // default's string stored into _value, so it stays after this call and later reads return
        // it.
        if (GeneralUtil.isEmpty(_value) && _showDefaultforNullValue && !GeneralUtil.isEmpty(_defaultValue)) {
            _value = _defaultValue.toString();
            
            return _value;
        }
        
        return _value;
    }
    
    @Override
    public boolean isEncrypted() {
        return _encrypted;
    }

    @Override
    public String validate(Object valueObject) {
        // Only non-null values whose class name GeneralUtil.isNumericType accepts are checked;
        // everything else returns null. The bounds are inclusive: with minValue 1 and maxValue 10,
        // 10 passes and 10.5 gets the message.
        if (valueObject != null && GeneralUtil.isNumericType(valueObject.getClass().getName())) {
            double val = (((Number)valueObject).doubleValue());            
            if (val < _minValue || val > _maxValue) {
                String msg = "Out of range.";
                MBeanBrowserViewBean vBean = 
                    MBeanBrowserViewBean.getViewBean();
                // Without a view bean the English fallback text is returned; a null result means
                // the value is valid.
                if (vBean != null) {
                    msg = vBean.getLocalizedMessage("MSG_OUTOF_RANGE");
                }
                return msg;
            }
        }        
        return null;
    }
}
