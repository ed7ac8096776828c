/*
 * Carries one analytics query request: flags for named queries and for the EM repository, a page
 * number, and the collections of names, query strings, criteria, parameters and compute methods.
 * Each field has a plain getter and setter that store what they are given. Jackson skips unknown
 * properties when it builds the object from a request.
 */
package oracle.sysman.db.restfulapi.analytics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyticsQueryDetails
{
  /**
   * The page number is held as text, so the default is the string "1" and no numeric check is made
   * here.
   */
  public static final String DEFAULT_PAGE_NUMBER = "1";
  /**
   * These are boxed Booleans, so a setter may store null. Null replaces the default rather than
   * falling back to it.
   */
  private Boolean isUseEMRepository = Boolean.FALSE;
  private Boolean isUseNamedQuery = Boolean.TRUE;
  /**
   * Starts at "1" until a request sets another value; any string is stored as given.
   */
  private String pageNumber = DEFAULT_PAGE_NUMBER;
  /**
   * Stays null until set, like queryNames, so readers must allow for an absent list.
   */
  private List<String> computeMethods;

 
  public void setIsUseNamedQuery(Boolean useNamedQuery)
  {
    isUseNamedQuery = useNamedQuery;
  }

  public Boolean getIsUseNamedQuery()
  {
    return isUseNamedQuery;
  }

  public void setQueryNames(List<String> queryNames)
  {
    this.queryNames = queryNames;
  }

  public List<String> getQueryNames()
  {
    return queryNames;
  }

  // The EM repository is off by default, can be turned on from the request
  public Boolean getIsUseEMRepository()
  {
    return isUseEMRepository;
  }

  public void setIsUseEMRepository(Boolean useEM)
  {
    isUseEMRepository = useEM;
  }

  public void setPageNumber(String pageNumber)
  {
    this.pageNumber = pageNumber;
  }

  public String getPageNumber()
  {
    return pageNumber;
  }

  public void setDynamicQueryStrings(LinkedHashMap<String, String> dynamicQueryStrings)
  {
    this.dynamicQueryStrings = dynamicQueryStrings;
  }

  public LinkedHashMap<String, String> getDynamicQueryStrings()
  {
    return dynamicQueryStrings;
  }

  public void setParameters(LinkedHashMap<String, String> parameters)
  {
    this.parameters = parameters;
  }

  public LinkedHashMap<String, String> getParameters()
  {
    return parameters;
  }

  /**
   * @param computeMethods
   *          The computeMethods to set.
   */
  public void setComputeMethods(List<String> computeMethods)
  {
    this.computeMethods = computeMethods;
  }

  /**
   * @return Returns the computeMethods.
   */
  public List<String> getComputeMethods()
  {
    return computeMethods;
  }

  /**
   * @param criteria
   *          The criteria to set.
   */
  public void setCriteria(LinkedHashMap<String, String> criteria)
  {
    this.criteria = criteria;
  }

  /**
   * @return Returns the criteria.
   */
  public LinkedHashMap<String, String> getCriteria()
  {
    return criteria;
  }

  public AnalyticsQueryDetails()
  {
  }

  /**
   * LinkedHashMap keeps keys in insertion order, so entries read from a JSON request come back in
   * the order the client wrote them. Each map stays null until set.
   */
  private LinkedHashMap<String, String> dynamicQueryStrings;
  private LinkedHashMap<String, String> criteria;
  private LinkedHashMap<String, String> parameters;
  // List of query names to be evaluated
  private List<String> queryNames;

}
