/*
 * Caches an item view's child views by id, so repeated lookups while rebinding skip searching the
 * view tree; the typed getters cast whatever the cache returns.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = mViews.get(id);
        // An id that matches no child stores null, which reads back as a miss, so the tree is
        // searched again on each call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public TextView getTextView(int id) {
        // A view of another type makes this cast throw ClassCastException.
        return (TextView) getView(id);
    }

    public SimpleDraweeView getDraweeView(int id) {
        return (SimpleDraweeView) getView(id);
    }
}
