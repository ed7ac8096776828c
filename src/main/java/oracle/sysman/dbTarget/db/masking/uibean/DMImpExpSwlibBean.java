package oracle.sysman.dbTarget.db.masking.uibean;

/**
 * Import and export of data masking and subsetting entities through the software library: the
 * columns of an entity row of mgmt_tdm_su_entities, as its readers select them (entity_id,
 * et_name, et_type, et_version, et_filename, description).
 */
public class DMImpExpSwlibBean
{
  public static final int ENTITY_ID = 0;
  public static final int ET_NAME = 1;
  public static final int ET_TYPE = 2;
  public static final int ET_VERSION = 3;
  public static final int ET_FILENAME = 4;
  public static final int DESCRIPTION = 5;
}
