/*
 * Deprecated subclass of the emSDK TimestampComparator that adds no behavior of its own. Its
 * constructors pass the key name, the style and the locale straight to the matching superclass
 * constructors.
 */
package oracle.sysman.eml.mntr.util;

import java.util.Locale;

@Deprecated
public class TimestampComparator extends oracle.sysman.emSDK.core.util.comparator.TimestampComparator {

	public TimestampComparator(){
	}

	public TimestampComparator(String keyName){
		super(keyName);
	}
        
        public TimestampComparator(String keyName, Locale aLocale) {
            super(keyName, aLocale);
        }
        
        public TimestampComparator(String keyName, int aStyle, Locale aLocale){
        	super(keyName,aStyle,aLocale);
        }
        
}
