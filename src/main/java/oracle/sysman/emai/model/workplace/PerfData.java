/*
 * Carries one row of performance values in generic slots: 24 String, 24 Float, 25 int and 10
 * double fields plus a collection time, each with its own getter and setter. setCollectionTime is
 * the only setter that transforms its input. It rescales the fractional seconds with toMillis,
 * then parses under a lock on the shared date format. No method reads the value slots except
 * compareTo, and setting one slot never touches another.
 */
package oracle.sysman.emai.model.workplace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holder for one row of performance data. The fields are generic, positional slots typed as
 * String, Float, int and double, so their meaning depends on whoever fills them. Only paramOne
 * takes part in ordering, so two rows differing only in other slots are not told apart by
 * compareTo.
 */
public class PerfData implements Comparable 
{
  
  /**
   * One SimpleDateFormat is shared by every instance. SimpleDateFormat keeps mutable parse state,
   * so setCollectionTime parses while holding a lock on it. The pattern expects text such as
   * "2010-03-15 14:05:09.7", where the trailing field is a fraction of a second, scaled to
   * milliseconds before parsing.
   */
  final private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
  
  /**
   * This field stays null until setCollectionTime succeeds. It is package-visible, so other
   * classes in this package can read or write it without going through the setter.
   */
  Date mCollectionTime;
  
  /**
   * paramOne is the sort key of compareTo. Changing it on a row that already sits in a TreeSet or
   * a sorted list leaves that collection out of order, because nothing re-sorts it.
   */
  private String paramOne;
  private String paramTwo;
  private String paramThree;
  private String paramFour;
  private String paramFive;
  private String paramSix;
  private String paramSeven;
  private String paramEight;
  private String paramNine;
  private String paramTen;
  private String paramEleven; 
  private String paramTwelve;
  private String paramThirteen; 
  private String paramFourteen;
  private String paramFifteen;
  private String paramSixteen;
  private String paramSeventeen;
  private String paramEighteen;
  private String paramNineteen;
  private String paramTwenty;
  private String paramTwentyOne;
  private String paramTwentyTwo;
  private String paramTwentyThree;
  private String paramTwentyFour;
  
  /**
   * The Float slots are boxed, so null is a legal value and means not set. Unboxing a null slot
   * into a float throws NullPointerException.
   */
  private Float paramFloatOne;
  private Float paramFloatTwo;
  private Float paramFloatThree;
  private Float paramFloatFour;
  private Float paramFloatFive;
  private Float paramFloatSix;
  private Float paramFloatSeven;
  private Float paramFloatEight;
  private Float paramFloatNine;
  private Float paramFloatTen;
  private Float paramFloatEleven;
  private Float paramFloatTwelve;
  private Float paramFloatThirteen;
  private Float paramFloatFourteen;
  private Float paramFloatFifteen;
  private Float paramFloatSixteen;
  private Float paramFloatSeventeen;
  private Float paramFloatEighteen;
  private Float paramFloatNineteen;
  private Float paramFloatTwenty;
  private Float paramFloatTwentyOne;
  private Float paramFloatTwentyTwo;
  private Float paramFloatTwentyThree;
  private Float paramFloatTwentyFour;
  
  /**
   * The int and double slots are primitives, so an unset slot reads as 0 and cannot be told apart
   * from a real zero.
   */
  private int paramIntOne;
  private int paramIntTwo;
  private int paramIntThree;
  private int paramIntFour;
  private int paramIntFive;
  private int paramIntSix;
  private int paramIntSeven;
  private int paramIntEight;
  private int paramIntNine;
  private int paramIntTen;
  private int paramIntEleven;
  private int paramIntTwelve;
  private int paramIntThirteen;
  private int paramIntFourteen;
  private int paramIntFifteen;
  private int paramIntSixteen;
  private int paramIntSeventeen;
  private int paramIntEighteen;
  private int paramIntNineteen;
  private int paramIntTwenty;
  private int paramIntTwentyOne;
  private int paramIntTwentyTwo;
  private int paramIntTwentyThree;
  private int paramIntTwentyFour;
  private int paramIntTwentyFive;
  
