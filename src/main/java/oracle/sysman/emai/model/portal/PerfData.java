package oracle.sysman.emai.model.portal;

/**
 * Row bean whose only behaviour besides plain accessors is ordering by paramOne. The fields are
 * typed by kind (String, Float, int, double) and numbered, with no meaning fixed by this class.
 * Callers that read the same column under a different accessor number will get an unrelated value.
 */
public class PerfData implements Comparable
{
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

  /**
   * The Float fields are boxed, so unlike the int and double fields they start as null and may be
   * set back to null. Readers must check for null before unboxing them into arithmetic, or a
   * NullPointerException follows.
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
  /**
   * Floats twenty-one to twenty-four have accessors declared after compareTo, not with the other
   * Float accessors. A search among the earlier setters will not find them.
   */
  private Float paramFloatTwentyOne;
  private Float paramFloatTwentyTwo;
  private Float paramFloatTwentyThree;
  private Float paramFloatTwentyFour;
  
  /**
   * The int fields default to 0 and cannot hold null. A column that was never set reads the same
   * as one set to 0.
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
  /**
   * Ints twenty-one to twenty-five have their accessors after compareTo.
   */
  private int paramIntTwentyOne;
  private int paramIntTwentyTwo;
  private int paramIntTwentyThree;
  private int paramIntTwentyFour;
  private int paramIntTwentyFive;
  
  /**
   * The double fields default to 0.0 and, like the ints, cannot tell unset from zero.
   */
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
   * Create a new blank <code>PerfData</code> instance.
   */
  public PerfData()
  {
  }

  // =========== paramOne ===========

  /**
   * Set the <code>paramOne</code> attribute.
   * @param value <code>String</code> value for the <code>paramOne</code> attribute.
   */
  public void setParamOne(final String value)
  {
    paramOne = value;
  }

  /**
   * Retrieve the <code>paramOne</code> attribute.
   * @return <code>String</code> value for the <code>paramOne</code> attribute.
   */
  public String getParamOne()
  {
    return paramOne;
  }

  // =========== paramTwo ===========

  /**
   * Set the <code>paramTwo</code> attribute.
   * @param value <code>String</code> value for the <code>paramTwo</code> attribute.
   */
  public void setParamTwo(final String value)
  {
    paramTwo = value;
  }

  /**
   * Retrieve the <code>paramTwo</code> attribute.
   * @return <code>String</code> value for the <code>paramTwo</code> attribute.
   */
  public String getParamTwo()
  {
    return paramTwo;
  }

  // =========== paramThree ===========

  /**
   * Set the <code>paramThree</code> attribute.
   * @param value <code>String</code> value for the <code>paramThree</code> attribute.
   */
  public void setParamThree(final String value)
  {
    paramThree = value;
  }

  /**
   * Retrieve the <code>paramThree</code> attribute.
   * @return <code>String</code> value for the <code>paramThree</code> attribute.
   */
  public String getParamThree()
  {
    return paramThree;
  }
  
  // =========== paramFour ===========

  /**
   * Set the <code>paramFour</code> attribute.
   * @param value <code>String</code> value for the <code>paramFour</code> attribute.
   */
  public void setParamFour(final String value)
  {
    paramFour = value;
  }

  /**
   * Retrieve the <code>paramFour</code> attribute.
   * @return <code>String</code> value for the <code>paramFour</code> attribute.
   */
  public String getParamFour()
  {
    return paramFour;
  }

  // =========== paramFive ===========

  /**
   * Set the <code>paramFive</code> attribute.
   * @param value <code>String</code> value for the <code>paramFive</code> attribute.
   */
  public void setParamFive(final String value)
  {
    paramFive = value;
  }

  /**
   * Retrieve the <code>paramFive</code> attribute.
   * @return <code>String</code> value for the <code>paramFive</code> attribute.
   */
  public String getParamFive()
  {
    return paramFive;
  }
  
  // =========== paramSix ===========

  /**
   * Set the <code>paramSix</code> attribute.
   * @param value <code>String</code> value for the <code>paramSix</code> attribute.
   */
  public void setParamSix(final String value)
  {
    paramSix = value;
  }

  /**
   * Retrieve the <code>paramSix</code> attribute.
   * @return <code>String</code> value for the <code>paramSix</code> attribute.
   */
  public String getParamSix()
  {
    return paramSix;
  }

  // =========== paramSeven ===========

  /**
   * Set the <code>paramSeven</code> attribute.
   * @param value <code>String</code> value for the <code>paramSeven</code> attribute.
   */
  public void setParamSeven(final String value)
  {
    paramSeven = value;
  }

