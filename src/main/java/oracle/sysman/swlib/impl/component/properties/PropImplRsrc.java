/*
 * Holds the message, format and label keys used by the property implementation classes in this
 * package, and pairs every key with one shared localizer. Each key string is a prefix constant
 * joined to a suffix. Each ResourceKey constant wraps one of those strings through the private
 * constructor, so the set of instances is fixed once the class has been initialized. The shared
 * LOCALIZER is built from the bundle named after PropImplProperties and that class's loader, and
 * getMessageLocalizer returns it for every instance. Static initialization runs in declaration
 * order: bundle name first, then the localizer, then the ResourceKey instances.
 */
package oracle.sysman.swlib.impl.component.properties;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Extends ProvisionRsrc, which receives the key through its constructor; this subclass only
 * supplies the keys and the choice of localizer. Because the only constructor is private, new keys
 * can be added only as constants inside this class body.
 */
public class PropImplRsrc extends ProvisionRsrc
{
	/**
	 * The bundle base name is the fully qualified name of PropImplProperties, so renaming or
	 * moving that class changes the name handed to the localizer.
	 */
	private static final String                        RSRC_BUNDLE                              = PropImplProperties.class.getName();
	/**
	 * Built once per class load from the inherited PROVISION_LOCALIZER value, the bundle name
	 * above and the class loader of PropImplProperties rather than this class's own loader. It
	 * must stay above every ResourceKey constant: static fields are initialized in textual order,
	 * so moving it below them would leave it null while their constructors run and for any
	 * getMessageLocalizer call made during that window.
	 */
	protected static final MessageLocalizer LOCALIZER                                = MessageLocalizer.createMessageLocalizer(PROVISION_LOCALIZER, RSRC_BUNDLE, PropImplProperties.class.getClassLoader());

	/**
	 * Keys fall into three groups by prefix: ERR_, FMT_ and LBL_. The prefix is joined to the
	 * suffix with no separator, so ERR_PREFIX plus "NoSuchAttr" gives "ERR_NoSuchAttr". Because
	 * the prefixes are constant variables, every concatenated key below is a compile-time
	 * constant, and its value does not depend on initialization order.
	 */
	private static final String             ERR_PREFIX                               = "ERR_";
	private static final String             FMT_PREFIX                               = "FMT_";
	private static final String             LBL_PREFIX                               = "LBL_";

	/**
	 * The string value, not the constant name, is what reaches the constructor, and in several
	 * places below the two differ. When searching a bundle for one of these keys, use the value,
	 * for example "ERR_MinGreaterThanMax" for ERR_MIN_VALUE_GREATER_THAN_MAX_VALUE_KEY.
	 */
	static final String                     ERR_CHILDREN_NOT_SUPPORTED_KEY           = ERR_PREFIX + "ChildrenNotSupported";
	static final String                     ERR_NO_SUCH_ATTR_KEY                     = ERR_PREFIX + "NoSuchAttr";
	static final String                     ERR_NO_SUCH_CHILD_KEY                    = ERR_PREFIX + "NoSuchChild";
	static final String                     ERR_NO_SUCH_TYPE_KEY                     = ERR_PREFIX + "NoSuchType";
	static final String                     ERR_CREATING_VALUE_KEY                   = ERR_PREFIX + "CreatingValue";
	static final String                     ERR_CREATING_VALUE_FROM_STRING_KEY       = ERR_PREFIX + "CreatingValueFromString";
	static final String                     ERR_MIN_VALUE_GREATER_THAN_MAX_VALUE_KEY = ERR_PREFIX + "MinGreaterThanMax";

	/**
	 * The value is "ERR_BootMointPointRaidLevelZero", which contains "Level" even though the
	 * constant name does not.
	 */
	static final String                     ERR_BOOT_MOINT_POINT_RAID_ZERO_KEY       = ERR_PREFIX + "BootMointPointRaidLevelZero";

