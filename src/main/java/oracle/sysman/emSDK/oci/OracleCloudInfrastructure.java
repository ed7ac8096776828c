/*
 * Provides a fixed catalogue of cloud realms, each with its domain and list of regions, built once
 * when the class loads. Four region lists are created first and then wrapped in realm objects, and
 * getRealms returns that single shared list. Each list is an unmodifiable view over its own
 * ArrayList copy, so neither callers nor the Arrays.asList backing arrays can change it
 * afterwards. Nothing is read or fetched at run time: adding a region means adding a row to the
 * right list here.
 */
package oracle.sysman.emSDK.oci;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OracleCloudInfrastructure
{
  /**
   * Each row gives the display name, region identifier, location, key, realm key and
   * availability-domain count, in the constructor's order. The realm key is stored per row and is
   * not derived from the list the row sits in. Of the 37 rows, five declare three availability
   * domains and the rest declare one. Rows are kept in list order, which here follows the display
   * names alphabetically, though nothing sorts or checks them.
   */
  private final static List<OCIRegion>    COMMERCIAL_REGIONS = Collections.unmodifiableList(new ArrayList<OCIRegion>(
       Arrays.asList(
         new OCIRegion("Australia East (Sydney)"              , "ap-sydney-1"       , "Sydney, Australia"         , "SYD", "OC1" , 1),
         new OCIRegion("Australia Southeast (Melbourne)"      , "ap-melbourne-1"    , "Melbourne, Australia"      , "MEL", "OC1" , 1),
         new OCIRegion("Brazil East (Sao Paulo)"              , "sa-saopaulo-1"     , "Sao Paulo, Brazil"         , "GRU", "OC1" , 1),
         new OCIRegion("Brazil Southeast (Vinhedo)"           , "sa-vinhedo-1"      , "Vinhedo, Brazil"           , "VCP", "OC1" , 1),
         new OCIRegion("Canada Southeast (Montreal)"          , "ca-montreal-1"     , "Montreal, Canada"          , "YUL", "OC1" , 1),
         new OCIRegion("Canada Southeast (Toronto)"           , "ca-toronto-1"      , "Toronto, Canada"           , "YYZ", "OC1" , 1),
         new OCIRegion("Chile Central (Santiago)"             , "sa-santiago-1"     , "Santiago, Chile"           , "SCL", "OC1" , 1),
         new OCIRegion("Colombia Central (Bogota)"            , "sa-bogota-1"       , "Bogota, Colombia"          , "BOG", "OC1" , 1),
         new OCIRegion("France Central (Paris)"               , "eu-paris-1"        , "Paris, France"             , "CDG", "OC1" , 1),
         new OCIRegion("France South (Marseille)"             , "eu-marseille-1"    , "Marseille, France"         , "MRS", "OC1" , 1),
         new OCIRegion("Germany Central (Frankfurt)"          , "eu-frankfurt-1"    , "Frankfurt, Germany"        , "FRA", "OC1" , 3),
         new OCIRegion("India South (Hyderabad)"              , "ap-hyderabad-1"    , "Hyderabad, India"          , "HYD", "OC1" , 1),
         new OCIRegion("India West (Mumbai)"                  , "ap-mumbai-1"       , "Mumbai, India"             , "BOM", "OC1" , 1),
         new OCIRegion("Israel Central (Jerusalem)"           , "il-jerusalem-1"    , "Jerusalem, Israel"         , "MTZ", "OC1" , 1),
         new OCIRegion("Italy Northwest (Milan)"              , "eu-milan-1"        , "Milan, Italy"              , "LIN", "OC1" , 1),
         new OCIRegion("Japan Central (Osaka)"                , "ap-osaka-1"        , "Osaka, Japan"              , "KIX", "OC1" , 1),
         new OCIRegion("Japan East (Tokyo)"                   , "ap-tokyo-1"        , "Tokyo, Japan"              , "NRT", "OC1" , 1),
         new OCIRegion("Mexico Central (Queretaro)"           , "mx-queretaro-1"    , "Queretaro, Mexico"         , "QRO", "OC1" , 1),
         new OCIRegion("Mexico Northeast (Monterrey)"         , "mx-monterrey-1"    , "Monterrey, Mexico"         , "MTY", "OC1" , 1),
         new OCIRegion("Netherlands Northwest (Amsterdam)"    , "eu-amsterdam-1"    , "Amsterdam, Netherlands"    , "AMS", "OC1" , 1),
         new OCIRegion("Saudi Arabia West (Jeddah)"           , "me-jeddah-1"       , "Jeddah, Saudi Arabia"      , "JED", "OC1" , 1),
         new OCIRegion("Serbia Central (Jovanovac)"           , "eu-jovanovac-1"    , "Jovanovac,Serbia"          , "BEG", "OC20", 1),
         new OCIRegion("Singapore (Singapore)"                , "ap-singapore-1"    , "Singapore,Singapore"       , "SIN", "OC1" , 1),
         new OCIRegion("South Africa Central (Johannesburg)"  , "af-johannesburg-1" , "Johannesburg, South Africa" , "JNB", "OC1" , 1),
         new OCIRegion("South Korea Central (Seoul)"          , "ap-seoul-1"        , "Seoul, South Korea"        , "ICN", "OC1" , 1),
         new OCIRegion("South Korea North (Chuncheon)"        , "ap-chuncheon-1"    , "Chuncheon, South Korea"    , "YNY", "OC1" , 1),
         new OCIRegion("Spain Central (Madrid)"               , "eu-madrid-1"       , "Madrid, Spain"             , "MAD", "OC1" , 1),
         new OCIRegion("Sweden Central (Stockholm)"           , "eu-stockholm-1"    , "Stockholm, Sweden"         , "ARN", "OC1" , 1),
         new OCIRegion("Switzerland North (Zurich)"           , "eu-zurich-1"       , "Zurich, Switzerland"       , "ZRH", "OC1" , 1),
         new OCIRegion("UAE Central (Abu Dhabi)"              , "me-abudhabi-1"     , "Abu Dhabi, UAE"            , "AUH", "OC1" , 1),
         new OCIRegion("UAE East (Dubai)"                     , "me-dubai-1"        , "Dubai, UAE"                , "DXB", "OC1" , 1),
         new OCIRegion("UK South (London)"                    , "uk-london-1"       , "London, United Kingdom"    , "LHR", "OC1" , 3),
         new OCIRegion("UK West (Newport)"                    , "uk-cardiff-1"      , "Newport, United Kingdom"   , "CWL", "OC1" , 1),
         new OCIRegion("US East (Ashburn)"                    , "us-ashburn-1"      , "Ashburn, VA"               , "IAD", "OC1" , 3),
         new OCIRegion("US Midwest (Chicago)"                 , "us-chicago-1"      , "Chicago, IL"               , "ORD", "OC1" , 3),
         new OCIRegion("US West (Phoenix)"                    , "us-phoenix-1"      , "Phoenix, AZ"               , "PHX", "OC1" , 3),
         new OCIRegion("US West (San Jose)"                   , "us-sanjose-1"      , "San Jose, CA"              , "SJC", "OC1" , 1)
       )));
  
  /**
   * Five rows under two realm keys, OC2 and OC3, each with one availability domain; keys are
   * stored exactly as written, with no case change.
   */
  private final static List<OCIRegion>    US_GOV_REGIONS = Collections.unmodifiableList(new ArrayList<OCIRegion>(
       Arrays.asList(
         new OCIRegion("US Gov East (Ashburn)"                , "us-langley-1"       , "Ashburn, VA"              , "LFI", "OC2" , 1),
         new OCIRegion("US Gov West (Phoenix)"                , "us-luke-1"          , "Phoenix, AZ"              , "LUF", "OC2" , 1),
         new OCIRegion("US DoD East (Ashburn)"                , "us-gov-ashburn-1"   , "Ashburn, VA"              , "ric", "OC3" , 1),
         new OCIRegion("US DoD North (Chicago)"               , "us-gov-chicago-1"   , "Chicago, IL"              , "pia", "OC3" , 1),
         new OCIRegion("US DoD West (Phoenix)"                , "us-gov-phoenix-1"   , "Phoenix, AZ"              , "tus", "OC3" , 1)
       )));
  
  /**
   * Two rows, both with realm key OC4 and one availability domain.
   */
  private final static List<OCIRegion>    UK_GOV_REGIONS = Collections.unmodifiableList(new ArrayList<OCIRegion>(
       Arrays.asList(
         new OCIRegion("UK Gov South (London)"              , "uk-gov-london-1"      , "London, United Kingdom" , "LTN", "OC4" , 1),
         new OCIRegion("UK Gov West (Newport)"              , "uk-gov-cardiff-1"     , "Newport, United Kingdom", "BRS", "OC4" , 1)
       )));

  /**
   * A single row with realm key OC10.
   */
  private final static List<OCIRegion>    AUS_GOV_REGIONS = Collections.unmodifiableList(new ArrayList<OCIRegion>(
       Arrays.asList(
         new OCIRegion("Australia Dedicated Region (Canberra)", "ap-dcc-canberra-1" , "Canberra, Australia" , "WGA", "OC10", 1)
       )));
  /**
   * Must stay below the region lists it names, because Java rejects a static initializer that
   * reads a later-declared static field by simple name. Realms keep this order, and each takes its
   * region list by reference; the US Government realm therefore holds both the OC2 and the OC3
   * rows.
   */
  private final static List<OCIRealm>     REALMS = Collections.unmodifiableList(new ArrayList<OCIRealm>(
      Arrays.asList(
        new OCIRealm("Commercial", "oraclecloud.com"      , COMMERCIAL_REGIONS),
        new OCIRealm("US Government", "oraclegovcloud.com" , US_GOV_REGIONS),
        new OCIRealm("United Kingdom Government", "oci.oraclegovcloud.uk" , UK_GOV_REGIONS),
        new OCIRealm("Australia Government", "oci.oraclecloud10.com" , AUS_GOV_REGIONS)
      )));
  
  /**
   * Get all OCI realms
   * @return List of OCI Realms
   */
  public static List<OCIRealm> getRealms()
  {
    // Returns the same unmodifiable list on every call, so add or remove calls throw
    // UnsupportedOperationException. The region lists reached through each realm's getRegions are
    // unmodifiable too.
    return REALMS;
  }
}