  /**
   * Retrieve the <code>paramSeven</code> attribute.
   * @return <code>String</code> value for the <code>paramSeven</code> attribute.
   */
  public String getParamSeven()
  {
    return paramSeven;
  }
  
  // =========== paramEight ===========

  /**
   * Set the <code>paramEight</code> attribute.
   * @param value <code>String</code> value for the <code>paramEight</code> attribute.
   */
  public void setParamEight(final String value)
  {
    paramEight = value;
  }

  /**
   * Retrieve the <code>paramEight</code> attribute.
   * @return <code>String</code> value for the <code>paramEight</code> attribute.
   */
  public String getParamEight()
  {
    return paramEight;
  }

  // =========== paramNine ===========

  /**
   * Set the <code>paramNine</code> attribute.
   * @param value <code>String</code> value for the <code>paramNine</code> attribute.
   */
  public void setParamNine(final String value)
  {
    paramNine = value;
  }

  /**
   * Retrieve the <code>paramNine</code> attribute.
   * @return <code>String</code> value for the <code>paramNine</code> attribute.
   */
  public String getParamNine()
  {
    return paramNine;
  }
  
  // =========== paramTen ===========

  /**
   * Set the <code>paramTen</code> attribute.
   * @param value <code>String</code> value for the <code>paramTen</code> attribute.
   */
  public void setParamTen(final String value)
  {
    paramTen = value;
  }

  /**
   * Retrieve the <code>paramTen</code> attribute.
   * @return <code>String</code> value for the <code>paramTen</code> attribute.
   */
  public String getParamTen()
  {
    return paramTen;
  }

  // =========== paramEleven ===========

  /**
   * Set the <code>paramEleven</code> attribute.
   * @param value <code>String</code> value for the <code>paramEleven</code> attribute.
   */
  public void setParamEleven(final String value)
  {
    paramEleven = value;
  }

  /**
   * Retrieve the <code>paramEleven</code> attribute.
   * @return <code>String</code> value for the <code>paramEleven</code> attribute.
   */
  public String getParamEleven()
  {
    return paramEleven;
  }
  
  // =========== paramTwelve ===========

  /**
   * Set the <code>paramTwelve</code> attribute.
   * @param value <code>String</code> value for the <code>paramTwelve</code> attribute.
   */
  public void setParamTwelve(final String value)
  {
    paramTwelve = value;
  }

  /**
   * Retrieve the <code>paramTwelve</code> attribute.
   * @return <code>String</code> value for the <code>paramTwelve</code> attribute.
   */
  public String getParamTwelve()
  {
    return paramTwelve;
  }

  // =========== paramThirteen ===========

  /**
   * Set the <code>paramThirteen</code> attribute.
   * @param value <code>String</code> value for the <code>paramThirteen</code> attribute.
   */
  public void setParamThirteen(final String value)
  {
    paramThirteen = value;
  }

  /**
   * Retrieve the <code>paramThirteen</code> attribute.
   * @return <code>String</code> value for the <code>paramThirteen</code> attribute.
   */
  public String getParamThirteen()
  {
    return paramThirteen;
  }
  
  // =========== paramFourteen ===========

  /**
   * Set the <code>paramFourteen</code> attribute.
   * @param value <code>String</code> value for the <code>paramFourteen</code> attribute.
   */
  public void setParamFourteen(final String value)
  {
    paramFourteen = value;
  }

  /**
   * Retrieve the <code>paramFourteen</code> attribute.
   * @return <code>String</code> value for the <code>paramFourteen</code> attribute.
   */
  public String getParamFourteen()
  {
    return paramFourteen;
  }
  
  // =========== paramFifteen ===========

  /**
   * Set the <code>paramFifteen</code> attribute.
   * @param value <code>String</code> value for the <code>paramFifteen</code> attribute.
   */
  public void setParamFifteen(final String value)
  {
    paramFifteen = value;
  }

  /**
   * Retrieve the <code>paramFifteen</code> attribute.
   * @return <code>String</code> value for the <code>paramFifteen</code> attribute.
   */
  public String getParamFifteen()
  {
    return paramFifteen;
  }
  
  // =========== paramSixteen ===========

  /**
   * Set the <code>paramSixteen</code> attribute.
   * @param value <code>String</code> value for the <code>paramSixteen</code> attribute.
   */
  public void setParamSixteen(final String value)
  {
    paramSixteen = value;
  }

