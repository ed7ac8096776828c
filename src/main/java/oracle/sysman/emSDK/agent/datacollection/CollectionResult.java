/*
 * Holds the rows of one metric collection with its timestamp and type, and supports keying,
 * sorting, de-duplicating, transposing and diffing them. Rows enter through addCollectionRow,
 * which applies flood control and renumbers each row. keyCollectionResult then builds a TreeMap
 * index from the key columns, or from row numbers when there are none. findCollectionRow, submap
 * and syncRowOpCodes read that index, while the diff methods key both sides themselves. Rows are
 * shared by reference between results, so copies and diffs rewrite their row numbers and opcodes.
 */
package oracle.sysman.emSDK.agent.datacollection;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.TreeMap;

import oracle.sysman.emSDK.agent.config.Config;
import oracle.sysman.emSDK.agent.config.ConfigProperty;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionNumericValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.gcagent.common.StringUtils;

public class CollectionResult
{
	/**
	 * Kinds of collection; each carries a display label, which toString returns and
	 * printCollectionResult prints, and whether it holds a single value.
	 */
	public static enum COLLECTION_TYPE
	{
		NUMBER("Number - unary value", true),
		STRING("String - unary string", true),
		TABLE("Table - a rowset", false),
		RAW("Raw: external uninterrupted file", false),
		EXTERNAL("External - uninterrupted file - custom load", false),
		REPOSITORY_TABLE("Repository_Table", false),
		REPOSITORY_NUMBER("Repository Number", true),
		REPOSITORY_STRING("Repository String", true),
		REPOSITORY_EVENT("Repostitory_Event", false);

		String name;
		boolean unary;

		COLLECTION_TYPE(String name, boolean unary)
		{
			this.name  = name;
			this.unary = unary;
		}
		public String toString()
		{
			return name;
		}

		public boolean isUnary()
		{
			return unary;
		}
	}

	/**
	 * How keyCollectionResult resolves rows with equal keys: detectAndRemoveDuplicates keeps the
	 * earliest row for DUPLICATE_PICKFIRST and the latest row for every other value.
	 */
	public static enum REMOVAL_METHOD
	{
	    DUPLICATE_ERROR("DUPLICATE_ERROR"),
	    DUPLICATE_PICKFIRST("DUPLICATE_PICKFIRST"),
        DUPLICATE_PICKLAST("DUPLICATE_PICKLAST");

        String id;

        REMOVAL_METHOD(String code)
        {
            id = code;
        }

        public String toString()
        {
            return this.id;
        }

	}


	/**
	 * Composite row key ordered element by element, with every result scaled by the owning
	 * result's sortOrder.
	 */
	protected static class Key implements Comparable<Key>
	{
		private ArrayList<Object> key;
		private int sortOrder;

		/**
		 * Set on the receiver by compareTo when every element matches. TreeMap compares the
		 * incoming key against stored keys, so keyResults reads this on the key just put to learn
		 * whether it already existed.
		 */
		private boolean primaryKeyViolation = false;

		protected boolean isPrimaryKeyViolation()
		{
			return primaryKeyViolation;
		}
		/**
		 * Joins each element's printed form with commas; a null element leaves an empty field
		 * between the commas.
		 */
		public String toString()
		{
		    StringBuffer buf = new StringBuffer();
			for (int idx = 0; idx < key.size(); idx++)
			{
				StringWriter writer = new StringWriter();

				CollectionValue v1 = (CollectionValue) key.get(idx);
				if (v1 != null)
				{
					v1.printCollectionValue(writer);
					buf.append(writer.toString());
				}

				if (idx != (key.size() - 1))
				{
				    buf.append(",");
				}
			}

			return buf.toString();
		}
		public Key(int sz, int sortOrder)
		{
			key = new ArrayList<Object>(sz);
			this.sortOrder = sortOrder;
		}

