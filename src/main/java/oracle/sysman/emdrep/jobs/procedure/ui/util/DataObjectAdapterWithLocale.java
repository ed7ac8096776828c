/*
 * Lets a subclass supply a locale-dependent value to the UI data binding through the single key
 * "value", using the locale of the current rendering context.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.util;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

import org.apache.log4j.Category;

public abstract class DataObjectAdapterWithLocale 
	implements DataObject 
{
	public Object selectValue(RenderingContext rc, Object key)
	{
		// Any other key is logged as an error and yields null.
		if ("value".equals(key))
		{
			return getValue(rc.getLocaleContext().getLocale());
		}
		Category.getInstance(DataObjectAdapterWithLocale.class).error("Invalid key used! Must be \"value\", but was " + key);
		return null;
	}
	
	public abstract Object getValue(Locale locale);

}
