/*
 * isBlank is true for null, for "", and for strings holding only whitespace such as "  ".
 */
package com.fenvatec.cl.util;

/**
 * 此类向外提供操作String的工具方法
 *
 */
public final class StringUtil {
	
	/**
	 * 
	 * 描述:判断一个string是否为空
	 */
	public static boolean isBlank(String str) {
		return str ==null || str.trim().length()==0;
	}
}
