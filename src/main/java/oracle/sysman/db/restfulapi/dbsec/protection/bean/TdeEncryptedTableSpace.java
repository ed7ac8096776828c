/*
 * Turns rows of the encrypted-tablespace query into objects typed TABLESPACE, reading each row's
 * name and encryptionalg values in convertDynaBeans.
 */
package oracle.sysman.db.restfulapi.dbsec.protection.bean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;

/**
 * An encrypted tablespace, from a row of the protection resource's tablespace query
 * (NAME, ENCRYPTIONALG).
 */
public class TdeEncryptedTableSpace extends TdeDetails
{
  private final String tablespaceName;

  public TdeEncryptedTableSpace(String tablespaceName, String encryptionAlgorithm)
  {
    super("TABLESPACE", encryptionAlgorithm);
    this.tablespaceName = tablespaceName;
  }

  public String getTablespaceName()
  {
    return tablespaceName;
  }

  public static List<TdeEncryptedTableSpace> convertDynaBeans(List<DynaBean> rows)
  {
    List<TdeEncryptedTableSpace> tablespaces = new ArrayList<TdeEncryptedTableSpace>();
    // Builds one object per row, in row order. An empty row list gives an empty list, and a null
    // one throws NullPointerException.
    for (DynaBean row : rows)
      tablespaces.add(new TdeEncryptedTableSpace((String) row.get("name"), (String) row.get("encryptionalg")));
    return tablespaces;
  }
}