	static final String                     ERR_UNEXPECTED_VALUE_KEY                 = ERR_PREFIX + "UnexpectedValue";
	static final String                     ERR_EXPECTED_OPEN_BRACKET_KEY            = ERR_PREFIX + "ExpectedOpenBracket";
	static final String                     ERR_EXPECTED_CLOSE_BRACKET_KEY           = ERR_PREFIX + "ExpectedCloseBracket";
	static final String                     ERR_RENDERING_PROPERTY_XML_KEY           = ERR_PREFIX + "RenderingPropertyXML";
	static final String                     ERR_RENDERING_DICTIONARY_XML_KEY         = ERR_PREFIX + "RenderingDictionaryXML";
	static final String                     ERR_CREATING_XML_CLASS_FOR_TYPE_KEY      = ERR_PREFIX + "CreatingXMLClassForType";
	static final String                     ERR_CREATING_TYPE_FROM_XML_CLASS_KEY     = ERR_PREFIX + "CreatingTypeFromXMLClass";
	static final String                     ERR_IMPROPER_INITIAL_VALUE_KEY           = ERR_PREFIX + "ImporoperInitialValue";
	static final String                     ERR_CREATING_XML_PROCESSOR_KEY           = ERR_PREFIX + "CreatingXmlProcessor";
	static final String                     ERR_INTERNALIZING_XML_KEY                = ERR_PREFIX + "InternalizingXml";
	static final String                     ERR_CREATING_XML_PROPERTY_DICTIONARY_CLASS_KEY =
			                                                                           ERR_PREFIX + "CreatingXmlPropertyDictionaryClass";
	static final String                     ERR_CANNOT_REMOVE_TYPE_FROM_PARENT_KEY   = ERR_PREFIX + "CannotRemoveTypeFromParent";
	static final String                     ERR_UNSUPPORTED_CONSTRAINT_KEY           = ERR_PREFIX + "UnsupportedConstraint";
	static final String                     ERR_ENUM_MUST_HAVE_CHOICES_KEY           = ERR_PREFIX + "EnumMustHaveChoices";
	static final String                     ERR_MAP_SHOULD_HAVE_CHILDREN_KEY         = ERR_PREFIX + "MapShouldHaveChildren";
	static final String                     ERR_CREATING_MAP_CHILD_FROM_XML_KEY      = ERR_PREFIX + "CreatingMapChildFromXml";
	static final String                     ERR_NAMED_CHILD_MUST_HAVE_NAME_KEY       = ERR_PREFIX + "NamedChildMustHaveName";
	static final String                     ERR_NAMED_CHILD_MUST_HAVE_TYPE_KEY       = ERR_PREFIX + "NamedChildMustHaveType";
	static final String                     ERR_INVALID_CHILD_NAME_KEY               = ERR_PREFIX + "InvalidChildName";
	/**
	 * This is the only key string declared public, so code outside this package can refer to the
	 * duplicate-child key text by name. Its ResourceKey, ERR_DUPLICATE_CHILD_NAME, is still
	 * package-private.
	 */
	public static final String				ERR_DUPLICATE_CHILD_NAME_KEY			 = ERR_PREFIX + "DuplicateChildName";
	static final String                     ERR_OPERATION_NOT_SUPPORTED_KEY          = ERR_PREFIX + "OperationNotSupported";
	static final String                     ERR_INDEXED_TYPES_MUCH_HAVE_MEMBER_TYPE_KEY =
			                                                                           ERR_PREFIX + "IndexedTypesMustHaveMemberType";
	static final String                     ERR_INVALID_PROPERTY_VALUE_PATH_KEY      = ERR_PREFIX + "InvalidPropertyValuePath";
	static final String                     ERR_INDEX_OUT_OF_RANGE_KEY               = ERR_PREFIX + "IndexOutOfRange";
	static final String                     ERR_INVALID_INDEX_KEY                    = ERR_PREFIX + "InvalidIndex";
	static final String                     ERR_INVALID_PATH_KEY                     = ERR_PREFIX + "InvalidPath";
	static final String                     ERR_INVALID_PROPERTIES_KEY               = ERR_PREFIX + "InvalidProperites";
	static final String                     ERR_MODIFYING_DEFAULT_DICTIONARY_KEY     = ERR_PREFIX + "ModifyingDefaultDictionary";
	static final String                     ERR_CREATING_DYNAMIC_TYPE_KEY            = ERR_PREFIX + "CreatingDynamicType";
	static final String                     ERR_DUPLICATE_DYNAMIC_TYPE_KEY           = ERR_PREFIX + "DuplicateDynamicType";
	static final String                     ERR_IMPORT_TYPE_MISMATCH_KEY             = ERR_PREFIX + "ImportTypeMismatch";

