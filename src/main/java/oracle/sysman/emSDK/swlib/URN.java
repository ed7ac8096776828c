package oracle.sysman.emSDK.swlib;

import java.io.Serializable;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * The uniform resource name of a software library entity. Its text is its fields joined by
 * colons: corporation, service, product, sub-product, URN version and URN type, then the fields
 * of its type, which a subclass defines.
 */
public abstract class URN implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** The field that names the URN type, for messages about it. */
  public static final ResourceKey URN_TYPE_FIELD = ProvisionRsrc.FLD_URN_TYPE;

  public static final String SEPARATOR = ":";

  static final String CORP_NAME = "oracle";
  static final String SERVICE_ID = "defaultService";
  static final String PRODUCT_NAME = "em";
  static final String SUB_PRODUCT_NAME = "provisioning";

  private static final int INDEX_URN_VERSION = 4;
  private static final int INDEX_URN_TYPE = 5;
  /** The number of fields that every URN has before those of its type. */
  private static final int COMMON_FLD_COUNT = 6;

  private static final ResourceKey[] COMMON_FIELDS =
  { ProvisionRsrc.FLD_CORP_NAME, ProvisionRsrc.FLD_SERVICE_ID, ProvisionRsrc.FLD_PRODUCT_NAME,
    ProvisionRsrc.FLD_SUB_PRODUCT_NAME, ProvisionRsrc.FLD_URN_VERSION, ProvisionRsrc.FLD_URN_TYPE };

  private final UrnRsrc _type;
  private final String[] _fields;

  /**
   * Builds a new URN of the type, with the common fields of this installation followed by the
   * type's own fields.
   */
  protected URN(UrnRsrc type, String[] typeFields)
  {
    _type = type;
    _fields = new String[COMMON_FLD_COUNT + typeFields.length];
    _fields[0] = CORP_NAME;
    _fields[1] = SERVICE_ID;
    _fields[2] = PRODUCT_NAME;
    _fields[3] = SUB_PRODUCT_NAME;
    _fields[INDEX_URN_VERSION] = ProvisionRsrc.MSG_URN_VERSION.localize();
    _fields[INDEX_URN_TYPE] = type.toString();
    System.arraycopy(typeFields, 0, _fields, COMMON_FLD_COUNT, typeFields.length);
  }

  /**
   * Builds a URN from all its fields, checking the common ones; the subclass checks its own.
   */
  protected URN(String[] fields) throws UrnException
  {
    if (null == fields || fields.length < COMMON_FLD_COUNT)
      assertFieldCount(COMMON_FLD_COUNT, null == fields ? 0 : fields.length);
    for (int i = 0; i < COMMON_FLD_COUNT; i++)
    {
      if (null == fields[i] || fields[i].length() == 0)
        throw new UrnException(ProvisionRsrc.ERR_NULL_FIELD, new Object[] {COMMON_FIELDS[i]});
    }
    String version = ProvisionRsrc.MSG_URN_VERSION.localize();
    if (!version.equals(fields[INDEX_URN_VERSION]))
      throw new UrnException(ProvisionRsrc.ERR_INVALID_FIELD_VALUE,
                             new Object[] {ProvisionRsrc.FLD_URN_VERSION, version,
                                           fields[INDEX_URN_VERSION]});
    _type = UrnRsrc.fromKey(fields[INDEX_URN_TYPE]);
    if (null == _type)
      throw new UrnException(ProvisionRsrc.ERR_INVALID_FIELD_VALUE,
                             new Object[] {URN_TYPE_FIELD, typeList(), fields[INDEX_URN_TYPE]});
    _fields = fields.clone();
  }

  /**
   * Parses the text of a URN, handing its fields to the factory of its type.
   */
  public static URN fromString(String urn) throws UrnException
  {
    if (null == urn)
      throw new UrnException(ProvisionRsrc.ERR_NULL_URN_STRING, null);
    String[] fields = urn.split(SEPARATOR, -1);
    if (fields.length <= COMMON_FLD_COUNT)
      throw new UrnException(ProvisionRsrc.ERR_INVALID_URN, new Object[] {urn});
    UrnRsrc type = UrnRsrc.fromKey(fields[INDEX_URN_TYPE]);
    if (null == type)
      throw new UrnException(ProvisionRsrc.ERR_INVALID_FIELD_VALUE,
                             new Object[] {URN_TYPE_FIELD, typeList(), fields[INDEX_URN_TYPE]});
    return type.getFactory().fromFields(type, fields);
  }

  /** Fails unless the URN has the expected number of fields. */
  protected static void assertFieldCount(int expected, int actual) throws UrnException
  {
    if (expected != actual)
      throw new UrnException(ProvisionRsrc.ERR_INVALID_FIELD_COUNT,
                             new Object[] {Integer.valueOf(expected), Integer.valueOf(actual)});
  }

  /** Fails when a required field has no value. */
  protected static void assertNotNull(Enumerated field, Object value) throws UrnException
  {
    if (null == value)
      throw new UrnException(ProvisionRsrc.ERR_NULL_FIELD, new Object[] {field});
  }

  /** Returns the GUID of the entity that this URN names. */
  public abstract String getGuid();

  public UrnRsrc getUrnType()
  {
    return _type;
  }

  public boolean equals(Object other)
  {
    return other instanceof URN && toString().equals(other.toString());
  }

  public int hashCode()
  {
    return toString().hashCode();
  }

  /** Returns the fields joined by colons; a field with no value stays empty. */
  public String toString()
  {
    StringBuilder buf = new StringBuilder();
    for (int i = 0; i < _fields.length; i++)
    {
      if (i > 0)
        buf.append(SEPARATOR);
      if (null != _fields[i])
        buf.append(_fields[i]);
    }
    return buf.toString();
  }

  private static String typeList()
  {
    StringBuilder buf = new StringBuilder("{");
    UrnRsrc[] types = UrnRsrc.getAllTypes();
    for (int i = 0; i < types.length; i++)
    {
      if (i > 0)
        buf.append(", ");
      buf.append(types[i]);
    }
    return buf.append("}").toString();
  }
}
