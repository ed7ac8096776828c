package oracle.sysman.swlib.impl.component;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.UrnRsrc;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * A category URN whose only own field is the GUID, held at field index 6 of a 7-field URN.
 */
public class CategoryURN extends URN {

	/**
	 * The following are specific to the index of each individual field within
	 * this sub-class.
	 */
	private static final int INDEX_GUID = 6;

	/**
	 * URN field count
	 */
	private static final int FLD_COUNT = 7;

	/**
	 * Essential information to split <code>CategoryURN</code> fields.
	 */
	private static class UrnField extends Enumerated {

		/**
		 * The guid
		 */
		private static final UrnField GUID = new UrnField(INDEX_GUID,
				CompImplRsrc.FLD_GUID);

		/**
		 * Constructor.
		 */
		private UrnField(int code, ResourceKey groupId) {
			super(code, groupId);
		}
	}

	/**
	 * GUID
	 */
	private final String _guid;

	/**
	 * Constructor.
	 */
	CategoryURN(String guid) throws UrnException {
		super(UrnRsrc.URN_CATEGORY_TYPE, new String[] { guid });

		// Runs after the superclass constructor, which already received the guid, so a null guid
		// is rejected only here.
		assertNotNull(UrnField.GUID, guid);

		_guid = guid;
	}

	/**
	 * Constructor.
	 */
	CategoryURN(String[] fields) throws UrnException {
		super(fields);

		// A null array counts as zero fields, so the count check reports it instead of a null
		// dereference; this must precede reading index 6.
		assertFieldCount(FLD_COUNT, null == fields ? 0 : fields.length);

		assertNotNull(UrnField.GUID, fields[INDEX_GUID]);

		_guid = fields[INDEX_GUID];
	}

	/**
	 * Return the category GUID.
	 */
	@Override
	public final String getGuid() {
		return _guid;
	}
}
