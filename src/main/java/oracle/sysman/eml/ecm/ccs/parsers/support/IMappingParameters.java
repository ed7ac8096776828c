package oracle.sysman.eml.ecm.ccs.parsers.support;

import java.io.Serializable;

/**
  * The Map containing the parsing specifications
  *
  */
public interface IMappingParameters extends Serializable
{
   // keys for values that control a transform specification
   public static final String  KEY_TRANSFORM_DEFINITION = "TRANSFORM_DEFINITION";
   
   // keys for values that control comments in documents
   public static final String  KEY_COMMENT = "COMMENT";
   /**
    * The plain, PARSER_ and TRANSFORM_ forms are separate keys with separate entries in the map.
    * Setting one does not set the others.
    */
   public static final String  KEY_PARSER_COMMENT = "PARSER_COMMENT";
   public static final String  KEY_TRANSFORM_COMMENT = "TRANSFORM_COMMENT";
   public static final String  KEY_COMMENT_DELIMITER = "COMMENT_DELIMITER";
   
   // keys for values that control various types of start and end tags
   public static final String  KEY_SECTION_START = "SECTION_START";
   public static final String  KEY_PARSER_SECTION_START = "PARSER_SECTION_START";
   public static final String  KEY_TRANSFORM_SECTION_START = "TRANSFORM_SECTION_START";
   public static final String  KEY_SECTION_STARTS_WITH = "SECTION_STARTS_WITH";
   public static final String  KEY_SECTION_END = "SECTION_END";
   public static final String  KEY_PARSER_SECTION_END = "PARSER_SECTION_END";
   public static final String  KEY_TRANSFORM_SECTION_END = "TRANSFORM_SECTION_END";
   public static final String  KEY_STRUCTURE_START = "STRUCTURE_START";
   public static final String  KEY_PARSER_STRUCTURE_START = "PARSER_STRUCTURE_START";
   public static final String  KEY_TRANSFORM_STRUCTURE_START = "TRANSFORM_STRUCTURE_START";
   public static final String  KEY_STRUCTURE_END = "STRUCTURE_END";
   public static final String  KEY_PARSER_STRUCTURE_END = "PARSER_STRUCTURE_END";
   public static final String  KEY_TRANSFORM_STRUCTURE_END = "TRANSFORM_STRUCTURE_END";
   
   // keys for values that control document structure aspects
   public static final String  KEY_XML_STYLE_TAG = "XML_STYLE_TAG";
   public static final String  KEY_USE_INI_SECTION = "USE_INI_SECTION";
   public static final String  KEY_USES_MULTIPLE_TYPES = "USES_MULTIPLE_TYPES";
   public static final String  KEY_ALLOW_ELEMENT_CELL = "ALLOW_ELEMENT_CELL";
   public static final String  KEY_ALLOW_NAME_ONLY_PROPERTIES = "ALLOW_NAME_ONLY_PROPERTIES";
   
   // keys for miscellaneous values
   public static final String  KEY_SECTION = "SECTION";
   public static final String  KEY_SECTION_EXPLICIT_PROPERTIES = "SECTION_EXPLICIT_PROPERTIES";
   public static final String  KEY_STRUCTURE_EXPLICIT_PROPERTIES = "STRUCTURE_EXPLICIT_PROPERTIES";
   public static final String  KEY_REVERSE_PROPERTY = "REVERSE_PROPERTY";
   public static final String  KEY_NEWLINE_CONTINUE_LINE = "NEWLINE_CONTINUE_LINE";
   public static final String  KEY_REVERSE_TRANSFORM_UNAVAILABLE = "REVERSE_TRANSFORM_UNAVAILABLE";
   public static final String  KEY_INDENTATION = "INDENTATION";
   
   // keys for values that control property aspects of documents
   public static final String  KEY_PROPERTY_DELIMITER = "PROPERTY_DELIMITER";
   public static final String  KEY_PARSER_PROPERTY_DELIMITER = "PARSER_PROPERTY_DELIMITER";
   public static final String  KEY_TRANSFORM_PROPERTY_DELIMITER = "TRANSFORM_PROPERTY_DELIMITER";
   public static final String  KEY_EXTRA_DELIMITER = "EXTRA_DELIMITER";
   public static final String  KEY_QUOTE_DELIMITER = "QUOTE_DELIMITER";
   /**
    * The lookup key is the string value, not the field name: this constant is "STRUCTURED_VALUES",
    * so a specification must use that text.
    */
   public static final String  KEY_STRUCTURED = "STRUCTURED_VALUES";
   public static final String  KEY_LINES_TO_SKIP = "LINES_TO_SKIP";
   public static final String  KEY_CONTINUE_LINE = "CONTINUE_LINE";
   public static final String  KEY_LINE_END_DELIMITER = "LINE_END_DELIMITER";
   public static final String  KEY_PARSER_LINE_END_DELIMITER = "PARSER_LINE_END_DELIMITER";
   public static final String  KEY_TRANSFORM_LINE_END_DELIMITER = "TRANSFORM_LINE_END_DELIMITER";
   
   // keys for values that control layout aspects
   public static final String  KEY_FLAT_FILE = "FLAT_FILE";
   public static final String  KEY_COLUMN_WIDTHS = "COLUMN_WIDTHS";
   public static final String  KEY_COMMENT_SEQUENCE = "COMMENT_SEQUENCE";
   public static final String  KEY_COMMENT_START = "COMMENT_START";
   public static final String  KEY_COMMENT_END = "COMMENT_END";
   
