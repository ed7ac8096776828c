package oracle.sysman.emSDK.health;

/**
 * The table that shows what a check or a finding of a symptom's analysis found.
 */
public class TableData
{
}
