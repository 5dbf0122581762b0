/*
 * Fills each gift cell from the current page's MyFindBean. It sets the name, the currency amount,
 * a "+"-prefixed glamour value and a thumbnail loaded through Glide. It also picks a small
 * currency icon from the currency type and a background shade from positionid.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.chatuidemo.utils.Static;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.R;

public class GridviewAdapter extends CommonAdapter<Integer> {


    public GridviewAdapter(Context context) {
        super(context);
    }
    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int index, View convertView, ViewGroup arg2) {
        // Inflates the layout only when no recycled view is passed in. Otherwise every child view
        // is looked up again and overwritten on each call.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wuye_item, null);
        }
        TextView mycommunityPoint = (TextView) convertView.findViewById(R.id.my_community_point);
        ImageView imageview = (ImageView) convertView.findViewById(R.id.imageview);
        ImageView imageviewbg = (ImageView) convertView.findViewById(R.id.free_type_image);
        TextView textview = (TextView) convertView.findViewById(R.id.textview);
        TextView jinbi_text = (TextView) convertView.findViewById(R.id.jinbi_info_text);
        TextView mlvalue_text = (TextView) convertView.findViewById(R.id.mlvalue_info_text);
        LinearLayout liner_layout = (LinearLayout) convertView.findViewById(R.id.liwu_bg_liner);
        // getItem applies the paging offset, so index is relative to the current page. getItem
        // returns null past the end of the list.
        textview.setText(getItem(index).getGiftName());
        jinbi_text.setText(getItem(index).getCurrencyAmount());
        mlvalue_text.setText("+" + getItem(index).getGlamour());
        // Caches the image on disk and shows the default photo until the load finishes or if it
        // fails.
        Glide.with(context).load(Static.getCircleImageURL(getItem(index).getThumbnail())).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_default).into(imageview);
       // Currency type "1" shows the coin icon and "2" the diamond icon. Any other value,
       // including an unknown one, falls through to the crystal icon.
       if(getItem(index).getCurrencyType().equals("1")){
           imageviewbg.setImageResource(R.drawable.icon_coin_small);
       }else if(getItem(index).getCurrencyType().equals("2")){
           imageviewbg.setImageResource(R.drawable.icon_diamond_small);
       }else{
           imageviewbg.setImageResource(R.drawable.icon_crystal_small);
       }


        // positionid 8 gives this cell the darker background and any other value the lighter one.
        // CommonAdapter.getItemInfo resets every item to 0.
        if(getItem(index).getPositionid()==8){
            liner_layout.setBackgroundColor(Color.parseColor("#cccccc"));
        }else{
            liner_layout.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        return convertView;
    }

}
