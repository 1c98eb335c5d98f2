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

	  public final String getString(String paramString)
	  {
	    Object localObject1 = this.data.get(paramString);
	    String str;
	    if ((localObject1 == null) || (!(localObject1 instanceof String)))
	    	str = "无该字段或者字段类型不匹配";
	    else
	    	str = new StringBuilder(String.valueOf(localObject1.toString())).toString();
	    return str;
	  }

	  public final boolean isError()
	  {
	    Object localObject1 = this.data.get("INFO");
	    if ((localObject1 == null) || (!(localObject1 instanceof Map)))
	      return false;
	    return ((Map)localObject1).get("ERROR") != null;
	  }

	  public final ResponseData getSubResponse(String paramString)
	  {
	    Map localMap = getMap(paramString);
	    ResponseData localResponseData = new ResponseData(localMap);
	    return localResponseData;
	  }

	  //判断service结果成功的标志
	  public final boolean isOk()
	  {
	    Object localObject1 = this.data.get("INFO");
	    if ((localObject1 != null) && ((localObject1 instanceof Map)))
	    {
	      Object localObject2 = ((Map)localObject1).get("RESULT");
	      if ((localObject2 != null) && ("OK".equals(localObject2.toString().trim())))
	        return true;
	    }
	    return false;
	  }

	  public final String getErrorMessage()
	  {
	    Object localObject1 = this.data.get("INFO");
	    Object localObject2;
	    if ((localObject1 != null) && ((localObject1 instanceof Map)))
	    {
	      localObject2 = ((Map)localObject1).get("ERROR");
	      if (localObject2 != null)
	        return localObject2.toString();
	    }
	    return "无该字段或者字段类型不匹配";
	  }

	  public final Map getMap(String paramString)
	  {
	    Map localHashMap = new HashMap();
	    Object localObject = this.data.get(paramString);
	    if ((localObject != null) && ((localObject instanceof Map)))
	      localHashMap = (Map)localObject;
	    return localHashMap;
	  }

	  public final List getList(String paramString)
	  {
	    Object localObject1 = this.data.get(paramString);
	    List localObject2 = new ArrayList();
	    
	    if (localObject1 != null) {
	    	if (localObject1 instanceof String)
	    		localObject2.add(localObject1.toString());
	    	if ((localObject1 instanceof List))
	    		localObject2 = (List)localObject1;
	    }
	    return localObject2;
	  }

	  public final List getMapList(String paramString)
	  {
	    Object localObject1 = this.data.get(paramString);
	    List localObject2 = new ArrayList();
	    	
		if (localObject1 != null) {
				if (((localObject1 instanceof Map)))
					localObject2.add((Map) localObject1);
				if (((localObject1 instanceof List)))
					localObject2 = (List) localObject1;
		}
		return localObject2;
	  }

	  @Override
	  public final String toString()
	  {
	    return this.data.toString();
	  }
}
