/*
 * Parses bundled asset XML files and keeps each result in a static map of soft references keyed by
 * small integers, so memory pressure may drop an entry and the next request reparses it. Slot 1
 * holds flight-city rows, slot 0 the comma-joined strings built from them, slot 6 the area list,
 * slot 4 question data, and slot 5 a caller-supplied list. init builds a fresh map and fills slots
 * 1, 0 and 6; the getters refill their slot before reading it. Loading areas also pushes the list
 * and its province, city and district indexes into AppConfig.
 */
package com.fenvatec.cl.util;

import android.content.Context;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CityDataCache {
    /**
     * Created by init or lazily by isCached; setCachedList does not create it, so one of those
     * must run first.
     */
    private static Map cache;

    public static List getCachedList() {
        List cached = null;
        // Returns null both when slot 5 was never set and when its list has already been
        // collected.
        if(isCached(5)) {
            cached = (List)((SoftReference)CityDataCache.cache.get(Integer.valueOf(5))).get();
        }

        return ((List)cached);
    }

    public static void init(Context context) {
        CityDataCache.cache = new HashMap();
        CityDataCache.loadFlightCityXml(context);
        CityDataCache.buildCityStrings(context);
        CityDataCache.loadAreaXml(context);
    }

    public static void setCachedList(List list) {
        CityDataCache.cache.put(Integer.valueOf(5), new SoftReference(list));
    }

    /**
     * Returns true only when the slot holds a reference whose target is still alive. It also
     * creates the map on first use, so the loaders work even before init.
     */
    private static boolean isCached(int key) {
        boolean cached = false;
        if(CityDataCache.cache == null) {
            CityDataCache.cache = new HashMap();
        }

        SoftReference reference = ((SoftReference)CityDataCache.cache.get(Integer.valueOf(key)));
        if(reference != null && reference.get() != null) {
            cached = true;
        }

        return cached;
    }

    public static List getCityStrings(Context context) {
        // Refills slot 0 if it is empty or was cleared before dereferencing it.
        CityDataCache.buildCityStrings(context);
        return ((List)(((SoftReference)CityDataCache.cache.get(Integer.valueOf(0))).get()));
    }

    // Splits the areas by level and groups each level's children under their parent's id
    private static void buildAreaIndex(List areas) {
        List level1 = new ArrayList();
        List level2 = new ArrayList();
        Map level2ByParent = new HashMap();
        List level3 = new ArrayList();
        Map level3ByParent = new HashMap();
        // The first pass sorts each area map by its "alevel" string; levels other than "1", "2"
        // and "3" are ignored.
        int i = 0;
        while(i < areas.size()) {
            Map area = ((Map)areas.get(i));
            String level = area.get("alevel").toString();
            if(level.equals("1")) {
                level1.add(area);
            }
            else if(level.equals("2")) {
                level2.add(area);
            }
            else if(level.equals("3")) {
                level3.add(area);
            }

            ++i;
        }

        // For each level-1 area, this collects the level-2 areas whose "faid" equals its "areaid".
        // For example, a parent with areaid 11 gets every child whose faid is 11, and a parent
        // with no children maps to an empty list. Each pass compares every parent with every
        // child.
        i = 0;
        while(i < level1.size()) {
            String parentId = (((Map)level1.get(i))).get("areaid").toString();
            List children = new ArrayList();
            int j = 0;
            while(j < level2.size()) {
                Map child = ((Map)level2.get(j));
                if(child.get("faid").toString().equals(parentId)) {
                    children.add(child);
                }

                ++j;
            }

            level2ByParent.put(parentId, children);
            ++i;
        }

        // The same grouping is applied one level down, putting level-3 areas under their level-2
        // parent.
        i = 0;
        while(i < level2.size()) {
            String parentId = (((Map)level2.get(i))).get("areaid").toString();
            List children = new ArrayList();
            int j = 0;
            while(j < level3.size()) {
                Map child = ((Map)level3.get(j));
                if(child.get("faid").toString().equals(parentId)) {
                    children.add(child);
                }

                ++j;
            }

            level3ByParent.put(parentId, children);
            ++i;
        }

        AppConfig.setProvinceList(level1);
        AppConfig.setCityMap(level2ByParent);
        AppConfig.setDistrictMap(level3ByParent);
    }

    public static ResponseData getQuestionXml(Context context) {
        // Parses only when slot 4 is empty or cleared; a failed asset open leaves the slot
        // unchanged.
        if(!CityDataCache.isCached(4)) {
            ResponseData questions;
            try {
                questions = new ResponseData(XmlPathParser.parseXml(context.getResources().getAssets().open("question.xml")));
            }
            catch(IOException e) {
                e.printStackTrace();
                questions = null;
            }

            if(questions != null) {
                CityDataCache.cache.put(Integer.valueOf(4), new SoftReference(questions));
            }
        }

        return ((ResponseData)(((SoftReference)CityDataCache.cache.get(Integer.valueOf(4))).get()));
    }

    public static List getAreaMap(Context context) {
        CityDataCache.loadAreaXml(context);
        return ((List)(((SoftReference)CityDataCache.cache.get(Integer.valueOf(6))).get()));
    }

    private static List loadFlightCities(Context context) {
        // Fills slot 1 if needed, then dereferences it.
        CityDataCache.loadFlightCityXml(context);
        return ((List)(((SoftReference)CityDataCache.cache.get(Integer.valueOf(1))).get()));
    }

    private static void loadFlightCityXml(Context context) {
        if(!CityDataCache.isCached(1)) {
            ResponseListReader reader;
            try {
                reader = new ResponseListReader(DomXmlParser.parseXml(context.getResources().getAssets().open("flight_city.xml")));
            }
            catch(IOException e) {
                e.printStackTrace();
                reader = null;
            }

            // Stores the list of "row" entries from the parsed document in slot 1.
            CityDataCache.cache.put(Integer.valueOf(1), new SoftReference(reader.getList("row")));
        }
    }

    private static void buildCityStrings(Context context) {
        if(!CityDataCache.isCached(0)) {
            // Slot 1 is loaded first because the strings are built from its rows.
            CityDataCache.loadFlightCityXml(context);
            List cities = CityDataCache.loadFlightCities(context);
            List cityStrings = new ArrayList();
            int i = 0;
            while(true) {
                if(i < cities.size()) {
                    // Each row becomes "initial,name,code,ename,short"; for example, fields A, N,
                    // C, E and S give "A,N,C,E,S", so the group initial is field 0 and the name is
                    // field 1.
                    cityStrings.add(new StringBuilder(String.valueOf ((String)( ((Map) cities.get(i)).get("initial")  )  )).append(",").append(((Map) cities.get(i)).get("name")).append(",").append(((Map) cities.get(i)).get("code")).append(",").append(((Map) cities.get(i)).get("ename")).append(",").append(((Map) cities.get(i)).get("short")).toString());
                    ++i;
                    continue;
                }

                CityDataCache.cache.put(Integer.valueOf(0), new SoftReference(cityStrings));
                break;
            }
        }
    }

    private static void loadAreaXml(Context context) {
        List areas;
        // Returns early when slot 6 is alive, so AppConfig is updated only when the area file is
        // actually parsed.
        if(CityDataCache.isCached(6)) {
            return;
        }

        try {
            areas = AreaXmlParser.parseXml(context.getResources().getAssets().open("area.xml"));
        }
        catch(IOException e) {
            e.printStackTrace();
            areas = null;
        }
        catch(Exception e) {
            e.printStackTrace();
            areas = null;
        }

        if(areas != null) {
            CityDataCache.cache.put(Integer.valueOf(6), new SoftReference(areas));
            // AppConfig receives the flat list before the level indexes are built from it.
            AppConfig.setAreaList(areas);
            CityDataCache.buildAreaIndex(areas);
        }
    }
}