  /**
   * Retrieve the <code>paramSixteen</code> attribute.
   * @return <code>String</code> value for the <code>paramSixteen</code> attribute.
   */
  public String getParamSixteen()
  {
    return paramSixteen;
  }
  
  // =========== paramSeventeen ===========

  /**
   * Set the <code>paramSeventeen</code> attribute.
   * @param value <code>String</code> value for the <code>paramSeventeen</code> attribute.
   */
  public void setParamSeventeen(final String value)
  {
    paramSeventeen = value;
  }

  /**
   * Retrieve the <code>paramSeventeen</code> attribute.
   * @return <code>String</code> value for the <code>paramSeventeen</code> attribute.
   */
  public String getParamSeventeen()
  {
    return paramSeventeen;
  }
  
  // =========== paramEighteen ===========

  /**
   * Set the <code>paramEighteen</code> attribute.
   * @param value <code>String</code> value for the <code>paramEighteen</code> attribute.
   */
  public void setParamEighteen(final String value)
  {
    paramEighteen = value;
  }

  /**
   * Retrieve the <code>paramEighteen</code> attribute.
   * @return <code>String</code> value for the <code>paramEighteen</code> attribute.
   */
  public String getParamEighteen()
  {
    return paramEighteen;
  }
  
  // =========== paramNineteen ===========

  /**
   * Set the <code>paramNineteen</code> attribute.
   * @param value <code>String</code> value for the <code>paramNineteen</code> attribute.
   */
  public void setParamNineteen(final String value)
  {
    paramNineteen = value;
  }

  /**
   * Retrieve the <code>paramNineteen</code> attribute.
   * @return <code>String</code> value for the <code>paramNineteen</code> attribute.
   */
  public String getParamNineteen()
  {
    return paramNineteen;
  }
  
  // =========== paramTwenty ===========

  /**
   * Set the <code>paramTwenty</code> attribute.
   * @param value <code>String</code> value for the <code>paramTwenty</code> attribute.
   */
  public void setParamTwenty(final String value)
  {
    paramTwenty = value;
  }

  /**
   * Retrieve the <code>paramTwenty</code> attribute.
   * @return <code>String</code> value for the <code>paramTwenty</code> attribute.
   */
  public String getParamTwenty()
  {
    return paramTwenty;
  }
  
  // =========== paramFloatOne ===========

  /**
   * Set the <code>paramFloatOne</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatOne</code> attribute.
   */
  public void setParamFloatOne(final Float value)
  {
    paramFloatOne = value;
  }

  /**
   * Retrieve the <code>paramFloatOne</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatOne</code> attribute.
   */
  public Float getParamFloatOne()
  {
    return paramFloatOne;
  }
  
  
  // =========== paramFloatTwo ===========

  /**
   * Set the <code>paramFloatTwo</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatTwo</code> attribute.
   */
  public void setParamFloatTwo(final Float value)
  {
	  paramFloatTwo = value;
  }

  /**
   * Retrieve the <code>paramFloatTwo</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatTwo</code> attribute.
   */
  public Float getParamFloatTwo()
  {
    return paramFloatTwo;
  }
  
  // =========== paramFloatThree ===========

  /**
   * Set the <code>paramFloatThree</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatThree</code> attribute.
   */
  public void setParamFloatThree(final Float value)
  {
	  paramFloatThree = value;
  }

  /**
   * Retrieve the <code>paramFloatThree</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatThree</code> attribute.
   */
  public Float getParamFloatThree()
  {
    return paramFloatThree;
  }
  
  // =========== paramFloatFour ===========

  /**
   * Set the <code>paramFloatFour</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatFour</code> attribute.
   */
  public void setParamFloatFour(final Float value)
  {
	  paramFloatFour = value;
  }

  /**
   * Retrieve the <code>paramFloatFour</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatFour</code> attribute.
   */
  public Float getParamFloatFour()
  {
    return paramFloatFour;
  }
  
  // =========== paramFloatFive ===========

  /**
   * Set the <code>paramFloatFive</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatFive</code> attribute.
   */
  public void setParamFloatFive(final Float value)
  {
	  paramFloatFive = value;
  }

  /**
   * Retrieve the <code>paramFloatFive</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatFive</code> attribute.
   */
  public Float getParamFloatFive()
  {
    return paramFloatFive;
  }

  // =========== paramFloatSix ===========

  /**
   * Set the <code>paramFloatSix</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatSix</code> attribute.
   */
  public void setParamFloatSix(final Float value)
  {
	  paramFloatSix = value;
  }

  /**
   * Retrieve the <code>paramFloatSix</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatSix</code> attribute.
   */
  public Float getParamFloatSix()
  {
    return paramFloatSix;
  }
  
