/*
 * RecyclerView adapter that draws smartModel rows, plus a touch listener that turns taps and long
 * presses into position callbacks. getItemViewType returns the model's type when it is 1 or 2.
 * onCreateViewHolder picks the smart1 layout for type 1 and smart2 for everything else.
 * onBindViewHolder fills the title and description, with their fonts, and the icon only for type 1
 * rows. RecyclerTouchListener feeds touches through a GestureDetector and reports the child under
 * the finger through ClickListener.
 */
package com.fenvivio.antivirus.lite.Smart;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivio.antivirus.lite.FontUtils;
import com.fenvivio.antivirus.lite.Models.smartModel;
import com.fenvivio.antivirus.lite.Pref_DB;
import com.fenvivio.antivirus.lite.R;

import java.util.ArrayList;

public class SmartAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<smartModel> data;
    public Pref_DB db;
    /**
     * Static, so a listener set through any adapter instance is shared by every instance.
     */
    private static AdapterView.OnItemClickListener mItemClickListener;
    private int smart1 = 1;
    private int smart2 = 2;

    public SmartAdaptor(Context context, ArrayList<smartModel> data) {
        this.context = context;
        this.data = data;
        db = new Pref_DB(context);
    }

    public void SetOnItemClickListener(final AdapterView.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Types 1 and 2 map to themselves; any other type falls back to the position. For example, a
     * type 5 model at position 3 yields view type 3 and gets the smart2 layout, but at position 1
     * it would yield 1 and get the smart1 layout.
     */
    @Override
    public int getItemViewType(int i) {
        smartModel item = data.get(i);
        if (item.getType() == smart1) return smart1;
        else {
            if (item.getType() == smart2) return smart2;
        }
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        smartModel item = data.get(position);
        // Rows of any other type keep whatever text and image the inflated layout already shows.
        if (item.getType() == smart1) {
            ViewHolder viewHolder1 = (ViewHolder) viewHolder;
            viewHolder1.titleText.setText(item.getTitle());
            viewHolder1.titleText.setTypeface(FontUtils.getFonts(context, "Roboto-Regular.ttf"));
            viewHolder1.descriptionText.setText(item.getDes());
            viewHolder1.descriptionText.setTypeface(FontUtils.getFonts(context, "Roboto-Light.ttf"));
            viewHolder1.iconImage.setImageResource(item.getIcon());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // Every view type except 1, including positions returned as fallbacks, inflates the smart2
        // layout.
        if (viewType == smart1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_main_smart1, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_main_smart2, parent, false);
        }
        return new ViewHolder(view);
    }

    /**
     * Holds the views of one row; both layouts are looked up by the same ids, and an id missing
     * from a layout leaves its field null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, descriptionText;
        ImageView iconImage;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.smart_Text);
            descriptionText = (TextView) itemView.findViewById(R.id.smart_text1);
            iconImage = (ImageView) itemView.findViewById(R.id.smart_icon_photo);
            cardView = (CardView) itemView.findViewById(R.id.smart_cv);
        }
    }

    /**
     * Both callbacks receive the child view and its adapter position, which can be
     * RecyclerView.NO_POSITION while that child is being removed.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener listener) {
            this.clickListener = listener;
            // Returning true from onSingleTapUp is what lets onInterceptTouchEvent recognise a
            // tap. Long presses are reported directly from the detector's callback instead.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The detector only sees events that land on a child, because the conditions before it
            // short-circuit. A tap is reported when the detector returns true for the finger-up
            // event.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }

            // Returning false never takes over the gesture, so the RecyclerView still scrolls and
            // its children still receive their own touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

}
