package com.fenvatec.cl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.client.R;
import com.fenvatec.cl.util.ResourceHelper;

/**
 * A ListView with a footer that switches to a loading layout when tapped and asks the bottom
 * listener for the next page.
 */
public class DropDownListView extends ListView {
	
	private View footerView;
	private View loadMoreView;
	private TextView loadMoreText;
	private View loadingLayout;
	
	private static final int LOAD_STATE_DEFAULT = 0;
	private static final int LOAD_STATE_LOADING = 1;
	private int loadState = LOAD_STATE_DEFAULT;
	
	private View.OnClickListener listener;
	
	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The footer is inflated once and added in the constructor, so it stays for the life of
		// the list.
		footerView = LayoutInflater.from(context).inflate(R.layout.loadmore, null);
		loadMoreView = footerView.findViewById(R.id.load_more_view);
		loadMoreText = (TextView) footerView.findViewById(R.id.load_more_tv);
		loadingLayout = footerView.findViewById(R.id.loading_layout);
		loadMoreView.setOnClickListener(new DropDownClickListener(this));
		addFooterView(footerView);
		// A transparent cache hint and selector keep the list background visible while rows are
		// scrolled and tapped.
		setCacheColorHint(ResourceHelper.getTranslucentColor(context));
		setSelector(android.R.color.transparent);
	}	
	
	
	/**
	 * Only one listener is kept. A later call replaces the earlier one, and null means taps never
	 * start a load.
	 */
	public void setOnBottomListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	// Shows the footer while there are more pages, and hides it on the last one.
	public void setHasMore(boolean hasMore) {
		// Only the tap target is hidden; the footer view itself stays attached to the list.
		loadMoreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
	}

	/**
	 * Call this when a page load ends, whether it succeeded or not. Until then handleClick ignores
	 * every tap.
	 */
	public void finishLoading() {
		loadingLayout.setVisibility(View.GONE);
		loadMoreText.setVisibility(View.VISIBLE);
		loadState = LOAD_STATE_DEFAULT;
	}

	void handleClick() {
		// A tap only starts loading when a listener is set and no load is in progress. This
		// blocks repeat taps while loading.
		if (listener != null && loadState == LOAD_STATE_DEFAULT) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadMoreText.setVisibility(View.GONE);
			loadState = LOAD_STATE_LOADING;
			listener.onClick(this);
		}
	}
}