  // =========== paramFloatSeven ===========

  /**
   * Set the <code>paramFloatSeven</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatSeven</code> attribute.
   */
  public void setParamFloatSeven(final Float value)
  {
	  paramFloatSeven = value;
  }

  /**
   * Retrieve the <code>paramFloatSeven</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatSeven</code> attribute.
   */
  public Float getParamFloatSeven()
  {
    return paramFloatSeven;
  }
  
  // =========== paramFloatEight ===========

  /**
   * Set the <code>paramFloatEight</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatEight</code> attribute.
   */
  public void setParamFloatEight(final Float value)
  {
	  paramFloatEight = value;
  }

  /**
   * Retrieve the <code>paramFloatEight</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatEight</code> attribute.
   */
  public Float getParamFloatEight()
  {
    return paramFloatEight;
  }
  
  // =========== paramFloatNine ===========

  /**
   * Set the <code>paramFloatNine</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatNine</code> attribute.
   */
  public void setParamFloatNine(final Float value)
  {
	  paramFloatNine = value;
  }

  /**
   * Retrieve the <code>paramFloatNine</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatNine</code> attribute.
   */
  public Float getParamFloatNine()
  {
    return paramFloatNine;
  }
  
  // =========== paramFloatTen ===========

  /**
   * Set the <code>paramFloatTen</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatTen</code> attribute.
   */
  public void setParamFloatTen(final Float value)
  {
	  paramFloatTen = value;
  }

  /**
   * Retrieve the <code>paramFloatTen</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatTen</code> attribute.
   */
  public Float getParamFloatTen()
  {
    return paramFloatTen;
  }
  
  // =========== paramFloatEleven ===========

  /**
   * Set the <code>paramFloatEleven</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatEleven</code> attribute.
   */
  public void setParamFloatEleven(final Float value)
  {
	  paramFloatEleven = value;
  }

  /**
   * Retrieve the <code>paramFloatEleven</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatEleven</code> attribute.
   */
  public Float getParamFloatEleven()
  {
    return paramFloatEleven;
  }
  
  // =========== paramFloatTwelve ===========

  /**
   * Set the <code>paramFloatTwelve</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatTwelve</code> attribute.
   */
  public void setParamFloatTwelve(final Float value)
  {
	  paramFloatTwelve = value;
  }

  /**
   * Retrieve the <code>paramFloatTwelve</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatTwelve</code> attribute.
   */
  public Float getParamFloatTwelve()
  {
    return paramFloatTwelve;
  }

  // =========== paramFloatThirteen ===========

  /**
   * Set the <code>paramFloatThirteen</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatThirteen</code> attribute.
   */
  public void setParamFloatThirteen(final Float value)
  {
	  paramFloatThirteen = value;
  }

  /**
   * Retrieve the <code>paramFloatThirteen</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatThirteen</code> attribute.
   */
  public Float getParamFloatThirteen()
  {
    return paramFloatThirteen;
  }
  
  // =========== paramFloatFourteen ===========

  /**
   * Set the <code>paramFloatFourteen</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatFourteen</code> attribute.
   */
  public void setParamFloatFourteen(final Float value)
  {
	  paramFloatFourteen = value;
  }

  /**
   * Retrieve the <code>paramFloatFourteen</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatFourteen</code> attribute.
   */
  public Float getParamFloatFourteen()
  {
    return paramFloatFourteen;
  }
  
  // =========== paramFloatFifteen ===========

  /**
   * Set the <code>paramFloatFifteen</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatFifteen</code> attribute.
   */
  public void setParamFloatFifteen(final Float value)
  {
	  paramFloatFifteen = value;
  }

  /**
   * Retrieve the <code>paramFloatFifteen</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatFifteen</code> attribute.
   */
  public Float getParamFloatFifteen()
  {
    return paramFloatFifteen;
  }
  
  // =========== paramFloatSixteen ===========

  /**
   * Set the <code>paramFloatSixteen</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatSixteen</code> attribute.
   */
  public void setParamFloatSixteen(final Float value)
  {
	  paramFloatSixteen = value;
  }

  /**
   * Retrieve the <code>paramFloatSixteen</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatSixteen</code> attribute.
   */
  public Float getParamFloatSixteen()
  {
    return paramFloatSixteen;
  }
  
  // =========== paramFloatSeventeen ===========

  /**
   * Set the <code>paramFloatSeventeen</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatSeventeen</code> attribute.
   */
  public void setParamFloatSeventeen(final Float value)
  {
	  paramFloatSeventeen = value;
  }

