/*
 * Supplies the English texts of the target selection pages as key and text pairs, which the
 * ListResourceBundle machinery reads through getContents and then answers lookups by key from.
 */
package oracle.sysman.emInternalSDK.core.provcommon.targetsel.rb;

import java.util.ListResourceBundle;

/**
 * Default English bundle of the target selection pages (search, selection table, composite
 * target and instance selection). Texts with {0} are formatted with MessageFormat by their callers.
 */
public class TargetSelRB extends ListResourceBundle
{
  /**
   * Returns the shared static array itself rather than a copy; ListResourceBundle reads it when
   * first asked for a key.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a key then its text; neither may be null, as ListResourceBundle throws
   * NullPointerException on loading such a row.
   */
  static final Object[][] contents = {
    {"HOST_NAME", "Host"},
    {"SIMPLE_SEARCH", "Simple Search"},
    {"ADVANCED_SEARCH", "Advanced Search"},
    {"SWITCH_TO_SINPLE_SEARCH", "Switch to Simple Search"},
    {"SWITCH_TO_ADVANCED_SEARCH", "Switch to Advanced Search"},
    {"SELECT_TARGET", "Select Target"},
    {"SELECT_INSTANCE", "Select Instance"},
    {"SEL_ALL_INSTANCES_TXT", "Select all instances"},
    {"SEL_INST_PAGE_TXT", "Select the instances of {0}."},
    {"AGT_VER_TIP_TEXT", "Only targets monitored by an agent of version {0} or later can be selected."},
    {"SHOW_RELATED_TGTS_TIP", "Show only the targets suitable for {0}."},
    {"NO_SEARCH_PERFORMED", "No search performed"},
    {"NO_TARGET_FOUND", "No targets found"},
    {"NO_TARGET_SELECTED", "No target selected"},
    {"TARGET_DOWN", "Target Down"},
    {"TARGET_UP", "Target Up"},
    {"ERROR", "Error"},
    {"AGENT_DOWN", "Agent Down"},
    {"UNREACHABLE", "Unreachable"},
    {"BLACKOUT", "Blackout"},
    {"UNKNOWN", "Unknown"},
    {"COMP_TGT_TABLE_TIP_TXT", "Select the member targets of the composite target."},
    {"COMP_TGT_TABLE_TXT", "Members of {0}"},
  };
}