  private double paramDoubleOne;
  private double paramDoubleTwo;
  private double paramDoubleThree;
  private double paramDoubleFour;
  private double paramDoubleFive;
  private double paramDoubleSix;
  private double paramDoubleSeven;
  private double paramDoubleEight;
  private double paramDoubleNine;
  private double paramDoubleTen;
  
  
  /**
   * Rewrites the digits after the last '.' to exactly three, so that the pattern's S field reads
   * milliseconds. For example "09.7" becomes "09.700", which is 700 ms rather than 7, and
   * "09.123456" becomes "09.123" rather than 123456 ms, about two minutes. Padding appends zeros
   * and truncation keeps the leading digits, so nothing is rounded: ".1239" yields 123.
   */
  private static String toMillis(String text) {
    int dot = text.lastIndexOf('.');
    // With no dot, or with a dot as the last character, the text is returned unchanged and the
    // pattern alone decides whether it parses.
    if (dot < 0 || dot == text.length() - 1) return text;
    // Appending "000" before cutting to three characters guarantees there are enough of them; "5"
    // becomes "5000" and then "500".
    String frac = (text.substring(dot + 1) + "000").substring(0, 3);
    return text.substring(0, dot + 1) + frac;
  }

  /**
   * Returns the stored Date object itself, so a caller that calls setTime on it also changes this
   * row's collection time.
   */
  public Date getCollectionTime() {
    return mCollectionTime;
  }

  /**
   * Parses the text with the shared pattern. If the text does not match, the ParseException is
   * swallowed and the previous collection time is kept, so a bad value leaves the old time in
   * place instead of clearing it. A null argument is not caught by this handler.
   */
  public void setCollectionTime(String collectionTime) {

    // A null argument reaches toMillis and fails in lastIndexOf with a NullPointerException, which
    // escapes this method.
    try {
      // The lock is on the static formatter, so concurrent calls on different rows wait for each
      // other, not only calls on the same row.
      synchronized (sdf) {
        // The field is assigned only after parse returns, so a failed parse cannot leave a partly
        // set time.
        this.mCollectionTime = sdf.parse(toMillis(collectionTime));
      }
    } catch (ParseException e) { }
  }  

  /**
   * Each String setter takes a parameter called name, whatever the slot. It stores the reference
   * as given, so null clears the slot, and the matching getter returns that same reference.
   */
  public void setParamOne(String name) {
    this.paramOne = name;
  }

  public String getParamOne() {
    return paramOne;
  }

  public void setParamTwo(String name) {
    this.paramTwo = name;
  }

  public String getParamTwo() {
    return paramTwo;
  }

  public void setParamThree(String name) {
    this.paramThree = name;
  }

  public String getParamThree() {
    return paramThree;
  }

  public void setParamFour(String name) {
    this.paramFour = name;
  }

  public String getParamFour() {
    return paramFour;
  }

  public void setParamFive(String name) {
    this.paramFive = name;
  }

  public String getParamFive() {
    return paramFive;
  }

  public void setParamSix(String name) {
    this.paramSix = name;
  }

  public String getParamSix() {
    return paramSix;
  }

  public void setParamSeven(String name) {
    this.paramSeven= name;
  }

  public String getParamSeven() {
    return paramSeven;
  }

  public void setParamEight(String name) {
    this.paramEight = name;
  }

  public String getParamEight() {
    return paramEight;
  }

  public void setParamNine(String name) {
    this.paramNine = name;
  }

  public String getParamNine() {
    return paramNine;
  }

  public void setParamTen(String name) {
    this.paramTen = name;
  }

  public String getParamTen() {
    return paramTen;
  }

  public void setParamEleven(String name) {
    this.paramEleven = name;
  }

  public String getParamEleven() {
    return paramEleven;
  }

  public void setParamTwelve(String name) {
    this.paramTwelve = name;
  }

  public String getParamTwelve() {
    return paramTwelve;
  }

  public void setParamThirteen(String name) {
    this.paramThirteen = name;
  }

  public String getParamThirteen() {
    return paramThirteen;
  }

  public void setParamFourteen(String name) {
    this.paramFourteen = name;
  }

  public String getParamFourteen() {
    return paramFourteen;
  }

  public void setParamFifteen(String name) {
    this.paramFifteen = name;
  }

