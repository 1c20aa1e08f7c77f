// Stand-in for the quick-action popup library: one row of a QuickActionBar (icon, title, click listener).
package ui.widget.quickaction;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionItem {
	Drawable icon;
	String title;
	View.OnClickListener listener;

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}
}
