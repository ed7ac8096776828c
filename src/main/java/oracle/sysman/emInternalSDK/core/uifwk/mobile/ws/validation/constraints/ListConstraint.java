/*
 * Parses and checks a listing request's paging and sort values in the constructor, refusing any
 * bad one with ConstraintViolationException. Only after every check passes does it add the page
 * start and length to the given filters as bindings, so a refused request leaves the filters
 * untouched. parse turns each text into an int, and the getters return the values the constructor
 * kept.
 */
package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints;

import java.text.MessageFormat;
import java.util.List;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterBinding;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterType;

/**
 * The paging and order of a listing request: where the page starts (startIndex, from 0), how long
 * it is (fetchSize), the columns to order on (by their client names) and the direction (ASC or
 * DESC). The page's start and length are bound to the filters as startIndex and fetchSize.
 */
public class ListConstraint extends Constraint
{
  /**
   * Page length used when the request gives no fetchSize.
   */
  public static final int DEFAULT_FETCH_SIZE = 25;

  private static final String START_INDEX_CONSTRAINT_FORMAT = "Illegal startIndex: {0}.";
  private static final String FETCH_SIZE_CONSTRAINT_FORMAT = "Illegal fetchSize: {0}.";
  private static final String SORT_DIR_CONSTRAINT_FORMAT = "Illegal sortDir: {0}.";

  private final int startIndex;
  private final int fetchSize;
  private final String sortDir;
  private final List<String> sort;
  private final Filters filters;

  public ListConstraint(String startIndex, String fetchSize, String sortDir, List<String> sort,
                        Filters filters) throws ConstraintViolationException
  {
    // startIndex: null gives 0, " 5 " gives 5, and "-1" or "abc" is refused.
    this.startIndex = parse(startIndex, 0, 0, START_INDEX_CONSTRAINT_FORMAT);
    // fetchSize must be at least 1: null gives 25, "0" is refused.
    this.fetchSize = parse(fetchSize, DEFAULT_FETCH_SIZE, 1, FETCH_SIZE_CONSTRAINT_FORMAT);
    // A null sortDir is allowed. Any other value must be ASC or DESC in any case, and it is kept
    // as given, so "asc" stays lower case.
    if (sortDir != null && !"ASC".equalsIgnoreCase(sortDir) && !"DESC".equalsIgnoreCase(sortDir))
    {
      throw new ConstraintViolationException(MessageFormat.format(SORT_DIR_CONSTRAINT_FORMAT, sortDir));
    }
    this.sortDir = sortDir;
    this.sort = sort;
    this.filters = filters;
    // filters must not be null; the bound values are the parsed ints, not the request's text.
    filters.addBinding(new ParameterBinding("startIndex", this.startIndex, ParameterType.INT, false));
    filters.addBinding(new ParameterBinding("fetchSize", this.fetchSize, ParameterType.INT, false));
  }

  /**
   * A null value gives the default. An empty or blank text is not null, so it fails parsing and is
   * refused, and the message quotes the untrimmed text.
   */
  private static int parse(String value, int defaultValue, int least, String format)
    throws ConstraintViolationException
  {
    if (value == null)
      return defaultValue;
    try
    {
      int n = Integer.parseInt(value.trim());
      if (n >= least)
        return n;
    }
    catch (NumberFormatException e)
    {
      // refused below
    }
    throw new ConstraintViolationException(MessageFormat.format(format, value));
  }

  public int getStartIndex()
  {
    return startIndex;
  }

  public int getFetchSize()
  {
    return fetchSize;
  }

  public String getSortDir()
  {
    return sortDir;
  }

  public List<String> getSort()
  {
    return sort;
  }

  public Filters getFilters()
  {
    return filters;
  }
}
