package oracle.sysman.emai.model.workplace;

/**
 * One named property of a service configuration (a security or an additional field): its name and
 * value, whether the value is secured, and the state of its row in the page's table (read-only,
 * value changed, and valid until the row is deleted).
 */
public class KeyValueHolder
{
	private String mKeyName;
	private String mKeyValue;
	private boolean mSecured = false;
	private boolean mReadOnly = false;
	private boolean mValueChanged = false;
	private boolean mValid = true;

	public KeyValueHolder()
	{
	}

	public void setKeyName(String keyName)
	{
		mKeyName = keyName;
	}

	public String getKeyName()
	{
		return mKeyName;
	}

	public void setKeyValue(String keyValue)
	{
		mKeyValue = keyValue;
	}

	/**
	 * The value as it was set, secured or not.
	 */
	public String getActualKeyValue()
	{
		return mKeyValue;
	}

	public void setSecured(boolean secured)
	{
		mSecured = secured;
	}

	public boolean isSecured()
	{
		return mSecured;
	}

	public void setReadOnly(boolean readOnly)
	{
		mReadOnly = readOnly;
	}

	public void setValueChanged(boolean valueChanged)
	{
		mValueChanged = valueChanged;
	}

	public boolean isValueChanged()
	{
		return mValueChanged;
	}

	/**
	 * A deleted row is marked invalid, so the indexes of the other rows stay.
	 */
	public void setValid(boolean valid)
	{
		mValid = valid;
	}

	public boolean isValid()
	{
		return mValid;
	}
}
