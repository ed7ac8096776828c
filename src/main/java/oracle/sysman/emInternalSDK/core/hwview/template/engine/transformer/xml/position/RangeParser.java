/*
 * Parses a usePositions string, either "from..to" or a comma list, into an ordered map from
 * zero-based internal index to the location number. Instances are cached by string in a static map
 * and never change after construction. Lookups go both ways, and reverseOrder is true only for a
 * descending range.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.HwViewErrMsgID;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.WrongTemplateDefinitionException;

public class RangeParser {
  private static final String RANGE_SEPARATOR_REGEX = "\\.\\.";
  private static final String POSITIONS_SEPARATOR_REGEX = "[ ]*,[ ]*";
  private static final Pattern RANGE_PATTERN = Pattern.compile("(\\d+)" + RANGE_SEPARATOR_REGEX + "(\\d+)");
  /**
   * The separator tolerates spaces around commas, as in "3 , 5,7"; the range form allows no
   * spaces.
   */
  private static final Pattern POSITIONS_PATTERN = Pattern.compile("(\\d+)" + "(" + POSITIONS_SEPARATOR_REGEX + "\\d+)*");

  /**
   * Cache keyed by the range string; a concurrent map, so it is safe to share between callers.
   */
  private static final Map<String, RangeParser> instances = new ConcurrentHashMap<>();

  private final String range;
  private final Type type;
  /**
   * Location numbers in internal-index order, taken from the mapping.
   */
  private final List<Integer> customPositions;
  private final boolean reverseOrder;
  /**
   * Read-only insertion-ordered map: "4..1" gives 0->4, 1->3, 2->2, 3->1.
   */
  private final Map<Integer, Integer> mapping;

  public static enum Type {
    POSITIONS,
    RANGE
  }

  /**
   * Each distinct string is parsed at most once per cache entry; a string that fails to parse
   * throws and is not cached.
   */
  public static RangeParser getInstance(final String range) {
    RangeParser instance = instances.get(range);
    if (instance == null) {
      instance = new RangeParser(range);
      instances.put(range, instance);
    }
    return instance;
  }

  private RangeParser(final String range) {
    this.range = Objects.requireNonNull(range, "Range attribute cannot be null.");
    // The range form is tried first; anything matching neither pattern is rejected as a template
    // error.
    if (RANGE_PATTERN.matcher(range).matches()) {
      final String[] parts = range.split(RANGE_SEPARATOR_REGEX);
      final int rangeFrom = Integer.parseInt(parts[0]);
      final int rangeTo = Integer.parseInt(parts[1]);
      this.type = Type.RANGE;
      // Equal ends such as "3..3" make one entry and count as not reversed.
      this.reverseOrder = rangeFrom > rangeTo;
      mapping = createRangeMapping(rangeFrom, rangeTo);
    } else if (POSITIONS_PATTERN.matcher(range).matches()) {
      this.type = Type.POSITIONS;
      this.reverseOrder = false;
      mapping = createPositionsMapping(range);
    } else {
      throw new WrongTemplateDefinitionException(HwViewErrMsgID.EMS2510, range);
    }
    customPositions = Collections.unmodifiableList(new ArrayList<>(mapping.values()));
  }

  private Map<Integer, Integer> createRangeMapping(final int rangeFrom, final int rangeTo) {
    final Map<Integer, Integer> mapping = new LinkedHashMap<>();
    int internalPosition = 0;
    if (rangeFrom < rangeTo) {
      for (int customPosition = rangeFrom; customPosition <= rangeTo; customPosition++) {
        mapping.put(internalPosition++, customPosition);
      }
    } else {
      for (int customPosition = rangeFrom; customPosition >= rangeTo; customPosition--) {
        mapping.put(internalPosition++, customPosition);
      }
    }
    return Collections.unmodifiableMap(mapping);
  }

  private Map<Integer, Integer> createPositionsMapping(final String range) {
    final Map<Integer, Integer> mapping = new LinkedHashMap<>();
    // "3, 5,7" splits into 3, 5 and 7, which map to indexes 0, 1 and 2.
    final String[] parts = range.split(POSITIONS_SEPARATOR_REGEX);
    int internalPosition = 0;
    for (String customPosition: parts) {
      try {
        mapping.put(internalPosition++, Integer.valueOf(customPosition));
      } catch (NumberFormatException e) {
        throw new WrongTemplateDefinitionException(HwViewErrMsgID.EMS2510, range, e);
      }
    }
    return Collections.unmodifiableMap(mapping);
  }

  public Type getType() {
    return type;
  }

  /**
   * Linear scan in index order; when a number appears twice, as in "3,3", the first index is
   * returned. An unknown number throws NullPointerException.
   */
  public int getInternalPosition(final int customPosition) {
    for (Map.Entry<Integer, Integer> entry : mapping.entrySet()) {
      if (entry.getValue() == customPosition) {
        return entry.getKey();
      }
    }
    throw new NullPointerException(String.format("Unable to get internal position for custom position %s. Range: %s", customPosition, range));
  }

  /**
   * An index outside 0 to size-1 throws NullPointerException with the range in the message.
   */
  public int getCustomPosition(final int internalPosition) {
    final Integer customPosition =  mapping.get(internalPosition);
    if (customPosition == null) {
      throw new NullPointerException(String.format("Unable to get custom position for internal position %s. Range: %s", internalPosition, range));
    }
    return customPosition;
  }

  public boolean isReverseOrder() {
    return reverseOrder;
  }

  public List<Integer> getCustomPositions() {
    return customPositions;
  }
}