		/**
		 * Walks only this key's length, so the other key must be at least as long and hold the
		 * same kind of value at each position. Nulls sort before values, and elements that are
		 * neither Integer nor CollectionValue count as equal. With sortOrder -1, keys (1) and (2)
		 * compare as 1 instead of -1.
		 */
		public int compareTo(Key key2)
		{
			if (this == key2)
			{
				return 0;
			}

			int sz = key.size();

            for (int idx = 0; idx < sz; idx++)
            {
                Object k1 = key.get(idx);
                Object k2 = key2.key.get(idx);

                if ((k1 == null) || (k2 == null))
                {
                    if ((k1 == null) && (k2 == null))
                    {
                        continue;
                    }

                    if (k1 == null)
                    {
                        return -1 * sortOrder;
                    }
                    return 1 * sortOrder;
                }

                if (k1 instanceof Integer)
                {
                    int intValue1 = ((Integer) k1).intValue();
                    int intValue2 = ((Integer) k2).intValue();
                    if (intValue1 != intValue2)
                    {
                        if (intValue1 > intValue2)
                        {
                            return 1 * sortOrder;
                        }
                        else
                        {
                            return -1 * sortOrder;
                        }
                    }
                }
                else if (k1 instanceof CollectionValue)
                {
                    CollectionValue v1 = (CollectionValue) k1;
                    CollectionValue v2 = (CollectionValue) k2;

                    int cmp = v1.compareTo(v2);
                    if (cmp != 0)
                    {
                        return cmp * sortOrder;
                    }
                }
            }

			// No element differed, so the keys are equal and the map treats them as one;
			// keyResults reads the flag this sets.
			primaryKeyViolation = true;
			return 0;
		}

		public void add(Object o)
		{
			key.add(o);
		}
	}

	/**
	 * Initial capacity of the row list for constructors that take no size.
	 */
	private static final ConfigProperty<Integer> DEFAULT_SIZE =
			            Config.newIntProperty("CollectionResult.CollectionResultDefaultRowSize", 50);

	/**
	 * Row count at which adding a row logs a warning.
	 */
	private static final ConfigProperty<Integer> MAXIMUM_ROWS_FLOOD_CONTROL_MIN =
	                    Config.newIntProperty("CollectionResults.MaximumRowsFloodControlMin", 5000);

    /**
     * Row count at which adding a row throws.
     */
    private static final ConfigProperty<Integer> MAXIMUM_ROWS_FLOOD_CONTROL_MAX =
                        Config.newIntProperty("CollectionResults.MaximumRowsFloodControlMax", 10000);

    public static final ConfigProperty<Integer> NUM_INT_METRICS_HIST_RECORDS =
                        Config.newIntProperty("_numIntMetrisCacheRecords", 1);


	// Static Handlers that are global to all control threads
	private static final Logger logger = LoggerFactory.getLogger(CollectionResult.class);
	private Date    Collection_Timestamp;
	private COLLECTION_TYPE Collection_Type;
	private boolean Unary_Collection;

	private String warningMsg;
	/**
	 * Column indexes whose values form each row's key, in order; null means rows are keyed by row
	 * number.
	 */
	private ArrayList<Integer> keyidx = null;
	/**
	 * Column left out of keys by formKey; -1 means none.
	 */
	private int    tsColIdx = -1;
	/**
	 * Next number given to an added row; reset only by truncate.
	 */
	private int    rownum;
	/**
	 * Rows counted for flood control; keyCollectionResult resets it after removing duplicates.
	 */
	private int    rowcnt;
	/**
	 * Multiplier for every key comparison: 1 ascending, -1 descending. It is replaced by the
	 * SORT_ORDER property when one is given.
	 */
	private int sortOrder = 1;

	private Properties collectionResultProperties;

	private ArrayList<CollectionRow> Collection_Rowset;
	/**
	 * Key-to-row index built by keyCollectionResult; null until then.
	 */
	private TreeMap<Key, CollectionRow> SearchableCollection_Rowset;

	// Duplicate Key Handling
	private String duplicateKey = null;
	/**
	 * When null, keyCollectionResult reports duplicates without removing them.
	 */
	private REMOVAL_METHOD duplicateHandling;

	private boolean diffNoPrevious;

	private boolean containsFileChecksums = false;

	private boolean timestampOnly;

	private int maximumRowsFloodControlMin;

    private int maximumRowsFloodControlMax;

	public Date getCollection_Timestamp()
	{
		return Collection_Timestamp;
	}

	public void setCollection_Timestamp(Date d)
	{
		Collection_Timestamp = d;
	}


	public COLLECTION_TYPE getCollection_Type()
	{
		return Collection_Type;
	}

