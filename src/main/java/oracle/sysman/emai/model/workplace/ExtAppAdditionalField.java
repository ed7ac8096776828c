package oracle.sysman.emai.model.workplace;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import java.util.Objects;

/**
 * Config DTO class for maintaining Additional field details for External Application Registration
 *
 */
@SuppressWarnings({ "nls" })
public class ExtAppAdditionalField extends KeyValueHolder
{

	// Lazily built once and then shared. Initialization is unsynchronized, so concurrent first
	// calls may each build a type.
	private static CompositeType s_Type = null;
	private boolean mShowUser = false; // if true: field is visible to user; else false

	public static CompositeType toCompositeType()
	{
		if (s_Type == null) {
			try
			{
				// Item names and their order must match those used in from and toCompositeData, or
				// CompositeDataSupport rejects the data.
				s_Type = new CompositeType(ExtAppAdditionalField.class.getName(), "External App Additional Field",
						new String[]{"fieldName", "fieldValue", "isHidden" },
						new String[]{"External Application Field Name", "External Application Field Value", "External Application Field Hidden" },
						new OpenType[] {SimpleType.STRING, SimpleType.STRING, SimpleType.BOOLEAN});
			} catch (OpenDataException e)
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}		
		}
		return s_Type;
	}

	/**
	 * Returns a ExtAppAdditionalField with values based on the corresponding CompositeData object
	 * 
	 * @param cd
	 * @return
	 */
	public static ExtAppAdditionalField from(CompositeData cd)
	{
		if (cd == null)
		{
			return null;
		}
		// Assumes the "isHidden" item is present. A null Boolean there makes the unboxing throw a
		// NullPointerException.
		return new ExtAppAdditionalField((String) cd.get("fieldName"), (String) cd.get("fieldValue"), ((Boolean) cd.get("isHidden")).booleanValue());
	}

	/**
	 * Returns a CompositeData object for this ExtAppAdditionalField
	 * 
	 * @param ct
	 * @return
	 */
	public CompositeData toCompositeData(CompositeType ct)
	{
		try
		{
			// The ct argument is ignored, and the shared type is used instead. isHidden is the
			// inverse of mShowUser: showUser true is stored as isHidden false.
			return new CompositeDataSupport(toCompositeType(), new String[]{ "fieldName", "fieldValue", "isHidden" },
					new Object[]{ this.getKeyName(), this.getActualKeyValue(), !mShowUser });
		} catch (OpenDataException ode)
		{
			ode.printStackTrace();
			throw new RuntimeException(ode);
		}
	}

	// ------------------------- Constructors --------------------------
	public ExtAppAdditionalField()
	{
	}

	public ExtAppAdditionalField(String name, String value, boolean hidden)
	{
		setKeyName(name);
		setKeyValue(value);
		// The stored flag is the inverse of the hidden argument, so hidden false means the field
		// is shown.
		mShowUser = !hidden; // For Ui: if hidden param is true, then show this to User, is not hidden
	}	

	public void setShowUser(boolean showUser)
	{
		this.mShowUser = showUser;
	}
	public boolean isShowUser()
	{
		return mShowUser;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		if (!( obj instanceof ExtAppAdditionalField ))
		{
			return false;
		}
		ExtAppAdditionalField arg = (ExtAppAdditionalField) obj;
		// Null key names and actual values are compared as equal to each other, matching hashCode.
		if (Objects.equals(arg.getKeyName(), this.getKeyName()) && Objects.equals(arg.getActualKeyValue(), this.getActualKeyValue()) && ( arg.isShowUser() == this.mShowUser ))
		{
			return true;
		}
		return false;

	}

	@Override
	public int hashCode()
	{
		int result = 17;
		// This mixes in the show flag, then name and value, each skipped when null. For example,
		// shown with both null gives 37*17+0 = 629.
		result = 37 * result + ( this.mShowUser ? 0 : 1 );
		if (this.getKeyName() != null)
		{
			result = 37 * result + this.getKeyName().hashCode();
		}
		if (this.getActualKeyValue() != null)
		{
			result = 37 * result + this.getActualKeyValue().hashCode();
		}
		return result;
	}

	@Override
	public String toString()
	{
		StringBuilder retval = new StringBuilder(100);
		retval.append("ExtAppAdditionalField: ").append(" mName: ").append(this.getKeyName()).append(" , mValue: ").append(this.getActualKeyValue()).append(" ,mShowUser: ").append(this.mShowUser);
		return retval.toString();
	}

}
