// Stand-in for the globalization kit's TransX loading modes (see DLFLoader): in the mode
// UPDATE_DUPLICATES a row whose unique columns match a row of the table updates that row.
package oracle.i18n.dlf;

public enum LoadingMode
{
  UPDATE_DUPLICATES
}
