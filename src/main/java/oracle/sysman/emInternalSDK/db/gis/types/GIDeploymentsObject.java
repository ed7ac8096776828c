package oracle.sysman.emInternalSDK.db.gis.types;

import java.sql.SQLException;

import oracle.sql.STRUCT;

/**
 * Deployment of a gold image version, a row of DB_GI_DEPLOYMENTS_OBJ: the attributes as they
 * come, numbers and dates as strings.
 */
public class GIDeploymentsObject
{
  private String[] mAttributes;

  private GIDeploymentsObject(String[] attributes)
  {
    mAttributes = attributes;
  }

  public static GIDeploymentsObject toObject(STRUCT s) throws SQLException
  {
    Object cols[] = s.getAttributes();
    String[] v = new String[cols.length];
    for (int j = 0; j < cols.length; j++)
      v[j] = cols[j] == null ? null : cols[j].toString();
    return new GIDeploymentsObject(v);
  }
}