	/**
	 * Shared by all constructors. The flood limits are copied into fields here, so later config
	 * changes do not affect this result. A SORT_ORDER property is parsed as an int, and a
	 * non-numeric value makes Integer.parseInt throw NumberFormatException.
	 */
	private void initCollectionResult(COLLECTION_TYPE type, Date timestamp,
			         int approximate_size, ArrayList<Integer> key,
	                 Properties collectionResultProperties,
	                 REMOVAL_METHOD duplicateHandling)
	{
		Collection_Timestamp = timestamp;
		Collection_Type = type;
		Unary_Collection = type.isUnary();

		keyidx = key;

		rownum = 0;
		rowcnt = 0;
		Collection_Rowset = new ArrayList<CollectionRow>(approximate_size);
		SearchableCollection_Rowset = null;

		this.collectionResultProperties = collectionResultProperties;

		this.duplicateHandling = duplicateHandling;
		diffNoPrevious = false;
		this.timestampOnly = false;

		this.maximumRowsFloodControlMin  = MAXIMUM_ROWS_FLOOD_CONTROL_MIN.get();
        this.maximumRowsFloodControlMax = MAXIMUM_ROWS_FLOOD_CONTROL_MAX.get();
		
		if (collectionResultProperties != null)
		{
		   if (collectionResultProperties.containsKey(CollectionResult.SORT_ORDER))
		   {
			  String order = collectionResultProperties.getProperty(CollectionResult.SORT_ORDER);
			  sortOrder = Integer.parseInt(order); 
		   }
		}
	}

	public void setTsColIdx(int tsColIdx)
	{
	    this.tsColIdx = tsColIdx;
	}
	/**
	 * Runs before the row is added, so rowcnt is the count so far. With the defaults of 5000 and
	 * 10000, the warning is logged once, when the 5001st row arrives. The 10001st row throws
	 * UnsupportedOperationException, so at most 10000 rows are stored.
	 */
	private void performFloodControl()
	{
	      if (rowcnt >= maximumRowsFloodControlMin)
	      {

	        if (rowcnt == maximumRowsFloodControlMin)
	        {
	            logger.warn("Result set exceeding min flood control level");
	        }
	        else if (rowcnt == maximumRowsFloodControlMax)
	        {
	            logger.error("Result set exceeded max flood control level");
	            throw new UnsupportedOperationException("Collection Result"
	                            + " Maximum Flood Control Level Exceeded");
	        }
      }
	}
	protected CollectionResult(COLLECTION_TYPE type,
	                           Properties collectionResultProps,
	                           ArrayList<Integer> key,
	                           REMOVAL_METHOD duplicateHandling)
	{
		initCollectionResult(type, new Date(),
				             DEFAULT_SIZE.get().intValue(),
				             key,
				             collectionResultProps,
				             duplicateHandling);
	}

	protected CollectionResult(COLLECTION_TYPE type, Date collectionTS,
                               Properties collectionResultProps,
                               ArrayList<Integer> key,
                               REMOVAL_METHOD duplicateHandling)
	{
        initCollectionResult(type, collectionTS,
                             DEFAULT_SIZE.get().intValue(),
                             key,
                             collectionResultProps,
                             duplicateHandling);
	}

	protected CollectionResult(COLLECTION_TYPE type, int approximateSz,
	                           Properties collectionResultProps,
	                           ArrayList<Integer> key,
	                           REMOVAL_METHOD duplicateHandling)
	{
		initCollectionResult(type, new Date(),
	              approximateSz,
	              key,
	              collectionResultProps,
	              duplicateHandling);
	}

	public int CollectionResultRowCnt()
	{
		return Collection_Rowset.size();
	}

	/**
	 * Without key columns the key is the row number, so every row is unique. Otherwise the key
	 * takes the values of the listed columns in keyidx order.
	 */
	private Key formKey(CollectionRow row, ArrayList<Integer> keyidx)
	{
		Key key;

		if (keyidx == null)
		{
			key = new Key(1, sortOrder);
			key.add(new CollectionNumericValue(row.getRownum()));
		}
		else
		{
			int sz = keyidx.size();
			key = new Key(sz, sortOrder);

			for (int idx = 0; idx < sz; idx++)
			{
				int colidx = keyidx.get(idx).intValue();
				// Skipping the timestamp column lets rows that differ only in timestamp match:
				// keyidx [0,2,3] with tsColIdx 2 gives a two-element key from columns 0 and 3.
				if (colidx != tsColIdx)
				{
				    Object o = row.getCollectionValueIdx(colidx);
				    key.add(o);
				}
			}
		}

		return key;
	}

