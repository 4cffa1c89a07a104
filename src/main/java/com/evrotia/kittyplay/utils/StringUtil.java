/*
 * Static helpers for strings, numbers, dates and formatting, with no shared state between calls.
 * Many helpers treat null, blank text and the word "null" as empty, but they differ in detail: nvl
 * ignores case for "null" while isNull(String) matches only lowercase. Parsing helpers such as
 * toInteger and parseCategoryId return a caller's default instead of throwing. The date helpers
 * build query ranges by adding the fixed start and end times to a day, and the trim helpers strip
 * chosen characters from one or both ends.
 */
package com.evrotia.kittyplay.utils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	public static final String PROTOCOL_TYPE_HTTPS = "https://";

	public static final String PROTOCOL_TYPE_HTTP = "http://";

	/**
	 * Day part used for the first day of a month by getCurrentMonth(String, int).
	 */
	public static final String MONTH_FIRSTDAY = "01";

	/**
	 * 时间段：开始日期时分秒
	 */
	public static final String HOURS_START = " 00:00:00";

	/**
	 * 时间段：结束日期时分秒
	 */
	public static final String HOURS_END = " 23:59:59";

	public static final String STRING_ZERO = "0";

	/**
	 * 字串转换为整数
	 * 
	 * @param value
	 *            字串
	 * @param defaultValue
	 *            原值为空或无法转换时返回的默认值
	 * @return (字串为空或不是能转换为整数的字串)返回默认值， 否则返回字串转换后的整数
	 */
	public static Integer toInteger(Object value, Integer defaultValue) {
		// isInt runs first and whitespace is stripped, so " 1 2 " becomes 12; a value that passes
		// isInt but exceeds int range makes Integer.valueOf throw, which is caught and gives the
		// default.
		try {
			if (value == null || !isInt(value)) {
				return defaultValue;
			}
			String s = value.toString().replaceAll("(\\s)", "");
			if (s.length() <= 0) {
				return defaultValue;
			}
			return Integer.valueOf(s);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 解析类目id：取出其中的数字再转换为整数
	 * 
	 * @param value
	 * @param defaultValue
	 *            无法解析时返回的默认值
	 * @return 类目id
	 */
	public static Integer parseCategoryId(Object value, Integer defaultValue) {
		try {
			// Keeps only ASCII digits, so "cat-12a3" gives 123 and a minus sign is dropped; null
			// or no digits end in the default.
			char[] array = value.toString().toCharArray();
			StringBuilder sb = new StringBuilder();
			for (char c : array) {
				if (c >= '0' && c <= '9') {
					sb.append(c);
				}
			}
			return toInteger(sb.toString(), defaultValue);
		} catch (Exception e) {
			return defaultValue;
		}

	}

	/**
	 * 判断字符串是否为整型(可以正负)
	 */
	public static boolean isInt(Object value) {
		if (value == null) {
			return false;
		}
		String s = value.toString().replaceAll("(\\s)", "");
		// Allows one optional leading '-', so "+5" fails, while "- 5" passes because whitespace is
		// removed first.
		Pattern p = Pattern.compile("([-]?[\\d]+)");
		Matcher m = p.matcher(s);
		return m.matches();
	}

	/**
	 * 判断对象的字符串值是否为空或为"null"
	 * 
	 * @param str
	 *            (Char,String,Integer类型等)
	 * @return 为空返回true
	 */
	public static boolean isEmpty(Object str) {
		// nvl maps null, blank and any-case "null" to "", so the first test covers all three.
		return (nvl(str, "").trim().length() == 0) || nvl(str, "").equals("null");
	}

	/**
	 * 取字符串值，如果字符串值为空，用默认值取代
	 * 
	 * @param str
	 *            字符串值(Char,String,Integer类型等)
	 * @param defaultValue
	 *            字符串默认值
	 * @return 返回：字符串值为空则返回默认
	 */
	public static String nvl(Object str, String defaultValue) {
		// Converts through toString and calls the String overload, so an Integer 5 is checked as
		// "5".
		return str != null ? nvl(str.toString(), defaultValue) : defaultValue;
	}

	/**
	 * 取字符串值，如果字符串值为空，用默认值取代
	 * 
	 * @param str
	 *            字符串值
	 * @param defaultValue
	 *            字符串默认值
	 * @return 返回：字符串值为空则返回默认
	 */
	public static String nvl(String str, String defaultValue) {
		// The value is trimmed only for the test; a non-empty value comes back untrimmed, and
		// "NULL" or " null " gives the default.
		return (str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim())) ? defaultValue : str;
	}

	/**
	 * 判断字符是否属于数组
	 * 
	 * @param str
	 *            需要判断的字符
	 * @param strArr
	 *            元素数组
	 * @return true 表示此字符属于数组之一，false表示不属于
	 */
	public static boolean isIn(String str, String[] strArr) {
		if (str == null || str.trim().equals("") || strArr == null) {
			return false;
		}

		// Compares trimmed values, ignoring case; null elements are skipped and a blank str has
		// already returned false.
		for (int i = 0; i < strArr.length; i++) {
			if (strArr[i] != null) {
				if (str.trim().equalsIgnoreCase(strArr[i].trim())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 日期格式化
	 * 
	 * @param date
	 *            日期
	 * @param format
	 *            期望的格式化格式
	 * @return format 格式化后日期
	 */
	public static String formatDate(Date date, String format) {
		if (date == null) {
			return null;
		}
		// A new formatter is built on every call; an invalid pattern makes SimpleDateFormat throw
		// IllegalArgumentException.
		SimpleDateFormat ft = new SimpleDateFormat(format);
		return ft.format(date);
	}

	/**
	 * 
	 * 通过指定的日期 得到 该月的 第一天及最后一天
	 * 
	 * @param date
	 * @return
	 */
	public static Date[] getCurrentMonth(Date date) {
		Date begin = null, end = null;
		// Uses the default calendar and keeps the input's time of day in both results; the 15th of
		// a 30-day month gives the 1st and the 30th.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DATE, 1);// 设置为1号,当前日期既为本月第一天
		begin = calendar.getTime();
		calendar.add(Calendar.MONTH, 1);// 加一个月，变为下月的1号
		calendar.add(Calendar.DATE, -1);// 减去一天，变为当月最后一天
		end = calendar.getTime();
		Date[] beginandend = { begin, end };
		return beginandend;
	}

	/**
	 * 通过 指定的日期 得到 当天的时间段
	 * 
	 * @param date
	 * @return
	 */
	public static String[] getCurrentDay(String date) {
		// The date text is not checked; it only has the fixed start and end times added.
		String query_startDate = date + HOURS_START;
		String query_endDate = date + HOURS_END;
		String[] search_time = new String[2];
		search_time[0] = query_startDate;
		search_time[1] = query_endDate;
		return search_time;
	}

	/**
	 * 通过 指定的日期 得到 该月的时间段
	 * 
	 * @param date
	 * @return
	 */
	public static String[] getCurrentMonth(String date, int day) {
		// Keeps everything up to and including the last '-', then adds "01" and the given day; day
		// 5 gives "-5", not zero-padded. Without any '-' the prefix is empty.
		String query_date = date.substring(0, date.lastIndexOf("-") + 1);
		String query_startDate = query_date + MONTH_FIRSTDAY + HOURS_START;
		String query_endDate = query_date + day + HOURS_END;

		String[] search_time = new String[2];
		search_time[0] = query_startDate;
		search_time[1] = query_endDate;
		return search_time;
	}

	public static String trim(Object str) {
		// Unlike toString(Object), null stays null here.
		return str != null ? str.toString().trim() : null;
	}

	/**
	 * 
	 * 将字符串中所有的指定子串替换为新的子串
	 * 
	 * @param string
	 *            要被替换的字符串
	 * @param oldString
	 *            要被替换的字符
	 * @param newString
	 *            替换后的字符
	 * @return
	 */
	public static String replaceString(String string, String oldString, String newString) {
		StringBuffer stringBuffer = new StringBuffer();
		if (string == null) {
			return ""; // 参数为null则返回空字符串
		} else if (oldString == null || newString == null || oldString.length() == 0) {
			return string;
		}
		// Matches literally, not as a regex; "aXbXc" with X to "--" gives "a--b--c". An empty
		// oldString was returned earlier because indexOf would find it at i forever.
		int i = 0;
		for (int j; (j = string.indexOf(oldString, i)) != -1; i = j + oldString.length()) {
			stringBuffer.append(string.substring(i, j));
			stringBuffer.append(newString);
		}
		if (i < string.length()) {
			stringBuffer.append(string.substring(i)); // 剩下的肯定不存在oldString了，直接加后面就对了
		}
		string = new String(stringBuffer);
		return string;
	}

	/**
	 * 
	 * 判断服务器是否比安装程序更新的
	 * 
	 * @param serverVersionCode
	 *            服务器的版本号
	 * @param versionCode
	 *            程序中的版本号
	 * @return
	 */
	public static boolean isLatestCode(String serverVersionCode, String versionCode) {
		boolean flag = true;
		// Only the last six characters of each code are compared as decimal ints, so "x000105"
		// against "x000104" is true and equal codes give false; under six characters throws
		// StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
		int serverCode = Integer.parseInt(serverVersionCode.substring(serverVersionCode.length() - 6,
				serverVersionCode.length()), 10);
		int localCode = Integer.parseInt(versionCode.substring(versionCode.length() - 6, versionCode.length()), 10);
		if (serverCode > localCode) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断字节数组是否为null或为空
	 * 
	 * @param arr
	 * @return
	 */
	public static boolean isNull(byte[] arr) {
		if (arr == null) {
			return true;
		}
		if (arr.length == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 判断集合类型是否为null或为空
	 * 
	 * @param coll
	 * @return
	 */
	public static boolean isNull(Collection<?> coll) {
		if (coll == null || coll.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断对象数组是否为null或为空
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isNull(Object[] obj) {
		if (obj == null) {
			return true;
		}
		if (obj.length == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 判断字符串是否为null、空白或"null"
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNull(String str) {
		if (str == null) {
			return true;
		}
		if (str.trim().length() == 0) {
			return true;
		}
		// Only lowercase "null" counts here, so "NULL" is not null, unlike nvl.
		if ("null".equals(str))
			return true;
		return false;
	}

	public static String trimLeft(String str) {
		if (str == null) {
			return str;
		}
		if (str.length() > 0) {
			int i = 0;
			// Strips leading space, CR and tab but not newline; a string of only those characters
			// becomes "".
			do {
				char c = str.charAt(i);
				if (c != ' ' && c != '\r' && c != '\t')
					break;
			} while (++i < str.length());
			if (i > 0) {
				str = str.substring(i);
			}
		}
		return str;
	}

	public static String trimLeftExceptLine(String str) {
		if (str == null) {
			return str;
		}
		if (str.length() > 0) {
			StringBuilder sb = new StringBuilder();
			int i = 0;
			do {
				char c = str.charAt(i);
				if (c == ' ' || c == '\r' || c == '\t') {
					// 空白字符直接去除
				} else if (c == '\n' || c == '\u3000') {
					sb.append(c);
				} else if (c == '\ue0b9' || c == '\ue0c1' || c == '\ue0bb' || c == '\ue0bc' || c == '\u25a1'
						|| c == '\u9648' || c == '\ue0be') {
					// 这些字符同样去除
				} else {
					break;
				}

			} while (++i < str.length());

			if (i > 0) {
				sb.append(str.substring(i));
				str = sb.toString();
			}

		}
		return str;
	}

	public static String trimLeft(String str, char c) {
		if (str == null) {
			return null;
		}
		// A space delegates to String.trim, which strips both ends and every character up to ' ',
		// not just spaces.
		if (c == ' ') {
			return str.trim();
		}
		int len = str.length();
		int st = 0;
		char[] val = str.toCharArray();

		while ((st < len) && (val[st + 0] == c)) {
			st++;
		}
		// len is unchanged, so only leading matches cause a substring; "//a/" with '/' gives "a/".
		if ((st > 0) || (len < str.length())) {
			str = str.substring(st, len);
		}
		return str;
	}

	/**
	 * 将字符串指定的后缀字符去除。
	 * 
	 * @param str
	 *            需要处理的字符串
	 * @param c
	 *            指定的字符
	 * @return 返回指定字符之前的字符串。
	 */
	public static String trimRight(String str, char c) {
		if (str == null) {
			return null;
		}

		if (c == ' ') {
			return str.trim();
		}
		int st = 0;
		int len = str.length();
		char[] val = str.toCharArray();
		// st stays 0, so this tests the last character; "ab//" with '/' gives "ab" and an all-'/'
		// string gives "".
		while ((st < len) && (val[st + len - 1] == c)) {
			len--;
		}

		if (len < str.length()) {
			str = str.substring(st, len);
		}

		return str;

	}

	/**
	 * 去除字符串前后两边指定的字符
	 * 
	 * @param str
	 *            需要处理字符串
	 * @param c
	 *            指定的字符
	 * @return 返回不带两边指定字符的字符串
	 */
	public static String trim(String str, char c) {
		// Null passes through both calls and comes back null.
		str = trimRight(str, c);
		str = trimLeft(str, c);

		return str;
	}

	/**
	 * 将特殊"\"和"\\"统一为"/" 并替换"//"为"/"
	 * 
	 * @param str
	 *            需要处理字符串
	 * @return 返回 '\'和'\\'变为'/' 并替换"//"为"/"后的字符串
	 */
	public static String convertSeparator(String str) {
		if (!StringUtil.isNull(str)) {
			// Backslashes become '/', then each "//" pair collapses once without overlap, so
			// "a\\b" gives "a/b" and "///" gives "//".
			str = str.replace('\\', '/');
			str = str.replaceAll("//", "/");
		}
		return str;
	}

	/**
	 * 判断URL字符串是否以Http或https开头了
	 * 
	 * @param str
	 * @return
	 */
	public static boolean startWithHTTPProtocol(String str) {
		if (StringUtil.isNull(str))
			return false;
		return str.startsWith(PROTOCOL_TYPE_HTTP) || str.startsWith(PROTOCOL_TYPE_HTTPS);
	}

	/**
	 * 判断字符串是否包含特殊字符及空字符
	 * 
	 * @param str
	 *            字符串
	 * @return
	 */

	public static boolean isConSpeCharacters(String str) {

		// True when some character is not a CJK ideograph, digit, '-', '_', whitespace or word
		// char, or when str is empty. "a!", "!!" and "" give true.
		return str.length() == 0 || str.replaceAll("[\u4e00-\u9fa5]*\\d*-*_*\\s*\\w*", "").length() > 0;
	}

	/**
	 * 将对象转换为字符串
	 * 
	 * @param arg
	 *            对象
	 * @return 字符串
	 */
	public static String toString(Object arg) {
		// null gives "", anything else its trimmed toString.
		return (arg == null ? "" : arg).toString().trim();
	}

	/**
	 * 像Js一样格式化自定义对象
	 */
	public static String stringFormat(Object obj) {
		// Lists only fields declared on the object's own class, skipping statics and any type
		// outside int, float, double, boolean, their wrappers and String; each line is
		// "-name:type,value".
		Class<?> c = obj.getClass();
		Field[] fl = c.getDeclaredFields();
		StringBuffer strb = new StringBuffer();
		strb.append(c.getName() + "\n");
		AccessibleObject.setAccessible(fl, true);
		try {
			for (Field f : fl) {
				int mod = f.getModifiers();
				if (!Modifier.isStatic(mod)) {
					String nn = f.getType().getName();
					if (nn.equals("int") || nn.equals("java.lang.Integer") || nn.equals("float")
							|| nn.equals("java.lang.Float") || nn.equals("double") || nn.equals("java.lang.Double")
							|| nn.equals("boolean") || nn.equals("java.lang.Boolean")
							|| nn.equals("java.lang.String")) {
						if (nn.equals("java.lang.String")) {
							nn = "string";
						}
						strb.append("-" + f.getName() + ":" + nn + "," + f.get(obj) + "\n");
					}
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return strb.toString();
	}

	public static String getName(Class<?> clazz) {
		StringBuffer strb = new StringBuffer(clazz.getName());
		// Takes the text after the last '.', so a nested class keeps its "Outer$Inner" form.
		return strb.substring(strb.lastIndexOf(".") + 1);
	}

	public static String upFirstChar(String str) {
		StringBuffer strb = new StringBuffer(str);
		// An empty string throws because charAt(0) has no character.
		strb.replace(0, 1, String.valueOf(Character.toUpperCase(strb.charAt(0))));
		return strb.toString();
	}

	public static String lowFirstChar(String str) {
		StringBuffer strb = new StringBuffer(str);
		strb.replace(0, 1, String.valueOf(Character.toLowerCase(strb.charAt(0))));
		return strb.toString();
	}

	/**
	 * 将Object中所有字符转成大写
	 * 
	 * @param str
	 * @return
	 */
	public static String toUpperCase(Object str) {
		// null becomes "" first; the default locale sets the case mapping, as in toLowerCase.
		return toString(str).toUpperCase();
	}

	/**
	 * 将Object中所有字符转成小写
	 * 
	 * @param str
	 * @return
	 */
	public static String toLowerCase(Object str) {
		return toString(str).toLowerCase();
	}

	/**
	 * 在字符串中替换字符/字串
	 * 
	 * @param line
	 *            字符串
	 * @param oldString
	 *            原字符/字串
	 * @param newString
	 *            替换为字字符/字串
	 * @return 字符串
	 */
	public static String replaceAll(String line, String oldString, String newString) {
		String result = "";
		try {
			// oldString is a regex; an invalid pattern or a null line is caught and gives "", not
			// the original line.
			result = line.replaceAll(oldString, newString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 判断是否是数字
	 * 
	 * @param str
	 *            字符串
	 * @return true 表示是数字，否则不是数字
	 */
	public static boolean isNumber(String str) {
		// Accepts "12", "-1.5" and ".5"; "" and a lone sign do not match.
		return str
				.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$");
	}

	/**
	 * 判断是否是数字
	 * 
	 * @param ch
	 *            字符
	 * @return true 表示是数字，否则不是数字
	 */
	public static boolean charIsNumber(char ch) {
		// Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
		return Character.isDigit(ch);
	}

	/**
	 * 判断E-MAIL的正则表达式
	 * 
	 * @param email
	 *            邮箱地址
	 * @return 验证结果
	 */
	public static boolean isEmail(String email) {
		// The whole string must match, and the domain needs at least one dot, so "a@b" fails.
		return email.matches("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+");
	}
}
