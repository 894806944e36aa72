package utility;

import exception.format.FieldCannotContainBlankSpaceException;
import exception.format.NameCannotStartOrEndWithSpaceException;
import exception.mandatory.field.EmptyMandatoryFieldException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The Class Utils.
 *
 */
public class Utils {

  /**
   * Check if a date is in a range of two dates.
   *
   * @param testDate the date to test
   * @param startDate the start date of the range
   * @param endDate the end date of the range, or null for an open-ended range
   * @return true if testDate is in range
   */
  public static boolean isDateInRange(LocalDate testDate, LocalDate startDate, LocalDate endDate) {
    // Both bounds are inclusive, so a testDate equal to startDate or endDate is in range. A null
    // endDate removes the upper bound. A null testDate or startDate throws.
    return !testDate.isBefore(startDate) && (endDate == null || !testDate.isAfter(endDate));
  }

  /**
   * Check if a time range overlaps with another time range.
   *
   * @param rangeStartTime the start time of the main range
   * @param rangeEndTime the end time of the main range
   * @param testStartTime the start time of the sub range
   * @param testEndTime the end time of the sub range
   * @return true if sub range is overlapping with main range
   */
  public static boolean isTimeInRange(LocalTime rangeStartTime, LocalTime rangeEndTime, LocalTime testStartTime,
                                      LocalTime testEndTime) {
    // True if the test start lies in the range, the test end lies in it, or the test range covers
    // the whole range. All bounds are inclusive, so 10:00-11:00 and 11:00-12:00 count as
    // overlapping.
    return (testStartTime.compareTo(rangeStartTime) >= 0 && testStartTime.compareTo(rangeEndTime) <= 0) || (testEndTime.compareTo(rangeStartTime) >= 0 && testEndTime.compareTo(rangeEndTime) <= 0) || (testStartTime.compareTo(rangeStartTime) <= 0 && testEndTime.compareTo(rangeEndTime) >= 0);
  }

  /**
   * Convert XMLGregorianCalendar to LocalDateTime.
   *
   * @param xgc the XMLGregorianCalendar to convert
   * @return the LocalDateTime
   */
  public static LocalDateTime XMLGregorianToLocalDateTime(XMLGregorianCalendar xgc) {
    // Null input yields null rather than an exception.
    LocalDateTime result = null;

    if (xgc != null) {
      // The local time is read in the calendar's own zone when it has one; it is not shifted to
      // the system zone.
      result = xgc.toGregorianCalendar().toZonedDateTime().toLocalDateTime();
    }

    return result;
  }

  /**
   * Convert LocalDateTime to XMLGregorianCalendar .
   *
   * @param dateTime the LocalDateTime to convert
   * @return the XMLGregorianCalendar
   * @throws DatatypeConfigurationException the datatype configuration exception
   */
  public static XMLGregorianCalendar localDateTimeToXmlGregorian(LocalDateTime dateTime)
      throws DatatypeConfigurationException {

    if (dateTime == null) {
      return null;
    }

    // The value is taken as system-default-zone time, so the XML value carries that zone's offset.
    ZonedDateTime zoneDateTime = ZonedDateTime.of(dateTime, ZoneId.systemDefault());

    GregorianCalendar gregorianCalendar = GregorianCalendar.from(zoneDateTime);

    // A new DatatypeFactory is created on every call.
    return DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
  }

  /**
   * Throws an exception if the newValue is empty or null.
   *
   * @param fieldName the name of the field, thrown with the exception
   * @param newValue the value to check, if it is empty or null
   */
  /*
   * In case the newValue is an empty string or null the system throws new EmptyMandatoryFieldException.
   */
  public static void checkEmpty(String fieldName, String newValue) {
    // Only null and "" fail; a string of spaces passes.
    if (newValue == null || newValue.isEmpty()) {
      throw new EmptyMandatoryFieldException(fieldName);
    }
  }