  public String getParamFifteen() {
    return paramFifteen;
  }

  public void setParamSixteen(String name) {
    this.paramSixteen = name;
  }

  public String getParamSixteen() {
    return paramSixteen;
  }

  public void setParamSeventeen(String name) {
    this.paramSeventeen = name;
  }

  public String getParamSeventeen() {
    return paramSeventeen;
  }

  public void setParamEighteen(String name) {
    this.paramEighteen = name;
  }

  public String getParamEighteen() {
    return paramEighteen;
  }

  public void setParamNineteen(String name) {
    this.paramNineteen = name;
  }

  public String getParamNineteen() {
    return paramNineteen;
  }

  public void setParamTwenty(String name) {
    this.paramTwenty = name;
  }

  public String getParamTwenty() {
    return paramTwenty;
  }

  /**
   * The parameter has the same name as the field it shadows, so this. is what makes the assignment
   * reach the field. Without it the parameter would be assigned to itself and the slot would stay
   * unchanged.
   */
  public void setParamTwentyOne(String paramTwentyOne)
  {
    this.paramTwentyOne = paramTwentyOne;
  }

  public String getParamTwentyOne()
  {
    return paramTwentyOne;
  }

  public void setParamTwentyTwo(String paramTwentyTwo)
  {
    this.paramTwentyTwo = paramTwentyTwo;
  }

  public String getParamTwentyTwo()
  {
    return paramTwentyTwo;
  }

  public void setParamTwentyThree(String paramTwentyThree)
  {
    this.paramTwentyThree = paramTwentyThree;
  }

  public String getParamTwentyThree()
  {
    return paramTwentyThree;
  }

  public void setParamTwentyFour(String paramTwentyFour)
  {
    this.paramTwentyFour = paramTwentyFour;
  }

  public String getParamTwentyFour()
  {
    return paramTwentyFour;
  }

  /**
   * The getter returns the stored Float object itself, so comparing two slots with == tests
   * identity, not value; equals or floatValue compares the values.
   */
  public void setParamFloatOne(Float paramFloatOne)
  {
    this.paramFloatOne = paramFloatOne;
  }

  public Float getParamFloatOne()
  {
    return paramFloatOne;
  }

  public void setParamFloatTwo(Float paramFloatTwo)
  {
    this.paramFloatTwo = paramFloatTwo;
  }

  public Float getParamFloatTwo()
  {
    return paramFloatTwo;
  }

  public void setParamFloatThree(Float paramFloatThree)
  {
    this.paramFloatThree = paramFloatThree;
  }

  public Float getParamFloatThree()
  {
    return paramFloatThree;
  }

  public void setParamFloatFour(Float paramFloatFour)
  {
    this.paramFloatFour = paramFloatFour;
  }

  public Float getParamFloatFour()
  {
    return paramFloatFour;
  }

  public void setParamFloatFive(Float paramFloatFive)
  {
    this.paramFloatFive = paramFloatFive;
  }

  public Float getParamFloatFive()
  {
    return paramFloatFive;
  }

  public void setParamFloatSix(Float paramFloatSix)
  {
    this.paramFloatSix = paramFloatSix;
  }

  public Float getParamFloatSix()
  {
    return paramFloatSix;
  }

  public void setParamFloatSeven(Float paramFloatSeven)
  {
    this.paramFloatSeven = paramFloatSeven;
  }

  public Float getParamFloatSeven()
  {
    return paramFloatSeven;
  }

  public void setParamFloatEight(Float paramFloatEight)
  {
    this.paramFloatEight = paramFloatEight;
  }

  public Float getParamFloatEight()
  {
    return paramFloatEight;
  }

  public void setParamFloatNine(Float paramFloatNine)
  {
    this.paramFloatNine = paramFloatNine;
  }

  public Float getParamFloatNine()
  {
    return paramFloatNine;
  }

  public void setParamFloatTen(Float paramFloatTen)
  {
    this.paramFloatTen = paramFloatTen;
  }

  public Float getParamFloatTen()
  {
    return paramFloatTen;
  }

  public void setParamFloatEleven(Float paramFloatEleven)
  {
    this.paramFloatEleven = paramFloatEleven;
  }

