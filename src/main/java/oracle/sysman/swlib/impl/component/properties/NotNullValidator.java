/*
 * Rejects a null value with PropertyException, but only when the configuration holds the not-null
 * constraint key; without a configuration or that key, any value passes.
 */
package oracle.sysman.swlib.impl.component.properties;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;

/**
 * Validator that rejects null values when the not-null constraint is configured.
 */
public class NotNullValidator extends BasicValidator
{
	public static final String CLASSNAME = "oracle.sysman.swlib.impl.component.properties.NotNullValidator";

	public NotNullValidator()
	{
		super();
	}

	public NotNullValidator(NotNullValidator o)
	{
		super(o);

	}

	@Override
	public void assertValid(Object o) throws PropertyException
	{
		if (_config == null)
			return;
		// Only the key's presence is checked; its mapped value is ignored.
		if (_config.containsKey(NOT_NULL_VALUE.getKey().toString()))

			if (o == null)
				throw new PropertyException(PropImplRsrc.ERR_EMPTY_VALUE);
	}
}