	/**
	 * Rebuilds the index from scratch. TreeMap.put replaces the value stored under an equal key,
	 * so for duplicates the index keeps the last row while Collection_Rowset keeps them all.
	 * duplicateKey ends up holding the last duplicate seen.
	 */
	private boolean keyResults()
	{
		Iterator<CollectionRow> i = getCollectionRow();
		Key key = null;
		SearchableCollection_Rowset = new TreeMap<Key, CollectionRow>();

		boolean primaryKeyViolation = false;

		while (i.hasNext())
		{
			CollectionRow row = i.next();
			key = formKey(row, keyidx);

			// Load data structure now

			SearchableCollection_Rowset.put(key, row);

			if (key.isPrimaryKeyViolation())
			{
				duplicateKey = key.toString();
				primaryKeyViolation = true;
			}
		}

		return primaryKeyViolation;
	}

	/**
	 * Returns true when duplicate keys remain. With a REMOVAL_METHOD set, the rows are replaced by
	 * the de-duplicated copy and the index is rebuilt. With none, duplicates stay in the rows and
	 * true is returned.
	 */
	public boolean keyCollectionResult()
	{
		boolean primaryKeyViolation = keyResults();

		if (primaryKeyViolation && (duplicateHandling != null))
		{
		    CollectionResult newResult = detectAndRemoveDuplicates(duplicateHandling);

			// Copy results

			Collection_Rowset.clear();
			// The copy goes through detectAndRemoveDuplicates, whose result applies its own flood
			// control. The rows are then put back into this instance directly, so rowcnt is set
			// to the new row count and rownum is not reset here.
			Collection_Rowset.addAll(newResult.Collection_Rowset);
			rowcnt = Collection_Rowset.size();

			// Re-index the surviving rows so the index matches Collection_Rowset again.
			primaryKeyViolation = keyResults();
		}

		return primaryKeyViolation;
	}

	/**
	 * Returns a live view of the indexed rows whose keys lie between the two bounds, and needs
	 * keyCollectionResult first. TreeMap.subMap throws IllegalArgumentException when the lower
	 * bound sorts after the upper one; with sortOrder -1, the larger values must come first.
	 */
	public Collection<CollectionRow> submap(List<CollectionValue> list,
			                      List<CollectionValue> list2,
			                      boolean leftRangeInclusive,
			                      boolean rightRangeInclusive)
	{
		// Range bounds are built with the result's sortOrder, like the index keys. Their length must
		// match the index keys for compareTo.
		Key key1 = new Key(list.size(), sortOrder);
		for (CollectionValue s : list)
		{
			key1.add(s);
		}
		Key key2 = new Key(list2.size(), sortOrder);
		for (CollectionValue s : list2)
		{
			key2.add(s);
		}

		assert(SearchableCollection_Rowset != null);
		return SearchableCollection_Rowset.subMap(key1, leftRangeInclusive, key2, rightRangeInclusive)
				.values();
	}

	public String getDuplicateKey()
	{
		return duplicateKey;
	}

	/**
	 * Sets the opcode of each shared row object to NONE, so this result's rows change too. The
	 * rows are then appended to the factory's new table result, which applies its own flood
	 * control and renumbering. The warning text and checksum flag are carried over.
	 */
	public CollectionResult copyResult(CollectionFactory factory)
	{
		if (factory == null)
		{
			throw new IllegalArgumentException("factory is null");
		}

		CollectionResult newCollectionResult = factory.newTableCollectionResult();

		for (CollectionRow r : Collection_Rowset)
		{
		    r.setOpcode(DIFF_OPCODE.NONE);
			newCollectionResult.addCollectionRow(r);
		}

		if (this.warningMsg != null)
			newCollectionResult.warningMsg = this.warningMsg;

		// Carry over the file checksum flag

		newCollectionResult.setContainsFileChecksums(this.containsFileChecksums);


		return newCollectionResult;
	}

