/*
 * Supplies the default texts for the component property package as a key/value table that Java's
 * ResourceBundle lookup reads. Keys starting ERR_ hold error messages, LBL_ hold constraint labels
 * and FMT_ holds a format pattern. Numbered placeholders such as {0} and {1} are filled by
 * argument index when the text is formatted. With java.text.MessageFormat, a doubled apostrophe
 * prints one literal apostrophe, so ''{0}'' shows the first argument wrapped in single quotes.
 * getContents returns the static table, and ListResourceBundle builds its lookup from those rows.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.ListResourceBundle;

/**
 * Resource bundle wrapper for predefined messages the component property package
 */
public class PropImplProperties extends ListResourceBundle
{
	/**
	 * Each row is a {key, text} pair, and callers find a text only by its exact key string, so
	 * renaming a key breaks every lookup that still uses the old spelling. Placeholders go by
	 * argument index, not by their order in the sentence. ERR_MinValue takes the minimum as {0}
	 * and the entered value as {1}, so arguments (10, 5) read "Initial value 5 is lesser than the
	 * minimum value 10". ERR_CreatingXMLClassForType prints {1} before {0}. Keep each key on one
	 * row only.
	 */
	private static final String[][] CONTENTS =
	{
	{// common errors
	"ERR_ChildrenNotSupported", "Child-related operations are not supported for this type: ''{0}''"},
			{"ERR_NoSuchAttr", "The type ''{0}'' does not have an attribute named ''{1}''"},
			{"ERR_NoSuchChild", "The type ''{0}'' does not have a child-type named ''{1}''"},
			{"ERR_NoSuchType", "The type reference ''{0}'' does not identify a type in the dictionary."},
			{"ERR_CreatingValue", "There was an error creating a value of type ''{0}'' and class ''{1}''."},
			{"ERR_CreatingValueFromString", "There was an error creating a value of type ''{0}'' from ''{1}''."},
			{"ERR_MinGreaterThanMax", "Maximum value specified should be greater than minimum value."},
			{"ERR_BootMointPointRaidLevelZero", "Mount point '/boot' cannot have RAID level as 'RAID 0'"},
			{"ERR_UnexpectedValue", "A value of type ''{0}'' was expected, but received ''{1}'' instead."},
			{"ERR_ExpectedOpenBracket", "An open bracket ''['' was expected in the property path ''{0}''."},
			{"ERR_ExpectedCloseBracket", "A close bracket '']'' was expected in the property path ''{0}''."},

			// XML
			{"ERR_RenderingPropertyXML", "There was an error rendering the property ''{0}'' of type ''{1}'' to XML."},
			{"ERR_RenderingDictionaryXML", "There was an error rendering the property dictionary from class ''{0}''."},
			{"ERR_CreatingXMLClassForType",
					"There was an error creating the XML class ''{1}'' for property type ''{0}''."},
			{"ERR_CreatingTypeFromXMLClass",
					"There was an error creating a property type of ''{0}'' from the class ''{1}''."},
			{"ERR_ImporoperInitialValue",
					"The initial value that was specified ''{1}'' is not appropriate for the type ''{0}''."},
			{"ERR_CreatingXmlProcessor", "There was an error creating the XML processor for the package ''{0}''."},
			{"ERR_InternalizingXml",
					"There was an error internalizing the generated JAXB class ''{0}'' from XML:\n {1}"},
			{"ERR_CreatingXmlPropertyDictionaryClass",
					"There was an error creating an instance of the generated JAXB property dictionary class, ''{0}''."},
			{"ERR_CannotRemoveTypeFromParent",
					"There was an attempt to remove the type ''{0}'' from the parent dictionary.  Types in parent dictionaries are 'read-only', and hence cannot be removed."},

			// Type specific errors.

			// All types
			{"ERR_UnsupportedConstraint", "The specified constraint ''{0}'' is not support for the type, ''{1}''."},

			// Enums
			{"ERR_EnumMustHaveChoices", "You must specify at least one choice for Enumerated types."},

			// Maps
			{"ERR_MapShouldHaveChildren", "You must specify at least one named child for Map types."},

			// Indexed
			{"ERR_IndexedTypesMustHaveMemberType",
					"You must specify the type of elements that the indexed types contain."},

			// Named Child
			{"ERR_NamedChildMustHaveName", "You must specify a name for every named child."},
			{"ERR_NamedChildMustHaveType", "Named child, ''{0}'', must have a type."},
			{"ERR_DuplicateChildName", "The map already contains a child named ''{0}''. Duplicates are not allowed."},
			{"ERR_InvalidChildName",
					"The specified child name ''{0}'' is invalid, either because it contains an invalid character, or the specified name already exists. Ensure the child names do not contain the character ''{1}''."},

			// Property Values
			{"ERR_OperationNotSupported", "This operation is not supported for properties of types ''{0}''."},
			{"ERR_InvalidPropertyValuePath",
					"The property value of type ''{1}'' at path ''{0}'' cannot access a value with the name ''{2}''."},
			{"ERR_IndexOutOfRange",
					"The property value of type ''{1}'' at path ''{0}'' was passed an index ''{2}'' that is out of range 0..{3}."},
			{"ERR_InvalidIndex",
					"The property value of type ''{1}'' at path ''{0}'' was passed an invalid index of ''{2}''."},
			{"ERR_InvalidPath", "The path ''{0}'' is not valid for the specified type of property."},
			{"ERR_InvalidProperites", "One or more properties are invalid."},

			// Dictionary
			{"ERR_ModifyingDefaultDictionary",
					"You are not permitted to modify the contents of the default dictionary.  Create a new dictionary and add types to that instead."},
			{"ERR_CreatingDynamicType", "There was an error loading the dynamic type class ''{0}''."},
			{"ERR_DuplicateDynamicType",
					"A dynamic type is already registered in the dictionary for the Reference ID ''{0}''."},

			// Import and value generators
			{"ERR_ImportTypeMismatch",
					"Import properties - Type mismatch between source and destination. Expected type: ''{0}'', Received type: ''{1}''."},
			{"ERR_NoValueGeneratorAssociated", "The type ''{0}'' does not have any associated value generator."},
			{"ERR_FailedRetrieveValue", "The value obtained from value generator {0} is null."},
			{"ERR_NullValueGenerator", "The value generator instance for ID {0} is null."},
			{"ERR_FailedRetrieveValueGenerator", "The value value generator for {0} could not be obtained."},
			{"ERR_NullValueGeneratorMgr", "The value generator manager for ID {0} is null."},
			
			//==== Constraints properties errors for value patterns ======
			{"ERR_EmptyValue" , "An empty or null value is not allowed."},
			{"ERR_MinValue" ,
					"Minimum Value constraint violation. Initial value {1} is lesser than the minimum value {0}."},
			{"ERR_PositiveValue" , "Partition size cannot be negative. Entered value is {1}"},
			{"ERR_MaxValue" ,
					"Maximum Value constraint violation. Initial value {1} is greater than the maximum value {0}."},
			{"ERR_MinLen" ,
					"Minimum Length constraint violation. Allowed minimum string length is {0}. Entered string length is {1} ({2})."},
			{"ERR_MaxLen" ,
					"Maximum Length constraint violation. Allowed maximum string length is {0}. Entered string length is {1} ({2})."},
			{"ERR_GenericValue" ,
					"Value Pattern constraint violation. Entered value {0} does not follow the constraint pattern {1}."},
			{"ERR_InvalidNoFormat" , "Invalid Number Format: {0}"},
			{"ERR_NotNull", "Property should not be null: {0}"},
			{"ERR_FetchingClearText" , "An error occurred while fetching clear text value of {0} property."},
			
			// Entity property dictionary
			{"ERR_entPropDictParentMismatch" , "The entity property dictionary is inconsistent"},
			{"ERR_entPropDictNullSrc" , "Cannot create EntityPropertyDictionaryImpl with a null PropDictImpl"},
			{"ERR_entPropTypeInvalidImpl" , "Invalid implementation of EntityPropertyType"},
			{"ERR_entPropUnsupportedType" ,
					"EntityPropertyDictionary supports only String and String-Enumeration property types"},
			
			// Constraint labels
			{"LBL_EmptyValue", "Not Null Value"},
			{"LBL_MinValue" , "Minimum Value"},
			{"LBL_MaxValue" , "Maximum Value"},
			{"LBL_MinLen" , "Minimum String Length"},
			{"LBL_MaxLen" , "Maximum String Length"},
			{"LBL_GenericValue" , "Value Pattern"},
			{"FMT_FieldValuePattern" , "{0}: {1}"},
	};

	/**
	 * ListResourceBundle calls this to load the table, and ResourceBundle.getString for a key that
	 * is absent here and from any parent bundle throws MissingResourceException. Adding a message
	 * therefore needs only a new row in CONTENTS.
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the shared static array itself, so every instance, including the _en subclass
		// through inheritance, serves the same rows.
		return CONTENTS;
	}
}
