package oracle.sysman.core.pagemodel.tgtctls.tgtsel;

import java.util.HashMap;

/**
 * One row of the target selector's table: the values of the row's columns by column id, with
 * the target itself under its own key.
 */
public class WrappedHashMap<K, V> extends HashMap<K, V>
{
}
