/*
 * A RecyclerView adapter that shows each SupperIconObject in a list as a row with a title and an
 * icon. Glide loads the icons, and a tapped row's object is reported to a listener. The adapter
 * keeps the list by reference, so its current size drives getItemCount. Changes to the list need a
 * notify call on the adapter before rows update. Each bind gives the row its own click listener,
 * tied to the object bound at that moment.
 */
package com.s.mobile.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s.mobile.R;
import com.s.mobile.object.SupperIconObject;
import com.s.mobile.utils.CommonVL;

import java.util.ArrayList;

public class PopupPullAdapter extends RecyclerView.Adapter<PopupPullAdapter.PopupPullView> {

    public interface OnClickItemPopupPullListener {
        void onClickItemPopupListener(SupperIconObject supperIconObject);
    }

    private Context context;
    private ArrayList<SupperIconObject> arrBubble;
    private OnClickItemPopupPullListener popupPullListener;
    /**
     * Filled in the constructor with the names listed under CommonVL.IMAGE_ASSEST; it stays null
     * if listing throws.
     */
    private String[] files;

    public PopupPullAdapter(Context context, ArrayList<SupperIconObject> arrBubble, OnClickItemPopupPullListener popupPullListener) {
        this.context = context;
        this.arrBubble = arrBubble;
        this.popupPullListener = popupPullListener;
        AssetManager assetManager = context.getAssets();
        try {
            // AssetManager.list can throw IOException; the catch lets construction finish.
            files = assetManager.list(CommonVL.IMAGE_ASSEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public PopupPullView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_popup_pull, parent, false);
        return new PopupPullView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PopupPullView holder, int position) {
        // The click listener below captures this object, so a tap reports the item bound now and
        // not whatever the holder shows later.
        final SupperIconObject supperIconObject = arrBubble.get(position);
        String icon = supperIconObject.getIcon();
        holder.tvPopupPull.setText(supperIconObject.getTitle());
        // A null or empty icon loads nothing and clears what a recycled row showed.
        if (!TextUtils.isEmpty(icon)) {
            // centerInside scales a larger image down to fit the view without cropping and leaves
            // smaller ones at their size.
            Glide.with(context).load(icon).apply(new RequestOptions().centerInside()).into(holder.ivPopupPull);
        } else {
            Glide.with(context).clear(holder.ivPopupPull);
        }
        // Each bind replaces the previous listener, so a recycled row never reports an object from
        // an earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupPullListener.onClickItemPopupListener(supperIconObject);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrBubble.size();
    }

    /**
     * Looks up the row's image and text views once at creation, so binding does not search the
     * view tree again.
     */
    class PopupPullView extends RecyclerView.ViewHolder {

        private ImageView ivPopupPull;
        private TextView tvPopupPull;

        PopupPullView(@NonNull View itemView) {
            super(itemView);
            ivPopupPull = itemView.findViewById(R.id.iv_popup_pull);
            tvPopupPull = itemView.findViewById(R.id.tv_popup_pull);
        }
    }
}