  /**
   * Retrieve the <code>paramFloatSeventeen</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatSeventeen</code> attribute.
   */
  public Float getParamFloatSeventeen()
  {
    return paramFloatSeventeen;
  }
  
  // =========== paramFloatEighteen ===========

  /**
   * Set the <code>paramFloatEighteen</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatEighteen</code> attribute.
   */
  public void setParamFloatEighteen(final Float value)
  {
	  paramFloatEighteen = value;
  }

  /**
   * Retrieve the <code>paramFloatEighteen</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatEighteen</code> attribute.
   */
  public Float getParamFloatEighteen()
  {
    return paramFloatEighteen;
  }
  
  // =========== paramFloatNineteen ===========

  /**
   * Set the <code>paramFloatNineteen</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatNineteen</code> attribute.
   */
  public void setParamFloatNineteen(final Float value)
  {
	  paramFloatNineteen = value;
  }

  /**
   * Retrieve the <code>paramFloatNineteen</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatNineteen</code> attribute.
   */
  public Float getParamFloatNineteen()
  {
    return paramFloatNineteen;
  }
  
  // =========== paramFloatTwenty ===========

  /**
   * Set the <code>paramFloatTwenty</code> attribute.
   * @param value <code>Float</code> value for the <code>paramFloatTwenty</code> attribute.
   */
  public void setParamFloatTwenty(final Float value)
  {
	  paramFloatTwenty = value;
  }

  /**
   * Retrieve the <code>paramFloatTwenty</code> attribute.
   * @return <code>Float</code> value for the <code>paramFloatTwenty</code> attribute.
   */
  public Float getParamFloatTwenty()
  {
    return paramFloatTwenty;
  }
  
  // =========== paramIntOne ===========

  /**
   * Set the <code>paramIntOne</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntOne</code> attribute.
   */
  public void setParamIntOne(final int value)
  {
    paramIntOne = value;
  }

  /**
   * Retrieve the <code>paramIntOne</code> attribute.
   * @return <code>int</code> value for the <code>paramIntOne</code> attribute.
   */
  public int getParamIntOne()
  {
    return paramIntOne;
  }
  
  
  // =========== paramIntTwo ===========

  /**
   * Set the <code>paramIntTwo</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntTwo</code> attribute.
   */
  public void setParamIntTwo(final int value)
  {
	  paramIntTwo = value;
  }

  /**
   * Retrieve the <code>paramIntTwo</code> attribute.
   * @return <code>int</code> value for the <code>paramIntTwo</code> attribute.
   */
  public int getParamIntTwo()
  {
    return paramIntTwo;
  }
  
  // =========== paramIntThree ===========

  /**
   * Set the <code>paramIntThree</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntThree</code> attribute.
   */
  public void setParamIntThree(final int value)
  {
	  paramIntThree = value;
  }

  /**
   * Retrieve the <code>paramIntThree</code> attribute.
   * @return <code>int</code> value for the <code>paramIntThree</code> attribute.
   */
  public int getParamIntThree()
  {
    return paramIntThree;
  }
  
  // =========== paramIntFour ===========

  /**
   * Set the <code>paramIntFour</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntFour</code> attribute.
   */
  public void setParamIntFour(final int value)
  {
	  paramIntFour = value;
  }

  /**
   * Retrieve the <code>paramIntFour</code> attribute.
   * @return <code>int</code> value for the <code>paramIntFour</code> attribute.
   */
  public int getParamIntFour()
  {
    return paramIntFour;
  }
  
  // =========== paramIntFive ===========

  /**
   * Set the <code>paramIntFive</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntFive</code> attribute.
   */
  public void setParamIntFive(final int value)
  {
	  paramIntFive = value;
  }

  /**
   * Retrieve the <code>paramIntFive</code> attribute.
   * @return <code>int</code> value for the <code>paramIntFive</code> attribute.
   */
  public int getParamIntFive()
  {
    return paramIntFive;
  }

  // =========== paramIntSix ===========

  /**
   * Set the <code>paramIntSix</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntSix</code> attribute.
   */
  public void setParamIntSix(final int value)
  {
	  paramIntSix = value;
  }

  /**
   * Retrieve the <code>paramIntSix</code> attribute.
   * @return <code>int</code> value for the <code>paramIntSix</code> attribute.
   */
  public int getParamIntSix()
  {
    return paramIntSix;
  }
  
  // =========== paramIntSeven ===========

  /**
   * Set the <code>paramIntSeven</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntSeven</code> attribute.
   */
  public void setParamIntSeven(final int value)
  {
	  paramIntSeven = value;
  }

