/*
 * Wraps one mutable Calendar, cNow, with setters, getters, arithmetic and formatting; every
 * instance method reads or changes that single calendar. Constructors build it from the current
 * time, fields, epoch milliseconds, a timestamp string, a patterned string, a Date or a given
 * Calendar, which is shared rather than copied. Static helpers convert between Calendar, Date and
 * Timestamp and build calendars relative to now. Months follow Calendar and run 0 to 11; clone
 * gives an independent copy.
 */
package com.android.generic;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime implements Cloneable {
	
	private Calendar cNow = Calendar.getInstance();
		
	public DateTime(){
	}
	
	public DateTime(int year, int month, int day) {
		// Month is zero-based, so 0 is January; set leaves MILLISECOND at its value from
		// construction time.
		cNow.set(year, month, day, 0, 0, 0);
	}
	
	public DateTime(int year, int month, int day, int hourOfDay, int minute, int second) {
		cNow.set(year, month, day, hourOfDay, minute, second);
	}
	
	/**
	 *  毫秒从1970起的long值
	 */
	public DateTime(long milliseconds){
		cNow.setTimeInMillis(milliseconds);
	}
	
	/**
	 * 日期格式yyyy-MM-dd HH:mm:ss
	 * @param sDate
	 */
	public DateTime(String sDate){
		// Timestamp.valueOf accepts only yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
		// IllegalArgumentException otherwise, e.g. for a date with no time part.
		java.sql.Timestamp ts = java.sql.Timestamp.valueOf(sDate);
		cNow = timestamp2Calendar(ts);
	}
	
	public DateTime(String sDate, String format){
		// string2Date returns null for an empty or unparsable value or pattern; date2Calendar then
		// hands that null to Calendar.setTime, which throws NullPointerException.
		Date date = string2Date(sDate, format);
		cNow = date2Calendar(date);
	}
	
	public DateTime(Calendar calendar){
		// Keeps the caller's Calendar itself, so set and add calls here also change it, and the
		// reverse.
		cNow = calendar;
	}
	
	public DateTime(Date date){
		cNow = date2Calendar(date);
	}
	
	public long getTimeInMillis() {
		return cNow.getTimeInMillis();
	}
	
	public Calendar getCalendar(){
		// Returns the live calendar, not a copy.
		return cNow;
	}
	
	public void setCalendar(Calendar calendar){
		cNow = calendar;
	}
		
	public void setYear(int year){
		cNow.set(Calendar.YEAR, year);
	}
	
	public void setMonth(int month){
		cNow.set(Calendar.MONTH, month); 
	}
	
	/**
	 *  1-31
	 */
	public void setDayOfMonth(int dayOfMoth){
		// Calendar is lenient by default, so a value such as 32 rolls into the following month.
		cNow.set(Calendar.DAY_OF_MONTH, dayOfMoth);
	}
	
	public void setHourOfDay(int hour){
		cNow.set(Calendar.HOUR_OF_DAY, hour);
	}
	
	public void setMinute(int minute){
		cNow.set(Calendar.MINUTE, minute);
	}
	
	public void setSeconde(int seconde){
		cNow.set(Calendar.SECOND, seconde);
	}
	
	public void setTime(int hour, int minute, int seconde) {
		setHourOfDay(hour);
		setMinute(minute);
		setSeconde(seconde);
	}
	
	/**
	 *  get the year, such as 2009 
	 */
	public int getYear(){
		if(cNow!=null) return cNow.get(Calendar.YEAR);
		return 0;
	}
	
	/**
	 * //0-11
	 * //One day in Month, form 0 to 11 , 0 mean Jan
	 */
	public int getMonth(){
		if(cNow!=null) return cNow.get(Calendar.MONTH);
		return 0;
	}
	
	/**
	 * One day in month,end up with 30 or other num rely on the actual day
	 */
	public int getDayOfMonth(){
		if(cNow!=null) return cNow.get(Calendar.DAY_OF_MONTH);
		return 0;
	}
	
	/**
	 *  get Week
	 */
	public int getDayOfWeek(){
		if(cNow!=null) return cNow.get(Calendar.DAY_OF_WEEK);
		return 0;
	}
	
	public String getWeekName() {
		String strWeekName = "";
		int nWeek = getDayOfWeek();
		// Maps DAY_OF_WEEK 1 (Sunday) through 7 (Saturday) to Chinese weekday names; any other
		// value leaves the empty string.
		switch (nWeek) {
		case 1:
			strWeekName = "星期日";
			break;
		case 2:
			strWeekName = "星期一";
			break;
		case 3:
			strWeekName = "星期二";
			break;
		case 4:
			strWeekName = "星期三";
			break;
		case 5:
			strWeekName = "星期四";
			break;
		case 6:
			strWeekName = "星期五";
			break;
		case 7:
			strWeekName = "星期六";
			break;
		default:
			break;
		}
		return strWeekName;	
	}
	
	/**
	 * 24 using
	 */
	public int getHourOfDay(){
		if(cNow!=null) return cNow.get(Calendar.HOUR_OF_DAY);
		return 0;
	}
	
	public int getMinute(){
		if(cNow!=null) return cNow.get(Calendar.MINUTE);
		return 0;
	}
	
	public int getSecond(){
		if(cNow!=null) return cNow.get(Calendar.SECOND);
		return 0;
	}
	
	public int getMillsecond(){
		if(cNow!=null) return cNow.get(Calendar.MILLISECOND);
		return 0;
	}
	/**
	 * 获取天的开始时间
	 */
	public String getBeginOfDay() {
		// Digits and colons are not pattern letters, so 00:00:00 is copied literally after the
		// formatted date; cNow is not changed.
		return format(cNow, "yyyy-MM-dd 00:00:00");
	}
	
	/**
	 * 获取天的结束时间
	 */
	public String getEndOfDay() {
		return format(cNow, "yyyy-MM-dd 23:59:59");
	}
	
	/**
	 * 获取日期，标准格式 yyyy-MM-dd
	 */
	public String getStandardDate() {
		return format(cNow, "yyyy-MM-dd");
	}
	
	/**
	 * 获取日期时间，标准格式 yyyy-MM-dd HH:mm:ss
	 */
	public String getStandardDateTime() {
		return format(cNow, "yyyy-MM-dd HH:mm:ss");
	}
	
	public boolean isToday(){
		DateTime now = new DateTime();
		// Compares calendar fields, not milliseconds, so any time on the same year, month and day
		// counts.
		return this.getYear() == now.getYear() && this.getMonth() == now.getMonth() 
				&& this.getDayOfMonth() == now.getDayOfMonth();
	}
	
	public Date getDate(){
		return calendar2Date(cNow);
	}

	public void addDayOfMonth(int vlaue) {
		// Calendar.add carries into larger fields, e.g. adding 1 to the 31st of a 31-day month
		// gives the 1st of the next; negative values move back.
		cNow.add(Calendar.DAY_OF_MONTH, vlaue);
	}
	
	public void addMonth(int vlaue){
		// A day past the end of the target month is clamped, e.g. the 31st plus one month into a
		// 30-day month lands on the 30th.
		cNow.add(Calendar.MONTH, vlaue);
	}
	
	public void addYear(int vlaue){
		cNow.add(Calendar.YEAR, vlaue);
	}
	
	public void addMinute(int vlaue){
		cNow.add(Calendar.MINUTE, vlaue);
	}
	
	public String format(String format){
		return format(cNow,format);
	}
	
	@Override
	public DateTime clone() {
		DateTime o = null;
        try {
            o = (DateTime) super.clone();
            // Object.clone copies only the field reference, so the calendar is cloned separately
            // to keep the two instances independent.
            o.cNow = (Calendar) cNow.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }
	
	/**
	 *  获得本年的开始天
	 */
	public static Calendar getBeginDayOfYear() {
		Calendar calendar = Calendar.getInstance();
		// Keeps the current year and zeroes every smaller field down to milliseconds, giving the
		// first instant of January 1.
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
	
	/**
	 * 本月的第一天
	 */
	public static Calendar getFirstDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		return calendar;
	}
	
	/**
	 * 本月的最后一天 
	 */
	public static Calendar getLastDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		// getActualMaximum gives this month's real length, e.g. 28 or 29 for February; time of day
		// stays current.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendar;
	}
	
	/**
	 *  获取昨天的日期
	 */
	public static DateTime yesterday(){
		// 24 * 60 * 60 * 1000 = 86,400,000 ms, subtracted from now.
		final long timsOfDay = 24 * 60 * 60 * 1000;
		Calendar calendar = Calendar.getInstance();
		long timestamp = calendar.getTimeInMillis();
		calendar.setTimeInMillis(timestamp - timsOfDay);
		return new DateTime(calendar);
	}
	
	public static DateTime now(){
		return new DateTime();
	}

	public static DateTime tomorrow(Calendar c){
		final long timsOfDay = 24 * 60 * 60 * 1000;
		Calendar calendar = c != null ? (Calendar) c.clone() : Calendar.getInstance();
		long timestamp = calendar.getTimeInMillis();
		calendar.setTimeInMillis(timestamp + timsOfDay);
		return new DateTime(calendar);
	}
	
	
	/**
	 * Date before
	 * @param offset milliseconds
	 * @return Calendar    
	 */
	public static Calendar before(Calendar c, long offset) {
		// A non-null calendar is moved in place and returned, so the caller's object changes; null
		// means a fresh calendar at now. E.g. offset 3,600,000 moves back one hour.
		Calendar calendar = c != null ? c : Calendar.getInstance();
		long timestamp = calendar.getTimeInMillis();
		calendar.setTimeInMillis(timestamp - offset);
		return calendar;
	}
	
	/**
	 * Date after
	 * @param offset milliseconds
	 * @return Calendar    
	 */
	public static Calendar after(Calendar c, long offset) {
		Calendar calendar = c != null ? c : Calendar.getInstance();
		long timestamp = calendar.getTimeInMillis();
		calendar.setTimeInMillis(timestamp + offset);
		return calendar;
	}
	
	@SuppressLint("SimpleDateFormat") 
	public static String format(Calendar c, String pattern) {
		// A null calendar formats now; a null or empty pattern falls back to yyyy-MM-dd HH:mm:ss.
		// A new SimpleDateFormat per call means no instance is shared between threads.
		Calendar calendar = c != null ? c : Calendar.getInstance();
		String p = (pattern != null && !pattern.equals(""))? pattern : "yyyy-MM-dd HH:mm:ss";
		
		SimpleDateFormat sdf = new SimpleDateFormat(p);
		return sdf.format(calendar.getTime());
	}

	private static Date string2Date(String value,String format){
		Date newDate = null;
		// Empty value or format, or a ParseException, leaves newDate null.
		if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(format)) {
				SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
				try {
					newDate = sDateFormat.parse(value);
				} catch (ParseException e) {
				}
			}
		return newDate;
	}
	
	public static Calendar date2Calendar(Date d) {
		Calendar c = Calendar.getInstance();
		// Copies the instant into a new calendar in the default time zone.
		c.setTime(d);
		return c;
	}
	
	public static Date calendar2Date(Calendar c){
		return c.getTime();
	}
	
	public static Timestamp date2Timestamp(Date d) {
		return new Timestamp(d.getTime());
	}

	public static Timestamp calendar2Timestamp(Calendar c) {
		return new Timestamp(c.getTimeInMillis());
	}

	public static Calendar timestamp2Calendar(Timestamp ts) {
		Calendar c = Calendar.getInstance();
		c.setTime(ts);
		return c;
	}
}
