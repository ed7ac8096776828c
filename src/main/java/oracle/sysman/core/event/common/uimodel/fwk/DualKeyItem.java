package oracle.sysman.core.event.common.uimodel.fwk;

/**
  *  Class to hold two key values.
  *  This Key will be used for generating the composite key.
  *
  */
public final class DualKeyItem
{
    private String key1;
    private String key2;
    private Object key1Value;
    private Object key2Value;

    private Integer count;

    public void setKey1Value(Object key1Value)
    {
        this.key1Value = key1Value;
    }

    /**
     * @return Returns the key1Value.
     */
    public Object getKey1Value()
    {
        return key1Value;
    }

    public void setKey2Value(Object key2Value)
    {
        this.key2Value = key2Value;
    }

    /**
     * @return Returns the key2Value.
     */
    public Object getKey2Value()
    {
        return key2Value;
    }

    /**
     * Only the key names take part in hashCode and equals; the key values and count can change
     * without altering equality.
     */
    public DualKeyItem( String key1_, String key2_)
    {
        this.key1 = key1_;
        this.key2 = key2_;
    }

    /**
     * Returns composite key of key1 and key2.
     */
    public int hashCode()
    {
      // An empty string counts as absent here, as in equals, so ("a", "") and
      // ("a", null) are equal and hash alike, which keeps them in the same HashMap
      // bucket.
      if(isNotEmpty(key1) && isNotEmpty(key2)) {
        return key1.hashCode() * 31 + key2.hashCode();
      } else if (isNotEmpty(key1) && !isNotEmpty(key2)) {
        return key1.hashCode();
      } else if (!isNotEmpty(key1) && isNotEmpty(key2)) {
        return key2.hashCode();
      } else {
        return 0;
      }
    }

    /**
     * Two items are equal when the same keys are present (non-empty) in both
     * and the present keys have equal values.
     *
     */
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        if (anObject instanceof DualKeyItem)
        {
            DualKeyItem anotherKey = (DualKeyItem)anObject;

            // Both key1 and key2 values are present.
            if (isNotEmpty(this.key1) && isNotEmpty(this.key2) && isNotEmpty(anotherKey.key1) && isNotEmpty(anotherKey.key2))
            {
              if ((key1.equals(anotherKey.key1) && key2.equals(anotherKey.key2))) return true;
            }

            // only 'key1' value is present.
            else if (isNotEmpty(this.key1) && !isNotEmpty(this.key2) && isNotEmpty(anotherKey.key1) && !isNotEmpty(anotherKey.key2))
            {
              if (key1.equals(anotherKey.key1)) return true;
            }

            // only 'key2' value is present.
            else if (!isNotEmpty(this.key1) && isNotEmpty(this.key2) && !isNotEmpty(anotherKey.key1)  && isNotEmpty(anotherKey.key2))
            {
              if  (key2.equals(anotherKey.key2)) return true;
            }

        }
        return false;
    }

    /**
     * A name that is null or zero length counts as absent.
     */
    private boolean isNotEmpty(String val)
    {
       if(val==null || val.isEmpty())
       {
           return false;
       }
       return true;
    }

    /**
     * @return Returns the key1.
     */
    public String getKey1()
    {
        return key1;
    }

    /**
     * @return Returns the key2.
     */
    public String getKey2()
    {
        return key2;
    }

    public void setCount(Integer count)
    {
        this.count = count;
    }

    public Integer getCount()
    {
        return count;
    }
}