  /**
   * Retrieve the <code>paramIntSeven</code> attribute.
   * @return <code>int</code> value for the <code>paramIntSeven</code> attribute.
   */
  public int getParamIntSeven()
  {
    return paramIntSeven;
  }
  
  // =========== paramIntEight ===========

  /**
   * Set the <code>paramIntEight</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntEight</code> attribute.
   */
  public void setParamIntEight(final int value)
  {
	  paramIntEight = value;
  }

  /**
   * Retrieve the <code>paramIntEight</code> attribute.
   * @return <code>int</code> value for the <code>paramIntEight</code> attribute.
   */
  public int getParamIntEight()
  {
    return paramIntEight;
  }
  
  // =========== paramIntNine ===========

  /**
   * Set the <code>paramIntNine</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntNine</code> attribute.
   */
  public void setParamIntNine(final int value)
  {
	  paramIntNine = value;
  }

  /**
   * Retrieve the <code>paramIntNine</code> attribute.
   * @return <code>int</code> value for the <code>paramIntNine</code> attribute.
   */
  public int getParamIntNine()
  {
    return paramIntNine;
  }
  
  // =========== paramIntTen ===========

  /**
   * Set the <code>paramIntTen</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntTen</code> attribute.
   */
  public void setParamIntTen(final int value)
  {
	  paramIntTen = value;
  }

  /**
   * Retrieve the <code>paramIntTen</code> attribute.
   * @return <code>int</code> value for the <code>paramIntTen</code> attribute.
   */
  public int getParamIntTen()
  {
    return paramIntTen;
  }
  
  // =========== paramIntEleven ===========

  /**
   * Set the <code>paramIntEleven</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntEleven</code> attribute.
   */
  public void setParamIntEleven(final int value)
  {
	  paramIntEleven = value;
  }

  /**
   * Retrieve the <code>paramIntEleven</code> attribute.
   * @return <code>int</code> value for the <code>paramIntEleven</code> attribute.
   */
  public int getParamIntEleven()
  {
    return paramIntEleven;
  }
  
  // =========== paramIntTwelve ===========

  /**
   * Set the <code>paramIntTwelve</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntTwelve</code> attribute.
   */
  public void setParamIntTwelve(final int value)
  {
	  paramIntTwelve = value;
  }

  /**
   * Retrieve the <code>paramIntTwelve</code> attribute.
   * @return <code>int</code> value for the <code>paramIntTwelve</code> attribute.
   */
  public int getParamIntTwelve()
  {
    return paramIntTwelve;
  }

  // =========== paramIntThirteen ===========

  /**
   * Set the <code>paramIntThirteen</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntThirteen</code> attribute.
   */
  public void setParamIntThirteen(final int value)
  {
	  paramIntThirteen = value;
  }

  /**
   * Retrieve the <code>paramIntThirteen</code> attribute.
   * @return <code>int</code> value for the <code>paramIntThirteen</code> attribute.
   */
  public int getParamIntThirteen()
  {
    return paramIntThirteen;
  }
  
  // =========== paramIntFourteen ===========

  /**
   * Set the <code>paramIntFourteen</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntFourteen</code> attribute.
   */
  public void setParamIntFourteen(final int value)
  {
	  paramIntFourteen = value;
  }

  /**
   * Retrieve the <code>paramIntFourteen</code> attribute.
   * @return <code>int</code> value for the <code>paramIntFourteen</code> attribute.
   */
  public int getParamIntFourteen()
  {
    return paramIntFourteen;
  }
  
  // =========== paramIntFifteen ===========

  /**
   * Set the <code>paramIntFifteen</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntFifteen</code> attribute.
   */
  public void setParamIntFifteen(final int value)
  {
	  paramIntFifteen = value;
  }

  /**
   * Retrieve the <code>paramIntFifteen</code> attribute.
   * @return <code>int</code> value for the <code>paramIntFifteen</code> attribute.
   */
  public int getParamIntFifteen()
  {
    return paramIntFifteen;
  }
  
  // =========== paramIntSixteen ===========

  /**
   * Set the <code>paramIntSixteen</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntSixteen</code> attribute.
   */
  public void setParamIntSixteen(final int value)
  {
	  paramIntSixteen = value;
  }

  /**
   * Retrieve the <code>paramIntSixteen</code> attribute.
   * @return <code>int</code> value for the <code>paramIntSixteen</code> attribute.
   */
  public int getParamIntSixteen()
  {
    return paramIntSixteen;
  }
  
