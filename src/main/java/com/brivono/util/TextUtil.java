/*
 * Static string check treating null and whitespace-only strings as empty.
 */
package com.brivono.util;

public class TextUtil {
       /**
        * 判断字符串是否为null 或者 空字符的 
        * @param str 字符串
        * @return bool 
        */
	public static boolean isEmpty(String str){
		return str == null || str.trim().length() == 0;
	}
}
