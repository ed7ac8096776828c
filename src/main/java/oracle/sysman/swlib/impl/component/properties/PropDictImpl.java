/*
 * Builds the default property dictionary of shared types and then locks it against change. The
 * constructor registers eleven types (string, nine numeric classes, boolean and date) under
 * reference IDs such as TYPE_String and TYPE_Long, all marked SHARED_TYPE. After construction,
 * putType, importPropertyTypes and removeType on this object all throw PropertyException with the
 * modifying-default-dictionary error. Callers needing more types must create another dictionary
 * and add types to that.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.math.BigDecimal;
import java.math.BigInteger;

import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;

/**
 * Default, read-only property dictionary.
 */
public class PropDictImpl extends BasePropDictImpl
{

	/**
	 * Creates a Property Dictionary with all the required property types present.
	 * 
	 * @throws PropertyException
	 */
	public PropDictImpl() throws PropertyException
	{
		// The cast picks the superclass constructor overload that takes a PropertyDictionary,
		// since a bare null could match more than one; passing null gives this dictionary no
		// parent.
		super((PropertyDictionary) null);
		// Calls must go through super: this class's own putType always throws, so an unqualified
		// call here would abort construction.
		super.putType("TYPE_String", (PropertyType) new PropTypeString(),
				PropertyPurposeType.SHARED_TYPE);
		// Each numeric reference ID gets its own PropTypeNumeric built for its boxed class, from
		// Byte up to BigDecimal and BigInteger.
		super.putType("TYPE_Long", (PropertyType) new PropTypeNumeric(Long.class),
				PropertyPurposeType.SHARED_TYPE);
		super.putType("TYPE_Integer", (PropertyType) new PropTypeNumeric(Integer.class),
				PropertyPurposeType.SHARED_TYPE);
		super.putType("TYPE_Short", (PropertyType) new PropTypeNumeric(Short.class),
				PropertyPurposeType.SHARED_TYPE);
		super.putType("TYPE_Byte", (PropertyType) new PropTypeNumeric(Byte.class),
				PropertyPurposeType.SHARED_TYPE);
		super.putType("TYPE_Double", (PropertyType) new PropTypeNumeric(Double.class),
				PropertyPurposeType.SHARED_TYPE);
		super.putType("TYPE_Float", (PropertyType) new PropTypeNumeric(Float.class),
				PropertyPurposeType.SHARED_TYPE);
		super.putType("TYPE_BigDecimal", (PropertyType) new PropTypeNumeric(BigDecimal.class),
				PropertyPurposeType.SHARED_TYPE);
		super.putType("TYPE_BigInteger", (PropertyType) new PropTypeNumeric(BigInteger.class),
				PropertyPurposeType.SHARED_TYPE);
		super.putType("TYPE_Boolean", (PropertyType) new PropTypeBoolean(),
				PropertyPurposeType.SHARED_TYPE);
		super.putType("TYPE_Date", (PropertyType) new PropTypeDate(), PropertyPurposeType.SHARED_TYPE);

	}

	/**
	 * @see oracle.sysman.swlib.impl.component.properties.BasePropDictImpl#putType(String, oracle.sysman.emSDK.swlib.component.properties.PropertyType, oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType)
	 */
	@Override
	public void putType(String refID, PropertyType type, PropertyPurposeType purpose) throws PropertyException
	{
		// Every addition is rejected, including one that would replace an existing ID, so the
		// eleven built-in types stay fixed.
		throw new PropertyException(PropImplRsrc.ERR_MODIFYING_DEFAULT_DICTIONARY);
	}

	/**
	 * @see oracle.sysman.swlib.impl.component.properties.BasePropDictImpl#importPropertyTypes(oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary, java.lang.String)
	 */
	@Override
	public void importPropertyTypes(PropertyDictionary fromDictionary, String prefix) throws PropertyException
	{
		throw new PropertyException(PropImplRsrc.ERR_MODIFYING_DEFAULT_DICTIONARY);
	}

	/**
	 * @see oracle.sysman.swlib.impl.component.properties.BasePropDictImpl#removeType(java.lang.String)
	 */
	@Override
	public PropertyType removeType(String typeRefId) throws PropertyException
	{
		throw new PropertyException(PropImplRsrc.ERR_MODIFYING_DEFAULT_DICTIONARY);
	}

}