  // =========== paramIntSeventeen ===========

  /**
   * Set the <code>paramIntSeventeen</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntSeventeen</code> attribute.
   */
  public void setParamIntSeventeen(final int value)
  {
	  paramIntSeventeen = value;
  }

  /**
   * Retrieve the <code>paramIntSeventeen</code> attribute.
   * @return <code>int</code> value for the <code>paramIntSeventeen</code> attribute.
   */
  public int getParamIntSeventeen()
  {
    return paramIntSeventeen;
  }
  
  // =========== paramIntEighteen ===========

  /**
   * Set the <code>paramIntEighteen</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntEighteen</code> attribute.
   */
  public void setParamIntEighteen(final int value)
  {
	  paramIntEighteen = value;
  }

  /**
   * Retrieve the <code>paramIntEighteen</code> attribute.
   * @return <code>int</code> value for the <code>paramIntEighteen</code> attribute.
   */
  public int getParamIntEighteen()
  {
    return paramIntEighteen;
  }
  
  // =========== paramIntNineteen ===========

  /**
   * Set the <code>paramIntNineteen</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntNineteen</code> attribute.
   */
  public void setParamIntNineteen(final int value)
  {
	  paramIntNineteen = value;
  }

  /**
   * Retrieve the <code>paramIntNineteen</code> attribute.
   * @return <code>int</code> value for the <code>paramIntNineteen</code> attribute.
   */
  public int getParamIntNineteen()
  {
    return paramIntNineteen;
  }
  
  // =========== paramIntTwenty ===========

  /**
   * Set the <code>paramIntTwenty</code> attribute.
   * @param value <code>int</code> value for the <code>paramIntTwenty</code> attribute.
   */
  public void setParamIntTwenty(final int value)
  {
	  paramIntTwenty = value;
  }

  /**
   * Retrieve the <code>paramIntTwenty</code> attribute.
   * @return <code>int</code> value for the <code>paramIntTwenty</code> attribute.
   */
  public int getParamIntTwenty()
  {
    return paramIntTwenty;
  }
  
  // =========== paramDoubleOne ===========

  /**
   * Set the <code>paramDoubleOne</code> attribute.
   * @param value <code>double</code> value for the <code>paramDoubleOne</code> attribute.
   */
  public void setParamDoubleOne(final double value)
  {
	  paramDoubleOne = value;
  }

  /**
   * Retrieve the <code>paramDoubleOne</code> attribute.
   * @return <code>double</code> value for the <code>paramDoubleOne</code> attribute.
   */
  public double getParamDoubleOne()
  {
    return paramDoubleOne;
  }
  
  // =========== paramDoubleTwo ===========

  /**
   * Set the <code>paramDoubleTwo</code> attribute.
   * @param value <code>double</code> value for the <code>paramDoubleTwo</code> attribute.
   */
  public void setParamDoubleTwo(final double value)
  {
	  paramDoubleTwo = value;
  }

  /**
   * Retrieve the <code>paramDoubleTwo</code> attribute.
   * @return <code>double</code> value for the <code>paramDoubleTwo</code> attribute.
   */
  public double getParamDoubleTwo()
  {
    return paramDoubleTwo;
  }
  
  // =========== paramDoubleThree ===========

  /**
   * Set the <code>paramDoubleThree</code> attribute.
   * @param value <code>double</code> value for the <code>paramDoubleThree</code> attribute.
   */
  public void setParamDoubleThree(final double value)
  {
	  paramDoubleThree = value;
  }

  /**
   * Retrieve the <code>paramDoubleThree</code> attribute.
   * @return <code>double</code> value for the <code>paramDoubleThree</code> attribute.
   */
  public double getParamDoubleThree()
  {
    return paramDoubleThree;
  }
  
  // =========== paramDoubleFour ===========

  /**
   * Set the <code>paramDoubleFour</code> attribute.
   * @param value <code>double</code> value for the <code>paramDoubleFour</code> attribute.
   */
  public void setParamDoubleFour(final double value)
  {
	  paramDoubleFour = value;
  }

  /**
   * Retrieve the <code>paramDoubleFour</code> attribute.
   * @return <code>double</code> value for the <code>paramDoubleFour</code> attribute.
   */
  public double getParamDoubleFour()
  {
    return paramDoubleFour;
  }
  
  // =========== paramDoubleFive ===========

  /**
   * Set the <code>paramDoubleFive</code> attribute.
   * @param value <code>double</code> value for the <code>paramDoubleFive</code> attribute.
   */
  public void setParamDoubleFive(final double value)
  {
	  paramDoubleFive = value;
  }