  public Float getParamFloatEleven()
  {
    return paramFloatEleven;
  }

  public void setParamFloatTwelve(Float paramFloatTwelve)
  {
    this.paramFloatTwelve = paramFloatTwelve;
  }

  public Float getParamFloatTwelve()
  {
    return paramFloatTwelve;
  }

  public void setParamFloatThirteen(Float paramFloatThirteen)
  {
    this.paramFloatThirteen = paramFloatThirteen;
  }

  public Float getParamFloatThirteen()
  {
    return paramFloatThirteen;
  }

  public void setParamFloatFourteen(Float paramFloatFourteen)
  {
    this.paramFloatFourteen = paramFloatFourteen;
  }

  public Float getParamFloatFourteen()
  {
    return paramFloatFourteen;
  }

  public void setParamFloatFifteen(Float paramFloatFifteen)
  {
    this.paramFloatFifteen = paramFloatFifteen;
  }

  public Float getParamFloatFifteen()
  {
    return paramFloatFifteen;
  }

  public void setParamFloatSixteen(Float paramFloatSixteen)
  {
    this.paramFloatSixteen = paramFloatSixteen;
  }

  public Float getParamFloatSixteen()
  {
    return paramFloatSixteen;
  }

  public void setParamFloatSeventeen(Float paramFloatSeventeen)
  {
    this.paramFloatSeventeen = paramFloatSeventeen;
  }

  public Float getParamFloatSeventeen()
  {
    return paramFloatSeventeen;
  }

  public void setParamFloatEighteen(Float paramFloatEighteen)
  {
    this.paramFloatEighteen = paramFloatEighteen;
  }

  public Float getParamFloatEighteen()
  {
    return paramFloatEighteen;
  }

  public void setParamFloatNineteen(Float paramFloatNineteen)
  {
    this.paramFloatNineteen = paramFloatNineteen;
  }

  public Float getParamFloatNineteen()
  {
    return paramFloatNineteen;
  }

  public void setParamFloatTwenty(Float paramFloatTwenty)
  {
    this.paramFloatTwenty = paramFloatTwenty;
  }

  public Float getParamFloatTwenty()
  {
    return paramFloatTwenty;
  }   

  /**
   * The int setters store any int with no range check. Negative values are kept, and a caller that
   * sums slots must guard against overflow itself, since Integer.MAX_VALUE + 1 wraps to
   * Integer.MIN_VALUE.
   */
  public void setParamIntOne(int paramIntOne) {
    this.paramIntOne = paramIntOne;
  }

  public int getParamIntOne() {
    return paramIntOne;
  }

  public void setParamIntTwo(int paramIntTwo) {
    this.paramIntTwo = paramIntTwo;
  }

  public int getParamIntTwo() {
    return paramIntTwo;
  }

  public void setParamIntThree(int paramIntThree) {
    this.paramIntThree = paramIntThree;
  }

  public int getParamIntThree() {
    return paramIntThree;
  }

  public void setParamIntFour(int paramIntFour) {
    this.paramIntFour = paramIntFour;
  }

  public int getParamIntFour() {
    return paramIntFour;
  }

  public void setParamIntFive(int paramIntFive) {
    this.paramIntFive = paramIntFive;
  }

  public int getParamIntFive() {
    return paramIntFive;
  }

  public void setParamIntSix(int paramIntSix) {
    this.paramIntSix = paramIntSix;
  }

  public int getParamIntSix() {
    return paramIntSix;
  }

  public void setParamIntSeven(int paramIntSeven) {
    this.paramIntSeven = paramIntSeven;
  }

  public int getParamIntSeven() {
    return paramIntSeven;
  }

  public void setParamIntEight(int paramIntEight) {
    this.paramIntEight = paramIntEight;
  }

  public int getParamIntEight() {
    return paramIntEight;
  }

  public void setParamIntNine(int paramIntNine) {
    this.paramIntNine = paramIntNine;
  }

  public int getParamIntNine() {
    return paramIntNine;
  }

  public void setParamIntTen(int paramIntTen) {
    this.paramIntTen = paramIntTen;
  }

  public int getParamIntTen() {
    return paramIntTen;
  }
  public void setParamIntEleven(int paramIntEleven) {
    this.paramIntEleven = paramIntEleven;
  }