	/**
	 * Flood control runs unless the NO_FLOOD_CONTROL property is "true", in any letter case. The
	 * row object is stored as is and its rownum is overwritten, so a row added to several results
	 * carries the number from the last one.
	 */
	public void addCollectionRow(CollectionRow row)
	{
		if (row == null)
		{
			throw new IllegalArgumentException("row is null");
		}

		if (collectionResultProperties == null)
		{
		    performFloodControl();
		}
		else
		{
		   if (!"true".equalsIgnoreCase(collectionResultProperties.getProperty("NO_FLOOD_CONTROL", "false")))
		   {
		      performFloodControl();
		   }
		}

		Collection_Rowset.add(row);
		row.setRownum(rownum++);
		rowcnt++;
	}

	/**
	 * Empties the rows and the index but keeps the index object, so findCollectionRow returns null
	 * instead of throwing. Warnings and duplicateKey are kept.
	 */
	public void truncate()
	{
		rownum = 0;
		rowcnt = 0;
		Collection_Rowset.clear();
		if (SearchableCollection_Rowset != null)
		{
			SearchableCollection_Rowset.clear();
		}
		diffNoPrevious = false;
	}

	/**
	 * Column j of every source row is appended to new row j in source-row order, and there are as
	 * many new rows as the widest row has columns. Example: rows [a,b,c] and [d,e] give [a,d],
	 * [b,e] and [c].
	 */
	public CollectionResult transposeCollectionResult()
	{
	    // Increase the number of collection rows from the
	    // number of columns

	    CollectionResult newresult =
	           new CollectionResult(Collection_Type,
	                                  Collection_Timestamp,
	                                  collectionResultProperties,
	                                  keyidx,
	                                  duplicateHandling);
		int newrowcnt = 0;

		Iterator<CollectionRow> iter = getCollectionRow();
		while (iter.hasNext())
		{
		    CollectionRow r = iter.next();
			newrowcnt = Math.max(newrowcnt, r.getColumnCount());
		}

		CollectionRow[] newrows = new CollectionRow[newrowcnt];
		for (int i = 0; i < newrowcnt; i++)
		{
			newrows[i] = new CollectionRow();
		}

		for (int i = 0; i < Collection_Rowset.size(); i++)
		{
			CollectionRow r = Collection_Rowset.get(i);
			Iterator<CollectionValue> iter1 = r.getCollectionValueIterator();
			// Local counter over the new rows; it shadows the field.
			int rownum = 0;
			while (iter1.hasNext())
			{
				CollectionValue v = iter1.next();
				newrows[rownum++].addCollectionRowColumn(v);
			}
		}

		for (int i = 0; i < newrowcnt; i++)
		{
			newresult.addCollectionRow(newrows[i]);
		}

		return newresult;
	}

	/**
	 * Accumulates messages separated by newlines.
	 */
	public void addWarningMsg(String warningMsg)
	{
		if (this.warningMsg == null)
			this.warningMsg = warningMsg;
		else
			this.warningMsg = this.warningMsg + "\n" + warningMsg;
	}

	public String getWarningMsg()
	{
		return warningMsg;
	}

	public String printCollectionResult()
	{
		StringWriter writer = new StringWriter();

		printCollectionResult(writer);
		return writer.toString();
	}

	/**
	 * Writes a three-line header, then each row with an empty skip set so every column prints.
	 */
	public void printCollectionResult(StringWriter writer)
	{
		if (writer == null)
		{
			throw new IllegalArgumentException("write is null");
		}

		writer.write("Collection Taken at " + Collection_Timestamp + "\n");
		writer.write("Collection Type " + Collection_Type.name + "\n");
		writer.write("Collection unary " + Unary_Collection + "\n");

		Iterator<CollectionRow> i = getCollectionRow();
		while (i.hasNext())
		{
		    StringWriter buf = new StringWriter();
		    CollectionRow row = i.next();
		    BitSet skipBits = new BitSet(row.getColumnCount());
		    skipBits.clear();
		    row.PrintCollectionRow(buf, skipBits);
			writer.write("Row = " + buf + "\n");
		}
	}

	public Iterator<CollectionRow> getCollectionRow()
	{
		return Collection_Rowset.iterator();
	}

