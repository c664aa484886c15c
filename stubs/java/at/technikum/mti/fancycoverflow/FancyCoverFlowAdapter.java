// Stand-in for FancyCoverFlowAdapter (at.technikum.mti.fancycoverflow, not served): the adapter of
// FancyCoverFlow, whose items come from getCoverFlowItem.
package at.technikum.mti.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class FancyCoverFlowAdapter extends BaseAdapter {
	@Override
	public View getView(int position, View reusableView, ViewGroup parent) {
		return getCoverFlowItem(position, reusableView, parent);
	}

	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