  public int getParamIntEleven() {
    return paramIntEleven;
  }

  public void setParamIntTwelve(int paramIntTwelve) {
    this.paramIntTwelve = paramIntTwelve;
  }

  public int getParamIntTwelve() {
    return paramIntTwelve;
  }

  public void setParamIntThirteen(int paramIntThirteen) {
    this.paramIntThirteen = paramIntThirteen;
  }

  public int getParamIntThirteen() {
    return paramIntThirteen;
  }

  public void setParamIntFourteen(int paramIntFourteen) {
    this.paramIntFourteen = paramIntFourteen;
  }

  public int getParamIntFourteen() {
    return paramIntFourteen;
  }

  public void setParamIntFifteen(int paramIntFifteen) {
    this.paramIntFifteen = paramIntFifteen;
  }

  public int getParamIntFifteen() {
    return paramIntFifteen;
  }

  public void setParamIntSixteen(int paramIntSixteen) {
    this.paramIntSixteen = paramIntSixteen;
  }

  public int getParamIntSixteen() {
    return paramIntSixteen;
  }

  public void setParamIntSeventeen(int paramIntSeventeen) {
    this.paramIntSeventeen = paramIntSeventeen;
  }

  public int getParamIntSeventeen() {
    return paramIntSeventeen;
  }

  public void setParamIntEighteen(int paramIntEighteen) {
    this.paramIntEighteen = paramIntEighteen;
  }

  public int getParamIntEighteen() {
    return paramIntEighteen;
  }

  public void setParamIntNineteen(int paramIntNineteen) {
    this.paramIntNineteen = paramIntNineteen;
  }

  public int getParamIntNineteen() {
    return paramIntNineteen;
  }

  public void setParamIntTwenty(int paramIntTwenty) {
    this.paramIntTwenty = paramIntTwenty;
  }

  public int getParamIntTwenty() {
    return paramIntTwenty;
  }
  

  /**
   * The double setters store values unchanged, so a NaN reads back as NaN. Because NaN == NaN is
   * false, Double.isNaN is the way to test for it.
   */
  public void setParamDoubleOne(double paramDoubleOne) {
    this.paramDoubleOne = paramDoubleOne;
  }

  public double getParamDoubleOne() {
    return paramDoubleOne;
  }

  public void setParamDoubleTwo(double paramDoubleTwo) {
    this.paramDoubleTwo = paramDoubleTwo;
  }

  public double getParamDoubleTwo() {
    return paramDoubleTwo;
  }

  public void setParamDoubleThree(double paramDoubleThree) {
    this.paramDoubleThree = paramDoubleThree;
  }

  public double getParamDoubleThree() {
    return paramDoubleThree;
  }

  public void setParamDoubleFour(double paramDoubleFour) {
    this.paramDoubleFour = paramDoubleFour;
  }

  public double getParamDoubleFour() {
    return paramDoubleFour;
  }

  public void setParamDoubleFive(double paramDoubleFive) {
    this.paramDoubleFive = paramDoubleFive;
  }

  public double getParamDoubleFive() {
    return paramDoubleFive;
  }

  public void setParamDoubleSix(double paramDoubleSix) {
    this.paramDoubleSix = paramDoubleSix;
  }

  public double getParamDoubleSix() {
    return paramDoubleSix;
  }

  public void setParamDoubleSeven(double paramDoubleSeven) {
    this.paramDoubleSeven = paramDoubleSeven;
  }

  public double getParamDoubleSeven() {
    return paramDoubleSeven;
  }

  public void setParamDoubleEight(double paramDoubleEight) {
    this.paramDoubleEight = paramDoubleEight;
  }

  public double getParamDoubleEight() {
    return paramDoubleEight;
  }

  public void setParamDoubleNine(double paramDoubleNine) {
    this.paramDoubleNine = paramDoubleNine;
  }

  public double getParamDoubleNine() {
    return paramDoubleNine;
  }

  public void setParamDoubleTen(double paramDoubleTen) {
    this.paramDoubleTen = paramDoubleTen;
  }

  public double getParamDoubleTen() {
    return paramDoubleTen;
  } 
  
