/*
 * Static lookup from product code to product name, built once at class load from a fixed table of
 * family, name and code rows. getProductName is the only way to query it, and the class cannot be
 * instantiated. The family column is kept in the table but not used by the lookup. Several rows
 * share the code "NA", and the map keeps one name per code, so for that code the lookup returns
 * the name in the last such row, "HRMS (United Arab Emirates)".
 */
package oracle.sysman.core.servicedata;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper class for Fusion application product names and their associated product codes.
 */
public final class FusionAppProductNames
{
  /**
   * Private so the class is used only through its static members.
   */
  private FusionAppProductNames()
  {
    // Prevent instantiation of this class
  }

  // Each entry: product family, product name, product code.
  private static final String[][] s_products = 
  {
    {"CRM"  , "Email and Web Marketing"                           , "EWM"},
    {"CRM"  , "Trading Community Model"                           , "HZ" },
    {"CRM"  , "Lead Management"                                   , "MKL"},
    {"CRM"  , "Segmentation"                                      , "MKS"},
    {"CRM"  , "Marketing"                                         , "MKT"},
    {"CRM"  , "Opportunity Management"                            , "MOO"},
    {"CRM"  , "Promotions and Deal Management"                    , "MOP"},
    {"CRM"  , "Territory Management"                              , "MOT"},
    {"CRM"  , "Work Management"                                   , "MOW"},
    {"CRM"  , "Enterprise Contracts"                              , "OKC"},
    {"CRM"  , "Sales Catalog"                                     , "QSC"},
    {"CRM"  , "Sales"                                             , "ZBS"},
    {"CRM"  , "Common CRM"                                        , "ZCA"},
    {"CRM"  , "Contact Center Application"                        , "ZCC"},
    {"CRM"  , "Trading Community Hub"                             , "ZCH"},
    {"CRM"  , "Customer Snapshot"                                 , "ZCM"},
    {"CRM"  , "Trading Community Policies"                        , "ZCP"},
    {"CRM"  , "Trading Community Data Quality"                    , "ZCQ"},
    {"CRM"  , "CRM On-demand Extensibility"                       , "ZCX"},
    {"CRM"  , "Marketing Common Components"                       , "ZMC"},
    {"CRM"  , "Applications Common Components"                    , "ZMM"},
    {"CRM"  , "Mobile Sales"                                      , "ZMS"},
    {"CRM"  , "Order Capture Common Components"                   , "ZOC"},
    {"CRM"  , "CRM Outlook Edition"                               , "ZOE"},
    {"CRM"  , "Sales Forecasting"                                 , "ZSF"},
    {"CRM"  , "Sales Prospector"                                  , "ZSP"},

    {"HCM"  , "Advanced Benefits"                                 , "BEN"},
    {"HCM"  , "Compensation"                                      , "CMP"},
    {"HCM"  , "Total Compensation Statements"                     , "CMS"},
    {"HCM"  , "Fast Formula"                                      , "FF" },
    {"HCM"  , "Performance Management"                            , "HRA"},
    {"HCM"  , "HCM Common Architecture"                           , "HRC"},
    {"HCM"  , "Goal Management"                                   , "HRG"},
    {"HCM"  , "Social Connection"                                 , "HRS"},
    {"HCM"  , "Profile Management"                                , "HRT"},
    {"HCM"  , "HCM Configuration Workbench"                       , "HRW"},
    {"HCM"  , "Human Capital Management Country and Vertical Extensions", "HRX"},
    {"HCM"  , "HRMS (China)"                                      , "NA" },
    {"HCM"  , "HRMS (France)"                                     , "NA" },
    {"HCM"  , "HRMS (India)"                                      , "NA" },
    {"HCM"  , "HRMS (Kuwait)"                                     , "NA" },
    {"HCM"  , "HRMS (Netherlands)"                                , "NA" },
    {"HCM"  , "HRMS (Saudi Arabia)"                               , "NA" },
    {"HCM"  , "HRMS (UK)"                                         , "NA" },
    {"HCM"  , "HRMS (US)"                                         , "NA" },
    {"HCM"  , "HRMS (United Arab Emirates)"                       , "NA" },
    {"HCM"  , "Payroll"                                           , "PAY"},
    {"HCM"  , "Human Resources"                                   , "PER"},
    {"HCM"  , "Payroll Test Harness"                              , "PYT"},
    {"HCM"  , "Workforce Lifecycle Manager"                       , "WLM"},
  };
  
  /**
   * A hash map of products indexed by their respective application codes.
   */
  private static final Map<String, String> s_productMap = new HashMap<String, String>(s_products.length);
  /**
   * Fills the map from the table when the class loads; the initial capacity is the row count.
   */
  static
  {
    for (String[] product : s_products)
    {
      // Reads index 1 as the name and index 2 as the code, so every row needs at least three
      // entries.
      final String name = product[1];
      final String code = product[2];
      // put replaces the name for a code seen before, so the last row with a given code decides
      // its name.
      s_productMap.put(code, name);
    }
  }

  /**
   * Returns the name of the product associated with the specified product code, or null if none exists.
   * @param code Product code for which product name is to be extracted.
   * @return The name of the product associated with the specified product code, or null if none exists.
   */
  static public String getProductName(String code)
  {
    // The lookup is exact and case-sensitive: "HZ" gives "Trading Community Model" while "hz"
    // gives null. A null code also gives null, since no entry has a null key.
    final String name = s_productMap.get(code);
    if (name == null)
    {
      return null;
    }
    else
    {
      return name;
    }
  }
}