	/**
	 * Builds the lookup key from r using this result's key columns and timestamp column, so r may
	 * come from another result with the same key layout. Without key columns, rows are matched by
	 * row number, that is, by position.
	 */
	public CollectionRow findCollectionRow(CollectionRow r)
	{
		if (SearchableCollection_Rowset == null)
		{
			throw new IllegalStateException("keyCollectionResult must be invoked");
		}

		Key key = formKey(r, keyidx);

		return SearchableCollection_Rowset.get(key);
	}

	/**
	 * Orders rows by their key columns for sortCollectionResult. Unlike formKey it keeps the
	 * timestamp column, and it needs a non-null key list.
	 */
	private static class sortCmp<T>  implements Comparator<T>
	{

		private ArrayList<Integer> keyidx;
		private int sortOrder;
		public sortCmp(ArrayList<Integer> keyidx, int sortOrder)
		{
			this.keyidx = keyidx;
			this.sortOrder = sortOrder;
		}

		private Key key(CollectionRow r)
		{
			int sz = keyidx.size();
			Key key = new Key(sz, this.sortOrder);

			for (int idx = 0; idx < sz; idx++)
			{
				int colidx = keyidx.get(idx).intValue();
				Object o = r.getCollectionValueIdx(colidx);
				key.add(o);
			}

			return key;
		}
		public int compare(T o1, T o2)
		{
			CollectionRow r1 = (CollectionRow) o1;
			CollectionRow r2 = (CollectionRow) o2;

			Key k1 = key(r1);
			Key k2 = key(r2);

			return k1.compareTo(k2);

		}
	}
	/**
	 * Adding the rows to the new result renumbers the shared row objects before the copy is
	 * sorted. Collections.sort is stable, so rows with equal keys keep their order.
	 */
	public CollectionResult sortCollectionResult()
	{
		// Note expensive for runtime - this makes a complete copy
		// first :-)

		CollectionResult newresult =
			new CollectionResult(Collection_Type,
					             Collection_Timestamp,
					             collectionResultProperties,
					             keyidx,
					             duplicateHandling);

		for (CollectionRow r : Collection_Rowset)
		{
			newresult.addCollectionRow(r);
		}


		Collections.sort(	newresult.Collection_Rowset,
		                new sortCmp(keyidx, sortOrder));

		return newresult;
	}

	/**
	 * Pairs a row with its key for duplicate removal. Equal keys are ordered by row number times
	 * direction, so within each run the lowest row number comes first with direction 1 and the
	 * highest with -1.
	 */
	class sortableRow implements Comparable<sortableRow>
	{
		private CollectionRow r;
		private Key k;
		private boolean markDeleted;
		private int direction;
		sortableRow(CollectionRow r, Key k, int direction)
		{
			this.r = r;
			this.k = k;
			this.markDeleted = false;
			this.direction = direction;
		}
		public int compareTo(sortableRow row)
		{
			int cmp =  k.compareTo(row.k);
			if (cmp != 0)
			{
				return cmp;
			}

			if (r.getRownum() < row.r.getRownum())
			{
				return -1 * this.direction;
			}

			return 1 * this.direction;
		}
	}

	/**
	 * Ascending row number, used to restore insertion order after duplicates are marked.
	 */
	protected static class rownumCompare<T> implements Comparator<T>
	{
		public int compare(T o1, T o2)
		{
			sortableRow r1 = (sortableRow) o1;
			sortableRow r2 = (sortableRow) o2;

			if (r1.r.getRownum() < r2.r.getRownum())
				return -1;

			if (r1.r.getRownum() > r2.r.getRownum())
				return 1;

			return 0;
		}
	}