  /**
   * Orders rows by paramOne in natural String order, where uppercase letters sort before
   * lowercase. A null paramOne sorts before any non-null one, and two nulls are equal. The result
   * is -1 whenever the argument is not a PerfData.
   */
  @Override
  public int compareTo(Object o) 
  {    
    // Starting at -1 means any argument that fails the instanceof test, null included, yields -1
    // instead of throwing NullPointerException.
    int retValue = -1;
        
    if (o instanceof PerfData)
    {
      // The cast below runs only after the instanceof check has passed, so it cannot fail.
      String localValue = this.paramOne;
      String objectValue = ((PerfData)o).paramOne;
            
      // With both values non-null, the plain String comparison decides. For example, "abc"
      // compared with "abd" gives -1, and equal strings give 0.
      if (localValue != null && objectValue != null)
      {
        // The result is the character or length difference, not just its sign. "a" against "c"
        // gives -2, and "ab" against "abcd" gives -2, so callers should test only the sign.
        retValue = localValue.compareTo(objectValue);
      }
      else
      {
        // This branch is reached only when at least one value is null, so == here works as a null
        // check. Both null gives 0, this row's null gives -1, and the other row's null gives 1;
        // for example, a row with "x" compared against a row with null gives 1.
        retValue = (localValue == objectValue) ? 0 : (localValue == null ? -1 : 1);
      }
    }   
        
    // equals is inherited from Object, so a TreeSet of rows treats two distinct rows with equal
    // paramOne as one element and keeps the one added first.
    return retValue;
  }
  /**
   * The int accessors for slots twenty-one to twenty-five sit here after compareTo and work the
   * same way as the earlier int accessors.
   */
  public void setParamIntTwentyOne(int paramIntTwentyOne)
  {
    this.paramIntTwentyOne = paramIntTwentyOne;
  }

  public int getParamIntTwentyOne()
  {
    return paramIntTwentyOne;
  }

  public void setParamIntTwentyTwo(int paramIntTwentyTwo)
  {
    this.paramIntTwentyTwo = paramIntTwentyTwo;
  }

  public int getParamIntTwentyTwo()
  {
    return paramIntTwentyTwo;
  }

  public void setParamIntTwentyThree(int paramIntTwentyThree)
  {
    this.paramIntTwentyThree = paramIntTwentyThree;
  }

  public int getParamIntTwentyThree()
  {
    return paramIntTwentyThree;
  }

  public void setParamIntTwentyFour(int paramIntTwentyFour)
  {
    this.paramIntTwentyFour = paramIntTwentyFour;
  }

  public int getParamIntTwentyFour()
  {
    return paramIntTwentyFour;
  }

  public void setParamIntTwentyFive(int paramIntTwentyFive)
  {
    this.paramIntTwentyFive = paramIntTwentyFive;
  }

  public int getParamIntTwentyFive()
  {
    return paramIntTwentyFive;
  }

  /**
   * These cover the last four Float slots. A float argument is autoboxed, so
   * setParamFloatTwentyOne(1.5f) stores Float 1.5, while a double literal such as 1.5 does not
   * compile without the f suffix or a cast.
   */
  public void setParamFloatTwentyOne(Float paramFloatTwentyOne)
  {
    this.paramFloatTwentyOne = paramFloatTwentyOne;
  }

  public Float getParamFloatTwentyOne()
  {
    return paramFloatTwentyOne;
  }

  public void setParamFloatTwentyTwo(Float paramFloatTwentyTwo)
  {
    this.paramFloatTwentyTwo = paramFloatTwentyTwo;
  }

  public Float getParamFloatTwentyTwo()
  {
    return paramFloatTwentyTwo;
  }

  public void setParamFloatTwentyThree(Float paramFloatTwentyThree)
  {
    this.paramFloatTwentyThree = paramFloatTwentyThree;
  }

  public Float getParamFloatTwentyThree()
  {
    return paramFloatTwentyThree;
  }

  public void setParamFloatTwentyFour(Float paramFloatTwentyFour)
  {
    this.paramFloatTwentyFour = paramFloatTwentyFour;
  }

  public Float getParamFloatTwentyFour()
  {
    return paramFloatTwentyFour;
  }
}