	/**
	 * These suffixes do not mirror their constant names. ERR_NO_ASSOC_VAL_GEN_KEY is
	 * "ERR_NoValueGeneratorAssociated", ERR_GET_VALUE_FROM_VAL_GEN_KEY is
	 * "ERR_FailedRetrieveValue", and ERR_GET_VALUE_GENERATOR_KEY is
	 * "ERR_FailedRetrieveValueGenerator".
	 */
	static final String						ERR_NO_ASSOC_VAL_GEN_KEY				 = ERR_PREFIX + "NoValueGeneratorAssociated";
	static final String						ERR_GET_VALUE_FROM_VAL_GEN_KEY			 = ERR_PREFIX + "FailedRetrieveValue";
	static final String						ERR_GET_VALUE_GENERATOR_KEY				 = ERR_PREFIX + "FailedRetrieveValueGenerator";
	static final String						ERR_NULL_VALUE_GENERATOR_KEY			 = ERR_PREFIX + "NullValueGenerator";
	static final String						ERR_NULL_VALUE_GENERATOR_MGR_KEY		 = ERR_PREFIX + "NullValueGeneratorMgr";
	static final String						ERR_FETCHING_CLEAR_TEXT_PROP_KEY		 = ERR_PREFIX + "FetchingClearText";

	/**
	 * Unlike the other ERR_ keys, these suffixes begin with a lowercase letter, for example
	 * "ERR_entPropDictParentMismatch", so keep that case when matching them against bundle
	 * entries.
	 */
	static final String						ERR_ENT_PROP_DICT_PARENT_MISMATCH_KEY	= ERR_PREFIX + "entPropDictParentMismatch";
	static final String						ERR_ENT_PROP_DICT_NULL_SRC_KEY			= ERR_PREFIX + "entPropDictNullSrc";
	static final String						ERR_ENT_PROP_TYPE_INVALID_IMPL_KEY		= ERR_PREFIX + "entPropTypeInvalidImpl";
	static final String						ERR_ENT_PROP_UNSUPPORTED_TYPE_KEY		= ERR_PREFIX + "entPropUnsupportedType";

	/**
	 * This is the only FMT_ key. Its value is "FMT_FieldValuePattern", and it is wrapped by
	 * FMT_FIELD_VALUE_PATTERN at the end of the ResourceKey list.
	 */
	static final String FMT_FIELD_VALUE_PATTERN_KEY = FMT_PREFIX + "FieldValuePattern";

	/**
	 * ERR_VALUE_PETTERN_KEY has the value "ERR_GenericValue", so its suffix shares nothing with
	 * its constant name. The others mirror their names, for example "ERR_MinLen" and
	 * "ERR_NotNull".
	 */
	static final String ERR_EMPTY_VALUE_KEY = ERR_PREFIX + "EmptyValue";
	static final String ERR_MIN_VALUE_KEY = ERR_PREFIX + "MinValue";
	static final String ERR_MAX_VALUE_KEY = ERR_PREFIX + "MaxValue";
	static final String ERR_POSITIVE_VALUE_KEY = ERR_PREFIX + "PositiveValue";
	static final String ERR_MIN_LEN_KEY = ERR_PREFIX + "MinLen";
	static final String ERR_MAX_LEN_KEY = ERR_PREFIX + "MaxLen";
	static final String ERR_VALUE_PETTERN_KEY = ERR_PREFIX + "GenericValue";
	static final String ERR_INVALID_NO_FORMAT_KEY =  ERR_PREFIX + "InvalidNoFormat";
	static final String ERR_NOT_NULL_KEY =  ERR_PREFIX + "NotNull";