	/**
	 * Returns a new result with one row per key; the surviving row objects are renumbered. Example
	 * with keys A, B, A at rows 0, 1, 2: PICKFIRST sorts (A,0),(A,2),(B,1) and keeps rows 0 and 1,
	 * while PICKLAST sorts (A,2),(A,0),(B,1) and keeps rows 1 and 2.
	 */
	public CollectionResult detectAndRemoveDuplicates(REMOVAL_METHOD method)
	{
	    int direction;

	    if (method == REMOVAL_METHOD.DUPLICATE_PICKFIRST)
	    {
	        direction = 1;
	    }
	    else
	    {
	        direction = -1;
	    }

		ArrayList<sortableRow> duplicates = new ArrayList<sortableRow>(CollectionResultRowCnt());

		for (int idx = 0; idx < CollectionResultRowCnt(); idx++)
		{
			CollectionRow r = Collection_Rowset.get(idx);
			Key k = formKey(r, keyidx);
			duplicates.add(new sortableRow(r, k, direction));
		}

		Collections.sort(duplicates);

	// Mark the duplicates as deleted

		Iterator<sortableRow> values = duplicates.iterator();
		CollectionRow prev = null;
		Key k1 = null;
		// False when the inner loop has already fetched a row with a new key, so the outer loop
		// handles that row instead of skipping it.
		boolean getNeeded = true;
		sortableRow row = null;

		while (values.hasNext())
		{
			if (getNeeded)
			{
			    row = values.next();
			}
			else
			{
				getNeeded = true;
			}

			CollectionRow r = row.r;

			if (prev == null)
			{
				prev = r;
				k1 = row.k;
				continue;
			}

			Key k2 = row.k;

			// A new run of keys starts here; its first row stays.
			if (k1.compareTo(k2) != 0)
			{
				k1 = k2;
				continue;
			}

			// Same key as the run's first row, which the direction rule sorted ahead of this one.
			row.markDeleted = true;

			// Find the last one equal

			while (values.hasNext())
			{
			    row = values.next();

				r = row.r;
				k2 = row.k;

				if (k1.compareTo(k2) != 0)
				{
					// preserve it.

					getNeeded = false;
					break;
				}

				row.markDeleted = true;
			}
		}

		// Row numbers are still the originals at this point, so the surviving rows come out in
		// source order.
		Collections.sort(duplicates, new rownumCompare());

		values = duplicates.iterator();
        CollectionResult newresult =
                new CollectionResult(Collection_Type,
                                       Collection_Timestamp,
                                       collectionResultProperties,
                                       keyidx,
                                       duplicateHandling);


		while (values.hasNext())
		{
		    row = values.next();
		    if (!row.markDeleted)
		    {
		        newresult.addCollectionRow(row.r);
		    }
		}

		return newresult;
	}

	/**
	 * Throws IllegalArgumentException unless both results use the same key column list, or neither
	 * has one. Returns true only on the quick row-count mismatch. Otherwise it keys both results,
	 * which may remove duplicates from each, and returns false.
	 */
	private boolean diffCommon(CollectionResult base, boolean ignoreDiffRowCnt)
	{
		if (base.keyidx != null)
		{
			if (keyidx == null)
			{
				throw new IllegalArgumentException("Collection Results key differs");
			}
			if (base.keyidx.size() != keyidx.size())
			{
				throw new IllegalArgumentException("Collection Results key differs");
			}
			for (int i = 0; i < base.keyidx.size(); i++)
			{
				if (!Objects.equals(base.keyidx.get(i), keyidx.get(i)))
				{
					throw new IllegalArgumentException("Collection Results key differs");
				}
			}
		}
		else
		{
			if (keyidx != null)
			{
				throw new IllegalArgumentException("Collection Results key differs");
			}
		}
		// Quick check before costly check
		if (!ignoreDiffRowCnt)
		{
			if (base.CollectionResultRowCnt() != CollectionResultRowCnt())
				return true;
		}

		base.keyCollectionResult();
		keyCollectionResult();

		return false;
	}


	/**
	 * True when the row counts differ, a base row has no key match here, or
	 * CollectionRow.compareTo finds a matched pair unequal.
	 */
	public boolean diffResults(CollectionResult base)
	{
		if (base == null)
		{
			throw new IllegalArgumentException("base is null");
		}

		if (diffCommon(base, false) == true)
		{
			return true;
		}

		Iterator<CollectionRow> b = base.getCollectionRow();
		while (b.hasNext())
		{

			CollectionRow r = b.next();
			CollectionRow found = findCollectionRow(r);
			if (found == null)
			{
				// Base row not found..
				return true;
			}

			if (r.compareTo(found) != 0)
			{
				return true;
			}

		}

		return false;
	}

	/**
	 * Per-row change marks set by diffResultsWithOpcode; toString gives the short code, which is
	 * empty for NONE.
	 */
	public static enum DIFF_OPCODE
	{
	    NONE(""), UPSERT("U"), DELETE("D"), INTERNAL_SKIP("S");
	    private String code;

