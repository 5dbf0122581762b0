/*
 * A URLSpan whose click opens WebDetailActivity and passes the span's URL in the "accessUrl"
 * extra, instead of using the default handling of the link.
 */
package cn.obvato.weburl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import cn.obvato.manman.learningcircle.WebDetailActivity;

@SuppressLint("ParcelCreator")
public class ExtendUrlSpan extends URLSpan {
	public ExtendUrlSpan(String url) {
		super(url);
	}

	public ExtendUrlSpan(Parcel in) {
		super(in);
	}

	@Override
	public void onClick(View view) {
		Intent in=new Intent(view.getContext(), WebDetailActivity.class);
		in.putExtra("accessUrl", getURL());
		view.getContext().startActivity(in);
	}
}
