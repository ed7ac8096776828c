package oracle.sysman.emSDK.agent.datacollection.collectionvalue;

import java.math.BigDecimal;

import oracle.sysman.gcagent.common.LocaleDecimalFormat;

/**
 ***************************************************************************************************
 * Collection value holding a numeric value as a BigDecimal.
 */
public class CollectionNumericValue
    extends CollectionValue
{

    /**
     *******************************************************************************
     * This constructor for BigDecimal that accepts variable argument
     * @param numericValue
     *******************************************************************************
     */
    public CollectionNumericValue(BigDecimal numericValue)
    {
        super(numericValue);
    }

    /**
     ***************************************************************************************************
     * @param numericValue  a primitive type "double" value
     *
     *
     * new BigDecimal(double val) keeps the exact binary value of the double.
     * If "0.1" is passed in double, then the Unscaled value it computes is as follows:
     * 1000000000000000055511151231257827021181583404541015625
     *
     * whereas if "0.1" is passed in String, the Unscaled value will be as expected
     * 1
     *
     * The conversion should consider precision - So the following discards any precision change
     * caused by new BigDecimal(double val).
     *
     * The value is first formatted with the locale decimal formatter and then parsed.
     *
     ***************************************************************************************************
     */
    public CollectionNumericValue(double numericValue)
    {
        // Formatting first keeps only the digits the formatter emits, so 0.1 becomes the
        // BigDecimal 0.1 with unscaled value 1, not the long exact binary expansion. NaN or
        // infinity formats to text BigDecimal cannot parse, so the constructor throws
        // NumberFormatException.
        super(new BigDecimal(new LocaleDecimalFormat().getFormatter().format(numericValue)));
    }


    /**
     ***************************************************************************************************
     * @param numericValue  a primitive type "float" value
     *
     * Converting the float through new BigDecimal(double val) keeps the exact binary value.
     * If "0.1" is passed in double, then the Unscaled value it computes is as follows:
     * 1000000000000000055511151231257827021181583404541015625
     *
     * whereas if "0.1" is passed in String, the Unscaled value will be as expected
     * 1
     *
     * The conversion should consider precision - So the following discards any precision change
     * caused by a direct BigDecimal conversion.
     *
     * The value is first formatted with the locale decimal formatter and then parsed.
     ***************************************************************************************************
     */
    public CollectionNumericValue(float numericValue)
    {
        // The float is widened to double for the formatter; widening keeps the float's binary
        // error, so the result depends on how many digits the formatter emits.
        super(new BigDecimal(new LocaleDecimalFormat().getFormatter().format(numericValue)));
    }


    /**
     *******************************************************************************
     * convert long to a BigDecimal object
     * @param numericValue long 64-bit
     *******************************************************************************
     */
    public CollectionNumericValue(long numericValue)
    {
        // Going through the decimal string gives scale 0 and the exact value for the full long
        // range.
        super(new BigDecimal(Long.toString(numericValue)));

    }

    /**
     *******************************************************************************
     * convert int to a BigDecimal object
     * @param numericValue int - 32-bit
     *******************************************************************************
     */
    public CollectionNumericValue(int numericValue)
    {
        super(new BigDecimal(Integer.toString(numericValue)));
    }

    /**
     *******************************************************************************
     * Constructor for (short) numeric value - 16-bit
     *******************************************************************************
     */
    public CollectionNumericValue(short numericValue)
    {
        super(new BigDecimal(Short.toString(numericValue)));
    }

    /**
     *******************************************************************************
     * Constructor for (byte) numeric value - 8-bit
     *******************************************************************************
     */
    public CollectionNumericValue(byte numericValue)
    {
        super(new BigDecimal(Byte.toString(numericValue)));
    }

    /**
     *******************************************************************************
     * Factory method to construct a numeric collection value, given a string value.
     * @param str string containing value for this collection
     * @return NumericCollectionValue - an instance of this class, or null if the
     * string is "NaN", "Infinite", "Infinity" or "-Infinity".
     *
     * @throws NumberFormatException if the string is not a valid number
     *******************************************************************************
     */
    public static CollectionNumericValue construct(String str)
        throws NumberFormatException
    {
        CollectionNumericValue collection = null;

        // Only these four exact, case-sensitive spellings return null; any other non-numeric
        // text reaches the BigDecimal parser and throws. A null str throws
        // NullPointerException here.
        if (str.equals("NaN") || str.equals("Infinite") || str.equals("Infinity")
            || str.equals("-Infinity")) {
            // no numeric value for these
        }
        else {
            BigDecimal bigDecimalValue = new BigDecimal(str);
            collection = new CollectionNumericValue(bigDecimalValue);
        }

        return collection;
    }


    @Override
    public BigDecimal getCollectionValue()
    {
        // The cast holds because every constructor passes a BigDecimal to the superclass.
        return (BigDecimal) value;
    }


    /**
     *******************************************************************************
     * The implementation of this compareTo should be safe to use on values of
     * all constituent types of value.
     *
     * If v2 is a numeric collection value, compare as numbers.  Otherwise try
     * to convert v2 to a number and compare; if number conversion fails,
     * then compare as string.
     *
     * @param v2
     * @return the comparison result
     *******************************************************************************
     */
    @Override
    public int compareTo(Object v2)
    {
        int returnValue;

        BigDecimal v1BigDecimalCv = (BigDecimal) value;
        String v1StringCv = null, v2StringCv = null;

        if (v2 instanceof CollectionNumericValue) {
            BigDecimal v2BigDecimalCv = ((CollectionNumericValue) v2).getCollectionValue();
            if ((v1BigDecimalCv == null) || (v2BigDecimalCv == null)) {
                returnValue = compareWithNulls(v1BigDecimalCv, v2BigDecimalCv);
            }
            else {
                // BigDecimal.compareTo ignores scale, so 2.0 and 2.00 compare equal here even
                // though equals would say they differ.
                returnValue = v1BigDecimalCv.compareTo(v2BigDecimalCv);
            }


        }
        else { // first strategy virtual push down - go to lowest type.

            try {
                // Null handling is delegated before any parsing so that a null on either side
                // never reaches toString.
                if ((v1BigDecimalCv == null) || (v2 == null)) {
                    returnValue = compareWithNulls(v1BigDecimalCv, v2);
                }
                else {
                    // Any object whose toString parses as a decimal, such as a string value "42",
                    // is compared numerically, so "42" equals 42.0.
                    returnValue = v1BigDecimalCv.compareTo(new BigDecimal(v2.toString()));
                }
            }

            catch (NumberFormatException e) { // try strings
                // On parse failure both sides compare as text, so the order is lexical: "10" sorts
                // before "9".
                v1StringCv = (v1BigDecimalCv == null) ? null : v1BigDecimalCv.toString();
                v2StringCv = (v2 == null) ? null : v2.toString();
                returnValue = handleStringValues(v1StringCv, v2StringCv);
            }
        }

        return (returnValue);
    }


}