  /**
   * Retrieve the <code>paramDoubleFive</code> attribute.
   * @return <code>double</code> value for the <code>paramDoubleFive</code> attribute.
   */
  public double getParamDoubleFive()
  {
    return paramDoubleFive;
  }

  // =========== paramDoubleSix ===========

  /**
   * Set the <code>paramDoubleSix</code> attribute.
   * @param value <code>double</code> value for the <code>paramDoubleSix</code> attribute.
   */
  public void setParamDoubleSix(final double value)
  {
	  paramDoubleSix = value;
  }

  /**
   * Retrieve the <code>paramDoubleSix</code> attribute.
   * @return <code>double</code> value for the <code>paramDoubleSix</code> attribute.
   */
  public double getParamDoubleSix()
  {
    return paramDoubleSix;
  }
  
  // =========== paramDoubleSeven ===========

  /**
   * Set the <code>paramDoubleSeven</code> attribute.
   * @param value <code>double</code> value for the <code>paramDoubleSeven</code> attribute.
   */
  public void setParamDoubleSeven(final double value)
  {
	  paramDoubleSeven = value;
  }

  /**
   * Retrieve the <code>paramDoubleSeven</code> attribute.
   * @return <code>double</code> value for the <code>paramDoubleSeven</code> attribute.
   */
  public double getParamDoubleSeven()
  {
    return paramDoubleSeven;
  }
  
  // =========== paramDoubleEight ===========

  /**
   * Set the <code>paramDoubleEight</code> attribute.
   * @param value <code>double</code> value for the <code>paramDoubleEight</code> attribute.
   */
  public void setParamDoubleEight(final double value)
  {
	  paramDoubleEight = value;
  }

  /**
   * Retrieve the <code>paramDoubleEight</code> attribute.
   * @return <code>double</code> value for the <code>paramDoubleEight</code> attribute.
   */
  public double getParamDoubleEight()
  {
    return paramDoubleEight;
  }
  
  // =========== paramDoubleNine ===========

  /**
   * Set the <code>paramDoubleNine</code> attribute.
   * @param value <code>double</code> value for the <code>paramDoubleNine</code> attribute.
   */
  public void setParamDoubleNine(final double value)
  {
	  paramDoubleNine = value;
  }

  /**
   * Retrieve the <code>paramDoubleNine</code> attribute.
   * @return <code>double</code> value for the <code>paramDoubleNine</code> attribute.
   */
  public double getParamDoubleNine()
  {
    return paramDoubleNine;
  }
  
  // =========== paramDoubleTen ===========

  /**
   * Set the <code>paramDoubleTen</code> attribute.
   * @param value <code>double</code> value for the <code>paramDoubleTen</code> attribute.
   */
  public void setParamDoubleTen(final double value)
  {
	  paramDoubleTen = value;
  }

  /**
   * Retrieve the <code>paramDoubleTen</code> attribute.
   * @return <code>double</code> value for the <code>paramDoubleTen</code> attribute.
   */
  public double getParamDoubleTen()
  {
    return paramDoubleTen;
  }
  
  /**
   * Compare this <code>PerfData</code> instance to another by their <code>paramOne</code> values.
   * @param theObject Other <code>PerfData</code> instance.
   * @return result of comparing the <code>paramOne</code> values; -1 if the other object is not a
   *         <code>PerfData</code>. A null value sorts before any non-null value.
   */
  @Override
  public int compareTo(final Object theObject)
  {
    // -1 is the fallback for a non-PerfData argument or null. A null paramOne sorts before any
    // non-null paramOne, and two null paramOne values compare as equal.
    int retValue = -1;

    // instanceof is false for null, so compareTo(null) returns -1 rather than throwing.
    if (theObject instanceof PerfData) {
      final String localValue = paramOne;
      // The other instance's private field is read directly. A subclass overriding getParamOne
      // therefore does not change the ordering.
      final String objectValue = ((PerfData) theObject).paramOne;
      if ((null != localValue) && (objectValue != null)) {
        // This is String.compareTo, so the ordering is by UTF-16 code unit, case-sensitive and not
        // locale-aware. For example, "Zeta" sorts before "alpha" because 'Z' (90) is less than 'a'
        // (97). The result is the difference of the first differing chars or of the lengths, not
        // just -1, 0 or 1.
        retValue = localValue.compareTo(objectValue);
      } else if (null == localValue) {
        retValue = (objectValue == null) ? 0 : -1;
      } else {
        retValue = 1;
      }
    }
    return retValue;
  }
  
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
