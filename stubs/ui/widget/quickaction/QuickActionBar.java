// Stand-in for the quick-action popup library: a PopupWindow dropped below its anchor that lists
// the added items as rows (icon left of the title); touching a row calls that item's listener.
package ui.widget.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuickActionBar {
	private final View anchor;
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private PopupWindow window;

	public QuickActionBar(View anchor) {
		this.anchor = anchor;
	}

	public void prepare() {
		dismiss();
		items.clear();
	}

	public void addItem(ActionItem item) {
		items.add(item);
	}

	public void show() {
		Context context = anchor.getContext();
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		for (ActionItem item : items) {
			TextView row = new TextView(context);
			row.setText(item.title);
			row.setTextColor(Color.BLACK);
			row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
			row.setCompoundDrawablePadding(pad);
			row.setPadding(pad, pad, pad, pad);
			row.setClickable(true);
			row.setOnClickListener(item.listener);
			list.addView(row);
		}
		dismiss();
		window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.rgb(240, 240, 240)));
		window.setOutsideTouchable(true);
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		if (window != null && window.isShowing())
			window.dismiss();
	}
}
