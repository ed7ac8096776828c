/*
 * Defines a row type that holds 67 attributes: three text fields (Id, Name, Type), 32 numeric Long
 * slot counts and 32 text slot counts. Every value lives in the inherited row storage and is
 * reached through getAttributeInternal and setAttributeInternal with an int index. Each index is
 * taken from the ordinal of a constant in AttributesEnum. Index-based access from the framework
 * enters through getAttrInvokeAccessor or setAttrInvokeAccessor, which map the index back to a
 * constant whose get or put calls the typed accessor. The text slot getters do not read their own
 * index; they format the matching numeric slot as decimal text.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * The class declares no instance fields; all row data sits in inherited storage, and this class
 * only adds typed access over it.
 */
public class JournalVORowImpl extends EMViewRowImpl 
{
  /**
   * Each constant pairs one attribute with a get and a put that call this row's typed accessors.
   * Declaration order is binding: index() is based on the ordinal, so a constant's position is the
   * attribute index used by every internal get and set call in this class. Inserting, removing or
   * moving a constant shifts every later index; for example, moving Type to the end would make
   * SLOTCOUNT0 equal 2 instead of 3.
   */
  public enum AttributesEnum 
  {
    /**
     * Ordinal 0, so ID is 0. Its get and put go through getId and setId, which read and write that
     * index.
     */
    Id 
    {
      // Returns the value boxed as Object, so getAttrInvokeAccessor can treat all 67 attributes
      // alike; a null value passes through unchanged.
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getId();
      }

