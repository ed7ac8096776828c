/*
 * Holds one schema's name with its table count and its count of all other objects, as filled by
 * SchemasRgnModel.getSchemaRow for display.
 */
package oracle.sysman.db.svc.model.region;

public class SchemaRow
{
  private String m_schemaName;
  private int m_numTables ;
  private int m_numObjects ;

  /**
   * Arguments go straight into the fields in the order name, table count, object count, matching
   * the OWNER, TABLE_COUNT and OBJECT_COUNT columns read in SchemasRgnModel.
   */
  public SchemaRow(String m_schemaName, int m_numTables, int m_numObjects)
  {
    this.m_schemaName = m_schemaName;
    this.m_numTables = m_numTables;
    this.m_numObjects = m_numObjects;
  }

  public void setSchemaName(String m_schemaName)
  {
    this.m_schemaName = m_schemaName;
  }

  public String getSchemaName()
  {
    return m_schemaName;
  }

  public void setNumTables(int m_numTables)
  {
    this.m_numTables = m_numTables;
  }

  public int getNumTables()
  {
    return m_numTables;
  }

  public void setNumObjects(int m_numObjects)
  {
    this.m_numObjects = m_numObjects;
  }

  public int getNumObjects()
  {
    return m_numObjects;
  }
}
