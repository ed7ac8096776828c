package oracle.sysman.core.jobs.activity.service.repository;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * RecurringParser implementation for RECUR type of input rrule string
 */
public class ICalRecurringParser implements RecurringParser {

  public static final String MINUTELY="MINUTELY";
  public static final String WEEKLY="WEEKLY";
  public static final String HOURLY="HOURLY";
  public static final String DAILY="DAILY";
  public static final String MONTHLY="MONTHLY";
  public static final String YEARLY="YEARLY";
  public static final String INTERVAL="INTERVAL";
  public static final String BYWDAYLIST="BYWDAYLIST";
  public static final String BYMODAYLIST="BYMODAYLIST";
  public static final String BYYRDAYLIST="BYYRDAYLIST";

  /**
   * Accepts exactly FREQ=<frequency>;<key>=<values>, with no leading or trailing comma. The
   * lookbehind on \7 rejects a repeated weekday such as MO,MO; numeric lists may repeat, and
   * duplicates then collapse in the HashSet.
   */
  public static final String VALID_REGEX="^FREQ=(\\b"+ MINUTELY +"\\b|\\b"+ HOURLY +"\\b|\\b"+ DAILY +"\\b"+
          "|\\b"+ WEEKLY +"\\b|\\b"+ MONTHLY +"\\b|\\b"+ YEARLY +"\\b){1};"+
          "(\\b"+ INTERVAL +"\\b|\\b"+ BYWDAYLIST +"\\b|\\b"+ BYMODAYLIST +"\\b|\\b"+ BYYRDAYLIST +"\\b)=(?![,])"+
          "((\\d*|[,]?|-1)+|((((\\bMO\\b)"+"|\\bSU\\b|\\bTU\\b|\\bWE\\b"+
          "|\\bTH\\b|\\bFR\\b|\\bSA\\b)(?!.*\\7)|[,]?)+))(?<![,])$";

  private String type;
  private String intervalKey;
  /**
   * Static and rebuilt on every parse, so the configurators read whatever the most recent parse
   * stored; parse holds the class lock while storing and reading them, so parse calls run one at a time.
   */
  private static Set<String> values;

  /**
   * WEEKLY appears twice: with INTERVAL it maps to code 9, and with a day list it maps to code 4.
   * getFrequencyByType tells them apart by the hasInterval flag.
   */
  enum Frequency {
    MINUTELY(ICalRecurringParser.MINUTELY, 2, true, intervalConfigurator),
    HOURLY(ICalRecurringParser.HOURLY, 8, true, intervalConfigurator),
    DAILY(ICalRecurringParser.DAILY, 3, true, intervalConfigurator),
    WEEKLY(ICalRecurringParser.WEEKLY, 9, true, intervalConfigurator),
    BY_WEEK_DAY(ICalRecurringParser.WEEKLY, 4, false, dayOfWeekConfigurator),
    MONTHLY(ICalRecurringParser.MONTHLY, 5, false, dayOfMonthConfigurator),
    YEARLY(ICalRecurringParser.YEARLY, 6, false, dayOfYearConfigurator);

    private transient BiConsumer<Schedule, Frequency> configurator;
    private String type;
    private int code;
    private boolean hasInterval;

    Frequency(String type, int code, boolean hasInterval, BiConsumer<Schedule, Frequency> configurator) {
      this.type = type;
      this.code = code;
      this.hasInterval = hasInterval;
      this.configurator = configurator;
    }

    /**
     * HOURLY, DAILY and MINUTELY exist only with an interval, and MONTHLY and YEARLY only without
     * one; any other pairing, such as FREQ=DAILY;BYMODAYLIST=1, throws.
     */
    public static Frequency getFrequencyByType(String type, boolean hasInterval) {
      return Arrays.stream(Frequency.values())
          .filter(f -> f.getType().equals(type) && f.isIntervalUsed() == hasInterval)
          .findFirst().orElseThrow(
              () -> new JobServiceSystemException("ICalRecurringParser: Cannot find Frequency for given type " + type + " with internal set to " + hasInterval));
    }

    String getType() {
      return type;
    }

    int getCode() {
      return code;
    }

    BiConsumer<Schedule, Frequency> getConfigurator() {
      return configurator;
    }

    boolean isIntervalUsed() {
      return hasInterval;
    }
  }

