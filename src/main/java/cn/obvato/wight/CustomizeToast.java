/*
 * Shows long toasts whose text sits in a black TextView on the shape_alert_bg background. One
 * Toast is created on the first call and reused, with its view replaced each time.
 */
package cn.obvato.wight;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.manman.airysgj.R;

public class CustomizeToast {
	private Context context;
	private Toast toast;

	public CustomizeToast(Context context) {
		this.context = context;
	}

	public final void SetToastShow(String txt) {
		this.SetToastShow(txt, 0);
	}

	public final void SetToastShow(String txt, int gravity) {
		// Placement is chosen only on the first call: 0 bottom centre, 1 centre, 2 top 30 px down,
		// others default; later gravity arguments are ignored.
		if (toast == null) {
			toast = Toast.makeText(context, txt, Toast.LENGTH_LONG);
			int yOffset = toast.getYOffset();
			int xOffset = toast.getXOffset();
			switch (gravity) {
			case 0:
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
						xOffset, yOffset);
				break;
			case 1:
				toast.setGravity(Gravity.CENTER, xOffset, yOffset);
				break;
			case 2:
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
						xOffset, 30);
				break;
			default:
				break;
			}
		}
		TextView leText = new TextView(context);
		leText.setTextColor(context.getResources().getColor(R.color.black));
		leText.setTextSize(17);
		leText.setGravity(Gravity.CENTER);
		leText.setBackgroundResource(R.drawable.shape_alert_bg);
		leText.setText(txt);
		leText.setPadding(22, 8, 22, 8);

		toast.setView(leText);
		toast.show();
	}

}