      // The cast to String throws ClassCastException before anything is stored if an index-based
      // caller passes another type; a null value casts without error and is stored as null.
      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setId((String)value);
      }
    }, 
    /**
     * Ordinal 1, so NAME is 1.
     */
    Name 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getName();
      }

      // Same cast rule as Id: only a String or null reaches setName.
      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setName((String)value);
      }
    }, 
    /**
     * Ordinal 2, so TYPE is 2, the last of the three text attributes ahead of the numeric slots.
     */
    Type 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getType();
      }

      // Type is read and written at index 2 by both this pair and the typed accessors.
      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setType((String)value);
      }
    }, 
    /**
     * First of 32 numeric slot constants, SlotCount0 through SlotCount31, at ordinals 3 through
     * 34. Slot n sits at index n + 3; for example, SlotCount10 is at 13.
     */
    SlotCount0 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount0();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        // The cast to Long means an Integer or a String given through the index-based setter
        // raises ClassCastException instead of being converted. For example, put(row,
        // Integer.valueOf(5)) fails, while put(row, 5L) stores 5.
        obj.setSlotCount0((Long)value);
      }
    }, 
    /**
     * Ordinal 4; slot 1 is at index 4 = 1 + 3.
     */
    SlotCount1 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount1();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        // Like every numeric slot put, this accepts only a Long or null.
        obj.setSlotCount1((Long)value);
      }
    }, 
    SlotCount2 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount2();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount2((Long)value);
      }
    }, 
    SlotCount3 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount3();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        // Slot 3 is stored at index 6 = 3 + 3.
        obj.setSlotCount3((Long)value);
      }
    }, 
    SlotCount4 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount4();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount4((Long)value);
      }
    }, 
    SlotCount5 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount5();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount5((Long)value);
      }
    }, 
    SlotCount6 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount6();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount6((Long)value);
      }
    }, 
    SlotCount7 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount7();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        // Slot 7 is stored at index 10.
        obj.setSlotCount7((Long)value);
      }
    }, 
    SlotCount8 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount8();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount8((Long)value);
      }
    }, 
    SlotCount9 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount9();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount9((Long)value);
      }
    }, 
    SlotCount10 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount10();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount10((Long)value);
      }
    }, 
    /**
     * Ordinal 14 (11 + 3), so SLOTCOUNT11 is 14.
     */
    SlotCount11 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount11();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount11((Long)value);
      }
    }, 
    SlotCount12 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount12();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        // Slot 12 is stored at index 15.
        obj.setSlotCount12((Long)value);
      }
    }, 
    SlotCount13 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount13();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount13((Long)value);
      }
    }, 
    SlotCount14 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount14();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount14((Long)value);
      }
    }, 
    SlotCount15 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount15();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount15((Long)value);
      }
    }, 
    SlotCount16 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount16();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount16((Long)value);
      }
    }, 
    /**
     * SlotCount17 sits at ordinal 20.
     */
    SlotCount17 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount17();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount17((Long)value);
      }
    }, 
    SlotCount18 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount18();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount18((Long)value);
      }
    }, 
    SlotCount19 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount19();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount19((Long)value);
      }
    }, 
    SlotCount20 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount20();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount20((Long)value);
      }
    }, 
    SlotCount21 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount21();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount21((Long)value);
      }
    }, 
    SlotCount22 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount22();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        // Slot 22 is stored at index 25.
        obj.setSlotCount22((Long)value);
      }
    }, 
    SlotCount23 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount23();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount23((Long)value);
      }
    }, 
    SlotCount24 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount24();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount24((Long)value);
      }
    }, 
    SlotCount25 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount25();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount25((Long)value);
      }
    }, 
    SlotCount26 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount26();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount26((Long)value);
      }
    }, 
    SlotCount27 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount27();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount27((Long)value);
      }
    }, 
    SlotCount28 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount28();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount28((Long)value);
      }
    }, 
    SlotCount29 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount29();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        // Slot 29 is stored at index 32.
        obj.setSlotCount29((Long)value);
      }
    }, 
    SlotCount30 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount30();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount30((Long)value);
      }
    }, 
    /**
     * Last numeric slot, at ordinal 34. The text slots start right after it, so a constant added
     * here would shift all 32 of them by one.
     */
    SlotCount31 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount31();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount31((Long)value);
      }
    }, 
    /**
     * First of 32 text slot constants, at ordinals 35 through 66. Text slot n sits at index n +
     * 35, so SlotCount0String is 35 and SlotCount31String is 66. Its get does not read index 35;
     * it goes through getSlotCount0String, which formats the numeric SlotCount0 value at index 3.
     */
    SlotCount0String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount0String();
      }

      // put casts value to String and writes index 35 through setSlotCount0String, while get reads
      // index 3 through getSlotCount0String.
      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount0String((String)value);
      }
    }, 
    /**
     * Ordinal 36; like every text slot constant, its get reflects SlotCount1 at index 4.
     */
    SlotCount1String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount1String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount1String((String)value);
      }
    }, 
    SlotCount2String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount2String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        // Writes index 37; the matching get reads SlotCount2 at index 5.
        obj.setSlotCount2String((String)value);
      }
    }, 
    SlotCount3String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount3String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount3String((String)value);
      }
    }, 
    SlotCount4String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount4String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount4String((String)value);
      }
    }, 
    SlotCount5String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount5String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount5String((String)value);
      }
    }, 
    SlotCount6String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount6String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount6String((String)value);
      }
    }, 
    SlotCount7String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount7String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount7String((String)value);
      }
    }, 
    SlotCount8String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount8String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount8String((String)value);
      }
    }, 
    SlotCount9String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount9String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount9String((String)value);
      }
    }, 
    SlotCount10String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount10String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        // Writes index 45 (10 + 35); the matching get reads SlotCount10 at index 13.
        obj.setSlotCount10String((String)value);
      }
    }, 
    SlotCount11String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount11String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount11String((String)value);
      }
    }, 
    SlotCount12String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount12String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount12String((String)value);
      }
    }, 
    SlotCount13String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount13String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount13String((String)value);
      }
    }, 
    SlotCount14String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount14String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount14String((String)value);
      }
    }, 
    SlotCount15String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount15String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount15String((String)value);
      }
    }, 
    SlotCount16String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount16String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount16String((String)value);
      }
    }, 
    SlotCount17String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount17String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount17String((String)value);
      }
    }, 
    SlotCount18String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount18String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount18String((String)value);
      }
    }, 
    SlotCount19String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount19String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount19String((String)value);
      }
    }, 
    SlotCount20String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount20String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount20String((String)value);
      }
    }, 
    SlotCount21String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount21String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount21String((String)value);
      }
    }, 
    SlotCount22String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount22String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount22String((String)value);
      }
    }, 
    SlotCount23String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount23String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount23String((String)value);
      }
    }, 
    SlotCount24String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount24String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount24String((String)value);
      }
    }, 
    SlotCount25String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount25String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount25String((String)value);
      }
    }, 
    SlotCount26String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount26String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount26String((String)value);
      }
    }, 
    SlotCount27String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount27String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount27String((String)value);
      }
    }, 
    SlotCount28String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount28String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount28String((String)value);
      }
    }, 
    SlotCount29String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount29String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount29String((String)value);
      }
    }, 
    SlotCount30String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount30String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount30String((String)value);
      }
    }, 
    /**
     * Ordinal 66, the last constant, so count() returns 67 and 66 is the highest index that
     * getAttrInvokeAccessor handles itself.
     */
    SlotCount31String 
    {
      public Object get(JournalVORowImpl obj) 
      {
        return obj.getSlotCount31String();
      }

      public void put(JournalVORowImpl obj, Object value) 
      {
        obj.setSlotCount31String((String)value);
      }
    };
    /**
     * Cache for values(), filled on the first staticValues() call. Enum.values() returns a fresh
     * copy on each call, so the cache avoids that copy on every index-based access.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset added to every ordinal. At 0 the attribute index equals the ordinal. Changing it
     * would shift every index constant and the range checked in both accessor methods together.
     */
    private static final int firstIndex = 0;

    /**
     * Each constant implements this by calling its own typed getter on the given row. The runtime
     * type follows the constant: String for Id, Name, Type and the text slots, Long for the
     * numeric slots.
     */
    public abstract Object get(JournalVORowImpl object);
    /**
     * Each constant casts value to its typed setter's parameter type before storing it, so a value
     * of the wrong type fails with ClassCastException and nothing is written.
     */
    public abstract void put(JournalVORowImpl object, Object value);

    /**
     * Attribute index of this constant, computed as firstIndex() plus ordinal; for example,
     * SlotCount2 gives 0 + 5 = 5.
     */
    public int index() 
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    /**
     * Keeps the offset in one place, so index(), count() and both accessor methods all use the
     * same value.
     */
    public static final int firstIndex() 
    {
      return firstIndex;
    }

    /**
     * One past the highest index handled here, 0 + 67 = 67. Both accessor methods use it as the
     * exclusive upper bound.
     */
    public static int count() 
    {
      return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
    }

    /**
     * Returns the shared cached array. Callers index into it and must not write to it, because a
     * replaced entry would redirect every later lookup for that index.
     */
    public static final AttributesEnum[] staticValues() 
    {
      // Fills the cache on first use; later calls return the same array instance.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
	/**
	 * The index constants are computed once, during class initialization, from the enum, so they
	 * always match the ordinals; ID is 0.
	 */
	public static final int ID = AttributesEnum.Id.index();
	public static final int NAME = AttributesEnum.Name.index();
	public static final int TYPE = AttributesEnum.Type.index();
	/**
	 * SLOTCOUNT0 through SLOTCOUNT31 run from 3 to 34. Both the Long getters and the text slot
	 * getters read these.
	 */
	public static final int SLOTCOUNT0 = AttributesEnum.SlotCount0.index();
	public static final int SLOTCOUNT1 = AttributesEnum.SlotCount1.index();
	public static final int SLOTCOUNT2 = AttributesEnum.SlotCount2.index();
	public static final int SLOTCOUNT3 = AttributesEnum.SlotCount3.index();
	public static final int SLOTCOUNT4 = AttributesEnum.SlotCount4.index();
	public static final int SLOTCOUNT5 = AttributesEnum.SlotCount5.index();
	public static final int SLOTCOUNT6 = AttributesEnum.SlotCount6.index();
	public static final int SLOTCOUNT7 = AttributesEnum.SlotCount7.index();
	public static final int SLOTCOUNT8 = AttributesEnum.SlotCount8.index();
	public static final int SLOTCOUNT9 = AttributesEnum.SlotCount9.index();
	public static final int SLOTCOUNT10 = AttributesEnum.SlotCount10.index();
	public static final int SLOTCOUNT11 = AttributesEnum.SlotCount11.index();
	public static final int SLOTCOUNT12 = AttributesEnum.SlotCount12.index();
	public static final int SLOTCOUNT13 = AttributesEnum.SlotCount13.index();
	public static final int SLOTCOUNT14 = AttributesEnum.SlotCount14.index();
	public static final int SLOTCOUNT15 = AttributesEnum.SlotCount15.index();
	public static final int SLOTCOUNT16 = AttributesEnum.SlotCount16.index();
	public static final int SLOTCOUNT17 = AttributesEnum.SlotCount17.index();
	public static final int SLOTCOUNT18 = AttributesEnum.SlotCount18.index();
	public static final int SLOTCOUNT19 = AttributesEnum.SlotCount19.index();
	public static final int SLOTCOUNT20 = AttributesEnum.SlotCount20.index();
	public static final int SLOTCOUNT21 = AttributesEnum.SlotCount21.index();
	public static final int SLOTCOUNT22 = AttributesEnum.SlotCount22.index();
	public static final int SLOTCOUNT23 = AttributesEnum.SlotCount23.index();
	public static final int SLOTCOUNT24 = AttributesEnum.SlotCount24.index();
	public static final int SLOTCOUNT25 = AttributesEnum.SlotCount25.index();
	public static final int SLOTCOUNT26 = AttributesEnum.SlotCount26.index();
	public static final int SLOTCOUNT27 = AttributesEnum.SlotCount27.index();
	public static final int SLOTCOUNT28 = AttributesEnum.SlotCount28.index();
	public static final int SLOTCOUNT29 = AttributesEnum.SlotCount29.index();
	public static final int SLOTCOUNT30 = AttributesEnum.SlotCount30.index();
	public static final int SLOTCOUNT31 = AttributesEnum.SlotCount31.index();
	/**
	 * SLOTCOUNT0STRING through SLOTCOUNT31STRING run from 35 to 66. Only the text slot setters use
	 * them.
	 */
	public static final int SLOTCOUNT0STRING = AttributesEnum.SlotCount0String.index();
	public static final int SLOTCOUNT1STRING = AttributesEnum.SlotCount1String.index();
	public static final int SLOTCOUNT2STRING = AttributesEnum.SlotCount2String.index();
	public static final int SLOTCOUNT3STRING = AttributesEnum.SlotCount3String.index();
	public static final int SLOTCOUNT4STRING = AttributesEnum.SlotCount4String.index();
	public static final int SLOTCOUNT5STRING = AttributesEnum.SlotCount5String.index();
	public static final int SLOTCOUNT6STRING = AttributesEnum.SlotCount6String.index();
	public static final int SLOTCOUNT7STRING = AttributesEnum.SlotCount7String.index();
	public static final int SLOTCOUNT8STRING = AttributesEnum.SlotCount8String.index();
	public static final int SLOTCOUNT9STRING = AttributesEnum.SlotCount9String.index();
	public static final int SLOTCOUNT10STRING = AttributesEnum.SlotCount10String.index();
	public static final int SLOTCOUNT11STRING = AttributesEnum.SlotCount11String.index();
	public static final int SLOTCOUNT12STRING = AttributesEnum.SlotCount12String.index();
	public static final int SLOTCOUNT13STRING = AttributesEnum.SlotCount13String.index();
	public static final int SLOTCOUNT14STRING = AttributesEnum.SlotCount14String.index();
	public static final int SLOTCOUNT15STRING = AttributesEnum.SlotCount15String.index();
	public static final int SLOTCOUNT16STRING = AttributesEnum.SlotCount16String.index();
	public static final int SLOTCOUNT17STRING = AttributesEnum.SlotCount17String.index();
	public static final int SLOTCOUNT18STRING = AttributesEnum.SlotCount18String.index();
	public static final int SLOTCOUNT19STRING = AttributesEnum.SlotCount19String.index();
	public static final int SLOTCOUNT20STRING = AttributesEnum.SlotCount20String.index();
	public static final int SLOTCOUNT21STRING = AttributesEnum.SlotCount21String.index();
	public static final int SLOTCOUNT22STRING = AttributesEnum.SlotCount22String.index();
	public static final int SLOTCOUNT23STRING = AttributesEnum.SlotCount23String.index();
	public static final int SLOTCOUNT24STRING = AttributesEnum.SlotCount24String.index();
	public static final int SLOTCOUNT25STRING = AttributesEnum.SlotCount25String.index();
	public static final int SLOTCOUNT26STRING = AttributesEnum.SlotCount26String.index();
	public static final int SLOTCOUNT27STRING = AttributesEnum.SlotCount27String.index();
	public static final int SLOTCOUNT28STRING = AttributesEnum.SlotCount28String.index();
	public static final int SLOTCOUNT29STRING = AttributesEnum.SlotCount29String.index();
	public static final int SLOTCOUNT30STRING = AttributesEnum.SlotCount30String.index();
	/**
	 * Highest index constant, 66, which is count() minus one.
	 */
	public static final int SLOTCOUNT31STRING = AttributesEnum.SlotCount31String.index();

  /**
   * The constructor adds no setup of its own.
   */
  public JournalVORowImpl() 
  {
  }

  /**
   * Gets the attribute value for the calculated attribute id
   * @return the id
   */
	public String getId() 
  {
    // The cast to String throws ClassCastException if a value of another type was stored at index
    // 0; null is returned as null.
    return (String)getAttributeInternal(ID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute id
   * @param value value to set the id
   */
	public void setId(String value) 
  {
    // Writes index 0 directly with setAttributeInternal. setAttrInvokeAccessor reaches this same
    // method for index 0 through AttributesEnum.Id.put.
    setAttributeInternal(ID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute name
   * @return the name
   */
	public String getName() 
  {
    // Reads index 1 with the same String cast rule as getId.
    return (String)getAttributeInternal(NAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute name
   * @param value value to set the name
   */
	public void setName(String value) 
  {
    setAttributeInternal(NAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute type
   * @return the type
   */
	public String getType() 
  {
    // Reads index 2; the result is null if nothing has been stored there.
    return (String)getAttributeInternal(TYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute type
   * @param value value to set the type
   */
	public void setType(String value) 
  {
    setAttributeInternal(TYPE, value);
  }

	/**
	 * Numeric slot getters return the value stored at SLOTCOUNTn as a Long. A null result means
	 * the slot holds no value, and a non-Long value stored there fails the cast.
	 */
	public Long getSlotCount0() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT0);
  }

	/**
	 * Stores the Long as given, null included; getSlotCount0String then returns the decimal text
	 * of this same value.
	 */
	public void setSlotCount0(Long value) 
  {
    setAttributeInternal(SLOTCOUNT0, value);
  }

	public Long getSlotCount1() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT1);
  }

	public void setSlotCount1(Long value) 
  {
    setAttributeInternal(SLOTCOUNT1, value);
  }

	public Long getSlotCount2() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT2);
  }

	public void setSlotCount2(Long value) 
  {
    setAttributeInternal(SLOTCOUNT2, value);
  }

	/**
	 * Slot 3 lives at index 6 (3 + 3).
	 */
	public Long getSlotCount3() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT3);
  }

	public void setSlotCount3(Long value) 
  {
    setAttributeInternal(SLOTCOUNT3, value);
  }

	public Long getSlotCount4() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT4);
  }

	public void setSlotCount4(Long value) 
  {
    setAttributeInternal(SLOTCOUNT4, value);
  }

	public Long getSlotCount5() 
  {
    // Reads index 8; getSlotCount5String reads the same index.
    return (Long)getAttributeInternal(SLOTCOUNT5);
  }

	public void setSlotCount5(Long value) 
  {
    setAttributeInternal(SLOTCOUNT5, value);
  }

	public Long getSlotCount6() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT6);
  }

	public void setSlotCount6(Long value) 
  {
    setAttributeInternal(SLOTCOUNT6, value);
  }

	public Long getSlotCount7() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT7);
  }

	public void setSlotCount7(Long value) 
  {
    setAttributeInternal(SLOTCOUNT7, value);
  }

	public Long getSlotCount8() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT8);
  }

	public void setSlotCount8(Long value) 
  {
    setAttributeInternal(SLOTCOUNT8, value);
  }

	public Long getSlotCount9() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT9);
  }

	public void setSlotCount9(Long value) 
  {
    setAttributeInternal(SLOTCOUNT9, value);
  }

	public Long getSlotCount10() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT10);
  }

	public void setSlotCount10(Long value) 
  {
    setAttributeInternal(SLOTCOUNT10, value);
  }

	/**
	 * Slot 11 is at index 14; getSlotCount11String formats this value.
	 */
	public Long getSlotCount11() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT11);
  }

	public void setSlotCount11(Long value) 
  {
    setAttributeInternal(SLOTCOUNT11, value);
  }

	public Long getSlotCount12() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT12);
  }

	public void setSlotCount12(Long value) 
  {
    setAttributeInternal(SLOTCOUNT12, value);
  }

	public Long getSlotCount13() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT13);
  }

	public void setSlotCount13(Long value) 
  {
    setAttributeInternal(SLOTCOUNT13, value);
  }

	public Long getSlotCount14() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT14);
  }

	public void setSlotCount14(Long value) 
  {
    setAttributeInternal(SLOTCOUNT14, value);
  }

	public Long getSlotCount15() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT15);
  }

	public void setSlotCount15(Long value) 
  {
    setAttributeInternal(SLOTCOUNT15, value);
  }

	public Long getSlotCount16() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT16);
  }

	public void setSlotCount16(Long value) 
  {
    setAttributeInternal(SLOTCOUNT16, value);
  }

	public Long getSlotCount17() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT17);
  }

	public void setSlotCount17(Long value) 
  {
    setAttributeInternal(SLOTCOUNT17, value);
  }

	public Long getSlotCount18() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT18);
  }

	public void setSlotCount18(Long value) 
  {
    setAttributeInternal(SLOTCOUNT18, value);
  }

	public Long getSlotCount19() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT19);
  }

	public void setSlotCount19(Long value) 
  {
    // Writing slot 19 at index 22 also changes what getSlotCount19String returns.
    setAttributeInternal(SLOTCOUNT19, value);
  }

	public Long getSlotCount20() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT20);
  }

	public void setSlotCount20(Long value) 
  {
    setAttributeInternal(SLOTCOUNT20, value);
  }

	public Long getSlotCount21() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT21);
  }

	public void setSlotCount21(Long value) 
  {
    setAttributeInternal(SLOTCOUNT21, value);
  }

	public Long getSlotCount22() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT22);
  }

	public void setSlotCount22(Long value) 
  {
    setAttributeInternal(SLOTCOUNT22, value);
  }

	public Long getSlotCount23() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT23);
  }

	public void setSlotCount23(Long value) 
  {
    setAttributeInternal(SLOTCOUNT23, value);
  }

	public Long getSlotCount24() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT24);
  }

	public void setSlotCount24(Long value) 
  {
    setAttributeInternal(SLOTCOUNT24, value);
  }

	public Long getSlotCount25() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT25);
  }

	public void setSlotCount25(Long value) 
  {
    setAttributeInternal(SLOTCOUNT25, value);
  }

	public Long getSlotCount26() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT26);
  }

	public void setSlotCount26(Long value) 
  {
    setAttributeInternal(SLOTCOUNT26, value);
  }

	public Long getSlotCount27() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT27);
  }

	public void setSlotCount27(Long value) 
  {
    setAttributeInternal(SLOTCOUNT27, value);
  }

	public Long getSlotCount28() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT28);
  }

	public void setSlotCount28(Long value) 
  {
    setAttributeInternal(SLOTCOUNT28, value);
  }

	public Long getSlotCount29() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT29);
  }

	public void setSlotCount29(Long value) 
  {
    setAttributeInternal(SLOTCOUNT29, value);
  }

	public Long getSlotCount30() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT30);
  }

	public void setSlotCount30(Long value) 
  {
    setAttributeInternal(SLOTCOUNT30, value);
  }

	/**
	 * Last numeric slot, at index 34.
	 */
	public Long getSlotCount31() 
  {
    return (Long)getAttributeInternal(SLOTCOUNT31);
  }

	/**
	 * Setting slot 31 also changes what getSlotCount31String returns, since that getter reads
	 * index 34.
	 */
	public void setSlotCount31(Long value) 
  {
    setAttributeInternal(SLOTCOUNT31, value);
  }

	/**
	 * Text form of slot 0, derived from the Long at SLOTCOUNT0 (index 3), not from
	 * SLOTCOUNT0STRING (index 35).
	 */
	public String getSlotCount0String() 
  {
	  // Keeping the Long wrapper instead of unboxing lets an empty slot be detected below rather
	  // than throwing NullPointerException.
	  Long val = (Long)getAttributeInternal(SLOTCOUNT0);
      // Without this check, val.toString() would throw NullPointerException for an empty slot. An
      // empty slot gives null, not an empty string and not "0".
      if (val == null)
      {
	       return null;
	  }

	  // Long.toString gives plain decimal text, with a leading minus for negatives and no grouping
	  // separators. For example, 1234L becomes "1234" and -7L becomes "-7".
	  return val.toString();
  }

	/**
	 * Casts nothing further and writes the given text at index 35. getSlotCount0String reads index
	 * 3, so this text does not change what that getter returns.
	 */
	public void setSlotCount0String(String value) 
  {
    setAttributeInternal(SLOTCOUNT0STRING, value);
  }

	/**
	 * Same pattern for slot 1: reads index 4 and formats it. For example, 0L gives "0", while null
	 * stays null.
	 */
	public String getSlotCount1String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT1);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	/**
	 * Writes index 36.
	 */
	public void setSlotCount1String(String value) 
  {
    setAttributeInternal(SLOTCOUNT1STRING, value);
  }

	public String getSlotCount2String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT2);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount2String(String value) 
  {
    setAttributeInternal(SLOTCOUNT2STRING, value);
  }

	public String getSlotCount3String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT3);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount3String(String value) 
  {
    setAttributeInternal(SLOTCOUNT3STRING, value);
  }

	public String getSlotCount4String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT4);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount4String(String value) 
  {
    setAttributeInternal(SLOTCOUNT4STRING, value);
  }

	public String getSlotCount5String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT5);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount5String(String value) 
  {
    setAttributeInternal(SLOTCOUNT5STRING, value);
  }

	public String getSlotCount6String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT6);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount6String(String value) 
  {
    setAttributeInternal(SLOTCOUNT6STRING, value);
  }

	/**
	 * Reads index 10 (7 + 3) and formats it, with null kept as null.
	 */
	public String getSlotCount7String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT7);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount7String(String value) 
  {
    setAttributeInternal(SLOTCOUNT7STRING, value);
  }

	public String getSlotCount8String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT8);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount8String(String value) 
  {
    setAttributeInternal(SLOTCOUNT8STRING, value);
  }

	public String getSlotCount9String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT9);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount9String(String value) 
  {
    setAttributeInternal(SLOTCOUNT9STRING, value);
  }

	public String getSlotCount10String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT10);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount10String(String value) 
  {
    setAttributeInternal(SLOTCOUNT10STRING, value);
  }

	public String getSlotCount11String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT11);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount11String(String value) 
  {
    setAttributeInternal(SLOTCOUNT11STRING, value);
  }

	public String getSlotCount12String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT12);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount12String(String value) 
  {
    setAttributeInternal(SLOTCOUNT12STRING, value);
  }

	public String getSlotCount13String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT13);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount13String(String value) 
  {
    setAttributeInternal(SLOTCOUNT13STRING, value);
  }

	public String getSlotCount14String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT14);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount14String(String value) 
  {
    setAttributeInternal(SLOTCOUNT14STRING, value);
  }

	public String getSlotCount15String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT15);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount15String(String value) 
  {
    setAttributeInternal(SLOTCOUNT15STRING, value);
  }

	/**
	 * Slot 16's text comes from the Long at index 19.
	 */
	public String getSlotCount16String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT16);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount16String(String value) 
  {
    setAttributeInternal(SLOTCOUNT16STRING, value);
  }

	public String getSlotCount17String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT17);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount17String(String value) 
  {
    setAttributeInternal(SLOTCOUNT17STRING, value);
  }

	public String getSlotCount18String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT18);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount18String(String value) 
  {
    setAttributeInternal(SLOTCOUNT18STRING, value);
  }

	public String getSlotCount19String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT19);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount19String(String value) 
  {
    setAttributeInternal(SLOTCOUNT19STRING, value);
  }

	public String getSlotCount20String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT20);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount20String(String value) 
  {
    setAttributeInternal(SLOTCOUNT20STRING, value);
  }

	public String getSlotCount21String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT21);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount21String(String value) 
  {
    setAttributeInternal(SLOTCOUNT21STRING, value);
  }

	public String getSlotCount22String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT22);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount22String(String value) 
  {
    setAttributeInternal(SLOTCOUNT22STRING, value);
  }

	public String getSlotCount23String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT23);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount23String(String value) 
  {
    setAttributeInternal(SLOTCOUNT23STRING, value);
  }

	public String getSlotCount24String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT24);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount24String(String value) 
  {
    setAttributeInternal(SLOTCOUNT24STRING, value);
  }

	public String getSlotCount25String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT25);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount25String(String value) 
  {
    setAttributeInternal(SLOTCOUNT25STRING, value);
  }

	public String getSlotCount26String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT26);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount26String(String value) 
  {
    setAttributeInternal(SLOTCOUNT26STRING, value);
  }

	public String getSlotCount27String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT27);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount27String(String value) 
  {
    setAttributeInternal(SLOTCOUNT27STRING, value);
  }

	public String getSlotCount28String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT28);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount28String(String value) 
  {
    setAttributeInternal(SLOTCOUNT28STRING, value);
  }

	public String getSlotCount29String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT29);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount29String(String value) 
  {
    setAttributeInternal(SLOTCOUNT29STRING, value);
  }

	public String getSlotCount30String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT30);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	public void setSlotCount30String(String value) 
  {
    setAttributeInternal(SLOTCOUNT30STRING, value);
  }

	/**
	 * Last text slot getter: reads index 34 and formats it like the others.
	 */
	public String getSlotCount31String() 
  {
	  Long val = (Long)getAttributeInternal(SLOTCOUNT31);
      if (val == null)
      {
	       return null;
	  }

	  return val.toString();
  }

	/**
	 * Stores at index 66, the highest index AttributesEnum handles.
	 */
	public void setSlotCount31String(String value) 
  {
    setAttributeInternal(SLOTCOUNT31STRING, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception 
  {
    // Indices 0 through 66 belong to this class and are dispatched through AttributesEnum.
    // Anything outside that range, including a negative index, goes to the superclass. attrDef is
    // not consulted for indices handled here.
    if ((index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())) 
    {
      // Subtracting firstIndex() turns the index back into an ordinal. For example, index 40 maps
      // to SlotCount5String, whose get calls getSlotCount5String and so reads the Long at index 8.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // For an index of 67 or more, or below 0, the attribute is not one of this class's constants,
    // and the superclass decides how to read it.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // Same range check as the getter. Indices 0 to 66 go through the enum, so the typed setter and
    // its cast apply.
    if ((index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())) 
    {
      // For example, index 3 maps to SlotCount0, whose put casts value to Long and calls
      // setSlotCount0; index 40 maps to SlotCount5String, which stores a String at index 40.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from handling the same index a second time.
      return;
    }
    // Out-of-range indices are passed on with value and attrDef unchanged.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