	/**
	 * LBL_NOT_NULL_VALUE_KEY has the value "LBL_EmptyValue", so its suffix matches
	 * ERR_EMPTY_VALUE_KEY rather than ERR_NOT_NULL_KEY. The remaining labels come in pairs of a
	 * name key and a "Desc" key, such as "LBL_MinValue" and "LBL_MinValueDesc".
	 */
	static final String LBL_NOT_NULL_VALUE_KEY = LBL_PREFIX + "EmptyValue";
	static final String LBL_EMPTY_VALUE_DESC_KEY = LBL_PREFIX + "EmptyValueDesc";
	static final String LBL_MIN_VALUE_KEY = LBL_PREFIX + "MinValue";
	static final String LBL_MIN_VALUE_DESC_KEY = LBL_PREFIX + "MinValueDesc";
	static final String LBL_MAX_VALUE_KEY = LBL_PREFIX + "MaxValue";
	static final String LBL_MAX_VALUE_DESC_KEY = LBL_PREFIX + "MaxValueDesc";
	static final String LBL_MIN_LEN_KEY = LBL_PREFIX + "MinLen";
	static final String LBL_MIN_LEN_DESC_KEY = LBL_PREFIX + "MinLenDesc";
	static final String LBL_MAX_LEN_KEY = LBL_PREFIX + "MaxLen";
	static final String LBL_MAX_LEN_DESC_KEY = LBL_PREFIX + "MaxLenDesc";
	/**
	 * These two have the values "LBL_GenericValue" and "LBL_GenericValueDesc", matching
	 * ERR_VALUE_PETTERN_KEY's "GenericValue" suffix rather than their constant names.
	 */
	static final String LBL_VALUE_PETTERN_KEY = LBL_PREFIX + "GenericValue";
	static final String LBL_VALUE_PETTERN_DESC_KEY = LBL_PREFIX + "GenericValueDesc";


	/**
	 * Every key string above has exactly one ResourceKey wrapper in the list that follows. Each
	 * wrapper is created once during class initialization, after LOCALIZER has been assigned, so a
	 * new key needs both a string constant and a line here.
	 */
	static final ResourceKey ERR_CHILDREN_NOT_SUPPORTED           = new PropImplRsrc(ERR_CHILDREN_NOT_SUPPORTED_KEY);

	static final ResourceKey ERR_NO_SUCH_ATTR                     = new PropImplRsrc(ERR_NO_SUCH_ATTR_KEY);

	static final ResourceKey ERR_NO_SUCH_CHILD                    = new PropImplRsrc(ERR_NO_SUCH_CHILD_KEY);
	static final ResourceKey ERR_NO_SUCH_TYPE                     = new PropImplRsrc(ERR_NO_SUCH_TYPE_KEY);
	static final ResourceKey ERR_CREATING_VALUE                   = new PropImplRsrc(ERR_CREATING_VALUE_KEY);
	static final ResourceKey ERR_CREATING_VALUE_FROM_STRING       = new PropImplRsrc(ERR_CREATING_VALUE_FROM_STRING_KEY);
	static final ResourceKey ERR_MIN_VALUE_GREATER_THAN_MAX_VALUE = new PropImplRsrc(ERR_MIN_VALUE_GREATER_THAN_MAX_VALUE_KEY);

	/**
	 * This wraps "ERR_BootMointPointRaidLevelZero", the key whose text carries "Level" beyond its
	 * constant name.
	 */
	static final ResourceKey ERR_BOOT_MOINT_POINT_RAID_ZERO       = new PropImplRsrc(ERR_BOOT_MOINT_POINT_RAID_ZERO_KEY);