   // keys for values that control mechanisms used to obtain and store values
   public static final String  KEY_SUB_ELEMENT = "SUB_ELEMENT";
   public static final String  KEY_PROPERTY_ELEMENT = "PROPERTY_ELEMENT";
   public static final String  KEY_NAME_ATTRIBUTE = "NAME_ATTRIBUTE";
   public static final String  KEY_VALUE_ATTRIBUTE = "VALUE_ATTRIBUTE";
   public static final String  KEY_CONTAINER_NAME = "CONTAINER_NAME";
   public static final String  KEY_MULTIKEY_DELIMITER = "MULTIKEY_DELIMITER";
   public static final String  KEY_STORE_CONTENT_AS = "STORE_CONTENT_AS";
   public static final String  KEY_LEAF_NODE_AS_PROPERTY = "LEAF_NODE_AS_PROPERTY";
   /**
    * The key text is "OPTIONAL_IDENTIFIER", not "OPT_ID". Callers and stored specifications match
    * on the string, so renaming the field is harmless but changing the string is not.
    */
   public static final String  KEY_OPT_ID = "OPTIONAL_IDENTIFIER";
   
   // keys for values that control the use of XSL statements
   public static final String  KEY_DERIVED_VIEW = "DERIVED_VIEW";
   /**
    * DERIVED_VIEW is the key isDerived reads in MappingParameters. Only a value equal to "true",
    * in any letter case, counts as derived.
    */
   public static final String  KEY_IGNORE_NAMESPACE = "IGNORE_NAMESPACE";
   public static final String  KEY_FORWARD_XSL = "FORWARD_XSL";
   public static final String  KEY_FORWARD_XSL_DATA = "FORWARD_XSL_DATA";
   public static final String  KEY_REVERSE_XSL = "REVERSE_XSL";
   public static final String  KEY_REVERSE_XSL_DATA = "REVERSE_XSL_DATA";
   public static final String  KEY_DEFAULT_ATTRIBUTE = "DEFAULT_ATTRIBUTE";
   
   // keys for values that control the use of duplicate elements
   public static final String  KEY_MONO_PROP_SECTION = "MONO_PROP_SECTION";
   public static final String  KEY_MULTI_PROP_SECTION = "MULTI_PROP_SECTION";
   public static final String  KEY_NODES_SECTION = "NODES_SECTION";
   public static final String  KEY_ADD_SUFFIX = "ADD_SUFFIX";
   
   // keys for values that are used to preserver spacing aspects that can be represented within a document
   // but are not necessarily relevant to the content  of the document.
   public static final String  KEY_CELL_DELIMITER = "CELL_DELIMITER";
   public static final String  KEY_PARSER_CELL_DELIMITER = "PARSER_CELL_DELIMITER";
   public static final String  KEY_TRANSFORM_CELL_DELIMITER = "TRANSFORM_CELL_DELIMITER";
   
   // keys for values that control data elements associated with the key contained in the map entry
   public static final String  KEY_DATA_DCT = "DATA_DCT";
   
   // keys for values that control mechanisms for locating the document contents
   public static final String  KEY_ALTERNATE_DELIMITER = "ALTERNATE_DELIMITER";
   public static final String  KEY_LAST_FREE_FORM = "LAST_FREE_FORM";
   public static final String  KEY_USE_LINE_COMMENT = "USE_LINE_COMMENT";
   
   // keys for values that relate to the header within a document
   public static final String  KEY_HEADER_FLAG = "HEADER_FLAG";
   public static final String  KEY_HEADER = "HEADER";
   
   // keys for values that control instances of specific fields
   public static final String  KEY_ELEMENT_FIELD = "ELEMENT_FIELD";
   public static final String  KEY_KEYWORD_FIELD = "KEYWORD_FIELD";
   public static final String  KEY_IGNORE_FIELD = "IGNORE_FIELD";
   public static final String  KEY_ALTERNATE_FIELD = "ALTERNATE_FIELD";
   
   // keys for values that control instances to save for later retrieval
   public static final String  KEY_RESERVED_DIRECTIVES = "RESERVED_DIRECTIVES";
   public static final String  KEY_RESERVED_FUNCTIONS = "RESERVED_FUNCTIONS";
   public static final String  KEY_DIRECTIVE_PROPERTIES = "DIRECTIVE_PROPERTIES";
   public static final String  KEY_FUNCTION_PROPERTIES = "FUNCTION_PROPERTIES";
   public static final String  KEY_SECTION_PROPERTIES = "SECTION_PROPERTIES";
   public static final String  KEY_STRUCTURE_PROPERTIES = "STRUCTURE_PROPERTIES";
   
   // keys for values that relate to directives in XML documents
   public static final String  KEY_DIR_HEADER = "DIR_HEADER";
   public static final String  KEY_DIR_ELEMENT_FIELD = "DIR_ELEMENT_FIELD";

   // An empty String array
   public static final String[]  EMPTY = new String[0];

   /**
    * Declared apart from the groups above, but it is an ordinary key and is looked up by its
    * string like the others.
    */
   public static final  String  KEY_SAVE_SPEC_ENTRIES = "SAVE_SPEC_ENTRIES";

   // accessors for the parameter keys and values
   String  getValue(String parameterKey);

   void  setValue(String parameterKey, String parameterValue);
   
   /**
    * Implementations return a zero-length array, never null, when there are no keys.
    */
   String[]  getParameterKeys();
   
   /**
    * In MappingParameters this is driven by the KEY_DERIVED_VIEW entry. A missing key means false.
    */
   boolean isDerived();
   
   boolean isEmpty();
}
