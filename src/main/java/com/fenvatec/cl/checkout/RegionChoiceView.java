/*
 * Shows one level of region choices and feeds the chosen region back into the address form. Level
 * "1", "2" or "3" sets the titles and picks whether a tap stores its id in the shared areaMap
 * under areaid, cityid or townid. After the tap, two views are popped and a new
 * ReceiverAddressPage is built with mode "3", "4" or "5", carrying the same areaMap and order
 * items. The back button pops only this view.
 */
package com.fenvatec.cl.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.TypedListAdapter;
import com.fenvatec.cl.util.DialogStack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RegionChoiceView
        implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private List areas;
    private List orderItems;
    /**
     * Expected to be "1", "2" or "3"; it selects both the titles and the areaMap key a choice
     * fills.
     */
    private String level;
    /**
     * The empty map is replaced by the constructor's argument, so ids stored here reach the
     * caller's map and ids from earlier levels stay in it.
     */
    private Map areaMap = new HashMap();
    private InfoShowActivity activity;
    private DialogStack navigator;
    private TypedListAdapter adapter;
    private View rootView;
    private View selectedView;
    private LayoutInflater inflater;
    private TextView titleText;
    private ImageView backButton;
    private TextView confirmTitleText;
    private ListView listView;

    public RegionChoiceView(InfoShowActivity activity, String level, List areas, Map areaMap, List orderItems)
    {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        navigator = DialogStack.getInstance();
        this.level = level;
        this.areas = areas;
        this.areaMap = areaMap;
        this.orderItems = orderItems;
    }

    public final View createView()
    {
        rootView = inflater.inflate(R.layout.choice_view, null);
        titleText = (TextView)rootView.findViewById(R.id.choice_view_title);
        backButton = (ImageView)rootView.findViewById(R.id.choice_view_back);
        confirmTitleText = (TextView)rootView.findViewById(R.id.tc_choice);
        listView = (ListView)rootView.findViewById(R.id.choice_view_listView);
        // Any other level leaves both titles as the layout set them.
        if (level.equals("1")) {
            titleText.setText("选择省份");
            confirmTitleText.setText("选择省份");
        } else if (level.equals("2")) {
            titleText.setText("选择城市");
            confirmTitleText.setText("选择城市");
        } else if (level.equals("3")) {
            titleText.setText("选择区/县");
            confirmTitleText.setText("选择区/县");
        }
        // Row type 8 shows each entry as a region name.
        adapter = new TypedListAdapter(activity, areas, 8);
        adapter.toggleSelection();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        default:
        {
            return;
        }

        case R.id.choice_view_back:
        {
            navigator.pop();
            // When nothing is left on the stack after the pop, no view is shown.
            selectedView = navigator.peek();
            if (selectedView != null)
            {
                activity.updateContentContainerFromLeft(selectedView);
            }
        }
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int position, long id)
    {
        Map area = (Map)areas.get(position);
        // Each row must hold "areaid" and "areaname"; the id is trimmed before it is stored.
        String areaId = area.get("areaid").toString().trim();
        String areaName = area.get("areaname").toString().trim();
        // The two pops remove this choice view and the view below it, which the new address page
        // replaces.
        navigator.pop();
        navigator.pop();
        ReceiverAddressPage page = null;
        if (level.equals("1"))
        {
            areaMap.put("areaid", areaId);
            page = new ReceiverAddressPage(activity, "3",areaMap,orderItems);
        } else if (level.equals("2"))
        {
            areaMap.put("cityid",areaId);
            page = new ReceiverAddressPage(activity, "4",areaMap,orderItems);
        } else if (level.equals("3"))
        {
            areaMap.put("townid", areaId);
            page = new ReceiverAddressPage(activity, "5",areaMap,orderItems);
        }
        selectedView = page.createView();
        // Unlike the back path, the new page is shown without sliding in from the left, and it is
        // pushed after it is shown.
        activity.updateContentContainer(selectedView);
        navigator.push(selectedView);
    }
}