	static final ResourceKey ERR_UNEXPECTED_VALUE                 = new PropImplRsrc(ERR_UNEXPECTED_VALUE_KEY);
	static final ResourceKey ERR_EXPECTED_OPEN_BRACKET            = new PropImplRsrc(ERR_EXPECTED_OPEN_BRACKET_KEY);
	static final ResourceKey ERR_EXPECTED_CLOSE_BRACKET           = new PropImplRsrc(ERR_EXPECTED_CLOSE_BRACKET_KEY);
	static final ResourceKey ERR_RENDERING_PROPERTY_XML           = new PropImplRsrc(ERR_RENDERING_PROPERTY_XML_KEY);
	static final ResourceKey ERR_RENDERING_DICTIONARY_XML         = new PropImplRsrc(ERR_RENDERING_DICTIONARY_XML_KEY);
	static final ResourceKey ERR_CREATING_XML_CLASS_FOR_TYPE      = new PropImplRsrc(ERR_CREATING_XML_CLASS_FOR_TYPE_KEY);
	static final ResourceKey ERR_CREATING_TYPE_FROM_XML_CLASS     = new PropImplRsrc(ERR_CREATING_TYPE_FROM_XML_CLASS_KEY);
	static final ResourceKey ERR_IMPROPER_INITIAL_VALUE           = new PropImplRsrc(ERR_IMPROPER_INITIAL_VALUE_KEY);
	static final ResourceKey ERR_CREATING_XML_PROCESSOR           = new PropImplRsrc(ERR_CREATING_XML_PROCESSOR_KEY);
	/**
	 * The constructor argument wraps onto a second line only for width. The value it wraps is
	 * "ERR_CreatingXmlPropertyDictionaryClass".
	 */
	static final ResourceKey ERR_CREATING_XML_PROPERTY_DICTIONARY_CLASS = new PropImplRsrc(
			                                                                 ERR_CREATING_XML_PROPERTY_DICTIONARY_CLASS_KEY);
	static final ResourceKey ERR_INTERNALIZING_XML                = new PropImplRsrc(ERR_INTERNALIZING_XML_KEY);
	static final ResourceKey ERR_CANNOT_REMOVE_TYPE_FROM_PARENT   = new PropImplRsrc(ERR_CANNOT_REMOVE_TYPE_FROM_PARENT_KEY);
	static final ResourceKey ERR_UNSUPPORTED_CONSTRAINT           = new PropImplRsrc(ERR_UNSUPPORTED_CONSTRAINT_KEY);
	static final ResourceKey ERR_ENUM_MUST_HAVE_CHOICES           = new PropImplRsrc(ERR_ENUM_MUST_HAVE_CHOICES_KEY);
	static final ResourceKey ERR_MAP_SHOULD_HAVE_CHILDREN         = new PropImplRsrc(ERR_MAP_SHOULD_HAVE_CHILDREN_KEY);
	static final ResourceKey ERR_CREATING_MAP_CHILD_FROM_XML      = new PropImplRsrc(ERR_CREATING_MAP_CHILD_FROM_XML_KEY);
	static final ResourceKey ERR_INDEXED_TYPES_MUCH_HAVE_MEMBER_TYPE = new PropImplRsrc(
			                                                                 ERR_INDEXED_TYPES_MUCH_HAVE_MEMBER_TYPE_KEY);
	static final ResourceKey ERR_NAMED_CHILD_MUST_HAVE_NAME       = new PropImplRsrc(ERR_NAMED_CHILD_MUST_HAVE_NAME_KEY);
	static final ResourceKey ERR_NAMED_CHILD_MUST_HAVE_TYPE       = new PropImplRsrc(ERR_NAMED_CHILD_MUST_HAVE_TYPE_KEY);
	/**
	 * This wrapper is package-private, even though its key string ERR_DUPLICATE_CHILD_NAME_KEY is
	 * public.
	 */
	static final ResourceKey ERR_DUPLICATE_CHILD_NAME             = new PropImplRsrc(ERR_DUPLICATE_CHILD_NAME_KEY);
	static final ResourceKey ERR_INVALID_CHILD_NAME               = new PropImplRsrc(ERR_INVALID_CHILD_NAME_KEY);
	static final ResourceKey ERR_OPERATION_NOT_SUPPORTED          = new PropImplRsrc(ERR_OPERATION_NOT_SUPPORTED_KEY);
	static final ResourceKey ERR_INVALID_PROPERTY_VALUE_PATH      = new PropImplRsrc(ERR_INVALID_PROPERTY_VALUE_PATH_KEY);
	static final ResourceKey ERR_INDEX_OUT_OF_RANGE               = new PropImplRsrc(ERR_INDEX_OUT_OF_RANGE_KEY);
	static final ResourceKey ERR_INVALID_INDEX                    = new PropImplRsrc(ERR_INVALID_INDEX_KEY);
	static final ResourceKey ERR_INVALID_PATH                     = new PropImplRsrc(ERR_INVALID_PATH_KEY);
	static final ResourceKey ERR_INVALID_PROPERTIES               = new PropImplRsrc(ERR_INVALID_PROPERTIES_KEY);
	static final ResourceKey ERR_MODIFYING_DEFAULT_DICTIONARY     = new PropImplRsrc(ERR_MODIFYING_DEFAULT_DICTIONARY_KEY);
	static final ResourceKey ERR_CREATING_DYNAMIC_TYPE            = new PropImplRsrc(ERR_CREATING_DYNAMIC_TYPE_KEY);
	static final ResourceKey ERR_DUPLICATE_DYNAMIC_TYPE           = new PropImplRsrc(ERR_DUPLICATE_DYNAMIC_TYPE_KEY);
	static final ResourceKey ERR_IMPORT_TYPE_MISMATCH             = new PropImplRsrc(ERR_IMPORT_TYPE_MISMATCH_KEY);