	    DIFF_OPCODE(String code)
	    {
	        this.code = code;
	    }
	    public String toString()
	    {
	        return this.code;
	    }

	    /**
	     * Matches the string form "D"; null gives false.
	     */
	    public static boolean isDeleted(String opcode)
	    {
	        if ((opcode != null) && (opcode.compareTo(DELETE.code) == 0))
	            return true;

	        return false;
	    }

	}

	/**
	 * Marks this result's rows against base and returns whether anything changed; row counts are
	 * not compared. A matched row that differs outside skipColumns becomes UPSERT, and an equal
	 * one becomes INTERNAL_SKIP.
	 */
	public boolean diffResultsWithOpcode(CollectionResult base, BitSet skipColumns)
	{
		diffCommon(base, true);

		boolean anyDiff = false;

		Iterator<CollectionRow> b = base.getCollectionRow();
		while (b.hasNext())
		{
			CollectionRow r = b.next();
			CollectionRow found = findCollectionRow(r);
			// A base row with no match here: the base row object itself is appended, passing flood
			// control and taking this result's next row number, but it is not added to the index.
			if (found == null)
			{
				// Base row not found..

				this.addCollectionRow(r);
				r.setOpcode(DIFF_OPCODE.DELETE);
				anyDiff = true;
				continue;
			}

			if (r.compareTo(found, skipColumns) != 0)
			{

				found.setOpcode(DIFF_OPCODE.UPSERT);
				anyDiff = true;
				continue;
			}

			found.setOpcode(DIFF_OPCODE.INTERNAL_SKIP);

		}

		// Mark current rows missing from the base as upserts

		Iterator<CollectionRow> t = getCollectionRow();

		// Rows here with no key in base become UPSERT. The appended DELETE rows came from base, so
		// base finds them and they keep DELETE.
		while (t.hasNext())
		{
		    CollectionRow r = t.next();
			if (base.findCollectionRow(r) == null)
			{
				r.setOpcode(DIFF_OPCODE.UPSERT);
				anyDiff = true;
			}
		}

		return anyDiff;
	}

	/**
	 * Copies the opcode of each rs row onto the row here with the same key; this result must be
	 * keyed, and rs rows with no match are ignored.
	 */
	public void syncRowOpCodes(CollectionResult rs)
	{
		Iterator<CollectionRow> rr = rs.getCollectionRow();
		int rowiter = 0;
		while (rr.hasNext())
		{
		    CollectionRow r = rr.next();
			CollectionRow found = findCollectionRow(r);
			if (found != null)
			{
				if (logger.isDebugEnabled())
					logger.debug("In syncRowOpCodes [" + rowiter++ + "] setting to " + r.getOpcode());
				found.setOpcode(r.getOpcode());
			}
		}
	}

	/**
	 * Appends the other result's row objects, each passing flood control and taking a new row
	 * number here. The index is not updated, so re-key before any lookup.
	 */
	public void addResult(CollectionResult result)
	{
		if (result == null)
		{
			throw new IllegalArgumentException("result is null");
		}

		Iterator<CollectionRow> r = result.getCollectionRow();
		while (r.hasNext())
		{
			addCollectionRow(r.next());
		}
	}

	public static String encodeCSV(String value)
	{
		return StringUtils.encodeCSV(value);
	}

	public static String[] splitCSV(String encoded)
	{
		return StringUtils.splitCSV(encoded);
	}

	/**
	 * Flag for diff consumers; truncate clears it.
	 */
	public void setNoPrevious()
	{
		diffNoPrevious = true;
	}

	public boolean getNoPrevious()
	{
		return diffNoPrevious;
	}

	/**
	 * Only ever set here; read through gettimeStampOnly.
	 */
	public void settimeStampOnly()
	{
		timestampOnly = true;
	}

	public boolean gettimeStampOnly()
	{
		return timestampOnly;
	}

	public void setContainsFileChecksums(boolean containsFileChecksums) {
		this.containsFileChecksums = containsFileChecksums;
	}

	public boolean containsFileChecksums() {
		return containsFileChecksums;
	}

	/**
	 * Property names read from collectionResultProperties; addCollectionRow checks the same text
	 * as a literal.
	 */
	public final static String NO_FLOOD_CONTROL = "NO_FLOOD_CONTROL";
	public final static String SORT_ORDER    = "SORT_ORDER";

}