  static enum Day {
    SU(1),
    MO(2),
    TU(3),
    WE(4),
    TH(5),
    FR(6),
    SA(7);

    private int code;

    Day(int code) {
      this.code = code;
    }

    int getCode() {
      return code;
    }
  }

  /**
   * Base on passed in recurring string parse it into supported regex format
   * and configure {@link Schedule} with new parameters
   *
   * @param recurring String in format of RECUR production,
   *                  example FREQ=MINUTELY;INTERVAL=3
   * @param schedule schedule object which should be configured with passed parameters
   *
   * @throws JobServiceSystemException when given String is not supported, invalid
   */
  public void parse(String recurring, Schedule schedule) {
    // The order matters: the regex check guarantees both ';' and '=' parts exist, so parseRecurring
    // only has to reject an empty value part, and configure needs the type and values
    // that parseRecurring stored.
    synchronized (ICalRecurringParser.class) {
      validateRegex(recurring);
      parseRecurring(recurring);
      configure(schedule);
    }
  }

  private void parseRecurring(String recurring) {
    String[] splitRec = recurring.split(";");
    // For FREQ=MINUTELY;INTERVAL=3, type becomes MINUTELY, intervalKey becomes INTERVAL and values
    // becomes {"3"}.
    type = splitRec[0].split("=")[1];
    String[] splitedInterval = splitRec[1].split("=");
    if (splitedInterval.length < 2) {
      throw new JobServiceSystemException("Error parsing recurring string from schedule: " + recurring);
    }
    intervalKey = splitedInterval[0];
    values = new HashSet<>();
    Arrays.stream(splitedInterval[1].split(",")).forEach(x -> values.add(x));
  }

  private void validateRegex(String recurring) {
   Pattern p = Pattern.compile(VALID_REGEX);
   Matcher m = p.matcher(recurring);
   if (!m.matches()) {
     throw new JobServiceSystemException("Error parsing recurring string from schedule: " + recurring);
   }
  }

  private void configure(Schedule schedule) {
    // Only the key INTERVAL selects an interval frequency; every BY*LIST key selects a day-based
    // one.
    Frequency f = Frequency.getFrequencyByType(type, INTERVAL.equals(intervalKey));
    f.getConfigurator().accept(schedule, f);
  }

  static BiConsumer<Schedule, Frequency> intervalConfigurator = (s, f) -> {
    s.setFrequencyCode(f.getCode());
    // If several comma-separated numbers are given, only one is used, and which one depends on
    // HashSet iteration order.
    Optional<String> samePart = values.stream().findFirst();
    s.setInterval(Integer.parseInt(samePart.orElseThrow(
        () -> new JobServiceSystemException("ICalRecurringParser: Cannot get interval value"))), f.getCode());
  };

  static BiConsumer<Schedule, Frequency> dayOfWeekConfigurator = (s, f) -> {
    s.setFrequencyCode(f.getCode());
    // Day codes run 1 for SU up to 7 for SA. The order of the array follows HashSet iteration, not
    // the input order.
    s.setDays(values.stream().mapToInt(x -> Day.valueOf(x).getCode()).toArray());
  };

  static BiConsumer<Schedule, Frequency> dayOfMonthConfigurator = (s, f) -> {
    s.setFrequencyCode(f.getCode());
    // The regex also admits -1 and empty digits, so Integer.parseInt can still throw here on input
    // like an empty element.
    s.setDays(values.stream().mapToInt(Integer::parseInt).toArray());
  };

  static BiConsumer<Schedule, Frequency> dayOfYearConfigurator = (s, f) -> {
    s.setFrequencyCode(f.getCode());
    int[] nthDay = new int[values.size()];
    int[] month = new int[values.size()];
    // Day-of-year numbers are resolved against the current year, so 60 gives Feb 29 in a leap year
    // and Mar 1 otherwise. Values of 0, -1 or above the year's length make withDayOfYear throw.
    List<LocalDate> dates = values.stream().mapToInt(Integer::parseInt).
        boxed().map(x -> LocalDate.now().withDayOfYear(x)).collect(Collectors.toList());
    for (int i = 0; i < dates.size(); ++i) {
      nthDay[i] = dates.get(i).getDayOfMonth();
      month[i] = dates.get(i).getMonthValue();
    }
    s.setDays(nthDay);
    s.setMonths(month);
  };

}