	/**
	 * These keys are listed with POSITIVE before MAX, unlike their string constants. Order has no
	 * effect here, because each wrapper is tied to its string by name, not by position.
	 */
	static final ResourceKey ERR_EMPTY_VALUE = new PropImplRsrc(ERR_EMPTY_VALUE_KEY);
	static final ResourceKey ERR_MIN_VALUE = new PropImplRsrc(ERR_MIN_VALUE_KEY);
	static final ResourceKey ERR_POSITIVE_VALUE = new PropImplRsrc(ERR_POSITIVE_VALUE_KEY);
	static final ResourceKey ERR_MAX_VALUE = new PropImplRsrc(ERR_MAX_VALUE_KEY);
	static final ResourceKey ERR_MIN_LEN = new PropImplRsrc(ERR_MIN_LEN_KEY);
	static final ResourceKey ERR_MAX_LEN = new PropImplRsrc(ERR_MAX_LEN_KEY);
	static final ResourceKey ERR_VALUE_PETTERN = new PropImplRsrc(ERR_VALUE_PETTERN_KEY);
	static final ResourceKey ERR_INVALID_NO_FORMAT = new PropImplRsrc(ERR_INVALID_NO_FORMAT_KEY);
	static final ResourceKey ERR_NOT_NULL = new PropImplRsrc(ERR_NOT_NULL_KEY);


	/**
	 * These six wrap the value-generator and clear-text keys, whose values read differently from
	 * their names, for example ERR_GET_VALUE_FROM_VAL_GEN holds "ERR_FailedRetrieveValue".
	 */
	static final ResourceKey ERR_NO_ASSOC_VAL_GEN				= new PropImplRsrc(ERR_NO_ASSOC_VAL_GEN_KEY);
	static final ResourceKey ERR_GET_VALUE_FROM_VAL_GEN			= new PropImplRsrc(ERR_GET_VALUE_FROM_VAL_GEN_KEY);
	static final ResourceKey ERR_GET_VALUE_GENERATOR			= new PropImplRsrc(ERR_GET_VALUE_GENERATOR_KEY);
	static final ResourceKey ERR_NULL_VALUE_GENERATOR			= new PropImplRsrc(ERR_NULL_VALUE_GENERATOR_KEY);
	static final ResourceKey ERR_NULL_VALUE_GENERATOR_MGR		= new PropImplRsrc(ERR_NULL_VALUE_GENERATOR_MGR_KEY);
	static final ResourceKey ERR_FETCHING_CLEAR_TEXT_PROP		= new PropImplRsrc(ERR_FETCHING_CLEAR_TEXT_PROP_KEY);