  /**
   * Throws an exception if the newValue starts or ends with a blank space.
   *
   * @param fieldName the name of the field, thrown with the exception
   * @param newValue the value to check
   */
  /*
   * In case the newValue starts or ends with a blank space the system throws new NameCannotStartOrEndWithSpaceException.
   */
  public static void checkStartsOrEndsWithBlankSpaces(String fieldName, String newValue) {

    // Only the space character is checked, so a leading tab passes. A null newValue throws
    // NullPointerException, so call checkEmpty first.
    if (newValue.startsWith(" ") || newValue.endsWith(" ")) {
      throw new NameCannotStartOrEndWithSpaceException(fieldName);
    }
  }

  /**
   * Throws an exception if the newValue contains a blank space.
   *
   * @param fieldName the name of the field, thrown with the exception
   * @param newValue the value to check
   */
  /*
   * In case the newValue contains a blank space the system throws new FieldCannotContainBlankSpaceException.
   */
  public static void checkContainsBlankSpaces(String fieldName, String newValue) {

    // Tabs and other whitespace are not matched, only the plain space.
    if (newValue.contains(" "))
      throw new FieldCannotContainBlankSpaceException(fieldName);
  }

  /**
   * Check if a string is a valid email.
   * <p>
   * basic rules: the local part may contain alphanumeric characters and
   * _+&amp;*- separated by dots, domain names are only allowed to contain
   * alphanumeric characters and hyphens, and the top level domain has 1 to 7
   * letters
   *
   * @param email the email to check, format: xxx@yyy.zz
   * @return true if the email is valid
   */
  public static boolean isEmailValid(String email) {
    // regex pattern:
    String emailRegex = "^[a-zA-Z0-9_+&*-]+(?:\\."
        + "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-z"
        + "A-Z]{1,7}$";

    Pattern pat = Pattern.compile(emailRegex);
    // Null is invalid here, unlike in isPhoneValid.
    if (email == null)
      return false;
    return pat.matcher(email).matches();
  }

  /**
   * Checks if a string is a valid phone number.
   * <p>
   * basic rules:
   * <p>
   * can't have letters, starts with 0 followed by one or two digits, can have
   * a '-' before the last seven digits; null is considered valid
   *
   * @param phone the phone to check, format: 0xx-xxxxxxx
   * @return true if the phone is valid
   */
  public static boolean isPhoneValid(String phone) {
    // regex pattern:
    String phoneRegex = "^0\\d([\\d]{0,1})([-]{0,1})\\d{7}$";
    // The pattern is 0, one digit, an optional third digit, an optional hyphen, then exactly seven
    // digits. So 0521234567 and 052-1234567 pass, but 05-12345678 fails.
    Pattern pat = Pattern.compile(phoneRegex);
    // Null counts as valid so an optional phone can stay unset. An empty string does not match.
    if (phone == null)
      return true;
    return pat.matcher(phone).matches();
  }

  /**
   * Returns the rest, after the tag, of the first arg that starts with the given tag.
   *
   * @param args the args list
   * @param tag the tag to search for
   * @return the arg value, or null if tag not found in the list
   */
  public static String getArgByTag(String[] args, String tag) {
    // The first match in array order wins: with tag "--name=", "--name=x" gives "x". An arg equal
    // to the tag gives "", not null. An empty tag matches the first arg.
    return Arrays.stream(args)
        .filter(arg -> arg.startsWith(tag))
        .map(arg -> arg.substring(tag.length()))
        .findFirst()
        .orElse(null);
  }

  /**
   * Return null if the string is empty, else return the string.
   *
   * @param str the string to check
   * @return null if the string is empty, else the string
   */
  public static String nullIfEmpty(String str) {
    String resultStr = str;
    // Only "" becomes null. Null stays null, and whitespace-only strings are kept.
    if (str != null && str.isEmpty()) {
      resultStr = null;
    }
    return resultStr;
  }
}
