/*
 * Stand-in for the web UI framework's oracle.cabo.ui.UIConstants, the names of the UI nodes'
 * attributes. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.ui;

public interface UIConstants {
  AttributeKey DESTINATION_ATTR = AttributeKey.getAttributeKey("destination");
  AttributeKey DISABLED_ATTR = AttributeKey.getAttributeKey("disabled");
  AttributeKey INLINE_STYLE_ATTR = AttributeKey.getAttributeKey("inlineStyle");
  AttributeKey LONG_DESC_ATTR = AttributeKey.getAttributeKey("longDesc");
  AttributeKey MESSAGE_ATTR = AttributeKey.getAttributeKey("message");
  AttributeKey NODES_ATTR = AttributeKey.getAttributeKey("nodes");
  AttributeKey MESSAGE_TYPE_ATTR = AttributeKey.getAttributeKey("messageType");
  AttributeKey PRIMARY_CLIENT_ACTION_ATTR = AttributeKey.getAttributeKey("primaryClientAction");
  AttributeKey RENDERED_ATTR = AttributeKey.getAttributeKey("rendered");
  AttributeKey SELECTED_VALUE_ATTR = AttributeKey.getAttributeKey("selectedValue");
  AttributeKey SHORT_DESC_ATTR = AttributeKey.getAttributeKey("shortDesc");
  AttributeKey SORTABLE_ATTR = AttributeKey.getAttributeKey("sortable");
  AttributeKey TEXT_ATTR = AttributeKey.getAttributeKey("text");
  AttributeKey VALUE_ATTR = AttributeKey.getAttributeKey("value");
  AttributeKey WIDTH_ATTR = AttributeKey.getAttributeKey("width");
  AttributeKey NAME_ATTR = AttributeKey.getAttributeKey("name");
  AttributeKey TABLE_DATA_ATTR = AttributeKey.getAttributeKey("tableData");
  AttributeKey NODE_ATTR = AttributeKey.getAttributeKey("node");
  AttributeKey SOURCE_ATTR = AttributeKey.getAttributeKey("source");
  AttributeKey COLUMN_FORMAT_ATTR = AttributeKey.getAttributeKey("columnFormat");
  AttributeKey COLUMN_HEADER_FORMAT_ATTR = AttributeKey.getAttributeKey("columnHeaderFormat");
  AttributeKey H_ALIGN_ATTR = AttributeKey.getAttributeKey("hAlign");
  AttributeKey V_ALIGN_ATTR = AttributeKey.getAttributeKey("vAlign");
}
