/*
 * Wraps a map from a parsed service response and reads fields without throwing on absent or
 * mistyped values. Status lives in a nested INFO map: isOk requires its RESULT to be OK, and
 * isError and getErrorMessage use its ERROR entry. The other getters fall back to a fixed message
 * string, an empty map or an empty list. getSubResponse wraps a nested map the same way, so it
 * never returns null.
 */
package com.fenvatec.cl.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ResponseData {
	  private Map data;

	  public ResponseData(Map paramMap)
	  {
	    this.data = paramMap;
	  }

	  public final String getString(String key)
	  {
	    Object value = this.data.get(key);
	    String result;
	    // A missing or non-String value yields the fixed message text rather than null.
	    if ((value == null) || (!(value instanceof String)))
	    	result = "无该字段或者字段类型不匹配";
	    else
	    	result = new StringBuilder(String.valueOf(value.toString())).toString();
	    return result;
	  }

	  public final boolean isError()
	  {
	    Object info = this.data.get("INFO");
	    if ((info == null) || (!(info instanceof Map)))
	      return false;
	    return ((Map)info).get("ERROR") != null;
	  }

	  public final ResponseData getSubResponse(String key)
	  {
	    Map localMap = getMap(key);
	    ResponseData localResponseData = new ResponseData(localMap);
	    return localResponseData;
	  }

	  //判断service结果成功的标志
	  public final boolean isOk()
	  {
	    Object info = this.data.get("INFO");
	    if ((info != null) && ((info instanceof Map)))
	    {
	      Object result = ((Map)info).get("RESULT");
	      // Surrounding whitespace is trimmed, so ' OK ' also counts; the comparison is
	      // case-sensitive.
	      if ((result != null) && ("OK".equals(result.toString().trim())))
	        return true;
	    }
	    return false;
	  }

	  public final String getErrorMessage()
	  {
	    Object info = this.data.get("INFO");
	    Object error;
	    if ((info != null) && ((info instanceof Map)))
	    {
	      error = ((Map)info).get("ERROR");
	      if (error != null)
	        return error.toString();
	    }
	    return "无该字段或者字段类型不匹配";
	  }

	  public final Map getMap(String key)
	  {
	    Map localHashMap = new HashMap();
	    Object value = this.data.get(key);
	    if ((value != null) && ((value instanceof Map)))
	      localHashMap = (Map)value;
	    return localHashMap;
	  }

	  public final List getList(String key)
	  {
	    Object value = this.data.get(key);
	    List list = new ArrayList();
	    
	    if (value != null) {
	    	// A String becomes a one-element list and a List is returned as the same object, not a
	    	// copy; any other type gives an empty list.
	    	if (value instanceof String)
	    		list.add(value.toString());
	    	if ((value instanceof List))
	    		list = (List)value;
	    }
	    return list;
	  }

	  public final List getMapList(String key)
	  {
	    Object value = this.data.get(key);
	    List list = new ArrayList();
	    	
		if (value != null) {
				if (((value instanceof Map)))
					list.add((Map) value);
				if (((value instanceof List)))
					list = (List) value;
		}
		return list;
	  }

	  @Override
	  public final String toString()
	  {
	    return this.data.toString();
	  }
}