	/**
	 * These four wrap the lowercase-suffixed keys, such as "ERR_entPropTypeInvalidImpl".
	 */
	static final ResourceKey ERR_ENT_PROP_DICT_PARENT_MISMATCH	= new PropImplRsrc(ERR_ENT_PROP_DICT_PARENT_MISMATCH_KEY);
	static final ResourceKey ERR_ENT_PROP_DICT_NULL_SRC			= new PropImplRsrc(ERR_ENT_PROP_DICT_NULL_SRC_KEY);
	static final ResourceKey ERR_ENT_PROP_TYPE_INVALID_IMPL		= new PropImplRsrc(ERR_ENT_PROP_TYPE_INVALID_IMPL_KEY);
	static final ResourceKey ERR_ENT_PROP_UNSUPPORTED_TYPE		= new PropImplRsrc(ERR_ENT_PROP_UNSUPPORTED_TYPE_KEY);

	/**
	 * These are the label wrappers. LBL_NOT_NULL_VALUE holds "LBL_EmptyValue", while each *_DESC
	 * wrapper holds the matching "Desc" key, for example LBL_MAX_LEN_DESC holds "LBL_MaxLenDesc".
	 */
	static final ResourceKey LBL_VALUE_PETTERN = new PropImplRsrc(LBL_VALUE_PETTERN_KEY);
	static final ResourceKey LBL_VALUE_PETTERN_DESC = new PropImplRsrc(LBL_VALUE_PETTERN_DESC_KEY);
	static final ResourceKey LBL_NOT_NULL_VALUE = new PropImplRsrc(LBL_NOT_NULL_VALUE_KEY);
	static final ResourceKey LBL_EMPTY_VALUE_DESC = new PropImplRsrc(LBL_EMPTY_VALUE_DESC_KEY);
	static final ResourceKey LBL_MIN_VALUE = new PropImplRsrc(LBL_MIN_VALUE_KEY);
	static final ResourceKey LBL_MIN_VALUE_DESC = new PropImplRsrc(LBL_MIN_VALUE_DESC_KEY);
	static final ResourceKey LBL_MAX_VALUE = new PropImplRsrc(LBL_MAX_VALUE_KEY);
	static final ResourceKey LBL_MAX_VALUE_DESC = new PropImplRsrc(LBL_MAX_VALUE_DESC_KEY);
	static final ResourceKey LBL_MIN_LEN = new PropImplRsrc(LBL_MIN_LEN_KEY);
	static final ResourceKey LBL_MIN_LEN_DESC = new PropImplRsrc(LBL_MIN_LEN_DESC_KEY);
	static final ResourceKey LBL_MAX_LEN = new PropImplRsrc(LBL_MAX_LEN_KEY);
	static final ResourceKey LBL_MAX_LEN_DESC = new PropImplRsrc(LBL_MAX_LEN_DESC_KEY);
	/**
	 * This is the single FMT_ wrapper, holding "FMT_FieldValuePattern".
	 */
	static final ResourceKey FMT_FIELD_VALUE_PATTERN = new PropImplRsrc(FMT_FIELD_VALUE_PATTERN_KEY);


	/**
	 * Private constructor; instances exist only as the constants above.
	 *
	 * @param key the resource bundle key
	 */
	private PropImplRsrc (String key)
	{
		// Passes the full prefixed key, such as "ERR_NoSuchChild", to ProvisionRsrc unchanged.
		// This constructor does no checking of its own, so a mistyped key string is not caught
		// here.
		super(key);
	}

	/**
	 * Returns the default message localizer
	 *
	 * @return The LOCALIZER.
	 */
	@Override
	protected final MessageLocalizer getMessageLocalizer ()
	{
		// Returns the same static LOCALIZER for every instance, so every key in this class is
		// paired with one localizer and the bundle named after PropImplProperties. The method is
		// final, so a nested subclass, the only kind the private constructor permits, cannot point
		// a key at another localizer.
		return LOCALIZER;
	}
}
